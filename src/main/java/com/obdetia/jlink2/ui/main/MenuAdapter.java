/*
 * Adapter that turns MenuBean entries into menu buttons and marks the one whose mode matches the
 * selected mode. Row height is the height passed in, divided among the rows: with flag 0 two
 * entries share a row, with any other value each entry gets its own row. setSelected does not
 * redraw by itself, so callers follow it with notifyDataSetChanged.
 */
package com.obdetia.jlink2.ui.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.obdetia.jlink2.R;
import com.obdetia.jlink2.model.parser.SMode;

import java.util.List;

public class MenuAdapter extends BaseAdapter {


    private Context context;
    private List<MenuBean> list;
    /**
     * Compared by reference with each entry's type. MODE_NONE means nothing is highlighted until
     * setSelected is called.
     */
    private SMode currMode = SMode.MODE_NONE;
    private int viewHeight = 0;
    private int landPort = 0;

    /**
     * Caches the two child views per recycled row so findViewById runs only when a row is first
     * inflated.
     */
    private class ViewHolder {
        ImageButton imageButton;
        LinearLayout line;
    }

    public MenuAdapter(Context context, List<MenuBean> list, int height, int landPort) {
        this.context = context;
        this.list = list;
        this.viewHeight = height;
        this.landPort = landPort;
    }

    public void setList(List<MenuBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setSelected(SMode isChecked) {
        currMode = isChecked;
    }

    public void setViewHeight(int height) {
        viewHeight = height;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_menu, null);
            holder.line = view.findViewById(R.id.linearLayout);
            holder.imageButton = view.findViewById(R.id.menu);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        int height = 0;
        // With flag 0 the rows number ceil(n / 2). For example, 5 entries and viewHeight 600 give
        // 600 / 3 = 200 px each. Otherwise each of n entries gets viewHeight / n. getView only
        // runs when getCount is above 0, so the divisor is never zero here.
        if (landPort == 0) {
            if (list.size() % 2 != 0)
                height = viewHeight / (list.size() / 2 + 1);
            else
                height = viewHeight / (list.size() / 2);
        } else {
            height = viewHeight / (list.size());
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.line.getLayoutParams();
        params.height = height;
        holder.line.setLayoutParams(params);

        holder.imageButton.setImageResource(list.get(position).imgResId);
        // Entries built with the three-argument MenuBean constructor keep visibility 0, which is
        // View.VISIBLE.
        holder.imageButton.setVisibility(list.get(position).visibility);
        if (currMode == list.get(position).type) {
            holder.imageButton.setSelected(true);
        } else {
            holder.imageButton.setSelected(false);
        }
        holder.line.setLayoutParams(params);

        return view;

    }
}
