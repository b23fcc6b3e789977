/*
 * Tests the sticker screen against a local stub server; the painting activity is built here, not
 * through a shared base. setUp points RemoteApiConfig at the stub before the editor is created.
 * tearDown stops the stub and resets the static StickerRoutes switches so that failure injection
 * never leaks into the next test. openStickers clicks the editor's sticker button, builds
 * StickerActivity from the exact intent it sent, and waits until the grid shows the expected rows.
 * The download tests set one StickerRoutes switch (fail, cut short, ignore range) before a tap.
 * They then check three things: the cached file equals the served one, no .temp remains, and the
 * sticker layer points at the editor's copy.
 */
package com.dalreno.paint.main;

import static com.dalreno.paint.Wait.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.remotedata.RemoteDataItem;
import app.remotedata.RemoteDataListAdapter;
import app.sticker.layer.StickerLayer;
import app.ui.api.RemoteApiConfig;
import app.ui.common.MediaUtils;
import app.util.AssetJsonLoader;

import com.dalreno.paint.R;
import com.dalreno.paint.stub.StickerRoutes;
import com.dalreno.paint.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import painting.editor.content.editable.EditableContent;

/**
 * The editor's sticker button, the bundled and the server's sticker lists, picking a bundled or a
 * downloaded sticker (with resume and failure), and the sticker landing in the painting.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerPickTest {
    private StubServer stub;
    private PaintingActivity painting;

    @Before
    public void setUp() throws Exception {
        stub = StubServer.start(0);
        // Set before the activity is built, so every request from the sticker screen goes to the
        // stub.
        RemoteApiConfig.INSTANCE.baseUrl = stub.baseUrl();
        painting = Robolectric.buildActivity(PaintingActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        stub.stop();
        // These switches are static, so each one is returned to its idle value here.
        StickerRoutes.failNext = 0;
        StickerRoutes.cutNextAfter = -1;
        StickerRoutes.ignoreRangeNext = false;
    }


    /** The editor's sticker button, then the sticker screen it starts, once it shows stickers rows. */
    private StickerActivity openStickers(int rows) throws InterruptedException {
        // The editor drops a click within 500 ms of the last one (a static shared by the tests' runs).
        MediaUtils.lastClickTime = 0;
        // Runs pending main-thread work and moves the looper's clock on by a second before the
        // click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        painting.findViewById(R.id.iv_sticker).performClick();
        Intent intent = shadowOf(painting).getNextStartedActivity();
        assertEquals(StickerActivity.class.getName(), intent.getComponent().getClassName());
        // Building from the sent intent keeps whatever extras the editor put on it.
        StickerActivity sticker = Robolectric.buildActivity(StickerActivity.class, intent).setup().get();
        RecyclerView grid = sticker.findViewById(R.id.data_list);
        // The row count covers both category titles and stickers; the adapter and the laid-out
        // grid must both reach it.
        waitFor(() -> sticker.binding.stickerPicker.dataAdapter.items.size() == rows && grid.getChildCount() == rows);
        return sticker;
    }

    private static RemoteDataItem item(StickerActivity sticker, int position) {
        // Only valid for sticker positions; a category title position fails the cast.
        return ((RemoteDataListAdapter.ListItem.ImageItem) sticker.binding.stickerPicker.dataAdapter.items.get(position)).item;
    }

    private static void tap(StickerActivity sticker, int position) {
        RecyclerView grid = sticker.findViewById(R.id.data_list);
        // The position must be laid out, since findViewHolderForAdapterPosition returns null for
        // rows it has not bound.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The requests for this sticker's file (the grid's previews are requested too). */
    private long fileRequests(String md5) {
        // A prefix match, so any query string or range variant of the same file's path is still
        // counted.
        return stub.requests.stream().filter(r -> r.startsWith("GET /remotedata/rd/" + md5)).count();
    }

    private static String tab(StickerActivity sticker, int position) {
        RecyclerView tabs = sticker.findViewById(R.id.category_list);
        return ((TextView) tabs.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.name)).getText().toString();
    }

    /** The last layer is a sticker of the file StickerPickCallback copied for the editor. */
    private void assertStickerAdded(int layersBefore, String md5) {
        assertEquals(layersBefore + 1, painting.paintManager.layers.size());
        StickerLayer layer = (StickerLayer) painting.paintManager.layers.get(layersBefore);
        // The editor's copy is named by the md5 alone and sits in the external "assets/sticker"
        // folder.
        File copy = new File(new File(painting.getExternalFilesDir("assets"), "sticker"), md5);
        assertEquals(copy.getAbsolutePath(), ((EditableContent) layer.content).source.uri.getPath());
    }

    private void assertDownloaded(StickerActivity sticker, String md5) throws Exception {
        byte[] served = Files.readAllBytes(new File(StubServer.DATA, "remotedata/rd/" + md5).toPath());
        // The cache mirrors the server path under the external cache folder.
        File cached = new File(sticker.getExternalCacheDir(), "remotedata/rd/" + md5);
        assertArrayEquals(served, Files.readAllBytes(cached.toPath()));
        // A finished download leaves no .temp file next to the result.
        assertFalse(new File(cached.getPath() + ".temp").exists());
    }

    @Test
    public void theBundledListShowsWithoutTheServerAndABundledPickAddsTheSticker() throws Exception {
        // An address with no stub behind it, so the list request fails and the bundled list is
        // what shows.
        RemoteApiConfig.INSTANCE.baseUrl = "http://localhost:1";
        // 2 category titles + 3 bundled stickers
        StickerActivity sticker = openStickers(5);
        assertEquals("基础", tab(sticker, 0));
        assertEquals("动物", tab(sticker, 1));
        // A tab tap selects that category (and scrolls the grid to it).
        RecyclerView tabs = sticker.findViewById(R.id.category_list);
        tabs.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.name).isSelected());
        assertFalse(tabs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name).isSelected());

        int layers = painting.paintManager.layers.size();
        // Position 0 is a category title, so 1 is the first bundled sticker.
        String md5 = item(sticker, 1).originalMd5;
        tap(sticker, 1);
        assertTrue(sticker.isFinishing());
        assertStickerAdded(layers, md5);
    }

    @Test
    public void theServerListReplacesTheBundledOneAndAServerOnlyStickerIsDownloadedAndAdded() throws Exception {
        // 2 titles + 5 stickers; position 3 is the server-only one of the first category
        StickerActivity sticker = openStickers(7);
        // The first request the stub sees is the sticker list.
        assertTrue(stub.requests.get(0).startsWith("GET /remotedata/sticker_list.json"));
        String md5 = item(sticker, 3).originalMd5;
        // The file is not bundled in assets, so the tap must download it.
        assertFalse(AssetJsonLoader.exists(sticker, "remotedata/rd/" + md5));

        int layers = painting.paintManager.layers.size();
        tap(sticker, 3);
        waitFor(sticker::isFinishing);
        assertDownloaded(sticker, md5);
        assertStickerAdded(layers, md5);
        // The downloading dialog is cleared once the download and pick are done.
        assertNull(sticker.downloadingDialog);
    }

    @Test
    public void aDownloadCutShortResumesWithARangeRequestOnTheNextTap() throws Exception {
        StickerActivity sticker = openStickers(7);
        RemoteDataItem server = item(sticker, 6);
        File temp = new File(sticker.getExternalCacheDir(), "remotedata/rd/" + server.originalMd5 + ".temp");
        int layers = painting.paintManager.layers.size();

        // The stub stops after 200 bytes. The partial file keeps exactly those bytes, the screen
        // stays open and no layer is added.
        StickerRoutes.cutNextAfter = 200;
        tap(sticker, 6);
        // The waits cover one file request, the item's downloading flag cleared and the dialog
        // gone, so the next tap is not taken as a repeat.
        waitFor(() -> fileRequests(server.originalMd5) == 1 && !server.downloading && sticker.downloadingDialog == null);
        assertEquals(200, temp.length());
        assertFalse(sticker.isFinishing());
        assertEquals(layers, painting.paintManager.layers.size());

        // The second request asks for bytes=200- and gets 206 with the rest: a whole-file answer would be
        // appended after the 200 bytes and the file would not match.
        tap(sticker, 6);
        waitFor(sticker::isFinishing);
        assertDownloaded(sticker, server.originalMd5);
        assertStickerAdded(layers, server.originalMd5);
    }

    @Test
    public void aServerThatIgnoresTheRangeSendsTheWholeFileInPlaceOfTheLeftover() throws Exception {
        StickerActivity sticker = openStickers(7);
        RemoteDataItem server = item(sticker, 6);
        File temp = new File(sticker.getExternalCacheDir(), "remotedata/rd/" + server.originalMd5 + ".temp");
        temp.getParentFile().mkdirs();
        // A leftover .temp of 200 zero bytes stands in for an earlier cut download. The server
        // then answers the range with the whole file, which must replace these bytes rather than
        // follow them.
        Files.write(temp.toPath(), new byte[200]);

        StickerRoutes.ignoreRangeNext = true;
        tap(sticker, 6);
        waitFor(sticker::isFinishing);
        assertDownloaded(sticker, server.originalMd5);
    }

    @Test
    public void aServerErrorClosesTheDialogAndALaterTapStillDownloads() throws Exception {
        StickerActivity sticker = openStickers(7);
        RemoteDataItem server = item(sticker, 3);
        int layers = painting.paintManager.layers.size();

        // Only the next file request fails. Afterwards the dialog and its fragment are gone,
        // nothing is added, and a second tap downloads normally.
        StickerRoutes.failNext = 1;
        tap(sticker, 3);
        waitFor(() -> fileRequests(server.originalMd5) == 1 && !server.downloading && sticker.downloadingDialog == null);
        assertNull(sticker.getSupportFragmentManager().findFragmentByTag("DownloadingDialog"));
        assertFalse(sticker.isFinishing());
        assertEquals(layers, painting.paintManager.layers.size());

        tap(sticker, 3);
        waitFor(sticker::isFinishing);
        assertDownloaded(sticker, server.originalMd5);
        assertStickerAdded(layers, server.originalMd5);
    }
}
