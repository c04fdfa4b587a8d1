/*
 * Turns an image loaded by Glide into a centre-cropped bitmap with rounded corners. transform
 * first crops the source to the requested size. roundCrop then paints that crop through a
 * BitmapShader into a bitmap taken from Glide's pool, or a new one if the pool returns none,
 * drawing a rounded rectangle over its full area. The radius is fixed at construction from a dp
 * value.
 */
package com.velnefen.insight.customview;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class GlideRoundTransform extends BitmapTransformation {
    /**
     * Corner radius in px, held per instance.
     */
    private float radius = 0f;

    public GlideRoundTransform() {
        this(4);//默认值为4
    }

    public GlideRoundTransform(int dp) {
        //还原圆角半径
        float densityDpi = Resources.getSystem().getDisplayMetrics().density;
        // Converted with the system display density: 4dp at density 3.0 gives a 12 px radius.
        radius = dp * densityDpi;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap result = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return roundCrop(pool, result);

    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            // The result matches the source size and uses ARGB_8888, so the cut corners can be
            // transparent.
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        /**
         * 用来对Bitmap进行着色，BitmapShader 表示位图着色器,就是用一个 Bitmap来填充一些形状,
         * 超出边界的部分被裁剪掉,防锯齿
         */
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // Because the rectangle covers the whole bitmap, only the pixels outside the corner arcs
        // stay undrawn.
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // 参数：RectF , x方向上的圆角半径，Y方向上的圆角半径
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
