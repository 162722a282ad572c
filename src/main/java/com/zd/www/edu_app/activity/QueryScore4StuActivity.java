/*
 * Loads the filter options for a student's score list, lists the score projects that match the
 * chosen term, score type and project type, and opens a table of the student's own scores for one
 * project. onCreate runs getOption, whose callback picks default filters and then calls
 * getScoreList; each selector dialog changes one filter and calls getScoreList again. Each request
 * method assigns the inherited observable and cb before calling startRequest, and getScoreList and
 * viewMyScore also replace Req's data, so these shared fields describe only the latest request.
 * viewMyScore is reached only after a time check against the project's viewing start time.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity._common.TableActivity;
import com.zd.www.edu_app.adapter.ScoreList4StuAdapter;
import com.zd.www.edu_app.bean.MyselfScore;
import com.zd.www.edu_app.bean.ScoreOption4Stu;
import com.zd.www.edu_app.bean.ScoreProject;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class QueryScore4StuActivity extends BaseActivity{
    private RecyclerView mRecyclerView;
    private ScoreList4StuAdapter adapter;
    /**
     * Null until getScoreList's callback parses a response; the adapter is built with it before
     * then, and getScoreList later replaces it and hands the new list to the adapter.
     */
    private List<ScoreProject> listScore;
    private List<ScoreOption4Stu.ScoresTypesBean> listScoreType;
    private List<ScoreOption4Stu.ProjectTypesBean> listProjectType;
    private List<ScoreOption4Stu.YearTermsBean> listYearTerm;
    /**
     * Current filter choices: the two type beans default to the prepended "All" entries, and
     * yearTermsBean defaults to the first term or stays null when no terms exist.
     */
    private ScoreOption4Stu.ScoresTypesBean scoresTypesBean;
    private ScoreOption4Stu.ProjectTypesBean projectTypesBean;
    private ScoreOption4Stu.YearTermsBean yearTermsBean;
    private LinearLayout llButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_query_score_4_stu);
        setTitle("成绩查询");
        initView();

        // Runs after initView because getOption's callback uses adapter and llButton, which
        // initView sets up.
        initData();
    }

    private void initView(){
        initButton();
        initRecyclerView();
        // Needs mRecyclerView, so it must follow initRecyclerView.
        initStatusLayout(mRecyclerView);
    }

    private void initButton(){
        llButton=findViewById(R.id.ll_button);

        findViewById(R.id.btn_term).setOnClickListener(this);
        findViewById(R.id.btn_score_type).setOnClickListener(this);
        findViewById(R.id.btn_project_type).setOnClickListener(this);
    }

    private void initRecyclerView() {
        mRecyclerView=findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter=new ScoreList4StuAdapter(this,R.layout.item_score_list_4_stu,listScore);
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(false);

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // position indexes listScore, the same list last passed to the adapter through
            // setNewData.
            ScoreProject data=listScore.get(position);
            if (view.getId()==R.id.btn_view_myself){
                String start=data.getStudent_view_time();
                String format="yyyy-MM-dd HH:mm:ss";
                // The current time uses the same pattern as the start time so that checkTime
                // compares the two in one format.
                String end= TimeUtil.getCurrentTime(format);
                if (TimeUtil.checkTime(start,end,format)){//在允许查看的时间段内
                    viewMyScore(data);
                }else {
                    UiUtils.showInfo(QueryScore4StuActivity.this.context,"当前未到成绩查看时间，\n请于"+start+"之后查看");
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void viewMyScore(ScoreProject info){
        JSONObject jo=new JSONObject();
        // Only the project id is sent, and it replaces whatever data Req carried from the last
        // list query.
        jo.put("projectId",info.getId());
        Req.setData(jo);

        observable= RetrofitManager.builder().getService().stuScoreView(Req);

        cb=dcRsp -> {
            // Response data is serialized back to JSON and parsed into typed beans, the same round
            // trip every callback here uses.
            String jsonString=JSON.toJSONString(dcRsp.getData());
            List<MyselfScore> list=JSON.parseArray(jsonString,MyselfScore.class);
            if (ValidateUtil.isListValid(list)){
                Intent intent=new Intent(this.context, TableActivity.class);
                // The scores are converted to table data and passed to TableActivity as a JSON
                // string extra, together with its title.
                intent.putExtra("json",JSON.toJSONString(DataHandleUtil.generateMyselfScoreTableData(list)));
                intent.putExtra("title","成绩详情");
                startActivityForResult(intent,0);
            }else {
                UiUtils.showInfo(this.context,"查无成绩");
            }
        };
        startRequest(true);
    }

    private void initData() {
        getOption();
    }

    private void getOption(){
        // No data is set on Req here, so it is sent with whatever data it already holds.
        observable= RetrofitManager.builder().getService().findScoresTypeAndProjectTypeAndYearTerm(Req);
        cb=dcRsp -> {
            String jsonString=JSON.toJSONString(dcRsp.getData());
            ScoreOption4Stu scoreOption4Stu=JSON.parseObject(jsonString,ScoreOption4Stu.class);
            if (scoreOption4Stu!=null){
                listYearTerm=scoreOption4Stu.getYearTerms();
                if (ValidateUtil.isListValid(listYearTerm)){
                    // The first term becomes the default; with no terms, yearTermsBean stays null.
                    yearTermsBean=listYearTerm.get(0);
                }

                listScoreType=scoreOption4Stu.getScoresTypes();
                // A missing or empty list is replaced by an empty one so the "All" entry can still
                // be prepended; if the server sends no types, the selector offers only "All".
                if (!ValidateUtil.isListValid(listScoreType)){
                    listScoreType=new ArrayList<>();
                }
                // The prepended entry has id 0, which getScoreList sends as scoresTypeId until a
                // narrower type is chosen, and index 0 becomes the default selection.
                listScoreType.add(0,new ScoreOption4Stu.ScoresTypesBean("全部",0));
                scoresTypesBean=listScoreType.get(0);

                listProjectType=scoreOption4Stu.getProjectTypes();
                if (!ValidateUtil.isListValid(listProjectType)){
                    listProjectType=new ArrayList<>();
                }
                // Same pattern for project types: "All" has value 0 and is the default.
                listProjectType.add(0,new ScoreOption4Stu.ProjectTypesBean("全部",0));
                projectTypesBean=listProjectType.get(0);

                getScoreList();
            }else {
                // With no options, the button container is hidden, the empty layout is shown, and
                // no list request is made.
                llButton.setVisibility(View.GONE);
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(true);
    }

    private void getScoreList(){
        JSONObject jo=new JSONObject();
        // Requires scoresTypesBean and projectTypesBean to be set, which getOption guarantees
        // before its first call; calling this earlier would throw a NullPointerException.
        jo.put("scoresTypeId",scoresTypesBean.getId());
        jo.put("projectType",projectTypesBean.getValue());
        // With no terms loaded, schoolYear and schoolTerm are sent as null.
        jo.put("schoolYear",yearTermsBean==null?null:yearTermsBean.getSchoolYear());
        jo.put("schoolTerm",yearTermsBean==null?null:yearTermsBean.getSchoolTerm());
        Req.setData(jo);

        observable= RetrofitManager.builder().getService().stuScoresList(Req);
        cb=dcRsp -> {
            String jsonString=JSON.toJSONString(dcRsp.getData());
            listScore=JSONArray.parseArray(jsonString,ScoreProject.class);
            // On a null or empty result the adapter is left unchanged, and a message plus the
            // empty layout are shown instead.
            if (ValidateUtil.isListValid(listScore)){
                adapter.setNewData(listScore);
            }else {
                UiUtils.showInfo(this.context,"查无数据");
                statusLayoutManager.showEmptyLayout();
            }
        };

        startRequest(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_term:{
                selectYearTerm();
                break;
            }

            case R.id.btn_score_type:{
                selectScoreType();
                break;
            }

            case R.id.btn_project_type:{
                selectProjectType();
                break;
            }
        }
    }

    //选择学年学期
    private void selectYearTerm(){//选择学年学期
        // Only the term list is checked, because the server may send no terms, while the other two
        // lists always hold the "All" entry once options have loaded.
        if (ValidateUtil.isListValid(listYearTerm)){
            String[] arr=DataHandleUtil.list2StringArray(listYearTerm);
            // Preselects the entry whose text matches the current term, passing an empty string
            // when no term is chosen.
            int pos=SelectorUtil.getCheckedPosition(yearTermsBean==null?"":yearTermsBean.getYearTermText(),arr);
            SelectorUtil.showSingleSelector(context, "选择学年学期", arr,null, pos, true, (position, text) -> {
                // The chosen position indexes listYearTerm directly, so arr must follow that
                // list's order.
                yearTermsBean=listYearTerm.get(position);
                getScoreList();
            });
        }else {
            UiUtils.showInfo(context,"查无学年学期");
        }
    }

    //选择成绩类别
    private void selectScoreType(){
        // No validity check here: listScoreType holds at least "All" once getOption's callback has
        // run, and it is null before that.
        String[] arr=DataHandleUtil.list2StringArray(listScoreType);
        int pos=SelectorUtil.getCheckedPosition(scoresTypesBean==null?"":scoresTypesBean.getType_name(),arr);
        SelectorUtil.showSingleSelector(context, "选择成绩类别", arr,null, pos, true, (position, text) -> {
            // As with terms, position maps straight back to listScoreType, and the list is
            // reloaded using all three current filters.
            scoresTypesBean=listScoreType.get(position);
            getScoreList();
        });
    }

    //选择考试类型
    private void selectProjectType(){//选择考试类型
        String[] arr=DataHandleUtil.list2StringArray(listProjectType);
        int pos=SelectorUtil.getCheckedPosition(projectTypesBean==null?"":projectTypesBean.getText(),arr);
        SelectorUtil.showSingleSelector(context, "选择考试类型", arr,null, pos, true, (position, text) -> {
            // position maps straight back to listProjectType; index 0 selects "All".
            projectTypesBean=listProjectType.get(position);
            getScoreList();
        });
    }
}
