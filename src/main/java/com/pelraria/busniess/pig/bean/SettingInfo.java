package com.pelraria.busniess.pig.bean;

/**
 * One row of the settings and feedback lists: a tag that the click handler matches, the texts, the left and right
 * icons (the feedback list swaps the right icon to mark a row as chosen) and the row's layout.
 */
public class SettingInfo {
    public enum SettingLayoutStyle {
        Blank, Divider, Normal, Top, Edit;

        public int getValue() {
            return ordinal();
        }
    }

    public static class SettingBean {
        private final String tag;
        private final String title;
        private final int leftRes;
        private int rightRes;
        private final String tips;
        private final SettingLayoutStyle settingLayoutStyle;

        public SettingBean(String tag, String title, int leftRes, int rightRes, String tips, SettingLayoutStyle style) {
            this.tag = tag;
            this.title = title;
            this.leftRes = leftRes;
            this.rightRes = rightRes;
            this.tips = tips;
            this.settingLayoutStyle = style;
        }

        public String getTag() {
            return tag;
        }

        public String getTitle() {
            return title;
        }

        public String getTips() {
            return tips;
        }

        public int getLeftRes() {
            return leftRes;
        }

        public int getRightRes() {
            return rightRes;
        }

        public void setRightRes(int rightRes) {
            this.rightRes = rightRes;
        }

        /** 0: the list's default colour. */
        public int getTitleColor() {
            return 0;
        }

        public int getTitleTipsColor() {
            return 0;
        }

        public SettingLayoutStyle getSettingLayoutStyle() {
            return settingLayoutStyle;
        }
    }
}
