package com.zd.www.edu_app.activity.oa;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.TreeListViewAdapter;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.ClassroomSel;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.DepartmentInfo;
import com.zd.www.edu_app.bean.ExpandBaseInfoStruct;
import com.zd.www.edu_app.bean.OAItem;
import com.zd.www.edu_app.bean.ResidenceSel;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.PermissionUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.Dialog_Expand_Check;
import com.zd.www.edu_app.view.Dialog_Expand_Radio1;
import com.zd.www.edu_app.view.custom_popup.SelectClassroomPopup;
import com.zd.www.edu_app.view.custom_popup.SelectStudentPopup;
import com.zd.www.edu_app.view.tree.Node;
import com.zd.www.edu_app.view.tree.TreeHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressLint({"InflateParams", "SetTextI18n", "UseSparseArrays", "CutPasteId"})
public class OAContentActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate {
    /*
     * 数据相关
     * */
    private int id; //当前操作的数据对应的id
    private List<OAItem> listContent = new ArrayList<>(); //内容集合

    /*
     * UI相关
     * */
    private LinearLayout llContainer; //根容器

    private SelectStudentPopup selectStuPopup; //选择学生popup

    /**
     * 选择教室
     *
     * @param item           数据
     * @param tvSelectAction 触发的视图
     */
    public void selectClassroom(OAItem item, TextView tvSelectAction) {
        JSONObject jo = new JSONObject();
        final JSONObject joRestrict = JSON.parseObject(item.getRestrict());
        if (ValidateUtil.isJoValid(joRestrict)) {
            // Keys missing from restrict are still put, with null values, so the request always
            // carries all four filters.
            jo.put("buildingIds", joRestrict.getString("buildingIds"));
            jo.put("courseIds", joRestrict.getString("courseIds"));
            jo.put("roomTypeIds", joRestrict.getString("roomTypeIds"));
            jo.put("ids", joRestrict.getString("ids"));
        }
        // Req, observable and cb are shared by every selector here, so each call overwrites the
        // previous request before startRequest runs it.
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().selClassroomNew(Req);
        cb = rsp -> {
            List<ClassroomSel> list = JSONUtils.toList(rsp, ClassroomSel.class);
            if (ValidateUtil.isListValid(list)) {
                UiUtils.showCustomPopup(context, new SelectClassroomPopup(
                        context, item, false, item.getHiddenValue(),
                        list, (id, text) -> {
                    tvSelectAction.setText(text);
                    tvSelectAction.setTag(R.id.tag_hidden_value, id);
                    item.setHiddenValue(id);
                    item.setNameValue(text);
                    if (ValidateUtil.isJoValid(joRestrict)) {
                        // The values of fields and WifiFields are orderBy numbers of other form
                        // items that are filled from the chosen classroom. A non-numeric value
                        // throws NumberFormatException.
                        String fields = joRestrict.getString("fields");
                        String wifiFields = joRestrict.getString("WifiFields");
                        if (ValidateUtil.isStringValid(fields)) {
                            syncManagerByClassroomId(Integer.parseInt(fields), id);
                        }
                        if (ValidateUtil.isStringValid(wifiFields)) {
                            syncWifiByClassroomId(Integer.parseInt(wifiFields), id);
                        }
                    }
                }));
            } else
                UiUtils.showWarning(context, "查无教室");
        };
        startRequest(true);
    }

    /**
     * 部门树相关的操作项
     *
     * @param item           数据
     * @param tvSelectAction 触发的视图
     * @param treeColor      树的颜色
     */
    public void selectDepartment(OAItem item, TextView tvSelectAction, String treeColor) {
        // The hidden value is read when the selector is opened, so the pre-checked nodes reflect
        // the value at that moment.
        final String hiddenValue = item.getHiddenValue();
        String restrictStr = item.getRestrict();
        if (ValidateUtil.isStringValid(restrictStr)) {
            JSONObject restrictJo = JSON.parseObject(restrictStr);
            // A missing selMyDepartment is sent as null. Without a restrict string, Req keeps
            // whatever data it already holds.
            Integer selMyDepartment = restrictJo.getInteger("selMyDepartment");
            JSONObject joReq = new JSONObject();
            joReq.put("selMyDepartment", selMyDepartment);
            Req.setData(joReq);
        }
        observable = RetrofitManager.builder().getService().selDepartment(Req);
        cb = rsp -> {
            List<DepartmentInfo> depInfoList = JSONArray.parseArray(
                    JSON.toJSONString(rsp.getData()), DepartmentInfo.class);
            // -1 is passed as the root parent id when building the tree.
            ArrayList<Node> nodeList = TreeHelper.getSorteNodes(depInfoList, -1);
            LinearLayout llTree = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_tree_multi, null);
            ListView mListView = (ListView) llTree.findViewById(R.id.list_tree_multi);
            final ArrayList<String> checkedNodes = DataHandleUtil.splitString2List(hiddenValue, ",");
            TreeListViewAdapter adapter2 = new TreeListViewAdapter(mListView, context, nodeList, checkedNodes, treeColor);
            mListView.setAdapter(adapter2);
            android.app.AlertDialog.Builder mBuilder = new android.app.AlertDialog.Builder(context);
            mBuilder.setView(llTree);
            mBuilder.setTitle("选择部门");
            mBuilder.setPositiveButton("确定", (dialog, id) -> {
                item.setNameValue(adapter2.getName());
                item.setHiddenValue(adapter2.getID());
                tvSelectAction.setText(adapter2.getName());
                tvSelectAction.setTag(R.id.tag_hidden_value, adapter2.getID());
            });
            mBuilder.setNegativeButton("取消", (dialog, id) -> dialog.dismiss());
            android.app.AlertDialog dialog = mBuilder.create();
            dialog.show();
        };
        startRequest(true);
    }

    /**
     * 根据教室id同步管理员名称、id
     *
     * @param classroomId 教室id
     */
    private void syncManagerByClassroomId(int orderBy, String classroomId) {
        // This builds its own request and subscription instead of using the shared Req, observable
        // and cb, so it does not replace the selector request that triggered it.
        DcReq req = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(),
                ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        JSONObject jo = new JSONObject();
        jo.put("id", classroomId);
        req.setData(jo);
        RetrofitManager.builder().getService().findVenueMaster(req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onError(Throwable e) {
                        UiUtils.showError(context, "同步管理员失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(DcRsp rsp) {
                        // Code 0 means success. Any other code shows the server prompt and leaves
                        // the target item unchanged.
                        if (rsp.getRsphead().getCode() == 0) {
                            List<BaseStruct> list = JSON.parseArray(JSON.toJSONString(rsp.getData()), BaseStruct.class);
                            StringBuilder sbIds = new StringBuilder();
                            StringBuilder sbNames = new StringBuilder();
                            // Ids and names are joined with commas and the trailing comma is cut.
                            // For example, ids 3 and 7 give "3,7". An empty list gives "" for
                            // both, which clears the target item.
                            for (BaseStruct item : list) {
                                sbIds.append(item.getId());
                                sbIds.append(",");
                                sbNames.append(item.getName());
                                sbNames.append(",");
                            }
                            String ids = sbIds.length() == 0 ? "" : sbIds.substring(0, sbIds.length() - 1);
                            String names = sbNames.length() == 0 ? "" : sbNames.substring(0, sbNames.length() - 1);
                            // The view and the bean are both updated so the shown text and the
                            // submitted values stay in step.
                            OAHelper.setItemTextByOrderby(llContainer, orderBy, names);
                            OAHelper.setBeanValueByOrderby(listContent, orderBy, names, ids);
                        } else
                            UiUtils.showInfo(context, rsp.getRsphead().getPrompt());
                    }
                });
    }

    /**
     * 根据教室id同步wifi名称、id
     *
     * @param classroomId 教室ids
     */
    private void syncWifiByClassroomId(int orderBy, String classroomId) {
        DcReq req = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(),
                ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        JSONObject jo = new JSONObject();
        // The wifi lookup sends the classroom under "ids", while the manager lookup sends it under
        // "id".
        jo.put("ids", classroomId);
        req.setData(jo);
        RetrofitManager.builder().getService().getWifiForClassroom(req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onError(Throwable e) {
                        UiUtils.showError(context, "同步wifi失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(DcRsp rsp) {
                        if (rsp.getRsphead().getCode() == 0) {
                            JSONObject jo = JSON.parseObject(JSON.toJSONString(rsp.getData()));
                            if (jo != null) {
                                String text = jo.getString("text");
                                String value = jo.getString("value");
                                // A missing text or value becomes "" so the target item is cleared
                                // rather than set to null.
                                text = text == null ? "" : text;
                                value = value == null ? "" : value;
                                OAHelper.setItemTextByOrderby(llContainer, orderBy, text);
                                OAHelper.setBeanValueByOrderby(listContent, orderBy, text, value);
                            }
                        } else
                            UiUtils.showInfo(context, rsp.getRsphead().getPrompt());
                    }
                });
    }

    /**
     * 选择宿舍
     *
     * @param item           数据
     * @param tvSelectAction 触发的视图
     */
    public void selectResidenceData(OAItem item, TextView tvSelectAction) {
        observable = RetrofitManager.builder().getService().selResidence(Req);
        cb = rsp -> {
            final String hiddenValue = item.getHiddenValue();
            String restrict = item.getRestrict();
            ArrayList<ResidenceSel> residenceList = (ArrayList<ResidenceSel>)
                    JSONArray.parseArray(JSON.toJSONString(rsp.getData()), ResidenceSel.class);
            if (residenceList.size() > 0) {
                final ArrayList<String> checkedNodes = DataHandleUtil.splitString2List(hiddenValue, ",");
                // Any restrict text containing "radio" gives a single choice. Otherwise it is a
                // multi-select with the current comma-separated ids pre-checked.
                if (restrict.contains("radio")) {
                    Dialog_Expand_Radio1 dialogExChe = new Dialog_Expand_Radio1(context, "选择宿舍",
                            DataHandleUtil.generateResidenceExpandableList(residenceList));
                    dialogExChe.setCallBack((id, text, total) -> {
                        item.setNameValue(text);
                        item.setHiddenValue(id);
                        tvSelectAction.setText(text);
                        tvSelectAction.setTag(R.id.tag_hidden_value, id);
                    });
                    dialogExChe.createDialog();
                } else {
                    Dialog_Expand_Check dialogExChe = new Dialog_Expand_Check(
                            context, "选择宿舍",
                            DataHandleUtil.generateResidenceExpandableList(residenceList),
                            checkedNodes);
                    dialogExChe.setCallBack((id, text) -> {
                        item.setNameValue(text);
                        item.setHiddenValue(id);
                        tvSelectAction.setText(text);
                        tvSelectAction.setTag(R.id.tag_hidden_value, id);
                    });
                    dialogExChe.createDialog();
                }
            } else
                UiUtils.showInfo(context, "查无宿舍");
        };
        startRequest(true);
    }

    /**
     * 学年
     *
     * @param item 数据
     * @param tv   触发的视图
     */
    private void selectSchoolYear(OAItem item, TextView tv) {
        observable = RetrofitManager.builder().getService().selSchoolYear(Req);
        cb = rsp -> {
            List<BaseStruct> yearList = DcJsonHelper.getDataArray(rsp.getData(), BaseStruct.class);
            List<String> yearNameList = new ArrayList<>();
            String display = JSON.parseObject(item.getRestrict()).getString("display");
            // Without braces, the first else binds to the inner display check and the second to
            // the outer one. Display "1" or an empty display shows names; any other value builds
            // the label from the id, so id 2023 shows "2023-2024学年".
            if (ValidateUtil.isStringValid(display))
                if (display.equals("1"))
                    for (BaseStruct bs : yearList)
                        yearNameList.add(bs.getName());
                else
                    for (BaseStruct bs : yearList) {
                        int id = bs.getId();
                        yearNameList.add(id + "-" + (id + 1) + "学年");
                    }
            else
                for (BaseStruct bs : yearList)
                    yearNameList.add(bs.getName());
            String[] yearArray = DataHandleUtil.stringList2StringArray(yearNameList);
            // The current text decides which entry is pre-checked, so reopening the selector
            // highlights the existing choice.
            int checkedPosition = SelectorUtil.getCheckedPosition(tv.getText().toString(), yearArray);
            SelectorUtil.showSingleSelector(context, "请选择" + item.getFieldName(), yearArray,
                    null, checkedPosition, false, (integer, s) -> {
                        // The picked index maps straight into yearList because yearNameList was
                        // filled in the same order. The hidden value is the year id as a string.
                        item.setHiddenValue(("") + yearList.get(integer).getId());
                        item.setNameValue(s);
                        tv.setText(s);
                        tv.setTag(R.id.tag_hidden_value, ("") + yearList.get(integer).getId());
                    });
        };
        startRequest(true);
    }

    /**
     * 选择学年学期
     *
     * @param item 数据
     * @param tv   触发的视图
     */
    private void selectSchoolYearTerm(OAItem item, TextView tv) {
        JSONObject restrictJo = JSON.parseObject(item.getRestrict());
        String display = restrictJo.getString("display");
        //display为"2"时type=1，否则type=0
        int type = 0;
        if (ValidateUtil.isStringValid(display)) {
            // Only display "2" gives type 1. An empty or missing display keeps type 0.
            type = display.equals("2") ? 1 : 0;
        }
        JSONObject jo = new JSONObject();
        jo.put("type", type);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().selSchoolYearTerm(Req);
        cb = rsp -> {
            List<ExpandBaseInfoStruct> dataList = DcJsonHelper.getDataArray(rsp.getData(), ExpandBaseInfoStruct.class);
            ArrayList nodeList = new ArrayList<>(dataList);
            Dialog_Expand_Radio1 dialogRadio = new Dialog_Expand_Radio1(context, "请选择" + item.getFieldName(), nodeList);
            dialogRadio.setCallBack((id, text, extra) -> {
                item.setNameValue(text);
                item.setHiddenValue(id);
                tv.setText(text);
                tv.setTag(R.id.tag_hidden_value, id);
            });
            dialogRadio.createDialog();
        };
        startRequest(true);
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int pos, ArrayList<String> models) {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA};
        PermissionUtil.checkPermission(context, perms, () -> {
            //拍照后照片的存放目录
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "zd");
            startActivityForResult(new BGAPhotoPickerActivity.IntentBuilder(context)
                    .cameraFileDir(takePhotoDir)
                    .maxChooseCount(sortableNinePhotoLayout.getMaxItemCount() - sortableNinePhotoLayout.getItemCount()) // 图片选择张数的最大值
                    .selectedPhotos(null) // 当前已选中的图片路径集合，可以传null
                    .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
                    .build(), (Integer) sortableNinePhotoLayout.getTag());
        });
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int pos, String model, ArrayList<String> models) {
        sortableNinePhotoLayout.removeItem(pos);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int pos, String model, ArrayList<String> models) {
        ImageUtil.previewImages(context, models, pos);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, so cancelling a picker leaves the form
        // unchanged.
        if (resultCode == RESULT_OK) {
            // Image-picker results come back under the photo layout's orderBy as request code, so
            // this check must run before the switch; otherwise an item whose orderBy equals a
            // fixed code such as 1, 2 or 14 would be sent to the wrong handler.
            if (OAHelper.isFromImagePicker(requestCode, listContent)) {
                handleSelectImage(requestCode, data);
                return;
            }
            switch (requestCode) {
                case 1://选择场地
                case 2://选择场地
                    handleAddReservation(data);
                    break;
                // This handler reads the key "orderBy", while most other handlers read "orderby".
                // The key must match whatever the launched screen puts.
                case 2223:
                    OAItem item = OAHelper.getBeanByOrderby(listContent, data.getIntExtra("orderBy", -1));
                    uploadAndRecognizeFace(data.getStringExtra("path"), item);
                    break;
                case 14: //选择教师
                    handleSelectTeacher(data);
                    break;
                case 55:
                    handleSignature(data);
                    break;
                case 100:
                    // The launched screen's success is passed on to this activity's caller, and
                    // this form closes.
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 888:
                    handleSelectRelateTable(data);
                    break;
                case 777:
                    // The student popup may not have been created yet, in which case the result is
                    // dropped.
                    if (selectStuPopup != null)
                        selectStuPopup.notifyDataChange(data.getIntExtra("id", -1),
                                data.getStringExtra("name"));
                    break;
                case 666:
                    handleSelectAttr(data);
                    break;
                case 369:
                    handleLessonExchange(data);
                    break;
                case 6668:
                    handleSelectInvoiceAttr(data);
                    break;
                case 203:
                    handleSelectReservation(data);
                    break;
                default:
                    break;
            }
        }
    }

    private void handleLessonExchange(Intent data) {
        String jsonData = data.getStringExtra("jsonData");
        int orderBy = data.getIntExtra("orderby", -1);
        // -1 means the extra is absent, and the result is then ignored.
        if (orderBy == -1) return;
        OAItem item = OAHelper.getBeanByOrderby(listContent, orderBy);
        item.setHiddenValue(jsonData);
        item.setNameValue("已填写调代课申请");
        OAHelper.setItemTextByOrderby(llContainer, orderBy, "已填写调代课申请");
    }

    /**
     * 处理关联表单选择
     *
     * @param data 返回数据
     */
    private void handleSelectRelateTable(Intent data) {
        // The orderBy key is camel-case here, unlike the teacher and signature handlers.
        int orderBy = data.getIntExtra("orderBy", -1);
        String nameValue = data.getStringExtra("nameValue");
        String hiddenValue = data.getStringExtra("hiddenValue");
        OAHelper.setBeanValueByOrderby(listContent, orderBy, nameValue, hiddenValue);
        OAHelper.setTextByOrderby(llContainer, orderBy, nameValue);
    }

    /**
     * 处理选择图片
     *
     * @param orderBy 标志
     * @param data    返回数据
     */
    private void handleSelectImage(int orderBy, Intent data) {
        View itemView = OAHelper.findItemViewByOrderby(llContainer, orderBy);
        // If no view matches the orderBy, the selected photos are discarded.
        if (itemView == null) return;
        BGASortableNinePhotoLayout snpl = itemView.findViewById(R.id.snpl);
        ArrayList<String> list = BGAPhotoPickerActivity.getSelectedPhotos(data);
        snpl.addMoreData(list);
    }

    /**
     * 处理选择教师结果
     *
     * @param data 返回数据
     */
    private void handleSelectTeacher(Intent data) {
        int orderBy = data.getIntExtra("orderby", -1);
        if (orderBy != -1) {
            String id = data.getStringExtra("id");
            String name = data.getStringExtra("name");
            // The text is set before the bean lookup, so the view shows the name even when no bean
            // matches this orderBy.
            OAHelper.setTextByOrderby(llContainer, orderBy, name);
            OAItem item = OAHelper.getBeanByOrderby(listContent, orderBy);
            if (item != null) {
                // A @multiLine item is filled cell by cell inside its grid, and its bean name and
                // hidden values are left untouched. Every other item stores the teacher on the
                // bean and may sync base profile fields.
                boolean multiLine = item.getFormatValue().equals("@multiLine");
                if (multiLine) {
                    //获取对应项的gridlayout
                    View groupView = OAHelper.findItemViewByOrderby(llContainer, item.getOrderBy());
                    GridLayout glContent = groupView.findViewById(R.id.gl_content);
                    //遍历所有孩子，通过标志找到对应项作赋值
                    for (int i = 0; i < glContent.getChildCount(); i++) {
                        View child = glContent.getChildAt(i);
                        // Cells carrying a title tag are headers and are skipped. Only the
                        // @selTeacher cell flagged as clicked gets the teacher. The flag is reset
                        // so that the next result does not overwrite this cell too.
                        if (child.getTag(R.id.tag_title) == null) {
                            String format = (String) child.getTag(R.id.tag_cell_format);
                            if (format != null) {
                                if (format.equals("@selTeacher")) {
                                    Boolean isClicked = (Boolean) child.getTag(R.id.tag_cell_clicked);
                                    if (isClicked != null && isClicked) {
                                        TextView tvSelTeacher = (TextView) child;
                                        tvSelTeacher.setTag(R.id.tag_cell_clicked, false);
                                        tvSelTeacher.setText(name);
                                        tvSelTeacher.setTag(R.id.tag_hidden_value, id);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    item.setNameValue(name);
                    item.setHiddenValue(id);
                    //检查restrict获取需要同步的基础资料
                    JSONObject restrict = JSON.parseObject(item.getRestrict());
                    if (ValidateUtil.isJoValid(restrict) && restrict.containsKey("fillTeacherBaseFile")) {
                        String fillBaseFileJsonStr = restrict.getString("fillTeacherBaseFile");
                        //验证json是否有效
                        JSONArray ja = JSON.parseArray(fillBaseFileJsonStr);
                        if (ValidateUtil.isJaValid(ja)) {
                            //order_by为oa表单中的字段标志，teacher_table_order_by为教师表对应的字段标志
                            Map<String, Integer> map = new HashMap<>();
                            StringBuilder sb = new StringBuilder();
                            // This maps each teacher-table field to the form orderBy it fills and
                            // joins the field list with commas. For example, entries (order_by
                            // "5", teacher_table_order_by "12") and ("6", "13") give "12,13" and
                            // the map {12→5, 13→6}. A repeated teacher field keeps the last
                            // orderBy but is listed twice. A non-numeric order_by throws
                            // NumberFormatException.
                            for (int i = 0; i < ja.size(); i++) {
                                JSONObject joFillBase = (JSONObject) ja.get(i);
                                String orderBy1 = joFillBase.getString("order_by");
                                String teacherTableOrderBy = joFillBase.getString("teacher_table_order_by");
                                map.put(teacherTableOrderBy, Integer.parseInt(orderBy1));
                                sb.append(teacherTableOrderBy);
                                sb.append(i == ja.size() - 1 ? "" : ",");
                            }
                            syncBaseProfile(true, id, sb.toString(), map);
                        }
                    }
                }
            }
        }
    }

    private void handleSignature(Intent data) {
        String jsonData = data.getStringExtra("hiddenValue_json");
        int orderBy = data.getIntExtra("orderby", -1);
        updateSignatureItem(orderBy, jsonData);
    }

    private void handleAddReservation(Intent data) {
        // A missing orderby defaults to 0 here, not -1 as in the other handlers.
        int orderBy = data.getIntExtra("orderby", 0);
        String nameValue = data.getStringExtra("nameValue");
        String hiddenValue = data.getStringExtra("hiddenValue");
        OAHelper.setItemTextByOrderby(llContainer, orderBy, nameValue);
        //设置到bean
        OAItem item = OAHelper.getBeanByOrderby(listContent, orderBy);
        if (item != null) {
            item.setNameValue(nameValue);
            item.setHiddenValue(hiddenValue);
            //处理相关的wifi
            String wifiNames = data.getStringExtra("wifiNames");
            String wifiIds = data.getStringExtra("wifiIds");
            // Wifi is synced only when the result carries wifiIds and the item's restrict names a
            // target through placeReservationWifi. That value must be a numeric orderBy.
            if (wifiIds != null) {
                String f = (String) getFieldFromRestrict(item.getRestrict(), "placeReservationWifi");
                if (f != null) {
                    int orderBy0 = Integer.parseInt(f);
                    OAHelper.setItemTextByOrderby(llContainer, orderBy0, wifiNames);
                    //更新bean中对应wifi
                    OAItem wifiItem = OAHelper.getBeanByOrderby(listContent, orderBy0);
                    wifiItem.setNameValue(wifiNames);
                    wifiItem.setHiddenValue(wifiIds);
                }
            }
        }
    }
}
