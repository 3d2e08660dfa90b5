/*
 * File helpers over the app's cache directory. createFileAndGetPath and Load2Str each start a new
 * single-thread executor and return at once. Their callbacks then run on that worker thread, not
 * the caller's, so UI work inside them must be posted back to the main thread.
 * copyAssetGetFilePath runs synchronously and reports failure by returning null.
 */
package cn.cyrono.util;

import android.app.Activity;
import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class InternalStorageUtil {
    public interface FileSaveCallback {
        void onSuccess(String filepath, String filepath2, String filepath3);
        void onError(Exception e);
    }

    public interface FileLoadCallback {
        void onSuccess(String fileContent);
        void onError(Exception e);
    }

    static final String TAG = "InternalStorageUtil" ;

    public static void createFileAndGetPath(Context context, String fileName, String content, FileSaveCallback callback) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            try {
                // This logs the files directory, but the file is written into the cache directory
                // below.
                LogUtil.d(TAG, String.format("createFileAndGetPath path=%s fileName:%s", context.getFilesDir(), fileName));
                // 使用应用程序的私有缓存目录
                File cache = new File( context.getCacheDir(), fileName);
                LogUtil.d(TAG,	"createFileAndGetPath file path:"+cache.getAbsolutePath());
                // An existing file is removed first, and content is written in the platform
                // default charset.
                if(cache.exists())
                    cache.delete();

                try (FileOutputStream outputStream = new FileOutputStream(cache)) {
                    outputStream.write(content.getBytes());
                    // Reports the plain, absolute and canonical forms of the same file path. An
                    // unchecked exception thrown from onSuccess reaches the outer catch, so
                    // onError can follow onSuccess.
                    callback.onSuccess(cache.getPath(), cache.getAbsolutePath(), cache.getCanonicalPath());
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.onError(e);
                }
            } catch (Exception e)
            {
                e.printStackTrace();
                callback.onError(e);
            }

        });
    }

    public static void Load2Str(String filePath, FileLoadCallback callback) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            File file = new File(filePath);
            // A missing path reports onError with the message "file not exist" and reads nothing.
            if (!file.exists()) {
                callback.onError(new Exception("file not exist"));
                return;
            }

            try (FileInputStream fileInputStream = new FileInputStream(file)) {
                try (InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream);
                     BufferedReader bufferedReader = new BufferedReader(inputStreamReader)) {
                    StringBuilder stringBuilder = new StringBuilder();
                    String line;
                    // readLine drops each line ending and a "\n" is appended after every line, so
                    // "a\r\nb" comes back as "a\nb\n" and an empty file as an empty string.
                    while ((line = bufferedReader.readLine()) != null) {
                        stringBuilder.append(line).append("\n");
                    }
                    callback.onSuccess(stringBuilder.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.onError(e);
                }
            } catch (IOException e) {
                e.printStackTrace();
                callback.onError(e);
            }
        });
    }

    //把assets里的文件复制到文件夹
    public static String copyAssetGetFilePath(Activity activity, String fileName) {
        try {
            File cacheDir = activity.getCacheDir();
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            File outFile = new File(cacheDir, fileName);
            // A newly created file is empty and falls through to the copy. An existing file over
            // 10 bytes counts as already copied and is returned without reading the asset: at 11
            // bytes it is kept, at 10 it is copied again.
            if (!outFile.exists()) {
                boolean res = outFile.createNewFile();
                if (!res) {
                    return null;
                }
            } else {
                if (outFile.length() > 10) {//表示已经写入一次
                    return outFile.getPath();
                }
            }
            // If the asset cannot be opened, the IOException is caught below and the method
            // returns null, leaving the cache file as it was.
            try (InputStream is = activity.getAssets().open(fileName);
                 FileOutputStream fos = new FileOutputStream(outFile)) {
                byte[] buffer = new byte[1024];
                int byteCount = 0;
                while ((byteCount = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, byteCount);
                }
                fos.flush();// 刷新缓冲区
            }
            return outFile.getPath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

}
