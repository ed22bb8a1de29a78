/*
 * Downloads an apk in the background into the public Downloads directory. It resumes from a
 * partial file when that file's length matches the size saved in preferences. The URL is the first
 * execute parameter, and doInBackground returns a TYPE_ code. onProgressUpdate forwards rising
 * percentages, and onPostExecute turns the code into a DownloadListener callback. pauseDownload
 * and cancelDownload set flags that the read loop checks; cancel also deletes the partial file.
 */
package com.galbevel.wenwen.upgrade;

import android.os.AsyncTask;
import android.os.Environment;

import com.galbevel.wenwen.common.utils.JLog;
import com.galbevel.wenwen.data.source.sp.PreferencesHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.util.Arrays;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Params are the URL, progress values are percentages, and the result is one of the TYPE_ codes.
 */
public class DownloadTask extends AsyncTask<String, Integer, Integer> {

    public static final int TYPE_SUCCESS = 0;
    public static final int TYPE_FAILED = 1;
    public static final int TYPE_PAUSED = 2;
    public static final int TYPE_CANCELED = 3;

    /**
     * 正在下载的 apk 存放地址
     */
    private File mApkFile;

    /**
     * Held weakly so a pending task doesn't keep the listener alive; callbacks are skipped once it
     * is collected.
     */
    private WeakReference<DownloadListener> mListener;

    /**
     * Highest percentage reported so far; repeated or lower values are not forwarded.
     */
    private int lastProgress;

    private boolean isCanceled;

    private boolean isPaused;

    /**
     * Set only for URL and storage failures; exceptions and unsuccessful responses leave it null.
     */
    private String errMsg;

    public DownloadTask(DownloadListener listener) {
        mListener = new WeakReference<>(listener);
    }

    @Override
    protected Integer doInBackground(String... params) {
        InputStream is = null;
        RandomAccessFile saveFile = null;
        long downloadedLength = 0;

        try {
            JLog.d(DownloadTask.class, "start download " + Arrays.toString(params));
            String downloadUrl = params[0];

            if (downloadUrl.lastIndexOf('/') == -1) {
                JLog.e(DownloadTask.class, "parse download url failed: " + downloadUrl);
                errMsg = "解析下载链接失败";
                return TYPE_FAILED;
            }

            // The file name keeps its leading slash, so it is appended straight to the directory
            // path.
            String fileName = downloadUrl.substring(downloadUrl.lastIndexOf('/'));

            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                errMsg = "请插入 SD 卡后重试";
                return TYPE_FAILED;
            }

            String directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
            mApkFile = new File(directory + fileName);
            JLog.d(DownloadTask.class, mApkFile + " exist " + mApkFile.exists());
            if (mApkFile.exists()) {
                JLog.d(DownloadTask.class, "检查到断点文件，大小 " + mApkFile.length());
                JLog.d(DownloadTask.class, "上次已下载的文件大小 " + PreferencesHelper.getDownloadSize());
                // A partial file is reused only if its length equals the size saved after the last
                // write; otherwise it is deleted and the download starts from zero.
                if (PreferencesHelper.getDownloadSize() == mApkFile.length()) {
                    downloadedLength = mApkFile.length();
                } else {
                    JLog.e(DownloadTask.class, "断点文件错误，重新下载");
                    mApkFile.delete();
                }
            }

            // A length of 0, which includes an unsuccessful length request, counts as failure.
            long contentLength = getContentLength(downloadUrl);
            if (contentLength == 0) {
                return TYPE_FAILED;
            }

            // Equal lengths mean the file is already complete, so no body is read.
            if (contentLength == downloadedLength) {
                return TYPE_SUCCESS;
            }

            OkHttpClient client = new OkHttpClient();
            // Asks only for the bytes from downloadedLength onward.
            Request request = new Request.Builder()
                    .addHeader("RANGE", "bytes=" + downloadedLength + "-")
                    .url(downloadUrl)
                    .build();

            Response response = client.newCall(request).execute();
            if (response != null && response.isSuccessful()) {
                is = response.body().byteStream();
                saveFile = new RandomAccessFile(mApkFile, "rw");
                // Writing resumes at the end of the data already on disk.
                saveFile.seek(downloadedLength);
                byte[] b = new byte[1024 * 100];
                int total = 0;
                int len;
                while ((len = is.read(b)) != -1) {
                    // The flags are checked before each chunk is written, so a paused file always
                    // matches the saved size.
                    if (isCanceled) return TYPE_CANCELED;
                    if (isPaused) return TYPE_PAUSED;
                    total += len;
                    saveFile.write(b, 0, len);
                    // Example: with contentLength 1,000,000, downloadedLength 400,000 and total
                    // 102,400, progress is 502,400 * 100 / 1,000,000 = 50.
                    int progress = (int) ((total + downloadedLength) * 100 / contentLength);
                    publishProgress(progress);
                    // This size, saved after every write, is what the resume check compares with
                    // the file length.
                    PreferencesHelper.setDownloadedSize(total + downloadedLength);
                }
                response.body().close();
                return TYPE_SUCCESS;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (saveFile != null) {
                    saveFile.close();
                }
                // Cancel discards the partial file; pause keeps it for a later resume.
                if (isCanceled && mApkFile != null) {
                    mApkFile.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached after an exception or an unsuccessful download response.
        return TYPE_FAILED;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        int progress = values[0];
        if (progress > lastProgress) {
            if (mListener.get() != null) {
                mListener.get().onProgress(progress);
            }
            lastProgress = progress;
        }
    }

    @Override
    protected void onPostExecute(Integer status) {
        DownloadListener downloadListener = mListener.get();
        // No callback once the listener has been collected.
        if (downloadListener == null) return;
        switch (status) {
            case TYPE_SUCCESS:
                downloadListener.onSuccess(mApkFile);
                break;
            case TYPE_FAILED:
                downloadListener.onFailed(errMsg);
                break;
            case TYPE_PAUSED:
                downloadListener.onPaused();
                break;
            case TYPE_CANCELED:
                downloadListener.onCanceled();
                break;
            default:
                break;
        }
    }

    public void pauseDownload() {
        isPaused = true;
    }

    public void cancelDownload() {
        isCanceled = true;
    }

    private long getContentLength(String downloadUrl) throws IOException {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(downloadUrl)
                .build();
        Response response = client.newCall(request).execute();
        if (response != null && response.isSuccessful()) {
            // The response is closed after reading only the body's declared length; an
            // unsuccessful response makes this method return 0.
            long contentLength = response.body().contentLength();
            response.close();
            return contentLength;
        }
        return 0;
    }
}
