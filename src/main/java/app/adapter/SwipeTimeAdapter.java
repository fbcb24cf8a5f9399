/*
 * Lists a default row followed by one row per app, each with a picker that adjusts a stored swipe
 * interval in AppSwipeTimeParameter. Binding makes sure a record exists, creating one with 250
 * when missing. The left and right picker buttons then step the stored time by 25 and save at
 * once. The default row uses the key "Global_Swipe_Time" in the same store as the package names.
 */
package app.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrora.magicgesture.R;
import com.pelrora.magicgesture.model.AppSwipeTimeParameter;
import com.pelrora.magicgesture.view.NumberPickView;

import java.util.List;

// 显示连续滑动间隔的设置列表
public class SwipeTimeAdapter extends BaseGestureAdapter {
    private Context context;
    private List<ApplicationInfo> apps;

    public SwipeTimeAdapter(Context context, List<ApplicationInfo> apps) {
        super(context);
        this.context = context;
        this.apps = apps;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_swipe_time, parent, false);
        return new SwipeTimeViewHolder(view);
    }

    private void bindDefaultItem(final SwipeTimeViewHolder viewHolder) {
        viewHolder.titleView.setText("默认设置");
        viewHolder.iconView.setImageDrawable(null);

        bindSwipeTimePicker(viewHolder.timePicker, "Global_Swipe_Time");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SwipeTimeViewHolder) {
            if (position == 0) {
                bindDefaultItem((SwipeTimeViewHolder) holder);
            } else {
                // The default row takes position 0, so app indices are shifted by one.
                bindAppItem((SwipeTimeViewHolder) holder, position - 1);
            }
        }
    }

    private void bindAppItem(SwipeTimeViewHolder viewHolder, int position) {
        viewHolder.titleView.setText(apps.get(position).loadLabel(context.getPackageManager()).toString());
        viewHolder.iconView.setImageDrawable(apps.get(position).loadIcon(context.getPackageManager()));
        viewHolder.rootView.setTag(Integer.valueOf(position));

        bindSwipeTimePicker(viewHolder.timePicker, apps.get(position).packageName);
    }

    private void bindSwipeTimePicker(NumberPickView timePicker, String packageName) {
        // A missing record is created during binding, so merely scrolling past a row stores a 250
        // default for that key.
        AppSwipeTimeParameter parameter = AppSwipeTimeParameter.find(packageName);
        if (parameter == null) {
            parameter = AppSwipeTimeParameter.create(packageName, 250L);
        }

        // The picker is tagged with its key, and each button is tagged with the picker. The
        // listeners rebuild both from the clicked view, which keeps a recycled row pointed at its
        // current key.
        timePicker.setTag(packageName);
        timePicker.setVisibilityOfTitleTextView(View.VISIBLE);
        timePicker.setTitleText(String.valueOf(parameter.time));
        timePicker.setVisibilityOfLeftImageView(View.VISIBLE);
        timePicker.getLeftImageView().setTag(timePicker);
        timePicker.setOnClickLeftImageView(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NumberPickView pickView = (NumberPickView)view.getTag();
                AppSwipeTimeParameter parameter = AppSwipeTimeParameter.find((String)pickView.getTag());
                // If the record is gone when the button is tapped, the tap does nothing.
                if (parameter != null) {
                    // Decrements only while above 25: from 250, taps go 225, 200 and so on down to
                    // 25, and further taps leave it there.
                    if (parameter.time > 25) {
                        parameter.time -= 25;
                        parameter.save();
                        pickView.setTitleText(String.valueOf(parameter.time));
                    }
                }
            }
        });

        timePicker.setVisibilityOfRightImageView(View.VISIBLE);
        timePicker.getRightImageView().setTag(timePicker);
        timePicker.setOnClickRightImageView(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NumberPickView pickView = (NumberPickView)view.getTag();
                AppSwipeTimeParameter parameter = AppSwipeTimeParameter.find((String)pickView.getTag());
                if (parameter != null) {
                    // Increments only while below 500: starting from 250 in steps of 25, the value
                    // stops at 500.
                    if (parameter.time < 500) {
                        parameter.time += 25;
                        parameter.save();
                        pickView.setTitleText(String.valueOf(parameter.time));
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return 1 + apps.size();
    }

    /**
     * The fields are private but still reachable from the enclosing adapter, because it is a
     * nested class.
     */
    public static class SwipeTimeViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private ImageView iconView;
        private View rootView;
        private NumberPickView timePicker;
        public SwipeTimeViewHolder(View itemView) {
            super(itemView);

            rootView = itemView;
            titleView = itemView.findViewById(R.id.tv_swipe_app_name);
            iconView = itemView.findViewById(R.id.img_swipe_app_icon);
            timePicker = itemView.findViewById(R.id.time_picker);
        }
    }
}
