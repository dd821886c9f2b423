/*
 * Describes a routing action that opens a special-subject module, identified by action, module_id
 * and module_title, with value equality, cloning and Parcel transport. The Parcel form is the
 * Java-serialized object: writeToParcel writes it with writeSerializable, and CREATOR restores it
 * with readSerializable and a cast. The no-argument constructor keeps literal defaults for the
 * module fields. The three-argument constructor replaces every field with its argument.
 */
package com.torletra.cloudgame.home.router;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class SpecialSubject implements Serializable, Cloneable, Parcelable {
    public static final Parcelable.Creator<SpecialSubject> CREATOR = new Parcelable.Creator<SpecialSubject>() {

        @Override // android.os.Parcelable.Creator
        public SpecialSubject createFromParcel(Parcel parcel) {
            return (SpecialSubject) parcel.readSerializable();
        }

        @Override // android.os.Parcelable.Creator
        public SpecialSubject[] newArray(int i) {
            return new SpecialSubject[i];
        }
    };
    public String action;
    public String module_id;
    public String module_title;

    public SpecialSubject() {
        this.action = "specialsubject";
        // The module defaults are then run back through their setters, so the setters see the same
        // values.
        this.module_id = "module_id";
        this.module_title = "module_title";
        setAction("specialsubject");
        setModule_id(this.module_id);
        setModule_title(this.module_title);
    }

    public SpecialSubject(String action, String module_id, String module_title) {
        this.action = "specialsubject";
        this.module_id = "module_id";
        this.module_title = "module_title";
        // Arguments overwrite the defaults one for one, null included.
        setAction(action);
        setModule_id(module_id);
        setModule_title(module_title);
    }

    public String className() {
        return "FIGAction.SpecialSubject";
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            // Shallow copy that shares the three strings. Cloneable is implemented, so the catch
            // branch cannot run.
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
            // Exact class match is required, so subclass instances are never equal to this one.
            return false;
        }
        SpecialSubject specialSubject = (SpecialSubject) obj;
        // Each field is compared with Objects.equals, so two nulls match.
        return Objects.equals(this.action, specialSubject.action) && Objects.equals(this.module_id, specialSubject.module_id) && Objects.equals(this.module_title, specialSubject.module_title);
    }

    public String fullClassName() {
        return "com.duowan.FIGAction.SpecialSubject";
    }

    public String getAction() {
        return this.action;
    }

    public String getModule_id() {
        return this.module_id;
    }

    public String getModule_title() {
        return this.module_title;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes the same fields equals compares, so equal objects share a hash. All-null fields
        // give ((31+0)*31+0)*31+0 = 29791.
        return Arrays.hashCode(new int[]{Objects.hashCode(this.action), Objects.hashCode(this.module_id), Objects.hashCode(this.module_title)});
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public void setModule_title(String module_title) {
        this.module_title = module_title;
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
        // Java serialization of this object. The CREATOR above must stay paired with it.
        parcel.writeSerializable(this);
    }
}
