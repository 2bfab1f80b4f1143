/*
 * Exercises the app's Room database through its DAOs, using the instance that
 * UptickDatabase.getInstance gives for the Robolectric application. One test stores unsent chat
 * messages for two conversations and checks lookup by user and friend address, sorting, and
 * deletion by content and by id. The other stores time-mining logs and checks that they are
 * counted per address and type and cleared by type.
 */
package com.wellelia.irita.mintlog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The Room database through the committed DAOs: unsent chat messages and time-mining logs. */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {

    /**
     * Every message built here has wordsStatus 3, which the first test reads back to show the
     * field survives storage.
     */
    private static LeaveMsg msg(String user, String friend, String content, long createTime) {
        LeaveMsg m = new LeaveMsg();
        m.setUserAddress(user);
        m.setFriendAddress(friend);
        m.setContent(content);
        m.setWordsStatus(3);
        m.setCreateTime(createTime);
        return m;
    }

    @Test
    public void unsentMessagesAreKeptPerConversationAndDeletedByContentOrId() {
        LeaveMsgDao dao = UptickDatabase.getInstance(RuntimeEnvironment.getApplication()).leaveMsgDao();
        // The messages go in out of time order, so the sort below, not insertion order, decides
        // which comes first.
        dao.insertLeaveMsg(msg("me", "bob", "second", 2000), msg("me", "bob", "first", 1000), msg("me", "ann", "other", 1500));

        List<LeaveMsg> withBob = dao.findUserWithAddress("me", "bob");
        // LeaveMsg's own ordering puts the createTime 1000 message ahead of the 2000 one.
        Collections.sort(withBob);
        assertEquals(2, withBob.size());
        assertEquals("first", withBob.get(0).getContent());
        assertEquals(3, (int) withBob.get(0).getWordsStatus());

        dao.deleteLeaveMsgByContent("first");
        assertEquals(1, dao.findUserWithAddress("me", "bob").size());
        // The remaining row's id comes from a fresh lookup, because the inserted objects are not
        // read back for ids.
        dao.deleteLeaveMsgById(dao.findUserWithAddress("me", "bob").get(0).getId());
        assertEquals(0, dao.findUserWithAddress("me", "bob").size());
        // Both deletions left the conversation with "ann" untouched.
        assertEquals(1, dao.findUserWithAddress("me", "ann").size());
    }

    @Test
    public void mintLogsAreCountedByAddressAndTypeAndClearedByType() {
        MintTimeLogDao dao = UptickDatabase.getInstance(RuntimeEnvironment.getApplication()).logDao();
        for (String address : new String[]{"a1", "a1", "a2"}) {
            MintTimeLog log = new MintTimeLog();
            log.setAddress(address);
            log.setType("timemint");
            log.setRate("1");
            log.setCreateTime(System.currentTimeMillis());
            dao.insertMintTimeLog(log);
        }
        // Two logs for a1 count as 2, and a type that was never stored counts as 0.
        assertEquals(2, dao.logCount("a1", "timemint"));
        assertEquals(0, dao.logCount("a1", "other"));
        dao.deleteMintTimeLogByType("timemint");
        assertEquals(0, dao.logCount("a1", "timemint"));
    }
}
