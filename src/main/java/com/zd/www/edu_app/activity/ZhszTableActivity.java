/*
 * Shows a scrollable table of quality-evaluation records for one term and one project, in one of
 * three modes taken from the "operation" extra: "add" for entry, "review" for audit, or "query"
 * for read only. onCreate reads the term, project and project list from the intent, builds the
 * project tree, fills the grade and class spinners and then requests records. Every response
 * passes through handleData, which builds list4Table and draws it with LockTableView. Spinner
 * changes, the more menu (term, project, batch action), deletes and a RESULT_OK return under
 * request code 698 all reload by refilling the spinners and then requesting again. Most requests
 * assign the inherited Req, observable and cb fields and then call startRequest, so these must be
 * set together just before each call.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.lxj.xpopup.XPopup;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.BaseInfo;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.EnterListReq;
import com.zd.www.edu_app.bean.OA_ID_Req;
import com.zd.www.edu_app.bean.QualityExm;
import com.zd.www.edu_app.bean.QualityProject;
import com.zd.www.edu_app.bean.QualityRecord;
import com.zd.www.edu_app.bean.TreeInfoStruct;
import com.zd.www.edu_app.network.QualityHelper;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.Dialog_List_Chose_Ext;
import com.zd.www.edu_app.view.Dialog_Tree_Radio;
import com.zd.www.edu_app.view.custom_popup.MultiSelectPopup;
import com.zd.www.edu_app.view.tree.Node;
import com.zd.www.edu_app.view.tree.QualityTreeHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 综合素质表格
 */

public class ZhszTableActivity extends BaseActivity {

    /**
     * Holds both the status layout and the table that each handleData call draws into it.
     */
    public LinearLayout layoutContainer;
    private LinearLayout llSp;
    /**
     * sp1 holds grades, or the first-level choices from the project's auth data, and sp2 holds the
     * classes under sp1's entry. Every loader reads their selected indices, so they must be filled
     * before a request is built.
     */
    private MaterialSpinner sp1,sp2;
    private QualityHelper qualityHelper;
    /**
     * Comes from the intent or from the last term switch; the project tree and projectBean lookups
     * are rebuilt from it.
     */
    private List<QualityProject> listProjectRaw; //所有项目
    private List<BaseStruct> listPublish; //学期
    /**
     * Defaults to 0 when the intent carries no "publish_id".
     */
    private int publishId; //学期ID
    private String publishName; //学期名称

    /**
     * Its auth data decides the spinners and request fields, its attributes decide the table
     * columns, and it is sent as JSON to the detail screen.
     */
    private QualityProject projectBean; //项目信息
    private List<String> listGrade,listClass;
    /**
     * Row i+1 of list4Table shows listRecord.get(i); clicks, deletes and batch selections all
     * index into this list.
     */
    private List<QualityRecord> listRecord; //录入记录
    /**
     * Row 0 holds the headers from getFirstRowData; each later row holds one record.
     */
    private ArrayList<ArrayList<String>> list4Table;
    private ArrayList<Node> listAllNode = new ArrayList<>();
    private int projectId;
    private String projectName;
    private List<TreeInfoStruct> listTree = new ArrayList<>(); //项目树
    /**
     * Expected to be "add", "review" or "query"; branches throughout compare against these exact
     * strings.
     */
    private String operation; //外部传值接口参数

    /**
     * Kept as a field so the batch-audit buttons can dismiss the dialog, which is built after
     * their listeners.
     */
    private MaterialDialog dialogAudit;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to this screen, including after the detail screen closes.
        resetSpinner();
    }

    private void resetSpinner() {
        //重新设置可见的下拉框的显示状态
        if (sp1.getVisibility()==View.VISIBLE){
            sp1.setVisibility(View.GONE);
            sp1.setVisibility(View.VISIBLE);
        }
        if (sp2.getVisibility()==View.VISIBLE){
            sp2.setVisibility(View.GONE);
            sp2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_zhsz_table);

        // getIntentData must run first because initView titles the screen with publishName, and
        // initView must run before initData because the spinner setup and every loader read sp1
        // and sp2.
        getIntentData();
        initView();
        initData(true);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        operation=intent.getStringExtra("operation");
        publishId = intent.getIntExtra("publish_id", 0);
        publishName = intent.getStringExtra("publish_name");
        listPublish = JSONArray.parseArray(getIntent().getStringExtra("publish_list"), BaseStruct.class);
        projectBean = JSON.parseObject(intent.getStringExtra("project_bean"), QualityProject.class);
        // projectId and projectName are copies that selectProject and getProjectData keep in step
        // with projectBean.
        projectId = projectBean.getId();
        projectName = projectBean.getName();
        listProjectRaw = JSONArray.parseArray(getIntent().getStringExtra("project_list_raw"), QualityProject.class);
    }

    private void initView() {
        setTitle(publishName);
        setRightIcon(R.mipmap.ic_more);
        layoutContainer = findViewById(R.id.layout_container);
        initStatusLayout(layoutContainer);
        initSpinner();
    }

    private void initSpinner() {
        llSp = (LinearLayout) findViewById(R.id.ll_sp);
        sp1 = (MaterialSpinner) findViewById(R.id.spinner_grade);
        sp1.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                // In query mode the class list comes from BaseInfo's grade-class info rather than
                // from the project's auth data.
                if (operation.equals("query")){
                    sp2.setItems(getClassData2(sp1.getSelectedIndex()));
                    getQueryTableData();
                } else {
                    // With selCount 1 the request uses only the first-level id; otherwise the
                    // class list is refilled for the new grade and its first class is requested.
                    if(projectBean.getQualityAuth().getSelCount()==1){
                        getTableDataBySpinner("grade",position);
                    } else {
                        sp2.setItems(getClassData(position));
                        getTableDataBySpinner("class",0);
                    }
                }
            }
        });
        sp2 = (MaterialSpinner) findViewById(R.id.spinner_class);
        sp2.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                if (operation.equals("query")){
                    getQueryTableData();
                } else {
                    getTableDataBySpinner("class", position);
                }
            }
        });
    }

    /**
     * Used only by the spinner listeners in add and review modes; it goes through qualityHelper
     * instead of the shared request fields, and both paths end in handleData.
     */
    private void getTableDataBySpinner(String by,int position) {
        EnterListReq req = new EnterListReq();
        req.setQualityPublishId(publishId);
        req.setQualityProjectId(projectBean.getId());
        req.setSelType(projectBean.getQualityAuth().getSelType());
        // selFirst always comes from sp1's current selection, so for by "grade" the position
        // argument is not read.
        req.setSelFirst(projectBean.getQualityAuth().getSelDatas().get(sp1.getSelectedIndex()).getId());
        if (by.equals("class")){
            // For example, sp1 index 1 and position 2 send the id of the third second-level entry
            // under the second first-level entry.
            req.setSelSecond(projectBean.getQualityAuth().getSelDatas().get(sp1.getSelectedIndex()).getSelSecondData().get(position).getId());
        }
        if (operation.equals("review")){
            qualityHelper.getAuditList(req,json -> handleData(json));
        } else {
            qualityHelper.getEnterList(req,json -> handleData(json));
        }
    }

    private void initData(boolean isFirstTime) {
        // The tree is built only on the first call; selectProject rebuilds it on its own, and
        // reloads pass false.
        if (isFirstTime){
            QualityHelper.handleTree(listProjectRaw,0,listTree);
            listAllNode = QualityTreeHelper.getSorteNodes(listTree, 4);
        }
        // The spinners are filled before the request because the loaders below read sp1 and sp2
        // indices.
        getSpinnerData();
        setSpinnerData();
        // Recreated on every call; the spinner listeners use whichever instance was set last.
        qualityHelper=new QualityHelper(this,null);
        // Any operation other than these three loads no table.
        switch (operation){
            case "add":
                getAddTableData();
                break;
            case "review":
                getReviewTableData();
                break;
            case "query":
                getQueryTableData();
                break;
        }
    }

    private void getQueryTableData() {
        JSONObject jo=new JSONObject();
        jo.put("qualityPublishId",publishId);
        jo.put("qualityProjectId",projectId);
        jo.put("selType",projectBean.getQualityAuth().getSelType());
        // sp1 picks the grade in BaseInfo's grade-class info and sp2 picks the class under it; the
        // class's string id is parsed, so a non-numeric id throws NumberFormatException.
        jo.put("classId", Integer.parseInt(BaseInfo.getGradeClassInfo().get(sp1.getSelectedIndex()).getSubList().get(sp2.getSelectedIndex()).getId()));
        Req.setData(jo);
        observable= RetrofitManager.builder().getService().manageList(Req);
        // The response data is turned back into JSON so handleData can parse it into QualityRecord
        // objects, the same as on the qualityHelper path.
        cb=dcRsp -> {
            String json=JSON.toJSONString(dcRsp.getData());
            handleData(json);
        };
        // On failure only the empty layout is shown and no table is drawn.
        cbError=dcRsp -> {
            statusLayoutManager.showEmptyLayout();
        };
        startRequest(false);
    }

    private void getReviewTableData() {
        // getEntListReq chooses which selection fields to fill from the project's auth data and
        // the two spinner indices.
        EnterListReq data=getEntListReq(publishId , projectBean,sp1.getSelectedIndex(),sp2.getSelectedIndex());
        Req.setData(data);
        observable= RetrofitManager.builder().getService().auditList(Req);
        cb=dcRsp -> {
            String json=JSON.toJSONString(dcRsp.getData());
            handleData(json);
        };
        cbError=dcRsp -> {
            statusLayoutManager.showEmptyLayout();
        };
        startRequest(false);
    }

    private void getAddTableData() {
        int index1=sp1.getSelectedIndex();
        int index2=sp2.getSelectedIndex();
        EnterListReq data=getEntListReq(publishId , projectBean,index1,index2);
        Req.setData(data);
        observable= RetrofitManager.builder().getService().enterList(Req);
        cb=dcRsp -> {
            String json=JSON.toJSONString(dcRsp.getData());
            handleData(json);
        };
        cbError=dcRsp -> {
            statusLayoutManager.showEmptyLayout();
        };
        startRequest(false);
    }

    /**
     * Common end point of all loads: a null or empty parse shows the empty layout, otherwise a new
     * LockTableView is built over layoutContainer from list4Table.
     */
    private void handleData(String json) {
        listRecord = JSONArray.parseArray(json, QualityRecord.class);
        if(ValidateUtil.isListValid(listRecord)){
            generateTableData();
            LockTableView mLockTableView = new LockTableView(this, layoutContainer, list4Table);
            // The header row and the name column stay fixed while the rest scrolls. The click
            // listener subtracts 1 because row 0 is the header, so a click on row 1 opens
            // listRecord.get(0).
            mLockTableView.setLockFristRow(true)
                    .setLockFristColumn(true)
                    .setMaxColumnWidth(100)
                    .setMaxRowHeight(100)
                    .setMinColumnWidth(30)
                    .setColumnWidth(0, 50)
                    .setTextViewSize(14)
                    .setTableContentTextColor(R.color.black2)
                    .setOnItemSeletor(R.color.colorPrimaryLight)
                    .setMinRowHeight(20)
                    .setCellPadding(5)
                    .setNullableString("")
                    .setOnItemClickListenter((view, i) -> handleTableClick(i-1));
            mLockTableView.show();
            // Pull-to-refresh and load-more are turned off; reloads come from the spinners, the
            // menu and returns from the detail screen.
            mLockTableView.getTableScrollView().setPullRefreshEnabled(false);//关闭上下拉刷新
            mLockTableView.getTableScrollView().setLoadingMoreEnabled(false);
        } else {
            statusLayoutManager.showEmptyLayout();
        }
    }

    /**
     * Column order must match getFirstRowData: name, seat number, one column per attribute, self
     * evaluation, status and audit content. With 3 attributes, for example, every row has 8 cells.
     */
    private void generateTableData() {
        list4Table=new ArrayList<>();
        ArrayList<String> title=getFirstRowData(); //第一行标题
        list4Table.add(title); //添加第一行
        for (QualityRecord record:listRecord){
            ArrayList<String> item=new ArrayList<>();
            if (record.getStudent_name()==null){
                item.add("");
            } else {
                item.add(record.getStudent_name());
            }
            if (record.getStudent_seat_no()==null){
                item.add("");
            } else {
                item.add(record.getStudent_seat_no()+"");
            }
            // Long text fields go through CommonUtils.cutString with this limit so that cells stay
            // bounded.
            int MAX_TEXT_LEN=80;
            for (QualityProject.QualityAttributesBean attribute :projectBean.getQualityAttributes()){
                String value="";
                // Each attribute scans the record's content entries for one whose string id parses
                // to the attribute's id. The first match ends the scan, and no match or a null
                // type leaves "" so the column still lines up.
                for(QualityRecord.ContentMapBean contentMapBean:record.getContentMap()){
                    if (contentMapBean.getId()!=null&&attribute.getId().equals(Integer.parseInt(contentMapBean.getId()))){
                        Integer type=attribute.getType();
                        if (type!=null){
                            // Types 6 and 7 show "有附件" when the hidden value isn't blank; any
                            // other type shows the entry's name.
                            if (type==6 || type==7){
                                value= CommonUtils.isBlank(contentMapBean.getHiddenValue()) ? "" : "有附件";
                            } else {
                                value= CommonUtils.cutString(contentMapBean.getName(),MAX_TEXT_LEN);
                            }
                        }
                        break;
                    }
                }
                item.add(value);
            }
            if (record.getSelf_judge()==null){
                item.add("");
            } else {
               item.add(CommonUtils.cutString(record.getSelf_judge(),MAX_TEXT_LEN)) ;
            }
            if (record.getStatus()==null){
                item.add("");
            } else{
               // Status 1, 2 and 3 map to their labels; any other value, 0 included, shows "未审核".
               item.add(record.getStatus()==1?"审核通过":record.getStatus()==2?"审核不通过":record.getStatus()==3?"导入成功":"未审核");
            }
            if (record.getAudit_content()==null){
                item.add("");
            } else {
                item.add(CommonUtils.cutString(record.getAudit_content(),MAX_TEXT_LEN));
            }
            list4Table.add(item);
        }
    }

    /**
     * position is an index into listRecord. In add mode it opens the options menu. In review mode,
     * status 0, 1 or 2 opens the record for review and any other status, null included, shows a
     * message. In query mode it opens the record read only.
     */
    private void handleTableClick(int position) {
        QualityRecord item=listRecord.get(position);
        switch (operation){
            case "add":
                selectOperation(item,position);
                break;
            case "review":
                if (item.getStatus()!=null && (item.getStatus()==0 || item.getStatus()==1 || item.getStatus()==2)){
                    go2Detail(position,"review");
                } else {
                    UiUtils.showInfo(context,"该条数据已通过审核");
                }
                break;
            case "query":
                go2Detail(position,"only_read");
                break;
        }

    }

    /**
     * The parameter shadows the field: it is the mode sent to the detail screen. The title suffix
     * is 录入 for "add", 修改 for "update" and 详情 for anything else, and request code 698 is the one
     * onActivityResult reloads on.
     */
    private void go2Detail(int position,String operation) {
        Intent intent = new Intent(context, ZhszContentActivity.class);
        intent.putExtra("operation",operation);
        intent.putExtra("title",
                projectName +
                        (operation.equals("add")?"录入":operation.equals("update")?"修改":"详情"));
        intent.putExtra("publish_id", publishId);
        intent.putExtra("project_id",projectId);
        intent.putExtra("is_batch",false);
        intent.putExtra("project_bean",new Gson().toJson(projectBean));
        intent.putExtra("record_bean",new Gson().toJson(listRecord.get(position)));
        startActivityForResult(intent,698);
    }


    /**
     * "新建" is always added first, and records with content also get 修改, 删除 and 详情. The choice is
     * dispatched by label rather than index because "新建" may be removed. For example,
     * max_frequency 2 with inputSize 2 drops "新建" and leaves three options, while max_frequency 0
     * never drops it.
     */
    private void selectOperation(QualityRecord item,int position) {
        List<String> arr=new ArrayList<>();
        arr.add("新建");
        if(item.getContentMap().size()>0){arr.add("修改");arr.add("删除");arr.add("详情");
            if(!projectBean.getMax_frequency().equals(0)&&projectBean.getMax_frequency()<=item.getInputSize()){
                arr.remove(0);
            }
        }
        // When only "新建" remains (the record has no content), no dialog is shown and the add
        // screen opens directly.
        if (arr.size()>1){
            Dialog_List_Chose_Ext dialog=new Dialog_List_Chose_Ext(this, arr,"请选择操作");
            dialog.setCallBack(index -> {
                switch (arr.get(index)){
                    case "新建":
                        go2Detail(position,"add");
                        break;
                    case "修改":
                        go2Detail(position,"update");
                        break;
                    case "删除":
                        // Deletion runs only after the confirm button is pressed.
                        UiUtils.showConfirmDialog(context,getSupportFragmentManager(),"提示", "确定要删除吗？", "确定", v -> {
                            deleteItem(position);
                        });
                        break;
                    case "详情":
                        go2Detail(position,"only_read");
                        break;
                }
            });
            dialog.creatDialog();
        } else {
            go2Detail(position,"add");
        }
    }

    /**
     * Sends the record's id; on success initData(false) refills the spinners and reloads the table
     * without rebuilding the tree.
     */
    private void deleteItem(int position) {
        OA_ID_Req reqData=new OA_ID_Req();
        reqData.setId(listRecord.get(position).getId());
        Req.setData(reqData);
        observable= RetrofitManager.builder().getService().recordDel(Req);
        cb=dcRsp -> {
            UiUtils.showSuccess(context,"删除成功");
            initData(false);
        };
        startRequest(true);
    }

    /**
     * 获取第一行标题
     */
    private ArrayList<String> getFirstRowData() {
        // The header row uses the same column order that generateTableData fills for each record.
        ArrayList<String> ret=new ArrayList<>();
        List<QualityProject.QualityAttributesBean> qualityAttributes=projectBean.getQualityAttributes();
        ret.add("学生姓名");
        ret.add("座号");
        for (QualityProject.QualityAttributesBean v:qualityAttributes){
            ret.add(v.getName());
        }
        ret.add("自我评价");
        ret.add("审核状态");
        ret.add("审核内容");
        return ret;
    }

    /**
     * 获取下拉框数据
     */
    private void getSpinnerData() {
        // Query mode uses BaseInfo's grade list and the first grade's classes; the other modes use
        // the project's auth selDatas and the first entry's second-level data. Index 0 matches the
        // spinners' first selection.
        if (operation.equals("query")){
            listGrade = BaseInfo.getGradeList();
            listClass=getClassData2(0);

        } else {
            listGrade=getGradeData();
            listClass=getClassData(0);
        }
    }

    private List<String> getClassData2(int index) {
        ArrayList<BaseInfoStruct> subList=BaseInfo.getGradeClassInfo().get(index).getSubList();
        List<String> ret=new ArrayList<>();
        for (BaseInfoStruct v:subList){
            ret.add(v.getName());
        }
        return ret;
    }

    // 获取录入所需的数据并封装
    private EnterListReq getEntListReq( Integer publishId, QualityProject data, int index1, int index2) {
        // There are four outcomes: selType 0 or project type 1 shows an error and returns null;
        // selCount 0 sends onlyId; selCount above 1 sends first and second ids; any other count
        // sends only the first. For example, selCount 2 with index1 0 and index2 1 sends the
        // second entry under the first selData.
        EnterListReq req = new EnterListReq();
        if ((data.getQualityAuth().getSelType() == 0 || data.getType() == 1)){
            UiUtils.showError(context,"无操作权限") ;
            return null;
        } else if (data.getQualityAuth().getSelCount() == 0){
            req.setQualityPublishId(publishId);
            req.setQualityProjectId(data.getId());
            req.setOnlyId(data.getQualityAuth().getOnlyId());
            req.setSelType(data.getQualityAuth().getSelType());
        } else if (data.getQualityAuth().getSelCount() > 1){
            req.setQualityPublishId(publishId);
            req.setQualityProjectId(data.getId());
            req.setSelType(data.getQualityAuth().getSelType());
            req.setSelFirst(data.getQualityAuth().getSelDatas().get(index1).getId());
            req.setSelSecond(data.getQualityAuth().getSelDatas().get(index1).getSelSecondData().get(index2).getId());
        } else {
            req.setQualityPublishId(publishId);
            req.setQualityProjectId(data.getId());
            req.setSelType(data.getQualityAuth().getSelType());
            req.setSelFirst(data.getQualityAuth().getSelDatas().get(index1).getId());
        }
        return req;
    }


    //获取年级下拉框数据
    private List<String> getGradeData() {
        // Names come from the auth selDatas in order; the list is empty when projectBean is null.
        List<String> ret=new ArrayList<>();
        if (projectBean!=null){
            List<QualityProject.QualityAuthBean.SelDatasBean> selDatas=projectBean.getQualityAuth().getSelDatas();
            for (QualityProject.QualityAuthBean.SelDatasBean selData:selDatas){
                ret.add(selData.getName());
            }
        }
        return ret;
    }
    //获取班级下拉框数据
    private List<String> getClassData(int index) {
        List<String> ret=new ArrayList<>();
        // A NullPointerException anywhere in the auth chain is swallowed and whatever names were
        // added before it are returned, usually none.
        try {
            List<QualityProject.QualityAuthBean.SelDatasBean> selDatas=projectBean.getQualityAuth().getSelDatas();
            if (ValidateUtil.isListValid(selDatas)){
                // index must be within selDatas; an out-of-range index throws
                // IndexOutOfBoundsException, which this catch does not handle.
                List<QualityProject.QualityAuthBean.SelDatasBean.SelSecondDataBean> selSecondData=selDatas.get(index).getSelSecondData();
                if (selSecondData!=null){
                    for (QualityProject.QualityAuthBean.SelDatasBean.SelSecondDataBean v:selSecondData){
                        ret.add(v.getName());
                    }
                }
            }
        }catch (NullPointerException e){

        }
        return ret;
    }
    //设置下拉框的数据
    private void setSpinnerData() {
        // Query mode fills both spinners from the lists built by getSpinnerData. Otherwise
        // selCount 0 hides the whole row, 1 hides the class spinner, and 2 shows both with the
        // classes for sp1's current index; any other value leaves the spinners as they are.
        if (operation.equals("query")){
            sp1.setItems(listGrade);
            sp2.setItems(listClass);
        } else {
            if (projectBean!=null){
                Integer selCount=projectBean.getQualityAuth().getSelCount();
                switch (selCount){
                    case 0:
                        llSp.setVisibility(View.GONE);
                        sp1.setVisibility(View.GONE);
                        sp2.setVisibility(View.GONE);
                        break;
                    case 1:
                        sp2.setVisibility(View.GONE);
                        sp1.setItems(listGrade);
                        break;
                    case 2:
                        sp1.setItems(listGrade);
                        sp2.setItems(getClassData(sp1.getSelectedIndex()));
                        break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id=v.getId();
        // iv_right is the more icon set by setRightIcon in initView.
        if(id==R.id.iv_right){
            showMoreMenu();
        }
    }

    /**
     * Items are added in a fixed order, so positions 0 and 1 are always term and project. Position
     * 2 exists only in add or review mode and goes to selectStu, which branches on operation
     * again.
     */
    private void showMoreMenu() {
        List<String> list=new ArrayList<>();
        list.add("选择录入学期");
        list.add("选择评价项目");
        if (operation.equals("add")){
            list.add("批量录入");
        }
        if(operation.equals("review")){
            list.add("批量审核");
        }
        String [] arr= DataHandleUtil.stringList2StringArray(list);
        new XPopup.Builder(context)
                .atView(ivRight)  // 依附于所点击的View，内部会自动判断在上方或者下方显示
                .offsetY(-2)
                .asAttachList(arr, null,
                        (position, text) -> {
                            switch (position){
                                case 0:
                                    selectTerm();
                                    break;
                                case 1:
                                    selectProject();
                                    break;
                                case 2:
                                    selectStu();
                                    break;
                            }
                        }).show();
    }

    /**
     * In add mode, get2EnterStuList only checks that some student can still be entered, while the
     * popup is given all of listRecord. In both modes an empty selection shows a message instead
     * of continuing.
     */
    private void selectStu() {
        if (operation.equals("add")){
            List<BaseStruct> list2Enter=get2EnterStuList();
            if (!ValidateUtil.isListValid(list2Enter)){
                UiUtils.showInfo(context,"无待录入数据");
            } else {
                new XPopup.Builder(context)
                        .asCustom(new MultiSelectPopup(context,
                                "请选择要录入的学生",
                                listRecord,
                                (id, name) -> {
                                    if (ValidateUtil.isStringValid(id)){
                                        goBatchEnter(id);
                                    } else {
                                        UiUtils.showInfo(context,"请至少选择一个学生");
                                    }
                                })).show();
            }
        } else if (operation.equals("review")){
            if (!ValidateUtil.isListValid(listRecord)){
                UiUtils.showInfo(context,"暂无待审核数据");
            } else {
                new XPopup.Builder(context)
                        .asCustom(new MultiSelectPopup(context,
                                "请选择待审核的学生",
                                listRecord,
                                (id, name) -> {
                                    if (ValidateUtil.isStringValid(id)){
                                        showAuditDialog(id);
                                    } else {
                                        UiUtils.showInfo(context,"请至少选择一个学生");
                                    }
                                })).show();
            }
        }
    }

    /**
     * listRecord is non-empty here because get2EnterStuList found an entry in it, so the first
     * record can be sent as a template alongside the selected ids.
     */
    private void goBatchEnter(String id) {
        Intent intent = new Intent(context, ZhszContentActivity.class);
        intent.putExtra("operation","add");
        intent.putExtra("title", projectName + "批量录入");
        intent.putExtra("publish_id", publishId);
        intent.putExtra("project_id",projectId);
        intent.putExtra("ids",id);
        intent.putExtra("is_batch",true);
        intent.putExtra("project_bean",new Gson().toJson(projectBean));
        intent.putExtra("record_bean",new Gson().toJson(listRecord.get(0)));
        startActivityForResult(intent,698);
    }

    /**
     * Maps student ids to record ids. For example, "5,7" with records (student 5, id 11) and
     * (student 7, id 12) gives "11,12". Output order follows listRecord, a student with two
     * records yields both, and no match gives "".
     */
    private String getRecordList(String ids) {
        List<Integer> arr= CommonUtils.splitStrToIntList(ids,",");
        StringBuffer sb=new StringBuffer();
        for (QualityRecord qualityRecord:listRecord){
            for(Integer id:arr){
               if (qualityRecord.getStudent_id().equals(id)){
                   sb.append(qualityRecord.getId()+",");
               }
            }
        }
        if (sb.length()==0){
            return "";
        }
        // Drops the trailing comma left by the loop.
        return sb.substring(0,sb.length()-1).toString();
    }

    /**
     * For judge_type 4 the judgment is picked from a spinner whose options are judge_value split
     * at "|" (escaped because split takes a regex); otherwise it is typed, digits only for types 2
     * and 3. Both buttons read the same source and differ only in isAgree.
     */
    public void showAuditDialog(String ids) {
        View contentView = getLayoutInflater().inflate(R.layout.layout_zhsz_audit_batch, null);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        // This local llSp belongs to the dialog layout and hides the activity's field of the same
        // name.
        LinearLayout llSp = (LinearLayout) contentView.findViewById(R.id.ll_sp);
        MaterialSpinner spJudge = (MaterialSpinner) contentView.findViewById(R.id.sp_judge);
        EditText etJudge = (EditText) contentView.findViewById(R.id.et_judge);
        Button btnAgree = (Button) contentView.findViewById(R.id.btn_agree);
        Button btnDisagree = (Button) contentView.findViewById(R.id.btn_disagree);
        tvTitle.setText("批量审核");
        if (projectBean.getJudge_type()==4){
            etJudge.setVisibility(View.GONE);
            String[] arr= projectBean.getJudge_value().split("\\|");
            spJudge.setItems(DataHandleUtil.stringArray2StringList(arr));
        } else {
            llSp.setVisibility(View.GONE);
            if(projectBean.getJudge_type()==2||projectBean.getJudge_type()==3){
                //评价类型为2或3时只允许输入数字
                etJudge.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
        }
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogAudit.dismiss();
                String text;
                if(projectBean.getJudge_type()==4){
                    text=spJudge.getText().toString();
                } else {
                    text=etJudge.getText().toString();
                }
                batchAudit(ids,true,text);

            }
        });
        btnDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogAudit.dismiss();
                String text;
                if(projectBean.getJudge_type()==4){
                    text=spJudge.getText().toString();
                } else {
                    text=etJudge.getText().toString();
                }
                batchAudit(ids,false,text);
            }
        });
        // The button listeners read dialogAudit only when clicked, and by then this assignment has
        // run.
        dialogAudit = new MaterialDialog.Builder(context)
                .customView(contentView, true)
                .show();
    }

    /**
     * The ids string is split at commas into integers. On success the screen closes with RESULT_OK
     * instead of reloading.
     */
    private void batchAudit(String ids, boolean isAgree, String auditContent) {
        QualityExm reqData=new QualityExm();
        reqData.setIsPass(isAgree);
        reqData.setAudit_content(auditContent);
        reqData.setIds(CommonUtils.splitStrToIntList(ids,","));
        reqData.setQualityProjectId(projectId);
        Req.setData(reqData);
        observable=RetrofitManager.builder().getService().updateAudit(Req);
        cb=dcRsp -> {
            UiUtils.showSuccess(context,"操作成功");
            setResult(RESULT_OK);
            finish();
        };
        startRequest(true);
    }

    /**
     * 选择项目
     */
    private void selectProject() {
        // The tree is rebuilt from the current listProjectRaw each time because a term switch may
        // have replaced that list.
        if (ValidateUtil.isListValid(listTree)){
            listTree.clear();
        }
        QualityHelper.handleTree(listProjectRaw,0,listTree);
        listAllNode = QualityTreeHelper.getSorteNodes(listTree, 4);
        Dialog_Tree_Radio dialog = new Dialog_Tree_Radio(this, listAllNode);
        dialog.setCallBack((id, name) -> {
            // The chosen node's id string is parsed as an integer project id.
            projectId = Integer.parseInt(id);
            projectName = name;
            // projectBean is looked up from the raw list by the chosen id, so later requests,
            // table columns and the spinners' grades and classes use the new project.
            projectBean = QualityHelper.getProjectData(listProjectRaw,projectId);
            getSpinnerData();
            setSpinnerData();
            switch (operation){
                case "add":
                    getAddTableData();
                    break;
                case "review":
                    getReviewTableData();
                    break;
                case "query":
                    getQueryTableData();
                    break;
            }
        });
        dialog.createDialog();
    }

    /**
     * 选择学期
     */
    private void selectTerm() {
        // The current term is pre-checked by matching publishName. A choice updates the id, the
        // name and the title, then fetches that term's projects.
        String[] arr = DataHandleUtil.list2StringArray(listPublish);
        int checkedPosition = SelectorUtil.getCheckedPosition(publishName, arr);
        SelectorUtil.showSingleSelector(context, "请选择学期", arr, null, checkedPosition, false, (position, text) -> {
            publishId = listPublish.get(position).getId();
            publishName = text;
            setTitle(publishName);
            getProjectData();
        });
    }

    /**
     * 根据学期获取评价项目列表
     */
    private void getProjectData() {
        // The endpoint is chosen by operation, so the project list matches the entry, audit or
        // query rights of this mode.
        JSONObject jo=new JSONObject();
        jo.put("qualityPublishId",publishId);
        jo.put("qualityProjectParentId",0);
        Req.setData(jo);
        switch (operation){
            case "query":
                observable= RetrofitManager.builder().getService().qualityProjectQueryExt(Req);
                break;
            case "add":
                observable=RetrofitManager.builder().getService().findByPublishIdWithEnterAuthExt(Req);
                break;
            case "review":
                observable=RetrofitManager.builder().getService().findByPublishIdWithAuditAuthExt(Req);
                break;
        }
        cb=dcRsp -> {
            String json=JSON.toJSONString(dcRsp.getData());
            listProjectRaw =JSONArray.parseArray(json,QualityProject.class);
            // An empty project list for the new term shows the empty layout and keeps the current
            // table settings. Otherwise the current project is looked up in the new term's list
            // (its first leaf when the term has no project of that id; none when it has no leaf
            // within two levels) before the table reloads.
            if (ValidateUtil.isListValid(listProjectRaw)){
                QualityProject bean = QualityHelper.getProjectData(listProjectRaw,projectId);
                if (bean != null){
                    projectBean = bean;
                    projectId = bean.getId();
                    projectName = bean.getName();
                }
                // Passing false keeps the existing tree, which selectProject rebuilds when it is
                // next opened.
                initData(false);
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(true);
    }

    /**
     * 获取可录入学生集合
     */
    private List<BaseStruct> get2EnterStuList() {
        // Returns each distinct student that can still be entered; selectStu uses it only to
        // decide whether batch entry has anyone to offer.
        List<BaseStruct> ret=new ArrayList<>();
        LinkedHashMap<Integer,String> map=new LinkedHashMap<>();
        Integer max=projectBean.getMax_frequency();
        for (QualityRecord v:listRecord){
            // A record is left out when a nonzero cap has been reached, when it has no inputSize,
            // when there is no cap and something is entered, or when its student is already in the
            // map. The LinkedHashMap keeps the first occurrence of each student in listRecord
            // order, e.g. max 0 lists every distinct student.
            if (v.getInputSize()==null || (max==null ? v.getInputSize()>0 : (max<=v.getInputSize() && max!=0))|| map.containsKey(v.getStudent_id())){
            } else {
                map.put(v.getStudent_id(),v.getStudent_name());
            }
        }
        // Keys come out in insertion order, so the result follows listRecord.
        for (Integer key: map.keySet()) {
            BaseStruct bs=new BaseStruct();
            bs.setId(key);
            bs.setName(map.get(key));
            ret.add(bs);
        }
        return ret;
    }

    /**
     * 当前学生是否可考核
     */
    private boolean isCanExm(QualityRecord record) {
        // True for any status other than 1.
        return record.getStatus()!=1;
    }

    /**
     * 根据StudentIds找到录入记录ID，然后拼装返回
     * @param ids StudentIds
     */
    private String getSelectedList(String ids) {
        // Same mapping as getRecordList: for example, "5,7" gives the record ids of those students
        // joined by commas, in listRecord order, or "" when none match.
        List<Integer> arr= CommonUtils.splitStrToIntList(ids,",");
        StringBuffer sb=new StringBuffer();
        for (QualityRecord qualityRecord:listRecord){
            for(Integer id:arr){
                if (qualityRecord.getStudent_id().equals(id)){
                    sb.append(qualityRecord.getId()+",");
                }
            }
        }
        if (sb.length()==0){
            return "";
        }
        return sb.substring(0,sb.length()-1).toString();
    }

    /**
     * Only a RESULT_OK return from request 698 reloads the table; a cancelled detail screen leaves
     * it as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK){
            if (requestCode==698){
                initData(false);
            }
        }
    }
}
