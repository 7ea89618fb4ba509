/*
 * Activity that shows a grid of other apps and opens the store page of the one tapped. Three
 * parallel arrays share one index: imageArray gives the icon, nameArray the label and urlid the
 * package id, so all three must keep the same order and length. The inner GridBaseAdapter reads
 * these enclosing-activity arrays by position and reports a fixed count of 18, which matches each
 * array's length. A tap first tries the market-scheme link and falls back to the web store page if
 * no app can handle it.
 */
package com.telmenia.marathistatus;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmenia.marathistatus.ui_extra.MyGridView;

import java.lang.reflect.Field;

public class OtherApps extends Activity {
    MyGridView appGrid;
    GridBaseAdapter adapter;
    /**
     * Icons in display order; entry i belongs with nameArray[i] and urlid[i].
     */
    int imageArray[] = {R.drawable.ic_apps_1,
            R.drawable.ic_apps_2, R.drawable.ic_apps_3,
            R.drawable.ic_apps_4, R.drawable.ic_apps_5,
            R.drawable.ic_apps_6, R.drawable.ic_apps_7,
            R.drawable.ic_apps_8, R.drawable.ic_apps_9,
            R.drawable.ic_apps_10, R.drawable.ic_apps_11,
            R.drawable.ic_apps_12, R.drawable.ic_apps_13, R.drawable.ic_apps_14, R.drawable.ic_apps_15,
            R.drawable.ic_apps_16, R.drawable.ic_apps_17,
            R.drawable.ic_apps_18};
    String nameArray[] = {"Kas Kay", "Paripath", "Balbharati Kavita",
            "MDM Calculator", "Shaley Velapatrak",
            "Marathi Suvichar", "English poem",
            "Hindi Status", "Selfie Camera", "Kimyagar", "TTMM Calculator", "Bankers Calculator", "Hindi Newspaper"
            , "Gujrathi Newspaper","FD Calculator", "Kannad News",
            "Telugu News", "Boss Light"
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_apps);

        appGrid = (MyGridView) findViewById(R.id.appGridView);
        adapter = new GridBaseAdapter();
        appGrid.setAdapter(adapter);
        appGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // The market scheme opens an installed store app; ActivityNotFoundException means
                // none is present, so the same package id is opened as a web page instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + urlid[i])));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id="
                                    + urlid[i])));

                }
            }
        });
    }

    /**
     * Package ids in the same order as the names and icons, appended to the store URLs on tap.
     */
    String[] urlid = {"com.telmenia.kaskay",
            "com.telmenia.paripath", "com.telmenia.balbhartikavita",
            "com.telmenia.middaymeal", "com.telmenia.timetablenew",
            "com.telmenia.marathisuvichar", "com.telmenia.englishpoem",
            "com.telmenia.hindistatus", "com.telmenia.selficam",
            "com.telmenia.legends", "com.telmenia.ttmm", "in.techboss.bankerscalculator"
            , "in.techboss.samachar", "in.techboss.gujaratinews" ,"in.techboss.fixeddepositcalculator", "in.telmenia.kannadsuddi",
            "in.telmenia.teluguvartalu", "in.techboss.bosslight"};


    /**
     * Inner (non-static) adapter, so it can read the activity's arrays and call getSystemService.
     */
    public class GridBaseAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;

        public GridBaseAdapter() {
            inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Get Drawable id
         **/

        public int getId(String res, Class<?> c) {

            Field field;
            int ret = -1;
            try {
                field = c.getDeclaredField(res);
                ret = field.getInt(field);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }

            return ret;
        }

        @Override
        public int getCount() {
            // Fixed at 18, which equals the length of each parallel array; adding an app means
            // updating all three arrays and this value.
            return 18;
        }

        @Override
        public Object getItem(int position) {
            // The item is just its position; the click handler indexes the arrays directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused; the Holder stays
            // local to this call.
            Holder holder = new Holder();
            View rowView = inflater.inflate(R.layout.grid_new, null);

            holder.textView = (TextView) rowView
                    .findViewById(R.id.textView_GridItem1);

            holder.imageView = (ImageView) rowView
                    .findViewById(R.id.imageView_GridItem);

            holder.textView.setText(nameArray[position]);
            holder.imageView.setImageResource(imageArray[position]);

            return rowView;
        }

        class Holder {
            TextView textView;
            ImageView imageView;
        }
    }


}
