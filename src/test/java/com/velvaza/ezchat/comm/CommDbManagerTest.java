/*
 * Saves one message through TblMessageManager, finds the session row that the save is expected to
 * create, then reads and deletes that row by id through the generic CommDbManager. After the
 * delete, reading the same id must return null.
 */
package com.velvaza.ezchat.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.velvaza.ezchat.comm.em.OtherSideType;
import com.velvaza.ezchat.manager.TblMessageManager;
import com.velvaza.ezchat.proxy.db.TblMessageDb;
import com.velvaza.ezchat.proxy.db.TblMessageListDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/**
 * 按主键读、删一条记录，每次调用自己开关数据库
 */
@RunWith(RobolectricTestRunner.class)
public class CommDbManagerTest {

    @Test
    public void aSessionIsReadByItsIdAndStaysStoredUntilDeleted() {
        Context context = RuntimeEnvironment.getApplication();
        TblMessageManager messages = new TblMessageManager(context);
        TblMessageDb message = new TblMessageDb();
        message.setUuid("u41");
        message.setFromId("u41");
        message.setType(1);
        message.setContent("周报已交");
        message.setContactType(OtherSideType.CONTACT.getValue());
        message.setSendTime(new Date(1700000000000L));
        // No TblMessageListDb is inserted directly, so the session row must come from saving this
        // message.
        messages.saveMessage(message);
        // The session id is not set by the test, so it is looked up by uuid "u41"; get() throws
        // and fails the test if no session was created.
        int id = messages.fetchTblMessageList().stream().filter(s -> "u41".equals(s.getUuid())).findFirst().get().getId();

        CommDbManager<TblMessageListDb> db = new CommDbManager<>(context);
        assertEquals("周报已交", db.queryByOne(TblMessageListDb.class, id).getSimpleContent());
        assertEquals("u41", db.queryByOne(TblMessageListDb.class, id).getUuid());
        // A return of 1 means exactly one row, the session with this id, was removed.
        assertEquals(1, db.delete(TblMessageListDb.class, id));
        assertNull(db.queryByOne(TblMessageListDb.class, id));
    }
}
