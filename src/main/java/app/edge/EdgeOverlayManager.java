/*
 * Creates, positions, restyles and removes floating overlay windows through the WindowManager,
 * from edge gesture strips and a ball to a full-screen tint and a zero-size touch overlay. Edge
 * windows are tracked in one singleton: overlays maps each EdgePosition to its view, and
 * overlayParams maps that view to the LayoutParams it was added with. showEdge builds a view from
 * the stored EdgeParameter and records it, updateEdge reuses those recorded params to move and
 * resize the window, and removeEdge or removeAll drop both map entries. On M and later, add,
 * update and remove are skipped without overlay permission, so the maps can hold views that are
 * not attached.
 */
package app.edge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import app.floatball.BallHolderLayout;
import app.floatball.EdgeBallLayout;
import app.floatball.EdgeGestureLayout;
import app.floatball.PlainLinearLayout;

import app.util.ColorMixer;
import app.util.SystemHelper;

import com.pelrora.magicgesture.model.EdgeParameter;
import com.pelrora.magicgesture.model.EdgePosition;

import java.util.HashMap;
import java.util.Map;

public class EdgeOverlayManager {
    /**
     * Filled only by showEdge and emptied by removeEdge and removeAll; overlayParams is keyed by
     * the view, so both entries must be removed together.
     */
    public Map<EdgePosition, EdgeBallLayout> overlays;
    public Map<EdgeBallLayout, WindowManager.LayoutParams> overlayParams;

    public EdgeOverlayManager() {
    }

    public static class Holder {
        public static EdgeOverlayManager instance = new EdgeOverlayManager();
    }

    /**
     * The maps are created lazily here under the class lock, and every static method goes through
     * this call, so they exist before first use.
     */
    public static synchronized EdgeOverlayManager getInstance() {
        if (Holder.instance.overlays == null) {
            Holder.instance.overlays = new HashMap<>();
            Holder.instance.overlayParams = new HashMap<>();
        }
        return Holder.instance;
    }

    /**
     * Intensity is a percentage: 60 gives f = 0.6 for the yellow blend and 0.2 for the red and
     * black blends; zero or less leaves the background unchanged while alpha is still applied.
     */
    public static void applyStyle(Context context, BallHolderLayout layout, float alpha, int intensity){
        if(layout != null){
            layout.setAlpha(alpha);
            if(intensity > 0){
                float f = intensity/100.0f;
                int region1 = ColorMixer.blendColors(Color.YELLOW,Color.TRANSPARENT, f);
                int region2 = ColorMixer.blendColors(Color.RED,region1, f/3.0f);
                int region3 = ColorMixer.blendColors(region2, Color.BLACK,f/3.0f);
                layout.setBackgroundColor(region3);
            }
        }
    }

    /**
     * update Edge if show the edge
     * add new edge if not show the edge
     */
    public static void updateEdge(Context context, EdgePosition position) {
        if (getInstance().overlays.containsKey(position)) {
            EdgeBallLayout edge = getInstance().overlays.get(position);
            // A position mapped to null is left alone rather than recreated.
            if (edge == null) {
                return;
            }
            EdgeParameter edgeParam = EdgeParameter.findOrCreate(position);
            if (position == EdgePosition.BALL) {
                WindowManager.LayoutParams params = getInstance().overlayParams.get(edge);
                if (params != null) {
                    int displayWidth = SystemHelper.getDisplayWidth(context);
                    int displayHeight = SystemHelper.getScreenHeightWithNavBar(context);
                    // The ball's position is stored as fractions of the screen, so 0.5 on a 1080
                    // px wide display puts its left edge at x = 540.
                    params.x = (int) (displayWidth * edgeParam.persentOfScreenWidth);
                    params.y = (int) (displayHeight * edgeParam.persentOfScreenHeight);
                    params.width = SystemHelper.dpToPx(context, edgeParam.size);
                    params.height = SystemHelper.dpToPx(context, edgeParam.size);

                    edge.setAlpha(edgeParam.alpha);
                    updateView(context, edge, params);
                    // Padding is refreshed after the layout update, mirroring showEdge, which does
                    // the same after adding.
                    edge.updatePadding();
                }
            } else {
                // Same conversion as showEdge, so an update lands the strip exactly where a fresh
                // show would.
                float mOffsetRatio = edgeParam.offsetOfHor / 10.0f;
                int mOffsetPixel = SystemHelper.dpToPx(context, edgeParam.offsetOfVer);

                Rect r = computeEdgeBounds(context, position, edgeParam.persentOfScreenHeight,
                        SystemHelper.dpToPx(context, edgeParam.size), mOffsetRatio, mOffsetPixel);
                WindowManager.LayoutParams params = getInstance().overlayParams.get(edge);
                if (params != null) {
                    params.x = r.left;
                    params.y = r.top;
                    params.width = r.right - r.left;
                    params.height = r.bottom - r.top;
                    edge.setAlpha(edgeParam.alpha);
                    updateView(context, edge, params);
                }
            }
        } else {
            // always show That.
            showEdge(context, position);
        }
    }

    /**
     * Splits the chosen side into two halves, centers a strip of edgeSizeRatio times the half's
     * length in its half, moves it by mOffsetRatio times that length, and insets it mOffsetPixel
     * from the screen edge, edgeSize thick. Example: height 2000, LEFT_BOTTOM, ratio 0.5, offset
     * ratio 0.5 gives half 1000, strip 500, center 2000; bottom 2250 exceeds 2000, so it is
     * shifted to 1500..2000. Positions not listed, including BALL, return an empty all-zero Rect.
     */
    public static Rect computeEdgeBounds(Context mContext, EdgePosition position,
                                          float edgeSizeRatio, int edgeSize,
                                          float mOffsetRatio,
                                          int mOffsetPixel){
        Rect r = new Rect();

        int displayWidth = SystemHelper.getDisplayWidth(mContext);
        int displayHeight = SystemHelper.getScreenHeightWithNavBar(mContext);

        switch (position) {
            case LEFT_TOP:
            case LEFT_BOTTOM:
                int heightLeft = displayHeight / 2;
                int offsetStartLeft = position == EdgePosition.LEFT_TOP ? 0 : heightLeft;

                int offsetHorLeft = (int) (mOffsetRatio * heightLeft);
                int heightLeftOverlay = (int) (heightLeft * edgeSizeRatio);
                int mCenterYLeft = heightLeft / 2 + offsetStartLeft + offsetHorLeft;

                r.left = mOffsetPixel;
                r.right = r.left + edgeSize;
                r.top = mCenterYLeft - heightLeftOverlay / 2;
                r.bottom = mCenterYLeft + heightLeftOverlay / 2;

                // Only one end is checked; the strip is shifted back inside its half while its
                // length is kept.
                if (r.bottom > (offsetStartLeft + heightLeft)) {
                    r.bottom = offsetStartLeft + heightLeft;
                    r.top = r.bottom - heightLeftOverlay;
                } else if (r.top < offsetStartLeft) {
                    r.top = offsetStartLeft;
                    r.bottom = r.top + heightLeftOverlay;
                }

                break;
            case RIGHT_BOTTOM:
            case RIGHT_TOP:
                // Same layout as the left side, measured from the right edge inward.
                int heightRight = displayHeight / 2;

                int offsetStartRight = position == EdgePosition.RIGHT_TOP ? 0 : heightRight;
                int offsetHorRight = (int) (mOffsetRatio * heightRight);
                int heightRightOverlay = (int) (heightRight * edgeSizeRatio);
                int mCenterYRight = heightRight / 2 + offsetStartRight + offsetHorRight;

                r.right = displayWidth - mOffsetPixel;
                r.left = r.right - edgeSize;
                r.top = mCenterYRight - heightRightOverlay / 2;
                r.bottom = mCenterYRight + heightRightOverlay / 2;
                if (r.bottom > (offsetStartRight + heightRight)) {
                    r.bottom = offsetStartRight + heightRight;
                    r.top = r.bottom - heightRightOverlay;
                } else if (r.top < offsetStartRight) {
                    r.top = offsetStartRight;
                    r.bottom = r.top + heightRightOverlay;
                }

                break;
            case BOTTOM_LEFT:
            case BOTTOM_RIGHT:
                // Here the halves split the width, and the strip lies along the bottom edge.
                int widthBottom = displayWidth / 2;

                int offsetStartBottom = position == EdgePosition.BOTTOM_LEFT ? 0 : widthBottom;

                int offsetHorBottom = (int) (mOffsetRatio * widthBottom);
                int widthBottomOverlay = (int) (widthBottom * edgeSizeRatio);
                int mCenterXBottom = widthBottom / 2 + offsetStartBottom + offsetHorBottom;

                r.bottom = displayHeight - mOffsetPixel;
                r.top = r.bottom - edgeSize;
                r.left = mCenterXBottom - widthBottomOverlay / 2;
                r.right = mCenterXBottom + widthBottomOverlay / 2;
                if (r.right > (offsetStartBottom + widthBottom)) {
                    r.right = offsetStartBottom + widthBottom;
                    r.left = r.right - widthBottomOverlay;
                } else if (r.left < offsetStartBottom) {
                    r.left = offsetStartBottom;
                    r.right = r.left + widthBottomOverlay;
                }
                break;
        }

        return r;
    }

    public static void removeEdge(Context context, EdgePosition postion) {
        if (getInstance().overlays.containsKey(postion)) {
            EdgeBallLayout edge = getInstance().overlays.get(postion);
            // The window is removed before the entries, since removeFromWindow needs the view that
            // the map lookup returns.
            removeFromWindow(context, edge);
            getInstance().overlays.remove(postion);
            getInstance().overlayParams.remove(edge);
        }
    }

    public static void removeAll(Context context) {
        // removeFromWindow does not touch the maps, so iterating values and clearing afterwards is
        // safe from concurrent modification.
        for (EdgeBallLayout edge : getInstance().overlays.values()) {
            removeFromWindow(context, edge);
        }
        getInstance().overlays.clear();
        getInstance().overlayParams.clear();
    }

    public static WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static void addToWindow(Context context, View view, WindowManager.LayoutParams params) {
        // Without overlay permission on M and later the add is skipped silently, leaving the view
        // detached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(context)) {
                getWindowManager(context).addView(view, params);
            }
        } else {
            getWindowManager(context).addView(view, params);
        }
    }

    /**
     * On M and later, the removal is skipped without overlay permission, and for a view that was
     * recorded without being added.
     */
    public static void removeFromWindow(Context context, View view) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if (Settings.canDrawOverlays(context) && view.getParent() != null) {
                getWindowManager(context).removeView(view);
            }
        }else {
            getWindowManager(context).removeView(view);
        }
    }

    public static void addRectView(Context context, Rect r, View view) {
        // Views added here are not recorded in the maps, so removeAll and removeEdge never remove
        // them.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.x = r.left;
        params.y = r.top;
        params.width = r.right - r.left;
        params.height = r.bottom - r.top;
        params.gravity = Gravity.TOP | Gravity.START;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        params.format = PixelFormat.TRANSLUCENT;
        params.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        // The params are also set on the view so they can be read back from it later.
        view.setLayoutParams(params);
        view.setAlpha(1.0f);
        addToWindow(context, view, params);
    }

    public static void removeViewSafely(Context context, View view) {
        if(view != null){
            removeFromWindow(context, view);
        }
    }

    public static void addTouchOverlay(Context context, PlainLinearLayout v, int orientation) {
        if (v != null) {
            // A zero-size, non-focusable window covers nothing; FLAG_WATCH_OUTSIDE_TOUCH still
            // lets it receive outside-touch events, and screenOrientation applies the requested
            // orientation while it is attached.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.gravity = Gravity.TOP | Gravity.START;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            params.format = PixelFormat.RGBA_8888;
            params.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            params.screenOrientation = orientation;
            params.height = 0;
            params.width = 0;
            addToWindow(context, v, params);
        }
    }

    public static void removeTouchOverlay(Context context, PlainLinearLayout v) {
        if (v != null) {
            removeFromWindow(context, v);
        }
    }

    public static void addScreenOverlay(Context mContext, BallHolderLayout mTintOverlay, float alpha, int intensity) {
            if (mTintOverlay != null) {
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.gravity = Gravity.CENTER;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else {
                    params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                }
                params.format = PixelFormat.TRANSPARENT;
                // FLAG_NOT_TOUCHABLE passes every touch through to the windows below.
                params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                // The square side is the longer screen side plus 200 px, so 1080 by 2340 gives
                // 2540 and covers the screen in either orientation; with CENTER gravity and
                // FLAG_LAYOUT_NO_LIMITS it may extend past the edges.
                int maxSideSize = Math.max(SystemHelper.getScreenWidth(mContext), SystemHelper.getScreenHeight(mContext)) + 200;
                params.width = params.height = maxSideSize;
                mTintOverlay.setAlpha(alpha);
                // Same tint mix as applyStyle.
                if(intensity > 0){
                    float f = intensity/100.0f;
                    int region1 = ColorMixer.blendColors(Color.YELLOW,Color.TRANSPARENT, f);
                    int region2 = ColorMixer.blendColors(Color.RED,region1, f/3.0f);
                    int region3 = ColorMixer.blendColors(region2, Color.BLACK,f/3.0f);
                    mTintOverlay.setBackgroundColor(region3);
                }
                addToWindow(mContext,mTintOverlay,params);
                // These params are kept in the tag instead of overlayParams, so getLayoutParams
                // returns null for this view.
                mTintOverlay.setTag(params);
            }
    }

    public static void removeScreenOverlay(Context mContext, BallHolderLayout mScreenOverlay) {
        if (mScreenOverlay != null) {
            removeFromWindow(mContext, mScreenOverlay);
        }
    }

    public static void addEdgeView(Context context, EdgeBallLayout edge,
                                   int x, int y, int width, int height, float alpha) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = width;
        params.height = height;
        params.x = x;
        params.y = y;
        params.gravity = Gravity.TOP | Gravity.START;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            // Before O edge windows use TYPE_PHONE, unlike the other overlays, which use
            // TYPE_SYSTEM_ALERT.
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        params.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_TOUCH_MODAL sends touches outside the edge window to the windows behind it.
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        edge.setLayoutParams(params);
        edge.setAlpha(alpha);
        addToWindow(context, edge, params);
        // Recorded even when addToWindow skipped the add, so updateEdge later finds these params.
        getInstance().overlayParams.put(edge, params);
    }

    public static void updateView(Context context, View v, WindowManager.LayoutParams params) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Detached views are skipped, covering edges that were recorded while the add was
            // skipped.
            if (Settings.canDrawOverlays(context) && v.getParent() != null) {
                getWindowManager(context).updateViewLayout(v, params);
            }
        } else {
            getWindowManager(context).updateViewLayout(v, params);
        }
    }

    public static void showEdge(Context context, EdgePosition position) {
        // Clearing any existing window first prevents two windows at one position and a stale
        // params entry.
        removeEdge(context, position);
        EdgeBallLayout edge = new EdgeGestureLayout(context, position);

        EdgeParameter edgeParam = EdgeParameter.findOrCreate(position);

        if (position == EdgePosition.BALL) {
            int displayWidth = SystemHelper.getDisplayWidth(context);
            int displayHeight = SystemHelper.getScreenHeightWithNavBar(context);
            // The ball is square: size in dp becomes both width and height.
            addEdgeView(context, edge, (int) (displayWidth * edgeParam.persentOfScreenWidth),
                    (int) (displayHeight * edgeParam.persentOfScreenHeight),
                    SystemHelper.dpToPx(context, edgeParam.size),
                    SystemHelper.dpToPx(context, edgeParam.size),
                    edgeParam.alpha);

            edge.updatePadding();

            // Recorded whether or not the window was actually added, so isShown and updateEdge
            // find it later.
            getInstance().overlays.put(position, edge);
        } else {
            float mOffsetRatio = edgeParam.offsetOfHor / 10.0f;
            int mOffsetPixel = SystemHelper.dpToPx(context, edgeParam.offsetOfVer);

            Rect r = computeEdgeBounds(context, position, edgeParam.persentOfScreenHeight,
                    SystemHelper.dpToPx(context, edgeParam.size), mOffsetRatio, mOffsetPixel);
            int width = r.right - r.left;
            int height = r.bottom - r.top;
            addEdgeView(context, edge, r.left, r.top, width, height, edgeParam.alpha);

            getInstance().overlays.put(position, edge);
        }
    }

    public static boolean isShown(EdgePosition position) {
        // True once showEdge recorded the position, even if the window itself was never attached.
        return getInstance().overlays.containsKey(position);
    }

    public static WindowManager.LayoutParams getLayoutParams(View view) {
        // Null for views not added through addEdgeView.
        return getInstance().overlayParams.get(view);
    }
}
