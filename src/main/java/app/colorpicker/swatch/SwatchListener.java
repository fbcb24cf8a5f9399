/*
 * Callbacks for selecting a swatch and for changing its color.
 */
package app.colorpicker.swatch;

public interface SwatchListener {
    void onSwatchSelected(int position);
    void onSwatchChanged(int position, int newColor);
}
