/*
 * Supplies list rows for a list of Status objects, inflating R.layout.layout and tinting every
 * row's card with the one colour string given at construction. getView reuses a recycled row when
 * one is passed in, keeping its Holder in the view tag. It then looks up the child views again and
 * fills the text from the status at that position. The second text view is shown only when that
 * status's news flag equals 1.
 */
package com.telmenia.marathistatus.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmenia.marathistatus.R;
import com.telmenia.marathistatus.Status;
import com.telmenia.marathistatus.ui_extra.BadgeView;

import java.util.List;

public class CustomAdapter extends BaseAdapter {
    Context context;
    List<Status> statuses;
    LayoutInflater inflater;
    Status status;
    /**
     * Passed to Color.parseColor for every row, so it must be a form that method accepts, such as
     * "#rrggbb"; otherwise each getView throws IllegalArgumentException.
     */
    String col;

    public CustomAdapter(Context context, List<Status> statuses, String col) {
        this.context = context;
        this.statuses = statuses;
        inflater = LayoutInflater.from(this.context);
        this.col = col;
    }

    @Override
    public int getCount() {
        Log.e("status size ", "" + statuses.size());
        return statuses.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the Status, so callers of getItem receive an
        // Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private class Holder {
        LinearLayout layout;
        TextView textView;
        TextView textView1;
        CardView cardView;
        BadgeView badge;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final Holder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.layout, null);
            holder = new Holder();
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        holder.layout = (LinearLayout) view.findViewById(R.id.llay);
        holder.textView = (TextView) view.findViewById(R.id.textView);
        holder.cardView = (CardView) view.findViewById(R.id.ccard);
        holder.cardView.setCardBackgroundColor(Color.parseColor(col));
        holder.textView1 = (TextView) view.findViewById(R.id.textView1);
        // Shared field overwritten on each call; it holds whichever status was bound last.
        status = statuses.get(position);

        // getStatus() must not be null here, since trim() is called on it.
        holder.textView.setText("" + status.getStatus().trim());
        if (status.getNews() == 1) {
            holder.textView1.setVisibility(View.VISIBLE);
        } else {
            holder.textView1.setVisibility(View.GONE);
        }
        return view;
    }
}
