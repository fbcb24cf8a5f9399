/*
 * Describes the ActionMotionParameter entity to the ObjectBox store: entity id 23, a cursor
 * factory, an id getter and seven properties covering the motion kind, start and end coordinates
 * and a time. The EntityInfo getters simply hand back the static fields built at class load.
 */
package app.entity;

import com.pelrora.magicgesture.model.ActionMotion;
import com.pelrora.magicgesture.model.ActionMotionParameter;
import com.pelrora.magicgesture.model.ActionMotionParameterCursor;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ActionMotionParameterTable implements EntityInfo<ActionMotionParameter> {

    public static final int ID = 23;
    public static final Class<ActionMotionParameter> ENTITY_CLASS = ActionMotionParameter.class;
    public static final String ENTITY_NAME = "ActionMotionParameter";

    public final static CursorFactory<ActionMotionParameter> CURSOR_FACTORY = new ActionMotionParameterCursor.CursorFactory();
    public final static ActionMotionParameterIdGetter ID_GETTER = new ActionMotionParameterIdGetter();
    /**
     * Has to precede the Property fields, which receive it as their owner; static initialization
     * runs top to bottom, so moving it lower would give them null.
     */
    public static final ActionMotionParameterTable __INSTANCE = new ActionMotionParameterTable();

    public static final Property<ActionMotionParameter> id = new Property<>( __INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * Stored as an int and converted to and from ActionMotion by EdgeActionMotionConverter.
     */
    public static final Property<ActionMotionParameter> motion = new Property<>( __INSTANCE, 1, 2, int.class, "motion", false, "motion", ActionMotion.EdgeActionMotionConverter.class, ActionMotion.class);
    /**
     * The static field is named startX but the property is registered as sx, as are sy, ex and ey
     * below; the string is the name the store sees.
     */
    public static final Property<ActionMotionParameter> startX = new Property<>( __INSTANCE, 2, 3, float.class, "sx");
    public static final Property<ActionMotionParameter> startY = new Property<>( __INSTANCE, 3, 4, float.class, "sy");
    public static final Property<ActionMotionParameter> endX = new Property<>( __INSTANCE, 4, 5, float.class, "ex");
    public static final Property<ActionMotionParameter> endY = new Property<>( __INSTANCE, 5, 6, float.class, "ey");
    /**
     * Last of seven properties, with ordinal 6 and id 7; the ordinals follow the order of
     * __ALL_PROPERTIES.
     */
    public static final Property<ActionMotionParameter> time = new Property<>( __INSTANCE, 6, 7, long.class, "time");

    public final static Property<ActionMotionParameter>[] __ALL_PROPERTIES = new Property[]{id, motion, startX, startY, endX, endY, time, };

    @Override
    public Property<ActionMotionParameter>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<ActionMotionParameter> getCursorFactory() {
        return CURSOR_FACTORY;
    }

    @Override
    public IdGetter<ActionMotionParameter> getIdGetter() {
        return ID_GETTER;
    }

    @Override
    public int getEntityId() {
        return ID;
    }

    @Override
    public Class<ActionMotionParameter> getEntityClass() {
        return ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return ENTITY_NAME;
    }

    public final static class ActionMotionParameterIdGetter implements IdGetter<ActionMotionParameter> {
        @Override
        public long getId(ActionMotionParameter entity) {
            return entity.id;
        }
    }
}
