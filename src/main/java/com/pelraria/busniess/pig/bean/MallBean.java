package com.pelraria.busniess.pig.bean;

import java.io.Serializable;
import java.util.List;

/** The gold mall: the balance and the goods in groups (info), each group a title and its goods. */
public class MallBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private long balance;
        private List<InfoBean> info;

        public long getBalance() {
            return balance;
        }

        public List<InfoBean> getInfo() {
            return info;
        }

        public static class InfoBean {
            private String title;
            private List<ListBean> list;

            public String getTitle() {
                return title;
            }

            public List<ListBean> getList() {
                return list;
            }

            /** One row of the mall list; type 0 the header, 1 goods, 2 an empty group, 3 a line, 4 a group title. */
            public static class ListBean implements Serializable {
                public int type = 1;
                private String id;
                private String name;
                private String price;
                private String goods_type;
                private String img;
                private String actentryid;
                private String materialid;

                public ListBean() {
                }

                public ListBean(int type, String name) {
                    this.type = type;
                    this.name = name;
                }

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getPrice() {
                    return price;
                }

                public String getGoods_type() {
                    return goods_type;
                }

                public String getImg() {
                    return img;
                }

                public String getActentryid() {
                    return actentryid;
                }

                public String getMaterialid() {
                    return materialid;
                }
            }
        }
    }
}
