/*
 * Lists the messages this user has sent, a page at a time, in a locked table loaded from
 * /edu/eduMessage/sendList. The list is filtered by a title and by a priority id kept as the tag
 * of the type view. Loading more appends the next page. Searching, changing the priority, deleting
 * and sending all go back to page 1 through refresh. Tapping a row opens an operation list. The
 * inner AddMessagePopup builds a new message, and its views are held in fragment fields so that
 * onActivityResult and getTempEduFileSend can fill it: request codes 1 and 2 upload the main file
 * and attachments, and 200 loads a ledger record.
 */
package com.zd.www.edu_app.activity.edu_message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.bingoogolapple.photopicker.util.BGAPhotoHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.EduFileMapping;
import com.zd.www.edu_app.bean.EduFileReceive;
import com.zd.www.edu_app.bean.EduFileSend;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.TitleContentBean;
import com.zd.www.edu_app.fragment.BaseFragment;
import com.zd.www.edu_app.utils.CheckUitl;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.StringUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.BottomListPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The form views used by AddMessagePopup are fields of the fragment, not of the popup.
 * onActivityResult and getTempEduFileSend write into whichever popup was created last. These
 * fields stay null until a popup's onCreate has run.
 */
public class EduMessageSendListFragment extends BaseFragment implements View.OnClickListener {
    /**
     * This is the next page to request, not the last page loaded. It only advances after a page
     * with rows arrives, so an empty reply leaves it unchanged.
     */
    private Integer currentPage = 1;
    /**
     * This is the applied search text. It changes only when search is tapped, not while the user
     * types.
     */
    private String title = "";
    private TextView tvPriorityType;
    private EditText etSearch;
    private LinearLayout llTableContainer;
    private LockTableView tableView;
    private List<EduFileSend> list = new ArrayList<>();
    /**
     * The filter selector and the add form use separate priority lists. Both are taken from the
     * managing activity when the view is created.
     */
    private List<IdNameBean> sendPriorityList;
    private List<IdNameBean> sendPriorityList4Add;

    private String currentAreaName;

    /**
     * These are filled from the addEduFile response just before each popup opens. The popup's
     * onCreate uses them as the default sending department.
     */
    private Integer departmentId;
    private String departmentName;

    private EditText etTitle, etSendNo, etContent;
    private TextView tvCurrentArea, tvDepartment, tvReceiveDept, tvReceiver, tvSendPriority, tvMainFile;
    private LinearLayout llFile;
    private Switch swNeedFeedback, swSendSms;

    /**
     * This is set only when the camera option is chosen. It is handed to handleFileSelect in
     * onActivityResult so the photo result can be resolved.
     */
    private BGAPhotoHelper bgaPhotoHelper;
    /**
     * When this is not null, the popup shows the button for choosing from a ledger.
     */
    private Integer tableId;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_edu_message_send, container, false);
        // Values are read from the static fields once, here. If those fields are reassigned later,
        // this fragment does not see the change.
        sendPriorityList = EduMessageSendManageActivity.sendPriorityList;
        sendPriorityList4Add = EduMessageSendManageActivity.sendPriorityList4Add;
        currentAreaName = EduMessageSendManageActivity.currentAreaName;

        tableId = EduMessageSendManageActivity.tableId;

        initView(view);
        // This runs after initView because getList reads the tag of tvPriorityType, which initView
        // looks up.
        initData();

        return view;
    }

    private void initView(View view) {
        initSearchView(view);

        llTableContainer = view.findViewById(R.id.ll_table_container);
        //初始化缺省布局管理器
        initStatusLayout(llTableContainer);
    }

    private void initSearchView(View view) {
        tvPriorityType = view.findViewById(R.id.tv_type);
        tvPriorityType.setOnClickListener(this);

        //输入框
        etSearch = view.findViewById(R.id.et_search);
        etSearch.setHint("请输入发文标题搜索");

        //清除搜索框
        view.findViewById(R.id.iv_clear).setOnClickListener(this);
        //搜索
        view.findViewById(R.id.tv_search).setOnClickListener(this);

        view.findViewById(R.id.btn_add).setOnClickListener(this);
    }

    /**
     * This only calls getList with the current state. Calling it again loads the next page rather
     * than reloading page 1, because currentPage is not reset.
     */
    public void initData() {
        getList();
    }

    private void getList() {
        Map<String, Object> params = new HashMap<>();
        // Pages hold 20 rows, and the page number is one-based.
        params.put("pageSize", 20);
        params.put("pageNumber", currentPage);
        params.put("title", title);
        // The tag is null until a priority is chosen in selectType, so the first request sends a
        // null sendPriorityId.
        params.put("sendPriorityId", tvPriorityType.getTag());

        NetUtils.request(context, "/edu/eduMessage/sendList", params, response -> {
            List<EduFileSend> tempList = NetUtils.getListFromMap(response, "rows", EduFileSend.class);
            if (ValidateUtil.isListValid(tempList)) {
                // The list is cleared only inside this branch. A first page with no rows leaves
                // the list untouched and only switches to the empty layout.
                if (currentPage == 1) {
                    list.clear();
                }
                list.addAll(tempList);

                // Table data is rebuilt from the whole accumulated list each time, not only from
                // the new page.
                LockTableData lockTableData = DataHandleUtil.generateEduMessageSendTableData(list);
                // The table is created on the first page that has rows. Later pages replace its
                // data and end the load-more indicator.
                if (tableView == null) {
                    initTableView(lockTableData);
                } else {
                    tableView.setTableDatas(lockTableData.getList());
                    tableView.getTableScrollView().loadMoreComplete();
                }
                // After pages 1 and 2 have loaded, currentPage is 3, so the next onLoadMore asks
                // for page 3.
                currentPage++;
                statusLayoutManager.showSuccessLayout();
            } else {
                // tableView exists in the else branch because currentPage only goes above 1 after
                // a page with rows has created it. Setting no-more stops further onLoadMore calls
                // until refresh or search clears it.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        });
    }

    private void initTableView(LockTableData lockTableData) {
        // The first row and first column stay fixed while scrolling. Column 0 is 150 wide, and
        // null cells show "-".
        tableView = new LockTableView(context, llTableContainer, lockTableData.getList());
        tableView.setLockFristRow(true) //是否锁定第一行
                .setLockFristColumn(true) //是否锁定第一列
                .setColumnWidth(0, 150) //设置指定列宽
                .setMinColumnWidth(20)
                .setMaxColumnWidth(150)
                .setMaxRowHeight(100)
                .setMinRowHeight(34)
                .setTextViewSize(14)
                .setCellPadding(5)
                .setNullableString("-")
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mTableScrollView, ArrayList<ArrayList<String>> mBodyData) {
                        // Pull-to-refresh is turned off below, so this only ends the indicator.
                        mTableScrollView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mTableScrollView, ArrayList<ArrayList<String>> mBodyData) {
                        // getList uses currentPage, which was already advanced when the last page
                        // arrived.
                        getList();
                    }
                })
                .setOnItemClickListenter((view, position) -> {
                    // The click position is shifted down by one before indexing list, so table row
                    // 1 maps to list element 0.
                    showOperation(list.get(position - 1));
                }).show(); //显示表格

        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    /**
     * The delete entry is added only when the record allows it. The switch below dispatches on
     * label text, so these labels and the case labels must match exactly.
     */
    private void showOperation(EduFileSend eduFileSend) {
        List<String> strings = new ArrayList<>();
        strings.add("发文详情");
        strings.add("收文情况");
        if (eduFileSend.isCanDel()) {
            strings.add("删除");
        }
        String[] operations = DataHandleUtil.stringList2StringArray(strings);
        new XPopup.Builder(context).asCenterList("请选择操作", operations, null, (position, text) -> {
            switch (text) {
                case "发文详情":
                    viewDetail(eduFileSend.getId());
                    break;
                case "收文情况":
                    Intent intent = new Intent();
                    intent.setClass(context, EduMessageReceiveViewActivity.class);
                    intent.putExtra("id", eduFileSend.getId());
                    startActivity(intent);
                    break;
                case "删除":
                    // The cast requires the host activity to be a FragmentActivity. The delete
                    // runs only after the user confirms.
                    UiUtils.showConfirmDialog(context, ((FragmentActivity) context).getSupportFragmentManager(), "提示", "确定删除？", "确定", v -> deleteById(eduFileSend.getId()));
                    break;
                default:
                    break;
            }
        }).show();
    }

    //查询
    private void viewDetail(Integer id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // The record is fetched again by id rather than taken from the table row, so the detail
        // popup shows the server's current receivers and files.
        NetUtils.request(context, "/edu/eduMessage/viewForSend", params, response -> {
            EduFileSend eduFileSend = NetUtils.getObjFromMap(response, "value", EduFileSend.class);

            // 整理需要显示的信息
            List<TitleContentBean> titleContentBeans = new ArrayList<>();
            titleContentBeans.add(new TitleContentBean("发文标题", eduFileSend.getTitle()));
            titleContentBeans.add(new TitleContentBean("紧急程度", eduFileSend.getSend_priority_text()));
            titleContentBeans.add(new TitleContentBean("发文文号", eduFileSend.getSend_no()));

            List<EduFileReceive> receiveList = eduFileSend.getReceiveList();
            if (ValidateUtil.isListValid(receiveList)) {
                // Receiver names are joined with commas and cut to 100 by cutString, then the
                // count is added. With receivers A, B and C the value is "A,B,C, 【共3所】". The count
                // is always the full list size, even when the names are cut.
                List<String> receiverNameList = receiveList.stream()
                        .map(EduFileReceive::getReceiver_name)
                        .collect(Collectors.toList());
                String value = String.format("%s, 【共%s所】",
                        StringUtils.cutString(CommonUtils.join(",", receiverNameList), 100),
                        receiverNameList.size());
                titleContentBeans.add(new TitleContentBean("接收单位", value));
            }

            titleContentBeans.add(new TitleContentBean("内容介绍", eduFileSend.getContent()));

            // The main file row appears only when its URL is valid. setAttr(true) and setUrls mark
            // the row as carrying a file link.
            if (ValidateUtil.isStringValid(eduFileSend.getMain_file_url())) {
                String main_file_name = eduFileSend.getMain_file_name();
                TitleContentBean titleContentBean1 = new TitleContentBean("正文文件", main_file_name);
                titleContentBean1.setAttr(true);
                titleContentBean1.setUrls(eduFileSend.getMain_file_url());
                titleContentBeans.add(titleContentBean1);
            }

            List<EduFileMapping> fileList = eduFileSend.getFileList();
            if (ValidateUtil.isListValid(fileList)) {
                // Names and URLs are joined into two comma strings in the same order, so the i-th
                // name belongs with the i-th URL.
                List<String> attachment_name_list = fileList.stream().map(EduFileMapping::getAttachment_name).collect(Collectors.toList());
                List<String> attachment_url_list = fileList.stream().map(EduFileMapping::getAttachment_url).collect(Collectors.toList());
                String attachment_name = CommonUtils.join(",", attachment_name_list);
                String attachment_url = CommonUtils.join(",", attachment_url_list);

                TitleContentBean titleContentBean2 = new TitleContentBean("发文附件", attachment_name);
                titleContentBean2.setAttr(true);
                titleContentBean2.setUrls(attachment_url);
                titleContentBeans.add(titleContentBean2);
            }
            titleContentBeans.add(new TitleContentBean("是否需要反馈", eduFileSend.isNeed_feedback() ? "需要" : "不需要"));
            titleContentBeans.add(new TitleContentBean("有无短信通知", eduFileSend.isSend_sms() ? "有" : "无"));
            titleContentBeans.add(new TitleContentBean("发文单位", eduFileSend.getSender_name()));
            titleContentBeans.add(new TitleContentBean("发文单位部门", eduFileSend.getDepartment_name_list()));
            titleContentBeans.add(new TitleContentBean("发文操作人", eduFileSend.getUser_name()));

            UiUtils.showCustomPopup(context, new BottomListPopup(context, "详情", titleContentBeans));
        });
    }

    private void deleteById(Integer id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        NetUtils.request(context, "/edu/eduMessage/delSend", params, response -> {
            UiUtils.showSuccess(context, "操作成功");
            // refresh goes back to page 1, so the deleted row disappears when the first page
            // reloads.
            refresh();
        });
    }

    private void refresh() {
        // The no-more flag is cleared so load-more works again after a reset. The list itself is
        // only cleared once page 1 returns rows.
        currentPage = 1;
        if (tableView != null) {
            tableView.getTableScrollView().setNoMore(false);
        }
        getList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_add:
                addPopup();
                break;
            case R.id.iv_clear:
                // This only empties the input. The applied title filter stays until search is
                // tapped again.
                etSearch.setText("");
                break;
            case R.id.tv_search:
                // This does the same reset as refresh, but first captures the new search text.
                title = etSearch.getText().toString();

                currentPage = 1;
                if (tableView != null) {
                    tableView.getTableScrollView().setNoMore(false);
                }

                getList();
                break;
            case R.id.tv_type:
                selectType();
            default:
                break;
        }
    }

    //选择类型
    private void selectType() {
        String[] strings = DataHandleUtil.list2StringArray(sendPriorityList);
        // The current label is matched against the options to preselect it. The chosen bean's id
        // becomes the tag that getList sends.
        int checkedPosition = SelectorUtil.getCheckedPosition(tvPriorityType.getText().toString(), strings);
        SelectorUtil.showSingleSelector(context, "请选择紧急程度", strings, null, checkedPosition, false, (position, t) -> {
            IdNameBean bean = sendPriorityList.get(position);
            tvPriorityType.setText(t);
            tvPriorityType.setTag(bean.getId());

            refresh();
        });
    }

    //保存弹出框
    private void addPopup() {
        // The popup is created only after this response arrives, so the department defaults are
        // ready in onCreate. Each tap builds a new popup and reassigns the form fields.
        NetUtils.request(context, "/edu/eduMessage/addEduFile", null, map -> {
            departmentId = (Integer) map.get("departmentId");
            departmentName = (String) map.get("departmentName");

            new XPopup.Builder(context).asCustom(new AddMessagePopup(context)).show();
        });
    }

    //从台账中选取
    private void getTempEduFileSend(Integer tableContentId) {
        // This fills the open popup's fields from the chosen ledger record. It relies on those
        // views already existing.
        Map<String, Object> params = new HashMap<>();
        params.put("tableContentId", tableContentId);

        NetUtils.request(context, "/edu/eduMessage/getTempEduFileSend", params, response -> {
            EduFileSend eduFileSend = NetUtils.getObjFromMap(response, "value", EduFileSend.class);

            etTitle.setText(eduFileSend.getTitle());

            tvDepartment.setTag(eduFileSend.getDepartment_id_list());
            tvDepartment.setText(eduFileSend.getDepartment_name_list());

            // The priority is matched by id against the add-form list. If nothing matches, the
            // previous selection is kept.
            IdNameBean sendPriorityBean = sendPriorityList4Add.stream()
                    .filter(bean -> bean.getId().equals(eduFileSend.getSend_priority()))
                    .findAny().orElse(null);
            if (sendPriorityBean != null) {
                tvSendPriority.setTag(sendPriorityBean.getId());
                tvSendPriority.setText(sendPriorityBean.getName());
            }

            etSendNo.setText(eduFileSend.getSend_no());
            etContent.setText(eduFileSend.getContent());
            tvMainFile.setTag(eduFileSend.getMain_file_url());
            tvMainFile.setText(eduFileSend.getMain_file_name());


            // Existing attachment rows are removed first, so the ledger's attachments replace them
            // rather than being added to them.
            llFile.removeAllViews();
            String attachment_url = eduFileSend.getAttachment_url();
            String attachment_name = eduFileSend.getAttachment_name();
            if (ValidateUtil.isStringValid(attachment_name)) {
                List<String> attachmentNameList = CommonUtils.splitStrToStrList(attachment_name, ",");
                List<String> attachmentUrlList = CommonUtils.splitStrToStrList(attachment_url, ",");
                // The loop runs over the URL count and reads the name at the same index, so
                // pairing is by position. Names "a.pdf,b.doc" with URLs "u1,u2" give two rows:
                // a.pdf→u1 and b.doc→u2.
                for (int i = 0; i < attachmentUrlList.size(); i++) {
                    String url = attachmentUrlList.get(i);
                    String name = attachmentNameList.get(i);
                    View view1 = ((Activity) context).getLayoutInflater().inflate(R.layout.item_residence_award_file, null, false);
                    TextView tvName = view1.findViewById(R.id.tv_name);
                    tvName.setText(name);
                    // The row's tag holds the URL, which getFileMappingJson reads back as
                    // filePath.
                    tvName.setTag(url);
                    view1.findViewById(R.id.iv_clear).setOnClickListener(v -> llFile.removeView(view1));
                    // -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT. The height is 50dp,
                    // converted to pixels.
                    UiUtils.setWidthAndHeight(view1, -1, DensityUtil.dip2px(context, 50));
                    llFile.addView(view1);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled, so a cancelled pick changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Code 1 comes from the main file view. Its name and URL are set only once the
                // upload callback returns the URL.
                case 1:
                    FileUtils.handleFileSelect(data, bgaPhotoHelper, ((fileName, filePath) -> {
                        UploadUtils.uploadSingleFile(context, filePath, fileUrl -> {
                            tvMainFile.setText(fileName);
                            tvMainFile.setTag(fileUrl);
                        });
                    }));
                    break;
                // Code 2 comes from the attachment button. Each upload appends one removable row
                // whose tag holds the uploaded URL.
                case 2:
                    FileUtils.handleFileSelect(data, bgaPhotoHelper, ((fileName, filePath) -> {
                        UploadUtils.uploadSingleFile(context, filePath, fileUrl -> {
                            View view1 = ((Activity) context).getLayoutInflater().inflate(R.layout.item_residence_award_file, null, false);
                            TextView tvName = view1.findViewById(R.id.tv_name);
                            tvName.setText(fileName);
                            tvName.setTag(fileUrl);
                            view1.findViewById(R.id.iv_clear).setOnClickListener(v -> llFile.removeView(view1));
                            UiUtils.setWidthAndHeight(view1, -1, DensityUtil.dip2px(context, 50));
                            llFile.addView(view1);
                        });
                    }));
                    break;
                case 200:
                    // Code 200 comes from jump2Select. If the extra is missing, -1 is passed on.
                    int tableContentId = data.getIntExtra("tableContentId", -1);
                    getTempEduFileSend(tableContentId);

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * This is an inner, non-static class so it can read and assign the fragment's fields and call
     * refresh.
     */
    public class AddMessagePopup extends BottomPopupView {
        /**
         * This field shadows the fragment's own context inside the popup.
         */
        private Context context;

        public AddMessagePopup(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_edu_message_send_add;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            // Assigning these fragment fields ties the fragment to this popup instance, and they
            // stay pointed at it after dismiss.
            etTitle = findViewById(R.id.et_title);

            tvCurrentArea = findViewById(R.id.tv_current_area);
            tvCurrentArea.setText(currentAreaName);

            tvDepartment = findViewById(R.id.tv_department);
            // The sending department is prefilled only when addEduFile returned a valid name.
            if (ValidateUtil.isStringValid(departmentName)) {
                tvDepartment.setText(departmentName);
                tvDepartment.setTag(departmentId);
            }
            // The sending and receiving departments share selDept, and each keeps its own
            // selection in its tag.
            tvDepartment.setOnClickListener(v -> selDept(tvDepartment));

            tvReceiveDept = findViewById(R.id.tv_receiver_dept);
            tvReceiveDept.setOnClickListener(v -> selDept(tvReceiveDept));

            tvReceiver = findViewById(R.id.tv_receiver);
            tvReceiver.setOnClickListener(v -> selUnderArea());

            tvSendPriority = findViewById(R.id.tv_send_priority);
            tvSendPriority.setOnClickListener(v -> selPriority());
            // The default priority is the entry whose id equals 3. If there is no such entry, the
            // field is left blank.
            if (ValidateUtil.isListValid(sendPriorityList4Add)) {
                IdNameBean defaultBean = sendPriorityList4Add.stream()
                        .filter(bean -> bean.getId().equals(3))
                        .findAny().orElse(null);
                if (defaultBean != null) {
                    tvSendPriority.setText(defaultBean.getName());
                    tvSendPriority.setTag(defaultBean.getId());
                }
            }

            etSendNo = findViewById(R.id.et_send_no);

            etContent = findViewById(R.id.et_content);

            tvMainFile = findViewById(R.id.tv_main_file);
            // The request code passed here decides which onActivityResult case receives the file:
            // 1 for the main file, 2 for attachments.
            tvMainFile.setOnClickListener(v -> selectFile(1));

            findViewById(R.id.btn_file).setOnClickListener(v -> selectFile(2));
            llFile = findViewById(R.id.ll_file);

            swNeedFeedback = findViewById(R.id.sw_need_feedback);
            swSendSms = findViewById(R.id.sw_send_sms);

            // The ledger button is shown only when the managing activity supplied a tableId.
            if (tableId != null) {
                Button btnSelect = findViewById(R.id.btn_select);
                btnSelect.setVisibility(View.VISIBLE);
                btnSelect.setOnClickListener(v -> jump2Select());
            }

            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                // CheckUitl pairs viewList and nameList by position, so they must stay in the same
                // order. Content and the department fields are not checked here.
                List<View> viewList = new ArrayList<>();
                viewList.add(etTitle);
                viewList.add(tvReceiver);
                viewList.add(tvSendPriority);
                viewList.add(etSendNo);
                viewList.add(tvMainFile);

                List<String> nameList = new ArrayList<>();
                nameList.add("发文标题");
                nameList.add("接收单位");
                nameList.add("紧急程度");
                nameList.add("发文文号");
                nameList.add("正文");

                CheckResult checkResult = CheckUitl.check(viewList, nameList);
                if (checkResult.isOK()) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("title", etTitle.getText().toString());

                    // Tags are sent as they are. Here the department tag may be the Integer from
                    // addEduFile or whatever selectDept stored.
                    params.put("department_id_list", tvDepartment.getTag());
                    params.put("department_name_list", tvDepartment.getText().toString());

                    params.put("receiver_dept_id_list", tvReceiveDept.getTag());
                    params.put("receiver_dept_name_list", tvReceiveDept.getText().toString());

                    params.put("receiver_id_list", tvReceiver.getTag());
                    params.put("receiver_name_list", tvReceiver.getText().toString());

                    // send_type is always 1 for messages sent from this form.
                    params.put("send_type", 1);
                    params.put("send_priority", tvSendPriority.getTag());
                    params.put("send_no", etSendNo.getText().toString());
                    params.put("content", etContent.getText().toString());

                    params.put("main_file_url", tvMainFile.getTag());
                    params.put("main_file_name", tvMainFile.getText().toString());
                    // This is an empty string when there are no attachment rows.
                    params.put("fileMappingJson", getFileMappingJson());

                    params.put("need_feedback", swNeedFeedback.isChecked());
                    params.put("send_sms", swSendSms.isChecked());

                    NetUtils.request(context, "/edu/eduMessage/sendEduFile", params, response -> {
                        UiUtils.showSuccess(context, "操作成功");
                        // The list reloads from page 1 before the popup closes.
                        refresh();
                        dismiss();
                    });
                } else {
                    UiUtils.showInfo(context, checkResult.getMsg());
                }
            });

            findViewById(R.id.btn_dismiss).setOnClickListener(v -> dismiss());
        }

        //跳转从台账中选取
        private void jump2Select() {
            Intent intent = new Intent();
            intent.setClass(context, EduMessageSendAuditActivity.class);
            // The activity is started from the fragment so that the result reaches the fragment's
            // onActivityResult with code 200.
            EduMessageSendListFragment.this.startActivityForResult(intent, 200);
        }

        //选部门
        private void selDept(TextView tv) {
            // The current tag is passed as a string so the selector can preselect it. It is empty
            // when nothing is chosen yet.
            String id_list = "";
            if (tv.getTag() != null)
                id_list = tv.getTag().toString();
            SelectorUtil.selectDept(context, false, id_list, (t, i) -> {
                tv.setText(t);
                tv.setTag(i);
            });
        }

        //选区域下的所有单位
        private void selUnderArea() {
            // The receiver view itself is passed to the selector, and the callback stores the
            // chosen names as text and the ids as the tag.
            SelectorUtil.selectUnderArea(context, false, tvReceiver, (t, i) -> {
                tvReceiver.setText(t);
                tvReceiver.setTag(i);
            });
        }

        //选缓急程度
        private void selPriority() {
            String[] strings = DataHandleUtil.list2StringArray(sendPriorityList4Add);
            int checkedPosition = SelectorUtil.getCheckedPosition(tvSendPriority.getText().toString(), strings);
            SelectorUtil.showSingleSelector(context, "请选择", strings, null, checkedPosition, false, (position, t) -> {
                IdNameBean bean = sendPriorityList4Add.get(position);
                tvSendPriority.setText(t);
                tvSendPriority.setTag(bean.getId());
            });
        }

        //获取已经加入的附件
        private String getFileMappingJson() {
            // With no rows this returns "". Otherwise it returns a JSON array with one {fileName,
            // filePath} object per row, in row order. For example, one row named a.pdf tagged u1
            // gives [{"fileName":"a.pdf","filePath":"u1"}].
            if (llFile.getChildCount() == 0)
                return "";
            List<JSONObject> list = new ArrayList<>();
            for (int i = 0; i < llFile.getChildCount(); i++) {
                JSONObject object = new JSONObject();
                TextView tvName = llFile.getChildAt(i).findViewById(R.id.tv_name);
                String fileName = tvName.getText().toString();
                // The tag is the uploaded URL set when the row was created, so filePath carries
                // that URL.
                String filePath = tvName.getTag().toString();
                object.put("fileName", fileName);
                object.put("filePath", filePath);
                list.add(object);
            }

            return JSON.toJSONString(list);
        }

        /**
         * The request code is passed through unchanged so the result reaches the matching
         * onActivityResult case.
         */
        private void selectFile(int requestCode) {
            String[] strings = new String[]{"拍照", "从相册选择", "从文件管理器选择"};
            int[] ints = new int[]{R.mipmap.ic_menu_camera, R.mipmap.ic_menu_gallery, R.mipmap.ic_menu_folder};
            new XPopup.Builder(context).asCenterList("请选择附件的选择方式", strings, ints, (position, text) -> {
                switch (position) {
                    case 0:
                        // Only the camera option replaces the fragment's bgaPhotoHelper. The two
                        // picker options leave it as it was.
                        bgaPhotoHelper = ImageUtil.takePhoto(context, requestCode);
                        break;
                    case 1:
                        FileUtils.selectImage(context, false, requestCode);
                        break;
                    case 2:
                        FileUtils.selectFileByExplorer(context, false, requestCode);
                        break;
                    default:
                        break;
                }
            }).show();
        }
    }
}
