package io.objectbox.query;

import d.a.c_2;

import io.objectbox.BoxStore;

import java.util.List;
import java.util.Map;
import java.util.function.BiPredicate;

/**
 * Stand-in for ObjectBox's Query (io.objectbox:objectbox-java), under the names the code calls:
 * e() finds all matching entities in ascending id order, f() the first of them or null. Each call
 * reads the store anew and hands back fresh objects.
 */
public class Query<T> {
    private final BoxStore store;
    private final c_2<T> info;
    private final BiPredicate<Long, Map<Integer, Object>> condition;

    Query(BoxStore store, c_2<T> info, BiPredicate<Long, Map<Integer, Object>> condition) {
        this.store = store;
        this.info = info;
        this.condition = condition;
    }

    public List<T> e() {
        return store.find(info, condition);
    }

    public T f() {
        List<T> found = e();
        return found.isEmpty() ? null : found.get(0);
    }
}
