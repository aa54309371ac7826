/*
 * Runs on the decode thread's looper and turns each camera preview frame into a decode attempt,
 * then asks CameraManager for the next frame, so decoding continues while decode messages keep
 * arriving. Control messages toggle reporting, start a burst of saved frames and switch the reader
 * in the ReaderSelector. Results go back to the activity's handler as decode_succeeded or
 * decode_failed, together with a posted viewfinder update. While a burst is active, frames are
 * written to files on a single-thread pool and every result is reported as a failure.
 */
package com.oblato.vinwrapper.internal.scanner;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.oblato.vinscanner.scanner.Result;
import com.oblato.vinwrapper.R;
import com.oblato.vinwrapper.direct.ReaderType;
import com.oblato.vinwrapper.direct.ui.CaptureActivity;
import com.oblato.vinwrapper.direct.util.VinLog;
import com.oblato.vinwrapper.internal.scanner.camera.CameraManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DecodeHandler extends Handler {

    private static final String TAG = DecodeHandler.class.getSimpleName();
    private CaptureActivity activity;
    private boolean vinFound;
    private ReaderSelector selector;
    private boolean enabled;
    /**
     * A single worker thread, so saved frames are written one at a time in submission order.
     */
    private ExecutorService savePool;
    /**
     * Nonzero while a save burst is active; 0 means no burst.
     */
    private int imageSet;
    private int imageSequence;
    /**
     * Keeps the error dialog to one showing per handler, however many frames fail.
     */
    private boolean errorShown;

    public DecodeHandler(CaptureActivity activity, ReaderType type) {
        this.selector = new ReaderSelector();
        this.activity = activity;
        this.enabled = true;
        this.savePool = Executors.newFixedThreadPool(1);
        selector.select(type);
    }

    @Override
    public void handleMessage(Message message) {

        if (message.what == R.id.enabled) {
            // Each enabled message flips the flag; while it is false, even valid results are sent
            // as decode_failed.
            enabled = !enabled;
        } else if (message.what == R.id.capture) {
            // we set the image set for this round
            // it is responsible to resetting when it decides to stop.
            // this will be done so that all threads agree to saving images
            // eventually each image should have a newer image set fingerprint.
            imageSet = (int) (System.currentTimeMillis() % 1000000L);
        } else if (message.what == R.id.set_reader) {
            // Sent by DecodeThread.setReader: the following frames go to that reader.
            selector.select((ReaderType) message.obj);
        }
        // This is not part of the chain above, so capture, enabled and set_reader messages also
        // reach here but match neither branch.
        if (message.what == R.id.decode) {
            VinLog.d(TAG, "Got decode request");
            try {
                // arg1 and arg2 carry the frame width and height.
                decode((byte[]) message.obj, message.arg1, message.arg2);
            } catch (Throwable t) {
                VinLog.e("Scanner error:", Log.getStackTraceString(t));
                // Any failure, runtime errors included, is caught so that the next frame is still
                // requested below; the dialog's OK button finishes the activity.
                if (!errorShown) {
                errorShown = true;
                new AlertDialog.Builder(activity)
                        .setMessage("The scanner encountered a problem.  Please try again.")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog,
                                                final int which) {
                                activity.finish();
                            }
                        })
                        .show();
                }
            }
            // Requested after both success and failure, which keeps the preview-and-decode loop
            // going.
            CameraManager.get().requestPreviewFrame(this, R.id.decode);
        } else if (message.what == R.id.quit) {
            // shutdown refuses new save tasks but lets queued writes finish; quitting the looper
            // ends Looper.loop in DecodeThread.run.
            savePool.shutdown();
            Looper.myLooper().quit();
        }
    }

    public void reset() {
        // Drops capture messages not yet handled; a burst already counting in imageSet is left as
        // it is.
        removeMessages(R.id.capture);
        selector.reset();
    }

    private void decode(byte[] data, int width, int height) {
        activity.setCurrentImage(data, width, height);

        // While an image set is active, hand each frame to SaveImageRunner and
        // advance the sequence; after 20 images the set is reset.
        if (imageSet > 0) {
            // Frames are numbered 0 to 19. Example: the frame submitted with sequence 19 moves the
            // counter to 20, which exceeds 19, so the set resets at once, and that same frame's
            // result below already sees imageSet 0.
            savePool.submit(new SaveImageRunner(imageSet, imageSequence++, data, width, height));
            if (imageSequence > 19) {
                imageSequence = 0;
                imageSet = 0;
            }
        }

        Result theResult = selector.decode(data, width, height);
        if (theResult != null) {
            long time = theResult.getTime();
            long decodeId = theResult.getDecodeId();
            final String theReader = theResult.getReader();
            // Stats are recorded for every non-null result, valid or not; a null result, as from a
            // disabled reader, sends nothing.
            activity.getViewfinderView().getStatsCollector().recordStats(decodeId, theReader, time, theResult);

            if (imageSet > 0)
                theResult.setSavingImages(true);

            Message successMessage;

            // Success needs a valid result, no burst in progress and reporting enabled; any other
            // case becomes decode_failed with no result attached.
            if (theResult.isValid() && imageSet == 0 && enabled) {
                successMessage = Message.obtain(activity.getHandler(), R.id.decode_succeeded, theResult);
                vinFound = true;
            } else {
                successMessage = Message.obtain(activity.getHandler(), R.id.decode_failed);
            }
            if (successMessage != null) {
                successMessage.sendToTarget();
                Handler handler = activity.getHandler();
                // The viewfinder update is posted to the activity's handler rather than made from
                // this thread.
                handler.post(new Runnable() {
                    public void run() {
                        activity.getViewfinderView().setResult(theReader, theResult);
                    }
                });
            }
        }
    }

    /**
     * Writes one raw frame to a file; failures are only logged.
     */
    private class SaveImageRunner implements Runnable {
        private long imageSet;

        private int imageSequence;

        private byte[] image;

        private int width;

        private int height;

        public SaveImageRunner(long imageSet, int imageSequence, byte[] image, int width, int height) {
            this.imageSet = imageSet;
            this.imageSequence = imageSequence;
            this.image = image;
            this.width = width;
            this.height = height;
        }

        public void run() {
            Calendar cal = new GregorianCalendar();
            // Calendar months start at 0, hence the + 1. The name joins the date, the set, the
            // frame size and the sequence, so frames of one burst differ only in their final
            // number.
            String filename = String.format("/sdcard/Barcodes/android-%d%02d%02d%d-%dx%d-%d.yuv420",
                    cal.get(Calendar.YEAR),
                    cal.get(Calendar.MONTH) + 1,
                    cal.get(Calendar.DAY_OF_MONTH),
                    imageSet,
                    width,
                    height,
                    imageSequence);
            try {
                FileOutputStream fos = new FileOutputStream(new File(filename));
                try {
                    VinLog.d("DEBUG", "Saving image: " + filename);
                    fos.write(image);
                } finally {
                    fos.close();
                }
            } catch (Throwable t) {
                VinLog.e(TAG, "ERROR while saving image: " + Log.getStackTraceString(t));
            }
        }
    }
}
