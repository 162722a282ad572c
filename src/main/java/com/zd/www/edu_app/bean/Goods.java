/*
 * Holds one record as a flat set of private fields, each read and written only through its own
 * getter and setter pair, with no other logic. Nothing is computed, validated or cross-checked.
 * Setters store exactly what they receive and getters return it unchanged, so any agreement
 * between fields depends on the code that fills the object. Fields never set keep Java defaults:
 * null for String and Object fields, and zero for int and float ones. A zero therefore cannot be
 * told apart from a value that was never assigned.
 */
package com.zd.www.edu_app.bean;

public class Goods {

    /**
     * Date-like values here are plain String, and purchaseDate below is Object; the class never
     * parses or compares them, so any format check happens outside it.
     */
    private String registrationDate;
    private String unit;
    private String name;
    private String createdBy;
    private String code;
    private String createdDate;
    private String assetTypeStr;
    /**
     * The int id fields start at 0 and stay 0 until a setter runs, so 0 may mean either an unset
     * id or a real one.
     */
    private int updatedId;
    /**
     * Declared as Object, so purchaseDate, guaranteePeriod, supplyUnit, supplyContacts,
     * serviceLife and supplyPhone accept any type or null; readers must check the runtime type
     * before casting, or a ClassCastException follows.
     */
    private Object purchaseDate;
    private String updatedBy;
    private String updatedDate;
    private String size;
    /**
     * Quantities and money are float, so a value such as 0.1 is stored inexactly and sums of many
     * values can drift in the last digits.
     */
    private float totalNumber;
    private String note;
    /**
     * totalPrices is stored on its own and never set from unitPrice times totalNumber; with
     * unitPrice 2.5 and totalNumber 4 it still holds whatever was last set, not 10.
     */
    private float totalPrices;
    private Object guaranteePeriod;
    private float unitPrice;
    private int createdId;
    /**
     * receiveNum and residueNumber are independent; no setter adjusts one when the other or
     * totalNumber changes.
     */
    private float receiveNum;
    private int areaId;
    private String storagePlace;
    private int storagePlaceType;
    private String assetType;
    private int id;
    private int storagePlaceId;
    private String materialType;
    private Object supplyUnit;
    private Object supplyContacts;
    private int materialTypeId;
    private float residueNumber;
    private Object serviceLife;
    private int multiAreaId;
    private Object supplyPhone;
    private int assetTypeId;

    public float getReceiveNum() {
        return receiveNum;
    }

    /**
     * Stores the value as given, negatives included; residueNumber is not reduced to match.
     */
    public void setReceiveNum(float receiveNum) {
        this.receiveNum = receiveNum;
    }

    public float getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(float totalNumber) {
        this.totalNumber = totalNumber;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public float getTotalPrices() {
        return totalPrices;
    }

    public void setTotalPrices(float totalPrices) {
        this.totalPrices = totalPrices;
    }

    public Object getGuaranteePeriod() {
        return guaranteePeriod;
    }

    public void setGuaranteePeriod(Object guaranteePeriod) {
        this.guaranteePeriod = guaranteePeriod;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getStoragePlace() {
        return storagePlace;
    }

    public void setStoragePlace(String storagePlace) {
        this.storagePlace = storagePlace;
    }

    public int getAssetTypeId() {
        return assetTypeId;
    }

    public void setAssetTypeId(int assetTypeId) {
        this.assetTypeId = assetTypeId;
    }

    public int getMultiAreaId() {
        return multiAreaId;
    }

    public void setMultiAreaId(int multiAreaId) {
        this.multiAreaId = multiAreaId;
    }

    public Object getSupplyUnit() {
        return supplyUnit;
    }

    public void setSupplyUnit(Object supplyUnit) {
        this.supplyUnit = supplyUnit;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public float getResidueNumber() {
        return residueNumber;
    }

    public void setResidueNumber(float residueNumber) {
        this.residueNumber = residueNumber;
    }

    public Object getSupplyContacts() {
        return supplyContacts;
    }

    public void setSupplyContacts(Object supplyContacts) {
        this.supplyContacts = supplyContacts;
    }

    public int getStoragePlaceId() {
        return storagePlaceId;
    }

    public void setStoragePlaceId(int storagePlaceId) {
        this.storagePlaceId = storagePlaceId;
    }

    public int getStoragePlaceType() {
        return storagePlaceType;
    }

    public void setStoragePlaceType(int storagePlaceType) {
        this.storagePlaceType = storagePlaceType;
    }

    public String getMaterialType() {
        return materialType;
    }

    public void setMaterialType(String materialType) {
        this.materialType = materialType;
    }

    public int getMaterialTypeId() {
        return materialTypeId;
    }

    public void setMaterialTypeId(int materialTypeId) {
        this.materialTypeId = materialTypeId;
    }

    public float getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(float unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getAssetType() {
        return assetType;
    }

    public void setAssetType(String assetType) {
        this.assetType = assetType;
    }

    public int getCreatedId() {
        return createdId;
    }

    public void setCreatedId(int createdId) {
        this.createdId = createdId;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public void setRegistrationDate(String registrationDate) {
        this.registrationDate = registrationDate;
    }

    public Object getSupplyPhone() {
        return supplyPhone;
    }

    public void setSupplyPhone(Object supplyPhone) {
        this.supplyPhone = supplyPhone;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public Object getServiceLife() {
        return serviceLife;
    }

    public void setServiceLife(Object serviceLife) {
        this.serviceLife = serviceLife;
    }

    public String getAssetTypeStr() {
        return assetTypeStr;
    }

    public void setAssetTypeStr(String assetTypeStr) {
        this.assetTypeStr = assetTypeStr;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public Object getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(Object purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public int getUpdatedId() {
        return updatedId;
    }

    public void setUpdatedId(int updatedId) {
        this.updatedId = updatedId;
    }
}
