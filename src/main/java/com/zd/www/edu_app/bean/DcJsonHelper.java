/*
 * Builds request envelopes and turns loosely typed payloads into typed beans. Both getBestDcReq
 * variants fill a DcHead with the same fixed values (mfid 1, a fixed token string, encp 0, empty
 * encpdata) and a DcReqHead with uid, fid, ukey, empty msgid and serial and the current time,
 * taken from the arguments or from ConstantsData.loginData. Neither sets data, so callers add the
 * payload with setData. The getData helpers write an Object to JSON with Gson and read that text
 * back with fastjson into the requested class.
 */
package com.zd.www.edu_app.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.zd.www.edu_app.others.ConstantsData;

import java.util.Date;
import java.util.List;

public class DcJsonHelper {

    /**
     * 获取请求信息
     * @param uid 用户id
     * @param fid 机构id
     * @param ukey 用户key
     * @return 请求信息
     */
    public static DcReq getBestDcReq(int uid, int fid, String ukey){
        DcReq dcReq = new DcReq();
        DcHead head = new DcHead();
        head.setMfid(1);
        head.setTokenid("YOUR_TOKEN_ID");
        head.setEncp(0);
        head.setEncpdata("");
        dcReq.setHead(head);

        DcReqHead reqHead = new DcReqHead();
        reqHead.setUid(uid);
        reqHead.setFid(fid);
        reqHead.setUkey(ukey);
        reqHead.setMsgid("");
        reqHead.setSerial("");
        // The stamp is taken when the request is built, so a request kept and sent later carries
        // the earlier time.
        reqHead.setDatestamp(new Date());
        dcReq.setReqhead(reqHead);
        return dcReq;
    }

    /**
     * 获取登录用户的请求信息
     * @return 请求信息
     */
    public static DcReq getBestDcReq(){
        DcReq dcReq = new DcReq();
        DcHead head = new DcHead();
        head.setMfid(1);
        head.setTokenid("YOUR_TOKEN_ID");
        head.setEncp(0);
        head.setEncpdata("");
        dcReq.setHead(head);

        DcReqHead reqHead = new DcReqHead();
        // With no login data, uid, fid and ukey fall back to 0, 0 and the empty string instead of
        // failing.
        reqHead.setUid(ConstantsData.loginData == null ? 0 :ConstantsData.loginData.getId());
        reqHead.setFid(ConstantsData.loginData == null ? 0 :ConstantsData.loginData.getArea_id());
        reqHead.setUkey(ConstantsData.loginData == null ? "" :ConstantsData.loginData.getUkey());
        reqHead.setMsgid("");
        reqHead.setSerial("");
        reqHead.setDatestamp(new Date());
        dcReq.setReqhead(reqHead);
        return dcReq;
    }

    /**
     * 解析userData信息
     * @param userData 用户data信息
     * @param tClass 具体解析到某个类
     * @param <T> 类型
     * @return 解析后的对象
     */
    public static <T> T getDataObject(Object userData, Class<T> tClass){
        // A null payload returns null without touching either JSON library.
        if(userData == null){
            return null;
        }
        final Gson gson = new Gson();
        String jsonStr = gson.toJson(userData);

        // fastjson maps JSON keys onto tClass properties by name; for example a map holding code 0
        // becomes {"code":0} and then a DcRspHead with code 0, while keys with no matching
        // property are ignored.
        return JSON.parseObject(jsonStr, tClass);
    }

    /**
     * 解析userData信息
     * @param userData 用户data信息
     * @param tClass 具体解析到某个类
     * @param <T> 类型
     * @return 解析后的列表
     */
    public static <T> List<T> getDataArray(Object userData, Class<T> tClass){
        final Gson gson = new Gson();
        String jsonStr = gson.toJson(userData);

        return JSONArray.parseArray(jsonStr, tClass);
    }

    /**
     * 解析userData信息
     * @param userData 用户data信息
     * @param tClass 具体解析到某个类
     * @param <T> 类型
     * @return 解析后的列表
     */
    public static <T> List<T> getDataArray(String userData, Class<T> tClass){
        // Skips the Gson step, so userData must already be JSON array text.
        return JSONArray.parseArray(userData, tClass);
    }
}
