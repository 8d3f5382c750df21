// Stand-in for the NetworkBench APM JSONArray wrapper, which can't be had here: passes straight through to JSONArray.
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONArray;
import org.json.JSONException;

public class NBSJSONArrayInstrumentation {

    public static JSONArray init(String json) throws JSONException {
        return new JSONArray(json);
    }
}
