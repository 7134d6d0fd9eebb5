package com.melrivik.core.common.widget.vercode;

import android.support.annotation.ColorRes;

/**
 * 配置可能引用的属性
 */
public interface VerCodeConfig {

    /**
     * 设置位数
     * @param num 位数
     */
    void setFigures(int num);

    /**
     * 设置验证码Margin
     * @param verCodeMargin margin
     */
    void setVerCodeMargin(int verCodeMargin);

    /**
     * 验证码选中的底部线颜色
     * @param colorRes 颜色资源
     */
    void setBottomSelectedColor(@ColorRes int colorRes);

    /**
     * 验证码未选中的底部线颜色
     * @param colorRes 颜色资源
     */
    void setBottomNormalColor(@ColorRes int colorRes);

    /**
     * 验证码选中的背景
     * @param colorRes 颜色资源
     */
    void setSelectedBackgroundColor(@ColorRes int colorRes);

    /**
     * 底部线条高度
     * @param height height in px
     */
    void setBottomLineHeight(int height);

    /**
     * 设置验证码回调，包含事件改变，验证码输入完成
     * @param listener 输入验证码回调
     */
    void setOnVerificationCodeChangedListener(OnVerCodeChangedListener listener);

    /**
     * onCodeChanged runs after every edit. onCodeCompleted runs whenever an edit leaves exactly
     * the configured number of characters. Both receive the view's current text, not only the
     * changed part.
     */
    interface OnVerCodeChangedListener {
        /**
         * 输入文本发生改变
         * @param s 输入文本
         * @param start 起始位置
         * @param before 之前位置
         * @param count 计数
         */
        void onCodeChanged(CharSequence s, int start, int before, int count);

        /**
         * 完成输入
         * @param content 验证码
         */
        void onCodeCompleted(CharSequence content);
    }
}
