/*
 * Builds a form for applying for a temporary lesson cover or swap. The form holds the affected
 * teacher, a reason, uploaded attachments and one row per chosen lesson. On start it loads the
 * grade list, where each grade carries its classes and schedule types. The add button opens a
 * bottom popup that fetches a weekly timetable for the current type, grade and class, and each
 * picked cell becomes a row in llLessons that keeps its lesson bean as the view tag. Submitting
 * validates the form and packs everything into one JSON object, which is either returned to the
 * caller (when started with fromOA) or posted to the server. Every request sets the inherited Req,
 * observable and cb fields and then calls startRequest, and all timetable fetches share the
 * gradeBean, classBean and typeBean filter fields.
 */
package com.zd.www.edu_app.activity.course_exchange;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.widget.NestedScrollView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.util.BGAPhotoHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.Clazz;
import com.zd.www.edu_app.bean.CourseTeacher;
import com.zd.www.edu_app.bean.Grade;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.ScheduleItemNew;
import com.zd.www.edu_app.callback.SelectScheduleCallback;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.StringUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.SelectDateInCalendarPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on inherited members not declared here, including context, Req, observable, cb,
 * startRequest and the title-bar helpers; clicks on this activity's views, including tv_right and
 * iv_right_2, are dispatched to onClick below.
 */
public class AddExchangeActivityNew extends BaseActivity {

    private TextView tvTeacher;
    private EditText etReason;
    private LinearLayout llFiles;
    /**
     * Value 0 fixes the teacher to the logged-in user and makes the field unclickable; any other
     * value lets the user pick a teacher. addLessonsExchange sends manage=true only when this is
     * exactly 1.
     */
    private int type;
    /**
     * When true, the form is prefilled from the reason and jsonData extras, and submit hands the
     * JSON back through setResult instead of sending it to the server.
     */
    private boolean fromOA;
    /**
     * Read only in the fromOA case (default -1) and returned unchanged in the result Intent
     * alongside the generated JSON.
     */
    private int orderby;
    private String reasonFromOA;
    private String jsonDataFromOA;
    /**
     * Each child is one inflated lesson row whose plain view tag is its ResultCourseViewsBean;
     * checkRequire and generateJsonData walk the children in order, so row order is the order of
     * exchangeVoList in the payload.
     */
    private LinearLayout llLessons;
    /**
     * Scrolled to the bottom after each new lesson row so the freshly added row is visible.
     */
    private NestedScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_add_exchange_new);
        setTitle("申请临时调代课");

        setRightText("提交");
        setSecondRightIcon(R.mipmap.ic_info);

        // Missing extra falls back to 0, the fixed-teacher mode.
        type = getIntent().getIntExtra("type", 0);

        fromOA = getIntent().getBooleanExtra("fromOA", false);
        // The extras must be captured before initView runs, because initView uses them to prefill
        // the reason, attachments and lesson rows.
        if(fromOA){
            orderby = getIntent().getIntExtra("orderby", -1);
            reasonFromOA = getIntent().getStringExtra("reason");
            jsonDataFromOA = getIntent().getStringExtra("jsonData");
        }

        initView();

        // The grade request is asynchronous; until its response arrives gradeList is null and the
        // add-lesson button only shows a notice.
        initData();
    }

    private void initData() {
        //查询年级、班级及课表类型
        addLessonsExchange();
    }



    /**
     * Filled from the "gradeList" key of the addLessonsExchange response; FilterPopup.selectGrade
     * offers these entries and the add button checks that the list is non-empty.
     */
    private List<Grade> gradeList;

    /**
     * Fetches the grades and, on success, makes the first grade current and calls
     * getClassAndClassTypeByGrade with null views so class and type also default to that grade's
     * first entries. This gives the first timetable fetch a full filter without opening
     * FilterPopup. If the list comes back empty, gradeBean stays null and later fetches send null
     * ids.
     */
    private void addLessonsExchange() {
        JSONObject map = new JSONObject();
        // A JSON boolean, true only for type 1; types 0 and 2 both send false.
        map.put("manage", type == 1);
        Req.setData(map);
        observable = RetrofitManager.builder().getService().addLessonsExchange(Req);
        cb = rsp -> {
            gradeList = JSONUtils.getList(rsp.getData(), "gradeList", Grade.class);

            if(ValidateUtil.isListValid(gradeList)){
                gradeBean = gradeList.get(0);
                getClassAndClassTypeByGrade(null, null);
            }
        };
        startRequest(true);
    }

    private List<Clazz> classList;
    private List<IdNameBean> typeList;
    /**
     * Current filter used by SelectLessonPopup.selLessonsExchange; the three beans are replaced
     * together when the grade changes and individually by FilterPopup's selectors.
     */
    private Grade gradeBean;//当前选中的年级bean
    private Clazz classBean;
    private IdNameBean typeBean;

    /**
     * Resets classList/classBean and typeList/typeBean from the current grade, choosing the first
     * entry of each list or null when a list is empty. The TextViews are optional and only
     * refreshed when passed, which lets the initial load call this with nulls while FilterPopup
     * passes its own fields. With gradeBean null nothing changes, so earlier class and type values
     * stay in place.
     */
    private void getClassAndClassTypeByGrade(TextView tvClass, TextView tvType) {
        if(gradeBean == null){
            return;
        }
        classList = gradeBean.getClassList();
        if(ValidateUtil.isListValid(classList)){
            classBean = classList.get(0);
        }else {
            classBean = null;
        }

        if(tvClass != null){
            tvClass.setText(classBean == null ? "" : classBean.getClassName());
        }

        typeList = gradeBean.getTypeList();
        if(ValidateUtil.isListValid(typeList)){
            typeBean = typeList.get(0);
        }else {
            typeBean = null;
        }

        if(tvType != null){
            tvType.setText(typeBean == null ? "" : typeBean.getName());
        }

    }



    /**
     * Binds the form views and, in fromOA mode, rebuilds its state from the supplied JSON; the
     * main teacher's id lives in tvTeacher's tag, which generateJsonData sends as teacherId and
     * the selector receives as the preselected id.
     */
    private void initView() {
        scrollView = findViewById(R.id.scrollView);

        tvTeacher = findViewById(R.id.tv_teacher);
        // In mode 0 the logged-in user's name is shown and their relation value becomes the
        // teacher id, with no way to change it; in other modes the field starts empty and is
        // filled through the teacher selector.
        if (type == 0) {
            tvTeacher.setText(ConstantsData.loginData.getName());
            tvTeacher.setTag(ConstantsData.loginData.getRelation());
            tvTeacher.setClickable(false);
        } else {
            tvTeacher.setOnClickListener(this);
        }

        etReason = findViewById(R.id.et_reason);
        findViewById(R.id.btn_file).setOnClickListener(this);
        llFiles = findViewById(R.id.ll_file);

        llLessons = findViewById(R.id.ll_lessons);
        findViewById(R.id.btn).setOnClickListener(this);

        //处理初始化数据
        if (fromOA){
            // Set once from the extra and then overwritten below when jsonData is present, so a
            // non-empty reason extra wins over the stored applyReason.
            etReason.setText(reasonFromOA);
            if (ValidateUtil.isStringValid(jsonDataFromOA)) {
                JSONObject oaJson = JSON.parseObject(jsonDataFromOA);
                String applyReason = oaJson.getString("applyReason");
                // Example: reason extra empty and applyReason "X" in the JSON gives "X"; reason
                // extra "Y" gives "Y" regardless of applyReason.
                etReason.setText(ValidateUtil.isStringValid(reasonFromOA) ? reasonFromOA : applyReason);

                // generateJsonData stores fileMappingJson as a JSON string rather than an array,
                // so it has to be parsed a second time here before iterating.
                JSONArray fileMappingJson = JSON.parseArray(oaJson.getString("fileMappingJson"));
                if (ValidateUtil.isJaValid(fileMappingJson)) {
                    for (int i = 0; i < fileMappingJson.size(); i++) {
                        JSONObject file = fileMappingJson.getJSONObject(i);
                        String filePath = file.getString("filePath");
                        String fileName = file.getString("fileName");
                        addAttrItem(fileName, filePath);
                    }
                }

                // Rows are rebuilt through addLessonItem, which also restores each bean's
                // previously chosen new teacher and course into the editable fields.
                JSONArray exchangeVoList = oaJson.getJSONArray("exchangeVoList");
                if(ValidateUtil.isJaValid(exchangeVoList)){
                    List<ScheduleItemNew.ResultCourseViewsBean> list =
                            exchangeVoList.toJavaList(ScheduleItemNew.ResultCourseViewsBean.class);
                    for(ScheduleItemNew.ResultCourseViewsBean bean : list){
                        addLessonItem(bean);
                    }
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Validation runs before the confirmation dialog, and only the first failed rule's
            // message is shown; submit is reached only after the user confirms.
            case R.id.tv_right:
                CheckResult checkResult = checkRequire();
                if(checkResult.isOK()){
                    UiUtils.showConfirmPopup(context, "确定提交?", () -> {
                        submit();
                    });
                } else {
                    UiUtils.showKnowPopup(context, checkResult.getMsg());
                }


                break;
            case R.id.tv_teacher:
                // Clearing the flag makes the teacher result handled in onActivityResult case 14
                // go to the main teacher field rather than to a lesson row.
                selTeacherForExchangeContent = false;
                // The current tag is passed as the preselected id, or an empty string when no
                // teacher has been chosen yet.
                String uuid = tvTeacher.getTag() == null ? "" : tvTeacher.getTag().toString();
                SelectorUtil.selectTeacher(context, uuid, true, 0, null);
                break;
            case R.id.iv_right_2:
                // Shows the usage rules: choosing the same course as the original means cover, a
                // different course means swap, and swaps also need the new course and teacher.
                UiUtils.showKnowPopup(context, "说明",
                        "1、选择需调代课的课程后，如果只需代课，则只要选择上课老师；\n\n" +
                                "2、如选择上课课程与需调代课程一致，表示代课；课程不一致，表示调课。\n\n" +
                                "3、调课的需填写相关调课课程的上课课程和上课老师。代课只能申请与调代课老师相关的课程。");
                break;
            case R.id.btn_file:
                selectFile();
                break;
            case R.id.btn:
                // Without grades there is no filter to build a timetable request from, so the
                // picker is not opened.
                if(!ValidateUtil.isListValid(gradeList)){
                    UiUtils.showKnowPopup(context, "查无课表数据");
                    return;
                }
                // A null row puts the popup in free-pick mode: the filter button is shown, every
                // cell is clickable, and the chosen lesson is appended as a new row through
                // addLessonItem.
                UiUtils.showCustomPopup(context, new SelectLessonPopup(null, this::addLessonItem));
                break;

            default:
                break;
        }
    }

    /**
     * Both branches end with RESULT_OK and finish; the fromOA branch makes no network call and
     * returns the JSON as a string extra together with orderby, while the other branch finishes
     * only after the save request succeeds.
     */
    private void submit() {
        JSONObject jsonData = generateJsonData();

        if(fromOA){
            Intent intent = new Intent();
            intent.putExtra("jsonData", JSON.toJSONString(jsonData));
            intent.putExtra("orderby", orderby);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            //真实提交
            JSONObject map = new JSONObject();
            // The whole payload is nested as a JSON object under the "jsonData" key of the request
            // data.
            map.put("jsonData", jsonData);
            Req.setData(map);
            observable = RetrofitManager.builder().getService().saveNewExchange(Req);
            cb = rsp -> {
                UiUtils.showSuccess(context, "提交成功");
                setResult(RESULT_OK);
                finish();
            };
            startRequest(true);
        }

    }

    /**
     * Builds the payload from the current view state rather than from stored fields: teacher name
     * and id from tvTeacher, attachments from llFiles tags, and lessons from the llLessons rows.
     * It writes the edited date, course, teacher and exchange type into the bean held by each
     * row's tag before adding that bean, so the beans themselves are modified and a second call
     * simply overwrites the same fields.
     */
    private JSONObject generateJsonData() {
        JSONObject result = new JSONObject();
        result.put("applyReason", etReason.getText().toString());
        result.put("teacherId", tvTeacher.getTag());
        result.put("teacherName", tvTeacher.getText().toString());

        //附件
        JSONArray fileMappingJson = new JSONArray();
        // Each attachment row carries its name and server path in keyed tags set by addAttrItem.
        if (llFiles.getChildCount() > 0) {
            //有附件
            for (int j = 0; j < llFiles.getChildCount(); j++) {
                View subChild = llFiles.getChildAt(j);

                JSONObject file = new JSONObject();
                file.put("fileName", subChild.getTag(R.id.tag_file_name));
                file.put("filePath", subChild.getTag(R.id.tag_file_path));

                fileMappingJson.add(file);
            }
        }
        // Stored as a string of JSON, matching the double parse in initView; with no attachments
        // the value is the string "[]".
        result.put("fileMappingJson", JSON.toJSONString(fileMappingJson));

        //课程
        JSONArray exchangeVoList = new JSONArray();
        for(int i = 0; i < llLessons.getChildCount(); i++){
            View childView = llLessons.getChildAt(i);
            ScheduleItemNew.ResultCourseViewsBean bean = (ScheduleItemNew.ResultCourseViewsBean) childView.getTag();

            //日期
            TextView tvDate = childView.findViewById(R.id.tv_date);
            // Takes the text shown in the row, which is the bean's week date unless the calendar
            // popup replaced it.
            bean.setLessonsDate(tvDate.getText().toString());

            //上课课程
            TextView tvCourse2 = childView.findViewById(R.id.tv_course_2);
            // The new course is written only when the user filled it, otherwise the bean keeps
            // whatever new course it already carried; the tag must hold a numeric id because it is
            // parsed with Integer.parseInt.
            if(!TextUtils.isEmpty(tvCourse2.getText())){
                bean.setNewCourseName(tvCourse2.getText().toString());
                bean.setNewCourseId(Integer.parseInt(tvCourse2.getTag().toString()));
            }

            //上课老师
            TextView tvTeacher2 = childView.findViewById(R.id.tv_teacher_2);
            bean.setNewTeacherName(tvTeacher2.getText().toString());
            // The tag holds the id set by whichever picker filled the text, or the bean's stored
            // new teacher id for prefilled rows, and is converted through toString and parseInt.
            bean.setNewTeacherId(Integer.parseInt(tvTeacher2.getTag().toString()));

            //代课，调课
            TextView tvExchangeType = childView.findViewById(R.id.tv_exchange_type);
            // The tag is set only when the user picked cover (1) or swap (2), so an untouched
            // selector leaves the bean's previous exchangeType as it was.
            if(tvExchangeType.getTag() != null){
                bean.setExchangeType(Integer.parseInt(tvExchangeType.getTag().toString()));
            }

            exchangeVoList.add(bean);
        }

        result.put("exchangeVoList", exchangeVoList);

        return result;
    }


    /**
     * Checks, in order, the main teacher, the reason, that at least one lesson row exists, and
     * that every row has a new teacher, returning at the first failure. Example: an empty reason
     * with no rows reports only the reason message. Dates, courses and exchange type are not
     * checked here.
     */
    private CheckResult checkRequire() {
        CheckResult c = new CheckResult();

        if(TextUtils.isEmpty(tvTeacher.getText())){
            c.setOK(false);
            c.setMsg("【需调代课老师】不能为空");

            return c;
        }

        if(TextUtils.isEmpty(etReason.getText())){
            c.setOK(false);
            c.setMsg("【调代原因】不能为空");

            return c;
        }

        if(llLessons.getChildCount() == 0){
            c.setOK(false);
            c.setMsg("【调代课内容】不能为空");

            return c;
        }

        for(int i = 0; i < llLessons.getChildCount(); i++){
            View childView = llLessons.getChildAt(i);
            TextView tvTeacher2 = childView.findViewById(R.id.tv_teacher_2);
            if(TextUtils.isEmpty(tvTeacher2.getText())){
                c.setOK(false);
                c.setMsg("【调代课内容】里的【上课老师】不能为空");

                return c;
            }

        }


        c.setOK(true);

        return c;
    }


    //选择附件来源：拍照、相册或文件管理器
    private void selectFile() {
        // Positions 0, 1 and 2 map to request codes 1, 2 and 3, which onActivityResult matches to
        // handle each source's result.
        String[] titles = new String[]{"拍照", "从相册选择", "从文件管理器选择"};
        int[] iconIds = new int[]{R.mipmap.ic_menu_camera, R.mipmap.ic_menu_gallery, R.mipmap.ic_menu_folder};
        new XPopup.Builder(context)
                .asCenterList("请选择附件的选择方式", titles, iconIds,
                        (position, text) -> {
                            switch (position) {
                                case 0:
                                    // The returned helper is kept in a field because the camera
                                    // result is handled by reading the photo path back from it
                                    // rather than from the result Intent.
                                    bgaPhotoHelper = ImageUtil.takePhoto(context, 1);
                                    break;
                                case 1:
                                    FileUtils.selectImage(context, true, 2);
                                    break;
                                case 2:
                                    FileUtils.selectFileByExplorer(context, true, 3);
                                    break;

                                default:
                                    break;
                            }
                        })
                .show();
    }

    /**
     * Set only when the camera option is chosen; onActivityResult case 1 reads the captured file
     * path from it.
     */
    private BGAPhotoHelper bgaPhotoHelper;
    /**
     * Routes the teacher chosen in case 14: true writes into the lesson row's
     * tvTeacherForExchangeContent, false into the main tvTeacher. Each selector launch sets it
     * right before calling selectTeacher.
     */
    private boolean selTeacherForExchangeContent = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result without an Intent is ignored for every request code except the camera (1).
        if (data == null && requestCode != 1) {
            return;
        }

        // Cancelled or failed results are ignored for every request code, leaving the form
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    String cameraFilePath = bgaPhotoHelper.getCameraFilePath();
                    String cameraFileName = FileUtils.getFileNameByFilePath(cameraFilePath);
                    // Uploads the photo, then adds an attachment named after the local file and
                    // pointing at the path returned by the upload.
                    UploadUtils.uploadSingleFile(context, cameraFilePath, true, false,
                            filePath -> addAttrItem(cameraFileName, filePath));
                    break;
                case 2:
                    ArrayList<String> paths = BGAPhotoPickerActivity.getSelectedPhotos(data);
                    // The callback receives comma-joined original names and comma-joined uploaded
                    // paths, which are split and paired by index. Example: "a.jpg,b.png" with
                    // "p1,p2" adds (a.jpg, p1) and (b.png, p2); the loop is bounded by the
                    // uploaded-path count.
                    UploadUtils.uploadMultiFile(context, paths, (oNameStr, nNameStr) -> {
                        String[] oNameArr = oNameStr.split(",");
                        String[] nNameArr = nNameStr.split(",");
                        for (int i = 0; i < nNameArr.length; i++) {
                            String name = oNameArr[i];
                            String fileUrl = nNameArr[i];
                            addAttrItem(name, fileUrl);
                        }
                    });
                    break;
                case 3:
                    // The file manager result returns its chosen paths in a string list under the
                    // "paths" extra, which then goes through the same upload and pairing as the
                    // gallery case.
                    ArrayList<String> files = data.getStringArrayListExtra("paths");

                    UploadUtils.uploadMultiFile(context, files, (oNameStr, nNameStr) -> {
                        String[] oNameArr = oNameStr.split(",");
                        String[] nNameArr = nNameStr.split(",");
                        for (int i = 0; i < nNameArr.length; i++) {
                            String name = oNameArr[i];
                            String fileUrl = nNameArr[i];
                            addAttrItem(name, fileUrl);
                        }
                    });
                    break;
                case 14:
                    // The result carries the chosen teacher's name and id, shown as text and kept
                    // in the tag that generateJsonData later reads.
                    String name = data.getStringExtra("name");
                    String uuid = data.getStringExtra("id");

                    if(selTeacherForExchangeContent){
                        tvTeacherForExchangeContent.setText(name);
                        tvTeacherForExchangeContent.setTag(uuid);
                    } else {
                        tvTeacher.setText(name);
                        tvTeacher.setTag(uuid);
                    }
                    break;
                default:
                    break;
            }
        }

    }


    /**
     * Adds one attachment row with download and preview hidden and only the remove button shown.
     * The name and path are kept in keyed tags for generateJsonData, so removing the row also
     * drops it from the next payload.
     */
    private void addAttrItem(String name, String fileUrl) {
        View child = getLayoutInflater().inflate(R.layout.item_oa_attachment_item, null);
        TextView tvAttName = child.findViewById(R.id.tv_att_name);
        tvAttName.setText(name);
        child.findViewById(R.id.iv_att_download).setVisibility(View.INVISIBLE);
        child.findViewById(R.id.iv_att_preview).setVisibility(View.INVISIBLE);
        child.findViewById(R.id.iv_att_remove).setVisibility(View.VISIBLE);
        child.findViewById(R.id.iv_att_remove).setOnClickListener(v -> {
            llFiles.removeView(child);
        });

        child.setTag(R.id.tag_file_name, name);
        child.setTag(R.id.tag_file_path, fileUrl);

        llFiles.addView(child);
    }

    ////////////////////调代课内容start////////////////////////
    int checkedPosition = -1;
    /**
     * Points at the new-teacher TextView of whichever lesson row last opened the teacher selector,
     * so the result can be written back to that row; only meaningful while
     * selTeacherForExchangeContent is true.
     */
    private TextView tvTeacherForExchangeContent;

    /**
     * Inflates one lesson row and keeps the bean as its tag. Read-only columns come straight from
     * the bean, while the editable ones are wired up: the date (calendar popup), new teacher
     * (selector), exchange type (single choice), new course (server list of course-teacher pairs)
     * and, for class type 1, a pick from the timetable. Stored new teacher and course values are
     * shown first, which restores rows rebuilt from fromOA data.
     */
    private void addLessonItem(ScheduleItemNew.ResultCourseViewsBean bean) {
        View child = getLayoutInflater().inflate(R.layout.item_lesson_for_new_exchange, null);
        child.setTag(bean);

        child.findViewById(R.id.iv_remove).setOnClickListener(v -> {
            llLessons.removeView(child);
        });

        TextView tvCourse = child.findViewById(R.id.tv_course);
        tvCourse.setText(bean.getCourseName());

        // This local shadows the activity field; inside this method tvTeacher is the row's
        // original-teacher label, not the main teacher field.
        TextView tvTeacher = child.findViewById(R.id.tv_teacher);
        tvTeacher.setText(bean.getTeacherName());

        TextView tvRest = child.findViewById(R.id.tv_rest);
        tvRest.setText(bean.getWeekRestName());

        TextView tvClass = child.findViewById(R.id.tv_class);
        tvClass.setText(bean.getClassName());

        TextView tvDate = child.findViewById(R.id.tv_date);
        tvDate.setText(bean.getWeekDateStr());
        // The calendar popup receives the bean's week and the currently shown date, and its result
        // replaces the row's date text that generateJsonData reads.
        tvDate.setOnClickListener(v -> {
            Integer week = bean.getWeek();
            String dateStr = tvDate.getText().toString();

            UiUtils.showCustomPopup(context, new SelectDateInCalendarPopup(context,
                   "请选择日期", week, dateStr , (selDate) ->
                    tvDate.setText(selDate.toString())
            ));
        });




        TextView tvTeacher2 = child.findViewById(R.id.tv_teacher_2);
        // Records this row as the target before launching the selector, so the shared
        // onActivityResult writes the chosen teacher into this row's field and tag.
        tvTeacher2.setOnClickListener(v -> {
            selTeacherForExchangeContent = true;
            tvTeacherForExchangeContent = tvTeacher2;
            String uuid = tvTeacher2.getTag() == null ? "" : tvTeacher2.getTag().toString();
            SelectorUtil.selectTeacher(context, uuid, true, 0, null);

        });
        // Prefilled tags hold the stored id object; generateJsonData converts it through toString
        // before parsing, so an Integer and a numeric string are handled alike.
        if(bean.getNewTeacherName() != null){
            tvTeacher2.setText(bean.getNewTeacherName());
            tvTeacher2.setTag(bean.getNewTeacherId());
        }

        TextView tvExchangeType = child.findViewById(R.id.tv_exchange_type);
        String[] strings = new String[]{"请选择", "代课", "调课"};
        // checkedPosition is an activity field shared by every row, so the selector opens
        // preselected at the last choice made in any row.
        tvExchangeType.setOnClickListener(v ->
                SelectorUtil.showSingleSelector(context, "请选择调代类型",
                strings, null, checkedPosition, true, (pos, text) -> {
                    // Position 1 tags the row with 1 and position 2 with 2; position 0 leaves the
                    // tag untouched while the text still changes.
                    switch (pos){
                        case 1:
                            tvExchangeType.setTag(1);
                            break;
                        case 2:
                            tvExchangeType.setTag(2);
                            break;
                        default:
                            break;
                    }

                    checkedPosition = pos;
                    tvExchangeType.setText(text);

                }));

        TextView tvCourse2 = child.findViewById(R.id.tv_course_2);
        // Asks the server for the course-teacher pairs available for this lesson, and a pick fills
        // both the new course and the new teacher with their ids.
        tvCourse2.setOnClickListener(v -> {
            selectExchangeCourseTeacher(bean, tvCourse2, tvTeacher2);
        });
        if(bean.getNewCourseName() != null){
            tvCourse2.setText(bean.getNewCourseName());
            tvCourse2.setTag(bean.getNewCourseId());
        }

        View tvSelFromSdl = child.findViewById(R.id.tv_sel_from_schedule);
        // Only class type 1 lessons can pick their replacement from the timetable; the course
        // selector above stays available for every type.
        if(bean.getClassType() == 1){
            tvSelFromSdl.setOnClickListener(v -> {
                //调代课
                UiUtils.showCustomPopup(context, new SelectLessonPopup(bean, chosenLesson -> {
                    //确定
                    tvTeacher2.setText(chosenLesson.getTeacherName());
                    // A timetable pick overwrites both new teacher and new course, with their ids
                    // kept in the tags read by generateJsonData.
                    tvTeacher2.setTag(chosenLesson.getTeacherId());
                    tvCourse2.setText(chosenLesson.getCourseName());
                    tvCourse2.setTag(chosenLesson.getCourseId());
                }));
            });

        } else {
            //临时异动课程不再显示
            tvSelFromSdl.setVisibility(View.GONE);
        }


        llLessons.addView(child);

        // Delayed by 300 ms so the added row has been laid out before scrolling, otherwise the
        // scroll would stop short of it.
        scrollView.postDelayed(
                () -> scrollView.fullScroll(View.FOCUS_DOWN), 300);

    }

    /**
     * Sends the lesson id and class type and lists the returned course-teacher pairs in a
     * single-choice selector. To preselect, the row's current course and teacher are joined as
     * course followed by teacher in full-width parentheses and looked up among the option strings.
     * An empty or missing list shows a notice and leaves the row unchanged.
     */
    private void selectExchangeCourseTeacher(ScheduleItemNew.ResultCourseViewsBean bean, TextView tvCourse2, TextView tvTeacher2) {
        JSONObject map = new JSONObject();
        map.put("id", bean.getId());
        map.put("classType", bean.getClassType());
        Req.setData(map);
        observable = RetrofitManager.builder().getService().findExchangeCourseTeacher(Req);
        cb = rsp -> {
            List<CourseTeacher> teacherCourseList = JSONUtils.getList(rsp.getData(),
                    "teacherCourseList", CourseTeacher.class);
            if(ValidateUtil.isListValid(teacherCourseList)){
                String[] ss = DataHandleUtil.list2StringArray(teacherCourseList);
                String str = tvCourse2.getText().toString() + "（" + tvTeacher2.getText().toString() + "）";
                // This local shadows the activity-wide checkedPosition, so this selector's
                // preselection never affects the exchange-type selector.
                int checkedPosition = SelectorUtil.getCheckedPosition(str, ss);

                SelectorUtil.showSingleSelector(context, "请选择", ss, null, checkedPosition,
                        true, (idx, selStr) -> {
                            CourseTeacher teacher = teacherCourseList.get(idx);
                            tvCourse2.setText(teacher.getCourseName());
                            tvCourse2.setTag(teacher.getCourseId());

                            tvTeacher2.setText(teacher.getTeacherName());
                            tvTeacher2.setTag(teacher.getTeacherId());

                        });
            }  else {
                UiUtils.showKnowPopup(context,"查无数据");
            }

        };
        startRequest(true);
    }

    /**
     * Inner popup that reads and updates the activity's filter fields and uses its request
     * plumbing. With a null row it is a free picker whose choice becomes a new lesson row. With a
     * row, it picks a replacement lesson for that row and colours and enables cells by comparing
     * each lesson with the row.
     */
    public class SelectLessonPopup extends BottomPopupView {


        /**
         * Null in free-pick mode; otherwise the lesson being replaced, which getUnitTextColor,
         * getUnitBackgroundColor and isEnable all compare against.
         */
        ScheduleItemNew.ResultCourseViewsBean row;
        private LinearLayout llFirstCol;
        private LinearLayout llBody;
        private SelectScheduleCallback callback;

        public SelectLessonPopup(ScheduleItemNew.ResultCourseViewsBean row, SelectScheduleCallback callback) {
            super(context);
            this.row = row;
            this.callback = callback;
        }

        @Override
        protected int getMaxHeight() {
            // Caps the popup at 85% of the window height so a tall timetable scrolls inside it.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        protected void onCreate() {
            super.onCreate();

            this.llFirstCol = findViewById(R.id.ll_first_col);
            this.llBody = findViewById(R.id.ll_body);

            // The filter only applies in free-pick mode; in row mode the popup keeps the
            // activity's current filter.
            View viewById = findViewById(R.id.btn_filter);
            if (row == null) {
                //第一种情况, 根据年级班级筛选的
                viewById.setOnClickListener(v ->
                        UiUtils.showCustomPopup(context, new FilterPopup()));
            } else {
                //第二种情况, 要筛选出不重复的课程
                viewById.setVisibility(View.GONE);
            }

            // Runs on every creation, and FilterPopup's confirm calls it again to redraw with the
            // new filter.
            selLessonsExchange();
        }

        /**
         * Sends the current type, grade and class ids, using null for any unset bean. Both
         * containers are cleared inside the success callback before redrawing, so a new fetch
         * replaces the previous grid instead of appending to it, while a failed fetch leaves the
         * old grid in place.
         */
        private void selLessonsExchange() {
            JSONObject map = new JSONObject();
            map.put("typeId", typeBean == null ? null : typeBean.getId());
            map.put("gradeId", gradeBean == null ? null : gradeBean.getId());
            map.put("classId", classBean == null ? null : classBean.getId());

            Req.setData(map);
            observable = RetrofitManager.builder().getService().selLessonsExchange(Req);
            cb = rsp -> {
                llFirstCol.removeAllViews();
                llBody.removeAllViews();

                // One ScheduleItemNew per period (timetable row), each carrying seven per-day
                // lesson lists.
                resultRestViews = JSONUtils.getList(rsp.getData(), "resultRestViews", ScheduleItemNew.class);

                if(ValidateUtil.isListValid(resultRestViews)){
                    setScheduleContentNew();
                }else {
                    UiUtils.showKnowPopup(context, "查无课表");
                }
            };
            startRequest(true);

        }

        /**
         * Builds the grid. llFirstCol gets one 75dp label per period. llBody gets seven columns,
         * Monday to Sunday, each made of a 45dp day header followed by one cell per period. Column
         * i reads getResultCourseViews{i} of every period, so cell (period j, day i) shows the
         * lessons of resultRestViews[j] for that weekday.
         */
        private void setScheduleContentNew() {
            List<String> dayOfWeeks = new ArrayList<>();
            dayOfWeeks.add("星期一");
            dayOfWeeks.add("星期二");
            dayOfWeeks.add("星期三");
            dayOfWeeks.add("星期四");
            dayOfWeeks.add("星期五");
            dayOfWeeks.add("星期六");
            dayOfWeeks.add("星期天");

            List<String> restNames = new ArrayList<>();
            // Labels are added in the same order as the cells below, which keeps each label
            // aligned with its row of cells.
            for (ScheduleItemNew row : resultRestViews) {
                restNames.add(row.getArrangeRestName());
            }

            for (String s : restNames) {
                TextView tv = new TextView(context);
                tv.setText(s);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(0xFF333333);

                UiUtils.setWidthAndHeight(tv, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 75));

                llFirstCol.addView(tv);
            }

            for (int i = 0; i < dayOfWeeks.size(); i++) {
                LinearLayout ll = (LinearLayout) ((Activity) context).getLayoutInflater().inflate(R.layout.item_sortable_table_col, null);

                View tableUnit = ((Activity) context).getLayoutInflater()
                        .inflate(R.layout.item_table_unit, null);
                TextView tv = tableUnit.findViewById(R.id.tv);
                tv.setText(dayOfWeeks.get(i));
                tableUnit.setBackgroundColor(0xFFF8F8F8);
                UiUtils.setWidthAndHeight(tableUnit, ViewGroup.LayoutParams.MATCH_PARENT,
                        DensityUtil.dip2px(AddExchangeActivityNew.this.context, 45));
                ll.addView(tableUnit);

                //然后是每天的每节课
                for (int j = 0; j < resultRestViews.size(); j++) {
                    ScheduleItemNew resultRestViewsBean = resultRestViews.get(j);

                    List<ScheduleItemNew.ResultCourseViewsBean> list = new ArrayList<>();
                    // Each day index picks the matching getter; indexes 0 to 6 cover all seven
                    // columns, so the default branch does not run.
                    switch (i) {
                        case 0:
                            list = resultRestViewsBean.getResultCourseViews0();
                            break;
                        case 1:
                            list = resultRestViewsBean.getResultCourseViews1();
                            break;
                        case 2:
                            list = resultRestViewsBean.getResultCourseViews2();
                            break;
                        case 3:
                            list = resultRestViewsBean.getResultCourseViews3();
                            break;
                        case 4:
                            list = resultRestViewsBean.getResultCourseViews4();
                            break;
                        case 5:
                            list = resultRestViewsBean.getResultCourseViews5();
                            break;
                        case 6:
                            list = resultRestViewsBean.getResultCourseViews6();
                            break;
                        default:
                            break;
                    }

                    // Cell shape depends on the lesson count: null gives a blank single cell,
                    // empty gives an empty double container, 1 gives a single cell, 2 gives a
                    // double cell, and 3 or more gives the first lesson plus a "view all" link.
                    // Example: a list of 4 lessons shows the first lesson and "查看全部(4个)".
                    if (list != null) {
                        if (list.size() == 0) {
                            add2Item(ll, null, null);
                        } else if (list.size() == 1) {
                            add1Item(ll, list.get(0));
                        } else if (list.size() == 2) {
                            add2Item(ll, list.get(0), list.get(1));
                        } else {
                            //3个或以上
                            addMultiItem(ll, list);
                        }
                    } else {
                        add1Item(ll, null);
                    }
                }

                // Columns wrap their content, so each column's width follows its widest cell
                // (120dp for double containers).
                UiUtils.setWidthAndHeight(ll, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                llBody.addView(ll);
            }//for结束

        }

        /**
         * Alternative grid layout that shows at most two lessons per cell. A second lesson is
         * shown only when the list has exactly two entries, so a list of three draws only its
         * first lesson as a single cell. Columns are 100dp wide when there is at least one period,
         * and wrap content otherwise.
         */
        private void setScheduleContent() {
            List<String> dayOfWeeks = new ArrayList<>();
            dayOfWeeks.add("星期一");
            dayOfWeeks.add("星期二");
            dayOfWeeks.add("星期三");
            dayOfWeeks.add("星期四");
            dayOfWeeks.add("星期五");
            dayOfWeeks.add("星期六");
            dayOfWeeks.add("星期天");

            List<String> restNames = new ArrayList<>();
            for (ScheduleItemNew row : resultRestViews) {
                restNames.add(row.getArrangeRestName());
            }

            for (String s : restNames) {
                TextView tv = new TextView(context);
                tv.setText(s);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(0xFF333333);

                UiUtils.setWidthAndHeight(tv, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 75));

                llFirstCol.addView(tv);
            }

            for (int i = 0; i < dayOfWeeks.size(); i++) {
                LinearLayout ll = (LinearLayout) ((Activity) context).getLayoutInflater().inflate(R.layout.item_sortable_table_col, null);

                View tableUnit = ((Activity) context).getLayoutInflater()
                        .inflate(R.layout.item_table_unit, null);
                TextView tv = tableUnit.findViewById(R.id.tv);
                tv.setText(dayOfWeeks.get(i));
                tableUnit.setBackgroundColor(0xFFF8F8F8);
                UiUtils.setWidthAndHeight(tableUnit, ViewGroup.LayoutParams.MATCH_PARENT,
                        DensityUtil.dip2px(AddExchangeActivityNew.this.context, 45));
                ll.addView(tableUnit);

                // Stays true only when there are no periods, which selects WRAP_CONTENT instead of
                // the fixed 100dp column width below.
                boolean first = true;
                //然后是每天的每节课
                for (int j = 0; j < resultRestViews.size(); j++) {
                    ScheduleItemNew resultRestViewsBean = resultRestViews.get(j);

                    ScheduleItemNew.ResultCourseViewsBean bean0 = null;
                    ScheduleItemNew.ResultCourseViewsBean bean1 = null;
                    switch (i) {
                        case 0:
                            List<ScheduleItemNew.ResultCourseViewsBean> bean0List = resultRestViewsBean.getResultCourseViews0();
                            if (ValidateUtil.isListValid(bean0List)) {
                                bean0 = bean0List.get(0);
                                if(bean0List.size() == 2){
                                    bean1 = bean0List.get(1);
                                }
                            }
                            break;
                        case 1:
                            List<ScheduleItemNew.ResultCourseViewsBean> bean1List = resultRestViewsBean.getResultCourseViews1();
                            if (ValidateUtil.isListValid(bean1List)) {
                                bean0 = bean1List.get(0);
                                if(bean1List.size() == 2){
                                    bean1 = bean1List.get(1);
                                }
                            }
                            break;
                        case 2:
                            List<ScheduleItemNew.ResultCourseViewsBean> bean2List = resultRestViewsBean.getResultCourseViews2();
                            if (ValidateUtil.isListValid(bean2List)) {
                                bean0 = bean2List.get(0);
                                if(bean2List.size() == 2){
                                    bean1 = bean2List.get(1);
                                }
                            }
                            break;
                        case 3:
                            List<ScheduleItemNew.ResultCourseViewsBean> bean3List = resultRestViewsBean.getResultCourseViews3();
                            if (ValidateUtil.isListValid(bean3List)) {
                                bean0 = bean3List.get(0);
                                if(bean3List.size() == 2){
                                    bean1 = bean3List.get(1);
                                }
                            }
                            break;
                        case 4:
                            List<ScheduleItemNew.ResultCourseViewsBean> bean4List = resultRestViewsBean.getResultCourseViews4();
                            if (ValidateUtil.isListValid(bean4List)) {
                                bean0 = bean4List.get(0);
                                if(bean4List.size() == 2){
                                    bean1 = bean4List.get(1);
                                }
                            }
                            break;
                        case 5:
                            List<ScheduleItemNew.ResultCourseViewsBean> bean5List = resultRestViewsBean.getResultCourseViews5();
                            if (ValidateUtil.isListValid(bean5List)) {
                                bean0 = bean5List.get(0);
                                if(bean5List.size() == 2){
                                    bean1 = bean5List.get(1);
                                }
                            }
                            break;
                        case 6:
                            List<ScheduleItemNew.ResultCourseViewsBean> bean6List = resultRestViewsBean.getResultCourseViews6();
                            if (ValidateUtil.isListValid(bean6List)) {
                                bean0 = bean6List.get(0);
                                if(bean6List.size() == 2){
                                    bean1 = bean6List.get(1);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    // An empty or missing list leaves bean0 null, which add1Item draws as a blank
                    // cell.
                    if(bean1 == null){
                        add1Item(ll, bean0);
                    } else {
                        add2Item(ll, bean0, bean1);
                    }

                    first = false;
                }

                UiUtils.setWidthAndHeight(ll, first ? ViewGroup.LayoutParams.WRAP_CONTENT :
                        DensityUtil.dip2px(AddExchangeActivityNew.this.context, 100),
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                llBody.addView(ll);
            }

        }

        /**
         * Shows the first lesson as a clickable cell, confirmed through a dialog, followed by a
         * link that opens SelectLessonInOneRest with the whole list. Choosing from that list
         * dismisses this popup first and then calls the callback, while the confirm path calls the
         * callback and then dismisses.
         */
        private void addMultiItem(LinearLayout ll, List<ScheduleItemNew.ResultCourseViewsBean> list) {
            LinearLayout container = (LinearLayout) ((Activity) context).getLayoutInflater().inflate(R.layout.item_table_unit_for_double_lesson, null);

            ScheduleItemNew.ResultCourseViewsBean bean = list.get(0);
            boolean equalsTeacherName = bean.getTeacherName().equals(AddExchangeActivityNew.this.tvTeacher.getText().toString());
            int color = getUnitTextColor(bean);
            int bgColor = getUnitBackgroundColor(bean);

            View tableUnit = ((Activity) context).getLayoutInflater().inflate(R.layout.item_table_unit_lesson, null);
            TextView tv = tableUnit.findViewById(R.id.tv_1);
            setUnitText(bean, tv, color);
            tableUnit.setBackgroundColor(bgColor);
            // In row mode a disabled lesson keeps its colours but gets no click listener.
            if(isEnable(bean)){
                tableUnit.setOnClickListener(v -> {
                    String content = bean.getArrangeCourseName() + "\n\n" +
                            bean.getSimpleClassName() + "\n\n" +
                            bean.getTeacherName();

                    UiUtils.showConfirmPopup(context, "是否选择该课节？", content, () -> {
                        callback.fun(bean);

                        dismiss();
                    });
                });
            }
            container.addView(tableUnit);

            View circle = ((Activity) context).getLayoutInflater().inflate(R.layout.item_table_unit_lesson, null);
            TextView tvCircle = circle.findViewById(R.id.tv_1);
            // The count includes the lesson already shown in the first cell, e.g. three lessons
            // show "查看全部(3个)".
            tvCircle.setText(String.format("查看全部(%d个)", list.size()));
            tvCircle.setTextColor(0xFF0082FF);

            circle.setOnClickListener(v -> {
                UiUtils.showCustomPopup(context,
                        new SelectLessonInOneRest(list, (chosenLesson) -> {

                            dismiss();
                            callback.fun(chosenLesson);

                        }));
            });

            container.addView(circle);

            UiUtils.setWidthAndHeight(container, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 75));
            ll.addView(container);
        }

        /**
         * Lists every lesson of one timetable cell, each with its course, class and teacher.
         * Enabled rows get a button that dismisses this list and passes the lesson to the
         * callback, and disabled rows have the button hidden. It relies on the outer popup's
         * isEnable, so row mode applies here too.
         */
        public class SelectLessonInOneRest extends BottomPopupView {

            List<ScheduleItemNew.ResultCourseViewsBean> list;
            SelectScheduleCallback callback;

            public SelectLessonInOneRest(List<ScheduleItemNew.ResultCourseViewsBean> list, SelectScheduleCallback callback) {
                super(context);
                this.list = list;
                this.callback = callback;
            }


            @Override
            protected void onCreate() {
                super.onCreate();

                TextView tvTitle = findViewById(R.id.tv_title);
                // The title comes from the first lesson, so the list must not be empty;
                // addMultiItem only passes lists of three or more.
                tvTitle.setText(list.get(0).getWeekRestName());

                findViewById(R.id.iv_close).setOnClickListener((v) -> dismiss());

                LinearLayout llContent = findViewById(R.id.ll_content);
                for (ScheduleItemNew.ResultCourseViewsBean row : list) {
                    View inflate = ((Activity) context).getLayoutInflater().inflate(R.layout.item_course_for_multi, null, false);

                    ((TextView) inflate.findViewById(R.id.tv_course)).setText(row.getCourseName());
                    ((TextView) inflate.findViewById(R.id.tv_class)).setText(row.getSimpleClassName());
                    ((TextView) inflate.findViewById(R.id.tv_teacher)).setText(row.getTeacherName());

                    View btn = inflate.findViewById(R.id.btn);
                    if(isEnable(row)){
                        btn.setOnClickListener((v) -> {
                            dismiss();
                            callback.fun(row);
                        });
                    } else {
                        btn.setVisibility(View.GONE);
                    }


                    llContent.addView(inflate);
                }
            }

            @Override
            protected int getMaxHeight() {
                // Same 85% height cap as the outer popup, so long lists scroll.
                return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
            }

            @Override
            protected int getImplLayoutId() {
                return R.layout.popup_bottom_list_without_padding_without_divider;
            }
        }



        /**
         * Writes a cell's label in 12sp text with the given colour. Class type 2 shows the class
         * name, with "学考" and "选考" removed, followed directly by the teacher on one line. Other
         * types show course, class and teacher on three lines. Example: class "A学考" and teacher
         * "B" give "AB". A null bean only clears the text.
         */
        private void setUnitText(ScheduleItemNew.ResultCourseViewsBean bean, TextView tv, int color) {
            if(bean == null){
                tv.setText("");
                return;
            }
            // True only for class type 2; any other value takes the three-line branch.
            boolean classType = bean.getClassType() == 2;

            String arrangeCourseName = bean.getArrangeCourseName();
            String simpleClassName = bean.getSimpleClassName();
            String teacherName = bean.getTeacherName();
            String text;
            if (classType) {
                //临时异动课程
                text = (simpleClassName == null ? "" : simpleClassName.replace("学考", "").replace("选考", ""))
                        + teacherName;
            } else {
                //经常性课程
                text = arrangeCourseName + "\n"
                        + simpleClassName + "\n"
                        + teacherName;
            }

            tv.setTextSize(12);
            tv.setTextColor(color);
            tv.setText(text);
        }

        /**
         * Set by each successful selLessonsExchange response and read by both grid builders; the
         * header labels and cell rows are both built from it, so their counts match.
         */
        private List<ScheduleItemNew> resultRestViews;

        /**
         * Builds a 120dp by 75dp container holding up to two lesson cells, skipping null beans.
         * Calling it with two nulls yields an empty container that still fills the cell slot and
         * keeps the rows aligned. Each enabled cell asks for confirmation before handing its
         * lesson to the callback and closing the popup.
         */
        private void add2Item(LinearLayout ll, ScheduleItemNew.ResultCourseViewsBean bean0, ScheduleItemNew.ResultCourseViewsBean bean1) {
            LinearLayout container = (LinearLayout) ((Activity) context).getLayoutInflater().inflate(R.layout.item_table_unit_for_double_lesson, null);

            if(bean0 != null){

                boolean equalsTeacherName = bean0.getTeacherName().equals(AddExchangeActivityNew.this.tvTeacher.getText().toString());
                int color = getUnitTextColor(bean0);
                int bgColor = getUnitBackgroundColor(bean0);

                View tableUnit = ((Activity) context).getLayoutInflater().inflate(R.layout.item_table_unit_lesson, null);
                TextView tv = tableUnit.findViewById(R.id.tv_1);
                setUnitText(bean0, tv, color);
                tableUnit.setBackgroundColor(bgColor);
                if(isEnable(bean0)){
                    tableUnit.setOnClickListener(v -> {
                        String content = bean0.getArrangeCourseName() + "\n\n" +
                                bean0.getSimpleClassName() + "\n\n" +
                                bean0.getTeacherName();

                        UiUtils.showConfirmPopup(context, "是否选择该课节？", content, () -> {

                            callback.fun(bean0);

                            dismiss();
                        });
                    });
                }
                container.addView(tableUnit);
            }

            if(bean1 != null){

                boolean equalsTeacherName = bean1.getTeacherName().equals(AddExchangeActivityNew.this.tvTeacher.getText().toString());
                int color = getUnitTextColor(bean1);
                int bgColor = getUnitBackgroundColor(bean1);

                View tableUnit = ((Activity) context).getLayoutInflater().inflate(R.layout.item_table_unit_lesson, null);
                TextView tv = tableUnit.findViewById(R.id.tv_1);
                setUnitText(bean1, tv, color);
                tableUnit.setBackgroundColor(bgColor);
                if(isEnable(bean1)){
                    tableUnit.setOnClickListener(v -> {
                        String content = bean1.getArrangeCourseName() + "\n\n" +
                                bean1.getSimpleClassName() + "\n\n" +
                                bean1.getTeacherName();
                        UiUtils.showConfirmPopup(context, "是否选择该课节？", content, () -> {
                            callback.fun(bean1);

                            dismiss();
                        });
                    });
                }
                container.addView(tableUnit);


            }

            UiUtils.setWidthAndHeight(container, DensityUtil.dip2px(context, 120),
                    DensityUtil.dip2px(context, 75));
            ll.addView(container);
        }

        //去掉班级名中的"选考"、"学考"字样
        private String trimClassName(String s) {
            // Null becomes an empty string, so a type-2 cell with no class name shows just the
            // teacher.
            if (s == null) {
                return "";
            }
            return s.replace("选考", "").replace("学考", "");
        }

        /**
         * Chooses a cell's text colour. In row mode there are three cases, checked in order: the
         * row's own lesson (same id), then an unavailable lesson (no teacher id, same teacher name
         * as the row, or same course name as the row), otherwise an available lesson. Because the
         * id check comes first, the row's own lesson gets its distinct colour even though its
         * teacher also matches. In free mode, lessons whose teacher name equals the main teacher
         * text get one colour and the rest another.
         */
        private int getUnitTextColor(ScheduleItemNew.ResultCourseViewsBean bean) {
            int color;
            if(bean == null){
                return 0xFFFFFFFF;
            }
            String teacherName = bean.getTeacherName();

            if(row != null){//表示是被人的课, 要调出去, 要置灰
                if (StringUtils.isEquals(bean.getId(), row.getId())) {
                    color = 0xFF27AE60;
                } else if(bean.getTeacherId() == null ||
                        StringUtils.isEquals(row.getTeacherName(), teacherName) ||
                        StringUtils.isEquals(row.getCourseName(), bean.getCourseName())){
                    //已有课程
                    color = 0xFF666666;
                } else {
                    //可换
                    color = 0xFF4DA8FF;
                }
            } else {
                //第二种调代课情况, 如果是自己的课, 标红
                boolean equalsTeacherName = teacherName != null &&
                        teacherName.equals(AddExchangeActivityNew.this.tvTeacher.getText().toString());
                if(equalsTeacherName){
                    //自己的课程
                    color = 0xFFE57373;
                } else {
                    //可以点的课程
                    color = 0xFF4DA8FF;
                }
            }

            return color;
        }

        /**
         * Applies exactly the same branching as getUnitTextColor for the background, so a
         * condition changed in one of them, or in isEnable, should be changed in all three to keep
         * the colours consistent with clickability.
         */
        private int getUnitBackgroundColor(ScheduleItemNew.ResultCourseViewsBean bean) {
            int color;
            if(bean == null){
                return 0xFFFFFFFF;
            }

            String teacherName = bean.getTeacherName();

            if(row != null){
                //表示是被人的课, 要调出去, 要置灰
                if (StringUtils.isEquals(bean.getId(), row.getId())) {
                    color = 0xFFE9F7EF;
                } else if(bean.getTeacherId() == null ||
                        StringUtils.isEquals(row.getTeacherName(), teacherName) ||
                        StringUtils.isEquals(row.getCourseName(), bean.getCourseName())){
                    //已有课程
                    color = 0xFFF8F8F8;
                } else {
                    //可换
                    color = 0xFFEBF5FF;
                }
            } else {
                //第二种调代课情况, 如果是自己的课, 标红
                boolean equalsTeacherName = teacherName != null &&
                        teacherName.equals(AddExchangeActivityNew.this.tvTeacher.getText().toString());
                if(equalsTeacherName){
                    //自己的课程
                    color = 0xFFFDF2ED;
                } else {
                    //可以点的课程
                    color = 0xFFEBF5FF;
                }

            }

            return color;
        }

        /**
         * In free mode every cell is enabled. In row mode a lesson is disabled when it has no
         * teacher id, shares the row's teacher name or course name, or is the row's own lesson by
         * id. Example: if the row's teacher is T and its course is Math, a cell with teacher U and
         * course English is enabled, while a cell with teacher U and course Math is not.
         */
        private boolean isEnable(ScheduleItemNew.ResultCourseViewsBean bean) {
            if(row == null){
                return true;
            }

            if(bean.getTeacherId() == null ||
                    StringUtils.isEquals(row.getTeacherName(), bean.getTeacherName()) ||
                    StringUtils.isEquals(row.getCourseName(), bean.getCourseName())){
                //已有课程
                return false;
            } else {
                //可调可换

                //如果代课, 不要让点同一个id的课程
                return !StringUtils.isEquals(row.getId(), bean.getId());
            }
        }


        /**
         * Draws one lesson as three text lines in a 75dp cell. Class type 2 shows the trimmed
         * class name and the teacher and hides the third line. Other types show course, class and
         * teacher. Unlike double cells, a click selects the lesson immediately without a
         * confirmation dialog.
         */
        private void add1Item(LinearLayout ll, ScheduleItemNew.ResultCourseViewsBean bean) {
            String text1 = "", text2 = "", text3 = "";
            boolean classType = false;

            if(bean != null){
                classType = bean.getClassType() == 2;
                String arrangeCourseName = bean.getArrangeCourseName();
                String simpleClassName = bean.getSimpleClassName();
                if (classType) {
                    simpleClassName = trimClassName(simpleClassName);
                }
                String teacherName = bean.getTeacherName();
                boolean equalsTeacherName = teacherName.equals(AddExchangeActivityNew.this.tvTeacher.getText().toString());

                if (classType) {
                    text1 = simpleClassName;
                    text2 = teacherName;
                } else {
                    text1 = arrangeCourseName;
                    text2 = simpleClassName;
                }
                text3 = teacherName;
            }

            int color = getUnitTextColor(bean);
            int bgColor = getUnitBackgroundColor(bean);
            View tableUnitOneItem = ((Activity) context).getLayoutInflater().inflate(R.layout.item_table_unit_for_single_lesson, null);
            TextView tv1 = tableUnitOneItem.findViewById(R.id.tv_1);
            tv1.setText(text1);
            tv1.setTextColor(color);

            TextView tv2 = tableUnitOneItem.findViewById(R.id.tv_2);
            tv2.setText(text2);
            tv2.setTextColor(color);

            TextView tv3 = tableUnitOneItem.findViewById(R.id.tv_3);
            tv3.setText(text3);
            tv3.setTextColor(color);
            if (classType) {
                tv3.setVisibility(View.GONE);
            }

            View llBg = tableUnitOneItem.findViewById(R.id.ll_bg);
            llBg.setBackgroundColor(bgColor);

            // The click handler still checks for null because free mode enables blank cells, and
            // tapping one must not pass null to the callback.
            if(isEnable(bean)){//可选的课节才可点
                tableUnitOneItem.setOnClickListener(v -> {

                    if (bean != null) {
                        callback.fun(bean);
                        dismiss();
                    }
                });
            }

            // Every single cell is 75dp tall, matching the period labels in llFirstCol so the rows
            // line up.
            UiUtils.setWidthAndHeight(tableUnitOneItem, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 75));
            ll.addView(tableUnitOneItem);
        }

        //过滤
        public class FilterPopup extends BottomPopupView {

            private LinearLayout llPopup;
            private TextView tvGrade;
            private TextView tvClass;
            private TextView tvType;
            private LinearLayout llClass;

            /**
             * Popup that edits the activity-wide grade, class and type filter. Each selector
             * writes its choice into the activity fields as soon as it is picked, so a choice also
             * applies to later fetches even when this popup is closed without confirming.
             */
            public FilterPopup() {
                super(context);
            }

            @Override
            protected void onCreate() {
                super.onCreate();

                // Confirming closes the filter and refetches the timetable with whatever the
                // selectors have already stored.
                llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                    dismiss();
                    selLessonsExchange();
                });


                //年级
                String gradeName = gradeBean == null ? "" : gradeBean.getName();
                tvGrade = JUtil.getTextView(context, llPopup, "年级", gradeName, false,
                        this::selectGrade);

                String className = classBean == null ? "" : classBean.getClassName();
                tvClass = JUtil.getTextView(context, llPopup, "班级", className, false,
                        this::selectClass);
                // Keeps the parent row of the class field so selectType can show or hide it as a
                // whole.
                llClass = (LinearLayout) tvClass.getParent();

                String typeName = typeBean == null ? "" : typeBean.getName();
                tvType = JUtil.getTextView(context, llPopup, "课表类型", typeName, false,
                        this::selectType);

            }


            /**
             * Offers the current grade's schedule types and stores the pick in typeBean. The class
             * row is shown only when the first type is chosen and hidden for any other.
             */
            private void selectType() {
                if (ValidateUtil.isListValid(AddExchangeActivityNew.this.typeList)) {
                    String[] ss = DataHandleUtil.list2StringArray(AddExchangeActivityNew.this.typeList);
                    String s = tvType.getText().toString();
                    int checkedPosition = SelectorUtil.getCheckedPosition(s, ss);

                    SelectorUtil.showSingleSelector(context, "请选择", ss, null, checkedPosition, true, (idx, selStr) -> {
                        tvType.setText(selStr);
                        typeBean = AddExchangeActivityNew.this.typeList.get(idx);

                        llClass.setVisibility(idx == 0 ? View.VISIBLE : View.GONE);
                    });
                } else {
                    UiUtils.showKnowPopup(context, "查无数据");
                }
            }

            /**
             * Offers the classes of the current grade; classList is replaced whenever the grade
             * changes, so the options always belong to the shown grade.
             */
            private void selectClass() {
                if (ValidateUtil.isListValid(AddExchangeActivityNew.this.classList)) {
                    String[] ss = DataHandleUtil.list2StringArray(AddExchangeActivityNew.this.classList);
                    String s = tvClass.getText().toString();
                    int checkedPosition = SelectorUtil.getCheckedPosition(s, ss);

                    SelectorUtil.showSingleSelector(context, "请选择", ss, null, checkedPosition, true, (idx, selStr) -> {
                        tvClass.setText(selStr);
                        classBean = AddExchangeActivityNew.this.classList.get(idx);
                    });
                } else {
                    UiUtils.showKnowPopup(context, "查无数据");
                }
            }

            /**
             * Offers the loaded grades. Picking one replaces gradeBean and then resets class and
             * type to that grade's first entries, refreshing both text fields through
             * getClassAndClassTypeByGrade.
             */
            private void selectGrade() {
                if (ValidateUtil.isListValid(AddExchangeActivityNew.this.gradeList)) {
                    String[] ss = DataHandleUtil.list2StringArray(AddExchangeActivityNew.this.gradeList);
                    String s = tvGrade.getText().toString();
                    int checkedPosition = SelectorUtil.getCheckedPosition(s, ss);

                    SelectorUtil.showSingleSelector(context, "请选择", ss, null, checkedPosition, true, (idx, selStr) -> {
                        tvGrade.setText(selStr);
                        gradeBean = AddExchangeActivityNew.this.gradeList.get(idx);

                        getClassAndClassTypeByGrade(tvClass, tvType);
                    });
                } else {
                    UiUtils.showKnowPopup(context, "查无数据");
                }
            }

            @Override
            protected int getImplLayoutId() {
                // Layout that JUtil.setBaseViews fills with the title, confirm button and field
                // rows.
                return R.layout.popup_common_need_set_max_height;
            }
        }

        @Override
        protected int getImplLayoutId() {
            // Timetable layout providing ll_first_col, ll_body and btn_filter, which onCreate
            // looks up.
            return R.layout.popup_select_schedule_for_new_exchange;
        }
    }
    ////////////////////调代课内容end////////////////////////


}
