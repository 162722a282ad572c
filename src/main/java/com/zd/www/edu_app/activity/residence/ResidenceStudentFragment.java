/*
 * Shows residence students from a paged server query in one of two layouts: a flat card list of
 * residences tagged with their building group, or a locked-header table that grows twenty rows per
 * page as the user scrolls. getList builds its request from fragment fields that FilterPopup and
 * the selectors in it overwrite; refresh resets paging before calling it, and changeView flips
 * viewType first. Tapping a table row opens an action menu whose choices call the server and then
 * refresh. A separate flow captures a front-camera face photo: takePhotoByFrontCamera stores the
 * target view and student, onActivityResult compresses and uploads the shot, and
 * validateUploadFacePicture registers it with the server.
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
 * Fragment behind both views; implements OnClickListener so onClick can route the filter and
 * view-switch buttons declared in the layout.
 */
public class ResidenceStudentFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    /**
     * Raw groups from the last block-view response ("groupList"); replaced on every block-view
     * load, never appended to.
     */
    private List<ResidenceStudent4Block>                list         = new ArrayList<>();
    /**
     * Flattened residences from every group in list, backing the recycler adapter; cleared and
     * refilled as a whole on each block-view load.
     */
    private List<ResidenceStudent4Block.Residence>      residenceList = new ArrayList<>();
    private ResidenceStudent4BlockAdapter adapter;
    private LinearLayout llTableContainer;
    private LockTableView tableView;
    private Button btnView;
    /**
     * Next table page to request; starts at 1, goes up only after a non-empty table page, and
     * refresh puts it back to 1.
     */
    private Integer currentPage = 1;
    /**
     * Table rows accumulated across pages; cleared when page 1 returns, so the table is always
     * rebuilt from the full list.
     */
    private List<ResidenceStudent> listStudent = new ArrayList<>();
    /**
     * The three lists below are taken from static fields of ResidenceStudentManageActivity in
     * initData, so the fragment works on the same list objects.
     */
    private List<IdNameBean> buildings = new ArrayList<>();
    private List<Grade>   grades = new ArrayList<>();
    private List<Clazz>   classes = new ArrayList<>();

    /**
     * Current grade and class filters; after initData with any grades, classBean is the first
     * entry of its grade, whose id is null, meaning all classes.
     */
    private Clazz           classBean;
    private Grade           gradeBean;
    /**
     * Filter values from the popup; finishedSearch and sexSearch carry both the shown text and the
     * value sent, the IdNameBean ones supply ids.
     */
    private TextValue1      finishedSearch = new TextValue1();
    private TextValue1      sexSearch = new TextValue1();
    private IdNameBean      buildingSearch = new IdNameBean();
    private IdNameBean      studentTypeSubSearch = new IdNameBean();
    /**
     * Text filters copied from the popup's edit boxes only when the popup is confirmed; sent as
     * typed, score bounds included.
     */
    private String          studentName;
    private String          residenceName;
    private String          personScoreMin;
    private String          personScoreMax;
    private List<IdNameBean> studentTypeSub1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_stu_residence_block_and_list, container, false);

        initView(view);

        initData();

        return view;
    }

    /**
     * 1 shows the recycler block view, 0 shows the paged table; sent to the server as "viewType"
     * and switched by changeView or changeViewPopup.
     */
    private int viewType = 1;

    private void initView(View view) {
        // The view button label names the view the user would switch to, so it starts on the list
        // wording while viewType is 1.
        view.findViewById(R.id.btn_filter).setOnClickListener(this);
        btnView = view.findViewById(R.id.btn_change_view);
        btnView.setText("查看列表");
        btnView.setOnClickListener(this);

        initRecyclerView(view);

        llTableContainer = view.findViewById(R.id.ll_table_container);
        // The status layout wraps the table container, and getList drives its success and empty
        // states for both views.
        initStatusLayout(llTableContainer);
    }

    private void initRecyclerView(View view) {
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ResidenceStudent4BlockAdapter(context, R.layout.item_residence_attendance_student, residenceList);
        // Item load animation runs only the first time an item appears, not on every rebind while
        // scrolling.
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(true);
        // The adapter keeps a reference to this fragment so its items can reach the fragment's
        // public methods.
        adapter.setResidenceStudentFragment(this);
        mRecyclerView.setAdapter(adapter);
    }

    private void initData() {
        // These are the same list objects as the activity's, so the class lists set on each grade
        // below also change the activity's grades.
        buildings = ResidenceStudentManageActivity.buildings;
        grades = ResidenceStudentManageActivity.grades;
        studentTypeSub1 = ResidenceStudentManageActivity. studentTypeSub1;

        if (ValidateUtil.isListValid(grades)) {
            for (Grade grade : grades) {
                List<Clazz> classList = grade.getClassList();
                List<Clazz> cList     = new ArrayList<>();

                // Puts a leading all-classes entry with a null id unless the list already starts
                // with a null-id entry; this keeps a second run from adding it twice. Example:
                // [A(1), B(2)] becomes [all(null), A, B]; running again sees a null first id and
                // leaves it as is; an empty or missing list becomes [all(null)].
                if (!ValidateUtil.isListValid(classList) || classList.get(0).getId() != null) {
                    cList.add(new Clazz("全部", null));
                }

                if (ValidateUtil.isListValid(classList))
                    cList.addAll(classList);
                grade.setClassList(cList);
            }
            // Default filter is the first grade and that grade's first class, which by the step
            // above always has a null id, so no class restriction is sent at first.
            gradeBean = grades.get(0);
            classes = gradeBean.getClassList();
            classBean = classes.get(0);
        }

        getList();
    }

    /**
     * Builds one request from every current filter field and handles the reply by viewType. Block
     * view replaces the whole residence list with no paging; table view appends a page of twenty
     * and advances currentPage. Callers that want a fresh result go through refresh so page 1 is
     * asked for.
     */
    public void getList() {
        JSONObject map = new JSONObject();
        map.put("pageSize", 20);
        map.put("pageNumber", currentPage);

        map.put("buildingId", buildingSearch.getId());
        map.put("stuName", studentName);
        map.put("residenceName", residenceName);
        // Null grade or class beans mean no filter on that field; they are null only when initData
        // found no grades.
        map.put("gradeId", gradeBean == null ? null : gradeBean.getId());
        map.put("classId", classBean == null ? null : classBean.getId());
        map.put("sex", sexSearch.getValue());
        map.put("finished", finishedSearch.getValue());
        map.put("studentTypeSub", studentTypeSubSearch.getId());
        map.put("personScoreMin", personScoreMin);
        map.put("personScoreMax", personScoreMax);
        map.put("viewType", viewType);

        NetUtils.request(context, "/residence/residenceStu/findResidenceStuList", map, data -> {
            // viewType is read when the reply arrives, not when the request was built, so a switch
            // made while waiting shows the reply in the newer view.
            if (viewType == 1) {
                mRecyclerView.setVisibility(View.VISIBLE);
                llTableContainer.setVisibility(View.GONE);

                list = NetUtils.getListFromMap(data, "groupList", ResidenceStudent4Block.class);

                if (ValidateUtil.isListValid(list)) {
                    // The field is cleared here; inside the loop the name residenceList refers to
                    // each group's own list, and the field is filled again once the loop ends.
                    residenceList.clear();
                    List<ResidenceStudent4Block.Residence> temp = new ArrayList<>();
                    for (ResidenceStudent4Block block : list) {
                        String name = block.getName();
                        List<ResidenceStudent4Block.Residence> residenceList = block.getResidenceList();
                        if (ValidateUtil.isListValid(residenceList)) {
                            for (ResidenceStudent4Block.Residence residence : residenceList) {
                                // Each residence takes its group's name, so the flat list still
                                // shows which building group it belongs to. Example: group "A-1"
                                // holding rooms 101 and 102 yields two entries, each tagged "A-1".
                                residence.setBuildingFloorName(name);
                            }
                            temp.addAll(residenceList);
                        }
                    }
                    residenceList.addAll(temp);
                    // Hands the same list object back to the adapter after it has been refilled.
                    adapter.setNewData(residenceList);
                    statusLayoutManager.showSuccessLayout();
                } else {
                    residenceList.clear();
                    adapter.setNewData(residenceList);
                    // An empty or missing groupList still clears the cards, so results from an
                    // earlier query do not linger.
                    statusLayoutManager.showEmptyLayout();
                }
            }

            if (viewType == 0) {
                llTableContainer.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);

                List<ResidenceStudent> list = NetUtils.getListFromMap(data, "rows", ResidenceStudent.class);

                if (ValidateUtil.isListValid(list)) {
                    // A filled page 1 drops rows from an earlier query or filter before the new
                    // ones are added.
                    if (currentPage == 1) { //第一页,清空
                        listStudent.clear();
                    }

                    listStudent.addAll(list);
                    LockTableData tableData = DataHandleUtil.generateResidenceStudentTableData(listStudent);

                    // The table is created on the first filled page; later pages replace its data
                    // with the whole accumulated list instead of adding rows.
                    if (tableView == null)
                        initTableView(tableData);
                    else {
                        tableView.setTableDatas(tableData.getList());
                        TableUtils.completeTableView(tableView, false);
                    }

                    // Only a non-empty page moves the counter on, so an empty reply leaves it
                    // unchanged and the same page is asked for again on the next load-more.
                    currentPage++;
                    statusLayoutManager.showSuccessLayout();
                } else {
                    // An empty first page shows the empty state; an empty later page ends the
                    // load-more spinner and calls completeTableView with true instead of the false
                    // passed on a filled page.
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
     * Creates the locked table in the container with a frozen header row and first column, fixed
     * widths for the first eight columns, and "-" shown for null cells.
     */
    private void initTableView(LockTableData bean) {
        tableView = new LockTableView(context, llTableContainer, bean.getList());
        tableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setColumnWidth(0, 55)
                .setColumnWidth(1, 20)
                .setColumnWidth(2, 120)
                .setColumnWidth(3, 20)
                .setColumnWidth(4, 70)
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
                    public void onRefresh(final XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mDatas) {
                        // Pull-to-refresh is turned off below, so this only closes the refresh
                        // indicator without loading.
                        mXRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(final XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mDatas) {
                        // Load-more requests currentPage, which the last filled page has already
                        // moved forward.
                        getList();
                    }
                })
                .setOnItemClickListenter((v, position) -> selectOperation(listStudent.get(position - 1)))
                .show();

        tableView.getTableScrollView().setLoadingMoreEnabled(true); //加载更多
        tableView.getTableScrollView().setPullRefreshEnabled(false); //刷新
    }

    /**
     * Offers five actions for one student and dispatches on the chosen label text, so each case
     * string must match its list entry exactly.
     */
    public void selectOperation(ResidenceStudent data) {
        List<String> list = new ArrayList<>();
        list.add("查看学生信息");
        list.add("个人宿舍积分");
        list.add("修改子类型");
        list.add("更换宿舍");
        list.add("退宿");
        String[] items = DataHandleUtil.stringList2StringArray(list);
        new XPopup.Builder(context).asCenterList("请选择操作", items, null,
                (position, text) -> {
                    switch (text) {
                        case "查看学生信息":
                            showDetail(data.getId());
                            break;
                        case "个人宿舍积分":
                            getScoreDetail(data);
                            break;
                        case "修改子类型":
                            UiUtils.showCustomPopup(context, new editSubTypePopup(data));
                            break;
                        case "更换宿舍":
                            UiUtils.showCustomPopup(context, new editResidencePopup(data));
                            break;
                        case "退宿":
                            // Moving the student out of residence runs only after the confirm
                            // popup is accepted.
                            UiUtils.showConfirmPopup(context, "确定将学生退宿，改为走读生？", () -> {
                                delete(data.getId());
                            });
                            break;
                    }
                })
                .show();
    }

    /**
     * Loads one student's residence details by id and shows them in a detail popup; nothing is
     * shown unless the request succeeds.
     */
    private void showDetail(int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("studentId", id);
        NetUtils.request(context, "/residence/teacherManageResidence/findStudentInformation", map, data -> {
            StudentResidenceInfo obj = NetUtils.getObjFromMap(data, "value", StudentResidenceInfo.class);
            UiUtils.showCustomPopup(context, new ResidenceStudentDetailPopup(context, obj));
        });
    }

    /**
     * Fetches the student's residence score total and detail rows, turns the rows into table data,
     * and opens TableActivity with it passed as a JSON string plus a title that ends with the
     * total.
     */
    private void getScoreDetail(ResidenceStudent data) {
        JSONObject map = new JSONObject();
        map.put("stuId", data.getId());
        NetUtils.request(context, "residence/residenceStu/findStuResidenceScore", map, rsp -> {
            // totalScore is cast straight to int, so the reply must carry it as an integer.
            int residencePersonScoreTotal = (int)rsp.get("totalScore");
            List<ResidenceStuScoreDetail> list = NetUtils.getListFromMap(rsp, "scoreDetailVoList", ResidenceStuScoreDetail.class);

            Intent intent = new Intent(context, TableActivity.class);
            LockTableData tableData = DataHandleUtil.generateStuResidenceScoreTableData(list);
            intent.putExtra("json", JSON.toJSONString(tableData));
            intent.putExtra("title", data.getName() + "个人宿舍积分:" + residencePersonScoreTotal);
            // The "business" extra tells TableActivity which kind of table it is showing.
            intent.putExtra("business", "residence_score_detail");
            startActivity(intent);
        });
    }

    /**
     * Sends a single id under the batch key "stuIds", then reloads from page 1 so the removed
     * student leaves the view.
     */
    public void delete(int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("stuIds", id);
        NetUtils.request(context, "residence/residenceStu/batchDelResidenceStu", map, data -> {
            UiUtils.showSuccess(context, "操作成功");
            refresh();
        });
    }

    /**
     * Bottom popup for moving a student to another residence and bed; the chosen residence is
     * written into the passed ResidenceStudent, and confirming sends that id with the bed number
     * typed.
     */
    public class editResidencePopup extends BottomPopupView {
        private LinearLayout llPopup;
        ResidenceStudent data;
        TextView tvResidence;
        private EditText etBedNo;

        public editResidencePopup(ResidenceStudent data) {
            super(context);
            this.data = data;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            editResidencePopup popup = this;
            llPopup = JUtil.setBaseViews(this, "更换宿舍", "确定", () -> {
                Map<String, Object> requestData = new HashMap<>();
                requestData.put("stuIds", "" + this.data.getId());
                // The residence id is read from data when confirmed, so it is the one chosen in
                // showResidenceSelector, or the student's current one if nothing was chosen.
                requestData.put("residenceId", this.data.getResidence_id());
                // Passes the EditText's Editable as it is, not a String; the bed box is set up
                // with the same flags as the score boxes in FilterPopup.
                requestData.put("residenceBedNo", etBedNo.getText());

                NetUtils.request(context, "residence/residenceStu/modifyStuResidence", requestData, rsp -> {
                    UiUtils.showSuccess(context, "操作成功");
                    refresh();
                    popup.dismiss();
                });
            });

            tvResidence = JUtil.getTextView(context, llPopup, "选择宿舍",
                    data.getResidence_name() == null ? "" : data.getResidence_name(),
                    false, () -> {
                        popup.showResidenceSelector();
                    });

            etBedNo = JUtil.getEditText(context, llPopup, "床位",
                    data.getResidence_bed_no() == null ? "" : "" + data.getResidence_bed_no(),
                    false, true, false);
        }

        /**
         * Asks for selectable residences over Retrofit with RxJava: the call runs on a new thread
         * and the callbacks on the main thread. The request header is built from the logged-in
         * user's id, area id and key.
         */
        private void showResidenceSelector() {
            DcReq request = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
            RetrofitManager.builder().getService().selResidence(request).subscribeOn(Schedulers.newThread())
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
                        public void onNext(DcRsp rspResidence) {
                            // Code 0 in the response head means success; any other code shows the
                            // server's prompt text.
                            if (rspResidence.getRsphead().getCode() == 0) {
                                Gson gson = new Gson();
                                // The untyped data is written out with Gson and read back with
                                // fastjson to get ResidenceSel objects.
                                String json = gson.toJson(rspResidence.getData());
                                ArrayList<ResidenceSel> residenceSelList = (ArrayList<ResidenceSel>) JSONArray.parseArray(json, ResidenceSel.class);//将data转化为具体类

                                if (residenceSelList.size() > 0) {
                                    // The student's current residence id, as text, tells the
                                    // expandable dialog which entry to show as checked.
                                    String s = "" + data.getResidence_id();
                                    Dialog_Expand_Radio dialog = new Dialog_Expand_Radio(context, "选择宿舍",  DataHandleUtil.generateResidenceExpandableList(residenceSelList), s);
                                    dialog.setCallBack((id, name) -> {
                                        // The dialog returns the id as a string; it is parsed and
                                        // stored on the shared student object, so the row data
                                        // changes before confirm is pressed.
                                        data.setResidence_id(Integer.valueOf(id));

                                        tvResidence.setText(name);
                                    });
                                    dialog.createDialog();
                                } else {
                                    UiUtils.showInfo(context, "查无宿舍");
                                }
                            } else {
                                UiUtils.showError(context, rspResidence.getRsphead().getPrompt());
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
     * Bottom popup for changing a student's sub-type; picks come from the server list for the
     * student's type, and confirming sends the chosen id.
     */
    public class editSubTypePopup extends BottomPopupView {
        private LinearLayout llPopup;
        ResidenceStudent data;
        private TextView tvSubType;
        /**
         * Stays 0 until a sub-type is picked in selectSubType; the confirm step sends 0 as null.
         */
        private int studentTypeSubId;

        public editSubTypePopup(ResidenceStudent data) {
            super(context);
            this.data = data;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            editSubTypePopup popup = this;
            llPopup = JUtil.setBaseViews(this, "修改子类型", "确定", () -> {
                Map<String, Object> requestData = new HashMap<>();
                requestData.put("stuIds", "" + this.data.getId());
                requestData.put("studentTypeSubId", studentTypeSubId == 0 ? null : studentTypeSubId);

                NetUtils.request(context, "residence/residenceStu/updateTypeSub", requestData, rsp -> {
                    UiUtils.showSuccess(context, "操作成功");
                    refresh();
                    popup.dismiss();
                });
            });

            tvSubType = JUtil.getTextView(context, llPopup, "类型名称",
                    data.getStudentTypeSubStr() == null ? "" : data.getStudentTypeSubStr(),
                    false, () -> {
                        popup.selectSubType();
                    });
        }

        /**
         * Loads the sub-types allowed for this student's type and pre-checks the option whose text
         * matches the current sub-type; an empty list shows a notice and opens no selector.
         */
        private void selectSubType() {
            Map<String, Object> requestData = new HashMap<>();
            requestData.put("studentType", this.data.getStudent_type());

            NetUtils.request(context, "residence/residenceStu/findStudentTypeSub", requestData, rsp -> {
                List<ValueTextBean> list = NetUtils.getListFromMap(rsp, "list", ValueTextBean.class);
                if (!ValidateUtil.isListValid(list)) {
                    UiUtils.showInfo(context, "查无子类型");
                    return;
                }

                String[] ss = DataHandleUtil.list2StringArray(list.stream()
                        .map(ValueTextBean::getText)
                        .collect(Collectors.toList()));
                int checkedPosition = SelectorUtil.getCheckedPosition(data.getStudentTypeSubStr() == null ? "" : data.getStudentTypeSubStr(), ss);

                SelectorUtil.showSingleSelector(context, "请选择子类型", ss, null, checkedPosition, true, (position, text) -> {
                    tvSubType.setText(text);

                    // The picked position indexes the same list the labels came from, so label and
                    // id stay paired.
                    ValueTextBean bean = list.get(position);
                    studentTypeSubId = bean.getValue();
                });
            });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }
    }

    /**
     * Bottom popup that edits the fragment's filter fields; selectors write their fields at once,
     * the text boxes are read on confirm, and confirm reloads from page 1.
     */
    public class FilterPopup extends BottomPopupView {

        private LinearLayout llPopup;
        private TextView tvSex;
        private EditText etResidenceName, etStudentName, etPersonScoreMin, etPersonScoreMax;
        private TextView tvBuilding;
        private TextView tvClass;
        private TextView tvGrade;
        private TextView tvFinished;
        private LinearLayout llGrade;
        private LinearLayout llClass;
        private TextView tvSubType;

        public FilterPopup() {
            super(ResidenceStudentFragment.this.context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            FilterPopup popup = this;
            llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                // Empty boxes become empty strings, not null, and are sent that way.
                residenceName = etResidenceName.getText().toString();
                studentName = etStudentName.getText().toString();
                personScoreMin = etPersonScoreMin.getText().toString();
                personScoreMax = etPersonScoreMax.getText().toString();

                refresh();
                popup.dismiss();
            });

            tvFinished = JUtil.getTextView(context, llPopup, "状态",
                    !ValidateUtil.isStringValid(finishedSearch.getText()) ? "未毕业" : finishedSearch.getText(),
                    false, () -> {
                        popup.selectFinished();
                    });

            tvBuilding = JUtil.getTextView(context, llPopup, "楼宇",
                    buildingSearch == null ? "" : buildingSearch.getName(),
                    false, () -> {
                        popup.selectBuilding();
                    });

            tvGrade = JUtil.getTextView(context, llPopup, "年级",
                    gradeBean == null ? "" : gradeBean.getName(),
                    false, popup::selectGrade);
            // The parent rows of the grade and class labels are kept so they can be hidden as a
            // whole when the other status is chosen.
            llGrade = ((LinearLayout) tvGrade.getParent());

            tvClass = JUtil.getTextView(context, llPopup, "班级",
                    classBean == null ? "" : classBean.getClassName(),
                    false, popup::selectClass);
            llClass = ((LinearLayout) tvClass.getParent());

            String finished = finishedSearch.getText();
            if (finished != null) {
                // Reopening the popup with the second status already chosen starts with grade and
                // class hidden, matching selectFinished.
                if (ValidateUtil.isStringValid(finished) && finished.equals("已毕业")) {
                    llGrade.setVisibility(View.GONE);
                    llClass.setVisibility(View.GONE);
                }
            }

            tvSex = JUtil.getTextView(context, llPopup, "性别",
                    sexSearch == null ? "" : sexSearch.getText(),
                    false, () -> {
                        popup.selectSex();
                    });

            tvSubType = JUtil.getTextView(context, llPopup, "子类型",
                    studentTypeSubSearch == null ? "" : studentTypeSubSearch.getName(),
                    false, () -> {
                        popup.selectSubType();
                    });

            etResidenceName = JUtil.getEditText(context, llPopup, "宿舍名称", residenceName, false);
            etStudentName = JUtil.getEditText(context, llPopup, "学生姓名", studentName, false);
            etPersonScoreMin = JUtil.getEditText(context, llPopup, "最小积分", personScoreMin, false, true, false);
            etPersonScoreMax = JUtil.getEditText(context, llPopup, "最大积分", personScoreMax, false, true, false);
        }

        /**
         * Stores the chosen status text and its position as the value sent. Choosing position 1
         * also resets grade to the first grade and class to its null-id first entry, then hides
         * both rows, so no grade or class limit is sent for that status.
         */
        private void selectFinished() {
            String[] ss = {"未毕业", "已毕业"};
            // Pre-checks the option matching the label's current text, falling back to the first
            // option.
            int checkedPosition = SelectorUtil.getCheckedPosition(tvFinished == null ? "未毕业" : tvFinished.getText().toString(), ss);

            FilterPopup popup = this;
            SelectorUtil.showSingleSelector(context, "请选择", ss, null, checkedPosition, true, (position, text) -> {
                tvFinished.setText(text);

                finishedSearch.setText(text);
                finishedSearch.setValue(position);

                if (position == 0) {
                    popup.llGrade.setVisibility(View.VISIBLE);
                    popup.llClass.setVisibility(View.VISIBLE);
                } else {
                    gradeBean = grades.get(0);
                    classes = gradeBean.getClassList();
                    classBean = classes.get(0);
                    tvGrade.setText(gradeBean.getName());
                    tvClass.setText(classBean.getClassName());
                    popup.llGrade.setVisibility(View.GONE);
                    popup.llClass.setVisibility(View.GONE);
                }
            });
        }

        /**
         * Chooses the building filter; the selected IdNameBean supplies the id getList sends.
         */
        private void selectBuilding() {
            if (!ValidateUtil.isListValid(buildings)) {
                UiUtils.showInfo(context, "查无楼宇");
                return;
            }
            String[] ss = DataHandleUtil.list2StringArray(buildings);
            int checkedPosition = SelectorUtil.getCheckedPosition(tvBuilding == null ? "" : tvBuilding.getText().toString(), ss);
            SelectorUtil.showSingleSelector(context, "请选择楼宇", ss, null, checkedPosition, true, (position, text) -> {
                tvBuilding.setText(text);
                buildingSearch = buildings.get(position);
            });
        }

        /**
         * Chooses the sub-type filter from the list taken from the manage activity; the label text
         * decides which option is pre-checked.
         */
        private void selectSubType() {
            String[] ss = DataHandleUtil.list2StringArray(studentTypeSub1);
            int checkedPosition = SelectorUtil.getCheckedPosition(tvSubType == null ? "" : tvSubType.getText().toString(), ss);
            SelectorUtil.showSingleSelector(context, "请选择子类型", ss, null, checkedPosition, true, (position, text) -> {
                tvSubType.setText(text);
                studentTypeSubSearch = studentTypeSub1.get(position);
            });
        }

        /**
         * The first option maps to a null value, meaning any sex; the second sends 1 and the third
         * sends 2.
         */
        private void selectSex() {
            String[] ss = {"全部", "男", "女"};
            int checkedPosition = SelectorUtil.getCheckedPosition(tvSex == null ? "" : tvSex.getText().toString(), ss);
            SelectorUtil.showSingleSelector(context, "请选择性别", ss, null, checkedPosition, true, (position, text) -> {
                tvSex.setText(text);
                sexSearch.setText(text);
                sexSearch.setValue(text.equals("全部") ? null : (text.equals("男") ? 1 : 2)) ;
            });
        }

        /**
         * A new grade switches the class choices to that grade's list and resets the class to its
         * first entry, which has a null id, so no old class id from another grade is kept.
         */
        private void selectGrade() {
            if (!ValidateUtil.isListValid(grades)) {
                UiUtils.showKnowPopup(context, "查无数据");
                return;
            }
            String[] ss = DataHandleUtil.list2StringArray(grades);
            int checkedPosition = SelectorUtil.getCheckedPosition(tvGrade.getText().toString(), ss);
            SelectorUtil.showSingleSelector(context, "请选择", ss, null, checkedPosition, true, (position, text) -> {
                tvGrade.setText(text);

                gradeBean = grades.get(position);
                classes = gradeBean.getClassList();
                classBean = classes.get(0);

                tvClass.setText(classBean.getClassName());
            });
        }

        /**
         * Picks from classes, which always belongs to the grade chosen last, so the class id fits
         * the grade id sent with it.
         */
        private void selectClass() {
            if (!ValidateUtil.isListValid(grades)) {
                UiUtils.showKnowPopup(context, "查无数据");
                return;
            }
            String[] ss = DataHandleUtil.list2StringArray(classes);
            int checkedPosition = SelectorUtil.getCheckedPosition(tvClass.getText().toString(), ss);
            SelectorUtil.showSingleSelector(context, "请选择", ss, null, checkedPosition, true, (position, text) -> {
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
     * Goes back to page 1 and re-enables load-more on the table if it exists, since an earlier
     * empty page may have turned it off.
     */
    public void refresh() {
        currentPage = 1;

        if (tableView != null)
            tableView.getTableScrollView().setNoMore(false);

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
     * Flips between the two views and sets the button to name the other one, then reloads page 1
     * for the new view.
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
     * Bottom popup that picks the view by position: 0 is the table and 1 the block view, matching
     * viewType's values; confirming reloads page 1.
     */
    public class changeViewPopup extends BottomPopupView {
        private LinearLayout llPopup;
        private TextView tvSubType;

        public changeViewPopup() {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            changeViewPopup popup = this;
            llPopup = JUtil.setBaseViews(this, "切换视图", "确定", () -> {
                refresh();

                popup.dismiss();
            });

            // The label shows the current view, naming the table when viewType is 0.
            tvSubType = JUtil.getTextView(context, llPopup, "视图", viewType == 0 ? "列表" : "平面图",
                    false, () -> {
                        popup.selectSubType();
                    });
        }

        private void selectSubType() {
            String[] ss = {"列表", "平面图"};
            int checkedPosition = SelectorUtil.getCheckedPosition(btnView.getTransitionName(), ss);

            SelectorUtil.showSingleSelector(context, "请选择视图", ss, null, checkedPosition, true, (position, text) -> {
                tvSubType.setText(text);
                btnView.setText(text);
                // viewType changes at once, but nothing reloads until the popup is confirmed.
                viewType = position;
            });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }
    }

    /**
     * Face-capture target view and student, set in takePhotoByFrontCamera and read once the upload
     * finishes.
     */
    private ImageView ivFace;
    private Integer studentId;

    /**
     * Shows a hint popup and, after its button and a storage and camera permission check, opens
     * the camera to write the photo into a file in the app's pictures folder. The result comes
     * back in onActivityResult under request code 1231.
     */
    public void takePhotoByFrontCamera(ImageView ivFace, Integer studentId) {
        this.ivFace = ivFace;
        this.studentId = studentId;

        ResidenceStudentFragment popup = this;
        UiUtils.showCustomPopup(context, new ImageButtonPopup(context, "人像采集须知", R.mipmap.img_face_collect_hint, "开始采集", () -> {
            String[] permissions = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
            };
            PermissionUtil.checkPermission(popup.context, permissions, () -> {
                myFacePhotoPath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/my_face.jpg";
                File outfile = new File(myFacePhotoPath);
                if (!outfile.exists()) {
                    // Only the parent folder is made; the camera app writes the file through the
                    // content Uri.
                    outfile.getParentFile().mkdirs();
                } //创建文件夹

                // The camera app gets a content Uri from the app's FileProvider, not a file path,
                // and the flag grants it write access to that Uri.
                Uri photoUri = FileProvider.getUriForFile(context, context.getPackageName() + ".bga_photo_picker.file_provider", outfile); //文件 Uri
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); //调用相机
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri); //拍照保存
                cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // Extra that asks the camera app to open the front camera.
                cameraIntent.putExtra("android.intent.extras.CAMERA_FACING", 1); //1前置
                startActivityForResult(cameraIntent, 1231);
            });
        }));
    }

    private String facePicture64;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful capture with the request code used in takePhotoByFrontCamera goes on
        // to compression and upload.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1231) {
                ResidenceStudentFragment fragment = this;
                ImageUtil.compressImage(context, myFacePhotoPath, path ->
                        UploadUtils.uploadSingleFile(fragment.context, path, true, false, uploadedPath -> {
                            // The local photo is deleted only after the upload returns a server
                            // path.
                            new File(myFacePhotoPath).delete();
                            validateUploadFacePicture(uploadedPath);
                        }));
            }
        }
    }

    /**
     * Registers the uploaded path as the student's face picture. On success the server returns the
     * picture as base64, which is shown in ivFace and previewed on tap; on failure its "msg" text
     * is shown.
     */
    private void validateUploadFacePicture(String path) {
        JSONObject map = new JSONObject();
        map.put("path", path);
        map.put("stuId", studentId);
        NetUtils.request(context, "/residence/residenceStu/uploadStuFacePicture", map, data -> {
            facePicture64 = (String) data.get("facePicture");
            ImageUtil.loadBase64(ivFace, facePicture64);
            UiUtils.showSuccess(context, "人脸采集成功");

            // The click handler reads the field, so a tap previews the latest picture stored
            // there.
            ivFace.setOnClickListener(v -> {
                ImageUtil.previewImage(context, facePicture64);
            });
        }, data -> {
            UiUtils.showKnowPopup(context, data.get("msg"));
        })
        ;
    }

    private String myFacePhotoPath;
}
