/*
 * A static start method launches the page with a reason extra. onCreate records the page in
 * aliveInstance so that finishIfAlive can close it from outside. onDestroy clears that reference
 * only if it still points to this page.
 */
package com.torletra.cloudgame.home.together

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.torletra.cloudgame.activity.FigGamingBaseActivity
import com.torletra.cloudgame.home.R

/**
 * 一起玩房间终态页，展示结束原因。
 *
 * - 点击返回按钮关闭本页。
 * - 可通过 [finishIfAlive] 从外部关闭仍存活的本页。
 */
class TogetherTerminalActivity : FigGamingBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before the layout loads, so the newest page is the one finishIfAlive closes.
        aliveInstance = this
        setContentView(R.layout.activity_together_terminal)

        // If the reason extra is missing, a default ending message is shown.
        findViewById<TextView>(R.id.tv_reason).text =
            intent.getStringExtra(EXTRA_REASON) ?: "本次队伍已结束"

        findViewById<View>(R.id.btn_back).setOnClickListener { finish() }
    }

    override fun onDestroy() {
        // The identity check matters when a newer page has opened: when the older page is
        // destroyed, it must not clear the newer page's reference.
        if (aliveInstance === this) aliveInstance = null
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_REASON = "reason"

        // 用 @Volatile 防止多线程下的缓存问题，确保写入的值能被立即看到。
        @Volatile
        private var aliveInstance: TogetherTerminalActivity? = null

        fun start(context: Context, reason: String) {
            val intent = Intent(context, TogetherTerminalActivity::class.java).apply {
                putExtra(EXTRA_REASON, reason)
            }
            context.startActivity(intent)
        }

        /**
         * Does nothing if no page is alive or the page is already finishing. The local copy reads
         * the volatile field only once.
         */
        fun finishIfAlive() {
            val activity = aliveInstance ?: return
            if (!activity.isFinishing) {
                activity.finish()
            }
        }
    }
}
