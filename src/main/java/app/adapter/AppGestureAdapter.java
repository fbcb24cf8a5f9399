/*
 * Shows a checkable list of apps for one edge position and list type; tapping a row toggles
 * whether that app has an AppListParameter entry. When SystemHelper.isSpecialModel() is true,
 * fixed reader and note entries come first. When only the second model check is true, just the
 * reader entry comes first. The installed apps follow in either case. getItemCount and
 * onBindViewHolder repeat the same branching and must stay in step so that adapter positions map
 * to the right app index. Check state is read from the AppListParameter store on every bind and
 * written back on click, with no other copy kept.
 */
package app.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.SystemHelper;
import com.pelrora.magicgesture.R;
import com.pelrora.magicgesture.model.AppListParameter;
import com.pelrora.magicgesture.model.AppListType;
import com.pelrora.magicgesture.model.EdgePosition;

import java.util.List;

// 显示应用手势配置列表
public class AppGestureAdapter extends BaseGestureAdapter {
    private Context context;
    private List<ApplicationInfo> apps;
    private EdgePosition edgePosition;
    private AppListType listType;

    public AppGestureAdapter(Context context, EdgePosition edgePosition, AppListType listType, List<ApplicationInfo> apps) {
        super(context);
        this.context = context;
        // The list is stored as given, not copied, and the row count follows its size whenever
        // RecyclerView asks.
        this.apps = apps;
        this.edgePosition = edgePosition;
        this.listType = listType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type_app_gesture, parent, false);
        return new AppGestureViewHolder(view);
    }

    /**
     * Fixed reader row: its key is an activity class name rather than a package name, kept in the
     * same AppListParameter store as real packages.
     */
    private void bindReaderItem(AppGestureViewHolder viewHolder, int position) {
        viewHolder.checkBox.setTag(position);
        viewHolder.checkBox.setChecked(AppListParameter.exists(edgePosition, listType, "com.boyue.Tab4Activity"));
        viewHolder.titleView.setText("博阅阅读器");
        viewHolder.iconView.setImageResource(R.drawable.ic_reader);
        // The root view carries its radio button as a tag so the click listener can reach the
        // button from the clicked view alone.
        viewHolder.rootView.setTag(viewHolder.checkBox);
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RadioButton boxView = (RadioButton) view.getTag();
                // Toggle: an existing entry is deleted and the box unchecked, otherwise an entry
                // is created and the box checked. Two taps therefore return to the starting state.
                AppListParameter parameter = AppListParameter.find(edgePosition, listType, "com.boyue.Tab4Activity");

                if (parameter != null) {
                    AppListParameter.delete(parameter);
                    boxView.setChecked(false);
                } else {
                    AppListParameter.create(edgePosition, listType, "com.boyue.Tab4Activity");
                    boxView.setChecked(true);
                }
            }
        });
    }

    /**
     * Fixed note row, using the same toggle pattern with the note activity's class name as key.
     */
    private void bindNoteItem(AppGestureViewHolder viewHolder, int position) {
        viewHolder.checkBox.setTag(position);
        viewHolder.checkBox.setChecked(AppListParameter.exists(edgePosition, listType, "com.boyue.note.view.activity.NoteDrawActivity"));
        viewHolder.titleView.setText("博阅笔记本");
        viewHolder.iconView.setImageResource(R.drawable.ic_note_pad);
        viewHolder.rootView.setTag(viewHolder.checkBox);
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RadioButton boxView = (RadioButton) view.getTag();
                AppListParameter parameter = AppListParameter.find(edgePosition, listType, "com.boyue.note.view.activity.NoteDrawActivity");

                if (parameter != null) {
                    AppListParameter.delete(parameter);
                    boxView.setChecked(false);
                } else {
                    AppListParameter.create(edgePosition, listType, "com.boyue.note.view.activity.NoteDrawActivity");
                    boxView.setChecked(true);
                }
            }
        });
    }

    /**
     * position is already an index into apps, because onBindViewHolder has removed the fixed-row
     * offset. For example, in the special-model layout adapter position 5 arrives here as 3.
     */
    private void bindAppItem(AppGestureViewHolder viewHolder, int position) {
        viewHolder.checkBox.setTag(position);
        viewHolder.checkBox.setChecked(AppListParameter.exists(edgePosition, listType, apps.get(position).packageName));
        viewHolder.titleView.setText(apps.get(position).loadLabel(context.getPackageManager()).toString());
        viewHolder.iconView.setImageDrawable(apps.get(position).loadIcon(context.getPackageManager()));
        viewHolder.rootView.setTag(viewHolder.checkBox);

        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RadioButton boxView = (RadioButton) view.getTag();

                // Reads the app index from the box tag at click time rather than capturing it, so
                // it matches whatever this recycled row was last bound to.
                int position = (Integer) boxView.getTag();
                String packageName = apps.get(position).packageName;

                AppListParameter parameter = AppListParameter.find(edgePosition, listType, packageName);

                if (parameter != null) {
                    AppListParameter.delete(parameter);
                    boxView.setChecked(false);
                } else {
                    AppListParameter.create(edgePosition, listType, packageName);
                    boxView.setChecked(true);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AppGestureViewHolder) {
            // Fixed rows shift the app indices by 2 for the special model and by 1 for the second
            // model check; otherwise adapter position equals app index.
            if (SystemHelper.isSpecialModel()) {
                if (position == 0) {
                    bindReaderItem((AppGestureViewHolder) holder, position);
                } else if (position == 1) {
                    bindNoteItem((AppGestureViewHolder) holder, position);
                } else {
                    bindAppItem((AppGestureViewHolder) holder, position - 2);
                }
            } else if (SystemHelper.isLikebook()) {
                if (position == 0) {
                    bindReaderItem((AppGestureViewHolder) holder, position);
                } else {
                    bindAppItem((AppGestureViewHolder) holder, position - 1);
                }
            } else {
                bindAppItem((AppGestureViewHolder) holder, position);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (SystemHelper.isSpecialModel()) {
            // 对应"阅读器"、"笔记本"和应用列表
            return 2 + apps.size();
        } else if (SystemHelper.isLikebook()) {
            // 对应"阅读器"和应用列表
            return 1 + apps.size();
        } else {
            // 对应应用列表
            return apps.size();
        }
    }

    public static class AppGestureViewHolder extends RecyclerView.ViewHolder {
        public RadioButton checkBox;
        public TextView titleView;
        public ImageView iconView;
        public View rootView;
        public AppGestureViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            titleView = itemView.findViewById(R.id.tv_app_name);
            iconView = itemView.findViewById(R.id.img_app_icon);
            checkBox = itemView.findViewById(R.id.radio_button);
            // The button itself ignores taps so that only the row's listener, which also updates
            // the store, can change its check state.
            checkBox.setClickable(false);
        }
    }
}
