/*
 * Shows boarding students in a paged table with a locked header row and column, lets the user
 * filter the list, and offers three actions on each row: change the sub-type, move to another
 * dorm, or check the student out. onCreateView sets up the views, then initData loads the filter
 * options and calls getList. getList queries one page of 20 using the fragment's filter fields and
 * appends the rows to listStudent before redrawing the table. currentPage is shared state: getList
 * advances it after each non-empty page, and refresh resets it to 1. The filter, the check-out and
 * both edit popups call refresh after they succeed. The inner popup classes write straight into
 * the fragment's filter fields.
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

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.Clazz;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.Grade;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.ResidenceSel;
import com.zd.www.edu_app.bean.ResidenceStudent;
import com.zd.www.edu_app.bean.TextValue1;
import com.zd.www.edu_app.bean.ValueTextBean;
import com.zd.www.edu_app.fragment.BaseFragment;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.Dialog_Expand_Radio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ResidenceNoonStudentFragment extends BaseFragment implements View.OnClickListener {
	private LinearLayout llTableContainer;
	private Button btnFilter;
	// data
	private Integer currentPage = 1;
	/**
	 * Holds every row loaded so far. Table row i (i ≥ 1) maps to index i - 1 here, because row 0
	 * is the header.
	 */
	private List<ResidenceStudent> listStudent = new ArrayList<>();
	private LockTableView tableView;
	// search
	private String residenceName, studentName;
	/**
	 * Their values go into the list query as "finished" and "sex". The pickers in FilterPopup set
	 * them: finished gets the picked position, sex gets 1 or 2.
	 */
	private TextValue1 finishedSearch = new TextValue1(),
			sexSearch = new TextValue1();
	/**
	 * Starts as an empty bean, and getList sends its id as buildingId until selectBuilding
	 * replaces it with an item from buildings.
	 */
	private IdNameBean buildingSearch = new IdNameBean();
	/**
	 * Stays null until initData finds at least one grade; while null, getList sends a null gradeId
	 * and classId.
	 */
	private Grade gradeBean;
	private Clazz classBean;

	/**
	 * Option lists filled by initData. classes always holds the class list of the grade currently
	 * selected, not of all grades.
	 */
	private List<IdNameBean> buildings = new ArrayList<>();
	private List<Grade> grades = new ArrayList<>();
	private List<Clazz> classes = new ArrayList<>();

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_stu_residence_list, container, false);
		initView(view);
		initData();
		return view;
	}

	private void initView(View view) {
		btnFilter = view.findViewById(R.id.btn_filter);
		btnFilter.setOnClickListener(this);
		llTableContainer = view.findViewById(R.id.ll_table_container);
		initStatusLayout(llTableContainer);
	}

	/**
	 * Loads the building and grade options, then runs the first list query. getList is called
	 * inside the callback, so the first page already uses the default grade and class.
	 */
	private void initData() {
		NetUtils.request(context, "/residence/residenceStu", null, map -> {
			buildings = NetUtils.getListFromMap(map, "buildings", IdNameBean.class);
			grades = NetUtils.getListFromMap(map, "selectGradeList", Grade.class);
			if (ValidateUtil.isListValid(grades)) {
				for (Grade grade : grades) {
					// This local classes hides the field only inside the loop. The assignment
					// after the loop writes the field.
					List<Clazz> classes = grade.getClassList();
					List<Clazz> newClasses = new ArrayList<>();
					// Each grade's class list gets an "all" entry with a null id at index 0.
					// Picking it sends a null classId, and classes.get(0) always finds an entry.
					newClasses.add(new Clazz("全部", null));
					if (ValidateUtil.isListValid(classes)) {
						newClasses.addAll(classes);
					}
					grade.setClassList(newClasses);
				}
				// Defaults to the first grade and its "all" class entry.
				gradeBean = grades.get(0);
				classes = gradeBean.getClassList();
				classBean = classes.get(0);
			}
			getList();
		});
	}

	/**
	 * Fetches page currentPage with the current filters and merges it into the table. The outer
	 * request's map is not read; the list query starts only once that request has returned.
	 */
	public void getList() {
		NetUtils.request(context, "/residence/residenceStu", null, firstMap -> {
			JSONObject params = new JSONObject();
			// Example: with currentPage 3 this asks for rows 41 to 60.
			params.put("pageSize", 20);
			params.put("pageNumber", currentPage);
			params.put("buildingId", buildingSearch.getId());
			params.put("stuName", studentName);
			params.put("residenceName", residenceName);
			params.put("gradeId", gradeBean == null ? null : gradeBean.getId());
			params.put("classId", classBean == null ? null : classBean.getId());
			params.put("sex", sexSearch.getValue());
			params.put("finished", finishedSearch.getValue());
			NetUtils.request(context, "/residence/residenceStu/findResidenceStuList", params, map -> {
				List<ResidenceStudent> list = NetUtils.getListFromMap(map, "rows",  ResidenceStudent.class);
				// A non-empty page resets the list when it is page 1, appends the new rows, and
				// rebuilds the table data from the whole accumulated list.
				if (ValidateUtil.isListValid(list)) {
					if (currentPage == 1) {
						listStudent.clear();
					}
					listStudent.addAll(list);
					LockTableData tableData = DataHandleUtil.generateResidenceStudentTableData(listStudent);
					// The table is built on the first non-empty page; after that only its data is
					// swapped.
					if (tableView == null) {
						initTableView(tableData);
					} else {
						tableView.setTableDatas(tableData.getList());
						TableUtils.completeTableView(tableView, false);
					}
					currentPage++;
					statusLayoutManager.showSuccessLayout();
				} else {
					// An empty page 1 shows the empty state. An empty later page ends the
					// load-more spinner instead. tableView is non-null there, because currentPage
					// only passes 1 after a non-empty page has created it.
					if (currentPage == 1) {
						statusLayoutManager.showEmptyLayout();
					} else {
						tableView.getTableScrollView().loadMoreComplete();
						TableUtils.completeTableView(tableView, true);
					}
				}
			});
		});
	}

	/**
	 * Builds the locked table inside llTableContainer. Widths are set per column index 0 to 7, and
	 * scrolling to the bottom calls getList for page currentPage.
	 */
	private void initTableView(LockTableData tableData) {
		tableView = new LockTableView(context, llTableContainer, tableData.getList());
		tableView.setLockFristRow(true)
				.setLockFristColumn(true)
				.setColumnWidth(0, 55)
				.setColumnWidth(1, 20)
				.setColumnWidth(2, 55)
				.setColumnWidth(3, 20)
				.setColumnWidth(4, 70)
				.setColumnWidth(5, 70)
				.setColumnWidth(6, 55)
				.setColumnWidth(7, 55)
				.setMinColumnWidth(20)
				.setMaxColumnWidth(100)
				.setMaxRowHeight(100)
				.setMinRowHeight(20)
				.setTextViewSize(14)
				.setCellPadding(5)
				.setNullableString("-")
				.setTableContentTextColor(R.color.black2)
				.setOnItemSeletor(R.color.colorPrimaryLight)
				.setOnLoadingListener(new LockTableView.OnLoadingListener() {
					@Override
					public void onRefresh(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mTableDatas) {
						// Pull-to-refresh is turned off below, so this only clears the refresh
						// indicator.
						mXRecyclerView.refreshComplete();
					}

					@Override
					public void onLoadMore(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mTableDatas) {
						getList();
					}
				})
				.setOnItemClickListenter((View view, int position) -> {
					// 第一行是表头，去除
					selectOperation(listStudent.get(position - 1));
				}).show();
		tableView.getTableScrollView().setLoadingMoreEnabled(true);
		tableView.getTableScrollView().setPullRefreshEnabled(false);
	}

	/**
	 * The switch matches on the shown label, so each case string must equal its entry in list
	 * exactly.
	 */
	private void selectOperation(ResidenceStudent data) {
		List<String> list = new ArrayList<>();
		list.add("修改子类型");
		list.add("更换宿舍");
		list.add("退宿");
		String[] arr = DataHandleUtil.stringList2StringArray(list);
		new XPopup.Builder(context)
				.asCenterList("请选择操作", arr, null, (position, text) -> {
					switch (text) {
						case "修改子类型":
							UiUtils.showCustomPopup(context, new editSubTypePopup(data));
							break;
						case "更换宿舍":
							UiUtils.showCustomPopup(context, new editResidencePopup(data));
							break;
						case "退宿":
							// Checking out runs only after the user confirms.
							UiUtils.showConfirmPopup(context, "确定将学生退宿，改为走读生？", () -> { delete(data.getId()); });
							break;
					}
				}).show();
	}

	/**
	 * Sends the single student id as stuIds, then reloads from page 1 so the removed row
	 * disappears.
	 */
	public void delete(int id) {
		Map<String, Object> params = new HashMap<>();
		params.put("stuIds", id);
		NetUtils.request(context, "residence/residenceStu/batchDelResidenceStu", params, map -> {
			UiUtils.showSuccess(context, "操作成功");
			refresh();
		});
	}

	/**
	 * setNoMore(false) turns load-more back on after an earlier page had reported the end of the
	 * data.
	 */
	private void refresh() {
		currentPage = 1;
		if (tableView != null) {
			tableView.getTableScrollView().setNoMore(false);
		}
		getList();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btn_filter) {
			UiUtils.showCustomPopup(context, new FilterPopup());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Bottom sheet for editing the filters. The pickers change the fragment's filter fields at
	 * once. The two text fields are copied only when the user confirms, and confirming reloads
	 * from page 1.
	 */
	public class FilterPopup extends BottomPopupView {
		private LinearLayout llPopup;
		private TextView tvFinished, tvBuilding, tvGrade, tvClass, tvSex;
		private EditText etResidenceName, etStudentName;
		private LinearLayout llGrade;
		private LinearLayout llClass;

		public FilterPopup() {
			super(context);
		}

		@Override
		protected int getImplLayoutId() {
			return R.layout.popup_common_need_set_max_height;
		}

		@Override
		protected void onCreate() {
			super.onCreate();
			// Confirm copies both text inputs into the filter fields, reloads from page 1, and
			// closes the sheet.
			llPopup = JUtil.setBaseViews(this, "请筛选", "确定", () -> {
				residenceName = etResidenceName.getText().toString();
				studentName = etStudentName.getText().toString();
				refresh();
				dismiss();
			});
			// Shows "未毕业" when no state has been picked yet. finishedSearch itself stays unset
			// until the user picks one.
			tvFinished = JUtil.getTextView(context,
					llPopup,
					"状态",
					ValidateUtil.isStringValid(finishedSearch.getText()) ? finishedSearch.getText() : "未毕业",
					false,
					() -> selectFinished());
			tvBuilding = JUtil.getTextView(context,
					llPopup,
					"楼宇",
					Objects.isNull(buildingSearch) ? "" : buildingSearch.getName(),
					false,
					() -> selectBuilding());
			tvGrade = JUtil.getTextView(context,
					llPopup,
					"年级",
					Objects.isNull(gradeBean) ? "" : gradeBean.getName(),
					false,
					() -> selectGrade());
			// Keeps the row that holds the grade field so selectFinished can hide or show it;
			// llClass below serves the class row the same way.
			llGrade = (LinearLayout) tvGrade.getParent();
			tvClass = JUtil.getTextView(context,
					llPopup,
					"班级",
					Objects.isNull(classBean) ? "" : classBean.getClassName(),
					false,
					() -> selectClass());
			llClass = (LinearLayout) tvClass.getParent();
			// Reopening the sheet with "已毕业" selected keeps the grade and class rows hidden.
			String text = finishedSearch.getText();
			if (!Objects.isNull(text) && ValidateUtil.isStringValid(text)) {
				if (text.equals("已毕业")) {
					llGrade.setVisibility(View.GONE);
					llClass.setVisibility(View.GONE);
				}
			}
			tvSex = JUtil.getTextView(context,
					llPopup,
					"性别",
					Objects.isNull(sexSearch) ? "" : sexSearch.getText(),
					false,
					() -> selectSex());
			etResidenceName = JUtil.getEditText(context, llPopup, "宿舍名称", residenceName, false);
			etStudentName = JUtil.getEditText(context, llPopup, "学生姓名", studentName, false);
		}

		/**
		 * Position 0 ("未毕业") shows the grade and class rows. Position 1 resets them to the first
		 * grade and its "all" class and then hides them, so no hidden grade filter is left behind.
		 */
		private void selectFinished() {
			String[] arr = {"未毕业", "已毕业"};
			int checkedPosition = SelectorUtil.getCheckedPosition(Objects.isNull(tvFinished) ? "未毕业" : tvFinished.getText().toString(), arr);
			SelectorUtil.showSingleSelector(context, "请选择", arr, null, checkedPosition, true, (position, text) -> {
				tvFinished.setText(text);
				finishedSearch.setText(text);
				finishedSearch.setValue(position);
				if (position == 0) {
					llGrade.setVisibility(View.VISIBLE);
					llClass.setVisibility(View.VISIBLE);
				} else {
					gradeBean = grades.get(0);
					classes = gradeBean.getClassList();
					classBean = classes.get(0);
					tvGrade.setText(gradeBean.getName());
					tvClass.setText(classBean.getClassName());
					llGrade.setVisibility(View.GONE);
					llClass.setVisibility(View.GONE);
				}
			});
		}

		private void selectBuilding() {
			if (!ValidateUtil.isListValid(buildings)) {
				UiUtils.showInfo(context, "查无楼宇");
				return;
			}
			String[] arr = DataHandleUtil.list2StringArray(buildings);
			// Preselects the option whose text matches the building label now shown.
			int checkedPosition = SelectorUtil.getCheckedPosition(Objects.isNull(tvBuilding) ? "" : tvBuilding.getText().toString(), arr);
			SelectorUtil.showSingleSelector(context, "请选择楼宇", arr, null, checkedPosition, true, (position, text) -> {
				tvBuilding.setText(text);
				buildingSearch = buildings.get(position);
			});
		}

		private void selectSex() {
			String[] arr = {"男", "女"};
			int checkedPosition = SelectorUtil.getCheckedPosition(Objects.isNull(tvSex) ? "" : tvSex.getText().toString(), arr);
			SelectorUtil.showSingleSelector(context, "请选择性别", arr, null, checkedPosition, true, (position, text) -> {
				tvSex.setText(text);
				sexSearch.setText(text);
				// Sex is sent as a code: 1 for "男", 2 for "女".
				sexSearch.setValue(text.equals("男") ? 1 : 2);
			});
		}

		/**
		 * Picking a grade swaps classes for that grade's list and resets the class to its "all"
		 * entry at index 0, so a class from another grade cannot stay selected.
		 */
		private void selectGrade() {
			if (!ValidateUtil.isListValid(grades)) {
				UiUtils.showKnowPopup(context, "查无数据");
				return;
			}
			String[] arr = DataHandleUtil.list2StringArray(grades);
			int checkedPosition = SelectorUtil.getCheckedPosition(tvGrade.getText().toString(), arr);
			SelectorUtil.showSingleSelector(context, "请选择", arr, null, checkedPosition, true, (position, text) -> {
				tvGrade.setText(text);
				gradeBean = grades.get(position);
				classes = gradeBean.getClassList();
				classBean = classes.get(0);
				tvClass.setText(classBean.getClassName());
			});
		}

		private void selectClass() {
			if (!ValidateUtil.isListValid(grades)) {
				UiUtils.showKnowPopup(context, "查无数据");
				return;
			}
			// Offers only the classes of the grade now selected.
			String[] arr = DataHandleUtil.list2StringArray(classes);
			int checkedPosition = SelectorUtil.getCheckedPosition(tvClass.getText().toString(), arr);
			SelectorUtil.showSingleSelector(context, "请选择", arr, null, checkedPosition, true, (position, text) -> {
				tvClass.setText(text);
				classBean = classes.get(position);
			});
		}
	}

	/**
	 * Popup for changing one student's sub-type. studentTypeSubId stays 0 until a choice is made,
	 * and 0 is sent as null.
	 */
	public class editSubTypePopup extends BottomPopupView {
		private LinearLayout llPopup;
		private TextView tvSubType;
		private ResidenceStudent data;
		private int studentTypeSubId;

		public editSubTypePopup(ResidenceStudent data) {
			super(context);
			this.data = data;
		}

		@Override
		protected int getImplLayoutId() {
			return R.layout.popup_common_need_set_max_height;
		}

		@Override
		protected void onCreate() {
			super.onCreate();
			llPopup = JUtil.setBaseViews(this, "修改子类型", "确定", () -> {
				Map<String, Object> params = new HashMap<>();
				// The id is sent as a string, unlike delete, which sends the int.
				params.put("stuIds", data.getId() + "");
				params.put("studentTypeSubId", studentTypeSubId == 0 ? null : studentTypeSubId);
				NetUtils.request(context, "residence/residenceStu/updateTypeSub", params, map -> {
					UiUtils.showSuccess(context, "操作成功");
					refresh();
					dismiss();
				});
			});
			tvSubType = JUtil.getTextView(context, llPopup, "类型名称",
					data.getStudentTypeSubStr() == null ? "" : data.getStudentTypeSubStr(),
					false,
					() -> selectSubType());
		}

		/**
		 * Asks the server for the sub-types of this student's type on every tap. The preselection
		 * uses the student's stored sub-type name, not a choice made earlier in this popup.
		 */
		private void selectSubType() {
			Map<String, Object> params = new HashMap<>();
			params.put("studentType", data.getStudent_type());
			NetUtils.request(context, "residence/residenceStu/findStudentTypeSub", params, map -> {
				List<ValueTextBean> list = NetUtils.getListFromMap(map, "list", ValueTextBean.class);
				if (!ValidateUtil.isListValid(list)) {
					UiUtils.showInfo(context, "查无子类型");
					return;
				}
				List<String> textList = list.stream().map(ValueTextBean::getText).collect(Collectors.toList());
				String[] arr = DataHandleUtil.list2StringArray(textList);
				int checkedPosition = SelectorUtil.getCheckedPosition(
						data.getStudentTypeSubStr() == null ? "" : data.getStudentTypeSubStr(), arr);
				SelectorUtil.showSingleSelector(context, "请选择子类型", arr, null, checkedPosition, true, (position, text) -> {
					tvSubType.setText(text);
					// Keeps the server value of the chosen option; the popup sends it when the
					// user confirms.
					studentTypeSubId = list.get(position).getValue();
				});
			});
		}
	}

	/**
	 * Popup for moving a student to another dorm and bed. residenceId stays null until a dorm is
	 * picked in the dialog.
	 */
	public class editResidencePopup extends BottomPopupView {
		private LinearLayout llPopup;
		TextView tvResidence;
		private EditText etBedNo;
		ResidenceStudent data;
		Integer residenceId;

		public editResidencePopup(ResidenceStudent data) {
			super(context);
			this.data = data;
		}

		@Override
		protected int getImplLayoutId() {
			return R.layout.popup_common_need_set_max_height;
		}

		@Override
		protected void onCreate() {
			super.onCreate();
			llPopup = JUtil.setBaseViews(this, "安排宿舍", "确定", () -> {
				Map<String, Object> params = new HashMap<>();
				params.put("stuIds", data.getId() + "");
				params.put("residenceId", residenceId);
				params.put("residenceBedNo", etBedNo.getText());
				NetUtils.request(context, "residence/residenceStu/modifyStuResidence", params, map -> {
					UiUtils.showSuccess(context, "操作成功");
					refresh();
					dismiss();
				});
			});
			tvResidence = JUtil.getTextView(context, llPopup, "选择宿舍",
					data.getResidence_name() == null ? "" : data.getResidence_name(),
					false,
					() -> showResidenceSelector());
			// The bed field starts from the student's current bed number turned into text.
			etBedNo = JUtil.getEditText(context, llPopup,
					"床位",
					data.getResidence_bed_no() + "",
					false);
		}

		/**
		 * Loads the dorm list with the login id, area and key through the Retrofit service. The
		 * call runs on a new thread and its result is handled on the main thread, where it opens
		 * an expandable radio dialog with the student's current dorm preselected.
		 */
		private void showResidenceSelector() {
			DcReq Req = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(),
					ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
			RetrofitManager.builder()
					.getService()
					.selResidence(Req)
					.subscribeOn(Schedulers.newThread())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Subscriber<DcRsp>() {
						@Override
						public void onStart() {
							super.onStart();
						}

						@Override
						public void onCompleted() {
						}

						@Override
						public void onError(Throwable e) {
							// Any transport or parse error ends here with a generic failure
							// message.
							UiUtils.showError(context, "请求失败");
						}

						@Override
						public void onNext(DcRsp dcRsp) {
							// A head code of 0 means success. Any other code shows the server's
							// prompt text.
							if (dcRsp.getRsphead().getCode() == 0) {
								// The data is serialized back to JSON with Gson, then parsed into
								// ResidenceSel objects with fastjson.
								String str = new Gson().toJson(dcRsp.getData());
								ArrayList<ResidenceSel> listResidence = (ArrayList<ResidenceSel>) JSONArray.parseArray(str, ResidenceSel.class);
								if (listResidence.size() > 0) {
									String idSelected = data.getResidence_id() + "";
									Dialog_Expand_Radio dialog = new Dialog_Expand_Radio(context, "选择宿舍", DataHandleUtil.generateResidenceExpandableList(listResidence), idSelected);
									dialog.setCallBack((id, name) -> {
										// The dialog returns the id as a string, which is turned
										// into the Integer sent as residenceId on confirm.
										residenceId = Integer.valueOf(id);
										tvResidence.setText(name);
									});
									dialog.createDialog();
								} else {
									UiUtils.showInfo(context, "查无宿舍");
								}
							} else {
								UiUtils.showError(context, dcRsp.getRsphead().getPrompt());
							}
						}
					});
		}
	}

}
