package io.objectbox.converter;

/**
 * Stand-in for ObjectBox's PropertyConverter (io.objectbox:objectbox-java): turns a property of
 * type P into the stored value of type D and back. The store calls convertToEntityProperty when it
 * rebuilds an entity from a row.
 */
public interface PropertyConverter<P, D> {
    P convertToEntityProperty(D databaseValue);

    D convertToDatabaseValue(P entityProperty);
}
