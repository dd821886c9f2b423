/*
 * Holds one saved set of client controls for a game as nine fields, one of them a list of
 * CGClientGameControl entries, and converts it to and from the JCE tagged binary format. writeTo
 * emits the fields under tags 0 to 8 and readFrom reads the same tags back in the same order, so
 * the two methods must keep their tag numbers in step. Android parcels do not use JCE here; the
 * whole object goes through Java serialization instead. equals and hashCode cover all nine fields,
 * and the control list is compared element by element.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class CGClientControlsConfig extends JceStruct implements Serializable,Cloneable,Parcelable{
    
    /**
     * Primitive fields such as this one are always written by writeTo, even when zero. Only the
     * reference fields of this class are skipped when null.
     */
    public long lConfigId = 0L;

    public long getLConfigId() {
        return lConfigId;
    }

    public void setLConfigId(long value) {
        this.lConfigId = value;
    }

    public String sGameId = "";

    public String getSGameId() {
        return sGameId;
    }

    public void setSGameId(String value) {
        this.sGameId = value;
    }

    public String sGameStageId = "";

    public String getSGameStageId() {
        return sGameStageId;
    }

    public void setSGameStageId(String value) {
        this.sGameStageId = value;
    }

    public int iConfigType = 0;

    public int getIConfigType() {
        return iConfigType;
    }

    public void setIConfigType(int value) {
        this.iConfigType = value;
    }

    public String sConfigName = "";

    public String getSConfigName() {
        return sConfigName;
    }

    public void setSConfigName(String value) {
        this.sConfigName = value;
    }

    public int iEditorVersion = 0;

    public int getIEditorVersion() {
        return iEditorVersion;
    }

    public void setIEditorVersion(int value) {
        this.iEditorVersion = value;
    }

    /**
     * Starts null, so a fresh instance writes no tag 6 at all. After readFrom it holds the list
     * the stream decoded for tag 6.
     */
    public ArrayList<CGClientGameControl> vControl = null;

    public ArrayList<CGClientGameControl> getVControl() {
        return vControl;
    }

    public void setVControl(ArrayList<CGClientGameControl> value) {
        this.vControl = value;
    }

    public int iAdminConfig = 0;

    public int getIAdminConfig() {
        return iAdminConfig;
    }

    public void setIAdminConfig(int value) {
        this.iAdminConfig = value;
    }

    public int iDefaultConfig = 0;

    public int getIDefaultConfig() {
        return iDefaultConfig;
    }

    public void setIDefaultConfig(int value) {
        this.iDefaultConfig = value;
    }

    /**
     * Each setter receives the field's own initializer value, so the instance ends with lConfigId
     * 0, empty strings, zero ints and a null control list.
     */
    public CGClientControlsConfig() {
        setLConfigId(0L);
        setSGameId(sGameId);
        setSGameStageId(sGameStageId);
        setIConfigType(iConfigType);
        setSConfigName(sConfigName);
        setIEditorVersion(iEditorVersion);
        setVControl(vControl);
        setIAdminConfig(iAdminConfig);
        setIDefaultConfig(iDefaultConfig);
    }

    /**
     * Stores every argument as given, with the list kept by reference. If a string or the list is
     * null, writeTo leaves it out of the encoded output.
     */
    public CGClientControlsConfig(long lConfigId, String sGameId, String sGameStageId, int iConfigType, String sConfigName, int iEditorVersion, ArrayList<CGClientGameControl> vControl, int iAdminConfig, int iDefaultConfig) {
        setLConfigId(lConfigId);
        setSGameId(sGameId);
        setSGameStageId(sGameStageId);
        setIConfigType(iConfigType);
        setSConfigName(sConfigName);
        setIEditorVersion(iEditorVersion);
        setVControl(vControl);
        setIAdminConfig(iAdminConfig);
        setIDefaultConfig(iDefaultConfig);
    }

    public String className() {
        return "YYT.CGClientControlsConfig";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CGClientControlsConfig";
    }

    /**
     * Uses super.clone for the copy. If that throws CloneNotSupportedException, the exception is
     * ignored and null is returned, so callers cannot assume a non-null result.
     */
    public Object clone() {
        Object o = null;

        try {
            o = (CGClientControlsConfig) super.clone();
        } catch (CloneNotSupportedException ignored) {
        }

        return o;
    }

    /**
     * Compares fields in declaration order and stops at the first difference. Boxing each
     * primitive and calling equals gives the same answer as == for long and int values.
     */
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        
        CGClientControlsConfig other = (CGClientControlsConfig)obj;

                if (!Long.valueOf(this.lConfigId).equals(other.lConfigId)) {
                    return false;
                }

                if (!Objects.equals(this.sGameId, other.sGameId)) {
                    return false;
                }

                if (!Objects.equals(this.sGameStageId, other.sGameStageId)) {
                    return false;
                }

                if (!Integer.valueOf(this.iConfigType).equals(other.iConfigType)) {
                    return false;
                }

                if (!Objects.equals(this.sConfigName, other.sConfigName)) {
                    return false;
                }

                if (!Integer.valueOf(this.iEditorVersion).equals(other.iEditorVersion)) {
                    return false;
                }

                // ArrayList equality walks both lists in order and calls
                // CGClientGameControl.equals on each pair. Two configs therefore match only if
                // their controls match position by position, and two null lists also count as
                // equal.
                if (!Objects.equals(this.vControl, other.vControl)) {
                    return false;
                }

                if (!Integer.valueOf(this.iAdminConfig).equals(other.iAdminConfig)) {
                    return false;
                }

                if (!Integer.valueOf(this.iDefaultConfig).equals(other.iDefaultConfig)) {
                    return false;
                }

        return true;
    }

    /**
     * Hashes exactly the fields equals compares, so equal configs hash alike. For example,
     * lConfigId 1 contributes 1, because Long.hashCode XORs the high and low 32 bits.
     * Arrays.hashCode then folds the nine values as 31 * running + next, starting from 1.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[] {  Long.valueOf(this.lConfigId).hashCode(), 
                                           Objects.hashCode(this.sGameId), 
                                           Objects.hashCode(this.sGameStageId), 
                                           Integer.valueOf(this.iConfigType).hashCode(), 
                                           Objects.hashCode(this.sConfigName), 
                                           Integer.valueOf(this.iEditorVersion).hashCode(), 
                                           Objects.hashCode(this.vControl), 
                                           Integer.valueOf(this.iAdminConfig).hashCode(), 
                                           Integer.valueOf(this.iDefaultConfig).hashCode() });
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the object through Java serialization rather than JCE, so every object reachable
        // from vControl must be Serializable. CGClientGameControl declares that interface.
        dest.writeSerializable(this);
    }

    public static final Parcelable.Creator<CGClientControlsConfig> CREATOR = new Parcelable.Creator<CGClientControlsConfig>() {
                                                   @Override
                                                   public CGClientControlsConfig createFromParcel(Parcel source) {
                                                       // Reads back the Serializable that writeToParcel
                                                       // stored and casts it. A parcel holding a different
                                                       // type fails here with ClassCastException.
                                                       return (CGClientControlsConfig) source.readSerializable();
                                                   }

                                                   @Override
                                                   public CGClientControlsConfig[] newArray(int size) {
                                                       return new CGClientControlsConfig[size];
                                                   }
                                               };

    @Override
    public void writeTo(JceOutputStream _os) {
        // Tags 0 to 8 follow field declaration order and must match readFrom. A null reference
        // field is omitted rather than written as empty.
        _os.write(lConfigId, 0);
        if (sGameId != null) {
            _os.write(sGameId, 1);
        }
        if (sGameStageId != null) {
            _os.write(sGameStageId, 2);
        }
        _os.write(iConfigType, 3);
        if (sConfigName != null) {
            _os.write(sConfigName, 4);
        }
        _os.write(iEditorVersion, 5);
        if (vControl != null) {
            _os.write(vControl, 6);
        }
        _os.write(iAdminConfig, 7);
        _os.write(iDefaultConfig, 8);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each optional read passes the current field value as the fallback for a missing
        // primitive tag. For example, a stream without tag 5 keeps iEditorVersion at whatever it
        // held before.
        setLConfigId(_is.read(lConfigId, 0, false));
        setSGameId(_is.readString(1, false));
        setSGameStageId(_is.readString(2, false));
        setIConfigType(_is.read(iConfigType, 3, false));
        setSConfigName(_is.readString(4, false));
        setIEditorVersion(_is.read(iEditorVersion, 5, false));
        // This static one-element template tells the stream which element type to decode for tag
        // 6. It is built on the first readFrom of any instance and then shared by all instances.
        if (cache_vControl == null) {
            cache_vControl = new ArrayList<CGClientGameControl>();
            cache_vControl.add(new CGClientGameControl());
        }
        setVControl((ArrayList<CGClientGameControl>) _is.read(cache_vControl, 6, false));
        setIAdminConfig(_is.read(iAdminConfig, 7, false));
        setIDefaultConfig(_is.read(iDefaultConfig, 8, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Appends every field with its name to the builder at the given indent level, in tag
        // order.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lConfigId, "lConfigId");
        _ds.display(sGameId, "sGameId");
        _ds.display(sGameStageId, "sGameStageId");
        _ds.display(iConfigType, "iConfigType");
        _ds.display(sConfigName, "sConfigName");
        _ds.display(iEditorVersion, "iEditorVersion");
        _ds.display(vControl, "vControl");
        _ds.display(iAdminConfig, "iAdminConfig");
        _ds.display(iDefaultConfig, "iDefaultConfig");
    }

    /**
     * Used only as the type template passed to the stream in readFrom.
     */
    static ArrayList<CGClientGameControl> cache_vControl;
}
