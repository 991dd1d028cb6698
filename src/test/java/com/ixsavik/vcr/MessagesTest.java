package com.ixsavik.vcr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixsavik.vcr.modal.MessageResponse;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;


import apistub.Store;

/** J28: the chat with the shop (fragment_messages in the side menu). */
public class MessagesTest extends ShopTestBase {

    static int customer(String email) {
        return store().customerByEmail(email).id;
    }

    /** Signs in, opens the side menu and picks Messages in the drawer. */
    static activity_side_menu openChat(String email) {
        signIn(email);
        activity_side_menu menu = launch(activity_side_menu.class);
        menu.onNavigationItemSelected(menu.navigationView.getMenu().getItem(7));
        return menu;
    }

    /** The ids of the chat's rows, top to bottom. */
    static List<Integer> rows(activity_side_menu menu) {
        ListView list = menu.findViewById(R.id.listViewMessages);
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ids.add(((MessageResponse.MessagesBean) list.getAdapter().getItem(i)).getSI_messages_id());
        }
        return ids;
    }

    static Store.Message lastStored() {
        return store().messages.get(store().messages.size() - 1);
    }

    @Test
    public void chatLoadsSendsTextAndImageAndPolls() throws Exception {
        int customer = customer("demo@example.com");
        store().adminMessage(customer, 0, "Welcome to the shop");
        activity_side_menu menu = openChat("demo@example.com");
        await("the shop's message", () -> shows(menu, "Welcome to the shop"));

        EditText field = view(menu, R.id.editTextMessage);
        field.setText("Do you have red silk?");
        view(menu, R.id.buttonSendMessage).performClick();
        await("the sent message", () -> shows(menu, "Do you have red silk?"));
        assertEquals("USER", lastStored().sender);
        assertEquals("Do you have red silk?", lastStored().text);

        // An image from the library: the picker's answer comes back to the side menu.
        assertEquals(Intent.ACTION_GET_CONTENT, pickPicture(menu).getAction());
        await("the image message", () -> lastStored().type.equals("IMAGE"));
        assertTrue(store().uploads.containsKey(lastStored().fileName));
        await("the image row", () -> rows(menu).contains(lastStored().id));

        // A reply from the shop arrives with the next poll.
        Store.Message reply = store().adminMessage(customer, 0, "Yes, in three shades");
        idleFor(5000);
        // Its row is in the chat (the list lays rows out only as time passes, which await does not move).
        await("the polled reply", () -> rows(menu).contains(reply.id));
    }

    /** Messages that was left hears no more pushes; an image whose upload fails says so. */
    @Test
    public void leftChatHearsNoPushAndFailedUploadIsShown() throws Exception {
        int customer = customer("demo@example.com");
        store().adminMessage(customer, 0, "Hello from the shop");
        activity_side_menu menu = openChat("demo@example.com");
        await("the chat", () -> shows(menu, "Hello from the shop"));
        ListView left = view(menu, R.id.listViewMessages);
        int shown = left.getAdapter().getCount();
        drawer(menu, 1);
        store().adminMessage(customer, 0, "Still there?");
        LocalBroadcastManager.getInstance(menu).sendBroadcast(new Intent("custom-event-name"));
        settle(1500);
        assertEquals(shown, left.getAdapter().getCount());

        drawer(menu, 7);
        await("the chat again", () -> shows(menu, "Still there?"));
        api.stop();
        try {
            pickPicture(menu);
            await("the failure", () -> "Failed to send image".equals(latestToast()));
        } finally {
            startApi();
        }
    }

    /**
     * lastId follows the newest message (load, poll, send), firstId the oldest shown (first load
     * and older pages only), so every message shows once, oldest first.
     */
    @Test
    public void firstAndLastIdsKeepEveryMessageOnce() {
        int customer = customer("buyer@example.com");
        List<Integer> all = new ArrayList<>();
        for (int i = 1; i <= 14; i++) {
            all.add(store().adminMessage(customer, 0, "Note " + i).id);
        }
        activity_side_menu menu = openChat("buyer@example.com");
        await("the newest page", () -> rows(menu).size() == 10);
        assertEquals(all.subList(4, 14), rows(menu));

        ListView list = view(menu, R.id.listViewMessages);
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
        list.setSelection(0);
        idleFor(100);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals("Reached at Top", latestToast());
        await("the older page", () -> rows(menu).size() == 14);
        assertEquals(all, rows(menu));

        all.add(store().adminMessage(customer, 0, "Note 15").id);
        idleFor(5000);
        await("the polled message", () -> rows(menu).size() == 15);

        EditText field = view(menu, R.id.editTextMessage);
        field.setText("Thanks");
        view(menu, R.id.buttonSendMessage).performClick();
        await("the sent message", () -> rows(menu).size() == 16);
        all.add(lastStored().id);

        // Nothing older is left, and the next poll finds nothing newer than the sent message.
        list.setSelection(0);
        idleFor(100);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        idleFor(5000);
        settle(1500);
        assertEquals(all, rows(menu));
    }
}
