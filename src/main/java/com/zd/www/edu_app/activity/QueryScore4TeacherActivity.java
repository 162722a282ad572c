/*
 * Lets a teacher browse score projects for a grade and term, filtered by score type and project
 * type, and opens a score table for a tapped project. Grade and term defaults come from the first
 * entries of the static BaseInfo data when the activity is constructed. onCreate starts an
 * independent request for the score types and then the project list query. The filter dialog
 * rebuilds its spinners from the stored lists, and on Query it copies the selections into the
 * filter fields and calls getScore again.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.score.ScoreTableActivity;
import com.zd.www.edu_app.adapter.ScoreListAdapter;
import com.zd.www.edu_app.bean.BaseInfo;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.GradeBean;
import com.zd.www.edu_app.bean.ScheduleItem;
import com.zd.www.edu_app.bean.ScheduleQueryResult;
import com.zd.www.edu_app.bean.ScoreProject;
import com.zd.www.edu_app.bean.ScoreProjectReq;
import com.zd.www.edu_app.bean.ScoreType;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QueryScore4TeacherActivity extends BaseActivity{
    @BindView(R.id.layout_container)
    public LinearLayout layoutContainer;

    private MaterialSpinner spGrade;
    private MaterialSpinner spScoreType;
    private MaterialSpinner spProjectType;
    private MaterialSpinner spTerm;
    private MaterialSpinner spType;
    private MaterialSpinner spClass;
    private MaterialDialog dialogQuery;
    public ScheduleItem scheduleItem;
    private ScoreListAdapter scoreListAdapter;
    private int scheduleTypeId;
    private int scoreType=0;
    private int projectType=0;
    /**
     * These initializers read BaseInfo while the activity object is constructed, so the grade and
     * term data must hold at least one entry by then or get(0) throws.
     */
    private int year=BaseInfo.gradeTermInfo.get(0).get(0).getSchoolYear();
    private int term=BaseInfo.gradeTermInfo.get(0).get(0).getSchoolTerm();
    private String termName=BaseInfo.gradeTermInfo.get(0).get(0).getYearTermText();
    private int gradeId=Integer.parseInt(BaseInfo.getGradeInfo().get(0).getId());
    private String gradeName=BaseInfo.getGradeInfo().get(0).getName();
    private List<GradeBean> listGrade;
    private ArrayList<String> listProjectType;
    private ArrayList<String> listTerm;
    /**
     * Starts empty and is filled only when the score type response arrives, so a dialog opened
     * earlier shows an empty type spinner.
     */
    private List<ScoreType> listScoreType=new ArrayList<>();
    private List<ScheduleQueryResult> listQueryResult;
    /**
     * Non-null from the start so the adapter can be built before any data arrives.
     */
    private List<ScoreProject> listScore=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_query_score_4_teacher);
        // Must run before initStatusLayout, because layoutContainer is injected here and would
        // otherwise be null.
        ButterKnife.bind(this);
        setTitle("学生成绩查询");
        setRightText("选择成绩项目");
        initStatusLayout(layoutContainer);
        statusLayoutManager.showLoadingLayout();
        initView();

        initData();

    }

    private void initView(){
        initRecyclerView();
    }

    private void initRecyclerView() {
        RecyclerView mRecyclerView=findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        scoreListAdapter=new ScoreListAdapter(this,R.layout.item_score_list,listScore);
        scoreListAdapter.openLoadAnimation(1);
        scoreListAdapter.isFirstOnly(false);

        scoreListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The tapped project's name and id are passed to ScoreTableActivity.
            ScoreProject info=listScore.get(position);
            Intent intent=new Intent(this.context, ScoreTableActivity.class);
            intent.putExtra("projectName",info.getProject_name());
            intent.putExtra("projectId",info.getId());
            startActivity(intent);
        });
        mRecyclerView.setAdapter(scoreListAdapter);
    }

    private void initData() {
        // Runs asynchronously and is not chained to getScore, so the two requests proceed
        // independently.
        getScoreType();

        // List order defines the project type code sent to the server: index 0 "All", 1 school, 2
        // grade, 3 class.
        listProjectType =new ArrayList<>();
        listProjectType.add("全部");
        listProjectType.add("学校");
        listProjectType.add("年级");
        listProjectType.add("班级");

        listGrade =BaseInfo.gradeInfo;
        // Terms for the first grade, matching the default year and term fields.
        listTerm =BaseInfo.getTermList(0);

        getScore();
    }

    private void getScoreType(){
        // Builds its own DcReq from the login data and subscribes directly, so it does not
        // overwrite the shared Req, observable or cb used by getScore.
        DcReq Req= DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(),ConstantsData.loginData.getArea_id(),ConstantsData.loginData.getUkey());
        RetrofitManager.builder().getService().getScoreType(Req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a message is shown on failure; listScoreType stays empty.
                        UiUtils.showError(QueryScore4TeacherActivity.this.context,"获取成绩类别失败");
                    }

                    @Override
                    public void onNext(DcRsp dcRsp) {
                        // Only a head code of 0 counts as success; the "All" entry goes first so
                        // spinner index 0 means no type filter, and server types follow at indexes
                        // 1 and up.
                        if (dcRsp.getRsphead().getCode()==0){
                            ScoreType type=new ScoreType();
                            type.setType_name("全部");
                            listScoreType.add(type);
                            listScoreType.addAll(DcJsonHelper.getDataArray(dcRsp.getData(),ScoreType.class));
                        }else {
                            UiUtils.showError(QueryScore4TeacherActivity.this.context,dcRsp.getRsphead().getPrompt());
                        }
                    }
                });

    }

    public void getScore(){
        ScoreProjectReq data=new ScoreProjectReq();
        // The request body is built from the current filter fields, which start as the BaseInfo
        // defaults and are changed by the filter dialog.
        Req.setData(data);
        data.setGradeId(gradeId);
        data.setScoresTypeId(scoreType);
        data.setProjectType(projectType);
        data.setSchoolYear(year);
        data.setSchoolTerm(term);

        observable= RetrofitManager.builder().getService().getScoreProject(Req);

        cb=dcRsp -> {
            String jsonString= JSON.toJSONString(dcRsp.getData());
            listScore= JSONArray.parseArray(jsonString,ScoreProject.class);
            if (ValidateUtil.isListValid(listScore)){
                scoreListAdapter.setNewData(listScore);

            }else {//查无数据
                // The list is made non-null and emptied so the adapter drops earlier results
                // before the hint view is set.
                if (listScore==null){
                    listScore=new ArrayList<>();
                }
                listScore.clear();
                scoreListAdapter.setNewData(listScore);
                // The hint names the grade and term that were queried, using gradeName and
                // termName as last set by the dialog.
                String hintMsg= gradeName +"年级"+termName +"暂无成绩数据\n请选择右上角其他成绩项目试试";
                scoreListAdapter.setEmptyView(UiUtils.getSmallEmptyView(this.context,hintMsg));
            }
        };
        startRequest(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            // tv_right is the header text that opens the filter dialog.
            case R.id.tv_right:{
                showFilterDialog();
                break;
            }
        }
    }

    private void showFilterDialog() {
        // A fresh layout is inflated on each opening, so the spinners are refilled rather than
        // keeping the last query's choices.
        View v=getLayoutInflater().inflate(R.layout.layout_query_score_filter,null);
        spGrade =v.findViewById(R.id.spinner_grade);
        spGrade.setItems(listGrade);
        spGrade.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // A grade change reloads the term spinner with that grade's terms, keeping the
                // term index aligned with gradeTermInfo for the selected grade.
                listTerm=BaseInfo.getTermList(position);
                spTerm.setItems(listTerm);
            }
        });

        spTerm=v.findViewById(R.id.spinner_term);
        // Starts from the first grade's terms, matching the grade spinner's initial position.
        listTerm=BaseInfo.getTermList(0);
        spTerm.setItems(listTerm);

        spScoreType=v.findViewById(R.id.spinner_score_type);
        spScoreType.setItems(listScoreType);

        spProjectType=v.findViewById(R.id.spinner_project_type);
        spProjectType.setItems(listProjectType);

        Button btnQuery= v.findViewById(R.id.btn_query);
        btnQuery.setOnClickListener(v1 -> {
            int index=spScoreType.getSelectedIndex();
            // Index 0 is the synthetic "All" entry with no id, so 0 is sent; any other index reads
            // the id from the same list the spinner shows.
            if (index==0){
                scoreType=0;
            }else {
                scoreType=listScoreType.get(index).getId();
            }
            gradeId= listGrade.get(spGrade.getSelectedIndex()).getId();
            gradeName= listGrade.get(spGrade.getSelectedIndex()).getGrade_name();

            // The spinner index is the code itself: for example, choosing "班级" at index 3 sends
            // projectType 3.
            projectType=spProjectType.getSelectedIndex();

            // gradeTermInfo is indexed first by grade position and then by term position, which
            // relies on the grade spinner's order matching that outer list.
            year=BaseInfo.gradeTermInfo.get(spGrade.getSelectedIndex()).get(spTerm.getSelectedIndex()).getSchoolYear();
            term=BaseInfo.gradeTermInfo.get(spGrade.getSelectedIndex()).get(spTerm.getSelectedIndex()).getSchoolTerm();
            termName=BaseInfo.gradeTermInfo.get(spGrade.getSelectedIndex()).get(spTerm.getSelectedIndex()).getYearTermText();

            getScore();

            // Closes the dialog after the new query has been issued.
            dialogQuery.dismiss();
        });

        // dialogQuery is assigned after the button listener is attached, but the listener only
        // runs on a click after show(), so the field is set by then.
        dialogQuery=new MaterialDialog.Builder(this)
                .customView(v,true)
                .autoDismiss(true)
                .show();
    }



}
