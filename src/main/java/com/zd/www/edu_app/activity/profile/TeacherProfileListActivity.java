/*
 * Lists the current user's profile entries and opens the matching screen when one is tapped. The
 * list is fetched once on creation and passed to the adapter. The click handler reads the same
 * listProfile field, so taps depend on the loaded list. Entries of the TEACHER type open
 * OAContentActivity to edit the base profile, and any other type opens TeacherProfileTableActivity
 * with the whole item as the "data" extra.
 */
package com.zd.www.edu_app.activity.profile;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.oa.OAContentActivity;
import com.zd.www.edu_app.adapter.TeacherProfileListAdapter;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.ProfileListItem;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.TableTypeEnum;
import com.zd.www.edu_app.utils.UiUtils;

import java.util.ArrayList;

public class TeacherProfileListActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    /**
     * Null until the response arrives. The adapter is created with that null value and receives
     * the real list through setNewData.
     */
    private ArrayList<ProfileListItem> listProfile;
    private TeacherProfileListAdapter teacherProfileListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_profile_list);

        initView();
        initData();
    }

    private void initData() {
        getTeacherProfileListData();
    }

    private void getTeacherProfileListData() {
        observable=RetrofitManager.builder().getService().inputList(Req);
        cb = rsp -> {
            listProfile=(ArrayList<ProfileListItem>) DcJsonHelper.getDataArray(rsp.getData(), ProfileListItem.class);
            // An empty list sets an empty view with a message instead of new data.
            if(listProfile.size()==0){
                teacherProfileListAdapter.setEmptyView(UiUtils.getEmptyView(context,"暂无您的业务档案..."));
            }else{
                teacherProfileListAdapter.setNewData(listProfile);
            }
        };
        startRequest(false);
    }

    private void initView() {
        setTitle("我的业务档案");
        initRecyclerView();
        initStatusLayout(mRecyclerView);
    }

    private void initRecyclerView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // 列表内容变化不改变RecyclerView自身大小
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        teacherProfileListAdapter = new TeacherProfileListAdapter(this, R.layout.item_profile, listProfile);
        // 添加点击事件
        teacherProfileListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The tapped position indexes listProfile directly, so it relies on the adapter
            // showing that same list in the same order.
            ProfileListItem item = listProfile.get(position);
            if (item.getType() == TableTypeEnum.TEACHER.getValue()) {
                go2OA(item);
            } else{
                go2Table(item);
            }
        });
        mRecyclerView.setAdapter(teacherProfileListAdapter);
    }

    private void go2OA(ProfileListItem item) {
        Intent intent=new Intent(context, OAContentActivity.class);
        intent.putExtra("id",item.getId());
        intent.putExtra("isMyself",true);
        intent.putExtra("title",item.getName());
        intent.putExtra("operation","edit_base_profile");
        startActivity(intent);
    }

    private void go2Table(ProfileListItem item) {
        Intent intent = new Intent(context, TeacherProfileTableActivity.class);
        intent.putExtra("data",item);
        startActivity(intent);
    }

}
