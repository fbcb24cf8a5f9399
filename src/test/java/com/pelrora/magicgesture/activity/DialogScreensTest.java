/*
 * Opens each dialog activity with a set of extras through a Robolectric activity controller,
 * checks that the extras reach the views, and presses the buttons to check the result code,
 * whether the activity finishes and what it starts on the way out. The simple dialog answers OK or
 * CANCELED, the request dialog starts the intent it was handed only on accept, the tips dialog
 * closes from its hide button, and the read-me dialog shows a raw resource as plain text.
 */
package com.pelrora.magicgesture.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrora.magicgesture.R;
import com.pelrora.magicgesture.model.Tips;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The dialog activities started with their extras (job 11).
 */
@RunWith(RobolectricTestRunner.class)
public class DialogScreensTest {

    /**
     * Copies the extras onto an explicit intent for the given class and runs the activity through
     * setup(), so it is created, started and resumed before the test reads its views.
     */
    private static <T extends Activity> T open(Class<T> type, Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtras(extras);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void dialogsShowTheirExtrasAndAnswer() {
        Intent simpleExtras = new Intent().putExtra("message", "Start?").putExtra("positiveText", "Yes");
        DialogSimpleActivity accepted = open(DialogSimpleActivity.class, simpleExtras);
        assertEquals("Start?", text(accepted.findViewById(R.id.read_me_message)));
        assertEquals("Yes", text(accepted.findViewById(R.id.accept)));
        accepted.findViewById(R.id.accept).performClick();
        assertTrue(accepted.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(accepted).getResultCode());
        // A fresh instance with the same extras is needed, since the first one has already
        // finished and holds the OK result.
        DialogSimpleActivity cancelled = open(DialogSimpleActivity.class, simpleExtras);
        cancelled.findViewById(R.id.cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());

        Intent settings = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        Intent requestExtras = new Intent().putExtra("message", "Needs access").putExtra("intent", settings);
        DialogRequestActivity request = open(DialogRequestActivity.class, requestExtras);
        ViewGroup container = request.findViewById(R.id.request_intent_container);
        // The message is expected as the first child of the request container, not in a fixed view
        // id.
        assertEquals("Needs access", text((TextView) container.getChildAt(0)));
        request.findViewById(R.id.accept).performClick();
        assertTrue(request.isFinishing());
        // getNextStartedActivity takes the intent off Robolectric's queue, and it must be the
        // settings intent passed in as the "intent" extra.
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(request).getNextStartedActivity().getAction());
        DialogRequestActivity declined = open(DialogRequestActivity.class, requestExtras);
        declined.findViewById(R.id.cancel).performClick();
        assertTrue(declined.isFinishing());
        // Cancel must finish the dialog without starting the passed intent, so the queue stays
        // empty.
        assertNull(shadowOf(declined).getNextStartedActivity());

        DialogTipsActivity tips = open(DialogTipsActivity.class, new Intent()
                .putExtra("tips", Tips.KeyRemapFragment.getValue()).putExtra("rawResId", R.raw.welcome));
        assertTrue(text(tips.findViewById(R.id.tips_info)).length() > 0);
        tips.findViewById(R.id.hide_tips).performClick();
        assertTrue(tips.isFinishing());

        DialogReadMeActivity readMe = open(DialogReadMeActivity.class, new Intent().putExtra("rawResId", R.raw.welcome));
        TextView page = (TextView) ((ViewGroup) readMe.findViewById(R.id.content_holder)).getChildAt(0);
        assertTrue(text(page).length() > 0);
        // No '<' may remain, so markup in the raw resource must be rendered rather than shown as
        // source.
        assertTrue(!text(page).contains("<"));
    }
}
