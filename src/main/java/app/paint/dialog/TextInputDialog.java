/*
 * Full-width dialog fragment for entering or editing text together with its background colour,
 * text colour and font. The constructors copy these four values from a MutableTextLayer or from a
 * sticker's TextContent style. onViewCreated applies them to the EditText, forces the keyboard
 * open, and wires the close, confirm, save and tab listeners. It also fills a two-page pager with
 * colour pickers whose callback is this dialog. save() passes non-empty text, the colours and the
 * font path to the TextConfirmCallback, then hides the keyboard and closes. A chosen font returns
 * through onActivityResult with request code 5.
 */
package app.paint.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import app.ui.common.MediaUtils;
import app.ui.colorpick.ColorSelectFragment;
import painting.editor.content.text.TextContent;
import painting.editor.content.text.TextStyle;
import app.sticker.layer.StickerLayer;
import painting.editor.text.MutableTextLayer;
import app.base.BaseActivity;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.dalreno.paint.R;
import com.dalreno.paint.widget.NoScrollViewPager;

public class TextInputDialog extends DialogFragment implements ColorSelectFragment.ColorCallback, View.OnClickListener {
    public static final String TAG = TextInputDialog.class.getSimpleName();

    /**
     * 文字确认后的回调
     */
    public TextConfirmCallback callback = null;
    /**
     * Set in onAttach by casting the context, so the hosting activity must be a BaseActivity.
     * onStart reads the display width through it.
     */
    public BaseActivity host;

    //已经输入的文字初始化
    public TextInputDialog(MutableTextLayer layer) {
        // Only these four values are copied; the layer itself is not kept.
        this.text = layer.mutableText.text;
        this.backgroundColor = layer.mutableText.backgroundColor;
        this.textColor = layer.mutableText.textColor;
        this.fontPath = layer.mutableText.fontPath;
    }

    public TextInputDialog(StickerLayer stickerLayer) {
        TextStyle textContent = ((TextContent) stickerLayer.content).style;
        this.text = textContent.text;
        this.backgroundColor = textContent.backgroundColor;
        this.textColor = textContent.textColor;
        this.fontPath = textContent.fontPath;
    }

    public TextInputDialog() {
    }

    public interface TextConfirmCallback {
        void onTextConfirmed(EditText editText, int bgColor, int textColor, String mFontsPath);
    }

    public EditText editText;
    /**
     * Field initializers run before any constructor body. These defaults therefore survive only
     * with the no-argument constructor: empty text and font path, a transparent background and
     * black text.
     */
    public String fontPath = "";
    public String text = "";
    public int backgroundColor = Color.TRANSPARENT;
    public int textColor = Color.BLACK;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 5 with RESULT_OK and non-null data is handled. A missing
        // "extra_fonts_path" extra makes fontPath null, which then selects the default typeface.
        if (requestCode == 5 && resultCode == Activity.RESULT_OK && data != null) {
            fontPath = data.getStringExtra("extra_fonts_path");
            LogUtils.log(LogUtils.D, TAG, fontPath);
            if (TextUtils.isEmpty(fontPath)) {
                editText.setTypeface(Typeface.DEFAULT);
            } else {
                // If the file can't be loaded as a font, the old typeface stays and only a stack
                // trace is printed. fontPath still holds the new path, and save() reports that
                // path.
                try {
                    Typeface tf = Typeface.createFromFile(fontPath);
                    editText.setTypeface(tf);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The keyboard is reopened only when the field is still empty.
            if (TextUtils.isEmpty(editText.getText().toString())) {
                editText.requestFocus();
                // 弹出软键盘
                KeyboardUtils.showSoftInput(editText);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setCancelable(true);

        this.editText = view.findViewById(R.id.edit_text);
        if (!TextUtils.isEmpty(fontPath)) {
            try {
                Typeface tf = Typeface.createFromFile(fontPath);
                editText.setTypeface(tf);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            editText.setTypeface(Typeface.DEFAULT);
        }
        editText.setText(text);
        editText.requestFocus();
        editText.setTextColor(textColor);
        editText.setBackgroundColor(backgroundColor);

        // Forces the soft keyboard open through the system InputMethodManager as the view appears.
        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        view.findViewById(R.id.iv_back).setOnClickListener(new CloseDialogClickListener(this));
        view.findViewById(R.id.input_layout).setOnClickListener(new InputFocusClickListener(this));
        // The confirm button and the save button both end in save(), so they behave the same.
        view.findViewById(R.id.btn_right).setOnClickListener(new ConfirmClickListener(this));
        view.findViewById(R.id.save).setOnClickListener(new SaveClickListener(this));

        NoScrollViewPager pager = view.findViewById(R.id.fragment_vp);
        ColorSelectFragment bgFragment = new ColorSelectFragment();
        Bundle bgBundle = new Bundle();
        // The background picker gets EXTRA_EDIT_COLOR_TYPE 1 and the text picker gets 0. Both
        // fragments use this dialog as their callback.
        bgBundle.putInt("EXTRA_EDIT_COLOR_TYPE", 1);
        bgFragment.setArguments(bgBundle);
        bgFragment.callback = this;

        ColorSelectFragment colorFragment = new ColorSelectFragment();
        Bundle colorBundle = new Bundle();
        colorBundle.putInt("EXTRA_EDIT_COLOR_TYPE", 0);
        colorFragment.setArguments(colorBundle);
        colorFragment.callback = this;
        // The child fragment manager makes both picker pages belong to this fragment rather than
        // to the activity.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                // Page 0 is the background colour picker and page 1 the text colour picker.
                return position == 0 ? bgFragment : colorFragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        };
        pager.setAdapter(adapter);

        // 文字背景色
        view.findViewById(R.id.bg_color).setOnClickListener(new BgColorTabClickListener(pager, view));
        view.findViewById(R.id.text_color).setOnClickListener(new TextColorTabClickListener(pager, view));
        view.findViewById(R.id.text_fonts).setOnClickListener(this);
    }

    public final void save() {
        // Empty text skips the callback, but the keyboard is still hidden and the dialog still
        // closes.
        if (!editText.getText().toString().isEmpty()) {
            if (callback != null) {
                callback.onTextConfirmed(editText, backgroundColor, textColor, fontPath);
            }
        }
        KeyboardUtils.hideSoftInput(getView());
        dismiss();
    }

    @Override
    public void dismiss() {
        // Every close goes through dismissAllowingStateLoss, including save() and the close
        // button. Closing after the activity has saved its state therefore doesn't throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        host = (BaseActivity) context;
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before the id switch.
        if (MediaUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.text_fonts:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // The title bar must be removed before the layout is inflated into the dialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.dialog_add_text, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the callback means no confirmation can reach the listener after the fragment is
        // destroyed.
        callback = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        KeyboardUtils.hideSoftInput(getView());
        super.onDismiss(dialog);
    }

    @Override
    public void onPause() {
        KeyboardUtils.hideSoftInput(getView());
        super.onPause();
    }

    @Override
    public void onStart() {
        // Sets MATCH_PARENT and a transparent background, then resets the width to the
        // display width while keeping the current height.
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        DisplayMetrics dm = new DisplayMetrics();
        // host, set in onAttach, supplies the display metrics used for the width.
        host.getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
    }
}
