/*
 * Tests the custom message list, its editor and sending to the globe. The list is held as an
 * ActivityController, so edit can pause it while the editor is up and resume it after a save. A
 * pause and resume brings in changes saved by the editor or written straight to TextInfoDao.
 * rows() reads the text of the rows laid out in the recycler view, and sends are checked through
 * the frames and commands that LedDisplay.globe() recorded.
 */
package com.zenvevia.bigball.ui.customized;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.zenvevia.bigball.sql.TextInfoDao;
import com.zenvevia.bigball.ui.home.Globe;
import com.zenvevia.bigball.ui.home.MainActivity;
import com.zenvevia.bigball.ui.home.SendSuccessActivity;
import com.zenvevia.henessytools2.R;

import host.display.LedDisplay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomMessagesTest {
    /**
     * Set by open and used by every helper, so open must run first in each test.
     */
    private ActivityController<CustomActivity> list;

    /**
     * The home screen's third menu entry opens the list.
     */
    private CustomActivity open() throws Exception {
        MainActivity main = Globe.connected();
        main.menu03Tv.performClick();
        list = Globe.open(main);
        return list.get();
    }

    /** Opens the editor (add, or a tap on row), types text and saves; back on the list. */
    private EditCustomizadActivity edit(int row, String text) throws Exception {
        CustomActivity screen = list.get();
        // A negative row means the add button; otherwise the row at that index is opened for
        // editing.
        if (row < 0) {
            screen.findViewById(R.id.add_tv).performClick();
        } else {
            screen.messageRecyclerView.getChildAt(row).performClick();
        }
        // Paused because the editor covers the list while it is open.
        list.pause();
        EditCustomizadActivity editor = Globe.next(screen);
        editor.messageEditText.setText(text);
        editor.findViewById(R.id.ok_btn).performClick();
        // Only a finished editor brings the list back. A rejected text leaves the editor open and
        // the list paused, so the caller must finish the editor and resume the list.
        if (editor.isFinishing()) {
            list.resume();
            Globe.idle();
        }
        return editor;
    }

    private List<String> rows() {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.get().messageRecyclerView.getChildCount(); i++) {
            texts.add(((TextView) list.get().messageRecyclerView.getChildAt(i).findViewById(R.id.tv_msg)).getText().toString());
        }
        return texts;
    }

    private void tick(int row) {
        list.get().messageRecyclerView.getChildAt(row).findViewById(R.id.msg_cb).performClick();
    }

    @Test
    public void tickedMessagesReachTheGlobe() throws Exception {
        CustomActivity screen = open();
        edit(-1, "Hello");
        edit(-1, "Cheers");
        // Texts are shown in capitals, and new messages go to the end.
        assertEquals(List.of("HELLO", "CHEERS"), rows());
        tick(1);
        // An effect and a red colour are picked before sending; the command checked below is what
        // the globe receives for this send.
        screen.findViewById(R.id.checkbox02_effect_tv).performClick();
        screen.findViewById(R.id.clicle_red).performClick();
        screen.findViewById(R.id.send_tv).performClick();
        Globe.idle();

        LedDisplay globe = LedDisplay.globe();
        assertEquals(1, globe.frames.size());
        // Only the ticked second row is sent.
        assertArrayEquals(Globe.dots(screen, "CHEERS"), globe.frames.get(0).dots);
        assertEquals(List.of(38), globe.commands);
        assertEquals(SendSuccessActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listKeepsAtMostEightCleanMessages() throws Exception {
        CustomActivity screen = open();
        edit(-1, "one");
        edit(-1, "two");
        // Editing row 0 replaces its text instead of adding a row.
        edit(0, "first");
        assertEquals(List.of("FIRST", "TWO"), rows());

        // This text is refused: the editor stays open, its field is cleared, and the store still
        // holds two messages.
        EditCustomizadActivity editor = edit(-1, "not when drunk");
        assertFalse(editor.isFinishing());
        assertEquals("", editor.messageEditText.getText().toString());
        assertEquals(2, TextInfoDao.getInstance().getTextList().size());
        editor.finish();
        list.resume();
        Globe.idle();

        View row = screen.messageRecyclerView.getChildAt(0);
        // A 200 px drag to the left from near the row's right edge, then a touch with no movement
        // at the same point, deletes the first row from the list and from the store.
        Globe.drag(screen.messageRecyclerView, row.getRight() - 20, row.getTop() + 20, -200, 0);
        Globe.drag(screen.messageRecyclerView, row.getRight() - 20, row.getTop() + 20, 0, 0);
        assertEquals(List.of("TWO"), rows());
        assertEquals(1, TextInfoDao.getInstance().getTextList().size());

        // Seven more messages written straight to the store bring it to eight; after a reload, add
        // shows the msgfull toast and opens nothing, so eight is the most the list takes.
        for (int i = 0; i < 7; i++) {
            TextInfoDao.getInstance().insertTextData("M" + i);
        }
        // Pause and resume reload the list from the store.
        list.pause().resume();
        Globe.idle();
        shadowOf(screen).clearNextStartedActivities();
        screen.findViewById(R.id.add_tv).performClick();
        assertEquals(screen.getString(R.string.msgfull), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void sendNeedsATickAndReportsAFailedDisplay() throws Exception {
        CustomActivity screen = open();
        edit(-1, "Hello");
        screen.findViewById(R.id.send_tv).performClick();
        // With no message ticked, send shows the select_date_text toast and sends nothing.
        assertEquals(screen.getString(R.string.select_date_text), ShadowToast.getTextOfLatestToast());

        tick(0);
        // A failing display gives the send_fail toast, closes the dialog, records no command and
        // opens no success screen.
        LedDisplay.globe().failNext = true;
        screen.findViewById(R.id.send_tv).performClick();
        Globe.idle();
        assertEquals(screen.getString(R.string.send_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.roundDialog.isShowing());
        assertTrue(LedDisplay.globe().commands.isEmpty());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
