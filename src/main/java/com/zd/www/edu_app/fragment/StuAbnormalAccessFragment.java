/*
 * Shows a paged, filterable table of student abnormal entry and exit records. onCreateView builds
 * the view and calls getOptionData, which loads the grade, class and type options, puts an "all"
 * entry at the head of each list, and then calls getData for page 1. getData posts the current
 * filter fields with the page number and adds each page to list. It builds a new LockTableView for
 * page 1 and updates the existing one for later pages, and the table's load-more callback calls
 * getData again. Tapping a row offers form or photo viewing, and FilterPopup edits the shared
 * filter fields and calls refreshData to start again from page 1.
 */
package com.zd.www.edu_app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.Clazz;
import com.zd.www.edu_app.bean.CommonResponseData;
import com.zd.www.edu_app.bean.Grade;
import com.zd.www.edu_app.bean.StuAbnormalAccessListItem;
import com.zd.www.edu_app.bean.TextValue1;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生异常进出记录
 */
public class StuAbnormalAccessFragment extends BaseFragment {

    private LinearLayout llTableContainer;
    private String stuName;
    private String startTime, endTime;
    /**
     * Selected filter choices: these are null until the options load, and the "all" head entries
     * carry a null id or value.
     */
    private Grade gradeBean;
    private Clazz clazzBean;
    private TextValue1 markTypeBean;
    private TextValue1 accessTypeBean;
    private List<Grade> listGrade;
    private List<Clazz> listClass;
    private List<TextValue1> listMarkType;
    private List<TextValue1> listAccessType;
    private List<TextValue1> listRecognizeType;
    /**
     * Next page to request. At 1, the reply replaces list and builds a new table. It grows by one
     * after each non-empty page.
     */
    private int currentPage = 1;
    /**
     * Sent as searchToday. It starts true and only the filter popup's checkbox changes it, on
     * confirm.
     */
    private boolean searchToday = true;
    private LockTableView tableView;

    /**
     * Every record loaded so far across pages. The table's row indexes are used directly as
     * indexes into it.
     */
    private List<StuAbnormalAccessListItem> list = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_table_with_one_button, container, false);
        initView(view);
        // Options load first, and their callback requests the first page, so the table appears
        // only after both requests.
        getOptionData();
        return view;
    }

    private void getOptionData() {
        // The inherited observable and cb fields hold the pending request and its handler. Each
        // method here sets both before calling startRequest.
        observable = RetrofitManager.builder().getService().getOption4StuAbnormalAccess(Req);
        cb = rsp -> {
            listGrade = JSONUtils.getList(rsp.getData(), "grades", Grade.class);
            if (ValidateUtil.isListValid(listGrade)) {
                // A synthetic "all" grade with a null id, holding a single "all" class with a null
                // id, is placed first. The default selection therefore sends a null gradeId and a
                // null classId.
                Grade gradeAll = new Grade("全部", null);
                List<Clazz> classes = new ArrayList<>();
                classes.add(new Clazz("全部", null));
                gradeAll.setClasses(classes);
                listGrade.add(0, gradeAll);
                gradeBean = listGrade.get(0);
                listClass = gradeBean.getClasses();
                clazzBean = listClass.get(0);
            }
            // Each type list gets the same "all" head with a null value, which becomes the default
            // selection. If the list fails isListValid, the bean stays null and getData sends null
            // anyway.
            listMarkType = JSONUtils.getList(rsp.getData(), "markTypeEnum", TextValue1.class);
            if (ValidateUtil.isListValid(listMarkType)) {
                listMarkType.add(0, new TextValue1("全部", null));
                markTypeBean = listMarkType.get(0);
            }
            listAccessType = JSONUtils.getList(rsp.getData(), "accessTypeEnum", TextValue1.class);
            if (ValidateUtil.isListValid(listAccessType)) {
                listAccessType.add(0, new TextValue1("全部", null));
                accessTypeBean = listAccessType.get(0);
            }
            // Recognize types also get an "all" head but no selected bean. This list is only
            // passed to the table data builder.
            listRecognizeType = JSONUtils.getList(rsp.getData(), "recognizeTypeEnum", TextValue1.class);
            if (ValidateUtil.isListValid(listRecognizeType)) {
                listRecognizeType.add(0, new TextValue1("全部", null));
            }

            // Called from the callback so the first data request goes out only after the options
            // are stored.
            getData();

        };
        startRequest(true);

    }

    private void getData() {
        JSONObject jsonObject = new JSONObject();
        // Null beans become JSON nulls, so a filter that has not been chosen is sent as null.
        jsonObject.put("gradeId", gradeBean == null ? null : gradeBean.getId());
        jsonObject.put("classId", clazzBean == null ? null : clazzBean.getId());
        jsonObject.put("accessType", accessTypeBean == null ? null : accessTypeBean.getValue());
        jsonObject.put("markType", markTypeBean == null ? null : markTypeBean.getValue());
        jsonObject.put("searchName", stuName);
        jsonObject.put("startTime", startTime);
        jsonObject.put("endTime", endTime);
        jsonObject.put("searchToday", searchToday);
        jsonObject.put("pageNumber", currentPage);
        // The page size is fixed at 50. After two full pages, list holds 100 records and
        // currentPage is 3.
        jsonObject.put("pageSize", 50);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().stuAbnormalAccessList(Req);
        cb = rsp -> {
            List<StuAbnormalAccessListItem> pageRecords = JSONUtils.toList4Rows(rsp, StuAbnormalAccessListItem.class);
            if (ValidateUtil.isListValid(pageRecords)) {
                // Only page 1 clears the gathered rows. So refreshData's reset to 1 replaces the
                // old results, while later pages append to them.
                if (currentPage == 1) {
                    list.clear();
                }
                list.addAll(pageRecords);

                // The table data is rebuilt from the whole gathered list each time, not only from
                // the new page.
                ArrayList<ArrayList<String>> tableDatas = TableUtils.generateStuAbnormalAccessTableData(list, listAccessType, listMarkType, listRecognizeType);
                if (currentPage == 1) {
                    // 表格内容排列格式和整体样式
                    tableView = TableUtils.initTableViewWithClickAndLoadMoreNew(context, llTableContainer, tableDatas, i -> {
                        selectOperation(list.get(i));
                    }, this::getData);
                } else {
                    // Later pages stop the load-more indicator and replace the table contents with
                    // the full list.
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.setTableDatas(tableDatas);
                }

                // Incremented only after a non-empty page, so an empty reply leaves the page
                // number unchanged.
                currentPage++;
            } else {
                // An empty first page shows the empty state. An empty later page marks the table
                // as having no more data, a flag that refreshData clears.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        };
        startRequest(true);
    }

    /**
     * Builds the menu from the record: a form entry only when content_id is set, and a picture
     * entry unless recognize_type equals 2.
     */
    private void selectOperation(StuAbnormalAccessListItem item) {
        List<String> canSelect = new ArrayList<>();
        if (item.getContent_id() != null) {
            canSelect.add("查看表单");
        }
        if (item.getRecognize_type() == null || item.getRecognize_type() != 2) {
            canSelect.add("查看登记图片");
        }

        // With neither option available, the tap does nothing.
        if (canSelect.size() == 0) {
            return;
        }
        String[] array = DataHandleUtil.list2StringArray(canSelect);
        SelectorUtil.showSingleSelector(context, "请选择操作", array, null, -1, false, (position, text) -> {
            // Dispatches on the label text, so these cases must match the strings added above.
            switch (text) {
                case "查看表单":
                    viewTable(item.getContent_id(), item.getTable_id());
                    break;
                case "查看登记图片":
                    // The picture URL is DOWNLOAD_URL with picture_path appended directly.
                    ImageUtil.previewImage(context, ConstantsData.DOWNLOAD_URL + item.getPicture_path());
                    break;
            }
        });
    }

    /**
     * Fetches the rendered HTML for a record's form and opens it through OAHelper.
     */
    private void viewTable(Integer contentId, int tableId) {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("contentId", contentId);
        jsonObject.put("tableId", tableId);
        // Overwrites the shared Req data, so the next getData call rebuilds that data from the
        // filter fields.
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().getHtmlByContentId(Req);
        cb = rsp -> {
            // The response data is turned back into a JSON string and parsed into
            // CommonResponseData to read docHtml.
            CommonResponseData commonResponseData = JSON.parseObject(JSON.toJSONString(rsp.getData()), CommonResponseData.class);
            OAHelper.viewContentWithResultJson(context, "", commonResponseData.getDocHtml());
        };
        startRequest(true);
    }

    private void initView(View view) {
        llTableContainer = view.findViewById(R.id.ll_table_container);
        // The status layout is attached to the table container, and getData uses it to show the
        // empty state.
        initStatusLayout(llTableContainer);
        // The fragment itself is the click listener, and onClick opens the filter popup for this
        // button.
        view.findViewById(R.id.btn_filter).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_filter) {
            // A new popup is created each time, so its fields are prefilled from the current
            // filter state.
            UiUtils.showCustomPopup(context, new FilterPopup());
        }
    }

    private void refreshData() {
        // Resets paging so the reply clears list and builds a new table. The no-more flag on the
        // old table is cleared first, in case an earlier empty page set it.
        currentPage = 1;
        if (tableView != null) {
            tableView.getTableScrollView().setNoMore(false);
        }
        getData();
    }

    /**
     * Bottom sheet for editing the filters. It reads and writes the enclosing fragment's fields
     * directly.
     */
    public class FilterPopup extends BottomPopupView {

        private EditText etName;
        private CheckBox cbOnlyShowToday;
        private TextView tvGrade, tvClass, tvStartTime, tvEndTime, tvMark, tvAccessType;
        private LinearLayout llContent;

        public FilterPopup() {
            super(StuAbnormalAccessFragment.this.context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // On confirm, the name, time and checkbox values are copied into the fragment. Then
            // the popup closes and the search starts again from page 1.
            llContent = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                getOuter().stuName = etName.getText().toString();
                getOuter().startTime = tvStartTime.getText().toString();
                getOuter().endTime = tvEndTime.getText().toString();
                getOuter().searchToday = cbOnlyShowToday.isChecked();
                dismiss();
                getOuter().refreshData();
            });
            // Grade, class, access type and mark type choices are written to the fragment as soon
            // as they are picked, not on confirm.
            tvGrade = JUtil.getTextView(context, llContent, "年级", gradeBean == null ? "" : gradeBean.getGrade_name(), false, () -> {
                if (ValidateUtil.isListValid(getOuter().listGrade)) {
                    String[] items = DataHandleUtil.list2StringArray(getOuter().listGrade);
                    // getCheckedPosition matches the shown text against the item labels to
                    // preselect the current choice.
                    int selectedIndex = SelectorUtil.getCheckedPosition(tvGrade.getText().toString(), items);
                    SelectorUtil.showSingleSelector(getOuter().context, "请选择", items, null, selectedIndex, true, (index, text) -> {
                        tvGrade.setText(text);
                        // Changing the grade replaces the class list with that grade's classes and
                        // selects the first one, or null if there are none. For example, the "all"
                        // grade leaves only its single "all" class.
                        gradeBean = getOuter().listGrade.get(index);
                        listClass = gradeBean.getClasses();

                        clazzBean = ValidateUtil.isListValid(listClass) ? listClass.get(0) : null;
                        tvClass.setText(clazzBean == null ? "" : clazzBean.getClass_name());
                    });
                } else {
                    UiUtils.showInfo(getOuter().context, "查无数据");
                }
            });
            tvClass = JUtil.getTextView(context, llContent, "班级", clazzBean == null ? "" : clazzBean.getClass_name(), false, () -> {
                // listClass is whatever the last grade choice set, so the class options follow the
                // selected grade.
                if (ValidateUtil.isListValid(getOuter().listClass)) {
                    String[] items = DataHandleUtil.list2StringArray(getOuter().listClass);
                    int selectedIndex = SelectorUtil.getCheckedPosition(tvClass.getText().toString(), items);
                    SelectorUtil.showSingleSelector(getOuter().context, "请选择", items, null, selectedIndex, true, (index, text) -> {
                        getOuter().clazzBean = getOuter().listClass.get(index);
                        tvClass.setText(text);
                    });
                } else {
                    UiUtils.showInfo(getOuter().context, "查无数据");
                }
            });
            tvAccessType = JUtil.getTextView(context, llContent, "进出类型", accessTypeBean == null ? "" : accessTypeBean.getText(), false, () -> {
                if (ValidateUtil.isListValid(getOuter().listAccessType)) {
                    String[] items = DataHandleUtil.list2StringArray(getOuter().listAccessType);
                    int selectedIndex = SelectorUtil.getCheckedPosition(tvAccessType.getText().toString(), items);
                    SelectorUtil.showSingleSelector(getOuter().context, "请选择", items, null, selectedIndex, true, (index, text) -> {
                        getOuter().accessTypeBean = getOuter().listAccessType.get(index);
                        tvAccessType.setText(text);
                    });
                } else {
                    UiUtils.showInfo(getOuter().context, "查无数据");
                }
            });
            tvMark = JUtil.getTextView(context, llContent, "备注类型", markTypeBean == null ? "" : markTypeBean.getText(), false, () -> {
                if (ValidateUtil.isListValid(getOuter().listMarkType)) {
                    String[] items = DataHandleUtil.list2StringArray(getOuter().listMarkType);
                    int selectedIndex = SelectorUtil.getCheckedPosition(tvMark.getText().toString(), items);
                    SelectorUtil.showSingleSelector(getOuter().context, "请选择", items, null, selectedIndex, true, (index, text) -> {
                        getOuter().markTypeBean = getOuter().listMarkType.get(index);
                        tvMark.setText(text);
                    });
                } else {
                    UiUtils.showInfo(getOuter().context, "查无数据");
                }
            });
            etName = JUtil.getEditText(context, llContent, "学生姓名", stuName, false);
            tvStartTime = JUtil.getTextView(context, llContent, "记录开始时间", startTime, false, "date_time");
            tvEndTime = JUtil.getTextView(context, llContent, "记录结束时间", endTime, false, "date_time");
            // Prefilled with the current searchToday, which starts true.
            cbOnlyShowToday = JUtil.getCheckbox(context, llContent, "只看今日", searchToday);

        }

        /**
         * Returns the enclosing fragment. Unqualified field uses in this class refer to the same
         * instance.
         */
        private StuAbnormalAccessFragment getOuter() {
            return StuAbnormalAccessFragment.this;
        }
    }


}
