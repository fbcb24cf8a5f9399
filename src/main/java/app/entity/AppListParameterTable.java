package app.entity;

import com.pelrora.magicgesture.model.AppListParameter;
import com.pelrora.magicgesture.model.AppListParameterCursor;
import com.pelrora.magicgesture.model.AppListType;
import com.pelrora.magicgesture.model.EdgePosition;

/**
 * Metadata for AppListParameter with type id 16: an edge, a package name and a list type.
 */
public final class AppListParameterTable implements d.a.c_2<AppListParameter> {

    public static final int ID = 16;
    public static final Class<AppListParameter> ENTITY_CLASS = AppListParameter.class;
    public static final String ENTITY_NAME = "AppListParameter";

    public final static d.a.k.a_2<AppListParameter> CURSOR_FACTORY = new AppListParameterCursor.CursorFactory();
    public final static AppListParameterIdGetter ID_GETTER = new AppListParameterIdGetter();
    /**
     * Placed before the properties because each is constructed with __INSTANCE.
     */
    public static final AppListParameterTable __INSTANCE = new AppListParameterTable();

    public static final d.a.h<AppListParameter> id = new d.a.h<>( __INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * Stored as an int and converted to EdgePosition by EdgePositionConverter.
     */
    public static final d.a.h<AppListParameter> edgePosition = new d.a.h<>( __INSTANCE, 1, 2, int.class, "edgePosition", false, "edgePosition", EdgePosition.EdgePositionConverter.class, EdgePosition.class);
    public static final d.a.h<AppListParameter> packageName = new d.a.h<>( __INSTANCE, 2, 3, String.class, "packageName");
    /**
     * Same int-with-converter form, using AppListTypeConverter for AppListType.
     */
    public static final d.a.h<AppListParameter> appListType = new d.a.h<>( __INSTANCE, 3, 4, int.class, "appListType", false, "appListType", AppListType.AppListTypeConverter.class, AppListType.class);

    /**
     * Order must match the first numbers, 0 to 3.
     */
    public final static d.a.h<AppListParameter>[] __ALL_PROPERTIES = new d.a.h[]{id, edgePosition, packageName, appListType, };

    @Override
    public d.a.h<AppListParameter>[] e() {
        return __ALL_PROPERTIES;
    }

    @Override
    public d.a.k.a_2<AppListParameter> b() {
        return CURSOR_FACTORY;
    }

    @Override
    public d.a.k.b_2<AppListParameter> d() {
        return ID_GETTER;
    }

    @Override
    public int c() {
        return ID;
    }

    @Override
    public Class<AppListParameter> f() {
        return ENTITY_CLASS;
    }

    @Override
    public String a() {
        return ENTITY_NAME;
    }

    public final static class AppListParameterIdGetter implements d.a.k.b_2<AppListParameter> {
        @Override
        public long a(AppListParameter entity) {
            return entity.id;
        }
    }
}
