/*
 * Shows a three-column grid menu for gate and vehicle pages, built from the logged-in user's type
 * and permission codes. initData adds a menu item only for user type 3, one for each permission
 * code the user holds. Clicking an item opens the page that matches its displayed label.
 */
package com.zd.www.edu_app.activity.vehicle_access;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.MenuListAdapter;
import com.zd.www.edu_app.bean.MenuItem;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.PermissionUtil;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.MarginDecoration;

import java.util.ArrayList;
import java.util.List;

//校门进出管理
public class GateForbidManageActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private MenuListAdapter adapter;
    List<MenuItem> listMenu = new ArrayList<>();
    /**
     * Read once when the activity object is created, from the stored login data.
     */
    int userType = ConstantsData.loginData.getType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_residence_manage);
        setTitle("校门进出管理");

        initView();
        initData();
    }

    private void initView() {
        initRecyclerView();
        initStatusLayout(mRecyclerView);
        // The loading layout stays until initData chooses the success or empty layout.
        statusLayoutManager.showLoadingLayout();
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new MarginDecoration(context, 3));
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        mRecyclerView.setLayoutManager(layoutManager);

        adapter = new MenuListAdapter(context, R.layout.item_manage, listMenu);
        adapter.openLoadAnimation(2);
        adapter.isFirstOnly(false);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Dispatches on the displayed label, so each case must match a label added in
            // initData.
            switch (listMenu.get(position).getName()) {
                case "人员家属":
                    startActivity(new Intent(context, PersonFamilyListActivity.class));
                    break;
                case "车辆管理":
                    startActivity(new Intent(context, VehicleListActivity.class));
                    break;
                case "车位预约":
                    startActivity(new Intent(context, ParkingReservationListActivity.class));
                    break;
                case "校园出入禁止设置":
                    startActivity(new Intent(context, GateForbidListActivity.class));
                    break;
                case "临时调整校门时间":
                    startActivity(new Intent(context, StudentTempLeaveActivity.class));
                    break;
                case "校外人员查看":
                    // Opens the outsider list with forView set to true.
                    Intent intent = new Intent();
                    intent.setClass(context, OutsiderListActivity.class);
                    intent.putExtra("forView", true);
                    context.startActivity(intent);
                    break;
            }
        });

        mRecyclerView.setAdapter(adapter);
    }

    private void initData() {
        // Any other user type gets no items and sees the empty layout.
        if (userType == 3) {
            if (PermissionUtil.isAuthorized(798))
                listMenu.add(new MenuItem("校园出入禁止设置", R.mipmap.ic_fun_table_task_fill));
            if (PermissionUtil.isAuthorized(799))
                listMenu.add(new MenuItem("人员家属", R.mipmap.ic_fun_my_guide_assoc));
            if (PermissionUtil.isAuthorized(805))
                listMenu.add(new MenuItem("校外人员查看", R.mipmap.ic_fun_my_monitor));
            if (PermissionUtil.isAuthorized(800))
                listMenu.add(new MenuItem("车辆管理", R.mipmap.ic_fun_schedule_green));
            if (PermissionUtil.isAuthorized(801))
                listMenu.add(new MenuItem("车位预约", R.mipmap.ic_fun_stu_profile_manage));
            if (PermissionUtil.isAuthorized(804))
                listMenu.add(new MenuItem("临时调整校门时间", R.mipmap.ic_fun_homework_4_student));
        }

        // Shows the empty layout when no permission granted an item.
        if (ValidateUtil.isListValid(listMenu)) {
            statusLayoutManager.showSuccessLayout();
            adapter.setNewData(listMenu);
        } else {
            statusLayoutManager.showEmptyLayout();
        }
    }

}
