package app.entity;

import com.pelrora.magicgesture.model.AppSwipeTimeParameter;
import com.pelrora.magicgesture.model.AppSwipeTimeParameterCursor;

/**
 * Metadata for AppSwipeTimeParameter, type id 27, pairing a name with a long time.
 */
public final class AppSwipeTimeParameterTable implements d.a.c_2<AppSwipeTimeParameter> {

    public static final int ID = 27;
    public static final Class<AppSwipeTimeParameter> ENTITY_CLASS = AppSwipeTimeParameter.class;
    public static final String ENTITY_NAME = "AppSwipeTimeParameter";

    public final static d.a.k.a_2<AppSwipeTimeParameter> CURSOR_FACTORY = new AppSwipeTimeParameterCursor.CursorFactory();
    public final static AppSwipeTimeParameterIdGetter ID_GETTER = new AppSwipeTimeParameterIdGetter();
    /**
     * Must come before the properties, which capture __INSTANCE as statics initialize top to
     * bottom.
     */
    public static final AppSwipeTimeParameterTable __INSTANCE = new AppSwipeTimeParameterTable();

    /**
     * The true flag appears only on id; name and time use the short form.
     */
    public static final d.a.h<AppSwipeTimeParameter> id = new d.a.h<>( __INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final d.a.h<AppSwipeTimeParameter> name = new d.a.h<>( __INSTANCE, 1, 2, String.class, "name");
    public static final d.a.h<AppSwipeTimeParameter> time = new d.a.h<>( __INSTANCE, 2, 3, long.class, "time");

    /**
     * Order matches the first numbers 0, 1, 2.
     */
    public final static d.a.h<AppSwipeTimeParameter>[] __ALL_PROPERTIES = new d.a.h[]{id, name, time, };

    @Override
    public d.a.h<AppSwipeTimeParameter>[] e() {
        return __ALL_PROPERTIES;
    }

    @Override
    public d.a.k.a_2<AppSwipeTimeParameter> b() {
        return CURSOR_FACTORY;
    }

    @Override
    public d.a.k.b_2<AppSwipeTimeParameter> d() {
        return ID_GETTER;
    }

    @Override
    public int c() {
        return ID;
    }

    @Override
    public Class<AppSwipeTimeParameter> f() {
        return ENTITY_CLASS;
    }

    @Override
    public String a() {
        return ENTITY_NAME;
    }

    public final static class AppSwipeTimeParameterIdGetter implements d.a.k.b_2<AppSwipeTimeParameter> {
        @Override
        public long a(AppSwipeTimeParameter entity) {
            return entity.id;
        }
    }
}
