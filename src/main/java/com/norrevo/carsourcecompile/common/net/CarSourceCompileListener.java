/*
 * Turns a JSON reply into typed callbacks for subclasses to override. On err_no "0", onSuccess
 * passes the data field as raw text, then, by its first character, as one parsed entityClass
 * object or a list of them. Other codes go to NetErrorHelper and the failure hooks. A progress
 * dialog, built only when a context is given, is shown in onPreExecute and dismissed in onFinish.
 */
package com.norrevo.carsourcecompile.common.net;

import android.content.Context;

import com.norrevo.carsourcecompile.common.utils.ParseJsonUtil;
import com.norrevo.carsourcecompile.common.utils.logger.Logger;
import com.norrevo.carsourcecompile.common.view.NetWorkProgressDialog;
import com.google.gson.Gson;
import com.netroid.Listener;
import com.netroid.NetroidError;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class CarSourceCompileListener<T> extends Listener<JSONObject> {

    Class<T> entityClass;
    Context context;

    public CarSourceCompileListener(Context mContext) {
        if (mContext != null) {
            netWorkProgressDialog = new NetWorkProgressDialog(mContext);
        }
        context = mContext;
        try {
            // The type argument is read from the runtime class's superclass. An anonymous subclass
            // like new CarSourceCompileListener<Car>(ctx){} yields Car. Created directly, the
            // superclass read is Listener<JSONObject>, so entityClass becomes JSONObject. A
            // non-parameterized superclass or a non-Class argument throws, and entityClass falls
            // back to Object.
            Type genType = getClass().getGenericSuperclass();
            Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
            entityClass = (Class) params[0];
        } catch (Exception e) {
            entityClass = (Class<T>) Object.class;
        }
    }

    public void success(T t) {
    }

    public void success(String t) {
    }

    public void success(List<T> t) {
    }

    public void failure(String t) {
    }

    public void failMessage(String err_msg) {

    }

    /**
     * Overriding this to return false keeps onPreExecute from showing the dialog.
     */
    public boolean isDialogShow() {
        return true;
    }

    public void error(String error) {
    }

    /**
     * 空方法，方便子类调用
     *
     * @param street_name
     */
    public void logcatFilter(String street_name) {
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (netWorkProgressDialog != null) {
            netWorkProgressDialog.dismiss();
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        try {
            if (isDialogShow() && null != netWorkProgressDialog) {
                netWorkProgressDialog.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            String code = response.getString("err_no");
            if (code.equals("0")) {
                String head = response.getString("data");
                // success(String) gets the raw data text before any parsing, whatever its shape.
                success(head);
                // An empty data string maps to a space, so it takes the else branch, as does any
                // text not starting with { or [.
                char frontCha = head.length() > 0 ? head.charAt(0) : ' ';
                if (frontCha == '{') {
                    success(ParseJsonUtil.parseResultJson(head, entityClass, new Gson()));
                } else if (frontCha == '[') {
                    success(ParseJsonUtil.parseResultJsonArray(head, entityClass));
                } else {
                    logcatFilter("json 返回格式错误：" + code);
                }
            } else {
                Logger.t("NetWork  网络返回 错误信息:").json(!(response instanceof JSONObject)? response.toString(): NBSJSONObjectInstrumentation.toString((JSONObject) response));
                logcatFilter("请求错误，错误代码 ：" + code);
                // If err_msg is missing this throws, so handleError and failMessage are skipped
                // and the catch reports failure with the whole response text instead of the code.
                String err_msg = response.getString("err_msg");
                NetErrorHelper.handleError(context, code, err_msg);
                failMessage(err_msg);
                failure(code);
            }
        } catch (Exception e) {
            e.printStackTrace();
            failure(!(response instanceof JSONObject)? response.toString(): NBSJSONObjectInstrumentation.toString((JSONObject) response));
        }
    }

    NetWorkProgressDialog netWorkProgressDialog;

    /**
     * The dialog is used without a null check, so this needs a listener built with a non-null
     * context.
     */
    public void setCancelUseful() {
        netWorkProgressDialog.setCancelUseful();
        netWorkProgressDialog.setCancelByBack();
    }

    @Override
    public void onError(NetroidError error) {
        super.onError(error);
        error(error.getMessage());
        logcatFilter("请求失败，错误原因 ：" + error.getMessage());
    }


}
