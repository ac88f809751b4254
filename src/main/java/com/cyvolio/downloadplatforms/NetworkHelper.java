/*
 * Performs blocking HTTP GET requests with the Apache client and returns the response as an
 * entity, a stream, a UTF-8 string or a content length. Every public method rejects a null or
 * empty URL and then goes through getHttpEntity. That method builds a fresh client with fixed
 * timeouts and yields an entity only for a 200 response. Failures are logged and turned into null,
 * or 0 for the length, so callers test the result instead of catching exceptions.
 */
package com.cyvolio.downloadplatforms;

import com.cyvolio.downloadplatforms.util.XLUtil;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * Network Helper.
 */
class NetworkHelper {

    private static final String TAG = XLUtil.getTagString(NetworkHelper.class);

    /**
     * Allows 6 seconds to open the connection and 9 seconds of silence while reading the response.
     */
    private static final int CONNECTION_TIMEOUT_MILLIS = 6 * 1000;
    private static final int GET_DATA_TIMEOUT_MILLIS = 9 * 1000;

    /**
     * Get the length of http entity content.
     * 
     * @param url
     * @return
     */
    public static long getContentLength(String url) {
        long contentLength = 0;
        if (XLUtil.isNullOrEmpty(url)) {
            XLUtil.logError(TAG, "url is empty or null.");
        } else {
            HttpEntity httpEntity = getHttpEntity(url);
            if (httpEntity != null) {
                // A 0 result means the URL was empty or the request failed; the entity itself may
                // report a negative length when the server sent none.
                contentLength = httpEntity.getContentLength();
            }
        }

        return contentLength;
    }
 
    private static DefaultHttpClient getHttpClient() {
        HttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams,
                CONNECTION_TIMEOUT_MILLIS);
        HttpConnectionParams.setSoTimeout(httpParams, GET_DATA_TIMEOUT_MILLIS);

        // A throwaway default client supplies its scheme registry, so the thread-safe connection
        // manager built next supports the same schemes as a default client, with the timeouts
        // above attached.
        ClientConnectionManager conMgr = new DefaultHttpClient()
                .getConnectionManager();

        DefaultHttpClient httpclient = new DefaultHttpClient(
                new ThreadSafeClientConnManager(httpParams,
                        conMgr.getSchemeRegistry()), httpParams);

        return httpclient;
    }

    /**
     * Get the http entity.
     * 
     * @param url
     * @return
     */
    public static HttpEntity getHttpEntity(String url) {
        HttpEntity entity = null;
        if (XLUtil.isNullOrEmpty(url)) {
            XLUtil.logError(TAG, "url is empty or null.");
        } else {
            HttpClient httpClient = getHttpClient();
            try {

                HttpGet getRequest = new HttpGet(url);
                HttpResponse response = httpClient.execute(getRequest);
                // state stays 0 when response is null, and that 0 is what the log line below then
                // prints.
                int state = 0;
                if (response != null
                        && (state = response.getStatusLine().getStatusCode()) == HttpStatus.SC_OK) {

                    XLUtil.logDebug(TAG,
                            "getStatusCode == HttpStatus.SC_OK");
                    entity = response.getEntity();
                } else {
                    XLUtil.logDebug(TAG,
                            "getStatusCode != HttpStatus.SC_OK state="
                                    + state);
                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                XLUtil.logError(TAG, "ClientProtocolException");
            } catch (IOException e) {
                e.printStackTrace();
                XLUtil.logError(TAG, "IOException");
            } catch (Exception e) {
                e.printStackTrace();
                XLUtil.logError(TAG, "Exception");
            } finally {
                // The connection manager is shut down only when no entity is returned; a returned
                // entity keeps its connection open so the caller can still read the body.
                if (httpClient != null && entity == null) {
                    httpClient.getConnectionManager().shutdown();
                }
            }
        }

        return entity;
    }

    /**
     * Get the InputStream of http entity content.
     * 
     * @param url
     * @return
     */
    public static InputStream getHttpStream(String url) {
        InputStream httpStream = null;
        if (XLUtil.isNullOrEmpty(url)) {
            XLUtil.logError(TAG, "url is empty or null.");
        } else {
            HttpEntity httpEntity = getHttpEntity(url);
            if (httpEntity != null) {
                try {
                    // The caller owns the returned stream and is responsible for closing it.
                    httpStream = httpEntity.getContent();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return httpStream;
    }

    /**
     * Get the string of http entity content.
     * 
     * @param url
     * @return
     */
    public static String getHttpString(String url) {
        String httpString = null;
        if (XLUtil.isNullOrEmpty(url)) {
            XLUtil.logError(TAG, "url is empty or null.");
        } else {
            HttpEntity httpEntity = getHttpEntity(url);
            if (httpEntity != null) {
                try {
                    // The body is decoded with the charset the response declares, falling back to
                    // UTF-8 only when it declares none.
                    httpString = EntityUtils.toString(httpEntity, "utf-8");
                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return httpString;
    }
}
