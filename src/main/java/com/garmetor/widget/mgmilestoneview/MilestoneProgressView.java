/*
 * Draws a horizontal progress bar with milestone labels under it, a bubble above the bar that
 * shows the current integer value and follows the bar's end, and an optional description with an
 * icon beside the bubble. The constructors convert fixed dp and sp sizes to pixels and build
 * default paints, and useMilestoneSpec can then swap paints, colors, scale values and labels.
 * setProgressWithAnimation stores the target and runs a ValueAnimator. Each frame turns the
 * animated value into a bar end x (currentProgress), a bubble left edge (moveDis) and the shown
 * text, then invalidates. onDraw reads those fields, and while drawing labels it writes
 * maxProgress, the x of the last label, which the animator uses as the full bar length.
 */
package com.garmetor.widget.mgmilestoneview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.text.DecimalFormat;

/**
 * 自定义里程碑进度条view，可通过{@link #useMilestoneSpec(MilestoneSpec)}配置样式
 */
public class MilestoneProgressView extends View {

    private int duration = 1000;//持续时间
    private int startDelay = 500;//动画延迟启动时间
    /**
     * Left x of the bubble tip; the value text and the description box are placed from it too.
     */
    private float moveDis;//view位置移动距离
    private Paint textPaint;//主数值文本
    private Bitmap mBitmap;//图片
    private TextPaint mAxisLabelPaint;   //底部坐标轴标签 画笔
    private Paint tipTextPaint;      // 描述文字笔
    private Paint subTipTextPaint;   // 附加描述（查看）
    private TextPaint rulerHighLightPaint;  // 时间轴高亮
    private Paint maxLinePaint;  // 最大刻度线
    private int mAxisLabelPaintSize;//底部坐标轴标签 画笔的字号
    private Paint progressBgPaint;//进度条背景画笔
    private Paint progressPaint1;//进度条画笔1(最底层)
    private Paint tipPaint;//描述文条边框的画笔

    private ValueAnimator progressAnimator;//动画
    /**
     * Target value in scale units, the same units as mAxis; label highlighting reads this target,
     * not the animated value.
     */
    private float mProgress;//进度值
    /**
     * Pixel x where the filled bar ends, recomputed on every animation frame.
     */
    private float currentProgress;//当前进度
    private int mWidth, mHeight;//view的宽高
    /**
     * Must hold only integer text, because drawDescText parses it back with Integer.parseInt.
     */
    private String textString = "0";//主数值文本

    private int bgColor = 0xFFE1E5E8;//进度条背景色
    private int progressColor = 0xFFF66B12;//进度条颜色
    private int textPaintSize;//主数值字号
    private RectF rectF = new RectF();
    private Rect textRect = new Rect();
    private Path path = new Path();
    private int roundRectRadius;//矩形圆角
    private int triangleHeight;//三角形高
    private int progressPaintWidth;//最大刻度线长度参考值
    private int tipHeight;//view圆角矩形高
    private int tipWidth;//view圆角矩形宽
    private int tipPaintWidth;//view圆角矩形边框宽
    private String mDesc;//图标附加文本

    private String[] mAxisLabels = new String[]{"村民", "村支书", "乡长", "县长", "书记", "委员长"};
    /**
     * Scale values that match mAxisLabels by index. The animator and the highlighting expect them
     * ascending, and highlighting reads mAxis[i + 1] for every label but the last, so this needs
     * at least as many entries as there are labels.
     */
    private int[] mAxis = new int[]{0, 100, 300, 500, 800, 1000};// 多刻度值

    /**
     * Set in drawYAxisLabels to the x of the last label. It stays 0 until the first draw, and the
     * animator splits it into equal cells, one per scale interval.
     */
    private int maxProgress;// 末端刻度X坐标轴

    private int maxAxis = 1000;// 最大的刻度值

    private int mAxisMarginTop;// 时间线和进度条 上下间隔

    private int progressMarginTop;//进度条和上面View 间隔

    private int progressYAxis = 0;// 进度条Y坐标

    private int progressHeight = 0;//进度条高

    private int progressRadius = 0;//进度条圆角半径

    private int tipColor = 0xFFF66B12;              //进度条描述文本色 默认进度条对应颜色
    private int tipBgColor = Color.WHITE;           // 进度条描述文本背色

    public int progressStartColor = Color.WHITE; // 进度开始颜色

    public int progressEndColor = Color.WHITE; // 进度结束颜色

    private RectF progressBgRectF = new RectF();// 进度条背景
    private Rect progressRectF = new Rect();// 进度条

    private int mViewHeight;//view的总高

    /**
     * Created lazily in onDraw and reused afterwards, so the gradient keeps the start and end
     * colors set at the time of the first draw.
     */
    private GradientDrawable mProgressDrawable;

    /**
     * Kept so the icon can be decoded again after onDetachedFromWindow recycles it.
     */
    private int mIconResId = R.mipmap.arrow_up;//图标资源

    /**
     * This constructor runs init and initPaint like the attribute constructor.
     */
    public MilestoneProgressView(Context context) {
        super(context);
        init();
        initPaint();
    }

    public MilestoneProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        initPaint();
    }

    /**
     * Sizes are converted once, at construction, with the current display metrics.
     */
    private void init() {
        progressPaintWidth = dp2px(4);
        tipHeight = dp2px(25);
        tipWidth = dp2px(40);
        tipPaintWidth = dp2px(1.5f);
        triangleHeight = dp2px(4);
        roundRectRadius = dp2px(6);
        textPaintSize = sp2px(13);
        progressMarginTop = dp2px(8);
        mAxisMarginTop = dp2px(10);
        mAxisLabelPaintSize = sp2px(12);
        progressHeight = dp2px(5);
        progressRadius = dp2px(4);

        // Height used for wrap_content and unspecified layouts, computed here from the default
        // sizes; the three mAxisMarginTop terms add 30dp for the rows below the bar.
        mViewHeight = tipHeight + tipPaintWidth + triangleHeight + progressHeight + progressMarginTop + (mAxisMarginTop * 3);
        mBitmap = BitmapFactory.decodeResource(getResources(), mIconResId);
    }

    private void initPaint() {
        //描述文条边框的画笔
        tipPaint = getPaint(tipPaintWidth, progressColor, Paint.Style.STROKE);
        maxLinePaint = getPaint(0, Color.GRAY, Paint.Style.FILL);
        //进度条背景画笔
        progressBgPaint = getPaint(0, bgColor, Paint.Style.FILL);
        //进度条画笔1(最底层)
        progressPaint1 = getPaint(0, progressColor, Paint.Style.FILL);

        initTextPaint();
    }

    private void initTextPaint() {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textPaintSize);//字号
        textPaint.setColor(progressColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        mAxisLabelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);//画笔
        mAxisLabelPaint.setTextSize(mAxisLabelPaintSize);
        mAxisLabelPaint.setColor(Color.GRAY);
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
        mAxisLabelPaint.setAntiAlias(true);

        // These three start as aliases of the two paints above; useMilestoneSpec gives them
        // separate paints only when the spec supplies both a size and a color.
        tipTextPaint = textPaint;
        subTipTextPaint = mAxisLabelPaint;
        rulerHighLightPaint = mAxisLabelPaint;
    }

    /**
     * Applies every spec field that is not -1 and returns this for chaining. Because -1 marks an
     * unset int, a color of 0xFFFFFFFF (opaque white, which equals -1) counts as unset. Nothing
     * here invalidates or remeasures, so changes appear on the next draw or layout.
     */
    public MilestoneProgressView useMilestoneSpec(MilestoneSpec spec) {

        if (spec.progressBgColor != -1) {
            //进度条背景画笔
            progressBgPaint = getPaint(0, spec.progressBgColor, Paint.Style.FILL);
        }

        // Both gradient ends must be given; a single color is ignored.
        if (spec.progressStartColor != -1 && spec.progressEndColor != -1) {
            progressStartColor = spec.progressStartColor;
            progressEndColor = spec.progressEndColor;
        }

        if (spec.progressHeight != -1) {
            // The spec gives the height in dp.
            progressHeight = dp2px(spec.progressHeight);
        }

        if (spec.tipColor != -1) {
            tipColor = spec.tipColor;
        }
        // A new text size is used only together with tipColor, because the replacement paint needs
        // both.
        if (spec.tipTextSize != -1 && spec.tipColor != -1) {
            //画笔
            tipTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            tipTextPaint.setTextSize(sp2px(spec.tipTextSize));//字号
            tipTextPaint.setColor(spec.tipColor);
            tipTextPaint.setTextAlign(Paint.Align.CENTER);
            tipTextPaint.setAntiAlias(true);
        }
        if (spec.tipBgColor != -1) tipBgColor = spec.tipBgColor;

        if (spec.subTipColor != -1 && spec.subTipTextSize != -1) {
            subTipTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            subTipTextPaint.setTextSize(sp2px(spec.subTipTextSize));
            subTipTextPaint.setColor(spec.subTipColor);
            subTipTextPaint.setTextAlign(Paint.Align.CENTER);
            subTipTextPaint.setAntiAlias(true);
        }

        // Recycles the current icon before decoding the new one, and stores the id so that a later
        // reattach reloads this icon rather than the default.
        if (spec.subTipIconResId != -1) {
            if (mBitmap != null && !mBitmap.isRecycled()) {
                mBitmap.recycle();
                mBitmap = null;
            }
            mBitmap = BitmapFactory.decodeResource(getResources(), spec.subTipIconResId);
            mIconResId = spec.subTipIconResId;
        }

        // Replacing the label paint leaves subTipTextPaint and rulerHighLightPaint pointing at the
        // previous label paint, unless the spec also replaces them.
        if (spec.rulerTextColor != -1 && spec.rulerTextSize != -1) {
            mAxisLabelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);//画笔
            mAxisLabelPaint.setTextSize(sp2px(spec.rulerTextSize));
            mAxisLabelPaint.setColor(spec.rulerTextColor);
            mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
            mAxisLabelPaint.setAntiAlias(true);
        }

        if (spec.rulerSelectTextColor != -1 && spec.rulerSelectTextSize != -1) {
            rulerHighLightPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            rulerHighLightPaint.setTextSize(sp2px(spec.rulerSelectTextSize));
            rulerHighLightPaint.setColor(spec.rulerSelectTextColor);
            rulerHighLightPaint.setTextAlign(Paint.Align.CENTER);
            rulerHighLightPaint.setAntiAlias(true);
        }
        // The arrays are kept by reference; the scales must stay ascending and be at least as long
        // as the names.
        if (spec.rulerScales != null)
            mAxis = spec.rulerScales;
        if (spec.rulerScaleNames != null)
            mAxisLabels = spec.rulerScaleNames;
        return this;
    }


    /**
     * Stroke width only matters for STROKE paints; the round cap shapes line ends such as the tick
     * at the last label.
     */
    private Paint getPaint(int strokeWidth, int color, Paint.Style style) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setStrokeWidth(strokeWidth);//边框宽度
        paint.setColor(color);
        paint.setAntiAlias(true);//抗锯齿
        //设置画笔形状,ROUND为圆头
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(style);
        return paint;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wMode = MeasureSpec.getMode(widthMeasureSpec);//测量模式
        int wSize = MeasureSpec.getSize(widthMeasureSpec);//获取尺寸
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);
        // These locals shadow the fields, but measureWidth and measureHeight also write the
        // fields, and the animator reads the field mWidth.
        int mWidth = measureWidth(wMode, wSize);
        int mHeight = measureHeight(hMode, hSize);
        setMeasuredDimension(mWidth, mHeight);
    }

    //获取宽度测量值
    private int measureWidth(int wMode, int wSize) {
        // AT_MOST takes the available width; UNSPECIFIED takes the screen width.
        switch (wMode) {
            case MeasureSpec.UNSPECIFIED://不指定 由内容决定
                mWidth = getResources().getDisplayMetrics().widthPixels;
                break;
            case MeasureSpec.AT_MOST://有个最大值
                mWidth = wSize;
                break;
            case MeasureSpec.EXACTLY://精确值
                mWidth = wSize;
                break;
        }
        return mWidth;
    }

    //获取高度测量值
    private int measureHeight(int hMode, int hSize) {
        switch (hMode) {
            case MeasureSpec.UNSPECIFIED://不指定 由内容决定
                mHeight = mViewHeight;
                break;
            case MeasureSpec.AT_MOST://有个最大值
                // AT_MOST uses mViewHeight even if it is larger than hSize; only EXACTLY follows
                // the parent's size.
                mHeight = mViewHeight;
                break;
            case MeasureSpec.EXACTLY://精确值
                mHeight = hSize;
                break;
        }
        return mHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int textHeight = calcTextHeight(mAxisLabelPaint, "T");
        // The bar's centre line sits below the bubble by the top margin plus the height of a "T"
        // in the label paint. drawYAxisLabels reuses this value, so it must be set before the
        // labels are drawn.
        progressYAxis = tipHeight + progressMarginTop + textHeight;

        progressBgRectF.left = getPaddingLeft();
        progressBgRectF.top = progressYAxis - progressHeight / 2;
        progressBgRectF.bottom = progressYAxis + progressHeight / 2;
        // The background runs from the left padding to the full width; the right padding is not
        // subtracted.
        progressBgRectF.right = getWidth();
        //绘制进度条背景
        canvas.drawRoundRect(progressBgRectF, progressRadius, progressRadius, progressBgPaint);

        progressRectF.left = getPaddingLeft();
        progressRectF.top = progressYAxis - progressHeight / 2;
        progressRectF.bottom = progressYAxis + progressHeight / 2;
        // currentProgress is used as an absolute x, so the fill ends there whatever the left
        // padding is.
        progressRectF.right = (int) currentProgress;
        //绘制进度条
        if (mProgressDrawable == null) {
            mProgressDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] {progressStartColor , progressEndColor});
            setCornersRadii(mProgressDrawable, progressRadius, progressRadius, progressRadius, progressRadius);
            mProgressDrawable.setDither(true);
            // 10000 is the highest drawable level.
            mProgressDrawable.setLevel(10000);
        }
        mProgressDrawable.setBounds(progressRectF);
        mProgressDrawable.draw(canvas);

        //绘制描述view
        drawTipView(canvas);

        //绘制当前数值
        drawText(canvas, textString);
        //绘制坐标轴刻度值
        drawYAxisLabels(canvas);
    }

    /**
     * GradientDrawable takes x,y radius pairs in the order top-left, top-right, bottom-right,
     * bottom-left, so each value appears twice.
     */
    static void setCornersRadii(GradientDrawable drawable, float tl, float tr, float br, float bl) {
        drawable.setCornerRadii(new float[] {tl, tl, tr, tr, br, br, bl, bl});
    }

    /**
     * 绘制坐标轴刻度值
     */
    private void drawYAxisLabels(Canvas canvas) {
        // Labels are spread evenly, each over width / label count. With a width of 1080px and six
        // labels each cell is 180px, so label 3 starts at 540 + paddingStart + 12dp.
        int y = 0;
        // 刻度标签的起始y坐标
        int tipYAxis = 0;
        // 计算每格宽，宽为 Canvas宽度/格子数
        int xGrid = getWidth() / mAxisLabels.length;

        // y is the "T" height; the label tops sit at progressYAxis + y - 2dp, just under the bar.
        y = calcTextHeight(mAxisLabelPaint, "T");
        // 底部刻度文字
        tipYAxis = (progressYAxis + y - dp2px(2));

        for (int i = 0; i < mAxisLabels.length; i++) {
            String label = mAxisLabels[i];
            int x = i * xGrid + getPaddingStart() + dp2px(12);
            // Label i is highlighted when the target lies in [mAxis[i], mAxis[i + 1]), and the
            // last label when the target reaches its own value. With the default scale and a
            // target of 400, only label 2 (300 to 500) is highlighted.
            TextPaint tmpPaint = mAxisLabelPaint;
            // 当前进度所在区间的刻度高亮
            if (i <= mAxisLabels.length - 2 && mProgress >= mAxis[i] && mProgress < mAxis[i + 1]) {
                tmpPaint = rulerHighLightPaint;
            }

            if (i == mAxisLabels.length - 1 && mProgress >= mAxis[i]) {
                tmpPaint = rulerHighLightPaint;
            }

            // A layout exactly as wide as the label's desired width keeps it on one line.
            StaticLayout layout = new StaticLayout(label,
                    tmpPaint,
                    (int) Math.ceil(StaticLayout.getDesiredWidth(label, tmpPaint)),
                    Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
            canvas.save();
            // The first label is shifted 5px further right.
            canvas.translate(i == 0 ? x + 5 : x, tipYAxis);

            layout.draw(canvas);

            canvas.restore();//别忘了restore

            if (i == mAxisLabels.length - 1) {
                // Records the last label's x as the bar length for the animator; until this runs,
                // the animator's cell width is 0.
                maxProgress = x;

                // 最大刻度值
                String labelLarge = String.valueOf(mAxis[mAxis.length - 1]);
                StaticLayout layoutLarge = new StaticLayout(labelLarge,
                        mAxisLabelPaint,
                        (int) Math.ceil(StaticLayout.getDesiredWidth(labelLarge, mAxisLabelPaint)),
                        Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
                int marginTop = dp2px(10);
                canvas.save();
                // The largest scale value is drawn above the bar at the same x, its top one text
                // height plus 10dp above the bar's centre.
                canvas.translate(x, (progressYAxis - y - marginTop)); //最大刻度值位置
                layoutLarge.draw(canvas);
                canvas.restore();

                // Vertical tick from 2dp above the centre line to 2dp below it, since
                // progressPaintWidth is 4dp.
                canvas.drawLine(x, progressYAxis - dp2px(2), x, progressPaintWidth / 2 + progressYAxis, maxLinePaint);
            }
        }
    }

    //绘制描述view
    private void drawTipView(Canvas canvas) {
        //绘制描述view边框
        drawRoundRect(canvas);
        //绘制描述文本
        drawDescText(canvas);
    }

    //绘制描述view
    private void drawRoundRect(Canvas canvas) {
        // The bubble spans tipWidth from moveDis, shifted 2.5px left and inset 2.5px from the top
        // and bottom of the tip height.
        rectF.set(moveDis - 2.5f, 2.5f, tipWidth + moveDis - 2.5f, tipHeight - 2.5f);

        // Half the bubble width minus the arrow height, passed to Bubble as the arrow's position;
        // with the default 40dp width and 4dp arrow this is 16dp.
        float arrowRelativeHalfWith = (rectF.right - rectF.left) / 2 - triangleHeight;
        // A new Bubble is built on every draw from the current tip colors, with its arrow at
        // bottom centre.
        new Bubble(rectF, 2 * triangleHeight, roundRectRadius, triangleHeight, arrowRelativeHalfWith, tipPaintWidth, tipColor, tipBgColor, ArrowDirection.BOTTOM_CENTER).draw(canvas);
    }

    //绘制描述文本和图标
    private void drawDescText(Canvas canvas) {
        // The description appears only once the shown integer equals the target's integer part.
        // With a target of 412.7 it appears when the animated value reaches 412, a little before
        // the animation ends.
        if (format2Int(mProgress) != Integer.parseInt(textString)) return;

        if (TextUtils.isEmpty(mDesc)) return;

        int textWidth = calcTextWidth(subTipTextPaint, mDesc);
        // mBitmap is recycled on detach and decoded again on attach, so it is loaded while the
        // view is attached.
        int iconWidth = mBitmap.getWidth();
        int iconHeight = mBitmap.getHeight();
        int marginLeft = dp2px(5);
        Rect subDescRect = new Rect();
        // By default the box sits right of the bubble: it starts 5dp after the bubble's right
        // edge, ends textWidth after it, and spans the bubble body above the arrow.
        subDescRect.left = (int) (tipWidth + moveDis) + marginLeft;
        subDescRect.top = 0;
        subDescRect.right = (int) (tipWidth + moveDis) + textWidth;
        subDescRect.bottom = tipHeight - triangleHeight;

        // If that would pass the view's right edge, the box moves to the left of the bubble and
        // the icon goes further left; otherwise the icon follows the text on the right.
        if (subDescRect.right > getWidth()) {// 当前位置大于控件宽度，调节位置
            subDescRect.left = (int) (moveDis - textWidth);
            subDescRect.right = (int) (moveDis) - marginLeft;
            // 图片
            canvas.drawBitmap(mBitmap, subDescRect.left - iconWidth - marginLeft, subDescRect.centerY() - iconHeight / 2, subTipTextPaint);
        } else {
            //绘制图标
            canvas.drawBitmap(mBitmap, subDescRect.right + marginLeft, subDescRect.centerY() - iconHeight / 2, subTipTextPaint);
        }

        //绘制内容
        Paint.FontMetricsInt fontMetrics = subTipTextPaint.getFontMetricsInt();
        // Centres the text vertically: the baseline is the box's middle offset by half of the top
        // plus bottom metrics. For a box from 0 to 60 with metric top -40 and bottom 10, the
        // baseline is (60 + 0 - 10 + 40) / 2 = 45.
        int baseline = (subDescRect.bottom + subDescRect.top - fontMetrics.bottom - fontMetrics.top) / 2;
        canvas.drawText(mDesc, subDescRect.centerX(), baseline, subTipTextPaint);
    }

    //绘制对应分数
    private void drawText(Canvas canvas, String text) {
        //上下左右居中
        textRect.left = (int) moveDis;
        // The value text box matches the bubble body above its arrow.
        textRect.top = 0;
        textRect.right = (int) (tipWidth + moveDis);
        textRect.bottom = tipHeight - triangleHeight;
        //绘制内容
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // The baseline comes from textPaint's metrics while the text is drawn with tipTextPaint,
        // so a spec text size changes the glyphs but not the vertical centring.
        int baseline = (textRect.bottom + textRect.top - fontMetrics.bottom - fontMetrics.top) / 2;
        canvas.drawText(text, textRect.centerX(), baseline, tipTextPaint);
    }

    private void initAnimation() {
        // Each call builds and starts a new animator that runs linearly from 0 to the target over
        // duration, after startDelay.
        progressAnimator = ValueAnimator.ofFloat(0, mProgress);
        progressAnimator.setDuration(duration);
        progressAnimator.setStartDelay(startDelay);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // Splits the bar length maxProgress into equal cells, one per interval between
                // scale values; the integer division drops any leftover pixels.
                float cellProgress = maxProgress / (mAxis.length - 1);
                int floorIndex = 0;
                float floorScaleLen = 0;
                int floorAxis = 0;
                // Counts the whole intervals the target passes, adding one cell for each. With the
                // default scale, maxProgress 500 (cell 100) and target 400, this stops at 500 with
                // floorScaleLen 200, floorAxis 300 and floorIndex 2.
                for (int i = 1; i < mAxis.length; i++) {
                    int axis = mAxis[i];
                    if (mProgress >= axis) {
                        floorScaleLen += cellProgress;
                        floorAxis = axis;
                        floorIndex = i;
                    } else break;
                }
                // Past the last scale value there is no next interval, so no partial cell is
                // added. Otherwise the cell is scaled by how far the target lies into its
                // interval, here 100 * (400 - 300) / (500 - 300) = 50.
                if (floorIndex == mAxis.length - 1)
                    cellProgress = 0;
                else
                    cellProgress = cellProgress * ((mProgress - floorAxis) / (mAxis[floorIndex + 1] - floorAxis));
                // The text shows the animated value with its fraction cut off.
                textString = formatNum(format2Int(value));
                // A target of 0 or below leaves the bar empty, which also avoids dividing by
                // mProgress below.
                if (mProgress <= 0) currentProgress = 0;
                else {
                    int endBonus = 0;//超出最后刻度时的末端补偿
                    // A target beyond the last scale value extends the bar a fixed 20px past the
                    // last label.
                    if (mProgress > mAxis[mAxis.length - 1])
                        endBonus = 20;
                    // Scales the end position linearly by value / mProgress, so in the example the
                    // bar grows evenly to 250 and passes 125 when value is 200.
                    currentProgress = (floorScaleLen + cellProgress + endBonus) * (value / mProgress);
                }
                if (progressListener != null)
                    progressListener.currentProgressListener(value);
                // The tip only moves while its centre stays within half a tip width of either
                // edge; otherwise it keeps its last position. mWidth is the last measured width.
                if (currentProgress > 0) {
                    // The bubble stays put while the bar end is within half a tip width of either
                    // edge.
                    if (currentProgress < tipWidth / 2) {
                        // 最左侧，不移动
                    } else if (currentProgress > (mWidth - tipWidth / 2)) {
                        // 最右侧，不移动
                    } else {
                        moveDis = currentProgress - tipWidth / 2;
                    }
                } else if (currentProgress == 0) {
                    // An empty bar puts the bubble 10px from the left.
                    moveDis = 10;
                }

                invalidate();
            }
        });
        progressAnimator.start();
    }

    public MilestoneProgressView setProgressWithAnimation(String desc, float progress) {
        // The description is stored now but drawn only once the shown value reaches the target's
        // integer part.
        mProgress = progress;
        mDesc = desc;
        initAnimation();
        return this;
    }

    private ProgressListener progressListener;

    public interface ProgressListener {
        /**
         * @param value 当前动画进度
         */
        void currentProgressListener(float value);
    }

    /**
     * 格式化 小数无后缀0
     */
    public static String formatNum(int v) {
        // Pattern "0" prints the integer with no grouping or decimals, so 1234 becomes "1234".
        DecimalFormat df = new DecimalFormat("0");
        return df.format(v);
    }


    /**
     * dp转px
     *
     * @param dpVal dp
     * @return px值
     */
    protected int dp2px(float dpVal) {
        // The pixel value is truncated: 1.5dp at density 2.625 gives 3.9375, which becomes 3.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, getResources().getDisplayMetrics());
    }

    /**
     * sp转px
     *
     * @param spVal sp
     * @return px值
     */
    protected int sp2px(int spVal) {
        // Takes whole sp and truncates the result the same way as dp2px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                spVal, getResources().getDisplayMetrics());
    }

    public static int calcTextWidth(Paint paint, String label) {
        return (int) paint.measureText(label);
    }

    private static Rect mCalcTextHeightRect = new Rect();

    public static int calcTextHeight(Paint paint, String str) {
        // One static Rect is shared by all calls and instances, so this relies on being called
        // from a single thread.
        Rect rect = mCalcTextHeightRect;
        rect.set(0, 0, 0, 0);
        paint.getTextBounds(str, 0, str.length(), rect);
        return rect.height();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reloads an icon recycled by an earlier detach, using the id last set by
        // useMilestoneSpec.
        if (mBitmap == null || mBitmap.isRecycled()) {
            mBitmap = BitmapFactory.decodeResource(getResources(), mIconResId);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching recycles the bitmap; onAttachedToWindow reloads it when the view is reattached.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
        }
    }

    /**
     * 进度数据转换 小数转int 抹去小数位数
     */
    public static int format2Int(double value) {
        // The cast truncates toward zero, so 3.9 becomes 3 and -3.9 becomes -3.
        return (int) value;
    }
}
