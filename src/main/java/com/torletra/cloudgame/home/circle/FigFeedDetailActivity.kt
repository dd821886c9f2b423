/*
 * Shows one feed moment in a detail fragment and offers a bottom-sheet action menu for it. The
 * moment id and show-comment flag come from intent extras and are passed on to the fragment as
 * arguments. Between onCreate and onDestroy the activity listens on the event bus. A
 * ReceivedMomentContent event stores the moment response that the menu reads, and a
 * DeletedFeedNotice for the same id closes the screen. Tapping the more button first checks login,
 * then fetches the user's privileges, and builds the menu on the main thread.
 */
package com.torletra.cloudgame.home.circle

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.torletra.cloudgame.activity.FigGamingBaseActivity
import com.torletra.cloudgame.gamedetail.bindphone.FigBindPhoneManager
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.bean.DeletedFeedNotice
import com.torletra.cloudgame.home.bean.ReceivedMomentContent
import com.torletra.cloudgame.home.circle.detail.view.FigFeedDetailFragment
import com.torletra.cloudgame.home.circle.inner.IMomUserPrivilegeCallback
import com.torletra.cloudgame.home.game.module.FigGameModule
import com.torletra.event.Subscribe
import com.torletra.event.ThreadMode
import com.duowan.ark.ArkUtils
import com.dornezo.YYT.CGMomUserPrivilegeRsp
import com.dornezo.YYT.CGMomentContentRsp
import com.dornezo.biz.wup.WupHelper

@Route(path = "/feed/feed_detail_url")
class FigFeedDetailActivity : FigGamingBaseActivity(), View.OnClickListener {

    /**
     * Stays null until a ReceivedMomentContent event arrives. Until then the menu gets a null
     * moment id and game, and isOwner evaluates to false.
     */
    private var mCGMomContentRsp: CGMomentContentRsp? = null

    private var mIvBack: ImageView? = null

    private var mIvMore: ImageView? = null

    private var mIsShowComment = false

    private var mMomentId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feed_detail)
        mIvBack = findViewById(R.id.iv_back)
        mIvMore = findViewById(R.id.iv_more)
        mIvBack?.setOnClickListener(this)
        mIvMore?.setOnClickListener(this)
        mIsShowComment = intent.getBooleanExtra(PARAM_SHOW_COMMENT, false)
        // When the extra is missing, getStringExtra returns null and Kotlin's toString turns it
        // into the text "null". That text is what is passed to the fragment and compared with
        // deletion notices.
        mMomentId = intent.getStringExtra(PARAM_MOMENT_ID).toString()

        // Registration is needed for the two @Subscribe handlers to receive events, and onDestroy
        // undoes it.
        ArkUtils.registerEventBus(this)
        showFragment()
    }

    override fun onDestroy() {
        super.onDestroy()
        ArkUtils.unregisterEventBus(this)
    }

    private fun showFragment() {
        // A fragment kept by the manager after recreation is reused by its tag. Arguments are
        // built only for a new instance, so a reused fragment keeps its original arguments.
        var mFragment = supportFragmentManager.findFragmentByTag("FigFeedDetailFragment")
        if (mFragment == null) {
            mFragment = FigFeedDetailFragment()
            val bundle = Bundle()
            bundle.putString(
                PARAM_MOMENT_ID,
                mMomentId
            )
            bundle.putBoolean(
                PARAM_SHOW_COMMENT,
                mIsShowComment
            )
            mFragment.arguments = bundle
        }
        val fragmentManager: FragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // A new fragment is added to the container, while one that is already added is only shown,
        // so it never appears twice.
        if (!mFragment.isAdded) {
            transaction.add(
                R.id.fig_feed_detail_container,
                mFragment,
                "FigFeedDetailFragment"
            )
        } else {
            transaction.show(mFragment)
        }
        // The transaction runs synchronously, so the fragment is attached before onCreate returns,
        // and no exception is thrown if state was already saved.
        transaction.commitNowAllowingStateLoss()
    }

    override fun onClick(v: View?) {
        when (v) {
            mIvBack -> finish()
            mIvMore -> {
                // The privilege request and the menu are built only when validLogin returns true.
                if (FigBindPhoneManager.validLogin(this)) {
                    FigGameModule.getCGMomUserPrivilege(object : IMomUserPrivilegeCallback {
                        override fun onResult(rsp: CGMomUserPrivilegeRsp?) {
                            // Ownership is worked out in the callback, before the post to the main
                            // thread, by comparing the moment author's uid with the current user's
                            // uid. It is false whenever the stored response or its author is null.
                            val isOwner = mCGMomContentRsp?.tMoment?.tUserInfo?.lUid == WupHelper.getUserId().lUid
                            FigLifecycleManager.runOnMainThread {
                                // Admin rights are granted only when iAdmin is exactly 1. If
                                // either the response or its privilege field is null, the run
                                // branch below builds the same menu with admin set to false.
                                rsp?.tUserPrivilege?.let { userPrivilege ->
                                    val isAdmin = userPrivilege.iAdmin == 1
                                    FigBottomSheetDialogManager(
                                        this@FigFeedDetailActivity,
                                        isOwner,
                                        isAdmin,
                                        mCGMomContentRsp?.tMoment?.sMomentId,
                                        null,
                                        0,
                                        mCGMomContentRsp?.tMoment?.vGameInfo?.getOrNull(0),
                                        FigBottomSheetDialogManager.SourceType.FEED_DETAIL
                                    ).show()
                                } ?: kotlin.run {
                                    FigBottomSheetDialogManager(
                                        this@FigFeedDetailActivity,
                                        isOwner,
                                        false,
                                        mCGMomContentRsp?.tMoment?.sMomentId,
                                        null,
                                        0,
                                        mCGMomContentRsp?.tMoment?.vGameInfo?.getOrNull(0),
                                        FigBottomSheetDialogManager.SourceType.FEED_DETAIL
                                    ).show()
                                }
                            }
                        }
                    })
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onDeletedFeedFromDetailActivity(deletedFeedNotice: DeletedFeedNotice) {
        // Notices for other moments are ignored. Only the moment shown here closes the screen.
        if (deletedFeedNotice.momentId == mMomentId) {
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onReceivedMomentContent(receivedMomentContent: ReceivedMomentContent) {
        // Each event replaces the previous response, so the menu always uses the most recent
        // content received.
        mCGMomContentRsp = receivedMomentContent.momentRsp
    }

    companion object {
        private const val TAG = "FigFeedDetailActivity"
        /**
         * This string is the key both for the intent extra and for the fragment argument bundle,
         * so the two must stay the same.
         */
        const val PARAM_SHOW_COMMENT = "show_comment"
        const val PARAM_MOMENT_ID = "moment_id"
    }
}
