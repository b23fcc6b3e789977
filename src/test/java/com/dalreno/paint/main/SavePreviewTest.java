/*
 * Tests the save flow and what the preview screen does with a saved painting. Before each test,
 * external storage is mounted and FakeMediaStore is registered as the "media" provider, rooted in
 * the cache's "album" folder; exports and shares therefore land in album.files, where the tests
 * read them. saved() builds a painting with two strokes and a sticker, saves it under a title, and
 * returns the PreviewActivity once that screen has loaded all three layers; most tests start from
 * it. rows() counts database rows on a worker thread so the test can check what was written or
 * deleted.
 */
package com.dalreno.paint.main;

import static com.dalreno.paint.Wait.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.dalreno.paint.R;
import com.dalreno.paint.db.LocalDb;
import com.dalreno.paint.db.entity.Painting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileInputStream;

import app.draw.shape.HandwritingLayer;
import app.paint.dialog.ConfirmDialog;
import app.paint.dialog.SaveDialog;
import app.sticker.layer.StickerLayer;
import app.ui.main.PayDialogFragment;
import painting.editor.background.ColorBackgroundLayer;

/** Saving a painting, its preview screen, reopening, export, share and delete. */
@RunWith(RobolectricTestRunner.class)
public class SavePreviewTest extends EditorTestBase {
    /**
     * The fake provider for this test; its files list holds what exports wrote, in write order.
     */
    private FakeMediaStore album;

    @Before
    public void mediaStore() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // root is static and has to be set before the provider is created below.
        FakeMediaStore.root = new File(ApplicationProvider.getApplicationContext().getCacheDir(), "album");
        album = Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        album.writable(ApplicationProvider.getApplicationContext().getContentResolver());
    }

    /** Rows of a query, run on a worker thread as Room wants. */
    static int rows(String sql) throws InterruptedException {
        // The count stays -1 if the query throws: the worker thread dies, join still returns, and
        // -1 is what comes back.
        int[] n = {-1};
        Thread t = new Thread(() -> {
            // Try-with-resources closes the cursor even when the count is the only thing read.
            try (Cursor c = LocalDb.getInstance().getOpenHelper().getReadableDatabase().query(sql)) {
                n[0] = c.getCount();
            }
        });
        t.start();
        // The join makes sure the worker has written n[0] before it is read.
        t.join();
        return n[0];
    }

    /** Two strokes and a sticker, saved with a title; then the preview screen that the save opens, loaded. */
    private PreviewActivity saved(PaintingActivity a) throws Exception {
        PaintingEditorTest.pickTool(a, R.id.iv_gb);
        // Two separate drags give two strokes; the reopen test later finds both in layer 1.
        drag(a.binding.editView, 40, 60, 120, 160);
        drag(a.binding.editView, 60, 200, 200, 220);
        // Commits the strokes, so the painting has background, strokes and sticker as its three
        // layers.
        tap(a.binding.btnPaintRight);
        File sticker = new File(a.getExternalFilesDir("assets"), "sticker/s.png");
        ResourceUtils.copyFileFromAssets("bg/in_bg_1.png", sticker.getPath());
        // Posting the event with the file path adds the sticker layer without opening the sticker
        // screen.
        BusUtils.post("EVENT_ADD_STICKER", sticker.getPath());
        tap(a.binding.saveButton);
        a.titleDialog.nameEditText.setText("My cat");
        // The confirm button starts the save, and the editor finishes once the save is done.
        tap(a.titleDialog.findViewById(R.id.btn_right));
        waitFor(a::isFinishing);
        assertEquals("保存成功", toast());
        PreviewActivity p = next(a, PreviewActivity.class);
        // The wait needs three layers (background, strokes, sticker) and a measured view, because
        // the export tests compare image sizes with the view width.
        waitFor(() -> p.paintingDocument != null && p.paintingDocument.layers.size() == 3 && p.binding.editView.getWidth() > 0);
        return p;
    }

    @Test
    public void saveWritesRowDocumentAndPreviewThenShowsIt() throws Exception {
        PaintingActivity a = newPainting();
        PreviewActivity p = saved(a);
        String uuid = p.getIntent().getStringExtra("PAINTING_UUID");
        assertEquals(a.painting.UUID, uuid);
        assertEquals(1, rows("SELECT * FROM painting WHERE title = 'My cat'"));
        // The document file is named by the painting's UUID inside the external "painting_data"
        // folder.
        assertTrue(new File(a.getExternalFilesDir("painting_data"), uuid).length() > 0);
        assertTrue(a.painting.getPreview().length() > 0);
        assertEquals("My cat", p.binding.titleView.getText().toString());
    }

    @Test
    public void aFailedDocumentWriteIsNotReportedAsSaved() throws Exception {
        PaintingActivity a = newPainting();
        // The row is created on a worker thread first, because Room refuses main-thread queries,
        // so that the save updates an existing row.
        Painting row = new Painting();
        row.preInit();
        Thread t = new Thread(() -> row.id = LocalDb.getInstance().paintingDao().createPainting(row));
        t.start();
        t.join();
        a.painting = row;
        // a folder where the document goes: its write fails after the row is updated
        assertTrue(new File(a.getExternalFilesDir("painting_data"), row.UUID).mkdirs());
        tap(a.binding.saveButton);
        a.titleDialog.nameEditText.setText("My cat");
        tap(a.titleDialog.findViewById(R.id.btn_right));
        waitFor(a::isFinishing);
        // The toast must differ from the success text that the saved() path checks for.
        assertNotEquals("保存成功", toast());
    }

    @Test
    public void backAsksToSaveAndCancelLeavesWithoutSaving() throws Exception {
        PaintingActivity a = newPainting();
        // A new painting asks before leaving, and the left button declines; the editor finishes
        // and the database stays empty.
        a.onBackPressed();
        ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("要保存此作品吗？", confirm.contentView.getText().toString());
        tap(confirm.leftButton);
        assertTrue(a.isFinishing());
        assertEquals(0, rows("SELECT * FROM painting"));
    }

    @Test
    public void reopeningFromThePreviewBringsTheLayersBackOnce() throws Exception {
        PaintingActivity a = newPainting();
        PreviewActivity p = saved(a);
        tap(p.findViewById(R.id.tv_edit));
        // The edit button passes the row id to the editor it starts, with -1 as the fallback if
        // the extra is missing.
        assertEquals(p.painting.id, shadowOf(p).peekNextStartedActivity().getLongExtra("PAINTING_ID", -1));
        PaintingActivity again = next(p, PaintingActivity.class);
        // Loading happens after start, so the test waits until there are three layers and the view
        // shows this manager.
        waitFor(() -> again.paintManager.layers.size() == 3 && again.binding.editView.getEditInfo() == again.paintManager);
        assertEquals(Color.WHITE, ((ColorBackgroundLayer) again.paintManager.layers.get(0)).color);
        assertEquals(2, ((HandwritingLayer) again.paintManager.layers.get(1)).strokes.size());
        // The sticker's nine matrix values must survive the save and the load, within 0.0001.
        float[] was = new float[9], now = new float[9];
        ((StickerLayer) a.paintManager.layers.get(2)).matrix.getValues(was);
        ((StickerLayer) again.paintManager.layers.get(2)).matrix.getValues(now);
        assertArrayEquals(was, now, 0.0001f);
        assertEquals(a.paintManager.sourceHeight, again.paintManager.sourceHeight, 0.0001f);
        // The sleep and settle let any late load finish; a count still at 3 shows the layers were
        // not added a second time.
        Thread.sleep(300);
        settle();
        assertEquals(3, again.paintManager.layers.size());
    }

    /** The preview's export dialog, with the save type of that row picked. */
    private SaveDialog export(PreviewActivity p, int row) {
        tap(p.findViewById(R.id.tv_save));
        RecyclerView types = p.saveDialog.findViewById(R.id.recycler_save_type);
        // Row 0 is the standard export, row 1 high definition and row 2 custom size; the list
        // needs a size before those rows exist.
        layOut(types, 600, 600);
        tap(types.getChildAt(row));
        return p.saveDialog;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void standardExportWritesTheImageAtTheShownSize() throws Exception {
        PreviewActivity p = saved(newPainting());
        SaveDialog d = export(p, 0);
        tap(d.findViewById(R.id.btn_save));
        waitFor(() -> "图片已保存到系统相册".equals(toast()));
        assertFalse(d.isShowing());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        // The last file the fake store received is the export.
        try (FileInputStream in = new FileInputStream(album.files.get(album.files.size() - 1))) {
            BitmapFactory.decodeStream(in, null, size);
        }
        assertEquals(p.binding.editView.getWidth(), size.outWidth);
        // Height is width times sourceHeight, truncated by the int cast. For example, a 600 px
        // wide view with sourceHeight 1.5 gives an image of 600 × 900.
        assertEquals((int) (size.outWidth * p.paintingDocument.sourceHeight), size.outHeight);
    }

    @Test
    public void highDefinitionExportAsksANonVipUserToPayAndWritesNothing() throws Exception {
        PreviewActivity p = saved(newPainting());
        SaveDialog d = export(p, 1);
        tap(d.findViewById(R.id.btn_save));
        assertTrue(p.getSupportFragmentManager().findFragmentByTag("payDialog") instanceof PayDialogFragment);
        // The wait gives any export time to run; the album stays empty and the dialog stays open
        // behind the pay dialog.
        Thread.sleep(300);
        settle();
        assertEquals(0, album.files.size());
        assertTrue(d.isShowing());
    }

    @Test
    public void customSizeKeepsTheAspectRatioAndRefusesBadSizes() throws Exception {
        SaveDialog d = export(saved(newPainting()), 2);
        assertEquals(android.view.View.VISIBLE, d.binding.contentLayout.getVisibility());
        d.binding.secondInput.setText("300");
        // The second input is the width and the first is the height, each derived from the other.
        // The multiplication comes before the division, so with 600 × 900 a width of 300 gives 300
        // × 900 / 600 = 450.
        assertEquals(String.valueOf(300 * d.height / d.width), d.binding.firstInput.getText().toString());
        d.binding.firstInput.setText("400");
        assertEquals(String.valueOf(400 * d.width / d.height), d.binding.secondInput.getText().toString());
        // Text that is not a number and an empty field each get their own toast, and the dialog
        // stays open in both cases.
        d.binding.secondInput.setText("x");
        tap(d.findViewById(R.id.btn_save));
        assertEquals("请输入正确的宽高", toast());
        d.binding.secondInput.setText("");
        tap(d.findViewById(R.id.btn_save));
        assertEquals("请输入宽高", toast());
        assertTrue(d.isShowing());
    }

    @Test
    public void shareSendsTheAlbumCopyOfThePreview() throws Exception {
        PreviewActivity p = saved(newPainting());
        tap(p.findViewById(R.id.tv_share));
        // The share starts after some background work, so the test polls for the chooser.
        waitFor(() -> shadowOf(p).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(p).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared stream Uri must resolve, through the fake store, to the same file as the
        // preview image.
        assertEquals(p.previewFile, album.file((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)));
    }

    @Test
    public void deleteRemovesTheRowAndBothFiles() throws Exception {
        PreviewActivity p = saved(newPainting());
        // Both paths are taken before the delete, because the row they come from is gone
        // afterwards.
        File data = new File(p.getExternalFilesDir("painting_data"), p.painting.UUID), preview = p.painting.getPreview();
        tap(p.findViewById(R.id.tv_delete));
        tap(((ConfirmDialog) ShadowDialog.getLatestDialog()).rightButton);
        waitFor(p::isFinishing);
        assertEquals("删除成功", toast());
        assertEquals(0, rows("SELECT * FROM painting"));
        assertFalse(data.exists());
        assertFalse(preview.exists());
    }
}
