/*
 * Immutable pair of a result code and its Intent, as an activity result delivers them; the
 * no-argument constructor delegates to the two-argument one.
 */
package app.entity;

import android.app.Activity;
import android.content.Intent;

/**
 * Result of the screen-capture request. The no-argument form carries RESULT_CANCELED and no data,
 * so its receiver asks for a grant first.
 */
public class ActivityResult {
    public final int resultCode;
    public final Intent data;

    public ActivityResult() {
        this(Activity.RESULT_CANCELED, null);
    }

    public ActivityResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }
}
