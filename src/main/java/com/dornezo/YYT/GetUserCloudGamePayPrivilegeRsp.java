/*
 * Response carrying a list of UserCloudGamePayPrivilege entries under JCE tag 0, and moving it
 * through Parcels as one JCE byte array. readFrom decodes the list by handing the stream a static
 * template list that holds one sample element, so the stream knows the element type. writeTo
 * writes the list only when it is non-null, so a null list and an empty list encode differently.
 * CREATOR builds a new instance and fills it through readFrom.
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

public class GetUserCloudGamePayPrivilegeRsp extends JceStruct implements Cloneable, Parcelable {

    /**
     * Null by default; writeTo then leaves tag 0 out, while an empty list is still written as a
     * zero-length list.
     */
    public ArrayList<UserCloudGamePayPrivilege> vPayPrivilege = null;
    public GetUserCloudGamePayPrivilegeRsp() {
        setVPayPrivilege(null);
    }

    public String className() {
        return "YYT.GetUserCloudGamePayPrivilegeRsp";
    }

    /**
     * Shallow copy: the clone shares the same ArrayList, so changes to the list show in both
     * objects.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void display(StringBuilder sb, int l) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, l);
        jceDisplayer.display(vPayPrivilege, "vPayPrivilege");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()){
            return false;
        }
        GetUserCloudGamePayPrivilegeRsp obj = (GetUserCloudGamePayPrivilegeRsp) o;
        return JceUtil.equals(vPayPrivilege, obj.vPayPrivilege);
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetUserCloudGamePayPrivilegeRsp";
    }

    public ArrayList<UserCloudGamePayPrivilege> getVPayPrivilege() {
        return vPayPrivilege;
    }

    /**
     * Static template list, shared by all instances, that tells the stream what list type to
     * decode.
     */
    static ArrayList<UserCloudGamePayPrivilege> cache_vPayPrivilege;

    public int hashCode() {
        Object[] oa = {JceUtil.hashCode(vPayPrivilege)};
        return Arrays.hashCode(oa);
    }

    public void readFrom(JceInputStream jceInputStream) {


        // The template gets exactly one element because the stream takes the element type from the
        // list's contents; with no element it would have no type to decode into.
        if (cache_vPayPrivilege == null) {
            cache_vPayPrivilege = new ArrayList();

            UserCloudGamePayPrivilege new_var = new UserCloudGamePayPrivilege();
            cache_vPayPrivilege.add(new_var);
        }
        // Raw ArrayList cast: the decoded list is stored unchecked as
        // ArrayList<UserCloudGamePayPrivilege>.
        setVPayPrivilege((ArrayList) jceInputStream.read(cache_vPayPrivilege, 0, false));
    }

    public void setVPayPrivilege(ArrayList<UserCloudGamePayPrivilege> vPayPrivilege) {
        this.vPayPrivilege = vPayPrivilege;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Non-null lists are written whole under tag 0, including an empty one.
        if (null != vPayPrivilege) {
            jceOutputStream.write(vPayPrivilege, 0);
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
    public static final Creator<GetUserCloudGamePayPrivilegeRsp> CREATOR = new Creator<GetUserCloudGamePayPrivilegeRsp>() {
        public GetUserCloudGamePayPrivilegeRsp createFromParcel(Parcel source) {
            byte[] buf = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(buf);
            GetUserCloudGamePayPrivilegeRsp jceObj = new GetUserCloudGamePayPrivilegeRsp();
            jceObj.readFrom(jceInputStream);
            return jceObj;
        }

        public GetUserCloudGamePayPrivilegeRsp[] newArray(int size) {
            return new GetUserCloudGamePayPrivilegeRsp[size];
        }
    };

    /**
     * Stores the caller's list reference as is; later changes the caller makes to that list show
     * here.
     */
    public GetUserCloudGamePayPrivilegeRsp(ArrayList<UserCloudGamePayPrivilege> vPayPrivilege) {
        setVPayPrivilege(vPayPrivilege);
    }
}
