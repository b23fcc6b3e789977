package app.paint.listener;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import app.remotedata.RemoteDataItem;
import app.ui.common.ActionRunnable;
import com.dalreno.paint.main.StickerActivity;

import java.io.File;

public class StickerPickCallback implements RemoteDataItem.ItemListener {

    public final StickerActivity activity;

    public StickerPickCallback(StickerActivity activity) {
        this.activity = activity;
    }

    public void onStickerPicked(Uri uri) {
        // The download dialog is closed even when no uri arrives.
        if (activity.downloadDialog != null) {
            activity.downloadDialog.dismiss();
            activity.downloadDialog = null;
        }
        if (uri == null) {
            return;
        }
        b.c.a.b.j.e(3, "sticker_list", uri);

        Context context = activity;
        Handler handler = ActionRunnable.mainHandler;
        // Stickers are cached in a "sticker" folder inside the app's external "assets" files dir.
        File sticker_cache_dir = new File(context.getExternalFilesDir("assets"), "sticker");
        sticker_cache_dir.mkdirs();

        File desFile;
        String uriString = uri.toString();
        if (uriString.startsWith("file:///android_asset/")) {
            String[] split = uriString.split("/");
            String fileName = split[split.length - 1];
            b.c.a.b.j.e(3, "sticker", fileName);
            desFile = new File(sticker_cache_dir, fileName);
            // A cached file with the same name is reused and never overwritten.
            if (!desFile.exists()) {
                // The asset name keeps its subfolders, e.g. a/b.png.
                String assetName = uriString.replace("file:///android_asset/", "");
                b.c.a.b.j.a("sticker", assetName);
                a.v.m.E(assetName, desFile.getAbsolutePath());
            }
        } else {
            File stickerFile = a.v.m.W(uri);
            desFile = new File(sticker_cache_dir, stickerFile.getName());
            if (!desFile.exists()) {
                b.c.a.b.f_2.a(stickerFile, desFile);
            }
        }
        // The event carries the cached file's path, not the source uri.
        b.c.a.b.d_2.d("EVENT_ADD_STICKER", desFile.getAbsolutePath());
        activity.finish();
    }
}
