package app.paint.listener;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import app.ui.common.MediaUtils;
import app.util.AppLog;

import com.blankj.utilcode.util.ToastUtils;
import com.dalreno.paint.main.PreviewActivity;

public final class ShareImageRunnable implements Runnable {
    public final PreviewActivity activity;

    public ShareImageRunnable(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        PreviewActivity activity = this.activity;
        try {
            Intent share_intent = new Intent(Intent.ACTION_SEND);//设置分享行为
            share_intent.setType("image/*");  //设置分享内容的类型
            Uri image_uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//适配Android 7.0
                image_uri = MediaUtils.getMediaUriByPath(activity, activity.previewFile.getAbsolutePath());
            } else {
                image_uri = Uri.fromFile(activity.previewFile);
            }
            // If the Uri is null, toString throws here, and the catch shows the failure toast.
            AppLog.log(Log.DEBUG, "preview", image_uri.toString());
            share_intent.putExtra(Intent.EXTRA_STREAM, image_uri);//添加分享内容
            share_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(Intent.createChooser(share_intent, "请选择分享方式"));
        } catch (Exception e) {
            ToastUtils.showShort("分享失败，请稍后再试");
            AppLog.log(Log.ERROR, "preview", e);
        }
    }
}
