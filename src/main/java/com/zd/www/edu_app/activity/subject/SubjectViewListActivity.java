/*
 * Lists teacher research projects for viewing and auditing, filtered by publish item and process
 * step and loaded 50 per page. getPublishAndProcessData loads the publish items. It puts a "全部"
 * entry at the head of the publish list and at the head of every item's step list, selects the
 * first of each, and then calls getList. Selector callbacks change publishBean and processBean and
 * call refreshList, which resets paging. Row buttons open an audit popup, the project's process
 * record screen or a member summary, and a successful audit reloads from page 1.
 */
package com.zd.www.edu_app.activity.subject;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.SubjectAuditListAdapter;
import com.zd.www.edu_app.bean.SubjectAuditList;
import com.zd.www.edu_app.bean.SubjectAuditPublish;
import com.zd.www.edu_app.bean.SubjectAuditPublish.SubjectProcessListBean;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.AuditPopup;

import java.util.ArrayList;
import java.util.List;

public class SubjectViewListActivity extends BaseActivity {
   private List<SubjectAuditList> list = new ArrayList<>();
   private SubjectAuditListAdapter adapter;

   /**
    * The next page to request. It starts at 1 and is incremented only after a page returns data.
    */
   private int currentPage = 1;

   /**
    * Remembered selector positions, used to preselect the current choice when a selector reopens.
    */
   private int publishPosition = 0;
   private int processPosition = 0;

   private SubjectAuditPublish publishBean;
   private SubjectProcessListBean processBean;
   private List<SubjectAuditPublish> listPublish;
   private List<SubjectProcessListBean> listProcess;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setView(R.layout.activity_subject_audit_list);
      setTitle("教师课题查看");

      initView();
      initData();
   }

   private void initView() {
      findViewById(R.id.btn_process).setOnClickListener(this);
      findViewById(R.id.btn_publish).setOnClickListener(this);

      initRefreshLayout();
      initRecyclerView();

      initStatusLayout(refreshLayout.getLayout());
   }

   private void initData() {
      getPublishAndProcessData();
   }

   private void refreshList() {
      currentPage = 1;
      // Resets paging and re-enables load-more, which may have been switched off after an empty
      // page.
      refreshLayout.setNoMoreData(false);
      getList();
   }

   @Override
   public void onClick(View v) {
      super.onClick(v);

      switch (v.getId()) {
         case R.id.btn_process:
            selectProcess();
            break;
         case R.id.btn_publish:
            selectPublish();
            break;
         default:
            break;
      }
   }

   private void selectPublish() {
      if (ValidateUtil.isListValid(listPublish)) {
         String[] publishArray = DataHandleUtil.list2StringArray(listPublish);
         SelectorUtil.showSingleSelector(context, "请选择发布项", publishArray, null, publishPosition, true, (pos, txt) -> {
            publishPosition = pos;
            publishBean = listPublish.get(publishPosition);

            // Switching publish items swaps in that item's step list and resets to its first
            // entry, the "全部" added during loading.
            listProcess = publishBean.getSubjectProcessList();

            // get(0) relies on the step list built in getPublishAndProcessData, which puts an
            // entry at index 0 for each publish item.
            processBean = listProcess.get(0);
            processPosition = 0;

            refreshList();
         });
      } else {
         UiUtils.showInfo(context, "查无数据");
      }
   }

   private void selectProcess() {
      if (ValidateUtil.isListValid(listProcess)) {
         String[] processArray = DataHandleUtil.list2StringArray(listProcess);
         SelectorUtil.showSingleSelector(context, "请选择流程步骤", processArray, null, processPosition, true, (processPosition, txt) -> {
            this.processPosition = processPosition;
            processBean = listProcess.get(this.processPosition);

            refreshList();
         });
      } else {
         UiUtils.showInfo(context, "查无数据");
      }
   }

   private void initRefreshLayout() {
      refreshLayout = findViewById(R.id.refreshLayout);
      // Pull-to-refresh is off, so new pages come only from load-more, which requests currentPage.
      refreshLayout.setEnableRefresh(false);
      refreshLayout.setOnLoadMoreListener(layout -> getList());
   }

   private void initRecyclerView() {
      RecyclerView recyclerView = findViewById(R.id.recyclerView);
      recyclerView.setHasFixedSize(true);
      recyclerView.setLayoutManager(new LinearLayoutManager(this));
      adapter = new SubjectAuditListAdapter(context, R.layout.item_subject_audit, list);
      adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
      adapter.isFirstOnly(false);

      adapter.setOnItemChildClickListener((adapter, view, position) -> {
         SubjectAuditList bean = list.get(position);

         switch (view.getId()) {
            case R.id.btn_audit_process:
               UiUtils.showCustomPopup(context,
                     new AuditPopup(context, "请审核", (audit, opinion) -> auditProcess(bean.getId(), audit, opinion)));
               break;
            case R.id.btn_material:
               Intent intent = new Intent();
               intent.setClass(context, SubjectProcessRecordActivity.class);
               // These extras are the projectId and title that SubjectProcessRecordActivity reads
               // in initData.
               intent.putExtra("projectId", bean.getId());
               intent.putExtra("title", bean.getName());
               startActivity(intent);
               break;
            case R.id.btn_member:
               showMember(bean);
               break;
            default:
               break;
         }
      });
      recyclerView.setAdapter(adapter);
   }

   private void showMember(SubjectAuditList bean) {
      StringBuilder message = new StringBuilder();

      message.append("组长：").append(bean.getMaster());
      message.append("\n\n");

      message.append("组员：").append(bean.getTeamers());

      UiUtils.showKnowPopup(context, "成员信息", message.toString());
   }

   private void getPublishAndProcessData() {
      observable = RetrofitManager.builder().getService().getSubjectProcess(Req);
      cb = rsp -> {
         listPublish = JSON.parseArray(JSON.toJSONString(rsp.getData()), SubjectAuditPublish.class);
         if (!ValidateUtil.isListValid(listPublish)) {
            listPublish = new ArrayList<>();
         }

         // A synthetic "全部" publish entry is placed first and selected as the default filter.
         SubjectAuditPublish pubBean = new SubjectAuditPublish("全部", null);
         listPublish.add(0, pubBean);

         publishBean = listPublish.get(0);

         // every publish item gets an "all" process entry at the top
         for (int i = 0; i < listPublish.size(); i++) {
            SubjectAuditPublish bean = listPublish.get(i);
            List<SubjectProcessListBean> listItems = bean.getSubjectProcessList();
            if (!ValidateUtil.isListValid(listItems)) {
               listItems = new ArrayList<>();
            }
            // The loop starts at index 0, so the synthetic publish entry also receives a step list
            // headed by "全部".
            listItems.add(0, bean.new SubjectProcessListBean(null, "全部"));
            bean.setSubjectProcessList(listItems);
         }

         listProcess = publishBean.getSubjectProcessList();

         processBean = listProcess.get(0);

         getList();
      };
      cbError = rsp -> {
         UiUtils.showInfo(context, rsp.getRsphead().getPrompt());
         // Even when loading the filters fails, the project list is still requested. On the first
         // load publishBean is still null, so publishId goes out as null.
         getList();
      };
      startRequest(true);
   }

   private void getList() {
      JSONObject data = new JSONObject();
      data.put("pageSize", 50);
      data.put("pageNumber", currentPage);
      // A null bean sends a null id, so the request carries no filter for that field.
      data.put("publishId", publishBean == null ? null : publishBean.getId());
      data.put("processId", processBean == null ? null : processBean.getId());

      Req.setData(data);
      observable = RetrofitManager.builder().getService().getSubjectReviewList(Req);
      cb = rsp -> {
         List<SubjectAuditList> listData = JSON.parseArray(JSON.toJSONString(rsp.getData()), SubjectAuditList.class);

         if (ValidateUtil.isListValid(listData)) {
            // Page 1 replaces the existing rows, and later pages append. For example, a first page
            // of 50 rows sets currentPage to 2, and the next load-more asks for page 2.
            if (currentPage == 1) {
               list.clear();
            }
            list.addAll(listData);
            adapter.setNewData(list);
            currentPage++;
         } else {
            // An empty first page shows the empty layout, while an empty later page shows a notice
            // and turns off further load-more.
            if (currentPage == 1) {
               statusLayoutManager.showEmptyLayout();
            } else {
               UiUtils.showInfo(context, "暂无更多数据");
               refreshLayout.setNoMoreData(true);
            }
         }
      };

      cbError = rsp -> {
         UiUtils.showError(context, rsp.getRsphead().getPrompt());
         // The cbError assigned here replaces the one set in getPublishAndProcessData, because the
         // two methods share the inherited field.
         statusLayoutManager.showEmptyLayout();
      };

      startRequest(currentPage != 1);
   }

   private void auditProcess(int projectId, boolean audit, String opinion) {
      JSONObject data = new JSONObject();
      data.put("project_id", projectId);
      data.put("audit", audit);
      data.put("opinion", opinion);

      Req.setData(data);
      observable = RetrofitManager.builder().getService().auditProjectProcess(Req);
      cb = rsp -> {
         UiUtils.showSuccess(context, "操作成功");
         // After a successful audit the list reloads from page 1, so the row shows its updated
         // state.
         refreshList();
      };
      startRequest(true);
   }
}
