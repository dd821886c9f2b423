/*
 * Describes one task entry as a JCE struct with tags 0 to 10, also usable as a Parcelable. Its
 * fields are an id, a type, a description head and tail, current and total progress, a state, an
 * award item list, an order string, a template id and an award type. Identity is narrower than
 * content: equals, hashCode and compareTo look only at iTaskType and sTaskId, so a sorted list
 * orders by type, then by id. Parcel transport writes the JCE bytes as one array and reads them
 * back with readFrom, so writeTo and readFrom must stay in step on tag numbers.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class CGTaskInfo extends JceStruct implements Comparable<CGTaskInfo>, Cloneable, Parcelable {
    public CGTaskInfo() {
        // sTaskId gets an explicit empty string, while the other setters reassign their own
        // initializer values. A new task therefore starts with empty strings, zero numbers and a
        // null award list.
        setSTaskId("");
        setITaskType(iTaskType);
        setSDescHead(this.sDescHead);
        setSDescTail(this.sDescTail);
        setICurrent(this.iCurrent);
        setITotal(this.iTotal);
        setIState(this.iState);
        setVAward(this.vAward);
        setSOrder(this.sOrder);
        setITemplateId(this.iTemplateId);
        setIAwardType(this.iAwardType);
    }

    public static final Parcelable.Creator<CGTaskInfo> CREATOR = new Parcelable.Creator<CGTaskInfo>() {
        public CGTaskInfo createFromParcel(Parcel _os) {
            final byte[] _b = _os.createByteArray();
            final JceInputStream _is = new JceInputStream();
            _is.warp(_b);
            CGTaskInfo _jce = new CGTaskInfo();
            _jce.readFrom(_is);
            return _jce;
        }

        public CGTaskInfo[] newArray(int size) {
            return new CGTaskInfo[size];
        }
    };

    public void setSTaskId(String sTaskId) {
        this.sTaskId = sTaskId;
    }

    public void setITaskType(int iTaskType) {
        this.iTaskType = iTaskType;
    }

    public void setSDescHead(String sDescHead) {
        this.sDescHead = sDescHead;
    }

    public void setSDescTail(String sDescTail) {
        this.sDescTail = sDescTail;
    }

    public void setICurrent(int iCurrent) {
        this.iCurrent = iCurrent;
    }

    public void setITotal(int iTotal) {
        this.iTotal = iTotal;
    }

    public void setIState(int iState) {
        this.iState = iState;
    }

    public void setVAward(ArrayList<CloudGameItem> vAward) {
        this.vAward = vAward;
    }

    public void setSOrder(String sOrder) {
        this.sOrder = sOrder;
    }

    public void setITemplateId(int iTemplateId) {
        this.iTemplateId = iTemplateId;
    }

    public void setIAwardType(int iAwardType) {
        this.iAwardType = iAwardType;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // If super.clone throws CloneNotSupportedException, the exception is swallowed and
            // null is returned.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public String sTaskId = "";
    public int iTaskType = 0;
    public String sDescHead = "";
    public String sDescTail = "";
    public int iCurrent = 0;
    public int iTotal = 0;
    public int iState = 0;
    public ArrayList<CloudGameItem> vAward = null;
    public String sOrder = "";
    public int iTemplateId = 0;
    public int iAwardType = 0;

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (null == o || CGTaskInfo.class != o.getClass())
            return false;
        CGTaskInfo t = (CGTaskInfo) o;
        // Only type and id are compared, so two entries for the same task with different progress
        // or awards count as equal.
        return (JceUtil.equals(iTaskType, t.iTaskType) && JceUtil.equals(sTaskId, t.sTaskId));
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iTaskType), JceUtil.hashCode(sTaskId)});
    }

    /**
     * Orders by iTaskType first and uses sTaskId only to break ties. For example, type 1 with id
     * "b" sorts before type 2 with id "a", because res[0] is already non-zero. The method returns
     * 0 only when both parts compare as 0.
     */
    public int compareTo(CGTaskInfo t) {
        int ret = 0;
        int[] res = new int[2];
        res[0] = JceUtil.compareTo(iTaskType, t.iTaskType);
        res[1] = JceUtil.compareTo(sTaskId, t.sTaskId);
        for (int i = 0; i < 2; i++) {
            if (res[i] != 0)
                return res[i];
        }
        return ret;
    }

    public void readFrom(JceInputStream _is) {
        this.setSTaskId(_is.readString(0, false));
        // Each int read passes the current field as fallback, so a missing tag leaves the
        // constructor default of 0.
        this.setITaskType(_is.read(this.iTaskType, 1, false));
        this.setSDescHead(_is.readString(2, false));
        this.setSDescTail(_is.readString(3, false));
        this.setICurrent(_is.read(this.iCurrent, 4, false));
        this.setITotal(_is.read(this.iTotal, 5, false));
        this.setIState(_is.read(this.iState, 6, false));
        // defaultAwards is built once and shared statically. Its single sample CloudGameItem gives
        // the reader the element type of the list at tag 7.
        if (null == defaultAwards) {
            defaultAwards = new ArrayList<CloudGameItem>();
            CloudGameItem every$vAward = new CloudGameItem();
            defaultAwards.add(every$vAward);
        }
        this.setVAward((ArrayList<CloudGameItem>) _is.read(defaultAwards, 7, false));
        this.setSOrder(_is.readString(8, false));
        this.setITemplateId(_is.read(this.iTemplateId, 9, false));
        this.setIAwardType(_is.read(this.iAwardType, 10, false));
    }

    public void writeTo(JceOutputStream _os) {
        // Strings and the award list are written only when non-null, while the five ints are
        // always written. A default task, for example, encodes tags 0 to 6 and 8 to 10, and skips
        // 7 because vAward is null.
        if (sTaskId != null) {
            _os.write(sTaskId, 0);
        }
        _os.write(iTaskType, 1);
        if (sDescHead != null) {
            _os.write(sDescHead, 2);
        }
        if (sDescTail != null) {
            _os.write(sDescTail, 3);
        }
        _os.write(iCurrent, 4);
        _os.write(iTotal, 5);
        _os.write(iState, 6);
        if (vAward != null) {
            _os.write(vAward, 7);
        }
        if (sOrder != null) {
            _os.write(sOrder, 8);
        }
        _os.write(iTemplateId, 9);
        _os.write(iAwardType, 10);
    }

    public void display(StringBuilder _os, int _level) {
        // Emits all eleven fields in tag order, including those outside equals, so debug text
        // shows the full task state.
        JceDisplayer jd = new JceDisplayer(_os, _level);
        jd.display(sTaskId, "sTaskId");
        jd.display(iTaskType, "iTaskType");
        jd.display(sDescHead, "sDescHead");
        jd.display(sDescTail, "sDescTail");
        jd.display(iCurrent, "iCurrent");
        jd.display(iTotal, "iTotal");
        jd.display(iState, "iState");
        jd.display(vAward, "vAward");
        jd.display(sOrder, "sOrder");
        jd.display(iTemplateId, "iTemplateId");
        jd.display(iAwardType, "iAwardType");
    }

    public static ArrayList<CloudGameItem> defaultAwards;

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        final JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        final byte[] _b = _os.toByteArray();
        out.writeByteArray(_b);
    }
}
