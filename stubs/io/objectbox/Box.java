package io.objectbox;

import io.objectbox.query.QueryBuilder;

/**
 * Stand-in for ObjectBox's Box (io.objectbox.Box): put(entity) stores it and answers its id,
 * remove(entity) removes the row under its id getter's id, query() starts a query.
 */
public class Box<T> {
    private final BoxStore store;
    private final EntityInfo<T> info;

    public Box(BoxStore store, EntityInfo<T> info) {
        this.store = store;
        this.info = info;
    }

    public long put(T entity) {
        return store.put(info, entity);
    }

    public boolean remove(T entity) {
        return store.remove(info, entity);
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(store, info);
    }
}
