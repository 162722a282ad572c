/*
 * Lists the process materials of one project, identified by the projectId extra, and filters them
 * by process step. getProcess loads the step list, puts a synthetic "全部" entry in front and
 * selects it. Only from inside its callback does it call getList, so the materials always load
 * after the filter is ready. Tapping tv_process opens a single selector, and the chosen step
 * becomes processBean and triggers a new getList. Tapping a file in a row previews it.
 */
package com.zd.www.edu_app.activity.subject;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.ProcessMaterialListAdapter;
import com.zd.www.edu_app.bean.ProcessMaterialListItem;
import com.zd.www.edu_app.bean.RecordProcess;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class SubjectProcessRecordActivity extends BaseActivity {
   private int projectId;
   private TextView tvProcess;
   /**
    * The current filter, read by getList to build process_id.
    */
   private RecordProcess processBean;
   private List<RecordProcess> listProcess;
   private List<ProcessMaterialListItem> listMaterial;

   private RecyclerView mRecyclerView;
   private ProcessMaterialListAdapter adapter;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setView(R.layout.activity_subject_process_record);

      initView();
      initData();
   }

   private void initData() {
      Intent intent = getIntent();
      projectId = intent.getIntExtra("projectId", -1);
      setTitle(intent.getStringExtra("title") + "过程记录");

      getProcess();
   }

   private void getProcess() {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("projectId", projectId);
      Req.setData(jsonObject);
      observable = RetrofitManager.builder().getService().getRecordProcessList(Req);
      cb = rsp -> {
         listProcess = JSON.parseArray(JSON.toJSONString(rsp.getData()), RecordProcess.class);
         if (!ValidateUtil.isListValid(listProcess)) {
            // An empty or unparsable step list is replaced by an empty list, so the "全部" entry
            // added next is always present.
            listProcess = new ArrayList<>();
         }
         // The "全部" entry carries a null value, which getList sends as a null process_id.
         listProcess.add(0, new RecordProcess("全部", null));

         processBean = listProcess.get(0);
         tvProcess.setText(processBean.getText());
         // Chained here rather than in initData so the material request uses the step just
         // selected.
         getList();
      };
      startRequest(true);
   }

   private void getList() {
      JSONObject jsonObject = new JSONObject();
      // A null bean and the "全部" entry both send a null process_id.
      jsonObject.put("process_id", processBean == null ? null : processBean.getValue());
      jsonObject.put("project_id", projectId);
      Req.setData(jsonObject);
      observable = RetrofitManager.builder().getService().getProcessMaterialList(Req);
      cb = rsp -> {
         listMaterial = JSON.parseArray(JSON.toJSONString(rsp.getData()), ProcessMaterialListItem.class);
         if (ValidateUtil.isListValid(listMaterial)) {
            adapter.setNewData(listMaterial);
         } else {
            statusLayoutManager.showEmptyLayout();
         }
      };
      // On a failed request the server's prompt is shown and the empty layout replaces the list.
      cbError = rsp -> {
         UiUtils.showInfo(context, rsp.getRsphead().getPrompt());
         statusLayoutManager.showEmptyLayout();
      };
      startRequest(false);
   }

   private void initView() {
      tvProcess = findViewById(R.id.tv_process);
      tvProcess.setOnClickListener(this);

      initRecyclerView();

      initStatusLayout(mRecyclerView);
   }

   private void initRecyclerView() {
      mRecyclerView = findViewById(R.id.recyclerView);
      mRecyclerView.setHasFixedSize(true);
      mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
      adapter = new ProcessMaterialListAdapter(this, R.layout.item_process_material, listMaterial);
      adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
      adapter.isFirstOnly(false);

      adapter.setOnItemChildClickListener((adapter, view, position) -> {
         if (view.getId() == R.id.tv_file) {
            // The position indexes listMaterial, the same list last passed to setNewData.
            ProcessMaterialListItem bean = listMaterial.get(position);
            String fileName = bean.getFile_name();
            String filePath = bean.getFile_path();
            FileUtils.previewFile(context, filePath, fileName);
         }
      });
      mRecyclerView.setAdapter(adapter);
   }

   @Override
   public void onClick(View view) {
      super.onClick(view);
      switch (view.getId()) {
         case R.id.tv_process:
            // listProcess is filled only by the getProcess callback, so before that finishes a tap
            // shows "查无流程" instead of the selector.
            if (ValidateUtil.isListValid(listProcess)) {
               selectProcess();
            } else {
               UiUtils.showInfo(context, "查无流程");
            }
            break;
         default:
            break;
      }
   }

   private void selectProcess() {
      String[] itemArray = DataHandleUtil.list2StringArray(listProcess);
      // Preselects the entry whose text matches the label currently shown.
      int checkedPosition = SelectorUtil.getCheckedPosition(tvProcess.getText().toString(), itemArray);

      SelectorUtil.showSingleSelector(context, "请选择流程", itemArray, null, checkedPosition, false, (pos, txt) -> {
         tvProcess.setText(txt);
         // The selected position is used directly as an index into listProcess, then the list is
         // reloaded with that step as the filter.
         processBean = listProcess.get(pos);

         getList();
      });
   }
}
