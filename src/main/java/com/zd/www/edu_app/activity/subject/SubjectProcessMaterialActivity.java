/*
 * Shows the process materials of one publish item, identified by the publishId extra, as a
 * locked-header table and lets the user download or preview the attached files. getList asks the
 * service for the material list, and its callback either builds the table or shows the empty
 * layout. A row click maps back to listMaterial and opens an operation popup. The chosen operation
 * leads to download or preview, which both handle a file field that may hold several "|"-separated
 * entries.
 */
package com.zd.www.edu_app.activity.subject;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.SubjectProcessMaterial;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class SubjectProcessMaterialActivity extends BaseActivity {
   /**
    * Falls back to -1 when the launching intent carries no publishId extra.
    */
   private int publishId;
   /**
    * Set by the list callback and read by the row click handler, so row clicks index the same list
    * the table was built from.
    */
   private List<SubjectProcessMaterial> listMaterial;

   private LinearLayout llTableContainer;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setView(R.layout.activity_table);
      initView();

      Intent intent = getIntent();
      setTitle(intent.getStringExtra("title") + "相关流程材料");
      publishId = intent.getIntExtra("publishId", -1);

      getList();
   }

   private void initView() {
      llTableContainer = findViewById(R.id.ll_table_container);

      initStatusLayout(llTableContainer);
   }

   private void getList() {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("publishId", publishId);
      // The inherited Req, observable and cb fields are all filled in before startRequest is
      // called.
      Req.setData(jsonObject);
      observable = RetrofitManager.builder().getService().processFileList(Req);
      cb = rsp -> {
         listMaterial = JSON.parseArray(JSON.toJSONString(rsp.getData()), SubjectProcessMaterial.class);
         if (ValidateUtil.isListValid(listMaterial)) {
            // The table rows are generated from the same listMaterial kept in the field, so table
            // rows and list entries stay in the same order.
            initTableView(DataHandleUtil.generateSubjectProcessMaterialTableData(listMaterial).getList());
         } else {
            statusLayoutManager.showEmptyLayout();
         }
      };
      startRequest(false);
   }

   private void initTableView(ArrayList<ArrayList<String>> tableList) {
      LockTableView lockTableView = new LockTableView(this, llTableContainer, tableList);
      lockTableView.setLockFristRow(true)//是否锁定首行
            .setLockFristColumn(true)//是否锁定首列
            .setMinColumnWidth(40)//最小列宽
            .setMaxColumnWidth(500)//最大列宽
            .setMaxRowHeight(100)//最大行高
            .setMinRowHeight(20)//最小行高
            .setTextViewSize(14)//设置文本框字体大小  cell_string_sz
            .setCellPadding(7)//设置文本框内衬，如果设置了当前值，则最大列宽、列宽等会测量加上当前字体大小后的长度
            .setNullableString("")//设置空字段显示值，最好不好设置空
            .setOnItemSeletor(R.color.colorPrimaryLight)//点中某行的颜色
            .setOnItemClickListenter((v, position) -> selectOperation(listMaterial.get(position - 1)))
            .show();
      lockTableView.getTableScrollView().setLoadingMoreEnabled(false);
      lockTableView.getTableScrollView().setPullRefreshEnabled(false);
   }

   private void selectOperation(SubjectProcessMaterial bean) {
      String[] itemArray = null;
      List<String> list = new ArrayList<>();

      // Both operations are offered only when the material has a positive order number and a
      // non-null file name, and otherwise the list stays empty.
      if (bean.getOrder_no() > 0 && bean.getFile_name() != null) {
         list.add("下载");
         list.add("预览");
      }

      itemArray = DataHandleUtil.stringList2StringArray(list);

      // With no operations, the guard skips the popup, so clicking such a row does nothing.
      if (itemArray != null && itemArray.length > 0) {
         new XPopup.Builder(context).asCenterList("请选择操作", itemArray, null, (position, text) -> {
            switch (text) {
               case "下载":
                  download(bean);
                  break;
               case "预览":
                  preview(bean);
                  break;
               default:
                  break;
            }
         })
               .show();
      }
   }

   private void download(SubjectProcessMaterial bean) {
      String paths = bean.getFile_path();
      String names = bean.getFile_name();

      if (ValidateUtil.isStringValid(paths) && ValidateUtil.isStringValid(names)) {
         // Paths and names are parallel "|"-separated lists, and a selector is shown only when the
         // path field holds more than one entry.
         if (paths.contains("|")) {
            String[] filePathArray = paths.split("\\|");
            String[] fileNameArray = names.split("\\|");
            // The selected index picks from both arrays, so with names "a.doc|b.pdf" and paths
            // "p1|p2", choosing item 1 downloads b.pdf from p2.
            SelectorUtil.showSingleSelector(context, "请选择要下载的文件", fileNameArray, null, -1, false, (position, text) -> {
               String filePath = filePathArray[position];
               String fileName = fileNameArray[position];
               UploadUtils.downloadSingleFileWithoutHandle(context, fileName, filePath);
            });
         } else {
            UploadUtils.downloadSingleFileWithoutHandle(context, names, paths);
         }
      } else {
         // An empty path or name ends here with a "no file" notice instead of a download.
         UiUtils.showKnowPopup(context, "查无文件");
      }
   }

   /**
    * Mirrors download, but hands the chosen path and name to FileUtils.previewFile. That call
    * takes the path first, the opposite order from the download call.
    */
   private void preview(SubjectProcessMaterial bean) {
      String paths = bean.getFile_path();
      String names = bean.getFile_name();

      if (ValidateUtil.isStringValid(paths) && ValidateUtil.isStringValid(names)) {
         if (paths.contains("|")) {
            String[] filePathArray = paths.split("\\|");
            String[] fileNameArray = names.split("\\|");
            SelectorUtil.showSingleSelector(context, "请选择要预览的文件", fileNameArray, null, -1, false, (position, text) -> {
               String filePath = filePathArray[position];
               String fileName = fileNameArray[position];
               FileUtils.previewFile(context, filePath, fileName);
            });
         } else {
            FileUtils.previewFile(context, paths, names);
         }
      } else {
         UiUtils.showKnowPopup(context, "查无文件");
      }
   }
}
