package com.hyphenate.easeui.cyhz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.hyphenate.easeui.domain.EaseUser;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Chat user cache: a miss asks the server callback, which fills the memory and disk caches. */
@RunWith(RobolectricTestRunner.class)
public class SaveChatUserInfoTest {

    @Test
    public void missAsksTheServerThenTheCacheAnswers() {
        final Context context = CarSourceApplication.getApplication();
        final List<String> asked = new ArrayList<String>();
        final SaveChatUserInfo cache = SaveChatUserInfo.getInstance();
        // As the chat screens do: fetch the user, keep it on disk and in memory.
        cache.setCallBack(new NoUserInfoCallBack() {
            @Override
            public void getUserInfoFromServer(String userId) {
                asked.add(userId);
                DiskCache_Helper.getInstance(context).putData(userId, "http://head/" + userId);
                DiskCache_Helper.getInstance(context).putNick(userId, "老王");
                EaseUser user = new EaseUser(userId);
                user.setNick("老王");
                cache.putUserInfo(userId, user);
            }
        });

        assertNull(cache.getUserInfo("u501"));
        assertEquals("[u501]", asked.toString());
        assertEquals("老王", cache.getUserInfo("u501").getNick());
        assertEquals("[u501]", asked.toString());
        assertEquals("老王", DiskCache_Helper.getInstance(context).getNick("u501"));
        assertEquals("http://head/u501", DiskCache_Helper.getInstance(context).getData("u501"));

        // A user kept without a nick is fetched again.
        cache.putUserInfo("u502", new EaseUser("u502"));
        cache.getUserInfo("u502");
        assertEquals("[u501, u502]", asked.toString());
        cache.setCallBack(null);
    }
}
