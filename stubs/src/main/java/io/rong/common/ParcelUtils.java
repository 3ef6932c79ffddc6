package io.rong.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the io.rong IM SDK's ParcelUtils: writes a Parcelable that may be null, and reads
 * it back through the class's CREATOR.
 */
public class ParcelUtils {

    public static void writeToParcel(Parcel out, Parcelable model) {
        if (model == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            model.writeToParcel(out, 0);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends Parcelable> T readFromParcel(Parcel in, Class<T> cls) {
        if (in.readInt() == 0) {
            return null;
        }
        try {
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) cls.getField("CREATOR").get(null);
            return creator.createFromParcel(in);
        } catch (Exception e) {
            throw new IllegalArgumentException(cls.getName() + " has no CREATOR", e);
        }
    }
}
