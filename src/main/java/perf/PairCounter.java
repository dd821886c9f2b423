package perf;

public final class PairCounter {
    public long byteTotal = 0;
    public long timeTotal = 0;
}
