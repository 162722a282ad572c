/*
 * Drives the settings screen for one online course taken from the hosting MyTeachCourseActivity:
 * the cover fields, which study tabs are shown, the teacher team table and the list of course
 * introduction sections. On creation it binds the views, then loads the course info through the
 * inherited Req, observable, cb and startRequest fields, and separately subscribes to the tab and
 * teacher calls. The shown-tabs call runs only after the full tab list arrives, because saved
 * selections are matched against that list. Edits go back to the server through the same inherited
 * fields, each setting a success callback that shows a message and, for teachers, reloads the
 * table. The teacher form is an inner bottom popup that stores its views in fragment fields, which
 * onActivityResult and the detail lookup later fill once a teacher is picked.
 */
package com.zd.www.edu_app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.other_business.MyTeachCourseActivity;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.OnlineCourseIntro;
import com.zd.www.edu_app.bean.OnlineCourseListItem;
import com.zd.www.edu_app.bean.OnlineCourseTeacher;
import com.zd.www.edu_app.bean.TextValue1;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.RichTextUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.StringUtils;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Req, observable, cb, startRequest, context and the base onClick are used unqualified and are not
 * declared here, so they come from BaseFragment.
 */
public class OnlineCourseSettingFragment extends BaseFragment {

    /**
     * Scrolled to the bottom after a new blank introduction section is appended.
     */
    private ScrollView scrollView;
    /**
     * The course being edited, read from the host activity; its id is sent with every request made
     * here.
     */
    private OnlineCourseListItem data;
    private EditText etName, etTeacherName, etExplain;
    /**
     * tvShow belongs to the cover form and holds "是" or "否", while tvSex, tvBirthday and tvTeacher
     * are assigned only in EditTeacherPopup.onCreate, so any code reading them needs a popup to
     * have been built first.
     */
    private TextView tvSex, tvBirthday, tvShow, tvTeacher;
    /**
     * Like the teacher views above, all of these are assigned only when an EditTeacherPopup is
     * created.
     */
    private EditText etContact, etDept, etDuty, etArea, etTitle, etOtherInfo;
    private TagFlowLayout flShow;
    private LinearLayout llIntros, llTeachers;
    /**
     * Every tab the course can show, as returned by the server; tag positions in flShow are
     * indexes into this list.
     */
    private List<IdNameBean> allTabs;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_online_course_setting, container, false);
        // The cast requires the host to be MyTeachCourseActivity, and data has to be read before
        // initData because each request reads data.getId().
        data = ((MyTeachCourseActivity) Objects.requireNonNull(getActivity())).data;
        initView(view);
        initData();
        return view;
    }

    /**
     * The three loads start back to back; only getCourseInfo goes through the inherited request
     * fields, while the other two build their own DcReq and subscriber, so their replies may come
     * back in any order.
     */
    private void initData() {
        getCourseInfo();
        getAllTabs();
        getTeachers();
    }

    //获取全部可显示标签页
    private void getAllTabs() {
        // The request carries the logged-in user's id, area id and ukey; courseId is added as its
        // data below.
        DcReq dcReq = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        JSONObject jsonData = new JSONObject();
        jsonData.put("courseId", data.getId());
        dcReq.setData(jsonData);
        RetrofitManager.builder()
                .getService()
                .getOtherSettingAttr(dcReq)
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
                        UiUtils.showInfo(context, "请求失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(DcRsp t) {
                        // Replies missing data or head are dropped without any message to the
                        // user.
                        if (t == null || t.getData() == null || t.getHead() == null) {
                            return;
                        }
                        // Only code 0 is treated as success; any other code is ignored silently.
                        if (t.getRsphead().getCode() == 0) {
                            allTabs = JSONUtils.getList(t.getData(), "studyTabs", IdNameBean.class);
                            // The adapter is set even for an empty list, but the saved-selection
                            // lookup only runs when there is at least one tab.
                            initFlowLayout();
                            if (ValidateUtil.isListValid(allTabs)) {
                                getShowTabs();
                            }
                        }
                    }
                });
    }

    //初始化标签
    private void initFlowLayout() {
        final TagAdapter<IdNameBean> tagAdapter = new TagAdapter<IdNameBean>(allTabs) {
            @Override
            public View getView(FlowLayout parent, int position, IdNameBean item) {
                TextView tv = (TextView) LayoutInflater.from(context)
                        .inflate(R.layout.item_choice_small_light, flShow, false);
                tv.setText(item.getName());
                return tv;
            }
        };
        // -1 lifts the selection limit so that several tabs can be chosen at once.
        flShow.setMaxSelectCount(-1);
        flShow.setAdapter(tagAdapter);
    }

    //保存可显示标签
    private void saveShowTabs(String tabs) {
        JSONObject jsonData = new JSONObject();
        jsonData.put("courseId", data.getId());
        jsonData.put("studyTabs", tabs);
        // Reuses the inherited request object; the callback set below runs once startRequest's
        // call succeeds.
        Req.setData(jsonData);
        observable = RetrofitManager.builder()
                .getService()
                .saveOtherSetting(Req);
        cb = (t) -> UiUtils.showSuccess(context, "保存成功");
        startRequest(true);
    }

    //获取可显示栏目
    private void getShowTabs() {
        DcReq dcReq = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        JSONObject jsonData = new JSONObject();
        jsonData.put("courseId", data.getId());
        dcReq.setData(jsonData);
        RetrofitManager.builder()
                .getService()
                .getOtherSetting(dcReq)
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
                        UiUtils.showInfo(context, "请求失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(DcRsp t) {
                        if (t == null || t.getData() == null || t.getHead() == null) {
                            return;
                        }
                        if (t.getRsphead().getCode() == 0) {
                            List<TextValue1> list = JSONUtils.getList(t.getData(), "studyTabs", TextValue1.class);
                            if (ValidateUtil.isListValid(list)) {
                                // The server returns tab ids but the layout selects by position,
                                // so each id is looked up in allTabs; e.g. tab ids [3, 7, 9] and
                                // returned values [9, 3] give positions {2, 0}.
                                Set<Integer> set = new HashSet<>();
                                for (TextValue1 item : list) {
                                    Integer selectId = item.getValue();
                                    for (int i = 0; i < allTabs.size(); i++) {
                                        IdNameBean source = allTabs.get(i);
                                        // Returned ids with no match in allTabs are skipped, and
                                        // the inner loop stops at the first match.
                                        if (source.getId().equals(selectId)) {
                                            set.add(i);
                                            break;
                                        }
                                    }
                                }
                                //设置已选
                                flShow.getAdapter().setSelectedList(set);
                            }
                        }
                    }
                });
    }

    //获取教师团队
    private void getTeachers() {
        DcReq dcReq = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        JSONObject jsonData = new JSONObject();
        jsonData.put("courseId", data.getId());
        dcReq.setData(jsonData);
        RetrofitManager.builder()
                .getService()
                .getTeacherTeamList(dcReq)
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
                        UiUtils.showInfo(context, "请求失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(DcRsp t) {
                        if (t == null || t.getData() == null || t.getHead() == null) {
                            return;
                        }
                        if (t.getRsphead().getCode() == 0) {
                            List<OnlineCourseTeacher> list = JSONUtils.getList(t.getData(), "list", OnlineCourseTeacher.class);
                            if (ValidateUtil.isListValid(list)) {
                                ArrayList<ArrayList<String>> listData = TableUtils.generateOnlineCourseTeacherTableData(list);
                                // The click position is used as an index into list, which holds
                                // because the table rows are generated from that same list in
                                // order.
                                TableUtils.initTableViewWithClick(context, llTeachers, listData, (position) -> {
                                    final String[] items = new String[]{"编辑", "删除"};
                                    SelectorUtil.showSingleSelector(context, "请选择", items, null, -1, false,
                                            (index, str) -> {
                                                // Option 0 opens the edit popup prefilled with this
                                                // teacher; option 1 asks for confirmation before
                                                // deleting by record id.
                                                OnlineCourseTeacher item = list.get(position);
                                                switch (index) {
                                                    case 0:
                                                        BasePopupView popup = new EditTeacherPopup(item);
                                                        UiUtils.showCustomPopup(context, popup);
                                                        break;
                                                    case 1:
                                                        UiUtils.showConfirmPopup(context, "确定删除?", () -> deleteTeacher(item.getId()));
                                                        break;
                                                }
                                            });
                                });
                            } else {
                                // An empty list clears earlier rows, e.g. once the last teacher
                                // has been deleted and the table is reloaded.
                                llTeachers.removeAllViews();
                            }
                        }
                    }
                });
    }

    //删除团队教师
    void deleteTeacher(int id) {
        JSONObject jsonData = new JSONObject();
        jsonData.put("id", id);
        Req.setData(jsonData);
        observable = RetrofitManager.builder()
                .getService()
                .deleteGroupTeacher(Req);
        cb = (t) -> {
            UiUtils.showSuccess(context, "删除成功");
            getTeachers();
        };
        startRequest(true);
    }

    //获取课程信息
    private void getCourseInfo() {
        JSONObject jsonData = new JSONObject();
        jsonData.put("courseId", data.getId());
        Req.setData(jsonData);
        observable = RetrofitManager.builder()
                .getService()
                .getCoverInfoForSetting(Req);
        cb = t -> {
            //课程信息
            OnlineCourseIntro info = JSONUtils.toObj(t.getData(), "course", OnlineCourseIntro.class);
            if (info != null) {
                //封面
                etName.setText(info.getName());
                etTeacherName.setText(info.getTeacher_name());
                // The flag is mapped to the same "是"/"否" strings that the tv_show selector offers
                // and updateCourse compares against.
                tvShow.setText(info.isPublicX() ? "是" : "否");
                etExplain.setText(info.getRemark());
            }
            //课程介绍列表
            List<IdNameBean> introIds = JSONUtils.getList(t.getData(), "introList", IdNameBean.class);
            if (ValidateUtil.isListValid(introIds)) {
                for (IdNameBean item : introIds) {
                    // Each section's order_by is passed as its row index, so a later update
                    // resends the same order.
                    addIntroItemView(item.getOrder_by(), item);
                }
            }
        };
        startRequest(true);
    }

    //添加课程介绍框
    private void addIntroItemView(int index, @Nullable IdNameBean item) {
        View view = getLayoutInflater().inflate(R.layout.item_online_course_setting_intro, null, false);
        // This local etName shadows the cover field and refers to the section title inside this
        // row only.
        EditText etName = view.findViewById(R.id.et_name);
        EditText etContent = view.findViewById(R.id.et_content);
        etName.setText(item == null ? "课程介绍" : item.getName());
        if (item != null) {
            String html = item.getContent();
            boolean isHtml = StringUtils.isHtmlText(html);
            // HTML content is not edited here: it is rendered as rich text, the field is disabled
            // and a hint row is shown instead.
            if (isHtml) {
                UiUtils.setWidthAndHeight(etContent, -1, -2);
                RichTextUtil.loadRichTextWithAutoFix(context, item.getContent(), etContent);
                etContent.setEnabled(false);
                view.findViewById(R.id.tv_hint).setVisibility(View.VISIBLE);
            } else {
                etContent.setText(html);
            }
        }
        //保存
        view.findViewById(R.id.tv_save).setOnClickListener(v -> {
            // Both values are read at click time, so the latest edits in the row are sent.
            String name = etName.getText().toString(),
                    content = etContent.getText().toString();
            if (name.equals("")) {
                UiUtils.showKnowPopup(context, "栏目名称不能为空");
                return;
            }
            if (content.equals("")) {
                UiUtils.showKnowPopup(context, "栏目内容不能为空");
                return;
            }
            if (item == null) {
                //添加
                saveIntro(name, content, index);
            } else {
                //编辑
                //若原内容是标签文本，则使用原内容
                String html = StringUtils.isHtmlText(item.getContent()) ? item.getContent() : content;
                updateIntro(item.getId(), name, html, index);
            }
        });
        //删除
        view.findViewById(R.id.tv_del).setOnClickListener(v -> {
            UiUtils.showConfirmPopup(context, "确定移除该内容?", () -> {
                // An unsaved row is just removed from the layout; a saved one is removed only
                // after the server deletes it.
                if (item == null) {
                    llIntros.removeView(view);
                } else {
                    //删除
                    deleteIntro(item.getId(), view);
                }
            });
        });
        llIntros.addView(view);
        if (item == null) {
            // The delay lets the new row be laid out before scrolling, so the bottom that is
            // scrolled to includes it.
            scrollView.postDelayed(() -> scrollView.fullScroll(View.FOCUS_DOWN), 600);
        }
    }

    //删除课程介绍
    private void deleteIntro(Integer id, View view) {
        JSONObject jsonData = new JSONObject();
        jsonData.put("id", id);
        Req.setData(jsonData);
        observable = RetrofitManager.builder()
                .getService()
                .deleteIntro(Req);
        cb = t -> {
            UiUtils.showSuccess(context, "移除成功");
            llIntros.removeView(view);
        };
        startRequest(true);
    }

    //更新课程介绍
    private void updateIntro(int id, String name, String content, int orderBy) {
        JSONObject jsonData = new JSONObject();
        jsonData.put("course_id", data.getId());
        jsonData.put("id", id);
        jsonData.put("name", name);
        jsonData.put("content", content);
        jsonData.put("order_by", orderBy);
        Req.setData(jsonData);
        observable = RetrofitManager.builder()
                .getService()
                .updateIntro(Req);
        cb = (t) -> UiUtils.showSuccess(context, "操作成功");
        startRequest(true);
    }

    //保存课程介绍
    private void saveIntro(String name, String content, int orderBy) {
        JSONObject jsonData = new JSONObject();
        jsonData.put("course_id", data.getId());
        jsonData.put("name", name);
        jsonData.put("content", content);
        jsonData.put("order_by", orderBy);
        Req.setData(jsonData);
        observable = RetrofitManager.builder()
                .getService()
                .saveIntro(Req);
        cb = (t) -> UiUtils.showSuccess(context, "操作成功");
        startRequest(true);
    }

    /**
     * Binds the cover, tab, teacher and introduction sections; the clickable views are routed to
     * onClick through this.
     */
    private void initView(View view) {
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        //封面
        //名称
        etName = view.findViewById(R.id.et_name);
        //保存
        view.findViewById(R.id.tv_save).setOnClickListener(this);
        //老师名称
        etTeacherName = view.findViewById(R.id.et_teacher_name);
        //显示
        tvShow = view.findViewById(R.id.tv_show);
        tvShow.setOnClickListener(this);
        //说明
        etExplain = view.findViewById(R.id.et_explain);

        //可显示标签页
        //标签栏
        flShow = view.findViewById(R.id.flowLayout);
        //保存标签页
        view.findViewById(R.id.tv_save_tabs).setOnClickListener(this);

        //教师团队
        //团队UI
        llTeachers = view.findViewById(R.id.ll_teachers);
        //添加
        view.findViewById(R.id.tv_add_teacher).setOnClickListener(this);

        //课程介绍列表
        llIntros = view.findViewById(R.id.ll_intros);
        //添加
        view.findViewById(R.id.tv_add_intro).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, then the ids bound in initView are dispatched.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_add_intro:
                //添加课程介绍列表项
                addIntroItemView(llIntros.getChildCount(), null);
                break;
            case R.id.tv_add_teacher:
                //添加团队教师
                BasePopupView popup = new EditTeacherPopup(null);
                UiUtils.showCustomPopup(context, popup);
                break;
            case R.id.tv_save:
                //保存封面名称
                if (TextUtils.isEmpty(etName.getText())) {
                    UiUtils.showKnowPopup(context, "课程名称不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etTeacherName.getText())) {
                    UiUtils.showKnowPopup(context, "教师名称不能为空");
                    return;
                }
                updateCourse();
                break;
            case R.id.tv_save_tabs:
                //保存标签
                if (ValidateUtil.isListValid(allTabs)) {
                    Set<Integer> selectedPos = flShow.getSelectedList();
                    if (selectedPos.size() == 0) {
                        UiUtils.showKnowPopup(context, "请至少保留一个标签页");
                        return;
                    }
                    StringBuilder builder = new StringBuilder();
                    // Each selected position is matched to its tab id; e.g. positions {0, 2} over
                    // ids [3, 7, 9] build "3,9," and the trailing comma is cut below. The id order
                    // follows the set's iteration order.
                    for (Integer pos : selectedPos) {
                        int i = 0;
                        while (i < allTabs.size()) {
                            if (i == pos) {
                                builder.append(allTabs.get(i).getId()).append(",");
                            }
                            i++;
                        }
                    }
                    String tabs = builder.toString();
                    // The size check above and positions coming from the same adapter ensure at
                    // least one id and a trailing comma to drop.
                    saveShowTabs(tabs.substring(0, tabs.length() - 1));
                }
                break;
            case R.id.tv_show:
                final String[] choice = new String[]{"是", "否"};
                // Preselects the option matching the current text so that the selector opens on
                // it.
                final int checkedPos = SelectorUtil.getCheckedPosition(tvShow.getText().toString(), choice);
                SelectorUtil.showSingleSelector(context, "请选择", choice, null, checkedPos, true,
                        (index, str) -> tvShow.setText(str));
                break;
        }
    }

    //更新课程
    private void updateCourse() {
        JSONObject jsonData = new JSONObject();
        jsonData.put("id", data.getId());
        jsonData.put("name", etName.getText().toString());
        jsonData.put("teacher_name", etTeacherName.getText().toString());
        // public is true only when the text is exactly "是".
        jsonData.put("public", tvShow.getText().equals("是"));
        jsonData.put("remark", etExplain.getText().toString());
        Req.setData(jsonData);
        observable = RetrofitManager.builder()
                .getService()
                .updateCourseForSetting(Req);
        cb = (t) -> UiUtils.showSuccess(context, "操作成功");
        startRequest(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            tvTeacher.setText(data.getStringExtra("name"));
            String id = data.getStringExtra("id");
            tvTeacher.setTag(id);
            //查询该教师
            findTeacherDetail(id);
        }
    }

    //查询教师详情
    private void findTeacherDetail(String teacherId) {
        JSONObject jsonData = new JSONObject();
        jsonData.put("teacherId", teacherId);
        Req.setData(jsonData);
        observable = RetrofitManager.builder()
                .getService()
                .findGroupTeacherDetail(Req);
        cb = t -> {
            // The details fill the popup's form, so the popup's views must already exist;
            // department and duty are filled from their name getters here.
            OnlineCourseTeacher info = JSONUtils.toObject4Value(t, OnlineCourseTeacher.class);
            if (info == null) {
                return;
            }
            tvSex.setText(info.getSex() == 1 ? "男" : "女");
            tvBirthday.setText(info.getBirthday());

            etContact.setText(info.getContact());
            etDept.setText(info.getDepartmentName());
            etDuty.setText(info.getDutyName());
            etArea.setText(info.getArea());
            etTitle.setText(info.getTitle());
        };
        startRequest(true);
    }

    /**
     * Bottom sheet form for adding or editing one team teacher; its views are stored in the
     * fragment's fields, so the fragment-level picker result can write into them.
     */
    public class EditTeacherPopup extends BottomPopupView {

        private LinearLayout llPopupContent;
        /**
         * Shadows the fragment's course field; null means add mode, otherwise the record being
         * edited.
         */
        private OnlineCourseTeacher data;

        public EditTeacherPopup(@Nullable OnlineCourseTeacher item) {
            super(OnlineCourseSettingFragment.this.context);
            this.data = item;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            String title = data == null ? "添加教师" : "编辑教师";
            EditTeacherPopup popup = this;
            // The confirm action checks the name, builds the record from the current field values
            // and saves it through the inherited request fields.
            llPopupContent = JUtil.setBaseViews(this, title, "确定", () -> {
                if (TextUtils.isEmpty(tvTeacher.getText())){
                    UiUtils.showKnowPopup(context, "【姓名】不能为空");
                    return;
                }
                JSONObject jsonData = new JSONObject();
                if (data != null) {
                    jsonData.put("id", data.getId());
                }
                jsonData.put("courseId", OnlineCourseSettingFragment.this.data.getId());
                jsonData.put("name", tvTeacher.getText().toString());
                // The tag holds the picker's id or, until another teacher is picked, the existing
                // record's teacher_id.
                jsonData.put("teacher_id", tvTeacher.getTag());
                // Sex is sent as 1 for "男" and 2 for anything else, including a blank field.
                jsonData.put("sex", tvSex.getText().toString().equals("男") ? 1 : 2);
                jsonData.put("birthday", tvBirthday.getText().toString());
                jsonData.put("title", etTitle.getText().toString());
                jsonData.put("area", etArea.getText().toString());
                jsonData.put("department", etDept.getText().toString());
                jsonData.put("duty", etDuty.getText().toString());
                jsonData.put("contact", etContact.getText().toString());
                jsonData.put("other_info", etOtherInfo.getText().toString());
                Req.setData(jsonData);
                // With no existing record the data is saved as a new teacher, otherwise it updates
                // the record whose id was added above.
                observable = data == null ? RetrofitManager.builder()
                        .getService()
                        .saveGroupTeacher(Req) : RetrofitManager.builder()
                        .getService()
                        .updateGroupTeacher(Req);
                cb = (t) -> {
                    UiUtils.showSuccess(context, "操作成功");
                    // The popup is closed and the table reloaded only after the server reports
                    // success.
                    popup.dismiss();
                    getTeachers();
                };
                startRequest(true);
            });
            //姓名
            tvTeacher = JUtil.getTextView(context, llPopupContent, "姓名", data == null ?
                    "" : data.getName(), true, () -> {
                // The current tag is passed as the preselected teacher id, or an empty string when
                // no teacher is set yet.
                String teacherId = tvTeacher.getTag() == null ? "" : String.valueOf(tvTeacher.getTag());
                // The picker is opened for this fragment, and its result comes back through
                // onActivityResult with name and id extras.
                SelectorUtil.selectTeacherForFragment(OnlineCourseSettingFragment.this, teacherId, true, 0, null);
            });
            if (data != null) {
                // In edit mode the tag starts as the existing record's teacher id, so an unchanged
                // teacher is sent back as is.
                tvTeacher.setTag(data.getTeacher_id());
            }
            //性别
            tvSex = JUtil.getTextView(context, llPopupContent, "性别", data == null ?
                    "" : data.getSex() == 1 ? "男" : "女", false, "sex");
            //生日
            tvBirthday = JUtil.getTextView(context, llPopupContent, "出生年月", data == null ?
                    "" : data.getBirthday(), false, "date");
            //职称
            etTitle = JUtil.getEditText(context, llPopupContent, "职称", data == null ?
                    "" : data.getTitle(), false);
            //工作单位
            etArea = JUtil.getEditText(context, llPopupContent, "就职单位", data == null ?
                    "" : data.getArea(), false);
            //联系方式
            etContact = JUtil.getEditText(context, llPopupContent, "联系方式", data == null ?
                    "" : data.getContact(), false, true, false);
            //部门
            etDept = JUtil.getEditText(context, llPopupContent, "部门", data == null ?
                    "" : data.getDepartment(), false);
            //职务
            etDuty = JUtil.getEditText(context, llPopupContent, "职务", data == null ?
                    "" : data.getDuty(), false);
            //其他信息
            etOtherInfo = JUtil.getSuperLongEditText(context, llPopupContent, "个人介绍", data == null ?
                    "" : data.getOther_info(), false, true);
        }

    }
}
