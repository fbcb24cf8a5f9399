/*
 * Immutable event holding one orientation value, stored once when it is built.
 */
package app.entity;

/**
 * Carries an ActivityInfo.SCREEN_ORIENTATION_* value to force, or -1 for none.
 */
public class CountHolder {
    public final int orientation;

    public CountHolder(int orientation) {
        this.orientation = orientation;
    }
}
