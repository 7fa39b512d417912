package com.solnoto.ytzh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.solnoto.ytzh.home.MainActivity;
import com.solnoto.ytzh.login.LoginActivity;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import org.dalvivel.jsonrpc.FreshProcess;
import org.dalvivel.jsonrpc.RpcFacade;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The app in its host here: a new stand-in server with the data file's records for each test,
 * the app's server address pointed at it, and a fresh process afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0, Paths.get(StubServer.DEFAULT_DATA));
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(RpcFacade.SERVER_URI_PREFKEY, server.baseUri()).commit();
    }

    @After
    public void endProcess() throws Exception {
        server.stop();
        FreshProcess.reset();
        setStatic(EventBus.class, "defaultInstance", null);
        // a click's debounce is lifted by a message that the next test's looper no longer holds
        setStatic(DebouncingOnClickListener.class, "enabled", true);
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper until cond holds: the app's RPCs answer on background threads. */
    protected static void waitFor(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** A tap, then the main looper runs what it posted (ButterKnife lifts its debounce so). */
    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The app's start as a user goes through it: the login screen, the user's name and password,
     * the login button; returns the main screen once its home tab shows.
     */
    protected MainActivity login(String user, String password) throws InterruptedException {
        boolean wasLoggedIn = RpcFacade.isLogedIn();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // the login screen first logs the previous user out
        waitFor(() -> !wasLoggedIn || server.sessionUsers().isEmpty());
        ((EditText) login.findViewById(R.id.login_username)).setText(user);
        ((EditText) login.findViewById(R.id.login_psw)).setText(password);
        click(login, R.id.login_sure);
        waitFor(login::isFinishing);
        MainActivity main = startNext(MainActivity.class);
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_container) != null);
        return main;
    }

    /** A finger's tap on a RecyclerView's item, a while after any earlier tap (else a double tap). */
    protected static void tapItem(RecyclerView list, int position) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the Work tab's tile of that function code; returns the screen it opens. */
    protected static <T extends Activity> T openTile(MainActivity main, long code, Class<T> screen)
            throws InterruptedException {
        // forget what was started before
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        click(main, R.id.ll_work);
        RecyclerView tiles = main.findViewById(R.id.rv_work);
        waitFor(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0);
        for (int i = 0; i < tiles.getAdapter().getItemCount(); i++) {
            if (tiles.getAdapter().getItemId(i) == code) {
                tapItem(tiles, i);
                return startNext(screen);
            }
        }
        throw new AssertionError("no tile " + code);
    }

    /** Starts the activity that the app itself started last (its Intent, extras included). */
    protected static <T extends Activity> T startNext(Class<T> cls) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(cls.getName())) {
            throw new AssertionError("started: " + next);
        }
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** The screen goes off and on again: the activity pauses and resumes, its fragments with it. */
    protected static void pauseAndResume(Activity activity) {
        Instrumentation instrumentation = new Instrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A frozen-column table: each heading is as wide as its column's cell in the first row, so it stands over it. */
    protected static void assertHeadingsOverColumns(Activity a, int headingsScroll, ListView rows) {
        ViewGroup headings = (ViewGroup) ((ViewGroup) a.findViewById(headingsScroll)).getChildAt(0);
        ViewGroup row = (ViewGroup) rows.getAdapter().getView(0, null, rows);
        int any = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        headings.measure(any, any);
        row.measure(any, any);
        assertEquals(headings.getChildCount(), row.getChildCount());
        for (int i = 0; i < row.getChildCount(); i++) {
            assertEquals("column " + i, headings.getChildAt(i).getMeasuredWidth(), row.getChildAt(i).getMeasuredWidth());
        }
    }
}
