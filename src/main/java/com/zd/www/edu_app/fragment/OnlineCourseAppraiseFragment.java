/*
 * Lists the appraisals of one online course in a paged table and lets the user add appraisals and
 * edit or delete their own. The course comes from the hosting MyStudyCourseActivity, and getData
 * fetches 50 rows per page into list, which backs both the table and its row clicks. Editing
 * fetches the current appraisal form and opens AppraisePopup, whose questionnaire row keeps the
 * questionnaire JSON as the tag of tvOA. OAContentActivity returns its result through
 * onActivityResult into that same tag, and saving or deleting reloads the list from page one. Each
 * request assigns the inherited Req, observable and cb before startRequest is called.
 */
package com.zd.www.edu_app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.willy.ratingbar.ScaleRatingBar;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.oa.OAContentActivity;
import com.zd.www.edu_app.activity.other_business.MyStudyCourseActivity;
import com.zd.www.edu_app.bean.EditOnlineCourseAppraise;
import com.zd.www.edu_app.bean.OAResult;
import com.zd.www.edu_app.bean.OnlineCourseAppraise;
import com.zd.www.edu_app.bean.OnlineCourseListItem;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.StringUtils;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class OnlineCourseAppraiseFragment extends BaseFragment {
    /**
     * Course row taken from the host activity; getData, deleteAppraise, editAppraise and the
     * popup's save all read courseId from it.
     */
    private OnlineCourseListItem data;
    private LinearLayout llTableContainer;
    /**
     * Next page to request; getData increments it after each non-empty page, and refreshData
     * resets it to 1.
     */
    private int currentPage = 1;
    private LockTableView tableView;
    /**
     * Accumulated rows of all loaded pages; row indexes from the table are looked up here, so it
     * must stay in the same order as the table data.
     */
    private List<OnlineCourseAppraise> list = new ArrayList<>();
    /**
     * Questionnaire row of the popup; it is assigned only when an AppraisePopup is built, so
     * onActivityResult depends on a popup having been created first.
     */
    private TextView tvOA;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_table_with_one_button, container, false);
        // The fragment must be hosted by MyStudyCourseActivity; requireNonNull throws if the
        // fragment is not attached to an activity when the view is created.
        data = ((MyStudyCourseActivity) Objects.requireNonNull(getActivity())).data;
        initView(view);
        getData();
        return view;
    }

    private void initView(View view) {
        llTableContainer = view.findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
        Button btnFilter = view.findViewById(R.id.btn_filter);
        btnFilter.setText("对课程评价");
        // Registers the fragment itself as the click listener, relying on BaseFragment being a
        // View.OnClickListener, and onClick routes this button to editAppraise.
        btnFilter.setOnClickListener(this);
    }

    private void refreshData() {
        currentPage = 1;
        if (tableView != null) {
            // Clears the table's no-more flag so that load-more works again after a reset to page
            // one.
            tableView.getTableScrollView().setNoMore(false);
        }
        getData();
    }

    private void getData() {
        JSONObject obj = new JSONObject();
        obj.put("courseId", data.getCourseId());
        obj.put("addName", null);
        obj.put("pageSize", 50);
        obj.put("pageNumber", currentPage);
        Req.setData(obj);
        observable = RetrofitManager.builder().getService().appraiseList(Req);
        // Paging example: page 1 with 50 rows clears list, fills it, builds the table and moves
        // currentPage to 2. Load-more then calls getData for page 2, appends its rows and replaces
        // the table data with the whole list. An empty page 2 marks the table as having no more
        // rows, while an empty page 1 shows the empty layout instead.
        cb = rsp -> {
            List<OnlineCourseAppraise> array = JSONUtils.toList4Rows(rsp, OnlineCourseAppraise.class);
            if (ValidateUtil.isListValid(array)) {
                if (currentPage == 1) {
                    list.clear();
                }
                list.addAll(array);
                ArrayList<ArrayList<String>> tableData = TableUtils.generateOnlineCourseAppraiseTableData(list);
                if (currentPage == 1) {
                    // The table is rebuilt only on the first page. Its row callback indexes list,
                    // and its load-more callback is getData itself, which requests the current
                    // value of currentPage.
                    tableView = TableUtils.initTableViewWithClickAndLoadMoreNew(context, llTableContainer,
                            tableData, (row) -> selectOperation(list.get(row)), this::getData);
                } else {
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.setTableDatas(tableData);
                }
                currentPage++;
            } else if (currentPage == 1) {
                statusLayoutManager.showEmptyLayout();
            } else {
                tableView.getTableScrollView().setNoMore(true);
            }
        };
        // The flag passed to startRequest differs between the first page and later pages.
        startRequest(currentPage != 1);
    }

    private void selectOperation(@NonNull OnlineCourseAppraise bean) {
        // Only appraisals whose author id equals the logged-in user's id offer actions; tapping
        // other rows does nothing.
        if (bean.getAdd_id() != ConstantsData.loginData.getId()) {
            return;
        }
        SelectorUtil.showSingleSelector(context, "请选择操作", new String[]{"编辑", "删除"},
                null, -1, false, (index, content) -> {
                    switch (index) {
                        case 0:
                            // Edit ignores the tapped row and reloads the form for the course,
                            // which carries the user's existing appraisal if there is one.
                            editAppraise();
                            break;
                        case 1:
                            UiUtils.showConfirmPopup(context, "确定删除评价?", () -> deleteAppraise(bean.getId()));
                            break;
                    }
                });
    }

    /**
     * Deletes by appraisal id together with the course id, then reloads from page one on success.
     */
    private void deleteAppraise(int id) {
        JSONObject obj = new JSONObject();
        obj.put("id", id);
        obj.put("courseId", data.getCourseId());
        Req.setData(obj);
        observable = RetrofitManager.builder().getService().deleteAppraise(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            refreshData();
        };
        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        // BaseFragment's handling runs first, then the filter button opens the appraisal form.
        super.onClick(v);
        if (v.getId() == R.id.btn_filter) {
            editAppraise();
        }
    }

    private void editAppraise() {
        JSONObject obj = new JSONObject();
        obj.put("courseId", data.getCourseId());
        Req.setData(obj);
        observable = RetrofitManager.builder().getService().editAppraise(Req);
        cb = rsp -> {
            // The response supplies both the existing appraisal (null when adding a new one) and
            // the questionnaire, and the popup reads both in onCreate.
            EditOnlineCourseAppraise bean = JSONUtils.toObject(rsp, EditOnlineCourseAppraise.class);
            UiUtils.showCustomPopup(context, new AppraisePopup(bean));
        };
        startRequest(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests with no result intent are ignored, whatever their result code.
        if (data == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            // Stores the filled questionnaire JSON returned under "result" as the tag, which the
            // popup's save button requires and parses.
            tvOA.setText("已填写");
            tvOA.setTag(data.getStringExtra("result"));
        }
    }

    /**
     * Bottom popup form with a score, a questionnaire entry and a text appraisal; it is inner, so
     * it shares the fragment's Req, observable, cb, tvOA and data.
     */
    public class AppraisePopup extends BottomPopupView {
        EditOnlineCourseAppraise bean;

        public AppraisePopup(EditOnlineCourseAppraise bean) {
            super(OnlineCourseAppraiseFragment.this.context);
            this.bean = bean;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        private ScaleRatingBar ratingBar;
        private EditText etContent;
        private LinearLayout llContent;

        @Override
        protected void onCreate() {
            super.onCreate();
            OnlineCourseAppraise appraise = bean.getRowValue();
            OAResult oaResult = bean.getDocHtml();
            // True when there is no existing appraisal, which selects the prompt-style labels for
            // a new appraisal instead of the plain field labels.
            boolean mode = appraise == null;
            llContent = JUtil.setBaseViews(AppraisePopup.this, "对课程评价", "确定", () -> {
                // Saving needs a questionnaire JSON in tvOA's tag and non-empty text. Otherwise a
                // notice is shown and nothing is sent.
                if (tvOA.getTag() == null) {
                    UiUtils.showKnowPopup(OnlineCourseAppraiseFragment.this.context, "课程调查不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etContent.getText())) {
                    UiUtils.showKnowPopup(OnlineCourseAppraiseFragment.this.context, "评价不能为空");
                    return;
                }
                JSONObject obj = new JSONObject();
                // Parses the tag back into OAResult so that only its fieldDescs are sent with the
                // score, text and course id.
                OAResult oa = JSON.parseObject(tvOA.getTag().toString(), OAResult.class);
                obj.put("fieldDescs", oa.getFieldDescs());
                obj.put("score", ratingBar.getRating());
                obj.put("appraise", etContent.getText().toString());
                obj.put("courseId", data.getCourseId());
                Req.setData(obj);
                observable = RetrofitManager.builder().getService().saveAppraise(Req);
                // On success the popup closes and the list reloads from page one.
                cb = rsp -> {
                    dismiss();
                    refreshData();
                };
                startRequest(true);
            });
            // Five-star bar that starts at 5 for a new appraisal, or at the saved score otherwise.
            ratingBar = JUtil.getRankView(OnlineCourseAppraiseFragment.this.context, llContent, mode ? "请您给课程打分" : "评分", 5,
                    appraise == null ? 5.0F : appraise.getScore(), true, true, (bar, rating, fromUser, tvResult) -> {
                        // Label bands are inclusive at the top: for example, 2.5 fails the rating
                        // <= 2 test and lands in the <= 3 band with the yellow colour.
                        if (rating <= 1) {
                            tvResult.setTextColor(getResources().getColor(R.color.deep_red));
                            tvResult.setText("极差");
                        } else if (rating <= 2) {
                            tvResult.setTextColor(getResources().getColor(R.color.red));
                            tvResult.setText("较差");
                        } else if (rating <= 3) {
                            tvResult.setTextColor(getResources().getColor(R.color.yellow));
                            tvResult.setText("一般");
                        } else if (rating <= 4) {
                            tvResult.setTextColor(getResources().getColor(R.color.blue));
                            tvResult.setText("良好");
                        } else if (rating <= 5) {
                            tvResult.setTextColor(getResources().getColor(R.color.green));
                            tvResult.setText("优秀");
                        }
                    });
            // Half-star steps, so scores such as 3.5 can be chosen.
            ratingBar.setStepSize(0.5F);
            tvOA = JUtil.getTextView(OnlineCourseAppraiseFragment.this.context, llContent, "问卷调查", appraise == null ? "" : "已填写", true,
                    () -> {
                        // The questionnaire opens only when the tag holds JSON, and starting it
                        // from the fragment delivers the result to the fragment's
                        // onActivityResult.
                        if (tvOA.getTag() != null) {
                            Intent intent = new Intent(OnlineCourseAppraiseFragment.this.context, OAContentActivity.class);
                            intent.putExtra("operation", "online_course_appraise");
                            intent.putExtra("content_json", tvOA.getTag().toString());
                            OnlineCourseAppraiseFragment.this.startActivityForResult(intent, 1);
                        }
                    });
            // Seeds the tag with the questionnaire from the form response, stored as a JSON
            // string, or null when the response has none.
            tvOA.setTag(oaResult == null ? null : JSON.toJSONString(oaResult));
            // Existing appraisal text is shown with its HTML tags removed, so editing and saving
            // submits the plain text.
            etContent = JUtil.getSuperLongEditText(OnlineCourseAppraiseFragment.this.context, llContent, mode ? "请您输入对课程的评价" : "评价", appraise == null ? "" :
                    StringUtils.removeHtmlLabel(appraise.getAppraise()), true, true);
        }
    }

}
