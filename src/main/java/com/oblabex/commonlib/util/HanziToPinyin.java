/*
 * Splits a string into tokens. Whitespace only separates, each Han character becomes its own
 * PINYIN token carrying its transliteration, and other characters are grouped into LATIN or
 * UNKNOWN runs. One shared instance holds the ICU transliterator built once in the constructor,
 * and get only reads it.
 */
package com.oblabex.commonlib.util;

import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 汉字转拼音：把字符串切成 Token，汉字的 target 为它的拼音（ICU 的 Han-Latin 转写，不带声调）。
 * 系统没有该转写时（Android 10 以下）返回空列表。
 */
public class HanziToPinyin {

    private static HanziToPinyin sInstance;

    /**
     * Null below API 29 or when the transliterator cannot be created; get checks it before the
     * only cast to the ICU type.
     */
    private final Object transliterator;

    public static class Token {
        /**
         * 拉丁字母、数字等 ASCII 字符
         */
        public static final int LATIN = 1;
        /**
         * 汉字，target 为拼音
         */
        public static final int PINYIN = 2;
        /**
         * 其它字符
         */
        public static final int UNKNOWN = 3;

        public int type;
        /**
         * 原文
         */
        public String source;
        /**
         * 转换结果：汉字为拼音，其它与 source 相同
         */
        public String target;

        public Token() {
        }

        public Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }

    private HanziToPinyin() {
        Object t = null;
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                t = android.icu.text.Transliterator.getInstance("Han-Latin/Names; Latin-ASCII");
            } catch (RuntimeException e) {
                t = null;
            }
        }
        transliterator = t;
    }

    /**
     * Synchronized so two first callers cannot build two transliterators; later calls all get the
     * same object.
     */
    public static synchronized HanziToPinyin getInstance() {
        if (sInstance == null) {
            sInstance = new HanziToPinyin();
        }
        return sInstance;
    }

    /**
     * 连续的同类非汉字字符合成一个 Token，每个汉字一个 Token；空白只分隔不输出。
     */
    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<>();
        if (transliterator == null || TextUtils.isEmpty(input)) {
            return tokens;
        }
        StringBuilder buffer = new StringBuilder();
        int bufferType = Token.LATIN;
        int length = input.length();
        for (int i = 0; i < length; i++) {
            char c = input.charAt(i);
            if (Character.isWhitespace(c)) {
                addToken(buffer, tokens, bufferType);
            } else if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                addToken(buffer, tokens, bufferType);
                // trim removes any leading or trailing whitespace from the transliteration.
                String pinyin = ((android.icu.text.Transliterator) transliterator).transliterate(String.valueOf(c)).trim();
                tokens.add(new Token(Token.PINYIN, String.valueOf(c), pinyin));
            } else {
                int type = c < 128 ? Token.LATIN : Token.UNKNOWN;
                // A switch between LATIN (code below 128) and UNKNOWN ends the current run; e.g.
                // "ab 12中c" yields ab, 12, a PINYIN token for 中, then c.
                if (type != bufferType) {
                    addToken(buffer, tokens, bufferType);
                }
                bufferType = type;
                buffer.append(c);
            }
        }
        // Flushes the last run; without it a trailing non-Han run would be lost.
        addToken(buffer, tokens, bufferType);
        return tokens;
    }

    private static void addToken(StringBuilder buffer, ArrayList<Token> tokens, int type) {
        // An empty buffer, e.g. two spaces in a row or a Han character first, adds no token.
        if (buffer.length() == 0) {
            return;
        }
        String text = buffer.toString();
        tokens.add(new Token(type, text, text));
        // Reset so the next run starts empty; bufferType may still hold the old type, which is
        // harmless because an empty buffer is never flushed.
        buffer.setLength(0);
    }
}
