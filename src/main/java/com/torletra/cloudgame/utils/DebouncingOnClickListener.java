/*
 * Click listener that runs doClick at most once per debounce window and drops clicks until a
 * delayed task on the view re-enables it.
 */
package com.torletra.cloudgame.utils;

import android.view.View;

public abstract class DebouncingOnClickListener implements View.OnClickListener {

  private boolean mEnable = true;
  private int mDebouncingTime;

  private final Runnable mEnableAgain =
      new Runnable() {
        @Override
        public void run() {
          mEnable = true;
        }
      };

  public DebouncingOnClickListener(int debouncingTime) {
    mDebouncingTime = debouncingTime < 0 ? 0 : debouncingTime;
  }

  @Override
  public void onClick(View v) {
    if (!mEnable) {
      return;
    }

    mEnable = false;
    // With 500, a second click 300 ms after the first is dropped, and one at 600 ms runs.
    v.postDelayed(mEnableAgain, mDebouncingTime);
    doClick(v);
  }

  public abstract void doClick(View v);

}
