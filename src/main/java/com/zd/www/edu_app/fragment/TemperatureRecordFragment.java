/*
 * Shows a paged table of body-temperature records, with a bottom filter popup and a button that
 * opens abnormal records. onCreateView first loads the option lists: grades with their classes,
 * user types, temperature types, abnormal types, default dates and time periods. Only once those
 * arrive does it request the first page of records. getData builds the filter from the selected
 * option beans and the current page, and the table's load-more callback calls it again for each
 * later page. Tapping a row lists the periods that row has data for and fetches that period's
 * picture. Each request assigns the shared observable and cb fields right before startRequest, so
 * those three steps stay together.
 */
package com.zd.www.edu_app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.other_business.AbnormalTemperatureActivity;
import com.zd.www.edu_app.activity.other_business.ImageActivity;
import com.zd.www.edu_app.bean.Clazz;
import com.zd.www.edu_app.bean.Grade;
import com.zd.www.edu_app.bean.TextValue1;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class TemperatureRecordFragment extends BaseFragment {

    private LinearLayout llTableContainer;
    private LockTableView tableView;
    private List<Grade> listGrade;
    private List<Clazz> listClass;
    private List<TextValue1> listUserType;
    /**
     * Static, so every instance shares it and each options load replaces it; the filter popup
     * reads it directly rather than through outer().
     */
    public static List<TextValue1> listTempType;
    private List<TextValue1> listAbnormalType;

    private Grade gradeBean;
    private Clazz clazzBean;
    private TextValue1 userTypeBean;
    private TextValue1 tempTypeBean;
    private TextValue1 abnormalTypeBean;
    /**
     * Start out as the server defaults from the options response, are overwritten by the popup's
     * date fields on confirm, and are sent as they are in every list request.
     */
    private String beginDate, endDate;

    /**
     * Accumulates rows across pages; the table is regenerated from the whole list and row clicks
     * index into it by position.
     */
    private List<JSONObject> list = new ArrayList<>();
    /**
     * Each value is a period id that selectOperation looks up as a key in a record row.
     */
    private List<TextValue1> periods = new ArrayList<>();
    /**
     * Next page to request; advanced only when a page returns rows and reset to 1 by refreshData.
     */
    private int currentPage = 1;
    private String searchName;
    /**
     * Filter of the most recent list request; the abnormal-records button serializes it, so popup
     * picks not yet applied by getData are not included.
     */
    private JSONObject jo;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_table_with_two_button, container, false);
        initView(view);
        // The callback of this request calls getData, so the first query uses the server's default
        // selections and dates.
        getOptionData();
        return view;
    }

    private void getOptionData() {
        observable = RetrofitManager.builder().getService().temperatureOption(Req);
        cb = rsp -> {
            listGrade = JSONUtils.getList(rsp.getData(), "grades", Grade.class);
            if (ValidateUtil.isListValid(listGrade)) {
                // A synthetic "all" grade with a null id and a single "all" class is put first, so
                // the default query sends null gradeId and classId.
                Grade all = new Grade("全部", null);
                List<Clazz> classes = new ArrayList<>();
                classes.add(new Clazz("全部", null));
                all.setClasses(classes);
                listGrade.add(0, all);

                gradeBean = listGrade.get(0);
                listClass = gradeBean.getClasses();
                clazzBean = listClass.get(0);
            }

            // User types get no "all" entry; the first server entry becomes the default, and it
            // also decides the first argument of the table builder in getData.
            listUserType = JSONUtils.getList(rsp.getData(), "userTypeEnum", TextValue1.class);
            if (ValidateUtil.isListValid(listUserType)) {
                userTypeBean = listUserType.get(0);
            }

            listTempType = JSONUtils.getList(rsp.getData(), "tempTypeEnum", TextValue1.class);
            if (ValidateUtil.isListValid(listTempType)) {
                // A null-valued "all" entry goes first, so the default query does not filter by
                // temperature type.
                listTempType.add(0, new TextValue1("全部", null));
                tempTypeBean = listTempType.get(0);
            }

            listAbnormalType = JSONUtils.getList(rsp.getData(), "abnormalTypeEnum", TextValue1.class);
            if (ValidateUtil.isListValid(listAbnormalType)) {
                listAbnormalType.add(0, new TextValue1("全部", null));
                abnormalTypeBean = listAbnormalType.get(0);
            }

            beginDate = (String) JSONUtils.getValue(rsp.getData(), "beginDate");
            endDate = (String) JSONUtils.getValue(rsp.getData(), "endDate");

            // Periods arrive as a JSON string; each becomes a label such as "A(07:00~08:00)" with
            // the period id as its value. The old periods are cleared only when a new string is
            // present.
            String jsonPeriods = (String) JSONUtils.getValue(rsp.getData(), "periods");
            if (ValidateUtil.isStringValid(jsonPeriods)) {
                periods.clear();
                JSONArray array = JSON.parseArray(jsonPeriods);
                for (int i = 0; i < array.size(); i++) {
                    JSONObject obj = (JSONObject) array.get(i);
                    String name = obj.getString("name") + "(" + obj.getString("time_begin") + "~" + obj.getString("time_end") + ")";
                    Integer id = obj.getInteger("id");
                    TextValue1 periodBean = new TextValue1(name, id);
                    periods.add(periodBean);
                }
            }

            getData();
        };
        startRequest(true);
    }

    private void getData() {
        jo = new JSONObject();
        jo.put("gradeId", gradeBean == null ? null : gradeBean.getId());
        jo.put("classId", clazzBean == null ? null : clazzBean.getId());
        jo.put("type", tempTypeBean == null ? null : tempTypeBean.getValue());
        jo.put("userType", userTypeBean == null ? null : userTypeBean.getValue());
        jo.put("searchName", searchName);
        jo.put("beginDate", beginDate);
        jo.put("endDate", endDate);
        // Fixed page size of 20; pageNumber is the 1-based currentPage.
        jo.put("pageSize", 20);
        jo.put("pageNumber", currentPage);

        Req.setData(jo);
        observable = RetrofitManager.builder().getService().temperatureList(Req);
        cb = rsp -> {
            List<JSONObject> rows = JSONUtils.toList4Rows(rsp, JSONObject.class);
            if (ValidateUtil.isListValid(rows)) {
                if (currentPage == 1) {
                    list.clear();
                }
                list.addAll(rows);
                // The table is rebuilt from every accumulated row; the first argument is true only
                // when a user type is selected and its value is not 3.
                ArrayList<ArrayList<String>> tableData = TableUtils.generateTemperatureRecordTableData2(userTypeBean != null && userTypeBean.getValue() != 3, list, periods);
                if (currentPage == 1) {
                    // The first page creates the table view; scrolling to its end calls getData,
                    // which by then asks for the already advanced page.
                    tableView = TableUtils.initTableViewWithClickAndLoadMoreWithPadding(context, 3, llTableContainer, tableData,
                            position -> selectOperation(list.get(position)),
                            () -> getData());
                } else {
                    // Later pages reuse the same view, and completeTableView(false) ends the load
                    // while leaving more pages possible.
                    tableView.setTableDatas(tableData);
                    TableUtils.completeTableView(tableView, false);
                }
                // Advanced only after rows arrive, so an empty page keeps the number and the next
                // load-more asks for it again.
                currentPage++;
            } else {
                // An empty first page shows the empty layout; an empty later page marks the table
                // as having no more data.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    TableUtils.completeTableView(tableView, true);
                }
            }

        };
        startRequest(currentPage != 1);
    }

    /**
     * Offers menu entries only for periods whose id is a key in the row. For example, period 5
     * labelled "A(07:00~08:00)" with key "5" in the row gives "A(07:00~08:00)测温图片". With no
     * periods or no matching keys, no menu is shown.
     */
    private void selectOperation(JSONObject jsonObject) {
        List<String> items = new ArrayList<>();
        if (!ValidateUtil.isListValid(periods)) {
            return;
        }
        for (TextValue1 textValueBean : periods) {
            if (jsonObject.containsKey(textValueBean.getValue() + "")) {
                items.add(textValueBean.getText() + "测温图片");
            }
        }
        if (items.size() == 0) {
            return;
        }
        String[] items1 = DataHandleUtil.list2StringArray(items);
        // The picked label has its suffix stripped and is matched with contains against each
        // period label. The first match supplies the row's "<id>_id" value, for example "5_id", as
        // the picture id, so when one label contains another the earlier period wins.
        SelectorUtil.showSingleSelector(context, "请选择操作", items1, null, -1, false, (index, s) -> {
            for (TextValue1 textValueBean : periods) {
                if (textValueBean.getText().contains(s.replace("测温图片", ""))) {
                    getRecordPicture(jsonObject.getInteger(textValueBean.getValue() + "_id"),jsonObject);
                    break;
                }
            }
        });
    }

    /**
     * The local jo hides the field, so the saved list filter stays unchanged. The response's url
     * value is passed to ImageActivity as the base64 extra, with a title built from the row's
     * name.
     */
    private void getRecordPicture(Integer id, JSONObject jsonObject) {
        JSONObject jo = new JSONObject();
        jo.put("id", id);

        Req.setData(jo);
        observable = RetrofitManager.builder().getService().getRecordPictureById(Req);
        cb = rsp -> {
            String base64 = (String) JSONUtils.getValue(rsp.getData(), "url");
            Intent intent = new Intent(context, ImageActivity.class);
            intent.putExtra("title", jsonObject.getString("name") + "的测温图片");
            intent.putExtra("base64", base64);
            startActivity(intent);
        };
        startRequest(true);
    }

    private void initView(View view) {
        llTableContainer = view.findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
        view.findViewById(R.id.btn_main).setOnClickListener(this);
        view.findViewById(R.id.btn_sub).setOnClickListener(this);
        ((Button) view.findViewById(R.id.btn_sub)).setText("异常记录");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_main) {
            UiUtils.showCustomPopup(context, new FilterPopup());

        } else if (v.getId() == R.id.btn_sub) {
            Intent intent = new Intent(context, AbnormalTemperatureActivity.class);
            // Sends the filter of the most recent list request, serialized to JSON, under
            // param_json.
            intent.putExtra("param_json", JSON.toJSONString(jo));
            startActivity(intent);
        } else if (v.getId() == R.id.tv_pre) {

        } else if (v.getId() == R.id.tv_next) {

        }
    }

    private void refreshData() {
        // Resets paging and reopens load-more on an existing table, because an earlier empty page
        // may have marked it finished; the first page then clears and rebuilds the list.
        currentPage = 1;
        if (tableView != null) {
            tableView.getTableScrollView().setNoMore(false);
        }
        getData();
    }

    /**
     * Bottom sheet that edits the fragment's filters. Grade, class, user type and temperature type
     * picks write the fragment fields at once, while name and dates are copied only on confirm,
     * which then reloads from page 1.
     */
    public class FilterPopup extends BottomPopupView {

        private LinearLayout llContent;
        private TextView tvGrade, tvClass,tvUserType, tvTemperatureStatus, tvStartDate, tvEndDate;
        private EditText etName;

        public FilterPopup() {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // Confirm copies the text inputs back, dismisses the popup and restarts the list from
            // page 1.
            llContent = JUtil.setBaseViews(FilterPopup.this, "请检索", "确定", () -> {
                outer().searchName = etName.getText().toString();
                outer().beginDate = tvStartDate.getText().toString();
                outer().endDate = tvEndDate.getText().toString();
                dismiss();
                outer().refreshData();
            });

            // Each selector preselects the entry whose label matches the shown text, and shows an
            // info message instead when its option list is empty.
            tvGrade = JUtil.getTextView(context, llContent, "年级", gradeBean == null ? "" : gradeBean.getGrade_name(), false, () -> {
                if (ValidateUtil.isListValid(outer().listGrade)) {
                    String[] items = DataHandleUtil.list2StringArray(outer().listGrade);
                    int position = SelectorUtil.getCheckedPosition(tvGrade.getText().toString(), items);
                    SelectorUtil.showSingleSelector(outer().context, "请选择", items, null, position, true, (index, s) -> {
                        tvGrade.setText(s);
                        // Choosing a grade swaps in that grade's classes and resets the class to
                        // the first one, or to null with a blank label when the grade has none.
                        outer().gradeBean = outer().listGrade.get(index);
                        outer().listClass = outer().gradeBean.getClasses();
                        outer().clazzBean = ValidateUtil.isListValid(outer().listClass) ? outer().listClass.get(0) : null;
                        tvClass.setText(outer().clazzBean == null ? "" : outer().clazzBean.getClass_name());
                    });
                } else {
                    UiUtils.showInfo(outer().context, "查无数据");
                }
            });

            tvClass = JUtil.getTextView(context, llContent, "班级", clazzBean == null ? "" : clazzBean.getClass_name(), false, () -> {
                if (ValidateUtil.isListValid(outer().listClass)) {
                    String[] items = DataHandleUtil.list2StringArray(outer().listClass);
                    int position = SelectorUtil.getCheckedPosition(tvClass.getText().toString(), items);
                    SelectorUtil.showSingleSelector(outer().context, "请选择", items, null, position, true, (index, s) -> {
                        outer().clazzBean = outer().listClass.get(index);
                        tvClass.setText(s);
                    });
                } else {
                    UiUtils.showInfo(outer().context, "查无数据");
                }
            });

            tvUserType = JUtil.getTextView(context, llContent, "类别", userTypeBean == null ? "" : userTypeBean.getText(), false, () -> {
                if (ValidateUtil.isListValid(outer().listUserType)) {
                    String[] items = DataHandleUtil.list2StringArray(outer().listUserType);
                    int position = SelectorUtil.getCheckedPosition(tvUserType.getText().toString(), items);
                    SelectorUtil.showSingleSelector(outer().context, "请选择", items, null, position, true, (index, s) -> {
                        outer().userTypeBean = outer().listUserType.get(index);
                        tvUserType.setText(s);
                    });
                } else {
                    UiUtils.showInfo(outer().context, "查无数据");
                }
            });

            tvTemperatureStatus = JUtil.getTextView(context, llContent, "温度状态", tempTypeBean == null ? "" : tempTypeBean.getText(), false, () -> {
                if (ValidateUtil.isListValid(listTempType)) {
                    String[] items = DataHandleUtil.list2StringArray(listTempType);
                    int position = SelectorUtil.getCheckedPosition(tvTemperatureStatus.getText().toString(), items);
                    SelectorUtil.showSingleSelector(outer().context, "请选择", items, null, position, true, (index, s) -> {
                        outer().tempTypeBean = listTempType.get(index);
                        tvTemperatureStatus.setText(s);
                    });
                } else {
                    UiUtils.showInfo(outer().context, "查无数据");
                }
            });

            // Inputs start from the fragment's current values, so reopening the popup shows the
            // last confirmed search.
            etName = JUtil.getEditText(context, llContent, "姓名", searchName, false);
            tvStartDate = JUtil.getTextView(context, llContent, "开始时间", beginDate, false, "date");
            tvEndDate = JUtil.getTextView(context, llContent, "结束时间", endDate, false, "date");
        }

        /**
         * Returns the enclosing fragment so the lambdas can name the fields they write explicitly.
         */
        private TemperatureRecordFragment outer() {
            return TemperatureRecordFragment.this;
        }
    }


}
