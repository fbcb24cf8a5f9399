package io.objectbox.query;

import io.objectbox.BoxStore;
import io.objectbox.EntityInfo;

import java.util.List;
import java.util.Map;
import java.util.function.BiPredicate;

/**
 * Stand-in for ObjectBox's Query (io.objectbox:objectbox-java): find() answers all matching
 * entities in ascending id order, findFirst() the first of them or null. Each call
 * reads the store anew and hands back fresh objects.
 */
public class Query<T> {
    private final BoxStore store;
    private final EntityInfo<T> info;
    private final BiPredicate<Long, Map<Integer, Object>> condition;

    Query(BoxStore store, EntityInfo<T> info, BiPredicate<Long, Map<Integer, Object>> condition) {
        this.store = store;
        this.info = info;
        this.condition = condition;
    }

    public List<T> find() {
        return store.find(info, condition);
    }

    public T findFirst() {
        List<T> found = find();
        return found.isEmpty() ? null : found.get(0);
    }
}
