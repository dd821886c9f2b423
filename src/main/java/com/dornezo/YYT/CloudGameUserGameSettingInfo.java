/*
 * Carries nine user settings for a cloud game session, seven ints and two floats, and every field
 * starts at -1. writeTo writes all nine to JCE tags 0 through 8 in declaration order. readFrom
 * reads the same tags, and each read falls back to the field's current value. Parcel transport
 * goes through Java serialization via writeToParcel and CREATOR, and display prints each field by
 * name. equals and hashCode cover all nine fields and compare the two floats with Float.equals.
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

/**
 * Every field starts at -1 rather than 0, and nothing here treats -1 specially: writeTo sends it
 * and equals compares it like any other value.
 */
public class CloudGameUserGameSettingInfo extends JceStruct implements Serializable, Cloneable, Parcelable
{
    //int32_t 鼠标移动模式
    public int iMouseMoveMode = -1;
    //int32_t 鼠标点击模式
    public int iMouseClickMode = -1;
    //float 虚拟按键透明度
    public float fControlAlpha = -1;
    //float 鼠标移动灵敏度
    public float fMouseSensitivity = -1;
    //int32_t 软键盘输入设置
    public int iInputKeyboard = -1;
    //int32_t 按键震动反馈
    public int iKeyShake = -1;
    //int32_t 视频质量设置
    public int iVideoQualitySetting = -1;
    //int32_t 显示延迟
    public int iDisplayDelay = -1;
    //int32_t 视频缩放设置
    public int iVideoScale = -1;




    public int getIMouseMoveMode() {
        return iMouseMoveMode;
    }

    public void setIMouseMoveMode(int iMouseMoveMode) {
        this.iMouseMoveMode = iMouseMoveMode;
    }

    public int getIMouseClickMode() {
        return iMouseClickMode;
    }

    public void setIMouseClickMode(int iMouseClickMode) {
        this.iMouseClickMode = iMouseClickMode;
    }

    public float getFControlAlpha() {
        return fControlAlpha;
    }

    public void setFControlAlpha(float fControlAlpha) {
        this.fControlAlpha = fControlAlpha;
    }

    public float getFMouseSensitivity() {
        return fMouseSensitivity;
    }

    public void setFMouseSensitivity(float fMouseSensitivity) {
        this.fMouseSensitivity = fMouseSensitivity;
    }

    public int getIInputKeyboard() {
        return iInputKeyboard;
    }

    public void setIInputKeyboard(int iInputKeyboard) {
        this.iInputKeyboard = iInputKeyboard;
    }

    public int getIKeyShake() {
        return iKeyShake;
    }

    public void setIKeyShake(int iKeyShake) {
        this.iKeyShake = iKeyShake;
    }

    public int getIVideoQualitySetting() {
        return iVideoQualitySetting;
    }

    public void setIVideoQualitySetting(int iVideoQualitySetting) {
        this.iVideoQualitySetting = iVideoQualitySetting;
    }

    public int getIDisplayDelay() {
        return iDisplayDelay;
    }

    public void setIDisplayDelay(int iDisplayDelay) {
        this.iDisplayDelay = iDisplayDelay;
    }

    public int getIVideoScale() {
        return iVideoScale;
    }

    public void setIVideoScale(int iVideoScale) {
        this.iVideoScale = iVideoScale;
    }





    /**
     * Each field's -1 initializer goes back through its own setter, so a fresh instance holds -1
     * everywhere; the two floats hold -1.0f.
     */
    public CloudGameUserGameSettingInfo() {
        setIMouseMoveMode(iMouseMoveMode);
        setIMouseClickMode(iMouseClickMode);
        setFControlAlpha(fControlAlpha);
        setFMouseSensitivity(fMouseSensitivity);
        setIInputKeyboard(iInputKeyboard);
        setIKeyShake(iKeyShake);
        setIVideoQualitySetting(iVideoQualitySetting);
        setIDisplayDelay(iDisplayDelay);
        setIVideoScale(iVideoScale);
    }

    /**
     * Parameters come in the same order as tags 0 to 8. Values are stored unchecked, so any int or
     * float is accepted, including NaN or a negative alpha.
     */
    public CloudGameUserGameSettingInfo(int iMouseMoveMode,int iMouseClickMode,float fControlAlpha,float fMouseSensitivity,int iInputKeyboard,int iKeyShake,int iVideoQualitySetting,int iDisplayDelay,int iVideoScale) {
        setIMouseMoveMode(iMouseMoveMode);
        setIMouseClickMode(iMouseClickMode);
        setFControlAlpha(fControlAlpha);
        setFMouseSensitivity(fMouseSensitivity);
        setIInputKeyboard(iInputKeyboard);
        setIKeyShake(iKeyShake);
        setIVideoQualitySetting(iVideoQualitySetting);
        setIDisplayDelay(iDisplayDelay);
        setIVideoScale(iVideoScale);
    }

    public String className() {
        return  "YYT.CloudGameUserGameSettingInfo";
    }

    public String fullClassName(){
        return  "com.dornezo.YYT.CloudGameUserGameSettingInfo";
    }

    /**
     * If super.clone throws CloneNotSupportedException, this returns null instead of propagating
     * the exception.
     */
    @Override
    public Object clone() {
        Object cloned = null;
        try {
            cloned = super.clone();
        }
        catch (CloneNotSupportedException ignored) {
        }
        return cloned;
    }

    @Override
    public boolean equals(Object object)
    {
        if (this == object) {
            return true;
        }
        if(object == null) {
            return false;
        }
        if(this.getClass() != object.getClass()) {
            return false;
        }


        CloudGameUserGameSettingInfo body = (CloudGameUserGameSettingInfo) object;

        // Boxing the value and calling equals gives the same result as == for ints. The float
        // checks below are the only ones where the two differ.
        if (!Integer.valueOf(this.iMouseMoveMode).equals(body.iMouseMoveMode)){
            return false;
        }

        if (!Integer.valueOf(this.iMouseClickMode).equals(body.iMouseClickMode)){
            return false;
        }

        // Float.equals compares bit patterns, so two NaN values count as equal while 0.0f and
        // -0.0f do not, unlike ==. hashCode uses the same float hashing, so the two methods stay
        // consistent.
        if (!Float.valueOf(this.fControlAlpha).equals(body.fControlAlpha)){
            return false;
        }

        if (!Float.valueOf(this.fMouseSensitivity).equals(body.fMouseSensitivity)){
            return false;
        }

        if (!Integer.valueOf(this.iInputKeyboard).equals(body.iInputKeyboard)){
            return false;
        }

        if (!Integer.valueOf(this.iKeyShake).equals(body.iKeyShake)){
            return false;
        }

        if (!Integer.valueOf(this.iVideoQualitySetting).equals(body.iVideoQualitySetting)){
            return false;
        }

        if (!Integer.valueOf(this.iDisplayDelay).equals(body.iDisplayDelay)){
            return false;
        }

        if (!Integer.valueOf(this.iVideoScale).equals(body.iVideoScale)){
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Nine hashes are folded by Arrays.hashCode. Integer -1 hashes to -1, and Float.hashCode
        // uses the raw bits, so -1.0f contributes 0xBF800000, which is -1082130432.
        int[] hashcodes = new int[9];
        int index = 0;

        hashcodes[index++] = Integer.valueOf(this.iMouseMoveMode).hashCode();
        hashcodes[index++] = Integer.valueOf(this.iMouseClickMode).hashCode();
        hashcodes[index++] = Float.valueOf(this.fControlAlpha).hashCode();
        hashcodes[index++] = Float.valueOf(this.fMouseSensitivity).hashCode();
        hashcodes[index++] = Integer.valueOf(this.iInputKeyboard).hashCode();
        hashcodes[index++] = Integer.valueOf(this.iKeyShake).hashCode();
        hashcodes[index++] = Integer.valueOf(this.iVideoQualitySetting).hashCode();
        hashcodes[index++] = Integer.valueOf(this.iDisplayDelay).hashCode();
        hashcodes[index++] = Integer.valueOf(this.iVideoScale).hashCode();

        return Arrays.hashCode(hashcodes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The object goes through Java serialization as a whole. All nine fields are primitives,
        // so nothing beyond this object is written.
        out.writeSerializable(this);
    }

    public static final Creator<CloudGameUserGameSettingInfo> CREATOR = new Creator<CloudGameUserGameSettingInfo>() {
        @Override
        public CloudGameUserGameSettingInfo createFromParcel(Parcel source) {
            return (CloudGameUserGameSettingInfo) source.readSerializable();
        }

        @Override
        public CloudGameUserGameSettingInfo[] newArray(int size) {
            return new CloudGameUserGameSettingInfo[size];
        }
    };

    @Override
    public void writeTo(JceOutputStream _os) {
        // Every field is a primitive, so no tag is ever skipped: all nine are written on each
        // call, -1 values included.
        _os.write(iMouseMoveMode, 0);
        _os.write(iMouseClickMode, 1);
        _os.write(fControlAlpha, 2);
        _os.write(fMouseSensitivity, 3);
        _os.write(iInputKeyboard, 4);
        _os.write(iKeyShake, 5);
        _os.write(iVideoQualitySetting, 6);
        _os.write(iDisplayDelay, 7);
        _os.write(iVideoScale, 8);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each read passes the current field value as its default, with required false. On a fresh
        // instance, a stream without tag 7 leaves iDisplayDelay at -1; on a reused instance, the
        // field keeps its earlier value.
        setIMouseMoveMode(_is.read(iMouseMoveMode, 0, false));
        setIMouseClickMode(_is.read(iMouseClickMode, 1, false));
        // Java picks the float overload of read from the type of the default argument, which is
        // the float field itself.
        setFControlAlpha(_is.read(fControlAlpha, 2, false));
        setFMouseSensitivity(_is.read(fMouseSensitivity, 3, false));
        setIInputKeyboard(_is.read(iInputKeyboard, 4, false));
        setIKeyShake(_is.read(iKeyShake, 5, false));
        setIVideoQualitySetting(_is.read(iVideoQualitySetting, 6, false));
        setIDisplayDelay(_is.read(iDisplayDelay, 7, false));
        setIVideoScale(_is.read(iVideoScale, 8, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Prints the fields in tag order, each with its name, at the nesting depth given by
        // _level.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iMouseMoveMode, "iMouseMoveMode");
        _ds.display(iMouseClickMode, "iMouseClickMode");
        _ds.display(fControlAlpha, "fControlAlpha");
        _ds.display(fMouseSensitivity, "fMouseSensitivity");
        _ds.display(iInputKeyboard, "iInputKeyboard");
        _ds.display(iKeyShake, "iKeyShake");
        _ds.display(iVideoQualitySetting, "iVideoQualitySetting");
        _ds.display(iDisplayDelay, "iDisplayDelay");
        _ds.display(iVideoScale, "iVideoScale");
    }
}
