/*
 * Resolves once per process a base directory for library files, where an Ali_RTC_INFO folder could
 * be created. The path is stored in a static string, and later calls return it without touching
 * the disk. Each fallback is entered only when the folder could not be created at the previous
 * candidate.
 */
package com.alivc.rtc.storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class RtcStorageUtils {

    /**
     * Empty means not yet resolved. Once it is set, the same path is returned for the rest of the
     * process, even if storage later mounts or unmounts.
     */
    private static String cachedDir = "";

    /**
     * 默认sdcard路径
     */
    private static String  getExternalStorageRoot() {
        return  Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * Returns a base directory, trying to create an Ali_RTC_INFO folder under it. Fallback order:
     * app files dir (external, or internal when removable storage is unmounted or there is no
     * external one), then internal files dir, then the sdcard root. The returned path is the base,
     * not the subfolder.
     */
    public  static String getStorageDir(Context context) {
        // Starts true so that an already existing folder counts as success without any mkdirs
        // call.
        boolean isStorageFileResponsed = true;
        if (cachedDir.isEmpty()) {
            // 缓存为空，计算结果，并缓存
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    && Environment.isExternalStorageRemovable()) {
                File file = context.getFilesDir();
                cachedDir = file.getPath();
            } else {
                File file = context.getExternalFilesDir(null);
                cachedDir = file != null ? file.getPath() : getInternalFilesDir(context);
            }

            // 检查目录是否存在
            File ext_files_dir = new File(cachedDir + "/Ali_RTC_INFO");
            // 如果目录不存在，尝试创建它
            if (!ext_files_dir.exists()) {
                // A false mkdirs result is the only thing that triggers the internal-storage retry
                // below.
                isStorageFileResponsed = ext_files_dir.mkdirs();
                AlivcLog.info("AlivcFileUtils", "test external files dir mkdir");
            } else {
                // 目录已存在
                AlivcLog.info("AlivcFileUtils", "external Ali_RTC_INFO file Dir exist");
            }
            if (isStorageFileResponsed) {
                AlivcLog.info("AlivcFileUtils", "use external file Dir");
            }

            // 外部目录不可用时，使用context.getFilesDir()获取内部存储目录
            if (!isStorageFileResponsed) {
                cachedDir = getInternalFilesDir(context);

                // When no internal path is available, the flag stays false, so the sdcard root is
                // used next.
                if (!cachedDir.isEmpty()) {
                    // 检查目录是否存在
                    File internal_files_dir = new File(cachedDir + "/Ali_RTC_INFO");
                    // 如果目录不存在，尝试创建它
                    if (!internal_files_dir.exists()) {
                        isStorageFileResponsed = internal_files_dir.mkdirs();
                        AlivcLog.info("AlivcFileUtils", "test cache path files dir mkdir,result:" + isStorageFileResponsed);
                    } else {
                        isStorageFileResponsed = true;
                        AlivcLog.info("AlivcFileUtils", "cache path files dir exist");
                    }
                }
            }


            // Last resort: the sdcard root is cached as it is, and no Ali_RTC_INFO folder is
            // created under it.
            if (!isStorageFileResponsed) {
                cachedDir = getExternalStorageRoot();
                AlivcLog.info("AlivcFileUtils", "switch to sdcard disk file dir");
            } else {
                AlivcLog.info("AlivcFileUtils", "use external file Dir");
            }
        }
        return cachedDir;
    }

    /**
     * 获取内部存储路径files目录
     */
    private static String getInternalFilesDir(Context context) {
        // 获取内部存储区目录
        File internalDir = context.getFilesDir();
        // A null files dir is turned into an empty string, which getStorageDir checks before
        // trying to create the folder.
        if (internalDir != null) {
            return internalDir.getPath();
        } else {
            return "";
        }
    }
}
