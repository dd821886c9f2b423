package decode;

/**
 * The first hardware decoder found for each kind of candidate; null when there is none.
 */
public final class CandidateResult {
    public String matchVendorLowLatency;
    public String anyLowLatency;
    public String matchVendorC2;
    public String matchVendorOmx;
    public String anyC2;
    public String anyOmx;
    public String anySystemHw;
}
