/*
 * Collects three lists of choices for picker widgets: asset types, statuses and types. Each nested
 * bean implements the picker library's IPickerViewData, whose getPickerViewText supplies the label
 * a picker row shows. Each bean also keeps a boxed Integer id, so a chosen row can be traced back
 * to its id. The three nested classes share one shape but are distinct types, so a list of one
 * cannot be assigned to another.
 */
package com.zd.www.edu_app.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class PropertyConditions {
    private List<AssetTypeListBean> assetTypeList;
    private List<StatusListBean> statusList;
    private List<TypeListBean> typeList;

    public List<AssetTypeListBean> getAssetTypeList() {
        return assetTypeList;
    }

    public void setAssetTypeList(List<AssetTypeListBean> assetTypeList) {
        this.assetTypeList = assetTypeList;
    }

    public List<StatusListBean> getStatusList() {
        return statusList;
    }

    public void setStatusList(List<StatusListBean> statusList) {
        this.statusList = statusList;
    }

    public List<TypeListBean> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<TypeListBean> typeList) {
        this.typeList = typeList;
    }

    public static class AssetTypeListBean implements IPickerViewData {
        /**
         * This is a boxed Integer, so an entry can exist with no id, which reads as null rather
         * than 0.
         */
        private Integer id;
        private String pickerViewText;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        /**
         * Returns the stored label as it is, or null if none was set.
         */
        @Override
        public String getPickerViewText() {
            return pickerViewText;
        }

        public void setPickerViewText(String pickerViewText) {
            this.pickerViewText = pickerViewText;
        }
    }

    /**
     * Same shape as AssetTypeListBean, but kept as its own type so that statusList accepts only
     * these entries.
     */
    public static class StatusListBean implements IPickerViewData {
        private Integer id;
        private String pickerViewText;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        @Override
        public String getPickerViewText() {
            return pickerViewText;
        }

        public void setPickerViewText(String pickerViewText) {
            this.pickerViewText = pickerViewText;
        }
    }

    /**
     * Same shape again, and only typeList accepts these entries.
     */
    public static class TypeListBean implements IPickerViewData {
        private Integer id;
        private String pickerViewText;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        @Override
        public String getPickerViewText() {
            return pickerViewText;
        }

        public void setPickerViewText(String pickerViewText) {
            this.pickerViewText = pickerViewText;
        }
    }
}
