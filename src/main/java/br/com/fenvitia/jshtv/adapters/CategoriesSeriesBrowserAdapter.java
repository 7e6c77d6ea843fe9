/*
 * Shows each category name as a button in a list widget and passes the clicked name to the
 * listener set with setClickListener. Unlike CategoriesBrowserAdapter, it keeps the caller's list
 * as given, with no trimming, de-duplication or added entries. It never calls
 * notifyDataSetChanged, so the caller must announce any change made to that list.
 */
package br.com.fenvitia.jshtv.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import br.com.fenvitia.jshtv.R;
import br.com.fenvitia.jshtv.interfaces.ICategoryStreamBrowserClickListener;

import java.util.ArrayList;

public class CategoriesSeriesBrowserAdapter extends BaseAdapter {
    private ArrayList<String> mData;
    private ICategoryStreamBrowserClickListener mClickListener;

    public CategoriesSeriesBrowserAdapter(ArrayList<String> data) {
        // A null list is replaced with an empty one, so getCount returns 0 instead of failing.
        this.mData = data == null ? new ArrayList<String>() : data;
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public String getItem(int position) {
        if (mData == null || position < 0 || position >= mData.size()) return "";
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final VH holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_category_stream_browser, parent, false);
            holder = new VH();
            holder.btn = convertView.findViewById(R.id.btn);
            convertView.setTag(holder);
        } else {
            holder = (VH) convertView.getTag();
        }

        // The click handler is rebuilt on every bind so a recycled button reports its current
        // row's name.
        final String categoryName = getItem(position);
        holder.btn.setText(categoryName);
        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.clicked(categoryName);
                }
            }
        });

        return convertView;
    }

    public void setClickListener(ICategoryStreamBrowserClickListener clickListener) {
        mClickListener = clickListener;
    }

    static class VH {
        Button btn;
    }
}
