/*
 * Runs as an AsyncTask. onPreExecute tells the agent that the download starts. doInBackground
 * checks the network, opens an HTTP connection and streams the body into mTarget, publishing a
 * percent each time it changes. onPostExecute then calls finish. Failures reach the agent only
 * through setError, which is called on the background thread before finish.
 */
package com.xg.updatelib;

import android.content.Context;
import android.os.AsyncTask;

import com.xg.updatelib.error.UpdateError;
import com.xg.updatelib.interfaces.IDownloadAgent;
import com.xg.updatelib.utils.UpdateUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the apk into the target file, reporting progress in percent to the agent.
 */
public class UpdateDownloader extends AsyncTask<Void, Integer, Long> {
    /**
     * Used for both the connect and the read timeout, so each may take 15 seconds.
     */
    private static final int TIMEOUT = 15 * 1000;
    private final IDownloadAgent mAgent;
    private final Context mContext;
    private final String mUrl;
    private final File mTarget;

    public UpdateDownloader(IDownloadAgent agent, Context context, String url, File target) {
        mAgent = agent;
        mContext = context;
        mUrl = url;
        mTarget = target;
    }

    @Override
    protected void onPreExecute() {
        mAgent.start();
    }

    @Override
    protected Long doInBackground(Void... params) {
        if (!UpdateUtil.checkNetwork(mContext)) {
            mAgent.setError(new UpdateError(1002));
            // Without a network the task returns 0 without connecting; onPostExecute and finish
            // still follow.
            return 0L;
        }
        HttpURLConnection conn = null;
        long done = 0;
        try {
            conn = (HttpURLConnection) new URL(mUrl).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // Any status other than 200, such as 206 or 404, is reported as 3001 with the
                // status in the message. getResponseCode is read a second time for the text.
                mAgent.setError(new UpdateError(3001, "下载失败(" + conn.getResponseCode() + ")"));
                return 0L;
            }
            // Is -1 when the server sends no length; percent then stays 0 for the whole download.
            long total = conn.getContentLength();
            int last = -1;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(mTarget)) {
                byte[] buffer = new byte[8192];
                int len;
                // isCancelled is checked after each read, so writing stops once cancel is
                // requested, and the bytes written so far stay in mTarget.
                while ((len = in.read(buffer)) != -1 && !isCancelled()) {
                    out.write(buffer, 0, len);
                    done += len;
                    // done is a long, so done * 100 cannot overflow for large files. For example,
                    // 4096 bytes of 8192 gives 50.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    // Only a changed percent is published, so the agent gets about one update per
                    // percent rather than one per 8 KB read.
                    if (percent != last) {
                        last = percent;
                        publishProgress(percent);
                    }
                }
            }
        } catch (Exception e) {
            UpdateUtil.log("download failed: " + e);
            // Any URL, connection or stream failure becomes code 3002, which has no case in
            // messageOf and so carries the generic download message.
            mAgent.setError(new UpdateError(3002));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Bytes written so far, also after a failed read; onPostExecute does not use this value.
        return done;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Runs on the main thread, so the agent may touch views here.
        mAgent.progress(values[0]);
    }

    @Override
    protected void onPostExecute(Long length) {
        // Runs after every run that was not cancelled, including runs that called setError.
        mAgent.finish();
    }
}
