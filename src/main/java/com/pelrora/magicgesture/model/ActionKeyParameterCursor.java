/*
 * Writes ActionKeyParameter records into the ObjectBox store, with one cursor per transaction
 * handle built by the nested factory. put turns the ActionKey into its integer code through
 * EdgeActionKeyConverter and passes it to a single native collect call. It then stores the
 * returned id on the entity.
 */
package com.pelrora.magicgesture.model;

import app.entity.ActionKeyParameterTable;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class ActionKeyParameterCursor extends Cursor<ActionKeyParameter> {
    public final static ActionKeyParameterTable.ActionKeyParameterIdGetter idProperty = ActionKeyParameterTable.ID_GETTER;

    public final static int actionKeyId = ActionKeyParameterTable.actionKey.id;
    public final ActionKey.EdgeActionKeyConverter converter = new ActionKey.EdgeActionKeyConverter();



    public static final class CursorFactory implements io.objectbox.internal.CursorFactory<ActionKeyParameter> {
        @Override
        public Cursor<ActionKeyParameter> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new ActionKeyParameterCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    public ActionKeyParameterCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ActionKeyParameterTable.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ActionKeyParameter entity) {
        return idProperty.getId(entity);
    }

    @Override
    public final long put(ActionKeyParameter entity) {
        // Stays 0 when the key is null, which leaves the slot unused.
        int valueActionKey = 0;

        ActionKey actionKey = entity.actionKey;
        if (actionKey != null) {
            valueActionKey = actionKeyId;
        }
        // The converter is called only when the key is non-null, so intValue is never applied to
        // the null it returns for a null key.
        long id = collect004000(this.cursor, entity.id, 3, valueActionKey, (valueActionKey != 0 ? this.converter.convertToDatabaseValue(actionKey).intValue() : 0L), 0, 0L, 0, 0L, 0, 0L);
        // Copying the id back lets a newly stored record know its assigned id.
        entity.id = id;
        return id;
    }
}
