/*
 * Wraps a school app's server API so that each public method sends one request and reports the
 * outcome through callbacks instead of a return value. A caller builds the helper with a Context,
 * sets a success callback and optionally an error callback, then calls a request method. Every
 * method fills a DcReq's data with its arguments and subscribes the one shared observer. That
 * observer sends server code 0 to the success callback and any other code, or a transport failure,
 * to the error callback. The callbacks are shared, so requests issued through one helper all end
 * in the same callbacks.
 */
package com.zd.www.edu_app.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.ForumThemeStruct;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.utils.UiUtils;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Every request method follows one pattern. It takes a base DcReq from DcJsonHelper, puts the
 * arguments into a JSONObject under the server's field names, and sends it through
 * RetrofitManager. The call runs on a new thread, and its result comes back on the Android main
 * thread to the single shared observer below.
 */
public class HttpRequestHelper {


    /**
     * Receives the whole DcRsp only when its response head carries code 0; if it is null,
     * successful responses are dropped without notice.
     */
    private IResponse cb;
    /**
     * Receives either a DcRsp with a nonzero code or null for a transport failure, so an
     * implementation must check for null before reading the response.
     */
    private IResponse error_cb;

    /**
     * Used only to show error text when no error callback is set; those calls run on the main
     * thread because of observeOn.
     */
    private Context context;
    private ProgressDialog progressDialog;
    private ACProgressFlower loadingDialog;
    /**
     * Set by the constructors; the one-argument constructor leaves it true, the same as this
     * initializer.
     */
    private boolean isDisplayProgress = true;

    public HttpRequestHelper(Context context) {
        this.context = context;
        this.isDisplayProgress = true;
    }

    /**
     * Lets a caller choose the flag's value explicitly; the Context is handled exactly as in the
     * one-argument constructor.
     */
    public HttpRequestHelper(Context context, boolean isDisplayProgress) {
        this.context = context;
        this.isDisplayProgress = isDisplayProgress;
    }


    public void setCb(IResponse cb) {
        this.cb = cb;
    }

    /**
     * Assigns the same field as setError_cb, so whichever of the two runs last decides the error
     * callback.
     */
    public void setCbError(IResponse error_cb) {
        this.error_cb = error_cb;
    }

    /**
     * Same effect as setCbError; both names write error_cb.
     */
    public void setError_cb(IResponse error_cb) {
        this.error_cb = error_cb;
    }

    /**
     * One observer serves every call on this helper. Being a plain Observer, not a Subscriber, it
     * is wrapped in a new Subscriber for each call, so a call that ends doesn't unsubscribe it from
     * later or concurrent calls. cb and error_cb are read when a response
     * arrives, not when the request is sent, so changing them while a call is in flight redirects
     * that call's result.
     */
    private Observer<DcRsp> subscriber = new Observer<DcRsp>() {
        // Completion needs no action, because every outcome has already been routed in onNext or
        // onError.
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            // A network, conversion or other stream error reaches here rather than onNext, so the
            // error callback gets null where a server rejection would pass a DcRsp.
            if (error_cb != null) {
                error_cb.fun(null);
            } else {
                // Without an error callback the user sees a fixed message from the Context, and
                // the success callback is not called.
                UiUtils.showError(context, "访问失败请重试");
            }
        }

        @Override
        public void onNext(DcRsp dcRsp) {
            // Code 0 is the only success value; any other code, negative ones included, takes the
            // error branch.
            if (dcRsp.getRsphead().getCode() == 0) {
                if (cb != null) {
                    cb.fun(dcRsp);
                }
            } else {
                // A server-side rejection still passes the full response, so an error callback can
                // read the head's code and prompt itself.
                if (error_cb != null) {
                    error_cb.fun(dcRsp);
                } else {
                    // The fallback shows the prompt text from the response head, so the displayed
                    // message comes from the server.
                    UiUtils.showError(context, dcRsp.getRsphead().getPrompt());
                }
            }
        }
    };


    //论坛帖
    public void forumList(Integer pageSize, Integer pageNumber, String themeTitle) throws JSONException {
        // Each call takes its own DcReq and JSONObject, so concurrent requests on one helper never
        // share request state.
        DcReq Req = DcJsonHelper.getBestDcReq();
        JSONObject jo = new JSONObject();
        jo.put("pageSize", pageSize);
        jo.put("pageNumber", pageNumber);
        // A null title is put into the map as is; how it is sent depends on the request's
        // serializer.
        jo.put("themeTitle", themeTitle);
        Req.setData(jo);
        // newThread starts a fresh thread per request, and the returned Subscription is not kept,
        // so a started request cannot be cancelled from here and its callback still runs after the
        // caller has gone.
        RetrofitManager.builder().getService().forumList(Req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //论坛评论list
    public void findThemeReplyList(Integer pageSize, Integer pageNumber, Integer themeId) throws JSONException {
        DcReq Req = DcJsonHelper.getBestDcReq();
        JSONObject jo = new JSONObject();
        jo.put("pageSize", pageSize);
        jo.put("pageNumber", pageNumber);
        // This list request names the theme "themeId", while the reply save methods use
        // "theme_id"; each key must match its own endpoint.
        jo.put("themeId", themeId);
        Req.setData(jo);
        RetrofitManager.builder().getService().findThemeReplyList(Req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //添加评论
    public void saveForumReply(String content, Integer theme_id) throws JSONException {
        DcReq Req = DcJsonHelper.getBestDcReq();
        JSONObject jo = new JSONObject();
        jo.put("content", content);
        // The field is snake_case here and in the other reply methods, unlike the camelCase paging
        // keys above.
        jo.put("theme_id", theme_id);
        Req.setData(jo);
        RetrofitManager.builder().getService().saveForumReply(Req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //回复评论
    public void saveForumReReply(String content, Integer theme_id, Integer parent_reply_id) throws JSONException {
        DcReq Req = DcJsonHelper.getBestDcReq();
        JSONObject jo = new JSONObject();
        jo.put("content", content);
        // parent_reply_id points to the reply being answered, while theme_id still names the
        // thread it belongs to.
        jo.put("parent_reply_id", parent_reply_id);
        jo.put("theme_id", theme_id);
        Req.setData(jo);
        RetrofitManager.builder().getService().saveForumReReply(Req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //修改评论
    public void updateForumReply(String content, Integer theme_id, Integer id) throws JSONException {
        DcReq Req = DcJsonHelper.getBestDcReq();
        JSONObject jo = new JSONObject();
        jo.put("content", content);
        // id selects the reply to edit; theme_id is sent alongside it, as in saveForumReply.
        jo.put("id", id);
        jo.put("theme_id", theme_id);
        Req.setData(jo);
        RetrofitManager.builder().getService().updateForumReply(Req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //删除评论
    public void deleteForumReply(Integer id) throws JSONException {
        DcReq Req = DcJsonHelper.getBestDcReq();
        JSONObject jo = new JSONObject();
        // Only the reply id is sent, so deletion is keyed by id alone.
        jo.put("id", id);
        Req.setData(jo);
        RetrofitManager.builder().getService().deleteForumReply(Req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    //发布论坛
    public void saveForumTheme(ForumThemeStruct value, String selectedEduJson, String selectedTeacherJson, String selectedStudentJson) throws JSONException {
        // value is dereferenced for every field, so it must be non-null or the call throws before
        // any request is sent.
        DcReq Req = DcJsonHelper.getBestDcReq();
        JSONObject jo = new JSONObject();
        jo.put("relation_id", value.getRelation_id());
        jo.put("theme_type", value.getTheme_type());
        jo.put("theme_title", value.getTheme_title());
        jo.put("content", value.getContent());
        jo.put("limit_type", value.getLimit_type());
        jo.put("forum_num", value.getForum_num());
        jo.put("forum_code", value.getForum_code());
        // The three selection arguments are already JSON text and are put in as strings, so they
        // travel as quoted string values, not nested objects.
        jo.put("selectedEduJson", selectedEduJson);
        jo.put("selectedTeacherJson", selectedTeacherJson);
        jo.put("selectedStudentJson", selectedStudentJson);
        // send_sms and limit_date are booleans read through the is getters; limit_date_begin and
        // limit_date_end are sent as their getters return them.
        jo.put("send_sms", value.isSend_sms());
        jo.put("limit_date", value.isLimit_date());
        jo.put("limit_date_begin", value.getLimit_date_begin());
        jo.put("limit_date_end", value.getLimit_date_end());
        Req.setData(jo);
        RetrofitManager.builder().getService().saveForumTheme(Req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //读取分类表信息用于用户填写
    public void addForumTheme() {
        // No data is attached, so the server gets only what the base DcReq carries.
        DcReq Req = DcJsonHelper.getBestDcReq();
        RetrofitManager.builder().getService().addForumTheme(Req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //部门
    public void selTeacherDepartmentExt(Integer type) throws JSONException {
        DcReq Req = DcJsonHelper.getBestDcReq();
        JSONObject jo = new JSONObject();
        // type is the only filter sent for the department lookup.
        jo.put("type", type);
        Req.setData(jo);
        RetrofitManager.builder().getService().selTeacherDepartmentExt(Req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //岗位
    public void selTeacherDutyExt(Integer type, int gradeType) throws JSONException {
        DcReq Req = DcJsonHelper.getBestDcReq();
        JSONObject jo = new JSONObject();
        jo.put("type", type);
        // gradeType is a primitive int, so it is always present; type is an Integer and can be
        // null.
        jo.put("gradeType", gradeType);
        Req.setData(jo);
        RetrofitManager.builder().getService().selTeacherDutyExt(Req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //科目
    public void selTeacherCourseExt(Integer type, int gradeType) throws JSONException {
        DcReq Req = DcJsonHelper.getBestDcReq();
        JSONObject jo = new JSONObject();
        jo.put("type", type);
        jo.put("gradeType", gradeType);
        Req.setData(jo);
        RetrofitManager.builder().getService().selTeacherCourseExt(Req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //获取权限详情
    public void getPermitted() {
        DcReq Req = DcJsonHelper.getBestDcReq();
        RetrofitManager.builder().getService().getPermitted(Req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    //获取菜单
    public void getMenu() {
        DcReq Req = DcJsonHelper.getBestDcReq();
        RetrofitManager.builder().getService().menus(Req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    //获取Apk版本
    public void getAPKVersion() {
        DcReq Req = DcJsonHelper.getBestDcReq();
        RetrofitManager.builder().getService().getAPKVersion(Req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //获取按场地与时间约束查询可预约列表
    public void findRestAndReservation(Integer type, String start_date, String end_date) throws JSONException {
        DcReq Req = DcJsonHelper.getBestDcReq();
        JSONObject jo = new JSONObject();
        // The type argument is sent under the key "placeType", not "type".
        jo.put("placeType", type);
        jo.put("start_date", start_date);
        jo.put("end_date", end_date);
        Req.setData(jo);
        RetrofitManager.builder().getService().findRestAndReservation(Req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //获取场地休息预约时间
    public void findCustRestAndReservation(Integer tableId, String start_date, String end_date) throws JSONException {
        DcReq Req = DcJsonHelper.getBestDcReq();
        JSONObject jo = new JSONObject();
        // Unlike findRestAndReservation, this query is keyed by one tableId rather than a place
        // type, with the same date-range keys.
        jo.put("tableId", tableId);
        jo.put("start_date", start_date);
        jo.put("end_date", end_date);
        Req.setData(jo);
        RetrofitManager.builder().getService().findCustRestAndReservation(Req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //用户list
    public void getUserList(Integer userTypeId, Integer pageSize, Integer pageNumber, String search, String mobile) throws JSONException {
        DcReq Req = DcJsonHelper.getBestDcReq();
        JSONObject jo = new JSONObject();
        // All five filters are put into the map, null or not; paging is controlled by pageSize and
        // pageNumber.
        jo.put("userTypeId", userTypeId);
        jo.put("pageSize", pageSize);
        jo.put("pageNumber", pageNumber);
        jo.put("search", search);
        jo.put("mobile", mobile);
        Req.setData(jo);
        RetrofitManager.builder().getService().getUserList(Req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //修改密码
    public void savePassword(Integer id, String newPassword) throws JSONException {
        DcReq Req = DcJsonHelper.getBestDcReq();
        JSONObject jo = new JSONObject();
        // The new password goes into the request data as a plain field beside the user id.
        jo.put("id", id);
        jo.put("newPassword", newPassword);
        Req.setData(jo);
        RetrofitManager.builder().getService().savePassword(Req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //切换账号
    public void runAs(Integer id, String password) throws JSONException {
        DcReq Req = DcJsonHelper.getBestDcReq();
        JSONObject jo = new JSONObject();
        // id names the account to switch to, and the password for it travels in the same data
        // object.
        jo.put("id", id);
        jo.put("password", password);
        Req.setData(jo);
        RetrofitManager.builder().getService().runAs(Req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //获取移动端更新路径
    public void mobileCheckUrl() {
        // Unlike every other method here, the request comes from the three-argument overload of
        // getBestDcReq rather than the no-argument one.
        DcReq Req = DcJsonHelper.getBestDcReq(0, 0, "");
        RetrofitManager.builder().getService().mobileCheckUrl(Req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //获取资产信息
    public void getAssetInfo(Integer areaId, String assetNo) throws JSONException {
        DcReq Req = DcJsonHelper.getBestDcReq();
        JSONObject jo = new JSONObject();
        // The same two keys are sent to claimAssetMange; only the service method differs.
        jo.put("assetNo", assetNo);
        jo.put("areaId", areaId);
        Req.setData(jo);
        RetrofitManager.builder().getService().getAssetInfo(Req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    //认领资产
    public void claimAssetMange(Integer areaId, String assetNo) throws JSONException {
        DcReq Req = DcJsonHelper.getBestDcReq();
        JSONObject jo = new JSONObject();
        jo.put("assetNo", assetNo);
        jo.put("areaId", areaId);
        Req.setData(jo);
        RetrofitManager.builder().getService().claimAssetMange(Req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //获取学生选课列表
    public void findElectivesForStu(Integer schoolYear, Integer schoolTerm) throws JSONException {
        DcReq Req = DcJsonHelper.getBestDcReq();
        JSONObject jo = new JSONObject();
        // Both year and term are Integers and are put in as given, so either can be null.
        jo.put("schoolYear", schoolYear);
        jo.put("schoolTerm", schoolTerm);
        Req.setData(jo);
        RetrofitManager.builder().getService().findElectivesForStu(Req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //获取学生选课班级
    public void findElectivesClass(Integer publishId) throws JSONException {
        DcReq Req = DcJsonHelper.getBestDcReq();
        JSONObject jo = new JSONObject();
        jo.put("publishId", publishId);
        Req.setData(jo);
        RetrofitManager.builder().getService().findElectivesClass(Req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //获取班级详情
    public void classDetail(Integer id) throws JSONException {
        DcReq Req = DcJsonHelper.getBestDcReq();
        JSONObject jo = new JSONObject();
        jo.put("id", id);
        Req.setData(jo);
        RetrofitManager.builder().getService().classDetail(Req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //学生选课安排
    public void studentSelectPlanList() {
        DcReq Req = DcJsonHelper.getBestDcReq();
        // The service method called has a New suffix, so this helper's name does not match the
        // endpoint it reaches.
        RetrofitManager.builder().getService().studentSelectPlanListNew(Req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //学生选课PopData
    public void getSelectPlanDataPop(Integer id) throws JSONException {
        DcReq Req = DcJsonHelper.getBestDcReq();
        JSONObject jo = new JSONObject();
        jo.put("id", id);
        Req.setData(jo);
        // As with the plan list, this calls the New variant of the service method.
        RetrofitManager.builder().getService().getSelectPlanDataPopNew(Req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //保存为草稿
    public void saveTaskNewAsDraft(Integer process_id, String fieldDescs) {
        // fastjson's JSONException is unchecked, so this method and the ones below need no throws
        // clause for put.
        DcReq Req = DcJsonHelper.getBestDcReq();
        JSONObject jo = new JSONObject();
        jo.put("process_id", process_id);
        jo.put("fieldDescs", fieldDescs);
        Req.setData(jo);
        // The whole request is serialized to the debug log on the calling thread before it is
        // sent, including whatever the base DcReq contains.
        Log.d("devlog", JSON.toJSONString(Req));
        RetrofitManager.builder().getService().saveTaskNewAsDraft(Req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //删除草稿
    public void deleteDraft(Integer process_id) {
        DcReq Req = DcJsonHelper.getBestDcReq();
        JSONObject jo = new JSONObject();
        jo.put("process_id", process_id);
        Req.setData(jo);
        // Logs the full request in the same way as saveTaskNewAsDraft before sending.
        Log.d("devlog", JSON.toJSONString(Req));
        RetrofitManager.builder().getService().deleteDraft(Req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //新增选课安排And编辑
    public void save_student_select_new(Integer projectID, String courseIds, String courseNames) {
        DcReq Req = DcJsonHelper.getBestDcReq();
        JSONObject jo = new JSONObject();
        jo.put("projectID", projectID);
        jo.put("courseIds", courseIds);
        // courseIds and courseNames are single strings, so the caller must join several courses
        // into one value before calling.
        jo.put("courseNames", courseNames);
        Req.setData(jo);
        // The log line shows the exact serialized request for this save before it goes out.
        Log.d("devlog", JSON.toJSONString(Req));
        RetrofitManager.builder().getService().save_student_select_new(Req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
