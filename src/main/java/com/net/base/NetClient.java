/*
 * Base HTTP client that collects body and query parameters into one RequestParams and leaves the
 * actual sending and downloading to subclasses. Subclasses call getRequestParams with the target
 * URL to get the collected parameters, with common parameters merged in, just before a request.
 * createSign computes an MD5 signature over the URL and the parameters sorted by key.
 */
package com.net.base;

import com.net.http.HttpMethod;
import com.net.http.RequestParams;
import com.utils.MD5Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public abstract class NetClient {

  /**
   * Orders entries by String.compareTo on their keys, which for ASCII keys is plain ASCII order,
   * so the signature does not depend on map iteration order.
   */
  private static Comparator<Map.Entry<String,String>> asciiComparator= new Comparator<Map.Entry<String, String>>() {
    @Override
    public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
      return o1.getKey().compareTo(o2.getKey());
    }
  };

	/**
	 * The same instance is returned by every getRequestParams call, so parameters added through
	 * this client stay in it between sends.
	 */
	private RequestParams requestParams = new RequestParams();

	public abstract void send(HttpMethod httpMethod, String url,
			BaseNetCallback RequestCallBack);

	public abstract void download(String url,
			BaseDownloadCallback baseDownloadCallBack);

	/**
	 * Defaults to POST.
	 */
	public void send(String url, BaseNetCallback RequestCallBack) {
		send(HttpMethod.POST, url, RequestCallBack);
	}

	public void addParam(String key, String data) {
		addBodyParam(key, data);
	}

	public void addBodyParam(String key, String value) {
		requestParams.addBodyParams(key, value);
	}

	public void addQueryParam(String key, String value) {
		requestParams.addQueryParams(key, value);
	}

	/**
	 * Must be called by subclasses at send time so the URL is set and the addCommonBodyParams hook
	 * runs on the outgoing parameters.
	 */
	protected RequestParams getRequestParams(String requestUrl) {
		requestParams.setRequestUrl(requestUrl);
		addCommonBodyParams();
		return requestParams;
	}

	/**
	 * Empty hook; subclasses override it to add body parameters that every request needs.
	 */
	public void addCommonBodyParams() {

	}
  public static String createSign(String url, RequestParams requestParams, String md5) {
    Map<String, String> allParams = requestParams.getAllParams();
    List<Map.Entry<String, String>> list = new ArrayList<Map.Entry<String, String>>(allParams.entrySet());
    Collections.sort(list,asciiComparator);
    StringBuilder stringBuilder = new StringBuilder();
    // The scheme is dropped so that http and https URLs give the same signature.
    if(url!=null){
      if(url.startsWith("https://")){
        url = url.replace("https://","");
      }else if(url.startsWith("http://")){
        url = url.replace("http://","");
      }
    }
    stringBuilder.append(url).append("?");
    for (int i = 0; i < list.size(); i++) {
      Map.Entry<String, String> stringStringEntry = list.get(i);
      stringBuilder.append(stringStringEntry.getKey()+"="+ stringStringEntry.getValue()+"&");
    }
    stringBuilder.append(md5);
    String md5Str = MD5Utils.md5(stringBuilder.toString());
    return  md5Str;
  }

}
