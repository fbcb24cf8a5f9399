/*
 * Shows a full-screen overlay that starts black, turns white after two thirds of the configured
 * refresh time, and is removed when that time ends, which also clears the showing flag.
 */
package app.floatball;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import app.edge.EdgeOverlayManager;
import com.pelrora.magicgesture.R;
import app.util.SystemHelper;
import app.util.UserSettings;

public class LoadingOverlay extends LinearLayout {

    public Context context;

    public LinearLayout contentLayout;

    public Handler handler = new Handler();

    public boolean showing;

    public Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            EdgeOverlayManager.removeViewSafely(context, contentLayout);
            showing = false;
        }
    };

    public Runnable resetBackgroundTask = new Runnable() {
        @Override
        public void run() {
            contentLayout.setBackgroundColor(Color.WHITE);
        }
    };

    public LoadingOverlay(Context context) {
        super(context);
        // The posted task runs after the constructor returns, so context and contentLayout are
        // already assigned by then. For example, a refresh time of 300 turns the background white
        // at 200 and removes the overlay at 300.
        handler.post(new Runnable() {
            @Override
            public void run() {
                contentLayout.setBackgroundColor(Color.BLACK);
                Rect rect = new Rect(0, 0, SystemHelper.getDisplayWidth(LoadingOverlay.this.context), SystemHelper.getScreenHeightWithNavBar(LoadingOverlay.this.context));
                EdgeOverlayManager.addRectView(LoadingOverlay.this.context, rect, contentLayout);
                handler.postDelayed(resetBackgroundTask, UserSettings.getRefreshTime() * 2 / 3);
                handler.postDelayed(hideTask, UserSettings.getRefreshTime());
                showing = true;
            }
        });
        this.context = context;
        inflateLayout();
    }

    public final void inflateLayout() {
        LoadingOverlay.inflate(getContext(), R.layout.layout_loading, this);
        LayoutInflater inflater = LayoutInflater.from(context);
        // This is a second, unattached copy of the layout. It, not the LoadingOverlay itself, is
        // the view added to and removed from the overlay.
        contentLayout = (LinearLayout) inflater.inflate(R.layout.layout_loading, this, false);
    }
}
