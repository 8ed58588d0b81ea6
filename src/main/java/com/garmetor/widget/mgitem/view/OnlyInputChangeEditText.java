/*
 * An edit text that shares vertical drags with a scrolling parent, and lets callers replace its
 * text without notifying a bound watcher. onMeasure works out how far the content can scroll, and
 * each ACTION_DOWN resets the per-gesture state. onTouchEvent keeps the parent from intercepting
 * until the content reaches an end, or until the finger passes a slop distance while the text has
 * not scrolled. onScrollChanged marks that scrolling happened and hands touches back to the parent
 * at the top or bottom. setOnTextChangeListener keeps a single bound watcher, which setNewText
 * detaches around setText.
 */
package com.garmetor.widget.mgitem.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class OnlyInputChangeEditText extends AppCompatEditText {

    /**
     * Compared against raw screen-coordinate differences, so it is in pixels.
     */
    private final int MOVE_SLOP = 20;
    private int mOffsetHeight; // 需要滑动的高度
    private boolean mBottomFlag = false; // 是否已经拖到底
    private boolean isCanScroll = false;
    private float lastY = 0;

    private TextWatcher mBindTextWatcher;

    public OnlyInputChangeEditText(Context context) {
        this(context, null);
    }

    public OnlyInputChangeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnlyInputChangeEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Gives the largest vertical scroll offset. For example, a layout of 300, paddings
        // totaling 20 and a view height of 200 give 120. The result is zero or negative when the
        // text fits.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 内部的EditText的滚动，EditText高度 = getLayout().getHeight() + getTotalPaddingTop() + getTotalPaddingBottom()
        mOffsetHeight = getLayout().getHeight() + getTotalPaddingTop() + getTotalPaddingBottom() - getHeight();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each new gesture starts with the parent blocked again and no recorded start point.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mBottomFlag = false;
            isCanScroll = false;
            lastY = 0;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The text field handles the event first, and its result is returned unchanged.
        boolean b = super.onTouchEvent(event);
        // 如果EditText内容未拖到底，外部ScrollView不能拦截触摸事件
        if (!mBottomFlag) getParent().requestDisallowInterceptTouchEvent(true);
        // 手指移动超过阈值且内容未发生滚动时，外部ScrollView可以拦截事件
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // 0 marks "not yet recorded", so the first MOVE stores the start position.
            if (lastY == 0) {
                lastY = event.getRawY();
            }
            // For example, a start at 500 and a current position of 525 differ by 25, which is
            // over 20. If no scroll happened, the parent may then take the drag.
            if (Math.abs(lastY - event.getRawY()) > MOVE_SLOP && !isCanScroll) {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return b;
    }

    @Override
    protected void onScrollChanged(int horiz, int vert, int oldHoriz, int oldVert) {
        super.onScrollChanged(horiz, vert, oldHoriz, oldVert);
        // Any scroll marks the gesture as scrolling, which turns off the slop release above until
        // the next ACTION_DOWN.
        isCanScroll = true;
        // Only an exact match with the measured offset counts as the bottom.
        if (vert == mOffsetHeight) {
            // 拖到底了
            getParent().requestDisallowInterceptTouchEvent(false);
            mBottomFlag = true;
        }
        // 拖到顶了，就可以拦截事件
        if (vert == 0) {
            getParent().requestDisallowInterceptTouchEvent(false);
            mBottomFlag = true;
        }
    }

    /**
     * null is ignored and the current watcher is kept. Otherwise the old watcher is swapped out,
     * so only one bound watcher is attached.
     */
    public void setOnTextChangeListener(TextWatcher textWatcher) {
        if (textWatcher != null) {
            if (mBindTextWatcher != null) {
                removeTextChangedListener(mBindTextWatcher);
            }
            addTextChangedListener(textWatcher);
            mBindTextWatcher = textWatcher;
        }
    }

    /**
     * 设置新内容（在原内容上进行编辑）
     * @param newText
     */
    public void setNewText(CharSequence newText){
        // Detached so that setText does not notify the bound watcher.
        if(mBindTextWatcher != null) {
            removeTextChangedListener(mBindTextWatcher);
        }
        setText(newText);
        if(mBindTextWatcher != null) {
            // Reattached after the current message is handled. Removing first stops repeated calls
            // from attaching it twice.
            post(new Runnable() {
                @Override
                public void run() {
                    removeTextChangedListener(mBindTextWatcher);
                    addTextChangedListener(mBindTextWatcher);
                }
            });
        }
    }

}
