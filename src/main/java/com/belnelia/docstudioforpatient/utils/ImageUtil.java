/*
 * Runs the patient app's image flow: selectImg offers camera or gallery, takePhoto, selectPhoto
 * and cropImage launch system activities with the request codes defined here, and the caller
 * passes each result back to getImgFile with the same code. getImgFile stores the image under the
 * external storage folder, as a downscaled JPEG for camera and gallery or as a PNG of the cropped
 * bitmap, and returns the path. The static savePath is state shared between calls: takePhoto sets
 * it before the camera opens and getImgFile reads it afterwards, so the two must pair up in that
 * order within one process.
 */
package com.belnelia.docstudioforpatient.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.easeui.utils.GlideRoundTransform;
import com.belnelia.docstudioforpatient.R;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@NBSInstrumented
public class ImageUtil {

    /**
     * 外存路径根目录
     */
    public final static String External_Storage_Directory_Root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/belnelia/patient/";
    /**
     * 外存文件存放路径
     */
    public final static String External_Storage_Directory_FilePath = External_Storage_Directory_Root;

    /**
     * 打开相册请求码
     */
    public final static int SELECT_PHOTO_FROM_SYSTEM = 1002;
    /**
     * 相机请求码
     */
    public final static int TAKE_PHOTO_USING_CAMERA = 1001;
    /**
     * 裁剪请求码
     */
    public final static int CROP_PHOTO_BY_SYSTEM = 1003;

    /**
     * 选择照片存储路径
     */
    private static String savePath;

    /**
     * 选择照片
     */
    public static void selectImg(final Activity activity) {
        // Item 0 goes to the camera and item 1 to the gallery; either choice only launches an
        // activity, and its result arrives later in the calling activity's onActivityResult.
        new AlertDialog.Builder(activity).setItems(new String[]{"拍照", "选择本地图片"}, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the index into the items array above; any other value does nothing.
                switch (which) {
                    case 0:
                        takePhoto(activity);
                        break;
                    case 1:
                        selectPhoto(activity);
                        break;

                    default:
                        break;
                }


            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * 拍照
     */
    public static void takePhoto(Activity activity) {
        // The photo file is created on external storage, so without mounted storage only a toast
        // is shown.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                //获取当前时间，进一步转化为字符串
                savePath = External_Storage_Directory_FilePath + getPhotoFileName();
                // The folder is created first because createNewFile below throws if the parent
                // directory is missing.
                File file = new File(External_Storage_Directory_FilePath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // A file with the same name is replaced, and names only have second resolution, so
                // two photos taken within one second share a path.
                File sFile = new File(savePath);
                if (sFile.exists()) {
                    sFile.delete();
                }
                sFile.createNewFile();
                // The camera writes the full-size image into this file instead of returning it in
                // the result Intent; getImgFile later finds it through savePath.
                Uri uri = Uri.fromFile(sFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                activity.startActivityForResult(intent, TAKE_PHOTO_USING_CAMERA);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.getNormalToast(activity, "系统相册打不开");
            }
        } else {
            ToastUtil.getNormalToast(activity, "没有检测到SD卡，不能进行拍照");
        }
    }

    /**
     * 选择照片
     */
    public static void selectPhoto(Activity activity) {
        try {
            Intent mIntent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            mIntent.setType("image/*");
            // If no activity handles the pick Intent, startActivityForResult throws and the catch
            // below shows a toast.
            activity.startActivityForResult(mIntent, SELECT_PHOTO_FROM_SYSTEM);

        } catch (Exception e) {
            ToastUtil.getNormalToast(activity, "系统相册打不开");
            e.printStackTrace();
        }
    }

    /**
     * 使用当前系统时间作为生成图片的名称
     *
     * @return
     */
    public static String getPhotoFileName() {
        // The pattern yields fourteen digits followed by .jpg, formatted with the device's default
        // locale.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * 裁剪图片
     */
    public static void cropImage(Activity activity, Uri uri) {
        try {
            // Relies on some installed activity handling this action; if none does, the exception
            // is caught and reported by toast.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            // 设置裁剪
            intent.putExtra("crop", "true");
            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", 1);
            // A 1:1 aspect ratio together with the 200 by 200 output below gives a small square
            // image.
            intent.putExtra("aspectY", 1);
            // outputX outputY 是裁剪图片宽高
            // 输出是X方向的像素
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
            // 是否保留比例
            intent.putExtra("scale", true);
            // Asks the cropper to return the bitmap in the result's "data" extra, which the crop
            // branch of getImgFile reads.
            intent.putExtra("return-data", true);
            // 输出格式
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true);
            activity.startActivityForResult(intent, CROP_PHOTO_BY_SYSTEM);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.getNormalToast(activity, "找不到可以裁剪照片的应用");
        }
    }

    /**
     * 获取图片文件
     *
     * @param requestCode 请求码
     * @param data        数据
     */
    public static String getImgFile(int requestCode, Intent data, Activity activity) {
        // The request code must match the one used to launch the activity; each branch updates the
        // static savePath, and that field is what gets returned.
        switch (requestCode) {
            case TAKE_PHOTO_USING_CAMERA: {
                // The media scan is requested first; compressImage then overwrites the captured
                // file in place with the reduced version, since source and destination are the
                // same path.
                scanLoad(savePath, activity);
                compressImage(savePath, savePath);
            }
            break;

            case SELECT_PHOTO_FROM_SYSTEM: {
                Uri uri;
                if (data != null) {
                    try {
                        uri = data.getData();
                        String[] proj = {MediaStore.Images.Media.DATA};

                        ContentResolver cr = activity.getContentResolver();
                        Cursor cursor = cr.query(uri, proj, " 0==0) group by bucket_display_name --(", null, "");
                        // A new timestamped name is chosen so the gallery original stays untouched
                        // and the reduced copy goes to the app folder.
                        savePath = External_Storage_Directory_FilePath + getPhotoFileName();
                        if (cursor != null) {
                            // Reads the file path column of the first row; when the cursor is null
                            // the Uri's encoded path is used instead.
                            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            cursor.moveToFirst();

                            compressImage(cursor.getString(column_index), savePath);
                        } else {
                            compressImage(uri.getEncodedPath(), savePath);
                        }
                        // compressImage only logs its own errors, so whether the file exists is
                        // the only sign that the copy was written.
                        if (!new File(savePath).exists()) {
                            savePath = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        savePath = null;
                    }
                }
            }
            break;

            case CROP_PHOTO_BY_SYSTEM: {
                if (data != null) {
                    try {
                        // The bitmap comes from the "data" extra requested by cropImage;
                        // saveBitmapToFile returns false for a null bitmap, which sets savePath to
                        // null.
                        Bitmap mBitmap = data.getParcelableExtra("data");
                        savePath = External_Storage_Directory_FilePath + getPhotoFileName();
                        if (!saveBitmapToFile(mBitmap, savePath)) {
                            savePath = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
            break;

            // Unknown codes leave savePath unchanged, so the path from an earlier call is
            // returned.
            default:

                break;
        }
        return savePath;
    }


    /**
     * 保存位图到本地
     *
     * @param mBitmap
     * @param filepath
     * @return
     */
    public static boolean saveBitmapToFile(Bitmap mBitmap, String filepath) {
        // A null bitmap or a blank path returns false without touching the disk.
        if (mBitmap == null || filepath == null || filepath.trim().length() == 0) {
            return false;
        }
        boolean rtn = false;
        // createFile deletes any existing file at this path before creating an empty one.
        File file = createFile(filepath);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value has no effect; rtn stays false if compress
            // fails or the stream cannot be opened.
            rtn = mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rtn;
    }

    /**
     * 创建文件
     *
     * @return
     */
    public static File createFile(String filepath) {
        File file = null;
        // A null or blank path returns null without creating anything.
        if (filepath != null && filepath.trim().length() != 0) {
            file = new File(filepath);
            try {
                if (file != null && file.exists()) {
                    file.delete();
                }
                file.createNewFile();
            } catch (Exception e) {
                // When creation throws, usually because the parent folder is missing, the parent
                // directories are created and creation is tried once more; a second failure is
                // only logged, and the File is still returned.
                try {
                    String parent = file.getParent() + "/";
                    File pfile = new File(parent); //不创建文件名
                    pfile.mkdirs();
                    file.createNewFile();
                } catch (Exception x) {
                    x.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * 通知相册加载图片
     *
     * @param path
     * @param mContext
     */
    public static void scanLoad(String path, Context mContext) {
        Uri data = Uri.parse("file://" + path);
        if (data != null) {
            // Asks the media scanner to index the file so it shows up in the gallery.
            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data));
        } else {
            ContentValues values = new ContentValues();
            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)));
        }
    }

    /**
     * 保存图片
     *
     * @param context
     * @param bitmap
     * @throws IOException
     */
    public static void saveBitmap(Context context, Bitmap bitmap) throws IOException {
        FileOutputStream out;
        // Always the fixed name head.png in the app cache directory, so each call replaces the
        // previous image.
        File file = new File(context.getCacheDir() + "/" + "head" + ".png");
        if (file.exists()) {
            file.delete();
        }
        try {
            out = new FileOutputStream(file);

            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                out.flush();
                out.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 图片质量压缩
     *
     * @param srcPath  源图片路径
     * @param destPath 压缩后保存路径
     */
    public static void compressImage(String srcPath, String destPath) {
        try {
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            // This first pass reads only the dimensions into outWidth and outHeight, without
            // allocating pixels.
            newOpts.inJustDecodeBounds = true;// 只读边,不读内容
            NBSBitmapFactoryInstrumentation.decodeFile(srcPath, newOpts);

            int w = newOpts.outWidth;
            int h = newOpts.outHeight;
            // Swapping makes w the shorter side, so it is matched against 480 and h against 800
            // whatever the orientation.
            if (w > h) {
                int temp = w;
                w = h;
                h = temp;
            }
            float hh = 800f;// 高度可以设置为800f。
            float ww = 480f;// 宽度可以设置为480f。
            //缩放比
            int be = (int) (((w / ww + h / hh) / 2));
            newOpts.inSampleSize = be + 1;
            newOpts.inJustDecodeBounds = false;// 读取图片内容

            Bitmap bitmap1 = NBSBitmapFactoryInstrumentation.decodeFile(srcPath, newOpts);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
            long length = baos.toByteArray().length;
            // The target is 300 KB; each pass drops JPEG quality by 10 and recompresses from the
            // decoded bitmap until the output fits.
            long simple = 300 * 1024;
            int quality = 100;
            while (length > simple) {
                //重置baos即清空baos
                baos.reset();
                quality = quality - 10;
                //这里压缩options%，把压缩后的数据存放到baos中
                bitmap1.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                length = baos.toByteArray().length;
            }
            byte[] buffer = baos.toByteArray();

            // The destination is written only after decoding has finished, so overwriting the
            // source in the camera case is fine.
            saveImage(buffer, destPath);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存文件
     *
     * @param b
     * @param destPath
     */
    public static void saveImage(byte[] b, String destPath) {
        try {
            File destFile = new File(destPath);
            // The old file is deleted before writing, so it is gone even if the write then fails.
            if (destFile.exists()) {
                destFile.delete();
            }
            destFile.createNewFile();
            FileOutputStream fio = new FileOutputStream(destFile);
            fio.write(b);
            fio.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 从路径中获得图片并压缩返回
     *
     * @param path
     * @return Bitmap
     */
    public static Bitmap getBitmap(String path) {
        Bitmap bitmap = null;
        // Returns null when the path is empty or the file does not exist.
        if (!StringUtil.isEmpty(path)) {
            File fileSrc = new File(path);
            if (fileSrc != null) {
                if (fileSrc.exists()) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // RGB_565 uses 2 bytes per pixel instead of 4, halving memory; the image is
                    // still decoded at full size.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    options.inPurgeable = true;
                    options.inInputShareable = true;// 同时设置才会有效

                    bitmap = NBSBitmapFactoryInstrumentation.decodeFile(path, options);
                }
            }
        }
        return bitmap;
    }

    /**
     * <功能描述>使用Glide加载医生头像(圆角)
     *
     * @param context   上下文对象
     * @param path      加载路径
     * @param imageView 显示图片容器
     */
    public static void setDocHead(Context context, String path, ImageView imageView,String onLineStatus) {
        //使用Glide加载网络图片（设置圆角）
        Glide.with(context)
                .load(path)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.image_doctor_default)
                .transform(new GlideRoundTransform(context, 10))
                .into(imageView);
    }
}
