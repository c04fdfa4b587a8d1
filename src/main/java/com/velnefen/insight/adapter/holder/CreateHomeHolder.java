/*
 * Holds the row that starts the create-home flow: a click on the root layout opens
 * CreateHomeActivity with the QR state given to the constructor.
 */
package com.velnefen.insight.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.velnefen.base_frame.base.BaseViewHolder;
import com.velnefen.insight.R;
import com.velnefen.insight.bean.QRStateOutput;
import com.velnefen.insight.business.maintab.bind.door.home.CreateHomeActivity;
import com.velnefen.insight.utils.NoDoubleClickListener;

public class CreateHomeHolder extends BaseViewHolder {
    @BindView(R.id.root)
    LinearLayout root;

    private Context mContext;

    public CreateHomeHolder(View itemView, Context context, QRStateOutput qrState) {
        super(itemView);
        this.mContext = context;
        // root must already be bound when super returns, or this line throws. The QR state is
        // captured once, so a holder keeps the state it was built with.
        root.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                CreateHomeActivity.start(mContext,qrState);
            }
        });
    }
}
