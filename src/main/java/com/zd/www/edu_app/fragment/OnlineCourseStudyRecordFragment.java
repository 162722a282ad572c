/*
 * Lists study records for one course opened from MyStudyCourseActivity in a locked-header table,
 * fifty rows per request, filtered only by section title. onCreateView reads the course, sets up
 * the container and the filter button, and loads page 1. The response callback appends each
 * non-empty page to list, rebuilds the whole table from it, and advances currentPage. Confirming
 * the filter popup stores the title and reloads from page 1.
 */
package com.zd.www.edu_app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.other_business.MyStudyCourseActivity;
import com.zd.www.edu_app.bean.OnlineCourseListItem;
import com.zd.www.edu_app.bean.OnlineCourseStudyRecord;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class OnlineCourseStudyRecordFragment extends BaseFragment {
    private int currentPage = 1;
    private List<OnlineCourseStudyRecord> list = new ArrayList<>();
    private LockTableView tableView;
    private LinearLayout llTableContainer;
    private String searchName;
    private OnlineCourseListItem data;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_table_with_one_button, container, false);
        // The cast requires MyStudyCourseActivity as host. There is no null check here, so a
        // missing activity throws when .data is read.
        data = ((MyStudyCourseActivity) getActivity()).data;

        initView(view);
        getData();

        return view;
    }

    private void initView(View view) {
        llTableContainer = view.findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);

        view.findViewById(R.id.btn_filter).setOnClickListener(this);
    }

    private void refreshData() {
        currentPage = 1;
        if (tableView != null) {
            tableView.getTableScrollView().setNoMore(false);
        }
        getData();
    }

    private void getData() {
        JSONObject jsonObject = new JSONObject();
        // Sends the item's getCourseId value rather than getId, which the teacher-side list uses.
        jsonObject.put("onlineCourseId", data.getCourseId());
        jsonObject.put("pageSize", 50);
        jsonObject.put("pageNumber", currentPage);
        jsonObject.put("sectionName", searchName);
        Req.setData(jsonObject);

        observable = RetrofitManager.builder().getService().studyRecordList(Req);
        cb = rsp -> {
            List<OnlineCourseStudyRecord> objectList = JSONUtils.toList4Rows(rsp, OnlineCourseStudyRecord.class);
            if (ValidateUtil.isListValid(objectList)) {
                //加载数据
                if (currentPage == 1) {
                    // Only page 1 clears, so a new search replaces rows while load-more appends to
                    // them.
                    list.clear();
                }
                list.addAll(objectList);

                //生成表格数据
                ArrayList<ArrayList<String>> tableData = TableUtils.generateOnlineCourseStudyRecordTableData(list);

                //初始化表格，处理数据
                if (currentPage == 1) {
                    // The table is created only on page 1, and its load-more hook calls getData
                    // with the already advanced currentPage.
                    tableView = TableUtils.initTableViewWithClickAndLoadMoreNew(
                            context,
                            llTableContainer,
                            tableData,
                            position -> {

                            },
                            this::getData);
                } else {
                    // Loading is marked complete before the table receives the full accumulated
                    // list.
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.setTableDatas(tableData);
                }

                // Advanced only for a non-empty page, so for example after pages 1 and 2 the next
                // request asks for 3.
                currentPage++;
            } else {
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    // Stops further load-more until refreshData clears the flag.
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        };

        startRequest(currentPage != 1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_filter) {
            UiUtils.showCustomPopup(context, new FilterPopup());
        }
    }

    public class FilterPopup extends BottomPopupView {
        public FilterPopup() {
            super(OnlineCourseStudyRecordFragment.this.context);
        }

        private LinearLayout llContent;
        private EditText etName;

        @Override
        protected void onCreate() {
            super.onCreate();
            llContent = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                // Empty input is stored as an empty string, not null, and the reload then starts
                // from page 1.
                searchName = etName.getText().toString();
                dismiss();
                refreshData();
            });

            etName = JUtil.getEditText(OnlineCourseStudyRecordFragment.this.context, llContent, "章节标题", searchName, false);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }
    }
}
