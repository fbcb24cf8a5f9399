/*
 * Carries a click-type code, a key code, an app name and an icon resource id for an action-setting
 * screen, and moves them across a Parcel. writeToParcel and CREATOR both use the order click type,
 * key code, name, icon id. Keeping those two in step is what makes the round trip work.
 */
package com.pelrora.magicgesture.model;

import android.os.Parcel;
import android.os.Parcelable;

public class KeyRemapInfoForActionSetting extends ActionSettingInfo implements Parcelable {

    public int clickTypeValue;
    public int keyCode;
    public String appName;
    public int appIconResId;

    public KeyRemapInfoForActionSetting() {

    }

    /**
     * The argument order is keyCode then clickTypeValue, which is the reverse of the parcel order.
     * Callers must pass the key code first.
     */
    public KeyRemapInfoForActionSetting(int keyCode, int clickTypeValue, String appName, int appIconResId) {
        this.clickTypeValue = clickTypeValue;
        this.keyCode = keyCode;
        this.appName = appName;
        this.appIconResId = appIconResId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The click type is written first. createFromParcel reads it first, so the two orders must
        // change together.
        dest.writeInt(this.clickTypeValue);
        dest.writeInt(this.keyCode);
        dest.writeString(appName);
        dest.writeInt(this.appIconResId);
    }

    public static final Creator<KeyRemapInfoForActionSetting> CREATOR = new Creator<KeyRemapInfoForActionSetting>() {
        @Override
        public KeyRemapInfoForActionSetting createFromParcel(Parcel source) {
            // Starts from the empty constructor and assigns each field in the order it was
            // written.
            KeyRemapInfoForActionSetting keyRemapInfoForActionSetting = new KeyRemapInfoForActionSetting();
            keyRemapInfoForActionSetting.clickTypeValue = source.readInt();
            keyRemapInfoForActionSetting.keyCode = source.readInt();
            keyRemapInfoForActionSetting.appName = source.readString();
            keyRemapInfoForActionSetting.appIconResId = source.readInt();
            return keyRemapInfoForActionSetting;
        }

        @Override
        public KeyRemapInfoForActionSetting[] newArray(int size) {
            return new KeyRemapInfoForActionSetting[size];
        }
    };
}
