/*
 * Shows per-grade student counts in a SmartTable: totals, boarders, noon-rest students and walking
 * students, each split by sex. The data is fetched once when the view is created. Each bean is
 * copied into a row item, and its row index is stored so a cell click can find the bean again. A
 * click on a non-zero boarder or noon-rest cell opens ResidenceDetail4CountActivity, filtered by
 * grade, student type and sex. An empty answer hides the table and shows a placeholder in the
 * container.
 */
package com.zd.www.edu_app.activity.residence;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.format.bg.BaseBackgroundFormat;
import com.bin.david.form.data.format.bg.BaseCellBackgroundFormat;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.utils.DensityUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ResidenceStuCountBean;
import com.zd.www.edu_app.bean.ResidenceStuCountItem;
import com.zd.www.edu_app.fragment.BaseFragment;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述:宿舍学生统计
 * url：
 * "/residence/residenceStu/viewStuResidenceCount"
 */
public class ResidenceStudentCountFragment extends BaseFragment implements View.OnClickListener {
    private SmartTable tableView;
    private FrameLayout flContainer;
    List<ResidenceStuCountBean> list;
    /**
     * Maps a table row index to its source bean; setTableData fills it in the same order as the
     * table rows.
     */
    Map<Integer,ResidenceStuCountBean> map=new HashMap<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_residence_count_list, container, false);
        // Views must be bound before initData, because its callback uses tableView and
        // flContainer.
        initView(view);
        initData();
        return view;
    }



    private void initView(View view) {
        initTableView(view);
    }
    public   void initData() {
        NetUtils.request(context, "/residence/residenceStu/viewStuResidenceCount", null, map -> {

            // Inside this callback, map is the response and hides the row-index field of the same
            // name.
            list = NetUtils.getListFromMap(map, "list", ResidenceStuCountBean.class);
            if (ValidateUtil.isListValid(list)) {
                setTableData();
            } else {
                UiUtils.showInfo(context, "查无课表");
                setTableEmpty();
            }
        });


    }



    private void setTableData() {
        //隐藏空数据提示
        for (int i = 0; i < flContainer.getChildCount(); i++) {
            View view = flContainer.getChildAt(i);
            if (view instanceof TextView) {
                view.setVisibility(View.GONE);
            }
        }

        tableView.setVisibility(View.VISIBLE);

        List<ResidenceStuCountItem> dataList = new ArrayList<>();
        // Cleared so entries from an earlier, longer answer do not stay attached to row indexes.
        map.clear();
        // The click and text-colour switches match on column field names such as residenceStuNum,
        // so renaming these item properties would break them.
        for (int i = 0; i < list.size(); i++) {
            ResidenceStuCountBean bean = list.get(i);
            ResidenceStuCountItem item = new ResidenceStuCountItem();
            item.setGradeName(bean.getGradeName());
            item.setAllNum(bean.getAllNum());
            item.setAllBoyNum(bean.getAllBoyNum());
            item.setAllGirlNum(bean.getAllGirlNum());

            item.setResidenceStuNum(bean.getResidenceStuNum());
            item.setResidenceStuBoyNum(bean.getResidenceStuBoyNum());
            item.setResidenceStuGirlNum(bean.getResidenceStuGirlNum());
            item.setResidenceRate(bean.getResidenceRate());

            item.setNoonStuNum(bean.getNoonStuNum());
            item.setNoonStuBoyNum(bean.getNoonStuBoyNum());
            item.setNoonStuGirlNum(bean.getNoonStuGirlNum());

            item.setWalkStuNum(bean.getWalkStuNum());
            item.setWalkStuBoyNum(bean.getWalkStuBoyNum());
            item.setWalkStuGirlNum(bean.getWalkStuGirlNum());

            dataList.add(item);
            map.put(i,bean);
        }
        // The listener can only be attached after setData, because getTableData is read from the
        // filled table.
        tableView.setData(dataList);


        TableData tableData = tableView.getTableData();
        if (tableData != null) {
            //设置点击事件 ,有人数时进入详情页面
            tableData.setOnItemClickListener((column, value, o, columnIndex, rowIndex) -> {
                try {
                    // rowIndex is the key stored in map during the copy loop.
                    ResidenceStuCountBean bean = map.get(rowIndex);
                    Integer gradeId =bean.getGradeId();
                    String gradeName =bean.getGradeName();
                    String fieldname=column.getFieldName();
                    // Null studentType or sexType means no restriction; sexType stays null for the
                    // overall boarder and noon-rest columns.
                    Integer studentType = null;  //1住宿生  2午休生
                    Integer sexType = null;  //1男生  2女生
                    boolean isHave = false;  //是否有数据
                    // Only the six boarder and noon-rest columns are handled: clicking boarding
                    // boys with a count of 5 gives type 1, sex 1, and opens the details. Any other
                    // column leaves isHave false, so nothing happens.
                    switch (fieldname) {
                        case "residenceStuNum":
                            studentType = 1;
                            if(bean.getResidenceStuNum()>0){
                                isHave = true;
                            }
                            break;
                        case "residenceStuBoyNum":
                            studentType = 1;
                            sexType = 1;
                            if(bean.getResidenceStuBoyNum()>0){
                                isHave = true;
                            }
                            break;
                        case "residenceStuGirlNum":
                            studentType = 1;
                            sexType = 2;
                            if(bean.getResidenceStuGirlNum()>0){
                                isHave = true;
                            }
                            break;
                        case "noonStuNum":
                            studentType = 2;
                            if(bean.getNoonStuNum()>0){
                                isHave = true;
                            }
                            break;
                        case "noonStuBoyNum":
                            studentType = 2;
                            sexType = 1;
                            if(bean.getNoonStuBoyNum()>0){
                                isHave = true;
                            }
                            break;
                        case "noonStuGirlNum":
                            studentType = 2;
                            sexType = 2;
                            if(bean.getNoonStuGirlNum()>0){
                                isHave = true;
                            }
                            break;
                    }
                    // A zero count does not open an empty details screen.
                    if(isHave){
                        Intent intent = new Intent(context, ResidenceDetail4CountActivity.class);
                        intent.putExtra("gradeId", gradeId);
                        intent.putExtra("studentType", studentType);  //1住宿生  2午休生
                        intent.putExtra("sexType", sexType);  //1男生  2女生
                        // Request code 3; onActivityResult does nothing with the answer.
                        startActivityForResult(intent, 3);
                    }
                } catch (Exception e) {

                }
            });
        }

    }

    private void initTableView(View view) {
        flContainer = (FrameLayout) view.findViewById(R.id.fl_container);
        tableView = (SmartTable) view.findViewById(R.id.smartTable);
        // Body padding is 12dp and title padding 15dp, converted to pixels for the current screen
        // density.
        int HorizontalPadding = DensityUtils.dp2px(context, 12);
        int VerticalPadding = DensityUtils.dp2px(context, 12);
        int columnTitleVerticalPadding = DensityUtils.dp2px(context, 15);
        int columnTitleHorizontalPadding = DensityUtils.dp2px(context, 15);
        tableView.getConfig().setVerticalPadding(HorizontalPadding)
                .setHorizontalPadding(VerticalPadding)
                .setFixedTitle(true)
                .setColumnTitleVerticalPadding(columnTitleVerticalPadding)
                .setColumnTitleHorizontalPadding(columnTitleHorizontalPadding)
                .setShowTableTitle(false)
                .setShowXSequence(false).setShowYSequence(false)  //不显示序号列
                .setColumnTitleStyle(new FontStyle(context, 16, ContextCompat.getColor(context, R.color.blue)))
                .setColumnTitleBackground(new BaseBackgroundFormat(getResources().getColor(R.color.blue_light)))
                .setContentCellBackgroundFormat(
                        new BaseCellBackgroundFormat<CellInfo>() {
                            @Override
                            public int getBackGroundColor(CellInfo cellInfo) {
                                return 0;
                            }

                            @Override
                            public int getTextColor(CellInfo cellInfo) {
                                // The six clickable count columns get dark blue text to mark them;
                                // every other column returns 0.
                                String fieldname = cellInfo.column.getFieldName();
                                switch (fieldname) {
                                    case "residenceStuNum":
                                    case "residenceStuBoyNum":
                                    case "residenceStuGirlNum":
                                    case "noonStuNum":
                                    case "noonStuBoyNum":
                                    case "noonStuGirlNum":
                                        return UiUtils.getColor(context,R.color.blue_dark);
                                    default:
                                        return 0;
                                }
                            }
                        }
                );
    }

    private void setTableEmpty() {
        // The table is hidden rather than removed, so setTableData can show it again on a later
        // load.
        tableView.setVisibility(View.GONE);
        UiUtils.setViewGroupEmptyWithoutRemoveAllViews(context, flContainer, "暂无数据");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }



}
