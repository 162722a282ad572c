/*
 * Shows the students living in the teacher's managed residences, in one of two views chosen by
 * viewType: 1 is a card view of residences grouped by floor (RecyclerView), 0 is a paged table of
 * students (LockTableView). The filter popup and view toggle write shared search fields, then call
 * refresh, which resets paging and calls getList to post them to findResidenceStuList and fill
 * whichever view viewType names. Tapping a table row opens actions: a detail popup, a score table
 * in TableActivity, or a residence-change popup that posts the change and refreshes. Building and
 * grade options come from MyManageResidenceActivity's static lists, which must be filled before
 * onCreateView; the first load waits for initData or refresh.
 */
package com.zd.www.edu_app.activity.residence;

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
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity._common.TableActivity;
import com.zd.www.edu_app.adapter.ResidenceStudent4BlockAdapter;
import com.zd.www.edu_app.bean.Clazz;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.Grade;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.ResidenceSel;
import com.zd.www.edu_app.bean.ResidenceStuScoreDetail;
import com.zd.www.edu_app.bean.ResidenceStudent;
import com.zd.www.edu_app.bean.ResidenceStudent4Block;
import com.zd.www.edu_app.bean.StudentResidenceInfo;
import com.zd.www.edu_app.bean.TextValue1;
import com.zd.www.edu_app.fragment.BaseFragment;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.Dialog_Expand_Radio;
import com.zd.www.edu_app.view.custom_popup.ResidenceStudentDetailPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyManageResidenceStudentFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Built over residenceList itself, so clearing and refilling that list and calling setNewData
     * updates the cards.
     */
    private ResidenceStudent4BlockAdapter adapter;
    private LockTableView tableView;
    /**
     * Last groupList response in card view; each group carries a name and its residences.
     */
    private List<ResidenceStudent4Block> list = new ArrayList<>();
    /**
     * Residences of every group flattened into one list, each tagged with its group's name; this
     * instance is shared with the adapter.
     */
    private List<ResidenceStudent4Block.Residence> residenceList = new ArrayList<>();
    private Button btnFilter, btnView;
    private RecyclerView mRecyclerView;
    private LinearLayout llTableContainer;
    /**
     * Text filters, null until the filter popup is first confirmed, then whatever was typed
     * (possibly empty).
     */
    private String residenceName, studentName;
    private Grade gradeBean;
    /**
     * Page to request next in table view; only the table branch advances it, so card requests go
     * out with the value refresh last set.
     */
    private Integer currentPage = 1;
    private Clazz classBean;
    /**
     * 1 shows the grouped card view, 0 the student table; it is also sent to the server as
     * viewType so the response matches the view.
     */
    private int viewType = 1;
    /**
     * All table rows loaded so far across pages; row clicks index into it.
     */
    private List<ResidenceStudent> listStudent = new ArrayList<>();
    private List<IdNameBean> buildings = new ArrayList<>();
    private List<Grade> grades = new ArrayList<>();
    private List<Clazz> classes = new ArrayList<>();
    /**
     * Value is null for all, 1 for 男, 2 for 女, as set by selectSex; it is sent as sex.
     */
    private TextValue1 sexSearch = new TextValue1();
    /**
     * Starts as an empty bean rather than null, so getList can call getId without a check.
     */
    private IdNameBean buildingSearch = new IdNameBean();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_stu_residence_list, container, false);
        // Views must exist before initOptionData, and no request is made here.
        initView(view);
        initOptionData();
        return view;
    }

    private void initView(View view) {
        btnFilter = view.findViewById(R.id.btn_filter);
        btnFilter.setOnClickListener(this);
        btnView = view.findViewById(R.id.btn_change_view);
        // The label names the view the button switches to; the card view (viewType 1) is shown
        // first, so it offers the list.
        btnView.setText("查看列表");
        btnView.setOnClickListener(this);
        initRecyclerView(view);
        llTableContainer = view.findViewById(R.id.ll_table_container);
        // The status layout wraps the table container, and both views use it for their success and
        // empty states.
        initStatusLayout(llTableContainer);
    }

    private void initRecyclerView(View view) {
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Each card uses item_residence_attendance_student and reads from the shared
        // residenceList.
        adapter = new ResidenceStudent4BlockAdapter(context, R.layout.item_residence_attendance_student, residenceList);
        //动画效果
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(true);
        // Gives the adapter a back-reference to this fragment.
        adapter.setMyManageResidenceStudentFragment(this);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Prefixes each grade's class list with a 全部 entry, then selects the first grade and its 全部
     * class as defaults.
     */
    private void initOptionData() {
        // These are the activity's static lists, not copies, so the class lists rebuilt below are
        // seen by every user of them.
        buildings = MyManageResidenceActivity.buildings;
        grades = MyManageResidenceActivity.grades;
        if (ValidateUtil.isListValid(grades)) {
            for (Grade grade : grades) {
                List<Clazz> classes = grade.getClassList();
                List<Clazz> list = new ArrayList<>();
                // The "全部" entry has a null id, so choosing it sends a null classId. It is always
                // at index 0 of each grade's class list, added once: the grades are shared with
                // the other tabs of the activity.
                if (!ValidateUtil.isListValid(classes) || classes.get(0).getId() != null) {
                    list.add(new Clazz("全部", null));
                }
                if (ValidateUtil.isListValid(classes))
                    list.addAll(classes);
                grade.setClassList(list);
            }
            // Defaults to the first grade, and classBean becomes the 全部 entry, so the first
            // request sends a null classId.
            gradeBean = grades.get(0);
            // Here classes is the field: the loop's local of the same name has gone out of scope.
            classes = gradeBean.getClassList();
            classBean = classes.get(0);
        }
    }

    public void initData() {
        getList();
    }

    /**
     * Sends every filter together with the page and viewType; the callback reads viewType when the
     * response arrives and fills only that view.
     */
    public void getList() {
        JSONObject reqBody = new JSONObject();
        // Table pages hold 20 rows; load more asks for currentPage, which is advanced after each
        // non-empty page.
        reqBody.put("pageSize", 20);
        reqBody.put("pageNumber", currentPage);
        reqBody.put("buildingId", buildingSearch.getId());
        reqBody.put("stuName", studentName);
        reqBody.put("residenceName", residenceName);
        reqBody.put("gradeId", gradeBean == null ? null : gradeBean.getId());
        reqBody.put("classId", classBean == null ? null : classBean.getId());
        reqBody.put("sex", sexSearch.getValue());
        reqBody.put("viewType", viewType);
        NetUtils.request(context, "/residence/teacherManageResidence/findResidenceStuList", reqBody, map -> {
            if (viewType == 1) {
                mRecyclerView.setVisibility(View.VISIBLE);
                llTableContainer.setVisibility(View.GONE);
                // Example: groups "1F" with residences a,b and "2F" with c become residenceList
                // [a,b,c], whose floor names are 1F,1F,2F.
                list = NetUtils.getListFromMap(map, "groupList", ResidenceStudent4Block.class);
                // Cleared first so each response replaces the cards instead of adding to them.
                residenceList.clear();
                if (ValidateUtil.isListValid(list)) {
                    List allResidences = new ArrayList();
                    for (ResidenceStudent4Block block : list) {
                        String groupName = block.getName();
                        List<ResidenceStudent4Block.Residence> blockResidences = block.getResidenceList();
                        if (ValidateUtil.isListValid(blockResidences)) {
                            for (ResidenceStudent4Block.Residence residence : blockResidences) {
                                residence.setBuildingFloorName(groupName);
                            }
                            allResidences.addAll(blockResidences);
                        }
                    }
                    residenceList.addAll(allResidences);
                    adapter.setNewData(residenceList);
                    statusLayoutManager.showSuccessLayout();
                } else {
                    // With no groups the cleared list is still handed to the adapter, so old cards
                    // disappear before the empty layout shows.
                    adapter.setNewData(residenceList);
                    statusLayoutManager.showEmptyLayout();
                }
            }

            if (viewType == 0) {
                llTableContainer.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                // This local shadows the list field; it holds only this page of students.
                List<ResidenceStudent> list = NetUtils.getListInPage(map, ResidenceStudent.class);
                if (ValidateUtil.isListValid(list)) {
                    // Page 1 means a refresh, so earlier rows are dropped; later pages append.
                    if (currentPage == 1)
                        listStudent.clear();
                    listStudent.addAll(list);
                    //填入数据
                    LockTableData lockTableData = DataHandleUtil.generateResidenceStudentTableData(listStudent);
                    // The LockTableView is built once and later only given new data.
                    if (tableView == null) {//如果没有就新建
                        initTableView(lockTableData);
                    } else {//有就刷新
                        tableView.setTableDatas(lockTableData.getList());
                        TableUtils.completeTableView(tableView, false);
                    }
                    // Example: after pages 1 and 2 load, currentPage is 3, so the next onLoadMore
                    // requests page 3.
                    currentPage++;
                    statusLayoutManager.showSuccessLayout();
                } else {
                    // An empty first page shows the empty layout; an empty later page ends the
                    // load-more state on the existing table.
                    if (currentPage == 1)
                        statusLayoutManager.showEmptyLayout();
                    else {
                        tableView.getTableScrollView().loadMoreComplete();
                        TableUtils.completeTableView(tableView, true);
                    }
                }
            }
        });
    }

    /**
     * Builds the table in llTableContainer with its first row and column locked and fixed widths
     * for columns 0 to 7.
     */
    private void initTableView(LockTableData lockTableData) {
        tableView = new LockTableView(context, llTableContainer, lockTableData.getList());

        //单击监听
        tableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setColumnWidth(0, 55)
                .setColumnWidth(1, 20)
                .setColumnWidth(2, 120)
                .setColumnWidth(3, 20)
                .setColumnWidth(4, 100)
                .setColumnWidth(5, 55)
                .setColumnWidth(6, 75)
                .setColumnWidth(7, 85)
                .setMinColumnWidth(20)
                .setMaxColumnWidth(120)
                .setMaxRowHeight(100)
                .setMinRowHeight(20)
                .setTextViewSize(14)
                .setCellPadding(5)
                .setNullableString("-")
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mData) {
                        // Pull refresh is disabled below, so this only completes the control's
                        // refresh state.
                        mXRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mData) {
                        // Requests the next page; currentPage was already advanced when the
                        // previous page loaded.
                        getList();

                    }
                })
                .setOnItemClickListenter((view, position) -> selectOperation(listStudent.get(position - 1)))
                .show();

        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }


    /**
     * Offers three actions for a student; the switch matches on the label text, so labels and
     * cases must stay identical.
     */
    private void selectOperation(ResidenceStudent residenceStudent) {
        List<String> listOperation = new ArrayList<>();
        listOperation.add("查看学生信息");
        listOperation.add("个人宿舍积分");
        listOperation.add("更换宿舍");
        String[] strOperation = DataHandleUtil.stringList2StringArray(listOperation);
        new XPopup.Builder(context).asCenterList("请选择操作", strOperation, null,
                (i, s) -> {
                    switch (s) {
                        case "查看学生信息":
                            showDetail(residenceStudent.getId());
                            break;
                        case "个人宿舍积分":
                            getScoreDetail(residenceStudent);
                            break;
                        case "更换宿舍":
                            UiUtils.showCustomPopup(context, new editResidencePopup(residenceStudent));
                            break;
                    }
                }).show();

    }

    /**
     * Fetches one student's residence information by studentId and shows it in a popup built from
     * the "value" object.
     */
    private void showDetail(int id) {
        Map map = new HashMap();
        map.put("studentId", id);
        NetUtils.request(context, "/residence/teacherManageResidence/findStudentInformation", map, map1 -> {
            StudentResidenceInfo detail = NetUtils.getObjFromMap(map1, "value", StudentResidenceInfo.class);
            UiUtils.showCustomPopup(context, new ResidenceStudentDetailPopup(context, detail));
        });
    }

    /**
     * Fetches the total and detail rows of a student's residence score and opens TableActivity
     * with them.
     */
    private void getScoreDetail(ResidenceStudent residenceStudent) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("stuId", residenceStudent.getId());
        NetUtils.request(context, "/residence/teacherManageResidence/findStuResidenceScore", jsonObject, map -> {
            int score = (Integer) map.get("totalScore");
            List<ResidenceStuScoreDetail> scoreDetail = NetUtils.getListFromMap(map, "scoreDetailVoList", ResidenceStuScoreDetail.class);
            Intent intent = new Intent(context, TableActivity.class);
            LockTableData lockTableData = DataHandleUtil.generateStuResidenceScoreTableData(scoreDetail);
            // The table is passed as a JSON string, with the total score in the title and a
            // business key naming the table type.
            intent.putExtra("json", JSON.toJSONString(lockTableData));
            intent.putExtra("title", residenceStudent.getName() + "个人宿舍积分:" + score);
            intent.putExtra("business", "residence_score_detail");
            startActivity(intent);
        });
    }

    /**
     * Edits the given ResidenceStudent. A residence picked in the selector is kept in the popup
     * and sent only when 确定 is pressed.
     */
    public class editResidencePopup extends BottomPopupView {
        private LinearLayout llPopup;
        private EditText etBedNo;
        ResidenceStudent data;
        /**
         * Starts at the student's current residence, so confirming without picking one keeps it.
         */
        private Integer residenceId;

        public editResidencePopup(ResidenceStudent data) {
            super(context);
            this.data = data;
            this.residenceId = data.getResidence_id();
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            editResidencePopup popup = this;
            // The confirm button posts the student id as a string, the selected residenceId and
            // the bed number field.
            llPopup = JUtil.setBaseViews(popup, "更换宿舍", "确定",
                    () -> {
                        Map map = new HashMap();
                        map.put("stuId", "" + data.getId());
                        map.put("residenceId", residenceId);
                        map.put("residenceBedNo", etBedNo.getText());
                        // 1.请求接口
                        NetUtils.request(context, "/residence/teacherManageResidence/modifyStuResidence", map, map1 -> {
                            UiUtils.showSuccess(context, "操作成功");
                            // Reloads whichever view is shown so the move appears, then closes the
                            // popup.
                            refresh();
                            popup.dismiss();
                        });
                    });

            // tvResidence is the field declared below; tapping it opens the residence selector.
            tvResidence = JUtil.getTextView(context, llPopup, "选择宿舍",
                    data.getResidence_name() == null ? "" : data.getResidence_name(), false, () -> showResidenceSelector());
            etBedNo = JUtil.getEditText(context, llPopup, "床位",
                    data.getResidence_bed_no() == null ? "" : data.getResidence_bed_no().toString(), false, true, false);
        }

        TextView tvResidence;

        /**
         * Loads selectable residences through the Retrofit service, off the main thread, and shows
         * them in an expandable radio dialog.
         */
        private void showResidenceSelector() {
            // The request is built from the logged-in user's id, area id and key.
            DcReq dcReq = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(),
                    ConstantsData.loginData.getArea_id(),
                    ConstantsData.loginData.getUkey());
            Observable<DcRsp> observable = RetrofitManager.builder().getService().selResidence(dcReq);
            observable.subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<DcRsp>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            UiUtils.showError(context, "请求失败");
                        }

                        @Override
                        public void onNext(DcRsp dcRsp) {
                            // A head code of 0 means success; any other code shows the server's
                            // prompt.
                            if (dcRsp.getRsphead().getCode() == 0) {
                                Gson gson = new Gson();
                                // The untyped data is written to JSON with Gson and parsed back as
                                // ResidenceSel with fastjson.
                                ArrayList<ResidenceSel> list = (ArrayList<ResidenceSel>) JSONArray.parseArray(gson.toJson(dcRsp.getData()), ResidenceSel.class);
                                if (list.size() > 0) {
                                    // The current residenceId, as a string, marks the preselected
                                    // entry.
                                    String defKey = residenceId + "";
                                    Dialog_Expand_Radio dialogExpandRadio = new Dialog_Expand_Radio(context, "选择宿舍", DataHandleUtil.generateResidenceExpandableList(list), defKey);
                                    dialogExpandRadio.setCallBack((id, name) -> {
                                        // id is the chosen residence id as a string;
                                        // Integer.valueOf throws if it is not numeric.
                                        residenceId = Integer.valueOf(id);
                                        tvResidence.setText(name);
                                    });
                                    dialogExpandRadio.createDialog();
                                } else {
                                    UiUtils.showInfo(context, "查无宿舍");
                                }
                            } else {
                                UiUtils.showError(context, dcRsp.getRsphead().getPrompt());
                            }
                        }
                    });
        }
    }

    public class changeViewPopup extends BottomPopupView {
        private LinearLayout llPopup;
        private TextView tvSubType;

        public changeViewPopup() {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            changeViewPopup popup = this;
            llPopup = JUtil.setBaseViews(popup, "切换视图", "确定",
                    () -> {
                        refresh();
                        popup.dismiss();
                    });

            // The label follows viewType: 0 shows 列表, any other value 平面图.
            tvSubType = JUtil.getTextView(context, llPopup, "视图",
                    viewType == 0 ? "列表" : "平面图", false, () -> {
                        selectSubType();
                    });
        }

        private void selectSubType() {
            String[] strings = {"列表", "平面图"};
            // The checked position is looked up from btnView's transition name.
            int index = SelectorUtil.getCheckedPosition(btnView.getTransitionName(), strings);
            SelectorUtil.showSingleSelector(context, "请选择视图", strings, null, index, true,
                    (position1, item1) -> {
                        tvSubType.setText(item1);
                        btnView.setText(item1);
                        // The selector position is used as the view type directly: 0 is 列表
                        // (table), 1 is 平面图 (cards); it takes effect when 确定 calls refresh.
                        viewType = position1;
                    });
        }
    }

    public class FilterPopup extends BottomPopupView {
        private LinearLayout llPopup;
        private EditText etResidenceName, etStudentName;
        private TextView tvBuilding, tvGrade, tvClass, tvSex;
        private LinearLayout llGrade, llClass;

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
            FilterPopup popup = this;
            llPopup = JUtil.setBaseViews(popup, "请检索", "确定",
                    () -> {
                        // Only the two text fields are read on confirm; building, grade, class and
                        // sex are written by their selectors at once, so they stay set even if the
                        // popup closes without confirming.
                        residenceName = etResidenceName.getText().toString();
                        studentName = etStudentName.getText().toString();
                        refresh();
                        popup.dismiss();
                    });

            tvBuilding = JUtil.getTextView(context, llPopup, "楼宇",
                    buildingSearch == null ? "" : buildingSearch.getName(), false, () -> {
                        selectBuilding();
                    });
            tvGrade = JUtil.getTextView(context, llPopup, "年级",
                    gradeBean == null ? "" : gradeBean.getName(), false, () -> {
                        selectGrade();
                    });
            // The parent rows of the grade and class fields are kept in these views.
            llGrade = (LinearLayout) tvGrade.getParent();
            tvClass = JUtil.getTextView(context, llPopup, "班级",
                    classBean == null ? "" : classBean.getClassName(), false, () -> {
                        selectClass();
                    });
            llClass = (LinearLayout) tvClass.getParent();
            tvSex = JUtil.getTextView(context, llPopup, "性别",
                    sexSearch == null ? "" : sexSearch.getText(), false, () -> {
                        selectSex();
                    });
            etResidenceName = JUtil.getEditText(context, llPopup, "宿舍名称", residenceName, false);
            etStudentName = JUtil.getEditText(context, llPopup, "学生姓名", studentName, false);
        }

        /**
         * Picks a building; the selector position indexes buildings, so the string array must keep
         * that list's order.
         */
        private void selectBuilding() {
            if (!ValidateUtil.isListValid(buildings)) {
                UiUtils.showInfo(context, "查无楼宇");
                return;
            }
            String[] strings = DataHandleUtil.list2StringArray(buildings);
            int index = SelectorUtil.getCheckedPosition(tvBuilding == null ? "" : tvBuilding.getText().toString(), strings);
            SelectorUtil.showSingleSelector(context, "请选择楼宇", strings, null, index, true,
                    (position1, item1) -> {
                        tvBuilding.setText(item1);
                        buildingSearch = buildings.get(position1);
                    });
        }

        private void selectSex() {
            String[] strings = {"全部", "男", "女"};
            // The currently shown text preselects the matching option.
            int index = SelectorUtil.getCheckedPosition(tvSex == null ? "" : tvSex.getText().toString(), strings);
            SelectorUtil.showSingleSelector(context, "请选择性别", strings, null, index, true,
                    (position1, item1) -> {
                        tvSex.setText(item1);
                        sexSearch.setText(item1);
                        // 全部 clears the filter (null); otherwise 男 is 1 and 女 is 2.
                        sexSearch.setValue(item1.equals("全部") ? null : item1.equals("男") ? 1 : 2);
                    });
        }

        /**
         * Choosing a grade also resets the class to that grade's first entry, the 全部 one added in
         * initOptionData.
         */
        private void selectGrade() {
            if (!ValidateUtil.isListValid(grades)) {
                UiUtils.showKnowPopup(context, "查无数据");
                return;
            }
            String[] strings = DataHandleUtil.list2StringArray(grades);
            int index = SelectorUtil.getCheckedPosition(tvGrade.getText().toString(), strings);
            SelectorUtil.showSingleSelector(context, "请选择", strings, null, index, true,
                    (position1, item1) -> {
                        tvGrade.setText(item1);
                        gradeBean = grades.get(position1);
                        classes = gradeBean.getClassList();
                        // Without this reset classBean could name a class of the previous grade.
                        classBean = classes.get(0);
                        tvClass.setText(classBean.getClassName());
                    });
        }

        /**
         * Offers the classes of the selected grade held in classes; the check only guards that
         * grades exist.
         */
        private void selectClass() {
            if (!ValidateUtil.isListValid(grades)) {
                UiUtils.showKnowPopup(context, "查无数据");
                return;
            }
            String[] strings = DataHandleUtil.list2StringArray(classes);
            int index = SelectorUtil.getCheckedPosition(tvClass.getText().toString(), strings);
            SelectorUtil.showSingleSelector(context, "请选择", strings, null, index, true,
                    (position1, item1) -> {
                        tvClass.setText(item1);
                        classBean = classes.get(position1);
                    });
        }
    }

    /**
     * Starts over at page 1 and re-enables load more on an existing table before requesting.
     */
    public void refresh() {
        currentPage = 1;
        if (tableView != null) {
            // A table that reached its last page would otherwise stay in its no-more state.
            tableView.getTableScrollView().setNoMore(false);
        }
        getList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_filter:
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;
            case R.id.btn_change_view:
                changeView();
                break;
        }
    }

    /**
     * Toggles between card view and table; the button text names the other view, and refresh loads
     * page 1 of the new one.
     */
    public void changeView() {
        if (viewType == 1) {
            viewType = 0;
            btnView.setText("查看平面图");
        } else {
            viewType = 1;
            btnView.setText("查看列表");
        }
        refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only passes the result to the base class; this fragment handles no results itself.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
