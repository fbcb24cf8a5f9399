/*
 * Main screen that hosts EdgeFragment, KeyRemapFragment and SettingFragment in one container and
 * switches between them from the bottom toolbar. The visible fragment is tracked in
 * currentFragmentIndex, which survives recreation through the saved instance state. On start it
 * goes through the first-boot welcome, the draw-over-apps permission and starting
 * EdgeGestureMainService, using request codes 242 (overlay permission) and 245 (service prompt)
 * that onActivityResult picks up. Theme colours live in UserSettings, and an EmptyHolder posted on
 * EventBus makes OnThemeApplyMessage repaint the UI.
 */
package com.pelrora.magicgesture.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.colorpicker.swatch.SwatchListener;
import app.entity.EmptyHolder;
import app.entity.SettingInfoHolder;
import app.util.SystemHelper;
import app.util.UserSettings;

import com.bilibili.magicasakura.utils.ThemeUtils;
import com.pelrora.magicgesture.R;
import com.pelrora.magicgesture.fragement.EdgeFragment;
import com.pelrora.magicgesture.fragement.KeyRemapFragment;
import com.pelrora.magicgesture.fragement.SettingFragment;
import com.pelrora.magicgesture.service.EdgeGestureMainService;
import com.pelrora.magicgesture.view.BottomToolBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements SwatchListener {


    /**
     * Set to this in onCreate; showServiceDialog builds its intent from it.
     */
    public Context context;

    /**
     * 0 is EdgeFragment, 1 KeyRemapFragment, 2 SettingFragment; toolbar clicks set it, and it is
     * saved under "currentFragmentIdx".
     */
    public int currentFragmentIndex = 0;

    public EdgeFragment edgeFragment;
    public KeyRemapFragment keyRemapFragment;

    public SettingFragment settingFragment;

    public BottomToolBar bottomToolBar;


    /**
     * Without usage access (its app op not allowed), the usage-access settings page opens instead
     * of the action editor.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnActionSettingMessage(SettingInfoHolder holder) {

        if (!SystemHelper.hasUsageStatsPermission(MainActivity.this)) {
            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            startActivity(intent);
        } else {

            // The holder's setting info travels under "ActionSettingInfo"; onActivityResult here
            // takes no action for request 254.
            Intent intentGestureSetting = new Intent(MainActivity.this, ActionSettingActivity.class);
            intentGestureSetting.putExtra("ActionSettingInfo", holder.getSettingInfo());
            startActivityForResult(intentGestureSetting, 254);
        }
    }


    /**
     * Runs on the main thread for each EmptyHolder delivered, such as those posted by onCreate and
     * onSwatchChanged. refreshGlobal tints the recent-apps task entry with the theme's
     * colorPrimary and the status bar with theme_color_primary_dark.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnThemeApplyMessage(EmptyHolder holder) {

        ThemeUtils.refreshUI(this, new ThemeUtils.ExtraRefreshable() {
            @Override
            public void refreshGlobal(Activity activity) {
                Context context = MainActivity.this;
                final ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(null, null,
                        ThemeUtils.getThemeAttrColor(context, android.R.attr.colorPrimary));
                MainActivity.this.setTaskDescription(taskDescription);
                MainActivity.this.getWindow().setStatusBarColor(ThemeUtils.getColorById(context, R.color.theme_color_primary_dark));
            }

            @Override
            public void refreshSpecificView(View view) {

            }
        });

        // Reselects the current tab after the refresh so the toolbar highlight matches
        // currentFragmentIndex.
        bottomToolBar.setSelectedItem(currentFragmentIndex);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        context = this;

        // Launched with "NoPermitFromBoot", it asks for overlay permission (result 242) and skips
        // restoring the saved tab, so the index stays 0.
        if (getIntent().getBooleanExtra("NoPermitFromBoot", false)) {
            SystemHelper.startDialogRequest(MainActivity.this, R.string.requestDrawOverLaysForService, new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION), 242);
        } else {
            if (savedInstanceState != null) {
                currentFragmentIndex = savedInstanceState.getInt("currentFragmentIdx", 0);
            }
        }

        // Must follow the restore of currentFragmentIndex, because initFragments shows the
        // fragment and selects the tab for that index.
        initFragments();

        // These devices get e-ink mode and keep their stored colours; all others have the four
        // theme colours reset to the resource defaults on every create.
        if (SystemHelper.isLikebook() || SystemHelper.isHLTE20Device() ) {
            UserSettings.setEinkMode(true);
        } else {
            UserSettings.setEinkMode(false);
            UserSettings.setPrimaryColor(ContextCompat.getColor(this, R.color.theme_color_primary));
            UserSettings.setSecondaryColor(ContextCompat.getColor(this, R.color.theme_color_secondary));
            UserSettings.setBackgroundColor(ContextCompat.getColor(this, R.color.theme_color_bg));
            UserSettings.setTextColor(ContextCompat.getColor(this, R.color.theme_color_text));
        }

        // Posted after the colours are set, so the repaint uses them.
        EventBus.getDefault().post(new EmptyHolder());

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentFragmentIdx", currentFragmentIndex);

    }


    @Override
    public void onStart() {
        super.onStart();

        // The flag is cleared before the welcome screen opens, so it appears once; the rest of
        // onStart is skipped for this call.
        if (UserSettings.getFirstBootFlag()) {
            UserSettings.setFirstBootFlag(false);
            Intent welcomeIntent = new Intent(this, WelcomeActivity.class);
            startActivity(welcomeIntent);
            return;
        }


        // Below API 23 neither the permission check nor the service start happens here.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // Without overlay permission the request dialog answers as 242, and the service check
            // waits until then.
            if (!Settings.canDrawOverlays(this)) {
                SystemHelper.startDialogRequest(MainActivity.this, R.string.requestDrawOverLaysForService, new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION), 242);
                return;
            } else {

                //服务未运行时，自动启动或询问是否启动
                if (!SystemHelper.isServiceRunning(this, EdgeGestureMainService.class.getName())) {

                    // Autorun is turned on once the user accepts the service prompt (request 245).
                    if (UserSettings.getServiceAutoRun()) {
                        startService(new Intent(this, EdgeGestureMainService.class));
                    } else {
                        showServiceDialog(getWindow().getDecorView());
                    }
                }
            }
        }

    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 250) {

            // The key list is refreshed only while its fragment is visible.
            if (!keyRemapFragment.isHidden())
                keyRemapFragment.refreshList();


        } else if (requestCode == 242) {

            // Back from the overlay settings the permission is checked again; with it granted and
            // the service stopped, the user is asked rather than the service started, even if
            // autorun is set.
            if (Settings.canDrawOverlays(this)) {
                if (!SystemHelper.isServiceRunning(this, EdgeGestureMainService.class.getName())) {
                    showServiceDialog(getWindow().getDecorView());
                }
            }
        } else if (requestCode == 245) {

            //启动服务
            if (resultCode == RESULT_OK) {
                // Accepting the prompt also turns on autorun, so later onStart calls start the
                // service without asking.
                UserSettings.setServiceAutoRun(true);
                startService(new Intent(this, EdgeGestureMainService.class));
            }
        }
    }


    @Override
    public void onSwatchSelected(int newColor) {

    }

    @Override
    public void onSwatchChanged(int flag, int newColor) {

        // Flags 0..3 pick primary, secondary, background and text colour; any other flag changes
        // nothing but still posts the repaint.
        switch (flag)
        {
            case 0:
                UserSettings.setPrimaryColor(newColor);
                break;
            case 1:
                UserSettings.setSecondaryColor(newColor);
                break;
            case 2:
                UserSettings.setBackgroundColor(newColor);
                break;
            case 3:
                UserSettings.setTextColor(newColor);
                break;
        }

        EventBus.getDefault().post(new EmptyHolder());

    }


    /**
     * Each fragment is looked up by tag first, so fragments that FragmentManager restored after
     * recreation are reused instead of added twice. All three are hidden and the one for
     * currentFragmentIndex is shown in one committed transaction; an index outside 0..2 leaves all
     * hidden. Each toolbar item then shows its fragment, hides the other two and updates the index
     * and highlight.
     */
    public final void initFragments() {

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        edgeFragment = (EdgeFragment) fragmentManager.findFragmentByTag("fragmentGesture");
        if (edgeFragment == null) {
            edgeFragment = new EdgeFragment();
            transaction.add(R.id.fragmentContainer, edgeFragment, "fragmentGesture");
        }
        transaction.hide(edgeFragment);


        keyRemapFragment = (KeyRemapFragment) fragmentManager.findFragmentByTag("fragmentKeyRemap");
        if (keyRemapFragment == null) {
            keyRemapFragment = new KeyRemapFragment();
            transaction.add(R.id.fragmentContainer, keyRemapFragment, "fragmentKeyRemap");
        }
        transaction.hide(keyRemapFragment);



        settingFragment = (SettingFragment) fragmentManager.findFragmentByTag("fragmentSetting");
        if (settingFragment == null) {
            settingFragment = new SettingFragment();
            transaction.add(R.id.fragmentContainer, settingFragment, "fragmentSetting");
        }
        transaction.hide(settingFragment);



        switch (currentFragmentIndex) {
            case 0:
                transaction.show(edgeFragment);
                break;
            case 1:
                transaction.show(keyRemapFragment);
                break;
            case 2:
                transaction.show(settingFragment);
                break;
        }

        transaction.commit();


        bottomToolBar = findViewById(R.id.bottomToolBar);

        bottomToolBar.setOnClickItem1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.show(edgeFragment);
                transaction.hide(keyRemapFragment);
                transaction.hide(settingFragment);
                transaction.commit();

                currentFragmentIndex = 0;
                bottomToolBar.setSelectedItem(0);
            }
        });

        bottomToolBar.setOnClickItem2(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.hide(edgeFragment);
                transaction.show(keyRemapFragment);
                transaction.hide(settingFragment);
                transaction.commit();

                currentFragmentIndex = 1;
                bottomToolBar.setSelectedItem(1);
            }
        });

        bottomToolBar.setOnClickItem3(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.hide(edgeFragment);
                transaction.hide(keyRemapFragment);
                transaction.show(settingFragment);
                transaction.commit();

                currentFragmentIndex = 2;
                bottomToolBar.setSelectedItem(2);
            }
        });


        bottomToolBar.setSelectedItem(currentFragmentIndex);
    }


    /**
     * Opens DialogSimpleActivity asking whether to start the background service now, with start
     * and later buttons; its answer returns to onActivityResult as request 245.
     */
    public final void showServiceDialog(View view) {

        Intent intentDialog = new Intent(context, DialogSimpleActivity.class);
        intentDialog.putExtra("message", "是否立即开启后台服务？");
        intentDialog.putExtra("positiveText", "开启");
        intentDialog.putExtra("negativeText", "稍后");
        startActivityForResult(intentDialog, 245);

    }

}
