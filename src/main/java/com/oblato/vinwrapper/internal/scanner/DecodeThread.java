/*
 * Hosts a DecodeHandler on its own looper thread. A latch makes getHandler wait until run has
 * created the handler, and the three message helpers queue control messages for it.
 */
package com.oblato.vinwrapper.internal.scanner;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.oblato.vinwrapper.R;
import com.oblato.vinwrapper.direct.ReaderType;
import com.oblato.vinwrapper.direct.ui.CaptureActivity;

import java.util.concurrent.CountDownLatch;

public class DecodeThread extends Thread {
    private CaptureActivity activity;
    private DecodeHandler handler;
    private ReaderType type;
    private CountDownLatch handlerInitLatch;

    public DecodeThread(CaptureActivity activity, ReaderType type) {
        this.handlerInitLatch = new CountDownLatch(1);
        this.activity = activity;
        this.type = type;
    }

    public Handler getHandler() {
        try {
            // Blocks until run counts down; an interrupt is swallowed and the field is returned as
            // it stands, which is null if run has not yet created the handler.
            handlerInitLatch.await();
        } catch (InterruptedException ie) {
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        // Created after Looper.prepare so the handler binds to this thread's looper; countDown
        // must follow the assignment so that waiting callers see it.
        handler = new DecodeHandler(activity, type);
        handlerInitLatch.countDown();
        Looper.loop();
    }

    /**
     * Asks the next image to be capture for processing
     */
    public void capture() {
        Message.obtain(getHandler(), R.id.capture).sendToTarget();
    }

    /**
     * Toggles VIN detection
     */
    public void enabled() {
        Message.obtain(getHandler(), R.id.enabled).sendToTarget();
    }

    public void setReader(ReaderType readerType) {
        // The reader type travels in obj, and DecodeHandler applies it to the frames it handles
        // after this message.
        Message m = Message.obtain(getHandler(), R.id.set_reader);
        m.obj = readerType;
        m.sendToTarget();
    }
}
