/*
 * Describes the ActionAppParameter entity to the ObjectBox store: its numeric entity id, name,
 * class, cursor factory, id getter and three properties (id, packageName, label). Each EntityInfo
 * getter below returns one of the static fields, which are all built once when the class loads.
 */
package app.entity;

import com.pelrora.magicgesture.model.ActionAppParameter;
import com.pelrora.magicgesture.model.ActionAppParameterCursor;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ActionAppParameterTable implements EntityInfo<ActionAppParameter> {

    public static final int ID = 21;
    public static final Class<ActionAppParameter> ENTITY_CLASS = ActionAppParameter.class;
    public static final String ENTITY_NAME = "ActionAppParameter";

    public final static CursorFactory<ActionAppParameter> CURSOR_FACTORY = new ActionAppParameterCursor.CursorFactory();
    public final static ActionAppParameterIdGetter ID_GETTER = new ActionAppParameterIdGetter();
    /**
     * Static fields initialize in textual order, so this instance must be created above the
     * Property fields that pass it in; placed below them, they would receive null as their owner.
     */
    public static final ActionAppParameterTable __INSTANCE = new ActionAppParameterTable();

    /**
     * Arguments are owner, ordinal, property id, Java type and name; the true flag marks this long
     * as the entity's id property.
     */
    public static final Property<ActionAppParameter> id = new Property<>( __INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<ActionAppParameter> packageName = new Property<>( __INSTANCE, 1, 2, String.class, "packageName");
    public static final Property<ActionAppParameter> label = new Property<>( __INSTANCE, 2, 3, String.class, "label");

    /**
     * Each property's ordinal equals its index here (0 to 2), and the array must stay below the
     * fields it lists or it would hold nulls.
     */
    public final static Property<ActionAppParameter>[] __ALL_PROPERTIES = new Property[]{id, packageName, label, };

    @Override
    public Property<ActionAppParameter>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<ActionAppParameter> getCursorFactory() {
        return CURSOR_FACTORY;
    }

    @Override
    public IdGetter<ActionAppParameter> getIdGetter() {
        return ID_GETTER;
    }

    @Override
    public int getEntityId() {
        return ID;
    }

    @Override
    public Class<ActionAppParameter> getEntityClass() {
        return ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return ENTITY_NAME;
    }

    public final static class ActionAppParameterIdGetter implements IdGetter<ActionAppParameter> {
        @Override
        public long getId(ActionAppParameter entity) {
            // Reads the public id field directly.
            return entity.id;
        }
    }
}
