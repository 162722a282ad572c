/*
 * Static helpers with no shared state beyond three constant tables. They join collections into one
 * string and split strings back into lists, recognise image and document extensions and stored
 * file paths, and build sized image paths. They also give week names and day arithmetic, turn
 * lists into maps keyed or grouped by a function, and show a blocking progress dialog. The join
 * overloads all end in the Collection form, and splitStrToIntList builds on splitStrToStrList.
 * startProgressDialog and stopProgressDialog work as a pair: the caller keeps the returned dialog
 * and hands it back to close it.
 */
package com.zd.www.edu_app.utils;

import android.app.ProgressDialog;
import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

/**
 * 常用工具：字符串拼接与拆分、文件类型判断、进度框、分组
 */
public class CommonUtils {
    /**
     * Entries are lower case; isImage and isCanView lower-case the input before the lookup, so
     * "JPG" matches too.
     */
    private static final List<String> IMAGE_TYPES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    /**
     * Documents that OfficeFilePreviewActivity opens.
     */
    private static final List<String> VIEWABLE_TYPES = Arrays.asList("doc", "docx", "xls", "xlsx", "ppt", "pptx",
            "pdf", "txt");
    private static final String[] WEEK_NAMES = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * A separator goes only between items, so a null or empty collection gives "" and one item
     * gives itself. Items are appended as objects, so a null item becomes "null": [1, null] with
     * "," gives "1,null".
     */
    public static String join(String separator, Collection<?> items) {
        StringBuilder builder = new StringBuilder();
        if (items != null) {
            for (Object item : items) {
                if (builder.length() > 0) {
                    builder.append(separator);
                }
                builder.append(item);
            }
        }
        return builder.toString();
    }

    public static String join(String separator, Object[] items) {
        return items == null ? "" : join(separator, Arrays.asList(items));
    }

    public static String list2String(List<String> list) {
        return join(",", list);
    }

    public static String listToString(List<String> list, char separator) {
        return join(String.valueOf(separator), list);
    }

    /**
     * An empty list for null or "".
     */
    public static ArrayList<String> splitStrToStrList(String str, String separator) {
        ArrayList<String> list = new ArrayList<>();
        if (str != null && str.length() > 0) {
            // separator is a regular expression, as String.split takes it, so "." or "|" must be
            // escaped. Trailing empty parts are dropped: "a,b," gives [a, b], while "a,,b" keeps
            // an empty middle entry.
            list.addAll(Arrays.asList(str.split(separator)));
        }
        return list;
    }

    public static List<Integer> splitStrToIntList(String str, String separator) {
        List<Integer> list = new ArrayList<>();
        for (String s : splitStrToStrList(str, separator)) {
            // Blank parts are skipped and the rest trimmed, so "1, 2,,3" gives [1, 2, 3]. A part
            // that is not a whole number makes Integer.valueOf throw NumberFormatException.
            if (!isBlank(s)) {
                list.add(Integer.valueOf(s.trim()));
            }
        }
        return list;
    }

    /**
     * A copy of list without the first entry equal to element.
     */
    public static List<String> deleteElement(List<String> list, String element) {
        // list itself is never changed; List.remove(Object) drops only the first match, so
        // ["a","b","a"] without "a" gives ["b","a"].
        List<String> result = new ArrayList<>(list);
        result.remove(element);
        return result;
    }

    /**
     * The first len characters and "..." when str is longer than len.
     */
    public static String cutString(String str, int len) {
        if (str == null || str.length() <= len) {
            return str;
        }
        return str.substring(0, len) + "...";
    }

    /**
     * true when the number has no fractional part, e.g. 3.0.
     */
    public static boolean isInteger(Float number) {
        return number != null && number == Math.floor(number);
    }

    public static boolean isImage(String postfix) {
        return postfix != null && IMAGE_TYPES.contains(postfix.toLowerCase());
    }

    public static boolean isCanView(String postfix) {
        return postfix != null && VIEWABLE_TYPES.contains(postfix.toLowerCase());
    }

    /**
     * true when every comma-separated part is a stored file path: it has a "/" and a file name
     * with an extension, e.g. "2020/01/a.jpg,2020/01/b.pdf".
     */
    public static boolean isFileString(String str) {
        if (isBlank(str)) {
            return false;
        }
        for (String part : str.split(",")) {
            // name is the text after the last "/", or the whole part when there is none. A part
            // fails with no "/", no "." in name, or a name ending in ".": "a/b" and "a/b." fail,
            // "a/b.c" passes.
            String name = part.substring(part.lastIndexOf("/") + 1);
            if (!part.contains("/") || !name.contains(".") || name.endsWith(".")) {
                return false;
            }
        }
        return true;
    }

    /**
     * The path of the image in the given size, e.g. "a/b.jpg" and "M" give "a/b_M.jpg".
     */
    public static String getImagePath(String path, String size) {
        int dot = path.lastIndexOf(".");
        // A dot at or before the last "/" belongs to a folder, or both are -1, so the size goes at
        // the end: "a.b/c" with "M" gives "a.b/c_M".
        if (dot <= path.lastIndexOf("/")) {
            return path + "_" + size;
        }
        return path.substring(0, dot) + "_" + size + path.substring(dot);
    }

    /**
     * index counts from 0 (周一) to 6 (周日); "" for anything else.
     */
    public static String getWeekName(int index) {
        return index >= 0 && index < WEEK_NAMES.length ? WEEK_NAMES[index] : "";
    }

    public static String getWeekName(String index) {
        // Only plain digits are read, so "-1", "1.0" and " " give "", while "2" gives 周三.
        return index != null && index.trim().matches("\\d+") ? getWeekName(Integer.parseInt(index.trim())) : "";
    }

    /**
     * The "yyyy-MM-dd" day days after date.
     */
    public static String plusDay(int days, String date) throws ParseException {
        // The parser is lenient by default and Calendar.add carries across months and years, so 1
        // day after "2020-02-28" is "2020-02-29". Text not starting with a date throws
        // ParseException.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(format.parse(date));
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return format.format(calendar.getTime());
    }

    public static <K, T> Map<K, T> toMap(List<T> list, Function<T, K> key) {
        Map<K, T> map = new LinkedHashMap<>();
        if (list != null) {
            for (T item : list) {
                // A repeated key replaces the earlier item but keeps the key's first position in
                // the LinkedHashMap, so each key maps to its last item.
                map.put(key.apply(item), item);
            }
        }
        return map;
    }

    /**
     * The items by key, keys in the order they first appear.
     */
    public static <K, T> Map<K, List<T>> groupBy(List<T> list, Function<T, K> key) {
        Map<K, List<T>> map = new LinkedHashMap<>();
        if (list != null) {
            for (T item : list) {
                K k = key.apply(item);
                List<T> group = map.get(k);
                if (group == null) {
                    group = new ArrayList<>();
                    map.put(k, group);
                }
                group.add(item);
            }
        }
        return map;
    }

    public static ProgressDialog startProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        // Not cancelable, so only stopProgressDialog with this returned dialog closes it.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public static void stopProgressDialog(ProgressDialog dialog) {
        // Ignores null and an already closed dialog, so it can be called on every finishing path.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
