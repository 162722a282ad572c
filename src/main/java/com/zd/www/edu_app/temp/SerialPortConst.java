/*
 * Gathers constants for a command and reply exchange: ten command codes held as four-character
 * strings, two reply values held as bytes, three port numbers and two storage type numbers. The
 * class has no methods, so other code must read or compare these values itself.
 */
package com.zd.www.edu_app.temp;

/**
 * The axis-to-origin command is declared last, although its code is the lowest of the ten.
 */
public class SerialPortConst {
    /*指令集*/

    /**
     * 开门并准备托盘
     */
    public static final String COMMAND_OPEN_PORT_AND_PREPARE_PALLET = "3031";
    /**
     * 放东西到托盘
     */
    public static final String COMMAND_PUT_ITEM_TO_PALLET = "3032";
    /**
     * 把托盘安放到饼干盒中
     */
    public static final String COMMAND_PUT_TEMP_PALLET_TO_LIB = "3033";
    /**
     * 从饼干盒取出托盘
     */
    public static final String COMMAND_TAKE_OUT_FROM_LIB = "3034";
    /**
     * 将托盘从仓储中取出放到出口
     */
    public static final String COMMAND_PUT_TEMP_PALLET_TO_OUT_PORT = "3035";
    /**
     * 双门同时打开
     */
    public static final String COMMAND_OPEN_AB_PORT = "3036";
    /**
     * 将箱子内托盘挪到T轴中间位置，便于取药
     */
    public static final String COMMAND_MOVE_PELLET_TO_LIB = "3037";
    /**
     * 开冻仓门
     */
    public static final String COMMAND_OPEN_FREEZE_CABINET_DOOR = "3038";
    /**
     * 关冻仓门
     */
    public static final String COMMAND_CLOSE_FREEZE_CABINET_DOOR = "3039";
    /**
     * 所有轴回到原点
     */
    public static final String COMMAND_AXIS_BACK_TO_ORIGIN = "3030";


    //回传字节码的含义
    public static final byte RESULT_CODE_SUCCESS = 0x30;
    /**
     * Only these two reply values have constants, and any other byte has none here.
     */
    public static final byte RESULT_CODE_DOING = 0x31;

    //端口
    /**
     * 进端口
     */
    public static final int PORT_IN = 1;
    /**
     * 左出口
     */
    public static final int PORT_OUT_LEFT = 2;
    /**
     * 右出口
     */
    public static final int PORT_OUT_RIGHT = 3;
    /*箱子类型
     */
    /**
     * 常温仓储
     */
    public static final int LIB_TYPE_NORMAL_TEMP = 0x01;
    /**
     * 冷冻仓储
     */
    public static final int LIB_TYPE_FREEZE_TEMP = 0x02;
}
