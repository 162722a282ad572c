/*
 * Loads questionnaires awaiting review into a table with a locked first row and column, and lets
 * the user preview, pass or fail an entry or filter the list by title and date range. On creation
 * a first request supplies the default date range, and its callback then requests the review list.
 * When type is 4 the server returns one page per request. Otherwise the whole list arrives in one
 * response and is revealed pageSize rows at a time through listReviewOfTeacher and
 * currentPage4Teacher. Each request writes the shared Req, observable and cb fields and then calls
 * startRequest, so those three must be set before that call.
 */
package com.zd.www.edu_app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.questionnaire.QuestionnaireContentActivity;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.QuestionnaireReviewList;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Also acts as the click listener for the filter button wired in initView.
 */
public class QuestionnaireReviewFragment extends BaseFragment implements View.OnClickListener {

    private Button btnFilter;
    /**
     * Seeded by the first response, overwritten by the filter popup's date pickers, and sent with
     * every list request.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * Title filter sent as "condition"; it changes only when the popup's Query button is pressed.
     */
    private String searchTile = "";
    private LinearLayout llTable;
    private LockTableView mLockTableView;
    private JSONArray jaScopeTypeEnum;
    /**
     * Publisher type from the fragment arguments; the value 4 switches on server-side paging.
     */
    private int type;
    private BasePopupView popupFilter;
    /**
     * Next server page to request when type is 4; audit and Query reset it to 1, which makes the
     * next response clear listReview and rebuild the table.
     */
    private int currentPage = 1;
    /**
     * Number of the next local page to reveal; valid pages run from 1 to pageCount.
     */
    private int currentPage4Teacher = 1;
    /**
     * Rows currently shown; a row click indexes into this list, so it must stay in step with the
     * table data.
     */
    List<QuestionnaireReviewList> listReview = new ArrayList<>();
    /**
     * Full response kept for local paging when it is longer than one page.
     */
    List<QuestionnaireReviewList> listReviewOfTeacher = new ArrayList<>();
    private int pageSize = 10;
    /**
     * Number of local pages; 0 when the list fits in one page, so load-more at once reports no
     * more data.
     */
    private int pageCount;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_questionnaire_review, container, false);
        // getArguments() must carry "type"; without arguments this throws, and a missing key gives
        // 0.
        type = getArguments().getInt("type");
        // initView runs first so llTable and the status layout exist before any callback shows the
        // empty layout.
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        llTable = view.findViewById(R.id.ll_table);
        btnFilter = view.findViewById(R.id.btn_filter);
        btnFilter.setOnClickListener(this);
        initStatusLayout(llTable);
    }

    private void initData() {
        getQuestionnaire();
    }


    private void getQuestionnaire() {
        observable = RetrofitManager.builder().getService().getMyQuesitonnaire(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                // The data is turned back into JSON text so it can be read as an object; when it
                // parses to no object, the empty layout is shown.
                String json = JSON.toJSONString(dcRsp.getData());
                JSONObject jsonObject = JSON.parseObject(json);
                if (jsonObject != null) {
                    startDate = jsonObject.getString("startDate");
                    endDate = jsonObject.getString("endDate");
                    jaScopeTypeEnum = jsonObject.getJSONArray("scopeTypeEnum");
                    // The list request is chained here so it always sends the dates just received.
                    getReviewList(false);
                } else {
                    statusLayoutManager.showEmptyLayout();
                }
            }
        };
        startRequest(true);
    }

    private void getReviewList(boolean showDialog) {
        JSONObject jo = new JSONObject();
        jo.put("publisherType", type);
        // Only server paging sends page fields; the other branch expects the whole list in one
        // response.
        if (type == 4) {
            jo.put("pageNumber", currentPage);
            jo.put("pageSize", pageSize);
        }
        jo.put("condition", searchTile);
        jo.put("startDate", startDate);
        jo.put("endDate", endDate);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().getQuestionnaireAuditList(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                List<QuestionnaireReviewList> list = JSON.parseArray(json, QuestionnaireReviewList.class);
                if (type == 4) {
                    if (ValidateUtil.isListValid(list)) {
                        // Page 1 replaces the old rows, e.g. after an audit or a new query.
                        if (currentPage == 1) {
                            listReview.clear();
                        }
                        listReview.addAll(list);
                        // The table is rebuilt from all accumulated rows, not just the new page.
                        LockTableData lockTableData = DataHandleUtil.generateQuestionnaireReviewTableData(listReview);
                        // The first page creates the table; later pages swap the data into the
                        // existing table and end the load-more spinner.
                        if (currentPage == 1) {
                            initLockTableView(lockTableData.getList());
                        } else {
                            mLockTableView.setTableDatas(lockTableData.getList());
                            mLockTableView.getTableScrollView().loadMoreComplete();
                        }
                        // Advances only after a non-empty page. After two full pages currentPage
                        // is 3 and listReview holds 20 rows.
                        currentPage++;
                    } else {
                        // An empty first page means no results; an empty later page ends load-more
                        // and tells the user there is no more data.
                        if (currentPage == 1) {
                            statusLayoutManager.showEmptyLayout();
                        } else {
                            mLockTableView.getTableScrollView().loadMoreComplete();
                            mLockTableView.getTableScrollView().setNoMore(true);
                            UiUtils.showInfo(context, "暂无更多数据");
                        }
                    }
                } else {
                    // A new whole list arrived, so local paging restarts at page 1.
                    currentPage4Teacher = 1;
                    if (ValidateUtil.isListValid(list)) {
                        // A list that fits in one page is shown whole. Local paging has no further
                        // pages.
                        if (list.size() <= pageSize) {
                            // The whole list is shown, so clicked positions index it directly.
                            listReview = list;
                            pageCount = 0;
                            LockTableData lockTableData = DataHandleUtil.generateQuestionnaireReviewTableData(listReview);
                            initLockTableView(lockTableData.getList());
                        } else {
                            // the whole list arrives at once and is paged locally
                            listReviewOfTeacher = list;
                            // Ceiling division: with 23 rows and pageSize 10, (23 + 9) / 10 = 3
                            // pages.
                            pageCount = (list.size() + pageSize - 1) / pageSize;
                            // Shows rows 0 to 9; subList is a view onto the full list, not a copy.
                            listReview = list.subList(0, pageSize);
                            LockTableData lockTableData = DataHandleUtil.generateQuestionnaireReviewTableData(listReview);
                            initLockTableView(lockTableData.getList());
                            // Now 2, so the next load-more reveals the first two pages.
                            currentPage4Teacher++;
                        }
                    } else {
                        statusLayoutManager.showEmptyLayout();
                    }
                }
            }
        };
        // The loading dialog is shown only when the caller asks for it, as on load-more.
        startRequest(showDialog);
    }

    private void initLockTableView(ArrayList<ArrayList<String>> data) {
        // A new table is built into llTable each time a first page arrives.
        mLockTableView = new LockTableView(context, llTable, data);
        // Column 0 is set to 80 and column 5 to 200, overriding the 30 to 100 width limits.
        mLockTableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setMaxColumnWidth(100)
                .setMaxRowHeight(100)
                .setMinColumnWidth(30)
                .setColumnWidth(0, 80)
                .setColumnWidth(5, 200)
                .setTextViewSize(14)
                .setMinRowHeight(20)
                .setCellPadding(5)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setNullableString("")
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        // Pull refresh is disabled after show(), so this only ends any refresh
                        // state.
                        mTableView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        if (type == 4) {
                            // Fetches the next server page using currentPage, with the dialog
                            // shown.
                            getReviewList(true);
                        } else {
                            // Reveals a growing prefix of the full list. With 23 rows, page 2
                            // shows subList(0, 20) and page 3 shows subList(0, min(30, 23)) = 23
                            // rows. currentPage4Teacher then becomes 4, which exceeds pageCount 3,
                            // so the next load-more takes the else branch.
                            if (currentPage4Teacher <= pageCount) {
                                listReview = listReviewOfTeacher.subList(0,
                                        Math.min(pageSize * currentPage4Teacher, listReviewOfTeacher.size()));
                                LockTableData lockTableData = DataHandleUtil.generateQuestionnaireReviewTableData(listReview);
                                mLockTableView.setTableDatas(lockTableData.getList());
                                mLockTableView.getTableScrollView().loadMoreComplete();
                                currentPage4Teacher++;
                            } else {
                                UiUtils.showInfo(context, "暂无更多数据");
                                mLockTableView.getTableScrollView().loadMoreComplete();
                                mLockTableView.getTableScrollView().setNoMore(true);
                            }
                        }
                    }
                })
                .setOnItemClickListenter(new LockTableView.OnItemClickListenter() {
                    @Override
                    public void onItemClick(View item, int position) {
                        // Subtracting one maps a table row to listReview, whose first entry sits
                        // on table row 1.
                        showOperationDialog(listReview.get(position - 1));
                    }
                })
                .show();
        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);
        mLockTableView.getTableScrollView().setLoadingMoreEnabled(true);
    }

    private void showOperationDialog(QuestionnaireReviewList data) {
        List<String> listTitle = new ArrayList<>();
        List<Integer> listIcon = new ArrayList<>();
        listTitle.add("预览");
        listIcon.add(R.mipmap.ic_menu_view);
        // Only entries with status 0 get pass and fail. Titles and icons are appended in parallel,
        // so their indexes match the switch cases below.
        if (data.getStatus() == 0) {
            listTitle.add("通过");
            listTitle.add("不通过");
            listIcon.add(R.mipmap.ic_menu_yes);
            listIcon.add(R.mipmap.ic_menu_no);
        }
        String[] arr = DataHandleUtil.stringList2StringArray(listTitle);
        int[] arrIcon = DataHandleUtil.intList2IntArray(listIcon);
        new XPopup.Builder(context)
                .asCenterList("请选择操作", arr, arrIcon, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        // Cases 1 and 2 can only be chosen when status was 0, since otherwise the
                        // list has one item.
                        switch (position) {
                            case 0:
                                Intent intentPreview = new Intent(context, QuestionnaireContentActivity.class);
                                // Opens the questionnaire in read-only preview mode by id and
                                // title.
                                intentPreview.putExtra("operation", "only_read");
                                intentPreview.putExtra("id", data.getId());
                                intentPreview.putExtra("title", data.getTitle());
                                intentPreview.putExtra("is_preview", true);
                                startActivity(intentPreview);
                                break;
                            case 1:
                                // Both audit outcomes ask for confirmation before calling audit.
                                UiUtils.showConfirmDialog(context, getChildFragmentManager(), "提示", "确定通过该问卷调查？", "确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        audit(data.getId(), true);
                                    }
                                });
                                break;
                            case 2:
                                UiUtils.showConfirmDialog(context, getChildFragmentManager(), "提示", "确定不通过该问卷调查？", "确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        audit(data.getId(), false);
                                    }
                                });
                                break;
                        }
                    }
                }).show();
    }

    /**
     * Sends the entry id and the pass or fail decision. On success it shows a message, resets
     * currentPage and reloads the list, so the table shows the new status. For local paging, that
     * reload resets currentPage4Teacher as well.
     */
    private void audit(int id, boolean isPass) {
        JSONObject jo = new JSONObject();
        jo.put("id", id);
        jo.put("isPass", isPass);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().auditQuestionnaire(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context, "操作成功");
                currentPage = 1;
                getReviewList(false);
            }
        };
        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_filter) {
            // A new popup is built on each click and kept in popupFilter so the close icon can
            // dismiss it.
            popupFilter = new XPopup.Builder(context)
                    .moveUpToKeyboard(true)
                    .asCustom(new FilterPopup(context))
                    .show();
        }
    }


    /**
     * An inner class so it can read and write the fragment's filter fields and call getReviewList.
     */
    public class FilterPopup extends BottomPopupView {
        public FilterPopup(@NonNull Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.layout_questionnaire_review_filter;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            EditText etTitle = findViewById(R.id.et_title);
            // The fields are prefilled with the filter now in effect.
            etTitle.setText(searchTile);

            TextView tvStartTime = findViewById(R.id.tv_start_time);
            tvStartTime.setText(startDate);
            TextView tvEndTime = findViewById(R.id.tv_end_time);
            tvEndTime.setText(endDate);

            View.OnClickListener onTimeViewClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View tv) {
                    UiUtils.showTimePicker(context, "请选择", "yyyy-MM-dd", false, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            // The picked date is written straight into startDate or endDate, so it
                            // stays in effect even if the popup is closed without Query. It is
                            // applied on the next list request.
                            String text = TimeUtil.getDateTimeText(date, "yyyy-MM-dd");
                            ((TextView) tv).setText(text);
                            switch (tv.getId()) {
                                case R.id.tv_start_time:
                                    startDate = text;
                                    break;
                                case R.id.tv_end_time:
                                    endDate = text;
                                    break;
                            }
                        }
                    });
                }
            };
            tvStartTime.setOnClickListener(onTimeViewClickListener);
            tvEndTime.setOnClickListener(onTimeViewClickListener);

            ImageView ivClose = findViewById(R.id.iv_close);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupFilter.dismiss();
                }
            });

            Button btnQuery = findViewById(R.id.btn_query);
            btnQuery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Query restarts from page 1 with the new title; dates were already stored
                    // when picked.
                    dismiss();
                    currentPage = 1;
                    searchTile = etTitle.getText().toString();
                    getReviewList(false);
                }
            });

        }

        @Override
        protected int getMaxHeight() {
            // The popup is capped at 90% of the window height.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .9f);
        }

    }
}
