/*
 * Offers the options for one level of a chained selection field in a form list. A constructor
 * parses the field's restrict JSON into RelationStruct levels, finds the level whose keyword
 * matches the field's key name, and checks whether that level is the last entry, which switches
 * the picker to multi-select. createDialog then sends the whole chain, the current level, the
 * relation file and the value picked in the preceding row to selRelationOption, and shows the
 * returned items in a list or check dialog. The chosen names go back through the IDialog_String_1
 * callback, but only if setCallBack was called before the user picks.
 */
package com.zd.www.edu_app.view;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.ExpandBaseInfoStruct;
import com.zd.www.edu_app.bean.IDialog_Student_Class;
import com.zd.www.edu_app.bean.OA_TableFormat;
import com.zd.www.edu_app.bean.RelationStruct;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Dialog_relation_option {

    private Context context;
    private List<OA_TableFormat> list;
    private OA_TableFormat data;
    private int position;
    private List<RelationStruct> relationStructs;
    private String relationFile;
    private RelationStruct relation1;
    private List<View> itemViews;
    private String attriName;
    /**
     * Receives the chosen names; while it is null, a choice made in the dialog is dropped.
     */
    private IDialog_String_1 cb = null;
    /**
     * True when this field's level has the same orderBy as the last entry of the parsed restrict
     * list; it selects the check dialog instead of the single-choice list.
     */
    private boolean isCheck = false;

    public Dialog_relation_option(Context context, List<OA_TableFormat> list, OA_TableFormat data, int position){
        this.context = context;
        this.list = list;
        this.data = data;
        this.position = position;
        // Parsed once here; both lookup helpers and the request payload read this list.
        this.relationStructs = JSONArray.parseArray(data.getRestrict(),RelationStruct.class);
        this.relationFile = data.getRelationFile();
        // getAttrName also assigns relation1 as a side effect, so it has to run before the isCheck
        // test below reads relation1.
        this.attriName = getAttrName();
        // the last level of the relation chain is picked with a multi-select dialog
        if(relation1 != null && relation1.getOrderBy().equals(relationStructs.get(relationStructs.size() - 1).getOrderBy())){
            isCheck = true;
        }else {
            isCheck = false;
        }
    }

    /**
     * Takes the form's item views instead of a row position, and looks up relation1 itself because
     * getAttrName is not called here.
     */
    public Dialog_relation_option(Context context, List<OA_TableFormat> list, OA_TableFormat data, List<View> itemViews){
        this.context = context;
        this.list = list;
        this.data = data;
        this.itemViews = itemViews;
        this.relationStructs = JSONArray.parseArray(data.getRestrict(),RelationStruct.class);
        this.relationFile = data.getRelationFile();
        this.relation1 = getRelationInfoByKeyword(relationStructs, data.getKeyName());
        if(relation1 != null && relation1.getOrderBy().equals(relationStructs.get(relationStructs.size() - 1).getOrderBy())){
            isCheck = true;
        }else {
            isCheck = false;
        }
    }

    /**
     * 根据Keyword获取relationInfo
     * @param rl
     * @param Keyword
     * @return
     */
    public static RelationStruct getRelationInfoByKeyword(List<RelationStruct> rl, String Keyword){
        RelationStruct ret = null;
        for(RelationStruct v : rl){
            if(v.getKeyword().equals(Keyword)){
                ret = v;
                break;
            }
        }
        return  ret;
    }

    /**
     * 根据orderby获取relationInfo
     * @param rl
     * @param orderBy
     * @return
     */
    public static RelationStruct getRelationInfoByOrderBy(List<RelationStruct> rl, String orderBy){
        RelationStruct ret = null;
        for(RelationStruct v : rl){
            if(v.getOrderBy().equals(orderBy)){
                ret = v;
                break;
            }
        }
        return  ret;
    }

    /**
     * Returns the value chosen for the parent level, or "" when there is none to use. The current
     * level is found by the field's key name, and its orderBy minus one names the parent level,
     * e.g. orderBy "3" gives parent "2". Level "1" gives 0 and returns "" at once, because the top
     * level has no parent.
     */
    private String getAttrName(){

        String keyName = data.getKeyName();

        this.relation1 = getRelationInfoByKeyword(relationStructs,keyName);
        if(relation1 == null)return "";

        // parseInt throws NumberFormatException when orderBy is not a number.
        int orderBy = Integer.parseInt(relation1.getOrderBy()) - 1;
        if(orderBy == 0 )return "";

        RelationStruct relation2= getRelationInfoByOrderBy(relationStructs,"" + orderBy);

        if(relation2 == null)return "";

        String keyword = relation2.getKeyword();

        int index = 0;
        for (; index < list.size(); index++) {
            if(list.get(index).getKeyName().equals(keyword)){
                break;
            }
        }

        OA_TableFormat oa_tableFormat = list.get(position);

        // The parent value is read from the row just before this one, and only if that row is
        // itself a relation option field; otherwise "" is returned.
        if(!list.get(position - 1).getFormatValue().equals("@relationOption"))return  "";

        return list.get(position - 1).getNameValue();
    }

    public void setCallBack(IDialog_String_1 cb) {
        this.cb = cb;
    }

    public void createDialog() {

        // A level below the top with no parent value cannot be queried, so the user is prompted
        // with the previous row's field name and no request is sent.
        if (attriName.isEmpty() && !relation1.getOrderBy().equals("1")) {
            UiUtils.showInfo(context, "\u8bf7\u5148\u9009\u62e9\u4e0a\u4e00\u7ea7\uff1a" + list.get(position - 1).getFieldName());
            return;
        }

        // The request carries the logged-in user's id, area id and key from
        // ConstantsData.loginData.
        DcReq Req = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        JSONObject jo = new JSONObject();
        Req.setData(jo);
        // The server gets the whole chain as jsonData and the current level as restrict, plus the
        // relation file and attriName, which is empty for the top level.
        jo.put("jsonData", JSON.toJSONString(relationStructs));
        jo.put("restrict", JSON.toJSONString(relation1));
        jo.put("relationfile", relationFile);
        jo.put("attriName", attriName);

        // The call runs on a new thread, and results are delivered on the main thread because the
        // handlers show dialogs and messages.
        RetrofitManager.builder().getService()
                .selRelationOption(Req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure of the call ends here with a fixed error message; nothing is
                        // retried.
                        UiUtils.showError(context, "\u6570\u636e\u83b7\u53d6\u5931\u8d25");

                    }

                    @Override
                    public void onNext(DcRsp dcRsp) {

                        // Response code 0 is success; any other code shows the server's prompt
                        // text instead.
                        if (dcRsp.getRsphead().getCode() == 0) {

                           List<BaseStruct> dataArray = DcJsonHelper.getDataArray(dcRsp.getData(),
                                    BaseStruct.class);
                           if(dataArray.size() == 0){
                               UiUtils.showInfo(context, "\u62b1\u6b49,\u6682\u65e0\u6570\u636e");
                           }else {
                               if(isCheck){

                                   // Every option goes under one group with id "0", so the check
                                   // dialog shows a single expandable group holding all items;
                                   // each option's numeric id is turned into a string.
                                   ArrayList<ExpandBaseInfoStruct> expandBaseInfoStructs = new ArrayList<>();

                                   ExpandBaseInfoStruct item = new ExpandBaseInfoStruct();
                                   item.setId("0");
                                   item.setName("\u5168\u9009");
                                   item.setSubList(new ArrayList<>());

                                   expandBaseInfoStructs.add(item);

                                   for (BaseStruct v : dataArray) {
                                       item.getSubList().add(new BaseInfoStruct("" + v.getId(),v.getName()));
                                   }

                                   Dialog_Expand_Check dialog = new Dialog_Expand_Check(context,  "\u8bf7\u9009\u62e9",expandBaseInfoStructs,new ArrayList<>());
                                   dialog.setCallBack(new IDialog_Student_Class() {
                                       @Override
                                       public void fun(String id, String name) {
                                           // Only the name string reaches cb; the id argument is
                                           // not passed on.
                                           if (cb != null) {
                                               cb.fun(name);
                                           }
                                       }
                                   });
                                   dialog.createDialog();
                               }else {
                                   // Single-choice path; as in the check dialog, only the chosen
                                   // name is forwarded.
                                   Dialog_List_Chose_Ext1 dialog = new Dialog_List_Chose_Ext1(context, dataArray, "\u8bf7\u9009\u62e9");
                                   dialog.setCallBack(new IDialog_Int_String() {
                                       @Override
                                       public void fun(int id, String name) {
                                           if (cb != null) {
                                               cb.fun(name);
                                           }
                                       }
                                   });
                                   dialog.creatDialog();
                               }
                           }
                        }else {
                            UiUtils.showError(context, dcRsp.getRsphead().getPrompt());
                        }

                    }
                });
    }
}
