/*
 * Keeps school lookup data in static fields shared across the app: classes, grades, grade types,
 * grade-grouped terms and current year terms. Each loader sends a request through
 * RetrofitManager's service on a new thread and, in onNext, replaces its field only when the
 * response head code is 0; errors and other codes leave the old value, which is null before the
 * first success. getActiveGrade calls getGradeTerm once grades arrive, because term grouping walks
 * gradeInfo. The list-returning helpers read these fields synchronously and return empty lists
 * while data is not loaded.
 */
package com.zd.www.edu_app.bean;

import android.annotation.SuppressLint;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressLint("StaticFieldLeak")
public class BaseInfo {
/**
 * Starts empty; nothing in this class adds to it or reads it.
 */
public static List<Integer> listAuthorized = new ArrayList<>(); //授权模块

    public static List<Menu> listMenu;
    /**
     * Private, so callers reach classes only through getClassInfo and getGradeClassInfo; filled by
     * getAllClass.
     */
    private static List<ClassInfo> classInfo;
    public static List<GradeBean> gradeInfo;
    public static List<GradeType> gradeTypeInfo;
    public static List<CurrentYearTerm> currentYearTerms;
    /**
     * The outer index is a position in gradeInfo at load time, not a grade id: grades with ids 7
     * and 9 put 7's terms at index 0 and 9's at index 1.
     */
    public static List<List<GradeTermInfo>> gradeTermInfo;//二维数组来存学期信息，通过年级id这个索引定位
    /**
     * Only stored by setContext; no method here reads it.
     */
    public static Context context;

    public static void setContext(Context context) {
        BaseInfo.context = context;
    }

    /**
     * Without observeOn, onNext and the classInfo write run off the main thread.
     */
    public static void getAllClass() {
        DcReq req = DcJsonHelper.getBestDcReq();
        RetrofitManager.builder().getService()
                .findAllClass(req).subscribeOn(Schedulers.newThread())  // 在子线程里运行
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


                    }

                    @Override
                    public void onNext(DcRsp rsp) {
                        if (rsp.getRsphead().getCode() == 0) {
                            classInfo = DcJsonHelper.getDataArray(rsp.getData(), ClassInfo.class);
                        }
                    }
                });
    }

    public static void getGradeType() {
        DcReq req = DcJsonHelper.getBestDcReq();
        RetrofitManager.builder().getService()
                .findAllGradeType(req).subscribeOn(Schedulers.newThread())  // 在子线程里运行
                .subscribe(new Subscriber<DcRsp>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(DcRsp rsp) {
                        if (rsp.getRsphead().getCode() == 0) {
                            // Converts data by serializing it to a JSON string and parsing it back
                            // with fastjson, where the other loaders call
                            // DcJsonHelper.getDataArray.
                            gradeTypeInfo = JSON.parseArray(JSON.toJSONString(rsp.getData()), GradeType.class);
                        }
                    }
                });
    }

    /**
     * Needs gradeInfo already set, since onNext iterates it; iterating a null gradeInfo throws
     * NullPointerException.
     */
    public static void getGradeTerm() {
        DcReq req = DcJsonHelper.getBestDcReq();
        RetrofitManager.builder().getService()
                .getGradeTermInfo(req).subscribeOn(Schedulers.newThread())  // 在子线程里运行
                .subscribe(new Subscriber<DcRsp>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(DcRsp rsp) {
                        if (rsp.getRsphead().getCode() == 0) {
                            List<GradeTermInfo> terms = DcJsonHelper.getDataArray(rsp.getData(), GradeTermInfo.class);
                            // A fresh outer list gets one inner list per grade even when empty,
                            // keeping sizes aligned: grades with ids 3 and 5 and terms for grades
                            // 5, 3, 5 and 8 give [[3's term], [both 5 terms]], and the grade-8
                            // term is dropped.
                            gradeTermInfo = new ArrayList<>();
                            for (GradeBean grade : gradeInfo) {
                                List<GradeTermInfo> terms1 = new ArrayList<>();
                                gradeTermInfo.add(terms1);
                                for (GradeTermInfo term : terms) {
                                    if (grade.getId() == term.getGradeId()) {
                                        terms1.add(term);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    public static void getActiveGrade() {
        DcReq req = DcJsonHelper.getBestDcReq();
        RetrofitManager.builder().getService()
                .findActiveGrade(req).subscribeOn(Schedulers.newThread())  // 在子线程里运行
                .subscribe(new Subscriber<DcRsp>() {

                    @Override
                    public void onCompleted() {


                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(DcRsp rsp) {
                        if (rsp.getRsphead().getCode() == 0) {
                            gradeInfo = DcJsonHelper.getDataArray(rsp.getData(), GradeBean.class);
                            // Chained here so terms are grouped against the grade list just
                            // stored.
                            getGradeTerm();
                        }

                    }
                });
    }

    /**
     * Ids become strings by concatenation, e.g. 12 becomes "12"; names come from getGrade_name.
     */
    public static ArrayList<BaseInfoStruct> getGradeInfo() {
        ArrayList<BaseInfoStruct> gradeInfoStructs = new ArrayList<>();
        if (gradeInfo == null || gradeInfo.size() == 0) {
            return gradeInfoStructs;
        }
        for (GradeBean grade : gradeInfo) {
            BaseInfoStruct struct = new BaseInfoStruct();
            struct.setId(grade.getId() + "");
            struct.setName(grade.getGrade_name());
            gradeInfoStructs.add(struct);
        }
        return gradeInfoStructs;
    }

    /**
     * The gradeName argument is compared with each class's getGrade_id(), so a grade id must be
     * passed; labels use getGradeClassName. Returns an empty list when classes are not loaded or
     * none match.
     */
    public static ArrayList<BaseInfoStruct> getClassInfo(int gradeName) {
        ArrayList<BaseInfoStruct> classInfoStructs = new ArrayList<>();
        if (classInfo == null || classInfo.size() == 0) {
            return classInfoStructs;
        }
        for (ClassInfo c : classInfo) {
            if (gradeName == c.getGrade_id()) {
                BaseInfoStruct struct = new BaseInfoStruct();
                struct.setId(c.getId() + "");
                struct.setName(c.getGradeClassName());
                classInfoStructs.add(struct);
            }
        }
        return classInfoStructs;
    }

    /**
     * Builds a grade-to-classes tree in gradeInfo order. Child names use class_name, unlike
     * getClassInfo. While classInfo is not loaded, each grade gets an empty child list.
     */
    public static ArrayList<ExpandBaseInfoStruct> getGradeClassInfo() {
        ArrayList<ExpandBaseInfoStruct> structs = new ArrayList<>();
        if (gradeInfo == null || gradeInfo.size() == 0) {
            return structs;
        }
        for (GradeBean grade : gradeInfo) {
            ExpandBaseInfoStruct expa = new ExpandBaseInfoStruct();
            expa.setId(grade.getId() + "");
            expa.setName(grade.getGrade_name());
            structs.add(expa);
            ArrayList<BaseInfoStruct> classInfo1 = new ArrayList<>();
            expa.setSubList(classInfo1);
            // Scans the whole class list once per grade, so G grades and C classes cost G×C
            // comparisons.
            for (ClassInfo c : classInfo == null ? new ArrayList<ClassInfo>() : classInfo) {
                if (c.getGrade_id() == grade.getId()) {
                    BaseInfoStruct struct = new BaseInfoStruct();
                    struct.setId(c.getId() + "");
                    struct.setName(c.getClass_name());
                    classInfo1.add(struct);
                }
            }
        }
        return structs;
    }

    /**
     * Names follow gradeInfo order, so position i here matches index i of gradeTermInfo when both
     * come from the same grade load.
     */
    public static ArrayList<String> getGradeList() {
        ArrayList<String> gradeList = new ArrayList<>();
        if (gradeInfo == null || gradeInfo.size() == 0) {
            return gradeList;
        }
        for (GradeBean gradeBean : gradeInfo) {
            gradeList.add(gradeBean.getGrade_name());
        }
        return gradeList;
    }


    /**
     * gradeIndex is a position, not an id. Only the outer list is checked; an index outside it
     * throws IndexOutOfBoundsException. Returns each term's yearTermText.
     */
    public static ArrayList<String> getTermList(int gradeIndex) {
        ArrayList<String> schoolTermList = new ArrayList<>();
        if (!ValidateUtil.isListValid(gradeTermInfo))
            return schoolTermList;
        List<GradeTermInfo> grades = gradeTermInfo.get(gradeIndex);
        for (GradeTermInfo g : grades) {
            schoolTermList.add(g.getYearTermText());
        }
        return schoolTermList;
    }

    /**
     * @param gradeId 若年级id为null则取所有的学期
     */
    public static List<GradeTermInfo> getTermListNew(Integer gradeId) {
        List<GradeTermInfo> schoolTermList = new ArrayList<>();
        if (!ValidateUtil.isListValid(gradeTermInfo))
            return schoolTermList;
        // Flattens every grade's group in grade order; a null gradeId keeps all terms, otherwise
        // only those whose getGradeId() matches.
        for (List<GradeTermInfo> grades : gradeTermInfo) {
            if (!ValidateUtil.isListValid(grades))
                continue;
            for (GradeTermInfo g : grades) {
                if (null == gradeId || g.getGradeId() == gradeId)
                    schoolTermList.add(g);
            }
        }
        return schoolTermList;
    }

    /**
     * Reads ConstantsData.loginData for id, area and key, so it must run after login data is set.
     * Unlike the other loaders it observes on the Android main thread, so onNext runs there.
     */
    public static void getCurYearTerm() {
        DcReq req = DcJsonHelper.getBestDcReq(
                ConstantsData.loginData.getId(),
                ConstantsData.loginData.getArea_id(),
                ConstantsData.loginData.getUkey());
        RetrofitManager.builder().getService()
                .getYearTerm4Electives(req).subscribeOn(Schedulers.newThread())  // 在子线程里运行
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onCompleted() {


                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(DcRsp rsp) {
                        if (rsp.getRsphead().getCode() == 0) {
                            currentYearTerms = DcJsonHelper.getDataArray(rsp.getData(), CurrentYearTerm.class);
                        }
                    }
                });
    }

}
