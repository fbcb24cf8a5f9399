/*
 * Describes the ActionSysParameter entity to the ObjectBox store with entity id 24, a cursor
 * factory, an id getter and two properties, id and action. Each EntityInfo getter returns a static
 * field set once at class load.
 */
package app.entity;

import com.pelrora.magicgesture.model.ActionSysParameter;
import com.pelrora.magicgesture.model.ActionSysParameterCursor;
import com.pelrora.magicgesture.model.ActionSystem;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ActionSysParameterTable implements EntityInfo<ActionSysParameter> {

    public static final int ID = 24;
    public static final Class<ActionSysParameter> ENTITY_CLASS = ActionSysParameter.class;
    public static final String ENTITY_NAME = "ActionSysParameter";

    public final static CursorFactory<ActionSysParameter> CURSOR_FACTORY = new ActionSysParameterCursor.CursorFactory();
    public final static ActionSysParameterIdGetter ID_GETTER = new ActionSysParameterIdGetter();
    /**
     * Created before the Property fields because static fields initialize in order and each
     * property takes this instance as its owner.
     */
    public static final ActionSysParameterTable __INSTANCE = new ActionSysParameterTable();

    public static final Property<ActionSysParameter> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Ordinal 1 but property id 3: the ordinal is the position in __ALL_PROPERTIES, while ids need
     * not be consecutive. The int column is converted to ActionSystem by
     * EdgeActionSystemConverter.
     */
    public static final Property<ActionSysParameter> action = new Property<>(__INSTANCE, 1, 3, int.class, "action", false, "action", ActionSystem.EdgeActionSystemConverter.class, ActionSystem.class);

    public final static Property<ActionSysParameter>[] __ALL_PROPERTIES = new Property[]{id, action,};

    @Override
    public Property<ActionSysParameter>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<ActionSysParameter> getCursorFactory() {
        return CURSOR_FACTORY;
    }

    @Override
    public IdGetter<ActionSysParameter> getIdGetter() {
        return ID_GETTER;
    }

    @Override
    public int getEntityId() {
        return ID;
    }

    @Override
    public Class<ActionSysParameter> getEntityClass() {
        return ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return ENTITY_NAME;
    }

    public final static class ActionSysParameterIdGetter implements IdGetter<ActionSysParameter> {
        @Override
        public long getId(ActionSysParameter entity) {
            return entity.id;
        }
    }
}
