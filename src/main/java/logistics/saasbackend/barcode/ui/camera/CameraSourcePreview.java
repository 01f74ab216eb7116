/*
 * start records the source and sets mStartRequested. The surface callback and every layout pass
 * each call startIfReady, which starts the camera once the surface exists and then clears the
 * request, so later layouts do not restart it. If start throws IOException, the request stays set
 * and the next layout or surface creation tries again. stop only halts the camera and keeps the
 * source for another start, while release also frees it and forgets it.
 */
package logistics.saasbackend.barcode.ui.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Size;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;

/**
 * Shows a CameraSource's preview in a SurfaceView. Children declared in the layout (the
 * GraphicOverlay) are laid over the preview at the same size. The camera starts once both start
 * has been called and the surface exists.
 */
public class CameraSourcePreview extends ViewGroup {
    private static final String TAG = "CameraSourcePreview";

    private final SurfaceView mSurfaceView;
    private boolean mStartRequested;
    private boolean mSurfaceAvailable;
    private CameraSource mCameraSource;
    private GraphicOverlay mOverlay;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The surface view is added as a child, so the layout pass sizes it along with the
        // overlay.
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(new SurfaceCallback());
        addView(mSurfaceView);
    }

    public void start(CameraSource cameraSource, GraphicOverlay overlay) throws IOException {
        mOverlay = overlay;
        // A null source stops the current one before the reference is replaced with null.
        if (cameraSource == null) {
            stop();
        }
        mCameraSource = cameraSource;
        if (mCameraSource != null) {
            mStartRequested = true;
            // If the surface already exists this starts the camera at once; otherwise
            // surfaceCreated or a later layout does.
            startIfReady();
        }
    }

    public void stop() {
        if (mCameraSource != null) {
            // mStartRequested stays false afterwards, so a recreated surface does not restart the
            // camera until start is called again.
            mCameraSource.stop();
        }
    }

    public void release() {
        if (mCameraSource != null) {
            mCameraSource.release();
            mCameraSource = null;
        }
    }

    private void startIfReady() throws IOException {
        if (mStartRequested && mSurfaceAvailable) {
            mCameraSource.start(mSurfaceView.getHolder());
            if (mOverlay != null) {
                // Frames are turned upright for the detector, so in portrait their sides swap.
                Size size = mCameraSource.getPreviewSize();
                // In portrait a 960x720 preview gives the overlay a width of 720 and a height of
                // 960.
                int min = Math.min(size.getWidth(), size.getHeight());
                int max = Math.max(size.getWidth(), size.getHeight());
                if (isPortraitMode()) {
                    mOverlay.setCameraInfo(min, max, mCameraSource.getCameraFacing());
                } else {
                    mOverlay.setCameraInfo(max, min, mCameraSource.getCameraFacing());
                }
                // Graphics left from an earlier run are removed once the new dimensions are set.
                mOverlay.clear();
            }
            mStartRequested = false;
        }
    }

    private class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder surface) {
            mSurfaceAvailable = true;
            try {
                startIfReady();
            } catch (IOException e) {
                Log.e(TAG, "Could not start camera source.", e);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surface) {
            // Only the flag changes here; the camera keeps running until stop is called.
            mSurfaceAvailable = false;
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }
    }

    /**
     * Lays every child out at the preview's aspect ratio, as large as fits, from the top left.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // These defaults set the aspect ratio until a started camera reports its preview size.
        int previewWidth = 320;
        int previewHeight = 240;
        if (mCameraSource != null && mCameraSource.getPreviewSize() != null) {
            previewWidth = mCameraSource.getPreviewSize().getWidth();
            previewHeight = mCameraSource.getPreviewSize().getHeight();
        }
        if (isPortraitMode()) {
            int tmp = previewWidth;
            previewWidth = previewHeight;
            previewHeight = tmp;
        }

        int layoutWidth = right - left;
        int layoutHeight = bottom - top;
        int childWidth = layoutWidth;
        // The view fills its width first. For a 1080x1920 portrait view and a preview of 720x960
        // after the swap, height is 1080 / 720 * 960 = 1440, which fits. For a 1920x1080 landscape
        // view and 960x720, the height of 1440 does not fit, so it becomes 1080 and the width 1080
        // / 720 * 960 = 1440.
        int childHeight = (int) (((float) layoutWidth / (float) previewWidth) * previewHeight);
        if (childHeight > layoutHeight) {
            childHeight = layoutHeight;
            childWidth = (int) (((float) layoutHeight / (float) previewHeight) * previewWidth);
        }
        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
            // Every child is placed at the top left with the same size, so the overlay lines up
            // exactly with the preview.
            child.layout(0, 0, childWidth, childHeight);
        }

        try {
            // A layout pass can complete a start that is still waiting on its request and the
            // surface.
            startIfReady();
        } catch (IOException e) {
            Log.e(TAG, "Could not start camera source.", e);
        }
    }

    private boolean isPortraitMode() {
        return getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
