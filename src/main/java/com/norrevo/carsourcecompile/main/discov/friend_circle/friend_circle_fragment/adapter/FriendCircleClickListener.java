package com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.adapter;

import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.model.FriendCircleNormalModel;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.model.ReplyModel;

/**
 * What a moment row asks of its screen. position is the row's index; viewHeight is how far down
 * the row the comment box should line up.
 */
public interface FriendCircleClickListener {

    void clickPopComment(String momentId, int position, int viewHeight);

    void clickCommentContent(String momentId, ReplyModel replyModel, int position, int viewHeight);

    void clickDeleteContent(String momentId, FriendCircleNormalModel friendCircleNormalModel);

    void clickShareContent(String momentId, FriendCircleNormalModel friendCircleNormalModel);
}
