/*
 * An EditText that handles taps with its input type briefly set to none and hides the soft input
 * whenever it gains focus, offering a small copy/paste popup instead. On a touch release the input
 * type and previous selection are saved, the base class handles the event, and both are restored,
 * so a tap does not move the cursor. showCopyPastePopup selects all text and builds a PopupWindow
 * whose copy and paste buttons appear only when there is text or clipboard content. The buttons
 * call the clipboard helpers, which use the text ClipboardManager below API 11 and ClipData from
 * 11 on. The popup is held in pastePop, which the click handlers, the touch interceptor and
 * dismissPopup all use.
 */
package com.oblato.vinwrapper.direct.keyboard;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.ClipboardManager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.oblato.vinwrapper.R;

public class SelectableEditText extends EditText {

    /**
     * Null until the first showCopyPastePopup call; each call replaces it with a new popup.
     */
    private PopupWindow pastePop;

    public SelectableEditText(Context context) {
        super(context);
    }

    public SelectableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        if (action == MotionEvent.ACTION_UP) {
            // Saved before the input type change because restoring the selection afterwards undoes
            // whatever cursor placement the base class makes for this tap.
            final int oldInputType = getInputType();
            final int oldSelectionStart = getSelectionStart();
            final int oldSelectionEnd = getSelectionEnd();

            setInputType(InputType.TYPE_NULL);
            super.onTouchEvent(event);

            setInputType(oldInputType);
            // getSelectionStart is negative when there is no selection, in which case the
            // selection is left as the base class set it.
            if (oldSelectionStart >= 0) setSelection(oldSelectionStart, oldSelectionEnd);
            // The release is always reported as consumed, whatever the base class returned.
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (!focused) {
            dismissPopup();
        } else {
            ((InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Focus is refused while the window itself lacks focus, even if the base class would accept
     * it.
     */
    @Override public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return hasWindowFocus() && super.requestFocus(direction, previouslyFocusedRect);
    }

    protected void dismissPopup() {
        if (pastePop != null && pastePop.isShowing()) pastePop.dismiss();
    }

    public void showCopyPastePopup() {
        showCopyPastePopup(true, true);
    }

    public void showCopyPastePopup(boolean showCopy, boolean showPaste) {
        // Paste is offered only when the clipboard yields non-empty text, and copy only when the
        // field has content.
        boolean canPaste = !TextUtils.isEmpty(getClipboardText(getContext())) && showPaste;
        boolean canCopy = getText().length() > 0 && showCopy;

        if (!canCopy && !canPaste) return;
        // Selects the whole text; both actions work on the entire content (copy reads all of it,
        // paste replaces all of it).
        setSelection(0, getText().length());

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View popupLayout = inflater.inflate(R.layout.copy_paste, null);
        popupLayout.findViewById(R.id.paste).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                pasteText();
                pastePop.dismiss();
            }
        });

        popupLayout.findViewById(R.id.copy).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                copyTextToClipboard();
                pastePop.dismiss();
            }
        });
        // With only one button shown, the separator is hidden along with the unavailable button.
        if (!canCopy || !canPaste) {
            popupLayout.findViewById(R.id.sep).setVisibility(GONE);
            if (!canCopy) popupLayout.findViewById(R.id.copy).setVisibility(GONE);
            if (!canPaste) popupLayout.findViewById(R.id.paste).setVisibility(GONE);
        }

        // Width is 64dp per visible button: both buttons give 128dp and one gives 64dp, converted
        // to pixels; height is fixed at 36dp.
        pastePop = new PopupWindow(popupLayout,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (canCopy ? 64 : 0) + (canPaste ? 64 : 0), getResources().getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics()));
        pastePop.setBackgroundDrawable(getResources().getDrawable(R.drawable.paste_button));
        pastePop.setTouchable(true);
        pastePop.setOutsideTouchable(true);
        // Touches outside the content's visible rectangle close the popup and are consumed;
        // touches inside pass through to the buttons.
        pastePop.setTouchInterceptor(new OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                Rect rect = new Rect();
                pastePop.getContentView().getGlobalVisibleRect(rect);
                if (!rect.contains((int) event.getX(), (int) event.getY())) {
                    pastePop.dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Drops below the field, shifted right by the field's width minus the popup's width so the
        // popup's right edge lines up with the field's.
        pastePop.showAsDropDown(this, getMeasuredWidth() - pastePop.getWidth(), 0);
    }

    @SuppressWarnings("deprecation")
    private void copyTextToClipboard() {
        String content = getText().toString();
        if (Build.VERSION.SDK_INT < 11) {
            ClipboardManager clipboardManager = (ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(content);
        } else {
            android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip carries the whole field content as plain text under the label "vin".
            ClipData clip = ClipData.newPlainText("vin", content);
            clipboardManager.setPrimaryClip(clip);
        }
    }

    @SuppressWarnings("deprecation")
    private String getClipboardText(Context context) {
        int sdk = Build.VERSION.SDK_INT;
        String text = "";
        if (sdk >= 11) {
            android.content.ClipboardManager cb = (android.content.ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // Only the first clip item is read, coerced to text; without a primary clip the result
            // stays the empty string.
            if (cb.hasPrimaryClip() && cb.getPrimaryClip().getItemCount() > 0) {
                text = cb.getPrimaryClip().getItemAt(0).coerceToText(context) + "";
            }
        } else {
            ClipboardManager cb = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cb.hasText()) text = cb.getText() + "";
        }
        return text;
    }

    private void pasteText() {
        String pasteText = getClipboardText(getContext());
        // When the field forces capital characters, pasted text is uppercased to match.
        if ((getInputType() & InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS) != 0) {
            pasteText = pasteText.toUpperCase();
        }
        // Replaces the entire field content and puts the cursor at the end.
        setText(pasteText);
        setSelection(getText().length());
    }

}
