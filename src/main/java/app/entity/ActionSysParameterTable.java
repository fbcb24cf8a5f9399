package app.entity;

import com.pelrora.magicgesture.model.ActionSysParameter;
import com.pelrora.magicgesture.model.ActionSysParameterCursor;
import com.pelrora.magicgesture.model.ActionSystem;

/**
 * Metadata for ActionSysParameter, type id 24, with id and action only.
 */
public final class ActionSysParameterTable implements d.a.c_2<ActionSysParameter> {

    public static final int ID = 24;
    public static final Class<ActionSysParameter> ENTITY_CLASS = ActionSysParameter.class;
    public static final String ENTITY_NAME = "ActionSysParameter";

    public final static d.a.k.a_2<ActionSysParameter> CURSOR_FACTORY = new ActionSysParameterCursor.CursorFactory();
    public final static ActionSysParameterIdGetter ID_GETTER = new ActionSysParameterIdGetter();
    /**
     * Kept above the properties, which receive __INSTANCE while statics initialize in order.
     */
    public static final ActionSysParameterTable __INSTANCE = new ActionSysParameterTable();

    public static final d.a.h<ActionSysParameter> id = new d.a.h<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * The second number is 3 here, not 2, so it need not follow the index; action is stored as an
     * int through EdgeActionSystemConverter.
     */
    public static final d.a.h<ActionSysParameter> action = new d.a.h<>(__INSTANCE, 1, 3, int.class, "action", false, "action", ActionSystem.EdgeActionSystemConverter.class, ActionSystem.class);

    public final static d.a.h<ActionSysParameter>[] __ALL_PROPERTIES = new d.a.h[]{id, action,};

    @Override
    public d.a.h<ActionSysParameter>[] e() {
        return __ALL_PROPERTIES;
    }

    @Override
    public d.a.k.a_2<ActionSysParameter> b() {
        return CURSOR_FACTORY;
    }

    @Override
    public d.a.k.b_2<ActionSysParameter> d() {
        return ID_GETTER;
    }

    @Override
    public int c() {
        return ID;
    }

    @Override
    public Class<ActionSysParameter> f() {
        return ENTITY_CLASS;
    }

    @Override
    public String a() {
        return ENTITY_NAME;
    }

    public final static class ActionSysParameterIdGetter implements d.a.k.b_2<ActionSysParameter> {
        @Override
        public long a(ActionSysParameter entity) {
            return entity.id;
        }
    }
}
