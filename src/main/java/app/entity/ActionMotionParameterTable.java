package app.entity;

import com.pelrora.magicgesture.model.ActionMotion;
import com.pelrora.magicgesture.model.ActionMotionParameter;
import com.pelrora.magicgesture.model.ActionMotionParameterCursor;

/**
 * Metadata for ActionMotionParameter, type id 23: a motion plus start and end points and a time.
 */
public final class ActionMotionParameterTable implements d.a.c_2<ActionMotionParameter> {

    public static final int ID = 23;
    public static final Class<ActionMotionParameter> ENTITY_CLASS = ActionMotionParameter.class;
    public static final String ENTITY_NAME = "ActionMotionParameter";

    public final static d.a.k.a_2<ActionMotionParameter> CURSOR_FACTORY = new ActionMotionParameterCursor.CursorFactory();
    public final static ActionMotionParameterIdGetter ID_GETTER = new ActionMotionParameterIdGetter();
    /**
     * Must precede the properties below, which read __INSTANCE during static initialization.
     */
    public static final ActionMotionParameterTable __INSTANCE = new ActionMotionParameterTable();

    public static final d.a.h<ActionMotionParameter> id = new d.a.h<>( __INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * motion is held as an int and mapped to ActionMotion through EdgeActionMotionConverter.
     */
    public static final d.a.h<ActionMotionParameter> motion = new d.a.h<>( __INSTANCE, 1, 2, int.class, "motion", false, "motion", ActionMotion.EdgeActionMotionConverter.class, ActionMotion.class);
    /**
     * The passed names are "sx", "sy", "ex" and "ey", not the Java field names, so renaming these
     * fields leaves those names unchanged.
     */
    public static final d.a.h<ActionMotionParameter> startX = new d.a.h<>( __INSTANCE, 2, 3, float.class, "sx");
    public static final d.a.h<ActionMotionParameter> startY = new d.a.h<>( __INSTANCE, 3, 4, float.class, "sy");
    public static final d.a.h<ActionMotionParameter> endX = new d.a.h<>( __INSTANCE, 4, 5, float.class, "ex");
    public static final d.a.h<ActionMotionParameter> endY = new d.a.h<>( __INSTANCE, 5, 6, float.class, "ey");
    public static final d.a.h<ActionMotionParameter> time = new d.a.h<>( __INSTANCE, 6, 7, long.class, "time");

    /**
     * Order follows the indexes 0 to 6.
     */
    public final static d.a.h<ActionMotionParameter>[] __ALL_PROPERTIES = new d.a.h[]{id, motion, startX, startY, endX, endY, time, };

    @Override
    public d.a.h<ActionMotionParameter>[] e() {
        return __ALL_PROPERTIES;
    }

    @Override
    public d.a.k.a_2<ActionMotionParameter> b() {
        return CURSOR_FACTORY;
    }

    @Override
    public d.a.k.b_2<ActionMotionParameter> d() {
        return ID_GETTER;
    }

    @Override
    public int c() {
        return ID;
    }

    @Override
    public Class<ActionMotionParameter> f() {
        return ENTITY_CLASS;
    }

    @Override
    public String a() {
        return ENTITY_NAME;
    }

    public final static class ActionMotionParameterIdGetter implements d.a.k.b_2<ActionMotionParameter> {
        @Override
        public long a(ActionMotionParameter entity) {
            return entity.id;
        }
    }
}
