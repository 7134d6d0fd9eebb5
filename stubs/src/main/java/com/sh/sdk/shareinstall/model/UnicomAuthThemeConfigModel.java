package com.sh.sdk.shareinstall.model;

/**
 * Part of the ShareInstall SDK's API (not the real SDK), kept in stubs/ beside the carrier stand-ins:
 * the look of China Unicom's authorisation page. The plain carrier stand-ins show no such page, so the
 * values are taken and not used.
 */
public class UnicomAuthThemeConfigModel {

    public void setAuthNavTransparent(boolean value) {
    }

    public void setNavColor(int value) {
    }

    public void setNavText(String value) {
    }

    public void setNavTextColor(int value) {
    }

    public void setNavTextSize(int value) {
    }

    public void setNavGoBackImg(String name, String type) {
    }

    public void setLogoHidden(boolean value) {
    }

    public void setLogoWidth(int value) {
    }

    public void setLogoHeight(int value) {
    }

    public void setLogoOffsetY(int value) {
    }

    public void setLogoImg(String name, String type) {
    }

    public void setNumberColor(int value) {
    }

    public void setNumberSize(int value) {
    }

    public void setNumFieldOffsetY(int value) {
    }

    public void setSloganTextColor(int value) {
    }

    public void setSloganTextSize(int value) {
    }

    public void setSloganOffsetY(int value) {
    }

    public void setLogBtnText(String value) {
    }

    public void setLogBtnTextColor(int value) {
    }

    public void setLogBtnTextSize(int value) {
    }

    public void setLogBtnOffsetY(int value) {
    }

    public void setOtherText(String value) {
    }

    public void setOtherTextColor(int value) {
    }

    public void setOtherTextSize(int value) {
    }

    public void setOtherTextOffsetY(int value) {
    }

    public void setPrivacyTextView(String text, int size, int color, int linkColor) {
    }

    public void setBasePrivacy(int start, int end) {
    }

    public void setCustomPrivacy(int start, int end, String url) {
    }

    public void setCustomPrivacyTwo(int start, int end, String url) {
    }

    public void setPrivacyState(boolean value) {
    }

    public void setPrivacyOffsetY_B(int value) {
    }
}
