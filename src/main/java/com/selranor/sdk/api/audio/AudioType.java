/*
 * Lists integer codes for audio codecs, with AAC as 0 and Opus as 1; the annotation is kept only
 * in source.
 */
package com.selranor.sdk.api.audio;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AudioType {
  public static final int AAC = 0;
  
  public static final int OPUS = 1;
}
