/*
 * Sends form-encoded POST requests to the app's backend and routes each JSON reply by its integer
 * "code" field. A loading popup opens before each request and is dismissed first in both onError
 * and onResponse. All overloads except requestWithBaseUrl attach a session cookie taken from
 * ConstantsData.loginData and resolve the path against ConstantsData.BASE_URL through
 * getCompleteUrl. Code 0 reaches the caller's callback. Other codes show the server message, open
 * the login screen, list validation messages, offer a server move, or open a password or SMS popup
 * whose action reruns the same request. Static helpers then pull typed lists, objects and paging
 * flags out of the parsed reply map.
 */
package com.zd.www.edu_app.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.zd.www.edu_app.activity.LoginActivity;
import com.zd.www.edu_app.bean.OACheckBean;
import com.zd.www.edu_app.callback.MapCallback;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.view.custom_popup.ChangePwdPopup;
import com.zd.www.edu_app.view.custom_popup.InputSmsPopup;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Holds no fields; every member is static, and shared settings are read from ConstantsData and, on
 * a server move, written through SPUtils.
 */
public class NetUtils {
    /**
     * Single-callback request: the callback runs only when the reply code is 0. Transport errors
     * and every other code are shown to the user, and the caller is not told about them.
     */
    public static void request(Context context, String url, Map<String, Object> params, MapCallback callback) {
        // The popup stays up until one of the two StringCallback methods dismisses it, so each
        // path below must reach its dismiss call.
        BasePopupView loadingView = new XPopup.Builder(context)
                .asLoading("网络请求中...")
                .show();

        Map<String,String> headers = new HashMap<>();
        // Builds the session cookie from the stored ukey, e.g. ukey "k1" gives the header value
        // "zd_edu_cookie=k1;".
        headers.put("Cookie","zd_edu_cookie=" + ConstantsData.loginData.getUkey() + ";");

        Map<String,String> map = new HashMap<>();
        // Form fields must be strings. A null value becomes "" and other values go through string
        // concatenation, e.g. Integer 5 becomes "5" and Boolean true becomes "true". Null or empty
        // params send a POST with no fields.
        if (params != null && params.size() > 0) {
            for (String key : params.keySet()) {
                Object val = params.get(key);
                map.put(key, val == null ? "" : val + "");
            }
        }

        String completeUrl = getCompleteUrl(url);
        OkHttpUtils.post()
                .url(completeUrl)
                .headers(headers)
                .params(map)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingView.dismiss();
                        // The full URL is used as the log tag, so log lines can be filtered per
                        // endpoint.
                        Log.e(completeUrl, "onError：" + e.getMessage());
                        UiUtils.showKnowPopup(context, "请求失败(onError)：" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        loadingView.dismiss();
                        Log.d(completeUrl, "onResponse：" + response);
                        // Expects the body to be a JSON object whose "code" is an integer, since
                        // the reply is cast to Map and the code is unboxed to int.
                        Map map = (Map) JSON.parse(response);
                        int code = (int) map.get("code");
                        switch (code) {
                            case -9:
                            case -8:
                            case -5:
                            case -3:
                            case -2:
                            case 401:
                            case 403:
                                showMsg(context, map);
                                break;
                            // Code -7 is deliberately quiet: no popup and no callback.
                            case -7:
                                break;
                            case -1:
                                toLoginActivity(context, map);
                                break;
                            case -4:
                                handleCheck(context, response);
                                break;
                            case 0:
                                callback.fun(map);
                                break;
                            // Code -11 opens a password-change popup that cannot be closed by an
                            // outside touch or by auto-dismiss. Its action replays this request
                            // with the same url, params and callback, so the caller still gets its
                            // result once the retry returns 0.
                            case -11:
                                new XPopup.Builder(context)
                                        .dismissOnTouchOutside(false)
                                        .autoDismiss(false)
                                        .asCustom(new ChangePwdPopup(context,
                                                () -> request(context, url, params, callback)))
                                        .show();
                                break;
                            // Code -10 works the same way with an SMS-input popup, replaying the
                            // identical request afterwards.
                            case -10:
                                new XPopup.Builder(context)
                                        .dismissOnTouchOutside(false)
                                        .autoDismiss(false)
                                        .asCustom(new InputSmsPopup(context,
                                                () -> request(context, url, params, callback)))
                                        .show();
                                break;
                            case -6:
                                handleRedirect(context, response);
                                break;
                            // Unlisted codes fall back to the same message popup as the explicitly
                            // grouped codes.
                            default:
                                showMsg(context, map);
                                break;
                        }
                    }
                });
    }

    /**
     * Two-callback variant: any non-zero code goes to failCallback when it is supplied. The
     * built-in handling below applies only when failCallback is null.
     */
    public static void request(Context context, String url, Map<String, Object> params,
                               MapCallback successCallback, MapCallback failCallback) {
        BasePopupView loadingView = new XPopup.Builder(context)
                .asLoading("网络请求中...")
                .show();

        Map<String,String> headers = new HashMap<>();
        headers.put("Cookie","zd_edu_cookie=" + ConstantsData.loginData.getUkey() + ";");

        Map<String,String> map = new HashMap<>();
        if (params != null && params.size() > 0) {
            for (String key : params.keySet()) {
                Object val = params.get(key);
                map.put(key, val == null ? "" : val + "");
            }
        }

        String completeUrl = getCompleteUrl(url);
        OkHttpUtils.post()
                .url(completeUrl)
                .headers(headers)
                .params(map)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingView.dismiss();
                        Log.e(completeUrl, "onError：" + e.getMessage());
                        UiUtils.showKnowPopup(context, "请求失败(onError)：" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        loadingView.dismiss();
                        Log.d(completeUrl, "onResponse：" + response);
                        Map map = (Map) JSON.parse(response);
                        int code = (int) map.get("code");
                        if (code == 0) {
                            // successCallback is not null-checked, so callers must pass one even
                            // if they only care about failures.
                            successCallback.fun(map);
                        } else {
                            if (failCallback != null) {
                                failCallback.fun(map);
                            } else {
                                // Reached only with failCallback null, so this switch matches the
                                // single-callback overload's handling case for case.
                                switch (code) {
                                    case -9:
                                    case -8:
                                    case -5:
                                    case -3:
                                    case -2:
                                    case 401:
                                    case 403:
                                        showMsg(context, map);
                                        break;
                                    case -7:
                                        break;
                                    case -1:
                                        toLoginActivity(context, map);
                                        break;
                                    case -4:
                                        handleCheck(context, response);
                                        break;
                                    // The retry calls the single-callback request with
                                    // successCallback. Because failCallback is null in this
                                    // branch, the rerun handles non-zero codes exactly as this
                                    // method would.
                                    case -11:
                                        new XPopup.Builder(context)
                                                .dismissOnTouchOutside(false)
                                                .autoDismiss(false)
                                                .asCustom(new ChangePwdPopup(context,
                                                        () -> request(context, url, params, successCallback)))
                                                .show();
                                        break;
                                    case -10:
                                        new XPopup.Builder(context)
                                                .dismissOnTouchOutside(false)
                                                .autoDismiss(false)
                                                .asCustom(new InputSmsPopup(context,
                                                        () -> request(context, url, params, successCallback)))
                                                .show();
                                        break;
                                    case -6:
                                        handleRedirect(context, response);
                                        break;
                                    default:
                                        showMsg(context, map);
                                        break;
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Same flow as request, but the reply is parsed into a LinkedHashMap with
     * Feature.OrderedField. Fields therefore keep the order they have in the response text, for
     * callers that iterate keys in server order.
     */
    public static void requestLinkedMap(Context context, String url, Map<String, Object> params, MapCallback callback) {
        BasePopupView loadingView = new XPopup.Builder(context)
                .asLoading("网络请求中...")
                .show();

        Map<String,String> headers = new HashMap<>();
        headers.put("Cookie","zd_edu_cookie=" + ConstantsData.loginData.getUkey() + ";");

        Map<String,String> map = new HashMap<>();
        if (params != null && params.size() > 0) {
            for (String key : params.keySet()) {
                Object val = params.get(key);
                map.put(key, val == null ? "" : val + "");
            }
        }

        String completeUrl = getCompleteUrl(url);
        OkHttpUtils.post()
                .url(completeUrl)
                .headers(headers)
                .params(map)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingView.dismiss();
                        Log.e(completeUrl, "onError：" + e.getMessage());
                        UiUtils.showKnowPopup(context, "请求失败(onError)：" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        loadingView.dismiss();
                        Log.d(completeUrl, "onResponse：" + response);
                        // Parsing with LinkedHashMap.class replaces the JSON.parse call used by
                        // the other overloads, and this is the only behavioural difference from
                        // request.
                        Map map = JSON.parseObject(response, LinkedHashMap.class, Feature.OrderedField);
                        int code = (int) map.get("code");
                        switch (code) {
                            case -9:
                            case -8:
                            case -5:
                            case -3:
                            case -2:
                            case 401:
                            case 403:
                                showMsg(context, map);
                                break;
                            case -7:
                                break;
                            case -1:
                                toLoginActivity(context, map);
                                break;
                            case -4:
                                handleCheck(context, response);
                                break;
                            case 0:
                                callback.fun(map);
                                break;
                            case -11:
                                new XPopup.Builder(context)
                                        .dismissOnTouchOutside(false)
                                        .autoDismiss(false)
                                        .asCustom(new ChangePwdPopup(context,
                                                () -> requestLinkedMap(context, url, params, callback)))
                                        .show();
                                break;
                            case -10:
                                new XPopup.Builder(context)
                                        .dismissOnTouchOutside(false)
                                        .autoDismiss(false)
                                        .asCustom(new InputSmsPopup(context,
                                                () -> requestLinkedMap(context, url, params, callback)))
                                        .show();
                                break;
                            case -6:
                                handleRedirect(context, response);
                                break;
                            default:
                                showMsg(context, map);
                                break;
                        }
                    }
                });
    }

    /**
     * Posts to an explicit server rather than ConstantsData.BASE_URL. The headers map stays empty,
     * so no session cookie is sent.
     */
    public static void requestWithBaseUrl(Context context, String baseUrl, String url, Map<String, Object> params, MapCallback callback) {
        BasePopupView loadingView = new XPopup.Builder(context)
                .asLoading("网络请求中...")
                .show();

        Map<String,String> headers = new HashMap<>();

        Map<String,String> map = new HashMap<>();
        if (params != null && params.size() > 0) {
            for (String key : params.keySet()) {
                Object val = params.get(key);
                map.put(key, val == null ? "" : val + "");
            }
        }

        String completeUrl = baseUrl + url;
        OkHttpUtils.post()
                .url(completeUrl)
                .headers(headers)
                .params(map)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingView.dismiss();
                        Log.e(completeUrl, "onError：" + e.getMessage());
                        UiUtils.showKnowPopup(context, "请求失败(onError)：" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        loadingView.dismiss();
                        Log.d(completeUrl, "onResponse：" + response);
                        Map map = (Map) JSON.parse(response);
                        int code = (int) map.get("code");
                        switch (code) {
                            case -9:
                            case -8:
                            case -5:
                            case -3:
                            case -2:
                            case 401:
                            case 403:
                                showMsg(context, map);
                                break;
                            case -7:
                                break;
                            case -1:
                                toLoginActivity(context, map);
                                break;
                            case -4:
                                handleCheck(context, response);
                                break;
                            case 0:
                                callback.fun(map);
                                break;
                            case -11:
                                new XPopup.Builder(context)
                                        .dismissOnTouchOutside(false)
                                        .autoDismiss(false)
                                        .asCustom(new ChangePwdPopup(context,
                                                () -> requestWithBaseUrl(context, baseUrl, url, params, callback)))
                                        .show();
                                break;
                            case -10:
                                new XPopup.Builder(context)
                                        .dismissOnTouchOutside(false)
                                        .autoDismiss(false)
                                        .asCustom(new InputSmsPopup(context,
                                                () -> requestWithBaseUrl(context, baseUrl, url, params, callback)))
                                        .show();
                                break;
                            case -6:
                                handleRedirect(context, response);
                                break;
                            default:
                                showMsg(context, map);
                                break;
                        }
                    }
                });
    }

    /**
     * Handles code -4 by parsing the reply's "data" field as an array of OACheckBean. The messages
     * are numbered from 1 with a blank line between them, e.g. two items give "1. A\n\n2. B\n\n".
     */
    private static void handleCheck(Context context, String json) {
        List<OACheckBean> oaList = JSON.parseArray(JSON.parseObject(json).getString("data"), OACheckBean.class);
        // When ValidateUtil.isListValid rejects the parsed list, nothing is shown for this code.
        if (ValidateUtil.isListValid(oaList)) {
            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < oaList.size(); i++) {
                sb.append(i + 1).append(". ").append(oaList.get(i).getMsg()).append("\n\n");
            }

            UiUtils.showKnowPopup(context,"请先校验数据",sb.toString());
        }
    }

    /**
     * Handles code -6: the first element of the "data" string array is the server's new address.
     */
    private static void handleRedirect(Context context, String json) {
        List<String> data = JSON.parseArray(JSON.parseObject(json).getString("data"),String.class);

        if (ValidateUtil.isListValid(data)) {
            String newUrl = data.get(0);

            // An outside touch cannot dismiss the dialog. The trailing true is XPopup's flag for
            // hiding the cancel button, and the null leaves no cancel listener.
            new XPopup.Builder(context)
                    .dismissOnTouchOutside(false)
                    .asConfirm("提示",
                            "抱歉！网址已迁移。即将使用新服务器地址：" + newUrl,
                            "取消", "确定",
                            () -> {
                            // The new address is stored under the "base_url" preference before
                            // AppUtil.restartApp is called, so it is written before the app
                            // restarts.
                            SPUtils.setPrefString(context, "base_url", newUrl);
                            AppUtil.restartApp(context);
                            }, null, true).show();
        }
    }

    /**
     * Used for code -1: shows the server message as an error, then opens LoginActivity with
     * "login_again" set to true. The request is not replayed afterwards.
     */
    private static void toLoginActivity(Context context, Map map) {
        UiUtils.showError(context, (String) map.get("msg"));
        Intent intent = new Intent();
        intent.putExtra("login_again", true);
        intent.setClass(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Shows the server's "msg" text in the acknowledge popup. The code is read but does not change
     * what is shown.
     */
    private static void showMsg(Context context, Map map) {
        String msg = (String) map.get("msg");
        int code = (int) map.get("code");
        UiUtils.showKnowPopup(context, msg);
    }

    /**
     * Re-serialises the stored value with toString and parses it as a list of clazz. A missing key
     * returns null rather than an empty list.
     */
    public static <T> List<T> getListFromMap(Map map, String key, Class<T> clazz) {
        Object o = map.get(key);
        return o == null ? null : JSON.parseArray(o.toString(), clazz);
    }

    /**
     * Same round trip for a single object: the value's text is parsed into clazz, and a missing
     * key yields null.
     */
    public static <T> T getObjFromMap(Map map, String key, Class<T> clazz) {
        Object o = map.get(key);
        return o == null ? null : JSON.parseObject(o.toString(), clazz);
    }

    /***
     * 获得map key 为page 中的rows Key 为list的数据
     */
    public static <T> List<T> getListInPage(Map map, Class<T> clazz) {
        // Looks under "page" for "rows" first, then "list". It returns null if "page" is absent or
        // neither key holds an array.
        Map page = (Map) map.get("page");
        if (page == null) return null;
        JSONArray rows = (JSONArray) page.get("rows");
        if (rows == null) {
            rows = (JSONArray) page.get("list");
            if (rows == null) return null;
        }
        // The JSONArray is written back to text and parsed again, which turns each element into an
        // instance of clazz.
        return JSON.parseArray(JSON.toJSONString(rows), clazz);
    }

    /***
     * 获得map key 为page 中的rows Key 为list的数据 获得jsonArray
     */
    public static JSONArray getListInPage(Map map) {
        // Same lookup order as the typed overload, "rows" then "list". It returns the array object
        // held inside the map rather than converting it.
        Map page = (Map) map.get("page");
        if (page == null) return null;
        JSONArray rows = (JSONArray) page.get("rows");
        if (rows == null) {
            rows = (JSONArray) page.get("list");
            if (rows == null) return null;
        }
        return rows;
    }

    /**
     * Returns false when "page" or its "lastPage" flag is absent, so paging code keeps loading
     * unless the server says true.
     */
    public static boolean isLastPage(Map map) {
        Map page = (Map) map.get("page");
        if (page == null) return false;
        Boolean isLastPage = (Boolean) page.get("lastPage");
        return isLastPage != null && isLastPage;
    }

    /**
     * Shortcut for the reply's "value" object; null when the key is absent.
     */
    public static JSONObject getValue(Map map) {
        return getObject(map, "value");
    }

    /**
     * Casts whatever is stored under key to JSONObject; an absent key yields null.
     */
    public static JSONObject getObject(Map map, String key) {
        return (JSONObject) map.get(key);
    }

    /**
     * Shortcut for the reply's "values" array; null when the key is absent.
     */
    public static JSONArray getValues(Map map) {
        return getArray(map, "values");
    }

    /**
     * Casts the value under key to JSONArray; an absent key yields null.
     */
    public static JSONArray getArray(Map map, String key) {
        return (JSONArray) map.get(key);
    }

    /***
     * 获得完整的url连接
     *
     * @param originUrl 原始的url
     * @return 完整的url
     */
    private static String getCompleteUrl(String originUrl) {
        String baseUrl = ConstantsData.BASE_URL;
        if (ValidateUtil.isStringValid(baseUrl)) {
            // If both sides carry a slash, the base's trailing slash is removed.
            if (baseUrl.endsWith("/") && originUrl.startsWith("/")) {
                baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
            }
            if (!baseUrl.endsWith("/") && !originUrl.startsWith("/")) {
                baseUrl = baseUrl + "/";
            }
        }
        return baseUrl + originUrl;
    }
}
