/*
 * Shows a collapsed strip for choosing game stores and a sliding panel with the full store list,
 * and switches between them on taps. A tap on any trigger view either fetches categories through
 * the presenter and slides the panel down, or slides it back up. On closing, the presenter returns
 * the final selection, which fills the horizontal strip. Item taps in both lists go through one
 * shared listener to the presenter. An adapter observer on the strip toggles between the empty bar
 * and the items bar, and it is registered only while the view is attached.
 */
package com.torletra.cloudgame.home.library.view;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torletra.applibrary.DSBaseApp;
import com.torletra.cloudgame.home.R;
import com.torletra.cloudgame.home.library.adapter.GameStoreAdapter;
import com.torletra.cloudgame.home.library.adapter.HorizontalGameStoreAdapter;
import com.torletra.cloudgame.home.library.presenter.IGameStorePresenter;
import com.duowan.ark.util.KLog;
import com.dornezo.mtp.utils.FP;

import java.util.ArrayList;

/**
 * 云应用游戏商店的数据选择layout
 */
public class GameStoreChooseLayout extends FrameLayout implements View.OnClickListener {
    private static final String TAG = "GameStoreChooseLayout";
    private View mCommonLayout;//默认状态下展示的layout
    private View mCommonOpenLayout;//默认状态下可点击的layout，用来响应点击事件
    private View mVisibleItemsLayout;//选择一个以上数据后展示的layout
    private View mVisibleItemsOpenLayout;//选择一个以上数据后可点击的layout，用来响应点击事件

    private View mPanel;//商店总面板，动画由其执行
    private View mTitle;//title
    private View mCloseLayout;//面板上关闭窗口的点击区域
    private View mPanelEmpty;//面板上空白区域的点击区域
    private View mPanelContent;//面板上的内容区域

    private IGameStorePresenter mPresenter;

    private RecyclerView mRecyclerView;//面板上详细商店的数据列表
    private RecyclerView mHorizontalView;//横向默认状态的商店列表
    private GameStoreAdapter mGameStoreAdapter;
    private HorizontalGameStoreAdapter mHorizontalAdapter;
    /**
     * Panel content height in pixels, the sum of two dimension resources read from the application
     * context when the view is built; initViews applies it to mPanelContent.
     */
    private int MAX_HEIGHT = DSBaseApp.application.getResources().getDimensionPixelOffset(R.dimen.dp300)
        + DSBaseApp.application.getResources().getDimensionPixelOffset(R.dimen.dp169);//面板可展示的高度

    /**
     * Keeps exactly one of the two bars visible: the items bar when the strip has at least one
     * entry, the empty bar otherwise. Only full changes and range removals trigger the check.
     */
    private RecyclerView.AdapterDataObserver mHorizontalObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            updateEmptyState();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            updateEmptyState();
        }

        private void updateEmptyState() {
            if (mHorizontalAdapter.getItemCount() > 0) {
                mCommonLayout.setVisibility(GONE);
                mVisibleItemsLayout.setVisibility(VISIBLE);
            } else {
                mCommonLayout.setVisibility(VISIBLE);
                mVisibleItemsLayout.setVisibility(GONE);
            }
        }
    };

    /**
     * Shared by the vertical and horizontal adapters so a selection from either list reaches the
     * presenter. setPresenter must run before the first selection, because mPresenter is used here
     * without a null check.
     */
    GameStoreAdapter.FigStoreSelectListener mStoreChangeListener = new GameStoreAdapter.FigStoreSelectListener() {
        @Override
        public void onItemSelected(GameStoreAdapter.FigStoreItemData itemData, boolean isLandScapeMode) {
            mPresenter.onAddSelectItem(itemData, isLandScapeMode);
        }

        @Override
        public void onItemDeselected(GameStoreAdapter.FigStoreItemData itemData, boolean isLandScapeMode) {
            mPresenter.onDeleteSelectItem(itemData, isLandScapeMode);
        }
    };

    public GameStoreChooseLayout(Context context) {
        super(context);
        initViews(context);
    }

    public GameStoreChooseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public GameStoreChooseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflated with attachToRoot true, so the layout's views become children of this
        // FrameLayout and the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.fig_game_store_choose_layout, this, true);

        mCommonLayout = findViewById(R.id.fig_store_start_layout);
        mCommonOpenLayout = findViewById(R.id.fig_store_open);
        mCommonOpenLayout.setVisibility(VISIBLE);
        mVisibleItemsLayout = findViewById(R.id.fig_store_items_visible_layout);
        mVisibleItemsOpenLayout = findViewById(R.id.fig_store_items_visible_open);
        mVisibleItemsLayout.setVisibility(GONE);
        mPanel = findViewById(R.id.fig_store_panel);
        // The panel starts hidden, and handleTriggerClick uses its visibility to decide between
        // opening and closing.
        mPanel.setVisibility(GONE);
        mTitle = findViewById(R.id.fig_store_title);
        mCloseLayout = findViewById(R.id.fig_store_stop);
        mRecyclerView = findViewById(R.id.fig_store_more);
        mHorizontalView = findViewById(R.id.fig_store_horizontal);
        mPanelEmpty = findViewById(R.id.fig_store_panel_empty);
        mPanelContent = findViewById(R.id.fig_store_panel_content);
        // Gives the panel content a fixed height, so it does not grow with the length of the list.
        ViewGroup.LayoutParams params = mPanelContent.getLayoutParams();
        params.height = MAX_HEIGHT;
        mPanelContent.setLayoutParams(params);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mGameStoreAdapter = new GameStoreAdapter();
        mGameStoreAdapter.setSelectListener(mStoreChangeListener);
        mRecyclerView.setAdapter(mGameStoreAdapter);
        mHorizontalView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mHorizontalAdapter = new HorizontalGameStoreAdapter();
        mHorizontalAdapter.setSelectListener( mStoreChangeListener);
        mHorizontalView.setAdapter(mHorizontalAdapter);

        // All five views route to onClick, which treats each of them as the same open/close
        // toggle.
        mPanelContent.setOnClickListener(this);
        mCommonOpenLayout.setOnClickListener(this);
        mCloseLayout.setOnClickListener(this);
        mPanelEmpty.setOnClickListener(this);
        mVisibleItemsOpenLayout.setOnClickListener(this);
    }

    /**
     * Animates the panel's y over 150 ms: to 0 when expanding, and to minus the parent's height
     * when collapsing, which moves it fully above the top edge. For a 1920 px parent, the collapse
     * target is -1920. The parent must be a ViewGroup for the cast to succeed.
     */
    private void slidePanel(boolean expand) {
        mPanel.animate()
            .setInterpolator(new LinearInterpolator())
            .setDuration(150)
            .y(expand ? 0 : -((ViewGroup) getParent()).getHeight())
            .setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Shows the panel before it moves in and hides both bars, so only the panel is
                    // seen.
                    if (expand) {
                        mPanel.setVisibility(VISIBLE);
                        mCommonLayout.setVisibility(GONE);
                        mVisibleItemsLayout.setVisibility(GONE);
                    } else {
                        // On collapse, the presenter's final selection replaces the strip contents
                        // at the start of the slide. The strip scrolls back to its first item only
                        // when updateItems returns true and the selection is not empty.
                        ArrayList<GameStoreAdapter.FigStoreItemData> lastChoice = mPresenter.onStopPanelSelect();
                        if (mHorizontalAdapter.updateItems(lastChoice) && !FP.isEmptyCollection(lastChoice)) {
                            mHorizontalView.smoothScrollToPosition(0);
                        }
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Hiding waits for the end of the collapse, so the panel stays visible while
                    // it slides out.
                    if (!expand) {
                        mPanel.setVisibility(GONE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).start();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow, so the adapter holds no observer
        // while this view is detached.
        mHorizontalAdapter.registerAdapterDataObserver(mHorizontalObserver);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fig_store_panel_content || id == R.id.fig_store_open || id == R.id.fig_store_stop ||
            id == R.id.fig_store_panel_empty || id == R.id.fig_store_items_visible_open) {
            handleTriggerClick();
        }
    }

    private void handleTriggerClick() {
        // Visibility becomes GONE only at the end of a collapse. A further tap during the slide
        // out therefore still finds the panel visible and collapses again.
        if (mPanel.getVisibility() != VISIBLE) {
            //面板未展开时重新请求分类数据，再展开面板
            if (mPresenter != null) {
                KLog.info(TAG, "未获取到数据，需getCategory请求");
                // The panel opens only once the presenter calls back with the store list. With no
                // presenter set, the tap does nothing.
                mPresenter.getCategory(store-> {
                    mGameStoreAdapter.setStoreList(store);
                    slidePanel(true);
                });
            }
        } else {
            slidePanel(false);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHorizontalAdapter.unregisterAdapterDataObserver(mHorizontalObserver);
    }

    public void setPresenter(IGameStorePresenter mPresenter) {
        this.mPresenter = mPresenter;
    }
}
