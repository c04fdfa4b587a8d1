/*
 * Lets the user crop a picture stored at a file path and hands the cropped result back to the
 * activity that started it. On start, it reads the path from the "path" extra and reads the
 * photo's EXIF rotation. It then decodes a downsampled bitmap, turns it upright if needed and
 * shows it in ClipImageLayout. Confirming clips the visible area, compresses it, saves it as a
 * file and returns that file's path under "result_path" before closing. Cancelling, or a path that
 * cannot be decoded, closes the screen without setting a result.
 */
package com.velnefen.insight.business.login.personinfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.velnefen.insight.R;
import com.velnefen.insight.base.InsightBaseActivity;
import com.velnefen.insight.base.empty.EmptyModel;
import com.velnefen.insight.base.empty.EmptyPresenter;
import com.velnefen.insight.customview.ClipImageLayout;
import com.velnefen.insight.utils.FileUtils;
import com.velnefen.insight.utils.ImageUtils;
import com.velnefen.insight.utils.NoDoubleClickListener;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

public class ClipImageActivity extends InsightBaseActivity<EmptyPresenter, EmptyModel> {

    @BindView(R.id.clipImageLayout)
    ClipImageLayout clipImageLayout;
    @BindView(R.id.tv_cancle)
    TextView mCancle;
    @BindView(R.id.tv_ok)
    TextView mOk;

    private String path;

    @Override
    public HEADER_TYPE getHeaderType() {
        return HEADER_TYPE.TYPE_NORMAL;
    }

    @Override
    public void setContentViewAfter(Bundle savedInstanceState) {
        path = getIntent().getStringExtra("path");

        initListener();

        // The rotation is read from EXIF before decoding because BitmapFactory ignores the
        // orientation tag, so a portrait camera shot stored sideways would otherwise appear
        // rotated in the crop view.
        int degreee = readBitmapDegree(path);
        Bitmap bitmap = createBitmap(path);
        if (bitmap != null){
            if (degreee == 0){
                clipImageLayout.setImageBitmap(bitmap);
            }else {
                clipImageLayout.setImageBitmap(rotateBitmap(degreee, bitmap));
            }
        }else {
            // No result is set here, so the caller receives a null data Intent;
            // SettingPersonInfoActivity's CLIP branch checks data for null and does nothing in
            // that case.
            finish();
        }


    }



    /**
     * The caller picks the request code and must match it in its own onActivityResult;
     * SettingPersonInfoActivity passes 3, which equals its CLIP constant.
     */
    public static void start(Activity activity, String imgPath, int request_code){
        Intent intent = new Intent(activity, ClipImageActivity.class);
        intent.putExtra("path", imgPath);
        activity.startActivityForResult(intent, request_code);
    }

    private void initListener() {
        mOk.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The crop view supplies the cropped region, which is scaled down by
                // ImageUtils.compressScale and written by FileUtils.saveBitmapFile under the name
                // "head"; the resulting path is what the caller receives.
                Bitmap bitmap = ImageUtils.compressScale(clipImageLayout.clip());
                String result_path = FileUtils.saveBitmapFile(ClipImageActivity.this, bitmap, "head");

                Intent intent = new Intent();
                intent.putExtra("result_path", result_path);
                // 参数1：回传的值    参数2：intent
                setResult(3, intent);
                finish();

            }
        });
        mCancle.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
    }

    /**
     * Returns null for a null path or a failed read, which makes setContentViewAfter close the
     * screen. A first bounds-only pass reads the width without allocating pixels. The sample size
     * is then the integer quotient of that width by 1080; for example, 4000 px gives 3, 2200 gives
     * 2, and 1080 or less gives 1. BitmapFactory may round this down to a power of two.
     */
    private Bitmap createBitmap(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int bitmapW = opts.outWidth;
        opts.inSampleSize = bitmapW > 1080 ? bitmapW / 1080 : 1;
        opts.inJustDecodeBounds = false;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        opts.inDither = false;
        opts.inPurgeable = true;
        Bitmap bitmap = null;
        FileInputStream is = null;
        try {
            is = new FileInputStream(path);
            FileDescriptor fd = is.getFD();
            // Decoding goes through the stream's file descriptor; the finally block closes the
            // stream whether decoding succeeds or throws.
            bitmap = BitmapFactory.decodeFileDescriptor(fd, null, opts);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            if (is != null) {
                try {

                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * 读取图片属性：旋转的角度
     *
     * @param path 图片绝对路径
     * @return degree旋转的角度
     */
    private int readBitmapDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotation values are mapped; a missing tag, a normal orientation,
            // a mirrored orientation or an IOException all leave the angle at 0, so no rotation is
            // applied.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 旋转图片
     *
     * @param angle  被旋转角度
     * @param bitmap 图片对象
     * @return 旋转后的图片
     */
    private Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // Rotating by 90 or 270 swaps the dimensions, so a 1000×750 bitmap becomes 750×1000; the
        // source bitmap is left as it is and a new one is returned.
        return Bitmap.createBitmap(bitmap,
                0,
                0,
                bitmap.getWidth(),
                bitmap.getHeight(),
                matrix,
                false);
    }



    @Override
    public int getLayoutResId() {
        return R.layout.ac_clipimage;
    }

    @Override
    public boolean isRegisteredEventBus() {
        return false;
    }
}
