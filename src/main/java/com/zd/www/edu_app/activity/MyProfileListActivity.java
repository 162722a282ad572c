/*
 * Fetches the current user's business archives with inputList and shows them in a list. The
 * response callback sets an empty view on the adapter when no items come back, otherwise it hands
 * over the new list. A tap is routed by the item's type. The teacher type opens OAContentActivity
 * through go2OA. Every other type opens that archive's table in MyProfileTableActivity through
 * go2Table.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.oa.OAContentActivity;
import com.zd.www.edu_app.adapter.TeacherProfileListAdapter;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.ProfileListItem;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.TableTypeEnum;
import com.zd.www.edu_app.utils.UiUtils;

import java.util.ArrayList;

/**
 * 我的业务档案列表
 */
public class MyProfileListActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private TeacherProfileListAdapter teacherProfileListAdapter;
    /**
     * Null until the response arrives; the click handler reads positions from this same list that
     * setNewData receives.
     */
    private ArrayList<ProfileListItem> listProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_profile_list);

        initView();
        initData();
    }

    private void initData() {
        getTeacherProfileListData();
    }

    /**
     * 获取当前用户的业务档案
     */
    private void getTeacherProfileListData() {
        // Req is sent without setting a body first, so it carries whatever data it already holds.
        observable = RetrofitManager.builder().getService().inputList(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                // The parsed list is cast to ArrayList to fit the field. A zero-size result gets
                // the message view through setEmptyView rather than the status layout.
                listProfile = (ArrayList<ProfileListItem>) DcJsonHelper.getDataArray(dcRsp.getData(), ProfileListItem.class);
                if (listProfile.size() == 0) {
                    teacherProfileListAdapter.setEmptyView(UiUtils.getEmptyView(context, "暂无您的业务档案..."));
                } else {
                    teacherProfileListAdapter.setNewData(listProfile);
                }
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
        mRecyclerView = findViewById(R.id.recyclerView);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter starts with the still-null listProfile and gets rows only from setNewData.
        teacherProfileListAdapter = new TeacherProfileListAdapter(
                this, R.layout.item_teacher_profile, listProfile);
        teacherProfileListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProfileListItem item = listProfile.get(position);
                // Only items whose type equals TableTypeEnum.TEACHER's value go to the OA page;
                // every other value, unknown ones included, opens the table screen.
                if (item.getType() == TableTypeEnum.TEACHER.getValue()) {
                    go2OA(item);
                } else {
                    go2Table(item);
                }
            }
        });
        mRecyclerView.setAdapter(teacherProfileListAdapter);
    }

    /**
     * 教师档案走OA页面
     */
    private void go2OA(ProfileListItem item) {
        // The "isMyself" and "edit_base_profile" extras tell OAContentActivity that this is
        // the current user's own teacher archive.
        Intent intent = new Intent(context, OAContentActivity.class);
        // The item's id and name are sent as the id and title extras; no table id is passed on
        // this route.
        intent.putExtra("id", item.getId());
        intent.putExtra("title", item.getName());
        intent.putExtra("operation", "edit_base_profile");
        intent.putExtra("isMyself", true);
        startActivity(intent);
    }

    /**
     * 打开业务档案表格
     */
    private void go2Table(ProfileListItem item) {
        // Passes the whole item as "data". MyProfileTableActivity reads it with
        // getParcelableExtra, so ProfileListItem must stay Parcelable.
        Intent intent = new Intent(context, MyProfileTableActivity.class);
        intent.putExtra("data", item);
        startActivity(intent);
    }
}
