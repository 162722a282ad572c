/*
 * Shows summary counts for one online course as a four-column grid split into headed sections.
 * onCreateView takes the course item from the hosting MyTeachCourseActivity, builds the grid and
 * its adapter over the shared list field, then getData asks the server for the counts by course
 * id. The callback rebuilds that list as six sections (overview, materials, chapters, homework,
 * exams, discussion), each a header row followed by count rows, and hands it to the adapter. Two
 * click listeners read rows back from the same list by adapter position.
 */
package com.zd.www.edu_app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.other_business.MyTeachCourseActivity;
import com.zd.www.edu_app.adapter.OnlineCourseStatAdapter;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.OnlineCourseListItem;
import com.zd.www.edu_app.bean.OnlineCourseStat;
import com.zd.www.edu_app.bean.OnlineCourseStatResult;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.JSONUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class OnlineCourseStatFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private OnlineCourseStatAdapter adapter;
    /**
     * Mixed header and count rows in display order. Both click listeners index into it by adapter
     * position, so it must stay in step with what the adapter shows.
     */
    private List<OnlineCourseStat> list = new ArrayList<>();
    /**
     * Course chosen in the host activity. Its id is the only field in the count request.
     */
    private OnlineCourseListItem data;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        // The cast works only when the host is MyTeachCourseActivity; any other host throws
        // ClassCastException. data must be set here, before getData reads data.getId().
        data = ((MyTeachCourseActivity) Objects.requireNonNull(getActivity())).data;

        // Must run before getData, because the response callback calls adapter.setNewData and
        // adapter is created inside initView.
        initView(view);

        getData();

        return view;
    }

    private void initView(View view) {
        initRecyclerView(view);
        // The status layout wraps recyclerView, so initRecyclerView has to assign it first;
        // otherwise null would be passed.
        initStatusLayout(recyclerView);
    }

    private void initRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));

        // Gets a body layout and a header layout, and is given the same list instance that getData
        // later refills.
        adapter = new OnlineCourseStatAdapter(context, R.layout.item_online_course_stat_body, R.layout.item_online_course_stat_head, list);
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(false);
        adapter.setOnItemClickListener((adapter, view1, position) -> {
            OnlineCourseStat onlineCourseStat = list.get(position);
            // isHeader is checked first, so getName is read only on rows built from an IdNameBean.
            if (!onlineCourseStat.isHeader) {
                switch (onlineCourseStat.t.getName()) {
                    case "班级数":
                    case "教师人数":
                    case "班级成员":
                    case "未开始任务学习":
                    case "任务学习进行中":
                    case "已完成任务学习":
                        break;
                    case "视频数":
                        break;
                    case "音频数":
                        break;
                    case "在线文本":
                        break;
                    case "文档数":
                        break;
                    case "其他资料":
                        break;
                    case "章节数":
                        break;
                    case "任务点":
                        break;
                    case "学习次数":
                        break;
                    case "视频":
                        break;
                    case "音频":
                        break;
                    case "文档":
                        break;
                    case "作业数":
                        break;
                    case "提交人数":
                        break;
                    case "已批改作业数":
                        break;
                    case "试卷数":
                        break;
                    case "完成人数":
                        break;
                    case "已批改试卷数":
                        break;
                    case "讨论主题":
                        break;
                    case "回复数":
                        break;
                    case "参与人数":
                        break;
                }
            }
        });
        // Only a tap on the tv_more child is handled. The row's header text is compared with the
        // section titles that getData gives a second string: 章节, 作业, 考试 and 讨论.
        adapter.setOnItemChildClickListener((adapter, view1, position) -> {
            if (view1.getId() == R.id.tv_more) {
                String headString = list.get(position).header;
                switch (headString) {
                    case "章节":
                        break;
                    case "作业":
                        break;
                    case "考试":
                        break;
                    case "讨论":
                        break;
                }
            }
        });

        // The adapter is attached only after both listeners are set on it.
        recyclerView.setAdapter(adapter);
    }

    /**
     * Reuses the base Req object and replaces its data with just the course id. The request is
     * stored in observable and cb, and startRequest then runs it.
     */
    private void getData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("onlineCourseId", data.getId());
        Req.setData(jsonObject);

        observable = RetrofitManager.builder().getService().findCourseCountData(Req);
        cb = dcRsp -> {
            // A null result means nothing could be parsed. The method then returns and leaves the
            // grid as it was.
            OnlineCourseStatResult onlineCourseStatResult = JSONUtils.toObject4Value(dcRsp, OnlineCourseStatResult.class);
            if (onlineCourseStatResult == null) {
                return;
            }

            list.clear();
            // Header rows take the flag true, a section title and a second text. Here the second
            // text is null, as it is for 资料; the later four sections pass one. The order of the
            // adds is the order on screen.
            list.add(new OnlineCourseStat(true, "概况", null));
            // Count rows wrap a label and a value from the result. In total there are 6 headers
            // and 6+5+6+3+3+3 = 26 count rows, so 32 positions.
            list.add(new OnlineCourseStat(new IdNameBean("班级数", onlineCourseStatResult.getCountClassNum())));
            list.add(new OnlineCourseStat(new IdNameBean("教师人数", onlineCourseStatResult.getCountTeacherNum())));
            list.add(new OnlineCourseStat(new IdNameBean("班级成员", onlineCourseStatResult.getCountStuNum())));
            list.add(new OnlineCourseStat(new IdNameBean("未开始任务学习", onlineCourseStatResult.getUnStartTaskNum())));
            list.add(new OnlineCourseStat(new IdNameBean("任务学习进行中", onlineCourseStatResult.getProcessTaskNum())));
            list.add(new OnlineCourseStat(new IdNameBean("已完成任务学习", onlineCourseStatResult.getDoneTaskNum())));

            list.add(new OnlineCourseStat(true, "资料", null));
            list.add(new OnlineCourseStat(new IdNameBean("视频数", onlineCourseStatResult.getCountVideoNum())));
            list.add(new OnlineCourseStat(new IdNameBean("音频数", onlineCourseStatResult.getCountAudioNum())));
            list.add(new OnlineCourseStat(new IdNameBean("在线文本", onlineCourseStatResult.getCountHtmlNum())));
            list.add(new OnlineCourseStat(new IdNameBean("文档数", onlineCourseStatResult.getCountDocumentNum())));
            list.add(new OnlineCourseStat(new IdNameBean("其他资料", onlineCourseStatResult.getCountOtherDocumentNum())));

            // This title must match the 章节 case in the tv_more listener, as must 作业, 考试 and 讨论
            // below.
            list.add(new OnlineCourseStat(true, "章节", "章节学习次数"));
            list.add(new OnlineCourseStat(new IdNameBean("章节数", onlineCourseStatResult.getCountChapterNum())));
            list.add(new OnlineCourseStat(new IdNameBean("任务点", onlineCourseStatResult.getCountTaskNum())));
            list.add(new OnlineCourseStat(new IdNameBean("学习次数", onlineCourseStatResult.getChapterStudyNum())));
            list.add(new OnlineCourseStat(new IdNameBean("视频", onlineCourseStatResult.getCountChapterVideoNum())));
            list.add(new OnlineCourseStat(new IdNameBean("音频", onlineCourseStatResult.getCountChapterAudioNum())));
            list.add(new OnlineCourseStat(new IdNameBean("文档", onlineCourseStatResult.getCountChapterDocumentNum())));

            list.add(new OnlineCourseStat(true, "作业", "作业完成情况"));
            list.add(new OnlineCourseStat(new IdNameBean("作业数", onlineCourseStatResult.getCountHomeworkNum())));
            list.add(new OnlineCourseStat(new IdNameBean("提交人数", onlineCourseStatResult.getCountHomeworkCommitNum())));
            list.add(new OnlineCourseStat(new IdNameBean("已批改作业数", onlineCourseStatResult.getCountHomeworkCheckedNum())));

            list.add(new OnlineCourseStat(true, "考试", "试卷完成情况"));
            list.add(new OnlineCourseStat(new IdNameBean("试卷数", onlineCourseStatResult.getCountTestNum())));
            list.add(new OnlineCourseStat(new IdNameBean("完成人数", onlineCourseStatResult.getCountTestCommitNum())));
            list.add(new OnlineCourseStat(new IdNameBean("已批改试卷数", onlineCourseStatResult.getCountTestCheckedNum())));

            list.add(new OnlineCourseStat(true, "讨论", "讨论情况统计"));
            list.add(new OnlineCourseStat(new IdNameBean("讨论主题", onlineCourseStatResult.getCountThemeNum())));
            list.add(new OnlineCourseStat(new IdNameBean("回复数", onlineCourseStatResult.getCountThemeReplyNum())));
            list.add(new OnlineCourseStat(new IdNameBean("参与人数", onlineCourseStatResult.getCountThemeUserNum())));

            // The list is cleared before the rows are added, so a repeated getData call from
            // onCreateView shows each section only once.
            adapter.setNewData(list);
        };

        // cb has to be assigned before this call so the response reaches it.
        startRequest(false);
    }
}
