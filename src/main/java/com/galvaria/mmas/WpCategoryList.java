/*
 * An activity that fetches a category list from the service at Const.Wp_Url, shows it in a
 * vertical list, and opens WpCatPostsList for the tapped category. onCreate sets up a toolbar with
 * a back arrow, finds the flipper and the list, clears the category list and binds a new adapter
 * to it. It then fetches or shows the offline view. The category list is static, so every instance
 * of this activity shares one list, which the response callback fills in place. A failure flips to
 * the offline view, whose button flips back and fetches again.
 */
package com.galvaria.mmas;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.galvaria.mmas.adapter.WpCategoryAdapter;
import com.galvaria.mmas.api.MainServices;
import com.galvaria.mmas.api.Mainapi;
import com.galvaria.mmas.gson.WpCategories;
import com.galvaria.mmas.gson.WpCategory;
import com.galvaria.mmas.util.Const;
import com.galvaria.mmas.util.Helper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WpCategoryList extends AppCompatActivity implements WpCategoryAdapter.CategoryItemClickListener {

    SuperRecyclerView mRecyclerView;
    WpCategoryAdapter mAdapter;

    private static Context context;
    /**
     * Static, so it outlives any single activity. onCreate clears it before handing it to a new
     * adapter.
     */
    private static List<WpCategory> wpCategoryList = new ArrayList<>();

    ViewFlipper flipperDL;
    FloatingActionButton fabConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);
        //enable toolbar actionbar and button back
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        // getSupportActionBar returns the toolbar set just above, so the back arrow can be turned
        // on here.
        ab.setDisplayHomeAsUpEnabled(true);
        // The toolbar's arrow acts like the system back button and leaves this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        flipperDL = (ViewFlipper) findViewById(R.id.flipper_dl);
        fabConnection = (FloatingActionButton) findViewById(R.id.fab_resume_dl);

        mRecyclerView = (SuperRecyclerView) findViewById(R.id.category_recycler);

        LinearLayoutManager lm = new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(lm);
        mRecyclerView.getRecyclerView().setHasFixedSize(true);

        // Clearing first keeps categories from an earlier instance, which stay in this static
        // list, from being shown again and then repeated by the new fetch.
        wpCategoryList.clear();
        mAdapter = new WpCategoryAdapter(getApplicationContext(),wpCategoryList,this);
        mRecyclerView.setAdapter(mAdapter);

        if (Helper.checkInternetConnection(getApplicationContext()))
        {
            syncWpCategory();
        }else {
            setViewFlipper(); }


    }

    private void syncWpCategory(){
        Call<WpCategories> wpCategoryListCall = Mainapi
                .createService(Const.Wp_Url,MainServices.class)
                .getWpCategories();
        wpCategoryListCall.enqueue(new Callback<WpCategories>() {
            @Override
            public void onResponse(Call<WpCategories> call, Response<WpCategories> response) {
                // All categories come in one response, so they are appended once with no page
                // check. The adapter sees them because it holds the same list.
                wpCategoryList.addAll(response.body().getWpCategoryList());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<WpCategories> call, Throwable t) {
                // A failed call shows the same view as having no connection at start.
                setViewFlipper();
            }
        });
    }


    private void setViewFlipper() {
        flipperDL.showNext();

        fabConnection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips back before checking, so when still offline the setViewFlipper call below
                // flips forward again and re-installs this handler.
                flipperDL.showPrevious();
                if (Helper.checkInternetConnection(getApplicationContext())) {
                    syncWpCategory();

                } else {
                    Toast.makeText(getApplicationContext(), "No  Connection", Toast.LENGTH_SHORT).show();
                    setViewFlipper();
                }
            }
        });
    }


    @Override
    public void OnItemClick(WpCategory itemClicked) {

        Bundle args = new Bundle();
        // WpCatPostsList receives the category's slug and name under key_slug and key_title, plus
        // a fixed type value of "simple".
        args.putString("key_slug",itemClicked.getSlug());
        args.putString("key_title",itemClicked.getName());
        args.putString("type","simple");
        // The activity itself is the context here, so the new screen starts in the current task.
        Intent intent = new Intent(WpCategoryList.this, WpCatPostsList.class);
        intent.putExtras(args);
        startActivity(intent);

    }
}
