/*
 * Holds one downloadable item parsed from a JSON object, plus a flag marking that its download is
 * under way.
 */
package app.remotedata;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteDataItem {
    public String originalUrl;
    public String originalMd5;
    public long originalSize;
    public String previewUrl;
    public String previewMd5;
    public boolean downloading = false;

    public void parseJson(JSONObject json) throws JSONException {
        originalUrl = json.getString("original_url");
        originalMd5 = json.getString("original_md5");

        if (json.has("original_size")) {
            originalSize = json.getLong("original_size");
        } else {
            // A missing size falls back to 1 * 1024 * 1024 = 1048576; the four string keys are
            // required, and getString throws JSONException when one is absent.
            originalSize = 1 * 1024 * 1024;
        }

        previewUrl = json.getString("preview_url");
        previewMd5 = json.getString("preview_md5");
    }

    public interface ItemListener {
    }
}
