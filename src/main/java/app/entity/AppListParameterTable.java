/*
 * Describes the AppListParameter entity to the ObjectBox store with entity id 16. It registers
 * four properties: the id, an edge position and a list type, both stored as ints through
 * converters, and a package name string. The EntityInfo getters return the static fields built at
 * class load, including a cursor factory and an id getter that reads the public id field.
 */
package app.entity;

import com.pelrora.magicgesture.model.AppListParameter;
import com.pelrora.magicgesture.model.AppListParameterCursor;
import com.pelrora.magicgesture.model.AppListType;
import com.pelrora.magicgesture.model.EdgePosition;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class AppListParameterTable implements EntityInfo<AppListParameter> {

    public static final int ID = 16;
    public static final Class<AppListParameter> ENTITY_CLASS = AppListParameter.class;
    public static final String ENTITY_NAME = "AppListParameter";

    public final static CursorFactory<AppListParameter> CURSOR_FACTORY = new AppListParameterCursor.CursorFactory();
    public final static AppListParameterIdGetter ID_GETTER = new AppListParameterIdGetter();
    /**
     * Must precede the Property fields, which take it as owner; static initialization runs top to
     * bottom.
     */
    public static final AppListParameterTable __INSTANCE = new AppListParameterTable();

    public static final Property<AppListParameter> id = new Property<>( __INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * The int column is converted to EdgePosition by EdgePositionConverter.
     */
    public static final Property<AppListParameter> edgePosition = new Property<>( __INSTANCE, 1, 2, int.class, "edgePosition", false, "edgePosition", EdgePosition.EdgePositionConverter.class, EdgePosition.class);
    public static final Property<AppListParameter> packageName = new Property<>( __INSTANCE, 2, 3, String.class, "packageName");
    /**
     * The int column is converted to AppListType by AppListTypeConverter.
     */
    public static final Property<AppListParameter> appListType = new Property<>( __INSTANCE, 3, 4, int.class, "appListType", false, "appListType", AppListType.AppListTypeConverter.class, AppListType.class);

    /**
     * Ordinals 0 to 3 equal each property's index in this array.
     */
    public final static Property<AppListParameter>[] __ALL_PROPERTIES = new Property[]{id, edgePosition, packageName, appListType, };

    @Override
    public Property<AppListParameter>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<AppListParameter> getCursorFactory() {
        return CURSOR_FACTORY;
    }

    @Override
    public IdGetter<AppListParameter> getIdGetter() {
        return ID_GETTER;
    }

    @Override
    public int getEntityId() {
        return ID;
    }

    @Override
    public Class<AppListParameter> getEntityClass() {
        return ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return ENTITY_NAME;
    }

    public final static class AppListParameterIdGetter implements IdGetter<AppListParameter> {
        @Override
        public long getId(AppListParameter entity) {
            return entity.id;
        }
    }
}
