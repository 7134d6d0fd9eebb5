package com.pelraria.busniess.pig.bean;

import java.util.List;

/** The avatar frames: each an image and a status, 0 in use, 1 free to choose, 2 locked. */
public class DesignationInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String img;
            private int status;

            public String getImg() {
                return img;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
