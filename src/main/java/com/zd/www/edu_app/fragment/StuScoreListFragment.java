/*
 * Shows one student's scores as a stack of per-project cards, each with a score table, teacher and
 * parent comments, two radar charts and extra info lines. Student id, grade id and the year-term
 * list come from the hosting StuScoreActivity, and the first year term is the default. On
 * creation, viewStuScoreDetail fetches the viewer's user type and class-master flag, which decide
 * comment editing. getProjectsByYearTerm loads the term's projects and, when called without a
 * TextView, calls getData to build the cards. The bottom FilterPopup writes new year-term and
 * project choices straight into the fragment's fields and reloads on confirm.
 */
package com.zd.www.edu_app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lwb.radarchart.RadarChartView;
import com.lxj.xpopup.core.BottomPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.score.StuScoreActivity;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.StuScore;
import com.zd.www.edu_app.bean.StuScoreListItem;
import com.zd.www.edu_app.bean.StuScoreParams;
import com.zd.www.edu_app.bean.TextValue2;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class StuScoreListFragment extends BaseFragment {

    /**
     * Only the value 5 makes the parent comment box editable in getData.
     */
    private int userType;           //用户类型
    private boolean isClassMaster;  //是否是班主任
    private int stuId;
    private int gradeId;
    private List<StuScoreParams.YearTermListBean> yearTerms;
    private StuScoreParams.YearTermListBean yearTermBean;
    /**
     * After any project response this list begins with "全部", whose id is null, so projectBean is
     * null only until the first response.
     */
    private List<IdNameBean> projects;
    private IdNameBean projectBean;
    private LinearLayout llContainer;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stu_score_list, container, false);
        // Throws if the fragment is detached or the host is not a StuScoreActivity.
        stuId = ((StuScoreActivity) Objects.requireNonNull(getActivity())).stuId;
        gradeId = ((StuScoreActivity) Objects.requireNonNull(getActivity())).gradeId;
        yearTerms = ((StuScoreActivity) Objects.requireNonNull(getActivity())).listYearTerm;
        // With an empty or invalid host list, yearTermBean stays null and the requests send null
        // year and term.
        if (ValidateUtil.isListValid(yearTerms)) {
            yearTermBean = yearTerms.get(0);
        }
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        view.findViewById(R.id.btn_filter).setOnClickListener(this);
        llContainer = view.findViewById(R.id.ll_container);
        // The status layout wraps llContainer, so the empty and success states replace the card
        // area.
        initStatusLayout(llContainer);
    }

    private void initData() {
        // Both requests start together; cards rendered before viewStuScoreDetail answers see
        // userType 0 and isClassMaster false, and are rebuilt once it answers.
        viewStuScoreDetail();
        getProjectsByYearTerm(null);
    }

    private void viewStuScoreDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("studentId", stuId);
        NetUtils.request(context, "/scores/viewStuScores/viewStuScoreDetail", params, result -> {
            // The casts unbox the map values; a missing or null "userType" or "classMaster" throws
            // here.
            userType = (int) result.get("userType");
            isClassMaster = (boolean) result.get("classMaster");
            // A non-null projectBean means the project response already triggered getData with the
            // default permissions, so the cards are rebuilt. Otherwise that later getData call
            // reads these values.
            if (projectBean != null) {
                getData();
            }
        });
    }

    private void getProjectsByYearTerm(TextView tvResult) {
        //请求参数（json）
        JSONObject reqObj = new JSONObject();
        reqObj.put("gradeId", gradeId);
        reqObj.put("schoolYear", yearTermBean == null ? null : yearTermBean.getSchoolYear());
        reqObj.put("schoolTerm", yearTermBean == null ? null : yearTermBean.getSchoolTerm());
        // Req, observable and cb are shared base fields, so this request overwrites whatever they
        // held.
        Req.setData(reqObj);
        observable = RetrofitManager.builder().getService().selProject(Req);
        cb = rsp -> {
            projects = JSON.parseArray(JSON.toJSONString(rsp.getData()), IdNameBean.class);
            if (ValidateUtil.isListValid(projects)) {
                // The null id makes getData send a null projectId, which stands for all projects.
                projects.add(0, new IdNameBean(null, "全部"));
            } else {
                projects = new ArrayList<>();
                projects.add(new IdNameBean(null, "全部"));
            }
            projectBean = projects.get(0);
            // The popup path only shows "全部" in the project row, resetting the choice after a
            // year-term change, and leaves loading to the confirm button.
            if (tvResult != null) {
                tvResult.setText(projectBean.getName());
            } else {
                getData();
            }
        };
        startRequest(true);
    }

    private void getData() {
        Map<String, Object> params = new HashMap<>();
        params.put("stuId", stuId);
        params.put("projectId", projectBean == null ? null : projectBean.getId());
        params.put("schoolYear", yearTermBean == null ? null : yearTermBean.getSchoolYear());
        params.put("schoolTerm", yearTermBean == null ? null : yearTermBean.getSchoolTerm());
        NetUtils.request(context, "/scores/viewStuScores/findStuScores", params, result -> {
            // Old cards are cleared first so repeated calls, from the permission rebuild or the
            // filter confirm, do not stack cards.
            llContainer.removeAllViews();
            List<StuScoreListItem> list = NetUtils.getListFromMap(result, "list", StuScoreListItem.class);
            if (ValidateUtil.isListValid(list)) {
                statusLayoutManager.showSuccessLayout();
                for (StuScoreListItem item : list) {
                    View view = getLayoutInflater().inflate(R.layout.item_stu_score_list, null);
                    ((TextView) view.findViewById(R.id.tv_project)).setText(item.getProjectName());

                    List<StuScore> stuScoreList = item.getStuScoreList();
                    if (ValidateUtil.isListValid(stuScoreList)) {
                        LinearLayout llTableContainer = view.findViewById(R.id.ll_table_container);
                        ArrayList<ArrayList<String>> tableData = TableUtils.generateStuScoreTableData(stuScoreList, true);
                        TableUtils.initSimpleTableViewWithPadding(context, 5, llTableContainer, tableData);
                    }

                    EditText etTeacherComment = view.findViewById(R.id.et_teacher_comment);
                    etTeacherComment.setText(item.getTeacherComment());
                    // Only a class master can edit the teacher comment; others see it read-only
                    // with the save button hidden.
                    etTeacherComment.setEnabled(isClassMaster);

                    TextView tvSaveComment = view.findViewById(R.id.tv_save_comment);
                    if (isClassMaster) {
                        // Saves the box's text as it is at click time, under this card's project
                        // id.
                        tvSaveComment.setOnClickListener(v -> saveTeacherComment(item.getProjectId(), etTeacherComment.getText().toString()));
                    } else {
                        tvSaveComment.setVisibility(View.GONE);
                    }

                    EditText etParentComment = view.findViewById(R.id.et_parent_comment);
                    etParentComment.setText(item.getParentComment());
                    // The parent comment box is enabled only for user type 5.
                    etParentComment.setEnabled(userType == 5);

                    RadarChartView radarChart1 = view.findViewById(R.id.radar_chart_view);
                    RadarChartView radarChart2 = view.findViewById(R.id.radar_chart_view2);
                    fillRadarChartView(item, radarChart1, radarChart2);

                    List<TextValue2> listOtherInfo = item.getInfoList();
                    if (ValidateUtil.isListValid(listOtherInfo)) {
                        view.findViewById(R.id.ll_other_info).setVisibility(View.VISIBLE);

                        TextView tvOtherInfo = view.findViewById(R.id.tv_other_info);
                        StringBuilder info = new StringBuilder();
                        for (int i = 0; i < listOtherInfo.size(); i++) {
                            TextValue2 textValue2 = listOtherInfo.get(i);
                            // The first line has no leading newline; for example, entries (text
                            // "A", value "x") and (text "B", value "y") give "x:A\ny:B", value
                            // before text.
                            String textInfo = String.format(i == 0 ? "%s:%s" : "\n%s:%s", textValue2.getValue(), textValue2.getText());
                            info.append(textInfo);
                        }
                        tvOtherInfo.setText(info.toString());
                    }

                    llContainer.addView(view);
                }
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        });
    }

    private void fillRadarChartView(StuScoreListItem item, RadarChartView radarChart1, RadarChartView radarChart2) {
        List<StuScoreListItem.Serises> seriesDataList = item.getSeriesDataList();
        List<StuScoreListItem.Indicator> indicators = item.getIndicatorList();
        // Needs at least three series, each with a value array no shorter than the indicator list.
        // A null value or max counts as 0, and doubles are truncated, so 87.6 plots as 87.
        for (int i = 0; i < indicators.size(); i++) {
            StuScoreListItem.Indicator indicator = indicators.get(i);
            String name = indicator.getName();
            Double max = indicator.getMax();
            // Chart 1 pairs series 0 with series 1, and chart 2 pairs series 0 with series 2;
            // getConfig labels these as the personal score against the class and the grade
            // average.
            Double[] value1 = seriesDataList.get(0).getValue();
            Double[] value2 = seriesDataList.get(1).getValue();
            Double[] value3 = seriesDataList.get(2).getValue();
            //第一个
            radarChart1.compareType(name, (int) (value1[i] == null ? 0 : value1[i]), (int) (value2[i] == null ? 0 : value2[i]), (int) (max == null ? 0 : max));
            //第二个
            radarChart2.compareType(name, (int) (value1[i] == null ? 0 : value1[i]), (int) (value3[i] == null ? 0 : value3[i]), (int) (max == null ? 0 : max));
        }

        // Configs are applied after every dimension has been added to both charts.
        radarChart1.setConfig(getConfig(1));
        radarChart2.setConfig(getConfig(2));
    }

    private RadarChartView.Config getConfig(int type) {
        // These base settings are shared by both charts; colours are ARGB, so the 0x88 alpha is
        // about 53% opacity.
        RadarChartView.Config config = new RadarChartView.Config()
                .setMaxLevel(5)
                .setCenterPointRadius(5)
                .setChartWidget(0.8F)
                .setFillColor(0x8800BFFF)
                .setValueLineSize(1)
                .setValuePointRadius(5)
                .setBackgroundColor(0x88985615)
                .setTextColor(0x88000000)
                .setTextSize(30)
                .setValueBackgroundAlpha(0.2F)
                .setTextPosition(1.1F)
                .setPointRadius(2);
        // Type 1 and type 2 differ only in the second label and fill colour; any other type gets
        // neither.
        if (type == 1) {
            config.setCompareName("个人", "班级平均");
            config.setSecondFillColor(0xFF00AB66);
        } else if (type == 2) {
            config.setCompareName("个人", "年级平均");
            config.setSecondFillColor(0xFFFFA812);
        }
        return config;
    }

    private void saveTeacherComment(int projectId, String comment) {
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("studentId", stuId);
        params.put("comment", comment);
        // Success only shows a message; the cards are not reloaded.
        NetUtils.request(context, "/scores/viewStuScores/saveTeacherComment", params, result -> UiUtils.showSuccess(context, "操作成功"));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_filter:
                // A new popup is built on each tap, so its rows start from the fragment's current
                // selections.
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;
            default:
        }
    }

    /**
     * As an inner class it reads and writes the fragment's yearTermBean, projectBean and projects
     * directly.
     */
    public class FilterPopup extends BottomPopupView {
        private LinearLayout llContent;
        private TextView tvYearTerm;
        private TextView tvProject;

        public FilterPopup() {
            super(StuScoreListFragment.this.context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            FilterPopup instance = this;
            // Confirm closes the popup and runs getData with whatever yearTermBean and projectBean
            // now hold.
            llContent = JUtil.setBaseViews(instance, "请检索", "确定", () -> {
                instance.dismiss();
                getData();
            });

            //学年学期
            tvYearTerm = JUtil.getTextView(context, llContent, "学年学期", yearTermBean == null ? "" : yearTermBean.getYearTermText(), false, () -> {
                //选择学年学期
                if (ValidateUtil.isListValid(yearTerms)) {
                    String[] items = DataHandleUtil.list2StringArray(yearTerms);
                    // The pre-checked position comes from the row's shown text, not from the bean.
                    int checkedPosition = SelectorUtil.getCheckedPosition(tvYearTerm.getText().toString(), items);
                    SelectorUtil.showSingleSelector(context, "请选择", items, null, checkedPosition, true, (position, text) -> {
                        tvYearTerm.setText(text);
                        // The pick goes into the fragment at once; closing without confirm keeps
                        // it for the next getData.
                        yearTermBean = yearTerms.get(position);
                        // Reloads projects for the new term, and passing tvProject resets that row
                        // to "全部" without building cards.
                        getProjectsByYearTerm(tvProject);
                    });
                } else {
                    UiUtils.showInfo(context, "查无数据");
                }
            });

            //项目
            tvProject = JUtil.getTextView(context, llContent, "成绩项目", projectBean == null ? "" : projectBean.getName(), false, () -> {
                //选择成绩项目
                if (ValidateUtil.isListValid(projects)) {
                    String[] items = DataHandleUtil.list2StringArray(projects);
                    int checkedPosition = SelectorUtil.getCheckedPosition(tvProject.getText().toString(), items);
                    SelectorUtil.showSingleSelector(context, "请选择", items, null, checkedPosition, true, (position, text) -> {
                        tvProject.setText(text);
                        // Only the field and the row change here; no request is made until
                        // confirm.
                        projectBean = projects.get(position);
                    });
                } else {
                    UiUtils.showInfo(context, "查无数据");
                }
            });
        }
    }
}
