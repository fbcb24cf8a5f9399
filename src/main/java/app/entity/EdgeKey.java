/*
 * Pairs an edge position with a gesture as an immutable value; with no equals override, two keys
 * compare equal only if they are the same object.
 */
package app.entity;

import com.pelrora.magicgesture.model.EdgeGesture;
import com.pelrora.magicgesture.model.EdgePosition;

public class EdgeKey {
    public final EdgePosition position;
    public final EdgeGesture gesture;

    public EdgeKey(EdgePosition position, EdgeGesture gesture) {
        this.position = position;
        this.gesture = gesture;
    }
}
