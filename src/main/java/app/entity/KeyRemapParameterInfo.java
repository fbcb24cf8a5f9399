/*
 * Describes the KeyRemapParameter entity to ObjectBox: its entity id and name, its property list
 * with a per-property id, and how to create cursors and read ids. SchemaFactory hands __INSTANCE
 * to the store builder, and every EntityInfo getter here simply returns one of the static fields.
 * Because the properties take __INSTANCE as their owner, the order of the static initializers
 * matters.
 */
package app.entity;

import com.pelrora.magicgesture.model.KeyRemapParameter;
import com.pelrora.magicgesture.model.KeyRemapParameterCursor;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Metadata for KeyRemapParameter: type id 26, its three properties, cursor factory and id getter.
 */
public final class KeyRemapParameterInfo implements EntityInfo<KeyRemapParameter> {

    /**
     * Returned by getEntityId(); it identifies this entity type within the store's model.
     */
    public static final int ID = 26;
    public static final Class<KeyRemapParameter> ENTITY_CLASS = KeyRemapParameter.class;
    public static final String ENTITY_NAME = "KeyRemapParameter";

    public final static CursorFactory<KeyRemapParameter> CURSOR_FACTORY = new KeyRemapParameterCursor.KeyRemapParameterCursorFactory();
    public final static KeyRemapIdGetter ID_GETTER = new KeyRemapIdGetter();
    /**
     * Must stay above the property fields, which receive it while the class initializes.
     */
    public static final KeyRemapParameterInfo __INSTANCE = new KeyRemapParameterInfo();

    /**
     * Arguments: the owning info, the index within __ALL_PROPERTIES, the property id, the Java
     * type and the field name; true marks this as the id property, and the last argument is its
     * database name.
     */
    public static final Property<KeyRemapParameter> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<KeyRemapParameter> nameProperty = new Property<>(__INSTANCE, 1, 2, String.class, "name");
    public static final Property<KeyRemapParameter> keyCodeProperty = new Property<>(__INSTANCE, 2, 3, int.class, "keyCode");

    /**
     * The order must match each property's index: id 0, name 1, keyCode 2.
     */
    public final static Property<KeyRemapParameter>[] __ALL_PROPERTIES = new Property[]{id, nameProperty, keyCodeProperty, };

    @Override
    public Property<KeyRemapParameter>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<KeyRemapParameter> getCursorFactory() {
        return CURSOR_FACTORY;
    }

    @Override
    public IdGetter<KeyRemapParameter> getIdGetter() {
        return ID_GETTER;
    }

    @Override
    public int getEntityId() {
        return ID;
    }

    @Override
    public Class<KeyRemapParameter> getEntityClass() {
        return ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return ENTITY_NAME;
    }

    /**
     * Reads the id field directly, with no getter and no null check, so a null entity throws
     * NullPointerException.
     */
    public final static class KeyRemapIdGetter implements IdGetter<KeyRemapParameter> {
        @Override
        public long getId(KeyRemapParameter entity) {
            return entity.id;
        }
    }
}
