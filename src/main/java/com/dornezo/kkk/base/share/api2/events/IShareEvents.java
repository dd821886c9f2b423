/*
 * Two event payloads that each hold just a live ID, one for the start and one for the end of a
 * live share.
 */
package com.dornezo.kkk.base.share.api2.events;

public interface IShareEvents {

    class BeginLiveShare {
        public BeginLiveShare(String liveId) {
            this.liveId = liveId;
        }

        public String liveId;
    }

    class EndLiveShare {
        public EndLiveShare(String liveId) {
            this.liveId = liveId;
        }

        public String liveId;
    }

}
