/*
 * Builds a swipeable photo strip with a title and a position counter such as "2/5". setData()
 * creates one image view per URL and loads each image through NetWorking. It then hands the views
 * to ExViewPager and registers a page callback that updates the counter and the current index.
 * Tapping any photo reports that current index, not the tapped view's own position, to the
 * listener given to the constructor. getPicView() returns the inflated layout for the caller to
 * attach.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_apply.check_report.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.view.ExViewPager;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.netroid.image.NetworkImageView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

public class PicViewPager {

    private Context mContext;
    /**
     * Receives taps on any photo. It is called without a null check, so a null listener fails on
     * the first tap.
     */
    private OnPicViewPagerClickListener mOnPicViewPagerClickListener;

    private View mView;
    private TextView mPhoto_num_tv;
    private ExViewPager mCar_pic_vp;
    private TextView mCar_photo_title_tv;

    /**
     * Index of the page shown, as last reported by ExViewPager's callback. It starts at 0, so a
     * tap before any page change reports the first photo.
     */
    private int currentPhotoNum;

    public interface OnPicViewPagerClickListener {
        void onPicViewPagerClick(int position);
    }

    public PicViewPager(Context context, OnPicViewPagerClickListener onPicViewPagerClickListener) {
        mContext = context;
        mOnPicViewPagerClickListener = onPicViewPagerClickListener;

        mView = LayoutInflater.from(context).inflate(R.layout.car_photos_layout, null);

        mPhoto_num_tv = (TextView) mView.findViewById(R.id.mPhoto_num_tv);
        mCar_pic_vp = (ExViewPager)mView.findViewById(R.id.mCar_pic_vp);
        mCar_photo_title_tv = (TextView) mView.findViewById(R.id.mCar_photo_title_tv);
    }

    /**
     * Each call builds a new set of image views and a new builder, so calling it again replaces
     * the pages rather than adding to them. The URL order sets the page order.
     */
    public void setData(final List<String> imageList, String title) {
        List<NetworkImageView> networkImageViewList = new ArrayList<>();
        for (String imageUrl : imageList) {
            NetworkImageView niv = new NetworkImageView(mContext);
            niv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            NetWorking.getInstance(mContext).img(imageUrl, niv);
            // Every image shares the same logic: the click is recorded with NBSEventTrace, then
            // currentPhotoNum is forwarded, not the loop index.
            niv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTrace.onClickEvent(v);
                    mOnPicViewPagerClickListener.onPicViewPagerClick(currentPhotoNum);
                }
            });
            networkImageViewList.add(niv);
        }

        // The counter is one-based. An empty list shows "0/0", and three URLs start at "1/3".
        if(imageList.size() == 0) {
            mPhoto_num_tv.setText("0/0");
        } else {
            mPhoto_num_tv.setText("1" + "/" + imageList.size());
        }

        // The pager gets the image views plus two dot drawables for the page indicator. execute()
        // is called only after the builder is set.
        mCar_pic_vp.setBuilder(new ExViewPager.Builder()
                .setAdsModels(networkImageViewList)
                .setIndicationConversionPic(
                        new int[]{com.norrevo.library.view.R.drawable.dot_foused,
                                com.norrevo.library.view.R.drawable.dot_common}));
        mCar_pic_vp.execute();
        mCar_pic_vp.setPhotoNumCallBack(new ExViewPager.PhotoNumCallBack() {
            @Override
            public void showPhotoNum(int position) {
                // The zero-based position is stored for clicks and shown one-based, so position 2
                // of 5 images reads "3/5". The counter's total comes from the final imageList
                // passed to setData.
                currentPhotoNum = position;
                mPhoto_num_tv.setText((position + 1) + "/" + imageList.size());
            }
        });

        mCar_photo_title_tv.setText(title);
    }


    /**
     * pic View
     */
    public View getPicView() {
        return mView;
    }

}
