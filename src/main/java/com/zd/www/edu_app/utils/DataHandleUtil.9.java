package com.zd.www.edu_app.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.bean.FillStatusParam;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.MemberList;
import com.zd.www.edu_app.bean.MyToFillReportListResult;
import com.zd.www.edu_app.bean.MyTutorStu;
import com.zd.www.edu_app.bean.MyTutorTask;
import com.zd.www.edu_app.bean.MyTutorToAuditStu;
import com.zd.www.edu_app.bean.ReportEnumResult;
import com.zd.www.edu_app.bean.ReportViewResult;
import com.zd.www.edu_app.bean.ResidenceMaster;
import com.zd.www.edu_app.bean.StuPlan;
import com.zd.www.edu_app.bean.StudentOverallProfile;
import com.zd.www.edu_app.bean.TableField;
import com.zd.www.edu_app.bean.TableTaskFillStatus;
import com.zd.www.edu_app.bean.TableTaskList;
import com.zd.www.edu_app.bean.TaskDetailList;
import com.zd.www.edu_app.others.TableTypeEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Builds display tables as lists of string rows. Row 0 is always the header, followed by one row
 * per input item in input order. Cells are added in header order, so a header change needs the
 * matching row change. The input lists must not be null; an empty list gives a header-only table.
 */
public class DataHandleUtil {

	/**
	 * 班级成员（学生对象）列表
	 * @param memberList
	 * @return
	 */
	public static LockTableData generateStudyLearningMemberListTableData(List<MemberList> memberList){
		LockTableData result=new LockTableData();
		result.setList(new ArrayList<ArrayList<String>>());
		ArrayList<ArrayList<String>> list=result.getList();
		ArrayList<String> headerList=new ArrayList<String>();
		list.add(headerList);
		headerList.add("学生姓名");
		headerList.add("班级");
		headerList.add("学号");
		headerList.add("座号");
		for(MemberList member:memberList){
			ArrayList<String> itemList=new ArrayList<String>();
			itemList.add(member.getName());
			itemList.add(member.getClass_name());
			itemList.add(member.getNo());
			itemList.add(member.getSeat_no()+"");
			list.add(itemList);
		}
		return result;
	}

	/**
	 * 表格任务列表
	 * @param rows
	 * @return
	 */
	public static LockTableData generateTableTaskTableData(List<TableTaskList.RowsBean> rows){
		LockTableData result=new LockTableData();
		result.setList(new ArrayList<ArrayList<String>>());
		ArrayList<ArrayList<String>> list=result.getList();
		ArrayList<String> headerList=new ArrayList<String>();
		list.add(headerList);
		headerList.add("任务名称");
		headerList.add("表格名称");
		headerList.add("表格类型");
		headerList.add("开始时间");
		headerList.add("结束时间");
		for(TableTaskList.RowsBean row:rows){
			ArrayList<String> itemList=new ArrayList<String>();
			itemList.add(row.getName());
			itemList.add(row.getTable_name());
			itemList.add(getTableTypeName(row.getTable_type()));
			// Only the first ten characters are kept, so a "yyyy-MM-dd HH:mm:ss" string shows just
			// its date part. The value must be at least ten characters long, or substring throws.
			itemList.add(row.getBegin_time().substring(0,10));
			itemList.add(row.getEnd_time().substring(0,10));
			list.add(itemList);
		}
		return result;
	}

	private static String getTableTypeName(int table_type){
		JSONArray jsonArray=TableTypeEnum.getJSONArray();
		for(int i=0;i<jsonArray.size();i++){
			JSONObject jsonObject=(JSONObject) jsonArray.get(i);
			String text=jsonObject.getString("text");
			// getInteger returns an Integer, which is unboxed here. Every entry must therefore
			// carry a "value", or this line throws a NullPointerException.
			int value=jsonObject.getInteger("value");
			if(value==table_type){
				return text;
			}
		}
		// A table type with no matching entry shows as an empty cell.
		return "";
	}

	/**
	 * 表格任务填写情况列表
	 * @param rows
	 * @return
	 */
	public static LockTableData generateTableTaskFillStatusTableData(List<TableTaskFillStatus.RowsBean> rows){
		LockTableData result=new LockTableData();
		result.setList(new ArrayList<ArrayList<String>>());
		ArrayList<ArrayList<String>> list=result.getList();
		ArrayList<String> headerList=new ArrayList<String>();
		list.add(headerList);
		headerList.add("填写人");
		headerList.add("办理状态");
		headerList.add("填写时间");
		for(TableTaskFillStatus.RowsBean row:rows){
			ArrayList<String> itemList=new ArrayList<String>();
			itemList.add(row.getOp_name());
			itemList.add(row.isDone()?"已填写":"未填写");
			itemList.add(row.getOp_date());
			list.add(itemList);
		}
		return result;
	}


	/**
	 * 学生总表学生列表
	 * @param rows
	 * @return
	 */
	public static LockTableData generateStudentOverallProfileTableData(List<StudentOverallProfile> rows){
		LockTableData result=new LockTableData();
		result.setList(new ArrayList<ArrayList<String>>());
		ArrayList<ArrayList<String>> list=result.getList();
		ArrayList<String> headerList=new ArrayList<String>();
		list.add(headerList);
		headerList.add("姓名");
		headerList.add("班级");
		headerList.add("学号");
		headerList.add("证件号码");
		headerList.add("性别");
		headerList.add("学生状态");
		for(StudentOverallProfile row:rows){
			ArrayList<String> itemList=new ArrayList<String>();
			itemList.add(row.getName());
			itemList.add(row.getClass_name());
			itemList.add(row.getNo());
			itemList.add(row.getIdentity_no());
			// Only 1 and 2 map to a label; any other sex value gives an empty cell.
			String sex="";
			if(row.getSex()==1){
				sex="男";
			}
			if(row.getSex()==2){
				sex="女";
			}
			itemList.add(sex);
			// Any status other than 1 is shown as "不正常".
			String status=row.getStatus()==1?"正常":"不正常";
			itemList.add(status);
			list.add(itemList);
		}
		return result;
	}


	/**
	 * 填写情况列表
	 * @param list
	 * @return
	 */
	public static LockTableData generateFillStatusTableData(String studentDataList, List<FillStatusParam.ValuesBean> list){
		LockTableData result=new LockTableData();
		result.setList(new ArrayList<ArrayList<String>>());
		ArrayList<ArrayList<String>> resultList=result.getList();
		ArrayList<String> headerList=new ArrayList<String>();
		resultList.add(headerList);
		headerList.add("学生姓名");
		headerList.add("座号");
		if(ValidateUtil.isListValid(list)) {
			for (int i = 0; i < list.size(); i++) {
				FillStatusParam.ValuesBean valuesBean = list.get(i);
				if(valuesBean.getType()==7){
					// The "_1" count lands under "(未审核)" and the "_2" count under "(审核)", so these
					// two headers must stay in this order.
					headerList.add(valuesBean.getName()+"\n(未审核)");
					headerList.add(valuesBean.getName()+"\n(审核)");
				}
				else{
					headerList.add(valuesBean.getName() + "\n记录条数");
				}
			}
		}
		//开始解析studentDataList，是一个JSONArray
		JSONArray studentDataJSONArray=JSON.parseArray(studentDataList);
		for(int i=0;i<studentDataJSONArray.size();i++){
			//每个JSONObject表示一个学生的数据
			JSONObject studentDataJSONObject=(JSONObject) studentDataJSONArray.get(i);
			String name=studentDataJSONObject.getString("name");
			Integer seat_no=studentDataJSONObject.getInteger("seat_no");
			ArrayList<String> itemList=new ArrayList<String>();
			if(name==null){
				name="-";
			}
			itemList.add(name);
			// A missing seat_no shows as "-" rather than "null".
			itemList.add(seat_no==null?"-":(""+seat_no));
			if(ValidateUtil.isListValid(list)) {
				for (int j = 0; j < list.size(); j++) {
					//开始循环填报名称
					FillStatusParam.ValuesBean valuesBean = list.get(j);
					// The type test must match the one used for the header. Type 7 adds two cells
					// and other types add one, so the row stays aligned with its columns.
					if(valuesBean.getType()==7){
						Integer count1=studentDataJSONObject.getInteger(valuesBean.getId()+"_1");
						Integer count2=studentDataJSONObject.getInteger(valuesBean.getId()+"_2");
						itemList.add(count1==null?"-":(count1+""));
						itemList.add(count2==null?"-":(count2+""));
					}
					else{
						Integer count=studentDataJSONObject.getInteger(valuesBean.getId()+"");
						itemList.add(count==null?"-":(count+""));
					}
				}
			}
			resultList.add(itemList);
		}
		//而每个JSONObject的结构与ArrayList<FillStatusParam.ValuesBean>(valuesBeanList)对应上！！！
		return result;
	}

	/**
	 * 填写老师列表
	 * @param list
	 * @return
	 */
	public static LockTableData generateTeacherFillStatusTableData(String teacherDataList,List<FillStatusParam.ValuesBean> list){
		LockTableData result=new LockTableData();
		result.setList(new ArrayList<ArrayList<String>>());
		ArrayList<ArrayList<String>> resultList=result.getList();
		ArrayList<String> headerList=new ArrayList<String>();
		resultList.add(headerList);
		headerList.add("教师姓名");
		if(ValidateUtil.isListValid(list)) {
			for (int i = 0; i < list.size(); i++) {
				FillStatusParam.ValuesBean valuesBean = list.get(i);
				// Unlike the student table, every field gets two columns here regardless of its
				// type. The row loop below reads "<id>_1" and "<id>_2" for each field to match.
				headerList.add(valuesBean.getName() + "\n(未审核)");
				headerList.add(valuesBean.getName() + "\n(审核)");
			}

		}
		//开始解析teacherDataList，是一个JSONArray
		JSONArray teacherDataJSONArray=JSON.parseArray(teacherDataList);
		for(int i=0;i<teacherDataJSONArray.size();i++){
			//每个JSONObject表示一个教师的数据
			JSONObject teacherDataJSONObject=(JSONObject) teacherDataJSONArray.get(i);
			String name=teacherDataJSONObject.getString("name");
			ArrayList<String> itemList=new ArrayList<String>();
			if(name==null){
				name="-";
			}
			itemList.add(name);
			if(ValidateUtil.isListValid(list)) {
				for (int j = 0; j < list.size(); j++) {
					//开始循环填报名称
					FillStatusParam.ValuesBean valuesBean = list.get(j);
					Integer count1=teacherDataJSONObject.getInteger(valuesBean.getId()+"_1");
					Integer count2=teacherDataJSONObject.getInteger(valuesBean.getId()+"_2");
					itemList.add(count1==null?"-":(count1+""));
					itemList.add(count2==null?"-":(count2+""));
				}
			}
			resultList.add(itemList);
		}
		//而每个JSONObject的结构与ArrayList<FillStatusParam.ValuesBean>(valuesBeanList)对应上！！！
		return result;
	}


	/**
	 * 我的导师的固定学生
	 * @param rows
	 * @return
	 */
	public static LockTableData generateMyTutorStuTableData(List<MyTutorStu> rows){
		LockTableData result=new LockTableData();
		result.setList(new ArrayList<ArrayList<String>>());
		ArrayList<ArrayList<String>> list=result.getList();
		ArrayList<String> headerList=new ArrayList<String>();
		list.add(headerList);
		headerList.add("学生姓名");
		headerList.add("性别");
		headerList.add("班级");
		headerList.add("座号");
		headerList.add("学号");
		headerList.add("申请时间");
		headerList.add("申请状态");
		for(MyTutorStu row:rows){
			ArrayList<String> itemList=new ArrayList<String>();
			itemList.add(row.getStu_name());
			// Any sex value other than 1, including 0, shows as "女".
			String sex=row.getSex()==1?"男":"女";
			itemList.add(sex);
			itemList.add(row.getGrade_name()+row.getClass_name());
			itemList.add(row.getSeat_no()+"");
			itemList.add(row.getStu_no());
			itemList.add(row.getCreated_date());
			// Every row in this table shows "同意", whatever its data holds.
			itemList.add("同意");
			list.add(itemList);
		}
		return result;
	}

	/**
	 * 待审批学生列表
	 * @param rows
	 * @return
	 */
	public static LockTableData generate2AuditStuTableData(List<MyTutorToAuditStu> rows){
		LockTableData result=new LockTableData();
		result.setList(new ArrayList<ArrayList<String>>());
		ArrayList<ArrayList<String>> list=result.getList();
		ArrayList<String> headerList=new ArrayList<String>();
		list.add(headerList);
		headerList.add("学生姓名");
		headerList.add("性别");
		headerList.add("班级");
		headerList.add("座号");
		headerList.add("学号");
		headerList.add("申请时间");
		headerList.add("申请状态");
		for(MyTutorToAuditStu row:rows){
			ArrayList<String> itemList=new ArrayList<String>();
			itemList.add(row.getStu_name());
			String sex=row.getSex()==1?"男":"女";
			itemList.add(sex);
			itemList.add(row.getGrade_name()+row.getClass_name());
			// A seat_no of 0 is shown as "-".
			itemList.add(row.getSeat_no()==0?"-":(row.getSeat_no()+""));
			itemList.add(row.getStu_no());
			itemList.add(row.getCreated_date());
			// Only audit_status 1 reads "待审批"; every other value reads "不同意".
			itemList.add(row.getAudit_status()==1?"待审批":"不同意");
			list.add(itemList);
		}
		return result;
	}

	/**
	 * 我的填报列表
	 * @param rows
	 * @return
	 */
	public static LockTableData generateMyToFillReportListTableData(List<MyToFillReportListResult.RowsBean> rows,List<ReportEnumResult.FillTypeEnumBean> fillTypeEnumBeans){
		LockTableData result=new LockTableData();
		result.setList(new ArrayList<ArrayList<String>>());
		ArrayList<ArrayList<String>> list=result.getList();
		ArrayList<String> headerList=new ArrayList<String>();
		list.add(headerList);
		headerList.add("名称");
		headerList.add("填报周期");
		headerList.add("发起人");
		headerList.add("发起时间");
		headerList.add("提交截止时间");
		headerList.add("延期时间");
		for(MyToFillReportListResult.RowsBean row:rows){
			ArrayList<String> itemList=new ArrayList<String>();
			itemList.add(row.getName());
			itemList.add(getFillTypeText(fillTypeEnumBeans, row.getFill_type()));
			itemList.add(row.getCreate_by());
			itemList.add(row.getCreate_time());
			itemList.add(row.getEnd_time());
			itemList.add(row.getDelay_time());
			list.add(itemList);
		}
		return result;
	}

	/**
	 * Returns null when the list is null or empty, when value is null, or when nothing matches.
	 * Entries with a null value are skipped. equals compares the Integer values, not the
	 * references.
	 */
	private static String getFillTypeText(List<ReportEnumResult.FillTypeEnumBean> fillTypeEnumBeans,Integer value){
		if(ValidateUtil.isListValid(fillTypeEnumBeans)&&value!=null){
			for(int i=0;i<fillTypeEnumBeans.size();i++){
				ReportEnumResult.FillTypeEnumBean fillTypeEnumBean=fillTypeEnumBeans.get(i);
				if(fillTypeEnumBean.getValue()!=null&&fillTypeEnumBean.getValue().equals(value)){
					return fillTypeEnumBean.getText();
				}
			}
			return null;
		}
		return null;
	}

	/**
	 * 我的任务
	 * @param rows
	 * @return
	 */
	public static LockTableData generateTaskTableData(List<MyTutorTask> rows){
		LockTableData result=new LockTableData();
		result.setList(new ArrayList<ArrayList<String>>());
		ArrayList<ArrayList<String>> list=result.getList();
		ArrayList<String> headerList=new ArrayList<String>();
		list.add(headerList);
		headerList.add("任务标题");
		headerList.add("适用学生");
		headerList.add("发布时间");
		for(MyTutorTask row:rows){
			ArrayList<String> itemList=new ArrayList<String>();
			itemList.add(row.getTask_title());
			itemList.add(row.getStu_name());
			itemList.add(row.getCreated_date());
			list.add(itemList);
		}
		return result;
	}

	/**
	 * 我的任务列表（学生端）
	 * @param rows
	 * @return
	 */
	public static LockTableData generateTask4StuTableData(List<MyTutorTask> rows){
		LockTableData result=new LockTableData();
		result.setList(new ArrayList<ArrayList<String>>());
		ArrayList<ArrayList<String>> list=result.getList();
		ArrayList<String> headerList=new ArrayList<String>();
		list.add(headerList);
		headerList.add("任务标题");
		headerList.add("导师");
		headerList.add("状态");
		headerList.add("开始时间");
		headerList.add("完成时间");
		headerList.add("点评时间");
		for(MyTutorTask row:rows){
			ArrayList<String> itemList=new ArrayList<String>();
			itemList.add(row.getTask_title());
			itemList.add(row.getTeacher_name());
			itemList.add(row.getCompletion_status_text());
			itemList.add(row.getBegin_date());
			itemList.add(row.getEnd_date());
			itemList.add(row.getComment_date());
			list.add(itemList);
		}
		return result;
	}

	//学生计划
	public static LockTableData generateStuPlanTableData(List<StuPlan> rows){
		LockTableData result=new LockTableData();
		result.setList(new ArrayList<ArrayList<String>>());
		ArrayList<ArrayList<String>> list=result.getList();
		ArrayList<String> headerList=new ArrayList<String>();
		list.add(headerList);
		headerList.add("规划标题");
		headerList.add("学生姓名");
		headerList.add("班级");
		headerList.add("座号");
		headerList.add("状态");
		headerList.add("规划开始时间");
		headerList.add("规划结束时间");
		headerList.add("添加时间");
		for(StuPlan row:rows){
			ArrayList<String> itemList=new ArrayList<String>();
			itemList.add(row.getPlan_title());
			itemList.add(row.getStu_name());
			itemList.add(row.getClass_name());
			itemList.add(row.getSeat_no()+"");
			itemList.add(row.getCompletion_status_text());
			itemList.add(row.getBegin_date());
			itemList.add(row.getEnd_date());
			itemList.add(row.getCreated_date());
			list.add(itemList);
		}
		return result;
	}

	/**
	 * 任务详情列表
	 * @param rows
	 * @return
	 */
	public static LockTableData generateTaskDetailListTableData(List<TaskDetailList> rows, List<TableField> tableFields,String subject_name,boolean taskIsScore){
		LockTableData result=new LockTableData();
		result.setList(new ArrayList<ArrayList<String>>());
		ArrayList<ArrayList<String>> list=result.getList();
		ArrayList<String> headerList=new ArrayList<String>();
		headerList.add(subject_name);
		headerList.add("状态");
		if(taskIsScore) {
			headerList.add("评分");
		}
		// Only fields with is_view set become columns, in the order of tableFields. The row loop
		// below walks tableFields in the same order so that cells line up with these headers.
		for(int i=0;i<tableFields.size();i++){
			TableField tableField=tableFields.get(i);
			if(tableField.isIs_view()) {
				headerList.add(tableField.getName());
			}
		}
		// The header is added after it is built, but the list is still empty here, so it remains
		// row 0.
		list.add(headerList);
		for(TaskDetailList row:rows){
			ArrayList<String> itemList=new ArrayList<String>();
			itemList.add(row.getSubject_name());
			itemList.add(row.getStatusText());
			if(taskIsScore) {
				itemList.add(TableUtils.getNumberValue(row.getData_score()));
			}
			// A viewed field adds a cell only when dataMap has its id, as a string, for a key.
			// That value must be a JSONObject, and its "nameValue" is shown. A null dataMap leaves
			// the row with only the leading columns.
			JSONObject jsonObject=row.getDataMap();
			if(jsonObject!=null) {
				Set<String> keySet = jsonObject.keySet();
				for(int i=0;i<tableFields.size();i++){
					TableField tableField=tableFields.get(i);
					if(tableField.isIs_view()) {
						for (String key : keySet) {
							if (("" + tableField.getId()).equals(key)) {
								itemList.add(((JSONObject) jsonObject.get(key)).getString("nameValue"));
							}
						}
					}
				}
			}
			list.add(itemList);
		}
		return result;
	}

	/**
	 * 我的查看列表
	 * @param rows
	 * @return
	 */
	public static LockTableData generateReportViewTableData(List<ReportViewResult.RowsBean> rows,List<ReportEnumResult.FillTypeEnumBean> fillTypeEnumBeans){
		LockTableData result=new LockTableData();
		result.setList(new ArrayList<ArrayList<String>>());
		ArrayList<ArrayList<String>> list=result.getList();
		ArrayList<String> headerList=new ArrayList<String>();
		list.add(headerList);
		headerList.add("名称");
		headerList.add("表单");
		headerList.add("发起人");
		headerList.add("发起时间");
		headerList.add("提交截止时间");
		headerList.add("延期时间");
		headerList.add("填报时间");
		headerList.add("时间状态");
		for(ReportViewResult.RowsBean row:rows){
			ArrayList<String> itemList=new ArrayList<String>();
			itemList.add(StringUtils.cutString(row.getName(),6));
			itemList.add(StringUtils.cutString(row.getModel_name(),6));
			itemList.add(row.getCreate_by());
			itemList.add(row.getCreate_time());
			itemList.add(row.getEnd_time());
			itemList.add(row.getDelay_time());
			itemList.add(getFillTypeText(fillTypeEnumBeans,row.getFill_type()));
			itemList.add(row.getTime_status());
			list.add(itemList);
		}
		return result;
	}

	/**
	 * Unlike the other builders, this one returns the bare row list rather than a LockTableData.
	 * Row 0 is still the header.
	 */
	public static ArrayList<ArrayList<String>> generateResidenceMasterTableData(List<ResidenceMaster> residenceMasters){
		ArrayList<ArrayList<String>> list=new ArrayList<ArrayList<String>>();
		ArrayList<String> headerList=new ArrayList<String>();
		list.add(headerList);
		headerList.add("生管老师");
		headerList.add("管理间数");
		headerList.add("同组生管老师");
		headerList.add("管理宿舍");
		for(ResidenceMaster residenceMaster:residenceMasters){
			ArrayList<String> itemList=new ArrayList<String>();
			itemList.add(residenceMaster.getMaster_name());
			itemList.add(residenceMaster.getRoom_num()+"");
			// A missing group list shows "-", while a missing room list below shows an empty cell.
			String group_master_name_list="-";
			if(ValidateUtil.isStringValid(residenceMaster.getGroup_master_name_list())){
				group_master_name_list=residenceMaster.getGroup_master_name_list();
			}
			itemList.add(group_master_name_list);
			String room_name_list="";
			if(ValidateUtil.isStringValid(residenceMaster.getRoom_name_list())){
				room_name_list=residenceMaster.getRoom_name_list();
				// Longer lists keep their first 20 characters plus "...". For example, a
				// 25-character list becomes 23 characters.
				if(room_name_list.length()>20){
					//如果名称字符大于20，大于20的以 ...替换
					room_name_list=room_name_list.substring(0,20)+"...";
				}
			}
			itemList.add(room_name_list);
			list.add(itemList);
		}
		return list;
	}

	/**
	 * An unknown status returns an empty string.
	 */
	public static String getReservationStatusText(int status){
		switch (status){
			case 1:
				return "待审批";
			case 2:
				return "审批通过";
			case 3:
				return "审批不通过";
		}
		return "";
	}

	/**
	 * Colours are packed ARGB ints with alpha 0xFF, so they are fully opaque. These hex literals
	 * are valid ints that hold negative values.
	 */
	public static int getReservationStatusTextColor(int status){
		switch (status){
			case 1:
				//待审批 灰色
				return 0xFF808080;
			case 2:
				//审批通过 绿色
				return 0xFF27AE60;
			case 3:
				//审批不通过 红色
				return 0xFFE57373;
		}
		// An unknown status falls back to the same grey as pending.
		return 0xFF808080;
	}

	/**
	 * Any other score_type gives an empty string.
	 */
	private static String getScoreTypeText(int score_type){
		switch (score_type){
			case 1:
				return "分数";
			case 2:
				return "等第";
			case 3:
				return "分数+等第";
		}
		return "";
	}

}
