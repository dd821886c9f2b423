/*
 * Holds a MetricsStore created together with each container.
 */
package stats;

/**
 * 统计容器实现
 */
public final class StatsContainer {

    public final MetricsStore mStore = new MetricsStore();
}
