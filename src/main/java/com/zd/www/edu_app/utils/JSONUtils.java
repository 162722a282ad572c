/*
 * Reads values out of arbitrary objects and DcRsp responses with fastjson by serializing the
 * source to a JSON string and parsing it back, so beans, maps and JSON objects are handled alike.
 * The keyed helpers read one top-level key, or an array inside a nested "page" object. The DcRsp
 * helpers first bind data to CommonResponseData, then parse one of its string fields (values,
 * rows, fields or value) into the target type.
 */
package com.zd.www.edu_app.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.bean.CommonResponseData;
import com.zd.www.edu_app.bean.DcRsp;

import java.util.List;
import java.util.Map;

/**
 * @desc JSON转换工具类
 */
public class JSONUtils {

    public static Object getValue(Object obj, String objKey) {
        // Each call serializes obj and parses it again, so keys are those of the object's JSON
        // form.
        return JSON.parseObject(JSON.toJSONString(obj)).get(objKey);
    }

    public static <T> T toObj(Object obj, String objKey, Class<T> function) {
        // Gives null when objKey is absent or its value is null.
        JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(obj)).getJSONObject(objKey);
        return jsonObject != null ? jsonObject.toJavaObject(function) : null;
    }

    public static JSONObject getJSONObject(Object obj, String objKey) {
        return JSON.parseObject(JSON.toJSONString(obj)).getJSONObject(objKey);
    }

    public static <T> List<T> toList(Object obj, String objKey, Class<T> function) {
        JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(obj));
        // Null when the key is absent or holds null; otherwise each array element is converted to
        // function.
        if (jsonObject.containsKey(objKey)) {
            JSONArray jsonlist = jsonObject.getJSONArray(objKey);
            return jsonlist != null ? jsonlist.toJavaList(function) : null;
        }
        return null;
    }

    public static <T> List<T> getList(Object obj, String objKey, Class<T> function) {
        // The value under objKey is read as a string and then parsed as an array, so it may be an
        // array or the JSON text of one.
        return JSON.parseArray(JSON.parseObject(JSON.toJSONString(obj)).getString(objKey), function);
    }

    public static <T> List<T> getListNew(Object obj, String objKey, Class<T> function) {
        // data must contain a "page" object holding the array under objKey; that array is
        // serialized again before parseArray.
        return JSON.parseArray(JSON.toJSONString(JSON.parseObject(JSON.toJSONString(obj))
                .getJSONObject("page").getJSONArray(objKey)), function);
    }

    public static Map<String, Object> getMap(Object obj, String objKey) {
        // The value under objKey is parsed again with JSON.parse and cast to Map, so it must be a
        // JSON object or its text.
        return (Map) JSON.parse(JSON.parseObject(JSON.toJSONString(obj)).getString(objKey));
    }

    public static <T> T toObject(DcRsp dcRsp, Class<T> clazz) {
        // A null dcRsp gives null; otherwise data is serialized again and bound to clazz.
        if (dcRsp == null) {
            return null;
        }
        return JSON.parseObject(JSON.toJSONString(dcRsp.getData()), clazz);
    }

    public static <T> List<T> toList(DcRsp dcRsp, Class<T> clazz) {
        if (dcRsp == null) {
            return null;
        }
        return JSON.parseArray(JSON.toJSONString(dcRsp.getData()), clazz);
    }

    public static <T> List<T> toList4Values(DcRsp dcRsp, Class<T> clazz) {
        if (dcRsp == null) {
            return null;
        }
        // data is bound to CommonResponseData first, and its values string is then parsed as a
        // JSON array of clazz.
        CommonResponseData commonResponseData = JSON.parseObject(JSON.toJSONString(dcRsp.getData()), CommonResponseData.class);
        String valuesString = commonResponseData.getValuesString();
        return JSON.parseArray(valuesString, clazz);
    }

    public static <T> List<T> toList4Rows(DcRsp dcRsp, Class<T> clazz) {
        if (dcRsp == null) {
            return null;
        }
        CommonResponseData commonResponseData = JSON.parseObject(JSON.toJSONString(dcRsp.getData()), CommonResponseData.class);
        String rowsString = commonResponseData.getRowsString();
        return JSON.parseArray(rowsString, clazz);
    }

    public static Integer getTotal(DcRsp dcRsp) {
        // There is no null check here, so dcRsp must be non-null.
        return JSON.parseObject(JSON.toJSONString(dcRsp.getData()), CommonResponseData.class).getTotal();
    }

    /**
     * 判断一个字符串是否是json对象
     *
     * @return
     */
    public static boolean isJSONObject(String content) {
        // True only when fastjson parses the content as an object without throwing. Any exception
        // gives false, and so does content that parses to null (null, blank or "null").
        try {
            return JSON.parseObject(content) != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static <T> List<T> toList(DcRsp dcRsp, String keyInData, Class<T> clazz) {
        if (dcRsp == null) {
            return null;
        }
        // Like toList4Rows, but the array is taken from any key named by keyInData.
        String dataStr = JSON.toJSONString(dcRsp.getData());
        JSONObject jsonData = JSON.parseObject(dataStr);
        String content = jsonData.getString(keyInData);
        return JSON.parseArray(content, clazz);
    }

    public static <T> List<T> toList4Fields(DcRsp dcRsp, Class<T> clazz) {
        if (dcRsp == null) {
            return null;
        }
        CommonResponseData commonResponseData = JSON.parseObject(JSON.toJSONString(dcRsp.getData()), CommonResponseData.class);
        String fieldsStr = commonResponseData.getFieldsString();
        return JSON.parseArray(fieldsStr, clazz);
    }

    public static <T> T toObject4Value(DcRsp dcRsp, Class<T> clazz) {
        if (dcRsp == null) {
            return null;
        }
        CommonResponseData commonResponseData = JSON.parseObject(JSON.toJSONString(dcRsp.getData()), CommonResponseData.class);
        String valueStr = commonResponseData.getValueString();
        return JSON.parseObject(valueStr, clazz);
    }
}
