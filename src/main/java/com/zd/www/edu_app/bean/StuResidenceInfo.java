/*
 * Describes a student's residence: process ids for apply, change, leave, repairs and stay, a total
 * score, and a nested ResidenceBean. The ResidenceBean holds the room's area, address, names,
 * materials and a weekly duty roster. In turn it holds Material rows with quantity and price
 * figures, and StudentOnDuty rows that pair a week with student names. Every type is a plain
 * holder with getters and setters. Nothing computes or checks values, so totals and averages are
 * only what was stored.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class StuResidenceInfo {
    /**
     * Each process id is boxed and stays null when not provided; unboxing one without a null check
     * throws NullPointerException.
     */
    private Integer applyProcessId;
    private Integer changeProcessId;
    private Integer leaveProcessId;
    private Integer repairsProcessId;
    /**
     * residence is null until setResidence runs, so this reference must be null-checked before its
     * fields are read.
     */
    private ResidenceBean residence;
    private Integer stayProcessId;
    /**
     * totalScore is a primitive int and reads 0 when unset.
     */
    private int totalScore;

    public Integer getApplyProcessId() {
        return applyProcessId;
    }

    public void setApplyProcessId(Integer applyProcessId) {
        this.applyProcessId = applyProcessId;
    }

    public Integer getChangeProcessId() {
        return changeProcessId;
    }

    public void setChangeProcessId(Integer changeProcessId) {
        this.changeProcessId = changeProcessId;
    }

    public Integer getLeaveProcessId() {
        return leaveProcessId;
    }

    public void setLeaveProcessId(Integer leaveProcessId) {
        this.leaveProcessId = leaveProcessId;
    }

    public Integer getRepairsProcessId() {
        return repairsProcessId;
    }

    public void setRepairsProcessId(Integer repairsProcessId) {
        this.repairsProcessId = repairsProcessId;
    }

    public ResidenceBean getResidence() {
        return residence;
    }

    public void setResidence(ResidenceBean residence) {
        this.residence = residence;
    }

    public Integer getStayProcessId() {
        return stayProcessId;
    }

    public void setStayProcessId(Integer stayProcessId) {
        this.stayProcessId = stayProcessId;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public static class ResidenceBean {
        /**
         * acreage and averageAcreage are separate stored doubles; nothing here derives
         * averageAcreage from acreage, so it keeps whatever value was set.
         */
        private double acreage;
        private String address;
        private String alias;
        private double averageAcreage;
        private String building_name;
        private int id;
        /**
         * materialList and studentOnDutyList stay null until set, so iterate them only after a
         * null check.
         */
        private List<Material> materialList;
        /**
         * materialTotalPrice is stored, not summed, so nothing here makes it equal the totalPrices
         * of the entries in materialList. For example, two materials with totalPrices 10.0 and 5.5
         * leave this field at 0.0 unless it is set to 15.5.
         */
        private double materialTotalPrice;
        private String name;
        private String residence_master_name;
        /**
         * residence_roommate and stuMaster are single Strings, so this class keeps no separate
         * per-person entries for them.
         */
        private String residence_roommate;
        private String stuMaster;
        private String stu_name;
        private List<StudentOnDuty> studentOnDutyList;

        public double getAcreage() {
            return acreage;
        }

        public void setAcreage(double acreage) {
            this.acreage = acreage;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public double getAverageAcreage() {
            return averageAcreage;
        }

        public void setAverageAcreage(double averageAcreage) {
            this.averageAcreage = averageAcreage;
        }

        public String getBuilding_name() {
            return building_name;
        }

        public void setBuilding_name(String building_name) {
            this.building_name = building_name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public List<Material> getMaterialList() {
            return materialList;
        }

        public void setMaterialList(List<Material> materialList) {
            this.materialList = materialList;
        }

        public double getMaterialTotalPrice() {
            return materialTotalPrice;
        }

        public void setMaterialTotalPrice(double materialTotalPrice) {
            this.materialTotalPrice = materialTotalPrice;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getResidence_master_name() {
            return residence_master_name;
        }

        public void setResidence_master_name(String residence_master_name) {
            this.residence_master_name = residence_master_name;
        }

        public String getResidence_roommate() {
            return residence_roommate;
        }

        public void setResidence_roommate(String residence_roommate) {
            this.residence_roommate = residence_roommate;
        }

        public String getStuMaster() {
            return stuMaster;
        }

        public void setStuMaster(String stuMaster) {
            this.stuMaster = stuMaster;
        }

        public String getStu_name() {
            return stu_name;
        }

        public void setStu_name(String stu_name) {
            this.stu_name = stu_name;
        }

        public List<StudentOnDuty> getStudentOnDutyList() {
            return studentOnDutyList;
        }

        public void setStudentOnDutyList(List<StudentOnDuty> studentOnDutyList) {
            this.studentOnDutyList = studentOnDutyList;
        }

        /**
         * One material line. totalPrices is its own stored field, not computed from totalNumber
         * and unitPrice: a unitPrice of 2.5 with a totalNumber of 4 yields 10.0 only if the caller
         * sets it.
         */
        public static class Material {
            private String name;
            /**
             * totalNumber is a double, so it can hold fractional quantities such as 1.5.
             */
            private double totalNumber;
            private double totalPrices;
            private String unit;
            private double unitPrice;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public double getTotalNumber() {
                return totalNumber;
            }

            public void setTotalNumber(double totalNumber) {
                this.totalNumber = totalNumber;
            }

            public double getTotalPrices() {
                return totalPrices;
            }

            public void setTotalPrices(double totalPrices) {
                this.totalPrices = totalPrices;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public double getUnitPrice() {
                return unitPrice;
            }

            public void setUnitPrice(double unitPrice) {
                this.unitPrice = unitPrice;
            }
        }

        /**
         * One roster row: studentNames holds all the names for the week as one String, and week is
         * boxed, so it is null until set.
         */
        public static class StudentOnDuty {
            private String studentNames;
            private Integer week;

            public String getStudentNames() {
                return studentNames;
            }

            public void setStudentNames(String studentNames) {
                this.studentNames = studentNames;
            }

            public Integer getWeek() {
                return week;
            }

            public void setWeek(Integer week) {
                this.week = week;
            }
        }
    }
}
