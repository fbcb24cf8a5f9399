package io.objectbox;

import io.objectbox.converter.PropertyConverter;

/**
 * Stand-in for ObjectBox's Property (io.objectbox.Property). Field id is the property id the
 * cursors write values under; name is the entity's Java field the store
 * fills when it rebuilds an entity, through converterClass when the property has one.
 */
public class Property<T> {
    public final int id;
    public final String name;
    public final boolean isId;
    public final Class<? extends PropertyConverter> converterClass;

    public Property(EntityInfo<T> entity, int ordinal, int id, Class<?> type, String name) {
        this(entity, ordinal, id, type, name, false, name, null, null);
    }

    public Property(EntityInfo<T> entity, int ordinal, int id, Class<?> type, String name, boolean isId, String dbName) {
        this(entity, ordinal, id, type, name, isId, dbName, null, null);
    }

    /**
     * The entity, ordinal, type, dbName and customType arguments are ignored here, while
     * ObjectBox's Property keeps them as public fields.
     */
    public Property(EntityInfo<T> entity, int ordinal, int id, Class<?> type, String name, boolean isId, String dbName,
             Class<? extends PropertyConverter> converterClass, Class<?> customType) {
        this.id = id;
        this.name = name;
        this.isId = isId;
        this.converterClass = converterClass;
    }
}
