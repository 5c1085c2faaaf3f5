/*
 * A single lazily created instance shares one OkHttpClient, one Gson and a Handler bound to the
 * main looper across every request. Both post methods only build a body and hand a Request to
 * request(). request() calls onBeforeRequest on the caller's thread, then enqueues the call. On
 * OkHttp's background thread the body is read and parsed, and the result is posted to the main
 * thread, where deliver picks between onError and onSuccess. Reading and parsing the body before
 * the hop keeps network I/O off the main thread.
 */
package com.lx.waimaiqishou.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lx.waimaiqishou.utils.ToastFactory;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends POST requests (form-encoded or multipart), parses the JSON reply with Gson into the
 * callback's type and delivers the result on the main thread.
 * Order of calls: onBeforeRequest; then either onFailure + onError(null, -1, e), or onResponse
 * followed by onSuccess or onError.
 */
public class OkHttpHelper {

    /**
     * Created on the first getInstance call and kept for the process's lifetime, so every request
     * reuses one client and its connection pool.
     */
    private static OkHttpHelper sInstance;

    private final OkHttpClient mClient;
    private final Gson mGson = new Gson();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private OkHttpHelper() {
        // These timeouts apply to every request from both post methods, because all of them share
        // this one client.
        mClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    /**
     * The method is synchronized, so two threads calling it at once cannot each create a separate
     * instance with its own client.
     */
    public static synchronized OkHttpHelper getInstance() {
        if (sInstance == null) {
            sInstance = new OkHttpHelper();
        }
        return sInstance;
    }

    /** Form-encoded POST; a null value is sent as an empty string. */
    public <T> void post(Context context, String url, Map<String, String> params, BaseCallback<T> callback) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            // Fields are sent in the map's iteration order, so a HashMap gives no fixed order.
            for (Map.Entry<String, String> e : params.entrySet()) {
                body.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        request(context, new Request.Builder().url(url).post(body.build()).build(), callback);
    }

    /** Multipart POST: every file goes as a part named by its key. */
    public <T> void post_file(Context context, String url, Map<String, List<File>> files, BaseCallback<T> callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        int parts = 0;
        if (files != null) {
            for (Map.Entry<String, List<File>> e : files.entrySet()) {
                if (e.getValue() == null) {
                    continue;
                }
                for (File file : e.getValue()) {
                    // If the extension has no known mapping, the guess is null and the part falls
                    // back to application/octet-stream.
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
                    // Several files under one key become several parts with the same name. For
                    // example, key "img" with two files yields two "img" parts.
                    body.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(mediaType, file));
                    parts++;
                }
            }
        }
        // The placeholder is a plain field named "file" with an empty value, sent when the map is
        // null or all of its lists are null or empty.
        if (parts == 0) {
            // A multipart body needs at least one part.
            body.addFormDataPart("file", "");
        }
        request(context, new Request.Builder().url(url).post(body.build()).build(), callback);
    }

    private <T> void request(final Context context, final Request request, final BaseCallback<T> callback) {
        // onBeforeRequest runs before enqueue, so SpotsCallBack's dialog is shown before any reply
        // callback can try to dismiss it.
        callback.onBeforeRequest(request);
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // Connection, timeout and cancel failures arrive here on OkHttp's thread. Both
                // callbacks run in one Runnable, so onFailure always comes just before
                // onError(null, -1, e).
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(request, e);
                        callback.onError(null, -1, e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                T bean = null;
                Exception error = null;
                if (response.isSuccessful()) {
                    try {
                        // string() reads the whole body and closes it, so nothing more needs
                        // releasing on the 2xx path.
                        String json = response.body().string();
                        bean = mGson.fromJson(json, callback.mType);
                        // Gson returns null for an empty body. For example, "" becomes null here
                        // and is turned into a JsonParseException, so onSuccess never gets a null
                        // bean.
                        if (bean == null) {
                            error = new JsonParseException("empty reply");
                        }
                    } catch (IOException | RuntimeException e) {
                        error = e;
                    }
                } else {
                    // The body of a non-2xx reply is never read, so it is closed here to free the
                    // connection. deliver then uses only the status code.
                    response.close();
                }
                // Final copies are needed for the anonymous Runnable to capture them.
                final T result = bean;
                final Exception parseError = error;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(context, response, result, parseError, callback);
                    }
                });
            }
        });
    }

    /**
     * onResponse always runs first. Then, for example, a 404 gives onError(response, 404, null); a
     * 200 with bad JSON gives onError(response, 200, e); and a CommonBean with result "1" shows
     * its note and gives onError(response, 200, null).
     */
    private <T> void deliver(Context context, Response response, T bean, Exception error, BaseCallback<T> callback) {
        callback.onResponse(response);
        if (!response.isSuccessful() || error != null) {
            callback.onError(response, response.code(), error);
            return;
        }
        if (bean instanceof CommonBean && !CommonBean.SUCCESS.equals(((CommonBean) bean).getResult())) {
            String note = ((CommonBean) bean).getResultNote();
            // With a null context or an empty note, no toast is shown, but onError still runs.
            if (context != null && !TextUtils.isEmpty(note)) {
                ToastFactory.getToast(context, note).show();
            }
            callback.onError(response, response.code(), null);
            return;
        }
        callback.onSuccess(response, bean);
    }
}
