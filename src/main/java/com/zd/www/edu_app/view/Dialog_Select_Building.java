/*
 * Loads the building list for the logged-in user and opens a Dialog_Select_Multi titled to choose
 * buildings, with the given ids passed in as preselected. A progress dialog is started when the
 * subscription begins and stopped in onCompleted or onError. On result code 0 with at least one
 * building the selection dialog opens and its picks are forwarded to cb. An empty list, a non-zero
 * code or a failed request each show a different toast instead.
 */
package com.zd.www.edu_app.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.IDialog_Student_Class;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 选择楼宇
 */

public class Dialog_Select_Building {
    private Context context;
    private IDialog_Student_Class cb = null;
    /**
     * The value passed to the constructors is replaced in onStart, so the progress dialog actually
     * stopped is the one started there.
     */
    private ProgressDialog progressDialog;

    /**
     * Preselected building ids passed to the multi-select; null when the two-argument constructor
     * is used.
     */
    private List<String> ids;

    public Dialog_Select_Building(Context context, ProgressDialog progressDialog) {
        this.context = context;
        this.progressDialog = progressDialog;
    }

    public Dialog_Select_Building(Context context, ProgressDialog progressDialog, List<String> ids) {
        this.context = context;
        this.progressDialog = progressDialog;
        this.ids = ids;
    }

    public void setCallBack(IDialog_Student_Class callBack) {
        this.cb = callBack;
    }

    public void createDialog() {
        final DcReq req = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(),
                ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());

        RetrofitManager.builder().getService().selBuilding(req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Runs on the thread that calls createDialog, before the request moves to
                        // its background thread.
                        progressDialog = CommonUtils.startProgressDialog(context);
                    }

                    @Override
                    public void onCompleted() {
                        // onNext does not stop the progress dialog, so on success it closes here
                        // after the selection dialog has been opened.
                        CommonUtils.stopProgressDialog(progressDialog);
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonUtils.stopProgressDialog(progressDialog);
                        Toast.makeText(context, "获取楼宇列表失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(DcRsp response) {
                        int result = response.getRsphead().getCode();

                        if (result == 0) {
                            String str = JSON.toJSONString(response.getData());
                            List<BaseInfoStruct> s = JSONArray.parseArray(str, BaseInfoStruct.class);
                            // Copies the parsed buildings into a new ArrayList before they are
                            // handed to the selection dialog.
                            ArrayList<BaseInfoStruct> list = new ArrayList<>(s);

                            // An empty list gives a toast instead of a selection dialog with no
                            // rows.
                            if (list.size() > 0) {
                                Dialog_Select_Multi dia = new Dialog_Select_Multi(context, "选择楼宇", list, ids);

                                dia.setCallBack(new IDialog_Student_Class() {
                                    @Override
                                    public void fun(String buildingName, String id) {

                                        // cb is read at pick time, so setCallBack only has to run
                                        // before the user confirms.
                                        if (cb != null) {
                                            cb.fun(buildingName, id);
                                        }
                                    }
                                });
                                dia.createDialog();
                            } else {
                                Toast.makeText(context, "楼宇列表为空！", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, response.getRsphead().getPrompt(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
