package app.entity;

/**
 * Screen-mask request. ratio is the mask's alpha, the filter level 0..90 over 100; 0, as from the
 * no-argument form, takes the mask away. timeout is the tint intensity 0..100, 0 for plain black.
 */
public class SwipeSettings {
    public final float ratio;
    public final int timeout;

    public SwipeSettings() {
        this(0);
    }

    public SwipeSettings(int level) {
        this.ratio = level / 100f;
        this.timeout = 0;
    }
}
