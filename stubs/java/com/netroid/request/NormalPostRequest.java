// Stand-in for the outside netroid HTTP library, written for this project from its callers.
package com.netroid.request;

import com.netroid.Listener;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** POSTs the params as a UTF-8 URL-encoded form and parses the JSON answer. */
public class NormalPostRequest extends JsonObjectRequest {

    private final Map<String, String> mParams;

    public NormalPostRequest(String url, Map<String, String> params, Listener<JSONObject> listener) {
        super(Method.POST, url, null, listener);
        mParams = params;
    }

    @Override
    public byte[] getBody() {
        StringBuilder form = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : mParams.entrySet()) {
                String value = entry.getValue() == null ? "" : entry.getValue();
                form.append(form.length() == 0 ? "" : "&")
                        .append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return form.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }
}
