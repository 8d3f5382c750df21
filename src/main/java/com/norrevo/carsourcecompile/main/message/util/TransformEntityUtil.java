/*
 * Turns message data into display models: getMessageList(list) interleaves time-header entries
 * with messages, the conversation overload builds one list entry per chat, and get_TimeString
 * renders a yyyyMMddHHmmss timestamp as a time, a relative day word or a date. inFiveMinute and
 * TIME decide where headers go.
 */
package com.norrevo.carsourcecompile.main.message.util;

import android.content.Context;

import com.norrevo.carsourcecompile.main.message.adapter.NewMessageAdapter;
import com.norrevo.carsourcecompile.main.message.model.MessageEntity;
import com.norrevo.carsourcecompile.main.message.model.NewLocalMessageEntity;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.util.utilpackage.DataUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 功能描述： 消息列表转化工具类，包含把离线消息以及在线消息转换成显示到时间的model
 */
public class TransformEntityUtil {

    /**
     * Five minutes in milliseconds (300000), the gap at which getMessageList starts a new time
     * header.
     */
    private static final long TIME = 5 * 60 * 1000;

    /**
     * Reverses the caller's list in place, then emits a type-0 header before the first message and
     * before any message five minutes or more after its predecessor, marking each message type 1.
     * Example with reversed times 10:00, 10:03, 10:09: header, 10:00, 10:03, header, 10:09. An
     * empty list gives an empty result.
     */
    public static List<MessageEntity> getMessageList(List<MessageEntity> list) {
        Collections.reverse(list);
        List<MessageEntity> totalList = new ArrayList<>();
        MessageEntity timeMessageEntity, messageEntity;
        int size = list.size();
        MessageEntity beforeModel, afterModel;
        String beforeTime, afterTime;
        for (int i = 0; i < size; i++) {
            if (i == 0) {
                messageEntity = list.get(i);
                timeMessageEntity = new MessageEntity();
                timeMessageEntity.setType(0);
                timeMessageEntity.setPush_time(get_TimeString(messageEntity.getPush_time()));
                totalList.add(timeMessageEntity);
                messageEntity.setType(1);
                totalList.add(messageEntity);
            } else {
                beforeModel = list.get(i - 1);
                afterModel = list.get(i);
                beforeTime = beforeModel.getPush_time();
                afterTime = afterModel.getPush_time();
                // Gaps are measured between neighbours, not from the last header, so a steady run
                // of messages three minutes apart stays under one header.
                if (inFiveMinute(beforeTime, afterTime)) {
                    afterModel.setType(1);
                    totalList.add(afterModel);
                } else {
                    MessageEntity entity = new MessageEntity();
                    entity.setType(0);
                    entity.setPush_time(get_TimeString(afterModel.getPush_time()));
                    totalList.add(entity);
                    afterModel.setType(1);
                    totalList.add(afterModel);
                }
            }
        }
        return totalList;
    }

    /**
     * One entry per conversation, built from its last message: the conversation's id, kind and
     * unread count, and the message's time as get_TimeString shows it.
     */
    public static List<NewLocalMessageEntity> getMessageList(Context context, List<EMConversation> list) {
        List<NewLocalMessageEntity> entities = new ArrayList<>();
        NewLocalMessageEntity entity;
        String message_content, time;
        String name;
        for (EMConversation conversation : list) {
            entity = new NewLocalMessageEntity();
            name = conversation.getLastMessage().getFrom();
            // The message time in milliseconds is formatted as yyyyMMddHHmmss only so
            // get_TimeString can parse it back.
            time = get_TimeString(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(conversation.getLastMessage().getMsgTime())));
            message_content = EaseCommonUtils.getMessageDigest(conversation.getLastMessage(), context);
            entity.setName(name);
            entity.setMessage_content(message_content);
            entity.setTime(time);
            entity.setTimeLong(conversation.getLastMessage().getMsgTime());
            entity.setId(conversation.conversationId());
            // Group conversations map to GROUP_CHAT; every other conversation type becomes
            // SINGLE_CHAT.
            entity.setChatType(conversation.getType() == EMConversation.EMConversationType.GroupChat
                    ? NewMessageAdapter.GROUP_CHAT : NewMessageAdapter.SINGLE_CHAT);
            entity.setUnreadMessageNum(conversation.getUnreadMsgCount());
            entities.add(entity);
        }
        return entities;
    }

    public static String get_TimeString(String time) {
        String date = "";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            Date tempDate = dateFormat.parse(time);
            int day;
            // Today's year and day of year are read before setTime reuses the same Calendar for
            // the message date.
            Calendar calendar = Calendar.getInstance();
            int year_now = calendar.get(Calendar.YEAR);
            int day_now = calendar.get(Calendar.DAY_OF_YEAR);
            calendar.setTime(tempDate);
            int year_message = calendar.get(Calendar.YEAR);
            int day_message = calendar.get(Calendar.DAY_OF_YEAR);
            // days of different years are not comparable, fall back to the full date
            day = year_now == year_message ? day_now - day_message : -1;
            // Example: today day 100 and message day 99 give 1 and "昨天" (yesterday); day 98 gives
            // "前天"; a later day gives a negative value and falls to the full date, as do other
            // years.
            switch (day) {
                case 0:
                    date = DataUtil.getFormatDateTime(tempDate, "HH:mm");
                    break;
                case 1:
                    date = "昨天";
                    break;
                case 2:
                    date = "前天";
                    break;
                default:
                    date = DataUtil.getFormatDateTime(tempDate, "yyyy-MM-dd");
                    break;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Unlike get_TimeString, always shows month and day with 月/日 markers plus HH:mm, whatever the
     * age of the message; returns an empty string when parsing fails.
     */
    public static String getTimeString(String time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String date = "";
        try {
            Date tempDate = dateFormat.parse(time);
            date = DataUtil.getFormatDateTime(tempDate, "MM月dd日 HH:mm");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * True only when both strings parse and afterTime is less than five minutes past beforeTime; a
     * gap of exactly five minutes or an unparsable time gives false, which makes getMessageList
     * insert a header.
     */
    private static boolean inFiveMinute(String beforeTime, String afterTime) {
        SimpleDateFormat simple = new SimpleDateFormat("yyyyMMddHHmmss");
        Date tempDateBefore, tempDateAfter;
        long beforeliMiao, afterliMiao;
        boolean flag = false;
        try {
            tempDateBefore = simple.parse(beforeTime);
            tempDateAfter = simple.parse(afterTime);
            beforeliMiao = tempDateBefore.getTime();
            afterliMiao = tempDateAfter.getTime();
            if (afterliMiao - beforeliMiao < TIME) {
                flag = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return flag;
    }
}
