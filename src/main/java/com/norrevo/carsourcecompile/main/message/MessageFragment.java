/*
 * Lists the user's messages in a pull-to-refresh list that pages through a timestamp cursor. Each
 * pull sends the trhd of the last raw message held plus the ex_ids of every held message with that
 * trhd. The returned "msgs" array is appended to mOriginalList, regrouped through
 * TransformEntityUtil and passed to MessageAdapter, which holds the same mMessageList object as
 * this fragment. Each time the fragment is shown again it marks all messages read, empties both
 * lists so the cursor restarts, and runs SimulationGestureUtil on the list.
 */
package com.norrevo.carsourcecompile.main.message;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.norrevo.carsourcecompile.common.base.BaseFragment;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.ParseJsonUtil;
import com.norrevo.carsourcecompile.common.utils.SimulationGestureUtil;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.message.adapter.MessageAdapter;
import com.norrevo.carsourcecompile.main.message.model.MessageEntity;
import com.norrevo.carsourcecompile.main.message.util.TransformEntityUtil;
import com.norrevo.library.view.pullrefresh.PullToRefreshBase;
import com.norrevo.library.view.pullrefresh.PullToRefreshListView;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * 新的消息页面
 */
public class MessageFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2
{

	private PullToRefreshListView mRefreshListView;
	private MessageAdapter mAdapter;
	/**
	 * Cursor sent as trhd: the trhd of the last entry in mOriginalList, or empty when none are
	 * held.
	 */
	private String mTrhd = "";
	/**
	 * Comma-separated ex_id values of held messages whose trhd equals mTrhd, sent along with it.
	 */
	private String mExIds = "";
	/**
	 * Rows shown by the adapter, time rows included; this is the same object the adapter clears
	 * and refills in setData.
	 */
	private List<MessageEntity> mMessageList;
	/**
	 * Raw messages in the order they were received; the paging cursor is read from its last entry.
	 */
	private List<MessageEntity> mOriginalList;
	private FontTextView mNoMessageTxt;

	@Override
	public void findView()
	{
		mRefreshListView = (PullToRefreshListView) findView(R.id.message_list);
		mNoMessageTxt = findFontTextView(R.id.no_message);

		ImageView leftView = (ImageView) findView(R.id.left);
		leftView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				NBSEventTrace.onClickEvent(v);
				getActivity().finish();
			}
		});

	}

	@Override
	public void setEvent()
	{
		// Mode is set to PULL_FROM_START, so refreshes arrive through onPullDownToRefresh, and
		// onPullUpToRefresh is left empty.
		mRefreshListView.setMode(mRefreshListView.getMode().PULL_FROM_START);
		mRefreshListView.setOnRefreshListener(this);
		mMessageList = new ArrayList<MessageEntity>();
		mMessageList = TransformEntityUtil.getMessageList(mMessageList);
		mAdapter = new MessageAdapter(getActivity(), mMessageList);
		mRefreshListView.setAdapter(mAdapter);
		// A transparent selector (color 0) hides the pressed highlight on rows.
		mRefreshListView.getRefreshableView().setSelector(new ColorDrawable(0));

	}

	@Override
	public void init()
	{
		readAllMessage();
		// Must exist before the simulated gesture, since onPullDownToRefresh reads its size.
		mOriginalList = new ArrayList<MessageEntity>();
		// 模拟手势
		SimulationGestureUtil.simulationGesture(mRefreshListView, getActivity());
	}

	@Override
	public Object postView()
	{
		return R.layout.message_fragment;
	}

	@Override
	public void onHiddenChanged(boolean hidden)
	{
		super.onHiddenChanged(hidden);
		if (!hidden)
		{
			mNoMessageTxt.setVisibility(View.GONE);
			// 阅读所有消息
			readAllMessage();
			// Clearing both lists resets the cursor: with mOriginalList empty, the next pull sends
			// empty trhd and ex_ids and the list starts over.
			mMessageList.clear();
			mOriginalList.clear();
			mAdapter.notifyDataSetChanged();
			// 模拟手势
			SimulationGestureUtil.simulationGesture(mRefreshListView, getActivity());
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView)
	{
		int size = mOriginalList.size();
		if (size > 0)
		{
			mTrhd = mOriginalList.get(size - 1).getTrhd();
			mExIds = getEx_ids(mOriginalList);
		}
		else
		{
			mTrhd = "";
			mExIds = "";
		}
		getMessageList(mTrhd, mExIds);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView)
	{

	}

	/**
	 * 获取消息列表
	 * @param trhd 是时间戳
	 * @param ex_id 是发送该时间戳的消息id列表
	 */
	private void getMessageList(String trhd, String ex_id)
	{
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("trhd", trhd);
		params.put("ex_ids", ex_id);
		NetWorking.getInstance(getActivity()).get(Urls.getUrl("/message/v1/list", params), new CarSourceCompileListener<String>(getActivity())
		{

			@Override
			public boolean isDialogShow()
			{
				return false;
			}

			@Override
			public void success(String data)
			{
				// Ends the refresh state first, so it stops even when the body fails to parse.
				mRefreshListView.onRefreshComplete();
				Log.e("sj", "getMessageList  message success");
				List<MessageEntity> list = new ArrayList<MessageEntity>();
				try
				{
					String messages = NBSJSONObjectInstrumentation.init(data).getString("msgs");
					list = ParseJsonUtil.parseResultJsonArray(messages, MessageEntity.class);
				}
				catch (JSONException e1)
				{
					// On a parse error the list stays empty, so nothing is appended and only the
					// empty-text check below runs.
					e1.printStackTrace();
				}
				if (list.size() > 0)
				{
					mOriginalList.addAll(list);
					// The transform gets a copy, so whatever it does to its list leaves
					// mOriginalList, the cursor source, unchanged.
					List<MessageEntity> messageEntities = new ArrayList<MessageEntity>();
					messageEntities.addAll(mOriginalList);
					// 原始的就数据大小
					int orginalSize = mMessageList.size();
					messageEntities = TransformEntityUtil.getMessageList(messageEntities);
					mAdapter.setData(messageEntities);
					// 现在添加数据后的大小
					int newSize = mMessageList.size();
					((ListView) mRefreshListView.getRefreshableView()).setSelection(newSize - orginalSize - 1);
				}
				if (mMessageList.size() < 1)
				{
					// 暂无消息
					mNoMessageTxt.setVisibility(View.VISIBLE);
				}
				else
				{
					mNoMessageTxt.setVisibility(View.GONE);
				}
			}

			@Override
			public void failure(String code)
			{
				mRefreshListView.onRefreshComplete();
			}
		});
	}

	/**
	 * 阅读所有消息
	 */
	private void readAllMessage()
	{
		// A missing user_id or auth_code is sent as an empty string, and the reply is only logged.
		String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
		String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", userId);
		params.put("auth_code", auth_code);

		NetWorking.getInstance(getActivity()).post(Urls.BASE_URL + "/message/v1/read_all", params, new CarSourceCompileListener(getActivity())
		{

			@Override
			public boolean isDialogShow()
			{
				return false;
			}

			@Override
			public void success(String result)
			{
				Log.e("sj", "readAllMessage:" + result);
			}
		});
	}

	/**
	 * 获取ex_id，ex_id多个以逗号分割
	 * 
	 * @param list
	 */
	private String getEx_ids(List<MessageEntity> list)
	{
		// Needs a non-empty list, as get(count - 1) would throw; onPullDownToRefresh checks the
		// size first.
		int count = list.size();
		String mLastPushTime = list.get(count - 1).getTrhd();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < count; i++)
		{
			String temp = list.get(i).getTrhd();
			// For example, trhd values 100, 200, 200 with ex_ids a, b, c give "b,c".
			if (TextUtils.equals(mLastPushTime, temp))
			{
				sb.append(list.get(i).getEx_id() + ",");
			}

		}
		if (sb.length() > 0)
		{
			// Drops the trailing comma left by the loop.
			sb.delete(sb.length() - 1, sb.length());
		}
		return sb.toString();
	}

}
