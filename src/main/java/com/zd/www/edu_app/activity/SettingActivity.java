/*
 * Lets the user change the server base URL, check it against the server and save it. The field
 * starts at ConstantsData.BASE_URL and can be filled from the default, from a preset list, or from
 * addresses taken out of a redirect prompt in the intent. submit sets the new URL globally, then
 * calls a check endpoint. On success it stores the URL and the upload and download URLs built from
 * it; on error or request failure it restores the old value. When the screen was opened for a
 * redirect, a successful save also opens the login screen.
 */
package com.zd.www.edu_app.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.IpAdapter;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.Ip;
import com.zd.www.edu_app.bean.QuickInput;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.PermissionUtil;
import com.zd.www.edu_app.utils.SPUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.SingleSelectPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：修改服务器地址
 */

public class SettingActivity extends BaseActivity {

    private MaterialEditText etNewIp;
    private Button btnRedirect;
    /**
     * True when the intent flags a redirect; submit then opens LoginActivity after saving.
     */
    private boolean isRedirect;

    /**
     * Addresses taken from the prompt. It is null unless the redirect branch found any.
     */
    private List<String> listRedirect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_setting);

        setTitle("服务器设置");
        setRightIcon(R.mipmap.ic_help);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        findViewById(R.id.btn_default).setOnClickListener(this);
        etNewIp = findViewById(R.id.met_new_url);
        etNewIp.setText(ConstantsData.BASE_URL);
        // Places the caret after the prefilled URL so typing continues from the end.
        moveCursorToLast();

        Button btnQuick = findViewById(R.id.btn_quick);
        btnQuick.setOnClickListener(this);

        btnRedirect = findViewById(R.id.btn_select_redirect);
        btnRedirect.setOnClickListener(this);

        btnQuick.setVisibility(View.GONE);

        Intent intent = getIntent();
        isRedirect = intent.getBooleanExtra("isRedirect", false);
        String prompt = intent.getStringExtra("prompt");
        // The addresses sit between the first 【 and the first 】 in the prompt, separated by
        // commas. For example, a bracket holding "x,y" gives two entries.
        if (isRedirect && ValidateUtil.isStringValid(prompt) && prompt.contains("【") && prompt.contains("】")) {
            String redirectIp = prompt.substring(prompt.indexOf("【") + 1, prompt.indexOf("】"));
            String[] arr = redirectIp.split(",");

            // split returns at least one element, so the button and picker appear whenever both
            // brackets are present.
            if (arr.length > 0) {
                btnRedirect.setVisibility(View.VISIBLE);
                listRedirect = DataHandleUtil.stringArray2StringList(arr);
                // The picker opens at once, and the notice dialog is shown along with it.
                selectRedirectIp();

                UiUtils.showKnowDialog(context, "提示", "抱歉！网址已迁移，请使用(选择)新网址进行访问。");
            }
        }
    }

    private void selectRedirectIp() {
        new XPopup.Builder(context)
                .asCustom(new SingleSelectPopup(context, "请选择新服务器地址", listRedirect, "", url -> etNewIp.setText(url)))
                .show();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_default:
                etNewIp.setText(ConstantsData.DEFAULT_URL);
                moveCursorToLast();
                break;

            case R.id.btn_quick:
                selectIp();
                break;

            case R.id.btn_select_redirect:
                selectRedirectIp();
                break;

            case R.id.btn_submit:
                // The address is changed only after the user confirms.
                UiUtils.showConfirmDialog(this, getSupportFragmentManager(),
                        "提示", "确定要修改吗？", "确定", v1 -> submit());
                break;

            case R.id.iv_clear:
                // Resets the field to just the scheme prefix, with the caret after it.
                etNewIp.setText("http://");
                moveCursorToLast();
                break;

            case R.id.iv_right:
                showHelpPopup();
                break;
        }
    }

    private void selectIp() {
        new XPopup.Builder(context).asCustom(new IpPopup(context)).show();
    }

    /**
     * Bottom sheet of preset addresses grouped under header rows. Tapping a non-header row copies
     * its address into the field and closes the sheet.
     */
    class IpPopup extends BottomPopupView {
        public IpPopup(Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_ip;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            List<Ip> listIp = new ArrayList<>();
            // Ip(true, title) makes a header row. Ip(QuickInput) makes an address row whose first
            // argument is the value that getUsername returns and the click handler writes into the
            // field.
            listIp.add(new Ip(true, "正式环境"));
            listIp.add(new Ip(new QuickInput("https://app.example/", "0", "正式环境")));

            listIp.add(new Ip(true, "测试环境"));
            listIp.add(new Ip(new QuickInput("http://192.168.1.31:8080", "1", "公司访问")));
            listIp.add(new Ip(new QuickInput("http://192.168.1.31:8081", "1", "测试环境-正式库")));
            listIp.add(new Ip(new QuickInput("http://test1.example/", "1", "外网访问")));
            listIp.add(new Ip(new QuickInput("http://test2.example/", "1", "外网访问/备用")));

            listIp.add(new Ip(true, "个人server"));
            listIp.add(new Ip(new QuickInput("http://192.168.2.13:8080", "2", "开发者A")));
            listIp.add(new Ip(new QuickInput("http://192.168.31.81:8081", "2", "开发者B")));
            listIp.add(new Ip(new QuickInput("http://192.168.2.15:8080", "2", "开发者C")));
            listIp.add(new Ip(new QuickInput("http://192.168.2.17:8081", "2", "开发者D")));
            listIp.add(new Ip(new QuickInput("http://192.168.31.209:8080", "2", "开发者E")));
            listIp.add(new Ip(new QuickInput("http://192.168.31.30:8080", "2", "开发者F")));

            listIp.add(new Ip(true, "其他"));
            listIp.add(new Ip(new QuickInput("http://203.0.113.10:806", "3", "示例客户")));
            listIp.add(new Ip(new QuickInput("http://school.example", "3", "示例学校")));

            RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            IpAdapter adapter = new IpAdapter(context, R.layout.item_ip_group_content,
                    R.layout.item_ip_group_title, listIp);
            adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
            adapter.isFirstOnly(true);
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                Ip bean = listIp.get(position);
                // Header rows ignore taps.
                if (!bean.isHeader) {
                    etNewIp.setText(listIp.get(position).t.getUsername());
                    moveCursorToLast();
                    dismiss();
                }
            });
            mRecyclerView.setAdapter(adapter);
        }

        @Override
        protected int getMaxHeight() {
            // Caps the sheet at 70% of the window height; for example, a 2000 px window gives at
            // most 1400 px.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .7f);
        }
    }

    private void showHelpPopup() {
        new XPopup.Builder(context).asConfirm("帮助", "如有疑问，请致电4001234567", "取消", "拨打热线", () -> call(), null, false).show();
    }

    /**
     * Dialing starts only inside the callback of the CALL_PHONE permission check. Any exception
     * from starting the call is printed and otherwise ignored.
     */
    private void call() {
        String[] permission = new String[]{
                android.Manifest.permission.CALL_PHONE,
        };

        PermissionUtil.checkPermission(context, permission, data -> {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:4001234567"));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void moveCursorToLast() {
        String text = etNewIp.getText().toString();
        // Selecting at the text length puts the caret at the end.
        etNewIp.setSelection(text.length());
    }

    private void submit() {
        // Saved so that both failure callbacks can restore the previous address.
        String ipBackup = ConstantsData.BASE_URL;
        String ipNew = etNewIp.getText().toString();
        // A trailing slash is added when missing, so appending paths such as
        // common/upload/fileupload gives a well-formed URL.
        if (!ipNew.endsWith("/")) {
            ipNew = ipNew + "/";
        }

        // The global value changes before the check request is built; cbError and cbRequestFail
        // put ipBackup back.
        ConstantsData.BASE_URL = ipNew;

        // A request built locally for the check and passed straight to mobileCheckUrl.
        DcReq Req = DcJsonHelper.getBestDcReq(0, 0, "");

        observable = RetrofitManager
                .builder()
                .getService()
                .mobileCheckUrl(Req);

        cb = dcRsp -> {
            // The upload and download URLs are rebuilt from the new base, and the base is saved
            // under the base_url key.
            ConstantsData.UPLOAD_URL = ConstantsData.BASE_URL + "common/upload/fileupload";
            ConstantsData.DOWNLOAD_URL = ConstantsData.BASE_URL + "common/upload/download/";

            SPUtils.setPrefString(context, "base_url", ConstantsData.BASE_URL);

            UiUtils.showSuccess(SettingActivity.this, "修改成功");

            // Both branches close this screen; the redirect branch also starts LoginActivity.
            if (!isRedirect) {
                finish();
            } else {
                finish();
                startActivity(new Intent(context, LoginActivity.class));
            }
        };

        // Covers a server reply that reports an error; cbRequestFail below covers a request that
        // could not complete. Both restore the old address.
        cbError = dcRsp -> {
            UiUtils.showError(context, dcRsp.getRsphead().getPrompt());
            ConstantsData.BASE_URL = ipBackup;
        };

        cbRequestFail = dcRsp -> {
            UiUtils.showError(context, "访问失败:服务器地址填写有误");
            ConstantsData.BASE_URL = ipBackup;
        };

        startRequest(true);
    }
}
