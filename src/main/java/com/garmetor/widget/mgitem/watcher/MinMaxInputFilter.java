package com.garmetor.widget.mgitem.watcher;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * Input filter limiting decimal input to two places and, when max > 0, to at most max. minValue
 * stays 0 here.
 */
public class MinMaxInputFilter implements InputFilter {
        private double minValue;
        private double maxValue;

        public MinMaxInputFilter(double max) {
            this.maxValue = max;
        }

        /**
         * @param source 输入的内容
         * @param start 输入内容索引开始位置
         * @param end    输入内容索引结束位置
         * @param dest   输入框未输入前的内容
         * @param dstart 整个输入框的索引开始位置
         * @param dend   整个输入框的索引结束位置
         * @return
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            //输入后的整段内容
            String totalStr = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
            // Returning "" for an empty result rejects the input, e.g. a deletion.
            if (TextUtils.isEmpty(totalStr)) {
                return "";
            }

            // 不能以0开头
            if (totalStr.startsWith("0")  && totalStr.length() > 1 && !totalStr.substring(1, 2).equals(".")) {
                // A leading zero followed by a digit is rejected, e.g. "05" keeps just "0".
                return "";
                // 不能以.开头
            }else if (totalStr.startsWith(".")) {
                // Rejects input that would start with a decimal point.
                return "";
                // 小数点后面只能输入两位
            }else if(totalStr.contains(".") && totalStr.substring(totalStr.indexOf(".")).length()>3){
                // 整段替换（setText、全选粘贴）时截取到小数点后两位，否则不接受输入
                return dstart == 0 && dend == dest.length() ? totalStr.substring(0, totalStr.indexOf(".") + 3) : "";
            }
            try {
                // 尝试转成金额（小数）类型
                double value = Double.parseDouble(totalStr);
                // 通过则返回原文本
                if (isInRange(minValue, maxValue, value))
                    return null;
            } catch (NumberFormatException nfe) {
                // Text that does not parse as a number is rejected.
                return "";
            }
            // 未通过则返回空字符串
            return "";
        }

        /**
         * 判断规则 <br/>
         * 1、maxValue > 0 时：minValue <= value <= maxValue <br/>
         * 2、否则 minValue > 0 时：value >= minValue <br/>
         * 3、其余情况均通过
         * @param minValue 最小可取
         * @param maxValue 最大可取
         * @param value 当前输入
         * @return
         */
        private boolean isInRange(double minValue, double maxValue, double value) {
            // With max > 0 the value must be within [min, max]; e.g. max 100 rejects "101".
            if (maxValue > 0)
                return value >= minValue && value <= maxValue;
            else if (minValue > 0)
                return value >= minValue;
            else
                return true;
        }
    }
