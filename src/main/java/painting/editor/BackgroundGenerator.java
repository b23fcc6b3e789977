/*
 * Holds the file names, cached scaled bitmaps and composed result for a page background stacked
 * from a head image, a second head, a repeating middle strip and a foot. PaintingDocument.load
 * fills in the names, loads each part once through getFile and scaleToHeight, and draws the parts
 * into result. The part files live in the "bg" folder under the app's external "assets" directory.
 */
package painting.editor;

import com.blankj.utilcode.util.ResourceUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

import java.io.File;

public class BackgroundGenerator {

 public String headFileName;

 public String head2FileName;

 public String footFileName;

 public String repeatFileName;

 /**
  * Page count that result was last composed for. load recomposes result when this differs from the
  * document's pageCount.
  */
 public int lastPageCount;

 public Bitmap headBitmap;
 public Bitmap head2Bitmap;
 public Bitmap footBitmap;
 public Bitmap repeatBitmap;


 public Bitmap result;
 public PaintingDocument document;
 public final File dir;

 public BackgroundGenerator(Context context, PaintingDocument document) {
  this.document = document;
  File assetsDir = context.getExternalFilesDir("assets");
  dir=new File(assetsDir,"bg");
  dir.mkdirs();
 }


 /**
  * Copies the file from the APK assets only when it is absent, so a file already on disk is never
  * replaced from assets.
  */
 public final File getFile(String filename) {
  File file = new File(dir, filename);
  if (!file.exists()) {
   Log.d("文件不存在", file.getAbsolutePath());
   ResourceUtils.copyFileFromAssets(String.format("%s/%s", "bg", filename),file.getAbsolutePath());
  } else {
   Log.d("文件已存在", file.getAbsolutePath());
  }
  return file;
 }

 /**
  * Scales height to targetHeight and leaves width unchanged. A 1000×300 bitmap with targetHeight 200
  * becomes 1000×200.
  */
 public final Bitmap scaleToHeight(Bitmap bitmap, float targetHeight) {
  int w = bitmap.getWidth();
  int h = bitmap.getHeight();
  // 计算缩放比例
  float scaleWidth = 1;
  // Only the vertical axis changes, and the factor comes from the current height. A 300-pixel-high
  // bitmap with target 150 is scaled by 0.5.
  float scaleHeight = targetHeight / h;

  // 取得想要缩放的matrix参数
  Matrix matrix = new Matrix();
  matrix.postScale(scaleWidth, scaleHeight);

  return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);

 }

}
