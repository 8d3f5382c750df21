/*
 * Reads the picture URLs, text and raw time from the starting Intent. It builds one
 * NetworkImageView per URL, in list order, into a ViewPageAdapter. The title shows the current
 * page as position + 1 over the total and is set for the first page before any swipe.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.personal_album.bigpicdetails;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.netroid.image.NetworkImageView;
import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.view.ViewPageAdapter;
import com.norrevo.carsourcecompile.common.view.photos.HackyViewPager;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.model.FriendCircleTransformUtil;
import com.zentarel.NetWorking;

import java.util.List;

/**
 * An album moment with pictures: the big pictures to swipe through ("1/3"), its text and its
 * time (extra "time" is the raw t1).
 */
public class PersonAlbumDetailActivity extends BaseActivity {

    private HackyViewPager mPicture_vp;
    private TextView mContent_tv;
    private TextView mTime_tv;

    @Override
    public void findView() {
        setContentView(R.layout.aty_person_album_detail_layout);
        mPicture_vp = (HackyViewPager) findViewById(R.id.mPicture_vp);
        mContent_tv = (TextView) findViewById(R.id.mContent_tv);
        mTime_tv = (TextView) findViewById(R.id.mTime_tv);
    }

    @Override
    public void setEvent() {
    }

    @Override
    public void initData() {
        // Unchecked cast: the caller must put a serializable List of String under "imgs", and the
        // extra must be present because the loop below iterates it with no null check.
        final List<String> imgs = (List<String>) getIntent().getSerializableExtra("imgs");
        mContent_tv.setText(getIntent().getStringExtra("content"));
        mTime_tv.setText(FriendCircleTransformUtil.getTimeString(getIntent().getStringExtra("time")));
        ViewPageAdapter adapter = new ViewPageAdapter();
        for (String img : imgs) {
            NetworkImageView imageView = new NetworkImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Placeholder image shown until the picture loads.
            imageView.setDefaultImageResId(R.drawable.morentu);
            NetWorking.getInstance(this).img(img, imageView);
            // Pages are added in list order, so a page's index equals its index in imgs, which the
            // counter relies on.
            adapter.setShowView(imageView);
        }
        mPicture_vp.setAdapter(adapter);
        setTitleViewText("1/" + imgs.size());
        mPicture_vp.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position is zero-based: swiping to the third of three pages gives position 2 and
                // the title 3/3.
                setTitleViewText((position + 1) + "/" + imgs.size());
            }
        });
    }
}
