/*
 * Shows a grid of emoji pictures: each EmojiconModel in the list becomes an ImageView showing its
 * icon resource, and a recycled view is reused when one is passed in.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.norrevo.carsourcecompile.main.message.chat_room.modle.EmojiconModel;

import java.util.List;

/**
 * The cells of one page of the emoji panel: each shows its emoji's picture.
 */
public class EmojiconAdapter extends ArrayAdapter<EmojiconModel> {

    public EmojiconAdapter(Context context, List<EmojiconModel> objects) {
        super(context, 0, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is one this adapter's getView built, so the ImageView cast holds; the
        // resource 0 given to super is never inflated, because getView does not call super.
        ImageView cell = convertView != null ? (ImageView) convertView : new ImageView(getContext());
        cell.setImageResource(getItem(position).getIcon());
        return cell;
    }
}
