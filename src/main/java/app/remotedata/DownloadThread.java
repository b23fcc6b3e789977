/*
 * Downloads one remote file on a background thread and can resume it. Bytes go into a ".temp" file
 * next to the target. A Range header asks for only the missing tail, and the temp file is renamed
 * to the target only when the download completes. The dialog is shown first and progress is posted
 * to the UI thread at most about once a second. The cancelled flag is polled after each chunk, and
 * the outcome is reported through DownloadResultHandler.onResult as 0 (finished), 1 (failed) or 2
 * (cancelled).
 */
package app.remotedata;

import android.os.Process;
import android.util.Log;

import app.paint.listener.StickerPickCallback;

import app.ui.api.RemoteApiConfig;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.Objects;

public class DownloadThread extends Thread {
    public final String url;
    public final File file;
    public final long totalLength;
    public final DownloadCallback callback;

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        super.run();
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        if (this.callback == null) {
            Log.d("DownloadThread", "null callback");
            return;
        }
        DownloadResultHandler handler = (DownloadResultHandler) this.callback;
        // The dialog is requested before any I/O, so it is already queued even if the directory
        // check below fails at once.
        handler.activity.runOnUiThread(new ShowDownloadDialogTask(handler.listener));
        File parentFile = this.file.getParentFile();
        if (parentFile != null && !parentFile.exists() && !parentFile.mkdirs()) {
            handler.onResult(1);
            return;
        }
        File tempFile = new File(this.file.getAbsolutePath() + ".temp");
        // The existing temp file's length is the resume offset. After a cancel or failure the temp
        // file is kept, so the next attempt continues from there.
        long downloaded = tempFile.exists() ? tempFile.length() : 0;
        InputStream inputStream = null;
        RandomAccessFile randomAccessFile = null;
        // 0 = finished, 1 = failed, 2 = cancelled
        int resultCode = 0;
        try {
            randomAccessFile = new RandomAccessFile(tempFile, "rw");
            // Positions writes at the end of what is already on disk, so resumed bytes append
            // instead of overwriting.
            randomAccessFile.seek(downloaded);
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            clientBuilder.addInterceptor(new RangeHeaderInterceptor(downloaded));
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.client(clientBuilder.build());
            retrofitBuilder.baseUrl(RemoteApiConfig.INSTANCE.baseUrl);
            Response<ResponseBody> response = retrofitBuilder.build().create(RemoteDataService.class).download(this.url).execute();
            // These early returns still run the finally block, so the temp file is closed, but
            // they skip the rename and report failure directly.
            if (!response.isSuccessful()) {
                handler.onResult(1);
                return;
            }
            ResponseBody body = response.body();
            if (body == null) {
                handler.onResult(1);
                return;
            }
            Objects.requireNonNull(handler);
            // A server that ignores the range sends the whole file (200, not 206): writing starts
            // over.
            if (response.code() != HttpURLConnection.HTTP_PARTIAL) {
                downloaded = 0;
                randomAccessFile.setLength(0);
            }
            // The caller's expected size is used only when the server gives no length. For
            // example, 300 bytes already saved plus a 206 with 700 bytes of content gives a total
            // of 1000.
            long total = this.totalLength;
            long contentLength = body.contentLength();
            if (contentLength > 0) {
                total = downloaded + contentLength;
            }
            byte[] buffer = new byte[4096];
            long currentTimeMillis = System.currentTimeMillis();
            inputStream = body.byteStream();
            while (true) {
                int read = inputStream.read(buffer);
                // read returns -1 at end of stream, which ends the loop normally with result 0.
                if (read <= 0) {
                    break;
                }
                randomAccessFile.write(buffer, 0, read);
                downloaded += read;
                long now = System.currentTimeMillis();
                // Progress is throttled to one UI post per second or more, so fast downloads do
                // not flood the main thread.
                if (now - currentTimeMillis > 1000) {
                    handler.activity.runOnUiThread(new ProgressUpdateTask(handler.listener, downloaded, total));
                    currentTimeMillis = now;
                }
                // downloadingDialog is assigned on the UI thread by ShowDownloadDialogTask, so it
                // may still be null for the first chunks, and cancel cannot be detected then.
                DownloadProgressDialog dialog = ((StickerPickCallback) handler.listener).activity.downloadingDialog;
                if (dialog != null && dialog.cancelled) {
                    resultCode = 2;
                    break;
                }
            }
            // A final progress post after the loop lets the dialog show the ending amount, which
            // the throttle may have skipped.
            handler.activity.runOnUiThread(new ProgressUpdateTask(handler.listener, downloaded, total));
        } catch (Exception e) {
            resultCode = 1;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (randomAccessFile != null) {
                try {
                    // Syncing before close forces the bytes to storage, so the length used as the
                    // next resume offset matches what was actually written.
                    randomAccessFile.getFD().sync();
                    randomAccessFile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Only a complete download is renamed. A cancelled or failed one stays as ".temp" for
        // resuming, and a failed rename turns success into failure.
        if (resultCode == 0 && !tempFile.renameTo(this.file)) {
            resultCode = 1;
        }
        handler.onResult(resultCode);
    }

    public DownloadThread(String url, File file, long totalLength, DownloadCallback callback) {
        this.url = url;
        this.file = file;
        this.totalLength = totalLength;
        this.callback = callback;
    }

    public interface DownloadCallback {
        void onResult(int result);
    }
}
