// Stand-in for the outside netroid HTTP library, written for this project from its callers.
package com.netroid.stack;

/** The stack for old platforms; here the same HttpURLConnection code. */
public class HttpClientStack extends HurlStack {

    public HttpClientStack(String userAgent) {
        super(userAgent, null);
    }
}
