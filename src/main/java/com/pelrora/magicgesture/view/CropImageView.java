/*
 * Shows a bitmap scaled to fit the view and lets the user drag four edge handles to shrink a crop
 * rectangle over it, then cuts that rectangle out of the bitmap. fitImage computes imageRect, the
 * on-screen box of the scaled bitmap, and resets cropRect to it. adjustAllHandles then places a
 * handle square on the midpoint of each cropRect edge. onTouchEvent picks a handle on ACTION_DOWN,
 * moves one cropRect edge on ACTION_MOVE, and reports on ACTION_UP whether cropRect still equals
 * imageRect. cropImage maps cropRect back to bitmap pixels through getCropRect, replaces the
 * bitmap with the cut-out and refits it, so imageRect, cropRect, scale and the handles change
 * together.
 */
package com.pelrora.magicgesture.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import app.util.SystemHelper;
import app.util.UserSettings;

import com.bilibili.magicasakura.utils.ThemeUtils;
import com.bilibili.magicasakura.widgets.TintView;
import com.pelrora.magicgesture.R;

public class CropImageView extends TintView {

    /**
     * Called when a drag ends. modified is true when cropRect no longer equals imageRect.
     */
    public interface OnCropRectChangedListener {
        void onCropRectChanged(boolean modified);
    }

    /**
     * Per-gesture state. activeHandle holds 1 to 4 for the handle grabbed on ACTION_DOWN, or -1
     * when the touch started elsewhere, and downPoint is where that touch began.
     */
    public class TouchState {
        public int activeHandle;
        public PointF downPoint = new PointF();

        public TouchState() {
        }
    }

    /**
     * Pixels per dp as an int, taken from SystemHelper.dpToPx(context, 1); dp() multiplies by it.
     */
    public int density;
    /**
     * Half the side of each handle square and the radius of its drawn circle, 12 dp.
     */
    public int handleRadius;
    public RectF bottomHandle;
    /**
     * cropRect and imageRect are in view coordinates. Each drag clamps its edge to imageRect on
     * the outer side.
     */
    public RectF cropRect;
    public RectF imageRect;
    public RectF leftHandle;
    public RectF rightHandle;
    public RectF topHandle;
    public Bitmap bitmap;
    public Matrix matrix;
    public Paint paint;
    public boolean showMask = false;
    /**
     * Factor from bitmap pixels to view pixels, set by fitImage. It is at most 1 because images
     * are only shrunk.
     */
    public float scale;

    /**
     * How far in pixels a finger must move from its down point before an edge follows it.
     */
    public float touchSlop;
    public OnCropRectChangedListener cropListener;
    public TouchState touchState;
    public Context context;

    public CropImageView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CropImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        init();
    }

    /**
     * Converts dp to pixels by integer multiplication, so with density 3, dp(16) is 48.
     */
    public final int dp(int i) {
        return i * this.density;
    }

    /**
     * Scales the bitmap down to fit containerWidth by containerHeight, never up, then centres it
     * in the whole view. For a 2000x1000 bitmap in a 1000x800 container, the scale is
     * min(800/1000, 1000/2000) = 0.5, which gives a 1000x500 image. A null bitmap changes nothing.
     * A container without positive size only stores the bitmap.
     */
    public final void fitImage(Bitmap bitmap, int containerWidth, int containerHeight) {
        float sx;
        float sy;
        if (bitmap != null) {
            this.bitmap = bitmap;
            if (containerWidth > 0 && containerHeight > 0) {
                sx = bitmap.getWidth();
                sy = bitmap.getHeight();
                this.scale = 1.0f;
                if (containerWidth < sx || containerHeight < sy) {
                    this.scale = Math.min(containerHeight / sy, containerWidth / sx);
                }
                float newBitmapWidth = sx * this.scale;
                float newBitmapHeight = sy * this.scale;
                // Centring uses getWidth and getHeight rather than the container. The margin that
                // callers subtract is therefore split evenly on both sides, leaving room for
                // handles that reach past the image.
                this.imageRect.left = (getWidth() - newBitmapWidth) / 2.0f;
                this.imageRect.right = this.imageRect.left + newBitmapWidth;
                this.imageRect.top = (getHeight() - newBitmapHeight) / 2.0f;
                this.imageRect.bottom = this.imageRect.top + newBitmapHeight;
                // Every refit resets the crop to the whole image, so any earlier selection is
                // lost.
                this.cropRect.set(this.imageRect);
                adjustAllHandles();
            }
        }
    }

    /**
     * Re-places all four handles; call this after any change to cropRect.
     */
    public final void adjustAllHandles() {
        adjustHandle(1);
        adjustHandle(2);
        adjustHandle(3);
        adjustHandle(4);
    }

    // Handles: 1 = left, 2 = right, 3 = top, 4 = bottom
    public final void adjustHandle(int handle) {
        // Each handle is a square of side 2*handleRadius centred on the midpoint of its edge of
        // cropRect. It follows that edge and re-centres when the adjacent edges move.
        // adjustAllHandles passes only 1 to 4, so the default case never loops back through it.
        switch (handle) {
            case 1:
                this.leftHandle.left = this.cropRect.left - this.handleRadius;
                this.leftHandle.right = this.cropRect.left + this.handleRadius;
                this.leftHandle.top = this.cropRect.centerY() - this.handleRadius;
                this.leftHandle.bottom = this.cropRect.centerY() + this.handleRadius;
                return;
            case 2:
                this.rightHandle.left = this.cropRect.right - this.handleRadius;
                this.rightHandle.right = this.cropRect.right + this.handleRadius;
                this.rightHandle.top = this.cropRect.centerY() - this.handleRadius;
                this.rightHandle.bottom = this.cropRect.centerY() + this.handleRadius;
                return;
            case 3:
                this.topHandle.left = this.cropRect.centerX() - this.handleRadius;
                this.topHandle.right = this.cropRect.centerX() + this.handleRadius;
                this.topHandle.top = this.cropRect.top - this.handleRadius;
                this.topHandle.bottom = this.cropRect.top + this.handleRadius;
                return;
            case 4:
                this.bottomHandle.left = this.cropRect.centerX() - this.handleRadius;
                this.bottomHandle.right = this.cropRect.centerX() + this.handleRadius;
                this.bottomHandle.top = this.cropRect.bottom - this.handleRadius;
                this.bottomHandle.bottom = this.cropRect.bottom + this.handleRadius;
                return;
            default:
                adjustAllHandles();
                return;
        }
    }

    /**
     * Called from both constructors after the context field is set, which dpToPx needs.
     */
    public final void init() {
        this.leftHandle = new RectF();
        this.rightHandle = new RectF();
        this.topHandle = new RectF();
        this.bottomHandle = new RectF();
        this.cropRect = new RectF();
        this.imageRect = new RectF();
        this.paint = new Paint();
        this.paint.setColor(Color.WHITE);
        this.paint.setStyle(Paint.Style.FILL);
        this.density = SystemHelper.dpToPx(this.context, 1.0f);
        this.handleRadius = dp(12);
        this.matrix = new Matrix();
        this.touchState = new TouchState();
        // In e-ink mode showMask is true, and onDraw skips the translucent bands.
        this.showMask = UserSettings.isEinkMode();
        this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // A clickable view's super.onTouchEvent consumes the gesture, so later move events keep
        // reaching this view.
        setClickable(true);
    }

    /**
     * getCropRect gives the crop in bitmap pixels, and the int casts drop any fractions. The
     * cut-out replaces the bitmap and is refitted with a handle-radius margin on each side, which
     * also resets cropRect to the new image.
     */
    public void cropImage() {
        RectF cropRect = getCropRect();
        this.bitmap = Bitmap.createBitmap(this.bitmap, (int) cropRect.left, (int) cropRect.top, (int) cropRect.width(), (int) cropRect.height());
        fitImage(this.bitmap, getWidth() - (this.handleRadius * 2), getHeight() - (this.handleRadius * 2));
        invalidate();
    }

    /**
     * Inverts fitImage's mapping: it subtracts imageRect's top-left corner, then divides by scale.
     * With imageRect.left 100, scale 0.5 and cropRect.left 150, the bitmap column is (150 - 100) /
     * 0.5 = 100.
     */
    private RectF getCropRect() {
        RectF retVal = new RectF();
        // The matrix is shared, and pre/post calls compose with whatever it already holds, so it
        // must be reset first.
        this.matrix.reset();
        this.matrix.preTranslate(-this.imageRect.left, -this.imageRect.top);
        this.matrix.postScale(1.0f / this.scale, 1.0f / this.scale);
        this.matrix.mapRect(retVal, this.cropRect);
        return retVal;
    }

    public Bitmap getCurrentBitmap() {
        return this.bitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is drawn until a bitmap is set.
        if (this.bitmap != null) {
            canvas.drawColor(Color.WHITE);
            // The previous frame ended in stroke style for the outline, so fill style is restored
            // before drawing the filled shapes.
            this.paint.setStyle(Paint.Style.FILL);
            // A null source rect draws the whole bitmap, stretched into imageRect.
            canvas.drawBitmap(this.bitmap, null, this.imageRect, this.paint);
            if (this.showMask) {
                this.paint.setAlpha(255);
            } else {
                // Four bands inside imageRect darken everything outside the crop, in the order
                // above, left, right and below. Alpha 64 makes the black translucent.
                this.paint.setColor(Color.BLACK);
                this.paint.setAlpha(64);
                canvas.drawRect(this.imageRect.left, this.imageRect.top, this.imageRect.right, this.cropRect.top, this.paint);
                canvas.drawRect(this.imageRect.left, this.cropRect.top, this.cropRect.left, this.cropRect.bottom, this.paint);
                canvas.drawRect(this.cropRect.right, this.cropRect.top, this.imageRect.right, this.cropRect.bottom, this.paint);
                canvas.drawRect(this.imageRect.left, this.cropRect.bottom, this.imageRect.right, this.imageRect.bottom, this.paint);
            }

            // Corner brackets: at each corner of cropRect, a 16x4 dp bar and a 4x16 dp bar form an
            // L. A filled circle is then drawn at each handle centre.
            this.paint.setColor(ThemeUtils.getColorById(this.context, R.color.selector_dimgray_white));
            this.paint.setAlpha(255);
            canvas.drawRect(this.cropRect.left, this.cropRect.top, this.cropRect.left + dp(16), this.cropRect.top + dp(4), this.paint);
            canvas.drawRect(this.cropRect.left, this.cropRect.top, this.cropRect.left + dp(4), this.cropRect.top + dp(16), this.paint);
            canvas.drawRect(this.cropRect.right - dp(16), this.cropRect.top, this.cropRect.right, this.cropRect.top + dp(4), this.paint);
            canvas.drawRect(this.cropRect.right - dp(4), this.cropRect.top, this.cropRect.right, this.cropRect.top + dp(16), this.paint);
            canvas.drawRect(this.cropRect.left, this.cropRect.bottom - dp(4), this.cropRect.left + dp(16), this.cropRect.bottom, this.paint);
            canvas.drawRect(this.cropRect.left, this.cropRect.bottom - dp(16), this.cropRect.left + dp(4), this.cropRect.bottom, this.paint);
            canvas.drawRect(this.cropRect.right - dp(16), this.cropRect.bottom - dp(4), this.cropRect.right, this.cropRect.bottom, this.paint);
            canvas.drawRect(this.cropRect.right - dp(4), this.cropRect.bottom - dp(16), this.cropRect.right, this.cropRect.bottom, this.paint);
            canvas.drawCircle(this.leftHandle.centerX(), this.leftHandle.centerY(), this.handleRadius, this.paint);
            canvas.drawCircle(this.topHandle.centerX(), this.topHandle.centerY(), this.handleRadius, this.paint);
            canvas.drawCircle(this.rightHandle.centerX(), this.rightHandle.centerY(), this.handleRadius, this.paint);
            canvas.drawCircle(this.bottomHandle.centerX(), this.bottomHandle.centerY(), this.handleRadius, this.paint);
            // The outline is drawn last, with a 2 dp stroke, on top of the brackets.
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setStrokeWidth(dp(2));
            canvas.drawRect(this.cropRect, this.paint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Refits for the new size with handleRadius of margin on each side. fitImage does nothing
        // while no bitmap is set.
        fitImage(this.bitmap, w - (this.handleRadius * 2), h - (this.handleRadius * 2));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super runs first so click handling still happens. Its result is returned for every event
        // except ACTION_DOWN.
        boolean result = super.onTouchEvent(event);
        int action = event.getAction();
        float xPos = event.getX();
        float yPos = event.getY();
        // ACTION_MASK drops the pointer index bits, leaving the bare action code.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                this.touchState.downPoint.x = xPos;
                this.touchState.downPoint.y = yPos;
                // Handles are tested in the order left, right, top, bottom, so where squares
                // overlap on a small crop the earlier one wins.
                if (this.leftHandle.contains(xPos, yPos)) {
                    this.touchState.activeHandle = 1;
                } else if (this.rightHandle.contains(xPos, yPos)) {
                    this.touchState.activeHandle = 2;
                } else if (this.topHandle.contains(xPos, yPos)) {
                    this.touchState.activeHandle = 3;
                } else if (this.bottomHandle.contains(xPos, yPos)) {
                    this.touchState.activeHandle = 4;
                } else {
                    this.touchState.activeHandle = -1;
                }
                // Returning true for ACTION_DOWN makes this view the target of the rest of the
                // gesture.
                result = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The listener gets false when cropRect equals imageRect and true once any edge
                // has moved inside it.
                this.touchState.activeHandle = -1;
                if (this.cropListener != null) {
                    this.cropListener.onCropRectChanged(!this.imageRect.equals(this.cropRect));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // dx and dy are measured from the down point, not from the last event. Once the
                // finger is past the slop, every move updates the edge.
                float dx = Math.abs(event.getX() - this.touchState.downPoint.x);
                float dy = Math.abs(event.getY() - this.touchState.downPoint.y);
                switch (this.touchState.activeHandle) {
                    case 1:
                        // The left edge moves only while the finger is more than 2*handleRadius
                        // left of rightHandle.left, which is cropRect.right - handleRadius. That
                        // keeps the crop wider than 3*handleRadius, for example 108 px when
                        // handleRadius is 36. The edge is then clamped to imageRect, and the other
                        // three cases mirror this.
                        if (dx > this.touchSlop && xPos < this.rightHandle.left - (this.handleRadius * 2.0f)) {
                            this.cropRect.left = xPos;
                            if (this.cropRect.left < this.imageRect.left) {
                                this.cropRect.left = this.imageRect.left;
                            }
                        }
                        break;
                    case 2:
                        if (dx > this.touchSlop && xPos > this.leftHandle.right + (this.handleRadius * 2.0f)) {
                            this.cropRect.right = xPos;
                            if (this.cropRect.right > this.imageRect.right) {
                                this.cropRect.right = this.imageRect.right;
                            }
                        }
                        break;
                    case 3:
                        if (dy > this.touchSlop && yPos < this.bottomHandle.top - (this.handleRadius * 2.0f)) {
                            this.cropRect.top = yPos;
                            if (this.cropRect.top < this.imageRect.top) {
                                this.cropRect.top = this.imageRect.top;
                            }
                        }
                        break;
                    case 4:
                        if (dy > this.touchSlop && yPos > this.topHandle.bottom + (this.handleRadius * 2.0f)) {
                            this.cropRect.bottom = yPos;
                            if (this.cropRect.bottom > this.imageRect.bottom) {
                                this.cropRect.bottom = this.imageRect.bottom;
                            }
                        }
                        break;
                    default:
                }
                // Handles are re-placed and the view redrawn on every move, even when no edge
                // changed.
                adjustAllHandles();
                invalidate();
                break;
        }
        return result;
    }

    /**
     * Recycled bitmaps are ignored. Before layout, getWidth is 0, so fitImage only stores the
     * bitmap and onSizeChanged does the fitting later.
     */
    public void setImage(Bitmap bitmap) {
        if (!bitmap.isRecycled()) {
            this.bitmap = bitmap;
            fitImage(this.bitmap, getWidth() - (this.handleRadius * 2), getHeight() - (this.handleRadius * 2));
            invalidate();
        }
    }

    public void setOnCropRectChangedListener(OnCropRectChangedListener listener) {
        this.cropListener = listener;
    }
}
