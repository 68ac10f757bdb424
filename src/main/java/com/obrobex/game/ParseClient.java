/*
 * Sends REST requests that carry application id and REST key headers to a fixed server.
 * fetchThemes GETs the themes class and passes the reply to a ThemeListListener. sendOrder POSTs
 * an order record and handles the reply itself, logging status and body.
 */
package com.obrobex.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter.OutputType;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public final class ParseClient implements HttpResponseListener {
	
	private URL serverUrl = null;
	private URLConnection connection = null;
	private String appId;
	private String restApiKey;
	private Json json;
	private HttpResponseListener responseListener;

	/**
	 * If the URL is rejected, the exception is logged and the remaining fields stay unset, so
	 * later request paths begin with the text null.
	 */
	public ParseClient() {
		
		try {
			this.serverUrl = new URL("http://server.example:1337/parse");
			this.appId = "YOUR_PARSE_APP_ID";
			this.restApiKey = "YOUR_PARSE_REST_API_KEY";
			json = new Json(OutputType.json);
			this.responseListener = new ThemeListListener();
		} catch (MalformedURLException ex) {
			System.out.println(ex.getMessage());
		}
	
	}
	
	/**
	 * A null json argument leaves the request without a body, as GET uses; the content type is
	 * always text/plain.
	 */
	private Net.HttpRequest buildRequest(String requestType, String serverPath, String json) {
		Net.HttpRequest req = new Net.HttpRequest(requestType);
		req.setUrl(serverPath);
		req.setHeader("Content-Type", "text/plain");
		req.setHeader("X-Parse-Application-Id", appId);
		req.setHeader("X-Parse-REST-API-Key", restApiKey);
		if (null != json) req.setContent(json);
		return req;
	}
	
	public void fetchThemes() {
		Net.HttpRequest req = buildRequest("GET", serverUrl + "/classes/themes", null);
		Gdx.net.sendHttpRequest(req, responseListener);	
	}
	
	public void sendOrder(String tokenData, String sku) {		
		// The body is built by hand and not with the json field. A null token or sku is written as
		// the text null inside quotes.
		String iabMessage = "{\"identifier\": \"" + escapeJson(tokenData) + "\", \"orderId\":\"" + escapeJson(sku) + "\"}";
		Net.HttpRequest req = buildRequest("POST", serverUrl+"/classes/iaborders", iabMessage);
		Gdx.net.sendHttpRequest(req, this);
	}

	// escapes backslashes and quotes so a value cannot break out of its JSON string
	private static String escapeJson(String value) {
		if (value == null) return null;
		// Backslashes are doubled first so those added before quotes are not doubled again: input
		// a"b becomes a\"b.
		return value.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	@Override
	public void handleHttpResponse(HttpResponse httpResponse) {
		int stat = httpResponse.getStatus().getStatusCode();
		String res = httpResponse.getResultAsString();
		System.out.println(stat + " " + res);
	}

	@Override
	public void failed(Throwable t) {
		System.out.println(t.getMessage());
	}

	@Override
	public void cancelled() {
	}

}
