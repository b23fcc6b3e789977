/*
 * Refills the fragment's tape data from the tapes/tapes.json asset. files and tapes are cleared
 * first, and the shared Gson is created if absent. Each parsed TapesInfo has its preview copied
 * from the tapes asset folder to cache, and the file and the info are appended together so both
 * lists stay index-aligned.
 */
package app.ui.colorpick;

import com.blankj.utilcode.util.ResourceUtils;
import com.google.gson.Gson;
import com.dalreno.paint.datamodel.FileTapes;
import com.dalreno.paint.datamodel.TapesInfo;

import app.ui.common.MediaUtils;
import app.util.GsonHolder;

/**
 * 数据加载
 */
final class TapesLoader implements Runnable {
    public final TapesFragment fragment;

    /**
     * 数据加载
     */
    public TapesLoader(final TapesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.files.clear();
        fragment.tapes.clear();

        if (GsonHolder.gson == null) {
            GsonHolder.gson = new Gson();
        }
        final String json = ResourceUtils.readAssets2String("tapes/tapes.json");
        for (TapesInfo info : GsonHolder.gson.fromJson(json, FileTapes.class).getTapesList()) {
            fragment.files.add(MediaUtils.copyAssetToCache(fragment.host, "tapes", info.getPreview()));
            fragment.tapes.add(info);
        }
    }
}
