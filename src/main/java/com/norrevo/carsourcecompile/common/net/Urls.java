/*
 * Holds the server's endpoint paths and builds request addresses from them. getUrl refreshes the
 * login fields from shared preferences into the static baseMap and merges them into the caller's
 * parameters. It then hands off to getUrlWithoutBaseInfo, which adds BASE_URL in front, then "?"
 * and the query from getUrlParamsByMap, and logs a copy with auth_code masked. mergeUrl is a
 * separate joiner for callers who already have a base address and parallel key and value arrays.
 */
package com.norrevo.carsourcecompile.common.net;

import android.content.SharedPreferences;
import android.util.Log;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.utils.logger.Logger;

import java.util.HashMap;
import java.util.Map;

public class Urls {
    /**
     * Only BASE_URL is read when addresses are built, so choosing between these two prefixes means
     * assigning one of them to BASE_URL.
     */
    public static final String BASE_URL_RELATION = "https://api.example/mars";
    public static final String BASE_URL_DEBUG = "https://test.api.example/mars";

    /**
     * This is the prefix put before every path by getUrlWithoutBaseInfo. It starts as
     * BASE_URL_RELATION and, not being final, can be reassigned at runtime, which changes every
     * address built afterwards.
     */
    public static String BASE_URL = BASE_URL_RELATION;

    public static final String QINIU_TOKEN = "/setting/get_upload_token";

    public final static String USER_DETIL = "/user/v1/detail";

    public final static String RUL_PUBLISH_CAR = "/publish/v1/publish_car";

    public final static String RUL_WO_DE_GUAN_ZHU_LIST = "/shop/v1/list";  // 首页查找我关注的车商

    public final static String RUL_CHECK_UPDATE_LICENCE = "/user/v1/check_update_licence";  // 查询营业执照是否过期

    public final static String RUL_OTHER_CAR_LIST = "/shop/v1/other_car_list";   //  预检后的分页车源

    public final static String RUL_OTHER_VIEW = "/shop/v1/other_view";       // 他人车库

    public final static String MY_SELL_CAR_LIST = "/shop/v1/my_sell_car_list"; // 在售的车源列表

    public final static String MODIFY_PRICE = "/shop/v1/modify_price";  // 修改价格

    public final static String OFFLINE = "/shop/v1/offline";   // 车源下架

    public final static String DELLECT = "/shop/v1/delete";   // 删除车源

    public final static String MY_VIEW = "/shop/v1/my_view";    // 自己车库

    public final static String RUL_FOLLOW = "/shop/v1/follow";     // 关注车商

    public final static String RUL_UNFOLLOW = "/shop/v1/unfollow";  // 取消关注车商

    public final static String RUL_MODIFY = "/user/v1/modify";   // 修改登录密码

    public final static String MY_UNSELL_CAR_LIST = "/shop/v1/my_unsell_car_list";   // 我的车库未上架车源list

    public final static String USER_INTEGRAL = "/user/v1/integral";   // 我的积分

    public final static String LOGOUT = "/user/v1/logout";    // 退出登录

    public final static String LOGIN_URL = "/user/v1/login";

    public final static String WEXIN_INFOR = "/wechat/v1/bind_wechat";

    /**
     * This is the only path constant here that is not final, so it can be reassigned at runtime.
     */
    public static String SEND_VERIFICATION_CODE_4_RESET_PASSWORD = "/user/v1/send_verify";

    public static final String URL_CALL_FRIEND = "/action/v1/call_friend";
    public static final String URL_CALL_SERVICE = "/action/v1/call_service";
    public static final String URL_CALL_ONFIRE = "/action/v1/call_onfire";
    public static final String URL_INFORM_CAR = "/action/v1/inform_car";
    public static final String URL_CALL_SELLER = "/action/v1/call_sells";

    public static final String URL_ACTION_SCORE = "/user/v1/integral_operation";

    public static final String URL_INTEGRAL_HISTORY = "/user/v1/integral_history_url";
    public static final String URL_JIFEN_HISTORY = "/user/v1/integral_history";
    public static final String URL_INTEGRAL_RULE_URL = "/user/v1/integral_rule_url";
    public static final String URL_INTEGRAL_DESC = "/vin/v1/integral_desc";

    public static final String URL_SCORE_RULE = "/user/v1/integral_rule";
    public static final String URL_PAY_DING_DAN = "/user/v1/pay";
    public static final String URL_PAY_MONEy_SCORE = "/user/v1/pay_list";
    public static final String URL_SHARED_CAR = "/car/v1/share";

    public static final String URL_SHARE_APP_URL = "/feature/v1/share_app_url";

    public static final String URL_SHARE_APP = "/feature/v1/share_app";

    //消息
    public static final String URL_GET_MESSAGE_LIST = "/message/v1/list";
    public static final String URL_READ_MESSAGE = "/message/v1/read";
    public static final String URL_READ_ALL_MESSAGE = "/message/v1/read_all";
    public static final String URL_UNREAD_MESSAGE = "/message/v1/unread";

    /**
     * 首页好友车源
     */
    public static final String URL_FRIEND_RES = "/car/v1/friend/list";
    /**
     * 个人车源
     */
    public static final String URL_PERSON_CAR_RES = "/car/v1/personal/list";
    /**
     * 车商车源
     */
    public static final String URL_MERCHANT_RES = "/car/v1/merchant/list";
    public static final String URL_CAR_DETAIL = "/car/v1/detail";
    public static final String URL_HISTORY_LIST = "/car/v1/history";
    public static final String URL_VIEW_PAGE = "/car/v1/view_source_page";
    public static final String URL_ADD_FLAG = "/car/v1/add_tag";

    public static final String URL_SERVICE_CENTER = "/feature/v1/contact_us";
    public static final String RUL_APPLY_LIST = "/apply/v1/list";
    public static final String URL_ADD_FAVOURITE = "/favourite/v1/add";
    public static final String URL_CANCEL_FAVOURITE = "/favourite/v1/cancel";
    // 收藏/车源
    public static final String URL_FAVOURITE_LIST = "/favourite/v1/list";
    // 删除收藏
    public static final String UNFAVOURITE = "/favourite/v1/cancel";//同上
    public static final String URL_AD = "/advt/v1/front_page";
    // apply
    public static final String URL_APPLY = "/apply/v1/apply";
    // 好友详情
    public static final String URL_FRIEND_DETAIL = "/friend/v1/detail";
    // apply-message
    public static final String RUL_APPLY_RECORD = "/vin/v1/apply_record";
    // friend-cricle-list
    public static final String URL_FRIEND_CIRCLE_LIST = "/moments/v1/list";
    //需求
    public static final String RUL_EXPLICIT = "/requirement/v1/explicit";
    // find-car
    public static final String RUL_SUPPLY_BRANDS = "/vin/v1/supply_brands";
    // friend-cricle-comment
    public static final String URL_FRIEND_CIRCLE_COMMENT = "/moments/v1/comment";

    //search-info
    public static final String RUL_MY_RECORDS = "/vin/v1/my_records";
    // friend-circle-like
    public static final String URL_FRIEND_CIRCLE_LIKE = "/moments/v1/like";
    // 爆炸贴
    public static final String RUL_ONFIRE = "/requirement/v1/onfire";
    // friend-circle-get-background-image
    public static final String URL_FRIEND_CIRCLE_GET_BACKGROUND_IMAGE = "/moments/v1/get_background_image";
    //我的好友
    public static final String RUL_FRIEND_LIST = "/friend/v1/list";
    // friend-circle-modify-background-image
    public static final String URL_FRIEND_CIRCLE_MODIFY_BACKGROUND_IMAGE = "/moments/v1/modify_background_image";
    //upload-photo-token
    public static final String RUL_GET_UPLOAD_TOKEN = "/upload/v1/get_upload_token?";
    public static final String URL_MY_CARS = "/requirement/v1/my_cars";
    public static final String URL_CHECK_BAO_XIAN = "/insurance/v1/url";
    public static final String RUL_MAINTENANCE_RECORD = "/vin/v1/maintenance_record";
    /**
     * This is a full address rather than a path to join to BASE_URL. It ends with show=, so a
     * value is appended straight after it.
     */
    public static final String RUL_MORE_MESSAGE = "http://h5.example:8089/h5/maintenance_record/supplement.html?show=";
    public static final String URL_GET_DETECT_INFO = "/detect/v1/get_detect_info";
    // check-repot
    public static final String RUL_GET_BASE_INFO = "/detect/v1/get_base_info";
    public static final String RUL_RELATIONSHIP = "/friend/v1/relationship";
    public static final String RUL_GET_COMPONENT_INFO = "/detect/v1/get_component_info";

    public static final String URL_MY_CARS_MATCHES = "/requirement/v1/my_cars_matches";

    public static final String URL_MY_REQS = "/requirement/v1/my_reqs";
    public static final String URL_DELETE_REQUIREMENT = "/requirement/v1/delete";

    public static final String RUL_GET_ROAD_TEST_INFO = "/detect/v1/get_road_test_info";

    public static final String RUL_GET_ENGINE_INFO = "/detect/v1/get_engine_info";            // 报告发动机

    /**
     * 需求详情
     */
    public static final String URL_MY_REQS_MATCHES = "/requirement/v1/my_reqs_matches";
    /**
     * 发表车圈
     */
    public static final String URL_PO = "/moments/v1/po";
    public static final String URL_MEM_INFO = "/user/v1/user_info";

    public static final String URL_OPEN_MODEL = "/car_models/v1/open_model";

    public static final String URL_ALBUM_OTHER = "/moments/v1/album";
    public static final String URL_ALBUM_MEM = "/moments/v1/mine";
    public static final String URL_PRICE_TRENDS = "/car_models/v1/price_trends";// 成交价格走势
    public static final String URL_SIMILAR = "/car_models/v1/similar";

    /**
     * 预检 获得车商基础信息
     */
    public static final String RUL_GET_LAUNCH_INFO = "/detect/v1/get_launch_info";
    /**
     * 申请转移
     */
    public static final String URL_APPLY_TRANSFER = "/apply/v1/apply_4_transfer";

    // 申请运送
    public static final String URL_APPLY_TRANSPORT = "/apply/v1/apply_4_transport";
    /**
     * 申请预检
     */
    public static final String URL_APPLY_DETECT = "/apply/v1/apply_4_detect";
    /**
     *  说说列表动态少圈子类型
     */
    public static final String URL_MSG_LIST = "/moments/v1/msg_list";
    public static final String URL_COF_NEW_MSG = "/moments/v1/cof_new_msg";
    public static final String URL_CLEAR_MSG = "/moments/v1/clear_msg";
    /**
     * 新价格走势
     */
    public static final String URL_NEW_PRICE_TREND = "/car_models/v1/price";

    /**
     * URL_MEM_INFO and URL_USER_INFO carry the same path.
     */
    public static final String URL_USER_INFO = "/user/v1/user_info";

    public static final String URL_REMARK_MEM = "/user/v1/remark";
    public static final String URL_DIFF = "/car_models/v1/diff";

    public static final String URL_PO_CAR = "/moments/v1/po_car";
    public static final String URL_PO_PUBLISHED_CAR = "/moments/v1/po_published_car";
    public static final String URL_PO_FAVOURITE_CAR = "/moments/v1/po_favourite_car";
    /**
     * 车圈详情
     */
    public static final String URL_FRIEND_CIRCLE_DETAIL = "/moments/v1/detail";
    public static final String URL_ADD_FRIEND = "/friend/v1/add";
    public static final String URL_GET_SAME_FRIEND = "/friend/v1/mutual_friends";
    public static final String URL_DELTE_ITEM = "/moments/v1/delete";
    public static final String URL_SHARE_SUCCESS = "/feature/v1/share_app_succeed";
    public static final String URL_MOMENTS_TRANSMIT = "/moments/v1/transmit";

    public static final String URL_GET_HOT_SERIES = "/recommend/series";
    public static final String URL_REMOVE_HOT_SERIES = "/recommend/delete_series";

    public static final String URL_MODIFY_MY_SHOP_INFO = "/shop/v1/modify";
    public static final String URL_SHARE_SHOP = "/shop/v1/share";
    /**
     * SHOP_UNFOLLOW and SHOP_FOLLOW carry the same paths as RUL_UNFOLLOW and RUL_FOLLOW.
     */
    public static final String SHOP_UNFOLLOW = "/shop/v1/unfollow";
    public static final String SHOP_FOLLOW = "/shop/v1/follow";
    public static final String URL_GET_HOT_CITY = "/recommend/cities";
    public static final String URL_REMOVE_HOT_CITY = "/recommend/delete_cities";

    public static final String URL_SHARE_CHECK_REPORT = "/detect/v1/share";

    public static final String URL_INVITE_USER = "/chat/v1/group_add";
    // 加入到组里面的成员;
    public static final String URL_GROUP_MEMEBERS = "/chat/v1/group_members";

    public static final String URL_REMOVE_FRIEND = "/chat/v1/kick";

    public static final String URL_CREAT_GROUP = "/chat/v1/create_group";
    public static final String URL_NEW_MATCHES_COUNT = "/requirement/v1/new_matches_count";
    public static final String URL_TRANSMIT_CAR = "/transmit/v1/transmit";
    public static final String URL_TRANSMIT_CAR_DETAIL = "/transmit/v1/car_detail";
//    我的预检车源 预检车源list
    public static final String URL_MY_DETECT_CAR_LIST = "/shop/v1/my_detect_car_list";
    public static final String URL_GET_DISPLACEMENTS = "/requirement/v1/get_displacements";

    /**
     * 意见反馈
     */
    public static final String URL_FEEDBACK = "/user/v1/feedback";
    /**
     * 普通检测报告
     */
    public static final String RUL_GET_PROFILE_INFO = "/detect/v1/get_profile_info";
    public static final String RUL_GET_CHASSIS_INFO= "/detect/v1/get_chassis_info";
    //版本更新
    public static final String URL_UPDATE= "/cache/v1/get_app_version";
    /**
     * 上传用户的通讯录
     */
    public static final String URL_UPLOAD_CONTACT = "/user/v1/collect";
    /**
     * 座舱信息
     */
    public static final String RUL_GET_COCKPIT_INFO = "/detect/v1/get_cockpit_info";
    /**
     * 用户服务协议
     */
    public static final String URL_AGREEMENT = "http://h5.example:8089/h5/user_agreement/agreement.html";
    public static final String ILLEGAL_SEARCH = "/tools/v1/illegal_search";
    public static final String SECOND_PRICE = "/tools/v1/old_price_search";

    /**
     * getBaseParams replaces this on each getUrl call, and it is shared through this static field.
     * It holds either both user_id and auth_code or nothing.
     */
    private static HashMap<String, Object> baseMap;

    /**
     * Appends key=value pairs joined by & directly after baseUrl, adding no "?" and no URL
     * encoding, so baseUrl must already end where the query starts. For example, baseUrl "p?" with
     * keys {a,b} and values {1,2} gives "p?a=1&b=2". Empty arrays leave baseUrl unchanged.
     */
    public static String mergeUrl(String baseUrl, String[] keys, String[] values) {

        // Checked before anything is built, so a mismatch throws instead of yielding a query with
        // unpaired keys.
        if (keys.length != values.length) throw new RuntimeException("key数组和value数组的长度不一致");
        StringBuffer url = new StringBuffer(baseUrl);
        for (int i = 0; i < keys.length; i++) {
            url.append(keys[i]);
            url.append("=");
            url.append(values[i]);

            // No & follows the last pair.
            if (i != keys.length - 1) {
                url.append("&");
            }

        }
        // The regex removes every newline from the whole string, including any inside baseUrl or
        // the values. The result is then logged at error level.
        String url_final = url.toString().replaceAll("\\n", "");
        Log.e("dev...log...mergeUrl", url_final);
        return url_final;

    }

    /**
     * 构建真正的访问Url
     *
     * @param endWithout 不加基础信息的路径
     * @param parmas     参数
     * @return
     */
    public static String getUrl(String endWithout, Map<String, Object> parmas) {
        // Preferences are read first, so each call uses the login currently stored, or none.
        getBaseParams();
        String url;
        // With no caller parameters, the query is just the base fields. It may be empty, which
        // leaves the address ending in "?".
        if (parmas == null || parmas.size() == 0) {
            url = getUrlWithoutBaseInfo(endWithout, baseMap);
        } else {
            // putAll writes into the caller's map, so that map is changed after the call, and base
            // entries replace any user_id or auth_code it already had. Example: {id=5} with a
            // stored login becomes {id=5, user_id, auth_code}, and the query order follows the
            // map's iteration, not insertion.
            parmas.putAll(baseMap);
            url = getUrlWithoutBaseInfo(endWithout, parmas);
        }
        return url;
    }

    /**
     * 构建真正的访问Url
     *
     * @return
     */
    public static String getUrl(String url) {
        // Passing null takes the branch that sends only the login fields.
        return getUrl(url, null);
    }

    public static String getUrlWithoutBaseInfo(String endWithout, Map<String, Object> parmas) {
        // 日志中隐藏登录凭证
        Map<String, Object> logParams = parmas == null ? null : new HashMap<>(parmas);
        // Only auth_code is masked; user_id and every other value are logged as they are.
        if (logParams != null && logParams.containsKey("auth_code")) {
            logParams.put("auth_code", "***");
        }
        Logger.t("NetWork get 请求参数").d(BASE_URL + endWithout + "?" + getUrlParamsByMap(logParams));
        // The "?" is added even when the query is empty.
        return BASE_URL + endWithout + "?" + getUrlParamsByMap(parmas);
    }

    /**
     * Replaces baseMap with a fresh map rather than clearing the old one. It fills the map only
     * when both user_id and auth_code are stored and non-empty, so a half-stored login sends
     * neither.
     */
    private static void getBaseParams() {
        baseMap = new HashMap<>();
        // This is the same preference store UserExceptionHandle clears, so after that clear getUrl
        // sends no login fields.
        SharedPreferences sp = CarSourceApplication.getApplication().getShare();
        // A missing key defaults to "", which the check below treats the same as a stored empty
        // value.
        String user_id = sp.getString("user_id", "");
        String auth_code = sp.getString("auth_code", "");
        if (!user_id.equals("") && !auth_code.equals("")) {
            baseMap.put("user_id", user_id);
            baseMap.put("auth_code", auth_code);
        }
    }

    /**
     * Null gives "", and an empty map also gives "" since nothing is appended. Values become text
     * by string concatenation with no encoding, so a null value appears as "null". Example: {a=1,
     * b=2} gives "a=1&b=2" once the trailing & is cut.
     */
    public static String getUrlParamsByMap(Map<String, Object> map) {
        if (map == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            sb.append(entry.getKey() + "=" + entry.getValue());
            sb.append("&");
        }
        String s = sb.toString();
        // The guard is needed because an empty map leaves no & to cut.
        if (s.endsWith("&")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }
    /**
     * Returns a fixed address that does not use BASE_URL, so reassigning BASE_URL does not affect
     * it.
     */
    public static String getUpLoadToken(){
        return "http://192.168.1.245:18080/uptoken";
    }
}
