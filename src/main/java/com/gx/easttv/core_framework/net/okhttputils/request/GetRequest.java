package com.gx.easttv.core_framework.net.okhttputils.request;

import com.gx.easttv.core_framework.net.okhttputils.request.base.Request;

import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * GET: the params go into the query.
 */
public class GetRequest<T> extends Request<GetRequest<T>> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    public okhttp3.Request generateRequest() {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, List<String>> entry : params.stringParamsMap.entrySet()) {
            for (String value : entry.getValue()) {
                urlBuilder.addQueryParameter(entry.getKey(), value);
            }
        }
        return builder().url(urlBuilder.build()).get().build();
    }
}
