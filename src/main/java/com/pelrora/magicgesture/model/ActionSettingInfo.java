/*
 * Wraps one integer code so it can be parcelled; the parcel holds only that int, written and read
 * back in matching order.
 */
package com.pelrora.magicgesture.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ActionSettingInfo implements Parcelable {
	public int code;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(code);
	}

	public static final Creator<ActionSettingInfo> CREATOR = new Creator<ActionSettingInfo>() {
		@Override
		public ActionSettingInfo createFromParcel(Parcel source) {
			ActionSettingInfo info = new ActionSettingInfo();
			// Reads back the single int written by writeToParcel.
			info.code = source.readInt();
			return info;
		}

		@Override
		public ActionSettingInfo[] newArray(int size) {
			return new ActionSettingInfo[size];
		}
	};
}
