/*
 * Shows a bind failure screen. start puts an optional message into the intent under "error", and
 * setContentViewAfter reads it back and shows it in tvErrorContent. The single button sends the
 * user to the main screen and closes this one. Back presses are swallowed, so that button is the
 * only way out.
 */
package com.velnefen.insight.business.maintab.bind;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.base.InsightBaseActivity;
import com.velnefen.insight.base.empty.EmptyModel;
import com.velnefen.insight.base.empty.EmptyPresenter;
import com.velnefen.insight.utils.ActivityUtils;
import com.velnefen.insight.utils.NoDoubleClickListener;

public class BindErrorActivity extends InsightBaseActivity<EmptyPresenter, EmptyModel> {

    @BindView(R.id.iv_bind_error)
    ImageView ivBindError;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.tv_error_content)
    TextView tvErrorContent;
    @BindView(R.id.tv_error_click)
    TextView tvErrorClick;

    /**
     * Callers may pass null or an empty string; the screen then shows blank message text.
     */
    public static void start(Context context,String error) {
        Intent intent = new Intent(context, BindErrorActivity.class);
        intent.putExtra("error", error);
        context.startActivity(intent);
    }

    @Override
    public HEADER_TYPE getHeaderType() {
        return HEADER_TYPE.TYPE_NORMAL;
    }

    @Override
    public void setContentViewAfter(Bundle savedInstanceState) {

        Intent it = getIntent();
        // A null intent or an absent extra gives null, which the next line turns into an empty
        // string for display.
        String error = it != null ? it.getStringExtra("error") : null;

        tvErrorContent.setText(StringUtils.isEmpty(error)?"":error);

        tvErrorClick.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ActivityUtils.toMain(BindErrorActivity.this);
                // Finishing after toMain removes this screen, so it does not stay in the task once
                // the main screen is open.
                finish();
            }
        });

    }

    @Override
    public int getLayoutResId() {
        return R.layout.ac_bind_error;
    }

    @Override
    public boolean isRegisteredEventBus() {
        return false;
    }


    /**
     * The empty body means the back key does nothing here; the user leaves only through
     * tvErrorClick.
     */
    @Override
    public void onBackPressed() {

    }


}
