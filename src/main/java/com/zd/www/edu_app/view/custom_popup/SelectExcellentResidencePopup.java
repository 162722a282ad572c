/*
 * Bottom sheet for choosing residences for a given school year and term, one at a time with radio
 * buttons or several with checkboxes. onCreate splits any incoming comma-separated ids and names,
 * wires the buttons, then requests the list for the current sex filter. Each response rebuilds the
 * rows. Single mode keeps the choice in ids and names, while multi mode keeps parallel listIds and
 * listNames lists that the checkbox listeners update. Submit hands the result to the callback and
 * closes the sheet.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ExcellentResidence;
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

@SuppressLint("ViewConstructor")
public class SelectExcellentResidencePopup extends BottomPopupView {
    private Context context;
    private List<ExcellentResidence> listAll;
    private BasePopupView loading;
    private TextView tvType;
    private LinearLayout llContent;
    private ScrollView scrollView;
    /**
     * Index of the last group picked in selectGroup; -1 means the selector opens with nothing
     * preselected.
     */
    private int groupPosition = -1;
    private IdsNamesCallback callback;
    boolean isSingle;
    /**
     * In single mode ids and names hold the current choice and are what submit returns; in multi
     * mode they only seed listIds and listNames in onCreate.
     */
    private String ids;
    private String names;
    /**
     * Kept in step with listNames by index, so an id and its name are always added or removed
     * together.
     */
    private List<String> listIds = new ArrayList<>();
    private List<String> listNames = new ArrayList<>();
    private RadioGroup rg;
    private CheckBox cbAll;
    private Integer schoolYear;
    private Integer schoolTerm;

    public SelectExcellentResidencePopup(Context context, Integer schoolYear,
                                         Integer schoolTerm, boolean isSingle, String names, String ids,
                                         IdsNamesCallback callback) {
        super(context);
        this.context = context;
        this.ids = ids;
        this.names = names;
        this.isSingle = isSingle;
        this.callback = callback;
        this.schoolYear = schoolYear;
        this.schoolTerm = schoolTerm;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Single mode skips the split, because it stores one id and one name as plain strings.
        if (!isSingle) {
            if (ValidateUtil.isStringValid(ids)) {
                listIds = DataHandleUtil.string2StringList(ids, ",");
            }
            if (ValidateUtil.isStringValid(names)) {
                listNames = DataHandleUtil.string2StringList(names, ",");
            }
        }
        initView();
        getResidenceData();
    }

    private void initView() {
        rg = findViewById(R.id.rg);
        scrollView = findViewById(R.id.scrollView);
        llContent = findViewById(R.id.ll_content);
        cbAll = findViewById(R.id.cb_all);
        if (isSingle) {
            cbAll.setVisibility(GONE);
        } else {
            // Single mode hides the select-all box, so only multi mode needs its listener.
            cbAll.setOnClickListener(view -> selectAll());
        }
        findViewById(R.id.iv_close).setOnClickListener(view -> dismiss());
        // The callback runs before dismiss, so it receives the selection as it stood when submit
        // was tapped.
        findViewById(R.id.btn_submit).setOnClickListener(view -> {
            handleSubmit();
            dismiss();
        });
        tvType = findViewById(R.id.btn_type);
        tvType.setOnClickListener(view -> selectType());
        tvType.setText("男生宿舍");
        // The tag is the sexLimit sent to the server: 1 for the male label here, and selectType
        // sets 2 for the female label.
        tvType.setTag(1);
        findViewById(R.id.btn_selected).setOnClickListener(view -> showSelected());
    }

    /**
     * Assumes every child of llContent is a CheckBox, as setMultiView builds it.
     */
    private void selectAll() {
        if (llContent.getChildCount() == 0) {
            UiUtils.showInfo(context, "暂无数据可全选");
            return;
        }
        for (int i = 0; i < llContent.getChildCount(); i++) {
            CheckBox cb = (CheckBox) llContent.getChildAt(i);
            // setChecked fires each box's change listener, so listIds and listNames follow the
            // select-all state without extra code.
            cb.setChecked(cbAll.isChecked());
        }
    }

    private void showSelected() {
        if (isSingle) {
            if (ValidateUtil.isStringValid(names)) {
                UiUtils.showKnowPopup(context, "您已选择的宿舍", names);
            } else {
                UiUtils.showInfo(context, "您还未选择宿舍");
            }
        } else {
            // The list shows listNames, which is in the order the residences were checked.
            if (ValidateUtil.isListValid(listIds)) {
                String[] strings = DataHandleUtil.stringList2StringArray(listNames);
                new XPopup.Builder(context)
                        .maxHeight((int) (XPopupUtils.getWindowHeight(context) * .75f))
                        .asBottomList("您已选择的宿舍", strings, null, -1, true, null)
                        .show();
            } else {
                UiUtils.showInfo(context, "您还未选择宿舍");
            }
        }
    }

    /**
     * When nothing is selected, the callback gets two empty strings rather than null.
     */
    private void handleSubmit() {
        if (isSingle) {
            if (ValidateUtil.isStringValid(ids)) {
                callback.fun(ids, names);
            } else {
                callback.fun("", "");
            }
        } else {
            if (ValidateUtil.isListValid(listIds)) {
                // Multi mode joins the parallel lists with DataHandleUtil.stringList2String.
                String ids1 = DataHandleUtil.stringList2String(listIds);
                String names2 = DataHandleUtil.stringList2String(listNames);
                callback.fun(ids1, names2);
            } else {
                callback.fun("", "");
            }
        }
    }

    private void getResidenceData() {
        Map<String, Object> map = new HashMap<>();
        // Sex filter plus school year and term form the query; the response is expected to carry a
        // "list" of ExcellentResidence entries.
        map.put("sexLimit", tvType.getTag());
        map.put("schoolYear", schoolYear);
        map.put("schoolTerm", schoolTerm);
        NetUtils.request(context, "/residence/residenceScoreAward/selExcellentResidence",
                map, response -> {
                    listAll = NetUtils.getListFromMap(response, "list", ExcellentResidence.class);
                    if (ValidateUtil.isListValid(listAll)) {
                        if (isSingle) {
                            setSingleView();
                        } else {
                            setMultiView();
                        }
                    } else {
                        // An empty or missing list closes the whole popup instead of showing an
                        // empty sheet.
                        dismiss();
                        UiUtils.showInfo(context, "查无宿舍");
                    }
                });
    }

    private void selectType() {
        String[] array = {"男生宿舍", "女生宿舍"};
        // The current label picks the preselected row. For example, "女生宿舍" gives position 1.
        int position = SelectorUtil.getCheckedPosition(tvType.getText().toString(), array);
        SelectorUtil.showSingleSelector(context, "请选择", array, null, position, true,
                (position1, data) -> {
                    tvType.setText(data);
                    // Position 0 or 1 becomes tag 1 or 2, then the list is reloaded. The selected
                    // lists are not cleared, so choices made under the other filter stay selected.
                    tvType.setTag(position1 + 1);
                    getResidenceData();
                });
    }

    /**
     * The selector scrolls to a group header. A child with a null tag is treated as a header and
     * updates s, and tagged rows keep the last header's text. The scroll jumps to the first child
     * whose current header text equals the chosen entry.
     */
    private void selectGroup() {
        String[] array = DataHandleUtil.list2StringArray(listAll);
        SelectorUtil.showSingleSelector(context, "请选择宿舍分组", array, null, groupPosition, true,
                (position, data) -> {
                    groupPosition = position;
                    if (isSingle) {
                        String s = "";
                        for (int i = 0; i < rg.getChildCount(); i++) {
                            View child = rg.getChildAt(i);
                            if (child instanceof RadioButton) {
                                RadioButton rb = (RadioButton) child;
                                if (rb.getTag() == null) {
                                    s = rb.getText().toString();
                                }
                                if (s.equals(data)) {
                                    // getTop is relative to the scroll content, so this brings the
                                    // matched child to the top of the viewport.
                                    scrollView.scrollTo(0, child.getTop());
                                    break;
                                }
                            }
                        }
                    } else {
                        String s = "";
                        for (int i = 0; i < llContent.getChildCount(); i++) {
                            View child = llContent.getChildAt(i);
                            if (child instanceof CheckBox) {
                                CheckBox mCb = (CheckBox) child;
                                if (mCb.getTag() == null) {
                                    s = mCb.getText().toString();
                                }
                                if (s.equals(data)) {
                                    scrollView.scrollTo(0, child.getTop());
                                    break;
                                }
                            }
                        }
                    }
                });
    }

    private void setMultiView() {
        llContent.removeAllViews();
        // Select-all is reset on every rebuild, for example after a filter change.
        cbAll.setChecked(false);
        for (int i = 0; i < listAll.size(); i++) {
            ExcellentResidence item = listAll.get(i);
            CheckBox cb = new CheckBox(context);
            cb.setText(item.getName() + "，文明宿舍次数" + item.getExcellentNum() + "，排名" + item.getRankIndex());
            cb.setTag(item);
            if (ValidateUtil.isListValid(listIds) && listIds.contains(item.getId() + "")) {
                // The box is checked before its listener is attached, so preselected ids are not
                // added to the lists a second time.
                cb.setChecked(true);
            }
            cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                ExcellentResidence concrete = (ExcellentResidence) cb.getTag();
                String id = concrete.getId() + "";
                String name = concrete.getName();
                if (isChecked) {
                    // The contains checks stop duplicates when a box is re-checked, and stop
                    // removals for ids that are not in the list.
                    if (!listIds.contains(id)) {
                        listIds.add(id);
                        listNames.add(name);
                    }
                } else {
                    if (listIds.contains(id)) {
                        listIds.remove(id);
                        listNames.remove(name);
                    }
                }
            });
            // Each row is full width and 45dp tall, converted to pixels for the screen density.
            UiUtils.setWidthAndHeight(cb, ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtil.dip2px(context, 45));
            llContent.addView(cb);
        }
    }

    private void setSingleView() {
        rg.removeAllViews();
        // If no row matches ids, this 0 is what gets passed to rg.check.
        int checkedId = 0;
        for (int i = 0; i < listAll.size(); i++) {
            ExcellentResidence item = listAll.get(i);
            RadioButton rb = new RadioButton(context);
            rb.setText(item.getName() + "，文明宿舍次数" + item.getExcellentNum() + "，排名" + item.getRankIndex());
            rb.setTag(item);
            // Only a click updates ids and names. The programmatic rg.check below does not fire
            // click listeners, so a preselected row keeps the values passed to the constructor.
            rb.setOnClickListener(view -> {
                ExcellentResidence concrete = (ExcellentResidence) rb.getTag();
                ids = concrete.getId() + "";
                names = concrete.getName();
            });
            UiUtils.setWidthAndHeight(rb, ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtil.dip2px(context, 45));
            // The button is added before getId is read, because RadioGroup gives a child without
            // an id a generated one when it is added.
            rg.addView(rb);
            // ids must be non-null here; each item's numeric id is compared as a string.
            if (ids.equals(item.getId() + "")) {
                checkedId = rb.getId();
            }
        }
        rg.check(checkedId);
    }

    @Override
    protected int getMaxHeight() {
        // The sheet can grow to 90% of the window height.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .90f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_select_excellent_residence;
    }

    /**
     * One loading popup is created on first use and shown again on later calls, rather than
     * building a new one each time.
     */
    private void startLoading() {
        if (loading == null) {
            loading = new XPopup.Builder(context)
                    .asLoading("正在获取数据...")
                    .show();
        } else {
            loading.show();
        }
    }

    private void stopLoading() {
        // Safe to call before startLoading; it does nothing until a loading popup exists.
        if (loading != null) {
            loading.dismiss();
        }
    }
}
