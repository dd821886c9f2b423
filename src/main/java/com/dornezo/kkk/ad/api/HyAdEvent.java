/*
 * Marker events for an ad app's download start, download finish and install finish. None of them
 * carries any data.
 */
package com.dornezo.kkk.ad.api;

public class HyAdEvent {
    public HyAdEvent() {
    }

    public static class InstallFinish {
        public InstallFinish() {
        }
    }

    public static class DownloadFinish {
        public DownloadFinish() {
        }
    }

    public static class DownloadStart {
        public DownloadStart() {
        }
    }
}
