/*
 * Binds image URLs to SimpleDraweeView instances through ImageLoader and remembers, per
 * caller-supplied tag, the last URL whose image was set, in an LruCache of 200 entries. Views
 * carry their current URL under R.id.url, so binding the same URL again is skipped. When a tag
 * maps to an older URL, displayImageWithTags first shows that cached image through
 * displayImageRetry and then chains to displayImageCached and displayImageAndCache for the new
 * one. displayImageWithCacheUrl instead passes the cached URL to loadImageWithThumbnail as a
 * thumbnail. Each path writes the tag cache from onImageSet.
 */
package com.dornezo.kkk.floatingvideo.utils;

import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;

import com.duowan.ark.util.KLog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dornezo.biz.util.image.IImageLoaderStrategy;
import com.dornezo.biz.util.image.ImageLoader;
import com.dornezo.mtp.utils.FP;
import com.dornezo.zero.util.R;

import java.lang.ref.WeakReference;
import java.util.Arrays;

/**
 * <p/>
 * imageloader工具类
 * <p/>
 */
public class ImageBindUtil {

	private static final String TAG = "ImageBindUtil";

	/**
	 * url和tag对应关系的缓存
	 * 最好只放成功请求过的tag和url
	 */
	public static LruCache<String, String> tagUrlCache = new LruCache(200);

	public static ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Returns the same shared tagUrlCache object. Entries count as one each, so it holds at most
	 * 200 tags before the least recently used is evicted.
	 */
	public static LruCache getTagUrlCache() {
		return tagUrlCache;
	}

	/**
	 * Delegates unchanged. displayImageRetry calls it with isCached false to load the real URL
	 * after the cached image.
	 */
	public static void displayImageCached(String[] tags, String url, final SimpleDraweeView imageView, IImageLoaderStrategy.ImageDisplayConfig imageDisplayConfig, IImageLoaderStrategy.ImageLoadListener imageLoadListener, boolean isCached) {
		displayImageAndCache(tags, url, imageView,imageDisplayConfig, imageLoadListener, isCached);
	}

	/**
	 * Wraps the outer listener: it updates the view tag and the tag cache first, then forwards all
	 * four events.
	 */
	public static void displayImageAndCache(final String[] tags, String url, final SimpleDraweeView imageView, IImageLoaderStrategy.ImageDisplayConfig imageDisplayConfig, final IImageLoaderStrategy.ImageLoadListener outerListener, final boolean isCached) {
			ImageLoader.getInstance().displayImageWithListener(url, imageView, imageDisplayConfig, new IImageLoaderStrategy.ImageLoadListener() {
				@Override
				public void onImageStart(String imageUri, WeakReference<SimpleDraweeView> vWeakRef) {
					View view = vWeakRef.get();
					if (view != null) {
						// The URL tag is kept on start and cleared on failure, so a later bind of
						// a failed URL is not skipped by displayImageWithTags.
						view.setTag(R.id.url, imageUri);
					}
					if (outerListener != null) {
						outerListener.onImageStart(imageUri, vWeakRef);
					}
				}

				@Override
				public void onImageFailed(String imageUri, WeakReference<SimpleDraweeView> vWeakRef, Throwable failReason, boolean retry) {
					View view = vWeakRef.get();
					if (view != null) {
						view.setTag(R.id.url, "");
					}
					if (outerListener != null) {
						outerListener.onImageFailed(imageUri, vWeakRef, failReason, retry);
					}
					KLog.errorFormatted(TAG, "imageUri %s failReason %s", imageUri, failReason);
				}

				@Override
				public void onImageLoaded(String imageUri, WeakReference<SimpleDraweeView> vWeakRef, boolean retry) {
					if (outerListener != null) {
						outerListener.onImageLoaded(imageUri, vWeakRef, retry);
					}
				}

				@Override
				public void onImageSet(String imageUri, WeakReference<SimpleDraweeView> vWeakRef, boolean retry) {
					// Example: with tags {"a","b"} and an image set from "u2", both tags map to
					// "u2", and a later findCachedUrl on either tag returns "u2".
					if(!FP.isEmptyObjectArray(tags)){
						for (String it : tags){
							getTagUrlCache().put(it, imageUri);
						}
					}
					if (outerListener != null) {
						outerListener.onImageSet(imageUri, vWeakRef, retry);
					}
				}
			});
	}

	/**
	 * Loads retryUrl, the cached image, first and then loads url through displayImageCached
	 * whether the cached image is set or fails. The outer listener sees only the events of that
	 * second load.
	 */
	public static void displayImageRetry(final String[] tags, final String url, final String retryUrl, final SimpleDraweeView imageView,
										  final IImageLoaderStrategy.ImageDisplayConfig imageDisplayConfig, final IImageLoaderStrategy.ImageLoadListener imageLoadListener) {

		ImageLoader.getInstance().displayImageWithListener(retryUrl, imageView, imageDisplayConfig, new IImageLoaderStrategy.ImageLoadListener() {
			@Override
			public void onImageStart(String imageUri, WeakReference<SimpleDraweeView> vWeakRef) {
				View view = vWeakRef.get();
				if (view != null) {
					// Tags the view with the real url, not retryUrl, so a repeated bind of url is
					// skipped while the cached image is showing.
					view.setTag(R.id.url, url);
				}
			}

			@Override
			public void onImageFailed(String imageUri, WeakReference<SimpleDraweeView> vWeakRef, Throwable failReason, boolean retry) {
				// A failed cached image does not block the real load.
				displayImageCached(tags, url, imageView, imageDisplayConfig, imageLoadListener, false);
				KLog.errorFormatted(TAG, "imageUri %s failReason %s", imageUri, failReason);
			}

			@Override
			public void onImageLoaded(String imageUri, WeakReference<SimpleDraweeView> vWeakRef, boolean retry) {

			}

			@Override
			public void onImageSet(String imageUri, WeakReference<SimpleDraweeView> vWeakRef, boolean retry) {
				displayImageCached(tags, url, imageView, imageDisplayConfig, imageLoadListener, false);
			}
		});
	}

	/**
	 * 设置图片
	 * @param url 要设置的Url
	 * @param imageView imageview
     */
	public static void displayImageWithTags(String[] tags, final String url, final SimpleDraweeView imageView, final IImageLoaderStrategy.ImageDisplayConfig imageDisplayConfig, final IImageLoaderStrategy.ImageLoadListener imageLoadListener) {
		// A null url is treated as empty.
		final String newUrl = url == null ? "" : url;
		if (!TextUtils.isEmpty(newUrl)) {
			Object viewUrl = imageView.getTag(R.id.url);
			// Duplicate bind: the listener gets onImageSet with null uri and view, so listeners
			// must accept nulls.
			if (FP.equal(newUrl, viewUrl)) {
				if (null != imageLoadListener) {
					imageLoadListener.onImageSet(null,null,false);
				}
				return;
			}
			// Set before loading starts, so a second call with the same URL during the load
			// returns early.
			imageView.setTag(R.id.url, newUrl);
			final String cacheUrl = findCachedUrl(tags);
			if (!TextUtils.isEmpty(cacheUrl)) {
				// Example: a tag cached as "u1" and a new url "u2" shows "u1" and then "u2". The
				// listener gets the null onImageSet at once, and the real events come later from
				// the chained load. A cache hit equal to url falls through to a direct load.
				if (!cacheUrl.equals(newUrl)) {
					displayImageRetry(tags, newUrl, cacheUrl, imageView, imageDisplayConfig, imageLoadListener);
					if (null != imageLoadListener){
						imageLoadListener.onImageSet(null,null,false);
					}
					return;
				}
			}
		}else {
			// An empty url clears the view tag and still issues a load with "".
			imageView.setTag(R.id.url, newUrl);
		}
		displayImageAndCache(tags, newUrl,imageView, imageDisplayConfig , imageLoadListener, true);
	}

	public static void displayImageWithCacheUrl(String[] tags, final String url, final SimpleDraweeView imageView, final IImageLoaderStrategy.ImageDisplayConfig imageDisplayConfig, final IImageLoaderStrategy.ImageLoadListener outerListener) {
		String cacheUrl = findCachedUrl(tags);

		// Drops the thumbnail when it equals the main URL, so the same image is not requested
		// twice.
		if (!FP.isEmptyText(cacheUrl) && cacheUrl.equals(url)){
			cacheUrl = "";
		}

		if(!FP.isEmptyText(cacheUrl)){
			KLog.debugFormatted("displayImageWithTagsNew","displayImageWithTagsNew tags[%s],cacheUrl[%s],newUrl[%s]", Arrays.toString(tags), cacheUrl, url);
		}

		ImageLoader.getInstance().loadImageWithThumbnail(
				url,
				cacheUrl,
				imageView,
				imageDisplayConfig,
				new IImageLoaderStrategy.ImageLoadListener() {
					@Override
					public void onImageStart(String imageUri, WeakReference<SimpleDraweeView> vWeakRef) {
						// Thumbnail events carry a different imageUri, so start, failure and
						// loaded events reach the outer listener only for the main url.
						if (null != outerListener
								&& !FP.isEmptyText(imageUri)
								&& imageUri.equals(url)){
							outerListener.onImageStart(imageUri, vWeakRef);
						}
					}

					@Override
					public void onImageFailed(String imageUri, WeakReference<SimpleDraweeView> vWeakRef, Throwable failReason, boolean retry) {
						KLog.debugFormatted("inner","inner_load_live_cover - [onLoadingFailed] [%s]",imageUri);
						if (null != outerListener
								&& !FP.isEmptyText(imageUri)
								&& imageUri.equals(url)) {
							outerListener.onImageFailed(imageUri,vWeakRef,failReason,retry);
						}
					}

					@Override
					public void onImageLoaded(String imageUri, WeakReference<SimpleDraweeView> vWeakRef, boolean retry) {
						if (null != outerListener
								&& !FP.isEmptyText(imageUri)
								&& imageUri.equals(url)){
							outerListener.onImageLoaded(imageUri,vWeakRef,retry);
						}
					}

					@Override
					public void onImageSet(String imageUri, WeakReference<SimpleDraweeView> vWeakRef, boolean retry) {
						// onImageSet is passed on for thumbnail and main image alike, and tags are
						// cached whether or not an outer listener exists.
						if (null != outerListener){
							outerListener.onImageSet(imageUri,vWeakRef,retry);
						}

						if(!FP.isEmptyObjectArray(tags)){
							for (String it : tags){
								getTagUrlCache().put(it, imageUri);
							}
						}
					}
				},
				true);
	}

	/**
	 * 从缓存中获取Url地址
	 * @param tag 标识
	 * @return 缓存了的Url
     */
	public static String getCachedUrl(String tag) {
		// An empty tag skips the lookup and returns "". A cache miss returns null from
		// LruCache.get.
		if(!TextUtils.isEmpty(tag)){
			return tagUrlCache.get(tag);
		} else {
			return "";
		}
	}

	/**
	 * 获取对应标签的缓存地址
	 * @param tags tag列表
	 * @return 标签对应的地址
     */
	public static String findCachedUrl(String[] tags) {
		// When tags is empty the result stays "". If every tag misses, the last lookup's null is
		// returned, which is why callers test with isEmpty rather than equals.
		String cacheUrl = "";
		if (!FP.isEmptyObjectArray(tags)){
			for (String it : tags){
				cacheUrl = getCachedUrl(it);

				// 只要有一个tag从缓存中找到地址，就不继续找了
				if (!TextUtils.isEmpty(cacheUrl)){
					break;
				}
			}
		}
		return cacheUrl;
	}
}
