/*
 * A mutable boolean holder; enabled starts false, the Java default for boolean fields.
 */
package app.entity;

public class ToggleState {
    public boolean enabled;
}
