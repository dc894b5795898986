/*
 * Robolectric tests of RecordMessageDao on the database AndroidHost.boot sets up before each test.
 * They check the seeded rows, how updateData treats the check and fixed flags, and that deleting
 * an added row leaves the four seeded ones.
 */
package com.zenvevia.bigball.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenvevia.bigball.bean.MessageBean;
import com.zenvevia.henessytools2.R;

import host.AndroidHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The record_message table: seeded with the four fixed messages; the checked ones read back. */
@RunWith(RobolectricTestRunner.class)
public class RecordMessageDaoTest {

    @Before
    public void setUp() throws Exception {
        AndroidHost.boot();
    }

    @Test
    public void newDatabaseHoldsTheFourFixedMessagesUnchecked() {
        int[] fixed = {R.string.re_messages_fix1, R.string.re_messages_fix2, R.string.re_messages_fix3, R.string.re_messages_fix4};
        List<MessageBean> messages = RecordMessageDao.getInstance().getMessageList();
        assertEquals(4, messages.size());
        for (int i = 0; i < 4; i++) {
            assertEquals(RuntimeEnvironment.getApplication().getString(fixed[i]), messages.get(i).getMessage());
            // The ids run 1 to 4 in the order of the four string resources.
            assertEquals(i + 1, messages.get(i).getId());
            assertTrue(messages.get(i).isFix());
            assertFalse(messages.get(i).isCheck());
        }
        // A fresh table has no checked rows.
        assertTrue(RecordMessageDao.getInstance().getCheckMessageList().isEmpty());
    }

    @Test
    public void updateKeepsTheFixedFlagAndChecksTheRow() {
        RecordMessageDao dao = RecordMessageDao.getInstance();
        dao.insertData(new MessageBean("OWN"));
        // The added message reads back as the fifth row, after the four fixed ones.
        MessageBean own = dao.getMessageList().get(4);
        MessageBean fixed = dao.getMessageList().get(2);
        fixed.setCheck(true);
        // Clearing isFix on the bean before the update shows that updateData stores the check flag
        // while the row still reads back as fixed.
        fixed.setFix(false);
        dao.updateData(fixed);
        List<MessageBean> checked = dao.getCheckMessageList();
        assertEquals(1, checked.size());
        assertEquals(fixed.getId(), checked.get(0).getId());
        assertTrue(checked.get(0).isFix());
        // A message added through insertData is not fixed.
        assertFalse(own.isFix());
        dao.deleteBeen(own);
        // Deleting the added row leaves the four fixed messages.
        assertEquals(4, dao.getMessageList().size());
    }
}
