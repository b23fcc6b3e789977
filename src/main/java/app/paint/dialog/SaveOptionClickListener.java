/*
 * Handles the confirm tap of SaveDialog. It reads the chosen save type from the adapter and the
 * owner's width and height. When an activity is set, it records the type under "save_type" in the
 * owner's extras. saveTypes[0] reports the current size to the callback and dismisses.
 * saveTypes[1] and saveTypes[2] compute a size and pass it to SaveDialog.showUnlockOrPayDialog.
 */
package app.paint.dialog;

import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;

import java.util.HashMap;
import java.util.TreeSet;

public class SaveOptionClickListener implements View.OnClickListener {
    public final SaveDialog owner;

    public SaveOptionClickListener(SaveDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        TreeSet<String> adapterItems = owner.adapter.sortedItems;
        // Does nothing when no type is selected or when the owner's width or height is zero.
        if (adapterItems.isEmpty() || owner.height == 0 || owner.width == 0) {
            return;
        }
        // SaveTypeAdapter.onItemClick keeps a single entry in sortedItems, so first() is the chosen
        // type.
        String type = adapterItems.first();

        int width = owner.width;
        int height = owner.height;

        if (owner.callback != null) {
            SaveDialog.SaveCallback callback = owner.callback;
        }

        if (owner.activity != null) {
            if (owner.extras == null) {
                // extras is created on first use and then reused, so a later tap overwrites
                // "save_type".
                owner.extras = new HashMap<>();
            }

            owner.extras.put("save_type", type);
        }

        String[] strings = SaveDialog.saveTypes;
        if (strings[0].equals(type)) {
            if (owner.callback != null) {
                owner.callback.onResolutionSelected(type, width, height);
            }
            owner.dismiss();
        } else if (strings[1].equals(type)) {
            // 宽度固定为 1920，高度按原比例计算
            width = 1920;
            // The width is fixed and the height keeps the ratio, truncated. For example, 1000x750
            // gives 1920 * 0.75 = 1440.
            height = (int) (1920 * (owner.height / (float) owner.width));
            SaveDialog.showUnlockOrPayDialog(owner, type, width, height);
        } else if (strings[2].equals(type)) {
            // Width comes from secondInput and height from firstInput, the same pairing the scale
            // watchers use.
            String widthText = owner.binding.secondInput.getText().toString();
            String heightText = owner.binding.firstInput.getText().toString();

            if (TextUtils.isEmpty(widthText) || TextUtils.isEmpty(heightText)) {
                ToastUtils.showShort("请输入宽高");
                return;
            }

            // Text that isn't an integer, or that falls outside the int range, shows the second
            // toast and stops.
            try {
                width = Integer.parseInt(widthText);
                height = Integer.parseInt(heightText);
            } catch (Exception e) {
                ToastUtils.showShort("请输入正确的宽高");
                return;
            }
            SaveDialog.showUnlockOrPayDialog(owner, type, width, height);
        }
    }
}
