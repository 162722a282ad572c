/*
 * Shows a paged, searchable table of residence score-award records for one project type, and lets
 * the user create, edit, publish or cancel, delete and manage the people of each record through
 * popups. The project type comes from the fragment arguments. getList posts the search text and
 * currentPage to the list endpoint and appends each non-empty page to listScoreAward. On the first
 * non-empty result it builds the LockTableView; after that it hands the table the whole
 * accumulated list. Every successful write calls refresh, which resets currentPage to 1 and
 * fetches again from the first page. The btn_add_current request fills ruleList and
 * currentYearTerm before PublishRulePop opens and reads them.
 */
package com.zd.www.edu_app.activity.residence;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.CurrentYearTerm;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.ResidenceRule;
import com.zd.www.edu_app.bean.ResidenceScoreAward;
import com.zd.www.edu_app.fragment.BaseFragment;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.RichTextUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.SelectExcellentResidencePopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Types 1 and 2 change the table columns, the menu labels, the edit popup and whether the
 * term-publish button is shown.
 */
public class ResidenceScoreAwardFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout llTableContainer;
    private EditText etSearch;
    private Button btnAdd;
    private Button btnAddCurrent;
    /**
     * Read once in onCreateView. Only 1 and 2 get dedicated branches; getList uses the type-2
     * table layout for any value other than 1.
     */
    private int projectType;
    /**
     * The next 1-based page to request. It advances only after a non-empty page arrives, so an
     * empty page leaves it unchanged and the next load-more asks for that same page again.
     */
    private Integer currentPage = 1;
    /**
     * Rows from every page loaded so far, in table order; a clicked table position maps to index
     * position - 1.
     */
    private List<ResidenceScoreAward> listScoreAward = new ArrayList<>();
    private LockTableView tableView;
    /**
     * Filled by the btn_add_current response; PublishRulePop builds one row per entry.
     */
    private List<ResidenceRule> ruleList;
    /**
     * Supplies the school year and term that PublishRulePop passes to the dormitory selector.
     */
    private CurrentYearTerm currentYearTerm;
    /**
     * Sent as JSON to the participant list screen, but only for type-1 records.
     */
    private List<IdNameBean> auditList = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The steps run in this order because initView needs projectType for its labels, and
        // getList reads etSearch, which initView assigns.
        View view = inflater.inflate(R.layout.activity_residence_score_award, container, false);
        projectType = getArguments().getInt("projectType");
        // Points at the host activity's static list rather than receiving it through the
        // arguments.
        auditList = ResidenceScoreAwardActivity.auditList;
        initView(view);
        initOptionData();
        initData();
        return view;
    }

    private void initSearchView(View view) {
        etSearch = view.findViewById(R.id.et_search);
        // Type 1 asks for an activity name; every other type asks for a project name.
        etSearch.setHint(projectType == 1 ? "请输入活动名称" : "请输入项目名称");

        view.findViewById(R.id.iv_clear).setOnClickListener(this);
        view.findViewById(R.id.tv_search).setOnClickListener(this);
    }

    private void initView(View view) {
        initSearchView(view);
        btnAdd = view.findViewById(R.id.btn_add);
        btnAdd.setOnClickListener(this);
        btnAdd.setText(projectType == 1 ? "添加销分活动" : "添加加分项目");

        btnAddCurrent = view.findViewById(R.id.btn_add_current);
        // Only type 2 offers the term-publishing flow that opens PublishRulePop.
        btnAddCurrent.setVisibility(projectType == 2 ? View.VISIBLE : View.GONE);
        btnAddCurrent.setOnClickListener(this);

        llTableContainer = view.findViewById(R.id.ll_table_container);

        initStatusLayout(llTableContainer);
    }

    private void initOptionData() {
        auditList = ResidenceScoreAwardActivity.auditList;
    }

    public void initData() {
        getList();
    }

    /**
     * Requests 20 rows per page. Trace: the first call sends page 1, clears the list, adds 20 rows
     * and sets currentPage to 2. A load-more then sends page 2, the list grows to 40, and the
     * existing table receives all 40 rows.
     */
    public void getList() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageSize", 20);
        jsonObject.put("pageNumber", currentPage);
        jsonObject.put("projectType", projectType);
        // The search box is read at every call, so a later load-more sends whatever text the box
        // holds at that moment.
        jsonObject.put("name", etSearch.getText().toString());

        NetUtils.request(context, "/residence/residenceScoreAward/findScoreAwardList", jsonObject, map -> {
            List<ResidenceScoreAward> listInPage = NetUtils.getListInPage(map, ResidenceScoreAward.class);
            if (ValidateUtil.isListValid(listInPage)) {
                // The list is cleared only when page 1 returns rows, so earlier pages are replaced
                // only by a fresh first page.
                if (currentPage == 1) {
                    listScoreAward.clear();
                }
                listScoreAward.addAll(listInPage);

                LockTableData lockTableData;
                if (projectType == 1) {
                    lockTableData = DataHandleUtil.generateResidenceScoreAward(listScoreAward);
                } else {
                    lockTableData = DataHandleUtil.generateResidenceScoreAward4Plus(listScoreAward);
                }

                // The table is built only once. Later pages replace its data with the full
                // accumulated list instead of appending to it.
                if (tableView == null) {
                    if (projectType == 1) {
                        initTableView(lockTableData);
                    } else {
                        initTableView4Plus(lockTableData);
                    }
                } else {
                    tableView.setTableDatas(lockTableData.getList());
                    // Called with false after new rows arrive, and with true when a later page
                    // comes back empty.
                    TableUtils.completeTableView(tableView, false);
                }

                currentPage++;
                statusLayoutManager.showSuccessLayout();
            } else {
                // An empty first page shows the empty layout. An empty later page only ends the
                // load-more state; tableView exists by then because currentPage can pass 1 only
                // after a table has been built.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    tableView.getTableScrollView().loadMoreComplete();
                    TableUtils.completeTableView(tableView, true);
                }
            }
        });
    }

    /**
     * Table layout for type 2 with six fixed column widths, indexes 0 to 5.
     */
    private void initTableView4Plus(LockTableData lockTableData) {
        tableView = new LockTableView(context, llTableContainer, lockTableData.getList());

        tableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setColumnWidth(0, 100)
                .setColumnWidth(1, 120)
                .setColumnWidth(2, 150)
                .setColumnWidth(3, 50)
                .setColumnWidth(4, 50)
                .setColumnWidth(5, 100)
                .setMaxColumnWidth(150)
                .setMinColumnWidth(20)
                .setMaxRowHeight(100)
                .setMinRowHeight(35)
                .setTextViewSize(14)
                .setCellPadding(5)
                .setNullableString("-")
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    // Pull refresh is disabled below, so this callback only ends any refresh
                    // state.
                    @Override
                    public void onRefresh(final XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        mTableView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(final XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        // Fetches the page that currentPage points to and appends it.
                        getList();
                    }
                })
                .setOnItemClickListenter((v, position) -> {
                    // Subtracts one so that position 1, the first row under the locked header row,
                    // maps to index 0 of listScoreAward.
                    ResidenceScoreAward data = listScoreAward.get(position - 1);
                    selectOperation(data);
                })
                .show();
        // Paging is driven only by load-more; reloading from the start goes through refresh.
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    /**
     * Table layout for type 1 with eight fixed column widths, indexes 0 to 7, capped at 120.
     */
    private void initTableView(LockTableData lockTableData) {
        tableView = new LockTableView(context, llTableContainer, lockTableData.getList());

        tableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setColumnWidth(0, 100)
                .setColumnWidth(1, 120)
                .setColumnWidth(2, 75)
                .setColumnWidth(3, 75)
                .setColumnWidth(4, 50)
                .setColumnWidth(5, 50)
                .setColumnWidth(6, 60)
                .setColumnWidth(7, 120)
                .setMaxColumnWidth(120)
                .setMinColumnWidth(20)
                .setMaxRowHeight(100)
                .setMinRowHeight(35)
                .setTextViewSize(14)
                .setCellPadding(5)
                .setNullableString("-")
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(final XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        mTableView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(final XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        getList();
                    }
                })
                .setOnItemClickListenter((v, position) -> {
                    // Same position-to-index mapping as the type-2 table.
                    ResidenceScoreAward data = listScoreAward.get(position - 1);
                    selectOperation(data);
                })
                .show();
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    /**
     * Builds the action menu. The people-management entry and the state-toggle label depend on
     * type and publish state; edit and delete are always last. Example: an unpublished type-2
     * record gets "加分人员管理", "生效", "修改", "删除".
     */
    private void selectOperation(ResidenceScoreAward data) {
        List<String> operations = new ArrayList<>();
        if (projectType == 1) {
            operations.add("参与人员管理");
            if (data.isPublish()) {
                operations.add("取消");
            } else {
                operations.add("发布");
            }
        } else if (projectType == 2) {
            operations.add("加分人员管理");
            if (data.isPublish()) {
                operations.add("取消");
            } else {
                operations.add("生效");
            }
        }
        operations.add("修改");
        operations.add("删除");

        String[] items = DataHandleUtil.stringList2StringArray(operations);
        new XPopup.Builder(context)
                .asCenterList("请选择操作", items, null,
                        (position, operation) -> {
                            // Dispatches on the label text, so each case must match a string added
                            // above exactly.
                            switch (operation) {
                                case "修改":
                                    if (projectType == 1) {
                                        UiUtils.showCustomPopup(context, new EditScoreAwardPopup(context, data, true));
                                    }
                                    if (projectType == 2) {
                                        UiUtils.showCustomPopup(context, new EditScoreAward4PlusPopup(context, data));
                                    }
                                    break;
                                case "参与人员管理": {
                                    Intent intent = new Intent(context, ResidenceScoreAwardStuListActivity.class);
                                    intent.putExtra("scoreAwardId", data.getId());
                                    intent.putExtra("type", 1);
                                    // Type 1 passes the audit list; type 2 passes the record's
                                    // school year and term instead.
                                    intent.putExtra("auditListJson", JSON.toJSONString(auditList));
                                    startActivity(intent);
                                    break;
                                }
                                case "加分人员管理": {
                                    Intent intent = new Intent(context, ResidenceScoreAwardStuListActivity.class);
                                    intent.putExtra("scoreAwardId", data.getId());
                                    intent.putExtra("type", 2);
                                    intent.putExtra("schoolYear", data.getSchoolYear());
                                    intent.putExtra("schoolTerm", data.getSchoolTerm());
                                    startActivity(intent);
                                    break;
                                }
                                // All three toggle labels lead to the same call, which flips the
                                // current publish flag.
                                case "发布":
                                case "取消":
                                case "生效":
                                    publishScoreAward(data);
                                    break;
                                case "删除":
                                    delete(data.getId());
                                    break;
                            }
                        })
                .show();
    }

    /**
     * The confirm text reflects the current state, and the request sends the negated flag.
     * Example: a published record sends publish=false.
     */
    private void publishScoreAward(ResidenceScoreAward data) {
        String info = data.isPublish() ? "确认取消" : "确认发布";
        UiUtils.showConfirmPopup(context, info + "?", () -> {
            Map postData = new HashMap<>();
            postData.put("id", data.getId());
            postData.put("publish", !data.isPublish());
            NetUtils.request(context, "/residence/residenceScoreAward/publishScoreAward", postData, map -> {
                UiUtils.showSuccess(context, "操作成功");
                refresh();
            });
        });
    }

    /**
     * Asks for confirmation before sending the id; after success the list reloads from page 1.
     */
    public void delete(int id) {
        UiUtils.showConfirmPopup(context, "确认删除?", () -> {
            Map postData = new HashMap<>();
            postData.put("id", id);
            NetUtils.request(context, "/residence/residenceScoreAward/deleteScoreAward", postData, map -> {
                UiUtils.showSuccess(context, "操作成功");
                refresh();
            });
        });
    }

    /**
     * Clears the no-more flag so load-more works again after an earlier page came back empty, then
     * restarts from page 1.
     */
    private void refresh() {
        currentPage = 1;
        if (tableView != null) {
            tableView.getTableScrollView().setNoMore(false);
        }
        getList();
    }

    @Override
    public void onClick(View v) {
        // The base class also receives each click before this fragment handles its own ids.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_clear) {
            // Clearing the text does not query again; only the search button triggers a reload.
            etSearch.setText("");
        } else if (id == R.id.tv_search) {
            refresh();
        } else if (id == R.id.btn_add) {
            if (projectType == 1) {
                UiUtils.showCustomPopup(context, new EditScoreAwardPopup(context, null, true));
            }
            if (projectType == 2) {
                UiUtils.showCustomPopup(context, new EditScoreAward4PlusPopup(context, null));
            }
        } else if (id == R.id.btn_add_current) {
            // Sends no body. The popup opens only after the response has set ruleList and
            // currentYearTerm, which its onCreate reads.
            NetUtils.request(context, "/residence/residenceScoreAward/findTermResidenceRule", null, map -> {
                ruleList = NetUtils.getListFromMap(map, "list", ResidenceRule.class);
                currentYearTerm = NetUtils.getObjFromMap(map, "yearTerm", CurrentYearTerm.class);
                UiUtils.showCustomPopup(context, new PublishRulePop(context));
            });
        }
    }

    /**
     * Lists the term's rules. The user picks a member type, and for some types dormitories, per
     * rule. Submit sends only the rules that have a member type chosen.
     */
    public class PublishRulePop extends BottomPopupView {
        Context context;
        private LinearLayout llDetail;
        private LinearLayout llRuleDetail;

        public PublishRulePop(@NonNull Context context) {
            super(context);
            this.context = context;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            llDetail = findViewById(R.id.ll_detail);

            // Must run before the rule rows are added, because it assigns llRuleDetail, the
            // container those rows go into.
            addTitleRow();

            // Rows are numbered from 1 in rule order.
            for (int i = 0; i < ruleList.size(); i++) {
                ResidenceRule rule = ruleList.get(i);
                addSingleResidenceRow(i + 1, rule);
            }

            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                String residenceJson = getResidenceJson();
                Map postData = new HashMap<>();
                postData.put("jsonData", residenceJson);

                // The popup closes and the list reloads only after the server reports success.
                NetUtils.request(context, "/residence/residenceScoreAward/publishTermAward", postData, map -> {
                    UiUtils.showSuccess(context, "操作成功");
                    dismiss();
                    ResidenceScoreAwardFragment.this.refresh();
                });
            });

            findViewById(R.id.btn_dismiss).setOnClickListener(v -> {
                dismiss();
            });
        }

        private void addTitleRow() {
            // The rule rows go into the ll_rule_detail inside this title view, not directly into
            // llDetail.
            View view = LayoutInflater.from(context).inflate(R.layout.item_residence_award_term_publish_title, llDetail, false);
            llDetail.addView(view);
            llRuleDetail = view.findViewById(R.id.ll_rule_detail);
        }

        /**
         * weight is the 1-based display number, rendered as, for example, "1、" followed by the
         * rule content.
         */
        private void addSingleResidenceRow(int weight, ResidenceRule rule) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_residence_award_term_publish, llRuleDetail, false);

            TextView tvRule = view.findViewById(R.id.tv_rule);
            tvRule.setText(weight + "、" + rule.getRule_content());
            // The rule id is kept in the tag so that getResidenceJson can read it back from the
            // row.
            tvRule.setTag(rule.getId());

            TextView tvMemberType = view.findViewById(R.id.tv_member_type);
            TextView tvResidence = view.findViewById(R.id.tv_residence);

            tvMemberType.setOnClickListener(v -> {
                selectMemberType(tvMemberType, tvResidence);
            });

            tvResidence.setOnClickListener(v -> {
                selectExcellentResidence(tvResidence, tvMemberType);
            });

            llRuleDetail.addView(view);
        }

        /**
         * The member-type tag holds selectedIndex + 1. With no type chosen or type 1, the first
         * option, no dormitory selection opens; types 2 to 4 open the selector.
         */
        private void selectExcellentResidence(TextView tvResidence, TextView tvMemberType) {
            Integer memberType = (Integer) tvMemberType.getTag();
            if (memberType == null || memberType == 1) {
                // 层长
                return;
            }

            XPopup.Builder singleSelectorBuilder = new XPopup.Builder(context);
            // Passes the current year and term, plus the names and ids already chosen, so the
            // selector can start from the present selection.
            SelectExcellentResidencePopup selectExcellentResidencePopup = new SelectExcellentResidencePopup(context, currentYearTerm.getSchoolYear(), currentYearTerm.getSchoolTerm(), false, tvResidence.getText().toString(), tvResidence.getTag() == null ? "" : tvResidence.getTag().toString(), (ids, names) -> {
                tvResidence.setText(names);
                // The text holds the chosen names and the tag holds their ids; both are sent on
                // submit.
                tvResidence.setTag(ids);
            });

            singleSelectorBuilder.asCustom(selectExcellentResidencePopup).show();
        }

        private void selectMemberType(TextView tvMemberType, TextView tvResidence) {
            // The option order fixes the stored codes: first option 1, fourth option 4.
            String[] objects = new String[]{"选择宿舍层长", "根据宿舍选择宿舍舍长", "根据宿舍选择宿舍舍员", "根据宿舍选择宿舍所有人"};

            // Preselects the option that matches the current text, if any.
            int position = SelectorUtil.getCheckedPosition(tvMemberType.getText() == null ? "请选择" : tvMemberType.getText().toString(), objects);
            SelectorUtil.showSingleSelector(context, "请选择", objects, null, position, true,
                    (selectedIndex, str) -> {
                        tvMemberType.setText(str);
                        tvMemberType.setTag(selectedIndex + 1);

                        // Changing the member type discards any dormitories picked for the
                        // previous type.
                        tvResidence.setText("");
                        tvResidence.setTag(null);
                    });
        }

        /**
         * Walks the rule rows and keeps those whose member type text is not empty. Example: with
         * three rules where only the second was set to type 3 with dormitories, the result is a
         * one-element array holding ruleId, selMemberType "3", the ids and the names.
         */
        private String getResidenceJson() {
            List<JSONObject> list = new ArrayList<>();
            for (int i = 0; i <= llRuleDetail.getChildCount() - 1; i++) {
                View view = llRuleDetail.getChildAt(i);
                // Children that are not LinearLayout are skipped.
                if (view instanceof LinearLayout) {
                    LinearLayout llItem = (LinearLayout) view;

                    TextView tvRule = llItem.findViewById(R.id.tv_rule);
                    TextView tvMemberType = llItem.findViewById(R.id.tv_member_type);
                    TextView tvResidence = llItem.findViewById(R.id.tv_residence);

                    // selectMemberType sets the text and the tag together, so a row that passes
                    // this test also has a type tag to read.
                    if (ValidateUtil.isStringValid(tvMemberType.getText().toString())) {
                        JSONObject object = new JSONObject();
                        object.put("ruleId", tvRule.getTag());
                        object.put("selMemberType", tvMemberType.getTag().toString());
                        object.put("selResidenceIds", tvResidence.getTag() == null ? "" : tvResidence.getTag().toString());
                        object.put("selResidenceNames", tvResidence.getText().toString());
                        list.add(object);
                    }
                }
            }

            return JSON.toJSONString(list);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_residence_award_publish_term;
        }
    }

    /**
     * A null record means create, otherwise edit. createByApp true hides tv_info; both callers in
     * this class pass true.
     */
    public class EditScoreAwardPopup extends BottomPopupView {
        private Context context;
        private EditText etTitle;
        private TextView tvBeginTime;
        private TextView tvEndTime;
        private EditText etScore;
        private EditText etContent;
        private ResidenceScoreAward data;
        private boolean createByApp;

        public EditScoreAwardPopup(@NonNull Context context, ResidenceScoreAward data, boolean createByApp) {
            super(context);
            this.context = context;
            this.data = data;
            this.createByApp = createByApp;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            TextView tvTitle = findViewById(R.id.tv_title);
            tvTitle.setText(data == null ? "新建销分活动" : "修改销分活动");

            tvBeginTime = findViewById(R.id.tv_begin_time);
            // The stored begin and end dates are shown unchanged when editing.
            tvBeginTime.setText(data == null ? "" : data.getBeginDate());
            tvBeginTime.setOnClickListener(v -> {
                selectTime(tvBeginTime);
            });

            tvEndTime = findViewById(R.id.tv_end_time);
            tvEndTime.setText(data == null ? "" : data.getEndDate());
            tvEndTime.setOnClickListener(v -> {
                selectTime(tvEndTime);
            });

            etScore = findViewById(R.id.et_score);
            // Concatenating with an empty string turns the score into editable text.
            etScore.setText(data != null ? data.getScore() + "" : "");

            etTitle = findViewById(R.id.et_title);
            etTitle.setText(data != null ? data.getName() : "");

            etContent = findViewById(R.id.et_content);
            // The content field is null-checked, and rich text is loaded only when editing.
            if (data != null && etContent != null) {
                RichTextUtil.loadRichText(context, data.getContent(), etContent);
            }

            findViewById(R.id.tv_info).setVisibility(createByApp ? View.GONE : View.VISIBLE);

            // The popup closes as soon as validation passes. The save request runs afterwards, and
            // the list reloads only if it succeeds.
            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                CheckResult result = check();
                if (result.isOK()) {
                    saveOrUpdateScoreAward();
                    dismiss();
                } else {
                    UiUtils.showInfo(context, result.getMsg());
                }
            });

            findViewById(R.id.btn_dismiss).setOnClickListener(v -> {
                dismiss();
            });
        }

        private void selectTime(TextView tvTime) {
            // The picked date and time are stored as "yyyy-MM-dd HH:mm" text, which is sent as is.
            TimeUtil.selectDateTime((Activity) context, "请选择时间", false, true, true,
                    (date, v) -> tvTime.setText(TimeUtil.getDateTimeText(date, "yyyy-MM-dd HH:mm")));
        }

        /**
         * The id is included only when editing, and the same choice picks the update or save
         * endpoint. projectType is always 1 here.
         */
        public void saveOrUpdateScoreAward() {
            Map data = new HashMap<>();
            if (this.data != null) {
                data.put("id", this.data.getId());
            }
            data.put("content", etContent.getText().toString());
            data.put("projectType", 1);
            data.put("name", etTitle.getText().toString());
            data.put("beginDate", tvBeginTime.getText().toString());
            data.put("endDate", tvEndTime.getText().toString());
            data.put("score", etScore.getText().toString());

            String url = this.data == null ? "/residence/residenceScoreAward/saveScoreAward" : "/residence/residenceScoreAward/updateScoreAward";
            NetUtils.request(context, url, data, map -> {
                UiUtils.showSuccess(context, "操作成功");
                ResidenceScoreAwardFragment.this.refresh();
            });
        }

        /**
         * Returns on the first failing field, checking in order: title, score, begin time, end
         * time. Content is required only when creating.
         */
        private CheckResult check() {
            CheckResult result = new CheckResult();

            if (TextUtils.isEmpty(etTitle.getText())) {
                result.setOK(false);
                result.setMsg("名称不能为空");
                return result;
            }

            if (TextUtils.isEmpty(etScore.getText())) {
                result.setOK(false);
                result.setMsg("分值不能为空");
                return result;
            }

            if (TextUtils.isEmpty(tvBeginTime.getText())) {
                result.setOK(false);
                result.setMsg("开始时间不能为空");
                return result;
            }

            if (TextUtils.isEmpty(tvEndTime.getText())) {
                result.setOK(false);
                result.setMsg("结束时间不能为空");
                return result;
            }

            if (this.data == null && TextUtils.isEmpty(etContent.getText())) {
                result.setOK(false);
                result.setMsg("内容不能为空");
                return result;
            }

            result.setOK(true);
            return result;
        }

        @Override
        protected int getMaxHeight() {
            // Caps the popup at 88% of the window height; for example, a 2000-pixel window gives
            // 1760.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .88f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_edit_score_award;
        }
    }

    /**
     * Type-2 counterpart that edits only name and content; it has no dates, no score and no info
     * line.
     */
    public class EditScoreAward4PlusPopup extends BottomPopupView {
        private Context context;
        private ResidenceScoreAward data;

        private EditText etName;
        private EditText etContent;

        public EditScoreAward4PlusPopup(@NonNull Context context, ResidenceScoreAward data) {
            super(context);
            this.context = context;
            this.data = data;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            TextView tvTitle = findViewById(R.id.tv_title);
            tvTitle.setText(data == null ? "新建加分项" : "修改加分项");

            etName = findViewById(R.id.et_name);
            etName.setText(data != null ? data.getName() : "");

            etContent = findViewById(R.id.et_content);
            if (data != null && etContent != null) {
                RichTextUtil.loadRichText(context, data.getContent(), etContent);
            }

            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                CheckResult result = check();
                if (result.isOK()) {
                    saveOrUpdateScoreAward();
                    dismiss();
                } else {
                    UiUtils.showInfo(context, result.getMsg());
                }
            });

            findViewById(R.id.btn_dismiss).setOnClickListener(v -> {
                dismiss();
            });
        }

        /**
         * The id is sent only when editing, and projectType is always 2.
         */
        public void saveOrUpdateScoreAward() {
            Map data = new HashMap<>();
            if (this.data != null) {
                data.put("id", this.data.getId());
            }
            data.put("projectType", 2);
            data.put("content", etContent.getText().toString());
            data.put("name", etName.getText().toString());

            String url = this.data == null ? "/residence/residenceScoreAward/saveScoreAward" : "/residence/residenceScoreAward/updateScoreAward";
            NetUtils.request(context, url, data, map -> {
                UiUtils.showSuccess(context, "操作成功");
                ResidenceScoreAwardFragment.this.refresh();
            });
        }

        /**
         * Name is always required; content is required only when creating a new item.
         */
        private CheckResult check() {
            CheckResult result = new CheckResult();

            if (TextUtils.isEmpty(etName.getText())) {
                result.setOK(false);
                result.setMsg("名称不能为空");
                return result;
            }

            if (this.data == null && TextUtils.isEmpty(etContent.getText())) {
                result.setOK(false);
                result.setMsg("内容不能为空");
                return result;
            }

            result.setOK(true);
            return result;
        }

        @Override
        protected int getMaxHeight() {
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .88f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_edit_scord_award_4_plus;
        }
    }

    /**
     * Only delegates to the base class; this fragment handles no result codes itself.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
