/*
 * Sends each JSON-RPC request as a UTF-8 POST body to a fixed URI and returns the reply body as a
 * string for the base client to parse. Every instance shares one static DefaultHttpClient and one
 * cookie store, both set up in the static block, so cookies received on one call are sent on later
 * calls through any instance. Calls through the shared client are serialized by locking it, and
 * each request carries a User-Agent built from the static app name.
 */
package org.dalvivel.jsonrpc;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public final class HttpJsonRpcClient extends JsonRpcClient {

    /**
     * The method name goes to the base class, which writes it into each request; requestUri is the
     * POST target for every call made through this instance.
     */
    public HttpJsonRpcClient(String requestUri, String method) {
    	super(method);
        mRequestUri = requestUri;
    }

    @Override
    protected String doRequest(String json) throws JsonRpcException {
        HttpPost request = new HttpPost(mRequestUri);
        request.setEntity( newStringEntity(json) );
        // Read on every request, so a later setClientAppName call affects the calls that follow
        // it.
        request.setHeader("User-Agent", sAppName);
        // the shared client holds one connection: a call from another thread waits for it
        synchronized (sHttpClient) {
            HttpResponse response = getResponse(request);
            return getResponseString(response);
        }
    }
    
    /**
     * 设置调用接口的客户端
     * @param appName 客户端类型，比如 iphone，android，web，wphone 等等
     */
    static void setClientAppName(String appName){
    	// The prefix is always kept; for example "web" gives "[android] web". The field is static,
    	// so the new value applies to every instance.
    	sAppName = "[android] " + appName;
    }
    
    private static String getResponseString(HttpResponse response) throws JsonRpcException {
        HttpEntity back = response.getEntity();
        try {
			// JSON is UTF-8 when the reply names no charset (ISO-8859-1 is HTTP's default for text)
			return EntityUtils.toString(back, "UTF-8");
		} catch (IOException e) {
			throw new JsonRpcException(e);
		}
    }

    private static StringEntity newStringEntity(String json) throws JsonRpcException {
        try {
			// UTF-8 is a charset every Java runtime must support, so in practice this catch only
			// satisfies the checked exception.
			return new StringEntity(json, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new JsonRpcException(e);
		}
    }

    private static HttpResponse getResponse(HttpPost request) throws JsonRpcException {
        try {
			// Any HTTP status, including 4xx and 5xx, comes back as a response; only transport or
			// protocol failures reach the catch blocks.
			return sHttpClient.execute(request);
		} catch (ClientProtocolException e) {
			throw new JsonRpcException(e);
		} catch (IOException e) {
			throw new JsonRpcException(e);
		}
    }
    
    /**
     * Until setClientAppName runs, requests carry only the prefix.
     */
    private static String sAppName = "[android] ";// 客户端调用接口时，标明客户端类型

	/**
	 * This store is package-visible and attached to the shared client below; cookies set by
	 * replies accumulate here for all instances.
	 */
	static final CookieStore sCookieStore = new BasicCookieStore();
    private static DefaultHttpClient sHttpClient;// 与服务器通信的HttpClient
    static {
    	HttpParams params = new BasicHttpParams();// 创建HttpClient的参数
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		// 45 * 1000 = 45000 ms read timeout; a reply slower than that makes execute throw an
		// IOException, which getResponse turns into a JsonRpcException.
		HttpConnectionParams.setSoTimeout(params, 45 * 1000);// 读取超时，返回错误
		sHttpClient = new DefaultHttpClient(params);

		sHttpClient.setCookieStore(sCookieStore);
    }

    private final String mRequestUri;
}
