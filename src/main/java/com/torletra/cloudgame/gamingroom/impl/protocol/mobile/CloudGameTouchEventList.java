/*
 * Groups a list of CloudGameTouchEvent records with two long values and encodes them the same two
 * ways as the event itself. In JCE streams the fields sit at tags 0 to 2; for Android parcels the
 * object goes through Java serialization. The list may be null: writeTo then leaves out tag 0
 * entirely, and equals and hashCode treat null as a value of its own. Comparing and hashing the
 * list's elements falls to ArrayList, which calls CloudGameTouchEvent.equals and hashCode on each
 * entry in order.
 */
package com.torletra.cloudgame.gamingroom.impl.protocol.mobile;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class CloudGameTouchEventList extends JceStruct implements Serializable, Cloneable, Parcelable {
    /**
     * Starts as null rather than empty, so callers reading it after the default constructor must
     * handle null.
     */
    public ArrayList<CloudGameTouchEvent> vEvent = null;

    public long lTouchTime = 0;

    public long lSendTime = 0;

    public ArrayList<CloudGameTouchEvent> getVEvent() {
        return vEvent;
    }

    public long getLSendTime() {
        return lSendTime;
    }

    public long getLTouchTime() {
        return lTouchTime;
    }

    public void setVEvent(ArrayList<CloudGameTouchEvent> vEvent) {
        this.vEvent = vEvent;
    }

    public void setLSendTime(long lSendTime) {
        this.lSendTime = lSendTime;
    }

    public void setLTouchTime(long lTouchTime) {
        this.lTouchTime = lTouchTime;
    }

    /**
     * setVEvent(null) keeps the list null, and the other two setters write back the existing 0
     * values.
     */
    public CloudGameTouchEventList(){
        this.setVEvent(null);
        this.setLTouchTime(this.lTouchTime);
        this.setLSendTime(this.lSendTime);
    }

    public CloudGameTouchEventList(ArrayList<CloudGameTouchEvent> _vEvent, long _lTouchTime, long _lSendTime){
        this.setVEvent(_vEvent);
        this.setLTouchTime(_lTouchTime);
        this.setLSendTime(_lSendTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public String className() {
        return "YYT.CloudGameTouchEventList";
    }

    public String fullClassName() {
        return "com.torletra.cloudgame.gamingroom.impl.protocol.mobile.CloudGameTouchEventList";
    }

    public static final Creator<CloudGameTouchEventList> CREATOR = new Creator<CloudGameTouchEventList>() {
        @Override
        public CloudGameTouchEventList createFromParcel(Parcel in) {
            return (CloudGameTouchEventList)in.readSerializable();
        }

        @Override
        public CloudGameTouchEventList[] newArray(int size) {
            return new CloudGameTouchEventList[size];
        }
    };


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    @Override
    public Object clone() {
        Object o = null; try { o =  super.clone();} catch(CloneNotSupportedException e) {} return o; }

    @Override
    public int hashCode() {
        // A null list contributes 0 through Objects.hashCode. Long's hash folds the high 32 bits
        // into the low 32, so, for example, lTouchTime 1 contributes 1.
        return Arrays.hashCode(new int[]{Objects.hashCode(vEvent), Long.valueOf(lTouchTime).hashCode(), Long.valueOf(lSendTime).hashCode()});
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && this.getClass() == obj.getClass()) {
            CloudGameTouchEventList other = (CloudGameTouchEventList)obj;
            // Two lists are equal only when they have the same size and equal events in the same
            // order. Two null lists are equal; a null list and an empty list are not.
            return Objects.equals(this.vEvent, other.vEvent) && Objects.equals(Long.valueOf(this.lTouchTime), Long.valueOf(other.lTouchTime)) && Objects.equals(Long.valueOf(this.lSendTime), Long.valueOf(other.lSendTime));
        } else {
            return false;
        }
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // The list tag is written only when the list exists, while the two long fields are written
        // every time.
        if (vEvent != null) {
            _os.write(vEvent, 0);
        }
        _os.write(lTouchTime, 1);
        _os.write(lSendTime, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // JCE needs a sample element to know what type to build for each list entry, so the
        // template holds one default CloudGameTouchEvent. The decoded result replaces vEvent.
        ArrayList<CloudGameTouchEvent> template = new ArrayList<>();
        template.add(new CloudGameTouchEvent());
        vEvent = _is.read(template, 0, false);
        lTouchTime = _is.read(lTouchTime, 1, false);
        lSendTime = _is.read(lSendTime, 2, false);
    }
}
