package com.jaredrummler.android.colorpicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.GridView;

import app.colorpicker.swatch.ColorSwatchAdapter;
import app.colorpicker.swatch.SwatchListener;

/**
 * Stand-in for jaredrummler's colorpicker ColorPickerDialog (not served here): a dialog of preset
 * swatches (the app's ColorSwatchAdapter). The pick is reported to the activity, when it is a
 * SwatchListener, as onSwatchChanged(dialogId, color), and closing as onSwatchSelected(dialogId).
 */
public class ColorPickerDialog {

    public static final int[] PRESETS = {
            0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF673AB7, 0xFF3F51B5, 0xFF2196F3,
            0xFF03A9F4, 0xFF00BCD4, 0xFF009688, 0xFF4CAF50, 0xFF8BC34A, 0xFFCDDC39,
            0xFFFFEB3B, 0xFFFFC107, 0xFFFF9800, 0xFFFF5722, 0xFF795548, 0xFF607D8B,
            0xFF000000, 0xFF404040, 0xFF808080, 0xFFFFFFFF
    };

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public int dialogId;
        public int color = 0xFF000000;

        public Builder setDialogId(int dialogId) {
            this.dialogId = dialogId;
            return this;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        /**
         * Only the 22 fixed presets are offered, with no custom-colour page like the library's
         * dialog. A colour not among them leaves no swatch marked (selected stays -1).
         */
        public void show(final Activity activity) {
            int selected = -1;
            for (int i = 0; i < PRESETS.length; i++) {
                if (PRESETS[i] == color) {
                    selected = i;
                }
            }
            final SwatchListener listener = activity instanceof SwatchListener ? (SwatchListener) activity : null;
            final GridView grid = new GridView(activity);
            grid.setNumColumns(6);
            final AlertDialog dialog = new AlertDialog.Builder(activity).setView(grid).create();
            grid.setAdapter(new ColorSwatchAdapter(new ColorSwatchAdapter.OnColorSelectedListener() {
                @Override
                public void onColorSelected(int newColor) {
                    if (listener != null) {
                        listener.onSwatchChanged(dialogId, newColor);
                    }
                    dialog.dismiss();
                }
            }, PRESETS, selected, 0));
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    if (listener != null) {
                        listener.onSwatchSelected(dialogId);
                    }
                }
            });
            dialog.show();
        }
    }
}
