/*
 * Builds and runs the save-image dialog. The constructor inflates the layout and checks each
 * required view. It then wires a save button listener, text watchers on the width and height
 * fields, and a single-column list of save types whose first entry starts selected. The dialog
 * spans the window width and keeps the requested width and height in public fields.
 * showUnlockOrPayDialog decides whether a choice must first pass a pay, pay-or-reward or unlock
 * dialog; otherwise it goes straight on through SaveTypeConfirmListener.
 */
package app.paint.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.base.BaseActivity;
import app.ui.binding.FormBinding;
import app.ui.common.RecyclerViewHolder;
import app.ui.common.SortedAdapter;
import app.ui.main.AccountApi;
import app.ui.main.PayDialogCallbackAdapter;
import app.ui.main.PayDialogFragment;
import app.ui.main.PayOrRewardCallbackAdapter;
import app.ui.main.PayOrRewardDialogFragment;
import app.ui.main.UnlockCallbackAdapter;
import app.ui.main.UnlockDialogFragment;
import app.ui.main.pay.capability.PayCapability;

import com.dalreno.paint.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 保存图片对话框
 */
public class SaveDialog extends Dialog {
	/**
	 * Labels shown in the save-type list, in display order; the label at index 0 is added to the
	 * adapter's selection when the dialog is built.
	 */
	public static final String[] saveTypes = new String[]{"标准", "超高清", "自定义"};
	public SaveCallback callback;
	public HashMap<String, Object> extras;
	public final BaseActivity activity;
	public final FormBinding binding;
	public TextWatcher heightWatcher;
	public TextWatcher widthWatcher;
	public SortedAdapter<String, RecyclerViewHolder> adapter;
	public int width;
	public int height;

	/**
	 * width and height are the size to save at. They are stored only once every view lookup has
	 * succeeded, so a missing view throws before any listener is attached.
	 */
	public SaveDialog(final BaseActivity activity, final int width, final int height) {
		super(activity, R.style.BaseDialog);
		this.activity = activity;
		final View view = getLayoutInflater().inflate(R.layout.dialog_save_pic, null, false);
		// missingId always names the view about to be looked up, so whichever lookup returns null
		// decides the resource name in the exception at the end.
		int missingId = R.id.btn_save;
		final Button btnSave = view.findViewById(R.id.btn_save);
		if (btnSave != null) {
			missingId = R.id.center;
			final TextView center = view.findViewById(R.id.center);
			if (center != null) {
				missingId = R.id.et_height;
				final EditText etHeight = view.findViewById(R.id.et_height);
				if (etHeight != null) {
					missingId = R.id.et_width;
					final EditText etWidth = view.findViewById(R.id.et_width);
					if (etWidth != null) {
						missingId = R.id.pixel_custom;
						final RelativeLayout pixelCustom = view.findViewById(R.id.pixel_custom);
						if (pixelCustom != null) {
							missingId = R.id.recycler_save_type;
							final RecyclerView listSaveType = view.findViewById(R.id.recycler_save_type);
							if (listSaveType != null) {
								// The layout root is cast to FrameLayout, so the root of
								// dialog_save_pic must be one.
								final FrameLayout rootView = (FrameLayout) view;
								binding = new FormBinding(rootView, btnSave, center, etHeight, etWidth, pixelCustom, listSaveType);
								setContentView(rootView);

								btnSave.setOnClickListener(new SaveOptionClickListener(this));
								// The watcher stored as heightWatcher is attached to the height
								// field and widthWatcher to the width field, whatever their class
								// names say.
								heightWatcher = new ScaleWidthWatcher(this);
								widthWatcher = new ScaleHeightWatcher(this);
								etWidth.addTextChangedListener(widthWatcher);
								etHeight.addTextChangedListener(heightWatcher);

								// The adapter receives, along with the labels, whether the reward
								// position is enabled in the activity config.
								final boolean enabled = activity.config.isEnabled("ad_reward_save_high_definition_photo");

								final List<String> rawKind = Arrays.asList(saveTypes);
								final Context context = getContext();
								listSaveType.setLayoutManager(new LinearLayoutManager(context));
								adapter = new SaveTypeAdapter(this, getContext(), R.layout.list_item_select_save_size, rawKind, enabled);

								// Marks the first label as selected before the adapter is
								// attached, so the list first draws with a choice already made.
								adapter.sortedItems.add(rawKind.get(0));

								// 不用进行动画
								final SimpleItemAnimator animator = (SimpleItemAnimator) listSaveType.getItemAnimator();
								// getItemAnimator returns null when the list has no animator,
								// hence the check.
								if (animator != null) {
									animator.setSupportsChangeAnimations(false);
								}

								adapter.itemClickListener = new VideoIconVisibilityBinder(this);
								listSaveType.setAdapter(adapter);

								// MATCH_PARENT width and WRAP_CONTENT height make the dialog span
								// the screen horizontally and size to its content vertically.
								final Window window = this.getWindow();
								if (window != null) {
									WindowManager.LayoutParams params = window.getAttributes();
									params.width = WindowManager.LayoutParams.MATCH_PARENT;
									params.height = WindowManager.LayoutParams.WRAP_CONTENT;
									window.setAttributes(params);
								}

								this.width = width;
								this.height = height;
								return;
							}
						}
					}
				}
			}
		}
		// Reached only if a lookup returned null; getResourceName turns missingId into its full
		// resource name for the message.
		throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
	}

	/**
	 * 保存高清图片前按需弹出付费、激励或解锁对话框，否则直接继续保存
	 */
	public static void showUnlockOrPayDialog(final SaveDialog dialog, final String item, final int width,
                                          final int height) {
		// Nothing is shown or continued if the owning activity is finishing; the choice is then
		// dropped.
		final Activity owner = dialog.activity;
		if (owner != null && !owner.isFinishing()) {
			final BaseActivity activity = dialog.activity;
			final SaveTypeConfirmListener onUnlocked = new SaveTypeConfirmListener(dialog, item, width, height);
			// Gating applies only when the user is not VIP, ads are enabled (true when the key is
			// unset) and the reward flag in pay_manager_pref is still false; if any of these
			// fails, control drops to onPermissionGranted at the end.
			if (!AccountApi.isVip(activity) && AccountApi.getBoolean(activity, "ads_enabled", true)
					&& !activity.getApplicationContext()
					.getSharedPreferences("pay_manager_pref", 0)
					.getBoolean("ad_reward_save_high_definition_photo", false)) {
				DialogFragment fragment;
				FragmentManager fragmentManager;
				String tag;
				// With pay support for this position, the config flag picks the dialog: enabled
				// gives pay-or-reward, disabled gives the pay dialog; either way the method
				// returns after show, and the callback adapter carries on later.
				if (new PayCapability(activity.getApplicationContext()).isSupported("ad_reward_save_high_definition_photo")) {
					if (activity.config.isEnabled("ad_reward_save_high_definition_photo")) {
						final PayOrRewardDialogFragment payOrReward = new PayOrRewardDialogFragment();
						fragment = payOrReward;
						payOrReward.adPosition = "ad_reward_save_high_definition_photo";
						payOrReward.callback = new PayOrRewardCallbackAdapter(onUnlocked);
						fragmentManager = activity.getSupportFragmentManager();
						tag = "payOrRewardDialog";
					} else {
						final PayDialogFragment pay = new PayDialogFragment();
						fragment = pay;
						pay.payPosition = "ad_reward_save_high_definition_photo";
						pay.listener = new PayDialogCallbackAdapter(onUnlocked);
						fragmentManager = activity.getSupportFragmentManager();
						tag = "payDialog";
					}
					fragment.show(fragmentManager, tag);
					return;
				}
				// Without pay support, an unlock dialog is shown only if the config flag is
				// enabled. Example: a non-VIP user with ads on, the flag unset, no pay support and
				// the config disabled goes straight to onPermissionGranted.
				if (activity.config.isEnabled("ad_reward_save_high_definition_photo")) {
					final UnlockDialogFragment unlock = new UnlockDialogFragment();
					unlock.adPosition = "ad_reward_save_high_definition_photo";
					unlock.callback = new UnlockCallbackAdapter(onUnlocked);
					unlock.show(activity.getSupportFragmentManager(), "unlockDialog");
					return;
				}
			}
			// Reached whenever no dialog was shown, which includes every VIP user; saving then
			// continues with the given item, width and height.
			onUnlocked.onPermissionGranted();
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// System.gc is only a request; the VM may ignore it.
		System.gc();
	}

	public interface SaveCallback {
		void onResolutionSelected(String type, int width, int height);
	}
}
