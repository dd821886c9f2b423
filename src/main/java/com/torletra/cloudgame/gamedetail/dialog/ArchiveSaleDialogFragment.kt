/*
 * Shows a full-screen dialog for putting one of the user's auto archives up for sale. A horizontal
 * list fed by the shared archive view model's myArchives picks the archive. Two text fields supply
 * a name and a description, and a picked photo supplies the image. The confirm button runs
 * submitSale in the lifecycle scope, which checks the inputs, uploads the image through
 * uploadViewModel to get a URL, and then calls publicArchive. onActivityResult writes the picked
 * photo's path into selectedImagePath, which submitSale reads later, so a photo must be picked
 * before submitting.
 */
package com.torletra.cloudgame.gamedetail.dialog

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torletra.cloudgame.gamedetail.dialog.viewmodel.GameArchiveUploadImageViewModel
import com.torletra.cloudgame.gamedetail.impl.R
import com.torletra.cloudgame.gamingroom.impl.ui.archive.viewmodel.GameArchiveViewModel
import com.torletra.cloudgame.publisher.FigPublisherPickManager
import com.facebook.drawee.view.SimpleDraweeView
import com.guoxiaoxing.phoenix.core.model.MediaEntity
import com.dornezo.biz.util.ToastUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ArchiveSaleDialogFragment : DialogFragment() {

    companion object {
        private const val TAG = "ArchiveSaleDialogFragment"

        private const val KEY_SELECTED_ARCHIVE_ID = "KEY_SELECTED_ARCHIVE_ID"

        /**
         * The archive id travels in the arguments bundle, and initRecyclerView reads it back to
         * preselect and scroll to that archive.
         */
        fun showArchiveSale(fragmentManager: FragmentManager, selectedArchiveId: Int) {
            ArchiveSaleDialogFragment().apply {
                arguments =
                    bundleOf(KEY_SELECTED_ARCHIVE_ID to selectedArchiveId)
            }.show(fragmentManager, TAG)
        }
    }

    // Shared with the enclosing archive dialog fragment
    internal val gameArchiveViewModel: GameArchiveViewModel by viewModels<GameArchiveViewModel>(
        ownerProducer = {
            GameArchiveDialogFragment.requireArchiveFragment(this)!!
        }
    )

    /**
     * Uses the default owner, so this view model belongs to the dialog itself, unlike
     * gameArchiveViewModel, which is shared with the enclosing archive fragment.
     */
    private val uploadViewModel: GameArchiveUploadImageViewModel by viewModels()

    private var uploadImageView: SimpleDraweeView? = null

    /**
     * Only onActivityResult sets this, and submitSale stops with a toast while it is empty.
     */
    private var selectedImagePath: String? = null

    override fun onStart() {
        super.onStart()
        // The transparent background and MATCH_PARENT size let the layout's root view cover the
        // whole screen, so the root's click listener in onViewCreated can act as a tap-outside
        // dismiss.
        dialog?.window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            val lp = attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT
            attributes = lp
        }
        isCancelable = true
    }

    override fun onResume() {
        super.onResume()
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ds_myarchive_sale_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A tap on the root dismisses the dialog. The empty listener below makes the content
        // container clickable, so taps inside the panel are consumed there and never reach the
        // root.
        view.setOnClickListener {
            dismissAllowingStateLoss()
        }
        view.findViewById<View>(R.id.ds_myarchive_saledialog_container)
            .setOnClickListener {
            }

        view.findViewById<View>(R.id.ds_myarchive_saledialog_question)
            .setOnClickListener {
                GameArchiveTipDialog.showTip(
                    parentFragmentManager,
                    "存档交易说明",
                    getString(R.string.ds_gamearchive_publish_rule),
                    null,
                    GameArchiveTipDialog.BtnInfo("知道了")
                )
            }

        initRecyclerView(view)
        uploadImageView = view.findViewById(R.id.ds_myarchive_sale_image)

        val photoContainer = view.findViewById<View>(R.id.ds_myarchive_sale_image_container)
        photoContainer.setOnClickListener {
            // The picked image comes back through onActivityResult below.
            FigPublisherPickManager.pickMediaAction(this, 1)
        }

        val nameInput =
            view.findViewById<EditText>(R.id.ds_myarchive_saledialog_name)
        val descInput =
            view.findViewById<EditText>(R.id.ds_myarchive_saledialog_desc)
        view.findViewById<View>(R.id.ds_myarchive_saledialog_confirm)
            .setOnClickListener { button ->
                button.isEnabled = false
                lifecycleScope
                    .launch {
                        submitSale(
                            nameInput.text?.toString(),
                            descInput.text?.toString()
                        )
                        button.isEnabled = true
                    }
            }
    }

    private val adapter = SaleAdapter()
    private fun initRecyclerView(view: View) {
        val recyclerView =
            view.findViewById<RecyclerView>(R.id.ds_myarchive_saledialog_list)
        recyclerView.adapter = adapter
        recyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // getInt returns 0 when arguments exist but lack the key, so -1 appears only when
        // arguments is null.
        val selectedArchiveId = arguments?.getInt(KEY_SELECTED_ARCHIVE_ID) ?: -1
        gameArchiveViewModel
            .myArchives
            .observe(this) { archives ->
                adapter.setData(archives.auto, selectedArchiveId)
                val pos = archives.auto
                    .indexOfFirst {
                        it.archive_id == selectedArchiveId
                    }
                // A check of pos > 0 skips both the not-found case (-1) and position 0, which is
                // already in view. post waits until the new data has been laid out before
                // scrolling.
                if (pos > 0) {
                    recyclerView.post {
                        recyclerView.scrollToPosition(pos)
                    }
                }
            }
    }

    /**
     * The checks run in order and stop at the first failure, each with its own toast. For example,
     * with an archive selected but the name empty, only the name prompt appears, even if the
     * description and image are also missing.
     */
    private suspend fun submitSale(name: String?, desc: String?) {
        val target = adapter.getSelectedItem()
        if (target == null) {
            ToastUtil.showShortText("请选择寄售存档")
            return
        }

        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShortText("请输入存档名称")
            return
        }

        if (TextUtils.isEmpty(desc)) {
            ToastUtil.showShortText("请输入寄售描述")
            return
        }

        if (TextUtils.isEmpty(selectedImagePath)) {
            ToastUtil.showShortText("请选择图片")
            return
        }

        // A null or empty URL from the upload counts as a failed upload.
        val url = uploadViewModel.uploadImage(selectedImagePath!!)
        if (TextUtils.isEmpty(url)) {
            withContext(Dispatchers.Main) {
                ToastUtil.showShortText("图片上传失败")
            }
            return
        }

        // The earlier isEmpty checks rule out null for name and desc, and the URL check rules it
        // out for url. The result pairs a success flag with an optional message.
        val result = gameArchiveViewModel.publicArchive(target, name!!, desc!!, url!!)
        withContext(Dispatchers.Main) {
            if (result.first) {
                // Refreshing the shared view model updates the enclosing archive fragment's data
                // before the dialog closes.
                gameArchiveViewModel.refreshData()
                dismissAllowingStateLoss()
                return@withContext
            }
            val message = result.second
            // A returned message is shown in a tip dialog. Without one, a generic retry toast
            // appears.
            if (message != null) {
                GameArchiveTipDialog.showTip(
                    parentFragmentManager,
                    "提示",
                    message
                )
            } else {
                ToastUtil.showShortText("寄售失败，请重试")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Only the first entry of the returned list is used, and a missing extra ends the
            // method early.
            val list = data.getSerializableExtra("PHOENIX_RESULT")
                ?: return
            ((list as? MutableList<*>)?.firstOrNull() as MediaEntity?)?.let {
                it.localPath?.let { path ->
                    selectedImagePath = path
                    // runCatching suppresses any failure while building or showing the preview,
                    // but selectedImagePath stays set either way.
                    runCatching {
                        uploadImageView?.setImageURI(Uri.fromFile(File(path)))
                    }
                }
            }
        }
    }
}
