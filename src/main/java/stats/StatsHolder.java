/*
 * Provides one StatsContainer shared for the whole process, used by the send handler's encode
 * stats.
 */
package stats;

/**
 * 统计数据持有者
 */
public abstract class StatsHolder {

    public static final StatsContainer stats = new StatsContainer();
}
