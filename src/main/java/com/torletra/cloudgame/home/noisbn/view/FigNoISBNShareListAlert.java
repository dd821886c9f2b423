/*
 * Full-screen dialog fragment that shows a share-list child fragment for one link and title inside
 * its content area. The link and title are kept in the arguments. onCreate reads them back and
 * installs a child fragment factory, so a recreated dialog rebuilds the same child with this
 * dialog and those values. onCreateView inflates the layout, sizes the window, and either adds the
 * child or shows the one already present under its tag. Dismissing the dialog reports to the
 * listener.
 */
package com.torletra.cloudgame.home.noisbn.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torletra.cloudgame.home.R;

/**
 * Description :无isbn分享列表弹窗，在内容区域中展示分享列表子页面
 */
public class FigNoISBNShareListAlert extends DialogFragment {

    /** 分享标题 */
    public String shareTitle;

    /** 分享链接 */
    public String shareUrl;

    /** 弹窗内容的View */
    public View rootView;

    /** 关闭弹窗的回调 */
    public INoISBNShareListAlertCallback callback;

    /**
     * Set only by the three-argument constructor, so it is null after the system recreates the
     * fragment through the empty constructor.
     */
    public Context context;

    /** 系统重建弹窗时使用，链接和标题从 arguments 中取回 */
    public FigNoISBNShareListAlert() {
    }

    public FigNoISBNShareListAlert(Context context, String url, String shareTitle) {
        this.context = context;
        this.shareUrl = url;
        this.shareTitle = shareTitle;
        Bundle arguments = new Bundle();
        arguments.putString("shareUrl", url);
        arguments.putString("shareTitle", shareTitle);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            shareUrl = arguments.getString("shareUrl");
            shareTitle = arguments.getString("shareTitle");
        }
        // The list page restored with this dialog is rebuilt with this dialog, the link and the title.
        getChildFragmentManager().setFragmentFactory(new FragmentFactory() {
            @Override
            public Fragment instantiate(ClassLoader classLoader, String className) {
                if (FigNoISBNShareListFragment.class.getName().equals(className)) {
                    return new FigNoISBNShareListFragment(FigNoISBNShareListAlert.this, shareUrl, shareTitle);
                }
                return super.instantiate(classLoader, className);
            }
        });
        // super.onCreate restores saved child fragments, so the factory must be set first;
        // otherwise those children would be built by the default factory.
        super.onCreate(savedInstanceState);
    }

    private void initChildFragment() {
        FragmentManager fm = getChildFragmentManager();
        Fragment fragment = fm.findFragmentByTag("share_content");

        // After a restore the child already exists under this tag, so a second copy is not added.
        if (fragment == null) {
            fragment = new FigNoISBNShareListFragment(this, shareUrl, shareTitle);
        }

        FragmentTransaction ft = fm.beginTransaction();

        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.fl_content, fragment, "share_content");
        }

        // Allows committing after state has been saved, at the cost that this transaction can be
        // lost if the fragment is then recreated.
        ft.commitAllowingStateLoss();
    }

    /**
     * The callback is not stored in the arguments, so after recreation it stays null until this
     * method is called again.
     */
    public void setAlertListener(INoISBNShareListAlertCallback listener) {
        callback = listener;
    }

    public final void configureDialogWindow() {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        // Runs from onCreateView, before the fragment's view is placed in the dialog, which
        // requestWindowFeature requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        // 设置在屏幕中心
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    /**
     * Uses rootView, so this may only be called after onCreateView has run.
     */
    public void setContentVisible(boolean visible) {
        if (visible) {
            rootView.setVisibility(View.VISIBLE);
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fig_no_isbn_share_list, container, false);
        configureDialogWindow();
        initChildFragment();
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (callback != null) {
            callback.onDismiss();
        }
    }

    public interface INoISBNShareListAlertCallback {
        void onDismiss();
    }
}
