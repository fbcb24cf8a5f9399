/*
 * Takes a single screenshot. startCapture obtains a MediaProjection and mirrors the display into
 * an ImageReader of the screen's size. The first image callback copies one frame into a Bitmap,
 * tears everything down through stopCapture and passes the bitmap to the listener. The projection,
 * reader and virtual display are kept as fields so that stopCapture can release them either from
 * the callback or from outside. stopCapture nulls each field after releasing it, so it can be
 * called more than once.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.util.DisplayMetrics;

/**
 * Captures one frame of the screen through MediaProjection, with the result code and data the
 * screen-capture consent returned, and hands it to the listener as a new Bitmap.
 */
public class ScreenCapturer {

    public interface OnCaptureListener {
        void onCapture(Bitmap bitmap);
    }

    public Context context;
    /**
     * The consent result from the screen-capture request, passed unchanged to getMediaProjection
     * together with projectionData.
     */
    public int resultCode;
    public Intent projectionData;
    public OnCaptureListener listener;

    /**
     * These three fields are null before startCapture and again after stopCapture, which checks
     * each one before releasing it.
     */
    public MediaProjection projection;
    public ImageReader imageReader;
    public VirtualDisplay virtualDisplay;

    public ScreenCapturer(Context context, int resultCode, Intent projectionData, OnCaptureListener listener) {
        this.context = context;
        this.resultCode = resultCode;
        this.projectionData = projectionData;
        this.listener = listener;
    }

    /**
     * Mirrors the screen into an ImageReader; the first frame that arrives is copied out, the
     * capture is stopped and the listener is called on the handler's thread.
     */
    public void startCapture(Handler handler) {
        MediaProjectionManager manager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        projection = manager.getMediaProjection(resultCode, projectionData);

        DisplayMetrics metrics = SystemHelper.getRealMetrics(context);
        final int width = metrics.widthPixels;
        final int height = metrics.heightPixels;

        // A capacity of 2 lets one image be held while the next one arrives; RGBA_8888 has the
        // same 4 bytes per pixel as the ARGB_8888 bitmap the bytes are copied into.
        imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
        imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader reader) {
                // This can return null when no new image is ready; the callback then returns and
                // waits for the next one.
                Image image = reader.acquireNextImage();
                if (image == null) {
                    return;
                }
                Bitmap bitmap;
                try {
                    // Rows may be longer than the width, so the frame is copied at the row stride
                    // and then cut to the screen size.
                    Image.Plane plane = image.getPlanes()[0];
                    int pixelStride = plane.getPixelStride();
                    // Example: width 1080 with 4-byte pixels and a row stride of 4352 bytes gives
                    // rowPadding 4352 - 4320 = 32 bytes, so the padded bitmap is 1080 + 8 = 1088
                    // pixels wide.
                    int rowPadding = plane.getRowStride() - pixelStride * width;
                    Bitmap padded = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
                    padded.copyPixelsFromBuffer(plane.getBuffer());
                    // The crop keeps the left width columns and drops the padding; the padded copy
                    // is then recycled.
                    bitmap = Bitmap.createBitmap(padded, 0, 0, width, height);
                    padded.recycle();
                } finally {
                    // The finally block closes the image and ends the projection even when the
                    // copy throws; in that case the exception propagates and the listener is not
                    // called.
                    image.close();
                    stopCapture();
                }
                // Called after teardown on the handler's thread, with a new bitmap that the
                // listener receives.
                listener.onCapture(bitmap);
            }
        }, handler);

        // From API 34 a callback must be registered before the virtual display is created.
        projection.registerCallback(new MediaProjection.Callback() {
        }, handler);
        // With AUTO_MIRROR the virtual display shows the default display's content, and its frames
        // go to the reader's surface.
        virtualDisplay = projection.createVirtualDisplay("ScreenCapturer", width, height, metrics.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, imageReader.getSurface(), null, handler);
    }

    /**
     * Releases in reverse order of creation: first the display, so it stops writing into the
     * reader's surface, then the projection, then the reader.
     */
    public void stopCapture() {
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (projection != null) {
            projection.stop();
            projection = null;
        }
        if (imageReader != null) {
            // The listener is cleared before close so that no further callback reaches a closed
            // reader.
            imageReader.setOnImageAvailableListener(null, null);
            imageReader.close();
            imageReader = null;
        }
    }
}
