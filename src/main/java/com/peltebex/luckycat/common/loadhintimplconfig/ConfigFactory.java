package com.peltebex.luckycat.common.loadhintimplconfig;

import com.melrivik.core.common.loadhintimpl.config.HintConfig;
import com.peltebex.luckycat.R;

/** Load-hint configs of the app's pages. Type 1, a web page: a loading hint while it loads. */
public class ConfigFactory {
    public static final int TYPE_WEB = 1;

    public static HintConfig createConfig(int type) {
        HintConfig config = new HintConfig();
        if (type == TYPE_WEB) {
            config.setLoadingLayoutId(R.layout.layout_hint_loading);
        }
        return config;
    }
}
