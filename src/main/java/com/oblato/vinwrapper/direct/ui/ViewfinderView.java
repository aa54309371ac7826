package com.oblato.vinwrapper.direct.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.oblato.vinscanner.scanner.Result;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Drawn over the camera preview: darkens everything outside the cropping box (the part of the
 * frame the decoder reads), frames the box, turns it green with the VIN once one is read, and in
 * debugging mode lists the decode statistics of each reader.
 */
public final class ViewfinderView extends View {

    /**
     * Told the cropping box (view coordinates) whenever it is laid out anew.
     */
    public interface OnCroppingBoxChangeListener {
        void onCroppingBoxChange(Rect rect);
    }

    private static final int MASK_COLOR = 0x60000000;
    private static final int FRAME_COLOR = Color.WHITE;
    private static final int RESULT_COLOR = 0xFF4CAF50;
    /**
     * Part of the view's width the box spans; a smaller box on models that cannot focus close, so
     * the camera is held farther from the barcode.
     */
    private static final float BOX_WIDTH = 0.9f;
    private static final float BOX_WIDTH_FOCUS_ISSUES = 0.6f;
    /**
     * Height of the box relative to its width: a VIN barcode is long and flat.
     */
    private static final float BOX_ASPECT = 0.3f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final StatsCollector statsCollector = new StatsCollector();
    private final float textSize;
    private final float strokeWidth;
    private boolean showDebugging;
    private boolean hasFocusIssues;
    private Rect croppingBox;
    private OnCroppingBoxChangeListener croppingBoxChangeListener;
    private volatile Result lastResult;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
    }

    public void setShowDebugging(boolean showDebugging) {
        this.showDebugging = showDebugging;
        invalidate();
    }

    public void setHasFocusIssues(boolean hasFocusIssues) {
        this.hasFocusIssues = hasFocusIssues;
        updateCroppingBox(getWidth(), getHeight());
    }

    /**
     * The listener learns the current box at once if it is already laid out.
     */
    public void setOnCroppingBoxChangeListener(OnCroppingBoxChangeListener listener) {
        this.croppingBoxChangeListener = listener;
        if (listener != null && croppingBox != null) {
            listener.onCroppingBoxChange(new Rect(croppingBox));
        }
    }

    public StatsCollector getStatsCollector() {
        return statsCollector;
    }

    /**
     * Shows the outcome of the latest frame; a valid one marks the box with its VIN.
     */
    public void setResult(String reader, Result result) {
        lastResult = result;
        invalidate();
    }

    /**
     * Back to the plain viewfinder, without a result.
     */
    public void drawViewfinder() {
        lastResult = null;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateCroppingBox(w, h);
    }

    private void updateCroppingBox(int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        int boxWidth = (int) (width * (hasFocusIssues ? BOX_WIDTH_FOCUS_ISSUES : BOX_WIDTH));
        int boxHeight = Math.min(height, (int) (boxWidth * BOX_ASPECT));
        int left = (width - boxWidth) / 2;
        int top = (height - boxHeight) / 2;
        Rect box = new Rect(left, top, left + boxWidth, top + boxHeight);
        if (!box.equals(croppingBox)) {
            croppingBox = box;
            if (croppingBoxChangeListener != null) {
                croppingBoxChangeListener.onCroppingBoxChange(new Rect(box));
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect box = croppingBox;
        if (box == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        Result result = lastResult;
        boolean found = result != null && result.isValid() && result.getVin() != null;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(MASK_COLOR);
        canvas.drawRect(0, 0, width, box.top, paint);
        canvas.drawRect(0, box.top, box.left, box.bottom, paint);
        canvas.drawRect(box.right, box.top, width, box.bottom, paint);
        canvas.drawRect(0, box.bottom, width, height, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(found ? RESULT_COLOR : FRAME_COLOR);
        canvas.drawRect(box, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        if (found) {
            paint.setColor(RESULT_COLOR);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(result.getVin(), box.centerX(), box.bottom + textSize * 1.5f, paint);
        }
        if (showDebugging) {
            paint.setColor(FRAME_COLOR);
            paint.setTextAlign(Paint.Align.LEFT);
            float y = textSize * 1.5f;
            for (String line : statsCollector.getLines()) {
                canvas.drawText(line, textSize, y, paint);
                y += textSize * 1.2f;
            }
        }
    }

    /**
     * Decode statistics per reader, recorded by the decode thread and shown in debugging mode.
     */
    public final class StatsCollector {

        private final Map<String, long[]> statsByReader = new LinkedHashMap<>();
        private long lastDecodeId;

        /**
         * Counts one decode of reader: frames, frames with a valid VIN and total milliseconds.
         */
        public void recordStats(long decodeId, String reader, long time, Result result) {
            synchronized (this) {
                long[] stats = statsByReader.get(reader);
                if (stats == null) {
                    stats = new long[3];
                    statsByReader.put(reader, stats);
                }
                stats[0]++;
                if (result != null && result.isValid()) {
                    stats[1]++;
                }
                stats[2] += time;
                lastDecodeId = decodeId;
            }
            if (showDebugging) {
                postInvalidate();
            }
        }

        synchronized String[] getLines() {
            String[] lines = new String[statsByReader.size() + 1];
            lines[0] = "decode " + lastDecodeId;
            int i = 1;
            for (Map.Entry<String, long[]> entry : statsByReader.entrySet()) {
                long[] stats = entry.getValue();
                lines[i++] = String.format(Locale.US, "%s: %d frames, %d found, %d ms avg",
                        entry.getKey(), stats[0], stats[1], stats[0] == 0 ? 0 : stats[2] / stats[0]);
            }
            return lines;
        }
    }
}
