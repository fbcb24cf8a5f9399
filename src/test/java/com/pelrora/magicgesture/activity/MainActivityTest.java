/*
 * Drives a cold start under Robolectric, from the manifest's launch intent through the three tabs
 * and then the chain of pages behind the first-launch welcome screen. Each page is built from the
 * intent the previous page recorded, which shadowOf(...).getNextStartedActivity() returns. So
 * every step checks two things: which class was started, and that the started page can really be
 * set up. The steps share one method because each one needs the activity the step before it
 * produced.
 */
package com.pelrora.magicgesture.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrora.magicgesture.R;
import com.pelrora.magicgesture.application.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchShowsThreeTabsAndWelcomeLeadsToAboutAndCopyright() {
        // Started as Android does: the Application, then the launcher activity named in the manifest.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.pelrora.magicgesture");
        // Resolving the launcher intent through the package manager checks the manifest entry
        // itself, not only that MainActivity can be built.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible, so the fragments
        // and the tool bar exist before the asserts read them.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // A non-null store shows that the Application ran before the activity, as it does on a
        // device.
        assertNotNull(App.getBoxStore());

        // The bottom tool bar switches the three tabs.
        assertFalse(main.edgeFragment.isHidden());
        assertTrue(main.keyRemapFragment.isHidden());
        assertTrue(main.settingFragment.isHidden());
        main.bottomToolBar.item2Frame.performClick();
        // The fragment transaction from the click is queued on the main looper; without idling,
        // the hidden flags would still show the old tab.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.edgeFragment.isHidden());
        assertFalse(main.keyRemapFragment.isHidden());
        main.bottomToolBar.item3Frame.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.keyRemapFragment.isHidden());
        assertFalse(main.settingFragment.isHidden());

        // First launch: the welcome page, whose about button opens AbouActivity.
        Intent welcomeIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcomeIntent.getComponent().getClassName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, welcomeIntent).setup().get();
        // Only non-empty text is checked, so the welcome copy can change without breaking this
        // test.
        assertFalse(((TextView) welcome.findViewById(R.id.view_text)).getText().toString().isEmpty());
        welcome.findViewById(R.id.button_about).performClick();
        Intent aboutIntent = shadowOf(welcome).getNextStartedActivity();
        assertEquals(AbouActivity.class.getName(), aboutIntent.getComponent().getClassName());

        AbouActivity about = Robolectric.buildActivity(AbouActivity.class, aboutIntent).setup().get();
        // The version label must read exactly 1.0, so this assert has to change whenever the
        // version name does.
        assertEquals("1.0", ((TextView) about.findViewById(R.id.id_text_version)).getText().toString());
        RecyclerView rows = about.findViewById(R.id.id_recyclerView_about);
        // Row 0 is the first row the list laid out during setup; clicking it must start the
        // open-source page.
        rows.getChildAt(0).performClick();
        Intent copyrightIntent = shadowOf(about).getNextStartedActivity();
        assertEquals(OpenSourceActivity.class.getName(), copyrightIntent.getComponent().getClassName());

        OpenSourceActivity copyright = Robolectric.buildActivity(OpenSourceActivity.class, copyrightIntent).setup().get();
        RecyclerView cards = copyright.findViewById(R.id.listView_open_source);
        // Seven is the number of entries the open-source page lists, so adding or removing one
        // means changing this number.
        assertEquals(7, cards.getAdapter().getItemCount());
    }
}
