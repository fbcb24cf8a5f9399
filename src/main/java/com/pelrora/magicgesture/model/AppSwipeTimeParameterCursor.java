/*
 * Writes AppSwipeTimeParameter entities into ObjectBox through the low-level collect call, filling
 * the name and time slots from AppSwipeTimeParameterTable's property ids.
 */
package com.pelrora.magicgesture.model;

import app.entity.AppSwipeTimeParameterTable;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class AppSwipeTimeParameterCursor extends Cursor<AppSwipeTimeParameter> {
	
	/** Creates cursors for AppSwipeTimeParameter. */
    public final static class CursorFactory implements io.objectbox.internal.CursorFactory<AppSwipeTimeParameter> {
        @Override
		public Cursor<AppSwipeTimeParameter> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new AppSwipeTimeParameterCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
    
	public static final AppSwipeTimeParameterTable.AppSwipeTimeParameterIdGetter ID_GETTER = AppSwipeTimeParameterTable.ID_GETTER;
    
    public final static int NAME_ID = AppSwipeTimeParameterTable.name.id;
    public final static int TIME_ID = AppSwipeTimeParameterTable.time.id;
    
    public AppSwipeTimeParameterCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, AppSwipeTimeParameterTable.__INSTANCE, boxStore);
    }

	@Override
	public final long getId(AppSwipeTimeParameter entity) {
    	 return ID_GETTER.getId(entity);
    }

	@Override
	public final long put(AppSwipeTimeParameter entity) {
		String name = entity.name;
    	// A null name is passed with property id 0, which the call treats like the unused slots
    	// padded with 0, so the name is not written.
    	int __id2 = name != null ? NAME_ID : 0;
    	
        // time is a primitive, so it always goes in with TIME_ID, a stored 0 included.
        long __assignedId = collect313311(
                cursor, entity.id, 3,
                __id2, name
                , 0, null
                , 0, null
                , 0, null
                , TIME_ID, entity.time
                , 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0
                );
        
        long id = __assignedId;
        // Copies the store's id back into the entity so later saves update the same row.
        entity.id = id;
		return id;
	}

}
