package com.oblato.vinwrapper.direct.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.oblato.vinscanner.scanner.Result;
import com.oblato.vinwrapper.FBDetector;
import com.oblato.vinwrapper.R;
import com.oblato.vinwrapper.direct.ReaderType;
import com.oblato.vinwrapper.direct.Scanner;
import com.oblato.vinwrapper.direct.util.VinLog;
import com.oblato.vinwrapper.internal.scanner.DecodeHandler;
import com.oblato.vinwrapper.internal.scanner.DecodeThread;
import com.oblato.vinwrapper.internal.scanner.camera.CameraManager;

/**
 * The capture screen's handler on the main thread: starts the preview and the decode thread,
 * passes the screen's capture and enabled requests on, and reports a decoded VIN to the activity.
 * With a reader type given, only that reader decodes; with null, the enabled readers take turns,
 * the next one after each frame without a VIN.
 */
public final class CaptureActivityHandler extends Handler {

    private static final String TAG = CaptureActivityHandler.class.getSimpleName();

    private enum State {
        PREVIEW,
        SUCCESS,
        DONE
    }

    private final CaptureActivity activity;
    private final ReaderType fixedReaderType;
    private final DecodeThread decodeThread;
    /**
     * Without a usable Firebase the ML reader gives no result at all, so it takes no turn.
     */
    private final boolean firebaseUsable;
    private ReaderType readerType;
    private State state;

    public CaptureActivityHandler(CaptureActivity activity, ReaderType readerType) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.fixedReaderType = readerType;
        this.firebaseUsable = FBDetector.canUseFirebaseInstance();
        this.readerType = readerType != null ? readerType : nextEnabledReader(null);
        decodeThread = new DecodeThread(activity, this.readerType);
        decodeThread.start();
        state = State.SUCCESS;

        // Start ourselves capturing previews and decoding.
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.decode_succeeded) {
            VinLog.d(TAG, "Got decode succeeded message");
            state = State.SUCCESS;
            activity.onVinDecoded((Result) message.obj);
        } else if (message.what == R.id.decode_failed) {
            // The decode thread asks for the next frame itself; only the reader changes here.
            state = State.PREVIEW;
            if (fixedReaderType == null) {
                ReaderType next = nextEnabledReader(readerType);
                if (next != readerType) {
                    readerType = next;
                    decodeThread.setReader(next);
                }
            }
        } else if (message.what == R.id.capture) {
            decodeThread.capture();
        } else if (message.what == R.id.enabled) {
            decodeThread.enabled();
        }
    }

    /**
     * Stops the preview and ends the decode thread; waits up to half a second for it.
     */
    public void quitSynchronously() {
        state = State.DONE;
        CameraManager.get().stopPreview();
        DecodeHandler decodeHandler = (DecodeHandler) decodeThread.getHandler();
        // Stops a scan in progress, so the decode thread reaches the quit message promptly.
        decodeHandler.reset();
        Message quit = Message.obtain(decodeHandler, R.id.quit);
        quit.sendToTarget();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }

        // Be absolutely sure we don't send any queued up messages
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }

    private void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
            activity.drawViewfinder();
        }
    }

    /**
     * The enabled reader after current in ReaderType order, wrapping around; ONED_READER when none
     * is enabled.
     */
    private ReaderType nextEnabledReader(ReaderType current) {
        ReaderType[] types = ReaderType.values();
        int start = current == null ? types.length - 1 : current.ordinal();
        for (int step = 1; step <= types.length; step++) {
            ReaderType candidate = types[(start + step) % types.length];
            if (Scanner.isReaderEnabled(candidate)
                    && (candidate != ReaderType.FB_ML_READER || firebaseUsable)) {
                return candidate;
            }
        }
        return ReaderType.ONED_READER;
    }
}
