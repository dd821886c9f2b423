/*
 * Callback by which an ImageViewHolder reports taps and long presses on its views.
 */
package com.torletra.cloudgame.publisher;

interface ItemSubViewClickListener {
    void onSubViewClick(int layoutPosition, int id);

    void onSubViewLongClick(int layoutPosition, int id, ImageViewHolder imageViewHolder);
}
