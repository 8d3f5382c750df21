// Stand-in for the IM SDK's chat UI library, which can't be had here: the grid of extra input
// actions ("+" panel); each item reports its id to the listener it was registered with.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class EaseChatExtendMenu extends GridView {

    public interface EaseChatExtendMenuItemClickListener {
        void onClick(int itemId, View view);
    }

    private static class Item {
        String name;
        int icon;
        int id;
        EaseChatExtendMenuItemClickListener listener;
    }

    private final List<Item> items = new ArrayList<>();

    public EaseChatExtendMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Always four columns here; the library reads the column count from the view's XML
        // attributes, with four as the default.
        setNumColumns(4);
    }

    public void registerMenuItem(String name, int drawableRes, int itemId, EaseChatExtendMenuItemClickListener listener) {
        Item item = new Item();
        item.name = name;
        item.icon = drawableRes;
        item.id = itemId;
        item.listener = listener;
        items.add(item);
    }

    /** Shows the registered items; call after registering them. */
    public void init() {
        setAdapter(new ArrayAdapter<Item>(getContext(), 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView cell = convertView != null ? (TextView) convertView : new TextView(getContext());
                Item item = getItem(position);
                cell.setGravity(Gravity.CENTER);
                cell.setPadding(0, 16, 0, 16);
                cell.setText(item.name);
                cell.setCompoundDrawablesWithIntrinsicBounds(0, item.icon, 0, 0);
                return cell;
            }
        });
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Item item = items.get(position);
                if (item.listener != null) {
                    item.listener.onClick(item.id, view);
                }
            }
        });
    }
}
