/*
 * Supplies a list view with moment rows. The adapter only counts and indexes the caller's list.
 * Each getView hands the row's position, the recycled view, the divider flag and the click
 * listener to a new FriendCircleEngineer, fills it with that position's model and returns the view
 * it builds. Set the listener and the divider flag before rows are drawn, because only rows built
 * afterwards receive them.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.model.FriendCircleEngineer;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.model.FriendCircleNormalModel;

import java.util.List;

/**
 * The moments list: each row is built by a FriendCircleEngineer over the caller's list.
 */
public class FriendCircleAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Holds the caller's own list object, so the caller can change it and then call
     * notifyDataSetChanged.
     */
    private List<FriendCircleNormalModel> mList;
    private FriendCircleClickListener mFriendCircleClickListener;
    private boolean mLineGone;

    public FriendCircleAdapter(Context context, List<FriendCircleNormalModel> list) {
        mContext = context;
        mList = list;
    }

    public void setFriendCircleClickListener(FriendCircleClickListener listener) {
        mFriendCircleClickListener = listener;
    }

    /** The moment detail shows one row, without the divider above it. */
    public void setLineGoneInDynamicDetail() {
        mLineGone = true;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh engineer is built on every call; convertView is passed on for it to reuse or
        // not.
        FriendCircleEngineer engineer = new FriendCircleEngineer(mContext, position, convertView, parent, mLineGone, mFriendCircleClickListener);
        engineer.setModel(mList.get(position));
        return engineer.getFinalView();
    }
}
