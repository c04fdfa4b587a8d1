/*
 * Looks up each main-tab view in the activity's view tree by resource id and stores it in the
 * matching activity field, then clears those fields again on unbind. There are six tabs, each with
 * a container, a label and an icon, plus the outer frame and root layouts. The constructor must
 * run after the activity's layout is in place. unbind may run only once per binding.
 */
package com.velnefen.insight.business.maintab;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnefen.insight.R;

public class MainTabActivity_ViewBinding implements Unbinder{

    /**
     * Holds the bound activity until unbind; null means the bindings were already cleared.
     */
    private MainTabActivity target;

    public MainTabActivity_ViewBinding(MainTabActivity target) {
        // Uses the window's decor view as the search root, so every id is looked for across the
        // whole window. This means the content view must already be set when this constructor
        // runs.
        this(target, target.getWindow().getDecorView());

    }

    public MainTabActivity_ViewBinding(MainTabActivity target, View source){
        this.target = target;
        // findRequiredViewAsType throws if the id is absent or the view is not of the given class;
        // the quoted text names the field in that error, so a layout change that drops an id fails
        // here rather than later.
        target.main=Utils.findRequiredViewAsType(source, R.id.main, "field 'main'",FrameLayout.class);
        target.homeTab=Utils.findRequiredViewAsType(source, R.id.tab_home, "field 'homeTab'",LinearLayout.class);
        target.roomTab=Utils.findRequiredViewAsType(source, R.id.tab_room, "field 'roomTab'",LinearLayout.class);
        target.timeTab=Utils.findRequiredViewAsType(source, R.id.tab_time, "field 'timeTab'",LinearLayout.class);
        target.marketTab=Utils.findRequiredViewAsType(source, R.id.tab_market, "field 'marketTab'",LinearLayout.class);
        target.sceneTab=Utils.findRequiredViewAsType(source, R.id.tab_scene, "field 'sceneTab'",LinearLayout.class);
        target.myTab=Utils.findRequiredViewAsType(source, R.id.tab_my, "field 'myTab'",LinearLayout.class);
        target.root=Utils.findRequiredViewAsType(source, R.id.root, "field 'root'",RelativeLayout.class);
        target.tvHome=Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'",TextView.class);
        target.tvRoom=Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'tvRoom'",TextView.class);
        target.tvTime=Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'",TextView.class);
        target.tvMarket=Utils.findRequiredViewAsType(source, R.id.tv_market, "field 'tvMarket'",TextView.class);
        target.tvScene=Utils.findRequiredViewAsType(source, R.id.tv_scene, "field 'tvScene'",TextView.class);
        target.tvMy=Utils.findRequiredViewAsType(source, R.id.tv_my, "field 'tvMy'",TextView.class);
        // Icons follow the same six-tab order as the containers and labels above.
        target.ivHome =Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'ivHome'", ImageView.class);
        target.ivRoom =Utils.findRequiredViewAsType(source, R.id.iv_room, "field 'ivRoom'", ImageView.class);
        target.ivTime =Utils.findRequiredViewAsType(source, R.id.iv_time, "field 'ivTime'", ImageView.class);
        target.ivMarket =Utils.findRequiredViewAsType(source, R.id.iv_market, "field 'ivMarket'", ImageView.class);
        target.ivScene =Utils.findRequiredViewAsType(source, R.id.iv_scene, "field 'ivScene'", ImageView.class);
        target.ivMy =Utils.findRequiredViewAsType(source, R.id.iv_my, "field 'ivMy'", ImageView.class);
    }


    @Override
    public void unbind() {
        MainTabActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Drops the activity reference before the fields are cleared.
        this.target = null;

        // Nulling every view field releases the views; any activity code that reads these fields
        // after unbind gets null.
        target.main=null;
        target.homeTab=null;
        target.roomTab=null;
        target.timeTab=null;
        target.marketTab=null;
        target.sceneTab=null;
        target.myTab=null;
        target.root=null;
        target.tvHome=null;
        target.tvRoom=null;
        target.tvTime=null;
        target.tvMarket=null;
        target.tvScene=null;
        target.tvMy=null;
        target.ivHome=null;
        target.ivRoom=null;
        target.ivTime=null;
        target.ivMarket=null;
        target.ivScene=null;
        target.ivMy=null;
    }
}
