/*
 * Lists the downloadable resources of an online course in a paged table, filtered by catalog
 * folder and by name. On creation it fetches the catalog tree; the tree's root becomes the default
 * folder and the first page of resources is requested. The first time the tab becomes visible it
 * offers the folder picker, and the bottom filter popup lets the user change folder and name
 * before reloading from page 1. currentPage, list, catalogBean and searchName are shared by the
 * request builder, the table's load-more callback and the popups, so each reload resets the page
 * before calling getData. Tapping a row offers preview or download of that file.
 */
package com.zd.www.edu_app.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.other_business.MyStudyCourseActivity;
import com.zd.www.edu_app.bean.OnlineCourseListItem;
import com.zd.www.edu_app.bean.OnlineCourseResource;
import com.zd.www.edu_app.bean.TreeItem;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.TreeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.TreePopup4IntegerId;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@RequiresApi(api = Build.VERSION_CODES.N)
public class OnlineCourseResourceFragment extends BaseFragment{

    private OnlineCourseListItem data;
    /**
     * Page number the next getData call will request; it starts at 1 and goes up by one after
     * every non-empty page.
     */
    private int currentPage=1;
    private LockTableView tableView;
    private TextView tvCatalog;
    private LinearLayout llTableContainer;
    /**
     * Rows gathered across all pages loaded so far; a table row position indexes straight into
     * this list.
     */
    private List<OnlineCourseResource> list=new ArrayList<>();
    private String searchName;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the first appearance prompts for a folder; if the tree has not arrived yet,
        // selectCatalog returns without showing anything, and the flag is still cleared, so the
        // prompt does not come back.
        if (isVisibleToUser) {
            if(isFirstTimeShow){
                selectCatalog(false);
                isFirstTimeShow=false;
            }
        }else {
            // Closes an open folder picker when the tab is swiped away so it does not stay over
            // another tab.
            if(treePopup!=null){
                treePopup.dismiss();
            }
        }
    }

    private TreePopup4IntegerId treePopup;
    private TreeItem catalogBean;
    private TreeItem rootItem;
    private boolean isFirstTimeShow=true;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_table_with_one_button,container,false);
        data=((MyStudyCourseActivity) Objects.requireNonNull(getActivity())).data;
        initView(view);
        getCatalogTreeData();
        return view;
    }

    private void getCatalogTreeData() {
        JSONObject data=new JSONObject();
        data.put("courseId",this.data.getCourseId());
        data.put("classId",this.data.getClassId());
        Req.setData(data);
        observable= RetrofitManager.builder().getService().getCatalogTree(Req);
        cb=rsp->{
            // The tree arrives as a flat list of nodes, which buildTree4IntegerId links into one
            // root item.
            List<TreeItem> tree=JSONUtils.toList4Values(rsp,TreeItem.class);
            if(ValidateUtil.isListValid(tree)){
                rootItem=TreeUtil.buildTree4IntegerId(tree,false);
                // The root is the default folder, so the first page covers the whole tree.
                this.catalogBean=rootItem;
                getData();
            }else {
                // With no catalog nodes, no resource request is made and the empty state is shown.
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(true);

    }

    private void initView(View view) {

        llTableContainer=view.findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);

        view.findViewById(R.id.btn_filter).setOnClickListener(this);
    }

    /**
     * Resets paging so the next reply replaces the table instead of appending to it, and clears
     * any earlier "no more" state.
     */
    private void refreshData(){
        currentPage=1;
        if(tableView!=null){
            tableView.getTableScrollView().setNoMore(false);
        }
        getData();
    }

    private void getData() {
        JSONObject data=new JSONObject();
        data.put("courseId",this.data.getCourseId());
        data.put("classId",this.data.getClassId());
        // The selected folder's id, or null when no folder has been chosen.
        data.put("catalogId",catalogBean==null?null:catalogBean.getId());
        data.put("pageSize",50);
        data.put("pageNumber",currentPage);
        // searchName is null until the filter popup is first confirmed.
        data.put("name",searchName);
        Req.setData(data);
        observable= RetrofitManager.builder().getService().resourceList4OnlineCourse(Req);
        cb=rsp->{
            List<OnlineCourseResource> newList=JSONUtils.toList4Rows(rsp,OnlineCourseResource.class);
            if (ValidateUtil.isListValid(newList)) {
                // Only the first page clears earlier rows; later pages extend the same list.
                if (currentPage == 1) {
                    list.clear();
                }
                list.addAll(newList);
                // The table data is rebuilt from the whole accumulated list, not just the new
                // page: after two pages of 50 rows it holds 100.
                ArrayList tableData= TableUtils.generateOnlineCourseResourceTableData(list);
                if(currentPage==1){
                    // A new table is built on every first page; its load-more callback calls
                    // getData directly because currentPage has already moved past the page just
                    // shown.
                    tableView = TableUtils.initTableViewWithClickAndLoadMoreNew(context, llTableContainer, tableData, position -> {
                        OnlineCourseResource bean=list.get(position);
                        selectOperation(bean);
                    },()->{
                        getData();
                    });
                }else {
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.setTableDatas(tableData);
                }
                currentPage++;
            }else {
                if(currentPage==1){
                    // An empty first page means nothing matches; an empty later page only marks
                    // the end of the list.
                    statusLayoutManager.showEmptyLayout();
                }else {
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        };
        startRequest(currentPage!=1);

    }

    private void selectOperation(OnlineCourseResource bean) {
        String[] items=new String[]{"预览","下载"};
        // Position 0 previews the file and position 1 downloads it, matching the order of items.
        SelectorUtil.showSingleSelector(context, "请选择操作", items, null, -1, false, (position, text) -> {
            switch (position){
                case 0:
                    FileUtils.previewFile(context,bean.getFile_path(),bean.getFile_name());
                    break;
                case 1:
                    UploadUtils.downloadSingleFileWithoutHandle(context,bean.getFile_name(),bean.getFile_path());
                    break;
                default:
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_filter) {
            UiUtils.showCustomPopup(context,new FilterPopup());
        }
    }
    public class FilterPopup extends BottomPopupView {

        private LinearLayout llPopupContent;
        private EditText etName;

        public FilterPopup() {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // Confirming takes the typed name, closes the popup and reloads from page 1.
            llPopupContent=JUtil.setBaseViews(this, "请检索", "确定", () -> {
                searchName=etName.getText().toString();
                dismiss();
                refreshData();
            });
            // Picking a folder here only updates this label and catalogBean; the list reloads when
            // the popup is confirmed.
            tvCatalog=JUtil.getTextView(context,llPopupContent,"资料目录",catalogBean==null?"":catalogBean.getName(),false,v->selectCatalog(true));
            etName=JUtil.getEditText(context,llPopupContent,"资料名称",searchName,false);

        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }


    }

    private void selectCatalog(boolean onlyShowName) {
        if(rootItem==null){
            return;
        }
        // The current folder's id is passed so the picker starts at the present choice; the chosen
        // node replaces catalogBean as soon as it is picked.
        treePopup=new TreePopup4IntegerId(context,"请选择资料目录",true,catalogBean==null?null:catalogBean.getId(),rootItem, catalogBean -> {
            this.catalogBean=catalogBean;
            // From the filter popup the choice waits for confirmation; from the first-show prompt
            // it reloads the list at once.
            if(onlyShowName){
                tvCatalog.setText(this.catalogBean.getName());
            }else {
                refreshData();
            }
        });
        treePopup.setAllFolder(true);
        UiUtils.showCustomPopup(context,treePopup);
    }

}
