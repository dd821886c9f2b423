/*
 * Describes a routing action for a tag's game list as action, tag_id and tag_name strings, with
 * value equality, cloning and Parcel transport. writeToParcel puts the whole object into the
 * Parcel through Java serialization, and CREATOR reads it back with readSerializable and a cast.
 * The default constructor uses literal placeholders for the tag fields. The three-argument
 * constructor overwrites every field with its arguments.
 */
package com.torletra.cloudgame.home.router;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class TagGames implements Serializable, Cloneable, Parcelable {
    public static final Parcelable.Creator<TagGames> CREATOR = new Parcelable.Creator<TagGames>() {

        @Override // android.os.Parcelable.Creator
        public TagGames createFromParcel(Parcel parcel) {
            return (TagGames) parcel.readSerializable();
        }

        @Override // android.os.Parcelable.Creator
        public TagGames[] newArray(int i) {
            return new TagGames[i];
        }
    };
    public String action;
    public String tag_id;
    public String tag_name;

    public TagGames() {
        this.action = "taggames";
        // The tag defaults are assigned here and then repeated through the setters.
        this.tag_id = "tag_id";
        this.tag_name = "tag_name";
        setAction("taggames");
        setTag_id(this.tag_id);
        setTag_name(this.tag_name);
    }

    public TagGames(String action, String tag_id, String tag_name) {
        this.action = "taggames";
        this.tag_id = "tag_id";
        this.tag_name = "tag_name";
        // Arguments replace the defaults directly, including nulls.
        setAction(action);
        setTag_id(tag_id);
        setTag_name(tag_name);
    }

    public String className() {
        return "FIGAction.TagGames";
    }

    @Override // java.lang.Object
    public Object clone() {
        // Shallow copy that shares the string fields. The class implements Cloneable, so this does
        // not return null.
        try {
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
        // Compares classes exactly, so a subclass never equals a TagGames.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        TagGames tagGames = (TagGames) obj;
        // Uses Objects.equals per field, so null matches null.
        return Objects.equals(this.action, tagGames.action) && Objects.equals(this.tag_id, tagGames.tag_id) && Objects.equals(this.tag_name, tagGames.tag_name);
    }

    public String fullClassName() {
        return "com.duowan.FIGAction.TagGames";
    }

    public String getAction() {
        return this.action;
    }

    public String getTag_id() {
        return this.tag_id;
    }

    public String getTag_name() {
        return this.tag_name;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes the same three fields as equals. For all-null fields the result is
        // ((31+0)*31+0)*31+0 = 29791.
        return Arrays.hashCode(new int[]{Objects.hashCode(this.action), Objects.hashCode(this.tag_id), Objects.hashCode(this.tag_name)});
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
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
        // Writes the Java-serialized object, which is the form the CREATOR reads back.
        parcel.writeSerializable(this);
    }
}
