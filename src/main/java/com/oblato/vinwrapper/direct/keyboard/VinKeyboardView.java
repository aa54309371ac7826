/*
 * Lays out and draws its own keys from the layout rows and turns touches on them into characters
 * for the listener. layoutKeys rebuilds the key list on every layout or size change, and onDraw,
 * touch handling and hit testing all read that list. Whether a key works is decided anew on each
 * draw and touch from the button's own settings, the toggle flags and the enabled characters the
 * predictor last set. Holding a repeatable key resends it through a main-thread handler until the
 * finger lifts or the key becomes disabled.
 */
package com.oblato.vinwrapper.direct.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The VIN keyboard: rows of keys drawn by the view itself. A row entry is a String (a character
 * key, two width units wide) or a KeyboardButton (its own width, icon and character). Keys the
 * predictor does not allow are drawn dimmed and do nothing; a toggle button switches its flag on
 * the keyboard, and flag FLAG_ALL_KEYS enables every key regardless of the predictor.
 */
public class VinKeyboardView extends View {

    /**
     * Typed characters go to this listener.
     */
    public interface OnVinKeyListener {
        void onKey(char c);
    }

    /**
     * A bit in flags; a toggle button whose toggleFlag has this bit flips it.
     */
    public static final int FLAG_ALL_KEYS = 1;

    private static final int CHAR_KEY_UNITS = 2;
    private static final int ROW_HEIGHT_DP = 52;
    private static final int KEY_GAP_DP = 4;
    /**
     * Milliseconds before the first repeat of a held key; REPEAT_INTERVAL is the gap between later
     * repeats.
     */
    private static final long REPEAT_DELAY = 400L;
    private static final long REPEAT_INTERVAL = 60L;

    private final Paint keyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Bound to the main looper, so repeats run on the same thread as touch events and drawing.
     */
    private final Handler repeatHandler = new Handler(Looper.getMainLooper());
    private final float density;
    private final List<Key> keys = new ArrayList<>();
    private Object[][] layout;
    private OnVinKeyListener onKeyListener;
    private String enabledChars;
    /**
     * Changed only by toggle buttons, which XOR their toggleFlag into it.
     */
    private int flags;
    /**
     * Set on touch down and cleared on up or cancel; a null value ends the repeat loop.
     */
    private Key pressedKey;

    private final Runnable repeat = new Runnable() {
        @Override
        public void run() {
            // Each run reposts itself, and stops once the key is released or the predictor no
            // longer allows its character.
            if (pressedKey != null && isKeyEnabled(pressedKey)) {
                sendKey(pressedKey);
                repeatHandler.postDelayed(this, REPEAT_INTERVAL);
            }
        }
    };

    public VinKeyboardView(Context context) {
        this(context, null);
    }

    public VinKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics()));
    }

    /**
     * Rows of Strings and KeyboardButtons, top to bottom.
     */
    public void setKeyboardLayout(Object[][] layout) {
        this.layout = layout;
        // The height depends on the row count, so a new layout needs a new measure.
        requestLayout();
        // Keys are laid out at once with the current width, because onSizeChanged does not run
        // again if the size stays the same; before the first layout the width is 0 and no keys
        // exist yet.
        layoutKeys(getWidth());
    }

    public void setOnVinKeyListener(OnVinKeyListener listener) {
        this.onKeyListener = listener;
    }

    /**
     * The characters whose keys can be typed now; null allows all of them.
     */
    public void setEnabledChars(String chars) {
        this.enabledChars = chars;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rows = layout == null ? 0 : layout.length;
        // For example, 4 rows at density 2 give 4 × 52 × 2 = 416 px plus padding, which
        // resolveSize may cut to fit the parent's limit.
        int height = (int) (rows * ROW_HEIGHT_DP * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutKeys(w);
    }

    /**
     * Every row is centred; a width unit is the view's width over the widest row's units.
     */
    private void layoutKeys(int width) {
        // With no layout or no width the list stays empty, so touches find no key and nothing is
        // drawn.
        keys.clear();
        if (layout == null || width <= 0) {
            return;
        }
        int maxUnits = 0;
        for (Object[] row : layout) {
            maxUnits = Math.max(maxUnits, rowUnits(row));
        }
        // For example, 1080 px with no padding and a widest row of 20 units gives 54 px a unit, so
        // a character key is 108 px wide.
        float unit = (float) (width - getPaddingLeft() - getPaddingRight()) / maxUnits;
        float rowHeight = ROW_HEIGHT_DP * density;
        float gap = KEY_GAP_DP * density;
        float top = getPaddingTop();
        for (Object[] row : layout) {
            // A narrower row starts half its missing width in: a 16-unit row in the example above
            // begins (20 − 16) × 54 / 2 = 108 px from the left.
            float left = getPaddingLeft() + (maxUnits - rowUnits(row)) * unit / 2;
            for (Object entry : row) {
                KeyboardButton button = entry instanceof KeyboardButton ? (KeyboardButton) entry : null;
                int units = button != null ? button.units : CHAR_KEY_UNITS;
                // Half a gap is taken off each side, so neighbouring keys end up one full gap
                // apart.
                RectF bounds = new RectF(left + gap / 2, top + gap / 2, left + units * unit - gap / 2, top + rowHeight - gap / 2);
                // A character key uses the first character of its entry's text, so every such
                // entry needs at least one character.
                keys.add(button != null ? new Key(button, bounds) : new Key(entry.toString(), bounds));
                left += units * unit;
            }
            top += rowHeight;
        }
        invalidate();
    }

    private static int rowUnits(Object[] row) {
        int units = 0;
        for (Object entry : row) {
            units += entry instanceof KeyboardButton ? ((KeyboardButton) entry).units : CHAR_KEY_UNITS;
        }
        return units;
    }

    private boolean isKeyEnabled(Key key) {
        // Toggle and always-enabled buttons ignore the predictor; a delete button (character 8)
        // needs setAlwaysEnabled, since the predictor's character sets never contain it.
        if (key.button != null && (key.button.alwaysEnabled || key.button.toggle)) {
            return true;
        }
        return (flags & FLAG_ALL_KEYS) != 0 || enabledChars == null || enabledChars.indexOf(key.character) >= 0;
    }

    private boolean isKeyChecked(Key key) {
        return key.button != null && key.button.toggle && (flags & key.button.toggleFlag) != 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Key key : keys) {
            boolean enabled = isKeyEnabled(key);
            Drawable background = key.button != null ? key.button.background : null;
            if (background != null) {
                // The state list lets a background drawable show pressed, checked and enabled
                // looks; leaving out state_enabled draws the key as disabled.
                List<Integer> state = new ArrayList<>();
                if (key == pressedKey) state.add(android.R.attr.state_pressed);
                if (isKeyChecked(key)) state.add(android.R.attr.state_checked);
                if (enabled) state.add(android.R.attr.state_enabled);
                int[] stateSet = new int[state.size()];
                for (int i = 0; i < stateSet.length; i++) stateSet[i] = state.get(i);
                background.setState(stateSet);
                background.setBounds((int) key.bounds.left, (int) key.bounds.top, (int) key.bounds.right, (int) key.bounds.bottom);
                background.draw(canvas);
            } else {
                // Keys without their own background are white rounded rectangles, grey while
                // pressed.
                keyPaint.setColor(key == pressedKey ? 0xFFBDBDBD : Color.WHITE);
                canvas.drawRoundRect(key.bounds, 4 * density, 4 * density, keyPaint);
            }
            Drawable icon = key.button != null ? key.button.icon : null;
            if (icon != null) {
                // A drawable without an intrinsic size reports a value of 0 or less and is drawn
                // at 24 dp.
                int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : (int) (24 * density);
                int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : (int) (24 * density);
                int cx = (int) key.bounds.centerX();
                int cy = (int) key.bounds.centerY();
                icon.setBounds(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
                // Disabled keys are dimmed to alpha 80 of 255; text keys do the same at the line
                // below.
                icon.setAlpha(enabled ? 255 : 80);
                icon.draw(canvas);
            } else {
                textPaint.setAlpha(enabled ? 255 : 80);
                // Ascent is negative, so subtracting the average of descent and ascent centres the
                // glyphs vertically on the key.
                float baseline = key.bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
                canvas.drawText(String.valueOf(key.character), key.bounds.centerX(), baseline, textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                Key key = findKey(event.getX(), event.getY());
                if (key == null || !isKeyEnabled(key)) {
                    // Returning false refuses the whole gesture, so a disabled or missed key never
                    // shows as pressed.
                    return false;
                }
                pressedKey = key;
                if (key.button != null && key.button.toggle) {
                    // A toggle only flips its flag and types nothing, and the next draw shows it
                    // as checked.
                    flags ^= key.button.toggleFlag;
                } else {
                    sendKey(key);
                    if (key.button != null && key.button.repeatable) {
                        // The first repeat follows after REPEAT_DELAY, and the runnable keeps
                        // itself going from there.
                        repeatHandler.postDelayed(repeat, REPEAT_DELAY);
                    }
                }
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Removing the callback ends any repeat still pending for the released key.
                repeatHandler.removeCallbacks(repeat);
                pressedKey = null;
                invalidate();
                return true;
            default:
                // Moves are consumed only while a key is held; sliding off the key neither changes
                // nor releases it.
                return pressedKey != null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops a pending repeat so it cannot keep sending keys after the view leaves the window.
        repeatHandler.removeCallbacks(repeat);
        super.onDetachedFromWindow();
    }

    private Key findKey(float x, float y) {
        for (Key key : keys) {
            // The first key containing the point wins, and a touch in a gap between keys finds
            // none.
            if (key.bounds.contains(x, y)) {
                return key;
            }
        }
        return null;
    }

    private void sendKey(Key key) {
        // Buttons with character 0 send nothing, so they only act as toggles or decoration.
        if (onKeyListener != null && key.character != 0) {
            onKeyListener.onKey(key.character);
        }
    }

    /**
     * One laid-out key; button is null for plain character keys.
     */
    private static final class Key {
        final KeyboardButton button;
        final char character;
        final RectF bounds;

        Key(String label, RectF bounds) {
            this.button = null;
            this.character = label.charAt(0);
            this.bounds = bounds;
        }

        Key(KeyboardButton button, RectF bounds) {
            this.button = button;
            this.character = button.character;
            this.bounds = bounds;
        }
    }

    /**
     * A special key: its width in units (a character key has two), its icon and the character it
     * types (0 for none, 8 for delete).
     */
    public static class KeyboardButton {
        private final int units;
        private final Drawable icon;
        private final char character;
        private Drawable background;
        private boolean alwaysEnabled;
        private boolean repeatable;
        private boolean toggle;
        /**
         * XORed into the keyboard's flags when the toggle is pressed; FLAG_ALL_KEYS makes it
         * enable every key.
         */
        private int toggleFlag;

        public KeyboardButton(int units, Drawable icon, int character) {
            this.units = units;
            this.icon = icon;
            // The int is cast to a char, so only its low 16 bits count.
            this.character = (char) character;
        }

        /**
         * Enabled whatever the predictor allows.
         */
        public void setAlwaysEnabled(boolean alwaysEnabled) {
            this.alwaysEnabled = alwaysEnabled;
        }

        /**
         * Types again and again while held.
         */
        public void setRepeatable(boolean repeatable) {
            this.repeatable = repeatable;
        }

        public void setBackground(Drawable background) {
            this.background = background;
        }

        /**
         * Switches its flag on the keyboard instead of typing.
         */
        public void setToggle(boolean toggle) {
            this.toggle = toggle;
        }

        public void setToggleFlag(int toggleFlag) {
            this.toggleFlag = toggleFlag;
        }
    }
}
