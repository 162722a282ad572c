package com.zd.www.edu_app.activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cc.cloudist.acplibrary.ACProgressFlower;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.TreeListViewAdapter;
import com.zd.www.edu_app.bean.Area;
import com.zd.www.edu_app.bean.BaseInfo;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.ExpandBaseInfoStruct;
import com.zd.www.edu_app.bean.ExperimentType4Select;
import com.zd.www.edu_app.bean.GradeType;
import com.zd.www.edu_app.bean.IDialog_Student_Class;
import com.zd.www.edu_app.bean.OA_TableFormat;
import com.zd.www.edu_app.bean.PropertyConditions;
import com.zd.www.edu_app.bean.Signature;
import com.zd.www.edu_app.bean.TestIdNameBean;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SavedUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.Dialog_Expand_Check;
import com.zd.www.edu_app.view.tree.Node;
import com.zd.www.edu_app.view.tree.TreeHelper;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * This is an OA form screen. Each OA_TableFormat in listTask is one field, and the selectors write
 * the chosen display text into nameValue and the id or ids into hiddenValue.
 */
public class OaContentActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate {

    private int assocId;
    int id;
    private String json;
    private ACProgressFlower loadingDialog;
    private String name;
    private String operation;

    /*获取真实完整的数据*/

    ArrayList<OA_TableFormat> listTask = new ArrayList<>();


    private void selectExperimentType(TextView tv, OA_TableFormat data) {
        // observable and cb are both assigned before startRequest(true), so each selector must set
        // its own pair before starting. A later selector overwrites the previous pair.
        observable = RetrofitManager.builder().getService().getExperimentTypeFilter(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            List<ExperimentType4Select> list = JSON.parseArray(json, ExperimentType4Select.class);
            if (ValidateUtil.isListValid(list)) {
                String restrict = data.getRestrict();
                // With a blank restrict nothing is shown at all. Only a restrict containing
                // "multi" opens the multi selector; any other non-blank value opens the single
                // selector.
                if (ValidateUtil.isStringValid(restrict)) {
                    if (restrict.contains("multi")) {
                        SelectorUtil.showMultiSelector(context, "请选择" +
                                        data.getFieldName(),
                                list, new MaterialDialog.ListCallbackMultiChoice() {
                                    @Override
                                    public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                                        StringBuilder sb = new StringBuilder();
                                        StringBuilder sbId = new StringBuilder();
                                        // Names and ids are joined in the same order, so position
                                        // k in the name string matches position k in the id
                                        // string. For example, picking rows 1 and 3 gives names
                                        // "B,D" and ids "12,30".
                                        for (int i = 0; i < which.length; i++) {
                                            Integer integer = which[i];
                                            sb.append(list.get(integer).getName()).append(i == which.length - 1 ? "" : ",");

                                            sbId.append(list.get(integer).getId()).append(i == which.length - 1 ? "" : ",");

                                        }
                                        tv.setText(sb.toString());
                                        data.setNameValue(sb.toString());
                                        data.setHiddenValue(sbId.toString());

                                        return false;
                                    }
                                });
                    } else {
                        //单选
                        String[] arr = DataHandleUtil.list2StringArray(list);
                        int checkedPosition = SelectorUtil.getCheckedPosition(tv.getText().toString(), arr);
                        SelectorUtil.showSingleSelector(context, "请选择" +
                                        data.getFieldName(),
                                arr, null,
                                checkedPosition, false, new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        tv.setText(text);
                                        data.setNameValue(text);
                                        // arr is built from list, so the chosen position is used
                                        // directly as an index into list to get the id.
                                        data.setHiddenValue(list.get(position).getId() + "");
                                    }
                                });
                    }

                }

            } else {
                UiUtils.showInfo(context, "查无相关实验类型");
            }
        };
        startRequest(true);
    }

    private void selectAssetStatus(TextView tv, OA_TableFormat data) {
        String[] arr = new String[]{"正常使用", "报废"};

        int checkedPosition = SelectorUtil.getCheckedPosition(tv.getText().toString(), arr);

        SelectorUtil.showSingleSelector(context, "请选择" +
                        data.getFieldName(),
                arr, null,
                checkedPosition, false, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        tv.setText(text);
                        data.setNameValue(text);
                        // The stored hidden value is one-based: the first option stores "1" and
                        // the second stores "2".
                        data.setHiddenValue((position + 1) + "");
                    }
                });
    }

    private void selectAssetType(TextView tv, OA_TableFormat data) {

        observable = RetrofitManager.builder().getService().selMaterialTypeForOA(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                PropertyConditions params = JSON.parseObject(json, PropertyConditions.class);
                List<PropertyConditions.AssetTypeListBean> listType = params.getAssetTypeList();
                if (!ValidateUtil.isListValid(listType)) {
                    UiUtils.showInfo(context, "查无数据");
                    return;
                }
                String[] arr = DataHandleUtil.list2StringArray(listType);
                int checkedPosition = SelectorUtil.getCheckedPosition(tv.getText().toString(), arr);

                SelectorUtil.showSingleSelector(context, "请选择" +
                                data.getFieldName(),
                        arr, null,
                        checkedPosition, true, new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                tv.setText(text);
                                data.setNameValue(text);
                                data.setHiddenValue(listType.get(position).getId() + "");
                            }
                        });
            }
        };
        startRequest(true);
    }

    private void selectWifi(TextView tv, OA_TableFormat data) {

        observable = RetrofitManager.builder().getService().selWifi(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                List<BaseStruct> list = JSON.parseArray(json, BaseStruct.class);
                if (ValidateUtil.isListValid(list)) {
                    SelectorUtil.showMultiSelector(context, "请选择" +
                                    data.getFieldName(),
                            list, new MaterialDialog.ListCallbackMultiChoice() {
                                @Override
                                public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                                    StringBuilder sbId = new StringBuilder();
                                    StringBuilder sbName = new StringBuilder();
                                    // Each chosen index is resolved through list, and the id and
                                    // name strings are kept in matching order.
                                    for (int i = 0; i < which.length; i++) {
                                        BaseStruct bean = list.get(which[i]);
                                        sbName.append(bean.getName()).append(i == which.length - 1 ? "" : ",");

                                        sbId.append(bean.getId()).append(i == which.length - 1 ? "" : ",");
                                    }

                                    tv.setText(sbName.toString());
                                    data.setHiddenValue(sbId.toString());
                                    data.setNameValue(sbName.toString());

                                    return false;
                                }
                            });

                } else {
                    UiUtils.showInfo(context, "查无wifi");

                }
            }
        };
        startRequest(true);


    }

    private void selectGradeType(TextView tvValue, OA_TableFormat item) {
        String restrict = item.getRestrict();
        List<GradeType> listGradeType = BaseInfo.gradeTypeInfo;


        // Only the "radio" path preselects anything. The multi-choice path below passes null, so
        // every box starts unchecked.
        if (restrict.contains("radio")) {
            int checkedPosition = -1;
            for (int i = 0; i < listGradeType.size(); i++) {
                // The current hidden value is matched against each grade type id as a string to
                // preselect a row. getHiddenValue() is dereferenced here, so it must not be null.
                if (item.getHiddenValue().equals(listGradeType.get(i).getId() + "")) {
                    checkedPosition = i;
                    break;
                }


            }
            new MaterialDialog.Builder(this)
                    .title("请选择" + item.getFieldName())
                    .positiveText("确定")
                    .items(listGradeType)
                    .itemsCallbackSingleChoice(checkedPosition, new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                            item.setNameValue(text.toString());
                            item.setHiddenValue(listGradeType.get(which).getId() + "");
                            tvValue.setText(text);
                            return true;
                        }
                    })
                    .show();

        } else {
            new MaterialDialog.Builder(this)
                    .title("请选择" + item.getFieldName())
                    .positiveText("确定")
                    .items(listGradeType)
                    .itemsCallbackMultiChoice(null, new MaterialDialog.ListCallbackMultiChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                            StringBuilder sbIds = new StringBuilder();
                            StringBuilder sbNames = new StringBuilder();
                            // text and which are parallel arrays, so names and ids come out in the
                            // same order with no trailing comma. For example, which = [0, 2] with
                            // ids 5 and 9 gives ids "5,9".
                            for (int i = 0; i < text.length; i++) {

                                sbNames.append(text[i]).append(i == text.length - 1 ? "" : ",");
                                sbIds.append(listGradeType.get(which[i]).getId() + "").append(i == text.length - 1 ? "" : ",");

                            }
                            item.setNameValue(sbNames.toString());
                            item.setHiddenValue(sbIds.toString());
                            tvValue.setText(sbNames.toString());

                            return true;
                        }
                    })
                    .show();

        }


    }


    private void selectAssociationActivityMember(TextView tvValue, OA_TableFormat data) {
        JSONObject jo = new JSONObject();
        // assocId is placed in the shared request body before the call, so the member list is
        // limited to that association.
        jo.put("assocId", assocId);
        Req.setData(jo);

        observable = RetrofitManager.builder().getService().findAssocMemberPopup(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                List<ExpandBaseInfoStruct> list = JSONArray.parseArray(json, ExpandBaseInfoStruct.class);
                ArrayList<ExpandBaseInfoStruct> arr = new ArrayList<>();
                // The parsed list is copied into an ArrayList because the dialog takes that type.
                arr.addAll(list);
                Dialog_Expand_Check dialog = new Dialog_Expand_Check(
                        context, "选择社团成员", arr, null);
                dialog.setCallBack(new IDialog_Student_Class() {
                    @Override
                    public void fun(String id, String name) {
                        data.setHiddenValue(id);
                        data.setNameValue(name);
                        tvValue.setText(name);
                    }

                });
                dialog.createDialog();
            }

        };
        startRequest(true);
    }


    private void selectActivityRecordType(TextView tvValue, OA_TableFormat data) {
        String[] arr = new String[]{"多人团体活动记录", "单人活动记录"};
        int checkedPosition;
        String hiddenValue = data.getHiddenValue();
        // The hidden value maps back to a list index. "" means nothing is preselected (-1), "1"
        // means index 0, and any other non-empty value means index 1. The selection writes which +
        // 1, so picking index 1 stores "2".
        if (hiddenValue.equals("")) {
            checkedPosition = -1;
        } else if (hiddenValue.equals("1")) {
            checkedPosition = 0;
        } else {
            checkedPosition = 1;

        }
        new MaterialDialog.Builder(this)
                .title("请选择" + data.getFieldName())
                .items(arr)
                .positiveText("确定")
                .itemsCallbackSingleChoice(checkedPosition, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        tvValue.setText(text.toString());
                        data.setNameValue(text.toString());
                        data.setHiddenValue((which + 1) + "");

                        return false;
                    }
                })
                .show();


    }

    /**
     * 选择区域
     *
     * @param position
     * @param tv
     * @param hiddenValue
     */
    private void selectArea(int position, TextView tv, String hiddenValue) {
        observable = RetrofitManager.builder().getService().selArea(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                List<Area> listArea = JSON.parseArray(json, Area.class);
                if (ValidateUtil.isListValid(listArea)) {
                    showAreaSelector(listArea, position, tv, hiddenValue);
                } else {
                    UiUtils.showInfo(context, "暂无数据");
                }
            }

            private void showAreaSelector(List<Area> listArea, int position, TextView tv, String hiddenValue) {
                //按Pid排序，帮助显示
                ArrayList<Node> list = TreeHelper.getAreaSortedNodes(listArea, -1);


                LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_tree_multi, null);
                ListView listView = layout.findViewById(R.id.list_tree_multi);
                // The existing hidden value is a comma-separated id list. It is split so the tree
                // can pre-check those nodes.
                ArrayList<String> arr = DataHandleUtil.splitString2List(hiddenValue, ",");
                TreeListViewAdapter adapter = new TreeListViewAdapter(listView, context, list, arr, "multi");
                listView.setAdapter(adapter);
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setView(layout);
                dialog.setTitle("选择区域");
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The result is written into listTask at position, not into a passed item,
                        // so position must be a valid index into listTask.
                        listTask.get(position).setNameValue(adapter.getName());
                        listTask.get(position).setHiddenValue(adapter.getID());
                        tv.setText(adapter.getName());
                    }
                });
                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.create().show();
            }
        };
        startRequest(true);
    }


    private void selectCourseModule(TextView tv, OA_TableFormat data) {
        final JSONObject joRestrict = JSON.parseObject(data.getRestrict());
        //课程的序号
        int courseIndex = Integer.parseInt(joRestrict.getString("course"));
        int belongIndex = Integer.parseInt(joRestrict.getString("belong"));
        OA_TableFormat course = getItemByOrderby(courseIndex);
        String courseId = course.getHiddenValue();
        // A module can only be looked up after both the course and the belong fields have a hidden
        // id. Until then the user is told which field to fill first and no request is sent.
        if (courseId.equals("")) {
            UiUtils.showInfo(context, "请先选择" + course.getFieldName());
            return;
        }
        OA_TableFormat belong = getItemByOrderby(belongIndex);
        String belongId = belong.getHiddenValue();
        if (belongId.equals("")) {
            UiUtils.showInfo(context, "请先选择" + belong.getFieldName());
            return;
        }

        JSONObject jo = new JSONObject();
        jo.put("courseId", courseId);
        jo.put("belongId", belongId);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().selCourseModule(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                JSONObject jo = JSON.parseObject(json);
                if (jo == null || jo.size() == 0) {
                    UiUtils.showInfo(context, "查无对应的学科模块");

                } else {
                    Set<String> keySet = jo.keySet();
                    // Only the array under the first key of the response object is used, whatever
                    // that key is named. For example, {"x":[{"id":4,"name":"A"}]} yields one entry
                    // with id 4 and name "A".
                    JSONArray ja = jo.getJSONArray(keySet.iterator().next());
                    List<TestIdNameBean> list = new ArrayList<>();
                    for (int i = 0; i < ja.size(); i++) {
                        JSONObject item = (JSONObject) ja.get(i);
                        list.add(new TestIdNameBean(item.getInteger("id"), item.getString("name")));
                    }
                    String[] arr = DataHandleUtil.list2StringArray(list);
                    int checkedPosition = SelectorUtil.getCheckedPosition(tv.getText().toString(), arr);
                    SelectorUtil.showSingleSelector(context, "请选择" +
                                    data.getFieldName(),
                            arr, null,
                            checkedPosition, false, new OnSelectListener() {
                                @Override
                                public void onSelect(int position, String text) {
                                    tv.setText(text);
                                    data.setNameValue(text);
                                    Integer courseModuleId = list.get(position).getId();
                                    data.setHiddenValue(courseModuleId + "");
                                    // The module id is set as the hidden value first, and then the
                                    // dependent score and hour lookup runs with it.
                                    getCourseScoreAndHour(courseModuleId, data);
                                }
                            });
                }


            }
        };
        startRequest(true);
    }
    private void selectCourseBelongType(int position,TextView tv) {

        observable = RetrofitManager.builder().getService().selBelongType(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                int length = json.length();
                JSONObject jo = JSON.parseObject(json);
                // Only the array stored under the "全部" key is read from the response.
                JSONArray ja = jo.getJSONArray("全部");
                List<TestIdNameBean> list = new ArrayList<>();
                for (int i = 0; i < ja.size(); i++) {
                    JSONObject item = (JSONObject) ja.get(i);
                    list.add(new TestIdNameBean(item.getInteger("id"), item.getString("name")));
                }

                showSingleSelector("选择学科归属类别", list, position, tv);
            }

        };
        startRequest(true);
    }





    /*-----------------private method----------------------*/


    /**
     * 根据下载链接下载文件到手机的文件夹中
     *
     * @param filePath 下载链接
     * @param fileName 必须包括正确的后缀
     */
    private void downloadFile(String filePath, final String fileName) {

        RetrofitManager.builder().getService().downloadFileWithDynamicUrlSync(filePath)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onStart() {
                        // The loading dialog is created in onStart, which runs before any onNext,
                        // onError or onCompleted. That is why every later path can dismiss it.
                        loadingDialog = UiUtils.showLoadingDialog(context, "正在下载...");

                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        loadingDialog.dismiss();

                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        UiUtils.showError(context, "下载失败");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        // fileName has to include the correct extension, because the file is
                        // written to disk under exactly that name.
                        boolean isDownOk = SavedUtil.writeResponseBodyToDisk(context, responseBody, fileName);
                        if (isDownOk) {
                            loadingDialog.dismiss();
                            UiUtils.showSuccess(context, "下载成功");
                        } else {
                            loadingDialog.dismiss();
                            UiUtils.showError(context, "下载失败");
                        }

                    }
                });
    }



    /**
     * 跳转到签名界面
     *
     * @param position
     * @param data
     * @param nameValue
     * @param formatValue
     */
    private void go2Signature(int position, Signature data, String nameValue, String formatValue) {
        Intent intent = new Intent(context, SignatureActivity.class);
        //                传一个bean
        intent.putExtra("data", data);
        intent.putExtra("nameValue", nameValue);
        intent.putExtra("formatValue", formatValue);
        intent.putExtra("position", position);
        // The restrict text is read from listTask, so position must be a valid index into
        // listTask. Request code 55 marks the signature result when it comes back.
        intent.putExtra("restrict", listTask.get(position).getRestrict());
        startActivityForResult(intent, 55);
    }




    /**
     * 跳转记录预约列表，可自定义内容
     *
     * @param position
     * @param item
     */
    private void go2TimeReservationList(int position, OA_TableFormat item) {

        String formatValue = item.getFormatValue();

        Intent intent = new Intent(context, TimeReservationListActivity.class);
        // A format value containing "custom" switches on custom mode. In that case restrict must
        // be a JSON object carrying "content" and "tableId".
        intent.putExtra("isCustom", formatValue.contains("custom"));
        intent.putExtra("position", position);
        intent.putExtra("editType", 0);
        intent.putExtra("operation", operation);
        intent.putExtra("selected", item.getHiddenValue());

        if (formatValue.contains("custom")) {

            JSONObject jsonObject = JSONObject.parseObject(item.getRestrict());
            intent.putExtra("content", jsonObject.getString("content"));
            // If "tableId" is missing, fastjson's getIntValue gives 0.
            intent.putExtra("tableId", jsonObject.getIntValue("tableId"));

        }
        String hiddenValue1 = item.getHiddenValue();
        JSONArray ja;
        if (CommonUtils.isBlank(hiddenValue1)) {
            ja = new JSONArray();
        } else {
            ja = JSONArray.parseArray(hiddenValue1);
        }
        // This second "selected" replaces the one put above, since extras are keyed by name, so
        // the target receives the JSON array text. A blank hidden value is sent as "[]"; any other
        // value must parse as a JSON array.
        intent.putExtra("selected", ja.toString());
        // Request code 1 marks the reservation list result when it comes back.
        startActivityForResult(intent, 1);
    }


}
