/*
 * Shows a list of FigMediaInfo items as image tiles in a RecyclerView and lets the user delete,
 * preview and reorder them. Each ImageViewHolder forwards taps on its image or close button back
 * to this adapter through ItemSubViewClickListener, with its layout position and the view id. A
 * close tap removes the item, an image tap opens a preview of all items, and a long press on the
 * image starts a drag through itemTouchHelper, whose callback reorders mediaItems in place.
 * mediaItems is the one list that binding, counting, dragging and the getters all read, and
 * getMediaList hands it out directly.
 */
package com.torletra.cloudgame.publisher;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.dornezo.biz.util.AppUtils;
import com.dornezo.biz.util.image.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FigMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemSubViewClickListener {

    public interface OnMediaChangedListener {
        void onMediaChanged();
    }

    public final Context context;

    public final RecyclerItemDecoration itemDecoration;
    /**
     * Called only after a close tap has actually removed an item; adding or replacing media does
     * not call it.
     */
    public OnMediaChangedListener mediaChangedListener;
    /**
     * 接入方传入的图片列表
     */
    public List<FigMediaInfo> mediaItems;
    /**
     * 给recyclerView拖拽图片用
     */
    public final ItemTouchHelper itemTouchHelper;
    /**
     * Volatile, so a value written from any thread is seen by the next click; while true, taps and
     * long presses are ignored.
     */
    public volatile boolean inputLocked = false;

    public FigMediaAdapter(Context context) {
        this(context,null);
    }

    public FigMediaAdapter(Context context, List<FigMediaInfo> edgeImages) {
        // dragCallback is a field initializer, so it is already built when the constructor body
        // runs and can be handed to the ItemTouchHelper here.
        itemTouchHelper = new ItemTouchHelper(dragCallback);
        // Tries to find the Activity behind a wrapped context, because previewPicture does nothing
        // unless the context is an Activity.
        if (! (context instanceof Activity)) {
            Context activity = AppUtils.getActivity(context);
            if (activity != null) {
                context = activity;
            }
        }
        this.context = context;
        // Gap from the dp12 resource, in pixels; the decoration is exposed for whoever sets up the
        // RecyclerView.
        itemDecoration = new RecyclerItemDecoration((int) context.getResources().getDimension(R.dimen.dp12));
        // The items of edgeImages are copied into a new list, so later adds or removes on the
        // caller's list do not change the adapter.
        mediaItems = new ArrayList<>(0);

        if (edgeImages != null) {
            final int count = edgeImages.size();
            for (int i = 0; i < count; ++i) {
                mediaItems.add(edgeImages.get(i));
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder dHolder, int position) {
        ImageViewHolder holder = (ImageViewHolder) dHolder;
        bindImage(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.fig_publisher_pic_item, viewGroup, false);
        ImageViewHolder imageViewHolder = new ImageViewHolder(itemView);
        imageViewHolder.setListener(this);
        return imageViewHolder;
    }

    public final void bindImage(ImageViewHolder holder, int position) {
        if (holder == null) return;

        holder.imageView.setVisibility(View.VISIBLE);
        holder.imageView.setBackgroundResource(0);
        holder.imageView.setLongClickable(true);

        holder.closeView.setVisibility(View.VISIBLE);

        FigMediaInfo imageInfo = getMediaInfo(position);
        String path = imageInfo == null ? "" : imageInfo.getPath();
        if (!path.contains("http")) {
            path = String.format("%s%s", "file://", path);
        }
        ImageLoader.getInstance().displayImage(path, holder.imageView);
    }

    /**
     * Hands over the whole list of media entities together with the tapped position, so the
     * preview opens on that item.
     */
    public final void previewPicture(int position) {
        if (!(context instanceof Activity)) {
            return;
        }

        ArrayList list = getMediaEntities();
        FigPublisherPickManager.INSTANCE.preViewPicture((Activity) context,list,position);
    }

    /**
     * A negative position means the holder is not laid out and is ignored. A close tap removes the
     * item only if the position is still in range; removing the last item triggers a full refresh,
     * otherwise an item-removed notice is sent. An image tap opens the preview.
     */
    @Override
    public void onSubViewClick(int position, int subViewId) {
        if (inputLocked) {
            return;
        }

        if (position < 0) return;

        final int count = getMediaCount();
        if (R.id.iv_close == subViewId) { //删除照片
            if (count > position) {
                mediaItems.remove(position);
                if (mediaItems.size() <= 0) {
                    notifyDataSetChanged();
                } else {
                    notifyItemRemoved(position);
                }
                if (mediaChangedListener != null) {
                    mediaChangedListener.onMediaChanged();
                }
            }
        } else if (R.id.iv_main == subViewId) { //查看大图
            previewPicture(position);
        }
    }

    /**
     * This is the only way a drag starts, because isLongPressDragEnabled returns false; it starts
     * only from the main image and is skipped while inputLocked is set.
     */
    @Override
    public void onSubViewLongClick(int position, int subViewId, ImageViewHolder viewHolder) {
        if (inputLocked) {
            return;
        }

        if (R.id.iv_main == subViewId) { //开始拖动
            if (viewHolder != null) {
                itemTouchHelper.startDrag(viewHolder);
            }
        }
    }

    /**
     * All tiles use one view type, so onBindViewHolder can always cast to ImageViewHolder.
     */
    @Override
    public int getItemViewType(int i) {
        return 1;
    }

    @Override
    public int getItemCount() {
        return getMediaCount();
    }


    /**
     * 将通过相册选择的图片添加至mediaItems中
     * @param mediaEntities 要添加的图片
     */
    public void addMediaEntities(final List<MediaEntity> mediaEntities) {
        if (mediaEntities == null) return;

        for (MediaEntity mediaEntity : mediaEntities) {
            //检查路径
            if (TextUtils.isEmpty(mediaEntity.getLocalPath())) {
                continue;
            }
            mediaItems.add(new FigMediaInfo(mediaEntity));
        }

        //通知
        notifyDataSetChanged();
    }

    public void setMediaChangedListener(OnMediaChangedListener mediaChangedListener) {
        this.mediaChangedListener = mediaChangedListener;
    }

    /**
     * The list is cleared first, so passing null leaves the adapter empty and refreshes the list.
     */
    public void replaceMedia(List mediaEntities) {
        // With a non-null list, the refresh comes from addMediaEntities once it has appended the
        // items.
        mediaItems.clear();
        if (mediaEntities == null) notifyDataSetChanged();
        addMediaEntities(mediaEntities);
    }

    /**
     * Allows dragging in all four directions and no swiping, because the swipe flags are 0.
     */
    public ItemTouchHelper.Callback dragCallback = new ItemTouchHelper.Callback() {

        // Moves one item from fromPos to toPos by swapping neighbours step by step, so the items
        // in between shift by one. For example, moving from 0 to 2 on [A,B,C] gives [B,A,C] and
        // then [B,C,A]. The bound checks stop the walk at either end of the list.
        public final void swapItems(List<FigMediaInfo> items, int fromPos, int toPos) {
            final int count = items.size();
            if (fromPos < toPos) {
                int i = fromPos;
                while (i < toPos) {
                    int to = i + 1;
                    if (to >= count) {
                        break;
                    }
                    Collections.swap(items, i, to);
                    i++;
                }
            } else {
                int i = fromPos;
                while (i > toPos) {
                    int to = i - 1;
                    if (to < 0) {
                        break;
                    }
                    Collections.swap(items, i, to);
                    i--;
                }
            }
        }

        // Every other tile is a valid drop target.
        @Override
        public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
            return true;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                    | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        }

        // Turned off so that drags start only from onSubViewLongClick, which honours inputLocked
        // and the main-image id.
        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        // The list is updated before notifyItemMoved, so the moved views match the data when the
        // RecyclerView re-reads positions.
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            swapItems(getMediaList(), fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        }

    };

    public List<FigMediaInfo> getMediaList() { return mediaItems; }

    /**
     * Returns a new list of the MediaEntity of each item in the current display order, and an
     * empty list when there are no items.
     */
    public final ArrayList getMediaEntities() {
        final int count = getMediaCount();
        ArrayList tMediaEntities = new ArrayList(count);
        if (count <= 0) {
            return tMediaEntities;
        }

        for (FigMediaInfo mediaInfo : mediaItems) {
            tMediaEntities.add(mediaInfo.getMediaEntity());
        }
        return tMediaEntities;
    }

    public final FigMediaInfo getMediaInfo(int position) { return mediaItems.get(position); }

    /**
     * Returns 0 if mediaItems has been set to null, since the field is public and not final.
     */
    public int getMediaCount() {
        return mediaItems == null ? 0 : mediaItems.size();
    }
}
