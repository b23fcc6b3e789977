/*
 * Refills the fragment's pencil data from the hand/hand.json asset. Both lists are cleared first,
 * and the shared Gson is created if absent. For each parsed HandInfo, the preview asset from the
 * hand folder is copied to cache and its file is appended alongside the info, keeping fileList and
 * handList index-aligned.
 */
package app.ui.colorpick;

import com.blankj.utilcode.util.ResourceUtils;
import com.google.gson.Gson;
import com.dalreno.paint.datamodel.FileHand;
import com.dalreno.paint.datamodel.HandInfo;

import app.ui.common.MediaUtils;
import app.util.GsonHolder;

/**
 * 加载数据
 */
final class HandLoader implements Runnable {
    public final HandFragment fragment;

    /**
     * 加载数据
     */
    public HandLoader(final HandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.handList.clear();
        fragment.fileList.clear();

        if (GsonHolder.gson == null) {
            GsonHolder.gson = new Gson();
        }
        final String json = ResourceUtils.readAssets2String("hand/hand.json");
        for (HandInfo info : GsonHolder.gson.fromJson(json, FileHand.class).getHandList()) {
            fragment.fileList.add(MediaUtils.copyAssetToCache(fragment.activity, "hand", info.getPreview()));
            fragment.handList.add(info);
        }
    }
}
