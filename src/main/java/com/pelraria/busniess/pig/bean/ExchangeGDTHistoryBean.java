package com.pelraria.busniess.pig.bean;

import java.io.Serializable;
import java.util.List;

/** The user's exchange orders: those under way (ordering) and those done (ordered). */
public class ExchangeGDTHistoryBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<OrderBean> ordering;
        private List<OrderBean> ordered;

        public List<OrderBean> getOrdering() {
            return ordering;
        }

        public List<OrderBean> getOrdered() {
            return ordered;
        }

        /** type "1" a top-up; status 0 checking, 1 shipping, 2 locked, 3 refused, 4 wrong data, 5 done, 6 failed. */
        public static class OrderBean implements Serializable {
            /** 0 an order, 1 the empty list. */
            public int viewType;
            private String id;
            private String type;
            private String status;
            private String goods_name;
            private String bonus;
            private int is_edit;
            private String addtime;
            private String delivery_time;
            private String goods_img;
            private String real_name;
            private String mobile;
            private String region;
            private String address;

            public String getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public String getStatus() {
                return status;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getBonus() {
                return bonus;
            }

            public int getIs_edit() {
                return is_edit;
            }

            public String getAddtime() {
                return addtime;
            }

            public String getDelivery_time() {
                return delivery_time;
            }

            public String getGoods_img() {
                return goods_img;
            }

            public String getReal_name() {
                return real_name;
            }

            public String getMobile() {
                return mobile;
            }

            public String getRegion() {
                return region;
            }

            public String getAddress() {
                return address;
            }
        }
    }
}
