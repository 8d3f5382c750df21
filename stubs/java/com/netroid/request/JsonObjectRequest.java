// Stand-in for the outside netroid HTTP library, written for this project from its callers.
package com.netroid.request;

import com.netroid.Listener;
import com.netroid.Request;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/** Sends an optional JSON body and parses the answer into a JSONObject. */
public class JsonObjectRequest extends Request<JSONObject> {

    private final JSONObject mBody;

    public JsonObjectRequest(int method, String url, JSONObject body, Listener<JSONObject> listener) {
        super(method, url, listener);
        mBody = body;
    }

    @Override
    public byte[] getBody() {
        return mBody == null ? null : mBody.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=UTF-8";
    }

    @Override
    public JSONObject parse(byte[] data, String charset) throws Exception {
        return new JSONObject(new String(data, charset));
    }
}
