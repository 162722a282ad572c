/*
 * Shows one asset's usage history as three swipeable tabs, each an AssetUseDetailFragment told
 * which list to show by an int "type" argument of 1, 2 or 3. The asset id comes from the launch
 * intent. A request for the filter option lists starts before the pager is built. The asset id and
 * the two option lists are kept in public fields.
 */
package com.zd.www.edu_app.activity.asset;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.fragment.AssetUseDetailFragment;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

/**
 * 资产使用详情
 */
public class AssetUseDetailActivity extends BaseActivity {

    /**
     * Both lists are null until the option request's callback assigns them; when
     * ValidateUtil.isListValid accepts a list, it gets a leading "全部" entry whose id is null.
     */
    public List<IdNameBean> assetStatusList, operationTypeList;
    public int assetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_tab_and_viewpager);
        setTitle("资产使用详情");
        // Falls back to -1 when the intent carries no "assetId", and that value is still sent
        // as-is in the option request.
        assetId = getIntent().getIntExtra("assetId", -1);
        getOptionData();

        // The "type" value tells each fragment instance which tab it is: 1 for status records, 2
        // for the operation log and 3 for repair records, matching the tab titles added below.
        Bundle b1 = new Bundle();
        b1.putInt("type", 1);
        Bundle b2 = new Bundle();
        b2.putInt("type", 2);
        Bundle b3 = new Bundle();
        b3.putInt("type", 3);

        FragmentPagerItems pages = FragmentPagerItems
                .with(context)
                .add("现状记录", AssetUseDetailFragment.class, b1)
                .add("操作日志", AssetUseDetailFragment.class, b2)
                .add("报修记录", AssetUseDetailFragment.class, b3)
                .create();
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);

        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        // A limit of 3 with three pages keeps every tab fragment alive once created, so switching
        // tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(3);
        SmartTabLayout viewPagerTab = findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewPager);

    }

    /**
     * Fills the inherited Req, observable and cb fields and then calls startRequest, the order
     * every request in these activities follows; cb receives the response.
     */
    private void getOptionData() {
        JSONObject c = new JSONObject();
        c.put("assetId", assetId);
        Req.setData(c);
        observable = RetrofitManager.builder().getService().getAssetStatusList(Req);
        cb = rsp -> {
            assetStatusList = JSONUtils.getList(rsp.getData(), "assetStatusList", IdNameBean.class);
            // The "全部" placeholder is only prepended when the list passes
            // ValidateUtil.isListValid, so a list it rejects stays without it.
            if (ValidateUtil.isListValid(assetStatusList)) {
                assetStatusList.add(0, new IdNameBean(null, "全部"));
            }

            operationTypeList = JSONUtils.getList(rsp.getData(), "operationTypeList", IdNameBean.class);
            if (ValidateUtil.isListValid(operationTypeList)) {
                operationTypeList.add(0, new IdNameBean(null, "全部"));
            }
        };
        startRequest(true);
    }

}
