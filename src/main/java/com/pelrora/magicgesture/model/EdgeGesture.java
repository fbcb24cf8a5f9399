/*
 * Enumerates the touch gestures an edge can detect, from click and long press to plain and hold
 * swipes in four directions, plus an invalid marker. Each constant carries an int code from 0 to
 * 10 that is parceled, stored via EdgeGestureConverter and used as the index into labels. fromCode
 * and the parcel creator return null for 10 or any unmapped code, while the converter returns
 * INVAILD for unknown stored values.
 */
package com.pelrora.magicgesture.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.objectbox.converter.PropertyConverter;

public enum EdgeGesture implements Parcelable {
	CLICK(0),           //单击
	LONG_CLICK(1),      //长按
	SWIPE_RIGHT(2),     //右滑
	SWIPE_LEFT(3),      //左滑
	SWIPE_UP(4),        //上滑
	SWIPE_DOWN(5),      //下滑
	SWIPE_LEFT_HOLD(6), //左滑按住
	SWIPE_RIGHT_HOLD(7), //右滑按住
	SWIPE_UP_HOLD(8),   //上滑按住
	SWIPE_DOWN_HOLD(9),  //下滑按住
	INVAILD(10); // 错误

	public int code = 0;
	/**
	 * Eleven entries, for codes 0 to 10, in code order.
	 */
	public final String[] labels = new String[] {
			"单击",
			"长按",
			"右滑",
			"左滑",
			"上滑",
			"下滑",
			"左滑按住",
			"右滑按住",
			"上滑按住",
			"下滑按住",
			"错误"
		};
    /**
     * Codes match declaration order, so each code is also the constant's index into labels.
     */
    private EdgeGesture(int code) {
       this.code = code;
    }

    /**
     * Handles 0 to 9 only; INVAILD's code 10 falls to default and yields null.
     */
    public static EdgeGesture fromCode(int code) {
        switch (code) {
        case 0:
			return CLICK;
        case 1:
        	return LONG_CLICK;
        case 2:
        	return SWIPE_RIGHT;
        case 3:
        	return SWIPE_LEFT;
        case 4:
        	return SWIPE_UP;
        case 5:
        	return SWIPE_DOWN;
        case 6:
        	return SWIPE_LEFT_HOLD;
        case 7:
        	return SWIPE_RIGHT_HOLD;
        case 8:
        	return SWIPE_UP_HOLD;
        case 9:
        	return SWIPE_DOWN_HOLD;
        default:
           return null;
        }
    }
	
    public int getCode(){
    	return this.code;
    }

    @Override
    public String toString() {
        return labels[this.code];
    }
    
	public static final Parcelable.Creator<EdgeGesture> CREATOR = new Parcelable.Creator<EdgeGesture>() {
		@Override
		public EdgeGesture createFromParcel(Parcel source) {
			// Null for a parceled INVAILD, since fromCode has no case for 10.
			return EdgeGesture.fromCode(source.readInt());
		}
		@Override
		public EdgeGesture[] newArray(int size) {
			return new EdgeGesture[size];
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
	
    public static class EdgeGestureConverter implements PropertyConverter<EdgeGesture, Integer> {
	    @Override
	    public EdgeGesture convertToEntityProperty(Integer databaseValue) {
	        if (databaseValue == null) {
	            return null;
	        }
	        for (EdgeGesture keys : EdgeGesture.values()) {
	            if (keys.code == databaseValue) {
	                return keys;
	            }
	        }
	        // Stored values without a matching code, such as 12, become INVAILD.
	        return EdgeGesture.INVAILD;
	    }

	    @Override
	    public Integer convertToDatabaseValue(EdgeGesture entityProperty) {
	        return entityProperty == null ? null : entityProperty.code;
	    }
    } 
    
}
