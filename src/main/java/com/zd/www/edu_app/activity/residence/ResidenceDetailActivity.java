/*
 * Shows residences grouped by building and floor, with the master teachers assigned to them, and
 * lets the user narrow the list with a bottom-sheet filter. getList fetches the whole
 * building/floor/residence tree from the server on every call, and it also rebuilds the building
 * and teacher picker lists. All filtering then happens on the client, against the activity's
 * search fields. FilterPopup writes those fields and calls getList again. Surviving floors go into
 * the shared list that backs ResidenceDetailAdapter.
 */
package com.zd.www.edu_app.activity.residence;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.ResidenceDetailAdapter;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.ResidenceDetailBean;
import com.zd.www.edu_app.bean.ResidenceFloorBean;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResidenceDetailActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private ResidenceDetailAdapter adapter;
    /**
     * Floor groups shown on screen; the adapter is built on this same list, and getList clears and
     * refills it on each response.
     */
    private List<ResidenceFloorBean> list = new ArrayList<>();
    private List<String> buildingNames = new ArrayList<>(); //楼宇名称列表
    private List<IdNameBean> teacherList = new ArrayList<>(); //生管名称列表
    /**
     * A null or empty name here or in masterSearch means no filter; picking the first option "全部"
     * in the popup sets the name back to null.
     */
    private IdNameBean buildingSearch = new IdNameBean(); //搜索楼宇
    private IdNameBean masterSearch = new IdNameBean(); //搜索生管
    private String residenceNameSearch; //搜索宿舍名
    /**
     * Taken from the launching intent; when it is 2 the popup leaves out the master-teacher
     * picker.
     */
    private int arrangeTeacher = 0; //0查询所有，1已安排有生管，2已安排无生管

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_residence_view);
        initView();
        initData();
        setTitle("宿舍安排生管老师情况");
    }

    private void initView() {
        findViewById(R.id.btn_filter).setOnClickListener(this);
        initRecyclerView();
        initStatusLayout(mRecyclerView);
    }

    private void initData() {
        arrangeTeacher = getIntent().getIntExtra("arrangeTeacher", 0);
        getList();
    }

    /**
     * Sends no filter parameters: the server returns the full tree and every filter below is
     * applied locally, so a new filter needs only another call.
     */
    public void getList() {
        Map<String, Object> data = new HashMap<>();
        NetUtils.requestLinkedMap(context, "/residence/residenceMaster/findResidenceView", data, result -> {
            buildingNames = NetUtils.getListFromMap(result, "buildingNames", String.class);
            // Index 0 is the "全部" entry that the popup treats as clearing the building filter; the
            // same holds for teacherList below.
            buildingNames.add(0, "全部");
            teacherList = NetUtils.getListFromMap(result, "teacherList", IdNameBean.class);
            teacherList.add(0, new IdNameBean(0, "全部"));
            // Expected shape: building name -> floor name -> array of residence objects.
            Map<String, Map<String, JSONArray>> buildingFloorResidenceMap = (Map<String, Map<String, JSONArray>>) result.get("buildingFloorResidenceMap");
            list.clear();
            for (Map.Entry<String, Map<String, JSONArray>> entry : buildingFloorResidenceMap.entrySet()) {
                String buildingName = entry.getKey();
                //判断楼宇名符合才继续
                if (!ValidateUtil.isStringValid(buildingSearch.getName()) || buildingName.equals(buildingSearch.getName())) {
                    Map<String, JSONArray> floorResidenceMap = entry.getValue();
                    for (Map.Entry<String, JSONArray> entry1 : floorResidenceMap.entrySet()) {
                        String floorName = entry1.getKey();
                        JSONArray arr = entry1.getValue();
                        final ResidenceFloorBean residenceFloorBean = new ResidenceFloorBean();
                        // Group titles join building and floor names, e.g. "A栋" and "3层" give
                        // "A栋3层".
                        residenceFloorBean.setName(buildingName + floorName);
                        // This local list shadows the field; the field is reached through
                        // this.list.
                        List<ResidenceDetailBean> list = new ArrayList<>();
                        for (JSONObject object : (List<JSONObject>) (List) arr) {
                            // Round-trips through a JSON string to turn the generic JSONObject
                            // into a ResidenceDetailBean.
                            ResidenceDetailBean bean = JSON.parseObject(JSON.toJSONString(object), ResidenceDetailBean.class);
                            //判断生管安排情况
                            if ((arrangeTeacher == 1 && !ValidateUtil.isStringValid(bean.getMasterTeacherIds())) || (arrangeTeacher == 2 && ValidateUtil.isStringValid(bean.getMasterTeacherIds())) ||
                                    //判断生管名符合才行
                                    (ValidateUtil.isStringValid(masterSearch.getName()) && (!ValidateUtil.isStringValid(bean.getMasterTeacherNames()) || !bean.getMasterTeacherNames().contains(masterSearch.getName()))) ||
                                    //判断宿舍名符合才继续
                                    (ValidateUtil.isStringValid(residenceNameSearch) && !bean.getName().contains(residenceNameSearch))) {
                                // A residence is skipped if any clause holds. With arrangeTeacher
                                // 1 it goes when it has no masterTeacherIds, and with 2 when it
                                // has some. A chosen master name must be a substring of
                                // masterTeacherNames, and a typed residence name a substring of
                                // the residence name. Example: arrangeTeacher 2 and
                                // masterTeacherIds "3" means skip.
                                continue;
                            }
                            list.add(bean);
                        }
                        residenceFloorBean.setList(list);
                        // Floors left with no matching residence are dropped, so no empty header
                        // is shown.
                        if (ValidateUtil.isListValid(residenceFloorBean.getList())) {
                            this.list.add(residenceFloorBean);
                        }
                    }
                }
            }
            // Outside the loop list is the field again; if every floor was filtered out, the empty
            // layout is shown instead.
            if (ValidateUtil.isListValid(list)) {
                adapter.setNewData(list);
                statusLayoutManager.showSuccessLayout();
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new ResidenceDetailAdapter(context, R.layout.item_residence_detail, list);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // The alpha fade plays only the first time each item appears, not on every rebind.
        adapter.isFirstOnly(true);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_filter:
                // A new popup is built on every tap, so its fields are prefilled from the current
                // search values.
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;
        }
    }

    /**
     * Bottom sheet for editing filters. Building and master picks are written straight into the
     * activity fields. The residence name is read, and the list reloaded, only when the confirm
     * button is pressed.
     */
    public class FilterPopup extends BottomPopupView {

        private LinearLayout llPopup;
        private TextView tvBuilding, tvMaster;
        private EditText etResidenceName;

        public FilterPopup() {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                outerActivity().residenceNameSearch = etResidenceName.getText().toString();
                outerActivity().getList();
                dismiss();
            });
            tvBuilding = JUtil.getTextView(context, llPopup, "楼宇", buildingSearch == null ? "" : buildingSearch.getName(), false, this::selectBuilding);
            // With arrangeTeacher 2 only residences without masters are listed, so a master filter
            // would match nothing; tvMaster then stays null.
            if (arrangeTeacher != 2) {
                tvMaster = JUtil.getTextView(context, llPopup, "生管", masterSearch == null ? "" : masterSearch.getName(), false, this::selectMaster);
            }
            etResidenceName = JUtil.getEditText(context, llPopup, "宿舍名称", residenceNameSearch, false);
        }


        private void selectBuilding() {
            if (!ValidateUtil.isListValid(buildingNames)) {
                UiUtils.showInfo(context, "查无楼宇");
                return;
            }
            String[] array = DataHandleUtil.list2StringArray(buildingNames);
            // Preselects the entry that matches the label's current text, so reopening the
            // selector shows the last choice.
            int position = SelectorUtil.getCheckedPosition(tvBuilding == null ? "" : tvBuilding.getText().toString(), array);
            SelectorUtil.showSingleSelector(context, "请选择楼宇", array, null, position, true, (index, name) -> {
                tvBuilding.setText(name);
                // Index 0 is "全部": storing null turns the building filter off for the next
                // getList.
                outerActivity().buildingSearch.setName(index == 0 ? null : name);
            });
        }

        private void selectMaster() {
            if (!ValidateUtil.isListValid(teacherList)) {
                UiUtils.showInfo(context, "查无生管");
                return;
            }
            String[] array = DataHandleUtil.list2StringArray(teacherList);
            int position = SelectorUtil.getCheckedPosition(tvMaster == null ? "" : tvMaster.getText().toString(), array);
            SelectorUtil.showSingleSelector(context, "请选择生管", array, null, position, true, (index, name) -> {
                tvMaster.setText(name);
                outerActivity().masterSearch.setName(index == 0 ? null : name);
            });
        }

        /**
         * Used by the lambdas to assign fields and call getList on the enclosing activity.
         */
        private ResidenceDetailActivity outerActivity() {
            return ResidenceDetailActivity.this;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }
    }
}
