package app.entity;

import com.pelrora.magicgesture.model.ActionMotion;

/**
 * Records one motion action: its kind, start and end coordinates as floats, and a long time. These
 * are the same six values that ActionMotionParameterTable lists after id. All fields are final, so
 * a snapshot never changes once it is built. The six-argument constructor stores the values
 * exactly as given.
 */
public class MotionSnapshot {

    public final long time;
    public final float startX, startY, endX, endY;
    public final ActionMotion motion;

    public MotionSnapshot(ActionMotion motion, float startX, float startY, float endX, float endY, long time) {
        this.motion = motion;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.time = time;
    }

    /**
     * Single-point form: the end copies the start point, so there is no travel.
     */
    public MotionSnapshot(ActionMotion motion, float startX, float startY, long time) {
        this.motion = motion;
        this.startX = startX;
        this.startY = startY;
        this.endX = startX;
        this.endY = startY;
        this.time = time;
    }

}
