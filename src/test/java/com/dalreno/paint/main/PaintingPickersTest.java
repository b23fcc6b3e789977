/*
 * Robolectric tests drive the editor's picker tools and then check the painting's layer list,
 * where index 0 always holds the background. The tapes tests go through pickFirstOnTab. The
 * background tests open the background popup and take its colour, built-in list or album choice.
 * The album and picture-button tests need a call order: grant first, then the tap that starts
 * PictureSelector, then pickInGallery. pickInGallery skips the library's screens and feeds one
 * item straight to the listener the app registered. That result is handled after the call returns,
 * so those tests wait for the layer list to change before asserting.
 */
package com.dalreno.paint.main;

import static com.dalreno.paint.Wait.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ResourceUtils;
import com.dalreno.paint.R;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

import app.draw.shape.IconHandwritingPath;
import app.draw.shape.IconTool;
import app.draw.shape.TapePath;
import app.sticker.layer.StickerLayer;
import app.ui.colorpick.HandFragment;
import app.ui.colorpick.TapesFragment;
import painting.editor.background.ImageBackgroundLayer;
import painting.editor.background.ColorBackgroundLayer;
import painting.editor.content.editable.EditableContent;

/** The tools that open a picker and hand the result back to the canvas. */
@RunWith(RobolectricTestRunner.class)
public class PaintingPickersTest extends EditorTestBase {

    /** The tapes button's picker, on the given tab, with a tap on the first item of that page's list. */
    PicTapesActivity pickFirstOnTab(PaintingActivity a, int tab) throws InterruptedException {
        tap(a.binding.tapesButton);
        PicTapesActivity picker = next(a, PicTapesActivity.class);
        settle();
        // The tab tap only switches the page; that page's fragment and its list may not exist yet,
        // so the wait below polls the fragment manager until they do.
        tap(picker.binding.tabLayout.getTabAt(tab).view);
        // A one-element array lets the lambda store the list it finds.
        RecyclerView[] list = {null};
        waitFor(() -> {
            settle();
            for (Fragment f : picker.getSupportFragmentManager().getFragments()) {
                // Tab 0 is served by HandFragment and tab 1 by TapesFragment; any other tab number
                // never finds a list, and the wait keeps polling.
                if (tab == 0 && f instanceof HandFragment) list[0] = ((HandFragment) f).recyclerView;
                if (tab == 1 && f instanceof TapesFragment) list[0] = ((TapesFragment) f).recyclerView;
            }
            // The list must also have a laid-out child, or getChildAt(0) below would return null.
            return list[0] != null && list[0].getChildCount() > 0;
        });
        tap(list[0].getChildAt(0));
        // A pick closes the picker, which is the point where the chosen tape or pattern is handed
        // back to the editor.
        assertTrue(picker.isFinishing());
        return picker;
    }

    /**
     * Casts layer 0 as an image background, so this throws ClassCastException when the page still
     * has a colour background.
     */
    static EditableContent background(PaintingActivity a) {
        return (EditableContent) ((ImageBackgroundLayer) a.paintManager.layers.get(0)).content;
    }

    @Test
    public void patternBrushFromThePickerStampsIconsAlongADrag() throws Exception {
        PaintingActivity a = newPainting();
        PicTapesActivity picker = pickFirstOnTab(a, 0);
        assertEquals("图案", ((TextView) picker.binding.tabLayout.getTabAt(0).getCustomView().findViewById(R.id.text)).getText());
        // After the first pattern is picked, the current layer's tool is an IconTool holding two
        // icons.
        assertEquals(2, ((IconTool) a.currentLayer.tool).icons.size());
        // The drag passes through three points with a corner at (300,40); the stroke must end with
        // more than two points, so icons are stamped along the path, not only at its ends.
        drag(a.binding.editView, 20, 40, 300, 40, 300, 300);
        assertTrue(((IconHandwritingPath) a.currentLayer.strokes.peek()).points.size() > 2);
        // After this button, the layer list holds two entries: the background and the layer with
        // the stroke.
        tap(a.binding.btnTapeRight);
        assertEquals(2, a.paintManager.layers.size());
    }

    @Test
    public void tapeFromThePickerDrawsAStripFromTheFirstToTheLastPoint() throws Exception {
        PaintingActivity a = newPainting();
        pickFirstOnTab(a, 1);
        // Tape points are stored as fractions of the view width on both axes. For example, on a
        // 400 px wide view the start (40,60) becomes (0.1, 0.15). The middle drag point (100,200)
        // is not kept.
        float w = a.binding.editView.getWidth();
        drag(a.binding.editView, 40, 60, 100, 200, 160, 100);
        TapePath tape = (TapePath) a.currentLayer.strokes.peek();
        assertEquals(40 / w, tape.startPoint.x, 0.01f);
        assertEquals(60 / w, tape.startPoint.y, 0.01f);
        assertEquals(160 / w, tape.endPoint.x, 0.01f);
        assertEquals(100 / w, tape.endPoint.y, 0.01f);
    }

    @Test
    public void colourBackgroundReplacesThePageColourAtTheBottom() throws Exception {
        PaintingActivity a = newPainting();
        tap(a.binding.bgButton);
        tap(a.bgPopup.getContentView().findViewById(R.id.iv_color_bg));
        int green = a.getColor(R.color.color_80C269);
        PaintingEditorTest.pickColour(a, green);
        // Still a single layer: the colour background takes the place of the page colour instead
        // of being added on top.
        assertEquals(1, a.paintManager.layers.size());
        assertEquals(green, ((ColorBackgroundLayer) a.paintManager.layers.get(0)).color);
    }

    @Test
    public void builtInBackgroundFromTheListBecomesTheImageBackground() throws Exception {
        PaintingActivity a = newPainting();
        tap(a.binding.bgButton);
        tap(a.bgPopup.getContentView().findViewById(R.id.iv_app_bg));
        InBackgroundListActivity list = next(a, InBackgroundListActivity.class);
        // The list needs a size before it has children to tap.
        layOut(list.binding.recyclerView, 600, 1000);
        // The second item (index 1) must end up as bg/in_bg_2.png under the app's external
        // "assets" folder, as the assertion below checks.
        tap(list.binding.recyclerView.getChildAt(1));
        assertTrue(list.isFinishing());
        assertEquals(1, a.paintManager.layers.size());
        assertEquals(new File(a.getExternalFilesDir("assets"), "bg/in_bg_2.png").getPath(), background(a).source.uri.getPath());
    }

    static void grant(PaintingActivity a) throws Exception {
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_MEDIA_LOCATION);
        // PictureSelector drops a start within 800 ms (wall clock) of its last one: the tests start it faster
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    /** PictureSelector's screen opens, then the library hands the picked file to the listener the app gave it. */
    static void pickInGallery(PaintingActivity a) {
        pickInGallery(a, new LocalMedia());
    }

    /** As above, with what the library set on the item before (a crop). */
    static void pickInGallery(PaintingActivity a, LocalMedia media) {
        // getNextStartedActivity also removes the intent from the shadow's queue, so each pick
        // checks and consumes exactly one start.
        assertEquals(PictureSelectorActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        File photo = new File(a.getCacheDir(), "photo.png");
        // A real image is copied so the app has an actual file to load.
        ResourceUtils.copyFileFromAssets("bg/in_bg_3.png", photo.getPath());
        media.setPath(photo.getPath());
        // Calls the static listener the app handed the library when it started PictureSelector, as
        // if the user had picked this one item.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
    }

    @Test
    public void albumPhotoBecomesTheBackground() throws Exception {
        PaintingActivity a = newPainting();
        tap(a.binding.bgButton);
        grant(a);
        tap(a.bgPopup.getContentView().findViewById(R.id.iv_photo_bg));
        pickInGallery(a);
        // The picked file is handled after onResult returns, so the test polls until layer 0
        // becomes an image background.
        waitFor(() -> a.paintManager.layers.get(0) instanceof ImageBackgroundLayer);
        assertEquals(1, a.paintManager.layers.size());
        // The background is a copy in the external "painting_img" folder, not the cache file the
        // helper supplied.
        assertEquals(a.getExternalFilesDir("painting_img"), new File(background(a).source.uri.getPath()).getParentFile());
    }

    @Test
    public void croppedAlbumPhotoBecomesTheBackgroundAsCropped() throws Exception {
        PaintingActivity a = newPainting();
        tap(a.binding.bgButton);
        grant(a);
        tap(a.bgPopup.getContentView().findViewById(R.id.iv_photo_bg));
        File cut = new File(a.getCacheDir(), "cut.png");
        ResourceUtils.copyFileFromAssets("bg/in_bg_1.png", cut.getPath());
        LocalMedia media = new LocalMedia();
        media.setCut(true);
        media.setCutPath(cut.getPath());
        pickInGallery(a, media);
        waitFor(() -> a.paintManager.layers.get(0) instanceof ImageBackgroundLayer);
        // The background's bytes must equal the crop output, not photo.png, which pickInGallery
        // still sets as the item's path.
        assertArrayEquals(Files.readAllBytes(cut.toPath()), Files.readAllBytes(Paths.get(background(a).source.uri.getPath())));
    }

    @Test
    public void photoBecomesASelectedSticker() throws Exception {
        PaintingActivity a = newPainting();
        grant(a);
        tap(a.binding.picButton);
        pickInGallery(a);
        // The picture button adds a layer on top of the background, not in its place, and that new
        // layer becomes the selected one.
        waitFor(() -> a.paintManager.layers.size() == 2);
        assertSame(a.paintManager.layers.get(1), a.paintManager.getSelectedLayer());
        assertTrue(a.paintManager.layers.get(1) instanceof StickerLayer);
    }
}
