/*
 * Immutable event object: the key code passed in is stored once and read back unchanged.
 */
package app.entity;

/**
 * A key code for the main service to inject.
 */
public class ActionCodeHolder {
    public final int actionCode;

    public ActionCodeHolder(int keyCode) {
        this.actionCode = keyCode;
    }

    public int getActionCode() {
        return actionCode;
    }
}
