package app.entity;

import com.pelrora.magicgesture.model.AppListType;
import com.pelrora.magicgesture.model.EdgeParameter;
import com.pelrora.magicgesture.model.EdgeParameterCursor;
import com.pelrora.magicgesture.model.EdgePosition;

/**
 * Metadata for EdgeParameter, type id 25: per-edge visibility, size, offset, alpha and hide rules.
 */
public final class EdgeParameterTable implements d.a.c_2<EdgeParameter> {

    public static final int ID = 25;
    public static final Class<EdgeParameter> ENTITY_CLASS = EdgeParameter.class;
    public static final String ENTITY_NAME = "EdgeParameter";

    public final static d.a.k.a_2<EdgeParameter> CURSOR_FACTORY = new EdgeParameterCursor.EdgeParameterCursorFactory();
    public final static EdgeParameterIdGetter ID_GETTER = new EdgeParameterIdGetter();
    /**
     * Declared before the fourteen properties, each of which is built with __INSTANCE during
     * static initialization.
     */
    public static final EdgeParameterTable __INSTANCE = new EdgeParameterTable();

    public static final d.a.h<EdgeParameter> id = new d.a.h<>( __INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final d.a.h<EdgeParameter> enable = new d.a.h<>( __INSTANCE, 1, 2, boolean.class, "enable");
    public static final d.a.h<EdgeParameter> animation = new d.a.h<>( __INSTANCE, 2, 3, boolean.class, "animation");
    /**
     * The passed names are spelled "persentOfScreenWidth" and "persentOfScreenHeight"; they differ
     * from the field names, and renaming the fields does not change them.
     */
    public static final d.a.h<EdgeParameter> screenWidthPercent = new d.a.h<>( __INSTANCE, 3, 4, float.class, "persentOfScreenWidth");
    public static final d.a.h<EdgeParameter> screenHeightPercent = new d.a.h<>( __INSTANCE, 4, 5, float.class, "persentOfScreenHeight");
    public static final d.a.h<EdgeParameter> size = new d.a.h<>( __INSTANCE, 5, 6, int.class, "size");
    public static final d.a.h<EdgeParameter> offsetOfHor = new d.a.h<>( __INSTANCE, 6, 7, int.class, "offsetOfHor");
    public static final d.a.h<EdgeParameter> offsetOfVer = new d.a.h<>( __INSTANCE, 7, 8, int.class, "offsetOfVer");
    public static final d.a.h<EdgeParameter> alpha = new d.a.h<>( __INSTANCE, 8, 9, float.class, "alpha");
    public static final d.a.h<EdgeParameter> hideWhenSoftKeyBoardShow = new d.a.h<>( __INSTANCE, 9, 10, boolean.class, "hideWhenSoftKeyBoardShow");
    public static final d.a.h<EdgeParameter> hideWhenLandspace = new d.a.h<>( __INSTANCE, 10, 11, boolean.class, "hideWhenLandspace");
    /**
     * Index 11 but second number 14, while edgePosition and appListType use 12 and 13; the second
     * numbers are not in index order.
     */
    public static final d.a.h<EdgeParameter> hideWhenNoteApp = new d.a.h<>( __INSTANCE, 11, 14, boolean.class, "hideWhenNoteApp");
    /**
     * edgePosition and appListType are held as ints through EdgePositionConverter and
     * AppListTypeConverter.
     */
    public static final d.a.h<EdgeParameter> edgePosition = new d.a.h<>( __INSTANCE, 12, 12, int.class, "edgePosition", false, "edgePosition", EdgePosition.EdgePositionConverter.class, EdgePosition.class);
    public static final d.a.h<EdgeParameter> appListType = new d.a.h<>( __INSTANCE, 13, 13, int.class, "appListType", false, "appListType", AppListType.AppListTypeConverter.class, AppListType.class);

    /**
     * Order must follow the first numbers, 0 through 13, not the second ones.
     */
    public final static d.a.h<EdgeParameter>[] __ALL_PROPERTIES = new d.a.h[]{id, enable, animation, screenWidthPercent, screenHeightPercent, size, offsetOfHor, offsetOfVer, alpha, hideWhenSoftKeyBoardShow, hideWhenLandspace, hideWhenNoteApp, edgePosition, appListType, };

    @Override
    public d.a.h<EdgeParameter>[] e() {
        return __ALL_PROPERTIES;
    }

    @Override
    public d.a.k.a_2<EdgeParameter> b() {
        return CURSOR_FACTORY;
    }

    @Override
    public d.a.k.b_2<EdgeParameter> d() {
        return ID_GETTER;
    }

    @Override
    public int c() {
        return ID;
    }

    @Override
    public Class<EdgeParameter> f() {
        return ENTITY_CLASS;
    }

    @Override
    public String a() {
        return ENTITY_NAME;
    }

    public final static class EdgeParameterIdGetter implements d.a.k.b_2<EdgeParameter> {
        @Override
        public long a(EdgeParameter entity) {
            return entity.id;
        }
    }
}
