/*
 * Builds and submits a request to have a teacher's lessons either covered by another teacher or
 * swapped with another lesson, each either for a date range or permanently. The intent's "type"
 * decides whether the teacher is fixed to the logged-in user (0) or picked, together with a grade,
 * from other screens. Two radio groups choose one of four sub-forms, and each sub-form fills its
 * text views through server lookups and pickers. The views keep the picked ids or beans in their
 * tags. Each request method fills the inherited Req, observable and cb and then calls
 * startRequest(true). checkSubmit and generateJson read those tags back to produce the single
 * "jsonData" string that saveExchange receives.
 */
package com.zd.www.edu_app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.DkLesson;
import com.zd.www.edu_app.bean.DkLessonPermanent;
import com.zd.www.edu_app.bean.ExchangeAuth;
import com.zd.www.edu_app.bean.TkLesson;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

//申请调代课
public class AddExchangeActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * 0 means the user applies for themselves; any other value, in practice 1 in the grade checks,
     * adds the grade picker and sends gradeId with every lookup and with the submission.
     */
    private int type;
    private TextView tvTeacher;
    private TextView tvGrade;
    private EditText etReason;
    private Button btnSubmit;
    private RadioGroup rgType;
    private RadioGroup rgTimeType;

    /**
     * Only one of llDk and llTk is visible at a time, and inside each only its temporary or
     * permanent child is visible, as set by setLessonViewVisibility.
     */
    private LinearLayout llDk;
    private LinearLayout llTk;
    private LinearLayout llDkTemporary;//代课临时
    private LinearLayout llDkPermanent;//代课永久
    private LinearLayout llTkTemporary;//调课临时
    private LinearLayout llTkPermanent;//调课永久

    private TextView tvDkDate1;
    private TextView tvDkDate2;
    private Button btnFindLesson;
    private LinearLayout llDkLesson;
    private TextView tvDkLesson;
    private TextView tvDkTeacher;

    private TextView tvTkDate1;
    private TextView tvTkDate2;
    /**
     * The tags of the four lesson text views hold different things: tvTkLesson1 and tvTkLesson1Per
     * keep the whole TkLesson, because their classId or teacherId feeds the second lookup;
     * tvTkLesson2 and tvTkLesson2Per keep only the id that is submitted.
     */
    private TextView tvTkLesson1;
    private TextView tvTkLesson2;
    private TextView tvTkLesson1Per;
    private TextView tvTkLesson2Per;
    private LinearLayout llGrade;
    /**
     * Grades the caller passed in as a JSON array string; selectGrade checks the list before
     * offering it.
     */
    private List<ExchangeAuth.GradeListBean> listGrade;
    /**
     * Starts as an empty list so that checkSubmit and generateJson can loop over it before any
     * lookup; getDkLesson replaces it, and the popup writes the chosen covering teacher into its
     * elements.
     */
    List<DkLesson> listDkLesson = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_add_exchange);
        // The default 0 means a missing extra is treated as a self application.
        type = getIntent().getIntExtra("type", 0);
        listGrade = JSON.parseArray(getIntent().getStringExtra("gradeList"), ExchangeAuth.GradeListBean.class);
        setTitle(type == 0 ? "申请调代课" : "添加调代课");
        initView();
    }

    private void initView() {
        tvTeacher = findViewById(R.id.tv_teacher);
        tvTeacher.setOnClickListener(this);
        tvGrade = findViewById(R.id.tv_grade);
        tvGrade.setOnClickListener(this);
        llGrade = findViewById(R.id.ll_grade);
        etReason = findViewById(R.id.et_reason);
        btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
        rgType = findViewById(R.id.rg_type);
        rgType.setOnCheckedChangeListener(this);
        rgTimeType = findViewById(R.id.rg_time_type);
        rgTimeType.setOnCheckedChangeListener(this);

        llDk = findViewById(R.id.ll_dk);

        llDkTemporary = findViewById(R.id.ll_dk_temporary);
        llDkPermanent = findViewById(R.id.ll_dk_permanent);
        tvDkDate1 = findViewById(R.id.tv_dk_date_1);
        tvDkDate1.setOnClickListener(this);
        tvDkDate2 = findViewById(R.id.tv_dk_date_2);
        tvDkDate2.setOnClickListener(this);
        btnFindLesson = findViewById(R.id.btn_find_lesson);
        btnFindLesson.setOnClickListener(this);
        llDkLesson = findViewById(R.id.ll_dk_lesson);
        tvDkLesson = findViewById(R.id.tv_dk_lesson);
        tvDkLesson.setOnClickListener(this);
        tvDkTeacher = findViewById(R.id.tv_dk_teacher);
        tvDkTeacher.setOnClickListener(this);

        llTk = findViewById(R.id.ll_tk);
        llTkTemporary = findViewById(R.id.ll_tk_temporary);
        llTkPermanent = findViewById(R.id.ll_tk_permanent);
        tvTkDate1 = findViewById(R.id.tv_tk_date_1);
        tvTkDate1.setOnClickListener(this);
        tvTkLesson1 = findViewById(R.id.tv_tk_lesson_1);
        tvTkLesson1.setOnClickListener(this);
        tvTkDate2 = findViewById(R.id.tv_tk_date_2);
        tvTkDate2.setOnClickListener(this);
        tvTkLesson2 = findViewById(R.id.tv_tk_lesson_2);
        tvTkLesson2.setOnClickListener(this);

        tvTkLesson1Per = findViewById(R.id.tv_tk_lesson_1_per);
        tvTkLesson1Per.setOnClickListener(this);
        tvTkLesson2Per = findViewById(R.id.tv_tk_lesson_2_per);
        tvTkLesson2Per.setOnClickListener(this);

        // Self application: the teacher is the logged-in user and cannot be changed; otherwise the
        // teacher stays blank until picked and the grade row is shown.
        if (type == 0) {//自己申请
            tvTeacher.setText(ConstantsData.loginData.getName());
            // The tag, not the displayed name, is what every request sends as teacherId.
            tvTeacher.setTag(ConstantsData.loginData.getRelation());

            // Both calls are needed so a tap on the name neither reaches onClick nor shows press
            // feedback.
            tvTeacher.setOnClickListener(null);
            tvTeacher.setClickable(false);
        } else {
            llGrade.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class gets the click first; this method then routes the view ids it knows.
        super.onClick(v);
        // One Intent serves both teacher pickers; the cases that don't open another screen leave
        // it unused.
        Intent intent = new Intent();

        CheckResult resultDkLesson;
        switch (v.getId()) {
            case R.id.tv_teacher:
                intent.setClass(context, SelectTeacherActivityNew.class);
                // The current teacher id goes along as "ids", and isSingle limits the picker to
                // one teacher; the reply arrives in onActivityResult with request code 111.
                intent.putExtra("ids", tvTeacher.getTag().toString());
                intent.putExtra("isSingle", true);
                startActivityForResult(intent, 111);
                break;
            case R.id.tv_grade:
                selectGrade();
                break;
            case R.id.btn_submit:
                CheckResult resultSubmit = checkSubmit();
                if (resultSubmit.isOK()) {
                    submitExchange();
                } else {
                    UiUtils.showInfo(context, resultSubmit.getMsg());
                }
                break;
            // Permanent cover: the lesson list depends only on teacher and grade, so no dates are
            // checked.
            case R.id.tv_dk_lesson:
                resultDkLesson = checkDkLesson();
                if (resultDkLesson.isOK()) {
                    getTeacherClassLessons();
                } else {
                    UiUtils.showInfo(context, resultDkLesson.getMsg());
                }
                break;
            case R.id.tv_dk_date_1:
                selectDate("请选择代课开始日期", tvDkDate1);
                break;
            case R.id.tv_dk_date_2:
                selectDate("请选择代课结束日期", tvDkDate2);
                break;
            // Temporary cover: checkDk requires both dates in order before the lessons in that
            // range are fetched and drawn as a table.
            case R.id.btn_find_lesson:
                CheckResult resultFindLesson = checkDk();
                if (resultFindLesson.isOK()) {
                    getDkLesson();
                } else {
                    UiUtils.showInfo(context, resultFindLesson.getMsg());
                }
                break;
            case R.id.tv_dk_teacher:
                intent.setClass(context, SelectTeacherActivityNew.class);
                intent.putExtra("ids", tvDkTeacher.getTag().toString());
                intent.putExtra("isSingle", true);
                // Request code 112 sends the reply to tvDkTeacher instead of tvTeacher.
                startActivityForResult(intent, 112);
                break;
            case R.id.tv_tk_date_1:
                selectDate("请选择需调课的日期", tvTkDate1);
                break;
            case R.id.tv_tk_lesson_1:
                CheckResult result1 = checkTkLesson(tvTkDate1);
                if (result1.isOK()) {
                    getTemporaryTkLesson(true);
                } else {
                    UiUtils.showInfo(context, result1.getMsg());
                }
                break;
            case R.id.tv_tk_date_2:
                selectDate("请选择调后日期", tvTkDate2);
                break;
            // The second temporary lesson is looked up inside the first lesson's class, so a date
            // alone is not enough: the first lesson's bean must already sit in tvTkLesson1's tag.
            case R.id.tv_tk_lesson_2:
                CheckResult result2 = checkTkLesson(tvTkDate2);
                if (result2.isOK() && tvTkLesson1.getTag() == null) {
                    UiUtils.showInfo(context, "请先选择需调课的课程课节");
                } else if (result2.isOK()) {
                    getTemporaryTkLesson(false);
                } else {
                    UiUtils.showInfo(context, result2.getMsg());
                }
                break;
            case R.id.tv_tk_lesson_1_per:
                CheckResult resultTkLesson = checkTkLesson(null);
                if (resultTkLesson.isOK()) {
                    getPermanentTkLesson(true);
                } else {
                    UiUtils.showInfo(context, resultTkLesson.getMsg());
                }
                break;
            // For a permanent swap only the first lesson's text is checked, since teacher and
            // grade were already checked when it was picked.
            case R.id.tv_tk_lesson_2_per:
                if (!TextUtils.isEmpty(tvTkLesson1Per.getText())) {
                    getPermanentTkLesson(false);
                } else {
                    UiUtils.showInfo(context, "请先选择需调课的课程课节");
                }
                break;
        }
    }

    /**
     * The picked grade id goes into tvGrade's tag and is later unboxed with an int cast, so the
     * tag has to stay an Integer.
     */
    private void selectGrade() {
        if (ValidateUtil.isListValid(listGrade)) {
            String[] arr = DataHandleUtil.list2StringArray(listGrade);
            SelectorUtil.showSingleSelector(context, "请选择教师任课年级", arr, null, -1, true, new OnSelectListener() {
                @Override
                public void onSelect(int position, String text) {
                    tvGrade.setText(text);
                    tvGrade.setTag(listGrade.get(position).getId());
                }
            });
        } else {
            UiUtils.showInfo(context, "查无有效的任课年级");
        }
    }

    /**
     * Passing null skips the date rule, which the permanent swap uses because it has no date; a
     * failure returns at once with the first missing field's message.
     */
    private CheckResult checkTkLesson(TextView tvDate) {
        CheckResult result = new CheckResult();
        if (TextUtils.isEmpty(tvTeacher.getText())) {
            result.setOK(false);
            result.setMsg("请先选择需调代课老师");
            return result;
        }

        if (type == 1) {
            if (TextUtils.isEmpty(tvGrade.getText())) {
                result.setOK(false);
                result.setMsg("请先选择教师任课年级");
                return result;
            }
        }

        if (tvDate != null && TextUtils.isEmpty(tvDate.getText())) {
            result.setOK(false);
            result.setMsg("请先选择调课日期");
            return result;
        }

        result.setOK(true);
        return result;
    }

    /**
     * With toExchange true it lists the teacher's own lessons on the first date; with false it
     * lists the lessons of the first lesson's class on the second date, leaving out the
     * applicant's.
     */
    private void getTemporaryTkLesson(boolean toExchange) {
        JSONObject jo = new JSONObject();
        if (toExchange) {//选择需调课的课程课节
            jo.put("teacherId", tvTeacher.getTag().toString());
            if (type == 1) {
                jo.put("gradeId", (int) tvGrade.getTag());
            }
            jo.put("beginDate", tvTkDate1.getText().toString());

            // The inherited Req and observable are set first, then cb, and only then is
            // startRequest(true) called; every request method in this class keeps that order.
            Req.setData(jo);
            observable = RetrofitManager.builder().getService().findTeacherAdminLessonsByDate(Req);
        } else {//选择对调的课程课节
            // classId comes from the TkLesson kept in tvTkLesson1's tag, which onClick has checked
            // is present.
            jo.put("classId", ((TkLesson) tvTkLesson1.getTag()).getClassId());
            jo.put("beginDate", tvTkDate2.getText().toString());
            jo.put("excludeTeacherId", tvTeacher.getTag().toString());

            Req.setData(jo);
            observable = RetrofitManager.builder().getService().findClassLessonsByDate(Req);
        }
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                List<TkLesson> list = JSON.parseArray(json, TkLesson.class);
                // Lessons the server marks as not usable are dropped; an empty reply and an
                // all-unusable reply show different messages.
                if (ValidateUtil.isListValid(list)) {
                    List<TkLesson> listNew = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        TkLesson bean = list.get(i);
                        if (bean.isCanUse()) {
                            listNew.add(bean);
                        }
                    }
                    if (ValidateUtil.isListValid(listNew)) {

                        String[] arr = DataHandleUtil.list2StringArray(listNew);
                        SelectorUtil.showSingleSelector(context, "请选择" + (toExchange ? "需调课的课程课节" : "调后课程课节"), arr, null, -1, true, new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                // The picker labels are built from listNew, so position indexes
                                // listNew directly, not the unfiltered list.
                                TkLesson bean = listNew.get(position);
                                if (toExchange) {
                                    tvTkLesson1.setText(text);
                                    tvTkLesson1.setTag(bean);
                                } else {
                                    tvTkLesson2.setText(text);
                                    tvTkLesson2.setTag(bean.getId());
                                }
                            }
                        });
                    } else {
                        UiUtils.showInfo(context, "查无可用的课程课节");
                    }
                } else {
                    UiUtils.showInfo(context, "查无课程课节");
                }
            }
        };
        startRequest(true);
    }

    /**
     * Same flow as getTemporaryTkLesson, but with no date: the teacher's lessons first, then the
     * first lesson's class.
     */
    private void getPermanentTkLesson(boolean toExchange) {
        JSONObject jo = new JSONObject();
        if (toExchange) {
            jo.put("teacherId", tvTeacher.getTag().toString());
            if (type == 1) {
                jo.put("gradeId", (int) tvGrade.getTag());
            }

            Req.setData(jo);
            observable = RetrofitManager.builder().getService().findTeacherAdminLessons(Req);
        } else {
            TkLesson bean = (TkLesson) tvTkLesson1Per.getTag();
            jo.put("classId", bean.getClassId());
            // The excluded teacher is taken from the first lesson bean itself rather than from
            // tvTeacher's tag, as the temporary lookup does.
            jo.put("excludeTeacherId", bean.getTeacherId());

            Req.setData(jo);
            observable = RetrofitManager.builder().getService().findClassLessons(Req);
        }
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                List<TkLesson> list = JSON.parseArray(json, TkLesson.class);
                if (ValidateUtil.isListValid(list)) {
                    List<TkLesson> listNew = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        TkLesson bean = list.get(i);
                        if (bean.isCanUse()) {
                            listNew.add(bean);
                        }
                    }
                    if (ValidateUtil.isListValid(listNew)) {
                        String[] arr = DataHandleUtil.list2StringArray(listNew);
                        SelectorUtil.showSingleSelector(context, "请选择" + (toExchange ? "需调课的课程课节" : "调后的课程课节"), arr, null, -1, true, new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                if (toExchange) {
                                    tvTkLesson1Per.setText(text);
                                    tvTkLesson1Per.setTag(listNew.get(position));
                                } else {
                                    tvTkLesson2Per.setText(text);
                                    tvTkLesson2Per.setTag(listNew.get(position).getId());
                                }
                            }
                        });
                    } else {
                        UiUtils.showInfo(context, "查无可用的课程课节");
                    }
                } else {
                    UiUtils.showInfo(context, "查无课程课节");
                }
            }
        };
        startRequest(true);
    }


    /**
     * The whole form goes as one string field, jsonData, inside the request body; on success the
     * screen returns RESULT_OK to its caller and closes.
     */
    private void submitExchange() {
        JSONObject jo = new JSONObject();
        jo.put("jsonData", generateJson());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().saveExchange(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context, "操作成功");
                setResult(RESULT_OK);
                finish();
            }
        };
        startRequest(true);
    }

    /**
     * Builds the submission from the view tags. For example, temporary cover gives exchangeType 1
     * and timeType 1 and one exchangeVoList entry per lesson with a teacher assigned, while a
     * permanent swap gives 2 and 2 and a single entry that pairs the two result ids.
     */
    private String generateJson() {
        JSONObject ret = new JSONObject();
        ret.put("teacherId", tvTeacher.getTag().toString());
        ret.put("teacherName", tvTeacher.getText().toString());
        if (type == 1) {
            ret.put("gradeId", (int) tvGrade.getTag());
        }

        // The radio button ids map to codes: cover is 1 and swap is 2; temporary is 1 and
        // permanent is 2.
        ret.put("exchangeType", rgType.getCheckedRadioButtonId() == R.id.rb_dk ? 1 : 2);
        ret.put("timeType", rgTimeType.getCheckedRadioButtonId() == R.id.rb_temporary ? 1 : 2);
        ret.put("applyReason", etReason.getText().toString());


        JSONArray ja = new JSONArray();

        if (rgType.getCheckedRadioButtonId() == R.id.rb_dk) {//代课
            if (rgTimeType.getCheckedRadioButtonId() == R.id.rb_temporary) {//代临时
                ret.put("startDate", tvDkDate1.getText().toString());
                ret.put("endDate", tvDkDate2.getText().toString());

                // A lesson counts only once the popup has set its teacher name; for example, 5
                // fetched lessons with 2 assigned give 2 entries.
                for (int index = 0; index < listDkLesson.size(); index++) {
                    DkLesson lesson = listDkLesson.get(index);
                    if (lesson.getTeacherName() != null) {
                        JSONObject jo = new JSONObject();
                        jo.put("firstBaseId", lesson.getBaseId());
                        jo.put("firstResultId", lesson.getResultId());
                        jo.put("firstLessonDate", lesson.getDayDate());
                        jo.put("teacherId", lesson.getTeacherId());
                        jo.put("teacherName", lesson.getTeacherName());

                        ja.add(jo);
                    }
                }
            } else {//代永久
                JSONObject jo = new JSONObject();
                // The tags hold the resultId from getTeacherClassLessons and the id string
                // returned by the teacher picker.
                jo.put("firstResultId", tvDkLesson.getTag().toString());
                jo.put("teacherId", tvDkTeacher.getTag().toString());
                jo.put("teacherName", tvDkTeacher.getText().toString());

                ja.add(jo);
            }
        } else {//调课
            if (rgTimeType.getCheckedRadioButtonId() == R.id.rb_temporary) {//调临时
                JSONObject jo = new JSONObject();
                // The first id comes from the stored bean and the second from the plain id tag,
                // matching what getTemporaryTkLesson stored.
                jo.put("firstResultId", ((TkLesson) tvTkLesson1.getTag()).getId());
                jo.put("secondResultId", tvTkLesson2.getTag().toString());
                jo.put("firstLessonsDate", tvTkDate1.getText().toString());
                jo.put("secondLessonsDate", tvTkDate2.getText().toString());

                ja.add(jo);
            } else {//调永久
                JSONObject jo = new JSONObject();
                jo.put("firstResultId", ((TkLesson) tvTkLesson1Per.getTag()).getId());
                jo.put("secondResultId", tvTkLesson2Per.getTag().toString());

                ja.add(jo);
            }
        }
        ret.put("exchangeVoList", ja);
        return JSON.toJSONString(ret);
    }

    /**
     * Teacher, and grade when type is 1, are all that the permanent cover lesson lookup needs.
     */
    private CheckResult checkDkLesson() {
        CheckResult result = new CheckResult();
        if (TextUtils.isEmpty(tvTeacher.getText())) {
            result.setOK(false);
            result.setMsg("请先选择需代课老师");
            return result;
        }

        if (type == 1) {
            if (TextUtils.isEmpty(tvGrade.getText())) {
                result.setOK(false);
                result.setMsg("请先选择教师任课年级");
                return result;
            }
        }

        result.setOK(true);
        return result;
    }

    /**
     * Loads the teacher's lessons for permanent cover; the picked lesson's resultId goes into
     * tvDkLesson's tag and later becomes firstResultId.
     */
    private void getTeacherClassLessons() {

        JSONObject jo = new JSONObject();
        jo.put("teacherId", tvTeacher.getTag().toString());
        if (type == 1) {
            jo.put("gradeId", (int) tvGrade.getTag());
        }
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().getTeacherClassLessons(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                List<DkLessonPermanent> list = JSON.parseArray(json, DkLessonPermanent.class);
                if (ValidateUtil.isListValid(list)) {
                    String[] arr = DataHandleUtil.list2StringArray(list);
                    SelectorUtil.showSingleSelector(context, "请选择代课课程", arr, null, -1, true, new OnSelectListener() {
                        @Override
                        public void onSelect(int position, String text) {
                            tvDkLesson.setText(text);
                            tvDkLesson.setTag(list.get(position).getResultId());
                        }
                    });
                } else {
                    UiUtils.showInfo(context, "查无有效课程");
                }
            }
        };
        startRequest(true);
    }

    /**
     * Runs the rules for the visible sub-form in display order and returns the first failure, so
     * the user fixes one field at a time.
     */
    private CheckResult checkSubmit() {
        CheckResult result = new CheckResult();
        // The teacher is checked through its tag, the id that is submitted, rather than through
        // the displayed name.
        if (TextUtils.isEmpty(tvTeacher.getTag().toString())) {
            result.setOK(false);
            result.setMsg("请先选择需代课老师");
            return result;
        }

        if (type == 1) {
            if (TextUtils.isEmpty(tvGrade.getText())) {
                result.setOK(false);
                result.setMsg("请先选择教师任课年级");
                return result;
            }
        }

        if (rgType.getCheckedRadioButtonId() == R.id.rb_dk) {//代课
            if (rgTimeType.getCheckedRadioButtonId() == R.id.rb_temporary) {//代临时
                if (TextUtils.isEmpty(tvDkDate1.getText())) {
                    result.setOK(false);
                    result.setMsg("请先选择代课开始日期");
                    return result;
                }

                if (TextUtils.isEmpty(tvDkDate2.getText())) {
                    result.setOK(false);
                    result.setMsg("请先选择代课结束日期");
                    return result;
                }

                // Dates are compared as the "yyyy-MM-dd" strings written by selectDate; the pair
                // is refused whenever TimeUtil.checkTime returns false.
                if (!TimeUtil.checkTime(tvDkDate1.getText().toString(), tvDkDate2.getText().toString())) {
                    result.setOK(false);
                    result.setMsg("代课开始日期必须小于结束日期");
                    return result;
                }

                // At least one fetched lesson needs a covering teacher: with 3 lessons and none
                // assigned, i reaches 2 and the check fails, while a single assigned lesson breaks
                // out early. An empty list skips the loop, so no lesson search also passes.
                if (ValidateUtil.isListValid(listDkLesson)) {
                    for (int i = 0; i < listDkLesson.size(); i++) {
                        DkLesson lesson = listDkLesson.get(i);
                        if (lesson.getTeacherName() != null) {
                            break;
                        }

                        if (i == listDkLesson.size() - 1) {
                            result.setOK(false);
                            result.setMsg("请先选择代课老师");
                            return result;
                        }
                    }
                }
            } else {//代永久
                if (TextUtils.isEmpty(tvDkLesson.getText())) {
                    result.setOK(false);
                    result.setMsg("请先选择代课课程");
                    return result;
                }

                if (TextUtils.isEmpty(tvDkTeacher.getText())) {
                    result.setOK(false);
                    result.setMsg("请先选择代课老师");
                    return result;
                }
            }
        } else {//调课
            if (rgTimeType.getCheckedRadioButtonId() == R.id.rb_temporary) {//调临时
                if (TextUtils.isEmpty(tvTkDate1.getText())) {
                    result.setOK(false);
                    result.setMsg("请先选择需调课的日期");
                    return result;
                }
                if (TextUtils.isEmpty(tvTkLesson1.getText())) {
                    result.setOK(false);
                    result.setMsg("请先选择需调课的课程课节");
                    return result;
                }

                if (TextUtils.isEmpty(tvTkLesson2.getText())) {
                    result.setOK(false);
                    result.setMsg("请先选择调后日期");
                    return result;
                }

                if (TextUtils.isEmpty(tvTkDate2.getText())) {
                    result.setOK(false);
                    result.setMsg("请先选择调后课程课节");
                    return result;
                }
            } else {//调永久
                if (TextUtils.isEmpty(tvTkLesson1Per.getText())) {
                    result.setOK(false);
                    result.setMsg("请先选择需调课的课程课节");
                    return result;
                }

                if (TextUtils.isEmpty(tvTkLesson2Per.getText())) {
                    result.setOK(false);
                    result.setMsg("请先选择调后课程课节");
                    return result;
                }
            }
        }

        result.setOK(true);
        return result;
    }

    /**
     * Guards the date-range lesson search with the same teacher, grade and date rules that
     * checkSubmit applies to temporary cover.
     */
    private CheckResult checkDk() {
        CheckResult result = new CheckResult();
        if (TextUtils.isEmpty(tvTeacher.getTag().toString())) {
            result.setOK(false);
            result.setMsg("请先选择需代课老师");
            return result;
        }

        if (type == 1) {
            if (TextUtils.isEmpty(tvGrade.getText())) {
                result.setOK(false);
                result.setMsg("请先选择教师任课年级");
                return result;
            }
        }

        if (TextUtils.isEmpty(tvDkDate1.getText())) {
            result.setOK(false);
            result.setMsg("请先选择代课开始日期");
            return result;
        }

        if (TextUtils.isEmpty(tvDkDate2.getText())) {
            result.setOK(false);
            result.setMsg("请先选择代课结束日期");
            return result;
        }

        if (!TimeUtil.checkTime(tvDkDate1.getText().toString(), tvDkDate2.getText().toString())) {
            result.setOK(false);
            result.setMsg("代课开始日期必须小于结束日期");
            return result;
        }

        result.setOK(true);
        return result;
    }

    /**
     * A new search replaces listDkLesson completely, so teachers assigned to earlier results are
     * dropped and the table is rebuilt.
     */
    private void getDkLesson() {
        JSONObject jo = new JSONObject();
        jo.put("teacherId", tvTeacher.getTag().toString());
        if (type == 1) {
            jo.put("gradeId", (int) tvGrade.getTag());
        }
        jo.put("beginDate", tvDkDate1.getText().toString());
        jo.put("endDate", tvDkDate2.getText().toString());

        Req.setData(jo);
        observable = RetrofitManager.builder().getService().findTeacherLessonsByDateRange(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                listDkLesson = JSON.parseArray(json, DkLesson.class);
                if (ValidateUtil.isListValid(listDkLesson)) {
                    setDkLesson();
                } else {
                    UiUtils.showInfo(context, "查无有效的课程课节");
                }
            }
        };
        startRequest(true);
    }

    /**
     * A new LockTableView is built into llDkLesson each time; this runs after a search and again
     * after every teacher assignment so the table shows the assigned names.
     */
    private void setDkLesson() {
        ArrayList<ArrayList<String>> list = DataHandleUtil.generateDkLessonTableData(listDkLesson).getList();
        LockTableView mLockTableView = new LockTableView(context, llDkLesson, list);

        mLockTableView.setLockFristRow(true)//锁定第一行
                .setLockFristColumn(true) //锁定第一列
                .setMaxColumnWidth(100) //列最大宽度
                .setMaxRowHeight(100)//行最大高度
                .setMinColumnWidth(30)//列最小宽度
                .setTextViewSize(14) //单元格字体大小
                .setMinRowHeight(20)//列最小高度
                .setCellPadding(7)//设置单元格内边距
                .setOnItemSeletor(R.color.colorPrimaryLight)//点击行的颜色
                .setNullableString(" - ")//空值替换值
                .setOnItemClickListenter(new LockTableView.OnItemClickListenter() {
                    @Override
                    public void onItemClick(View view, int position) {
                        //第一行为表头，数据下标需减一
                        getDkTeacher(listDkLesson.get(position - 1));
                    }
                }).show();//数据显示
        // The table only shows data, so pull-to-refresh and load-more are turned off.
        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);
        mLockTableView.getTableScrollView().setLoadingMoreEnabled(false);
    }

    /**
     * Asks which teachers can cover this lesson, by week and arrangeRestId. The reply is an object
     * whose keys are group labels and whose values are arrays of teachers with "id" and "name",
     * which the popup shows.
     */
    private void getDkTeacher(DkLesson lesson) {
        JSONObject jo = new JSONObject();
        jo.put("week", lesson.getWeek());
        jo.put("arrangeRestId", lesson.getArrangeRestId());

        Req.setData(jo);
        observable = RetrofitManager.builder().getService().selExchangeTeacher(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                JSONObject jo = JSON.parseObject(json);
                if (jo != null) {
                    new XPopup.Builder(context)
                            .asCustom(new DkTeacherSelectorPopup(context, jo, lesson))
                            .show();
                } else {
                    UiUtils.showInfo(context, "查无教师");
                }
            }
        };
        startRequest(true);
    }

    /**
     * Bottom sheet that lists the candidate teachers under their group labels, filters them by
     * name and writes the chosen teacher into the lesson list of the enclosing activity.
     */
    public class DkTeacherSelectorPopup extends BottomPopupView {
        JSONObject joTeachers;

        DkLesson lesson;

        public DkTeacherSelectorPopup(Context context, JSONObject joTeachers, DkLesson lesson) {
            super(context);
            this.context = context;
            this.joTeachers = joTeachers;
            this.lesson = lesson;
        }

        /**
         * Set in the constructor; the RadioButtons built in onCreate use it.
         */
        private Context context;

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_dk_teacher_selector;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // Group headers and teachers all go into this one RadioGroup, so at most one row is
            // checked at a time.
            final RadioGroup rg = (RadioGroup) findViewById(R.id.rg);

            lesson.getTeacherId();

            // Each key adds a styled header row with no tags, followed by its teachers; only
            // teacher rows carry the lesson tag, which is how search and submit tell them apart.
            Set<String> keySet = joTeachers.keySet();
            for (String key : keySet) {
                RadioButton rbCourse = new RadioButton(context);
                rbCourse.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
                rbCourse.setTextSize(22);
                rbCourse.setBackgroundColor(Color.parseColor("#EBF5FF"));
                rbCourse.setTextColor(Color.parseColor("#4DA8FF"));
                rbCourse.setText(key);
                rbCourse.setPadding(20, 0, 0, 0);
                UiUtils.setWidthAndHeight(rbCourse, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50));
                rg.addView(rbCourse);

                JSONArray ja = joTeachers.getJSONArray(key);
                if (ValidateUtil.isJaValid(ja)) {
                    for (int i = 0; i < ja.size(); i++) {
                        JSONObject teacher = (JSONObject) ja.get(i);
                        final RadioButton rbTeacher = new RadioButton(context);
                        rbTeacher.setText(teacher.getString("name"));
                        // The teacher id is stored as an int and read back with an int cast on
                        // submit; every teacher row of one popup carries the same lesson.
                        rbTeacher.setTag(R.id.tag_teacher_id, teacher.getInteger("id").intValue());
                        rbTeacher.setTag(R.id.tag_lesson_bean, lesson);
                        rbTeacher.setPadding(20, 0, 0, 0);
                        UiUtils.setWidthAndHeight(rbTeacher, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 40));
                        rg.addView(rbTeacher);
                    }
                }
            }

            final EditText etSearch = (EditText) findViewById(R.id.et_search);
            etSearch.setHint("按代课老师姓名搜索");
            findViewById(R.id.iv_clear).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    etSearch.setText("");
                }
            });

            findViewById(R.id.tv_search).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String searchText = etSearch.getText().toString();
                    // A non-empty search hides every header and shows only teachers whose name
                    // contains the text; an empty search shows every row again, headers included.
                    if (ValidateUtil.isStringValid(searchText)) {
                        for (int i = 0; i < rg.getChildCount(); i++) {
                            RadioButton rb = (RadioButton) rg.getChildAt(i);
                            if (rb.getTag(R.id.tag_lesson_bean) == null) {
                                rb.setVisibility(GONE);
                            } else {
                                if (rb.getText().toString().contains(searchText)) {
                                    rb.setVisibility(VISIBLE);
                                } else {
                                    rb.setVisibility(GONE);
                                }
                            }
                        }
                    } else {
                        for (int i = 0; i < rg.getChildCount(); i++) {
                            RadioButton rb = (RadioButton) rg.getChildAt(i);
                            rb.setVisibility(VISIBLE);
                        }
                    }
                }
            });

            findViewById(R.id.btn_submit).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first checked row is taken, its teacher is applied, the table is redrawn
                    // and the popup closes; with nothing checked the click does nothing.
                    for (int i = 0; i < rg.getChildCount(); i++) {
                        RadioButton rb = (RadioButton) rg.getChildAt(i);
                        if (rb.isChecked()) {
                            int teacherId = (int) rb.getTag(R.id.tag_teacher_id);
                            DkLesson lesson = (DkLesson) rb.getTag(R.id.tag_lesson_bean);
                            String teacherName = rb.getText().toString();


                            // Setting the teacher on the clicked lesson also sets it on all
                            // lessons of the same class. For example, picking a teacher for a
                            // lesson of class 7 fills every listDkLesson row with classId 7, on
                            // any date in the range.
                            lesson.setTeacherId(teacherId);
                            lesson.setTeacherName(teacherName);

                            int classId = lesson.getClassId();
                            for (int j = 0; j < listDkLesson.size(); j++) {
                                DkLesson bean = listDkLesson.get(j);
                                if (bean.getClassId() == classId) {
                                    bean.setTeacherName(teacherName);
                                    bean.setTeacherId(teacherId);
                                }
                            }
                            setDkLesson();

                            DkTeacherSelectorPopup.this.dismiss();
                            return;
                        }
                    }
                }
            });
        }

        @Override
        protected int getMaxHeight() {
            // The sheet is capped at 80% of the window height, so a long teacher list scrolls
            // inside it.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .8f);
        }
    }

    /**
     * Only the date part is picked and written as "yyyy-MM-dd", the format that checkTime and the
     * server requests read back from the view.
     */
    private void selectDate(String title, final TextView tv) {
        TimeUtil.selectDateTime(this, title, false, true, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String text = TimeUtil.getDateTimeText(date, "yyyy-MM-dd");
                tv.setText(text);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both pickers return the chosen id and name in "id" and "name"; the request code decides
        // whether the applicant or the covering teacher is updated, and a cancelled result changes
        // nothing.
        if (resultCode == RESULT_OK) {
            String teacherIds = data.getStringExtra("id");
            String teacherNames = data.getStringExtra("name");
            switch (requestCode) {
                case 111:
                    tvTeacher.setText(teacherNames);
                    tvTeacher.setTag(teacherIds);
                    break;
                case 112:
                    tvDkTeacher.setText(teacherNames);
                    tvDkTeacher.setTag(teacherIds);
                    break;
            }
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Either group changing recomputes the whole visibility from both groups' current
        // selections.
        switch (group.getId()) {
            case R.id.rg_type:
                setLessonViewVisibility();
                break;
            case R.id.rg_time_type:
                setLessonViewVisibility();
                break;
        }
    }

    /**
     * The four sub-forms follow the two groups: cover plus temporary shows the date-range table,
     * cover plus permanent shows the single lesson and teacher, and swap shows the dated or
     * undated lesson pair.
     */
    private void setLessonViewVisibility() {
        if (rgType.getCheckedRadioButtonId() == R.id.rb_dk) {
            llDk.setVisibility(View.VISIBLE);
            llTk.setVisibility(View.GONE);
            if (rgTimeType.getCheckedRadioButtonId() == R.id.rb_temporary) {
                llDkTemporary.setVisibility(View.VISIBLE);
                llDkPermanent.setVisibility(View.GONE);
            } else {
                llDkTemporary.setVisibility(View.GONE);
                llDkPermanent.setVisibility(View.VISIBLE);
            }
        } else {
            llDk.setVisibility(View.GONE);
            llTk.setVisibility(View.VISIBLE);
            if (rgTimeType.getCheckedRadioButtonId() == R.id.rb_temporary) {
                llTkTemporary.setVisibility(View.VISIBLE);
                llTkPermanent.setVisibility(View.GONE);
            } else {
                llTkTemporary.setVisibility(View.GONE);
                llTkPermanent.setVisibility(View.VISIBLE);
            }
        }
    }
}
