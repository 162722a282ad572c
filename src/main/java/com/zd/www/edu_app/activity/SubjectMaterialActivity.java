/*
 * Shows one project's study materials (课题教案) in a list and lets the user add, edit, delete and
 * preview them. Each server call fills the inherited Req, observable and cb fields and then calls
 * startRequest. A successful add, update or delete reloads the list through
 * getSubjectMaterialList. The add and edit forms are UpdateSubjectMaterialPopup: its file button
 * starts a picker, the picked path returns through onActivityResult, and uploadFile stores the
 * server path as the tag of the shared tvFile. The popup's submit reads that tag back before
 * calling save or update.
 */
package com.zd.www.edu_app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.zd.www.edu_app.adapter.SubjectMaterialAdapter;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.SubjectMaterial;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.callback.UpdateSubjectMaterialCallback;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * 课题教案
 */

public class SubjectMaterialActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    /**
     * Holds the last parsed server list; the adapter shows it and the row click handler indexes
     * into it, so both must see the same list passed to setNewData.
     */
    private List<SubjectMaterial> list;
    private SubjectMaterialAdapter adapter;
    private BasePopupView loading;
    /**
     * Points at the file label of the most recently created popup; uploadFile writes the file name
     * as its text and the server path as its tag, which is how an upload result reaches the
     * popup's submit button.
     */
    private TextView tvFile;
    /**
     * Project id from the "id" intent extra, 0 when absent; sent as projectsId when listing and as
     * study_projects_id when saving.
     */
    private int projectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_subject_material);
        initView();
        initData();
    }

    private void initData() {
        projectId = getIntent().getIntExtra("id", 0);
        setTitle("课题教案");
        setRightText("添加");
        getSubjectMaterialList();
    }

    private void getSubjectMaterialList() {
        JSONObject jo = new JSONObject();
        jo.put("projectsId", projectId);
        // Req is shared by every request here, so its data is overwritten just before observable
        // and cb are set and the request starts.
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().getSubjectMaterialList(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                list = JSON.parseArray(json, SubjectMaterial.class);
                // An empty or missing list shows the empty layout instead of updating the adapter.
                if (ValidateUtil.isListValid(list)) {
                    adapter.setNewData(list);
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
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with list still null; rows appear once getSubjectMaterialList calls
        // setNewData.
        adapter = new SubjectMaterialAdapter(SubjectMaterialActivity.this, R.layout.item_subject_material, list);
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(false);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes list directly, which matches the rows because the adapter was
                // given this same list.
                SubjectMaterial data = list.get(position);
                switch (view.getId()) {
                    case R.id.btn_update:
                        showUpdatePopup(data);
                        break;
                    case R.id.btn_delete:
                        // Deletion runs only after the user confirms, using the id of the row
                        // tapped.
                        UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定删除？", "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                delete(data.getId());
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

    private void viewMaterial(SubjectMaterial data) {
        String name = data.getAttachment_name();
        String path = data.getAttachment_url();
        // The extension is the text after the last dot, e.g. "files/plan.docx" gives "docx"; a
        // path with no dot yields the whole path.
        String postfix = path.substring(path.lastIndexOf(".") + 1);

        // Images open from DOWNLOAD_URL plus the path, while viewable office files pass the bare
        // relative path to OfficeFilePreviewActivity.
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

    private void delete(int id) {
        JSONObject jo = new JSONObject();
        jo.put("id", id);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().deleteSubjectMaterial(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context, "删除成功");
                getSubjectMaterialList();
            }
        };
        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                showAddPopup();
                break;
        }
    }

    private void showAddPopup() {
        // The "add" operation leaves the popup fields empty; the callback fires only after submit
        // validation passes.
        new XPopup.Builder(context).
                asCustom(new UpdateSubjectMaterialPopup(context, "add", new UpdateSubjectMaterialCallback() {
                    @Override
                    public void fun(String title, String note, String fileName, String fileUrl) {
                        save(title, note, fileName, fileUrl);
                    }
                })).show();
    }

    private void showUpdatePopup(SubjectMaterial data) {
        // Passes the current title, note and attachment name for prefilling; the id comes from the
        // tapped row, so the update targets that record.
        new XPopup.Builder(context).
                asCustom(new UpdateSubjectMaterialPopup(context, "update", data.getTitle(), data.getNote(), data.getAttachment_name(),
                        new UpdateSubjectMaterialCallback() {
                            @Override
                            public void fun(String title, String note, String fileName, String fileUrl) {
                                update(data.getId(), title, note, fileName, fileUrl);
                            }
                        })).show();
    }

    private void save(String title, String note, String fileName, String fileUrl) {
        JSONObject jo = new JSONObject();
        // New materials are linked to this project through study_projects_id, whereas update sends
        // the record id instead.
        jo.put("study_projects_id", projectId);
        jo.put("title", title);
        jo.put("note", note);
        jo.put("attachment_url", fileUrl);
        jo.put("attachment_name", fileName);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().saveSubjectMaterial(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context, "操作成功");
                getSubjectMaterialList();
            }
        };
        startRequest(true);
    }

    private void update(int id, String title, String note, String fileName, String fileUrl) {
        JSONObject jo = new JSONObject();
        jo.put("id", id);
        jo.put("title", title);
        jo.put("note", note);
        jo.put("attachment_url", fileUrl);
        jo.put("attachment_name", fileName);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().updateSubjectMaterial(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context, "操作成功");
                getSubjectMaterialList();
            }
        };
        startRequest(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result with request code 666 is handled; the picked file's local path
        // comes from the "result_file_path" extra.
        if (resultCode == Activity.RESULT_OK && requestCode == 666) {
            String fileLocalPath = data.getStringExtra("result_file_path");
            // The display name is the text after the last slash, e.g. "/sdcard/Download/plan.pdf"
            // gives "plan.pdf".
            String fileName = fileLocalPath.substring(fileLocalPath.lastIndexOf("/") + 1);
            uploadFile(fileName, fileLocalPath);
        }
    }

    // 弹出式子Popup
    public class UpdateSubjectMaterialPopup extends BottomPopupView {

        private Context context;
        private String title;
        private String remark;
        private String materialName;
        private UpdateSubjectMaterialCallback callback;
        /**
         * "update" makes onCreate prefill the fields from the six-argument constructor; any other
         * value, such as "add", keeps the layout's defaults.
         */
        private String operation;

        public UpdateSubjectMaterialPopup(Context context, String operation, String title, String remark, String materialName, UpdateSubjectMaterialCallback callback) {
            super(context);
            this.context = context;
            this.title = title;
            this.operation = operation;
            this.remark = remark;
            this.materialName = materialName;
            this.callback = callback;
        }

        /**
         * Leaves title, remark and materialName null; onCreate reads them only when operation is
         * "update".
         */
        public UpdateSubjectMaterialPopup(Context context, String operation, UpdateSubjectMaterialCallback callback) {
            super(context);
            this.context = context;
            this.operation = operation;
            this.callback = callback;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_update_subject_material;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            TextView tvTitle = (TextView) findViewById(R.id.tv_title);
            EditText etTitle = (EditText) findViewById(R.id.et_title);
            EditText etRemark = (EditText) findViewById(R.id.et_remark);
            // Assigning the activity's tvFile here makes this popup's label the target of the next
            // upload result.
            tvFile = (TextView) findViewById(R.id.tv_file);
            Button btnSelectFile = findViewById(R.id.btn_select_file);
            btnSelectFile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FileUtils.pickFile(context, "fileExplorer");
                }
            });
            if (operation.equals("update")) {
                tvTitle.setText("修改教案材料");
                etTitle.setText(title);
                etTitle.setSelection(title.length());
                etRemark.setText(remark);
                // Only the name is shown; the label's tag stays unset, so submit is refused until
                // a file is uploaded again in this popup.
                tvFile.setText(materialName);
            }

            Button btnSubmit = (Button) findViewById(R.id.btn_submit);
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String title = etTitle.getText().toString();
                    // the tag holds the uploaded file's server path and is unset until a file is uploaded
                    Object tag = tvFile.getTag();
                    String filePath = tag == null ? "" : tag.toString();

                    // A title and an uploaded server path are both required, while the remark may
                    // be empty; the popup closes before the callback starts the save or update
                    // request.
                    if (ValidateUtil.isStringValid(title) && ValidateUtil.isStringValid(filePath)) {
                        dismiss();
                        String remark = etRemark.getText().toString();
                        String fileName = tvFile.getText().toString();
                        callback.fun(title, remark, fileName, filePath);
                    } else {
                        UiUtils.showInfo(context, "请先完善必填项");
                    }
                }
            });
        }

        @Override
        protected int getMaxHeight() {
            // Caps the sheet at 70% of the window height, e.g. 1400 px on a 2000 px window.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.7f);
        }
    }

    private void uploadFile(String fileName, String localPath) {
        loading = new XPopup.Builder(context).asLoading("正在上传文件...").show();
        UploadUtils.uploadSingleFile(context, localPath, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loading.dismiss();
                UiUtils.showError(context, "文件上传失败：" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                loading.dismiss();
                if (ValidateUtil.isStringValid(response)) {
                    JSONObject jo = JSONObject.parseObject(response);
                    // Success needs an "isOk" key set to true; the server path is the "path" of
                    // the first "values" entry, e.g.
                    // {"isOk":true,"values":[{"path":"up/plan.pdf"}]} stores "up/plan.pdf".
                    if (jo.containsKey("isOk") && jo.getBoolean("isOk")) {
                        String serverPath = jo.getJSONArray("values").getJSONObject(0).getString("path");
                        UiUtils.showSuccess(context, "文件上传成功");
                        // The text keeps the local file name and the tag the server path; submit
                        // sends them as attachment_name and attachment_url.
                        tvFile.setText(fileName);
                        tvFile.setTag(serverPath);
                    } else UiUtils.showError(context, "文件上传失败");
                } else UiUtils.showError(context, "文件上传失败");
            }
        });
    }
}
