/*
 * Lists class or personal honors in pages of 20 and offers adding, viewing, editing and deleting
 * them through a bottom popup and item buttons. onCreateView picks the mode: inside
 * MyClassActivity, requests are keyed by the activity's classId; under any other host they are
 * keyed by groupsId and go to the group endpoints. Every network call fills the data of
 * BaseFragment's shared Req, picks the observable, sets cb, then calls startRequest. The popup
 * fills the fragment's single-attachment container llAttachment, and a picked file comes back
 * through onActivityResult. Submitting uploads that file when needed, saves, and reloads the first
 * page.
 */
package com.zd.www.edu_app.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.nbsp.materialfilepicker.MaterialFilePicker;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.other_business.MyClassActivity;
import com.zd.www.edu_app.adapter.ClassHonorListAdapter;
import com.zd.www.edu_app.bean.ClassHonorResult;
import com.zd.www.edu_app.bean.StuList4ClassHonor;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class ClassHonorFragment extends BaseFragment {
    /**
     * Next page to request, starting at 1. Each non-empty response increments it, and refresh,
     * delete and submit reset it to 1 so the next result replaces listAll.
     */
    private int currentPage = 1;
    private ClassHonorListAdapter adapter;
    /**
     * Passed to the adapter once in initRecyclerView, so it is changed in place with clear and
     * addAll, followed by notifyDataSetChanged, and never reassigned.
     */
    private List<ClassHonorResult.RowsBean> listAll = new ArrayList<>();
    /**
     * Holds at most one attachment row and is assigned by the popup's initView, so addAttachment
     * and onActivityResult rely on a popup having been created first. The row's tag is the file
     * path that upload and needUploadNew read.
     */
    private LinearLayout llAttachment;
    private boolean isClass;
    /**
     * True when the last list response reported isMaster or hasOpRole; it is forwarded to the
     * adapter and decides whether btnAdd is shown.
     */
    private boolean canManage;
    private Button btnAdd;
    /**
     * Taken from MyClassActivity's class bean; it stays 0 in group mode, though delete, getStu and
     * submit still send it.
     */
    private int classId;
    /**
     * Set in onCreateView when the host isn't MyClassActivity; it selects the group endpoints and
     * keeps btnAdd hidden.
     */
    private boolean fromGroup = false;

    public ClassHonorFragment() {
    }

    private String groupsId;

    /**
     * In group mode, isClass and groupsId come from this constructor, which also keeps them in the
     * arguments, so that a fragment the system re-creates reads them back. Inside MyClassActivity,
     * isClass is overwritten from the arguments.
     */
    @SuppressLint("ValidFragment")
    public ClassHonorFragment(boolean isClass, String groupsId) {
        this.isClass = isClass;
        this.groupsId = groupsId;
        Bundle args = new Bundle();
        args.putBoolean("isClass", isClass);
        args.putString("groupsId", groupsId);
        setArguments(args);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_class_notice_and_news, container, false);
        // The host decides the mode: MyClassActivity supplies classId, and any other host switches
        // to group mode and reads groupsId from the arguments.
        if (context instanceof MyClassActivity) {
            isClass = getArguments().getBoolean("isClass");
            classId = ((MyClassActivity) context).classBean.getClassId();
        } else {
            fromGroup = true;
            isClass = getArguments().getBoolean("isClass");
            groupsId = getArguments().getString("groupsId");
        }

        // initView has to run before initData, because the response callback uses the adapter,
        // btnAdd and the status layout that initView creates.
        initView(v);

        initData();

        return v;
    }

    private void initData() {
        getList();
    }

    /**
     * Requests page currentPage, 20 rows, from one of four endpoints chosen by fromGroup and
     * isClass. Page 1 replaces listAll and later pages append; after pages 1 and 2 each return 20
     * rows, currentPage is 3. An empty page 1 shows the empty layout, and an empty later page
     * switches load-more off.
     */
    private void getList() {
        JSONObject data = new JSONObject();
        data.put("pageNumber", currentPage);
        data.put("pageSize", 20);
        Req.setData(data);
        if (fromGroup) {
            data.put("groupsId", groupsId);
            if (isClass) {
                observable = RetrofitManager.builder().getService().classHonor(Req);
            } else {
                observable = RetrofitManager.builder().getService().personalHonor(Req);
            }
        } else {
            data.put("classId", classId);
            if (isClass) {
                observable = RetrofitManager.builder().getService().classHonorList(Req);
            } else {
                observable = RetrofitManager.builder().getService().personalHonorList(Req);
            }
        }
        cb = rsp -> {
            ClassHonorResult result = JSON.parseObject(JSON.toJSONString(rsp.getData()), ClassHonorResult.class);

            boolean isMaster = result.isIsMaster();
            boolean hasOpRole = result.isHasOpRole();
            if (isMaster || hasOpRole) {
                canManage = true;
            } else {
                canManage = false;
            }
            adapter.setCanManage(canManage);
            // The add button appears only outside group mode and only for users allowed to manage;
            // group mode never shows it.
            btnAdd.setVisibility(fromGroup || !canManage ? View.GONE : View.VISIBLE);

            List<ClassHonorResult.RowsBean> listRsp = result.getRows();
            if (ValidateUtil.isListValid(listRsp)) {
                if (currentPage == 1) {
                    listAll.clear();
                }
                listAll.addAll(listRsp);
                adapter.notifyDataSetChanged();
                currentPage++;
            } else {
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    refreshLayout.setNoMoreData(true);
                }
            }
        };
        startRequest(true);
    }

    private void initView(View v) {
        initRefreshLayout(v);
        initRecyclerView(v);
        // The status layout wraps the refresh layout's content, so initRefreshLayout must run
        // first.
        initStatusLayout(refreshLayout.getLayout());
        btnAdd = v.findViewById(R.id.btn_add);
        btnAdd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_add:
                new XPopup.Builder(context).
                        asCustom(new AddPopup(null, true))
                        .show();
                break;
            default:
                break;
        }
    }

    private void initRefreshLayout(View v) {
        refreshLayout = v.findViewById(R.id.refreshLayout);
        // Pull-to-refresh restarts at page 1 and re-enables load-more, which an empty later page
        // may have switched off.
        refreshLayout.setOnRefreshListener((refreshLayout) -> {
            currentPage = 1;
            refreshLayout.setNoMoreData(false);
            getList();
        });
        refreshLayout.setOnLoadMoreListener((refreshLayout) -> {
            getList();
        });
    }

    private void initRecyclerView(View v) {
        RecyclerView recyclerView = v.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ClassHonorListAdapter(getActivity(), R.layout.item_class_honor, listAll, isClass, fromGroup);
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(true);
        // Item buttons open the popup read-only (view) or editable (update), or ask for
        // confirmation and then delete by id.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            ClassHonorResult.RowsBean data = listAll.get(position);
            switch (view.getId()) {
                case R.id.btn_view:
                    new XPopup.Builder(context).
                            asCustom(new AddPopup(data, false))
                            .show();
                    break;
                case R.id.tv_update:
                    new XPopup.Builder(context).
                            asCustom(new AddPopup(data, true))
                            .show();
                    break;
                case R.id.tv_delete:
                    UiUtils.showConfirmDialog(context, ((FragmentActivity) context).getSupportFragmentManager(), "提示", "确定删除？", "确定", v1 -> {
                        delete(data.getId());
                    });
                    break;
                default:
                    break;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Deletes by id through the endpoint chosen by isClass, then reloads from page 1 with
     * load-more re-enabled.
     */
    private void delete(int id) {
        JSONObject data = new JSONObject();
        data.put("classId", classId);
        data.put("id", id);
        Req.setData(data);
        if (isClass) {
            observable = RetrofitManager.builder().getService().deleteClassHonor(Req);
        } else {
            observable = RetrofitManager.builder().getService().deletePersonalHonor(Req);
        }
        cb = rsp -> {
            UiUtils.showSuccess(context, "删除成功");
            currentPage = 1;
            refreshLayout.setNoMoreData(false);
            getList();
        };
        startRequest(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result extra holds the picked file's local path. It becomes the single removable
        // attachment without preview or download, because it isn't on the server yet. requestCode
        // isn't checked, so 111 and 222 are handled alike.
        if (resultCode == Activity.RESULT_OK) {
            String filePath = data.getStringExtra("result_file_path");
            if (ValidateUtil.isStringValid(filePath)) {
                String fileName = FileUtils.getFileNameByFilePath(filePath);
                addAttachment(fileName, filePath, true, false);
            }
        }
    }

    /**
     * Replaces whatever llAttachment held with one row for this file and stores the path as the
     * row's tag for upload and needUploadNew. The remove icon empties the container, so submit
     * fails its attachment check until another file is picked.
     */
    private void addAttachment(String fileName, String filePath, boolean canRemove, boolean enablePreviewAndDownload) {
        // only one attachment is kept at a time
        llAttachment.removeAllViews();
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_class_honor_attachment, null, false);
        view.setTag(filePath);
        if (canRemove) {
            View ivRemove = view.findViewById(R.id.iv_att_remove);
            ivRemove.setVisibility(View.VISIBLE);
            ivRemove.setOnClickListener(v -> llAttachment.removeView(view));
        }
        if (enablePreviewAndDownload) {
            View ivPreview = view.findViewById(R.id.iv_att_preview);
            ivPreview.setVisibility(View.VISIBLE);
            ivPreview.setOnClickListener(v -> FileUtils.previewFile(context, filePath, null));
            View ivDownload = view.findViewById(R.id.iv_att_download);
            ivDownload.setVisibility(View.VISIBLE);
            ivDownload.setOnClickListener(v -> UploadUtils.downloadSingleFileWithoutHandle(context, fileName, filePath));
        }
        TextView tvName = view.findViewById(R.id.tv_name);
        tvName.setText(fileName);
        tvName.setTag(filePath);

        llAttachment.addView(view);
    }

    /**
     * Bottom popup for one honor. A null data means a new record; otherwise the popup shows data,
     * and canEdit false makes it read-only by hiding select and submit and disabling the fields.
     */
    public class AddPopup extends BottomPopupView {
        private TextView tvStu;
        private TextView tvDate;
        private EditText etTitle;
        private EditText etContent;
        private ClassHonorResult.RowsBean data;
        private boolean canEdit;
        private List<StuList4ClassHonor.RowsBean> listStu;

        public AddPopup(ClassHonorResult.RowsBean data, boolean canEdit) {
            super(context);
            this.data = data;
            this.canEdit = canEdit;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_class_honor;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            initView();
            // setData runs after initView because it writes into the views and llAttachment that
            // initView looks up.
            if (data != null) {
                setData();
            }
        }

        private void setData() {
            etTitle.setText(data.getHonor_title());
            etContent.setText(data.getContent());
            tvDate.setText(data.getAchieve_time());
            tvStu.setText(data.getStudent_name());
            // The tag keeps the student id as a string, which submit sends as student_id; the text
            // holds the name.
            tvStu.setTag(data.getStudent_id() + "");
            // An existing attachment carries the saved server path, so preview and download are
            // enabled, and removal is allowed only when editing.
            addAttachment(data.getFile_name(), data.getFile_path(), canEdit, true);
        }

        private void initView() {
            TextView tvTitle = findViewById(R.id.tv_title);
            tvTitle.setText((data == null ? "新增" : (canEdit ? "修改" : "")) + (isClass ? "班级荣誉" : "个人荣誉"));

            etTitle = findViewById(R.id.et_title);
            tvDate = findViewById(R.id.tv_date);
            tvDate.setOnClickListener(v -> selectDate());

            tvStu = findViewById(R.id.tv_stu);
            // The student list is fetched on the first tap and cached in listStu; later taps open
            // the selector directly.
            tvStu.setOnClickListener(v -> {
                if (ValidateUtil.isListValid(listStu)) {
                    selectStu();
                } else {
                    getStu();
                }
            });

            etContent = findViewById(R.id.et_content);

            Button btnSelect = findViewById(R.id.btn_select);
            // Launches the file picker from the host activity, with a request code chosen by
            // isClass.
            btnSelect.setOnClickListener(v -> {
                new MaterialFilePicker()
                        .withActivity((Activity) context)
                        .withRequestCode(isClass ? 111 : 222)
                        .withFilterDirectories(true)
                        .withHiddenFiles(true)
                        .start();
            });
            llAttachment = findViewById(R.id.ll_attachment);

            RelativeLayout rlStu = findViewById(R.id.rl_stu);
            // Class honors have no student, so the student row is hidden and its check in submit
            // is skipped.
            if (isClass) {
                rlStu.setVisibility(View.GONE);
            }

            View btnSubmit = findViewById(R.id.btn_submit);
            btnSubmit.setOnClickListener(v -> {
                // Checks run in order and stop at the first empty field. The attachment check
                // ensures child 0 exists before needUploadNew and upload read it.
                if (TextUtils.isEmpty(etTitle.getText())) {
                    UiUtils.showInfo(context, "荣誉标题不能为空");
                    return;
                }
                if (TextUtils.isEmpty(tvDate.getText())) {
                    UiUtils.showInfo(context, "获得时间不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etContent.getText())) {
                    UiUtils.showInfo(context, "荣誉内容不能为空");
                    return;
                }
                if (!isClass) {
                    if (TextUtils.isEmpty(tvStu.getText())) {
                        UiUtils.showInfo(context, "获奖学生不能为空");
                        return;
                    }
                }
                if (llAttachment.getChildCount() == 0) {
                    UiUtils.showInfo(context, "附件不能为空");
                    return;
                }

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("class_id", classId);
                jsonObject.put("honor_title", etTitle.getText().toString());
                jsonObject.put("achieve_time", tvDate.getText().toString());
                jsonObject.put("content", etContent.getText().toString());
                if (!isClass) {
                    jsonObject.put("student_id", tvStu.getTag().toString());
                    jsonObject.put("student_name", tvStu.getText().toString());
                }
                // A new record always uploads its attachment. An edit uploads only when the
                // attachment path differs from the saved one; otherwise it resends the saved name
                // and path.
                if (data == null) {
                    upload(jsonObject);
                } else {
                    if (needUploadNew()) {
                        upload(jsonObject);
                    } else {
                        jsonObject.put("file_path", data.getFile_path());
                        jsonObject.put("file_name", data.getFile_name());
                        submit(jsonObject);
                    }
                }
            });
            // Read-only mode also drops the date and student click handlers, so neither picker can
            // open.
            if (!canEdit) {
                btnSelect.setVisibility(View.GONE);
                btnSubmit.setVisibility(View.GONE);
                etTitle.setEnabled(false);
                etContent.setEnabled(false);

                tvDate.setOnClickListener(null);
                tvStu.setOnClickListener(null);

            }
        }

        /**
         * Returns true when the attachment row's tag no longer equals the saved file path, meaning
         * a newly picked local file replaced it. This needs at least one attachment row.
         */
        private boolean needUploadNew() {
            String filePathOld = llAttachment.getChildAt(0).getTag().toString();
            if (filePathOld.equals(data.getFile_path())) {
                return false;
            } else {
                return true;
            }
        }

        /**
         * Uploads the local file first. The callback receives the server path, adds it and the
         * local file name to the payload, and then calls submit, so saving waits for the upload
         * callback.
         */
        private void upload(JSONObject jsonObject) {
            String localPath = llAttachment.getChildAt(0).getTag().toString();
            UploadUtils.uploadSingleFile(context, localPath, path -> {
                jsonObject.put("file_name", FileUtils.getFileNameByFilePath(localPath));
                jsonObject.put("file_path", path);
                submit(jsonObject);
            });
        }

        /**
         * Loads up to 500 students of classId in a single page. A null result or a total of 0
         * shows a notice; otherwise the rows are cached and the selector opens.
         */
        private void getStu() {
            JSONObject data = new JSONObject();
            data.put("classId", classId);
            data.put("pageSize", 500);
            data.put("pageNumber", 1);
            Req.setData(data);
            observable = RetrofitManager.builder().getService().stuList4ClassHonor(Req);
            cb = rsp -> {
                StuList4ClassHonor result = JSON.parseObject(JSON.toJSONString(rsp.getData()), StuList4ClassHonor.class);
                if (result == null) {
                    UiUtils.showInfo(context, "查无学生");
                } else {
                    if (result.getTotal() == 0) {
                        UiUtils.showInfo(context, "查无学生");
                    } else {
                        listStu = result.getRows();
                        selectStu();
                    }
                }
            };
            startRequest(true);
        }

        /**
         * Preselects the entry that matches the current text. On a choice, it sets the name as the
         * text and the chosen row's id as the tag.
         */
        private void selectStu() {
            String[] dataSource = DataHandleUtil.list2StringArray(listStu);
            String text = tvStu.getText().toString();
            int position = SelectorUtil.getCheckedPosition(text, dataSource);
            SelectorUtil.showSingleSelector(context, "请选择学生", dataSource, null, position, true,
                    (position1, value) -> {
                        tvStu.setText(value);
                        tvStu.setTag(listStu.get(position1).getId() + "");
                    });
        }

        private void selectDate() {
            // Only the date part is kept, formatted as yyyy-MM-dd.
            TimeUtil.selectDateTime((Activity) context, "请选择开始时间", false, true, false, (date, v) -> {
                tvDate.setText(TimeUtil.getDateTimeText(date, "yyyy-MM-dd"));
            });
        }

        /**
         * Picks save or update by isClass and by whether data is null, and updates add the record
         * id. On response, the popup closes and the list reloads from page 1 with load-more
         * re-enabled.
         */
        private void submit(JSONObject jsonObject) {
            Req.setData(jsonObject);
            if (isClass) {
                if (data == null) {
                    observable = RetrofitManager.builder().getService().saveClassHonor(Req);
                } else {
                    jsonObject.put("id", data.getId());
                    observable = RetrofitManager.builder().getService().updateClassHonor(Req);
                }
            } else {
                if (data == null) {
                    observable = RetrofitManager.builder().getService().savePersonalHonor(Req);
                } else {
                    jsonObject.put("id", data.getId());
                    observable = RetrofitManager.builder().getService().updatePersonalHonor(Req);
                }
            }
            cb = rsp -> {
                dismiss();
                UiUtils.showSuccess(context, "操作成功");
                currentPage = 1;
                refreshLayout.setNoMoreData(false);
                getList();
            };
            startRequest(true);
        }
    }
}
