/*
 * Small string helpers: random digit strings, a check that flags interior spaces or characters
 * outside set ranges, a whitespace test, and null-to-empty mapping; no state is kept.
 */
package com.velnefen.insight.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonStringUtils {

    /**
      * 返回指定位数的随机数字串
      */

    public static String getRandStr(int length) {

        String result = "";

        if (length <= 0) {
            return "";
        }

        for (int i = 0; i < length; i++) {
            // Each digit is 0–9, so length 4 may give "0731".
            int ranNum = (int) (Math.random() * 10);

            result += ranNum+"";
        }

        return result;

    }

    //检测是否有emoji（中间含空格也返回true）
    public static boolean containsEmoji(String string) {
        boolean flag = false;
        try {

            // Only interior spaces count, because trim drops leading and trailing ones: "a b" is
            // true, while " ab " goes on to the character check.
            if (string.trim().lastIndexOf(" ") != -1){
                flag = true;
            } else {
                for (int i = 0, len = string.length(); i < len; i++) {
                    char c = string.charAt(i);
                    // Any char outside the accepted ranges makes the result true, such as a UTF-16
                    // surrogate half (0xD800–0xDFFF) or a control character other than tab, LF or
                    // CR.
                    if (!isEmojiCharacter(c)) {
                        flag = true;
                        break;
                    }
                }
            }

        } catch (Exception e) {
            // A null string throws on trim, and the result stays false.
            e.printStackTrace();
        }
        return flag;
    }

    // 是否包含空格
    public static boolean containSpace(CharSequence charSequence) {
        // \s also matches tabs and line breaks; find succeeds on the first whitespace anywhere.
        Pattern pattern = Pattern.compile("\\s+");
        Matcher matcher = pattern.matcher(charSequence);
        return matcher.find();
    }

    private static boolean isEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint == 0xD)
                || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
                || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }

    public static String getNotNullString(String text){

        return TextUtils.isEmpty(text) ? "" : text;

    }



}
