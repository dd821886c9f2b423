/*
 * Backs the publisher service by opening one dialog fragment, tagged "FigPublisherFragment", for
 * both new posts and replies. Listener registration and retries are forwarded to
 * FigPublisherSender. publish starts the background draft load before it shows the dialog, while
 * reply does not. A retry resends the stored draft for the parent id, and only when such a draft
 * is found.
 */
package com.torletra.cloudgame.publisher

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.teldevia.oak.componentkit.service.AbsXService

class FigPublisherModule : AbsXService(), IFigPublisherModule {

    override fun publish(
        activity: Activity,
        page: Int,
        gameId: String,
        tags: ArrayList<String>?,
        content: String?
    ) {
        // The load is asynchronous, so the fragment may open before the drafts are in memory.
        FigPublisherDraftManager.loadAllDraft()
        // A new post has no reply target, so the reply id and nickname are null and the uid is 0.
        showPublisher(activity, page, gameId, null, 0, null, tags, content)
    }

    override fun reply(
        activity: Activity,
        page: Int,
        momentId: String,
        replyId: String?,
        replyUid: Long,
        replyNickname: String?
    ) {
        // The moment id becomes the parent id, and no tags or content are passed.
        showPublisher(activity, page, momentId, replyId, replyUid, replyNickname, null, null)
    }

    override fun addPublisherListener(listener: IFigPublisherListener) {
        FigPublisherSender.addPublisherListener(listener)
    }

    override fun removePublisherListener(listener: IFigPublisherListener) {
        FigPublisherSender.removePublisherListener(listener)
    }

    override fun retryPublish(parentId: String, temporaryId: String) {
        // Goes through getDraft(id), which also sets the current draft; nothing is sent when no
        // draft exists for parentId.
        FigPublisherDraftManager.getDraft(parentId, temporaryId)?.let {
            FigPublisherSender.publish(it)
        }
    }


    private fun showPublisher(
        activity: Activity,
        page: Int,
        parentId: String,
        replyId: String?,
        replyUid: Long,
        replyNickname: String?,
        tags: ArrayList<String>?,
        content: String?
    ) {
        // supportFragmentManager needs a FragmentActivity, so a plain or finishing Activity
        // returns without showing anything.
        if (activity !is FragmentActivity || activity.isFinishing) {
            return
        }

        val fm: FragmentManager = activity.supportFragmentManager
        var dismissFragment: Fragment? = null
        // A fragment found under the tag is reused with the arguments it was created with; this
        // call's page, parentId and other values are not applied to it.
        fm.findFragmentByTag("FigPublisherFragment")?.let {
            dismissFragment = it
        } // 原来未销毁的对象，直接重用

        if (dismissFragment == null) {
            dismissFragment = FigPublisherFragment.newInstance(
                page,
                parentId,
                replyId,
                replyUid,
                replyNickname,
                tags,
                content
            )
        }

        val fragment = dismissFragment
        // The type check skips any other fragment that holds the same tag, and the isAdded check
        // keeps the dialog from being shown twice.
        if (fragment is FigPublisherFragment) {
            if (!fragment.isAdded) {
                fragment.show(fm, "FigPublisherFragment")
            }
        }
    }

    override fun initEventProperties(eventProperties: HashMap<String, String>?) {
    }

    override fun delete(id: String) {
    }

    override fun report(id: String) {
    }

    override fun mute(uid: Long) {
    }

    override fun unMute(uid: Long) {
    }

    override fun pin(momentId: String) {
    }

    override fun unPin(momentId: String) {
    }
}
