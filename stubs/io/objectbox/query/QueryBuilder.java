package io.objectbox.query;

import io.objectbox.BoxStore;
import io.objectbox.EntityInfo;
import io.objectbox.Property;

import java.util.Map;
import java.util.function.BiPredicate;

/**
 * Stand-in for ObjectBox's QueryBuilder (io.objectbox:objectbox-java): equal(property, value) adds
 * a condition (all must hold; an enum property compares its
 * converter int, a string ignores case as ObjectBox's default did, a boolean is 1 or 0), build()
 * builds the query.
 */
public class QueryBuilder<T> {
    private final BoxStore store;
    private final EntityInfo<T> info;
    private BiPredicate<Long, Map<Integer, Object>> condition = (id, values) -> true;

    public QueryBuilder(BoxStore store, EntityInfo<T> info) {
        this.store = store;
        this.info = info;
    }

    public QueryBuilder<T> equal(Property<T> property, long value) {
        condition = condition.and((id, values) -> {
            Object stored = property.isId ? id : values.get(property.id);
            return stored instanceof Number && ((Number) stored).longValue() == value;
        });
        return this;
    }

    public QueryBuilder<T> equal(Property<T> property, String value) {
        condition = condition.and((id, values) -> {
            Object stored = values.get(property.id);
            return stored instanceof String && ((String) stored).equalsIgnoreCase(value);
        });
        return this;
    }

    public QueryBuilder<T> equal(Property<T> property, boolean value) {
        return equal(property, value ? 1 : 0);
    }

    public Query<T> build() {
        return new Query<>(store, info, condition);
    }
}
