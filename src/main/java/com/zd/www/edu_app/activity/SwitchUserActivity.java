/*
 * Lets the signed-in user switch to another linked account. It loads the account list into a
 * RecyclerView, asks for the chosen account's password in a dialog, logs in, loads the menu and
 * then opens MainActivity. Every network step reuses request fields inherited from BaseActivity.
 * It assigns observable and the callbacks first and only then calls startRequest, so each step
 * replaces the previous step's callbacks. The loading popup opened by login stays up across the
 * login and menu requests. It is dismissed by the error callbacks, on final success, or in onStop.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.SwitchUserAdapter;
import com.zd.www.edu_app.bean.BaseInfo;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.LoginRsp;
import com.zd.www.edu_app.bean.Menu;
import com.zd.www.edu_app.bean.MultAccontStruct;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.PermissionUtil;
import com.zd.www.edu_app.utils.SPUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

import org.json.JSONException;

/**
 * 账号切换
 */

public class SwitchUserActivity extends BaseActivity{

    /**
     * Password dialog built by showInputDialog. Both its login and cancel buttons dismiss it, so
     * it is assigned before either can be tapped.
     */
    private MaterialDialog dialogInput;
    /**
     * Loading popup shown from login until the menu request ends. It stays null until the first
     * login attempt, which is why onStop checks it.
     */
    private BasePopupView loading;

    /**
     * Accounts parsed from the list response. The field is still null when the adapter is created,
     * and the item click listener reads from it, so positions refer to the most recently loaded
     * list.
     */
    private List<MultAccontStruct> listUser;
    private RecyclerView mRecyclerView;

    /**
     * Created in initRecyclerView and filled later by the success callback in initData.
     */
    private SwitchUserAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_switch_user);
        setTitle("切换账号");
        initView();
        initData();
    }

    /**
     * Requests the account list and hands it to the adapter. If the parsed list fails
     * ValidateUtil.isListValid, the empty layout is shown instead.
     */
    private void initData() {

        // The inherited Req is sent here without changes. The response data is parsed below as a
        // list of MultAccontStruct.
        observable = RetrofitManager.builder().getService().runAsList(Req);
        // 成功回调
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                // Turns the untyped response data into MultAccontStruct objects by serializing it
                // back to JSON and parsing it again.
                String json = JSON.toJSONString(dcRsp.getData());
                listUser = JSONArray.parseArray(json,MultAccontStruct.class);
                if (ValidateUtil.isListValid(listUser)) {
                    adapter.setNewData(listUser);
                } else {
                    statusLayoutManager.showEmptyLayout();
                }
            }
        };
        // 开始请求
        startRequest(false);
    }

    /**
     * Runs before initData so the adapter used by initData's success callback already exists.
     */
    private void initView(){
        initRecyclerView();
        initStatusLayout(mRecyclerView);
    }

    /**
     * The adapter starts with listUser, which is still null at this point. The rows arrive later
     * through setNewData.
     */
    private void initRecyclerView() {

        //先获取控件
        mRecyclerView = findViewById(R.id.recyclerView);
        //设置固定大小
        mRecyclerView.setHasFixedSize(true);
        //创建线性布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        //给RecyclerView设置布局管理器
        mRecyclerView.setLayoutManager(layoutManager);
        //创建适配器，并且设置
        adapter = new SwitchUserAdapter(context,R.layout.item_switch_user,listUser);
        // 动画
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(true);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the switch button inside a row opens the password dialog. Taps on other
                // child views are ignored.
                if (view.getId() == R.id.btn_switch){
                    showInputDialog(listUser.get(position));
                }
            }
        });
        //给RecyclerView设置适配器
        mRecyclerView.setAdapter(adapter);

    }

    /**
     * Builds the password dialog for one account. An empty password shows an error and keeps the
     * dialog open. Otherwise login starts and the dialog closes at once, while the loading popup
     * covers the request. Tapping outside the dialog does not cancel it.
     */
    public void showInputDialog(final MultAccontStruct data) {
        View contentView = getLayoutInflater().inflate(R.layout.layout_input_pwd, null);
        final EditText etPwd = (EditText) contentView.findViewById(R.id.et_pwd);

        contentView.findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = data.getId();
                String pwd = etPwd.getText().toString();
                if (TextUtils.isEmpty(pwd)){
                    UiUtils.showError(context,"密码不能为空");
                } else {
                    try {
                        login(id,pwd);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs after login returns, even if building the request JSON threw. The
                    // dialog therefore always closes once a non-empty password was entered.
                    dialogInput.dismiss();
                }

            }
        });
        contentView.findViewById(R.id.btn_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogInput.dismiss();
            }
        });
        dialogInput = new MaterialDialog.Builder(this)
                .customView(contentView, true)
                .canceledOnTouchOutside(false)
                .show();
    }

    /**
     * Sends the account id and password through runAs. On success it stores the login response
     * globally, saves credentials to preferences, starts the BaseInfo lookups and chains into
     * getMenu. On failure it closes the loading popup and shows the server's prompt.
     */
    private void login(final int id,final String pwd) throws JSONException {

        loading = new XPopup.Builder(context)
                .asLoading("正在切换账号...")
                .show();

        JSONObject jo = new JSONObject();
        jo.put("id",id);
        jo.put("password",pwd);
        // Req is shared, so this id and password stay set on it. The following getMenu request
        // sends the same object.
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().runAs(Req);
        // 成功回调
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                // ConstantsData.loginData is global. The new account's login data replaces the
                // previous account's for the whole app.
                ConstantsData.loginData = DcJsonHelper.getDataObject(dcRsp.getData(),LoginRsp.class);

                // userId comes from the login response. username is stored as the selected
                // account's id, alongside the entered password. Concatenating with an empty string
                // turns both ints into strings.
                SPUtils.setPrefString(context, "userId",""+ConstantsData.loginData.getId());
                SPUtils.setPrefString(context, "username",""+id);
                SPUtils.setPrefString(context, "password", pwd);
                // Sets the context first, then starts the BaseInfo grade, class, grade type, term
                // and current year-term lookups.
                BaseInfo.setContext(context);
                BaseInfo.School_GradeQuery_Pro();
                BaseInfo.School_ClassQuery_Pro();
                BaseInfo.School_GradeTypeQuery_Pro();
                BaseInfo.School_GradeTermQuery_Pro();
                BaseInfo.getCurYearTerm();
                //获取菜单
                getMenu();

            }
        };
        //失败
        cbError = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                loading.dismiss();
                UiUtils.showError(context,dcRsp.getRsphead().getPrompt());
            }
        };
        // 开始请求
        startRequest(true);
    }

    /**
     * Last step of the switch. It fetches the menu and stores it in BaseInfo together with
     * PermissionUtil's authorized ids. It then opens MainActivity and finishes, so Back does not
     * return to this screen.
     */
    private void getMenu() {

        observable = RetrofitManager.builder().getService().menus(Req);
        // 成功回调
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context,"账号切换成功");

                String json = JSON.toJSONString(dcRsp.getData());
                BaseInfo.listMenu = JSON.parseArray(json,Menu.class);

                //获取授权参数ID
                BaseInfo.listAuthorized = PermissionUtil.getAuthorizedIds();

                Intent intent = new Intent();
                intent.setClass(context,MainActivity.class);
                startActivity(intent);
                // The popup is closed here before finishing; onStop would also dismiss it.
                loading.dismiss();
                finish();
            }
        };
        //失败
        cbError = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                loading.dismiss();
                UiUtils.showError(context,dcRsp.getRsphead().getPrompt());

            }
        };
        // 请求失败,错误状态码
        cbRequestFail = new IResponse() {
            // Handles a request that returns an error status code, as distinct from the
            // server-reported failure handled by cbError. Both close the popup and show the
            // prompt.
            @Override
            public void fun(DcRsp dcRsp) {
                loading.dismiss();
                UiUtils.showError(context,dcRsp.getRsphead().getPrompt());
            }
        };
        // 开始请求
        startRequest(true);
    }

    @Override
    protected void onStop() {
        // Keeps the popup from staying on screen after the activity stops, including while a
        // request is still running.
        if (loading != null){
            loading.dismiss();
        }
        super.onStop();
    }
}
