/*
 * Shows the people registered for the project whose id arrives as the "id" intent extra, with a
 * summary line of how many have signed in and a status filter behind the right-hand icon. onCreate
 * builds the views before reading the extras and starting the request, so the adapter, the summary
 * text and the status layout exist when the response callback fills them. The fetched list is kept
 * in listAllPeople as the unfiltered source. Filtering builds a new list from it without changing
 * it, and statusPosition remembers the last choice so the dialog reopens on it.
 */
package com.zd.www.edu_app.activity.meeting;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.MeetingPeopleListAdapter;
import com.zd.www.edu_app.bean.ActivityInnerInfo;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class MeetingPeopleListActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private MeetingPeopleListAdapter adapter;
    /**
     * Full server result, replaced whole on each response; it stays null until the first response
     * is parsed.
     */
    private List<ActivityInnerInfo> listAllPeople;
    private List<ActivityInnerInfo> listFilter=new ArrayList<>();
    private int id;
    private TextView tvInfo;
    /**
     * Index into the items array of selectStatus, where 0 means no filter; it starts at 0 so the
     * first dialog preselects the full list.
     */
    private int statusPosition=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_meeting_people_list);
        setRightIcon(R.mipmap.ic_attendance_status);
        initView();
        initData();
    }

    private void initData() {
        // A missing extra falls back to 0, which is then sent as projectId.
        id=getIntent().getIntExtra("id",0);
        String title=getIntent().getStringExtra("title");
        setTitle(title);
        getPeopleList();
    }

    private void initView(){
        tvInfo=findViewById(R.id.tv_info);
        initRecyclerView();
        initStatusLayout(mRecyclerView);
    }

    private void initRecyclerView(){
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MeetingPeopleListAdapter(context, R.layout.item_meeting_people_list, listAllPeople);
        adapter.openLoadAnimation(5);
        adapter.isFirstOnly(true);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Puts the project id and the logged-in user's area id into the shared Req, then assigns
     * observable, the success callback cb and the error callback cbError, all before startRequest
     * is called.
     */
    protected void getPeopleList() {
        JSONObject params = new JSONObject();
        params.put("projectId",id);
        params.put("areaId", ConstantsData.loginData.getArea_id());
        Req.setData(params);
        observable= RetrofitManager.builder().getService().getActivityInnerList(Req);
        cb=(rsp)->{
            listAllPeople=DcJsonHelper.getDataArray(rsp.getData(),ActivityInnerInfo.class);
            // An empty or unparsable result hides the summary line and shows the empty layout
            // instead of rows.
            if (ValidateUtil.isListValid(listAllPeople)){
                setCountData();
                adapter.setNewData(listAllPeople);
            } else {
                tvInfo.setVisibility(View.GONE);
                statusLayoutManager.showEmptyLayout();
            }
        };
        cbError=(rsp)->{
            UiUtils.showError(context,rsp.getRsphead().getPrompt());
            statusLayoutManager.showEmptyLayout();
        };
        startRequest(false);
    }

    /**
     * Counts as signed everyone whose sign-in time is neither null nor empty, and the rest as not
     * signed. Example: 10 people, 7 with a sign-in time, gives 10 expected, 7 signed and 3 not
     * signed. Each number is wrapped in big and colored font tags, which Html.fromHtml renders as
     * styled text.
     */
    private void setCountData(){
        if (listAllPeople.size()==0){
            tvInfo.setVisibility(View.GONE);
        } else {
            int total=listAllPeople.size();
            int signed=0;
            for (ActivityInnerInfo info : listAllPeople) {
                String signin=info.getSignin_time();
                if (signin!=null&&!"".equals(signin)){
                    signed+=1;
                }
            }
            String text="应到<font color='#333333'><big>"+total+"</big></font>人，已签到<font color='#27ae60'>" +
                    "<big>"+signed+"</big></font>人，未签到<font color='#e57373'>" +
                    "<big>"+(total-signed)+"</big></font>人";
            tvInfo.setText(Html.fromHtml(text));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_right:
                selectStatus();
                break;
        }
    }

    private void selectStatus(){
        String[] items={"全部","未签到","已签到","未签退","已签退"};
        // The item order here must match the position cases in getPeopleByStatus, because the
        // chosen index is passed straight through.
        SelectorUtil.showSingleSelector(context, "请选择状态", items, null,
                statusPosition, false, (which, s) -> {
                    // Saved before the list check, so the choice sticks even when there is nothing
                    // to filter.
                    statusPosition=which;
                    if (!ValidateUtil.isListValid(listAllPeople)){
                        UiUtils.showInfo(context,"查无相关参会人员");
                        return;
                    }
                    if (which==0){
                        adapter.setNewData(listAllPeople);
                        statusLayoutManager.showSuccessLayout();
                    } else {
                        listFilter=getPeopleByStatus(which);
                        if (ValidateUtil.isListValid(listFilter)){
                            adapter.setNewData(listFilter);
                            statusLayoutManager.showSuccessLayout();
                        } else {
                            // An empty filter result only switches to the empty layout. The
                            // adapter keeps whatever rows it showed before.
                            statusLayoutManager.showEmptyLayout();
                        }
                    }
                });
    }

    /**
     * Positions 1 and 2 test signin_time, and 3 and 4 test signout_time. In each pair, null or ""
     * means not done. One person can match both 已签到 and 未签退. Any other position returns an empty
     * list.
     */
    private List<ActivityInnerInfo> getPeopleByStatus(int position) {
        List<ActivityInnerInfo> list = new ArrayList<>();
        for (int i = 0; i < listAllPeople.size(); i++) {
            ActivityInnerInfo people = listAllPeople.get(i);
            switch (position) {
                case 1://未签到
                    if (people.getSignin_time()==null||people.getSignin_time().equals("")){
                        list.add(people);
                    }
                    break;
                case 2://已签到
                    if (people.getSignin_time()!=null&&!people.getSignin_time().equals("")){
                        list.add(people);
                    }
                    break;
                case 3://未签退
                    if (people.getSignout_time()==null||people.getSignout_time().equals("")){
                        list.add(people);
                    }
                    break;
                case 4://已签退
                    if (people.getSignout_time()!=null&&!people.getSignout_time().equals("")){
                        list.add(people);
                    }
                    break;
            }
        }
        return list;
    }
}
