/*
 * Lists the motions a gesture can replay, swipe or click, plus INVAILD for unknown values. Each
 * constant's code indexes the shared labels array. fromCode and the parcel creator turn a code
 * back into a constant. EdgeActionMotionConverter maps the enum to and from an integer database
 * column.
 */
package com.pelrora.magicgesture.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.objectbox.converter.PropertyConverter;

public enum ActionMotion implements Parcelable {
    SWIPE(0),
    CLICK(1),
    INVAILD(2);

    /**
     * One label per code, 0 to 2.
     */
    public static String[] labels = {"模拟滑动", "点击", "错误"};
    /**
     * Index into labels, so codes must stay 0, 1, 2 in label order.
     */
    public int code = 0;
    private ActionMotion(int code) {
        this.code = code;
    }

    /**
     * Only 0 and 1 map to a constant; 2, which is INVAILD's own code, and any other value give
     * null.
     */
    public static ActionMotion fromCode(int code) {
        switch (code) {
            case 0:
                return SWIPE;
            case 1:
                return CLICK;
            default:
                return null;
        }
    }

    public static int getInvalidCode() {
        return INVAILD.code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        // Looks up by code, so CLICK shows the label at index 1.
        return labels[code];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the code is parcelled; createFromParcel restores the constant through fromCode.
        dest.writeInt(code);
    }

    public static final Creator<ActionMotion> CREATOR = new Creator<ActionMotion>() {
        @Override
        public ActionMotion createFromParcel(Parcel source) {
            return ActionMotion.fromCode(source.readInt());
        }

        @Override
        public ActionMotion[] newArray(int size) {
            return new ActionMotion[size];
        }
    };

    public static class EdgeActionMotionConverter implements PropertyConverter<ActionMotion, Integer> {
        @Override
        public Integer convertToDatabaseValue(ActionMotion entityProperty) {
            return entityProperty == null ? null : entityProperty.code;
        }

        @Override
        public ActionMotion convertToEntityProperty(Integer databaseValue) {
            if (databaseValue == null) {
                return null;
            }
            // A stored code that matches no constant, such as 7, yields INVAILD instead of null.
            for (ActionMotion type : ActionMotion.values()) {
                if (type.code == databaseValue) {
                    return type;
                }
            }
            return ActionMotion.INVAILD;
        }
    }
}
