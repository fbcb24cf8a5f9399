/*
 * Turns touches on an edge strip or on the floating ball into gestures, tracking each touch
 * sequence through the modes NONE, DOWN, SCROLL and LONG_PRESS. ACTION_DOWN arms a long-press
 * timer. Moving past the touch slop switches to SCROLL and arms a held-swipe timer instead.
 * Release cancels the pending timers and, depending on the mode, posts a click, reports a quick
 * swipe, or saves the ball's dragged position. For the ball, the layout also stacks a dot under a
 * ring and shifts the dot toward the swipe direction as visual feedback.
 */
package app.floatball;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.bilibili.magicasakura.widgets.TintFrameLayout;
import com.pelrora.magicgesture.R;
import com.pelrora.magicgesture.model.EdgeGesture;
import com.pelrora.magicgesture.model.EdgeParameter;
import com.pelrora.magicgesture.model.EdgePosition;

import app.edge.EdgeOverlayManager;
import app.util.SystemHelper;
import app.util.UserSettings;

import java.util.ArrayList;
import java.util.List;

public class EdgeBallLayout extends TintFrameLayout implements View.OnTouchListener {


    public Context context;
    public EdgePosition position;

    /**
     * Set on each ACTION_DOWN to the user's long-click time plus 150 ms. On release it is the
     * cutoff for clicks and quick swipes, and scaled by 1.2 it is the delay before a held swipe is
     * reported.
     */
    public int longPressTimeout;
    /**
     * Platform touch slop in pixels. Movement beyond it starts a scroll, and travel beyond twice
     * this value is needed for a swipe direction.
     */
    public float touchSlop;
    /**
     * How far the dot shifts from the ring during a swipe. It stays 0 until updatePadding() runs
     * for the ball.
     */
    public int ballPadding;

    /**
     * Window params of this overlay, fetched on each ball ACTION_DOWN. The drag on ACTION_MOVE and
     * the position save on release both depend on them.
     */
    public WindowManager.LayoutParams layoutParams;
    public List<GestureListener> gestureListeners = new ArrayList<>();

    /**
     * Created only for the BALL position and null for edge strips; every use in this class sits
     * behind a BALL position check.
     */
    public RingIndicatorView ringView;
    public DotView dotView;

    public WindowManager windowManager;


    /**
     * State of the current touch sequence, shared between onTouch and the three runnables.
     */
    public TouchTracker touchState;

    public EdgeBallLayout(Context context, EdgePosition position) {
        super(context);

        this.context = context;
        this.windowManager = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);


        // The ring is added after the dot, so it draws on top of it. The dot stays invisible until
        // a swipe shows it.
        if(position == EdgePosition.BALL) {
            dotView = new DotView(this.context);
            ringView = new RingIndicatorView(this.context);
            addView(dotView);
            addView(ringView);
            ringView.setVisibility(View.VISIBLE);
            dotView.setVisibility(View.INVISIBLE);
        }

        ViewConfiguration conf = ViewConfiguration.get(getContext());
        touchSlop = conf.getScaledTouchSlop();

        this.position = position;
        // Edge positions get a side-specific background. BALL falls to the default case, which
        // leaves the background unchanged.
        updateBackground(position, false);

        // Taps and long presses are detected by onTouch and the runnables, so the view's own click
        // and long-click handling is turned off.
        setClickable(false);
        setLongClickable(false);
        setOnTouchListener(this);

        touchState = new TouchTracker();
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {


        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN : {

                // Tracking and the long-press timer start only when no mode is active.
                if (touchState.mode == TouchMode.NONE) {
                    touchState.mode = TouchMode.DOWN;

                    // Example: a long-click time of 500 ms gives a 650 ms timeout.
                    // longPressRunnable then fires unless a release or a move past the slop
                    // cancels it first.
                    longPressTimeout = UserSettings.getLongClickTime() + 150;

                    postDelayed(longPressRunnable, longPressTimeout);

                    touchState.downPoint.x = event.getX();
                    touchState.downPoint.y = event.getY();

                    touchState.lastPoint.x = event.getX();
                    touchState.lastPoint.y = event.getY();

                    // Wall-clock time of the press. Release compares against it to tell taps and
                    // quick swipes apart from slow ones.
                    touchState.downTime = System.currentTimeMillis();


                    if (position == EdgePosition.BALL) {
                        EdgeParameter edgeParam = EdgeParameter.findOrCreate(position);
                        // Fetched here because both the drag on ACTION_MOVE and the save on
                        // release write to these params.
                        layoutParams = EdgeOverlayManager.getLayoutParams(this);


                        // Snaps the dot back onto the ring before any swipe offset is applied.
                        if(edgeParam.animation){
                            dotView.setX(ringView.getX());
                            dotView.setY(ringView.getY());
                        }


                    }
                }
                return false;
            }

            case MotionEvent.ACTION_UP:

            case MotionEvent.ACTION_CANCEL: {

                long upTime = System.currentTimeMillis();
                // Elapsed press time in ms. abs makes the order of the subtraction irrelevant.
                long dt = Math.abs(touchState.downTime - upTime);

                // Drops any long-press, held-swipe or click callback still pending from this
                // sequence, so none fires after the finger lifts.
                removeCallbacks(longPressRunnable);
                removeCallbacks(scrollRunnable);
                removeCallbacks(clickRunnable);


                EdgeParameter edgeParam = EdgeParameter.findOrCreate(position);




                // Shows the offset dot, then 20 ms later moves it back onto the ring and hides it,
                // giving a brief trace of the swipe direction.
                if(edgeParam.animation && position == EdgePosition.BALL) {


                    dotView.setVisibility(View.VISIBLE);
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getDotView(EdgeBallLayout.this).setX(getRingView(EdgeBallLayout.this).getX());
                            getDotView(EdgeBallLayout.this).setY(getRingView(EdgeBallLayout.this).getY());
                            getDotView(EdgeBallLayout.this).setVisibility(View.INVISIBLE);
                        }
                    },20);
                }

                switch (touchState.mode) {
                    case DOWN:
                        float dx = Math.abs(event.getX() - touchState.downPoint.x);
                        float dy = Math.abs(event.getY() - touchState.downPoint.y);
                        // Still in DOWN means no move crossed the slop. A release after more than
                        // 5 ms and before the timeout is a click, e.g. 120 ms against 650 ms. Past
                        // the timeout, longPressRunnable has already acted, so no click is posted.
                        if (dx < touchSlop && dy < touchSlop) {
                            if (dt > 5 && dt < longPressTimeout) {
                                // Posted rather than called, so listeners get the click after this
                                // touch callback returns.
                                post(clickRunnable);
                                touchState.mode = TouchMode.NONE;
                            }
                        } else {
                            touchState.mode = TouchMode.NONE;
                        }
                        break;
                    case SINGLE_TAP:
                        if (dt < longPressTimeout) {
                            touchState.mode = TouchMode.NONE;
                        }
                        return false;
                    // Only the ball ever enters LONG_PRESS. Release stores the window position as
                    // fractions of the screen, e.g. x = 540 on a 1080 px wide display saves 0.5.
                    case LONG_PRESS:
                        if (position == EdgePosition.BALL) {
                            float screenWidth = SystemHelper.getDisplayWidth(context);
                            float screenHeight = SystemHelper.getScreenHeightWithNavBar(context);
                            edgeParam.persentOfScreenWidth = layoutParams.x / screenWidth;
                            edgeParam.persentOfScreenHeight = layoutParams.y / screenHeight;
                            edgeParam.save();
                        }
                        break;
                    case SCROLL:
                        // A swipe is reported here only when the release comes before the
                        // long-press timeout. A slower release gets no quick swipe; a held swipe
                        // comes only from scrollRunnable.
                        if (dt < longPressTimeout) {
                            EdgeGesture gesure = EdgeGesture.INVAILD;
                            dx = event.getX() - touchState.downPoint.x;
                            dy = event.getY() - touchState.downPoint.y;

                            // The dominant axis picks the direction, and the travel along it must
                            // exceed twice the slop. With a 16 px slop, dx = 40 and dy = 10 give
                            // SWIPE_RIGHT, while dx = 25 gives nothing.
                            if (Math.abs(dx) > Math.abs(dy)) {
                                if (dx > touchSlop * 2) {
                                    gesure = EdgeGesture.SWIPE_RIGHT;
                                } else if (dx < -(touchSlop * 2)) {
                                    gesure = EdgeGesture.SWIPE_LEFT;
                                }
                            } else {
                                if (dy > touchSlop * 2) {
                                    gesure = EdgeGesture.SWIPE_DOWN;
                                } else if (dy < -(touchSlop * 2)) {
                                    gesure = EdgeGesture.SWIPE_UP;
                                }
                            }

                            if (gesure != EdgeGesture.INVAILD) {
                                onGesture(gesure);
                            }
                        }
                        break;
                }

                // Resets the tracker so the next DOWN can start a new sequence.
                touchState.mode = TouchMode.NONE;
                return false;
            }

            case MotionEvent.ACTION_MOVE: {


                if (touchState.mode == TouchMode.LONG_PRESS) {
                    // Dragging the ball after a long press moves the overlay window.
                    if (position == EdgePosition.BALL) {
                        // Centers the window on the finger by subtracting half the window size
                        // from the raw screen coordinates. For example, rawX 500 with a 100 px
                        // wide window gives x = 450.
                        layoutParams.x = (int) (event.getRawX() - layoutParams.width / 2);
                        layoutParams.y = (int) (event.getRawY() - layoutParams.height / 2);
                        windowManager.updateViewLayout(this, layoutParams);

                        // Cleared again so a drag never also reports a held swipe.
                        removeCallbacks(longPressRunnable);
                        removeCallbacks(scrollRunnable);
                    }
                    return false;
                }


                // Distances are measured from the DOWN point rather than from the previous move,
                // so slow movement still adds up past the slop.
                float dx2 = Math.abs(event.getX() - touchState.downPoint.x);
                float dy2 = Math.abs(event.getY() - touchState.downPoint.y);
                float trueDx = event.getX() - touchState.downPoint.x;
                float trueDy = event.getY() - touchState.downPoint.y;

                if (dx2 > touchSlop || dy2 > touchSlop) {

                    // The dot jumps by ballPadding along the dominant axis toward the finger. For
                    // example, a mostly rightward move places it ballPadding px right of the ring.
                    if(position == EdgePosition.BALL && EdgeParameter.findOrCreate(position).animation) {
                        dotView.setVisibility(View.VISIBLE);
                        if (dx2 > dy2) {

                            if(trueDx > 0) {
                                dotView.setX(ringView.getX() + ballPadding);
                                dotView.setY(ringView.getY());
                            }else{
                                dotView.setX(ringView.getX() - ballPadding);
                                dotView.setY(ringView.getY());
                            }

                        } else {
                            if(trueDy > 0) {
                                dotView.setX(ringView.getX());
                                dotView.setY(ringView.getY() + ballPadding);
                            }else{
                                dotView.setX(ringView.getX());
                                dotView.setY(ringView.getY() - ballPadding);
                            }
                        }
                    }

                    // lastPoint is updated only once the finger is past the slop. scrollRunnable
                    // reads it to choose the held-swipe direction.
                    touchState.lastPoint.x = event.getX();
                    touchState.lastPoint.y = event.getY();

                    // The first move past the slop replaces the long-press timer with a held-swipe
                    // timer, and later moves keep that deadline. With a 650 ms timeout,
                    // scrollRunnable fires 780 ms after the scroll began.
                    if (touchState.mode != TouchMode.SCROLL) {
                        touchState.mode = TouchMode.SCROLL;

                        removeCallbacks(longPressRunnable);
                        removeCallbacks(scrollRunnable);
                        postDelayed(scrollRunnable, (int) (longPressTimeout * 1.2f));
                    }


                }

                return false;
            }
        }

        return false;


    }



    /**
     * Each call appends another listener; none is replaced.
     */
    public void setOnGestureListener(GestureListener listener){
        gestureListeners.add(listener);
    }

    // Only the first registered listener receives the gesture.
    private void onGesture(EdgeGesture gesure){
        for(GestureListener listener : gestureListeners){
            listener.onGesture(gesure);
            break;
        }
    }


    /**
     * Fires longPressTimeout ms after DOWN unless cancelled. The ball switches into drag mode with
     * haptic feedback. Edge strips instead emit LONG_CLICK and stay in DOWN, so their later
     * release is past the timeout and posts no click.
     */
    public Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {

            if (getPosition(EdgeBallLayout.this) == EdgePosition.BALL) {
                getTouchState(EdgeBallLayout.this).mode = TouchMode.LONG_PRESS;
                SystemHelper.vibrateFeedback(EdgeBallLayout.getHostContext(EdgeBallLayout.this));
            } else {
                dispatchGesture(EdgeBallLayout.this, EdgeGesture.LONG_CLICK);
            }

        }
    };
    public Runnable clickRunnable = new Runnable() {
        @Override
        public void run() {
            dispatchGesture(EdgeBallLayout.this, EdgeGesture.CLICK);

        }
    };
    /**
     * Reports a held swipe only if the sequence is still scrolling when the timer fires. It uses
     * the last point past the slop and the same axis and twice-slop rules as a quick swipe on
     * release.
     */
    public Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {

            if (getTouchState(EdgeBallLayout.this).mode == TouchMode.SCROLL) {
                EdgeGesture gesure = EdgeGesture.INVAILD;
                float dx = getTouchState(EdgeBallLayout.this).lastPoint.x - getTouchState(EdgeBallLayout.this).downPoint.x;
                float dy = getTouchState(EdgeBallLayout.this).lastPoint.y - getTouchState(EdgeBallLayout.this).downPoint.y;

                if (Math.abs(dx) > Math.abs(dy)) {
                    if (dx > getTouchSlop(EdgeBallLayout.this) * 2) {
                        gesure = EdgeGesture.SWIPE_RIGHT_HOLD;
                    } else if (dx < -(getTouchSlop(EdgeBallLayout.this) * 2)) {
                        gesure = EdgeGesture.SWIPE_LEFT_HOLD;
                    }
                } else {
                    if (dy > getTouchSlop(EdgeBallLayout.this) * 2) {
                        gesure = EdgeGesture.SWIPE_DOWN_HOLD;
                    } else if (dy < -(getTouchSlop(EdgeBallLayout.this) * 2)) {
                        gesure = EdgeGesture.SWIPE_UP_HOLD;
                    }
                }

                if (gesure != EdgeGesture.INVAILD) {
                    dispatchGesture(EdgeBallLayout.this, gesure);
                }

            }

        }
    };


    /**
     * These static accessors give the anonymous runnables an explicit reference to this instance's
     * members.
     */
    public static void dispatchGesture(EdgeBallLayout target, EdgeGesture edgeGesture) {
        target.onGesture(edgeGesture);
    }

    public static RingIndicatorView getRingView(EdgeBallLayout target) {
        return target.ringView;
    }
    public static DotView getDotView(EdgeBallLayout target) {
        return target.dotView;
    }

    public static EdgePosition getPosition(EdgeBallLayout target) {
        return target.position;
    }

    public static TouchTracker getTouchState(EdgeBallLayout target) {
        return target.touchState;
    }

    public static Context getHostContext(EdgeBallLayout target) {
        return target.context;
    }

    public static float getTouchSlop(EdgeBallLayout target) {
        return target.touchSlop;
    }


    public interface GestureListener{
        void onGesture(EdgeGesture gesure);
    }

    /**
     * Sets the dot and ring padding to the configured ball size divided by 8, converted from dp;
     * for example, size 48 gives 6 dp. The dot's value also becomes ballPadding, its swipe offset.
     * Edge positions are left untouched.
     */
    public void updatePadding() {
        if(position == EdgePosition.BALL){
            EdgeParameter edgeParam = EdgeParameter.findOrCreate(position);
            if (SystemHelper.isLikebook()) {

                int margin = SystemHelper.dpToPx(context, edgeParam.size
                        / (8f));
                dotView.setPadding(
                        margin, margin, margin, margin);
                ballPadding =  margin;

            } else {

                int margin = SystemHelper.dpToPx(context, edgeParam.size
                        / (8f));
                dotView.setPadding(margin, margin, margin, margin);
                ballPadding =  margin;

            }


            int margin2 = SystemHelper.dpToPx(context, edgeParam.size
                    / (8f));
            ringView.setPadding(margin2, margin2, margin2, margin2);


        }

    }
    /**
     * touched selects the alternate drawable of each pair. Top and bottom corners of one side
     * share that side's drawables, and both bottom positions share one pair.
     */
    public final void updateBackground(EdgePosition position, boolean touched) {

        switch (position) {

            case LEFT_TOP:
            case LEFT_BOTTOM:
                if (touched) {
                    setBackgroundResource(R.drawable.shape_ball_back_left_2);
                } else {
                    setBackgroundResource(R.drawable.shape_ball_back_left);
                }
                break;

            case RIGHT_TOP:
            case RIGHT_BOTTOM:
                if (touched) {
                    setBackgroundResource(R.drawable.shape_ball_back_right_2);
                } else {
                    setBackgroundResource(R.drawable.shape_ball_back_right);
                }
                break;

            case BOTTOM_LEFT:
            case BOTTOM_RIGHT:
                if (touched) {
                    setBackgroundResource(R.drawable.shape_ball_back_bottom_2);
                } else {
                    setBackgroundResource(R.drawable.shape_ball_back_bottom);
                }
                break;

            default:
                break;
        }
    }


    public static enum TouchMode {NONE,DOWN,SINGLE_TAP,LONG_PRESS,SCROLL}
    /**
     * Inner class, so each tracker belongs to one layout. downPoint and lastPoint hold view-local
     * coordinates from getX and getY.
     */
    public class TouchTracker {
        public PointF downPoint = new PointF();
        public PointF lastPoint = new PointF();

        public TouchMode mode = TouchMode.NONE;

        public long downTime = 0L;


    }

}
