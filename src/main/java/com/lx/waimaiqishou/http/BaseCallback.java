package com.lx.waimaiqishou.http;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Callback of one request. The reply type is the type argument T of the subclass (for example
 * {@code new BaseCallback<PhoneStateBean>() {...}}); OkHttpHelper parses the JSON body into it.
 * All methods except onBeforeRequest run on the main thread.
 */
public abstract class BaseCallback<T> {

    /** The type the JSON reply is parsed into. */
    final Type mType;

    public BaseCallback() {
        mType = resolveType(getClass());
    }

    private static Type resolveType(Class<?> cls) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (!(arg instanceof TypeVariable)) {
                    return arg;
                }
            }
        }
        return Object.class;
    }

    /** Called on the calling thread just before the request is sent. */
    public void onBeforeRequest(Request request) {
    }

    /** The request could not be sent or no reply arrived; onError follows. */
    public abstract void onFailure(Request request, Exception e);

    /** A reply arrived; called before onSuccess or onError. */
    public abstract void onResponse(Response response);

    /** HTTP 2xx, the body parsed, and (for a CommonBean) result is "0". */
    public abstract void onSuccess(Response response, T t);

    /**
     * Anything else: HTTP error (e null), unparsable body, result not "0" (e null, resultNote
     * already shown), or a network failure (response null, code -1).
     */
    public abstract void onError(Response response, int code, Exception e);
}
