/*
 * A launch screen that runs a fixed chain before leaving: the phone permission, then at most one
 * location permission request per day, then a login check. When login is required it registers on
 * the app-wide AppObservable and waits for an AppEvent of type 3 or 6; otherwise it continues at
 * once. navigateNext opens the H5 screen for a logged-in account, or the login screen with the
 * cached coin count, and finishes this activity. The coin count comes from preferences and is
 * updated through onCoinsChanged.
 */
package com.pelraria.busniess.welcome;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.config.AppConfigUtils;
import com.pelraria.business.app.event.AppEvent;
import com.pelraria.business.app.state.ActivityStackUtils;
import com.pelraria.business.app.observer.AppObservable;
import com.pelraria.business.collect.device.DeviceIdCollector;
import com.pelraria.business.collect.device.PhoneInfoCollector;
import com.pelraria.business.common.storage.preference.PreferenceHelper;
import com.pelraria.business.permission.PermissionUtils;
import com.pelraria.business.startup.AppStartupHelper;
import com.pelraria.busniess.login.LoginManager;
import com.pelraria.busniess.login.helper.LoginLauncher;
import com.pelraria.busniess.login.model.LoginModel;
import com.pelraria.busniess.login.view.activity.LoginPigActivity;
import com.pelraria.busniess.nativeh5.launcher.H5Launcher;
import com.pelraria.busniess.permission.request.PermissionHelper;
import com.pelraria.busniess.pig.activity.MainPigActivity;
import com.pelraria.busniess.welcome.helper.WelcomeCleaner;
import com.pelraria.busniess.welcome.helper.WelcomeInitializer;

import java.util.Observable;
import java.util.Observer;

/**
 * 启动界面
 */
public class WelcomeActivity extends BaseActivity implements LoginManager.OnCoinsChangedListener, Observer {
    private LoginModel loginModel;
    /**
     * The coin count passed to the login screen; 0 means none has been stored.
     */
    private int coinsConfig = 0;

    @Override
    protected boolean isStatusBarTranslucent() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the main screen is already in the activity stack, this launch just closes so the user
        // returns to it.
        if (ActivityStackUtils.hasActivity(MainPigActivity.class.getCanonicalName())) {
            finish();
            return;
        }

        WelcomeInitializer.init(this);

        // 检测本地的金币数量
        coinsConfig = PreferenceHelper.getInt("LoginCoinsConfig", 0);
        // The login model is loaded only when login is optional and no coin count has been cached
        // yet.
        if (!AppConfigUtils.isLoginRequired() && coinsConfig == 0) {
            loginModel = new LoginModel(this);
            loginModel.load();
        }
        AppStartupHelper.getInstance().init(savedInstanceState);

        // 先请求电话权限，拿到权限后再进行下一步的地理位置定位权限，再启动或者跳转登陆页面
        PermissionHelper.requestPhonePermission(this, new PermissionHelper.PermissionCallback() {
            @Override
            public void onComplete() {
                checkLocationPermission();
            }
        });
    }

    private void checkLocationPermission() {
        long lastPermissionTime = PreferenceHelper.getLong("requestLocationPermission", 0L);
        // 每天最多请求一次定位权限
        if ((System.currentTimeMillis() - lastPermissionTime) >= 24 * 60 * 60 * 1000) {
            PreferenceHelper.putLong("requestLocationPermission", System.currentTimeMillis());
            PermissionHelper.requestLocationPermission(this, new PermissionHelper.PermissionCallback() {
                @Override
                public void onComplete() {
                    checkLoginState();
                }
            });
        } else {
            checkLoginState();
        }
    }

    private void checkLoginState() {
        // Nothing happens here unless PermissionHelper reports the needed permissions as granted.
        if (PermissionHelper.checkPermissions(this)) {
            if (AppConfigUtils.isLoginRequired()) {
                // This must be registered before the login screen opens, so the event that ends
                // login reaches update.
                AppObservable.getInstance().addObserver(WelcomeActivity.this);
                if (!getIntent().getBooleanExtra("isShare", false))
                    // 防止分享的时候跳转登入页面
                    LoginLauncher.start(WelcomeActivity.this, null);
            } else {
                navigateNext();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1000 carries the phone permission results and 1002 the location results, as
        // the branches below handle them.
        if (requestCode == 1000) {
            if (permissions.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    // Device and phone info are collected only when READ_PHONE_STATE itself was
                    // granted, even if other permissions in the same request were denied.
                    if (android.Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            PhoneInfoCollector.collect();
                            DeviceIdCollector.collect();
                        }
                        break;
                    }
                }
            }
            // The chain moves on to location only when every permission in the request was
            // granted.
            if (!PermissionUtils.allGranted(grantResults)) {
                PermissionHelper.handlePermissionDenied(this);
            } else {
                checkLocationPermission();
            }
        } else if (requestCode == 1002) {
            checkLoginState();
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg != null && arg instanceof AppEvent) {
            AppEvent event = (AppEvent) arg;
            if (event.getType() == 3) {
                navigateNext();
            } else if (event.getType() == 6) {
                navigateNext();
            }
        }
    }

    private void navigateNext() {
        WelcomeCleaner.clean(WelcomeActivity.this.getApplicationContext());
        // Removing the observer here keeps a second qualifying event from navigating again.
        AppObservable.getInstance().deleteObserver(this);
        if (AccountManager.getInstance(this).isLoggedIn()) {
            H5Launcher.start(WelcomeActivity.this);
            h5Launched = true;
            finish();
        } else {
            LoginPigActivity.startWithCoins(this, coinsConfig);
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // AppObservable is a shared singleton, so without this it would keep a reference to the
        // destroyed activity; deleting an observer that was never added does nothing.
        AppObservable.getInstance().deleteObserver(this);
        if (loginModel != null) {
            loginModel.release();
        }
        // 清除窗口背景
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    public void onCoinsChanged(int coinsNum) {
        coinsConfig = coinsNum;
        // A non-zero stored value lets the next launch skip loading the login model.
        PreferenceHelper.putInt("LoginCoinsConfig", coinsNum);
    }
}
