/*
 * Holds the server request paths used by the app as string constants, grouped by feature under
 * comment headings. The class has no methods or state, and callers read the fields directly. Each
 * field is public static final and set to a string literal, which makes it a compile-time
 * constant: the compiler copies the text into every class that reads it, so a changed value
 * reaches a caller only when that caller is recompiled. Every value is written out in full rather
 * than built from a shared prefix, so moving a feature to a new prefix means editing each of its
 * constants. Most values begin with '/', but some residence paths begin with 'residence/'.
 */
package com.zd.www.edu_app.others;

/**
 * 接口汇总
 */
public class NetApi {

    /**
     * DOMAIN_SEARCH below is this value plus '/search'. Because nothing here builds one constant
     * from another, renaming this segment means editing DOMAIN_SEARCH by hand as well.
     */
    public static final String DEFAULT_DOMAIN = "/domain";

    //domain
    public static final String DOMAIN_SEARCH = "/domain/search";

    //home
    public static final String SHOW_NOTICE_POPUP = "/desk/showNoticePopup";
    /**
     * Shares the '/home' first segment with INVOICE_VERIFY and CHECK_FACE here, and with
     * SEL_STUDENT_TYPE and SEL_RESIDENCE_BED_NO, which are declared later under the common
     * heading. Searching the values for '/home/' finds all five.
     */
    public static final String INVOICE_ENUMS = "/home/invoice";
    /**
     * Differs from INVOICE_ENUMS only in its final segment, invoiceVerify instead of invoice. The
     * compiler never checks path text, so a slip between the two would reach the other endpoint
     * instead of failing at build time.
     */
    public static final String INVOICE_VERIFY = "/home/invoiceVerify";
    /**
     * The compiler checks only that a referenced constant name exists, not that its text names a
     * real route. Compare values with the server routes when editing them.
     */
    public static final String CHECK_FACE = "/home/checkFace";

    //选择
    public static final String SEL_CAMPUS = "/campus/sel";
    /**
     * The selection paths in this block sit under five first segments: campus, grade, user,
     * residence and area. No single prefix covers them, so they can't be relocated together.
     */
    public static final String SEL_GRADE = "/grade/sel";
    public static final String SEL_USER_NATION = "/user/selUserNation";
    public static final String SEL_RESIDENCE = "/residence/selResidence";
    /**
     * SEL_SCHOOL_YEAR_TERM and SEL_UNDER_AREA are the pair in this selection block that share a
     * first segment, '/area/'.
     */
    public static final String SEL_SCHOOL_YEAR_TERM = "/area/selSchoolYearTerm";
    public static final String SEL_UNDER_AREA = "/area/selUnderArea";


    /**
     * Uses the '/class/' first segment, which is distinct from the '/classManage' family below. A
     * search for '/classManage' will not find this path.
     */
    public static final String SELECT_GROUP_BY_GRADE = "/class/selGroupByGrade";


    //论坛
    public static final String FORUM_GET_SPECIAL_THEME = "/forum/getSpecialTheme";

    //班级管理
    public static final String CLASS_MANAGE = "/classManage";
    /**
     * Every value from here through CLASS_MANAGE_VIEW_OA_TABLE starts with the CLASS_MANAGE value
     * followed by '/'. String.startsWith(CLASS_MANAGE) is therefore true for each of them, but
     * each is spelled out in full, so changing CLASS_MANAGE alone changes none of them.
     */
    public static final String CLASS_MANAGE_STUDENT_LIST = "/classManage/findClassStuList";
    public static final String CLASS_MANAGE_STU_REGISTER = "/classManage/stuRegister";
    /**
     * The constant name says MSG, but the value's segment is sendSmsForFaceRegister. When matching
     * against server routes, go by the value.
     */
    public static final String CLASS_MANAGE_SEND_MSG_FOR_FACE_REGISTER = "/classManage/sendSmsForFaceRegister";
    public static final String CLASS_MANAGE_FIND_NOFACE_STUDENT = "/classManage/findNoFaceStuName";
    /**
     * The final segment uploadStuFacePicture also ends RESIDENCE_STUDENT_FACE_UPLOAD. Only the
     * prefix, '/classManage' here and '/residence/residenceStu' there, tells the two apart.
     */
    public static final String CLASS_MANAGE_UPLOAD_STUDENT_FACE = "/classManage/uploadStuFacePicture";
    public static final String CLASS_MANAGE_STUDENT_SCHOOL_SERVICE = "/classManage/findStuSchoolService";
    /**
     * Spells 'Student' in full, where the line above uses 'Stu'. Neither value is a prefix of the
     * other, so they are two separate routes.
     */
    public static final String CLASS_MANAGE_STUDENT_SCHOOL_SERVICE_RECORD = "/classManage/findStudentSchoolServiceRecord";
    /**
     * The same final segment, findStudentTypeSub, also ends RESIDENCE_STUDENT_FIND_TYPESUB under
     * the residenceStu prefix. Check the prefix before reusing either constant.
     */
    public static final String CLASS_MANAGE_STUDENT_SUB_TYPE = "/classManage/findStudentTypeSub";
    /**
     * The _NEW suffix exists only in the constant name. The value simply ends in
     * updateStudentTypeSub, with no version marker in the path.
     */
    public static final String CLASS_MANAGE_STUDENT_UPDATE_SUB_TYPE_NEW = "/classManage/updateStudentTypeSub";
    public static final String CLASS_MANAGE_UNVALID_STUDENT_TYPE_RECORD = "/classManage/findUnValidStudentTypeRecord";
    public static final String CLASS_MANAGE_SEND_SETTLEMENT_TO_PARENT = "/classManage/sendSettlementToParent";
    /**
     * Matches CLASS_MANAGE_SEND_MSG_FOR_FACE_REGISTER except that 'Face' is missing from the
     * segment. Copying one of these into the other's place silently changes which endpoint is
     * reached.
     */
    public static final String CLASS_MANAGE_SEND_SMS_FOR_REGISTER = "/classManage/sendSmsForRegister";
    public static final String CLASS_MANAGE_RESET_PWD = "/classManage/resetPwd";

    /**
     * The free-leave paths (del, update, find list, save) all carry the stem 'FreeLeave' after
     * '/classManage/'. Searching for that stem locates the whole set.
     */
    public static final String CLASS_MANAGE_DELETE_FREE_LEAVE = "/classManage/delFreeLeave"; //销假
    public static final String CLASS_MANAGE_UPDATE_FREE_LEAVE = "/classManage/updateFreeLeave"; // 修改销假
    public static final String CLASS_MANAGE_FIND_FREE_LEAVE_LIST = "/classManage/findFreeLeaveList"; //销假列表
    public static final String CLASS_MANAGE_SAVE_FREE_LEAVE = "/classManage/saveFreeLeave";//保存销假
    /**
     * The parent list and parent update paths form a read/write pair under the same prefix. They
     * differ in both verb and plurality: findParentList versus updateParent.
     */
    public static final String CLASS_MANAGE_FIND_PARENT_LIST = "/classManage/findParentList"; //查询家长列表
    public static final String CLASS_MANAGE_UPDATE_PARENT = "/classManage/updateParent";//修改家长
    public static final String CLASS_MANAGE_INIT_SCHOOL_SERVICE_RECORD = "/classManage/initSchoolServiceRecord";//学监家访记录初始化

    public static final String CLASS_MANAGE_EDIT_STU_REGISTER = "/classManage/editStuRegister"; //修改学生信息
    /**
     * The name is spelled RESITER while the value reads registerStuList. Java names are matched
     * exactly, so callers must use the declared spelling.
     */
    public static final String CLASS_MANAGE_RESITER_STU_LIST = "/classManage/registerStuList";  //已注册学生列表
    public static final String CLASS_MANAGE_STU_REGISTER_PRICE = "/classManage/stuRegisterPrice";  //学生缴费信息
    /**
     * CLASS_MANAGE_SAVE_SERVICE_CHECK_END is this value plus 'End'. A startsWith test against this
     * value therefore also accepts the longer path.
     */
    public static final String CLASS_MANAGE_SAVE_SERVICE_CHECK = "/classManage/saveServiceCheck";  //生成家访统计表
    public static final String CLASS_MANAGE_EDIT_SERVICE_CHECK = "/classManage/editServiceCheck";  //家访统计列表
    public static final String CLASS_MANAGE_SAVE_SERVICE_CHECK_END = "/classManage/saveServiceCheckEnd";  //保存家访记录

    /**
     * Compare CLASS_MANAGE_UNVALID_STUDENT_TYPE_RECORD: that value is
     * findUnValidStudentTypeRecord, while this one is validStudentTypeRecord with no 'find' verb.
     * Neither is built from the other.
     */
    public static final String CLASS_MANAGE_VALID_STUDENT_TYPE_RECORD = "/classManage/validStudentTypeRecord";
    /**
     * The final segment viewOaTable recurs under '/openLesson/myLesson',
     * '/openLesson/myListenLesson', '/openLesson/lessonManage', '/student/studentArchives' and
     * '/residence/stay'. The prefix alone decides which of these routes a constant reaches.
     */
    public static final String CLASS_MANAGE_VIEW_OA_TABLE = "/classManage/viewOaTable";

    //家校邮件
    public static final String EDU_MESSAGE_INDEX = "/edu/eduMessage";
    /**
     * Each value from here to EDU_MESSAGE_AUDIT_LIST is EDU_MESSAGE_INDEX plus one more segment.
     * EDU_MESSAGE_RECEIVE_INDEX is one of these extensions, not a second root for the group.
     */
    public static final String EDU_MESSAGE_SEND_LIST = "/edu/eduMessage/sendList"; //我发出的
    /**
     * The value reads receiverList, with an extra r compared with the RECEIVE in the constant
     * name.
     */
    public static final String EDU_MESSAGE_RECEIVE_LIST = "/edu/eduMessage/receiverList"; //我收到的
    public static final String EDU_MESSAGE_RECEIVE_INDEX = "/edu/eduMessage/receiveIndex"; //收到的邮件
    public static final String EDU_MESSAGE_AUDITED_LIST = "/edu/eduMessage/findOaAuditedList"; //我审核的
    public static final String EDU_MESSAGE_VIEW_SEND = "/edu/eduMessage/viewForSend"; //发件人查看详情
    public static final String EDU_MESSAGE_VIEW_RECEIVER = "/edu/eduMessage/viewForReceiver"; //收件人查看详情
    public static final String EDU_MESSAGE_SEND_SMS = "/edu/eduMessage/smsUrgeRec"; //短信提醒接收人读取邮件
    /**
     * The value is EDU_MESSAGE_SEND_SMS plus 'All', so the single-recipient path is a string
     * prefix of this one. The two trailing comments are identical, so only the value distinguishes
     * them.
     */
    public static final String EDU_MESSAGE_SEND_SMS_ALL = "/edu/eduMessage/smsUrgeRecAll"; //短信提醒接收人读取邮件
    public static final String EDU_MESSAGE_VIEW_DELETE = "/edu/eduMessage/delSend"; //发件人删除邮件
    /**
     * The forwarding pair differs in its final segment, eduMsgForwarding versus
     * updateEduMsgForwarding. The second is the first with 'update' prepended and the case
     * adjusted.
     */
    public static final String EDU_MESSAGE_FORWARDING_EDIT = "/edu/eduMessage/eduMsgForwarding"; //家校短信转发初始化
    public static final String EDU_MESSAGE_FORWARDING_UPDATE = "/edu/eduMessage/updateEduMsgForwarding"; //家校短信转发提交
    public static final String EDU_MESSAGE_GET_SEND_TEMP = "/edu/eduMessage/getTempEduFileSend"; //查询邮件模板信息
    /**
     * The name says VIEW_SAVE, but the value ends in sendEduFile. EDU_MESSAGE_ADD on the next line
     * ends in addEduFile and is a separate route.
     */
    public static final String EDU_MESSAGE_VIEW_SAVE = "/edu/eduMessage/sendEduFile"; //保存家校邮件
    public static final String EDU_MESSAGE_ADD = "/edu/eduMessage/addEduFile"; //添加家校邮件
    /**
     * Distinct from EDU_MESSAGE_AUDITED_LIST: this value ends in findEduMessageAuditList, while
     * that one ends in findOaAuditedList under the same prefix.
     */
    public static final String EDU_MESSAGE_AUDIT_LIST = "/edu/eduMessage/findEduMessageAuditList"; //待审核列表

    //公共
    public static final String SEL_STUDENT_TYPE = "/home/selStudentType"; //下拉选择学生类别
    /**
     * Shares '/home' with the invoice and face constants at the top of the class, although it is
     * declared under a separate heading.
     */
    public static final String SEL_RESIDENCE_BED_NO = "/home/selResidenceBedNo";//下拉选择宿舍床位


    //转化率
    public static final String GET_CLASS_SIZE_BY_CLASSID = "/student/getClassSizeByClassId";

    //通知
    public static final String PUBLISH_TABLE_NOTICE = "/teacherTableContent/publishTableNotice";//添加
    /**
     * The publish and edit notice paths share '/teacherTableContent/'. The two paths after
     * SEND_URGE_SMS_TO_STU switch to '/tableRecord/', a different controller segment.
     */
    public static final String EDIT_TABLE_NOTICE = "/teacherTableContent/editTableNotice";//修改
    public static final String SEND_URGE_SMS_TO_STU = "/teacherTableContent/sendUrgeSms2Stu";//老师发送短信催促学生
    /**
     * TABLE_BATCH_END_UNREAD and TABLE_EDIT_TASK_CONTENT are the two '/tableRecord/' values in
     * this block. TABLE_ is the shared part of their names.
     */
    public static final String TABLE_BATCH_END_UNREAD = "/tableRecord/batchEndUnread";//标记已读
    public static final String TABLE_EDIT_TASK_CONTENT = "/tableRecord/editTaskContent";//编辑邮件
    /**
     * The '/assignment/assignmentSelect/' prefix is shared with AUTO_SELECT_SEAT_ASSIGNMENT,
     * FIND_ASSIGNMENT_SEAT, FIND_MY_ASSIGNMENT_LIST, FIND_ASSIGNMENT_DATA and EXIT_ASSIGNMENT,
     * which are declared near the end of the class.
     */
    public static final String SELECT_ASSIGNMENT = "/assignment/assignmentSelect/selectAssignment";//学生班干部职务选择

    //家群报修
    public static final String GOODS_MANAGE_LIST = "/goods/goodsManage/list";//家群报修学生列表
    /**
     * This value is a string prefix of GOODS_MANAGE_LIST above. The goodsReceive group further
     * down has the same shape: a bare path plus a '/list' extension.
     */
    public static final String GOODS_MANAGE_PARAMS = "/goods/goodsManage";//家群报修初始化参数

    /**
     * STUDENT_ARCHIVES is a string prefix of every '/student/studentArchives/...' value. Those
     * values sit in three separate runs of this class, so search by value rather than by position.
     */
    public static final String STUDENT_ARCHIVES = "/student/studentArchives"; //学生档案

    public static final String BASE_INFO_FOR_STUDENT_ARCHIVE = "/student/studentArchives/baseInfo";
    public static final String VIEW_TABLE_CONTENT_FOR_STUDENT_ARCHIVE = "/student/studentArchives/viewTableContent";
    public static final String VIEW_OA_TABLE_FOR_STUDENT_ARCHIVE = "/student/studentArchives/viewOaTable";
    /**
     * Ends in 'Html', like VIEW_CONTENT_HTML further down. The two differ in the word before it,
     * qualityView versus viewContent.
     */
    public static final String QUALITY_VIEW_HTML_FOR_STUDENT_ARCHIVE = "/student/studentArchives/qualityViewHtml";
    public static final String FIND_TABLE_FIELD_FOR_STUDENT_ARCHIVE = "/student/studentArchives/findTableFieldView";
    public static final String ELECTIVES_CLASS_DETAIL_FOR_STUDENT_ARCHIVE = "/student/studentArchives/electivesClassDetail";
    /**
     * Like FIND_DATA_TABLE_COLUMNS and GET_TEMPERATURE_RECORD_PICTURE, this name lacks the
     * FOR_STUDENT_ARCHIVE suffix even though the value sits under STUDENT_ARCHIVES. A search by
     * that suffix misses them.
     */
    public static final String VIEW_CONTENT_HTML = "/student/studentArchives/viewContentHtml";
    public static final String STU_SCORE_VIEW_FOR_STUDENT_ARCHIVE = "/student/studentArchives/stuScoreView";
    /**
     * viewStuScoresReport is the stuScoresReport segment of SCORE_REPORT_FOR_STUDENT_ARCHIVE with
     * 'view' in front. Neither value is a prefix of the other.
     */
    public static final String VIEW_STU_SCORE_REPORT_FOR_STUDENT_ARCHIVE = "/student/studentArchives/viewStuScoresReport";
    public static final String STU_SCORE_LIST_FOR_STUDENT_ARCHIVE = "/student/studentArchives/stuScoresList";
    /**
     * The name has a lowercase l in lIST, as ABNORMAL_ACCESS_lIST_FOR_STUDENT_ARCHIVE and
     * DOOR_lIST_FOR_STUDENT_ARCHIVE do. Java names are case-sensitive, so references must keep
     * that letter.
     */
    public static final String SCORE_REPORT_lIST_FOR_STUDENT_ARCHIVE = "/student/studentArchives/stuScoresReportList";
    public static final String FIND_ELECTIVES_SCORE_FOR_STUDENT_ARCHIVE = "/student/studentArchives/findElectivesScoreForStu";
    /**
     * This value is a string prefix of SCORE_REPORT_lIST_FOR_STUDENT_ARCHIVE two lines up, since
     * stuScoresReportList begins with stuScoresReport. A prefix test on this value would accept
     * both.
     */
    public static final String SCORE_REPORT_FOR_STUDENT_ARCHIVE = "/student/studentArchives/stuScoresReport";
    public static final String STUDY_FILE_LIST_FOR_STUDENT_ARCHIVE = "/student/studentArchives/studyFileList";
    public static final String FIND_STUDY_PROJECT_LIST_FOR_STUDENT_ARCHIVE = "/student/studentArchives/findStudyProjectList";
    /**
     * This value and SEL_PROJECT sit under '/scores/viewStuScores', the VIEW_STU_SCORES value from
     * the scores block, not under the archive prefix around them.
     */
    public static final String FIND_STU_SCORES = "/scores/viewStuScores/findStuScores";
    public static final String SEL_PROJECT = "/scores/viewStuScores/selProject";
    public static final String VIEW_STUDY_PROJECT_FOR_STUDENT_ARCHIVE = "/student/studentArchives/viewStudyProjects";
    /**
     * Uses the '/study/projects' prefix. The STUDY_PROJECTS_MANAGE_* constants near the end extend
     * that prefix with '/manage'.
     */
    public static final String UPDATE_APPLY_FILE_FOR_STU = "/study/projects/updateApplyFileForStu";

    //文件预览压缩包
    public static final String GET_UNZIP_FILE_PATH = "/common/upload/unZipFile";
    /**
     * Shares '/common/upload/' with GET_UNZIP_FILE_PATH. Only the final segments, unZipFile and
     * previewZip, differ.
     */
    public static final String COMMON_UPLOAD_PREVIEW_ZIP = "/common/upload/previewZip";

    public static final String CAREER_INFO_FOR_STUDENT_ARCHIVE = "/student/studentArchives/getStudentCareerInfo";
    /**
     * Another path under '/scores/viewStuScores', declared among the archive constants rather than
     * in the scores block.
     */
    public static final String VIEW_STU_SCORE_DETAIL = "/scores/viewStuScores/viewStuScoreDetail";
    /**
     * The name says FIND_BY_ID, but the value ends in findTableColumns under '/report/view'.
     * Compare FIND_DATA_TABLE_COLUMNS, whose value ends in findDataTableColumns under the archive
     * prefix.
     */
    public static final String DATA_REPORT_FIND_BY_ID = "/report/view/findTableColumns";
    /**
     * The four collection values share '/collection/projectView/'. PROJECT_VIEW_FOR_COLLECTION
     * repeats 'projectView' as its last segment, giving '/collection/projectView/projectView'.
     */
    public static final String VIEW_DETAIL_FOR_COLLECTION = "/collection/projectView/viewDetail";
    public static final String CONTENT_LIST_FOR_COLLECTION = "/collection/projectView/contentList";
    public static final String PROJECT_VIEW_FOR_COLLECTION = "/collection/projectView/projectView";
    public static final String TABLE_FIELD_FOR_COLLECTION = "/collection/projectView/tableFieldView";
    public static final String FIND_STUDENT_DATA_CONTENT_LIST = "/student/studentArchives/findStudentDataContentList";
    public static final String VIEW_ASSOC_DETAIL_FOR_STUDENT_ARCHIVE = "/student/studentArchives/viewAssocDetail";
    public static final String FIND_ACTIVE_MEMBER_LIST_FOR_STUDENT_ARCHIVE = "/student/studentArchives/findActiveMemberList";
    public static final String FIND_DATA_TABLE_COLUMNS = "/student/studentArchives/findDataTableColumns";
    public static final String ASSOC_ACT_RECORD_MANAGE_LIST_FOR_STUDENT_ARCHIVE = "/student/studentArchives/assocActRecordManageList";
    public static final String ASSOC_LIST_FOR_STUDENT_ARCHIVE = "/student/studentArchives/findStudentAssocList";
    public static final String FIND_BOOK_BORROW_HISTORY_FOR_STUDENT_ARCHIVE = "/student/studentArchives/findBookBorrowHistory";
    /**
     * Another name with lowercase l in lIST; references must match it exactly.
     */
    public static final String ABNORMAL_ACCESS_lIST_FOR_STUDENT_ARCHIVE = "/student/studentArchives/findAbnormalAccessRecordList";
    public static final String PROJECT_RECORD_LIST_FOR_STUDENT_ARCHIVE = "/student/studentArchives/projectsRecordList";
    /**
     * Uses the '/residence/residenceMaster' prefix of the RESIDENCE_MASTER group in the
     * hygiene-scoring block, but is declared here.
     */
    public static final String FIND_RESIDENCE_VIEW = "/residence/residenceMaster/findResidenceView";

    //成绩
    public static final String VIEW_STU_SCORES = "/scores/viewStuScores";
    /**
     * FIND_SCORES_COMMENT_LIST, SAVE_TEACHER_COMMENT and SAVE_DEFAULT_TEACHER_COMMENT each extend
     * VIEW_STU_SCORES by one segment. saveDefaultTeacherComment is not a prefix-extension of
     * saveTeacherComment.
     */
    public static final String FIND_SCORES_COMMENT_LIST = "/scores/viewStuScores/findScoresCommentList"; //评语列表
    public static final String SAVE_TEACHER_COMMENT = "/scores/viewStuScores/saveTeacherComment"; //老师评语
    public static final String SAVE_DEFAULT_TEACHER_COMMENT = "/scores/viewStuScores/saveDefaultTeacherComment"; //老师默认评语
    /**
     * Switches to '/scores/student', a sibling of '/scores/viewStuScores'. SAVE_PARENT_COMMENT
     * near the end of the class uses the same '/scores/student' prefix.
     */
    public static final String STU_SCORE_VIEW = "/scores/student/stuScoreView";
    /**
     * The final segment findStuCourseChart also ends VIEW_STU_SCORE_RADAR_CHART, whose prefix is
     * '/scores/viewStuScores'. Pick the constant whose prefix matches the intended controller.
     */
    public static final String STU_SCORE_RADAR_CHART = "/scores/student/findStuCourseChart";

    /**
     * The goods-receipt values share '/goods/goodsReceive', which is exactly the value of
     * GOODS_RECEIVE_PARAMS, declared last in the block.
     */
    public static final String FIND_MERGER_GOODS_LIST = "/goods/goodsReceive/findMergerGoodsList"; //发货单列表
    public static final String RECEIVE_GOODS = "/goods/goodsReceive/receiveGoods"; //收货
    public static final String FIND_GOODS_BY_CODE = "/goods/goodsReceive/findGoodsByCode";
    public static final String RETURN_GOODS = "/goods/goodsReceive/returnGoods"; //退货
    public static final String GOODS_RECEIVE_LIST = "/goods/goodsReceive/list"; //收货列表
    /**
     * This value is a string prefix of every other value in the block, including
     * GOODS_RECEIVE_LIST on the line above.
     */
    public static final String GOODS_RECEIVE_PARAMS = "/goods/goodsReceive";//初始化收货相关参数

    //资产借用
    public static final String ASSET_LEND_INDEX = "/asset/lendManage";
    /**
     * Each ASSET_LEND_* value extends ASSET_LEND_INDEX by one segment. ASSET_LEND itself ends in a
     * bare '/lend'.
     */
    public static final String ASSET_LEND = "/asset/lendManage/lend";
    public static final String ASSET_LEND_AUDIT = "/asset/lendManage/auditLend";
    public static final String ASSET_LEND_BATCH_RETURN = "/asset/lendManage/batchReturn";
    public static final String ASSET_LEND_CAN_LEND_LIST = "/asset/lendManage/findCanLendList";
    public static final String ASSET_LEND_LIST = "/asset/lendManage/findLendList";
    public static final String ASSET_LEND_RETURN = "/asset/lendManage/returnAsset";
    /**
     * Belongs to the '/asset/lendManage' group by value, though its name lacks the ASSET_LEND
     * prefix the rest of the block uses.
     */
    public static final String FIND_LEND_USER_LIST = "/asset/lendManage/findLendUserList";

    /**
     * OUTSIDER_INDEX is a string prefix of every OUTSIDER_* value through OUTSIDER_DELAY_END_TIME.
     */
    public static final String OUTSIDER_INDEX = "/outsider";
    public static final String OUTSIDER_LIST = "/outsider/list";
    public static final String OUTSIDER_VEHICLE_LIST = "/outsider/vehicleList";
    public static final String OUTSIDER_VEHICLE_DELETE = "/outsider/vehicleDelete";
    public static final String OUTSIDER_VEHICLE_ADD = "/outsider/vehicleAdd";
    public static final String OUTSIDER_VEHICLE_SAVE = "/outsider/vehicleSave";
    /**
     * The outsider vehicle view ends in viewVehicleContent. The parking and my-vehicle groups use
     * a bare viewContent segment under their own prefixes.
     */
    public static final String OUTSIDER_VEHICLE_VIEW_CONTENT = "/outsider/viewVehicleContent";
    public static final String OUTSIDER_VEHICLE_AUDIT = "/outsider/vehicleAudit";
    public static final String OUTSIDER_VEHICLE_UPDATE = "/outsider/vehicleUpdate";
    public static final String OUTSIDER_DELETE = "/outsider/delete";
    public static final String OUTSIDER_UPDATE = "/outsider/update";
    /**
     * The name is OUTSIDER_SEL, but the value's segment is selForHik. The '/hik/...' constants
     * near the end sit under a different first segment.
     */
    public static final String OUTSIDER_SEL = "/outsider/selForHik";
    public static final String OUTSIDER_SAVE = "/outsider/save";
    public static final String OUTSIDER_SEND_SMS = "/outsider/sendFaceRegisterSms";
    /**
     * The final segment delayEndTime also ends VEHICLE_DELAY_ENDTIME under '/park/vehicle'.
     */
    public static final String OUTSIDER_DELAY_END_TIME = "/outsider/delayEndTime";

    /**
     * LESSON_LISTEN_INDEX, LESSON_LISTEN_VIEW_INDEX and MY_OPEN_LESSON_INDEX each head one
     * '/openLesson/...' sub-group below (myListenLesson, lessonView and myLesson).
     * LESSON_LISTEN_MANAGE_INDEX heads lessonManage.
     */
    public static final String LESSON_LISTEN_INDEX = "/openLesson/myListenLesson";
    public static final String LESSON_LISTEN_VIEW_INDEX = "/openLesson/lessonView";
    public static final String MY_OPEN_LESSON_INDEX = "/openLesson/myLesson";
    /**
     * Each MY_OPEN_LESSON_* value below extends MY_OPEN_LESSON_INDEX by one segment.
     */
    public static final String MY_OPEN_LESSON_LIST = "/openLesson/myLesson/list";
    public static final String MY_OPEN_LESSON_DELETE = "/openLesson/myLesson/delete";
    /**
     * penaltyImgPreview also ends constants under '/openLesson/lessonManage', '/residence/illegal'
     * and '/residence/residenceStuQuit'. The prefix selects the route.
     */
    public static final String MY_OPEN_LESSON_PENALTY_IMG_PREVIEW = "/openLesson/myLesson/penaltyImgPreview"; //查看罚款凭证
    /**
     * findLessonListenList also ends LESSON_LISTEN_MANAGE_LESSON_LISTEN_LIST under
     * '/openLesson/lessonManage'.
     */
    public static final String MY_OPEN_LESSON_LISTEN_LIST = "/openLesson/myLesson/findLessonListenList";//听课列表
    public static final String MY_OPEN_LESSON_UPDATE = "/openLesson/myLesson/update"; //旷听记录
    public static final String MY_OPEN_LESSON_VIEW_OA_TABLE = "/openLesson/myLesson/viewOaTable"; //公开课审批详情

    /**
     * Each LESSON_LISTEN_* value here extends LESSON_LISTEN_INDEX, '/openLesson/myListenLesson',
     * by one segment.
     */
    public static final String LESSON_LISTEN_LIST = "/openLesson/myListenLesson/list";
    public static final String LESSON_LISTEN_ADD_LESSON_LISTEN_RECORD = "/openLesson/myListenLesson/addLessonListenRecord";
    /**
     * findOpenLessonList ends this value, LESSON_LISTEN_MANAGE_OPEN_LESSON_LIST and
     * LESSON_LISTEN_VIEW_LIST: three prefixes sharing one final segment.
     */
    public static final String LESSON_LISTEN_OPEN_LESSON_LIST = "/openLesson/myListenLesson/findOpenLessonList";
    public static final String LESSON_LISTEN_DELETE = "/openLesson/myListenLesson/delete";
    public static final String LESSON_LISTEN_UPDATE = "/openLesson/myListenLesson/update";
    public static final String LESSON_LISTEN_VIEW_OA_TABLE = "/openLesson/myListenLesson/viewOaTable";//我听的公开课 审批详情
    public static final String LESSON_LISTEN_FIND_WEEK_OPEN_LESSON_LIST = "/openLesson/myListenLesson/findWeekOpenLessonList";

    public static final String LESSON_LISTEN_MANAGE_INDEX = "/openLesson/lessonManage";
    public static final String LESSON_LISTEN_MANAGE_OPEN_LESSON_LIST = "/openLesson/lessonManage/findOpenLessonList";//已安排的公开课列表
    /**
     * Differs from the next constant only in its verb, getLessonListenList versus
     * findLessonListenList, both under lessonManage. Swapping them changes the endpoint without
     * any compile error.
     */
    public static final String LESSON_LISTEN_MANAGE_GET_LESSON_LISTEN_LIST = "/openLesson/lessonManage/getLessonListenList";//听课列表
    public static final String LESSON_LISTEN_MANAGE_LESSON_LISTEN_LIST = "/openLesson/lessonManage/findLessonListenList";
    public static final String LESSON_LISTEN_MANAGE_PENALTY_IMG_PREVIEW = "/openLesson/lessonManage/penaltyImgPreview"; //查看罚款凭证
    public static final String LESSON_LISTEN_MANAGE_DELETE_LESSON_LISTEN = "/openLesson/lessonManage/deleteLessonListen";
    /**
     * rebuildPenalty also ends RESIDENCE_REBUILD_PENALTY under '/residence/residenceStuQuit'.
     */
    public static final String LESSON_LISTEN_MANAGE_REBUILD_PENALTY = "/openLesson/lessonManage/rebuildPenalty"; //重新发起罚款
    public static final String LESSON_LISTEN_MANAGE_BATCH_BUILD_PENALTY = "/openLesson/lessonManage/batchBuildPenalty"; //批量罚款
    public static final String LESSON_LISTEN_MANAGE_SEND_SMS_TO_TEACHER = "/openLesson/lessonManage/sendSmsToTeacher"; //通知上课老师
    /**
     * The remove and batch-build penalty paths are separate segments under lessonManage. Neither
     * is a prefix of the other.
     */
    public static final String LESSON_LISTEN_MANAGE_REMOVE_PENALTY = "/openLesson/lessonManage/removePenalty";//移除罚款
    public static final String LESSON_LISTEN_MANAGE_DELETE_LESSON = "/openLesson/lessonManage/deleteLesson";//课例删除
    public static final String LESSON_LISTEN_MANAGE_COUNT_OPEN_LESSON = "/openLesson/lessonManage/countOpenLesson";//公开课统计
    public static final String LESSON_LISTEN_MANAGE_VIEW_OA_TABLE = "/openLesson/lessonManage/viewOaTable";   //公开课审批详情

    /**
     * The four lesson-view values extend '/openLesson/lessonView', the value of
     * LESSON_LISTEN_VIEW_INDEX declared earlier.
     */
    public static final String LESSON_LISTEN_VIEW_OPEN_LESSON = "/openLesson/lessonView/viewOpenLesson";//课例录播查询
    public static final String LESSON_LISTEN_VIEW_LIST = "/openLesson/lessonView/findOpenLessonList";
    public static final String LESSON_LISTEN_VIEW_FIND_SHARE = "/openLesson/lessonView/getShareById";//课例分享信息
    /**
     * Shares the stem 'Share' with LESSON_LISTEN_VIEW_FIND_SHARE, but the segments getShareById
     * and updateShareHit differ.
     */
    public static final String LESSON_LISTEN_VIEW_UPDATE_SHARE_HIT = "/openLesson/lessonView/updateShareHit";//课例分享点击次数

    //课程安排
    public static final String REPORT = "/lessons/arrangeNew/report"; //实验报告
    /**
     * The value is REPORT plus one more segment, so REPORT is a string prefix of it.
     */
    public static final String FIND_GRADE_COURSE_PLAN_REPORT_CHART = "/lessons/arrangeNew/report/findGradeCoursePlanReportChart"; //获得实验报告图标

    //少年警校
    public static final String GRADE_WORK_INDEX = "/gradeWork/workManage";
    /**
     * The GRADE_WORK_* values extend GRADE_WORK_INDEX with list, save, edit, update and delete.
     * SCHOOL_HONOR below uses the same five verbs.
     */
    public static final String GRADE_WORK_LIST = "/gradeWork/workManage/list"; //服务地点列表
    public static final String GRADE_WORK_SAVE = "/gradeWork/workManage/save";
    public static final String GRADE_WORK_EDIT = "/gradeWork/workManage/edit";
    public static final String GRADE_WORK_UPDATE = "/gradeWork/workManage/update";
    public static final String GRADE_WORK_DELETE = "/gradeWork/workManage/delete";

    public static final String GRADE_WORK_VIEW_INDEX = "/gradeWork/workView";
    /**
     * GRADE_WORK_VIEW_LIST and GRADE_WORK_VIEW_DETAIL extend GRADE_WORK_VIEW_INDEX,
     * '/gradeWork/workView'. The detail path ends in a bare '/view'.
     */
    public static final String GRADE_WORK_VIEW_LIST = "/gradeWork/workView/list"; //服务安排列表
    public static final String GRADE_WORK_VIEW_DETAIL = "/gradeWork/workView/view";

    /**
     * These holiday values reuse the '/gradeWork/workManage' prefix of GRADE_WORK_INDEX, though
     * their names start with SCHOOL_SERVICE.
     */
    public static final String SCHOOL_SERVICE_HOLIDAY_LIST = "/gradeWork/workManage/findSchoolServiceHolidayList";
    public static final String SCHOOL_SERVICE_HOLIDAY_SAVE = "/gradeWork/workManage/saveSchoolServiceHoliday";
    public static final String SCHOOL_SERVICE_HOLIDAY_UPDATE = "/gradeWork/workManage/updateSchoolServiceHoliday";
    public static final String SCHOOL_SERVICE_HOLIDAY_DELETE = "/gradeWork/workManage/delSchoolServiceHoliday";

    //荣誉班级
    public static final String SCHOOL_HONOR_INDEX = "/school/schoolHonor";
    /**
     * Each SCHOOL_HONOR_* value extends SCHOOL_HONOR_INDEX by one segment. The verb set matches
     * the GRADE_WORK block above.
     */
    public static final String SCHOOL_HONOR_LIST = "/school/schoolHonor/list";
    public static final String SCHOOL_HONOR_SAVE = "/school/schoolHonor/save";
    public static final String SCHOOL_HONOR_EDIT = "/school/schoolHonor/edit";
    public static final String SCHOOL_HONOR_UPDATE = "/school/schoolHonor/update";
    public static final String SCHOOL_HONOR_DELETE = "/school/schoolHonor/delete";

    //学校管理
    public static final String SCHOOL_MANAGE_INDEX = "/school/manage/index";
    /**
     * SCHOOL_MANAGE_INDEX ends in '/index', so unlike most index constants here it is not a prefix
     * of its sibling. This value ends in findSchoolList under '/school/manage'.
     */
    public static final String SCHOOL_MANAGE_LIST = "/school/manage/findSchoolList";

    //资源
    public static final String RESOURCES_VIEW_LIST = "/resources/resourcesViewList";

    //停车
    public static final String VEHICLE_INDEX = "/park/vehicle";
    /**
     * These values extend VEHICLE_INDEX, '/park/vehicle'. The myVehicle and parkingReservation
     * groups share only the '/park/' segment with them.
     */
    public static final String VEHICLE_LIST = "/park/vehicle/list";
    public static final String VEHICLE_SAVE = "/park/vehicle/save";
    public static final String VEHICLE_UPDATE = "/park/vehicle/update";
    public static final String VEHICLE_VIEW_CONTENT = "/park/vehicle/viewContent";
    public static final String VEHICLE_DELETE = "/park/vehicle/delete";
    /**
     * The name writes ENDTIME as one word, while OUTSIDER_DELAY_END_TIME splits it. Both values
     * end in delayEndTime.
     */
    public static final String VEHICLE_DELAY_ENDTIME = "/park/vehicle/delayEndTime";

    //常用车辆
    public static final String MY_VEHICLE = "/park/myVehicle";
    public static final String MY_VEHICLE_LIST = "/park/myVehicle/list";
    public static final String MY_VEHICLE_ADD = "/park/myVehicle/add";
    public static final String MY_VEHICLE_VIEW_CONTENT = "/park/myVehicle/viewContent";
    /**
     * The name carries VIEW_UPDATE, but the value ends only in '/update' under '/park/myVehicle'.
     */
    public static final String MY_VEHICLE_VIEW_UPDATE = "/park/myVehicle/update";
    public static final String MY_VEHICLE_DELETE = "/park/myVehicle/delete";

    //停车预约
    public static final String PARKING_RESERVATION = "/park/parkingReservation";
    /**
     * Each PARKING_RESERVATION_* value extends PARKING_RESERVATION by one segment. The group holds
     * both an add/save pair and an edit/update pair.
     */
    public static final String PARKING_RESERVATION_LIST = "/park/parkingReservation/list";
    public static final String PARKING_RESERVATION_ADD = "/park/parkingReservation/add";
    public static final String PARKING_RESERVATION_SAVE = "/park/parkingReservation/save";
    public static final String PARKING_RESERVATION_EDIT = "/park/parkingReservation/edit";
    public static final String PARKING_RESERVATION_UPDATE = "/park/parkingReservation/update";
    public static final String PARKING_RESERVATION_DELETE = "/park/parkingReservation/delete";

    /*******大队部********/
    public static final String USER_DUTY_SEARCH_LIST = "/user/duty/search/listForMobile";

    //巡逻记录
    public static final String RESIDENCE_PATROL_INDEX = "/residence/patrolRecord";
    /**
     * Each RESIDENCE_PATROL_* value extends RESIDENCE_PATROL_INDEX, '/residence/patrolRecord'.
     */
    public static final String RESIDENCE_PATROL_LIST = "/residence/patrolRecord/findPatrolList";
    public static final String RESIDENCE_PATROL_SAVE = "/residence/patrolRecord/save";
    public static final String RESIDENCE_PATROL_EDIT = "/residence/patrolRecord/edit";
    public static final String RESIDENCE_PATROL_UPDATE = "/residence/patrolRecord/update";
    public static final String RESIDENCE_PATROL_DELETE = "/residence/patrolRecord/delete";
    public static final String RESIDENCE_PATROL_AFTER_UPDATE = "/residence/patrolRecord/afterUpdate";
    /**
     * findPatrolRecordList also ends STU_RESIDENCE_PATROL_RECORD_LIST under
     * '/residence/stuManageResidence'.
     */
    public static final String RESIDENCE_PATROL_RECORD_LIST = "/residence/patrolRecord/findPatrolRecordList";
    public static final String RESIDENCE_PATROL_RESIDENCE_PATROL = "/residence/patrolRecord/residencePatrol";

    //班级优秀宿舍
    public static final String RESIDENCE_SCORE_AWARD_INDEX = "/residence/residenceScoreAward";
    /**
     * The first eight RESIDENCE_SCORE_AWARD_* values begin with the slashed
     * RESIDENCE_SCORE_AWARD_INDEX text.
     */
    public static final String RESIDENCE_SCORE_AWARD_LIST = "/residence/residenceScoreAward/findScoreAwardList";
    public static final String RESIDENCE_SCORE_AWARD_FIND_RULE = "/residence/residenceScoreAward/findTermResidenceRule";
    public static final String RESIDENCE_SCORE_AWARD_DELETE = "/residence/residenceScoreAward/deleteScoreAward";
    public static final String RESIDENCE_SCORE_AWARD_PUBLISH = "/residence/residenceScoreAward/publishScoreAward";
    public static final String RESIDENCE_SCORE_AWARD_SAVE = "/residence/residenceScoreAward/saveScoreAward";
    public static final String RESIDENCE_SCORE_AWARD_SEL_EXCELLENT_RESIDENCE = "/residence/residenceScoreAward/selExcellentResidence";
    public static final String RESIDENCE_SCORE_AWARD_UPDATE = "/residence/residenceScoreAward/updateScoreAward";
    /**
     * publishTermAward and publishScoreAward (RESIDENCE_SCORE_AWARD_PUBLISH) are distinct segments
     * under the same prefix.
     */
    public static final String RESIDENCE_SCORE_AWARD_PUBLISH_TERM_AWARD = "/residence/residenceScoreAward/publishTermAward";
    /**
     * From here to the end of the group, the eight values begin 'residence/' without a leading
     * slash. String.startsWith(RESIDENCE_SCORE_AWARD_INDEX) is true for the values above and false
     * for these.
     */
    public static final String RESIDENCE_SCORE_AWARD_STU_LIST = "residence/residenceScoreAward/findScoreAwardStuList";
    public static final String RESIDENCE_SCORE_AWARD_STU_SAVE = "residence/residenceScoreAward/saveScoreAwardStu";
    public static final String RESIDENCE_SCORE_AWARD_STU_UPDATE = "residence/residenceScoreAward/updateScoreAwardStu";
    public static final String RESIDENCE_SCORE_AWARD_STU_DELETE = "residence/residenceScoreAward/deleteScoreAwardStu";
    public static final String RESIDENCE_SCORE_AWARD_STU_AUDIT = "residence/residenceScoreAward/auditScoreAwardStu";
    public static final String RESIDENCE_SCORE_AWARD_STU_JOIN = "residence/residenceScoreAward/saveScoreAwardJoinStu";
    /**
     * The name says 4_PLUS_SAVE, and the value ends in addScoreAwardStu.
     * RESIDENCE_SCORE_AWARD_STU_SAVE ends in saveScoreAwardStu.
     */
    public static final String RESIDENCE_SCORE_AWARD_STU_4_PLUS_SAVE = "residence/residenceScoreAward/addScoreAwardStu";
    /**
     * updateAwardStuScore reorders the words of updateScoreAwardStu in
     * RESIDENCE_SCORE_AWARD_STU_UPDATE. The two are distinct paths.
     */
    public static final String RESIDENCE_SCORE_AWARD_STU_4_PLUS_UPDATE = "residence/residenceScoreAward/updateAwardStuScore";

    //宿管资源管理
    public static final String RESIDENCE_RESOURCE = "/residence/residenceResource";
    /**
     * RESIDENCE_RESOURCE_VIEW ends in viewList and RESIDENCE_RESOURCE_LIST ends in list. Both
     * extend RESIDENCE_RESOURCE.
     */
    public static final String RESIDENCE_RESOURCE_VIEW = "/residence/residenceResource/viewList";
    public static final String RESIDENCE_RESOURCE_LIST = "/residence/residenceResource/list";

    //宿舍通知
    public static final String RESIDENCE_NOTICE = "/residence/residenceNotice";
    /**
     * Each RESIDENCE_NOTICE_* value extends RESIDENCE_NOTICE with list, save, edit, update, delete
     * or selDataReport.
     */
    public static final String RESIDENCE_NOTICE_LIST = "/residence/residenceNotice/list";
    public static final String RESIDENCE_NOTICE_SAVE = "/residence/residenceNotice/save";
    public static final String RESIDENCE_NOTICE_EDIT = "/residence/residenceNotice/edit";
    public static final String RESIDENCE_NOTICE_UPDATE = "/residence/residenceNotice/update";
    public static final String RESIDENCE_NOTICE_DELETE = "/residence/residenceNotice/delete";
    public static final String RESIDENCE_NOTICE_SEL_REPORT = "/residence/residenceNotice/selDataReport";

    //宿舍
    public static final String RESIDENCE_STUDENT = "/residence/residenceStu";
    /**
     * In the '/residence/residenceStu' block, six values begin 'residence/' without a slash:
     * MODIFY_RESIDENCE, SCORE, FIND_TYPESUB, UPDATE_TYPESUB, DEL_RESIDENCE and
     * RESIDENCE_NOON_STUDENT_DEL_RESIDENCE.
     */
    public static final String RESIDENCE_STUDENT_MODIFY_RESIDENCE = "residence/residenceStu/modifyStuResidence";
    public static final String RESIDENCE_STUDENT_FACE_UPLOAD = "/residence/residenceStu/uploadStuFacePicture";
    /**
     * findStuResidenceScore ends four constants, under residenceStu, teacherManageResidence,
     * stuManageResidence and residenceStuQuit.
     */
    public static final String RESIDENCE_STUDENT_SCORE = "residence/residenceStu/findStuResidenceScore";
    public static final String RESIDENCE_STUDENT_SEND_FACEREGISTER_MSG = "/residence/residenceStu/sendSmsForFaceRegisterForStu";
    public static final String RESIDENCE_STUDENT_FIND_TYPESUB = "residence/residenceStu/findStudentTypeSub";
    public static final String RESIDENCE_STUDENT_UPDATE_TYPESUB = "residence/residenceStu/updateTypeSub";
    public static final String RESIDENCE_STUDENT_DEL_RESIDENCE = "residence/residenceStu/batchDelResidenceStu";
    public static final String RESIDENCE_STUDENT_VIEW_RESIDENCE_STUDENT = "/residence/residenceStu/viewResidenceStudent";
    public static final String RESIDENCE_NOON_STUDENT = "/residence/residenceStu/findNoonStuList";
    /**
     * batchDelNoonStu and batchDelResidenceStu (RESIDENCE_STUDENT_DEL_RESIDENCE) are separate
     * segments. Both values begin without a leading slash.
     */
    public static final String RESIDENCE_NOON_STUDENT_DEL_RESIDENCE = "residence/residenceStu/batchDelNoonStu";
    /**
     * The next value differs from this one only by 'Un', findResidenceStuList versus
     * findUnResidenceStuList. Neither is a string prefix of the other.
     */
    public static final String RESIDENCE_UNRESIDENCE_STUDENT = "/residence/residenceStu/findUnResidenceStuList";
    public static final String RESIDENCE_RESIDENCE_STUDENT = "/residence/residenceStu/findResidenceStuList";
    /**
     * The edit and update student residence info paths form a pair differing only in their first
     * verb.
     */
    public static final String RESIDENCE_UNRESIDENCE_STUDENT_EDIT = "/residence/residenceStu/editStudentResidenceInfo";
    public static final String RESIDENCE_UNRESIDENCE_STUDENT_UPDATE = "/residence/residenceStu/updateStudentResidenceInfo";
    public static final String RESIDENCE_STUDENT_COUNT = "/residence/residenceStu/viewStuResidenceCount";
    public static final String RESIDENCE_STUDENT_COUNT_VIEW = "/residence/residenceStu/findStuResidenceView";
    /**
     * RESIDENCE_RESIDENCE_OVERVIEW_LIST ends in a bare '/list' directly under residenceStu. This
     * value ends in findResidenceList.
     */
    public static final String RESIDENCE_RESIDENCE_OVERVIEW_BLOCK = "/residence/residenceStu/findResidenceList";
    public static final String RESIDENCE_RESIDENCE_OVERVIEW_LIST = "/residence/residenceStu/list";
    /**
     * RESIDENCE_STAY opens a separate '/residence/stay' prefix inside this block, and the four
     * constants after it extend it.
     */
    public static final String RESIDENCE_STAY = "/residence/stay";
    public static final String RESIDENCE_STAY_LIST = "/residence/stay/list";
    public static final String RESIDENCE_STAY_OA_VIEW = "/residence/stay/viewOaTable";
    public static final String RESIDENCE_STAY_CONFIRM_OA_APPLY = "/residence/stay/confirmOaApply";
    public static final String RESIDENCE_STAY_CANCEL_OA_APPLY = "/residence/stay/cancelOaApply";

    //住宿登记
    public static final String RESIDENCE_REGISTER_STU = "/residence/registerStu";
    /**
     * Each RESIDENCE_REGISTER_* value in this block extends RESIDENCE_REGISTER_STU,
     * '/residence/registerStu'.
     */
    public static final String RESIDENCE_REGISTER_STU_LIST = "/residence/registerStu/list";
    public static final String RESIDENCE_REGISTER_STU_REGISTER = "/residence/registerStu/register";
    public static final String RESIDENCE_REGISTER_STU_CANCEL = "/residence/registerStu/cancel";
    public static final String RESIDENCE_REGISTER_EDIT_REGISTER = "/residence/registerStu/editRegister";
    /**
     * The name says UPLOAD_FACE_PICTURE, but the value ends in validateUploadFacePicture. Compare
     * uploadStuFacePicture under residenceStu and classManage.
     */
    public static final String RESIDENCE_REGISTER_UPLOAD_FACE_PICTURE = "/residence/registerStu/validateUploadFacePicture";

    //宿舍周统计
    public static final String RESIDENCE_REGISTER_DAILY_STATS = "/residence/dailyStatistics/weeklyAppraisalIndex";
    /**
     * Although the names say REGISTER and DAILY_STATS, these values sit under
     * '/residence/dailyStatistics'. RESIDENCE_REGISTER_DAILY_STATS ends in weeklyAppraisalIndex,
     * so it is not a prefix of the other four.
     */
    public static final String RESIDENCE_REGISTER_DAILY_STATS_LIST = "/residence/dailyStatistics/findWeeklyStatistics";
    public static final String RESIDENCE_REGISTER_WEEKLY_STATS = "/residence/dailyStatistics/findResidenceWeeklyStatistics";
    public static final String RESIDENCE_REGISTER_WEEKLY_EDIT_EXCELLENT = "/residence/dailyStatistics/flagExcellentResidence";
    public static final String RESIDENCE_REGISTER_SAVE_WEEKLY_NOTICE = "/residence/dailyStatistics/saveWeeklyNotice";

    //住宿查看
    public static final String RESIDENCE_VIEW = "/residence/residenceView";
    /**
     * The three residence view values extend RESIDENCE_VIEW, '/residence/residenceView'.
     */
    public static final String RESIDENCE_VIEW_REGISTER_STU_LIST = "/residence/residenceView/registerStuList";
    public static final String RESIDENCE_VIEW_REGISTER_PARENT_NAME = "/residence/residenceView/findRegisterParentName";
    public static final String RESIDENCE_VIEW_SEND_SMS = "/residence/residenceView/sendSmsForResidenceRegister";

    //留育生手冊
    public static final String RESIDENCE_ATTENDANCE_SETTING = "/residence/attendanceSetting";
    /**
     * The setting values extend RESIDENCE_ATTENDANCE_SETTING with list, save, update and delete.
     * There is no edit path here.
     */
    public static final String RESIDENCE_ATTENDANCE_SETTING_LIST = "/residence/attendanceSetting/list";
    public static final String RESIDENCE_ATTENDANCE_SETTING_SAVE = "/residence/attendanceSetting/save";
    public static final String RESIDENCE_ATTENDANCE_SETTING_UPDATE = "/residence/attendanceSetting/update";
    public static final String RESIDENCE_ATTENDANCE_SETTING_DELETE = "/residence/attendanceSetting/delete";

    //留育生考勤
    public static final String RESIDENCE_ATTENDANCE = "/residence/attendance";
    /**
     * Both values extend RESIDENCE_ATTENDANCE, '/residence/attendance'.
     */
    public static final String RESIDENCE_ATTENDANCE_FIND_DOOR_RECORD = "/residence/attendance/findStuDoorRecord";
    public static final String RESIDENCE_ATTENDANCE_CANCEL_ATTENDANCE = "/residence/attendance/cancelAttendance";

    //免考勤
    public static final String RESIDENCE_FREE_ATTENDANCE_LIST = "/residence/freeAttendance/list";
    public static final String RESIDENCE_FREE_ATTENDANCE_SAVE = "/residence/freeAttendance/save";
    public static final String RESIDENCE_FREE_ATTENDANCE_UPDATE = "/residence/freeAttendance/update";
    public static final String RESIDENCE_FREE_ATTENDANCE_DELETE = "/residence/freeAttendance/delete";
    /**
     * attendanceList and saveAttendance form a second list/save pair within
     * '/residence/freeAttendance'.
     */
    public static final String RESIDENCE_FREE_ATTENDANCE_SHOULD_LIST = "/residence/freeAttendance/attendanceList";
    public static final String RESIDENCE_FREE_ATTENDANCE_SHOULD_SAVE = "/residence/freeAttendance/saveAttendance";

    //宿舍门禁
    public static final String RESIDENCE_GATE_RECORD_INDEX = "/residence/stuDoorRecord";
    /**
     * Extends RESIDENCE_GATE_RECORD_INDEX. The value says stuDoorRecord where the name says GATE.
     */
    public static final String RESIDENCE_GATE_RECORD_LIST = "/residence/stuDoorRecord/list";

    //评劣
    public static final String RESIDENCE_ILLEGAL_SEL_RESIDENCE_STUDENT = "/residence/illegal/selResidenceStu";
    /**
     * The name says FIND_BUILDING_WITH_RESIDENCE, but the value ends in selResidenceStuPopup. That
     * is the line above plus 'Popup', so the earlier value is its string prefix.
     */
    public static final String RESIDENCE_ILLEGAL_FIND_BUILDING_WITH_RESIDENCE = "/residence/illegal/selResidenceStuPopup";
    public static final String RESIDENCE_ILLEGAL_PENALTY_PREVIEW = "/residence/illegal/penaltyImgPreview";

    //宿舍表扬
    public static final String RESIDENCE_AWARD_INDEX = "/residence/award";
    /**
     * RESIDENCE_AWARD_* values extend RESIDENCE_AWARD_INDEX, '/residence/award'.
     */
    public static final String RESIDENCE_AWARD_ADD = "/residence/award/add";
    public static final String RESIDENCE_AWARD_AUDIT_LIST = "/residence/award/listForAudit";
    public static final String RESIDENCE_AWARD_IMG_PREVIEW = "/residence/award/awardImgPreview";
    /**
     * From here the block switches to *GoodAward segments. RESIDENCE_GOOD_* names drop the AWARD
     * word that the first four constants carry.
     */
    public static final String RESIDENCE_GOOD_LIST = "/residence/award/findGoodAwardListForTeacher";
    /**
     * saveGoodAward, updateGoodAward and deleteGoodAward also end the STU_RESIDENCE_GOOD_AWARD_*
     * values under '/residence/stuManageResidence'.
     */
    public static final String RESIDENCE_GOOD_SAVE = "/residence/award/saveGoodAward";
    public static final String RESIDENCE_GOOD_UPDATE = "/residence/award/updateGoodAward";
    public static final String RESIDENCE_GOOD_DELETE = "/residence/award/deleteGoodAward";
    public static final String RESIDENCE_GOOD_AUDIT_LIST = "/residence/award/findGoodAwardListForAudit";
    public static final String RESIDENCE_GOOD_AUDIT = "/residence/award/auditGoodAward";

    //卫生评分
    public static final String RESIDENCE_MASTER = "/residence/residenceMaster";
    /**
     * RESIDENCE_MASTER_* values extend RESIDENCE_MASTER. FIND_RESIDENCE_VIEW, declared in the
     * archive block, shares the same prefix.
     */
    public static final String RESIDENCE_MASTER_LIST = "/residence/residenceMaster/list";
    public static final String RESIDENCE_MASTER_SAVE = "/residence/residenceMaster/save";
    /**
     * Ends in deleteById rather than the plain 'delete' most groups use.
     */
    public static final String RESIDENCE_MASTER_DELETE = "/residence/residenceMaster/deleteById";
    public static final String RESIDENCE_MASTER_SELECT = "/residence/residenceMaster/selResidenceMaster";
    public static final String RESIDENCE_MASTER_UPDATE = "/residence/residenceMaster/update";
    /**
     * The name writes SE_SAME_MASTER, and the value ends in setSameMaster.
     */
    public static final String RESIDENCE_MASTER_SE_SAME_MASTER = "/residence/residenceMaster/setSameMaster";
    public static final String RESIDENCE_MASTER_UPDATE_RESIDENCE = "/residence/residenceMaster/updateResidenceRoom";

    //我管理的宿舍
    public static final String RESIDENCE_MY_MANAGE = "/residence/teacherManageResidence";
    /**
     * Every value from here through RESIDENCE_FIND_STU_LEAVE_RECORD extends RESIDENCE_MY_MANAGE,
     * including that last one, whose name lacks MY_MANAGE.
     */
    public static final String RESIDENCE_MY_MANAGE_LIST = "/residence/teacherManageResidence/manageResidenceList";
    public static final String RESIDENCE_MY_MANAGE_RESIDENCE_STUDENT = "/residence/teacherManageResidence/findResidenceStuList";
    public static final String RESIDENCE_MY_MANAGE_SELECT_STUDENT = "/residence/teacherManageResidence/selResidenceStu";
    public static final String RESIDENCE_MY_MANAGE_SAVE_MASTER = "/residence/teacherManageResidence/saveResidenceStuMaster";
    public static final String RESIDENCE_MY_MANAGE_MODIFY_RESIDENCE = "/residence/teacherManageResidence/modifyStuResidence";
    public static final String RESIDENCE_MY_MANAGE_STUDENT_SCORE = "/residence/teacherManageResidence/findStuResidenceScore";
    public static final String RESIDENCE_MY_MANAGE_VIEW_ILLEGAL_RELATION = "/residence/teacherManageResidence/viewIllegalRelation";
    public static final String RESIDENCE_MY_MANAGE_APPRAISAL_LIST = "/residence/teacherManageResidence/findAppraisalRecordList";
    public static final String RESIDENCE_MY_MANAGE_ATTENDANCE_BLOCK_DATA = "/residence/teacherManageResidence/getAttendanceBlockData";
    public static final String RESIDENCE_MY_MANAGE_ATTENDANCE_CHART_DATA = "/residence/teacherManageResidence/getAttendanceChartData";
    /**
     * The value ends in getChartDataDetail, without the 'Attendance' word its name and its
     * neighbours' segments contain.
     */
    public static final String RESIDENCE_MY_MANAGE_ATTENDANCE_CHART_DATA_DETAIL = "/residence/teacherManageResidence/getChartDataDetail";
    public static final String RESIDENCE_MY_MANAGE_ATTENDANCE_IN_PROGRESS = "/residence/teacherManageResidence/attendanceInProgress";
    public static final String RESIDENCE_MY_MANAGE_ATTENDANCE_STUDENT_INFO = "/residence/teacherManageResidence/findStudentInformation";
    public static final String RESIDENCE_MY_MANAGE_ATTENDANCE_UPDATE_ATTENDANCE = "/residence/teacherManageResidence/updateStudentAttendanceType";
    public static final String RESIDENCE_MY_MANAGE_FIND_STUDENT_ON_DUTY = "/residence/teacherManageResidence/findStudentOnDutyList";
    /**
     * The name ends in ON_DUTY_SAVE, and the value ends in saveResidenceStudentOnDuty.
     */
    public static final String RESIDENCE_MY_MANAGE_FIND_STUDENT_ON_DUTY_SAVE = "/residence/teacherManageResidence/saveResidenceStudentOnDuty";
    /**
     * healthAppraisalIndex is its own final segment, not a prefix of the health appraisal paths
     * that follow.
     */
    public static final String RESIDENCE_MY_MANAGE_HEALTH = "/residence/teacherManageResidence/healthAppraisalIndex";
    /**
     * The get, save, edit, update and del health appraisal paths share the
     * ResidenceHealthAppraisal stem.
     */
    public static final String RESIDENCE_MY_MANAGE_HEALTH_APPRAISAL = "/residence/teacherManageResidence/getResidenceHealthAppraisal";
    public static final String RESIDENCE_MY_MANAGE_HEALTH_APPRAISAL_SAVE = "/residence/teacherManageResidence/saveResidenceHealthAppraisal";
    public static final String RESIDENCE_MY_MANAGE_HEALTH_APPRAISAL_EDIT = "/residence/teacherManageResidence/editResidenceHealthAppraisal";
    public static final String RESIDENCE_MY_MANAGE_HEALTH_APPRAISAL_UPDATE = "/residence/teacherManageResidence/updateResidenceHealthAppraisal";
    public static final String RESIDENCE_MY_MANAGE_HEALTH_APPRAISAL_DELETE = "/residence/teacherManageResidence/delResidenceHealthAppraisal";
    public static final String RESIDENCE_FIND_STU_LEAVE_RECORD = "/residence/teacherManageResidence/findStuLeaveRecord";

    //学生宿舍
    public static final String RESIDENCE_STU_RESIDENCE_PENALTY = "/residence/residenceStuQuit/findStuResidencePenalty";
    /**
     * Both values use '/residence/residenceStuQuit', the value of RESIDENCE_STU_QUIT_INDEX
     * declared in the move-out block further down.
     */
    public static final String RESIDENCE_REFRESH_PERSON_SCORE = "/residence/residenceStuQuit/refreshPersonScore";

    //我的宿舍（学生）
    public static final String STU_RESIDENCE = "/residence/stuManageResidence";
    /**
     * The name starts RESIDENCE_ rather than STU_RESIDENCE_, yet the value extends STU_RESIDENCE.
     */
    public static final String RESIDENCE_FIND_STU_RESIDENCE_SCORE = "/residence/stuManageResidence/findStuResidenceScore";
    public static final String STU_RESIDENCE_APPRAISAL_RECORD_LIST = "/residence/stuManageResidence/findAppraisalRecordList";
    public static final String STU_RESIDENCE_PATROL_RECORD_LIST = "/residence/stuManageResidence/findPatrolRecordList";
    public static final String STU_RESIDENCE_ILLEGAL_IMG_PREVIEW = "/residence/stuManageResidence/illegalImgPreview";
    public static final String STU_RESIDENCE_VIEW_HEALTH_APPRAISAL = "/residence/stuManageResidence/viewResidenceHealthAppraisal";
    public static final String STU_RESIDENCE_WEEKLY_VIEW_LIST = "/residence/stuManageResidence/findResidenceWeeklyStatistics";
    public static final String STU_RESIDENCE_GOOD_AWARD_LIST = "/residence/stuManageResidence/stuGoodAwardRecord";
    public static final String STU_RESIDENCE_GOOD_AWARD_SAVE = "/residence/stuManageResidence/saveGoodAward";
    public static final String STU_RESIDENCE_GOOD_AWARD_UPDATE = "/residence/stuManageResidence/updateGoodAward";
    public static final String STU_RESIDENCE_GOOD_AWARD_DELETE = "/residence/stuManageResidence/deleteGoodAward";
    public static final String STU_RESIDENCE_GOOD_AWARD_IMG_PREVIEW = "/residence/stuManageResidence/awardImgPreview";
    /**
     * The score award values for students extend STU_RESIDENCE. Their segments parallel the
     * teacher-side '/residence/residenceScoreAward' paths.
     */
    public static final String STU_RESIDENCE_SCORE_AWARD_LIST_FOR_STU = "/residence/stuManageResidence/findScoreAwardListForStu";
    public static final String STU_RESIDENCE_JOIN_SCORE_AWARD = "/residence/stuManageResidence/findStuJoinScoreAward";
    public static final String STU_RESIDENCE_APPLY_SCORE_AWARD = "/residence/stuManageResidence/applyScoreAward";
    public static final String STU_RESIDENCE_CANCEL_SCORE_AWARD = "/residence/stuManageResidence/cancelApplyScoreAward";
    public static final String STU_RESIDENCE_UPDATE_SCORE_AWARD = "/residence/stuManageResidence/updateScoreAwardStu";
    public static final String STU_RESIDENCE_VIEW_SCORE_AWARD = "/residence/stuManageResidence/viewScoreAwardDetail";

    //退宿验收
    public static final String RESIDENCE_SETTING_INDEX = "/residence/residenceSet";
    /**
     * The settings pair uses '/residence/residenceSet'. The rest of the block uses
     * '/residence/residenceStuQuit'.
     */
    public static final String RESIDENCE_SETTING_SAVE = "/residence/residenceSet/saveOaSetting";
    public static final String RESIDENCE_STU_QUIT_INDEX = "/residence/residenceStuQuit";
    /**
     * findResidenceStuList also ends RESIDENCE_MY_MANAGE_RESIDENCE_STUDENT under
     * teacherManageResidence.
     */
    public static final String RESIDENCE_FIND_QUIT_STU_LIST = "/residence/residenceStuQuit/findResidenceStuList";
    public static final String RESIDENCE_FIND_STU_SCORE = "/residence/residenceStuQuit/findStuResidenceScore";
    public static final String RESIDENCE_QUIT_RESIDENCE = "/residence/residenceStuQuit/quitResidence";
    public static final String RESIDENCE_PENALTY_IMG_PREVIEW = "/residence/residenceStuQuit/penaltyImgPreview";
    public static final String RESIDENCE_REBUILD_PENALTY = "/residence/residenceStuQuit/rebuildPenalty";
    public static final String RESIDENCE_SEND_MSG_TO_PARENT = "/residence/residenceStuQuit/sendMsgToParent";

    //个人家属
    public static final String PERSON_FAMILY = "/person/personFamily";
    /**
     * PERSON_FAMILY_* values extend PERSON_FAMILY with list, save, update, delete, viewContent and
     * sel.
     */
    public static final String PERSON_FAMILY_LIST = "/person/personFamily/list";
    public static final String PERSON_FAMILY_SAVE = "/person/personFamily/save";
    public static final String PERSON_FAMILY_UPDATE = "/person/personFamily/update";
    public static final String PERSON_FAMILY_DELETE = "/person/personFamily/delete";
    public static final String PERSON_FAMILY_VIEW_CONTENT = "/person/personFamily/viewContent";
    public static final String PERSON_FAMILY_SEL = "/person/personFamily/sel";

    //我的家属
    public static final String MY_PERSON_FAMILY = "/person/myPersonFamily";
    /**
     * The MY_PERSON_FAMILY group has add rather than save, and no update path.
     */
    public static final String MY_PERSON_FAMILY_LIST = "/person/myPersonFamily/list";
    public static final String MY_PERSON_FAMILY_ADD = "/person/myPersonFamily/add";
    public static final String MY_PERSON_FAMILY_VIEW_CONTENT = "/person/myPersonFamily/viewContent";
    public static final String MY_PERSON_FAMILY_DELETE = "/person/myPersonFamily/delete";

    //临时离校返校
    public static final String TEMPORARY_LEAVE_INDEX = "/leave/temporaryLeave";
    /**
     * TEMPORARY_LEAVE_* values extend TEMPORARY_LEAVE_INDEX, '/leave/temporaryLeave'.
     */
    public static final String TEMPORARY_LEAVE_LIST = "/leave/temporaryLeave/list";
    public static final String TEMPORARY_LEAVE_SAVE = "/leave/temporaryLeave/save";
    public static final String TEMPORARY_LEAVE_UPDATE = "/leave/temporaryLeave/update";
    public static final String TEMPORARY_LEAVE_DELETE = "/leave/temporaryLeave/delete";
    /**
     * The next value, ending in authDownload, is a string prefix of this one, which ends in
     * authDownloadProcess.
     */
    public static final String TEMPORARY_LEAVE_AUTH_DOWNLOAD_PROCESS = "/leave/temporaryLeave/authDownloadProcess";
    public static final String TEMPORARY_LEAVE_AUTH_DOWNLOAD = "/leave/temporaryLeave/authDownload";


    //课程授课老师查询
    public static final String KNOWLEDGE_SECTION_ITEM = "/myTeachCourseSection/knowledgeSectionItem";
    /**
     * Both values share '/myTeachCourseSection/'.
     */
    public static final String SECTION_ITEM_SETTING = "/myTeachCourseSection/sectionItemSetting";


    //学生档案
    public static final String STU_PHYSICAL_HEALTH_LIST_FOR_STUDENT_ARCHIVE = "/student/studentArchives/stuPhysicalHealthEvaluation";
    /**
     * Another run of STUDENT_ARCHIVES extensions. None is derived from that constant, so each
     * stands on its own literal.
     */
    public static final String FIND_TABLE_CONTENT_LIST_FOR_STUDENT_ARCHIVE="/student/studentArchives/findTableContentList";
    /**
     * stuPhysicalHealthList here, stuPhysicalHealthEvaluation above and
     * getPhysicalHealthEvaluation below are three distinct segments sharing the PhysicalHealth
     * stem.
     */
    public static final String PHYSICAL_HEALTH_LIST_FOR_STUDENT_ARCHIVE="/student/studentArchives/stuPhysicalHealthList";//体测列表
    public static final String TEMPERATURE_LIST_FOR_STUDENT_ARCHIVE="/student/studentArchives/findTemperatureRecordList";//体温记录
    public static final String GET_TEMPERATURE_RECORD_PICTURE = "/student/studentArchives/getTemperatureRecordPicture";//体温记录图片
    public static final String SIGN_FOR_WORD_LIST_FOR_STUDENT_ARCHIVE="/student/studentArchives/findSignForWordList";//防疫列表
    /**
     * The name contains lowercase l in lIST; references must match it exactly.
     */
    public static final String DOOR_lIST_FOR_STUDENT_ARCHIVE="/student/studentArchives/findDoorRecordStatsList";//宿舍到离校统计列表
    public static final String ATTENDANCE_LIST_FOR_STUDENT_ARCHIVE="/student/studentArchives/findStuAttendanceList";//考勤列表
    public static final String FIND_CANTEEN_CONSUME_RECORD_FOR_STUDENT_ARCHIVE = "/student/studentArchives/findConsumeRecord";//饭堂消费窗口汇总图
    public static final String CAREER_PLAN_LIST_FOR_STUDENT_ARCHIVE="/student/studentArchives/findCareerPlanList";//生涯规划列表
    public static final String CAREER_TASK_LIST_FOR_STUDENT_ARCHIVE="/student/studentArchives/findCareerTaskList";//生涯任务列表
    public static final String VIEW_STU_CAREER_PLAN_FOR_STUDENT_ARCHIVE = "/student/studentArchives/viewStuCareerPlan";//查看生涯规划
    public static final String VIEW_STU_CAREER_TASK_FOR_STUDENT_ARCHIVE = "/student/studentArchives/viewStuCareerTask";//查看生涯任务
    public static final String ASSOC_ACT_MANAGE_LIST_FOR_STUDENT_ARCHIVE="/student/studentArchives/assocActManageList";//学生社团活动收缴列表
    public static final String ASSOC_MANAGE_PARAMS_FOR_STUDENT_ARCHIVE="/student/studentArchives/assocManageParams";//学生社团初始化参数
    /**
     * The name says DOOR_RECORD_DETAIL, and the value ends in findRecordByDoorIdAndOperateId.
     */
    public static final String FIND_DOOR_RECORD_DETAIL_FOR_STUDENT_ARCHIVE = "/student/studentArchives/findRecordByDoorIdAndOperateId";//宿管门禁考勤详情
    public static final String GET_PHYSICAL_HEALTH_EVALUATION="/student/studentArchives/getPhysicalHealthEvaluation";//体测评价
    /**
     * The four STUDY_PROJECTS_MANAGE_* values extend '/study/projects/manage'.
     * UPDATE_APPLY_FILE_FOR_STU uses '/study/projects' without '/manage'.
     */
    public static final String STUDY_PROJECTS_MANAGE_PROJECTS_REPORT_LIST="/study/projects/manage/projectsReportListForMobile";//项目管理专用移动端项目列表
    public static final String STUDY_PROJECTS_MANAGE_DEL_STU_REPORT="/study/projects/manage/delStuReport";//项目管理删除学生申报
    public static final String STUDY_PROJECTS_MANAGE_ASSESS_PROJECT="/study/projects/manage/assessProject";//项目管理批量评审
    public static final String STUDY_PROJECTS_MANAGE_ASSESS="/study/projects/manage/assess";//项目管理评审
    /**
     * Uses the '/scores/student' prefix shared with STU_SCORE_VIEW and STU_SCORE_RADAR_CHART.
     */
    public static final String SAVE_PARENT_COMMENT="/scores/student/saveParentComment";//家长评语
    /**
     * The final segment matches STU_SCORE_RADAR_CHART under a different prefix,
     * '/scores/viewStuScores'.
     */
    public static final String VIEW_STU_SCORE_RADAR_CHART="/scores/viewStuScores/findStuCourseChart";
    /**
     * 'public final static' holds the same modifiers as 'public static final' in another order.
     * Java treats them alike, and the field stays a compile-time constant.
     */
    public final static String FIND_APPOINT_PROJECT_LIST = "/study/publish/findAppointProjectList";
    public final static String APPLY_BY_STU_FREEDOM = "/study/publish/applyByStuFreedom"; //学生在自由课程添加意向
    /**
     * exitByStuFreedom and applyByStuFreedom share '/study/publish' with FIND_APPOINT_PROJECT_LIST
     * and FIND_PUBLISH_PROJECT_LIST.
     */
    public static final String EXIT_BY_STU_FREEDOM = "/study/publish/exitByStuFreedom"; //学生选定意向退出自由课程
    public static final String AUTO_SELECT_SEAT_ASSIGNMENT = "/assignment/assignmentSelect/autoSelectSeatAssignment"; //推荐座位班干部
    public static final String FIND_PUBLISH_PROJECT_LIST = "/study/publish/findPublishProjectList"; //查询学生作为意向课程、已选课程、班级分配项目、推荐排座项目
    public static final String FIND_ASSIGNMENT_SEAT = "/assignment/assignmentSelect/findAssignmentSeat"; //查询座位安排
    public static final String FIND_MY_ASSIGNMENT_LIST = "/assignment/assignmentSelect/findMyAssignmentList";  //排座结果
    public static final String FIND_ASSIGNMENT_DATA = "/assignment/assignmentSelect/findAssignmentData";  //查看班干部数据
    public static final String EXIT_ASSIGNMENT = "/assignment/assignmentSelect/exitAssignment";  //学生退选班干部
    /**
     * '/hik/hikSecure' here, versus '/hik/hikVideo' for the five VIDEO_* constants that follow.
     */
    public static final String HIK_GET_CAMPUS_SETTING_LIST = "/hik/hikSecure/getCampusSettingList";  // 校区设置列表
    public static final String VIDEO_CHECK_INIT_TYPE = "/hik/hikVideo/checkInitType";  // 检查视频服务是否能够初始化投影
    public static final String VIDEO_QUERY_BY_WEEK = "/hik/hikVideo/queryScheduleByWeek";  // 根据周查询投影安排
    public static final String VIDEO_FIND_TEACHER_GRADE = "/hik/hikVideo/findTeachGradeByTeacherId";  // 根据老师查询班级
    public static final String VIDEO_FIND_LINE_BY_CLASSROOM = "/hik/hikVideo/findLinesByClassroomId";  // 根据教室查询线路
    public static final String VIDEO_FILL_INSTALL_INFO_BY_WEEK = "/hik/hikVideo/fillInstallInfoByWeek";  // 从教务导入安装信息
    /**
     * 禁入违规记录
     */
    public static final String GATE_FORBID = "/hardware/gateForbid";  // 禁入违规记录初始化
    /**
     * Each GATE_FORBID_* value extends GATE_FORBID, '/hardware/gateForbid'.
     */
    public static final String GATE_FORBID_LIST = "/hardware/gateForbid/list";  // 禁入违规记录列表
    public static final String GATE_FORBID_UPDATE = "/hardware/gateForbid/update";  // 禁入违规记录修改
    public static final String GATE_FORBID_SAVE = "/hardware/gateForbid/save";  // 禁入违规记录添加
    public static final String GATE_FORBID_DELETE = "/hardware/gateForbid/delete";  // 禁入违规记录删除

    //辅导员辅导作业
    public static final String HOMEWORK_TEACHER_BATCH_CHECK = "/homework/teacher/batchCheck";
    /**
     * HOMEWORK_TEACHER_BATCH_CHECK extends this value, though it is declared first. Declaration
     * order is irrelevant for static final fields set from literals.
     */
    public static final String HOMEWORK_TEACHER_INDEX = "/homework/teacher";

}
