/*
 * Persists per-edge, per-list-type package entries in ObjectBox, with the record id derived from
 * the three keys rather than assigned by the store. create, find and exists all pass the same
 * triple through computeId, so a lookup hits the row that create wrote for that triple. The class
 * also parcels the three keys, leaving id out.
 */
package com.pelrora.magicgesture.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.entity.AppListParameterTable;
import app.util.BytesHasher;

import com.pelrora.magicgesture.application.App;

import io.objectbox.annotation.Entity;
import io.objectbox.query.QueryBuilder;

/**
 * ID 由 EdgePosition 左移 24 位、AppListType 左移 16 位与包名字节的哈希值相加得到
 */
@Entity
public class AppListParameter implements Parcelable {

	public static final int ID_OFFSET_EDGE = 24;
	public static final int ID_OFFSET_TYPE = 16;
	
    public long id;
    public EdgePosition edgePosition;
    public AppListType appListType;
    public String packageName;

    /**
     * Sets the derived id before save, so the entity is put under that id; this method is
     * synchronized on the class together with find.
     */
    public static synchronized AppListParameter create(EdgePosition edgePosition, 
    		AppListType appListType, 
    		String packageName){
    	AppListParameter parameter = new AppListParameter();
    	parameter.id = computeId(edgePosition, appListType, packageName);
    	parameter.edgePosition = edgePosition;
    	parameter.appListType = appListType;
    	parameter.packageName = packageName;
    	parameter.save();
    	return parameter;
    }
    
    public static synchronized AppListParameter find(EdgePosition edgePosition, 
    		AppListType appListType, 
    		String packageName){
    	
    	// Matches on id alone, so the result is the first row whose derived id equals this one, or
    	// null.
    	final long id = computeId(edgePosition, appListType, packageName);
    	
    	final QueryBuilder<AppListParameter> builder = App.getBoxStore()
            .boxFor(AppListParameter.class)
            .query();
        builder.equal(AppListParameterTable.id, id);
    	return builder.build().findFirst();
    }

    /**
     * Runs the same query as find, without class-level locking, and reduces the result to a null
     * check.
     */
    public static boolean exists(EdgePosition edgePosition, 
    		AppListType appListType, 
    		String packageName){
    	final long id = computeId(edgePosition, appListType, packageName);
    	
    	final QueryBuilder<AppListParameter> builder = App.getBoxStore()
            .boxFor(AppListParameter.class)
            .query();
        builder.equal(AppListParameterTable.id, id);
    	return builder.build().findFirst() != null;
    }
    
    public void save() {
		App.getBoxStore().boxFor(AppListParameter.class).put(this);
	}
	

    @Override
    public String toString() {
    	return packageName;
    }
    
    public static final Parcelable.Creator<AppListParameter> CREATOR = new Parcelable.Creator<AppListParameter>() {
		@Override
		public AppListParameter createFromParcel(Parcel source) {
			AppListParameter parameter = new AppListParameter();
			// Reads in the order writeToParcel writes; id is not parceled, so the copy has id 0
			// until computeId is applied.
			parameter.edgePosition = source.readParcelable(EdgePosition.class.getClassLoader());
			parameter.appListType = source.readParcelable(AppListType.class.getClassLoader());
			parameter.packageName = source.readString();
			return parameter;
		}
		@Override
		public AppListParameter[] newArray(int size) {
			return new AppListParameter[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(edgePosition, 1);
		dest.writeParcelable(appListType, 2);
		dest.writeString(packageName);
	}
	
	public static void delete(AppListParameter bootEntity) {
		App.getBoxStore().boxFor(AppListParameter.class).remove(bootEntity);
	}

	/**
	 * packageName must not be null, as getBytes is called on it, using the platform default
	 * charset. The three terms are int and are added as int before widening to long. With an edge
	 * value of 2 and a type code of 1, the shifted parts are 33554432 and 65536, giving 33619968
	 * plus the hash.
	 */
	public static long computeId(EdgePosition edgePosition, AppListType appListType,
			String packageName) {
		int byHash = BytesHasher.hash(packageName.getBytes());
    	int first = edgePosition.getValue() << ID_OFFSET_EDGE;
    	int secondIdBitAndUnused = appListType.getCode() << ID_OFFSET_TYPE;
    	long id = first + secondIdBitAndUnused+ byHash;
    	return id ;
	}

}
