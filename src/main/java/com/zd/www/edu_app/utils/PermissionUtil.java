/*
 * Wraps runtime permission requests made through XXPermissions and reads the user's feature rights
 * from BaseInfo. Each checkPermission overload requests the given permissions and runs the
 * callback only when all of them are granted. On denial it builds a readable list of the refused
 * permissions with getMsg and shows a confirm popup. That popup either opens the system permission
 * settings, after a permanent denial, or repeats the request. getAuthorizedIds flattens the child
 * menu ids of BaseInfo.listMenu, while isAuthorized checks an id against the separate
 * BaseInfo.listAuthorized.
 */
package com.zd.www.edu_app.utils;

import android.content.Context;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.zd.www.edu_app.bean.BaseInfo;
import com.zd.www.edu_app.bean.Menu;
import com.zd.www.edu_app.callback.SimpleCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 动态权限申请相关工具类。
 */
public class PermissionUtil {
    /**
     * Maps permission names to the labels that getMsg joins into denial messages; the double-brace
     * initializer creates an anonymous HashMap subclass filled once when the class loads.
     */
    public static final Map<String, String> map = new HashMap<String, String>() {
        {
            put("android.permission.CALL_PHONE", "电话");
            put("android.permission.SEND_SMS", "短信");
            put("android.permission.ACCESS_FINE_LOCATION", "位置信息");
            put("android.permission.READ_EXTERNAL_STORAGE", "存储(读)");
            put("android.permission.WRITE_EXTERNAL_STORAGE", "存储(写)");
            put("android.permission.CAMERA", "相机");
            put("android.permission.RECORD_AUDIO", "麦克风");
        }
    };

    /***
     * 获取用户所拥有的权限。
     */
    public static List<Integer> getAuthorizedIds() {
        // Ids keep menu order: all children of the first top-level menu, then those of the next,
        // and so on; top-level menu ids themselves are never added and duplicates are kept.
        List<Integer> ids = new ArrayList<>();
        List<Menu> listMenu = BaseInfo.listMenu;

        for (int i = 0; i < listMenu.size(); i++) {
            List<Menu.ChildrenBean> children = listMenu.get(i).getChildren();
            // A menu whose children list fails ValidateUtil.isListValid is skipped, so a top-level
            // menu without children adds nothing.
            if (ValidateUtil.isListValid(children)) {
                for (int j = 0; j < children.size(); j++) {
                    ids.add(children.get(j).getId());
                }
            }
        }

        return ids;
    }

    /***
     * 是否拥有xxx许功能。
     */
    public static boolean isAuthorized(Integer id) {
        // Checks BaseInfo.listAuthorized, not the list built by getAuthorizedIds; contains
        // compares with equals, so an Integer id matches by value.
        return BaseInfo.listAuthorized.contains(id);
    }

    /***
     * 检查权限申请(对XXPermissions的封装)。
     */
    public static void checkPermission(Context context, List<String> permissions, SimpleCallback callback) {
        XXPermissions.with(context).permission(permissions).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // A partial grant also reaches onGranted with all false, and then the callback is
                // not run.
                if (all) {
                    callback.fun();
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                String permissionMsg = getMsg(permissions);
                // never is true when the system will no longer show the request dialog, so the
                // only way forward is the settings page; otherwise confirming re-enters
                // checkPermission, and this can repeat as often as the user keeps denying.
                if (never) {
                    UiUtils.showConfirmPopup(context, "抱歉，由于您已【永久拒绝】相关权限，导致本次操作无法正常进行。\n\n是否前往系统权限设置页面开启该些权限？" + permissionMsg, () -> XXPermissions.startPermissionActivity(context, permissions));
                } else {
                    // permissions here is the denied list passed to onDenied, which shadows the
                    // method parameter, so the retry asks only for the refused permissions and
                    // goes through this List overload.
                    UiUtils.showConfirmPopup(context, "抱歉，由于您拒绝了相关权限，导致本次操作无法正常进行。\n\n是否重新授权？" + permissionMsg, () -> checkPermission(context, permissions, callback));
                }
            }
        });
    }

    /***
     * 检查权限申请(对XXPermissions的封装)。
     */
    public static void checkPermission(Context context, String[] permissions, SimpleCallback callback) {
        // Same flow for an array; its retry passes the denied List, so it continues in the List
        // overload above.
        XXPermissions.with(context).permission(permissions).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) {
                    callback.fun();
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                String permissionMsg = getMsg(permissions);
                if (never) {
                    UiUtils.showConfirmPopup(context, "抱歉，由于您已【永久拒绝】相关权限，导致本次操作无法正常进行。\n\n是否前往系统权限设置页面开启该些权限？" + permissionMsg, () -> XXPermissions.startPermissionActivity(context, permissions));
                } else {
                    UiUtils.showConfirmPopup(context, "抱歉，由于您拒绝了相关权限，导致本次操作无法正常进行。\n\n是否重新授权？" + permissionMsg, () -> checkPermission(context, permissions, callback));
                }
            }
        });
    }

    /***
     * 检查权限申请(对XXPermissions的封装)。
     */
    public static void checkPermission(Context context, String permission, SimpleCallback callback) {
        // Single-permission form; its retry also lands in the List overload with the denied list.
        XXPermissions.with(context).permission(permission).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) {
                    callback.fun();
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                String permissionMsg = getMsg(permissions);
                if (never) {
                    UiUtils.showConfirmPopup(context, "抱歉，由于您已【永久拒绝】相关权限，导致本次操作无法正常进行。\n\n是否前往系统权限设置页面开启该些权限？" + permissionMsg, () -> XXPermissions.startPermissionActivity(context, permissions));
                } else {
                    UiUtils.showConfirmPopup(context, "抱歉，由于您拒绝了相关权限，导致本次操作无法正常进行。\n\n是否重新授权？" + permissionMsg, () -> checkPermission(context, permissions, callback));
                }
            }
        });
    }

    /**
     * Joins the labels of the given permissions with a full-width comma and none after the last.
     * Example: CAMERA and RECORD_AUDIO give 相机，麦克风, returned after two line breaks and a fixed
     * heading; an invalid list gives an empty string, so the popup shows only its base text.
     */
    public static String getMsg(List<String> permissions) {
        StringBuilder sb = new StringBuilder();
        if (ValidateUtil.isListValid(permissions)) {
            for (int i = 0; i < permissions.size(); i++) {
                String permission = permissions.get(i);
                sb.append(map.get(permission));
                sb.append(i == permissions.size() - 1 ? "" : "，");
            }
        }

        String permissionMsg = sb.toString();
        return ValidateUtil.isStringValid(permissionMsg) ? "\n\n*本次操作所需用到但已被拒绝的权限：" + permissionMsg : "";
    }
}
