/*
 * Lists the screen-edge positions, each with a fixed int code from 0 to 7 and a display label, and
 * converts between constants and ints. writeToParcel sends only the code, and CREATOR rebuilds the
 * constant through fromInt. fromInt returns null for any code outside 0–6, INVAILD's 7 included.
 * EdgePositionConverter maps stored ints for ObjectBox and returns INVAILD for codes it does not
 * know.
 */
package com.pelrora.magicgesture.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.objectbox.converter.PropertyConverter;

public enum EdgePosition implements Parcelable {
    /**
     * Each code equals the constant's declaration position, and toString indexes labels by code,
     * so constants, codes and labels must stay in the same order.
     */
    LEFT_TOP(0), LEFT_BOTTOM(1), RIGHT_TOP(2), RIGHT_BOTTOM(3),BOTTOM_LEFT(4),BOTTOM_RIGHT(5),BALL(6),INVAILD(7);

    /**
     * This code is what is parceled, stored by the converter and used as the index into labels.
     */
    public int value = 0;

    private EdgePosition(int value) {
        this.value = value;
    }

    /**
     * Reads the field directly, so a null argument throws NullPointerException. The converter
     * checks for null before calling it.
     */
    public static int toInt(EdgePosition obj) {
        return obj.value;
    }

    public static int getInvalidValue() {
        return INVAILD.value;
    }

    public int getValue() {
        return value;
    }

    /**
     * There are eight labels, one per constant, at the index equal to its code. Each constant
     * builds its own copy of this array.
     */
    public final String[] labels =
            new String[]{"屏幕左上", "屏幕左下", "屏幕右上", "屏幕右下", "屏幕下左", "屏幕下右", "悬浮球", "错误"};

    @Override
    public String toString() {
        // Example: BALL has value 6, so it returns labels[6].
        return labels[value];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.value);
    }

    public static final Parcelable.Creator<EdgePosition> CREATOR = new Parcelable.Creator<EdgePosition>() {
        @Override
        public EdgePosition createFromParcel(Parcel parcel) {
            return fromInt(parcel.readInt());
        }

        @Override
        public EdgePosition[] newArray(int size) {
            return new EdgePosition[size];
        }
    };

    /**
     * Codes 0–6 map to their constants. Any other int, including 7, returns null, so callers of
     * this method and of CREATOR must handle null.
     */
    public static EdgePosition fromInt(int val) {
        EdgePosition edgePosition;
        switch (val) {
            case 0:
                edgePosition = LEFT_TOP;
                break;
            case 1:
                edgePosition = LEFT_BOTTOM;
                break;
            case 2:
                edgePosition = RIGHT_TOP;
                break;
            case 3:
                edgePosition = RIGHT_BOTTOM;
                break;
            case 4:
                edgePosition = BOTTOM_LEFT;
                break;
            case 5:
                edgePosition = BOTTOM_RIGHT;
                break;
            case 6:
                edgePosition = BALL;
                break;
            default:
                edgePosition = null;
        }
        return edgePosition;
    }

    public static class EdgePositionConverter implements PropertyConverter<EdgePosition, Integer> {
        /**
         * 将edgePosition转换为DB value（database value）
         */
        @Override
        public Integer convertToDatabaseValue(EdgePosition edgePosition) {
            // Null maps to null. Otherwise the int code is boxed, for example LEFT_BOTTOM becomes
            // 1.
            return edgePosition == null ? null : EdgePosition.toInt(edgePosition);
        }

        /**
         * 将DB value（database value）转换为edgePosition，未知的值返回INVAILD
         */
        @Override
        public EdgePosition convertToEntityProperty(Integer status) {
            if (status == null) {
                return null;
            }
            // Scans values() in order and compares each code with the unboxed status. For example,
            // 3 returns RIGHT_BOTTOM and 9 matches nothing, so INVAILD is returned.
            for (EdgePosition edgePosition : EdgePosition.values()) {
                if (toInt(edgePosition) == status) {
                    return edgePosition;
                }
            }
            return INVAILD;
        }
    }
}
