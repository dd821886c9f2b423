/*
 * Bottom-anchored share dialog that hands a fixed text to the first installed app from one of
 * three package lists, or shows a toast for the copy option. onCreate must run setupWindow, then
 * setContentView, then bindViews: the window feature has to be requested before content is set,
 * and the views exist only after it. Clicks go through onClick to shareToFirstAvailable, which
 * tries each package in turn with shareTo until one start succeeds.
 */
package com.torletra.cloudgame.home.noisbn.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil;
import com.torletra.cloudgame.gamingroom.log.FigLogManager;
import com.torletra.cloudgame.home.R;

import java.util.stream.Stream;

public class FigNoISBNShareSocialAlert extends Dialog implements View.OnClickListener {
    private static final String TAG = "FigNoISBNShareSocialAlert";

    /**
     * Packages are tried in array order, so an earlier entry wins when several are installed.
     */
    private static final String[] WECHAT_PACKAGES = new String[]{"com.tencent.mm"};
    private static final String[] QQ_PACKAGES = new String[]{"com.tencent.mobileqq", "com.tencent.tim"};
    private static final String[] SINA_PACKAGES = new String[]{
            "com.sina.weibo",
            "com.sina.weibolite",
            "com.weico.international",
            "com.sina.weibog3",
            "com.sina.weibocare"
    };
    private String mShareUrl;
    private String mContentText;
    private Context mContext;

    private LinearLayout mLLShareWechat;
    private LinearLayout mLLShareQQ;
    private LinearLayout mLLShareSina;
    private LinearLayout mLLShareCopy;

    public FigNoISBNShareSocialAlert(Context context, String shareUrl, String contentText) {
        super(context);
        mContext = context;
        mShareUrl = shareUrl;
        mContentText = contentText;
    }

    /**
     * Must run after setContentView; before that findViewById returns null and setOnClickListener
     * would throw a NullPointerException.
     */
    public final void bindViews() {
        mLLShareWechat = findViewById(R.id.ll_share_we_chat);
        mLLShareQQ = findViewById(R.id.ll_share_qq);
        mLLShareSina = findViewById(R.id.ll_share_sina);
        mLLShareCopy = findViewById(R.id.ll_share_copy);

        mLLShareWechat.setOnClickListener(this);
        mLLShareQQ.setOnClickListener(this);
        mLLShareSina.setOnClickListener(this);
        mLLShareCopy.setOnClickListener(this);
    }

    /**
     * requestWindowFeature only takes effect before content is set, which is why onCreate calls
     * this first; zero decor padding plus MATCH_PARENT width make the dialog span the full screen
     * width at the bottom.
     */
    public final void setupWindow() {
        //去掉dialog的标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window win = getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
    }

    /**
     * anyMatch stops at the first package whose shareTo returns true, and if none succeeds nothing
     * is shown. Example: with only the second QQ_PACKAGES entry installed, the first start throws
     * and yields false, then the second succeeds and the loop ends.
     */
    public final void shareToFirstAvailable(String[] packages, String shareUrl) {
        Stream.of(packages).anyMatch(figPackage -> shareTo(figPackage, shareUrl));
    }

    @Override
    public void dismiss() {
        // When the owning activity is already finishing, the dismiss is skipped and logged; an
        // exception from the platform dismiss is logged rather than propagated.
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            FigLogManager.INSTANCE.error(TAG, getContext() + " is finishing, can't dismiss");
            return;
        }
        try {
            super.dismiss();
        } catch (Exception e) {
            FigLogManager.INSTANCE.error(TAG, "exception when dismiss: %s", e);
        }
    }

    @Override
    public void onClick(View view) {
        // Each share branch passes mContentText as the text and closes the dialog whether or not a
        // share started; the copy branch only shows a toast and leaves the dialog open.
        if (view.equals(mLLShareWechat)) {
            shareToFirstAvailable(WECHAT_PACKAGES, mContentText);
            this.dismiss();
        } else if (view.equals(mLLShareQQ)) {
            shareToFirstAvailable(QQ_PACKAGES, mContentText);
            this.dismiss();
        } else if (view.equals(mLLShareSina)) {
            shareToFirstAvailable(SINA_PACKAGES, mContentText);
            this.dismiss();
        } else if (view.equals(mLLShareCopy)) {
            ToastUtil.showToast(R.string.no_isbn_share_content_copied_toast);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        setContentView(R.layout.fig_no_isbn_share_social_alert);
        bindViews();
    }

    /**
     * Returns false only when the platform reports no activity for ACTION_SEND in that package;
     * other exceptions from startActivity are not caught here.
     */
    public boolean shareTo(String thirdName, String shareUrl) {
        try {
            final Intent intent = new Intent();
            //设置包名
            intent.setPackage(thirdName);
            //Intent的动作是发送
            intent.setAction(Intent.ACTION_SEND);
            //附带上分享的文本
            intent.putExtra(Intent.EXTRA_TEXT, shareUrl);
            //设置文本格式
            intent.setType("text/plain");
            //分享
            mContext.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

}
