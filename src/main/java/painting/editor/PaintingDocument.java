/*
 * Holds a drawing as an ordered list of layers on a page that is 1 unit wide and sourceHeight
 * units tall, and renders, loads and saves it. List order is z-order: drawTo paints from index 0
 * upward, background layers sit at index 0, and selecting a layer moves it to the end. Rendering
 * maps page units to pixels with getRenderMatrix, using a RenderState's width and offsetY. load
 * rebuilds the layers from a JSON file under the external painting_data directory and composes an
 * image background through BackgroundGenerator when one is configured. save writes the same format
 * back, plus a full-page JPEG preview under painting_preview.
 */
package painting.editor;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.WindowManager;

import painting.editor.background.ImageBackgroundLayer;
import painting.editor.background.BackgroundLayer;
import painting.editor.background.ColorBackgroundLayer;
import painting.editor.content.editable.EditableContent;
import painting.editor.content.text.TextContent;
import painting.editor.source.BitmapSource;
import painting.editor.source.LayerContainer;
import painting.editor.text.MutableText;
import painting.editor.text.MutableTextLayer;

import app.draw.shape.HandwritingLayer;
import app.draw.shape.HandwritingPath;
import app.draw.shape.IconHandwritingPath;
import app.draw.shape.StrokePath;
import app.draw.shape.StrokeTool;
import app.draw.shape.TapePath;
import app.image.uri.ImageSourceFactory;
import app.image.uri.ImageUriReader;
import app.sticker.layer.StickerLayer;

import com.draveto.module.editview.EditView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaintingDocument {

    /**
     * Page height in units of page width. getPageRect spans 0..1 across and 0..sourceHeight down,
     * and save renders the preview at width × sourceHeight pixels.
     */
    public float sourceHeight = 1.8500001f;

    /**
     * Number of pages. It shifts newly placed stickers upward and sets how many repeat strips the
     * generated background stacks.
     */
    public int pageCount = 1;

    public interface LayerSource {
    }

    /**
     * When non-null, load builds every ImageBackground layer from this generator instead of from
     * the layer's stored content, and save writes its file names. addColorBackgroundLayer sets it
     * to null.
     */
    public BackgroundGenerator background;

    public LayerSource source;

    /**
     * Drawing order, bottom first. Because this is a copy-on-write list, each for-each loop walks
     * a snapshot, and every add or remove copies the backing array.
     */
    public final List<Layer> layers = new CopyOnWriteArrayList<>();

    /**
     * Passed to the RenderTask that renderAsync queues.
     */
    public interface RenderCallback {
        void onResult(boolean isOk);
    }


    /**
     * Appends the layer and then selects it, which deactivates every other layer and leaves the
     * new one last, so it draws on top.
     */
    public HandwritingLayer addHandwritingLayer(StrokeTool strokeTool){
        HandwritingLayer handwritingLayer = new HandwritingLayer(strokeTool);
        layers.add(handwritingLayer);
        setSelectedLayer(handwritingLayer);
        return handwritingLayer;
    }

    /**
     * Wraps the image as a sticker, shrinks it to 70% around the page centre, then applies three
     * vertical shifts in page units (page width 1) to place it relative to the view. The sticker
     * is appended on top but is not selected.
     */
    public StickerLayer addStickerLayer(Context context, Uri uri, EditView editView){
        BitmapSource source = new BitmapSource(context, uri);
        EditableContent content = new EditableContent(source);
        StickerLayer layer = new StickerLayer(content);
        layer.fitRect(0,0,1,sourceHeight);
        // Half the page height, used as the vertical pivot of the 70% scale.
        float translateY=sourceHeight/2;

        layer.matrix.postScale(0.7f,0.7f,0.5f,translateY);
        // Pixel height the page needs at the view's target width; a width of 1080 gives about
        // 1998. When this exceeds the view height, the sticker moves up by half the overflow in
        // page units. With a view height of 1800, that is -(1998-1800)/2/1080 ≈ -0.092.
        float eveFitY =editView.getTargetContext().width/1.0f*1.8500001f;
        if (eveFitY > editView.getHeight()){
            translateY=-(eveFitY-editView.getHeight())*1/2/ editView.getTargetContext().width;
        }else {
            translateY =0f;
        }
        Log.d("translateY",translateY+"");
        layer.translateY(translateY);

        // Multi-page shift. With pageCount 3 the sticker moves up by (3-1)/2 × 0.725 = 0.725 page
        // units; with a single page the shift is 0.
        float pageY =-(pageCount-1.0f)/2*0.725f;
        Log.d("translateY",pageY+"");
        layer.translateY(pageY);

        // Follows the view's scroll: offsetY pixels divided by the target width gives page units.
        // An offsetY of 540 at width 1080 moves the sticker by -0.5.
        float scrollY=-(1f/ editView.getTargetContext().width)* editView.getTargetContext().offsetY;
        Log.d("translateY",scrollY+"");
        layer.translateY(scrollY);
        layers.add(layer);
        return layer;
    }


    /**
     * Clips to the page rectangle mapped into pixels, draws every layer bottom to top, then lifts
     * the clip before drawing the selected layer's handles, so the handles may extend past the
     * page edge.
     */
    public void drawTo(Canvas canvas, RenderState state, LayerContainer container){

        canvas.save();

        Matrix renderMatrix = getRenderMatrix(state);
        RectF page = getPageRect();
        RectF screenPage = new RectF();
        renderMatrix.mapRect(screenPage, page);
        canvas.clipRect(screenPage);


        // Index order is z-order: each later layer paints over the earlier ones.
        for (int i = 0; i < layers.size(); i++) {
            Layer layer = layers.get(i);
            layer.drawLayer(canvas, this, state, container);
        }

        // Pairs with the save above. Restoring here is what lets the handles below draw outside
        // the page clip.
        canvas.restore();

        Layer selectedLayer = getSelectedLayer();
        if(selectedLayer != null){
            selectedLayer.drawHandles(canvas, this, state, container);
        }
    }


    /**
     * Off-screen render at w×h. FLAG_OFFSCREEN replaces the default FLAG_HANDLES|FLAG_FRAME set rather than adding
     * to it.
     */
    public Bitmap renderBitmap(Context context, int w, int h){
        // The bitmap covers exactly the page only when h equals w × sourceHeight, because
        // getRenderMatrix scales by the width alone. save passes that height.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        RenderState state = new RenderState(context);
        state.flags = RenderState.FLAG_OFFSCREEN;
        state.width = w;
        state.height = h;
        drawTo(canvas, state, new LayerContainer());

        return bitmap;
    }

    /**
     * Scans bottom to top and returns the first layer whose selected field is set, or null when
     * none is.
     */
    public Layer getSelectedLayer() {
        for (Layer layer : layers) {
            if(layer.selected){
                return layer;
            }
        }
        return null;
    }

    /**
     * The scale is the screen width over the page width of 1, so page x 0..1 maps to 0..width
     * pixels; the RenderState height has no effect. The translate is applied after the scale, so
     * offsetY is in pixels. With width 1080 and offsetY -200, page point (0.5, 1) maps to (540,
     * 880).
     */
    public Matrix getRenderMatrix(RenderState renderState) {
        RectF pageRect = getPageRect();
        RectF screen = new RectF(0, renderState.offsetY, renderState.width, renderState.height + renderState.offsetY);
        float scale = screen.width() / pageRect.width();

        Matrix renderMatrix = new Matrix();
        renderMatrix.postScale(scale, scale);
        renderMatrix.postTranslate(0, renderState.offsetY);
        return renderMatrix;
    }

    /**
     * Runs one drawTo pass on the calling thread onto a 1×1 scratch bitmap. It then queues a
     * RenderTask holding this document, the state's context and the callback on AsyncTask's serial
     * executor.
     */
    public void renderAsync(RenderState state, RenderCallback callback){
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawTo(canvas, state, new LayerContainer());

        Context context = state.getContext();
        AsyncTask.execute(new RenderTask(this, context, callback));
    }

    /**
     * A missing file returns without changing anything. sourceHeight and pageCount are required
     * and throw JSONException when absent. The layer list is cleared only after the header and
     * background settings have parsed. When the file has no iBgGenerator entry, the current
     * background field is kept unchanged.
     */
    public void load(Context context, String filename) throws IOException, JSONException {
        File dataDir = context.getExternalFilesDir("painting_data");
        File sourceFile = new File(dataDir, filename);

        if (!sourceFile.exists()) {
            return;
        }

        ImageSourceFactory sourceFactory = new ImageSourceFactory(context);

        // 从文件读取json字符串

        FileInputStream inputStream = new FileInputStream(sourceFile);
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        String line;
        StringBuilder sb = new StringBuilder();
        // Lines are rejoined with '\n', which the JSON parser treats as whitespace.
        while ((line = bufferedReader.readLine()) != null) {
            sb.append(line).append('\n');
        }
        bufferedReader.close();
        String jsonString = sb.toString();

        // 构造json对象
        JSONObject root = new JSONObject(jsonString);


        sourceHeight = (float) root.getDouble("sourceHeight");
        pageCount = root.getInt("pageCount");
        // A new generator starts with no bitmaps and no result, so the first ImageBackground layer
        // below always composes the image.
        if (root.has("iBgGenerator")) {
            JSONObject bgJson = root.getJSONObject("iBgGenerator");
            BackgroundGenerator bg = new BackgroundGenerator(context, this);
            background = bg;
            bg.headFileName = bgJson.getString("headFileName");
            bg.head2FileName = bgJson.getString("head2FileName");
            bg.footFileName = bgJson.getString("footFileName");
            bg.repeatFileName = bgJson.getString("repeatFileName");
            bg.lastPageCount = bgJson.getInt("lastPageCount");
        }
        layers.clear();

        // Without a layerList the document ends up with no layers; save omits the key when there
        // are none.
        if (root.has("layerList")) {
            JSONArray layerList = root.getJSONArray("layerList");
            // Each parsed layer is appended, so file order becomes z-order.
            for (int i = 0; i < layerList.length(); i++) {
                JSONObject layerInfo = layerList.getJSONObject(i);
                Layer layer = null;
                String type = layerInfo.getString("type");
                if (type.equals("StickerLayer")) {
                    StickerLayer stickerLayer = new StickerLayer();
                    layer = stickerLayer;
                    JSONObject contentInfo = layerInfo.getJSONObject("content");
                    String contentType = contentInfo.getString("type");
                    // For a content type other than these two, content is not assigned here.
                    if (contentType.equals("TextContent")) {
                        TextContent textContent = new TextContent();
                        stickerLayer.content = textContent;
                        textContent.fromJson(contentInfo, sourceFactory);
                    } else if (contentType.equals("ImageContent")) {
                        EditableContent contentObject = new EditableContent();
                        stickerLayer.content = contentObject;
                        contentObject.fromJson(contentInfo, sourceFactory);
                    }

                    // 变换矩阵
                    JSONArray jv = layerInfo.getJSONArray("userMatrix");
                    // Nine values in Matrix.setValues order: scaleX, skewX, transX, skewY, scaleY,
                    // transY and three perspective terms. Fewer than nine entries throws
                    // JSONException.
                    float[] floatValues = new float[9];
                    for (int j = 0; j < 9; j++) {
                        floatValues[j] = (float) jv.getDouble(j);
                    }
                    stickerLayer.matrix.reset();
                    stickerLayer.matrix.setValues(floatValues);

                } else if (type.equals("MutableTextLayer")) {
                    MutableTextLayer textLayer = new MutableTextLayer();
                    layer = textLayer;

                    // 文字信息
                    JSONObject mutableTextInfo = layerInfo.getJSONObject("mutableTextInfo");
                    MutableText mutableText = new MutableText();
                    // Both fields refer to the same MutableText object.
                    textLayer.content = textLayer.mutableText = mutableText;
                    mutableText.text = mutableTextInfo.getString("text");
                    mutableText.textColor = mutableTextInfo.getInt("textColor");
                    mutableText.backgroundColor = mutableTextInfo.getInt("bgColor");
                    mutableText.textSize = (float) mutableTextInfo.getDouble("textSize");
                    // The only text field read with opt, so it is the only one that may be absent;
                    // the JSON key is fontsPath.
                    mutableText.fontPath = mutableTextInfo.optString("fontsPath");
                    mutableText.rectHeight = mutableTextInfo.getInt("rectHeight");
                    mutableText.rectWidth = mutableTextInfo.getInt("rectWidth");
                    // Runs after every field, including rectWidth and rectHeight, has been
                    // assigned.
                    mutableText.layout();

                    // 变换矩阵
                    JSONArray jv = layerInfo.getJSONArray("userMatrix");
                    float[] floatValues = new float[9];
                    for (int j = 0; j < 9; j++) {
                        floatValues[j] = (float) jv.getDouble(j);
                    }
                    textLayer.matrix.reset();
                    textLayer.matrix.setValues(floatValues);

                } else if (type.equals("ColorBackground")) {
                    ColorBackgroundLayer colorBackground = new ColorBackgroundLayer();
                    layer = colorBackground;

                    colorBackground.color = layerInfo.getInt("color");
                } else if (type.equals("HandwritingLayer")) {
                    HandwritingLayer handwritingLayer = new HandwritingLayer();
                    layer = handwritingLayer;
                    JSONArray pathArray = layerInfo.getJSONArray("paths");
                    for (int j = 0; j < pathArray.length(); j++) {

                        JSONObject pathInfo = pathArray.getJSONObject(j);

                        StrokePath strokePath = null;
                        String pathType = pathInfo.getString("type");

                        if (pathType.equals("BrushHandwritingPath")) {
                            HandwritingPath handwritingPath = new HandwritingPath();
                            strokePath = handwritingPath;
                            handwritingPath.brushSize = (float) pathInfo.getDouble("brushSize");
                            handwritingPath.brushColor = pathInfo.getInt("brushColor");

                            JSONArray jsonArray = pathInfo.getJSONArray("points");
                            for (int k = 0; k < jsonArray.length(); k++) {
                                // Each point is an "x,y" string, so "0.25,0.6" gives (0.25, 0.6).
                                // An entry without a comma throws ArrayIndexOutOfBoundsException,
                                // and a non-number throws NumberFormatException; neither is caught
                                // here.
                                String[] split = jsonArray.getString(k).split(",");
                                float x = Float.parseFloat(split[0]);
                                float y = Float.parseFloat(split[1]);
                                PointF pointF = new PointF(x, y);
                                handwritingPath.points.add(pointF);
                            }

                        } else if (pathType.equals("IconHandwritingPath")) {
                            IconHandwritingPath path = new IconHandwritingPath();
                            strokePath = path;
                            path.iconSize = (float) pathInfo.getDouble("iconSize");
                            // Read from the key iconMargin.
                            path.minSpacing = (float) pathInfo.getDouble("iconMargin");
                            path.icons = new ArrayList<>();

                            JSONArray iconArray = pathInfo.getJSONArray("repeatIcons");
                            for (int k = 0; k < iconArray.length(); k++) {
                                // Each entry is a string turned into an image source by the
                                // factory.
                                path.icons.add(sourceFactory.newImageSource(iconArray.getString(k)));
                            }

                            JSONArray jsonArray = pathInfo.getJSONArray("points");
                            for (int k = 0; k < jsonArray.length(); k++) {
                                String[] split = jsonArray.getString(k).split(",");
                                float x = Float.parseFloat(split[0]);
                                float y = Float.parseFloat(split[1]);
                                PointF pointF = new PointF(x, y);
                                path.points.add(pointF);
                            }
                        } else if (pathType.equals("TapeHandwritingPath")) {
                            TapePath path = new TapePath();
                            strokePath = path;
                            path.iconSize = (float) pathInfo.getDouble("iconSize");
                            path.repeatIcon = sourceFactory.newImageSource(pathInfo.getString("repeatIcon"));

                            // Points are collected only to take the ends: the tape keeps the first
                            // and last point. With fewer than two points, startPoint and endPoint
                            // are left unassigned.
                            ArrayList<PointF> points = new ArrayList<>();
                            JSONArray jsonArray = pathInfo.getJSONArray("points");
                            for (int k = 0; k < jsonArray.length(); k++) {
                                String[] split = jsonArray.getString(k).split(",");
                                float x = Float.parseFloat(split[0]);
                                float y = Float.parseFloat(split[1]);
                                PointF pointF = new PointF(x, y);
                                points.add(pointF);
                            }

                            if(points.size() >= 2){
                                path.startPoint = points.get(0);
                                path.endPoint = points.get(points.size() - 1);
                            }
                        } else {
                            // unknown path types are skipped
                            continue;
                        }

                        // Paths go onto strokes in file order, so the last path in the file ends
                        // up on top of the stack.
                        handwritingLayer.strokes.push(strokePath);
                    }

                    // 变换矩阵
                    JSONArray jv = layerInfo.getJSONArray("userMatrix");
                    float[] floatValues = new float[9];
                    for (int j = 0; j < 9; j++) {
                        floatValues[j] = (float) jv.getDouble(j);
                    }
                    // Handwriting layers keep their matrix in transform, not in matrix.
                    handwritingLayer.transform.reset();
                    handwritingLayer.transform.setValues(floatValues);
                } else if (type.equals("ImageBackground")) {
                    // With a generator present, the layer's stored content is not read and the
                    // image is composed from the generator's parts. Otherwise content is read from
                    // the JSON as for stickers.
                    ImageBackgroundLayer bgLayer = null;

                    if (background != null) {

                        BackgroundGenerator bg = background;
                        // The composed image is cached on the generator. It is rebuilt only when
                        // there is no result yet or when pageCount differs from the count the
                        // result was built for.
                        if (bg.result == null || bg.document.pageCount != bg.lastPageCount) {
                            bg.lastPageCount = bg.document.pageCount;

                            long t1 = System.currentTimeMillis();

                            // Each part is loaded once per generator, and getFile copies it from
                            // assets on first use. Head and foot are rescaled so that height
                            // equals 0.2 × width, so a 1000-wide image ends up 200 high. Nothing
                            // is rescaled when the height already matches.
                            if (bg.headBitmap == null) {
                                File imgFile = bg.getFile(bg.headFileName);
                                Bitmap bitmap = ImageUtils.getBitmap(imgFile);
                                float targetHeight = 0.2f;
                                float ratio = targetHeight / 1.0f;
                                if (bitmap.getHeight() * 1.0f != bitmap.getWidth() * ratio) {
                                    bitmap = bg.scaleToHeight(bitmap, bitmap.getWidth() * ratio / 1.0f);
                                }
                                bg.headBitmap = bitmap;
                            }

                            if (bg.footBitmap == null) {
                                File imgFile = bg.getFile(bg.footFileName);
                                Bitmap bitmap = ImageUtils.getBitmap(imgFile);
                                float targetHeight = 0.2f;
                                float ratio = targetHeight / 1.0f;
                                if (bitmap.getHeight() * 1.0f != bitmap.getWidth() * ratio) {
                                    bitmap = bg.scaleToHeight(bitmap, bitmap.getWidth() * ratio / 1.0f);
                                }
                                bg.footBitmap = bitmap;
                            }

                            if (bg.repeatBitmap == null) {
                                File imgFile = bg.getFile(bg.repeatFileName);
                                Bitmap bitmap = ImageUtils.getBitmap(imgFile);
                                // Repeat strips get a height of 0.725 × width, so an 800×500 image
                                // becomes 800×580.
                                float targetHeight = 0.725f;
                                float ratio = targetHeight / 1.0f;
                                if (bitmap.getHeight() * 1.0f != bitmap.getWidth() * ratio) {
                                    bitmap = bg.scaleToHeight(bitmap, bitmap.getWidth() * ratio / 1.0f);
                                }
                                bg.repeatBitmap = bitmap;
                            }


                            if (bg.head2Bitmap == null) {

                                Bitmap bitmap;
                                // When head2 and repeat name the same file, the repeat bitmap is
                                // reused instead of loading the file again.
                                if (bg.head2FileName.equals(bg.repeatFileName)) {
                                    bitmap = bg.repeatBitmap;
                                } else {
                                    File imgFile = bg.getFile(bg.head2FileName);
                                    bitmap = ImageUtils.getBitmap(imgFile);
                                    float targetHeight = 0.725f;
                                    float ratio = targetHeight / 1.0f;
                                    if (bitmap.getHeight() * 1.0f != bitmap.getWidth() * ratio) {
                                        bitmap = bg.scaleToHeight(bitmap, bitmap.getWidth() * ratio / 1.0f);
                                    }
                                }
                                bg.head2Bitmap = bitmap;
                            }

                            int w = bg.headBitmap.getWidth();
                            int headHeight = bg.headBitmap.getHeight();
                            int footHeight = bg.footBitmap.getHeight();
                            // Reserves pageCount + 1 repeat heights: one for head2, which is drawn
                            // right after head, and one per page.
                            int middleHeight = bg.repeatBitmap.getHeight() * (bg.document.pageCount + 1);
                            // The output width comes from head. With head and foot 200 high,
                            // repeat and head2 725 high, width 1000 and pageCount 2, the output is
                            // 1000×2575. head draws at y 0, head2 at 200, the repeats at 925 and
                            // 1650, and foot at 2375.
                            Bitmap output = Bitmap.createBitmap(w, headHeight + footHeight + middleHeight, Bitmap.Config.ARGB_8888);
                            Canvas c = new Canvas(output);
                            int drawY = 0;
                            c.drawBitmap(
                                    bg.headBitmap,
                                    0,
                                    drawY,
                                    null);

                            drawY += bg.headBitmap.getHeight();
                            c.drawBitmap(
                                    bg.head2Bitmap,
                                    0,
                                    drawY,
                                    null);

                            drawY += bg.head2Bitmap.getHeight();
                            for (int t = 0; t < bg.document.pageCount; t++) {
                                c.drawBitmap(
                                        bg.repeatBitmap,
                                        0,
                                        drawY,
                                        null);
                                drawY += bg.repeatBitmap.getHeight();
                            }


                            c.drawBitmap(
                                    bg.footBitmap,
                                    0,
                                    drawY,
                                    null);

                            // Kept for later loads until pageCount changes.
                            bg.result = output;

                            long t2 = System.currentTimeMillis();
                            Log.d("生成背景图片耗时", "" + (t2 - t1) / 1000.0f);
                        }

                        BitmapSource source = new BitmapSource(bg.result);
                        EditableContent content = new EditableContent(source);
                        bgLayer = new ImageBackgroundLayer(content);
                    } else {
                        bgLayer = new ImageBackgroundLayer(null);
                        JSONObject contentInfo = layerInfo.getJSONObject("content");
                        String contentType = contentInfo.getString("type");
                        if (contentType.equals("TextContent")) {
                            TextContent textContent = new TextContent();
                            bgLayer.content = textContent;
                            textContent.fromJson(contentInfo, sourceFactory);
                        } else if (contentType.equals("ImageContent")) {
                            EditableContent contentObject = new EditableContent();
                            bgLayer.content = contentObject;
                            contentObject.fromJson(contentInfo, sourceFactory);
                        }

                    }

                    layer = bgLayer;
                } else {
                    // unknown layer types are skipped
                    continue;
                }

                layers.add(layer);
            }
        }
    }

    /**
     * Writes the JSON as UTF-8 to painting_data/filename, replacing any existing file, and the
     * JSON is fully built before the file is opened. It then renders a full-page preview and saves
     * it as a JPEG at quality 100 under painting_preview with the same file name.
     */
    public void save(Context context, String filename) throws IOException, JSONException {
        File rootDir = context.getExternalFilesDir("painting_data");
        ImageUriReader uriReader = new ImageUriReader(context);

        JSONObject root = new JSONObject();

        root.put("sourceHeight", sourceHeight);

        root.put("pageCount", pageCount);

        if (background != null) {
            JSONObject bgJson = new JSONObject();
            BackgroundGenerator bg = background;

            bgJson.put("type", "IBgGenerator");

            bgJson.put("headFileName", bg.headFileName);

            bgJson.put("head2FileName", bg.head2FileName);

            bgJson.put("footFileName", bg.footFileName);

            bgJson.put("repeatFileName", bg.repeatFileName);

            bgJson.put("lastPageCount", bg.lastPageCount);

            root.put("iBgGenerator", bgJson);
        }

        // An empty document gets no layerList key, and load then leaves its cleared list empty.
        if (layers.size() > 0) {

            JSONArray layerArray = new JSONArray();
            for (Layer layer : layers) {
                JSONObject layerInfo = new JSONObject();
                // Each layer writes its own fields, using the reader for its image URIs.
                layer.toJson(layerInfo, uriReader);
                layerArray.put(layerInfo);
            }

            root.put("layerList", layerArray);
        }




        File dataFile = new File(rootDir, filename);
        try (FileOutputStream outputStream = new FileOutputStream(dataFile)) {
            String jsonString = root.toString();
            byte[] bytes = jsonString.getBytes(StandardCharsets.UTF_8);
            outputStream.write(bytes);
        }



        File previewRootDir = context.getExternalFilesDir("painting_preview");

        File imgFile = new File(previewRootDir, filename);

        // Preview width is the display's real width in pixels, and the height follows the page
        // ratio: 1080 × 1.8500001 truncates to 1998.
        WindowManager windowManager = (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
        int width = -1;
        if (windowManager != null) {
            Point size = new Point();
            windowManager.getDefaultDisplay().getRealSize(size);
            width = size.x;
        }
        Bitmap outputBitmap = renderBitmap(context, width, (int) ((width * sourceHeight) / 1.0f));
        ImageUtils.save(outputBitmap,imgFile,Bitmap.CompressFormat.JPEG,100,false);


    }

    /**
     * Returns a new rectangle on each call, in page units.
     */
    public RectF getPageRect() {
        return new RectF(0, 0, 1, sourceHeight);
    }

    /**
     * Keeps one background at the bottom. An existing BackgroundLayer at index 0 is replaced;
     * otherwise the new one is inserted beneath all other layers. Only index 0 is checked.
     */
    public void addBackgroundLayer(BackgroundLayer bg) {
        if (layers.size() > 0) {
            Layer layer = layers.get(0);
            if (layer instanceof BackgroundLayer) {
                layers.remove(0);
            }
        }
        layers.add(0, bg);
    }

    public ColorBackgroundLayer addColorBackgroundLayer(int color) {
        // Once the generator is cleared, save no longer writes iBgGenerator.
        background = null;
        ColorBackgroundLayer layer = new ColorBackgroundLayer(color);
        addBackgroundLayer(layer);
        return layer;
    }

    /**
     * Only selectedLayer is made active, and it is moved to the end of the list so it draws on
     * top. Passing null deactivates every layer without reordering, and a layer not yet in the
     * list is appended.
     */
    public void setSelectedLayer(Layer selectedLayer) {
        for (Layer layer : layers) {
            layer.setActive(layer == selectedLayer);
        }

        // 改变选中图层的z order到最上
        if(selectedLayer != null){
            layers.remove(selectedLayer);
            layers.add(selectedLayer);
        }
    }

}
