/*
 * Shows a three-column grid of text entries for the chat input's extension panel. Callers add
 * entries with registerMenuItem and then call init to attach an adapter over the shared models
 * list. Each cell shows its entry's name. Tapping a cell passes the entry's id and the tapped view
 * to that entry's listener.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

public class ExtendInputView extends GridView {

    private Context mContext;

    /**
     * Entries are kept in registration order, and the adapter wraps this same list, so grid
     * positions follow the order of registerMenuItem calls.
     */
    private List<ChatMenuItemModel> models = new ArrayList<>();

    public ExtendInputView(Context context) {
        this(context, null);
    }

    /**
     * The defStyle argument is dropped; construction goes through the two-argument constructor.
     */
    public ExtendInputView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    public ExtendInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    /**
     * 注册扩展Item Menu事件
     *
     * @param name
     * @param id
     * @param listener
     */
    public void registerMenuItem(String name, int id, ExtendOnItemListener listener) {
        // Names and ids are not checked for duplicates; each call appends one more cell.
        ChatMenuItemModel item = new ChatMenuItemModel();
        item.name = name;
        item.id = id;
        item.onItemListener = listener;
        models.add(item);
    }

    public void init() {
        // The column count is fixed, so seven entries fill rows of 3, 3 and 1.
        setNumColumns(3);
        setAdapter(new ItemAdapter(mContext, models));
    }

    private class ItemAdapter extends ArrayAdapter<ChatMenuItemModel> {

        private Context context;

        public ItemAdapter(Context context, List<ChatMenuItemModel> objects) {
            // The layout id 1 handed to ArrayAdapter is never inflated, because getView is
            // overridden and inflates its own layout.
            super(context, 1, objects);
            this.context = context;
        }
        @SuppressLint("InflateParams") @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled cell keeps its inflated layout, but its text and click listener are
            // replaced below, so it never fires the listener of its previous entry.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.extend_input_item, null);
            }
            FontTextView txt = ((FontTextView) convertView.findViewById(R.id.extend_content));
            txt.setText(getItem(position).name);
            txt.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    NBSEventTrace.onClickEvent(view);
                    // An entry registered with a null listener shows its text but does nothing
                    // when tapped.
                    if (getItem(position).onItemListener != null) {
                        getItem(position).onItemListener.onClickView(getItem(position).id, view);
                    }
                }
            });
            return convertView;
        }

    }

    class ChatMenuItemModel {
        String name;
        int id;
        ExtendOnItemListener onItemListener;
    }

    public interface ExtendOnItemListener {
        void onClickView(int itemId, View view);
    }

}
