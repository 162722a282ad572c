/*
 * Shows the students of the elective class whose id is held in
 * ManageOptionalClassActivity.electivesClassId as one editable row each, and lets the user search,
 * auto-number and save their seat numbers in that class. getData fetches the list, keeps it in the
 * list field and builds a row per student. Each row's TextWatcher writes edits back into its item,
 * so list always holds the current seat numbers. Saving first runs checkExistSameSeatNo over the
 * rows, then getJsonData sends the values from list and getData reloads.
 */
package com.zd.www.edu_app.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.optional_course.ManageOptionalClassActivity;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.OptionalClassStuListItem;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows in llContainer are in the same order as list, and each row's tag is its
 * OptionalClassStuListItem.
 */
public     class OptionalClassStuSeatNoEditFragment extends BaseFragment implements View.OnClickListener {

    private EditText etSearch;
    private LinearLayout llContainer;
    private Button btnMain,btnSub;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scroll_with_search_with_two_btn, container, false);

        initView(view);
        initData();

        return view;
    }


    /**
     * The layout's two buttons get their labels and click handling here; both start visible or
     * hidden as the layout sets them until a load succeeds.
     */
    private void initView(View view) {
        etSearch = view.findViewById(R.id.et_search);
        etSearch.setHint("请输入关键字搜索...");

        View ivClear = view.findViewById(R.id.iv_clear);
        ivClear.setOnClickListener(this);

        View tvSearch = view.findViewById(R.id.tv_search);
        tvSearch.setOnClickListener(this);

        btnMain = view.findViewById(R.id.btn_main);
        btnMain.setText("保存座号");
        btnMain.setOnClickListener(this);
        btnSub =  view.findViewById(R.id.btn_sub);
        btnSub.setText("生成默认座号");
        btnSub.setOnClickListener(this);

        llContainer = view.findViewById(R.id.ll_container);
        // initStatusLayout from BaseFragment is handed the row container.
        initStatusLayout(llContainer);

    }

    private void initData() {
        getData();
    }


    /**
     * The request and its callback are stored in the inherited Req, observable and cb fields
     * before startRequest is called, and a save reuses the same fields.
     */
    private void getData() {
        JSONObject params = new JSONObject();
        params.put("electivesClassId", ManageOptionalClassActivity.electivesClassId);
        Req.setData(params);

        observable = RetrofitManager.builder().getService().findElectivesStuList(Req);
        cb = rsp -> {
            // Old rows are dropped first, so reloading after a save does not stack a second copy
            // of the list.
            llContainer.removeAllViews();
            list = JSONUtils.getList(rsp.getData(), "list", OptionalClassStuListItem.class);
            // With no students both action buttons are hidden, so save and auto-fill can't be
            // tapped on an empty class.
            if (ValidateUtil.isListValid(list)) {
                btnMain.setVisibility(View.VISIBLE);
                btnSub.setVisibility(View.VISIBLE);

                for (int i = 0; i < list.size(); i++) {
                    OptionalClassStuListItem item = list.get(i);

                    View viewContent = getLayoutInflater().inflate(R.layout.item_optional_class_stu_seat_no_edit, null, false);
                    // The tag lets filterStuByName read the student's fields without going back to
                    // list.
                    viewContent.setTag(item);

                    TextView tvName = viewContent.findViewById(R.id.tv_name);
                    tvName.setText(item.getStu_name());

                    Integer seatNo = item.getSeat_no();
                    // A seat_no of 5 gives "5号" here, and null gives "-"; sex 1 picks the first
                    // label, and any other value picks the second.
                    String info = "原班级座号:"+(seatNo == null ? "-" : seatNo + "号") + "/";
                    info += (item.getSex() == 1 ? "男/" : "女/") + item.getStu_grade_name() + item.getStu_class_name();
                    TextView tvInfo = viewContent.findViewById(R.id.tv_info);
                    tvInfo.setText(String.format("%s",info));

                    EditText et = viewContent.findViewById(R.id.et);
                    // A null elective seat number shows as an empty field, which
                    // checkExistSameSeatNo rejects on save.
                    et.setText(item.getElectives_stu_seat_no() == null ? "" : ""+item.getElectives_stu_seat_no());
                    et.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            String str= s.toString();
                            // Empty text is stored as null and any other text is parsed as an int,
                            // so this item in list always matches what the field shows.
                            item.setElectives_stu_seat_no(str.equals("") ? null : Integer.parseInt(str));
                        }
                    });

                    llContainer.addView(viewContent);
                }

            } else {
                btnMain.setVisibility(View.GONE);
                btnSub.setVisibility(View.GONE);
            }
        };
        startRequest(true);
    }

    /**
     * Replaced on each load; getJsonData reads seat numbers from here rather than from the views.
     */
    List<OptionalClassStuListItem> list = new ArrayList<>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear:
                // Only the text is cleared; rows hidden by an earlier search stay hidden until the
                // search is run again with empty text.
                etSearch.setText("");
                break;
            case R.id.btn_main:
                // The duplicate check must pass before the confirmation popup appears, and
                // batchSaveSeatNo runs only once the user confirms.
                if (llContainer.getChildCount() > 0) {
                    CheckResult r = checkExistSameSeatNo();
                    if (r.isOK()) {
                        UiUtils.showConfirmPopup(context, "确定保存座号?", this::batchSaveSeatNo);

                    } else {
                        UiUtils.showKnowPopup(context, r.getMsg());
                    }
                }
                break;
            case R.id.btn_sub:
                if (llContainer.getChildCount() > 0) {
                    UiUtils.showConfirmPopup(context, "是否按列表顺序填充选修班座号?\n\n" +
                            "*如存在已填写的座号,则其会被覆盖.", this::autoFillSeatNo);
                }
                break;
            case R.id.tv_search:
                filterStuByName(etSearch.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * Every row is checked, including rows hidden by a search. The map goes from seat text to the
     * first name that used it. If A and B both enter "3", B's row finds A in the map and the
     * message names B and then A. Because the check compares raw text, "3" and "03" count as
     * different.
     */
    private CheckResult checkExistSameSeatNo() {
        Map<String, String> map = new HashMap<>();
        CheckResult r = new CheckResult();

        for (int i = 0; i < llContainer.getChildCount(); i++) {
            View view = llContainer.getChildAt(i);
            TextView tvName = view.findViewById(R.id.tv_name);
            String name = tvName.getText().toString();

            EditText et = view.findViewById(R.id.et);
            String no = et.getText().toString();

            // An empty field stops the check at the first such row, before any duplicate test.
            if (no.equals("")) {
                r.setOK(false);
                r.setMsg(name + "的座号还未填写，请填写后再保存。");
                return r;
            }

            String curName = map.get(no);
            if (ValidateUtil.isStringValid(curName)) {
                r.setMsg(name + "和" + curName + "的座号重复，请修改后再保存。");
                r.setOK(false);
                return r;
            }

            map.put(no, name);
        }

        r.setOK(true);
        return r;
    }


    /**
     * Hidden rows are numbered too, since the loop walks all children. Three rows become 1, 2 and
     * 3, and each setText fires that row's TextWatcher, so list is updated without a separate
     * pass.
     */
    private void autoFillSeatNo() {
        for (int i = 0; i < llContainer.getChildCount(); i++) {
            View view = llContainer.getChildAt(i);
            EditText et = view.findViewById(R.id.et);
            et.setText(String.format("%d", i + 1));
        }
    }

    /**
     * On success getData reloads the rows, which also replaces the cb set here.
     */
    private void batchSaveSeatNo() {
        JSONObject params = new JSONObject();
        params.put("jsonData",getJsonData());
        Req.setData(params);

        observable = RetrofitManager.builder().getService().batchSaveSeatNo(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context,"保存成功");
            getData();
        };
        startRequest(true);
    }


    /**
     * Builds {electivesClassId, electivesStuVoList: [{id, seatNo}, ...]} in list order; seatNo is
     * null where a field was left empty.
     */
    private Object getJsonData() {
        JSONObject jsonData = new JSONObject();
        jsonData.put("electivesClassId",ManageOptionalClassActivity.electivesClassId);
        JSONArray electivesStuVoList = new JSONArray();
        for (OptionalClassStuListItem item : list) {
            JSONObject electivesStuVo = new JSONObject();
            electivesStuVo.put("id",item.getId());
            electivesStuVo.put("seatNo",item.getElectives_stu_seat_no());
            electivesStuVoList.add(electivesStuVo);
        }
        jsonData.put("electivesStuVoList",electivesStuVoList);

        return jsonData;
    }


    /**
     * A row stays visible if any of name, class, sex label, number, original seat, elective seat
     * or mobile contains the search text; empty search text shows every row.
     */
    private void filterStuByName(String search) {
        if (llContainer.getChildCount() > 0) {
            for (int i = 0; i < llContainer.getChildCount(); i++) {
                View v = llContainer.getChildAt(i);
                if (search.equals("")) {
                    v.setVisibility(View.VISIBLE);
                } else {
                    OptionalClassStuListItem tag = (OptionalClassStuListItem) v.getTag();
                    String stu_name = tag.getStu_name();
                    String stu_class_name = tag.getStu_class_name();
                    String sex = tag.getSex() == 1 ? "男" : "女";
                    String no = tag.getNo();
                    Integer seat_no = tag.getSeat_no();
                    Integer electives_stu_seat_no = tag.getElectives_stu_seat_no();
                    String mobile = tag.getMobile();
                    boolean ok = isOk(search, stu_name)

                            || isOk(search, stu_class_name)
                            || isOk(search, sex)
                            || isOk(search, no)
                            || isOk(search, seat_no == null ? "" : "" + seat_no)
                            || isOk(search, electives_stu_seat_no == null ? "" : "" + electives_stu_seat_no)
                            || isOk(search, mobile);

                    v.setVisibility(ok ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    /**
     * A field matches only if it passes isStringValid and contains search as a case-sensitive
     * substring.
     */
    private boolean isOk(String search, String str) {
        return ValidateUtil.isStringValid(str) && str.contains(search);
    }

}
