/*
 * Robolectric tests of MessageCheckListener and MessageDeleteListener on a MessageListAdapter
 * whose list is read from RecordMessageDao. Each test boots the host first, so it starts from the
 * four seeded messages. Each test checks both the adapter's list and what the table reads back.
 */
package adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvevia.bigball.bean.MessageBean;
import com.zenvevia.bigball.sql.RecordMessageDao;

import host.AndroidHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The message list's row listeners: a tick checks one message only, a delete removes it by id. */
@RunWith(RobolectricTestRunner.class)
public class MessageListenersTest {
    private MessageListAdapter adapter;

    @Before
    public void setUp() throws Exception {
        AndroidHost.boot();
        adapter = new MessageListAdapter(RuntimeEnvironment.getApplication());
        adapter.messages = RecordMessageDao.getInstance().getMessageList();
    }

    @Test
    public void tickLeavesOnlyThatMessageChecked() {
        // Messages 0 and 2 are checked and saved first, so the tick on message 3 must uncheck both
        // of them in the adapter and in the table.
        for (int i : new int[]{0, 2}) {
            adapter.messages.get(i).setCheck(true);
            RecordMessageDao.getInstance().updateData(adapter.messages.get(i));
        }
        new MessageCheckListener(adapter, adapter.messages.get(3), 3).onClick(null);
        // getCheckedMessages gives message texts, so the expected list is the one text of row 3.
        assertEquals(Arrays.asList(adapter.messages.get(3).getMessage()), adapter.getCheckedMessages());
        List<MessageBean> checked = RecordMessageDao.getInstance().getCheckMessageList();
        assertEquals(1, checked.size());
        assertEquals(adapter.messages.get(3).getId(), checked.get(0).getId());
    }

    @Test
    public void tickAfterADeleteAboveRefreshesTheTickedRow() {
        List<Integer> refreshed = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                refreshed.add(positionStart);
            }
        });
        // The listener is built with position 3 before row 1 is deleted, which moves that message
        // to position 2. The expected refresh at 2 means the listener must find the row's current
        // place, not use the position it was given.
        MessageCheckListener lastRow = new MessageCheckListener(adapter, adapter.messages.get(3), 3);
        new MessageDeleteListener(adapter, adapter.messages.get(1)).onClick(null);
        lastRow.onClick(null);
        assertEquals(Integer.valueOf(2), refreshed.get(refreshed.size() - 1));
    }

    @Test
    public void deleteRemovesTheRowWithThatId() {
        RecordMessageDao dao = RecordMessageDao.getInstance();
        MessageBean second = dao.getMessageList().get(1);
        new MessageDeleteListener(adapter, second).onClick(null);
        assertEquals(3, adapter.messages.size());
        for (MessageBean bean : adapter.messages) {
            assertTrue(bean.getId() != second.getId());
        }
        assertEquals(3, dao.getMessageList().size());

        // With the adapter's list emptied, the delete still removes the row from the table, so the
        // count drops from 3 to 2.
        adapter.messages = new ArrayList<>();
        new MessageDeleteListener(adapter, dao.getMessageList().get(0)).onClick(null);
        assertEquals(2, dao.getMessageList().size());
    }
}
