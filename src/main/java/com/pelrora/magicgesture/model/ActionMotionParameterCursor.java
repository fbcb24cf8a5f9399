package com.pelrora.magicgesture.model;

import app.entity.ActionMotionParameterTable;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Writes ActionMotionParameter to the store, splitting the six fields over two native calls.
 */
public final class ActionMotionParameterCursor extends Cursor<ActionMotionParameter> {
    public final static ActionMotionParameterTable.ActionMotionParameterIdGetter idProperty = ActionMotionParameterTable.ID_GETTER;

    public final static int motionId = ActionMotionParameterTable.motion.b;
    public final static int sxId = ActionMotionParameterTable.startX.b;
    public final static int syId = ActionMotionParameterTable.startY.b;
    public final static int exId = ActionMotionParameterTable.endX.b;
    public final static int eyId = ActionMotionParameterTable.endY.b;
    public final static int timeId = ActionMotionParameterTable.time.b;
    public final ActionMotion.EdgeActionMotionConverter converter = new ActionMotion.EdgeActionMotionConverter();


    public static final class CursorFactory implements d.a.k.a_2<ActionMotionParameter> {
        @Override
        public Cursor<ActionMotionParameter> a(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new ActionMotionParameterCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    public ActionMotionParameterCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ActionMotionParameterTable.__INSTANCE, boxStore);
    }

    @Override
    public final long a(ActionMotionParameter entity) {
        return idProperty.a(entity);
    }

    @Override
    public final long b(ActionMotionParameter entity) {
        // A property id of 0 leaves the motion slot unused when motion is null.
        int valueMotion = 0;
        ActionMotion motion = entity.motion;
        if (motion != null) {
            valueMotion = motionId;
        }

        // Values are written in two native calls; the second one returns the object's id.
        collect002033(this.c_4, 0L, 1, timeId, entity.time, valueMotion, (valueMotion != 0 ? this.converter.convertToDatabaseValue(motion).intValue() : 0L), sxId, entity.sx, syId, entity.sy, exId, entity.ex, 0, 0.0, 0, 0.0, 0, 0.0);
        // The first call passes 0L as id and 1 as flag, and carries time, motion, sx, sy and ex.
        // This call passes 2 with the entity's id and carries only ey. Any new split must keep the
        // 1-then-2 order.
        long id = collect313311(this.c_4, entity.id, 2, 0, null, 0, null, 0, null, 0, null, 0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, eyId, entity.ey, 0, 0.0);
        // The entity keeps the id the store returned.
        entity.id = id;
        return id;
    }
}
