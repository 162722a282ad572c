/*
 * Shows a residence occupancy overview: it posts the current filter to the server, shows four
 * totals, and lists residences grouped by building and floor in a RecyclerView. getList builds the
 * request from the filter fields kept on the fragment, then rebuilds the shared row list from the
 * nested building → floor → residences map in the response. FilterPopup edits those same fields.
 * Most selectors write their choice as soon as it is picked, while the typed residence name is
 * copied only on confirm, which then calls getList again. The building and master choices come
 * from static lists on ResidenceStudentManageActivity, which initData reads.
 */
package com.zd.www.edu_app.activity.residence;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.ResidenceOverviewDetailAdapter;
import com.zd.www.edu_app.bean.IdMasterNameBean;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.ResidenceDetailBean;
import com.zd.www.edu_app.bean.ResidenceFloorBean;
import com.zd.www.edu_app.bean.TextValue1;
import com.zd.www.edu_app.fragment.BaseFragment;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ResidenceStudentOverViewFragment extends BaseFragment
        implements View.OnClickListener
{

    private RecyclerView mRecyclerView;
    private TextView tvResidenceNum;
    private TextView tvBedNum;
    private TextView tvUseBedNum;
    private TextView tvResidueBedNum;

    /**
     * Replaced in initData by the activity's list, so selectBuilding indexes the same objects the
     * activity holds.
     */
    private List<IdNameBean> buildings = new ArrayList<>();
    /**
     * After initData, index 0 is the inserted entry with a null id, which keeps selector positions
     * aligned with this list.
     */
    private List<IdMasterNameBean> residenceMasters = new ArrayList<>();
    private Button btnFilter;
    /**
     * Current filter state, read by getList on every request. Each bean starts empty, so its
     * getters are expected to return null until a selector sets them.
     */
    private TextValue1 residenceTypeSearch = new TextValue1();
    private IdMasterNameBean masterSearch = new IdMasterNameBean();
    private IdNameBean buildingSearch = new IdNameBean();
    private String residenceName;
    private IdNameBean studentSearch = new IdNameBean();

    private ResidenceOverviewDetailAdapter adapter;
    /**
     * The adapter is built on this same list instance; getList clears and refills it in place
     * rather than replacing it.
     */
    private List<ResidenceFloorBean> list = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // initView runs before initData because getList's callback writes to the text views and
        // the status layout that initView sets up.
        View content = inflater.inflate(R.layout.activity_residence_overview, container, false);
        this.initView(content);
        this.initData();
        return content;
    }

    private void initView(View v)
    {
        this.tvResidenceNum = v.findViewById(R.id.tv_residenceNum);
        this.tvBedNum = v.findViewById(R.id.tv_bedNum);
        this.tvUseBedNum = v.findViewById(R.id.tv_useBedNum);
        this.tvResidueBedNum = v.findViewById(R.id.tv_residueBedNum);
        this.btnFilter = v.findViewById(R.id.btn_filter);
        this.btnFilter.setOnClickListener(this);
        this.initRecyclerView(v);
        // Needs mRecyclerView, so it has to follow initRecyclerView.
        this.initStatusLayout(mRecyclerView);
    }

    private void initRecyclerView(View v)
    {
        this.mRecyclerView = v.findViewById(R.id.recyclerView);
        this.mRecyclerView.setHasFixedSize(true);
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        this.adapter = new ResidenceOverviewDetailAdapter(this.context, R.layout.item_residence_detail, this.list);
        this.adapter.openLoadAnimation(1);
        this.adapter.isFirstOnly(true);
        this.mRecyclerView.setAdapter(adapter);
    }

    private void initData()
    {
        this.buildings = ResidenceStudentManageActivity.buildings;
        this.residenceMasters = ResidenceStudentManageActivity.residenceMasters;
        // Mutates the list owned by the activity, not a copy: the entry goes in at the head, so
        // selector index 0 means no master filter.
        this.residenceMasters.add(0, new IdMasterNameBean(null, "全部"));
        this.getList();
    }

    /**
     * Requests the filtered residence list and refreshes the totals and the rows. The popup's
     * confirm action calls this again after each filter change.
     */
    public void getList()
    {
        // Every filter key is always added; any filter not yet chosen goes in with a null value.
        JSONObject json = new JSONObject();
        json.put("buildingId", this.buildingSearch.getId());
        json.put("residenceType", this.residenceTypeSearch.getValue());
        json.put("residenceName", this.residenceName);
        json.put("studentId", this.studentSearch.getId());
        json.put("masterId", this.masterSearch.getId());
        ResidenceStudentOverViewFragment me = this;
        NetUtils.requestLinkedMap(me.context, "/residence/residenceStu/findResidenceList", json, (jmap) -> {
            // Each total is cast to Integer and then unboxed, so a missing key here would throw
            // NullPointerException inside the callback.
            int residenceNum = (Integer) jmap.get("residenceNum");
            int bedNum = (Integer) jmap.get("bedNum");
            int useBedNum = (Integer) jmap.get("useBedNum");
            int residueBedNum = (Integer) jmap.get("residueBedNum");
            me.tvResidenceNum.setText("宿舍间数:" + residenceNum);
            me.tvBedNum.setText("床位数:" + bedNum);
            me.tvUseBedNum.setText("使用床位:" + useBedNum);
            me.tvResidueBedNum.setText("剩余床位:" + residueBedNum);
            // building name -> floor name -> residences on that floor
            Map<String, Map<String, List<JSONObject>>> resultData = (Map<String, Map<String, List<JSONObject>>>) jmap.get("buildingFloorResidenceMap");
            // Cleared first so that repeated filter runs replace the rows instead of appending to
            // them.
            me.list.clear();
            for (Map.Entry<String, Map<String, List<JSONObject>>> entryK1 : resultData.entrySet())
            {
                String building = entryK1.getKey();
                for (Map.Entry<String, List<JSONObject>> entryK2 : entryK1.getValue().entrySet())
                {
                    String floor = entryK2.getKey();
                    List<JSONObject> children = entryK2.getValue();
                    ResidenceFloorBean bean = new ResidenceFloorBean();
                    // Building and floor keys are joined with no separator, for example building
                    // "B1" and floor "F2" give the heading "B1F2".
                    bean.setName(building + floor);
                    List<ResidenceDetailBean> beans = new ArrayList<>();
                    for (JSONObject child : children)
                    {
                        // Each child goes through a JSON string round trip, which is how the raw
                        // map becomes a typed ResidenceDetailBean.
                        String string = JSON.toJSONString(child);
                        ResidenceDetailBean residenceDetailBean = JSON.parseObject(string, ResidenceDetailBean.class);
                        beans.add(residenceDetailBean);
                    }
                    bean.setList(beans);
                    // Floors that have no residences are left out, so no empty headings are shown.
                    if(ValidateUtil.isListValid(bean.getList())) me.list.add(bean);
                }
            }
            // With no rows at all, only the empty layout is shown and setNewData is not called.
            if(ValidateUtil.isListValid(me.list))
            {
                me.adapter.setNewData(me.list);
                me.statusLayoutManager.showSuccessLayout();
            }else me.statusLayoutManager.showEmptyLayout();
        });
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_filter)
        {
            // A new popup is built on each click, so its fields always start from the fragment's
            // current filter values.
            UiUtils.showCustomPopup(this.context,new FilterPopup());
        }
    }

    /**
     * Bottom sheet that edits the outer fragment's filter fields directly through
     * ResidenceStudentOverViewFragment.this.
     */
    public class FilterPopup extends BottomPopupView
    {
        private LinearLayout llPopup;
        private EditText etResidenceName;
        private TextView tvBuilding;
        private TextView tvResidenceType;
        private TextView tvMaster;
        private TextView tvStudent;

        public FilterPopup()
        {
            super(ResidenceStudentOverViewFragment.this.context);
        }

        @Override
        protected int getImplLayoutId()
        {
            return R.layout.popup_common_need_set_max_height;
        }

        @Override
        protected void onCreate()
        {
            super.onCreate();
            FilterPopup me = this;
            // Confirm reads only the residence name text; the building, type, master and student
            // choices were already stored when they were picked.
            this.llPopup = JUtil.setBaseViews(this,"请检索","确定",()->{
                ResidenceStudentOverViewFragment.this.residenceName = me.etResidenceName.getText().toString();
                ResidenceStudentOverViewFragment.this.getList();
                me.dismiss();
            });
            // An empty name is shown when buildingSearch is null.
            this.tvBuilding = JUtil.getTextView(ResidenceStudentOverViewFragment.this.context,this.llPopup,"楼宇",buildingSearch==null?"":buildingSearch.getName(), false,()->{
                me.selectBuilding();
            });
            this.tvResidenceType = JUtil.getTextView(ResidenceStudentOverViewFragment.this.context,this.llPopup,"宿舍选项",residenceTypeSearch.getText(), false,()->{
                me.selectResidenceType();
            });
            this.etResidenceName = JUtil.getEditText(ResidenceStudentOverViewFragment.this.context,this.llPopup,"宿舍名称",residenceName, false);
            // Falls back to the all label when no master name is set, which matches the entry
            // inserted at index 0.
            this.tvMaster = JUtil.getTextView(ResidenceStudentOverViewFragment.this.context,this.llPopup,"生管",!ValidateUtil.isStringValid(masterSearch.getMaster_name())?"全部":masterSearch.getMaster_name(), false,()->{
                me.selectMaster();
            });
            this.tvStudent = JUtil.getTextView(ResidenceStudentOverViewFragment.this.context,this.llPopup,"选择学生",studentSearch.getName()==null?"":studentSearch.getName()+"", false,()->{
                me.selectStu();
            });
        }

        private void selectStu()
        {
            // Despite its name, this holds the current student id as text (empty when unset). It
            // is passed together with the current name so the selector can mark the existing
            // choice.
            String name = ResidenceStudentOverViewFragment.this.studentSearch.getId()==null?"":ResidenceStudentOverViewFragment.this.studentSearch.getId()+"";
            FilterPopup me = this;
            SelectorUtil.selectStudent(ResidenceStudentOverViewFragment.this.context, true, ResidenceStudentOverViewFragment.this.studentSearch.getName(), name, 0, (s, s1) -> {
                me.tvStudent.setText(s1);
                me.tvStudent.setTag(s);
                // An empty or invalid id string from the selector clears the student filter by
                // setting the id to null.
                ResidenceStudentOverViewFragment.this.studentSearch.setId(ValidateUtil.isStringValid(s)?Integer.valueOf(s):null);
                ResidenceStudentOverViewFragment.this.studentSearch.setName(s1);
            });
        }

        private void selectMaster()
        {
            // Built from residenceMasters in the same order, so the selected index maps straight
            // back to a bean in that list.
            String[] masters = DataHandleUtil.list2StringArray(ResidenceStudentOverViewFragment.this.residenceMasters.stream().map(IdMasterNameBean::getMaster_name).collect(Collectors.toList()));
            // The label currently shown, or the all label, decides which row starts checked.
            String residenceMasterName = this.tvMaster==null?"全部":this.tvMaster.getText().toString();
            int position = SelectorUtil.getCheckedPosition(residenceMasterName,masters);
            FilterPopup me = this;
            SelectorUtil.showSingleSelector(ResidenceStudentOverViewFragment.this.context, "请选择", masters, null, position, true, (integer, s) -> {
                me.tvMaster.setText(s);
                ResidenceStudentOverViewFragment.this.masterSearch.setMaster_name(s);
                // Index 0 is the inserted all entry, so it sends no master id. Any other index
                // takes the id from the matching list element.
                ResidenceStudentOverViewFragment.this.masterSearch.setId(integer==0?null:residenceMasters.get(integer).getId());
            });
        }

        private void selectResidenceType()
        {
            // The selected index itself becomes the residenceType value. For example, picking the
            // third option (index 2) sends 2, and index 0 sends null.
            String[] residenceTypes = {"全部", "有空床位宿舍", "无空床位宿舍", "全空的宿舍"};
            String residenceTypeName = this.tvResidenceType==null?"全部":this.tvResidenceType.getText().toString();
            int position = SelectorUtil.getCheckedPosition(residenceTypeName,residenceTypes);
            FilterPopup me = this;
            SelectorUtil.showSingleSelector(ResidenceStudentOverViewFragment.this.context, "请选择", residenceTypes, null, position, true, (integer, s) -> {
                me.tvResidenceType.setText(s);
                ResidenceStudentOverViewFragment.this.residenceTypeSearch.setText(s);
                ResidenceStudentOverViewFragment.this.residenceTypeSearch.setValue(integer==0?null:Integer.valueOf(integer));
            });
        }

        private void selectBuilding()
        {
            // With no buildings loaded, the popup shows an info message and opens no selector.
            if(!ValidateUtil.isListValid(ResidenceStudentOverViewFragment.this.buildings))
            {
                UiUtils.showInfo(ResidenceStudentOverViewFragment.this.context, "查无楼宇");
                return;
            }
            // The array follows the order of the buildings list, so the chosen integer indexes
            // that list directly.
            String[] buildings = DataHandleUtil.list2StringArray(ResidenceStudentOverViewFragment.this.buildings);
            String buildingName = this.tvBuilding==null?"":this.tvBuilding.getText().toString();
            int position = SelectorUtil.getCheckedPosition(buildingName,buildings);
            FilterPopup me = this;
            SelectorUtil.showSingleSelector(ResidenceStudentOverViewFragment.this.context, "请选择楼宇", buildings, null, position, true, (integer, s) -> {
                me.tvBuilding.setText(s);
                // Keeps a reference to the chosen list element rather than a copy; getList later
                // sends its id.
                ResidenceStudentOverViewFragment.this.buildingSearch = ResidenceStudentOverViewFragment.this.buildings.get(integer);
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        // Only delegates to the superclass; no request codes are handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
