/*
 * A DialogFragment whose layout holds the text field and a send button. Each send click reads the
 * field and hands its text to the listener, without clearing the field or closing the dialog.
 * onStart then pins the dialog window to the bottom at full width and asks for the keyboard to be
 * shown.
 */
package com.quadatro.lease.widget.comment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.quadatro.lease.R;

/**
 * 底部的回复输入框：输入文字后点发送，把文字交给 OnSendListener
 */
public class CommentDialog extends DialogFragment {
    /**
     * Null until onCreateView runs, so getEditText returns null before the view has been created.
     */
    private EditText editText;
    private OnSendListener onSendListener;

    public interface OnSendListener {
        void onSend(String text);
    }

    public static CommentDialog newInstance() {
        return new CommentDialog();
    }

    public void setOnSendListener(OnSendListener listener) {
        this.onSendListener = listener;
    }

    public EditText getEditText() {
        return editText;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_comment_layout, container, false);
        editText = view.findViewById(R.id.et_comment);
        view.findViewById(R.id.tv_send).setOnClickListener(v -> {
            if (onSendListener != null) {
                onSendListener.onSend(editText.getText().toString());
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window settings go in onStart because the dialog's window exists by then. getDialog() is
        // null when the fragment is used without a dialog, hence the check.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    /**
     * 键盘收起时页面也会调用，没有显示时什么都不做
     */
    @Override
    public void dismiss() {
        if (isAdded()) {
            super.dismiss();
        }
    }
}
