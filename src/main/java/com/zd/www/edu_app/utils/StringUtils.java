/*
 * Static string helpers for comparing strings, joining URL parts, detecting and replacing simple
 * HTML tags, collapsing whitespace and shortening text for display. Shortened text is cut, broken
 * with newline characters or ended with "...". The methods are independent and keep no state.
 * Several of them return "" for input that ValidateUtil.isStringValid rejects instead of throwing,
 * and insertLineFeed only forwards to insertLineFeedNew.
 */
package com.zd.www.edu_app.utils;

public class StringUtils {
    /**
     * Any null argument gives false, so two nulls are reported as not equal.
     */
    public static boolean isEquals(String a, String b) {
        if (a != null && b != null) {
            return a.equals(b);
        } else {
            return false;
        }
    }


    /**
     * Joins two parts with one slash between them: "a/" + "/b" drops a slash to give "a/b", "a" +
     * "b" adds one, and a slash on just one side is kept. Nulls act as empty strings, so two nulls
     * yield "/".
     */
    public static String linkUrl(String a, String b) {
        if (a == null) {
            a = "";
        }
        if (b == null) {
            b = "";
        }
        if (a.endsWith("/") && b.startsWith("/")) {
            return a.substring(0, a.length() - 1) + b;
        } else if (a.endsWith("/") || b.startsWith("/")) {
            return a + b;
        } else {
            return a + "/" + b;
        }
    }

    /**
     * 判断字符串是否是HTML
     *
     * @param str
     * @return
     */
    public static boolean isHtmlText(String str) {
        if (str == null)
            return false;
        // A substring check, not parsing: "<h" matches any tag starting with h, such as <hr> or
        // <h1>, while "<img>" matches only that exact form without attributes.
        return str.contains("<p>") || str.contains("<img>") || str.contains("<br>") || str.contains("<h");
    }

    /**
     * 去除<p> <br>标签
     *
     * @param str
     * @return
     */
    public static String removeHtmlLabel(String str) {
        if (!ValidateUtil.isStringValid(str))
            return "";
        // Only one tag family is replaced: when any br form is present, p tags stay untouched, and
        // each matched tag becomes a newline.
        if (str.contains("</br>") || str.contains("<br>")) {
            return str.replaceAll("</br>", "\n").replaceAll("<br>", "\n");
        } else if (str.contains("</p>") || str.contains("<p>")) {
            return str.replaceAll("</p>", "\n").replaceAll("<p>", "\n");
        }
        return str;
    }

    /**
     * 将连续的空白字符替换为一个空格
     *
     * @param one
     * @return
     */
    public static String replaceMultiBlankWithOneBlank(String one) {
        // Any run of whitespace, tabs and newlines included, becomes one space; a null argument
        // throws NullPointerException.
        return one.replaceAll("\\s{1,}", " ");
    }

    /**
     * 每X个字符添加一个换行符
     *
     * @param item
     * @return
     */
    public static String insertLineFeed(String item, int fre) {
        return insertLineFeedNew(item, fre);
    }


    /**
     * 每X个字符添加一个换行符
     *
     * @param item
     * @return
     */
    public static String insertLineFeedNew(String item, int fre) {
        if (!ValidateUtil.isStringValid(item))
            return "";
        StringBuffer sb = new StringBuffer(item);
        // The loop bound is re-read as the buffer grows, and inserted newlines count toward later
        // positions: with fre 3, "abcdef" becomes "abc\nde\nf". An fre of 0 throws
        // ArithmeticException once i reaches 1.
        for (int i = 0; i < sb.length(); i++) {
            if (i != 0 && i % fre == 0) {
                sb.insert(i, "\n");
            }
        }
        return sb.toString();
    }

    /**
     * 如果字符串长度大于参数lenth，则截取从0开始到lenth的子串
     *
     * @param str
     * @param lenth
     * @return
     */
    public static String cutString(String str, int lenth) {
        if (ValidateUtil.isStringValid(str)) {
            // Cuts only when lenth is at least two below the length: with 10 characters, lenth 8
            // gives 8 characters plus "...", while lenth 9 returns the string unchanged.
            if (lenth < str.length() - 1)
                str = str.substring(0, lenth) + "...";
        } else {
            str = "";
        }
        return str;
    }

    /**
     * 只保留前10个字符（年月日部分）
     *
     * @param time
     * @return
     */
    public static String removeTimeText(String time) {
        if (ValidateUtil.isStringValid(time)) {
            if (time.length() > 10) {
                return time.substring(0, 10);
            } else {
                return time;
            }
        } else {
            return "";
        }
    }


    /**
     * 删除分钟之后的时间
     *
     * @param time
     * @return
     */
    public static String removeSecond(String time) {
        if (ValidateUtil.isStringValid(time)) {
            if (time.length() > 16) {
                return time.substring(0, 16);
            } else {
                return time;
            }
        } else {
            return "";
        }
    }


    /**
     * 在第6个字符后插入一个回车
     * 最多保留14个字符，第14个字符后插入"..."
     *
     * @param name
     * @return
     */
    public static String insertLinefeedAndEllipsis(String name) {
        if (name == null)
            return "";
        StringBuffer sb = new StringBuffer();
        String[] ss = name.split("");
        int keepCount = 14;
        // "..." is also added when exactly 14 characters are kept, because index 13 is reached:
        // "abcdefghijklmn" becomes "abcdef\nghijklmn...".
        if (ss.length <= 14) {
            keepCount = ss.length;
        }
        for (int i = 0; i < keepCount; i++) {
            sb.append(ss[i]);
            // With six or fewer characters kept there is no line break after the sixth.
            if (i == 5 && keepCount > 6) {
                sb.append("\n");
            }
            if (i == 13) {
                sb.append("...");
            }
        }
        return sb.toString();
    }

    /**
     * 最多保留row*col个字符，按col插入回车，末尾添加"..."
     *
     * @param name
     * @return
     */
    public static String insertLinefeedAndEllipsis(String name, int row, int col) {
        if (name == null)
            return "";
        StringBuffer sb = new StringBuffer();
        int maxChars = row * col;
        try {
            String[] ss = name.split("");
            // The newline follows index col and every col after it, so the first line holds col+1
            // characters: row 2, col 3 on "abcdefghij" gives maxChars 6 and "abcd\nef...". A name
            // shorter than maxChars makes ss[i] throw, and the catch returns what was built so
            // far, without "...".
            for (int i = 0; i < maxChars; i++) {
                sb.append(ss[i]);
                if (i != 0 && i % col == 0) {//每col个换行
                    sb.append("\n");
                }
                if (i == maxChars - 1) {//最后添加一个省略号
                    sb.append("...");
                }
            }
            return sb.toString();
        } catch (Exception e) {
            return sb.toString();
        }

    }
}
