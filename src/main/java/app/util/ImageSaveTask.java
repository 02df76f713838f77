/*
 * Downloads a network image at its original size with Glide, writes it as a JPEG into a downImage
 * folder under the external cache, and asks the media scanner to index the file. The Glide get()
 * call blocks, so run belongs on a background thread. In its finally block, run reports through
 * the callback once: success only when a bitmap loaded and the saved file exists, otherwise
 * failure.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.bumptech.glide.Glide;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 描述:保存网络图片任务类
 */
public class ImageSaveTask implements Runnable {


    public String url;//网络图片url
    public ImageCallback callback;//得到结果回调
    public Context context;
    /**
     * Set by saveBitmap to the target file before writing, even if the write then fails; run
     * checks that it exists before reporting success.
     */
    public File savedFile;

    public ImageSaveTask(Context context, String url, ImageCallback imageCallback) {
        this.url = url;
        this.callback = imageCallback;
        this.context = context;

    }

    private void  saveBitmap(Context context,Bitmap bitmap){
        File baseDir = context.getExternalCacheDir();
        FileOutputStream fos = null;
        File file = new File(baseDir, "downImage");

        if (!file.exists()) {
            file.mkdirs();//创建文件夹
        }

        //以系统时间为图片名字
        String filename = System.currentTimeMillis() + ".jpg";

        //创建一个文件对象
         savedFile = new File(file, filename);

        Log.d("currentFile===",savedFile.getAbsolutePath());


        // Write errors are only printed, and the scan broadcast below still runs, so success is
        // judged later by whether the file exists.
        try {
            //构建一个用于jpg文件的字节输出流对象
            fos = new FileOutputStream(savedFile);
            //将bitmap对象以JPEG格式、质量100写入到字节流对象中
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            //flush将内存当中所有的数据都写入到文件当中
            fos.flush();


        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            // Closing in finally releases the stream even when compress or flush fails.
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


        /**
         * 通知相册更新
         */
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(savedFile.getPath()))));
    }



    @Override
    public void run() {

       // Declared outside the try so that finally can tell whether loading produced a bitmap.
       Bitmap resource =null;
        try {
            // 以原始尺寸同步加载网络图片
            resource = (Bitmap) Glide.with(context).load(url).asBitmap().into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            if (resource != null) {
                saveBitmap(context,resource);
            }
        } catch (Exception e) {
            // Any Glide or save exception is swallowed here; failure is reported by the finally
            // block.
            e.printStackTrace();
        }finally {
            // resource is non-null only after saveBitmap has run, so savedFile is assigned
            // whenever it is read here.
            if (resource != null && savedFile.exists()) {
                //回调已加载得到的bitmap对象
                callback.onBitmapLoaded(resource);
            } else {
                callback.onLoadFailed();
            }
        }

    }
}
