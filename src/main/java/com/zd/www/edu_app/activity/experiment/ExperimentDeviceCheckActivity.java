/*
 * Lets the user enter, for each check entry of one piece of equipment, how many items to scrap,
 * then submits those numbers. The starting Intent supplies the asset name, equipment id, record id
 * and remaining count. getList loads the entries for equipId and draws them as a LockTableView.
 * Tapping a row opens an input dialog that writes the number into the matching
 * ExperimentEquipCheck in the shared list and redraws the table. The "提交" text, set only after
 * rows arrive, asks for confirmation and then posts every row's id and number, returning RESULT_OK
 * to the caller on success.
 */
package com.zd.www.edu_app.activity.experiment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.ExperimentEquipCheck;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.CheckFormatUtil;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

/**
 * 盘点器材报废数量
 */
public class ExperimentDeviceCheckActivity extends BaseActivity {

  private LinearLayout llTableContainer;

  private String assetName;
  private int equipId;
  private int recordId;
  private int restNum;

  private BasePopupView inputPopup;
  private List<ExperimentEquipCheck> list;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setView(R.layout.activity_experiment_device_check);
    setTitle("盘点器材报废数量");

    Intent intent=getIntent();
    assetName= intent.getStringExtra("asset_name");
    // Missing extras fall back to -1, and that value is still sent to the server unchanged.
    equipId=intent.getIntExtra("equip_id",-1);
    recordId=intent.getIntExtra("record_id",-1);
    restNum=intent.getIntExtra("rest_num",0);
    initView();
    initData();
  }

  private void initView(){
    TextView tvInfo=findViewById(R.id.tv_info);
    // For example, asset "烧杯" with rest_num 5 displays "【烧杯】待报废总数：5"; restNum is used only for
    // this text.
    String overInfo=String.format("【%s】待报废总数：%d",assetName,restNum);
    tvInfo.setText(overInfo);
    llTableContainer = findViewById(R.id.ll_table_container);
    initStatusLayout(llTableContainer);
  }

  private void initData() {
    getList();
  }


  private void getList(){
    JSONObject jsonObject=new JSONObject();
    jsonObject.put("equipId",equipId);
    Req.setData(jsonObject);
    observable= RetrofitManager.builder().getService().findAlterationByEquip(Req);
    cb=rsp -> {
      list= JSON.parseArray(JSON.toJSONString(rsp.getData()), ExperimentEquipCheck.class);
      // The submit text is set only when there are rows; otherwise the empty layout is shown and
      // no submit action is offered.
      if (ValidateUtil.isListValid(list)){
        setRightText("提交");
        initTableView(DataHandleUtil.generateExperimentEquipCheckTableData(list));
      }else {
        statusLayoutManager.showEmptyLayout();
      }
    };
    startRequest(true);
  }

  /**
   * 设置表格相关属性
   *
   * @param tableData 表格数据
   */
  private void initTableView(LockTableData tableData) {
    // A new table is built into the same container on every call, which is how the view is redrawn
    // after each edit.
    LockTableView mLockTableView = new LockTableView(this, llTableContainer, tableData.getList());
    // Table row 0 is the locked header, so a tapped position p maps to list item p - 1; for
    // example, tapping position 1 edits list item 0.
    mLockTableView.setLockFristRow(true) //是否锁定第一行
        .setLockFristColumn(true) //是否锁定第一列
        .setMinColumnWidth(40)//单列最小宽度
        .setMaxColumnWidth(500)//单列最大宽度
        .setMaxRowHeight(1000)//最大行高
        .setTextViewSize(14)  //单元格字体大小
        .setMinRowHeight(45)  //最小行高
        .setCellPadding(7)    //设置单元格内边距(dp)
        .setNullableString("")//空值替换值
        .setOnItemSeletor(R.color.colorPrimaryLight)  //点击行颜色改变
        .setOnItemClickListenter((item, position) -> inputNum(list.get(position-1))) //点击
        .show(); //显示表格,此方法必须调用
    // All rows come from a single request, so the table's own refresh and load-more gestures are
    // switched off.
    mLockTableView.getTableScrollView().setLoadingMoreEnabled(false);
    mLockTableView.getTableScrollView().setPullRefreshEnabled(false);
  }

  private void inputNum(ExperimentEquipCheck equipCheck){
    Integer scrappingNum = equipCheck.getScrappingNum();
    String defaultVal="";
    // A null scrappingNum leaves the field blank; a stored 3 is prefilled as "3".
    if (scrappingNum!=null) defaultVal += scrappingNum;
    // autoDismiss(false) keeps the dialog open after bad input, so it is dismissed by hand only
    // once a number passes the check.
    inputPopup=new XPopup.Builder(context).autoDismiss(false)
        .asInputConfirm("提示",
            "请填写" + equipCheck.getAsset_name() + "的待报废数量",
            defaultVal,
            "",
            input -> {
              if (CheckFormatUtil.isNumber(input)){
                inputPopup.dismiss();
                // The number is stored on the shared list object itself, which is where
                // generateJson reads it at submit time.
                equipCheck.setScrappingNum(Integer.parseInt(input));
                initTableView(DataHandleUtil.generateExperimentEquipCheckTableData(list));
              }else {
                UiUtils.showInfo(context, "请输入数字");
              }
            }).show();
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    // tv_right is the "提交" text set in getList, and submitting waits for the confirm dialog.
    if (v.getId() == R.id.tv_right) {
      UiUtils.showConfirmDialog(context, getSupportFragmentManager(),
          "提示", "确定提交",
          "确定", view -> {
            submit();
          });
    }
  }

  private void submit(){
    JSONObject jsonObject=new JSONObject();
    jsonObject.put("recordId",recordId);
    jsonObject.put("equipId",equipId);
    // checkEquipList is sent as a JSON string rather than as a nested array.
    jsonObject.put("checkEquipList",generateJson());
    Req.setData(jsonObject);
    observable=RetrofitManager.builder().getService().checkEquip(Req);
    cb=rsp -> {
      UiUtils.showSuccess(context,"提交成功");
      // The caller gets RESULT_OK only after the server has accepted the data, and then this
      // screen closes.
      setResult(RESULT_OK);
      finish();
    };
    startRequest(true);
  }

  private String generateJson(){
    JSONArray jsonArray=new JSONArray();
    for (int i=0;i<list.size();i++){
      ExperimentEquipCheck equipCheck=list.get(i);
      JSONObject js=new JSONObject();
      js.put("id",equipCheck.getId());
      // A row that was never edited sends its stored scrappingNum, which may be null.
      js.put("num",equipCheck.getScrappingNum());
      jsonArray.add(js);
    }
    return JSON.toJSONString(jsonArray);
  }
}
