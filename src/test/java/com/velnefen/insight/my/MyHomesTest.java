/*
 * Covers the home screens reached from the My tab, using the My helpers. Home management lists the
 * user's two homes in creation order and checks a rename before it is sent. Selecting a home from
 * the room tab moves SpAPI's current home. Both tests begin with myTab, which signs up a user and
 * creates the named homes.
 */
package com.velnefen.insight.my;

import static com.velnefen.insight.my.My.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.velnefen.insight.AppTestRunner;
import com.velnefen.insight.R;
import com.velnefen.insight.Screens;
import com.velnefen.insight.Session;
import com.velnefen.insight.bean.HomesBean;
import com.velnefen.insight.utils.sp.SpAPI;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class MyHomesTest {

    @Test
    public void homeManagementListsHomesAndRenamesOne() throws Exception {
        Activity main = myTab("阿强", "我的家", "老家");
        Activity manage = open(main, R.id.rl_home_manage);
        RecyclerView rv = manage.findViewById(R.id.rv_home);
        // The list fills asynchronously; rows are read only after the adapter reports both homes.
        assertTrue(Screens.until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2));
        assertEquals("我的家", text(row(manage, R.id.rv_home, 0), R.id.home_name));
        assertEquals("老家", text(row(manage, R.id.rv_home, 1), R.id.home_name));
        // Taken before the rename so that the final server check looks up the same home by id.
        String id = SpAPI.THIS.getHomeList().get(1).homeId;
        row(manage, R.id.rv_home, 1).performClick();
        Activity edit = Screens.top(manage);
        EditText input = edit.findViewById(R.id.name_input);
        assertEquals("老家", input.getText().toString());
        // A blank name, one with a surrogate-pair character and one containing a space are each
        // refused with a toast while the screen stays open.
        input.setText(" ");
        edit.findViewById(R.id.rl_right).performClick();
        assertEquals("请输入家庭名称", toast());
        input.setText("海边\uD83C\uDF0A");
        edit.findViewById(R.id.rl_right).performClick();
        assertEquals("家庭名称仅支持中英文和数字", toast());
        assertFalse(edit.isFinishing());
        input.setText("海边 小屋");
        edit.findViewById(R.id.rl_right).performClick();
        assertEquals("家庭名称仅支持中英文和数字", toast());
        input.setText("海边小屋");
        edit.findViewById(R.id.rl_right).performClick();
        // Saving is asynchronous, so the test waits for the screen to finish, then hands its
        // result to the list, whose row must then show the new name.
        assertTrue(Screens.until(edit::isFinishing));
        back(edit, manage);
        assertEquals("海边小屋", text(row(manage, R.id.rv_home, 1), R.id.home_name));
        assertEquals("海边小屋", Session.home(id).name);
    }

    @Test
    public void selectingAHomeMakesItCurrentForTheTabs() throws Exception {
        Activity main = myTab("阿芳", "我的家", "老家");
        main.findViewById(R.id.tab_room).performClick();
        Activity select = open(main, R.id.ll_select_home);
        String current = SpAPI.THIS.getCurrentHome().homeId;
        // The test does not fix which home is current, so mine is the current home's list index
        // and 1 - mine is the other one; e.g. if the second home is current, mine is 1 and row 0
        // is clicked.
        int mine = SpAPI.THIS.getHomeList().get(0).homeId.equals(current) ? 0 : 1;
        assertEquals(View.VISIBLE, row(select, R.id.rv_home, mine).findViewById(R.id.ll_select).getVisibility());
        assertEquals(View.INVISIBLE, row(select, R.id.rv_home, 1 - mine).findViewById(R.id.ll_select).getVisibility());
        HomesBean other = SpAPI.THIS.getHomeList().get(1 - mine);
        row(select, R.id.rv_home, 1 - mine).performClick();
        // The picker closes and the current home changes as soon as the row is clicked, with no
        // waiting.
        assertTrue(select.isFinishing());
        assertEquals(other.homeId, SpAPI.THIS.getCurrentHome().homeId);
        // Lets work queued by the home switch run before the test ends.
        Screens.run(500);
    }
}
