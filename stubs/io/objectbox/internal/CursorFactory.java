package io.objectbox.internal;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Stand-in for ObjectBox's CursorFactory (io.objectbox.internal.CursorFactory): createCursor(...)
 * makes the entity's cursor for one write.
 */
public interface CursorFactory<T> {
    Cursor<T> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities);
}
