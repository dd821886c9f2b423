/*
 * Monitoring sink behind ApmTrackerCore; its collectAudioFrameRate is never reached through
 * ApmTrackerCore, which counts audio frames itself.
 */
package com.selranor.sdk.apm;

import com.selranor.sdk.apm.data.IAudioStatisticsProvider;

public interface IMonitorTracker {

    void accumulateDrawProcessTime(long cost);

    void collectAudioFrameRate();

    void collectVideoPushFps();

    void mediaProcessStatistics(String processStatistics);

    void setAudioStatisticsProvider(IAudioStatisticsProvider audioStatisticsProvider);
}
