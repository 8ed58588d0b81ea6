package com.garmetor.widget.mgmilestoneview;

/**
 * description: 里程碑进度条，Spec规格类，用于设置UI在View的显示
 * {@link #progressBgColor  进度条背景}
 * {@link #progressStartColor  进度条渐变开始颜色}
 * {@link #progressHeight  进度条高度}
 * {@link #tipBgColor  进度条文本内容背景颜色}
 */

public class MilestoneSpec {

    //进度条背景
    public int progressBgColor = -1;

    //进度条渐变开始颜色
    public int progressStartColor = -1;

    //进度条渐变结束颜色
    public int progressEndColor = -1;

    //进度条高度
    public int progressHeight = -1;

    //当前进度值标记颜色
    public int tipColor = -1;

    //当前进度值文本大小
    public int tipTextSize = -1;

    //进度条文本内容背景颜色
    public int tipBgColor = -1;

    //当前值附件文本颜色
    public int subTipColor = -1;

    //当前值附件文本大小
    public int subTipTextSize = -1;

    //当前值附件icon
    public int subTipIconResId= -1;

    //底部刻度大小
    public int rulerTextSize= -1;;

    //底部刻度颜色
    public int rulerTextColor = -1;

    //底部刻度范围值
    public int[] rulerScales;

    //底部刻度名称
    public String[] rulerScaleNames;

    //底部当前刻度值颜色
    public int rulerSelectTextColor = -1;

    //底部当前刻度值大小
    public int rulerSelectTextSize = -1;

    /**
     * Every int field uses -1 to mean "keep the view's default", so a colour whose int value is -1
     * cannot be set through this class.
     */
    public MilestoneSpec () {

    }

}
