/*
 * Looks up the fifteen header views of HomeHeadHolder by id and stores them in its fields, then
 * clears all fifteen on unbind. The lookups happen in the constructor, so the holder's fields are
 * usable as soon as this object exists. unbind sets them back to null, and any later use of them
 * throws NullPointerException.
 */
package com.velnefen.insight.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnefen.insight.R;

public class HomeHeadHolder_ViewBinding implements Unbinder {
    private HomeHeadHolder target;

    /**
     * Must run on the UI thread. source is the inflated header layout, and it has to contain every
     * id below.
     */
    @UiThread
    public HomeHeadHolder_ViewBinding(HomeHeadHolder target, View source) {
        this.target = target;

        // Each findRequiredViewAsType call throws IllegalStateException when the id is missing or
        // the view has another class, and the quoted field name goes into that message.
        target.tvHomeName = Utils.findRequiredViewAsType(source, R.id.tv_home_name, "field 'tvHomeName'", TextView.class);
        target.llHomeDetail = Utils.findRequiredViewAsType(source, R.id.ll_home_detail, "field 'llHomeDetail'", LinearLayout.class);
        target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
        target.rlHomeName = Utils.findRequiredViewAsType(source, R.id.rl_home_name, "field 'rlHomeName'", RelativeLayout.class);
        target.tvNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'tvNoticeTitle'", TextView.class);
        target.noticeContent = Utils.findRequiredViewAsType(source, R.id.notice_content, "field 'noticeContent'", TextView.class);
        target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
        target.tvHumidity = Utils.findRequiredViewAsType(source, R.id.tv_humidity, "field 'tvHumidity'", TextView.class);
        target.tvAirQuality = Utils.findRequiredViewAsType(source, R.id.tv_air_quality, "field 'tvAirQuality'", TextView.class);
        target.ivUpload = Utils.findRequiredViewAsType(source, R.id.iv_upload, "field 'ivUpload'", ImageView.class);
        target.tvUploadNum = Utils.findRequiredViewAsType(source, R.id.tv_upload_num, "field 'tvUploadNum'", TextView.class);
        // The layout types matter here: llUpload and llDownload must be LinearLayouts and
        // rlHomeName a RelativeLayout, or the type check fails.
        target.llUpload = Utils.findRequiredViewAsType(source, R.id.ll_upload, "field 'llUpload'", LinearLayout.class);
        target.ivDownload = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'ivDownload'", ImageView.class);
        target.tvDownloadNum = Utils.findRequiredViewAsType(source, R.id.tv_download_num, "field 'tvDownloadNum'", TextView.class);
        target.llDownload = Utils.findRequiredViewAsType(source, R.id.ll_download, "field 'llDownload'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeHeadHolder target = this.target;
        // Unbinding twice is rejected: the first call nulls target, so the second finds null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHomeName = null;
        target.llHomeDetail = null;
        target.ivAdd = null;
        target.rlHomeName = null;
        target.tvNoticeTitle = null;
        target.noticeContent = null;
        target.tvTemperature = null;
        target.tvHumidity = null;
        target.tvAirQuality = null;
        target.ivUpload = null;
        target.tvUploadNum = null;
        target.llUpload = null;
        target.ivDownload = null;
        target.tvDownloadNum = null;
        target.llDownload = null;
    }
}
