/*
 * Shows emoji as pages in a ViewPager, with each page a seven-column grid that ends in a delete
 * cell. setEmojicons splits the list into pages of up to 20 items, adds the delete item to each
 * page, and hands the grids to a pager adapter. A tap on a cell passes that cell's model to the
 * ClickEmojiconListener, which tells the delete cell apart by its DELE_KEY text.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.norrevo.carsourcecompile.common.view.ViewPageAdapter;
import com.norrevo.carsourcecompile.main.message.chat_room.adapter.EmojiconAdapter;
import com.norrevo.carsourcecompile.main.message.chat_room.modle.EmojiconModel;
import com.example.zhihuangtongerqi.R;

import java.util.ArrayList;
import java.util.List;

public class EmojiconInputView extends FrameLayout {

    /**
     * Text of the delete cell added to each page; listeners compare an item's text against it to
     * detect a delete.
     */
    public static String DELE_KEY = "DELETE";

    public interface ClickEmojiconListener {
        void clickEmojiconEvent(EmojiconModel model);
    }


    private ViewPager mViewPager;
    private Context mContext;
    private ClickEmojiconListener mListener;

    public void setListener(ClickEmojiconListener listener) {
        mListener = listener;
    }

    public EmojiconInputView(Context context) {
        this(context, null);
    }

    public EmojiconInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EmojiconInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    private void initView(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.emojicon_input_view, new FrameLayout(context), false);
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        addView(view);
    }

    /**
     * 20 emoji plus the delete cell make 21 cells, which fill three rows of 7 columns.
     */
    public static final int PER_COUNT = 20;
    public static final int NUM_COLUMN = 7;

    /**
     * Builds one grid per page. For example, 35 emoji make pages of 20 and 15, and with the delete
     * cell added they show 21 and 16 cells. Calling it again replaces the pager's adapter with new
     * pages.
     */
    public void setEmojicons(List<EmojiconModel> list) {
        List<List<EmojiconModel>> lists = group(list);
        List<View> viewList = new ArrayList<View>();
        int len = lists.size();
        for (int i = 0; i < len; i++) {
            GridView gridView = new GridView(mContext);
            viewList.add(gridView);
            gridView.setNumColumns(NUM_COLUMN);//每行显示 数量
            gridView.setVerticalSpacing(mContext.getResources().getDimensionPixelSize(R.dimen.height18));//竖直间距
            gridView.setHorizontalSpacing(mContext.getResources().getDimensionPixelSize(R.dimen.width12));//水平间距
            final List<EmojiconModel> emojiconModels = lists.get(i);
            EmojiconModel model = new EmojiconModel(R.drawable.ease_delete_expression, DELE_KEY);
            // The delete cell is added to the page lists built by group(), not to the caller's
            // list, so the caller's list is left unchanged.
            emojiconModels.add(model);
            EmojiconAdapter adapter = new EmojiconAdapter(mContext, emojiconModels);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes the same list the adapter displays, so the delete cell at
                    // the end maps to the DELE_KEY model.
                    EmojiconModel emojiconModel = emojiconModels.get(position);
                    if (mListener != null) {
                        mListener.clickEmojiconEvent(emojiconModel);
                    }
                }
            });
        }
        ViewPageAdapter viewPageAdapter = new ViewPageAdapter();
        viewPageAdapter.setShowView(viewList);
        mViewPager.setAdapter(viewPageAdapter);
    }


    /**
     * Starts a new page at every index that is a multiple of PER_COUNT, at 0, 20 and 40. An empty
     * input gives no pages, and then the pager has no views.
     */
    private List<List<EmojiconModel>> group(List<EmojiconModel> list) {
        List<List<EmojiconModel>> lists = new ArrayList<List<EmojiconModel>>();
        List<EmojiconModel> emojiconModels = null;
        int len = list.size();
        for (int i = 0; i < len; i++) {
            if (i % PER_COUNT == 0) {//GridView中最多只显示20个表情
                emojiconModels = new ArrayList<EmojiconModel>();
                emojiconModels.add(list.get(i));
                lists.add(emojiconModels);
            } else {
                // Index 0 always starts a page, so later indexes always have a page to add to.
                if (emojiconModels != null) {
                    emojiconModels.add(list.get(i));
                }
            }
        }
        return lists;
    }

}
