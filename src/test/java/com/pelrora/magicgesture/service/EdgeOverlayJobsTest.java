/*
 * Runs EdgeGestureMainService under Robolectric and checks what it adds to the window manager: the
 * edge strips and the floating ball, their positions and sizes, and when they hide and reappear.
 * Each test saves EdgeParameter rows first and then starts the service with start(). It drives the
 * service with EdgeTrigger events on EventBus, configuration broadcasts, usage events and direct
 * calls, and reads the result from the shadow window manager's views. The main looper only moves
 * when idle() is called, so every delay the service schedules runs when a test lets that much time
 * pass.
 */
package com.pelrora.magicgesture.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import app.edge.EdgeOverlayManager;
import app.entity.ActionCodeHolder;
import app.entity.LikebookNoteEvent;

import app.entity.EdgeTrigger;
import app.floatball.EdgeGestureLayout;

import com.pelrora.magicgesture.model.AppListParameter;
import com.pelrora.magicgesture.model.AppListType;
import com.pelrora.magicgesture.model.EdgeParameter;
import com.pelrora.magicgesture.model.EdgePosition;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The main service's overlays (default display 320 x 470 px at 1 px per dp): the edges and the
 * ball it adds, the edge settings' triggers, and the hide rules.
 */
@RunWith(RobolectricTestRunner.class)
public class EdgeOverlayJobsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Kept so that stop() can destroy the service after each test; it stays null when a test never
     * starts one.
     */
    private ServiceController<EdgeGestureMainService> main;

    @After
    public void stop() {
        // The null check covers tests that never call start().
        if (main != null) main.destroy();
    }

    @Test
    public void startAddsEnabledEdgesAndBallWhereTheirParametersSayAndFollowsEdgeSettings() {
        // Each edge is enabled and saved before the service starts, so that start adds all of
        // them.
        edge(EdgePosition.LEFT_TOP, 20, 0.5f, 0, 0);
        edge(EdgePosition.RIGHT_BOTTOM, 30, 0.4f, 5, 6);
        EdgeParameter ball = edge(EdgePosition.BALL, 48, 0.5f, 0, 0);
        // The ball is placed by two screen fractions: this one for width, and the length field for
        // height.
        ball.persentOfScreenWidth = 0.25f;
        ball.save();
        start();
        // In the foreground, with the screen-refresh overlay: full screen, black, gone after 500 ms.
        assertNotEquals(0, shadowOf(main.get()).getLastForegroundNotificationId());
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel(
                shadowOf(main.get()).getLastForegroundNotification().getChannelId()));
        // The loading window is the only plain LinearLayout the service adds; see loadingWindow().
        View loading = loadingWindow();
        assertEquals(Color.BLACK, ((ColorDrawable) loading.getBackground()).getColor());
        // 320 x 470 is the whole default screen at 1 px per dp.
        assertEquals(Arrays.asList(320, 470), Arrays.asList(loading.getLayoutParams().width, loading.getLayoutParams().height));
        // After 500 ms of looper time, the service has removed it.
        idle(500);
        assertNull(loadingWindow());
        // Left top: the middle half of the upper band; right bottom: shifted by half the band, so
        // clamped to the screen's bottom, 6 px in from the right edge; the ball at its fractions.
        assertEquals(Arrays.asList(0, 59, 20, 116), window(EdgePosition.LEFT_TOP));
        // Right bottom: x = 320 - 30 - 6 = 284, with the inset of 6 from the right edge. Its
        // height is 0.4 x 235 = 94, and the shift pushes y to the limit 470 - 94 = 376.
        assertEquals(Arrays.asList(284, 376, 30, 94), window(EdgePosition.RIGHT_BOTTOM));
        // Ball: x = 0.25 x 320 = 80, y = 0.5 x 470 = 235, and a square of side 48.
        assertEquals(Arrays.asList(80, 235, 48, 48), window(EdgePosition.BALL));
        // An edge that was never enabled gets no window.
        assertNull(window(EdgePosition.LEFT_BOTTOM));

        // What the edge settings save, then post.
        edge(EdgePosition.RIGHT_BOTTOM, 30, 0.4f, 5, 0);
        // Code 3 makes the service reread the saved row and update the existing window; with inset
        // 0 the strip moves to x = 320 - 30 = 290.
        EventBus.getDefault().post(new EdgeTrigger(3, EdgePosition.RIGHT_BOTTOM));
        ball.size = 64;
        ball.save();
        // The same code on the ball resizes it to 64 without moving it.
        EventBus.getDefault().post(new EdgeTrigger(3, EdgePosition.BALL));
        assertEquals(Arrays.asList(290, 376, 30, 94), window(EdgePosition.RIGHT_BOTTOM));
        assertEquals(Arrays.asList(80, 235, 64, 64), window(EdgePosition.BALL));
        edge(EdgePosition.LEFT_BOTTOM, 20, 0.5f, 0, 0);
        // Code 1 adds a newly enabled edge. The lower band starts at 235, so its y is 235 + 59 =
        // 294.
        EventBus.getDefault().post(new EdgeTrigger(1, EdgePosition.LEFT_BOTTOM));
        assertEquals(Arrays.asList(0, 294, 20, 116), window(EdgePosition.LEFT_BOTTOM));
        EdgeParameter rightBottom = EdgeParameter.findOrCreate(EdgePosition.RIGHT_BOTTOM);
        rightBottom.enable = false;
        rightBottom.save();
        // Code 2 removes the edge; the check follows 1000 ms of looper time, which covers any
        // delay the service uses.
        EventBus.getDefault().post(new EdgeTrigger(2, EdgePosition.RIGHT_BOTTOM));
        idle(1000);
        assertNull(window(EdgePosition.RIGHT_BOTTOM));

        // Code 5, with no position, takes down every edge and the ball. Code 4 brings back all
        // three: left top, left bottom and the ball.
        EventBus.getDefault().post(new EdgeTrigger(5));
        assertEquals(0, edgeWindows().size());
        EventBus.getDefault().post(new EdgeTrigger(4));
        assertEquals(3, edgeWindows().size());
        // The ball comes back at the size it had last, 64.
        assertEquals(Arrays.asList(80, 235, 64, 64), window(EdgePosition.BALL));
    }

    @Test
    public void edgesHideForKeyboardLandscapeAndBlackListedAppAndComeBack() {
        // Three edges, one hide rule each: soft keyboard, landscape, and a black list holding
        // com.reader.
        EdgeParameter keyboard = edge(EdgePosition.LEFT_TOP, 20, 0.5f, 0, 0);
        keyboard.hideWhenSoftKeyBoardShow = true;
        keyboard.save();
        EdgeParameter landscape = edge(EdgePosition.LEFT_BOTTOM, 20, 0.5f, 0, 0);
        landscape.hideWhenLandspace = true;
        landscape.save();
        EdgeParameter listed = edge(EdgePosition.RIGHT_TOP, 20, 0.5f, 0, 0);
        listed.appListType = AppListType.BLACK_LIST;
        listed.save();
        AppListParameter.create(EdgePosition.RIGHT_TOP, AppListType.BLACK_LIST, "com.reader");
        EdgeGestureMainService svc = start();
        assertEquals(3, edgeWindows().size());

        keyboardShown(svc, true);
        // Only the edge with the keyboard rule is gone. shownEdges sorts by enum order, so the
        // expected list does not depend on window order.
        assertEquals(Arrays.asList(EdgePosition.LEFT_BOTTOM, EdgePosition.RIGHT_TOP), shownEdges());
        idle(400); // the service's own poll finds the keyboard down again
        assertEquals(3, edgeWindows().size());

        // Landscape hides only the edge that has that rule.
        rotate("+land");
        assertEquals(Arrays.asList(EdgePosition.LEFT_TOP, EdgePosition.RIGHT_TOP), shownEdges());
        // Still two after 400 ms: the keyboard poll does not bring back an edge that is hidden for
        // landscape.
        idle(400);
        assertEquals(2, edgeWindows().size());
        rotate("+port");
        assertEquals(3, edgeWindows().size());

        // While com.reader is in front, only the black-listed edge goes; another app in front
        // brings it back.
        foreground("com.reader");
        assertEquals(Arrays.asList(EdgePosition.LEFT_TOP, EdgePosition.LEFT_BOTTOM), shownEdges());
        foreground("com.notes");
        assertEquals(3, edgeWindows().size());
    }

    @Test
    public void anEdgeHiddenForTwoReasonsStaysHiddenUntilBothEnd() {
        EdgeParameter both = edge(EdgePosition.LEFT_TOP, 20, 0.5f, 0, 0);
        both.hideWhenSoftKeyBoardShow = true;
        both.hideWhenLandspace = true;
        both.save();
        EdgeGestureMainService svc = start();
        keyboardShown(svc, true);
        rotate("+land");
        // The keyboard is reported down while landscape still holds, so the edge must stay hidden.
        keyboardShown(svc, false);
        idle(400);
        assertEquals(0, edgeWindows().size());
        // The edge returns only once the last reason has ended.
        rotate("+port");
        assertEquals(Arrays.asList(EdgePosition.LEFT_TOP), shownEdges());
    }

    @Test
    public void edgesStayDownForTheScreenshotKeysThreeSecondsAndForTheNoteAppUntilAnotherAppComesUp() {
        EdgeParameter note = edge(EdgePosition.LEFT_TOP, 20, 0.5f, 0, 0);
        note.hideWhenNoteApp = true;
        note.save();
        EdgeGestureMainService svc = start();
        // Key code 120 sent through the key message starts a three-second hide: the edge is still
        // hidden at 2900 ms and back at 3000.
        svc.OnSendKeyMessage(new ActionCodeHolder(120));
        idle(2900);
        assertEquals(0, edgeWindows().size());
        idle(100);
        assertEquals(1, edgeWindows().size());

        // The note-app event hides edges that set hideWhenNoteApp. Waiting 3000 ms does not bring
        // them back; another app coming to the front does.
        svc.OnBoyueNoteStartMessage(new LikebookNoteEvent());
        idle(3000);
        assertEquals(0, edgeWindows().size());
        foreground("com.reader");
        assertEquals(1, edgeWindows().size());
    }

    @Test
    public void anEdgeRecordedWithoutOverlayPermissionIsUpdatedAndRemovedOnceItIsGranted() {
        edge(EdgePosition.LEFT_TOP, 20, 0.5f, 0, 0);
        ShadowSettings.setCanDrawOverlays(false);
        // Shown while permission is denied, so the edge is recorded without a window. After the
        // grant, update and remove must work on that record and leave it not shown.
        EdgeOverlayManager.showEdge(app, EdgePosition.LEFT_TOP);
        ShadowSettings.setCanDrawOverlays(true);
        EdgeOverlayManager.updateEdge(app, EdgePosition.LEFT_TOP);
        EdgeOverlayManager.removeEdge(app, EdgePosition.LEFT_TOP);
        assertFalse(EdgeOverlayManager.isShown(EdgePosition.LEFT_TOP));
    }

    /**
     * Enables and saves an edge. shift goes into offsetOfHor and inset into offsetOfVer; in the
     * checks above, shift moved the strip along its edge and inset moved it away from the screen
     * side. Returns the row for further changes.
     */
    private EdgeParameter edge(EdgePosition position, int size, float length, int shift, int inset) {
        EdgeParameter p = EdgeParameter.findOrCreate(position);
        p.enable = true;
        p.size = size;
        p.persentOfScreenHeight = length;
        p.offsetOfHor = shift;
        p.offsetOfVer = inset;
        p.save();
        return p;
    }

    private EdgeGestureMainService start() {
        // The device always has a default input method; Robolectric leaves it unset.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, "com.example.ime/.Ime");
        ShadowSettings.setCanDrawOverlays(true);
        // startCommand(0, 1) passes no flags and start id 1. idle(0) then runs whatever onCreate
        // and onStartCommand posted, so the windows exist when this returns.
        main = Robolectric.buildService(EdgeGestureMainService.class).create().startCommand(0, 1);
        idle(0);
        return main.get();
    }

    private static void idle(long ms) {
        // idleFor moves the main looper's clock forward and runs every task due by then, so the
        // service's delays pass in test time, not wall time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // The keyboard height comes from a hidden method Robolectric lacks: report it as the poll would.
    private static void keyboardShown(EdgeGestureMainService svc, boolean shown) {
        svc.state.softKeyboardShown = shown;
        svc.stateListener.onStateChanged(0, svc.state);
    }

    private void rotate(String qualifiers) {
        // The qualifiers change the configuration the service reads. The configuration-change
        // broadcast then prompts it to re-evaluate, and idle(0) runs that work.
        RuntimeEnvironment.setQualifiers(qualifiers);
        app.sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
        idle(0);
    }

    private void foreground(String pkg) {
        ShadowUsageStatsManager usage = shadowOf(app.getSystemService(UsageStatsManager.class));
        // The event is stamped just before now, and idle(1000) gives the service's periodic usage
        // check time to see it.
        usage.addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage(pkg).setClass(pkg + ".Main")
                .setTimeStamp(System.currentTimeMillis() - 1).setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build());
        idle(1000);
    }

    private List<EdgeGestureLayout> edgeWindows() {
        WindowManager wm = (WindowManager) main.get().getSystemService(Context.WINDOW_SERVICE);
        List<EdgeGestureLayout> edges = new ArrayList<>();
        // Only EdgeGestureLayout views count, so the loading window and any other overlay are
        // skipped.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v instanceof EdgeGestureLayout) edges.add((EdgeGestureLayout) v);
        }
        return edges;
    }

    private View loadingWindow() {
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews()) {
            // An exact class test, so views that merely extend LinearLayout do not match.
            if (v.getClass() == LinearLayout.class) return v;
        }
        return null;
    }

    private List<EdgePosition> shownEdges() {
        List<EdgePosition> shown = new ArrayList<>();
        for (EdgeGestureLayout edge : edgeWindows()) shown.add(edge.position);
        // A null comparator sorts by the enum's natural order, so results do not depend on the
        // order windows were added.
        shown.sort(null);
        return shown;
    }

    private List<Integer> window(EdgePosition position) {
        for (EdgeGestureLayout edge : edgeWindows()) {
            if (edge.position == position) {
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) edge.getLayoutParams();
                // The order is x, y, width, height, as the asserts expect; the method returns null
                // when that edge has no window.
                return Arrays.asList(lp.x, lp.y, lp.width, lp.height);
            }
        }
        return null;
    }
}
