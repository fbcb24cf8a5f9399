/*
 * Lists the system actions a gesture can trigger, each tied to a fixed int code that serves as its
 * identity everywhere. writeToParcel and the database converter store only the code, toString uses
 * it to index labels, and fromCode or the converter turn it back into a constant. The two decoders
 * differ on codes they do not map: fromCode returns null, including for INVAILD's own code 18,
 * while the converter falls back to INVAILD.
 */
package com.pelrora.magicgesture.model;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import app.util.SystemHelper;

import io.objectbox.converter.PropertyConverter;

public enum ActionSystem implements Parcelable {
	BACK(0),            //返回
	HOME(1),            //主页
	RECENT(2),          //最近应用
	NOTIFICATIONS(3),   //下拉菜单
	REFRESH_SCREEN(4),  //刷新界面
	SHOW_CONTROL_PANEL(5), //快捷设置
	VOLUME_PLUS(6),     //音量+
	VOLUME_MINUS(7),    //音量-
	SCREEN_SHOT(8),     //截屏
	LOCK_SCREEN(9),     //锁屏
	LIKEBOOK_NOTE(10),   // 笔记
	A5_BRIGHNESS_SWITCH(11),   //低亮度切换
	PAGE_UP(12),  //上翻页
	PAGE_DOWN(13),  //下翻页
	ROTATION_90(14), //转屏_90
	ROTATION_180(15), //转屏_180
	ROTATION_270(16), //转屏_270
	NO_ACTION(17), //不做任何事,用于划水
	INVAILD(18); // 错误

	/**
	 * toString indexes this array by code, so entries must stay in code order. There are 19
	 * entries, for codes 0 to 18.
	 */
	public static String[] labels = new String[]{
			"返回",
			"主页",
			"最近应用",
			"下拉菜单",
			"刷新页面",
			"快捷面板",
			"音量加",
			"音量减",
			"截屏(可裁剪)",
			"关闭屏幕",
			"笔记",
			"低亮切换",
			"上翻",
			"下翻",
			"转屏_90",
			"转屏_180",
			"转屏_270",
			"划水(无作用)",
			"错误"
		};

	/**
	 * Codes here equal each constant's declaration position, 0 to 18, and must stay unique because
	 * the converter returns the first constant whose code matches.
	 */
	public int code = 0;
    private ActionSystem(int code) {
       this.code = code;
    }

    /**
     * Returns one of three values derived from INVAILD's code 18: 17 on API level 28 and above, 18
     * when SystemHelper.isSpecialModel() is true on older levels, and 16 otherwise.
     */
    public static int getInvalidValue() {
    	if(Build.VERSION.SDK_INT >= 28){
			return INVAILD.code - 1;
		}else if(SystemHelper.isSpecialModel()){
			return INVAILD.code;
		}else{
			return INVAILD.code -2;
		}
    }

    /**
     * Maps 0 to 17 only; 18 and any other value give null, so callers must check the result.
     */
    public static ActionSystem fromCode(int code) {
        switch (code) {
        case 0:
			return BACK;
        case 1:
        	return HOME;
        case 2:
        	return RECENT;
        case 3:
        	return NOTIFICATIONS;
        case 4:
        	return REFRESH_SCREEN;
        case 5:
        	return SHOW_CONTROL_PANEL;
        case 6:
        	return VOLUME_PLUS;
        case 7:
        	return VOLUME_MINUS;
        case 8:
        	return SCREEN_SHOT;
        case 9:
        	return LOCK_SCREEN;
        case 10:
        	return LIKEBOOK_NOTE;
        case 11:
        	return A5_BRIGHNESS_SWITCH;
        case 12:
        	return PAGE_UP;
        case 13:
        	return PAGE_DOWN;
        case 14:
        	return ROTATION_90;
        case 15:
        	return ROTATION_180;
        case 16:
        	return ROTATION_270;
        case 17:
        	return NO_ACTION;
        default:
           return null;
        }
    }

    @Override
    public String toString() {
        return labels[this.code];
    }
    
	public static final Parcelable.Creator<ActionSystem> CREATOR = new Parcelable.Creator<ActionSystem>() {
		@Override
		public ActionSystem createFromParcel(Parcel source) {
			// Goes through fromCode, so a parceled INVAILD reads back as null rather than INVAILD.
			return ActionSystem.fromCode(source.readInt());
		}
		@Override
		public ActionSystem[] newArray(int size) {
			return new ActionSystem[size];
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
	
    public static class EdgeActionSystemConverter implements PropertyConverter<ActionSystem, Integer> {
	    @Override
	    public ActionSystem convertToEntityProperty(Integer databaseValue) {
	        if (databaseValue == null) {
	            return null;
	        }
	        for (ActionSystem keys : ActionSystem.values()) {
	            // databaseValue is unboxed for the comparison; a stored value matching no code,
	            // say 25, falls through to INVAILD.
	            if (keys.code == databaseValue) {
	                return keys;
	            }
	        }
	        return ActionSystem.INVAILD;
	    }

	    @Override
	    public Integer convertToDatabaseValue(ActionSystem entityProperty) {
	        return entityProperty == null ? null : entityProperty.code;
	    }
    } 
    
}
