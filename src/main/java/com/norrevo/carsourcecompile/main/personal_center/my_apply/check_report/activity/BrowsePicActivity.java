package com.norrevo.carsourcecompile.main.personal_center.my_apply.check_report.activity;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.view.photos.HackyViewPager;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.netroid.image.NetworkImageView;

import java.util.ArrayList;

/**
 * 浏览检测报告的大图: the pictures of "photoList" (urls) one a page, from page "pos", with a
 * "current/total" counter. Tapping a picture closes it.
 */
public class BrowsePicActivity extends BaseActivity {

    private HackyViewPager mPicture_vp;
    private TextView mPic_index;
    private ArrayList<String> mPhotoList;

    @Override
    public void findView() {
        setTitleViewText("图片浏览");
        setContentView(R.layout.aty_browse_pic_layout);
        mPicture_vp = (HackyViewPager) findViewById(R.id.mPicture_vp);
        mPic_index = (TextView) findViewById(R.id.mPic_index);
    }

    @Override
    public void setEvent() {
        mPicture_vp.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mPic_index.setText((position + 1) + "/" + mPhotoList.size());
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        mPhotoList = intent.getStringArrayListExtra("photoList");
        if (mPhotoList == null) {
            mPhotoList = new ArrayList<String>();
        }
        int pos = intent.getIntExtra("pos", 0);
        mPicture_vp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPhotoList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                NetworkImageView photoView = new NetworkImageView(container.getContext());
                photoView.setDefaultImageResId(R.drawable.car_loding);
                NetWorking.getInstance(BrowsePicActivity.this).img(mPhotoList.get(position), photoView);
                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mPicture_vp.setCurrentItem(pos);
        mPic_index.setText(mPhotoList.isEmpty() ? "0/0" : (pos + 1) + "/" + mPhotoList.size());
    }
}
