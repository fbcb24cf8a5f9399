/*
 * Holds one string, fixed at construction by a final field.
 */
package app.entity;

public class TextValue {
    public final String value;

    public TextValue(String value) {
        this.value = value;
    }
}
