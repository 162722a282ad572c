/*
 * Global mutable settings read across the app: server addresses and upload paths, the unzip
 * folder, and the logged-in user's data. All are static fields that any screen can change.
 */
package com.zd.www.edu_app.others;

import android.os.Environment;

import com.zd.www.edu_app.bean.LoginRsp;

/**
 * 全局常量与运行时数据
 * BASE_URL ends with "/"; UPLOAD_URL and DOWNLOAD_URL follow it (FirstActivity and
 * ServerSettingActivity set all three together). The saved SharedPreferences "base_url" replaces
 * the default at start; RetrofitManager reads BASE_URL anew for each request.
 */
public class ConstantsData {
    /**
     * 正式环境 (the first address of ServerSettingActivity's list)
     */
    public static String BASE_URL = "https://app.school-portal.example/";
    /**
     * Computed once, when the class loads, from the default BASE_URL. Changing BASE_URL later
     * leaves this value as it was, so it has to be reassigned together with BASE_URL.
     */
    public static String UPLOAD_URL = BASE_URL + "common/upload/fileupload";
    /**
     * Ends with "/", so an id appended directly forms a download address.
     */
    public static String DOWNLOAD_URL = BASE_URL + "common/upload/download/";
    /**
     * Relative to BASE_URL (UploadUtils posts to BASE_URL + UPLOAD_URL_4_INVOICE).
     */
    public static final String UPLOAD_URL_4_INVOICE = "common/upload/invoiceupload";
    /**
     * UnzipUtil extracts into UNZIP_PATH + folder name and names the folder "示例app解压文件夹/" to the
     * user.
     */
    public static final String UNZIP_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/示例app解压文件夹/";

    /**
     * 登录返回的用户信息，登录前为 null
     */
    public static LoginRsp loginData;
}
