/*
 * Stores EdgeParameter entities through an ObjectBox native cursor. The static fields cache each
 * column's property id from EdgeParameterTable. put() reads every field of the entity, turns
 * booleans into 0/1 ints and the two enum fields into ints through per-cursor converters, then
 * passes the values in three collect313311 calls as (property id, value) pairs. The returned id is
 * written back into the entity. getId reads the id through the table's id getter, and the nested
 * factory builds one cursor for each (transaction, native handle) pair the store hands it.
 */
package com.pelrora.magicgesture.model;

import app.entity.EdgeParameterTable;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor implementation for "EdgeParameter" entity.
 */
public final class EdgeParameterCursor extends Cursor<EdgeParameter> {
    /**
     * Id accessor taken from the table metadata; getId delegates to it, so this class never reads
     * the id field directly.
     */
    public static final EdgeParameterTable.EdgeParameterIdGetter idProperty = EdgeParameterTable.ID_GETTER;

    /**
     * Each int below is a column id from EdgeParameterTable. put() places it next to the matching
     * value so the store knows which column the value fills.
     */
    public static final int enableProperty = EdgeParameterTable.enable.id;

    public static final int animationProperty = EdgeParameterTable.animation.id;

    public static final int hideWhenSoftKeyBoardShowProperty = EdgeParameterTable.hideWhenSoftKeyBoardShow.id;

    public static final int hideWhenLandspaceProperty = EdgeParameterTable.hideWhenLandspace.id;

    public static final int hideWhenNoteAppProperty = EdgeParameterTable.hideWhenNoteApp.id;

    public static final int persentOfScreenHeightProperty = EdgeParameterTable.screenHeightPercent.id;

    public static final int persentOfScreenWidthProperty = EdgeParameterTable.screenWidthPercent.id;

    public static final int sizeProperty = EdgeParameterTable.size.id;

    public static final int offsetOfHorProperty = EdgeParameterTable.offsetOfHor.id;

    public static final int offsetOfVerProperty = EdgeParameterTable.offsetOfVer.id;

    public static final int alphaProperty = EdgeParameterTable.alpha.id;

    public static final int edgePositionProperty = EdgeParameterTable.edgePosition.id;

    public static final int appListTypeProperty = EdgeParameterTable.appListType.id;

    /**
     * Converter instances belong to this cursor and are used only by put() to turn the enum fields
     * into stored ints.
     */
    public final EdgePosition.EdgePositionConverter edgePositionConverter = new EdgePosition.EdgePositionConverter();

    public final AppListType.AppListTypeConverter appListTypeConverter = new AppListType.AppListTypeConverter();

    /**
     * EdgeParameterTable.__INSTANCE supplies the entity metadata that the base Cursor needs to
     * interpret the property ids above.
     */
    public EdgeParameterCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, EdgeParameterTable.__INSTANCE,
                boxStore);
    }

    @Override
    public final long getId(EdgeParameter edgeParameter) {
        return idProperty.getId(edgeParameter);
    }

    @Override
    public final long put(EdgeParameter entity) {
        // Booleans are stored as ints: true becomes 1 and false becomes 0. For example, enable ==
        // true is written as 1.
        int enableInt = entity.enable ? 1 : 0;
        int animationInt = entity.animation ? 1 : 0;
        int hideWhenSoftKeyBoardShowInt = entity.hideWhenSoftKeyBoardShow ? 1 : 0;
        int hideWhenLandspaceInt = entity.hideWhenLandspace ? 1 : 0;
        int hideWhenNoteAppInt = entity.hideWhenNoteApp ? 1 : 0;
        int offsetOfHorInt = entity.offsetOfHor;
        int offsetOfVerInt = entity.offsetOfVer;
        int sizeInt = entity.size;
        // Each enum field needs two locals, the property id to send and the converted value.
        int edgePositionInt;
        int edgePosition;
        // The null check comes before conversion because the converter returns null for null, and
        // calling intValue() on that would throw. A null position is instead sent as the pair (0,
        // 0) with no column id.
        if (entity.edgePosition != null) {
            edgePositionInt = edgePositionProperty;
            // Example: RIGHT_TOP converts to Integer 2, which unboxes to 2 and is sent with
            // edgePositionProperty.
            edgePosition = edgePositionConverter.convertToDatabaseValue(entity.edgePosition).intValue();
        } else {
            edgePositionInt = 0;
            edgePosition = 0;
        }

        int appListTypeInt;
        int appListType;

        // Same null handling as edgePosition. For example, a null appListType is sent as (0, 0)
        // and the converter is never called.
        if (entity.appListType != null) {
            appListTypeInt = appListTypeProperty;
            appListType = appListTypeConverter.convertToDatabaseValue(entity.appListType).intValue();
        } else {
            appListTypeInt = 0;
            appListType = 0;
        }

        // The three floats travel in the float slots of the calls: width in the first, height in
        // the second and alpha in the third.
        float persentOfScreenWidth = entity.persentOfScreenWidth;
        float persentOfScreenHeight = entity.persentOfScreenHeight;
        float alpha = entity.alpha;
        // Properties are written in three chunks; the last call passes the entity id and returns the stored id
        collect313311(cursor, 0, 1, 0, null, 0, null, 0, null, 0, null, sizeProperty, sizeInt, offsetOfHorProperty, offsetOfHorInt, offsetOfVerProperty, offsetOfVerInt, edgePositionInt, edgePosition, appListTypeInt, appListType, enableProperty, enableInt, persentOfScreenWidthProperty, persentOfScreenWidth, 0, 0);
        // Or-ing with 0L only widens the int to long without changing its value, so 1 | 0L is 1L.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, animationProperty, animationInt | 0L, hideWhenSoftKeyBoardShowProperty, hideWhenSoftKeyBoardShowInt | 0L, hideWhenLandspaceProperty, hideWhenLandspaceInt | 0L, hideWhenNoteAppProperty, hideWhenNoteAppInt, 0, 0, 0, 0, persentOfScreenHeightProperty, persentOfScreenHeight, 0, 0);
        long id = collect313311(cursor, entity.id, 2, 0, null, 0, null, 0, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, alphaProperty, alpha, 0, 0);
        // The id the store returns is copied back so the object carries the id it was stored
        // under.
        entity.id = id;
        return id;
    }

    /**
     * Creates a new EdgeParameterCursor for each transaction and native cursor handle passed in;
     * it keeps no state of its own.
     */
    public static final class EdgeParameterCursorFactory implements io.objectbox.internal.CursorFactory<EdgeParameter> {
        @Override
        public Cursor<EdgeParameter> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new EdgeParameterCursor(tx, cursor, boxStore);
        }
    }
}
