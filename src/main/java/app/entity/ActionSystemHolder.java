/*
 * Wraps one ActionSystem in a final field, which can be read directly or through the getter.
 */
package app.entity;

import com.pelrora.magicgesture.model.ActionSystem;

public class ActionSystemHolder {
    public final ActionSystem system;

    public ActionSystemHolder(ActionSystem system) {
        this.system = system;
    }

    public ActionSystem getSystem() {
        return system;
    }
}
