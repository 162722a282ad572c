/*
 * Manages school notices: it pages the notice list from the server into a table with a locked
 * header row, lets the user view, edit or delete a row, and creates or edits notices through a
 * bottom popup. Every request follows the same order: put parameters into the shared Req, set
 * observable to the service call, assign the callback cb, then call startRequest. Because these
 * fields are shared, each new request replaces the previous setup. Paging is driven by
 * currentPage, and attachments picked in the popup come back through onActivityResult, which
 * uploads them and adds rows to llFile; the popup reads llFile back when it submits.
 */
package com.zd.www.edu_app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.NoticeDetail;
import com.zd.www.edu_app.bean.NoticeList;
import com.zd.www.edu_app.bean.ResourceList;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Holds the list state (currentPage, listNotice, the current table) and the attachment list
 * llFile, which is shared with whichever NoticeUpdatePopup was created last.
 */
public class NoticeManageActivity extends BaseActivity {
    /**
     * Hosts the table and also serves as the status layout root, so the empty layout replaces the
     * table area.
     */
    private LinearLayout llTableContainer;
    private EditText etSearch;
    private LinearLayout llFile;
    private TextView tvFile, tvCatalog;
    /**
     * Upload progress popup; every outcome of an upload dismisses it, including the error and
     * malformed response branches.
     */
    private BasePopupView loading;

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
        ((Button) findViewById(R.id.btn_add_notice)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_search)).setOnClickListener(this);
        etSearch = findViewById(R.id.et_search);
        llTableContainer = (LinearLayout) findViewById(R.id.ll_table_container);
        // Registers the container with the status layout so statusLayoutManager can show the empty
        // view when the first page has no rows.
        initStatusLayout(llTableContainer);
    }

    private void initData() {
        getNoticeList();
    }

    /**
     * One-based number of the next page to request; it advances only after a page returned rows,
     * and delete and save reset it to 1.
     */
    private int currentPage = 1;
    /**
     * Rows accumulated across all loaded pages; table row n (counting the header as row 0)
     * corresponds to index n-1 here.
     */
    List<NoticeList.RowsBean> listNotice = new ArrayList<>();
    private LockTableView mLockTableView;
    private LockTableData lockTableData;

    /**
     * Requests one page of 20 rows at currentPage and either appends it and rebuilds the table, or
     * handles the empty result depending on whether it was the first page.
     */
    private void getNoticeList() {
        JSONObject jo = new JSONObject();
        jo.put("pageNum",currentPage);
        jo.put("pageSize",20);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().getManageNoticeList(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                NoticeList noticeList = JSON.parseObject(json,NoticeList.class);

                List<NoticeList.RowsBean> listTemp = noticeList.getRows();
                if(ValidateUtil.isListValid(listTemp)){
                    // Clearing only on page 1 makes a reload after save or delete replace the old
                    // rows instead of appending duplicates.
                    if(currentPage==1){
                        listNotice.clear();
                    }

                    listNotice.addAll(listTemp);

                    // 生成表格数据
                    lockTableData = DataHandleUtil.generateNoticeTableData(listNotice);
                    setTableData(lockTableData);
                    // For example, after a first page of 20 rows currentPage becomes 2, so the
                    // next load-more asks for page 2.
                    currentPage++;
                }else{
                    // An empty first page means there are no notices at all; an empty later page
                    // means paging is exhausted, and a table must already exist because an earlier
                    // page created it.
                    if(currentPage==1){
                        statusLayoutManager.showEmptyLayout();
                    }else{
                        UiUtils.showInfo(context,"暂无更多数据");
                        // Load-more must be marked complete before setNoMore, otherwise the footer
                        // stays in its loading state.
                        mLockTableView.getTableScrollView().loadMoreComplete();
                        mLockTableView.getTableScrollView().setNoMore(true);
                    }
                }
            }
        };
        // Passes true for every page after the first and false for the initial load.
        startRequest(currentPage!=1);
    }

    private void setTableData(LockTableData lockTableData){
        // A new LockTableView is built into the container on every call, so the previous table's
        // no-more state does not carry over.
        mLockTableView = new LockTableView(this,llTableContainer,lockTableData.getList());
        mLockTableView.setLockFristRow(true).setLockFristColumn(true).setMinColumnWidth(30).setMaxColumnWidth(100)
                .setMaxRowHeight(500).setTextViewSize(14).setMinRowHeight(20)
                .setCellPadding(7).setNullableString("").setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener( new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        mTableView.refreshComplete();
                    }
                    @Override
                    public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        // Load-more simply fetches currentPage, which the last successful page
                        // already advanced.
                        getNoticeList();
                    }
                }).setOnItemClickListenter( new LockTableView.OnItemClickListenter() {
                    @Override
                    public void onItemClick(View item, int position) {
                        // The locked first row is the header, so position 1 maps to listNotice
                        // index 0; clicking position 3 opens listNotice.get(2).
                        NoticeList.RowsBean data = listNotice.get(position-1);
                        showOperationDialog(data);
                    }
                }).show();
        // Load-more drives paging through onLoadMore, while pull-to-refresh is disabled and
        // onRefresh only ends the refresh animation.
        mLockTableView.getTableScrollView().setLoadingMoreEnabled(true);
        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    private void showOperationDialog(NoticeList.RowsBean data) {
        new XPopup.Builder(context).asCenterList("请选择操作", new String[]{"查看", "修改", "删除"},
                new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        // View shows the title and content already in the list row without another
                        // request; modify first fetches the full detail; delete asks for
                        // confirmation first.
                        switch (position){
                            case 0:
                                Intent intent1 = new Intent(context,RichTextActivity.class);
                                intent1.putExtra("title",data.getNotice_title());
                                intent1.putExtra("rich_text",data.getNotice_content());
                                startActivity(intent1);
                                break;
                            case 1:
                                getNoticeDetail(data);
                                break;
                            case 2:
                                UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定删除该公告？", "确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        delete(data);
                                    }
                                });
                                break;
                        }
                    }
                }).show();
    }

    /**
     * Last fetched notice detail, handed to the edit popup.
     */
    private NoticeDetail detail;
    private void getNoticeDetail(NoticeList.RowsBean data) {
        JSONObject jo = new JSONObject();
        jo.put("id",data.getId());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().getNoticeInfo(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                detail = JSON.parseObject(json,NoticeDetail.class);

                if(detail!=null){
                    // create_from equal to 2 becomes createByApp, which decides whether the popup
                    // shows the content editor.
                    new XPopup.Builder(context).asCustom(new NoticeUpdatePopup(context,detail,data.getCreate_from()==2)).show();
                }else{
                    UiUtils.showInfo(context,"查无详情");
                }
            }
        };
        startRequest(true);
    }

    private void delete(NoticeList.RowsBean data) {
        JSONObject jo = new JSONObject();
        jo.put("id",data.getId());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().deleteNotice(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context,"删除成功");
                // Reloads from page 1 and clears the no-more flag so load-more works again. No
                // null check is needed here, because delete is only reachable by clicking a table
                // row.
                currentPage = 1;
                mLockTableView.getTableScrollView().setNoMore(false);
                getNoticeList();
            }
        };
        startRequest(true);
    }

    /**
     * Prefers inline rich-text content. Otherwise it chooses by file suffix: images go to the
     * image previewer with the download URL prefixed, viewable office formats go to
     * OfficeFilePreviewActivity with the raw path, and anything else only shows a message.
     */
    private void previewFile(ResourceList.RowsBean data){
        String content = data.getContent();
        if(content!=null){
            Intent intent = new Intent(context, RichTextActivity.class);
            intent.putExtra("title", data.getResources_name());
            intent.putExtra("rich_text", content);
            startActivity(intent);
        }else{
            String filePostfix = data.getFile_suffix();
            if(filePostfix!=null){
                String filePath = data.getFile_path();
                String fileName = data.getFile_name();
                if(CommonUtils.isImage(filePostfix)){
                    ImageUtil.previewImage(context,ConstantsData.DOWNLOAD_URL+filePath);
                }else if(CommonUtils.isCanView(filePostfix)){
                    Intent intent = new Intent(context, OfficeFilePreviewActivity.class);
                    intent.putExtra("title", fileName);
                    intent.putExtra("path", filePath);
                    startActivity(intent);
                }else{
                    UiUtils.showInfo(context, "该格式无法直接预览");
                }
            }else{
                UiUtils.showInfo(context, "该附件格式未知,暂时无法预览");
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The top-right add icon opens the popup with no detail, so it is in create mode with the
        // content editor shown.
        if(v.getId()==R.id.iv_right){
            new XPopup.Builder(context).asCustom(new NoticeUpdatePopup(context,null,true)).show();
        }
    }

    /**
     * Create and update share this endpoint; the popup puts an id into jo only when editing.
     */
    private void save(JSONObject jo){
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().saveNotice(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context,"操作成功");
                currentPage = 1;
                // 列表为空时表格尚未创建
                if(mLockTableView!=null){
                    mLockTableView.getTableScrollView().setNoMore(false);
                }
                getNoticeList();
            }
        };
        startRequest(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 666 are handled; the popup's file picker returns its
        // chosen path here under the result_file_path extra.
        if(resultCode==RESULT_OK && requestCode==666){
            loading = new XPopup.Builder(context).asLoading("正在上传...").show();
            String fileLocalPath = data.getStringExtra("result_file_path");
            // The display name is the text after the last slash, e.g. "/sdcard/docs/plan.pdf"
            // gives "plan.pdf"; a path without a slash gives lastIndexOf -1, so the whole path is
            // kept.
            String fileName = fileLocalPath.substring(fileLocalPath.lastIndexOf("/")+1);

            UploadUtils.uploadSingleFile(context, fileLocalPath, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    loading.dismiss();
                    UiUtils.showError(context,"附件上传失败");
                }

                @Override
                public void onResponse(String response, int id) {
                    if(ValidateUtil.isStringValid(response)){
                        JSONObject jo = JSONObject.parseObject(response);
                        // Success requires isOk to be present and true; the stored server path is
                        // taken from the first element of the values array.
                        if(jo.containsKey("isOk")&&jo.getBoolean("isOk")){
                            UiUtils.showSuccess(context,"附件上传成功");
                            String serverPath = jo.getJSONArray("values").getJSONObject(0).getString("path");
                            final View viewAttItem = getLayoutInflater().inflate(R.layout.item_notice_file,null);
                            TextView tvName = (TextView) viewAttItem.findViewById(R.id.tv_att_name);
                            Button btnDelete = (Button) viewAttItem.findViewById(R.id.btn_delete);
                            tvName.setText(fileName);
                            // The tag carries the server path, which generateFileJson later reads
                            // alongside the displayed name.
                            tvName.setTag(serverPath);
                            btnDelete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定移除该附件？", "确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Removal only drops the row from llFile, so the
                                            // attachment is left out of the next submitted
                                            // fileMappingJson.
                                            llFile.removeView(viewAttItem);
                                        }
                                    });
                                }
                            });
                            // A width of -1 matches MATCH_PARENT, and the height is fixed at 50dp
                            // converted to pixels.
                            UiUtils.setWidthAndHeight(viewAttItem,-1, DensityUtil.dip2px(context,50));
                            llFile.addView(viewAttItem);
                            loading.dismiss();
                        }else{
                            loading.dismiss();
                            UiUtils.showError(context,"附件上传失败");
                        }
                    }else{
                        loading.dismiss();
                        UiUtils.showError(context,"附件上传失败");
                    }
                }
            });
        }
    }

    /**
     * An inner, non-static class, so it uses the activity's llFile, save and
     * getSupportFragmentManager directly. A null detail means create mode, otherwise it is in edit
     * mode.
     */
    public class NoticeUpdatePopup extends BottomPopupView {
        private Context context;
        private NoticeDetail detail;
        private TextView tvTitle;
        private Switch swTop,swPublish;
        private TextView tvRange;
        private EditText etTitle,etContent;
        /**
         * When false, the content editor is hidden.
         */
        private boolean createByApp;

        public NoticeUpdatePopup(Context context,NoticeDetail detail,boolean createByApp) {
            super(context);
            this.context = context;
            this.detail = detail;
            this.createByApp = createByApp;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_notice_update;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            tvTitle = findViewById(R.id.tv_title);
            if(detail!=null){
                tvTitle.setText("修改公告公示");
            }else{
                tvTitle.setText("新建公告公示");
            }
            swTop = findViewById(R.id.sw_top);
            if(detail!=null){
                swTop.setChecked(detail.isTop());
            }
            swPublish = findViewById(R.id.sw_publish);
            if(detail!=null){
                swPublish.setChecked(detail.isPublish());
            }
            tvRange = findViewById(R.id.tv_range);
            if(detail!=null){
                int viewType = detail.getView_type();
                // The tag holds the int view_type that is submitted as is and also used as the
                // picker's initial index.
                tvRange.setTag(viewType);
                // The value 0 shows all staff, 1 shows teachers only, and any other value shows
                // students and parents.
                tvRange.setText(viewType==0? "全部人员":viewType==1? "仅限教师":"仅限学生和家长");
            }else{
                tvRange.setTag(0);
                tvRange.setText("全部人员");
            }
            tvRange.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectRange(tvRange);
                }
            });

            // Points the activity's llFile at this popup's container, so uploads finishing in
            // onActivityResult add rows to the popup that is currently open.
            llFile = findViewById(R.id.ll_file);
            if(detail!=null){
                List<NoticeDetail.FileMappingsBean> listFile = detail.getFileMappings();
                if(ValidateUtil.isListValid(listFile)){
                    // Existing attachments become rows built the same way as uploaded ones, so
                    // generateFileJson treats both alike.
                    for(int i=0,len=listFile.size();i<len;i++){
                        NoticeDetail.FileMappingsBean bean = listFile.get(i);
                        final View viewAttItem = getLayoutInflater().inflate(R.layout.item_notice_file,null);
                        TextView tvName = (TextView) viewAttItem.findViewById(R.id.tv_att_name);
                        Button btnDelete = (Button) viewAttItem.findViewById(R.id.btn_delete);
                        tvName.setText(bean.getFileName());
                        tvName.setTag(bean.getFilePath());
                        btnDelete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定移除该附件？", "确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        llFile.removeView(viewAttItem);
                                    }
                                });
                            }
                        });
                        UiUtils.setWidthAndHeight(viewAttItem,-1,DensityUtil.dip2px(context,50));
                        llFile.addView(viewAttItem);
                    }
                }
            }

            Button btnSelectFile = findViewById(R.id.btn_select_file);
            btnSelectFile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picked file comes back through the activity's onActivityResult, not
                    // through this popup.
                    FileUtils.pickFile(context,"fileExplorer");
                }
            });

            etTitle = findViewById(R.id.et_title);
            if(detail!=null){
                etTitle.setText(detail.getNotice_title());
            }
            LinearLayout llContent = (LinearLayout) findViewById(R.id.ll_content);
            etContent = findViewById(R.id.et_content);
            // Hiding the content row does not clear etContent, so in edit mode the existing
            // content is still submitted and checked.
            if(!createByApp){
                llContent.setVisibility(GONE);
            }
            if(detail!=null){
                etContent.setText(detail.getNotice_content());
            }

            Button btnSubmit = findViewById(R.id.btn_submit);
            btnSubmit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckResult result = check();
                    if (result.isOK()) {
                        JSONObject jo = new JSONObject();
                        // An id is included only when editing an existing notice.
                        if(detail!=null){
                            jo.put("id",detail.getId());
                        }
                        jo.put("notice_title",etTitle.getText().toString());
                        jo.put("notice_content",etContent.getText().toString());
                        // The booleans are sent as 1 or 0.
                        jo.put("top",swTop.isChecked()?1:0);
                        jo.put("publish",swPublish.isChecked()?1:0);
                        jo.put("view_type",tvRange.getTag());
                        jo.put("fileMappingJson",generateFileJson());
                        // The popup is dismissed right after the request is started, without
                        // waiting for its result; a successful save then reloads the list.
                        save(jo);
                        dismiss();
                    } else {
                        UiUtils.showInfo(context, result.getMsg());
                    }
                }
            });
            findViewById(R.id.btn_dismiss).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        /**
         * Builds a JSON array string of {fileName, filePath} objects, one for each attachment row;
         * with no rows it returns an empty array string.
         */
        private String generateFileJson(){
            JSONArray ja = new JSONArray();
            if(llFile.getChildCount()>0){
                for(int i=0;i<llFile.getChildCount();i++){
                    TextView tvFile = llFile.getChildAt(i).findViewById(R.id.tv_att_name);
                    JSONObject jo = new JSONObject();
                    jo.put("fileName",tvFile.getText().toString());
                    jo.put("filePath",tvFile.getTag().toString());
                    ja.add(jo);
                }
            }
            return JSON.toJSONString(ja);
        }

        private void selectRange(final TextView tvRange){
            List<BaseStruct> list = new ArrayList<>();
            list.add(new BaseStruct(0,"全部人员"));
            list.add(new BaseStruct(1,"仅限教师"));
            list.add(new BaseStruct(2,"仅限学生和家长"));
            // The tag is unboxed as the picker's initial selection, which works because the ids 0
            // to 2 equal their list positions.
            UiUtils.showSingleOptionPicker(context, "请选择", (int) tvRange.getTag(), list, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    tvRange.setText(list.get(options1).getName());
                    // Storing the id in the tag keeps the submitted view_type in step with the
                    // shown label.
                    tvRange.setTag(list.get(options1).getId());

                }
            });
        }

        /**
         * Checks the title first, then the content, and reports only the first empty field.
         */
        private CheckResult check() {
            CheckResult result = new CheckResult();
            if (TextUtils.isEmpty(etTitle.getText())) {
                result.setOK(false);
                result.setMsg("标题不能为空");
                return result;
            }
            if (TextUtils.isEmpty(etContent.getText())) {
                result.setOK(false);
                result.setMsg("内容不能为空");
                return result;
            }
            result.setOK(true);
            return result;
        }

        @Override
        protected int getMaxHeight() {
            // Caps the popup at 88% of the window height.
            return (int)(XPopupUtils.getWindowHeight(getContext()) * 0.88f);
        }
    }
}
