/*
 * Parcelable list entry that pairs a fixed view type with a view object, a line event and flag
 * bits. writeToParcel writes the flags, the view type and a presence byte. When an object exists
 * it also writes the class name, a size slot and the object, then fills in the size afterwards.
 * The Parcel constructor reads in the same order and uses the size to skip an object whose class
 * cannot be loaded. The line event is not written, so a copy read from a parcel has a null event.
 */
package com.dornezo.kkk.listframe.component;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;

import java.io.Serializable;

public class LineItem<VO extends Parcelable, E extends BaseLineEvent>
        implements Parcelable {

    public int itemFlags;

    public BaseLineEvent lineEvent;

    public Parcelable viewObject;

    public String viewObjectClassName = null;

    public final int viewType;


    public static final Parcelable.Creator<LineItem> CREATOR = new Creator<LineItem>() {
        @Override
        public LineItem createFromParcel(Parcel source) {
            return new LineItem(source);
        }

        @Override
        public LineItem[] newArray(int size) {
            return new LineItem[size];
        }
    };

    /**
     * Empty marker that is both Serializable and Parcelable and writes and reads no data; it
     * serves as the placeholder and as the none component's view object.
     */
    public static class FakeObject implements Serializable, Parcelable {

        private static final long serialVersionUID = -6832017962526352670L;


        public static final Creator<FakeObject> CREATOR = new Creator<FakeObject>() {
            @Override
            public FakeObject createFromParcel(Parcel in) {
                return new FakeObject(in);
            }

            @Override
            public FakeObject[] newArray(int size) {
                return new FakeObject[size];
            }
        };

        public FakeObject(Parcel in) {
        }

        public FakeObject() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

    }

    /**
     * Set only by the Parcel constructor, when the view object could not be kept.
     */
    public FakeObject placeholder = null;

    /**
     * Records the object's runtime class name so a later parcel round trip can be checked; a null
     * object leaves the name null.
     */
    public LineItem(int viewType, Parcelable viewObject, BaseLineEvent lineEvent) {
        this.viewType = viewType;
        this.viewObject = viewObject;
        KLog.debugFormatted(this, "LineItem, mViewObject==null is %b", viewObject == null);
        this.lineEvent = lineEvent;

        if (null != this.viewObject) {
            viewObjectClassName = viewObject.getClass().getName();
        }
    }

    public LineItem(Parcel in) {
        itemFlags = in.readInt();

        viewType = in.readInt();

        // The flag byte 1 means a class name, the parcelable's size and the parcelable follow; it
        // mirrors writeToParcel.
        if (in.readByte() == 1) {
            final String tempName = in.readString();
            final int size = in.readInt();
            // Marks where the object's bytes end: position 44 after the size read with size 24
            // gives 68, the position used to skip the object on failure.
            final int endPosition = in.dataPosition() + size;
            try {
                // Loads with the named class's loader; an unknown class leaves the view object
                // null, sets the placeholder and steps over the object's bytes.
                viewObject = in.readParcelable(Class.forName(tempName).getClassLoader());
            } catch (Exception e) {
                KLog.errorFormatted("LineItem", "LineItem readParcelable className %s,%s", tempName, e.getMessage());
                ArkUtils.logDebug("LineItem", e);
                placeholder = new FakeObject();
                in.setDataPosition(endPosition);
            }
        } else {
            viewObject = null;

            KLog.debugMessage("LineItem(Parcel in), set mViewObject to null");
        }

        // Read whether the object was present or skipped, which keeps reading in step with
        // writeToParcel.
        viewObjectClassName = in.readString();

        // A loaded object whose class differs from the recorded name is discarded; a null object
        // always passes this check.
        if (!isViewObjectValid()) {
            placeholder = new FakeObject();
            viewObject = null;

            KLog.debugMessage("LineItem(Parcel in), set mViewObject to null");
        }
    }

    public BaseLineEvent getLineEvent() {
        return lineEvent;
    }

    public Parcelable getViewObject() {
        return viewObject;
    }

    public int getViewType() {
        return viewType;
    }

    @Override
    public boolean equals(Object object) {
        // Equality uses only the view type and view object, matching hashCode; flags, event and
        // class name are ignored.
        if (!(object instanceof  LineItem)) {
            return false;
        }

        LineItem lineItem = (LineItem) object;
        if (viewType != lineItem.viewType) {
            return false;
        }

        // Covers the same reference and the case where both objects are null.
        if (viewObject == lineItem.viewObject) {
            return true;
        }

        if (viewObject != null) {
            return viewObject.equals(lineItem.viewObject);
        }

        return false;
    }

    /**
     * valid means the viewObject is null or its class name matches the recorded class name
     */
    public boolean isViewObjectValid() {
        // Any exception during the check yields false.
        boolean result = false;

        try {
            if (null == viewObject) {
                return true;
            }

            final String responseClassName = viewObject.getClass().getName();
            if (responseClassName.equals(viewObjectClassName)) {
                result = true;
            }
        } catch (Exception e) {
        }

        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the same reference as getViewObject, not a copy.
     */
    public Parcelable getViewObjectCopy() {
        return viewObject;
    }

    public void setLineEvent(BaseLineEvent lineEvent) {
        this.lineEvent = lineEvent;
    }

    public void setViewObject(Parcelable viewObject) {
        this.viewObject = viewObject;
        // Keeps the recorded name in step with the object, which isViewObjectValid relies on after
        // a parcel round trip.
        viewObjectClassName = viewObject == null ? null : viewObject.getClass().getName();
        KLog.debugFormatted(this, "setViewObject, mViewObject==null is %b", viewObject == null);
    }

    @Override
    public int hashCode() {
        // Example: view type 2 with a null object gives 31 × 2 + 0 = 62.
        return 31 * viewType + (viewObject == null ? 0 : viewObject.hashCode());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemFlags);
        dest.writeInt(viewType);

        if (viewObject != null) {
            dest.writeByte((byte) 1);
            dest.writeString(viewObject.getClass().getName());
            // The object's size goes before it, so a reader that cannot load it can step over it.
            final int sizePosition = dest.dataPosition();
            dest.writeInt(0);
            dest.writeParcelable(viewObject, flags);
            final int endPosition = dest.dataPosition();
            dest.setDataPosition(sizePosition);
            // The size leaves out the 4-byte slot itself: a slot at 40 and an end at 68 give 24,
            // which is exactly what the reader skips after reading the slot.
            dest.writeInt(endPosition - sizePosition - 4);
            // Moves back to the end so that the trailing class name follows the object's bytes.
            dest.setDataPosition(endPosition);
        } else {
            dest.writeByte((byte) 0);
        }

        dest.writeString(viewObjectClassName);
    }

}
