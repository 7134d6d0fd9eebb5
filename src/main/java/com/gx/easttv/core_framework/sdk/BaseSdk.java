/*
 * Base class for SDK entry points. init validates and stores the application and config; initSdk
 * then sets up the core framework once, optionally reports the device, pushes the network settings
 * into OkHttpConfig and requests the server time. Callers set the network options through chained
 * setters before init. The timeout and retry-count setters ignore values of zero or less, and
 * reset restores the network defaults. Server-time results come back through empty overridable
 * hooks, chosen by which of the two request paths was used.
 */
package com.gx.easttv.core_framework.sdk;

import android.app.Application;

import com.gx.dfttsdk.components.config.DFTTSdkConfig;
import com.gx.easttv.core_framework.CoreFramework;
import com.gx.easttv.core_framework.app.config.ConfigBuilder;
import com.gx.easttv.core_framework.common.net.NetRequest;
import com.gx.easttv.core_framework.net.okhttputils.OkHttpConfig;
import com.gx.easttv.core_framework.utils.NullUtils;

import java.io.InputStream;
import java.util.logging.Level;

/**
 * FileName: BaseSdk
 * Description: 基础sdk
 */
public abstract class BaseSdk {
    protected Application application;
    protected boolean debug;
    private static final String TAG = BaseSdk.class.getSimpleName();
    protected DFTTSdkConfig config;
    /*
     *是否已初始化
     */
    private boolean alreadyInitialized = false;

    /**
     * 是否启用上报（默认false）
     */
    private boolean isReportEnabled = false;

    /**
     * 服务器时间地址
     */
    private String serverTimeUrl = "http://sdk-serverts.example/serverts/getserverts";
    /**
     * 是否重试(默认true)
     */
    private boolean isRetryOnFail = true;
    /**
     * 是否缓存(默认true)
     */
    private boolean isCacheEnabled = true;
    /**
     * 网络连接超时时间（默认60000）
     */
    private long connectTimeout = 60000;
    /**
     * 网络读取超时时间（默认60000）
     */
    private long readTimeout = 60000;
    /**
     * 网络写超时时间（默认60000）
     */
    private long writeTimeout = 60000;
    /**
     * 连接错误重试次数（默认3次）
     */
    private int retryCount = 3;
    /**
     * 重试间隔（默认0）
     */
    private long retryDelay = 0;
    /**
     * 初始化失败时是否弹框（默认false）
     */
    private boolean showErrorDialog = false;

    /**
     * Returns null here; setupConfig copies whatever a subclass returns into the config.
     */
    public String getAppKey() {
        return null;
    }

    /**
     * setupConfig has to run first, because initSdk reads the application, debug and config it
     * stores.
     */
    protected BaseSdk init(Application application, DFTTSdkConfig dFTTSdkConfig) {
        //初始化Sdk
        setupConfig(application, dFTTSdkConfig);
        initSdk();
        return this;
    }

    /**
     * 配置sdk参数
     *
     * @param application
     */
    protected BaseSdk setupConfig(Application application, DFTTSdkConfig dFTTSdkConfig) {
        if (NullUtils.isNull(application))
            throw new IllegalArgumentException("application can't be null!!!");
        if (NullUtils.isNull(dFTTSdkConfig))
            throw new IllegalArgumentException("dFTTSdkConfig can't be null!!!");
        this.application = application;
        // The config receives the application and the app key before it is stored, so getConfig
        // callers see both.
        dFTTSdkConfig.setApplication(application);
        dFTTSdkConfig.setAppKey(getAppKey());
        this.config = dFTTSdkConfig;
        // Copied from CoreFramework.debug at setup time; later changes to that flag are not seen
        // here.
        debug = CoreFramework.debug;
        return this;
    }

    protected void initSdk() {
        // The guard runs framework setup, reporting and the first HTTP setup once per instance.
        // Later calls, such as those PermissionSdk makes after a grant, only repeat
        // onInitComplete.
        if (!alreadyInitialized) {
            ConfigBuilder builder = new ConfigBuilder()
                    .setApplication(application)
                    .setDebug(debug)
                    .setSdkParams(config.getSdkParams());
            CoreFramework.init(builder.build());//参数配置
            if (isReportEnabled()) {
                // Reporting happens only if setReportEnabled(true) was called before initSdk.
                new DeviceReporter().report(application);
            }
            // Passing true sends the server-time result to onServerTimeSuccess or
            // onServerTimeError.
            initHttp(true);
            // Set only after the work above, so an exception there leaves it false and a later
            // call tries the setup again.
            alreadyInitialized = true;//已经初始化
        }
        // Runs on every call, including calls that skip the guarded setup.
        onInitComplete();//所有配置完成
    }


    /**
     * Does nothing until setupConfig has stored an application. It applies the current timeouts
     * and retry count to the shared OkHttpConfig and then requests the server time.
     */
    protected void initHttp(boolean hasCallback) {
        if (!NullUtils.isNull(application)) {
            OkHttpConfig.getInstance().
                    setCertificates(new InputStream[]{

            }).debug(debug, TAG, Level.INFO)
                    .setConnectTimeout(getConnectTimeout())
                    .setRetryCount(getRetryCount())
                    .setReadTimeout(getReadTimeout())
                    .setWriteTimeout(getWriteTimeout());
            fetchServerTime(hasCallback);
        }
    }

    /**
     * With hasCallback false the request is still sent, but both results are dropped.
     */
    public void fetchServerTime(final boolean hasCallback) {
        // The shared NetRequest is reconfigured on every call with the current URL, cache, retry
        // and delay settings.
        NetRequest.getInstance()//请求服务器时间
                .setUrl(serverTimeUrl)
                .setCacheEnabled(isCacheEnabled())
                .setRetryOnFail(isRetryOnFail())
                .setRetryDelay(retryDelay)
                .setContext(application)
                .request(new NetRequest.NetCallback() {
                    @Override
                    public void onSuccess() {
                        if (hasCallback) {
                            onServerTimeSuccess();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (hasCallback) {
                            onServerTimeError(error);
                        }
                    }
                });
    }


    /**
     * Configures the client the same way as initHttp but sends results to onRetrySuccess or
     * onRetryError; it is not guarded by the initialized flag.
     */
    public void initHttpRetry(boolean hasCallback) {
        if (!NullUtils.isNull(application)) {
            OkHttpConfig.getInstance().
                    setCertificates(new InputStream[]{

            }).debug(debug, TAG, Level.INFO)
                    .setConnectTimeout(getConnectTimeout())
                    .setRetryCount(getRetryCount())
                    .setReadTimeout(getReadTimeout())
                    .setWriteTimeout(getWriteTimeout());
            fetchServerTimeRetry(hasCallback);
        }
    }

    public void fetchServerTimeRetry(final boolean hasCallback) {
        NetRequest.getInstance()//请求服务器时间
                .setUrl(serverTimeUrl)
                .setCacheEnabled(isCacheEnabled())
                .setRetryOnFail(isRetryOnFail())
                .setRetryDelay(retryDelay)
                .setContext(application)
                .request(new NetRequest.NetCallback() {
                    @Override
                    public void onSuccess() {
                        if (hasCallback) {
                            onRetrySuccess();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (hasCallback) {
                            // The error text is not passed on here, unlike onServerTimeError.
                            onRetryError();
                        }
                    }
                });
    }

    public Application getApplication() {
        return application;
    }

    public boolean isDebug() {
        return debug;
    }

    protected DFTTSdkConfig getConfig() {
        return config;
    }

    protected void onReady() {
        if (!alreadyInitialized) return;
    }

    /**
     * 设置服务器时间地址
     *
     * @param serverTimeUrl {@link #serverTimeUrl}
     * @return
     */
    public BaseSdk setServerTimeUrl(String serverTimeUrl) {
        // Not validated; it takes effect on the next server-time request.
        this.serverTimeUrl = serverTimeUrl;
        return this;
    }

    /**
     * 设置是否开启上报
     *
     * @param reportEnabled {@link #isReportEnabled}
     * @return
     */
    public BaseSdk setReportEnabled(boolean reportEnabled) {
        this.isReportEnabled = reportEnabled;
        return this;
    }

    /**
     * 设置是否重试
     *
     * @param isRetryOnFail {@link #isRetryOnFail()}
     * @return
     */
    public BaseSdk setRetryOnFail(boolean isRetryOnFail) {
        this.isRetryOnFail = isRetryOnFail;
        return this;
    }


    /**
     * 设置是否开启缓存
     *
     * @param isCacheEnabled {@link #isCacheEnabled()}
     * @return
     */
    public BaseSdk setCacheEnabled(boolean isCacheEnabled) {
        this.isCacheEnabled = isCacheEnabled;
        return this;
    }


    /**
     * 设置网络连接超时时间
     *
     * @param connectTimeout {@link #connectTimeout}
     * @return
     */
    public BaseSdk setConnectTimeout(long connectTimeout) {
        // Values of zero or less are ignored and the old value stays; for example,
        // setConnectTimeout(0) keeps 60000.
        if (connectTimeout > 0) {
            this.connectTimeout = connectTimeout;
        }
        return this;
    }

    /**
     * 设置连接错误重试次数
     *
     * @param retryCount {@link #retryCount}
     * @return
     */
    public BaseSdk setRetryCount(int retryCount) {
        // A count below 1 is ignored and the previous count is kept.
        if (retryCount > 0) {
            this.retryCount = retryCount;
        }
        return this;
    }

    /**
     * 设置重试间隔
     */
    public BaseSdk setRetryDelay(long retryDelay) {
        // Unlike the timeouts, any value is stored, negatives included.
        this.retryDelay = retryDelay;
        return this;
    }

    /**
     * 设置初始化失败时是否弹框
     */
    public BaseSdk setShowErrorDialog(boolean showErrorDialog) {
        this.showErrorDialog = showErrorDialog;
        return this;
    }

    /**
     * 设置网络读取超时时间
     *
     * @param readTimeout
     * @return
     */
    public BaseSdk setReadTimeout(long readTimeout) {
        if (readTimeout > 0) {
            this.readTimeout = readTimeout;
        }
        return this;
    }

    /**
     * 设置网络写超时时间
     *
     * @param writeTimeout
     * @return
     */
    public BaseSdk setWriteTimeout(long writeTimeout) {
        if (writeTimeout > 0) {
            this.writeTimeout = writeTimeout;
        }
        return this;
    }

    /**
     * 还原默认参数，重新配置参数
     *
     * @return
     */
    public BaseSdk reset() {
        // Restores the network defaults only; isReportEnabled and showErrorDialog keep their
        // values. Settings already pushed to OkHttpConfig change only on the next initHttp.
        isRetryOnFail = true;
        isCacheEnabled = true;
        serverTimeUrl = "http://sdk-serverts.example/serverts/getserverts";
        connectTimeout = 60000;
        readTimeout = 60000;
        writeTimeout = 60000;
        retryCount = 3;
        retryDelay = 0;
        return this;
    }


    /**
     * 服务器时间获取成功
     */
    protected void onServerTimeSuccess() {

    }

    /**
     * 服务器时间获取失败
     *
     * @param error
     */
    protected void onServerTimeError(String error) {

    }

    /**
     * 请求重试成功
     */
    protected void onRetrySuccess() {

    }

    /**
     * 请求重试失败
     */
    protected void onRetryError() {

    }


    /**
     * 请求权限成功
     *
     * @param permissions 请求成功的权限列表
     */
    protected void onPermissionsGranted(String... permissions) {

    }

    /**
     * 请求权限被拒绝
     *
     * @param permissions 请求失败的权限列表
     */
    protected void onPermissionsDenied(String... permissions) {

    }

    /**
     * 请求权限需要提示
     *
     * @param permissions 需要提示的权限列表
     */
    protected void onPermissionsRationale(String... permissions) {

    }

    /**
     * 请求权限错误
     *
     * @param error
     */
    protected void onPermissionError(String error) {

    }


    /**
     * 所有配置完成
     */
    protected void onInitComplete() {

    }

    /**
     * @return {@link #isReportEnabled}
     */
    public boolean isReportEnabled() {
        return isReportEnabled;
    }

    /**
     * @return {@link #isRetryOnFail}
     */
    public boolean isRetryOnFail() {
        return isRetryOnFail;
    }

    /**
     * @return {@link #isCacheEnabled}
     */
    public boolean isCacheEnabled() {
        return isCacheEnabled;
    }

    /**
     * @return {@link #serverTimeUrl}
     */
    public String getServerTimeUrl() {
        return serverTimeUrl;
    }

    /**
     * @return {@link #connectTimeout}
     */
    public long getConnectTimeout() {
        return connectTimeout;
    }

    /**
     * @return {@link #readTimeout}
     */
    public long getReadTimeout() {
        return readTimeout;
    }

    /**
     * @return {@link #writeTimeout}
     */
    public long getWriteTimeout() {
        return writeTimeout;
    }

    /**
     * @return {@link #retryCount}
     */
    public int getRetryCount() {
        return retryCount;
    }
}
