/*
 * Wraps a list of ResourceCatalog items. It returns the same list reference that was set, or null
 * before any set.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class ResourceCatalog4Stu {
    private List<ResourceCatalog> catalogList;

    public List<ResourceCatalog> getCatalogList() {
        return catalogList;
    }

    public void setCatalogList(List<ResourceCatalog> catalogList) {
        this.catalogList = catalogList;
    }
}
