/*
 * Writes ActionAppParameter records into the ObjectBox store. The nested factory builds one cursor
 * per transaction handle. put packs the entity's two string fields into a single native collect
 * call, then copies the returned id back onto the entity. Property ids are read once from
 * ActionAppParameterTable into static fields.
 */
package com.pelrora.magicgesture.model;

import app.entity.ActionAppParameterTable;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class ActionAppParameterCursor extends Cursor<ActionAppParameter> {
    public final static ActionAppParameterTable.ActionAppParameterIdGetter idProperty = ActionAppParameterTable.ID_GETTER;

    public final static int packageNameId = ActionAppParameterTable.packageName.id;
    public final static int labelId = ActionAppParameterTable.label.id;



    public static final class CursorFactory implements io.objectbox.internal.CursorFactory<ActionAppParameter> {
        @Override
        public Cursor<ActionAppParameter> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new ActionAppParameterCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    public ActionAppParameterCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ActionAppParameterTable.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ActionAppParameter entity) {
        return idProperty.getId(entity);
    }

    @Override
    public final long put(ActionAppParameter entity) {
        // A property id of 0 marks the slot as unused, so a null package name is passed with id 0
        // and not written.
        int valuePackageName = 0;

        String packageName = entity.packageName;
        if (packageName != null) {
            valuePackageName = packageNameId;
        }

        int valueLabel = 0;

        String label = entity.label;
        if (label != null) {
            valueLabel = labelId;
        }

        // Only the first two string slots carry data; every other slot gets property id 0.
        long id = collect313311(this.cursor, entity.id, 3, valuePackageName, packageName, valueLabel, label, 0, null, 0, null, 0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0);
        // Writing the returned id back lets a newly stored entity learn the id assigned during
        // put.
        entity.id = id;
        return id;
    }
}
