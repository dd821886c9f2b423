/*
 * Holds one tile's image and close button and forwards their taps, and the image's long press, to
 * a single ItemSubViewClickListener. It passes its layout position and the tapped view's id, so
 * the listener can tell which tile and which view were hit.
 */
package com.torletra.cloudgame.publisher;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    public SimpleDraweeView imageView;
    public View closeView;

    public ItemSubViewClickListener listener;

    public ImageViewHolder(View itemView) {
        super(itemView);

        // The item layout must contain iv_main as a SimpleDraweeView and an iv_close view, or the
        // cast or the listener setup fails here.
        imageView = (SimpleDraweeView) itemView.findViewById(R.id.iv_main);
        closeView = itemView.findViewById(R.id.iv_close);

        closeView.setClickable(true);
        closeView.setOnClickListener(this);

        imageView.setOnClickListener(this);
        imageView.setOnLongClickListener(this);
    }

    public void setListener(ItemSubViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // getLayoutPosition can be -1 when the holder is not laid out; the adapter drops
            // negative positions.
            listener.onSubViewClick(getLayoutPosition(), view.getId());
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (listener != null) {
            listener.onSubViewLongClick(getLayoutPosition(), view.getId(), this);
        }
        // Returns true even with no listener, so the long press is consumed and no tap follows it.
        return true;
    }
}
