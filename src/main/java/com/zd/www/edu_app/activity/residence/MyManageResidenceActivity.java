/*
 * getOptionData fills the static option fields from /residence/teacherManageResidence and then
 * calls initViewPager. Both the page listener and a post after layout call loadPage, which relies
 * on loadedPages to run a page's initData at most once per position. Activity results are passed
 * on to every fragment, because the activity is the one that receives them.
 */
package com.zd.www.edu_app.activity.residence;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.Grade;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.ValueTextBean;
import com.zd.www.edu_app.utils.NetUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 管理我的宿舍: the residences the teacher manages, their students, their attendance and their
 * hygiene appraisals, one tab each. The option lists are loaded once and kept in the static fields
 * below; a tab's list is loaded the first time the tab is shown.
 */
public class MyManageResidenceActivity extends BaseActivity {
    /**
     * These start as empty lists and are replaced by the response, not added to. They are static
     * and outlive the activity, so a later opening sees the previous values until its own response
     * arrives.
     */
    public static List<IdNameBean> buildings = new ArrayList<>();
    public static List<Grade> grades = new ArrayList<>();
    public static List<IdNameBean> residences = new ArrayList<>();
    public static List<ValueTextBean> attendanceTypeList = new ArrayList<>();
    public static List<ValueTextBean> attendanceAllTypeList = new ArrayList<>();
    /**
     * null until the first response, and null again if the response has no currentDate; a
     * non-string value makes the cast throw ClassCastException.
     */
    public static String currentDate;

    private FragmentPagerItemAdapter itemAdapter;
    /**
     * Positions whose load already ran. HashSet.add returning false is what stops a second load.
     */
    private final Set<Integer> loadedPages = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_tab_and_viewpager);
        setTitle("管理我的宿舍");
        getOptionData();
    }

    private void getOptionData() {
        NetUtils.request(context, "/residence/teacherManageResidence", null, map -> {
            // orEmpty turns a missing list into an empty one, so the fragments can iterate without
            // null checks.
            buildings = orEmpty(NetUtils.getListFromMap(map, "buildingList", IdNameBean.class));
            grades = orEmpty(NetUtils.getListFromMap(map, "gradeList", Grade.class));
            residences = orEmpty(NetUtils.getListFromMap(map, "residenceList", IdNameBean.class));
            attendanceTypeList = orEmpty(NetUtils.getListFromMap(map, "attendanceTypeList", ValueTextBean.class));
            attendanceAllTypeList = orEmpty(NetUtils.getListFromMap(map, "attendanceAllTypeList", ValueTextBean.class));
            currentDate = (String) map.get("currentDate");
            initViewPager();
        });
    }

    private static <T> List<T> orEmpty(List<T> list) {
        return list == null ? new ArrayList<>() : list;
    }

    private void initViewPager() {
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(context);
        creator.add("我管理的宿舍", MyManageResidenceFragment.class);
        creator.add("宿舍学生", MyManageResidenceStudentFragment.class);
        creator.add("宿舍考勤", MyManageResidenceAttendanceFragment.class);
        creator.add("卫生评比", MyManageResidenceHealthAppraisalFragment.class);
        FragmentPagerItems items = creator.create();
        itemAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), items);
        ViewPager viewpager = findViewById(R.id.viewpager);
        // Every page keeps its view, so each list is loaded once and kept while the tabs change.
        viewpager.setOffscreenPageLimit(items.size());
        viewpager.setAdapter(itemAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                loadPage(position);
            }
        });
        SmartTabLayout viewPagerTab = findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewpager);
        // The pages exist once the pager has laid them out.
        viewpager.post(() -> loadPage(viewpager.getCurrentItem()));
    }

    /**
     * The residence, student and appraisal tabs wait for initData; the attendance tab loads its
     * chart by itself.
     */
    private void loadPage(int position) {
        // A page that does not exist yet, or has no view yet, returns before being marked. For
        // example, selecting position 2 before its view exists does not add 2, so the next
        // selection of 2 loads it.
        Fragment page = itemAdapter.getPage(position);
        if (page == null || page.getView() == null || !loadedPages.add(position)) {
            return;
        }
        // The attendance fragment matches no branch but is still marked as loaded.
        if (page instanceof MyManageResidenceFragment) {
            ((MyManageResidenceFragment) page).initData();
        } else if (page instanceof MyManageResidenceStudentFragment) {
            ((MyManageResidenceStudentFragment) page).initData();
        } else if (page instanceof MyManageResidenceHealthAppraisalFragment) {
            ((MyManageResidenceHealthAppraisalFragment) page).initData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // super runs first, then the loop below forwards the result.
        super.onActivityResult(requestCode, resultCode, data);
        // Photo pickers are started with the activity as context; each fragment checks the
        // request code itself.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            // getFragments lists only the fragments the manager holds now, so every one of them
            // gets the result, including those that started no picker.
            f.onActivityResult(requestCode, resultCode, data);
        }
    }
}
