/*
 * Loads one dormitory's hygiene appraisal, shows each standard's rules and current deductions in a
 * list, and lets the user enter deductions per standard in a bottom popup before saving them.
 * getList picks one of three endpoints from the intent flags, groups the returned standard items
 * and scores by standard id, and writes display strings onto each standard before handing the list
 * to the adapter. The date picker and the QR scan only change residenceId or attendanceDate and
 * then call getList again. The popup reads the shared scores list to recompute the overall total
 * (standard id 0) on save. It also fills the shared imageViews list, whose row indexes double as
 * image-picker request codes handled in onActivityResult.
 */
package com.zd.www.edu_app.activity.residence;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.util.BGAPhotoHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.king.zxing.CameraScan;
import com.lxj.xpopup.core.BottomPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.other_business.ScanQrCodeActivity;
import com.zd.www.edu_app.adapter.ResidenceStuHealthAppraisalListAdapter;
import com.zd.www.edu_app.bean.ResidenceHealthScore;
import com.zd.www.edu_app.bean.ResidenceHealthStandard;
import com.zd.www.edu_app.bean.ResidenceHealthStandardItem;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.PermissionUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ResidenceHealthAppraisalActivity extends BaseActivity {
    /**
     * Id of an existing appraisal record, sent instead of residence and date when isUpdate is set;
     * -1 if the intent has no such extra.
     */
    private int id;
    private int residenceId;
    /**
     * Starts as today's date and is replaced by the date chosen in selectDate; sent as
     * appraisalDate only for new appraisals.
     */
    private String attendanceDate;
    private String residenceName;
    private boolean isUpdate;
    /**
     * When set, getList uses the student view endpoint and leaves the appraiser label empty.
     */
    private boolean forStuView;
    private TextView tvStudentOnDuty;
    private TextView tvAppraisalUser;
    private TextView tvAppraisalDate;
    private TextView tvTotalScore;
    private RecyclerView mRecyclerView;
    private ResidenceStuHealthAppraisalListAdapter adapter;
    /**
     * Dates offered by the picker; stays null until getDate returns a non-empty list, after which
     * it is reused.
     */
    private List<String> listDate;

    /**
     * Replaced wholesale by each getList response and passed to the adapter, so the item click
     * handler's position lookup matches the list shown.
     */
    private List<ResidenceHealthStandard> standards = new ArrayList<>();
    private List<ResidenceHealthStandardItem> standardItems = new ArrayList<>();
    /**
     * All scores of the loaded appraisal, including the standard id 0 row that holds the total;
     * the popup sums the other standards from here.
     */
    private List<ResidenceHealthScore> scores = new ArrayList<>();

    private BGAPhotoHelper bgaPhotoHelper;
    /**
     * Photo views of the currently open popup, in row order; the popup clears and refills it each
     * time it is built.
     */
    private List<ImageView> imageViews = new ArrayList<>();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_residence_health_appraisal);
        initView();
        initData();
    }

    /**
     * 初始化组件
     */
    private void initView() {
        //初始化传递的数据
        final Intent intent = getIntent();
        // Default appraisal date is today, formatted like the dates the picker offers.
        attendanceDate = TimeUtil.getCurrentTime("yyyy-MM-dd");
        residenceId = intent.getIntExtra("residenceId", -1);
        residenceName = intent.getStringExtra("residenceName");
        isUpdate = intent.getBooleanExtra("isUpdate", false);
        forStuView = intent.getBooleanExtra("forStuView", false);
        id = intent.getIntExtra("id", -1);
        //设置标题
        setTitle(residenceName + "宿舍卫生评比");
        // The date and scan icons are shown only when creating a new appraisal; onClick also
        // ignores the date icon in update mode.
        if (!isUpdate) {
            setSecondRightIcon(R.mipmap.ic_select_date);
            setRightIcon(R.mipmap.ic_scan_top);
        }
        //设置基础组件
        tvStudentOnDuty = findViewById(R.id.tv_on_duty);
        tvAppraisalUser = findViewById(R.id.tv_appraisal_user);
        tvAppraisalDate = findViewById(R.id.tv_appraisal_date);
        tvTotalScore = findViewById(R.id.tv_total_score);
        //初始化RecyclerView
        initRecyclerView();
        // Must come after initRecyclerView, which is where mRecyclerView is assigned.
        initStatusLayout(mRecyclerView);
    }

    /**
     * 加载数据
     */
    private void initData() {
        getList();
    }

    /**
     * 获取数据源
     */
    public void getList() {
        Map<String, Object> map = new HashMap<>();
        String url = "/residence/teacherManageResidence/getResidenceHealthAppraisal";
        // Update mode identifies the record by id; otherwise the record is looked up by residence
        // and date.
        if (isUpdate) {
            map.put("id", id);
        } else {
            map.put("residenceId", residenceId);
            map.put("appraisalDate", attendanceDate);
        }

        // forStuView takes precedence over isUpdate: with both set, the view endpoint is called
        // with the id parameter.
        if (forStuView) {
            url = "/residence/stuManageResidence/viewResidenceHealthAppraisal";
        } else if (isUpdate) {
            url = "/residence/teacherManageResidence/editResidenceHealthAppraisal";
        }

        NetUtils.request(context, url, map, map1 -> {
            tvStudentOnDuty.setText("值日:" + map1.get("studentNameList"));
            if (!forStuView) {
                tvAppraisalUser.setText("评比人:" + map1.get("appraisalUserName"));
            }
            // The response must carry appraisalDate; the text shown here is what a later save of a
            // new appraisal sends as its date.
            tvAppraisalDate.setText(map1.get("appraisalDate").toString());
            standards = NetUtils.getListFromMap(map1, "healthStandardList", ResidenceHealthStandard.class);
            standardItems = NetUtils.getListFromMap(map1, "healthStandardItems", ResidenceHealthStandardItem.class);
            scores = NetUtils.getListFromMap(map1, "healthAppraisalVoList", ResidenceHealthScore.class);

            // Scores with standard id 0 hold the overall total; only the first such row is shown,
            // and 0 is shown when there is none.
            List<ResidenceHealthScore> fixScores = scores.stream()
                    .filter(u -> u.getStandardId().equals(0))
                    .collect(Collectors.toList());
            if (ValidateUtil.isListValid(fixScores)) {
                tvTotalScore.setText("合计扣分:" + fixScores.get(0).getScore());
            } else {
                tvTotalScore.setText("合计扣分:0");
            }

            // Items and scores are grouped by standard id so each standard below can fetch its own
            // with one map lookup.
            Map<Integer, List<ResidenceHealthStandardItem>> standardItemMap = standardItems.stream()
                    .collect(Collectors.groupingBy(ResidenceHealthStandardItem::getStandard_id));

            Map<Integer, List<ResidenceHealthScore>> scoreMap = scores.stream()
                    .collect(Collectors.groupingBy(ResidenceHealthScore::getStandardId));

            for (ResidenceHealthStandard standard : standards) {
                List<ResidenceHealthStandardItem> items = standardItemMap.get(standard.getId());

                //生成详细内容字符串
                if (ValidateUtil.isListValid(items)) {
                    // Item texts are numbered one per line, e.g. items "A" and "B" become "1.
                    // A\n2. B" with no trailing newline.
                    List<String> itemContents = items.stream()
                            .map(ResidenceHealthStandardItem::getContent)
                            .collect(Collectors.toList());
                    StringBuilder stringBuffer = new StringBuilder();
                    for (int i = 0; i < itemContents.size(); i++) {
                        String content = itemContents.get(i);
                        stringBuffer.append((i + 1) + ". ").append(content);
                        if (i < itemContents.size() - 1) {
                            stringBuffer.append("\n");
                        }
                    }
                    standard.setAll_content(stringBuffer.toString());
                }

                List<ResidenceHealthScore> healthScores = scoreMap.get(standard.getId());
                // Type 1 standards have a single deduction, so only the first score is shown.
                if (standard.getStandard_type() == 1) {
                    //固定类型只取第一条扣分
                    if (!ValidateUtil.isListValid(healthScores)) {
                        standard.setAll_score("扣分：0");
                    } else {
                        standard.setAll_score("扣分：" + healthScores.get(0).getScore());
                    }
                } else if (standard.getStandard_type() == 2) {
                    // Type 2 standards list one deduction per bed; bed number 0 holds the shared
                    // row shown last as the "合" value.
                    int bedNumber = standard.getBed_number();
                    Map<Integer, ResidenceHealthScore> bedNumberMap = new HashMap<>();
                    if (ValidateUtil.isListValid(healthScores)) {
                        // Scores without a bed number are skipped, and for duplicate bed numbers
                        // the first score wins.
                        bedNumberMap = healthScores.stream()
                                .filter(item -> item.getBedNo() != null)
                                .collect(Collectors.toMap(ResidenceHealthScore::getBedNo, item -> item, (o, o2) -> o));
                    }

                    StringBuilder stringBuilder = new StringBuilder();
                    // Example: bed_number 3 with scores bed 1 = 2 and bed 0 = 5 yields "1床2; 2床0;
                    // 3床0; 合5"; beds with no score show 0.
                    for (int i = 1; i <= bedNumber; i++) {
                        ResidenceHealthScore healthScore = bedNumberMap.get(i);
                        if (healthScore == null) {
                            stringBuilder.append(i + "床0");
                        } else {
                            stringBuilder.append(i + "床" + healthScore.getScore());
                        }
                        stringBuilder.append("; ");
                    }

                    ResidenceHealthScore healthScore = bedNumberMap.get(0);
                    stringBuilder.append("合" + (healthScore == null ? 0 : healthScore.getScore()));
                    standard.setAll_score(stringBuilder.toString());
                }
                // Scores are attached only when the standard has some; the popup reads this list
                // back when prefilling its rows.
                if (ValidateUtil.isListValid(healthScores)) {
                    standard.setScores(healthScores);
                }
            }

            // An empty result switches to the empty layout without calling setNewData on the
            // adapter.
            if (ValidateUtil.isListValid(standards)) {
                adapter.setNewData(standards);
            } else {
                statusLayoutManager.showEmptyLayout();
            }

        });
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        //设置适配器
        adapter = new ResidenceStuHealthAppraisalListAdapter(context, R.layout.item_residence_health_appraisal, standards, forStuView);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(false);
        // Only the deduct button opens the popup; position indexes the current standards field.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            ResidenceHealthStandard standard = standards.get(position);
            if (view.getId() == R.id.btn_deduct_points) {
                UiUtils.showCustomPopup(context, new editScorePopup(standard));
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 设置公共点击事件
     *
     * @param v：被点击的组件
     */
    @Override
    public void onClick(final View v) {
        // The base class handles clicks that the cases below don't match.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_right:
                this.scan();
                break;
            case R.id.iv_right_2:
                if (!isUpdate) {
                    // The date list is fetched from the server once; later clicks open the picker
                    // straight from the cached list.
                    if (ValidateUtil.isListValid(listDate)) {
                        selectDate();
                    } else {
                        getDate();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void getDate() {
        // observable, cb and Req are inherited from BaseActivity; startRequest runs the request
        // and passes the response to cb.
        observable = RetrofitManager.builder().getService().findAttendanceDate(Req);
        cb = rsp -> {
            // The response data is serialized back to JSON and parsed as a list of date strings.
            this.listDate =JSON.parseArray(JSON.toJSONString(rsp.getData()), String.class);
            if (ValidateUtil.isListValid(listDate)) {
                selectDate();
            } else {
                UiUtils.showInfo(context, "查无可考勤的日期");
            }
        };
        startRequest(true);
    }

    private void selectDate() {
        String[] items = DataHandleUtil.list2StringArray(listDate);
        // The picker opens with the current attendanceDate preselected.
        int checkedPosition = SelectorUtil.getCheckedPosition(attendanceDate, items);
        SelectorUtil.showSingleSelector(context, "请选择日期", items, null, checkedPosition, false, (position, text) -> {
            // Picking a date reloads the appraisal for that date.
            attendanceDate = listDate.get(position);
            getList();
        });
    }

    /**
     * 扫描二维码
     */
    private void scan() {
        // The scanner opens only after camera permission is granted; request code 666 marks its
        // result in onActivityResult.
        final String[] permissions = new String[]{Manifest.permission.CAMERA};
        PermissionUtil.checkPermission(context, permissions, () -> {
            Intent intent = new Intent(this.context, ScanQrCodeActivity.class);
            startActivityForResult(intent, 666);
        });
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from either the scanner or the image picker are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 666) {
                final String result = CameraScan.parseScanResult(data);
                // An empty scan result stops here, leaving the current residence loaded.
                if (!ValidateUtil.isStringValid(result)) {
                    UiUtils.showKnowPopup(context, "查无宿舍");
                    return;
                }
                final int areaId = ConstantsData.loginData.getArea_id();
                final String nameText;
                try {
                    // The QR text must be a JSON object with id, name and areaId, and areaId must
                    // equal the logged-in user's area; e.g. {"id":"12","name":"A101","areaId":3}
                    // with user area 3 switches to residence 12.
                    final JSONObject jsonObject = JSONObject.parseObject(result);
                    final String idText = jsonObject.getString("id");
                    nameText = jsonObject.getString("name");
                    final Integer areaIdText = jsonObject.getInteger("areaId");
                    if (areaIdText == null || areaIdText != areaId || !ValidateUtil.isStringValid(idText) || !ValidateUtil.isStringValid(nameText)) {
                        UiUtils.showKnowPopup(context, "宿舍二维码有误");
                        return;
                    }
                    residenceId = Integer.valueOf(idText);
                } catch (RuntimeException e) {
                    UiUtils.showKnowPopup(context, "宿舍二维码有误");
                    return;
                }
                // Title and data change only after the QR code has passed every check above.
                residenceName = nameText;
                setTitle(residenceName + "宿舍卫生评比");
                getList();
            } else {
                // Any other request code comes from the image picker and equals the popup row
                // index passed to FileUtils.selectImage.
                if (data != null) {
                    final ImageView toSetImg = getViewsByTag(requestCode);
                    final String choosePath = BGAPhotoPickerActivity.getSelectedPhotos(data).get(0);
                    // The uploaded URL goes into the view's plain tag, which the popup's confirm
                    // handler reads as the attachment, while the local file is what gets
                    // displayed.
                    UploadUtils.uploadSingleFile(this.context, choosePath, true, false, url -> {
                        toSetImg.setTag(url);
                        Glide.with(context)
                                .load(choosePath)
                                .into(toSetImg);
                    });
                }
            }
        }
    }

    /**
     * Finds the photo view whose keyed tag R.id.tag_id equals the given row index; the plain tag
     * is separate and holds the attachment URL. Returns null if no view matches.
     */
    public ImageView getViewsByTag(final Integer id) {
        for (final ImageView imageView : this.imageViews) {
            if (((Integer) imageView.getTag(R.id.tag_id)).equals(id)) {
                return imageView;
            }
        }
        return null;
    }

    /**
     * Bottom popup for editing one standard's deductions: one row per bed plus a shared row for
     * type 2, or only the shared row for type 1. Each row's bed-number tag (0 for the shared row)
     * becomes the bedNo of the score it submits.
     */
    public class editScorePopup extends BottomPopupView {
        private LinearLayout llPopup;
        private ResidenceHealthStandard data;
        /**
         * Score rows in display order; index i here matches index i in imageViews because both are
         * filled in the same order.
         */
        private List<LinearLayout> linearLayouts = new ArrayList<>();

        public editScorePopup(final ResidenceHealthStandard data) {
            super(ResidenceHealthAppraisalActivity.this.context);
            this.data = data;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        protected void onCreate() {
            super.onCreate();
            // The confirm handler turns each row into a deduction score for this standard, then
            // appends a recomputed total.
            this.llPopup = JUtil.setBaseViews(this, "填写扣分", "确定", () -> {
                List<ResidenceHealthScore> submitScores = new ArrayList<>();
                for (int i = 0; i < linearLayouts.size(); i++) {
                    LinearLayout linearLayout = linearLayouts.get(i);
                    TextView tvBedNumber = linearLayout.findViewById(R.id.tv_bed_number);
                    EditText tvScore = linearLayout.findViewById(R.id.tv_score);
                    EditText tvNote = linearLayout.findViewById(R.id.tv_note);

                    // Null when the row has neither an existing nor a newly uploaded photo.
                    String attachmentUrl = (String) getOuter().imageViews.get(i).getTag();
                    Integer bedNumber = (Integer) tvBedNumber.getTag();
                    String tvScoreText = tvScore.getText().toString();
                    // An empty score field is submitted as 0.
                    if (!ValidateUtil.isStringValid(tvScoreText)) {
                        tvScoreText = "0";
                    }
                    ResidenceHealthScore residenceHealthScore = new ResidenceHealthScore();
                    residenceHealthScore.setDeduct(true);
                    residenceHealthScore.setStandardId(this.data.getId());
                    residenceHealthScore.setBedNo(bedNumber);
                    residenceHealthScore.setScore(Integer.valueOf(tvScoreText));
                    residenceHealthScore.setNote(tvNote.getText() + "");
                    residenceHealthScore.setAttachmentUrl(attachmentUrl);
                    residenceHealthScore.setAttachmentName(attachmentUrl);
                    submitScores.add(residenceHealthScore);
                }

                //计算合计分数

                //计算其他计分项的分数（不含合计项）
                int fixScores = getOuter().scores.stream()
                        .filter(u -> !u.getStandardId().equals(this.data.getId()) && !u.getStandardId().equals(0))
                        .collect(Collectors.toList())
                        .stream()
                        .filter(u -> u.getScore() != null)
                        .mapToInt(ResidenceHealthScore::getScore)
                        .sum();
                int submittedScores = submitScores.stream()
                        .filter(u -> u.getScore() != null)
                        .mapToInt(ResidenceHealthScore::getScore)
                        .sum();

                // New total row (standard 0, bed 0): e.g. other standards scoring 3 and 2 plus
                // submitted rows 1, 0 and 4 gives 10.
                ResidenceHealthScore residenceFixHealthScore = new ResidenceHealthScore();
                residenceFixHealthScore.setDeduct(true);
                residenceFixHealthScore.setStandardId(0);
                residenceFixHealthScore.setBedNo(0);
                residenceFixHealthScore.setScore(fixScores + submittedScores);
                submitScores.add(residenceFixHealthScore);

                String requestUrl = "/residence/teacherManageResidence/saveResidenceHealthAppraisal";
                if (getOuter().isUpdate) {
                    requestUrl = "/residence/teacherManageResidence/updateResidenceHealthAppraisal";
                }

                //生成请求参数
                JSONObject requestParam = new JSONObject();
                if (getOuter().isUpdate) {
                    requestParam.put("id", getOuter().id);
                } else {
                    requestParam.put("residenceId", getOuter().residenceId);
                    // The date sent is the one shown from the last getList response, not
                    // necessarily attendanceDate.
                    requestParam.put("appraisalDate", getOuter().tvAppraisalDate.getText());
                }
                // The score list is sent as a JSON string inside the request object.
                requestParam.put("data", JSONObject.toJSONString(submitScores));
                // On success the popup closes and the list reloads, which refreshes scores for the
                // next total calculation.
                NetUtils.request(getOuter().context, requestUrl, requestParam, map -> {
                    UiUtils.showSuccess(getOuter().context, "操作成功");
                    dismiss();
                    getOuter().getList();
                });
            });

            //设置基础数据
            final int standardId = data.getId();
            final int standardType = data.getStandard_type();
            final Integer bedNumber = data.getBed_number();
            // Requires the standard to have a scores list, which getList sets only when the
            // standard has scores.
            final List<ResidenceHealthScore> thisStandardScores = data.getScores().stream()
                    .filter(u -> u.getStandardId().equals(standardId))
                    .collect(Collectors.toList());

            // Maps bed number to existing score for prefilling, keeping the first on duplicates;
            // the shared row looks up key 0.
            final Map<Integer, ResidenceHealthScore> scoreMap = thisStandardScores.stream()
                    .collect(Collectors.toMap(ResidenceHealthScore::getBedNo, u -> u, (k1, k2) -> k1));

            // Standards of any other type get no rows, so confirming submits only the total row.
            if (standardType == 1) {
                final LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(ResidenceHealthAppraisalActivity.this.context).inflate(R.layout.item_residence_bed_score, this.llPopup, false);
                final TextView tvBedNumber = linearLayout.findViewById(R.id.tv_bed_number);
                tvBedNumber.setText("公共");
                tvBedNumber.setTag(0);
                this.llPopup.addView(linearLayout);
                linearLayouts.add(linearLayout);
            } else if (standardType == 2) {
                for (int i = 1; i <= bedNumber; i++) {
                    final LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(ResidenceHealthAppraisalActivity.this.context).inflate(R.layout.item_residence_bed_score, this.llPopup, false);
                    final TextView tvBedNumber = linearLayout.findViewById(R.id.tv_bed_number);
                    tvBedNumber.setTag(i);
                    tvBedNumber.setText(i + "床");
                    this.llPopup.addView(linearLayout);
                    linearLayouts.add(linearLayout);
                }

                final LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(ResidenceHealthAppraisalActivity.this.context).inflate(R.layout.item_residence_bed_score, this.llPopup, false);
                final TextView tvBedNumber = linearLayout.findViewById(R.id.tv_bed_number);
                tvBedNumber.setTag(0);
                tvBedNumber.setText("公共");
                this.llPopup.addView(linearLayout);
                linearLayouts.add(linearLayout);
            }

            //设置各床数据
            imageViews.clear();
            for (int i = 0; i < linearLayouts.size(); i++) {
                final LinearLayout linearLayout = linearLayouts.get(i);
                final TextView tvBedNumber = linearLayout.findViewById(R.id.tv_bed_number);
                final ResidenceHealthScore score = scoreMap.get(tvBedNumber.getTag());
                Integer score1 = 0;
                if (score != null && score.getScore() != null) {
                    score1 = score.getScore();
                }
                final EditText tvScore = linearLayout.findViewById(R.id.tv_score);
                // Returns false so the default touch handling, such as focusing and showing the
                // keyboard, still runs after the select-all.
                tvScore.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            // 点击输入框时触发全选功能
                            tvScore.setSelectAllOnFocus(true);
                            tvScore.selectAll();
                        }
                        return false;
                    }
                });
                // The keyboard allows signed whole-number input.
                tvScore.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                // Prefilled with the existing score, or 0 when this row has none.
                tvScore.setText(score1 + "");
                final EditText tvNote = linearLayout.findViewById(R.id.tv_note);
                tvNote.setText(score == null ? "" : score.getNote());

                final ImageView imageView = linearLayout.findViewById(R.id.iv_photo);
                // Existing attachments are stored as relative paths; the plain tag keeps that path
                // so an unchanged photo is submitted again on confirm.
                String attachmentUrl = score == null ? "" : score.getAttachmentUrl();
                if (ValidateUtil.isStringValid(attachmentUrl)) {
                    Glide.with(ResidenceHealthAppraisalActivity.this.context)
                            .load(ConstantsData.DOWNLOAD_URL + attachmentUrl)
                            .into(imageView);
                    imageView.setTag(attachmentUrl);
                }

                // The row index is the image-picker request code and is also stored under
                // R.id.tag_id so getViewsByTag can find this view when the result returns.
                final Integer index = i;
                imageView.setTag(R.id.tag_id, index);
                imageView.setOnClickListener(v -> {
                    FileUtils.selectImage(getOuter().context, false, index);
                });
                imageViews.add(imageView);
            }
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_with_fixed_height_with_padding;
        }

        /**
         * Gives lambdas inside the popup a short way to reach the activity's fields.
         */
        private ResidenceHealthAppraisalActivity getOuter() {
            return ResidenceHealthAppraisalActivity.this;
        }
    }
}
