package com.zd.www.edu_app.activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.TreeListViewAdapter;
import com.zd.www.edu_app.bean.BaseInfo;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.ClassroomSel;
import com.zd.www.edu_app.bean.CourseSel;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.DepartmentInfo;
import com.zd.www.edu_app.bean.ExpandBaseInfoStruct;
import com.zd.www.edu_app.bean.ICreateTask_Select_Single;
import com.zd.www.edu_app.bean.IDialog_Student_Class;
import com.zd.www.edu_app.bean.OA_TableFormat;
import com.zd.www.edu_app.bean.TestIdNameBean;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.Dialog_Expand_Check;
import com.zd.www.edu_app.view.Dialog_Expand_Radio1;
import com.zd.www.edu_app.view.Dialog_Select_Multi;
import com.zd.www.edu_app.view.custom_popup.MultiSelectPopup;
import com.zd.www.edu_app.view.tree.Node;
import com.zd.www.edu_app.view.tree.TreeHelper;
import java.util.ArrayList;
import java.util.List;

public class OaContentActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate {

    int id;
    private String json;
    private String name;
    private String title;
    /**
     * Callbacks index this list with the same position they pass to the layout helpers, so its
     * order has to stay aligned with the rows in layoutContainer. For each entry, nameValue is the
     * text shown and hiddenValue holds the comma-joined ids, which are split on "," to preselect
     * items.
     */
    ArrayList<OA_TableFormat> listTask = new ArrayList<>();
    private LinearLayout layoutContainer;

    /**
     * Expects a non-null restrict. A restrict containing "name" takes grades from BaseInfo; any
     * other value takes them from DataHandleUtil. "multi" opens a checkbox dialog preselected from
     * hiddenValue. Otherwise a single-choice list opens, and it stores the grade name in both
     * nameValue and hiddenValue.
     */
    private void showGradeSelector(OA_TableFormat data, int position, TextView tv) {
        String restrict = data.getRestrict();
        String hiddenValue = data.getHiddenValue();

        if (restrict.contains("name")) {
            //name
            ArrayList<BaseInfoStruct> listGerade = BaseInfo.getGreadInfo();

            if (restrict.contains("multi")) {
                //multi
                ArrayList<String> arrSelectedGrade = DataHandleUtil.splitString2List(hiddenValue, ",");
                Dialog_Select_Multi dialog_select_grade_multi = new Dialog_Select_Multi(context, "选择年级", listGerade, arrSelectedGrade);
                dialog_select_grade_multi.setCallBack(new IDialog_Student_Class() {
                    @Override
                    public void fun(String id, String name) {
                        listTask.get(position).setNameValue(name);
                        listTask.get(position).setHiddenValue(id);
                        tv.setText(name);
                    }
                });
                dialog_select_grade_multi.createDialog();
            } else {
                //single
                String[] arrGrade = new String[listGerade.size()];
                for (int i = 0; i < listGerade.size(); i++)
                    arrGrade[i] = listGerade.get(i).getName();

                showSingleSelector("请选择年级", arrGrade, position, tv);
            }
        } else {
            ArrayList<BaseInfoStruct> listGerade = DataHandleUtil.getGrade();

            if (restrict.contains("multi")) {
                //multi
                ArrayList<String> arrSelectedGrade = DataHandleUtil.splitString2List(hiddenValue, ",");
                Dialog_Select_Multi dialog_select_grade_multi = new Dialog_Select_Multi(context, "选择年级", listGerade, arrSelectedGrade);
                dialog_select_grade_multi.setCallBack(new IDialog_Student_Class() {
                    @Override
                    public void fun(String id, String name) {
                        listTask.get(position).setNameValue(name);
                        listTask.get(position).setHiddenValue(id);
                        tv.setText(name);
                    }
                });
                dialog_select_grade_multi.createDialog();
            } else {
                //single
                String[] arrGrade = new String[listGerade.size()];
                for (int i = 0; i < listGerade.size(); i++)
                    arrGrade[i] = listGerade.get(i).getName();

                showSingleSelector("请选择年级", arrGrade, position, tv);
            }
        }
    }

    /**
     * Writes the chosen text into both nameValue and hiddenValue, so the stored value is the
     * display text and not an id.
     */
    public void showSingleSelector(String title, String[] content, int position, TextView tv) {
        OA_TableFormat data = listTask.get(position);
        boolean editable = false;
        String restrict = data.getRestrict();
        // Only a restrict that looks like a JSON object is parsed. Plain-text restricts such as
        // "multi" leave the selector non-editable.
        if (restrict != null && restrict.startsWith("{")) {
            JSONObject jo = JSON.parseObject(restrict);
            if (jo != null) {
                String radioEditable = jo.getString("radioEditable");
                // Only the exact string "1" turns on free-text entry. Any other value, or a
                // missing key, keeps the list fixed.
                if (radioEditable != null && radioEditable.equals("1"))
                    editable = true;
            }
        }

        // Preselects the entry matching the current row text. With duplicate names the last match
        // wins, and -1 means nothing is checked.
        int selectedIndex = -1;
        for (int i = 0; i < content.length; i++) {
            if (tv.getText().toString().equals(content[i])) {
                selectedIndex = i;
            }
        }

        new MaterialDialog.Builder(this)
                .title(title)
                .items(content)
                .positiveText("确定")
                .neutralText(editable ? "自定义填写" : null)
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        new MaterialDialog.Builder(context)
                                .title("请填写自定义内容")
                                .inputType(InputType.TYPE_CLASS_TEXT)
                                .input("请在此处填写", null, new MaterialDialog.InputCallback() {
                                    @Override
                                    public void onInput(MaterialDialog dialog, CharSequence input) {
                                        // Custom text bypasses the list, so it can be any string,
                                        // including an empty one.
                                        data.setNameValue(input.toString());
                                        data.setHiddenValue(input.toString());
                                        tv.setText(input.toString());
                                    }
                                })
                                .positiveText("确定")
                                .show();
                    }
                })
                .itemsCallbackSingleChoice(selectedIndex, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // text is null when the dialog is confirmed with no item checked.
                        if (text != null) {
                            data.setNameValue(content[which]);
                            data.setHiddenValue(content[which]);
                            tv.setText(content[which]);
                        } else {
                            UiUtils.showWarning(context, "请先选择再确定");
                        }
                        return false;
                    }
                })
                .show();
    }

    /**
     * position is used both as the preselected index in the dialog and as the index into listTask,
     * so the two are assumed to coincide. The row receives the bean's name as nameValue and its
     * numeric id as a string in hiddenValue.
     */
    public void showSingleSelector(String title, List<TestIdNameBean> list, int position, TextView tv) {
        new MaterialDialog.Builder(this)
                .title(title)
                .items(list)
                .positiveText("确定")
                .itemsCallbackSingleChoice(position, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        if (text != null) {
                            String name = list.get(which).getName();
                            int id = list.get(which).getId();
                            listTask.get(position).setNameValue(name);
                            listTask.get(position).setHiddenValue("" + id);
                            tv.setText(name);
                        } else {
                            UiUtils.showWarning(context, "请先选择再确定");
                        }
                        return false;
                    }
                })
                .show();
    }

    /**
     * The restrict JSON maps "score", "weekhour" and "totalhour" to the orderby of the fields to
     * fill. For example, {"score":"5"} with a response credit of 3 writes "3" into the field whose
     * orderby is 5, both in listTask and on screen. Each mapped value must parse as an integer.
     */
    private void getCourseScoreAndHour(int courseModuleId, final OA_TableFormat data) {
        JSONObject jo = new JSONObject();
        jo.put("id", courseModuleId);
        // Req, observable and cb are shared fields that startRequest reads. They must all be set
        // before the call, and any later request replaces them.
        Req.setData(jo);

        observable = RetrofitManager.builder()
                .getService()
                .findModuleById(Req);

        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                JSONObject jo = JSON.parseObject(json);

                JSONObject joRestrict = JSON.parseObject(data.getRestrict());
                String score = joRestrict.getString("score");
                if (ValidateUtil.isStringValid(score)) {
                    // Response keys: credit fills score, week_period fills the weekly hours, and
                    // period fills the total hours.
                    String scoreValue = "" + jo.getInteger("credit");
                    int scoreOrderby = Integer.parseInt(score);
                    OA_TableFormat scoreData = OAHelper.getBeanByOrderby(listTask, scoreOrderby);
                    scoreData.setNameValue(scoreValue);
                    scoreData.setHiddenValue(scoreValue);

                    int scorePosition = OAHelper.getPositionByOrderby(listTask, scoreOrderby);
                    OAHelper.setItemTextByPosition(layoutContainer, scorePosition, scoreValue);
                }

                String weekhour = joRestrict.getString("weekhour");
                if (ValidateUtil.isStringValid(weekhour)) {
                    String weekHourValue = "" + jo.getInteger("week_period");
                    int weekhourOrderby = Integer.parseInt(weekhour);
                    OA_TableFormat weekHourData = OAHelper.getBeanByOrderby(listTask, weekhourOrderby);
                    weekHourData.setNameValue(weekHourValue);
                    weekHourData.setHiddenValue(weekHourValue);

                    int weekHourPosition = OAHelper.getPositionByOrderby(listTask, weekhourOrderby);
                    OAHelper.setItemTextByPosition(layoutContainer, weekHourPosition, weekHourValue);
                }

                String totalhour = joRestrict.getString("totalhour");
                if (ValidateUtil.isStringValid(totalhour)) {
                    String totalHourValue = "" + jo.getInteger("period");
                    int totalHourOrderby = Integer.parseInt(totalhour);
                    OA_TableFormat totalHourData = OAHelper.getBeanByOrderby(listTask, totalHourOrderby);
                    totalHourData.setNameValue(totalHourValue);
                    totalHourData.setHiddenValue(totalHourValue);

                    int totalHourPosition = OAHelper.getPositionByOrderby(listTask, totalHourOrderby);
                    OAHelper.setItemTextByPosition(layoutContainer, totalHourPosition, totalHourValue);
                }
            }
        };
        startRequest(true);
    }

    private void getQuickReply(final OA_TableFormat data, final EditText et) {
        observable = RetrofitManager.builder()
                .getService()
                .findSel(Req);

        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                JSONArray ja = JSONArray.parseArray(JSON.toJSONString(dcRsp.getData()));
                selectQuickReply(data, ja, et);
            }
        };
        startRequest(true);
    }

    /**
     * Server replies come first in the list, followed by any custom entries from restrict.
     */
    public void selectQuickReply(OA_TableFormat item, JSONArray jaWords, final EditText et) {
        List<String> list = new ArrayList<>();
        if (ValidateUtil.isJaValid(jaWords)) {
            for (int i = 0; i < jaWords.size(); i++) {
                String word = jaWords.getJSONObject(i).getString("content");
                list.add(word);
            }
        }

        String restrict = item.getRestrict();
        if (ValidateUtil.isStringValid(restrict)) {
            JSONObject joRestrict = JSON.parseObject(restrict);
            String values = joRestrict.getString("values");
            if (ValidateUtil.isStringValid(values)) {
                // "^" is a regex anchor, so it is escaped to split literally. For example,
                // "Agree^Reject" yields two entries.
                String[] arrCustom = values.split("\\^");
                if (arrCustom.length > 0) {
                    for (int i = 0; i < arrCustom.length; i++) {
                        list.add(arrCustom[i]);
                    }
                }
            }
        }

        // With no server replies and no custom values, a notice is shown and no selector opens.
        if (ValidateUtil.isListValid(list)) {
            String[] arr = DataHandleUtil.stringList2StringArray(list);
            SelectorUtil.showSingleSelector(context, "请选择快捷回复", arr, null, -1, false, new OnSelectListener() {
                @Override
                public void onSelect(int position, String text) {
                    // A picked reply replaces the whole contents of the field; it is not appended.
                    et.setText(text);
                }
            });
        } else
            UiUtils.showInfo(context, "查无可用的回复");
    }

    /**
     * Only nameValue is updated here; hiddenValue keeps its previous value. The row is refreshed
     * through layoutContainer by position, not through a TextView.
     */
    public void multiSelect(List<String> list, String selected, final int position, final OA_TableFormat data) {
        new XPopup.Builder(context)
                .asCustom(new MultiSelectPopup(context, "请选择" + data.getFieldName(), list, selected, name -> {
                    data.setNameValue(name);
                    OAHelper.setItemTextByPosition(layoutContainer, position, name);
                }))
                .show();
    }

    public void showSignConfirmPopup(OA_TableFormat data, TextView tv) {
        new XPopup.Builder(context)
                .asCustom(new SignConfirmPopup(data, tv))
                .show();
    }

    public void showAuditPopup(OA_TableFormat data, TextView tv) {
        new XPopup.Builder(context)
                .asCustom(new AuditPopup(data, tv))
                .show();
    }

    public void showHandlePopup(OA_TableFormat data, TextView tv) {
        new XPopup.Builder(context)
                .asCustom(new HandlePopup(data, tv))
                .show();
    }

    public void selectCourse(final int position, final OA_TableFormat data, final TextView tv) {
        observable = RetrofitManager.builder()
                .getService()
                .selCourse(Req);

        cb = dcRsp -> {
            String json = new Gson().toJson(dcRsp.getData());
            List<CourseSel> listCourse = JSONArray.parseArray(json, CourseSel.class);

            // A restrict containing "radio" gives single selection with the module lookup. Any
            // other value gives multi-selection, which does not fill score or hours.
            if (data.getRestrict().contains("radio")) {
                ArrayList<ExpandBaseInfoStruct> listExpand = DataHandleUtil.generateCourseExpandData(listCourse);
                Dialog_Expand_Radio1 dialogSingle = new Dialog_Expand_Radio1(context, "选择课程", listExpand);
                dialogSingle.setCallBack(new ICreateTask_Select_Single() {
                    @Override
                    public void fun(String id, String name, int module_id) {
                        listTask.get(position).setNameValue(name);
                        listTask.get(position).setHiddenValue(id);
                        // The module id is kept in extra1 and also starts the credit/hours
                        // request. That request replaces observable and cb, which is safe here
                        // because this request has already returned.
                        listTask.get(position).setExtra1(module_id);

                        tv.setText(name);

                        getCourseScoreAndHour(module_id, listTask.get(position));
                    }
                });
                dialogSingle.createDialog();
            } else {
                // Multi-select preselects courses from the comma-separated ids in hiddenValue.
                ArrayList<ExpandBaseInfoStruct> listData = DataHandleUtil.generateSubjectExpandableList(listCourse);
                ArrayList<String> listSelected = DataHandleUtil.splitString2List(data.getHiddenValue(), ",");
                Dialog_Expand_Check dialogMulti = new Dialog_Expand_Check(context, "选择课程", listData, listSelected);
                dialogMulti.setCallBack(new IDialog_Student_Class() {
                    @Override
                    public void fun(String id, String name) {
                        listTask.get(position).setNameValue(name);
                        listTask.get(position).setHiddenValue(id);
                        tv.setText(name);
                    }
                });
                dialogMulti.createDialog();
            }
        };
        startRequest(true);
    }

    public void selectClassRoom(final OA_TableFormat data, final TextView tv) {
        // Captured before the request so the dialog preselects what the row held when it was
        // opened.
        final String hiddenValue = data.getHiddenValue();
        observable = RetrofitManager.builder()
                .getService()
                .selClassroom(Req);

        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = new Gson().toJson(dcRsp.getData());
                List<ClassroomSel> listClassRoom = JSONArray.parseArray(json, ClassroomSel.class);
                if (ValidateUtil.isListValid(listClassRoom)) {
                    ArrayList<String> arr = DataHandleUtil.splitString2List(hiddenValue, ",");
                    Dialog_Expand_Check dialog = new Dialog_Expand_Check(context, "选择教室", DataHandleUtil.generateClassRoomExpandableList(listClassRoom), arr);
                    dialog.setCallBack(new IDialog_Student_Class() {
                        @Override
                        public void fun(String id, String name) {
                            data.setNameValue(name);
                            data.setHiddenValue(id);
                            tv.setText(name);

                            String restrict = data.getRestrict();
                            if (ValidateUtil.isStringValid(restrict)) {
                                // The substring check runs before JSON parsing. An empty "fields"
                                // value skips the manager lookup; a non-empty one must be an
                                // integer orderby.
                                if (restrict.contains("fields")) {
                                    JSONObject jo = (JSONObject) JSONObject.parse(restrict);
                                    if (!jo.getString("fields").equals("")) {
                                        int orderBy = Integer.parseInt(jo.getString("fields"));
                                        // id is the value the dialog returned, which is
                                        // comma-joined when several classrooms are checked.
                                        getManagerByClassroomId(orderBy, id);
                                    }
                                }
                            }
                        }
                    });
                    dialog.createDialog();
                } else
                    UiUtils.showWarning(context, "查无教室");
            }
        };
        startRequest(true);
    }

    /**
     * selectMode is passed to the tree adapter, which decides whether one or many departments can
     * be checked. Current ids from hiddenValue are preselected.
     */
    public void getDepartmentData(final int position, final OA_TableFormat data, final TextView tv, final String selectMode) {
        final String hiddenValue = data.getHiddenValue();

        observable = RetrofitManager.builder()
                .getService()
                .selDepartment(Req);

        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String str = new Gson().toJson(dcRsp.getData());
                List<DepartmentInfo> tree = JSONArray.parseArray(str, DepartmentInfo.class);
                int rootLevel = -1;
                // -1 is passed as the root level to TreeHelper when flattening the department
                // tree.
                final ArrayList<Node> list = TreeHelper.getSorteNodes(tree, rootLevel);

                final LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_tree_multi, null);
                ListView listTreeMulti = (ListView) layout.findViewById(R.id.list_tree_multi);

                ArrayList<String> arr = DataHandleUtil.splitString2List(hiddenValue, ",");
                final TreeListViewAdapter adapter = new TreeListViewAdapter(listTreeMulti, context, list, arr, selectMode);
                listTreeMulti.setAdapter(adapter);

                final AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setView(layout);
                dialog.setTitle("选择部门");
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The name and id come from the adapter's current checks at confirm time.
                        // Cancel leaves the row unchanged.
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
}
