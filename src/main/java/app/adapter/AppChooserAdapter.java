/*
 * Shows installed applications with label, icon and radio button, and stores the application
 * chosen for one gesture or key-remap setting. The list passed in is used as is: its order is the
 * row order and its size the row count. Binding looks up the stored parameter through getParameter
 * and checks the row whose package name equals the stored one. A click saves the selected package
 * name and label into the existing parameter or creates one through ActionParameterFactory. It
 * then rebinds every row and calls postRefreshEvent.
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

import app.entity.ActionParameterFactory;

import com.pelrora.magicgesture.R;
import com.pelrora.magicgesture.model.ActionAppParameter;
import com.pelrora.magicgesture.model.ActionSettingInfo;
import com.pelrora.magicgesture.model.GestureInfoForActionSetting;
import com.pelrora.magicgesture.model.KeyRemapInfoForActionSetting;

import java.util.List;

public class AppChooserAdapter extends BaseGestureAdapter
{
    /**
     * Kept for its package manager, which loads each row's label and icon on every bind and click.
     */
    public Context context;
    /**
     * Backs the rows by index; bind positions and click tags both index into it, so it must not
     * change without notifying the adapter.
     */
    public List<ApplicationInfo> apps;
    /**
     * A gesture setting or, in every other case, cast to key remap info.
     */
    public ActionSettingInfo setting;

    public AppChooserAdapter(Context context, List<ApplicationInfo> apps , ActionSettingInfo setting)
    {
        super(context);
        this.context = context;
        this.apps = apps;
        this.setting = setting;

    }

    @Override
    public int getItemCount()
    {
        return this.apps.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View chooseAppView = inflater.inflate(R.layout.list_item_choose_app, parent, false);
        return new AppViewHolder(chooseAppView);
    }

    /**
     * Returns null when no app parameter is stored for the setting. Each call queries again, so a
     * save made in the click handler is seen by the next bind.
     */
    public ActionAppParameter getParameter()
    {
        ActionAppParameter parameter = null;

        if (this.setting instanceof GestureInfoForActionSetting) {
            GestureInfoForActionSetting gestureInfo = (GestureInfoForActionSetting)this.setting;
            parameter = ActionAppParameter.find(gestureInfo.edgePosition, gestureInfo.appName, gestureInfo.edgeGesture);
        } else {
            KeyRemapInfoForActionSetting remapInfo = (KeyRemapInfoForActionSetting)this.setting;
            // Key remaps pass clickTypeValue before appName, the reverse of the gesture branch. The
            // click handler creates parameters in the same order, so both places must change together.
            parameter = ActionAppParameter.find(remapInfo.keyCode, remapInfo.clickTypeValue, remapInfo.appName);
        }

        return parameter;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
	    if (holder instanceof AppViewHolder)
	    {
	        ActionAppParameter parameter = getParameter();

	        if (parameter != null) { // 应用按键动作已经设置
	            ((AppViewHolder) holder).checkBox.setChecked(false);

                String currentPackageName = parameter.packageName;

	            boolean bInList = false; // 当前条目是否为已设置的应用
                // The loop body compares only the row at position, so bInList ends true exactly
                // when that row's package equals the stored one; for a stored package p, only the
                // row holding p is checked.
                for (ApplicationInfo app : this.apps) {
                    if (currentPackageName.equals(apps.get(position).packageName)) {
                        bInList = true;
                        break;
                    }
                }

                if (bInList) { // 当前条目为已设置的应用
                    ((AppViewHolder) holder).checkBox.setChecked(apps.get(position).packageName.equals(currentPackageName));
                } else {
                    ((AppViewHolder) holder).checkBox.setChecked(false);
                }
            } else { // 应用按键动作没有设置
                ((AppViewHolder) holder).checkBox.setChecked(false);
            }

	        ((AppViewHolder) holder).labelView.setText(this.apps.get(position).loadLabel(context.getPackageManager()).toString());
	        ((AppViewHolder) holder).iconView.setImageDrawable(this.apps.get(position).loadIcon(context.getPackageManager()));
	        ((AppViewHolder) holder).rootView.setTag(position);
	        ((AppViewHolder) holder).rootView.setOnClickListener(new View.OnClickListener() {
		        @Override
		        public void onClick(View v) {
			        // The index comes from the tag set at bind time, so it addresses the same apps
			        // entry that the row shows.
			        int index = (int)v.getTag();
                    String selectedPackageName = apps.get(index).packageName;
                    // The label is loaded here so the saved parameter carries a display name
                    // alongside the package name.
                    String selectedPackageLabel = apps.get(index).loadLabel(getContext(AppChooserAdapter.this).getPackageManager()).toString();

                    ActionAppParameter parameter = getParameter();

                    if (parameter != null) // 应用按键动作已经设置
                    {
                        // Both fields are replaced before the save, keeping the stored label
                        // consistent with the stored package.
                        parameter.packageName = selectedPackageName;
	                    parameter.label = selectedPackageLabel;
	                    parameter.save();
                    } else { // 应用按键动作没有设置
                        if (getSetting(AppChooserAdapter.this) instanceof GestureInfoForActionSetting) {
                            GestureInfoForActionSetting gestureInfo = (GestureInfoForActionSetting)getSetting(AppChooserAdapter.this);
                            ActionParameterFactory.createAppParameter(gestureInfo.edgePosition, gestureInfo.appName, gestureInfo.edgeGesture, selectedPackageName, selectedPackageLabel);
	                    } else {
	                        KeyRemapInfoForActionSetting remapInfo = (KeyRemapInfoForActionSetting)getSetting(AppChooserAdapter.this);
                            ActionParameterFactory.createAppParameterByIds(remapInfo.keyCode, remapInfo.clickTypeValue, remapInfo.appName, selectedPackageName, selectedPackageLabel);
                        }
                    }

                    // Rebinding the whole list clears the old check and sets the new one.
                    notifyItemRangeChanged(0, getApps(AppChooserAdapter.this).size());
		            postRefreshEvent();
		        }
	        });
	    }
    }

    /**
     * Caches the row's child views so each bind only sets values and does not look them up again.
     */
    public static class AppViewHolder extends RecyclerView.ViewHolder
    {
        public View rootView;
        public RadioButton checkBox;
        public ImageView iconView;
        public TextView labelView;

        public AppViewHolder(View view)
        {
            super(view);
            rootView = view;

            labelView = view.findViewById(R.id.tvLabel);
            iconView = view.findViewById(R.id.ivIcon);
            checkBox = view.findViewById(R.id.rbCheck);
            checkBox.setClickable(false); // 禁用选择子控件的点击事件，让所有点击都由条目的点击事件处理函数完成
        }
    }

    /**
     * Raw accessors for the anonymous listener; getApps returns the same list the adapter binds
     * from.
     */
    public static List getApps(AppChooserAdapter adapter)
    {
        return adapter.apps;
    }

    public static Context getContext(AppChooserAdapter adapter)
    {
        return adapter.context;
    }

    public static ActionSettingInfo getSetting(AppChooserAdapter adapter)
    {
        return adapter.setting;
    }
}
