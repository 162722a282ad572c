/*
 * Lists the process records of one project, whose id comes from the "id" intent extra; isStu picks
 * the student or the other list endpoint. Students on an unfinished project get an add icon, which
 * opens AddRecordPopup. In that popup, picking a file leads to onActivityResult, which uploads the
 * file and stores the file name as tvFile's text and the server path as its tag. Submitting checks
 * the title and the file and then posts addRecord. Each row's buttons show details, post a
 * comment, delete after confirmation, or preview the attached file. The delete, comment and add
 * requests reload the list when they succeed.
 */
package com.zd.www.edu_app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.ProcessRecordAdapter;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.ProcessRecord;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.callback.StringCallback;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.BottomInputPopup;
import com.zd.www.edu_app.view.custom_popup.CenterTextPopup;

import java.util.List;

import okhttp3.Call;

/**
 * 过程记录
 */
public class ProcessRecordActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private ProcessRecordAdapter adapter;
    /**
     * Null until the first response arrives; after that it is the same list given to the adapter,
     * so click positions index it directly.
     */
    private List<ProcessRecord> listRecord;
    /**
     * Project id from the intent, 0 if the extra is missing; it is sent as projectsId when listing
     * and as study_projects_id when adding.
     */
    private int id;
    private boolean isStu;
    private BasePopupView loading;
    /**
     * Set in the popup's onCreate and written by the upload callback; its text is the file name
     * and its tag is the uploaded server path.
     */
    private TextView tvFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_process_record);
        Intent intent = getIntent();
        id = intent.getIntExtra("id", 0);
        isStu = intent.getBooleanExtra("isStu", false);
        setTitle("过程记录");
        // The add icon appears only for a student whose project is not marked finished.
        if (isStu) {
            boolean isFinished = intent.getBooleanExtra("isFinished", false);
            if (!isFinished) {
                setRightIcon(R.mipmap.ic_add_white);
            }
        }
        initView();
        initData();
    }

    private void initData() {
        getProcessRecordList();
    }

    private void getProcessRecordList() {
        JSONObject jo = new JSONObject();
        jo.put("projectsId", id);
        Req.setData(jo);

        // Both endpoints get the same body, {"projectsId": id}; only the service method differs.
        if (isStu) {
            observable = RetrofitManager.builder().getService().projectsRecordListForStu(Req);
        } else {
            observable = RetrofitManager.builder().getService().getProcessRecordList(Req);
        }
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                listRecord = JSON.parseArray(json, ProcessRecord.class);
                // An empty or invalid list shows the empty layout and leaves the adapter's old
                // data in place.
                if (ValidateUtil.isListValid(listRecord)) {
                    adapter.setNewData(listRecord);
                } else {
                    statusLayoutManager.showEmptyLayout();
                }
            }
        };
        startRequest(false);
    }

    private void initView() {
        initRecyclerView();
        initStatusLayout(mRecyclerView);
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // listRecord is still null here; the data arrives later through setNewData.
        adapter = new ProcessRecordAdapter(this, R.layout.item_process_record, listRecord, isStu);
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(false);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the row from the activity's list, which matches the adapter because
                // setNewData was given this same list.
                ProcessRecord data = listRecord.get(position);
                switch (view.getId()) {
                    case R.id.btn_detail:
                        showDetail(data);
                        break;
                    case R.id.btn_comment:
                        showComment(data);
                        break;
                    case R.id.btn_delete:
                        // Deletion runs only when the dialog's confirm button is pressed.
                        UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示",
                                "确定删除该记录？", "确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        delete(data);
                                    }
                                });
                        break;
                    case R.id.btn_material:
                        viewMaterial(data);
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 删除记录
     */
    private void delete(ProcessRecord data) {
        JSONObject jo = new JSONObject();
        // Only the record id is sent; the list reloads in the callback so the removed row
        // disappears.
        jo.put("id", data.getId());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().delStuRecord(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showInfo(context, "操作成功");
                getProcessRecordList();
            }
        };
        startRequest(true);
    }

    /**
     * 点评
     */
    private void showComment(ProcessRecord data) {
        // Whatever text the popup returns through its callback is passed on to comment for this
        // record.
        new XPopup.Builder(context).asCustom(new BottomInputPopup(context, "点评" + data.getRecord_title(),
                "", data.getRecord_comment(), new StringCallback() {
            @Override
            public void fun(String content) {
                comment(data, content);
            }
        })).show();
    }

    /**
     * 点评
     */
    private void comment(ProcessRecord data, String content) {
        JSONObject jo = new JSONObject();
        jo.put("id", data.getId());
        // Sends the record id and the new text under record_comment, then reloads the list to show
        // the saved text.
        jo.put("record_comment", content);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().commentRecord(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context, "操作成功");
                getProcessRecordList();
            }
        };
        startRequest(true);
    }

    /**
     * 查看材料
     */
    private void viewMaterial(ProcessRecord data) {
        String name = data.getRecord_file_name();
        String path = data.getRecord_file();
        // The extension is the text after the last dot, as in "files/a.docx" giving "docx"; it
        // picks image preview, document preview or a notice.
        String postfix = path.substring(path.lastIndexOf(".") + 1);
        if (CommonUtils.isImage(postfix)) {
            ImageUtil.previewImage(context, ConstantsData.DOWNLOAD_URL + path);
        } else if (CommonUtils.isCanView(postfix)) {
            Intent intent = new Intent(context, OfficeFilePreviewActivity.class);
            intent.putExtra("title", name);
            intent.putExtra("path", path);
            context.startActivity(intent);
        } else {
            UiUtils.showInfo(context, "该格式无法直接预览");
        }
    }

    /**
     * 显示记录的详情
     */
    private void showDetail(ProcessRecord data) {
        if (data != null) {
            // The detail text is HTML: labels in a blue font, with line breaks between the
            // recorder, the comment and the note.
            String content = "<font color='#0F96DA'>记录人：</font>" + data.getCreated_by() +
                    "<br><br><font color='#0F96DA'>点评：</font><br>" + data.getRecord_comment() +
                    "<br><br><font color='#0F96DA'>备注：</font><br>\n" + data.getRecord_note();
            new XPopup.Builder(context).asCustom(new CenterTextPopup(context, "记录详情", content)).show();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_right:
                // iv_right is the add icon set in onCreate, so only students on unfinished
                // projects can reach this popup.
                new XPopup.Builder(context).asCustom(new AddRecordPopup(context)).show();
                break;
        }
    }

    /**
     * 过程记录填写
     */
    public class AddRecordPopup extends BottomPopupView {
        /**
         * Keeps the context passed in so the file picker is started from it.
         */
        private Context context;
        private TextView tvTitle;
        private EditText etTitle, etNote;

        public AddRecordPopup(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_add_process_rocord;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // Writes the activity's tvFile field so onActivityResult can show the uploaded file in
            // this popup.
            tvFile = findViewById(R.id.tv_file);
            Button btnSelectFile = findViewById(R.id.btn_select_file);
            btnSelectFile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chosen file comes back through onActivityResult, where the 666 branch
                    // uploads it.
                    FileUtils.pickFile(AddRecordPopup.this.context, "fileExplorer");
                }
            });
            etTitle = findViewById(R.id.et_title);
            etNote = findViewById(R.id.et_note);
            findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fields are checked first; the request is built only when both the title and
                    // the file are present.
                    CheckResult checkResult = check();
                    if (checkResult.isOK()) {
                        JSONObject jo = new JSONObject();
                        jo.put("study_projects_id", id);
                        jo.put("record_title", etTitle.getText().toString());
                        // The tag holds the server path from the upload, and the text holds the
                        // local file name.
                        jo.put("record_file", tvFile.getTag().toString());
                        jo.put("record_file_name", tvFile.getText().toString());
                        jo.put("record_note", etNote.getText().toString());
                        addRecord(jo);
                        // The popup closes as soon as the request is started; success feedback and
                        // the reload happen in addRecord's callback.
                        dismiss();
                    } else {
                        UiUtils.showInfo(context, checkResult.getMsg());
                    }
                }
            });
            findViewById(R.id.btn_dismiss).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }


        private CheckResult check() {
            CheckResult checkResult = new CheckResult();
            // Checks stop at the first failure, so an empty title is reported even if the file is
            // missing too.
            if (TextUtils.isEmpty(etTitle.getText())) {
                checkResult.setOK(false);
                checkResult.setMsg("标题不能为空");
                return checkResult;
            }
            // Only the text is checked; the upload callback sets the text and the tag together, so
            // a non-empty text means a tag is present.
            if (TextUtils.isEmpty(tvFile.getText())) {
                checkResult.setOK(false);
                checkResult.setMsg("文件材料不能为空");
                return checkResult;
            }
            checkResult.setOK(true);
            return checkResult;
        }

        @Override
        protected int getMaxHeight() {
            // Caps the popup at 88% of the window height: a 2000 px window gives 1760 px.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .88f);
        }
    }

    /**
     * 添加记录
     */
    private void addRecord(JSONObject jo) {
        // The JSON built by the popup is sent as is; on success the list reloads.
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().addRecord(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context, "操作成功");
                getProcessRecordList();
            }
        };
        startRequest(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 666: 选择文件后返回
        if (resultCode == RESULT_OK && requestCode == 666) {
            // The loading popup is kept in a field so every upload path, success or failure, can
            // dismiss it.
            loading = new XPopup.Builder(context).asLoading("正在上传...").show();
            String fileLocalPath = data.getStringExtra("result_file_path");
            // The name shown is the part after the last slash: "/sdcard/docs/a.pdf" gives "a.pdf".
            String fileName = fileLocalPath.substring(fileLocalPath.lastIndexOf("/") + 1);
            UploadUtils.uploadSingleFile(context, fileLocalPath, new com.zhy.http.okhttp.callback.StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    loading.dismiss();
                    UiUtils.showError(context, "文件上传失败");
                }

                @Override
                public void onResponse(String response, int id) {
                    // Success needs a non-empty response with isOk true; the server path is read
                    // from the first element of values.
                    if (ValidateUtil.isStringValid(response)) {
                        JSONObject jo = JSONObject.parseObject(response);
                        if (jo.containsKey("isOk") && jo.getBoolean("isOk")) {
                            UiUtils.showSuccess(context, "文件上传成功");
                            String serverPath = jo.getJSONArray("values").getJSONObject(0).getString("path");
                            // Text and tag are set together, which the submit check and the
                            // request body rely on.
                            tvFile.setText(fileName);
                            tvFile.setTag(serverPath);
                            loading.dismiss();
                        } else {
                            loading.dismiss();
                            UiUtils.showError(context, "文件上传失败");
                        }
                    } else {
                        loading.dismiss();
                        UiUtils.showError(context, "文件上传失败");
                    }
                }
            });
        }
    }
}
