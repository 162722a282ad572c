/*
 * Lists tutor publish settings in a paged table with a locked first row and column, and lets the
 * user add, edit or delete them through bottom popups. getList fetches page currentPage, appends
 * it to listSetting and rebuilds the table, and the table's load-more callback calls getList
 * again. Every successful add, update or delete resets currentPage to 1 and reloads. Each network
 * call overwrites the inherited Req, observable and cb fields and then calls startRequest, so
 * those three are set together right before it. SettingUpdatePopup collects the form, and
 * TutorSelectorPopup writes comma-joined tutor names and ids back into that form, using grade and
 * tutor lists that are fetched on first use and cached on the activity.
 */
package com.zd.www.edu_app.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.GroupGrades;
import com.zd.www.edu_app.bean.TutorPulishSetting;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DisplayUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/*
导师发布设置
 */
public class TutorPulishSettingActivity extends BaseActivity {
    /**
     * Next page number to request. It starts at 1, advances after each non-empty page, and is
     * reset to 1 after add, update or delete so that the next getList replaces the whole list.
     */
    private int currentPage = 1;
    private LinearLayout llContainer;
    private LockTableView mLockTableView;
    /**
     * Every setting loaded so far, in table order. Row clicks index into it, so it must stay in
     * step with the rows last passed to initLockTableView.
     */
    List<TutorPulishSetting> listSetting=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_tutor_publish_setting);
        // initView must run first because it binds llContainer and the status layout that getList
        // uses when the first page is empty.
        initView();
        initData();
    }

    private void initData() {
        getList();
    }

    /**
     * Requests 20 settings for currentPage. On a non-empty page the rows are appended, the table
     * is rebuilt and currentPage advances; for example, after pages 1 and 2 load, listSetting
     * holds up to 40 rows and currentPage is 3. An empty page 1 shows the empty layout, while an
     * empty later page reports that there is no more data and stops load-more.
     */
    private void getList() {
        JSONObject jo=new JSONObject();
        jo.put("pageSize", 20);
        jo.put("pageNumber", currentPage);
        Req.setData(jo);
        observable= RetrofitManager.builder().getService().settingList(Req);
        cb=new IResponse(){
            @Override
            public void fun(DcRsp dcRsp) {
                // The response data is serialized back to JSON text and reparsed so it can be
                // mapped onto TutorPulishSetting objects.
                String json=JSON.toJSONString(dcRsp.getData());
                List<TutorPulishSetting> list= JSON.parseArray(json,TutorPulishSetting.class);
                if(ValidateUtil.isListValid(list)){
                    // Clearing only when currentPage is 1 lets a reload after add, update or
                    // delete replace stale rows instead of duplicating them.
                    if(currentPage==1) listSetting.clear();
                    listSetting.addAll(list);
                    // The table is rebuilt from the full accumulated list on every page rather
                    // than being given only the new rows.
                    initLockTableView(DataHandleUtil.generatePublishSettingTableData(listSetting).getList());
                    mLockTableView.getTableScrollView().loadMoreComplete();
                    // Advanced only on success, so an empty response leaves currentPage pointing
                    // at the same page.
                    currentPage++;
                }else{
                    if(currentPage==1){
                        statusLayoutManager.showEmptyLayout();
                    }else{
                        UiUtils.showInfo(context,"暂无更多数据");
                        // mLockTableView is non-null here: this branch needs currentPage above 1,
                        // and currentPage only advances right after a non-empty page has created
                        // the table.
                        mLockTableView.getTableScrollView().loadMoreComplete();
                        mLockTableView.getTableScrollView().setNoMore(true);
                    }
                }
            }
        };
        // The flag passed is false only when loading the first page.
        startRequest(currentPage!=1);
    }

    /**
     * Creates a new LockTableView over llContainer for the given rows. It locks the first row and
     * column, shows '-' for null cells, wires load-more to getList, and makes row clicks open the
     * edit/delete menu.
     */
    private void initLockTableView(ArrayList<ArrayList<String>> data) {
        mLockTableView = new LockTableView(this, llContainer, data);
        mLockTableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setTextViewSize(13)
                .setCellPadding(8)
                .setMinColumnWidth(100)
                .setMaxColumnWidth(500)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setNullableString("-")
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mTableView,ArrayList<ArrayList<String>> mTableDatas) {
                        // Completes immediately so a refresh gesture never stays spinning; pull
                        // refresh is also disabled after show() below.
                        mTableView.refreshComplete();//不允许下拉刷新
                    }
                    @Override
                    public void onLoadMore(XRecyclerView mTableView,ArrayList<ArrayList<String>> mTableDatas) {
                        getList();
                    }
                })
                .setOnItemClickListenter(new LockTableView.OnItemClickListenter() {
                    @Override
                    public void onItemClick(View item, int position) {
                        // The click position is one ahead of the listSetting index, so position 1
                        // selects listSetting index 0.
                        showOperationDialog(listSetting.get(position-1));
                    }
                })
                .show();
        // Set after show(), on the scroll view that the table has just created.
        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);
        mLockTableView.getTableScrollView().setLoadingMoreEnabled(true);
    }

    /**
     * Shows a two-item menu. Index 0 opens the edit popup for this setting; index 1 asks for
     * confirmation and only then deletes it.
     */
    private void showOperationDialog(TutorPulishSetting data) {
        final String[] arrTitle = {"修改","删除"};
        final int[] arrIcon = {R.mipmap.ic_menu_edit,R.mipmap.ic_menu_delete};
        new XPopup.Builder(context)
                .asCenterList("请选择操作", arrTitle,arrIcon,
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                switch (position){
                                    case 0:
                                        showUpdatePopup(data);
                                        break;
                                    case 1:
                                        UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定删除该设置？", "确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                delete(data);
                                            }
                                        });
                                        break;
                                }
                            }
                        })
                .show();
    }

    /**
     * Deletes by id. On success it resets paging, re-enables the load-more that an earlier empty
     * page may have turned off, and reloads from page 1. mLockTableView is non-null here because
     * delete is reachable only from a table row click.
     */
    private void delete(TutorPulishSetting data) {
        JSONObject jo=new JSONObject();
        jo.put("id", data.getId());
        Req.setData(jo);
        observable= RetrofitManager.builder().getService().deleteSetting(Req);
        cb=new IResponse(){
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context,"删除成功");
                currentPage=1;
                mLockTableView.getTableScrollView().setNoMore(false);
                getList();
            }
        };
        startRequest(true);
    }


    private void initView() {
        setTitle("导师发布设置");
        // The right-hand icon, handled as iv_right in onClick, opens the popup in add mode.
        setRightIcon(R.mipmap.ic_add_white);
        llContainer=findViewById(R.id.ll_table_container);
        initStatusLayout(llContainer);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId()==R.id.iv_right){
            // Passing null puts SettingUpdatePopup in add mode.
            showUpdatePopup(null);
        }
    }

    /**
     * A null data opens the popup in add mode; a non-null data opens it to edit that setting.
     */
    private void showUpdatePopup(TutorPulishSetting data) {
        new XPopup.Builder(context)
                .asCustom(new SettingUpdatePopup(context,data)).show();
    }

    /**
     * Bottom form for adding or editing one setting. Each TextView holds the display text, and its
     * tag holds the value sent to the server: the grade id, the select-time type and range type as
     * option index strings, and the tutor ids as a comma list. Submit validates the form, builds
     * the request JSON and calls the activity's add or update.
     */
    public class SettingUpdatePopup extends BottomPopupView{
        private Context context;
        /**
         * The setting being edited, or null in add mode. It decides the title, the prefilled
         * fields, and whether submit calls add or update.
         */
        TutorPulishSetting data;
        private LinearLayout llTutor;
        private LinearLayout llSelectTime;
        private LinearLayout llChangeTime;

        public SettingUpdatePopup(Context context,TutorPulishSetting data) {
            super(context);
            this.context=context;
            this.data=data;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_publish_setting_update;
        }


        @Override
        protected void onCreate() {
            super.onCreate();
            TextView tvTitle=findViewById(R.id.tv_title);
            TextView tvGrade=findViewById(R.id.tv_grade);
            TextView tvSelectTimeRestrict=findViewById(R.id.tv_select_time_restrict);
            TextView tvSelectBeginTime=findViewById(R.id.tv_select_begin_time);
            TextView tvSelectEndTime=findViewById(R.id.tv_select_end_time);
            llSelectTime=findViewById(R.id.ll_select_time);
            Switch swChange=findViewById(R.id.sw_change);
            TextView tvChangeBeginTime=findViewById(R.id.tv_change_begin_time);
            TextView tvChangeEndTime=findViewById(R.id.tv_change_end_time);
            llChangeTime=findViewById(R.id.ll_change_time);
            TextView tvRange=findViewById(R.id.tv_range);
            TextView tvTutor=findViewById(R.id.tv_tutor);
            llTutor=findViewById(R.id.ll_tutor);

            // In add mode the three conditional sections start hidden and appear only once the
            // matching option is picked.
            if(data==null){
                tvTitle.setText("新增发布设置");
                llSelectTime.setVisibility(GONE);
                llChangeTime.setVisibility(GONE);
                llTutor.setVisibility(GONE);
            }else{
                tvTitle.setText("修改发布设置");
                tvGrade.setText(data.getGrade_name());
                tvGrade.setTag(data.getGrade_id());
                tvSelectTimeRestrict.setText(data.getSelect_time_type_str());
                // Tags hold codes as strings, so later checks compare with "2" rather than the int
                // 2.
                tvSelectTimeRestrict.setTag(data.getSelect_time_type()+"");
                // Type 2 is the third option, by start and end time. Only that type shows and
                // fills the select-time fields.
                if(data.getSelect_time_type()!=2) llSelectTime.setVisibility(GONE);
                else{
                    tvSelectBeginTime.setText(data.getSelect_begin_date());
                    tvSelectEndTime.setText(data.getSelect_end_date());
                }
                // The switch mirrors the change_tutor_type boolean, and the change-time section is
                // shown only while the switch is on.
                swChange.setChecked(data.isChange_tutor_type());
                if(!data.isChange_tutor_type()) llChangeTime.setVisibility(GONE);
                else{
                    tvChangeBeginTime.setText(data.getChange_begin_date());
                    tvChangeEndTime.setText(data.getChange_end_date());
                }
                tvRange.setText(data.getRange_type_str());
                tvRange.setTag(data.getRange_type()+"");
                // Range 2, the custom tutor list, is the only range that shows the tutor picker.
                // Its tag keeps the stored id list, so resubmitting without reopening the picker
                // sends the same ids.
                if(data.getRange_type()!=2) llTutor.setVisibility(GONE);
                else{
                    tvTutor.setText(data.getTutor_name_list());
                    tvTutor.setTag(data.getTutor_id_list());
                }
            }
            tvGrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The grade list is fetched on the first click and reused from listGrade
                    // afterwards.
                    if(ValidateUtil.isListValid(listGrade)) selectGrade(tvGrade);
                    else getGrade(tvGrade);
                }
            });
            tvSelectTimeRestrict.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectSelectRestrict(tvSelectTimeRestrict);
                }
            });
            tvSelectBeginTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTime("请选择可选导师开始时间",tvSelectBeginTime);
                }
            });
            tvSelectEndTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTime("请选择可选导师结束时间",tvSelectEndTime);
                }
            });
            swChange.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Toggling only hides or shows the section. Entered times stay in the views,
                    // but submit sends empty strings while the switch is off.
                    llChangeTime.setVisibility(isChecked?VISIBLE:GONE);
                }
            });
            tvChangeBeginTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTime("请选择变更导师开始时间",tvChangeBeginTime);
                }
            });
            tvChangeEndTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTime("请选择变更导师结束时间",tvChangeEndTime);
                }
            });
            tvRange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectRange(tvRange);
                }
            });
            tvTutor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same caching as for grades: tutors are fetched once, and later clicks open
                    // the picker directly.
                    if(ValidateUtil.isListValid(listTutor)) selectTutor(tvTutor);
                    else getTutor(tvTutor);
                }
            });
            Button button = (Button) findViewById(R.id.btn_submit);
            // Local aliases of the same TextView objects, used inside the submit listener.
            TextView tvTutor1 = tvTutor;
            TextView tvRange1 = tvRange;
            TextView tvChangeEndTime1 = tvChangeEndTime;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Validation stops at the first missing field and shows its message; only a
                    // form that passes is sent.
                    CheckResult result=check();
                    if(result.isOK()){
                        JSONObject jo=new JSONObject();
                        jo.put("grade_id",tvGrade.getTag().toString());
                        String selectTimeType=tvSelectTimeRestrict.getTag().toString();
                        jo.put("select_time_type",selectTimeType);
                        // Dates are sent only when their section applies, and an empty string is
                        // sent otherwise. For example, type "1" sends select_begin_date as "" even
                        // if begin-time text is still in the hidden view.
                        jo.put("select_begin_date",selectTimeType.equals("2")?tvSelectBeginTime.getText().toString():"");
                        jo.put("select_end_date",selectTimeType.equals("2")?tvSelectEndTime.getText().toString():"");
                        // The switch is sent as 1 or 0, while the edit prefill reads the stored
                        // value back as a boolean.
                        jo.put("change_tutor_type",swChange.isChecked()?1:0);
                        jo.put("change_begin_date",swChange.isChecked()?tvChangeBeginTime.getText().toString():"");
                        jo.put("change_end_date",swChange.isChecked()?tvChangeEndTime1.getText().toString():"");
                        String range = tvRange1.getTag().toString();
                        jo.put("range_type",range);
                        // The tag is null when the custom range was picked but the tutor picker
                        // never set an id list, so the null check falls back to an empty string.
                        jo.put("tutor_id_list",range.equals("2")&&tvTutor1.getTag()!=null?tvTutor1.getTag().toString():"");
                        jo.put("tutor_name_list",range.equals("2")?tvTutor1.getText().toString():"");
                        // Edit mode adds the existing id so the request targets that record
                        // instead of creating a new one.
                        if(data==null) add(jo);
                        else{
                            jo.put("id",data.getId());
                            update(jo);
                        }
                        // The popup closes as soon as the request is started, before the server
                        // answers.
                        dismiss();
                    }else{
                        UiUtils.showInfo(context,result.getMsg());
                    }
                }

                // Checks fields in display order: grade, the select-time restriction, its begin
                // and end times when the type is 2, the change times when the switch is on, and
                // then the range.
                private CheckResult check() {
                    CheckResult result=new CheckResult();
                    if (TextUtils.isEmpty(tvGrade.getText())) {
                        result.setOK(false);
                        result.setMsg("请先选择适用年级");
                        return result;
                    }
                    if (TextUtils.isEmpty(tvSelectTimeRestrict.getText())) {
                        result.setOK(false);
                        result.setMsg("请先选择可选导师时间限制");
                        return result;
                    }
                    // getTag is reached only after the text check above has passed.
                    if(tvSelectTimeRestrict.getTag().toString().equals("2")){
                        if (TextUtils.isEmpty(tvSelectBeginTime.getText())) {
                            result.setOK(false);
                            result.setMsg("请先可选导师开始时间");
                            return result;
                        }
                        if (TextUtils.isEmpty(tvSelectEndTime.getText())) {
                            result.setOK(false);
                            result.setMsg("请先可选导师结束时间");
                            return result;
                        }
                    }
                    if(swChange.isChecked()){
                        if (TextUtils.isEmpty(tvChangeBeginTime.getText())) {
                            result.setOK(false);
                            result.setMsg("请先变更导师开始时间");
                            return result;
                        }
                        if (TextUtils.isEmpty(tvChangeEndTime1.getText())) {
                            result.setOK(false);
                            result.setMsg("请先变更导师结束时间");
                            return result;
                        }
                    }
                    if (TextUtils.isEmpty(tvRange1.getText())) {
                        result.setOK(false);
                        result.setMsg("请先选择导师范围");
                        return result;
                    }
                    result.setOK(true);
                    return result;
                }
            });
            findViewById(R.id.btn_dismiss).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        /**
         * Fetches tutors into the shared listTutor and opens the picker if any came back;
         * otherwise it tells the user that no tutors were found.
         */
        private void getTutor(TextView tv) {
            observable= RetrofitManager.builder().getService().selTutor(Req);
            cb=new IResponse(){
                @Override
                public void fun(DcRsp dcRsp) {
                    String json=JSON.toJSONString(dcRsp.getData());
                    listTutor= JSON.parseArray(json,BaseStruct.class);
                    if(ValidateUtil.isListValid(listTutor)) selectTutor(tv);
                    else UiUtils.showInfo(context,"查无导师");
                }
            };
            startRequest(true);
        }

        /**
         * Opens a date-time picker and writes the chosen value into tv as yyyy-MM-dd HH:mm:ss
         * text, which is the same text submit sends.
         */
        private void selectTime(String title,TextView tv) {
            TimeUtil.selectDateTime(TutorPulishSettingActivity.this,title,false,true,true,
                    new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            String text=TimeUtil.getDateTimeText(date,"yyyy-MM-dd HH:mm:ss");
                            tv.setText(text);
                        }
                    });
        }

        /**
         * Fetches grades into the shared listGrade and opens the grade selector if any came back,
         * following the same pattern as getTutor.
         */
        private void getGrade(TextView tv) {
            observable= RetrofitManager.builder().getService().findSettingGrade(Req);
            cb=new IResponse(){
                @Override
                public void fun(DcRsp dcRsp) {
                    String json=JSON.toJSONString(dcRsp.getData());
                    listGrade= JSON.parseArray(json,GroupGrades.class);
                    if(ValidateUtil.isListValid(listGrade)) selectGrade(tv);
                    else UiUtils.showInfo(context,"查无年级数据");
                }
            };
            startRequest(true);
        }

        /**
         * Preselects the option whose text matches the field's current text. checkedIndex stays -1
         * when nothing matches, for example an empty field in add mode. The chosen grade's id
         * becomes the tag.
         */
        private void selectGrade(TextView tv) {
            String[] arrTitle = DataHandleUtil.list2StringArray(listGrade);
            String text = tv.getText().toString();
            int checkedIndex = -1;
            for (int i = 0; i < arrTitle.length; i++) {
                if (arrTitle[i].equals(text)) {
                    checkedIndex = i;
                    break;
                }
            }
            SelectorUtil.showSingleSelector(context,"请选择导师范围", arrTitle, null, checkedIndex, true,
                    new OnSelectListener() {
                        @Override
                        public void onSelect(int position, String text) {
                            tv.setText(text);
                            // position is used as an index into listGrade, so the title array must
                            // be in listGrade's order.
                            tv.setTag(listGrade.get(position).getId()+"");
                        }
                    });
        }

        /**
         * Stores the picked index as the tag: 0 for not selectable, 1 for selectable long-term, or
         * 2 for by start and end time. Only 2 shows the time rows.
         */
        private void selectSelectRestrict(TextView tv) {
            String[] arrTitle = {"不可选","长期可选","按起讫时间"};
            String text = tv.getText().toString();
            int checkedIndex = -1;
            for (int i = 0; i < arrTitle.length; i++) {
                if (arrTitle[i].equals(text)) {
                    checkedIndex = i;
                    break;
                }
            }
            SelectorUtil.showSingleSelector(context,"请选择可选导师时间限制", arrTitle, null, checkedIndex, true,
                    new OnSelectListener() {
                        @Override
                        public void onSelect(int position, String text) {
                            tv.setText(text);
                            tv.setTag(position+"");
                            if(position==2) llSelectTime.setVisibility(VISIBLE);
                            else llSelectTime.setVisibility(GONE);
                        }
                    });
        }

        /**
         * Works like selectSelectRestrict but for the range: 0 for own-grade tutors, 1 for all
         * tutors, 2 for a custom list. Only 2 shows the tutor row.
         */
        private void selectRange(TextView tv) {
            String[] arrTitle = {"本年级导师","全部导师","自定义导师名单"};
            String text = tv.getText().toString();
            int checkedIndex = -1;
            for (int i = 0; i < arrTitle.length; i++) {
                if (arrTitle[i].equals(text)) {
                    checkedIndex = i;
                    break;
                }
            }
            SelectorUtil.showSingleSelector(context,"请选择导师范围", arrTitle, null, checkedIndex, true,
                    new OnSelectListener() {
                        @Override
                        public void onSelect(int position, String text) {
                            tv.setText(text);
                            tv.setTag(position+"");
                            // Switching away from 2 hides the tutor row but leaves its text and
                            // tag in place; submit still sends empty lists because the range is
                            // not "2".
                            if(position==2) llTutor.setVisibility(VISIBLE);
                            else llTutor.setVisibility(GONE);
                        }
                    });
        }

        /**
         * The picker receives tv so it can write names and ids straight back into the form.
         */
        private void selectTutor(TextView tv) {
            new XPopup.Builder(context).asCustom(new TutorSelectorPopup(context,tv)).show();
        }


        @Override
        protected int getMaxHeight() {
            // Caps the form at 92% of the window height.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .92f);
        }
    }

    /**
     * Checkbox list of all cached tutors with a name filter. Submitting writes the checked names
     * into tv's text and their ids into its tag, both comma-joined in list order. It reads
     * listTutor directly, and both callers make sure that list is loaded first.
     */
    public class TutorSelectorPopup extends BottomPopupView {
        private Context context;
        TextView tv;


        public TutorSelectorPopup(Context context, TextView tv) {
            super(context);
            this.context=context;
            this.tv=tv;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_tutor_selector;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // The current selection is recovered by matching names, so tutors who share a name
            // would be checked together.
            List<String> list=DataHandleUtil.string2StringList(tv.getText().toString(),",");
            LinearLayout llOptions=findViewById(R.id.ll_options);
            for(int i=0;i<listTutor.size();i++){
                BaseStruct tutor=listTutor.get(i);
                CheckBox cb=new CheckBox(context);
                cb.setText(tutor.getName());
                // Each checkbox carries its tutor id as a string tag, which submit collects.
                cb.setTag(tutor.getId()+"");
                if(list.contains(tutor.getName())){
                    cb.setChecked(true);
                }
                UiUtils.setWidthAndHeight(cb,ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context,40));
                llOptions.addView(cb);
            }
            final EditText etSearch=findViewById(R.id.et_search);
            etSearch.setHint("按导师姓名搜索");
            findViewById(R.id.iv_clear).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    etSearch.setText("");
                }
            });
            findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String searchText=etSearch.getText().toString();
                    // Filtering only hides checkboxes: hidden ones keep their checked state and
                    // are still submitted. An empty search shows all of them again.
                    if(ValidateUtil.isStringValid(searchText)){
                        for(int i=0;i<llOptions.getChildCount();i++){
                            CheckBox cb=(CheckBox)llOptions.getChildAt(i);
                            if(cb.getText().toString().contains(searchText)) cb.setVisibility(VISIBLE);
                            else cb.setVisibility(GONE);
                        }
                    }else{
                        for(int i=0;i<llOptions.getChildCount();i++){
                            CheckBox cb=(CheckBox)llOptions.getChildAt(i);
                            cb.setVisibility(VISIBLE);
                        }
                    }
                }
            });
            findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Walks every checkbox, whether visible or not.
                    StringBuffer sbName =new StringBuffer();
                    StringBuffer sbId =new StringBuffer();
                    for(int i=0;i<llOptions.getChildCount();i++){
                        CheckBox cb=(CheckBox)llOptions.getChildAt(i);
                        if(cb.isChecked()) {
                            sbName.append(cb.getText().toString());
                            // The comma is skipped only after the last child, not after the last
                            // checked one, so a trailing comma can remain. For example, with
                            // tutors A, B and C and only A and B checked, this builds "A,B,",
                            // which the trim below turns into "A,B".
                            sbName.append(i==llOptions.getChildCount()-1?"":",");
                            sbId.append(cb.getTag().toString());
                            sbId.append(i==llOptions.getChildCount()-1?"":",");
                        }
                    }
                    String name = sbName.toString();
                    String id = sbId.toString();
                    // Removes the single trailing separator the loop may leave. With nothing
                    // checked, both strings stay empty.
                    if(name.endsWith(",")) name=name.substring(0,name.length()-1);
                    if(id.endsWith(",")) id=id.substring(0,id.length()-1);
                    tv.setText(name);
                    tv.setTag(id);
                    dismiss();
                }
            });
        }
        @Override
        protected int getMaxHeight() {
            // Caps the picker at 80% of the window height.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .8f);
        }
    }

    /**
     * Saves a new setting, then resets paging and reloads the list from page 1.
     */
    private void add(JSONObject jo) {
        Req.setData(jo);
        observable= RetrofitManager.builder().getService().saveSetting(Req);
        cb=new IResponse(){
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context,"新增成功");
                currentPage=1;
                // the table is only created once the list has loaded data
                if(mLockTableView!=null) mLockTableView.getTableScrollView().setNoMore(false);
                getList();
            }
        };
        startRequest(true);
    }

    /**
     * Updates an existing setting, since jo carries its id, then reloads from page 1.
     * mLockTableView is non-null here because edit mode opens only from a table row.
     */
    private void update(JSONObject jo) {
        Req.setData(jo);
        observable= RetrofitManager.builder().getService().updateSetting(Req);
        cb=new IResponse(){
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context,"修改成功");
                currentPage=1;
                mLockTableView.getTableScrollView().setNoMore(false);
                getList();
            }
        };
        startRequest(true);
    }
    /**
     * Grade options for the popup, filled by getGrade on first need. They are kept on the activity
     * so later popups reuse them.
     */
    private List<GroupGrades> listGrade;
    /**
     * Cached tutors, filled by getTutor and read by TutorSelectorPopup.
     */
    private List<BaseStruct> listTutor;
}
