/*
 * Builds a device-dependent list of system actions, shows it with radio buttons and stores the
 * action chosen for one gesture or key-remap setting. The constructor fixes the list from the
 * Android version and SystemHelper checks. Row positions therefore do not match enum codes, and
 * each row's tag holds the ActionSystem itself. Binding checks the row whose action equals the
 * stored one. A click saves into the existing parameter or creates one through
 * ActionParameterFactory, then requests a rebind and calls postRefreshEvent.
 */
package app.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.entity.ActionParameterFactory;
import app.util.SystemHelper;

import com.pelrora.magicgesture.R;
import com.pelrora.magicgesture.model.ActionSettingInfo;
import com.pelrora.magicgesture.model.ActionSysParameter;
import com.pelrora.magicgesture.model.ActionSystem;
import com.pelrora.magicgesture.model.GestureInfoForActionSetting;
import com.pelrora.magicgesture.model.KeyRemapInfoForActionSetting;

import java.util.ArrayList;
import java.util.List;

public class SystemActionAdapter extends BaseGestureAdapter
{
    public ActionSettingInfo setting;
    /**
     * Built once in the constructor and not changed afterwards; its order is the display order.
     */
    public List<ActionSystem> systems;

    public SystemActionAdapter(Context context, ActionSettingInfo setting)
    {
        super(context);

        this.setting = setting;

        // The seven common actions come first on every device.
        systems = new ArrayList<>();
        systems.add(ActionSystem.BACK);
        systems.add(ActionSystem.HOME);
        systems.add(ActionSystem.RECENT);
        systems.add(ActionSystem.NOTIFICATIONS);
        systems.add(ActionSystem.VOLUME_PLUS);
        systems.add(ActionSystem.VOLUME_MINUS);
        systems.add(ActionSystem.REFRESH_SCREEN);

        // Screenshot and lock screen are offered from Android 9 (API 28) on, or when isLikebook()
        // is true; a Likebook adds them below, once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !SystemHelper.isLikebook()) {
            systems.add(ActionSystem.SCREEN_SHOT);
            systems.add(ActionSystem.LOCK_SCREEN);
        }

        // Likebook devices get screenshot, control panel and lock screen, plus LIKEBOOK_NOTE when
        // isSpecialModel() is true.
        if (SystemHelper.isLikebook()) {
            systems.add(ActionSystem.SCREEN_SHOT);
	        systems.add(ActionSystem.SHOW_CONTROL_PANEL);
	        systems.add(ActionSystem.LOCK_SCREEN);
            if (SystemHelper.isSpecialModel()) {
                systems.add(ActionSystem.LIKEBOOK_NOTE);
            }
        }

        // Added after any Likebook entries and before the rotations when isHLTE20Device() is true.
        if (SystemHelper.isHLTE20Device()) {
            systems.add(ActionSystem.A5_BRIGHNESS_SWITCH);
        }

        // Rotations and NO_ACTION always close the list. A special-model Likebook without the
        // isHLTE20Device() entry ends with 7 + 4 + 4 = 15 rows. A device on API 28 or later that
        // matches none of these checks has 7 + 2 + 4 = 13.
        systems.add(ActionSystem.ROTATION_90);
        systems.add(ActionSystem.ROTATION_180);
        systems.add(ActionSystem.ROTATION_270);
        systems.add(ActionSystem.NO_ACTION);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View systemView = inflater.inflate(R.layout.list_item_choose_system, parent, false);
        return new SystemViewHolder(systemView);
    }

    /**
     * Returns the stored system parameter or null. Non-gesture settings are cast to key remap
     * info, which passes clickTypeValue before appName.
     */
    public ActionSysParameter getParameter()
    {
        ActionSysParameter parameter = null;

        if (this.setting instanceof GestureInfoForActionSetting) {
            GestureInfoForActionSetting gestureInfo = (GestureInfoForActionSetting)this.setting;
            parameter = ActionSysParameter.find(gestureInfo.edgePosition, gestureInfo.appName, gestureInfo.edgeGesture);
        } else {
            KeyRemapInfoForActionSetting remapInfo = (KeyRemapInfoForActionSetting)this.setting;
            parameter = ActionSysParameter.find(remapInfo.keyCode, remapInfo.clickTypeValue, remapInfo.appName);
        }

        return parameter;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        if (holder instanceof SystemViewHolder) {
            // Positions index the built list, not ActionSystem codes, so the action is read from
            // it.
            ActionSystem action = this.systems.get(position);

            ActionSysParameter parameter = getParameter();

            if (parameter != null) {
                // Enum values are compared directly, so a stored action absent from this device's
                // list leaves every row unchecked.
                if (action == parameter.action) {
                    ((SystemViewHolder) holder).checkBox.setChecked(true);
                } else {
                    ((SystemViewHolder) holder).checkBox.setChecked(false);
                }
            } else {
                ((SystemViewHolder) holder).checkBox.setChecked(false);
            }

            ((SystemViewHolder) holder).labelView.setText(action.toString());
            ((SystemViewHolder) holder).rootView.setTag(action);
            ((SystemViewHolder) holder).rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionSysParameter parameter = getParameter();

                    if (parameter != null) // 应用按键动作已经设置
                    {
                        // The tag holds the row's ActionSystem, the same value the factory branch
                        // uses through the captured action.
                        parameter.action = (ActionSystem)v.getTag();
                        parameter.save();
                    } else { // 应用按键动作没有设置
                        if (getSetting(SystemActionAdapter.this) instanceof GestureInfoForActionSetting) {
                            GestureInfoForActionSetting gestureInfo = (GestureInfoForActionSetting)getSetting(SystemActionAdapter.this);
                            ActionParameterFactory.createSysParameter(gestureInfo.edgePosition, gestureInfo.appName, gestureInfo.edgeGesture, action);
                        } else {
                            KeyRemapInfoForActionSetting remapInfo = (KeyRemapInfoForActionSetting)getSetting(SystemActionAdapter.this);
                            ActionParameterFactory.createSysParameterByIds(remapInfo.keyCode, remapInfo.clickTypeValue, remapInfo.appName, action);
                        }
                    }

                    // Asks for the rows to be rebound so the old check clears and the new one
                    // shows.
                    notifyItemRangeChanged(0, ActionSystem.getInvalidValue());
                    postRefreshEvent();
                }
            });
        }
    }

    @Override
    public int getItemCount()
    {
        // The row count follows the list built for this device.
        return this.systems.size();
    }

    public static class SystemViewHolder extends RecyclerView.ViewHolder
    {
        public View rootView;
        public RadioButton checkBox;
        public TextView labelView;

        public SystemViewHolder(View view)
        {
            super(view);
            rootView = view;

            labelView = view.findViewById(R.id.tvLabel);
            checkBox = view.findViewById(R.id.rbCheck);
            // Not clickable, so every tap reaches the row's listener.
            checkBox.setClickable(false);
        }
    }

    /**
     * Static accessor that lets the anonymous click listener reach the setting.
     */
    public static ActionSettingInfo getSetting(SystemActionAdapter adapter)
    {
        return adapter.setting;
    }
}
