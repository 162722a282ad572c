/*
 * Loads the table task type enums from the server, then builds a four-tab pager in which each tab
 * is a TableTaskFillFragment told apart only by its "type" argument. The enum response fills the
 * static status list and the two table-type lists, which the static getters expose to other
 * classes. The pager is built inside that response callback, so the lists are already set before
 * any tab exists. If no response arrives, no tabs are shown. Launching with the "from_home" extra
 * set to true opens the third tab instead of the first.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.lwy.righttopmenu.RightTopMenu;
import com.lxj.xpopup.core.BasePopupView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.WritableTableList;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.FillHistoryList;
import com.zd.www.edu_app.bean.HandledTaskList;
import com.zd.www.edu_app.bean.SimpleBean2;
import com.zd.www.edu_app.bean.TodoTaskList;
import com.zd.www.edu_app.bean.TypeEnums;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.fragment.TableTaskFillFragment;
import com.zd.www.edu_app.network.RetrofitManager;

import java.util.ArrayList;
import java.util.List;

public class TableTaskFillActivityNew extends BaseActivity {

    /**
     * Static, so these lists are shared by every instance and outlive the activity. Each enum
     * response replaces the objects in the last three, so a reference taken from an earlier getter
     * call keeps pointing at the old list.
     */
    public static List<BaseStruct> listTableType = new ArrayList<>();
    public static List<TypeEnums.TableTypeTasksBean> listHandledTableType = new ArrayList<>();
    public static List<TypeEnums.TableTypeTasksBean> listHistoryTableType = new ArrayList<>();
    public static List<SimpleBean2> listStatus = new ArrayList<>();
    RightTopMenu mRightTopMenu;
    private LockTableView mLockTableView;
    private MaterialSpinner spTableType;
    private RadioGroup rgOptions;
    private LinearLayout llTableContainer, llSp;
    private int currentPage = 1;
    // 计数
    int countTodo = 0, countWritable = 0, countHandled = 0, countHistory = 0;
    private List<TodoTaskList.RowsBean> listTodo = new ArrayList<>();
    private List<WritableTableList> listWritable = new ArrayList<>();
    private List<HandledTaskList.RowsBean> listHanded = new ArrayList<>();
    private List<FillHistoryList.RowsBean> listHistory = new ArrayList<>();
    private BasePopupView selTeacherTeachStudentPopup;
    private int currentType = 0;
    private int checkedPosition = -1;
    private int tableIdOfWritable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_table_task_fill_new);
        setTitle("表格任务");

        // The tabs are created only in this request's callback.
        getTypeEnums();
    }

    public static List<BaseStruct> getListTableType() {
        return listTableType;
    }

    public static List<TypeEnums.TableTypeTasksBean> getListHandledTableType() {
        return listHandledTableType;
    }

    public static List<TypeEnums.TableTypeTasksBean> getListHistoryTableType() {
        return listHistoryTableType;
    }

    public static List<SimpleBean2> getListStatus() {
        return listStatus;
    }

    private void getTypeEnums() {
        // The inherited observable and cb fields are set here, before startRequest is called.
        observable = RetrofitManager.builder().getService().getTypeEnums(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                // Converts the generic data payload to a JSON string and back, so it can be bound
                // to the TypeEnums bean.
                String json = JSON.toJSONString(dcRsp.getData());
                TypeEnums typeEnums = JSON.parseObject(json, TypeEnums.class);
                // Clearing happens before reassignment, so anyone still holding the previous list
                // objects sees them empty.
                listStatus.clear();
                listHandledTableType.clear();
                listHistoryTableType.clear();

                // The status enum is a JSON array string, parsed into SimpleBean2 items.
                listStatus = JSON.parseArray(typeEnums.getTableStatusEnum(), SimpleBean2.class);
                listHandledTableType = typeEnums.getTableTypeTasks();
                listHistoryTableType = typeEnums.getTableTypeWriteables();

                initViewPager();
            }
        };

        startRequest(true);
    }

    private void initViewPager() {
        // The type values follow the tab order: 0 is pending tasks, 1 is handled tasks, 2 is
        // fillable tables, and 3 is fill records.
        Bundle bundleTodo = new Bundle();
        bundleTodo.putInt("type", 0);
        Bundle bundleHandled = new Bundle();
        bundleHandled.putInt("type", 1);
        Bundle bundleWritable = new Bundle();
        bundleWritable.putInt("type", 2);
        Bundle bundleHistory = new Bundle();
        bundleHistory.putInt("type", 3);
        // 初始化ViewPager
        final FragmentPagerItems fragmentPagerItems = FragmentPagerItems
                .with(context)
                .add("待办任务", TableTaskFillFragment.class, bundleTodo)
                .add("已办任务", TableTaskFillFragment.class, bundleHandled)
                .add("可填表格", TableTaskFillFragment.class, bundleWritable)
                .add("已填记录", TableTaskFillFragment.class, bundleHistory)
                .create();

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), fragmentPagerItems);

        final ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        // There are four pages, so a limit of three keeps every page alive from any position.
        // Switching tabs then does not recreate fragments.
        viewPager.setOffscreenPageLimit(3);

        SmartTabLayout viewPagerTab = findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewPager);
        // "from_home" selects index 2, the fillable-tables tab.
        boolean fromHome = getIntent().getBooleanExtra("from_home", false);
        if (fromHome) {
            viewPager.setCurrentItem(2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
