/*
 * Shows a three-column grid of open-lesson menu entries and opens the matching screen when one is
 * tapped. initData adds each entry only if the user holds its permission code; the order of those
 * checks sets the grid order. initView has to run first, because initData uses the adapter and
 * statusLayoutManager that it creates. If no entry is permitted, the empty layout is shown.
 */
package com.zd.www.edu_app.activity.openLesson;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.MenuListAdapter;
import com.zd.www.edu_app.bean.MenuItem;
import com.zd.www.edu_app.utils.PermissionUtil;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.MarginDecoration;

import java.util.ArrayList;
import java.util.List;

public class OpenLessonActivity extends BaseActivity {
    private RecyclerView mRecyclerView; //菜单列表
    private MenuListAdapter adapter;                 //数据适配adapter
    /**
     * The adapter gets this same list, and the click handler looks up entry names in it by
     * position.
     */
    List<MenuItem> listMenu = new ArrayList<>();     //主菜单列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain a RecyclerView with id recyclerView.
        setView(R.layout.activity_residence_manage);
        setTitle("公开课管理");
        initView();
        initData();
    }

    private void initView() {
        initRecyclerView();
        initStatusLayout(mRecyclerView);
        // The loading state stays up until initData chooses between success and empty.
        statusLayoutManager.showLoadingLayout();
    }

    //初始化菜单列表
    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        // 保持不变,用于不改变内容尺寸
        mRecyclerView.setHasFixedSize(true);
        //divider
        mRecyclerView.addItemDecoration(new MarginDecoration(context, 3));
        // 三列网格
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new MenuListAdapter(context, R.layout.item_manage, listMenu);
        adapter.openLoadAnimation(2);
        adapter.isFirstOnly(false);
        // Dispatch goes by entry name, so each case label must match a name added in initData
        // exactly.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            switch (listMenu.get(position).getName()) {
                case "查看公开课":
                    startActivity(new Intent(context, OpenLessonViewActivity.class));
                    break;
                case "我的公开课":
                    startActivity(new Intent(context, OpenLessonMyActivity.class));
                    break;
                case "我的听课记录":
                    startActivity(new Intent(context, OpenLessonMyListenActivity.class));
                    break;
                case "公开课管理":
                    startActivity(new Intent(context, OpenLessonManageActivity.class));
                    break;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    //初始化menuList数据
    private void initData() {
        // Permission codes 807, 808, 809 and 806 gate the entries in this order.
        if (PermissionUtil.isAuthorized(807))
            listMenu.add(new MenuItem("查看公开课", R.mipmap.ic_fun_my_monitor));
        if (PermissionUtil.isAuthorized(808))
            listMenu.add(new MenuItem("我的公开课", R.mipmap.ic_fun_table_task_fill));
        if (PermissionUtil.isAuthorized(809))
            listMenu.add(new MenuItem("我的听课记录", R.mipmap.ic_fun_my_optional_class));
        if (PermissionUtil.isAuthorized(806))
            listMenu.add(new MenuItem("公开课管理", R.mipmap.ic_fun_homework_4_student));

        // When no permission matches, the list stays empty and the empty layout is shown.
        if (ValidateUtil.isListValid(listMenu)) {
            statusLayoutManager.showSuccessLayout();
            adapter.setNewData(listMenu);
        } else
            statusLayoutManager.showEmptyLayout();
    }
}
