/*
 * Wraps the soft keyboard's input connection so delete presses reach an OnDelKeyEventListener
 * instead of editing the text. The wrapper consumes DEL key-down events when a listener is set. It
 * also turns a single-character backward deletion into a DEL down/up pair, so both ways a keyboard
 * can delete take the same path. Without a listener, these key events go on to the wrapped
 * connection.
 */
package com.garmetor.widget.mgpassworddialog.gridpasswordview;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

/**
 * description: 解决输入法监听不到删除按键的问题
 */
public class ImeDelBugFixedEditText extends AppCompatEditText {

    private OnDelKeyEventListener delKeyEventListener;

    public ImeDelBugFixedEditText(Context context) {
        super(context);
    }

    public ImeDelBugFixedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImeDelBugFixedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDelKeyEventListener(OnDelKeyEventListener onDelKeyEventListener) {
        this.delKeyEventListener = onDelKeyEventListener;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Wraps whatever connection the superclass creates, so normal typing still goes to the
        // underlying editor.
        return new ZanyInputConnection(super.onCreateInputConnection(outAttrs), true);
    }

    public interface OnDelKeyEventListener{
        void onDeleteClick();
    }

    private class ZanyInputConnection extends InputConnectionWrapper {

        public ZanyInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        /**
         * 输入法输入原生键盘中的输入del，直接回显生成该按钮的删除事件
         */
        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Only ACTION_DOWN is consumed, so one press calls onDeleteClick once while the
            // matching ACTION_UP goes to the wrapped connection.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL
                    && delKeyEventListener != null) {
                delKeyEventListener.onDeleteClick();
                return true;
            } else {
                return super.sendKeyEvent(event);
            }
        }

        /**
         * 删除前一个字符时，改为发送del键的按下和抬起事件
         */
        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // Only the exact (1, 0) case is converted; a request such as (2, 0) or one with text
            // after the cursor goes to super unchanged. Because of the &&, the up event is sent
            // only if the down event returned true.
            if (beforeLength == 1 && afterLength == 0) {
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }

    }

}
