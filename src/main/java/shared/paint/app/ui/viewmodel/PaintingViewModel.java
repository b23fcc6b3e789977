/*
 * A ViewModel with one public BottomSheetDialog field that starts null, so the sheet lasts as long
 * as the ViewModel does.
 */
package shared.paint.app.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Keeps the editor's colour picker sheet, which is built once for each activity and then reused.
 */
public class PaintingViewModel extends ViewModel {
    public BottomSheetDialog colorPickerDialog;
}
