/*
 * Parcelable Jce struct carrying one action string, by default "fig_common_problem". Parcel
 * transport wraps the Jce encoding: writeToParcel serialises through writeTo into a byte array,
 * and CREATOR rebuilds an instance and fills it with readFrom, so both directions use tag 0 for
 * the action.
 */
package com.torletra.cloudgame.home.router;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * 常见问题
 */
public class CommonProblem extends JceStruct implements Cloneable,Parcelable {

    public String action = "fig_common_problem";

    /**
     * Re-sets the same default the field initializer already holds, so a plain instance starts
     * with that action.
     */
    public CommonProblem() {
        this.setAction("fig_common_problem");
    }

    public CommonProblem(String action) {
        this.setAction(action);
    }

    public String getAction() {
        return this.action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String className() {
        return "FIGAction.CommonProblem";
    }

    public String fullClassName() {
        return "com.duowan.FIGAction.CommonProblem";
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a subclass instance never equals a CommonProblem, even
        // with the same action.
        if (o == null || getClass() != o.getClass()) return false;

        CommonProblem that = (CommonProblem) o;

        return JceUtil.equals(this.action, that.action);
    }

    /**
     * Arrays.hashCode over one element gives 31 plus the action hash; for example, an action hash
     * of 5 yields 36.
     */
    @Override
    public int hashCode() {
        int[] result = {JceUtil.hashCode(this.action)};
        return Arrays.hashCode(result);
    }

    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream oos = new JceOutputStream();
        writeTo(oos);
        dest.writeByteArray(oos.toByteArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads back the byte array writeToParcel wrote and decodes it into a freshly constructed
     * instance.
     */
    public static final Parcelable.Creator<CommonProblem> CREATOR = new Parcelable.Creator<CommonProblem>() {
        @Override
        public CommonProblem createFromParcel(Parcel source) {
            byte[] bts = source.createByteArray();
            JceInputStream iis = new JceInputStream();
            iis.warp(bts);
            CommonProblem obj = new CommonProblem();
            obj.readFrom(iis);
            return obj;
        }

        @Override
        public CommonProblem[] newArray(int size) {
            return new CommonProblem[size];
        }
    };

    /**
     * If super.clone throws CloneNotSupportedException, the exception is swallowed and null is
     * returned.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            // ignore error
        }
        return o;
    }

    /**
     * A null action writes nothing, so the encoded bytes then hold no tag 0.
     */
    @Override
    public void writeTo(JceOutputStream os) {
        if (this.action != null) {
            os.write(this.action, 0);
        }

    }

    /**
     * The false argument marks tag 0 as optional when reading.
     */
    @Override
    public void readFrom(JceInputStream is) {
        this.setAction(is.readString(0, false));
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.action, "action");
    }

}
