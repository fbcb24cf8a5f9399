/*
 * Holds one boolean that is fixed at construction, because the field is final.
 */
package app.entity;

public class FlagHolder {
    public final boolean flag;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }
}
