/*
 * Carries two ints, a CloudGameListContext and a list of CloudGameUserMomentListItem, and converts
 * them to and from the JCE binary format and Android parcels. readFrom and writeTo use the same
 * tag numbers, 0 to 3, for iHasMore, tContext, vItem and iAdminType, so any change to one side
 * must be made on the other too. writeToParcel runs writeTo into a byte array, and CREATOR feeds
 * that array back through readFrom, so the parcel form is just the JCE encoding. The static cache
 * fields are built on the first decode and reused as type templates by every later decode of this
 * class.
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

public class GetCloudGameUserMomentListRsp extends JceStruct implements Cloneable,Parcelable{

    public int iHasMore = 0;
    public CloudGameListContext tContext = null;
    public ArrayList<CloudGameUserMomentListItem> vItem = null;
    public int iAdminType = 0;

    /**
     * Passes each field's initializer value back through its setter, so a fresh instance starts
     * with zeros and nulls before readFrom fills it.
     */
    public GetCloudGameUserMomentListRsp() {
        setIHasMore(iHasMore);
        setTContext(tContext);
        setVItem(vItem);
        setIAdminType(iAdminType);
    }

    public GetCloudGameUserMomentListRsp(int iHasMore, CloudGameListContext tContext,ArrayList<CloudGameUserMomentListItem> vItem,int iAdminType) {
        setIHasMore(iHasMore);
        setTContext(tContext);
        setVItem(vItem);
        setIAdminType(iAdminType);
    }

    /**
     * Fill the object with the contents of the stream.
     *
     **/
    public void readFrom(JceInputStream _is) {
        // Each primitive read passes the current field value as the fallback, so a missing
        // optional tag leaves the constructor's value in place (0 on a fresh instance).
        this.setIHasMore(_is.read(this.iHasMore, 0, false));
        // The stream needs a prototype struct to know what to decode at tag 1. One shared instance
        // is created lazily rather than on every call.
        if(cache_tContext == null) {
            cache_tContext = new CloudGameListContext();
        }
        this.setTContext((CloudGameListContext)(_is.read(cache_tContext, 1, false)));
        // A list read needs a sample element to learn the element type, so the cached list holds
        // exactly one placeholder item. It serves as a template for the decoder, not as data of
        // this object.
        if(cache_vItem== null){
            cache_vItem = new ArrayList<CloudGameUserMomentListItem>();
            CloudGameUserMomentListItem tempVoice = new CloudGameUserMomentListItem();
            cache_vItem.add(tempVoice);
        }
        this.setVItem((ArrayList<CloudGameUserMomentListItem>)_is.read(cache_vItem, 2, false));
        this.setIAdminType(_is.read(this.iAdminType, 3, false));
    }

    /**
     * Encode the contents to the stream
     *
     **/
    public void writeTo(JceOutputStream output){
        // The ints are always written. The struct and the list are written only when non-null, so
        // a null field becomes an absent tag on the wire.
        output.write(this.iHasMore, 0);
        if(this.tContext != null)
            output.write(this.tContext, 1);
        if(this.vItem != null){
            output.write(this.vItem,2);
        }
        output.write(this.iAdminType,3);
    }

    /**
     * Get a string represetiation of the content
     **/
    public void display(StringBuilder _os, int _level) {
        // Prints each field with its name at the given indent level, in tag order.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iHasMore, "iHasMore");
        _ds.display(this.tContext, "tContext");
        _ds.display(this.vItem,"vItem");
        _ds.display(this.iAdminType,"iAdminType");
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
        GetCloudGameUserMomentListRsp _t = (GetCloudGameUserMomentListRsp)_o;
        // Compares the same four fields that hashCode hashes, so equal objects also get equal
        // hashes.
        return JceUtil.equals(this.iHasMore, _t.iHasMore)
                && JceUtil.equals(this.tContext, _t.tContext)
                && JceUtil.equals(this.vItem, _t.vItem)
                && JceUtil.equals(this.iAdminType, _t.iAdminType);
    }

    /**
     * Get the hash of content
     **/
    public int hashCode() {
        // Hashes each field with JceUtil and combines the four results with Arrays.hashCode, so
        // field order affects the value.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iHasMore), JceUtil.hashCode(this.tContext),
                JceUtil.hashCode(this.vItem), JceUtil.hashCode(this.iAdminType)});
    }

    /**
     * Get the name of the class
     **/
    public String className() {
        // Returns the name with only the last package segment, while fullClassName below returns
        // the full Java name.
        return "YYT.GetCloudGameUserMomentListRsp";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCloudGameUserMomentListRsp";
    }

    /**
     * Clone a copy of the content
     **/
    public Object clone() {
        // Relies on the superclass clone. Because the class implements Cloneable, the catch branch
        // is not expected to run, and null comes back only if it does.
        Object _o = null;
        try {
            _o = super.clone();
        } catch(CloneNotSupportedException ex) {
            // impossible
        }
        return _o;
    }

    public com.dornezo.YYT.CloudGameListContext getTContext() {
        return tContext;
    }

    public void setTContext(com.dornezo.YYT.CloudGameListContext tContext) {
        this.tContext = tContext;
    }

    public ArrayList<CloudGameUserMomentListItem> getVItem() {
        return vItem;
    }

    public void setVItem(ArrayList<CloudGameUserMomentListItem> vItem) {
        this.vItem = vItem;
    }

    public int getIAdminType() {
        return iAdminType;
    }

    public void setIAdminType(int iAdminType) {
        this.iAdminType = iAdminType;
    }

    public int getIHasMore() {
        return iHasMore;
    }

    public void setIHasMore(int iHasMore) {
        this.iHasMore = iHasMore;
    }

    public static final Parcelable.Creator<GetCloudGameUserMomentListRsp> CREATOR = new Parcelable.Creator<GetCloudGameUserMomentListRsp>() {
        @Override
        public GetCloudGameUserMomentListRsp createFromParcel(Parcel in) {
            // Reads the single byte array that writeToParcel stored, wraps it in a JceInputStream
            // and decodes it into a new instance, so the two methods must stay symmetric.
            byte[] bytes = in.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();

            jceInputStream.warp(bytes);
            GetCloudGameUserMomentListRsp rsp = new GetCloudGameUserMomentListRsp();
            rsp.readFrom(jceInputStream);
            return rsp;
        }

        @Override
        public GetCloudGameUserMomentListRsp[] newArray(int size) {
            return new GetCloudGameUserMomentListRsp[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes with writeTo and stores the bytes as one array, which is the exact form
        // createFromParcel expects.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        dest.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Shared decode templates filled lazily by readFrom and reused by every instance of this
     * class.
     */
    static ArrayList<CloudGameUserMomentListItem> cache_vItem;
    static CloudGameListContext cache_tContext;
}
