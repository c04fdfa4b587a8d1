/*
 * Loads the room and home id for the temperature screen from the view's launching Intent and
 * passes exit and finish requests back to the view. addSome reads through mView, so it must run
 * after the view is attached.
 */
package com.velnefen.insight.business.environment.temperature;

import android.content.Intent;

import com.velnefen.insight.bean.RoomsBean;
import com.velnefen.insight.utils.device.DeviceUtils;

public class TemperatureControlPresenter extends TemperatureControlContract.Presenter {
    public static String TAG = "TemperatureControlPresenter";
    private RoomsBean room;
    private String homeId;


    @Override
    protected void onStart() {

    }

    @Override
    public void addSome() {
        Intent starter = mView.getIIntent();
        if(starter != null){
            room = starter.getParcelableExtra("room");
            homeId = starter.getStringExtra("homeId");
        }
        // Replaces the room's device list with the result of DeviceUtils.getDeviceList applied to
        // that same list.
        room.devices = DeviceUtils.getDeviceList(room.devices);

    }

    /**
     * finish and exit both just call the view's exit.
     */
    @Override
    public void finish() {
        mView.exit();
    }

    @Override
    void exit() {
        mView.exit();
    }

}
