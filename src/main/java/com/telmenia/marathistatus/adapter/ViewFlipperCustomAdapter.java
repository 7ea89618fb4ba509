/*
 * Pages through a list of Status items as a PagerAdapter, one flipview page per status showing its
 * text, a position counter and a favourite star. instantiateItem builds the page and adds it to
 * the container, and destroyItem removes it again. Tapping the star toggles the status's fav flag
 * between 0 and 1 and writes the change through DataBaseHelper: clearFav by id, or setFav with the
 * whole status. When type is non-zero, the list is reloaded from the database by the status's type
 * during each page build.
 */
package com.telmenia.marathistatus.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telmenia.marathistatus.DataBaseHelper;
import com.telmenia.marathistatus.R;
import com.telmenia.marathistatus.Status;

import java.sql.SQLException;
import java.util.List;

public class ViewFlipperCustomAdapter extends PagerAdapter {
    Context mContext;
    LayoutInflater mLayoutInflater;
    List<Status> statuses;
    Status status;
    int pos, type;
    DataBaseHelper myDbHelper;

    public ViewFlipperCustomAdapter(Context context, List<Status> statuses, int pos, int type) {
        mContext = context;
        this.statuses = statuses;
        this.pos = pos;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        myDbHelper = new DataBaseHelper(mContext);
        this.type = type;
    }

    @Override
    public int getCount() {
        return statuses.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The cast requires the flipview root to be a RelativeLayout; any other root throws
        // ClassCastException here and in destroyItem.
        return view == ((RelativeLayout) object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    private class Holder {
        TextView textView;
        TextView textView_No;
        ImageButton imageButton;

        public void tv() {

        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final Holder holder = new Holder();
        View itemView = mLayoutInflater.inflate(R.layout.flipview, container, false);
        holder.textView = (TextView) itemView.findViewById(R.id.textView2);
        holder.textView_No = (TextView) itemView.findViewById(R.id.textView3);
        holder.imageButton = (ImageButton) itemView.findViewById(R.id.imageButton);
        // One-based page number for the counter text; this local shadows the pos field.
        int pos = position + 1;
        status = statuses.get(position);
        holder.textView.setText(status.getStatus());
        // For a non-zero type, the list field is replaced by the database result for this status's
        // type, and getCount, the click handler and the counter below all read that list; on
        // SQLException the old list stays.
        if (type != 0) {
            try {
                statuses = myDbHelper.getItemList(status.getType());
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        holder.imageButton.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {
                // Re-reads the status when the star is clicked, from the list as it is then,
                // because the shared status field may since have been set by another page.
                status = statuses.get(position);
                if (status.getFav() == 1) {
                    status.setFav(0);
                    myDbHelper.clearFav(status.getId());
                    holder.imageButton.setImageResource(android.R.drawable.btn_star_big_off);
                } else {
                    status.setFav(1);
                    myDbHelper.setFav(status);
                    holder.imageButton.setImageResource(android.R.drawable.btn_star_big_on);
                }
            }
        });
        status = statuses.get(position);
        if (status.getFav() == 1) {
            holder.imageButton.setImageResource(android.R.drawable.btn_star_big_on);
        } else {
            holder.imageButton.setImageResource(android.R.drawable.btn_star_big_off);
        }
        // Arrows mark the directions that have more pages: the first page gets only ">", the last
        // only "<", and middle pages get both. For example, with 5 statuses position 0 shows "1/5
        // >", position 2 shows "< 3/5 >" and position 4 shows "< 5/5". With a single status both
        // inner ifs match and the second one wins, giving "< 1/1".
        if (position == 0 || position == statuses.size() - 1) {
            if (position == 0) {
                holder.textView_No.setText(pos + "/" + statuses.size() + " >");
            }
            if (position == statuses.size() - 1) {
                holder.textView_No.setText("< " + pos + "/" + statuses.size());
            }
        } else {
            holder.textView_No.setText("< " + pos + "/" + statuses.size() + " >");
        }


        // The page must be added to the container before it is returned; the returned view is the
        // object later passed to isViewFromObject and destroyItem.
        container.addView(itemView);
        return itemView;
    }
}
