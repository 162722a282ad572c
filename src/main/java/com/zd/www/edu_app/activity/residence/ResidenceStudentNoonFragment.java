/*
 * Shows the students who stay at school over the noon break, either as residences grouped by
 * building floor or as a paged table, and lets a staff user filter them and act on a single
 * student. initData prepares the grade and class choices from lists held by
 * ResidenceStudentManageActivity, and getList sends every filter field to the server and fills
 * whichever view viewType selects. The filter popup writes the same fragment fields that getList
 * reads, and each action popup ends by calling refresh, which resets paging and reloads. Face
 * capture goes through the camera, then onActivityResult compresses and uploads the photo and
 * registers it with the server for the student stored beforehand.
 */
package com.zd.www.edu_app.activity.residence;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.zd.www.edu_app.bean.ValueTextBean;
import com.zd.www.edu_app.fragment.BaseFragment;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.PermissionUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.Dialog_Expand_Radio;
import com.zd.www.edu_app.view.custom_popup.ImageButtonPopup;
import com.zd.www.edu_app.view.custom_popup.ResidenceStudentDetailPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Both views live in one layout: mRecyclerView for the floor-plan view and llTableContainer for
 * the table, and only one is visible after each load.
 */
public class ResidenceStudentNoonFragment extends BaseFragment implements View.OnClickListener {
    private Button btnView;
    /**
     * Raw floor groups from the last block-view response; it is replaced on every block-view load.
     */
    private List<ResidenceStudent4Block> list = new ArrayList<>();
    /**
     * Flattened residences across all floor groups; this same list object is handed to the
     * adapter, so it is cleared and refilled in place rather than reassigned.
     */
    private List<ResidenceStudent4Block.Residence> residenceList = new ArrayList<>();
    private RecyclerView mRecyclerView; // 平面图的方式
    private ResidenceStudent4BlockAdapter adapter;
    /**
     * Page sent with the next request; only the table view advances it, so the block view always
     * asks for whichever page refresh last set, which is 1.
     */
    private Integer currentPage = 1;
    private Integer studentId;
    /**
     * Every table row loaded so far, across pages; its index is the table row position minus one,
     * because the first table row is the locked header.
     */
    private List<ResidenceStudent> listStudent = new ArrayList<>(); // 列表的形式
    private LockTableView tableView;
    private LinearLayout llTableContainer;
    private List<IdNameBean> buildings = new ArrayList<>();
    private List<Grade> grades = new ArrayList<>();
    private List<Clazz> classes = new ArrayList<>();
    private List<IdNameBean> studentTypeSub2;
    private Grade gradeBean;
    private Clazz classBean;
    private String studentName, residenceName;
    private IdNameBean buildingSearch = new IdNameBean();
    private TextValue1 finishedSearch = new TextValue1();
    private TextValue1 sexSearch = new TextValue1();
    private IdNameBean studentTypeSubSearch = new IdNameBean();
    /**
     * 1 selects the floor-plan view and 0 the table view; getList reads it both in the request and
     * when the response arrives.
     */
    private int viewType = 1;
    /**
     * Path of the camera output file, set before the camera starts and read again in
     * onActivityResult.
     */
    private String myFacePhotoPath;
    private String facePicture64;
    /**
     * Image view and student (the studentId field) passed to takePhotoByFrontCamera, kept in
     * fields because the result arrives later in onActivityResult.
     */
    private ImageView ivFace;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are wired before initData runs because initData ends in getList, whose callback
        // touches the recycler view, table container and status layout.
        View view = inflater.inflate(R.layout.activity_stu_residence_block_and_list, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        view.findViewById(R.id.btn_filter).setOnClickListener(this);

        btnView = view.findViewById(R.id.btn_change_view);
        // The button label names the view the user would switch to, so the block view that shows
        // first offers the list.
        btnView.setText("查看列表");
        btnView.setOnClickListener(this);

        initRecyclerView(view);

        llTableContainer = view.findViewById(R.id.ll_table_container);
        // The status layout wraps the table container and is switched between success and empty
        // states by getList in both view types.
        initStatusLayout(llTableContainer);
    }

    private void initRecyclerView(View view) {
        mRecyclerView = view.findViewById(R.id.recyclerView);
        // The adapter is built over residenceList so that setNewData and in-place changes to that
        // list reach the screen.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ResidenceStudent4BlockAdapter(context, R.layout.item_residence_attendance_student, residenceList);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        // The adapter keeps a reference to this fragment so that item views can call back into its
        // public methods.
        adapter.setResidenceStudentNoonFragment(this);
        mRecyclerView.setAdapter(adapter);
    }

    private void initData() {
        // These lists belong to ResidenceStudentManageActivity and are not copied, so replacing
        // each grade's class list below changes what that activity holds as well.
        buildings = ResidenceStudentManageActivity.buildings;
        grades = ResidenceStudentManageActivity.grades;
        studentTypeSub2 = ResidenceStudentManageActivity.studentTypeSub2;

        // Each grade's class list is rebuilt so that its first entry has a null id, which acts as
        // the no-class filter.
        if (ValidateUtil.isListValid(grades)) {
            for (Grade grade : grades) {
                List<Clazz> classList = grade.getClassList();
                List<Clazz> classes = new ArrayList<>();
                if (ValidateUtil.isListValid(classList)) {
                    // The entry is added only when the first class has an id; a first entry with a
                    // null id is taken to be the entry added on an earlier run, so running this
                    // again does not add a second one.
                    if (classList.get(0).getId() != null) classes.add(new Clazz("全部", null));

                } else classes.add(new Clazz("全部", null));
                if (ValidateUtil.isListValid(classList)) {
                    classes.addAll(classList);
                }
                grade.setClassList(classes);
            }
            // The defaults are the first grade and its leading null-id class entry, so the first
            // request carries a grade id and a null classId.
            gradeBean = grades.get(0);
            classes = gradeBean.getClassList();
            classBean = classes.get(0);
        }
        getList();
    }

    /**
     * Builds the request from every filter field; a null value, such as an unselected sex, goes
     * into the JSON object unchanged, and the response is routed by the viewType current when it
     * returns.
     */
    public void getList() {
        JSONObject object = new JSONObject();
        object.put("pageSize", 20);
        object.put("pageNumber", currentPage);
        object.put("buildingId", buildingSearch.getId());
        object.put("stuName", studentName);
        object.put("residenceName", residenceName);
        object.put("gradeId", gradeBean == null ? null : gradeBean.getId());
        object.put("classId", classBean == null ? null : classBean.getId());
        object.put("sex", sexSearch.getValue());
        object.put("finished", finishedSearch.getValue());
        object.put("studentTypeSub", studentTypeSubSearch.getId());
        // viewType is sent as well, so the server can answer with groupList for the block view or
        // rows for the table view.
        object.put("viewType", viewType);

        NetUtils.request(context, "/residence/residenceStu/findNoonStuList", object, map -> {
            if (viewType == 1) {
                mRecyclerView.setVisibility(View.VISIBLE);
                llTableContainer.setVisibility(View.GONE);
                list = NetUtils.getListFromMap(map, "groupList", ResidenceStudent4Block.class);
                if (ValidateUtil.isListValid(list)) {
                    // The block view has no paging: every successful load clears and rebuilds the
                    // whole list. For example, floor A with three residences and floor B with two
                    // give five items, each tagged with its floor's name.
                    residenceList.clear();
                    List<ResidenceStudent4Block.Residence> temps = new ArrayList<>();
                    for (ResidenceStudent4Block block : list) {
                        String buildingFloorName = block.getName();
                        List<ResidenceStudent4Block.Residence> residences = block.getResidenceList();
                        if (ValidateUtil.isListValid(residences)) {
                            for (ResidenceStudent4Block.Residence residence : residences) {
                                // The floor name is copied onto each residence because the
                                // flattened list no longer keeps the grouping.
                                residence.setBuildingFloorName(buildingFloorName);
                            }
                            temps.addAll(residences);
                        }
                    }
                    residenceList.addAll(temps);
                    adapter.setNewData(residenceList);

                    statusLayoutManager.showSuccessLayout();
                } else {
                    // An empty response still clears the adapter, so results from an earlier
                    // filter do not stay on screen under the empty layout.
                    residenceList.clear();
                    adapter.setNewData(residenceList);
                    statusLayoutManager.showEmptyLayout();
                }
            }
            if (viewType == 0) {
                llTableContainer.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                List<ResidenceStudent> list = NetUtils.getListFromMap(map, "rows", ResidenceStudent.class);
                if (ValidateUtil.isListValid(list)) {
                    // Page 1 starts a fresh table, and later pages append, so the table is rebuilt
                    // each time from every row loaded so far.
                    if (currentPage == 1) listStudent.clear();
                    listStudent.addAll(list);
                    LockTableData data = DataHandleUtil.generateResidenceStudentTableData(listStudent);
                    // The table is built only once; later loads replace its data and tell
                    // TableUtils that more rows may follow.
                    if (tableView == null) initTableView(data);
                    else {
                        tableView.setTableDatas(data.getList());
                        TableUtils.completeTableView(tableView, false);
                    }
                    // The page advances only when rows came back, so an empty page is asked for
                    // again on the next load-more.
                    currentPage++;
                    statusLayoutManager.showSuccessLayout();
                } else {
                    if (currentPage == 1) {
                        statusLayoutManager.showEmptyLayout();
                    } else {
                        tableView.getTableScrollView().loadMoreComplete();
                        TableUtils.completeTableView(tableView, true);
                    }
                }
            }
        });
    }

    /**
     * Configures the table once: the first row and first column stay fixed while scrolling, and
     * widths are set for the first eight columns by index.
     */
    private void initTableView(LockTableData data) {
        tableView = new LockTableView(context, llTableContainer, data.getList());
        tableView.setLockFristRow(true)//是否锁定第一行
                .setLockFristColumn(true)//是否锁定第一列
                .setColumnWidth(0, 55)
                .setColumnWidth(1, 20)
                .setColumnWidth(2, 120)
                .setColumnWidth(3, 20)
                .setColumnWidth(4, 70)
                .setColumnWidth(5, 55)
                .setColumnWidth(6, 75)
                .setColumnWidth(7, 85)
                .setMinColumnWidth(20)//最小列宽
                .setMaxColumnWidth(120)//最大列宽
                .setMaxRowHeight(100)//最大行高
                .setMinRowHeight(20)//最小行高
                .setTextViewSize(14)//文字大小
                .setCellPadding(5)//设置单元格内边距
                .setNullableString("-")//空值替换成-
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.colorPrimaryLight)//点击行的颜色
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mUserData) {
                        // Pull-to-refresh is turned off below, and this only closes the refresh
                        // state if it is ever triggered.
                        mTableView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mUserData) {
                        // Load-more reuses getList, which asks for currentPage as advanced by the
                        // last successful load.
                        getList();
                    }
                })
                .setOnItemClickListenter((view, position) -> {
                    // position counts the header row, so row 1 maps to listStudent index 0.
                    selectOperation(listStudent.get(position - 1));
                })
                .show();
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    /**
     * Offers the actions for one table row; the switch matches on the label text, so a label
     * changed in temps must also be changed in its case.
     */
    private void selectOperation(ResidenceStudent item) {
        List<String> temps = new ArrayList<>();
        temps.add("查看学生信息");
        temps.add("个人宿舍积分");
        temps.add("修改子类型");
        temps.add("安排宿舍");
        temps.add("移除");
        String[] items = DataHandleUtil.stringList2StringArray(temps);
        new XPopup.Builder(context).asCenterList("请选择操作", items, null, (i, text) -> {
            switch (text) {
                case "查看学生信息":
                    showDetail(item.getId());
                    break;

                case "个人宿舍积分":
                    getScoreDetail(item);
                    break;

                case "修改子类型":
                    UiUtils.showCustomPopup(context, new editSubTypePopup(item));
                    break;

                case "安排宿舍":
                    UiUtils.showCustomPopup(context, new editResidencePopup(item));
                    break;

                case "移除":
                    // Removal asks for confirmation first, and delete refreshes the list once the
                    // server accepts.
                    UiUtils.showConfirmPopup(context, "确定将寄午生改为走读生？", () -> delete(item.getId()));
                    break;
            }
        }).show();
    }

    /**
     * Loads the student's residence details and shows them in a popup once the response arrives.
     */
    private void showDetail(int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("studentId", id);
        NetUtils.request(context, "/residence/teacherManageResidence/findStudentInformation", map, map1 -> {
            StudentResidenceInfo info = NetUtils.getObjFromMap(map1, "value", StudentResidenceInfo.class);
            UiUtils.showCustomPopup(context, new ResidenceStudentDetailPopup(context, info));
        });
    }

    /**
     * Fetches the student's total score and score items, then opens the generic TableActivity with
     * the items as JSON and the total placed in the title.
     */
    private void getScoreDetail(ResidenceStudent data) {
        JSONObject object = new JSONObject();
        object.put("stuId", data.getId());
        NetUtils.request(context, "residence/residenceStu/findStuResidenceScore", object, map -> {
            int totalScore = (Integer) map.get("totalScore");
            List<ResidenceStuScoreDetail> list = NetUtils.getListFromMap(map, "scoreDetailVoList", ResidenceStuScoreDetail.class);
            Intent intent = new Intent(context, TableActivity.class);
            intent.putExtra("json", JSON.toJSONString(DataHandleUtil.generateStuResidenceScoreTableData(list)));
            // The title joins the student name, a label and the total, for example a total of 85
            // is shown after the label as 85.
            intent.putExtra("title", data.getName() + "个人宿舍积分:" + totalScore);
            intent.putExtra("business", "residence_score_detail");
            startActivity(intent);
        });
    }

    /**
     * Sends a single id under stuIds, then refreshes so the removed student leaves the current
     * view.
     */
    public void delete(int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("stuIds", id);
        NetUtils.request(context, "residence/residenceStu/batchDelNoonStu", map, map1 -> {
            UiUtils.showSuccess(context, "操作成功");

            refresh();
        });
    }

    /**
     * Resets paging and clears the table's no-more state so load-more works again, then reloads
     * from page 1 in the current view.
     */
    public void refresh() {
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
            case R.id.btn_filter:
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;

            case R.id.btn_change_view:
                changeView();
                break;
        }
    }

    /**
     * Toggles viewType and relabels the button with the other view, then refresh loads page 1 of
     * the newly chosen view.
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

    /**
     * An inner class, so its pickers write straight into the fragment's filter fields. Text fields
     * are read and the list is reloaded only when the confirm button is pressed, but picker
     * choices change the fields at once, even if the popup is closed without confirming.
     */
    public class FilterPopup extends BottomPopupView {
        private LinearLayout llPopup;
        private EditText etResidenceName, etStudentName;
        private TextView tvBuilding, tvGrade, tvClass, tvSex, tvFinished, tvSubType;
        private LinearLayout llGrade, llClass;

        public FilterPopup() {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                // Edit texts are copied only here; closing the popup any other way keeps the
                // previous names.
                residenceName = etResidenceName.getText().toString();
                studentName = etStudentName.getText().toString();

                refresh();
                dismiss();
            });

            // Before any status is chosen, the label shows the first option, while finishedSearch
            // keeps whatever value it had.
            tvFinished = JUtil.getTextView(context, llPopup, "状态", !ValidateUtil.isStringValid(finishedSearch.getText()) ? "未毕业" : finishedSearch.getText(), false,
                    () -> selectFinished());

            tvBuilding = JUtil.getTextView(context, llPopup, "楼宇", buildingSearch == null ? "" : buildingSearch.getName(), false,
                    () -> selectBuilding());

            tvGrade = JUtil.getTextView(context, llPopup, "年级", gradeBean == null ? "" : gradeBean.getName(), false,
                    () -> selectGrade());
            // The rows' parent layouts are kept so that the whole grade and class rows can be
            // hidden, not just their text.
            llGrade = (LinearLayout) tvGrade.getParent();

            tvClass = JUtil.getTextView(context, llPopup, "班级", classBean == null ? "" : classBean.getClassName(), false,
                    () -> selectClass());
            llClass = (LinearLayout) tvClass.getParent();
            String text = finishedSearch.getText();
            // When the popup reopens with the second status already chosen, the grade and class
            // rows start hidden, as selectFinished leaves them.
            if (text != null && ValidateUtil.isStringValid(text)) {
                if (text.equals("已毕业")) {
                    llGrade.setVisibility(View.GONE);
                    llClass.setVisibility(View.GONE);
                }
            }

            tvSex = JUtil.getTextView(context, llPopup, "性别", sexSearch == null ? "" : sexSearch.getText(), false,
                    () -> selectSex());
            tvSubType = JUtil.getTextView(context, llPopup, "子类型", studentTypeSubSearch == null ? "" : studentTypeSubSearch.getName(), false,
                    () -> selectSubType());

            etResidenceName = JUtil.getEditText(context, llPopup, "宿舍名称", residenceName, false);
            etStudentName = JUtil.getEditText(context, llPopup, "学生姓名", studentName, false);
        }

        private void selectFinished() {
            String[] temps = {"未毕业", "已毕业"};
            // The current label picks the preselected option, and a null view falls back to the
            // first option.
            int checkedPosition = SelectorUtil.getCheckedPosition(tvFinished == null ? "未毕业" : tvFinished.getText().toString(), temps);
            SelectorUtil.showSingleSelector(context, "请选择", temps, null, checkedPosition, true, (position, text) -> {
                tvFinished.setText(text);
                finishedSearch.setText(text);
                // The list position becomes the filter value: the first option sends 0 and the
                // second sends 1.
                finishedSearch.setValue(position);
                if (position == 0) {
                    llGrade.setVisibility(View.VISIBLE);
                    llClass.setVisibility(View.VISIBLE);
                } else {
                    // Choosing the second status resets grade and class to the first grade and its
                    // leading null-id entry, so no class filter stays in effect while those rows
                    // are hidden.
                    gradeBean = grades.get(0);
                    classes = gradeBean.getClassList();
                    classBean = classes.get(0);
                    tvGrade.setText(gradeBean.getName());
                    tvClass.setText(classBean.getClassName());
                    llGrade.setVisibility(View.GONE);
                    llClass.setVisibility(View.GONE);
                }
            });
        }

        private void selectBuilding() {
            if (!ValidateUtil.isListValid(buildings)) {
                UiUtils.showInfo(context, "查无楼宇");

                return;
            }
            String[] items = DataHandleUtil.list2StringArray(buildings);
            int id = SelectorUtil.getCheckedPosition(tvBuilding == null ? "" : tvBuilding.getText().toString(), items);
            SelectorUtil.showSingleSelector(context, "请选择楼宇", items, null, id, true, (position, text) -> {
                tvBuilding.setText(text);
                // The chosen building bean replaces buildingSearch, and its id is sent by getList
                // on the next refresh.
                buildingSearch = buildings.get(position);
            });
        }

        private void selectSex() {
            String[] items = {"全部", "男", "女"};
            int checkedPosition = SelectorUtil.getCheckedPosition(tvSex == null ? "" : tvSex.getText().toString(), items);
            SelectorUtil.showSingleSelector(context, "请选择性别", items, null, checkedPosition, true, (position, text) -> {
                tvSex.setText(text);
                sexSearch.setText(text);
                // Labels map to the request values: the first option gives null, the second 1 and
                // the third 2. For example, choosing the third option sets sexSearch to text equal
                // to that label and value 2.
                sexSearch.setValue(text.equals("全部") ? null : text.equals("男") ? 1 : 2);

            });
        }

        private void selectSubType() {
            String[] items = DataHandleUtil.list2StringArray(studentTypeSub2);
            int id = SelectorUtil.getCheckedPosition(tvSubType == null ? "" : tvSubType.getText().toString(), items);
            SelectorUtil.showSingleSelector(context, "请选择子类型", items, null, id, true, (position, text) -> {
                tvSubType.setText(text);
                // The selector items come from studentTypeSub2 in order, so the position indexes
                // that same list.
                studentTypeSubSearch = studentTypeSub2.get(position);
            });
        }

        private void selectGrade() {
            if (!ValidateUtil.isListValid(grades)) {
                UiUtils.showKnowPopup(context, "查无数据");
                return;
            }
            String[] items = DataHandleUtil.list2StringArray(grades);
            int id = SelectorUtil.getCheckedPosition(tvGrade.getText().toString(), items);
            SelectorUtil.showSingleSelector(context, "请选择", items, null, id, true, (position, text) -> {
                tvGrade.setText(text);
                // A new grade also switches the class choices to that grade's list and resets the
                // class to its leading null-id entry.
                gradeBean = grades.get(position);
                classes = gradeBean.getClassList();
                classBean = classes.get(0);
                tvClass.setText(classBean.getClassName());
            });
        }

        private void selectClass() {
            // The check is on grades, because classes always comes from a grade's list prepared by
            // initData.
            if (!ValidateUtil.isListValid(grades)) {
                UiUtils.showKnowPopup(context, "查无数据");
                return;
            }
            // classes holds the class list of the grade chosen last, so the class choices follow
            // the grade picker.
            String[] items = DataHandleUtil.list2StringArray(classes);
            int id = SelectorUtil.getCheckedPosition(tvClass.getText().toString(), items);
            SelectorUtil.showSingleSelector(context, "请选择", items, null, id, true, (position, text) -> {
                tvClass.setText(text);
                classBean = classes.get(position);
            });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }
    }

    /**
     * Changes one student's subtype; the choices are fetched again each time the picker opens,
     * using the student's own type.
     */
    public class editSubTypePopup extends BottomPopupView {
        private ResidenceStudent data;
        private LinearLayout llPopup;
        private TextView tvSubType;
        /**
         * Stays 0 until a subtype is picked, and 0 is sent as null.
         */
        private int studentTypeSubId;

        public editSubTypePopup(ResidenceStudent data) {
            super(context);
            this.data = data;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            llPopup = JUtil.setBaseViews(this, "修改子类型", "确定", () -> {
                Map<String, Object> map = new HashMap<>();
                // The id is sent as a string under stuIds.
                map.put("stuIds", data.getId() + "");
                map.put("studentTypeSubId", studentTypeSubId == 0 ? null : studentTypeSubId);
                NetUtils.request(context, "residence/residenceStu/updateTypeSub", map, map1 -> {
                    UiUtils.showSuccess(context, "操作成功");

                    refresh();
                    dismiss();
                });
            });
            tvSubType = JUtil.getTextView(context, llPopup, "类型名称", data.getStudentTypeSubStr() == null ? "" : data.getStudentTypeSubStr(), false,
                    () -> selectSubType());
        }

        /**
         * Asks the server for subtypes of this student's type, and shows an info message instead
         * of a picker when none come back.
         */
        private void selectSubType() {
            Map<String, Object> map = new HashMap<>();
            map.put("studentType", data.getStudent_type());
            NetUtils.request(context, "residence/residenceStu/findStudentTypeSub", map, map1 -> {
                List<ValueTextBean> list = NetUtils.getListFromMap(map1, "list", ValueTextBean.class);
                if (!ValidateUtil.isListValid(list)){
                    UiUtils.showInfo(context,"查无子类型");

                    return;
                }
                // Only the text of each value-text pair is shown, so a picked position indexes
                // back into list to get its value.
                String[] items = DataHandleUtil.list2StringArray(list.stream().map(e -> e.getText()).collect(Collectors.toList()));
                // The preselected item is found by the student's current subtype text, not by its
                // value.
                int index = SelectorUtil.getCheckedPosition(data.getStudentTypeSubStr() == null ? "" : data.getStudentTypeSubStr(), items);
                SelectorUtil.showSingleSelector(context, "请选择子类型", items, null, index, true, (position, text) -> {
                    tvSubType.setText(text);
                    studentTypeSubId = list.get(position).getValue();
                });
            });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }
    }

    /**
     * Assigns one student to a residence and bed. The residence picker writes the new id into the
     * student row object itself, and the confirm button sends whatever id that object holds by
     * then.
     */
    public class editResidencePopup extends BottomPopupView {
        ResidenceStudent data;
        TextView tvResidence;
        private LinearLayout llPopup;
        private EditText etBedNo;

        public editResidencePopup(ResidenceStudent data) {
            super(context);
            this.data = data;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            llPopup = JUtil.setBaseViews(this, "安排宿舍", "确定", () -> {
                Map<String, Object> map = new HashMap<>();
                map.put("stuIds", data.getId() + "");
                // This id is the one set by the residence selector, or the student's existing
                // residence if nothing was picked.
                map.put("residenceId", data.getResidence_id());
                map.put("residenceBedNo", etBedNo.getText());
                NetUtils.request(context, "residence/residenceStu/modifyStuResidence", map, map1 -> {
                    UiUtils.showSuccess(context, "操作成功");

                    refresh();
                    dismiss();
                });
            });
            tvResidence = JUtil.getTextView(context, llPopup, "选择宿舍", data.getResidence_name() == null ? "" : data.getResidence_name(), false,
                    () -> showResidenceSelector());
            // A null bed number shows as empty, and any other value is shown as text.
            etBedNo = JUtil.getEditText(context, llPopup, "床位", data.getResidence_bed_no() == null ? "" : data.getResidence_bed_no() + "", false);
        }

        private void showResidenceSelector() {
            // The request is signed with the logged-in user's id, area and key taken from
            // ConstantsData.
            DcReq req = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
            // The call runs on a new thread and its results are delivered on the Android main
            // thread, so onNext and onError can update views directly.
            RetrofitManager.builder().getService().selResidence(req).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<DcRsp>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    UiUtils.showError(context, "请求失败");
                }

                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onNext(DcRsp rsp) {
                    // A head code of 0 is handled as success; any other code shows the server's
                    // prompt.
                    if (rsp.getRsphead().getCode() == 0) {
                        // The data is turned into JSON with Gson and then parsed by fastjson into
                        // ResidenceSel objects.
                        ArrayList<ResidenceSel> list = (ArrayList<ResidenceSel>) JSONArray.parseArray(new Gson().toJson(rsp.getData()), ResidenceSel.class);
                        if (list.size() > 0) {
                            // The current residence id is passed as a string so the dialog can
                            // mark it as selected.
                            String id = data.getResidence_id() + "";
                            Dialog_Expand_Radio dialog = new Dialog_Expand_Radio(context, "选择宿舍", DataHandleUtil.generateResidenceExpandableList(list), id);
                            dialog.setCallBack((residenceId, text) -> {
                                // The dialog returns the id as a string, which is turned back into
                                // an Integer on the student row.
                                data.setResidence_id(Integer.valueOf(residenceId));
                                tvResidence.setText(text);
                            });
                            dialog.createDialog();
                        } else {
                            UiUtils.showInfo(context, "查无宿舍");
                        }
                    } else {
                        UiUtils.showError(context, rsp.getRsphead().getPrompt());

                    }
                }
            });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }
    }

    /**
     * Stores the target image view and student, shows a notice popup, and opens the camera only
     * after the user confirms and the storage and camera permissions are granted.
     */
    public void takePhotoByFrontCamera(ImageView ivFace, Integer studentId) {
        this.ivFace = ivFace;
        this.studentId = studentId;
        UiUtils.showCustomPopup(context, new ImageButtonPopup(context, "人像采集须知", R.mipmap.img_face_collect_hint, "开始采集", () -> {
            String[] per = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
            };
            PermissionUtil.checkPermission(context, per, () -> {
                // One fixed file in the app's own external files directory, overwritten by every
                // capture and deleted once it has been uploaded.
                myFacePhotoPath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath()
                        + "/my_face.jpg";
                // Parent folders are created only when the file does not exist yet, so the camera
                // app has a folder to write into.
                File file = new File(myFacePhotoPath);
                if (!file.exists()) {
                    File dir = new File(file.getParent());
                    dir.mkdirs();
                }
                // The authority must match a FileProvider declared for the app, otherwise
                // getUriForFile throws and the camera never starts.
                Uri outuri = FileProvider.getUriForFile(context, context.getPackageName() + ".bga_photo_picker.file_provider", file);
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outuri);
                // The write grant lets the camera app save into this app's file through the
                // content URI.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // This extra asks for the front-facing camera, and a camera app that does not read
                // it opens its default camera.
                intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                // 1232 is the request code that onActivityResult checks for.
                startActivityForResult(intent, 1232);
            });
        }));
    }

    /**
     * Registers the uploaded file path for the stored student; on success the server's base64 face
     * image replaces the view's image, and on failure its msg is shown.
     */
    private void validateUploadFacePicture(String path) {
        JSONObject object = new JSONObject();
        object.put("path", path);
        object.put("stuId", studentId);
        NetUtils.request(context, "/residence/residenceStu/uploadStuFacePicture", object, map -> {
            facePicture64 = (String) map.get("facePicture");
            ImageUtil.loadBase64(ivFace, facePicture64);
            UiUtils.showSuccess(context, "人脸采集成功");

            // The click listener is set only after a successful capture, so the preview shows the
            // image the server returned.
            ivFace.setOnClickListener(v -> ImageUtil.previewImage(context, facePicture64));
        }, map -> {
            String msg = (String) map.get("msg");
            UiUtils.showKnowPopup(context, msg);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture is ignored, and the camera file is left in place for the
        // next capture to overwrite.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1232:
                    // The photo is compressed, and the resulting path is uploaded; the server path
                    // from that upload is then registered with validateUploadFacePicture.
                    ImageUtil.compressImage(context, myFacePhotoPath, path -> {
                        UploadUtils.uploadSingleFile(context, path, true, false, path1 -> {
                            // The raw camera file is deleted only after the upload succeeds.
                            new File(myFacePhotoPath).delete();
                            validateUploadFacePicture(path1);
                        });
                    });
                    break;
            }

        }
    }

}
