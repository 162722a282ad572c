/*
 * Bottom popup for picking parents of students by going grade, then class, then parent, with each
 * step loaded from the server in that order. onCreate turns any preselected comma-separated ids
 * and names into lists, builds the view and requests grades. Picking a grade requests that grade's
 * classes, and picking a class requests the parents. The parents are drawn as radio buttons in
 * single mode or as checkboxes grouped by class in multi mode. The submit button passes the chosen
 * ids and names to the callback and closes the popup.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.ParentResult;
import com.zd.www.edu_app.callback.IdsNamesCallback;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description: 选择家长
 */
@SuppressLint("ViewConstructor")
public class SelectParentPopup extends BottomPopupView {
    private Context context;
    private RadioGroup rg;
    private LinearLayout llContent;
    private CheckBox cbAll;

    /**
     * Multi-mode selection, kept in step with each other: updateSelectedData adds or removes an id
     * and its name together, and handleSubmit joins both lists for the callback.
     */
    private List<String> selectedIds = new ArrayList<>();
    private List<String> selectedNames = new ArrayList<>();

    /**
     * Set once in the constructor; it decides between the radio group and the checkbox list, and
     * between the ids/names strings and the selected lists.
     */
    boolean isSingle;
    /**
     * In single mode these hold the current choice and are overwritten by each radio click; in
     * multi mode they only seed the selected lists in onCreate.
     */
    private String ids, names;
    private List<BaseStruct> listGrade, listClass;
    /**
     * Index of the last pick in each selector; -1 means the selector opens with nothing
     * highlighted.
     */
    private int gradePosition = -1, classPosition = -1;
    /**
     * Ids from the last grade and class picks, sent with the class and parent requests.
     */
    private Integer gradeId, classId;
    /**
     * Overwritten for every class group while rows are built, so it ends up holding the users of
     * the last group handled.
     */
    private List<ParentResult.UsersBean> listParent;
    private IdsNamesCallback callback;
    /**
     * One loading popup, created lazily and reused by all three requests.
     */
    private BasePopupView loading;
    /**
     * Sent as a filter with the parent request only when it is non-null and not -1.
     */
    private Integer contentId;

    public SelectParentPopup(Context context, boolean isSingle, String names, String ids, Integer contentId, IdsNamesCallback callback) {
        super(context);
        this.context = context;
        this.isSingle = isSingle;
        this.ids = ids;
        this.names = names;
        this.contentId = contentId;
        this.callback = callback;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_select_parent;
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at 80% of the window height.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.8f);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Only multi mode splits the preselection into lists; single mode keeps the raw strings,
        // which setSingleView compares against.
        if (!isSingle) {
            if (ValidateUtil.isStringValid(ids)) {
                selectedIds = DataHandleUtil.string2StringList(ids, ",");
            }
            if (ValidateUtil.isStringValid(names)) {
                selectedNames = DataHandleUtil.string2StringList(names, ",");
            }
        }
        initView();
        // Starts the grade → class → parent chain; a successful grade load opens the grade
        // selector without a button press.
        getGradeData();
    }

    private void initView() {
        llContent = findViewById(R.id.ll_content);
        rg = findViewById(R.id.rg);//单选列表
        findViewById(R.id.iv_close).setOnClickListener(v -> SelectParentPopup.this.dismiss());
        // handleSubmit runs before dismiss, so the callback fires on every submit, with empty
        // strings when nothing is chosen.
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            handleSubmit();
            dismiss();
        });
        findViewById(R.id.btn_grade).setOnClickListener(v -> selectGrade());
        findViewById(R.id.btn_class).setOnClickListener(v -> selectClass());
        findViewById(R.id.btn_selected).setOnClickListener(v -> showSelected());
    }

    private void selectAll() {
        if (llContent.getChildCount() == 0) {
            UiUtils.showInfo(context, "暂无数据可全选");
            return;
        }
        for (int i = 0; i < llContent.getChildCount(); i++) {
            CheckBox cb = (CheckBox) llContent.getChildAt(i);
            cb.setChecked(cbAll.isChecked());
        }
    }

    /**
     * Single mode shows the names string as one text; multi mode lists each entry of
     * selectedNames.
     */
    private void showSelected() {
        if (isSingle) {
            if (ValidateUtil.isStringValid(names)) {
                UiUtils.showKnowPopup(context, "您已选择的家长所属学生", names);
            } else {
                UiUtils.showInfo(context, "您还未选择家长所属学生");
            }
        } else {
            if (ValidateUtil.isListValid(selectedIds)) {
                String[] items = DataHandleUtil.stringList2StringArray(selectedNames);
                new XPopup.Builder(context)
                        .maxHeight((int) (XPopupUtils.getWindowHeight(context) * 0.75f))
                        .asBottomList("您已选择的家长所属学生", items, null, -1, true, null).show();
            } else {
                UiUtils.showInfo(context, "您还未选择家长所属学生");
            }
        }
    }

    private void handleSubmit() {
        if (isSingle) {
            if (ValidateUtil.isStringValid(ids)) {
                callback.fun(ids, names);
            } else {
                callback.fun("", "");
            }
        } else {
            if (ValidateUtil.isListValid(selectedIds)) {
                // These locals shadow the fields, so submitting in multi mode leaves the ids and
                // names fields unchanged.
                String ids = DataHandleUtil.stringList2String(selectedIds);
                String names = DataHandleUtil.stringList2String(selectedNames);
                callback.fun(ids, names);
            } else {
                callback.fun("", "");
            }
        }
    }

    /**
     * Builds the request from the logged-in user's id, area and key; the call runs on a new thread
     * and its callbacks run on the main thread.
     */
    private void getGradeData() {
        int uid = ConstantsData.loginData.getId();
        int areaId = ConstantsData.loginData.getArea_id();
        String ukey = ConstantsData.loginData.getUkey();
        DcReq dcReq = DcJsonHelper.getBestDcReq(uid, areaId, ukey);
        RetrofitManager.builder().getService().findGradeSelForDisplay(dcReq)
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

                    // Without grades nothing can be chosen, so a failed grade load closes the
                    // whole popup.
                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        dismiss();
                        UiUtils.showInfo(context, "请求失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(DcRsp dcRsp) {
                        stopLoading();
                        // Code 0 means success; any other code closes the popup and shows the
                        // server's prompt.
                        if (dcRsp.getRsphead().getCode() == 0) {
                            String jsonString = JSON.toJSONString(dcRsp.getData());
                            listGrade = JSON.parseArray(jsonString, BaseStruct.class);
                            if (ValidateUtil.isListValid(listGrade)) {
                                selectGrade();
                            } else {
                                dismiss();
                                UiUtils.showInfo(context, "抱歉,查无年级");
                            }
                        } else {
                            dismiss();
                            UiUtils.showInfo(context, dcRsp.getRsphead().getPrompt());
                        }
                    }
                });
    }

    /**
     * Called only from the grade selector, after gradeId has been set.
     */
    private void getClassData() {
        int uid = ConstantsData.loginData.getId();
        int areaId = ConstantsData.loginData.getArea_id();
        String ukey = ConstantsData.loginData.getUkey();
        DcReq dcReq = DcJsonHelper.getBestDcReq(uid, areaId, ukey);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("gradeId", gradeId);
        dcReq.setData(jsonObject);
        RetrofitManager.builder().getService().selByGradeId(dcReq)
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
                        // Unlike a failed grade load, this keeps the popup open, so the user can
                        // retry with the grade or class buttons.
                        stopLoading();
                        UiUtils.showInfo(context, "请求失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(DcRsp dcRsp) {
                        stopLoading();
                        if (dcRsp.getRsphead().getCode() == 0) {
                            String jsonString = JSON.toJSONString(dcRsp.getData());
                            listClass = JSON.parseArray(jsonString, BaseStruct.class);
                            if (ValidateUtil.isListValid(listClass)) {
                                // A new grade gives a new class list, so the old index must not be
                                // highlighted in it.
                                classPosition = -1;
                                // Adds a synthetic "全部" entry with id 0 at index 0. Picking it
                                // sends classId 0, and every real class shifts one index, e.g. the
                                // server's first class becomes position 1.
                                listClass.add(0, new BaseStruct(0, "全部"));
                                selectClass();
                            } else {
                                UiUtils.showInfo(context, "查无班级,请重新选择年级");
                                // An empty class list reopens the grade selector so the user can
                                // pick another grade.
                                selectGrade();
                            }
                        } else {
                            UiUtils.showInfo(context, dcRsp.getRsphead().getPrompt());
                        }
                    }
                });
    }

    /**
     * Highlights gradePosition; a pick stores the index and the id taken from listGrade at that
     * index, then loads classes.
     */
    private void selectGrade() {
        String[] items = DataHandleUtil.list2StringArray(listGrade);
        SelectorUtil.showSingleSelector(context, "请选择年级", items, null, gradePosition, true, (position, text) -> {
            gradePosition = position;
            gradeId = listGrade.get(gradePosition).getId();
            getClassData();
        });
    }

    /**
     * The index counts the prepended "全部" entry, so it maps straight into listClass.
     */
    private void selectClass() {
        String[] items = DataHandleUtil.list2StringArray(listClass);
        SelectorUtil.showSingleSelector(context, "请选择班级", items, null, classPosition, true, (position, text) -> {
            classPosition = position;
            classId = listClass.get(classPosition).getId();
            getParentData();
        });

    }

    private void getParentData() {
        int uid = ConstantsData.loginData.getId();
        int areaId = ConstantsData.loginData.getArea_id();
        String ukey = ConstantsData.loginData.getUkey();
        DcReq dcReq = DcJsonHelper.getBestDcReq(uid, areaId, ukey);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("gradeId", gradeId);
        jsonObject.put("classId", classId);
        // Skips the filter both for null and for the -1 sentinel.
        if (contentId != null && contentId != -1) {
            jsonObject.put("oaFilterHandledUserContentId", contentId);
        }
        dcReq.setData(jsonObject);
        RetrofitManager.builder().getService().findParentUser(dcReq)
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
                            String jsonString = JSON.toJSONString(dcRsp.getData());
                            List<ParentResult> results = JSON.parseArray(jsonString, ParentResult.class);
                            if (ValidateUtil.isListValid(results)) {
                                // Each ParentResult is one class group carrying its users; the
                                // mode decides which container is filled.
                                if (isSingle) {
                                    setSingleView(results);
                                } else {
                                    setMultiView(results);
                                }
                            } else {
                                setEmpty();
                            }
                        } else {
                            UiUtils.showInfo(context, dcRsp.getRsphead().getPrompt());
                        }
                    }
                });
    }

    /**
     * Fills llContent with one untagged head checkbox per class, each followed by one checkbox per
     * user tagged with its UsersBean; isHead relies on that tag to tell the two apart.
     */
    private void setMultiView(List<ParentResult> results) {
        llContent.removeAllViews();
        for (int i = 0; i < results.size(); i++) {
            ParentResult resultsBean = results.get(i);
            CheckBox cbHead = new CheckBox(context);
            cbHead.setText(resultsBean.getClass_name());
            cbHead.setTextSize(20);
            cbHead.setTextColor(0xff4da8ff);
            cbHead.setBackgroundColor(0xffebf5ff);
            // A head click copies its state to every user box whose class_id equals this group's
            // id and updates the selected lists for each one.
            cbHead.setOnClickListener(v -> {
                for (int j = 0; j < llContent.getChildCount(); j++) {
                    CheckBox cbHead2 = (CheckBox) llContent.getChildAt(j);
                    if (isHead(cbHead2)) {
                        continue;
                    }
                    ParentResult.UsersBean tag = (ParentResult.UsersBean) cbHead2.getTag();
                    if (tag.getClass_id() == resultsBean.getId()) {
                        cbHead2.setChecked(cbHead.isChecked());
                        updateSelectedData(cbHead2);
                    }
                }
            });
            UiUtils.setWidthAndHeight(cbHead, -1, DensityUtil.dip2px(context, 55));
            llContent.addView(cbHead);

            listParent = resultsBean.getUsers();
            for (int j = 0; j < listParent.size(); j++) {
                ParentResult.UsersBean usersBean = listParent.get(j);
                CheckBox cb = new CheckBox(context);
                cb.setText(usersBean.getName());
                cb.setTag(usersBean);
                // Users marked as handled get green text and an icon on the right.
                if (usersBean.isHandled()) {
                    cb.setTextColor(0xff27ae60);
                    Drawable icon = getResources().getDrawable(R.mipmap.ic_recent_select);
                    cb.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
                }
                // Restores checks from earlier selections, compared as the id's string form, so
                // selections survive switching grade or class.
                if (ValidateUtil.isListValid(selectedIds) && selectedIds.contains(usersBean.getId() + "")) {
                    cb.setChecked(true);
                }
                // The lists are updated first; unchecking a user always clears the head, and
                // checking one recomputes the head.
                cb.setOnClickListener(v -> {
                    updateSelectedData(cb);
                    if (cb.isChecked()) {
                        updateHeadCheckbox(cbHead);
                    } else {
                        cbHead.setChecked(false);
                    }
                });
                UiUtils.setMargins(cb, DensityUtil.dip2px(context, 10), 0, 0, 0);
                UiUtils.setWidthAndHeight(cb, -1, DensityUtil.dip2px(context, 50));
                llContent.addView(cb);
            }
            // Sets the head's starting state after its group's user boxes have been added.
            updateHeadCheckbox(cbHead);
        }
    }

    /**
     * A user already in the list is not added twice; removal drops the id and the name by value.
     */
    private void updateSelectedData(CheckBox cb) {
        ParentResult.UsersBean usersBean = (ParentResult.UsersBean) cb.getTag();
        String id = usersBean.getId() + "";
        String name = usersBean.getName();
        if (cb.isChecked()) {
            if (!selectedIds.contains(id)) {
                selectedIds.add(id);
                selectedNames.add(name);
            }
        } else {
            if (selectedIds.contains(id)) {
                selectedIds.remove(id);
                selectedNames.remove(name);
            }
        }
    }

    private boolean isHead(CheckBox cb) {
        // Head checkboxes are the only children created without a tag.
        return cb.getTag() == null;
    }

    /**
     * Walks every non-head checkbox now in llContent and stops at the first unchecked one; the
     * head is checked only if none was found.
     */
    private void updateHeadCheckbox(CheckBox cbHead) {
        boolean isCheckedAll = true;
        for (int i = 0; i < llContent.getChildCount(); i++) {
            CheckBox cb = (CheckBox) llContent.getChildAt(i);
            if (isHead(cb)) {
                continue;
            }
            if (!cb.isChecked()) {
                isCheckedAll = false;
                break;
            }
        }
        cbHead.setChecked(isCheckedAll);
    }

    private void setSingleView(List<ParentResult> resultsList) {
        // 0 stays in place when no button matches ids, so rg.check selects no button.
        int uid = 0;
        rg.removeAllViews();
        for (int i = 0; i < resultsList.size(); i++) {
            listParent = resultsList.get(i).getUsers();
            for (int j = 0; j < listParent.size(); j++) {
                ParentResult.UsersBean usersBean = listParent.get(j);
                RadioButton rb = new RadioButton(context);
                rb.setText(usersBean.getName());
                rb.setTag(usersBean);
                if (usersBean.isHandled()) {
                    rb.setTextColor(0xff27ae60);
                    Drawable icon = getResources().getDrawable(R.mipmap.ic_recent_select);
                    rb.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
                }
                // A click stores this user as the single choice in the ids and names fields.
                rb.setOnClickListener(v -> {
                    ParentResult.UsersBean tag = (ParentResult.UsersBean) rb.getTag();
                    ids = tag.getId() + "";
                    names = tag.getName();
                });
                UiUtils.setWidthAndHeight(rb, -1, DensityUtil.dip2px(context, 45));
                // The id is read after addView because RadioGroup gives an id to each child
                // RadioButton added without one; before that, getId would not give an id that
                // rg.check can select.
                rg.addView(rb);
                if (ids.equals(usersBean.getId() + "")) {
                    uid = rb.getId();
                }
            }
        }
        rg.check(uid);
    }

    /**
     * Replaces whatever the active container shows with a centred message asking for another
     * class.
     */
    private void setEmpty() {
        TextView tvEmpty = new TextView(context);
        tvEmpty.setText("该班级暂无学生,请重新选择班级.");
        tvEmpty.setTextSize(16);
        UiUtils.setWidthAndHeight(tvEmpty, -1, DensityUtil.dip2px(context, 400));
        tvEmpty.setGravity(Gravity.CENTER);
        if (isSingle) {
            rg.removeAllViews();
            rg.addView(tvEmpty);
        } else {
            llContent.removeAllViews();
            llContent.addView(tvEmpty);
        }
    }

    /**
     * Reuses the same popup, so repeated requests do not stack loading dialogs.
     */
    private void startLoading() {
        if (loading == null) {
            loading = new XPopup.Builder(context).asLoading("正在获取数据...").show();
        } else {
            loading.show();
        }
    }

    private void stopLoading() {
        // Does nothing until startLoading has created the popup; onNext and onCompleted both call
        // this method.
        if (loading != null) {
            loading.dismiss();
        }
    }

}
