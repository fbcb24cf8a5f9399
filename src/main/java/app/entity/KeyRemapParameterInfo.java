package app.entity;

import com.pelrora.magicgesture.model.KeyRemapParameter;
import com.pelrora.magicgesture.model.KeyRemapParameterCursor;

/**
 * Metadata for KeyRemapParameter: type id 26, its three properties, cursor factory and id getter.
 */
public final class KeyRemapParameterInfo implements d.a.c_2<KeyRemapParameter> {

    public static final int ID = 26;
    public static final Class<KeyRemapParameter> ENTITY_CLASS = KeyRemapParameter.class;
    public static final String ENTITY_NAME = "KeyRemapParameter";

    public final static d.a.k.a_2<KeyRemapParameter> CURSOR_FACTORY = new KeyRemapParameterCursor.KeyRemapParameterCursorFactory();
    public final static KeyRemapIdGetter idBinder = new KeyRemapIdGetter();
    /**
     * Must stay above the property fields, which receive it while the class initializes.
     */
    public static final KeyRemapParameterInfo INSTANCE = new KeyRemapParameterInfo();

    public static final d.a.h<KeyRemapParameter> id = new d.a.h<>(INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final d.a.h<KeyRemapParameter> nameProperty = new d.a.h<>(INSTANCE, 1, 2, String.class, "name");
    public static final d.a.h<KeyRemapParameter> keyCodeProperty = new d.a.h<>(INSTANCE, 2, 3, int.class, "keyCode");

    public final static d.a.h<KeyRemapParameter>[] __ALL_PROPERTIES = new d.a.h[]{id, nameProperty, keyCodeProperty, };

    @Override
    public d.a.h<KeyRemapParameter>[] e() {
        return __ALL_PROPERTIES;
    }

    @Override
    public d.a.k.a_2<KeyRemapParameter> b() {
        return CURSOR_FACTORY;
    }

    @Override
    public d.a.k.b_2<KeyRemapParameter> d() {
        return idBinder;
    }

    @Override
    public int c() {
        return ID;
    }

    @Override
    public Class<KeyRemapParameter> f() {
        return ENTITY_CLASS;
    }

    @Override
    public String a() {
        return ENTITY_NAME;
    }

    public final static class KeyRemapIdGetter implements d.a.k.b_2<KeyRemapParameter> {
        @Override
        public long a(KeyRemapParameter entity) {
            return entity.id;
        }
    }
}
