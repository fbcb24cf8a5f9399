package app.entity;

import android.graphics.Path;

/**
 * Pairs an Android Path with a duration; both public fields stay reassignable.
 */
public class PathTrace {
    public Path path;
    public long duration;

    public PathTrace(Path path, long duration) {
        this.path = path;
        this.duration = duration;
    }
}
