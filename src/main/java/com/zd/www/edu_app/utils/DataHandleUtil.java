package com.zd.www.edu_app.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.bean.BaseInfo;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.ClassroomSel;
import com.zd.www.edu_app.bean.CourseInfo;
import com.zd.www.edu_app.bean.CourseSel;
import com.zd.www.edu_app.bean.ExpandBaseInfoStruct;
import com.zd.www.edu_app.bean.FindWritableAuzhResult;
import com.zd.www.edu_app.bean.GradeBean;
import com.zd.www.edu_app.bean.GradeType;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.OAItem;
import com.zd.www.edu_app.bean.OAProcess;
import com.zd.www.edu_app.bean.RelatedParent;
import com.zd.www.edu_app.bean.RelatedResult;
import com.zd.www.edu_app.bean.Reservation;
import com.zd.www.edu_app.bean.ResidenceSel;
import com.zd.www.edu_app.bean.SchoolZone;
import com.zd.www.edu_app.bean.TeacherDepartment;
import com.zd.www.edu_app.bean.TeacherInfo;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.view.tree.Node;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Static helpers that convert between comma-joined strings, lists and arrays, and that build the
 * two-level group/child lists used by the selection screens.
 */
public class DataHandleUtil {

    // 如果float为小数得到整数部分,否则得到原数
    public static Integer getIntegerPart(Float numberFloat) {
        if (numberFloat == null) {
            return 0;
        }

        // Float.toString always includes a decimal point for finite values, so the part before "."
        // is the integer part, truncated toward zero. For example 3.7f gives 3 and -2.5f gives -2.
        String numberString = numberFloat + "";

        if (!numberString.contains(".")) {
            // Reached only for NaN (cast gives 0) and the infinities (cast clamps to
            // Integer.MAX_VALUE or MIN_VALUE).
            return (int) (float) numberFloat;
        } else {
            return Integer.parseInt(numberString.substring(0, numberString.indexOf(".")));
        }
    }

    // 将set转换成String
    public static String integerSet2String(Set<Integer> setInt) {
        StringBuilder sb = new StringBuilder();
        // Order follows the set's iteration order, e.g. {1, 2} may give "1,2". An empty set gives
        // "".
        for (Integer integer : setInt) {
            sb.append(integer).append(",");
        }
        String result = sb.toString();

        if (result.endsWith(",")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    // 将String转换成Set
    public static Set<Integer> string2IntegerSet(String arrayList) {
        Set<Integer> result = new HashSet<Integer>();
        if (ValidateUtil.isStringValid(arrayList)) {
            String[] arrayInt = arrayList.split(",");

            for (String s : arrayInt) {
                // Duplicates collapse into one entry. An empty piece, as in "1,,2", or a
                // non-numeric piece throws NumberFormatException.
                result.add(Integer.parseInt(s));
            }
        }

        return result;
    }

    // 获取字符串在列表中的位置
    public static int getPositionInList(List<String> listString, String string) {
        int position = -1;

        for (int i = 0; i < listString.size(); i++) {
            // Returns the first matching index, or -1. A null element in the list throws.
            if (listString.get(i).equals(string)) {
                position = i;
                break;
            }
        }

        return position;
    }

    // 去掉字符串列表里的重复元素，返回String
    private static String removeSame(List<String> realList) {
        List<String> dest = new ArrayList<>();
        for (int i = 0; i < realList.size(); i++) {
            String string = realList.get(i);
            // Keeps the first occurrence of each value in its original order, e.g. "a,b,a" gives
            // "a,b". The contains check makes this quadratic in the list length.
            if (!dest.contains(string)) {
                dest.add(string);
            }
        }

        return DataHandleUtil.stringList2String(dest);
    }

    // 去掉字符串里的重复元素，返回String
    public static String removeSame(String realString) {
        List<String> realList = DataHandleUtil.string2StringList(realString, ",");
        return removeSame(realList);
    }

    // list转化为string数组
    public static String[] list2StringArray(List<?> list) {
        String[] result = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            // Each element's toString is used, so a null element throws.
            result[i] = list.get(i).toString();
        }

        return result;
    }

    /**
     * Every entry is i, and the array length matches the list size. The list's contents are not
     * read.
     */
    public static int[] list2IconArray(List<?> list, int i) {
        int[] iconArray = new int[list.size()];
        for (int j = 0; j < list.size(); j++) {
            iconArray[j] = i;
        }

        return iconArray;
    }

    public static ArrayList<ExpandBaseInfoStruct> generateClassRoomExpandableList(List<ClassroomSel> listGrade) {
        ArrayList<ExpandBaseInfoStruct> listExpandBaseInfo = new ArrayList<>();

        for (ClassroomSel a_grade : listGrade) {
            ExpandBaseInfoStruct rootSubInfo = new ExpandBaseInfoStruct();
            listExpandBaseInfo.add(rootSubInfo);
            rootSubInfo.setId(a_grade.getId() + "");
            rootSubInfo.setName(a_grade.getName());
            rootSubInfo.setSubList(new ArrayList<BaseInfoStruct>());

            // Groups keep their input order, and each child list keeps its group's order. The
            // group is added to the result before being filled, which is the same object, so the
            // result is unaffected.
            for (ClassroomSel.ListBean a_class : a_grade.getList()) {
                BaseInfoStruct baseInfoStruct = new BaseInfoStruct();
                baseInfoStruct.setId(a_class.getId() + "");
                baseInfoStruct.setName(a_class.getName());
                rootSubInfo.getSubList().add(baseInfoStruct);
            }
        }

        return listExpandBaseInfo;
    }

    public static ArrayList<ExpandBaseInfoStruct> generateCourseExpandData(List<CourseSel> listCourseAll) {
        ArrayList<ExpandBaseInfoStruct> listExpandBaseInfo = new ArrayList<>();

        for (CourseSel a_grade : listCourseAll) {
            ExpandBaseInfoStruct rootSubInfo = new ExpandBaseInfoStruct();
            listExpandBaseInfo.add(rootSubInfo);
            rootSubInfo.setId(a_grade.getId() + "");
            rootSubInfo.setName(a_grade.getName());
            rootSubInfo.setSubList(new ArrayList<BaseInfoStruct>());

            for (CourseInfo a_class : a_grade.getList()) {
                BaseInfoStruct baseInfoStruct = new BaseInfoStruct();
                baseInfoStruct.setId(a_class.getId() + "");
                baseInfoStruct.setName(a_class.getName());
                rootSubInfo.getSubList().add(baseInfoStruct);
            }
        }

        return listExpandBaseInfo;
    }

    /**
     * 生成subject_children_select
     */
    public static ArrayList<ExpandBaseInfoStruct> generateSubjectExpandableList(List<CourseSel> listSubjects) {
        ArrayList<ExpandBaseInfoStruct> listExpandBaseInfo = new ArrayList<>();

        for (CourseSel subject : listSubjects) {
            ExpandBaseInfoStruct rootSubInfo = new ExpandBaseInfoStruct();
            rootSubInfo.setId(subject.getId() + "");
            rootSubInfo.setName(subject.getName());
            rootSubInfo.setSubList(new ArrayList<BaseInfoStruct>());

            for (CourseInfo one : subject.getList()) {
                BaseInfoStruct baseInfoStruct = new BaseInfoStruct();
                baseInfoStruct.setId(one.getId() + "");
                baseInfoStruct.setName(one.getName());
                rootSubInfo.getSubList().add(baseInfoStruct);
            }
            listExpandBaseInfo.add(rootSubInfo);
        }

        return listExpandBaseInfo;
    }

    /**
     * 生成residence_children_select
     */
    public static ArrayList<ExpandBaseInfoStruct> generateResidenceExpandableList(List<ResidenceSel> listGrade) {
        ArrayList<ExpandBaseInfoStruct> listExpandBaseInfo = new ArrayList<>();

        for (ResidenceSel a_grade : listGrade) {
            ExpandBaseInfoStruct rootSubInfo = new ExpandBaseInfoStruct();
            listExpandBaseInfo.add(rootSubInfo);
            rootSubInfo.setId(a_grade.getId() + "");
            rootSubInfo.setName(a_grade.getName());
            rootSubInfo.setSubList(new ArrayList<BaseInfoStruct>());

            for (ResidenceSel.ListBean a_class : a_grade.getList()) {
                BaseInfoStruct baseInfoStruct = new BaseInfoStruct();
                baseInfoStruct.setId(a_class.getId() + "");
                baseInfoStruct.setName(a_class.getName());
                rootSubInfo.getSubList().add(baseInfoStruct);
            }
        }

        return listExpandBaseInfo;
    }

    /**
     * 生成school_type_children_select
     */
    public static ArrayList<ExpandBaseInfoStruct> generateSchoolTypeExpandableList(List<IdNameBean> listSelect) {
        ArrayList<ExpandBaseInfoStruct> listExpandBaseInfo = new ArrayList<>();
        // A single root with a null id holds every option as a child.
        ExpandBaseInfoStruct rootSubInfo = new ExpandBaseInfoStruct();
        listExpandBaseInfo.add(rootSubInfo);
        rootSubInfo.setId(null);
        rootSubInfo.setName("学校类型");
        rootSubInfo.setSubList(new ArrayList<BaseInfoStruct>());

        for (IdNameBean one : listSelect) {
            BaseInfoStruct baseInfoStruct = new BaseInfoStruct();
            baseInfoStruct.setId(one.getId() + "");
            baseInfoStruct.setName(one.getName());
            rootSubInfo.getSubList().add(baseInfoStruct);
        }

        return listExpandBaseInfo;
    }

    /**
     * 生成school_zone_children_select
     */
    public static ArrayList<ExpandBaseInfoStruct> generateSchoolZoneExpandableList(List<SchoolZone> listSelect) {
        ArrayList<ExpandBaseInfoStruct> listExpandBaseInfo = new ArrayList<>();
        ExpandBaseInfoStruct rootSubInfo = new ExpandBaseInfoStruct();
        listExpandBaseInfo.add(rootSubInfo);
        rootSubInfo.setId(null);
        rootSubInfo.setName("学校片区");
        rootSubInfo.setSubList(new ArrayList<BaseInfoStruct>());

        for (SchoolZone one : listSelect) {
            BaseInfoStruct baseInfoStruct = new BaseInfoStruct();
            baseInfoStruct.setId(one.getId() + "");
            baseInfoStruct.setName(one.getZone_name());
            rootSubInfo.getSubList().add(baseInfoStruct);
        }

        return listExpandBaseInfo;
    }

    /**
     * 生成年级列表（离散展示）
     */
    public static ArrayList<BaseInfoStruct> getGrade() {
        ArrayList<BaseInfoStruct> result = new ArrayList<>();

        // Reads the static lists in BaseInfo, so they must be filled before this is called.
        List<GradeBean> listGrade = BaseInfo.gradeInfo;
        List<GradeType> listGradeType = BaseInfo.gradeTypeInfo;
        for (int i = 0; i < listGrade.size(); i++) {
            GradeBean oneGrade = listGrade.get(i);

            int startYear = oneGrade.getStart_year();
            int gradeTypeId = oneGrade.getGrade_type();
            int gradeId = oneGrade.getId();

            String gradeType = "";
            for (int j = 0; j < listGradeType.size(); j++) {
                GradeType oneGradeType = listGradeType.get(j);
                if (gradeTypeId == oneGradeType.getId()) {
                    gradeType = oneGradeType.getName();
                    break;
                }
            }

            BaseInfoStruct baseInfoStruct = new BaseInfoStruct();
            baseInfoStruct.setId(gradeId + "");
            // Label is type name + start year + "级", e.g. type "高中" and year 2020 give "高中2020级".
            // If the grade type id is not found, the type part is empty, giving "2020级".
            baseInfoStruct.setName(gradeType + startYear + "级");
            result.add(baseInfoStruct);
        }

        return result;
    }

    /**
     * 生成class_children_select
     */
    public static ArrayList<ExpandBaseInfoStruct> generateClassExpandableList(List<ResidenceSel> listGrade) {
        ArrayList<ExpandBaseInfoStruct> listExpandBaseInfo = new ArrayList<>();

        for (ResidenceSel a_grade : listGrade) {
            ExpandBaseInfoStruct rootSubInfo = new ExpandBaseInfoStruct();
            listExpandBaseInfo.add(rootSubInfo);
            rootSubInfo.setId(a_grade.getId() + "");
            rootSubInfo.setName(a_grade.getName());
            rootSubInfo.setSubList(new ArrayList<BaseInfoStruct>());

            for (ResidenceSel.ListBean a_class : a_grade.getList()) {
                BaseInfoStruct baseInfoStruct = new BaseInfoStruct();
                baseInfoStruct.setId(a_class.getId() + "");
                baseInfoStruct.setName(a_class.getName());
                rootSubInfo.getSubList().add(baseInfoStruct);
            }
        }

        return listExpandBaseInfo;
    }

    public static ArrayList<ExpandBaseInfoStruct> generateDepartmentExpandableList(List<Node> listDepartmentNode) {
        ArrayList<ExpandBaseInfoStruct> listExpandBaseInfo = new ArrayList<>();
        for (Node one : listDepartmentNode) {
            ExpandBaseInfoStruct rootSubInfo = new ExpandBaseInfoStruct();
            listExpandBaseInfo.add(rootSubInfo);
            rootSubInfo.setId(one.getId() + "");
            rootSubInfo.setName(one.getName());
            rootSubInfo.setSubList(new ArrayList<BaseInfoStruct>());

            for (Node sub : one.getChildren()) {
                BaseInfoStruct baseInfoStruct = new BaseInfoStruct();
                baseInfoStruct.setId(sub.getId() + "");
                baseInfoStruct.setName(sub.getName());
                rootSubInfo.getSubList().add(baseInfoStruct);
            }
        }

        return listExpandBaseInfo;
    }

    //按部门生成老师选择列表
    public static ArrayList<ExpandBaseInfoStruct> generateTeacherExpandableList(List<TeacherDepartment> listTeacherDepartment) {
        ArrayList<ExpandBaseInfoStruct> listExpandBaseInfo = new ArrayList<>();

        for (TeacherDepartment one : listTeacherDepartment) {
            ExpandBaseInfoStruct rootSubInfo = new ExpandBaseInfoStruct();
            listExpandBaseInfo.add(rootSubInfo);
            rootSubInfo.setId(one.getId() + "");
            rootSubInfo.setName(one.getName());
            rootSubInfo.setSubList(new ArrayList<BaseInfoStruct>());

            for (TeacherInfo sub : one.getList()) {
                BaseInfoStruct baseInfoStruct = new BaseInfoStruct();
                baseInfoStruct.setId(sub.getId() + "");
                baseInfoStruct.setName(sub.getName());
                rootSubInfo.getSubList().add(baseInfoStruct);
            }
        }

        return listExpandBaseInfo;
    }

    public static ArrayList<String> splitString2List(String string, String separator) {
        ArrayList<String> list = new ArrayList<>();
        if (!CommonUtils.isBlank(string))
            list = (ArrayList<String>) CommonUtils.splitStrToStrList(string, separator);
        return list;
    }

    //  给stringToDisplay换行
    public static String generateString2Display(String s) {
        StringBuffer sb = new StringBuffer();
        // Each piece is followed by a newline, including the last: "a,b" gives "a\nb\n". Trailing
        // empty pieces are dropped by split.
        String[] strings = s.split(",");
        for (int i = 0; i < strings.length; i++) {
            String a_string = strings[i];
            sb.append(a_string).append("\n");
        }

        return sb.toString();
    }

    //  给Reservation stringToDisplay换行
    public static String generateReservationString2Display(String s) {
        StringBuffer sb = new StringBuffer();
        String[] strings = s.split(",");
        for (int i = 0; i < strings.length; i++) {
            String a_string = strings[i];
            // Two newlines leave a blank line between reservations.
            sb.append(a_string).append("\n").append("\n");
        }

        return sb.toString();
    }

    // 从BaseStruct生成list对应的string
    public static String list2String(ArrayList<BaseStruct> a_list, String id_name) {
        StringBuffer stringBuffer = new StringBuffer();

        // Any id_name other than "id" or "name" yields an empty string.
        if (id_name.equals("id")) {
            for (int i = 0; i < a_list.size(); i++) {
                stringBuffer.append(a_list.get(i).getId()).append(i == a_list.size() - 1 ? "" : ",");
            }

            return stringBuffer.toString();
        } else if (id_name.equals("name")) {
            for (int i = 0; i < a_list.size(); i++) {
                stringBuffer.append(a_list.get(i).getName()).append(i == a_list.size() - 1 ? "" : ",");
            }

            return stringBuffer.toString();
        } else {
            return "";
        }
    }

    // List转化为string数组
    public static String[] stringList2StringArray(List<String> list) {
        String[] strings = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            strings[i] = list.get(i);
        }
        return strings;
    }

    public static int[] intList2IntArray(List<Integer> listInt) {
        int[] ints = new int[listInt.size()];
        for (int i = 0; i < listInt.size(); i++) {
            // Unboxing throws if the list holds a null.
            ints[i] = listInt.get(i);
        }

        return ints;
    }

    public static Integer[] intList2IntegerArray(List<Integer> listInt) {
        Integer[] ints = new Integer[listInt.size()];
        for (int i = 0; i < listInt.size(); i++) {
            ints[i] = listInt.get(i);
        }

        return ints;
    }

    // 给对象对应的list按照某个字段的值转换成String数组
    public static String[] objectList2StringArray(List<?> list) {
        String[] result = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            Object o = list.get(i);
            // Elements of any other type leave a null in their slot of the result.
            if (o instanceof FindWritableAuzhResult.ValueBean.DatasBean) {
                result[i] = ((FindWritableAuzhResult.ValueBean.DatasBean) o).getName();
            }
        }

        return result;
    }

    // 在reservation stringToDisplay显示预约列表
    public static String generateReservationText(ArrayList<Reservation> listReservation) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < listReservation.size(); i++) {
            Reservation oneReservation = listReservation.get(i);
            // Entries are joined with commas. A Reservation whose toString itself contains commas
            // is therefore cut into several lines by generateReservationString2Display.
            stringBuffer.append(oneReservation.toString()).append(i == listReservation.size() - 1 ? "" : ",");
        }

        return stringBuffer.toString();
    }

    /**
     * restrict -> int[]
     *
     * @param restrict restrict
     * @return int[]
     */
    public static int[] restrict2IntArray(String restrict) {
        // Expects a JSON object whose "fields" value is comma-separated integers, e.g.
        // {"fields":"3,5"} gives [3, 5]. If "fields" is missing, getString returns null and the
        // split throws. A non-numeric entry throws NumberFormatException.
        JSONObject jsonObject = (JSONObject) JSONObject.parse(restrict);
        String fields = jsonObject.getString("fields");
        String file[] = fields.split(",");

        int fileIds[] = new int[file.length];
        for (int i = 0; i < file.length; i++) {
            fileIds[i] = Integer.parseInt(file[i]);
        }

        return fileIds;
    }

    /**
     * 需要上传图片的条目位置
     */
    public static ArrayList<String> countImageGroupToUpload(ArrayList<OAItem> listItems) {
        ArrayList<String> picturePosition = new ArrayList<>();
        for (int i = 0; i < listItems.size(); i++) {
            OAItem oaItem = listItems.get(i);
            if (oaItem.getFormatValue().equals("@uploadImg")) {
                // countImageToUpload does not check for a null image list, so that check happens
                // here first.
                if (oaItem.getListImage() != null) {
                    if (countImageToUpload(oaItem) > 0) {
                        // Positions are returned as strings, one per upload item that still has
                        // local images.
                        picturePosition.add(i + "");
                    }
                }
            }
        }
        return picturePosition;
    }

    /**
     * 每一个图片条目需要上传图片的个数
     */
    public static int countImageToUpload(OAItem oaItem) {
        int result = 0;

        ArrayList<String> listImage = oaItem.getListImage();
        for (int i = 0; i < listImage.size(); i++) {
            String listImageElement = listImage.get(i);
            // A path that contains DOWNLOAD_URL is already on the server, because handleImagePath
            // adds that prefix. Any other path is a local file still to be uploaded.
            if (!listImageElement.contains(ConstantsData.DOWNLOAD_URL)) {
                result++;
            }
        }

        return result;
    }

    /**
     * 处理图片条目路径
     */
    public static ArrayList<OAItem> handleImagePath(ArrayList<OAItem> oaItemArrayList) {
        for (int i = 0; i < oaItemArrayList.size(); i++) {
            OAItem oaItem = oaItemArrayList.get(i);
            if (oaItem.getFormatValue().equals("@uploadImg")) {
                String hiddenValue = oaItem.getHiddenValue();
                if (hiddenValue != null && !hiddenValue.equals("")) {
                    String[] paths = hiddenValue.split(",");
                    ArrayList<String> imageList = new ArrayList<>();
                    for (int j = 0; j < paths.length; j++) {
                        String path = paths[j];
                        // Each stored path gets the download prefix, for example "a.jpg,b.jpg"
                        // becomes [DOWNLOAD_URL + "a.jpg", DOWNLOAD_URL + "b.jpg"]. The items are
                        // changed in place and the same list is returned.
                        imageList.add(ConstantsData.DOWNLOAD_URL + path);
                    }
                    oaItem.setListImage(imageList);
                    oaItemArrayList.set(i, oaItem);
                }
            }
        }

        return oaItemArrayList;
    }

    public static List<OAProcess.ProcessNextsBean.OpsBean> string2List(String id, String name) {
        String[] splitId = id.split(",");
        String[] splitName = name.split(",");
        List<OAProcess.ProcessNextsBean.OpsBean> opsList = new ArrayList<>();
        // Ids and names are paired by index, so "1,2" with "A,B" gives (1,A),(2,B). Names must
        // have at least as many entries as ids, otherwise indexing throws. Extra names are
        // ignored.
        for (int i = 0; i < splitId.length; i++) {
            OAProcess.ProcessNextsBean.OpsBean opsBean = new OAProcess.ProcessNextsBean.OpsBean();
            opsBean.setId(Integer.parseInt(splitId[i]));
            opsBean.setName(splitName[i]);
            opsList.add(opsBean);
        }

        return opsList;
    }

    // 选择一个text_item后,判断是否有输入框与其联动
    public static RelatedResult isTextItemRelated(ArrayList<OAItem> listItems, OAItem currentItem) {
        RelatedResult result = new RelatedResult();
        String currentFormat = currentItem.getFormatValue();
        // Selector items (course module, class, classroom) are never linked to other fields. In
        // that case listRelatedParent is left unset.
        if (currentFormat.equals("@selCourseModule") || currentFormat.equals("@selClass") || currentFormat.equals("@selClassroom") || currentFormat.equals("@selCourseModule")) {
            result.setRelated(false);
        } else {
            // The item's orderBy value is its id here, not its position in listItems. Other items'
            // restrict text refers to items by this id.
            int currentId = currentItem.getOrderBy();
            ArrayList<RelatedParent> listRelatedParents = new ArrayList<>();
            for (int i = 0; i < listItems.size(); i++) {
                String restrict = listItems.get(i).getRestrict();
                if (restrict.contains("start") && restrict.contains("end")) {
                    // A range restriction (one containing both "start" and "end") counts as linked
                    // when it holds this id in double quotes. For example, id 5 matches the text
                    // "5" anywhere in the string, not only inside a fields list.
                    if (restrict.contains("\"" + currentId + "\"")) {
                        result.setRelated(true);
                        RelatedParent parent = new RelatedParent();
                        parent.setParentIndex(i);
                        listRelatedParents.add(parent);
                    }
                } else if (restrict.startsWith("{")) {
                    // A JSON restriction links to this item only when its comma-separated "fields"
                    // value contains the id exactly. For example, fields "3,5" links items 3 and 5
                    // but not 35.
                    JSONObject jsonRestrict = JSON.parseObject(restrict);
                    if (jsonRestrict != null) {
                        String split = jsonRestrict.getString("fields");
                        if (split != null) {
                            String[] strings = split.split(",");
                            List<String> listFields = stringArray2StringList(strings);
                            if (listFields.contains("" + currentId)) {
                                String formatValue = listItems.get(i).getFormatValue();
                                // A parent that is itself a class, course-module or classroom
                                // selector is not counted as dependent.
                                if (!formatValue.equals("@selClass") && !formatValue.equals("@selCourseModule") && !formatValue.equals("@selClassroom")) {
                                    result.setRelated(true);
                                    RelatedParent parent = new RelatedParent();
                                    parent.setParentIndex(i);
                                    listRelatedParents.add(parent);
                                }
                            }
                        }
                    }
                }

                // Runs only on the last item. It leaves related false when no parent was found.
                // related is set to true exactly when a parent is added, so after the loop the
                // flag matches whether the list is empty.
                if (i == listItems.size() - 1 && listRelatedParents.size() == 0) {
                    result.setRelated(false);
                }
            }
            // Each parent index is a position in listItems, and parents appear in list order.
            result.setListRelatedParent(listRelatedParents);
        }

        return result;
    }

    // 选择一个非text_item后,判断是否有输入框与其联动
    public static RelatedResult isItemRelated(ArrayList<OAItem> listItems, OAItem currentItem) {
        // This variant for non-text items only reads JSON restrictions. Range restrictions with
        // "start" and "end" are not checked here.
        RelatedResult result = new RelatedResult();
        int currentId = currentItem.getOrderBy();
        ArrayList<RelatedParent> listRelatedParents = new ArrayList<>();
        for (int i = 0; i < listItems.size(); i++) {
            String restrict = listItems.get(i).getRestrict();
            if (restrict.startsWith("{")) {
                JSONObject jsonRestrict = JSON.parseObject(restrict);
                if (jsonRestrict != null) {
                    String split = jsonRestrict.getString("fields");
                    if (split != null) {
                        String[] strings = split.split(",");
                        List<String> listFields = stringArray2StringList(strings);
                        if (listFields.contains("" + currentId)) {
                            String formatValue = listItems.get(i).getFormatValue();
                            // Unlike isTextItemRelated, a classroom-selector parent still counts
                            // here. Only class and course-module selectors are excluded.
                            if (!formatValue.equals("@selClass") && !formatValue.equals("@selCourseModule")) {
                                result.setRelated(true);
                                RelatedParent parent = new RelatedParent();
                                parent.setParentIndex(i);
                                listRelatedParents.add(parent);
                            }
                        }
                    }
                }
            }

            if (i == listItems.size() - 1 && listRelatedParents.size() == 0) {
                result.setRelated(false);
            }
        }
        result.setListRelatedParent(listRelatedParents);
        return result;
    }

    // String数组换List
    public static List<String> stringArray2StringList(String[] array) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length; i++) {
            list.add(array[i]);
        }

        return list;
    }

    public static List<String> string2StringList(String string, String separator) {
        List<String> list = new ArrayList<>();
        if (!ValidateUtil.isStringValid(string)) {
            return list;
        }

        // String.split treats the separator as a regular expression, so "." or "|" must be escaped
        // to split literally. Trailing empty pieces are dropped.
        String[] strings = string.split(separator);
        for (int i = 0; i < strings.length; i++) {
            list.add(strings[i]);
        }

        return list;
    }

    // 在path中是否包含upload
    public static boolean isUpload(String realPath) {
        // Matches "upload" anywhere in the path, not only as a directory name.
        if (realPath.contains("upload")) {
            return true;
        } else {
            return false;
        }
    }

    // 是否来自ImagePicker
    public static CheckResult isFromImagePicker(int requestCode, ArrayList<OAItem> listItems) {
        CheckResult result = new CheckResult();
        for (int i = 0; i < listItems.size(); i++) {
            OAItem item = listItems.get(i);
            if (item.getFormatValue().equals("@uploadImg")) {
                // The request code doubles as the item index. It matches only if the item at that
                // index is an image-upload item.
                if (requestCode == i) {
                    result.setOK(true);
                    result.setPosition(i);
                    return result;
                }
            }
        }

        result.setOK(false);
        return result;
    }

    //  字符串按分隔符转ArrayList
    public static ArrayList<String> string2ArrayList(String imagePaths, String separator) {
        ArrayList<String> imagePathList = new ArrayList<>();
        // imagePaths must not be null. An empty string yields a list with one empty element, and
        // the separator is a regex as in String.split.
        String[] split = imagePaths.split(separator);
        Collections.addAll(imagePathList, split);

        return imagePathList;
    }

    //  ArrayList转String
    public static String arrayList2String(ArrayList<String> selectionString) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < selectionString.size(); i++) {
            sb.append(selectionString.get(i)).append(i == selectionString.size() - 1 ? "" : ",");
        }
        return sb.toString();
    }

    //  StringList转String
    public static String stringList2String(List<String> selectionString) {
        StringBuilder sb = new StringBuilder();
        // A list that ValidateUtil rejects gives "".
        if (ValidateUtil.isListValid(selectionString)) {
            for (int i = 0; i < selectionString.size(); i++) {
                sb.append(selectionString.get(i)).append(i == selectionString.size() - 1 ? "" : ",");
            }
        }

        return sb.toString();
    }

    public static String stringArray2String(String[] stringArray) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < stringArray.length; i++) {
            sb.append(stringArray[i]).append(i == stringArray.length - 1 ? "" : ",");
        }

        return sb.toString();
    }

    public static String stringArray2String(CharSequence[] charSequences) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < charSequences.length; i++) {
            sb.append(charSequences[i]).append(i == charSequences.length - 1 ? "" : ",");
        }

        return sb.toString();
    }

    public static String intArray2String(Integer[] courseSelected) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < courseSelected.length; i++) {
            // Null elements are written as "null".
            sb.append(courseSelected[i]).append(i == courseSelected.length - 1 ? "" : ",");
        }

        return sb.toString();
    }

    // int数组转List
    public static List<Integer> intArray2list(int[] sceClassSelectedArray) {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < sceClassSelectedArray.length; i++) {
            list.add(sceClassSelectedArray[i]);
        }

        return list;
    }

}
