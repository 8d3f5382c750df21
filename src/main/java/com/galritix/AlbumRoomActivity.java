/*
 * Shows one folder's pictures in a grid and lets the user pick up to count of them. onCreate reads
 * the folder and pic_count extras, builds the head bar with a 完成 counter, and fills models by
 * filtering the full media-store list on the parent folder. Each tap goes to
 * GridViewAdapter.toggle, which updates the picked positions, the counter and the checkboxes;
 * models and gridViewAdapter are package-visible, so other classes in the package can read them.
 */
package com.galritix;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zhihuangtongerqi.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册内部: the pictures of one folder (extra folder); up to pic_count of them are picked, and
 * 完成 sends them (AlbumRoomSelectListener).
 */
public class AlbumRoomActivity extends CCA_BaseActivity {

    private View head;
    private TextView ok;
    /**
     * The pick limit, 9 when the extra is absent.
     */
    private int count;

    /**
     * Same order as queryImages, newest first; grid position i shows models.get(i).
     */
    List<AlbumModel> models = new ArrayList<AlbumModel>();
    GridViewAdapter gridViewAdapter = new GridViewAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String folder = getIntent().getStringExtra("folder");
        count = getIntent().getIntExtra("pic_count", 9);
        head = getLayoutInflater().inflate(R.layout.album_head, null);
        ((TextView) head.findViewById(R.id.album_title)).setText(new File(folder).getName());
        head.findViewById(R.id.album_back).setOnClickListener(new AlbumRoomBackListener(this));
        ok = (TextView) head.findViewById(R.id.album_ok);
        ok.setVisibility(View.VISIBLE);
        // The counter starts at zero, e.g. "完成(0/9)".
        ok.setText("完成(0/" + count + ")");
        ok.setOnClickListener(new AlbumRoomSelectListener(this));
        setContentView(R.layout.album_room);

        for (String path : AlbumGroupActivity.queryImages(this)) {
            // Exact string match on the parent path, so pictures in subfolders of this folder are
            // left out.
            if (folder.equals(new File(path).getParent())) {
                AlbumModel model = new AlbumModel();
                model.setPath(path);
                models.add(model);
            }
        }
        GridView grid = (GridView) findViewById(R.id.album_room_grid);
        grid.setAdapter(gridViewAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                gridViewAdapter.toggle(position);
            }
        });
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

    /** The pictures with their check marks; the positions picked, in the order they were picked. */
    class GridViewAdapter extends BaseAdapter {

        /**
         * Positions into models, kept in the order they were picked.
         */
        private final List<Integer> select = new ArrayList<Integer>();

        List<Integer> getSelect() {
            return select;
        }

        /** Picks or unpicks the picture at position, up to count pictures. */
        void toggle(int position) {
            if (select.contains(position)) {
                // Integer.valueOf removes by value; remove(int) would remove by index, so with
                // select [5, 2] tapping position 2 leaves [5] instead of failing on index 2.
                select.remove(Integer.valueOf(position));
            } else if (select.size() < count) {
                select.add(position);
            } else {
                Toast.makeText(AlbumRoomActivity.this, "最多只能选择" + count + "张", Toast.LENGTH_SHORT).show();
            }
            // The counter is rewritten on each tap, e.g. three picks of nine read "完成(3/9)".
            ok.setText("完成(" + select.size() + "/" + count + ")");
            // Redraws the visible cells so each checkbox follows select.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return models.size();
        }

        @Override
        public Object getItem(int position) {
            return models.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.album_room_item, parent, false);
            }
            SimpleImgLoad.get().display(models.get(position).getPath(),
                    (ImageView) convertView.findViewById(R.id.album_room_img));
            ((CheckBox) convertView.findViewById(R.id.album_room_check)).setChecked(select.contains(position));
            return convertView;
        }
    }
}
