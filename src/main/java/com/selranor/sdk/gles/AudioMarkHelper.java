/*
 * Draws a bitmap from the app's assets as a small overlay in a corner of a GL frame. draw first
 * calls getTextureId, which decodes and uploads the asset once and records its size. It then
 * computes the overlay rectangle once with initViewPort, which needs that size for the aspect
 * ratio, and blends the texture into that viewport. The rectangle stays cached until destroy
 * clears the view size, so a later frame-size change is not picked up before then.
 */
package com.selranor.sdk.gles;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.gpuImage.OpenGlUtils;
import com.selranor.sdk.gpuImage.util.GlHelper;

import java.io.IOException;
import java.io.InputStream;

@TargetApi(17)
public class AudioMarkHelper {

    public static final String TAG = "WaterMarkHelper";

    public int mTextureId = -1;
    public Context mContext;

    public int mWidth = 0;
    public int mHeight = 0;

    public int mViewWidth;
    public int mViewHeight;
    public int mMarginX;
    public int mMarginY;

    public float[] mTransform = new float[16];


    public AudioMarkHelper(Context context) {

        mContext = context;

        Matrix.setIdentityM(mTransform, 0);
        // Column 1 becomes (0,-1) and the y translation is 1, so a texture coordinate t maps to 1
        // - t, which flips the bitmap vertically.
        mTransform[5] = -1.0f;
        mTransform[13] = 1.0f;
    }

    private String getKey(){

        return "live_audio_close_water.png";
    }

    private Bitmap createBitmap(String key) {

        Bitmap bitmap= loadBitmapFromAsset(mContext, key);

        return bitmap;
    }

    private Bitmap loadBitmapFromAsset(Context context, String key) {

        InputStream inputStream = null;
        try {

            AssetManager am = context.getAssets();

            // An open failure leaves inputStream null, which the next check turns into a null
            // bitmap.
            inputStream = am.open(key);
        } catch (IOException e) {
        }
        if (inputStream == null) {
            return null;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
        try {
            inputStream.close();
        } catch (IOException e) {
        }

        return bitmap;
    }

    public void destroy(){

        mTextureId = GlHelper.deleteTexture(mTextureId);
        // Clearing mViewWidth makes the next draw recompute the viewport.
        mViewWidth = 0;
        mViewHeight = 0;
    }


    public int getTextureId(){

        // A failed load leaves the id at -1, so each later call retries the decode.
        if (mTextureId == -1) {

            Bitmap bitmap = createBitmap(getKey());
            if (bitmap == null) {
                JLog.error(TAG, "getTextureId bitmap == null");
                return -1;
            }
            mWidth = bitmap.getWidth();
            mHeight = bitmap.getHeight();

            mTextureId = OpenGlUtils.loadTexture(bitmap, mTextureId, true);
        }

        return mTextureId;
    }

    public int dpToPx(float dp) {
        return Math.round(dp * this.mContext.getResources().getDisplayMetrics().density);
    }

    private void initViewPort(int width, int height, boolean fullLandscape){

        // The real display size is normalised so that x is the longer side; without a
        // WindowManager it stays 0 by 0.
        final WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        Point screenSize = new Point();

        DisplayMetrics displayMetrics = new DisplayMetrics();

        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();

            display.getRealMetrics(displayMetrics);

            screenSize.x = displayMetrics.widthPixels;
            screenSize.y = displayMetrics.heightPixels;

            if (screenSize.x < screenSize.y){
                screenSize.x = displayMetrics.heightPixels;
                screenSize.y = displayMetrics.widthPixels;
            }
        }

        if (width > height) {
            // For a landscape frame, the mark is 12% of the frame width and its height keeps the
            // bitmap's aspect ratio; mWidth must come from a successful getTextureId.
            mViewWidth = (int) (width * 0.12f);
            mViewHeight = (mViewWidth * mHeight / mWidth);

            float widthScale = (1.0f * screenSize.x) / (width * 1.0f);
            float heightScale = (1.0f * screenSize.y) / (height * 1.0f);
            // Taking the larger ratio makes the frame cover the screen, so the virtual sizes are
            // the visible part of the frame in frame pixels. For example, a 1280x720 frame on a
            // 2400x1080 screen gives ratios 1.875 and 1.5, scale 1.875 and a virtual 1280x576;
            // with mViewWidth 153, mMarginX is 1127 minus 10 dp.
            float scale = widthScale > heightScale ? widthScale : heightScale;

            float virtualWidth = screenSize.x / scale;
            float virtualHeight = screenSize.y / scale;

            mMarginX = (int) (virtualWidth - mViewWidth - dpToPx(10));
            // glViewport's origin is the bottom-left, so this puts the mark 10 dp below the
            // visible top edge; otherwise it sits 10 dp above the bottom.
            if (fullLandscape) {
                mMarginY = (int)(virtualHeight - mViewHeight - dpToPx(10));
            } else {
                mMarginY = dpToPx(10);
            }
        } else {
            // For a portrait frame, the mark is 32% of the width, and the screen axes are swapped
            // so the shorter screen side pairs with the frame width.
            mViewWidth = (int) (width * 0.32f);
            mViewHeight = (mViewWidth * mHeight / mWidth);

            float widthScale = (1.0f * screenSize.y) / (width * 1.0f);
            float heightScale = (1.0f * screenSize.x) / (height * 1.0f);
            float scale = widthScale > heightScale ? widthScale : heightScale;

            float virtualWidth = screenSize.y / scale;
            float virtualHeight = screenSize.x / scale;

            mMarginX = (int) (screenSize.y / scale - mViewWidth - dpToPx(10));
            mMarginY = (int)(virtualWidth - mViewHeight - dpToPx(10));
            mMarginX = (int) (screenSize.y / scale - mViewWidth - dpToPx(10));

            if (fullLandscape) {
                mMarginY = (int)(virtualHeight - mViewHeight - dpToPx(10));
            } else {
                mMarginY = dpToPx(10);
            }
        }
    }

    public void draw(FullFrameRect fullFrameBlit, int frameWidth, int frameHeight,
                     boolean fullLandscape) {
        int texId = getTextureId();

        // The rectangle is computed only on the first draw after construction or destroy.
        if (mViewWidth == 0) {
            initViewPort(frameWidth, frameHeight, fullLandscape);
        }

        GLES20.glViewport(mMarginX, mMarginY, mViewWidth, mViewHeight);

        fullFrameBlit.drawFrameWithBlend(texId, mTransform, -1);
    }
}
