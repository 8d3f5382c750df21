/*
 * Turns a list of MessageEntity into two row kinds: time rows showing push_time, and message rows
 * showing the description and link text. The row kind comes from each entity's getType. A tap on a
 * message row opens a screen chosen by push_type, with extras read from the entity's JSON data,
 * and then posts a read mark for its msg_id. setData refills the very list given to the
 * constructor, so the caller's reference to it sees the same rows.
 */
package com.norrevo.carsourcecompile.main.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.RoundAngleImageView;
import com.norrevo.carsourcecompile.main.home.first_page.CheckBaoXianWebViewActivity;
import com.norrevo.carsourcecompile.main.home.friend_car_res.activity.HeShopActivity;
import com.norrevo.carsourcecompile.main.home.friend_car_res.cardetail.FriendCarDetailActivity;
import com.norrevo.carsourcecompile.main.home.merchant_car_res.cardetail.MerchantCarDetailActivity;
import com.norrevo.carsourcecompile.main.home.repair_inquire.CarCareActivity;
import com.norrevo.carsourcecompile.main.home.repair_inquire.RepairRecordInquiryActivity;
import com.norrevo.carsourcecompile.main.home.vehicle_purchase.VehiclePurchaseActivity;
import com.norrevo.carsourcecompile.main.message.model.MessageEntity;
import com.norrevo.carsourcecompile.main.personal_center.my_apply.check_report.activity.CheckReportActivity;
import com.norrevo.carsourcecompile.main.personal_center.my_integration.New_My_Integration;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 消息列表的Adapter
 */
public class MessageAdapter extends BaseAdapter
{

	/**
	 * These are the values getType must return; getItemViewType hands them to the ListView, which
	 * needs them below getViewTypeCount.
	 */
	public static final int TIME_TYPE = 0;
	public static final int MESSAGE_TYPE = 1;
	/**
	 * Held by reference, not copied, so setData mutates this same object.
	 */
	private List<MessageEntity> mMessageList;
	private Context mContext;

	public MessageAdapter(Context context, List<MessageEntity> messageList)
	{
		mContext = context;
		mMessageList = messageList;
	}

	public void setData(List<MessageEntity> list)
	{
		// The argument must not be mMessageList itself, since the clear would empty both lists
		// before the addAll.
		mMessageList.clear();
		mMessageList.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return mMessageList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mMessageList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public int getViewTypeCount()
	{
		return 2;
	}

	@Override
	public int getItemViewType(int position)
	{
		// Must be 0 or 1 for every entity, as getViewTypeCount returns 2.
		return mMessageList.get(position).getType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Only the holder for this row's kind is set; the other stays null and is not used.
		MessageViewHolder viewHolder = null;
		TimeViewHolder timeViewHolder = null;
		if (convertView == null)
		{
			if (getItemViewType(position) == TIME_TYPE)
			{
				timeViewHolder = new TimeViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.message_item_layout, null);
				timeViewHolder.messageTimeTxt = (FontTextView) convertView.findViewById(R.id.message_time);
				convertView.setTag(timeViewHolder);
			}
			else
			{
				viewHolder = new MessageViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.message_content_item, null);
				viewHolder.headImg = (RoundAngleImageView) convertView.findViewById(R.id.message_head_img);
				viewHolder.messageContentTxt = (FontTextView) convertView.findViewById(R.id.message_content_txt);
				viewHolder.linkTxt = (FontTextView) convertView.findViewById(R.id.bule_link);
				viewHolder.message_content_lin = (LinearLayout) convertView.findViewById(R.id.message_content_lin);
				convertView.setTag(viewHolder);
			}
		}
		else
		{
			// A recycled view comes from a row of the same type, so its tag is the matching
			// holder. This branch tests MESSAGE_TYPE where the others test TIME_TYPE, and the two
			// agree only while types are 0 or 1.
			if (getItemViewType(position) == MESSAGE_TYPE)
			{
				viewHolder = (MessageViewHolder) convertView.getTag();
			}
			else
			{
				timeViewHolder = (TimeViewHolder) convertView.getTag();
			}
		}

		if (getItemViewType(position) == TIME_TYPE)
		{
			timeViewHolder.messageTimeTxt.setText(mMessageList.get(position).getPush_time());
		}
		else
		{
			MessageEntity entity = mMessageList.get(position);
			setMessageContent(entity, viewHolder);
		}

		return convertView;
	}

	/**
	 * 给消息列表赋值
	 * 
	 * @param entity
	 * @param viewHolder
	 */
	private void setMessageContent(final MessageEntity entity, MessageViewHolder viewHolder)
	{
		// 设置头像
		viewHolder.headImg.setDefaultImageResId(com.hyphenate.easeui.R.drawable.ic_launcher);
		// 设置消息内容
		viewHolder.messageContentTxt.setText(entity.getDesc());
		// 设置蓝色链接
		viewHolder.linkTxt.setText(entity.getLinker());
		// Set on every bind, so a recycled row acts on its current entity rather than the one it
		// showed before.
		viewHolder.message_content_lin.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Navigation runs first, so a push_type that throws in goActivity stops the read
				// mark from being posted.
				NBSEventTrace.onClickEvent(v);
				// 跳转到指定的页面
				goActivity(entity);
				// 标记消息已读
				readMessage(entity.getMsg_id());
			}
		});
	}

	/**
	 * 跳转到指定的页面
	 * 
	 * @param entity
	 */
	private void goActivity(MessageEntity entity)
	{
		String push_type = entity.getPush_type();
		// A null or non-numeric push_type throws NumberFormatException, which nothing here
		// catches.
		int type = Integer.parseInt(push_type);
		String json = entity.getData();
		JSONObject object = null;
		try
		{
			object = NBSJSONObjectInstrumentation.init(json);
		}
		catch (Exception e)
		{
			// On failure object stays null. Cases 1, 2, 3, 10 and 22 catch any Exception.
			e.printStackTrace();
		}
		Intent intent = new Intent();
		// Unlisted types, and cases whose key lookup fails, leave no class set on the intent, and
		// no activity is started.
		switch (type)
		{
			// Cases 1 and 2 pass car_id to the friend or merchant car detail screen, and case 3
			// passes mobile to HeShopActivity.
			case 1:
				try {
					String car_id = object.getString("car_id");
					intent.setClass(mContext, FriendCarDetailActivity.class);
					intent.putExtra("car_id", car_id);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				break;
			case 2:
				try
				{
					String car_id = object.getString("car_id");
					intent.setClass(mContext, MerchantCarDetailActivity.class);
					intent.putExtra("car_id", car_id);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				break;
			case 3:
				try
				{
					String mobile = object.getString("mobile");
					intent.setClass(mContext, HeShopActivity.class);
					intent.putExtra("mobile", mobile);
				}catch (Exception e)
				{
					e.printStackTrace();
				}
				break;
			case 4:
				//维修记录查询
				intent.setClass(mContext, RepairRecordInquiryActivity.class);
				break;
			// Cases 8 and 9 both open VehiclePurchaseActivity and differ only in fragment_type,
			// "0" or "1", inside the "bundle" extra.
			case 8:
				Bundle bundle = new Bundle();
				intent.putExtra("bundle", bundle);
				bundle.putString("fragment_type", "0");
				intent.setClass(mContext,VehiclePurchaseActivity.class);
				break;
			case 9:
				// Reuses the Bundle variable declared in case 8, since all cases share the scope
				// of the switch.
				bundle = new Bundle();
				intent.putExtra("bundle", bundle);
				bundle.putString("fragment_type", "1");
				intent.setClass(mContext, VehiclePurchaseActivity.class);
				break;
			case 10:
				try
				{
					String vin = object.getString("vin");
					intent.putExtra("vin", vin);
					intent.setClass(mContext, CheckReportActivity.class);
				}catch (Exception e1)
				{
					e1.printStackTrace();
				}
				break;
			case 17:
				intent.setClass(mContext,CheckBaoXianWebViewActivity.class);
				break;
			case 19:
				intent.setClass(mContext,New_My_Integration.class);
				break;
			// All three keys are read before any extra is put, so if one is missing the intent
			// gets no extras and no class.
			case 22:
				try
				{
					String order_id =object.getString("order_id");
					String vin = object.getString("vin");
					String brand = object.getString("brand");
					intent.putExtra("order_id",order_id);
					intent.putExtra("vin",vin);
					intent.putExtra("title",brand);
					intent.setClass(mContext,CarCareActivity.class);
				}catch (Exception e)
				{
					e.printStackTrace();
				}
				break;
		}
		// A component is present only when a case reached setClass.
		if (intent.getComponent() != null)
		{
			mContext.startActivity(intent);
		}
	}
	
	/**
	 * 将消息标记为已读
	 */
	private void readMessage(String messageId)
	{
		// A missing user_id or auth_code is sent as an empty string, along with msg_id.
		String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
		String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", userId);
		params.put("auth_code", auth_code);
		params.put("msg_id", messageId);
		// There is no success override here, so the reply is not read.
		NetWorking.getInstance(mContext).post(Urls.BASE_URL + "/message/v1/read", params, new CarSourceCompileListener(mContext)
		{
			
			@Override
			public boolean isDialogShow()
			{
				return false;
			}
		});
	}

	/**
	 * Views of a message row, cached in its tag.
	 */
	class MessageViewHolder
	{
		RoundAngleImageView headImg;
		FontTextView messageContentTxt;
		FontTextView linkTxt;
		LinearLayout message_content_lin;

	}

	/**
	 * View of a time row, cached in its tag.
	 */
	class TimeViewHolder
	{
		FontTextView messageTimeTxt;
	}
}
