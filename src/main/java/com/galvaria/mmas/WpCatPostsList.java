/*
 * Lists posts fetched ten per page from Const.Wp_Url, showing either one category chosen by slug
 * (type simple) or the latest posts (type latest_updates). onCreate requests page 1, and the
 * recycler's more-listener then bumps pagination and fetches the next page. Each reply is appended
 * to wpCatPostData, the list the adapter reads, and redrawn. With no connection, or after a failed
 * category fetch, the flipper switches to a view whose button retries. Tapping a row opens
 * DetailPosts for that post.
 */
package com.galvaria.mmas;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.galvaria.mmas.adapter.WpCatPostAdapter;
import com.galvaria.mmas.api.MainServices;
import com.galvaria.mmas.api.Mainapi;
import com.galvaria.mmas.gson.WpCatPost;
import com.galvaria.mmas.gson.WpCatPosts;
import com.galvaria.mmas.util.Const;
import com.galvaria.mmas.util.Helper;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import retrofit2.Call;
import retrofit2.Response;

public class WpCatPostsList extends AppCompatActivity implements WpCatPostAdapter.WpCatPostItemClickListener{
    String title;
    String slug_key;
    String slug_type;
    /**
     * The adapter holds this same list, so addAll plus notifyDataSetChanged is all it takes to
     * show a new page.
     */
    List<WpCatPost> wpCatPostData = new ArrayList<WpCatPost>();
    WpCatPostAdapter wpCatPostAdapter;
    SuperRecyclerView wpCatPostListRecycler;
    ViewFlipper flipperDL;
    FloatingActionButton fabConnection;
    ImageView mImageAdvertisement;
    String linkToAdvertisement = "http://www.ads-site.example";
    /**
     * Number of the last page requested. Page 1 is requested in onCreate, and each more-request
     * adds one before fetching.
     */
    int pagination = 1;
    int key;
    SlideInUpAnimator dtlAnimator;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wp_cat_posts_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The starting intent must carry the extras type, key_slug and key_title. A type other
        // than simple or latest_updates loads nothing.
        Bundle args = getIntent().getExtras();
        slug_type = args.getString("type");
        slug_key = args.getString("key_slug");
        title = args.getString("key_title");
        ab.setTitle(title);

        flipperDL = (ViewFlipper) findViewById(R.id.flipper_dl);
        fabConnection = (FloatingActionButton) findViewById(R.id.fab_resume_dl);
        // The request is enqueued before the recycler and adapter exist. Retrofit delivers the
        // reply on the main thread after onCreate returns, and by then both fields are set.
        if(Helper.checkInternetConnection(getApplicationContext())){
            switch (slug_type){
                case "simple":
                    syncCatData(slug_key, 1);
                    break;
                case "latest_updates":
                    syncLatestUpdates( 1);
                    break;
                default:
                    break;
            }
        }else {
            setViewFlipper();
        }
        wpCatPostListRecycler = (SuperRecyclerView) findViewById(R.id.dtl_recycler);
        LinearLayoutManager lm = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        wpCatPostListRecycler.setLayoutManager(lm);
        wpCatPostListRecycler.getRecyclerView().setHasFixedSize(true);
        wpCatPostAdapter= new WpCatPostAdapter(getApplicationContext(), wpCatPostData, this);
        wpCatPostListRecycler.setAdapter(wpCatPostAdapter);
        wpCatPostListRecycler.setOnMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                // pagination grows even if the fetch later fails; for example, after page 1,
                // scrolling to the end asks for page 2.
                pagination = pagination+1;
                switch (slug_type){
                    case "simple":
                        syncCatData(slug_key, pagination);
                        break;
                    case "latest_updates":
                        syncLatestUpdates( pagination);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void syncCatData(String key, int page){
        Call<WpCatPosts> wpCatPostsCall = Mainapi.createService(Const.Wp_Url, MainServices.class).getWpCatPosts(page, 10, key);
        wpCatPostsCall.enqueue(new retrofit2.Callback<WpCatPosts>() {
            @Override
            public void onResponse(Call<WpCatPosts> call, retrofit2.Response<WpCatPosts> response) {
                // Compares the page number with the reply's found value: with found 3, pages 1 to
                // 3 are appended, and at pagination 4 the more spinner is only hidden.
                if(pagination > response.body().getFound()){
                    wpCatPostListRecycler.hideMoreProgress();
                }else{
                    wpCatPostData.addAll(response.body().getWpCatPostList());
                    wpCatPostAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<WpCatPosts> call, Throwable t) {
                Log.d("catpostERROR", t.toString());
                // A failed category fetch switches the flipper to its retry view.
                setViewFlipper();
            }
        });
    }

    private void syncLatestUpdates( int page){
        Call<WpCatPosts> wpCatPostsCall = Mainapi.createService(Const.Wp_Url, MainServices.class).getWpLatestPost(page, 10);
        wpCatPostsCall.enqueue(new retrofit2.Callback<WpCatPosts>() {
            @Override
            public void onResponse(Call<WpCatPosts> call, retrofit2.Response<WpCatPosts> response) {
                if(pagination > response.body().getFound()){
                    wpCatPostListRecycler.hideMoreProgress();
                }else{
                    wpCatPostData.addAll(response.body().getWpCatPostList());
                    wpCatPostAdapter.notifyDataSetChanged();
                }
            }
            // A failed latest-updates page changes nothing on screen and shows no retry view.
            @Override
            public void onFailure(Call<WpCatPosts> call, Throwable t) {

            }
        });
    }

    /**
     * Flips the ViewFlipper to its next child and sets the retry button's handler anew. A tap
     * flips back and, if online, fetches again: the category at the current pagination page, or
     * latest updates at page 1. If still offline, a tap shows a toast and flips forward again.
     */
    private void setViewFlipper(){
        flipperDL.showNext();
        fabConnection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flipperDL.showPrevious();
                if(Helper.checkInternetConnection(getApplicationContext())){
                        switch (slug_type){
                            case "simple":
                                syncCatData(slug_key, pagination);
                                break;
                            case "latest_updates":
                                syncLatestUpdates( 1);
                                break;
                            default:
                                break;
                        }
                    }else{
                        Toast.makeText(getApplicationContext(), "No  Connection", Toast.LENGTH_SHORT).show();
                        setViewFlipper();
                    }

            }
        });
    }

    @Override
    public void OnItemClick(WpCatPost itemClicked) {
        Bundle args = new Bundle();
        args.putInt("post_id", itemClicked.getWp_id());
        args.putString("title", itemClicked.getWp_title());
        args.putString("detail_type", "wp_details");
        Intent intent = new Intent( this, DetailPosts.class);
        intent.putExtras(args);
        startActivity(intent);
    }

}
