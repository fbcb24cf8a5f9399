/*
 * Registers itself as its own gesture listener and republishes each recognized gesture on the
 * default EventBus as an EdgeKey tagged with its edge position.
 */
package app.floatball;

import android.content.Context;

import app.entity.EdgeKey;

import org.greenrobot.eventbus.EventBus;

import com.pelrora.magicgesture.model.EdgeGesture;
import com.pelrora.magicgesture.model.EdgePosition;

public class EdgeGestureLayout extends EdgeBallLayout implements EdgeBallLayout.GestureListener {
    public EdgePosition position;

    public EdgeGestureLayout(Context context, EdgePosition position) {
        super(context, position);
        // Registered in the constructor, before any other listener, so it is the one that receives
        // gestures.
        setOnGestureListener(this);
        this.position = position;
    }

    @Override
    public void onGesture(EdgeGesture gesure) {
        EventBus.getDefault().post(new EdgeKey(position, gesure));
    }

}
