/*
 * Chat screen built on the EaseUI chat fragment that adds a seven-item extend menu for sharing
 * cars, shops and photos. Menu clicks open picker screens, send the user's own shop right away, or
 * start camera and album flows whose images are compressed when over 300 KB before being sent as
 * image messages. Picker screens report back through a broadcast, and the inner receiver turns it
 * into custom share messages. The receiver is registered in setUpView and unregistered in
 * onDestroy. Every message sent through the overridden sendMessage also calls
 * NewMessageRefreshContro.
 */
package com.norrevo.carsourcecompile.main.message.chat_room;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.view.photos.camera.CustomCameraActivity;
import com.norrevo.carsourcecompile.main.address_list.model.ContactEntity;
import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.FriendsDetailActivity;
import com.norrevo.carsourcecompile.main.message.NewMessageRefreshContro;
import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.ChatMemMessageActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.emojicon_data.EmojiconExampleGroupData;
import com.norrevo.carsourcecompile.main.message.chat_room.extend_menu.FriendCarActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.extend_menu.FriendShopActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.extend_menu.MyCarActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.extend_menu.MyCollectCarActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.extend_menu.model.MessageCarInfoEntity;
import com.norrevo.carsourcecompile.main.message.chat_room.view.CustomChatRow;
import com.norrevo.carsourcecompile.main.message.chat_room.view.CustomChatRowProvider;
import com.galritix.AlbumModel;
import com.galritix.CCA_SystemImgPorter;
import com.galritix.CustomAlbum;
import com.example.zhihuangtongerqi.R;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenu;
import com.util.utilpackage.BitmapUtil;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 需要显示聊天内容的
 */
public class ChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentListener {

	/**
	 * Action of the broadcast that picker screens send; the receiver reads an int extra "type" and
	 * a string list extra chosen by that type.
	 */
	public static final String SELECTED_ACTION = "com.norrevo.action.select_car";
	
	/**
	 * Values of the broadcast's "type" extra; a broadcast without that extra is treated as
	 * SELECTED_CAR.
	 */
	public static final int SELECTED_CAR = 110;
	public static final int SELECTED_SHOP = 111;
	
	/**
	 * Request code for the camera screen, also sent to it as the "requestcode" extra;
	 * onActivityResult acts only on this code.
	 */
	public static final int OPEN_CAMERA_CODE = 10001;

	private SelectedReceiver mReceiver;
	
	/**
	 * Menu labels; index i here, in mExtendId and in mDrawableId describes one item, so the three
	 * arrays must keep the same length and order, because registerExtendMenuItem loops over this
	 * array's length.
	 */
	private String[] mExtendContent = {
			"我的车",
			"朋友的车",
			"收藏的车",
			"拍照",
			"相册",
			"我的微店",
			"朋友的店",
	};
	
	/**
	 * Item ids handed to the menu and matched in onExtendMenuItemClick; they only need to be
	 * distinct, since the on-screen order comes from mExtendId.
	 */
	private final static int MY_CAR = 5;
	private final static int XIANG_CE = 6;
	private final static int TAKE_PHOTO = 4;
	private final static int FRIEND_CAR = 2;
	private final static int SHOU_CANG = 1;
	private final static int FRIEND_SHOP = 3;
	private final static int MY_SHOP = 7;


	private int[] mExtendId = {
			MY_CAR,FRIEND_CAR,SHOU_CANG,TAKE_PHOTO,XIANG_CE,MY_SHOP,FRIEND_SHOP,
	};
	private int[] mDrawableId = {
			R.drawable.chat_extend_wodeche,
			R.drawable.chat_extend_pengyoudeche,
			R.drawable.chat_extend_shoucangdeche,
			R.drawable.chat_extend_paizhao,
			R.drawable.chat_extend_xiangce,
			R.drawable.chat_extend_wodeweidian,
			R.drawable.chat_extend_pengyoudedian
	};

	//图片限定300KB
	public final static long outSize = 300 * 1024;
	
	/**
	 * Target file of the current camera shot, set when the photo item is clicked and read back in
	 * onActivityResult, so that click must come before the result on the same fragment instance.
	 */
	private String mImagePath;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	/**
	 * 刷新消息列表
	 */
	public void refreshList() {
		this.messageList.refresh();
	}
	
	public void setTitle(String title) {
		this.titleBar.setTitle(title);
	}

	@Override
	protected void setUpView() {
		// The custom row provider and this fragment as listener are set before super.setUpView()
		// runs.
		messageList.init(toChatUsername, chatType,new CustomChatRowProvider(getActivity()));
		setChatFragmentListener(this);
		super.setUpView();

		((EaseEmojiconMenu) inputMenu.getEmojiconMenu()).addEmojiconGroup(EmojiconExampleGroupData.getData());
		
		if(chatType == EaseConstant.CHATTYPE_GROUP){
			titleBar.setRightImageResource(R.drawable.chat_group_info);
		}else {
            titleBar.setRightImageResource(R.drawable.xiantianxinxi);
		}
		titleBar.setBackgroundColor(Color.parseColor("#1081e0"));
		// Both branches open the same member screen with the conversation id as "chatId"; only the
		// "type" extra differs.
		titleBar.setRightLayoutClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//跳转到聊天成员信息
				if (chatType == EaseConstant.CHATTYPE_GROUP) {
					Intent intent = new Intent(getActivity(),
							ChatMemMessageActivity.class);
					intent.putExtra("chatId",
							ChatFragment.this.toChatUsername);
					intent.putExtra("type", EaseConstant.CHATTYPE_GROUP);
					ChatFragment.this.startActivity(intent);
				} else {
					Intent intent = new Intent(getActivity(),
							ChatMemMessageActivity.class);
					intent.putExtra("chatId",
							ChatFragment.this.toChatUsername);
					intent.putExtra("type", EaseConstant.CHATTYPE_SINGLE);
					ChatFragment.this.startActivity(intent);
				}
			}
		});
		
		//注册广播接收器
		mReceiver = new SelectedReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(SELECTED_ACTION);
		// From Android 13 the receiver is registered as not exported, so only broadcasts from this
		// app reach it; older versions use the plain overload.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			getActivity().registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			getActivity().registerReceiver(mReceiver, filter);
		}
	}
	
	@Override
	protected void registerExtendMenuItem() {
		int len = mExtendContent.length;
		// Registers all seven items in array order, each with the base class's
		// extendMenuItemClickListener.
		for(int i = 0;i < len;i++) {
			inputMenu.registerExtendMenuItem(mExtendContent[i], 
					mDrawableId[i], 
					mExtendId[i],
					extendMenuItemClickListener);
		}
	}
	
	protected void sendCustomCarMessage(String carId,String desc,String imagePath) {
		// A share is a plain text message with the body "[分享]"; the car data travels in
		// attributes, and share_key marks the message as a shared car.
		EMMessage message = EMMessage.createTxtSendMessage("[分享]", toChatUsername);
		message.setAttribute("img_path", imagePath);
		message.setAttribute("car_id", carId);
		message.setAttribute("share_key", CustomChatRow.SHARED_CAR);
		message.setAttribute("desc", desc);
		sendMessage(message);
	}
	
	private void sendCustomFriendShopMessage(String mobile,String imagePath,String desc) {
		// Same text body as the car share, but share_key is SHARE_FRIEND_SHOP, and the mobile,
		// image path and description come from the caller.
		EMMessage message = EMMessage.createTxtSendMessage("[分享]", toChatUsername);
		message.setAttribute("share_key", CustomChatRow.SHARE_FRIEND_SHOP);
		message.setAttribute("mobile", mobile);
		message.setAttribute("img_path", imagePath);
		message.setAttribute("desc", desc);
		sendMessage(message);
	}

	@Override
	protected void sendMessage(EMMessage message) {
		// Every send from this fragment, including the car and shop shares, passes through here,
		// so addM() runs once per message after the base class sends it.
		super.sendMessage(message);
		NewMessageRefreshContro.get(getActivity()).addM();
	}

	@Override
	public void onSetMessageAttributes(EMMessage message) {

	}

	@Override
	public void onEnterToChatDetails() {
		
	}

	@Override
	public void onAvatarClick(String username) {
		// The clicked avatar's username is passed as "user_id", so chat usernames serve as user
		// ids for the detail screen.
		Intent intent = new Intent(getActivity(),FriendsDetailActivity.class);
		intent.putExtra("user_id",username);
		startActivity(intent);
	}

	@Override
	public boolean onMessageBubbleClick(EMMessage message) {
		Log.e("sj", "onMessageBubbleClick");
		return false;
	}

	@Override
	public void onMessageBubbleLongClick(EMMessage message) {
		Log.e("sj", "onMessageBubbleLongClick");
	}

	@Override
	public boolean onExtendMenuItemClick(int itemId, View view) {
		Intent intent = new Intent();
		switch(itemId) {
		case MY_CAR:
			intent.setClass(getActivity(), MyCarActivity.class);
			startActivity(intent);
			break;
		case TAKE_PHOTO:
			// The new photo is named after the current time in milliseconds, as a .jpg under the
			// application directory.
			String photoName = "" + System.currentTimeMillis();
			mImagePath = CarSourceApplication.APPLICATION_PATH + "/" + photoName + ".jpg";
			openCamera(mImagePath);
			break;
		case XIANG_CE:
			// Each picked image over outSize (300 KB) is compressed by Compressor into a new file,
			// and that file is sent; smaller files are sent as they are, so a 500 KB photo is
			// compressed while a 200 KB one goes out unchanged.
			CCA_SystemImgPorter.openAlbumMore(getActivity(), new CustomAlbum.CustomAlbumCallBack() {
				@Override
				public void customAlbum(List<AlbumModel> lamodels, int select) {
					int width = getResources().getDimensionPixelSize(
							R.dimen.width50);
					int height = getResources().getDimensionPixelSize(
							R.dimen.height150);
					for(AlbumModel model : lamodels) {
						String oldpath = model.getPath();
						String photoName = "" + System.currentTimeMillis();
						String newpath = CarSourceApplication.APPLICATION_PATH
								+ "/" + photoName + ".jpg";

						if(outImgSize(oldpath, outSize)){
							File newFile = Compressor.getDefault(getActivity()).compressToFile(new File(oldpath));
							String compressNewPath = newFile.getPath();
							sendImageMessage(compressNewPath);
						}else{//小于最小限定的
							sendImageMessage(oldpath);
						}
					}
				}
			},9);
			break;
		case FRIEND_CAR:
			intent.setClass(getActivity(), FriendCarActivity.class);
			startActivity(intent);
			break;
		case FRIEND_SHOP:
			intent.setClass(getActivity(), FriendShopActivity.class);
			startActivity(intent);
			break;
		case SHOU_CANG:
			intent.setClass(getActivity(), MyCollectCarActivity.class);
			startActivity(intent);
			break;
		case MY_SHOP:
			// Shares the user's own shop from stored preferences; missing keys fall back to empty
			// strings, the stored head image is sent as the shop image and the shop name as the
			// description.
			SharedPreferences sp = CarSourceApplication.getApplication().getShare();
			String mobile = sp.getString("mobile","");
			String shopName = sp.getString("shop_name", "");
			String bg = sp.getString("head_image", "");
			sendCustomFriendShopMessage(mobile,bg,shopName);
		}
		// true is returned for every id, including ones no case matches.
		return true;
	}
	
	/**
	 * Scales by powers of 1024. For example, 1536 gives log1024 ≈ 1.06, so digit group 1, and 1536
	 * / 1024 = 1.5, giving "1.5 KB"; zero or a negative size gives "0".
	 */
	public String getReadableFileSize(long size) {
	    if(size <= 0) return "0";
	    final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
	    int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
	    return new DecimalFormat("#,##0.#").format(size/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
	}
	
    //判断图片大小 是否大于  xxM
    private boolean outImgSize(String path,long size){
        // File.length() is 0 for a missing file, so an absent path counts as not over the limit.
        File file = new File(path);
        long filesize = file.length();
        if(filesize > size) {
            return true;
        }else{
            return false;
        }
   	}

	
	private void openCamera(String path) {
		// The target path goes to the camera screen as "outputpath", and the same path stays in
		// mImagePath for the result.
		Intent cameraIntent = new Intent(getActivity(),CustomCameraActivity.class);
		cameraIntent.putExtra("requestcode", OPEN_CAMERA_CODE);
		cameraIntent.putExtra("outputpath", path);
		startActivityForResult(cameraIntent,OPEN_CAMERA_CODE);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful camera result sends anything. Photos over 300 KB go to
		// BitmapUtil.compressBitmap with the same path as source and destination, so the message
		// always uses mImagePath.
		if(resultCode == Activity.RESULT_OK) {
			if(requestCode == OPEN_CAMERA_CODE) {
				if(outImgSize(mImagePath,outSize)){
					int width = getResources().getDimensionPixelSize(R.dimen.width50);
					int height = getResources().getDimensionPixelSize(R.dimen.height150);
					BitmapUtil.compressBitmap(mImagePath, mImagePath, width, height, 40);
					sendImageMessage(mImagePath);
				}else {
					sendImageMessage(mImagePath);
				}
			}
		}
	}
	
	@Override
	public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
		// A new provider instance, separate from the one given to messageList.init in setUpView.
		return new CustomChatRowProvider(getActivity());
	}
	
	class SelectedReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// For SELECTED_CAR each string in "cars" becomes one car share, and for SELECTED_SHOP
			// each string in "shops" becomes one shop share; other type values are ignored.
			int type = intent.getIntExtra("type", SELECTED_CAR);
			switch(type) {
			case SELECTED_CAR:
				List<String> list = intent.getStringArrayListExtra("cars");
				List<MessageCarInfoEntity> entities = MessageCarInfoEntity.stringToModelList(list);
				for(MessageCarInfoEntity entity : entities) {
					String carID = entity.getCarId();
					String desc = entity.getDesc();
					String imagePath = entity.getImagePath();
					sendCustomCarMessage(carID, desc, imagePath);
				}
				break;
			case SELECTED_SHOP:
				List<String> strings = intent.getStringArrayListExtra("shops");
				List<ContactEntity> contactEntities = ContactEntity.stringToModel(strings);
				for(ContactEntity entity : contactEntities) {
					String mobile = entity.getFriend_mobile();
					String image = entity.getFriend_shop_image();
					String name = entity.getFriend_shop_name();
					sendCustomFriendShopMessage(mobile,image,name);
				}
				break;
			}
		}
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in setUpView; it runs after super.onDestroy() and uses
		// getActivity(), so the fragment must still be attached.
		getActivity().unregisterReceiver(mReceiver);
	}
	
}
