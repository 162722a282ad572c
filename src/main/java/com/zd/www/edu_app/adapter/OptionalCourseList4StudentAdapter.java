/*
 * Binds each OptionalCourse into a card that shows the publish name and a selection tally, then
 * adds one child row per elective class under ll_class_list, with buttons for enrollment info,
 * course details, sign-up and withdrawal. Sign-up and withdrawal go through a confirm dialog, then
 * send a request carrying the class id on a new thread and handle the reply on the main thread. A
 * zero response code shows the server prompt and calls the SimpleCallback so the owner can reload
 * the list. Course details are fetched through HttpRequestHelper, and enrollment info is built
 * from data already held; both become title/content rows shown in a dialog. The context must be a
 * FragmentActivity, because rows are inflated through Activity and the confirm dialogs use its
 * support fragment manager.
 */
package com.zd.www.edu_app.adapter;

import android.app.Activity;
import android.content.Context;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.ElecPublishInfo;
import com.zd.www.edu_app.bean.ElectivesClassDetail;
import com.zd.www.edu_app.bean.ElectivesClassInfoNew;
import com.zd.www.edu_app.bean.OptionalCourse;
import com.zd.www.edu_app.bean.TestTitleContentBean;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.callback.SimpleCallback;
import com.zd.www.edu_app.network.HttpRequestHelper;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OptionalCourseList4StudentAdapter extends BaseQuickAdapter<OptionalCourse, BaseViewHolder> {
    Context context;
    /**
     * Run by refreshData after a successful sign-up or withdrawal; it may be null, and then
     * nothing reloads.
     */
    public SimpleCallback cb;

    public OptionalCourseList4StudentAdapter(Context context, int resContentView, List<OptionalCourse> data, SimpleCallback cb) {
        super(resContentView, data);
        this.context = context;
        this.cb = cb;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, final OptionalCourse item) {
        List<ElectivesClassInfoNew.ElectivesClassListBean> listClass;
        ElecPublishInfo publishInfo;
        ElectivesClassInfoNew classInfo;
        ElectivesClassInfoNew.SelectVoBean selectVo;
        String publishCountInfo;
        // Each bind overwrites this shared field, so it only ever points at the most recently
        // bound row.
        this.viewHolder = viewHolder;
        publishInfo = item.getElecPublishInfo();
        classInfo = item.getElectivesClassInfo();
        // classInfo and selectVo are read without null checks, so every item must carry both, and
        // the class list must be non-null for the size check below.
        selectVo = classInfo.getSelectVo();
        listClass = classInfo.getElectivesClassList();
        // For example, totalCount 5, hasSelected 1 and canSelect 2 give "总共5门选修课，你已经选择1门，最多可选择2门".
        publishCountInfo = "总共" + selectVo.getTotalCount() +
                "门选修课，你已经选择" + selectVo.getHasSelected() + "门，最多可选择" + selectVo.getCanSelect() + "门";
        viewHolder.setText(R.id.tv_course_title, publishInfo.getName()).
                setText(R.id.tv_course_count, publishCountInfo).
                setText(R.id.tv_class_info, "本选课项目允许选：" + selectVo.getCanSelect() + "门");

        final LinearLayout llClass = viewHolder.getView(R.id.ll_class);
        final LinearLayout llClassList = viewHolder.getView(R.id.ll_class_list);
        // Clearing first is needed because the holder may be recycled; without it, rows from an
        // earlier bind would stay and the same classes would pile up on every rebind.
        llClassList.removeAllViews();

        // When the class list is empty, the whole class section is hidden instead of showing an
        // empty container.
        if (listClass.size() > 0) {
            llClass.setVisibility(View.VISIBLE);
            for (int i = 0; i < listClass.size(); i++) {
                // Declared final so that all four click listeners of this row capture this row's
                // bean and not the loop's last one.
                final ElectivesClassInfoNew.ElectivesClassListBean bean = listClass.get(i);
                // The row is inflated with a null parent and gets its layout only when added to
                // llClassList; this cast needs the context to be an Activity.
                View itemView = ((Activity) context).getLayoutInflater().
                        inflate(R.layout.item_optional_course_class, null);
                ((TextView) itemView.findViewById(R.id.tv_class_name)).
                        setText(bean.getClass_name() + "(" + (bean.getBtn_type() == 1 ? "已选" : "未选") + ")");
                ((TextView) itemView.findViewById(R.id.tv_class_name)).setTextColor(bean.getBtn_type() == 1 ? 0xFFE57373 : 0xFF808080);
                ((TextView) itemView.findViewById(R.id.tv_class_apply_time)).setText("选课时间：" + bean.getApply_date());
                ((TextView) itemView.findViewById(R.id.tv_class_apply_time)).setTextColor(bean.getBtn_type() == 1 ? 0xFFE57373 : 0xFF808080);

                final Button btnApplyInfo = itemView.findViewById(R.id.btn_apply_info);
                final Button btnCourseInfo = itemView.findViewById(R.id.btn_course_info);
                final Button btnSingIn = itemView.findViewById(R.id.btn_sign_in);
                final Button btnSingOut = itemView.findViewById(R.id.btn_sign_out);
                // This hides the button that does not apply, so a selected class offers only
                // withdrawal and an unselected one offers only sign-up.
                if (bean.getBtn_type() == 1) {
                    btnSingIn.setVisibility(View.GONE);
                } else {
                    btnSingOut.setVisibility(View.GONE);
                }

                btnApplyInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Built from the bean already in memory, so showing enrollment info sends
                        // no request.
                        List<TestTitleContentBean> list = generateApplyInfo(bean);
                        UiUtils.showTitleContentDialog(context, "报名情况", list);
                    }
                });
                btnCourseInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Details are fetched from the server again on every click, using the
                        // class id.
                        getCourseDetail(context, bean.getId());
                    }
                });
                btnSingIn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request runs only from the dialog's confirm listener, so closing the
                        // dialog sends nothing; the cast needs a FragmentActivity context.
                        UiUtils.
                                showConfirmDialog(
                                        context,
                                        ((FragmentActivity) context).getSupportFragmentManager(),
                                        "提示",
                                        "确定申请该门选修课？",
                                        "确定",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                signUp(bean.getId());
                                            }
                                        });
                    }
                });
                btnSingOut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UiUtils.
                                showConfirmDialog(
                                        context,
                                        ((FragmentActivity) context).getSupportFragmentManager(),
                                        "提示",
                                        "确定退选该门选修课？",
                                        "确定",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                signOut(bean.getId());
                                            }
                                        });
                    }
                });
                // Adds a bottom margin of 30 to each row before it is appended, which spaces out
                // the stacked class rows.
                UiUtils.setMargins(itemView, 0, 0, 0, 30);
                llClassList.addView(itemView);
            }
        } else {
            llClass.setVisibility(View.GONE);
        }
    }

    BaseViewHolder viewHolder;

    /**
     * Builds the request header from the logged-in user's id, area and key, with {"classId": id}
     * as the body. The call runs on a new thread, and its callbacks are observed on the main
     * thread so that they can show dialogs.
     */
    private void signUp(int id) {
        DcReq Req = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        JSONObject jo = new JSONObject();
        jo.put("classId", id);
        Req.setData(jo);

        RetrofitManager.builder().getService().selectElectivesClass(Req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // This path covers only transport or parse failures, which show a fixed
                        // message; a refusal from the server arrives in onNext instead.
                        UiUtils.showError(context, "请求失败");
                    }

                    @Override
                    public void onNext(DcRsp dcRsp) {
                        // A code of 0 means success, and only then does the list reload; any other
                        // code shows the server's prompt as an error and leaves the list as it is.
                        if (dcRsp.getRsphead().getCode() == 0) {
                            UiUtils.showSuccess(context, dcRsp.getRsphead().getPrompt());
                            refreshData();
                        } else {
                            UiUtils.showError(context, dcRsp.getRsphead().getPrompt());
                        }
                    }
                });
    }

    /**
     * Works the same way as signUp, with the same request shape and result handling, but calls
     * exitElectivesClass to withdraw from the class.
     */
    private void signOut(int id) {
        DcReq Req = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        JSONObject jo = new JSONObject();
        jo.put("classId", id);
        Req.setData(jo);

        RetrofitManager.builder().getService().exitElectivesClass(Req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        UiUtils.showError(context, "请求失败");
                    }

                    @Override
                    public void onNext(DcRsp dcRsp) {
                        if (dcRsp.getRsphead().getCode() == 0) {
                            UiUtils.showSuccess(context, dcRsp.getRsphead().getPrompt());
                            refreshData();
                        } else {
                            UiUtils.showError(context, dcRsp.getRsphead().getPrompt());
                        }
                    }
                });
    }

    /**
     * Lets the owner reload the data after a change; the adapter itself never re-fetches its list.
     */
    private void refreshData() {
        if (cb != null) {
            cb.fun();
        }
    }

    /**
     * The response callback is set before classDetail is called, so a handler is in place when the
     * reply arrives.
     */
    private void getCourseDetail(final Context context, int courseId) {
        HttpRequestHelper helper = new HttpRequestHelper(context);
        helper.setCb(new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                // If the payload does not convert to a detail object, an info message is shown
                // instead of an empty dialog.
                ElectivesClassDetail data = DcJsonHelper.getDataObject(dcRsp.getData(), ElectivesClassDetail.class);
                if (data != null) {
                    List<TestTitleContentBean> list = generateCourseInfo(data);
                    UiUtils.showTitleContentDialog(context, "课程详情", list);
                } else {
                    UiUtils.showInfo(context, "暂无课程详情");
                }
            }
        });
        helper.classDetail(courseId);
    }

    /**
     * Builds the detail dialog rows in a fixed display order, turning numbers into text by joining
     * them to strings; for example, period 32 and credit 2 give "32学时2学分".
     */
    private List<TestTitleContentBean> generateCourseInfo(ElectivesClassDetail data) {
        List<TestTitleContentBean> list = new ArrayList<>();
        list.add(new TestTitleContentBean("选修班名称", data.getClass_name()));
        list.add(new TestTitleContentBean("课程名称", data.getCourse_name()));
        list.add(new TestTitleContentBean("适用年级", data.getGrade_name()));
        list.add(new TestTitleContentBean("选修类型", data.getCourse_type_name()));
        list.add(new TestTitleContentBean("领域学科", data.getSubject_name()));
        list.add(new TestTitleContentBean("学时学分", data.getPeriod() + "学时" + data.getCredit() + "学分"));
        list.add(new TestTitleContentBean("开发性质", data.getExploit_type_name()));
        list.add(new TestTitleContentBean("校外任教", data.getOut_side_name()));
        list.add(new TestTitleContentBean("任课老师", data.getTeacher_name()));
        // Each of the three attachment lists goes through getAttInfo, and the row text comes from
        // the returned struct's getName().
        BaseInfoStruct info = getAttInfo(data.getOutline_file_list());
        list.add(new TestTitleContentBean("课程纲要/教案", info.getName()));
        list.add(new TestTitleContentBean("教学方式", data.getMethod_name()));
        list.add(new TestTitleContentBean("班级计划招收人数", data.getPlan_count() + ""));
        list.add(new TestTitleContentBean("班级当前人数", data.getAudited_count() + ""));
        list.add(new TestTitleContentBean("上课地点", data.getClassroom_name()));
        list.add(new TestTitleContentBean("上课课节", data.getLessons_date()));

        list.add(new TestTitleContentBean("课程简介", data.getDetail()));
        info = getAttInfo(data.getDetail_attach_file_list());
        list.add(new TestTitleContentBean("课程简介附件", info.getName()));

        list.add(new TestTitleContentBean("章节目录", data.getChapter()));
        info = getAttInfo(data.getChapter_attach_file_list());
        list.add(new TestTitleContentBean("章节目录附件", info.getName()));

        list.add(new TestTitleContentBean("评价方式", data.getEvaluate_type_name()));
        return list;
    }

    // Joins the attachment urls and names with commas into one struct (urls first, names second)
    private BaseInfoStruct getAttInfo(List<ElectivesClassDetail.FileListBean> data) {
        // urls is passed first below, then names.
        List<String> names = new ArrayList<>();
        List<String> urls = new ArrayList<>();
        // The list must be non-null, because the for-each dereferences it; both lists are filled
        // in the same loop, so the names and urls stay in matching order.
        for (ElectivesClassDetail.FileListBean v : data) {
            names.add(v.getAttachment_name());
            urls.add(v.getAttachment_url());
        }
        return new BaseInfoStruct(CommonUtils.join(",", urls), CommonUtils.join(",", names));
    }

    /**
     * Maps one class bean into the enrollment dialog rows; count fields are turned into text with
     * + "".
     */
    private List<TestTitleContentBean> generateApplyInfo(ElectivesClassInfoNew.ElectivesClassListBean data) {
        List<TestTitleContentBean> list = new ArrayList<>();
        list.add(new TestTitleContentBean("选修班名称", data.getClass_name()));
        list.add(new TestTitleContentBean("组号", data.getGroup_no() + ""));
        list.add(new TestTitleContentBean("该组可选课程数", data.getGroup_max_num() + ""));
        list.add(new TestTitleContentBean("任课教师", data.getTeacher_name_list()));
        list.add(new TestTitleContentBean("报名时间", data.getApply_date()));
        list.add(new TestTitleContentBean("上课地点", data.getClass_room_name()));
        list.add(new TestTitleContentBean("计划人数", data.getPlan_count() + ""));
        list.add(new TestTitleContentBean("最多人数", data.getMax_count() + ""));
        list.add(new TestTitleContentBean("最少人数", data.getMin_count() + ""));
        list.add(new TestTitleContentBean("已报人数", data.getSelected_count() + ""));
        list.add(new TestTitleContentBean("确认人数", data.getAudited_count() + ""));
        return list;
    }
}
