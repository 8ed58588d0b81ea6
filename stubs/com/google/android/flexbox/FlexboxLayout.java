// Stands in for com.google.android.flexbox.FlexboxLayout (google/flexbox-layout 1.0.0, the
// support-library release, which Maven Central doesn't serve; the served 3.x is AndroidX): a
// row-direction flexbox. Children are laid out left to right, onto new lines when flexWrap is
// "wrap", lines grow their children by layout_flexGrow into the free space, and justifyContent
// and alignItems place them along and across each line. The XML attributes it reads (flexWrap,
// justifyContent, alignItems, layout_flexGrow) are declared in res/values/flexbox_attrs.xml and
// looked up by name.
package com.google.android.flexbox;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlexboxLayout extends ViewGroup {

    public static final int FLEX_WRAP_NOWRAP = 0;
    /**
     * The library also has wrap_reverse (2); this stub treats it, like any value other than 1, as
     * no wrap.
     */
    public static final int FLEX_WRAP_WRAP = 1;

    public static final int JUSTIFY_CONTENT_FLEX_START = 0;
    public static final int JUSTIFY_CONTENT_FLEX_END = 1;
    public static final int JUSTIFY_CONTENT_CENTER = 2;
    public static final int JUSTIFY_CONTENT_SPACE_BETWEEN = 3;
    public static final int JUSTIFY_CONTENT_SPACE_AROUND = 4;

    public static final int ALIGN_ITEMS_FLEX_START = 0;
    public static final int ALIGN_ITEMS_FLEX_END = 1;
    public static final int ALIGN_ITEMS_CENTER = 2;
    /**
     * Value 3 is baseline in the library; this stub has no constant or case for it, so such
     * children are placed as flex-start.
     */
    public static final int ALIGN_ITEMS_STRETCH = 4;

    private int mFlexWrap = FLEX_WRAP_NOWRAP;
    private int mJustifyContent = JUSTIFY_CONTENT_FLEX_START;
    private int mAlignItems = ALIGN_ITEMS_STRETCH;

    private final List<FlexLine> mFlexLines = new ArrayList<>();

    public FlexboxLayout(Context context) {
        this(context, null);
    }

    public FlexboxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            int[] values = readAttrs(context, attrs, new String[]{"flexWrap", "justifyContent", "alignItems"},
                    new int[]{mFlexWrap, mJustifyContent, mAlignItems});
            mFlexWrap = values[0];
            mJustifyContent = values[1];
            mAlignItems = values[2];
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int paddingH = getPaddingLeft() + getPaddingRight();
        int paddingV = getPaddingTop() + getPaddingBottom();
        int maxMain = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - paddingH;

        mFlexLines.clear();
        FlexLine line = new FlexLine();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childMain = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            if (mFlexWrap == FLEX_WRAP_WRAP && !line.views.isEmpty() && line.mainSize + childMain > maxMain) {
                mFlexLines.add(line);
                line = new FlexLine();
            }
            line.views.add(child);
            line.mainSize += childMain;
            line.totalFlexGrow += lp.flexGrow;
            line.crossSize = Math.max(line.crossSize, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        if (!line.views.isEmpty()) {
            mFlexLines.add(line);
        }

        int largestMain = 0;
        for (FlexLine flexLine : mFlexLines) {
            largestMain = Math.max(largestMain, flexLine.mainSize);
        }
        int innerWidth = widthMode == MeasureSpec.EXACTLY ? widthSize - paddingH
                : Math.min(largestMain, maxMain);
        // The library's default alignContent, stretch, spreads spare height over all lines; this
        // stub reads no alignContent, so only a single nowrap line under an exact height takes the
        // full height and wrapped lines keep their own heights.
        if (mFlexWrap == FLEX_WRAP_NOWRAP && heightMode == MeasureSpec.EXACTLY && mFlexLines.size() == 1) {
            mFlexLines.get(0).crossSize = heightSize - paddingV;
        }

        int totalCross = 0;
        for (FlexLine flexLine : mFlexLines) {
            expandLine(flexLine, innerWidth);
            stretchLine(flexLine);
            totalCross += flexLine.crossSize;
        }
        setMeasuredDimension(resolveSize(innerWidth + paddingH, widthMeasureSpec),
                resolveSize(totalCross + paddingV, heightMeasureSpec));
    }

    /** Shares the line's free space among its children by their flexGrow. */
    private void expandLine(FlexLine line, int innerWidth) {
        int freeSpace = innerWidth - line.mainSize;
        // Children are only grown here; the library also shrinks them by layout_flexShrink, 1 by
        // default, when a line overflows, which this stub never does, so a nowrap row wider than
        // the view runs past its edge.
        if (line.totalFlexGrow <= 0 || freeSpace <= 0) {
            return;
        }
        int mainSize = 0;
        for (View child : line.views) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (lp.flexGrow > 0) {
                int newWidth = child.getMeasuredWidth() + Math.round(freeSpace * lp.flexGrow / line.totalFlexGrow);
                child.measure(MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY));
            }
            mainSize += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
        }
        line.mainSize = mainSize;
    }

    private void stretchLine(FlexLine line) {
        if (mAlignItems != ALIGN_ITEMS_STRETCH) {
            return;
        }
        for (View child : line.views) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (lp.height >= 0) {
                continue;
            }
            int newHeight = line.crossSize - lp.topMargin - lp.bottomMargin;
            if (newHeight != child.getMeasuredHeight()) {
                child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(Math.max(0, newHeight), MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int innerWidth = r - l - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        for (FlexLine line : mFlexLines) {
            int count = line.views.size();
            float freeSpace = Math.max(0, innerWidth - line.mainSize);
            float left = getPaddingLeft();
            float gap = 0;
            switch (mJustifyContent) {
                case JUSTIFY_CONTENT_FLEX_END:
                    left += freeSpace;
                    break;
                case JUSTIFY_CONTENT_CENTER:
                    left += freeSpace / 2;
                    break;
                case JUSTIFY_CONTENT_SPACE_BETWEEN:
                    gap = count > 1 ? freeSpace / (count - 1) : 0;
                    break;
                case JUSTIFY_CONTENT_SPACE_AROUND:
                    gap = freeSpace / count;
                    left += gap / 2;
                    break;
                default:
                    break;
            }
            for (View child : line.views) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                int width = child.getMeasuredWidth();
                int height = child.getMeasuredHeight();
                int childLeft = Math.round(left) + lp.leftMargin;
                int childTop;
                switch (mAlignItems) {
                    case ALIGN_ITEMS_FLEX_END:
                        childTop = top + line.crossSize - lp.bottomMargin - height;
                        break;
                    case ALIGN_ITEMS_CENTER:
                        childTop = top + (line.crossSize - height - lp.topMargin - lp.bottomMargin) / 2 + lp.topMargin;
                        break;
                    default:
                        childTop = top + lp.topMargin;
                        break;
                }
                child.layout(childLeft, childTop, childLeft + width, childTop + height);
                left += width + lp.leftMargin + lp.rightMargin + gap;
            }
            top += line.crossSize;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof LayoutParams) {
            return new LayoutParams((LayoutParams) p);
        } else if (p instanceof MarginLayoutParams) {
            return new LayoutParams((MarginLayoutParams) p);
        }
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    /** Reads integer/enum attributes of this stand-in, declared in the app's resources. */
    private static int[] readAttrs(Context context, AttributeSet attrs, String[] names, int[] defaults) {
        int[] ids = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            ids[i] = context.getResources().getIdentifier(names[i], "attr", context.getPackageName());
        }
        // obtainStyledAttributes wants the ids in ascending order.
        int[] sorted = ids.clone();
        java.util.Arrays.sort(sorted);
        TypedArray a = context.obtainStyledAttributes(attrs, sorted);
        int[] values = defaults.clone();
        for (int i = 0; i < names.length; i++) {
            if (ids[i] != 0) {
                values[i] = a.getInt(java.util.Arrays.binarySearch(sorted, ids[i]), defaults[i]);
            }
        }
        a.recycle();
        return values;
    }

    private static class FlexLine {
        final List<View> views = new ArrayList<>();
        int mainSize;
        int crossSize;
        float totalFlexGrow;
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {

        private float flexGrow = 0f;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            // Only layout_flexGrow is read; the library's other child attributes, such as
            // layout_flexShrink, layout_alignSelf, layout_order and layout_flexBasisPercent, are
            // ignored here, so children keep their XML order and the parent's alignItems.
            int id = context.getResources().getIdentifier("layout_flexGrow", "attr", context.getPackageName());
            if (id != 0) {
                TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
                flexGrow = a.getFloat(0, 0f);
                a.recycle();
            }
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(LayoutParams source) {
            super(source);
            flexGrow = source.flexGrow;
        }

        public float getFlexGrow() {
            return flexGrow;
        }

        public void setFlexGrow(float flexGrow) {
            this.flexGrow = flexGrow;
        }
    }
}
