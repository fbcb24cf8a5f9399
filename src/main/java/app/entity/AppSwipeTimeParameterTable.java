/*
 * Describes the AppSwipeTimeParameter entity to the ObjectBox store with entity id 27. It
 * registers three properties (a long id, a name string and a long time), a cursor factory, and an
 * id getter that returns the entity's public id. The EntityInfo getters hand back these static
 * fields unchanged.
 */
package app.entity;

import com.pelrora.magicgesture.model.AppSwipeTimeParameter;
import com.pelrora.magicgesture.model.AppSwipeTimeParameterCursor;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class AppSwipeTimeParameterTable implements EntityInfo<AppSwipeTimeParameter> {

    public static final int ID = 27;
    public static final Class<AppSwipeTimeParameter> ENTITY_CLASS = AppSwipeTimeParameter.class;
    public static final String ENTITY_NAME = "AppSwipeTimeParameter";

    public final static CursorFactory<AppSwipeTimeParameter> CURSOR_FACTORY = new AppSwipeTimeParameterCursor.CursorFactory();
    public final static AppSwipeTimeParameterIdGetter ID_GETTER = new AppSwipeTimeParameterIdGetter();
    /**
     * Created above the Property fields because they receive it as their owner during in-order
     * static initialization.
     */
    public static final AppSwipeTimeParameterTable __INSTANCE = new AppSwipeTimeParameterTable();

    /**
     * The true flag marks id as the entity's id property.
     */
    public static final Property<AppSwipeTimeParameter> id = new Property<>( __INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<AppSwipeTimeParameter> name = new Property<>( __INSTANCE, 1, 2, String.class, "name");
    public static final Property<AppSwipeTimeParameter> time = new Property<>( __INSTANCE, 2, 3, long.class, "time");

    /**
     * Ordinals 0 to 2 follow the positions here; the array must come after the fields it lists, or
     * it would hold nulls.
     */
    public final static Property<AppSwipeTimeParameter>[] __ALL_PROPERTIES = new Property[]{id, name, time, };

    @Override
    public Property<AppSwipeTimeParameter>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<AppSwipeTimeParameter> getCursorFactory() {
        return CURSOR_FACTORY;
    }

    @Override
    public IdGetter<AppSwipeTimeParameter> getIdGetter() {
        return ID_GETTER;
    }

    @Override
    public int getEntityId() {
        return ID;
    }

    @Override
    public Class<AppSwipeTimeParameter> getEntityClass() {
        return ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return ENTITY_NAME;
    }

    public final static class AppSwipeTimeParameterIdGetter implements IdGetter<AppSwipeTimeParameter> {
        @Override
        public long getId(AppSwipeTimeParameter entity) {
            return entity.id;
        }
    }
}
