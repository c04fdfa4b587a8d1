/*
 * Produces blurred and cropped bitmaps. blur shrinks the image to 40% and runs RenderScript's
 * ScriptIntrinsicBlur on it, so the result is 40% of the input size. getBitmap crops the region
 * under a target view out of either the decor view's drawing cache or a background drawable.
 * activityShot captures the whole window minus the status bar, and
 * ActivityUtils.goDeviceControlAct stores its result.
 */
package com.velnefen.insight.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

public class BlurBitmap {
    private static final String TAG = "BlurBitmap";
    /**
     * 缩放比率，这个值可以根据自己的需求调整
     */
    private static final float BITMAP_SCALE = 0.4f;

    /**
     * 模糊半径，这个值可以根据自己的需求调,不能大于25
     */
    private static final float BLUR_RADIUS = 25f;

    /**
     * 获取进行高斯模糊处理后的图像
     *
     * @return
     */
    public static Bitmap blur(Context mContex, Bitmap oriBitmap) {
        // 计算图片缩小后的长宽
        int width = Math.round(oriBitmap.getWidth() * BITMAP_SCALE);
        // Example: a 1080×1920 input becomes 432×768. An input edge of 1 pixel rounds to 0, and
        // createScaledBitmap then throws.
        int height = Math.round(oriBitmap.getHeight() * BITMAP_SCALE);

        //缩放图片
        Bitmap inputBitmap = Bitmap.createScaledBitmap(oriBitmap, width, height,
                false);
        // The output starts as a copy of the scaled input, giving the blur a target allocation of
        // the same size and config.
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

        // A new RenderScript context is created on every call and destroyed before returning.
        RenderScript renderScript = RenderScript.create(mContex);

        // U8_4 is four 8-bit channels per pixel, matching ARGB_8888 bitmaps.
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(
                renderScript, Element.U8_4(renderScript));
        Allocation tmpIn = Allocation.createFromBitmap(renderScript, inputBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(renderScript, outputBitmap);
        // ScriptIntrinsicBlur accepts radii in (0, 25], so 25 is the strongest blur it allows.
        theIntrinsic.setRadius(BLUR_RADIUS);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);

        // copyTo moves the result from the RenderScript allocation back into the Java bitmap, and
        // it must run before the allocations are destroyed.
        tmpOut.copyTo(outputBitmap);
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        renderScript.destroy();
        return outputBitmap;

    }

    public static Bitmap blur(Context mContex, Bitmap oriBitmap, float blurRadius) {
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
        // A radius above 25 is clamped to 25. Values of 0 or below pass through, and setRadius
        // throws for them.
        if(blurRadius > 25) {
            theIntrinsic.setRadius(25);
        }else {
            theIntrinsic.setRadius(blurRadius);
        }
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);

        tmpOut.copyTo(outputBitmap);
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        renderScript.destroy();
        return outputBitmap;

    }

    /**
     * 根据View得到BitMap
     */
    public static Bitmap getBitmap(Activity mContext, View targetView) throws Exception {
        View view = mContext.getWindow().getDecorView();
        // Enabling and building the decor view's cache makes getDrawingCache return a bitmap of
        // the whole window.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();

        Bitmap mBitmap = view.getDrawingCache();

        if (mBitmap != null) {
            int w = targetView.getWidth();
            int h = targetView.getHeight();

            int[] viewLocationArray = new int[2];
            // getLocationOnScreen gives the view's top-left corner in screen pixels. It is used
            // directly as the crop origin because the decor cache covers the window at screen
            // scale.
            targetView.getLocationOnScreen(viewLocationArray);
            // Crops the w by h region at the view's screen position; a region past the cache edge
            // makes createBitmap throw.
            mBitmap = Bitmap.createBitmap(mBitmap, viewLocationArray[0],
                    viewLocationArray[1], w, h);
            targetView.setDrawingCacheEnabled(false);
        }

        return mBitmap;
    }

    /**
     * 根据View得到BitMap
     */
    public static Bitmap getBitmap(Activity mContext, View backView, View targetView) throws Exception {
        // The background must be a BitmapDrawable. Any other drawable makes the cast throw
        // ClassCastException, and a null background a NullPointerException; both reach the caller
        // through throws Exception.
        Bitmap mBitmap = ((BitmapDrawable) backView.getBackground()).getBitmap();

        if (mBitmap != null) {

            int w = targetView.getWidth();
            int h = targetView.getHeight();

            int width = DisplayUtils.getDisplayMetrics(mContext).widthPixels; // 屏幕宽度（像素）
            int height = DisplayUtils.getDisplayMetrics(mContext).heightPixels; // 屏幕高度（像素）
            // The ratios are screen pixels per bitmap pixel, so dividing screen coordinates by
            // them maps into the bitmap. Example: a 1080-wide screen over a 540-wide background
            // gives ratioW 2, so a view at x 300 that is 200 wide crops from x 150, 100 wide.
            float ratioW = (float)width / mBitmap.getWidth();
            float ratioH = (float)height / mBitmap.getHeight();
            Log.d(TAG,"ratioW:"+ratioW+"-ratioH:"+ratioH);

            int[] viewLocationArray = new int[2];
            targetView.getLocationOnScreen(viewLocationArray);

            //得到要裁切的坐标
            int x = (int)(viewLocationArray[0] / ratioW);
            int y = (int)(viewLocationArray[1] / ratioH);

            Log.d(TAG,"viewLocationArray[1]:"+viewLocationArray[1]+"/ratioH:"+ratioH+"="+y);
            // A view starting below the bitmap has nothing to crop, so null is returned.
            if(y > mBitmap.getHeight()){
                return null;
            }

            //得到要裁切的宽高
            int realWidth = (int)(w / ratioW);
            int realHeight = (int)(h / ratioH);

            //防溢出处理
            if(x + realWidth >= mBitmap.getWidth()){
                realWidth = mBitmap.getWidth() -x;
            }
            Log.d(TAG,"y:"+y+"-h:"+realHeight);
            if(y + realHeight >=  mBitmap.getHeight()){
                realHeight = mBitmap.getHeight() -y;
            }
            // A view partly above the top loses the part above 0. Example: y -30 with realHeight
            // 100 becomes y 0 and height 70.
            if(y < 0){
                realHeight += y;
                y = 0;
            }

            // Returns null when nothing is left to crop, rather than letting createBitmap throw on
            // a zero or negative height.
            if(realHeight <= 0){
                return null;
            }

            Log.d(TAG,"bitmap.getHeight():"+mBitmap.getHeight()+"-y:"+y+"="+realHeight);

            mBitmap = Bitmap.createBitmap(mBitmap, x, y, realWidth, realHeight);

            targetView.setDrawingCacheEnabled(false);
        }

        return mBitmap;
    }

    public static Bitmap activityShot(Activity activity)
    {
        //获取windows中最顶层的view
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();

        //获取状态栏高度
        int statusBarHeights = UIUtils.getStatusBarHeight(activity);

        //获取屏幕宽和高
        WindowManager windowManager = activity.getWindowManager();
        // Example: on a 1080×2340 display with a 90-pixel status bar, the crop is 1080×2250
        // starting at y 90.
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        int widths = outMetrics.widthPixels;
        int heights = outMetrics.heightPixels;

        //去掉状态栏
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache(), 0,
                statusBarHeights, widths, heights - statusBarHeights);

        // The full-window cache is destroyed and disabled only after the crop has been taken from
        // it.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(false);

        return bitmap;
    }

}
