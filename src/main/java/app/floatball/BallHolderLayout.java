/*
 * A FrameLayout subclass that adds no behavior of its own.
 */
package app.floatball;

import android.content.Context;
import android.widget.FrameLayout;

public class BallHolderLayout extends FrameLayout{

    public BallHolderLayout(Context context) {
        super(context);
    }
}
