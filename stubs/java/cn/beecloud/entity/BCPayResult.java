// Stand-in for the BeeCloud pay result, which can't be had here: holds the result string
// (SUCCESS, CANCEL, FAIL or UNKNOWN).
package cn.beecloud.entity;

import cn.beecloud.async.BCResult;

public class BCPayResult implements BCResult {

    public static final String RESULT_FAIL = "FAIL";

    private final String result;

    public BCPayResult(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
