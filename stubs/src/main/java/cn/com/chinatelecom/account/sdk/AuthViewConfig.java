package cn.com.chinatelecom.account.sdk;

/**
 * Stand-in for the China Telecom account SDK's authorisation page look, not the real SDK: the plain
 * telecom stand-in (com.sh.sdk.shareinstall.helper.TelecomAuthHelper) shows no page, so the builder
 * takes the values (the app's ct_account_* resources among them) and does not use them.
 */
public class AuthViewConfig {

    public static class Builder {

        public Builder setNavParentView(int id, int color) {
            return this;
        }

        public Builder setNavGoBackView(int id, int drawable) {
            return this;
        }

        public Builder setNavTitleView(int id, String text, int color, int size) {
            return this;
        }

        public Builder setLogoView(int id, int drawable, int width, int height, boolean hidden, int offsetY) {
            return this;
        }

        public Builder setDesinNumberView(int id, int color, int size, int offsetY) {
            return this;
        }

        public Builder setBrandView(int id, int offsetY) {
            return this;
        }

        public Builder setLoginParentView(int id, int width, int drawable, int left, int right, int offsetY) {
            return this;
        }

        public Builder setLoginBtnView(int id, String text, int color, int size) {
            return this;
        }

        public Builder setLoginLoadingView(int id, int drawable) {
            return this;
        }

        public Builder setOtherLoginView(int id, int offsetY, String text, int color, int size, boolean hidden) {
            return this;
        }

        public Builder setPrivacyParentView(int id, int offsetY) {
            return this;
        }

        public Builder setPrivacyCheckBox(int id, int drawable, int state) {
            return this;
        }

        public Builder setPrivacyTextView(int id, String text, int color, int size) {
            return this;
        }

        public Builder setCtAccountPrivacyProtocolLink(int start, int end, int color) {
            return this;
        }

        public Builder setCustomPrivacyProtocolLink(int start, int end, int color, String url, String title) {
            return this;
        }

        public Builder setDialogView(int id, int drawable, int color, int size) {
            return this;
        }

        public Builder setDialogPrivacyText(int id, String text, int color, int size) {
            return this;
        }

        public Builder setDialogCtAccountPrivacyProtocolLink(int start, int end, int color) {
            return this;
        }

        public Builder setDialogCustomPrivacyProtocolLink(int start, int end, int color, String url, String title) {
            return this;
        }

        public Builder setPrivacyWebviewActivity(int navLayoutId, int navTitleId) {
            return this;
        }

        public AuthViewConfig build() {
            return new AuthViewConfig();
        }
    }
}
