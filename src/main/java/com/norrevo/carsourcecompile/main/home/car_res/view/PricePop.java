/*
 * Shows a full-screen price filter with a grid of preset ranges and two boxes for a custom minimum
 * and maximum. Both paths report the choice through SelectedPriceListener, reset the tab on the
 * owning CarSourceActivity, and dismiss the popup. The popup also saves the choice with
 * StateSaveUtil: a grid pick goes under ("2","8") and a custom range under ("2","16"), and each
 * save clears the other slot. The next showAsDropDown reads both slots back through getLastData,
 * so the last choice reappears. The constructor must run before showAsDropDown, because init
 * creates the adapter that getLastData refreshes.
 */
package com.norrevo.carsourcecompile.main.home.car_res.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.norrevo.carsourcecompile.common.utils.PopUtil;
import com.norrevo.carsourcecompile.common.utils.StateSaveUtil;
import com.norrevo.carsourcecompile.common.view.FontButtonView;
import com.norrevo.carsourcecompile.common.view.FontEditView;
import com.norrevo.carsourcecompile.main.home.car_res.CarSourceActivity;
import com.norrevo.carsourcecompile.main.home.car_res.adapter.PricePopAdapter;
import com.norrevo.carsourcecompile.main.home.car_res.model.PriceEntity;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.List;

/**
 * 价格选择框底下的popupWindow
 */
public class PricePop extends PopupWindow implements View.OnClickListener {

    private Context mContext;

    /**
     * resetState and the click handlers change isSelected on these PriceEntity objects, so the
     * selection lives on the caller's entities between showings.
     */
    private List<PriceEntity> mPriceList;

    /**
     * Holds the LinearLayout built in the constructor, which wraps the inflated layout; it is the
     * content view and gets the back-key listener.
     */
    private View mView;

    private FontButtonView mCommitBtn;

    /***
     * 数据适配器
     */
    private PricePopAdapter mAdapter;

    private SelectedPriceListener mSelectedPriceListener;

    private FontEditView mMinEdi;
    private FontEditView mMaxEdi;

    private GridView mGridView;

    public PricePop(Context context, List<PriceEntity> priceList, SelectedPriceListener selectedYearListener) {
        mContext = context;
        this.mPriceList = priceList;
        this.mSelectedPriceListener = selectedYearListener;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.PopupWindowAnimation);
        PopUtil.setPopupWindowTouchModal(this, false);
        // With a non-null root and no attach flag, inflate attaches the layout to that root and
        // returns the root, so mView is the wrapper LinearLayout, not the layout's own top view.
        mView = LayoutInflater.from(context).inflate(R.layout.pricepop, new LinearLayout(context));
        mMinEdi = (FontEditView) mView.findViewById(R.id.min_price);
        mMaxEdi = (FontEditView) mView.findViewById(R.id.max_price);
        mCommitBtn = (FontButtonView) mView.findViewById(R.id.commit);
        mGridView = (GridView) mView.findViewById(R.id.price_grid);
        // Sets a transparent list selector, so the grid draws no press highlight and only the
        // adapter's isSelected state marks the chosen item.
        mGridView.setSelector(new ColorDrawable(0));
        mCommitBtn.setOnClickListener(this);
        // Makes the popup focusable so the two edit boxes can take keyboard input and the back key
        // reaches mView's key listener.
        setFocusable(true);
        setContentView(mView);
        setEvent();
        // init creates mAdapter, which getLastData needs when showAsDropDown calls it later.
        init();
    }

    private void setEvent() {
        mMaxEdi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                // Keeps at most three characters; pasting "1234" leaves "123". The delete fires
                // this watcher again, but the text is then three long, so it stops.
                if (temp.length() > 3) {
                    s.delete(3, temp.length());
                }
            }
        });
        mMinEdi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                if (temp.length() > 3) {
                    s.delete(3, temp.length());
                }
            }
        });
    }

    /**
     * Restores the last saved choice: custom values from slot "16" fill the edit boxes, and a
     * saved min_price in slot "8" re-selects the matching grid entry.
     */
    private void getLastData() {

        // 热门价格，id为16
        List<StateSaveUtil.UnitData> hotList = StateSaveUtil.fetchUnitsForTagOrtype("2", "16");
        // 常见价格，id为8
        List<StateSaveUtil.UnitData> normalList = StateSaveUtil.fetchUnitsForTagOrtype("2", "8");

        String minPrice = "";
        String maxPrice = "";

        // 遍历拿到自定义的价格
        for (int i = 0; i < hotList.size(); i++) {
            StateSaveUtil.UnitData unitData = hotList.get(i);
            String key = unitData.getKey();
            if (TextUtils.equals("min_price", key)) {
                minPrice = unitData.getValue();
                resetState();
            }
            if (TextUtils.equals("max_price", key)) {
                maxPrice = unitData.getValue();
                resetState();
            }
        }

        // If no custom value is stored, both boxes are set to the empty string, which clears
        // anything typed during the last showing.
        mMinEdi.setText(minPrice);
        mMaxEdi.setText(maxPrice);

        // 遍历拿到默认的选中价格
        for (int i = 0; i < normalList.size(); i++) {
            StateSaveUtil.UnitData unitData = normalList.get(i);
            String key = unitData.getKey();
            if (TextUtils.equals("min_price", key)) {
                minPrice = unitData.getValue();
                // Compares the saved value with each entry's getMinPrice text; if "10" was saved,
                // the first entry whose minimum is "10" is selected after all others are cleared,
                // and the break stops the search.
                for (int j = 0; j < mPriceList.size(); j++) {
                    PriceEntity entity = mPriceList.get(j);
                    String price = entity.getMinPrice();
                    if (TextUtils.equals(minPrice, price)) {
                        resetState();
                        entity.setIsSelected(true);
                        mAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    private void init() {
        mAdapter = new PricePopAdapter(mContext, R.layout.price_pop_item);
        mAdapter.setItems(mPriceList);
        mGridView.setAdapter(mAdapter);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every entry first so the tapped item is the only one selected.
                resetState();
                PriceEntity entity = (PriceEntity) mAdapter.getItems().get(position);
                entity.setIsSelected(true);
                mAdapter.notifyDataSetChanged();
                String minPrice = entity.getMinPrice();
                String maxPrice = entity.getMaxPrice();
                if (mSelectedPriceListener != null) {
                    mSelectedPriceListener.selectPrice(minPrice, maxPrice, entity.getPriceDes());
                }
                // 设置选中后的选项
                ((CarSourceActivity) mContext).tabDefaultState();
                // 选中了此项，这里要保存最近的这项状态，以便下次可以回显
                // 清空热门的价格，保存常见价格
                StateSaveUtil.clearTag("2", "16");
                // Saves both bounds under slot "8" with the item's description, after slot "16"
                // was cleared, so getLastData restores this grid pick and empty custom boxes.
                StateSaveUtil.replaceUnit("2", "8", "min_price", entity.getMinPrice(), entity.getPriceDes());
                StateSaveUtil.replaceUnit("2", "8", "max_price", entity.getMaxPrice(), entity.getPriceDes());
                dismiss();
            }
        });

        // 设置监听，监听此pop点击返回键时dismiss
        mView.setFocusable(true);
        mView.setFocusableInTouchMode(true);
        mView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dismiss();
                        // 侦听到了点击返回键退出了Popwindow事件，需要将选项选中的样式还原成初始状态
                        ((CarSourceActivity) mContext).tabDefaultState();
                    }
                }
                // Returns false even after handling back, so the event is not marked as consumed.
                return false;
            }
        });
    }

    /**
     * 重置为false
     */
    public void resetState() {
        // Sets isSelected to false on every entity in the constructor's list; it does not refresh
        // the adapter, so callers call notifyDataSetChanged themselves.
        int size = mPriceList.size();
        for (int i = 0; i < size; i++) {
            mPriceList.get(i).setIsSelected(false);
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Shows the popup first, then reloads the saved state and redraws the grid, so each
        // showing starts from the last saved choice.
        super.showAsDropDown(anchor);
        // 每次显示都要页面重置为上次的状态
        getLastData();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);

        String minPrice = mMinEdi.getText().toString();
        String maxPrice = mMaxEdi.getText().toString();

        // Two empty boxes mean no price limit: the listener gets empty bounds with the default
        // label, and empty values are saved under slot "16". The saving and dismissing run only
        // when a listener is set.
        if (TextUtils.isEmpty(minPrice) && TextUtils.isEmpty(maxPrice)) {
            if (mSelectedPriceListener != null) {
                mSelectedPriceListener.selectPrice("", "", "价格");
                // 表示选择了不限或者自定义价格为空，保存数据，清空常见价格下的数据
                StateSaveUtil.clearTag("2", "8");
                StateSaveUtil.replaceUnit("2", "16", "min_price", minPrice, "价格");
                StateSaveUtil.replaceUnit("2", "16", "max_price", maxPrice, "价格");
                // 设置选中后的选中样式
                ((CarSourceActivity) mContext).tabDefaultState();
                dismiss();
            }
        } else if (!TextUtils.isEmpty(minPrice) && !TextUtils.isEmpty(maxPrice)) {
            int min_price = Integer.parseInt(minPrice);
            int max_price = Integer.parseInt(maxPrice);
            // Swaps reversed input, so min "50" and max "20" become 20 and 50 with the label
            // "20-50万", and the same ordered values are saved.
            if (min_price > max_price) {
                int temp = min_price;
                min_price = max_price;
                max_price = temp;
            }
            if (mSelectedPriceListener != null) {
                mSelectedPriceListener.selectPrice("" + min_price, "" + max_price, min_price + "-" + max_price + "万");
                StateSaveUtil.clearTag("2", "8");
                StateSaveUtil.replaceUnit("2", "16", "min_price", min_price + "", min_price + "-" + max_price + "万");
                StateSaveUtil.replaceUnit("2", "16", "max_price", max_price + "", min_price + "-" + max_price + "万");
                // 设置选中后的选中样式
                ((CarSourceActivity) mContext).tabDefaultState();
                dismiss();
            }
        } else {
            // Only one box is filled, so a toast asks for the other value and the popup stays
            // open.
            Toast.makeText(mContext, "请输入另一个价格", Toast.LENGTH_SHORT).show();
        }
    }

    /***
     * 选择价格时的回调接口
     */
    public interface SelectedPriceListener {
        void selectPrice(String minPrice, String maxPrice, String priceDes);
    }
}
