/*
 * Shows a paged list of experiment records with cascading filters, and routes each row's buttons
 * to form, check-in and equipment screens. Loading starts with one conditions request in
 * getParams_2. It fills the area, term, grade, class, type and subject lists and picks defaults,
 * and only then does getList fetch page 1. The selected filter fields (termBean, gradesBean,
 * classBean and the rest) are shared between getList and the inner FilterPopup, which rewrites
 * them as the user picks and then reruns getList from page 1. Every request sets the inherited
 * observable and cb fields, and often Req's data, before calling startRequest.
 */
package com.zd.www.edu_app.activity.experiment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.oa.OAContentActivity;
import com.zd.www.edu_app.adapter.ExperimentRecordListAdapter;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.ClassBean;
import com.zd.www.edu_app.bean.ExperimentRecordCondition;
import com.zd.www.edu_app.bean.ExperimentRecordListResult;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.OAResult;
import com.zd.www.edu_app.bean.OAResult2;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

//实验纪录
//activity_experiment_record.xml
public class ExperimentRecordActivity extends BaseActivity {

    /**
     * Next page number to request. refreshList and the filter submit reset it to 1, and getList
     * advances it only after a page returns rows.
     */
    private int currentPage = 1;
    /**
     * Backing list handed to the adapter. Page 1 with rows replaces its contents, and later pages
     * append to it.
     */
    private List<ExperimentRecordListResult.RowsBean> listRecord = new ArrayList<>();
    private ExperimentRecordListAdapter adapter;
    /**
     * Static, so the status list from the latest conditions response is shared by every instance
     * of this activity.
     */
    static List<ExperimentRecordCondition.StatusEnumBean> listStatus;
    private List<IdNameBean> listArea;
    private List<ExperimentRecordCondition.SchoolYearTermBean> listTerm;
    private List<ExperimentRecordCondition.GradesBean> listGrade;
    private List<ExperimentRecordCondition.TypesBean> listType;
    private List<ClassBean> listClass;
    private List<BaseStruct> listSubject;

    /**
     * Selected filter values read by getList. Any of them may be null, and the matching request
     * field is then sent as null.
     */
    private ExperimentRecordCondition.SchoolYearTermBean termBean;
    private ExperimentRecordCondition.GradesBean gradesBean;
    private ExperimentRecordCondition.TypesBean typeBean;
    private ClassBean classBean;
    private IdNameBean areaBean;
    private BaseStruct subjectBean;
    /**
     * Set only through selectWalkClass, and sent as csclass_id only while classType is 2.
     */
    private IdNameBean walkClassBean;

    /**
     * Taken from each list response; it decides whether the more-menu shows the two management
     * entries.
     */
    private boolean isManager = false;
    /**
     * 1 for administrative class and 2 for walk class; it picks which class id field getList
     * sends.
     */
    private int classType = 1;
    /**
     * Stays true until the first onPause, so the first onResume after onCreate does not start a
     * second load while getParams_2 is still preparing the filters.
     */
    private boolean isFirstTime = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_experiment_record);
        setTitle("实验管理");
        setRightIcon(R.mipmap.ic_more);
        initView();
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // From now on every onResume, such as a return from OAContentActivity, reloads page 1.
        isFirstTime = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFirstTime) {
            refreshList();  //页面重新显示时会调用
        }
    }

    private void refreshList() {
        // Restarts paging. Page 1 replaces listRecord in getList's callback, and clearing the
        // no-more-data flag lets load-more work again after an earlier end of list.
        currentPage = 1;
        refreshLayout.setNoMoreData(false);
        getList();
    }

    private void initView() {
        findViewById(R.id.btn_filter).setOnClickListener(this);
        findViewById(R.id.btn_new).setOnClickListener(this);
        initRefreshLayout();
        initRecyclerView();
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initData() {
        getParams_2();  //此接口包含全部条件数据
    }

    /**
     * A single conditions response fills every filter list. Each list except status gets a leading
     * "全部" entry, and each filter starts on a default. getList runs only after this, so the
     * first page uses these defaults.
     */
    private void getParams_2() {
        // Sends Req as it currently is; this method does not set its data.
        observable = RetrofitManager.builder().getService().getSearchCondition(Req);
        cb = rsp -> {
            ExperimentRecordCondition entity = JSON.parseObject(JSON.toJSONString(rsp.getData()), ExperimentRecordCondition.class);
            if (entity != null) {
                listStatus = entity.getStatusEnum();
                listArea = entity.getMultiAreas();
                if (ValidateUtil.isListValid(listArea)) {
                    // The leading entry has a null id, and it becomes the default area. If the
                    // server list is empty, areaBean stays null.
                    listArea.add(0, new IdNameBean(null, "全部"));
                    areaBean = listArea.get(0);
                }

                listTerm = entity.getSchoolYearTerm();
                if (ValidateUtil.isListValid(listTerm)) {
                    // The default term is the first entry the server marks selected. If none is
                    // marked, termBean stays null and getList sends null year and term.
                    for (int i = 0; i < listTerm.size(); i++) {
                        ExperimentRecordCondition.SchoolYearTermBean bean = listTerm.get(i);
                        if (bean.isSelected()) {
                            termBean = bean;
                            break;
                        }
                    }
                } else {
                    listTerm = new ArrayList<>();
                }
                // The 全部 (all) term is inserted after the search, so it never becomes the default
                // even though it sits at position 0.
                listTerm.add(0, new ExperimentRecordCondition.SchoolYearTermBean("全部"));

                listGrade = entity.getGrades();
                // The 全部 grade is added before handleGradeAndClass runs, so it also receives a
                // class list; its null id maps to key -1.
                listGrade.add(0, new ExperimentRecordCondition.GradesBean(null, "全部", new ArrayList<>()));

                //行政班
                JSONObject classes = entity.getClasses();
                // Attaches to each grade a class list built from the classes map, which is keyed
                // by grade id.
                handleGradeAndClass(listGrade, classes);

                // Since 全部 was just inserted, this check passes whenever the list exists. The
                // default grade is then 全部, with its first class, which is also 全部.
                if (ValidateUtil.isListValid(listGrade)) {
                    gradesBean = listGrade.get(0);
                    listClass = gradesBean.getListClass();  //行政班
                    if (ValidateUtil.isListValid(listClass)) {
                        classBean = gradesBean.getListClass().get(0);
                    }
                }

                listType = entity.getTypes();
                // Same shape as the grades: 全部 comes first and gets a subject list looked up under
                // key -1.
                listType.add(0, new ExperimentRecordCondition.TypesBean(null, "全部", new ArrayList<>()));

                JSONObject subjects = entity.getExperiments();
                handleTypeAndSubject(listType, subjects);

                // The default type is 全部, and the default subject is the first entry of its
                // subject list, the 全部 subject.
                if (ValidateUtil.isListValid(listType)) {
                    typeBean = listType.get(0);
                    listSubject = typeBean.getListSubject();  //实验课题
                    if (ValidateUtil.isListValid(listSubject)) {
                        subjectBean = listSubject.get(0);
                    }
                }
                // Called only inside this callback, so the first page request waits for the
                // defaults. Nothing is loaded if the parsed entity is null.
                getList();
            }
        };
        startRequest(true);
    }

    /**
     * Builds each grade's class list in place: a leading 全部 class with a null id, then every
     * object in the array whose key equals the grade id as text. For example, a grade with id 3
     * collects the array under key "3" as ClassBean(id, className) entries. A grade with no
     * matching key keeps only 全部, and null array entries are skipped.
     */
    private void handleGradeAndClass(List<ExperimentRecordCondition.GradesBean> listGrade, JSONObject classes) {
        for (int i = 0; i < listGrade.size(); i++) {
            List<ClassBean> list = new ArrayList<>();
            list.add(new ClassBean(null, "全部"));

            ExperimentRecordCondition.GradesBean bean = listGrade.get(i);
            // A null id becomes -1, so the 全部 grade gets classes only if the map has a key "-1".
            int gradeId = bean.getId() == null ? -1 : bean.getId();

            Set<String> keySet = classes.keySet();
            for (String key : keySet) {
                // Every key is compared; unlike handleTypeAndSubject, this loop has no break after
                // a match.
                if (key.equals(gradeId + "")) {
                    JSONArray ja = (JSONArray) classes.get(key);
                    if (ValidateUtil.isJaValid(ja)) {
                        for (int i1 = 0; i1 < ja.size(); i1++) {
                            JSONObject jo = (JSONObject) ja.get(i1);
                            if (jo != null) {
                                ClassBean classBean = new ClassBean(jo.getInteger("id"), jo.getString("className"));
                                list.add(classBean);
                            }
                        }
                    }
                }
            }
            bean.setListClass(list);
        }
    }

    /**
     * Same construction for experiment types: each type gets 全部 followed by the subjects listed
     * under its id, read from the id and name fields.
     */
    private void handleTypeAndSubject(List<ExperimentRecordCondition.TypesBean> listType, JSONObject subjects) {
        for (int i = 0; i < listType.size(); i++) {
            List<BaseStruct> list = new ArrayList<>();
            list.add(new BaseStruct(null, "全部"));

            ExperimentRecordCondition.TypesBean bean = listType.get(i);
            // A null type id maps to key -1, as for grades.
            int gradeId = bean.getId() == null ? -1 : bean.getId();

            Set<String> keySet = subjects.keySet();
            for (String key : keySet) {
                if (key.equals(gradeId + "")) {
                    JSONArray ja = (JSONArray) subjects.get(key);
                    if (ValidateUtil.isJaValid(ja)) {
                        for (int i1 = 0; i1 < ja.size(); i1++) {
                            JSONObject jo = (JSONObject) ja.get(i1);
                            if (jo != null) {
                                BaseStruct record = new BaseStruct(jo.getInteger("id"), jo.getString("name"));
                                list.add(record);
                            }
                        }
                    }
                    // Keys in a JSON object are unique, so stopping at the first match only skips
                    // the rest of the scan.
                    break;
                }
            }
            bean.setListSubject(list);
        }
    }

    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off. The list reloads through refreshList, onResume and the filter
        // submit instead.
        refreshLayout.setEnableRefresh(false);
        // Load-more calls getList with the current currentPage, which the previous successful page
        // has already advanced.
        refreshLayout.setOnLoadMoreListener(layout -> getList());
    }

    private void initRecyclerView() {
        RecyclerView mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter holds listRecord, the same list that getList clears and appends to.
        adapter = new ExperimentRecordListAdapter(context, R.layout.item_experiment_record, listRecord);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(false);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The position indexes listRecord directly, the list the adapter was built on.
            ExperimentRecordListResult.RowsBean bean = listRecord.get(position);
            Intent intent = new Intent();
            switch (view.getId()) {
                // The server copies the notice first; the form screen opens only if that call
                // reports success.
                case R.id.btn_copy_notice:   //复制通知单 并 新建实验记录
                    getExperimentNoticeTableContent(bean.getId());
                    break;
                // Opens the form screen directly with the record id; no request is made here.
                case R.id.btn_new_record_table:   //新建实验记录 并 复制通知单
                    intent.setClass(context, OAContentActivity.class);
                    intent.putExtra("id", bean.getId());
                    intent.putExtra("operation", "new_experiment_record_table");
                    startActivity(intent);
                    break;
                case R.id.btn_notice_table:   //通知单
                    //已执行通知单则处理，否则只能查看
                    if (bean.isDoNoticeTable()) {
                        // By the time this screen returns, isFirstTime is false, so onResume
                        // refreshes the list.
                        handleTable(bean, 1);
                    } else {  //view
                        viewTable(bean, 1);
                    }
                    break;
                case R.id.btn_record_table:   //实验记录单
                    //已执行实验记录单则处理，否则只能查看
                    if (bean.isDoRecordTable()) {
                        handleTable(bean, 2);
                    } else {  //view
                        viewTable(bean, 2);
                    }
                    break;
                case R.id.btn_check:   //签到
                    // Same screen as the equipment-use button; the two differ only by the extra
                    // isCheck flag.
                    intent.setClass(context, ExperimentDeviceRecordActivity.class);
                    intent.putExtra("recordId", bean.getId());
                    intent.putExtra("isCheck", true);
                    startActivity(intent);
                    break;
                case R.id.btn_device_record:   //仪器使用记录
                    intent.setClass(context, ExperimentDeviceRecordActivity.class);
                    intent.putExtra("recordId", bean.getId());
                    startActivity(intent);
                    break;
                case R.id.btn_edit:   //修正实验记录
                    intent.setClass(context, OAContentActivity.class);
                    intent.putExtra("id", bean.getId());
                    intent.putExtra("title", "修正实验记录");
                    intent.putExtra("operation", "edit_experiment_record");
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    //复制通知单 并 新建实验记录
    private void getExperimentNoticeTableContent(Integer id) {
        JSONObject req = new JSONObject();
        req.put("id", id);
        Req.setData(req);
        observable = RetrofitManager.builder().getService().copyNotice(Req);
        cb = rsp -> {
            OAResult2 result = JSONUtils.toObject(rsp, OAResult2.class);
            Integer processId = result.getProcessId();
            OAResult docHtml = result.getDocHtml();
            // The process id and the form content from the copy response go along as extras, with
            // the content serialised back to JSON text. A failed result opens nothing.
            if (result.isOk()) {
                Intent it = new Intent();
                it.putExtra("id", id);
                it.putExtra("title", "复制通知单");
                it.putExtra("operation", "copy_experiment_notice");
                it.setClass(context, OAContentActivity.class);
                it.putExtra("processId", processId);
                it.putExtra("content_json", JSON.toJSONString(docHtml));
                startActivity(it);
            }
        };
        startRequest(false);
    }

    /**
     * Opens the pending form for the chosen table. Type 1 uses the notice ids and any other value
     * uses the record ids; for example, type 2 sends getDoRecordId as id and getRecord_content_id
     * as contentId.
     */
    private void handleTable(ExperimentRecordListResult.RowsBean bean, int type) {
        Intent i = new Intent(context, OAContentActivity.class);
        i.putExtra("title", type == 1 ? "实验通知单" : "实验记录单");
        i.putExtra("id", type == 1 ? bean.getDoNoticeId() : bean.getDoRecordId());
        i.putExtra("contentId", type == 1 ? bean.getTable_content_id() : bean.getRecord_content_id());
        i.putExtra("operation", "todo_work");
        i.putExtra("isNew", false);
        startActivityForResult(i, 100);
    }

    /**
     * Read-only path: fetches the table by record id and type, then opens the form screen with the
     * returned title and the whole result as JSON.
     */
    private void viewTable(ExperimentRecordListResult.RowsBean bean, int type) {
        JSONObject req = new JSONObject();
        req.put("id", bean.getId());
        req.put("type", type);   //表类型 1通知单  2记录单
        Req.setData(req);
        observable = RetrofitManager.builder().getService().viewExperimentTable(Req);
        cb = rsp -> {
            OAResult result = JSON.parseObject(JSON.toJSONString(rsp.getData()), OAResult.class);
            Intent i = new Intent(context, OAContentActivity.class);
            i.putExtra("title", result.getTitle());
            i.putExtra("operation", "view_experiment_table");
            i.putExtra("contentId", type == 1 ? bean.getTable_content_id() : bean.getRecord_content_id());
            i.putExtra("content_json", JSON.toJSONString(result));
            startActivity(i);
        };
        startRequest(true);
    }

    private void getList() {
        // The title shows the chosen term each time a page loads. With no term selected, the title
        // is left as it was.
        if (termBean != null) {
            setTitle(termBean.getYearTermText());
        }
        JSONObject req = new JSONObject();
        req.put("pageNumber", currentPage);  //页码
        req.put("pageSize", 10);  //页面数据条数
        // A null bean and the 全部 entry, whose id is null, both send null here.
        req.put("multiAreaId", areaBean == null ? null : areaBean.getId());     //校区
        req.put("year", termBean == null ? null : termBean.getSchoolYear());
        req.put("term", termBean == null ? null : termBean.getSchoolTerm());
        // getParams_2 sets gradesBean, and the popup only replaces it with an entry from
        // listGrade. Until then a null grade_id is sent.
        req.put("grade_id", gradesBean == null ? null : gradesBean.getId());
        req.put("class_type", classType);     //班级类型  行政班 = 1 ;走班 = 2
        // Only one class field is sent: class_id for type 1 and csclass_id otherwise.
        if (classType == 1) {                 //行政班
            req.put("class_id", classBean == null ? null : classBean.getClassId());
        } else {                              //走班
            req.put("csclass_id", walkClassBean == null ? null : walkClassBean.getId());
        }
        req.put("type_id", typeBean == null ? null : typeBean.getId());              //实验类型
        req.put("experiment_id", subjectBean == null ? null : subjectBean.getId());  //实验课题
        Req.setData(req);
        observable = RetrofitManager.builder().getService().getExperimentRecordList(Req);
        cb = rsp -> {
            ExperimentRecordListResult result = JSON.parseObject(JSON.toJSONString(rsp.getData()), ExperimentRecordListResult.class);
            if (result == null) {
                return;
            }
            // Refreshed on every page, so the more-menu follows the latest response.
            isManager = result.isIs_manager();
            List<ExperimentRecordListResult.RowsBean> list = result.getRows();
            if (ValidateUtil.isListValid(list)) {
                // Page 1 replaces the list and later pages append to it.
                if (currentPage == 1) {
                    listRecord.clear();
                }
                listRecord.addAll(list);
                adapter.setNewData(listRecord);
                // Advanced only on success. For example, after rows arrive for page 1, the next
                // load-more asks for page 2.
                currentPage++;
            } else {
                // No rows on page 1 shows the empty layout. No rows on a later page marks the end,
                // which stops load-more.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    UiUtils.showInfo(context, "暂无更多记录");
                    refreshLayout.setNoMoreData(true);
                }
            }
        };
        // Passes false for page 1 and true for later pages.
        startRequest(currentPage == 1 ? false : true);
    }

    //------------------------------------------------------------------------------------------------------------------------------------

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_right:
                showMoreMenu();
                break;
            case R.id.btn_filter:
                // A new FilterPopup is built on each tap, so it reads the current filter values
                // when it creates its views.
                new XPopup.Builder(context).asCustom(new FilterPopup(context)).show();
                break;
            case R.id.btn_new:   //新建实验通知单
                addEquipmentOa();
                break;
            default:
                break;
        }
    }

    /**
     * Requests a new notice process with Req as it is, then hands the returned id to OAHelper.
     * Nothing happens if the data is null.
     */
    private void addEquipmentOa() {
        observable = RetrofitManager.builder().getService().addEquipmentOa(Req);
        cb = rsp -> {
            JSONObject records = JSON.parseObject(JSON.toJSONString(rsp.getData()));
            if (records != null) {
                Integer procId = records.getInteger("id");
                OAHelper.addOA(context, procId, "实验通知单");
            }
        };
        startRequest(true);
    }


    /**
     * The menu labels depend on isManager from the last list response. Each action is chosen by
     * its label text, not by its position.
     */
    private void showMoreMenu() {
        List<String> list = new ArrayList<>();
        if (isManager) {
            list.add("实验课题管理");
            list.add("实验类型管理");
        }
        list.add("实验说明文件");

        List<Integer> imgList = new ArrayList<>();
        imgList.add(R.mipmap.ic_menu_experiment_record);   //实验课题管理
        imgList.add(R.mipmap.ic_menu_experiment_type_manage);     //实验类型管理
        imgList.add(R.mipmap.ic_info_blue);            //实验说明文件

        String[] sList = DataHandleUtil.stringList2StringArray(list);
        int[] imgIdList = DataHandleUtil.intList2IntArray(imgList);

        //显示更多 弹窗
        new XPopup.Builder(context)
                .atView(ivRight)
                .offsetY(-2)
                .asAttachList(sList,
                        imgIdList,
                        (position, text) -> {
                            // Matching on text keeps each action tied to its label even when the
                            // management entries are absent.
                            switch (text) {
                                case "实验课题管理":
                                    startActivity(new Intent(context, ExperimentSubjectManageActivity.class));
                                    break;
                                case "实验类型管理":
                                    startActivity(new Intent(context, ExperimentTypeManageActivity.class));
                                    break;
                                case "实验说明文件":
                                    startActivity(new Intent(context, ExperimentInfoFileActivity.class));
                                    break;
                                default:
                                    break;
                            }

                        })
                .show();
    }


    /**
     * Bottom sheet that edits the outer activity's filter fields directly. Each pick takes effect
     * on those fields at once, and the submit button reloads from page 1. Dismissing without
     * submitting leaves the picks in place for the next getList.
     */
    public class FilterPopup extends BottomPopupView {

        private Context context;
        private TextView tvArea;
        private TextView tvTerm;
        private TextView tvGrade;
        private TextView tvClass;
        private TextView tvType;
        private TextView tvSubject;
        private TextView tvClassType;

        public FilterPopup(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_experiment_record_filter;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            // Kept so the submit listener can dismiss this popup explicitly.
            FilterPopup ref = this;

            tvArea = findViewById(R.id.tv_area);
            // Each field starts with the current selection's label, which getCheckedPosition later
            // matches against the option labels.
            tvArea.setText(areaBean == null ? "" : areaBean.getName());
            tvArea.setOnClickListener(view -> {
                select("校区", tvArea);
            });

            tvTerm = findViewById(R.id.tv_term);
            tvTerm.setText(termBean == null ? "" : termBean.getYearTermText());
            tvTerm.setOnClickListener(view -> {
                select("学期", tvTerm);
            });

            tvGrade = findViewById(R.id.tv_grade);
            tvGrade.setText(gradesBean == null ? "" : gradesBean.getGrade_name());
            tvGrade.setOnClickListener(view -> {
                select("年级", tvGrade);
            });

            tvClassType = findViewById(R.id.tv_class_type);
            tvClassType.setText(classType == 1 ? "行政班" : "走班");
            tvClassType.setOnClickListener(v1 -> {
                select("班级类型", tvClassType);
            });

            tvClass = findViewById(R.id.tv_class);
            // The class field shows the administrative class or the walk class, depending on
            // classType.
            tvClass.setText(classType == 1 ? (classBean == null ? "" : classBean.getClassName()) : (walkClassBean == null ? "" : walkClassBean.getName()));
            tvClass.setOnClickListener(view -> {
                // Administrative classes come from the chosen grade's list, while walk classes are
                // fetched from the server on each tap.
                if (classType == 1) {
                    select("班级", tvClass);
                } else {
                    selectWalkClass();
                }
            });

            tvType = findViewById(R.id.tv_type);
            tvType.setText(typeBean == null ? "" : typeBean.getName());
            tvType.setOnClickListener(view -> {
                select("实验类型", tvType);
            });

            tvSubject = findViewById(R.id.tv_subject);
            tvSubject.setText(subjectBean == null ? "" : subjectBean.getName());
            tvSubject.setOnClickListener(view -> {
                select("实验课题", tvSubject);
            });

            findViewById(R.id.btn_submit).setOnClickListener(view -> {
                ref.dismiss();
                // Same reset as refreshList, done before loading with the new filters.
                currentPage = 1;
                refreshLayout.setNoMoreData(false);
                getList();   //开始查询
            });

            findViewById(R.id.btn_dismiss).setOnClickListener(view -> {
                dismiss();
            });
        }

        /**
         * Fetches walk classes for the current grade and term, flattens every array in the
         * response map into one list, and lets the user pick one. The pick sets walkClassBean
         * directly.
         */
        private void selectWalkClass() {
            JSONObject req = new JSONObject();
            req.put("gradeId", gradesBean == null ? null : gradesBean.getId());
            req.put("year", termBean == null ? null : termBean.getSchoolYear());
            req.put("term", termBean == null ? null : termBean.getSchoolTerm());
            Req.setData(req);
            observable = RetrofitManager.builder().getService().selWalkClassByGradeId(Req);
            cb = rsp -> {
                JSONObject records = JSON.parseObject(JSON.toJSONString(rsp.getData()));
                // An empty response map and a map whose arrays hold nothing both end with the same
                // message.
                if (!ValidateUtil.isJoValid(records)) {
                    UiUtils.showInfo(context, "查无走班班级");
                    return;
                }

                Set<String> keySet = records.keySet();
                List<IdNameBean> list = new ArrayList<>();
                for (String key : keySet) {
                    JSONArray ja = (JSONArray) records.get(key);
                    if (ValidateUtil.isJaValid(ja)) {
                        for (int j = 0; j < ja.size(); j++) {
                            JSONObject jo = (JSONObject) ja.get(j);
                            list.add(new IdNameBean(jo.getInteger("id"), jo.getString("name")));
                        }
                    }
                }

                if (!ValidateUtil.isListValid(list)) {
                    UiUtils.showInfo(context, "查无走班班级");
                    return;
                }

                String[] sList = DataHandleUtil.list2StringArray(list);
                // Preselects the option whose label equals the field's current text, or none.
                int checkedPosition = SelectorUtil.getCheckedPosition(tvClass.getText().toString(), sList);
                SelectorUtil.showSingleSelector(context, "请选择走班班级", sList, null, checkedPosition, true, (position, text) -> {
                    tvClass.setText(text);
                    // The position indexes the flattened list that sList was built from.
                    walkClassBean = list.get(position);
                });
            };
            startRequest(true);
        }

        /**
         * One handler for every list filter. It builds the labels for the requested type, shows a
         * bottom list with the current value preselected, and writes the pick back into the
         * matching outer field. Picking a grade or an experiment type also resets the dependent
         * class or subject to the first entry of the new list.
         */
        private void select(String type, TextView tv) {
            String[] sList = null;
            // -1 means no option is preselected.
            int checked = -1;
            switch (type) {
                case "校区":
                    if (ValidateUtil.isListValid(listArea)) {
                        sList = DataHandleUtil.list2StringArray(listArea);
                        checked = getCheckedPosition(tv, sList);
                    }
                    break;
                case "学期":
                    if (ValidateUtil.isListValid(listTerm)) {
                        sList = DataHandleUtil.list2StringArray(listTerm);
                        checked = getCheckedPosition(tv, sList);
                    }
                    break;
                case "年级":
                    if (ValidateUtil.isListValid(listGrade)) {
                        sList = DataHandleUtil.list2StringArray(listGrade);
                        checked = getCheckedPosition(tv, sList);
                    }
                    break;
                case "班级类型":
                    sList = new String[]{"行政班", "走班"};
                    checked = getCheckedPosition(tv, sList);
                    // Clears both class picks as soon as the selector opens, before the user
                    // chooses. The class text is set from the type in force until then.
                    tvClass.setText(classType == 1 ? "全部" : "");
                    classBean = null;
                    walkClassBean = null;
                    break;
                case "班级":
                    if (ValidateUtil.isListValid(listClass)) {
                        sList = DataHandleUtil.list2StringArray(listClass);
                        checked = getCheckedPosition(tv, sList);
                    }
                    break;
                case "实验类型":
                    if (ValidateUtil.isListValid(listType)) {
                        sList = DataHandleUtil.list2StringArray(listType);
                        checked = getCheckedPosition(tv, sList);
                    }
                    break;
                case "实验课题":
                    if (ValidateUtil.isListValid(listSubject)) {
                        sList = DataHandleUtil.list2StringArray(listSubject);
                        checked = getCheckedPosition(tv, sList);
                    }
                    break;
                default:
                    break;
            }
            // Reached when the list for this type is not loaded or is empty.
            if (sList == null) {
                UiUtils.showInfo(context, "查无数据");
                return;
            }
            SelectorUtil.showBottomListSelector(context, "请选择" + type, sList, null, checked, (position, text) -> {
                tv.setText(text);
                switch (type) {
                    case "校区":
                        areaBean = listArea.get(position);
                        break;
                    case "学期":
                        termBean = listTerm.get(position);
                        break;
                    case "年级":
                        gradesBean = listGrade.get(position);
                        // For example, picking a grade switches listClass to that grade's list and
                        // selects its first entry, the 全部 class with a null id.
                        listClass = gradesBean.getListClass();   //切换年级，班级列表也切换
                        if (ValidateUtil.isListValid(listClass)) {
                            classBean = listClass.get(0);     //行政班
                            tvClass.setText(classBean.getClassName());
                        } else {
                            classBean = null;
                            tvClass.setText("");
                        }
                        break;
                    case "班级类型":
                        // Position 0 gives 1 (行政班) and position 1 gives 2 (走班).
                        classType = position + 1;   //行政班 = 1 ;走班 = 2
                        break;
                    case "班级":
                        classBean = listClass.get(position);     //行政班
                        break;
                    case "实验类型":
                        typeBean = listType.get(position);
                        // Subjects follow the chosen type the same way classes follow the grade.
                        listSubject = typeBean.getListSubject();   //切换实验类型，实验课题列表也切换
                        if (ValidateUtil.isListValid(listSubject)) {
                            subjectBean = listSubject.get(0);
                            tvSubject.setText(subjectBean.getName());
                        } else {
                            subjectBean = null;
                            tvSubject.setText("");
                        }
                        break;
                    case "实验课题":
                        subjectBean = listSubject.get(position);
                        break;
                    default:
                        break;
                }
            });
        }

        /**
         * Returns the first index whose label equals the field's text, or -1 when none does, for
         * example after the field was set to an empty string.
         */
        private int getCheckedPosition(TextView tv, String[] sList) {
            for (int i = 0; i < sList.length; i++) {
                if (tv.getText().toString().equals(sList[i])) {
                    return i;
                }
            }
            return -1;
        }
    }

}
