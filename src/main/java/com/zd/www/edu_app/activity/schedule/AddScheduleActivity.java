/*
 * Lets the user create a new schedule entry or edit an existing one, depending on whether an "id"
 * extra was passed in. Loading runs as a chain. getParams_2 fetches the schedule group, repeat
 * type and weekday lists, and its callback then starts edit() to load and prefill the saved entry,
 * or add() to load the target (belong) options. Every request assigns the inherited observable and
 * cb fields and then calls startRequest, so each chained request is started from inside the
 * previous callback and replaces those fields. Choices are kept in view tags and in
 * belongType/repeatType, and check() and submit() read them back to build the save or update
 * request.
 */
package com.zd.www.edu_app.activity.schedule;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.SelectColorAdapter;
import com.zd.www.edu_app.bean.AddScheduleParams;
import com.zd.www.edu_app.bean.AddScheduleResult;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.EditScheduleResult;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.TextValue1;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.RichTextUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.MultiGroupSelectPopup;

import java.util.List;

public class AddScheduleActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Non-empty means edit mode: it picks the title, the confirm text, the load path (edit vs add)
     * and the submit endpoint, and it is sent as "id" when saving.
     */
    private String id;
    private EditText etTitle, etContent;
    private TextView tvFile, tvStartTime, tvEndTime, tvScheduleTypeColor, tvScheduleType, tvBelongType, tvBelongRange,
            tvRepeatType, tvRepeatDay, tvRepeatStart, tvRepeatEnd;
    private LinearLayout llBelongRange, llRepeatDay, llRepeatStart, llRepeatEnd;
    private Switch swPublic;

    /**
     * Filled only by the load responses; they stay null until then, and the selectors show a "no
     * data" notice while they are null or empty.
     */
    private List<TextValue1> listScheduleType, listBelong, listRepeatType;
    private List<IdNameBean> listWeekDay;
    /**
     * Boxed so null can mean "not chosen yet", which check() rejects before submit() unboxes them
     * in comparisons such as belongType == 0.
     */
    private Integer belongType, repeatType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_add_schedule);
        // Views must be bound before initData, because the load callbacks write straight into
        // them.
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        // The title is chosen from the id alone: a non-empty id gives the edit title, anything
        // else gives the add title.
        setTitle(ValidateUtil.isStringValid(id) ? "修改日程" : "新增日程");

        getParams_2();
    }

    private void getParams_2() {
        observable = RetrofitManager.builder().getService().getAttr(Req);
        cb = rsp -> {
            // Serialising the generic response data and parsing it again converts it into the
            // typed bean; the same round trip is used for every response here.
            AddScheduleParams addScheduleParams = JSON.parseObject(JSON.toJSONString(rsp.getData()), AddScheduleParams.class);
            listScheduleType = addScheduleParams.getGroupEnum();
            listRepeatType = addScheduleParams.getTypeEnum();
            listWeekDay = addScheduleParams.getWeekDayEnum();
            // The second request depends on the mode, so it is started only after the enum lists
            // have arrived. That lets edit() resolve names against them.
            if (ValidateUtil.isStringValid(id)) {
                edit();
            } else {
                // For a new entry the first repeat type is preselected, so repeatType is non-null
                // unless the list comes back empty.
                if (ValidateUtil.isListValid(listRepeatType)) {
                    TextValue1 textValue1 = listRepeatType.get(0);
                    repeatType = textValue1.getValue();
                    tvRepeatType.setText(textValue1.getText());
                }
                add();
            }
        };
        startRequest(true);
    }

    private void add() {
        // The callback reads only the belong options from this response, which fill the target
        // selector.
        observable = RetrofitManager.builder().getService().addSchedule(Req);
        cb = rsp -> {
            AddScheduleResult addScheduleResult = JSON.parseObject(JSON.toJSONString(rsp.getData()), AddScheduleResult.class);
            listBelong = addScheduleResult.getBelongEnum();
            // The first target option becomes the default, so check() passes the target test
            // without user input when the list is non-empty.
            if (ValidateUtil.isListValid(listBelong)) {
                TextValue1 textValue1 = listBelong.get(0);
                tvBelongType.setText(textValue1.getText());
                belongType = textValue1.getValue();
            }
        };

        startRequest(true);
    }

    private void edit() {
        // Req is shared with every other request, so its data is replaced with just the id before
        // this call.
        JSONObject jo = new JSONObject();
        jo.put("id", id);
        Req.setData(jo);

        observable = RetrofitManager.builder().getService().editSchedule(Req);
        cb = rsp -> {
            EditScheduleResult editScheduleResult = JSON.parseObject(JSON.toJSONString(rsp.getData()), EditScheduleResult.class);
            listBelong = editScheduleResult.getBelongEnum();
            EditScheduleResult.ValueBean value = editScheduleResult.getValue();
            if (value != null) {
                etTitle.setText(value.getTitle());
                RichTextUtil.loadRichText(context, value.getRemark(), etContent);
                swPublic.setChecked(value.isPublicX());
                tvStartTime.setText(value.getStart());
                tvEndTime.setText(value.getEnd());

                String fileName = value.getFile_name();
                String filePath = value.getFile_path();
                // The file fields are filled only when a path exists. submit() sends file_name and
                // file_path only when tvFile has a tag.
                if (ValidateUtil.isStringValid(filePath)) {
                    tvFile.setText(fileName);
                    tvFile.setTag(filePath);
                }

                // The colour string is kept as the tag because submit() sends it as "color".
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
                if (ValidateUtil.isStringValid(value.getColor())) {
                    tvScheduleTypeColor.setBackgroundColor(Color.parseColor(value.getColor()));
                    tvScheduleTypeColor.setTag(value.getColor());
                }

                tvScheduleType.setText(getName(value.getGroup(), listScheduleType));
                // Stored as a string, for example group 3 becomes "3". SelectScheduleTypePopup
                // compares values as strings to mark the current item.
                tvScheduleType.setTag(value.getGroup() + "");

                belongType = value.getBelong_type();
                tvBelongType.setText(getName(belongType, listBelong));

                repeatType = value.getType();
                tvRepeatType.setText(getName(repeatType, listRepeatType));
                // Type 0 hides all three repeat rows, type 1 shows only start and end, and type 2
                // also shows the weekday row. selectRepeatType applies the same rules.
                llRepeatDay.setVisibility(repeatType == 2 ? View.VISIBLE : View.GONE);
                llRepeatStart.setVisibility(repeatType != 0 ? View.VISIBLE : View.GONE);
                llRepeatEnd.setVisibility(repeatType != 0 ? View.VISIBLE : View.GONE);
                if (ValidateUtil.isStringValid(value.getRange_start())) {
                    tvRepeatStart.setText(value.getRange_start());
                }
                if (ValidateUtil.isStringValid(value.getRange_end())) {
                    tvRepeatEnd.setText(value.getRange_end());
                }
                if (ValidateUtil.isStringValid(value.getRange_name())) {
                    tvRepeatDay.setText(value.getRange_name());
                    // Only the weekday names are returned, so the ids that submit() sends are
                    // taken from the weekday list by name, as the weekday popup matches them.
                    StringBuilder sbDay = new StringBuilder();
                    if (ValidateUtil.isListValid(listWeekDay)) {
                        for (IdNameBean day : listWeekDay) {
                            // This is a substring match on the stored name. With range_name "A,C"
                            // and a list A(1), B(2), C(3), the tag becomes "1,3".
                            if (value.getRange_name().contains(day.getName())) {
                                // The comma goes only between ids, so there is no leading or
                                // trailing separator.
                                sbDay.append(sbDay.length() == 0 ? "" : ",").append(day.getId());
                            }
                        }
                    }
                    tvRepeatDay.setTag(sbDay.toString());
                }
            }
        };
        startRequest(true);
    }

    /**
     * Scans the list in order and returns the text of the first entry whose value equals the given
     * number. It returns "" for a null or empty list or when nothing matches. The null check stops
     * an entry with no value from being unboxed.
     */
    private String getName(int value, List<TextValue1> list) {
        if (ValidateUtil.isListValid(list)) {
            for (TextValue1 textValue1 : list) {
                if (textValue1.getValue() != null && textValue1.getValue() == value) {
                    return textValue1.getText();
                }
            }
        }
        return "";
    }

    /**
     * Binds the form views and routes every clickable field through this activity's onClick.
     */
    private void initView() {
        findViewById(R.id.btn_submit).setOnClickListener(this);

        etTitle = findViewById(R.id.et_title);
        etContent = findViewById(R.id.et_content);
        findViewById(R.id.btn_select_file).setOnClickListener(this);
        tvFile = findViewById(R.id.tv_file);

        swPublic = findViewById(R.id.sw_public);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvStartTime.setOnClickListener(this);
        tvEndTime = findViewById(R.id.tv_end_time);
        tvEndTime.setOnClickListener(this);

        tvScheduleTypeColor = findViewById(R.id.tv_type_color);
        tvScheduleType = findViewById(R.id.tv_type);
        tvScheduleType.setOnClickListener(this);

        tvBelongType = findViewById(R.id.tv_belong_type);
        tvBelongType.setOnClickListener(this);
        tvBelongRange = findViewById(R.id.tv_belong_range);
        tvBelongRange.setOnClickListener(this);
        llBelongRange = findViewById(R.id.ll_belong_range);

        tvRepeatType = findViewById(R.id.tv_repeat_type);
        tvRepeatType.setOnClickListener(this);
        tvRepeatDay = findViewById(R.id.tv_repeat_day);
        tvRepeatDay.setOnClickListener(this);
        llRepeatDay = findViewById(R.id.ll_repeat_day);
        tvRepeatStart = findViewById(R.id.tv_repeat_start);
        tvRepeatStart.setOnClickListener(this);
        llRepeatStart = findViewById(R.id.ll_repeat_start);
        tvRepeatEnd = findViewById(R.id.tv_repeat_end);
        tvRepeatEnd.setOnClickListener(this);
        llRepeatEnd = findViewById(R.id.ll_repeat_end);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_select_file:
                // The chosen path comes back through onActivityResult, which handles only request
                // code 666 with RESULT_OK.
                FileUtils.selectFile(context, "fileExplorer");
                break;
            case R.id.btn_submit:
                CheckResult checkResult = check();
                if (checkResult.isOK()) {
                    // The form is saved only after the user confirms in the popup. A failed check
                    // shows the first rule that was broken instead.
                    UiUtils.showConfirmPopup(context, "确定" + (id == null ? "新增日程" : "修改日程"), () -> {
                        submit();
                    });
                } else {
                    UiUtils.showKnowPopup(context, checkResult.getMsg());
                }
                break;
            case R.id.tv_start_time:
                // Start and end take a full date and time, while the repeat start and end below
                // take a time of day only.
                selectDateTime(tvStartTime);
                break;
            case R.id.tv_end_time:
                selectDateTime(tvEndTime);
                break;
            case R.id.tv_type:
                selectScheduleType();
                break;
            case R.id.tv_belong_type:
                selectBelong();
                break;
            case R.id.tv_belong_range:
                selectBelongRange();
                break;
            case R.id.tv_repeat_type:
                selectRepeatType();
                break;
            case R.id.tv_repeat_day:
                selectRepeatDay();
                break;
            case R.id.tv_repeat_start:
                selectTime(tvRepeatStart);
                break;
            case R.id.tv_repeat_end:
                selectTime(tvRepeatEnd);
                break;
        }
    }

    /**
     * Rules are tested in order and the first one that fails sets the message. A target range is
     * required unless belongType is 0, 1 or 99. A repeat start is required for types 1 and 2, and
     * a weekday choice for type 2. End time and repeat end are not checked.
     */
    private CheckResult check() {
        CheckResult checkResult = new CheckResult();
        if (TextUtils.isEmpty(etTitle.getText())) {
            checkResult.setMsg("请先填写标题");
            checkResult.setOK(false);
        } else if (TextUtils.isEmpty(tvStartTime.getText())) {
            checkResult.setMsg("请先选择开始时间");
            checkResult.setOK(false);
        } else if (tvScheduleType.getTag() == null) {
            checkResult.setMsg("请先选择日程类型");
            checkResult.setOK(false);
        } else if (belongType == null) {
            checkResult.setMsg("请先选择日程对象");
            checkResult.setOK(false);
        } else if (belongType != 0 && belongType != 1 && belongType != 99 && TextUtils.isEmpty(tvBelongRange.getText())) {
            checkResult.setMsg("请先选择对象范围");
            checkResult.setOK(false);
        } else if (repeatType == null) {
            checkResult.setMsg("请先选择重复类型");
            checkResult.setOK(false);
        } else if ((repeatType == 1 || repeatType == 2) && TextUtils.isEmpty(tvRepeatStart.getText())) {
            checkResult.setMsg("请选择重复开始时间");
            checkResult.setOK(false);
        } else if (repeatType == 2 && TextUtils.isEmpty(tvRepeatDay.getText())) {
            checkResult.setMsg("请先选择重复日");
            checkResult.setOK(false);
        } else {
            checkResult.setOK(true);
        }
        return checkResult;
    }

    /**
     * Builds the request body from the field texts and from the tags the selectors set, then posts
     * it to update or save depending on id.
     */
    private void submit() {
        JSONObject jo = new JSONObject();
        if (ValidateUtil.isStringValid(id)) {
            jo.put("id", id);
        }
        jo.put("title", etTitle.getText().toString());
        jo.put("remark", etContent.getText().toString());
        jo.put("start", tvStartTime.getText().toString());
        jo.put("end", tvEndTime.getText().toString());
        jo.put("public", swPublic.isChecked());
        // The colour comes from the tag set by the type popup or by the edit prefill.
        jo.put("color", tvScheduleTypeColor.getTag().toString());
        jo.put("group", tvScheduleType.getTag().toString());

        if (tvFile.getTag() != null) {
            jo.put("file_name", tvFile.getText().toString());
            jo.put("file_path", tvFile.getTag().toString());
        }

        jo.put("belong_type", belongType);
        // Targets 0, 1 and 99 send a null belong_id. Any other target sends the ids stored in the
        // range tag by selectBelongRange, for example belongType 2 sends that tag.
        jo.put("belong_id", belongType == 0 || belongType == 1 || belongType == 99 ? null : tvBelongRange.getTag().toString());

        jo.put("type", repeatType);
        // Weekday ids are sent only for type 2. Repeat start and end are sent for every type, as
        // empty strings when hidden and unset.
        if (repeatType == 2) {
            jo.put("range", tvRepeatDay.getTag().toString());
        }
        jo.put("range_start", tvRepeatStart.getText().toString());
        jo.put("range_end", tvRepeatEnd.getText().toString());

        Req.setData(jo);

        if (ValidateUtil.isStringValid(id)) {
            observable = RetrofitManager.builder().getService().updateSchedule(Req);
        } else {
            observable = RetrofitManager.builder().getService().saveSchedule(Req);
        }
        // RESULT_OK is set before finishing, so the screen that opened this one can tell that a
        // save went through.
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            setResult(RESULT_OK);
            finish();
        };

        startRequest(true);
    }

    private void selectBelong() {
        if (ValidateUtil.isListValid(listBelong)) {
            String[] items = DataHandleUtil.list2StringArray(listBelong);
            // The current label is matched against the items so the selector opens with it
            // checked.
            int checkedPosition = SelectorUtil.getCheckedPosition(tvBelongType.getText().toString(), items);
            SelectorUtil.showSingleSelector(context, "请选择日程对象", items, null, checkedPosition,
                    true, (position, content) -> {
                        tvBelongType.setText(content);
                        belongType = listBelong.get(position).getValue();
                        // The range text is cleared because range options depend on the target
                        // type. Its row is shown only for targets other than 0, 1 and 99, matching
                        // check().
                        tvBelongRange.setText("");
                        llBelongRange.setVisibility(belongType != 0 && belongType != 1 && belongType != 99 ? View.VISIBLE : View.GONE);
                    });
        } else {
            UiUtils.showInfo(context, "查无数据");
        }
    }

    /**
     * Range options are fetched again on every tap because they depend on the current belongType.
     * Req's data is replaced with that type first.
     */
    private void selectBelongRange() {
        JSONObject jo = new JSONObject();
        jo.put("belong_type", belongType);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().getScopeSelect(Req);
        cb = rsp -> {
            JSONObject data = JSON.parseObject(JSON.toJSONString(rsp.getData()));
            JSONObject values = data.getJSONObject("values");
            if (ValidateUtil.isJoValid(values)) {
                // The popup gets the current names and the comma-joined ids in the tag so it can
                // preselect them. Its callback stores names in the text and ids in the tag, and
                // submit sends the ids as belong_id.
                UiUtils.showCustomPopup(context, new MultiGroupSelectPopup(context, values,
                        tvBelongRange.getText().toString(), tvBelongRange.getTag() == null ? "" : tvBelongRange.getTag().toString(),
                        (value, name) -> {
                            tvBelongRange.setText(name);
                            tvBelongRange.setTag(value);
                        }));
            } else {
                UiUtils.showInfo(context, "暂无数据");
            }
        };
        startRequest(true);
    }

    private void selectRepeatDay() {
        if (ValidateUtil.isListValid(listWeekDay)) {
            // The current text is passed so chosen days stay checked. The callback stores display
            // names in the text and ids in the tag, and the tag is sent as "range".
            SelectorUtil.showMultiSelector(context, "请选择重复日", listWeekDay,
                    tvRepeatDay.getText().toString(), (value, name) -> {
                        tvRepeatDay.setText(name);
                        tvRepeatDay.setTag(value);
                    });
        } else {
            UiUtils.showInfo(context, "查无数据");
        }
    }

    private void selectScheduleType() {
        if (ValidateUtil.isListValid(listScheduleType)) {
            // The popup is an inner class, so it reads listScheduleType and writes the activity's
            // type and colour views directly.
            UiUtils.showCustomPopup(context, new SelectScheduleTypePopup());
        } else {
            UiUtils.showInfo(context, "查无数据");
        }
    }

    private void selectRepeatType() {
        if (ValidateUtil.isListValid(listRepeatType)) {
            String[] items = DataHandleUtil.list2StringArray(listRepeatType);
            int checkedPosition = SelectorUtil.getCheckedPosition(tvRepeatType.getText().toString(), items);
            SelectorUtil.showSingleSelector(context, "请选择重复类型", items, null, checkedPosition,
                    true, (position, content) -> {
                        tvRepeatType.setText(content);
                        repeatType = listRepeatType.get(position).getValue();
                        // Both text and tag are reset because weekday choices apply only to type 2
                        // and must not carry over to another type.
                        tvRepeatDay.setText("");
                        tvRepeatDay.setTag("");
                        llRepeatDay.setVisibility(repeatType == 2 ? View.VISIBLE : View.GONE);
                        llRepeatStart.setVisibility(repeatType != 0 ? View.VISIBLE : View.GONE);
                        llRepeatEnd.setVisibility(repeatType != 0 ? View.VISIBLE : View.GONE);
                    });
        } else {
            UiUtils.showInfo(context, "查无数据");
        }
    }

    private void selectDateTime(TextView tv) {
        TimeUtil.selectDateTime(this, "请选择", false, true,
                true, (date, v) -> tv.setText(TimeUtil.getDateTimeText(date, "yyyy-MM-dd HH:mm:ss")));
    }

    private void selectTime(TextView tv) {
        TimeUtil.selectDateTime(this, "请选择", false, false,
                true, (date, v) -> tv.setText(TimeUtil.getDateTimeText(date, "HH:mm")));
    }

    /**
     * A bottom sheet listing the schedule types with their colours. Selection flags are set from
     * the type tag, and tapping an item copies its text, value and colour into the form and closes
     * the sheet.
     */
    @SuppressLint("ViewConstructor")
    public class SelectScheduleTypePopup extends BottomPopupView {

        public SelectScheduleTypePopup() {
            super(AddScheduleActivity.this.context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            // The flags are written onto the shared list entries, so they persist between
            // openings. When no type has been chosen yet, the flags are left as they were.
            if (tvScheduleType.getTag() != null) {
                String id = tvScheduleType.getTag().toString();
                for (TextValue1 textValue1 : listScheduleType) {
                    // The value is turned into a string to match the string tag, so 3 matches "3".
                    if (textValue1.getValue() != null && (textValue1.getValue() + "").equals(id)) {
                        textValue1.setSelected(true);
                    } else {
                        textValue1.setSelected(false);
                    }
                }
            }

            findViewById(R.id.iv_close).setOnClickListener(v -> SelectScheduleTypePopup.this.dismiss());
            RecyclerView recyclerView = findViewById(R.id.recyclerView);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(AddScheduleActivity.this.context));
            SelectColorAdapter adapterClass = new SelectColorAdapter(AddScheduleActivity.this.context, R.layout.item_schedule_type, listScheduleType);
            adapterClass.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
            // The alpha fade-in runs only the first time each row is shown.
            adapterClass.isFirstOnly(true);
            adapterClass.setOnItemClickListener((adapter, view, position) -> {
                TextValue1 item = listScheduleType.get(position);
                tvScheduleType.setText(item.getText());
                tvScheduleType.setTag(item.getValue() + "");
                // The colour tag written here is the one submit() reads, so choosing a type also
                // sets the entry's colour.
                tvScheduleTypeColor.setBackgroundColor(Color.parseColor(item.getColor()));
                tvScheduleTypeColor.setTag(item.getColor());

                SelectScheduleTypePopup.this.dismiss();
            });
            recyclerView.setAdapter(adapterClass);
        }

        @Override
        protected int getMaxHeight() {
            // Caps the sheet at 85% of the window height, for example 1700 px on a 2000 px window.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_select_schedule_type;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker may return no Intent, so this returns early before any extras are
        // read.
        if (data == null) return;
        if (resultCode == RESULT_OK && requestCode == 666) {
            String filePath = data.getStringExtra("result_file_path");
            // The label comes from the local path, while the tag will later hold the path returned
            // by the upload.
            String fileName = FileUtils.getFileNameByFilePath(filePath);
            if (ValidateUtil.isStringValid(filePath)) {
                // The label and tag are set only in the upload callback, so a failed upload leaves
                // the previous file in place. The tag keeps the uploaded server path that submit()
                // sends as file_path.
                UploadUtils.uploadSingleFile(context, filePath, result -> {
                    tvFile.setText(fileName);
                    tvFile.setTag(result);
                });
            }
        }
    }
}
