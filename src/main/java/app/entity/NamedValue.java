package app.entity;

/**
 * name is public and may be reassigned after construction.
 */
public class NamedValue {
    public String name;
    public NamedValue(String name, String value, boolean enable) {
        this.name = name;
    }
}
