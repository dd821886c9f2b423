package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Objects;

/**
 * One on-screen control: its key code, its size and its centre, stored as percentages or ratios.
 * It can hold nested vSubControls, so a control can form a tree, and parceling and equality
 * recurse through that tree.
 */
public class CGClientGameControl implements Serializable,Cloneable,Parcelable{
    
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
     * A control can list itself or an ancestor in this list. A cycle like that makes equals and
     * hashCode recurse until the stack overflows. Serialization tolerates cycles.
     */
    public ArrayList<CGClientGameControl> vSubControls = null;

    public ArrayList<CGClientGameControl> getVSubControls() {
        return vSubControls;
    }

    public void setVSubControls(ArrayList<CGClientGameControl> value) {
        this.vSubControls = value;
    }

    /**
     * Null by default. The map's own equals decides equality, which for the standard Map types
     * ignores entry order.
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
     * Each setter gets the field's current initial value, so all numbers stay 0, the texts stay
     * empty, and vSubControls and mExtraData stay null.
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
     * Takes the list and map references as given without copying them, so the caller and this
     * object share them afterwards. No ranges are checked: the percentage and ratio floats accept
     * any value, including negatives and NaN.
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
     * Shallow copy. vSubControls and mExtraData are the same instances in the original and the
     * clone, so a change to either shows up in both.
     */
    public Object clone() {
        Object o = null;

        try {
            o = (CGClientGameControl) super.clone();
        } catch (CloneNotSupportedException ignored) {
        }

        return o;
    }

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

                // Float.equals compares bit patterns, not values. So NaN equals NaN, while 0.0f
                // and -0.0f are not equal even though 0.0f == -0.0f is true. The hash below uses
                // the same bits, which keeps the two consistent.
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

                // Compares nested controls recursively and in order, so one differing field
                // anywhere in the subtree makes the whole control unequal.
                if (!Objects.equals(this.vSubControls, other.vSubControls)) {
                    return false;
                }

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

    public int hashCode() {
        // Hashes the same eighteen fields that equals checks. A float contributes
        // Float.floatToIntBits, so 1.0f adds 0x3F800000. Arrays.hashCode then combines the values
        // as 31 * acc + element, starting from 1. Changing any field of an object already in a
        // HashSet or HashMap leaves it stuck in the wrong bucket.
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

    public byte[] toByteArray() {
        return new byte[0];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Uses Java serialization for the whole subtree, including every sub-control and the
        // extra-data map. The map's concrete type must be Serializable for the write to succeed.
        dest.writeSerializable(this);
    }

    public static final Parcelable.Creator<CGClientGameControl> CREATOR = new Parcelable.Creator<CGClientGameControl>() {
                                                   @Override
                                                   public CGClientGameControl createFromParcel(Parcel source) {
                                                       // Builds a fresh deep copy from the parcel. The
                                                       // result is a new tree that shares nothing with the
                                                       // writer.
                                                       return (CGClientGameControl) source.readSerializable();
                                                   }

                                                   @Override
                                                   public CGClientGameControl[] newArray(int size) {
                                                       return new CGClientGameControl[size];
                                                   }
                                               };
}
