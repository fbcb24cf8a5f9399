/*
 * Lists every motion type, marks the one stored for a gesture or key-remap setting and shows its
 * coordinates. Row positions equal ActionMotion codes. Unlike the other chooser lists, a click
 * saves nothing here. It starts MotionSettingActivity for a result, passing the setting and the
 * chosen motion, and the coordinates are entered on that screen. The adapter's context must be an
 * Activity for that launch to work.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrora.magicgesture.R;
import com.pelrora.magicgesture.activity.MotionSettingActivity;
import com.pelrora.magicgesture.model.ActionMotion;
import com.pelrora.magicgesture.model.ActionMotionParameter;
import com.pelrora.magicgesture.model.ActionSettingInfo;
import com.pelrora.magicgesture.model.GestureInfoForActionSetting;
import com.pelrora.magicgesture.model.KeyRemapInfoForActionSetting;

public class MotionAdapter extends BaseGestureAdapter
{
    /**
     * Used both to build the Intent and, cast to Activity, to start it for a result.
     */
    public Context context;
    public ActionSettingInfo setting;

    public MotionAdapter(Context context, ActionSettingInfo setting)
    {
        super(context);

        this.context = context;
        this.setting = setting;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View motionView = inflater.inflate(R.layout.list_item_choose_motion, parent, false);
        return new MotionViewHolder(motionView);
    }

    /**
     * Returns the stored motion parameter, or null when none exists. Non-gesture settings are cast
     * to key remap info, which passes clickTypeValue before appName.
     */
    public ActionMotionParameter getParameter()
    {
        ActionMotionParameter parameter = null;

        if (this.setting instanceof GestureInfoForActionSetting) {
            GestureInfoForActionSetting gestureInfo = (GestureInfoForActionSetting)this.setting;
            parameter = ActionMotionParameter.find(gestureInfo.edgePosition, gestureInfo.appName, gestureInfo.edgeGesture);
        } else {
            KeyRemapInfoForActionSetting remapInfo = (KeyRemapInfoForActionSetting)this.setting;
            parameter = ActionMotionParameter.find(remapInfo.keyCode, remapInfo.clickTypeValue, remapInfo.appName);

        }

        return parameter;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
	    if (holder instanceof MotionViewHolder) {
            ActionMotionParameter parameter = getParameter();

            if (parameter != null) {
                // A stored motion with code 2 checks row 2 only. Other rows clear both the check
                // and the detail text because holders are recycled.
                if (position == parameter.motion.getCode()) {
                    ((MotionViewHolder) holder).checkBox.setChecked(true);

                    // A click needs only a start point, so its text is the start coordinate; for
                    // sx 10.5 and sy 20 this gives "(10.5,20.0) " with a trailing space.
                    if (ActionMotion.CLICK == parameter.motion) {
                        float sx = parameter.sx;
                        float sy = parameter.sy;
                        long  t  = parameter.time;
                        ((MotionViewHolder)holder).detailView.setText("(" + sx + "," + sy + ") ");
                    } else {
	                    // Other motions show start and end, for example "(1.0,2.0)->(3.0,4.0)" for
	                    // a start of 1,2 and an end of 3,4.
	                    float sx = parameter.sx;
	                    float sy = parameter.sy;
	                    float ex = parameter.ex;
	                    float ey = parameter.ey;
	                    ((MotionViewHolder)holder).detailView.setText("(" + sx + "," + sy + ")->(" + ex + "," + ey + ")");
                    }
                } else {
                    ((MotionViewHolder) holder).checkBox.setChecked(false);
                    ((MotionViewHolder)holder).detailView.setText("");
                }
            } else {
                ((MotionViewHolder) holder).checkBox.setChecked(false);
                ((MotionViewHolder)holder).detailView.setText("");
            }

            ((MotionViewHolder) holder).nameView.setText(ActionMotion.fromCode(position).toString());
		    ((MotionViewHolder) holder).rootView.setTag(position);
		    ((MotionViewHolder) holder).rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
			        // The tag holds the row's position, which is also the motion code.
			        int motionCode = (int) v.getTag();

			        // 点击即打开动作设置页面
                    Intent intent = new Intent(getContext(MotionAdapter.this), MotionSettingActivity.class);
                    // The extra is a two-element Parcelable array, setting first and motion
                    // second, so the receiving activity must read it in that order; request code
                    // 250 identifies the result when it returns to the launching activity.
                    Parcelable[] parcelabelArray = {getSetting(MotionAdapter.this), ActionMotion.fromCode(motionCode)};
                    intent.putExtra("MotionSettingInfo", parcelabelArray);
                    ((Activity)getContext(MotionAdapter.this)).startActivityForResult(intent, 250);
		        }
            });
	    }
    }

    @Override
    public int getItemCount()
    {
        // One row per motion code below the invalid code.
        return ActionMotion.getInvalidCode();
    }

    public static class MotionViewHolder extends RecyclerView.ViewHolder
    {
        public View rootView;
        public RadioButton checkBox;
        public TextView nameView;
        public TextView detailView;

        public MotionViewHolder(View view)
        {
            super(view);
            rootView = view;

            nameView = view.findViewById(R.id.tvName);
            detailView = view.findViewById(R.id.tvDetail);
            checkBox = view.findViewById(R.id.rbCheck);
            // Not clickable, so the row's listener receives every tap.
            checkBox.setClickable(false);
        }
    }

	/**
	 * Static accessors used by the anonymous click listener.
	 */
	public static Context getContext(MotionAdapter adapter)
	{
		return adapter.context;
	}

	public static ActionSettingInfo getSetting(MotionAdapter adapter)
	{
		return adapter.setting;
	}
}
