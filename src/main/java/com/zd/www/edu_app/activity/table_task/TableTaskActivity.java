/*
 * Hosts the table-task screen: it first requests the type enums and builds its four tabbed
 * fragments in a ViewPager only when they arrive. The response fills the static status list that
 * HasCompletedTableActivity reads, plus this instance's handled and writeable table-type lists.
 * The tab layout is only set once that response has been handled, so tab badges can only be set
 * after it.
 */
package com.zd.www.edu_app.activity.table_task;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.flyco.tablayout.SlidingTabLayout;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.SimpleBean2;
import com.zd.www.edu_app.bean.TypeEnums;
import com.zd.www.edu_app.fragment.HandledTableFragment;
import com.zd.www.edu_app.fragment.TableFillRecordFragment;
import com.zd.www.edu_app.fragment.TodoTableFragment;
import com.zd.www.edu_app.fragment.WritableTableFragment;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;

import java.util.ArrayList;
import java.util.List;

public class TableTaskActivity extends BaseActivity {
    /**
     * Each type-enum response replaces this reference, so callers should read it through
     * getListStatus after the response rather than keep an older list.
     */
    public static List<SimpleBean2> listStatus = new ArrayList<>();
    /**
     * Replaced by the response's task table types and writeable table types respectively.
     */
    public List<TypeEnums.TableTypeTasksBean> listHandledTableType = new ArrayList<>();
    public List<TypeEnums.TableTypeTasksBean> listHistoryTableType = new ArrayList<>();
    private SlidingTabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_table_task);
        setTitle("表格任务");
        getTypeEnums();
    }

    public static List<SimpleBean2> getListStatus() {
        return listStatus;
    }

    private void getTypeEnums() {
        observable = RetrofitManager.builder().getService().getTypeEnums(Req);
        cb = rsp -> {
            String json = JSON.toJSONString(rsp.getData());
            TypeEnums typeEnums = JSON.parseObject(json, TypeEnums.class);
            listStatus.clear();
            listHandledTableType.clear();
            listHistoryTableType.clear();

            // The status enum is parsed from a JSON string into SimpleBean2 items.
            listStatus = JSON.parseArray(typeEnums.getTableStatusEnum(), SimpleBean2.class);
            listHandledTableType = typeEnums.getTableTypeTasks();
            listHistoryTableType = typeEnums.getTableTypeWriteables();
            // Tabs are built only after all three lists are set.
            initViewPager();
        };
        startRequest(true);
    }

    private void initViewPager() {
        List<String> list = new ArrayList<>();
        List<Fragment> listFragment = new ArrayList<>();

        // Titles and fragments are added in pairs, so index i in one list matches index i in the
        // other.
        list.add("待办任务");
        listFragment.add(new TodoTableFragment());

        list.add("已办任务");
        listFragment.add(new HandledTableFragment());

        list.add("可填表格");
        listFragment.add(new WritableTableFragment());

        list.add("已填记录");
        listFragment.add(new TableFillRecordFragment());

        String[] arrTitle = DataHandleUtil.stringList2StringArray(list);
        MyPagerAdapter mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), arrTitle, listFragment);
        ViewPager viewPager = this.findViewById(R.id.viewpager);
        viewPager.setAdapter(mPagerAdapter);
        // A limit of 3 keeps all four fragments alive while the user switches tabs.
        viewPager.setOffscreenPageLimit(3);

        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setViewPager(viewPager);
        // Launching with from_home opens the third tab, 可填表格.
        if (getIntent().getBooleanExtra("from_home", false)) {
            viewPager.setCurrentItem(2);
        }
    }

    public void setRedDotOnTab(int position, Integer msgNumber) {
        // A null, zero or negative count hides the badge; tabLayout must already be set by
        // initViewPager.
        if (msgNumber != null && msgNumber > 0) {
            tabLayout.showMsg(position, msgNumber);
        } else {
            tabLayout.hideMsg(position);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns the pre-built fragment and title for each position instead of creating new ones.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        List<Fragment> list;
        String[] arrTitle;

        MyPagerAdapter(FragmentManager fm, String[] arrTitle, List<Fragment> list) {
            super(fm);
            this.arrTitle = arrTitle;
            this.list = list;
        }

        @Override
        public int getCount() {
            // The page count comes from the fragment list, so arrTitle must be at least as long.
            return list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return arrTitle[position];
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }
    }
}
