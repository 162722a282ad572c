/*
 * Fetches the classroom list for the logged-in user, turns it into a two-level group and item
 * tree, and shows it in a Dialog_Expand_Check for multiple choice. createDialog sends the request
 * on a new thread and handles the reply on the main thread, starting the progress dialog in
 * onStart and stopping it in onCompleted or onError. The checked ids and names go to the callback
 * from setCallBack. That callback is read only when the user confirms, so it may be set before or
 * after createDialog.
 */
package com.zd.www.edu_app.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.ClassroomSel;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.ExpandBaseInfoStruct;
import com.zd.www.edu_app.bean.IDialog_Student_Class;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Dialog_Select_ClassRoom {
    private Context context;
    private ProgressDialog progressDialog;
    /**
     * Receives the chosen ids and names; while null, a confirmed choice is dropped.
     */
    private IDialog_Student_Class cb=null;
    /**
     * Preselection handed to Dialog_Expand_Check; the two-argument constructor leaves it null.
     */
    private List<String> ids;

    public Dialog_Select_ClassRoom(Context context,ProgressDialog progressDialog)
    {
        this.context=context;
        this.progressDialog=progressDialog;

    }

    public Dialog_Select_ClassRoom(Context context, ProgressDialog progressDialog, List<String> ids) {
        this.context=context;
        this.progressDialog=progressDialog;
        this.ids = ids;
    }

    public void setCallBack(IDialog_Student_Class cb)
    {
        this.cb=cb;
    }

    public void createDialog()
    {
        // The request header is built from ConstantsData.loginData, so login data must be set
        // before this runs.
        DcReq req = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(),ConstantsData.loginData.getArea_id(),ConstantsData.loginData.getUkey());

        // subscribeOn keeps the network call off the UI thread, and observeOn brings every
        // callback back to the main thread where toasts and dialogs can be shown.
        RetrofitManager.builder().getService().selClassroom(req).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<DcRsp>() {
            @Override
            public void onCompleted() {
                CommonUtils.stopProgressDialog(progressDialog);
            }

            @Override
            public void onError(Throwable e) {
                CommonUtils.stopProgressDialog(progressDialog);
                Toast.makeText(context, "获取教室列表失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(DcRsp dcRsp) {
                if (dcRsp.getRsphead().getCode()==0)
                {
                    // The untyped data is written back to JSON text and parsed again as
                    // ClassroomSel beans.
                    List<ClassroomSel> list= JSONArray.parseArray(JSON.toJSONString(dcRsp.getData()),ClassroomSel.class);

                    if (list.size()>0)
                    {
                        Dialog_Expand_Check select_seat = new Dialog_Expand_Check(context,"选择教室",getList(list),ids);
                        // These ids and names are the ones chosen in the dialog; the lambda
                        // parameter shadows the field of the same name.
                        select_seat.setCallBack((ids, names) -> {
                            if (cb!=null)
                            {
                                cb.fun(ids,names);
                            }
                        });

                        select_seat.createDialog();
                    }
                    else
                    {
                        Toast.makeText(context, "教室列表为空！", Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    // A nonzero code shows the server's prompt instead of a list.
                    Toast.makeText(context, dcRsp.getRsphead().getPrompt(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // Runs on the thread calling createDialog before the request starts, and replaces
                // the constructor's progress dialog so onCompleted and onError stop the one shown
                // here.
                progressDialog = CommonUtils.startProgressDialog(context);
            }
        });
    }
    private int getIndex(ArrayList<ExpandBaseInfoStruct> list,String id)
    {
        for (int i = 0; i <list.size() ; i++) {
            if (list.get(i).getId().equals(id))
            {
                return i;
            }
        }

        return -1;
    }
    /**
     * Makes one group per classroom and one child per entry in its list, in server order; numeric
     * ids become strings by concatenation, e.g. 12 becomes "12".
     */
    private ArrayList<ExpandBaseInfoStruct> getList(List<ClassroomSel> classRoomList)
    {
        ArrayList<ExpandBaseInfoStruct> list = new ArrayList<>();

        ExpandBaseInfoStruct temp = null;
        BaseInfoStruct child = null;
        for (ClassroomSel item:classRoomList)
        {
            temp = new ExpandBaseInfoStruct();
            list.add(temp);
            temp.setId(item.getId()+"");
            temp.setName(item.getName());
            temp.setSubList(new ArrayList<BaseInfoStruct>());

            for (ClassroomSel.ListBean subItem:item.getList())
            {
                child =new BaseInfoStruct();
                child.setId(subItem.getId()+"");
                child.setName(subItem.getName());

                temp.getSubList().add(child);
            }
        }
        return list;
    }
}
