// Stand-in for the outside netroid HTTP library, written for this project from its callers.
package com.netroid.request;

import com.netroid.Listener;
import com.netroid.Request;

/** Answers with the body as text. */
public class StringRequest extends Request<String> {

    public StringRequest(int method, String url, Listener<String> listener) {
        super(method, url, listener);
    }

    @Override
    public String parse(byte[] data, String charset) throws Exception {
        return new String(data, charset);
    }
}
