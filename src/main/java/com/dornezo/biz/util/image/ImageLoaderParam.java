/*
 * Carries three loader options into IImageLoaderStrategy.init(): whether to use OkHttp, whether to
 * load synchronously with Glide, and a bitmap size coefficient. The Builder defaults are true,
 * true and 1.0, while the constructor takes all three explicitly. The fields stay public and
 * writable after construction.
 */
package com.dornezo.biz.util.image;

public class ImageLoaderParam {

  public boolean useOkHttp;
  public boolean useGlideSyncLoad;
  /**
   * Not range-checked; the builder uses 1.0 unless it is changed.
   */
  public float maxBitmapSizeCoefficient;

  public float getMaxBitmapSizeCoefficient(){
    return maxBitmapSizeCoefficient;
  }

  public boolean isUseGlideSyncLoad(){
    return useGlideSyncLoad;
  }

  public boolean isUseOkHttp() {
    return useOkHttp;
  }

  public String toString(){
    return "ImageLoaderParam{"
        + "useOkHttp="
        + useOkHttp
        + ", useGlideSyncLoad="
        + useGlideSyncLoad
        + ", maxBitmapSizeCoefficient="
        + maxBitmapSizeCoefficient
        + '}';
  }

  public ImageLoaderParam(boolean useOkHttp, boolean useGlideSyncLoad, float maxBitmapSizeCoefficient){
    this.useOkHttp = useOkHttp;
    this.useGlideSyncLoad = useGlideSyncLoad;
    this.maxBitmapSizeCoefficient = maxBitmapSizeCoefficient;
  }

  public static class Builder {

    public boolean useOkHttp = true;
    public boolean useGlideSyncLoad = true;
    public float maxBitmapSizeCoefficient = 1.0f;

    public Builder setMaxBitmapSizeCoefficient(float maxBitmapSizeCoefficient) {
      this.maxBitmapSizeCoefficient = maxBitmapSizeCoefficient;
      return this;
    }

    public Builder setUseOkHttp(boolean useOkHttp) {
      this.useOkHttp = useOkHttp;
      return this;
    }

    public Builder setUseGlideSyncLoad(boolean useGlideSyncLoad) {
      this.useGlideSyncLoad = useGlideSyncLoad;
      return this;
    }

    /**
     * Copies the builder's current values, so one builder can produce several independent params.
     */
    public ImageLoaderParam build(){
      return new ImageLoaderParam(useOkHttp, useGlideSyncLoad, maxBitmapSizeCoefficient);
    }



  }
}
