package com.torletra.sm.model;

import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Surface;

/**
 * A surface one process hands another to draw a presentation in: the surface, its size, the
 * layout shown on it and the extras passed along.
 */
public class HSurfaceModel implements Parcelable {
    public Surface surface;
    /** Layout id of the content the presentation shows. */
    public int content;
    public int width;
    public int height;
    public String id;
    public Bundle extras;

    public HSurfaceModel(SurfaceTexture texture, int content, int width, int height, String id, Bundle extras) {
        this.surface = new Surface(texture);
        this.content = content;
        this.width = width;
        this.height = height;
        this.id = id;
        this.extras = extras;
    }

    protected HSurfaceModel(Parcel in) {
        surface = in.readParcelable(Surface.class.getClassLoader());
        content = in.readInt();
        width = in.readInt();
        height = in.readInt();
        id = in.readString();
        extras = in.readBundle(HSurfaceModel.class.getClassLoader());
    }

    public static final Creator<HSurfaceModel> CREATOR = new Creator<HSurfaceModel>() {
        @Override
        public HSurfaceModel createFromParcel(Parcel in) {
            return new HSurfaceModel(in);
        }

        @Override
        public HSurfaceModel[] newArray(int size) {
            return new HSurfaceModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(surface, flags);
        dest.writeInt(content);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(id);
        dest.writeBundle(extras);
    }

    @Override
    public String toString() {
        return "HSurfaceModel{id=" + id + ", " + width + "x" + height + ", content=" + content + '}';
    }
}
