/*
 * Groups the device's pictures by folder and lists each folder with its picture count and its
 * newest picture as a thumbnail. onCreate reads the media store once, fills the folder map, and
 * the list adapter reads that map through a fixed copy of its keys. Tapping a folder opens
 * AlbumRoomActivity with that folder's path and the pick limit. A receiver for "imgselectaction",
 * registered in onCreate and unregistered in onDestroy, closes this screen.
 */
package com.galritix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册: the folders that hold the device's pictures; a folder opens AlbumRoomActivity, which picks
 * up to the extra pic_count of its pictures. This screen closes once the pick is sent.
 */
public class AlbumGroupActivity extends CCA_BaseActivity {

    private View head;
    /**
     * Keyed by folder path; a LinkedHashMap keeps insertion order, and since paths arrive newest
     * first, the folder holding the newest picture comes first and each list is newest first.
     */
    private final Map<String, List<String>> folders = new LinkedHashMap<String, List<String>>();

    private final BroadcastReceiver selected = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /** The paths of the device's pictures, newest first, as the media store lists them. */
    static List<String> queryImages(Context context) {
        List<String> paths = new ArrayList<String>();
        // Only the DATA column, the file path, is read, sorted by modification date descending.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media.DATA }, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // A null cursor leaves the list empty, so the screen shows no folders.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        return paths;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The head is built before setContentView because the base class places headView() above
        // the content when the content is set; built later, the screen would have no bar.
        head = getLayoutInflater().inflate(R.layout.album_head, null);
        ((TextView) head.findViewById(R.id.album_title)).setText("相册");
        head.findViewById(R.id.album_back).setOnClickListener(new AlbumGroupBackListener(this));
        setContentView(R.layout.album_group);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // this screen.
        registerReceiver(selected, new IntentFilter("imgselectaction"));

        for (String path : queryImages(this)) {
            // The parent directory path, e.g. "/sdcard/DCIM/Camera/a.jpg" gives
            // "/sdcard/DCIM/Camera".
            String folder = new File(path).getParent();
            if (!folders.containsKey(folder)) {
                folders.put(folder, new ArrayList<String>());
            }
            folders.get(folder).add(path);
        }
        // A list copy of the keys lets a row position index a folder; folders is not changed after
        // this point.
        final List<String> names = new ArrayList<String>(folders.keySet());
        ListView list = (ListView) findViewById(R.id.album_group_list);
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return names.size();
            }

            @Override
            public Object getItem(int position) {
                return names.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.album_group_item, parent, false);
                }
                // A folder's list is created only when a path is added to it, so pictures.get(0)
                // exists; a folder "/sdcard/DCIM/Camera" with 12 pictures is labelled
                // "Camera(12)".
                List<String> pictures = folders.get(names.get(position));
                ((TextView) convertView.findViewById(R.id.album_group_name)).setText(
                        new File(names.get(position)).getName() + "(" + pictures.size() + ")");
                // display tags the image view with the path, so a late thumbnail for a recycled
                // row's earlier folder is not shown.
                SimpleImgLoad.get().display(pictures.get(0),
                        (ImageView) convertView.findViewById(R.id.album_group_img));
                return convertView;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AlbumGroupActivity.this, AlbumRoomActivity.class);
                intent.putExtra("folder", names.get(position));
                // Passes on the caller's limit, 9 when the extra is absent.
                intent.putExtra("pic_count", getIntent().getIntExtra("pic_count", 9));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(selected);
        super.onDestroy();
    }

    @Override
    public boolean hasStatusBar() {
        return true;
    }

    @Override
    public int headViewHeight() {
        return getResources().getDimensionPixelSize(R.dimen.height45);
    }

    @Override
    public View headView() {
        return head;
    }
}
