/*
 * Lets the user pay for a game archive with WeChat or Alipay. show() packs the archive name, sale
 * info id and price into the arguments bundle and sets the success callback directly on the
 * instance. onViewCreated reads those arguments back, fills in the name and the formatted price,
 * and wires the pay-type toggle. Tapping pay runs doPurchase, which launches a coroutine on the
 * fragment's lifecycle scope. Depending on useWxPay it awaits the view model's wxPay or aliPay. It
 * toasts the returned message in both cases, and on success it also invokes the callback and
 * dismisses.
 */
package com.torletra.cloudgame.gamingroom.impl.ui.archive

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.torletra.applibrary.http.entity.ArchiveItemEntity
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.ui.archive.viewmodel.GameArchivePurchaseViewModel
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil

import kotlinx.coroutines.launch

class GameArchivePurchaseDialog : DialogFragment() {
    companion object {
        private const val TAG = "GameArchivePurchaseDialog"
        private const val KEY_ARCHIVE_NAME = "KEY_ARCHIVE_NAME"
        private const val KEY_PRICE = "KEY_PRICE"
        private const val KEY_SALE_INFO_ID = "KEY_ARCHIVE_SALE_INFO_ID"

        fun show(
            fragmentManager: FragmentManager,
            archiveItemEntity: ArchiveItemEntity,
            onPaySuccess: () -> Unit,
        ) {
            // Convenience overload that takes its title, sale_info_id and sale_price from the
            // entity.
            show(fragmentManager, archiveItemEntity.title, archiveItemEntity.sale_info_id, archiveItemEntity.sale_price, onPaySuccess)
        }

        fun show(
            fragmentManager: FragmentManager,
            archiveName: String,
            saleInfoId: Int,
            price: Int,
            onPaySuccess: () -> Unit,
        ) {
            val dialog = GameArchivePurchaseDialog()
            dialog.arguments = bundleOf(
                KEY_ARCHIVE_NAME to archiveName,
                KEY_SALE_INFO_ID to saleInfoId,
                KEY_PRICE to price
            )
            // The callback is set on the instance rather than in arguments, so it is not part of
            // the fragment's saved arguments.
            dialog.onPaySuccess = onPaySuccess
            dialog.show(fragmentManager, TAG)
        }
    }

    private var onPaySuccess: (() -> Unit)? = null

    /**
     * The view model is scoped to this dialog itself, so it lives as long as the dialog fragment.
     */
    private val viewModel: GameArchivePurchaseViewModel by viewModels({ this })
    /**
     * true selects WeChat and false selects Alipay; doPurchase reads it at the moment of the
     * click.
     */
    private var useWxPay = true
    private var payTypeView: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ds_game_archive_purchase, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            setBackgroundDrawableResource(android.R.color.transparent)
            attributes = attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
        setCancelable(true)
    }

    @SuppressLint("DefaultLocale")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val archiveName = arguments?.getString(KEY_ARCHIVE_NAME)
        // These are null only when arguments are missing entirely; getInt returns 0, not null, for
        // an absent key.
        val saleInfoId = arguments?.getInt(KEY_SALE_INFO_ID)
        val price = arguments?.getInt(KEY_PRICE)
        if (saleInfoId == null || price == null || archiveName == null) {
            ToastUtil.showShort("支付错误，请重试")
            dismissAllowingStateLoss()
            return
        }
        // Tapping the full-screen root outside the content dismisses the dialog.
        view.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // The empty listener consumes taps on the content area so they do not reach the root's
        // dismiss listener.
        view.findViewById<View>(R.id.ds_gamearchive_purcahse_container).setOnClickListener { }
        view.findViewById<TextView>(R.id.ds_gamearchive_purchase_name).text = archiveName
        view.findViewById<TextView>(R.id.ds_gamearchive_purchase_btn)?.let {
            // price is in hundredths, so 1999 formats as 19.99 in the default locale.
            val priceString = String.format("%.2f", price / 100f)
            it.text = "立即支付 ￥${priceString}"
            it.setOnClickListener {
                doPurchase(saleInfoId)
            }
        }
        // payTypeView must be assigned before setPayType(true) below, or that call returns early
        // and leaves the label unset.
        payTypeView = view.findViewById<TextView>(R.id.ds_gamearchive_purchase_paytype)
        view.findViewById<View>(R.id.ds_gamearchive_purchase_paytype_change).setOnClickListener {
            setPayType(!useWxPay)
        }
        // Each view creation resets the choice to WeChat.
        setPayType(true)
    }

    private fun doPurchase(saleInfoId: Int) {
        lifecycleScope.launch {
            // The result is destructured into a success flag and a message, and the message is
            // toasted in both branches.
            val (isSuccess, msg) = if (useWxPay) viewModel.wxPay(saleInfoId) else viewModel.aliPay(saleInfoId)
            if (isSuccess) {
                ToastUtil.showShort(msg)
                // The safe call skips a callback that was never set.
                onPaySuccess?.invoke()
                dismissAllowingStateLoss()
            } else {
                ToastUtil.showShort(msg)
            }
        }
    }

    private fun setPayType(isWx: Boolean) {
        useWxPay = isWx
        // If the view is not yet bound, only the flag changes.
        val view = payTypeView ?: return
        if (isWx) {
            view.text = "微信支付"
            view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ds_gamearchive_purchase_wx, 0, 0, 0)
        } else {
            view.text = "支付宝    "
            view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ds_gamearchive_purchase_ali, 0, 0, 0)
        }
    }
}
