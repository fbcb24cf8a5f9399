/*
 * Lists a global entry followed by per-app entries and opens a settings activity for the tapped
 * one. The constructor picks one of two modes. With keyCode 0 it edits edge gestures, opening
 * EdgePositionSettingActivity for the global row or AppGestureSettingActivity for an app. With
 * keyCode above 0 it edits a key remap, opening ActionSettingActivity with a
 * KeyRemapInfoForActionSetting whose app name is empty for the global row. Row 0 is always the
 * global entry; the fixed reader and note rows depend on the same model checks used by
 * getItemCount.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.SystemHelper;
import com.pelrora.magicgesture.R;
import com.pelrora.magicgesture.activity.ActionSettingActivity;
import com.pelrora.magicgesture.activity.AppGestureSettingActivity;
import com.pelrora.magicgesture.activity.EdgePositionSettingActivity;
import com.pelrora.magicgesture.model.EdgePosition;
import com.pelrora.magicgesture.model.KeyRemapInfoForActionSetting;

import java.util.List;

// 显示配置全局及应用手势配置的列表
public class EdgeAppAdapter extends BaseGestureAdapter {
    private Context context;
    private List<ApplicationInfo> apps;
    private EdgePosition edgePosition;
    // keyCode = 0时为应用手势
    // keyCode > 0时为设置按键
    int keyCode;
    /**
     * Only forwarded into KeyRemapInfoForActionSetting; gesture mode sets it to 0.
     */
    int clickType;

    /**
     * Indexed by edgePosition.getValue() when binding the global row, so that value must lie in
     * 0..7 or the lookup throws ArrayIndexOutOfBoundsException.
     */
    private final int[] iconResIds = new int[]{R.drawable.ic_export_setting, R.drawable.ic_left_top,
            R.drawable.ic_right_bottom, R.drawable.ic_right_top, R.drawable.ic_left_bottom,
            R.drawable.ic_top_left, R.drawable.ic_top_right, R.drawable.ic_ball};

    // 配置应用和全局手势
    public EdgeAppAdapter(Context context, EdgePosition edgePosition, List<ApplicationInfo> apps) {
        super(context);
        this.context = context;
        this.apps = apps;
        this.edgePosition = edgePosition;

        // Zero keyCode selects gesture mode for every click handler below.
        keyCode = 0;
        clickType = 0;
    }

    // keyCode:  0-应用手势，>0-设置按键
    public EdgeAppAdapter(Context context, int keyCode, int clickType, List<ApplicationInfo> apps) {
        super(context);
        this.context = context;
        this.apps = apps;
        this.keyCode = keyCode;
        this.clickType = clickType;
        // Key-remap mode has no edge, but this value still picks the global row's icon through
        // iconResIds.
        this.edgePosition = EdgePosition.INVAILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type_edge, parent, false);
        return new EdgeAppViewHolder(view);
    }

    private void bindGlobalItem(final EdgeAppViewHolder viewHolder) {
        viewHolder.titleView.setText("全局设置");
        // Clicks go to the key-remap editor with an empty app name when keyCode is positive, and
        // to the edge settings otherwise.
        viewHolder.iconView.setImageResource(iconResIds[edgePosition.getValue()]);
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (keyCode > 0) {
                    openActionSetting("");
                } else {
                    openEdgeSettings();
                }
            }
        });
    }

    /**
     * Fixed reader row keyed by an activity class name, routed to the same two destinations as app
     * rows.
     */
    private void bindReaderItem(final EdgeAppViewHolder viewHolder) {
        viewHolder.titleView.setText("博阅阅读器");
        viewHolder.iconView.setImageResource(R.drawable.ic_reader);
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (keyCode > 0) {
                    openActionSetting("com.boyue.Tab4Activity");
                } else {
                    openAppGesture("com.boyue.Tab4Activity","博阅阅读器");
                }
            }
        });
    }

    /**
     * Fixed note row, handled like the reader row with the note activity's class name.
     */
    private void bindNoteItem(final EdgeAppViewHolder viewHolder) {
        viewHolder.titleView.setText("博阅笔记本");
        viewHolder.iconView.setImageResource(R.drawable.ic_note_pad);
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (keyCode > 0) {
                    openActionSetting("com.boyue.note.view.activity.NoteDrawActivity");
                } else {
                    openAppGesture("com.boyue.note.view.activity.NoteDrawActivity","博阅笔记本");
                }
            }
        });
    }

    private void bindAppItem(EdgeAppViewHolder viewHolder, int position) {
        viewHolder.titleView.setText(apps.get(position).loadLabel(context.getPackageManager()).toString());
        viewHolder.iconView.setImageDrawable(apps.get(position).loadIcon(context.getPackageManager()));
        // The app index is stored on the row and read back at click time, so a recycled row opens
        // the app it was last bound to.
        viewHolder.rootView.setTag(Integer.valueOf(position));
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (Integer) view.getTag();
                if (keyCode > 0) {
                    openActionSetting(apps.get(position).packageName);
                } else {
                    openAppGesture(apps.get(position).packageName,
                            apps.get(position).loadLabel(context.getPackageManager()).toString());

                }
            }
        });
    }

    /**
     * The edge travels as its int value from getValue(), so the receiving activity has to map it
     * back to an EdgePosition.
     */
    private void openAppGesture(String packageName, CharSequence label) {
        Intent intent = new Intent(context, AppGestureSettingActivity.class);
        intent.putExtra("edgePosition", edgePosition.getValue());
        intent.putExtra("packageName", packageName);
        intent.putExtra("label", label);
        context.startActivity(intent);
    }

    private void openEdgeSettings() {
        Intent intent = new Intent(context, EdgePositionSettingActivity.class);
        intent.putExtra("edgePosition", edgePosition.getValue());
        context.startActivity(intent);
    }

    private void openActionSetting(String appName) {
        KeyRemapInfoForActionSetting settingInfo = new KeyRemapInfoForActionSetting(keyCode, clickType, appName, 0);
        Intent intent = new Intent(context, ActionSettingActivity.class);
        // putExtra accepts this object only because KeyRemapInfoForActionSetting is Serializable
        // or Parcelable, as Java overload resolution requires.
        intent.putExtra("ActionSettingInfo", settingInfo);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // The counts must match the offsets in onBindViewHolder: with 10 apps, the special model
        // gives 13 rows, the second model check gives 12 and other devices give 11.
        if (SystemHelper.isSpecialModel()) {
            // 对应"全局"、"阅读器"、"笔记本"和应用列表
            return 3 + apps.size();
        } else if (SystemHelper.isLikebook()) {
            // 对应"全局"、"阅读器"和应用列表
            return 2 + apps.size();
        } else {
            // 对应"全局"和应用列表
            return 1 + apps.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EdgeAppViewHolder) {
            // Worked mapping for the first app: it sits at position 3 on the special model,
            // position 2 under the second model check, and position 1 otherwise, all arriving as
            // apps index 0.
            if (position == 0) {
                bindGlobalItem((EdgeAppViewHolder) holder);
            } else if (SystemHelper.isSpecialModel()) {
                if (position == 1) {
                    bindReaderItem((EdgeAppViewHolder) holder);
                } else if (position == 2) {
                    bindNoteItem((EdgeAppViewHolder) holder);
                } else {
                    bindAppItem((EdgeAppViewHolder) holder, position - 3);
                }
            } else if (SystemHelper.isLikebook()) {
                if (position == 1) {
                    bindReaderItem((EdgeAppViewHolder) holder);
                } else {
                    bindAppItem((EdgeAppViewHolder) holder, position - 2);
                }
            } else {
                bindAppItem((EdgeAppViewHolder) holder, position - 1);
            }
        }
    }

    /**
     * Row holder with no check box; the whole row is the tap target.
     */
    public static class EdgeAppViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView iconView;
        public View rootView;
        public EdgeAppViewHolder(View itemView) {
            super(itemView);

            rootView = itemView;
            titleView = itemView.findViewById(R.id.tv_edge_name);
            iconView = itemView.findViewById(R.id.img_edge_icon);
        }
    }

}
