package com.pelraria.busniess.pig.bean;

import java.util.List;

/**
 * The user centre's activity slots (act) and wallet entries (wallet).
 */
public class ActiveInfo {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean {
            private ActBean act;
            private WalletBean wallet;

            public ActBean getAct() {
                return act;
            }

            public WalletBean getWallet() {
                return wallet;
            }

            public static class ActBean {
                private DetailBeanX detail;

                public DetailBeanX getDetail() {
                    return detail;
                }

                public static class DetailBeanX {
                    private String title;
                    private List<ListBeanX> list;

                    public String getTitle() {
                        return title;
                    }

                    public List<ListBeanX> getList() {
                        return list;
                    }

                    public static class ListBeanX {
                        private String title;
                        private String vice_title;
                        private String img;
                        private String url;
                        private String mail_id;
                        private String actentryid;
                        private String materialid;

                        public String getTitle() {
                            return title;
                        }

                        public String getVice_title() {
                            return vice_title;
                        }

                        public String getImg() {
                            return img;
                        }

                        public String getUrl() {
                            return url;
                        }

                        public String getMail_id() {
                            return mail_id;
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

            public static class WalletBean {
                private DetailBean detail;

                public DetailBean getDetail() {
                    return detail;
                }

                public static class DetailBean {
                    private List<ListBean> list;

                    public List<ListBean> getList() {
                        return list;
                    }

                    public static class ListBean {
                        private String img;
                        private String url;
                        private String page_style;
                        private String actentryid;
                        private String materialid;

                        public String getImg() {
                            return img;
                        }

                        public String getUrl() {
                            return url;
                        }

                        public String getPage_style() {
                            return page_style;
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
    }
}
