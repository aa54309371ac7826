package com.oblato.vinwrapper.internal.scanner.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.oblato.vinscanner.scanner.BarcodeImage;
import com.oblato.vinwrapper.direct.util.VinLog;

import java.io.IOException;
import java.util.List;

/**
 * Owns the camera for the capture screen: opens and configures it, runs the preview, hands single
 * preview frames to the decoder and cuts them to the framing rectangle the viewfinder shows.
 * init must be called before get.
 */
public final class CameraManager {

    private static final String TAG = CameraManager.class.getSimpleName();

    private static CameraManager cameraManager;

    private final Context context;
    private final PreviewCallback previewCallback = new PreviewCallback();
    private Camera camera;
    private Point screenResolution;
    private Point previewResolution;
    private Rect framingRect;
    private boolean previewing;
    private boolean torchSupported;
    private boolean torchEnabled;

    /**
     * Creates the manager once; later calls keep the first one.
     */
    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    private CameraManager(Context context) {
        this.context = context;
    }

    /**
     * Opens the camera and shows its preview in holder.
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("No camera to open");
            }
            camera.setPreviewDisplay(holder);
            configure(camera);
        }
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
            torchEnabled = false;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewCallback.setHandler(null, 0);
            previewing = false;
        }
    }

    /**
     * Sends the next preview frame to handler as message: arg1 width, arg2 height, obj the NV21
     * data. Nothing is sent while the preview is not running.
     */
    public synchronized void requestPreviewFrame(Handler handler, int message) {
        if (camera != null && previewing) {
            previewCallback.setHandler(handler, message);
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    public synchronized boolean isTorchSupported() {
        return torchSupported;
    }

    public synchronized boolean getTorchEnabled() {
        return torchEnabled;
    }

    /**
     * Switches the torch; it stays off without a camera or without torch support.
     */
    public synchronized void setTorchEnabled(boolean enabled) {
        if (camera != null && torchSupported && enabled != torchEnabled) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(enabled ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
            torchEnabled = enabled;
        }
    }

    /**
     * The part of the screen (screen coordinates) that the decoder reads from now on.
     */
    public synchronized void setExplicitFramingRect(Rect rect) {
        framingRect = new Rect(rect);
    }

    /**
     * The frame cut to the framing rectangle, or the whole frame when there is none.
     */
    public BarcodeImage buildImage(byte[] data, int width, int height) {
        Rect rect = getFramingRectInPreview(width, height);
        if (rect == null) {
            return new BarcodeImage(data, width, height);
        }
        return new BarcodeImage(data, width, height, rect.left, rect.top, rect.width(), rect.height());
    }

    /**
     * The framing rectangle scaled from screen to frame coordinates and kept inside the frame.
     */
    private synchronized Rect getFramingRectInPreview(int width, int height) {
        Point screen = getScreenResolution();
        if (framingRect == null || screen.x <= 0 || screen.y <= 0) {
            return null;
        }
        Rect rect = new Rect(
                framingRect.left * width / screen.x,
                framingRect.top * height / screen.y,
                framingRect.right * width / screen.x,
                framingRect.bottom * height / screen.y);
        if (!rect.intersect(0, 0, width, height) || rect.isEmpty()) {
            return null;
        }
        return rect;
    }

    private Point getScreenResolution() {
        if (screenResolution == null) {
            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = manager.getDefaultDisplay();
            screenResolution = new Point();
            display.getSize(screenResolution);
        }
        return screenResolution;
    }

    /**
     * NV21 frames of the supported preview size nearest the screen's pixel count, continuous focus
     * where offered.
     */
    private void configure(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        Point screen = getScreenResolution();
        Camera.Size best = null;
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            long screenPixels = (long) screen.x * screen.y;
            for (Camera.Size size : sizes) {
                if (best == null || Math.abs((long) size.width * size.height - screenPixels)
                        < Math.abs((long) best.width * best.height - screenPixels)) {
                    best = size;
                }
            }
        }
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
        }
        parameters.setPreviewFormat(ImageFormat.NV21);
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        camera.setParameters(parameters);

        Camera.Parameters applied = camera.getParameters();
        Camera.Size previewSize = applied.getPreviewSize();
        previewResolution = new Point(previewSize.width, previewSize.height);
        List<String> flashModes = applied.getSupportedFlashModes();
        torchSupported = flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH);
        VinLog.d(TAG, "Preview size " + previewResolution.x + "x" + previewResolution.y
                + ", torch " + (torchSupported ? "supported" : "not supported"));
    }

    /**
     * Forwards one preview frame to the handler set last, then forgets the handler.
     */
    private final class PreviewCallback implements Camera.PreviewCallback {
        private Handler handler;
        private int message;

        void setHandler(Handler handler, int message) {
            this.handler = handler;
            this.message = message;
        }

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            Handler target = handler;
            Point resolution = previewResolution;
            handler = null;
            if (target != null && resolution != null) {
                target.obtainMessage(message, resolution.x, resolution.y, data).sendToTarget();
            }
        }
    }
}
