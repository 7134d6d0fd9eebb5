/*
 * Reports the CPU name by reading /proc/cpuinfo. A successful result is cached in LuckyCatPrefs
 * under KEY_CPU_NAME, so later calls return it without reading the file.
 */
package com.peltebex.luckycat.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.gx.easttv.core_framework.utils.DeviceUtils;

import java.io.BufferedReader;
import java.io.FileReader;

public class CpuInfoUtils extends DeviceUtils {

    public static String getCpuName(Context context) {
        String name = LuckyCatPrefs.getString(context, LuckyCatPrefs.KEY_CPU_NAME);
        if (TextUtils.isEmpty(name)) {
            FileReader fr = null;
            BufferedReader br = null;
            try {
                fr = new FileReader("/proc/cpuinfo");
                br = new BufferedReader(fr);
                String[] array = new String[0];
                String line;
                // 读到文件末尾，只使用最后读到的一行
                while ((line = br.readLine()) != null) {
                    if (!TextUtils.isEmpty(line.trim())) {
                        // Each non-blank line is split on a colon plus the whitespace after it,
                        // and only the last such line survives the loop. Example: "Hardware\t: X"
                        // gives ["Hardware\t", "X"], so the name is "X".
                        array = line.split(":\\s+");
                    }
                }
                // A last line with no whitespace after the colon, or with a second colon followed
                // by whitespace, does not give exactly two parts. In that case null is returned
                // without caching, so the next call reads the file again.
                if (array.length == 2) {
                    name = array[1];
                    LuckyCatPrefs.putString(context, LuckyCatPrefs.KEY_CPU_NAME, name);
                    return name;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (br != null) {
                        br.close();
                    }
                    if (fr != null) {
                        fr.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            name = null;
        }

        return name;
    }


}
