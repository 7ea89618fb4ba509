/*
 * Shows the messages of one type in a swipeable pager, starting at the position the launching
 * intent passes in. Type 0 loads the favourites and any other type loads that type's rows, both
 * newest _id first. Turning to an unread page clears its news flag in the database and lowers the
 * per-type unread counter kept in the "news" preferences. The options menu copies or shares the
 * current page's text, shares the app, or jumps to a numbered page, all reading the shared
 * statuses list and the pager's current position.
 */
package com.telmenia.marathistatus;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.telmenia.marathistatus.adapter.ViewFlipperCustomAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.sql.SQLException;
import java.util.List;

public class Despcription extends AppCompatActivity {


    /**
     * Static, so it is shared by every instance and holds the type of the most recently created
     * one; it also forms the "cat_" preference key.
     */
    static int type;
    List<Status> statuses;
    Status status;
    ViewFlipperCustomAdapter viewFlipperCustomAdapter;
    ViewPager viewPager;
    SharedPreferences sp;
    /**
     * Compared with HONEYCOMB to pick between the older and newer clipboard classes.
     */
    int sdk = android.os.Build.VERSION.SDK_INT;

    private static Menu mnuTopMenuActionBar_;
    /**
     * Built during field initialisation with this activity as context; the database is opened only
     * when a query method runs.
     */
    DataBaseHelper myDbHelper = new DataBaseHelper(this);

    @TargetApi(android.os.Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_despcription);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Intent intent=getIntent();
        // A missing extra yields 0, which takes the favourites branch.
        type=intent.getIntExtra("type",0);
        int i = intent.getIntExtra("pos",0);

        if(type == 0) {
            try {
                statuses=myDbHelper.getItemListFav();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }else{
            try {
                statuses = myDbHelper.getItemList(type);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // pos indexes a list ordered by _id descending, so 0 is the newest row.
        status = statuses.get(i);
        // The first item shown only clears its unread flag, in the database and in the list. The
        // "cat_" count in the "news" preferences is not lowered here, unlike on page changes.
        if (status.getNews()==1){
            myDbHelper.clearBadge(status.getId());
            status.setNews(0);
        }
        viewFlipperCustomAdapter = new ViewFlipperCustomAdapter(this, statuses, 100,type);
        viewPager = (ViewPager)findViewById(R.id.viewPager);
        viewPager.setAdapter(viewFlipperCustomAdapter);
        // The page listener is attached after setCurrentItem, so the starting page never reaches
        // onPageSelected and is handled by the block above instead.
        viewPager.setCurrentItem(i);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Only an unread page lowers the counter, e.g. from 3 to 2. No lower bound is
                // applied, so a stored 0 becomes -1. The news flag is cleared in memory so that
                // revisiting the page does not count it twice.
                status = statuses.get(position);
                if (status.getNews()==1){
                    sp =  getSharedPreferences("news",MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    int c = sp.getInt("cat_"+type,0);
                    c=c-1;
                    editor.putInt("cat_"+type,c);
                    editor.commit();
                    status.setNews(0);
                }

                // Runs for every selected page, read or not, and also closes the helper.
                myDbHelper.clearBadge(status.getId());

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mAdView.loadAd(adRequest);




    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_despcription, menu);
        mnuTopMenuActionBar_ = menu;

        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the pages so that changes made to the shared Status objects while the screen was
        // away are shown.
        viewFlipperCustomAdapter.notifyDataSetChanged();
    }

    @TargetApi(android.os.Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_settings) {

            // Copies the current page's text followed by the share message; before Honeycomb only
            // the text-based clipboard class is available.
            int current = viewPager.getCurrentItem();
            status = statuses.get(current);

            if (sdk < android.os.Build.VERSION_CODES.HONEYCOMB) {
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager)
                        getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(status.getStatus() + "\n" + getResources().getString(R.string.sharemessage) + " https://share.example/app");
                Toast.makeText(getApplicationContext(), "Text Copied to Clipboard", Toast.LENGTH_SHORT).show();

            } else {

                android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                        getSystemService(Context.CLIPBOARD_SERVICE);
                android.content.ClipData clip = android.content.ClipData.newPlainText("Clip", status.getStatus() + "\n" + getResources().getString(R.string.sharemessage) + " https://share.example/app");
                Toast.makeText(getApplicationContext(), "Text Copied to Clipboard", Toast.LENGTH_SHORT).show();

                clipboard.setPrimaryClip(clip);
            }

            // Only the copy item returns directly; the share and jump items run their action and
            // then fall through to the superclass.
            return true;
        }
        if (id == R.id.action_shareApp)
        {
            shareApp();
        }
        if (id == R.id.action_shareStatus)
        {
            shareStatus();
        }
        if (id == R.id.action_goto)
        {
           createAndShowAlertDialog();
        }

        return super.onOptionsItemSelected(item);
    }

    public void shareStatus(){
        // Reads the pager's position at the time of the tap, so the shared text is the page on
        // screen.
        int current = viewPager.getCurrentItem();
        status = statuses.get(current);
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, status.getStatus() + "\n" + getResources().getString(R.string.sharemessage) + " https://share.example/app");
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }
    public void shareApp(){
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.appMarathi1) + "\n https://share.example/app");
        sendIntent.setType("text/plain");
        startActivity(sendIntent);

    }

    private void createAndShowAlertDialog(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_PHONE);
        builder.setView(input);

        // The entry is 1-based: with 5 items, typing 3 selects index 2.
        builder.setTitle("Enter Number where you want to go (1 - " + statuses.size() + ")");
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if(input.getText().toString().equals("")){
                    Toast.makeText(Despcription.this, "Enter valid number", Toast.LENGTH_LONG).show();
                }else{
                    int  m;
                    try {
                        // A value too large for an int also throws here and ends up as 0.
                        m = Integer.parseInt(input.getText().toString());
                    } catch (NumberFormatException e) {
                        // phone keypad allows non-digit characters
                        m = 0;
                    }
                    // A 0 from a failed parse falls into the range error, as do negatives and
                    // numbers above the list size.
                    if(m>0 && m<=statuses.size()){
                        viewPager.setCurrentItem(m-1);
                    }else{
                        Toast.makeText(Despcription.this, "Enter valid range number", Toast.LENGTH_LONG).show();

                    }
                }
                // The dialog closes after every confirm, valid or not.
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();

    }
}
