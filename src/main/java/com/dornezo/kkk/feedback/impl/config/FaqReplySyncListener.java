/*
 * Conversation sync listener whose two callbacks, for sent user replies and for received developer
 * replies, both ignore their lists.
 */
package com.dornezo.kkk.feedback.impl.config;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;

import java.util.List;

public final class FaqReplySyncListener implements Conversation.SyncListener {

        @Override
        public void onSendUserReply(List<Reply> replyList) {
        }

        @Override
        public void onReceiveDevReply(List<DevReply> devReplyList) {
        }
    }
