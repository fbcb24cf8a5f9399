/*
 * Runs as a sticky foreground service that keeps gesture edge overlays, a rotation overlay, an
 * optional dimming mask and a quick-settings panel on screen, and carries out the actions those
 * overlays ask for. Most work arrives as EventBus messages whose handlers show, hide or rebuild
 * overlays, inject motions or keys, launch apps and take screenshots. Two repeating Handler tasks
 * poll the soft keyboard and the foreground app and feed changes into ServiceState, whose per-edge
 * hideFlags decide when an edge may come back. onStartCommand must run before any handler or task
 * that reads state or stateListener, since both stay null until it does.
 */
package com.pelrora.magicgesture.service;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import app.edge.EdgeOverlayManager;
import app.entity.ActionCodeHolder;
import app.entity.ActionHolder;
import app.entity.ActionParameterFactory;
import app.entity.ActivityResult;
import app.entity.CountHolder;
import app.entity.EdgeKey;
import app.entity.EdgeTrigger;
import app.entity.EmptyMarker;
import app.entity.EmptyParameter;
import app.entity.LikebookNoteEvent;
import app.entity.MotionSnapshot;
import app.entity.NamedValue;
import app.entity.PathTrace;
import app.entity.PlaceholderEntity;
import app.entity.SwipeSettings;
import app.entity.TextValue;
import app.entity.ToggleState;
import app.floatball.BallHolderLayout;
import app.floatball.DismissFrameLayout;
import app.floatball.LoadingOverlay;
import app.floatball.PlainLinearLayout;
import app.floatball.QuickSettingsPanel;
import app.util.AccessibilityUtils;
import app.util.ScreenCapturer;
import app.util.SystemHelper;
import app.util.UserSettings;

import com.pelrora.magicgesture.R;
import com.pelrora.magicgesture.activity.RefreshActivity;
import com.pelrora.magicgesture.activity.ScreenShotActivity;
import com.pelrora.magicgesture.application.App;
import com.pelrora.magicgesture.model.ActionMotion;
import com.pelrora.magicgesture.model.AppListParameter;
import com.pelrora.magicgesture.model.EdgeParameter;
import com.pelrora.magicgesture.model.EdgePosition;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EdgeGestureMainService extends Service  implements DismissFrameLayout.DismissListener {
    /**
     * Full-screen black overlay created by the first SwipeSettings message; null whenever no mask
     * is on screen.
     */
    public BallHolderLayout maskView;
    /**
     * Created while the service is constructed on the main thread, so every delayed task and both
     * polling runnables run there, and removeCallbacks on this handler can cancel them.
     */
    public Handler handler = new Handler();

    /**
     * The quick-settings panel now on screen, or null; there is at most one, because
     * OnShowPanelMessage removes the old panel before building a new one.
     */
    public QuickSettingsPanel panel;
    /**
     * Result data from the first successful screenshot request, kept so that every later capture
     * reuses it instead of launching ScreenShotActivity again.
     */
    public Intent screenshotData;

    /**
     * Replaced by a fresh instance on every onStartCommand; read by the listener, checkTask,
     * usageTask and the gesture handler.
     */
    public ServiceState state;
    /**
     * Touch overlay carrying the requested screen orientation; replaced on each CountHolder
     * message.
     */
    public PlainLinearLayout rotationView;

    /**
     * Receives event type 0 for keyboard, 1 for foreground app, 2 for orientation and 3 for the
     * note activity, each time passing the shared state.
     */
    public StateListener stateListener;

    public interface StateListener {
        void onStateChanged(int eventType, ServiceState state);
    }

    /**
     * Snapshot of the conditions that can hide edges; writers update a field first and then call
     * stateListener with the matching event type.
     */
    public class ServiceState {
        public boolean softKeyboardShown = false;
        public boolean noteAppForeground = false;
        public int orientation= Configuration.ORIENTATION_PORTRAIT;
        public String packageName = "";
        public String className = "";

        /**
         * One bit mask per edge, indexed by EdgePosition.getValue(), so every position value must
         * be below getInvalidValue(). Bit 1 is keyboard, 2 is app list, 4 is landscape, 8 is note
         * activity; an edge is shown again only when its mask is 0.
         */
        public int[] hideFlags=new int[EdgePosition.getInvalidValue()];
    }

    @Override
    public void onDismiss() {
        removePanel();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // The receiver and the bus subscription made here are undone in onDestroy.
        super.onCreate();
        registerConfigReceiver();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Overlays are removed and both runnables cancelled so no delayed task re-adds a view or
        // touches state after the service is gone.
        EdgeOverlayManager.removeAll(this);
        EventBus.getDefault().unregister(this);
        handler.removeCallbacks(checkTask);
        handler.removeCallbacks(usageTask);
        unregisterConfigReceiver();
        removeRotationView();
        removeMask();
        removePanel();
        // Passing true also removes the notification posted by startForeground.
        stopForeground(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        new LoadingOverlay(this);

        //for check switch
        state = new ServiceState();
        // State is rebuilt on every start command, so all hide bits clear and packageName stays
        // empty until usageTask reports the next foreground app.
        state.softKeyboardShown = SystemHelper.isInputMethodVisible(this);
        Configuration configuration = this.getResources().getConfiguration();
        state.orientation = configuration.orientation;
        state.packageName = "";
        // Clearing the panel and all edges first keeps a repeated start command from stacking
        // duplicate overlays.
        removePanel();
        EdgeOverlayManager.removeAll(this);
        for(EdgePosition et : EdgeParameter.findEnabledPositions()) {
            EdgeOverlayManager.showEdge(this, et);
        }
        // onStartCommand runs on the same thread as the handler, so checkTask cannot fire before
        // the listener below is set, even though it is posted first.
        handler.postDelayed(checkTask, 100);

        // Each event type updates only its own bit in hideFlags, then hides the edge (EdgeTrigger
        // 2) or, once no bit remains, shows it again (EdgeTrigger 1).
        setStateListener(new StateListener() {
            @Override
            public void onStateChanged(int eventType, ServiceState state) {
                // check hide enabled
                for(EdgeParameter ep : EdgeParameter.findEnabled()){
                    // Example: keyboard shows, mask 0 to 1, edge hidden; device turns landscape,
                    // mask 5; keyboard closes, bit 1 cleared leaves 4, so the edge stays hidden
                    // until portrait clears it to 0.
                    switch (eventType) {
                        case 0: //input changed
                        {
                            if (ep.hideWhenSoftKeyBoardShow){
                                if (state.softKeyboardShown) {
                                    if(EdgeOverlayManager.isShown(ep.edgePosition)) {
                                        EventBus.getDefault().post(new EdgeTrigger(2, ep.edgePosition));
                                    }
                                    state.hideFlags[ep.edgePosition.getValue()] |=1;
                                }
                                else {
                                    state.hideFlags[ep.edgePosition.getValue()] &=~1;
                                    if(state.hideFlags[ep.edgePosition.getValue()]==0) {
                                        if(!EdgeOverlayManager.isShown(ep.edgePosition)) {
                                            EventBus.getDefault().post(new EdgeTrigger(1, ep.edgePosition));
                                        }
                                    }
                                }
                            }
                            break;
                        }
                        case 1: //app focus changed
                        {
                            // Unlike the other cases, this one posts the hide without checking
                            // isShown and is not gated by any per-edge option; the app list alone
                            // decides.
                            if (AppListParameter.exists(ep.edgePosition,ep.appListType,state.packageName)) {
                                EventBus.getDefault().post(new EdgeTrigger(2,ep.edgePosition));
                                state.hideFlags[ep.edgePosition.getValue()] |=2;
                            }
                            else {
                                state.hideFlags[ep.edgePosition.getValue()] &=~2;
                                if(state.hideFlags[ep.edgePosition.getValue()]==0) {
                                    if(!EdgeOverlayManager.isShown(ep.edgePosition)) {
                                        EventBus.getDefault().post(new EdgeTrigger(1, ep.edgePosition));
                                    }
                                }
                            }
                            break;
                        }
                        case 2: //orientation changed
                        {
                            if (ep.hideWhenLandspace){
                                if (state.orientation== Configuration.ORIENTATION_LANDSCAPE) {
                                    if(EdgeOverlayManager.isShown(ep.edgePosition)) {
                                        EventBus.getDefault().post(new EdgeTrigger(2, ep.edgePosition));
                                    }
                                    state.hideFlags[ep.edgePosition.getValue()] |=4;
                                }
                                else {
                                    state.hideFlags[ep.edgePosition.getValue()] &=~4;
                                    if(state.hideFlags[ep.edgePosition.getValue()]==0) {
                                        if(!EdgeOverlayManager.isShown(ep.edgePosition)) {
                                            EventBus.getDefault().post(new EdgeTrigger(1, ep.edgePosition));
                                        }
                                    }
                                }
                            }
                            break;
                        }
                        case 3: //boyue app focus changed
                        {
                            if (ep.hideWhenNoteApp){
                                if (state.noteAppForeground) {
                                    if(EdgeOverlayManager.isShown(ep.edgePosition)) {
                                        EventBus.getDefault().post(new EdgeTrigger(2, ep.edgePosition));
                                    }
                                    state.hideFlags[ep.edgePosition.getValue()] |=8;
                                }
                                else {
                                    state.hideFlags[ep.edgePosition.getValue()] &=~8;
                                    if(state.hideFlags[ep.edgePosition.getValue()]==0) {
                                        if(!EdgeOverlayManager.isShown(ep.edgePosition)) {
                                            EventBus.getDefault().post(new EdgeTrigger(1, ep.edgePosition));
                                        }
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
            }
        });

        // The rotation and mask overlays need the overlay permission, so without it neither
        // message is posted.
        if (Settings.canDrawOverlays(this)) {
            if( UserSettings.isNeedRestoreOrientation()) {
                // CountHolder carries the orientation for the rotation overlay. UNSPECIFIED is
                // posted when no saved orientation is to be restored.
                EventBus.getDefault().post(new CountHolder(UserSettings.getLastOrientation()));
            }
            else {
                EventBus.getDefault().post(new CountHolder(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED));
            }

            // The mask is skipped on the two device types SystemHelper detects here, and otherwise
            // only posted when the user setting asks for it.
            if (!SystemHelper.isLikebook() && !SystemHelper.isHLTE20Device() && UserSettings.isNeedScreenMask()) {
                EventBus.getDefault().post(new SwipeSettings(UserSettings.getFilterAlpha()));
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O a foreground notification needs a channel; the builder uses the same
            // channel ID that is created here.
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    "EdgeGestureAccessibilityService", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            Notification.Builder builder = new Notification.Builder(this, "EdgeGestureAccessibilityService");
            builder.setVisibility(Notification.VISIBILITY_PRIVATE);
            // Notification ID 1 is shared by both branches, so a repeat start replaces the
            // notification instead of adding one.
            startForeground(1, builder.build());
        }
        else {
            startForeground(1, new Notification.Builder(this).build());
        }
        // The first foreground-app poll waits 500 ms; usageTask then reschedules itself every
        // second.
        handler.postDelayed(usageTask, 500);
        // START_STICKY has the system recreate the service after it is killed, calling
        // onStartCommand again and rebuilding all overlays.
        return START_STICKY;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMaskMessage(SwipeSettings swipeSettings) {
        // The first message creates and adds the mask; later ones restyle it, and an alpha of zero
        // or below removes it.
        if (maskView==null) {
            maskView = new BallHolderLayout(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            maskView.setLayoutParams(params);
            maskView.setBackgroundColor(Color.BLACK);
            maskView.setAlpha(0f);
            EdgeOverlayManager.addScreenOverlay(this,maskView,swipeSettings.alpha, swipeSettings.intensity);
        }
        else {
            if (swipeSettings.alpha>0) {
                EdgeOverlayManager.applyStyle(this, maskView, swipeSettings.alpha, swipeSettings.intensity);
            }
            else {
                removeMask();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void OnRefreshMessage(PlaceholderEntity et)
    {
        Intent intent=new Intent(EdgeGestureMainService.this, RefreshActivity.class);
        // NEW_TASK is needed because an activity is started from a Service context rather than an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRotationMessage(CountHolder ch)
    {
        //register orientation edge
        removePanel();
        // The new rotation overlay is added before the old one is removed, so there is no moment
        // with no orientation overlay on screen.
        PlainLinearLayout oldrotation=rotationView;
        PlainLinearLayout rotationView =new PlainLinearLayout(this);
        EdgeOverlayManager.addTouchOverlay(this,rotationView,ch.orientation);
        EdgeOverlayManager.removeTouchOverlay(this,oldrotation);
        this.rotationView=rotationView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEdgeWindowManagerMessage(EdgeTrigger et){
        // Without the overlay permission the command is dropped and a dialog asks for the
        // permission.
        if (Settings.canDrawOverlays(this)!=true) {
            SystemHelper.startDialogRequest(this, R.string.permission_request_winmanage, new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION));
            return;
        }
        // Commands: 1 shows one edge, 2 removes it, 3 redraws it if shown, 4 rebuilds all enabled
        // edges, 5 removes all, 6 redraws enabled edges that are not shown.
        if(et.getCommand()==1) {
            if (!EdgeOverlayManager.isShown(et.getPosition())) {
                EdgeOverlayManager.showEdge(this, et.getPosition());
            }
        }
        else if(et.getCommand()==2) {
            EdgeOverlayManager.removeEdge(this, et.getPosition());
        }
        else if(et.getCommand()==3) {
            if (EdgeOverlayManager.isShown(et.getPosition())) {
                EdgeOverlayManager.updateEdge(this, et.getPosition());
            }
        }
        else if (et.getCommand()==4) {
            EdgeOverlayManager.removeAll(this);
            for(EdgePosition position : EdgeParameter.findEnabledPositions()) {
                EdgeOverlayManager.showEdge(this,position);
            }
        }
        else if (et.getCommand()==5) {
            EdgeOverlayManager.removeAll(this);
        }
        else if (et.getCommand()==6) {
            for(EdgePosition position : EdgeParameter.findEnabledPositions()) {
                if (!EdgeOverlayManager.isShown(position)) {
                    EdgeOverlayManager.updateEdge(this,position);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void OnSendPointerMessage(MotionSnapshot motion) {
        ActionMotion at = motion.motion;
        float sx;
        float sy;
        float dx;
        float dy;
        // A click keeps its end point equal to its start point, so both branches below get four
        // coordinates.
        if (at==ActionMotion.CLICK) {
            sx = motion.startX;
            sy= motion.startY;
            dx=sx;
            dy=sy;
        }
        else {
            sx=motion.startX;
            sy=motion.startY;
            dx=motion.endX;
            dy=motion.endY;
        }
        long tm = motion.time;
        // From Android N the motion is posted as a PathTrace; a click becomes a single-point path
        // and a swipe a straight line, with motion.time as the duration. Older versions go through
        // SystemHelper.performMotion.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Path swipePath = new Path();
            if (at == ActionMotion.CLICK) {
                swipePath.moveTo(sx, sy);
            } else {
                swipePath.moveTo(sx, sy);
                swipePath.lineTo(dx, dy);
            }
            EventBus.getDefault().post(new PathTrace(swipePath, tm));
        }
        else {
            SystemHelper.performMotion(at, sx, sy, dx, dy, tm);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnShowPanelMessage(EmptyMarker et)
    {
        // The panel needs permission to write system settings; without it only a request dialog
        // appears.
        if(Settings.System.canWrite(this))
        {
            removePanel();

            panel = new QuickSettingsPanel(this);
            // Measuring with UNSPECIFIED specs gives the panel's natural height, which sets the
            // height of the window rectangle below.
            final int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            final int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            panel.measure(widthSpec, heightSpec);
            panel.setOnDismissLisenter(new DismissFrameLayout.DismissListener() {
                @Override
                public void onDismiss() {
                    removePanel();
                }
            });

            int dw = SystemHelper.getDisplayWidth(this);
            int dh = SystemHelper.getScreenHeightWithNavBar(this);
            // The panel is three quarters of the display wide and centred. Example: width 1080,
            // height 1920, measured height 600 give pw 810, sx 135, sy 660, so the rectangle is
            // 135,660 to 945,1260.
            int pw = dw*3/4;
            int ph = panel.getMeasuredHeight();
            int sx = (dw - pw)/2;
            int sy = (dh - ph)/2;
            Rect rc = new Rect();
            rc.left=sx;
            rc.right=sx+pw;
            rc.top=sy;
            rc.bottom=sy+ph;
            EdgeOverlayManager.addRectView(this,rc,panel);
        }
        else {
            SystemHelper.startDialogRequest(this, R.string.permission_request_writesettings, new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName())));
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void OnStartAppMessage(TextValue tv) {
        // tv.value is the package name; getLaunchIntentForPackage resolves that package's launcher
        // intent.
        startActivity(getPackageManager().getLaunchIntentForPackage(tv.value));
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void OnSendKeyMessage(ActionCodeHolder ach) {
        int ak = ach.getActionCode();
        // For code 120, all overlays come down before the key is sent and are rebuilt 3 s later
        // through EdgeTrigger 4; checkTask pauses as long, so it doesn't restore them sooner.
        if (ak == KeyEvent.KEYCODE_SYSRQ){
            handler.removeCallbacks(checkTask);
            handler.postDelayed(checkTask, 3000);
            removePanel();
            EdgeOverlayManager.removeAll(this);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new EdgeTrigger(4));
                }
            }, 3000);
        }
        // Every key code is sent here, including 120 after its overlay handling above.
        SystemHelper.sendKeyEvent(ak);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void OnScreenShotMessage(ActivityResult arm) {
        // Writing storage permission is checked first; while it is denied, a dialog leads to the
        // app's settings page and no capture runs.
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED)) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            SystemHelper.startDialogRequest(this, R.string.permission_request_externalstorage, intent);
            return;
        }

        // Once result data is stored, later requests capture straight away and ignore the
        // message's own result.
        if (screenshotData != null) {
            takeScreenshot();
            return;
        }
        if (arm.resultCode == Activity.RESULT_OK) {
            // A RESULT_OK message supplies the data that is stored and reused by every later
            // capture.
            screenshotData = arm.data;
            takeScreenshot();
        }
        else
        {
            // With neither stored data nor an OK result, ScreenShotActivity is started to obtain
            // one.
            Intent screenShotIntent = new Intent(this, ScreenShotActivity.class);
            screenShotIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(screenShotIntent);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void OnUsageStateGrantedMessage(ToggleState et)
    {
        // Enabling reschedules usageTask after 500 ms; disabling cancels any pending run.
        if(et.enabled) {
            handler.postDelayed(usageTask, 500);
        }
        else {
            handler.removeCallbacks(usageTask);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnPopDialogShowMessage(ActionHolder ah) {
        // Runs on the main thread, so whatever the action's show does may touch views.
        ah.action.show();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void OnBoyueNoteStartMessage(LikebookNoteEvent et)
    {
        // Hides the edges that opted into note-activity hiding; 2.5 s later all edges are removed,
        // after which checkTask restores any enabled edge whose mask is 0.
        state.noteAppForeground= true;
        stateListener.onStateChanged(3,state);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new EdgeTrigger(5));
            }
        }, 2500);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void OnDoGestureMessage(EdgeKey et)
    {
        // A setting for the current foreground package takes priority; only when none exists is
        // the global setting for that position and gesture used, and with neither nothing runs.
        Object parameter = ActionParameterFactory.findParameterWithName(et.position, state.packageName, et.gesture);
        if (parameter!=null) {
            SystemHelper.executeAction(this, SystemHelper.isLikebook(), parameter, state.packageName);
        }
        else {
            // find global
            Object globalParameter = ActionParameterFactory.findParameter(et.position, et.gesture);
            if (globalParameter != null) {
                SystemHelper.executeAction(this, SystemHelper.isLikebook(), globalParameter, state.packageName);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void OnScrollableInfoMessage(EmptyParameter et)
    {
    }

    /**
     * Runs every 350 ms for the service's lifetime, paused while a screenshot or key 120 keeps the
     * edges down. It reports keyboard changes, restarts the accessibility service when it is
     * enabled but not running, and restores enabled edges with no hide bits.
     */
    public Runnable checkTask = new Runnable() {
        // Each run compares the keyboard, checks the accessibility service, restores edges, then
        // reschedules itself; the reschedule is the last step, so any cancel from removeCallbacks
        // stops the chain.
        public void run() {
            boolean keyboardShown = SystemHelper.isInputMethodVisible(EdgeGestureMainService.this);
            // Only a change fires event 0, so the listener is not called on every poll.
            if (keyboardShown != state.softKeyboardShown) {
                state.softKeyboardShown = keyboardShown;
                //post
                stateListener.onStateChanged(0,state);
            }

            if (AccessibilityUtils.isAccessibilityEnabled(EdgeGestureMainService.this)) {
                // The accessibility service is started again when it is enabled in settings but
                // not running.
                if(!SystemHelper.isServiceRunning(EdgeGestureMainService.this,EdgeGestureAccessibilityService.class.getName())) {
                    Intent intent=new Intent(EdgeGestureMainService.this, EdgeGestureAccessibilityService.class);
                    EdgeGestureMainService.this.startService(intent);
                }
            }

            // An edge comes back only if enabled, not shown and with mask 0; an edge with mask 4
            // in landscape stays off even after EdgeTrigger 5 removed it.
            for (EdgePosition position : EdgeParameter.findEnabledPositions()) {
                if (!EdgeOverlayManager.isShown(position)) {
                    if (state.hideFlags[position.getValue()]==0) {
                        EdgeOverlayManager.showEdge(EdgeGestureMainService.this, position);
                    }
                }
            }
            // 350 ms between runs; screenshots and key 120 cancel and re-post this task with a
            // longer delay.
            handler.postDelayed(checkTask,350);
        }
    };

    public BroadcastReceiver configReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Broadcasts without an action are ignored.
            if (action!=null)
            {
                if(action.equals(Intent.ACTION_CONFIGURATION_CHANGED))
                {
                    Configuration configuration = EdgeGestureMainService.this.getResources().getConfiguration(); //获取设置的配置信息
                    // The orientation is read from the service's resources, then event 2 lets each
                    // edge set or clear its landscape bit.
                    state.orientation = configuration.orientation;
                    stateListener.onStateChanged(2,state);
                }
                else if(action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    QuickSettingsPanel currentPanel = panel;
                }
            }
        }
    };

    public Runnable usageTask = new Runnable() {
        public void run() {

            // Polls every 1000 ms while the 2000 ms query window overlaps, so each foreground
            // event is seen on about two runs and the listener gets it again.
            checkForegroundApp();

            handler.postDelayed(usageTask,1000);
        }
    };

    public final void removePanel() {
        // Null-safe and repeatable; polling is stopped before the reference is dropped.
        if (panel !=null)
        {
            EdgeOverlayManager.removeViewSafely(this,panel);
            panel.stopPolling();
            panel =null;
        }
    }

    public final void removeMask() {
        // Removes the mask from the screen and clears the field, so the next SwipeSettings message
        // creates a fresh one.
        if (maskView !=null)
        {
            EdgeOverlayManager.removeScreenOverlay(this,maskView);
            maskView =null;
        }
    }

    public final void removeRotationView() {
        // Removes the rotation overlay and clears the field; nothing happens when no rotation
        // overlay exists.
        if (rotationView !=null)
        {
            EdgeOverlayManager.removeTouchOverlay(this,rotationView);
            rotationView =null;
        }
    }

    public final void registerConfigReceiver() {
        IntentFilter itf = new IntentFilter();
        itf.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        itf.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Paired with unregisterConfigReceiver in onDestroy; the filter covers configuration and
        // connectivity changes.
        this.registerReceiver(configReceiver, itf);
    }

    public final void checkForegroundApp(){
        UsageStatsManager usageStatsManager = (UsageStatsManager) this.getSystemService(Context.USAGE_STATS_SERVICE);
        long endTime = System.currentTimeMillis();
        // Looks back 2000 ms; events are read in order, so the last foreground move in the window
        // sets state.
        long beginTime = endTime - 2000;
        UsageEvents events = usageStatsManager.queryEvents(beginTime, endTime);

        while (events.hasNextEvent()) {
            // Each event gets a new Event object, which getNextEvent fills in.
            UsageEvents.Event event = new UsageEvents.Event();
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                state.packageName = event.getPackageName();
                state.className = event.getClassName(); //class name
                // For two particular activity classes the class name replaces the package name, so
                // app lists and per-app gestures match on that class; only the first also marks
                // the note activity as in front.
                if (event.getClassName().equals("com.boyue.note.view.activity.NoteDrawActivity"))
                {
                    state.packageName = state.className;

                    state.noteAppForeground = true;
                }
                else {
                    if (event.getClassName().equals("com.boyue.Tab4Activity"))
                    {
                        state.packageName = state.className;
                    }

                    state.noteAppForeground = false;
                }

                // Event 1 updates the app-list bit and event 3 the note bit for every enabled
                // edge.
                stateListener.onStateChanged(1,state);
                stateListener.onStateChanged(3,state);

                // Other subscribers receive the resulting package, class and note flag.
                EventBus.getDefault().post(new NamedValue(state.packageName,state.className, state.noteAppForeground));
            }
        }
    }

    public final void takeScreenshot() {
        // All overlays are removed, then the thread waits 500 ms before capture, so the edges are
        // not in the image. checkTask pauses meanwhile, so it doesn't restore them first.
        final String screenshotPath = App.getAppContext().getCacheDir().getAbsolutePath() + "/screenshot_cache.png";
        handler.removeCallbacks(checkTask);
        handler.postDelayed(checkTask, 2500);
        EdgeOverlayManager.removeAll(this);
        try {
            // The sleep blocks the calling thread; callers are BACKGROUND subscribers, so the main
            // thread keeps running.
            Thread.sleep(500);
            ScreenCapturer sc = new ScreenCapturer(this, Activity.RESULT_OK, screenshotData, new ScreenCapturer.OnCaptureListener() {
                @Override
                public void onCapture(Bitmap bitmap) {
                    try {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality value of 100 has no effect on the
                        // output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                        File oldfile = new File(screenshotPath);
                        // The old cache file is deleted first and then the stream writes a new one
                        // at the same path.
                        if (oldfile.exists()) {
                            //delete cache file
                            oldfile.delete();
                        }
                        FileOutputStream fos = new FileOutputStream(oldfile);
                        byte[] photoBytes = baos.toByteArray();
                        fos.write(photoBytes);
                        fos.close();
                    }  catch (Exception e) {
                        e.printStackTrace();
                        // On a write failure the bitmap is still recycled in finally, but
                        // ScreenShotActivity is not opened.
                        return;
                    } finally {
                        bitmap.recycle();
                    }
                    Intent newintent = new Intent(EdgeGestureMainService.this, ScreenShotActivity.class);
                    newintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // ScreenShotActivity receives the cached file path under the extra key
                    // "screenshot_png".
                    newintent.putExtra("screenshot_png", screenshotPath);
                    EdgeGestureMainService.this.startActivity(newintent);
                }
            });
            sc.startCapture(handler);

            // Edges are rebuilt with command 4 after 2.5 s, the same delay the rescheduled
            // checkTask waits.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new EdgeTrigger(4));
                }
            }, 2500);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * On each change the brightness is read back and written again through SystemHelper, only
     * while writing system settings is allowed.
     */
    private final ContentObserver brightnessObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            int brightness= SystemHelper.getScreenBrightness(EdgeGestureMainService.this);
            if (Settings.System.canWrite(EdgeGestureMainService.this)){
                SystemHelper.setScreenBrightness(EdgeGestureMainService.this,brightness);
            }
        }
    };

    private final ContentObserver accelerokeyObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
        }
    };

    public final void unregisterConfigReceiver() {
        this.unregisterReceiver(configReceiver);
    }

    /**
     * Replaces any earlier listener; onStartCommand sets a new one on every start.
     */
    public void setStateListener(StateListener listener) {
        stateListener=listener;
    }

}
