/*
 * Describes one control as eighteen JCE fields: int codes, four floats, two strings, a nested list
 * of child controls of this same class, and a String-to-String map. writeTo and readFrom encode
 * and decode these fields under tags 0 to 17. The child list makes the format recursive, because
 * decoding tag 13 decodes each child with this same readFrom. equals and hashCode span all
 * eighteen fields and recurse into the children. Parcelling uses Java serialization of the whole
 * tree rather than JCE.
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
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class CGClientGameControl extends JceStruct implements Serializable,Cloneable,Parcelable{
    
    public int iKeyCode = 0;

    public int getIKeyCode() {
        return iKeyCode;
    }

    public void setIKeyCode(int value) {
        this.iKeyCode = value;
    }

    public int iIcon = 0;

    public int getIIcon() {
        return iIcon;
    }

    public void setIIcon(int value) {
        this.iIcon = value;
    }

    /**
     * The four float fields use tags 2 to 5. equals compares them with Float.equals, which differs
     * from == for NaN and signed zero.
     */
    public float fAspectRatio = 0F;

    public float getFAspectRatio() {
        return fAspectRatio;
    }

    public void setFAspectRatio(float value) {
        this.fAspectRatio = value;
    }

    public float fHeightPercent = 0F;

    public float getFHeightPercent() {
        return fHeightPercent;
    }

    public void setFHeightPercent(float value) {
        this.fHeightPercent = value;
    }

    public float fCenterXPercent = 0F;

    public float getFCenterXPercent() {
        return fCenterXPercent;
    }

    public void setFCenterXPercent(float value) {
        this.fCenterXPercent = value;
    }

    public float fCenterYPercent = 0F;

    public float getFCenterYPercent() {
        return fCenterYPercent;
    }

    public void setFCenterYPercent(float value) {
        this.fCenterYPercent = value;
    }

    public String sDefaultText = "";

    public String getSDefaultText() {
        return sDefaultText;
    }

    public void setSDefaultText(String value) {
        this.sDefaultText = value;
    }

    public String sDisplayText = "";

    public String getSDisplayText() {
        return sDisplayText;
    }

    public void setSDisplayText(String value) {
        this.sDisplayText = value;
    }

    public int iControlType = 0;

    public int getIControlType() {
        return iControlType;
    }

    public void setIControlType(int value) {
        this.iControlType = value;
    }

    public int iMouseType = 0;

    public int getIMouseType() {
        return iMouseType;
    }

    public void setIMouseType(int value) {
        this.iMouseType = value;
    }

    public int iJoystickType = 0;

    public int getIJoystickType() {
        return iJoystickType;
    }

    public void setIJoystickType(int value) {
        this.iJoystickType = value;
    }

    public int iGamepadType = 0;

    public int getIGamepadType() {
        return iGamepadType;
    }

    public void setIGamepadType(int value) {
        this.iGamepadType = value;
    }

    public int iPressedAction = 0;

    public int getIPressedAction() {
        return iPressedAction;
    }

    public void setIPressedAction(int value) {
        this.iPressedAction = value;
    }

    /**
     * Children use this same class, so controls can form a tree of any depth. Null means no
     * children, and then no tag 13 is written.
     */
    public ArrayList<CGClientGameControl> vSubControls = null;

    public ArrayList<CGClientGameControl> getVSubControls() {
        return vSubControls;
    }

    public void setVSubControls(ArrayList<CGClientGameControl> value) {
        this.vSubControls = value;
    }

    /**
     * Any map stored here must be Serializable for writeToParcel to succeed, because the whole
     * object goes through Java serialization. When this field is null, tag 14 is left out of the
     * encoding.
     */
    public Map<String, String> mExtraData = null;

    public Map<String, String> getMExtraData() {
        return mExtraData;
    }

    public void setMExtraData(Map<String, String> value) {
        this.mExtraData = value;
    }

    public int iComboClickMode = 0;

    public int getIComboClickMode() {
        return iComboClickMode;
    }

    public void setIComboClickMode(int value) {
        this.iComboClickMode = value;
    }

    public int iPreEventDelay = 0;

    public int getIPreEventDelay() {
        return iPreEventDelay;
    }

    public void setIPreEventDelay(int value) {
        this.iPreEventDelay = value;
    }

    public int iHalfScreenMode = 0;

    public int getIHalfScreenMode() {
        return iHalfScreenMode;
    }

    public void setIHalfScreenMode(int value) {
        this.iHalfScreenMode = value;
    }

    /**
     * Passes each field's initializer back through its setter. The result is zero numbers, empty
     * texts, and null children and extra data.
     */
    public CGClientGameControl() {
        setIKeyCode(0);
        setIIcon(iIcon);
        setFAspectRatio(fAspectRatio);
        setFHeightPercent(fHeightPercent);
        setFCenterXPercent(fCenterXPercent);
        setFCenterYPercent(fCenterYPercent);
        setSDefaultText(sDefaultText);
        setSDisplayText(sDisplayText);
        setIControlType(iControlType);
        setIMouseType(iMouseType);
        setIJoystickType(iJoystickType);
        setIGamepadType(iGamepadType);
        setIPressedAction(iPressedAction);
        setVSubControls(vSubControls);
        setMExtraData(mExtraData);
        setIComboClickMode(iComboClickMode);
        setIPreEventDelay(iPreEventDelay);
        setIHalfScreenMode(iHalfScreenMode);
    }

    /**
     * Takes all eighteen values in tag order and stores them unchanged. The list and the map are
     * kept by reference, not copied, so later changes by the caller show through.
     */
    public CGClientGameControl(int iKeyCode, int iIcon, float fAspectRatio, float fHeightPercent, float fCenterXPercent, float fCenterYPercent, String sDefaultText, String sDisplayText, int iControlType, int iMouseType, int iJoystickType, int iGamepadType, int iPressedAction, ArrayList<CGClientGameControl> vSubControls, Map<String, String> mExtraData, int iComboClickMode, int iPreEventDelay, int iHalfScreenMode) {
        setIKeyCode(iKeyCode);
        setIIcon(iIcon);
        setFAspectRatio(fAspectRatio);
        setFHeightPercent(fHeightPercent);
        setFCenterXPercent(fCenterXPercent);
        setFCenterYPercent(fCenterYPercent);
        setSDefaultText(sDefaultText);
        setSDisplayText(sDisplayText);
        setIControlType(iControlType);
        setIMouseType(iMouseType);
        setIJoystickType(iJoystickType);
        setIGamepadType(iGamepadType);
        setIPressedAction(iPressedAction);
        setVSubControls(vSubControls);
        setMExtraData(mExtraData);
        setIComboClickMode(iComboClickMode);
        setIPreEventDelay(iPreEventDelay);
        setIHalfScreenMode(iHalfScreenMode);
    }

    public String className() {
        return "YYT.CGClientGameControl";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CGClientGameControl";
    }

    /**
     * Returns null rather than throwing when super.clone raises CloneNotSupportedException.
     */
    public Object clone() {
        Object o = null;

        try {
            o = (CGClientGameControl) super.clone();
        } catch (CloneNotSupportedException ignored) {
        }

        return o;
    }

    /**
     * Requires an exact class match, so a subclass instance never equals a plain
     * CGClientGameControl. Then it checks each field in declaration order and returns false at the
     * first mismatch.
     */
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        
        CGClientGameControl other = (CGClientGameControl)obj;

                if (!Integer.valueOf(this.iKeyCode).equals(other.iKeyCode)) {
                    return false;
                }

                if (!Integer.valueOf(this.iIcon).equals(other.iIcon)) {
                    return false;
                }

                // Float.equals compares bit patterns. So 0.0F and -0.0F count as different, while
                // two NaN values count as equal, which is the reverse of ==.
                if (!Float.valueOf(this.fAspectRatio).equals(other.fAspectRatio)) {
                    return false;
                }

                if (!Float.valueOf(this.fHeightPercent).equals(other.fHeightPercent)) {
                    return false;
                }

                if (!Float.valueOf(this.fCenterXPercent).equals(other.fCenterXPercent)) {
                    return false;
                }

                if (!Float.valueOf(this.fCenterYPercent).equals(other.fCenterYPercent)) {
                    return false;
                }

                if (!Objects.equals(this.sDefaultText, other.sDefaultText)) {
                    return false;
                }

                if (!Objects.equals(this.sDisplayText, other.sDisplayText)) {
                    return false;
                }

                if (!Integer.valueOf(this.iControlType).equals(other.iControlType)) {
                    return false;
                }

                if (!Integer.valueOf(this.iMouseType).equals(other.iMouseType)) {
                    return false;
                }

                if (!Integer.valueOf(this.iJoystickType).equals(other.iJoystickType)) {
                    return false;
                }

                if (!Integer.valueOf(this.iGamepadType).equals(other.iGamepadType)) {
                    return false;
                }

                if (!Integer.valueOf(this.iPressedAction).equals(other.iPressedAction)) {
                    return false;
                }

                // List equality calls this same method on each pair of children. Comparing two
                // trees therefore visits nodes depth first until a difference is found or every
                // node matches.
                if (!Objects.equals(this.vSubControls, other.vSubControls)) {
                    return false;
                }

                // Map equality ignores insertion order; it compares the key sets and the value
                // stored under each key.
                if (!Objects.equals(this.mExtraData, other.mExtraData)) {
                    return false;
                }

                if (!Integer.valueOf(this.iComboClickMode).equals(other.iComboClickMode)) {
                    return false;
                }

                if (!Integer.valueOf(this.iPreEventDelay).equals(other.iPreEventDelay)) {
                    return false;
                }

                if (!Integer.valueOf(this.iHalfScreenMode).equals(other.iHalfScreenMode)) {
                    return false;
                }

        return true;
    }

    /**
     * Combines the eighteen field hashes with Arrays.hashCode, field for field with equals.
     * Float.hashCode is built from the same bit pattern Float.equals compares, so 0.0F and -0.0F
     * hash differently, just as they compare unequal. Child controls are hashed recursively
     * through the list's own hashCode, so a deep tree costs a full traversal.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[] {  Integer.valueOf(this.iKeyCode).hashCode(), 
                                           Integer.valueOf(this.iIcon).hashCode(), 
                                           Float.valueOf(this.fAspectRatio).hashCode(), 
                                           Float.valueOf(this.fHeightPercent).hashCode(), 
                                           Float.valueOf(this.fCenterXPercent).hashCode(), 
                                           Float.valueOf(this.fCenterYPercent).hashCode(), 
                                           Objects.hashCode(this.sDefaultText), 
                                           Objects.hashCode(this.sDisplayText), 
                                           Integer.valueOf(this.iControlType).hashCode(), 
                                           Integer.valueOf(this.iMouseType).hashCode(), 
                                           Integer.valueOf(this.iJoystickType).hashCode(), 
                                           Integer.valueOf(this.iGamepadType).hashCode(), 
                                           Integer.valueOf(this.iPressedAction).hashCode(), 
                                           Objects.hashCode(this.vSubControls), 
                                           Objects.hashCode(this.mExtraData), 
                                           Integer.valueOf(this.iComboClickMode).hashCode(), 
                                           Integer.valueOf(this.iPreEventDelay).hashCode(), 
                                           Integer.valueOf(this.iHalfScreenMode).hashCode() });
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Serializes the whole tree, including every child control and the extra-data map, in one
        // call.
        dest.writeSerializable(this);
    }

    public static final Parcelable.Creator<CGClientGameControl> CREATOR = new Parcelable.Creator<CGClientGameControl>() {
                                                   @Override
                                                   public CGClientGameControl createFromParcel(Parcel source) {
                                                       // Casts the deserialized object back; its child list
                                                       // and map are the deserialized copies, not the
                                                       // sender's objects.
                                                       return (CGClientGameControl) source.readSerializable();
                                                   }

                                                   @Override
                                                   public CGClientGameControl[] newArray(int size) {
                                                       return new CGClientGameControl[size];
                                                   }
                                               };

    @Override
    public void writeTo(JceOutputStream _os) {
        // Tags 0 to 17 must match readFrom one for one. The four reference fields (tags 6, 7, 13
        // and 14) are skipped when null, while ints and floats are always written, zero included.
        _os.write(iKeyCode, 0);
        _os.write(iIcon, 1);
        _os.write(fAspectRatio, 2);
        _os.write(fHeightPercent, 3);
        _os.write(fCenterXPercent, 4);
        _os.write(fCenterYPercent, 5);
        if (sDefaultText != null) {
            _os.write(sDefaultText, 6);
        }
        if (sDisplayText != null) {
            _os.write(sDisplayText, 7);
        }
        _os.write(iControlType, 8);
        _os.write(iMouseType, 9);
        _os.write(iJoystickType, 10);
        _os.write(iGamepadType, 11);
        _os.write(iPressedAction, 12);
        if (vSubControls != null) {
            _os.write(vSubControls, 13);
        }
        if (mExtraData != null) {
            _os.write(mExtraData, 14);
        }
        _os.write(iComboClickMode, 15);
        _os.write(iPreEventDelay, 16);
        _os.write(iHalfScreenMode, 17);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Passing the current value as the fallback means a missing primitive tag keeps whatever
        // this instance already held. After the no-argument constructor, that value is zero.
        setIKeyCode(_is.read(iKeyCode, 0, false));
        setIIcon(_is.read(iIcon, 1, false));
        setFAspectRatio(_is.read(fAspectRatio, 2, false));
        setFHeightPercent(_is.read(fHeightPercent, 3, false));
        setFCenterXPercent(_is.read(fCenterXPercent, 4, false));
        setFCenterYPercent(_is.read(fCenterYPercent, 5, false));
        setSDefaultText(_is.readString(6, false));
        setSDisplayText(_is.readString(7, false));
        setIControlType(_is.read(iControlType, 8, false));
        setIMouseType(_is.read(iMouseType, 9, false));
        setIJoystickType(_is.read(iJoystickType, 10, false));
        setIGamepadType(_is.read(iGamepadType, 11, false));
        setIPressedAction(_is.read(iPressedAction, 12, false));
        // The one-element template tells the stream that tag 13 holds CGClientGameControl values.
        // Its element comes from the no-argument constructor, which never reads, so building the
        // template does not recurse.
        if (cache_vSubControls == null) {
            cache_vSubControls = new ArrayList<CGClientGameControl>();
            cache_vSubControls.add(new CGClientGameControl());
        }
        setVSubControls((ArrayList<CGClientGameControl>) _is.read(cache_vSubControls, 13, false));
        // The single String entry tells the stream to decode tag 14 with String keys and String
        // values. Like the list template, it is static, built on the first readFrom and shared by
        // every instance.
        if (cache_mExtraData == null) {
            cache_mExtraData = new HashMap<String, String>();
            cache_mExtraData.put("", "");
        }
        setMExtraData((Map<String, String>) _is.read(cache_mExtraData, 14, false));
        setIComboClickMode(_is.read(iComboClickMode, 15, false));
        setIPreEventDelay(_is.read(iPreEventDelay, 16, false));
        setIHalfScreenMode(_is.read(iHalfScreenMode, 17, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Lists every field with its label in tag order. The child list and the map are handed to
        // the displayer as whole values at the given level.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iKeyCode, "iKeyCode");
        _ds.display(iIcon, "iIcon");
        _ds.display(fAspectRatio, "fAspectRatio");
        _ds.display(fHeightPercent, "fHeightPercent");
        _ds.display(fCenterXPercent, "fCenterXPercent");
        _ds.display(fCenterYPercent, "fCenterYPercent");
        _ds.display(sDefaultText, "sDefaultText");
        _ds.display(sDisplayText, "sDisplayText");
        _ds.display(iControlType, "iControlType");
        _ds.display(iMouseType, "iMouseType");
        _ds.display(iJoystickType, "iJoystickType");
        _ds.display(iGamepadType, "iGamepadType");
        _ds.display(iPressedAction, "iPressedAction");
        _ds.display(vSubControls, "vSubControls");
        _ds.display(mExtraData, "mExtraData");
        _ds.display(iComboClickMode, "iComboClickMode");
        _ds.display(iPreEventDelay, "iPreEventDelay");
        _ds.display(iHalfScreenMode, "iHalfScreenMode");
    }

    /**
     * Static decoding templates, null until the first readFrom call on any instance of this class.
     */
    static ArrayList<CGClientGameControl> cache_vSubControls;
    static Map<String, String> cache_mExtraData;
}
