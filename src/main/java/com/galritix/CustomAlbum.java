/*
 * Starts the custom album picker and relays its result. Each constructor registers a receiver for
 * "imgselectaction" and starts AlbumGroupActivity; the second one also sends photosNum as
 * pic_count. When the album broadcasts the chosen paths, the receiver parses each one into an
 * AlbumModel and passes the list to the callback tagged ALBUM. It then unregisters itself, so one
 * instance handles one selection.
 */
package com.galritix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 相册
 */
public class CustomAlbum {

    private Context mContext;
    private CustomAlbumCallBack mCustomAlbumCallBack;
    public interface CustomAlbumCallBack {
        void customAlbum(List<AlbumModel> list, int fromType);
    }

    public CustomAlbum(Context context,CustomAlbumCallBack callBack){
        mContext = context;
        mCustomAlbumCallBack = callBack;
        IntentFilter filter = new IntentFilter("imgselectaction");

        // The receiver is registered before the activity starts, so the broadcast sent by
        // AlbumRoomSelectListener on confirm has a listener waiting.
        context.registerReceiver(broadcastReceiver, filter);
        Intent intent = new Intent(context, AlbumGroupActivity.class);
        context.startActivity(intent);
    }


    public  CustomAlbum(Context context,CustomAlbumCallBack callBack,final int photosNum){
        mContext = context;
        mCustomAlbumCallBack = callBack;
        IntentFilter filter = new IntentFilter("imgselectaction");

        context.registerReceiver(broadcastReceiver, filter);
        Intent intent = new Intent(context, AlbumGroupActivity.class);
        intent.putExtra("pic_count",photosNum);
        context.startActivity(intent);
    }


    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ArrayList<String> paths = intent.getStringArrayListExtra("imgselectkey");
            List<AlbumModel> list = new ArrayList<AlbumModel>();

            for(String path:paths){
                try {
                    // A path that fails to parse is printed and skipped. For example, three
                    // selected paths with one bad entry yield a two-item list.
                    list.add(AlbumModel.stringTo(path));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            mCustomAlbumCallBack.customAlbum(list, CCA_Camera_CallBack.ALBUM);
            // The receiver was registered on mContext, so it is unregistered from that same
            // context once the callback has run.
            mContext.unregisterReceiver(this);
        }
    };
}
