/*
 * Lists every action key as a row with a radio button and stores the key chosen for one gesture or
 * key-remap setting. Row positions double as ActionKey codes, so position n shows and selects
 * ActionKey.fromCode(n). Each bind and each click looks up the stored parameter again through
 * getParameter, so a row reflects whatever is saved at that moment. A click either updates and
 * saves the existing parameter or creates one through ActionParameterFactory. It then rebinds all
 * rows and calls postRefreshEvent.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.entity.ActionParameterFactory;

import com.pelrora.magicgesture.R;
import com.pelrora.magicgesture.model.ActionKey;
import com.pelrora.magicgesture.model.ActionKeyParameter;
import com.pelrora.magicgesture.model.ActionSettingInfo;
import com.pelrora.magicgesture.model.GestureInfoForActionSetting;
import com.pelrora.magicgesture.model.KeyRemapInfoForActionSetting;

public class ActionKeyAdapter extends BaseGestureAdapter
{
    /**
     * Either a GestureInfoForActionSetting or, in every other case, treated as
     * KeyRemapInfoForActionSetting; both the lookup and the click handler branch on that split.
     */
    public ActionSettingInfo setting;

    public ActionKeyAdapter(Context context , ActionSettingInfo setting)
    {
        super(context);
        this.setting = setting;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View chooseKeyView = inflater.inflate(R.layout.list_item_choose_key, parent, false);
        return new KeyViewHolder(chooseKeyView);
    }

    /**
     * Queries the store anew on each call and returns null when nothing matches. A setting that is
     * not a gesture is cast to key remap info, so any other ActionSettingInfo subtype fails here
     * with a ClassCastException.
     */
    public ActionKeyParameter getParameter()
    {
        ActionKeyParameter parameter = null;

        if (this.setting instanceof GestureInfoForActionSetting) {
            GestureInfoForActionSetting gestureInfo = (GestureInfoForActionSetting)this.setting;
            parameter = ActionKeyParameter.find(gestureInfo.edgePosition, gestureInfo.appName, gestureInfo.edgeGesture);
        } else {
	        KeyRemapInfoForActionSetting remapInfo = (KeyRemapInfoForActionSetting)this.setting;
            // Key remaps pass clickTypeValue before appName. The creation call in the click handler
            // keeps the same order.
            parameter = ActionKeyParameter.find(remapInfo.keyCode, remapInfo.clickTypeValue, remapInfo.appName);
        }

        return parameter;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
	    if (holder instanceof KeyViewHolder) {
            ActionKeyParameter parameter = getParameter();

		    if (parameter != null) {
                // Positions run from 0 to getInvalidCode() minus one and match key codes, so a
                // stored key with code 3 checks only the row at position 3; every other row is
                // explicitly unchecked because holders are recycled.
                if (position == parameter.actionKey.getCode()) {
                    ((KeyViewHolder) holder).checkBox.setChecked(true);
                } else {
                    ((KeyViewHolder) holder).checkBox.setChecked(false);
                }
		    } else {
                ((KeyViewHolder) holder).checkBox.setChecked(false);
		    }

            ((KeyViewHolder) holder).labelView.setText(ActionKey.fromCode(position).toString());
		    ((KeyViewHolder) holder).rootView.setTag(position);
		    ((KeyViewHolder) holder).rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position stored as the row's tag is read back as the key code, so the
                    // handler acts on the row that was clicked even though the listener is set
                    // again on every bind.
                    int actionKeyCode = (int) v.getTag();

                    ActionKeyParameter parameter = getParameter();
                    if (parameter != null) // 应用按键动作已经设置
                    {
                        // An existing record is changed in place and saved; the factory is only
                        // used when the lookup found nothing.
                        parameter.actionKey = ActionKey.fromCode(actionKeyCode);
	                    parameter.save();
                    } else { // 应用按键动作没有设置
                        if (getSetting(ActionKeyAdapter.this) instanceof GestureInfoForActionSetting) {
                            GestureInfoForActionSetting gestureInfo = (GestureInfoForActionSetting)getSetting(ActionKeyAdapter.this);
                            ActionParameterFactory.createKeyParameter(gestureInfo.edgePosition, gestureInfo.appName, gestureInfo.edgeGesture, ActionKey.fromCode(actionKeyCode));
	                    } else {
	                        KeyRemapInfoForActionSetting remapInfo = (KeyRemapInfoForActionSetting)getSetting(ActionKeyAdapter.this);
                            ActionParameterFactory.createKeyParameterByIds(remapInfo.keyCode, remapInfo.clickTypeValue, remapInfo.appName, ActionKey.fromCode(actionKeyCode));
				        }
                    }

		            // Every row is rebound because the previously checked row must be cleared as
		            // well as the new one checked; the range matches getItemCount.
		            notifyItemRangeChanged(0, ActionKey.getInvalidCode());
		            // Inherited from BaseGestureAdapter; it runs after the save or create, so it
		            // sees the new key.
		            postRefreshEvent();
		        }
            });
	    }
    }

    @Override
    public int getItemCount()
    {
        // One row per code below the invalid code, which is also the range used when rebinding
        // after a click.
        return ActionKey.getInvalidCode();
    }

    public static class KeyViewHolder extends RecyclerView.ViewHolder
    {
        public View rootView;
        public RadioButton checkBox;
        public TextView labelView;

        public KeyViewHolder(View view)
        {
            super(view);
            rootView = view;

            labelView = view.findViewById(R.id.tvLabel);
            checkBox = view.findViewById(R.id.rbCheck);
            checkBox.setClickable(false); // 禁用选择子控件的点击事件，让所有点击都由条目的点击事件处理函数完成
        }
    }

    /**
     * Static accessor that lets the anonymous click listener reach the adapter's setting.
     */
    public static ActionSettingInfo getSetting(ActionKeyAdapter adapter)
    {
        return adapter.setting;
    }
}
