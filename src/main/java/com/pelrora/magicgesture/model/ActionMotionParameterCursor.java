/*
 * Writes ActionMotionParameter records into the ObjectBox store, with one cursor per transaction
 * handle built by the nested factory. put converts the motion enum to its integer code through
 * EdgeActionMotionConverter. It spreads the values over two native collect calls, then copies the
 * resulting id onto the entity. Property ids come from ActionMotionParameterTable, whose startX,
 * startY, endX and endY properties hold the entity's sx, sy, ex and ey fields.
 */
package com.pelrora.magicgesture.model;

import app.entity.ActionMotionParameterTable;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class ActionMotionParameterCursor extends Cursor<ActionMotionParameter> {
    public final static ActionMotionParameterTable.ActionMotionParameterIdGetter idProperty = ActionMotionParameterTable.ID_GETTER;

    public final static int motionId = ActionMotionParameterTable.motion.id;
    public final static int sxId = ActionMotionParameterTable.startX.id;
    public final static int syId = ActionMotionParameterTable.startY.id;
    public final static int exId = ActionMotionParameterTable.endX.id;
    public final static int eyId = ActionMotionParameterTable.endY.id;
    public final static int timeId = ActionMotionParameterTable.time.id;
    /**
     * A converter owned by this cursor and used only by put.
     */
    public final ActionMotion.EdgeActionMotionConverter converter = new ActionMotion.EdgeActionMotionConverter();


    public static final class CursorFactory implements io.objectbox.internal.CursorFactory<ActionMotionParameter> {
        @Override
        public Cursor<ActionMotionParameter> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new ActionMotionParameterCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    public ActionMotionParameterCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ActionMotionParameterTable.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ActionMotionParameter entity) {
        return idProperty.getId(entity);
    }

    @Override
    public final long put(ActionMotionParameter entity) {
        // 0 leaves the motion slot unused, so a null motion is not written and the converter is
        // never handed null.
        int valueMotion = 0;
        ActionMotion motion = entity.motion;
        if (motion != null) {
            valueMotion = motionId;
        }

        // Values are written in two native calls; the second one returns the object's id.
        collect002033(this.cursor, 0L, 1, timeId, entity.time, valueMotion, (valueMotion != 0 ? this.converter.convertToDatabaseValue(motion).intValue() : 0L), sxId, entity.sx, syId, entity.sy, exId, entity.ex, 0, 0.0, 0, 0.0, 0, 0.0);
        // Adds ey, the one float left over from the first call, and passes the entity's id.
        long id = collect313311(this.cursor, entity.id, 2, 0, null, 0, null, 0, null, 0, null, 0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, eyId, entity.ey, 0, 0.0);
        // Copying the id back lets a newly stored record learn its assigned id.
        entity.id = id;
        return id;
    }
}
