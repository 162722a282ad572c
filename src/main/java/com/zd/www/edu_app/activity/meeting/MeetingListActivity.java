/*
 * Shows meeting lists in two swipeable tabs and, when the server offers a meeting form, a button
 * to apply for one. onCreate sets the layout, sends the form query, then builds one
 * MeetingListFragment per tab and links the tab strip to the pager. The query's reply stores the
 * form's id and name, which the click handler passes to OAContentActivity to open a new entry.
 */
package com.zd.www.edu_app.activity.meeting;

import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.oa.OAContentActivity;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.fragment.MeetingListFragment;
import com.zd.www.edu_app.network.RetrofitManager;

/**
 * des:会议管理列表
 */
public class MeetingListActivity extends BaseActivity {

    /**
     * Stays null until a non-null reply arrives; sent to the form screen as "process_id".
     */
    private Integer processId;
    /**
     * Read from "table_name" and used as the title of the opened form screen.
     */
    private String tableName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_meeting_list);
        // Sent before the tabs are built. On a non-null reply it fills processId and tableName and
        // shows the right-hand "会议申请" button.
        checkNewTable();
        setTitle("会议管理");

        // The "type" argument tells each MeetingListFragment which list to load: 0 sign-in
        // meetings, 1 meetings the user is responsible for.
        Bundle bundle0 = new Bundle();
        bundle0.putInt("type", 0);

        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", 1);


        // The order of add calls fixes the page order. Both pages use the same fragment class, and
        // only the bundle differs.
        FragmentPagerItems fragmentPagerItems = FragmentPagerItems.with(context)
                .add("会议签到", MeetingListFragment.class, bundle0)
                .add("我负责的会议", MeetingListFragment.class, bundle1)
                .create();
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), fragmentPagerItems);

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);

        // setViewPager reads page titles from the pager's adapter, so the adapter has to be set
        // first.
        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        // Base-class click handling runs first; only tv_right is handled here.
        super.onClick(v);
        switch (v.getId()) {
            // Relies on processId and tableName, which checkNewTable fills only when it also shows
            // this button.
            case R.id.tv_right:
                Intent intent = new Intent(context, OAContentActivity.class);
                intent.putExtra("title", tableName);
                intent.putExtra("process_id", processId);
                intent.putExtra("isNew", true);
                intent.putExtra("operation", "add_work");
                startActivity(intent);
                break;
        }
    }


    /**
     * 查看是否有可申请的会议业务
     */
    private void checkNewTable() {
        // Sets the inherited observable and cb, then hands them to startRequest(true). The reply
        // comes later, so onCreate keeps going before the fields are filled.
        observable = RetrofitManager.builder().getService().newMeetingTable(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                Object data = dcRsp.getData();
                if (data != null) {
                    // The untyped data is turned into a JSON string and parsed back so its keys
                    // can be read by name. A missing key gives null.
                    String json = JSON.toJSONString(data);
                    JSONObject jo = JSON.parseObject(json);
                    processId = jo.getInteger("process_id");
                    tableName = jo.getString("table_name");
                    setRightText("会议申请");
                }
            }
        };
        startRequest(true);
    }
}
