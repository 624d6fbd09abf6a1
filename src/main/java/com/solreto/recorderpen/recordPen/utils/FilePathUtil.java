/*
 * Builds storage paths for offline speech and translation resources, downloads, text-to-speech
 * output and debug recordings. They are rooted either in the app's internal files directory (PATH)
 * or in the first app-specific external files directory (TTS_PATH). Some getters create the
 * directory they return, and others only build the string.
 */
package com.solreto.recorderpen.recordPen.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import androidx.core.content.ContextCompat;

import com.solreto.recorderpen.AskApplication;

import java.io.File;

public class FilePathUtil {
    /**
     * Both constants are computed when the class loads, so AskApplication.getContext() must
     * already return a context by then.
     */
    public static final String PATH = AskApplication.getContext().getFilesDir().getAbsolutePath();

    public static final String TTS_PATH = ContextCompat.getExternalFilesDirs(AskApplication.getContext(), null)[0].getAbsolutePath();

    /**
     * 获取Tts存储路径
     */
    public static String getTtsPath() {
        // The path ends with a separator, so callers can append a file name directly.
        String path = TTS_PATH + File.separator + "tts" + File.separator;
        File dirFile = new File(path);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        return path;
    }

    /**
     * 获取离线相关目录
     */
    public static String getOfflineWorkDir() {
        return PATH + File.separator + "offline" + File.separator;
    }

    /**
     * 获取科大讯飞离线tts资源存储路径
     */
    public static String getIflytekOfflineTts() {
        return getOfflineWorkDir() + "tts" + File.separator;
    }

    /**
     * 获取科大讯飞离线翻译资源存储路径
     */
    public static String getIflytekOfflineMtPath() {
        // Unlike the sibling getters, this path has no trailing separator:
        // PATH/offline/mt/resource.
        return getOfflineWorkDir() + "mt" + File.separator + "resource";
    }

    /**
     * 获取科大讯飞离线语音识别资源存储路径
     */
    public static String getIflytekOfflineAsrPath() {
        // Gives the same result as getOfflineWorkDir() + "asr/", but builds it from PATH directly.
        return PATH + File.separator + "offline" + File.separator + "asr" + File.separator;
    }

    /**
     * 获取离线资源下载保存路径
     */
    public static String getOfflineZipResourceDownloadFile(String md5) {
        // For md5 "abc" this gives PATH/download/offline/abc.zip. Only the parent directory is
        // created, not the file.
        String path = PATH + File.separator + "download" + File.separator + "offline" + File.separator + md5 + ".zip";
        File file = new File(path);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return path;
    }


    public static long getAvailableInternalMemorySize(Context mContext) {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        // Free bytes on the data partition are available blocks × block size; for example, 1000
        // blocks of 4096 bytes gives 4,096,000.
        return availableBlocks * blockSize;
    }

    public static String getOfflineResourceDownloadSavePath() {
        String path = PATH + File.separator + "download" + File.separator + "offline" + File.separator;
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    public static void deleteDirWihtFile(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;
        // Deletion is depth-first: files are deleted, subdirectories are emptied recursively, and
        // the directory itself is removed last, since a non-empty directory cannot be deleted.
        for (File file : dir.listFiles()) {
            if (file.isFile())
                file.delete();
            else if (file.isDirectory())
                deleteDirWihtFile(file);
        }
        dir.delete();
    }

    /**
     * 调试录音存储路径
     */
    public static String getDebugRecordPath() {
        return PATH + File.separator + "debug" + File.separator;
    }
}
