/*
 * Installs a process-wide uncaught-exception handler that turns a crash into a text report. It
 * gathers the package version and the Build fields into a shared map, appends the stack trace
 * chain, logs the result and hands it to an overridable hook; when saveToFile is set it also
 * writes a timestamped file. init must run first so the context and the previous default handler
 * are stored. uncaughtException then calls handleCrash, which collects, logs and saves in that
 * order. A null throwable goes to the previous handler if there is one; every other path pauses
 * and then ends the process.
 */
package com.gx.easttv.core_framework.crash;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.view.WindowManager;

import com.gx.easttv.core_framework.app.AppEnvironment;
import com.gx.easttv.core_framework.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序,并记录错误报告.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = CrashHandler.class.getSimpleName();
    /**
     * Volatile so that the double-checked creation in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile CrashHandler instance;
    /**
     * Checked only in saveCrashLog; when false the report is still logged and passed to
     * onCrashLogWritten, but no file is written.
     */
    protected boolean saveToFile = false;
    /**
     * The handler that was installed before init replaced it; uncaughtException falls back to it
     * when handleCrash declines the throwable.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    protected Context context;
    // 用来存储设备信息和异常信息
    private Map<String, String> deviceInfo = new HashMap<String, String>();

    /**
     * Formats the wall-clock part of the crash file name; see saveCrashLog for the full name
     * pattern.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    /**
     * 保证只有一个CrashHandler实例
     */
    protected CrashHandler() {
    }

    /**
     * 获取CrashHandler实例 ,单例模式
     */
    public static CrashHandler getInstance() {
        // The first check, made without the lock, skips locking once the instance exists; the
        // second check inside the lock stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     */
    public void init(Context ctx) {
        // Every collection and save step later reads this context, so init has to run before any
        // crash is handled.
        this.context = ctx;
        // Read before this instance replaces it, so the earlier handler is kept as the fallback.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 当UncaughtException发生时会转入该重写的方法来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleCrash returns false only for a null throwable, and only then can the old handler
        // take over; with no old handler, that case also falls into the exit branch.
        if (!handleCrash(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            // Sleep一会后结束程序
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                // An interrupt only cuts the pause short; the process is still killed below.
                Logger.e(TAG + ">>error >>:" + e.toString());
            }
            // Kills the process by its own pid and then exits the VM with status 1, so the
            // previous handler is never reached on this path.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    /**
     * 自定义错误处理,收集错误信息并保存错误报告.
     *
     * @return true:如果处理了该异常信息;否则返回false.
     */
    private boolean handleCrash(Throwable ex) {
        if (ex == null) {
            return false;
        } else {
            // Builds a summary string of version, release, message and trace. collectDeviceInfo
            // must run before saveCrashLog, because saveCrashLog reads the map that it fills.
            buildCrashReport(context, ex);

            /**
             * 收集设备信息
             */
            collectDeviceInfo(context);
            /**
             * 保存错误报告文件
             */
            saveCrashLog(ex, context);

            // Starts a separate thread that prepares a Looper and runs its message loop;
            // Looper.loop does not return, so that thread keeps running.
            new Thread() {
                @Override
                public void run() {
                    Looper.prepare();
                    Looper.loop();
                }
            }.start();
            return true;
        }
    }

    /**
     * 收集设备参数信息
     *
     * @param ctx
     */
    public void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            // Of the returned PackageInfo, only versionName and versionCode are read.
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A null versionName is stored as the string "null", so every map value stays
                // non-null.
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package only skips the two version keys; the Build fields below are still
            // collected.
            Logger.e(TAG + ">>an error occured when collect package info>>:" + e.toString());
        }
        // Every declared field of Build is stored under its own name, for example MODEL mapped to
        // the model string. Later crashes overwrite the same keys in the shared map.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                // A field whose value is null makes toString throw; the catch logs it and the loop
                // moves on to the next field.
                deviceInfo.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {
                Logger.e(TAG + ">>an error occured when collect crash info>>:" + e.toString());
            }
        }
    }

    /**
     * 保存错误信息到文件中
     *
     * @param ex
     * @return 返回文件路径
     */
    private String saveCrashLog(Throwable ex, Context ctx) {
        AppEnvironment appEnv = AppEnvironment.getInstance();
        StringBuffer sb = new StringBuffer();
        // HashMap iteration order is not fixed, so the key=value lines come out in no set order,
        // one per line, ahead of the stack traces.
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }
        StringWriter writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        // printStackTrace writes the trace with its Caused by chain; the loop then also prints
        // each cause as its own block, following getCause until it reaches null.
        ex.printStackTrace(pw);
        Throwable cause = ex.getCause();
        // 循环着把所有的异常信息写入writer中
        while (cause != null) {
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }
        // Closing flushes the PrintWriter into the StringWriter before toString reads it.
        pw.close();// 记得关闭
        String result = writer.toString();
        sb.append(result);
        Logger.e("Crash>>:" + sb);

        // The subclass hook receives the full report before the saveToFile check, so it runs even
        // when no file is written.
        onCrashLogWritten(sb.toString());

        if (!saveToFile) {
            return null;
        }
        long timestamp = System.currentTimeMillis();
        String time = dateFormat.format(new Date());
        // Names take the form crash-<yyyy-MM-dd-HH-mm-ss>-<epoch millis>.log; the millisecond
        // suffix keeps two crashes in the same second apart.
        String fileName = "crash-" + time + "-" + timestamp + ".log";
        // 保存到本地-公有目录
        try {
            // When external storage is not mounted nothing is written, yet control still reaches
            // the return of the built path.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File dir = new File(appEnv.getCrashLogDir(ctx));
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The directory string is joined straight to the file name, so getCrashLogDir has
                // to end with a path separator.
                FileOutputStream fos = new FileOutputStream(appEnv.getCrashLogDir(ctx) + fileName);
                try {
                    fos.write(sb.toString().getBytes());
                } finally {
                    // The stream is closed even when write throws; that exception then reaches the
                    // outer catch, which logs it, and null is returned.
                    fos.close();
                }
            }
            return appEnv.getCrashLogDir(ctx) + fileName;
        } catch (Exception e) {
            Logger.e(TAG + ">>an error occured while writing file..." + e.toString());
        }
        return null;
    }

    /**
     * Shows a system-alert dialog. OK tries to open an email chooser carrying the report, and both
     * buttons end the process.
     */
    private void showErrorDialog(final Context context, final String exception, final File file) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setTitle(AppEnvironment.getInstance().getAppName() + "出现异常");
        builder.setMessage("请把错误报告以邮件的形式提交给我们，谢谢！");
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"crash-report@mail.example"});
                    intent.putExtra(Intent.EXTRA_SUBJECT, AppEnvironment.getInstance().getAppName() + "客户端 - 错误报告");
                    // With a file, the report goes as an attached stream; without one, the
                    // exception text is appended to the message body.
                    if (file != null) {
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                        intent.putExtra(Intent.EXTRA_TEXT, "请将此错误报告发送给我们，以便我尽快修复此问题，谢谢合作！\n");
                    } else {
                        intent.putExtra(Intent.EXTRA_TEXT, "请将此错误报告发送给我们，以便我尽快修复此问题，谢谢合作！\n" + exception);
                    }
                    intent.setType("text/plain");
                    // This second setType replaces text/plain, so the chooser is filtered by the
                    // message/rfc822 type.
                    intent.setType("message/rfc822");
                    Intent chooser = Intent.createChooser(intent, "Choose Email Client");
                    // Both the intent and the chooser carry NEW_TASK because the context may not
                    // be an Activity.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(chooser);
                } catch (Exception e) {
                } finally {
                    // finally runs even if startActivity throws, so the dialog closes and the
                    // process ends either way.
                    dialog.dismiss();
                    // 退出
                    android.os.Process.killProcess(android.os.Process.myPid());

                    System.exit(1);
                }
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // 退出
                android.os.Process.killProcess(android.os.Process.myPid());

                System.exit(1);
            }
        });

        AlertDialog dialog = builder.create();
        // The system-alert window type lets the dialog appear from a context that is not an
        // Activity.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();
    }

    /**
     * Lists the version, the Android release and model, the exception message, then one line per
     * frame of the top-level trace only, without its causes.
     */
    private String buildCrashReport(Context context, Throwable ex) {
        // Put build info
        PackageInfo pi = queryPackageInfo(context);
        StringBuffer buffer = new StringBuffer();
        // queryPackageInfo never returns null, so a failed lookup prints a null versionName with
        // code 0.
        buffer.append("Version: " + pi.versionName + "(" + pi.versionCode + ")\n");
        buffer.append("Android: " + Build.VERSION.RELEASE + "(" + Build.MODEL + ")\n");
        // Put crash info
        buffer.append("Exception: " + ex.getMessage() + "\n");
        StackTraceElement[] trace = ex.getStackTrace();
        for (int i = 0; i < trace.length; i++) {
            buffer.append(trace[i].toString() + "\n");
        }
        return buffer.toString();
    }

    /**
     * Falls back to an empty PackageInfo instead of null, so callers can read its fields without
     * null checks.
     */
    private PackageInfo queryPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(TAG + ">>getPackageInfo err>>:" + e.getMessage());
        }
        if (pi == null) {
            pi = new PackageInfo();
        }
        return pi;
    }

    /**
     * 崩溃日志回调
     *
     * @param crashLog 崩溃日志
     */
    protected void onCrashLogWritten(String crashLog) {

    }


    public boolean isSaveToFile() {
        return saveToFile;
    }

    public void setSaveToFile(boolean saveToFile) {
        this.saveToFile = saveToFile;
    }
}
