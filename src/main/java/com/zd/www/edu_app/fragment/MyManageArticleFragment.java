/*
 * Shows a paged table of articles the user can manage, filtered by auth type, main page, article
 * group, status, type, title and image-news flag. The option lists come from static fields of
 * ArticleManageActivity when the view is created. getData sends the current filters and page
 * number, and its callback builds the table on page 1 or appends on later pages. Tapping a row
 * opens an operation selector whose actions (preview, approve/revoke, top, delete) each send their
 * own request, and on success call refreshData to reload from page 1. Every request fills the
 * inherited Req, observable and cb fields in that order and then calls startRequest. FilterPopup
 * edits the fragment's filter fields, and AlbumPopup shows a read-only image grid with this
 * fragment as its delegate.
 */
package com.zd.www.edu_app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity._common.RichTextActivity;
import com.zd.www.edu_app.activity._common.WebActivity;
import com.zd.www.edu_app.activity.other_business.ArticleManageActivity;
import com.zd.www.edu_app.bean.ArticleListItem;
import com.zd.www.edu_app.bean.TextValue1;
import com.zd.www.edu_app.bean.YesNoBean;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.ViewHtmlPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 管理文章
 */
public class MyManageArticleFragment extends BaseFragment implements BGASortableNinePhotoLayout.Delegate {
    /**
     * Holds the status layout and the table, which is rebuilt into it on every page-1 load.
     */
    private LinearLayout llTableContainer;
    /**
     * Null until the first non-empty page-1 response creates the table; later pages and
     * refreshData reuse it.
     */
    private LockTableView tableView;
    /**
     * Next page to request; it advances only after a page returns rows, so an empty first page
     * leaves it at 1.
     */
    private int currentPage = 1;
    /**
     * Title filter, taken from the popup's edit text only when the popup is confirmed; null until
     * then.
     */
    private String title;
    /**
     * Current filter choices; a null bean, or an entry with a null value such as "全部", sends null
     * for that field in getData.
     */
    private TextValue1 typeBean;
    private TextValue1 authBean;
    private TextValue1 statusBean;
    private TextValue1 groupBean;
    private TextValue1 mainPageBean;
    /**
     * These views belong to FilterPopup but are stored on the fragment so
     * getMainPageAndGroupOptions can refresh them; they are null until the popup first opens.
     */
    private TextView tvMainPage;
    private TextView tvGroup;
    private YesNoBean imgNewsBean;

    /**
     * These are the same list objects ArticleManageActivity holds statically, not copies, so the
     * "全部" entries inserted below go into those lists.
     */
    private List<TextValue1> listType;
    private List<TextValue1> listAuth;
    private List<TextValue1> listStatus;
    /**
     * Maps an auth value, as a string key, to an array of main pages, each with an "item" {name,
     * id} and optional "children" groups.
     */
    private JSONObject manageSelect;
    /**
     * All rows loaded so far across pages; a table row position indexes this list in the click
     * handler.
     */
    private List<ArticleListItem> list = new ArrayList<>();

    //主页及文章模块选项，根据权限从manageSelect中加载
    private List<TextValue1> listGroup = new ArrayList<>();
    private List<TextValue1> listMainPage = new ArrayList<>();
    //图片新闻选项，直接设置
    private List<YesNoBean> listImgNews = new ArrayList<YesNoBean>() {{
        // A null yes value means no image-news filter; getOptionData picks this entry as the
        // default.
        add(new YesNoBean(null, "全部"));
        add(new YesNoBean(true, "是"));
        add(new YesNoBean(false, "否"));
    }};


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout provides ll_table_container and btn_filter, which initView looks up.
        View view = inflater.inflate(R.layout.fragment_table_with_one_button, container, false);
        initView(view);
        // Runs after initView because getData needs llTableContainer to build the table or show
        // the empty layout.
        getOptionData();
        return view;
    }

    /**
     * @description: 获取各种选项数据
     */
    private void getOptionData() {
        // Inserting "全部" with a null value at index 0 makes "no filter" both the default and the
        // first option.
        imgNewsBean = listImgNews.get(0);
        listStatus = ArticleManageActivity.listStatus;
        if (ValidateUtil.isListValid(listStatus)) {
            listStatus.add(0, new TextValue1("全部", null));
            statusBean = listStatus.get(0);
        }
        listType = ArticleManageActivity.listType;
        if (ValidateUtil.isListValid(listType)) {
            listType.add(0, new TextValue1("全部", null));
            typeBean = listType.get(0);
        }
        manageSelect = ArticleManageActivity.manageSelect;
        listAuth = ArticleManageActivity.listAuth;
        if (ValidateUtil.isListValid(listAuth)) {
            // The first auth is the default; main pages and groups derive from it, so with no auth
            // list they stay empty and their beans null.
            authBean = listAuth.get(0);
            getMainPageAndGroupOptions(false);
        }

        // Loads even when some option lists are empty, sending null for the missing filters.
        getData();
    }

    /**
     * @param clearOldBean 是否同时刷新主页和文章模块的显示
     * @description: 根据权限，加载主页和文章模块选项
     */
    private void getMainPageAndGroupOptions(boolean clearOldBean) {
        // Reset before the early return so options from a previously chosen auth never outlive a
        // change.
        listGroup.clear();
        listMainPage.clear();
        mainPageBean = null;
        groupBean = null;
        if (authBean == null || manageSelect == null) {
            return;
        }
        Integer value = authBean.getValue();
        // Keys are the auth value as text, e.g. value 5 looks up "5".
        JSONArray mainJa = (JSONArray) manageSelect.get(value + "");
        if (ValidateUtil.isJaValid(mainJa)) {
            for (int i = 0; i < mainJa.size(); i++) {
                JSONObject obj = (JSONObject) mainJa.get(i);
                JSONObject objItem = obj.getJSONObject("item");
                TextValue1 tv = new TextValue1(objItem.getString("name"), objItem.getInteger("id"));
                // A "全部" entry is added only when children exist; a main page without children
                // gets an empty sub-list and groupBean stays null.
                List<TextValue1> subList = new ArrayList<>();
                JSONArray childrenJa = obj.getJSONArray("children");
                if (ValidateUtil.isJaValid(childrenJa)) {
                    subList.add(new TextValue1("全部", null));
                    for (int j = 0; j < childrenJa.size(); j++) {
                        JSONObject ob2 = (JSONObject) childrenJa.get(j);
                        subList.add(new TextValue1(ob2.getString("name"), ob2.getInteger("id")));
                    }
                }
                tv.setSubList(subList);
                listMainPage.add(tv);
            }
            // The first main page becomes the default; with children A and B its sub-list is [全部,
            // A, B], so groupBean becomes "全部".
            mainPageBean = listMainPage.get(0);
            listGroup = mainPageBean.getSubList();
            if (ValidateUtil.isListValid(listGroup)) {
                groupBean = listGroup.get(0);
            }
        }

        // The initial load passes false because the popup's text views do not exist yet.
        if (clearOldBean) {
            tvMainPage.setText(mainPageBean == null ? "" : mainPageBean.getText());
            tvGroup.setText(groupBean == null ? "" : groupBean.getText());
        }
    }

    private void initView(View fragmentView) {
        llTableContainer = (LinearLayout) fragmentView.findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);

        Button btnSearch = fragmentView.findViewById(R.id.btn_filter);
        btnSearch.setText("检索");
        // The fragment is the listener; onClick opens FilterPopup for this button.
        btnSearch.setOnClickListener(this);
    }

    /**
     * @description: 复位分页页号后重新加载数据
     */
    private void refreshData() {
        // Going back to page 1 also clears the no-more flag an empty later page set, so scrolling
        // can load more again.
        currentPage = 1;
        if (tableView != null) {
            tableView.getTableScrollView().setNoMore(false);
        }
        getData();
    }

    private void getData() {
        JSONObject data = new JSONObject();
        data.put("title", title);
        data.put("auth_type", authBean == null ? null : authBean.getValue());
        // relate_id carries the main page id and group_id the group id.
        data.put("relate_id", mainPageBean == null ? null : mainPageBean.getValue());
        data.put("group_id", groupBean == null ? null : groupBean.getValue());
        data.put("status", statusBean == null ? null : statusBean.getValue());
        data.put("type", typeBean == null ? null : typeBean.getValue());
        // imgNewsBean is set in getOptionData before the first getData, so it is non-null here.
        data.put("relation_img_news", imgNewsBean.getYes());
        // With 50 rows per page, the second load sends pageNumber 2 and appends rows 51–100.
        data.put("pageSize", 50);
        data.put("pageNumber", currentPage);
        Req.setData(data);
        observable = RetrofitManager.builder().getService().articleManageList(Req);
        cb = rsp -> {
            List<ArticleListItem> temp = JSONUtils.toList4Rows(rsp, ArticleListItem.class);
            if (ValidateUtil.isListValid(temp)) {
                if (currentPage == 1) list.clear();
                list.addAll(temp);
                // The table data is regenerated from the whole accumulated list each time;
                // listType and listStatus supply the labels for those codes.
                ArrayList<ArrayList<String>> tableData = TableUtils.generateArticleManageListTableData(list, listType, listStatus);
                if (currentPage == 1) {
                    // Page 1 builds a new table whose row clicks map position into list and whose
                    // load-more callback calls getData with currentPage already advanced.
                    tableView = TableUtils.initTableViewWithClickAndLoadMoreNew(context, llTableContainer, tableData, //
                            position -> selectOperation(list.get(position)), () -> getData());
                } else {
                    // Later pages end the load-more state and replace the table data with the full
                    // list.
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.setTableDatas(tableData);
                }
                currentPage++;
            } else {
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    // An empty later page marks the end so scrolling stops requesting more.
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        };
        // Page-1 loads pass false; every other request in this class passes true.
        startRequest(currentPage != 1);
    }


    /**
     * @param item 文章数据
     * @description: 点击某个表格项，进行操作选项选择，与具体数据项有关
     */
    private void selectOperation(ArticleListItem item) {
        List<String> options = new ArrayList<>();
        // 先根据文章类型确定是否可预览，再确认是否可以通过--已经通过的可以撤回
        if (item.getType() != 6) options.add("预览");
        // Status 1 offers 撤回, which sends status false; any other status offers 通过, which sends
        // true.
        options.add(item.getStatus() == 1 ? "撤回" : "通过");
        //置顶、取消置顶、删除：仅权限值为5时可用，根据置顶字段确定展示哪一项
        if (authBean.getValue() == 5) {
            options.add(item.isTop() ? "取消置顶" : "置顶");
            options.add("删除");
        }
        if (options.size() == 0) return;

        String[] opt = DataHandleUtil.list2StringArray(options);
        // The callback dispatches on the option text, so the labels added above must match these
        // case strings exactly.
        SelectorUtil.showSingleSelector(context, "请选择操作", opt, null, -1, false, (position, text) -> {
            // The article id goes out as the "ids" field of each action request.
            String data = item.getId();
            switch (text) {
                case "预览":
                    preview(item);
                    break;
                case "通过":
                    // Approve, revoke and delete ask for confirmation first; top and un-top send
                    // at once.
                    UiUtils.showConfirmPopup(context, "确定通过?", () -> auditArticle(data, true));
                    break;
                case "撤回":
                    UiUtils.showConfirmPopup(context, "确定撤回?", () -> auditArticle(data, false));
                    break;
                case "置顶":
                    setTop(data, true);
                    break;
                case "取消置顶":
                    setTop(data, false);
                    break;
                case "删除":
                    UiUtils.showConfirmPopup(context, "确定删除?", () -> deleteArticle(data));
                    break;
            }
        });
    }

    /**
     * @param item 文章数据
     * @description: 各种预览
     */
    private void preview(ArticleListItem item) {
        JSONObject data = new JSONObject();
        data.put("id", item.getId());
        data.put("auth_type", authBean.getValue());
        Req.setData(data);
        observable = RetrofitManager.builder().getService().previewManage(Req);
        cb = rsp -> {
            // The payload sits under "value", and which of its fields are read depends on the
            // article type.
            JSONObject obj = JSONUtils.getJSONObject(rsp.getData(), "value");
            switch (item.getType()) {
                case 0://普通文章
                    UiUtils.showCustomPopup(context, new ViewHtmlPopup(context, obj.getString("title"), obj.getString("content"), true));
                    break;
                case 1://富文本
                    Intent intent = new Intent(context, RichTextActivity.class);
                    intent.putExtra("title", obj.getString("title"));
                    intent.putExtra("rich_text", obj.getString("htmlContent"));
                    startActivity(intent);
                    break;
                case 2://相册
                    // Album articles carry an array of files; each path is prefixed with
                    // DOWNLOAD_URL to form an image URL.
                    JSONArray ja = obj.getJSONArray("selfFile");
                    if (!ValidateUtil.isJaValid(ja)) {
                        UiUtils.showKnowPopup(context, "查无图片");
                        return;
                    }
                    ArrayList<String> picList = new ArrayList<>();
                    for (int i = 0; i < ja.size(); i++) {
                        JSONObject file = ja.getJSONObject(i);
                        picList.add(ConstantsData.DOWNLOAD_URL + file.getString("path"));
                    }
                    UiUtils.showCustomPopup(context, new AlbumPopup(picList));
                    break;
                case 3://文件
                case 4:
                    // Types 3 and 4 carry a single file object rather than an array.
                    JSONObject file = obj.getJSONObject("selfFile");
                    String path = file.getString("path");
                    String name = file.getString("name");
                    if (!ValidateUtil.isStringValid(path)) {
                        UiUtils.showKnowPopup(context, "查无资源");
                        return;
                    }
                    FileUtils.previewFile(context, path, name);
                    break;
                // Types 5 and 7 open the "url" field in WebActivity.
                case 5://链接，用网页打开
                case 7:
                    Intent i = new Intent();
                    String url = obj.getString("url");
                    i.putExtra("url", url);
                    i.setClass(context, WebActivity.class);
                    startActivity(i);
                    break;
            }
        };
        startRequest(true);
    }

    /**
     * @param ids 要操作的文章id
     * @description: 设置置顶
     */
    private void setTop(String ids, boolean op) {
        JSONObject data = new JSONObject();
        data.put("ids", ids);
        data.put("top", op);
        Req.setData(data);
        observable = RetrofitManager.builder().getService().topArticle(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            // Reloading from page 1 makes the changed top state appear in the table.
            refreshData();
        };
        startRequest(true);
    }

    /**
     * @param ids 要操作的文章id
     * @description: 删除文章
     */
    private void deleteArticle(String ids) {
        JSONObject data = new JSONObject();
        data.put("ids", ids);
        Req.setData(data);
        observable = RetrofitManager.builder().getService().deleteManage(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            // Reloading from page 1 drops the deleted row from the rebuilt table.
            refreshData();
        };
        startRequest(true);
    }


    /**
     * @param ids 要操作的文章id
     * @description: 审核通过、撤回-不通过
     */
    private void auditArticle(String ids, boolean op) {
        JSONObject data = new JSONObject();
        data.put("ids", ids);
        // status true approves the article and false revokes it; auth_type is sent with it, as in
        // getData and preview.
        data.put("auth_type", authBean.getValue());
        data.put("status", op);
        Req.setData(data);
        observable = RetrofitManager.builder().getService().auditArticle(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            refreshData();
        };
        startRequest(true);
    }


    /**
     * 筛选弹窗
     */
    public class FilterPopup extends BottomPopupView {
        private LinearLayout llContent;
        private TextView tvAuth;
        private TextView tvStatus;
        private TextView tvType;
        private EditText etTitle;
        private TextView tvIsImageNews;

        public FilterPopup() {
            super(MyManageArticleFragment.this.context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            FilterPopup popup = this;
            // Confirm reads the title, closes the popup and reloads from page 1 with all current
            // filters.
            llContent = JUtil.setBaseViews(this, "检索", "确定", () -> {
                title = etTitle.getText().toString();
                popup.dismiss();
                refreshData();
            });

            // The number passed to selectValue tells it which bean to update; each row starts with
            // the current bean's text.
            tvAuth = JUtil.getTextView(context, llContent, "权限", authBean == null ? "" : authBean.getText(), false, () -> popup.selectValue(tvAuth, listAuth, 1));
            // These assignments set the fragment's tvMainPage and tvGroup so a later auth change
            // can refresh their text.
            tvMainPage = JUtil.getTextView(context, llContent, "主页", mainPageBean == null ? "" : mainPageBean.getText(), false, () -> popup.selectValue(tvMainPage, listMainPage, 2));
            tvGroup = JUtil.getTextView(context, llContent, "文章模块", groupBean == null ? "" : groupBean.getText(), false, () -> popup.selectValue(tvGroup, listGroup, 3));
            tvStatus = JUtil.getTextView(context, llContent, "状态", statusBean == null ? "" : statusBean.getText(), false, () -> popup.selectValue(tvStatus, listStatus, 4));
            tvType = JUtil.getTextView(context, llContent, "类型", typeBean == null ? "" : typeBean.getText(), false, () -> popup.selectValue(tvType, listType, 5));
            tvIsImageNews = JUtil.getTextView(context, llContent, "图片新闻", imgNewsBean == null ? "" : imgNewsBean.getName(), false, () -> popup.selectValue(tvIsImageNews, listImgNews, 6));
            etTitle = JUtil.getEditText(context, llContent, "文章标题", title, false);
        }

        /**
         * @description: 弹出单选框选择筛选项，并更新对应的已选数据
         */
        private void selectValue(TextView tv, List<?> options, int type) {
            // A null or empty option list shows "查无数据" instead of a selector.
            if (!ValidateUtil.isListValid(options)) {
                UiUtils.showKnowPopup(context, "查无数据");
                return;
            }
            String[] optionList = DataHandleUtil.list2StringArray(type == 6 ? listImgNews : options);
            // The current text preselects the matching option. selectedPosition then indexes the same
            // list that supplied the labels.
            int position = SelectorUtil.getCheckedPosition(tv.getText().toString(), optionList);
            SelectorUtil.showSingleSelector(context, "请选择", optionList, null, position, true, (selectedPosition, text) -> {
                tv.setText(text);
                switch (type) {
                    case 1://选择权限--》联动选择主页和分组
                        authBean = listAuth.get(selectedPosition);
                        // Changing auth rebuilds both dependent lists, resets main page and group
                        // to their first entries and updates both text views.
                        getMainPageAndGroupOptions(true);
                        break;
                    case 2://选择主页--》联动选择分组
                        mainPageBean = listMainPage.get(selectedPosition);
                        // Choosing a main page whose sub-list is [全部, A] sets the group to "全部";
                        // one without children leaves the group blank.
                        listGroup = mainPageBean.getSubList();
                        groupBean = ValidateUtil.isListValid(listGroup) ? listGroup.get(0) : null;
                        tvGroup.setText(groupBean == null ? "" : groupBean.getText());
                        break;
                    case 3://选择分组
                        groupBean = listGroup.get(selectedPosition);
                        break;
                    case 4://选择状态
                        statusBean = listStatus.get(selectedPosition);
                        break;
                    case 5://选择类型
                        typeBean = listType.get(selectedPosition);
                        break;

                    case 6://选择是否是图片新闻
                        imgNewsBean = listImgNews.get(selectedPosition);
                        break;
                }
            });
        }
    }


    /**
     * Bottom popup that lays out the given image URLs in a nine-photo grid; taps go to this
     * fragment's onClickNinePhotoItem.
     */
    public class AlbumPopup extends BottomPopupView {
        ArrayList<String> urls;

        public AlbumPopup(ArrayList<String> urls) {
            super(MyManageArticleFragment.this.context);
            this.urls = urls;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_album;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            TextView textView = (TextView) findViewById(R.id.tv_title);
            textView.setText("图片集");
            BGASortableNinePhotoLayout ninePhotoLayout = (BGASortableNinePhotoLayout) findViewById(R.id.snpl);
            // Allows up to 100 images and turns editing off, so the grid is view-only.
            ninePhotoLayout.setMaxItemCount(100);
            ninePhotoLayout.setDelegate(MyManageArticleFragment.this);
            ninePhotoLayout.setEditable(false);
            if (ValidateUtil.isListValid(urls))
                ninePhotoLayout.setData(urls);
        }

        @Override
        protected int getMaxHeight() {
            // Caps the popup at 80% of the window height, e.g. 1600 px of a 2000 px window.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .8f);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_filter) {
            // A new popup is built on each click, so its rows always reflect the current filter
            // beans.
            UiUtils.showCustomPopup(context, new FilterPopup());
        }
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {

    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {

    }

    /**
     * models is the full URL list and position the tapped index, so the preview starts at the
     * tapped image.
     */
    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        //图片预览
        ImageUtil.previewImages(context,models,position);
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
