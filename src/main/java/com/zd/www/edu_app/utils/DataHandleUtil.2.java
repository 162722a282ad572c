package com.zd.www.edu_app.utils;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.bean.AssocMember;
import com.zd.www.edu_app.bean.KnowArticle;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.OAProcess;
import com.zd.www.edu_app.bean.PropertyList;
import com.zd.www.edu_app.bean.ResidenceList;
import com.zd.www.edu_app.bean.ResidenceScoreAward;
import com.zd.www.edu_app.bean.ResidenceScoreAwardStu;
import com.zd.www.edu_app.bean.ResidenceWeeklyCompare;
import com.zd.www.edu_app.bean.ResidenceWeeklyRanking;
import com.zd.www.edu_app.bean.ResourceList;
import com.zd.www.edu_app.bean.RoleList;
import com.zd.www.edu_app.bean.StuResidenceInfo;
import com.zd.www.edu_app.bean.Student;
import com.zd.www.edu_app.others.ConstantsData;

import java.util.ArrayList;
import java.util.List;

public class DataHandleUtil {

    /**
     * Keeps only the ids from the comma-separated hiddenValue whose full download URL still
     * appears in fileUrls, in hiddenValue's order, and joins them with arrayList2String. For
     * example, hiddenValue "a,b,c" with fileUrls holding DOWNLOAD_URL+"a" and DOWNLOAD_URL+"c"
     * keeps a and c. Both arguments must be non-null, and a repeated id is kept once per
     * occurrence.
     */
    public static String generateNewImageUploadHiddenValue(ArrayList<String> fileUrls,String hiddenValue){
        String [] ids=hiddenValue.split(",");
        ArrayList<String> fullUrls=new ArrayList<>();
        for(int i=0;i<ids.length;i++){//生成完整url
            // fileUrls.contains compares whole strings, so this prefix must match exactly the one
            // used to build the entries of fileUrls, or every id is dropped.
            String url=ConstantsData.DOWNLOAD_URL+ids[i];
            fullUrls.add(url);
        }
        // iterate backwards so removals do not skip the following element
        for(int i=fullUrls.size()-1;i>=0;i--){
            String url=fullUrls.get(i);
            if(!fileUrls.contains(url)){
                fullUrls.remove(i);
            }
        }
        ArrayList<String> fileIds=new ArrayList<>();
        for(int i=0;i<fullUrls.size();i++){
            // String.replace strips every occurrence of DOWNLOAD_URL, not just the leading one.
            String newHiddenValue=fullUrls.get(i).replace(ConstantsData.DOWNLOAD_URL,"");
            fileIds.add(newHiddenValue);
        }
        return arrayList2String(fileIds);
    }

    /**
     * 获取需要自选下一审核人的流程列表
     */
    public static ArrayList<OAProcess.ProcessNextsBean> getOptionlProcessList(ArrayList<OAProcess.ProcessNextsBean> processList){
        ArrayList<OAProcess.ProcessNextsBean> opList=new ArrayList<>();
        for(int i=0;i<processList.size();i++){
            // Keeps only the steps whose next reviewer is not chosen automatically, in their
            // original order. An empty input returns an empty list.
            if(!processList.get(i).isNextAuto()){
                opList.add(processList.get(i));
            }
        }
        return opList;
    }

    /**
     * Row 0 is the header. Every data row must add its cells in the same order and number as the
     * header cells, or the columns shift under the wrong titles. An empty memberList gives a table
     * with only the header.
     */
    public static LockTableData generateMemberListTableData(List<AssocMember> memberList) {
        LockTableData data = new LockTableData();
        data.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> dataList=data.getList();
        ArrayList<String> rows=new ArrayList<>();
        // The header list is added before it is filled. The later adds still land in it because
        // dataList holds the same reference.
        dataList.add(rows);
        rows.add("姓名");
        rows.add("班级");
        rows.add("状态");
        rows.add("职务");
        rows.add("手机号");
        rows.add("入团申请时间");
        rows.add("审核时间");
        for (AssocMember m : memberList) {
            ArrayList<String> columns = new ArrayList<>();
            columns.add(m.getStu_name());
            columns.add(m.getClass_name());
            columns.add(m.getAudit_state_text());
            columns.add(m.getAssoc_duty_text());
            columns.add(m.getStu_phone());
            columns.add(m.getStu_apply_date());
            columns.add(m.getAudited_date());
            dataList.add(columns);
        }
        return data;
    }

    /**
     * Returns the bare row list rather than LockTableData. The header row is still at index 0.
     */
    public static ArrayList<ArrayList<String>> generateAssetListTableData(List<PropertyList.RowsBean> datas) {
        ArrayList<ArrayList<String>> result=new ArrayList<>();
        ArrayList<String> rows = new ArrayList<>();
        result.add(rows);
        rows.add("资产名称");
        rows.add("资产编号");
        rows.add("子类");
        rows.add("购置日期");
        rows.add("使用期限");
        rows.add("管理人");
        rows.add("状态");
        rows.add("数量");
        rows.add("单位");
        rows.add("价格");
        rows.add("规格");
        rows.add("使用部门");
        rows.add("使用人");
        rows.add("存放地点");
        rows.add("变更日期");
        rows.add("操作人");
        for (PropertyList.RowsBean v : datas) {
            ArrayList<String> columns = new ArrayList<>();
            // The second argument differs per column: 7 for names, numbers, departments and
            // places, and 5 for the shorter type, status and user cells.
            columns.add(StringUtils.insertLineFeedNew(v.getAsset_name(),7));
            columns.add(StringUtils.insertLineFeedNew(v.getAsset_no(),7));
            columns.add(StringUtils.insertLineFeedNew(v.getAsset_type_text(),5));
            columns.add(StringUtils.removeTimeText(v.getPurchase_date()));
            columns.add(v.getService_life_text());
            columns.add(v.getManage_name());
            columns.add(StringUtils.insertLineFeedNew(v.getAsset_status_text(),5));
            Float fNumber=v.getAlteration_number();
            // Whole-number quantities drop the ".0" suffix. For example, 3.0 gives "3" and 2.5
            // gives "2.5". The price below follows the same rule.
            String number=CommonUtils.isInteger(fNumber)?""+(int)v.getAlteration_number():""+fNumber;
            columns.add(number);
            columns.add(v.getUnit());
            Float fPrice=v.getAlteration_price();
            String price=CommonUtils.isInteger(fPrice)?""+(int)v.getAlteration_price():""+fPrice;
            columns.add(price);
            // A missing size is shown as "-" so it is not confused with a value.
            columns.add(v.getSize()==null?"-":""+v.getSize());
            columns.add(StringUtils.insertLineFeedNew(v.getUse_dept_name(),7));
            columns.add(StringUtils.insertLineFeedNew(v.getUse_user_name(),5));
            columns.add(StringUtils.insertLineFeedNew(v.getStorage_place(),7));
            columns.add(StringUtils.removeTimeText(v.getAlteration_date()));
            columns.add(v.getCreated_by());
            result.add(columns);
        }
        return result;
    }

    public static LockTableData generateKnowArticleTableData(List<KnowArticle> datas){
        LockTableData data=new LockTableData();
        data.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> dataList=data.getList();
        ArrayList<String> rows=new ArrayList<>();
        dataList.add(rows);
        rows.add("标题");
        rows.add("发布时间");
        for (KnowArticle a : datas) {
            ArrayList<String> columns = new ArrayList<>();
            columns.add(a.getArticle_title());
            columns.add(a.getCreated_date());
            dataList.add(columns);
        }
        return data;
    }

    /**
     * Raw-row variant of the resource table, with seven columns. The name is passed with 10 and
     * the note is cut with 7.
     */
    public static ArrayList<ArrayList<String>> generateResourceTableData(List<ResourceList.RowsBean> list) {
        ArrayList<ArrayList<String>> result=new ArrayList<>();
        ArrayList<String> rows = new ArrayList<>();
        result.add(rows);
        rows.add("资源名称");
        rows.add("资源类型");
        rows.add("文件类型");
        rows.add("文件大小");
        rows.add("备注");
        rows.add("上传者");
        rows.add("创建时间");
        for (ResourceList.RowsBean v : list) {
            ArrayList<String> columns = new ArrayList<>();
            columns.add(StringUtils.insertLineFeedNew(v.getResources_name(),10));
            columns.add(v.getResources_type_text());
            columns.add(v.getFile_suffix());
            columns.add(v.getFile_size());
            columns.add(StringUtils.cutString(v.getResources_note(),7));
            columns.add(v.getCreated_by());
            columns.add(v.getCreated_date());
            result.add(columns);
        }
        return result;
    }

    /**
     * Single-column table that lists only resource names.
     */
    public static LockTableData generateResourceTableData2(List<ResourceList.RowsBean> list) {
        LockTableData data=new LockTableData();
        data.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> dataList=data.getList();
        ArrayList<String> rows=new ArrayList<>();
        dataList.add(rows);
        rows.add("资源名称");
        for (ResourceList.RowsBean d : list) {
            ArrayList<String> columns = new ArrayList<>();
            columns.add(d.getResources_name());
            dataList.add(columns);
        }
        return data;
    }

    public static LockTableData generateStuResidenceWeeklyCompareTable(List<ResidenceWeeklyCompare> list) {
        LockTableData data=new LockTableData();
        data.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> dataList=data.getList();
        ArrayList<String> rows=new ArrayList<>();
        dataList.add(rows);
        rows.add("宿舍名称");
        rows.add("宿舍类型");
        rows.add("本周成绩");
        rows.add("本周排名");
        rows.add("宿舍卫生");
        rows.add("纪律扣分");
        rows.add("纪律得分");
        rows.add("学期周次");
        for (ResidenceWeeklyCompare r : list) {
            ArrayList<String> columns = new ArrayList<>();
            columns.add(r.getResidenceName());
            // String concatenation renders a null field as the text "null" rather than an empty
            // cell.
            columns.add(""+r.getSexLimitStr());
            columns.add(""+r.getWeeklyScore());
            columns.add(""+r.getRankIndex());
            columns.add(""+r.getHealthScore());
            columns.add(""+r.getDisciplineDeductScore());
            columns.add(""+r.getDisciplineGetScore());
            columns.add(r.getSchoolYearTerm());
            dataList.add(columns);
        }
        return data;
    }

    public static LockTableData generateStuResidenceMaterialTable(List<StuResidenceInfo.ResidenceBean.Material> materialList) {
        LockTableData data=new LockTableData();
        data.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> dataList=data.getList();
        ArrayList<String> rows=new ArrayList<>();
        dataList.add(rows);
        rows.add("序号");
        rows.add("物品名称");
        rows.add("数量");
        rows.add("单位");
        rows.add("单价");
        rows.add("总价");
        // The serial number counts rows from 1 and does not depend on any material field.
        int i=1;
        for (StuResidenceInfo.ResidenceBean.Material m : materialList) {
            ArrayList<String> columns = new ArrayList<>();
            columns.add(""+i);
            columns.add(m.getName());
            columns.add(""+m.getTotalNumber());
            columns.add(""+m.getUnit());
            columns.add(""+m.getUnitPrice());
            columns.add(""+m.getTotalPrices());
            dataList.add(columns);
            i++;
        }
        return data;
    }

    public static LockTableData generateStuResidenceScoreAwardList(List<ResidenceScoreAward> datas) {
        LockTableData data=new LockTableData();
        data.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> dataList=data.getList();
        ArrayList<String> rows=new ArrayList<>();
        dataList.add(rows);
        rows.add("销分活动名称");
        rows.add("报名开始时间");
        rows.add("报名截止时间");
        rows.add("已报名人数");
        rows.add("可销分分值");
        rows.add("是否已报名");
        rows.add("审核状态");
        for (ResidenceScoreAward d : datas) {
            ArrayList<String> columns = new ArrayList<>();
            columns.add(d.getName());
            columns.add(""+d.getBeginDate());
            columns.add(""+d.getEndDate());
            columns.add(""+d.getMemberNum());
            columns.add(""+d.getScore());
            columns.add(d.isJoined()?"是":"否");
            // A blank audit status is shown as "-".
            columns.add(ValidateUtil.isStringValid(d.getAuditStatusText())?d.getAuditStatusText():"-");
            dataList.add(columns);
        }
        return data;
    }

    public static LockTableData generateMyClassStudentTable(List<Student> datas){
        LockTableData data=new LockTableData();
        data.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> dataList=data.getList();
        ArrayList<String> rows=new ArrayList<>();
        dataList.add(rows);
        rows.add("学生姓名");
        rows.add("座号");
        rows.add("学生类型");
        rows.add("学生子类型");
        rows.add("所在宿舍");
        rows.add("照片");
        rows.add("校园卡");


        // Declared outside the loop but reset to "-" for every student at the top of each pass.
        String picInfo;//人脸照片上传情况
        for (Student s : datas) {
            ArrayList<String> columns = new ArrayList<>();
            columns.add(s.getName());
            columns.add(""+s.getSeat_no());
            columns.add(s.getStudentTypeStr());
            columns.add(s.getStudentTypeSubStr());
            columns.add(s.getResidenceName());
            picInfo="-";
            // Only students with a hik_id get "已上传" or "未上传". All others show "-", whatever
            // isHasFacePicture returns.
            if(ValidateUtil.isStringValid(s.getHik_id())){
                picInfo=s.isHasFacePicture()?"已上传":"未上传";
            }
            columns.add(picInfo);
            columns.add(s.getHasCardNo());
            dataList.add(columns);
        }
        return data;
    }



    public static LockTableData generateStuResidenceScoreAwardTable(List<ResidenceScoreAwardStu> datas) {
        LockTableData data=new LockTableData();
        data.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> dataList=data.getList();
        ArrayList<String> rows=new ArrayList<>();
        dataList.add(rows);
        rows.add("学生姓名");
        rows.add("所在宿舍");
        rows.add("销分活动名称");
        rows.add("报名时间");
        rows.add("参与活动内容");
        rows.add("材料证明");
        rows.add("审核状态");
        rows.add("审核人员");
        rows.add("审核时间");
        rows.add("审核备注");
        rows.add("销分分值");
        for (ResidenceScoreAwardStu d : datas) {
            ArrayList<String> columns = new ArrayList<>();
            columns.add(d.getStuName());
            columns.add(""+d.getResidenceName());
            columns.add(""+d.getScoreAwardName());
            columns.add(""+d.getAddDate());
            columns.add(StringUtils.cutString(d.getContent(),30));
            // Shows only whether an attachment exists, not its name. The cell is empty when there
            // is none.
            columns.add(ValidateUtil.isStringValid(d.getAttachmentName())?"已上传":"");//材料
            columns.add(""+d.getAuditStatusText());
            columns.add(""+(ValidateUtil.isStringValid(d.getAuditUserName())?d.getAuditUserName():""));//审核人
            columns.add(""+(ValidateUtil.isStringValid(d.getAuditDate())?d.getAuditDate():""));//审核时间
            columns.add(""+StringUtils.cutString(d.getAuditNote(),30));//审核备注
            // A null score shows "-", which keeps a missing score distinct from a score of 0.
            columns.add(d.getScore()==null?"-":""+d.getScore());//销分分值
            dataList.add(columns);
        }
        return data;
    }

    /**
     * Same rows as generateStuResidenceWeeklyCompareTable, but with an extra excellent-dormitory
     * column and without the term column.
     */
    public static LockTableData generateResidenceWeeklyCompareTable(List<ResidenceWeeklyCompare> datas){
        LockTableData data=new LockTableData();
        data.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> dataList=data.getList();
        ArrayList<String> rows=new ArrayList<>();
        dataList.add(rows);
        rows.add("宿舍名称");
        rows.add("宿舍类型");
        rows.add("本周成绩");
        rows.add("本周排名");
        rows.add("本周文明舍");
        rows.add("宿舍卫生");
        rows.add("纪律扣分");
        rows.add("纪律得分");

        for (ResidenceWeeklyCompare r : datas) {
            ArrayList<String> columns = new ArrayList<>();
            columns.add(r.getResidenceName());
            columns.add(""+r.getSexLimitStr());
            columns.add(""+r.getWeeklyScore());
            columns.add(""+r.getRankIndex());
            columns.add(r.isExcellent()?"是":"否");//本周文明舍
            columns.add(""+r.getHealthScore());
            columns.add(""+r.getDisciplineDeductScore());
            columns.add(""+r.getDisciplineGetScore());
            dataList.add(columns);
        }
        return data;
    }

    /**
     * Five columns. The term text comes last, after the dormitory type.
     */
    public static LockTableData generateResidenceWeeklyRankingTable(List<ResidenceWeeklyRanking> datas) {
        LockTableData data=new LockTableData();
        data.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> dataList=data.getList();
        ArrayList<String> rows=new ArrayList<>();
        dataList.add(rows);
        rows.add("宿舍名称");
        rows.add("文明宿舍获得次数");
        rows.add("学期排名");
        rows.add("宿舍类型");
        rows.add("学期");


        for (ResidenceWeeklyRanking r : datas) {
            ArrayList<String> columns = new ArrayList<>();
            columns.add(r.getName());
            columns.add(""+r.getExcellentNum());
            columns.add(""+r.getRankIndex());
            columns.add(""+r.getSexLimitStr());
            columns.add(r.getYearTermText());
            dataList.add(columns);
        }
        return data;
    }
    //生成LockTable需要的数据
    public static ArrayList<ArrayList<String>> generateStuResidenceQueryTableData(List<ResidenceList.RowsBean> rowsBeans) {
        // Eleven header cells. The loop below must add exactly eleven cells per row in this order.
        ArrayList<ArrayList<String>> result=new ArrayList<>();
        ArrayList<String> rows = new ArrayList<>();
        result.add(rows);
        rows.add("学生姓名");
        rows.add("事务类型");
        rows.add("班级");
        rows.add("宿舍");
        rows.add("开始时间");
        rows.add("结束时间");
        rows.add("事由");
        rows.add("审核情况");
        rows.add("审核时间");
        rows.add("审核人员");
        rows.add("生管确认");
        for (ResidenceList.RowsBean r : rowsBeans) {
            ArrayList<String> columns = new ArrayList<>();
            columns.add(r.getStu_name());
            columns.add(r.getData_type_str());
            // Class names and reasons are both cut with 12.
            columns.add(StringUtils.cutString(r.getGrade_class_name(),12));
            columns.add(r.getResidence_name());
            columns.add(r.getStay_start_date());
            columns.add(r.getStay_end_date());
            columns.add(StringUtils.cutString(r.getStay_reason(),12));
            columns.add(r.getAudit_status_text());
            columns.add(r.getAudit_date());
            columns.add(r.getAudit_user_name());
            columns.add(r.getConfirmStr());
            result.add(columns);
        }
        return result;
    }

    /**
     * Each entry of dataTypeJSONArrays must be a JSONObject with an integer "value" and a string
     * "text". The type cell shows the text of the first entry whose value equals r.getType(). If
     * no entry matches, the cell is left empty.
     */
    public static LockTableData generateRoleTableData(List<RoleList.RowsBean> datas, JSONArray dataTypeJSONArrays) {
        LockTableData data=new LockTableData();
        data.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> dataList=data.getList();
        ArrayList<String> rows=new ArrayList<>();
        dataList.add(rows);
        rows.add("角色名称");
        rows.add("角色类型");
        rows.add("权限");
        rows.add("备注");
        rows.add("基础权限");
        for (RoleList.RowsBean r : datas) {
            ArrayList<String> columns = new ArrayList<>();
            columns.add(""+r.getName());
            String dataType="";
            for(int i=0;i<dataTypeJSONArrays.size();i++){
                // "value" must be present in every entry, because the result is unboxed into an
                // int. The whole array is scanned again for each role row.
                int val=((JSONObject) dataTypeJSONArrays.get(i)).getInteger("value");
                if(r.getType()==val){
                    dataType=((JSONObject) dataTypeJSONArrays.get(i)).getString("text");
                    break;
                }
            }
            columns.add(dataType);
            columns.add(r.getPermission_name());
            columns.add(r.getNote());
            columns.add(r.isBase_auth()?"是":"否");
            dataList.add(columns);
        }
        return data;
    }

}
