/*
 * Describes the EdgeParameter entity to the ObjectBox store with entity id 25 and fourteen
 * properties. These cover on/off flags, screen-size percentages, a size, horizontal and vertical
 * offsets, an alpha, three hide conditions, and two enum values stored as ints through converters.
 * The EntityInfo getters return static fields fixed at class load, including a cursor factory
 * created from EdgeParameterCursor's nested factory class and an id getter that reads the public
 * id field.
 */
package app.entity;

import com.pelrora.magicgesture.model.AppListType;
import com.pelrora.magicgesture.model.EdgeParameter;
import com.pelrora.magicgesture.model.EdgeParameterCursor;
import com.pelrora.magicgesture.model.EdgePosition;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class EdgeParameterTable implements EntityInfo<EdgeParameter> {

    public static final int ID = 25;
    public static final Class<EdgeParameter> ENTITY_CLASS = EdgeParameter.class;
    public static final String ENTITY_NAME = "EdgeParameter";

    public final static CursorFactory<EdgeParameter> CURSOR_FACTORY = new EdgeParameterCursor.EdgeParameterCursorFactory();
    public final static EdgeParameterIdGetter ID_GETTER = new EdgeParameterIdGetter();
    /**
     * Has to stay above every Property field: static initialization runs in textual order, and
     * each property takes this instance as its owner.
     */
    public static final EdgeParameterTable __INSTANCE = new EdgeParameterTable();

    public static final Property<EdgeParameter> id = new Property<>( __INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<EdgeParameter> enable = new Property<>( __INSTANCE, 1, 2, boolean.class, "enable");
    public static final Property<EdgeParameter> animation = new Property<>( __INSTANCE, 2, 3, boolean.class, "animation");
    /**
     * The field screenWidthPercent is registered as persentOfScreenWidth, and screenHeightPercent
     * as persentOfScreenHeight; the string, spelled as shown, is the name the store sees.
     */
    public static final Property<EdgeParameter> screenWidthPercent = new Property<>( __INSTANCE, 3, 4, float.class, "persentOfScreenWidth");
    public static final Property<EdgeParameter> screenHeightPercent = new Property<>( __INSTANCE, 4, 5, float.class, "persentOfScreenHeight");
    public static final Property<EdgeParameter> size = new Property<>( __INSTANCE, 5, 6, int.class, "size");
    public static final Property<EdgeParameter> offsetOfHor = new Property<>( __INSTANCE, 6, 7, int.class, "offsetOfHor");
    public static final Property<EdgeParameter> offsetOfVer = new Property<>( __INSTANCE, 7, 8, int.class, "offsetOfVer");
    public static final Property<EdgeParameter> alpha = new Property<>( __INSTANCE, 8, 9, float.class, "alpha");
    public static final Property<EdgeParameter> hideWhenSoftKeyBoardShow = new Property<>( __INSTANCE, 9, 10, boolean.class, "hideWhenSoftKeyBoardShow");
    public static final Property<EdgeParameter> hideWhenLandspace = new Property<>( __INSTANCE, 10, 11, boolean.class, "hideWhenLandspace");
    /**
     * Ordinal 11 but property id 14: ordinals track the position in __ALL_PROPERTIES, while
     * edgePosition and appListType keep ids 12 and 13 even though they come later in the array.
     */
    public static final Property<EdgeParameter> hideWhenNoteApp = new Property<>( __INSTANCE, 11, 14, boolean.class, "hideWhenNoteApp");
    /**
     * The int column is converted to EdgePosition by EdgePositionConverter.
     */
    public static final Property<EdgeParameter> edgePosition = new Property<>( __INSTANCE, 12, 12, int.class, "edgePosition", false, "edgePosition", EdgePosition.EdgePositionConverter.class, EdgePosition.class);
    /**
     * The int column is converted to AppListType by AppListTypeConverter.
     */
    public static final Property<EdgeParameter> appListType = new Property<>( __INSTANCE, 13, 13, int.class, "appListType", false, "appListType", AppListType.AppListTypeConverter.class, AppListType.class);

    /**
     * Fourteen entries with ordinals 0 to 13 in this order; the array must stay below all of them
     * or it would contain nulls.
     */
    public final static Property<EdgeParameter>[] __ALL_PROPERTIES = new Property[]{id, enable, animation, screenWidthPercent, screenHeightPercent, size, offsetOfHor, offsetOfVer, alpha, hideWhenSoftKeyBoardShow, hideWhenLandspace, hideWhenNoteApp, edgePosition, appListType, };

    @Override
    public Property<EdgeParameter>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<EdgeParameter> getCursorFactory() {
        return CURSOR_FACTORY;
    }

    @Override
    public IdGetter<EdgeParameter> getIdGetter() {
        return ID_GETTER;
    }

    @Override
    public int getEntityId() {
        return ID;
    }

    @Override
    public Class<EdgeParameter> getEntityClass() {
        return ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return ENTITY_NAME;
    }

    public final static class EdgeParameterIdGetter implements IdGetter<EdgeParameter> {
        @Override
        public long getId(EdgeParameter entity) {
            return entity.id;
        }
    }
}
