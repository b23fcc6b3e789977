/*
 * Handles a picked sticker for StickerActivity. It closes any downloading dialog and copies the
 * sticker into an "assets/sticker" cache directory. It then posts the cached path as
 * EVENT_ADD_STICKER and finishes the activity. Bundled asset URIs are copied out of the assets,
 * while other URIs are resolved to a file and copied.
 */
package app.paint.listener;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import app.remotedata.RemoteDataItem;
import app.ui.common.MediaUtils;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.UriUtils;
import com.dalreno.paint.main.StickerActivity;

import java.io.File;

public class StickerPickCallback implements RemoteDataItem.ItemListener {

    public final StickerActivity activity;

    public StickerPickCallback(StickerActivity activity) {
        this.activity = activity;
    }

    public void onStickerPicked(Uri uri) {
        // The dialog is closed even when uri is null, so an empty pick still removes it.
        if (activity.downloadingDialog != null) {
            activity.downloadingDialog.dismiss();
            activity.downloadingDialog = null;
        }
        if (uri == null) {
            return;
        }
        LogUtils.log(LogUtils.D, "sticker_list", uri);

        Context context = activity;
        Handler handler = MediaUtils.mainHandler;
        File sticker_cache_dir = new File(context.getExternalFilesDir("assets"), "sticker");
        // mkdirs makes sure the cache directory exists before any copy.
        sticker_cache_dir.mkdirs();

        File desFile;
        String uriString = uri.toString();
        if (uriString.startsWith("file:///android_asset/")) {
            String[] split = uriString.split("/");
            String fileName = split[split.length - 1];
            LogUtils.log(LogUtils.D, "sticker", fileName);
            desFile = new File(sticker_cache_dir, fileName);
            // An existing file with the same name is reused without copying, so two stickers
            // sharing a name share the first cached copy.
            if (!desFile.exists()) {
                // Stripping the prefix leaves the path relative to the assets root, for example
                // "stickers/a.png".
                String assetName = uriString.replace("file:///android_asset/", "");
                LogUtils.dTag("sticker", assetName);
                ResourceUtils.copyFileFromAssets(assetName, desFile.getAbsolutePath());
            }
        } else {
            File stickerFile = UriUtils.uri2File(uri);
            // Non-asset stickers are cached under the resolved file's own name, with the same
            // reuse rule as assets.
            desFile = new File(sticker_cache_dir, stickerFile.getName());
            if (!desFile.exists()) {
                FileUtils.copy(stickerFile, desFile);
            }
        }
        // Subscribers receive the cached copy's absolute path, not the original URI.
        BusUtils.post("EVENT_ADD_STICKER", desFile.getAbsolutePath());
        activity.finish();
    }
}
