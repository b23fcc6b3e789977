/*
 * Resolves a tapped remote item to a local file and hands its Uri to the sticker picker. It looks
 * first for a bundled asset, then for a cached copy named by the item's original md5. If neither
 * exists, it starts a DownloadThread into the cache. Taps are ignored while a download dialog is
 * showing, and the item's downloading flag stops a second thread from starting for the same item.
 */
package app.remotedata;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import app.util.AssetJsonLoader;
import app.paint.listener.StickerCallback;
import app.paint.listener.StickerPickCallback;

import com.dalreno.paint.main.StickerActivity;

import java.io.File;
import java.util.Objects;

public final class ItemDownloadClickListener implements View.OnClickListener {
    public final RemoteDataListAdapter.OnItemClickListener holder;
    public final RemoteDataItem item;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RemoteDataListAdapter.OnItemClickListener onItemClickListener = this.holder;
        RemoteDataItem remoteDataItem = this.item;
        if (onItemClickListener != null) {
            StickerActivity stickerActivity = ((StickerCallback) onItemClickListener).activity;
            // A non-null downloadingDialog means a download is already on screen, so the tap is
            // dropped.
            if (stickerActivity.downloadingDialog == null) {
                StickerPickCallback stickerPickCallback = new StickerPickCallback(stickerActivity);
                Objects.requireNonNull(remoteDataItem);
                // The same relative path is used both as the asset name and as the cache subpath,
                // so a bundled copy takes priority over any cached or downloaded one.
                String path = "remotedata/rd/" + remoteDataItem.originalMd5;
                Uri uri = null;
                if (AssetJsonLoader.exists(stickerActivity.getApplicationContext(), path)) {
                    uri = AssetJsonLoader.toUri(path);
                } else {
                    Context applicationContext = stickerActivity.getApplicationContext();
                    File externalCacheDir = applicationContext.getExternalCacheDir();
                    if (externalCacheDir == null) {
                        // Falls back to internal cache when external storage is unavailable.
                        externalCacheDir = applicationContext.getCacheDir();
                    }
                    File file = new File(externalCacheDir, path);
                    if (!file.exists()) {
                        // When a download for this item is already running, the tap returns
                        // without picking anything; the result comes from that download.
                        if (!remoteDataItem.downloading) {
                            remoteDataItem.downloading = true;
                            // The item's original size is passed as the fallback total for
                            // progress when the server sends no content length.
                            new DownloadThread(remoteDataItem.originalUrl, file, remoteDataItem.originalSize, new DownloadResultHandler(remoteDataItem, stickerPickCallback, stickerActivity, file)).start();
                            return;
                        }
                        return;
                    }
                    uri = Uri.fromFile(file);
                }
                stickerPickCallback.onStickerPicked(uri);
            }
        }
    }

    public ItemDownloadClickListener(RemoteDataListAdapter.OnItemClickListener onItemClickListener, RemoteDataItem remoteDataItem) {
        this.holder = onItemClickListener;
        this.item = remoteDataItem;
    }
}
