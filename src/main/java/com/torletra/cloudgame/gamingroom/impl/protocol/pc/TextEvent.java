/*
 * Carries one string of text as a data object that can be copied, compared, hashed and passed
 * through an Android Parcel. Parceling writes the whole object by Java serialization, and CREATOR
 * reads it back and casts it.
 */
package com.torletra.cloudgame.gamingroom.impl.protocol.pc;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class TextEvent implements java.io.Serializable, java.lang.Cloneable, android.os.Parcelable {
    public static final Parcelable.Creator<TextEvent> CREATOR = new Parcelable.Creator<TextEvent>() {

        // android.os.Parcelable.Creator
        @Override
        public TextEvent createFromParcel(Parcel p_Parcel) {
            return (TextEvent) p_Parcel.readSerializable();
        }

        // android.os.Parcelable.Creator
        @Override
        public TextEvent[] newArray(int p_Size) {
            return new TextEvent[p_Size];
        }
    };
    /**
     * className and fullClassName return fixed dotted names for this type and do not depend on
     * instance state.
     */
    public String className() {
        return "CloudGame.TextEvent";
    }
    public String fullClassName() {
        return "com.dornezo.CloudGame.TextEvent";
    }
    public String text = "";
    /**
     * The setter accepts null; because equals and hashCode go through Objects, a null text equals
     * only another null and hashes as zero.
     */
    public void setText(String value) {
        text = value;
    }
    public String getText() {
        return text;
    }

    @Override
    public Object clone() {
        Object v = null;
        try {
            v = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }
        if(null != v) {
            // Strings are immutable, so the clone can share the text reference copied by
            // Object.clone and still act as an independent value.
            TextEvent t = (TextEvent)v;
            return t;
        }
        return v;
    }

    @Override
    public boolean equals(Object obj) {
        if( this == obj ) {
            return true;
        }
        if( obj == null || getClass() != obj.getClass() ) {
            return false;
        }
        TextEvent cmp = (TextEvent) obj;
        if( !Objects.equals(text, cmp.text) ) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + Objects.hashCode(text);
        return result;
    }

    public byte[] toByteArray() {
        return new byte[]{};
    }

    public TextEvent () {
        setText(text);
    }

    public TextEvent (String p_text) {
        setText(p_text);
    }

    @Override
    public int describeContents() {
        return 0;
    }

	@Override
	public void writeToParcel(Parcel x, int flag) {
	    // The flag argument is ignored, so the parcel content is the same for every flag value.
	    x.writeSerializable(this);
	}
}
