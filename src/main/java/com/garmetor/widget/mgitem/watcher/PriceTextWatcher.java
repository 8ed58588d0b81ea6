/*
 * Keeps a price field in a valid shape after each edit by rewriting the text: no zero followed by
 * a digit at the start, no leading point, and at most two decimals. beforeTextChanged stores the
 * old text so unchanged text can be skipped. isChanged stops the nested call that setText triggers
 * from doing the work again.
 */
package com.garmetor.widget.mgitem.watcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * @description: 用于处理输入价格的TextWatcher
 */
public class PriceTextWatcher implements TextWatcher {

    private boolean isChanged = false;
    private String tempStr;
    private EditText editText;

    public PriceTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //记录改变前的值
        tempStr = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        //如果已经是改变的值，直接返回，防止死循环
        if (isChanged || tempStr.equals(s.toString()))
            return;

        // setText calls back into afterTextChanged right away, and this flag makes that inner call
        // return.
        isChanged = true;
        String str = s.toString();
        // 不能以0开头
        if (str.startsWith("0") && str.length() > 1 && !str.substring(1, 2).equals(".")) {
            // "012" becomes "0" with the cursor after it, while "0.5" passes because its second
            // character is '.'.
            editText.setText("0");
            editText.setSelection(1);
            // 不能以.开头
        } else if (str.startsWith(".")) {
            editText.setText("");
            // 小数点后面只能输入两位
        } else if (str.contains(".") && str.substring(str.indexOf(".")).length() > 3) {
            // "12.345" has its point at index 2, so substring(0, 5) gives "12.34".
            String tempStr = str.substring(0, str.indexOf(".") + 3);
            editText.setText(tempStr);
            editText.setSelection(tempStr.length());
        }

        isChanged = false;
    }
}
