/*
 * Loads a network image with Glide and shows it as a View's background rather than as image
 * content. Both public methods build RequestOptions and hand them to load, and they differ only in
 * whether the caches are bypassed. The custom target sends every drawable Glide delivers
 * (placeholder, error, result or cleared state) to setBackground.
 */
package com.velnefen.insight.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 网络图片加载为 View 的背景，占位图与失败图都是 placeholderRes
 */
public class GlideUtils {

    public static void LoadImgToBackground(Activity activity, String url, View view, int placeholderRes) {
        load(activity, url, view, new RequestOptions().placeholder(placeholderRes).error(placeholderRes));
    }

    /**
     * 跳过内存与磁盘缓存，用于服务器上已更新的图片
     */
    public static void LoadImgSkipCache(Activity activity, String url, View view, int placeholderRes) {
        load(activity, url, view, new RequestOptions().placeholder(placeholderRes).error(placeholderRes)
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE));
    }

    private static void load(Activity activity, String url, View view, RequestOptions options) {
        // Glide.with(activity) ties the request to the activity's lifecycle, and CustomViewTarget
        // keeps the request on the view, so a newer load into the same view replaces it.
        Glide.with(activity).load(url).apply(options).into(new CustomViewTarget<View, Drawable>(view) {
            @Override
            protected void onResourceLoading(@Nullable Drawable placeholder) {
                view.setBackground(placeholder);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                view.setBackground(errorDrawable);
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                view.setBackground(resource);
            }

            // Runs when Glide clears the request; putting the placeholder back keeps the view from
            // holding the released bitmap.
            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                view.setBackground(placeholder);
            }
        });
    }
}
