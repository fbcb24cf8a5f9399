/*
 * Writes AppListParameter entities into ObjectBox through its low-level collect call, using the
 * property ids from AppListParameterTable and the enum converters to turn each field into a slot
 * value. CursorFactory builds instances for a given transaction.
 */
package com.pelrora.magicgesture.model;

import app.entity.AppListParameterTable;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class AppListParameterCursor extends Cursor<AppListParameter> {

	/**
	 * Used only in put, to turn the two enum fields into their int codes for storage.
	 */
	public final EdgePosition.EdgePositionConverter edgePositionConverter = new EdgePosition.EdgePositionConverter();
	public final AppListType.AppListTypeConverter appListTypeConverter = new AppListType.AppListTypeConverter();
	
    /** Creates cursors for AppListParameter. */
    public final static class CursorFactory implements io.objectbox.internal.CursorFactory<AppListParameter> {
        @Override
		public Cursor<AppListParameter> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new AppListParameterCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
    
    public static final AppListParameterTable.AppListParameterIdGetter ID_GETTER = AppListParameterTable.ID_GETTER;
    
    public final static int EDGE_POSITION_ID = AppListParameterTable.edgePosition.id;
    public final static int PACKAGE_NAME_ID = AppListParameterTable.packageName.id;
    public final static int APP_LIST_TYPE_ID = AppListParameterTable.appListType.id;
    
    public AppListParameterCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, AppListParameterTable.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(final AppListParameter entity) {
        return ID_GETTER.getId(entity);
    }
    
    @Override
	public final long put(AppListParameter entity) {
    	String packageName = entity.packageName;
    	// A property id of 0 marks a slot as unused, as with the padding slots in the call below,
    	// so a null field is passed with id 0 and is not written.
    	int __id2 = packageName != null ? PACKAGE_NAME_ID : 0;
    	
    	EdgePosition edgePosition = entity.edgePosition;
    	int __id4 = edgePosition != null ? EDGE_POSITION_ID : 0;
    	
    	AppListType appListType = entity.appListType;
    	int __id5 = appListType != null ? APP_LIST_TYPE_ID : 0;
    	
        // The converters run only when the id is nonzero, that is, when the field is non-null;
        // e.g. BLACK_LIST is stored as 1 in a long slot.
        long __assignedId = collect313311(
                cursor, entity.id, 3,
                __id2,  packageName, 0, null, 0, null,
                0, null, __id4, __id4 != 0 ? edgePositionConverter.convertToDatabaseValue(edgePosition).intValue() : 0L,
                __id5, __id5 != 0 ? appListTypeConverter.convertToDatabaseValue(appListType).intValue() : 0L, 0, 0L,
                0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        
        long id = __assignedId;
        // The id returned by the store is copied back so the caller's entity carries the stored
        // id.
        entity.id = id;
    	
		return id;
	}
    
}
