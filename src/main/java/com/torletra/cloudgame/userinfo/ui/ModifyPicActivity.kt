/*
 * Shows the user's current avatar or background image and, when changes are allowed, lets the user
 * pick and crop a replacement through PicturePickProxy. onCreate creates the proxy, reads
 * modifyType, picUrl and modifyEnable from the intent, and only then calls initView, which sets
 * the proxy's output size, the preview's aspect ratio and the crop listener that sends the cropped
 * path to the user-info module. While resumed and modifiable the activity is bound to user-info
 * updates, and each update redraws the picture through refreshUi; onStop unbinds it.
 */
package com.torletra.cloudgame.userinfo.ui

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.app.ActivityCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.torletra.cloudgame.activity.FigBaseActivity
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.userinfo.FigUserInfo
import com.torletra.cloudgame.userinfo.IFigUserInfoComponent
import com.torletra.cloudgame.userinfo.base.PicturePickProxy
import com.torletra.cloudgame.userinfo.component.UserInfoBaseViewComponentStore
import com.duowan.ark.ArkUtils
import com.duowan.ark.bind.ViewBinder
import com.facebook.drawee.view.SimpleDraweeView
import com.welvolia.userinfo.impl.R
import com.dornezo.biz.util.image.ImageLoader
import com.teldevia.oak.componentkit.service.ServiceCenter

/**
 * 修改用户头像或背景图
 */

@Route(path = "/figuserinfo/modifypic")
class ModifyPicActivity : FigBaseActivity() {

    private var mPicturePickProxy: PicturePickProxy? = null
    /**
     * MODIFY_AVATAR selects the avatar layout and upload; every other value gets the background
     * layout, and only MODIFY_BACKGROUND also uploads.
     */
    var modifyType: Int = 0
    /**
     * URL currently displayed; refreshUi replaces it when the bound user info carries a non-null
     * URL of the matching kind.
     */
    var picUrl = ""
    /**
     * When false the change button is hidden and onResume does not bind to user-info updates.
     */
    var modifyEnable = true;

    private lateinit var mTitleTv: TextView
    private lateinit var mModifyTv: TextView
    private lateinit var mDraweeView: SimpleDraweeView
    private lateinit var mBackView: View

    private fun initView() {
        mTitleTv = findViewById(R.id.fig_modify_pic_title)
        mModifyTv = findViewById(R.id.fig_modify_pic_textview)
        mDraweeView = findViewById(R.id.fig_modify_pic_draweeview)
        mBackView = findViewById(R.id.fig_modify_back)
        var title = "背景图"
        if (modifyType == MODIFY_AVATAR) {
            // Avatar: output size 0×0 and a square preview.
            mPicturePickProxy?.setOutputSize(0, 0)
            mDraweeView.setAspectRatio(1F)
            title = "头像"
        } else {
            val screenWidth = resources.displayMetrics.widthPixels
            // Background: output is the full screen width by half of it, matching the 2:1 preview,
            // so a 1080 px wide screen gives 1080×540.
            mPicturePickProxy?.setOutputSize(screenWidth, screenWidth / 2)
            mDraweeView.setAspectRatio(2F)
        }
        mTitleTv.text = title
        mModifyTv.text = if (modifyType == MODIFY_AVATAR) "更换头像" else "更换背景图"
        // Picks the image config by type, so avatar and background each use their own display
        // settings.
        val config = if (modifyType == MODIFY_AVATAR) {
            UserInfoBaseViewComponentStore.USER_AVATAR_IMAGE_CONFIG
        } else {
            UserInfoBaseViewComponentStore.USER_BACKGROUND_IMAGE_CONFIG
        }
        ImageLoader.getInstance().displayImageWithConfig(picUrl, mDraweeView, config)
        mBackView.setOnClickListener {

            onBackPressed()
        }

        mModifyTv.visibility = if (!modifyEnable) View.GONE else View.VISIBLE;
        mModifyTv.setOnClickListener { mPicturePickProxy?.showPickPopup(this@ModifyPicActivity, it) }

        // Once cropping finishes, the path goes to modifyAvatar or modifyBackgroundImg according
        // to modifyType; other types are ignored.
        mPicturePickProxy?.setCropListener { path, _ ->
            when (modifyType) {
                MODIFY_AVATAR -> {
                    (ServiceCenter.getService(IFigUserInfoComponent::class.java)).module.modifyAvatar(path!!)
                }
                MODIFY_BACKGROUND -> {
                    (ServiceCenter.getService(IFigUserInfoComponent::class.java)).module.modifyBackgroundImg(path!!)
                }
                else -> {
                }
            }
        }
    }

    /**
     * A null URL in vo keeps the previous picUrl, which is then shown again; this redraw uses
     * displayImage without the config that initView applied.
     */
    private fun refreshUi(vo: FigUserInfo) {
        if (modifyType == MODIFY_AVATAR) {
            vo.avatar?.let { picUrl = it }
        } else {
            vo.backgroundPictureUrl?.let { picUrl = it }

        }
        ImageLoader.getInstance().displayImage(picUrl, mDraweeView)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every result so the proxy can handle the ones that come from its pick and crop
        // flow.
        mPicturePickProxy?.onActivityResult2(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before initView, which uses it for the output size, the pick popup and the crop
        // listener; MODIFY_TAG is passed as its second argument.
        mPicturePickProxy = PicturePickProxy(this, MODIFY_TAG)
        // Missing extras default to MODIFY_AVATAR, an empty URL, and modifying
        // enabled.
        modifyType = intent.getIntExtra("modifyType", MODIFY_AVATAR)
        picUrl = intent.getStringExtra("picUrl") ?: ""
        modifyEnable = intent.getBooleanExtra("modifyEnable",true)
        setContentView(R.layout.activity_modify_pic)
        // initView must follow setContentView and the extras above, since it looks up views and
        // branches on modifyType.
        initView()
    }

    override fun onDestroy() {
        // Unregisters the proxy from the Ark event bus before the base teardown.
        ArkUtils.unregisterEventBus(mPicturePickProxy)
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (permissions.isNotEmpty()) {
            // Only permissions[0] is checked; the toast appears when it was denied and the system
            // will no longer ask, so settings are the only way.
            if (grantResults.isNotEmpty() && grantResults[0] != PackageManager.PERMISSION_GRANTED &&
                !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                ToastUtil.showShort("此功能需开启相机权限，请到系统的应用设置中进行开启")
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // bindView passes each user-info value to refreshUi and returns true.
        if(modifyEnable){
            (ServiceCenter.getService(IFigUserInfoComponent::class.java)).module.
            bindUserInfo(this@ModifyPicActivity, object : ViewBinder<ModifyPicActivity, FigUserInfo>() {
                override fun bindView(view: ModifyPicActivity, vo: FigUserInfo): Boolean {
                    refreshUi(vo)
                    return true
                }
            })
        }

    }

    override fun onStop() {
        // Unbinds regardless of modifyEnable, so the binding made in onResume lasts until the
        // activity stops and is made again on the next resume.
        super.onStop()
        (ServiceCenter.getService(IFigUserInfoComponent::class.java)).module.unbindUserInfo(this@ModifyPicActivity)
    }


    companion object {
        /**
         * The two values of modifyType; 1 is also the default when the intent has no such extra.
         */
        const val MODIFY_AVATAR = 0x001        //修改头像
        const val MODIFY_BACKGROUND = 0x002        //修改背景图
        const val MODIFY_TAG = "modify.jpg"
    }
}
