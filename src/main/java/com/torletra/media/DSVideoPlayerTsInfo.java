/*
 * Plain record of one TS segment's URL, index, length, offset and timing values, with a toString
 * that formats all of them on one line, quoting the URL.
 */
package com.torletra.media;

public class DSVideoPlayerTsInfo {
    public String tsUrl;
    public int tsIndex = 0;
    public long tsLen = 0;
    public long tsOffset = 0;
    public int firstTsPts = 0;
    public int tsStartTime = 0;
    public int totalTime = 0;

    @Override
    public String toString() {
        // A null tsUrl prints as the word null inside the quotes.
        return String.format("tsUrl=\"%s\", tsIndex=%d, tsLen=%d, tsOffset=%d, firstTsPts=%d, tsStartTime=%d, totalTime=%d", this.tsUrl, Integer.valueOf(this.tsIndex), Long.valueOf(this.tsLen), Long.valueOf(this.tsOffset), Integer.valueOf(this.firstTsPts), Integer.valueOf(this.tsStartTime), Integer.valueOf(this.totalTime));
    }
}
