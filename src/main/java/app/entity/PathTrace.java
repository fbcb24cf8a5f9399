package app.entity;

import android.graphics.Path;

/**
 * The Path is stored by reference, not copied; both fields stay public and mutable.
 */
public class PathTrace {
    public Path path;
    public long startTime;

    public PathTrace(Path path, long startTime) {
        this.path = path;
        this.startTime = startTime;
    }
}
