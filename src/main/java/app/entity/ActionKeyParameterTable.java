/*
 * Describes the ActionKeyParameter entity to the ObjectBox store with entity id 22, a cursor
 * factory, an id getter and two properties. The store reads these through the EntityInfo getters,
 * each returning a static field fixed at class load.
 */
package app.entity;

import com.pelrora.magicgesture.model.ActionKey;
import com.pelrora.magicgesture.model.ActionKeyParameter;
import com.pelrora.magicgesture.model.ActionKeyParameterCursor;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ActionKeyParameterTable implements EntityInfo<ActionKeyParameter> {

    public static final int ID = 22;
    public static final Class<ActionKeyParameter> ENTITY_CLASS = ActionKeyParameter.class;
    public static final String ENTITY_NAME = "ActionKeyParameter";

    public final static CursorFactory<ActionKeyParameter> CURSOR_FACTORY = new ActionKeyParameterCursor.CursorFactory();
    public final static ActionKeyParameterIdGetter ID_GETTER = new ActionKeyParameterIdGetter();
    /**
     * Must be created before the Property fields below, since static fields initialize in textual
     * order and they take this instance as their owner.
     */
    public static final ActionKeyParameterTable __INSTANCE = new ActionKeyParameterTable();

    public static final Property<ActionKeyParameter> id = new Property<>( __INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * The column holds an int; EdgeActionKeyConverter converts between that int and the ActionKey
     * type, so queries on this property work on the converted int form.
     */
    public static final Property<ActionKeyParameter> actionKey = new Property<>( __INSTANCE, 1, 2, int.class, "actionKey", false, "actionKey", ActionKey.EdgeActionKeyConverter.class, ActionKey.class);

    /**
     * Ordinals 0 and 1 match the positions in this array.
     */
    public final static Property<ActionKeyParameter>[] __ALL_PROPERTIES = new Property[]{id, actionKey, };

    @Override
    public Property<ActionKeyParameter>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<ActionKeyParameter> getCursorFactory() {
        return CURSOR_FACTORY;
    }

    @Override
    public IdGetter<ActionKeyParameter> getIdGetter() {
        return ID_GETTER;
    }

    @Override
    public int getEntityId() {
        return ID;
    }

    @Override
    public Class<ActionKeyParameter> getEntityClass() {
        return ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return ENTITY_NAME;
    }

    public final static class ActionKeyParameterIdGetter implements IdGetter<ActionKeyParameter> {
        @Override
        public long getId(ActionKeyParameter entity) {
            return entity.id;
        }
    }
}
