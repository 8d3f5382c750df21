// Stand-in for the NetworkBench APM agent, which can't be had here: starting it and crash tags do nothing.
package com.networkbench.agent.impl;

import android.content.Context;

public class NBSAppAgent {

    private NBSAppAgent() {
    }

    public static NBSAppAgent setLicenseKey(String key) {
        return new NBSAppAgent();
    }

    public NBSAppAgent withLocationServiceEnabled(boolean enabled) {
        return this;
    }

    public void start(Context context) {
    }

    public static void setUserCrashMessage(String key, String value) {
    }
}
