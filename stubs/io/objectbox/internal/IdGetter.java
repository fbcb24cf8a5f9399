package io.objectbox.internal;

/**
 * Stand-in for ObjectBox's IdGetter (io.objectbox.internal.IdGetter): getId(entity) answers the
 * entity's id.
 */
public interface IdGetter<T> {
    long getId(T entity);
}
