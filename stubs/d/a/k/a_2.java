package d.a.k;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Stand-in for ObjectBox's CursorFactory (io.objectbox.internal.CursorFactory), under the name the
 * code calls: a(...) makes the entity's cursor for one write.
 */
public interface a_2<T> {
    Cursor<T> a(Transaction tx, long cursorHandle, BoxStore boxStore);
}
