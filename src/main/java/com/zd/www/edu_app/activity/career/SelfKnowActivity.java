/*
 * Loads self-perception data once and shows it in three tabs, each a SelfKnowFragment given the
 * same JSON string and a type of 1, 2 or 3. The tabs are built only in the success callback, so
 * until the response arrives only the status layout is present. On failure the server's prompt is
 * shown and the empty layout takes the content's place.
 */
package com.zd.www.edu_app.activity.career;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.fragment.SelfKnowFragment;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.UiUtils;

public class SelfKnowActivity extends BaseActivity {

    public SelfKnowActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_tutor);

        initStatusLayout(findViewById(R.id.rl_content));
        setTitle("自我认知");

        initData();

    }

    private String json;

    private void initData() {

        observable = RetrofitManager.builder().getService().selfPerceptionParam(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp rsp) {
                // The data reaches the fragments as a JSON string in their argument bundles, so
                // each fragment parses its own copy.
                json = JSON.toJSONString(rsp.getData());
                initViewPager();

            }
        };

        cbError = new IResponse() {
            @Override
            public void fun(DcRsp rsp) {
                UiUtils.showError(context, rsp.getRsphead().getPrompt());
                statusLayoutManager.showEmptyLayout();

            }
        };

        startRequest(false);
    }

    private void initViewPager() {


        Bundle bundle1 = new Bundle();
        // The three bundles differ only in type, 1 to 3, matching the tab order below.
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

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), pages);

        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        // A limit of 2 on each side of the current page keeps all three tabs alive at once, so
        // switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(2);

        SmartTabLayout viewPagerTab = findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewPager);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
