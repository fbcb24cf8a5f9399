/*
 * Writes ActionSysParameter records into the ObjectBox store, with one cursor per transaction
 * handle built by the nested factory. put maps the ActionSystem to an integer through
 * EdgeActionSystemConverter and writes it in one native collect call. It then copies the returned
 * id onto the entity.
 */
package com.pelrora.magicgesture.model;

import app.entity.ActionSysParameterTable;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class ActionSysParameterCursor extends Cursor<ActionSysParameter> {
    public final static ActionSysParameterTable.ActionSysParameterIdGetter idProperty = ActionSysParameterTable.ID_GETTER;

    public final static int actionId = ActionSysParameterTable.action.id;
    public final ActionSystem.EdgeActionSystemConverter converter = new ActionSystem.EdgeActionSystemConverter();



    public static final class CursorFactory implements io.objectbox.internal.CursorFactory<ActionSysParameter> {
        @Override
        public Cursor<ActionSysParameter> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new ActionSysParameterCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    public ActionSysParameterCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ActionSysParameterTable.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ActionSysParameter entity) {
        return idProperty.getId(entity);
    }

    @Override
    public final long put(ActionSysParameter entity) {
        // Left at 0 for a null action, which leaves the slot unused.
        int valueAction = 0;

        ActionSystem action = entity.action;
        if (action != null) {
            valueAction = actionId;
        }
        // The converter runs only for a non-null action, so it is never handed null and intValue
        // is never applied to an absent result.
        long id = collect004000(this.cursor, entity.id, 3, valueAction, (valueAction != 0 ? this.converter.convertToDatabaseValue(action).intValue() : 0L), 0, 0L, 0, 0L, 0, 0L);
        // The returned id is written back so a newly stored record knows its id.
        entity.id = id;
        return id;
    }
}
