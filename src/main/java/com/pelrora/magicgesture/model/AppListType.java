/*
 * Enumerates whitelist, blacklist and an invalid marker, each with an int code that is parceled,
 * stored through AppListTypeConverter and used to index labels. Both the parcel creator and the
 * converter map an unknown code to INVAILD, so neither yields null for a non-null input.
 */
package com.pelrora.magicgesture.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.objectbox.converter.PropertyConverter;

public enum AppListType implements Parcelable {
	WHITE_LIST(0), // 白名单
	BLACK_LIST(1), // 黑名单
	INVAILD(2);     // 错误

	public int code = 0;
	/**
	 * One entry per code, 0 to 2.
	 */
	public String[] labels = new String[] {
			"白名单", "黑名单", "错误",
	};
	private AppListType(int code){
		this.code = code;
	}
	public int getCode(){
		return this.code;
	}
	/**
	 * Dereferences its argument, so it throws on null; the converter checks for null before
	 * calling it.
	 */
	public static int codeOf(AppListType appListType) {
		return appListType.code;
	}
	public static final Parcelable.Creator<AppListType> CREATOR = new Parcelable.Creator<AppListType>() {
		@Override
		public AppListType createFromParcel(Parcel source) {
			// Linear scan over values(); e.g. a code of 5 returns INVAILD.
			int code = source.readInt();
			for (AppListType keys : AppListType.values()) {
				if (keys.code == code) {
					return keys;
				}
			}
			return AppListType.INVAILD;
		}
		@Override
		public AppListType[] newArray(int size) {
			return new AppListType[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.code);
	}
	
	@Override
    public String toString() {
        // code is 0 to 2, within the three labels.
        return labels[this.code];
    }
    
    public static class AppListTypeConverter implements PropertyConverter<AppListType, Integer> {
	    @Override
	    public AppListType convertToEntityProperty(Integer databaseValue) {
	        if (databaseValue == null) {
	            return null;
	        }
	        for (AppListType keys : AppListType.values()) {
	            if (AppListType.codeOf(keys) == databaseValue) {
	                return keys;
	            }
	        }
	        return AppListType.INVAILD;
	    }

	    @Override
	    public Integer convertToDatabaseValue(AppListType entityProperty) {
	        return entityProperty == null ? null : AppListType.codeOf(entityProperty);
	    }
    } 
    
}
