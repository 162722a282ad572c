/*
 * A bottom popup that lets the user pick students, or parents when selParent is set, one class at
 * a time, in single or multi mode, and hands the result back through IdsNamesCallback as id and
 * name strings. onCreate splits the incoming comma-separated ids and names into the selection
 * lists and wires the buttons. It then loads grade and class options, either from cached BaseInfo
 * or from a server request, and opens a two-level picker. Choosing a class requests that class's
 * people and draws them as checkboxes in llContent (multi) or radio buttons in rg (single).
 * Multi-select state is the pair selectedIds/selectedNames, which the row listeners, select-all,
 * face recognition and SelectedStuPopup all edit; single-select state is the ids/names strings
 * themselves.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.other_business.FaceRecognitionActivity;
import com.zd.www.edu_app.bean.BaseInfo;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.MasterGrade;
import com.zd.www.edu_app.bean.StudentInfo;
import com.zd.www.edu_app.callback.IdsNamesCallback;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static com.zd.www.edu_app.utils.DensityUtil.dip2px;
import static com.zd.www.edu_app.utils.UiUtils.setWidthAndHeight;

@SuppressLint({"InflateParams", "ViewConstructor"})
public class SelectStudentPopup extends BottomPopupView {
    // When true, class members are fetched with selStuByClass, drawn in server-supplied groups,
    // and each checkbox is tagged with its raw JSONObject instead of a StudentInfo; every tag
    // read-back branches on this flag.
    private boolean oa; //用于OA选人
    private Context context;
    private String names;  //外界传进来已选择数据
    private String ids;  //外界传进来已选择数据
    // Second picker level: one list of class names per first-level entry, index-aligned with
    // listGrade or listMasterGrade, each led by an "all" option.
    private ArrayList<ArrayList<String>> listClassHandled;  //第二级显示外露数据
    private List<BaseInfoStruct> listGrade;  //第一级选择数据
    private List<MasterGrade> listMasterGrade;  //老师端，第一级和二级选择
    // Rebuilt on every class load: cleared and refilled, or replaced by a freshly parsed list.
    private List<StudentInfo> listStudent = new ArrayList<>();  //具体学生数据
    private boolean needFace;  //是否需要人脸识别
    // Built on the first startLoading call and reused afterwards, so overlapping requests share
    // one loading dialog.
    private BasePopupView loading;

    // Passed to setSelectOptions, so each newly built picker reopens on the last chosen grade and
    // class.
    private int gradePosition = 0;  //记忆上次位置
    private int classPosition = 0;  //记忆上次位置
    private LinearLayout llContent;
    private RadioGroup rg;
    private CheckBox cbAll;
    // Sent to the server only in the plain student request (not parent, not OA).
    int type;  //具体哪种类型
    boolean isSingle;  //单选还是多选
    // Kept in step with selectedNames: every add and remove in this class touches both lists
    // together, and SelectedStuPopup pairs them by index.
    private List<String> selectedIds = new ArrayList<>();  //已选择的id
    private List<String> selectedNames = new ArrayList<>();  //已选择的名字
    private OptionsPickerView picker;
    private boolean selParent = false;  //是否选择家长
    private boolean selectFinishedGrade = false;  //选择毕业班级
    private IdsNamesCallback callback;
    private boolean isMasterSelectStu;  //通过老师端选择第一级第二级
    // Sent as oaFilterHandledUserContentId only when it is neither null nor -1.
    private Integer contentId;  //用于OA选人时，查询已处理的学生（这些学生颜色会改变）
    private String subjectName;
    // Map from group title to an array of people, taken from the "values" key of OA and parent
    // responses; setMultiForOA and setSingleForOA read it.
    private JSONObject values;


    // Plain student selection; needFace, selParent, oa and the other flags keep their false
    // defaults.
    public SelectStudentPopup(Context context, int type, boolean isSingle, String names, String ids, IdsNamesCallback callback) {
        super(context);
        this.context = context;
        this.ids = ids;
        this.names = names;
        this.type = type;
        this.isSingle = isSingle;
        this.callback = callback;
    }

    /**
     * 用于OA选人
     */
    public SelectStudentPopup(Context context, int type, boolean isSingle, String names, String ids, Integer contentId, IdsNamesCallback callback) {
        // Records contentId so getData asks the server to mark already-handled people; oa itself
        // stays false unless setOa is called.
        super(context);
        this.context = context;
        this.ids = ids;
        this.names = names;
        this.type = type;
        this.isSingle = isSingle;
        this.contentId = contentId;
        this.callback = callback;
    }

    // Enables the face-recognition button and/or parent selection; subjectName becomes "家长" when
    // selParent is true.
    public SelectStudentPopup(Context context, int type, boolean isSingle, String names, String ids, boolean needFace, boolean selParent,
                              IdsNamesCallback callback) {
        super(context);
        this.context = context;
        this.ids = ids;
        this.names = names;
        this.type = type;
        this.isSingle = isSingle;
        this.needFace = needFace;
        this.selParent = selParent;
        this.callback = callback;
    }

    // Sets every mode flag at once. selectFinishedGrade routes grade loading to getGradeClassData
    // and the class button to the MasterGrade picker.
    public SelectStudentPopup(Context context, int type, boolean isSingle, String names, String ids, boolean needFace, boolean selParent
            , boolean selectFinishedGrade, boolean oa, IdsNamesCallback callback) {
        super(context);
        this.context = context;
        this.ids = ids;
        this.names = names;
        this.type = type;
        this.isSingle = isSingle;
        this.needFace = needFace;
        this.selParent = selParent;
        this.callback = callback;
        this.selectFinishedGrade = selectFinishedGrade;
        this.oa = oa;
    }

    // Teacher mode: isMasterSelectStu comes before names here. Grades and classes come from the
    // teacher's own classes, and students from selStudentByClassMaster.
    public SelectStudentPopup(Context context, int type, boolean isSingle, boolean isMasterSelectStu, String names, String ids,
                              IdsNamesCallback callback) {
        super(context);
        this.context = context;
        this.isSingle = isSingle;
        this.isMasterSelectStu = isMasterSelectStu;
        this.ids = ids;
        this.names = names;
        this.type = type;
        this.callback = callback;
    }

    public boolean isOa() {
        return oa;
    }

    // Must be set before the first class loads, because oa picks both the request endpoint and the
    // tag type that later code casts each checkbox tag to.
    public void setOa(boolean oa) {
        this.oa = oa;
    }

    //人脸识别成功回调
    public void notifyDataChange(int id, String name) {
        // Only CheckBox children of llContent are searched, so this has effect only in multi mode;
        // single mode draws RadioButtons into rg. setChecked does not fire the row's click
        // listener, so the selection lists are updated here by hand. The loop stops at the first
        // row whose id matches.
        for (int i = 0; i < llContent.getChildCount(); i++) {
            View v = llContent.getChildAt(i);
            if (v instanceof CheckBox) {
                CheckBox cb = (CheckBox) v;
                // Tag type follows oa: JSONObject rows carry "id", StudentInfo rows carry getId().
                int userId = oa ? ((JSONObject) cb.getTag()).getInteger("id") : ((StudentInfo) cb.getTag()).getId();
                //找到页面对应的学生，强制选中
                if (userId == id) {
                    cb.setChecked(true);
                    selectedIds.add(id + "");
                    selectedNames.add(name);
                    UiUtils.showKnowPopup(context, "根据识别人像识别结果，已为你选中" + name);
                    break;
                }
            }
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Must run before initView, which puts subjectName into the title.
        subjectName = selParent ? "家长" : "学生";
        // Blank input leaves the empty lists from the field initializers in place. Otherwise "3,7"
        // becomes ["3","7"], which decides which rows appear checked once a class loads.
        if (ValidateUtil.isStringValid(ids))
            selectedIds = DataHandleUtil.string2StringList(ids, ",");
        if (ValidateUtil.isStringValid(names))
            selectedNames = DataHandleUtil.string2StringList(names, ",");
        // Views are looked up before any data load, because the load callbacks write into
        // llContent, rg and cbAll.
        initView();
        initData();
    }

    // Picks one of three sources for the grade/class picker: teacher classes from the server, the
    // grade list with finished grades from the server, or grades cached in BaseInfo.
    private void initData() {
        //老师端选人，第一级和第二级从我的班级获取
        if (isMasterSelectStu) {
            getGradeAndClassForMaster();
            return;
        }
        //查毕业年级
        if (selectFinishedGrade) {
            getGradeClassData();
            return;
        }
        // Cached path: the picker opens straight away without a network call.
        listGrade = BaseInfo.getGradeInfo();
        if (ValidateUtil.isListValid(listGrade)) {
            listClassHandled = new ArrayList<>();
            for (int i = 0; i < listGrade.size(); i++) {
                // Grade ids are numeric strings here; parseInt throws if one is not.
                ArrayList<BaseInfoStruct> classInfo = BaseInfo.getClassInfo(Integer.parseInt(listGrade.get(i).getId()));
                // For a non-empty class list this prepends "全部班级" with id "0". Picker class index
                // 0 then means all classes, and the real classes move up by one.
                addAllOptionToClasses(classInfo);
                //classInfo变为String列表
                ArrayList<String> classList = new ArrayList<>();
                for (int j = 0; j < classInfo.size(); j++) {
                    classList.add(classInfo.get(j).getName());
                }
                // Position i here matches listGrade position i, which is how the picker pairs the
                // two levels.
                listClassHandled.add(classList);
            }
            selectGradeAndClass();
        } else {
            // With no grades nothing can be picked, so the popup closes and only the info message
            // stays.
            dismiss();
            UiUtils.showInfo(context, "查无年级数据");
        }
    }

    private void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(String.format("选择%s", subjectName));
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        TextView btnFace = findViewById(R.id.btn_face);
        // The face button stays as laid out unless needFace is true. The context must be an
        // Activity for the cast below, and request code 777 is what the host sees in
        // onActivityResult.
        if (needFace) {
            btnFace.setVisibility(View.VISIBLE);
            btnFace.setOnClickListener(v -> {
                Intent intent = new Intent(context, FaceRecognitionActivity.class);
                intent.putExtra("fromOtherBusiness", true);
                ((Activity) context).startActivityForResult(intent, 777);
            });
        }
        llContent = findViewById(R.id.ll_content);
        rg = findViewById(R.id.rg);
        cbAll = findViewById(R.id.cb_all);
        // Select-all only makes sense with checkboxes, so it is hidden in single mode.
        cbAll.setVisibility(isSingle ? View.GONE : View.VISIBLE);
        // Runs after cbAll has already toggled. The outer test skips the case where setEmpty's
        // placeholder is the only child; the extra CheckBox check is needed because CheckBox is
        // itself a TextView.
        cbAll.setOnClickListener(v -> {
            //初始状态只有一个提示控件
            if (!(llContent.getChildCount() == 1 && (llContent.getChildAt(0) instanceof TextView) && !(llContent.getChildAt(0) instanceof CheckBox))) {
                //做遍历，遇到复选框就替换状态
                if (llContent.getChildCount() > 0) {
                    // Forces every row to cbAll's new state. setChecked fires no row listener, so
                    // each id and name is added or removed here. Group header TextViews in OA mode
                    // are skipped.
                    for (int i = 0; i < llContent.getChildCount(); i++) {
                        View child = llContent.getChildAt(i);
                        if (child instanceof CheckBox) {
                            CheckBox cb = (CheckBox) child;
                            cb.setChecked(cbAll.isChecked());
                            String id, name;
                            if (oa) {
                                JSONObject jo = (JSONObject) cb.getTag();
                                id = jo.getInteger("id") + "";
                                name = jo.getString("name");
                            } else {
                                StudentInfo studentInfo = (StudentInfo) cb.getTag();
                                id = studentInfo.getId() + "";
                                name = studentInfo.getName();
                            }
                            if (cbAll.isChecked()) {
                                // Guards against duplicates when some rows were already checked
                                // before select-all.
                                if (!selectedIds.contains(id)) {
                                    selectedIds.add(id);
                                    selectedNames.add(name);
                                }
                            } else {
                                // Removes by value, so rows that were never selected are a
                                // harmless no-op.
                                selectedIds.remove(id);
                                selectedNames.remove(name);
                            }
                        }
                    }
                }
            }
        });
        // The callback receives the selection before the popup closes.
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            handleSubmit();
            dismiss();
        });
        // Teacher and finished-grade modes store their grades in listMasterGrade and need the
        // MasterGrade picker; every other mode uses listGrade.
        findViewById(R.id.btn_class).setOnClickListener(v -> {
            //手动切换年级班级
            if (isMasterSelectStu || selectFinishedGrade) {
                selectGradeAndClass4Master();
            } else
                selectGradeAndClass();
        });
        //查看已选择
        findViewById(R.id.btn_selected).setOnClickListener(v -> showSelected());
    }

    /**
     * 老师身份（isMasterSelectStu=true）
     */
    private void getGradeAndClassForMaster() {
        // Teacher path: fetches the teacher's own grades and classes. The result arrives on the
        // main thread because it changes views.
        DcReq dcReq = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(),
                ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        RetrofitManager.builder().getService()
                .findGradeByClassMaster(dcReq)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The loading dialog is shown before the request starts and hidden again
                        // in onNext, onError and onCompleted.
                        startLoading();
                    }

                    @Override
                    public void onCompleted() {
                        stopLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        UiUtils.showInfo(context, "请求失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(DcRsp dcRsp) {
                        stopLoading();
                        // A response missing data or head closes the whole popup, since there is
                        // nothing to pick from.
                        if (dcRsp == null || dcRsp.getData() == null || dcRsp.getHead() == null) {
                            dismiss();
                            return;
                        }
                        if (dcRsp.getRsphead().getCode() == 0) {
                            String s = JSON.toJSONString(dcRsp.getData());
                            // The data is serialized back to JSON text and re-parsed, turning the
                            // generic payload into typed MasterGrade objects.
                            listMasterGrade = JSON.parseArray(s, MasterGrade.class);
                            if (ValidateUtil.isListValid(listMasterGrade)) {
                                listClassHandled = new ArrayList<>();
                                for (int i = 0; i < listMasterGrade.size(); i++) {
                                    MasterGrade g = listMasterGrade.get(i);
                                    List<MasterGrade.ClassListBean> classListBeans = g.getClassList();
                                    //将全部添加到列表头部
                                    if (ValidateUtil.isListValid(classListBeans)) {
                                        // Prepends a "全部" class with id 0. For example, classes
                                        // [A, B] become [全部, A, B]; picker class index 2 gives B,
                                        // and index 0 sends classId 0.
                                        classListBeans.add(0, new MasterGrade.ClassListBean(0, "全部"));
                                    } else {
                                        classListBeans = new ArrayList<>();
                                        classListBeans.add(new MasterGrade.ClassListBean(0, "全部"));
                                    }
                                    // Written back to the grade so that selectGradeAndClass4Master
                                    // indexes the same list whose names the picker shows.
                                    g.setClassList(classListBeans);
                                    ArrayList<String> classList = new ArrayList<>();
                                    for (int j = 0; j < classListBeans.size(); j++) {
                                        classList.add(classListBeans.get(j).getClass_name());
                                    }
                                    listClassHandled.add(classList);
                                }
                                selectGradeAndClass4Master();
                            } else {
                                // Unlike the error branch below, the popup stays open to show this
                                // placeholder.
                                setEmpty("查无您所教的年级和班级");
                            }
                        } else {
                            // Falls back to a generic "none found" text when the server gives no
                            // prompt.
                            String msg = dcRsp.getRsphead().getPrompt();
                            if (!ValidateUtil.isStringValid(msg)) {
                                msg = "查无" + subjectName;
                            }
                            setEmpty(msg);
                            dismiss();
                        }
                    }
                });
    }

    // Same flow as getGradeAndClassForMaster, but it asks findGradeClassForOa for grades, passing
    // selectFinishedGrade. A network error here also closes the popup.
    private void getGradeClassData() {
        DcReq dcReq = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(),
                ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        JSONObject jo = new JSONObject();
        jo.put("selectFinishedGrade", selectFinishedGrade);
        dcReq.setData(jo);
        RetrofitManager.builder().getService()
                .findGradeClassForOa(dcReq)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        startLoading();
                    }

                    @Override
                    public void onCompleted() {
                        stopLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        dismiss();
                        UiUtils.showInfo(context, "请求失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(DcRsp dcRsp) {
                        stopLoading();
                        if (dcRsp == null || dcRsp.getData() == null || dcRsp.getHead() == null) {
                            dismiss();
                            return;
                        }
                        if (dcRsp.getRsphead().getCode() == 0) {
                            String s = JSON.toJSONString(dcRsp.getData());
                            listMasterGrade = JSON.parseArray(s, MasterGrade.class);
                            if (ValidateUtil.isListValid(listMasterGrade)) {
                                listClassHandled = new ArrayList<>();
                                for (int i = 0; i < listMasterGrade.size(); i++) {
                                    MasterGrade g = listMasterGrade.get(i);
                                    List<MasterGrade.ClassListBean> classListBeans = g.getClassList();
                                    //将全部添加到列表头部
                                    if (ValidateUtil.isListValid(classListBeans)) {
                                        // Same "全部" prepend with id 0 as the teacher path, so both
                                        // paths share selectGradeAndClass4Master's index mapping.
                                        classListBeans.add(0, new MasterGrade.ClassListBean(0, "全部"));
                                    } else {
                                        classListBeans = new ArrayList<>();
                                        classListBeans.add(new MasterGrade.ClassListBean(0, "全部"));
                                    }
                                    g.setClassList(classListBeans);
                                    ArrayList<String> classList = new ArrayList<>();
                                    for (int j = 0; j < classListBeans.size(); j++) {
                                        classList.add(classListBeans.get(j).getClass_name());
                                    }
                                    listClassHandled.add(classList);
                                }
                                selectGradeAndClass4Master();
                            } else {
                                setEmpty("查无年级数据");
                            }
                        } else {
                            String msg = dcRsp.getRsphead().getPrompt();
                            if (!ValidateUtil.isStringValid(msg)) {
                                msg = "查无" + subjectName;
                            }
                            setEmpty(msg);
                            dismiss();
                        }
                    }
                });
    }

    // Single mode reads the names string set by the last radio click or passed in; multi mode
    // opens SelectedStuPopup over the shared lists.
    private void showSelected() {
        if (isSingle) {
            if (ValidateUtil.isStringValid(names))
                UiUtils.showKnowPopup(context, "您已选择的" + subjectName, names);
            else
                UiUtils.showInfo(context, "您还未选择" + subjectName);
        } else {  //多选
            if (ValidateUtil.isListValid(selectedNames)) {
                UiUtils.showCustomPopup(context, new SelectedStuPopup(context));
            } else {
                UiUtils.showInfo(context, "您还未选择" + subjectName);
            }
        }
    }

    // Single mode returns the current ids/names as they are, or two empty strings when ids is
    // blank. Multi mode joins the two parallel lists.
    private void handleSubmit() {
        if (isSingle) {
            if (ValidateUtil.isStringValid(ids)) {
                callback.fun(ids, names);
            } else {
                callback.fun("", "");
            }
        } else {  //多选
            String _names = DataHandleUtil.stringList2String(selectedNames);
            String _ids = DataHandleUtil.stringList2String(selectedIds);
            callback.fun(_ids, _names);
        }
    }

    // Loads the people of one class. The payload keys differ by mode: parent and OA requests send
    // gradeId/classId, while the plain request sends classID and type. A classId of "0" is the
    // "全部班级" entry.
    private void getData(String stuGradeId, String stuClassId) {
        DcReq dcReq = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(),
                ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        JSONObject jo = new JSONObject();
        if (selParent) {
            jo.put("gradeId", stuGradeId);
            jo.put("classId", stuClassId);
        } else {
            if (oa) {
                jo.put("gradeId", stuGradeId);
                jo.put("classId", stuClassId);
            } else {
                jo.put("classID", stuClassId);
                jo.put("type", type);
            }
        }
        //OA选人时判断被选中学生ID
        if (contentId != null && contentId != -1) {
            jo.put("oaFilterHandledUserContentId", contentId);
        }
        dcReq.setData(jo);

        // selParent wins over oa when both are set; otherwise oa picks selStuByClass, and the
        // plain case uses findStudentByClassId.
        Observable observable = selParent ? RetrofitManager.builder().getService()
                .selParentByClass(dcReq) : oa ? RetrofitManager.builder().getService()
                .selStuByClass(dcReq) : RetrofitManager.builder().getService().findStudentByClassId(dcReq);
        observable
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        startLoading();
                    }

                    @Override
                    public void onCompleted() {
                        stopLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        UiUtils.showError(context, "请求失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(DcRsp dcRsp) {
                        stopLoading();
                        // The picker always exists here, because getData is only called from the
                        // picker's own confirm callback.
                        picker.dismiss();
                        listStudent.clear();
                        String s = JSON.toJSONString(dcRsp.getData());
                        if (dcRsp.getRsphead().getCode() == 0) {
                            // OA keeps the response grouped in values and draws one section per
                            // group.
                            if (oa) {
                                JSONObject jo = JSON.parseObject(s);
                                values = jo.getJSONObject("values");
                                if (isSingle) {
                                    setSingleForOA();
                                } else {
                                    setMultiForOA();
                                }
                            } else {
                                // The parent response is also grouped, but here it is flattened
                                // into StudentInfo rows built from name and id only, and the group
                                // titles are dropped.
                                if (selParent) {
                                    JSONObject jo = JSON.parseObject(s);
                                    values = jo.getJSONObject("values");
                                    for (String key : values.keySet()) {
                                        JSONArray ja = values.getJSONArray(key);
                                        if (ValidateUtil.isJaValid(ja)) {
                                            for (int i = 0; i < ja.size(); i++) {
                                                JSONObject joStudent = (JSONObject) ja.get(i);
                                                String name = joStudent.getString("name");
                                                int id = joStudent.getInteger("id");
                                                listStudent.add(new StudentInfo(name, id));
                                            }
                                        }

                                    }
                                } else {
                                    // The plain response is a bare array and replaces the
                                    // just-cleared list entirely.
                                    listStudent = JSONArray.parseArray(s, StudentInfo.class);
                                }
                                picker.dismiss();
                                if (isSingle) {
                                    setSingle();
                                } else {
                                    setMulti();
                                }
                            }
                        } else {
                            // On a non-zero code, the rows from the previous class stay on screen
                            // and the server prompt is shown.
                            UiUtils.showKnowPopup(context, dcRsp.getRsphead().getPrompt());
                        }
                    }
                });
    }

    /**
     * 获取学生通过班级id
     */
    private void getStudentByClassId4Master(Integer classId) {
        // Teacher path: classId 0 is the prepended "全部" entry. The response is an object of
        // name-keyed groups, flattened into listStudent with name, id and nameIndex.
        DcReq dcReq = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(),
                ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        JSONObject jo = new JSONObject();
        jo.put("classId", classId);
        dcReq.setData(jo);
        RetrofitManager.builder().getService()
                .selStudentByClassMaster(dcReq)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        startLoading();
                    }

                    @Override
                    public void onCompleted() {
                        stopLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        UiUtils.showInfo(context, "请求失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(DcRsp dcRsp) {
                        stopLoading();
                        if (dcRsp.getRsphead().getCode() == 0) {
                            listStudent.clear();
                            String s = JSON.toJSONString(dcRsp.getData());
                            JSONObject jo = JSON.parseObject(s);
                            if (ValidateUtil.isJoValid(jo)) {
                                for (String key : jo.keySet()) {
                                    JSONArray ja = jo.getJSONArray(key);
                                    if (ValidateUtil.isJaValid(ja)) {
                                        for (int i = 0; i < ja.size(); i++) {
                                            JSONObject studentJo = (JSONObject) ja.get(i);
                                            StudentInfo studentInfo = new StudentInfo();
                                            studentInfo.setName(studentJo.getString("name"));
                                            studentInfo.setId(studentJo.getInteger("id"));
                                            studentInfo.setName_index(studentJo.getString("nameIndex"));
                                            listStudent.add(studentInfo);
                                        }
                                    }
                                }
                            }
                            // Rendering goes through setSingle/setMulti, not the OA variants, so
                            // group titles are not shown in teacher mode.
                            picker.dismiss();
                            if (isSingle) {
                                setSingle();
                            } else {
                                setMulti();
                            }
                        } else {
                            UiUtils.showInfo(context, dcRsp.getRsphead().getPrompt());
                        }
                    }
                });
    }

    // Draws each group of values as a bold header followed by one checkbox per person, with the
    // JSONObject as the tag. Existing rows are removed first, so switching classes replaces rather
    // than appends.
    private void setMultiForOA() {
        llContent.removeAllViews();
        if (!ValidateUtil.isJoValid(values)) {
            cbAll.setVisibility(View.GONE);
            setEmpty("该班级暂无" + subjectName);
            return;
        }
        cbAll.setVisibility(View.VISIBLE);
        for (String key : values.keySet()) {
            TextView tvGroup = new TextView(context);
            tvGroup.setText(key);
            tvGroup.setTextSize(20);
            tvGroup.setTextColor(0xff333333);
            tvGroup.getPaint().setFakeBoldText(true);
            tvGroup.setGravity(Gravity.CENTER_VERTICAL);
            //设置宽高
            setWidthAndHeight(tvGroup, MATCH_PARENT, dip2px(context, 50));
            llContent.addView(tvGroup);

            JSONArray ja = values.getJSONArray(key);
            if (ValidateUtil.isJaValid(ja)) {
                for (int i = 0; i < ja.size(); i++) {
                    JSONObject jo = (JSONObject) ja.get(i);
                    String studentName = jo.getString("name");
                    Integer studentId = jo.getInteger("id");
                    CheckBox checkBox = new CheckBox(context);
                    checkBox.setText(studentName);
                    checkBox.setTag(jo);  // 设置对象给checkbox，便于后面使用
                    // People the server marks isHandled get green text and a trailing icon;
                    // checking them is still allowed.
                    boolean handled = jo.getBooleanValue("isHandled");
                    if (handled) {
                        checkBox.setTextColor(0xff27ae60);
                        Drawable dra = getResources().getDrawable(R.mipmap.ic_recent_select);
                        checkBox.setCompoundDrawablesWithIntrinsicBounds(null, null, dra, null);
                    }
                    // Restoring from selectedIds keeps choices made in other classes, and passed
                    // in from outside, visible when their class is shown again.
                    checkBox.setChecked(selectedIds.contains(studentId + ""));
                    // The click listener runs after the box has toggled, so isChecked is already
                    // the new state.
                    checkBox.setOnClickListener(v -> {
                        String studentIdText = studentId + "";
                        if (checkBox.isChecked()) {
                            if (!selectedIds.contains(studentIdText)) {  //若选中添加到列表
                                selectedIds.add(studentIdText);
                                selectedNames.add(studentName);
                            }
                        } else {  //若未选中，从列表中移除
                            selectedIds.remove(studentIdText);
                            selectedNames.remove(studentName);
                        }
                        //若现在选中了
                        if (checkBox.isChecked()) {
                            // Only a newly checked box can complete the set, so the full scan runs
                            // just then; unchecking one can clear select-all directly.
                            updateAllCheckbox();
                        } else {
                            //因为此时肯定没选中，所以[全选]也弄为未选中
                            cbAll.setChecked(false);
                        }
                    });
                    setWidthAndHeight(checkBox, MATCH_PARENT, dip2px(context, 50));
                    llContent.addView(checkBox);
                }
            }
        }
        // Sets select-all to match rows that came in pre-checked from selectedIds.
        updateAllCheckbox();
    }

    // Same as setMultiForOA but over listStudent with StudentInfo tags and no group headers. An
    // empty class hides select-all and shows a placeholder.
    private void setMulti() {
        llContent.removeAllViews();
        if (ValidateUtil.isListValid(listStudent)) {
            cbAll.setVisibility(View.VISIBLE);
            for (int i = 0; i < listStudent.size(); i++) {
                StudentInfo s = listStudent.get(i);
                CheckBox checkBox = new CheckBox(context);
                checkBox.setText(s.getName());
                checkBox.setTag(s);  //设置对象给checkbox，便于后面使用
                boolean handled = s.isHandled();
                if (handled) {
                    checkBox.setTextColor(0xff27ae60);
                    Drawable dra = getResources().getDrawable(R.mipmap.ic_recent_select);
                    checkBox.setCompoundDrawablesWithIntrinsicBounds(null, null, dra, null);
                }
                checkBox.setChecked(selectedIds.contains(s.getId() + ""));
                checkBox.setOnClickListener(view -> {
                    String studentId = s.getId() + "";
                    String studentName = s.getName();
                    if (checkBox.isChecked()) {
                        if (!selectedIds.contains(studentId)) {  //若选中添加到列表
                            selectedIds.add(studentId);
                            selectedNames.add(studentName);
                        }
                    } else {  //若未选中，从列表中移除
                        selectedIds.remove(studentId);
                        selectedNames.remove(studentName);
                    }
                    //若现在选中了
                    if (checkBox.isChecked()) {
                        updateAllCheckbox();
                    } else {
                        //因为此时肯定没选中，所以[全选]也弄为未选中
                        cbAll.setChecked(false);
                    }
                });
                setWidthAndHeight(checkBox, MATCH_PARENT, dip2px(context, 50));
                llContent.addView(checkBox);
            }
            updateAllCheckbox();
        } else {  //查无数据
            cbAll.setVisibility(View.GONE);
            setEmpty("该班级暂无" + subjectName);
        }
    }

    // Checked unless some CheckBox child is unchecked; header TextViews and the placeholder are
    // ignored. With no checkboxes at all the result stays true.
    private void updateAllCheckbox() {
        boolean isAllSelected = true;  //默认全部选中了
        //则只要不是全部选择了，都是未选择
        for (int j = 0; j < llContent.getChildCount(); j++) {
            View v = llContent.getChildAt(j);
            if (v instanceof CheckBox) {
                CheckBox checkBox = (CheckBox) v;
                if (!checkBox.isChecked()) {
                    isAllSelected = false;
                    break;
                }
            }
        }
        cbAll.setChecked(isAllSelected);
    }

    // Single mode: one radio button per student in rg. A click writes ids and names directly, and
    // handleSubmit returns them unchanged.
    private void setSingle() {
        rg.removeAllViews();
        if (ValidateUtil.isListValid(listStudent)) {
            int idPrimary = 0;  //需要默认选中的RadioButton的id
            for (int i = 0; i < listStudent.size(); i++) {
                StudentInfo s = listStudent.get(i);
                RadioButton radioButton = new RadioButton(context);
                radioButton.setText(s.getName());
                radioButton.setTag(s);  //设置对象给radioButton，便于后面使用
                boolean handled = s.isHandled();
                if (handled) {
                    radioButton.setTextColor(0xff27ae60);
                    Drawable dra = getResources().getDrawable(R.mipmap.ic_recent_select);
                    radioButton.setCompoundDrawablesWithIntrinsicBounds(null, null, dra, null);
                }
                radioButton.setOnClickListener(v -> {
                    ids = s.getId() + "";
                    names = s.getName();
                });
                setWidthAndHeight(radioButton, MATCH_PARENT, dip2px(context, 50));
                rg.addView(radioButton);
                //添加到RadioGroup后才有id，记下已选择学生对应的按钮
                if (ids.equals(s.getId() + ""))
                    idPrimary = radioButton.getId();
            }
            // If no button matched ids, idPrimary stays 0, which is not any generated view id, so
            // nothing is pre-selected.
            rg.check(idPrimary);
        } else {  //查无数据
            setEmpty("该班级暂无" + subjectName);
        }
    }

    // OA single mode: headers and radio buttons share the RadioGroup. The check below runs after
    // each group using the last match found so far, so the final state is the matching button, if
    // any.
    private void setSingleForOA() {
        rg.removeAllViews();
        if (!ValidateUtil.isJoValid(values)) {
            setEmpty("该班级暂无" + subjectName);
            return;
        }
        int idPrimary = 0;  //需要默认选中的RadioButton的id
        for (String key : values.keySet()) {
            TextView tvGroup = new TextView(context);
            tvGroup.setText(key);
            tvGroup.setTextSize(20);
            tvGroup.setTextColor(0xff333333);
            tvGroup.getPaint().setFakeBoldText(true);
            tvGroup.setGravity(Gravity.CENTER_VERTICAL);
            //设置宽高
            setWidthAndHeight(tvGroup, MATCH_PARENT, dip2px(context, 50));
            rg.addView(tvGroup);

            JSONArray ja = values.getJSONArray(key);
            if (ValidateUtil.isJaValid(ja)) {
                for (int i = 0; i < ja.size(); i++) {
                    JSONObject jo = (JSONObject) ja.get(i);
                    Integer studentId = jo.getInteger("id");
                    String studentName = jo.getString("name");

                    RadioButton radioButton = new RadioButton(context);
                    radioButton.setText(studentName);
                    radioButton.setTag(jo);  //设置对象给radioButton，便于后面使用
                    boolean handled = jo.getBooleanValue("isHandled");
                    if (handled) {
                        radioButton.setTextColor(0xff27ae60);
                        Drawable dra = getResources().getDrawable(R.mipmap.ic_recent_select);
                        radioButton.setCompoundDrawablesWithIntrinsicBounds(null, null, dra, null);
                    }
                    radioButton.setOnClickListener(v -> {
                        ids = studentId + "";
                        names = studentName;
                    });
                    setWidthAndHeight(radioButton, MATCH_PARENT, dip2px(context, 50));
                    rg.addView(radioButton);
                    //添加到RadioGroup后才有id，记下已选择学生对应的按钮
                    if (ids.equals(studentId + ""))
                        idPrimary = radioButton.getId();
                }
                rg.check(idPrimary);
            }
        }
    }

    // The dialog is built once and re-shown on later calls instead of being created again.
    private void startLoading() {
        if (loading == null) {
            loading = new XPopup.Builder(context).asLoading("正在获取数据...").show();
        } else {
            loading.show();
        }
    }

    // Does nothing before the first startLoading call.
    private void stopLoading() {
        if (loading != null)
            loading.dismiss();
    }

    // Replaces the active container with one centered message 400dp tall: rg in single mode,
    // llContent in multi mode.
    private void setEmpty(String msg) {
        TextView tvEmpty = new TextView(context);
        tvEmpty.setText(msg);
        tvEmpty.setTextSize(16);
        setWidthAndHeight(tvEmpty, MATCH_PARENT, dip2px(context, 400));
        tvEmpty.setGravity(Gravity.CENTER);
        //删除子View，因为切换班级会导致重复添加
        if (isSingle) {
            rg.removeAllViews();
            rg.addView(tvEmpty);
        } else {
            llContent.removeAllViews();
            llContent.addView(tvEmpty);
        }
    }

    /* -------------------------------------------年级班级逻辑处理 begin-------------------------------------------------- */

    /**
     * 给所有班级集合数据第一个位置添加“全部班级”选项
     */
    private void addAllOptionToClasses(ArrayList<BaseInfoStruct> classes) {
        // Changes the caller's list in place when it has entries. The picker callback applies this
        // again to the list it fetches, so its class index lines up with the names built in
        // initData.
        if (ValidateUtil.isListValid(classes)) {
            classes.add(0, new BaseInfoStruct("0", "全部班级"));
        } else {
            classes = new ArrayList<>();
            classes.add(new BaseInfoStruct("0", "全部班级"));
        }
    }

    // A new picker is built on every call, opening at the remembered positions. Confirm stores the
    // chosen indexes and loads that class.
    public void selectGradeAndClass() {
        picker = new OptionsPickerBuilder(context, (options1, option2, options3, v) -> {
            //若是多选的话，年级班级切换后清除一下[全选]，因为我查到新的数据时并没有手动清除[全选]时假
            if (!isSingle) {
                cbAll.setChecked(false);
            }
            try {
                gradePosition = options1;
                classPosition = option2;
                // Example: options1 = 1, option2 = 0 gives grade 1 and its prepended "全部班级" entry,
                // so getData receives that grade's id and class id "0".
                BaseInfoStruct grade = listGrade.get(options1);
                ArrayList<BaseInfoStruct> classList = BaseInfo.getClassInfo(Integer.parseInt(grade.getId()));
                addAllOptionToClasses(classList);
                BaseInfoStruct clazz = classList.get(option2);
                getData(grade.getId(), clazz.getId());
            } catch (Exception e) {
                setEmpty("查无" + subjectName);
            }
        })
                .setTitleText("请选择班级")
                .setContentTextSize(16)
                .setSubCalSize(15)
                .setTitleSize(15)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(gradePosition, classPosition)  //设置选择项
                .setBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setTitleBgColor(Color.WHITE)
                .setLineSpacingMultiplier(2.8f)
                .setSubmitColor(Color.parseColor("#0F96DA"))
                .setCancelColor(Color.parseColor("#666666"))
                .setTextColorCenter(Color.parseColor("#0F96DA"))
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setOutSideColor(0x99000000)
                .build();
        // listClassHandled must be index-aligned with listGrade, as initData builds it.
        picker.setPicker(listGrade, listClassHandled);
        picker.show();
    }

    // Picker over listMasterGrade, used by teacher and finished-grade modes. The chosen class
    // comes from the same class lists that received the "全部" entry with id 0, so index 0 loads the
    // whole grade's option.
    public void selectGradeAndClass4Master() {
        picker = new OptionsPickerBuilder(context, (options1, option2, options3, v) -> {
            gradePosition = options1;
            classPosition = option2;
            getStudentByClassId4Master(listMasterGrade.get(options1).getClassList().get(option2).getId());
        })
                .setTitleText("请选择班级")
                .setContentTextSize(16)
                .setSubCalSize(15)
                .setTitleSize(15)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(gradePosition, classPosition)  //设置选择项
                .setBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setTitleBgColor(Color.WHITE)
                .setLineSpacingMultiplier(2.8f)
                .setSubmitColor(Color.parseColor("#0F96DA"))
                .setCancelColor(Color.parseColor("#666666"))
                .setTextColorCenter(Color.parseColor("#0F96DA"))
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setOutSideColor(0x99000000)
                .build();
        picker.setPicker(listMasterGrade, listClassHandled);
        picker.show();
    }

    /* -------------------------------------------年级班级逻辑处理 end-------------------------------------------------- */

    @Override
    protected int getMaxHeight() {
        // Caps the popup at 95% of the window height.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .95f);
    }

    @Override
    protected int getImplLayoutId() {
        // This layout supplies every view looked up in initView, including ll_content, rg, cb_all
        // and the buttons.
        return R.layout.popup_select_student;
    }

    // An inner, non-static class, so it reads and edits the outer popup's selection lists and rows
    // directly.
    public class SelectedStuPopup extends BottomPopupView {
        private Context context;

        public SelectedStuPopup(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            TextView tvTitle = findViewById(R.id.tv_title);
            tvTitle.setText(String.format("您已选择的%s", subjectName));
            findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
            LinearLayout llContent = findViewById(R.id.ll_content);
            // One row per selected name, tagged with the id at the same index; this relies on the
            // two lists staying parallel.
            for (int i = 0; i < selectedNames.size(); i++) {
                View contentView = ((Activity) context).getLayoutInflater().inflate(R.layout.item_selected_stu, null, false);
                TextView tvName = contentView.findViewById(R.id.tv_name);
                tvName.setText(selectedNames.get(i));
                tvName.setTag(selectedIds.get(i));
                // Removing a row unchecks the matching row in the outer list, if its class is
                // currently shown. It then drops the name and id, refreshes select-all, and closes
                // this popup once nothing is left.
                contentView.findViewById(R.id.iv_clear).setOnClickListener(v -> {
                    llContent.removeView(contentView);
                    String name = tvName.getText().toString();  //注意，这里一定要获取tvName的信息，不能用循环i，因为这是局部变量在循环中会被复用
                    String id = tvName.getTag().toString();
                    //遍历前面列表清除选中状态
                    for (int j = 0; j < getOuterPopup().llContent.getChildCount(); j++) {
                        View vChild = getOuterPopup().llContent.getChildAt(j);
                        if (vChild instanceof CheckBox) {
                            CheckBox cb = (CheckBox) vChild;
                            String cbContent = cb.getText().toString();
                            if (cbContent.equals(name)) {
                                cb.setChecked(false);
                                break;
                            }
                        }
                    }
                    getOuterPopup().selectedNames.remove(name);
                    getOuterPopup().selectedIds.remove(id);
                    getOuterPopup().updateAllCheckbox();
                    //若清空后未选择
                    if (getOuterPopup().selectedIds.size() == 0) {
                        dismiss();
                    }
                });
                UiUtils.setWidthAndHeight(contentView, MATCH_PARENT, DensityUtil.dip2px(context, 50));
                llContent.addView(contentView);
            }
        }

        @Override
        protected int getMaxHeight() {
            // Slightly shorter than the outer popup, at 85% of the window height, so it sits above
            // it.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
        }

        /**
         * Needed because this class's local llContent hides the outer field of the same name.
         */
        private SelectStudentPopup getOuterPopup() {
            return SelectStudentPopup.this;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_selected;
        }
    }

}
