/*
 * Lists the student's own profiles in a RecyclerView from one request and routes each row's
 * buttons. Rows whose type equals the student table type open OAContentActivity to edit the base
 * profile as the user themself. Other rows open StuProfileTableActivity with the item and a flag
 * that tells entering apart from viewing. The response callback fills the adapter, or shows the
 * empty layout when the list is not valid.
 */
package com.zd.www.edu_app.activity.profile;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.oa.OAContentActivity;
import com.zd.www.edu_app.adapter.StuProfileListAdapter;
import com.zd.www.edu_app.bean.ProfileListItem;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.TableTypeEnum;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class StuProfileListActivity extends BaseActivity {
    private StuProfileListAdapter adapter;
    private RecyclerView mRecyclerView;

    private List<ProfileListItem> listProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_profile_list);
        initView();
        // initView runs first so the adapter and status layout exist before the response callback
        // uses them.
        initData();
    }

    private void initData() {
        observable= RetrofitManager.builder().getService().stuProfileList(Req);
        cb=rsp -> {
           // The same list object goes to the adapter and is read by the click handler, so row
           // positions index it directly.
           listProfile= JSONUtils.toList4Values(rsp,ProfileListItem.class);
           if(ValidateUtil.isListValid(listProfile))
               adapter.setNewData(listProfile);
           else
               statusLayoutManager.showEmptyLayout();
        };
        startRequest(false);
    }

    private void initView() {
        setTitle("我的档案");
        initRecyclerView();
        initStatusLayout(mRecyclerView);
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // listProfile is still null here; the adapter gets its rows later through setNewData.
        adapter = new StuProfileListAdapter(this, R.layout.item_profile_stu, listProfile);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            ProfileListItem item=listProfile.get(position);
            switch (view.getId()) {
                case R.id.btn_enter :
                    // For base profiles both buttons lead to the same edit screen; only table
                    // profiles tell entering (true) apart from viewing (false).
                    if(isBaseProfile(item.getType())){
                        go2OA(item);
                    }else{
                        go2Table(item,true);
                    }
                    break;
                case R.id.btn_view :
                    if(isBaseProfile(item.getType())){
                        go2OA(item);
                    }else {
                        go2Table(item,false);
                    }
                    break;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private boolean isBaseProfile(int type) {
        return type==TableTypeEnum.STUDENT.getValue();
    }

    private void go2OA(ProfileListItem item) {
        Intent intent=new Intent(context, OAContentActivity.class);
        intent.putExtra("id", item.getId());
        intent.putExtra("title", item.getName());
        intent.putExtra("operation","edit_base_profile");
        intent.putExtra("isMyself",true);
        startActivity(intent);
    }

    private void go2Table(ProfileListItem item, boolean enter){
        Intent intent=new Intent(context, StuProfileTableActivity.class);
        // The whole item is passed as the data extra, and isEnter records which button was
        // pressed.
        intent.putExtra("data",item);
        intent.putExtra("isEnter",enter);
        startActivity(intent);
    }
}
