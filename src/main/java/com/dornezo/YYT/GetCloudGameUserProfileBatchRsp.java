/*
 * Wraps one list of CloudGameUserProfile at tag 0 and converts it to and from JCE bytes. Parcels
 * carry the same encoding: writeToParcel stores the writeTo output as a byte array, and CREATOR
 * turns it back through readFrom. A static one-element list is kept as the decoder's element
 * template and is shared by all instances.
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

public class GetCloudGameUserProfileBatchRsp extends JceStruct implements Cloneable,Parcelable {

    public java.util.ArrayList<CloudGameUserProfile> vProfile = null;

    /**
     * Sets the list to its null default through the setter, giving an empty instance for readFrom.
     */
    public GetCloudGameUserProfileBatchRsp() {
        setVProfile(vProfile);
    }

    public GetCloudGameUserProfileBatchRsp(java.util.ArrayList<CloudGameUserProfile> vProfile) {
        setVProfile(vProfile);
    }

    /**
     * Fill the object with the contents of the stream.
     *
     **/
    public void readFrom(JceInputStream _is) {
        // The decoder needs one sample element to know the list holds CloudGameUserProfile
        // structs. The sample list is created once and kept for later decodes.
        if(cache_vProfile == null){
            cache_vProfile = new ArrayList<CloudGameUserProfile>();
            CloudGameUserProfile temp = new CloudGameUserProfile();
            cache_vProfile.add(temp);
        }
        // The result replaces vProfile as a whole; the template list itself is not stored in the
        // field.
        this.setVProfile((ArrayList<CloudGameUserProfile>)_is.read(cache_vProfile, 0, false));
    }

    /**
     * Encode the contents to the stream
     *
     **/
    public void writeTo(JceOutputStream output){
        // With a null list nothing is written, so the encoded form is empty and tag 0 is absent on
        // decode.
        if(this.vProfile != null)
            output.write(this.vProfile, 0);
    }

    /**
     * Get a string represetiation of the content
     **/
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vProfile, "vProfile");
    }

    /**
     * Compare whether two objects in terms of contents
     **/
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (_o == null || getClass() != _o.getClass()) {
            return false;
        }
        GetCloudGameUserProfileBatchRsp _t = (GetCloudGameUserProfileBatchRsp)_o;
        // Two responses are equal when their profile lists compare equal through JceUtil.
        return JceUtil.equals(this.vProfile, _t.vProfile);
    }

    /**
     * Get the hash of content
     **/
    public int hashCode() {
        // Even with one field the hash goes through Arrays.hashCode, keeping the same scheme as
        // the other structs.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.vProfile)});
    }

    /**
     * Get the name of the class
     **/
    public String className() {
        // Short name with one package segment. fullClassName returns the complete Java name.
        return "YYT.GetCloudGameUserProfileBatchRsp";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCloudGameUserProfileBatchRsp";
    }

    /**
     * Clone a copy of the content
     **/
    public Object clone() {
        // Delegates to the superclass clone. The class is Cloneable, so the empty catch is not
        // expected to be reached.
        Object _o = null;
        try {
            _o = super.clone();
        } catch(CloneNotSupportedException ex) {
            // impossible
        }
        return _o;
    }

    public java.util.ArrayList<CloudGameUserProfile> getVProfile() {
        return vProfile;
    }

    public void setVProfile(java.util.ArrayList<CloudGameUserProfile> vProfile) {
        this.vProfile = vProfile;
    }

    /**
     * Static element template for readFrom, built on first use.
     */
    static java.util.ArrayList<CloudGameUserProfile> cache_vProfile;
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Serializes with writeTo and writes the bytes as a single array, the form
        // createFromParcel reads.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        dest.writeByteArray(jceOutputStream.toByteArray());
    }
    public static final Parcelable.Creator<GetCloudGameUserProfileBatchRsp> CREATOR = new Parcelable.Creator<GetCloudGameUserProfileBatchRsp>() {
        @Override
        public GetCloudGameUserProfileBatchRsp createFromParcel(Parcel in) {
            // Decodes the byte array from writeToParcel into a new instance through readFrom.
            byte[] bytes = in.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);

            GetCloudGameUserProfileBatchRsp rsp = new GetCloudGameUserProfileBatchRsp();
            rsp.readFrom(jceInputStream);

            return rsp;
        }

        @Override
        public GetCloudGameUserProfileBatchRsp[] newArray(int size) {
            return new GetCloudGameUserProfileBatchRsp[size];
        }
    };
}
