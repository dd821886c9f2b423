/*
 * Carries two integers, an archive result and a game trail value, as JCE tags 0 and 1, and also
 * crosses Android parcels through Java serialization. writeTo always writes both tags. readFrom
 * reads both back as optional, keeping the current value for any missing tag. Equality and hashing
 * compare both integers.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.io.Serializable;
import java.util.Arrays;

public class ChooseArchiveResponse extends JceStruct implements Serializable, Cloneable, Parcelable {
    public int archiveResult;

	public int gameTrail;
    public String className() {
        return "YYT.ChooseArchiveResponse";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.ChooseArchiveResponse";
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = (ChooseArchiveResponse)super.clone();
        } catch(CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ChooseArchiveResponse other = (ChooseArchiveResponse) o;
        return archiveResult == other.archiveResult
                && gameTrail == other.gameTrail;
    }

    @Override
    public int hashCode() {
        // Computes 961 + 31 * archiveResult + gameTrail, wrapping on int overflow; for result 1
        // and trail 2 that gives 994.
        return Arrays.hashCode(new int[]{archiveResult, gameTrail});
    }

    // Byte serialization is not supported; always empty.

    public static final Creator<ChooseArchiveResponse> CREATOR = new Creator<ChooseArchiveResponse>() {
        @Override
        public ChooseArchiveResponse createFromParcel(Parcel source) {
            return (ChooseArchiveResponse) source.readSerializable();
        }

        @Override
        public ChooseArchiveResponse[] newArray(int size) {
            return new ChooseArchiveResponse[size];
        }
    };

    /**
     * Both fields end at 0: archiveResult through its setter and gameTrail by direct assignment.
     */
    public ChooseArchiveResponse() {
        archiveResult = 0;
		setArchiveResult(archiveResult);
		gameTrail = 0;
    };

    public ChooseArchiveResponse(int _archiveResult,
			int _gameTrail) {
        // Each field is assigned and then passed through its setter, so any logic added to a
        // setter also runs at construction.
        archiveResult = _archiveResult;
		setArchiveResult(archiveResult);
		gameTrail = _gameTrail;
		setGameTrail(gameTrail);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }


    public int getArchiveResult() {
        return archiveResult;
    }

	public void setArchiveResult(int archiveResult) {
        this.archiveResult = archiveResult;
    }

	public void setGameTrail(int gameTrail) {
        this.gameTrail = gameTrail;
    }

    /**
     * These tag numbers must match readFrom. Both ints are written even when they are zero.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(archiveResult, 0);
        _os.write(gameTrail, 1);
    }

    /**
     * Passing the current value means a missing optional tag leaves that field unchanged, so
     * reading into a fresh instance yields 0 for it.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        setArchiveResult(_is.read(archiveResult, 0, false));
        setGameTrail(_is.read(gameTrail, 1, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(archiveResult, "archiveResult");
        _ds.display(gameTrail, "gameTrail");
    }
}
