package com.zd.www.edu_app.activity.oa;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.TreeListViewAdapter;
import com.zd.www.edu_app.bean.Area;
import com.zd.www.edu_app.bean.AssetBigType;
import com.zd.www.edu_app.bean.AssetOptionResult;
import com.zd.www.edu_app.bean.BaseInfo;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.ExpandBaseInfoStruct;
import com.zd.www.edu_app.bean.ExperimentType4Select;
import com.zd.www.edu_app.bean.GradeType;
import com.zd.www.edu_app.bean.OAItem;
import com.zd.www.edu_app.bean.TestIdNameBean;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.Dialog_Expand_Check;
import com.zd.www.edu_app.view.custom_popup.MultiSelectCenterPopup;
import com.zd.www.edu_app.view.tree.Node;
import com.zd.www.edu_app.view.tree.TreeHelper;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Form screen for OA items. Each select method writes the shown text to nameValue and the matching
 * id or code to hiddenValue, and updates the TextView too.
 */
@SuppressLint({"InflateParams", "SetTextI18n", "UseSparseArrays", "CutPasteId"})
public class OAContentActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate {

    private String operation;
    private int id;
    private int tableId, assocId; // 表单的id 社团的id
    // Form items that OAHelper.getBeanByOrderby searches by orderby, e.g. to find the upload item
    // bound to a signature.
    private List<OAItem> listContent = new ArrayList<>();

    // Nothing is shown when restrict is blank, even if types come back. A restrict containing
    // "multi" opens the multi selector; any other restrict opens the single one.
    private void selectExperimentType(TextView tv, OAItem item) {
        // observable and cb are shared fields, so each selector sets both before startRequest; the
        // last assignment wins.
        observable = RetrofitManager.builder()
                .getService()
                .getExperimentTypeFilter(Req);
        cb = rsp -> {
            List<ExperimentType4Select> list = JSON.parseArray(JSON.toJSONString(rsp.getData()), ExperimentType4Select.class);
            if (ValidateUtil.isListValid(list)) {
                String restrict = item.getRestrict();
                if (ValidateUtil.isStringValid(restrict)) {
                    if (restrict.contains("multi")) {
                        SelectorUtil.showMultiSelector(context, "请选择" + item.getFieldName(), list, item.getNameValue(), (valueToCompare, chosenName) -> {
                            tv.setText(chosenName);
                            item.setHiddenValue(valueToCompare);
                            item.setNameValue(chosenName);
                        });
                    } else {
                        String[] arrName = DataHandleUtil.list2StringArray(list);
                        // Preselects the entry whose name matches the current text.
                        int position = SelectorUtil.getCheckedPosition(tv.getText().toString(), arrName);
                        SelectorUtil.showSingleSelector(context, "请选择" + item.getFieldName(), arrName, null, position, false, (which, choseString) -> {
                            tv.setText(choseString);
                            item.setNameValue(choseString);
                            // which indexes list, so arrName must keep the order of list.
                            item.setHiddenValue("" + list.get(which).getId());
                        });
                    }
                }
            } else UiUtils.showInfo(context, "查无相关实验类型");
        };
        startRequest(true);
    }

    private void selectAssetStatus(TextView tv, OAItem item) {
        String[] arr = {"正常使用", "报废"};
        int position = SelectorUtil.getCheckedPosition(tv.getText().toString(), arr);
        SelectorUtil.showSingleSelector(context, "请选择" + item.getFieldName(), arr, null, position, false, (which, chosenName) -> {
            tv.setText(chosenName);
            item.setNameValue(chosenName);
            // Stores a 1-based code, not an id: "正常使用" gives "1", "报废" gives "2". Reordering arr
            // changes the stored codes.
            item.setHiddenValue("" + (which + 1));
        });
    }

    private void selectAssetType(TextView tv, OAItem item) {
        observable = RetrofitManager.builder()
                .getService()
                .selMaterialTypeForOA(Req);
        cb = rsp -> {
            List<AssetBigType> list = JSON.parseObject(JSON.toJSONString(rsp.getData()), AssetOptionResult.class)
                    .getAssetTypeList();
            if (!ValidateUtil.isListValid(list)) {
                UiUtils.showInfo(context, "查无数据");
                return;
            }
            String[] arr = DataHandleUtil.list2StringArray(list);
            int position = SelectorUtil.getCheckedPosition(tv.getText().toString(), arr);
            SelectorUtil.showSingleSelector(context, "请选择" + item.getFieldName(), arr, null, position, true, (which, chosenName) -> {
                tv.setText(chosenName);
                item.setNameValue(chosenName);
                // which indexes list, so arr must keep the order of list.
                item.setHiddenValue("" + list.get(which).getId());
            });
        };
        startRequest(true);
    }

    private void selectWifi(TextView tv, OAItem item) {
        observable = RetrofitManager.builder()
                .getService()
                .selWifi(Req);
        cb = rsp -> {
            List<BaseStruct> list = JSON.parseArray(JSON.toJSONString(rsp.getData()), BaseStruct.class);
            if (ValidateUtil.isListValid(list))
                SelectorUtil.showMultiSelector(context, "请选择" + item.getFieldName(), list, item.getNameValue(), (valueToCompare, chosenName) -> {
                    tv.setText(chosenName);
                    item.setHiddenValue(valueToCompare);
                    item.setNameValue(chosenName);
                });
            else UiUtils.showInfo(context, "查无wifi");
        };
        startRequest(true);
    }

    private void selectGradeType(TextView tv, OAItem item) {
        String restrict = item.getRestrict();
        List<GradeType> list = BaseInfo.gradeTypeInfo;
        // restrict must be non-null here. Any value without "radio" falls through to multi select.
        if (restrict.contains("radio")) { // 单选
            String[] arr = DataHandleUtil.list2StringArray(list);
            int position = SelectorUtil.getCheckedPosition(tv.getText().toString(), arr);
            SelectorUtil.showSingleSelector(context, "请选择" + item.getFieldName(), arr, null, position, false, (which, chosenName) -> {
                item.setNameValue(chosenName);
                item.setHiddenValue("" + list.get(which).getId());
                tv.setText(chosenName);
            });
        } else { // 多选 multi
            new XPopup.Builder(context)
                    .asCustom(new MultiSelectCenterPopup(context, "请选择" + item.getFieldName(), list, item.getNameValue(), (valueToCompare, chosenName) -> {
                        tv.setText(chosenName);
                        item.setNameValue(chosenName);
                        item.setHiddenValue(valueToCompare);
                    })).show();
        }
    }

    private void selectAssociationActivityMember(TextView tv, OAItem item, int isLeader) {
        JSONObject obj = new JSONObject();
        obj.put("assocId", assocId);
        // The request body carries assocId; isLeader == 1 uses findAssocMemberPopup, any other
        // value uses findAssocMemberPopupII.
        Req.setData(obj);
        if (isLeader == 1) observable = RetrofitManager.builder()
                .getService()
                .findAssocMemberPopup(Req);
        else observable = RetrofitManager.builder()
                .getService()
                .findAssocMemberPopupII(Req);
        cb = rsp -> {
            List<ExpandBaseInfoStruct> list = JSONArray.parseArray(JSON.toJSONString(rsp.getData()), ExpandBaseInfoStruct.class);
            if (ValidateUtil.isListValid(list)) {
                ArrayList listOI = new ArrayList<>(list);
                Dialog_Expand_Check check = new Dialog_Expand_Check(context, "选择社团成员", listOI, null);
                check.setCallBack((checkedIds, checkedNames) -> {
                    // hiddenValue takes the checked ids and nameValue the checked names, as the
                    // dialog returns them.
                    item.setHiddenValue(checkedIds);
                    item.setNameValue(checkedNames);
                    tv.setText(checkedNames);
                });
                check.createDialog();
            } else UiUtils.showInfo(context, "查无数据");
        };
        startRequest(true);
    }

    private void selectActivityRecordType(TextView tv, OAItem item) {
        String[] types = {"多人团体活动记录", "单人活动记录"};
        int pos = SelectorUtil.getCheckedPosition(tv.getText().toString(), types);
        SelectorUtil.showSingleSelector(context, "请选择", types, null, pos, true, (which, chosenName) -> {
            tv.setText(chosenName);
            item.setNameValue(chosenName);
            // Stores a 1-based code: "多人团体活动记录" gives "1", "单人活动记录" gives "2".
            item.setHiddenValue("" + (which + 1));
        });
    }

    // 多选时，格式为10,20,30
    private void selectArea(OAItem data, TextView tv) {
        observable = RetrofitManager.builder()
                .getService()
                .selArea(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp rsp) {
                List<Area> list = JSON.parseArray(JSON.toJSONString(rsp.getData()), Area.class);
                if (ValidateUtil.isListValid(list)) {
                    showAreaSelector(list, data, tv);
                } else UiUtils.showInfo(context, "暂无数据");
            }

            private void showAreaSelector(List<Area> list, OAItem item, TextView tv) {
                ArrayList<Node> nodes = TreeHelper.getAreaSortedNodes(list, -1);
                LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_tree_multi, null);
                ListView listView = view.findViewById(R.id.list_tree_multi);
                // The ids already in hiddenValue, e.g. "10,20" becomes ["10","20"], are handed to
                // the adapter as the starting selection.
                ArrayList<String> ids = DataHandleUtil.splitString2List(item.getHiddenValue(), ",");
                TreeListViewAdapter adapter = new TreeListViewAdapter(listView, context, nodes, ids, "multi");
                listView.setAdapter(adapter);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setView(view);
                builder.setTitle("选择区域");
                builder.setPositiveButton("确定", (di, i) -> {
                    item.setNameValue(adapter.getName());
                    // Overwrites the previous selection entirely, so unchecked areas drop out.
                    item.setHiddenValue(adapter.getID());
                    tv.setText(adapter.getName());
                });
                builder.setNegativeButton("取消", (di, i) -> {
                    di.dismiss();
                });
                builder.create().show();
            }
        };
        startRequest(true);
    }

    // 学科模块：需先选择关联的学科和归属项，再由后台获取
    private void selectCourseModule(TextView tv, OAItem item) {
        // restrict is JSON whose "course" and "belong" hold the orderby of the related items, e.g.
        // {"course":"3","belong":"4"}. Values that are not integers make parseInt throw.
        JSONObject obj = JSON.parseObject(item.getRestrict());
        if (obj.getString("course") == null || obj.getString("belong") == null) {
            UiUtils.showInfo(context, "表单设置有误：未设置关联项");
            return;
        }
        int courseIndex = Integer.parseInt(obj.getString("course"));
        int belongIndex = Integer.parseInt(obj.getString("belong"));
        OAItem courseItem = getItemByOrderby(courseIndex);
        String courseId = courseItem.getHiddenValue();
        // An empty hiddenValue means the related item is not chosen yet, so no request is sent.
        // The value is expected to be non-null.
        if (courseId.equals("")) {
            UiUtils.showInfo(context, "请先选择" + courseItem.getFieldName());
            return;
        }
        OAItem belongItem = getItemByOrderby(belongIndex);
        String belongId = belongItem.getHiddenValue();
        if (belongId.equals("")) {
            UiUtils.showInfo(context, "请先选择" + belongItem.getFieldName());
            return;
        }
        JSONObject oo = new JSONObject();
        oo.put("courseId", courseId);
        oo.put("belongId", belongId);
        Req.setData(oo);
        observable = RetrofitManager.builder()
                .getService()
                .selCourseModule(Req);
        cb = rsp -> {
            JSONObject data = JSON.parseObject(JSON.toJSONString(rsp.getData()));
            if (data == null || data.size() == 0) {
                UiUtils.showInfo(context, "查无对应的学科模块");
            } else {
                // Only the array under the first key the iterator yields is offered; any other
                // keys are ignored.
                Iterator<String> i = data.keySet().iterator();
                JSONArray array = data.getJSONArray(i.next());
                List<TestIdNameBean> list = new ArrayList<>();
                // Each element must be an object with "id" and "name".
                for (int j = 0; j < array.size(); j++) {
                    JSONObject o = (JSONObject) array.get(j);
                    list.add(new TestIdNameBean(o.getInteger("id"), o.getString("name")));
                }
                String[] arr = DataHandleUtil.list2StringArray(list);
                int pos = SelectorUtil.getCheckedPosition(tv.getText().toString(), arr);
                SelectorUtil.showSingleSelector(context, "请选择" + item.getFieldName(), arr, null, pos, false, (which, chosenName) -> {
                    tv.setText(chosenName);
                    item.setNameValue(chosenName);
                    Integer chosenId = list.get(which).getId();
                    item.setHiddenValue(chosenId + "");
                    // Runs only after a pick, with the newly chosen module id.
                    getCourseScoreAndHour(chosenId, item);
                });
            }
        };
        startRequest(true);
    }

    // 选择学科归属类别
    private void selectCourseBelongType(OAItem item, TextView tv) {
        observable = RetrofitManager.builder()
                .getService()
                .selBelongType(Req);
        cb = rsp -> {
            JSONObject things = JSON.parseObject(JSON.toJSONString(rsp.getData()));
            // Only the list under the key "全部" is offered.
            JSONArray arr = things.getJSONArray("全部");
            List<TestIdNameBean> things2BchChose = new ArrayList<>();
            for (int i = 0; i < arr.size(); i++) {
                JSONObject thing = (JSONObject) arr.get(i);
                things2BchChose.add(new TestIdNameBean(thing.getInteger("id"), thing.getString("name")));
            }
            // The list is built first, so an empty "全部" array ends here with "查无数据".
            if (ValidateUtil.isListValid(things2BchChose)) {
                String[] arr2 = DataHandleUtil.list2StringArray(things2BchChose);
                int pos = SelectorUtil.getCheckedPosition(tv.getText().toString(), arr2);
                SelectorUtil.showSingleSelector(context, "选择学科归属类别", arr2, null, pos, false, (which, chosenName) -> {
                    tv.setText(chosenName);
                    item.setNameValue(chosenName);
                    item.setHiddenValue(things2BchChose.get(which).getId() + "");
                });
            } else UiUtils.showInfo(context, "查无数据");
        };
        startRequest(true);
    }

    private void go2Signature(OAItem beanCur) {
        Intent intent = new Intent(context, SignatureActivity.class);
        intent.putExtra("data", beanCur);
        // For "@signForWord", restrict's "relateUploadWord" gives the orderby of the upload item.
        // That item's hiddenValue travels as "wordInfo".
        if (beanCur.getFormatValue().equals("@signForWord")) { // 关联已上传文档的签名
            try {
                int bindIndex = Integer.parseInt(JSON.parseObject(beanCur.getRestrict()).getString("relateUploadWord"));
                String wordInfo = OAHelper.getBeanByOrderby(listContent, bindIndex).getHiddenValue();
                intent.putExtra("wordInfo", wordInfo);
            } catch (Exception ignored) {
            }
        }
        // Each launcher has its own request code (55 here, 1 and 2 below), so their results can be
        // told apart.
        startActivityForResult(intent, 55);
    }

    private void go2TimeReservationList(OAItem beanCur) {
        String format = beanCur.getFormatValue();
        String hiddenValue = beanCur.getHiddenValue();
        int orderby = beanCur.getOrderBy();
        JSONObject obj = JSONObject.parseObject(beanCur.getRestrict());
        // count stays null when restrict gives none, and is passed on as null.
        String count = null;
        try {
            count = obj.getString("count");
        } catch (Exception ignored) {
        }
        Intent intent = new Intent(context, TimeReservationListActivity.class);
        intent.putExtra("operation", operation);
        intent.putExtra("isCustom", format.contains("custom"));
        intent.putExtra("orderby", orderby);
        intent.putExtra("selected", hiddenValue);
        if (format.contains("custom")) {
            // Custom reservations take tableId from restrict, not from this screen's tableId
            // field.
            intent.putExtra("content", obj.getString("content"));
            intent.putExtra("tableId", obj.getIntValue("tableId"));
        }
        // The earlier "selected" extra is replaced here. The receiver always gets JSON array text,
        // "[]" when hiddenValue is blank.
        JSONArray arr = CommonUtils.isBlank(hiddenValue) ? new JSONArray() : JSONArray.parseArray(hiddenValue);
        intent.putExtra("selected", arr.toString());
        intent.putExtra("count", count);
        startActivityForResult(intent, 1);
    }

    private void go2RestReservationList(OAItem beanCur) {
        String format = beanCur.getFormatValue();
        int orderby = beanCur.getOrderBy();
        String selected = beanCur.getHiddenValue();
        JSONObject obj = JSONObject.parseObject(beanCur.getRestrict());
        String count = null;
        try {
            count = obj.getString("count");
        } catch (Exception ignored) {
        }
        Intent intent = new Intent(context, RestReservationListActivity.class);
        intent.putExtra("operation", operation);
        intent.putExtra("isCustom", format.contains("custom"));
        intent.putExtra("orderby", orderby);
        if (format.contains("custom")) { // 若为自定义，则需要传content和tableId
            intent.putExtra("content", obj.getString("content"));
            // Unlike the time reservation, this passes the screen's own tableId.
            intent.putExtra("tableId", tableId);
        }
        intent.putExtra("selected", selected);
        // Replaces the raw "selected" put just above with JSON array text, "[]" when nothing is
        // selected.
        JSONArray arr = CommonUtils.isBlank(selected) ? new JSONArray() : JSONArray.parseArray(selected);
        intent.putExtra("selected", arr.toString());
        intent.putExtra("count", count);
        startActivityForResult(intent, 2);
    }
}
