/*
 * Lists remappable keys, each with an int code from 0 to 14 and a display label. It converts them
 * to ints for Parcel transport and ObjectBox storage and back again. Parcels carry only the code,
 * and CREATOR decodes it through fromInt, which returns null for any code outside 0–13, INVAILD's
 * 14 included. KeyRemapValueConverter returns INVAILD when a stored code is unknown. toString
 * indexes labels by code, so the three must stay aligned.
 */
package com.pelrora.magicgesture.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.objectbox.converter.PropertyConverter;

public enum KeyRemapValue implements Parcelable {
    PAGE_UP(0), PAGE_DOWN(1), VOLUME_UP(2), VOLUME_DOWN(3), DPAD_UP(4), DPAD_DOWN(5), DPAD_LEFT(6),
    /**
     * Codes follow declaration order, from PAGE_UP at 0 to INVAILD at 14. A new constant needs a
     * label at its code, and a case in fromInt if it must survive a parcel.
     */
    DPAD_RIGHT(7), POWER(8), MENU(9), ENTER(10), ESCAPE(11), MEDIA_PP(12), SCREEN_SHOT(13),INVAILD(14);

    /**
     * This code is what is parceled, what the converter stores and the index into labels.
     */
    public int value = 0;

    private KeyRemapValue(int value) {
        this.value = value;
    }

    /**
     * Reads the field directly, so a null argument throws NullPointerException. The converter
     * guards against null before calling it.
     */
    public static int toInt(KeyRemapValue obj) {
        return obj.value;
    }

    /**
     * There are fifteen labels, one per constant, at the index equal to its code. Each constant
     * holds its own copy of the array.
     */
    public final String[] labels = new String[]{"上翻", "下翻", "音量加", "音量减", "摇杆上", "摇杆下", "摇杆左", "摇杆右", "电源", "菜单", "回车", "退出", "播放暂停", "截屏", "错误"};

    @Override
    public String toString() {
        // Example: SCREEN_SHOT has value 13, so it returns labels[13].
        return this.labels[this.value];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Only the int code is written. createFromParcel decodes it through fromInt.
        parcel.writeInt(this.value);
    }

    public static final Creator<KeyRemapValue> CREATOR = new Creator<KeyRemapValue>() {
        @Override
        public KeyRemapValue createFromParcel(Parcel parcel) {
            return fromInt(parcel.readInt());
        }

        @Override
        public KeyRemapValue[] newArray(int size) {
            return new KeyRemapValue[size];
        }
    };

    /**
     * Codes 0–13 map to their constants. Anything else, including INVAILD's 14, returns null, so a
     * parceled INVAILD is read back as null.
     */
    public static KeyRemapValue fromInt(int val) {
        KeyRemapValue keyRemapValue;
        switch (val) {
            case 0:
                keyRemapValue = PAGE_UP;
                break;
            case 1:
                keyRemapValue = PAGE_DOWN;
                break;
            case 2:
                keyRemapValue = VOLUME_UP;
                break;
            case 3:
                keyRemapValue = VOLUME_DOWN;
                break;
            case 4:
                keyRemapValue = DPAD_UP;
                break;
            case 5:
                keyRemapValue = DPAD_DOWN;
                break;
            case 6:
                keyRemapValue = DPAD_LEFT;
                break;
            case 7:
                keyRemapValue = DPAD_RIGHT;
                break;
            case 8:
                keyRemapValue = POWER;
                break;
            case 9:
                keyRemapValue = MENU;
                break;
            case 10:
                keyRemapValue = ENTER;
                break;
            case 11:
                keyRemapValue = ESCAPE;
                break;
            case 12:
                keyRemapValue = MEDIA_PP;
                break;
            case 13:
                keyRemapValue = SCREEN_SHOT;
                break;
            default:
                keyRemapValue = null;
        }
        return keyRemapValue;
    }

    public static class KeyRemapValueConverter implements PropertyConverter<KeyRemapValue, Integer> {
        /**
         * 将KeyRemapValue转换为DB value（database value）
         */
        @Override
        public Integer convertToDatabaseValue(KeyRemapValue keyRemapValue) {
            // Null stays null. Otherwise the code is boxed, for example MENU becomes 9.
            return keyRemapValue == null ? null : KeyRemapValue.toInt(keyRemapValue);
        }

        /**
         * 将DB value（database value）转换为KeyRemapValue，未知的值返回INVAILD
         */
        @Override
        public KeyRemapValue convertToEntityProperty(Integer status) {
            if (status == null) {
                return null;
            }
            // Scans values() in order and compares each code with the unboxed status. For example,
            // 14 matches INVAILD inside the loop, and 20 matches nothing and falls through to
            // INVAILD.
            for (KeyRemapValue keyRemapValue : KeyRemapValue.values()) {
                if (toInt(keyRemapValue) == status) {
                    return keyRemapValue;
                }
            }
            return INVAILD;
        }
    }
}
