/*
 * Feeds a ViewPager with recycled holders and an index that wraps around the data. instantiateItem
 * takes a pooled holder of the position's view type, or asks the subclass to create one, then
 * binds it and adds its view. destroyItem removes the view and returns the holder to that type's
 * pool. With two or more items getCount reports Integer.MAX_VALUE, and FigInfiniteList wraps each
 * position back onto the data; the pager pushes its visibility through onVisibleChanged.
 */
package com.torletra.cloudgame.home.widget.viewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.torletra.cloudgame.home.widget.game.FigInfiniteBeanAdapter;
import com.dornezo.mtp.utils.FP;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class FigAbstractPagerAdapter<T> extends PagerAdapter implements FigInfiniteBeanAdapter {

    public FigInfiniteList<T> mDataList;
    public FigViewPagerHolder mCurrentPrimaryItem = null;
    public int mCurrentPos = -1;
    public boolean mVisible = false;
    /**
     * Pool of detached holders keyed by view type; destroyItem fills it and instantiateItem drains
     * it.
     */
    private HashMap<Integer, ArrayList<FigViewPagerHolder>> mHolder = new HashMap<>();

    public FigAbstractPagerAdapter(ArrayList data) {
        mDataList = new FigInfiniteList<>();
        mDataList.clear();
        mDataList.addAll(data);
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final int type = getType(position);
        FigViewPagerHolder holder;
        ArrayList<FigViewPagerHolder> viewPagerHolder = mHolder.get(type);
        if (viewPagerHolder != null && viewPagerHolder.size() > 0) {
            // Reuses the first pooled holder; bindHolder then overwrites its content for this
            // position.
            holder = viewPagerHolder.remove(0);
        } else {
            holder = createHolder(container, type, position);
        }
        bindHolder(holder, position);

        final View view = holder.itemView;
        container.addView(view);

        return holder;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // getType must return the same type for a position at instantiate and destroy time, or the
        // holder lands in another type's pool.
        final int type =  getType(position);
        final FigViewPagerHolder holder = (FigViewPagerHolder) object;
        final View view = holder.itemView;
        container.removeView(view);
        ArrayList<FigViewPagerHolder> viewPagerHolder = mHolder.get(type);
        if (viewPagerHolder == null) {
            viewPagerHolder = new ArrayList<FigViewPagerHolder>();
            mHolder.put(type, viewPagerHolder);
        }
        viewPagerHolder.add(holder);
    }

    @Override
    public int getCount() {
        if (FP.isEmptyCollection(mDataList)) {
            return 0;
        }
        // A single item reports 1, so the pager cannot scroll. Two or more report
        // Integer.MAX_VALUE; with 3 items, position 7 reads mDataList.get(7), which wraps to index
        // 1.
        if (mDataList.size() == 1) {
            return 1;
        }
        return Integer.MAX_VALUE;
    }

    public T getData(int pos) {
        return mDataList.get(pos);
    }

    @Override
    public int getRealCount() {
        if (FP.isEmptyCollection(mDataList)) {
            return 0;
        }
        return mDataList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == ((FigViewPagerHolder) object).itemView;
    }

    public abstract void bindHolder(FigViewPagerHolder holder, int position);

    public abstract FigViewPagerHolder createHolder(@NonNull ViewGroup parent, int type, int position);

    public abstract int getType(int position);

    public void onVisibleChanged(boolean visible) {
        mVisible = visible;
    }

    public boolean setDatas(ArrayList<T> data) {
        //数据没发生变化时不进行刷新
        //如果是包含关系，不刷新界面，不包含则刷新界面
        if (null != data && mDataList.size() == data.size() && mDataList.containsAll(data)) {
            return false;
        }
        mDataList.clear();
        // A null argument leaves the list empty, so getCount returns 0 after the refresh.
        if (null != data) {
            mDataList.addAll(data);
        }
        notifyDataSetChanged();
        return true;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        mCurrentPos = position;
        FigViewPagerHolder holder = (FigViewPagerHolder) object;
        if (holder != mCurrentPrimaryItem) {
            mCurrentPrimaryItem = holder;
        }
    }
}
