/*
 * Shows the signed-in user's lesson-listening records in a paged table with a locked header row
 * and first column, and offers filtering, a per-row action menu (view OA form, edit, delete) and
 * two ways to add records. onCreate runs initView and then initData, which loads the form process
 * id and the option lists before the first getList call. getList sends the current filters and
 * page number, appends the rows it gets back and rebuilds the table. refresh resets paging to page
 * 1 after any change. The edit popup and the activity's file methods share the llFile container,
 * where each attachment row keeps its display name as text and its server URL as a tag.
 */
package com.zd.www.edu_app.activity.openLesson;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.bingoogolapple.photopicker.util.BGAPhotoHelper;

import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.CurrentYearTerm;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.OAResult;
import com.zd.www.edu_app.bean.OpenLessonListen;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OpenLessonMyListenActivity extends BaseActivity {

    /**
     * Number of the next page to request. It advances only after a non-empty page arrives, and
     * refresh sets it back to 1.
     */
    private int currentPage=1;
    /**
     * Every row loaded so far, in table order. A clicked table position minus one indexes into
     * this list.
     */
    private List<OpenLessonListen> list=new ArrayList<>();

    /**
     * The four search criteria read by getList. FilterPopup replaces them directly when a choice
     * is made, and the new values apply on the next getList.
     */
    private IdNameBean campusSearch=new IdNameBean();
    private CurrentYearTerm yearTermSearch=new CurrentYearTerm();
    private String titleSearch="";
    private IdNameBean auditSearch=new IdNameBean();

    /**
     * Option lists filled by initData. Each has a "全部" entry inserted at index 0, so a selector
     * index maps straight onto the list.
     */
    private List<IdNameBean>campusList;
    private List<CurrentYearTerm>yearTermList;
    private List<IdNameBean>auditStatusList;

    private LinearLayout llTableContainer;
    /**
     * Stays null when the server returns no processId. Both add buttons check it and refuse to
     * continue.
     */
    private Integer processId;
    /**
     * Created lazily by the first non-empty page and then reused; it stays null while nothing has
     * loaded.
     */
    private LockTableView tableView;
    /**
     * Attachment rows of the open UpdatePopup. Each row's tv_name holds the file name as text and
     * the server URL as its tag.
     */
    private LinearLayout llFile;

    /**
     * Kept from the camera launch so onActivityResult can hand it to handleFileSelect to resolve
     * the photo.
     */
    private BGAPhotoHelper bgaPhotoHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_open_lesson_listen_list);
        setTitle("我的听课记录");
        // initView must run first, because it sets up the status layout that getList's callback
        // uses.
        initView();
        initData();
    }

    private void initView() {
        llTableContainer=findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
        findViewById(R.id.btn_filter).setOnClickListener(this);
        findViewById(R.id.btn_add_1).setOnClickListener(this);
        findViewById(R.id.btn_add_2).setOnClickListener(this);
    }

    private void initData() {
        // Sends null parameters to fetch the setup data. getList is called only after the option
        // lists are ready, so filters and add actions never see them unset.
        NetUtils.request(context, "/openLesson/myListenLesson", null, data->{
            processId=(Integer) data.get("processId");
            campusList=NetUtils.getListFromMap(data,"campusList", IdNameBean.class);
            // Index 0 becomes the "全部" (all) choice with a null id, so picking it sends a null
            // campusId.
            campusList.add(0,new IdNameBean(null,"全部"));
            yearTermList=NetUtils.getListFromMap(data,"yearTermList",CurrentYearTerm.class);
            yearTermList.add(0,new CurrentYearTerm("全部"));
            auditStatusList=NetUtils.getListFromMap(data,"auditStatusList",IdNameBean.class);
            auditStatusList.add(0,new IdNameBean(null,"全部"));
            getList();
        });
    }

    /**
     * Requests 20 rows per page. Example: page 1 returns 20 rows, list holds 20 and currentPage
     * becomes 2. A load-more call then returns 5 rows, list holds 25 and currentPage becomes 3.
     * The next call returns nothing, so load-more is marked finished.
     */
    public void getList() {
        JSONObject data = new JSONObject();
        data.put("pageSize",20);
        data.put("pageNumber",currentPage);
        data.put("campusId",campusSearch.getId());
        data.put("schoolYear",yearTermSearch.getSchoolYear());
        data.put("schoolTerm",yearTermSearch.getSchoolTerm());
        data.put("lessonTitle",titleSearch);
        data.put("auditStatus",auditSearch.getId());
        NetUtils.request(context, "/openLesson/myListenLesson/list", data, result -> {
            List<OpenLessonListen> subList = NetUtils.getListInPage(result, OpenLessonListen.class);
            if (ValidateUtil.isListValid(subList)) {
                // Clearing only on page 1 lets refresh replace the rows while load-more appends to
                // them.
                if (currentPage==1){
                    list.clear();
                }
                list.addAll(subList);
                // Table data is regenerated from the whole accumulated list, not just the new
                // page, so the table is always replaced in full.
                LockTableData tableData = DataHandleUtil.generateMyOpenLessonListenTableData(list);
                if (tableView==null){
                    initTableView(tableData);
                }else {
                    tableView.setTableDatas(tableData.getList());
                    tableView.getTableScrollView().loadMoreComplete();
                }
                currentPage++;
                statusLayoutManager.showSuccessLayout();
            }else {
                // An empty first page shows the empty layout. An empty later page only stops
                // load-more.
                if (currentPage==1){
                    statusLayoutManager.showEmptyLayout();
                }else {
                    // tableView is non-null here: currentPage only goes above 1 in the success
                    // branch, which creates the table first.
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        });
    }

    //初始化表格视图
    private void initTableView(LockTableData tableData) {
        // Widths are set for columns 0 to 12, and the min and max bounds apply to the rest. Header
        // row and first column stay fixed while scrolling.
        tableView = new LockTableView(this, llTableContainer, tableData.getList());
        tableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setColumnWidth(0,50)
                .setColumnWidth(1,120)
                .setColumnWidth(2,120)
                .setColumnWidth(3,60)
                .setColumnWidth(4,60)
                .setColumnWidth(5,60)
                .setColumnWidth(6,70)
                .setColumnWidth(7,60)
                .setColumnWidth(8,60)
                .setColumnWidth(9,60)
                .setColumnWidth(10,60)
                .setColumnWidth(11,60)
                .setColumnWidth(12,120)
                .setMinColumnWidth(20)
                .setMaxColumnWidth(150)
                .setMaxRowHeight(120)
                .setMinRowHeight(35)
                .setTextViewSize(14)
                .setCellPadding(5)
                .setNullableString("-")
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    // Pull-to-refresh is disabled after show(), so this only closes the refresh
                    // indicator.
                    @Override
                    public void onRefresh(final XRecyclerView xRecyclerView, final ArrayList<ArrayList<String>> tableDatas) {
                        //下拉刷新
                        xRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(final XRecyclerView xRecyclerView, final ArrayList<ArrayList<String>> tableDatas) {
                        // Load-more reuses getList, which requests whatever page currentPage
                        // points to.
                        OpenLessonMyListenActivity.this.getList();
                    }
                })
                .setOnItemClickListenter((view, position) -> {
                    //当前的position中0表示列头
                    selectOperation(list.get(position-1));
                })
                .show();
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    /**
     * The chosen action is dispatched by its label text, so the strings added to items must match
     * the case labels exactly.
     */
    private void selectOperation(OpenLessonListen openLessonListen) {
        List<String> items=new ArrayList<>();
        items.add("OA表单");
        items.add("修改");
        items.add("删除");
        String[] arr = DataHandleUtil.stringList2StringArray(items);
        new XPopup.Builder(context).asCenterList("请选择操作", arr, null, (index, itemStr) -> {
            switch (itemStr){
                case "OA表单":
                    viewContentHtml(openLessonListen);
                    break;
                case "修改":
                    UiUtils.showCustomPopup(context,new UpdatePopup(openLessonListen));
                    break;
                case "删除":
                    // Deletion runs only after the user confirms.
                    UiUtils.showConfirmPopup(context, "确定删除?", ()->{
                        delete(openLessonListen.getId());
                    });
                    break;
            }
        }).show();
    }

    /**
     * Asks the server for the OA form bound to the record's oaContentId and hands the returned
     * docHtml object to OAHelper for display.
     */
    private void viewContentHtml(OpenLessonListen openLessonListen) {
        Map<String,Object> param=new HashMap<>();
        param.put("contentId",openLessonListen.getOaContentId());
        NetUtils.request(context, "/openLesson/myListenLesson/viewOaTable", param,data->{
            OAResult json = NetUtils.getObjFromMap(data, "docHtml", OAResult.class);
            OAHelper.viewContentWithResultJson(context,null,json);
        });
    }

    /**
     * After a successful delete, refresh reloads from page 1 so the deleted row disappears.
     */
    private void delete(int id) {
        Map<String,Object> param=new HashMap<>();
        param.put("id",id);
        NetUtils.request(context, "/openLesson/myListenLesson/delete", param,data->{
            UiUtils.showSuccess(context,"操作成功");
            refresh();
        });
    }

    /**
     * 刷新数据
     */
    private void refresh() {
        // Clears the no-more flag so load-more works again after an earlier page ran out.
        // tableView may still be null if nothing ever loaded.
        currentPage=1;
        if (tableView!=null){
            tableView.getTableScrollView().setNoMore(false);
        }
        getList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            // btn_add_1 opens a new OA form directly. btn_add_2 goes through
            // OpenLessonListActivity to pick a lesson first.
            case R.id.btn_add_1:
                if (processId==null){
                    UiUtils.showInfo(context,"系统没有配置听课记录表，不能添加！");
                    return;
                }
                OAHelper.addOA(context,processId,"公开课听课记录表");
                break;
            case R.id.btn_add_2:
                if (processId==null){
                    UiUtils.showInfo(context,"系统没有配置听课记录表，不能添加！");
                    return;
                }
                Intent intent = new Intent(context, OpenLessonListActivity.class);
                // The lists are passed as Serializable extras, so the list type returned by
                // getListFromMap must implement Serializable for these casts to succeed.
                intent.putExtra("campusList", (Serializable) campusList);
                intent.putExtra("yearTermList", (Serializable) yearTermList);
                startActivity(intent);
                break;
            case R.id.btn_filter:
                UiUtils.showCustomPopup(context,new FilterPopup());
                break;
        }
    }

    /**
     * 筛选
     */
    public class FilterPopup extends BottomPopupView {
        private LinearLayout llPopup;
        private TextView tvCampus;
        private TextView tvYearTerm;
        private EditText etTitle;
        private TextView tvAuditStatus;

        public FilterPopup() {
            super(OpenLessonMyListenActivity.this.context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // Confirming copies the title text, reloads from page 1 with all current criteria,
            // then closes the popup.
            llPopup = JUtil.setBaseViews(this,"请检索","确定",()->{
                titleSearch=etTitle.getText().toString();
                refresh();
                dismiss();
            });
            // A criterion with no name, as on first open, is shown as "全部".
            tvCampus=JUtil.getTextView(context,llPopup,"校区",campusSearch.getName()==null?"全部":campusSearch.getName(),
                    false,()->{
                        selectCampus();
                    });
            tvYearTerm=JUtil.getTextView(context,llPopup,"学年学期",yearTermSearch.getSchoolYear()==null?
                    "全部":yearTermSearch.getYearTermText(),false,()->{
                selectYearTerm();
            });
            etTitle=JUtil.getEditText(context,llPopup,"课题",titleSearch,false);
            tvAuditStatus=JUtil.getTextView(context,llPopup,"审核状态",auditSearch.getName()==null?
                    "全部":auditSearch.getName(),false,()->{
                selectAudit();
            });
        }

        /**
         * The current label is matched against arr to preselect an entry. The callback index is
         * used on campusList, which arr is built from.
         */
        private void selectCampus() {
            if (!ValidateUtil.isListValid(campusList)){
                UiUtils.showKnowPopup(context,"查无数据");
                return;
            }
            String[] arr = DataHandleUtil.list2StringArray(campusList);
            int checkedPos= SelectorUtil.getCheckedPosition(tvCampus.getText().toString(),arr);
            SelectorUtil.showSingleSelector(context, "请选择", arr,
                    null, checkedPos, true, (index, itemStr)->{
                        tvCampus.setText(itemStr);
                        campusSearch=campusList.get(index);
                    });
        }

        /**
         * Same pattern as selectCampus, for school year and term.
         */
        private void selectYearTerm() {
            if (!ValidateUtil.isListValid(yearTermList)){
                UiUtils.showKnowPopup(context,"查无数据");
                return;
            }
            String[] arr = DataHandleUtil.list2StringArray(yearTermList);
            int checkedPos= SelectorUtil.getCheckedPosition(tvYearTerm.getText().toString(),arr);
            SelectorUtil.showSingleSelector(context, "请选择", arr,
                    null, checkedPos, true, (index, itemStr)->{
                        tvYearTerm.setText(itemStr);
                        yearTermSearch=yearTermList.get(index);
                    });
        }
        /**
         * Same pattern as selectCampus, for audit status.
         */
        private void selectAudit() {
            if (!ValidateUtil.isListValid(auditStatusList)){
                UiUtils.showKnowPopup(context,"查无数据");
                return;
            }
            String[] arr = DataHandleUtil.list2StringArray(auditStatusList);
            int checkedPos= SelectorUtil.getCheckedPosition(tvAuditStatus.getText().toString(),arr);
            SelectorUtil.showSingleSelector(context, "请选择", arr,
                    null, checkedPos, true, (index, itemStr)->{
                        tvAuditStatus.setText(itemStr);
                        auditSearch=auditStatusList.get(index);
                    });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }
    }

    /**
     * 修改听课记录
     */
    public class UpdatePopup extends BottomPopupView {
        /**
         * The record being edited. Only its id is sent back, together with the edited fields.
         */
        private OpenLessonListen data;

        private EditText etTitle;
        private EditText etFeeling;
        private TextView etNote;

        public UpdatePopup(OpenLessonListen data) {
            super(OpenLessonMyListenActivity.this.context);
            this.data=data;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            ((TextView)findViewById(R.id.tv_title)).setText("修改听课记录");
            
            etTitle=findViewById(R.id.tv_lesson_title);
            etFeeling=findViewById(R.id.et_feeling);
            etNote=findViewById(R.id.et_note);
            etTitle.setText(data.getLessonTitle());
            etNote.setText(data.getNote());
            etFeeling.setText(data.getListenFeeling());

            // Points the shared llFile at this popup's container, so setFile, getFileNames,
            // getFileUrls and onActivityResult all act on this popup's rows.
            llFile = findViewById(R.id.ll_file);

            // Keeps a named reference so the submit listener can reach the popup's fields and
            // dismiss it.
            UpdatePopup pop=this;

            findViewById(R.id.btn_file).setOnClickListener(v -> selectFile());
            String proveAttachmentUrl = data.getProveAttachmentUrl();
            String proveAttachmentName = data.getProveAttachmentName();
            // Saved attachments are prefilled only when a URL string exists. Otherwise the list
            // starts empty.
            if (ValidateUtil.isStringValid(proveAttachmentUrl)){
                setFile(proveAttachmentUrl,proveAttachmentName);
            }


            // On a passing check, posts the id, feeling, note and the bar-joined attachment names
            // and URLs. After success it refreshes the table and closes the popup.
            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                CheckResult checkResult=check();
                if (checkResult.isOK()){
                    Map<String,Object> param=new HashMap<>();
                    param.put("id",pop.data.getId());
                    param.put("listenFeeling", pop.etFeeling.getText());
                    param.put("note", pop.etNote.getText());
                    param.put("proveAttachmentName", getFileNames());
                    param.put("proveAttachmentUrl", getFileUrls());
                    NetUtils.request(context, "/openLesson/myListenLesson/update", param,responseObj->{
                        UiUtils.showSuccess(context,"操作成功");
                        refresh();
                        pop.dismiss();
                    });
                }else {
                    UiUtils.showInfo(context,checkResult.getMsg());
                }

            });

            findViewById(R.id.btn_dismiss).setOnClickListener(v -> dismiss());


        }

        /**
         * Only the listening-feeling field is required. Every other field may be empty.
         */
        private CheckResult check() {
            CheckResult result = new CheckResult();
            if (TextUtils.isEmpty(etFeeling.getText())) {
                result.setOK(false);
                result.setMsg("请先输入课题内容");
                return result;
            }
            result.setOK(true);
            return result;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_open_lesson_listen;
        }
    }



    /**
     * Joins the row names with "|" and no trailing separator. Example: rows "a.pdf" and "b.jpg"
     * give "a.pdf|b.jpg", and no rows give "".
     */
    private String getFileNames(){
        if (llFile.getChildCount()==0){
            return "";
        }
        StringBuilder sb=new StringBuilder();
        for (int i = 0; i <llFile.getChildCount(); i++) {
            TextView tvFileName=llFile.getChildAt(i).findViewById(R.id.tv_name);
            sb.append(tvFileName.getText().toString()).append(i==llFile.getChildCount()-1?"":"|");
        }
        return sb.toString();
    }

    /**
     * Joins the URL tags in the same row order as getFileNames, so names and URLs pair up by
     * position.
     */
    private String getFileUrls(){
        if (llFile.getChildCount()==0){
            return "";
        }
        StringBuilder sb=new StringBuilder();
        for (int i = 0; i <llFile.getChildCount(); i++) {
            TextView tvFileName=llFile.getChildAt(i).findViewById(R.id.tv_name);
            sb.append(tvFileName.getTag().toString()).append(i==llFile.getChildCount()-1?"":"|");
        }
        return sb.toString();
    }

    /**
     * Adds one removable row per saved attachment. The names string is split the same way and read
     * by the same index, so it needs at least as many comma- or bar-separated parts as urls.
     */
    private void setFile(String urls,String names){
        // Either "," or "|" separates entries. Example: "u1,u2|u3" splits into three URLs.
        String[] urlArr = urls.split("[,|]");
        String[] nameArr = names.split("[,|]");
        for (int i = 0; i <urlArr.length; i++) {
            String fileName=nameArr[i];
            String fileUrl=urlArr[i];
            // The row is inflated without a parent, so its width and height are set explicitly
            // before it is added.
            View item = (((Activity)context).getLayoutInflater().inflate(R.layout.item_residence_award_file, null));
            TextView tvName = item.findViewById(R.id.tv_name);
            tvName.setText(fileName);
            tvName.setTag(fileUrl);
            // The clear icon removes only its own row, and that entry drops out of the next
            // submit.
            item.findViewById(R.id.iv_clear).setOnClickListener(v -> llFile.removeView(item));
            UiUtils.setWidthAndHeight(item,ViewGroup.LayoutParams.MATCH_PARENT
                    ,DensityUtil.dip2px(context,50));
            llFile.addView(item);
        }
    }

    /**
     * Request codes 1 (camera), 2 (gallery) and 3 (file explorer) come back through
     * onActivityResult. Only the camera path stores a new bgaPhotoHelper.
     */
    private void selectFile() {
        String[] items=new String[]{ "拍照","从相册选择","从文件管理器选择"};
        int[] icons=new int[]{ R.mipmap.ic_menu_camera, R.mipmap.ic_menu_gallery, R.mipmap.ic_menu_folder};
        new XPopup.Builder(context).asCenterList("请选择附件的选择方式", items, icons, (position, text) -> {
            switch (position){
                case 0:
                    bgaPhotoHelper = ImageUtil.takePhoto(context, 1);
                    break;
                case 1:
                    FileUtils.selectImage(context, true, 2);
                    break;
                case 2:
                    FileUtils.selectFileByExplorer(context, true, 3);
                    break;
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored. For a successful pick, the file is uploaded first and a row
        // is added only in the upload callback, so every added row carries a server path as its
        // tag.
        if (resultCode== RESULT_OK){
            FileUtils.handleFileSelect(data,bgaPhotoHelper, (fileName, localImagePath) -> {
                UploadUtils.uploadSingleFile(context,localImagePath, filePath->{
                    View item = (((Activity)context).getLayoutInflater().inflate(R.layout.item_residence_award_file, null));
                    UiUtils.setWidthAndHeight(item,ViewGroup.LayoutParams.MATCH_PARENT,DensityUtil.dip2px(context,50));
                    TextView tvName = item.findViewById(R.id.tv_name);
                    tvName.setText(fileName);
                    tvName.setTag(filePath);
                    item.findViewById(R.id.iv_clear).setOnClickListener(v -> llFile.removeView(item));
                    llFile.addView(item);
                });
            });
        }
    }

}
