/*
 * Empty implementation of PushStateCallback, so a subclass overrides only the push-state callbacks
 * it needs.
 */
package com.selranor.sdk.wrapper.adapter;

import com.selranor.sdk.wrapper.PushStateCallback;

public class PushStateAdapter implements PushStateCallback {
  @Override
  public void onStartPushResult(int errorCode) {}

  @Override
  public void onPublishSuccess() {}

  @Override
  public void onStopPublishResult(int errorCode) {}
}
