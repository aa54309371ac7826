/*
 * Holds at most one keyboard and one field at a time and links them through two listener objects
 * it owns: the key listener turns a keyboard character into a key press on the field, and the text
 * watcher reruns the predictor after every edit. bind first unbinds any earlier pair and predicts
 * at once, and a predictor may be set before or after binding, since predict does nothing until
 * both a predictor and a field exist.
 */
package com.oblato.vinwrapper.direct.keyboard;

import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * Connects a VinKeyboardView to a VIN field: each key becomes a key event on the field, and after
 * every change the predictor decides which keys can be typed next.
 */
public class KeyboardBinder {

    private VinKeyboardView keyboard;
    private EditText field;
    private VinPredictor predictor;

    private final VinKeyboardView.OnVinKeyListener keyListener = new VinKeyboardView.OnVinKeyListener() {
        @Override
        public void onKey(char c) {
            type(c);
        }
    };

    /**
     * Kept as one field so that unbind can pass the same instance to removeTextChangedListener.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            predict();
        }
    };

    public void bind(VinKeyboardView keyboard, EditText field) {
        unbind();
        this.keyboard = keyboard;
        this.field = field;
        keyboard.setOnVinKeyListener(keyListener);
        field.addTextChangedListener(textWatcher);
        predict();
    }

    public void setTextPredictor(VinPredictor predictor) {
        this.predictor = predictor;
        predict();
    }

    /**
     * Detaches keyboard and field from each other; the keyboard types nothing afterwards.
     */
    public void unbind() {
        if (keyboard != null) {
            keyboard.setOnVinKeyListener(null);
            keyboard = null;
        }
        if (field != null) {
            field.removeTextChangedListener(textWatcher);
            field = null;
        }
    }

    private void type(char c) {
        if (field == null) {
            return;
        }
        int keyCode = KeyCodeHelper.charToKeyCode(c);
        int meta = KeyCodeHelper.charToMeta(c);
        long now = SystemClock.uptimeMillis();
        // Down and up share one timestamp, so the field sees one complete press per character.
        field.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0, meta));
        field.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0, meta));
    }

    private void predict() {
        if (predictor != null && field != null) {
            // The selection start serves as the cursor; VinPredictor treats a negative value, as
            // with no selection, as the end of the text.
            predictor.predict(field.getText(), field.getSelectionStart());
        }
    }
}
