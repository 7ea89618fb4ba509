/*
 * Activity that lists the statuses of one category and lets the user open, share or copy them. The
 * category comes from the "code" intent extra, and 0 selects the favourites list. onCreate loads
 * the list from DataBaseHelper into a CustomAdapter, wires tap and long-press handlers and starts
 * loading a banner and an interstitial ad. onResume reloads the list and rebuilds the adapter on
 * every return. A long press records the row position that the context-menu actions later read, so
 * it must happen before any of those actions run.
 */
package com.telmenia.marathistatus;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.telmenia.marathistatus.adapter.CustomAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.sql.SQLException;
import java.util.List;

public class ListDetails extends AppCompatActivity  {
    /**
     * Database helper that supplies the status lists; onCreate replaces the instance built by the
     * constructor with a new one.
     */
    DataBaseHelper myDbHelper;
    int id;

    Intent intent;
    String name;
    /**
     * Index of the last tapped or long-pressed row; onResume scrolls the rebuilt list back to it.
     */
    int sid;
    ListView listView;
    /**
     * Category code from the "code" extra, defaulting to 1; 0 means the favourites list, and it
     * also forms the SharedPreferences key "cat_" plus the code.
     */
    int cat;
    CustomAdapter adapter;
    List<Status> statuses;
    SharedPreferences sp;
    Status status;
    int xcat;
    /**
     * Row index that shareStatus, copyStatus and the view action read from statuses; only the
     * long-press handler sets it.
     */
    int longPressPosition;
    String col;
    InterstitialAd interstitial;

    public ListDetails() {
        myDbHelper = new DataBaseHelper(this);
    }
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_list_details);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        intent = getIntent();
        name = intent.getStringExtra("title");
        toolbar.setTitle(name);

        setSupportActionBar(toolbar);
        // Starting at 0 makes the first onResume scroll to the top of the list.
        sid = 0;
        id = intent.getIntExtra("ids", 1);
        cat = intent.getIntExtra("code", 1);
        col = intent.getStringExtra("col");
        myDbHelper = new DataBaseHelper(this);
        // Favourites and category lists come from different helper queries; on SQLException the
        // trace is printed and statuses keeps its earlier value.
        if(cat==0)
        {
            try {
                statuses = myDbHelper.getItemListFav();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        else {
            try {
                statuses = myDbHelper.getItemList(cat);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        adapter = new CustomAdapter(this, statuses,col);

        // The banner is set visible only in onAdLoaded, after an ad has actually arrived.
        final AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });

        listView = (ListView) findViewById(R.id.list_item);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The interstitial appears only if its load, started at the end of onCreate, has
                // already finished; otherwise the tap just navigates.
                displayInterstitial();
                sid=position;
                status = statuses.get(position);
                // Only rows whose news flag is 1 touch the counter: with cat 3 and a stored
                // "cat_3" of 5, the new value is 4, and a missing key reads as 0, so it becomes
                // -1.
                if (status.getNews()==1){
                    // decrement the stored count for this category
                    sp = getSharedPreferences("news", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    int count = sp.getInt("cat_"+cat,0);
                    editor.putInt("cat_"+cat, count-1);
                    editor.commit();
                }
                // The detail screen gets the tapped position plus a type: 0 for the favourites
                // list, otherwise the status's own type.
                Intent intent = new Intent(ListDetails.this,Despcription.class);
                intent.putExtra("pos", position);
                if(cat==0)
                intent.putExtra("type", 0);
                else
                    intent.putExtra("type", status.getType());
                startActivity(intent);
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // longPressPosition records the long-pressed row for the copy, share and view
                // actions. Returning false leaves the long press unconsumed, so the context menu
                // still opens.
                longPressPosition = position;
                sid = position;
                return false;
            }
        });
        // Needed so a long press on the list opens the menu built in onCreateContextMenu.
        registerForContextMenu(listView);

        // One interstitial is loaded per activity instance, and displayInterstitial shows that
        // same ad.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.inter_ad));
        AdRequest adRequest1 = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest1);
    }

    /**
     * Runs after onCreate and on every return to this activity, so the list, adapter and scroll
     * position are rebuilt from the database each time.
     */
    protected void onResume() {
        super.onResume();
        if(cat==0)
        {
            try {
                statuses = myDbHelper.getItemListFav();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        else {
            try {
                statuses = myDbHelper.getItemList(cat);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        adapter = new CustomAdapter(this, statuses,col);
        listView.setAdapter(adapter);
        listView.setSelection(sid);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The context menu is inflated only for the status list view.
        if (v.getId()==R.id.list_item) {
            android.view.MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.menu_list, menu);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
                .getMenuInfo();
        switch (item.getItemId()) {
            case R.id.action_shareStatus:
                shareStatus();
                return true;
            case R.id.action_copy:
                copyStatus();
                return true;
            // Unlike a tap, this passes the category code rather than the status's own type, and
            // uses the long-pressed position.
            case R.id.action_view:
                Intent intent = new Intent(ListDetails.this,Despcription.class);
                intent.putExtra("pos", longPressPosition);
                intent.putExtra("type", cat);
                startActivity(intent);
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_list_new, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The item with the settings id shares the app instead of opening settings.
        if (id == R.id.action_settings) {
            shareApp();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Copies the long-pressed status, followed by a newline, the share message and the app link,
     * using the text-only clipboard below Honeycomb and a plain-text ClipData from Honeycomb on.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void copyStatus() {
        int sdk = Build.VERSION.SDK_INT;
        status = statuses.get(longPressPosition);
        if (sdk < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(ListDetails.CLIPBOARD_SERVICE);
            clipboard.setText(status.getStatus() +"\n"+ getResources().getString(R.string.sharemessage)  +" https://goo.gl/l3KUiK");
            Toast.makeText(getApplicationContext(),
                    "Text Copied to Clipboard", Toast.LENGTH_SHORT).show();

        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(ListDetails.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData
                    .newPlainText(
                            "Clip",status.getStatus() +"\n"+ getResources().getString(R.string.sharemessage)  +" https://goo.gl/l3KUiK");
            Toast.makeText(getApplicationContext(),
                    "Text Copied to Clipboard", Toast.LENGTH_SHORT).show();

            clipboard.setPrimaryClip(clip);
        }
    }

    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
    /**
     * Sends the long-pressed status with the share message and app link as a text/plain
     * ACTION_SEND intent, started directly without a chooser.
     */
    public void shareStatus() {
        status = statuses.get(longPressPosition);
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT,  status.getStatus() + "\n" +getResources().getString(R.string.sharemessage) +"  https://goo.gl/l3KUiK");
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }
    /**
     * Shares a promotional string resource and the app link as plain text; it is triggered from
     * the options menu.
     */
    public void shareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT,  "\n"+getResources().getString(R.string.appMarathi1)+"\n https://goo.gl/l3KUiK" );
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }
}
