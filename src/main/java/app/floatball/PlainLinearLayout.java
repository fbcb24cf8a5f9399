/*
 * A LinearLayout with only the context constructor and no added behaviour.
 */
package app.floatball;

import android.content.Context;
import android.widget.LinearLayout;

public class PlainLinearLayout extends LinearLayout {
    public PlainLinearLayout(Context context) {
        super(context);
    }
}
