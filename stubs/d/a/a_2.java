package d.a;

import io.objectbox.BoxStore;
import io.objectbox.query.QueryBuilder;

/**
 * Stand-in for ObjectBox's Box (io.objectbox.Box), under the names the code calls: a(entity) puts
 * it and answers its id, b(entity) removes the row under its id getter's id, f() starts a query.
 */
public class a_2<T> {
    private final BoxStore store;
    private final c_2<T> info;

    public a_2(BoxStore store, c_2<T> info) {
        this.store = store;
        this.info = info;
    }

    public long a(T entity) {
        return store.put(info, entity);
    }

    public boolean b(T entity) {
        return store.remove(info, entity);
    }

    public QueryBuilder<T> f() {
        return new QueryBuilder<>(store, info);
    }
}
