/*
 * Describes a search routing action made of action, keyword and placeholder strings, with value
 * equality, cloning and Parcel transport. The Parcel form is the Java-serialized object:
 * writeToParcel uses writeSerializable, and CREATOR casts what readSerializable returns. The
 * no-argument constructor fills each field with a literal default. The three-argument constructor
 * replaces all three with its arguments.
 */
package com.torletra.cloudgame.home.router;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class Search implements Serializable, Cloneable, Parcelable {
    public static final Parcelable.Creator<Search> CREATOR = new Parcelable.Creator<Search>() {

        @Override // android.os.Parcelable.Creator
        public Search createFromParcel(Parcel parcel) {
            return (Search) parcel.readSerializable();
        }

        @Override // android.os.Parcelable.Creator
        public Search[] newArray(int i) {
            return new Search[i];
        }
    };
    public String action;
    public String keyword;
    public String placeholder;

    public Search() {
        // The keyword and placeholder defaults are then passed back through their setters
        // unchanged.
        this.action = "fig_search";
        this.keyword = "keyword";
        this.placeholder = "placeholder";
        setAction("fig_search");
        setKeyword(this.keyword);
        setPlaceholder(this.placeholder);
    }

    public Search(String action, String keyword, String placeholder) {
        this.action = "fig_search";
        this.keyword = "keyword";
        this.placeholder = "placeholder";
        // Each argument overwrites its default, so nulls are stored as given.
        setAction(action);
        setKeyword(keyword);
        setPlaceholder(placeholder);
    }

    public String className() {
        return "FIGAction.Search";
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            // Shallow copy that shares the three strings. The class implements Cloneable, so the
            // null return is unreachable.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            // getClass comparison, so a subclass instance never equals a Search.
            return false;
        }
        Search search = (Search) obj;
        // Null fields count as equal to null, through Objects.equals.
        return Objects.equals(this.action, search.action) && Objects.equals(this.keyword, search.keyword) && Objects.equals(this.placeholder, search.placeholder);
    }

    public String fullClassName() {
        return "com.duowan.FIGAction.Search";
    }

    public String getAction() {
        return this.action;
    }

    public String getKeyword() {
        return this.keyword;
    }

    public String getPlaceholder() {
        return this.placeholder;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Same three fields as equals, in constructor order. With all fields null the hash is
        // ((31+0)*31+0)*31+0 = 29791. Reordering the fields changes hash values.
        return Arrays.hashCode(new int[]{Objects.hashCode(this.action), Objects.hashCode(this.keyword), Objects.hashCode(this.placeholder)});
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public byte[] toByteArray() {
        return new byte[0];
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // Serializes the whole object into the Parcel, so CREATOR must read it with
        // readSerializable.
        parcel.writeSerializable(this);
    }
}
