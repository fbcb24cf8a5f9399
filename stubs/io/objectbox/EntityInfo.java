package io.objectbox;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Stand-in for ObjectBox's EntityInfo (io.objectbox.EntityInfo), with the members the code calls.
 */
public interface EntityInfo<T> {
    String getEntityName();

    CursorFactory<T> getCursorFactory();

    int getEntityId();

    IdGetter<T> getIdGetter();

    Property<T>[] getAllProperties();

    Class<T> getEntityClass();
}
