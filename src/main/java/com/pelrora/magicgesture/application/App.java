/*
 * Sets up process-wide state once per start: it keeps itself for getAppContext, registers
 * SystemStateChangedReceiver for unlock and screen-off broadcasts, builds the ObjectBox store
 * behind getBoxStore, and installs itself as MagicaSakura's colour switcher. From then on
 * replaceColor and replaceColorById map four fixed colours or colour ids either to resource
 * colours in e-ink mode or to the colours kept in UserSettings.
 */
package com.pelrora.magicgesture.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.entity.SchemaFactory;
import app.util.UserSettings;
import app.util.VersionUtils;

import androidx.core.content.ContextCompat;

import com.bilibili.magicasakura.utils.ThemeUtils;
import com.getkeepsafe.relinker.ReLinker;
import com.pelrora.magicgesture.receiver.SystemStateChangedReceiver;

import io.objectbox.BoxStore;
import io.objectbox.BoxStoreBuilder;

public class App extends Application implements ThemeUtils.switchColor {

    /**
     * Null until onCreate has built the store; getBoxStore returns this field as is.
     */
    public static BoxStore boxStore;

    public static BoxStore getBoxStore() {
        return App.boxStore;
    }

    public static App appInstance;

    public static Context getAppContext() {
        return App.appInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();



            // Set first so that getAppContext returns this instance to code run later in onCreate;
            // before onCreate it returns null.
            appInstance = this;


        // The first-boot flag is forced to true only when getSdkVersion reports below 15;
        // otherwise the stored value is left alone.
        if (VersionUtils.getSdkVersion(App.this)<15){
            UserSettings.setFirstBootFlag(true);
        }
        SystemStateChangedReceiver systemStateChangedReceiver = new SystemStateChangedReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // Registered at runtime on the application, so it lasts as long as the process, and both
        // actions reach the same receiver instance.
        registerReceiver(systemStateChangedReceiver, intentFilter);

        BoxStoreBuilder builder = SchemaFactory.buildModel();
        builder.androidContext(this);
        // ReLinker loads the store's native library, and the logger given here drops every
        // message.
        builder.androidReLinker(ReLinker.log(new ReLinker.Logger() {
            @Override
            public void log(String message) {
            }
        }));
        App.boxStore = builder.build();
        // From here on MagicaSakura sends its colour lookups through replaceColor and
        // replaceColorById below.
        ThemeUtils.setSwitchColor(this);
    }

    // Swaps the theme's placeholder colours for the e-ink palette or the user's chosen colours
    @Override
    public int replaceColor(Context context, int color) {
        // E-ink mode is read on every call, so toggling it changes the next tint. For example,
        // 0xff404040 gives resource colour 2131099713 in e-ink mode and
        // UserSettings.getTextColor() otherwise, while any colour not listed comes back unchanged.
        switch (color){
            case 0xff000000:
                if (UserSettings.isEinkMode()){
                    return ContextCompat.getColor(context,2131099711);
                }
                return  UserSettings.getPrimaryColor();
            case 0xff404040:
                if (UserSettings.isEinkMode()){
                    return ContextCompat.getColor(context,2131099713);
                }
                return  UserSettings.getTextColor();
            case 0xff808080:
                if (UserSettings.isEinkMode()){
                    return ContextCompat.getColor(context,2131099712);
                }
                return  UserSettings.getSecondaryColor();
            case 0xffffffff:
                if (UserSettings.isEinkMode()){
                    return ContextCompat.getColor(context,2131099710);
                }
                return  UserSettings.getBackgroundColor();
            default:
                return color;

        }

    }

    /**
     * Uses the same four-way mapping as replaceColor but is keyed by colour resource id; for
     * example, 2131099789 maps exactly as 0xff404040 does, to resource 2131099713 in e-ink mode or
     * to UserSettings.getTextColor().
     */
    @Override
    public int replaceColorById(Context context, int colorId) {
        // As in replaceColor, an id not listed here keeps its own colour.
        switch (colorId) {
            case 2131099787:
                if (UserSettings.isEinkMode()){
                    return context.getResources().getColor(2131099711);
                }
                return  UserSettings.getPrimaryColor();
            case 2131099789:
                if (UserSettings.isEinkMode()){
                    return ContextCompat.getColor(context,2131099713);
                }
                return  UserSettings.getTextColor();
            case 2131099788:
                if (UserSettings.isEinkMode()){
                    return ContextCompat.getColor(context,2131099712);
                }
                return  UserSettings.getSecondaryColor();
            case 2131099786:
                if (UserSettings.isEinkMode()){
                    return ContextCompat.getColor(context,2131099710);
                }
                return  UserSettings.getBackgroundColor();
            default:
                return ContextCompat.getColor(context, colorId);

        }

    }
}
