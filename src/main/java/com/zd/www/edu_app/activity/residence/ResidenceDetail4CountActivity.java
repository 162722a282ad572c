/*
 * Shows how students of one grade, student type and sex are spread across residence rooms, grouped
 * into one list entry per building floor. initData reads the three filters from the launching
 * Intent, and getList sends them. The response's nested buildingFloorResidenceMap is flattened
 * into one ResidenceFloorBean per floor, with each room parsed into a ResidenceDetailBean. The
 * list field is both the adapter's initial data and the target rebuilt on each response.
 */
package com.zd.www.edu_app.activity.residence;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.ResidenceDetailAdapter;
import com.zd.www.edu_app.bean.ResidenceDetailBean;
import com.zd.www.edu_app.bean.ResidenceFloorBean;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResidenceDetail4CountActivity extends BaseActivity {
    private ResidenceDetailAdapter adapter;
    private RecyclerView mRecyclerView;
    private List<ResidenceFloorBean> list = new ArrayList<>();
    /**
     * Each filter is 0 when the launching Intent lacks that extra.
     */
    private Integer gradeId, studentType, sexType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_residence_view);
        initView();
        initData();
        setTitle("学生宿舍分布情况");
    }

    private void initView() {
        // The button row of the shared layout is hidden in this screen.
        findViewById(R.id.ll_button).setVisibility(View.GONE);
        initRecyclerView();
        initStatusLayout(mRecyclerView);
    }

    private void initData() {
        Intent intent = getIntent();
        gradeId = intent.getIntExtra("gradeId", 0);
        studentType = intent.getIntExtra("studentType", 0);
        sexType = intent.getIntExtra("sexType", 0);
        getList();
    }

    public void getList() {
        Map<String, Object> params = new HashMap<>();
        params.put("gradeId", gradeId);
        params.put("studentType", studentType);
        // A sexType of 0 is sent as null, so no sex filter applies. gradeId and studentType are
        // sent even when they are 0.
        params.put("sexType", sexType == 0 ? null : sexType);
        NetUtils.requestLinkedMap(context, "/residence/residenceStu/findStuResidenceView", params, map -> {
            // This unchecked cast expects a building name mapped to floor names, each mapped to an
            // array of room objects.
            Map<String, Map<String, JSONArray>> floorResidence = (Map<String, Map<String, JSONArray>>) map.get("buildingFloorResidenceMap");
            // Cleared before rebuilding, so a reload does not keep floors from an earlier
            // response.
            list.clear();
            // building -> floor -> residences; one entry per non-empty floor
            for (Map.Entry<String, Map<String, JSONArray>> entry : floorResidence.entrySet()) {
                String buildingName = entry.getKey();
                Map<String, JSONArray> floors = entry.getValue();
                for (Map.Entry<String, JSONArray> floorEntry : floors.entrySet()) {
                    String floorName = floorEntry.getKey();
                    JSONArray residences = floorEntry.getValue();
                    ResidenceFloorBean bean = new ResidenceFloorBean();
                    // Building and floor names are joined with no separator, for example "1号楼" and
                    // "2层" give "1号楼2层".
                    bean.setName(buildingName + floorName);
                    List<ResidenceDetailBean> detailBeans = new ArrayList<>();
                    for (Object object : residences) {
                        // Each element is cast to JSONObject and round-tripped through a string to
                        // build a typed room bean.
                        detailBeans.add(JSON.parseObject(JSON.toJSONString((JSONObject) object), ResidenceDetailBean.class));
                    }
                    bean.setList(detailBeans);
                    // Floors with no rooms are left out of the list.
                    if (ValidateUtil.isListValid(bean.getList())) {
                        list.add(bean);
                    }
                }
            }
            if (ValidateUtil.isListValid(list)) {
                // Passes the same list object the adapter was constructed with, after it has been
                // refilled.
                adapter.setNewData(list);
                statusLayoutManager.showSuccessLayout();
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter starts with the still-empty list field, which getList later fills.
        adapter = new ResidenceDetailAdapter(context, R.layout.item_residence_detail, list);
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(true);

        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.getId();
    }
}
