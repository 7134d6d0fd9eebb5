package com.pelraria.walkmonkey.wxapi;

import android.app.Activity;
import android.os.Bundle;

import net.jalvavan.easttv.thirdplatform.ThirdPlatform;

/**
 * WeChat's answer to a login arrives here (WeChat opens &lt;package&gt;.wxapi.WXEntryActivity): the
 * intent goes to the third-platform library, which finishes the login; then the screen closes.
 */
public class WXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThirdPlatform.onActivityResult(0, RESULT_OK, getIntent());
        finish();
    }
}
