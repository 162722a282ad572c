/*
 * Lists the guardians of one student and lets the user change a guardian's mobile number. The
 * studentId from the Intent is posted to the parent-list endpoint, and the returned list replaces
 * parentList and feeds the adapter. The edit button on a row opens the inner bottom popup. That
 * popup posts the new number and, on success, reloads the list through getList before closing
 * itself.
 */
package com.zd.www.edu_app.activity.other_business;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.ParentListAdapter;
import com.zd.www.edu_app.bean.Parent;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParentListActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private ParentListAdapter adapter;

    /**
     * Starts empty so the adapter has a list before the first load; getList replaces it with each
     * response.
     */
    private List<Parent> parentList = new ArrayList<>();


    private Integer studentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses another screen's layout, which must contain a view with the id recyclerView.
        setView(R.layout.activity_my_vehicle);
        setTitle("监护人");
        // A missing studentId extra is sent as -1.
        studentId = getIntent().getIntExtra("studentId", -1);
        initView();
        initData();
    }

    private void initView() {
        initRecyclerView();
        initStatusLayout(mRecyclerView);
    }


    private void initData() {
        getList();
    }

    private void getList() {
        Map<String, Object> map = new HashMap<>();
        map.put("studentId", studentId);
        NetUtils.request(context, "/classManage/findParentList", map, response -> {
            // The rows sit under the key list in the response; showSuccessLayout switches the
            // screen back from the empty layout when a later load returns rows.
            parentList = NetUtils.getListFromMap(response, "list", Parent.class);
            if (ValidateUtil.isListValid(parentList)) {
                adapter.setNewData(parentList);
                statusLayoutManager.showSuccessLayout();
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ParentListAdapter(this, R.layout.item_parent, parentList);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // position indexes parentList, the same list last passed to setNewData.
            Parent parent = parentList.get(position);
            switch (view.getId()) {
                case R.id.btn_edit: {
                    UiUtils.showCustomPopup(context, new updatePhone(parent));
                    break;
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Bottom popup that edits one guardian's mobile number; it holds that row's Parent and uses
     * the activity's context.
     */
    public class updatePhone extends BottomPopupView {

        private LinearLayout llPopup;

        private Parent parent;

        public updatePhone(Parent parent) {
            super(context);
            this.parent = parent;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            updatePhone popView = this;
            // setBaseViews builds the title and the confirm button and returns the container for
            // the input field. The confirm action reads etMobile only when clicked, and by then
            // the field below has been created.
            llPopup = JUtil.setBaseViews(this, "修改手机号码", "确定", () -> {
                String mobile = etMobile.getText().toString();
                Map<String, Object> map = new HashMap<>();
                map.put("id", parent.getId());
                // The student id comes from the Parent record, not from the activity's studentId.
                map.put("studentId", parent.getStudent_id());
                map.put("mobile", mobile);
                // On success the list reloads and the popup closes; popView gives the network
                // callback a handle to this popup.
                NetUtils.request(context, "/classManage/updateParent", map, response -> {
                    UiUtils.showSuccess(context, "操作成功");
                    getList();
                    popView.dismiss();
                });
            });
            // Prefilled with the guardian's current mobile, so confirming without edits resends
            // the same number.
            etMobile = JUtil.getEditText(context, llPopup, "手机号码", parent.getMobile(), false, true, false);
        }

        private EditText etMobile;

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }
    }
}
