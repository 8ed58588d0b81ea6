/*
 * Builds a three-part MD5 digest of an identifier. The parts are the MD5 of its first character
 * plus a fixed suffix, the identifier itself, and the MD5 of its last character plus the same
 * suffix; they are joined with underscores and hashed again.
 */
package com.oblabex.commonlib.util;

import android.text.TextUtils;

public class MogoMD5Tools {


    /**
     * @param md5Origin  原文  员工id username 手机号 ----至少得三位字符串
     *                   <p>
     *                   返回md5密文
     */
    public static String md5Broker(String md5Origin) {
        String pre, end;
        // Empty input, or input of at most two characters, is replaced by "aa", so "ab" and ""
        // give the same digest. For "12345", pre is "1" and end is "5".
        if (TextUtils.isEmpty(md5Origin) || md5Origin.length() <= 2) {
            md5Origin = "aa";
        }
        pre = md5Origin.substring(0, 1);
        end = md5Origin.substring(md5Origin.length() - 1);
        System.out.print("MogoMD5Tools" + "md5Broker: " + pre + "--" + end);

        String md5Step1 = MD5.getMD5Str(pre + "YOUR_MD5_SALT");
        String md5Step2 = MD5.getMD5Str(end + "YOUR_MD5_SALT");
        String middle = md5Origin;

        //配成 三段的md5 密文
        String resultMd5 = MD5.getMD5Str(md5Step1 + "_" + middle + "_" + md5Step2);

        return resultMd5;
    }
}
