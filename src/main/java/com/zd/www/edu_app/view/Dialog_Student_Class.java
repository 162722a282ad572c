/*
 * Walks the user through choosing a grade, then a class, then students, and passes the chosen
 * students to the callback. Grades load once in the constructor, and createDialog lists their
 * names. The picked index feeds selectClass, which stores that grade's classes in classList and
 * lists them. The picked class index feeds selectStudent, which asks the server for that class's
 * students. They appear in a Dialog_Select_Multi with those in the comma-separated ids
 * pre-checked, and its confirmation is forwarded to cb.
 */
package com.zd.www.edu_app.view;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.zd.www.edu_app.bean.BaseInfo;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.IDialog_Student_Class;
import com.zd.www.edu_app.bean.StudentInfo;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 年级-班级-学生三级联动界面
 * 点击“确定”执行回调接口
 */

public class Dialog_Student_Class {
    Context context;


    /**
     * Read only when the student dialog is confirmed; while null the choice is dropped.
     */
    IDialog_Student_Class cb=null;
    private ArrayList<BaseInfoStruct> gradeList;//年级
    private ArrayList<BaseInfoStruct> classList;//班级
    ArrayList<BaseInfoStruct> studentList;//学生

    /**
     * Sent as "type" in every student request; nothing in this class changes it from 0.
     */
    private Integer type = 0;
    /**
     * Comma-separated student ids to pre-check, such as "12,15"; null or blank pre-checks nothing.
     */
    String ids;

    public Dialog_Student_Class(Context context,String ids)
    {
        this.context=context;
        this.ids= ids;
        gradeList= BaseInfo.getGradeInfo();

    }

    public void setCallBack(IDialog_Student_Class cb)
    {
        this.cb=cb;
    }

    public void createDialog()
    {
        // With no grades loaded, a notice dialog replaces the chooser.
        if (gradeList.size()==0)
        {
           new Dialog_Normal(context,"提示","获取年级信息失败",true).createDialog();
        }
        else
        {
            Dialog_List_Chose select_grade_dialog = new Dialog_List_Chose(context,getGradeNameList(),"选择年级");

            select_grade_dialog.setCallBack(this::selectClass);
            select_grade_dialog.creatDialog();
        }
    }
    /**
     * Names sit at the same indexes as gradeList, so the chooser's position indexes gradeList
     * directly.
     */
    private String[] getGradeNameList()
    {
        String[] gradeNames=new String[gradeList.size()];

        for (int i = 0; i <gradeList.size() ; i++) {
            gradeNames[i]=gradeList.get(i).getName();
        }

        return gradeNames;
    }
    /**
     * Same index alignment for classes, which lets selectStudent use the position against
     * classList.
     */
    private String[] getClassNameList(ArrayList<BaseInfoStruct>  list)
    {
        String[] NameList=new String[list.size()];

        for (int i = 0; i <list.size() ; i++) {
            NameList[i]=list.get(i).getName();
        }

        return NameList;
    }
    private void selectClass(int pos)
    {
        // The grade id must be a decimal integer string for Integer.parseInt. classList is kept
        // for selectStudent to index.
        classList = BaseInfo.getClassInfo(Integer.parseInt(gradeList.get(pos).getId()));
        String[] temp  =getClassNameList(classList);
        if (temp.length>0) {
            Dialog_List_Chose select_class_dialog = new Dialog_List_Chose(context,temp,"选择班级");
            select_class_dialog.setCallBack(this::selectStudent);
            select_class_dialog.creatDialog();
        }
        else {
            UiUtils.showWarning(context, "该年级暂无班级...");
        }

        }
    /**
     * Copies each student's id, as a string, and name into a new list in server order.
     */
    final ArrayList<BaseInfoStruct> getStudentList(List<StudentInfo> list)
    {
        ArrayList<BaseInfoStruct> temp = new ArrayList<>();
        BaseInfoStruct student = null;

        for (StudentInfo item:list)
        {
        student = new BaseInfoStruct();
        student.setId(item.getId()+"");
        student.setName(item.getName());
        temp.add(student);
        }
        return temp;
        }

    private void selectStudent(int pos){
        // pos refers to classList as loaded by the most recent selectClass call.
        String classID = classList.get(pos).getId();

        DcReq req = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());

        JSONObject json = new JSONObject();
        json.put("classID",Integer.parseInt(classID));
        json.put("type",type);
        req.setData(json);
        // only the payload is logged; the request itself carries the user key
        Log.d("alex", JSON.toJSONString(json));


        // No progress dialog here; the request runs on a new thread and its reply on the main
        // thread.
        RetrofitManager.builder().getService().findStudentByClassId(req).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<DcRsp>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(context, "获取学生列表失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(DcRsp dcRsp) {
                if (dcRsp.getRsphead().getCode()==0){
                    // Gson turns the untyped data into JSON text, which fastjson then parses as
                    // StudentInfo beans.
                    List<StudentInfo> list= JSONArray.parseArray(new Gson().toJson(dcRsp.getData()),StudentInfo.class);

                    studentList =getStudentList(list);

                    List<String> listStr = new ArrayList<>();
                    // A blank ids string leaves listStr empty, so no student starts checked.
                    if (!CommonUtils.isBlank(ids)){
                        listStr =  CommonUtils.splitStrToStrList(ids,",");
                    }

                    if (studentList.size()>0)
                    {
                        Dialog_Select_Multi select_student_dialog = new Dialog_Select_Multi(context,"选择学生",studentList,listStr);
                        select_student_dialog.setCallBack((select_ids, select_names) -> {
                            if (cb!=null)
                            {
                                cb.fun(select_ids,select_names);
                            }
                        });
                        select_student_dialog.createDialog();
                    }
                    else
                    {
                        // An empty class shows a warning instead of the multi-select dialog.
                        UiUtils.showWarning(context, "该班级暂无学生");
                    }
                }
                else {
                    Toast.makeText(context, dcRsp.getRsphead().getPrompt(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
