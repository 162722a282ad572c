/*
 * Lists the process materials of one publication, chosen by the "publishId" intent extra (-1 when
 * absent), in a table whose first row and column stay fixed while scrolling. getList fetches the
 * records, DataHandleUtil turns them into rows of strings for LockTableView, and a row click maps
 * back into listMaterial to offer download and preview. Downloads use RxJava: the response body is
 * written to disk on a new thread, and the loading dialog and result toast are handled on the main
 * thread.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.SubjectProcessMaterial;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.SavedUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SubjectProcessMaterialActivity extends BaseActivity {

    @BindView(R.id.table_schedule)
    public LinearLayout tableSchedule;

    private int publishId;
    /**
     * Kept after rendering because table clicks look up the clicked record here by position.
     */
    private List<SubjectProcessMaterial> listMaterial;
    private LockTableView mLockTableView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_table);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        setTitle(intent.getStringExtra("title") + "相关流程材料");
        publishId = intent.getIntExtra("publishId", -1);
        getList();
    }

    private void getList() {
        JSONObject jo = new JSONObject();
        jo.put("publishId", publishId);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().processFileList(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                // The data is reparsed into typed records; an empty or missing list shows the
                // empty layout and no table is built.
                listMaterial = JSON.parseArray(json, SubjectProcessMaterial.class);
                if (ValidateUtil.isListValid(listMaterial)) {
                    // 生成表格所需要的数据格式
                    ArrayList<ArrayList<String>> arrayList = DataHandleUtil.generateSubjectProcessMaterialTableData(listMaterial).getList();
                    initTableView(arrayList);
                } else {
                    statusLayoutManager.showEmptyLayout();
                }
            }
        };
        startRequest(true);
    }

    private void initTableView(ArrayList<ArrayList<String>> list) {
        mLockTableView = new LockTableView(
                this,
                tableSchedule,
                list);
        mLockTableView
                .setLockFristRow(true) //是否锁定第一行
                .setLockFristColumn(true) //是否锁定第一列
                .setMinColumnWidth(40) // 设置列最小宽度
                .setMaxColumnWidth(500) // 设置列最大宽度
                .setMaxRowHeight(100) // 设置行最大高度
                .setTextViewSize(14) // 设置字体大小
                .setMinRowHeight(20) // 设置行最小高度
                .setCellPadding(7)// 设置内边距
                .setNullableString("")//设置空值填充字符
                .setOnItemSeletor(R.color.colorPrimaryLight)//设置点击某一行的颜色
                .setOnItemClickListenter(new LockTableView.OnItemClickListenter() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The click position is one ahead of the list index, so position 1 reads
                        // listMaterial.get(0).
                        SubjectProcessMaterial data = listMaterial.get(position - 1);
                        showOperation(data);
                    }
                }).show();
        // Disables pull-to-refresh and load-more on the table's scroll view; all rows come from
        // the one getList call.
        mLockTableView.getTableScrollView().setLoadingMoreEnabled(false);
        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    private void showOperation(SubjectProcessMaterial data) {
        List<String> list = new ArrayList<>();
        // Both actions need a positive order_no and a file name; otherwise the option list stays
        // empty and no menu appears.
        if (data.getOrder_no() > 0 && data.getFile_name() != null) {
            list.add("下载");
            list.add("预览");
        }

        String[] arr = DataHandleUtil.stringList2StringArray(list);
        // arr is checked for null as well as length, so an empty option list shows no menu.
        if (arr != null && arr.length > 0) {
            new XPopup.Builder(context).asCenterList("请选择操作", arr,
                    null,
                    new OnSelectListener() {
                        @Override
                        public void onSelect(int position, String text) {
                            // The choice is matched by its label, so these cases must equal the
                            // strings added above.
                            switch (text) {
                                case "下载":
                                    String filePath = data.getFile_path();
                                    String fileName = data.getFile_name();
                                    // The URL is DOWNLOAD_URL plus the stored path, and the file
                                    // is saved under its original name.
                                    downloadFile(ConstantsData.DOWNLOAD_URL + filePath, fileName);
                                    break;
                                case "预览":
                                    preview(data);
                                    break;
                            }
                        }
                    })
                    .show();
        }
    }

    private void preview(SubjectProcessMaterial data) {
        String filePath = data.getFile_path();
        String fileName = data.getFile_name();
        // The extension after the last dot picks the viewer: images load from the full URL, office
        // files pass the relative path.
        String filePostfix = filePath.substring(filePath.lastIndexOf(".") + 1);
        if (CommonUtils.isImage(filePostfix)) {
            ImageUtil.previewImage(context, ConstantsData.DOWNLOAD_URL + filePath);
        } else if (CommonUtils.isCanView(filePostfix)) {
            Intent intent = new Intent(context, OfficeFilePreviewActivity.class);
            intent.putExtra("title", fileName);
            intent.putExtra("path", filePath);
            startActivity(intent);
        } else {
            UiUtils.showInfo(context, "该格式无法直接预览");
        }
    }

    private void downloadFile(String filePath, String fileName) {
        RetrofitManager.builder().getService().downloadFileWithDynamicUrlSync(filePath)
                .subscribeOn(Schedulers.newThread())
                .map(new Func1<ResponseBody, Boolean>() {
                    @Override
                    public Boolean call(ResponseBody responseBody) {
                        // Runs before observeOn, so the body is read and written off the main thread.
                        return SavedUtil.writeResponseBodyToDisk(context, responseBody, fileName);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onStart() {
                        // onStart runs when subscribe is called, before the request emits, so the
                        // dialog is showing before the download finishes.
                        loadingDialog = UiUtils.showLoadingDialog(context, "正在下载...");
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        // Both onNext branches already dismissed the dialog; onCompleted dismisses
                        // it again after the single result.
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        UiUtils.showError(context, "下载失败");
                    }

                    @Override
                    public void onNext(Boolean success) {
                        // The Boolean is the disk write result, so false means the body was not
                        // saved even though the request succeeded.
                        if (success) {
                            loadingDialog.dismiss();
                            UiUtils.showSuccess(context, "下载成功");
                        } else {
                            loadingDialog.dismiss();
                            UiUtils.showError(context, "下载失败");
                        }
                    }
                });
    }
}
