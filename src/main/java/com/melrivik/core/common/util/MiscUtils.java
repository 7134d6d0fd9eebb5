/*
 * Helpers built on AppUtils: shortening and trimming region names, measuring views with no size
 * limit, joining strings with a separator, and asking the media scanner to pick up a file. The
 * province lookup needs the Application held by PermissionManager to read its string resources.
 */
package com.melrivik.core.common.util;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.gx.easttv.core_framework.utils.NullUtils;
import com.melrivik.core.R;
import com.melrivik.core.config.app.PermissionManager;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MiscUtils extends AppUtils {

    /**
     * 缩略省名：内蒙古、黑龙江取前3个字，其余超过2个字的取前2个字，不超过2个字的原样返回
     */
    public static String getProvinceShort(String province) {
        // Returns null for an empty name or when PermissionManager holds no Application. Names
        // starting with either string resource keep three characters, other names longer than two
        // characters keep two, and shorter names come back unchanged.
        String provinceShort = null;
        if (!TextUtils.isEmpty(province)) {
            Application app = PermissionManager.getInstance().getApplication();
            if (AppUtils.isEmpty(app)) {
                return null;
            }
            if (province.startsWith(app.getString(R.string.nei_meng_gu))
                    || province.startsWith(app.getString(R.string.hei_long_jiang))) {
                provinceShort = province.substring(0, 3);
            } else if (province.length() > 2) {
                provinceShort = province.substring(0, 2);
            } else {
                provinceShort = province;
            }
        }
        return provinceShort;
    }

    public static String stripAdminSuffix(String admin) {
        // 去掉第一个匹配到的行政区划后缀，如“省”“市”“自治区”“地区”
        if (TextUtils.isEmpty(admin)) {
            return "";
        }
        // replaceFirst removes only the earliest match anywhere in the text, not just at the end;
        // for example, 广东省广州市 becomes 广东广州市. At a given position, the longer 自治州 and 自治区 are tried
        // before 自治.
        Pattern pSuffix = Pattern.compile("省|市|自治州|自治区|地区|林区|自治|特别行政区|新区");
        Matcher mYesLiveID = pSuffix.matcher(admin);
        if (mYesLiveID.find()) {
            admin = mYesLiveID.replaceFirst("");
        }
        return admin;
    }

    public static int measureWidth(View view) {
        // UNSPECIFIED specs let the view report the size it wants with no parent limit; the call
        // overwrites the view's measured size, as it does in measureHeight.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredWidth();
    }

    public static int measureHeight(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    public static String join(String... items) {
        // Uses an underscore, so items a and b give _a_b.
        return join("_", items);
    }

    /**
     * 每一项前都加上分隔符后拼接
     */
    public static String join(String separator, String... items) {
        // An items array that NullUtils.isEmpty treats as empty gives null. Otherwise every item,
        // the first included, is preceded by the separator, and a null item appends the text
        // "null".
        if (NullUtils.isEmpty(items)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            String item = items[i];
            sb.append(separator);
            sb.append(item);
        }
        return sb.toString();
    }

    public static void scanMedia(Context context, String filePath) {
        if (AppUtils.isEmpty(context) || AppUtils.isEmptyString(filePath)) {
            return;
        }
        File file = new File(filePath);
        scanMediaFile(context, file);
    }

    /**
     * 发送广播，通知媒体库扫描单个文件
     */
    public static void scanMediaFile(Context context, File photo) {
        if (AppUtils.isEmpty(context) || AppUtils.isEmpty(photo)) {
            return;
        }
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(photo);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

}
