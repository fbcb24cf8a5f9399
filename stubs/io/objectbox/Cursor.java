package io.objectbox;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for ObjectBox's Cursor (io.objectbox:objectbox-java). A cursor writes one entity: its
 * subclass hands the values to the static collect calls as (property id, value) pairs, where a
 * property id of 0 leaves the slot unused. Flag 1 starts a row and flag 2 ends it: that call takes
 * the key, answers the id the row is stored under (a fresh one for key 0), and the store keeps the
 * row. cursor is the handle naming the write in progress.
 */
public abstract class Cursor<T> {
    static final Map<Long, Row> ROWS = new ConcurrentHashMap<>();

    protected final long cursor;

    /**
     * Only the handle is kept; the transaction, entity info and store are ignored here, unlike
     * ObjectBox's Cursor, which holds them.
     */
    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.cursor = cursor;
    }

    public abstract long getId(T entity);

    public abstract long put(T entity);

    /**
     * One row being written: its values by property id, and the id it gets.
     */
    static final class Row {
        final BoxStore store;
        final String entity;
        HashMap<Integer, Object> values = new HashMap<>();
        long id;

        Row(BoxStore store, String entity) {
            this.store = store;
            this.entity = entity;
        }
    }

    private static long collect(long cursor, long key, int flags, Object... pairs) {
        Row row = ROWS.get(cursor);
        if ((flags & 1) != 0) {
            row.values = new HashMap<>();
        }
        for (int i = 0; i < pairs.length; i += 2) {
            int propertyId = (Integer) pairs[i];
            if (propertyId != 0) {
                // A byte array is kept as the very object passed in, and rebuilt entities get that
                // same object back, whereas ObjectBox writes a copy of the bytes.
                row.values.put(propertyId, pairs[i + 1]);
            }
        }
        if ((flags & 2) == 0) {
            return 0;
        }
        row.id = key != 0 ? key : row.store.nextId(row.entity);
        return row.id;
    }

    protected static long collect313311(long cursor, long keyIfComplete, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idBA1, byte[] valueBA1,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3, int idInt1, int valueInt1,
                                        int idInt2, int valueInt2, int idInt3, int valueInt3,
                                        int idFloat1, float valueFloat1, int idDouble1, double valueDouble1) {
        return collect(cursor, keyIfComplete, flags, idStr1, valueStr1, idStr2, valueStr2, idStr3, valueStr3,
                idBA1, valueBA1, idLong1, valueLong1, idLong2, valueLong2, idLong3, valueLong3,
                idInt1, valueInt1, idInt2, valueInt2, idInt3, valueInt3, idFloat1, valueFloat1, idDouble1, valueDouble1);
    }

    protected static long collect004000(long cursor, long keyIfComplete, int flags,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3, int idLong4, long valueLong4) {
        return collect(cursor, keyIfComplete, flags, idLong1, valueLong1, idLong2, valueLong2,
                idLong3, valueLong3, idLong4, valueLong4);
    }

    protected static long collect002033(long cursor, long keyIfComplete, int flags,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idFloat1, float valueFloat1, int idFloat2, float valueFloat2,
                                        int idFloat3, float valueFloat3, int idDouble1, double valueDouble1,
                                        int idDouble2, double valueDouble2, int idDouble3, double valueDouble3) {
        return collect(cursor, keyIfComplete, flags, idLong1, valueLong1, idLong2, valueLong2,
                idFloat1, valueFloat1, idFloat2, valueFloat2, idFloat3, valueFloat3,
                idDouble1, valueDouble1, idDouble2, valueDouble2, idDouble3, valueDouble3);
    }
}
