/*
 * Holds three integer settings for a game, a control type and two configuration ids, and converts
 * them to and from JCE bytes at tags 0, 1 and 2. All three are primitives, so writeTo always emits
 * every tag and there is no null case. writeToParcel and CREATOR carry those same bytes through
 * Android parcels, and readFrom fills a newly built instance. equals and hashCode both cover
 * exactly the three fields.
 */
package com.dornezo.CloudGame;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GameConfiguration extends JceStruct implements Cloneable, Parcelable
{
    static int cache_iCurrentControlType;

    /**
     * Each field already holds 0 from its initializer before this body runs, so the default object
     * is all zeros.
     */
    public GameConfiguration() {
        setICurrentControlType(0);
        setIConfigId(iConfigId);
        setIGamePadConfigId(iGamePadConfigId);
    }

    public GameConfiguration(int iCurrentControlType, int iConfigId, int iGamePadConfigId) {
        setICurrentControlType(iCurrentControlType);
        setIConfigId(iConfigId);
        setIGamePadConfigId(iGamePadConfigId);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // These tag numbers must match the ones in readFrom; changing only one side would make
        // decoded values land in the wrong field or go missing.
        _os.write(iCurrentControlType, 0);
        _os.write(iConfigId, 1);
        _os.write(iGamePadConfigId, 2);
    }

    public int iCurrentControlType = 0;

    public int getICurrentControlType() {
        return iCurrentControlType;
    }

    public void setICurrentControlType(int iCurrentControlType) {
        this.iCurrentControlType = iCurrentControlType;
    }

    public int iConfigId = 0;

    public int getIConfigId() {
        return iConfigId;
    }

    public void setIConfigId(int iConfigId) {
        this.iConfigId = iConfigId;
    }

    public int iGamePadConfigId = 0;

    public int getIGamePadConfigId() {
        return iGamePadConfigId;
    }

    public void setIGamePadConfigId(int iGamePadConfigId) {
        this.iGamePadConfigId = iGamePadConfigId;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each read passes the field's current value along with its tag and the optional flag; on
        // a default instance that current value is 0.
        this.setICurrentControlType(_is.read(this.iCurrentControlType, 0, false));
        this.setIConfigId(_is.read(this.iConfigId, 1, false));
        this.setIGamePadConfigId(_is.read(this.iGamePadConfigId, 2, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iCurrentControlType, "iCurrentControlType");
        _ds.display(iConfigId, "iConfigId");
        _ds.display(iGamePadConfigId, "iGamePadConfigId");
    }

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null ||
                getClass() != o.getClass())
            return false;
        GameConfiguration t = (GameConfiguration) o;
        return (
                JceUtil.equals(this.iCurrentControlType, t.iCurrentControlType) &&
                        JceUtil.equals(this.iConfigId, t.iConfigId) &&
                        JceUtil.equals(this.iGamePadConfigId, t.iGamePadConfigId));
    }

    /**
     * With per-field hashes a, b and c, Arrays.hashCode yields ((31+a)*31+b)*31+c, which is 29791
     * + 961a + 31b + c, so each field carries a different weight.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iCurrentControlType), JceUtil.hashCode(this.iConfigId),
                JceUtil.hashCode(this.iGamePadConfigId)});
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        }
        catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * className drops the com.dornezo package prefix that fullClassName keeps.
     */
    public String className() {
        return "CloudGame.GameConfiguration";
    }

    public String fullClassName() {
        return "com.dornezo.CloudGame.GameConfiguration";
    }

    @Override
    public int describeContents() {
        // Returning 0 tells Android the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        dest.writeByteArray(_os.toByteArray());
    }

    public static final Parcelable.Creator<GameConfiguration> CREATOR = new Parcelable.Creator<GameConfiguration>()
    {
        @Override
        public GameConfiguration createFromParcel(Parcel p) {
            // createByteArray must pair with the writeByteArray call in writeToParcel; warp then
            // points the input stream at those bytes before decoding.
            byte []_b = p.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_b);
            GameConfiguration _clss = new GameConfiguration();
            _clss.readFrom(_is);
            return _clss;
        }
        @Override
        public GameConfiguration[] newArray(int size) {
            return new GameConfiguration[size];
        }
    };
}
