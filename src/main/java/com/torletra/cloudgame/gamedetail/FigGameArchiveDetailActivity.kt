/*
 * Shows one game archive that arrives as a serialized intent extra, filling in its title, usage
 * count, owner ID, description, image and price, and sends the try and purchase buttons to
 * dialogs. Callers open it through start, which stores the archive under the companion key that
 * initView reads back. onCreate must set the layout before initView looks up views by ID. Trying
 * an archive first asks for confirmation, then calls the view model's suspending tryArchive in the
 * lifecycle scope, and shows a tip dialog only when that call reports failure.
 */
package com.torletra.cloudgame.gamedetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.torletra.applibrary.http.entity.ArchiveItemEntity
import com.torletra.cloudgame.activity.FigGamingBaseActivity
import com.torletra.cloudgame.gamedetail.dialog.GameArchiveTipDialog
import com.torletra.cloudgame.gamedetail.impl.R
import com.torletra.cloudgame.gamingroom.impl.ui.archive.GameArchivePurchaseDialog
import com.torletra.cloudgame.gamingroom.impl.ui.archive.viewmodel.GameArchivePurchaseViewModel
import com.facebook.drawee.view.SimpleDraweeView
import kotlinx.coroutines.launch

class FigGameArchiveDetailActivity : FigGamingBaseActivity() {

    private val purchaseViewModel by viewModels<GameArchivePurchaseViewModel>()

    private fun initView() {
        // A missing extra, or one of another type, becomes null through the safe cast, and the
        // activity closes without binding any view.
        val archive = intent.getSerializableExtra(KEY_ARCHIVE_INFO) as? ArchiveItemEntity
        if (archive == null) {
            finish()
            return
        }
        findViewById<View>(R.id.ds_gamearchive_detail_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.ds_gamearchive_detail_name).text = archive.title
        findViewById<TextView>(R.id.ds_gamearchive_detail_info).text =
            "${archive.sale_count} 人使用 | ID ${archive.uid} 的存档"
        findViewById<TextView>(R.id.ds_gamearchive_detail_desc).text = archive.desc
        findViewById<SimpleDraweeView>(R.id.ds_gamearchive_detail_image)
            .setImageURI(archive.img_url)
        findViewById<View>(R.id.ds_gamearchive_detail_try).setOnClickListener {
            GameArchiveTipDialog.showTryArchiveTip(supportFragmentManager) {
                tryArchive(archive)
            }
        }
        findViewById<TextView>(R.id.ds_gamearchive_detail_purchase).apply {
            // The price is divided by 100 and formatted with two decimals, so a sale_price of 1999
            // shows as 19.99.
            text = "￥ ${"%.2f".format(archive.sale_price / 100f)} 购买"
            setOnClickListener {
                GameArchivePurchaseDialog.show(supportFragmentManager, archive) {

                }
            }
        }
    }

    private fun tryArchive(archive: ArchiveItemEntity) {
        // Running in lifecycleScope cancels the call if the activity is destroyed before
        // tryArchive returns.
        lifecycleScope.launch {
            val pair = purchaseViewModel.tryArchive(archive)
            // A true first value ends quietly; on false the second value is the message shown in a
            // tip with a single confirm button.
            if (pair.first) {
                return@launch
            }
            GameArchiveTipDialog.showTip(supportFragmentManager, "提示",
                pair.second, null, GameArchiveTipDialog.BtnInfo("确定"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ds_game_archive_detail)
        setTranslucentStatus()
        initView()
    }

    override fun useImmersionMode(): Boolean {
        return false
    }

    companion object {

        private const val KEY_ARCHIVE_INFO = "KEY_ARCHIVE_INFO"

        /**
         * The archive goes into the intent as a Serializable extra, which initView casts back
         * under the same key.
         */
        fun start(context: Context, archive: ArchiveItemEntity) {
            val intent = Intent(context, FigGameArchiveDetailActivity::class.java)
            intent.putExtra(KEY_ARCHIVE_INFO, archive)
            context.startActivity(intent)
        }
    }
}
