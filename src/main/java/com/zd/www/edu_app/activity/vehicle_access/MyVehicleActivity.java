/*
 * Lists the signed-in user's vehicles from the server and lets each row view its form content,
 * delete the vehicle, or view or replace two attached documents (driving license and relationship
 * proof). Five code tables are loaded first into static lookup maps, and only then is the list
 * fetched and each vehicle's codes converted to display text. Replacing a document is a chain: a
 * row button stores the vehicle id in updateId and opens the image picker with request code 666 or
 * 6667. onActivityResult then uploads the chosen file, and update posts the resulting URL with
 * that id before reloading.
 */
package com.zd.www.edu_app.activity.vehicle_access;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.MyVehicleListAdapter;
import com.zd.www.edu_app.bean.OAResult;
import com.zd.www.edu_app.bean.TableProcess;
import com.zd.www.edu_app.bean.ValueTextBean;
import com.zd.www.edu_app.bean.Vehicle;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class MyVehicleActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private List<Vehicle> vehicleList=new ArrayList<>();
    private MyVehicleListAdapter adapter;
    /**
     * Public and static, so they can be reached without this instance; all ten stay null until
     * initData's response arrives, and getList dereferences the maps.
     */
    public static List<ValueTextBean> plateTypeEnums;
    public static Map<Integer,ValueTextBean> plateTypeMap;
    public static List<ValueTextBean> plateColorEnums;
    public static Map<Integer,ValueTextBean> plateColorMap;
    public static List<ValueTextBean> vehicleTypeEnums;
    public static Map<Integer,ValueTextBean> vehicleTypeMap;
    public static List<ValueTextBean> vehicleColorEnums;
    public static Map<Integer,ValueTextBean> vehicleColorMap;
    public static List<ValueTextBean> statusEnums;
    public static Map<Integer,ValueTextBean> statusMap;
    /**
     * Id of the vehicle whose document is being replaced, set when the picker opens and read by
     * update after the upload. It is a single field, so only the most recently tapped row is
     * updated.
     */
    private Integer updateId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_vehicle);
        setTitle("我的车辆");
        setRightIcon(R.mipmap.ic_add_white);
        initView();
        initData();
    }

    private void initView() {
        initRecyclerView();
        initStatusLayout(mRecyclerView);
    }

    private void initData() {
        // The list request is chained inside this callback because getList needs all five lookup
        // maps to be filled.
        NetUtils.request(context, "/park/myVehicle", null, res -> {
            plateTypeEnums=NetUtils.getListFromMap(res,"plateTypeEnums",ValueTextBean.class);
            // Keyed by each entry's value; Collectors.toMap throws IllegalStateException if two
            // entries share a value.
            plateTypeMap=plateTypeEnums.stream().collect(Collectors.toMap(ValueTextBean::getValue,e->e));
            plateColorEnums=NetUtils.getListFromMap(res,"plateColorEnums",ValueTextBean.class);
            plateColorMap=plateColorEnums.stream().collect(Collectors.toMap(ValueTextBean::getValue,e->e));
            vehicleTypeEnums=NetUtils.getListFromMap(res,"vehicleTypeEnums",ValueTextBean.class);
            vehicleTypeMap=vehicleTypeEnums.stream().collect(Collectors.toMap(ValueTextBean::getValue,e->e));
            vehicleColorEnums=NetUtils.getListFromMap(res,"vehicleColorEnums",ValueTextBean.class);
            vehicleColorMap=vehicleColorEnums.stream().collect(Collectors.toMap(ValueTextBean::getValue,e->e));
            statusEnums=NetUtils.getListFromMap(res,"statusEnums",ValueTextBean.class);
            statusMap=statusEnums.stream().collect(Collectors.toMap(ValueTextBean::getValue,e->e));
            getList();
        });
    }

    private void getList() {
        NetUtils.request(context, "/park/myVehicle/list", null, res -> {
            // Replaced rather than filled in place; the click listener reads rows from this field,
            // so it must be the same list that is given to setNewData.
            vehicleList=NetUtils.getListFromMap(res,"values",Vehicle.class);
            if(ValidateUtil.isListValid(vehicleList)){
                // Each of the five codes is looked up separately: with a plate type entry of value
                // 2 and text B, a vehicle whose plateType is 2 gets plateTypeStr B, while an
                // unknown code leaves that string unset.
                for(Vehicle source:vehicleList){
                    ValueTextBean plateTypeBean=plateTypeMap.get(source.getPlateType());
                    if(plateTypeBean!=null){
                        source.setPlateTypeStr(plateTypeBean.getText());
                    }
                    ValueTextBean plateColorBean=plateColorMap.get(source.getPlateColor());
                    if(plateColorBean!=null){
                        source.setPlateColorStr(plateColorBean.getText());
                    }
                    ValueTextBean vehicleTypeBean=vehicleTypeMap.get(source.getType());
                    if(vehicleTypeBean!=null){
                        source.setVehicleTypeStr(vehicleTypeBean.getText());
                    }
                    ValueTextBean vehicleColorBean=vehicleColorMap.get(source.getColor());
                    if(vehicleColorBean!=null){
                        source.setVehicleColorStr(vehicleColorBean.getText());
                    }
                    ValueTextBean statusBean=statusMap.get(source.getStatus());
                    if(statusBean!=null){
                        source.setStatusStr(statusBean.getText());
                    }
                }
                adapter.setNewData(vehicleList);
                statusLayoutManager.showSuccessLayout();
            }else{
                statusLayoutManager.showEmptyLayout();
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MyVehicleListAdapter(this, R.layout.item_my_vehicle, vehicleList);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
            // Position i indexes vehicleList, which lines up with the adapter's rows only while
            // both refer to the same list.
            Vehicle source=vehicleList.get(i);
            switch (view.getId()){
                case R.id.btn_view:
                    //查看
                    viewContentHtml(source);
                    break;
                case R.id.btn_driving_license:
                    //行驶证
                    if(ValidateUtil.isStringValid(source.getDrivingLicense())){
                        FileUtils.previewFile(context, source.getDrivingLicense(),"行驶证");
                    }else{
                        ImageUtil.selectImage(context, 1, 666);
                        updateId=source.getId();
                    }
                    break;
                case R.id.btn_driving_license_edit:
                    //行驶证更新
                    ImageUtil.selectImage(context, 1, 666);
                    updateId=source.getId();
                    break;
                case R.id.btn_relation_ship_evidence:
                    //关系证明
                    if(ValidateUtil.isStringValid(source.getRelationshipEvidence())){
                        FileUtils.previewFile(context, source.getRelationshipEvidence(),"关系证明");
                    }else{
                        ImageUtil.selectImage(context, 1, 6667);
                        updateId=source.getId();
                    }
                    break;
                case R.id.btn_relation_ship_evidence_edit:
                    //关系证明更新
                    ImageUtil.selectImage(context, 1, 6667);
                    updateId=source.getId();
                    break;
                case R.id.btn_delete:
                    //删除
                    delete(source.getId());
                    break;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void viewContentHtml(Vehicle source) {
        Map<String,Object> map=new HashMap<>();
        map.put("id",source.getId());
        // Both the vehicle id and its content id are sent; the docHtml object from the response is
        // passed to OAHelper for display.
        map.put("contentId",source.getContentId());
        NetUtils.request(context, "/park/myVehicle/viewContent", map, res -> {
            OAResult result=NetUtils.getObjFromMap(res,"docHtml",OAResult.class);
            OAHelper.viewContentWithResultJson(context,null,result);
        });
    }

    private void delete(int id) {
        // The delete request is sent only after confirmation, and a success reloads the list.
        UiUtils.showConfirmPopup(context, "确认删除车辆?", () -> {
            Map<String,Object> map=new HashMap<>();
            map.put("id",id);
            NetUtils.request(context, "/park/myVehicle/delete", map, res -> {
                UiUtils.showSuccess(context,"操作成功");
                getList();
            });
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_right) {
            add();
        }
    }

    private void add() {
        NetUtils.request(context, "/park/myVehicle/add", null, res -> {
            List<TableProcess>processes=NetUtils.getListFromMap(res,"tableProcesses",TableProcess.class);
            // Only the first process is used, so the response must hold at least one, or get(0)
            // throws.
            int processId=processes.get(0).getId();
            String codeName=processes.get(0).getName();
            OAHelper.addOA(context,processId,codeName);
        });
    }

    public void update(Map<String, Object> map) {
        // Writes into the caller's map, so the map must be mutable; updateId must already have
        // been set by a row button, otherwise a null id is sent.
        map.put("id", updateId);
        NetUtils.request(context, "/park/myVehicle/update", map, res -> {
            getList();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Codes 666 and 6667 are the ones passed to ImageUtil.selectImage above; any other OK
            // result just reloads the list.
            switch (requestCode){
                case 666:
                    // The picked file gives a local path, the upload returns its URL, and update
                    // saves that URL as drivingLicense on the vehicle held in updateId.
                    FileUtils.handleFileSelect(data, null, (name, path) -> {
                        //本地图片路径
                        UploadUtils.uploadSingleFile(context, path, url ->{
                            Map<String,Object> map=new HashMap<>();
                            map.put("drivingLicense",url);
                            update(map);
                        });
                    });
                    break;
                case 6667:
                    // Same chain as above, but the uploaded URL is saved as relationshipEvidence.
                    FileUtils.handleFileSelect(data, null, (name, path) -> {
                        //本地图片路径
                        UploadUtils.uploadSingleFile(context, path, url ->{
                            Map<String,Object> map=new HashMap<>();
                            map.put("relationshipEvidence",url);
                            update(map);
                        });
                    });
                    break;
                default:
                    getList();
                    break;
            }
        }
    }
}
