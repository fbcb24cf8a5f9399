/*
 * Carries an edge position, an edge gesture, an app name and an icon resource id for an
 * action-setting screen, and moves them across a Parcel. writeToParcel and CREATOR must handle the
 * fields in the same order: position, gesture, name, icon id. CREATOR builds an empty instance
 * with the no-argument constructor and then fills it field by field.
 */
package com.pelrora.magicgesture.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GestureInfoForActionSetting extends ActionSettingInfo implements Parcelable {

    public EdgePosition edgePosition;
    public EdgeGesture edgeGesture;
    public String appName;
    public int appIconResId;

    public GestureInfoForActionSetting(EdgePosition edgePosition, EdgeGesture edgeGesture, String appName, int appIconResId) {
        this.edgePosition = edgePosition;
        this.edgeGesture = edgeGesture;
        this.appName = appName;
        this.appIconResId = appIconResId;
    }

    public GestureInfoForActionSetting(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the enum as a Parcelable, so EdgePosition.writeToParcel supplies only its int
        // code.
        dest.writeParcelable(this.edgePosition, 1);
        dest.writeParcelable(this.edgeGesture, 2);
        dest.writeString(appName);
        dest.writeInt(this.appIconResId);
    }

    public static final Parcelable.Creator<GestureInfoForActionSetting> CREATOR = new Parcelable.Creator<GestureInfoForActionSetting>() {
        @Override
        public GestureInfoForActionSetting createFromParcel(Parcel source) {
            GestureInfoForActionSetting info = new GestureInfoForActionSetting();
            // Reads in the same order as writeToParcel. The position is rebuilt through
            // EdgePosition.CREATOR, so a code that fromInt does not know comes back as null.
            info.edgePosition = source.readParcelable(EdgePosition.class.getClassLoader());
            info.edgeGesture = source.readParcelable(EdgeGesture.class.getClassLoader());
            info.appName = source.readString();
            // The icon id is read last, matching the last writeInt in writeToParcel.
            info.appIconResId = source.readInt();
            return info;
        }

        @Override
        public GestureInfoForActionSetting[] newArray(int size) {
            return new GestureInfoForActionSetting[size];
        }
    };
}
