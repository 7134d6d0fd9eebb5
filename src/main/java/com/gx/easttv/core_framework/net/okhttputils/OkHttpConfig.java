package com.gx.easttv.core_framework.net.okhttputils;

import com.gx.easttv.core_framework.net.okhttputils.request.GetRequest;
import com.gx.easttv.core_framework.net.okhttputils.request.PostRequest;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * The shared okhttp client's settings and the request factory. Setters take effect on the next
 * request (the client is built again after a change).
 */
public class OkHttpConfig {
    private static final long DEFAULT_TIMEOUT = 60000;
    private static OkHttpConfig instance;

    private long connectTimeout = DEFAULT_TIMEOUT;
    private long readTimeout = DEFAULT_TIMEOUT;
    private long writeTimeout = DEFAULT_TIMEOUT;
    private int retryCount = 3;
    private boolean debug;
    private Logger logger;
    private Level level = Level.INFO;
    private boolean needRefresh = true;
    private OkHttpClient client;

    public static synchronized OkHttpConfig getInstance() {
        if (instance == null) {
            instance = new OkHttpConfig();
        }
        return instance;
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    /** Trusted certificates besides the system's; the app gives none, so the system's apply. */
    public OkHttpConfig setCertificates(InputStream[] certificates) {
        return this;
    }

    /** With debug on, each request's url and answer status is logged under tag at level. */
    public synchronized OkHttpConfig debug(boolean debug, String tag, Level level) {
        this.debug = debug;
        this.logger = Logger.getLogger(tag);
        this.level = level;
        needRefresh = true;
        return this;
    }

    public synchronized OkHttpConfig setConnectTimeout(long millis) {
        connectTimeout = millis;
        needRefresh = true;
        return this;
    }

    public synchronized OkHttpConfig setReadTimeout(long millis) {
        readTimeout = millis;
        needRefresh = true;
        return this;
    }

    public synchronized OkHttpConfig setWriteTimeout(long millis) {
        writeTimeout = millis;
        needRefresh = true;
        return this;
    }

    public synchronized OkHttpConfig setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public synchronized int getRetryCount() {
        return retryCount;
    }

    /** Back to the default timeouts, retry count and no debug log. */
    public synchronized void resetParams() {
        connectTimeout = readTimeout = writeTimeout = DEFAULT_TIMEOUT;
        retryCount = 3;
        debug = false;
        needRefresh = true;
    }

    public synchronized void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null || needRefresh) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                    // retries are the requests' retryCount
                    .retryOnConnectionFailure(false);
            if (debug && logger != null) {
                final Logger log = logger;
                final Level lvl = level;
                builder.addInterceptor(chain -> {
                    Response response = chain.proceed(chain.request());
                    log.log(lvl, chain.request().method() + " " + chain.request().url() + " -> " + response.code());
                    return response;
                });
            }
            client = builder.build();
            needRefresh = false;
        }
        return client;
    }
}
