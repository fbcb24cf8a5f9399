/*
 * Shows seven edge positions as icon-and-label rows and sends a tap to the per-app gesture
 * settings screen for that position. onBindViewHolder stores the row position in the root view's
 * tag, and the click listener reads it back to pass as the "edgePosition" extra. It does this only
 * once the overlay permission has been granted; otherwise it asks for that permission through a
 * dialog.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.SystemHelper;
import com.bilibili.magicasakura.widgets.TintImageView;
import com.bilibili.magicasakura.widgets.TintTextView;
import com.pelrora.magicgesture.R;
import com.pelrora.magicgesture.activity.AppListGestureSettingActivity;
import com.pelrora.magicgesture.model.EdgePosition;

public class EdgePositionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Indexed by adapter position, and the row count comes from this array's length. The same
     * index is also handed to EdgePosition.fromInt for the label, so reordering entries changes
     * which icon sits beside which label.
     */
    public final int[] iconIds = new int[] {
            R.drawable.edge_left_top,
            R.drawable.edge_left_bottom,
            R.drawable.edge_right_top,
            R.drawable.edge_right_bottom,
            R.drawable.edge_bottom_left,
            R.drawable.edge_bottom_right,
            R.drawable.edge_ball
    };

    public EdgePositionAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_edge_item,
                parent, false);
        return new EdgeHolder(view);
    }

    @Override
    public int getItemCount() {
        return iconIds.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof EdgeHolder) {
            EdgeHolder holder = (EdgeHolder) viewHolder;
            // The tag carries the position into the click listener, which reads it back from the
            // clicked view instead of capturing i.
            holder.rootView.setTag(i);
            holder.iconView.setImageResource(iconIds[i]);
            holder.labelView.setText(EdgePosition.fromInt(i).toString());
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Gesture settings need the overlay permission; ask for it first if missing.
                    if (Settings.canDrawOverlays(context)) {
                        // Position from the tag set in onBindViewHolder; for example, the fifth
                        // row sends edgePosition 4.
                        int index = (int) view.getTag();
                        Intent intent = new Intent(context, AppListGestureSettingActivity.class);
                        intent.putExtra("edgePosition", index);
                        context.startActivity(intent);
                    } else {
                        SystemHelper.startDialogRequest(context, R.string.requestDrawOverLaysForService,
                                new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION));
                    }
                }
            });
        }
    }

    /**
     * Keeps the row's root, icon and label views so binding does not search the layout again.
     */
    public static class EdgeHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TintImageView iconView;
        public TintTextView labelView;
        public EdgeHolder(View view) {
            super(view);
            rootView = view;
            iconView = view.findViewById(R.id.edge_icon);
            labelView = view.findViewById(R.id.edge_label);
        }
    }
}
