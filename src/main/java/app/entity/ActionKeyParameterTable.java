package app.entity;

import com.pelrora.magicgesture.model.ActionKey;
import com.pelrora.magicgesture.model.ActionKeyParameter;
import com.pelrora.magicgesture.model.ActionKeyParameterCursor;

/**
 * Metadata for ActionKeyParameter with type id 22; only id and actionKey are declared.
 */
public final class ActionKeyParameterTable implements d.a.c_2<ActionKeyParameter> {

    public static final int ID = 22;
    public static final Class<ActionKeyParameter> ENTITY_CLASS = ActionKeyParameter.class;
    public static final String ENTITY_NAME = "ActionKeyParameter";

    public final static d.a.k.a_2<ActionKeyParameter> CURSOR_FACTORY = new ActionKeyParameterCursor.CursorFactory();
    public final static ActionKeyParameterIdGetter ID_GETTER = new ActionKeyParameterIdGetter();
    /**
     * Declared before the properties because each one is built with __INSTANCE and statics
     * initialize top-down.
     */
    public static final ActionKeyParameterTable __INSTANCE = new ActionKeyParameterTable();

    public static final d.a.h<ActionKeyParameter> id = new d.a.h<>( __INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * Held as an int column; values pass through ActionKey.EdgeActionKeyConverter to and from
     * ActionKey.
     */
    public static final d.a.h<ActionKeyParameter> actionKey = new d.a.h<>( __INSTANCE, 1, 2, int.class, "actionKey", false, "actionKey", ActionKey.EdgeActionKeyConverter.class, ActionKey.class);

    /**
     * Array order follows the first number of each property.
     */
    public final static d.a.h<ActionKeyParameter>[] __ALL_PROPERTIES = new d.a.h[]{id, actionKey, };

    @Override
    public d.a.h<ActionKeyParameter>[] e() {
        return __ALL_PROPERTIES;
    }

    @Override
    public d.a.k.a_2<ActionKeyParameter> b() {
        return CURSOR_FACTORY;
    }

    @Override
    public d.a.k.b_2<ActionKeyParameter> d() {
        return ID_GETTER;
    }

    @Override
    public int c() {
        return ID;
    }

    @Override
    public Class<ActionKeyParameter> f() {
        return ENTITY_CLASS;
    }

    @Override
    public String a() {
        return ENTITY_NAME;
    }

    public final static class ActionKeyParameterIdGetter implements d.a.k.b_2<ActionKeyParameter> {
        @Override
        public long a(ActionKeyParameter entity) {
            return entity.id;
        }
    }
}
