package com.weltario.play.db;

import android.content.Context;

import com.weltario.play.bean.UserConfig;
import com.weltario.play.utils.NutsDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.SdkState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    @Test
    public void keepsAndReplacesTheSignedInUser() {
        Context context = RuntimeEnvironment.getApplication();
        SdkState.resetDatabase();
        DatabaseManager.init(context, new NutsDatabaseHelper(context));
        assertNull(DatabaseManager.getInstance().getDao(UserConfig.class).findById("1"));

        // As LoginManager stores a login, then NutsLogOUt the logout.
        UserConfig user = new UserConfig();
        user.setId("1");
        user.setUsername("alice01");
        user.setUserID(1001);
        user.setTicket("T1");
        user.setUserType("NUTS_USER_NUTS");
        user.setNutsLogin("NUTS_USER_NUTS");
        DatabaseManager.getInstance().getDao(UserConfig.class).save(user);
        UserConfig stored = DatabaseManager.getInstance().getDao(UserConfig.class).queryForId("1");
        stored.setTicket(null);
        stored.setLogout(true);
        DatabaseManager.getInstance().getDao(UserConfig.class).createOrUpdate(stored);

        UserConfig last = DatabaseManager.getInstance().getDao(UserConfig.class).queryById("1");
        assertEquals("alice01", last.getUsername());
        assertEquals(1001, last.getUserID());
        assertEquals("NUTS_USER_NUTS", last.getNutsLogin());
        assertNull(last.getTicket());
        assertNull(last.getGuestLogin());
        assertTrue(last.isLogout());
    }
}
