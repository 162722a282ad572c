/*
 * Opens the app's selection UIs and hands the picked value back to the caller. Teacher selection
 * starts SelectTeacherActivity for a result with request code 14, so the choice arrives in the
 * caller's onActivityResult. Student, parent, grade and class selection show XPopup custom popups
 * that report through IdsNamesCallback. The department, classroom, residence, copy-person,
 * school-year, term and course selectors first fetch data with a DcReq built from
 * ConstantsData.loginData, then build a dialog on the main thread. Results go into a TextView
 * (text for names, often the tag for ids) or to a callback; showSelector maps selector type
 * strings onto the private builders.
 */
package com.zd.www.edu_app.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity._common.SelectTeacherActivity;
import com.zd.www.edu_app.adapter.TreeListView4UnderAreaAdapter;
import com.zd.www.edu_app.adapter.TreeListViewAdapter;
import com.zd.www.edu_app.bean.Area;
import com.zd.www.edu_app.bean.BaseInfo;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.ClassroomSel;
import com.zd.www.edu_app.bean.CourseSel;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.DepartmentInfo;
import com.zd.www.edu_app.bean.ExpandBaseInfoStruct;
import com.zd.www.edu_app.bean.ResidenceSel;
import com.zd.www.edu_app.bean.TeacherDepartment;
import com.zd.www.edu_app.callback.IdNameCallback;
import com.zd.www.edu_app.callback.IdsNamesCallback;
import com.zd.www.edu_app.callback.SelectPeopleCallback;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.view.Dialog_Expand_Check;
import com.zd.www.edu_app.view.Dialog_Expand_Radio1;
import com.zd.www.edu_app.view.Dialog_List_Chose_Ext;
import com.zd.www.edu_app.view.Dialog_Select_Multi;
import com.zd.www.edu_app.view.custom_popup.MultiSelectBottomPopup;
import com.zd.www.edu_app.view.custom_popup.SelectAdminClassPopup;
import com.zd.www.edu_app.view.custom_popup.SelectGradePopup;
import com.zd.www.edu_app.view.custom_popup.SelectParentPopup;
import com.zd.www.edu_app.view.custom_popup.SelectStudentPopup;
import com.zd.www.edu_app.view.custom_popup.SelectWalkClassPopup;
import com.zd.www.edu_app.view.tree.Node;
import com.zd.www.edu_app.view.tree.TreeHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Every method is static and the class has no fields, so each call reads the logged-in user's id,
 * area id and ukey from ConstantsData.loginData at the moment it runs.
 */
public class SelectorUtil {

    /**
     * 选择老师
     *
     * @param context
     * @param ids         选中的老师的id串，以","分隔
     * @param isSingle    以 "isSingle" 传给选择页
     * @param teacherType 老师的类型
     * @param position    扩展字段
     */
    public static void selectTeacher(Context context, String ids, boolean isSingle, int teacherType, Integer position) {
        // The Context is cast to Activity for startActivityForResult, so an application or service
        // context throws ClassCastException. SelectTeacherActivity reads the extras under these
        // exact keys, and the picked teachers come back with request code 14.
        Intent intent = new Intent();
        intent.setClass(context, SelectTeacherActivity.class);
        intent.putExtra("ids", ids);
        intent.putExtra("position", position);
        intent.putExtra("teacherType", teacherType);
        intent.putExtra("isSingle", isSingle);
        ((Activity) context).startActivityForResult(intent, 14);
    }


    /**
     * 选年级
     */
    public static void selectGrade(Context context, boolean ifSingleModel, String names, String ids, IdsNamesCallback callback) {
        // The popup runs the whole selection; names and ids are the current choices it opens with,
        // and callback receives the new ids and names.
        UiUtils.showCustomPopup(context, new SelectGradePopup(context, ifSingleModel, names, ids, callback));
    }

    /**
     * 选行政班
     */
    public static void selectAdminClass(Context context, boolean ifSingleModel, String names, String ids, IdsNamesCallback callback) {
        // Same pattern as selectGrade, with the administrative-class popup.
        UiUtils.showCustomPopup(context, new SelectAdminClassPopup(context, ifSingleModel, names, ids, callback));
    }

    /**
     * 选教学班
     */
    public static void selectWalkClass(Context context, boolean ifSingleModel, String names, String ids, IdsNamesCallback callback) {
        // Same pattern as selectGrade, with the teaching-class popup.
        UiUtils.showCustomPopup(context, new SelectWalkClassPopup(context, ifSingleModel, names, ids, callback));
    }


    /**
     * 选择老师
     *
     * @param fragment
     * @param ids         选中的老师的id串，以","分隔
     * @param isSingle    以 "isSingle" 传给选择页
     * @param teacherType 老师的类型
     * @param position    扩展字段
     */
    public static void selectTeacherForFragment(Fragment fragment, String ids, boolean isSingle, int teacherType, Integer position) {
        // Same extras as the Context overload, but the Fragment starts the activity, so the
        // request-code-14 result is delivered to the fragment's onActivityResult. The fragment
        // must be attached, because getActivity() supplies the package context for the intent.
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), SelectTeacherActivity.class);
        intent.putExtra("ids", ids);
        intent.putExtra("position", position);
        intent.putExtra("teacherType", teacherType);
        intent.putExtra("isSingle", isSingle);
        fragment.startActivityForResult(intent, 14);
    }


    /**
     * @param context     上下文
     * @param ids         初始选中老师
     * @param isSingle    以 "isSingle" 传给选择页
     * @param teacherType 老师类型
     * @param position    扩展字段
     * @param groupType   分组类型
     */
    public static void selectTeacher(Context context, String ids, boolean isSingle, int teacherType, Integer position, Integer groupType) {
        // Same extras as the five-argument overload, plus groupType. The extra is put even when
        // groupType is null.
        Intent intent = new Intent();
        intent.setClass(context, SelectTeacherActivity.class);
        intent.putExtra("ids", ids);
        intent.putExtra("position", position);
        intent.putExtra("teacherType", teacherType);
        intent.putExtra("isSingle", isSingle);
        intent.putExtra("groupType", groupType);
        ((Activity) context).startActivityForResult(intent, 14);
    }

    /**
     * 选择学生
     *
     * @param context     上下文
     * @param isSingle    是否是单选模式
     * @param names       已选中的名称
     * @param ids         已选中的id
     * @param type        学生列表查询类型
     * @param callback    回调
     */
    public static void selectStudent(Context context, boolean isSingle, String names, String ids, int type, IdsNamesCallback callback) {
        // Shown straight through XPopup; nothing is returned, so this caller cannot dismiss the
        // popup itself.
        XPopup.Builder builder = new XPopup.Builder(context);
        builder.asCustom(new SelectStudentPopup(context, type, isSingle, names, ids, callback)).show();
    }

    /**
     * 选择学生
     *
     * @param context     上下文
     * @param isSingle    是否是单选模式
     * @param names       已选中的名称
     * @param ids         已选中的id
     * @param type        学生列表查询类型
     * @param callback    回调
     */
    public static BasePopupView selectStudent(Context context, boolean isSingle, String names, String ids, int type, boolean ifSchool, boolean ifTemp, boolean ifLeave, IdsNamesCallback callback) {
        // Unlike the other overloads, this one returns the shown BasePopupView so the caller can
        // keep and dismiss it. The three flags are passed to the popup together with a fixed true
        // argument.
        XPopup.Builder builder = new XPopup.Builder(context);
        return builder.asCustom(new SelectStudentPopup(context, type, isSingle, names, ids, ifSchool, ifTemp, ifLeave, true, callback)).show();
    }

    /**
     * 选择学生
     *
     * @param context     上下文
     * @param isSingle    是否是单选模式
     * @param names       已选中的名称
     * @param ids         已选中的id
     * @param type        学生列表查询类型
     * @param callback    回调
     */
    public static void selectStudent(Context context, boolean isSingle, String names, String ids, int type, int subType, IdsNamesCallback callback) {
        // Passes subType through to the popup constructor that takes it. It is otherwise identical
        // to the first overload.
        XPopup.Builder builder = new XPopup.Builder(context);
        builder.asCustom(new SelectStudentPopup(context, type, isSingle, names, ids, subType, callback)).show();
    }

    /**
     * 选择学生
     */
    public static void masterSelectStudent(Context context, boolean isSingle, String names, String ids, int type, IdsNamesCallback callback) {
        // Uses the popup constructor that takes an extra true flag right after isSingle; the other
        // student overloads do not use it.
        XPopup.Builder builder = new XPopup.Builder(context);
        builder.asCustom(new SelectStudentPopup(context, type, isSingle, true, names, ids, callback)).show();
    }


    /**
     * 选择家长
     */
    public static void selectParent(Context context, boolean isSingle, String names, String ids, Integer type, IdsNamesCallback callback) {
        // Unlike the student overloads, type is an Integer here and is passed after names and ids.
        XPopup.Builder builder = new XPopup.Builder(context);
        builder.asCustom(new SelectParentPopup(context, isSingle, names, ids, type, callback)).show();
    }

    /**
     * 通用下拉框操作
     *
     * @param context
     * @param dataset
     * @param onSelectListener
     */
    public static void showSingleSelector(Context context, String title, String[] dataset, int[] iconRes, int checkedPosition, boolean asBottomList, OnSelectListener onSelectListener) {

        // When ValidateUtil.isStringArrayValid rejects the dataset, a "no data" popup is shown and
        // onSelectListener is never called.
        if (!ValidateUtil.isStringArrayValid(dataset)) {
            UiUtils.showKnowPopup(context, "抱歉，暂无数据。");
            return;
        }

        // Null entries are replaced in place with empty strings. The caller's own array is
        // therefore changed, and the list never receives a null item.
        for (int i = 0; i < dataset.length; i++) {
            if (dataset[i] == null) {
                dataset[i] = "";
            }
        }


        XPopup.Builder builder = new XPopup.Builder(context);

        // Bottom lists are capped at 75% of the window height and centre lists at 65%. For a 2000
        // px window that gives 1500 px and 1300 px; the int cast truncates any fraction.
        if (asBottomList) {
            builder
                    .maxHeight((int) (XPopupUtils.getWindowHeight(context) * 0.75f))
                    .asBottomList(title, dataset, iconRes, checkedPosition, onSelectListener)
                    .show();
        } else {
            builder
                    .maxHeight((int) (XPopupUtils.getWindowHeight(context) * 0.65f))
                    .asCenterList(title, dataset, iconRes, checkedPosition, onSelectListener)
                    .show();
        }
    }

    /**
     * 限制了点击列表项后默认关闭的行为
     *
     * @param context
     * @param title
     * @param dataset
     * @param iconRes
     * @param checkedPosition
     * @param asBottomList
     * @param onSelectListener
     */
    public static void showSingleSelectorNotAutoDismiss(Context context, String title, String[] dataset, int[] iconRes, int checkedPosition, boolean asBottomList, OnSelectListener onSelectListener) {
        // Same sizing as showSingleSelector, but autoDismiss(false) keeps the popup open after a
        // tap, so the listener has to close it. This variant neither validates the dataset nor
        // replaces null entries.
        XPopup.Builder builder = new XPopup.Builder(context);

        if (asBottomList) {
            builder
                    .maxHeight((int) (XPopupUtils.getWindowHeight(context) * 0.75f))
                    .autoDismiss(false)
                    .asBottomList(title, dataset, iconRes, checkedPosition, onSelectListener)
                    .show();
        } else {
            builder
                    .maxHeight((int) (XPopupUtils.getWindowHeight(context) * 0.65f))
                    .autoDismiss(false)
                    .asCenterList(title, dataset, iconRes, checkedPosition, onSelectListener)
                    .show();
        }
    }

    /**
     * 多选择器
     *
     * @param context
     * @param dataset    数据对象
     * @param idAndNames 已选的 id names
     * @param callback
     */
    public static void showMultiSelector(Context context, String title, List<?> dataset, String idAndNames, IdsNamesCallback callback) {
        // idAndNames is handed to MultiSelectBottomPopup as the initial selection; the popup
        // reports the final ids and names through callback.
        XPopup.Builder builder = new XPopup.Builder(context);
        builder.asCustom(new MultiSelectBottomPopup(context, title, dataset, idAndNames, callback)).show();
    }


    /**
     * 底部列表选择器
     *
     * @param context
     * @param dataset
     * @param iconList
     * @param checkedPosition
     * @param onSelectListener
     */
    public static void showBottomListSelector(Context context, String title, String[] dataset, int[] iconList, Integer checkedPosition, OnSelectListener onSelectListener) {
        // The height cap is a fixed 350 dp converted by DensityUtil.dip2px, independent of window
        // size. checkedPosition is an Integer here and is forwarded as given.
        new XPopup.Builder(context)
                .maxHeight(DensityUtil.dip2px(context, 350))
                .asBottomList(title, dataset, iconList, checkedPosition, onSelectListener)
                .show();
    }


    /**
     * 获取已选中的位置（通用）
     *
     * @param arr   目标数据对象，所有可点击的文本数据
     * @param match 值，已经选中的
     * @return
     */
    public static int getCheckedPosition(String match, String[] arr) {

        // Returns -1 (nothing checked) when match fails ValidateUtil.isStringValid or arr is
        // empty. Otherwise the first exact, case-sensitive match wins: "女" in {"全部","男","女"} gives
        // 2. arr and its elements must be non-null, since arr[i].equals is called.
        if (!ValidateUtil.isStringValid(match)) {
            return -1;
        }

        if (arr.length == 0) {
            return -1;
        }

        for (int i = 0; i < arr.length; i++) {
            if (arr[i].equals(match)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取已选中的位置，找相似的项
     *
     * @param match   已经选中的值
     * @param dataset 目标数据集
     * @return
     */
    public static int getCheckedPositionWithBrace(String match, String[] dataset) {

        // Same contract as getCheckedPosition, except that each dataset entry is compared without
        // any suffix that starts with "(".
        if (!ValidateUtil.isStringValid(match)) {
            return -1;
        }

        if (dataset.length == 0) {
            return -1;
        }

        for (int i = 0; i < dataset.length; i++) {
            String bufferToCompare = dataset[i];

            // 数据集项含有 "("的截取掉
            if (bufferToCompare.contains("(")) {
                // The text is cut at the first "(", so "一年级(1班)" is compared as "一年级". An entry
                // that starts with "(" is compared as an empty string.
                bufferToCompare = bufferToCompare.substring(0, bufferToCompare.indexOf("("));
            }

            // Nothing is trimmed, so "一年级 (1班)" becomes "一年级 " with a trailing space and does not
            // equal "一年级".
            if (bufferToCompare.equals(match)) {
                return i;
            }
        }
        return -1;
    }


    /**
     * 通用选择器
     *
     * @param context
     * @param name    字段顶部提示语
     * @param type    selector上的type字段
     * @param idSet   赋值对象id串
     * @param values  selector上的附加值
     * @param tv      赋值对象
     */
    public static void showSelector(Context context, String name, String type, String idSet, String values, TextView tv, SelectPeopleCallback callback) {

        // A type containing "^" is an inline option list rather than a keyword. "男^女" splits into
        // {"男","女"}, and the MaterialDialog single choice opens with the first item preselected.
        // The caret is escaped because String.split takes a regular expression, where a bare ^ is
        // an anchor.
        if (type.contains("^")) {
            String[] dataset = type.split("\\^");
            showSingleSelector(context, name, dataset, tv, 0);
            return;
        }

        // Keywords must match exactly. An unknown keyword reaches default and nothing is shown.
        // Most branches write into tv; callback is used only by @selStudent.
        switch (type) {
            case "@multi_select":
                showMultiSelector(context, name, values, tv);
                break;
            // @selTeacher opens SelectTeacherActivity in single mode with no preselection. Its
            // result arrives through onActivityResult with request code 14, not through tv or
            // callback.
            case "@selTeacher":
                selectTeacher(context, "", true, 0, null);
                break;
            case "@selStudent":
                // The popup's result comes as (ids, names) and is passed to callback as (names,
                // ids). That matches the name-then-id order this class uses for
                // SelectPeopleCallback elsewhere.
                selectStudent(context, false, idSet, tv.getText().toString(), 0, ((ids, names) -> callback.fun(names, ids)));
                break;
            case "@selGrade":
                // values carries the grade query string; showGradeSelector looks for "name" and
                // "multi" inside it.
                showGradeSelector(context, values, idSet, tv);
                break;
            // @selClass and @selClassroom open the same classroom selector.
            case "@selClass":
                showClassRoomSelector(context, idSet, tv);
                break;
            case "@selClassroom":
                showClassRoomSelector(context, idSet, tv);
                break;
            case "@selResidence":
                showResidenceSelector(context, values, idSet, tv);
                break;
            case "@selDepartment":
                // "multi" and "single" are the selectMode strings given to TreeListViewAdapter.
                showDeptSelector(context, "multi", idSet, tv);
                break;
            case "@selDepartmentRadio":
                showDeptSelector(context, "single", idSet, tv);
                break;
            case "@selCopyPerson":
                showCopyPersonSelector(context, idSet, tv);
                break;
            case "@getDateTime":
                // The format string decides which time-picker wheels appear and also formats the
                // picked date written into tv.
                showDateTimeSelector(context, name, "yyyy-MM-dd HH:mm", tv);
                break;
            case "@getDate":
                showDateTimeSelector(context, name, "yyyy-MM-dd", tv);
                break;
            case "@getYearMonth":
                showDateTimeSelector(context, name, "yyyy-MM", tv);
                break;
            case "@selSchoolYear":
                // values must be a JSON object with a "display" key, which is parsed before any
                // request is sent.
                showYearSelector(context, values, tv);
                break;
            case "@selSchoolYearTerm":
                showYearTermSelector(context, values, tv);
                break;
            case "@selCourse":
                showCourseSelector(context, idSet, tv);
                break;
            default:
                break;
        }
    }


    /**
     * 弹出选择部门的弹窗
     *
     * @param context
     * @param selectMode 选择模式，multi或single
     * @param idSelected 用于树形控件回显
     * @param tv         数值展示显示的textView
     */
    public static void selectDept(Context context, String idSelected, TextView tv, String selectMode) {
        // The request carries only the user's id, area id and ukey from ConstantsData.loginData,
        // with no data payload. loginData must therefore be set before this is called.
        DcReq req = DcJsonHelper.getBestDcReq(
                ConstantsData.loginData.getId(),
                ConstantsData.loginData.getArea_id(),
                ConstantsData.loginData.getUkey()
        );

        // observeOn(mainThread) delivers onNext on the UI thread, so inflating views and showing
        // the AlertDialog there is allowed. All the work happens in onNext, so onCompleted is
        // empty.
        final Subscriber<DcRsp> subscriber = new Subscriber<DcRsp>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A network or parsing failure shows a fixed message and no dialog.
                UiUtils.showError(context, "部门数据获取失败");
            }

            @Override
            public void onNext(DcRsp rsp) {
                // A response code of 0 means success. Any other code shows the server's prompt
                // text instead of the tree.
                if (rsp.getRsphead().getCode() == 0) {
                    // rsp.getData() is written back to JSON with fastjson and parsed again as
                    // DepartmentInfo. This turns whatever generic structure it holds into typed
                    // beans.
                    List<DepartmentInfo> departmentInfos = JSONArray.parseArray(JSON.toJSONString(rsp.getData()), DepartmentInfo.class);

                    // TreeHelper.getSorteNodes turns the departments into Nodes, with -1 as its
                    // second argument. The adapter displays these nodes in the ListView of
                    // dialog_tree_multi.
                    ArrayList<Node> nodes = TreeHelper.getSorteNodes(departmentInfos, -1);
                    LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_tree_multi, null);
                    ListView listView = (ListView) layout.findViewById(R.id.list_tree_multi);
                    // idSelected is split on "," (for example "3,7") and passed to the adapter so
                    // those departments show as already selected.
                    ArrayList<String> temp_ids = DataHandleUtil.splitString2List(idSelected, ",");
                    TreeListViewAdapter adapter = new TreeListViewAdapter(listView, context,
                            nodes, temp_ids, selectMode);
                    listView.setAdapter(adapter);


                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    // Confirm writes the adapter's names into tv's text and its ids into tv's tag,
                    // so later code reads the ids from getTag(). Cancel leaves tv unchanged.
                    builder.setView(layout).setTitle("选择部门").setPositiveButton("确定", (dialog, which) -> {
                        tv.setText(adapter.getName());
                        tv.setTag(adapter.getID());
                    }).setNegativeButton("取消", (dialog, which) -> {
                        dialog.dismiss();
                    }).create().show();


                } else {
                    UiUtils.showError(context, rsp.getRsphead().getPrompt());
                }
            }
        };

        // subscribeOn(newThread) runs the request off the UI thread; observeOn(mainThread) brings
        // the response back so the dialog can be built.
        RetrofitManager.builder()
                .getService()
                .selDepartment(req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

    /**
     * 弹出选择部门的弹窗
     *
     * @param context
     * @param selectMode 选择模式，multi或single
     * @param idSelected 用于树形控件回显
     */
    public static void selectDept(Context context, String idSelected, String selectMode, SelectPeopleCallback callback) {
        // Same request, parsing and tree dialog as the TextView overload. On confirm it passes
        // name then id to callback instead of writing a view.
        DcReq req = DcJsonHelper.getBestDcReq(
                ConstantsData.loginData.getId(),
                ConstantsData.loginData.getArea_id(),
                ConstantsData.loginData.getUkey()
        );

        final Subscriber<DcRsp> subscriber = new Subscriber<DcRsp>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                UiUtils.showError(context, "部门数据获取失败");
            }

            @Override
            public void onNext(DcRsp rsp) {
                if (rsp.getRsphead().getCode() == 0) {
                    List<DepartmentInfo> departmentInfos = JSONArray.parseArray(JSON.toJSONString(rsp.getData()), DepartmentInfo.class);

                    ArrayList<Node> nodes = TreeHelper.getSorteNodes(departmentInfos, -1);
                    LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_tree_multi, null);
                    ListView listView = (ListView) layout.findViewById(R.id.list_tree_multi);
                    ArrayList<String> temp_ids = DataHandleUtil.splitString2List(idSelected, ",");
                    TreeListViewAdapter adapter = new TreeListViewAdapter(listView, context,
                            nodes, temp_ids, selectMode);
                    listView.setAdapter(adapter);

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setView(layout).setTitle("选择部门").setPositiveButton("确定", (dialog, which) -> {
                        // callback gets the adapter's selected names first and its ids second. The
                        // caller decides where to store them.
                        callback.fun(adapter.getName(), adapter.getID());
                    }).setNegativeButton("取消", (dialog, which) -> {
                        dialog.dismiss();
                    }).create().show();

                } else {
                    UiUtils.showError(context, rsp.getRsphead().getPrompt());
                }
            }
        };

        RetrofitManager.builder()
                .getService()
                .selDepartment(req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }
    
    /**
     * 弹出选择部门的弹窗
     *
     * @param context
     * @param isSingle 是否单选
     */
    public static void selectDept(Context context, boolean isSingle, String idSelected, SelectPeopleCallback callback) {
        // Variant with a boolean mode. isSingle becomes the "single" or "multi" selectMode string
        // inside onNext, just before the adapter is built.
        DcReq req = DcJsonHelper.getBestDcReq(
                ConstantsData.loginData.getId(),
                ConstantsData.loginData.getArea_id(),
                ConstantsData.loginData.getUkey()
        );

        final Subscriber<DcRsp> subscriber = new Subscriber<DcRsp>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(DcRsp rsp) {
                if (rsp.getRsphead().getCode() == 0) {
                    List<DepartmentInfo> departmentInfos = JSONArray.parseArray(JSON.toJSONString(rsp.getData()), DepartmentInfo.class);
                    ArrayList<Node> nodes = TreeHelper.getSorteNodes(departmentInfos, -1);
                    LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_tree_multi, null);
                    ListView listView = (ListView) layout.findViewById(R.id.list_tree_multi);
                    ArrayList<String> temp_ids = DataHandleUtil.splitString2List(idSelected, ",");
                    // true maps to "single" and false to "multi", the two mode strings the other
                    // overloads pass as text.
                    String selectMode = isSingle ? "single" : "multi";
                    TreeListViewAdapter adapter = new TreeListViewAdapter(listView, context, nodes, temp_ids, selectMode);
                    listView.setAdapter(adapter);
                    
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setView(layout).setTitle("选择部门").setPositiveButton("确定", (dialog, which) -> {
                        callback.fun(adapter.getName(), adapter.getID());
                    }).setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).create().show();
                    
                } else {
                    UiUtils.showError(context, rsp.getRsphead().getPrompt());
                }
            }
        };

        RetrofitManager.builder()
                .getService()
                .selDepartment(req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        
        

    }

    /**
     * 性别选择
     *
     * @param context
     * @param tv
     * @param ifContainAllItem
     */
    public static void selectSex(Context context, TextView tv, boolean ifContainAllItem) {
        // The item list depends on ifContainAllItem. The "全部" entry exists only when it is true
        // and then comes first, shifting "男" and "女" down by one.
        String[] dataset;
        if (ifContainAllItem) {
            dataset = new String[]{"全部", "男", "女"};
        } else {
            dataset = new String[]{"男", "女"};
        }
        // tv's current text preselects the matching item: "女" gives position 1 without "全部" and 2
        // with it. Any other text gives -1, so nothing is checked.
        int checkedPosition = getCheckedPosition(tv.getText().toString(), dataset);
        // Uses the XPopup bottom-list variant with no icons; the popup closes itself after a tap.
        showSingleSelector(context, "请选择", dataset, null, checkedPosition, true, (postion, text) -> {
            tv.setText(text);
            tv.setTag(text.equals("全部") ? null : (text.equals("男") ? 1 : 2));      // 男为1，女为2，全部为null
        });
    }

    /**
     * 显示多选框
     *
     * @param context
     * @param name
     * @param values  以key作为检索出values，再通过分隔符进行分隔
     * @param tv
     */
    private static void showMultiSelector(Context context, String name, String values, TextView tv) {
        // values must be a JSON object whose "values" entry is a ^-separated string;
        // {"values":"A^B^C"} offers A, B and C. If the map has no "values" entry, data is null and
        // the split throws NullPointerException.
        Map map = JsonUtil.jsonToMap(values);
        String data = (String) map.get("values");
        String dataset[] = data.split("\\^");
        // The null argument means no item starts checked, so earlier text in tv is not
        // preselected.
        new MaterialDialog.Builder(context).title(name).positiveText("确认").items(dataset).itemsCallbackMultiChoice(null, (dialog, which, text) -> {
            // 遍历选项
            StringBuffer sb = new StringBuffer();
            // Joins the checked texts with commas and no trailing separator, so [A, C] becomes
            // "A,C". With nothing checked, tv is set to an empty string.
            for (int i = 0; i < text.length; i++) {
                sb.append(text[i]);
                sb.append(i == text.length - 1 ? "" : ",");
            }
            tv.setText(sb.toString());
            // Returning true lets MaterialDialog accept the checked set.
            return true;
        })
                .show();
    }

    /**
     * 公用单选box
     *
     * @param context
     * @param name
     * @param dataset
     * @param tv
     * @param selectIndex
     */
    public static void showSingleSelector(Context context, String name, String[] dataset, TextView tv, int selectIndex) {
        // selectIndex preselects an item, and showSelector always passes 0. When nothing is
        // chosen, text is null and a warning is shown instead of changing tv.
        new MaterialDialog.Builder(context).title(name).items(dataset).positiveText("确定").itemsCallbackSingleChoice(selectIndex, (dialog, itemView, which, text) -> {
            if (text != null) {
                // which indexes back into dataset, so tv gets the original array entry. Only the
                // text is set; tv's tag is untouched.
                tv.setText(dataset[which]);
            } else {
                UiUtils.showWarning(context, "请先选择再确定");
            }
            return false;
        }).show();
    }

    /**
     * 显示部门选择box
     *
     * @param context
     * @param selectMode 选择模式，multi或single
     * @param idSelected 用于树形控件回显
     * @param tv         数值展示显示的textView
     */
    private static void showDeptSelector(Context context, String selectMode, String idSelected, TextView tv) {
        // Private counterpart of selectDept used by showSelector. It re-serialises the data with
        // Gson rather than fastjson, and on confirm writes only the names into tv, leaving its tag
        // untouched.
        DcReq req = DcJsonHelper.getBestDcReq(
                ConstantsData.loginData.getId(),
                ConstantsData.loginData.getArea_id(),
                ConstantsData.loginData.getUkey()
        );

        final Subscriber<DcRsp> subscriber = new Subscriber<DcRsp>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Any failure, network or parsing, shows this generic message.
                UiUtils.showError(context, "请求失败");
            }

            @Override
            public void onNext(DcRsp rsp) {
                if (rsp.getRsphead().getCode() == 0) {
                    List<DepartmentInfo> departmentInfos = JSONArray.parseArray(new Gson().toJson(rsp.getData()), DepartmentInfo.class);

                    ArrayList<Node> nodes = TreeHelper.getSorteNodes(departmentInfos, -1);
                    LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_tree_multi, null);
                    ListView listView = (ListView) layout.findViewById(R.id.list_tree_multi);
                    ArrayList<String> temp_ids = DataHandleUtil.splitString2List(idSelected, ",");
                    TreeListViewAdapter adapter = new TreeListViewAdapter(listView, context,
                            nodes, temp_ids, selectMode);
                    listView.setAdapter(adapter);


                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setView(layout).setTitle("选择部门").setPositiveButton("确定", (dialog, which) -> {
                        tv.setText(adapter.getName());
                    }).setNegativeButton("取消", (dialog, which) -> {
                        dialog.dismiss();
                    }).create().show();


                } else {
                    UiUtils.showError(context, rsp.getRsphead().getPrompt());
                }
            }
        };

        RetrofitManager.builder()
                .getService()
                .selDepartment(req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }


    /**
     * 年级选择，querytype 含 "name" 时取 BaseInfo 的年级数据，含 "multi" 时多选
     *
     * @param context
     * @param querytype 类型
     * @param gradeId   年级id
     * @param tv        赋值对象
     */
    private static void showGradeSelector(Context context, String querytype, String gradeId, TextView tv) {

        // A query type containing "name" reads grades from BaseInfo.getGradeInfo(), otherwise from
        // DataHandleUtil.getGrade(). In both cases "multi" picks the multi-select dialog, so
        // "name_multi" gives BaseInfo grades with multi-select.
        if (querytype.contains("name")) {
            ArrayList<BaseInfoStruct> dataset = BaseInfo.getGradeInfo();
            if (querytype.contains("multi")) {
                // gradeId is split on commas so the multi dialog can show those grades as already
                // selected.
                ArrayList<String> temp_ids = DataHandleUtil.splitString2List(gradeId, ",");
                Dialog_Select_Multi dialog = new Dialog_Select_Multi(
                        context, "选择年级",
                        dataset, temp_ids
                );
                // The multi dialog puts the chosen ids in tv's tag and the names in its text.
                dialog.setCallBack((id, name) -> {
                    tv.setText(name);
                    tv.setTag(id);
                });
                dialog.createDialog();
            } else {
                // Single mode copies the grade names into an array and opens the MaterialDialog
                // with the first grade preselected. Only the name text is written, so tv's tag
                // gets no grade id.
                String[] grade_name = new String[dataset.size()];
                for (int i = 0; i < dataset.size(); i++) {
                    grade_name[i] = dataset.get(i).getName();
                }
                showSingleSelector(context, "请选择年级", grade_name, tv, 0);
            }
        } else {

            ArrayList<BaseInfoStruct> grade = DataHandleUtil.getGrade();
            if (querytype.contains("multi")) {
                ArrayList<String> temp_ids = DataHandleUtil.splitString2List(gradeId, ",");
                Dialog_Select_Multi dialog = new Dialog_Select_Multi(
                        context, "选择年级",
                        grade, temp_ids
                );
                dialog.setCallBack((id, name) -> {
                    tv.setText(name);
                    tv.setTag(id);
                });
                dialog.createDialog();
            } else {
                // Same single-choice path as the BaseInfo branch, using the DataHandleUtil grade
                // list.
                String[] grade_name = new String[grade.size()];
                for (int i = 0; i < grade.size(); i++) {
                    grade_name[i] = grade.get(i).getName();
                }
                showSingleSelector(context, "请选择年级", grade_name, tv, 0);
            }
        }


    }

    /**
     * 教室选择
     *
     * @param context
     * @param tv
     * @param ids     用于回显
     */
    private static void showClassRoomSelector(Context context, String ids, TextView tv) {
        // The classroom request has no data payload. The response is parsed with Gson into
        // ClassroomSel beans.
        DcReq req = DcJsonHelper.getBestDcReq(
                ConstantsData.loginData.getId(),
                ConstantsData.loginData.getArea_id(),
                ConstantsData.loginData.getUkey()
        );

        Subscriber<DcRsp> subscriber = new Subscriber<DcRsp>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(DcRsp rsp) {
                if (rsp.getRsphead().getCode() == 0) {
                    List<ClassroomSel> classrooms = JSONArray.parseArray(new Gson().toJson(rsp.getData()), ClassroomSel.class);
                    // An empty classroom list shows a warning instead of opening an empty dialog.
                    if (classrooms.size() > 0) {
                        //生成数据集
                        ArrayList<String> temp_ids = DataHandleUtil.splitString2List(ids, ",");
                        // DataHandleUtil.generateClassRoomExpandableList turns the classrooms into
                        // the expandable list the checkbox dialog shows. The comma-split ids
                        // preselect entries.
                        Dialog_Expand_Check dialog = new Dialog_Expand_Check(
                                context,
                                "选择教室",
                                DataHandleUtil.generateClassRoomExpandableList(classrooms),
                                temp_ids
                        );
                        // Confirm stores the chosen names as tv's text and the ids as its tag.
                        dialog.setCallBack((id, name) -> {
                            tv.setText(name);
                            tv.setTag(id);
                        });
                        dialog.createDialog();
                    } else {
                        UiUtils.showWarning(context, "暂无教室数据");
                    }
                } else {
                    // A non-zero code shows the server prompt as a warning, while most other
                    // selectors here show it as an error.
                    UiUtils.showWarning(context, rsp.getRsphead().getPrompt());
                }
            }
        };

        RetrofitManager.builder()
                .getService()
                .selClassroom(req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 宿舍选择
     *
     * @param context
     * @param type    含 "radio" 时单选，否则多选
     * @param ids     用于回显
     * @param tv      设置点
     */
    public static void showResidenceSelector(Context context, String type, String ids, TextView tv) {
        // type chooses the dialog: anything containing "radio" gives a single-choice expandable
        // list, any other value gives a checkbox list preselected from ids.
        DcReq req = DcJsonHelper.getBestDcReq(
                ConstantsData.loginData.getId(),
                ConstantsData.loginData.getArea_id(),
                ConstantsData.loginData.getUkey()
        );

        final Subscriber<DcRsp> subscriber = new Subscriber<DcRsp>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                UiUtils.showError(context, "请求失败");
            }

            @Override
            public void onNext(DcRsp rsp) {
                if (rsp.getRsphead().getCode() == 0) {
                    ArrayList<ResidenceSel> residence = (ArrayList<ResidenceSel>) JSONArray.parseArray(new Gson().toJson(rsp.getData()), ResidenceSel.class);
                    if (residence.size() > 0) {
                        //生成数据集
                        ArrayList<String> temp_ids = DataHandleUtil.splitString2List(ids, ",");
                        if (type.contains("radio")) {
                            // 单选没有回显
                            Dialog_Expand_Radio1 dialog = new Dialog_Expand_Radio1(
                                    context,
                                    "选择宿舍",
                                    DataHandleUtil.generateResidenceExpandableList(residence)
                            );
                            // The radio callback also supplies an extra value, which this method
                            // does not use. Only id and name reach tv.
                            dialog.setCallBack((id, name, extra) -> {
                                tv.setText(name);
                                tv.setTag(id);
                            });
                            dialog.createDialog();
                        } else {
                            // Multi-select mode shows the same expandable residence data with
                            // checkboxes, and passes the comma-split ids for preselection.
                            Dialog_Expand_Check dialog = new Dialog_Expand_Check(
                                    context,
                                    "选择宿舍",
                                    DataHandleUtil.generateResidenceExpandableList(residence),
                                    temp_ids
                            );
                            dialog.setCallBack((id, name) -> {
                                tv.setText(name);
                                tv.setTag(id);
                            });
                            dialog.createDialog();
                        }
                    } else {
                        // An empty residence list shows an info message and no dialog.
                        UiUtils.showInfo(context, "查无宿舍");
                    }
                } else {
                    UiUtils.showError(context, rsp.getRsphead().getPrompt());
                }
            }
        };

        RetrofitManager.builder()
                .getService()
                .selResidence(req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 弹出选择抄送人的弹窗
     *
     * @param context
     * @param ids
     * @param tv
     */
    private static void showCopyPersonSelector(Context context, String ids, TextView tv) {
        // The request carries {"type":0} as data. Unlike the classroom and residence selectors, an
        // empty result still opens the dialog.
        DcReq req = DcJsonHelper.getBestDcReq(
                ConstantsData.loginData.getId(),
                ConstantsData.loginData.getArea_id(),
                ConstantsData.loginData.getUkey()
        );
        JSONObject data = new JSONObject();
        data.put("type", 0);
        req.setData(data);
        final Subscriber<DcRsp> subscriber = new Subscriber<DcRsp>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                UiUtils.showError(context, "请求失败");
            }

            @Override
            public void onNext(DcRsp rsp) {
                if (rsp.getRsphead().getCode() == 0) {
                    // Entries are parsed as TeacherDepartment beans and expanded by
                    // DataHandleUtil.generateTeacherExpandableList for the checkbox dialog.
                    List<TeacherDepartment> depts = JSONArray.parseArray(new Gson().toJson(rsp.getData()), TeacherDepartment.class);
                    //生成数据集
                    ArrayList<String> temp_ids = DataHandleUtil.splitString2List(ids, ",");
                    Dialog_Expand_Check dialog = new Dialog_Expand_Check(
                            context,
                            "选择抄送人员",
                            DataHandleUtil.generateTeacherExpandableList(depts),
                            temp_ids
                    );
                    // Confirm stores the chosen names in tv's text and the ids in its tag, like
                    // the other checkbox selectors.
                    dialog.setCallBack((id, name) -> {
                        tv.setText(name);
                        tv.setTag(id);
                    });
                    dialog.createDialog();
                } else {
                    UiUtils.showError(context, rsp.getRsphead().getPrompt());
                }
            }
        };

        RetrofitManager.builder()
                .getService()
                .selTeacherDepartment(req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 学年选择
     *
     * @param context
     * @param values        封装的selector值 例：{"display":"1"}
     * @param tv
     */
    private static void showYearSelector(Context context, String values, TextView tv) {
        // values must parse as a JSON object with a "display" key, for example {"display":"1"}.
        // Parsing happens before the request, so a missing value throws before any network call.
        String display = JSON.parseObject(values).getString("display");
        DcReq req = DcJsonHelper.getBestDcReq(
                ConstantsData.loginData.getId(),
                ConstantsData.loginData.getArea_id(),
                ConstantsData.loginData.getUkey()
        );
        // An empty JSON object is sent as the request data.
        JSONObject data = new JSONObject();
        req.setData(data);
        final Subscriber<DcRsp> subscriber = new Subscriber<DcRsp>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                UiUtils.showError(context, "请求失败");
            }

            @Override
            public void onNext(DcRsp rsp) {
                if (rsp.getRsphead().getCode() == 0) {
                    List<BaseStruct> years = DcJsonHelper.getDataArray(rsp.getData(), BaseStruct.class);
                    List<String> nameset = new ArrayList<>();
                    // display "1" shows the server's names as given. Any other value builds a
                    // label from the id: id 100 becomes "100-101学年".
                    if (display.equals("1")) {
                        for (BaseStruct item : years) {
                            nameset.add(item.getName());
                        }
                    } else {
                        for (BaseStruct item : years) {
                            int id = item.getId();
                            nameset.add(String.valueOf(id) + "-" + String.valueOf(id + 1) + "学年");
                        }
                    }
                    // The list dialog is built from the labels just assembled, in the order the
                    // server returned them.
                    Dialog_List_Chose_Ext dialog = new Dialog_List_Chose_Ext(
                            context,
                            nameset,
                            "选择学年");
                    // The dialog reports a position that indexes nameset. Only the label is
                    // written to tv; its tag is not set.
                    dialog.setCallBack(item -> tv.setText(nameset.get(item)));
                    dialog.creatDialog();
                } else {
                    UiUtils.showError(context, rsp.getRsphead().getPrompt());
                }
            }
        };

        RetrofitManager.builder()
                .getService()
                .selSchoolYear(req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 学年学期
     *
     * @param context
     * @param values      封装的selector值 例：{"display":"1"}
     * @param tv
     */
    private static void showYearTermSelector(Context context, String values, TextView tv) {
        // display "2" sends type 1 in the request, and any other display sends type 0;
        // {"display":"1"} therefore sends type 0. A missing display key throws here.
        int type = ((JSONObject) JSONObject.parse(values)).getString("display").equals("2") ? 1 : 0;
        DcReq req = DcJsonHelper.getBestDcReq(
                ConstantsData.loginData.getId(),
                ConstantsData.loginData.getArea_id(),
                ConstantsData.loginData.getUkey()
        );
        JSONObject data = new JSONObject();
        data.put("type", type);
        req.setData(data);

        Subscriber<DcRsp> subscriber = new Subscriber<DcRsp>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                UiUtils.showError(context, "请求失败");
            }

            @Override
            public void onNext(DcRsp rsp) {
                if (rsp.getRsphead().getCode() == 0) {
                    // The terms come back as ExpandBaseInfoStruct items through
                    // DcJsonHelper.getDataArray and are shown directly in the radio dialog.
                    List<ExpandBaseInfoStruct> terms = DcJsonHelper.getDataArray(rsp.getData(), ExpandBaseInfoStruct.class);

                    ArrayList<ExpandBaseInfoStruct> termio = new ArrayList<>(terms);

                    Dialog_Expand_Radio1 dialog = new Dialog_Expand_Radio1(
                            context,
                            "选择学年学期",
                            termio
                    );
                    // The extra value from the radio callback is ignored. tv gets the term name as
                    // text and its id as tag.
                    dialog.setCallBack((id, name, extra) -> {
                        tv.setText(name);
                        tv.setTag(id);
                    });
                    dialog.createDialog();
                } else {
                    UiUtils.showError(context, rsp.getRsphead().getPrompt());
                }
            }
        };

        RetrofitManager.builder()
                .getService()
                .selSchoolYearTerm(req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 日期、时间选择
     *
     * @param context
     * @param name
     * @param format
     * @param tv
     */
    private static void showDateTimeSelector(Context context, String name, String format, TextView tv) {
        // The submit callback formats the picked Date with the same pattern that chose the wheels,
        // so the text in tv has exactly the fields the user could set.
        TimePickerBuilder pickerBuilder = new TimePickerBuilder(context, (date, v) -> {
            String dateText = TimeUtil.getDateTimeText(date, format);
            tv.setText(dateText);
        });
        // Year and month wheels are always on. Day, hour, minute and second wheels appear only
        // when the format contains "dd", "HH", "mm" or "ss", so "yyyy-MM-dd HH:mm" gives five
        // wheels. contains is case-sensitive, so the month pattern "MM" never turns on the minute
        // wheel. The picker starts at the current time.
        pickerBuilder
                .setType(new boolean[]{true, true, format.contains("dd"), format.contains("HH"), format.contains("mm"), format.contains("ss")})
                .setCancelText("取消").setSubmitText("确定")
                .setContentTextSize(15).setSubCalSize(14).setTitleSize(14)
                .setTitleText(name).setOutSideCancelable(true).isCyclic(false).setTitleColor(0xff333333).setSubmitColor(0xff0f96da).setCancelColor(0xff888888)
                .setTitleBgColor(0xffffffff).setBgColor(0xffffffff).setDate(Calendar.getInstance())
                .setLabel("年", "月", "日", "时", "分", "秒").isCenterLabel(false).isDialog(true).build();
        // The picker view comes from pickerBuilder.build() and is shown as a dialog because
        // isDialog(true) was set.
        TimePickerView pvTime = pickerBuilder.build();
        pvTime.show();
    }

    /**
     * 选课
     *
     * @param context
     * @param ids     回显id串
     * @param tv
     */
    private static void showCourseSelector(Context context, String ids, TextView tv) {
        DcReq req = DcJsonHelper.getBestDcReq(
                ConstantsData.loginData.getId(),
                ConstantsData.loginData.getArea_id(),
                ConstantsData.loginData.getUkey()
        );

        Subscriber<DcRsp> subscriber = new Subscriber<DcRsp>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                UiUtils.showError(context, "请求失败");
            }

            @Override
            public void onNext(DcRsp rsp) {
                // Courses are parsed with Gson into CourseSel beans, then grouped by
                // DataHandleUtil.generateSubjectExpandableList into the subject list shown with
                // checkboxes.
                List<CourseSel> courseSels = JSONArray.parseArray(new Gson().toJson(rsp.getData()), CourseSel.class);
                if (rsp.getRsphead().getCode() == 0) {
                    //生成数据集
                    ArrayList<ExpandBaseInfoStruct> temp_subject_list = DataHandleUtil.generateSubjectExpandableList(courseSels);
                    // ids is split on commas so previously chosen subjects show as checked.
                    ArrayList<String> temp_ids = DataHandleUtil.splitString2List(ids, ",");
                    Dialog_Expand_Check dialog = new Dialog_Expand_Check(
                            context,
                            "请选择学科",
                            temp_subject_list,
                            temp_ids
                    );
                    // Confirm stores the subject names as tv's text and the ids as its tag.
                    dialog.setCallBack((id, name) -> {
                        tv.setText(name);
                        tv.setTag(id);
                    });
                    dialog.createDialog();
                } else {
                    UiUtils.showError(context, rsp.getRsphead().getPrompt());
                }
            }
        };

        RetrofitManager.builder()
                .getService()
                .selCourse(req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * 通用轮播框
     * <p>
     * 公用单选rollBox
     *
     * @param context
     * @param values   已选中的值，用于定位初始选项
     * @param callback 选中后的值
     */
    public static void showSingleWheelSelector(Context context, String titleText, String values, List<String> dataset, IdNameCallback callback) {
        // When ValidateUtil.isListValid rejects the dataset, the method returns quietly with no
        // picker and no callback.
        if (!ValidateUtil.isListValid(dataset)) {
            return;
        }
        // 未找到已选值时默认选第一项
        int selectedIndex = 0;
        // values must equal an item exactly: "B" in [A, B, C] gives index 1. A blank or unmatched
        // value keeps index 0.
        if (ValidateUtil.isStringValid(values)) {
            for (int i = 0; i < dataset.size(); i++) {
                if (dataset.get(i).equals(values)) {
                    selectedIndex = i;
                    break;
                }
            }
        }
        // Only the first wheel is used. callback receives the picked index and its text, so
        // choosing B gives (1, "B"). A null titleText falls back to "请选择".
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, (options1, option2, options3, v) -> {
            callback.fun(options1, dataset.get(options1));
        }).setTitleText(titleText == null ? "请选择" : titleText)
                .setSubmitText("确定").setCancelText("取消").setContentTextSize(16).setTitleSize(15).setSubCalSize(14)
                .setLineSpacingMultiplier(3f).setTitleColor(0xff333333).setSubmitColor(0xff0f96da)
                .setCancelColor(0xff888888).setTitleBgColor(0xffffffff).setBgColor(0xffffffff).isCenterLabel(false).setCyclic(false, true, true)
                .setSelectOptions(selectedIndex)
                .setOutSideCancelable(true).isDialog(false).build();
        // The item list is attached after build() through setPicker. The picker shows as a plain
        // view, and tapping outside it cancels.
        pvOptions.setPicker(dataset);
        pvOptions.show();
    }


    /**
     * 下级地区选择（树形）
     *
     * @param context
     * @param ifSingleMode
     * @param view
     * @param callback
     */
    public static void selectUnderArea(Context context, boolean ifSingleMode, TextView view, SelectPeopleCallback callback) {
        // Unlike the other network selectors, this one goes through NetUtils.request with the
        // /area/selUnderArea route and no payload. The response's "values" list is read as Area
        // beans.
        NetUtils.request(context, "/area/selUnderArea", null, response -> {
            List<Area> dataset = NetUtils.getListFromMap(response, "values", Area.class);
            if (ValidateUtil.isListValid(dataset)) {       // 从消息内获取数据

                // Areas become tree Nodes through TreeHelper.getAreaSortedNodes, with 1 as its
                // second argument, and use the dialog_tree_multi_under_area layout.
                ArrayList<Node> nodes = TreeHelper.getAreaSortedNodes(dataset, 1);
                LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_tree_multi_under_area, null);
                ListView listView = (ListView) layout.findViewById(R.id.list_tree_multi);
                // The preselection comes from view's tag, not from a parameter. A null tag gives
                // an empty id string; otherwise the tag's toString() is split on commas, for
                // example "12,15".
                ArrayList<String> temp_ids = DataHandleUtil.splitString2List(view.getTag() == null ? "" : view.getTag().toString(), ",");
                // The under-area adapter also receives the inflated layout and the raw response,
                // and gets the mode as the "single" or "multi" string.
                TreeListView4UnderAreaAdapter adapter = new TreeListView4UnderAreaAdapter(context, layout, listView, response,
                        nodes, temp_ids, ifSingleMode ? "single" : "multi");
                listView.setAdapter(adapter);

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // Confirm passes names and ids to callback only; view is not updated here. Because
                // the next call preselects from view's tag, the caller must store the ids there.
                builder.setView(layout).setTitle("选择区域").setPositiveButton("确定", (dialog, which) -> {
                    callback.fun(adapter.getName(), adapter.getID());
                }).setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                }).create().show();

            } else {
                // An empty or invalid area list shows an info message and no dialog.
                UiUtils.showInfo(context, "暂无数据");
            }

        });

    }

}
