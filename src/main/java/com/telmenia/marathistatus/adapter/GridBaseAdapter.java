/*
 * Builds the tiles of a grid, one per GridItems entry, each a freshly inflated main_menu_grid view
 * with a card colour, a name and an icon. The colour for tile n is entry n of the palette handed
 * to the constructor, and the icon id is resolved by reflecting on R.mipmap with the item's image
 * name. A per-category count kept in the "news" SharedPreferences under "cat_" plus the category
 * decides whether a BadgeView showing that number is shown on the tile.
 */
package com.telmenia.marathistatus.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmenia.marathistatus.DataBaseHelper;
import com.telmenia.marathistatus.GridItems;
import com.telmenia.marathistatus.R;
import com.telmenia.marathistatus.ui_extra.BadgeView;

import java.lang.reflect.Field;
import java.util.List;

public class GridBaseAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Static, so each construction replaces the inflater shared by all instances with one from the
     * latest context.
     */
    private static LayoutInflater inflater = null;
    List<GridItems> gridItemses;
    GridItems gridItems;
    /**
     * Default palette of ARGB strings; the constructor replaces it with the array it receives.
     */
    String[] col = {"#aa82b1ff", "#aaa7ffeb", "#aaf4ff81", "#aaffd180", "#aaff9e80", "#aaffe57f", "#aaccff90", "#aa84ffff", "#aa8c9eff", "#aaff80ab", "#aaea80fc", "#aaff8a80", "#aab388ff", "#aa80d8ff"};
    SharedPreferences sp;
    DataBaseHelper dataBaseHelper;

    public GridBaseAdapter(Context c, List<GridItems> gridItemses, String[] col) {
        this.col = col;
        mContext = c;
        this.gridItemses = gridItemses;
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        sp = c.getSharedPreferences("news", Context.MODE_PRIVATE);
        dataBaseHelper = new DataBaseHelper(c);
    }

    // Looks up a resource id by field name on the given R class; -1 if not found
    public static int getId(String resourceName, Class<?> c) {
        try {
            Field idField = c.getDeclaredField(resourceName);
            // Field.getInt on a static field ignores its object argument, which is how R classes'
            // static int ids are read here.
            return idField.getInt(idField);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        // Returned when the field is missing or unreadable, so callers must treat -1 as no
        // resource.
        return -1;
    }

    @Override
    public int getCount() {
        return gridItemses.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class Holder {
        TextView textView;
        ImageView imageView;
        LinearLayout layout;
        CardView cardView;
        BadgeView badge;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
        // convertView is ignored, so a new row and Holder are made on every call.
        Holder holder = new Holder();
        gridItems = gridItemses.get(position);
        // Counts default to 0, so a category never written to the preferences gets no badge; for
        // example, getCat() "3" reads key "cat_3".
        int count = sp.getInt("cat_" + gridItems.getCat(), 0);
        rowView = inflater.inflate(R.layout.main_menu_grid, null);
        holder.cardView = (CardView) rowView.findViewById(R.id.card_view_buttonstyle);
        holder.layout = (LinearLayout) rowView.findViewById(R.id.gridItem_Layout);
        holder.textView = (TextView) rowView.findViewById(R.id.menuNameTV);
        holder.imageView = (ImageView) rowView.findViewById(R.id.menuImage);
        // Indexes the palette by position, so it needs at least getCount() entries or this throws
        // ArrayIndexOutOfBoundsException.
        holder.cardView.setCardBackgroundColor(Color.parseColor(col[position]));
        holder.textView.setText(gridItems.getName());
        holder.imageView.setImageResource(getId(gridItems.getImage(), R.mipmap.class));
        holder.badge = new BadgeView(mContext, holder.layout);
        // getCat() must hold a decimal integer, or Integer.parseInt throws NumberFormatException.
        dataBaseHelper.getNew(Integer.parseInt(gridItems.getCat()));

        // The badge is created for every tile but shown only when the count is positive.
        if (count > 0) {
            holder.badge.setText("" + count);
            holder.badge.show(true);
        }

        return rowView;
    }
}
