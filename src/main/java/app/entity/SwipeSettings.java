/*
 * Immutable screen-mask event; the level constructor converts a percentage into an alpha.
 */
package app.entity;

/**
 * Screen-mask request. alpha is the mask's alpha, the filter level 0..90 over 100; 0, as from the
 * no-argument form, takes the mask away. intensity is the tint intensity 0..100, 0 for plain black.
 */
public class SwipeSettings {
    public final float alpha;
    public final int intensity;

    public SwipeSettings() {
        this(0);
    }

    public SwipeSettings(int level) {
        // Float division: level 45 gives alpha 0.45. Neither constructor sets intensity to
        // anything but 0.
        this.alpha = level / 100f;
        this.intensity = 0;
    }
}
