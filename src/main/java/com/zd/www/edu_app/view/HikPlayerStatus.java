package com.zd.www.edu_app.view;

/**
 * Player and login states share the LOADING, SUCCESS and FAILED values.
 */
public enum HikPlayerStatus
{

    IDLE,//空闲状态
    LOADING,//正在登录状态 & 正在播放状态
    SUCCESS,//播放成功状态 & 登录成功
    STOPPING,//正在停止状态
    FAILED,//播放失败 && 登录失败
    EXCEPTION,//播放异常状态
    FINISH;//回放、直播或者图片获取结束


}
