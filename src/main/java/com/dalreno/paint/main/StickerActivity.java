/*
 * Wires the picker: back closes the screen, a tap on a sticker goes to StickerCallback, and
 * RemoteDataLoader fetches the list and reports to StickerLoadCallback. Both callbacks receive
 * this activity.
 */
package com.dalreno.paint.main;

import android.os.Bundle;

import com.dalreno.paint.R;

import app.base.BaseActivity;
import app.paint.listener.FinishOnClickListener;
import app.paint.listener.StickerCallback;
import app.paint.listener.StickerLoadCallback;
import app.remotedata.DownloadProgressDialog;
import app.remotedata.RemoteDataLoader;
import app.ui.api.RemoteApiConfig;
import app.ui.binding.RemoteListBinding;

/**
 * The sticker picker: the bundled sticker list, then the server's, in a RemoteDataListView; a tap
 * hands the sticker (bundled, cached or downloaded) to the editor and closes.
 */
public class StickerActivity extends BaseActivity {

    /** The bundled list (same JSON as the server's). */
    public static final String ASSET_LIST = "remotedata/sticker_list.json";

    public RemoteListBinding binding;

    /** The progress dialog of the running download; null when none runs. */
    public DownloadProgressDialog downloadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);
        binding = new RemoteListBinding(findViewById(R.id.root),
                findViewById(R.id.content), findViewById(R.id.head_layer),
                findViewById(R.id.iv_back), findViewById(R.id.sticker_picker),
                findViewById(R.id.tv_title));
        binding.imageView.setOnClickListener(new FinishOnClickListener(this));
        binding.stickerPicker.setItemClickListener(new StickerCallback(this));
        // The server path is ASSET_LIST appended to the configured base URL, so both sources name
        // the same list; start() begins the load right away.
        new RemoteDataLoader(getApplicationContext(), RemoteApiConfig.INSTANCE.baseUrl + "/remotedata/sticker_list.json",
                ASSET_LIST, new StickerLoadCallback(this)).start();
    }
}
