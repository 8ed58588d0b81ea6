/*
 * Draws a thin horizontal divider in one of two modes chosen by the line_type attribute: a solid
 * line made only of the view's background color, or a dashed line stroked in onDraw. The XML
 * constructor reads the attributes, and initView then either sets a default background or builds
 * the paint, path and dash effect. onMeasure derives the stroke width that drawDashView uses, and
 * the setters rebuild the effect or recolor the paint before requesting a redraw.
 */
package com.garmetor.widget.mglineview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

public class LineView extends View {

    /**
     * Value 2 selects dashed drawing; any other value, including the default 1, gives the solid
     * background line.
     */
    private int type = 1;
    private Paint paint;
    private Path path;
    private PathEffect effects;
    private int dashColor;           // 虚线颜色
    private int dashWidth;           // 虚线长度
    private int dashGap;             // 虚线间距
    private float dashHeight;        // 虚线高度


    public LineView(Context context) {
        super(context);
    }

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only attributes present in the XML overwrite the fields; absent ones stay at 0, and
        // initDashView later treats 0 as unset.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LineView, 0, 0);
        for (int i = 0; i < a.getIndexCount(); i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.LineView_line_type) {
                type = a.getInteger(attr, 1);
            } else if (attr == R.styleable.LineView_line_dash_color) {
                dashColor = a.getColor(attr, 0);
            } else if (attr == R.styleable.LineView_line_dash_width) {
                dashWidth = a.getDimensionPixelSize(attr, dashWidth);
            } else if (attr == R.styleable.LineView_line_dash_gap) {
                dashGap = a.getDimensionPixelSize(attr, dashGap);
            }
        }
        a.recycle();
        // Paint and path are created only on this path; a view built from code alone has none, so
        // dash drawing depends on this constructor.
        initView();
    }

    private void initView() {
        if (type == 2) {
            initDashView();
        } else {
            // In solid mode the background is the line, so an existing background is kept and only
            // a missing one is replaced.
            if (getBackground() == null) {
                setBackgroundColor(Color.parseColor("#e5e5e5"));
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (type == 2) {
            drawDashView(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = measureSize(widthMeasureSpec);
        int height = measureSize(heightMeasureSpec);
        // The stroke is centered on y = 0, so half of it falls above the top edge; doubling keeps
        // the visible band equal to the view height, e.g. a 4 px view gets an 8 px stroke with 4
        // px showing.
        dashHeight = height * 2;
        setMeasuredDimension(width, height);

    }

    /**
     * 非精确模式时默认为 2dp
     *
     * @param measureSpec 测量规格
     */
    private int measureSize(int measureSpec) {
        int mode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);
        // Both AT_MOST and UNSPECIFIED ignore the spec size and fall back to 2 dp, e.g. 6 px at
        // density 3.
        int size = dpToPx(2);
        if (mode == View.MeasureSpec.EXACTLY) {
            size = specSize;
        }
        return size;
    }

    /**
     * 将dp转化为px
     *
     * @param dp 尺寸
     * @return px
     */
    public int dpToPx(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // The cast truncates, so 5 dp at density 2.75 gives 13 px, not 13.75.
        return (int) (dp * density);
    }


    /**
     * 虚线
     */
    private void initDashView() {
        // Zero counts as unset; the gap falls back to the already resolved dash length, so at
        // density 2 both become 10 px.
        if (dashColor == 0) {
            dashColor = Color.parseColor("#d5d5d5");
        }
        if (dashWidth == 0) {
            dashWidth = dpToPx(5);
        }
        if (dashGap == 0) {
            dashGap = dashWidth;
        }
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);//设置为描边
        paint.setColor(dashColor);//设置线的颜色
        path = new Path();
        // The interval array is built here and rebuilt by setDashWidth and setDashGap.
        effects = new DashPathEffect(new float[]{dashWidth, dashGap}, 0); //设置虚线的间隔和点的长度
    }

    /**
     * 虚线
     *
     * @param canvas 画布
     */
    private void drawDashView(Canvas canvas) {
        paint.setStrokeWidth(dashHeight);//设置线的宽度
        // Integer division offsets the start by half a gap, e.g. a 10 px gap starts the line at x
        // = 5.
        path.moveTo(dashGap / 2, 0);
        path.lineTo(getWidth(), 0);
        //画线
        paint.setPathEffect(effects);
        canvas.drawPath(path, paint);
    }

    /**
     * 设置虚线颜色
     *
     * @param dashColor 颜色
     */
    public void setDashColor(int dashColor) {
        this.dashColor = dashColor;
        // The paint exists only when the view was inflated in dash mode; otherwise just the field
        // changes.
        if (paint != null) {
            paint.setColor(dashColor);
        }
        invalidate();
    }

    /**
     * 设置虚线长度
     *
     * @param dashWidth 长度(dp)
     */
    public void setDashWidth(float dashWidth) {
        // Stored in pixels; the effect is rebuilt with the new length.
        this.dashWidth = dpToPx(dashWidth);
        effects = new DashPathEffect(new float[]{this.dashWidth, this.dashGap}, 0);
        invalidate();
    }

    /**
     * 设置虚线间距
     *
     * @param dashGap 间距(dp)
     */
    public void setDashGap(float dashGap) {
        this.dashGap = dpToPx(dashGap);
        effects = new DashPathEffect(new float[]{this.dashWidth, this.dashGap}, 0);
        invalidate();
    }
}
