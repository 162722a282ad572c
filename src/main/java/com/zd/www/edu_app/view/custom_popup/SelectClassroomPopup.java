/*
 * Bottom popup that lists rooms grouped by building and passes the chosen room ids and names back
 * through a callback. The caller supplies the building and room tree, an item whose restrict JSON
 * may limit room types, and a comma-separated string of preselected ids. In single mode the rooms
 * become RadioButtons in rg; otherwise they become CheckBoxes in llContent. In both modes each
 * building is a header TextView followed by its rooms. The building button scrolls to a header,
 * and the type button hides CheckBoxes whose room type does not match. Submit reads the checked
 * views back into id and name strings, calls the callback, then dismisses.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.ClassroomSel;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.OAItem;
import com.zd.www.edu_app.bean.TextValue1;
import com.zd.www.edu_app.callback.IdsNamesCallback;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述：选择教室
 */
public class SelectClassroomPopup extends BottomPopupView {
    OAItem data;
    /**
     * Chooses which container is built and later read: true fills rg with RadioButtons, false
     * fills llContent with CheckBoxes, and the other container stays empty.
     */
    boolean isSingle;// true=单选  false=多选
    /**
     * Split into listSelectedId in initData before setClassroom runs, so that matching rooms are
     * created already checked.
     */
    private String ids;  // 已选中的id
    private List<String> listSelectedId = new ArrayList<>();// 已选中的id列表
    /**
     * Entry 0 is "全部" with a null value, meaning show every type. The list is filled either from
     * the restriction JSON or from the selRoomType response.
     */
    private List<TextValue1> listType = new ArrayList<>();// 场所类型，全部

    private List<ClassroomSel> listAll;// 所有的场所数据
    /**
     * Index into listType of the last chosen type, passed to the selector as its current item. It
     * starts at 0, the "全部" entry.
     */
    private int typePosition = 0;
    Context context;
    IdsNamesCallback callback;

    private ScrollView scrollView;
    private LinearLayout llContent;// 多选
    private RadioGroup rg;// 单选

    /**
     * setClassroom calls listAll.size() without a null check, so listAll must be non-null by
     * onCreate; an empty list just gives an empty content area.
     */
    public SelectClassroomPopup(Context context, OAItem data, boolean isSingle, String ids, List<ClassroomSel> listAll, IdsNamesCallback callback) {
        super(context);
        this.context = context;
        this.data = data;
        this.isSingle = isSingle;
        this.ids = ids;
        this.listAll = listAll;
        this.callback = callback;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // initView has to run first, because initData ends in setClassroom, which fills the
        // containers bound here.
        initView();
        initData();
    }

    private void initView() {
        scrollView = findViewById(R.id.scrollView);
        llContent = findViewById(R.id.ll_content);
        rg = findViewById(R.id.rg);

        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_building).setOnClickListener(v -> selectBuilding());
        findViewById(R.id.btn_type).setOnClickListener(v -> selectType());
        // The callback receives the current selection before the popup closes; closing through
        // iv_close skips the callback entirely.
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            handleSubmit();
            dismiss();
        });
    }

    /**
     * The filter walks only the CheckBoxes in llContent, so building headers always stay visible
     * and in single mode nothing is hidden; only typePosition changes. For example, a chosen value
     * of 3 leaves visible only the boxes whose tagged room has room_type 3, while the null "全部"
     * value shows them all.
     */
    private void selectType() {
        if (ValidateUtil.isListValid(listType)) {
            String[] ss = DataHandleUtil.list2StringArray(listType);
            SelectorUtil.showSingleSelector(context, "请选择场所类型", ss, null, typePosition, true, (position, content) -> {
                typePosition = position;
                // 选中的类型
                Integer type = listType.get(position).getValue();
                // 需要显示的场所item
                if (llContent.getChildCount() > 0) {
                    for (int i = 0; i < llContent.getChildCount(); i++) {
                        View view = llContent.getChildAt(i);
                        if (view instanceof CheckBox) {
                            if (type == null) {
                                view.setVisibility(View.VISIBLE);
                            } else {
                                // The tag_data tag is set only on CheckBoxes in setClassroom and
                                // holds that room's bean.
                                Integer room_type = ((ClassroomSel.ListBean) view.getTag(R.id.tag_data)).getRoom_type();
                                if (room_type != null && room_type.equals(type)) {
                                    view.setVisibility(View.VISIBLE);
                                } else {
                                    view.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            });
        } else {
            // Reached while listType is empty, for example before the room-type request has filled
            // it, or when that request returned no rows.
            UiUtils.showInfo(context, "查无数据");
        }
    }

    /**
     * Requests the room types with the logged-in user's id, area id and ukey, on a new thread, and
     * handles the result on the main thread. A null response, data or head dismisses the popup,
     * and a failure shows the error message.
     */
    private void getTypeData() {
        DcReq dcReq = DcJsonHelper.getBestDcReq(
                ConstantsData.loginData.getId(),
                ConstantsData.loginData.getArea_id(),
                ConstantsData.loginData.getUkey()
        );
        RetrofitManager.builder().getService().selRoomType(dcReq)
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
                    public void onError(Throwable throwable) {
                        UiUtils.showInfo(context, "请求失败：" + throwable.getMessage());
                    }

                    @Override
                    public void onNext(DcRsp rsp) {
                        if (rsp == null || rsp.getData() == null || rsp.getHead() == null) {
                            dismiss();
                            return;
                        }
                        // Only code 0 updates listType; any other code leaves it as it was, with
                        // no message. "全部" is prepended only when the parsed list is non-empty.
                        if (rsp.getRsphead().getCode() == 0) {
                            listType = JSONUtils.toList(rsp, TextValue1.class);
                            if (ValidateUtil.isListValid(listType)) {
                                listType.add(0, new TextValue1("全部", null));
                            }
                        }
                    }
                });
    }

    private void initData() {
        // 场所类型
        String roomTypeIds = null, roomTypeNames = null;
        // The restriction JSON can carry roomTypeIds and roomTypeNames as comma-separated lists in
        // matching order.
        JSONObject jsonObject = JSON.parseObject(data.getRestrict());// 限制条件
        if (ValidateUtil.isJoValid(jsonObject)) {
            roomTypeNames = jsonObject.getString("roomTypeNames");
            roomTypeIds = jsonObject.getString("roomTypeIds");
        }
        // Pairs are matched by index. For example, ids "1,4" with names "A,B" give [全部(null),
        // A(1), B(4)]. names needs at least as many entries as ids, and Integer.parseInt throws on
        // a non-numeric id.
        if (ValidateUtil.isStringValid(roomTypeIds)) {
            listType.add(0, new TextValue1("全部", null));
            String[] ids = roomTypeIds.split(",");
            String[] names = roomTypeNames.split(",");
            for (int i = 0; i < ids.length; i++) {
                String s = ids[i];
                listType.add(new TextValue1(names[i], s == null ? null : Integer.parseInt(s)));
            }
        } else {
            // 场所类型
            getTypeData();
        }

        // 已选择的id
        if (ValidateUtil.isStringValid(ids)) {
            // Ids stay strings so they can be compared against roomId, which setClassroom builds
            // as getId() + "".
            listSelectedId = DataHandleUtil.string2StringList(ids, ",");
        }

        setClassroom();
    }

    /**
     * Lists the building names from listAll, then scrolls so that the first view whose text equals
     * the chosen name sits at the top. In single mode RadioButtons are TextViews too, but each
     * header is added before its rooms.
     */
    private void selectBuilding() {
        if (!ValidateUtil.isListValid(listAll)) {
            UiUtils.showInfo(context, "查无楼宇");
            return;
        }
        String[] ss = DataHandleUtil.list2StringArray(listAll);
        SelectorUtil.showSingleSelector(context, "请选择楼宇", ss, null, -1, true, (position, content) -> {
            if (isSingle) {
                for (int i = 0; i < rg.getChildCount(); i++) {
                    View child = rg.getChildAt(i);
                    if (child instanceof TextView) {
                        TextView tv = (TextView) child;
                        if (content.equals(tv.getText().toString())) {
                            scrollView.scrollTo(0, child.getTop());
                            return;
                        }
                    }
                }
            } else {
                for (int i = 0; i < llContent.getChildCount(); i++) {
                    View child = llContent.getChildAt(i);
                    // CheckBox is a subclass of TextView, so it is excluded to leave only the
                    // building headers as candidates.
                    if (child instanceof TextView && !(child instanceof CheckBox)) {
                        TextView tv = (TextView) child;
                        if (content.equals(tv.getText().toString())) {
                            scrollView.scrollTo(0, child.getTop());
                            return;
                        }
                    }
                }
            }
        });
    }

    /**
     * Clears the active container, then adds one header per building, each followed by a button
     * per room. A room shows its alias when that is non-empty and its name otherwise, and the
     * button's plain tag holds the room id as a string for handleSubmit.
     */
    private void setClassroom() {
        // 先清空
        if (isSingle) {
            rg.removeAllViews();
        } else {
            llContent.removeAllViews();
        }
        for (int i = 0; i < listAll.size(); i++) {
            ClassroomSel selData = listAll.get(i);
            // 创建楼宇
            TextView tvBuilding = new TextView(context);
            tvBuilding.setText(selData.getName());
            tvBuilding.setBackgroundColor(0xffebf5ff);
            tvBuilding.setTextColor(0xff4da8ff);
            tvBuilding.setGravity(Gravity.CENTER_VERTICAL);
            tvBuilding.setTextSize(18);
            tvBuilding.setPadding(50, 0, 0, 0);
            // The values -1 and -2 passed here and below equal Android's MATCH_PARENT and
            // WRAP_CONTENT; the header height is 47dp.
            UiUtils.setWidthAndHeight(tvBuilding, -1, DensityUtil.dip2px(context, 47));
            if (isSingle) {
                rg.addView(tvBuilding);
            } else {
                llContent.addView(tvBuilding);
            }
            // 创建教室
            List<ClassroomSel.ListBean> list = selData.getList();
            if (ValidateUtil.isListValid(list)) {
                for (int j = 0; j < list.size(); j++) {
                    ClassroomSel.ListBean roomData = list.get(j);
                    String roomName = roomData.getName();
                    String roomAlias = roomData.getAlias();
                    if (ValidateUtil.isStringValid(roomAlias)) {
                        roomName = roomAlias;
                    }
                    String roomId = roomData.getId() + "";
                    if (isSingle) {
                        android.widget.RadioButton rb = new RadioButton(context);
                        rb.setText(roomName);
                        rb.setTag(roomId);
                        UiUtils.setWidthAndHeight(rb, -1, -2);
                        UiUtils.setMargins(rb, 30, 0, 0, 0);
                        rb.setPadding(0, DensityUtil.dip2px(context, 15), 0, DensityUtil.dip2px(context, 15));
                        rg.addView(rb);
                        // This follows addView because RadioGroup gives an added child without an
                        // id a generated one, and check() needs that id. If several preselected
                        // ids match, the last matching button ends up checked.
                        if (listSelectedId.contains(roomId)) {
                            rg.check(rb.getId());
                        }
                    } else {
                        CheckBox cb = new CheckBox(context);
                        // Each box has two tags: the keyed tag holds the room bean for the type
                        // filter, and the plain tag holds the id string read on submit.
                        cb.setTag(R.id.tag_data, roomData);
                        cb.setText(roomName);
                        cb.setTag(roomId);
                        cb.setChecked(listSelectedId.contains(roomId));
                        UiUtils.setWidthAndHeight(cb, -1, -2);
                        UiUtils.setMargins(cb, 30, 0, 0, 0);
                        cb.setPadding(0, DensityUtil.dip2px(context, 15), 0, DensityUtil.dip2px(context, 15));
                        llContent.addView(cb);
                    }
                }
            }
        }
    }

    /**
     * In single mode the callback gets the checked radio's id and text; in multi mode it gets
     * comma-joined ids and names. With nothing checked it gets two empty strings, and callback
     * must be non-null.
     */
    private void handleSubmit() {
        if (isSingle) {
            BaseInfoStruct bean = getSingleSelectedClass();
            if (bean != null) {
                callback.fun(bean.getId() + "", bean.getName());
            } else {
                callback.fun("", "");
            }
        } else {
            BaseInfoStruct bean = getMultiSelectedClasses();
            if (bean != null) {
                callback.fun(bean.getId(), bean.getName());
            } else {
                callback.fun("", "");
            }
        }
    }

    // 获得单选的教室，return：id + name
    private BaseInfoStruct getSingleSelectedClass() {
        // Header TextViews fail the instanceof test. The first checked RadioButton is returned,
        // with its id taken from the tag that setClassroom set.
        for (int i = 0; i < rg.getChildCount(); i++) {
            View view = rg.getChildAt(i);
            if (view instanceof RadioButton) {
                RadioButton radioButton = (RadioButton) rg.getChildAt(i);
                if (radioButton.isChecked()) {
                    BaseInfoStruct bean = new BaseInfoStruct();
                    bean.setId(radioButton.getTag().toString());
                    bean.setName(radioButton.getText().toString());
                    return bean;
                }
            }
        }
        return null;
    }

    // 获得多选的教室，return：id + name
    private BaseInfoStruct getMultiSelectedClasses() {
        // For example, checked rooms with ids 5 and 9 named A and B give "5,9" and "A,B" once the
        // trailing commas are cut.
        StringBuilder sbId = new StringBuilder();
        StringBuilder sbName = new StringBuilder();
        for (int i = 0; i < llContent.getChildCount(); i++) {
            if (llContent.getChildAt(i) instanceof CheckBox) {
                CheckBox checkBox = (CheckBox) llContent.getChildAt(i);
                if (checkBox.isChecked()) {
                    sbId.append(checkBox.getTag().toString()).append(",");
                    sbName.append(checkBox.getText().toString()).append(",");
                }
            }
        }
        String ids = sbId.toString();
        String names = sbName.toString();
        // Both builders gain one comma per checked box, so trimming both whenever ids ends with a
        // comma keeps them aligned.
        if (ids.endsWith(",")) {
            ids = ids.substring(0, ids.length() - 1);
            names = names.substring(0, names.length() - 1);
        }
        if (ValidateUtil.isStringValid(ids)) {
            BaseInfoStruct bean = new BaseInfoStruct();
            bean.setId(ids);
            bean.setName(names);
            return bean;
        }
        return null;
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at 95% of the window height.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .95f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_select_classroom;
    }

}
