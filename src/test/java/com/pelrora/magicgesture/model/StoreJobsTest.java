/*
 * Exercises the ObjectBox-backed model classes through their static helpers, on the store
 * App.onCreate opens. Covered are gesture bindings by edge, gesture and app name; key remaps and
 * the bindings reached by key code and click type; edge settings and their defaults; per-edge app
 * lists; and swipe times. Each test writes through a create or save call and reads back through a
 * find call, so the matching rules of each pair are what is under test. The last test builds a
 * fresh store from SchemaFactory to show that writes persist and that ids keep growing.
 */
package com.pelrora.magicgesture.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.entity.ActionParameterFactory;
import app.entity.SchemaFactory;

import com.pelrora.magicgesture.application.App;

import java.util.Arrays;

import io.objectbox.BoxStore;
import io.objectbox.BoxStoreBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The data layer's jobs, on the store App.onCreate builds.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {

    @Test
    public void edgeGestureBindingIsSavedFoundReplacedAndReleased() {
        EdgePosition edge = EdgePosition.LEFT_TOP;
        EdgeGesture gesture = EdgeGesture.SWIPE_UP;
        // Two bindings share one edge and gesture. The empty name is the default for all apps and
        // "com.reader" is the entry for that one app, and the two coexist.
        ActionParameterFactory.createAppParameter(edge, "", gesture, "com.reader", "Reader");
        ActionParameterFactory.createSysParameter(edge, "com.reader", gesture, ActionSystem.BACK);
        // findParameter reads the empty-name slot and findParameterWithName a named one. Each
        // comes back as its own subclass, which the casts select.
        assertEquals("com.reader", ((ActionAppParameter) ActionParameterFactory.findParameter(edge, gesture)).packageName);
        assertEquals(ActionSystem.BACK, ((ActionSysParameter) ActionParameterFactory.findParameterWithName(edge, "com.reader", gesture)).action);

        // Each kind bound later replaces the one before it at the same slot.
        ActionParameterFactory.createKeyParameter(edge, "", gesture, ActionKey.PAGE_DOWN);
        assertEquals(ActionKey.PAGE_DOWN, ((ActionKeyParameter) ActionParameterFactory.findParameter(edge, gesture)).actionKey);
        ActionParameterFactory.createMotionParameter(edge, "", gesture, ActionMotion.SWIPE, 10, 20, 30, 40, 150);
        ActionMotionParameter motion = (ActionMotionParameter) ActionParameterFactory.findParameter(edge, gesture);
        // Coordinates come back as floats and the duration as a long, so the expected list uses
        // 10f and 150L for equals to match.
        assertEquals(Arrays.asList(ActionMotion.SWIPE, 10f, 20f, 30f, 40f, 150L),
                Arrays.asList(motion.motion, motion.sx, motion.sy, motion.ex, motion.ey, motion.time));
        ActionParameterFactory.createSysParameter(edge, "", gesture, ActionSystem.HOME);
        assertEquals(ActionSystem.HOME, ((ActionSysParameter) ActionParameterFactory.findParameter(edge, gesture)).action);
        // After the system binding took the slot, no app or motion row is left there; each
        // replacement deletes the older kinds.
        assertNull(ActionAppParameter.find(edge, "", gesture));
        assertNull(ActionMotionParameter.find(edge, "", gesture));

        // Releasing the default binding leaves the per-app binding for com.reader in place.
        ActionParameterFactory.releaseParameter(ActionParameterFactory.findParameter(edge, gesture));
        assertNull(ActionParameterFactory.findParameter(edge, gesture));
        assertEquals(ActionSystem.BACK, ((ActionSysParameter) ActionParameterFactory.findParameterWithName(edge, "com.reader", gesture)).action);
    }

    @Test
    public void keyRemapIsSavedFoundListedDeletedAndItsActionFoundByIds() {
        // Both the name and the key code serve as lookup keys.
        KeyRemapParameter.create("Volume up", 24);
        KeyRemapParameter.create("Page down", 93);
        assertEquals(24, KeyRemapParameter.findByName("Volume up").keyCode);
        assertEquals("Page down", KeyRemapParameter.findByKeyCode(93).name);
        assertEquals(2, KeyRemapParameter.loadAll().size());
        // The remap is deleted through the object a find returned.
        KeyRemapParameter.delete(KeyRemapParameter.findByKeyCode(24));
        assertNull(KeyRemapParameter.findByKeyCode(24));
        assertEquals("Page down", KeyRemapParameter.loadAll().get(0).name);

        // Bindings by ids take the key code as the first id and the click type's int value as the
        // second; an empty name applies to all apps.
        int doubleTap = KeyRemapParameter.ClickType.DOUBLE.getValue();
        ActionParameterFactory.createSysParameterByIds(93, doubleTap, "", ActionSystem.RECENT);
        // The name argument is the app in which the binding applies, separate from the package the
        // binding launches.
        ActionParameterFactory.createAppParameterByIds(93, doubleTap, "com.reader", "com.notes", "Notes");
        // The system binding under the empty name and the app binding under com.reader exist side
        // by side.
        assertEquals(ActionSystem.RECENT, ((ActionSysParameter) ActionParameterFactory.findParameterByIds(93, doubleTap)).action);
        assertEquals("com.notes", ((ActionAppParameter) ActionParameterFactory.findParameterByIdsAndName(93, doubleTap, "com.reader")).packageName);
        // Another click type on the same key finds nothing.
        assertNull(ActionParameterFactory.findParameterByIds(93, KeyRemapParameter.ClickType.SINGLE.getValue()));
    }

    @Test
    public void edgeParameterDefaultsChangesAndEnabledEdges() {
        EdgeParameter left = EdgeParameter.findOrCreate(EdgePosition.LEFT_TOP);
        // findOrCreate on an edge with no row returns these defaults: disabled, size 64, half the
        // height, fully opaque and no app list.
        assertEquals(Arrays.asList(EdgePosition.LEFT_TOP, false, 64, 0.5f, 1.0f, AppListType.INVAILD),
                Arrays.asList(left.edgePosition, left.enable, left.size, left.persentOfScreenHeight, left.alpha, left.appListType));
        left.enable = true;
        left.size = 80;
        left.alpha = 0.4f;
        left.hideWhenLandspace = true;
        // save writes back to the row findOrCreate made, so the later read gets the same id rather
        // than a second row.
        left.save();
        EdgeParameter ball = EdgeParameter.findOrCreate(EdgePosition.BALL);
        ball.enable = true;
        ball.save();

        EdgeParameter read = EdgeParameter.findOrCreate(EdgePosition.LEFT_TOP);
        assertEquals(Arrays.asList(left.id, true, 80, 0.4f, true),
                Arrays.asList(read.id, read.enable, read.size, read.alpha, read.hideWhenLandspace));
        // Only the two enabled edges are listed.
        assertEquals(Arrays.asList(EdgePosition.LEFT_TOP, EdgePosition.BALL), EdgeParameter.findEnabledPositions());
    }

    @Test
    public void appOnEdgeBlackListIsFoundThenRemoved() {
        AppListParameter.create(EdgePosition.RIGHT_TOP, AppListType.BLACK_LIST, "com.reader");
        // exists matches on all three keys, so the same app on another edge is not found.
        assertTrue(AppListParameter.exists(EdgePosition.RIGHT_TOP, AppListType.BLACK_LIST, "com.reader"));
        assertFalse(AppListParameter.exists(EdgePosition.LEFT_TOP, AppListType.BLACK_LIST, "com.reader"));
        AppListParameter.delete(AppListParameter.find(EdgePosition.RIGHT_TOP, AppListType.BLACK_LIST, "com.reader"));
        assertFalse(AppListParameter.exists(EdgePosition.RIGHT_TOP, AppListType.BLACK_LIST, "com.reader"));
    }

    @Test
    public void appListRowKeepsItsEdgeAndListType() {
        AppListParameter.create(EdgePosition.LEFT_BOTTOM, AppListType.BLACK_LIST, "com.reader");
        AppListParameter read = AppListParameter.find(EdgePosition.LEFT_BOTTOM, AppListType.BLACK_LIST, "com.reader");
        // Both enum fields read back as the same constants.
        assertEquals(Arrays.asList(EdgePosition.LEFT_BOTTOM, AppListType.BLACK_LIST), Arrays.asList(read.edgePosition, read.appListType));
    }

    @Test
    public void perAppAndGlobalSwipeTimesAreSavedAndFound() {
        // The global default is stored under the key Global_Swipe_Time, next to the package names.
        AppSwipeTimeParameter.create("Global_Swipe_Time", 300);
        AppSwipeTimeParameter app = AppSwipeTimeParameter.create("com.reader", 250);
        // Changing the returned object and saving it updates the row that create made.
        app.time = 125;
        app.save();
        assertEquals(300, AppSwipeTimeParameter.find("Global_Swipe_Time").time);
        assertEquals(125, AppSwipeTimeParameter.find("com.reader").time);
        // An app with no row gets null, not the global value.
        assertNull(AppSwipeTimeParameter.find("com.notes"));
    }

    @Test
    public void dataWrittenBeforeARestartIsFoundAfterIt() {
        EdgeParameter edge = EdgeParameter.findOrCreate(EdgePosition.BOTTOM_LEFT);
        edge.enable = true;
        edge.save();
        ActionParameterFactory.createKeyParameter(EdgePosition.BOTTOM_LEFT, "", EdgeGesture.CLICK, ActionKey.MENU);
        KeyRemapParameter menu = KeyRemapParameter.create("Menu", 82);

        BoxStore before = App.getBoxStore();
        // Builds a second store from the same model and context and installs it in App.boxStore,
        // as a restart would.
        BoxStoreBuilder builder = SchemaFactory.buildModel();
        builder.androidContext(App.getAppContext());
        App.boxStore = builder.build();
        // assertNotSame confirms that the store the app hands out has changed before the reads
        // below.
        assertNotSame(before, App.getBoxStore());

        assertTrue(EdgeParameter.findOrCreate(EdgePosition.BOTTOM_LEFT).enable);
        assertEquals(ActionKey.MENU, ((ActionKeyParameter) ActionParameterFactory.findParameter(EdgePosition.BOTTOM_LEFT, EdgeGesture.CLICK)).actionKey);
        assertEquals(82, KeyRemapParameter.findByName("Menu").keyCode);
        // Fresh ids after the restart do not reuse those already given.
        assertTrue(KeyRemapParameter.create("Back", 4).id > menu.id);
        // Menu and Back: the row from before the restart plus the new one.
        assertEquals(2, KeyRemapParameter.loadAll().size());
    }
}
