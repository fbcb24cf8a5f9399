package app.entity;

import com.pelrora.magicgesture.model.ActionAppParameter;
import com.pelrora.magicgesture.model.ActionAppParameterCursor;

/**
 * Metadata for ActionAppParameter: type id 21, its three properties, cursor factory and id getter.
 */
public final class ActionAppParameterTable implements d.a.c_2<ActionAppParameter> {

    public static final int ID = 21;
    public static final Class<ActionAppParameter> ENTITY_CLASS = ActionAppParameter.class;
    public static final String ENTITY_NAME = "ActionAppParameter";

    public final static d.a.k.a_2<ActionAppParameter> CURSOR_FACTORY = new ActionAppParameterCursor.CursorFactory();
    public final static ActionAppParameterIdGetter ID_GETTER = new ActionAppParameterIdGetter();
    /**
     * Must stay above the property fields: static fields initialize in order, each property
     * receives __INSTANCE, and moving this below would hand them null.
     */
    public static final ActionAppParameterTable __INSTANCE = new ActionAppParameterTable();

    /**
     * The first number is the property's index in __ALL_PROPERTIES.
     */
    public static final d.a.h<ActionAppParameter> id = new d.a.h<>( __INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final d.a.h<ActionAppParameter> packageName = new d.a.h<>( __INSTANCE, 1, 2, String.class, "packageName");
    public static final d.a.h<ActionAppParameter> label = new d.a.h<>( __INSTANCE, 2, 3, String.class, "label");

    /**
     * Order must match those indexes, 0 through 2.
     */
    public final static d.a.h<ActionAppParameter>[] __ALL_PROPERTIES = new d.a.h[]{id, packageName, label, };

    @Override
    public d.a.h<ActionAppParameter>[] e() {
        return __ALL_PROPERTIES;
    }

    @Override
    public d.a.k.a_2<ActionAppParameter> b() {
        return CURSOR_FACTORY;
    }

    @Override
    public d.a.k.b_2<ActionAppParameter> d() {
        return ID_GETTER;
    }

    @Override
    public int c() {
        return ID;
    }

    @Override
    public Class<ActionAppParameter> f() {
        return ENTITY_CLASS;
    }

    @Override
    public String a() {
        return ENTITY_NAME;
    }

    public final static class ActionAppParameterIdGetter implements d.a.k.b_2<ActionAppParameter> {
        @Override
        public long a(ActionAppParameter entity) {
            return entity.id;
        }
    }
}
