/*
 * On a tap in the built-in background list, it copies the matching asset image into the app's
 * external files directory if it is not there yet. It then posts the file path on the event bus as
 * "EVENT_ADD_BACKGROUND" and closes the list. Taps that come too fast are dropped.
 */
package app.paint.listener;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.common.MediaUtils;
import app.ui.common.RecyclerViewHolder;
import app.ui.common.SimpleRecyclerAdapter;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.dalreno.paint.main.InBackgroundListActivity;

import java.io.File;
import java.util.Locale;

public class InBackgroundItemClickListener implements SimpleRecyclerAdapter.ItemClickCallback {
    public final InBackgroundListActivity activity;

    public InBackgroundItemClickListener(InBackgroundListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, RecyclerViewHolder holder, int position) {
        if (MediaUtils.isFastClick()) return;
        InBackgroundListActivity self = activity;
        // Asset names start at 1. Position 0 maps to in_bg_1.png and position 4 to in_bg_5.png, so
        // the list order must match the asset numbering.
        String imgName = String.format(Locale.CHINA, "in_bg_%d.png", position + 1);

        // 直接从APK内部拷贝文件
        File assertDir = self.getExternalFilesDir("assets");
        File bgDir = new File(assertDir, "bg");
        File imgFile = new File(bgDir, imgName);
        // The copy from assets/bg/<name> happens only on the first tap for an image; later taps
        // reuse the file already in the external bg directory.
        if (!imgFile.exists()) {
            Log.d("文件不存在", imgFile.getAbsolutePath());
            ResourceUtils.copyFileFromAssets(String.format("%s/%s", "bg", imgName), imgFile.getAbsolutePath());
        } else {
            Log.d("文件已存在", imgFile.getAbsolutePath());
        }
        BusUtils.post("EVENT_ADD_BACKGROUND", imgFile.getPath());
        // The list closes after every tap that passes the fast-click check.
        activity.finish();
    }
}
