/*
 * A filter dialog anchored to the top of the screen that borrows one shared tabs view from
 * FigLibraryTabsHelper.INSTANCE. After the views are inflated, initView moves that shared view
 * into the select layout, and onDismiss takes it out again so it can be attached elsewhere. The
 * two fold views close the dialog, and the reset area forwards to the listener passed to
 * showDialog.
 */
package com.torletra.cloudgame.home.librarypro;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torletra.cloudgame.home.R;
import com.torletra.cloudgame.home.librarypro.epx.FigLibraryTabsHelper;
import com.dornezo.kkk.listline.params.DebounceClickListener;

public class FigGameLibraryFilterDialogFragment extends DialogFragment implements View.OnClickListener {
    private View rootView;
    private View selectLayout;
    private View resetLayout;
    private View tabsFoldView;
    private View tabsFoldIconView;

    private GameLibraryFilterListener filterListener;


    /**
     * Stores the listener before adding the fragment, so the reset handler can see it. The commit
     * allows state loss, so it does not throw if the host has already saved its state.
     */
    public void showDialog(FragmentManager fragmentManager, GameLibraryFilterListener filterListener) {
        this.filterListener = filterListener;
        FragmentTransaction ts = fragmentManager.beginTransaction();
        ts.add(this, "FigGameLibraryFilterDialogFragment");
        ts.commitAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs after onCreateView, so selectLayout has already been found when initView uses it.
        super.onActivityCreated(savedInstanceState);
        initData();
        initView();
    }

    private void initData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window settings are applied here, once the dialog exists: no decor padding, pinned to
        // the top, full width, and height following the content. A slide animation is set, and the
        // background is made transparent so only the layout's own drawing shows.
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        //设置dialog的位置在顶部
        attributes.gravity = Gravity.TOP;
        //设置dialog的宽度为当前手机屏幕的宽度
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //设置dialog进入及退出的动画
        attributes.windowAnimations = R.style.popdown_down_enter_up_out;
        window.setAttributes(attributes);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 去除标题
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        rootView = inflater.inflate(R.layout.fig_homepage_game_dialog_filter, container);
        selectLayout = rootView.findViewById(R.id.layout_game_library_select);
        resetLayout = rootView.findViewById(R.id.layout_fig_game_library_reset);
        tabsFoldView = rootView.findViewById(R.id.tv_fig_game_library_tabs_fold);
        tabsFoldIconView = rootView.findViewById(R.id.tv_fig_game_library_tabs_fold_icon);
        // The fold text and the fold icon both dismiss the dialog, with no other effect.
        tabsFoldView.setOnClickListener(new DebounceClickListener() {
            @Override
            public void onDebounceClick(View v) {
                dismiss();
            }
        });
        tabsFoldIconView.setOnClickListener(new DebounceClickListener() {
            @Override
            public void onDebounceClick(View v) {
                dismiss();
            }
        });
        resetLayout.setOnClickListener(new DebounceClickListener() {
            @Override
            public void onDebounceClick(View v) {
                // When no listener has been given, reset does nothing.
                if (filterListener != null) {
                    filterListener.onReset();
                }
            }
        });
        return rootView;
    }

    @Override
    public void onClick(View view) {

    }

    public interface GameLibraryFilterListener {
        void onReset();
    }

    private void initView() {
        if (selectLayout instanceof ViewGroup) {
            ((ViewGroup) selectLayout).removeAllViews();
            View view = FigLibraryTabsHelper.INSTANCE.getView();
            // A view can have only one parent. If the shared view is still held elsewhere, that
            // parent is emptied with removeAllViews, which drops all of its children, before the
            // view is added here at index 0.
            if (view.getParent() == null) {
                ((ViewGroup) selectLayout).addView(FigLibraryTabsHelper.INSTANCE.getView(), 0,
                        new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT));
            } else {
                ((ViewGroup) view.getParent()).removeAllViews();
                ((ViewGroup) selectLayout).addView(FigLibraryTabsHelper.INSTANCE.getView(), 0,
                        new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT));
            }
        }

    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Detaches the shared view, so the next host, or the next showing of this dialog, can add
        // it without it already having a parent.
        if (selectLayout instanceof ViewGroup) {
            ((ViewGroup) selectLayout).removeView(FigLibraryTabsHelper.INSTANCE.getView());
        }
    }
}
