/*
 * Builds and sends device-information reports through one shared instance that holds three
 * ReportTask pipelines (core, base, finance) and a sensor task. Each pipeline pairs a payload
 * supplier, a URL supplier and a response callback. startConfigTask runs the config task, which
 * waits for the collector to be ready, may request remote config, then sends the base report and
 * starts the sensor task. Report payloads pass through buildRequest, which wraps the collected
 * JSON in an envelope and encrypts it with a fresh random key when encryption is enabled. Core and
 * base responses go through parseResponse, and the result is stored in ResponseStore.
 */
package com.ishumei.report;

import android.text.TextUtils;
import android.util.Base64;

import com.ishumei.config.Config;
import com.ishumei.config.ConfigManager;
import com.ishumei.config.cache.ReportCache;
import com.ishumei.config.settings.ServerSettings;
import com.ishumei.dfp.SMSDK;
import com.ishumei.net.RequestOptions;
import com.ishumei.net.callback.ResponseCallback;
import com.ishumei.sdk.SdkCore;
import com.ishumei.sensor.CollectorState;
import com.ishumei.task.Task;
import com.ishumei.task.TaskScheduler;
import com.ishumei.util.CryptoUtils;
import com.ishumei.util.DataUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;

import org.json.JSONObject;

public class InfoReporter {
    /**
     * Count of extra sensor upload rounds already scheduled for each batch, keyed by the batch's
     * millisecond timestamp string. SensorTask sets it to 0 and SensorUploadTask increments it,
     * from tasks run by the scheduler.
     */
    static Map<String, Integer> retryCounts = new ConcurrentHashMap();
    /**
     * Number of one-second waits the config task has spent so far on collector readiness. It is
     * reset to 0 once the task moves on.
     */
    private AtomicInteger waitCount = new AtomicInteger(0);
    private Task configTask;
    private ResponseCallback coreCallback;
    private ReportTask coreTask;
    private ResponseCallback baseCallback;
    private ReportTask baseTask;
    private ResponseCallback financeCallback;
    private ReportTask financeTask;
    ResponseCallback sensorCallback;
    private Task sensorTask;

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and class
     * initialization ensures it is built once.
     */
    static final class SingletonHolder {
        private static final InfoReporter INSTANCE = new InfoReporter((byte) 0);
    }

    private InfoReporter() {
        final InfoReporter reporter = this;
        this.configTask = new Task(true, 1) {
            @Override
            public final void run() {
                try {
                    // A null config makes this line throw, and the empty catch then ends the run
                    // with no config request, base report or sensor start.
                    int waitRetries = ConfigManager.getInstance().getConfig().getWaitRetries();
                    if (waitRetries > 0) {
                        CollectorState.getInstance();
                        // Wait until collection is ready, up to the configured number of one-second retries
                        if (!CollectorState.isReady() && reporter.waitCount.incrementAndGet() <= waitRetries) {
                            // Example: with waitRetries 3 and the collector never ready, runs 1 to
                            // 3 reschedule 1000 ms later. The fourth run increments the count to 4
                            // and proceeds anyway, so the wait lasts about three seconds at most.
                            TaskScheduler.getInstance().schedule(this, 1, 1000L, false);
                            return;
                        }
                    }
                    // Resetting here gives a later start of this task the full wait budget again.
                    reporter.waitCount.set(0);
                    if (SdkCore.options.isConfigEnabled()) {
                        RequestOptions requestOptions = new RequestOptions();
                        requestOptions.init();
                        String configUrl = SdkCore.options.getConfigUrl();
                        // Protocol 0 for HTTPS URLs, 1 for anything else. ReportRunnable and
                        // SensorUploadTask use the same mapping.
                        if (configUrl.startsWith("https://")) {
                            requestOptions.setProtocol(0);
                        } else {
                            requestOptions.setProtocol(1);
                        }
                        requestOptions.setUrl(configUrl);
                        ConfigManager.getInstance().requestConfig(requestOptions);
                    }
                    // The base report is sent after requestConfig returns, then sensor collection
                    // starts. Both still happen when config requests are disabled.
                    reporter.baseTask.send();
                    reporter.sensorTask.start();
                } catch (Exception e) {
                }
            }
        };
        // Core callback: the parsed result is stored even when empty. The listener then gets
        // onError(-3) for an empty result and onSuccess with the text otherwise.
        this.coreCallback = new ResponseCallback<Object>(false, 2) {
            @Override
            public final void onSuccess(String response) {
                String parsedResponse = reporter.parseResponse(response, false);
                ResponseStore.getInstance().update(parsedResponse);
                // Listener delivery is serialized on the InfoReporter class monitor.
                synchronized (InfoReporter.class) {
                    if (SdkCore.getListener() != null) {
                        if (TextUtils.isEmpty(parsedResponse)) {
                            SdkCore.getListener().onError(-3);
                        } else {
                            SdkCore.getListener().onSuccess(parsedResponse);
                        }
                    }
                }
            }

            @Override
            public final boolean onFailure(String response, int code) {
                // super decides whether this counts as a final failure, and only then is an error
                // code reported.
                boolean failed = super.onFailure(response, code);
                if (failed) {
                    int errorCode = -4;
                    // Maps transport codes to listener errors: 0 or 1 give -1, 2 or 3 give -2,
                    // anything else gives -4. For example, code 3 reports -2.
                    if (code == 0 || code == 1) {
                        errorCode = -1;
                    } else if (code == 2 || code == 3) {
                        errorCode = -2;
                    }
                    if (SdkCore.getListener() != null) {
                        SdkCore.getListener().onError(errorCode);
                    }
                }
                return failed;
            }
        };
        this.coreTask = new ReportTask(new ReportTask.PayloadSupplier() {
            @Override
            public final String provide() {
                // Flag bits for the collector: 1 when the options carry the collect flag, 2 when
                // there is no config or the config asks for extra collection. For example, collect
                // flag set and no config gives 1 | 2 = 3.
                int collectFlag;
                int extraFlag = 0;
                if (SdkCore.options.hasCollectFlag()) {
                    collectFlag = 1;
                } else {
                    collectFlag = 0;
                }
                Config config = ConfigManager.getInstance().getConfig();
                if (config == null || config.isExtraCollect()) {
                    extraFlag = 1;
                }
                return InfoReporter.buildRequest(InfoReporter.readSection(CoreInfoCollector.getInstance(), collectFlag | (extraFlag != 0 ? 2 : 0)), true, false);
            }
        }, new ReportTask.ParamSupplier() {
            @Override
            public final String provideParams() {
                return SdkCore.options.getReportUrl();
            }
        }, true, 1, this.coreCallback, "core info");
        // Unlike core, the base result is parsed with applySettings true, so count and time
        // settings in the response reach ServerSettings. No listener is told.
        this.baseCallback = new ResponseCallback<Object>(true, 2) {
            @Override
            public final void onSuccess(String response) {
                ResponseStore.getInstance().update(reporter.parseResponse(response, true));
            }

            @Override
            public final boolean onFailure(String response, int code) {
                boolean failed = super.onFailure(response, code);
                if (failed) {
                    // On final failure the raw request body and URL are saved to ReportCache.
                    // request is not declared in this file, so it comes from ResponseCallback.
                    ReportCache.getInstance().save(new String(request.body), request.url);
                }
                return failed;
            }
        };
        this.baseTask = new ReportTask(new ReportTask.PayloadSupplier() {
            @Override
            public final String provide() {
                int extraFlag;
                Config config = ConfigManager.getInstance().getConfig();
                // Same rule as core: bit 2 is set unless a config exists and turns extra
                // collection off.
                if (config != null && !config.isExtraCollect()) {
                    extraFlag = 0;
                } else {
                    extraFlag = 1;
                }
                return InfoReporter.buildRequest(InfoReporter.readSection(BaseInfoCollector.getInstance(), (SdkCore.options.hasCollectFlag() ? 1 : 0) | (extraFlag != 0 ? 2 : 0)), true, false);
            }
        }, new ReportTask.ParamSupplier() {
            @Override
            public final String provideParams() {
                return SdkCore.options.getReportUrl();
            }
        }, true, 1, this.baseCallback, "base info");
        // Finance and sensor responses are not read on success.
        this.financeCallback = new ResponseCallback<Object>(true, 2) {
            @Override
            public final void onSuccess(String response) {
            }
        };
        this.financeTask = new ReportTask(new ReportTask.PayloadSupplier() {
            @Override
            public final String provide() {
                // Finance uses allowPlain false, so if encryption fails or the section is empty,
                // buildRequest returns an empty string rather than a plain body.
                return InfoReporter.buildRequest(InfoReporter.readSection(FinanceInfoCollector.getInstance(), 0), false, false);
            }
        }, new ReportTask.ParamSupplier() {
            @Override
            public final String provideParams() {
                return SdkCore.options.getFinanceUrl();
            }
        }, true, 1, this.financeCallback, "finance info");
        this.sensorCallback = new ResponseCallback<Object>(true, 2) {
            @Override
            public final void onSuccess(String response) {
            }
        };
        // The sensor task gets this reporter so the upload task can reach sensorCallback through
        // it.
        this.sensorTask = new SensorTask(this, true, 5);
    }

    /**
     * Package-private constructor used by the holder. The byte argument only selects this
     * overload.
     */
    InfoReporter(byte tag) {
        this();
    }

    public static InfoReporter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Collects one section with the given flag bits and serializes it to JSON text. Any exception
     * yields an empty string, which buildRequest still wraps unless allowPlain is false.
     */
    public static String readSection(InfoCollector collector, int flags) {
        String section = "";
        try {
            return DataUtils.toJson(collector.collect(flags)).toString();
        } catch (Exception e) {
            return section;
        }
    }

    /**
     * When encryption is enabled and skipEncrypt is false, a fresh key is RSA-encrypted with the
     * public key of the configured X.509 certificate, and the payload is encrypted with that key.
     * allowPlain decides what an encryption failure does: it either falls back to the raw payload
     * or makes the method return an empty string. The envelope also carries a millisecond
     * timestamp, the client id, the client tag and the options' encrypt setting.
     */
    static String buildRequest(String payload, boolean allowPlain, boolean skipEncrypt) {
        String result = "";
        try {
            String encryptedKey = "";
            String body;
            int encrypted;
            try {
                if (SdkCore.options.isEncryptEnabled() && !skipEncrypt) {
                    // Random 16-letter key, sent RSA-encrypted alongside the encrypted payload
                    char[] keyChars = new char[16];
                    SecureRandom random = new SecureRandom();
                    for (int i = 0; i < 16; i++) {
                        // nextInt(26) + 97 gives codes 97 to 122, which are the letters 'a' to
                        // 'z'.
                        keyChars[i] = (char) (random.nextInt(26) + 97);
                    }
                    String key = new String(keyChars);
                    String publicKeyStr = SdkCore.options.getPublicKey();
                    byte[] keyBytes = key.getBytes();
                    // A missing public key throws here and is handled by the Throwable catch
                    // below, like any other encryption error.
                    if (TextUtils.isEmpty(publicKeyStr)) {
                        throw new IllegalAccessException("empty publicKeyStr");
                    }
                    byte[] decoded = Base64.decode(publicKeyStr, 0);
                    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(decoded);
                    PublicKey publicKey = ((X509Certificate) CertificateFactory.getInstance("X.509")
                            .generateCertificate(byteArrayInputStream)).getPublicKey();
                    if (publicKey == null) {
                        throw new Exception("public key can not be null!");
                    }
                    if (keyBytes == null || keyBytes.length == 0) {
                        throw new IllegalArgumentException("empty data");
                    }
                    Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                    // Mode 1 is Cipher.ENCRYPT_MODE. Base64 flag 2 is NO_WRAP, which keeps the
                    // encoded key on one line.
                    cipher.init(1, publicKey);
                    encryptedKey = Base64.encodeToString(cipher.doFinal(keyBytes), 2);
                    body = SMSDK.x1(key, payload);
                    encrypted = 1;
                } else {
                    encrypted = 0;
                    body = payload;
                }
            } catch (Throwable th) {
                if (!allowPlain) {
                    throw new IOException(th);
                }
                body = null;
                encrypted = 0;
            }
            Map data = new HashMap();
            // This rejects an empty body when plain fallback is not allowed, for example an empty
            // section from readSection.
            if (!allowPlain && StringUtil.isEmpty(body)) {
                throw new IOException();
            }
            // When the body is empty the raw payload fills the same field. The key field and the
            // encryption marker are added only alongside an encrypted body.
            if (StringUtil.isEmpty(body)) {
                data.put(StringUtil.decode("999691989a8d8f8d96918b"), payload);
            } else {
                data.put(StringUtil.decode("999691989a8d8f8d96918b"), body);
                if (encrypted != 0) {
                    data.put(StringUtil.decode("998fba919c909b9a"), 7);
                    data.put(StringUtil.decode("8f8d96"), encryptedKey);
                }
            }
            data.put(StringUtil.decode("8c9a8c8c969091b69b"), String.valueOf(System.currentTimeMillis()));
            Map request = new HashMap();
            request.put(StringUtil.decode("908d989e9196859e8b969091"), SdkCore.options.getClientId());
            request.put(StringUtil.decode("9b9e8b9e"), data);
            request.put(StringUtil.decode("9c979e91919a93"), SdkCore.options.getClientTag());
            request.put(StringUtil.decode("9a919c8d868f8b"), SdkCore.options.isEncryptEnabled() ? 1 : 0);
            // Any failure leaves result empty, so callers get an empty string instead of an
            // exception.
            result = DataUtils.toJson(request).toString();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Reads integer keys c and t, each defaulting to 0 when absent, and passes them to
     * ServerSettings in the order time, count.
     */
    private static void applyConfig(JSONObject jSONObject) {
        int count = jSONObject.optInt("c", 0);
        int time = jSONObject.optInt("t", 0);
        ServerSettings.getInstance().apply(time, count);
    }

    /**
     * Parses decrypted plaintext as JSON, applies settings from it if asked, and returns one
     * string field. getString throws when the field is missing, so a missing field or bad JSON
     * returns an empty string.
     */
    private String extractResult(String response, boolean applySettings) {
        String result = "";
        try {
            JSONObject jSONObject = new JSONObject(response.trim());
            if (applySettings) {
                applyConfig(jSONObject);
            }
            return jSONObject.getString(StringUtil.decode("9b9a89969c9ab69b"));
        } catch (Exception e) {
            return result;
        }
    }

    /**
     * Reads an inner object from the response. If that object holds a non-empty encrypted field,
     * the field is decoded, decrypted and handed to extractResult. Otherwise settings and the
     * result field are read directly from the inner object. Any failure returns an empty string,
     * which the core callback reports as error -3.
     */
    public final String parseResponse(String response, boolean applySettings) {
        String result = "";
        try {
            JSONObject jSONObject = new JSONObject(response).getJSONObject(StringUtil.decode("9b9a8b9e9693"));
            String encryptedResult = jSONObject.optString(StringUtil.decode("8c"));
            if (!TextUtils.isEmpty(encryptedResult)) {
                result = extractResult(CryptoUtils.decrypt(StringUtil.decode("859e8ece929490cf"), DataUtils.decodeData(encryptedResult)), applySettings);
            } else {
                if (applySettings) {
                    applyConfig(jSONObject);
                }
                // optString returns an empty string for a missing field rather than throwing.
                result = jSONObject.optString(StringUtil.decode("9b9a89969c9ab69b"));
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Builds a core request body without sending it, using flag bits 0. encrypt false becomes
     * skipEncrypt true, and allowPlain true lets encryption errors fall back to the plain payload.
     */
    public final String buildCoreInfo(boolean encrypt) {
        String info = "";
        try {
            return buildRequest(readSection(CoreInfoCollector.getInstance(), 0), true, !encrypt);
        } catch (Exception e) {
            return info;
        }
    }

    /**
     * Mode 0 schedules with async false. Any other mode uses the task's stored async setting.
     */
    public final void sendBaseInfo(int mode) {
        if (mode == 0) {
            this.baseTask.scheduleSend(false);
        } else {
            this.baseTask.send();
        }
    }

    /**
     * allowPlain is false here, so an encryption failure or an empty section returns an empty
     * string.
     */
    public final String buildFinanceInfo(boolean encrypt) {
        String info = "";
        try {
            return buildRequest(readSection(FinanceInfoCollector.getInstance(), 0), false, !encrypt);
        } catch (Exception e) {
            return info;
        }
    }

    /**
     * Entry point for the chain: wait for readiness, request config, send the base report, start
     * the sensor task.
     */
    public final void startConfigTask() {
        this.configTask.start();
    }

    /**
     * Same mode rule as sendBaseInfo, applied to the finance task.
     */
    public final void sendFinanceInfo(int mode) {
        if (mode == 0) {
            this.financeTask.scheduleSend(false);
        } else {
            this.financeTask.send();
        }
    }

    /**
     * One report pipeline. payload and url are overwritten from the suppliers by ReportRunnable
     * just before each send, so they hold the values of the latest send.
     */
    public static final class ReportTask {
        String payload = null;
        String url = null;
        PayloadSupplier payloadSupplier = null;
        ParamSupplier paramSupplier = null;
        private boolean async = false;
        private int priority = 0;
        private String name = null;
        ResponseCallback<?> callback = null;

        public interface ParamSupplier {
            String provideParams();
        }

        public interface PayloadSupplier {
            String provide();
        }

        ReportTask(PayloadSupplier payloadSupplier, ParamSupplier paramSupplier, boolean async, int priority, ResponseCallback<?> callback, String name) {
            this.payloadSupplier = payloadSupplier;
            this.paramSupplier = paramSupplier;
            this.async = true;
            this.priority = 1;
            this.callback = callback;
            this.name = name;
        }

        public final void send() {
            scheduleSend(this.async);
        }

        /**
         * Does nothing when reporting is disabled in the options. Otherwise each call starts a new
         * ReportRunnable, so repeated calls send repeatedly.
         */
        public final void scheduleSend(boolean async) {
            if (SdkCore.options.isReportEnabled()) {
                new ReportRunnable(this, async, this.priority, false, 0L, false).start();
            }
        }
    }
}
