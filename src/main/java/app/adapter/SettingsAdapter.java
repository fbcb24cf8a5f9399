/*
 * Builds and drives a settings list in a RecyclerView. The constructor fills a list of rows, each
 * with an id, a title string resource and a view type, and the view type picks one of six row
 * layouts or a placeholder. Binding reads current values from UserSettings, stores the row id as a
 * tag on the interactive view, and wires either this adapter or a per-row listener to it. Every
 * handler reads that tag back to choose which setting to change, then writes UserSettings and may
 * post an EventBus event, start or stop the gesture service, or open a system settings screen. The
 * context must be an Activity, since the click handlers and the service check loop cast it, and a
 * Handler created with the adapter carries the repeating service check and a deferred list
 * refresh.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.entity.EmptyHolder;
import app.entity.SwipeSettings;

import app.util.SystemHelper;
import app.util.UserSettings;

import com.bilibili.magicasakura.widgets.TintView;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.pelrora.magicgesture.R;
import com.pelrora.magicgesture.activity.AppSwipeTimeSettingActivity;
import com.pelrora.magicgesture.service.EdgeGestureMainService;
import com.pelrora.magicgesture.view.NumberPickView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Held as a Context but cast to Activity to start activities for results, show the color
     * picker and test isDestroyed, so any other Context fails with a ClassCastException on those
     * paths.
     */
    public Context context;
    /**
     * Rows in display order; the position in this list is the adapter position, and
     * getItemViewType reads viewType from the entry at that position.
     */
    public List<Item> items;
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that builds the
     * adapter, normally the main thread, where the service check and the refresh after the e-ink
     * toggle touch views and start services.
     */
    public final Handler handler = new Handler();

    // Restarts the gesture service while auto-run is enabled and it has stopped
    public final Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            // The service is started only when all three hold: auto-run is on, the overlay
            // permission is still granted and the service is not already running, so revoking the
            // permission pauses restarts without ending the loop.
            if (UserSettings.getServiceAutoRun() && Settings.canDrawOverlays(SettingsAdapter.this.context) && !SystemHelper.isServiceRunning(SettingsAdapter.this.context, EdgeGestureMainService.class.getName())) {
                SettingsAdapter.this.context.startService(new Intent(SettingsAdapter.this.context, EdgeGestureMainService.class));
            }
            // Removing pending copies before reposting keeps at most one instance queued, so the
            // check runs every 1250 ms instead of stacking extra loops each time it is started.
            // The loop ends with the activity that shows the settings.
            SettingsAdapter.this.handler.removeCallbacks(SettingsAdapter.this.checkRunnable);
            if (!((Activity) SettingsAdapter.this.context).isDestroyed())
                SettingsAdapter.this.handler.postDelayed(this, 1250L);
        }
    };

    /**
     * Each Item is (id, title resource, view type), with view types 0 checkbox, 1 button, 2 number
     * picker, 3 seek bar, 4 color swatch and 5 switch. Handlers dispatch on the id, not the
     * position, so reordering these lines changes only the display order.
     */
    public SettingsAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList();
        this.items.add(new Item(0, R.string.setting_service, 5));
        this.items.add(new Item(1, R.string.setting_auto_boot, 0));
        this.items.add(new Item(2, R.string.setting_restore_orientation, 0));
        this.items.add(new Item(18, R.string.setting_system_app_filter, 0));
        // Device checks decide which rows exist: on a Likebook the screenshot-to-wallpaper row is
        // added and the vibrate row below is left out, and the brightness-minimum seek bar appears
        // only on an HLTE20 device.
        if (SystemHelper.isLikebook()) {
            this.items.add(new Item(17, R.string.setting_screenshot_wallpaper, 0));
        }
        if (SystemHelper.isHLTE20Device()) {
            this.items.add(new Item(11, R.string.setting_brightness_min, 3));
        }
        if (!SystemHelper.isLikebook()) {
            this.items.add(new Item(3, R.string.setting_vibrate, 3));
        }
        // The three number rows show values in milliseconds; their steps and limits live in the
        // arrow listeners in onBindViewHolder.
        this.items.add(new Item(8, R.string.setting_refresh_time, 2));
        this.items.add(new Item(6, R.string.setting_long_click_time, 2));
        this.items.add(new Item(7, R.string.setting_double_tap_time, 2));
        // The button rows from here on only navigate: onClick opens the per-app swipe time screen
        // or one of the system permission screens for the row's id.
        this.items.add(new Item(5, R.string.setting_swipe_time, 1));
        this.items.add(new Item(15, R.string.setting_write_settings, 1));
        this.items.add(new Item(14, R.string.setting_app_details, 1));
        this.items.add(new Item(13, R.string.setting_overlay_permission, 1));
        this.items.add(new Item(12, R.string.setting_accessibility, 1));
        this.items.add(new Item(16, R.string.setting_usage_access, 1));
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * A new instance is made for every seek bar bind; it keeps no state and reads the row id from
     * the bar's tag on each change.
     */
    class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags are handled; setProgress during binding reports fromUser as false,
            // so rebinding never writes settings or changes brightness.
            if (fromUser == true) {
                Integer id = (Integer) seekBar.getTag();
                if (id.intValue() == 3) {
                    UserSettings.setVibrateTime(progress);
                } else if (id.intValue() == 4) {
                    // The alpha is always saved, but it is broadcast as a SwipeSettings event only
                    // while the screen mask is on, so dragging with the mask off updates the
                    // stored value without touching the overlay.
                    UserSettings.setFilterAlpha(progress);
                    if (UserSettings.isNeedScreenMask()) {
                        EventBus.getDefault().post(new SwipeSettings(progress));
                    }
                } else {
                    if (id.intValue() == 11) {
                        // The minimum is saved first, even without permission. When the app may
                        // write system settings, the screen is set to the stored value plus one,
                        // so progress 0 gives brightness 1 and the maximum of 31 gives 32,
                        // previewing the level while dragging.
                        UserSettings.setBrightnessMin(progress);
                        if (Settings.System.canWrite(SettingsAdapter.this.context)) {
                            SystemHelper.setScreenBrightness(SettingsAdapter.this.context, UserSettings.getBrightnessMin() + 1);
                            return;
                        } else {
                            // Without write permission every drag step opens a request dialog that
                            // leads to this app's write-settings page; the value stays saved.
                            SystemHelper.startDialogRequest(SettingsAdapter.this.context, R.string.has_no_set_permission_request, new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + SettingsAdapter.this.context.getPackageName())));
                        }
                    }
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Shared by every checkbox this adapter binds, both the plain checkbox rows and the checkboxes
     * on seek bar rows; the row id in the tag tells them apart, so ids 3 and 4 switch the seek
     * bar's feature on or off while the bar sets its amount.
     */
    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        int id = (Integer) button.getTag();
        if (id == 1) {
            UserSettings.setAutoBoot(isChecked);
        } else if (id == 2) {
            UserSettings.setNeedRestoreOrientation(isChecked);
        } else if (id == 3) {
            UserSettings.setNeedVibrate(isChecked);
        } else if (id == 4) {
            UserSettings.setNeedScreenMask(isChecked);
            // Turning the mask on sends an event carrying the saved alpha so the overlay takes the
            // last level; turning it off sends an event built with no arguments.
            if (isChecked == true) {
                EventBus.getDefault().post(new SwipeSettings(UserSettings.getFilterAlpha()));
            } else {
                EventBus.getDefault().post(new SwipeSettings());
            }
        } else if (id == 17) {
            UserSettings.setNeedSaveScreenShotToWallpaper(isChecked);
        } else if (id == 11) {
        } else if (id == 18) {
            UserSettings.setSysAppFilter(isChecked);
        } else if (id == 19) {
            // After saving e-ink mode and posting an EmptyHolder event, the whole list is
            // refreshed so the color rows hide or show. The refresh is posted rather than called
            // directly because RecyclerView rejects data-change notifications while it is laying
            // out or binding, and this callback can fire from setChecked during a bind.
            UserSettings.setEinkMode(isChecked);
            EventBus.getDefault().post(new EmptyHolder());
            SettingsAdapter.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    SettingsAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Shared by button rows, color rows, the service switch and plain checkboxes; the id in the
     * view's tag picks the branch, and ids with no branch, such as the checkbox ids, do nothing
     * here because their changes arrive through onCheckedChanged.
     */
    @Override
    public void onClick(View view) {
        Integer id = (Integer) view.getTag();
        if (id == 0) {
            Switch switch_ = (Switch) view;
            // Any pending check is dropped first, so switching on again and again never leaves
            // more than one loop queued.
            handler.removeCallbacks(checkRunnable);
            // By the time the click listener runs the switch has already flipped, so isChecked is
            // the state the user just chose.
            if (switch_.isChecked()) {
                // With overlay permission the first check runs after 500 ms and then reposts
                // itself every 1250 ms. Without it, the system overlay screen opens with request
                // code 242, the same code the overlay button row uses, and auto-run is left as
                // stored.
                if (Settings.canDrawOverlays(this.context)) {
                    handler.postDelayed(checkRunnable, 500L);
                    if (!SystemHelper.isServiceRunning(this.context, EdgeGestureMainService.class.getName())) {
                        context.startService(new Intent(context, EdgeGestureMainService.class));
                    }
                    // The running check loop reads this flag on every pass, so it restarts the
                    // service only while this stays true.
                    UserSettings.setServiceAutoRun(true);
                    switch_.setChecked(true);
                } else {
                    ((Activity) context).startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION), 242);
                }
            } else {
                // Switching off stops the service if it runs and clears auto-run; the pending
                // check was removed above and is not reposted, so the loop ends here too.
                if (SystemHelper.isServiceRunning(context, EdgeGestureMainService.class.getName())) {
                    context.stopService(new Intent(context, EdgeGestureMainService.class));
                }
                UserSettings.setServiceAutoRun(false);
                switch_.setChecked(false);
            }
        } else if (id == 5) {
            // Opens the per-app swipe time screen without waiting for a result.
            Intent intent = new Intent(context, AppSwipeTimeSettingActivity.class);
            ((Activity) context).startActivity(intent);
        } else if (id == 12) {
            // Request codes for system screens are 240 app details, 241 accessibility, 242 overlay
            // and 243 write settings; the usage-access and swipe time screens are started without
            // a code. The activity used as context receives the results.
            Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            ((Activity) context).startActivityForResult(intent, 241);
        } else if (id == 20) {
            // The four color branches differ only in dialog id (0 primary, 1 secondary, 2
            // background, 3 text) and starting color; the id lets the receiver tell which color
            // was picked. In e-ink mode clicks do nothing, matching the rows being hidden.
            if (!UserSettings.isEinkMode()) {
                ColorPickerDialog.Builder builder = ColorPickerDialog.newBuilder();
                builder.setDialogId(0);
                builder.setColor(UserSettings.getPrimaryColor());
                builder.show((Activity) context);
            }
        } else if (id == 21) {
            if (!UserSettings.isEinkMode()) {
                ColorPickerDialog.Builder builder = ColorPickerDialog.newBuilder();
                builder.setDialogId(1);
                builder.setColor(UserSettings.getSecondaryColor());
                builder.show((Activity) context);
            }
        } else if (id == 22) {
            if (!UserSettings.isEinkMode()) {
                ColorPickerDialog.Builder builder = ColorPickerDialog.newBuilder();
                builder.setDialogId(2);
                builder.setColor(UserSettings.getBackgroundColor());
                builder.show((Activity) context);
            }
        } else if (id == 23) {
            if (!UserSettings.isEinkMode()) {
                ColorPickerDialog.Builder builder = ColorPickerDialog.newBuilder();
                builder.setDialogId(3);
                builder.setColor(UserSettings.getTextColor());
                builder.show((Activity) context);
            }
        } else if (id == 13) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            ((Activity) context).startActivityForResult(intent, 242);
        } else if (id == 14) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The "package" URI with this app's package name points the details screen at this
            // app.
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            ((Activity) context).startActivityForResult(intent, 240);
        } else if (id == 15) {
            // The package URI scopes the write-settings screen to this app, the same target the
            // brightness seek bar's request dialog uses.
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + ((Activity) context).getPackageName()));
            ((Activity) context).startActivityForResult(intent, 243);
        } else if (id == 16) {
            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            ((Activity) context).startActivity(intent);
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder maps this type to a layout, and RecyclerView recycles holders only
        // between rows of the same type.
        return this.items.get(position).viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each known type gets a minimum width equal to the list's current width, so rows span it;
        // any other type value gets the placeholder, which keeps its layout width.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_setting_row_checkbox, parent, false);
            view.setMinimumWidth(parent.getWidth());
            return new CheckBoxHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_setting_row_button, parent, false);
            view.setMinimumWidth(parent.getWidth());
            return new ButtonHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_setting_row_number, parent, false);
            view.setMinimumWidth(parent.getWidth());
            return new NumberHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_setting_row_seekbar, parent, false);
            view.setMinimumWidth(parent.getWidth());
            return new SeekBarHolder(view);
        } else if (viewType == 4) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_setting_row_color, parent, false);
            view.setMinimumWidth(parent.getWidth());
            return new ColorHolder(view);
        } else if (viewType == 5) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_setting_row_switch, parent, false);
            view.setMinimumWidth(parent.getWidth());
            return new SwitchHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_setting_row_placeholder, parent, false);
            return new PlaceholderHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding dispatches on the holder's class rather than the view type, relying on
        // onCreateViewHolder having built the matching holder.
        if (holder instanceof ButtonHolder) {
            ButtonHolder buttonHolder = (ButtonHolder) holder;
            ButtonHolder.getTitle(buttonHolder).setText(this.items.get(position).title);
            // onClick reads this id tag; the adapter itself is the listener for every button row.
            ButtonHolder.getRow(buttonHolder).setTag(this.items.get(position).id);
            ButtonHolder.getRow(buttonHolder).setOnClickListener(this);
        } else if (holder instanceof CheckBoxHolder) {
            CheckBoxHolder checkBoxHolder = (CheckBoxHolder) holder;
            CheckBoxHolder.getTitle(checkBoxHolder).setText(this.items.get(position).title);
            CheckBox checkBox = CheckBoxHolder.getCheckBox(checkBoxHolder);
            // The tag is set before setChecked, so if a recycled checkbox still carries this
            // adapter as listener, the callback it triggers sees the new row's id and writes back
            // the value just read.
            checkBox.setTag(this.items.get(position).id);
            switch (this.items.get(position).id) {
                case 1:
                    checkBox.setChecked(UserSettings.getAutoBoot());
                    break;
                case 2:
                    checkBox.setChecked(UserSettings.isNeedRestoreOrientation());
                    break;
                case 17:
                    checkBox.setChecked(UserSettings.isNeedSaveScreenShotToWallpaper());
                    break;
                case 18:
                    checkBox.setChecked(UserSettings.isSysAppFilter());
                    break;
                case 19:
                    checkBox.setChecked(UserSettings.isEinkMode());
                    break;
            }
            checkBox.setOnCheckedChangeListener(this);
            checkBox.setOnClickListener(this);
        } else if (holder instanceof NumberHolder) {
            NumberHolder numberHolder = (NumberHolder) holder;
            NumberHolder.getTitle(numberHolder).setText(this.items.get(position).title);
            NumberPickView numberPickView = NumberHolder.getPicker(numberHolder);
            // Ids without a case here display 0.
            int value = 0;
            if (this.items.get(position).id == 6) {
                value = UserSettings.getLongClickTime();
            } else if (this.items.get(position).id == 7) {
                value = UserSettings.getDoubleTapTime();
            } else if (this.items.get(position).id == 8) {
                value = UserSettings.getRefreshTime();
            } else if (this.items.get(position).id == 9) {
                value = UserSettings.getPageTurnTopOffset();
            } else if (this.items.get(position).id == 10) {
                value = UserSettings.getPageTurnBottomOffset();
            }

            numberPickView.setTag(this.items.get(position).id);
            numberPickView.setTitleText(String.valueOf(value));
            numberPickView.setVisibilityOfTitleTextView(View.VISIBLE);
            numberPickView.setVisibilityOfLeftImageView(View.VISIBLE);
            // Each arrow carries the picker as its tag and the picker carries the row id, so the
            // arrow listener finds the id of whatever row the picker is bound to at click time.
            numberPickView.getLeftImageView().setTag(numberPickView);
            numberPickView.setOnClickLeftImageView(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NumberPickView numberPickView = (NumberPickView) view.getTag();
                    int i = (Integer) numberPickView.getTag();
                    // The left arrow lowers the value by a fixed step and clamps at a floor: long
                    // click by 100 down to 500, double tap by 50 down to 200, refresh by 100 down
                    // to 100, page offsets by 1 down to 0. For example a long click time of 550
                    // gives 450, which clamps and is saved as 500.
                    if (i == 6) {
                        i = UserSettings.getLongClickTime() - 100;
                        if (i < 500)
                            i = 500;
                        UserSettings.setLongClickTime(i);
                    } else if (i == 7) {
                        i = UserSettings.getDoubleTapTime() - 50;
                        if (i < 200)
                            i = 200;
                        UserSettings.setDoubleTapTime(i);
                    } else if (i == 8) {
                        i = UserSettings.getRefreshTime() - 100;
                        if (i < 100)
                            i = 100;
                        UserSettings.setRefreshTime(i);
                    } else if (i == 9) {
                        i = UserSettings.getPageTurnTopOffset() - 1;
                        if (i < 0)
                            i = 0;
                        UserSettings.setPageTurnTopOffset(i);
                    } else if (i == 10) {
                        i = UserSettings.getPageTurnBottomOffset() - 1;
                        if (i < 0)
                            i = 0;
                        UserSettings.setPageTurnBottomOffset(i);
                    } else {
                        // Ids with no case save nothing and display 0.
                        i = 0;
                    }

                    numberPickView.setTitleText(String.valueOf(i));
                }
            });
            numberPickView.getRightImageView().setTag(numberPickView);
            numberPickView.setVisibilityOfRightImageView(View.VISIBLE);
            numberPickView.setOnClickRightImageView(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int i;
                    NumberPickView numberPickView = (NumberPickView) view.getTag();
                    int id = (Integer) numberPickView.getTag();
                    // The right arrow mirrors the steps upward with ceilings: long click 1000,
                    // double tap 500, refresh 1500, page offsets 50. For example a double tap time
                    // of 480 gives 530, which clamps and is saved as 500.
                    if (id == 6) {
                        i = UserSettings.getLongClickTime() + 100;
                        if (i > 1000)
                            i = 1000;
                        UserSettings.setLongClickTime(i);
                    } else if (id == 7) {
                        i = UserSettings.getDoubleTapTime() + 50;
                        if (i > 500)
                            i = 500;
                        UserSettings.setDoubleTapTime(i);
                    } else if (id == 8) {
                        i = UserSettings.getRefreshTime() + 100;
                        if (i > 1500)
                            i = 1500;
                        UserSettings.setRefreshTime(i);
                    } else if (id == 9) {
                        i = UserSettings.getPageTurnTopOffset() + 1;
                        if (i > 50)
                            i = 50;
                        UserSettings.setPageTurnTopOffset(i);
                    } else if (id == 10) {
                        i = UserSettings.getPageTurnBottomOffset() + 1;
                        if (i > 50)
                            i = 50;
                        UserSettings.setPageTurnBottomOffset(i);
                    } else {
                        i = 0;
                    }

                    // The label is set from the value just saved, not from the old text, so it
                    // matches UserSettings after each click.
                    numberPickView.setTitleText(String.valueOf(i));
                }
            });
            // Every number row gets the same unit label.
            NumberHolder.getUnit(numberHolder).setText("ms");
        } else if (holder instanceof SeekBarHolder) {
            SeekBarHolder seekBarHolder = (SeekBarHolder) holder;
            SeekBarHolder.getTitle(seekBarHolder).setText(this.items.get(position).title);
            CheckBox checkBox = SeekBarHolder.getCheckBox(seekBarHolder);
            checkBox.setTag(this.items.get(position).id);
            // On a seek bar row the checkbox turns the feature on or off; for id 11 it is made
            // INVISIBLE, which keeps its space so the row lines up with the other seek bar rows.
            checkBox.setOnCheckedChangeListener(this);
            checkBox.setVisibility(View.VISIBLE);
            if (this.items.get(position).id == 3) {
                checkBox.setChecked(UserSettings.isNeedVibrate());
            } else if (this.items.get(position).id == 4) {
                checkBox.setChecked(UserSettings.isNeedScreenMask());
            } else if (this.items.get(position).id == 11) {
                checkBox.setVisibility(View.INVISIBLE);
            }
            SeekBar seekBar = SeekBarHolder.getSeekBar(seekBarHolder);
            seekBar.setTag(this.items.get(position).id);
            // Each id sets its own range before its value, so a recycled bar does not clamp it:
            // vibration time 0 to 9, filter alpha 0 to 90, and brightness minimum 0 to 31.
            if (this.items.get(position).id == 3) {
                seekBar.setMax(9);
                seekBar.setProgress(UserSettings.getVibrateTime());
            } else if (this.items.get(position).id == 4) {
                seekBar.setMax(90);
                seekBar.setProgress(UserSettings.getFilterAlpha());
            } else if (this.items.get(position).id == 11) {
                seekBar.setMax(31);
                seekBar.setProgress(UserSettings.getBrightnessMin());
            }
            // The new listener replaces any left by a recycled row and is attached after
            // setProgress.
            seekBar.setOnSeekBarChangeListener(new SeekBarListener());
        } else if (holder instanceof SwitchHolder) {
            SwitchHolder switchHolder = (SwitchHolder) holder;
            SwitchHolder.getTitle(switchHolder).setText(this.items.get(position).title);
            Switch switch_ = SwitchHolder.getToggle(switchHolder);
            switch_.setTag(this.items.get(position).id);
            if (this.items.get(position).id == 0) {
                // Only id 0 reads a stored state. The switch uses a click listener rather than a
                // checked-change listener, so setChecked here never starts or stops the service.
                switch_.setChecked(UserSettings.getServiceAutoRun());
            }
            switch_.setOnClickListener(this);
        } else if (holder instanceof ColorHolder) {
            ColorHolder colorHolder = (ColorHolder) holder;
            ColorHolder.getTitle(colorHolder).setText(this.items.get(position).title);
            ColorHolder.getRow(colorHolder).setTag(this.items.get(position).id);
            ColorHolder.getRow(colorHolder).setOnClickListener(this);
            // E-ink mode hides color rows with GONE, which also removes their space; the refresh
            // after the e-ink toggle rebinds them to flip this.
            if (UserSettings.isEinkMode()) {
                ColorHolder.getRow(colorHolder).setVisibility(View.GONE);
            } else {
                ColorHolder.getRow(colorHolder).setVisibility(View.VISIBLE);
            }
            // The swatch shows a fixed theme color resource for each id, not the colors stored in
            // UserSettings.
            switch (this.items.get(position).id) {
                case 20:
                    ColorHolder.getColorView(colorHolder).setBackgroundResource(R.color.theme_color_primary);
                    break;
                case 21:
                    ColorHolder.getColorView(colorHolder).setBackgroundResource(R.color.theme_color_secondary);
                    break;
                case 22:
                    ColorHolder.getColorView(colorHolder).setBackgroundResource(R.color.theme_color_bg);
                    break;
                case 23:
                    ColorHolder.getColorView(colorHolder).setBackgroundResource(R.color.theme_color_text);
                    break;
            }
        }
    }

    /**
     * One row: id is the key that binding and every handler dispatch on, title is a string
     * resource id, and viewType selects the layout in onCreateViewHolder.
     */
    public static class Item {
        public int id;
        public int title;
        public int viewType;

        public Item(int id, int title, int viewType) {
            this.id = id;
            this.title = title;
            this.viewType = viewType;
        }
    }

    /**
     * Holds the view for any unknown view type; onBindViewHolder has no branch for it, so the
     * layout is shown as inflated.
     */
    public static class PlaceholderHolder extends RecyclerView.ViewHolder {
        public PlaceholderHolder(View view) {
            super(view);
        }
    }

    /**
     * Looks up the title and switch once when the holder is created; the static getters return
     * those fields.
     */
    public static class SwitchHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public Switch toggle;

        public SwitchHolder(View view) {
            super(view);
            this.title = view.findViewById(R.id.switch_row_title);
            this.toggle = view.findViewById(R.id.switch_row_switch);
        }

        public static TextView getTitle(SwitchHolder holder) {
            return holder.title;
        }

        public static Switch getToggle(SwitchHolder holder) {
            return holder.toggle;
        }
    }

    /**
     * row is the whole item view, used both as the click target and for hiding the row in e-ink
     * mode.
     */
    public static class ColorHolder extends RecyclerView.ViewHolder {
        public TintView colorView;
        public View row;
        public TextView title;

        public ColorHolder(View view) {
            super(view);
            this.row = view;
            this.title = view.findViewById(R.id.color_row_title);
            this.colorView = view.findViewById(R.id.color_row_swatch);
        }

        public static TextView getTitle(ColorHolder holder) {
            return holder.title;
        }

        public static View getRow(ColorHolder holder) {
            return holder.row;
        }

        public static TintView getColorView(ColorHolder holder) {
            return holder.colorView;
        }
    }

    /**
     * Holds the title, the bar and the feature checkbox for one seek bar row, looked up once at
     * creation.
     */
    public static class SeekBarHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public SeekBar seekBar;
        public TextView title;

        public SeekBarHolder(View view) {
            super(view);
            this.title = view.findViewById(R.id.seek_row_title);
            this.seekBar = view.findViewById(R.id.seek_row_seekbar);
            this.checkBox = view.findViewById(R.id.seek_row_checkbox);
        }

        public static TextView getTitle(SeekBarHolder holder) {
            return holder.title;
        }

        public static CheckBox getCheckBox(SeekBarHolder holder) {
            return holder.checkBox;
        }

        public static SeekBar getSeekBar(SeekBarHolder holder) {
            return holder.seekBar;
        }
    }

    /**
     * Holds the title, the number picker with its arrows, and the unit label for one number row.
     */
    public static class NumberHolder extends RecyclerView.ViewHolder {
        public NumberPickView picker;
        public TextView title;
        public TextView unit;

        public NumberHolder(View view) {
            super(view);
            this.title = view.findViewById(R.id.number_row_title);
            this.picker = view.findViewById(R.id.number_row_picker);
            this.unit = view.findViewById(R.id.number_row_unit);
        }

        public static TextView getTitle(NumberHolder holder) {
            return holder.title;
        }

        public static NumberPickView getPicker(NumberHolder holder) {
            return holder.picker;
        }

        public static TextView getUnit(NumberHolder holder) {
            return holder.unit;
        }
    }

    /**
     * row is the whole item view, so a click anywhere on the row reaches onClick.
     */
    public static class ButtonHolder extends RecyclerView.ViewHolder {
        public View row;
        public TextView title;

        public ButtonHolder(View view) {
            super(view);
            this.row = view;
            this.title = view.findViewById(R.id.button_row_title);
            ImageView imageView = view.findViewById(R.id.button_row_icon);
        }

        public static TextView getTitle(ButtonHolder holder) {
            return holder.title;
        }

        public static View getRow(ButtonHolder holder) {
            return holder.row;
        }
    }

    /**
     * Holds the title and checkbox for one plain checkbox row, looked up once at creation.
     */
    public static class CheckBoxHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public TextView title;

        public CheckBoxHolder(View view) {
            super(view);
            this.title = view.findViewById(R.id.checkbox_row_title);
            this.checkBox = view.findViewById(R.id.checkbox_row_checkbox);
        }

        public static TextView getTitle(CheckBoxHolder holder) {
            return holder.title;
        }

        public static CheckBox getCheckBox(CheckBoxHolder holder) {
            return holder.checkBox;
        }
    }
}
