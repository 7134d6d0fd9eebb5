package com.sh.sdk.shareinstall.model;

/**
 * Part of the ShareInstall SDK's API (not the real SDK), kept in stubs/ beside the carrier stand-ins:
 * the look of China Mobile's authorisation page. The plain carrier stand-ins show no such page, so the
 * values are taken and not used.
 */
public class CmccAuthThemeConfigModel {

    public void setAuthNavTransparent(boolean value) {
    }

    public void setNavColor(int value) {
    }

    public void setNavText(String value) {
    }

    public void setNavTextColor(int value) {
    }

    public void setNavGoBackImgPName(String value) {
    }

    public void setLogoHidden(boolean value) {
    }

    public void setLogoWidth(int value) {
    }

    public void setLogoHeight(int value) {
    }

    public void setLogoOffsetY(int value) {
    }

    public void setLogoOffsetY_B(int value) {
    }

    public void setLogoImgPName(String value) {
    }

    public void setNumberColor(int value) {
    }

    public void setNumberSize(int value) {
    }

    public void setNumFieldOffsetY(int value) {
    }

    public void setNumFieldOffsetY_B(int value) {
    }

    public void setSloganTextColor(int value) {
    }

    public void setSloganOffsetY(int value) {
    }

    public void setSloganOffsetY_B(int value) {
    }

    public void setLogBtnText(String value) {
    }

    public void setLogBtnTextColor(int value) {
    }

    public void setLogBtnOffsetY(int value) {
    }

    public void setLogBtnOffsetY_B(int value) {
    }

    public void setSwitchAccTextColor(int value) {
    }

    public void setSwitchOffsetY(int value) {
    }

    public void setSwitchOffsetY_B(int value) {
    }

    public void setPrivacyState(boolean value) {
    }

    public void setPrivacyOffsetY(int value) {
    }

    public void setPrivacyOffsetY_B(int value) {
    }

    public void setClauseColor(int base, int link) {
    }

    public void setClauseOneParams(String name, String url) {
    }

    public void setClauseTwoParams(String name, String url) {
    }
}
