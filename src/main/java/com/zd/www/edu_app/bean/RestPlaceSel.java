/*
 * Lists the rest places for one order date as a three-level tree. At the top is the date in two
 * string forms, then PlaceInfo entries each with an id, a count and a list of PlaceContent. Each
 * PlaceContent holds content text, a custId and its own id. Getters return the stored lists
 * themselves, and nothing is copied or computed.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class RestPlaceSel {
    private String orderDate;
    private String orderDateStr;
    private List<PlaceInfo> placeList;

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getOrderDateStr() {
        return orderDateStr;
    }

    public void setOrderDateStr(String orderDateStr) {
        this.orderDateStr = orderDateStr;
    }

    public List<PlaceInfo> getPlaceList() {
        return placeList;
    }

    public void setPlaceList(List<PlaceInfo> placeList) {
        this.placeList = placeList;
    }

    public static class PlaceInfo {
        /**
         * cnt is stored as given and is not recomputed from the size of list, so the two can
         * differ. For a list of 3 entries, cnt still reads 0 until setCnt is called.
         */
        private int cnt;
        /**
         * Boxed, unlike PlaceContent.id, so a PlaceInfo id may be null and must be checked before
         * unboxing.
         */
        private Integer id;
        private List<PlaceContent> list;

        public int getCnt() {
            return cnt;
        }

        public void setCnt(int cnt) {
            this.cnt = cnt;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public List<PlaceContent> getList() {
            return list;
        }

        public void setList(List<PlaceContent> list) {
            this.list = list;
        }

        public static class PlaceContent {
            private String content;
            private int custId;
            private int id;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getCustId() {
                return custId;
            }

            public void setCustId(int custId) {
                this.custId = custId;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}
