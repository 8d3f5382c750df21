// Stand-in for the IM SDK's chat UI library, which can't be had here: the emoji panel, one
// grid per emoji group with a tab per group; small-emoji grids end with a delete cell.
package com.hyphenate.easeui.widget.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;
import com.hyphenate.easeui.model.EaseDefaultEmojiconDatas;

import java.util.Arrays;
import java.util.List;

public class EaseEmojiconMenu extends LinearLayout {

    public interface EaseEmojiconMenuListener {
        void onExpressionClicked(EaseEmojicon emojicon);

        void onDeleteImageClicked();
    }

    private final GridView gridView;
    private final LinearLayout tabBar;
    private EaseEmojiconMenuListener listener;

    public EaseEmojiconMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        gridView = new GridView(context);
        gridView.setNumColumns(7);
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(160)));
        tabBar = new LinearLayout(context);
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(40)));
        addEmojiconGroup(new EaseEmojiconGroupEntity(EaseDefaultEmojiconDatas.icons[0],
                Arrays.asList(EaseDefaultEmojiconDatas.getData())));
    }

    public void setEmojiconMenuListener(EaseEmojiconMenuListener listener) {
        this.listener = listener;
    }

    /** Adds a tab for the group; the first group added is shown. */
    public void addEmojiconGroup(final EaseEmojiconGroupEntity group) {
        ImageView tab = new ImageView(getContext());
        tab.setImageResource(group.getIcon());
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showGroup(group);
            }
        });
        tabBar.addView(tab, new LayoutParams(dp(56), LayoutParams.MATCH_PARENT));
        if (gridView.getAdapter() == null) {
            showGroup(group);
        }
    }

    /**
     * Shows a whole group in one scrolling grid with a single delete cell at its end, whereas the
     * library splits a group into swipeable pages, each page with its own delete cell.
     */
    private void showGroup(EaseEmojiconGroupEntity group) {
        final List<EaseEmojicon> list = group.getEmojiconList();
        final boolean withDelete = !list.isEmpty() && list.get(0).getType() == EaseEmojicon.Type.NORMAL;
        gridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return list.size() + (withDelete ? 1 : 0);
            }

            @Override
            public Object getItem(int position) {
                return position < list.size() ? list.get(position) : null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView cell = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                cell.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, dp(40)));
                if (position == list.size()) {
                    cell.setImageResource(R.drawable.ease_delete_expression);
                } else {
                    EaseEmojicon emojicon = list.get(position);
                    cell.setImageResource(emojicon.getIcon() != 0 ? emojicon.getIcon() : emojicon.getBigIcon());
                }
                return cell;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener == null) {
                    return;
                }
                if (position == list.size()) {
                    listener.onDeleteImageClicked();
                } else {
                    listener.onExpressionClicked(list.get(position));
                }
            }
        });
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
