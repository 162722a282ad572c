/*
 * Holds one instruction as a mutable bean: a command string, a result code string, and boxed
 * integers for a storage unit type and position, a pallet position, a specification and a port.
 * Every field starts null and changes only through its setter, so a getter returns the last value
 * set or null. Nothing here builds, sends or parses an instruction.
 */
package com.zd.www.edu_app.temp;

public class Instruction {
    //指令
    private String command;
    //回传值
    private String resultCode;
    //饼干盒内或者冷冻饼干盒
    private Integer libType;
    //饼干盒第几排
    private Integer libRow;
    //饼干盒第几列
    private Integer libCol;
    //托盘第几行
    private Integer palletRow;
    //托盘第几列
    private Integer palletCol;
    //规格
    private Integer specification;
    //端口
    private Integer port;

    public String getCommand() {
        return command;
    }

    /**
     * No setter checks its argument, so null, zero or negative rows and columns are stored as
     * given.
     */
    public void setCommand(String command) {
        this.command = command;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public Integer getSpecification() {
        return specification;
    }

    public void setSpecification(Integer specification) {
        this.specification = specification;
    }

    public Integer getLibType() {
        return libType;
    }

    public void setLibType(Integer libType) {
        this.libType = libType;
    }

    public Integer getLibRow() {
        return libRow;
    }

    public void setLibRow(Integer libRow) {
        this.libRow = libRow;
    }

    public Integer getLibCol() {
        return libCol;
    }

    public void setLibCol(Integer libCol) {
        this.libCol = libCol;
    }

    public Integer getPalletRow() {
        return palletRow;
    }

    public void setPalletRow(Integer palletRow) {
        this.palletRow = palletRow;
    }

    public Integer getPalletCol() {
        return palletCol;
    }

    public void setPalletCol(Integer palletCol) {
        this.palletCol = palletCol;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }
}
