/*
 * Shows one quality-evaluation form for a project and posts the filled values back to the server.
 * The form has a row per project attribute, then a self-evaluation row and, when present, an audit
 * row. onCreate reads the mode and the JSON-encoded project and record from the intent. initData
 * builds listContent with one entry per attribute, and addViews puts the matching rows into
 * llContainer in the same order. On submit, handleContent reads each row back into listContent by
 * position, and save or batchSave sends it together with the self-evaluation text. File and image
 * rows upload each picked file at once and keep comma-joined names and server paths in view tags,
 * which handleContent later copies into listContent.
 */
package com.zd.www.edu_app.activity.quality;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.nbsp.materialfilepicker.MaterialFilePicker;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.CommonResponseData;
import com.zd.www.edu_app.bean.QualityProject;
import com.zd.www.edu_app.bean.QualityRecord;
import com.zd.www.edu_app.bean.QualityRecord4Query;
import com.zd.www.edu_app.callback.SimpleCallback;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.PermissionUtil;
import com.zd.www.edu_app.utils.SavedUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.Dialog_SelectTeacherByCourse_Multi;
import com.zd.www.edu_app.view.custom_popup.SelectIconRankPopup;
import com.zd.www.edu_app.view.custom_popup.TimeRangePopup;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressLint("InflateParams")
public class QualityContentActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate {
    /**
     * Mode string from the intent, compared against "add", "update" and "view" throughout. It
     * decides which record extras are parsed, whether rows are editable and whether saved values
     * are prefilled.
     */
    private String operation;
    private QualityProject projectBean;
    /**
     * Saved record for "update" and for a non-query "view"; its getId is sent back when updating.
     */
    private QualityRecord recordBean;
    /**
     * Saved per-attribute values of recordBean, looked up by attribute id in getItemName and
     * getItemHiddenValue.
     */
    private List<QualityRecord.ContentMapBean> contentMap;
    /**
     * Values sent as "content": one entry per attribute, in the same order as listAttributes.
     * handleContent fills it just before sending.
     */
    private List<QualityRecord.ContentMapBean> listContent = new ArrayList<>();
    private List<QualityProject.QualityAttributesBean> listAttributes;
    private String judgeValue;         //最高限制值/选项
    /**
     * Holds the attribute rows first, in attribute order, then the self-evaluation row and the
     * optional audit row. handleContent and onActivityResult find attribute rows by child index.
     */
    private LinearLayout llContainer;
    /**
     * Set in uploadImages and decreased by each successful image upload reply.
     */
    private int uploadCountdown = 0;   //待上传数量
    /**
     * Most recently shown loading popup. startLoading replaces it and stopLoading dismisses only
     * this one.
     */
    private BasePopupView loading;
    /**
     * Sent as student_id; read from the intent only for "update" and "add".
     */
    private String studentId;
    /**
     * True when a "view" record came in the query shape. In that case recordBean4Query and
     * contentMap4Query are used instead of recordBean and contentMap.
     */
    private boolean isQuery;
    private QualityRecord4Query recordBean4Query;
    /**
     * Query-shape values: a JSON object keyed by attribute id whose entries carry "nameValue" and
     * "hiddenValue".
     */
    private JSONObject contentMap4Query;
    /**
     * Sent as quality_publish_id; 0 when the intent has no "publish_id".
     */
    private int publishId;
    /**
     * Only read in add mode; when true, submit goes to recordBatchSave instead of recordSave.
     */
    private boolean isBatch;
    /**
     * Self-evaluation row kept by addViews so getSelfJudgeName can read it without knowing its
     * child index.
     */
    private View selfJudgeView;

    /**
     * Parses the intent before any view is built, because initData and the row builders read
     * projectBean, the record beans and the mode. The "operation" extra is required, since
     * switching on a null string throws. Each branch expects its named JSON extras to be present.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_quality_content);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        setTitle(title);

        publishId = intent.getIntExtra("publish_id",0);
        operation = intent.getStringExtra("operation");
        String projectBeanStr = getIntent().getStringExtra("project_bean");
        projectBean = JSON.parseObject(projectBeanStr, QualityProject.class);
        switch (operation) {
            case "update":
                studentId = intent.getStringExtra("student_id");
                String recordBeanStr = getIntent().getStringExtra("record_bean");
                recordBean = JSON.parseObject(recordBeanStr, QualityRecord.class);
                contentMap = recordBean.getContentMap();
                break;
            case "view":
                // Query records arrive as a different class whose content map is a JSON object
                // instead of a list.
                isQuery = intent.getBooleanExtra("is_query",false);
                if(isQuery){
                    String recordBeanStr2 = getIntent().getStringExtra("record_bean");
                    recordBean4Query = JSON.parseObject(recordBeanStr2, QualityRecord4Query.class);
                    contentMap4Query = recordBean4Query.getContentMap();
                }else {
                    String recordBeanStr2 = getIntent().getStringExtra("record_bean");
                    recordBean = JSON.parseObject(recordBeanStr2, QualityRecord.class);
                    contentMap = recordBean.getContentMap();
                }
                break;
            case "add":
                // Batch mode and the student id are only read when adding.
                isBatch = intent.getBooleanExtra("is_batch",false);
                studentId = intent.getStringExtra("student_id");
                break;
            default:
                break;
        }

        // initView must run first so that llContainer and the status layout exist before initData
        // adds rows.
        initView();
        initData();
    }

    /**
     * Hides submit in view mode and routes its clicks to onClick. The loading layout shown here
     * stays until addViews finishes.
     */
    private void initView() {
        Button btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
        btnSubmit.setVisibility(operation.equals("view")?View.GONE:View.VISIBLE);

        llContainer = findViewById(R.id.ll_container);
        initStatusLayout(llContainer);
        statusLayoutManager.showLoadingLayout();
    }

    /**
     * Builds listContent before any row exists, so selectTeacher can later find entries through
     * getItemData. Carrying the saved hidden value matters because some handleContent branches
     * write no hidden value, or write one only when a tag is set; those branches still send the
     * stored value.
     */
    private void initData() {
        listAttributes = projectBean.getQualityAttributes();
        if (ValidateUtil.isListValid(listAttributes)) {
            for (int i = 0; i < listAttributes.size(); i++) {
                QualityRecord.ContentMapBean contentBean = new QualityRecord.ContentMapBean();
                // One entry per attribute, in attribute order, keyed by the attribute id as a
                // string and carrying any saved hidden value. Positions here must match the views
                // added in addViews.
                contentBean.setId("" + listAttributes.get(i).getId());
                contentBean.setName("");
                String savedHiddenValue = getItemHiddenValue(listAttributes.get(i).getId());
                contentBean.setHiddenValue(savedHiddenValue != null ? savedHiddenValue : "");
                listContent.add(contentBean);
            }
        }
        addViews();
    }

    /**
     * Types 1, 2 and 8 become text inputs, 3, 4, 5 and 10 become tap-to-pick rows, 6 an attachment
     * list and 7 an image grid. Any other non-null type adds a blank placeholder View. Each
     * attribute with a non-null type therefore adds exactly one child, which keeps the child index
     * equal to the attribute index.
     */
    private void addViews() {
        if (ValidateUtil.isListValid(listAttributes)) {
            for (int i = 0; i < listAttributes.size(); i++) {
                QualityProject.QualityAttributesBean itemBean = listAttributes.get(i);
                Integer type = itemBean.getType();
                if (type != null) {
                    View view = new View(context);
                    switch (type) {
                        case 1: {    //正整数
                            view = makeInputView(itemBean, false);
                            break;
                        }
                        case 2: {   //金额
                            view = makeInputView(itemBean, false);
                            break;
                        }
                        case 3: {  //日期
                            view = makeClickView(itemBean, 3);
                            break;
                        }
                        case 4: {  //下拉框数据源
                            view = makeClickView(itemBean, 4);
                            break;
                        }
                        case 5: {   //教职工来源显示
                            view = makeClickView(itemBean, 5);
                            break;
                        }
                        case 6: {  //上传单个文件
                            view = makeAttachmentView(itemBean);
                            break;
                        }
                        case 7: {  //上传多张图片
                            view = makeImageView(i, itemBean);
                            break;
                        }
                        case 8: {   //输入框多行
                            view = makeInputView(itemBean, true);
                            break;
                        }
                        case 10: {  //时间范围
                            view = makeClickView(itemBean, 10);
                            break;
                        }
                    }
                    // Also added for unmatched types, where it is the blank placeholder.
                    llContainer.addView(view);
                }
            }
        }
        //自评
        selfJudgeView = getSelfJudgeView();
        // The self-evaluation row comes right after the attribute rows, so it never shifts their
        // indexes.
        llContainer.addView(selfJudgeView);
        //审核内容
        if(!operation.equals("add") && ValidateUtil.isStringValid(recordBean!=null?recordBean.getAudit_content():recordBean4Query.getAudit_content())){
            llContainer.addView(getAuditContentView());
        }
        // Replaces the loading layout shown by initView once all rows are in place.
        statusLayoutManager.showSuccessLayout();
    }

    /**
     * Chooses the self-evaluation widget from the project's judge_type: 2 numeric input, 3
     * icon-rank picker, 4 text option picker, 5 free text. It also caches judge_value in
     * judgeValue before calling the builder, because makeNumberJudgeView uses it in its hint.
     */
    @SuppressLint("SetTextI18n")
    private View getSelfJudgeView() {
        View view = null;
        Integer judge_type = projectBean.getJudge_type();
        judgeValue = projectBean.getJudge_value();
        switch (judge_type) {
            case 2:
                view = makeNumberJudgeView(true);
                break;
            case 3:
                view = makeImageJudgeView(true);
                break;
            case 4:
                view = makeRankJudgeView(true);
                break;
            case 5:
                view = makeTextJudgeView(true);
                break;
        }
        return view;
    }

    /**
     * Same mapping as getSelfJudgeView but with isSelf false, so the row is titled 审核内容 and shows
     * the record's audit content instead of its self-evaluation.
     */
    @SuppressLint("SetTextI18n")
    private View getAuditContentView() {
        View view = null;
        Integer judge_type = projectBean.getJudge_type();
        judgeValue = projectBean.getJudge_value();
        switch (judge_type) {
            case 2:
                view = makeNumberJudgeView(false);
                break;
            case 3:
                view = makeImageJudgeView(false);
                break;
            case 4:
                view = makeRankJudgeView(false);
                break;
            case 5:
                view = makeTextJudgeView(false);
                break;
        }
        return view;
    }

    /**
     * Tap-to-pick row whose options are judge_value split on "|", escaped because split takes a
     * regex; for example "A|B|C" gives three choices. The current text preselects its position.
     * Outside add mode the saved self or audit text is shown, and any exception while reading the
     * record is ignored, leaving the row blank.
     */
    private View makeRankJudgeView(boolean isSelf) {
        View view = getLayoutInflater().inflate(R.layout.item_quality_judge, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(isSelf?"自我评价":"审核内容");
        TextView tv = view.findViewById(R.id.tv);
        tv.setVisibility(View.VISIBLE);
        if(!operation.equals("view")){
            tv.setOnClickListener(v -> {
                String[] options = projectBean.getJudge_value().split("\\|");
                if(options.length>0){
                    int checked =  SelectorUtil.getCheckedPosition(tv.getText().toString(), options);
                    SelectorUtil.showSingleSelector(context, "请选择", options, null,checked,true,(index, item) -> tv.setText(item));
                }else {
                    UiUtils.showInfo(context,"查无选项");
                }
            });
        }

        if (!operation.equals("add")) {
            try {
                if(isQuery){
                    tv.setText(isSelf?recordBean4Query.getSelf_judge():recordBean4Query.getAudit_content());
                }else {
                    tv.setText(isSelf?recordBean.getSelf_judge():recordBean.getAudit_content());
                }
            } catch (Exception ignored) {
            }
        }
        return view;
    }

    /**
     * Free-text row, read-only in view mode. getSelfJudgeName reads it back from R.id.et.
     */
    private View makeTextJudgeView(boolean isSelf) {
        View view = getLayoutInflater().inflate(R.layout.item_quality_judge, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(isSelf?"自我评价":"审核内容");
        EditText editText = view.findViewById(R.id.et);
        editText.setVisibility(View.VISIBLE);
        editText.setEnabled(!operation.equals("view"));
        if (!operation.equals("add")) {
            try {
                if(isQuery){
                    editText.setText(isSelf?recordBean4Query.getSelf_judge():recordBean4Query.getAudit_content());
                }else {
                    editText.setText(isSelf?recordBean.getSelf_judge():recordBean.getAudit_content());
                }
            } catch (Exception ignored) {
            }
        }
        return view;
    }

    /**
     * Works like the rank row, but the pick happens in SelectIconRankPopup, which writes the
     * chosen text into tv.
     */
    private View makeImageJudgeView(boolean isSelf) {
        View view = getLayoutInflater().inflate(R.layout.item_quality_judge, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(isSelf?"自我评价":"审核内容");
        TextView tv = view.findViewById(R.id.tv);
        tv.setVisibility(View.VISIBLE);
        if(!operation.equals("view")){
            tv.setOnClickListener(v -> {
                //显示图标型排行榜
                selectIconRank(tv);
            });
        }
        if (!operation.equals("add")) {
            try {
                if(isQuery){
                    tv.setText(isSelf?recordBean4Query.getSelf_judge():recordBean4Query.getAudit_content());
                }else {
                    tv.setText(isSelf?recordBean.getSelf_judge():recordBean.getAudit_content());
                }
            } catch (Exception ignored) {

            }
        }
        return view;
    }

    private void selectIconRank(TextView tv) {
        // The popup receives the whole project and hands its result straight to tv::setText.
        new XPopup.Builder(context).asCustom(new SelectIconRankPopup(context, projectBean, tv::setText)).show();
    }

    /**
     * Numeric input that accepts decimals and a sign. The hint joins min, max and judgeValue; for
     * example min 0, max 10 and judgeValue "x" give "范围:0~10x". judgeValue is set by
     * getSelfJudgeView or getAuditContentView just before this runs.
     */
    private View makeNumberJudgeView(boolean isSelf) {
        View view = getLayoutInflater().inflate(R.layout.item_quality_judge, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(isSelf?"自我评价":"审核内容");
        EditText editText = view.findViewById(R.id.et);
        editText.setVisibility(View.VISIBLE);
        editText.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL | EditorInfo.TYPE_NUMBER_FLAG_SIGNED);
        editText.setEnabled(!operation.equals("view"));
        editText.setHint("范围:" + projectBean.getMin_value() + "~" + projectBean.getMax_value() + judgeValue);
        if (!operation.equals("add")) {
            try {
                if(isQuery){
                    editText.setText(isSelf?recordBean4Query.getSelf_judge():recordBean4Query.getAudit_content());
                }else {
                    editText.setText(isSelf?recordBean.getSelf_judge():recordBean.getAudit_content());
                }
            } catch (Exception ignored) {
            }
        }
        return view;
    }

    /**
     * Shared row for date (3), option list (4), teacher (5) and time range (10). Outside add mode
     * it is prefilled with the saved name, and unless in view mode a tap opens the matching
     * picker. Every picker writes its result into tv, where handleContent reads it.
     */
    private View makeClickView(QualityProject.QualityAttributesBean item, int type) {
        View view = getLayoutInflater().inflate(R.layout.item_quality_click, null);
        TextView tvName = view.findViewById(R.id.tv_name);
        tvName.setText(item.getName());
        TextView tv = view.findViewById(R.id.tv);
        if (!operation.equals("add")) {
            tv.setText(getItemName(item.getId()));
        }
        if(!operation.equals("view")){
            tv.setOnClickListener(v -> {
                switch (type) {
                    case 3: {  //日期
                        selectDate(tv);
                        break;
                    }
                    case 4: {  //下拉框数据源
                        selectItem(item, tv);
                        break;
                    }
                    case 5: {   //教职工来源显示
                        selectTeacher(item, tv);
                        break;
                    }
                    case 10: {   //时间范围来源显示
                        selectDateRange(tv);
                        break;
                    }
                }
            });
        }
        return view;
    }

    /**
     * Reopens the popup with the current range. Non-empty text "A至B" splits on 至 into start "A"
     * and end "B", so any non-empty text here is expected to contain 至. The result is written back
     * in the same "start至end" form, so the next tap can split it again.
     */
    private void selectDateRange(TextView tv) {
        String strStartEnd = tv.getText().toString();
        String start = "";
        String end = "";
        if(ValidateUtil.isStringValid(strStartEnd)){
            String[] split = strStartEnd.split("至");
            start = split[0];
            end = split[1];
        }
        UiUtils.showCustomPopup(context,new TimeRangePopup(context, "请选择起止时间", true, false, start, end, (startDateTime, endDateTime) -> tv.setText(String.format("%s至%s",startDateTime,endDateTime))));
    }

    private void selectDate(TextView tv) {
        // handleContent later sends the formatted yyyy-MM-dd text as this attribute's name.
        TimeUtil.selectDateTime(this, "请选择", false, true, false, (date, v) -> tv.setText(TimeUtil.getDateTimeText(date, "yyyy-MM-dd")));
    }

    /**
     * The multi-select dialog returns ids and names. The names go into the row text, and the ids
     * are written straight into the matching listContent entry as its hidden value. For this type
     * handleContent sets the hidden value only when the text view has a tag, and this method sets
     * none, so these ids are what gets sent.
     */
    private void selectTeacher(QualityProject.QualityAttributesBean bean, TextView tv) {
        Dialog_SelectTeacherByCourse_Multi dialogSelectTeacherByCourseMulti = new Dialog_SelectTeacherByCourse_Multi(context);
        dialogSelectTeacherByCourseMulti.setCallBack((select_id, select_name) -> {
            tv.setText(select_name);
            QualityRecord.ContentMapBean contentBean = getItemData(""+bean.getId());
            contentBean.setName(select_name);
            contentBean.setHiddenValue(select_id);
        });
        dialogSelectTeacherByCourseMulti.createDialog();
    }

    /**
     * 获取自定义ContentBean
     * @param id 获取id
     * @return ContentBean
     */
    private QualityRecord.ContentMapBean getItemData(String id) {
        // Fallback bean that is not in listContent, so changes made to it are not sent. On a match
        // the live entry itself is returned, and callers edit listContent in place.
        QualityRecord.ContentMapBean contentBean = new QualityRecord.ContentMapBean();
        contentBean.setId(id);
        contentBean.setName("");
        contentBean.setHiddenValue("");
        for (QualityRecord.ContentMapBean content: listContent) {
            if(content.getId().equals(id)){
                contentBean = content;
                break;
            }
        }
        return contentBean;
    }

    /**
     * Options come from the attribute's data_source split on "|". The chosen index is stored as
     * the text view's tag; for type 4, handleContent sends the text as the name and the tag as the
     * hidden value. A saved record reopened without a new pick has no tag, so its saved hidden
     * value stays.
     */
    private void selectItem(QualityProject.QualityAttributesBean bean, TextView tv) {
        String[] items = bean.getData_source().split("\\|");
        if(items.length>0){
            int checked = SelectorUtil.getCheckedPosition(tv.getText().toString(), items);
            SelectorUtil.showSingleSelector(context,"请选择",items,null,checked,true,(index, item) -> {
                tv.setText(item);
                tv.setTag(index);
            });
        }else {
            UiUtils.showInfo(context,"查无选项");
        }
    }

    /**
     * Looks up the saved display value for an attribute id. It first searches contentMap,
     * comparing ids as strings; otherwise it reads "nameValue" under the id key of
     * contentMap4Query. It returns "" when the id is absent or neither source has data, so add
     * mode and missing fields show blank.
     */
    private String getItemName(int id) {
        if(ValidateUtil.isListValid(contentMap)){
            for (int i = 0; i < contentMap.size(); i++) {
                QualityRecord.ContentMapBean item = contentMap.get(i);
                if (item.getId().equals("" + id)) {
                    return item.getName();
                }
            }
            return "";
        }else if(ValidateUtil.isJoValid(contentMap4Query)){
            JSONObject jo = contentMap4Query.getJSONObject(""+id);
            if(jo!=null){
                return jo.getString("nameValue");
            }else {
                return "";
            }
        }else {
            return "";
        }
    }

    /**
     * Same lookup as getItemName but returns the hidden value, reading "hiddenValue" for query
     * records. initData uses it to seed listContent, and the attachment and image rows use it as
     * their comma-joined server paths.
     */
    private String getItemHiddenValue(int id) {
        if(ValidateUtil.isListValid(contentMap)){
            for (int i = 0; i < contentMap.size(); i++) {
                QualityRecord.ContentMapBean item = contentMap.get(i);
                if (item.getId().equals("" + id)) {
                    return item.getHiddenValue();
                }
            }
            return "";
        }else if(ValidateUtil.isJoValid(contentMap4Query)){
            JSONObject jo = contentMap4Query.getJSONObject(""+id);
            if(jo!=null){
                return jo.getString("hiddenValue");
            }else {
                return "";
            }
        }else {
            return "";
        }
    }

    /**
     * Holds a single-line et and a multi-line et_long. Both get the saved text and the same
     * enabled state, but only the one matching isMoreLine is visible. handleContent reads et for
     * types 1 and 2 and et_long for type 8, so the visible field is the one sent.
     */
    private View makeInputView(QualityProject.QualityAttributesBean bean, boolean isMoreLine) {
        View view = getLayoutInflater().inflate(R.layout.item_quality_input, null);
        TextView tvName = view.findViewById(R.id.tv_name);
        tvName.setText(bean.getName());
        EditText editText = view.findViewById(R.id.et);
        EditText editTextLong = view.findViewById(R.id.et_long);
        if (bean.getType() == 1) {
            editText.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
            editTextLong.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
        }
        if (!operation.equals("add")) {
            editText.setText(getItemName(bean.getId()));
            editTextLong.setText(getItemName(bean.getId()));
        }
        editText.setEnabled(!operation.equals("view"));
        editTextLong.setEnabled(!operation.equals("view"));
        editText.setVisibility(isMoreLine ? View.GONE : View.VISIBLE);
        editTextLong.setVisibility(isMoreLine ? View.VISIBLE : View.GONE);
        return view;
    }

    /**
     * The llFile tags hold the comma-joined names and server paths of the files to be sent. They
     * are seeded from the saved record, extended by uploadSingleFile and trimmed by
     * removeAttachment. Tapping select marks this row with the tag "clicked" before opening the
     * file picker with request code 666, so onActivityResult can tell which attachment row asked.
     */
    private View makeAttachmentView(QualityProject.QualityAttributesBean bean) {
        View viewAtt = getLayoutInflater().inflate(R.layout.item_quality_attachment, null);
        TextView tvTitle = viewAtt.findViewById(R.id.tv_title);
        tvTitle.setText(bean.getName());
        Button btnSelect = viewAtt.findViewById(R.id.btn_select);
        if(operation.equals("view")){
            btnSelect.setVisibility(View.GONE);
        }else {
            btnSelect.setOnClickListener(v -> {
                viewAtt.setTag("clicked");
                new MaterialFilePicker()
                        .withActivity(this)
                        .withRequestCode(666)
                        .withFilterDirectories(true) // Set directories filterable (false by default)
                        .withHiddenFiles(true) // Show hidden files and folders
                        .start();
            });
        }
        LinearLayout llFile = viewAtt.findViewById(R.id.ll_file);
        // Seeded in every mode, so new uploads append to the saved list instead of replacing it.
        llFile.setTag(R.id.tag_file_name, getItemName(bean.getId()));
        llFile.setTag(R.id.tag_file_path, getItemHiddenValue(bean.getId()));
        if (!operation.equals("add")) {
            String itemName = getItemName(bean.getId());
            String itemHiddenValue = getItemHiddenValue(bean.getId());
            if (ValidateUtil.isStringValid(itemHiddenValue)) {
                // Names and paths are split on commas and paired by position; for example names
                // "a.pdf,b.pdf" with paths "p1,p2" give two rows. The name array is indexed up to
                // the path count, so both lists need the same number of entries.
                String[] Names = itemName.split(",");
                String[] paths = itemHiddenValue.split(",");
                if (paths.length > 0) {
                    for (int j = 0; j < paths.length; j++) {
                        View view = getLayoutInflater().inflate(R.layout.item_oa_attachment_item, null);
                        view.setTag(R.id.tag_file_name,Names[j]);
                        view.setTag(R.id.tag_file_path,paths[j]);
                        TextView tvAttName = view.findViewById(R.id.tv_att_name);
                        tvAttName.setText(Names[j]);
                        // Lambdas need an effectively final copy of the loop index.
                        int finalJ = j;
                        // Download uses the server base URL plus the stored path, while preview
                        // passes the bare path.
                        view.findViewById(R.id.iv_att_download).setOnClickListener(v -> downloadFile(ConstantsData.DOWNLOAD_URL + paths[finalJ], Names[finalJ]));
                        view.findViewById(R.id.iv_att_preview).setOnClickListener(v -> previewFile(Names[finalJ],paths[finalJ]));
                        ImageView ivRemove = view.findViewById(R.id.iv_att_remove);
                        if(operation.equals("view")){
                            ivRemove.setVisibility(View.INVISIBLE);
                        }else {
                            // Removal asks for confirmation, then drops both the row and its entry
                            // in the llFile tags.
                            ivRemove.setOnClickListener(v -> UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定移除该附件？", "确定", view1 -> {
                                removeAttachment(llFile, view);
                            }));
                        }
                        llFile.addView(view);
                    }

                }
            }
        }
        return viewAtt;
    }

    private void previewFile(String name,String path) {
        // FileUtils.previewFile takes the path before the name, the reverse of this method's
        // order.
        FileUtils.previewFile(context,path,name);
    }

    /**
     * Removes one file from the list tags and the row from the layout. The entry is found by the
     * row's path when it has one, otherwise by its name, because rows added after picking carry
     * only a name tag. For example, tags "a.pdf,b.pdf" and "p1,p2" with a row path "p2" give index
     * 1, leaving "a.pdf" and "p1". The row is removed even when no entry matches.
     */
    private void removeAttachment(LinearLayout llFile, View row) {
        String names = getTagByKey(llFile, R.id.tag_file_name);
        String paths = getTagByKey(llFile, R.id.tag_file_path);
        if (ValidateUtil.isStringValid(paths)) {
            List<String> listName = DataHandleUtil.string2StringList(names, ",");
            List<String> listPath = DataHandleUtil.string2StringList(paths, ",");
            if (ValidateUtil.isListValid(listName) && ValidateUtil.isListValid(listPath)) {
                String rowPath = getTagByKey(row, R.id.tag_file_path);
                int index = ValidateUtil.isStringValid(rowPath) ? listPath.indexOf(rowPath) : listName.indexOf(getTagByKey(row, R.id.tag_file_name));
                if (index >= 0 && index < listName.size() && index < listPath.size()) {
                    listName.remove(index);
                    listPath.remove(index);
                    llFile.setTag(R.id.tag_file_name, DataHandleUtil.stringList2String(listName));
                    llFile.setTag(R.id.tag_file_path, DataHandleUtil.stringList2String(listPath));
                }
            }
        }
        llFile.removeView(row);
    }

    /**
     * tag_snpl_position holds the attribute index i, which becomes the picker request code. The
     * name and path tags hold the comma-joined values that handleContent sends for type 7. Saved
     * paths are displayed with DOWNLOAD_URL prefixed, while the tags keep the paths as stored. In
     * view mode the grid cannot be edited.
     */
    @NonNull
    private View makeImageView(int i, QualityProject.QualityAttributesBean bean) {
        View view = getLayoutInflater().inflate(R.layout.item_quality_image, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(bean.getName());
        BGASortableNinePhotoLayout snpl = view.findViewById(R.id.snpl);
        snpl.setTag(R.id.tag_snpl_position, i);
        snpl.setTag(R.id.tag_file_name, getItemName(bean.getId()));
        snpl.setTag(R.id.tag_file_path, getItemHiddenValue(bean.getId()));
        snpl.setDelegate(this);
        if (!operation.equals("add")) {
            String itemHiddenValue = getItemHiddenValue(bean.getId());
            if (itemHiddenValue != null && !itemHiddenValue.equals("")) {
                String[] paths = itemHiddenValue.split(",");
                if (paths.length > 0) {
                    ArrayList<String> strPathList = new ArrayList<>();
                    for (String path : paths) {
                        strPathList.add(ConstantsData.DOWNLOAD_URL + path);
                    }
                    snpl.setData(strPathList);
                }
            }
        }
        if(operation.equals("view")){
            snpl.setEditable(false);
        }
        return view;
    }

    /**
     * Runs the download on a new thread and handles the result on the main thread. The loading
     * popup opens in onStart, and onCompleted, onError and onNext each close it. onNext saves the
     * body under fileName and reports whether writing to disk worked.
     */
    private void downloadFile(String filePath, String fileName) {

        RetrofitManager
                .builder()
                .getService()
                .downloadFileWithDynamicUrlSync(filePath)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {

                    @Override
                    public void onStart() {
                        startLoading("正在下载...");
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        stopLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        UiUtils.showError(context,"下载失败："+e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        boolean hasWrittenToDisk = SavedUtil.writeResponseBodyToDisk(context,responseBody,fileName);
                        stopLoading();
                        if(hasWrittenToDisk){
                            UiUtils.showSuccess(context,"下载成功");
                        }else {
                            UiUtils.showError(context,"下载成功，但保存失败");
                        }
                    }
                });
    }

    /**
     * After confirmation, handleContent must run before sending so that listContent holds the
     * current view values; isBatch then picks the endpoint.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_submit) {
            UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定提交？", "确定", view -> {
                handleContent();
                if (isBatch) {
                    batchSave();
                } else {
                    save();
                }
            });
        }
    }

    /**
     * Returns the current self-evaluation text sent as self_judge; judge types outside 2 to 5 give
     * "".
     */
    private String getSelfJudgeName() {
        Integer judge_type = projectBean.getJudge_type();
        String selfContent = "";
        // The self-evaluation view is the one addViews kept from getSelfJudgeView. The id read (et or tv)
        // must match the widget that getSelfJudgeView made visible for the same judge_type.
        View lastView = selfJudgeView;
        switch (judge_type) {
            case 2:
                selfContent = ((TextView) lastView.findViewById(R.id.et)).getText().toString(); //number
                break;
            case 3:
                selfContent = ((TextView) lastView.findViewById(R.id.tv)).getText().toString(); //image
                break;
            case 4:
                selfContent = ((TextView) lastView.findViewById(R.id.tv)).getText().toString(); //string rank
                break;
            case 5:
                selfContent = ((TextView) lastView.findViewById(R.id.et)).getText().toString(); //input all
                break;
        }
        return selfContent;
    }

    /**
     * Sends listContent serialized as a JSON string under "content". Update mode also sends the
     * record id so the server edits that record. Req, observable, cb and startRequest are
     * inherited from BaseActivity.
     */
    private void save() {
        JSONObject jo = new JSONObject();
        jo.put("student_id", studentId);
        jo.put("quality_publish_id", publishId);
        jo.put("quality_project_id", projectBean.getId());
        jo.put("content", JSON.toJSONString(listContent));
        jo.put("self_judge", getSelfJudgeName());
        if (operation.equals("update")) {
            jo.put("id", recordBean.getId());
        }
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().recordSave(Req);
        // A reply with validator false and a non-empty values array is a validation failure. Each
        // item's "value" is an attribute id that getName turns into its name, giving lines like
        // "1.【name】:text", and the activity stays open. Any other reply, including one that does
        // not parse, counts as success: it sets RESULT_OK and closes.
        cb = rsp -> {
            CommonResponseData crd = JSONUtils.toObject(rsp, CommonResponseData.class);
            if(crd!=null){
                Boolean validator = crd.getValidator();
                if(validator!=null){
                    if(!validator){
                        JSONArray values = crd.getValues();
                        if(ValidateUtil.isJaValid(values)){
                            StringBuilder msg = new StringBuilder();
                            for (int i = 0; i < values.size(); i++) {
                                JSONObject failure = (JSONObject) values.get(i);
                                String name = getName(failure.getString("value"));
                                String text = failure.getString("text");
                                msg.append(i+1).append(".【").append(name).append("】:").append(text).append("\n\n");
                            }
                            UiUtils.showKnowPopup(context,"提交失败",msg.toString());
                            return;
                        }
                    }
                }
            }
            UiUtils.showSuccess(context, "提交成功");
            setResult(Activity.RESULT_OK);
            finish();
        };
        startRequest(true);
    }

    /**
     * Maps an attribute id string back to its display name; unknown ids give "".
     */
    private String getName(String value) {
        if(ValidateUtil.isListValid(listAttributes)){
            for (QualityProject.QualityAttributesBean bean: listAttributes) {
                if(value.equals(""+bean.getId())){
                    return bean.getName();
                }
            }
        }
        return "";
    }

    /**
     * Sends the same payload as save but with no record id, posted to recordBatchSave. The reply
     * is not inspected, so any reply that reaches the callback counts as success.
     */
    private void batchSave() {
        JSONObject jo = new JSONObject();
        jo.put("student_id", studentId);
        jo.put("quality_publish_id", publishId);
        jo.put("quality_project_id", projectBean.getId());
        jo.put("content", JSON.toJSONString(listContent));
        jo.put("self_judge", getSelfJudgeName());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().recordBatchSave(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "提交成功");
            setResult(Activity.RESULT_OK);
            finish();
        };
        startRequest(true);
    }

    /**
     * Copies each row's current value into the listContent entry at the same position, reading
     * child i of llContainer as the row for attribute i. Text and pick rows give only the name,
     * while types 4 and 5 also take the text view's tag when one is set. Attachment and image rows
     * take both name and hidden value from the tags kept by the upload and remove handlers. Types
     * without a branch leave the entry as initData made it.
     */
    private void handleContent() {
        for (int i = 0; i < listAttributes.size(); i++) {
            Integer type = listAttributes.get(i).getType();
            View view = llContainer.getChildAt(i);
            QualityRecord.ContentMapBean contentBean = listContent.get(i);
            switch (type) {
                case 1: {    //字符数字
                    contentBean.setName(((EditText) view.findViewById(R.id.et)).getText().toString());
                    break;
                }
                case 2: {   //金额
                    contentBean.setName(((EditText) view.findViewById(R.id.et)).getText().toString());
                    break;
                }
                case 3: {  //日期
                    contentBean.setName(((TextView) view.findViewById(R.id.tv)).getText().toString());
                    break;
                }
                case 4: {  //下拉框数据源
                    contentBean.setName(((TextView) view.findViewById(R.id.tv)).getText().toString());
                    Object selectedTag = view.findViewById(R.id.tv).getTag();
                    if (selectedTag != null) {
                        contentBean.setHiddenValue(selectedTag.toString());
                    }
                    break;
                }
                case 5: {   //教职工来源显示
                    contentBean.setName(((TextView) view.findViewById(R.id.tv)).getText().toString());
                    Object selectedTag = view.findViewById(R.id.tv).getTag();
                    if (selectedTag != null) {
                        contentBean.setHiddenValue(selectedTag.toString());
                    }
                    break;
                }
                case 6: {  //上传单个文件
                    contentBean.setName(getTagByKey(view.findViewById(R.id.ll_file), R.id.tag_file_name));
                    contentBean.setHiddenValue(getTagByKey(view.findViewById(R.id.ll_file), R.id.tag_file_path));
                    break;
                }
                case 7: {  //上传多张图片
                    contentBean.setName(getTagByKey(view.findViewById(R.id.snpl), R.id.tag_file_name));
                    contentBean.setHiddenValue(getTagByKey(view.findViewById(R.id.snpl), R.id.tag_file_path));
                    break;
                }
                case 8: {   //输入框多行
                    contentBean.setName(((EditText) view.findViewById(R.id.et_long)).getText().toString());
                    break;
                }
                case 10: {   //时间范围来源显示
                    contentBean.setName(((TextView) view.findViewById(R.id.tv)).getText().toString());
                    break;
                }
            }
        }
    }

    /**
     * Turns a missing tag into "", so comma lists start out empty.
     */
    private String getTagByKey(View view, int key) {
        Object tag = view.getTag(key);
        if (tag != null) {
            return tag.toString();
        } else {
            return "";
        }
    }

    /**
     * The pending count is set to the number of picked images before any upload starts, so each
     * reply can count down from it. Each file name is the part after the last "/"; for example
     * "/a/b/c.jpg" gives "c.jpg".
     */
    private void uploadImages(ArrayList<String> filePaths, BGASortableNinePhotoLayout snpl) {
        startLoading("正在上传图片...");
        uploadCountdown = filePaths.size();

        for (int i = 0; i < filePaths.size(); i++) {
            String path = filePaths.get(i);
            String fileName = path.substring(path.lastIndexOf("/") + 1);

            uploadSingleFile(path, fileName, snpl);
        }
    }

    private void startLoading(String msg) {
        // Each call overwrites the field, so stopLoading can only dismiss the latest popup.
        loading = new XPopup.Builder(context).asLoading(msg).show();
    }

    private void stopLoading() {
        if (loading != null) {
            loading.dismiss();
        }
    }

    /**
     * Uploads one file and, when the reply has "isOk" true, appends its name and the server path
     * from values[0].path to the view's tags, comma-joined. For example the names go from "" to
     * "a.jpg" to "a.jpg,b.jpg". The view is either an image grid, whose replies count down
     * uploadCountdown and announce success at zero, or an attachment llFile, which announces
     * success at once. Both tags must already be set on the view, as makeImageView and
     * makeAttachmentView do.
     */
    private void uploadSingleFile(String filePath, String fileName, View view) {
        UploadUtils.uploadSingleFile(context,filePath,new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                stopLoading();
                UiUtils.showError(context,"上传失败："+e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                stopLoading();
                if (ValidateUtil.isStringValid(response)) {
                    JSONObject jo = JSONObject.parseObject(response);
                    if (jo != null && jo.containsKey("isOk") && jo.getBoolean("isOk")) {
                        JSONArray values = jo.getJSONArray("values");
                        String remoteUrl = values.getJSONObject(0).getString("path");
                        String oldNames = view.getTag(R.id.tag_file_name).toString();
                        String oldPaths = view.getTag(R.id.tag_file_path).toString();
                        String newNames = oldNames + (oldNames.equals("") ?"":",")+ fileName;
                        String newPaths = oldPaths + (oldPaths.equals("") ?"":",")+ remoteUrl;
                        view.setTag(R.id.tag_file_name, newNames);
                        view.setTag(R.id.tag_file_path, newPaths);
                        if (view instanceof BGASortableNinePhotoLayout) {
                            uploadCountdown--;
                            if (uploadCountdown == 0) {
                                stopLoading();
                                UiUtils.showSuccess(context, "图片上传成功！");
                            }
                        } else {
                            stopLoading();
                            UiUtils.showSuccess(context, "附件上传成功！");
                        }
                    } else {
                        UiUtils.showError(context, "上传失败");
                    }
                }
            }
        });
    }

    /**
     * Once storage and camera permissions are granted, opens the photo picker limited to the free
     * slots; for example, a grid with a maximum of 9 holding 3 allows 6 more. The grid's attribute
     * index is used as the request code so that onActivityResult can find its row.
     */
    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA};
        PermissionUtil.checkPermission(context, permissions, new SimpleCallback() {
            @Override
            public void fun() {
                // Camera shots are stored in a "zd" folder on external storage.
                File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "zd");

                Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(context)
                        .cameraFileDir(takePhotoDir) // 拍照后照片的存放目录
                        .maxChooseCount(sortableNinePhotoLayout.getMaxItemCount() - sortableNinePhotoLayout.getItemCount()) // 图片选择张数的最大值
                        .selectedPhotos(null) // 当前已选中的图片路径集合
                        .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
                        .build();
                startActivityForResult(photoPickerIntent, (int) sortableNinePhotoLayout.getTag(R.id.tag_snpl_position));
            }
        });
    }

    /**
     * Removes the photo, then removes the entry at the same position from the name and path tags,
     * which relies on tag order matching grid order. Nothing is trimmed when the path tag is
     * empty.
     */
    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        sortableNinePhotoLayout.removeItem(position);

        String names = sortableNinePhotoLayout.getTag(R.id.tag_file_name).toString();
        String paths = sortableNinePhotoLayout.getTag(R.id.tag_file_path).toString();
        if (ValidateUtil.isStringValid(paths)) {
            List<String> listName = DataHandleUtil.string2StringList(names, ",");
            List<String> listPath = DataHandleUtil.string2StringList(paths, ",");
            if (ValidateUtil.isListValid(listName)) {
                listName.remove(position);
                listPath.remove(position);
                sortableNinePhotoLayout.setTag(R.id.tag_file_name, DataHandleUtil.stringList2String(listName));
                sortableNinePhotoLayout.setTag(R.id.tag_file_path, DataHandleUtil.stringList2String(listPath));
            }
        }
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Opens the preview at the tapped image, with the grid's whole list available.
        ImageUtil.previewImages(context, models, position);
    }

    /**
     * No action; the name and path tags keep their earlier order.
     */
    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {

    }

    /**
     * Only RESULT_OK results are handled. Request code 666 is the attachment file picker; any
     * other code is the attribute index set by an image grid.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 666) {
                //文件路径
                String filePath = data.getStringExtra("result_file_path");
                //从路径中获取文件名称
                String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
                // Finds the attachment row marked "clicked" and adds a file row with download and
                // preview hidden, since the file has no server path yet. The mark is then cleared
                // so a later pick does not reach this row again, and the upload appends to its
                // llFile tags.
                for (int i = 0;i < llContainer.getChildCount(); i++) {
                    View view = llContainer.getChildAt(i);
                    String tag = (String) view.getTag();
                    if (tag != null && tag.equals("clicked")) {
                        LinearLayout llFile = view.findViewById(R.id.ll_file);
                        View fileRow = getLayoutInflater().inflate(R.layout.item_oa_attachment_item, null);
                        TextView tvName = fileRow.findViewById(R.id.tv_att_name);
                        tvName.setText(fileName);
                        fileRow.findViewById(R.id.iv_att_download).setVisibility(View.INVISIBLE);
                        fileRow.findViewById(R.id.iv_att_preview).setVisibility(View.INVISIBLE);
                        fileRow.setTag(R.id.tag_file_name, fileName);
                        // A row added here has only a name tag, so removeAttachment finds its
                        // entry by name.
                        fileRow.findViewById(R.id.iv_att_remove).setOnClickListener(v -> removeAttachment(llFile, fileRow));
                        llFile.addView(fileRow);
                        view.setTag("");
                        startLoading("正在上传附件...");
                        uploadSingleFile(filePath, fileName, llFile);
                    }
                }
            } else {
                // requestCode is the grid's position tag, which equals both the attribute index
                // and the child index of its row.
                QualityProject.QualityAttributesBean item = listAttributes.get(requestCode);
                if (item.getType() == 7) {
                    LinearLayout itemView = (LinearLayout) llContainer.getChildAt(requestCode);
                    if (itemView != null) {
                        BGASortableNinePhotoLayout snpl = itemView.findViewById(R.id.snpl);
                        if (snpl != null) {
                            // The picked local paths are shown at once and then uploaded; their
                            // server paths join the tags as replies arrive.
                            ArrayList<String> lst_sel = BGAPhotoPickerActivity.getSelectedPhotos(data);
                            snpl.addMoreData(lst_sel);
                            uploadImages(lst_sel, snpl);
                        }
                    }
                }
            }
        }
    }
}
