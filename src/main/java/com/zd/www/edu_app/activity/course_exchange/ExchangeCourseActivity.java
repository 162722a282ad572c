/*
 * Asks the server which course-exchange permissions the user has, then builds the tab pager from
 * the answer. Tab order is type 0, then type 1 if hasAuth, then type 2 if hasViewAuth, so a tab's
 * index depends on which permissions are present. The add icon offers applying for oneself or,
 * with hasAuth, for another teacher. The new-version path posts to the server first and opens the
 * new form only on success. When a launched form returns RESULT_OK, the tab fragments are
 * refreshed.
 */
package com.zd.www.edu_app.activity.course_exchange;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.ExchangeAuth;
import com.zd.www.edu_app.fragment.ExchangeCourseFragment;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class ExchangeCourseActivity extends BaseActivity {

    /**
     * Read from the "from_home" extra; together with hasAuth it makes the pager open on the
     * management tab.
     */
    private boolean fromHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_exchange_course);
        setTitle("调代课管理");
        setRightIcon(R.mipmap.ic_add_white);

        fromHome = getIntent().getBooleanExtra("from_home", false);
        findAuthGrade();
    }

    /**
     * The full permission response, kept so the old-version form can be given its grade list.
     */
    private ExchangeAuth authResult;

    private void findAuthGrade() {

        observable = RetrofitManager.builder().getService().findAuthGrade(Req);
        cb = rsp -> {
            authResult = JSON.parseObject(JSON.toJSONString(rsp.getData()), ExchangeAuth.class);
            hasAuth = authResult.isHasAuth();
            hasViewAuth = authResult.isHasViewAuth();
            viewGradeList = authResult.getViewGradeList();
            // A non-empty grade list gets an "all" grade at index 0 with a null id and a single
            // "all" class with a null id, so a list of 3 grades becomes 4.
            if(ValidateUtil.isListValid(viewGradeList)){
                ExchangeAuth.ViewGrade total = new ExchangeAuth.ViewGrade();
                total.setGrade_name("全部");
                total.setId(null);
                List<ExchangeAuth.ViewGrade.Clazz> clazzList = new ArrayList<>();
                ExchangeAuth.ViewGrade.Clazz c = new ExchangeAuth.ViewGrade.Clazz();
                c.setClass_name("全部");
                c.setId(null);
                clazzList.add(c);
                total.setClasses(clazzList);
                viewGradeList.add(0, total);
            }
            // The pager is built only after permissions are known, because the set of tabs depends
            // on them.
            initView();
        };
        startRequest(true);
    }

    private boolean hasAuth, hasViewAuth;
    private List<ExchangeAuth.ViewGrade> viewGradeList;

    /**
     * Null until the permission response arrives; after that it is the server list, with the "all"
     * entry prepended when non-empty.
     */
    public List<ExchangeAuth.ViewGrade> getViewGradeList() {
        return viewGradeList;
    }

    private void initView() {
        FragmentPagerItems.Creator pages = FragmentPagerItems.with(context);
                Bundle bundle1 = new Bundle();
                bundle1.putInt("type", 0);
                pages.add("我的调代课申请", ExchangeCourseFragment.class, bundle1);
                if(hasAuth){
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("type", 1);
                    pages.add("管理调代课", ExchangeCourseFragment.class, bundle2);
                }
                // Without hasAuth this tab sits at index 1 instead of 2.
                if(hasViewAuth){
                    Bundle bundle3 = new Bundle();
                    bundle3.putInt("type", 2);
                    pages.add("调代课查询", ExchangeCourseFragment.class, bundle3);
                }
                FragmentPagerItems pages2 = pages.create();

        adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), pages2);

        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);

        SmartTabLayout viewPagerTab = findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewPager);

                // Index 1 is the management tab only because hasAuth guarantees it was added
                // second.
                if(fromHome && hasAuth){
                    viewPager.setCurrentItem(1);
                }

    }

    private FragmentPagerItemAdapter adapter;


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() == R.id.iv_right){

            // The first option is always offered; the second needs hasAuth.
            List<String> optionsList = new ArrayList<>();
            optionsList.add("为自己申请调代课");
            if(hasAuth){
                optionsList.add("为其他教师申请调代课");
            }
            String[] options = DataHandleUtil.list2StringArray(optionsList);

            SelectorUtil.showSingleSelector(context, "请选择", options, null,
                    -1, false, (position, text) -> {
                        // Dispatch is by option text, so a label here must equal the string added
                        // to optionsList exactly.
                        switch (text){
                            case "为自己申请调代课(旧)":
                                goAddExchange(false, false);
                                break;
                            case "为自己申请调代课":
                                goAddExchange(true, false);
                                break;
                            case "为其他教师申请调代课(旧)":
                                goAddExchange(false, true);
                                break;
                            case "为其他教师申请调代课":
                                goAddExchange(true, true);
                                break;
                        }
                    });
        }
    }

    /**
     * 申请调代课
     * @param newVersion 是否使用新版申请
     * @param manage 是否为其他教师申请
     */
    private void goAddExchange(boolean newVersion, boolean manage) {
        Intent intent = new Intent();
        if(newVersion){
            Intent finalIntent = intent;
            // The manage flag is reported to the server first, and the form opens only once that
            // request succeeds.
            JSONObject data = new JSONObject();
            data.put("manage", manage);
            Req.setData(data);

            observable = RetrofitManager.builder().getService().addLessonsExchange(Req);
            cb = rsp -> {
                finalIntent.setClass(context, AddExchangeActivityNew.class);
                // type 1 means an application for another teacher and 0 one for oneself, the same
                // convention the old form receives.
                finalIntent.putExtra("type", manage? 1 : 0);
                startActivityForResult(finalIntent,1);
            };
            startRequest(true);
        }else{
            intent.setClass(context, AddExchangeActivity.class);
            if(manage){
                intent.putExtra("type", 1);
                // Only the old-version form for another teacher receives the grade list, as a JSON
                // string taken from authResult.
                intent.putExtra("gradeList", JSON.toJSONString(authResult.getGradeList()));
            }else{
                intent.putExtra("type", 0);
            }
            startActivityForResult(intent,1);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            // Pages 1 and 2 exist only when a permission added them. A page that is missing or not
            // currently held by the pager is skipped, and the others are still refreshed.
            try{
                for (int i = 0; i < adapter.getCount(); i++) {
                    // The cast holds because initView adds only ExchangeCourseFragment pages.
                    ExchangeCourseFragment page = (ExchangeCourseFragment) adapter.getPage(i);
                    if (page != null) {
                        page.refresh();
                    }
                }
            }catch (Exception e){

            }
        }
    }
}
