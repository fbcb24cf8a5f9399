/*
 * Builds a centred confirm dialog shown as an overlay. The constructor inflates the layout, puts
 * the caller's content view in the content frame, wires both buttons to one click handler and
 * works out the on-screen bounds once. onRelease adds the view to the overlay at those bounds. The
 * listener registered in the constructor removes it from the overlay again on dismissal.
 */
package app.floatball;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;

import app.edge.EdgeOverlayManager;
import com.pelrora.magicgesture.R;
import app.util.SystemHelper;

import com.bilibili.magicasakura.utils.ThemeUtils;
import com.bilibili.magicasakura.widgets.TintButton;
import com.bilibili.magicasakura.widgets.TintFrameLayout;
import com.bilibili.magicasakura.widgets.TintTextView;

public class ConfirmDialog extends DismissFrameLayout implements View.OnClickListener {

    public Context context;
    public TintFrameLayout contentFrame;
    public ButtonClickListener positiveListener;
    public ButtonClickListener negativeListener;
    public TintButton negativeButton;
    public TintButton positiveButton;
    public TintTextView messageView;
    /**
     * Screen rectangle for the overlay, set only in the constructor, so later changes to the
     * message or button text do not resize it.
     */
    public Rect contentBounds;

    public ConfirmDialog(final Context context, View content) {
        super(context);

        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.dialog_confirm_layout, this);
        contentFrame = this.findViewById(R.id.content_frame);
        contentFrame.setVisibility(View.VISIBLE);
        messageView = this.findViewById(R.id.message);
        negativeButton = this.findViewById(R.id.negative_button);
        negativeButton.setOnClickListener(this);
        // onClick reads these tags to tell the buttons apart: 0 means negative, and 1 (or any
        // non-zero tag) means positive.
        negativeButton.setTag(Integer.valueOf(0));
        positiveButton = this.findViewById(R.id.positive_button);
        positiveButton.setOnClickListener(this);
        positiveButton.setTag(Integer.valueOf(1));
        contentFrame.addView(content);
        // The content's own natural height is passed in and added to the dialog's measured height
        // inside computeBounds.
        int height = measureHeight(content);
        this.contentBounds = computeBounds(height);

        ConfirmDialog dialog = this;
        // The inner class captures the local dialog reference, so the overlay removal targets this
        // exact view.
        this.setOnDismissLisenter(new DismissListener() {
            @Override
            public void onDismiss() {
                EdgeOverlayManager.removeViewSafely(ConfirmDialog.this.getContext(), dialog);
            }
        });
    }


    /**
     * Measures the view with no size limits and returns its natural height in pixels.
     */
    public final int measureHeight(View view) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int hightSpec = View.MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, hightSpec);
        return view.getMeasuredHeight();
    }

    public final Rect computeBounds(int viewheight) {
        // width and height unspecified
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        this.measure(widthSpec, heightSpec);

        // calculate height & width
        int screenWidth = SystemHelper.getDisplayWidth(context);
        int screenHeight = SystemHelper.getScreenHeightWithNavBar(context);
        // Width is 80% of the display, rounded down by integer division; a 1080-pixel display
        // gives 864.
        int dialogWidth = screenWidth * 8 / 10;
        int measuredHeight = this.getMeasuredHeight() + viewheight;
        int minmalHeight = SystemHelper.dpToPx(224.0F);
        // Height never drops below 224dp, even for short content.
        int dialogHeight = measuredHeight < minmalHeight ? minmalHeight : measuredHeight;
        // Only heights taller than the whole screen are clamped, and then to 70% of it: 2100 on a
        // 2000-pixel screen becomes 1400, while 1900 stays 1900.
        if (dialogHeight > screenHeight) {
            dialogHeight = screenHeight * 7 / 10;
        }

        // calculate bounds
        int marginLeft = (screenWidth - dialogWidth) / 2;
        int marginTop = (screenHeight - dialogHeight) / 2;
        Rect rect = new Rect();
        rect.left = marginLeft;
        rect.right = marginLeft + dialogWidth;
        rect.top = marginTop;
        rect.bottom = marginTop + dialogHeight;
        return rect;
    }

    @Override
    public void onRelease() {
        // Adds this dialog to the edge overlay at the bounds computed in the constructor.
        EdgeOverlayManager.addRectView(context, this.contentBounds, this);
    }

    @Override
    public void onClick(View v) {
        // The cast relies on the Integer tags set in the constructor. The listener runs before
        // dismiss, and the dialog is dismissed even when no listener is set.
        if (((Integer)v.getTag()) == 0) {
            if (negativeListener != null) {
                negativeListener.onButtonClick(v);
            }
            this.dismiss();
        } else {
            if (positiveListener != null) {
                positiveListener.onButtonClick(v);
            }
            this.dismiss();
        }
    }

    /**
     * Receives the clicked button view; a null listener is allowed and is simply skipped.
     */
    public interface ButtonClickListener {
        void onButtonClick(View button);
    }

    public void setMessage(int message) {
        messageView.setText(message);
    }

    public void setNegativeButton(int text) {
        negativeButton.setText(text);
    }

    public void setNegativeButton(ButtonClickListener listener) {
        negativeListener = listener;
    }

    public void setPasitiveButton(int text) {
        positiveButton.setText(text);
    }

    public void setPasitiveButton(ButtonClickListener listener) {
        positiveListener = listener;
    }

    /**
     * Enabling restores the theme's primary text colour; disabling blocks clicks and greys the
     * text.
     */
    public void setNegativeButtonEnable(boolean enable) {
        negativeButton.setEnabled(enable);
        if (enable) {
            negativeButton.setTextColor(ThemeUtils.getColorById(this.context, R.color.theme_color_primary));
        } else {
            negativeButton.setTextColor(Color.LTGRAY);
        }
    }

    public void setPasitiveButtonEnable(boolean enable) {
        positiveButton.setEnabled(enable);
        if (enable) {
            positiveButton.setTextColor(ThemeUtils.getColorById(this.context, R.color.theme_color_primary));
        } else {
            positiveButton.setTextColor(Color.LTGRAY);
        }
    }

    /**
     * Sets the label and replaces the positive listener in one call.
     */
    public void setPositiveButton(String text, ButtonClickListener listener) {
        positiveButton.setText(text);
        this.positiveListener = listener;
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setNegativeButton(String text) {
        negativeButton.setText(text);
    }

    public void setPasitiveButton(String text) {
        positiveButton.setText(text);
    }
}
