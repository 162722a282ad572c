/*
 * Lists the projects of one publication, whose id comes from the launching intent, and lets a
 * student sign up for or withdraw from each project. onCreate reads publishId, builds the list and
 * its status layout, then initData fetches the projects. Sign-up and withdrawal each post a
 * request and call initData again on success, so the list always shows the server state after a
 * change. Both item buttons first check the item's canOperation flag before any dialog opens.
 */
package com.zd.www.edu_app.activity.study_learning;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.ApplyStudyPublishAdapter;
import com.zd.www.edu_app.bean.ApplyStudyPublish;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudyPublishProjectActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private List<ApplyStudyPublish> list = new ArrayList<>();
    private ApplyStudyPublishAdapter adapter;
    /**
     * Holds -1 when the intent has no "publishId" extra; initData sends whatever value is here
     * without checking it.
     */
    private Integer publishId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setView(R.layout.activity_recyclerview);
        setTitle("报名课题");
        publishId = getIntent().getIntExtra("publishId", -1);
        initView();
        initData();

    }

    private void initView(){
        initRecyclerView();
        // The status layout wraps mRecyclerView, so the RecyclerView has to exist before this
        // call.
        initStatusLayout(mRecyclerView);
    }

    private void initRecyclerView(){
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ApplyStudyPublishAdapter(context, R.layout.item_apply_study_publish, list);
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(false);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            ApplyStudyPublish item = list.get(position);
            // A project that cannot be operated on shows the server's message and ignores both
            // buttons.
            if (!item.isCanOperation()){
                String msg = item.getMsg();
                UiUtils.showWarning(context, msg);
                return;
            }
            switch (view.getId()){
                case R.id.btn_apply:
                    String[] items = {"是", "否"};
                    int checkedPosition = SelectorUtil.getCheckedPosition("", items);
                    SelectorUtil.showSingleSelector(context, "是否有意担任课题负责人", items,
                            null, checkedPosition, false,
                            ((position1, option) -> applyByStuFreedom(item, position1)));
                    break;
                case R.id.btn_exit:
                    UiUtils.showConfirmPopup(context, "确定退选", () -> exitByStuFreedom(item));
                    break;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("publishId", publishId);
        NetUtils.request(context, "/study/publish/findPublishProjectList", map, res -> {
            // The list field is replaced so that the click listener looks up positions in the same
            // list the adapter was given.
            list = NetUtils.getListFromMap(res, "list", ApplyStudyPublish.class);
            if (ValidateUtil.isListValid(list)){
                adapter.setNewData(list);
            }else {
                // An empty or invalid result shows the empty layout instead of passing the list to
                // the adapter.
                statusLayoutManager.showEmptyLayout();
            }
        });
    }

    private void applyByStuFreedom(ApplyStudyPublish item, int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("publishId", item.getPublishId());
        map.put("publishProjectId", item.getId());
        // asMaster is true only for the first option; for example, picking "否" at index 1 sends
        // false.
        map.put("asMaster", position == 0);
        NetUtils.request(context, "/study/publish/applyByStuFreedom", map, res -> {
            UiUtils.showSuccess(context, "报名成功");
            // Reloads the list so each item's button state and canOperation flag match the new
            // sign-up.
            initData();
        });
    }

    private void exitByStuFreedom(ApplyStudyPublish item) {
        Map<String, Object> map = new HashMap<>();
        map.put("publishId", item.getPublishId());
        map.put("publishProjectId", item.getId());
        NetUtils.request(context, "/study/publish/exitByStuFreedom", map, res -> {
            UiUtils.showSuccess(context, "退选成功");
            initData();
        });
    }
}
