/*
 * A stateless follow-up step, shared through INSTANCE, that shows a short toast saying the image
 * was saved to the system album.
 */
package app.paint.listener;

import com.blankj.utilcode.util.ToastUtils;

public final class SavedToastRunnable implements Runnable {
    public static final SavedToastRunnable INSTANCE = new SavedToastRunnable();

    @Override
    public final void run() {
        ToastUtils.showShort("图片已保存到系统相册");
    }
}
