/*
 * Lets the user find their school, takes that school's server address, checks the address with a
 * request and saves it. onCreate fills the fields from saved preferences and hides the raw address
 * field and the quick-list button. It then searches for schools matching the saved name and, when
 * the intent asks for it, offers redirect addresses. Picking a school, a redirect address or a
 * quick-list entry writes an address into etNewIp, and submit reads it from there. submit installs
 * the address in ConstantsData.BASE_URL, tests it, and on success saves it; on failure it puts the
 * previous address back.
 */
package com.zd.www.edu_app.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.LoginActivity;
import com.zd.www.edu_app.adapter.QuickInputListAdapter;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DomainBean;
import com.zd.www.edu_app.bean.QuickBean;
import com.zd.www.edu_app.bean.QuickInput;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.PermissionUtil;
import com.zd.www.edu_app.utils.SPUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.SingleSelectPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServerSettingActivity extends BaseActivity {

    /**
     * Holds the address that submit sends, even while hidden; the spinner listener, the redirect
     * popup and the quick list all write into it.
     */
    private MaterialEditText etNewIp;
    private Button btnRedirect;
    /**
     * Redirect addresses parsed from the intent's "data" extra; isRedirect also decides whether a
     * successful save goes on to LoginActivity.
     */
    private List<String> listRedirect;
    private boolean isRedirect;
    private MaterialEditText etNewIpName;
    private MaterialSpinner spSchool;
    /**
     * After each load, index 0 is the "请选择" placeholder, so spinner positions match list indices
     * one to one.
     */
    private List<DomainBean> domainList = new ArrayList<>();
    /**
     * Last school name sent to the search; selectSchool compares against it to skip repeat
     * requests.
     */
    private String schoolSearch = "";
    /**
     * Stays null until a school is matched or picked; submit stores the school name and the
     * has_set_url flag only when it is set.
     */
    private DomainBean domainSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_server_setting);
        setTitle("学校设置");
        setRightIcon(R.mipmap.ic_help);
        Button btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
        findViewById(R.id.iv_clear).setOnClickListener(this);
        findViewById(R.id.btn_search).setOnClickListener(this);
        etNewIp = findViewById(R.id.met_new_url);
        String baseUrl = SPUtils.getPrefString(context, "base_url", "");
        etNewIp.setText(baseUrl);
        etNewIpName = findViewById(R.id.met_new_url_name);
        String baseUrlName = SPUtils.getPrefString(context, "base_url_name", "");
        etNewIpName.setText(baseUrlName);
        moveCursorToLast();

        Button btnQuick = findViewById(R.id.btn_quick);
        btnQuick.setOnClickListener(this);
        btnRedirect = findViewById(R.id.btn_select_redirect);
        btnRedirect.setOnClickListener(this);

        btnQuick.setVisibility(View.GONE);
        etNewIp.setVisibility(View.GONE);

        // Order matters: the domain-list callback fills spSchool, so the spinner must exist first,
        // and handleRedirect needs btnRedirect already found.
        initSelSchoolView();
        initDomainList();
        handleRedirect();
    }

    private void initSelSchoolView() {
        spSchool = findViewById(R.id.sp_select_school);
        spSchool.setOnClickListener(this);
        spSchool.setOnItemSelectedListener((MaterialSpinner.OnItemSelectedListener<DomainBean>) (view, position, id, item) -> {
            // Position 0 is the placeholder and is ignored, so domainSelected keeps its previous
            // value.
            if (position != 0) {
                domainSelected = domainList.get(position);
                // A school with an empty domain leaves whatever address was already in the field.
                if (ValidateUtil.isStringValid(domainSelected.getDomain())) {
                    etNewIp.setText(domainSelected.getDomain());
                } else {
                    UiUtils.showInfo(context, "当前学校未配置地址");
                }
            }
        });
    }

    private void initDomainList() {
        String name = etNewIpName.getText().toString();
        // With no saved school name no request is made, and the spinner gets no items yet.
        if (!ValidateUtil.isStringValid(name)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        // Queries the portal (preference "portal_url", with a default) and reads the "values"
        // array as DomainBean rows.
        NetUtils.requestWithBaseUrl(context, SPUtils.getPrefString(context, "portal_url", "https://www.school-portal.example/"), "/domain/search", params, map -> {
            domainList = NetUtils.getListFromMap(map, "values", DomainBean.class);
            domainList.add(0, new DomainBean("请选择", ""));
            spSchool.setItems(domainList);
            // Preselects the row whose name equals the saved name; the loop does not stop, so the
            // last match wins. For example, results [placeholder, A, B] with saved name "B" select
            // index 2.
            for (int i = 0; i < domainList.size(); i++) {
                DomainBean bean = domainList.get(i);
                if (bean.getName().equals(name)) {
                    spSchool.setSelectedIndex(i);
                    domainSelected = bean;
                }
            }
        });
        // Set as soon as the request is sent, not when it answers, so a later selectSchool with
        // the same name only expands the spinner.
        schoolSearch = name;
    }

    private void handleRedirect() {
        Intent intent = getIntent();
        isRedirect = intent.getBooleanExtra("isRedirect", false);
        String data = intent.getStringExtra("data");
        listRedirect = JSON.parseArray(data, String.class);
        // The redirect button and picker appear only when the flag is set and the list has
        // entries.
        if (isRedirect && ValidateUtil.isListValid(listRedirect)) {
            btnRedirect.setVisibility(View.VISIBLE);
            selectRedirectIp();
            UiUtils.showKnowPopup(context, "提示", "抱歉！网址已迁移，请使用(选择)新网址进行访问。");
        }
    }

    private void selectRedirectIp() {
        // The chosen string becomes the address; "" is passed as the preselected value.
        SingleSelectPopup addContactPopup = new SingleSelectPopup(context, "请选择新服务器地址", listRedirect, "", data -> etNewIp.setText(data));
        new XPopup.Builder(context).asCustom(addContactPopup).show();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_right:
                showHelpPopup();
                break;
            case R.id.btn_submit:
                // The confirm text gains the selected school name when there is one, e.g. "确定选择"
                // plus the name plus "？".
                String content = "确定选择";
                if (domainSelected != null) {
                    content = content + domainSelected.getName();
                }
                UiUtils.showConfirmDialog(this, getSupportFragmentManager(), "提示", content + "？", "确定", v -> submit());
                break;
            case R.id.btn_select_redirect:
                selectRedirectIp();
                break;
            case R.id.btn_quick:
                UiUtils.showCustomPopup(context, new SelectServerAddressPopup());
                break;
            case R.id.iv_clear:
                etNewIpName.setText("");
                moveCursorToLast();
                break;
            case R.id.btn_search:
                // Clicks the spinner in code, which goes through the same click handling as a tap
                // and so runs selectSchool.
                spSchool.performClick();
                break;
            case R.id.sp_select_school:
                selectSchool();
                break;
            default:
                break;
        }
    }

    private void selectSchool() {
        String name = etNewIpName.getText().toString();
        if (!ValidateUtil.isStringValid(name)) {
            // An empty name resets the list to just the placeholder and records the empty search.
            domainList = new ArrayList<>();
            domainList.add(0, new DomainBean("请选择", ""));
            spSchool.setItems(domainList);
            UiUtils.showInfo(context, "请先输入学校名称");
            schoolSearch = name;
            return;
        }
        // A name that differs from the last search triggers a new request; an unchanged name
        // reuses the current list and just opens it.
        if (!schoolSearch.equals(name)) {
            Map<String, Object> params = new HashMap<>();
            params.put("name", name);
            NetUtils.requestWithBaseUrl(context, SPUtils.getPrefString(context, "portal_url", "https://www.school-portal.example/"), "/domain/search", params, map -> {
                domainList = NetUtils.getListFromMap(map, "values", DomainBean.class);
                // No results leave only the placeholder and show a hint; otherwise the placeholder
                // is prepended and the list opens at once.
                if (!ValidateUtil.isListValid(domainList)) {
                    domainList.add(0, new DomainBean("请选择", ""));
                    spSchool.setItems(domainList);
                    UiUtils.showInfo(context, "请输入正确的学校名称");
                } else {
                    domainList.add(0, new DomainBean("请选择", ""));
                    spSchool.setItems(domainList);
                    spSchool.expand();
                }
            });
            schoolSearch = name;
        } else {
            spSchool.expand();
        }
    }

    private void showHelpPopup() {
        new XPopup.Builder(context)
                .asConfirm("帮助", "如有疑问，请致电4000000000", "取消",
                        "拨打热线", this::call, null, false)
                .show();
    }

    private void call() {
        String[] permissions = {"android.permission.CALL_PHONE"};
        // The call starts only after the phone permission check passes; a failure to start it is
        // printed and not shown to the user.
        PermissionUtil.checkPermission(context, permissions, () -> {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:4000000000"));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Bottom sheet listing preset addresses grouped under header rows; tapping an entry copies
     * that entry's getUsername value into the address field and closes the sheet.
     */
    class SelectServerAddressPopup extends BottomPopupView {

        public SelectServerAddressPopup() {
            super(context);
        }

        @Override
        protected int getMaxHeight() {
            // Caps the sheet at 90% of the window, e.g. a 2000 px window gives at most 1800 px.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .9f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_select_server_address;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            List<QuickInput> mList = new ArrayList<>();
            mList.add(new QuickInput(true, "正式环境"));
            mList.add(new QuickInput(new QuickBean("https://app.school-portal.example/", "0", "")));
            mList.add(new QuickInput(true, "测试环境"));
            mList.add(new QuickInput(new QuickBean("http://192.168.1.31:8080", "1", "公司里访问-测试库")));
            mList.add(new QuickInput(new QuickBean("http://192.168.1.31:8081", "1", "公司里访问-正式库")));
            mList.add(new QuickInput(true, "个人server"));
            mList.add(new QuickInput(new QuickBean("http://192.168.1.59:8080", "2", "开发者A")));
            mList.add(new QuickInput(new QuickBean("http://192.168.2.8:8081", "2", "开发者B")));
            mList.add(new QuickInput(new QuickBean("http://192.168.2.16:8080", "2", "开发者C")));
            mList.add(new QuickInput(true, "其他"));
            mList.add(new QuickInput(new QuickBean("http://203.0.113.10:806", "3", "客户A")));
            mList.add(new QuickInput(new QuickBean("http://school-a.school-portal.example", "3", "学校A")));
            mList.add(new QuickInput(new QuickBean("http://school-b.school-portal.example:806", "3", "学校A")));
            mList.add(new QuickInput(new QuickBean("http://203.0.113.11:9016", "3", "学校B-测试视频用")));
            mList.add(new QuickInput(new QuickBean("http://oa.school-b.example/", "3", "学校B")));
            mList.add(new QuickInput(new QuickBean("http://oa.school-c.example/", "3", "学校C")));
            RecyclerView view = findViewById(R.id.recyclerView);
            view.setHasFixedSize(true);
            view.setLayoutManager(new LinearLayoutManager(context));
            QuickInputListAdapter mListAdapter = new QuickInputListAdapter(context, R.layout.item_quick_input_body, R.layout.item_quick_input_head, mList);
            mListAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
            mListAdapter.isFirstOnly(true);
            mListAdapter.setOnItemClickListener((adapter, view1, position) -> {
                // Header rows are labels only, so taps on them do nothing.
                if (!mList.get(position).isHeader) {
                    etNewIp.setText(mList.get(position).t.getUsername());
                    moveCursorToLast();
                    dismiss();
                }
            });
            view.setAdapter(mListAdapter);
        }
    }

    public void moveCursorToLast() {
        // Guards against an editor with no text before the cursor is moved to the end.
        if (etNewIp.getText() == null) return;
        String text = etNewIp.getText().toString();
        etNewIp.setSelection(text.length());
    }

    /**
     * 保存地址
     */
    private void submit() {
        // The current address is kept so both failure callbacks can restore it.
        String oldUrl = ConstantsData.BASE_URL;
        String url = etNewIp.getText().toString();
        if (!ValidateUtil.isStringValid(url)) {
            UiUtils.showInfo(context, "请设置服务器地址");
            return;
        }
        if (url.startsWith("www.")) {
            url = url.replaceAll("www.", "http://");
        }
        ConstantsData.BASE_URL = url.endsWith("/") ? url : url + "/";
        DcReq req = DcJsonHelper.getBestDcReq(0, 0, "");
        // observable, cb, cbError and cbRequestFail are inherited fields used by startRequest, so
        // all of them are set before the request starts.
        observable = RetrofitManager.builder().getService().mobileCheckUrl(req);
        cb = resultRsp -> {
            // Upload and download URLs are derived from the new base only after the check
            // succeeds.
            ConstantsData.UPLOAD_URL = ConstantsData.BASE_URL + "common/upload/fileupload";
            ConstantsData.DOWNLOAD_URL = ConstantsData.BASE_URL + "common/upload/download/";
            SPUtils.setPrefString(context, "base_url", ConstantsData.BASE_URL);
            if (domainSelected != null) {
                SPUtils.setPrefString(context, "base_url_name", domainSelected.getName());
                SPUtils.setPrefBoolean(context, "has_set_url", true);
            }
            UiUtils.showSuccess(ServerSettingActivity.this, "修改成功");
            // A normal visit just closes this screen; a redirected one also opens the login screen
            // after closing.
            if (!isRedirect) {
                finish();
            } else {
                finish();
                startActivity(new Intent(context, LoginActivity.class));
            }
        };
        cbError = resultRsp -> {
            // Shows the prompt from the server's response head and puts the previous address back.
            UiUtils.showError(context, resultRsp.getRsphead().getPrompt());
            ConstantsData.BASE_URL = oldUrl;
        };
        cbRequestFail = resultRsp -> {
            // A failed request is reported as a wrong address, and the previous address is put
            // back as well.
            UiUtils.showError(context, "访问失败:服务器地址填写有误");
            ConstantsData.BASE_URL = oldUrl;
        };
        startRequest(true);
    }
}
