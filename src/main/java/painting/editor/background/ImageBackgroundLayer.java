/*
 * Draws content behind the page at cover size and saves it with the content's own JSON.
 */
package painting.editor.background;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import app.image.uri.ImageUriReader;

import painting.editor.Content;
import painting.editor.LayerItem;
import painting.editor.PaintingDocument;
import painting.editor.RenderState;
import painting.editor.source.LayerContainer;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The image background: content scaled to cover the page, centred. JSON
 * {"type":"ImageBackground","content":{...}}.
 */
public class ImageBackgroundLayer extends BackgroundLayer {

    public Content content;

    public ImageBackgroundLayer(Content content) {
        this.content = content;
    }

    @Override
    public void drawLayer(Canvas canvas, PaintingDocument painting, RenderState renderState, LayerContainer container) {
        // Empty or zero-sized content is skipped, since it would divide by zero below.
        if (content == null || content.getWidth() <= 0 || content.getHeight() <= 0) return;
        RectF page = painting.getPageRect();
        // The larger ratio makes the content cover the page: page 1000x500 and content 400x400
        // give max(2.5, 1.25) = 2.5, so 1000x1000.
        float s = Math.max(page.width() / content.getWidth(), page.height() / content.getHeight());
        Matrix m = new Matrix();
        m.postScale(s, s);
        // Centres the overflow: here (500 - 1000) / 2 = -250, cutting 250 units from the top and
        // from the bottom.
        m.postTranslate((page.width() - content.getWidth() * s) / 2, (page.height() - content.getHeight() * s) / 2);
        canvas.save();
        // The render matrix is concatenated first, so m works in page units and the result is then
        // mapped to the view.
        canvas.concat(painting.getRenderMatrix(renderState));
        canvas.concat(m);
        // Flag 2 for an off-screen render lets the content load its bitmap on the spot.
        content.draw(canvas, renderState.bitmapPaint, renderState.hasFlag(RenderState.FLAG_OFFSCREEN) ? 2 : 0, renderState.getContext());
        canvas.restore();
    }

    @Override
    public List<LayerItem> getItems() {
        return content == null ? super.getItems() : content.getItems();
    }

    @Override
    public void toJson(JSONObject jLayer, ImageUriReader uriReader) throws JSONException {
        jLayer.put("type", "ImageBackground");
        JSONObject contentJson = new JSONObject();
        content.toJson(contentJson, uriReader);
        jLayer.put("content", contentJson);
    }
}
