/*
 * Loads the grouped list of forms that can be created and shows it in a four-column grid. The
 * server's groups are flattened into one list where each group name becomes a header entry
 * followed by one entry per process in that group. Tapping a non-header entry hands its process id
 * and table name to OAHelper to start a new item.
 */
package com.zd.www.edu_app.activity.oa;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.NewOAAdapter;
import com.zd.www.edu_app.bean.NewOA;
import com.zd.www.edu_app.bean.NewOARaw;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.RecyclerViewAnimation1;

import java.util.ArrayList;
import java.util.List;

public class NewOAActivity extends BaseActivity {

    /**
     * Flattened header-and-body list that also backs the adapter; two groups with 3 and 2
     * processes give 7 entries.
     */
    private List<NewOA> listNewOA=new ArrayList<>();
    private NewOAAdapter adapter;
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_new_oa);
        setTitle("新建工作");

        initView();
        initData();
    }

    private void initData() {
        getNewOA();
    }

    private void getNewOA(){
        observable= RetrofitManager.builder().getService().taskNewListWithGroup(Req);
        cb= data -> {
            // The response data is serialized back to JSON and parsed as a list of groups.
            List<NewOARaw> mData=JSON.parseArray(JSON.toJSONString(data.getData()),NewOARaw.class);
            if(ValidateUtil.isListValid(mData)){
                for(int i=0;i<mData.size();i++){
                    NewOARaw head=mData.get(i);
                    // A header is added even when its group has a null or empty process list.
                    listNewOA.add(new NewOA(true,head.getGroupName()));

                    List<NewOARaw.TableProcessListBean>list=head.getTableProcessList();
                    if(ValidateUtil.isListValid(list)){
                        for(int j=0;j<list.size();j++){
                            NewOARaw.TableProcessListBean item=list.get(j);
                            listNewOA.add(new NewOA(item));
                        }
                    }
                }

                adapter.setNewData(listNewOA);
            }else{
                statusLayoutManager.showEmptyLayout();
            }
        };
        // The data is added without clearing the list first, which suits a single load from
        // onCreate.
        startRequest(false);
    }

    private void initView() {
        initRecyclerView();
        // The status layout wraps the RecyclerView, so the RecyclerView must be found first.
        initStatusLayout(mRecyclerView);
    }

    @SuppressWarnings("unchecked")
    private void initRecyclerView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this,4));

        adapter = new NewOAAdapter(context,R.layout.item_oa_body, R.layout.item_oa_head, listNewOA);
        adapter.openLoadAnimation(new RecyclerViewAnimation1());
        adapter.isFirstOnly(false);

        adapter.setOnItemClickListener((adapter, view, position) -> {

            NewOA oa=listNewOA.get(position);
            // Header entries ignore taps; only body entries carry a process to start.
            if(!oa.isHeader){

                OAHelper.addOA(context,oa.t.getProcess_id(),oa.t.getTable_name());

            }
        });

        mRecyclerView.setAdapter(adapter);
    }
}
