/*
 * Enumerates the key actions a gesture can send. Each constant has a code that indexes two
 * parallel tables: a display label and a key code. fromCode and the parcel creator map a code back
 * to a constant. EdgeActionKeyConverter stores the code as an integer column and maps it back,
 * falling back to INVAILD for unknown values.
 */
package com.pelrora.magicgesture.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.objectbox.converter.PropertyConverter;

public enum ActionKey implements Parcelable {
    MENU(0),
    PAGE_UP(1),
    PAGE_DOWN(2),
    VOLUME_UP(3),
    VOLUME_DOWN(4),
    DPAD_UP(5),
    DPAD_DOWN(6),
    DPAD_LEFT(7),
    DPAD_RIGHT(8),
    SCREEN_SHOT(9),
    ENTER(10),
    SPACE(11),
    INVAILD(12);

    /**
     * Also the index into labels and keyCodes, so the constants must keep codes 0 to 12 in the
     * same order as those arrays.
     */
    public int code = 0;
    ActionKey(int code) {
        this.code = code;
    }

    public final String[] labels = {"菜单", "上翻", "下翻", "音量加", "音量减", "摇杆上", "摇杆下", "摇杆左", "摇杆右", "截屏(系统截屏)", "回车", "空格", "错误"};
    /**
     * Indexed by code like labels; for example PAGE_UP, code 1, picks the entry 92.
     */
    public final int[] keyCodes = {82, 92, 93, 24, 25, 19, 20, 21, 22, 120, 66, 62, 0};

    /**
     * Returns null for any code outside 0 to 11, including INVAILD's own 12, whereas the database
     * converter falls back to INVAILD.
     */
    public static ActionKey fromCode(int code) {
        switch (code) {
            case 0:
                return MENU;
            case 1:
                return PAGE_UP;
            case 2:
                return PAGE_DOWN;
            case 3:
                return VOLUME_UP;
            case 4:
                return VOLUME_DOWN;
            case 5:
                return DPAD_UP;
            case 6:
                return DPAD_DOWN;
            case 7:
                return DPAD_LEFT;
            case 8:
                return DPAD_RIGHT;
            case 9:
                return SCREEN_SHOT;
            case 10:
                return ENTER;
            case 11:
                return SPACE;
            default:
                return null;
        }
    }

    public static int getInvalidCode() {
        return INVAILD.code;
    }

    public int getKeyCode() {
        // Looks up by code, so INVAILD, code 12, yields the last entry, 0.
        return keyCodes[code];
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return labels[code];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the code is parcelled; the creator rebuilds the constant through fromCode.
        dest.writeInt(code);
    }

    public static final Creator<ActionKey> CREATOR = new Creator<ActionKey>() {
        @Override
        public ActionKey createFromParcel(Parcel source) {
            return ActionKey.fromCode(source.readInt());
        }

        @Override
        public ActionKey[] newArray(int size) {
            return new ActionKey[size];
        }
    };

    public static class EdgeActionKeyConverter implements PropertyConverter<ActionKey, Integer> {
        @Override
        public Integer convertToDatabaseValue(ActionKey entityProperty) {
            // A null property is stored as a database null, not as a code.
            return entityProperty == null ? null : entityProperty.code;
        }

        @Override
        public ActionKey convertToEntityProperty(Integer databaseValue) {
            if (databaseValue == null) {
                return null;
            }
            // Scans all constants; a stored code that matches none, such as 20, comes back as
            // INVAILD rather than null.
            for (ActionKey type : ActionKey.values()) {
                if (type.code == databaseValue) {
                    return type;
                }
            }
            return ActionKey.INVAILD;
        }
    }
}
