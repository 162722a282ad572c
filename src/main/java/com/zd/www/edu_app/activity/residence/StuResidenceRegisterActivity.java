/*
 * Lists a student's residence or day-student registrations from the server and lets the student
 * register, edit or cancel each one through a bottom popup. Startup first asks whether face
 * collection is enabled, then loads the list filtered by the search box, and register or cancel
 * responses trigger a reload. The popup fetches the type options and any saved choice into fields
 * shared with the activity, and offers a camera capture or gallery pick for a face photo. Photo
 * results arrive in onActivityResult, are compressed, uploaded, then checked by the server, whose
 * returned image replaces the one shown.
 */
package com.zd.www.edu_app.activity.residence;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.ResidenceRegisterListAdapter;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.ResidenceRegister;
import com.zd.www.edu_app.bean.ResidenceStuType;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.PermissionUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.ImageButtonPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class StuResidenceRegisterActivity extends BaseActivity {
  private RecyclerView mRecyclerView;
  private ResidenceRegisterListAdapter adapter;
  private EditText etSearch;
  List<ResidenceStuType> studentTypeList = new ArrayList<>();
  @SuppressLint("UseSparseArrays")
  Map<Integer, ResidenceStuType> studentTypeMap = new HashMap<>();
  /**
   * Read once when the activity object is constructed, so the global login data must already be
   * set by then.
   */
  int userLoginType = ConstantsData.loginData.getType();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setView(R.layout.activity_stu_residence_register);
    setTitle("住宿/走读登记");
    // The activity can be recreated while the camera app is in front, so the capture path is
    // restored here for onActivityResult to find.
    if (savedInstanceState != null) myFacePhotoPath = savedInstanceState.getString("myFacePhotoPath");

    initView();
    initData();
  }

  private void initView() {
    initSearchView();
    initRecyclerView();
    initStatusLayout(mRecyclerView);
  }

  private void initRecyclerView() {
    mRecyclerView = findViewById(R.id.recyclerView);
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    // The adapter starts with this list object, but getList later swaps in a new list and passes
    // it through setNewData.
    adapter = new ResidenceRegisterListAdapter(context, R.layout.item_residence_register, listResult, userLoginType);
    adapter.openLoadAnimation(1);
    adapter.isFirstOnly(true);
    adapter.setOnItemChildClickListener(((adapter, view, position) -> {
      // The position indexes listResult, the same list last handed to setNewData, so row and
      // record line up.
      ResidenceRegister residenceRegister = listResult.get(position);
      switch (view.getId()) {
        case R.id.btn_register:
        case R.id.btn_edit_register:
          // Both buttons open the same popup; it loads any existing choice itself.
          UiUtils.showCustomPopup(context, new RegisterPopup(residenceRegister));
          break;
        case R.id.btn_cancel_register:
          // The cancel request is sent only when the dialog is confirmed.
          UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定取消宿舍申请登记？", "确定", v -> cancel(residenceRegister.getId()));
          break;
      }
    }));
    mRecyclerView.setAdapter(adapter);
  }

  private void initSearchView() {
    etSearch = findViewById(R.id.et_search);
    etSearch.setHint("输入登记项搜索");
    findViewById(R.id.iv_clear).setOnClickListener(this);
    findViewById(R.id.tv_search).setOnClickListener(this);
  }

  private void initData() {
    NetUtils.request(context, "/residence/registerStu", null, map -> {
      // Set before the list is loaded, so popups opened from list rows see the flag; the unboxing
      // cast throws if the key is absent.
      hasFaceModule = (boolean) map.get("hasFaceModule");
      getList();
    });
  }

  private List<ResidenceRegister> listResult = new ArrayList<>();

  private void getList() {
    JSONObject param = new JSONObject();
    param.put("name", etSearch.getText());
    NetUtils.request(context, "/residence/registerStu/list", param, map -> {
      listResult = NetUtils.getListFromMap(map, "list", ResidenceRegister.class);
      // On an empty result only the empty layout is shown; the adapter keeps its previous rows.
      if (ValidateUtil.isListValid(listResult)) {
        adapter.setNewData(listResult);
        statusLayoutManager.showSuccessLayout();
      } else statusLayoutManager.showEmptyLayout();
    });
  }

  private void cancel(int registerId) {
    JSONObject param = new JSONObject();
    param.put("registerId", registerId);
    // The list is reloaded after the cancel response.
    NetUtils.request(context, "/residence/registerStu/cancel", param, map -> getList());
  }

  /**
   * An inner class so it can write the activity's shared fields; every popup instance overwrites
   * them.
   */
  public class RegisterPopup extends BottomPopupView {
    private ResidenceRegister data;

    public RegisterPopup(ResidenceRegister data) {
      super(context);
      this.data = data;
    }

    @Override
    protected void onCreate() {
      super.onCreate();
      JSONObject param = new JSONObject();
      param.put("registerId", data.getId());
      // Views are wired inside the response callback, so the popup's buttons do nothing until the
      // data arrives.
      NetUtils.request(context, "/residence/registerStu/editRegister", param, map -> {
        outerActivity().studentTypeList = NetUtils.getListFromMap(map, "studentTypeList", ResidenceStuType.class);
        outerActivity().studentTypeMap = outerActivity().studentTypeList.stream()
          .collect(Collectors.toMap(ResidenceStuType::getId, v -> v));
        boolean hasFacePicture = (boolean) map.get("hasFacePicture");
        outerActivity().facePicture64 = (String) map.get("facePicture");
        hasRegister = (boolean) map.get("hasRegister");
        // For an entry never registered these may be null, which just finds nothing in the maps
        // below.
        studentType = (Integer) map.get("studentType");
        studentTypeSub = (Integer) map.get("studentTypeSub");

        if (!outerActivity().hasFaceModule) findViewById(R.id.ll_face).setVisibility(GONE);
        tvType = findViewById(R.id.tv_type);
        tvType.setOnClickListener(v -> selectType());
        tvTypeSub = findViewById(R.id.tv_type_sub);
        tvTypeSub.setOnClickListener(v -> selectTypeSub());
        if (hasRegister) {
          // Preselection happens only when both the saved type and sub type ids are found;
          // otherwise the views keep their layout text and the tags stay null.
          ResidenceStuType tempType = outerActivity().studentTypeMap.get(studentType);
          if (tempType != null) {
            tvType.setTag(tempType.getId());
            tvType.setText(tempType.getName());
            Map<Integer, IdNameBean> tempTypeSubMap = tempType.getTypeSubs().stream()
              .collect(Collectors.toMap(IdNameBean::getId, v -> v));
            IdNameBean tempTypeSub = tempTypeSubMap.get(studentTypeSub);
            if (tempTypeSub != null) {
              tvTypeSub.setTag(tempTypeSub.getId());
              tvTypeSub.setText(tempTypeSub.getName());
            }
          }
        }
        outerActivity().ivFace = findViewById(R.id.iv_face);
        if (hasFacePicture) {
          // The preview reads facePicture64 when clicked, so it shows a newer upload once
          // validateUploadFacePicture replaces it.
          outerActivity().ivFace.setOnClickListener(v -> ImageUtil.previewImage(outerActivity().context, outerActivity().facePicture64));
          ImageUtil.loadBase64(outerActivity().ivFace, outerActivity().facePicture64);
        }

        findViewById(R.id.btn_collect_face).setOnClickListener(v -> takePhotoByFrontCamera());
        // onActivityResult handles request code 1 as a gallery pick.
        findViewById(R.id.btn_select_upload_face).setOnClickListener(v -> ImageUtil.selectImage(outerActivity().context, 1, 1));
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
          // The tags, not the texts, hold the ids that are submitted. The popup is dismissed right
          // after the request is sent, without waiting for the reply.
          if (tvType.getTag() == null) UiUtils.showInfo(outerActivity().context, "请先选择登记类型");
          else if (tvTypeSub.getTag() == null) UiUtils.showInfo(outerActivity().context, "请先选择登记关联类型");
          else {
            register();
            dismiss();
          }
        });
        findViewById(R.id.btn_dismiss).setOnClickListener(v -> dismiss());
      });
    }

    private TextView tvType;

    private void selectType() {
      // Names are in studentTypeList order, so the chosen position maps straight back to a type.
      String[] finalArray = DataHandleUtil.stringList2StringArray(studentTypeList.stream().map(ResidenceStuType::getName).collect(Collectors.toList()));
      // The current selection is found by matching the displayed text against the names.
      int initialPosition = SelectorUtil.getCheckedPosition(tvType.getText().toString(), finalArray);
      SelectorUtil.showSingleSelector(context, "请选择", finalArray, null, initialPosition, false, (position, text) -> {
        tvType.setText(text);
        ResidenceStuType residenceStuType = studentTypeList.get(position);
        tvType.setTag(residenceStuType.getId());
        // Changing the type always resets the sub type so a sub type of the old type can't be
        // sent: with one sub type [A] it is picked automatically, with [A, B] the tag is cleared
        // and the text asks for a choice.
        List<IdNameBean> typeSubs = studentTypeMap.get(tvType.getTag()).getTypeSubs();
        if (ValidateUtil.isListValid(typeSubs) && typeSubs.size()==1) {
          IdNameBean typeSub = typeSubs.get(0);
          tvTypeSub.setTag(typeSub.getId());
          tvTypeSub.setText(typeSub.getName());
        } else {
          tvTypeSub.setTag(null);
          tvTypeSub.setText("请选择");
        }
      });
    }

    private TextView tvTypeSub;
    private boolean hasRegister;
    private Integer studentType;
    private Integer studentTypeSub;

    private void selectTypeSub() {
      // With no type chosen the tag is null, the lookup yields null and only the info message is
      // shown.
      ResidenceStuType type = studentTypeMap.get(tvType.getTag());
      if (type == null) UiUtils.showInfo(context, "暂无子类型");
      else {
        List<IdNameBean> typeSubs = type.getTypeSubs();
        String[] finalArray = DataHandleUtil.stringList2StringArray(typeSubs.stream().map(IdNameBean::getName).collect(Collectors.toList()));
        int initialPosition = SelectorUtil.getCheckedPosition(tvTypeSub.getText().toString(), finalArray);
        SelectorUtil.showSingleSelector(context, "请选择", finalArray, null, initialPosition, false, (position, text) -> {
          tvTypeSub.setText(text);
          IdNameBean typeSub = typeSubs.get(position);
          tvTypeSub.setTag(typeSub.getId());
        });
      }
    }

    private void register() {
      JSONObject param = new JSONObject();
      param.put("registerId", data.getId());
      param.put("studentType", tvType.getTag());
      param.put("studentTypeSub", tvTypeSub.getTag());
      // The list is reloaded after the register response.
      NetUtils.request(context, "/residence/registerStu/register", param, map -> outerActivity().getList());
    }

    private void takePhotoByFrontCamera() {
      UiUtils.showCustomPopup(context, new ImageButtonPopup(context, "人像采集须知", R.mipmap.img_face_collect_hint,
        "开始采集", () -> {
        String[] permissions = new String[]{
          Manifest.permission.WRITE_EXTERNAL_STORAGE,
          Manifest.permission.READ_EXTERNAL_STORAGE,
          Manifest.permission.CAMERA,
        };
        PermissionUtil.checkPermission(outerActivity().context, permissions, () -> {
          // A fixed name in the app's own pictures folder, so each capture overwrites the last;
          // stored on the activity so it survives into onActivityResult and the saved state.
          outerActivity().myFacePhotoPath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/my_face.jpg";
          File tfile = new File(outerActivity().myFacePhotoPath);
          if (!tfile.exists()) tfile.getParentFile().mkdirs();
          // The authority must match the FileProvider declared for the photo picker library or
          // this call throws.
          Uri myFaceUri = FileProvider.getUriForFile(outerActivity().context, outerActivity().context.getPackageName() + ".bga_photo_picker.file_provider", tfile);
          Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
          intent.putExtra(MediaStore.EXTRA_OUTPUT, myFaceUri);
          // Lets the camera app write its image into the content URI.
          intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
          // A non-standard extra asking camera apps that honour it to open the front camera;
          // others ignore it.
          intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
          // Request code 123 lands in the non-gallery branch of onActivityResult.
          outerActivity().startActivityForResult(intent, 123);
        });
      }));
    }

    @Override
    protected int getImplLayoutId() {
      return R.layout.popup_residence_register;
    }

    /**
     * Returns the enclosing activity, used where its fields and context must be named explicitly.
     */
    private StuResidenceRegisterActivity outerActivity() {
      return StuResidenceRegisterActivity.this;
    }
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    switch (v.getId()) {
      case R.id.iv_clear:
        etSearch.setText("");
        break;
      case R.id.tv_search:
        getList();
        break;
    }
  }

  private String facePicture64;
  private ImageView ivFace;

  /**
   * photoPath is the server-side path returned by the upload. On success the server's image
   * replaces facePicture64 and the popup's image view; on failure its message is shown.
   */
  private void validateUploadFacePicture(String photoPath) {
    JSONObject param = new JSONObject();
    param.put("path", photoPath);
    NetUtils.request(context, "/residence/registerStu/validateUploadFacePicture", param, map -> {
      facePicture64 = (String) map.get("facePicture");
      ImageUtil.loadBase64(ivFace, facePicture64);
      UiUtils.showSuccess(context, "人脸采集成功");
    }, map -> UiUtils.showKnowPopup(context, map.get("msg")));
  }

  private boolean hasFaceModule = false;
  private String myFacePhotoPath;

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Keeps the pending camera output path across recreation; restored in onCreate.
    outState.putString("myFacePhotoPath", myFacePhotoPath);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled or failed results are ignored.
    if (resultCode == RESULT_OK) {
      if (requestCode == 1) {
        if (data != null) {
          ArrayList<String> photos = BGAPhotoPickerActivity.getSelectedPhotos(data);
          // Only the first selected photo is used.
          String imagePath = photos.get(0);
          ImageUtil.compressImage(context, imagePath,
            compressedPath -> UploadUtils.uploadSingleFile(context, compressedPath, true, false, this::validateUploadFacePicture));
        }
      } else {
        ImageUtil.compressImage(context, myFacePhotoPath,
          compressedPath -> UploadUtils.uploadSingleFile(context, compressedPath, true, false, path -> {
            // The full-size capture is deleted once the compressed copy is uploaded, before the
            // server check runs.
            new File(myFacePhotoPath).delete();
            validateUploadFacePicture(path);
          }));
      }
    }
  }
}
