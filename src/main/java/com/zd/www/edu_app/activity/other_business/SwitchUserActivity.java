/*
 * Lists the accounts the user can switch to, and switches after the password is entered. A
 * successful runAs stores the returned login data and the credentials, starts the BaseInfo loads,
 * then requests the menus. Once the menus arrive it opens MainActivity and finishes. Each request
 * reuses the inherited observable, cb and cbError fields, so the menu request replaces the login
 * callbacks.
 */
package com.zd.www.edu_app.activity.other_business;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.MainActivity;
import com.zd.www.edu_app.adapter.SwitchUserAdapter;
import com.zd.www.edu_app.bean.BaseInfo;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.LoginRsp;
import com.zd.www.edu_app.bean.Menu;
import com.zd.www.edu_app.bean.MultAccontStruct;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.PermissionUtil;
import com.zd.www.edu_app.utils.SPUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class SwitchUserActivity extends BaseActivity {

  private RecyclerView mRecyclerView;
  private SwitchUserAdapter adapter;
  /**
   * Stays null until the first response arrives; the adapter is created with it.
   */
  private List<MultAccontStruct> listUser;
  private MaterialDialog dialogInput;
  private BasePopupView loading;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setView(R.layout.activity_switch_user);
    setTitle("切换账号");
    initView();
    initData();
  }

  private void initData() {
    observable = RetrofitManager.builder().getService().runAsList(Req);
    cb = rsp -> {
      // The response data is serialized back to JSON text, then parsed as a list of
      // MultAccontStruct.
      listUser = JSONArray.parseArray(JSON.toJSONString(rsp.getData()), MultAccontStruct.class);
      if (ValidateUtil.isListValid(listUser)) {
        adapter.setNewData(listUser);
      } else {
        statusLayoutManager.showEmptyLayout();
      }
    };
    startRequest(false);
  }

  private void initView() {
    initRecyclerView();
    initStatusLayout(mRecyclerView);
  }

  private void initRecyclerView() {
    mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
    adapter = new SwitchUserAdapter(context, R.layout.item_switch_user, listUser);
    adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
    adapter.isFirstOnly(true);
    adapter.setOnItemChildClickListener((adapter, view, position) -> {
      int viewId = view.getId();
      if (viewId == R.id.btn_switch) {
        // position indexes listUser, the list the adapter was last given.
        showInputDialog(listUser.get(position));
      }
    });
    mRecyclerView.setAdapter(adapter);
  }

  /**
   * Builds a new dialog view each time. An empty password shows an error and keeps the dialog
   * open; otherwise the login starts and the dialog closes before the result arrives.
   */
  public void showInputDialog(MultAccontStruct user) {
    View viewInput = getLayoutInflater().inflate(R.layout.layout_input_pwd, null);
    EditText etPwd = viewInput.findViewById(R.id.et_pwd);
    viewInput.findViewById(R.id.btn_login).setOnClickListener(view -> {
      int aim_uid = user.getId();
      String password = etPwd.getText().toString();
      if (TextUtils.isEmpty(password)) {
        UiUtils.showError(context, "密码不能为空");
      } else {
        login(aim_uid, password);
        dialogInput.dismiss();
      }
    });
    viewInput.findViewById(R.id.btn_dismiss).setOnClickListener(view -> {
      dialogInput.dismiss();
    });
    // Touching outside does not cancel, so only the two buttons close the dialog.
    dialogInput = new MaterialDialog.Builder(this)
            .customView(viewInput, true)
            .canceledOnTouchOutside(false)
            .show();
  }

  private void login(int aim_uid, String password) {
    // Kept in a field so that the error callback and onStop can dismiss it.
    loading = new XPopup.Builder(context).asLoading("正在切换账号...").show();
    JSONObject object = new JSONObject();
    object.put("id", aim_uid);
    object.put("password", password);
    Req.setData(object);
    observable = RetrofitManager.builder().getService().runAs(Req);
    cb = rsp -> {
      String data = JSON.toJSONString(rsp.getData());
      // The target account's id is what gets stored as username, together with the typed password.
      saveConstants(data, "" + aim_uid, password);
      getBaseData();
      getMenu();
    };
    // On failure the loading popup closes and the server's prompt is shown; the stored preferences
    // stay unchanged.
    cbError = rsp -> {
      loading.dismiss();
      UiUtils.showError(context, rsp.getRsphead().getPrompt());
    };
    startRequest(true);
  }

  private void saveConstants(String data, String username, String password) {
    ConstantsData.loginData = JSON.parseObject(data, LoginRsp.class);
    // userId comes from the parsed response, not from aim_uid.
    SPUtils.setPrefString(context, "userId", ConstantsData.loginData.getId() + "");
    SPUtils.setPrefString(context, "username", username);
    SPUtils.setPrefString(context, "password", password);
  }

  //******************************************************************************************* 获取基础数据 ****
  private void getBaseData() {
    //加载基础信息
    BaseInfo.setContext(context);
    BaseInfo.getActiveGrade();  //活跃年级
    BaseInfo.getAllClass();     //全部班级
    BaseInfo.getGradeType();    //年级类型
    BaseInfo.getGradeTerm();    //年级班级学期
    BaseInfo.getCurYearTerm();  //当前学年信息
  }

  private void getMenu() {
    // The menu request sends a DcReq from DcJsonHelper instead of the shared Req.
    DcReq dcReq = DcJsonHelper.getBestDcReq();
    observable = RetrofitManager.builder().getService().menus(dcReq);
    cb = rsp -> {
      String data = JSON.toJSONString(rsp.getData());
      BaseInfo.listMenu = JSON.parseArray(data, Menu.class);
      // Assigned right after listMenu, in that order.
      BaseInfo.listAuthorized = PermissionUtil.getAuthorizedIds();
      Intent intent = new Intent(context, MainActivity.class);
      startActivity(intent);
      // Finishing removes this screen, so Back from MainActivity does not return to it.
      finish();
    };
    cbError = rsp -> {
      UiUtils.showError(context, rsp.getRsphead().getPrompt());
    };
    startRequest(true);
  }

  @Override
  protected void onStop() {
    // Closes any loading popup still showing when the screen stops, for example after MainActivity
    // has opened.
    if (loading != null) loading.dismiss();
    super.onStop();
  }

}
