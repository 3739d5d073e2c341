/*
 * Checks FriendRepository over its Room database: inserting, reading by uid, refusing a duplicate
 * uid, and updating block flags and profile info. Each update returns the number of rows it
 * touched. Every call goes through io, which blocks on a single-thread executor, because Room
 * refuses queries on the main thread.
 */
package app.friends.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.friends.model.Friend;

import com.ypylibs.core.di.module.DataModule;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The friends cache in Room ("db_repos"), off the main thread as Room requires. */
@RunWith(RobolectricTestRunner.class)
public class FriendRepositoryTest {
    private final FriendRepository repository = new DataModule().provideFriendRepository(RuntimeEnvironment.getApplication());

    private static <T> T io(Callable<T> call) throws Exception {
        // get() waits for the result. An exception thrown by the call comes back wrapped in
        // ExecutionException, which is what the duplicate-insert check catches.
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    @Test
    public void friendIsStoredReadAndUpdated() throws Exception {
        Friend ann = new Friend(7, "Ann", "a.jpg", "tok", 1000, 0, 0);
        io(() -> repository.insertFriend(ann));
        assertEquals(ann, io(() -> repository.getFriend(7)));
        assertNull(io(() -> repository.getFriend(8)));
        try {
            io(() -> repository.insertFriend(new Friend(7, "Other", null, null, 1000, 0, 0)));
            fail("a second row with the same uid must be refused");
        } catch (ExecutionException expected) {
        }

        // The update returns the rows it changed: 1 for uid 7, and below, 0 for uid 8, which has
        // no row.
        assertEquals(Integer.valueOf(1), io(() -> repository.updateBlock(7, 1)));
        assertEquals(1, io(() -> repository.getFriend(7)).getIsBlock());
        assertEquals(Integer.valueOf(0), io(() -> repository.updateBlock(8, 1)));

        // The arguments after the name are isBlock 0, isBlocked 1, avatar and push token, as the
        // joined read-back string shows.
        assertEquals(Integer.valueOf(1), io(() -> repository.updateInfo(7, "Bo", 0, 1, "b.jpg", "tok2")));
        Friend bo = io(() -> repository.getFriend(7));
        assertEquals("Bo b.jpg tok2 0 1", bo.getName() + " " + bo.getAvatar() + " " + bo.getPushToken()
                + " " + bo.getIsBlock() + " " + bo.getIsBlocked());
    }

    @Test
    public void anUpdateMakesAnExpiredFriendFreshAgain() throws Exception {
        long hour = 3600000L;
        // The fifth argument is a time in ms. Set two hours back, it makes isExpired true for a
        // one-hour window.
        io(() -> repository.insertFriend(new Friend(9, "Cy", null, null, System.currentTimeMillis() - 2 * hour, 0, 0)));
        assertTrue(io(() -> repository.getFriend(9)).isExpired(hour));
        // The block update also renews that time, so the same one-hour check fails right after it.
        io(() -> repository.updateBlock(9, 1));
        assertFalse(io(() -> repository.getFriend(9)).isExpired(hour));
    }
}
