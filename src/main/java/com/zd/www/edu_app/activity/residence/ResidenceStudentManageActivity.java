/*
 * Fetches the option lists for the student residence pages from /residence/residenceStu, stores
 * them in public static fields, and then builds five tabs. The order matters: onCreate only fires
 * the request, the response lambda fills every static list, and only then does initViewPager
 * create the fragments that read those lists. getTypeSubs splits the student type list into one
 * sub-type list per type id, and picker results are forwarded to all attached fragments.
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
import com.zd.www.edu_app.bean.IdMasterNameBean;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.ResidenceStuType;
import com.zd.www.edu_app.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生住宿安排: the residences by building and floor, the boarding, noon-rest and day students,
 * and the counts per grade, one tab each. The option lists the fragments filter by are loaded
 * once, kept in the static fields below, and the tabs are built after them.
 */
public class ResidenceStudentManageActivity extends BaseActivity {
    /**
     * These fields are static, so they outlive the activity. Each opening replaces them with the
     * newest response, and readers see empty lists until that response arrives.
     */
    public static List<IdNameBean> buildings = new ArrayList<>();
    public static List<Grade> grades = new ArrayList<>();
    public static List<IdMasterNameBean> residenceMasters = new ArrayList<>();
    /**
     * Sub-types of the student types 0 (day student), 1 (boarder) and 2 (noon rest), each led by a
     * "全部" entry with a null id.
     */
    public static List<IdNameBean> studentTypeSub0 = new ArrayList<>();
    public static List<IdNameBean> studentTypeSub1 = new ArrayList<>();
    public static List<IdNameBean> studentTypeSub2 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_tab_and_viewpager);
        setTitle("学生住宿安排");
        getOptionData();
    }

    private void getOptionData() {
        NetUtils.request(context, "/residence/residenceStu", null, map -> {
            buildings = orEmpty(NetUtils.getListFromMap(map, "buildings", IdNameBean.class));
            grades = orEmpty(NetUtils.getListFromMap(map, "selectGradeList", Grade.class));
            residenceMasters = orEmpty(NetUtils.getListFromMap(map, "residenceMasterList", IdMasterNameBean.class));
            List<ResidenceStuType> studentTypes = orEmpty(NetUtils.getListFromMap(map, "studentTypeList", ResidenceStuType.class));
            // Each call builds a new list, so the three sub-type lists never share a list object,
            // even when the response has no types.
            studentTypeSub0 = getTypeSubs(studentTypes, 0);
            studentTypeSub1 = getTypeSubs(studentTypes, 1);
            studentTypeSub2 = getTypeSubs(studentTypes, 2);
            initViewPager();
        });
    }

    /**
     * Used for every list in the response: a missing key gives a new empty list, so no static
     * field is ever set to null here.
     */
    private static <T> List<T> orEmpty(List<T> list) {
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Collects the typeSubs of every type whose id equals typeId, after a leading "全部" entry.
     * Example: types [{id 1, subs [A, B]}, {id 1, subs [C]}, {id 2, subs null}] give [全部, A, B, C]
     * for 1 and [全部] for both 2 and 0. Duplicate ids are concatenated in list order.
     */
    private static List<IdNameBean> getTypeSubs(List<ResidenceStuType> studentTypes, int typeId) {
        List<IdNameBean> subs = new ArrayList<>();
        subs.add(new IdNameBean(null, "全部"));
        for (ResidenceStuType type : studentTypes) {
            // The null check comes first because getId is boxed, and comparing null with ==
            // against an int would unbox it and throw. Types whose sub list is null add nothing.
            if (type.getId() != null && type.getId() == typeId && type.getTypeSubs() != null) {
                subs.addAll(type.getTypeSubs());
            }
        }
        return subs;
    }

    private void initViewPager() {
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(context);
        creator.add("宿舍总览", ResidenceStudentOverViewFragment.class);
        creator.add("住宿生", ResidenceStudentFragment.class);
        creator.add("午休生", ResidenceStudentNoonFragment.class);
        creator.add("走读生", ResidenceStudentWalkFragment.class);
        creator.add("住宿统计", ResidenceStudentCountFragment.class);
        FragmentPagerItems items = creator.create();
        FragmentPagerItemAdapter itemAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), items);
        ViewPager viewpager = findViewById(R.id.viewpager);
        // Every page keeps its view: the fragments add their "全部" entries to the shared lists
        // once, when the view is created.
        viewpager.setOffscreenPageLimit(items.size());
        viewpager.setAdapter(itemAdapter);
        SmartTabLayout viewPagerTab = findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewpager);
    }

    /**
     * All five tabs stay attached because of the page limit set above, so every fragment receives
     * every result, not only the fragment on the visible tab.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Photo pickers are started with the activity as context; each fragment checks the
        // request code itself.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }
}
