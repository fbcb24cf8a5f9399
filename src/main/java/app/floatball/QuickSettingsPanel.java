/*
 * Builds a dismissible quick-settings panel from a layout resource. It has Wi-Fi and Bluetooth
 * toggles, a screenshot button (held in hotspotIcon), a lock button and four orientation buttons.
 * Every button shares one click handler that switches on the integer tag set in the constructor. A
 * handler polls the radio states every 500 ms so the icons follow changes made elsewhere. Only
 * stopPolling() ends that self-rescheduling loop.
 */
package app.floatball;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import app.entity.CountHolder;
import app.util.SystemHelper;
import app.util.UserSettings;

import org.greenrobot.eventbus.EventBus;

import com.pelrora.magicgesture.R;
import com.pelrora.magicgesture.application.App;
import com.pelrora.magicgesture.view.TopToolBar;

public class QuickSettingsPanel extends DismissFrameLayout implements View.OnClickListener {

    public ImageView wifiIcon;
    /**
     * Bound to the looper of the thread that builds the panel, so refreshTask runs there.
     */
    public Handler handler = new Handler();

    /**
     * Last states shown on the icons. refreshState compares against them and redraws only on a
     * change.
     */
    public boolean wifiEnabled;
    public boolean btEnabled;
    public ImageView btIcon;
    public ImageView actionIcon;
    public ImageView hotspotIcon;


    // Refreshes the icons and reschedules itself every 500 ms.
    public Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refreshState();
            handler.postDelayed(refreshTask, 500);
        }
    };
    public Context context;

    private void setBtImageViewIconOfState(boolean enable){
        if(enable){
            btIcon.setImageResource(R.drawable.bluetooth);
        }else{
            btIcon.setImageResource(R.drawable.bluetooth_dis);
        }
    }

    private void setWifiImageViewIconOfState(boolean enable){
        if(enable){
            wifiIcon.setImageResource(R.drawable.wifi);
        }else{
            wifiIcon.setImageResource(R.drawable.wifi_dis);
        }
    }




    public QuickSettingsPanel(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.floatball_quick_settings_panel_children, this);

        TopToolBar toolbar = findViewById(R.id.fl);
        toolbar.setIconRightImageView(R.drawable.close);
        toolbar.setVisibilityOfRightImageView(View.VISIBLE);
        toolbar.setOnClickRightImageView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the base dismiss() directly, which notifies the dismiss listener if one is
                // set.
                QuickSettingsPanel.super.dismiss();
            }
        });



        WifiManager wifiManager = (WifiManager) App.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiIcon = findViewById(R.id.wf);
        // The initial icons come from the live radio state, before the first poll 500 ms later.
        wifiEnabled = wifiManager.isWifiEnabled();
        setWifiImageViewIconOfState(wifiEnabled);
        // Tags map each view to a branch of onClick: 0 Wi-Fi, 1 Bluetooth, 2 screenshot, 3 lock,
        // 10 to 13 orientations.
        wifiIcon.setTag(0);
        wifiIcon.setOnClickListener(this);

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        btIcon = findViewById(R.id.bt);
        btEnabled = bluetoothAdapter.isEnabled();
        setBtImageViewIconOfState(btEnabled);
        btIcon.setTag(1);
        btIcon.setOnClickListener(this);


        hotspotIcon = findViewById(R.id.ht);
        hotspotIcon.setTag(2);
        hotspotIcon.setOnClickListener(this);

        // The screenshot button is hidden on API 28 and above, and on devices matched by the
        // SystemHelper check.
        if(SystemHelper.isLikebook() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            hotspotIcon.setVisibility(View.GONE);
        }


        actionIcon = findViewById(R.id.action);
        actionIcon.setTag(3);
        actionIcon.setOnClickListener(this);


        ImageView orientation0 = findViewById(R.id.o_0);
        // Orientation tags are offsets into the array in onClick: 10 unspecified, 11 landscape, 12
        // reverse portrait, 13 reverse landscape.
        orientation0.setTag(10);
        orientation0.setOnClickListener(this);


        ImageView orientation180 = findViewById(R.id.o_180);
        orientation180.setTag(12);
        orientation180.setOnClickListener(this);

        ImageView orientationRight = findViewById(R.id.o_right);
        orientationRight.setTag(11);
        orientationRight.setOnClickListener(this);


        ImageView orientationLeft = findViewById(R.id.o_left);
        orientationLeft.setTag(13);
        orientationLeft.setOnClickListener(this);

        // Starts the polling loop, which reschedules itself until stopPolling() removes it.
        handler.postDelayed(refreshTask, 500);
    }

    public void stopPolling() {
        handler.removeCallbacks(refreshTask);
    }

    /**
     * Redraws an icon only when the current radio state differs from the one last shown.
     */
    public void refreshState() {
        //wifi
        WifiManager wifiManager = (WifiManager) App.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if(wifiManager.isWifiEnabled() != wifiEnabled){
            wifiEnabled = wifiManager.isWifiEnabled();
            setWifiImageViewIconOfState(wifiEnabled);
        }


        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if(bluetoothAdapter.isEnabled() != btEnabled){
            btEnabled = bluetoothAdapter.isEnabled();;
            setBtImageViewIconOfState(btEnabled);
        }

    }

    @Override
    public void onClick(View v) {
        int tag=(Integer) v.getTag();
        switch(tag){
            case 0:
                WifiManager wifiManager = (WifiManager) App.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                // Toggling only requests the change. The icon updates on a later poll, once the
                // radio reports the new state.
                if(wifiManager.isWifiEnabled()){
                    wifiManager.setWifiEnabled(false);

                }else{
                    wifiManager.setWifiEnabled(true);
                }
                break;
            case 1:

                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (bluetoothAdapter.isEnabled()){
                    bluetoothAdapter.disable();
                }
                else{
                    bluetoothAdapter.enable();
                }
                break;
            case 2:


                SystemHelper.takeScreenshot(context, SystemHelper.isLikebook());

                break;
            case 3:
                SystemHelper.performLockScreen(context, SystemHelper.isLikebook());
                // Locking also closes the panel; the other actions leave it open.
                super.dismiss();
                break;
            case 10:
            case 11:
            case 12:
            case 13:
                // tag - 10 indexes the array; for example, tag 12 gives index 2, reverse portrait.
                int orientation = new int[]{ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT,ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE}[tag - 10];
                // The choice is saved and posted on the EventBus wrapped in a CountHolder.
                // Applying it is left to subscribers.
                UserSettings.setLastOrientation(orientation);
                EventBus.getDefault().post(new CountHolder(orientation));
                break;

        }
    }


    @Override
    public void setOnDismissLisenter(DismissListener listener) {
        super.setOnDismissLisenter(listener);
    }

}
