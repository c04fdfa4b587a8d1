/*
 * Shows scenes as cards with the room name looked up by roomId, the scene name and an icon loaded
 * through Glide. Each card shows either a play control for click scenes or an auto-enable switch
 * for other scenes. onBindViewHolder reads the scene at the position and uses SceneUtils checks to
 * decide what the play icon, the loading animation and the switch show. It also attaches handlers
 * that report start, stop and edit to OnSceneClickListener or flip the switch. The switch's change
 * listener passes each new state to SceneUtils.updateSceneStatus, and notify replaces the list and
 * room map together and redraws every row.
 */
package com.velnefen.insight.adapter;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ClickUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.velnefen.base_frame.base.BaseViewHolder;
import com.velnefen.insight.R;
import com.velnefen.insight.bean.AllTimeOutput;
import com.velnefen.insight.customview.SwitchButton;
import com.velnefen.insight.inter.ConfirmCallBack;
import com.velnefen.insight.utils.CommonStringUtils;
import com.velnefen.insight.utils.DialogUtils;
import com.velnefen.insight.utils.NoDoubleClickListener;
import com.velnefen.insight.utils.SceneUtils;

import java.util.List;
import java.util.Map;

public class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.VideHolder> {

    private Context mContext;
    /**
     * Scenes in display order; a null list gives zero rows through getItemCount.
     */
    private List<AllTimeOutput.TimeBean.ScenesBean> mScenesList;
    /**
     * Maps a scene's roomId to the room text shown on the card; when the map is null the room text
     * is not set during bind.
     */
    private Map<String, String> mRoomNameMap;
    private static final String TAG = "TimeAdapter";

    /**
     * Shared by every load: the same placeholder image is shown while loading, for a null model
     * and on error.
     */
    private RequestOptions mOptions = new RequestOptions()
            .placeholder(R.mipmap.ic_scene_placeholder)
            .fallback(R.mipmap.ic_scene_placeholder)
            .error(R.mipmap.ic_scene_placeholder);

    /**
     * May be null; each call site checks it before use.
     */
    private OnSceneClickListener mClickListener;

    public TimeAdapter(Context mContext, List<AllTimeOutput.TimeBean.ScenesBean> mScenesList, Map<String, String> roomNameMap, OnSceneClickListener listener) {
        this.mContext = mContext;
        this.mScenesList = mScenesList;
        this.mClickListener = listener;
        this.mRoomNameMap = roomNameMap;
    }

    @Override
    public VideHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the layout params of item_time apply, and attachToRoot is false
        // because RecyclerView adds the view itself.
        return new VideHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_time,
                parent,
                false
        ));
    }


    @Override
    public void onBindViewHolder(VideHolder holder, int position) {

        if (holder == null) {
            return;
        }

        // A null entry leaves the holder's text, images and listeners as they were.
        AllTimeOutput.TimeBean.ScenesBean scene = mScenesList.get(position);
        if (scene != null) {

            if (mRoomNameMap != null) {
                String roomName = mRoomNameMap.get(scene.roomId);
                holder.roomName.setText(roomName);
            }
            holder.timeName.setText(scene.name);

            String icon = CommonStringUtils.getNotNullString(scene.icon);

            // The icon is decoded as an RGB_565 bitmap, a 0.1 size thumbnail is shown first, and
            // the target size is the image view's width and height at bind time.
            Glide.with(mContext)
                    .asBitmap()
                    .format(DecodeFormat.PREFER_RGB_565)
                    .load(icon)
                    .apply(mOptions)
                    .thumbnail(0.1f)
                    .override(holder.mContentIv.getWidth(), holder.mContentIv.getHeight())
                    .into(holder.mContentIv);

            // 根据点触类型 展示UI
            boolean isClickScene = SceneUtils.isClickScene(scene);
            // Click scenes show the play icon and hide the switch; other scenes do the reverse.
            holder.ivPlay.setVisibility(isClickScene ? View.VISIBLE : View.GONE);
            holder.btSwitch.setVisibility(isClickScene ? View.GONE : View.VISIBLE);
            // For switch scenes, autoEnable 1 gives a checked switch and any other value an
            // unchecked one.
            if (!isClickScene) {
                // 与autoEnable对应 自动勾选按钮
                boolean isChecked = scene.autoEnable == 1;
                // The old change listener of a recycled holder is cleared first, so setting the
                // state here sends no update; the new listener is attached below.
                holder.btSwitch.setOnCheckedChangeListener(null);
                holder.btSwitch.setChecked(isChecked);
                // Hiding and pausing the animation keeps a recycled holder that last showed a
                // running click scene from animating on a switch card.
                holder.lottieAnimationView.setVisibility(View.GONE);
                holder.lottieAnimationView.pauseAnimation();

            } else {
                // While the scene counts as running for its sceneId and maxExecuteTime, the
                // loading animation replaces the play icon.
                if (SceneUtils.isSceneRunning(scene.sceneId, scene.maxExecuteTime)) {
                    holder.ivPlay.setVisibility(View.GONE);
                    // Playback starts only when the animation is not already visible, so rebinding
                    // a running scene does not restart it.
                    if (holder.lottieAnimationView.getVisibility() != View.VISIBLE) {
                        holder.lottieAnimationView.setVisibility(View.VISIBLE);
                        holder.lottieAnimationView.playAnimation();
                    }
                } else {
                    holder.ivPlay.setVisibility(View.VISIBLE);
                    holder.lottieAnimationView.setVisibility(View.GONE);
                    holder.lottieAnimationView.pauseAnimation();
                }
            }

            // Debounced tap on the whole card; the handler captures scene, holder and position
            // from this bind, and the next bind replaces it.
            holder.rootControl.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View view) {

                    if (isClickScene) {

                        // Running state is checked again at tap time because it may have changed
                        // since the card was bound.
                        if (SceneUtils.isSceneRunning(scene.sceneId, scene.maxExecuteTime)) {

                            // mContext is cast to Activity here, so the adapter needs an Activity
                            // context for click scenes; no dialog is shown while the activity is
                            // finishing.
                            if (!((Activity) mContext).isFinishing()) {
                                DialogUtils.showConfimDialog(mContext, R.string.cancel_stop_scene, R.string.stop_scene, "场景正在进行中，是否要停止？", new ConfirmCallBack() {
                                    @Override
                                    public void onClickCancel(Dialog dialog) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onClickConfirm(Dialog dialog) {
                                        // Confirming reports the "stop" action with the position
                                        // captured at bind time.
                                        if (mClickListener != null)
                                            mClickListener.onSceneClick(scene, "stop", position);

                                        dialog.dismiss();
                                    }
                                });
                            }
                        } else {
                            // 点触场景 启动动画并通知启动
                            if (scene != null) {
                                // The looping loading animation is set up in place of the play
                                // icon before the listener is told to start.
                                holder.ivPlay.setVisibility(View.GONE);
                                holder.lottieAnimationView.setAnimation("time_play_loading.json");
                                holder.lottieAnimationView.setRepeatCount(ValueAnimator.INFINITE);
                                holder.lottieAnimationView.setVisibility(View.VISIBLE);
                                // Reports the "start" action with the position captured at bind
                                // time.
                                if (mClickListener != null)
                                    mClickListener.onSceneClick(scene, "start", position);
                            }
                        }
                    } else {
                        // For switch scenes a card tap flips the switch, and the change listener
                        // attached below then reports the new state.
                        boolean isChecked = holder.btSwitch.isChecked(); //true 自动开启
                        // 主动反转开关状态
                        holder.btSwitch.setChecked(!isChecked);
                    }
                }
            });

            holder.rlEdit.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    if (null != mClickListener) {
                        mClickListener.onSceneEdit(scene.sceneId);
                    }
                }
            });

            // Attached after the bound state has been applied, so only later changes from a tap on
            // the switch or on the card reach updateSceneStatus.
            holder.btSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                // buttonView: 正在被点击的 Button ； isChecked:是否勾选
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Log.i(TAG, "onCheckedChanged -- isChecked: " + isChecked);
                    SceneUtils.updateSceneStatus(scene, holder.btSwitch, isChecked);

                }
            });
        }
    }

    /**
     * Both references are replaced before notifyDataSetChanged, so every rebind reads the new list
     * and map together.
     */
    public void notify(List<AllTimeOutput.TimeBean.ScenesBean> scenesList, Map<String, String> roomNameMap) {
        this.mScenesList = scenesList;
        this.mRoomNameMap = roomNameMap;
        notifyDataSetChanged();
    }

    /**
     * This adapter passes action as "start" or "stop", and position is the adapter position at
     * bind time.
     */
    public interface OnSceneClickListener {
        void onSceneClick(AllTimeOutput.TimeBean.ScenesBean scenesBean, String action, int position);

        void onSceneEdit(String sceneId);
    }

    @Override
    public int getItemCount() {
        return null == mScenesList ? 0 : mScenesList.size();
    }

    class VideHolder extends BaseViewHolder {

        @BindView(R.id.ll_title)
        LinearLayout llTitle;
        @BindView(R.id.time_name)
        TextView timeName;
        @BindView(R.id.iv_content)
        ImageView mContentIv;
        @BindView(R.id.room_name)
        TextView roomName;
        @BindView(R.id.iv_play)
        ImageView ivPlay;
        @BindView(R.id.lottie_view)
        LottieAnimationView lottieAnimationView;
        @BindView(R.id.root_control)
        RelativeLayout rootControl;
        @BindView(R.id.rl_edit)
        RelativeLayout rlEdit;
        @BindView(R.id.bt_switch)
        SwitchButton btSwitch;

        public VideHolder(View view) {
            super(view);
        }
    }
}
