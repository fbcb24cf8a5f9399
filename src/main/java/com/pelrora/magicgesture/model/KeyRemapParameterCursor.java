/*
 * Stores KeyRemapParameter entities through an ObjectBox native cursor. put() sends the name as a
 * string property and the key code as an int property, together with the entity id, in one
 * collect313311 call. It then copies the returned id back into the entity. getId reads the id
 * through the info class's getter, and the nested factory builds a cursor for each transaction the
 * store opens.
 */
package com.pelrora.magicgesture.model;

import app.entity.KeyRemapParameterInfo;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor implementation for "KeyRemapParameter" entity.
 */
public final class KeyRemapParameterCursor extends Cursor<KeyRemapParameter> {
    public static final KeyRemapParameterInfo.KeyRemapIdGetter idProperty = KeyRemapParameterInfo.ID_GETTER;
    public static final int nameProperty = KeyRemapParameterInfo.nameProperty.id;
    public static final int keyCodeProperty = KeyRemapParameterInfo.keyCodeProperty.id;

    public KeyRemapParameterCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, KeyRemapParameterInfo.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(KeyRemapParameter entity) {
        return idProperty.getId(entity);
    }

    @Override
    public final long put(KeyRemapParameter entity) {
        String name = entity.name;
        // A null name is sent with property id 0 instead of nameProperty, so no name value is
        // supplied for that column.
        int nameInt = name != null ? nameProperty : 0;
        
        // One call is enough because this entity has only one string and one int to write. The
        // entity id travels in the same call.
        final long id = collect313311(cursor, entity.id, 3, nameInt, name, 0, null, 0, null, 0, null, keyCodeProperty,
                entity.keyCode, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // The returned id is copied back so later calls see the stored id on the object.
        entity.id = id;
        return id;
    }

    public static final class KeyRemapParameterCursorFactory implements io.objectbox.internal.CursorFactory<KeyRemapParameter> {
        @Override
        public Cursor<KeyRemapParameter> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new KeyRemapParameterCursor(tx, cursor, boxStore);
        }
    }
}
