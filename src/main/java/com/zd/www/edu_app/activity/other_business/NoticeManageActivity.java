/*
 * Lists notices page by page in a locked table and lets the user view, edit, delete or add a
 * notice through a bottom popup form. Every network call fills the shared Req, observable and cb
 * fields and then calls startRequest, so each request sets all three right before it starts.
 * Paging state lives in currentPage and listNotice, which grow together. Delete and save set
 * currentPage back to 1 so the next list call clears and reloads. Attachments are rows in llFile:
 * the popup fills it from the notice detail, onActivityResult appends uploaded files, and
 * generateFileJson reads the rows back at submit.
 */
package com.zd.www.edu_app.activity.other_business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.NoticeDetail;
import com.zd.www.edu_app.bean.NoticeList;
import com.zd.www.edu_app.business_utils.NoticeBusinessUtils;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.RichTextUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class NoticeManageActivity extends BaseActivity {

    /**
     * Loading popup shown while an attachment uploads; each branch of the upload callback
     * dismisses it.
     */
    BasePopupView loading;
    /**
     * 1-based number of the page the next list request asks for; it grows only after a page that
     * returned rows.
     */
    private int currentPage = 1;
    /**
     * All rows loaded so far across pages; a table click index is looked up in this list.
     */
    private List<NoticeList.RowsBean> listNotice = new ArrayList<>();
    private LinearLayout llTableContainer;
    /**
     * Stays null until the first page with rows arrives, then is rebuilt for each further page.
     */
    private LockTableView tableView;
    private NoticeDetail noticeDetail;
    /**
     * Assigned when an EditNoticePopup is created; the upload result appends rows to whichever
     * container was assigned last.
     */
    LinearLayout llFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_notice_manage);
        initView();
        initData();
    }

    private void initView() {
        setTitle("公告公示管理");
        setRightIcon(R.mipmap.ic_add_white);
        llTableContainer = findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
    }

    private void initData() {
        getNoticeList();
    }

    /**
     * Asks for page currentPage with 50 rows per page. For example, the first call sends pageNum
     * 1, gets 50 rows, stores them and sets currentPage to 2, so load-more then asks for page 2.
     */
    private void getNoticeList() {
        JSONObject obj = new JSONObject();
        obj.put("pageNum",currentPage);
        obj.put("pageSize",50);
        Req.setData(obj);

        observable = RetrofitManager.builder().getService().getManageNoticeList(Req);
        cb = rsp -> {
            NoticeList noticeList = JSON.parseObject(JSON.toJSONString(rsp.getData()),NoticeList.class);
            List<NoticeList.RowsBean> rows = noticeList.getRows();
            if(ValidateUtil.isListValid(rows)){
                // Page 1 replaces the list, which is how a reset after save or delete drops stale
                // rows.
                if(currentPage == 1){
                    listNotice.clear();
                }
                listNotice.addAll(rows);
                // The table is rebuilt over the whole accumulated list, so row index i matches
                // listNotice. Load-more calls this method again for the next page.
                tableView = TableUtils.initTableViewWithClickAndLoadMoreNew(context, llTableContainer, DataHandleUtil.generateNoticeTableData(listNotice), i -> selectOperation(listNotice.get(i)), () -> getNoticeList());
                tableView.getTableScrollView().loadMoreComplete();
                currentPage++;
            }else {
                // On page 1 the table may not exist yet, so the empty layout is shown instead of
                // touching tableView.
                if(currentPage == 1){
                    statusLayoutManager.showEmptyLayout();
                }else {
                    UiUtils.showInfo(context,"暂无更多数据");
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        };
        // Passes false only for the first page and true for load-more pages.
        startRequest(currentPage != 1);
    }

    /**
     * Menu positions 0, 1 and 2 map to view, edit and delete. Delete runs only after the user
     * confirms.
     */
    private void selectOperation(NoticeList.RowsBean rowsBean) {
        new XPopup.Builder(context)
                .asCenterList("请选择操作", new String[]{"查看", "修改", "删除"}, (position, text) -> {
                    switch (position) {
                        case 0:
                            // 查看
                            NoticeBusinessUtils.viewNotice(context,rowsBean);
                            break;
                        case 1:
                            // 修改
                            getNoticeDetail(rowsBean);
                            break;
                        case 2:
                            // 删除
                            UiUtils.showConfirmPopup(context,"确定删除该公告?",()->{
                                delete(rowsBean);
                            });
                            break;
                    }
                })
                .show();
    }

    /**
     * Fetches the full notice by id and opens the popup in edit mode. The detail is saved in
     * noticeDetail.
     */
    private void getNoticeDetail(NoticeList.RowsBean rowsBean) {
        JSONObject obj = new JSONObject();
        obj.put("id",rowsBean.getId());
        Req.setData(obj);

        observable = RetrofitManager.builder().getService().getNoticeInfo(Req);
        cb = rsp -> {
            noticeDetail = JSON.parseObject(JSON.toJSONString(rsp.getData()),NoticeDetail.class);
            if(noticeDetail != null){
                // The content box is editable only when created_from is 2.
                UiUtils.showCustomPopup(context,new EditNoticePopup(context,noticeDetail,rowsBean.getCreated_from() == 2));
            }else {
                UiUtils.showInfo(context,"查无详情");
            }
        };
        startRequest(true);
    }

    /**
     * Reachable only from a table row, so tableView is already set here.
     */
    private void delete(NoticeList.RowsBean rowsBean) {
        JSONObject obj = new JSONObject();
        obj.put("id",rowsBean.getId());
        Req.setData(obj);

        observable = RetrofitManager.builder().getService().deleteNotice(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context,"删除成功");
            // Resets paging and clears the no-more flag so the reload starts from page 1 and
            // load-more works again.
            currentPage = 1;
            tableView.getTableScrollView().setNoMore(false);
            getNoticeList();
        };
        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A new notice passes no detail and createByApp true, so content is editable and no id is
        // sent.
        if(v.getId() == R.id.iv_right){
            // 新增公告
            UiUtils.showCustomPopup(context,new EditNoticePopup(context,null,true));
        }
    }

    /**
     * Sends the payload built by the popup, then reloads the list from page 1 on success.
     */
    private void save(JSONObject obj) {
        Req.setData(obj);

        observable = RetrofitManager.builder().getService().saveNotice(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context,"操作成功");
            currentPage = 1;
            // the table is only created once the list has rows
            if(tableView != null){
                tableView.getTableScrollView().setNoMore(false);
            }
            getNoticeList();
        };
        startRequest(true);
    }

    /**
     * One form for both create and edit; a null detail means create.
     */
    public class EditNoticePopup extends BottomPopupView{

        private Context context;
        private TextView tvRange;
        private TextView tvBeginTime;
        private TextView tvEndTime;
        private NoticeDetail detail;
        /**
         * When false, the content box is disabled, the info text is shown and submit sends the
         * stored content.
         */
        private boolean createByApp;
        private Switch swTop;
        private Switch swPublish;
        private EditText etTitle;
        private EditText etContent;

        public EditNoticePopup(Context context, NoticeDetail detail, boolean createByApp) {
            super(context);
            this.context = context;
            this.detail = detail;
            this.createByApp = createByApp;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            ((TextView)findViewById(R.id.tv_title)).setText(detail == null ? "新建公告公示" : "修改公告公示");
            swTop = findViewById(R.id.sw_top);
            swTop.setChecked(detail != null && detail.isTop());
            swPublish = findViewById(R.id.sw_publish);
            swPublish.setChecked(detail != null && detail.isPublish());
            tvRange = findViewById(R.id.tv_range);
            // The tag holds the view_type that is submitted; the text is only the label. Any value
            // other than 0 or 1 gets the third label.
            if(detail != null){
                int viewType = detail.getView_type();
                tvRange.setTag(viewType);
                tvRange.setText(viewType == 0 ? "全部人员" : viewType == 1 ? "仅限教师" : "仅限学生和家长");
            }else {
                tvRange.setTag(0);
                tvRange.setText("全部人员");
            }
            tvRange.setOnClickListener(v -> selectRange(tvRange));

            tvBeginTime = findViewById(R.id.tv_begin_time);
            tvBeginTime.setText(detail == null ? "" : detail.getStart_time());
            tvBeginTime.setOnClickListener(v -> selectTime(tvBeginTime));

            tvEndTime = findViewById(R.id.tv_end_time);
            tvEndTime.setText(detail == null ? "" : detail.getEnd_time());
            tvEndTime.setOnClickListener(v -> selectTime(tvEndTime));

            // Existing attachments become rows whose text is the file name and whose tag is the
            // path; generateFileJson reads both back.
            llFile = findViewById(R.id.ll_file);
            if(detail != null){
                List<NoticeDetail.FileMappingsBean> fileMappings = detail.getFileMappings();
                if(ValidateUtil.isListValid(fileMappings)){
                    for (int i = 0; i < fileMappings.size(); i++) {
                        NoticeDetail.FileMappingsBean fil = fileMappings.get(i);
                        View v = getLayoutInflater().inflate(R.layout.item_notice_file,null);
                        TextView tvAttName = v.findViewById(R.id.tv_att_name);
                        Button btnDelete = v.findViewById(R.id.btn_delete);
                        tvAttName.setText(fil.getFileName());
                        tvAttName.setTag(fil.getFilePath());
                        // Removes only this row, after confirmation.
                        btnDelete.setOnClickListener(v1 -> {
                            UiUtils.showConfirmDialog(context,getSupportFragmentManager(),"提示", "确定移除该附件？","确定",v2 -> {
                                llFile.removeView(v);
                            });
                        });
                        // Each row is 50dp tall, converted to pixels.
                        UiUtils.setWidthAndHeight(v,-1,DensityUtil.dip2px(context,50));
                        llFile.addView(v);
                    }
                }
            }
            // Picking is handed to FileUtils; attachment rows are added only in the activity's
            // onActivityResult.
            findViewById(R.id.btn_select_file).setOnClickListener(v -> {
                FileUtils.selectFile(context,"fileExplorer");
            });

            etTitle = findViewById(R.id.et_title);
            etTitle.setText(detail != null ? detail.getNotice_title() : "");

            etContent = findViewById(R.id.et_content);
            if(detail != null){
                RichTextUtil.loadRichText(context,detail.getNotice_content(),etContent);
            }

            // The info text shows only when the content cannot be edited here.
            findViewById(R.id.tv_info).setVisibility(createByApp ? View.GONE : View.VISIBLE);
            etContent.setEnabled(createByApp ? true : false);

            // Validates, builds the payload and dismisses right away; the list refresh happens
            // later in save's callback.
            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                CheckResult checkResult = check();
                if(checkResult.isOK()){
                    JSONObject obj = new JSONObject();
                    // The id is included only when editing.
                    if(detail != null){
                        obj.put("id",detail.getId());
                    }
                    obj.put("notice_title",etTitle.getText().toString());
                    // For an existing notice not created here, the disabled box is ignored and the
                    // stored content is sent unchanged.
                    obj.put("notice_content",detail != null && !createByApp ? detail.getNotice_content() : etContent.getText().toString());
                    obj.put("start_time",tvBeginTime.getText().toString());
                    obj.put("end_time",tvEndTime.getText().toString());
                    // Switch states are sent as 1 or 0.
                    obj.put("top",swTop.isChecked() ? 1 : 0);
                    obj.put("publish",swPublish.isChecked() ? 1 : 0);
                    // The tag is the integer set in onCreate or selectRange.
                    obj.put("view_type",tvRange.getTag());
                    obj.put("fileMappingJson",generateFileJson());
                    save(obj);
                    dismiss();
                }else {
                    UiUtils.showInfo(context,checkResult.getMsg());
                }
            });
            findViewById(R.id.btn_dismiss).setOnClickListener(v -> {
                dismiss();
            });
        }

        /**
         * Writes the picked date and time into the given field as yyyy-MM-dd HH:mm.
         */
        private void selectTime(TextView tvTime) {
            TimeUtil.selectDateTime(NoticeManageActivity.this, "请选择时间", false, true, true, (date, v) -> {
                tvTime.setText(TimeUtil.getDateTimeText(date,"yyyy-MM-dd HH:mm"));
            });
        }

        /**
         * Turns each row in llFile into an object with fileName and filePath. An empty container
         * gives an empty JSON array. Both ways of adding a row set the tag, so the path is
         * present.
         */
        private String generateFileJson() {
            JSONArray array = new JSONArray();
            if(llFile.getChildCount() > 0){
                for (int i = 0; i < llFile.getChildCount(); i++) {
                    TextView tvAttName = llFile.getChildAt(i).findViewById(R.id.tv_att_name);
                    JSONObject obj = new JSONObject();
                    obj.put("fileName",tvAttName.getText().toString());
                    obj.put("filePath",tvAttName.getTag().toString());
                    array.add(obj);
                }
            }
            return JSON.toJSONString(array);
        }

        /**
         * Preselects the option that matches the current label. The chosen id goes into the tag;
         * for example, picking position 1 stores tag 1.
         */
        private void selectRange(TextView tvRange) {
            List<BaseStruct> list = new ArrayList<>();
            list.add(new BaseStruct(0,"全部人员"));
            list.add(new BaseStruct(1,"仅限教师"));
            list.add(new BaseStruct(2,"仅限学生和家长"));
            String[] temp = DataHandleUtil.list2StringArray(list);
            int checkedPosition = SelectorUtil.getCheckedPosition(tvRange.getText().toString(), temp);
            SelectorUtil.showSingleSelector(context, "请选择", temp,null, checkedPosition, true, (position, val) -> {
                tvRange.setText(val);
                tvRange.setTag(list.get(position).getId());
            });
        }

        /**
         * Checks the title, then the content, and reports only the first failure. The content
         * check also applies when the box is disabled, so editing such a notice needs text loaded
         * into the box.
         */
        private CheckResult check() {
            CheckResult cr = new CheckResult();
            if(TextUtils.isEmpty(etTitle.getText())){
                cr.setOK(false);
                cr.setMsg("标题不能为空");
                return cr;
            }
            if(TextUtils.isEmpty(etContent.getText())){
                cr.setOK(false);
                cr.setMsg("内容不能为空");
                return cr;
            }
            cr.setOK(true);
            return cr;
        }

        @Override
        protected int getMaxHeight() {
            // Caps the popup at 88% of the window height.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.88f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_edit_notice;
        }
    }



    /**
     * Handles only successful results with request code 666.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == 666){
                loading = new XPopup.Builder(context).asLoading("正在上传...").show();
                //返回文件选择完成
                String path = data.getStringExtra("result_file_path");
                // The file name is the text after the last slash; for example,
                // "/sdcard/docs/a.pdf" gives "a.pdf".
                String fileName = path.substring(path.lastIndexOf("/")+1);
                UploadUtils.uploadSingleFile(context, path, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loading.dismiss();
                        UiUtils.showError(context, "附件上传失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if(ValidateUtil.isStringValid(response)){
                            JSONObject obj = JSONObject.parseObject(response);
                            // Counts as success only when isOk is present and true. The stored
                            // path is taken from the first entry of values.
                            if(obj.containsKey("isOk") && obj.getBoolean("isOk")){
                                UiUtils.showSuccess(context,"附件上传成功");
                                String filePath = obj.getJSONArray("values").getJSONObject(0).getString("path");
                                // Builds the same kind of row as the popup, so generateFileJson
                                // reads uploaded and existing attachments alike.
                                View v = getLayoutInflater().inflate(R.layout.item_notice_file,null);
                                TextView tvAttName = v.findViewById(R.id.tv_att_name);
                                Button btnDelete = v.findViewById(R.id.btn_delete);
                                tvAttName.setText(fileName);
                                tvAttName.setTag(filePath);
                                btnDelete.setOnClickListener(v1 -> {
                                    UiUtils.showConfirmDialog(context,getSupportFragmentManager(),"提示", "确定移除该附件？","确定",v2 -> {
                                        llFile.removeView(v);
                                    });
                                });
                                UiUtils.setWidthAndHeight(v,-1,DensityUtil.dip2px(context,50));
                                llFile.addView(v);
                                loading.dismiss();
                            }else {
                                loading.dismiss();
                                UiUtils.showError(context,"附件上传失败");
                            }
                        }else {
                            // An empty response is treated as a failed upload.
                            loading.dismiss();
                            UiUtils.showError(context,"附件上传失败");
                        }
                    }
                });
            }
        }
    }
}
