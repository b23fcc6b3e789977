/*
 * checkPermissionAndPick builds a permission list that depends on the OS version and a device
 * check. It opens the picker at once when everything is granted; otherwise it requests the missing
 * permissions, and PermissionHost opens the same picker after the grant. getCachedImageFile hashes
 * a chosen image's bytes with MD5 and copies the image once into an app folder under that hash.
 * copyAssetToCache and getMediaUriByPath map between bundled assets, files on disk and MediaStore
 * rows. The remaining helpers guard dialog and popup calls against null and repeated calls, hide
 * the status bar, and throttle clicks through the single lastClickTime that every caller moves.
 */
package app.ui.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.UriUtils;
import com.dalreno.paint.R;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers for picking, caching and copying images and for null-tolerant dialog handling.
 * All state is static and shared by every caller in the process.
 */
public class MediaUtils {
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread posts it.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Time in ms of the last click that isFastClick accepted. It is shared by every caller.
     */
    public static long lastClickTime;

    /**
     * 获取缓存文件, 以原文件的MD5命名
     *
     * @param context 上下文
     * @param uri     图片路径或Uri
     * @return 缓存文件
     */
    public static File getCachedImageFile(Context context, String uri) {
        // A leading "/" is treated as a file path; anything else is parsed as a Uri.
        File file = uri.startsWith("/") ? new File(uri) : UriUtils.uri2File(Uri.parse(uri));
        // Logged at debug level. The hash below is taken over the file's bytes, so a renamed copy
        // of the same image gets the same cache name.
        LogUtils.log(Log.DEBUG, "img", "imgFile", file.getAbsolutePath());
        byte[] digest = null;
        FileInputStream fis = null;
        try {
            // fis is kept separately so that finally can close it. The DigestInputStream passes
            // every byte it reads through md on the way out.
            fis = new FileInputStream(file);
            MessageDigest md = MessageDigest.getInstance("MD5");
            // md is the same object that getMessageDigest returns later, so reading through the
            // stream fills it.
            DigestInputStream inputStream = new DigestInputStream(fis, md);
            // The buffer is read in 256 KB chunks and its contents are discarded. The loop only
            // drives the stream so the digest sees every byte.
            byte[] buffer = new byte[256 * 1024];
            while (inputStream.read(buffer) > 0) ;
            // Reached only when the whole file was read. On any exception, digest stays null.
            digest = inputStream.getMessageDigest().digest();
        } catch (NoSuchAlgorithmException | IOException e) {
            // A missing or unreadable file, or a platform without MD5, ends up here. The trace is
            // printed and the method carries on with no digest.
            e.printStackTrace();
        } finally {
            // Closing fis releases the file; the digest stream wraps it and has nothing else to
            // close.
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // 摘要转十六进制字符串
        String md5;
        if (digest != null && digest.length > 0) {
            char[] hexDigits = "0123456789ABCDEF".toCharArray();
            // Two hex chars per byte, so a 16-byte MD5 digest gives 32 chars.
            char[] chars = new char[digest.length << 1];
            int j = 0;
            for (int i = 0; i < digest.length; i++) {
                // Masking with 0xf after the shift drops the sign bits Java extends for negative
                // bytes. For example, byte 0xA5 (-91) >> 4 is -6, and & 0xf gives 10.
                chars[j++] = hexDigits[digest[i] >> 4 & 0xf];
                // The high nibble is written first, then the low one, so 0xA5 writes A and then 5,
                // giving upper-case hex in byte order.
                chars[j++] = hexDigits[digest[i] & 0xf];
            }
            md5 = new String(chars);
        } else {
            md5 = "";
        }
        // The name depends only on file content, so identical images share one cache file and are
        // copied once.
        File cacheDir = context.getExternalFilesDir("painting_img");
        // getExternalFilesDir resolves painting_img inside the app's external files area and
        // creates the folder when it can.
        File cacheFile = new File(cacheDir, md5);
        // An existing file with that name is reused as is, without comparing or copying again.
        if (!cacheFile.exists()) {
            // Copies the resolved source file itself, whether it came from a path or a Uri.
            FileUtils.copy(file, cacheFile);
        }
        return cacheFile;
    }

    /**
     * 检查权限, 已授权时打开图片选择器
     *
     * @param activity Activity
     * @param x        裁剪宽高比 x
     * @param y        裁剪宽高比 y
     * @param cropImg  true: 裁剪
     * @param cb       回调
     */
    public static void checkPermissionAndPick(Activity activity, int x, int y, boolean cropImg, OnResultCallbackListener<LocalMedia> cb) {
        // 1.检查/申请权限
        List<String> permissions = new ArrayList<>();
        // These plain strings go to PermissionUtils in one array, mixing the short names with the
        // full permission name added below.
        permissions.add("CAMERA");
        permissions.add("STORAGE");
        // The media location permission is only considered on Android 10 (Q) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 小米设备不申请 ACCESS_MEDIA_LOCATION
            boolean isXiaomi;
            // Any one of the brand, the display string, the RomUtils check or a non-empty system
            // property excludes the device from the media location request.
            String brand = Build.BRAND;
            // Lower-casing and a substring test make the brand match regardless of case or
            // surrounding words.
            if (!TextUtils.isEmpty(brand) && brand.toLowerCase().contains("xiaomi")) {
                isXiaomi = true;
            } else {
                // Reached only when the brand did not match. The display string and the library
                // check are tried next and the shell property last, so the command runs only when
                // all the cheaper checks fail.
                String display = Build.DISPLAY;
                if ((!TextUtils.isEmpty(display) && display.toLowerCase().contains("xiaomi"))
                        || RomUtils.isXiaomi()) {
                    isXiaomi = true;
                } else {
                    // MIUI 才有这个系统属性
                    String versionCode = null;
                    BufferedReader reader = null;
                    try {
                        // Runs a shell command. Any failure leaves versionCode null, which counts
                        // as no match.
                        Process process = Runtime.getRuntime().exec("getprop ro.miui.ui.version.code");
                        reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
                        // Only the first output line is read. No output gives null and an empty
                        // line gives an empty string, and both count as no value.
                        versionCode = reader.readLine();
                        reader.close();
                        process.destroy();
                    } catch (Exception ignored) {
                    } finally {
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    // Only a non-empty property value sets the flag, so when the command fails the
                    // device is not excluded.
                    isXiaomi = !TextUtils.isEmpty(versionCode);
                }
            }
            if (!isXiaomi) {
                permissions.add("android.permission.ACCESS_MEDIA_LOCATION");
            }
        }
        // toArray with an empty array returns a new array of the list's size. That is two entries
        // below Android 10 or on an excluded device, and three otherwise.
        String[] permissionArray = permissions.toArray(new String[0]);
        // If every permission is already granted, the picker opens at once and the request flow is
        // skipped.
        if (PermissionUtils.isGranted(permissionArray)) {
            openPictureSelector(activity, x, y, cropImg, cb);
            return;
        }
        // Otherwise they are requested, and the host opens the picker once they are granted.
        PermissionUtils.permission(permissionArray).callback(new PermissionHost(activity, x, y, cropImg, cb)).request();
    }

    /**
     * 打开图片选择器
     *
     * @param activity Activity
     * @param x        裁剪宽高比 x
     * @param y        裁剪宽高比 y
     * @param cropImg  true: 裁剪
     * @param cb       回调
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public static void openPictureSelector(Activity activity, int x, int y, boolean cropImg, OnResultCallbackListener<LocalMedia> cb) {
        // Picks one image, returns it directly on pick, shows the camera and locks portrait. It
        // crops only when cropImg is true, using x:y as the ratio.
        PictureSelectionModel model = PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .selectionMode(PictureConfig.SINGLE)
                .isSingleDirectReturn(true)
                .isCamera(true)
                .isEnableCrop(cropImg)
                .withAspectRatio(x, y)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Double-checked lazy creation of the shared engine. A thread waiting on the lock sees the
        // instance already set and does not create another.
        if (GlideImageEngine.instance == null) {
            synchronized (GlideImageEngine.class) {
                if (GlideImageEngine.instance == null) {
                    GlideImageEngine.instance = new GlideImageEngine();
                }
            }
        }
        // Forwards cancel and result to cb unchanged, so cb must not be null.
        model.imageEngine(GlideImageEngine.instance)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onCancel() {
                        // Cancel is forwarded as well, so cb hears back whether or not an image is
                        // picked.
                        cb.onCancel();
                    }

                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // With single selection and direct return, the list passed on holds the
                        // one picked image.
                        cb.onResult(result);
                    }
                });
    }

    /**
     * 显示对话框 - 避免已经显示上再调用show方法
     */
    public static void showDialogSafely(Dialog dialog) {
        // Null does nothing, and a dialog already on screen is left as it is, so two calls in a
        // row show it once.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 隐藏对话框
     */
    public static void dismissDialogSafely(Dialog dialog) {
        // Dismisses only a dialog that is showing. Null, never-shown or already closed dialogs are
        // left untouched.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 隐藏弹出框
     */
    public static void dismissPopupSafely(PopupWindow popupWindow) {
        // The same rule applies to popups: dismiss only when showing, and ignore null.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 隐藏状态栏
     */
    public static void hideStatusBar(Activity activity) {
        // A finishing activity is skipped, and an activity without a window is left unchanged.
        if (activity != null && !activity.isFinishing()) {
            Window window = activity.getWindow();
            if (window == null) {
                return;
            }
            // Passing FLAG_FULLSCREEN as both the value and the mask sets just that bit and leaves
            // the window's other flags unchanged.
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * 拷贝资产文件到外部文件目录
     */
    public static File copyAssetToCache(Context context, String dirName, String fileName) {
        // Assets are copied under an assets folder in the app's external files area, keeping their
        // dirName subfolder.
        File cacheDir = context.getExternalFilesDir("assets");

        File dir = new File(cacheDir, dirName);
        // The result of mkdirs is ignored; it also returns false when the directory already
        // exists.
        dir.mkdirs();

        File file = new File(dir, fileName);
        // An existing file is never overwritten, so a changed asset is not recopied over an
        // earlier copy.
        if (!file.exists()) {
            // The asset is read from dirName/fileName. For example, stickers and s1.png give
            // stickers/s1.png, which is also the relative path the copy gets on disk.
            ResourceUtils.copyFileFromAssets(String.format("%s/%s", dirName, fileName), file.getAbsolutePath());
        }

        return file;
    }

    /**
     * 通过文件路径获取Uri
     */
    public static Uri getMediaUriByPath(Context context, String path) {
        // Only the external images collection is searched.
        Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Matches only by display name, the text after the last "/", so the first row with that
        // name is used whatever its folder. A path without "/" is used whole.
        Cursor cursor = context.getContentResolver().query(baseUri, null, "_display_name= ?", new String[]{path.substring(path.lastIndexOf("/") + 1)}, null);

        Uri uri = null;
        // If no row matches, the result is null.
        if (cursor.moveToFirst()) {
            // The row's _id is appended to the base URI, giving the content URI for that single
            // image.
            uri = ContentUris.withAppendedId(baseUri, cursor.getLong(cursor.getColumnIndex("_id")));
        }
        // The cursor is closed on both the match and no-match paths before returning.
        cursor.close();
        return uri;
    }

    /**
     * 判断是否是快速点击
     *
     * @return boolean
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        // A click within 500 ms of the last accepted one counts as fast; abs also covers the clock
        // moving back. Fast clicks do not move lastClickTime: with clicks at 0, 300 and 600 ms,
        // 300 is fast and 600 is accepted.
        if ((Math.abs(curClickTime - lastClickTime) < 500L)) {
            flag = true;
        } else {
            lastClickTime = curClickTime;
        }
        return flag;
    }

    /**
     * The permission request's host: once granted it opens the picker; when denied it shows a
     * dialog that offers the app's system settings.
     */
    public static class PermissionHost implements PermissionUtils.SimpleCallback {
        /**
         * The fields keep the picker arguments until the asynchronous permission result arrives.
         * The picker then opens with the same ratio, crop flag and callback.
         */
        public final Activity activity;
        public final int x;
        public final int y;
        public final boolean cropImg;
        public final OnResultCallbackListener<LocalMedia> cb;

        public PermissionHost(Activity activity, int x, int y, boolean cropImg, OnResultCallbackListener<LocalMedia> cb) {
            this.activity = activity;
            this.x = x;
            this.y = y;
            this.cropImg = cropImg;
            this.cb = cb;
        }

        @Override
        public void onGranted() {
            // Same call as the already-granted path, so both routes open an identical picker.
            openPictureSelector(activity, x, y, cropImg, cb);
        }

        @Override
        public void onDenied() {
            // The dialog is built on the requesting activity, and both of its buttons get
            // listeners built around this host.
            new AlertDialog.Builder(activity)
                    .setMessage(R.string.permission_denied_tip)
                    .setNegativeButton(android.R.string.cancel, new DismissListener(this))
                    .setPositiveButton(R.string.permission_open_settings, new OpenSettingsListener(this))
                    .show();
        }
    }
}
