/*
 * Shows a paged feed of posts for one category, chosen by the "key" and "title" extras, with an ad
 * banner above it. onCreate reads the extras, then requests page 1 if the device is online or
 * switches the ViewFlipper to its offline child if not. After that it builds the recycler and
 * adapter over dtlData. Each page arrives asynchronously in syncPagaData and is appended to
 * dtlData. Scrolling near the end triggers onMoreAsked, which advances pagination and requests the
 * next page. The offline view's button retries from page 1, and tapping a post opens DetailPosts
 * with detail type "base_detail".
 */
package com.galvaria.mmas;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.galvaria.mmas.adapter.PaginatePostAdapter;
import com.galvaria.mmas.api.MainServices;
import com.galvaria.mmas.api.Mainapi;
import com.galvaria.mmas.gson.AdvSpot;
import com.galvaria.mmas.gson.PaginatePosts;
import com.galvaria.mmas.gson.Post;
import com.galvaria.mmas.util.Const;
import com.galvaria.mmas.util.Helper;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailList extends AppCompatActivity implements PaginatePostAdapter.PaginatePostItemClickListener{

    ViewFlipper flipperDL;
    SuperRecyclerView dtlRecyclerView;
    PaginatePostAdapter dtlAdapter;
    SlideInUpAnimator dtlAnimator;
    FloatingActionButton fabConnection;
    /**
     * This list is shared with dtlAdapter. Pages are appended to it and then shown via
     * notifyDataSetChanged, and it is cleared only before a fresh start at page 1.
     */
    List<Post> dtlData = new ArrayList<>();
    int key;
    String title;
    /**
     * Replaced by the ad spot's direct link once LoadAdvertisement succeeds. Until then, or if
     * that request fails, a banner tap opens this initial value.
     */
    String linkToAdvertisement = "http://www.ads.example";

    /**
     * A 1-based page counter. The first request passes the literal 1, and each onMoreAsked
     * increments the counter before requesting, so the second more-request asks for page 3.
     * Responses also compare this counter against the reported total.
     */
    int pagination=1;

    private FirebaseAnalytics mFirebaseAnalytics;
    private static final String TAG = DetailList.class.getSimpleName();

    ImageView mImageAdvertisement;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_list);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Logs one select-content analytics event each time the activity is created, with item id
        // "2" and the class name as item name.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "2");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, TAG);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "category lists");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        // Toolbar for detail list activity
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_detail_list);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Advertisement banner, opens its link in the browser
        mImageAdvertisement = (ImageView) findViewById(R.id.ads_spot_category_top);
        LoadAdvertisement();
        mImageAdvertisement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(linkToAdvertisement));
                startActivity(browserIntent);
            }
        });

        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        // Get Intent from Category List
        Bundle args = getIntent().getExtras();
        // These extras are supplied by CategoryList. A key of 0 selects the latest-posts request
        // in syncPagaData.
        key = args.getInt("key");
        title = args.getString("title");
        // Initiate viewFlipper
        flipperDL = (ViewFlipper)findViewById(R.id.flipper_dl);
        // Initiate fab on view flipper view
        fabConnection = (FloatingActionButton) findViewById(R.id.fab_resume_dl);
        // Sync data from API
        dtlData.clear();
        // The request is only enqueued here. Its onResponse uses dtlAdapter, which is assigned
        // further down in this method.
        if(Helper.checkInternetConnection(getApplicationContext())) {
            syncPagaData(key,1);
        }else{
           setViewFlipper();
        }

        setTitle(title);

        // UI recycler view of app game detail
        dtlRecyclerView = (SuperRecyclerView) findViewById(R.id.dtl_recycler);
        LinearLayoutManager lm = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        dtlRecyclerView.setLayoutManager(lm);
        dtlRecyclerView.getRecyclerView().setHasFixedSize(true);
        dtlAdapter = new PaginatePostAdapter(getApplicationContext(), dtlData, this);
        dtlRecyclerView.setAdapter(dtlAdapter);
        // Fires when the list nears its end. The counter is bumped first so the request and the
        // total check in onResponse both see the new page number.
        dtlRecyclerView.setOnMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                pagination++;
                syncPagaData(key,pagination);
            }
        });
    }

    private void syncPagaData(int id,int page){
        // Id 0 calls the latest-posts endpoint with only the page number. Every other id calls the
        // category endpoint with both the id and the page.
        if(id==0){
            Call<PaginatePosts> syncLatest = Mainapi.createService(Const.MainUrl, MainServices.class).getLatistPgination(page);
            syncLatest.enqueue(new Callback<PaginatePosts>() {
                @Override
                public void onResponse(Call<PaginatePosts> call, Response<PaginatePosts> response) {
                    // Appends the page only while the counter is within the reported total. For
                    // example, with a total of 3, the fourth request's result is dropped and the
                    // load-more spinner is hidden instead.
                    if(pagination<=response.body().getTotal()) {
                        dtlData.addAll(response.body().getPaginatePost());
                        dtlAdapter.notifyDataSetChanged();
                    }else{
                        dtlRecyclerView.hideMoreProgress();
                    }
                }

                @Override
                public void onFailure(Call<PaginatePosts> call, Throwable t) {
                    // Any request failure, including one for a later page, switches to the offline
                    // view.
                    setViewFlipper();
                }
            });
        }else {
            // Same handling as the latest-posts branch, but against the category endpoint.
            Call<PaginatePosts> syncPosts = Mainapi.createService(Const.MainUrl, MainServices.class).getPaginatePosts(id, page);
            syncPosts.enqueue(new Callback<PaginatePosts>() {
                @Override
                public void onResponse(Call<PaginatePosts> call, Response<PaginatePosts> response) {
                    if (pagination <= response.body().getTotal()) {
                        dtlData.addAll(response.body().getPaginatePost());
                        dtlAdapter.notifyDataSetChanged();
                    } else {
                        dtlRecyclerView.hideMoreProgress();
                    }
                }
                @Override
                public void onFailure(Call<PaginatePosts> call, Throwable t) {
                    setViewFlipper();
                }
            });
        }
    }

    @Override
    public void OnItemClick(Post itemClicked) {
        // DetailPosts reads these three keys; "base_detail" makes it load from Const.MainUrl.
        Bundle args = new Bundle();
        args.putInt("post_id", itemClicked.getPost_id());
        args.putString("title",itemClicked.getTitle());
        args.putString("detail_type","base_detail");
        Intent intent = new Intent(this,DetailPosts.class);
        intent.putExtras(args);
        startActivity(intent);
    }

    /**
     * showNext moves the flipper to its offline child, and the button's handler moves it back with
     * showPrevious. On retry, the list is cleared and pagination reset to 1 so the feed restarts
     * rather than appending a duplicate page 1. If the device is still offline, it shows a toast
     * and calls this method again to show the offline child and re-register the handler.
     */
    private void setViewFlipper(){
        flipperDL.showNext();
        fabConnection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flipperDL.showPrevious();
                if(Helper.checkInternetConnection(getApplicationContext())){
                    dtlData.clear();
                    pagination = 1;
                    syncPagaData(key,1);
                }else{
                    Toast.makeText(getApplicationContext(),"No  Connection",Toast.LENGTH_SHORT).show();
                    setViewFlipper();
                }
            }
        });
    }
    /**
     * Fetches the "ads_spot_category_top" spot, stores its direct link, and loads its image from
     * Const.AdsImgUrl plus the returned file name into the banner, caching on disk. Both listener
     * methods return false, so Glide's default handling of the result and of errors still runs. A
     * failed call leaves the initial link and an empty banner.
     */
    private void LoadAdvertisement(){
        Call<AdvSpot> advSpotCall =Mainapi.createService(Const.MainUrl,MainServices.class).getAdvSpot("ads_spot_category_top");
        advSpotCall.enqueue(new Callback<AdvSpot>() {
            @Override
            public void onResponse(Call<AdvSpot> call, retrofit2.Response<AdvSpot> response) {
                linkToAdvertisement = response.body().getDirect_link();
                Glide.with(getApplicationContext())
                        .load(Const.AdsImgUrl+response.body().getAds_img())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(mImageAdvertisement);
            }

            @Override
            public void onFailure(Call<AdvSpot> call, Throwable t) {

            }
        });
    }
}
