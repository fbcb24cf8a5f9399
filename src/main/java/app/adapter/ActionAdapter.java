/*
 * Lists the gestures available at one screen edge position, shows the action currently stored for
 * each, and reports taps over EventBus. The gesture list is built once in the constructor from the
 * edge position and then stays fixed, so adapter positions index straight into it. Binding looks
 * up each gesture's saved parameter through ActionParameterFactory using the edge, the setting
 * scope and the gesture. An empty scope means the global settings, and any other scope means
 * per-app settings that fall back to global. A tap posts a SettingInfoHolder carrying edge,
 * gesture, scope and row index, and opening an editor is left to whatever subscribes.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.entity.ActionParameterFactory;
import app.entity.SettingInfoHolder;
import com.pelrora.magicgesture.R;
import com.pelrora.magicgesture.model.ActionAppParameter;
import com.pelrora.magicgesture.model.ActionKeyParameter;
import com.pelrora.magicgesture.model.ActionMotion;
import com.pelrora.magicgesture.model.ActionMotionParameter;
import com.pelrora.magicgesture.model.ActionSysParameter;
import com.pelrora.magicgesture.model.ActionType;
import com.pelrora.magicgesture.model.EdgeGesture;
import com.pelrora.magicgesture.model.EdgePosition;
import com.pelrora.magicgesture.model.GestureInfoForActionSetting;
import com.pelrora.magicgesture.view.ActionSpinner;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

// 显示全局或者应用手势的设置列表
public class ActionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private EdgePosition edgePosition;
    private List<EdgeGesture> gestures;
    /**
     * An empty string selects global settings. Any other value is passed as the scope to parameter
     * lookups and to the click event, and it also changes the label shown for unset gestures.
     */
    private String settingScope;

    public ActionAdapter(Context context, EdgePosition edgePosition) {
        // Global-scope constructor: the scope is set to "" so that unset gestures show
        // ActionType.INVAILD instead of the inherited-from-global text.
        this.edgePosition = edgePosition;
        this.settingScope = "";
        this.gestures = gesturesFor(edgePosition);
    }

    public ActionAdapter(Context context, EdgePosition edgePosition, String settingScope) {
        this.edgePosition = edgePosition;
        this.settingScope = settingScope;
        this.gestures = gesturesFor(edgePosition);
    }

    public void refreshItems() {
        // Rebinds every existing row so labels pick up parameters saved elsewhere; the gesture
        // list itself is not rebuilt and the row count does not change.
        notifyItemRangeChanged(0, gestures.size());
    }

    /**
     * Gives each edge position a fixed gesture order. Left edges get right/up/down, right edges
     * get left/up/down and bottom edges get up/left/right, each followed by their hold variants,
     * making 6 rows. BALL gets CLICK plus all four directions and their holds, making 9 rows. A
     * position not listed falls through the switch and yields an empty list, so the adapter shows
     * no rows.
     */
    static private List<EdgeGesture> gesturesFor(EdgePosition position) {
        List<EdgeGesture> gestures = new ArrayList<>();

        switch (position) {
            case LEFT_TOP:
            case LEFT_BOTTOM:
                gestures.add(EdgeGesture.SWIPE_RIGHT);
                gestures.add(EdgeGesture.SWIPE_UP);
                gestures.add(EdgeGesture.SWIPE_DOWN);
                gestures.add(EdgeGesture.SWIPE_RIGHT_HOLD);
                gestures.add(EdgeGesture.SWIPE_UP_HOLD);
                gestures.add(EdgeGesture.SWIPE_DOWN_HOLD);
                break;

            case RIGHT_TOP:
            case RIGHT_BOTTOM:
                gestures.add(EdgeGesture.SWIPE_LEFT);
                gestures.add(EdgeGesture.SWIPE_UP);
                gestures.add(EdgeGesture.SWIPE_DOWN);
                gestures.add(EdgeGesture.SWIPE_LEFT_HOLD);
                gestures.add(EdgeGesture.SWIPE_UP_HOLD);
                gestures.add(EdgeGesture.SWIPE_DOWN_HOLD);
                break;
            case BOTTOM_LEFT:
            case BOTTOM_RIGHT:
                gestures.add(EdgeGesture.SWIPE_UP);
                gestures.add(EdgeGesture.SWIPE_LEFT);
                gestures.add(EdgeGesture.SWIPE_RIGHT);
                gestures.add(EdgeGesture.SWIPE_UP_HOLD);
                gestures.add(EdgeGesture.SWIPE_LEFT_HOLD);
                gestures.add(EdgeGesture.SWIPE_RIGHT_HOLD);
                break;
            case BALL:
                gestures.add(EdgeGesture.CLICK);
                gestures.add(EdgeGesture.SWIPE_UP);
                gestures.add(EdgeGesture.SWIPE_DOWN);
                gestures.add(EdgeGesture.SWIPE_LEFT);
                gestures.add(EdgeGesture.SWIPE_RIGHT);
                gestures.add(EdgeGesture.SWIPE_UP_HOLD);
                gestures.add(EdgeGesture.SWIPE_DOWN_HOLD);
                gestures.add(EdgeGesture.SWIPE_LEFT_HOLD);
                gestures.add(EdgeGesture.SWIPE_RIGHT_HOLD);
                break;
        }

        return gestures;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type_action, parent, false);
        return new ActionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ActionViewHolder) {
            ActionViewHolder viewHolder = (ActionViewHolder)holder;
            viewHolder.gestureView.setText(gestures.get(position).toString());

            // A null result means nothing is stored for this edge, scope and gesture; otherwise
            // the runtime class of the result decides how the label is built.
            Object param = ActionParameterFactory.findParameterWithName(edgePosition, settingScope, gestures.get(position));
            if (param != null) {
                if (param instanceof ActionAppParameter) {
                    viewHolder.actionSpinner.setText(((ActionAppParameter)param).label);
                } else if (param instanceof ActionKeyParameter) {
                    viewHolder.actionSpinner.setText(((ActionKeyParameter)param).actionKey.toString());
                } else if (param instanceof ActionMotionParameter) {
                    ActionMotionParameter motionParam = (ActionMotionParameter)param;
                    // A CLICK motion shows only its start point, e.g. sx=100, sy=200 gives
                    // "CLICK(100,200) " with a trailing space. Other motions show start and end,
                    // e.g. "(100,200)->(300,400)".
                    if (motionParam.motion == ActionMotion.CLICK) {
                        viewHolder.actionSpinner.setText(motionParam.motion.toString() +
                                "(" + motionParam.sx + "," + motionParam.sy + ") ");
                    } else {
                        viewHolder.actionSpinner.setText(motionParam.motion.toString() +
                                "(" + motionParam.sx + "," + motionParam.sy + ")" +
                                "->" + "(" + motionParam.ex + "," + motionParam.ey + ")");
                    }
                } else if (param instanceof ActionSysParameter) {
                    viewHolder.actionSpinner.setText(((ActionSysParameter)param).action.toString());
                }
            } else {
                // Unset gestures show the invalid action type in global scope. In app scope they
                // show text meaning "inherited from global settings".
                if (settingScope.isEmpty()) {
                    viewHolder.actionSpinner.setText(ActionType.INVAILD.toString());
                } else {
                    viewHolder.actionSpinner.setText("继承自全局设置");
                }
            }

            // The position is kept as a tag and read back when clicked. Because the listener is
            // replaced on every bind, the tag and listener stay in step when a holder is recycled
            // for another row.
            viewHolder.actionSpinner.setTag(position);
            viewHolder.actionSpinner.setOnClickListener(new ActionSpinner.OnSpinnerClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (Integer) view.getTag();
                    GestureInfoForActionSetting actionInfo = new
                            GestureInfoForActionSetting(edgePosition, gestures.get(position), settingScope, position);

                    // Posts to the default EventBus, so a tap has no effect unless a
                    // SettingInfoHolder subscriber is registered.
                    EventBus.getDefault().post(new SettingInfoHolder(actionInfo));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return gestures.size();
    }

    /**
     * Caches the two child views so findViewById runs once per inflated row, not on every bind.
     */
    public static class ActionViewHolder extends RecyclerView.ViewHolder {
        public ActionSpinner actionSpinner;
        public TextView gestureView;

        public ActionViewHolder(View itemView) {
            super(itemView);

            gestureView = itemView.findViewById(R.id.tv_gesture);
            actionSpinner = itemView.findViewById(R.id.action_spinner);
        }
    }
}
