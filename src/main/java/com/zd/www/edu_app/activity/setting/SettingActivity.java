/*
 * Builds the settings screen, whose rows toggle auto-login, change the avatar, password and custom
 * username, switch accounts, check for updates, show the server address and privacy page, and log
 * out. Row clicks all arrive in onClick, which dispatches on the view id. Every server call
 * follows one pattern: fill Req's data, assign the inherited observable, cb and cbError fields,
 * then call startRequest. Because those fields are shared, each call must set them before it
 * starts. An avatar change chains three activity results through mPhotoHelper: pick or shoot
 * (codes 1 or 2), then crop (code 55), then compress and upload.
 */
package com.zd.www.edu_app.activity.setting;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.util.BGAPhotoHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allen.library.SuperTextView;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.lxj.xpopup.XPopup;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.LoginActivity;
import com.zd.www.edu_app.activity._common.WebActivity;
import com.zd.www.edu_app.activity.other_business.SwitchUserActivity;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.others.SPConstants;
import com.zd.www.edu_app.push.PushUtils;
import com.zd.www.edu_app.utils.ActivityUtils;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.PermissionUtil;
import com.zd.www.edu_app.utils.SPUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.AppUpdatePopup;
import com.zd.www.edu_app.view.custom_popup.ChangePwdPopup;
import com.zd.www.edu_app.view.custom_popup.CustomUsernamePopup;

import java.io.File;
import java.io.IOException;

public class SettingActivity extends BaseActivity {
  /**
   * Recreated each time a photo source is chosen, rooted at a "zd" folder on external storage.
   * onActivityResult reads the camera and crop paths from this same instance, so it must be the
   * helper that launched the current pick or capture.
   */
  private BGAPhotoHelper mPhotoHelper;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setView(R.layout.activity_setting);
    setTitle("设置");
    initView();
  }

  private void initView() {
    //******************* 自动登录 **************
    SuperTextView stvAutoLogin = findViewById(R.id.stv_auto_login);
    // The switch reads true when the key was never stored, and each toggle writes straight back to
    // preferences, so there is no separate save step.
    stvAutoLogin.setSwitchIsChecked(SPUtils.getPrefBoolean(context, "auto_login", true));
    stvAutoLogin.setSwitchCheckedChangeListener(
        (buttonView, isChecked) -> SPUtils.setPrefBoolean(context, "auto_login", isChecked));
    //******************* 头像 **************
    findViewById(R.id.stv_change_avatar).setOnClickListener(this);
    //******************* 密码 **************
    SuperTextView superTextView = findViewById(R.id.stv_change_pwd);
    superTextView.setOnClickListener(this);
    // The row is hidden rather than disabled when PermissionUtil rejects 701; its listener stays
    // attached, but a GONE view receives no taps.
    if (!PermissionUtil.isAuthorized(701)) {
      superTextView.setVisibility(View.GONE);
    }
    //***************** 自定义用户名 *********************
    SuperTextView superTextView1 = findViewById(R.id.stv_custom_username);
    superTextView1.setOnClickListener(this);
    if (!PermissionUtil.isAuthorized(700)) {
      superTextView1.setVisibility(View.GONE);
    }
    //******************* 多用户切换 **************
    SuperTextView stvSwitchUser = findViewById(R.id.stv_switch_user);
    stvSwitchUser.setOnClickListener(this);
    // Account switching is offered only when the login data reports several accounts.
    if (!ConstantsData.loginData.isMultAccount()) {
      stvSwitchUser.setVisibility(View.GONE);
    }
    findViewById(R.id.stv_check_update).setOnClickListener(this);
    findViewById(R.id.stv_shortcut_setting).setOnClickListener(this);
    findViewById(R.id.stv_privacy).setOnClickListener(this);
    findViewById(R.id.stv_server_address).setOnClickListener(this);
    TextView textView = findViewById(R.id.tv_current_version);
    // The version label is a literal, the same text the update check prints as "already latest",
    // so the two must be changed together.
    textView.setText("v2.0.30");
    findViewById(R.id.btn_logout).setOnClickListener(this);
  }

  @Override public void onClick(View v) {
    super.onClick(v);
    // One Intent serves the branches that need it; the shortcut branch replaces it with its own.
    Intent mIntent = new Intent();
    switch (v.getId()) {
      case R.id.stv_change_avatar:
        selectOperation4Avatar();
        break;
      case R.id.stv_change_pwd:
        showChangePwdPopup();
        break;
      case R.id.stv_custom_username:
        showCustomUsernamePopup();
        break;
      case R.id.stv_switch_user:
        mIntent.setClass(context, SwitchUserActivity.class);
        mIntent.putExtra("type", "myself");
        // This class's onActivityResult handles only codes 1, 2 and 55, so the result for 500 is
        // left to the superclass call.
        startActivityForResult(mIntent, 500);
        break;
      case R.id.stv_shortcut_setting:
        mIntent = new Intent(context, HomeShortcutSettingActivity.class);
        startActivity(mIntent);
        break;
      case R.id.stv_check_update:
        checkVersionNew();
        break;
      case R.id.stv_server_address:
        UiUtils.showKnowPopup(context, "当前服务器地址", ConstantsData.BASE_URL);
        break;
      case R.id.stv_privacy:
        // The policy page address is formed by appending a relative path to BASE_URL.
        mIntent.putExtra("url", ConstantsData.BASE_URL + "public/privacyPolicy.html");
        mIntent.setClass(context, WebActivity.class);
        startActivity(mIntent);
        break;
      case R.id.btn_logout:
        // logout runs only from the dialog's confirm button; dismissing the dialog leaves the
        // session untouched.
        UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "确定退出登录？",
            "退出登录后将收不到该账号的推送信息", "确定", d -> logout());
        break;
    }
  }

  private void showChangePwdPopup() {
    UiUtils.showCustomPopup(context,
        new ChangePwdPopup(context, (oldPwd, newPwd, repeatPwd) -> {
          JSONObject data = new JSONObject();
          data.put("oldPassword", oldPwd);
          data.put("newPassword", newPwd);
          data.put("repeatPassword", repeatPwd);
          Req.setData(data);
          observable = RetrofitManager.builder().getService().saveMyPassword(Req);
          // On success, the stored username, password and userId are blanked and the login screen
          // is started before this and every other activity is finished via ActivityUtils.
          cb = rsp -> {
            UiUtils.showSuccess(context, "密码修改成功,请重新登录");
            // 输入密码成功才能进行下面操作
            SPUtils.setPrefString(context, "username", "");
            SPUtils.setPrefString(context, "password", "");
            SPUtils.setPrefString(context, "userId", "");
            Intent intent = new Intent(context, LoginActivity.class);
            startActivity(intent);
            this.finish();
            ActivityUtils.finishAll();
          };
          // cbError is cleared explicitly because the field is shared, and a handler left from an
          // earlier request, such as the update check, would otherwise run.
          cbError = null;
          startRequest(true);
        }));
  }

  private void showCustomUsernamePopup() {
    UiUtils.showCustomPopup(context, new CustomUsernamePopup(context, username -> {
      JSONObject data = new JSONObject();
      data.put("definedAccount", username);
      Req.setData(data);
      observable = RetrofitManager.builder().getService().renameUsername(Req);
      // Only a toast follows success; no locally stored username is changed here.
      cb = rsp -> UiUtils.showSuccess(context, "操作成功");
      cbError = null;
      startRequest(true);
    }));
  }

  /**
   * 用户选择头像来源
   */
  public void selectOperation4Avatar() {
    int[] icons = new int[] { R.mipmap.ic_menu_camera, R.mipmap.ic_menu_gallery };
    // Labels and icons are parallel arrays: position 0 is the camera, position 1 is the gallery.
    SelectorUtil.showSingleSelector(context, "请选择头像来源", new String[] { "拍照", "相册" }, icons, -1, false,
        (pos, txt) -> {
          switch (pos) {
            case 0:
              takePhoto();
              break;
            case 1:
              selectPhoto();
              break;
          }
        });
  }

  /**
   * 使用权限检查 选择图片
   */
  private void selectPhoto() {
    // The gallery intent is launched with request code 1 only once PermissionUtil reports the
    // listed permissions granted.
    String[] permissions = new String[] {
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA };
    File saveFile = new File(Environment.getExternalStorageDirectory(),
        "zd");
    mPhotoHelper = new BGAPhotoHelper(saveFile);
    PermissionUtil.checkPermission(context, permissions,
        () -> startActivityForResult(mPhotoHelper.getChooseSystemGalleryIntent(), 1));
  }

  /**
   * 使用权限检查 拍照
   */
  private void takePhoto() {
    String[] permissions = new String[] {
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA };
    File saveFile = new File(Environment.getExternalStorageDirectory(),
        "zd");
    mPhotoHelper = new BGAPhotoHelper(saveFile);
    PermissionUtil.checkPermission(context, permissions, () -> {
      try {
        // getTakePhotoIntent throws a checked IOException when the capture file cannot be
        // prepared. It is only printed, so on failure no camera opens and the user sees no
        // message.
        startActivityForResult(mPhotoHelper.getTakePhotoIntent(), 2);
      } catch (IOException e) {
        e.printStackTrace();
      }
    });
  }

  /**
   * 到服务端检测有无最新版本
   */
  private void checkVersion() {
    observable = RetrofitManager.builder().getService().getApkVersion(Req);
    cb = rsp -> {
      JSONObject data = JSON.parseObject(JSON.toJSONString(rsp.getData()));
      if (33 != Integer.parseInt(data.getString("versionCode"))) {
        String versionName = data.getString("versionName");
        String content = data.getString("content");
        String apkUrl1 = data.getString("apkUrl");
        String apkUrl = ConstantsData.BASE_URL + apkUrl1;
        new XPopup.Builder(context)
            .dismissOnTouchOutside(false)
            .asCustom(new AppUpdatePopup(context, versionName, content,
                () -> {
                  //更新点击事件
                  AllenVersionChecker
                      .getInstance()
                      .downloadOnly(UIData.create().setDownloadUrl(apkUrl))
                      .setForceRedownload(true)
                      .setDirectDownload(true)
                      .setShowNotification(false)
                      .setShowDownloadingDialog(true)
                      .executeMission(context);
                }))
            .show();
      } else {
        UiUtils.showKnowPopup(context, "提示",
            "当前已是最新版本：v2.0.30");
      }
    };
    cbError = rsp -> UiUtils.showError(context, rsp.getRsphead().getPrompt());
    startRequest(true);
  }

  /**
   * 到服务端检测有无最新版本
   */
  private void checkVersionNew() {
    // Same request as checkVersion, but an update is offered only for a strictly higher server
    // version, and the download shows a notification.
    observable = RetrofitManager.builder().getService().getApkVersion(Req);
    cb = rsp -> {
      // Round-tripping through a JSON string turns rsp.getData(), whatever its runtime type, into
      // a JSONObject that can be read by key.
      JSONObject data = JSON.parseObject(JSON.toJSONString(rsp.getData()));
      // Example: versionCode "34" opens the update popup, while "33" or "32" shows the
      // already-latest notice. A missing or non-numeric value makes parseInt throw
      // NumberFormatException inside the callback.
      if (33 < Integer.parseInt(data.getString("versionCode"))) {
        String versionName = data.getString("versionName");
        String content = data.getString("content");
        String apkUrl1 = data.getString("apkUrl");
        // The server returns a relative APK path, so it is prefixed with BASE_URL.
        String apkUrl = ConstantsData.BASE_URL + apkUrl1;
        new XPopup.Builder(context)
            .dismissOnTouchOutside(false)
            .asCustom(new AppUpdatePopup(context, versionName, content,
                () -> {
                  //更新点击事件
                  AllenVersionChecker
                      .getInstance()
                      .downloadOnly(UIData.create().setDownloadUrl(apkUrl))
                      .setForceRedownload(true)
                      .setDirectDownload(true)
                      .setShowNotification(true)
                      .setShowDownloadingDialog(true)
                      .executeMission(context);
                }))
            .show();
      } else {
        UiUtils.showKnowPopup(context, "提示",
            "当前已是最新版本：v2.0.30");
      }
    };
    // On failure the user sees the prompt text the server put in the response head.
    cbError = rsp -> UiUtils.showError(context, rsp.getRsphead().getPrompt());
    startRequest(true);
  }

  private void logout() {
    // Push is closed and credentials are cleared only after the server accepts the logout; if it
    // fails, the session data stays. cbError is not assigned here.
    observable = RetrofitManager.builder().getService().logout(Req);
    cb = rsp -> {
      //退出登录,账号清空
      PushUtils.closePush(context);
      SPUtils.setPrefString(context, "username", "");
      SPUtils.setPrefString(context, "password", "");
      SPUtils.setPrefString(context, "userId", "");
      Intent intent = new Intent(context, LoginActivity.class);
      startActivity(intent);
      this.finish();
      ActivityUtils.finishAll();
    };
    startRequest(true);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // Cancelled or failed results are ignored, so backing out at any step abandons the avatar
    // change.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case 1:
          try {
            // The gallery Uri is converted to a file path, then cropped to 300 by 300; the crop
            // result returns as 55.
            startActivityForResult(
                mPhotoHelper.getCropIntent(BGAPhotoHelper.getFilePathFromUri(intent.getData()), 300,
                    300), 55);
          } catch (IOException e) {
            e.printStackTrace();
          }
          break;
        case 2:
          try {
            // For a capture, the image path is the one the helper chose when it built the
            // take-photo intent, which is why the same mPhotoHelper must still be in place.
            startActivityForResult(mPhotoHelper.getCropIntent(mPhotoHelper.getCameraFilePath(), 300,
                300), 55);
          } catch (IOException e) {
            e.printStackTrace();
          }
          break;
        case 55:
          // The cropped file is compressed and saved, and it is uploaded only if compression
          // returned a valid path. The upload callback hands the resulting token to updateAvatar.
          String filePath = mPhotoHelper.getCropFilePath();
          String savePath = ImageUtil.compressAndSave(context, filePath);
          if (ValidateUtil.isStringValid(savePath)) {
            UploadUtils.uploadSingleFile(context, savePath, true,
                false, this::updateAvatar);
          }
          break;
      }
    }
  }

  /**
   * Sends the uploaded image token as pictureUrl. On success it sets the SPConstants.UPDATE_AVATAR
   * preference to true, recording the change for code that reads that flag.
   */
  private void updateAvatar(String imageToken) {
    JSONObject data = new JSONObject();
    data.put("pictureUrl", imageToken);
    Req.setData(data);
    observable = RetrofitManager.builder().getService().editUserPicture(Req);
    cb = rsp -> {
      UiUtils.showSuccess(context, "头像修改成功");
      SPUtils.setPrefBoolean(context, SPConstants.UPDATE_AVATAR, true);
    };
    cbError = null;
    startRequest(true);
  }
}
