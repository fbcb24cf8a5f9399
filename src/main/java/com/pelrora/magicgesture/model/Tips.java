/*
 * Lists tip targets for three fragments plus INVAILD, each with an int code, and moves a value
 * across a Parcel as that code. The codes are not contiguous because INVAILD uses 12. CREATOR
 * decodes through fromInt, which returns null for any code other than 0, 1 or 2.
 */
package com.pelrora.magicgesture.model;

import android.os.Parcel;
import android.os.Parcelable;

public enum Tips implements Parcelable {
    /**
     * INVAILD's code is 12 rather than its position 3, so value must not be treated as the
     * ordinal.
     */
    EdgeFragment(0), KeyRemapFragment(1), SettingFragment(2),INVAILD(12);

    public int value = 0;

    private Tips(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Only the int code goes into the parcel. createFromParcel turns it back into a constant
        // through fromInt.
        parcel.writeInt(this.value);
    }

    public static final Creator<Tips> CREATOR = new Creator<Tips>() {
        @Override
        public Tips createFromParcel(Parcel parcel) {
            return fromInt(parcel.readInt());
        }

        @Override
        public Tips[] newArray(int size) {
            return new Tips[size];
        }
    };

    /**
     * Codes 0–2 return their fragment tip. Every other int, 12 included, returns null, so an
     * INVAILD read from a parcel arrives as null.
     */
    public static Tips fromInt(int val) {
        Tips tips;
        switch (val) {
            case 0:
                tips = EdgeFragment;
                break;
            case 1:
                tips = KeyRemapFragment;
                break;
            case 2:
                tips = SettingFragment;
                break;
            default:
                tips = null;
        }
        return tips;
    }
}
