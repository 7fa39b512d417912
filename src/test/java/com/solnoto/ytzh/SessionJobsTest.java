/*
 * Drives the session screens under Robolectric against the stub server in the inherited server
 * field: the server address, log in, the home screen each user gets, the keep-alive ping, profile
 * edits on the Me tab, a password change and the update check. Most tests start from login and
 * move between screens with click and startNext, all inherited from AppCase. They assert on
 * toasts, views, RpcFacade, LitePal rows and the stub server's state. Results that come later are
 * awaited through waitFor or by idling the main looper. updateCheckOffersOnlyANewerVersion changes
 * JVM-wide proxy properties and clears them in a finally block.
 */
package com.solnoto.ytzh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonPrimitive;
import com.solnoto.ytzh.home.MainActivity;
import com.solnoto.ytzh.home.SetUrlActivity;
import com.solnoto.ytzh.index.IndexFragment;
import com.solnoto.ytzh.index.fumudai.FumudaiFragment;
import com.solnoto.ytzh.index.shangpin.ShangpinFragment;
import com.solnoto.ytzh.login.LoginActivity;
import com.solnoto.ytzh.login.UserBean;
import com.solnoto.ytzh.me.MineInfoActivity;
import com.solnoto.ytzh.me.SettingActivity;
import com.solnoto.ytzh.me.XiugaiMimaActivity;
import com.solnoto.ytzh.utils.dialog.MixedDialog;
import com.yancy.gallerypick.config.GalleryPickActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.dalvivel.jsonrpc.RpcFacade;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Session jobs: server address, log in, main screen, keep-alive, Me tab, password, update. */
public class SessionJobsTest extends AppCase {

    @Test
    public void setServerAddress() throws Exception {
        // The address screen opens from the login screen's button, and its field must start out
        // holding the stub server's base URI.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.shezhiurl);
        SetUrlActivity set = startNext(SetUrlActivity.class);
        EditText url = set.findViewById(R.id.et_url);
        assertEquals(server.baseUri(), url.getText().toString());

        // An empty address is refused with a toast, and the screen stays open.
        url.setText("");
        click(set, R.id.btn_url);
        assertEquals("服务器地址不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(set.isFinishing());

        // Port 1 on the loopback address only has to be a well-formed address; the test makes no
        // request to it afterwards.
        url.setText("http://127.0.0.1:1/B3/");
        click(set, R.id.btn_url);
        assertEquals("设置完成", ShadowToast.getTextOfLatestToast());
        assertTrue(set.isFinishing());
        assertEquals("http://127.0.0.1:1/B3/", RpcFacade.getServerUri());
        // A newly built SetUrlActivity shows the saved address, so the value outlives the activity
        // that set it.
        SetUrlActivity again = Robolectric.buildActivity(SetUrlActivity.class).setup().get();
        assertEquals("http://127.0.0.1:1/B3/", ((EditText) again.findViewById(R.id.et_url)).getText().toString());
    }

    @Test
    public void wrongPasswordStaysOnTheForm() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_username)).setText("admin");
        ((EditText) login.findViewById(R.id.login_psw)).setText("654321");
        // The refusal toast is checked through waitFor rather than right after the click. No
        // activity may have been started, so the user stays on the form.
        click(login, R.id.login_sure);
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void loginOpensTheMainScreenAndIsRemembered() throws Exception {
        // A login stores the user in the LitePal UserBean table and adds the user name to the tags
        // set in the jpush preferences.
        login("admin", "123456");
        assertEquals("admin", DataSupport.findAll(UserBean.class).get(0).getName());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("jpush", 0)
                .getStringSet("tags", null).contains("admin"));
        // A new login screen must come prefilled with both the name and the password just used.
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("admin", ((EditText) next.findViewById(R.id.login_username)).getText().toString());
        assertEquals("123456", ((EditText) next.findViewById(R.id.login_psw)).getText().toString());
    }

    @Test
    public void mainScreenFollowsTheUsersSchema() throws Exception {
        MainActivity main = login("admin", "123456");
        // admin's home fragment is ShangpinFragment, and both of its toolbar items are visible.
        assertTrue(home(main) instanceof ShangpinFragment);
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.shangpin_xiaoxi).isVisible());
        assertTrue(menu.findItem(R.id.shangpin_rushedan).isVisible());
        click(main, R.id.ll_work);
        RecyclerView tiles = main.findViewById(R.id.rv_work);
        // admin must see 13 tiles on the work tab.
        assertEquals(13, tiles.getAdapter().getItemCount());
        click(main, R.id.ll_me);
        assertEquals("admin", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());

        // The first back press leaves the main screen open; the second one finishes it.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());

        // The home fragment depends on the user: lisi gets FumudaiFragment and wangwu gets
        // IndexFragment.
        assertTrue(home(login("lisi", "123456")) instanceof FumudaiFragment);
        assertTrue(home(login("wangwu", "123456")) instanceof IndexFragment);
    }

    /**
     * Returns whatever fragment is in the main container at the moment of the call, or null if
     * there is none.
     */
    private static Fragment home(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    @Test
    public void keepAliveRenewsADroppedSession() throws Exception {
        login("admin", "123456");
        // The stub is restarted on the same port with its default data. That empties its sessions
        // while the app keeps the same address, so the next ping reaches a server that no longer
        // knows admin.
        int port = server.port();
        server.stop();
        server = stubserver.StubServer.start(port, java.nio.file.Paths.get(stubserver.StubServer.DEFAULT_DATA));
        assertTrue(server.sessionUsers().isEmpty());
        // the ping is answered only when the test lets it: the main thread goes on meanwhile
        CountDownLatch letAnswer = new CountDownLatch(1);
        AtomicBoolean answered = new AtomicBoolean();
        // The ping handler blocks the server thread on the latch for at most 5 seconds, then
        // records that it answered.
        server.register("/MainSystem/MainSystem/Auth/Ping", c -> {
            try {
                letAnswer.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            answered.set(true);
            return new JsonPrimitive(true);
        });
        // Sixty seconds of main-looper time pass while the latch is held. answered must still be
        // false, so the main thread got through that time without waiting for the reply.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertFalse(answered.get());
        letAnswer.countDown();
        waitFor(answered::get);
        // Once the reply is let through, the server holds a session for admin again, without the
        // test logging in anew.
        assertEquals("admin", server.sessionUsers().get(0));
    }

    @Test
    public void meTabEditsTheProfile() throws Exception {
        MainActivity main = login("admin", "123456");
        click(main, R.id.ll_me);
        click(main, R.id.me_msg);
        MineInfoActivity info = startNext(MineInfoActivity.class);

        // The phone dialog's OK button copies the typed number into the profile row.
        click(info, R.id.ly_phoneNumber);
        MixedDialog phone = (MixedDialog) ShadowDialog.getLatestDialog();
        phone.importEditText.setText("13912345678");
        phone.buttonOK.performClick();
        assertEquals("13912345678", ((TextView) info.findViewById(R.id.tv_phoneNumber)).getText().toString());
        // opened again and cancelled, its text field never touched
        click(info, R.id.ly_phoneNumber);
        MixedDialog again = (MixedDialog) ShadowDialog.getLatestDialog();
        again.buttonCancel.performClick();
        assertFalse(again.isShowing());

        click(info, R.id.ly_sex);
        AlertDialog sex = (AlertDialog) ShadowDialog.getLatestDialog();
        // Tapping position 1 of the sex list must set the row to 女.
        sex.getListView().performItemClick(null, 1, 1);
        assertEquals("女", ((TextView) info.findViewById(R.id.tv_sex)).getText().toString());

        click(info, R.id.ly_birthday);
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0, so month 4 shows up as 05 in 1990-05-20.
        birthday.updateDate(1990, 4, 20);
        birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1990-05-20", ((TextView) info.findViewById(R.id.tv_birthday)).getText().toString());

        // The storage permission is granted before the tap. The picture row must then open
        // GalleryPickActivity, whose next started-for-result intent must be ACTION_GET_CONTENT.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(info, R.id.ly_personPicture);
        GalleryPickActivity picker = startNext(GalleryPickActivity.class);
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A 200 by 200 PNG is written into the cache directory, and its file URI comes back as the
        // picker's OK result. The profile's image view must then hold a drawable.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(((ImageView) info.findViewById(R.id.imageView)).getDrawable() != null);
    }

    @Test
    public void changePasswordThenLogInWithTheNewOne() throws Exception {
        MainActivity main = login("admin", "123456");
        click(main, R.id.ll_me);
        click(main, R.id.me_set);
        SettingActivity setting = startNext(SettingActivity.class);
        click(setting, R.id.setting_xiugaimima);
        XiugaiMimaActivity change = startNext(XiugaiMimaActivity.class);

        ((EditText) change.findViewById(R.id.edit_jiumima)).setText("123456");
        ((EditText) change.findViewById(R.id.edit_xinmima)).setText("12345");
        // A five-character new password is refused with a toast that is checked right after the
        // click.
        click(change, R.id.xiugaimima_sure);
        assertEquals("请设置6位以上密码", ShadowToast.getTextOfLatestToast());

        ((EditText) change.findViewById(R.id.edit_xinmima)).setText("abcdef");
        // Six characters are accepted. Success must finish the change screen and the main screen
        // and start a LoginActivity.
        click(change, R.id.xiugaimima_sure);
        waitFor(change::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
        startNext(LoginActivity.class);

        // Only the old password is typed on this login screen; the user name comes from the
        // remembered login shown earlier. The old password must be refused, and the new one must
        // then log in.
        LoginActivity old = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) old.findViewById(R.id.login_psw)).setText("123456");
        click(old, R.id.login_sure);
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        login("admin", "abcdef");
    }

    @Test
    public void updateCheckOffersOnlyANewerVersion() throws Exception {
        // These JVM properties send plain-HTTP URL connections through the stub server's port as a
        // proxy. The finally block clears both so that later tests connect directly.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        try {
            // With the stub's default publish data no dialog may appear. After the publish version
            // is raised to 1.1, a showing dialog is required.
            Dialog offer = updateOffer();
            assertNull(offer);
            server.data.getAsJsonObject("publish").addProperty("version", "1.1");
            offer = updateOffer();
            assertTrue(offer.isShowing());
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    /** Grants the storage permission on the main screen; the dialog the update check shows, or null. */
    private Dialog updateOffer() throws Exception {
        MainActivity main = login("admin", "123456");
        // Clearing the shadow's dialog record first keeps a dialog from the login steps from being
        // taken as the update offer.
        ShadowDialog.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The permission result is delivered straight to the activity, with request code 1022 and
        // a grant, the way the system delivers one after a request.
        main.onRequestPermissionsResult(1022, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Polls at most 100 times, 20 ms apart, which is about two seconds. The main looper is
        // idled on each pass so that posted work can show the dialog. A null return means no
        // dialog appeared in that time.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowDialog.getLatestDialog();
    }
}
