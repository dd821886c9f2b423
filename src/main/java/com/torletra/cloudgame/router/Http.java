/*
 * A Parcelable and Serializable holder of eight string fields whose default values equal their own
 * names. Because of this, a fresh instance works as a table of extra keys: WebViewAction reads
 * getUrl, getTraceid, getAllowRefresh and getHideShareButton from new instances to look values up.
 * Parcelling uses Java serialization of the whole object. equals and hashCode both cover the same
 * eight fields.
 */
package com.torletra.cloudgame.router;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class Http  implements Serializable, Cloneable, Parcelable {
    public String action = "http";
    public String url = "url";
    public String title_base = "title_base";
    public String traceid = "traceid";
    public String from_push = "from_push";
    public String KEY_EXTERNAL = "external";
    public String hideShareButton = "hideShareButton";
    public String allowRefresh = "allowRefresh";

    /**
     * Each setter receives the field's current default, so every field keeps its initial value;
     * action is set to http.
     */
    public Http() {
        setAction("http");
        setUrl(this.url);
        setTitle_base(this.title_base);
        setTraceid(this.traceid);
        setFrom_push(this.from_push);
        setKEY_EXTERNAL(this.KEY_EXTERNAL);
        setHideShareButton(this.hideShareButton);
        setAllowRefresh(this.allowRefresh);
    }

    /**
     * Assigns the eight values in order with no checks, so nulls are stored as given.
     */
    public Http(String action2, String url2, String title_base2, String traceid2, String from_push2, String KEY_EXTERNAL2, String hideShareButton2, String allowRefresh2) {
        setAction(action2);
        setUrl(url2);
        setTitle_base(title_base2);
        setTraceid(traceid2);
        setFrom_push(from_push2);
        setKEY_EXTERNAL(KEY_EXTERNAL2);
        setHideShareButton(hideShareButton2);
        setAllowRefresh(allowRefresh2);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public String getTitle_base() {
        return this.title_base;
    }

    public void setTitle_base(String title_base2) {
        this.title_base = title_base2;
    }

    public String getTraceid() {
        return this.traceid;
    }

    public void setTraceid(String traceid2) {
        this.traceid = traceid2;
    }

    public String getFrom_push() {
        return this.from_push;
    }

    public void setFrom_push(String from_push2) {
        this.from_push = from_push2;
    }

    public String getKEY_EXTERNAL() {
        return this.KEY_EXTERNAL;
    }

    public void setKEY_EXTERNAL(String KEY_EXTERNAL2) {
        this.KEY_EXTERNAL = KEY_EXTERNAL2;
    }

    public String getHideShareButton() {
        return this.hideShareButton;
    }

    public void setHideShareButton(String hideShareButton2) {
        this.hideShareButton = hideShareButton2;
    }

    public String getAllowRefresh() {
        return this.allowRefresh;
    }

    public void setAllowRefresh(String allowRefresh2) {
        this.allowRefresh = allowRefresh2;
    }

    public String getAction() {
        return this.action;
    }

    public void setAction(String action2) {
        this.action = action2;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url2) {
        this.url = url2;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int flags) {
        // The whole object goes into the parcel as one Serializable, so the fields need no
        // separate write order. The read side in CREATOR has to match this.
        out.writeSerializable(this);
    }

    public static final Parcelable.Creator<Http> CREATOR = new Parcelable.Creator<Http>() {
        @Override
        public Http createFromParcel(Parcel in) {
            // Reads the serialized object back and casts it. The cast holds because writeToParcel
            // only ever writes an Http.
            return (Http) in.readSerializable();
        }

        @Override
        public Http[] newArray(int size) {
            return new Http[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        boolean equal = true;
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Http http = (Http) o;
        // The result is false as soon as any one of the eight fields differs. Fields are compared
        // with Objects.equals, so null fields are handled.
        if (!Objects.equals(this.action, http.action) || !Objects.equals(this.url, http.url) || !Objects.equals(this.title_base, http.title_base) || !Objects.equals(this.traceid, http.traceid) || !Objects.equals(this.from_push, http.from_push) || !Objects.equals(this.KEY_EXTERNAL, http.KEY_EXTERNAL) || !Objects.equals(this.hideShareButton, http.hideShareButton) || !Objects.equals(this.allowRefresh, http.allowRefresh)) {
            equal = false;
        }
        return equal;
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields as equals, so equal objects get equal hashes. A null field
        // contributes 0.
        return Arrays.hashCode(new int[]{Objects.hashCode(this.action), Objects.hashCode(this.url), Objects.hashCode(this.title_base), Objects.hashCode(this.traceid), Objects.hashCode(this.from_push), Objects.hashCode(this.KEY_EXTERNAL), Objects.hashCode(this.hideShareButton), Objects.hashCode(this.allowRefresh)});
    }

    public String className() {
        // These names are fixed strings and do not depend on any field value.
        return "HYAction.Http";
    }

    public String fullClassName() {
        return "com.duowan.HYAction.Http";
    }

    public byte[] toByteArray() {
        return new byte[0];
    }
}
