package com.garmetor.widget.mgpassworddialog.gridpasswordview;

/**
 * The order of the constants decides ordinal(); reordering them changes every ordinal.
 */
public enum PasswordType {
    /*交易密码样式*/
     NUMBER
    /*密码样式*/
    ,TEXT //数字+字母文本
    ,TEXTVISIBLE //数字+字母文本且可看到所输内容
    ,TEXTWEB //数字+字母文本+webkit
}
