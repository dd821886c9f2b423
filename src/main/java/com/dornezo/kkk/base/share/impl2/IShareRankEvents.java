/*
 * A rank request event carrying a uid, and a result event whose uid the dialog checks against its
 * config before showing the ranks.
 */
package com.dornezo.kkk.base.share.impl2;

import java.util.ArrayList;

public interface IShareRankEvents {

    class ShareRankRequestEvent {
        public ShareRankRequestEvent(long uid) {
            this.uid = uid;
        }

        public long uid;
    }

    class ShareRankResultEvent {
        public long uid;
        public ArrayList ranks;
    }

}
