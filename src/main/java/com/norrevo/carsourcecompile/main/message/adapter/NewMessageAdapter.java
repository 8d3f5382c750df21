package com.norrevo.carsourcecompile.main.message.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.Adapter.SingleTypeAdapter;
import com.norrevo.carsourcecompile.main.message.model.NewLocalMessageEntity;
import com.norrevo.carsourcecompile.main.message.view.GroupHeadView;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.hyphenate.easeui.cyhz.SaveChatUserInfo;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.netroid.image.NetworkImageView;

public class NewMessageAdapter extends SingleTypeAdapter<NewLocalMessageEntity>
{

	private Context mContext;
	/**
	 * Values returned by getChatType(). They choose how the head image and name are filled.
	 */
	public static final int SINGLE_CHAT = 0;
	public static final int GROUP_CHAT = 1;
	public static final int SERVICE_CHAT = 2;
	public NewMessageAdapter(Activity activity, int layoutResourceId)
	{
		super(activity.getLayoutInflater(), layoutResourceId);
		mContext = activity;
	}
	
	public NewMessageAdapter(Context context, int layoutResourceId)
	{
		super(LayoutInflater.from(context), layoutResourceId);
		mContext = context;
	}
	
	/**
	 * mContext stays null with this constructor. update passes mContext to NetWorking for
	 * SINGLE_CHAT avatars.
	 */
	public NewMessageAdapter(LayoutInflater inflater, int layoutResourceId)
	{
		super(inflater, layoutResourceId);
	}

	/**
	 * 子控件的id
	 */
	@Override
	protected int[] getChildViewIds()
	{
		// The index of each id here is the index used by view(n) and textView(n) in update: 0
		// head, 1 name, 2 content, 3 time, 4 group head, 5 unread. Reordering breaks update.
		return new int[]
				{
					R.id.chat_head_img, R.id.chat_name, R.id.chat_content, R.id.chat_time, R.id.group_chat_head, R.id.unread_message
				};
	}

	@Override
	protected void update(int position, NewLocalMessageEntity item)
	{
		NewLocalMessageEntity localMessage = item;
		
		textView(3).setText(localMessage.getTime());
		
		// SPANNABLE keeps any spans in the message content.
		textView(2).setText(localMessage.getMessage_content(), TextView.BufferType.SPANNABLE);
		
		int unreadCount = localMessage.getUnreadMessageNum();
		if (unreadCount == 0)
		{
			view(5).setVisibility(View.GONE);;
		}
		else
		{
			view(5).setVisibility(View.VISIBLE);;
			// Counts of 100 or more are shown as "99+".
			if (unreadCount < 100)
			{
				textView(5).setText(unreadCount + "");
			}
			else
			{
				textView(5).setText("99+");
			}
		}
		
		int chatType = localMessage.getChatType();
		SaveChatUserInfo userinfo = null;
		switch (chatType)
		{
			case SINGLE_CHAT:
				view(4).setVisibility(View.GONE);
				view(0).setVisibility(View.VISIBLE);
				EaseUser easeUser = userinfo.getInstance().getUserInfo(localMessage.getId());
				// With no stored user, only the default avatar is set.
				if (easeUser == null)
				{
					((NetworkImageView) view(0)).setImageResource(R.drawable.morentouxiang);
				}
				else
				{
					EaseUserUtils.setUserNick(easeUser.getNick(), textView(1));
					NetWorking.getInstance(mContext).img(easeUser.getAvatar(), (NetworkImageView) view(0));
				}
				break;
			case GROUP_CHAT:
				
				view(4).setVisibility(View.VISIBLE);
				view(0).setVisibility(View.GONE);
				SaveChatUserInfo.GroupInfo groupInfo =  userinfo.getInstance().getGroupInfo(localMessage.getId());
				// With no stored group, the name and the group head are left unchanged.
				if (groupInfo != null)
				{
					String groupName = groupInfo.name;
					EaseUserUtils.setUserNick(groupName, textView(1));
					((GroupHeadView) view(4)).showImage(groupInfo.members);
				}
				break;
			// Service chats change neither the name nor the head views.
			case SERVICE_CHAT:
				break;
		}
	}
	
	
	/**
	 * 刷新这一个item
	 * @param localMessage
	 */
	public boolean changeItem(NewLocalMessageEntity localMessage)
	{
		boolean isSuccess = false;
		// Looks up the existing entry by id and updates it in place. Returns false when the id is
		// unknown, so the caller can add the item instead.
		NewLocalMessageEntity old = (NewLocalMessageEntity) getItemMap().get(localMessage.getId());
		if (old != null)
		{
			old.setUnreadMessageNum(localMessage.getUnreadMessageNum());
			old.setTime(localMessage.getTime());
			old.setTimeLong(localMessage.getTimeLong());
			old.setMessage_content(localMessage.getMessage_content());;
			notifyDataSetChanged();
			isSuccess = true;
		}
		return isSuccess;
	}
	
	@Override
	public void setItem(NewLocalMessageEntity localMessage)
	{
		super.setItem(localMessage);
		// Keeps the id map in step with the items, so that changeItem can find this entry.
		getItemMap().put(localMessage.getId(), localMessage);
		
	}
	
	@Override
	public void removeItem(NewLocalMessageEntity localMessage)
	{
		super.removeItem(localMessage);
		// Removed from the map as well, so changeItem no longer finds it.
		getItemMap().remove(localMessage.getId());
	}
}
