/*
 * Computes numbers for form fields held in OAItem lists: sums, averages, products and day counts.
 * The list-driven methods parse the JSON restrict of the item at position p and read either its
 * "fields" key, a comma-separated list, or its "start" and "end" keys. The cal* methods and
 * autoCalcDays treat those numbers as 1-based list positions, while the other autoCalc methods
 * match them against each item's orderBy through getItemByOrderby. The cal* methods stop at the
 * first blank field and report it in a CalcResult, while the autoCalc methods return plain strings
 * and skip or replace bad values.
 */
package com.zd.www.edu_app.utils;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.bean.CalcResult;
import com.zd.www.edu_app.bean.OAItem;
import com.zd.www.edu_app.bean.RelatedParent;
import com.zd.www.edu_app.bean.RelatedResult;

import java.math.BigDecimal;
import java.util.ArrayList;

public class CalcUtil {

    /**
     * Adds the strings as doubles and counts an empty string as zero. A null element or
     * non-numeric text throws, and an empty list gives "0.0".
     */
    public static String getSum(ArrayList<String> value) {
        double result = 0.0;
        for (int i = 0; i < value.size(); i++) {
            String num = value.get(i);
            if (num.equals("")) {
                num = "0.0";
            }
            result += Double.parseDouble(num);
        }
        return result + "";
    }

    /**
     * Parses like getSum, then divides by the list size, so an empty list computes 0.0 / 0 and
     * returns "NaN".
     */
    public static String getAverage(ArrayList<String> value) {
        double result = 0.0;
        for (int i = 0; i < value.size(); i++) {
            String num = value.get(i);
            if (num.equals("")) {
                num = "0.0";
            }
            result += Double.parseDouble(num);
        }
        result = result / value.size();
        return result + "";
    }

    /**
     * Multiplies from 1.0 and counts an empty string as zero, so one blank makes the whole product
     * 0.0; an empty list gives "1.0".
     */
    public static String getProduct(ArrayList<String> value) {
        double result = 1.0;
        for (int i = 0; i < value.size(); i++) {
            String num = value.get(i);
            if (num.equals("")) {
                num = "0.0";
            }
            result = result * Double.parseDouble(num);
        }
        return result + "";
    }

    /**
     * 计算天数
     */
    public static CalcResult calDays(ArrayList<OAItem> listItems, int p) {
        CalcResult calcResult = new CalcResult();
        // restrict must be JSON whose "start" and "end" hold 1-based positions; for example,
        // {"start":"2","end":"3"} reads the items at indexes 1 and 2. A missing key reaches
        // Integer.parseInt as null and throws NumberFormatException.
        JSONObject object = JSONObject.parseObject(listItems.get(p).getRestrict());
        String orderByStart = object.getString("start");
        String orderByEnd = object.getString("end");
        //开始
        String startTime = listItems.get(Integer.parseInt(orderByStart) - 1).getNameValue();
        //结束
        String endTime = listItems.get(Integer.parseInt(orderByEnd) - 1).getNameValue();

        // A blank start is reported before the end is examined, so only the first missing field is
        // named.
        if (startTime.equals("")) {
            calcResult.setCalcSuccess(false);
            calcResult.setMsg("请先填写" + listItems.get(Integer.parseInt(orderByStart) - 1).getFieldName());
            return calcResult;
        }
        if (endTime.equals("")) {
            calcResult.setCalcSuccess(false);
            calcResult.setMsg("请先填写【" + listItems.get(Integer.parseInt(orderByEnd) - 1).getFieldName() + "】");
            return calcResult;
        }
        //判断是否结束时间大于开始时间
        boolean b = TimeUtil.checkTime(startTime, endTime);
        // When TimeUtil.checkTime rejects the pair, the message names both fields; otherwise the
        // result stored is the value from TimeUtil.calcDays.
        if (!b) {
            calcResult.setCalcSuccess(false);
            calcResult.setMsg(listItems.get(Integer.parseInt(orderByStart) - 1).getFieldName() + "必须小于" + listItems.get(Integer.parseInt(orderByEnd) - 1).getFieldName());
            return calcResult;
        } else {
            calcResult.setCalcSuccess(true);
            calcResult.setResult(TimeUtil.calcDays(startTime, endTime) + "");
            return calcResult;

        }
    }

    /**
     * 计算求和
     */
    public static CalcResult calSum(ArrayList<OAItem> listItems, int p) {
        CalcResult calcResult = new CalcResult();
        // "fields" is split on commas without trimming, so "1,3" reads indexes 0 and 2, but " 3"
        // makes Integer.parseInt throw.
        JSONObject object = JSONObject.parseObject(listItems.get(p).getRestrict());
        String orderBy = object.getString("fields");
        //需要计算和统计的orderBy
        String[] array = orderBy.split(",");
        //需要计算和统计值的index
        int[] indexs = new int[array.length];
        // Every position is checked for a blank before any value is parsed, so no partial sum is
        // made; a non-blank, non-numeric value still throws in the second loop.
        for (int i = 0; i < array.length; i++) {
            int index = Integer.parseInt(array[i]) - 1;
            if (listItems.get(index).getNameValue().equals("")) {
                calcResult.setCalcSuccess(false);
                calcResult.setMsg("请先填写【" + listItems.get(index).getFieldName() + "】");
                return calcResult;
            }
            indexs[i] = index;
        }
        double sum = 0.0;
        for (int i = 0; i < indexs.length; i++) {
            sum += Double.parseDouble(listItems.get(indexs[i]).getNameValue());
        }
        calcResult.setCalcSuccess(true);
        calcResult.setResult(sum + "");
        return calcResult;
    }

    /**
     * 计算平均值
     */
    public static CalcResult calAverage(ArrayList<OAItem> listItems, int p) {
        CalcResult calcResult = new CalcResult();
        JSONObject object = JSONObject.parseObject(listItems.get(p).getRestrict());
        String orderBy = object.getString("fields");
        //需要计算和统计的orderBy
        String[] array = orderBy.split(",");
        //需要计算和统计值的index
        int[] indexs = new int[array.length];
        for (int i = 0; i < array.length; i++) {
            int index = Integer.parseInt(array[i]) - 1;
            if (listItems.get(index).getNameValue().equals("")) {
                calcResult.setCalcSuccess(false);
                calcResult.setMsg("请先填写【" + listItems.get(index).getFieldName() + "】");
                return calcResult;
            }
            indexs[i] = index;
        }
        double sum = 0.0;
        for (int i = 0; i < indexs.length; i++) {
            sum += Double.parseDouble(listItems.get(indexs[i]).getNameValue());
        }
        calcResult.setCalcSuccess(true);
        // Divides by the number of positions; for example, values 2, 3 and 7 give 12 / 3 = "4.0".
        calcResult.setResult((sum / (double) indexs.length) + "");
        return calcResult;
    }

    /**
     * 计算乘积
     */
    public static CalcResult calProduct(ArrayList<OAItem> listItems, int p) {
        CalcResult calcResult = new CalcResult();
        JSONObject object = JSONObject.parseObject(listItems.get(p).getRestrict());
        String orderBy = object.getString("fields");
        //需要计算和统计的orderBy
        String[] array = orderBy.split(",");
        //需要计算和统计值的index
        int[] indexs = new int[array.length];
        for (int i = 0; i < array.length; i++) {
            int index = Integer.parseInt(array[i]) - 1;
            if (listItems.get(index).getNameValue().equals("")) {
                calcResult.setCalcSuccess(false);
                calcResult.setMsg("请先填写【" + listItems.get(index).getFieldName() + "】");
                return calcResult;
            }
            indexs[i] = index;
        }
        // Starts from 1.0, so a single field of 5 gives "5.0", and any zero value gives "0.0".
        double product = 1.0;
        for (int i = 0; i < indexs.length; i++) {
            product = product * Double.parseDouble(listItems.get(indexs[i]).getNameValue());
        }
        calcResult.setCalcSuccess(true);
        calcResult.setResult(product + "");
        return calcResult;
    }

    public static String autoCalcDays(ArrayList<OAItem> listItems, int p) {
        JSONObject object = JSONObject.parseObject(listItems.get(p).getRestrict());
        String orderByStart = object.getString("start");
        String orderByEnd = object.getString("end");
        //开始
        String startTime = listItems.get(Integer.parseInt(orderByStart) - 1).getNameValue();
        //结束
        String endTime = listItems.get(Integer.parseInt(orderByEnd) - 1).getNameValue();
        // A blank date, or a pair rejected by TimeUtil.checkTime, yields an empty string instead
        // of a message.
        if (startTime.equals("") || endTime.equals("") || !TimeUtil.checkTime(startTime, endTime)) {
            return "";
        }
        double calcDays = TimeUtil.calcDays(startTime, endTime);
        // The count is rounded half-up to one decimal first, so only the tenths digit decides:
        // 2.04 → 2.0 → "2.0", 2.3 → "2.5", 2.5 → "2.5", 2.56 → 2.6 → "3.0". A whole count stays
        // as it is.
        String result = new BigDecimal(calcDays).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "";
        //-----结果计算
        String[] array = result.split("\\.");
        // The rounded double prints as its whole part, a dot and one tenths digit; for example,
        // "2.3" splits into 2 and 3.
        int pre = Integer.parseInt(array[0]);
        int last = Integer.parseInt(array[1]);
        int finalPre = pre;
        int finalLast = 0;
        // Tenths 1 to 5 become .5 on the same whole part, tenths 6 to 9 add one to the whole part
        // with .0, and tenths 0 stays .0.
        if (last > 0 && last <= 5) {
            finalLast = 5;
        } else if (last > 5) {
            finalPre = pre + 1;
        }
        return finalPre + "." + finalLast;
    }

    /**
     * 自动统计求和
     */
    public static String autoCalcSum(ArrayList<OAItem> listItems, int p) {
        JSONObject object = JSONObject.parseObject(listItems.get(p).getRestrict());
        String orderBy = object.getString("fields");
        //需要计算和统计的orderBy
        String[] array = orderBy.split(",");
        double sum = 0.0;
        for (int i = 0; i < array.length; i++) {
            // Entries are matched against orderBy values as text, not against list positions, so
            // "3" finds the item whose orderBy is 3 wherever it sits; an entry with no match adds
            // nothing.
            OAItem item = getItemByOrderby(array[i], listItems);
            if (null != item) {
                String value = item.getNameValue();
                // Null, blank or non-numeric values are also skipped and add nothing.
                if (null != value && !value.equals("") && CheckFormatUtil.isNumber(value)) {
                    sum += Double.parseDouble(value);
                }
            }
        }
        // new BigDecimal(sum) keeps the exact binary value of the double, so a sum printed as
        // 1.005 is slightly below it and rounds half-up to 1.00, which is returned as "1.0".
        BigDecimal result = new BigDecimal(sum).setScale(2, BigDecimal.ROUND_HALF_UP);
        if (null != result) {
            return result.doubleValue() + "";
        }
        return "0";
    }

    /**
     * Scans in list order and returns the first item whose orderBy, turned into text, equals
     * orderby. Later duplicates are never reached, and no match returns null.
     */
    private static OAItem getItemByOrderby(String orderby, ArrayList<OAItem> listItems) {
        for (int i = 0; i < listItems.size(); i++) {
            OAItem item = listItems.get(i);
            if ((item.getOrderBy() + "").equals(orderby)) {
                return item;
            }
        }
        return null;
    }

    public static String autoCalcAverage(ArrayList<OAItem> listItems, int p) {
        JSONObject object = JSONObject.parseObject(listItems.get(p).getRestrict());
        String orderBy = object.getString("fields");
        //需要计算和统计的orderBy
        String[] array = orderBy.split(",");
        double sum = 0.0;
        for (int i = 0; i < array.length; i++) {
            OAItem item = getItemByOrderby(array[i], listItems);
            if (null != item) {
                String value = item.getNameValue();
                // Unlike in autoCalcSum, a bad value counts as 0.0 and still takes a share of the
                // divisor.
                if (null == value || value.equals("") || !CheckFormatUtil.isNumber(value)) {
                    value = "0.0";
                }
                sum += Double.parseDouble(value);
            }
        }
        // The divisor is the number of entries, including unmatched ones; for example, "1,2,9"
        // with values 4 and 5 and no item 9 gives 9 / 3 = 3.0.
        sum = sum / (array.length);
        BigDecimal result = new BigDecimal(sum).setScale(2, BigDecimal.ROUND_HALF_UP);
        if (null != result) {
            return result.doubleValue() + "";
        }
        return "0";
    }


    public static String autoCalcProduct(ArrayList<OAItem> listItems, int p) {
        JSONObject object = JSONObject.parseObject(listItems.get(p).getRestrict());
        String orderBy = object.getString("fields");
        //需要计算和统计的orderBy
        String[] array = orderBy.split(",");
        double product = 1.0;
        for (int i = 0; i < array.length; i++) {
            OAItem item = getItemByOrderby(array[i], listItems);
            if (null != item) {
                String value = item.getNameValue();
                // A bad value counts as 1.0 and leaves the product unchanged, so with no usable
                // values the result is "1.0".
                if (null == value || value.equals("") || !CheckFormatUtil.isNumber(value)) {
                    value = "1.0";
                }
                product = product * Double.parseDouble(value);
            }
        }
        BigDecimal result = new BigDecimal(product).setScale(2, BigDecimal.ROUND_HALF_UP);
        if (null != result) {
            return result.doubleValue() + "";
        }
        return "0";
    }

    /**
     * 判断该OAItem有被关联
     */
    public static RelatedResult isDateRelated(OAItem item, ArrayList<OAItem> listItems) {
        RelatedResult result = new RelatedResult();
        ArrayList<RelatedParent> list = new ArrayList<>();
        //获取该时间选择器的orderBy
        int orderBy = item.getOrderBy();
        // Records by list position every item whose restrict text contains both "start" and the
        // given item's orderBy. This is a plain substring test, so orderBy 1 also matches a
        // restrict that mentions only 12, and a null restrict throws.
        for (int i = 0; i < listItems.size(); i++) {
            //获取该item的restrict
            String restrict = listItems.get(i).getRestrict();
            //判断是否包含“start”和orderBy
            if (restrict.contains("start") && restrict.contains(orderBy + "")) {
                result.setRelated(true);
                RelatedParent relatedParent = new RelatedParent();
                relatedParent.setParentIndex(i);
                list.add(relatedParent);
            }
            // related is set to false only on the last pass and only when nothing was found, so an
            // empty listItems leaves RelatedResult's own default.
            if (i == listItems.size() - 1 && list.size() == 0) {
                //设置为未被关联
                result.setRelated(false);
            }
        }
        result.setListRelatedParent(list);
        return result;
    }


}
