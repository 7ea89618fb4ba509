/*
 * Fills a grid with fixed menu entries, pairing each label in menu with the drawable id at the
 * same index in ids. Every call inflates a new main_menu_grid view, sets its image and label, and
 * attaches a BadgeView with a green background and black text that reads "5" on every tile.
 */
package com.telmenia.marathistatus.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmenia.marathistatus.R;
import com.telmenia.marathistatus.ui_extra.BadgeView;

public class MenuAdapter extends BaseAdapter {
    /**
     * Its length sets getCount, so ids must be at least as long or getView throws
     * ArrayIndexOutOfBoundsException.
     */
    String[] menu;
    int[] ids;
    Context context;
    private LayoutInflater inflater = null;

    public MenuAdapter(String[] menu, int[] ids, Context context) {
        this.menu = menu;
        this.ids = ids;
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return menu.length;
    }

    @Override
    public Object getItem(int position) {
        // Rows carry no item object or stable id: getItem gives null and getItemId gives 0 for
        // every position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    class Holder {
        TextView name;
        ImageView imageView;
        View layout;
        BadgeView badge;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
        Holder holder = new Holder();
        // convertView is ignored, so each row is inflated anew.
        rowView = inflater.inflate(R.layout.main_menu_grid, null);
        holder.layout = rowView.findViewById(R.id.gridItem_Layout);
        holder.name = (TextView) rowView.findViewById(R.id.menuNameTV);
        holder.imageView = (ImageView) rowView.findViewById(R.id.menuImage);
        holder.imageView.setImageResource(ids[position]);
        holder.name.setText(menu[position]);
        // The badge is anchored to the tile's layout view, and its text does not depend on
        // position.
        holder.badge = new BadgeView(context, holder.layout);
        holder.badge.setBadgeBackgroundColor(Color.parseColor("#A4C639"));
        holder.badge.setTextColor(Color.BLACK);
        holder.badge.setText("5");
        holder.badge.show();
        return rowView;
    }
}
