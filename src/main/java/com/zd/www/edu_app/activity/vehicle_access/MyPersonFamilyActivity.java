/*
 * Shows the signed-in user's family records in a list fetched from the server. On creation it
 * loads the sex and status code tables into static lookup maps, then fetches the records and fills
 * each one's display text from those maps before passing them to the adapter. Row buttons open a
 * record's HTML content or delete it after confirmation. The title-bar add icon starts a new
 * approval form from the first returned process, and any OK activity result reloads the list.
 */
package com.zd.www.edu_app.activity.vehicle_access;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.MyPersonFamilyListAdapter;
import com.zd.www.edu_app.bean.OAResult;
import com.zd.www.edu_app.bean.PersonFamily;
import com.zd.www.edu_app.bean.TableProcess;
import com.zd.www.edu_app.bean.ValueTextBean;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class MyPersonFamilyActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private List<PersonFamily> familyList=new ArrayList<>();
    private MyPersonFamilyListAdapter adapter;
    /**
     * Public and static, so they can be reached without this instance; they stay null until
     * initData's response arrives, and getList dereferences the maps, so getList must not run
     * before then.
     */
    public static List<ValueTextBean> sexEnums;
    public static Map<Integer,ValueTextBean> sexMap;
    public static List<ValueTextBean> statusEnums;
    public static Map<Integer,ValueTextBean> statusMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_person_family);
        setTitle("我的家属");
        setRightIcon(R.mipmap.ic_add_white);
        initView();
        initData();
    }

    private void initView() {
        initRecyclerView();
        initStatusLayout(mRecyclerView);
    }

    private void initData() {
        // The list request is chained inside this callback rather than sent alongside it, because
        // getList looks each record's codes up in sexMap and statusMap.
        NetUtils.request(context, "/person/myPersonFamily", null, res -> {
            sexEnums=NetUtils.getListFromMap(res,"sexEnums",ValueTextBean.class);
            // Keyed by each entry's value; Collectors.toMap throws IllegalStateException if two
            // entries share a value.
            sexMap=sexEnums.stream().collect(Collectors.toMap(ValueTextBean::getValue,e->e));
            statusEnums=NetUtils.getListFromMap(res,"statusEnums",ValueTextBean.class);
            statusMap=statusEnums.stream().collect(Collectors.toMap(ValueTextBean::getValue,e->e));
            getList();
        });
    }

    private void getList() {
        NetUtils.request(context, "/person/myPersonFamily/list", null, res -> {
            // The field is replaced, not filled in place, and the click listener reads rows from
            // this field, so it must stay the same list that is handed to setNewData below.
            familyList=NetUtils.getListFromMap(res,"values",PersonFamily.class);
            if(ValidateUtil.isListValid(familyList)){
                // Turns codes into display text: with a sex entry of value 1 and text A, a record
                // whose sex is 1 gets sexStr A, while a code with no entry leaves the string
                // unset.
                for(PersonFamily source:familyList){
                    ValueTextBean sexBean=sexMap.get(source.getSex());
                    if(sexBean!=null){
                        source.setSexStr(sexBean.getText());
                    }
                    ValueTextBean statusBean=statusMap.get(source.getStatus());
                    if(statusBean!=null){
                        source.setStatusStr(statusBean.getText());
                    }
                }
                statusLayoutManager.showSuccessLayout();
                adapter.setNewData(familyList);
            }else{
                statusLayoutManager.showEmptyLayout();
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MyPersonFamilyListAdapter(this, R.layout.item_my_person_family, familyList);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
            // Position i indexes familyList, which lines up with the adapter's rows only while
            // both refer to the same list.
            PersonFamily source=familyList.get(i);
            switch (view.getId()){
                case R.id.btn_view:
                    //查看
                    viewContentHtml(source);
                    break;
                case R.id.btn_delete:
                    //删除
                    delete(source.getId());
                    break;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void viewContentHtml(PersonFamily source) {
        Map<String,Object> map=new HashMap<>();
        // Both the record id and its content id are sent; the docHtml object from the response is
        // passed to OAHelper for display.
        map.put("id",source.getId());
        map.put("contentId",source.getContentId());
        NetUtils.request(context, "/person/myPersonFamily/viewContent", map, res -> {
            OAResult result=NetUtils.getObjFromMap(res,"docHtml",OAResult.class);
            OAHelper.viewContentWithResultJson(context,null,result);
        });
    }

    private void delete(int id) {
        // The request is sent only if the user confirms; on success the list is fetched again so
        // the deleted row disappears.
        UiUtils.showConfirmPopup(context, "确认删除家属?", () -> {
            Map<String,Object> map=new HashMap<>();
            map.put("id",id);
            NetUtils.request(context, "/person/myPersonFamily/delete", map, res -> {
                UiUtils.showSuccess(context,"操作成功");
                getList();
            });
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_right) {
            add();
        }
    }

    private void add() {
        NetUtils.request(context, "/person/myPersonFamily/add", null, res -> {
            List<TableProcess>processes=NetUtils.getListFromMap(res,"tableProcesses",TableProcess.class);
            // Only the first process is used, so the response must hold at least one, or get(0)
            // throws.
            int processId=processes.get(0).getId();
            String codeName=processes.get(0).getName();
            OAHelper.addOA(context,processId,codeName);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on any OK result regardless of request code; a cancelled result leaves the list
        // unchanged.
        if(resultCode==RESULT_OK){
            getList();
        }
    }
}
