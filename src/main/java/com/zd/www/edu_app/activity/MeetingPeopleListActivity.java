/*
 * Lists the people of one meeting, shows sign-in counts and filters the list by status. initData
 * reads the meeting id and title from the intent, and getPeopleList fetches the people for that
 * project and the login area. The callback stores them in listPeople, fills the summary text and
 * shows the list or the empty layout. The right-hand text opens a status chooser: position 0
 * restores the full list, and other positions show a filtered copy from getFilterData. listPeople
 * stays the unfiltered source for every filter.
 */
package com.zd.www.edu_app.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.MeetingPeopleListAdapter;
import com.zd.www.edu_app.bean.ActivityInnerInfo;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;

import java.util.ArrayList;
import java.util.List;

/**
 * des:会议人员列表
 */
public class MeetingPeopleListActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private MeetingPeopleListAdapter adapter;
    /**
     * Full server list. Null until the first response arrives.
     */
    private List<ActivityInnerInfo> listPeople;
    private List<ActivityInnerInfo> listFilter = new ArrayList<>();//过滤后的数据
    private TextView tvInfo;
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_meeting_people_list);
        // Starts as "全部" and is replaced by the chosen status in onClick.
        setRightText("全部");
        initView();
        initData();
    }

    private void initData() {
        id = getIntent().getIntExtra("id", 0);
        setTitle(getIntent().getStringExtra("title"));
        getPeopleList();
    }

    private void initView() {
        tvInfo = findViewById(R.id.tv_info);
        initRecyclerView();
        // The status layout wraps the recycler view so it can switch between empty and success
        // views.
        initStatusLayout(mRecyclerView);
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // listPeople is still null here; rows arrive later through setNewData.
        adapter = new MeetingPeopleListAdapter(context, R.layout.item_meeting_people_list, listPeople);
        adapter.openLoadAnimation(5);
        adapter.isFirstOnly(true);
        mRecyclerView.setAdapter(adapter);
    }

    protected void getPeopleList() {
        JSONObject jo = new JSONObject();
        jo.put("projectId", id);
        // Area comes from the stored login data, so the list is limited to the user's area.
        jo.put("areaId", ConstantsData.loginData.getArea_id());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().getActivityInnerList(Req);

        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                listPeople = DcJsonHelper.getDataArray(dcRsp.getData(), ActivityInnerInfo.class);
                // The summary is computed before the list is shown. An empty result hides it.
                setCountData();

                if (listPeople.size() == 0) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    adapter.setNewData(listPeople);
                    statusLayoutManager.showSuccessLayout();
                }
            }
        };
        startRequest(false);
    }

    /**
     * 设置签到统计信息
     */
    private void setCountData() {
        // For 10 people where 7 have a sign-in time, the text reads 应到10人，已签到7人，未签到3人.
        if (listPeople.size() == 0) {
            tvInfo.setVisibility(View.GONE);
        } else {
            int total = listPeople.size();
            int sign = 0;
            for (ActivityInnerInfo innerInfo : listPeople) {
                // Null and "" both count as not signed in, the same rule TextUtils.isEmpty applies
                // in getFilterData.
                if (!(innerInfo.getSignin_time() == null) && !"".equals(innerInfo.getSignin_time())) {
                    sign++;
                }
            }
            String result = "应到<font color='#333333'><big>" + total + "</big></font>人，已签到"
                    + "<font color='#27ae60'><big>" + sign + "</big></font>人，未签到"
                    + "<font color='#e57373'><big>" + (total - sign) + "</big></font>人";
            // Html.fromHtml turns the font colour and big tags into styled spans for the TextView.
            tvInfo.setText(Html.fromHtml(result));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_right) {
            // Array positions 1–4 map directly to the type cases in getFilterData. All five
            // entries use the same icon.
            String[] arr = {"全部", "未签到", "已签到", "未签退", "已签退"};
            int[] arrIcon = {R.mipmap.ic_meeting_attendance, R.mipmap.ic_meeting_attendance,
                    R.mipmap.ic_meeting_attendance, R.mipmap.ic_meeting_attendance,
                    R.mipmap.ic_meeting_attendance};
            new XPopup.Builder(context)
                    .asCenterList("请选择状态", arr, arrIcon, new OnSelectListener() {
                        @Override
                        public void onSelect(int position, String text) {
                            tvRight.setText(text);
                            // Position 0 reuses listPeople without filtering.
                            if (position == 0) {
                                adapter.setNewData(listPeople);
                                statusLayoutManager.showSuccessLayout();
                            } else {
                                listFilter = getFilterData(position);
                                if (listFilter.size() > 0) {//说明过滤后有数据
                                    adapter.setNewData(listFilter);
                                    statusLayoutManager.showSuccessLayout();
                                } else {
                                    // An empty filter result only switches to the empty layout;
                                    // the adapter keeps its previous data.
                                    statusLayoutManager.showEmptyLayout();
                                }
                            }
                        }
                    })
                    .show();
        }
    }

    /**
     * 过滤数据
     */
    private List<ActivityInnerInfo> getFilterData(int type) {
        // type 1 and 2 test signin_time, 3 and 4 test signout_time. Any other value, or a list
        // that is not loaded yet, gives an empty list.
        List<ActivityInnerInfo> list = new ArrayList<>();
        if (listPeople == null) {
            return list;
        }
        for (int i = 0; i < listPeople.size(); i++) {
            ActivityInnerInfo data = listPeople.get(i);
            switch (type) {
                case 1://未签到
                    if (TextUtils.isEmpty(data.getSignin_time())) {
                        list.add(data);
                    }
                    break;
                case 2://已签到
                    if (!TextUtils.isEmpty(data.getSignin_time())) {
                        list.add(data);
                    }
                    break;
                case 3://未签退
                    // Only signout_time is checked, so someone who never signed in also appears
                    // here when signout_time is empty.
                    if (TextUtils.isEmpty(data.getSignout_time())) {
                        list.add(data);
                    }
                    break;
                case 4://已签退
                    if (!TextUtils.isEmpty(data.getSignout_time())) {
                        list.add(data);
                    }
                    break;
            }
        }
        return list;
    }

}
