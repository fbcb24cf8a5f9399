/*
 * Enumerates the kinds of action a gesture can run, keyed by int codes 0 to 4 that are parceled,
 * stored through the converter and used to index labels. fromCode returns null for INVAILD's code
 * 4 and for unknown codes, whereas the converter maps unknown stored values to INVAILD.
 */
package com.pelrora.magicgesture.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.objectbox.converter.PropertyConverter;

public enum ActionType implements Parcelable {
	APP(0),    // 应用程序
	KEYCODE(1),  // 普通键盘
	MOTION(2),   // 动作
	SYSTEM(3),    // 系统功能
	INVAILD(4); // 错误

	public int code = 0;
    private ActionType(int code) {
       this.code = code;
    }

    /**
     * Covers 0 to 3; the parcel creator relies on this, so a parceled INVAILD comes back as null.
     */
    public static ActionType fromCode(int code) {
        switch (code) {
        case 0:
			return APP;
        case 1:
        	return KEYCODE;
        case 2:
        	return MOTION;
        case 3:
        	return SYSTEM;
        default:
           return null;
        }
    }

    /**
     * An instance field, so each constant holds its own copy; its five entries match codes 0 to 4,
     * which toString relies on.
     */
    public final String[] labels = new String[]{
		"应用程序",
		"模拟按键",
		"模拟动作",
		"系统功能",
		"无作用"
	};
    
    public int getCode() {
    	return this.code;
    }

    @Override
    public String toString() {
        return labels[this.code];
    }
    
	public static final Parcelable.Creator<ActionType> CREATOR = new Parcelable.Creator<ActionType>() {
		@Override
		public ActionType createFromParcel(Parcel source) {
			return ActionType.fromCode(source.readInt());
		}
		@Override
		public ActionType[] newArray(int size) {
			return new ActionType[size];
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
	
    public static class EdgeActionTypeConverter implements PropertyConverter<ActionType, Integer> {
	    @Override
	    public ActionType convertToEntityProperty(Integer databaseValue) {
	        if (databaseValue == null) {
	            return null;
	        }
	        for (ActionType keys : ActionType.values()) {
	            if (keys.code == databaseValue) {
	                return keys;
	            }
	        }
	        // Reached when no code matches, e.g. a stored 7.
	        return ActionType.INVAILD;
	    }

	    @Override
	    public Integer convertToDatabaseValue(ActionType entityProperty) {
	        return entityProperty == null ? null : entityProperty.code;
	    }
    } 
    
}
