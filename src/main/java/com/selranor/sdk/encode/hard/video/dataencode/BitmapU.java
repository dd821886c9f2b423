/*
 * Static helpers that move images between byte arrays, Bitmaps, files and GL textures. cropBitmap
 * and flipBitmap chain together: the left half of a bitmap is cut out and then mirrored
 * horizontally. saveTextureToImage reads a texture's pixels through a temporary framebuffer and
 * wraps them with saveRgb2Bitmap.
 */
package com.selranor.sdk.encode.hard.video.dataencode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;

public class BitmapU {

    private static final String TAG = "BitmapU";

    /**
     * 字节转 bitmap
     */
    public static Bitmap byteToBitmap(byte[] b) {
        // An inSampleSize of 1 decodes at full resolution. BitmapFactory returns null for bytes it
        // cannot decode, and that null is passed through to the caller.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        InputStream isBm = new ByteArrayInputStream(b);//把字节数组转换为字节输入流
        SoftReference<Bitmap> bitmap = new SoftReference<>(BitmapFactory.decodeStream(isBm, null, options));
        try {
            isBm.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap.get();
    }

    /**
     * 裁剪图片
     */
    public static Bitmap cropBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth(); // 得到图片的宽，高
        int h = bitmap.getHeight();
        // Keeps the left half at full height; for example, 1280x720 becomes 640x720. The integer
        // division drops the middle column when the width is odd.
        Bitmap left = Bitmap.createBitmap(bitmap, 0, 0, w / 2, h, null, false);
        return flipBitmap(true, left);
    }

    /**
     * 图像翻转
     */
    public static Bitmap flipBitmap(boolean horizontally, Bitmap bitmap) {
        // A Camera rotated 180 degrees about Y mirrors the image left to right, and rotated about
        // X mirrors it top to bottom. save and restore keep the rotation from building up.
        final Camera camera = new Camera();
        camera.save();
        Matrix matrix = new Matrix();
        if (horizontally) {
            camera.rotateY(180);
        } else {
            camera.rotateX(180);
        }
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate(bitmap.getWidth() >> 1,
                bitmap.getHeight() >> 1);
        matrix.postTranslate(bitmap.getWidth(), bitmap.getHeight());
        Bitmap newBitmap;
        try {
            newBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(),
                    bitmap.getHeight(),
                    matrix, true);
            // On success the input bitmap is recycled, so callers must use only the returned one.
            // On IllegalArgumentException the input is left intact and null is returned.
            bitmap.recycle();
        } catch (IllegalArgumentException e) {
            newBitmap = null;
            e.printStackTrace();
        }
        return newBitmap;
    }


    /**
     * 保存bitmap
     */
    public static void saveBitmap(Bitmap bitmap, String imgPath) {
        File file;
        // Creates missing parent directories and writes a JPEG at quality 100. An IOException is
        // logged and ignored, leaving any file already created in place.
        try {
            file = new File(imgPath);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
            } finally {
                fileOutputStream.close();
            }
        } catch (IOException e) {
            Log.e("tag", "saveBitmap: " + e.getMessage());
            return;
        }
    }


    /**
     * 保存数据流转成图片
     */
    public static Bitmap saveRgb2Bitmap(ByteBuffer buf, int w, int h) {
        Bitmap bmp = null;
        try {
            // The buffer must hold at least w*h*4 bytes from its position onward. Any failure is
            // only printed, so the result may be null or a blank bitmap.
            bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bmp.setWidth(w);
            bmp.setHeight(h);
            bmp.copyPixelsFromBuffer(buf);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmp;
    }

    /**
     * 把纹理 渲染到 framebuffer 中
     */
    public static Bitmap saveTextureToImage(int texture, int mWidth, int mHeight) {
        // Needs a current GL context on the calling thread, and an ES 3.0 one because of
        // glDrawBuffers. On an incomplete framebuffer it deletes the framebuffer and returns null.
        final int[] frameBuffers = new int[1];
        GLES20.glGenFramebuffers(1, frameBuffers, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture, 0);
        int intArray[] = {GLES20.GL_COLOR_ATTACHMENT0};
        GLES30.glDrawBuffers(intArray.length, intArray, 0);
        if (GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER) != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            Log.e(TAG, "framebuffer not complete");
            GLES20.glDeleteFramebuffers(1, IntBuffer.wrap(frameBuffers));
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            return null;
        }

        //记录当前帧的信息
        ByteBuffer pixelBuf = ByteBuffer.allocateDirect(mWidth * mHeight * 4);
        pixelBuf.position(0);
        GLES20.glReadPixels(0, 0, mWidth, mHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuf);
        Bitmap finalBitmap = saveRgb2Bitmap(pixelBuf, mWidth, mHeight);

        // The temporary framebuffer is deleted and the default framebuffer bound, replacing
        // whatever binding was active before the call.
        GLES20.glDeleteFramebuffers(1, IntBuffer.wrap(frameBuffers));
        GLES20.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0);
        return finalBitmap;
    }


}
