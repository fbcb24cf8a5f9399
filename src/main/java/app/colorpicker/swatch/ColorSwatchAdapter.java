/*
 * Supplies the color swatch cells of a palette grid, inflating each cell as a square or a circle
 * panel and reusing it through a holder kept in the view's tag. The adapter's selectedIndex is
 * shared by all holders: bind draws a check mark only on the matching cell, and a tap moves the
 * selection, refreshes the grid, then reports the tapped color to the listener.
 */
package app.colorpicker.swatch;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.core.graphics.ColorUtils;

import com.jaredrummler.android.colorpicker.ColorPanelView;
import com.jaredrummler.android.colorpicker.R;

public class ColorSwatchAdapter extends BaseAdapter {

    public final OnColorSelectedListener listener;
    public final int[] colors;
    /**
     * Read only when a holder inflates its layout, so changing it later affects only newly created
     * cells, not recycled ones.
     */
    public int shape;

    /**
     * -1 means nothing is selected; any value outside 0..colors.length-1 shows no check mark.
     */
    public int selectedIndex;

    public ColorSwatchAdapter(OnColorSelectedListener listener, int[] colors, int selectedIndex, int shape) {
        this.listener = listener;
        this.colors = colors;
        this.selectedIndex = selectedIndex;
        this.shape = shape;
    }

    public void clearSelection() {
        selectedIndex = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return colors.length;
    }

    @Override
    public Object getItem(int position) {
        // The int color is returned boxed as an Integer.
        return colors[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The ViewHolder constructor stores itself as the root view's tag, so the cast holds for
        // every view this adapter created.
        if (convertView == null) {
            holder = new ViewHolder(parent.getContext());
            convertView = holder.rootView;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bind(position);
        return convertView;
    }

    public final class ViewHolder {

        public View rootView;
        public ColorPanelView panelView;
        public ImageView checkView;

        /**
         * Captured at inflation so bind can restore the default border after a translucent swatch
         * replaced it.
         */
        public int borderColor;

        public ViewHolder(Context context) {
            // shape 0 is the square item, any other value the circle item
            rootView = View.inflate(context, shape == 0 ? R.layout.cpv_color_item_square : R.layout.cpv_color_item_circle, null);
            panelView = rootView.findViewById(R.id.cpv_color_panel_view);
            checkView = rootView.findViewById(R.id.cpv_color_image_view);
            borderColor = panelView.getBorderColor();
            rootView.setTag(this);
        }

        public void bind(final int position) {
            final int color = colors[position];
            // Swatch colors.
            int alpha = Color.alpha(color);
            panelView.setColor(color);
            // Resource id 0 clears the image, so unselected cells show no check.
            checkView.setImageResource(selectedIndex == position ? R.drawable.cpv_preset_checked : 0);
            // For example alpha 0x80 (128) is at most 165, so the border becomes the fully opaque
            // version of the color and the check turns black; alpha 200 keeps the default border
            // with a white check.
            if (alpha != 0xFF) {
                if (alpha <= 165) {
                    panelView.setBorderColor(color | 0xFF000000);
                    checkView.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
                } else {
                    panelView.setBorderColor(borderColor);
                    checkView.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                }
            } else {
                panelView.setBorderColor(borderColor);
                updateCheckFilter(position);
            }
            bindListeners(position);
        }

        public final void updateCheckFilter(int position) {
            // Check Icon
            if (position == selectedIndex && ColorUtils.calculateLuminance(colors[position]) >= 0.65) {
                checkView.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
            } else {
                checkView.setColorFilter(null);
            }
        }

        public final void bindListeners(final int position) {
            panelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Refreshing only on a change redraws both the old and the new check; the
                    // listener still fires on repeated taps of the same cell.
                    if (selectedIndex != position) {
                        selectedIndex = position;
                        notifyDataSetChanged();
                    }
                    listener.onColorSelected(colors[position]);
                }
            });
            panelView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    panelView.showHint();
                    // Returning true consumes the long press, so the click listener does not also
                    // fire on release.
                    return true;
                }
            });
        }
    }

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

}
