/*
 * Checks that PaintingDocument writes every layer kind with save and reads it back with load, and
 * that background and selection keep the layer order. The round-trip test runs under a
 * decimal-comma locale, so any number written with the default locale would not read back;
 * restoreLocale puts the JVM default back after each test. png writes a 30 x 20 PNG to the cache,
 * and its URI backs every bitmap source.
 */
package painting.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import app.draw.shape.HandwritingLayer;
import app.draw.shape.HandwritingPath;
import app.draw.shape.IconHandwritingPath;
import app.draw.shape.PenTool;
import app.draw.shape.TapePath;
import app.sticker.layer.StickerLayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import painting.editor.background.ImageBackgroundLayer;
import painting.editor.background.ColorBackgroundLayer;
import painting.editor.content.editable.EditableContent;
import painting.editor.content.text.LineInfo;
import painting.editor.content.text.TextContent;
import painting.editor.content.text.TextStyle;
import painting.editor.source.BitmapSource;
import painting.editor.text.MutableText;
import painting.editor.text.MutableTextLayer;

@RunWith(RobolectricTestRunner.class)
public class PaintingDocumentTest {

    /**
     * Captured when JUnit builds the instance, which it does for each test, so this is the default
     * before the test changes it.
     */
    final Locale locale = Locale.getDefault();
    final Context context = ApplicationProvider.getApplicationContext();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /**
     * The same file name is used on every call, so each call overwrites the last PNG.
     */
    private Uri png() throws Exception {
        File file = new File(context.getCacheDir(), "icon.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private static float[] values(Matrix m) {
        float[] v = new float[9];
        m.getValues(v);
        return v;
    }

    private static void assertPoint(float x, float y, PointF p) {
        assertEquals(x, p.x, 1e-5);
        assertEquals(y, p.y, 1e-5);
    }

    @Test
    public void everyLayerTypeReadsBackAsSavedUnderDecimalCommaLocale() throws Exception {
        // Under Locale.GERMANY, 0.125 formatted with the default locale reads "0,125", so the
        // float checks below catch any locale-dependent writing or parsing.
        Locale.setDefault(Locale.GERMANY);
        Uri uri = png();
        PaintingDocument doc = new PaintingDocument();
        doc.sourceHeight = 1.5f;
        doc.pageCount = 2;
        doc.addBackgroundLayer(new ImageBackgroundLayer(new EditableContent(new BitmapSource(context, uri))));

        StickerLayer image = new StickerLayer(new EditableContent(new BitmapSource(context, uri)));
        ((EditableContent) image.content).flipped = true;
        // A 30-degree rotation puts non-zero skew entries in the matrix, so the entrywise compare
        // after load tests all nine values, not just scale and translation.
        image.matrix.setRotate(30);
        image.matrix.postTranslate(0.25f, 0.5f);
        doc.layers.add(image);

        TextStyle style = new TextStyle();
        style.text = "Hi";
        style.backgroundColor = Color.BLUE;
        style.textColor = Color.RED;
        style.textSize = 20;
        style.width = 40;
        style.height = 24;
        LineInfo line = new LineInfo();
        line.text = "Hi";
        line.width = 40;
        line.height = 24;
        line.baseline = 18;
        style.lines.add(line);
        doc.layers.add(new StickerLayer(new TextContent(style)));

        MutableTextLayer text = new MutableTextLayer(new MutableText("Hello", Color.GREEN, Color.YELLOW, "", 30f, 200, 40));
        text.matrix.setScale(0.5f, 0.5f);
        doc.layers.add(text);

        HandwritingLayer hand = new HandwritingLayer();
        HandwritingPath pen = new HandwritingPath(0.01f, Color.BLACK);
        pen.addPoint(new PointF(0.125f, 0.5f));
        pen.addPoint(new PointF(0.75f, 1.25f));
        ArrayList<BitmapSource> icons = new ArrayList<>();
        icons.add(new BitmapSource(context, uri));
        IconHandwritingPath stamps = new IconHandwritingPath(icons, 0.05f, 0.055f);
        stamps.addPoint(new PointF(0.1f, 0.2f));
        stamps.addPoint(new PointF(0.3f, 0.4f));
        TapePath tape = new TapePath(new BitmapSource(context, uri), 0.075f);
        tape.addPoint(new PointF(0.2f, 0.3f));
        tape.addPoint(new PointF(0.4f, 0.5f));
        tape.addPoint(new PointF(0.6f, 0.9f));
        // The strokes read back in the order they were pushed: get(0) is the pen, get(1) the
        // stamps, get(2) the tape.
        hand.strokes.push(pen);
        hand.strokes.push(stamps);
        hand.strokes.push(tape);
        hand.transform.setTranslate(0.1f, 0.2f);
        doc.layers.add(hand);

        doc.save(context, "round");
        PaintingDocument back = new PaintingDocument();
        // A fresh document loads the same name, so everything checked below comes only from what
        // was saved.
        back.load(context, "round");

        assertEquals(1.5f, back.sourceHeight, 1e-6);
        assertEquals(2, back.pageCount);
        // The five layers are: image background, image sticker, text sticker, mutable text and
        // handwriting.
        assertEquals(5, back.layers.size());
        assertEquals(uri, ((EditableContent) ((ImageBackgroundLayer) back.layers.get(0)).content).source.uri);

        StickerLayer image2 = (StickerLayer) back.layers.get(1);
        EditableContent imageContent = (EditableContent) image2.content;
        assertTrue(imageContent.flipped);
        // A width of 30, the PNG's, shows that the source read its size back from the saved URI.
        assertEquals(30, imageContent.getWidth(), 0);
        assertArrayEquals(values(image.matrix), values(image2.matrix), 1e-6f);

        TextStyle style2 = ((TextContent) ((StickerLayer) back.layers.get(2)).content).style;
        assertEquals("Hi", style2.text);
        assertEquals(Color.BLUE, style2.backgroundColor);
        assertEquals(Color.RED, style2.textColor);
        assertEquals(18, style2.lines.get(0).baseline);

        MutableTextLayer text2 = (MutableTextLayer) back.layers.get(3);
        assertEquals("Hello", text2.mutableText.text);
        assertEquals(Color.GREEN, text2.mutableText.textColor);
        assertEquals(Color.YELLOW, text2.mutableText.backgroundColor);
        assertEquals(text.mutableText.rectHeight, text2.mutableText.rectHeight);
        // After load the layer's content and its mutableText are one object, so an edit through
        // either one shows in both.
        assertSame(text2.mutableText, text2.content);
        assertArrayEquals(values(text.matrix), values(text2.matrix), 1e-6f);

        HandwritingLayer hand2 = (HandwritingLayer) back.layers.get(4);
        assertArrayEquals(values(hand.transform), values(hand2.transform), 1e-6f);
        HandwritingPath pen2 = (HandwritingPath) hand2.strokes.get(0);
        assertEquals(Color.BLACK, pen2.brushColor);
        assertPoint(0.125f, 0.5f, pen2.points.get(0));
        assertPoint(0.75f, 1.25f, pen2.points.get(1));
        IconHandwritingPath stamps2 = (IconHandwritingPath) hand2.strokes.get(1);
        assertEquals(uri, stamps2.icons.get(0).uri);
        assertPoint(0.3f, 0.4f, stamps2.points.get(1));
        TapePath tape2 = (TapePath) hand2.strokes.get(2);
        assertEquals(0.075f, tape2.iconSize, 1e-6);
        // The tape is checked only at its first and last points; the middle point (0.4, 0.5) is
        // not compared.
        assertPoint(0.2f, 0.3f, tape2.startPoint);
        assertPoint(0.6f, 0.9f, tape2.endPoint);

        // a colour background replaces the image one at the bottom, and reads back too
        doc.addColorBackgroundLayer(Color.MAGENTA);
        // The count stays 5 because the colour background takes the image background's place at
        // index 0 instead of being added.
        assertEquals(5, doc.layers.size());
        doc.save(context, "round");
        back.load(context, "round");
        assertEquals(Color.MAGENTA, ((ColorBackgroundLayer) back.layers.get(0)).color);
        // back already held five layers before this second load, and still holds five, so load
        // replaces the layers rather than appending.
        assertEquals(5, back.layers.size());
    }

    @Test
    public void backgroundStaysAtTheBottomAndTheSelectedLayerGoesOnTop() {
        PaintingDocument doc = new PaintingDocument();
        HandwritingLayer first = doc.addHandwritingLayer(new PenTool());
        // Added after the handwriting layer, the background still goes in at index 0.
        ColorBackgroundLayer white = doc.addColorBackgroundLayer(Color.WHITE);
        assertSame(white, doc.layers.get(0));
        ImageBackgroundLayer image = new ImageBackgroundLayer(null);
        doc.addBackgroundLayer(image);
        assertSame(image, doc.layers.get(0));
        // The image background replaces the white one, leaving just it and the handwriting layer.
        assertEquals(2, doc.layers.size());

        HandwritingLayer second = doc.addHandwritingLayer(new PenTool());
        assertFalse(first.selected);
        // Adding a second handwriting layer deselects the first, and the first's editMode changes
        // to 2.
        assertEquals(2, first.editMode);
        assertSame(second, doc.getSelectedLayer());

        doc.setSelectedLayer(first);
        // Selecting moves the layer to the end of the list, the top, while the background stays at
        // index 0.
        assertSame(first, doc.layers.get(2));
        assertFalse(second.selected);
        assertSame(image, doc.layers.get(0));
        doc.setSelectedLayer(null);
        assertEquals(null, doc.getSelectedLayer());
    }
}
