/*
 * Static entry point for JSON-RPC calls, shared by the whole process. init() must run once first:
 * it keeps the application context, starts the KeepSession heartbeat and sets the client app name.
 * It then loads the debug flag and server URI from the default shared preferences and listens for
 * later changes to them. rpcCall builds the endpoint from the server URI and the method's first
 * path segment and sends through a new HttpJsonRpcClient. On a 401 while a username is stored, it
 * logs in again with the saved credentials and retries once. Login state is just the stored
 * username: non-empty means logged in.
 */
package org.dalvivel.jsonrpc;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import org.apache.http.cookie.Cookie;

/**
 * Rpc调用入口，可用于登录、注销及发起Rpc调用
 */
public final class RpcFacade {
    /**
     * Preference key whose stored value becomes sServerUri through PREFERENCE_MONITOR, both at
     * init and on every later change.
     */
    public final static String SERVER_URI_PREFKEY = "ServerUri";
    private final static String DEBUG_PREFKEY = "Debug";

	private final static String TAG = "RpcFacade";

	/**
	 * Non-null exactly when init has run; setServerUri and initPreference read preferences through
	 * it.
	 */
	private static Context sContext; // 当前FacadeContext

	/**
	 * Only assigned in init; its constructor starts the one-minute heartbeat loop.
	 */
	private static KeepSession sKeepSession;

	/** server uri until one is set */
    private final static String DEFAULT_SERVER_URI = "";

	private static String sServerUri = DEFAULT_SERVER_URI;
    /**
     * Empty means logged out; isLogedIn and autoLogin call length() on it, so it must never be
     * null.
     */
    private static String sUsername = "";
    /**
     * Kept in memory only so autoLogin can log in again after a 401.
     */
    private static String sPasswd;
    
	private static final String LOGIN_METHOD = "/MainSystem/MainSystem/Auth/Login";
	private static final String LOGOUT_METHOD = "/MainSystem/MainSystem/Auth/Logout";
    
    /**
     * Gates most of RpcObject's property type checks; true until the preference says otherwise.
     */
    static boolean sDebug = true;

    
	/**
	 * Clears every WebView cookie, then copies only cookies named EasyAuth from the RPC client's
	 * store, each as "name=value; path=..." under the current server URI.
	 */
	public static void syncCookie(WebView webView){
		String url;
		
		// createInstance must run before CookieSyncManager.getInstance() is used at the end of
		// this method.
		CookieSyncManager.createInstance(webView.getContext());
		CookieManager cookieManager= CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// Removing everything first leaves the WebView holding only the copied session cookie.
		cookieManager.removeAllCookie();
		for (Cookie cookie:HttpJsonRpcClient.sCookieStore.getCookies()) {
			// 只保存登录Session
			if (cookie.getName().equals("EasyAuth")) {
				url = cookie.getName() + "=" + cookie.getValue()
						+ "; path=" + cookie.getPath();
				cookieManager.setCookie(RpcFacade.getServerUri(), url);
			}
		}

		// CookieManager.flush exists only from API 21, so older platforms rely on the
		// CookieSyncManager sync below.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			cookieManager.flush();
		}
		CookieSyncManager.getInstance().sync();
	}

    /**
     * Calling again with any context of the same application returns quietly, because application
     * contexts are compared; a different one throws.
     */
    public static void init(Context appContext, String appName) {
    	Context applicationContext = appContext.getApplicationContext();
        if (sContext != null) {
        	if (sContext != applicationContext) {
                Log.v(TAG, "invalid reinit RpcFacade");
				throw new JsonRpcRuntimeException("RpcFacade is inited, can not init again");
        	}
			return;
        }

        Log.v(TAG, "init RpcFacade, appname: " + appName);
        sContext = applicationContext;
        // KeepSession creates a Handler on the calling thread, so init must run on a thread that
        // has a Looper.
        sKeepSession = new KeepSession();

        HttpJsonRpcClient.setClientAppName(appName);

        // restore debug/server-uri from preference and listen following change
        // 从设置中读取debug及服务器设置，并监听以后可能的变更
        initPreference();
    }

    /**
     * This only writes the preference. sServerUri changes through PREFERENCE_MONITOR. init() must
     * run first, because sContext is used.
     */
    public static void setServerUri(String serverUri) {
        // Setup serverUri
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(sContext);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(SERVER_URI_PREFKEY, serverUri);
        editor.commit();
    }

    public static boolean isInited() {
        return sContext != null;
    }

    /**
     * Values are read before the listener is registered, so the listener covers only later
     * changes.
     */
    private static void initPreference() {
        Log.d(TAG, "restore settings from preference, monitor preference change");
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(sContext);
        restoreDebugFromPref(pref);
        restoreServerUriFromPref(pref);
        pref.registerOnSharedPreferenceChangeListener(PREFERENCE_MONITOR);
    }


    /**
     * 发起调用，如果已登录但服务器返回401，则自动重新登录并重试一次
     */
    public static JsonRpcResult rpcCall(String method, Object... params) throws JsonRpcException {
		// Only one retry: if autoLogin or the second call throws, that exception propagates as is.
		// Errors other than 401, or a 401 while logged out, are rethrown unchanged.
		JsonRpcResult result;
		try {
			result = doRpcCall(method, params);
		} catch (JsonRpcException e) {
			if (e.getCode() == 401 && isLogedIn()) {  // 已登录
				// 1. 重试一次
				autoLogin();
				result = doRpcCall(method, params);
			} else {
				throw e;
			}
		}
		return result;
	}

    public static String getUsername() {
		return sUsername;
	}

	/** 使用账号密码登录，并设置必要的属性 */
    public static void login(String username, String passwd) throws JsonRpcException {
        Log.i(TAG, "Start login: " + username);

        // 测试登录
		callLogin(username, passwd);

		sUsername = username;
        sPasswd = passwd;
    }

    /**
     * Sets the credentials without contacting the server; they are first checked when a 401
     * triggers autoLogin.
     */
    public static void restoreLogined(String username, String passwd) {
		sUsername = username;
		sPasswd = passwd;
	}

    /** 如果已登录则注销 */
    public static void logout() {
		// The username is cleared before the logout call, and call errors are swallowed, so local
		// state is logged out even if the server call fails.
		try {
			if (isLogedIn()) {
				Log.i(TAG, "logout user: " + sUsername);
				sUsername = "";
				doRpcCall(LOGOUT_METHOD);
			}
		} catch (JsonRpcException e) {
		}
	}


	private static void autoLogin() throws JsonRpcException {
		String username = sUsername;
		String passwd = sPasswd;
		// With no stored username nothing is sent and no exception is raised.
		if (username.length() > 0)
			callLogin(username, passwd);
	}

	private static JsonRpcResult doRpcCall(String method, Object... params) throws JsonRpcException {
		String restUri = getRestUri(method);
		// A new client is made for every call, from the computed endpoint and the method path.
		JsonRpcClient client = new HttpJsonRpcClient(restUri, method);
		return client.call(params);
	}
	
	private static void callLogin(String username, String passwd) throws JsonRpcException {
		doRpcCall(LOGIN_METHOD, username, passwd);
	}

	/**
	 * Example: with server URI "srv" and method "/crm/a/b", the result is "srv/O/crm/Rest.aspx";
	 * for "/MainSystem/..." it is "srv/Rest.aspx".
	 */
	private static String getRestUri(String method) {
		StringBuilder sb = new StringBuilder();
		appendServerUri(sb);
		
		String sys = getSystem(method);
		if (!IsMainSystem(sys))
			appendSubSystem(sb, sys);
		
		sb.append("Rest.aspx");

		return sb.toString();
	}

	private static boolean IsMainSystem(String sys) {
		return sys.equals("MainSystem");
	}

	private static void appendSubSystem(StringBuilder sb, String sys) {
		sb.append("O/");
		sb.append(sys);
		sb.append('/');
	}

	private static void appendServerUri(StringBuilder sb) {
		String serverUri = getServerUri();
		sb.append(serverUri);
		// Adds the separator only when missing, so "srv" and "srv/" both give "srv/".
		if (!serverUri.endsWith("/"))
			sb.append('/');
	}

	public static String getServerUri() {
		return sServerUri;
	}
	
	/** 从Rpc方法路径中取出子系统名（第一段路径） */
	static String getSystem(String fullErt) {
		// Expects a leading '/' and a second '/'; "/crm/a" gives "crm". Without a second slash
		// indexOf returns -1 and substring throws.
		int end = fullErt.indexOf('/', 1);
		return fullErt.substring(1, end);
	}

	/**
	  * 抽取子系统的rpc方法
	  * @param prefixedErt 子系统路径，例如：/easycrm/crm/product
	 * @param leftErt 子系统Rpc方法 例如： /meta/with_actions
	 * @return 完整的rpc方法，例如：/easycrm/meta/with_actions
	  */
	public static String toFullErtPathByPrefixedErt(String prefixedErt, String leftErt) {
		String system = getSystem(prefixedErt);
		// Only the first segment of prefixedErt is kept, and leftErt must start with '/' to form a
		// valid path.
		return ('/' + system + leftErt);
	}

	public static boolean isLogedIn() {
		return (sUsername.length() > 0);
	}

	private static void restoreServerUriFromPref(SharedPreferences pref) {
		// A missing key yields DEFAULT_SERVER_URI.
		sServerUri = pref.getString(SERVER_URI_PREFKEY, DEFAULT_SERVER_URI);
        Log.d(TAG, "get serverUri from preference: " + sServerUri);
    }        

    private static void restoreDebugFromPref(SharedPreferences pref) {
		// A missing key means debug checks stay on.
		sDebug = pref.getBoolean(DEBUG_PREFKEY, true);
        Log.d(TAG, "get debug mode from preference: " + sDebug);
    }

    /**
     * Held in a static final field so the listener stays reachable, since SharedPreferences keeps
     * registered listeners only weakly.
     */
    private static final PreferenceMonitor PREFERENCE_MONITOR = new PreferenceMonitor();
    
    private static final class PreferenceMonitor implements
            SharedPreferences.OnSharedPreferenceChangeListener {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            Log.d(TAG, "preference changed, key: " + key);
            // Changes to any other key are ignored, and so is a clear(), whose key is null.
            if (DEBUG_PREFKEY.equals(key)) {
                restoreDebugFromPref(sharedPreferences);
            } else if (SERVER_URI_PREFKEY.equals(key)) {
                restoreServerUriFromPref(sharedPreferences);
            }
        }
    }

	private RpcFacade() {
	}

    /** 维持连接 */
    private static class KeepSession implements Runnable {
        /**
         * Static, so it also marks that an instance exists; a second constructor call throws.
         */
        private static Handler handler;

        public KeepSession() {
            if (handler != null)
                throw new RuntimeException("More than one instance?");

            // new Handler() binds to the current thread's Looper, so run() executes on that thread;
            // the ping itself runs on a new thread.
            handler = new Handler();

            // 循环重发
            startAgain();
        }

        @Override
        public void run() {
            // heartBeat goes through rpcCall, so an expired session answering 401 is renewed by
            // the automatic re-login.
            if (RpcFacade.isLogedIn()) {
                Log.i(TAG, "connecting to server to maintain session");
                // The ping is network I/O, so it runs on a thread of its own, off the Looper.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            heartBeat();
                        } catch (Exception e) {
                            // Failures are only logged, so one failed ping does not stop the loop.
                            Log.w(TAG, e.toString());
                        }
                    }
                }).start();
            } else {
                Log.i(TAG, "no need to connect server, not logged in");
            }

            // Rescheduled whether or not logged in, so pings resume after a later login without
            // restarting anything.
            startAgain();
        }

        private static void heartBeat() throws JsonRpcException {
			final String RPC_KEEP_ALIVE = "/MainSystem/MainSystem/Auth/Ping";
			RpcFacade.rpcCall(RPC_KEEP_ALIVE);
        }

        private void startAgain() {
            final long DELAY = 60000L; // one minute
            handler.postDelayed(this, DELAY);
        }
    }
}
