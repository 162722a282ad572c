/*
 * Describes one resource catalog node: its owner, names, file counts, type, tree links through
 * rootId and parentId, several permission flags, and a child list. toString returns catalog_name,
 * so any code that turns the object into text, such as a list adapter, shows that field.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class ResourceCatalog {

    private String owner;

    /**
     * catalog_name and name are separate fields with separate accessors. toString and the
     * two-argument constructor use only catalog_name.
     */
    private String catalog_name;

    /**
     * fileNum and allFileNum are stored independently. The class never adds child counts into
     * either one.
     */
    private int fileNum;

    private int catalogType;

    /**
     * rootId and parentId are primitive ints, so an unset link reads as 0.
     */
    private int rootId;

    private boolean authUse;

    private String description;

    private int parentId;

    private boolean onlyUpload;

    private boolean statisticsFile;

    private boolean authManage;

    private String name;

    private boolean authUpload;

    private int allFileNum;

    /**
     * Unlike the other numeric fields, id is a boxed Integer. It stays null after the no-argument
     * constructor, and code that unboxes it must handle that.
     */
    private Integer id;

    /**
     * The wildcard type accepts a list of any element type. Readers get elements only as Object
     * and must cast them to what the producer stored.
     */
    private List<?> catalogVoList;


    public ResourceCatalog() {}

    /**
     * Fills only the display name and id. Every other field keeps its default: false, 0 or null.
     */
    public ResourceCatalog(String catalog_name, Integer id) {
        this.catalog_name = catalog_name;
        this.id = id;
    }

    public String getCatalog_name() {
        return catalog_name;
    }

    public void setCatalog_name(String catalog_name) {
        this.catalog_name = catalog_name;
    }

    @Override
    public String toString() {
        return catalog_name;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public int getFileNum() {
        return fileNum;
    }

    public void setFileNum(int fileNum) {
        this.fileNum = fileNum;
    }

    public int getCatalogType() {
        return catalogType;
    }

    public void setCatalogType(int catalogType) {
        this.catalogType = catalogType;
    }

    public int getRootId() {
        return rootId;
    }

    public void setRootId(int rootId) {
        this.rootId = rootId;
    }

    public boolean isAuthUse() {
        return authUse;
    }

    public void setAuthUse(boolean authUse) {
        this.authUse = authUse;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public boolean isOnlyUpload() {
        return onlyUpload;
    }

    public void setOnlyUpload(boolean onlyUpload) {
        this.onlyUpload = onlyUpload;
    }

    public boolean isStatisticsFile() {
        return statisticsFile;
    }

    public void setStatisticsFile(boolean statisticsFile) {
        this.statisticsFile = statisticsFile;
    }

    public boolean isAuthManage() {
        return authManage;
    }

    public void setAuthManage(boolean authManage) {
        this.authManage = authManage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isAuthUpload() {
        return authUpload;
    }

    public void setAuthUpload(boolean authUpload) {
        this.authUpload = authUpload;
    }

    public int getAllFileNum() {
        return allFileNum;
    }

    public void setAllFileNum(int allFileNum) {
        this.allFileNum = allFileNum;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public List<?> getCatalogVoList() {
        return catalogVoList;
    }

    public void setCatalogVoList(List<?> catalogVoList) {
        this.catalogVoList = catalogVoList;
    }
}
