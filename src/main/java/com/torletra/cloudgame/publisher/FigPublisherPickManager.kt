/*
 * Opens the Phoenix media picker from either a Fragment or an Activity, and opens its preview
 * screen for media that was already picked. createOptions holds the settings these entry points
 * share. Each entry point starts from a fresh option object and adds its own settings on top. The
 * two pickMediaAction overloads build the same chain and differ only in the final call, which
 * takes the Fragment or the Activity.
 */
package com.torletra.cloudgame.publisher

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.guoxiaoxing.phoenix.core.PhoenixOption
import com.guoxiaoxing.phoenix.core.model.MediaEntity
import com.guoxiaoxing.phoenix.core.model.MimeType
import com.guoxiaoxing.phoenix.picker.Phoenix
import com.guoxiaoxing.phoenix.picker.ui.picker.ImagesObservable
import com.guoxiaoxing.phoenix.picker.ui.picker.PreviewActivity

object FigPublisherPickManager {

    /**
     * Builds a new option on every call, so settings a caller adds never carry over to a later
     * call.
     */
    private fun createOptions(maxPickNumber: Int): PhoenixOption {
        return Phoenix.with()
            .T(PhoenixOption.F) //主题
            .M(0) //设置语言
            .K(maxPickNumber) //最大选择数
            .Q(4) //列数
            .N(true) //是否显示拍照
            .h(true) //是否显示视频
            .d(true) //是否支持拖动选择
            .c(false) //是否开启磨皮效果
            .f(true) //是否单选视频或GIF
            .a(1024) //最大压缩大小
            .b(2018) //设置裁剪界面toolbar背景色
            .e(false) //是否支持单选后立即裁剪
            .P(15)
            .L(0)
            .i(MimeType.f()) //选择资源类型,默认全选
    }

    /**
     * By default up to 3 items can be picked, GIFs are off, and the GIF size value is 0.
     */
    fun pickMediaAction(
        activity: Fragment,
        maxPickNumber: Int = 3,
        enableGif: Boolean = false,
        maxGifSizeUnitM: Float = 0F,
    ) {
        createOptions(maxPickNumber)
            .O(ArrayList<MediaEntity>(0))
            .g(enableGif)
            .J(maxGifSizeUnitM)
            .S(activity, 1, 0)
    }

    /**
     * Same chain as the Fragment overload, with the same trailing arguments 1 and 0.
     */
    fun pickMediaAction(
        activity: Activity,
        maxPickNumber: Int = 3,
        enableGif: Boolean = false,
        maxGifSizeUnitM: Float = 0F
    ) {
        createOptions(maxPickNumber)
            .O(ArrayList<MediaEntity>(0))
            .g(enableGif)
            .J(maxGifSizeUnitM)
            .R(activity, 1, 0)
    }

    fun preViewPicture(
        activity: Activity,
        pickedMedias: ArrayList<MediaEntity>,
        position: Int
    ) {
        //因为option每次是新建的，此处创建新的设置属性不变
        val option = createOptions(pickedMedias.size).i(MimeType.f())
        // The list is stored before the preview activity is started.
        ImagesObservable.savePreviewMediaList(pickedMedias)
        val bundle = Bundle()
        bundle.putParcelable("PHOENIX_OPTION", option)
        // The ArrayList is passed as Serializable, next to the option passed as Parcelable.
        bundle.putSerializable("KEY_PICK_LIST", pickedMedias)
        bundle.putInt("KEY_POSITION", position)
        bundle.putInt("", 259)
        bundle.putBoolean("is_video", false)
        // Started with startActivity and not for a result, so no selection comes back to this
        // code.
        activity.startActivity(Intent(activity, PreviewActivity::class.java).putExtras(bundle))
    }

}
