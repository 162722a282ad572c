/*
 * Two-level grouping: a named entry that owns a list of ResidenceListBean children, each of which
 * records a parent id in building_id. Both levels return their name from toString, so either can
 * be listed directly wherever toString supplies the text.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class BuildingResidence {
    private int id;
    private String name;
    private List<ResidenceListBean> residenceList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ResidenceListBean> getResidenceList() {
        return residenceList;
    }

    /**
     * Stores the given list reference as is, so later changes to the caller's list show through
     * here; a null argument is kept as null.
     */
    public void setResidenceList(List<ResidenceListBean> residenceList) {
        this.residenceList = residenceList;
    }

    @Override
    public String toString() {
        return name;
    }

    public static class ResidenceListBean {
        /**
         * Not checked against the enclosing object's id; whoever fills the data keeps the two in
         * step.
         */
        private int building_id;
        private int id;
        private String name;

        public int getBuilding_id() {
            return building_id;
        }

        public void setBuilding_id(int building_id) {
            this.building_id = building_id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
