/*
 * Lists the user's pending OA records page by page, either work items (classify 1) or topics, with
 * a name search, a filter by a chosen form table, and per-row actions to handle, retain, follow or
 * carry a record into another form. Most server calls assign the inherited observable and cb, then
 * call startRequest, and their callbacks usually reset currentPage to 1 and call getList again.
 * Carrying a record over runs through two bottom popups: SelectAvailableOAPopup picks a target
 * form process, then SetFieldsPopup maps fields before OAContentActivity opens a new record.
 */
package com.zd.www.edu_app.activity.oa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.NewOAAdapter;
import com.zd.www.edu_app.adapter.SetFieldsAdapter;
import com.zd.www.edu_app.adapter.TodoOAAdapter;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.LoginReq;
import com.zd.www.edu_app.bean.LoginRsp;
import com.zd.www.edu_app.bean.NewOA;
import com.zd.www.edu_app.bean.NewOARaw;
import com.zd.www.edu_app.bean.OaHandle;
import com.zd.www.edu_app.bean.QuoteFieldMappingResult;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SPUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * 待办 OA
 */
public class TodoOAActivity extends BaseActivity {
    private EditText etSearch;
    /**
     * Sent to the server as tableName. It changes only on a search tap or after a batch end, so
     * typing in the box alone never filters the list.
     */
    private String searchText="";
    private TodoOAAdapter adapter;
    /**
     * The adapter is built on this same list, and getList clears or appends to it in place before
     * handing it to setNewData.
     */
    private List<OaHandle> listTodo =new ArrayList<>();
    /**
     * Bumped only after a non-empty page arrives, so an empty load-more leaves it unchanged and
     * the same page is asked for again next time.
     */
    private int currentPage=1;//页码 默认1
    private int classify;//分类 1：待办工作 其他：待办课题
    /**
     * Stays true until the first onPause, so the onResume that follows onCreate does not repeat
     * the load that initData already started.
     */
    private boolean isFirstTimeEnter=true;
    /**
     * Cache of form tables; once it is filled, the table button opens the selector without
     * fetching again.
     */
    private List<BaseStruct> listTable;
    /**
     * Null means no table filter, in which case getList sends tableId as null.
     */
    private BaseStruct tableBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_to_do_oa_list);
        classify=getIntent().getIntExtra("classify",1);
        initView();
        initData();

        ShortcutBadger.removeCount(context);//清除桌面图标角标
    }

    /**
     * 获取数据
     */
    private void initData() {
        // With no stored login data the list request waits until the login callback has stored the
        // login data.
        if(ConstantsData.loginData==null)
            login();
        else
            getList();
    }

    /**
     * 登录
     */
    private void login(){
        String username=SPUtils.getPrefString(this,"username","");
        String password=SPUtils.getPrefString(this,"password","");
        // The saved credentials must both be non-empty; otherwise only a hint is shown and no list
        // is loaded.
        if(username.equals("")||password.equals("")){
            UiUtils.showInfo(context,"请先登录且记住密码");
        }else{
            DcReq loginDcReq=DcJsonHelper.getBestDcReq(0,0,"");
            LoginReq loginReq=new LoginReq();
            loginDcReq.setData(loginReq);
            loginReq.setUserName(username);
            loginReq.setPassword(password);
            observable= RetrofitManager.builder().getService().doLogin(loginDcReq);
            cb=rsp->{
                ConstantsData.loginData= DcJsonHelper.getDataObject(rsp.getData(),LoginRsp.class);
                getList();
            };
            startRequest(true);
        }
    }

    /**
     * 获取列表数据
     */
    private void getList(){
        JSONObject data=new JSONObject();
        data.put("pageSize",20);
        data.put("pageNum",currentPage);
        // The search text travels under the key tableName, next to tableId from the selected
        // table, so both filters apply together.
        data.put("tableName",searchText);
        data.put("tableId",tableBean==null?null:tableBean.getId());
        data.put("classify",classify);
        Req.setData(data);
        observable= RetrofitManager.builder().getService().getTaskHandleNew(Req);
        cb=rsp->{
            List<OaHandle> rawList= JSONArray.parseArray(JSON.toJSONString(rsp.getData()),OaHandle.class);
            if(ValidateUtil.isListValid(rawList)){
                // Page 1 replaces the list, so a refresh does not duplicate rows. Example: load
                // page 1 (20 rows), then load more, and currentPage goes 1 → 2 → 3 while the list
                // grows 20 → 40.
                if(currentPage==1)
                    listTodo.clear();
                listTodo.addAll(rawList);
                adapter.setNewData(listTodo);
                currentPage++;
            }else{
                // An empty first page means nothing matches and shows the empty layout; an empty
                // later page means the end was reached, so load-more is switched off.
                if(currentPage==1)
                    statusLayoutManager.showEmptyLayout();
                else{
                    refreshLayout.setNoMoreData(true);
                    UiUtils.showInfo(context,"暂无更多待办工作");
                }
            }
        };
        startRequest(true);
    }

    /**
     * 初始化控件
     */
    private void initView(){
        Button btnSelectOaTable=findViewById(R.id.btn_select_oa_table);
        // Only work items (classify 1) get the follow-list link, the batch end-unread button and
        // the table filter; topics hide the table button.
        if(classify==1){
            setTitle("待办工作");
            setRightText("我的关注");
            Button btnBatchEndUnread=findViewById(R.id.btn_batch_end_unread);
            btnBatchEndUnread.setVisibility(View.VISIBLE);
            btnBatchEndUnread.setOnClickListener(this);
            btnSelectOaTable.setOnClickListener(this);//选择工作表单
        }else{
            setTitle("待办课题");
            btnSelectOaTable.setVisibility(View.GONE);
        }
        initSearchView();//搜索框
        initRefreshLayout();//刷新组件
        initRecyclerView();
        // Must run after initRefreshLayout, which is what assigns refreshLayout.
        initStatusLayout(refreshLayout.getLayout());
    }

    /**
     * 初始化搜索框
     */
    private void initSearchView(){
        etSearch=findViewById(R.id.et_search);
        etSearch.setHint("请输入事务名称搜索");
        findViewById(R.id.iv_clear).setOnClickListener(this);//清除搜索内容
        findViewById(R.id.tv_search).setOnClickListener(this);//搜索
    }

    /**
     * 初始化刷新组件
     */
    private void initRefreshLayout(){
        refreshLayout=findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setPrimaryColorsId(R.color.white, R.color.blue);//设置主题颜色
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // A pull-to-refresh restarts at page 1 and re-enables load-more, which an earlier
            // empty page may have disabled.
            currentPage=1;
            refreshLayout.setNoMoreData(false);
            getList();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getList());
    }

    /**
     * 初始化待办列表
     */
    private void initRecyclerView(){
        RecyclerView recyclerView=findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter=new TodoOAAdapter(this,R.layout.item_todo_flat_style,listTodo);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);//单独设置动画效果
        adapter.isFirstOnly(false);//是否仅在第一次显示动画
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The position indexes listTodo directly, which is valid because the adapter shows
            // that same list.
            OaHandle item=listTodo.get(position);
            switch (view.getId()){
                case R.id.tv_handle://办理
                    goHandle(item);
                    break;
                case R.id.tv_retain://保留或取消保留
                    setRetain(item,null);
                    break;
                case R.id.tv_focus:
                    // A record that is both retained and followed asks first: one callback runs
                    // setRetain(item, true), which clears retain and then toggles follow; the
                    // other toggles follow only.
                    if(item.isIs_retain()&&item.isContent_is_follow()){
                        new XPopup.Builder(context).asConfirm("提示", "当前工作为保留状态，是否同时取消保留？","仅取消关注","同时取消保留",()->{
                            setRetain(item,true);
                        },()-> setFocus(item),false).show();
                    }else{
                        setFocus(item);
                    }
                    break;
                case R.id.tv_cross_area_handle:
                    getAvailableOAList(item);
                    break;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 获取可用的 OA 列表
     */
    private void getAvailableOAList(OaHandle item){
        observable= RetrofitManager.builder().getService().taskNewListWithGroup(Req);
        cb=rsp->{
            List<NewOARaw> list= JSON.parseArray(JSON.toJSONString(rsp.getData()),NewOARaw.class);
            if(ValidateUtil.isListValid(list)){
                List<NewOA> oaList=new ArrayList<>();
                // Flattens the groups into one list with a header entry per group followed by its
                // processes. Example: group A with two processes and group B with none gives [A
                // header, A1, A2, B header].
                for (int i=0;i<list.size();i++) {
                    NewOARaw newOARaw = list.get(i);
                    oaList.add(new NewOA(true,newOARaw.getGroupName()));
                    List<NewOARaw.TableProcessListBean> tableProcessList = newOARaw.getTableProcessList();
                    if (ValidateUtil.isListValid(tableProcessList)) {
                        for (int j=0;j<tableProcessList.size();j++) {
                            NewOARaw.TableProcessListBean bean = tableProcessList.get(j);
                            oaList.add(new NewOA(bean));
                        }
                    }
                }
                UiUtils.showCustomPopup(context,new SelectAvailableOAPopup(item,oaList));
            }else{
                UiUtils.showKnowPopup(context,"抱歉，查无可用的OA表单");
            }
        };
        startRequest(true);
    }

    /**
     * 进入工作办理界面
     */
    private void goHandle(OaHandle item){
        Intent intent=new Intent(context, OAContentActivity.class);
        intent.putExtra("title",item.getTable_name());
        intent.putExtra("id",item.getId());
        intent.putExtra("contentId",item.getContent_id());
        intent.putExtra("operation","todo_work");
        intent.putExtra("isNew",false);
        // Request code 100; the list refreshes on return because onPause has already cleared
        // isFirstTimeEnter, so onResume reloads page 1.
        startActivityForResult(intent,100);
    }

    /**
     * 设置保留或取消保留
     */
    private void setRetain(OaHandle item, Boolean isReseted){
        JSONObject data=new JSONObject();
        data.put("id",item.getId());
        Req.setData(data);
        // The direction of the toggle comes from the record's current state: a retained record is
        // un-retained, anything else is retained.
        if(item.isIs_retain()){//取消保留
            observable= RetrofitManager.builder().getService().notRetain(Req);
        }else{//保留
            observable= RetrofitManager.builder().getService().retain(Req);
        }
        cb=rsp->{
            // A true flag chains straight into setFocus, which does the reload itself, so no
            // success message or second reload happens here; null and false take the normal path.
            if(isReseted!=null&&isReseted){
                setFocus(item);
            }else{
                UiUtils.showSuccess(context,"操作成功");
                currentPage=1;//页码恢复至 1
                refreshLayout.setNoMoreData(false);
                getList();
            }
        };
        startRequest(true);
    }

    /**
     * 设置关注或取消关注
     */
    private void setFocus(OaHandle item){
        JSONObject data=new JSONObject();
        Req.setData(data);
        // Unfollowing is keyed by the content id, while following is keyed by the record id.
        if(item.isContent_is_follow()){
            data.put("contentId",item.getContent_id());
            observable= RetrofitManager.builder().getService().unfollow(Req);
        }else{
            data.put("id",item.getId());
            observable= RetrofitManager.builder().getService().followByRecord(Req);
        }
        cb=rsp->{
            currentPage=1;//页码恢复至 1
            refreshLayout.setNoMoreData(false);
            getList();
        };
        startRequest(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFirstTimeEnter=false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume after the first pause reloads page 1, for example after returning from the
        // handle screen or the follow list.
        if(!isFirstTimeEnter){
            currentPage=1;//页码恢复至 1
            refreshLayout.setNoMoreData(false);
            getList();
        }
    }

    /**
     * 监听控件点击事件
     **/
    @Override
    public void onClick(View v) {
        // The base class handling runs first for every click; the cases below handle only this
        // screen's views.
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_clear:
                // Clearing the box does not reset searchText or reload; the old filter stays in
                // effect until the next search.
                etSearch.setText("");
                break;
            case R.id.tv_search:
                // The filter is taken from the box only at this moment, and paging restarts so
                // results are not appended to the old ones.
                searchText=etSearch.getText().toString();
                currentPage=1;//页码重置为 1
                refreshLayout.setNoMoreData(false);
                getList();
                break;
            case R.id.btn_select_oa_table:
                if(ValidateUtil.isListValid(listTable))
                    selectTable();
                else
                    getTable();
                break;
            case R.id.tv_right:
                Intent intent=new Intent(context, MyFocusOAActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_batch_end_unread:
                // Batch ending needs an explicit confirmation because it acts on all unread items
                // at once rather than on a single row.
                UiUtils.showConfirmDialog(this,getSupportFragmentManager(),"提示","确定批量结束待阅工作？", "确定",(view)->{
                    batchEnUnread();
                });
                break;
        }
    }

    /**
     * 批量结束待阅
     */
    private void batchEnUnread(){
        // Sends no request body. On success it shows the server's msg field and reloads page 1,
        // also adopting whatever text is currently in the search box.
        NetUtils.request(context, "/tableRecord/batchEndUnread", null,map->{
                    String msg=(String) map.get("msg");
                    UiUtils.showSuccess(context,msg);
                    searchText=etSearch.getText().toString();
                    currentPage=1;//页码重置为 1
                    refreshLayout.setNoMoreData(false);
                    getList();
                });
    }

    /**
     * 获取工作表
     */
    private void getTable(){
        observable= RetrofitManager.builder().getService().findTableSel(Req);
        cb=rsp->{
            // The fetched list is cached even when empty, so a later tap fetches again only
            // because isListValid rejects the empty list.
            listTable=JSON.parseArray(JSON.toJSONString(rsp.getData()),BaseStruct.class);
            if(ValidateUtil.isListValid(listTable)){
                selectTable();
            }else{
                UiUtils.showInfo(context,"查无工作表单");
            }
        };
        startRequest(true);
    }

    /**
     * 选择工作表
     */
    private void selectTable(){
        String[] names= DataHandleUtil.list2StringArray(listTable);
        // Pre-checks the currently chosen table by name; with none chosen an empty name is looked
        // up.
        int position=SelectorUtil.getCheckedPosition(tableBean==null?"":tableBean.getName(),names);
        SelectorUtil.showSingleSelector(context, "请选择工作表单", names,null,position,true,(index,s)->{
            // The chosen table becomes the tableId filter, and the list restarts from page 1.
            tableBean=listTable.get(index);
            currentPage=1;//页码重置为 1
            refreshLayout.setNoMoreData(false);
            getList();
        });
    }

    /**
     * 设置字段映射弹窗
     */
    public class SetFieldsPopup extends BottomPopupView {
        /**
         * id is the source record being carried over; processId and tableName identify the target
         * form process.
         */
        private int id,processId;
        private String tableName;
        /**
         * Rows shown by the adapter; selectTarget edits these beans in place, and submit
         * serialises them as they stand.
         */
        private List<QuoteFieldMappingResult.FieldMappingBean> fieldMapping;
        private List<QuoteFieldMappingResult.TargetFieldsBean> targetFields;
        private SetFieldsAdapter setFieldsAdapter;

        public SetFieldsPopup(int id, int processId, String tableName,
                              List<QuoteFieldMappingResult.FieldMappingBean> fieldMapping,
                              List<QuoteFieldMappingResult.TargetFieldsBean> targetFields){
            super(context);
            this.id=id;
            this.processId=processId;
            this.tableName=tableName;
            this.fieldMapping=fieldMapping;
            this.targetFields=targetFields;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            SetFieldsPopup popup=this;
            findViewById(R.id.iv_close).setOnClickListener((view) -> {//关闭弹窗
                popup.dismiss();
            });
            RecyclerView recyclerView=findViewById(R.id.recyclerView);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // The adapter gets the fieldMapping list itself, so edits to its beans appear once a
            // row is notified.
            setFieldsAdapter =new SetFieldsAdapter(context,R.layout.item_set_fields,fieldMapping);
            setFieldsAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);//单独设置动画效果
            setFieldsAdapter.isFirstOnly(false);//是否仅在第一次显示动画
            setFieldsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                switch (view.getId()){
                    case R.id.btn_set://选择引用字段
                        selectTarget(position);
                        break;
                }
            });
            recyclerView.setAdapter(setFieldsAdapter);
            findViewById(R.id.btn_submit).setOnClickListener(view -> {//确定
                popup.dismiss();
                // Opens a new record in the target form, passing the edited mappings as a JSON
                // string under fieldMapping. It is started without a result request, unlike
                // goHandle.
                Intent intent=new Intent(context, OAContentActivity.class);
                intent.putExtra("title",tableName);
                intent.putExtra("id",id);
                intent.putExtra("process_id",processId);
                intent.putExtra("isNew",true);
                intent.putExtra("fieldMapping", JSON.toJSONString(fieldMapping));
                intent.putExtra("operation","add_work");
                startActivity(intent);
            });
        }

        /**
         * 选择目标
         */
        private void selectTarget(int position){
            QuoteFieldMappingResult.FieldMappingBean bean=fieldMapping.get(position);
            String[] names= DataHandleUtil.list2StringArray(targetFields);
            // Pre-selects the target field that is currently mapped, matched by its name among the
            // target fields.
            int targetPosition=SelectorUtil.getCheckedPosition(bean.getTargetName(),names);
            SetFieldsPopup popup=this;
            SelectorUtil.showSingleSelector(context, "请选择引用表格字段", names,null,targetPosition,true,(index,s)->{
                QuoteFieldMappingResult.TargetFieldsBean targetBean=popup.targetFields.get(index);
                // Both id and name are written to the mapping bean, then only that row is redrawn.
                bean.setTargetId(targetBean.getId());
                bean.setTargetName(targetBean.getName());
                popup.setFieldsAdapter.notifyItemChanged(position);
            });
        }

        //指定弹窗的最大高度
        @Override protected int getMaxHeight() {
            // The popup may use at most 90% of the window height, so on a 2000 px window it stops
            // at 1800 px.
            return (int) (XPopupUtils.getWindowHeight(getContext())*0.9f);
        }
        @Override protected int getImplLayoutId() {
            return R.layout.popup_set_fields;
        }
    }

    /**
     * 构建选择可用OA的弹窗
     */
    public class SelectAvailableOAPopup extends BottomPopupView {
        private OaHandle data;
        private List<NewOA> list;
        private NewOAAdapter newOAAdapter;

        public SelectAvailableOAPopup(OaHandle data,List<NewOA> list){
            super(context);
            this.data=data;
            this.list=list;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            SelectAvailableOAPopup popup=this;
            findViewById(R.id.iv_close).setOnClickListener((view) -> {//关闭弹窗
                popup.dismiss();
            });
            RecyclerView recyclerView=findViewById(R.id.recyclerView);
            recyclerView.setHasFixedSize(true);
            // A four-column grid; NewOAAdapter gets separate layouts for group headers and process
            // items.
            GridLayoutManager layoutManager=new GridLayoutManager(context,4);
            recyclerView.setLayoutManager(layoutManager);
            newOAAdapter =new NewOAAdapter(context,R.layout.item_oa_body, R.layout.item_oa_head,list);
            newOAAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);//单独设置动画效果
            newOAAdapter.isFirstOnly(false);//是否仅在第一次显示动画
            newOAAdapter.setOnItemClickListener((adapter, view, position) -> {
                NewOA newOA=list.get(position);
                // Group header entries carry no process, so taps on them are ignored.
                if(!newOA.isHeader)
                    getQuoteFiledMapping(newOA);
            });
            recyclerView.setAdapter(newOAAdapter);
        }

        /**
         * 获取字段映射关联
         */
        private void getQuoteFiledMapping(NewOA newOA){
            // The record id must be read from the OaHandle field before the local JSONObject named
            // data is declared and shadows it.
            int id=data.getId();
            int processId=newOA.t.getProcess_id();
            String tableName=newOA.t.getTable_name();
            JSONObject data=new JSONObject();
            data.put("id",id);
            data.put("processId",processId);
            Req.setData(data);
            observable= RetrofitManager.builder().getService().getQuoteFiledMapping(Req);
            SelectAvailableOAPopup popup=this;
            cb=rsp->{
                QuoteFieldMappingResult res= JSON.parseObject(JSON.toJSONString(rsp.getData()),QuoteFieldMappingResult.class);
                List<QuoteFieldMappingResult.FieldMappingBean> fieldMapping=res.getFieldMapping();
                // With mappings found, this popup closes and the mapping popup opens. With none, a
                // notice is shown and this popup stays open, so another process can be chosen.
                if(ValidateUtil.isListValid(fieldMapping)){
                    popup.dismiss();
                    List<QuoteFieldMappingResult.TargetFieldsBean> targetFields=res.getTargetFields();
                    UiUtils.showCustomPopup(context,new SetFieldsPopup(id,processId,tableName,fieldMapping,targetFields));
                }else{
                    UiUtils.showKnowPopup(context,"查无关联字段");
                }
            };
            startRequest(true);
        }

        //指定弹窗的最大高度
        @Override protected int getMaxHeight() {
            // The same 90% height cap as the field mapping popup.
            return (int) (XPopupUtils.getWindowHeight(getContext())*0.9f);
        }
        @Override protected int getImplLayoutId() {
            return R.layout.popup_select_available_oa;
        }
    }
}
