package com.oa8000.base.manager;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.common.FileUtil;
import com.oa8000.base.db.model.AccountDb;
import com.oa8000.base.db.model.SwitchIdDb;
import com.oa8000.login.activity.LoginActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The accounts of the login screen, kept in the app's database (AccountDb through AccountDao):
 * saved as a login saves them, listed on the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {

    @Before
    public void setUp() {
        // the database folder is worked out again for this test's storage
        FileUtil.clearDbPath();
    }

    @Test
    public void savedAccountIsListedOnLoginScreen() throws Exception {
        // visible() is needed so view visibility is real, because login_ip_part is checked as
        // VISIBLE.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().visible().get();
        // The server is kept as given, port included, and shown so in the row.
        new AccountManager(login).saveObjects(new JSONArray().put(account("oa.example.com:8080", "zhangsan", "张三")));

        // what a tap on the server field's list button runs (the tap itself is ignored when it
        // follows another within 800 ms of real time)
        login.choiceIp();
        ListView list = login.findViewById(R.id.login_listView);
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_ip_part).getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        TextView row = (TextView) list.getAdapter().getView(0, null, list);
        // The row text is the server, two spaces, then the userId.
        assertEquals("oa.example.com:8080  zhangsan", row.getText().toString());
    }

    /** The same user on the same server is updated in place; on another server it is another row; no server, no row. */
    @Test
    public void sameServerAndUserIsUpdated() throws Exception {
        // No screen is needed here; the application context reaches the database.
        AccountManager manager = new AccountManager(RuntimeEnvironment.getApplication());
        // Three accounts go in. The one with an empty server is dropped, so two rows remain.
        manager.saveObjects(new JSONArray().put(account("a.example.com", "zhangsan", "张三"))
                .put(account("b.example.com", "zhangsan", "张三")).put(account("", "lisi", "李四")));
        // This save has the same server and userId as the first row, so only the name changes.
        manager.saveObjects(new JSONArray().put(account("a.example.com", "zhangsan", "张三丰")));

        List<AccountDb> accounts = manager.fetchAccountDbList();
        assertEquals(2, accounts.size());
        // The updated row keeps its first place in the list rather than moving to the end.
        assertEquals("a.example.com", accounts.get(0).getUserIp());
        assertEquals("张三丰", accounts.get(0).getUserName());
        assertEquals("b.example.com", accounts.get(1).getUserIp());
        assertEquals("张三", accounts.get(1).getUserName());
    }

    /** Once storage may be written, the accounts of the older switch-account table join the list. */
    @Test
    public void switchAccountsMoveToAccountList() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        SwitchIdDb old = new SwitchIdDb();
        old.setUserIp("oa2.example.com");
        old.setUserId("lisi");
        old.setUserName("李四");
        // The password moves across as it is stored, with no change.
        old.setUserPassword("secret");
        new SwitchIdDbManager(login).insertSwitchIdDb(Collections.singletonList(old));

        // Request code 1 with write storage granted is what starts the move from the older table.
        login.onRequestPermissionsResult(1, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});

        List<AccountDb> accounts = new AccountManager(login).fetchAccountDbList();
        assertEquals(1, accounts.size());
        assertEquals("oa2.example.com", accounts.get(0).getUserIp());
        assertEquals("lisi", accounts.get(0).getUserId());
        assertEquals("李四", accounts.get(0).getUserName());
        assertEquals("secret", accounts.get(0).getUserPassword());
        // The older table is left empty after the move.
        assertTrue(new SwitchIdDbManager(login).fetchSwitchIdDbList().isEmpty());
    }

    /** An account as LoginActivity.rememberPassword hands it to the manager. */
    private static JSONObject account(String ip, String userId, String userName) throws Exception {
        // These are the fields LoginActivity.rememberPassword hands over, with the server under
        // userIp.
        return new JSONObject().put("userId", userId).put("userName", userName).put("userPassword", "enc")
                .put("isAes", true).put("userIp", ip).put("headImg", "").put("loginPic", "{}");
    }
}
