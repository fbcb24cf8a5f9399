/*
 * Holds the per-edge settings (enable flag, position ratios, offsets, size, alpha, app list type
 * and hiding rules) as one ObjectBox row per EdgePosition. findOrCreate returns the stored row for
 * a position, creating and saving a default one on a miss. findEnabledPositions goes through
 * findOrCreate for every position, so calling it persists a row for each. findEnabled instead
 * queries stored rows directly. The parcel methods copy all settings except id.
 */
package com.pelrora.magicgesture.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.entity.EdgeParameterTable;

import com.pelrora.magicgesture.application.App;

import io.objectbox.annotation.Entity;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

@Entity
public class EdgeParameter implements Parcelable {
	
    public long id;
    public EdgePosition edgePosition; // 用来做查询
    public boolean enable;  // 控制边缘的启用、禁用
    public boolean animation;  // 是否开启动画
    public int offsetOfHor; // 水平偏移
    public int offsetOfVer; // 上下偏移
    public float persentOfScreenWidth; // 水平位置，相对的比例
    public float persentOfScreenHeight; // 垂直位置，相对的比例
	public int size; // 长度
    public float alpha;
    public AppListType appListType;
    public boolean hideWhenLandspace; // 在横屏时隐藏
    public boolean hideWhenSoftKeyBoardShow; // 在弹出软键盘时隐藏
    public boolean hideWhenNoteApp; // 隐藏在笔记应用中
    
    /**
     * Defaults put the edge disabled at width ratio 0 and mid-height 0.5, with size 64, full
     * opacity, animation left false and appListType INVAILD. The row is saved at once so the next
     * lookup for this position finds it.
     */
    public static synchronized EdgeParameter createDefault(EdgePosition edgePosition){
    	EdgeParameter parameter= new EdgeParameter();
    	parameter.edgePosition = edgePosition;
    	parameter.enable = false;
    	
    	parameter.persentOfScreenWidth = 0f;
    	parameter.persentOfScreenHeight = 0.5f;
    	
    	parameter.offsetOfHor = 0;
    	parameter.offsetOfVer = 0;
    	parameter.size = 64;
    	parameter.alpha = 1.0f;
    	parameter.hideWhenLandspace = false;
    	parameter.hideWhenSoftKeyBoardShow = false;
    	parameter.hideWhenNoteApp = false;
    	
    	parameter.appListType = AppListType.INVAILD;
    	parameter.save();
    	return parameter;
    }
    
    public static synchronized EdgeParameter findOrCreate(EdgePosition edgePosition){
    	
    	final QueryBuilder<EdgeParameter> builder = App.getBoxStore()
            .boxFor(EdgeParameter.class)
            .query();
        // The query compares the stored int value of edgePosition. This method and createDefault
        // are both synchronized on the class, so two calls through here for the same position
        // cannot both miss and create two rows.
        builder.equal(EdgeParameterTable.edgePosition, edgePosition.getValue());
        
        EdgeParameter parameter = builder.build().findFirst();
        if(parameter == null){
        	parameter = EdgeParameter.createDefault(edgePosition);
        }
    	return parameter;
    		
    }
    
    /**
     * 获取所有已开启边缘的设置
     */
    public static List<EdgeParameter> findEnabled(){
    	// Reads only rows already stored, so a position never passed to findOrCreate is absent;
    	// this method is not synchronized.
    	final QueryBuilder<EdgeParameter> builder = App.getBoxStore()
            .boxFor(EdgeParameter.class)
            .query();
        builder.equal(EdgeParameterTable.enable, true);
        return builder.build().find();
    }
    
    
    public synchronized void save() {
    	App.getBoxStore().boxFor(EdgeParameter.class).put(this);
    }
    
    public static final Parcelable.Creator<EdgeParameter> CREATOR = new Parcelable.Creator<EdgeParameter>() {
		@Override
		public EdgeParameter createFromParcel(Parcel source) {
			EdgeParameter parameter = new EdgeParameter();
			// Fields are read in exactly the order writeToParcel writes them; reordering either
			// side misaligns every later value.
			parameter.enable = source.readByte() == 1 ? true : false;
			parameter.animation = source.readByte() == 1 ? true : false;
			parameter.offsetOfHor = source.readInt();
			parameter.offsetOfVer = source.readInt();
			parameter.persentOfScreenWidth = source.readFloat();
			parameter.persentOfScreenHeight = source.readFloat();
			parameter.size = source.readInt();
			parameter.alpha = source.readFloat();
			parameter.edgePosition = EdgePosition.fromInt(source.readInt());
			parameter.appListType = source.readParcelable(AppListType.class.getClassLoader());
			parameter.hideWhenLandspace = source.readByte() == 1 ? true : false;
			parameter.hideWhenSoftKeyBoardShow = source.readByte() == 1 ? true : false;
			parameter.hideWhenNoteApp = source.readByte() == 1 ? true : false;
			return parameter;
		}
		@Override
		public EdgeParameter[] newArray(int size) {
			return new EdgeParameter[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte((byte) (this.enable ? 1 : 0));
		dest.writeByte((byte) (this.animation ? 1 : 0));
		dest.writeInt(this.offsetOfHor);
		dest.writeInt(this.offsetOfVer);
		dest.writeFloat(this.persentOfScreenWidth);
		dest.writeFloat(this.persentOfScreenHeight);
		dest.writeInt(this.size);
		dest.writeFloat(this.alpha);
		// edgePosition must be non-null here, since getValue is called on it.
		dest.writeInt(this.edgePosition.getValue());
		dest.writeParcelable(appListType, 1);
		dest.writeByte((byte) (this.hideWhenLandspace ? 1 : 0));
		dest.writeByte((byte) (this.hideWhenSoftKeyBoardShow ? 1 : 0));
		dest.writeByte((byte) (this.hideWhenNoteApp ? 1 : 0));
	}
	
	/**
	 * 查找当前开启的边沿
	 */
	public static List<EdgePosition> findEnabledPositions(){
		// Calls findOrCreate for each EdgePosition, so any position without a row gets a disabled
		// default saved; the list keeps the enum's declaration order.
		List<EdgePosition> result = new ArrayList<>();
		for(EdgePosition position : EdgePosition.values()){
			EdgeParameter edgeParameter = findOrCreate(position);
			if(edgeParameter.enable){
				result.add(position);
			}
		}
		return result;
	}
}
