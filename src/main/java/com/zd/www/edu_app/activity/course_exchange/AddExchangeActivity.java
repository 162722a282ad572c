/*
 * Builds a request to cover or swap lessons for one teacher: the signed-in teacher when the "type"
 * extra is 0, or a chosen teacher and grade when it is 1. The user chooses the request kind in
 * rgType (cover, swap, or cover a lesson after a swap) and the time kind in rgTimeType (temporary
 * with a date range, or permanent). The user then loads candidate lessons into llLesson as
 * inflated rows, and each row keeps its AvaliableLesson under tag_data. The user fills each row
 * through popups; submit checks the form with checkSubmit, and generateJson reads the row views
 * back into one JSON string. That string is either posted to the server or, when started from OA,
 * handed back to the caller. Every network call fills the shared Req, observable and cb fields
 * inherited from BaseActivity, then calls startRequest(true), so only one request is built at a
 * time.
 */
package com.zd.www.edu_app.activity.course_exchange;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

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
import com.zd.www.edu_app.activity._common.SelectTeacherActivity;
import com.zd.www.edu_app.bean.AvaliableLesson;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.ExchangeAuth;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.ScheduleItemNew;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.SelectDateInCalendarPopup;
import com.zd.www.edu_app.view.custom_popup.SelectSchedulePopup;
import com.zd.www.edu_app.view.custom_popup.ViewSimpleListPopup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Much of the form state lives in view tags rather than fields: tvTeacher's plain tag holds the id
 * of the teacher being covered, tvGrade's tag holds the grade id, each lesson row holds its bean
 * under tag_data, and each row's own teacher view holds the substitute's id. Code that reads the
 * form must use these tags, not only the visible text.
 */
@SuppressLint("InflateParams")
public class AddExchangeActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private TextView tvTeacher, tvDate1, tvDate2, tvType, tvGrade;
    private EditText etReason;
    private RadioGroup rgType, rgTimeType;
    private LinearLayout llFile, llDate, llLesson;
    /**
     * Read once in onCreate; when 0, the covered teacher is fixed to the signed-in user and the
     * grade row is never set up, so tvGrade stays null and every use of it is guarded by type ==
     * 1.
     */
    private int type; // 0 - 申请调代课; 1 - 添加调代课
    /**
     * When true, the form is prefilled from intent extras and submit returns the JSON to the
     * caller instead of saving it on the server.
     */
    private boolean fromOA;
    /**
     * Created when the camera option is chosen in selectFile, and read back in onActivityResult
     * for request code 1 to find the photo file.
     */
    private BGAPhotoHelper bgaPhotoHelper;
    private Button btnBatchSelect, btnFindLessons;
    /**
     * Set only when saved jsonData is restored (1 cover, 2 swap, 3 cover after swap); stays null
     * for a new form. Each lesson loader restores saved rows only when this matches its own kind.
     */
    private Integer exchangeType;
    private String endDate, startDate, reason, jsonData;
    /**
     * Saved lesson items from jsonData. Each item is matched to loaded rows by firstResultId to
     * restore checks, chosen lessons, dates and teachers.
     */
    private JSONArray exchangeVoList;
    //多选后的集合
    List<AvaliableLesson> listCheckedLesson = new ArrayList<>();
    /**
     * is3 controls how swap rows are built and validated, so changing it clears the rows.
     * isFirstTime lets saved items be restored only once: it is set false after the first
     * non-empty load, and later reloads start blank.
     */
    private boolean is3 = false, isFirstTime = true;// 是否为“三节联调”
    /**
     * Grade choices passed in by the caller; selectGrade checks the list before use and shows a
     * message when it is empty.
     */
    private List<ExchangeAuth.GradeListBean> listGrade;
    /**
     * Row position supplied by the OA caller (default -1) and echoed back unchanged with the
     * result, so the caller knows which entry to replace.
     */
    private int orderby;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_add_exchange);
        // Read before initView, because initView decides from it whether the teacher is fixed or
        // selectable.
        type = getIntent().getIntExtra("type", 0);
        fromOA = getIntent().getBooleanExtra("fromOA", false);
        // These extras go into fields before initView, because initView copies the reason and both
        // dates from the fields into the views.
        if (fromOA) {
            orderby = getIntent().getIntExtra("orderby", -1);
            startDate = getIntent().getStringExtra("startDate");
            endDate = getIntent().getStringExtra("endDate");
            reason = getIntent().getStringExtra("reason");
            jsonData = getIntent().getStringExtra("jsonData");
        }
        listGrade = JSON.parseArray(getIntent().getStringExtra("gradeList"), ExchangeAuth.GradeListBean.class);
        setTitle(type == 0 ? "申请调代课" : "添加调代课");
        // initView must run first: initData writes into the views and clicks btnFindLessons, all
        // of which are found in initView.
        initView();
        initData();
    }

    /**
     * Runs only when a saved jsonData string is present, that is when an earlier request is being
     * edited. It restores the type, reason, dates and attachments, then starts a lesson load whose
     * callback restores the rows.
     */
    private void initData() {
        if (ValidateUtil.isStringValid(jsonData)) {
            JSONObject joData = JSON.parseObject(jsonData);
            exchangeType = joData.getInteger("exchangeType");
            // Checking a type button fires onCheckedChanged, which clears rows and adjusts
            // controls. The cover-after-swap case also forces temporary time and clears both
            // dates, so the dates must be written after this line, as they are. Any value other
            // than 1 or 2 selects cover-after-swap.
            rgType.check(exchangeType == 1 ? R.id.rb_dk : exchangeType == 2 ? R.id.rb_tk : R.id.rb_dk_tk);
            String applyReason = joData.getString("applyReason");
            etReason.setText(applyReason);
            // These locals shadow the fields of the same name; only the views get the saved dates,
            // and the fields keep the values from the extras.
            String startDate = joData.getString("startDate");
            tvDate1.setText(startDate);
            String endDate = joData.getString("endDate");
            tvDate2.setText(endDate);
            // Each saved attachment becomes a removable row, so a later submit sends the restored
            // files again unless the user removes them.
            JSONArray jaFiles = joData.getJSONArray("fileMappingJson");
            if (ValidateUtil.isJaValid(jaFiles)) {
                for (int i = 0; i < jaFiles.size(); i++) {
                    JSONObject joFile = jaFiles.getJSONObject(i);
                    addAttrItem(joFile.getString("fileName"), joFile.getString("filePath"));
                }
            }
            // Kept for the loader callbacks. The click below runs the same checks and loader as a
            // tap, and the callback restores matching rows because isFirstTime is still true.
            exchangeVoList = joData.getJSONArray("exchangeVoList");
            //加载课程课节
            btnFindLessons.performClick();
        }
    }

    private void initView() {
        tvTeacher = findViewById(R.id.tv_teacher);
        tvTeacher.setOnClickListener(this);
        // The requester covers their own lessons: the name and relation id come from the login
        // data, and the view is made unclickable so the teacher selector can't open.
        if (type == 0) {
            tvTeacher.setText(ConstantsData.loginData.getName());
            tvTeacher.setTag(ConstantsData.loginData.getRelation());
            tvTeacher.setOnClickListener(null);
            tvTeacher.setClickable(false);
        } else {
            //选择“教师任课年级”
            findViewById(R.id.ll_grade).setVisibility(View.VISIBLE);
            tvGrade = findViewById(R.id.tv_grade);
            tvGrade.setOnClickListener(this);
        }
        rgType = findViewById(R.id.rg_type);
        rgType.setOnCheckedChangeListener(this);
        // The time kind is hidden for OA edits, so rgTimeType keeps whatever the layout or the
        // type listener set.
        findViewById(R.id.ll_time_type).setVisibility(fromOA ? View.GONE : View.VISIBLE);
        rgTimeType = findViewById(R.id.rg_time_type);
        rgTimeType.setOnCheckedChangeListener(this);
        etReason = findViewById(R.id.et_reason);
        // For a new form the reason and dates start empty; for OA they come from the extras, and
        // initData may overwrite them again from jsonData.
        etReason.setText(fromOA ? reason : "");
        findViewById(R.id.btn_file).setOnClickListener(this);
        llFile = findViewById(R.id.ll_file);
        llDate = findViewById(R.id.ll_date);
        tvDate1 = findViewById(R.id.tv_date_1);
        tvDate1.setText(fromOA ? startDate : "");
        tvDate1.setOnClickListener(this);
        tvDate2 = findViewById(R.id.tv_date_2);
        tvDate2.setOnClickListener(this);
        tvDate2.setText(fromOA ? endDate : "");
        btnBatchSelect = findViewById(R.id.btn_batch_select);
        btnBatchSelect.setOnClickListener(this);
        btnFindLessons = findViewById(R.id.btn_find_lesson);
        btnFindLessons.setOnClickListener(this);
        llLesson = findViewById(R.id.ll_lesson);
        tvType = findViewById(R.id.tv_type);
        tvType.setOnClickListener(this);
        // The two-or-three-lesson chooser stays hidden until the swap type is checked;
        // onCheckedChanged shows it.
        tvType.setVisibility(View.GONE);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_date_1:
                selectDate("请选择开始日期", tvDate1);
                break;
            case R.id.tv_date_2:
                selectDate("请选择结束日期", tvDate2);
                break;
            case R.id.btn_file:
                selectFile();
                break;
            case R.id.btn_find_lesson:
                // A type 1 load needs both the teacher and the grade tags, because every loader
                // reads the teacher tag with toString and sends the grade tag.
                if (type == 1) {
                    if (tvTeacher.getTag() == null) {
                        UiUtils.showKnowPopup(context, "请先选择【需调代课老师】");
                        return;
                    }
                    if (tvGrade.getTag() == null) {
                        UiUtils.showKnowPopup(context, "请先选择【教师任课年级】");
                        return;
                    }
                }
                // Dates are required only for a temporary load of a cover or a swap.
                // Cover-after-swap hides the date row, and its loader sends no dates.
                if (rgTimeType.getCheckedRadioButtonId() == R.id.rb_temporary && rgType.getCheckedRadioButtonId() != R.id.rb_dk_tk) {
                    if (TextUtils.isEmpty(tvDate1.getText())) {
                        UiUtils.showKnowPopup(context, "请先选择【开始时间】");
                        return;
                    }
                    if (TextUtils.isEmpty(tvDate2.getText())) {
                        UiUtils.showKnowPopup(context, "请先选择【结束时间】");
                        return;
                    }
                }
                // Old rows are cleared before the request, so rows from different loads never mix;
                // the loaders add the new rows in their callbacks.
                llLesson.removeAllViews();
                // When no type button is checked, none of these cases matches and nothing loads
                // after the clear.
                switch (rgType.getCheckedRadioButtonId()) {
                    case R.id.rb_dk:
                        getDKLessons();
                        break;
                    case R.id.rb_dk_tk:
                        getDKTKLessons();
                        break;
                    case R.id.rb_tk:
                        getTKLessons();
                        break;
                }
                break;
            case R.id.tv_grade:
                selectGrade();
                break;
            case R.id.tv_type:
                //选择三节、两节联调
                selectTwoOrThree();
                break;
            case R.id.tv_teacher:
                // The current teacher id is passed so the selector can preselect it; the result
                // comes back in onActivityResult under request code 100.
                Intent intent = new Intent(context, SelectTeacherActivity.class);
                intent.putExtra("ids", tvTeacher.getTag() == null ? "" : tvTeacher.getTag().toString());
                intent.putExtra("isSingle", true);
                startActivityForResult(intent, 100);
                break;
            case R.id.btn_batch_select:
                //批量代课
                listCheckedLesson.clear();
                if (llLesson.getChildCount() > 0) {
                    for (int i = 0; i < llLesson.getChildCount(); i++) {
                        View viewItem = llLesson.getChildAt(i);
                        AvaliableLesson bean = (AvaliableLesson) viewItem.getTag(R.id.tag_data);
                        CheckBox cb = viewItem.findViewById(R.id.cb);
                        if (cb.isChecked()) {
                            listCheckedLesson.add(bean);
                        }
                    }
                    if (listCheckedLesson.size() > 0) {
                        getDkTeacher4Batch(listCheckedLesson);
                    } else {
                        UiUtils.showKnowPopup(context, "请先勾选要代课的课程课节");
                    }
                } else {
                    UiUtils.showKnowPopup(context, "请先加载可用的课程课节");
                }
                break;
            case R.id.btn_submit:
                // checkSubmit returns the first failing rule, so only one problem is reported per
                // tap.
                CheckResult result = checkSubmit();
                if (result.isOK()) {
                    submitExchange();
                } else {
                    UiUtils.showKnowPopup(context, result.getMsg());
                }
                break;
            default:
                break;
        }
    }

    private void getDKTKLessons() {
        // Loads lessons that can be covered after a swap. The list is read from the "exchangeList"
        // key of the response data, not from the data itself, unlike the other loaders.
        JSONObject req = new JSONObject();
        req.put("teacherId", tvTeacher.getTag().toString());
        // For type 0 the grade is put as null, so only type 1 requests carry a real grade id.
        req.put("gradeId", type == 1 ? tvGrade.getTag() : null);
        Req.setData(req);
        observable = RetrofitManager.builder().getService().findTeacherExchangeList(Req);
        // The callback is assigned after observable, and startRequest runs the request and passes
        // the response here.
        cb = rsp -> {
            List<AvaliableLesson> list = JSONUtils.getList(rsp.getData(), "exchangeList", AvaliableLesson.class);
            if (ValidateUtil.isListValid(list)) {
                for (AvaliableLesson bean : list) {
                    View viewItem = getLayoutInflater().inflate(R.layout.item_dk, null);
                    viewItem.setTag(R.id.tag_data, bean);
                    ((TextView) viewItem.findViewById(R.id.tv_date)).setText(bean.getDayDateStr());
                    ((TextView) viewItem.findViewById(R.id.tv_class)).setText(bean.getClassName());
                    ((TextView) viewItem.findViewById(R.id.tv_lesson)).setText(bean.getCourseName());
                    ((TextView) viewItem.findViewById(R.id.tv_rest)).setText(bean.getLessonsRestName());
                    // This local shadows the field of the same name; it is the row's
                    // substitute-teacher view, not the covered teacher.
                    TextView tvTeacher = viewItem.findViewById(R.id.tv_teacher);
                    // Opens the teacher popup for this one lesson; the chosen teacher is written
                    // back into this view.
                    tvTeacher.setOnClickListener(v -> getDkTeacher(bean, tvTeacher));
                    viewItem.findViewById(R.id.tv_view).setOnClickListener(v -> {
                        if (tvTeacher.getTag() != null) {
                            viewTeacherSchedule(tvTeacher.getTag().toString());
                        } else {
                            UiUtils.showKnowPopup(context, "请先选择代课老师");
                        }
                    });
                    llLesson.addView(viewItem);
                    //编辑OA单时反显
                    if (exchangeType != null && exchangeType == 3 && isFirstTime) {
                        for (int i = 0; i < exchangeVoList.size(); i++) {
                            JSONObject joItem = exchangeVoList.getJSONObject(i);
                            boolean match = false;
                            //防止待代调服务器端数据不全而报错
                            try {
                                String id = bean.getResultId();
                                match = joItem.getString("firstResultId").equals(id);
                            } catch (Exception ignored) {
                            }
                            if (match) {
                                CheckBox cb = viewItem.findViewById(R.id.cb);
                                cb.setChecked(true);
                                tvTeacher.setText(joItem.getString("teacherName"));
                                tvTeacher.setTag(joItem.getString("teacherId"));
                            }
                        }
                    }
                }
                // Cleared after the first non-empty result, so tapping load again shows fresh rows
                // with nothing restored.
                isFirstTime = false;
            } else {
                UiUtils.showKnowPopup(context, "查无可用课程课节");
            }
        };
        startRequest(true);
    }


    private void selectTwoOrThree() {
        // Index 0 is the two-lesson swap and index 1 the three-lesson chain; the current text
        // selects the preselected item.
        String[] types = new String[]{"两节互调", "三节联调",};
        int position = SelectorUtil.getCheckedPosition(tvType.getText().toString(), types);
        SelectorUtil.showSingleSelector(context, "请选择", types, null, position, true, (index, text) -> {
            tvType.setText(text);
            // Rows are cleared because each swap row reads is3 when it is inflated to decide its
            // labels and extra third-lesson fields.
            is3 = index == 1;
            llLesson.removeAllViews();
        });
    }

    private void selectDate(String title, TextView tv) {
        // Writes the picked day into the given view as yyyy-MM-dd text; the same text is sent as
        // beginDate and endDate or as startDate and endDate.
        TimeUtil.selectDateTime(this, title, false, true, false, (date, v) -> {
            String value = TimeUtil.getDateTimeText(date, "yyyy-MM-dd");
            tv.setText(value);
        });
    }

    /**
     * Loads lessons the teacher can have covered. Temporary mode sends the date range and shows
     * each lesson's date and rest slot; permanent mode asks for the class timetable and hides the
     * per-date block. The response itself is parsed as the list.
     */
    private void getDKLessons() {
        boolean temporary = rgTimeType.getCheckedRadioButtonId() == R.id.rb_temporary;
        JSONObject req = new JSONObject();
        Req.setData(req);
        req.put("teacherId", tvTeacher.getTag().toString());
        req.put("gradeId", type == 1 ? tvGrade.getTag() : null);
        if (temporary) {
            req.put("beginDate", tvDate1.getText().toString());
            req.put("endDate", tvDate2.getText().toString());
            observable = RetrofitManager.builder().getService().findTeacherLessonsByDateRange(Req);
        } else {
            observable = RetrofitManager.builder().getService().getTeacherClassLessons(Req);
        }
        cb = rsp -> {
            // Unlike the cover-after-swap loader, the list here is the whole response, with no
            // wrapping key.
            List<AvaliableLesson> list = JSONUtils.toList(rsp, AvaliableLesson.class);
            if (ValidateUtil.isListValid(list)) {
                for (AvaliableLesson bean : list) {
                    View viewItem = getLayoutInflater().inflate(R.layout.item_dk, null);
                    viewItem.setTag(R.id.tag_data, bean);
                    ((TextView) viewItem.findViewById(R.id.tv_lesson)).setText(bean.getCourseName());
                    ((TextView) viewItem.findViewById(R.id.tv_class)).setText(bean.getClassName());
                    if (temporary) {
                        ((TextView) viewItem.findViewById(R.id.tv_date)).setText(bean.getDayDateStr());
                        ((TextView) viewItem.findViewById(R.id.tv_rest)).setText(bean.getLessonsRestName());
                    } else {
                        // Permanent rows stand for a recurring lesson, so the date and rest block
                        // is hidden.
                        viewItem.findViewById(R.id.ll_temporary).setVisibility(View.GONE);
                    }
                    TextView tvTeacher = viewItem.findViewById(R.id.tv_teacher);
                    tvTeacher.setOnClickListener(v -> getDkTeacher(bean, tvTeacher));
                    viewItem.findViewById(R.id.tv_view).setOnClickListener(v -> {
                        if (tvTeacher.getTag() != null) {
                            viewTeacherSchedule(tvTeacher.getTag().toString());
                        } else {
                            UiUtils.showKnowPopup(context, "请先选择代课老师");
                        }
                    });
                    llLesson.addView(viewItem);
                    //编辑OA单时反显
                    if (exchangeType != null && exchangeType == 1 && isFirstTime) {
                        for (int i = 0; i < exchangeVoList.size(); i++) {
                            JSONObject joItem = exchangeVoList.getJSONObject(i);
                            boolean match = false;
                            //防止待代调服务器端数据不全而报错
                            try {
                                String id = bean.getResultId();
                                match = joItem.getString("firstResultId").equals(id);
                            } catch (Exception ignored) {
                            }
                            if (match) {
                                CheckBox cb = viewItem.findViewById(R.id.cb);
                                cb.setChecked(true);
                                tvTeacher.setText(joItem.getString("teacherName"));
                                tvTeacher.setTag(joItem.getString("teacherId"));
                            }
                        }
                    }
                }
                isFirstTime = false;
            } else {
                UiUtils.showKnowPopup(context, "查无可用课程课节");
            }
        };
        startRequest(true);
    }

    /**
     * 点击代课老师按钮，获取可代课老师列表
     *
     * @param bean bean
     * @param tv   tv
     */
    private void getDkTeacher(AvaliableLesson bean, TextView tv) {
        // Permanent mode sends a one-element courseInfo array, as a JSON string, with the lesson's
        // course, class, result and base ids, and excludes the covered teacher. Temporary mode
        // sends only the lesson's week and arrangeRestId, so a bean built with just those two
        // fields is enough.
        JSONObject req = new JSONObject();
        Req.setData(req);
        if (rgTimeType.getCheckedRadioButtonId() == R.id.rb_permanent) {
            JSONArray ja = new JSONArray();
            JSONObject joInfo = new JSONObject();
            joInfo.put("courseId", bean.getCourseId());
            joInfo.put("classId", bean.getClassId());
            joInfo.put("resultId", bean.getResultId());
            joInfo.put("baseId", bean.getBaseId());
            ja.add(joInfo);
            req.put("courseInfo", ja.toJSONString());
            req.put("excludeTeacherId", tvTeacher.getTag().toString());
            observable = RetrofitManager.builder().getService().selExchangeTeacherForever(Req);
        } else {
            req.put("week", bean.getWeek());
            req.put("arrangeRestId", bean.getArrangeRestId());
            observable = RetrofitManager.builder().getService().selExchangeTeacher(Req);
        }
        //如果勾选代课到代调功能，请求参数中添加日期参数takeOverDate
        if (rgType.getCheckedRadioButtonId() == R.id.rb_dk_tk) {
            req.put("takeOverDate", bean.getDayDateStr());
        }
        cb = rsp -> {
            // The data is serialized and parsed again to get a JSONObject whatever type the
            // response holds. Teachers may sit under "values" or be the object itself, with each
            // key a course name mapped to an array of teachers, as the popup reads them.
            JSONObject joData = JSON.parseObject(JSON.toJSONString(rsp.getData()));
            JSONObject values = joData.containsKey("values") ? joData.getJSONObject("values") : joData;
            if (ValidateUtil.isJoValid(values)) {
                List<AvaliableLesson> lessons = new ArrayList<>();
                // Wrapped in a one-element list so the popup can scroll to this lesson's course
                // and, after a pick, copy the teacher to other rows of the same class through
                // syncOthers.
                lessons.add(bean);
                UiUtils.showCustomPopup(context, new SelectDkTeacherPopup(context, values, lessons, tv));
            } else {
                UiUtils.showKnowPopup(context, "查无可用的代课教师");
            }
        };
        startRequest(true);
    }

    /**
     * 获取可代课老师列表
     *
     * @param lessons 要代课的课节列表
     */
    private void getDkTeacher4Batch(List<AvaliableLesson> lessons) {
        // Batch form of getDkTeacher: permanent mode puts every lesson into courseInfo, and
        // temporary mode sends a weekRestIds array of week and arrangeRestId pairs to the batch
        // endpoint. The server is expected to return teachers free for all the given lessons.
        JSONObject req = new JSONObject();
        Req.setData(req);
        if (rgTimeType.getCheckedRadioButtonId() == R.id.rb_permanent) {
            JSONArray ja = new JSONArray();
            for (AvaliableLesson bean : lessons) {
                JSONObject joInfo = new JSONObject();
                joInfo.put("courseId", bean.getCourseId());
                joInfo.put("classId", bean.getClassId());
                joInfo.put("resultId", bean.getResultId());
                joInfo.put("baseId", bean.getBaseId());
                ja.add(joInfo);
            }
            req.put("courseInfo", ja.toJSONString());
            req.put("excludeTeacherId", tvTeacher.getTag().toString());
            observable = RetrofitManager.builder().getService().selExchangeTeacherForever(Req);
        } else {
            JSONArray ja = new JSONArray();
            for (AvaliableLesson bean : lessons) {
                JSONObject joInfo = new JSONObject();
                joInfo.put("week", bean.getWeek());
                joInfo.put("arrangeRestId", bean.getArrangeRestId());
                ja.add(joInfo);
            }
            req.put("weekRestIds", JSON.toJSONString(ja));
            observable = RetrofitManager.builder().getService().batchSelExchangeTeacher(Req);
        }
        cb = rsp -> {
            JSONObject joData = JSON.parseObject(JSON.toJSONString(rsp.getData()));
            JSONObject values = joData.containsKey("values") ? joData.getJSONObject("values") : joData;
            if (ValidateUtil.isJoValid(values)) {
                // A null target view puts the popup into batch mode, where the pick is written to
                // every loaded row whose resultId is in the lesson list.
                UiUtils.showCustomPopup(context, new SelectDkTeacherPopup(context, values, lessons, null));
            } else {
                UiUtils.showKnowPopup(context, "查无可用的代课教师");
            }
        };
        startRequest(true);
    }

    /**
     * Shows the chosen substitute's lessons read-only, one entry per lesson, with the course as
     * the title and the class plus week and rest slot as the subtitle.
     */
    private void viewTeacherSchedule(String teacherId) {
        JSONObject joReq = new JSONObject();
        joReq.put("teacherId", teacherId);
        Req.setData(joReq);
        observable = RetrofitManager.builder().getService().findTeacherLessons(Req);
        cb = rsp -> {
            List<AvaliableLesson> list = JSONUtils.toList(rsp, AvaliableLesson.class);
            if (ValidateUtil.isListValid(list)) {
                List<IdNameBean> beans = new ArrayList<>();
                for (AvaliableLesson bean : list) {
                    IdNameBean idNameBean = new IdNameBean();
                    idNameBean.setName(bean.getCourseName());
                    idNameBean.setSubName(bean.getClassName() + " " + bean.getWeekRestName());
                    beans.add(idNameBean);
                }
                UiUtils.showCustomPopup(context, new ViewSimpleListPopup(context, "课表查看", beans));
            } else {
                UiUtils.showKnowPopup(context, "当前学期没有该代课老师的课表");
            }
        };
        startRequest(true);
    }

    /**
     * 获取可调课列表
     */
    private void getTKLessons() {
        // Loads lessons that can be swapped. Each row then picks a second lesson, and a third when
        // is3 is true; temporary mode also picks a date for each picked lesson and an optional
        // substitute teacher.
        boolean temporary = rgTimeType.getCheckedRadioButtonId() == R.id.rb_temporary;
        JSONObject req = new JSONObject();
        Req.setData(req);
        req.put("teacherId", tvTeacher.getTag().toString());
        req.put("gradeId", type == 1 ? tvGrade.getTag() : null);
        if (temporary) {
            req.put("beginDate", tvDate1.getText().toString());
            req.put("endDate", tvDate2.getText().toString());
            observable = RetrofitManager.builder().getService().findLessonByDateForExchange(Req);
        } else {
            observable = RetrofitManager.builder().getService().findLessonForExchangeForever(Req);
        }
        cb = rsp -> {
            List<AvaliableLesson> list = JSONUtils.toList(rsp, AvaliableLesson.class);
            if (ValidateUtil.isListValid(list)) {
                for (AvaliableLesson bean : list) {
                    View viewItem = getLayoutInflater().inflate(R.layout.item_tk, null);
                    viewItem.setTag(R.id.tag_data, bean);
                    ((TextView) viewItem.findViewById(R.id.tv_lesson)).setText(bean.getCourseName());
                    ((TextView) viewItem.findViewById(R.id.tv_class)).setText(bean.getClassName());
                    ((TextView) viewItem.findViewById(R.id.tv_rest)).setText(bean.getLessonsRestName());
                    //调后课节-星期与节次
                    TextView tvLesson2nd = viewItem.findViewById(R.id.tv_2nd_lesson);
                    // For the first lesson in the chain no earlier lesson is passed, so
                    // getTkLesson sends no bResultId.
                    tvLesson2nd.setOnClickListener(v -> getTkLesson(bean, null, tvLesson2nd));
                    //临时调课
                    if (temporary) {
                        ((TextView) viewItem.findViewById(R.id.tv_date)).setText(bean.getDayDateStr());
                        TextView tv2ndDate = viewItem.findViewById(R.id.tv_2nd_date);
                        //调后课节-第二个日期
                        tv2ndDate.setOnClickListener(v -> {
                            if (tvLesson2nd.getTag(R.id.tag_data) == null) {
                                UiUtils.showInfo(context, is3 ? "请先选择【先调课节】" : "请先选择【调后课节】");
                            } else {
                                int week = ((ScheduleItemNew.ResultCourseViewsBean) tvLesson2nd.getTag(R.id.tag_data)).getWeek();
                                UiUtils.showCustomPopup(context, new SelectDateInCalendarPopup(context, "请选择【" + CommonUtils.getWeekName(week) + "】的日期", week, date -> {
                                    String s = date.toString();
                                    tv2ndDate.setText(s);
                                }));
                            }
                        });
                    } else {
                        //固定调课不显示调后课节第二个日期
                        viewItem.findViewById(R.id.ll_2nd_date).setVisibility(View.GONE);
                        //隐藏第三节课节的第三个日期
                        viewItem.findViewById(R.id.ll_3rd_date).setVisibility(View.GONE);
                    }
                    //三节互调-再调课节-星期与节次
                    if (is3) {
                        ((TextView) viewItem.findViewById(R.id.tv_2nd_lesson_label)).setText("先调课节：");
                        ((TextView) viewItem.findViewById(R.id.tv_2nd_date_label)).setText("对调日期：");
                        // Three-lesson chain: the second lesson is relabelled as the first move
                        // and a third-lesson block is shown. The third picker needs the second
                        // lesson's bean so the server receives its id as bResultId.
                        viewItem.findViewById(R.id.ll_third).setVisibility(View.VISIBLE);
                        TextView tvLesson3rd = viewItem.findViewById(R.id.tv_3rd_lesson);
                        tvLesson3rd.setOnClickListener(v -> {
                            if (TextUtils.isEmpty(tvLesson2nd.getText())) {
                                UiUtils.showKnowPopup(context, "请先选择【先调课节】");
                            } else {
                                ScheduleItemNew.ResultCourseViewsBean tvTag = (ScheduleItemNew.ResultCourseViewsBean) tvLesson2nd.getTag(R.id.tag_data);
                                getTkLesson(bean, tvTag, tvLesson3rd);
                            }
                        });
                        TextView tv3rdDate = viewItem.findViewById(R.id.tv_3rd_date);
                        //调后课节-第三个日期
                        tv3rdDate.setOnClickListener(v -> {
                            if (tvLesson3rd.getTag(R.id.tag_data) == null) {
                                UiUtils.showInfo(context, "请先选择【再调课节】");
                            } else {
                                int week = ((ScheduleItemNew.ResultCourseViewsBean) tvLesson3rd.getTag(R.id.tag_data)).getWeek();
                                UiUtils.showCustomPopup(context, new SelectDateInCalendarPopup(context, "请选择【" + CommonUtils.getWeekName(week) + "】的日期", week, date -> {
                                    String s = date.toString();
                                    tv3rdDate.setText(s);
                                }));
                            }
                        });
                    }
                    //代替老师
                    if (temporary) {
                        // A temporary swap may also name a substitute for the chain's last lesson:
                        // the third lesson when is3 is true, otherwise the second.
                        viewItem.findViewById(R.id.ll_teacher).setVisibility(View.VISIBLE);
                        TextView tvTeacher = viewItem.findViewById(R.id.tv_teacher);
                        tvTeacher.setOnClickListener(v -> {
                            if (TextUtils.isEmpty(tvLesson2nd.getText())) {
                                UiUtils.showKnowPopup(context, "请先选择【" + (is3 ? "先调课节" : "调后课节") + "】");
                            } else {
                                if (is3 && TextUtils.isEmpty(((TextView) viewItem.findViewById(R.id.tv_3rd_lesson)).getText())) {
                                    UiUtils.showKnowPopup(context, "请先选择【再调课节】");
                                } else {
                                    TextView tvLesson3rdTmp = viewItem.findViewById(R.id.tv_3rd_lesson);
                                    // Rows restored from saved data get only the text and plain
                                    // tag of the picked lessons, not tag_data, so this bean is
                                    // null until the user picks the lesson again.
                                    ScheduleItemNew.ResultCourseViewsBean tvTag = (ScheduleItemNew.ResultCourseViewsBean) (is3 ? tvLesson3rdTmp.getTag(R.id.tag_data) : tvLesson2nd.getTag(R.id.tag_data));
                                    if (tvTag == null) {
                                        UiUtils.showKnowPopup(context, "请重新选择【" + (is3 ? "再调课节" : "调后课节") + "】");
                                        return;
                                    }
                                    // A throwaway bean with only week and arrangeRestId;
                                    // getDkTeacher's temporary branch needs nothing else, and the
                                    // swap type means no takeOverDate is added.
                                    AvaliableLesson beanItem = new AvaliableLesson();
                                    beanItem.setWeek(tvTag.getWeek());
                                    beanItem.setArrangeRestId(tvTag.getArrangeRestId());
                                    getDkTeacher(beanItem, tvTeacher);
                                }
                            }
                        });
                        //清空按钮
                        viewItem.findViewById(R.id.iv_clear).setOnClickListener(v -> {
                            tvTeacher.setText("");
                            tvTeacher.setTag(null);
                        });
                    }
                    llLesson.addView(viewItem);
                    //编辑OA单时反显
                    if (exchangeType != null && exchangeType == 2 && isFirstTime) {
                        for (int i = 0; i < exchangeVoList.size(); i++) {
                            JSONObject joItem = exchangeVoList.getJSONObject(i);
                            if (joItem.getString("firstResultId").equals(bean.getResultId())) {
                                tvLesson2nd.setText(joItem.getString("secondResultName"));
                                tvLesson2nd.setTag(joItem.getString("secondResultId"));
                                TextView tv2ndDate = viewItem.findViewById(R.id.tv_2nd_date);
                                tv2ndDate.setText(joItem.getString("secondLessonsDate"));
                                if (joItem.containsKey("thirdResultId")) {
                                    tvType.setText("三节联调");
                                    // A saved third lesson switches the form into three-lesson
                                    // mode, so later checks and output include third-lesson
                                    // fields.
                                    is3 = true;
                                    viewItem.findViewById(R.id.ll_third).setVisibility(View.VISIBLE);
                                    ((TextView) viewItem.findViewById(R.id.tv_3rd_date)).setText(joItem.getString("thirdLessonsDate"));
                                    TextView tvLesson3rd = viewItem.findViewById(R.id.tv_3rd_lesson);
                                    tvLesson3rd.setText(joItem.getString("thirdResultName"));
                                    tvLesson3rd.setTag(joItem.getString("thirdResultId"));
                                }
                                if (joItem.containsKey("teacherId")) {
                                    TextView tvTeacher = viewItem.findViewById(R.id.tv_teacher);
                                    tvTeacher.setText(joItem.getString("teacherName"));
                                    tvTeacher.setTag(joItem.getString("teacherId"));
                                }
                            }
                        }
                    }
                }
                isFirstTime = false;
            } else {
                UiUtils.showKnowPopup(context, "查无可用课程课节");
            }
        };
        startRequest(true);
    }

    /**
     * 获取可调课节
     *
     * @param bean     bean
     * @param bBean    先调课节
     * @param tvlesson tvLesson
     */
    private void getTkLesson(AvaliableLesson bean, ScheduleItemNew.ResultCourseViewsBean bBean, TextView tvlesson) {
        // Asks which lessons in the same class can be swapped with this lesson, excluding the
        // covered teacher's own. multi tells the server whether a three-lesson chain is being
        // built, and bResultId is the chain's first move when the third lesson is picked.
        JSONObject req = new JSONObject();
        req.put("classId", bean.getClassId());
        req.put("resultId", bean.getResultId());
        req.put("excludeTeacherId", tvTeacher.getTag().toString());
        req.put("multi", is3);
        if (is3 && bBean != null) {
            req.put("bResultId", bBean.getId());
        }
        Req.setData(req);
        observable = RetrofitManager.builder().getService().findExchangeClassLessons(Req);
        cb = rsp -> {
            // Lessons are read from the "resultRestViews" key of the response.
            List<ScheduleItemNew> list = JSONUtils.toList(rsp, "resultRestViews", ScheduleItemNew.class);
            if (ValidateUtil.isListValid(list)) {
                UiUtils.showCustomPopup(context, new SelectSchedulePopup(context, bean, list, bean2 -> {
                    // The row shows class, week and rest slot, course and teacher joined by
                    // spaces. tag_data keeps the whole bean for week and slot lookups, and the
                    // plain tag keeps only the id that generateJson sends.
                    String s = String.format("%s %s %s %s", bean2.getClassName(), bean2.getWeekRestName(), bean2.getArrangeCourseName(), bean2.getTeacherName());
                    tvlesson.setText(s);
                    tvlesson.setTag(R.id.tag_data, bean2);
                    tvlesson.setTag(bean2.getId());
                }));
            } else {
                UiUtils.showKnowPopup(context, "查无数据");
            }
        };
        startRequest(true);
    }

    /**
     * The request codes 1, 2 and 3 passed here are the cases handled in onActivityResult; only the
     * camera path keeps a helper, because the photo path must be read back from it.
     */
    private void selectFile() {
        String[] menuList = new String[]{"拍照", "从相册选择", "从文件管理器选择"};
        int[] imgIds = new int[]{R.mipmap.ic_menu_camera, R.mipmap.ic_menu_gallery, R.mipmap.ic_menu_folder};
        new XPopup.Builder(context)
                .asCenterList("请选择附件的选择方式", menuList, imgIds,
                        (position, text) -> {
                            switch (position) {
                                case 0:
                                    //拍照
                                    bgaPhotoHelper = ImageUtil.takePhoto(context, 1);
                                    break;
                                case 1:
                                    //选择图片，true-可多选
                                    FileUtils.selectImage(context, true, 2);
                                    break;
                                case 2:
                                    //选择文件，true -可多选
                                    FileUtils.selectFileByExplorer(context, true, 3);
                                    break;
                            }
                        })
                .show();
    }

    private void selectGrade() {
        // The current grade text selects the preselected index, and the grade id is taken from the
        // same index of listGrade, so the array must keep the list's order.
        if (ValidateUtil.isListValid(listGrade)) {
            String[] gradeArray = DataHandleUtil.list2StringArray(listGrade);
            int position = SelectorUtil.getCheckedPosition(tvGrade.getText().toString(), gradeArray);
            SelectorUtil.showSingleSelector(context, "请选择教师任课年级", gradeArray, null, position, true, (index, text) -> {
                tvGrade.setText(text);
                tvGrade.setTag(listGrade.get(index).getId());
            });
        } else {
            UiUtils.showKnowPopup(context, "查无有效的任课年级");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers are ignored, so an attachment row is added only after an
        // upload callback reports a stored path.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //拍照
                case 1:
                    String path = bgaPhotoHelper.getCameraFilePath();
                    String fileName = FileUtils.getFileNameByFilePath(path);
                    // The local file is uploaded first, and the row gets the name of the local
                    // file with the path returned by the upload.
                    UploadUtils.uploadSingleFile(context, path, true, false, filePath -> {
                        addAttrItem(fileName, filePath);
                    });
                    break;
                //从相册选
                case 2:
                    ArrayList<String> imagePaths = BGAPhotoPickerActivity.getSelectedPhotos(data);
                    // The upload reports names and paths as comma-joined strings, which are split
                    // and paired by index. For example, "a.jpg,b.png" with "p1,p2" gives two rows:
                    // a.jpg at p1 and b.png at p2.
                    UploadUtils.uploadMultiFile(context, imagePaths, (fileNamesStr, pathsStr) -> {
                        String[] fileNames = fileNamesStr.split(",");
                        String[] filePaths = pathsStr.split(",");
                        for (int i = 0; i < filePaths.length; i++) {
                            String pathItem = filePaths[i];
                            String fileNameItem = fileNames[i];
                            addAttrItem(fileNameItem, pathItem);
                        }
                    });
                    break;
                //从文件管理器选
                case 3:
                    ArrayList<String> files = data.getStringArrayListExtra("paths");
                    UploadUtils.uploadMultiFile(context, files, (fileNamesStr, pathsStr) -> {
                        String[] fileNames = fileNamesStr.split(",");
                        String[] filePaths = pathsStr.split(",");
                        for (int i = 0; i < filePaths.length; i++) {
                            String pathItem = filePaths[i];
                            String fileNameItem = fileNames[i];
                            addAttrItem(fileNameItem, pathItem);
                        }
                    });
                    break;
                case 100:
                    //需调代课老师
                    tvTeacher.setText(data.getStringExtra("name"));
                    tvTeacher.setTag(data.getStringExtra("id"));
                    break;
            }
        }
    }

    /**
     * After a single pick, copies the substitute to every row whose bean has the same classKey as
     * the picked lesson, the picked row included, and checks those rows. For example, with rows of
     * keys k, k and m, a pick on the first row also fills the second. Rows with a null key are
     * never matched.
     */
    private void syncOthers(AvaliableLesson bean, String tName, String tId) {
        if (bean == null) {
            return;
        }
        String target = bean.getClassKey();
        for (int i = 0; i < llLesson.getChildCount(); i++) {
            View viewItem = llLesson.getChildAt(i);
            String key = ((AvaliableLesson) viewItem.getTag(R.id.tag_data)).getClassKey();
            if (key != null && key.equals(target)) {
                TextView tvTeacher = viewItem.findViewById(R.id.tv_teacher);
                tvTeacher.setText(tName);
                tvTeacher.setTag(tId);
                autoCheck(tvTeacher);
            }
        }
    }

    /**
     * 代课老师选中则课程自动勾选
     *
     * @param tvName tvName
     */
    private void autoCheck(TextView tvName) {
        try {
            // Assumes the teacher view sits two levels below the row LinearLayout that holds the
            // check box; where that path fails, the exception is swallowed and nothing is checked.
            LinearLayout llParent = (LinearLayout) tvName.getParent().getParent();
            CheckBox cbTmp = llParent.findViewById(R.id.cb);
            cbTmp.setChecked(true);
        } catch (Exception ignored) {
            //可能有异常
        }
    }

    /**
     * 附件模块
     */
    private void addAttrItem(String name, String path) {
        // Each attachment row keeps its name and uploaded path as tags, and getFileJson reads them
        // back; download and preview are hidden because the file belongs only to this unsent
        // request.
        View viewAttr = getLayoutInflater().inflate(R.layout.item_oa_attachment_item, null);
        //文件名称
        ((TextView) viewAttr.findViewById(R.id.tv_att_name)).setText(name);
        viewAttr.findViewById(R.id.iv_att_download).setVisibility(View.INVISIBLE);
        viewAttr.findViewById(R.id.iv_att_preview).setVisibility(View.INVISIBLE);
        viewAttr.findViewById(R.id.iv_att_remove).setVisibility(View.VISIBLE);
        viewAttr.findViewById(R.id.iv_att_remove).setOnClickListener(v -> {
            llFile.removeView(viewAttr);
        });
        viewAttr.setTag(R.id.tag_file_name, name);
        viewAttr.setTag(R.id.tag_file_path, path);
        llFile.addView(viewAttr);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any change in either group drops the loaded rows, because both the lesson kind and the
        // time kind change what a row holds and how it is sent.
        llLesson.removeAllViews();
        if (group.getId() == R.id.rg_time_type) {
            // Switching time kind also clears both dates, so a temporary range must be picked
            // again after toggling.
            llDate.setVisibility(checkedId == R.id.rb_temporary ? View.VISIBLE : View.GONE);
            tvDate1.setText("");
            tvDate2.setText("");
            return;
        }
        switch (checkedId) {
            case R.id.rb_dk:
                // Only plain cover offers batch substitute selection; for the other types the
                // batch button is hidden.
                btnBatchSelect.setVisibility(View.VISIBLE);
                tvType.setVisibility(View.GONE);
                btnFindLessons.setText("加载可代课课程课节");
                setRadioGroupEnable(rgTimeType, true);
                if (rgTimeType.getCheckedRadioButtonId() == R.id.rb_temporary) {
                    llDate.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rb_dk_tk:
                btnBatchSelect.setVisibility(View.GONE);
                tvType.setVisibility(View.GONE);
                btnFindLessons.setText("加载可代课的调后课节");
                // Cover-after-swap is always temporary. Checking it here fires this listener again
                // for the time group, which clears the rows and dates and shows the date row, so
                // llDate must be hidden after this call, as it is, and the time buttons are
                // disabled.
                rgTimeType.check(R.id.rb_temporary);
                setRadioGroupEnable(rgTimeType, false);
                llDate.setVisibility(View.GONE);
                break;
            case R.id.rb_tk:
                btnBatchSelect.setVisibility(View.GONE);
                // Only a swap shows the two-or-three-lesson chooser.
                tvType.setVisibility(View.VISIBLE);
                btnFindLessons.setText("加载可调课课程课节");
                setRadioGroupEnable(rgTimeType, true);
                if (rgTimeType.getCheckedRadioButtonId() == R.id.rb_temporary) {
                    llDate.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置rg里面子按钮的可用状态
     *
     * @param rg   rg
     * @param flag true or false
     */
    public void setRadioGroupEnable(RadioGroup rg, boolean flag) {
        // Only direct children are changed, so any radio buttons nested deeper keep their state.
        for (int i = 0; i < rg.getChildCount(); i++) {
            rg.getChildAt(i).setEnabled(flag);
        }
    }

    private void submitExchange() {
        String json = generateJson();
        // An OA caller gets the JSON and its orderby back and saves them itself; otherwise the
        // JSON is posted under "jsonData", and the screen closes with RESULT_OK only once the
        // server answers.
        if (fromOA) {
            Intent intent = new Intent();
            intent.putExtra("jsonData", json);
            intent.putExtra("orderby", orderby);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            JSONObject req = new JSONObject();
            req.put("jsonData", json);
            Req.setData(req);
            observable = RetrofitManager.builder().getService().saveExchange(Req);
            cb = rsp -> {
                UiUtils.showSuccess(context, "操作成功");
                setResult(RESULT_OK);
                finish();
            };
            startRequest(true);
        }
    }

    /**
     * Reads the attachment rows in screen order into a JSON array of fileName and filePath; with
     * no rows the result is the text [].
     */
    private String getFileJson() {
        JSONArray jaFiles = new JSONArray();
        if (llFile.getChildCount() > 0) {
            for (int i = 0; i < llFile.getChildCount(); i++) {
                View viewItem = llFile.getChildAt(i);
                JSONObject joItem = new JSONObject();
                joItem.put("fileName", viewItem.getTag(R.id.tag_file_name));
                joItem.put("filePath", viewItem.getTag(R.id.tag_file_path));
                jaFiles.add(joItem);
            }
        }
        return JSON.toJSONString(jaFiles);
    }

    /**
     * Maps the checked type to its server code: cover 1, swap 2, cover after swap 3. With nothing
     * checked, the bean's id and name are left unset.
     */
    private IdNameBean getExchangeType() {
        IdNameBean bean = new IdNameBean();
        switch (rgType.getCheckedRadioButtonId()) {
            case R.id.rb_dk:
                bean.setId(1);
                bean.setName("代课");
                break;
            case R.id.rb_tk:
                bean.setId(2);
                bean.setName("调课");
                break;
            case R.id.rb_dk_tk:
                bean.setId(3);
                bean.setName("代调后课节");
                break;
        }
        return bean;
    }

    private String generateJson() {
        JSONObject joData = new JSONObject();
        // timeType is 1 for temporary and 2 for permanent, and the date range is sent only for
        // temporary requests.
        boolean temporary = rgTimeType.getCheckedRadioButtonId() == R.id.rb_temporary;
        joData.put("teacherId", tvTeacher.getTag().toString());
        joData.put("teacherName", tvTeacher.getText().toString());
        if (type == 1) {
            joData.put("gradeId", tvGrade.getTag());
        }
        joData.put("exchangeType", getExchangeType().getId());
        joData.put("timeType", temporary ? 1 : 2);
        joData.put("applyReason", etReason.getText().toString());
        // The attachment list is put as an already serialized string, so it appears as a JSON
        // string nested inside this object, not as an array.
        joData.put("fileMappingJson", getFileJson());
        if (temporary) {
            joData.put("startDate", tvDate1.getText().toString());
            joData.put("endDate", tvDate2.getText().toString());
        }
        //课节信息JA
        JSONArray jaLessons = new JSONArray();
        for (int i = 0; i < llLesson.getChildCount(); i++) {
            View viewItem = llLesson.getChildAt(i);
            // Cover and cover-after-swap rows are sent only when checked; checkSubmit has already
            // required a substitute name on each checked row.
            if (rgType.getCheckedRadioButtonId() == R.id.rb_dk || rgType.getCheckedRadioButtonId() == R.id.rb_dk_tk) {
                CheckBox cb = viewItem.findViewById(R.id.cb);
                if (cb.isChecked()) {
                    TextView tvTeacher = viewItem.findViewById(R.id.tv_teacher);
                    String teacher = tvTeacher.getText().toString();
                    String tId = tvTeacher.getTag().toString();
                    AvaliableLesson bean = (AvaliableLesson) viewItem.getTag(R.id.tag_data);
                    if (temporary) {
                        JSONObject joItem = new JSONObject();
                        joItem.put("firstBaseId", bean.getBaseId());
                        joItem.put("firstResultId", bean.getResultId());
                        // Temporary covers carry the base id and the lesson date as well;
                        // cover-after-swap also sends the bean's id parsed as an integer under
                        // exchangeId.
                        joItem.put("firstLessonsDate", bean.getDayDate());
                        joItem.put("teacherName", teacher);
                        joItem.put("teacherId", tId);
                        if (rgType.getCheckedRadioButtonId() == R.id.rb_dk_tk) {
                            joItem.put("exchangeId", Integer.parseInt(bean.getId()));
                        }
                        jaLessons.add(joItem);
                    } else {
                        JSONObject joItem = new JSONObject();
                        joItem.put("firstResultId", bean.getResultId());
                        joItem.put("teacherName", teacher);
                        joItem.put("teacherId", tId);
                        jaLessons.add(joItem);
                    }
                }
            } else if (rgType.getCheckedRadioButtonId() == R.id.rb_tk) {
                AvaliableLesson bean = (AvaliableLesson) viewItem.getTag(R.id.tag_data);
                TextView tvLesson2nd = viewItem.findViewById(R.id.tv_2nd_lesson);
                TextView tv2ndDate = viewItem.findViewById(R.id.tv_2nd_date);
                TextView tvLesson3rd = viewItem.findViewById(R.id.tv_3rd_lesson);
                TextView tv3rdDate = viewItem.findViewById(R.id.tv_3rd_date);
                TextView tvTeacher = viewItem.findViewById(R.id.tv_teacher);
                // Incomplete swap rows are skipped, not rejected. A temporary row needs the second
                // lesson and its date, plus the third lesson and its date when is3 is true; the
                // substitute is added only when one was chosen.
                if (temporary) {
                    //临时调课
                    if (!TextUtils.isEmpty(tvLesson2nd.getText()) && !TextUtils.isEmpty(tv2ndDate.getText()) && (!is3 || (!TextUtils.isEmpty(tvLesson3rd.getText()) && !TextUtils.isEmpty(tv3rdDate.getText())))) {
                        JSONObject joItem = new JSONObject();
                        joItem.put("firstResultId", bean.getResultId());
                        joItem.put("firstLessonsDate", bean.getDayDate());
                        // The ids come from the plain tags, which are set both by a pick in
                        // getTkLesson and by restoring saved rows.
                        joItem.put("secondResultId", tvLesson2nd.getTag());
                        joItem.put("secondLessonsDate", tv2ndDate.getText().toString());
                        joItem.put("secondResultName", tvLesson2nd.getText().toString());
                        if (is3) {
                            joItem.put("thirdResultId", tvLesson3rd.getTag());
                            joItem.put("thirdLessonsDate", tv3rdDate.getText().toString());
                            joItem.put("thirdResultName", tvLesson3rd.getText().toString());
                        }
                        if (tvTeacher.getTag() != null) {
                            joItem.put("teacherId", tvTeacher.getTag());
                            joItem.put("teacherName", tvTeacher.getText().toString());
                        }
                        jaLessons.add(joItem);
                    }
                } else {
                    //固定调课
                    if (!TextUtils.isEmpty(tvLesson2nd.getText())) {
                        JSONObject joItem = new JSONObject();
                        joItem.put("firstResultId", bean.getResultId());
                        joItem.put("secondResultId", tvLesson2nd.getTag());
                        if (is3) {
                            joItem.put("thirdResultId", tvLesson3rd.getTag());
                        }
                        jaLessons.add(joItem);
                    }
                }
            }
        }
        joData.put("exchangeVoList", jaLessons);
        return JSON.toJSONString(joData);
    }

    /**
     * Checks the form in a fixed order and returns at the first failure, with a message for the
     * user: covered teacher, grade for type 1, reason, dates when temporary and not
     * cover-after-swap, loaded rows, and then the rows themselves.
     */
    private CheckResult checkSubmit() {
        CheckResult result = new CheckResult();
        if (tvTeacher.getTag() == null) {
            result.setOK(false);
            result.setMsg("请先选择【需调代课的老师】");
            return result;
        }
        if (type == 1) {
            if (TextUtils.isEmpty(tvGrade.getText())) {
                result.setOK(false);
                result.setMsg("请先选择【教师任课年级】");
                return result;
            }
        }
        if (TextUtils.isEmpty(etReason.getText())) {
            result.setOK(false);
            result.setMsg("请先填写【调代原因】");
            return result;
        }
        if (rgTimeType.getCheckedRadioButtonId() == R.id.rb_temporary && rgType.getCheckedRadioButtonId() != R.id.rb_dk_tk) {
            if (TextUtils.isEmpty(tvDate1.getText())) {
                result.setOK(false);
                result.setMsg("请先选择【开始时间】");
                return result;
            }
            if (TextUtils.isEmpty(tvDate2.getText())) {
                result.setOK(false);
                result.setMsg("请先选择【结束时间】");
                return result;
            }
        }
        if (llLesson.getChildCount() == 0) {
            result.setOK(false);
            result.setMsg("请先加载可" + (rgType.getCheckedRadioButtonId() == R.id.rb_tk ? "调课" : "代课") + "的课程课节");
            return result;
        }
        //课程信息检查
        boolean oneChecked = false;
        for (int i = 0; i < llLesson.getChildCount(); i++) {
            View viewItem = llLesson.getChildAt(i);
            // For cover types each checked row must have a substitute, and at least one row must
            // be checked. The missing-check error is raised only when the last row is reached
            // without any checked row.
            if (rgType.getCheckedRadioButtonId() == R.id.rb_dk || rgType.getCheckedRadioButtonId() == R.id.rb_dk_tk) {
                CheckBox cb = viewItem.findViewById(R.id.cb);
                TextView tvTeacher = viewItem.findViewById(R.id.tv_teacher);
                if (cb.isChecked()) {
                    if (TextUtils.isEmpty(tvTeacher.getText())) {
                        result.setOK(false);
                        result.setMsg("您还有未选择的【代课老师】");
                        return result;
                    }
                    oneChecked = true;
                }
                if (i == llLesson.getChildCount() - 1 && !oneChecked) {
                    result.setOK(false);
                    result.setMsg("请至少勾选一个课程课节");
                    return result;
                }
            } else {
                TextView tvLesson2nd = viewItem.findViewById(R.id.tv_2nd_lesson);
                TextView tv2ndDate = viewItem.findViewById(R.id.tv_2nd_date);
                TextView tvLesson3rd = viewItem.findViewById(R.id.tv_3rd_lesson);
                TextView tv3rdDate = viewItem.findViewById(R.id.tv_3rd_date);
                boolean temporary = rgTimeType.getCheckedRadioButtonId() == R.id.rb_temporary;
                // For swaps a row is complete with a second lesson, a second date if temporary,
                // and, when is3 is true, a third lesson and, if temporary, a third date. The first
                // complete row returns OK at once; for example, with rows incomplete, complete and
                // incomplete, the check passes at the second row.
                if (TextUtils.isEmpty(tvLesson2nd.getText()) || (temporary && TextUtils.isEmpty(tv2ndDate.getText())) || (is3 && (TextUtils.isEmpty(tvLesson3rd.getText()) || (temporary && TextUtils.isEmpty(tv3rdDate.getText()))))) {
                    // An error is given only when the last row is still incomplete and no earlier
                    // row was complete.
                    if (i == llLesson.getChildCount() - 1) {
                        result.setOK(false);
                        result.setMsg("请至少完整填充一个课程课节");
                        return result;
                    }
                } else {
                    result.setOK(true);
                    return result;
                }
            }
        }
        result.setOK(true);
        return result;
    }

    /**
     * Bottom sheet listing substitute teachers grouped by course, for one row (tv set) or for a
     * batch (tv null). joTeachers maps each course name to an array of teachers with id, name and
     * alias. lessons are the lessons being assigned; the first one chooses the course to scroll
     * to.
     */
    public class SelectDkTeacherPopup extends BottomPopupView {

        private Context context;
        JSONObject joTeachers;
        private EditText etSearch;
        private RadioGroup rg;
        private ScrollView scrollView;
        /**
         * Course to scroll to; it starts as the first lesson's course and changes through the
         * course selector.
         */
        private String courseName = "";
        /**
         * Course keys in the order joTeachers gives them, used as the choices of the course
         * selector.
         */
        private List<String> listCourse = new ArrayList<>();
        TextView tv;
        List<AvaliableLesson> lessons;

        public SelectDkTeacherPopup(Context context, JSONObject jo, List<AvaliableLesson> lessons, TextView tv) {
            super(context);
            this.context = context;
            this.joTeachers = jo;
            this.lessons = lessons;
            this.tv = tv;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            //search
            initSearchViews();
            //button
            initButtonViews();
            //list
            scrollView = findViewById(R.id.scrollView);
            rg = findViewById(R.id.rg);
            // Each course key adds a header button with no check mark and no tags, then one button
            // per teacher showing the alias, or the name when there is no alias. The name goes in
            // tag_name and the id in the plain tag. All buttons share one RadioGroup, so at most
            // one is checked, and the missing tags tell headers apart from teachers.
            Iterator<String> iterator = joTeachers.keySet().iterator();
            while (iterator.hasNext()) {
                String courseItem = iterator.next();
                listCourse.add(courseItem);
                RadioButton rb2 = new RadioButton(context);
                rb2.setButtonDrawable(new ColorDrawable(0));
                rb2.setTextSize(20);
                rb2.getPaint().setFakeBoldText(true);
                rb2.setTextColor(0xFF4DA8FF);
                rb2.setText(courseItem);
                UiUtils.setWidthAndHeight(rb2, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50));
                rg.addView(rb2);
                JSONArray ja = joTeachers.getJSONArray(courseItem);
                if (ValidateUtil.isJaValid(ja)) {
                    for (int i = 0; i < ja.size(); i++) {
                        JSONObject joItem = (JSONObject) ja.get(i);
                        RadioButton rb = new RadioButton(context);
                        String alias = joItem.getString("alias");
                        String name = joItem.getString("name");
                        alias = ValidateUtil.isStringValid(alias) ? alias : name;
                        rb.setText(alias);
                        rb.setTag(R.id.tag_name, name);
                        rb.setTag(joItem.getInteger("id") + "");
                        UiUtils.setWidthAndHeight(rb, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 40));
                        rg.addView(rb);
                    }
                }
            }
            if (ValidateUtil.isListValid(lessons)) {
                AvaliableLesson lesson = lessons.get(0);
                courseName = lesson.getCourseName();
                // Delayed so the buttons have been laid out before getTop is read to find the
                // scroll position.
                scrollView.postDelayed(this::scrollToCourseGroup, 200);
            }
        }

        private void initButtonViews() {
            findViewById(R.id.btn_course).setOnClickListener(v -> selectCourse());
            // Finds the checked button that has a name tag, so a checked header never counts as a
            // teacher.
            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                for (int i = 0; i < rg.getChildCount(); i++) {
                    RadioButton rbItem = (RadioButton) rg.getChildAt(i);
                    if (rbItem.isChecked() && rbItem.getTag(R.id.tag_name) != null) {
                        String tName = rbItem.getTag(R.id.tag_name).toString();
                        String tId = rbItem.getTag().toString();
                        if (tv == null) {
                            //批量代课
                            for (int j = 0; j < llLesson.getChildCount(); j++) {
                                View viewItem = llLesson.getChildAt(j);
                                AvaliableLesson bean = (AvaliableLesson) viewItem.getTag(R.id.tag_data);
                                for (AvaliableLesson tmpBean : lessons) {
                                    if (bean.getResultId().equals(tmpBean.getResultId())) {
                                        TextView tvTeacher = viewItem.findViewById(R.id.tv_teacher);
                                        tvTeacher.setText(tName);
                                        tvTeacher.setTag(tId);
                                        View viewClear = viewItem.findViewById(R.id.iv_clear);
                                        if (viewClear != null) {
                                            viewClear.setVisibility(View.VISIBLE);
                                            viewClear.setOnClickListener(view -> {
                                                viewClear.setVisibility(View.GONE);
                                                tvTeacher.setText("");
                                                tvTeacher.setTag(null);
                                            });
                                        }
                                    }
                                }
                            }
                        } else {
                            //单个代课
                            tv.setText(tName);
                            tv.setTag(tId);
                            //显示清空按钮并处理按钮点击行为
                            View viewClear = ((ViewGroup) tv.getParent()).findViewById(R.id.iv_clear);
                            if (viewClear != null) {
                                viewClear.setVisibility(View.VISIBLE);
                                viewClear.setOnClickListener(view -> {
                                    viewClear.setVisibility(View.GONE);
                                    tv.setText("");
                                    tv.setTag(null);
                                });
                            }
                            autoCheck(tv);
                            syncOthers(lessons.get(0), tName, tId);
                        }
                        // Returns right after the first checked teacher is applied, so later
                        // buttons are not examined.
                        return;
                    }
                    dismiss();
                }
            });
        }

        private void initSearchViews() {
            etSearch = findViewById(R.id.et_search);
            etSearch.setHint("按教师姓名搜索...");
            findViewById(R.id.iv_clear).setOnClickListener(v -> etSearch.setText(""));
            findViewById(R.id.tv_search).setOnClickListener(v -> {
                // Course headers always stay visible; a teacher button stays visible when its
                // shown text, the alias or else the name, contains the key. The match is
                // case-sensitive, and an empty key shows every button again.
                String key = etSearch.getText().toString();
                if (ValidateUtil.isStringValid(key)) {
                    for (int i = 0; i < rg.getChildCount(); i++) {
                        RadioButton rbItem = (RadioButton) rg.getChildAt(i);
                        if (rbItem.getTag() == null) {
                            rbItem.setVisibility(View.VISIBLE);
                        } else {
                            String tName = rbItem.getText().toString();
                            if (tName.contains(key)) {
                                rbItem.setVisibility(View.VISIBLE);
                            } else {
                                rbItem.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < rg.getChildCount(); i++) {
                        rg.getChildAt(i).setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        private void scrollToCourseGroup() {
            // Scrolls to the first button whose text equals the course name and which has no
            // tag_lesson_bean tag. When no button matches or the name is empty, the list does not
            // move.
            if (ValidateUtil.isStringValid(courseName)) {
                for (int i = 0; i < rg.getChildCount(); i++) {
                    RadioButton rbGroup = (RadioButton) rg.getChildAt(i);
                    if (rbGroup.getTag(R.id.tag_lesson_bean) == null && rbGroup.getText().equals(courseName)) {
                        scrollView.scrollTo(0, rbGroup.getTop());
                        return;
                    }
                }
            }
        }

        private void selectCourse() {
            if (ValidateUtil.isListValid(listCourse)) {
                String[] courseArray = DataHandleUtil.list2StringArray(listCourse);
                // The current course is preselected; a new choice becomes the scroll target and
                // the list scrolls to it at once.
                int position = SelectorUtil.getCheckedPosition(courseName, courseArray);
                SelectorUtil.showSingleSelector(context, "请选择学科", courseArray, null, position, true, (index, text) -> {
                    courseName = text;
                    scrollToCourseGroup();
                });
            } else {
                UiUtils.showKnowPopup(context, "查无数据");
            }
        }

        @Override
        protected int getMaxHeight() {
            // Caps the sheet at 80% of the window height, so a long teacher list scrolls inside
            // the sheet.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .8f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_select_teacher_4_course_exchange;
        }
    }
}
