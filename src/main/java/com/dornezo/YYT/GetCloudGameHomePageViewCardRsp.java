/*
 * Holds a response made of a list of view cards, a has-more flag and a list context struct, and
 * encodes it as tagged JCE data at tags 0 to 2. writeTo and readFrom share that layout, and the
 * Parcelable methods move the same bytes through a Parcel. Static prototypes, one of which is a
 * one-element card list, tell readFrom the list element type and the context struct type. equals
 * and hashCode cover all three fields.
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

public class GetCloudGameHomePageViewCardRsp extends JceStruct implements Cloneable, Parcelable {
    public ArrayList<CloudGameViewCard> vViewCard = null;
    public int iHasMore = 0;
    public CloudGameViewCardListContext tContext = null;

    /**
     * Sends the initializers through the setters, so a default response has a null card list, a
     * has-more flag of 0 and a null context.
     */
    public GetCloudGameHomePageViewCardRsp() {
        setVViewCard(this.vViewCard);
        setIHasMore(this.iHasMore);
        setTContext(this.tContext);
    }

    public GetCloudGameHomePageViewCardRsp(ArrayList<CloudGameViewCard> vViewCard, int iHasMore, CloudGameViewCardListContext tContext) {
        setVViewCard(vViewCard);
        setIHasMore(iHasMore);
        setTContext(tContext);
    }

    public void setVViewCard(ArrayList<CloudGameViewCard> vViewCard) {
        this.vViewCard = vViewCard;
    }

    public ArrayList<CloudGameViewCard> getVViewCard() {
        return this.vViewCard;
    }

    public void setIHasMore(int iHasMore) {
        this.iHasMore = iHasMore;
    }

    public int getIHasMore() {
        return this.iHasMore;
    }

    public void setTContext(CloudGameViewCardListContext tContext) {
        this.tContext = tContext;
    }

    public CloudGameViewCardListContext getTContext() {
        return this.tContext;
    }

    /**
     * Returns the superclass clone, or null when cloning is refused.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Demands the exact same runtime class, so subclass instances never equal this type.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetCloudGameHomePageViewCardRsp t = (GetCloudGameHomePageViewCardRsp) o;
        if (JceUtil.equals(this.vViewCard, t.vViewCard) && JceUtil.equals(this.iHasMore, t.iHasMore) && JceUtil.equals(this.tContext, t.tContext)) {
            return true;
        }
        return false;
    }

    /**
     * Hashes the same three fields that equals compares, so equal responses hash alike.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.vViewCard), JceUtil.hashCode(this.iHasMore), JceUtil.hashCode(this.tContext)});
    }

    public void writeTo(JceOutputStream _os) {
        // A null card list writes no tag 0, but an empty list is not null and is still written.
        // The has-more flag is always written.
        if (this.vViewCard != null) {
            _os.write(this.vViewCard, 0);
        }
        _os.write(this.iHasMore, 1);
        if (this.tContext != null) {
            _os.write((JceStruct) this.tContext, 2);
        }
    }

    /**
     * Created when the class loads and shared by every instance. After the first readFrom it holds
     * one default card, which the stream uses as the element template for each decoded entry.
     */
    static ArrayList<CloudGameViewCard> cache_vViewCard = new ArrayList<>();
    static CloudGameViewCardListContext cache_tContext;

    public void readFrom(JceInputStream _is) {
        // The check is on size rather than null, because the list already exists. In this code it
        // is filled only while empty, so repeated reads never add a second prototype.
        if (cache_vViewCard.size() == 0) {
            cache_vViewCard.add(new CloudGameViewCard());
        }
        // The stream returns an untyped list whose entries are built from the prototype element,
        // and the raw cast then lets it be stored as the typed field.
        setVViewCard((ArrayList) _is.read(cache_vViewCard, 0, false));
        setIHasMore(_is.read(this.iHasMore, 1, false));
        // The context prototype is made on first use and then reused by every later read.
        if (cache_tContext == null) {
            cache_tContext = new CloudGameViewCardListContext();
        }
        setTContext((CloudGameViewCardListContext) _is.read((JceStruct) cache_tContext, 2, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vViewCard, "vViewCard");
        _ds.display(this.iHasMore, "iHasMore");
        _ds.display((JceStruct) this.tContext, "tContext");
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Encodes through writeTo and stores the result as a single byte array. The flags argument is
     * not used.
     */
    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        out.writeByteArray(_os.toByteArray());
    }

    public static final Creator<GetCloudGameHomePageViewCardRsp> CREATOR = new Creator<GetCloudGameHomePageViewCardRsp>() {
        public GetCloudGameHomePageViewCardRsp createFromParcel(Parcel in) {
            byte[] data = in.createByteArray();
            JceInputStream _is = new JceInputStream();
            // Decodes the parcel's bytes into a new default response, which reverses
            // writeToParcel.
            _is.warp(data);
            GetCloudGameHomePageViewCardRsp _jce_obj = new GetCloudGameHomePageViewCardRsp();
            _jce_obj.readFrom(_is);
            return _jce_obj;
        }

        public GetCloudGameHomePageViewCardRsp[] newArray(int size) {
            return new GetCloudGameHomePageViewCardRsp[size];
        }
    };

    public String className() {
        return "YYT.GetCloudGameHomePageViewCardRsp";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCloudGameHomePageViewCardRsp";
    }
}
