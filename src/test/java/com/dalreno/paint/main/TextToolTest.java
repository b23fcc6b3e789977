/*
 * Tests the text tool: adding text layers through the text dialog and reopening a text from its
 * edit handle. textDialog finds the dialog by its fragment tag and returns null once it is
 * dismissed. type fills the dialog's field, and pickSwatch opens one colour tab and taps a swatch.
 * tapEditHandle maps a layer's bottom-left content corner through the layer matrix and then the
 * render matrix, and touches that view point. An edit replaces the layer with a new object whose
 * matrix values match the old one, so the layer count stays the same.
 */
package com.dalreno.paint.main;

import static com.dalreno.paint.Wait.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreno.paint.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.paint.dialog.TextInputDialog;
import app.sticker.layer.StickerLayer;
import app.ui.colorpick.ColorSelectFragment;
import painting.editor.content.text.TextContent;
import painting.editor.content.text.TextStyle;
import painting.editor.text.MutableTextLayer;

/** Adding a text layer and editing a text in place. */
@RunWith(RobolectricTestRunner.class)
public class TextToolTest extends EditorTestBase {

    static TextInputDialog textDialog(PaintingActivity a) {
        return (TextInputDialog) a.getSupportFragmentManager().findFragmentByTag("addTextDialog");
    }

    /** Types into the open text dialog (laid out, as on a screen). */
    static TextInputDialog type(PaintingActivity a, String text) {
        TextInputDialog d = textDialog(a);
        d.editText.setText(text);
        // Settling lets the dialog react to the new text before a button is tapped.
        settle();
        return d;
    }

    /** Opens a colour tab of the dialog and taps the swatch at that place of its list. */
    static RecyclerView pickSwatch(TextInputDialog d, int tab, int colorType, int place) throws InterruptedException {
        tap(d.getView().findViewById(tab));
        RecyclerView[] list = {null};
        waitFor(() -> {
            for (Fragment f : d.getChildFragmentManager().getFragments()) {
                // Every child fragment is cast to ColorSelectFragment; colorType 1 is the
                // background list and 0 the text list in these tests.
                if (((ColorSelectFragment) f).colorType == colorType && f.getView() != null) list[0] = f.getView().findViewById(R.id.recy_color);
            }
            return list[0] != null;
        });
        // The list is made wide enough that the tapped place has a laid-out child.
        layOut(list[0], 3000, 100);
        tap(list[0].getChildAt(place));
        return list[0];
    }

    /** A tap on the edit handle: the bottom-left corner of the selected text. */
    static void tapEditHandle(PaintingActivity a, Matrix layerMatrix, float contentHeight) {
        // A copy, so postConcat below leaves the layer's own matrix unchanged.
        Matrix toView = new Matrix(layerMatrix);
        // The layer matrix comes first and the render matrix after it, taking content coordinates
        // to canvas units and then to view pixels.
        toView.postConcat(a.paintManager.getRenderMatrix(a.binding.editView.getTargetContext()));
        // (0, contentHeight) is the bottom-left corner in the content's own coordinates.
        float[] corner = {0, contentHeight};
        toView.mapPoints(corner);
        touch(a.binding.editView, corner[0], corner[1]);
    }

    @Test
    public void twoTextsBecomeTwoSelectedTextLayersWithTheirColours() throws Exception {
        PaintingActivity a = newPainting();
        tap(a.binding.fontButton);
        TextInputDialog d = type(a, "Hello");
        // Background tab, colour type 1, place 5; the text colour comes later from type 0, place
        // 3.
        RecyclerView swatches = pickSwatch(d, R.id.bg_color, 1, 5);
        // each swatch shows its own colour, not the last one bound
        GradientDrawable picked = (GradientDrawable) swatches.getChildAt(5).findViewById(R.id.tv_color).getBackground();
        // Reading the background of child 5 checks that each bound swatch keeps its own colour.
        assertEquals(Color.parseColor("#FF6F6F"), picked.getColor().getDefaultColor());
        pickSwatch(d, R.id.text_color, 0, 3);
        tap(d.getView().findViewById(R.id.btn_right));
        MutableTextLayer hello = (MutableTextLayer) a.paintManager.getSelectedLayer();
        assertEquals("Hello", hello.mutableText.text);
        assertEquals(Color.parseColor("#FF6F6F"), hello.mutableText.backgroundColor);
        assertEquals(Color.parseColor("#5F5F5F"), hello.mutableText.textColor);
        assertNull(textDialog(a));

        tap(a.binding.fontButton);
        // The save button also confirms. No colour is picked for this text, so its colour stays
        // black.
        tap(type(a, "World").getView().findViewById(R.id.save));
        // Background plus two texts; the first text stays at index 1 under the new one.
        assertEquals(3, a.paintManager.layers.size());
        MutableTextLayer world = (MutableTextLayer) a.paintManager.getSelectedLayer();
        assertEquals("World", world.mutableText.text);
        assertEquals(Color.BLACK, world.mutableText.textColor);
        assertSame(hello, a.paintManager.layers.get(1));
    }

    @Test
    public void emptyTextClosesTheDialogAndAddsNothing() throws Exception {
        PaintingActivity a = newPainting();
        tap(a.binding.fontButton);
        tap(type(a, "").getView().findViewById(R.id.btn_right));
        assertNull(textDialog(a));
        // Empty text closes the dialog, and only the background remains.
        assertEquals(1, a.paintManager.layers.size());
    }

    /** On the start's screen: the handles' touch boxes are sized for their 40 px icons, so delete's leaves edit's free. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editHandleChangesTheTextInPlace() throws Exception {
        PaintingActivity a = newPainting();
        tap(a.binding.fontButton);
        tap(type(a, "Blue sky over the quiet harbour").getView().findViewById(R.id.btn_right));
        MutableTextLayer layer = (MutableTextLayer) a.paintManager.getSelectedLayer();
        float[] was = new float[9], now = new float[9];
        layer.matrix.getValues(was);
        tapEditHandle(a, layer.matrix, layer.mutableText.getHeight());
        assertEquals("Blue sky over the quiet harbour", textDialog(a).editText.getText().toString());
        tap(type(a, "Bye").getView().findViewById(R.id.btn_right));

        MutableTextLayer changed = (MutableTextLayer) a.paintManager.getSelectedLayer();
        // The edit produces a new layer object, keeps the count at two and copies the old matrix
        // values.
        assertNotSame(layer, changed);
        assertEquals(2, a.paintManager.layers.size());
        assertEquals("Bye", changed.mutableText.text);
        changed.matrix.getValues(now);
        assertArrayEquals(was, now, 0.0001f);
    }

    @Test
    public void editHandleOnAStoredTextStickerReplacesItsText() throws Exception {
        PaintingActivity a = newPainting();
        TextStyle style = new TextStyle();
        style.text = "Old";
        style.width = 200;
        style.height = 60;
        StickerLayer old = new StickerLayer(new TextContent(style));
        // Fits the sticker into a box half the width wide and 0.15 high, then moves it down by
        // 0.3, in the same units the layer matrix uses.
        old.fitRect(0, 0, 0.5f, 0.15f);
        old.translateY(0.3f);
        a.paintManager.layers.add(old);
        a.paintManager.setSelectedLayer(old);
        // The edit handle is found from the style's height, because this content is a stored
        // TextContent, not a MutableTextLayer.
        tapEditHandle(a, old.matrix, style.height);
        assertEquals("Old", textDialog(a).editText.getText().toString());
        tap(type(a, "New").getView().findViewById(R.id.btn_right));

        assertEquals(2, a.paintManager.layers.size());
        StickerLayer changed = (StickerLayer) a.paintManager.getSelectedLayer();
        assertNotSame(old, changed);
        assertEquals("New", ((TextContent) changed.content).style.text);
    }
}
