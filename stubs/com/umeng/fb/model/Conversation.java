package com.umeng.fb.model;

import java.util.List;

/**
 * Stand-in for the Umeng feedback SDK (com.umeng.fb, not served here): only the types the app uses.
 * A feedback conversation; its sync reports the user's sent replies and the developer's replies.
 */
public class Conversation {

    public interface SyncListener {
        void onSendUserReply(List<Reply> replyList);

        void onReceiveDevReply(List<DevReply> devReplyList);
    }
}
