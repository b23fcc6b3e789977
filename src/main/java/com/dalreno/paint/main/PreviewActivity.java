/*
 * Shows one painting found by UUID, then routes taps on its buttons: edit, save to the album at a
 * chosen size, share and delete. The helper listeners and runnables each receive this activity, so
 * its public fields are the state they share.
 */
package com.dalreno.paint.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalreno.paint.R;
import com.dalreno.paint.db.LocalDb;
import com.dalreno.paint.db.entity.Painting;
import com.draveto.module.editview.EditView;

import java.io.File;

import app.base.BaseActivity;
import app.paint.dialog.ConfirmDialog;
import app.paint.dialog.SaveDialog;
import app.paint.listener.DeleteDialogListener;
import app.paint.listener.PaintingLoadObserver;
import app.paint.listener.PreviewBitmapRunnable;
import app.paint.listener.ResolutionSelectListener;
import app.paint.listener.ShareImageRunnable;
import app.ui.common.MediaUtils;
import app.ui.common.ProgressRunner;
import painting.editor.PaintingDocument;

/**
 * Shows a saved painting, opened with its "PAINTING_UUID". From here it is edited (the editor
 * takes the row id as "PAINTING_ID"), exported to the album, shared or deleted.
 */
public class PreviewActivity extends BaseActivity implements View.OnClickListener {

    public Binding binding;

    /**
     * Null until the load finishes.
     */
    public Painting painting;

    public PaintingDocument paintingDocument;

    /**
     * The album copy of the preview, made once per loaded painting for sharing.
     */
    public File previewFile;

    public float previewSourceHeight;

    public long currentPaintingId;

    public SaveDialog saveDialog;

    /**
     * The screen's views. The edit view only shows the painting (its mode takes no touches); it
     * is also read as previewView.
     */
    public static final class Binding {
        public final EditView editView;
        public final EditView previewView;
        public final TextView titleView;

        public Binding(EditView editView, TextView titleView) {
            this.editView = editView;
            this.previewView = editView;
            this.titleView = titleView;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        binding = new Binding(findViewById(R.id.edit_view), findViewById(R.id.tv_title));
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_edit).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        findViewById(R.id.tv_share).setOnClickListener(this);
        findViewById(R.id.tv_delete).setOnClickListener(this);
        // Without the extra, uuid is null and the query's UUID = NULL matches no row, so the
        // observer only receives null.
        String uuid = getIntent().getStringExtra("PAINTING_UUID");
        // Observing with this activity ties the query to its lifecycle: updates arrive only while
        // it is started and stop when it is destroyed. A change to the row, say after editing, is
        // delivered again.
        LocalDb.getInstance().paintingDao().queryPaintingByUuid(uuid).observe(this, new PaintingLoadObserver(this));
    }

    @Override
    public void onClick(View v) {
        // Applies to every button, back included, so rapid repeat taps are dropped.
        if (MediaUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        // Back is handled before the load check so the screen can be left while the query is still
        // pending.
        if (id == R.id.iv_back) {
            finish();
            return;
        }
        // Nothing to act on until the painting is loaded.
        if (painting == null || paintingDocument == null) {
            return;
        }
        if (id == R.id.tv_edit) {
            Intent intent = new Intent(this, PaintingActivity.class);
            // The editor is opened by row id, not by the UUID this screen was opened with.
            intent.putExtra("PAINTING_ID", painting.id);
            startActivity(intent);
        } else if (id == R.id.tv_save) {
            // 标准 is the size shown: the view width by the painting's height ratio.
            int width = binding.editView.getWidth();
            // Example: a view 1080 px wide and a sourceHeight of 1.5 give 1080 x 1620, and the
            // cast truncates any fraction.
            saveDialog = new SaveDialog(this, width, (int) (width * paintingDocument.sourceHeight));
            saveDialog.callback = new ResolutionSelectListener(this);
            MediaUtils.showDialogSafely(saveDialog);
        } else if (id == R.id.tv_share) {
            // Both runnables receive this activity, and ProgressRunner runs them with a progress
            // indicator.
            ProgressRunner.runWithProgress(this, new PreviewBitmapRunnable(this), new ShareImageRunnable(this));
        } else if (id == R.id.tv_delete) {
            // The texts are set on the dialog's views after construction and before show().
            ConfirmDialog dialog = new ConfirmDialog(this, new DeleteDialogListener(this));
            dialog.contentView.setText("确定删除此作品吗？");
            dialog.leftButton.setText("取消");
            dialog.rightButton.setText("删除");
            dialog.show();
        }
    }
}
