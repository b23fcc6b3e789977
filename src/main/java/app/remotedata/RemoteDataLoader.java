/*
 * Loads the category list on a background thread from two sources in turn: a bundled asset first,
 * then the network URL. Each non-empty text is parsed into categories and handed to the sticker
 * activity by posting a runnable to its content view. The UI thread may therefore receive the list
 * twice, first the bundled copy and then the remote one. The callback is only checked for null and
 * read as a StickerLoadCallback to reach that activity.
 */
package app.remotedata;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import app.paint.listener.StickerLoadCallback;
import app.paint.listener.StickerRemoteDataRunnable;

import app.util.AssetJsonLoader;

import com.dalreno.paint.main.StickerActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteDataLoader extends Thread {
    public final Context context;
    public final String url, assetName;
    public final Callback callback;

    public interface Callback {
    }

    public RemoteDataLoader(Context context, String url, String assetName, Callback callback) {
        this.context = context;
        this.url = url;
        this.assetName = assetName;
        this.callback = callback;
    }

    /**
     * Returns whatever parsed before the first error. A category is added only after all its items
     * parse, so if the third category lacks data_list the first two come back; malformed JSON
     * gives an empty list.
     */
    public final ArrayList<RemoteDataCategory> parseCategories(String content) {
        ArrayList<RemoteDataCategory> categories = new ArrayList<>();
        try {
            JSONObject root = new JSONObject(content);
            JSONArray categoryArray = root.getJSONArray("category_list");
            for (int i = 0; i < categoryArray.length(); i++) {
                JSONObject categoryObject = categoryArray.getJSONObject(i);

                RemoteDataCategory category = new RemoteDataCategory();
                category.name = categoryObject.getString("category_name");

                JSONArray dataArray = categoryObject.getJSONArray("data_list");
                for (int k = 0; k < dataArray.length(); k++) {
                    JSONObject dataObject = dataArray.getJSONObject(k);

                    RemoteDataItem item = new RemoteDataItem();
                    item.parseJson(dataObject);
                    category.dataList.add(item);
                }

                categories.add(category);
            }
        } catch (Exception e) {
            Log.d("LoadRemoteDataList", "parseJson failed", e);
        }
        return categories;
    }

    public void run() {
        super.run();
        // Lowers this thread's priority so parsing and network reads yield to the UI thread.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        if (callback == null) {
            Log.d("LoadRemoteDataList", "null callback");
            return;
        }

        String json = AssetJsonLoader.readText(context, assetName);
        // An empty or missing asset skips straight to the network load.
        if (!TextUtils.isEmpty(json)) {
            ArrayList<RemoteDataCategory> categories = parseCategories(json);
            // The callback must be a StickerLoadCallback, or this cast throws on the worker thread.
            StickerActivity activity = ((StickerLoadCallback) callback).activity;
            activity.binding.content.post(new StickerRemoteDataRunnable(activity, categories));
        }

        // Load from network.
        if (!TextUtils.isEmpty(url)) {
            BufferedReader br = null;
            try {
                // This local shadows the field; the address comes from this.url.
                URL url = new URL(this.url);
                br = new BufferedReader(new InputStreamReader(url.openStream()));
                StringBuilder sb = new StringBuilder();

                String line;
                while ((line = br.readLine()) != null) // Reads every line until the end of the stream
                {
                    // Each line gets its newline back, since readLine strips the terminator.
                    sb.append(line);
                    sb.append('\n');
                }
                json = sb.toString();
            } catch (Exception e) {
                Log.e("LoadRemoteDataList", "readAssetsTextFile failed", e);
                // Clearing json keeps a failed download from reusing the asset text parsed above.
                json = null;
            } finally {
                try {
                    if (br != null) {
                        br.close();
                    }
                } catch (Exception ignored) {
                }
            }
            // A second list is posted only when the download produced text.
            if (!TextUtils.isEmpty(json)) {
                ArrayList<RemoteDataCategory> categories = parseCategories(json);
                StickerActivity activity = ((StickerLoadCallback) callback).activity;
                activity.binding.content.post(new StickerRemoteDataRunnable(activity, categories));
            }
        }
    }
}
