/*
 * Screen for creating or editing a forum discussion theme with up to five uploaded attachments. A
 * new theme (no themeId extra) first loads classify options plus a generated theme number and join
 * code; an existing theme loads classify options, then the theme itself, so its classify id can be
 * turned into a name. Every request assigns the inherited observable and cb fields and then calls
 * startRequest, so only one request is set up at a time. Submitting validates the form, builds a
 * JSON payload, and picks an endpoint by course mode and by new versus edit. Attachments are rows
 * in llFile tagged with name and path, while allowAttrSelCount counts the free slots.
 */
package com.zd.www.edu_app.activity.discuss;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.util.BGAPhotoHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.ForumThemeStruct;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.RichTextUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class AddDiscussActivity extends BaseActivity implements View.OnClickListener {

    private RadioGroup rgJoinWay, rgRestriction;
    private LinearLayout llJoinCode, llTimeRange, llFile;
    private TextView tvClassify, tvBeginTime, tvEndTime, tvThemeCode, tvJoinCode;
    private EditText etTitle, etContent;

    private List<IdNameBean> listClassify = new ArrayList<>();
    /**
     * themeId of -1 means a new theme and relationId of 0 means the normal forum mode.
     * allowAttrSelCount starts at the five-attachment limit, drops by one per row added and rises
     * by one per row removed.
     */
    private int relationId, themeId, allowAttrSelCount = 5;
    private boolean isFromOptionalCourse;
    private BGAPhotoHelper bgaPhotoHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_add_discuss);
        setRightText("提交");
        relationId = getIntent().getIntExtra("relation_id", 0);
        themeId = getIntent().getIntExtra("themeId", -1);
        setTitle(themeId == -1 ? "新增讨论" : "修改讨论");
        // A nonzero relation_id switches to elective-course mode: classify, join way and time
        // range are hidden, and submit sends only title, content and relation_id.
        isFromOptionalCourse = relationId != 0;
        initView();
        initData();
    }

    private void initView() {
        etTitle = findViewById(R.id.et_title);
        tvClassify = findViewById(R.id.tv_classify);
        tvClassify.setOnClickListener(this);
        etContent = findViewById(R.id.et_content);
        rgJoinWay = findViewById(R.id.rg_join_way);
        llJoinCode = findViewById(R.id.layout_code);
        tvThemeCode = findViewById(R.id.tv_theme_code);
        tvJoinCode = findViewById(R.id.tv_join_code);
        // Shows the join-code block only while joining by code is selected; the restriction group
        // below does the same for the time range.
        rgJoinWay.setOnCheckedChangeListener((group, checkedId) ->
                llJoinCode.setVisibility(group.getCheckedRadioButtonId() == R.id.rb_join_by_code ? View.VISIBLE : View.GONE));
        rgRestriction = findViewById(R.id.rg_restriction);
        llTimeRange = findViewById(R.id.layout_time);
        tvBeginTime = findViewById(R.id.tv_start_time);
        tvBeginTime.setOnClickListener(this);
        tvEndTime = findViewById(R.id.tv_end_time);
        tvEndTime.setOnClickListener(this);
        rgRestriction.setOnCheckedChangeListener((group, checkedId) ->
                llTimeRange.setVisibility(group.getCheckedRadioButtonId() == R.id.rb_with_restriction ? View.VISIBLE : View.GONE));
        if (isFromOptionalCourse) {
            findViewById(R.id.ll_classify).setVisibility(View.GONE);
            findViewById(R.id.ll_join_way).setVisibility(View.GONE);
            findViewById(R.id.ll_time_range).setVisibility(View.GONE);
        }
        llFile = findViewById(R.id.ll_file);
        findViewById(R.id.btn_file).setOnClickListener(this);
    }

    @SuppressLint("SetTextI18n")
    private void initData() {
        // The local default option with id 0 is added before the server list is appended, so it
        // always stays first in the classify selector.
        if (themeId == -1) {
            listClassify.add(new IdNameBean(0, "默认分类"));
            addTheme();
        } else
            getClassifyOptions();
    }

    /**
     * Runs only in edit mode, after getClassifyOptions has filled listClassify, so getClassifyText
     * can resolve the stored classify id to a name.
     */
    private void getThemeContent() {
        JSONObject data = new JSONObject();
        data.put("themeId", themeId);
        Req.setData(data);
        observable = RetrofitManager.builder().getService().getForumTheme(Req);
        cb = rsp -> {
            ForumThemeStruct forumThemeStruct = JSON.parseObject(JSON.toJSONString(rsp.getData()), ForumThemeStruct.class);
            etTitle.setText(forumThemeStruct.getTheme_title());
            tvClassify.setText(getClassifyText(forumThemeStruct.getClassify_id()));
            // The tag holds the classify id as a string; submit sends this tag, not the visible
            // name.
            tvClassify.setTag("" + forumThemeStruct.getClassify_id());
            RichTextUtil.loadRichText(context, forumThemeStruct.getContent(), etContent);
            rgJoinWay.check(forumThemeStruct.getLimit_type() == 1 ? R.id.rb_join_by_code : R.id.rb_join);
            if (forumThemeStruct.getLimit_type() == 1) {
                llJoinCode.setVisibility(View.VISIBLE);
                tvThemeCode.setText(forumThemeStruct.getForum_num());
                tvJoinCode.setText(forumThemeStruct.getForum_code());
            }
            // After loading, every join-way radio is disabled, so an existing theme's limit type
            // cannot be changed from this screen.
            for (int i = 0; i < rgJoinWay.getChildCount(); i++)
                rgJoinWay.getChildAt(i).setEnabled(false);
            rgRestriction.check(forumThemeStruct.isLimit_date() ? R.id.rb_with_restriction : R.id.rb_without_restriction);
            if (forumThemeStruct.isLimit_date()) {
                llTimeRange.setVisibility(View.VISIBLE);
                tvBeginTime.setText(forumThemeStruct.getLimit_date_begin());
                tvEndTime.setText(forumThemeStruct.getLimit_date_end());
            }
            // Attachment URLs and names are parallel strings joined by "|". For example, "u1|u2"
            // and "a.png|b.pdf" give two rows, a.png to u1 and b.pdf to u2.
            String attachment_url = forumThemeStruct.getAttachment_url();
            if (ValidateUtil.isStringValid(attachment_url)) {
                String[] urlArr = attachment_url.split("\\|");
                String[] nameArr = forumThemeStruct.getAttachment_name().split("\\|");
                for (int i = 0; i < urlArr.length; i++)
                    addAttrItem(nameArr[i], urlArr[i], themeId != -1);
            }
        };
        startRequest(true);
    }

    /**
     * Linear search by id that returns an empty string when no option matches.
     */
    private String getClassifyText(int classifyId) {
        for (IdNameBean idNameBean : listClassify)
            if (idNameBean.getId() == classifyId)
                return idNameBean.getName();
        return "";
    }


    /**
     * Used only for a new theme. The response carries classifyList, appended after the default
     * option, and the generated forum_num and forum_code shown in the join-code block; a null data
     * object leaves both untouched.
     */
    private void addTheme() {
        observable = RetrofitManager.builder().getService().addForumTheme(Req);
        cb = rsp -> {
            JSONObject data = JSONObject.parseObject(JSON.toJSONString(rsp.getData()));
            if (data != null) {
                List<IdNameBean> list = JSON.parseArray(JSON.toJSONString(data.getJSONArray("classifyList")), IdNameBean.class);
                listClassify.addAll(list);
                tvThemeCode.setText(data.getInteger("forum_num") + "");
                tvJoinCode.setText(data.getInteger("forum_code") + "");
            }
        };
        startRequest(true);
    }

    /**
     * getThemeContent is started from inside this callback, so the theme loads only after the
     * classify list is ready. It also replaces the shared observable and cb for its own request.
     */
    private void getClassifyOptions() {
        observable = RetrofitManager.builder().getService().getClassifySel(Req);
        cb = rsp -> {
            List<IdNameBean> list = JSON.parseArray(JSON.toJSONString(rsp.getData()), IdNameBean.class);
            if (ValidateUtil.isListValid(list))
                listClassify.addAll(list);
            getThemeContent();
        };
        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        // The base class gets the click first; tv_right is the submit action, which runs only when
        // check() passes.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_file:
                // Opens no picker once all five slots are used.
                if (allowAttrSelCount <= 0)
                    UiUtils.showKnowPopup(context, "最多只能添加5个附件");
                else
                    selectFile();
                break;
            case R.id.tv_classify:
                selectClassify();
                break;
            case R.id.tv_end_time:
                selectTime(tvEndTime);
                break;
            case R.id.tv_right:
                CheckResult checkResult = check();
                if (checkResult.isOK())
                    submit();
                else
                    UiUtils.showInfo(context, checkResult.getMsg());
                break;
            case R.id.tv_start_time:
                selectTime(tvBeginTime);
                break;
        }
    }

    private void selectFile() {
        // List positions 0, 1 and 2 lead to request codes 1, 2 and 3, which onActivityResult
        // handles. The gallery and file pickers get allowAttrSelCount as their limit, so one batch
        // cannot exceed the remaining slots.
        String[] choices = new String[]{"拍照", "从相册选择", "从文件管理器选择"};
        int[] iconIds = new int[]{R.mipmap.ic_menu_camera, R.mipmap.ic_menu_gallery, R.mipmap.ic_menu_folder};
        new XPopup.Builder(context).asCenterList("请选择附件的选择方式", choices, iconIds,
                (position, text) -> {
                    switch (position) {
                        case 0:
                            // The helper is kept in a field because onActivityResult reads the
                            // camera file path from it.
                            bgaPhotoHelper = ImageUtil.takePhoto(context, 1);
                            break;
                        case 1:
                            FileUtils.selectImagesWithLimit(context, allowAttrSelCount, 2);
                            break;
                        case 2:
                            FileUtils.selectFileByExplorer(context, true, allowAttrSelCount, 3);
                    }
                }).show();
    }

    private void selectClassify() {
        if (ValidateUtil.isListValid(listClassify)) {
            // The current label is matched against the option names to preselect an item. Selector
            // positions index listClassify directly, so optionArr must keep the list's order.
            String[] optionArr = DataHandleUtil.list2StringArray(listClassify);
            int selectedIndex = SelectorUtil.getCheckedPosition(tvClassify.getText().toString(), optionArr);
            SelectorUtil.showSingleSelector(context, "请选择分类", optionArr, null,
                    selectedIndex, true, (position, text) -> {
                        tvClassify.setText(text);
                        tvClassify.setTag(listClassify.get(position).getId() + "");
                    });
        } else
            UiUtils.showInfo(context, "查无分类");
    }

    private void selectTime(TextView tv) {
        TimeUtil.selectDateTime(this, "请选择时间", false, true, true,
                (date, v) -> tv.setText(TimeUtil.getDateTimeText(date, "yyyy-MM-dd HH:mm:ss")));
    }


    /**
     * Payload keys depend on mode. Elective mode sends title, content and relation_id to
     * saveElectivesForumTheme. Forum mode adds theme_type 4, classify, join settings, time range
     * and attachments, and sends the begin and end text even when no restriction is selected.
     * Editing adds the id and uses updateForumTheme instead of saveForumTheme.
     */
    private void submit() {
        JSONObject data = new JSONObject();
        data.put("theme_title", etTitle.getText().toString());
        data.put("content", etContent.getText().toString());
        if (isFromOptionalCourse) {
            data.put("relation_id", relationId);
            observable = RetrofitManager.builder().getService().saveElectivesForumTheme(Req);
        } else {
            data.put("theme_type", 4);
            data.put("send_sms", false);
            data.put("classify_id", tvClassify.getTag().toString());
            data.put("limit_type", rgJoinWay.getCheckedRadioButtonId() == R.id.rb_join_by_code ? 1 : 0);
            data.put("forum_num", tvThemeCode.getText().toString());
            data.put("forum_code", tvJoinCode.getText().toString());
            data.put("limit_date", rgRestriction.getCheckedRadioButtonId() == R.id.rb_with_restriction);
            data.put("limit_date_begin", tvBeginTime.getText().toString());
            data.put("limit_date_end", tvEndTime.getText().toString());
            // Attachments are sent only in forum mode; rows added in elective mode are not part of
            // the payload.
            data.put("fileMappingJson", getFileJson());
            if (themeId != -1) {
                data.put("id", themeId);
                observable = RetrofitManager.builder().getService().updateForumTheme(Req);
            } else
                observable = RetrofitManager.builder().getService().saveForumTheme(Req);
        }
        // The same data object is attached to Req after the endpoint is chosen, since both
        // branches fill it first.
        Req.setData(data);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            // RESULT_OK tells the calling screen that a theme was saved or updated.
            setResult(RESULT_OK);
            finish();
        };
        startRequest(true);
    }

    /**
     * Builds the attachment list from the tags set in addAttrItem, in row order. Two rows give
     * [{"fileName":"a.png","filePath":"u1"},{"fileName":"b.pdf","filePath":"u2"}]; no rows give
     * "[]".
     */
    private String getFileJson() {
        JSONArray jsonArray = new JSONArray();
        if (llFile.getChildCount() > 0)
            for (int i = 0; i < llFile.getChildCount(); i++) {
                View view = llFile.getChildAt(i);
                JSONObject object = new JSONObject();
                object.put("fileName", view.getTag(R.id.tag_file_name));
                object.put("filePath", view.getTag(R.id.tag_file_path));
                jsonArray.add(object);
            }
        return JSON.toJSONString(jsonArray);
    }

    /**
     * Checks run in order and the first failure sets the message: title, then content, then, only
     * in forum mode with a time restriction, start, end and their order.
     */
    private CheckResult check() {
        CheckResult checkResult = new CheckResult();
        if (TextUtils.isEmpty(etTitle.getText())) {
            checkResult.setOK(false);
            checkResult.setMsg("标题不能为空");
        } else if (TextUtils.isEmpty(etContent.getText())) {
            checkResult.setOK(false);
            checkResult.setMsg("内容不能为空");
        } else if (!isFromOptionalCourse && rgRestriction.getCheckedRadioButtonId() == R.id.rb_with_restriction) {
            if (TextUtils.isEmpty(tvBeginTime.getText())) {
                checkResult.setOK(false);
                checkResult.setMsg("开始时间不能为空");
            } else if (TextUtils.isEmpty(tvEndTime.getText())) {
                checkResult.setOK(false);
                checkResult.setMsg("结束时间不能为空");
            } else if (!TimeUtil.checkTime(tvBeginTime.getText().toString(), tvEndTime.getText().toString())) {
                checkResult.setOK(false);
                checkResult.setMsg("结束时间必须大于开始时间");
            } else
                checkResult.setOK(true);
        } else
            checkResult.setOK(true);
        return checkResult;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers are ignored; request codes match the choice positions set in
        // selectFile.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 拍照
                case 1:
                    // Reads the photo path from the helper stored by selectFile. Once the single
                    // upload succeeds, a removable row holds the returned URL.
                    String filePath = bgaPhotoHelper.getCameraFilePath();
                    String fileName = FileUtils.getFileNameByFilePath(filePath);
                    UploadUtils.uploadSingleFile(context, filePath, true, false, filePurl -> {
                        addAttrItem(fileName, filePurl, true);
                    });
                    break;
                // 相册选择图片
                case 2:
                    if (data != null) {
                        ArrayList<String> selectPicPaths = BGAPhotoPickerActivity.getSelectedPhotos(data);
                        // The upload callback returns names and URLs as comma-joined strings that
                        // are split and paired by index. For example, "a.png,b.png" with "u1,u2"
                        // adds two rows.
                        UploadUtils.uploadMultiFile(context, selectPicPaths, (fileNames, filePaths) -> {
                            String[] fileNameArr = fileNames.split(",");
                            String[] filePathArr = filePaths.split(",");
                            for (int i = 0; i < filePathArr.length; i++)
                                addAttrItem(fileNameArr[i], filePathArr[i], true);
                        });
                    }
                    break;
                // 文件管理器选择文件
                case 3:
                    if (data != null) {
                        ArrayList<String> selectedFilePaths = data.getStringArrayListExtra("paths");
                        // Same handling as the gallery case, but the paths come from the "paths"
                        // extra of the file explorer result.
                        UploadUtils.uploadMultiFile(context, selectedFilePaths, (fileNames, filePaths) -> {
                            String[] fileNameArr = fileNames.split(",");
                            String[] filePathArr = filePaths.split(",");
                            for (int i = 0; i < filePathArr.length; i++)
                                addAttrItem(fileNameArr[i], filePathArr[i], true);
                        });
                    }
                    break;
            }
        }
    }

    /**
     * allowRemove true hides download and preview and shows remove; false shows download and
     * preview and hides remove. Each row still takes a slot, and removing it gives the slot back.
     */
    private void addAttrItem(String fileName, String filePath, boolean allowRemove) {
        View view = getLayoutInflater().inflate(R.layout.item_oa_attachment_item, null);
        ((TextView) view.findViewById(R.id.tv_att_name)).setText(fileName);
        view.findViewById(R.id.iv_att_download).setVisibility(allowRemove ? View.INVISIBLE : View.VISIBLE);
        view.findViewById(R.id.iv_att_preview).setVisibility(allowRemove ? View.INVISIBLE : View.VISIBLE);
        view.findViewById(R.id.iv_att_remove).setVisibility(!allowRemove ? View.INVISIBLE : View.VISIBLE);
        view.findViewById(R.id.iv_att_remove).setOnClickListener(v -> {
            llFile.removeView(view);
            allowAttrSelCount++;
        });
        // getFileJson reads these tags, keyed by resource ids, to build the submitted attachment
        // list.
        view.setTag(R.id.tag_file_name, fileName);
        view.setTag(R.id.tag_file_path, filePath);
        llFile.addView(view);
        allowAttrSelCount--;
    }
}
