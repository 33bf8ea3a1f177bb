/*
 * Performs one blocking HTTP POST and reports to a Callback: OnStart first, then either OnSucess
 * with the whole response body or OnException with the error message. The body is either a UTF-8
 * form built from name-value pairs or a JSON object, depending on which constructor was used. Each
 * run makes a fresh client and shuts down its connection manager afterwards, so nothing is reused
 * between runs.
 */
package net.elbeno.joyauction.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public class HttpPostRunnable implements Runnable {
	private static final String LOG_TAG = HttpPostRunnable.class.getName();
	
	
	/**
	 * All three methods are called on whichever thread runs run(), not on the thread that created
	 * the runnable.
	 */
	public interface Callback {
	    public void OnSucess(String str);
	    public void OnStart();
	    public void OnException(String str);
	}
	private String mUrl;
	private List<NameValuePair> mNameValuePair;
	private JSONObject mJsonObject;
	private Callback mCallback;
	
	private HttpPostRunnable(){ }
	
	public HttpPostRunnable(String url, List<NameValuePair> nameValuePair, Callback callback){
		this.mUrl = url; mNameValuePair = nameValuePair; mJsonObject = null;
		this.mCallback = callback;
	}
	public HttpPostRunnable(String url, JSONObject jsonObject, Callback callback){
		this.mUrl = url; mNameValuePair = null; this.mJsonObject = jsonObject;
		this.mCallback = callback;
	}
	
	@Override
	public void run() {
		if(mCallback != null) mCallback.OnStart();
		
		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(mUrl);
		
		try {
			// The pair list takes priority; the JSON branch runs only when the list is null.
			if( mNameValuePair != null ) {
				HttpEntity entity = new UrlEncodedFormEntity(mNameValuePair, HTTP.UTF_8);
				post.setEntity(entity);
			} else {
				try {
					URLEncoder.encode(mJsonObject.toString(), "utf-8");					
				} catch (UnsupportedEncodingException e) {
				}
				post.setEntity(new StringEntity(mJsonObject.toString(), HTTP.UTF_8));
				post.setHeader("Accept", "application/json");
				post.setHeader("Content-type", "application/json");
			}
			
			HttpResponse response = client.execute(post);
			// Status 400 and above becomes an HttpResponseException, a ClientProtocolException, so
			// it reaches OnException with the reason phrase instead of OnSucess; any lower status
			// is read as success.
			if (response.getStatusLine().getStatusCode() >= 400)
				throw new HttpResponseException(response.getStatusLine().getStatusCode(), response.getStatusLine().getReasonPhrase());
			HttpEntity httpentity = response.getEntity();
			InputStream stream = httpentity.getContent();
			
			StringBuilder str = inputStreamToString(stream);
			if(mCallback != null) mCallback.OnSucess(str.toString());
			
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			if(mCallback != null) mCallback.OnException(e.getLocalizedMessage());
		} catch (IOException e) {
			e.printStackTrace();
			if(mCallback != null) mCallback.OnException(e.getLocalizedMessage());
		} finally {
			// Runs after success or failure, closing this run's client connections.
			client.getConnectionManager().shutdown();
		}
	}
	
	/**
	 * Joins lines with no separator, so line breaks in the body are dropped, e.g. "a\nb" becomes
	 * "ab"; the reader decodes with the platform default charset.
	 */
	public static StringBuilder inputStreamToString(InputStream inputStream) throws IOException{ 
	    StringBuilder stringBuilder = new StringBuilder(); BufferedReader bufferedReader = new BufferedReader(	new InputStreamReader(inputStream));
	    String line;
	    while((line = bufferedReader.readLine()) != null){
	        stringBuilder.append(line);
	    }
	    return stringBuilder;  
	}
}
