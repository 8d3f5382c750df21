/*
 * Turns moments from the network into FriendCircleNormalModel items for the friend-circle list and
 * formats their times for display. getFriendCirlceList walks the network list once, copying
 * author, content and image data. It builds the liker and reply lists only when their counts are
 * not "0", and it ends by replacing the raw timestamp with the text from getTimeString. The image
 * helpers return null instead of an empty list, so readers of the model must check for null.
 * getFriendCircleItemHeight is independent of the conversion and sizes an item from its text.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.model;

import android.content.Context;
import android.text.TextUtils;

import com.norrevo.carsourcecompile.common.view.DynamicPathView.controller.utils.TextAttributeUtil;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.view.praise_name_view.PraiseNameInterface;
import com.norrevo.carsourcecompile.main.discov.friend_circle.net_model.NetCommentModel;
import com.norrevo.carsourcecompile.main.discov.friend_circle.net_model.NetFriendModel;
import com.norrevo.carsourcecompile.main.discov.friend_circle.net_model.NetMomentModel;
import com.example.zhihuangtongerqi.R;
import com.util.utilpackage.ScreenUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FriendCircleTransformUtil {

    /**
     * Adds the fixed part of an item, R.dimen.height85, to the height the content text needs as
     * measured by TextAttributeUtil with the numeric arguments passed here.
     */
    public static int getFriendCircleItemHeight(Context context, FriendCircleNormalModel friendCircleNormalModel){
        int innerItemHeight = context.getResources().getDimensionPixelSize(R.dimen.height85);
        int contentHeight = TextAttributeUtil.getTextHeightInView(context, 28, friendCircleNormalModel.getContent(), 574, 6);
        return innerItemHeight + contentHeight;
    }


    /**
     * 转换网络请求过来的friend_circle_model
     *
     * @param moments net_friend_circle原列表
     * @return 转换后的FriendCircleNormalModel列表
     */

    public static List<FriendCircleNormalModel> getFriendCirlceList(List<NetMomentModel> moments) {
        List<FriendCircleNormalModel> friendCircleNormalModelList = new ArrayList<>();
        // A null moments list throws here; an empty one gives an empty result.
        for (NetMomentModel netMomentModel : moments) {
            FriendCircleNormalModel friendCircleNormalModel = new FriendCircleNormalModel();
            friendCircleNormalModel.setMomnetId(netMomentModel.getMoment_id());
            friendCircleNormalModel.setFriendAlias(netMomentModel.getUser_info().getRemark());
            friendCircleNormalModel.setIsWhoFriend(netMomentModel.getUser_info().getFriend_desc());
            // Raw timestamp for now; it is replaced with display text further down.
            friendCircleNormalModel.setTime(netMomentModel.getT1());
            friendCircleNormalModel.setContent(netMomentModel.getContent());
            friendCircleNormalModel.setIconUrl(netMomentModel.getUser_info().getHead_img());
            // Small and large URLs are read from the same list in the same order, so position i in
            // one matches position i in the other.
            friendCircleNormalModel.setImages(addList(netMomentModel.getImgs()));
            friendCircleNormalModel.setBigImgs(addBigImg(netMomentModel.getImgs()));
            friendCircleNormalModel.setUserId(netMomentModel.getUser_info().getUser_id());
            if (netMomentModel.getLikes_info() != null) {
                friendCircleNormalModel.setIsDianZan(netMomentModel.getLikes_info().getLike_flag());
            }
            List<PraiseNameInterface> praiseNameInterfaceList;
            // Likers are copied only when like info exists and total_likes is not exactly "0"; a
            // null total also passes, and then getLikes_users is iterated as is.
            if (netMomentModel.getLikes_info() != null && !TextUtils.equals(netMomentModel.getLikes_info().getTotal_likes(), "0")) {
                praiseNameInterfaceList = new ArrayList<>();
                for (NetFriendModel netFriendModel : netMomentModel.getLikes_info().getLikes_users()) {
                    AliasModel aliasModel = new AliasModel();
                    aliasModel.setPriseName(netFriendModel.getRemark());
                    aliasModel.setPriseUserId(netFriendModel.getUser_id());
                    aliasModel.setHead_img(netFriendModel.getHead_img());
                    praiseNameInterfaceList.add(aliasModel);
                }
                friendCircleNormalModel.setAliasMArray(praiseNameInterfaceList);
            }

            List<ReplyModel> replyModelList;
            // Same rule as for likes: comments are copied only when comments_info exists and
            // comments_count is not the string "0".
            if (netMomentModel.getComments_info() != null && !TextUtils.equals(netMomentModel.getComments_info().getComments_count(), "0")) {
                replyModelList = new ArrayList<>();
                for (NetCommentModel netCommentModel : netMomentModel.getComments_info().getComments()) {
                    ReplyModel replyModel = new ReplyModel();


                    // Without author info the reply keeps a null name, id and image; without reply
                    // target info below, the To fields stay null too.
                    if (netCommentModel.getUser_info() != null) {
                        replyModel.setReplyName(netCommentModel.getUser_info().getRemark());
                        replyModel.setReplyId(netCommentModel.getUser_info().getUser_id());
                        replyModel.setHead_img(netCommentModel.getUser_info().getHead_img());
                    }


                    if (netCommentModel.getReply_user_info() != null) {
                        replyModel.setToReplyName(netCommentModel.getReply_user_info().getRemark());
                        replyModel.setToReplyId(netCommentModel.getReply_user_info().getUser_id());
                        replyModel.setToReplyImg(netCommentModel.getReply_user_info().getHead_img());
                    }

                    replyModel.setContent(netCommentModel.getContent());

                    replyModelList.add(replyModel);
                }
                friendCircleNormalModel.setReplyMArray(replyModelList);
            }

            // Overwrites the raw value set above; a parse failure leaves an empty string.
            friendCircleNormalModel.setTime(getTimeString(netMomentModel.getT1()));

            friendCircleNormalModel.setT(netMomentModel);

            friendCircleNormalModelList.add(friendCircleNormalModel);
        }

        return friendCircleNormalModelList;
    }

    /**
     * Parses a yyyyMMddHHmmss stamp and compares its year and day of year with the current ones.
     * In the same year the day difference picks the text: 0 gives HH:mm, 1 gives 昨天, 2 gives 前天.
     * Example: a stamp on day 98 read on day 100 gives 2, so 前天; a stamp on day 95 gives 5 and
     * falls to yyyy-MM-dd. A stamp from another year, including yesterday across New Year, or a
     * future stamp with a negative difference, shows the full date.
     */
    public static String getTimeString(String dateString) {
        String pattern = "yyyyMMddHHmmss";
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        // Returned unchanged when parsing fails, so callers get an empty string rather than an
        // exception.
        String timeString = "";
        try {
            Date date = format.parse(dateString);

            Calendar calendar = Calendar.getInstance();
            int currentYear = calendar.get(Calendar.YEAR);
            int currentDay = calendar.get(Calendar.DAY_OF_YEAR);

            calendar.setTime(date);
            int agoYear = calendar.get(Calendar.YEAR);
            int agoDay = calendar.get(Calendar.DAY_OF_YEAR);

            // days in another year always show the full date
            int day = currentYear == agoYear ? currentDay - agoDay : -1;

            switch (day) {
                case 0:
                    //今天,显示时分
                    SimpleDateFormat format2 = new SimpleDateFormat("HH:mm");
                    timeString = format2.format(date);
                    break;
                case 1:
                    //昨天，显示昨天
                    timeString = "昨天";
                    break;
                case 2:
                    //前天，显示前天
                    timeString = "前天";
                    break;
                default:
                    //显示yyyy-MM-dd
                    SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
                    timeString = format1.format(date);
                    break;
            }


        } catch (ParseException e) {
            e.printStackTrace();
        }


        return timeString;
    }


    /**
     * Collects small-image URLs; a null or empty input gives null, not an empty list.
     */
    private static ArrayList<String> addList(List<ImgsNetModel> imgList) {
        ArrayList<String> imgsList = new ArrayList<>();
        if (imgList != null && imgList.size() > 0) {
            for (int i = 0; i < imgList.size(); i++) {
                imgsList.add(imgList.get(i).getSmall_img());
            }
        } else {
            imgsList = null;
        }
        return imgsList;
    }

    /**
     * Same as addList for the large-image URLs, null on no input.
     */
    private static ArrayList<String> addBigImg(List<ImgsNetModel> imgList) {
        ArrayList<String> imgsList = new ArrayList<>();
        if (imgList != null && imgList.size() > 0) {
            for (int i = 0; i < imgList.size(); i++) {
                imgsList.add(imgList.get(i).getBig_img());
            }
        } else {
            imgsList = null;
        }
        return imgsList;
    }
}
