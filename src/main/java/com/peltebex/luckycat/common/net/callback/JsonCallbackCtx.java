/*
 * Serves as the base JSON request callback for app requests. Before sending, it puts the token
 * header, merges caller-supplied extra parameters, optionally appends common parameters plus the
 * account id, picks a signing mode from the base URL and signs the parameters through a
 * per-instance RequestSigner. On the way back, decryptResponse runs the body through the same
 * signer, onRawResponse reacts to the server's "code" field by restarting tasks or forcing a
 * logout and login, and parseJson delegates to the parser held by ActivityCallbackDispatcher.
 * Static helpers expose the same common-parameter, account id and signing steps for code that
 * fills its own HttpParams or maps.
 */
package com.peltebex.luckycat.common.net.callback;

import android.content.Context;

import com.gx.easttv.core_framework.common.net.NetRequest;
import com.gx.easttv.core_framework.common.net.callback.JsonCallbackCore;
import com.gx.easttv.core_framework.log.Logger;
import com.gx.easttv.core_framework.net.okhttputils.model.HttpHeaders;
import com.gx.easttv.core_framework.net.okhttputils.model.HttpParams;
import com.gx.easttv.core_framework.net.okhttputils.request.base.Request;
import com.gx.easttv.core_framework.utils.lang.StringUtils;
import com.gx.dfttsdk.components.json.parser.ResponseParser;
import com.melrivik.core.session.store.SessionStore;
import com.melrivik.core.common.base.bean.enumparams.EventEnum;
import com.melrivik.core.common.util.AppUtils;
import com.melrivik.core.config.app.ActivityCallbackDispatcher;
import com.melrivik.core.config.app.PermissionManager;
import com.cyralin.library.app.util.EncryptManager;
import com.peltebex.luckycat.business.login.auth.LoginFlow;
import com.peltebex.luckycat.business.manager.UserManager;
import com.peltebex.luckycat.common.task.TaskManager;
import com.peltebex.luckycat.common.net.CommonParams;
import com.peltebex.luckycat.common.net.signing.RequestSigner;
import com.peltebex.luckycat.common.net.signing.SignFacade;
import com.peltebex.luckycat.global.AppConstants;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses override onRequestResult and may override onBeforeSend; the setters return this so
 * they can be chained while the callback is built.
 */
public abstract class JsonCallbackCtx<T> extends JsonCallbackCore<T> {
    public static final String TAG = JsonCallbackCtx.class.getSimpleName() + "\n";

    /**
     * Server values of the response "code" field handled in onRawResponse: the first restarts
     * TaskManager, the second logs the user out and opens login.
     */
    public static final String CODE_INVALID_TOKEN = "-3";
    public static final String CODE_FORCE_LOGOUT = "107";
    public static final String TOKEN_KEY = "token";

    /**
     * Public, non-final arrays shared by every instance, so replacing one changes which base URLs
     * get signing mode 1 or 2 for all callbacks.
     */
    public static String[] type1Urls = AppConstants.ALL_API_URLS;
    public static String[] type2Urls = AppConstants.EMPTY_URL_LIST_B;
    public static String[] type3Urls = AppConstants.CORE_API_URLS;


    /**
     * Created per callback in init with mode -1; prepareRequest, setNetMode and decryptResponse
     * all use this same instance, so a mode set by setNetMode or by URL matching stays on it for
     * later calls.
     */
    private RequestSigner signer;
    private SessionStore sessionStore;
    /**
     * Parameters copied into every request this callback prepares; filled only through
     * setExtraParams.
     */
    private LinkedHashMap<String, String> extraParams = new LinkedHashMap<>();
    /**
     * appendCommon is ANDed with the request's own isAppendCommonParams flag, and autoLogout only
     * decides whether gotoLogin passes the logged-in flag on to LoginFlow.
     */
    private boolean appendCommon = true;
    private boolean autoLogout = true;

    /**
     * Force mode 1 or 2 regardless of the URL; if both are set, mode 2 wins because it is applied
     * last.
     */
    private boolean forceType1 = false;
    private boolean forceType2 = false;

    public JsonCallbackCtx() {
        super();
        init();
    }

    public JsonCallbackCtx(Context context) {
        super(context);
        init();
    }


    /**
     * Called from both constructors so the signer and session store exist before any setter or
     * request uses them.
     */
    private void init() {
        signer = SignFacade.newInstance(-1);
        sessionStore = SessionStore.getInstance();
        if (extraParams != null)
            extraParams.clear();
    }

    @Override
    public boolean isNetRequestDisabled() {
        return !NetRequest.getInstance().isEnabled();
    }

    /**
     * 以空结果回调 onRequestResult
     */
    @Override
    public void notifyEmptyResult() {
        onRequestResult("", "", null, null, null);
    }

    @Override
    public void prepareRequestSafely(Request<? extends Request> request, HttpParams params) {
        // Exceptions from parameter building or signing are printed and swallowed, so the caller
        // never sees a failure here and params may be left partly filled.
        try {
            prepareRequest(request, params);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void prepareRequest(Request<? extends Request> request, HttpParams params) {
        if (params == null || request == null)
            return;

        // The token header is added before the user-token check, so it is set even when the check
        // fails; when PermissionManager has no token the method stops, skipping extra params,
        // common params, signing and onBeforeSend.
        addTokenHeader(request);
        Object userToken = PermissionManager.getInstance().getToken();
        if (AppUtils.isEmpty(userToken))
            return;

        if (!AppUtils.isEmpty(extraParams)) {
            // Entries with a null key or a key that is blank after trimming are skipped; values
            // are not checked.
            for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                if (AppUtils.isEmpty(entry) || StringUtils.isEmpty(StringUtils.trim(entry.getKey())))
                    continue;

                params.put(entry.getKey(), entry.getValue(), true);
            }
        }
        // Common params are appended only when both the request and this callback allow it.
        appendCommonParams(params, request.isAppendCommonParams() && appendCommon);

        // A base URL containing any type1Urls entry sets mode 1, then any type2Urls match sets
        // mode 2, so a URL matching both ends in mode 2. If neither list matches and nothing is
        // forced, the signer keeps its previous mode, -1 from init or the value from setNetMode.
        if (isType1Url(request.getBaseUrl()) || forceType1)
            signer.setMode(1);
        if (isType2Url(request.getBaseUrl()) || forceType2)
            signer.setMode(2);
        signer.signParams(params);

        onBeforeSend();
    }

    /**
     * Hook run after signing, and only when the user-token check passed; empty by default.
     */
    protected void onBeforeSend() {

    }

    @Override
    protected String decryptResponse(String response, byte[] encryptedTopkey) {
        // A blank response or a disabled signer returns the input unchanged.
        if (signer.isEnabled() && !AppUtils.isBlank(response)) {
            return signer.decodeResponse(response, encryptedTopkey);
        }
        return response;
    }


    @Override
    public void onRequestResult(String response, String url, Call call, Response errorResp, Exception error) {

    }

    /**
     * Static helpers for code that fills its own params; they read the current account id at call
     * time.
     */
    public static void putAccid(HttpParams httpParams) {
        httpParams.put("accid", UserManager.getInstance().getAccountId());
    }

    public static void putAccidMap(Map<String, Object> params) {
        params.put("accid", UserManager.getInstance().getAccountId());
    }

    /**
     * Substring match, not equality: a URL matches when it contains any listed fragment, and a
     * null or empty list never matches.
     */
    private boolean isType1Url(String url) {
        if (AppUtils.isEmpty(type1Urls))
            return false;
        for (String str : type1Urls) {
            if (StringUtils.contains(url, str))
                return true;
        }
        return false;
    }

    private boolean isType2Url(String url) {
        if (AppUtils.isEmpty(type2Urls))
            return false;
        for (String str : type2Urls) {
            if (StringUtils.contains(url, str))
                return true;
        }
        return false;
    }

    public JsonCallbackCtx setForceType1(boolean forceType1) {
        this.forceType1 = forceType1;
        return this;
    }

    public JsonCallbackCtx setForceType2(boolean forceType2) {
        this.forceType2 = forceType2;
        return this;
    }

    /**
     * Sets the mode directly on this callback's signer; URL matching or the force flags in
     * prepareRequest can still overwrite it when the request is prepared.
     */
    public JsonCallbackCtx setNetMode(int mode) {
        signer.setMode(mode);
        return this;
    }


    /**
     * Returns "" for a null or whitespace-only account id instead of calling the native encryptor.
     * All static synchronized methods here lock on the class, so the encryption and net-mode
     * helpers never run at the same time.
     */
    public synchronized static String getEncryptedAccid() {
        String accid = UserManager.getInstance().getAccountId();
        if (StringUtils.isEmpty(StringUtils.trim(accid)))
            return "";
        return EncryptManager.nativeEncryptAccid(accid);
    }

    public synchronized static String encryptAccid(String accid) {
        if (StringUtils.isEmpty(StringUtils.trim(accid)))
            return "";
        return EncryptManager.nativeEncryptAccid(accid);
    }

    public static synchronized void applyNetMode(HttpParams httpParams, int mode) {
        SignFacade.applyParams(httpParams, mode);
    }

    public static synchronized void applyNetModeMap(Map<String, Object> paramsMap, int mode) {
        SignFacade.applyMap(paramsMap, mode);
    }

    public static LinkedHashMap<String, String> getParamsMap(HttpParams httpParams) {
        return SignFacade.paramsToMap(httpParams);
    }

    /**
     * Does nothing when the request or its headers object is empty per AppUtils.isEmpty; the value
     * comes from UserManager, not PermissionManager.
     */
    private void addTokenHeader(Request<? extends Request> request) {
        if (AppUtils.isEmpty(request))
            return;

        HttpHeaders headers = request.getHeaders();
        if (AppUtils.isEmpty(headers))
            return;

        headers.put(TOKEN_KEY, UserManager.getInstance().getToken());
    }

    /**
     * A null map leaves the current entries untouched, an empty map clears them, and a non-empty
     * map replaces them entirely.
     */
    public JsonCallbackCtx setExtraParams(Map<String, String> params) {
        if (null != params)
            extraParams.clear();

        if (AppUtils.isEmpty(params))
            return this;

        extraParams.putAll(params);
        return this;
    }

    @Override
    protected void onRawResponse(Response response, String rawJson) {
        // Logs every raw body, then inspects only the top-level "code" field; a body that is not a
        // JSON object is ignored because JSONException is swallowed.
        Logger.e(rawJson);
        if (StringUtils.isEmpty(StringUtils.trim(rawJson)))
            return;

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(rawJson);
            if (AppUtils.isEmpty(jsonObject))
                return;
            String code = jsonObject.optString("code");
            // Invalid token: tasks are restarted with the application context and the method
            // stops, so no logout happens for this code.
            if (StringUtils.equals(code, CODE_INVALID_TOKEN)) {
                TaskManager.getInstance().restart(com.peltebex.luckycat.common.util.AppUtils.getAppContext());
                return;
            }
            // Login state is read before logout so gotoLogin knows whether a user was signed in
            // when the forced logout arrived.
            boolean isLoggedIn = UserManager.getInstance().isLoggedIn();
            if (!StringUtils.equals(code, CODE_FORCE_LOGOUT))
                return;

            UserManager.getInstance().logout(EventEnum.LOGOUT_AUTO);
            gotoLogin(isLoggedIn);
        } catch (JSONException ex) {
        }
    }

    private void gotoLogin(boolean isLoggedIn) {

        // The second argument is true only when a user was logged in and this callback allows auto
        // logout.
        LoginFlow.checkUserAndLogin(com.peltebex.luckycat.common.util.AppUtils.getAppContext(), isLoggedIn && autoLogout);

    }

    @Override
    public T parseJson(String rawJson, Class<T> clazz) {
        // Both overloads return null when no parser is held by ActivityCallbackDispatcher.
        ResponseParser parser = ActivityCallbackDispatcher.getInstance().getParser();
        if (parser == null)
            return null;
        return parser.parse(rawJson, clazz);
    }

    @Override
    public T parseJson(String rawJson, Type type) {
        ResponseParser parser = ActivityCallbackDispatcher.getInstance().getParser();
        if (parser == null)
            return null;
        return parser.parse(rawJson, type);
    }

    public JsonCallbackCtx setAppendCommon(boolean appendCommon) {
        this.appendCommon = appendCommon;
        return this;
    }

    public JsonCallbackCtx setAutoLogout(boolean autoLogout) {
        this.autoLogout = autoLogout;
        return this;
    }

    /**
     * Does nothing when httpParams is empty per AppUtils.isEmpty or appendCommon is false. Common
     * entries with blank keys are skipped, and accid is written last, after every common entry.
     */
    public static void appendCommonParams(HttpParams httpParams, boolean appendCommon) {
        if (AppUtils.isEmpty(httpParams))
            return;

        if (appendCommon) {
            LinkedHashMap<String, String> params = CommonParams.buildParams();
            if (!AppUtils.isEmpty(params)) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (AppUtils.isEmpty(entry))
                        continue;
                    String key = entry.getKey();
                    String value = entry.getValue();

                    if (AppUtils.isBlank(key))
                        continue;
                    httpParams.put(key, value);
                }
            }
            putAccid(httpParams);
        }
    }


    /**
     * Map twin of appendCommonParams; because a Map put replaces, the final accid put overrides
     * any accid entry that CommonParams supplied. A map that is empty per AppUtils.isEmpty is
     * returned unchanged.
     */
    public static void appendCommonParamsMap(Map<String, Object> httpParams, boolean appendCommon) {
        if (AppUtils.isEmpty(httpParams))
            return;

        if (appendCommon) {
            LinkedHashMap<String, String> params = CommonParams.buildParams();
            if (!AppUtils.isEmpty(params)) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (AppUtils.isEmpty(entry))
                        continue;
                    String key = entry.getKey();
                    String value = entry.getValue();

                    if (AppUtils.isBlank(key))
                        continue;
                    httpParams.put(key, value);
                }
            }
            putAccidMap(httpParams);
        }
    }
}
