/*
 * Shows a class's dormitory score-cancellation records as a paged list inside MyClassActivity,
 * whose classBean supplies the class id. Each request fills the inherited Req, observable and cb,
 * then calls startRequest. The list callback appends rows to listAll, which backs the adapter, and
 * advances currentPage. Pull-to-refresh restarts at page 1 and load-more asks for the next page.
 * Row buttons open a detail popup, a picker for the evidence files, or a request for the student's
 * violation records that opens TableActivity.
 */
package com.zd.www.edu_app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity._common.TableActivity;
import com.zd.www.edu_app.activity.other_business.MyClassActivity;
import com.zd.www.edu_app.adapter.ResidenceAwardListAdapter;
import com.zd.www.edu_app.bean.ResidenceAward;
import com.zd.www.edu_app.bean.ResidenceAwardResult;
import com.zd.www.edu_app.bean.StuIllegalRecord;
import com.zd.www.edu_app.bean.TitleValuePathBean;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.BottomListPopupWithPath;

import java.util.ArrayList;
import java.util.List;

/**
 * description：班级宿舍销分列表
 */
public class ResidenceAwardFragment extends BaseFragment {

    /**
     * Holds every row loaded across pages; the adapter is built on this list and row clicks index
     * into it by position.
     */
    private List<ResidenceAward> listAll = new ArrayList<>();
    /**
     * Next page to request, starting at 1; it is raised only after a page returns rows.
     */
    private int currentPage = 1;
    private ResidenceAwardListAdapter adapter;
    private int classId;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_class_authorize, container, false);
        // The host activity must be MyClassActivity. The class id is read here, before initData,
        // because every list request sends it.
        MyClassActivity mActivity = (MyClassActivity) getActivity();
        classId = mActivity.classBean.getClassId();
        initView(root);
        initData();
        return root;
    }

    private void initData() {
        getList();
    }

    private void getList() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageSize", 20);
        jsonObject.put("pageNumber", currentPage);
        jsonObject.put("classId", classId);

        // Req, observable and cb are shared with getIllegalRecord, so all three are set again here
        // before startRequest.
        Req.setData(jsonObject);

        observable = RetrofitManager.builder().getService().residenceAwardList(Req);
        cb = rsp -> {
            //将返回的数据json串转换为bean类
            ResidenceAwardResult result = JSON.parseObject(JSON.toJSONString(rsp.getData()), ResidenceAwardResult.class);
            // A null parse result ends the callback without touching the list or the page counter.
            if (result == null) return;

            List<ResidenceAward> listRows = result.getRows();
            if (ValidateUtil.isListValid(listRows)) {
                // Page 1 means a first load or a refresh, so earlier rows are dropped first; with
                // 20 rows shown, a refresh replaces them instead of growing the list to 40.
                if (currentPage == 1) {
                    listAll.clear();
                }
                listAll.addAll(listRows);
                adapter.setNewData(listAll);
                // After page 1 returns 20 rows, currentPage becomes 2, so the next load-more asks
                // for rows 21 to 40.
                currentPage++;
            } else {
                // An empty first page shows the empty layout; an empty later page tells the
                // refresh layout there is nothing more to load.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    refreshLayout.setNoMoreData(true);
                }
            }
        };
        startRequest(true);
    }

    /**
     * description：初始化view
     */
    private void initView(View root) {
        initRecyclerView(root);
        initRefreshLayout(root);
        // initRefreshLayout must run before this line, because the status layout wraps
        // refreshLayout.getLayout() and refreshLayout is unset until then.
        initStatusLayout(refreshLayout.getLayout());
    }

    /**
     * description：初始化RefreshLayout，设置上拉加载、下拉刷新
     */
    private void initRefreshLayout(View root) {
        refreshLayout = root.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Resetting the page makes the callback clear listAll, and clearing the no-more flag
            // re-enables load-more after an earlier empty page.
            currentPage = 1;
            refreshLayout.setNoMoreData(false);
            getList();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getList());
    }

    /**
     * description：初始化RecyclerView
     */
    private void initRecyclerView(View root) {
        RecyclerView recyclerView = root.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        adapter = new ResidenceAwardListAdapter(getActivity(), R.layout.item_residence_award, listAll);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        adapter.setOnItemChildClickListener((adapter, view1, position) -> {
            // position indexes listAll, the same list the adapter was given.
            ResidenceAward bean = listAll.get(position);
            switch (view1.getId()) {
                case R.id.btn_detail:
                    viewDetail(bean);
                    break;
                case R.id.btn_file:
                    viewFile(bean);
                    break;
                case R.id.btn_illegal_record:
                    getIllegalRecord(bean);
                    break;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void viewFile(ResidenceAward bean) {
        List<ResidenceAward.FileMappingsBean> fileMappings = bean.getFileMappings();
        String[] files = DataHandleUtil.list2StringArray(fileMappings);
        new XPopup.Builder(context)
                .asCenterList("请选择要查看的销分依据", files, null, (pos, text) -> {
                    // The chosen position is used as an index into fileMappings, so the popup
                    // labels must come in the list's order.
                    ResidenceAward.FileMappingsBean file = fileMappings.get(pos);
                    String fileName = file.getFileName();
                    String filePath = file.getFilePath();
                    FileUtils.previewFile(context, filePath, fileName);
                }).show();
    }

    private void getIllegalRecord(ResidenceAward bean) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("stuId", bean.getStu_id());
        // This replaces the Req data, observable and cb that getList also uses; getList sets all
        // three again on its next call.
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().findStuIllegalInfo(Req);
        cb = rsp -> {
            List<StuIllegalRecord> list = JSON.parseArray(JSON.toJSONString(rsp.getData()), StuIllegalRecord.class);
            if (ValidateUtil.isListValid(list)) {
                Intent intent = new Intent(context, TableActivity.class);
                // The records are turned into table data and passed as a JSON string extra, with a
                // title naming the student.
                intent.putExtra("json", JSON.toJSONString(DataHandleUtil.generateStuIllegalRecordTableData(list)));
                intent.putExtra("title", bean.getStu_name() + "的违规违纪记录");
                startActivity(intent);
            } else {
                UiUtils.showInfo(context, "查无违规记录");
            }
        };

        startRequest(true);
    }

    private void viewDetail(ResidenceAward bean) {
        List<TitleValuePathBean> list = new ArrayList<>();
        list.add(new TitleValuePathBean("需销分学生", bean.getStu_name()));
        list.add(new TitleValuePathBean("性别", bean.getSex()));
        list.add(new TitleValuePathBean("所在班级", bean.getGrade_class_name()));
        list.add(new TitleValuePathBean("所在宿舍", bean.getResidence_name()));
        // A null score becomes an empty string, because plain concatenation would show the text
        // "null"; a score of 2 shows as "2".
        list.add(new TitleValuePathBean("销分分值", bean.getScore() == null ? "" : bean.getScore() + ""));
        list.add(new TitleValuePathBean("销分内容", bean.getAward_note()));
        // This row also carries the attachment URL, next to the file name.
        list.add(new TitleValuePathBean("销分依据附件", bean.getAttachment_name(), bean.getAttachment_url()));
        list.add(new TitleValuePathBean("申请人", bean.getAdd_name()));
        list.add(new TitleValuePathBean("申请日期", bean.getAdd_date()));
        list.add(new TitleValuePathBean("审核人", bean.getAudit_user_name()));
        list.add(new TitleValuePathBean("审核状态", bean.getAudit_status_str()));
        list.add(new TitleValuePathBean("审核日期", bean.getAudit_date()));
        list.add(new TitleValuePathBean("审核备注", bean.getAudit_note()));
        new XPopup.Builder(context)
                .asCustom(new BottomListPopupWithPath(context, "销分详情", list))
                .show();
    }

}
