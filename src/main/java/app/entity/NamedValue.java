package app.entity;

/**
 * packageName is public and may be reassigned after construction.
 */
public class NamedValue {
    public String packageName;
    public NamedValue(String packageName, String className, boolean noteAppForeground) {
        this.packageName = packageName;
    }
}
