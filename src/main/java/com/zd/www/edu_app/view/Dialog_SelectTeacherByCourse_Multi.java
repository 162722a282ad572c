/*
 * Loads the course teacher list for the logged-in user, groups teachers under their departments
 * and opens a Dialog_Expand_Check multi-select titled with the teacher prompt. The request is
 * built from ConstantsData.loginData, so login data must exist before createDialog. The call runs
 * on a new thread and its results arrive on the main thread. On result code 0 the data is
 * converted to TeacherDepartment objects, turned into groups by getList and shown. The selection
 * dialog's callback is forwarded to cb. Any other code toasts the server prompt, and a failed
 * request toasts a fixed error.
 */
package com.zd.www.edu_app.view;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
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

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Dialog_SelectTeacherByCourse_Multi {
    private IDialog_Student_Class cb = null;

    private Context context;

    /**
     * Preselected ids handed to the check dialog; stays null when the one-argument constructor is
     * used.
     */
    private List<String> ids = null;

    public Dialog_SelectTeacherByCourse_Multi(Context context) {
        this.context = context;
    }

    public Dialog_SelectTeacherByCourse_Multi(Context context, List<String> ids) {
        this.context = context;
        this.ids = ids;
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
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(context, "获取教师列表失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(DcRsp response) {
                        int result = response.getRsphead().getCode();

                        if (result == 0) {
                            // Writes whatever getData returns to JSON text with fastjson and
                            // parses that text back as a TeacherDepartment array, so the data only
                            // has to be JSON-shaped like that class.
                            List<TeacherDepartment> list = JSONArray.parseArray(JSON.toJSONString(response.getData()), TeacherDepartment.class);

                            //构造展开的数据结构
                            ArrayList<ExpandBaseInfoStruct> expdList = getList(list);
                            Dialog_Expand_Check dia = new Dialog_Expand_Check(context, "选择老师", expdList, ids);

                            // cb is read when the check dialog reports a pick, so setCallBack
                            // still takes effect if called after createDialog but before the user
                            // confirms.
                            dia.setCallBack(new IDialog_Student_Class() {
                                @Override
                                public void fun(String className, String id) {

                                    if (cb != null) {
                                        cb.fun(className, id);
                                    }
                                }
                            });
                            dia.createDialog();
                        } else {
                            Toast.makeText(context, response.getRsphead().getPrompt(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Linear search for the first group whose id equals the given id; for groups with ids "3" and
     * "7", searching "7" gives 1 and searching "9" gives -1.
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
    private ArrayList<ExpandBaseInfoStruct> getList(List<TeacherDepartment> list) {
        // Each department becomes one group and each of its teachers one child, both in source
        // order; a department with no teachers gives a group with an empty child list.
        ArrayList<ExpandBaseInfoStruct> expdList = new ArrayList<>();

        //遍历所有部门以及老师
        for (TeacherDepartment de : list) {
            ExpandBaseInfoStruct exp = new ExpandBaseInfoStruct();
            expdList.add(exp);
            // Appending "" turns the id into its string form, so an id of 12 becomes "12".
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
