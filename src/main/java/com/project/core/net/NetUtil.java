/*
 * Sends the app's HTTP requests through the Apache HttpClient and answers connectivity questions
 * through ConnectivityManager. A typical call appends query parameters to the Request's URL and
 * builds a GET, or a POST with either a form-encoded map or a raw UTF-8 string body. It then adds
 * a device header and any caller headers, routes through a fixed proxy when the mobile WAP APN is
 * active, and sends the request on a fresh client with 10-second timeouts. The status code then
 * either yields the body stream, which the Request parses and the caller gets back trimmed, or
 * becomes a NetworkConnectionException carrying a numeric code. Image download and multipart
 * picture upload use their own clients and return null or an empty string instead of throwing.
 */
package com.project.core.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.project.core.common.Utility;
import com.project.core.controller.FMContext;
import com.project.core.controller.exception.ContextIsNull;
import com.project.core.log.Log;
import com.project.core.protocol.Request;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * 网络层分三部份 ： 流量和wifi 的判断,协议层，get,post方法
 * 
 */
public class NetUtil {
	
	/**
	 * The request builders compare the method with equals, so any value other than GET is sent as
	 * a POST.
	 */
	public static final String HTTP_METHOD_GET="GET";
	public static final String HTTP_METHOD_POST="POST";
	
	/**
	 * Proxy host and port used only when isCMWAPOpen reports the WAP APN on a connected mobile
	 * link.
	 */
	public static final String CMWAP_PROXY = "10.0.0.172";
	public static final int CMWAP_PORT = 80;
	/**
	 * Used as both the connect timeout and the socket read timeout in buildBaseHttpClient.
	 */
	public  static final int DEFAULT_TIMEOUT = 10000;//10s
	public  static final int STAND_CID = 0x13;
	/**
	 * getNetType turns these into strings, e.g. NETWORK_TYPE_WAP becomes "2".
	 */
	public static final int NETWORK_TYPE_WIFI = 0;
	public static final int NETWORK_TYPE_NET = 1;
	public static final int NETWORK_TYPE_WAP = 2;
	public static final int CHANNE_TYPE = 1;
	/**
	 * Private constructor: every member is static.
	 */
	private NetUtil(){}

	/**
	 * 参数拼接在URL后面的GET请求
	 */
	public static String getHttpGetResponseContentWithParameter(Request req, HashMap<String, String> parameters) throws NetworkConnectionException, IOException, ContextIsNull{
		// The Request's URL is overwritten with the parameters appended, so sending the same
		// Request twice appends them twice; parameters must not be null because getURL iterates
		// it.
		Log.i("["+req.getClass().getName()+"] request is:" + req.getUrl());
		req.setUrl(getURL(req.getUrl(), parameters));
		// The empty string selects the String overload of buildHttpClientInputSream, and a GET
		// ignores the body anyway.
		InputStream is = buildHttpClientInputSream(req, HTTP_METHOD_GET, "",null,null);
		String str = "";
		if(is!=null){
			str = Utility.getString(is);
			// Whatever setResponseContent returns is what gets logged, trimmed and returned, so
			// the Request subclass decides the final text; it must not return null or trim throws.
			str =req.setResponseContent(str);//解析数据
			Log.d( "[" + req.getClass().getName() + "] response is:" + str);
			str=str.trim();//去除首尾空白
		}
		return str;
	}
	
	/**
	 * Same flow as the overload above, except that the caller's headers are added after the
	 * custom_UA header.
	 */
	public static String getHttpGetResponseContentWithParameter(Request req,
			HashMap<String, String> parameters,Map<String, String> headers)
			throws NetworkConnectionException, IOException, ContextIsNull {
		Log.i("[" + req.getClass().getName() + "] request is:" + req.getUrl());
		req.setUrl(getURL(req.getUrl(), parameters));
		InputStream is = buildHttpClientInputSream(req, HTTP_METHOD_GET, "",
				null, headers);
		String str = "";
		if (is != null) {
			str = Utility.getString(is);
			str = req.setResponseContent(str);// 解析数据
			Log.d("[" + req.getClass().getName() + "] response is:" + str);
			str = str.trim();// 去除首尾空白
		}
		return str;
	}
	
	/**
	 * parameters go into the query string while map becomes the URL-encoded form body; the method
	 * declares Exception, so callers must catch broadly.
	 */
	public static String getHttpPostResponseContentWithParameter(Request req,
			HashMap<String, String> parameters, HashMap<String, String> map)
			throws Exception {
		
		Log.i("["+req.getClass().getName()+"] request is:" + req.getUrl());
		req.setUrl(getURL(req.getUrl(), parameters));
		InputStream is = buildHttpClientInputSream(req, HTTP_METHOD_POST, map,null,null);
		String str = "";
		if(is!=null){
			str = Utility.getString(is);
			str =req.setResponseContent(str);//解析数据
			Log.d( "[" + req.getClass().getName() + "] response is:" + str);
			str=str.trim();//去除首尾空白
		}
		return str;
	}
	
	/**
	 * Form POST as above, plus caller headers.
	 */
	public static String getHttpPostResponseContentWithParameter(Request req,HashMap<String, String> parameters,
			HashMap<String, String> map,Map<String, String> headers) throws Exception {
		Log.i("[" + req.getClass().getName() + "] request is:" + req.getUrl());
		req.setUrl(getURL(req.getUrl(), parameters));
		InputStream is = buildHttpClientInputSream(req, HTTP_METHOD_POST, map,
				null, headers);
		String str = "";
		if(is!=null){
			str = Utility.getString(is);
			str =req.setResponseContent(str);//解析数据
			Log.d( "[" + req.getClass().getName() + "] response is:" + str);
			str=str.trim();//去除首尾空白
		}
		return str;
	}
	
     
	/**
     * String content post 方法
     * 
     */	
	public static String getHttpPostResponseContentWithParameter(Request req,String content) throws Exception{
		// Posts content as the raw UTF-8 body to the URL exactly as the Request holds it; no query
		// parameters are appended here.
		Log.i("["+req.getClass().getName()+"] request is:" + req.getUrl());
		InputStream is = buildHttpClientInputSream(req, HTTP_METHOD_POST, content,null,null);
		String str = "";
		if(is!=null){
			str = Utility.getString(is);
			str =req.setResponseContent(str);//解析数据
			Log.d( "[" + req.getClass().getName() + "] response is:" + str);
			str=str.trim();//去除首尾空白
		}
		return str;
	}
	/**
	 * Raw-body POST as above, plus caller headers.
	 */
	public static String getHttpPostResponseContentWithParameter(Request req,String content,Map<String,String> headers) throws Exception{
		Log.i("["+req.getClass().getName()+"] request is:" + req.getUrl());
		InputStream is = buildHttpClientInputSream(req, HTTP_METHOD_POST, content,null,headers);
		String str = "";
		if(is!=null){
			str = Utility.getString(is);
			str =req.setResponseContent(str);//解析数据
			Log.d( "[" + req.getClass().getName() + "] response is:" + str);
			str=str.trim();//去除首尾空白
		}
		return str;
	}
	
	/**
	 * 表单参数 post
	 */
	public static HttpResponse buildHttpClientResponseWithoutParams(
			Request request, String method, HashMap<String, String> content,
			String range, Map<String, String> headers)throws NetworkConnectionException, ContextIsNull {
		String reqUrl = request.getUrl();
        Log.d("Request Url = " + reqUrl);
        // A null or empty URL fails fast with MSG_MALFORMED_URL, before any client is built.
        if(TextUtils.isEmpty(reqUrl)){
        	throw new NetworkConnectionException(NetworkConnectionException.MSG_MALFORMED_URL);
        }
		HttpUriRequest httpRequest;
		try {
			HttpResponse resp = null;
			// Only an exact "GET" builds an HttpGet, so "get" in lowercase becomes a POST; a null
			// method throws inside the try and ends as MSG_NETWORK_CONNECTED_FAIL.
			if(method.equals(HTTP_METHOD_GET)){
				httpRequest = new HttpGet(reqUrl);
			}else{
				httpRequest = new HttpPost(reqUrl);
				// A null or empty map leaves the POST without a body. For example, {a=1, b=x y} is
				// encoded as a=1&b=x+y, in the map's iteration order.
				if(content!=null&&content.size() > 0){
					Iterator<Map.Entry<String, String>> iterator = content.entrySet().iterator();
				    // 将组件附到表单中
					List<NameValuePair> params = new ArrayList<NameValuePair>();
				    while(iterator.hasNext()){ 
				    	 Map.Entry<String, String> entry = iterator.next(); 
				    	 String key = entry.getKey(); 
				    	 String value = entry.getValue(); 
				    	 params.add(new BasicNameValuePair(key, value));
				     }
				    UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
					((HttpPost) httpRequest).setEntity(entity);
				}
			}
			// The cast holds because HttpGet and HttpPost both extend HttpRequestBase.
			addHeaders((HttpRequestBase) httpRequest, headers);
			// setHeader runs after addHeaders, so this replaces any Range header the caller
			// supplied.
			if (!TextUtils.isEmpty(range)) {
				httpRequest.setHeader("Range", range);
			}
			// The APN is checked on every call, so a network change between requests changes the
			// route.
			boolean isProxy = isCMWAPOpen(FMContext.instance().getAppContext());
			if (isProxy) {
				 HttpHost proxy = new HttpHost(CMWAP_PROXY, CMWAP_PORT);
				 // The proxy is set as the default route parameter and is also passed as the
				 // execute target.
				 httpRequest.getParams().setParameter("http.route.default-proxy", proxy);
				 resp = buildBaseHttpClient().execute(proxy, httpRequest);
			} else {
				 // A new client is built for each request, so no connections are reused across
				 // calls.
				 resp = buildBaseHttpClient().execute(httpRequest);
			}				
		    return resp;		    
		}catch(UnknownHostException e){
			e.printStackTrace();
			throw new NetworkConnectionException(NetworkConnectionException.MSG_NETWORK_UNKNOWN_HOST);
		}catch(SocketTimeoutException e){
			e.printStackTrace();
			throw new NetworkConnectionException(NetworkConnectionException.MSG_NETWORK_TIME_OUT);
		}catch(Exception e){
			e.printStackTrace();
			throw new NetworkConnectionException(NetworkConnectionException.MSG_NETWORK_CONNECTED_FAIL);
		}
	}
	/**
	 * StringEntity post
	 */
	public static HttpResponse buildHttpClientResponseWithoutParams(Request request, String method, String content,
			String range, Map<String, String> headers)throws NetworkConnectionException, ContextIsNull {
		String reqUrl = request.getUrl();
        Log.d("Request Url = " + reqUrl);
        if(TextUtils.isEmpty(reqUrl)){
        	throw new NetworkConnectionException(NetworkConnectionException.MSG_MALFORMED_URL);
        }
		HttpUriRequest httpRequest;
		try {
			HttpResponse resp = null;
			if(method.equals(HTTP_METHOD_GET)){
				httpRequest = new HttpGet(reqUrl);
			}else{
				httpRequest = new HttpPost(reqUrl);
				// The string is sent unchanged as a UTF-8 StringEntity; an empty or null string
				// sends no body.
				if(content!=null&&content.length() > 0){
					((HttpPost) httpRequest).setEntity(new StringEntity(content, "UTF-8"));
				}
			}
			addHeaders((HttpRequestBase) httpRequest, headers);
			if (!TextUtils.isEmpty(range)) {
				httpRequest.setHeader("Range", range);
			}
			// Proxy routing and error mapping are the same as in the form overload above.
			boolean isProxy = isCMWAPOpen(FMContext.instance().getAppContext());
			if (isProxy) {
				 HttpHost proxy = new HttpHost(CMWAP_PROXY, CMWAP_PORT);
				 httpRequest.getParams().setParameter("http.route.default-proxy", proxy);
				 resp = buildBaseHttpClient().execute(proxy, httpRequest);
			} else {
				 resp = buildBaseHttpClient().execute(httpRequest);
			}				
		    return resp;		    
		}catch(UnknownHostException e){
			e.printStackTrace();
			throw new NetworkConnectionException(NetworkConnectionException.MSG_NETWORK_UNKNOWN_HOST);
		}catch(SocketTimeoutException e){
			e.printStackTrace();
			throw new NetworkConnectionException(NetworkConnectionException.MSG_NETWORK_TIME_OUT);
		}catch(Exception e){
			e.printStackTrace();
			throw new NetworkConnectionException(NetworkConnectionException.MSG_NETWORK_CONNECTED_FAIL);
		}
	}
	
	/**
	 * Never returns false: it returns true, or throws MSG_NETWORK_UNAVAILABLE when neither Wi-Fi
	 * nor mobile is connected, or MSG_PREFS_WIFI_ONLY_UNAVAILABLE when only is true and just
	 * mobile is up.
	 */
	private static boolean checkNetworkStatus(Context context,boolean only) throws NetworkConnectionException, ContextIsNull{
		if (checkNetWorkState(context)) {
			if (only) {
				if (isWifiAvailable(context)) {
					return true;
				} else {
					throw new NetworkConnectionException(NetworkConnectionException.MSG_PREFS_WIFI_ONLY_UNAVAILABLE);
				}
			} else {
				return true;
			}
		} else {
			throw new NetworkConnectionException(NetworkConnectionException.MSG_NETWORK_UNAVAILABLE);
		}	
	}
	public static boolean checkNetWorkState(Context mContext) {
		// A link counts only when it is both available and connected.
		return (isWifiAvailable(mContext) || isMobileAvailable(mContext)) ;
	}

	public static boolean isWifiAvailable(final Context mContext) {
		ConnectivityManager connectivity = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = connectivity
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// A null NetworkInfo, which the platform returns for a network type it does not support,
		// counts as unavailable.
		if (wifi != null) {
			return (wifi.isAvailable() && wifi.isConnected());
		}
		return false;
	}

	public static boolean isMobileAvailable(final Context mContext) {
		ConnectivityManager connectivity = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = connectivity
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (mobile != null) {
			return (mobile.isAvailable() && mobile.isConnected());
		}
		return false;
	}
	
	private static boolean isCMWAPOpen(Context mContext) {
		ApnManager manager = new ApnManager(mContext);
		// Wi-Fi may be up at the same time; this checks only the mobile link and the default APN,
		// using a fresh ApnManager for each check.
		return (isMobileAvailable(mContext) && manager.isCmwapDefaultApn());

	}

	/**
	 * 手机信息赋值
	 */
	private static void addHeaders(HttpRequestBase req, Map<String, String> headers) {
		String factory = Build.MANUFACTURER;
		String model = Build.MODEL;
		String sysver = Build.VERSION.RELEASE;

		// Null or empty build fields become Unknown, so no header segment is left blank.
		if (TextUtils.isEmpty(factory)) {
			factory = "Unknown";
		}
		if (TextUtils.isEmpty(model)) {
			model = "Unknown";
		}
		if (TextUtils.isEmpty(sysver)) {
			sysver = "Unknown";
		}

		// Builds a value such as
		// SCREEN=480.854;VIDEO=176.144_160;FACTORY=Unknown;MODEL=Unknown;SYSVERS=Unknown, where
		// the screen and video fields are fixed.
		StringBuffer devicePixel = new StringBuffer();
		devicePixel.append("SCREEN=");
		devicePixel.append(480);
		devicePixel.append(".");
		devicePixel.append(854);
		devicePixel.append(";VIDEO=176.144_160");
		devicePixel.append(";FACTORY=" + factory);
		devicePixel.append(";MODEL=" + model);
		devicePixel.append(";SYSVERS=" + sysver);
		// addHeader appends rather than replaces, so a caller header with the same name is sent
		// alongside this one.
		req.addHeader("custom_UA", devicePixel.toString());
		Log.i("custom_UA = " + devicePixel.toString());

		if (headers != null) {
			Set<Map.Entry<String, String>> sets = headers.entrySet();
			if (null != sets) {
				for (Map.Entry<String, String> entry : sets) {
					String key = "";
					// Null or empty keys and values are sent as empty strings rather than skipped.
					if (TextUtils.isEmpty(entry.getKey())) {
						key = "";
					} else {
						key = entry.getKey();
					}
					String value = "";
					if (TextUtils.isEmpty(entry.getValue())) {
						value = "";
					} else {
						value = entry.getValue();
					}
					req.addHeader(key, value);
				}
			}
		}
	}
	// 新建HttpClient
	private static HttpClient buildBaseHttpClient() {
		HttpParams httpParameters = new BasicHttpParams();
		// Set the timeout in milliseconds until a connection is established.
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				DEFAULT_TIMEOUT);
		// Set the default socket timeout (SO_TIMEOUT)
		HttpConnectionParams.setSoTimeout(httpParameters, DEFAULT_TIMEOUT);
		// This sets a 10 KiB socket buffer, and redirects are followed automatically, so a 3xx
		// that reaches buildBaseHttpClientInputSream is one the client did not follow.
		HttpConnectionParams.setSocketBufferSize(httpParameters, 1024 * 10);
		HttpClientParams.setRedirecting(httpParameters, true);
		return new DefaultHttpClient(httpParameters);
	}

	public static InputStream buildHttpClientInputSream(Request req,
			String method, HashMap<String, String> parameters, String range,
			Map<String, String> headers) throws NetworkConnectionException,
			ContextIsNull {
		// Form-map variant: builds and executes the request, then converts the response by its
		// status.
		HttpResponse resp = buildHttpClientResponseWithoutParams(req, method,
				parameters, range, headers);
		return buildBaseHttpClientInputSream(req, resp);
	}
	
	//自定义POST
	public static InputStream buildHttpClientInputSream(Request req,
			String method, String content, String range,
			Map<String, String> headers) throws NetworkConnectionException,
			ContextIsNull {
		// Raw-string variant of the same two steps.
		HttpResponse resp = buildHttpClientResponseWithoutParams(req, method,
				content, range, headers);
		return buildBaseHttpClientInputSream(req, resp);
	}
	public static InputStream buildBaseHttpClientInputSream(Request req, HttpResponse resp) throws NetworkConnectionException, ContextIsNull{
		if (resp == null) {
			throw new NetworkConnectionException(NetworkConnectionException.MSG_NETWORK_CONNECTED_FAIL);			
		} else {
			// The status is stored on the Request before the decision, so it is recorded even when
			// an exception follows.
			int respCode = resp.getStatusLine().getStatusCode();
			req.setReturnCode(respCode);
			// Codes are grouped by their hundreds digit: 206 returns the body stream, 302 throws
			// MSG_HTTP_REDIRECTION_EXCEPTION, 404 throws MSG_HTTP_CLIENT_EXCEPTION, 503 throws
			// MSG_HTTP_SERVER_EXCEPTION, and a 1xx falls through to MSG_NETWORK_CONNECTED_FAIL.
			if (respCode / 100 == 2) {
				try {
					// The open stream is handed to the caller to read; a response without an
					// entity throws here, and its text is recorded with setException.
					return resp.getEntity().getContent();
				} catch (Exception e) {
					e.printStackTrace();
					req.setException(e.toString());
					throw new NetworkConnectionException(NetworkConnectionException.MSG_NETWORK_CONNECTED_FAIL);
				}
			}else if(respCode / 100 == 3) {
				throw new NetworkConnectionException(NetworkConnectionException.MSG_HTTP_REDIRECTION_EXCEPTION);
			} else if (respCode / 100 == 4) {
				throw new NetworkConnectionException(NetworkConnectionException.MSG_HTTP_CLIENT_EXCEPTION);
			} else if (respCode / 100 == 5) {
				throw new NetworkConnectionException(NetworkConnectionException.MSG_HTTP_SERVER_EXCEPTION);
			} else {
				throw new NetworkConnectionException( NetworkConnectionException.MSG_NETWORK_CONNECTED_FAIL);
			}
		}
	}
	
	public static String getNetType(Context mContext) throws ContextIsNull {
		String netType = "";
		// WAP is tested first, so Wi-Fi plus an active WAP mobile link reports "2"; with no
		// network at all the result is "1".
		if (isCMWAPOpen(mContext)) {
			netType = String.valueOf(NetUtil.NETWORK_TYPE_WAP);
		} else if (isWifiAvailable(mContext)) {
			netType = String.valueOf(NetUtil.NETWORK_TYPE_WIFI);
		} else {
			netType = String.valueOf(NetUtil.NETWORK_TYPE_NET);
		}
		return netType;
	}

	/**
	 * 拼接URL
	 */
	public static String getURL(String url, Map params) {

		String paramStr = "";
		Iterator iter = params.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			Object key = entry.getKey();
			Object val = entry.getValue();
			paramStr += ("&" + key + "=" + val);
		}

		if (!paramStr.equals("") && url.indexOf("?") == -1)
			paramStr = paramStr.replaceFirst("&", "?");

		// Carriage returns and line feeds are stripped from the whole result, including the base
		// URL.
		return (url + paramStr).replace("\r", "").replace("\n", "");
	}
	
	public static Bitmap getImgFromNet(String url) {
		InputStream is = null;
		// Uses a default client without this class's timeouts; any status other than 200, an I/O
		// error, or data BitmapFactory cannot decode gives null.
		HttpGet httpRequest = new HttpGet(url);
		Bitmap bitmap = null;
		HttpClient httpclient = new DefaultHttpClient();
		try 
		{
			HttpResponse httpResponse = httpclient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == 200) 
			{
				is = httpResponse.getEntity().getContent();
				bitmap = BitmapFactory.decodeStream(is);
			}
		}
		catch (ClientProtocolException e) {
			e.printStackTrace();
		} 
		catch (IOException e) {
			e.printStackTrace();
		}
		finally{
			if(is!=null){
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// The client is shut down on every path, releasing its connection.
			httpclient.getConnectionManager().shutdown();
		}
		return bitmap;
	}
	

	
	public static String uploadPic(String actionUrl_local,String path,HashMap<String, String> params)
	{
		String result="";		
		try {
			// Builds a multipart form with each params entry as a UTF-8 text part and the file at
			// path as a part named pic of type image/png.
			HttpPost httpPost=new HttpPost(actionUrl_local);    
			// This 20-second socket timeout applies only to this request; no connect timeout is
			// set.
			httpPost.getParams().setParameter("http.socket.timeout", 20000);
			List<NameValuePair> queryParams = new ArrayList  <NameValuePair> (); 
			
			for (Map.Entry<String, String> entry : params.entrySet()) {  
				queryParams.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
			}
			MultipartEntity mEntity=new MultipartEntity();
			Iterator iterator = queryParams.iterator();  
			while (iterator.hasNext()) {  
	            NameValuePair pair = (NameValuePair) iterator.next();  
	            StringBody stringBody = new StringBody(pair.getValue(), Charset.forName("UTF-8"));  
	            FormBodyPart fbp = new FormBodyPart(pair.getName(), stringBody);  
	            mEntity.addPart(fbp);  
	        }  
			
			//添加文件转入体  
	        File f=new File(path);  
	        FileBody fileBody=new FileBody(f,"image/png","UTF-8");  
	        FormBodyPart fbp=new FormBodyPart("pic",fileBody);  
	        mEntity.addPart(fbp);  
	          
	        httpPost.setEntity(mEntity);  
	        DefaultHttpClient httpClient=new DefaultHttpClient();  
	   
	        HttpResponse response=httpClient.execute(httpPost);  
	        StatusLine statusLine = response.getStatusLine();  
	        int statusCode = statusLine.getStatusCode();  
			Log.e("send tencent weibo with image response code : " + String.valueOf(statusCode));
	   
	   
	        // Only status 200 returns the body; any other status leaves the empty result, and any
	        // exception, including a null params map or an unreadable file, is swallowed into an
	        // empty string.
	        if(statusCode==200){  
	           
	            // EntityUtils.toString reads the whole body before the client is shut down below.
	            result=EntityUtils.toString(response.getEntity());  
	            System.out.println("result=" + result);  
 
	           }  
	        httpClient.getConnectionManager().shutdown();
	          
		} catch (Exception e) {
			result="";
		}
        return result;
	}
}
