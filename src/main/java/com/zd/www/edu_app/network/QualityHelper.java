/*
 * Sends quality-evaluation requests to the server and turns the replies into JSON strings for a
 * callback. Each request method wraps a body in a DcReq envelope built from the logged-in user's
 * id, area id and ukey in ConstantsData.loginData. It calls one RetrofitManager service endpoint
 * on a new thread and handles the reply on the Android main thread. A reply with code 0 has its
 * data re-serialized by fastjson and passed to IQuality_String.fun; any other code shows the
 * server prompt. getEntListReq builds the EnterListReq that getEnterList and getAuditList send,
 * and the static helpers flatten or search a QualityProject tree.
 */
package com.zd.www.edu_app.network;

import android.app.ProgressDialog;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.EnterListReq;
import com.zd.www.edu_app.bean.IQuality_String;
import com.zd.www.edu_app.bean.OA_ID_Req;
import com.zd.www.edu_app.bean.QualityProject;
import com.zd.www.edu_app.bean.TreeInfoStruct;
import com.zd.www.edu_app.bean.findByPublishIdWithEnterAuthQeq;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.Dialog_Normal;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QualityHelper {
    /**
     * Used to create the progress dialog, the error toasts and the no-permission dialog, so it
     * must be a context that can show UI.
     */
    private Context context;
    /**
     * Shared by every request: each onStart replaces it with a new dialog, and the completion and
     * error handlers stop whichever dialog the field holds at that moment.
     */
    private ProgressDialog progressDialog;

    /**
     * The dialog passed in may be null; each onStart checks for null before stopping it and then
     * sets its own.
     */
    public QualityHelper(Context context, ProgressDialog progressDialog) {
        this.context = context;
        this.progressDialog = progressDialog;
    }

    /**
     * Sends publishId inside an OA_ID_Req to qualityProjectQuery; the callback runs only when the
     * reply code is 0.
     */
    public void getProject(Integer publishId, final IQuality_String cb) {
        // The envelope is built from ConstantsData.loginData, so login data must be set before any
        // request method is called, or this line throws NullPointerException.
        DcReq Req = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        OA_ID_Req reqData = new OA_ID_Req();
        reqData.setId(publishId);
        Req.setData(reqData);
        RetrofitManager.builder()
                .getService()
                .qualityProjectQuery(Req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Stops any dialog still held before storing the new one, so a dialog from
                        // an earlier request is not left on screen once the field stops pointing
                        // at it.
                        if (progressDialog != null) {
                            CommonUtils.stopProgressDialog(progressDialog);
                        }
                        progressDialog = CommonUtils.startProgressDialog(context);
                    }

                    @Override
                    public void onCompleted() {
                        // RxJava calls onCompleted only after onNext, so on success the callback
                        // runs while the dialog is still showing.
                        CommonUtils.stopProgressDialog(progressDialog);
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonUtils.stopProgressDialog(progressDialog);
                        // Every failure, from network errors to parse errors, shows the same fixed
                        // message, and the exception is dropped.
                        UiUtils.showError(context, "内容获取失败...");
                    }

                    @Override
                    public void onNext(DcRsp dcRsp) {
                        // Code 0 is the only success case; getCode() must be non-null or
                        // intValue() throws. The data is turned back into a JSON string so each
                        // caller can parse it into its own type.
                        if (dcRsp.getRsphead().getCode().intValue() == 0) {
                            cb.fun(JSON.toJSONString(dcRsp.getData()));
                        } else {
                            // For any non-zero code the server's prompt text is shown, and the
                            // callback is not called.
                            UiUtils.showError(context, dcRsp.getRsphead().getPrompt());
                        }
                    }
                });
    }


    /**
     * Sends the publish id and project id to findByPublishIdWithEnterAuthExt, the entry-permission
     * lookup, using the same reply handling as getProject.
     */
    public void getDataEnterAuth(int pub_id, int pro_id, final IQuality_String cb) {
        DcReq Req = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        findByPublishIdWithEnterAuthQeq reqData = new findByPublishIdWithEnterAuthQeq();
        reqData.setQualityPublishId(pub_id);
        reqData.setQualityProjectId(pro_id);
        Req.setData(reqData);
        RetrofitManager.builder()
                .getService()
                .findByPublishIdWithEnterAuthExt(Req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        if (progressDialog != null) {
                            CommonUtils.stopProgressDialog(progressDialog);
                        }
                        progressDialog = CommonUtils.startProgressDialog(context);
                    }

                    @Override
                    public void onCompleted() {
                        CommonUtils.stopProgressDialog(progressDialog);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The stack trace is printed here, unlike in getProject, getEnterList,
                        // getAuditList and getQueryList.
                        e.printStackTrace();
                        CommonUtils.stopProgressDialog(progressDialog);
                        UiUtils.showError(context, "内容获取失败...");
                    }

                    @Override
                    public void onNext(DcRsp dcRsp) {
                        // Here the dialog is stopped before the callback runs rather than only in
                        // onCompleted, and onCompleted then calls stopProgressDialog a second time
                        // on whatever the field holds.
                        CommonUtils.stopProgressDialog(progressDialog);
                        if (dcRsp.getRsphead().getCode().intValue() == 0) {
                            cb.fun(JSON.toJSONString(dcRsp.getData()));
                        } else {
                            UiUtils.showError(context, dcRsp.getRsphead().getPrompt());
                        }
                    }
                });
    }

    /**
     * Sends the same publish/project body as getDataEnterAuth, but to the audit-permission
     * endpoint findByPublishIdWithAuditAuthExt.
     */
    public void getDataAuditrAuth(int pub_id, int pro_id, final IQuality_String cb) {
        DcReq Req = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        findByPublishIdWithEnterAuthQeq reqData = new findByPublishIdWithEnterAuthQeq();
        reqData.setQualityPublishId(pub_id);
        reqData.setQualityProjectId(pro_id);
        Req.setData(reqData);
        RetrofitManager.builder()
                .getService()
                .findByPublishIdWithAuditAuthExt(Req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        if (progressDialog != null) {
                            CommonUtils.stopProgressDialog(progressDialog);
                        }
                        progressDialog = CommonUtils.startProgressDialog(context);
                    }

                    @Override
                    public void onCompleted() {
                        CommonUtils.stopProgressDialog(progressDialog);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        CommonUtils.stopProgressDialog(progressDialog);
                        UiUtils.showError(context, "内容获取失败...");
                    }

                    @Override
                    public void onNext(DcRsp dcRsp) {
                        if (dcRsp.getRsphead().getCode().intValue() == 0) {
                            cb.fun(JSON.toJSONString(dcRsp.getData()));
                        } else {
                            UiUtils.showError(context, dcRsp.getRsphead().getPrompt());
                        }
                    }
                });
    }

    /**
     * 获取查询权限
     */
    public void getDataQuery(int pub_id, int pro_id, final IQuality_String cb) {
        // Same body as getDataEnterAuth, sent to qualityProjectQueryExt; the callback receives the
        // permission data as a JSON string.
        DcReq Req = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        findByPublishIdWithEnterAuthQeq reqData = new findByPublishIdWithEnterAuthQeq();
        reqData.setQualityPublishId(pub_id);
        reqData.setQualityProjectId(pro_id);
        Req.setData(reqData);
        RetrofitManager.builder()
                .getService()
                .qualityProjectQueryExt(Req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        if (progressDialog != null) {
                            CommonUtils.stopProgressDialog(progressDialog);
                        }
                        progressDialog = CommonUtils.startProgressDialog(context);
                    }

                    @Override
                    public void onCompleted() {
                        CommonUtils.stopProgressDialog(progressDialog);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        CommonUtils.stopProgressDialog(progressDialog);
                        UiUtils.showError(context, "内容获取失败...");
                    }

                    @Override
                    public void onNext(DcRsp dcRsp) {
                        if (dcRsp.getRsphead().getCode().intValue() == 0) {
                            cb.fun(JSON.toJSONString(dcRsp.getData()));
                        } else {
                            UiUtils.showError(context, dcRsp.getRsphead().getPrompt());
                        }
                    }
                });
    }

    /**
     * 获取EnterListReq，无权限时返回null
     */
    public EnterListReq getEntListReq(Integer publish_id, QualityProject data) {
        // Picks the fields by selCount. For example, with selType 2, type 0 and selCount 0, it
        // sets publish id, project id, onlyId and selType. With selCount 3, it sets selFirst from
        // the first selData and selSecond from that entry's first second-level item. With selCount
        // 1, or a negative count, it sets selFirst only.
        EnterListReq req = new EnterListReq();

        /**
         * 权限selType为0或者Type等于1时无操作权限
         */
        if (data.getQualityAuth().getSelType() != 0 && data.getType() != 1) {
            // A count of zero means no selection list is needed, and the single onlyId identifies
            // the target instead.
            if (data.getQualityAuth().getSelCount() == 0) {
                req.setQualityPublishId(publish_id);
                req.setQualityProjectId(data.getId());
                req.setOnlyId(data.getQualityAuth().getOnlyId());
                req.setSelType(data.getQualityAuth().getSelType());

            } else if (data.getQualityAuth().getSelCount() > 1) {
                // The first first-level and first second-level entries are taken as defaults, so
                // getSelDatas() and the first entry's getSelSecondData() must be non-empty here,
                // or get(0) throws.
                req.setQualityPublishId(publish_id);
                req.setQualityProjectId(data.getId());
                req.setSelType(data.getQualityAuth().getSelType());
                req.setSelFirst(data.getQualityAuth().getSelDatas().get(0).getId());
                req.setSelSecond(data.getQualityAuth().getSelDatas().get(0).getSelSecondData().get(0).getId());

            } else {
                req.setQualityPublishId(publish_id);
                req.setQualityProjectId(data.getId());
                req.setSelType(data.getQualityAuth().getSelType());
                // Only the first first-level entry is used, so getSelDatas() must hold at least
                // one item.
                req.setSelFirst(data.getQualityAuth().getSelDatas().get(0).getId());
            }
            // Only this branch returns a request; the permission check above needs a selType other
            // than 0 and a project type other than 1.
            return req;
        }
        // Shows the no-permission dialog and returns null, so callers must check for null before
        // passing the result to getEnterList or getAuditList.
        Dialog_Normal dialog = new Dialog_Normal(context, "提示", "无操作权限", true);
        dialog.createDialog();
        return null;
    }

    /**
     * 录入请求
     */
    public void getEnterList(EnterListReq req, final IQuality_String cb) {
        // Sends the caller's EnterListReq unchanged to enterList; the request normally comes from
        // getEntListReq.
        DcReq Req = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        Req.setData(req);
        RetrofitManager.builder()
                .getService()
                .enterList(Req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        if (progressDialog != null) {
                            CommonUtils.stopProgressDialog(progressDialog);
                        }
                        progressDialog = CommonUtils.startProgressDialog(context);
                    }

                    @Override
                    public void onCompleted() {
                        CommonUtils.stopProgressDialog(progressDialog);
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonUtils.stopProgressDialog(progressDialog);
                        UiUtils.showError(context, "内容获取失败...");
                    }

                    @Override
                    public void onNext(DcRsp dcRsp) {
                        if (dcRsp.getRsphead().getCode().intValue() == 0) {
                            cb.fun(JSON.toJSONString(dcRsp.getData()));
                        } else {
                            UiUtils.showError(context, dcRsp.getRsphead().getPrompt());
                        }
                    }
                });

    }

    /**
     * 审核请求
     */
    public void getAuditList(EnterListReq req, final IQuality_String cb) {
        // Takes the same EnterListReq type as getEnterList but posts it to auditList, so one
        // request from getEntListReq can serve either screen.
        DcReq Req = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        Req.setData(req);
        RetrofitManager.builder()
                .getService()
                .auditList(Req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        if (progressDialog != null) {
                            CommonUtils.stopProgressDialog(progressDialog);
                        }
                        progressDialog = CommonUtils.startProgressDialog(context);
                    }

                    @Override
                    public void onCompleted() {
                        CommonUtils.stopProgressDialog(progressDialog);
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonUtils.stopProgressDialog(progressDialog);
                        UiUtils.showError(context, "内容获取失败...");
                    }

                    @Override
                    public void onNext(DcRsp dcRsp) {
                        if (dcRsp.getRsphead().getCode().intValue() == 0) {
                            cb.fun(JSON.toJSONString(dcRsp.getData()));
                        } else {
                            UiUtils.showError(context, dcRsp.getRsphead().getPrompt());
                        }
                    }
                });
    }

    /**
     * 查询请求
     */

    public void getQueryList(Integer publishID, Integer projectID, Integer classID, final IQuality_String cb) {
        DcReq Req = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        // The body is a plain JSONObject, not a bean, with the keys qualityPublishId,
        // qualityProjectId and classID spelled exactly as here.
        JSONObject jo = new JSONObject();
        jo.put("qualityPublishId", publishID);
        jo.put("qualityProjectId", projectID);
        jo.put("classID", classID);
        Req.setData(jo);
        RetrofitManager.builder()
                .getService()
                .queryList(Req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        if (progressDialog != null) {
                            CommonUtils.stopProgressDialog(progressDialog);
                        }
                        progressDialog = CommonUtils.startProgressDialog(context);
                    }

                    @Override
                    public void onCompleted() {
                        CommonUtils.stopProgressDialog(progressDialog);
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonUtils.stopProgressDialog(progressDialog);
                        UiUtils.showError(context, "内容获取失败...");
                    }

                    @Override
                    public void onNext(DcRsp dcRsp) {
                        if (dcRsp.getRsphead().getCode().intValue() == 0) {
                            cb.fun(JSON.toJSONString(dcRsp.getData()));
                        } else {
                            UiUtils.showError(context, dcRsp.getRsphead().getPrompt());
                        }
                    }
                });
    }

    /**
     * 处理树结构
     */
    public static void handleTree(List<QualityProject> list, Integer PID, List<TreeInfoStruct> treeList) {
        // Walks the tree depth-first in pre-order and appends to treeList without clearing it. For
        // example, with list [A(1) with childs [B(2)]] and PID 0, it appends A(id 1, parent 0),
        // then B(id 2, parent 1).
        for (QualityProject v : list) {
            TreeInfoStruct item = new TreeInfoStruct();
            item.setId(v.getId());
            item.setName(v.getName());
            // Top-level items get the PID passed in by the caller, and each child gets its
            // parent's id as it recurses.
            item.setParent_id(PID);
            treeList.add(item);
            // A null child list ends this branch, and an empty one simply loops zero times.
            if (v.getChilds() != null) {
                handleTree(v.getChilds(), v.getId(), treeList);
            }
        }
    }

    /**
     * 获取项目信息
     */
    public static QualityProject getProjectData(List<QualityProject> list, Integer projectId) {
        // Searches in three passes and returns on the first hit. Pass one checks top-level ids,
        // pass two checks direct children only, and pass three falls back to the first leaf.
        // Grandchildren are never matched by id, and a null projectId matches nothing because
        // equals(null) is false.
        for (int i = 0; i < list.size(); i++) {
            QualityProject parent = list.get(i);
            if (parent.getId().equals(projectId)) {
                return parent;
            }
        }
        // The second pass looks one level down: each top-level item's direct children are compared
        // with projectId in list order.
        for (int i = 0; i < list.size(); i++) {
            QualityProject parent = list.get(i);
            // The second pass skips null entries in the top-level list.
            if (parent != null) {
                List<QualityProject> listChildren = parent.getChilds();
                if (ValidateUtil.isListValid(listChildren)) {
                    for (int j = 0; j < listChildren.size(); j++) {
                        QualityProject child = listChildren.get(j);
                        if (child.getId().equals(projectId)) {
                            return child;
                        }
                    }
                }
            }
        }

        // The third pass runs only when no id matched, so the result may be a different project
        // than projectId. For example, with [A (not a leaf, children [B not a leaf, C leaf]), D
        // leaf] and projectId 99, it returns C, because A's children are checked before D.
        for (int i = 0; i < list.size(); i++) {
            QualityProject parent = list.get(i);

            if (parent.isLeaf()) {
                return parent;
            }
            List<QualityProject> listChildren = parent.getChilds();

            if (listChildren != null) {
                for (int j = 0; j < listChildren.size(); j++) {
                    QualityProject child = listChildren.get(j);
                    if (child.isLeaf()) {
                        return child;
                    }
                }
            }
        }
        // Null is returned only when no id matched and no top-level item or direct child is a
        // leaf.
        return null;
    }
}
