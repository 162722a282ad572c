/*
 * Shows the current class's authorization records as a paged, pull-to-refresh list and lets users
 * add, edit or delete records. Class info, column options and object-type options are read from
 * the hosting MyClassActivity when the view is created. Each network action fills the inherited
 * Req, observable and cb fields and then calls startRequest(true), so those three must be set in
 * that order before each request. The AddPopup inner class reuses the same fields for its lookups
 * and its save call. After a save or a delete, currentPage is reset to 1 and the list is reloaded
 * from the first page.
 */
package com.zd.www.edu_app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.other_business.MyClassActivity;
import com.zd.www.edu_app.adapter.ClassAuthorizeListAdapter;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.ClassAuthorizeListResult;
import com.zd.www.edu_app.bean.ClassListResult;
import com.zd.www.edu_app.bean.CommonResult;
import com.zd.www.edu_app.bean.StudentInfo;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.MultiSelectBottomPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级授权
 */

public class ClassAuthorizeFragment extends BaseFragment {

    private ClassAuthorizeListAdapter adapter;
    /**
     * Page number for the next request. It starts at 1 and goes up by one after each non-empty
     * page is appended, so it always points at the page not yet loaded.
     */
    private int currentPage = 1;
    /**
     * The adapter is built on this same list object, so it is filled in place (clear/addAll) and
     * then notified, and never replaced.
     */
    private List<ClassAuthorizeListResult.RowsBean> listAll = new ArrayList<>();
    private Button btnAdd;
    private ClassListResult.ValuesBean classBean;
    private List<ClassListResult.ClassColumn> listColumn;
    private List<ClassListResult.AuthRelationType> listUserType;
    /**
     * Taken from the list response's isMaster flag. It decides whether the add button and the
     * adapter's management controls are shown.
     */
    private boolean canManage;


    /**
     * The host activity must be a MyClassActivity, because of the cast. initView runs before
     * initData because the response callback uses adapter, btnAdd and refreshLayout.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_authorize, container, false);
        classBean = ((MyClassActivity)getActivity()).classBean;
        listColumn = ((MyClassActivity)getActivity()).listColumn;
        listUserType = ((MyClassActivity)getActivity()).listUserType;
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        getList();
    }

    /**
     * Requests one page of 20 records for the class, using currentPage as the page number.
     */
    private void getList() {
        JSONObject data = new JSONObject();
        data.put("pageNumber", currentPage);
        data.put("pageSize", 20);
        data.put("classId", classBean.getClassId());

        Req.setData(data);

        observable = RetrofitManager.builder()
                .getService()
                .classAuthList(Req);

        cb = rsp -> {
            ClassAuthorizeListResult result = JSON.parseObject(JSON.toJSONString(rsp.getData()),
                    ClassAuthorizeListResult.class);

            // A null result leaves the list, the add button and the paging state untouched.
            if (result == null) return;

            canManage = result.isIsMaster();
            adapter.setCanManage(canManage);
            btnAdd.setVisibility(canManage ? View.VISIBLE : View.GONE);

            List<ClassAuthorizeListResult.RowsBean> rows = result.getRows();

            if (ValidateUtil.isListValid(rows)) {
                // A non-empty page 1 replaces everything, as on a refresh. A later page is
                // appended. For example, after pages 1 and 2 of 20 rows each, listAll holds 40
                // rows and currentPage is 3.
                if (currentPage == 1) {
                    //数据全部重载
                    listAll.clear();
                }
                listAll.addAll(rows);
                adapter.notifyDataSetChanged();
                currentPage++;
            } else {
                // An empty page 1 means the class has no records, so the list is cleared and the
                // empty layout is shown. An empty later page only stops further load-more.
                if (currentPage == 1) {
                    listAll.clear();
                    adapter.notifyDataSetChanged();
                    statusLayoutManager.showEmptyLayout();
                } else {
                    refreshLayout.setNoMoreData(true);
                }
            }
        };
        startRequest(true);
    }


    private void initView(View view) {
        initRefreshLayout(view);
        initRecyclerView(view);
        // initRefreshLayout must run first, because this line reads the refreshLayout it assigns.
        initStatusLayout(refreshLayout.getLayout());
        btnAdd = view.findViewById(R.id.btn_add);
        btnAdd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_add:
                // A null record opens the popup in add mode. Editing passes the existing row
                // instead.
                new XPopup.Builder(context)
                        .asCustom(new AddPopup(null))
                        .show();
                break;
        }
    }

    /**
     * Bottom popup for adding (data == null) or editing (data != null) one record. Each TextView
     * shows a display name, and its tag holds the matching id as a string, which submit() sends.
     */
    public class AddPopup extends BottomPopupView {

        ClassAuthorizeListResult.RowsBean data;
        private TextView tvColumn, tvUserType, tvUser;

        public AddPopup(ClassAuthorizeListResult.RowsBean data) {
            super(context);
            this.data = data;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_add_class_authorize;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            ((TextView) findViewById(R.id.tv_title)).setText((data == null ? "新增" : "修改") + "授权");

            tvColumn = findViewById(R.id.tv_name);
            tvUserType = findViewById(R.id.tv_user_type);
            tvUser = findViewById(R.id.tv_user);

            tvColumn.setOnClickListener(v -> selectColumn());

            tvUserType.setOnClickListener(v -> selectUserType());

            // The object picker depends on the chosen type's tag. "1" opens the duty list and "2"
            // opens the student list. Any other tag value does nothing.
            tvUser.setOnClickListener(v -> {
                if (TextUtils.isEmpty(tvUserType.getText())) {
                    UiUtils.showInfo(context, "请先选择授权对象类型");
                    return;
                }

                String userType = tvUserType.getTag().toString();

                if (userType.equals("1")) {
                    selectDuty();

                } else if (userType.equals("2")) {
                    selectStu();
                }

            });


            // In edit mode, each field's text and tag are pre-filled from the row, so submitting
            // without changes resends the same ids.
            if (data != null) {
                tvColumn.setText(data.getColumn_text());
                tvColumn.setTag(data.getColumn_type() + "");

                tvUserType.setText(data.getRelation_type_text());
                tvUserType.setTag(data.getRelation_type() + "");

                tvUser.setText(data.getRelation_name());
                tvUser.setTag(data.getRelation_id() + "");

            }


            // Only the texts are checked here. Every path that sets a text also sets its tag,
            // which submit() relies on reading.
            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                if (TextUtils.isEmpty(tvColumn.getText())) {
                    UiUtils.showInfo(context, "授权栏目不能为空");
                    return;
                }
                if (TextUtils.isEmpty(tvUserType.getText())) {
                    UiUtils.showInfo(context, "授权对象类型不能为空");
                    return;
                }
                if (TextUtils.isEmpty(tvUser.getText())) {
                    UiUtils.showInfo(context, "授权对象不能为空");
                    return;
                }
                submit();

            });
        }

        /**
         * Loads the duty options from the server and lets the user pick one, storing its id in
         * tvUser's tag.
         */
        private void selectDuty() {
            JSONObject data = new JSONObject();
            data.put("relationType", 7);

            Req.setData(data);

            observable = RetrofitManager.builder()
                    .getService()
                    .selDutyByType(Req);

            // The chosen index is used on both the string array and values, so the two must stay
            // in the same order.
            cb = rsp1 -> {
                List values =
                        JSON.parseObject(JSON.toJSONString(rsp1.getData()), CommonResult.class).getValues();
                if (ValidateUtil.isListValid(values)) {
                    String[] array = DataHandleUtil.list2StringArray(values);
                    int selectedIndex = SelectorUtil.getCheckedPosition(tvUser.getText().toString(), array);
                    SelectorUtil.showSingleSelector(context, "请选择职务", array,
                            null, selectedIndex, true, (index1, text1) -> {
                                tvUser.setText(text1);
                                tvUser.setTag(((BaseStruct) values.get(index1)).getId() + "");
                            });
                } else {
                    UiUtils.showInfo(context, "查无职务");
                }
            };
            startRequest(true);
        }

        /**
         * Loads the class's students for choosing the authorization object. Add mode allows
         * choosing several students, while edit mode allows only one.
         */
        private void selectStu() {
            JSONObject data = new JSONObject();
            data.put("classID", classBean.getClassId());
            data.put("type", 1);

            Req.setData(data);

            observable = RetrofitManager.builder()
                    .getService()
                    .findStudentByClassId(Req);

            cb = rsp1 -> {
                List<StudentInfo> list = JSONArray.parseArray(JSON.toJSONString(rsp1.getData()),
                        StudentInfo.class);

                if (ValidateUtil.isListValid(list)) {

                    // In add mode the multi-select callback's value goes straight into the tag,
                    // and submit() sends it as "ids". Edit mode keeps a single student id instead.
                    if (AddPopup.this.data == null) {
                        new XPopup.Builder(context)
                                .asCustom(new MultiSelectBottomPopup(context, "请选择授权对象", list,
                                        tvUser.getText().toString(), (value, text) -> {
                                    tvUser.setText(text);
                                    tvUser.setTag(value);
                                }))
                                .show();
                    } else {
                        String[] array = DataHandleUtil.list2StringArray(list);
                        int selectedIndex = SelectorUtil.getCheckedPosition(tvUser.getText().toString(), array);
                        SelectorUtil.showSingleSelector(context, "请选择授权对象", array,
                                null, selectedIndex, true, (index1, text1) -> {
                                    tvUser.setText(text1);
                                    tvUser.setTag(list.get(index1).getId() + "");
                                });
                    }
                } else {
                    UiUtils.showInfo(context, "查无学生");
                }
            };
            startRequest(true);
        }

        /**
         * Chooses the column from the list the host activity provided. If that list is empty, only
         * a message is shown.
         */
        private void selectColumn() {
            if (!ValidateUtil.isListValid(listColumn)) {
                UiUtils.showInfo(context, "查无栏目");
                return;
            }

            String[] array = DataHandleUtil.list2StringArray(listColumn);
            int selectedIndex = SelectorUtil.getCheckedPosition(tvColumn.getText().toString(), array);
            SelectorUtil.showSingleSelector(context, "请选择授权栏目", array,
                    null, selectedIndex, true, (index, text) -> {
                        tvColumn.setText(text);
                        tvColumn.setTag(listColumn.get(index).getValue() + "");
                    });
        }

        /**
         * Chooses the object type from the list the host activity provided.
         */
        private void selectUserType() {
            if (!ValidateUtil.isListValid(listUserType)) {
                UiUtils.showInfo(context, "查无授权对象类型");
                return;
            }

            String[] array = DataHandleUtil.list2StringArray(listUserType);
            int selectedIndex = SelectorUtil.getCheckedPosition(tvUserType.getText().toString(), array);
            SelectorUtil.showSingleSelector(context, "请选择授权对象类型", array,
                    null, selectedIndex, true, (index, text) -> {
                        //如果切换对象类型，则清空对象
                        tvUserType.setText(text);
                        tvUserType.setTag(listUserType.get(index).getValue() + "");
                        // The chosen object is cleared whenever a type is picked, even the same
                        // type, so an id of the old type is never sent under the new one.
                        tvUser.setText("");
                        tvUser.setTag("");
                    });
        }


        /**
         * Builds the save request from the three tags. Add mode calls saveAuth with "ids"/"names",
         * and edit mode calls updateAuth with the row "id" plus "relation_id"/"relation_name".
         */
        private void submit() {
            JSONObject data = new JSONObject();
            data.put("class_id", classBean.getClassId());
            data.put("column_type", tvColumn.getTag().toString());
            data.put("relation_type", tvUserType.getTag().toString());

            Req.setData(data);

            if (AddPopup.this.data == null) {
                data.put("ids", tvUser.getTag().toString());
                data.put("names", tvUser.getText().toString());
                observable = RetrofitManager.builder()
                        .getService()
                        .saveAuth(Req);
            } else {
                data.put("id", AddPopup.this.data.getId());
                data.put("relation_id", tvUser.getTag().toString());
                data.put("relation_name", tvUser.getText().toString());

                observable = RetrofitManager.builder()
                        .getService()
                        .updateAuth(Req);
            }

            cb = rsp -> {
                dismiss();
                UiUtils.showSuccess(context, "操作成功");
                //刷新列表
                currentPage = 1;
                refreshLayout.setNoMoreData(false);
                getList();
            };
            startRequest(true);
        }

    }

    /**
     * A pull-to-refresh restarts at page 1 and clears the no-more-data flag that an earlier empty
     * page may have set.
     */
    private void initRefreshLayout(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);

        refreshLayout.setOnRefreshListener(refreshLayout -> {
            currentPage = 1;
            refreshLayout.setNoMoreData(false);
            getList();
        });

        // Load-more requests the page held in currentPage without changing it first, because
        // getList advances it only after a non-empty response.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getList());
    }

    private void initRecyclerView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ClassAuthorizeListAdapter(getActivity(), R.layout.item_class_authorize,
                listAll,true);
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(true);

        // position indexes listAll directly, which works because the adapter was built on that
        // same list.
        adapter.setOnItemChildClickListener((adapter, view1, position) -> {
            ClassAuthorizeListResult.RowsBean data = listAll.get(position);

            switch (view1.getId()) {
                case R.id.tv_update:
                    new XPopup.Builder(context)
                            .asCustom(new AddPopup(data))
                            .show();
                    break;
                case R.id.tv_delete:
                    // The context is cast to FragmentActivity to get a fragment manager for the
                    // confirm dialog. The delete runs only after the user confirms.
                    UiUtils.showConfirmDialog(context, ((FragmentActivity) context).getSupportFragmentManager(),
                            "提示", "确定删除？", "确定", view2 -> {
                                delete(data.getId());
                            });
                    break;
                default:
                    break;
            }

        });

        recyclerView.setAdapter(adapter);
    }

    /**
     * Deletes a single record by sending its id under "ids" together with the class id. On success
     * it reloads from page 1.
     */
    private void delete(int id) {
        JSONObject data = new JSONObject();
        data.put("classId", classBean.getClassId());
        data.put("ids", id);

        Req.setData(data);

        observable = RetrofitManager.builder()
                .getService()
                .deleteAuth(Req);

        cb = rsp1 -> {
            UiUtils.showSuccess(context, "删除成功");
            //刷新列表
            currentPage = 1;
            refreshLayout.setNoMoreData(false);
            getList();
        };
        startRequest(true);
    }
}
