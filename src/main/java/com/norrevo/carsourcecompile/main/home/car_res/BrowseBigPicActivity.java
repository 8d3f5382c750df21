/*
 * Shows a full-screen, swipeable gallery of pictures passed in by intent. initData reads the
 * picture list and the starting index, then builds the pager. PicturePagerAdapter creates one
 * NetworkImageView per page, loading remote URLs directly and other entries as local sdcard paths,
 * and tapping a picture closes the activity.
 */
package com.norrevo.carsourcecompile.main.home.car_res;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.view.photos.HackyViewPager;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.netroid.image.NetworkImageView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;

/**
 * 浏览大图类
 */
public class BrowseBigPicActivity extends BaseActivity{

    private HackyViewPager mPicture_vp;//ViewPager 组件
    private PicturePagerAdapter adtPictures;
    /**
     * Picture addresses from the "photoList" extra. The adapter reads this list for both page
     * count and content, so it must be set before initView runs.
     */
    private ArrayList<String> photosLarge;
    /**
     * Page shown first, from the "pos" extra; defaults to 0.
     */
    private int mImagePos;
    @Override
    public void findView() {
        setTitleViewText("图片浏览");
        setContentView(R.layout.browse_big_pic);
    }

    @Override
    public void setEvent() {

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if(intent != null){
            photosLarge = intent.getStringArrayListExtra("photoList");
            mImagePos = intent.getIntExtra("pos",0);
        }
        // Runs after the extras are read because setting the adapter immediately asks photosLarge
        // for its size.
        initView();
    }



    private void initView(){
        mPicture_vp = (HackyViewPager)findViewById(R.id.mPicture_vp);
        mPicture_vp.setOnPageChangeListener(new HackyViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        adtPictures=new PicturePagerAdapter();
        mPicture_vp.setAdapter(adtPictures);
        // Called after setAdapter so the pager has pages to move to.
        mPicture_vp.setCurrentItem(mImagePos);
    }


    class PicturePagerAdapter extends PagerAdapter {

        /**
         * Last position instantiated. The pager also creates neighbouring pages ahead of time, so
         * this need not be the page on screen.
         */
        private int mPosition;


        public PicturePagerAdapter() {
            super();


        }

        @Override
        public int getCount() {
            return photosLarge.size();
        }


        public int getPosition() {

            return mPosition;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so an identity check is
            // enough.
            return view == object;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            mPosition = position;
            NetworkImageView photoView = new NetworkImageView(container.getContext());
            // 异步加载图片
            if(photosLarge.get(position).startsWith("http")){
                NetWorking.getInstance(BrowseBigPicActivity.this).img(photosLarge.get(position),photoView);
            }else {
                NetWorking.getInstance(BrowseBigPicActivity.this).img("sdcard://"+photosLarge.get(position),photoView);
            }

            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTrace.onClickEvent(v);
                    finish();
                }
            });
            container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view added in instantiateItem so off-screen pages are not kept in the
            // container.
            container.removeView((View) object);
        }

    }
}
