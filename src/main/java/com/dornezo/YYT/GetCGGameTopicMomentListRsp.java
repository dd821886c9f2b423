/*
 * Holds a reply with one page of moment list items, a has-more flag, a list context, an admin type
 * and a total count, and converts it to and from JCE binary form. writeTo and readFrom use the
 * same tag numbers, 0 to 4, one per field in declaration order, so the two methods must change
 * together to stay compatible. The static cache fields are shared by every instance and built on
 * the first readFrom, where they serve as decode prototypes. Android parceling reuses the same JCE
 * bytes: writeToParcel encodes with writeTo, and CREATOR decodes into a new instance with
 * readFrom.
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

public class GetCGGameTopicMomentListRsp extends JceStruct implements Cloneable, Parcelable
{
    public int iHasMore = 0;

    public CloudGameListContext tContext = null;

    public ArrayList<CloudGameMomentListItem> vItem = null;

    public int iAdminType = 0;

    public long lTotalCount = 0L;

    /**
     * Each setter gets the field's own initial value, so the defaults stay as they are: numbers at
     * zero and the context and item list null.
     */
    public GetCGGameTopicMomentListRsp() {
        setIHasMore(this.iHasMore);
        setTContext(this.tContext);
        setVItem(this.vItem);
        setIAdminType(this.iAdminType);
        setLTotalCount(this.lTotalCount);
    }

    public GetCGGameTopicMomentListRsp(int iHasMore, CloudGameListContext tContext, ArrayList<CloudGameMomentListItem> vItem, int iAdminType, long lTotalCount) {
        setIHasMore(iHasMore);
        setTContext(tContext);
        setVItem(vItem);
        setIAdminType(iAdminType);
        setLTotalCount(lTotalCount);
    }

    /**
     * Two replies are equal only when they are exactly the same class and all five fields match
     * through JceUtil.equals, so an instance of a subclass never equals an instance of this class.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        GetCGGameTopicMomentListRsp tempGetCGGameTopicMomentListRsp = (GetCGGameTopicMomentListRsp)object ;
        return (JceUtil.equals(this.iHasMore, tempGetCGGameTopicMomentListRsp.iHasMore)
                && JceUtil.equals(this.tContext, tempGetCGGameTopicMomentListRsp.tContext)
                && JceUtil.equals(this.vItem, tempGetCGGameTopicMomentListRsp.vItem)
                && JceUtil.equals(this.iAdminType, tempGetCGGameTopicMomentListRsp.iAdminType)
                && JceUtil.equals(this.lTotalCount, tempGetCGGameTopicMomentListRsp.lTotalCount));

    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCGGameTopicMomentListRsp";
    }

    public String className() {
        return "YYT.GetCGGameTopicMomentListRsp";
    }

    public int getIAdminType() {
        return this.iAdminType;
    }

    public int getIHasMore() {
        return this.iHasMore;
    }

    public long getLTotalCount() {
        return this.lTotalCount;
    }

    public CloudGameListContext getTContext() {
        return this.tContext;
    }

    public ArrayList<CloudGameMomentListItem> getVItem() {
        return this.vItem;
    }

    /**
     * Hashes the same five fields that equals compares, in the same order, so equal replies give
     * equal hashes; result is still 0 where it is used as the first index.
     */
    @Override
    public int hashCode() {
        int result = 0;
        int[] hashes = new int[5];
        hashes[result] = JceUtil.hashCode(this.iHasMore);
        hashes[1] = JceUtil.hashCode(this.tContext);
        hashes[2] = JceUtil.hashCode(this.vItem);
        hashes[3] = JceUtil.hashCode(this.iAdminType);
        hashes[4] = JceUtil.hashCode(this.lTotalCount);
        result = Arrays.hashCode(hashes);
        return result;
    }

    /**
     * Every tag is read as optional. The current field value or the cached prototype is passed in
     * with each tag, and the tag numbers here must match those used in writeTo.
     */
    public void readFrom(JceInputStream JCEIntputstream) {
        setIHasMore((int)JCEIntputstream.read(this.iHasMore, 0, false));
        // The prototype is made once and kept in a static field, so later reads by any instance
        // reuse it.
        if (cache_tContext == null) {
            cache_tContext = new CloudGameListContext();
        }
        setTContext((CloudGameListContext)JCEIntputstream.read(cache_tContext, 1, false));
        if (cache_vItem == null) {
            // the single prototype element tells the stream which element type to decode
            cache_vItem = new ArrayList();
            CloudGameMomentListItem tempCloudGameMomentListItem0  = new CloudGameMomentListItem();
            cache_vItem.add(tempCloudGameMomentListItem0);
        }
        setVItem((ArrayList<CloudGameMomentListItem>)JCEIntputstream.read(cache_vItem, 2, false));
        setIAdminType((int)JCEIntputstream.read(this.iAdminType, 3, false));
        setLTotalCount((long)JCEIntputstream.read(this.lTotalCount, 4, false));
    }

    public void setIAdminType(int iAdminType) {
        this.iAdminType = iAdminType;
    }

    public void setIHasMore(int iHasMore) {
        this.iHasMore = iHasMore;
    }

    public void setLTotalCount(long lTotalCount) {
        this.lTotalCount = lTotalCount;
    }

    public void setTContext(CloudGameListContext tContext) {
        this.tContext = tContext;
    }

    public void setVItem(ArrayList<CloudGameMomentListItem> vItem) {
        this.vItem = vItem;
    }

    /**
     * Object.clone copies field references, so the clone shares its context and item list with
     * this object. Because the class implements Cloneable, the catch path should not be reached,
     * and null is returned only if it is.
     */
    public Object clone() {

        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {

        }
        return null;
    }

    /**
     * The three numbers are always written, while a null context or list is left out. A default
     * reply therefore writes only tags 0, 3 and 4.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iHasMore, 0);
        if (this.tContext != null) {
            _os.write(this.tContext, 1);
        }
        if (this.vItem != null) {
            _os.write(this.vItem, 2);
        }
        _os.write(this.iAdminType, 3);
        _os.write(this.lTotalCount, 4);
    }
    static CloudGameListContext cache_tContext;
    static ArrayList<CloudGameMomentListItem> cache_vItem;
    public static final Parcelable.Creator<GetCGGameTopicMomentListRsp> CREATOR;
    /**
     * Appends each field with its name to builder at the given indent level, in tag order.
     */
    public void display(StringBuilder builder, int level)
    {
        JceDisplayer jceDisplayer = new JceDisplayer(builder, level);
        jceDisplayer.display(this.iHasMore, "iHasMore");
        jceDisplayer.display(this.tContext, "tContext");
        jceDisplayer.display(this.vItem, "vItem");
        jceDisplayer.display(this.iAdminType, "iAdminType");
        jceDisplayer.display(this.lTotalCount, "lTotalCount");
    }


    /**
     * Returns 0 because the parcel holds only a byte array and no file descriptors.
     */
    public int describeContents()
    {
        return 0;
    }

    /**
     * Encodes the whole reply with writeTo and stores it as one byte array; flags is not used.
     * createFromParcel must read it back with createByteArray, which is the matching call.
     */
    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream stream = new JceOutputStream();
        writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }
    static
    {
        CREATOR = new Parcelable.Creator()
        {
            // Rebuilds a reply by handing the parcel's byte array to a fresh stream through warp
            // and then filling a new default instance through readFrom.
            public GetCGGameTopicMomentListRsp createFromParcel(Parcel parcel)
            {
                byte[] bytes = parcel.createByteArray();
                JceInputStream stream = new JceInputStream();
                stream.warp(bytes);
                GetCGGameTopicMomentListRsp result = new GetCGGameTopicMomentListRsp();
                result.readFrom(stream);
                return result;
            }

            // Returns an array of the given size in which every slot is null.
            public GetCGGameTopicMomentListRsp[] newArray(int size)
            {
                return new GetCGGameTopicMomentListRsp[size];
            }
        };
    }
}
