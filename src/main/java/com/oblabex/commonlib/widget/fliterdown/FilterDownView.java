/*
 * A tab bar of drop-down filter menus: each tab shows a label and an arrow, and tapping it slides
 * that tab's popup view open below the bar over a dimming mask. The constructor builds the tab row
 * and an underline inside this vertical layout, and creates a separate overlay container.
 * setFilterDownView fills the tabs and popups and attaches that overlay to the activity's content
 * view, so it must be called before any tab is tapped. switchMenu, closeMenu and the text setters
 * share two indexes: a child index into the tab row and a tab index into the text lists and
 * popups. They also share per-tab filter flags, which together with the texts decide whether a tab
 * label is drawn in the selected or unselected colour.
 */
package com.oblabex.commonlib.widget.fliterdown;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.oblabex.commonlib.R;

import java.util.ArrayList;
import java.util.List;

public class FilterDownView extends LinearLayout{

    /**
     * Labels given to setFilterDownView; closeMenu and the colour checks treat a label equal to
     * this original text as unselected.
     */
    private List<String> tabTexts;
    //操作指定菜单Position,
    private int current_tabMenu_position = -1;
    //之前操作 指定菜单 Position
    private int current_tab_position;
    /**
     * Field initializers run after the superclass constructor has returned, so getContext() is
     * already usable here; any of these defaults can be overridden by XML attributes in the
     * constructor.
     */
    private int dividerColor = ContextCompat.getColor(getContext(), R.color.divider_background);
    private int textSelectedColor = ContextCompat.getColor(getContext(), R.color.text_color_selected);
    private int textUnselectedColor = ContextCompat.getColor(getContext(), R.color.text_color_unselected);
    private int maskColor = ContextCompat.getColor(getContext(), R.color.mask_background);
    //默认菜单字体大小
    private int menuTextSize = 14;
    //默认4个字
    private int tabMaxLength = 4;
    //上下箭头图标，可以根据需求自定义
    private int menuSelectedIcon = R.mipmap.ic_arrow_spinner_up;
    private int menuUnselectedIcon = R.mipmap.ic_arrow_spinner_down;
    //边线颜色
    int underlineColor = ContextCompat.getColor(getContext(), R.color.divider_background);
    //动画时长
    private int animationDuration = 300;
    //菜单背景颜色
    int menuBackgroundColor = ContextCompat.getColor(getContext(), R.color.white);
    /**
     * Tab row: tab k sits at child index 2k and a divider sits at each odd index between tabs.
     */
    private LinearLayout tabMenuView;
    /**
     * Overlay holding the mask at child 0 and popupMenuViews at child 1; it is added to the
     * activity content view, not to this layout.
     */
    private FrameLayout containerView;
    /**
     * Holds one popup per tab, where the child index equals the tab index.
     */
    private FrameLayout popupMenuViews;
    private View maskView;
    /**
     * Fraction of the screen height that caps a popup's animated height.
     */
    private float menuHeighPercent = 0.5f;
    //菜单高度
    private int popViewHeight;
    /**
     * Set only by setFilterDownView; setDefaultTexts and setDefaultTabText validate against it.
     */
    private int tabCount;
    private List<String> defaultTexts = new ArrayList<>();
    /**
     * Text currently chosen for each tab, indexed by tab index; it stores the full string even
     * when the label shows a shortened one.
     */
    private List<String> currentTexts = new ArrayList<>();
    /**
     * Per-tab flag that, when true, keeps the label in the selected colour even if its text
     * matches the default.
     */
    private SparseArray<Boolean> filterList = new SparseArray<>();
    //延迟加载时间
    private int delayTime = 0;
    /**
     * Set by setFilterDownView; while true, the overlay is repositioned below the tab row each
     * time a menu opens.
     */
    private boolean isPop;
    /**
     * When true, the overlay's top margin is reduced by 25dp.
     */
    private boolean isFullScreen;

    public FilterDownView(Context context) {
        this(context, null);
    }

    public FilterDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the styled attributes with the field defaults as fallbacks, then builds the tab row at
     * index 0 and a 1dp underline at index 1. The overlay container is only created here;
     * setFilterDownView attaches it.
     */
    public FilterDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        //TypedArray 用完后调用recycle回收
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FilterDownView);
        underlineColor = typedArray.getColor(R.styleable.FilterDownView_underlineColor,underlineColor);
        dividerColor = typedArray.getColor(R.styleable.FilterDownView_divColor, dividerColor);
        textSelectedColor = typedArray.getColor(R.styleable.FilterDownView_textSelectedColor, textSelectedColor);
        textUnselectedColor = typedArray.getColor(R.styleable.FilterDownView_textUnselectedColor, textUnselectedColor);
        menuBackgroundColor = typedArray.getColor(R.styleable.FilterDownView_menuBackgroundColor, menuBackgroundColor);
        maskColor = typedArray.getColor(R.styleable.FilterDownView_maskColor, maskColor);
        // The dimension is returned in pixels, which matches the COMPLEX_UNIT_PX use in addTab.
        menuTextSize = typedArray.getDimensionPixelSize(R.styleable.FilterDownView_menuTextSize, menuTextSize);
        tabMaxLength = typedArray.getInteger(R.styleable.FilterDownView_tabMaxLength, tabMaxLength);
        menuSelectedIcon = typedArray.getResourceId(R.styleable.FilterDownView_menuSelectedIcon, menuSelectedIcon);
        menuUnselectedIcon = typedArray.getResourceId(R.styleable.FilterDownView_menuUnselectedIcon, menuUnselectedIcon);
        menuHeighPercent = typedArray.getFloat(R.styleable.FilterDownView_menuMenuHeightPercent, menuHeighPercent);
        animationDuration = typedArray.getInteger(R.styleable.FilterDownView_animationDuration, animationDuration);
        typedArray.recycle();

        tabMenuView = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tabMenuView.setOrientation(LinearLayout.HORIZONTAL);
        tabMenuView.setBackgroundColor(menuBackgroundColor);
        tabMenuView.setLayoutParams(params);
        // With density 3, 5dp becomes 15px and 12dp becomes 36px of padding.
        tabMenuView.setPadding(dpTpPx(5), dpTpPx(12), dpTpPx(5), dpTpPx(12));
        //第0个位置插入tabMenuView
        addView(tabMenuView, 0);

        //底部边框
        View underLine = new View(getContext());
        underLine.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpTpPx(1)));
        underLine.setBackgroundColor(underlineColor);
        addView(underLine, 1);

        // Match-parent in both directions, so once attached it covers the content view; switchMenu
        // later pushes it down with a top margin.
        containerView = new FrameLayout(context);
        containerView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    
    /**
     * Wires the whole widget: the tabTexts and popupViews lists must be the same size, and
     * popupViews[k] becomes the menu for tab k. The activity supplies the content view that the
     * overlay is added to.
     */
    public void setFilterDownView(List<String> tabTexts, List<View> popupViews, Activity activity) {
        try {
            // A size mismatch is thrown and caught right here, so it only prints a stack trace and
            // returns; the widget is then left empty.
            if (tabTexts.size() != popupViews.size()) {
                throw new IllegalArgumentException("params not match, tabTexts.size() should be " +
                        "equal popupViews.size()");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        isPop = true;
        tabCount = tabTexts.size();
        this.tabTexts = tabTexts;
        // Both lists are appended to rather than replaced, so they start out equal to the tab
        // labels.
        currentTexts.addAll(tabTexts);
        defaultTexts.addAll(tabTexts);

        // Each call adds a tab and, except after the last one, a divider, so 3 tabs give 5
        // children in the tab row.
        for (int i = 0; i < tabCount; i++) {
            addTab(tabTexts, i);
        }

        maskView = new View(getContext());
        maskView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        maskView.setBackgroundColor(maskColor);
        // Tapping the dimmed area outside a popup closes the open menu.
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                //点击后关闭菜单
                closeMenu();
            }
        });
        // The mask is inserted first so it lies beneath popupMenuViews, which is inserted at index
        // 1.
        containerView.addView(maskView, 0);
        maskView.setVisibility(GONE);
        // Drops whatever sits at index 2 of the overlay after the mask is inserted.
        if (containerView.getChildAt(2) != null){
            containerView.removeViewAt(2);
        }
        popupMenuViews = new FrameLayout(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupMenuViews.setLayoutParams(params);
        popupMenuViews.setVisibility(GONE);
        // The overlay is placed in the activity's content frame, so it draws above the screen's
        // other content.
        ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
        containerView.addView(popupMenuViews, 1);
        viewGroup.addView(containerView);

        // Each popup is forced to full width and natural height and starts hidden; animateToggle
        // later drives its height.
        for (int i = 0; i < popupViews.size(); i++) {
            popupViews.get(i).setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            popupViews.get(i).setVisibility(GONE);
            popupMenuViews.addView(popupViews.get(i), i);
        }

        // With a 1920px-high screen and the default 0.5, popups are capped at 960px.
        popViewHeight = (int) (DimenUtils.getScreenSize(getContext()).y * menuHeighPercent);
    }

    /**
     * tabMenu添加内容
     */
    private void addTab(List<String> tabTexts, final int tabPosition) {
        //初始化时，Tab都为false
        filterList.put(tabPosition, false);
        // Weight 1 with zero width makes every tab take an equal share of the row.
        final LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
        container.setLayoutParams(params);

        TextView tabText = new TextView(getContext());
        tabText.setSingleLine();
        tabText.setEllipsize(TextUtils.TruncateAt.END);
        tabText.setGravity(Gravity.CENTER);
        tabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, menuTextSize);
        tabText.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        tabText.setTextColor(textUnselectedColor);
        tabText.setText(tabTexts.get(tabPosition));
        tabText.setPadding(dpTpPx(5),0,dpTpPx(5),dpTpPx(0));
        ImageView arrow = new ImageView(getContext());
        arrow.setImageResource(menuUnselectedIcon);
        // Measuring with 0 (UNSPECIFIED) gives the text and arrow their natural sizes before any
        // layout pass.
        tabText.measure(0, 0);
        arrow.measure(0, 0);
        // The max width is taken from the text's natural width minus the arrow's, passed through
        // dpTpPx.
        tabText.setMaxWidth(dpTpPx(tabText.getMeasuredWidth()-arrow.getMeasuredWidth()));

        container.addView(tabText);
        container.addView(arrow);

        // The container itself is the click target; switchMenu finds the tapped tab by comparing
        // this view with the row's even-indexed children.
        container.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                //切换菜单
                switchMenu(container);
            }
        });
        tabMenuView.addView(container);

        //分割线
        if (tabPosition < tabTexts.size() - 1) {
            // A 0.5dp divider; at density 3 it rounds to 2px via dpTpPx.
            View view = new View(getContext());
            view.setLayoutParams(new LinearLayout.LayoutParams(dpTpPx(0.5f), ViewGroup.LayoutParams
                    .MATCH_PARENT));
            view.setBackgroundColor(dividerColor);
            tabMenuView.addView(view);
        }
    }

    /**
     * Replaces the texts that count as "unselected". A list whose size differs from tabCount is
     * reported and ignored.
     */
    public void setDefaultTexts(List<String> defaultTexts) {
        try {
            if (defaultTexts.size() != tabCount)
                throw new IllegalArgumentException("defaultTexts.size() should be equal tabCount");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Keeps the caller's list itself, so later changes the caller makes to it also affect the
        // colour checks.
        this.defaultTexts = defaultTexts;
    }
    /**
     * 设置菜单内容 显示的文字
     */
    public void setTabText(String text) {

        // Only acts while a menu is open, because current_tabMenu_position is -1 otherwise; the
        // text goes to the open tab, and the menu is then closed.
        if (defaultTexts != null && defaultTexts.size() == tabCount && current_tabMenu_position != -1) {
            // The stored text is the untruncated string, so closeMenu compares the full value
            // against the defaults.
            currentTexts.remove(current_tab_position);
            currentTexts.add(current_tab_position, text);
                ((TextView) ((LinearLayout) tabMenuView.getChildAt(current_tabMenu_position))
                        .getChildAt(0)).setText(text.length() > tabMaxLength ? text.substring(0, tabMaxLength) + "..." : text);
            // Closing also recolours the label, so a choice that differs from the default turns it
            // to the selected colour.
            closeMenu();
        }
    }
    /**
     * Sets one tab's text directly, without opening a menu. When flag is true the tab is marked as
     * filtered and stays highlighted even if the text equals a default.
     */
    public void setDefaultTabText(String text, int tabPosition, boolean flag) {
        // Only an index that is too large is rejected; unlike the list setters, this exception
        // reaches the caller.
        if (tabPosition >= tabCount) {
            throw new IllegalArgumentException("params not match, tabPosition should be less than tabCount");
        }
        // This also changes the tab index that closeMenu and the next onTabPosition callback use.
        current_tab_position = tabPosition;
        currentTexts.remove(tabPosition);
        currentTexts.add(tabPosition, text);
        filterList.put(tabPosition, flag);
        // Tab k is at child 2k because dividers sit between tabs, so tab 2 is child 4.
        LinearLayout tabMenu = (LinearLayout) tabMenuView.getChildAt(tabPosition * 2);
        ((TextView) tabMenu.getChildAt(0)).setText(text);
        // Highlighted when flagged, dimmed when the text matches the default or the original
        // label, and highlighted for any other text.
        if (flag){
            ((TextView) tabMenu.getChildAt(0)).setTextColor(textSelectedColor);
        }else if (TextUtils.equals(text,defaultTexts.get(tabPosition)) || TextUtils.equals(text,tabTexts.get(tabPosition))){
            ((TextView) tabMenu.getChildAt(0)).setTextColor(textUnselectedColor);
        }
        else {
            ((TextView) tabMenu.getChildAt(0)).setTextColor(textSelectedColor);
        }

    }

    /**
     * 关闭菜单
     */
    public void closeMenu() {
        // Does nothing when no menu is open.
        if (current_tabMenu_position != -1) {
            LinearLayout tabMenu = (LinearLayout) tabMenuView.getChildAt(current_tabMenu_position);
            // Unselected only if the current text matches the default or the original label and
            // the tab's filter flag is false; for example, a flagged tab showing its default text
            // stays highlighted.
            if ((TextUtils.equals(currentTexts.get(current_tab_position), defaultTexts.get(current_tab_position)) || TextUtils.equals(currentTexts.get(current_tab_position), tabTexts.get(current_tab_position)) ) && !filterList.get(current_tab_position)){
                ((TextView) tabMenu.getChildAt(0)).setTextColor(textUnselectedColor);
            }
            else {
                ((TextView) tabMenu.getChildAt(0)).setTextColor(textSelectedColor);
            }
            ((ImageView) tabMenu.getChildAt(1)).setImageResource(menuUnselectedIcon);
            // Hides the overlay, the tab's own popup and the mask; the popup's animated height is
            // left as it was.
            popupMenuViews.setVisibility(View.GONE);
            popupMenuViews.getChildAt(current_tab_position).setVisibility(View.GONE);
            maskView.setVisibility(View.GONE);
            // Reports the tab index, not the child index, to the listener.
            if (onTabPositionListener != null){
                onTabPositionListener.menuClose(current_tab_position);
            }
            // Marks the widget as having no open menu, which setTabText and switchMenu rely on.
            current_tabMenu_position = -1;

        }
    }


    /**
     * 菜单的操作
     *
     * @param target 切换菜单的触发鉴定
     */
    private void switchMenu(View target) {
        //tab与分割线交替排列，步长为2
        for (int i = 0; i < tabMenuView.getChildCount(); i = i + 2) {
            // The loop steps by 2 to skip dividers; the tapped tab is handled here and every other
            // tab goes to the else branch.
            if (target == tabMenuView.getChildAt(i)) {
                //关闭菜单
                if (current_tabMenu_position == i) {
                    // Tapping the tab that is already open closes it.
                    closeMenu();
                }
                //显示菜单
                else {
                    // Called before current_tab_position is updated, so it receives the previously
                    // opened tab index, not the tapped one.
                    if (onTabPositionListener != null){
                        onTabPositionListener.onTabPosition(current_tab_position);
                    }
                    //防止连续点击，添加锁
                    if (!isClick) {
                        // isClick blocks further openings until the delayed task finishes, so
                        // repeated taps during the delay do not open a second menu.
                        isClick = true;
                        final int tabPosition = i;
                        //延迟加载
                        new Handler().postDelayed(() -> {
                                // Places the overlay's top edge just below the tab row on screen,
                                // because the overlay belongs to the content view rather than to
                                // this layout.
                                if (isPop){
                                    // The y in loc[1] is taken together with the row height; for
                                    // example, y=200 and a height of 120 give a top margin of 320.
                                    int[] loc = DimenUtils.getLoc(tabMenuView);
                                    FrameLayout.LayoutParams containerView_params = (FrameLayout.LayoutParams) containerView.getLayoutParams();
                                    containerView_params.setMargins(0, loc[1] + tabMenuView.getHeight(), 0, 0);
                                    if (isFullScreen){
                                        // Overrides the margin just set, raising it by 25dp.
                                        containerView_params.setMargins(0, loc[1] + tabMenuView.getHeight() - dpTpPx(25), 0, 0);
                                    }
                                    containerView.setLayoutParams(containerView_params);
                                }
                                popupMenuViews.setVisibility(View.VISIBLE);
                                maskView.setVisibility(View.VISIBLE);
                                // Converts the child index back to a tab index, so child 4 becomes
                                // tab 2.
                                current_tab_position = tabPosition / 2;
                                popupMenuViews.getChildAt(current_tab_position).setVisibility(View.VISIBLE);
                                // Animates the popup from 0 up to its natural height, capped at
                                // popViewHeight.
                                animateToggle(popupMenuViews.getChildAt(current_tab_position), true);

                            // Recorded only once the menu is actually shown, so during the delay a
                            // second tap on the same tab is not treated as "close".
                            current_tabMenu_position = tabPosition;

                            LinearLayout tabMenu = (LinearLayout) tabMenuView.getChildAt(tabPosition);
                            ((TextView) tabMenu.getChildAt(0)).setTextColor(textSelectedColor);
                            ((ImageView) tabMenu.getChildAt(1)).setImageResource(menuSelectedIcon);
                            // The selected arrow is wrapped and tinted with a fixed colour instead
                            // of the text colours.
                            Drawable drawable = ((ImageView) tabMenu.getChildAt(1)).getDrawable();
                            ((ImageView) tabMenu.getChildAt(1)).setImageDrawable(tintDrawable(drawable, ColorStateList.valueOf(Color.parseColor("#5289FE"))));
                            // Releases the lock from the start of the delayed task.
                            isClick = false;
                        }, delayTime);
                    }
                }
            } else {
                // For every other tab, a visible popup is hidden and collapsed, and its label is
                // recoloured with the same rule closeMenu uses; the mask and the overlay are left
                // visible for the menu being opened.
                if (popupMenuViews.getChildAt(i / 2).getVisibility() == View.VISIBLE) {
                    popupMenuViews.getChildAt(i / 2).setVisibility(View.GONE);
                    // The view is already GONE, so the collapse changes only its stored height.
                    animateToggle(popupMenuViews.getChildAt(i / 2), false);
                    if (tabMenuView.getChildAt(i) instanceof LinearLayout){
                        LinearLayout tabMenu = (LinearLayout) tabMenuView.getChildAt(i);
                        // The same check as in closeMenu, using tab index i/2: default or original
                        // text with no filter flag gives the unselected colour.
                        if ((TextUtils.equals(currentTexts.get(i / 2), defaultTexts.get(i / 2)) || TextUtils.equals(currentTexts.get(i / 2), tabTexts.get(i / 2))) && !filterList.get(i / 2)){
                            ((TextView) tabMenu.getChildAt(0)).setTextColor(textUnselectedColor);
                        }
                        else {
                            ((TextView) tabMenu.getChildAt(0)).setTextColor(textSelectedColor);
                        }
                        ((ImageView) tabMenu.getChildAt(1)).setImageResource(menuUnselectedIcon);
                    }
                }
            }
        }
    }

    //防止连续点击
    boolean isClick;

    //修改图标颜色
    public Drawable tintDrawable(Drawable drawable, ColorStateList colors) {

        // The tint is applied to the wrapper that is returned, so callers must set the returned
        // drawable on the view.
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colors);

        return wrappedDrawable;

    }

    /**
     * 菜单弹出/关闭动画
     */
    public void animateToggle(final View target, final boolean open) {
        // Measuring with UNSPECIFIED gives the popup's full natural height; for example, 1200px
        // with a 960px cap animates to 960.
        target.measure(0, 0);
        int mHeight;
        //高度不超过popViewHeight
        if (target.getMeasuredHeight() > popViewHeight) {
            mHeight = popViewHeight;
        } else mHeight = target.getMeasuredHeight();
        ValueAnimator valueAnimator = null;
        //若为开启菜单，设置高度
        if (open) {
            // Opening runs from 0 up to the capped height; closing runs the same range in reverse.
            valueAnimator = ValueAnimator.ofFloat(0, mHeight);
        } else {
            valueAnimator = ValueAnimator.ofFloat(mHeight, 0);
        }
        // The duration comes from the animationDuration attribute, 300ms by default.
        valueAnimator.setDuration(animationDuration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // Each frame writes the height straight into the layout params of the target.
                setViewHeight(target,(int)value);
            }
        });
        valueAnimator.start();
    }

    /**
     * 修改View高度
     */
    public static void setViewHeight(View view, int height) {
        // Needs the view to already have layout params; popups get theirs in setFilterDownView.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.requestLayout();
    }

    /**
     * Read when a tab is tapped, so it affects the next opening.
     */
    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    /**
     * Checked only while isPop is true, when the overlay's top margin is computed.
     */
    public void setIsFullScreen(boolean isFullScreen){
        this.isFullScreen = isFullScreen;
    }

    /**
     * 把dp值转换为px值
     */
    public int dpTpPx(float value) {
        // Rounds by adding 0.5 before truncating: at density 2.5, 5dp gives 12.5 + 0.5 = 13px.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()) + 0.5);
    }

    /**
     * Optional; every callback site checks it for null first.
     */
    private OnTabPositionListener onTabPositionListener;

    /**
     * Callbacks for menu activity; both receive tab indexes, not child indexes of the tab row.
     */
    public interface OnTabPositionListener{

        /**
         * Fired in switchMenu before a menu opens, with the tab index held at that moment.
         */
        void onTabPosition(int positon);

        /**
         * Fired from closeMenu with the index of the tab being closed.
         */
        void menuClose(int positon);
    }

    /**
     * Can be set or replaced at any time; passing null turns the callbacks off.
     */
    public void setOnTabPositionListener(OnTabPositionListener onTabPositionListener){
        this.onTabPositionListener = onTabPositionListener;
    }

}
