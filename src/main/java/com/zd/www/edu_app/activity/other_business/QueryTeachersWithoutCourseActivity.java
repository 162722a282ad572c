/*
 * Shows, for a chosen date and set of lesson periods, groups of teachers split into those without
 * lessons and those with lessons, optionally narrowed by a substring of the name. The filter popup
 * opens as soon as the screen is created and again from the button. Its period picker fetches
 * periods from the server and stores the chosen ids and names, and confirming copies the name and
 * date into fields before calling getData. getData sends the date and period ids, then rebuilds
 * the container with one inflated view per group, each holding two four-column grids that
 * filterTeacher has narrowed. teacherName, date, restIds and restNames persist between popups, so
 * each reopening prefills the previous query.
 */
package com.zd.www.edu_app.activity.other_business;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.NoTeacherLessonListAdapter;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.LessonRest;
import com.zd.www.edu_app.bean.NoLessonTeacherListItem;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.MarginDecoration2;
import com.zd.www.edu_app.view.custom_popup.MultiSelectBottomPopup;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class QueryTeachersWithoutCourseActivity extends BaseActivity {

    /**
     * Holds the name substring from the popup; filterTeacher skips filtering when this is not a
     * valid string.
     */
    private String teacherName="";
    private String date;
    /**
     * Sent to the server as lessonRestIds; restIds and restNames are always set together by the
     * period picker.
     */
    private String restIds;
    private String restNames;
    private LinearLayout llContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_no_lesson_teacher);
        setTitle("查询没课教师");
        initView();
        // The popup opens at once because getData needs the date and periods, which only the popup
        // collects.
        UiUtils.showCustomPopup(context, new FilterPopup());
    }

    private void initView() {
        findViewById(R.id.btn).setOnClickListener(this);
        llContainer = findViewById(R.id.ll_container);
        initStatusLayout(llContainer);
    }

    private void getData(){
        JSONObject data = new JSONObject();
        data.put("date",date);
        data.put("lessonRestIds",restIds);
        Req.setData(data);
        observable=RetrofitManager.builder().getService().queryNoLessonsTeacher(Req);
        cb=rsp -> {
            List<NoLessonTeacherListItem> list=JSONUtils.getList(rsp.getData(),"groupList", NoLessonTeacherListItem.class);
            if(ValidateUtil.isListValid(list)){
                // Old group views are removed only when the new list is non-empty; an empty result
                // shows the empty layout instead.
                llContainer.removeAllViews();
                for (NoLessonTeacherListItem item:list){
                    // Inflating with a null parent is what the class-level InflateParams
                    // suppression covers; llContainer.addView then supplies the layout params.
                    View view=getLayoutInflater().inflate(R.layout.item_no_lesson_teacher,null);
                    ((TextView)view.findViewById(R.id.tv_title)).setText(item.getTitle());
                    TextView tvNoLessonTitle=view.findViewById(R.id.tv_no_lesson_title);
                    tvNoLessonTitle.setText(item.getNoLessonTitle());
                    // filterTeacher returns either null or a list that may be empty, and the
                    // validity check below hides the whole section in both cases.
                    List<IdNameBean> noLessonList = filterTeacher(item.getNoLessonList());
                    RecyclerView rvNoLesson = view.findViewById(R.id.rv_no_lesson);
                    if(ValidateUtil.isListValid(noLessonList)){
                        // Adds a margin decoration only if the grid has none, so configuring the
                        // same grid twice never stacks margins.
                        if (rvNoLesson.getItemDecorationCount() <= 0) {
                            rvNoLesson.addItemDecoration( new MarginDecoration2(context, 7, 4));
                        }
                        rvNoLesson.setHasFixedSize(true);
                        rvNoLesson.setLayoutManager(new GridLayoutManager(context, 4));
                        // The final false here, against true for the has-lesson grid, is the only
                        // argument that differs between the two adapters.
                        rvNoLesson.setAdapter(new NoTeacherLessonListAdapter(context, R.layout.item_group_body, noLessonList, false));
                    }else {
                        tvNoLessonTitle.setVisibility(View.GONE);
                        rvNoLesson.setVisibility(View.GONE);
                    }
                    TextView tvHasLessonTitle = view.findViewById(R.id.tv_has_lesson_title);
                    tvHasLessonTitle.setText(item.getHasLessonTitle());
                    RecyclerView rvHasLesson = view.findViewById(R.id.rv_has_lesson);
                    List<IdNameBean> hasLessonList = filterTeacher(item.getHasLessonList());
                    if(ValidateUtil.isListValid(hasLessonList)){
                        if (rvHasLesson.getItemDecorationCount() <= 0) {
                            rvHasLesson.addItemDecoration( new MarginDecoration2(context, 7, 4));
                        }
                        rvHasLesson.setHasFixedSize(true);
                        rvHasLesson.setLayoutManager(new GridLayoutManager(context, 4));
                        rvHasLesson.setAdapter(new NoTeacherLessonListAdapter(context, R.layout.item_group_body, hasLessonList, true));
                    }else {
                        tvHasLessonTitle.setVisibility(View.GONE);
                        rvHasLesson.setVisibility(View.GONE);
                    }
                    llContainer.addView(view);
                }
            }else {
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(true);
    }

    //查找带有teacherName的老师
    private List<IdNameBean> filterTeacher(List<IdNameBean> list){
        // Returns null for a null or empty list, the same list when no name is set, and otherwise
        // a new list of the entries whose name contains teacherName. For example, a filter of "ma"
        // keeps "Omar" but drops "Mark", because contains is case-sensitive.
        if(!ValidateUtil.isListValid(list)){
            return null;
        }
        if(!ValidateUtil.isStringValid(teacherName)){
            return list;
        }
        List<IdNameBean> matched=new ArrayList<>();
        for (IdNameBean bean: list){
            if(bean.getName().contains(teacherName)){
                matched.add(bean);
            }
        }
        return matched;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if(view.getId()==R.id.btn){
            UiUtils.showCustomPopup(context, new FilterPopup());
        }
    }

    public class FilterPopup extends BottomPopupView {
        private LinearLayout llPopup;
        private TextView tvDate,tvRest;
        private EditText etTeacherName;

        public FilterPopup() {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                // The name and date are stored only when JUtil.checkRequire passes; the popup
                // closes before the request starts.
                if (JUtil.checkRequire(context, llPopup)) {
                    teacherName=etTeacherName.getText().toString();
                    date=tvDate.getText().toString();
                    dismiss();
                    getData();
                }
            });
            // The date and period fields are marked required, and each is prefilled from its
            // stored value so reopening shows the last query.
            tvDate=JUtil.getTextView(context,llPopup,"日期",date,true,"date");
            tvRest=JUtil.getTextView(context,llPopup,"课节",restNames,true,this::selectLessonRest);
            etTeacherName=JUtil.getEditText(context,llPopup,"教师姓名",teacherName,false);
        }

        private void selectLessonRest(){
            // Periods are fetched again each time the picker is tapped; this replaces the shared
            // observable and cb of any earlier request.
            observable= RetrofitManager.builder().getService().selLessonsRest(Req);
            cb=rsp -> {
                // The response data is serialized back to JSON text and parsed as a LessonRest
                // list.
                List<LessonRest> list = JSON.parseArray(JSON.toJSONString(rsp.getData()), LessonRest.class);
                if (ValidateUtil.isListValid(list)) {
                    // The stored restNames are passed in as the current selection, and the
                    // picker's callback updates the label, names and ids together.
                    MultiSelectBottomPopup popup=new MultiSelectBottomPopup(context, "请选择课节", list, restNames, (ids, names) -> {
                        tvRest.setText(names);
                        restNames = names;
                        restIds = ids;
                    });
                    UiUtils.showCustomPopup(context, popup);
                } else {
                    UiUtils.showInfo(context, "查无课节");
                }
            };
            startRequest(true);
        }

    }
}
