/*
 * Groups the enums and the frame message used when captured video is handed to the upload layer.
 * CaptureVideoFrame serializes itself through the ProtocolMessage push methods and writes enum
 * ordinals, not names. Moving or inserting a constant in any enum used there therefore changes the
 * numbers a receiver reads. Mirror, program type and crop order are held as plain ints that start
 * from enum ordinals, so callers may also store raw numbers in them.
 */
package com.selranor.transfer.upload.api;

import com.selranor.transfer.protocal.ProtocolMessage;

/**
 * 视频上传通用参数定义集合
 */
public class VideoMedia {

    public enum MIRROR_TYPE {
        // 镜像模式：无镜像
        MIRROR_NONE, // 默认值
        // 镜像模式：Y方向水平镜像
        MIRROR_Y,
        // 镜像模式：X方向垂直镜像
        MIRROR_X;
    }

    public enum VIDEO_BUFFER_TYPE {

        /*
         * 未定义
         */
        VIDEO_BUFFER_NONE,


        /**
         * Ordinal 1; marshall sends this number in the type field.
         */
        VIDEO_BUFFER_RAW_DATA,

        /*
         * ARRAY 模式
         */
        VIDEO_BUFFER_ARRAY,

        /**
         * 纹理模式
         */
        VIDEO_BUFFER_TEXTURE,
    }


    public enum VIDEO_PIXEL_FORMAT {
        /**
         * 默认值，没有像素格式
         */
        VIDEO_PIXEL_DEFAULT,
        /**
         * I420 像素格式
         */
        VIDEO_PIXEL_I420,
        /**
         * BGRA 像素格式
         */
        VIDEO_PIXEL_BGRA,
        /**
         * NV21 像素格式
         */
        VIDEO_PIXEL_NV21,
        /**
         * RGBA 像素格式
         */
        VIDEO_PIXEL_RGBA,
        /**
         * NV12 像素格式
         */
        VIDEO_PIXEL_NV12,
        /**
         * Texture 存储格式, 等同于 GL_TEXTURE_2D
         */
        VIDEO_TEXTURE_2D,
        /**
         * Texture 存储格式, 等同于 GL_TEXTURE_EXTERNAL_OES
         */
        VIDEO_TEXTURE_OES,
        /**
         * NV12 像素格式
         */
        VIDEO_CVPIXEL_NV12,
        /**
         * I420 像素格式
         */
        VIDEO_CVPIXEL_I420,
        /**
         * BGRA 像素格式
         */
        VIDEO_CVPIXEL_BGRA,

        /**
         * Ordinal 11, followed by RGB24 at 12 and H264 at 13.
         */
        VIDEO_PIXEL_I422,

        VIDEO_PIXEL_RGB24,

        VIDEO_PIXEL_H264,
    }


    public enum EGL_CONTEXT_TYPE {
        /**
         * EGL_CONTEXT10
         */
        EGL_CONTEXT10,
        /**
         * EGL_CONTEXT14
         */
        EGL_CONTEXT14,
    }

    /**
     * 裁剪的起始位置。
     */
    public enum CropType {
        /**
         * Ordinal 0; TOP_LEFT is ordinal 1, which is the default stored in corpType.
         */
        BOTTOM_LEFT,
        TOP_LEFT,
    }

    /**
     * 渲染处理类型
     */
    public enum ProgramType {

        /**
         * Ordinal 0; TEXTURE_2D_SRGB, ordinal 1, is the default programType.
         */
        TEXTURE_2D,

        TEXTURE_2D_SRGB,

        TEXTURE_EXT,

        TEXTURE_WATERMARK,

        TEXTURE_YUV,
    }


    /**
     * Carries one video frame plus its render hints; marshall writes the fields in a fixed order
     * that the reader must match field for field.
     */
    static public class CaptureVideoFrame extends ProtocolMessage {

        public VIDEO_BUFFER_TYPE type;
        public VIDEO_PIXEL_FORMAT format;
        public byte[] buffer;
        public int stride;
        public int width;
        public int height;
        public int rotation;

        public EGL_CONTEXT_TYPE eglType;

        public int textureId;

        public byte[] eglContext;

        public long timestamp;

        /**
         * Sent with pushBytes32; its length is not used to fill metadata_size.
         */
        public byte[] metadata_buffer;

        public int metadata_size;

        /**
         * * 视频帧的镜像模式，参考 MIRROR_TYPE 定义。
         */
        public int mirror = MIRROR_TYPE.MIRROR_NONE.ordinal();

        /**
         * 裁剪区域，序列化时乘以 10000 转为整数
         */
        public float cropLeft;
        /**
         * Scaled like cropLeft: 0.25f is sent as 2500.
         */
        public float cropRight;
        public float cropTop;
        public float cropBottom;

        /**
         * PROGRAM TYPE
         */
        public int programType = ProgramType.TEXTURE_2D_SRGB.ordinal();

        /**
         * 裁剪顺序
         */
        public int corpType = CropType.TOP_LEFT.ordinal();

        @Override
        public byte[] marshall() {
            // type, format and eglType must be set before marshall, because calling ordinal() on a
            // null enum throws NullPointerException.
            pushInt(type.ordinal());
            pushInt(format.ordinal());
            pushInt(stride);
            pushInt(width);
            pushInt(height);
            pushInt(rotation);
            pushInt(eglType.ordinal());
            pushInt(textureId);
            // The only 64-bit field in the sequence; every other number goes out through pushInt.
            pushInt64(timestamp);
            // metadata_size is pushed as its own int just before the buffer, so the caller must
            // keep it consistent with metadata_buffer.
            pushInt(metadata_size);
            pushBytes32(metadata_buffer);

            pushInt(mirror);
            // The cast truncates toward zero, so 0.25f becomes 2500 while 0.00009f becomes 0.
            pushInt((int) (cropLeft * 10000));
            pushInt((int) (cropRight * 10000));
            pushInt((int) (cropTop * 10000));
            pushInt((int) (cropBottom * 10000));
            // programType and corpType are pushed as stored, so values outside their enums still
            // go out unchanged.
            pushInt(programType);
            pushInt(corpType);
            // All fields are pushed before the superclass produces the byte array.
            return super.marshall();
        }


    }


}
