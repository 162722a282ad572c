/*
 * Shows a bottom popup for picking one or several dormitory students, filtered by range, building,
 * room and a name search. onCreate wires the views first, then initData loads the building and
 * room lists, puts an id-0 "全部" entry at the front, reads the preselected ids and calls
 * getStuList. Each filter change calls getStuList again. That call clears the current rows and
 * rebuilds them from the server reply: RadioButtons in rg when isSingle, CheckBoxes in llContent
 * otherwise. Submit reads the checked views back and hands the joined ids and names to callback.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.content.Context;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.BuildingResidence;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.ResidenceStu4Illegal;
import com.zd.www.edu_app.callback.IdsNamesCallback;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectResidenceStudentPopup extends BottomPopupView {

    private Button btnRange, btnBuilding, btnResidence;
    private LinearLayout llContent;
    private ScrollView scrollView;
    private RadioGroup rg;
    boolean isSingle;//是否单选
    /**
     * stuName is null until the search button is first tapped. ids is the comma-separated list of
     * preselected student ids passed in.
     */
    private String stuName,ids;
    /**
     * An id of 1 stands for "我管理的" and 0 for "全部宿舍"; the id is sent as the residenceRange request
     * parameter.
     */
    private IdNameBean residenceRange;
    private Context context;
    /**
     * Holds only the ids passed in and is used to pre-check rows on every rebuild. Ticks the user
     * makes are not stored here, so a rebuild re-checks only these ids.
     */
    private List<String> listSelectedId = new ArrayList<>();
    private List<ResidenceStu4Illegal> listStu = new ArrayList<>();
    private EditText etSearch;
    private List<BuildingResidence> listBuilding;
    /**
     * The building currently chosen; the id-0 "全部" entry means no building filter.
     */
    private BuildingResidence buildingBean;
    /**
     * After a building is chosen this is the same list object as that building's residence list,
     * so inserting into it changes the building too.
     */
    private List<BuildingResidence.ResidenceListBean> listResidence = new ArrayList<>();
    private BuildingResidence.ResidenceListBean residenceBean;
    IdsNamesCallback callback;



    /**
     * residenceRange is created here because initView sets its id and name, and getStuList reads
     * its id.
     */
    public SelectResidenceStudentPopup(Context context, boolean isSingle, String ids, IdsNamesCallback callback) {
        super(context);
        this.context = context;
        this.isSingle = isSingle;
        this.ids = ids;
        this.callback = callback;
        residenceRange = new IdNameBean();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_select_residence_stu;
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at 95% of the window height.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .95f);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // initView runs before initData because initData's response handler fills rg, llContent
        // and the buttons.
        initView();
        initData();
    }


    /**
     * On first creation buildingBean and residenceBean are still null, so their button labels are
     * set here only if a non-zero selection already exists.
     */
    private void initView() {
        scrollView = findViewById(R.id.scrollView);
        llContent = findViewById(R.id.ll_content);
        rg = findViewById(R.id.rg);

        etSearch = findViewById(R.id.et_search);
        // Clearing only empties the box; stuName keeps its old value until search is tapped again.
        findViewById(R.id.iv_clear).setOnClickListener(v -> etSearch.setText(""));
        findViewById(R.id.tv_search).setOnClickListener(v -> nameSearch());

        //范围
        btnRange = findViewById(R.id.btn_range);
        btnRange.setOnClickListener(v -> selectRange());
        residenceRange.setId(1);
        residenceRange.setName("我管理的");
        btnRange.setText("我管理的");

        //楼宇
        btnBuilding = findViewById(R.id.btn_building);
        btnBuilding.setOnClickListener(v -> selectBuilding());
        if (buildingBean != null && buildingBean.getId() != 0) {
            btnBuilding.setText(buildingBean.getName());
        }

        //宿舍
        btnResidence = findViewById(R.id.btn_residence);
        btnResidence.setOnClickListener(v -> selectResidence());
        if (residenceBean != null && residenceBean.getId() != 0) {
            btnResidence.setText(residenceBean.getName());
        }

        //点击关闭按钮
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());

        // handleSubmit runs before dismiss so the radio buttons and check boxes can still be read;
        // the callback fires even when nothing is selected.
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            handleSubmit();
            dismiss();
        });
    }


    private void nameSearch() {
        this.stuName = etSearch.getText().toString();
        getStuList();
    }


    //选择范围
    private void selectRange() {
        // The preselected entry is found by name, and residenceRange is never null after the
        // constructor, so the current range is always matched here.
        final String[] arrayNum = {"我管理的", "全部宿舍"};
        //初始化已选项
        int checkedNum = SelectorUtil.getCheckedPosition(residenceRange == null ? "" : residenceRange.getName(), arrayNum);
        SelectorUtil.showSingleSelector(context, "请选择宿舍范围", arrayNum, null, checkedNum, true, (position, val) -> {
            btnRange.setText(val);
            if (val.equals("我管理的")) {
                this.residenceRange.setId(1);
            } else {
                this.residenceRange.setId(0);
            }
            this.residenceRange.setName(val);
            getStuList();

        });

    }


    //选择楼宇
    private void selectBuilding() {
        // listBuilding is null until initData's response arrives, so an early tap only shows a
        // message.
        if (!ValidateUtil.isListValid(listBuilding)) {
            UiUtils.showInfo(context, "查无楼宇");
            return;
        }
        String[] arrayNum = DataHandleUtil.list2StringArray(listBuilding);
        //初始化已选项
        int checkedNum = SelectorUtil.getCheckedPosition(buildingBean == null ? null : buildingBean.getName(), arrayNum);
        SelectorUtil.showSingleSelector(context, "请选择楼宇", arrayNum, null, checkedNum, true, (position, val) -> {
            // position is used directly as an index into listBuilding, so arrayNum must keep that
            // list's order.
            buildingBean = listBuilding.get(position);
            btnBuilding.setText(buildingBean.getName());
            // This mutates the building's own residence list. A "全部" entry is put at index 0 only
            // when the list is empty or its first entry is not already id 0, so choosing the same
            // building again adds no second one.
            this.listResidence = buildingBean.getResidenceList();
            if (listResidence.isEmpty() || listResidence.get(0).getId() != 0) {
                BuildingResidence.ResidenceListBean residenceBean = new BuildingResidence.ResidenceListBean();
                residenceBean.setId(0);
                residenceBean.setName("全部");
                listResidence.add(0, residenceBean);
            }
            // Choosing a building resets the room to the "全部" entry, so a room from the previous
            // building is never sent with the new building id.
            residenceBean = listResidence.get(0);
            btnResidence.setText(residenceBean.getName());
            getStuList();
        });

    }


    //选择宿舍
    private void selectResidence() {
        // listResidence starts empty and is filled only once a building is set, either by initData
        // or by selectBuilding.
        if (!ValidateUtil.isListValid(this.listResidence)) {
            UiUtils.showInfo(context, "查无宿舍");
            return;
        }
        String[] arrayNum = DataHandleUtil.list2StringArray(this.listResidence);
        //初始化已选项
        int checkedNum = SelectorUtil.getCheckedPosition(residenceBean == null ? null : residenceBean.getName(), arrayNum);
        SelectorUtil.showSingleSelector(context, "请选择宿舍", arrayNum, null, checkedNum, true, (position, val) -> {
            residenceBean = listResidence.get(position);
            btnResidence.setText(residenceBean.getName());
            getStuList();
        });

    }


    private void initData() {
        // The request sends no parameters; the handler receives the parsed response map.
        NetUtils.request(context, "/residence/illegal/selResidenceStuPopup", null, map -> {
            listBuilding = NetUtils.getListFromMap(map, "buildingList", BuildingResidence.class);
            if (ValidateUtil.isListValid(listBuilding)) {//存在楼宇
                //全部选项
                BuildingResidence all = new BuildingResidence();
                all.setId(0);
                all.setName("全部");
                all.setResidenceList(new ArrayList<>());
                // The added building has id 0 and an empty residence list, so "全部" becomes the
                // first choice.
                listBuilding.add(0, all);
                //选择首个楼宇
                if (buildingBean == null) {//首次获取数据
                    buildingBean = listBuilding.get(0);
                    listResidence = buildingBean.getResidenceList();
                    //全部选项
                    BuildingResidence.ResidenceListBean residenceBean = new BuildingResidence.ResidenceListBean();
                    residenceBean.setId(0);
                    residenceBean.setName("全部");
                    residenceBean.setBuilding_id(0);
                    listResidence.add(0, residenceBean);

                    if (ValidateUtil.isListValid(listResidence)) {

                        this.residenceBean = listResidence.get(0);
                    }
                } else {//不是首次获取数据
                    listResidence = buildingBean.getResidenceList();
                }

                //初始化已选项
                if(ValidateUtil.isStringValid(ids)){
                    listSelectedId = DataHandleUtil.string2StringList(ids, ",");
                }

                //获取列表数据
                getStuList();

            } else {//不存在楼宇
                // With no buildings, no student request is made and the popup closes.
                UiUtils.showInfo(context, "查无学生：暂无楼宇-宿舍数据");
                dismiss();
            }

        });

    }


    //请求并处理学生数据
    private void getStuList() {
        // Rows are cleared before the request, so the old rows are gone even if the reply is
        // empty.
        if (isSingle) {
            rg.removeAllViews();
        } else {
            llContent.removeAllViews();
        }
        //查询学生列表
        Map<String, Object> paramMap = new HashMap<>();
        // An id of 0 (the "全部" entry) or no selection is sent as null. For example, building 7
        // with the "全部" room sends buildingId 7 and residenceId null.
        paramMap.put("buildingId", buildingBean == null || buildingBean.getId() == 0 ? null : buildingBean.getId());
        paramMap.put("residenceId", residenceBean == null || residenceBean.getId() == 0 ? null : residenceBean.getId());
        paramMap.put("stuName", this.stuName);
        paramMap.put("residenceRange", residenceRange.getId());
        NetUtils.request(context, "/residence/illegal/selResidenceStu", paramMap, map -> {
            List<ResidenceStu4Illegal> listStudent = NetUtils.getListFromMap(map, "rows", ResidenceStu4Illegal.class);
            if (ValidateUtil.isListValid(listStudent)) {
                this.listStu = listStudent;
                for (int i = 0; i < this.listStu.size(); i++) {
                    ResidenceStu4Illegal stuInfo = this.listStu.get(i);
                    String tag = stuInfo.getName();
                    // The id is turned into a string so it can match the string entries of
                    // listSelectedId; for example, id 12 gives "12".
                    String tagId = "" + stuInfo.getId();

                    if (isSingle) {//单选
                        RadioButton rb = new RadioButton(context);
                        rb.setText(tag);
                        rb.setTag(tagId);
                        UiUtils.setWidthAndHeight(rb, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        UiUtils.setMargins(rb, 30, 0, 0, 0);
                        rb.setPadding(0, DensityUtil.dip2px(context, 15.0F), 0, DensityUtil.dip2px(context, 15.0F));
                        rg.addView(rb);

                        // Preselected ids are checked through the group. In single mode only one
                        // button stays checked, so if several ids match, the last matching row
                        // wins.
                        if (listSelectedId.contains(tagId)) {
                            rg.check(rb.getId());
                        }
                    } else {//多选
                        CheckBox ck = new CheckBox(context);
                        // The keyed tag holds the whole bean, while the plain tag holds the id
                        // string that getMultiSelectedClasses reads back.
                        ck.setTag(com.zd.www.edu_app.R.id.tag_data, stuInfo);
                        ck.setText(tag);
                        ck.setTag(tagId);
                        ck.setChecked(listSelectedId.contains(tagId));
                        UiUtils.setWidthAndHeight(ck, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        UiUtils.setMargins(ck, 30, 0, 0, 0);
                        ck.setPadding(0, DensityUtil.dip2px(context, 15.0F), 0, DensityUtil.dip2px(context, 15.0F));
                        llContent.addView(ck);
                    }

                }
            } else {
                // An empty reply clears listStu; the views were already removed before the
                // request.
                listStu.clear();
            }

        });
    }


    //处理提交
    private void handleSubmit() {
        if (isSingle) {
            BaseInfoStruct infoStruct = getSingleSelectedClass();
            if (infoStruct != null) {
                callback.fun("" + infoStruct.getId(), infoStruct.getName());
            } else {
                callback.fun("","");
            }

        } else {
            BaseInfoStruct infoStruct = getMultiSelectedClasses();
            if (infoStruct != null) {
                callback.fun(infoStruct.getId(), infoStruct.getName());
            } else {
                callback.fun("","");
            }
        }

    }


    //单选学生
    private BaseInfoStruct getSingleSelectedClass() {
        // Scans rg's children and returns the first checked button's tag and text, or null if none
        // is checked.
        for (int i = 0; i < rg.getChildCount(); i++) {
            if (rg.getChildAt(i) instanceof RadioButton) {
                RadioButton rb = (RadioButton) rg.getChildAt(i);
                if (rb.isChecked()) {
                    BaseInfoStruct studentStruct = new BaseInfoStruct();
                    studentStruct.setId(rb.getTag().toString());
                    studentStruct.setName(rb.getText().toString());
                    return studentStruct;
                }
            }
        }
        return null;
    }


    //多选学生
    private BaseInfoStruct getMultiSelectedClasses() {
        StringBuilder idSb = new StringBuilder();
        StringBuilder nameSb = new StringBuilder();
        for (int i = 0; i < llContent.getChildCount(); i++) {
            if (llContent.getChildAt(i) instanceof CheckBox) {
                CheckBox box = (CheckBox) llContent.getChildAt(i);
                if (box.isChecked()) {
                    idSb.append(box.getTag().toString()).append(",");
                    nameSb.append(box.getText().toString()).append(",");
                }
            }
        }
        String ids = idSb.toString();
        String names = nameSb.toString();
        if (ids.endsWith(",")) {
            ids = ids.substring(0, ids.length() - 1);
            names = names.substring(0, names.length() - 1);
        }
        if (ValidateUtil.isStringValid(ids)) {
            BaseInfoStruct studentStruct = new BaseInfoStruct();
            studentStruct.setId(ids);
            studentStruct.setName(names);
            return studentStruct;
        }
        return null;
    }


}
