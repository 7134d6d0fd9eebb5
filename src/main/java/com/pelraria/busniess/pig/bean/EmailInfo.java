package com.pelraria.busniess.pig.bean;

import java.io.Serializable;
import java.util.List;

/** The mailbox: mails with a title, where a tap goes (gowhere "1": content is a page URL) and the content. */
public class EmailInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            /** 0 a mail, 1 the spacer after it, 2 the empty mailbox. */
            public int view_type;
            private String title;
            private String gowhere;
            private String content;
            private String actentryid;
            private String materialid;

            public String getTitle() {
                return title;
            }

            public String getGowhere() {
                return gowhere;
            }

            public String getContent() {
                return content;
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
