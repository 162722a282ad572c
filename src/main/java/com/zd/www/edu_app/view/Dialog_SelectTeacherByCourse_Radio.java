/*
 * Loads the course teacher list for the logged-in user and opens a Dialog_Expand_Radio
 * single-choice dialog with teachers grouped by department. A loading dialog is shown when the
 * subscription starts and closed in onNext or onError. On result code 0 the data is converted to
 * TeacherDepartment objects, grouped by getList and shown with checkID as the preselected id. Any
 * other code or a failed request shows an error through UiUtils. The pick is forwarded to cb.
 */
package com.zd.www.edu_app.view;

import android.content.Context;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.ExpandBaseInfoStruct;
import com.zd.www.edu_app.bean.IDialog_Student_Class;
import com.zd.www.edu_app.bean.TeacherDepartment;
import com.zd.www.edu_app.bean.TeacherInfo;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Dialog_SelectTeacherByCourse_Radio {
    IDialog_Student_Class cb = null;

    Context context;

    /**
     * Nothing shown here assigns it, so the radio dialog always opens with the empty string as its
     * preselected id.
     */
    String checkID = "";

    ACProgressFlower loadingDialog;

    public Dialog_SelectTeacherByCourse_Radio(Context context) {
        this.context = context;
    }

    public void setCallBack(IDialog_Student_Class callBack) {
        this.cb = callBack;
    }

    public void createDialog() {
        DcReq req = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(),
                ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());

        RetrofitManager.builder().getService().selTeacherByCourse(req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {

                    @Override
                    public void onStart() {
                        super.onStart();

                        // Shown before the request starts; onNext and onError each dismiss it,
                        // which covers both outcomes of the single-response call.
                        loadingDialog = UiUtils.showLoadingDialog(context, "");
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        UiUtils.showError(context, "请求失败");
                    }

                    @Override
                    public void onNext(DcRsp response) {
                        loadingDialog.dismiss();
                        int result = response.getRsphead().getCode();

                        if (result == 0) {
                            // Gson writes the response data to JSON text and fastjson parses it,
                            // so both libraries must map the fields the same way.
                            List<TeacherDepartment> list = JSONArray.parseArray(new Gson().toJson(response.getData()), TeacherDepartment.class);

                            //构造展开的数据结构
                            ArrayList<ExpandBaseInfoStruct> expdList = getList(list);
                            Dialog_Expand_Radio dia = new Dialog_Expand_Radio(context, "选择老师", expdList, checkID);

                            // The lambda reads cb when the user picks, so a callback set after
                            // createDialog still receives the pick.
                            dia.setCallBack((className, id) -> {
                                if (cb != null) {
                                    cb.fun(className, id);
                                }
                            });
                            dia.createDialog();
                        } else {
                            UiUtils.showError(context, response.getRsphead().getPrompt());
                        }
                    }
                });
    }

    /**
     * Returns the index of the first group whose id equals id, or -1 when none does; for ids "3"
     * and "7", searching "3" gives 0.
     */
    private int getIndex(ArrayList<ExpandBaseInfoStruct> list, String id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId().equals(id)) {
                return i;
            }
        }

        return -1;
    }

    //构造展开的数据结构
    final ArrayList<ExpandBaseInfoStruct> getList(List<TeacherDepartment> list) {
        // One group per department and one child per teacher, in source order, with numeric ids
        // turned into strings by appending "" (12 becomes "12").
        ArrayList<ExpandBaseInfoStruct> expdList = new ArrayList<>();

        //遍历所有部门以及老师
        for (TeacherDepartment de : list) {
            ExpandBaseInfoStruct exp = new ExpandBaseInfoStruct();
            expdList.add(exp);
            exp.setId(de.getId() + "");
            exp.setName(de.getName());

            ArrayList<BaseInfoStruct> tmp = new ArrayList<>();
            exp.setSubList(tmp);
            for (TeacherInfo t : de.getList()) {
                BaseInfoStruct ba = new BaseInfoStruct();
                tmp.add(ba);

                ba.setId(t.getId() + "");
                ba.setName(t.getName());
            }
        }

        return expdList;
    }
}
