/*
 * A second set of blur and capture helpers for views with bitmap backgrounds. blur shrinks the
 * image to 40% and blurs it with a radius of 20 times the given scale. getBitmap crops the part of
 * a background bitmap behind a target view, mapping screen coordinates into bitmap coordinates.
 * getBitmapList draws a view into a new bitmap via loadBitmapFromView and returns one full-size
 * bitmap from it per target view.
 */
package com.velnefen.insight.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class BlurBitmapUtils {
    private static final String TAG = "BlurBitmapUtils";
    /**
     * 缩放比率，这个值可以根据自己的需求调整
     */
    private static final float BITMAP_SCALE = 0.4f;

    /**
     * 模糊半径，这个值可以根据自己的需求调,不能大于25
     */
    private static final float BLUR_RADIUS = 20f;

    /**
     * 获取进行高斯模糊处理后的图像
     *
     * @return
     */
    public static Bitmap blur(Context mContex, Bitmap oriBitmap, float scale) {
        // 计算图片缩小后的长宽
        int width = Math.round(oriBitmap.getWidth() * BITMAP_SCALE);
        int height = Math.round(oriBitmap.getHeight() * BITMAP_SCALE);

        //缩放图片
        Bitmap inputBitmap = Bitmap.createScaledBitmap(oriBitmap, width, height,
                false);
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

        RenderScript renderScript = RenderScript.create(mContex);

        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(
                renderScript, Element.U8_4(renderScript));
        Allocation tmpIn = Allocation.createFromBitmap(renderScript, inputBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(renderScript, outputBitmap);
        // scale must keep the radius within (0, 25], meaning scale above 0 and at most 1.25.
        // Example: 0.5 gives radius 10, while 2 gives 40 and setRadius throws.
        theIntrinsic.setRadius(BLUR_RADIUS*scale);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);

        tmpOut.copyTo(outputBitmap);
        renderScript.destroy();
        return outputBitmap;

    }


    /**
     * 根据View得到BitMap
     */
    public static Bitmap getBitmap(Activity mContext, View backView, View targetView) throws Exception {
        mContext.getWindow().getDecorView();
        backView.setDrawingCacheEnabled(true);
        backView.buildDrawingCache();

        // Throws ClassCastException when the background is not a BitmapDrawable.
        Bitmap mBitmap = ((BitmapDrawable) backView.getBackground()).getBitmap();

        if (mBitmap != null) {

            int w = targetView.getWidth();
            int h = targetView.getHeight();

            int[] viewLocationArray = new int[2];
            targetView.getLocationOnScreen(viewLocationArray);
            // Screen coordinates are mapped into the background bitmap, which need not match the
            // screen pixel for pixel.
            float ratioW = (float) DisplayUtils.getDisplayMetrics(mContext).widthPixels / mBitmap.getWidth();
            float ratioH = (float) DisplayUtils.getDisplayMetrics(mContext).heightPixels / mBitmap.getHeight();
            //得到要裁切的坐标
            int x = (int)(viewLocationArray[0] / ratioW);
            int y = (int)(viewLocationArray[1] / ratioH);

            // Unlike BlurBitmap.getBitmap, the region is not trimmed here. A crop reaching past
            // the bitmap edge, or a view above the top, makes createBitmap throw
            // IllegalArgumentException to the caller.
            mBitmap = Bitmap.createBitmap(mBitmap, x, y, (int)(w / ratioW), (int)(h / ratioH));

            targetView.setDrawingCacheEnabled(false);
        }

        return mBitmap;
    }

    public static List<Bitmap> getBitmapList(Activity mContext, View backView, View... targetViews) throws Exception {
        List<Bitmap> bitmaps = new ArrayList<>();
        // The back view is drawn only once, and each target adds a full-size bitmap taken from
        // that drawing. The list is empty when backView is null and otherwise has one entry per
        // target view.
        Bitmap targetBitmap = loadBitmapFromView(backView);
        if (targetBitmap != null) {
            for(View targetView : targetViews){
                int w = targetView.getWidth();
                int h = targetView.getHeight();

                int[] viewLocationArray = new int[2];
                targetView.getLocationOnScreen(viewLocationArray);
                // 整张背景图都被复制，不按目标View的位置裁切
                int x = 0;
                int y = 0;

                bitmaps.add(Bitmap.createBitmap(targetBitmap, x, y, targetBitmap.getWidth(), targetBitmap.getHeight()));

            }

        }

        return bitmaps;
    }

    /**
     * 从view得到图片
     */
    public static Bitmap loadBitmapFromView(View v) {

        if (null == v) {
            return null;
        }

        Bitmap screenshot;
        // ARGB_4444 stores 16 bits per pixel, half the memory of ARGB_8888, with less colour
        // precision. A view with zero width or height makes createBitmap throw.
        screenshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas c = new Canvas(screenshot);
        // Translating by the negative scroll offset draws the currently visible content at the
        // bitmap's origin, rather than the content at scroll position 0.
        c.translate(-v.getScrollX(), -v.getScrollY());
        v.draw(c);
        return screenshot;
    }

}
