/*
 * Creates, finds, classifies and deletes the four action-parameter kinds (app, system, motion and
 * key) for a gesture slot, and builds numeric ids for such slots. Every create method first looks
 * up whatever parameter is already stored for the same slot, of any kind, deletes it through
 * releaseParameter, and only then calls the matching entity's create, so the new parameter
 * replaces the first one found. Slots are addressed either by EdgePosition and EdgeGesture objects
 * or by a raw gesture code and edge value, and each style has its own create, find and id method.
 * Lookups return results as plain Object.
 */
package app.entity;

import app.util.BytesHasher;

import com.pelrora.magicgesture.model.ActionAppParameter;
import com.pelrora.magicgesture.model.ActionKey;
import com.pelrora.magicgesture.model.ActionKeyParameter;
import com.pelrora.magicgesture.model.ActionMotion;
import com.pelrora.magicgesture.model.ActionMotionParameter;
import com.pelrora.magicgesture.model.ActionSysParameter;
import com.pelrora.magicgesture.model.ActionSystem;
import com.pelrora.magicgesture.model.ActionType;
import com.pelrora.magicgesture.model.EdgeGesture;
import com.pelrora.magicgesture.model.EdgePosition;
import com.pelrora.magicgesture.model.KeyRemapParameter;

import java.util.ArrayList;
import java.util.List;

public class ActionParameterFactory {

    public static ActionAppParameter createAppParameter(EdgePosition edge, String name, EdgeGesture gesture,
                                                        String packageName, String appName) {
        // The lookup spans all four kinds, so setting an app action on a slot that held a system
        // action still deletes the system entry.
        Object existedParameter = findParameterWithName(edge, name, gesture);
        if (existedParameter != null) {
            releaseParameter(existedParameter);
        }
        return ActionAppParameter.create(edge, name, gesture, packageName, appName);
    }

    public static void releaseParameter(Object parameter) {
        // Dispatches on the runtime type to the entity's own delete; null or any other type fails
        // every instanceof check and is silently ignored.
        if (parameter instanceof ActionAppParameter) {
            ((ActionAppParameter) parameter).delete();
        } else if (parameter instanceof ActionSysParameter) {
            ((ActionSysParameter) parameter).delete();
        } else if (parameter instanceof ActionMotionParameter) {
            ((ActionMotionParameter) parameter).delete();
        } else if (parameter instanceof ActionKeyParameter) {
            ((ActionKeyParameter) parameter).delete();
        }
    }

    public static ActionAppParameter createAppParameterByIds(int gestureCode, int edgeValue, String name,
                                                             String packageName, String appName) {
        // Same replace-then-create order as createAppParameter, but the slot is matched by raw
        // gesture code and edge value.
        Object existedParameter = findParameterByIdsAndName(gestureCode, edgeValue, name);
        if (existedParameter != null) {
            releaseParameter(existedParameter);
        }
        return ActionAppParameter.create(gestureCode, edgeValue, name, packageName, appName);
    }

    public static ActionSysParameter createSysParameter(EdgePosition edge, String name, EdgeGesture gesture,
                                                        ActionSystem action) {
        Object existedParameter = findParameterWithName(edge, name, gesture);
        if (existedParameter != null) {
            releaseParameter(existedParameter);
        }
        return ActionSysParameter.create(edge, name, gesture, action);
    }

    public static ActionSysParameter createSysParameterByIds(int gestureCode, int edgeValue, String name,
                                                             ActionSystem action) {
        Object existedParameter = findParameterByIdsAndName(gestureCode, edgeValue, name);
        if (existedParameter != null) {
            releaseParameter(existedParameter);
        }
        return ActionSysParameter.create(gestureCode, edgeValue, name, action);
    }

    public static ActionMotionParameter createMotionParameter(EdgePosition edge, String name, EdgeGesture gesture,
                                                              ActionMotion motion, int sx, int sy, int ex, int ey, long time) {
        Object existedParameter = findParameterWithName(edge, name, gesture);
        if (existedParameter != null) {
            releaseParameter(existedParameter);
        }
        return ActionMotionParameter.create(edge, name, gesture, motion, sx, sy, ex, ey, time);
    }

    public static ActionMotionParameter createMotionParameterByIds(int gestureCode, int edgeValue, String name,
                                                                   ActionMotion motion, int sx, int sy, int ex, int ey, long time) {
        Object existedParameter = findParameterByIdsAndName(gestureCode, edgeValue, name);
        if (existedParameter != null) {
            releaseParameter(existedParameter);
        }
        return ActionMotionParameter.create(gestureCode, edgeValue, name, motion, sx, sy, ex, ey, time);
    }

    public static ActionKeyParameter createKeyParameter(EdgePosition edge, String name, EdgeGesture gesture,
                                                        ActionKey action) {
        Object existedParameter = findParameterWithName(edge, name, gesture);
        if (existedParameter != null) {
            releaseParameter(existedParameter);
        }
        return ActionKeyParameter.create(edge, name, gesture, action);
    }

    public static ActionKeyParameter createKeyParameterByIds(int gestureCode, int edgeValue, String name,
                                                             ActionKey action) {
        Object existedParameter = findParameterByIdsAndName(gestureCode, edgeValue, name);
        if (existedParameter != null) {
            releaseParameter(existedParameter);
        }
        return ActionKeyParameter.create(gestureCode, edgeValue, name, action);
    }

    public static Object findParameter(EdgePosition edge, EdgeGesture gesture) {
        return findParameterWithName(edge, "", gesture);
    }

    public static Object findParameterWithName(EdgePosition edge, String name, EdgeGesture gesture) {
        Object parameter = null;
        // Kinds are tried in ActionType declaration order, and the loop stops at the first
        // non-null result; if several kinds were stored for one slot, only the earliest in that
        // order is returned. Other constants leave parameter null, so the loop continues.
        for (ActionType type : ActionType.values()) {
            if (type == ActionType.APP) {
                parameter = ActionAppParameter.find(edge, name, gesture);
            } else if (type == ActionType.SYSTEM) {
                parameter = ActionSysParameter.find(edge, name, gesture);
            } else if (type == ActionType.MOTION) {
                parameter = ActionMotionParameter.find(edge, name, gesture);
            } else if (type == ActionType.KEYCODE) {
                parameter = ActionKeyParameter.find(edge, name, gesture);
            }
            if (parameter != null) {
                break;
            }
        }
        return parameter;
    }

    public static List<Object> listParameters(int gestureCode) {
        List<Object> parameters = new ArrayList<Object>();
        // One lookup per ClickType, passing its value as the edge value with an empty name; the
        // result keeps ClickType order, skips slots with nothing stored, and is an empty list, not
        // null, when nothing is found.
        for (KeyRemapParameter.ClickType type : KeyRemapParameter.ClickType.values()) {
            Object parameter = findParameterByIdsAndName(gestureCode, type.getValue(), "");
            if (parameter != null) {
                parameters.add(parameter);
            }
        }
        return parameters;
    }

    public static Object findParameterByIds(int gestureCode, int edgeValue) {
        return findParameterByIdsAndName(gestureCode, edgeValue, "");
    }

    public static Object findParameterByIdsAndName(int gestureCode, int edgeValue, String name) {
        Object parameter = null;
        // Same first-hit search as findParameterWithName, keyed by raw codes instead of objects.
        for (ActionType type : ActionType.values()) {
            if (type == ActionType.APP) {
                parameter = ActionAppParameter.find(gestureCode, edgeValue, name);
            } else if (type == ActionType.SYSTEM) {
                parameter = ActionSysParameter.find(gestureCode, edgeValue, name);
            } else if (type == ActionType.MOTION) {
                parameter = ActionMotionParameter.find(gestureCode, edgeValue, name);
            } else if (type == ActionType.KEYCODE) {
                parameter = ActionKeyParameter.find(gestureCode, edgeValue, name);
            }
            if (parameter != null) {
                break;
            }
        }
        return parameter;
    }

    public static ActionType getActionType(Object parameter) {
        // Stays 0 for null or an unrecognised object; that, like an entity whose id is 0, leads to
        // INVAILD below.
        long uniqueId = 0;
        if (parameter instanceof ActionAppParameter) {
            uniqueId = ((ActionAppParameter) parameter).id;
        } else if (parameter instanceof ActionSysParameter) {
            uniqueId = ((ActionSysParameter) parameter).id;
        } else if (parameter instanceof ActionMotionParameter) {
            uniqueId = ((ActionMotionParameter) parameter).id;
        } else if (parameter instanceof ActionKeyParameter) {
            uniqueId = ((ActionKeyParameter) parameter).id;
        }
        if (uniqueId != 0) {
            // The low four bits of the id pick the type: for id 0x20302 the mask gives 2, and
            // fromCode(2) is returned.
            return ActionType.fromCode((int) (uniqueId & 0x0F));
        }
        return ActionType.INVAILD;
    }

    // Builds the stored id from the position, name, gesture and action type
    public static long computeId(EdgePosition edge, String name, EdgeGesture gesture,
                                 ActionType type) {
        // An empty name puts 0 in the hash field; otherwise the name's bytes in the platform
        // default charset are hashed.
        int uniqueCode = 0;
        if (!name.isEmpty()) {
            uniqueCode = BytesHasher.hash(name.getBytes());
        }
        // Fields, from the lowest bits: type code + 1, the gesture code shifted left 8, the edge
        // value shifted left 16, and the hash shifted left 40. The hash is widened to long before
        // shifting, so only its low 24 bits survive. Example with an empty name, edge value 2,
        // gesture code 3 and type code 1: 131072 + 768 + 2 = 131842, which is 0x20302.
        long id = (edge.getValue() << 16) + ((long) uniqueCode << 40) + (gesture.getCode() << 8) + (type.getCode() + 1);
        return id;
    }

    public static long computeIdByIds(int gestureCode, int edgeValue, String name,
                                      ActionType type) {
        int uniqueCode = 0;
        if (!name.isEmpty()) {
            uniqueCode = BytesHasher.hash(name.getBytes());
        }
        // Integer.MIN_VALUE is added as a long (-2^31), which leaves bits 0 to 30 unchanged, so
        // the low byte still carries type code + 1. Example with an empty name, edge value 1,
        // gesture code 2 and type code 0: -2147483648 + 65536 + 512 + 1 = -2147417599.
        long id = ((long) uniqueCode << 40) + Integer.MIN_VALUE + (edgeValue << 16) + (gestureCode << 8)
                + (type.getCode() + 1);
        return id;
    }

}
