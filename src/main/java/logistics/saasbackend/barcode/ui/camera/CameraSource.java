/*
 * The Builder sets the requested size, frame rate, focus and facing, then build creates the frame
 * processor that holds the detector. start, under mCameraLock, opens and configures the camera,
 * starts the preview and launches a new processing thread. The camera fills three preview buffers
 * in turn and passes each to setNextFrame, which keeps only the newest; the thread turns it into a
 * Frame, runs the detector and returns the buffer. stop joins that thread and closes the camera,
 * and release comes last because it also frees the detector. Camera state is guarded by
 * mCameraLock and the pending frame by the runnable's own lock.
 */
package logistics.saasbackend.barcode.ui.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.SystemClock;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Opens a camera, shows its preview on a surface and hands the preview frames, newest first, to a
 * vision Detector on a processing thread. Frames that arrive while the detector is busy are
 * dropped, so detection never falls behind the preview.
 */
@SuppressWarnings("deprecation")
public class CameraSource {
    private static final String TAG = "CameraSource";

    public static final int CAMERA_FACING_BACK = Camera.CameraInfo.CAMERA_FACING_BACK;

    // Preview buffers handed to the camera in turn.
    private static final int BUFFER_COUNT = 3;

    /**
     * Read only by setRotation, to reach the window manager for the display rotation.
     */
    private Context mContext;
    /**
     * Serialises start, stop, release and doZoom so that none of them sees the camera half opened
     * or half closed.
     */
    private final Object mCameraLock = new Object();
    private Camera mCamera;

    /**
     * Compared with each camera's CameraInfo.facing in createCamera; the first camera that matches
     * is opened.
     */
    private int mFacing = CAMERA_FACING_BACK;
    // Frame rotation in Frame.ROTATION_* units (quarter turns).
    private int mRotation;
    /**
     * Set by createCamera and then used to size the buffers, describe every Frame and size the
     * overlay.
     */
    private Size mPreviewSize;

    /**
     * Multiplied by 1000 before it is compared with the camera's fps ranges.
     */
    private float mRequestedFps = 30.0f;
    private int mRequestedPreviewWidth = 1024;
    private int mRequestedPreviewHeight = 768;
    private String mFocusMode;

    /**
     * A Thread can run only once, so start creates a fresh one each time and stop joins it and
     * drops it.
     */
    private Thread mProcessingThread;
    private FrameProcessingRunnable mFrameProcessor;
    // The camera gives back byte arrays; the detector reads the ByteBuffers wrapping them.
    private final Map<byte[], ByteBuffer> mBytesToByteBuffer = new IdentityHashMap<>();

    /**
     * The CameraSource is created up front and filled in by the setters. build must be called,
     * because it alone creates mFrameProcessor, which start, stop and release all use.
     */
    public static class Builder {
        private final Detector<?> mDetector;
        private final CameraSource mCameraSource = new CameraSource();

        public Builder(Context context, Detector<?> detector) {
            mDetector = detector;
            mCameraSource.mContext = context;
        }

        public Builder setRequestedFps(float fps) {
            mCameraSource.mRequestedFps = fps;
            return this;
        }

        /**
         * One of Camera.Parameters.FOCUS_MODE_*; null or a mode the camera lacks keeps its default.
         */
        public Builder setFocusMode(String mode) {
            mCameraSource.mFocusMode = mode;
            return this;
        }

        /**
         * The camera's supported preview size closest to this one is used.
         */
        public Builder setRequestedPreviewSize(int width, int height) {
            mCameraSource.mRequestedPreviewWidth = width;
            mCameraSource.mRequestedPreviewHeight = height;
            return this;
        }

        public Builder setFacing(int facing) {
            mCameraSource.mFacing = facing;
            return this;
        }

        public CameraSource build() {
            // The processor is an inner instance, so it shares this source's camera, preview size,
            // rotation and buffer map.
            mCameraSource.mFrameProcessor = mCameraSource.new FrameProcessingRunnable(mDetector);
            return mCameraSource;
        }
    }

    /**
     * Stops the camera and releases the detector. The source cannot be started again.
     */
    public void release() {
        synchronized (mCameraLock) {
            // Stopping first ends the processing thread, so the detector is never released while
            // receiveFrame is still running on it.
            stop();
            mFrameProcessor.release();
        }
    }

    /**
     * Opens the camera and starts the preview on the holder's surface and the frame processing.
     */
    public CameraSource start(SurfaceHolder surfaceHolder) throws IOException {
        synchronized (mCameraLock) {
            // An open camera means the source is already running, so a repeated start returns
            // without reopening it.
            if (mCamera != null) {
                return this;
            }
            // createCamera throws when no camera has the requested facing, and mCamera then stays
            // null, so a later start can try again.
            mCamera = createCamera();
            mCamera.setPreviewDisplay(surfaceHolder);
            mCamera.startPreview();

            // setActive(true) comes before the thread starts, because an earlier stop left mActive
            // false and the loop would exit at once.
            mProcessingThread = new Thread(mFrameProcessor);
            mFrameProcessor.setActive(true);
            mProcessingThread.start();
        }
        return this;
    }

    /**
     * Stops the preview and the frame processing and closes the camera. start may be called again.
     */
    public void stop() {
        synchronized (mCameraLock) {
            // Clearing mActive wakes the waiting loop so it returns. If a detection is running,
            // join waits for it to finish.
            mFrameProcessor.setActive(false);
            if (mProcessingThread != null) {
                try {
                    mProcessingThread.join();
                } catch (InterruptedException e) {
                    Log.d(TAG, "Frame processing thread interrupted on stop.");
                }
                mProcessingThread = null;
            }
            // Forgetting the old buffers makes setNextFrame ignore any of them that arrive late;
            // the next start creates new ones.
            mBytesToByteBuffer.clear();

            if (mCamera != null) {
                mCamera.stopPreview();
                // The callback is removed before release so no frame reaches the processor from a
                // closed camera.
                mCamera.setPreviewCallbackWithBuffer(null);
                try {
                    mCamera.setPreviewDisplay(null);
                } catch (IOException e) {
                    Log.e(TAG, "Failed to clear camera preview: " + e);
                }
                mCamera.release();
                mCamera = null;
            }
        }
    }

    /**
     * The size of the preview frames, or null until the camera has been started.
     */
    public Size getPreviewSize() {
        return mPreviewSize;
    }

    public int getCameraFacing() {
        return mFacing;
    }

    /**
     * Zooms by a pinch's scale factor: above 1 zooms in by a share of the camera's range, below 1
     * zooms out proportionally.
     */
    public void doZoom(float scale) {
        synchronized (mCameraLock) {
            if (mCamera == null) {
                return;
            }
            Camera.Parameters parameters = mCamera.getParameters();
            if (!parameters.isZoomSupported()) {
                return;
            }
            int maxZoom = parameters.getMaxZoom();
            // Zoom is shifted up by one and shifted back at the end so low levels still move. With
            // maxZoom 30 at level 5 (6 after the shift), scale 1.5 gives 6 + 1.5 * 3 = 10.5, which
            // rounds to 11, minus 1 is 10. Scale 0.5 gives 3, so level 2. From level 1, 2 * 0.5 =
            // 1 gives level 0, whereas without the shift 1 * 0.5 = 0.5 would round back to 1.
            float zoom = parameters.getZoom() + 1;
            if (scale > 1) {
                zoom = zoom + scale * (maxZoom / 10f);
            } else {
                zoom = zoom * scale;
            }
            // The result is clamped to the valid range 0 to maxZoom.
            int newZoom = Math.max(0, Math.min(maxZoom, Math.round(zoom) - 1));
            parameters.setZoom(newZoom);
            mCamera.setParameters(parameters);
        }
    }

    private Camera createCamera() {
        int cameraId = -1;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == mFacing) {
                cameraId = i;
                break;
            }
        }
        // No match means an unchecked exception, which propagates out of start.
        if (cameraId == -1) {
            throw new RuntimeException("Could not find requested camera.");
        }
        Camera camera = Camera.open(cameraId);
        Camera.Parameters parameters = camera.getParameters();

        // The size is picked by the smallest sum of width and height differences from the
        // requested size.
        Camera.Size previewSize = closestPreviewSize(parameters.getSupportedPreviewSizes());
        mPreviewSize = new Size(previewSize.width, previewSize.height);
        parameters.setPreviewSize(previewSize.width, previewSize.height);

        // This is null when the camera reports no ranges, and then the camera keeps its default
        // rate.
        int[] fpsRange = closestFpsRange(parameters.getSupportedPreviewFpsRange());
        if (fpsRange != null) {
            parameters.setPreviewFpsRange(fpsRange[Camera.Parameters.PREVIEW_FPS_MIN_INDEX],
                    fpsRange[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
        }
        // NV21 must match both the buffer size computed in createPreviewBuffer and the format
        // declared on each Frame.
        parameters.setPreviewFormat(ImageFormat.NV21);

        // The rotation goes into parameters here, so it must come before the single setParameters
        // call below.
        setRotation(camera, parameters, cameraInfo);

        if (mFocusMode != null) {
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(mFocusMode)) {
                parameters.setFocusMode(mFocusMode);
            } else {
                Log.i(TAG, "Camera focus mode " + mFocusMode + " is not supported on this device.");
            }
        }
        camera.setParameters(parameters);

        // With the WithBuffer callback the camera fills only buffers it has been given, and a
        // frame is discarded when none is free.
        camera.setPreviewCallbackWithBuffer(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                mFrameProcessor.setNextFrame(data, camera);
            }
        });
        // Three buffers let one frame wait, one be read by the detector and one be filled by the
        // camera at the same time.
        for (int i = 0; i < BUFFER_COUNT; i++) {
            camera.addCallbackBuffer(createPreviewBuffer(mPreviewSize));
        }
        return camera;
    }

    /**
     * Requesting 1024x768 from 1280x720 (256 + 48 = 304) and 960x720 (64 + 48 = 112) picks
     * 960x720. The strict less-than keeps the first of equal candidates, and an empty list gives
     * null.
     */
    private Camera.Size closestPreviewSize(List<Camera.Size> sizes) {
        Camera.Size best = null;
        int bestDiff = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int diff = Math.abs(size.width - mRequestedPreviewWidth) + Math.abs(size.height - mRequestedPreviewHeight);
            if (diff < bestDiff) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }

    // Ranges are in frames per 1000 seconds.
    private int[] closestFpsRange(List<int[]> ranges) {
        // A requested 30 fps becomes 30000. The range [30000, 30000] scores 0, [24000, 30000]
        // scores 6000 and [15000, 30000] scores 15000, so the first of these is picked.
        int requested = (int) (mRequestedFps * 1000.0f);
        int[] best = null;
        int bestDiff = Integer.MAX_VALUE;
        if (ranges == null) {
            return null;
        }
        for (int[] range : ranges) {
            int diff = Math.abs(requested - range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX])
                    + Math.abs(requested - range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
            if (diff < bestDiff) {
                best = range;
                bestDiff = diff;
            }
        }
        return best;
    }

    /**
     * Turns the preview upright for the current display rotation and notes the frame rotation the
     * detector must apply.
     */
    private void setRotation(Camera camera, Camera.Parameters parameters, Camera.CameraInfo cameraInfo) {
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int degrees = 0;
        // Any rotation other than 90, 180 or 270 is treated as 0 degrees.
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        int angle;
        int displayAngle;
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // For a front camera with orientation 270 at display rotation 0, angle is 270 and
            // displayAngle is 90.
            angle = (cameraInfo.orientation + degrees) % 360;
            displayAngle = (360 - angle) % 360; // the front preview is mirrored
        } else {
            // For a back camera with orientation 90 at rotation 0, angle and displayAngle are both
            // 90; at rotation 90, both are 0.
            angle = (cameraInfo.orientation - degrees + 360) % 360;
            displayAngle = angle;
        }
        // Dividing by 90 gives quarter turns from 0 to 3; an angle of 90 gives 1.
        mRotation = angle / 90;
        camera.setDisplayOrientation(displayAngle);
        // Camera.Parameters.setRotation affects the pictures the camera takes; preview frames are
        // turned through mRotation instead.
        parameters.setRotation(angle);
    }

    private byte[] createPreviewBuffer(Size previewSize) {
        int bitsPerPixel = ImageFormat.getBitsPerPixel(ImageFormat.NV21);
        // NV21 uses 12 bits per pixel, so 960x720 needs 960 * 720 * 12 / 8 = 1036800 bytes, plus
        // one byte, giving 1036801. The product is computed as a long so that large sizes do not
        // overflow int.
        long size = (long) previewSize.getHeight() * previewSize.getWidth() * bitsPerPixel / 8 + 1;
        byte[] bytes = new byte[(int) size];
        // The buffer is recorded by identity so setNextFrame can tell its own arrays from others
        // and reuse one ByteBuffer wrapper for each.
        mBytesToByteBuffer.put(bytes, ByteBuffer.wrap(bytes));
        return bytes;
    }

    /**
     * Holds the newest preview frame and runs it through the detector on the processing thread.
     */
    private class FrameProcessingRunnable implements Runnable {
        private Detector<?> mDetector;
        /**
         * Frame timestamps count from when build created this processor, not from each start.
         */
        private final long mStartTimeMillis = SystemClock.elapsedRealtime();
        /**
         * Guards mActive and the three pending fields, which the camera callback and the
         * processing thread both touch.
         */
        private final Object mLock = new Object();
        private boolean mActive = true;

        private long mPendingTimeMillis;
        /**
         * Goes up by one for each accepted frame and is never reset by stop or start.
         */
        private int mPendingFrameId = 0;
        private ByteBuffer mPendingFrameData;

        FrameProcessingRunnable(Detector<?> detector) {
            mDetector = detector;
        }

        /**
         * Called by CameraSource.release only after stop has ended the thread. The null detector
         * makes any later run fail.
         */
        void release() {
            mDetector.release();
            mDetector = null;
        }

        void setActive(boolean active) {
            synchronized (mLock) {
                mActive = active;
                // Wakes the loop so it rechecks mActive at once instead of waiting for a frame.
                mLock.notifyAll();
            }
        }

        /**
         * Replaces any frame not yet processed (its buffer goes back to the camera).
         */
        void setNextFrame(byte[] data, Camera camera) {
            synchronized (mLock) {
                // The unprocessed frame is dropped and its buffer returned first, so the camera
                // never runs out of buffers while the detector is slow.
                if (mPendingFrameData != null) {
                    camera.addCallbackBuffer(mPendingFrameData.array());
                    mPendingFrameData = null;
                }
                // Arrays unknown to the map, such as a previous camera's after stop cleared it,
                // are ignored and not handed back.
                if (!mBytesToByteBuffer.containsKey(data)) {
                    Log.d(TAG, "Skipping frame: not a buffer of this camera source.");
                    return;
                }
                mPendingTimeMillis = SystemClock.elapsedRealtime() - mStartTimeMillis;
                mPendingFrameId++;
                mPendingFrameData = mBytesToByteBuffer.get(data);
                mLock.notifyAll();
            }
        }

        @Override
        public void run() {
            while (true) {
                Frame frame;
                ByteBuffer data;
                synchronized (mLock) {
                    // The wait sits in a loop, so a wakeup with no frame and the source still
                    // active simply waits again.
                    while (mActive && mPendingFrameData == null) {
                        try {
                            mLock.wait();
                        } catch (InterruptedException e) {
                            Log.d(TAG, "Frame processing loop terminated.", e);
                            return;
                        }
                    }
                    if (!mActive) {
                        return;
                    }
                    // The Frame is built under the lock so that its data, id and timestamp all
                    // come from the same setNextFrame call.
                    frame = new Frame.Builder()
                            .setImageData(mPendingFrameData, mPreviewSize.getWidth(),
                                    mPreviewSize.getHeight(), ImageFormat.NV21)
                            .setId(mPendingFrameId)
                            .setTimestampMillis(mPendingTimeMillis)
                            .setRotation(mRotation)
                            .build();
                    data = mPendingFrameData;
                    // Clearing the slot keeps setNextFrame from returning this buffer to the
                    // camera while the detector is still reading it.
                    mPendingFrameData = null;
                }
                // Detection runs outside the lock so the camera can queue the next frame meanwhile.
                try {
                    mDetector.receiveFrame(frame);
                } catch (Throwable t) {
                    Log.e(TAG, "Exception thrown from receiver.", t);
                } finally {
                    // The buffer goes back to the camera whatever the detector did, so all three
                    // buffers keep circulating.
                    mCamera.addCallbackBuffer(data.array());
                }
            }
        }
    }
}
