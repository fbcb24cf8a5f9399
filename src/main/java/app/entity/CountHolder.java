package app.entity;

/**
 * Carries an ActivityInfo.SCREEN_ORIENTATION_* value to force, or -1 for none.
 */
public class CountHolder {
    public final int count;

    public CountHolder(int count) {
        this.count = count;
    }
}
