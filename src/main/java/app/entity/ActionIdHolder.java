/*
 * Immutable event holding one key code; the constructor stores it and the getter returns it
 * unchanged.
 */
package app.entity;

/**
 * A key code the accessibility service saw and did not consume, for the key-capture dialog.
 */
public class ActionIdHolder {
    public final int keyCode;

    public ActionIdHolder(int keyCode) {
        this.keyCode = keyCode;
    }

    public int getKeyCode() {
        return keyCode;
    }
}
