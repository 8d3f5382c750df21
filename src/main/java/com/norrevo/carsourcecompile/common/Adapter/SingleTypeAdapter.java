package com.norrevo.carsourcecompile.common.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list adapter with one row layout. Subclasses name the row's child views in getChildViewIds and
 * fill them in update through view(n), textView(n) and imageView(n), n being the index in that
 * array. setItems appends, so a next page is added to the rows already there.
 */
public abstract class SingleTypeAdapter<T> extends BaseAdapter {

    private final LayoutInflater inflater;
    private final int layoutResourceId;
    private final List<T> items = new ArrayList<T>();
    private final Map<Object, Object> itemMap = new HashMap<Object, Object>();
    private View[] childViews;

    public SingleTypeAdapter(LayoutInflater inflater, int layoutResourceId) {
        this.inflater = inflater;
        this.layoutResourceId = layoutResourceId;
    }

    public SingleTypeAdapter(Context context, int layoutResourceId) {
        this(LayoutInflater.from(context), layoutResourceId);
    }

    protected abstract int[] getChildViewIds();

    protected abstract void update(int position, T item);

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> list) {
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** Adds one row at the end. */
    public void setItem(T item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        items.remove(item);
        notifyDataSetChanged();
    }

    /** Rows kept by a key of the subclass's choice, e.g. to find one to update. */
    public Map<Object, Object> getItemMap() {
        return itemMap;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected View view(int index) {
        return childViews[index];
    }

    protected TextView textView(int index) {
        return (TextView) childViews[index];
    }

    protected ImageView imageView(int index) {
        return (ImageView) childViews[index];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(layoutResourceId, parent, false);
            int[] ids = getChildViewIds();
            View[] views = new View[ids.length];
            for (int i = 0; i < ids.length; i++) {
                views[i] = convertView.findViewById(ids[i]);
            }
            convertView.setTag(views);
        }
        childViews = (View[]) convertView.getTag();
        update(position, getItem(position));
        return convertView;
    }
}
