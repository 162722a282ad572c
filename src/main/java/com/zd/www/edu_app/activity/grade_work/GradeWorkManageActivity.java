/*
 * Builds a three-column grid menu of grade-work functions and opens the matching screen when an
 * entry is tapped. A loading layout shows until the "/gradeWork/workManage" request answers. The
 * callback then adds the menu entries to the list the adapter already holds. The
 * after-school-service suspension entry is added only when the response flag hasSchoolService is
 * true.
 */
package com.zd.www.edu_app.activity.grade_work;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.vehicle_access.StudentTempLeaveActivity;
import com.zd.www.edu_app.adapter.MenuListAdapter;
import com.zd.www.edu_app.bean.MenuItem;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.MarginDecoration;

import java.util.ArrayList;
import java.util.List;

public class GradeWorkManageActivity extends BaseActivity {

    // 菜单集合
    List<MenuItem> listMenu =new ArrayList<>();
    // 用户类型
    int userType = ConstantsData.loginData.getType();
    /**
     * Built over listMenu itself, so entries added to that list later are what the grid shows.
     */
    private MenuListAdapter adapter;
    private RecyclerView mRecyclerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the residence-management layout, which supplies the recyclerView id looked up
        // below.
        setView(R.layout.activity_residence_manage);
        setTitle("年级工作安排管理");
        // initView must run before initData, because the request callback uses adapter and
        // statusLayoutManager, which initView creates.
        initView();
        initData();
    }

    private void initView(){
        // The RecyclerView has to exist before initStatusLayout wraps it, so this call comes
        // first.
        initRecyclerView();
        // 状态布局管理器
        initStatusLayout(mRecyclerView);
        // 正在加载中的界面
        statusLayoutManager.showLoadingLayout();
    }

    // 初始化显示
    private void initRecyclerView() {
        // 获取控件
        mRecyclerView = findViewById(R.id.recyclerView);
        // RecyclerView尺寸固定，不随Item内容变化
        mRecyclerView.setHasFixedSize(true);
        // 设置间隔线
        mRecyclerView.addItemDecoration(new MarginDecoration(context, 3));
        // 设置为grid 3列宽的网格布局
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // adapter
        adapter = new MenuListAdapter(context, R.layout.item_manage, listMenu);
        // 设置加载动画
        adapter.openLoadAnimation(2);
        // 每次加载都显示动画
        adapter.isFirstOnly(false);
        // 设置item点击事件
        adapter.setOnItemClickListener((adapter, view, position) -> {

            // Dispatch is by display text, so each case label must match exactly the name given to
            // the MenuItem in initData; any other name does nothing.
            switch (listMenu.get(position).getName()) {
                case "年级工作安排":
                    startActivity(new Intent(context, GradeWorkActivity.class));
                    break;
                case "年级学生临时可离校设置":
                    // The temp-leave screen is shared, so the caller passes the title it should
                    // show as the "title" extra.
                    Intent intent = new Intent();
                    intent.setClass(context, StudentTempLeaveActivity.class);
                    intent.putExtra("title","年级学生临时可离校设置");
                    context.startActivity(intent);
                    break;
                case "年级课后服务停课管理":
                    startActivity(new Intent(context, SchoolServiceHolidayActivity.class));
                    break;
                default:
                    break;
            }

        });
        // 将adapter 与 recyclerView 绑定
        mRecyclerView.setAdapter(adapter);
    }

    private void initData() {
        NetUtils.request(context, "/gradeWork/workManage", null, data -> {
            listMenu.add(new MenuItem("年级工作安排",  R.mipmap.ic_fun_table_task_fill));
            listMenu.add(new MenuItem("年级学生临时可离校设置", R.mipmap.ic_fun_my_guide_assoc));

            // The response must carry hasSchoolService as a Boolean, since it is cast and unboxed
            // directly.
            boolean hasSchoolService = (Boolean) data.get("hasSchoolService");
            if (hasSchoolService) {
                listMenu.add(new MenuItem("年级课后服务停课管理", R.mipmap.ic_fun_my_monitor));
            }
            if (ValidateUtil.isListValid(listMenu)) {
                statusLayoutManager.showSuccessLayout();
                adapter.setNewData(listMenu);
            } else statusLayoutManager.showEmptyLayout();
        });
    }

}
