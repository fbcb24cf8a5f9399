package io.objectbox.query;

import d.a.c_2;
import d.a.h;

import io.objectbox.BoxStore;

import java.util.Map;
import java.util.function.BiPredicate;

/**
 * Stand-in for ObjectBox's QueryBuilder (io.objectbox:objectbox-java), under the names the code
 * calls: a(property, value) adds an equal condition (all must hold; an enum property compares its
 * converter int, a string ignores case as ObjectBox's default did, a boolean is 1 or 0), a()
 * builds the query.
 */
public class QueryBuilder<T> {
    private final BoxStore store;
    private final c_2<T> info;
    private BiPredicate<Long, Map<Integer, Object>> condition = (id, values) -> true;

    public QueryBuilder(BoxStore store, c_2<T> info) {
        this.store = store;
        this.info = info;
    }

    public QueryBuilder<T> a(h<T> property, long value) {
        condition = condition.and((id, values) -> {
            Object stored = property.isId ? id : values.get(property.b);
            return stored instanceof Number && ((Number) stored).longValue() == value;
        });
        return this;
    }

    public QueryBuilder<T> a(h<T> property, String value) {
        condition = condition.and((id, values) -> {
            Object stored = values.get(property.b);
            return stored instanceof String && ((String) stored).equalsIgnoreCase(value);
        });
        return this;
    }

    public QueryBuilder<T> a(h<T> property, boolean value) {
        return a(property, value ? 1 : 0);
    }

    public Query<T> a() {
        return new Query<>(store, info, condition);
    }
}
