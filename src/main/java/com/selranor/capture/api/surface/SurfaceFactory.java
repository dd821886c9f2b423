/*
 * Maps an int surface type to a new ISurface: type 1 yields EmptySurfaceTexture, and type 0 or any
 * other value yields SurfaceTextureImpl.
 */
package com.selranor.capture.api.surface;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 文 件 名: SurfaceFactory
 */
public class SurfaceFactory {
    /**
     * Source retention only documents the allowed ints; nothing checks them at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SurfaceType {
        int SurfaceTextureImpl = 0;
        int EmptySurfaceTexture = 1;

    }

    /**
     * 按类型创建表面源
     *
     * @param type 表面类型
     * @return 表面源
     */
    public static ISurface createSurface(@SurfaceType int type) {
        switch (type) {
            case SurfaceType.SurfaceTextureImpl:
                return new SurfaceTextureImpl();
            case SurfaceType.EmptySurfaceTexture:
                return new EmptySurfaceTexture();
            default:
                return new SurfaceTextureImpl();
        }

    }
}
