/*
 * EditText with its own focus-listener interface and a helper that focuses the field and asks for
 * the soft keyboard.
 */
package com.quadatro.lease.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 输入框：焦点变化回调和弹出软键盘
 */
public class EditTextView extends AppCompatEditText {

    public interface OnFocusChange {
        void onFocusChange(View v, boolean hasFocus);
    }

    public EditTextView(Context context) {
        super(context);
    }

    public EditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFocusChange(OnFocusChange listener) {
        // The listener is adapted by method reference. Calling this replaces any focus listener
        // set earlier.
        setOnFocusChangeListener(listener::onFocusChange);
    }

    public void showSoftInput(Activity activity) {
        // Focus is requested first because the keyboard is shown for the focused view.
        // SHOW_IMPLICIT marks the request as not directly made by the user.
        requestFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
    }
}
