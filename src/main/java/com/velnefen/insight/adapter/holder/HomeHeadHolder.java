/*
 * Holds the views of the home header row: the home name, a notice, temperature, humidity and air
 * quality readings, and upload and download counters. The holder keeps only the view references
 * and the context, and nothing here writes to the views, so any content comes from code that uses
 * these fields.
 */
package com.velnefen.insight.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velnefen.base_frame.base.BaseViewHolder;
import com.velnefen.insight.R;

public class HomeHeadHolder extends BaseViewHolder {

    /**
     * All fifteen fields are non-null after binding, because HomeHeadHolder_ViewBinding uses a
     * required lookup for each one.
     */
    @BindView(R.id.tv_home_name)
    TextView tvHomeName;
    @BindView(R.id.ll_home_detail)
    LinearLayout llHomeDetail;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.rl_home_name)
    RelativeLayout rlHomeName;
    @BindView(R.id.tv_notice_title)
    TextView tvNoticeTitle;
    @BindView(R.id.notice_content)
    TextView noticeContent;
    @BindView(R.id.tv_temperature)
    TextView tvTemperature;
    @BindView(R.id.tv_humidity)
    TextView tvHumidity;
    @BindView(R.id.tv_air_quality)
    TextView tvAirQuality;
    @BindView(R.id.iv_upload)
    ImageView ivUpload;
    @BindView(R.id.tv_upload_num)
    TextView tvUploadNum;
    @BindView(R.id.ll_upload)
    LinearLayout llUpload;
    @BindView(R.id.iv_download)
    ImageView ivDownload;
    @BindView(R.id.tv_download_num)
    TextView tvDownloadNum;
    @BindView(R.id.ll_download)
    LinearLayout llDownload;
    private Context mContext;

    public HomeHeadHolder(View itemView, Context context) {
        super(itemView);
        this.mContext = context;
    }

}
