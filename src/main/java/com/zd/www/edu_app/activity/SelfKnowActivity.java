/*
 * Fetches one self-perception payload and shows it in three tabs. Each tab gets the same JSON
 * string plus a type of 1, 2 or 3. On success the data is stored as JSON text and only then is the
 * ViewPager built; on error the server prompt and the empty layout are shown, and no tabs are
 * created.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;

import com.alibaba.fastjson.JSON;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.fragment.SelfKnowFragment;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.UiUtils;

public class SelfKnowActivity extends BaseActivity {

    /**
     * JSON text of the response data. The success callback sets it before initViewPager reads it.
     */
    private String json;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide rl_content, viewpager and viewpagertab, all of which are looked
        // up below.
        setView(R.layout.activity_my_tutor);
        initStatusLayout(findViewById(R.id.rl_content));

        setTitle("自我认知");

        initData();
    }

    private void initData() {
        observable = RetrofitManager
                .builder()
                .getService()
                .selfPerceptionParam(Req);

        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                json = JSON.toJSONString(dcRsp.getData());

                initViewPager();
            }
        };

        cbError = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showError(context, dcRsp.getRsphead().getPrompt());
                statusLayoutManager.showEmptyLayout();
            }
        };

        startRequest(false);
    }

    private void initViewPager() {
        Bundle bundle1 = new Bundle();
        // Only the type value differs between the three bundles; each carries the full payload
        // string.
        bundle1.putInt("type", 1);
        bundle1.putString("json", json);

        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", 2);
        bundle2.putString("json", json);

        Bundle bundle3 = new Bundle();
        bundle3.putInt("type", 3);
        bundle3.putString("json", json);

        FragmentPagerItems pages = FragmentPagerItems.with(context)
                .add("认知文章", SelfKnowFragment.class, bundle1)
                .add("综合评测", SelfKnowFragment.class, bundle2)
                .add("自我分析", SelfKnowFragment.class, bundle3)
                .create();

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        // With three pages and a limit of 2, all pages stay alive once they are created, whichever
        // tab is shown.
        viewPager.setOffscreenPageLimit(2);

        final SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewPager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only passes the result on to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
