/*
 * Builds the home screen: a drawer, a toolbar menu, and a vertical run of category sections, each
 * a header plus a horizontal post list. onCreate wires the views, hides every section except
 * latest updates and, when a connection is reported, starts a chain of Retrofit requests. Each
 * successful request appends posts to its list, refreshes the list's animation wrapper, reveals
 * the next section and starts that section's request: latest updates, trending, smartphone review,
 * app/game, tutorial, then knowledge. A failure of the first request, or of the delayed version
 * check while nothing has loaded, flips to an offline page with a retry button. Header taps open
 * WpCatPostsList and post taps open DetailPosts.
 */
package com.galvaria.mmas;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.afollestad.materialdialogs.MaterialDialog;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.galvaria.mmas.adapter.MainPostAdapter;
import com.galvaria.mmas.api.MainServices;
import com.galvaria.mmas.api.Mainapi;
import com.galvaria.mmas.gson.WpCatPost;
import com.galvaria.mmas.gson.WpCatPosts;
import com.galvaria.mmas.util.Const;
import com.galvaria.mmas.util.Helper;
import com.yarolegovich.lovelydialog.LovelyChoiceDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import jp.wasabeef.recyclerview.animators.adapters.SlideInRightAnimationAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity  implements NavigationView.OnNavigationItemSelectedListener, MainPostAdapter.MainPostItemClickListener {
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * One MainPostAdapter per section, each built over the matching list below; change
     * notifications go to their slide-in wrappers, which are what the RecyclerViews hold.
     */
    MainPostAdapter mAdapterLatestUpdates, mAdapterAppGame, mAdapterBlogNews, mAdapterPhone, mAdapterTutorials, mAdapterTools, mAdapterKnowledge;
    ImageView mAdsSpotImg,mAdsSpotImgTwo;
    TextView txtAppGames, txtPhoneReviews, txtNewsBlog, txtTutorial, txtTools, txtKnowledge, txtLatestUpdate;
    ViewFlipper flipperCM;
    FloatingActionButton fabConnection;
    boolean firstRegister;
    RelativeLayout tutorial_click,blog_click,app_click,tools_click,knowledge_click,latest_update_click,mobile_review_click;
    /**
     * These wrappers are the adapters actually set on the RecyclerViews, so notifyDataSetChanged
     * is called on them rather than on the inner adapters.
     */
    SlideInRightAnimationAdapter animationLatestUpdates,animationAppGame,animationTutorial,animationBlogNews,animationPhone,animationTools,animationKnowledge;
    //Update check
    String directdownloadlink, playstorelink;
    /**
     * versionCode is the number the server's version code is compared against in checkUpdate, and
     * update_version holds the parsed server value.
     */
    int update_version, versionCode = 9;
    String versionName = "4.0";
    /**
     * Backing lists shared by reference with the adapters; the sync methods only ever append to
     * them with addAll and never clear them.
     */
    List<WpCatPost> latest_updatesData = new ArrayList<WpCatPost>();
    List<WpCatPost> app_gameData = new ArrayList<WpCatPost>();
    List<WpCatPost> phoneData = new ArrayList<WpCatPost>();
    List<WpCatPost> blog_newData = new ArrayList<>();
    List<WpCatPost> tutorialData = new ArrayList<WpCatPost>();
    List<WpCatPost> toolsData = new ArrayList<WpCatPost>();
    List<WpCatPost> knowledgeData = new ArrayList<WpCatPost>();
    SuperRecyclerView mRecyclerLatestUpdate,mRecycerAppGame,mRecyclerBlogNews,mRecyclerPhone,mRecyclerTutorial,mRecyclerTools,mRecyclerKnowledge;

    //ads spot
    String linkToAdvertisement = "http://www.app-portal.example/";


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //layout
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //viewflipper
        flipperCM = (ViewFlipper)findViewById(R.id.flipper_content_main);
        fabConnection = (FloatingActionButton)findViewById(R.id.fab_resume_content_main);


        // Start notification service
        startService(new Intent(this, NotificationService.class));


        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's navigation icon to the drawer; syncState makes that icon
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Drawer item taps are handled by onNavigationItemSelected in this activity.
        navigationView.setNavigationItemSelectedListener(this);


        txtLatestUpdate = (TextView) findViewById(R.id.txt_latest_update);
        txtAppGames = (TextView) findViewById(R.id.app_game);
        txtPhoneReviews = (TextView) findViewById(R.id.lbl_phone);
        txtNewsBlog = (TextView) findViewById(R.id.lbl_news_blog);
        txtTutorial = (TextView) findViewById(R.id.lbl_tutorial);
        txtKnowledge = (TextView) findViewById(R.id.lbl_knowledge);

        // All six labels share one typeface object held on MainApplication's static
        // typefaceManager.
        txtLatestUpdate.setTypeface(MainApplication.typefaceManager.getOswaldRegular());
        txtAppGames.setTypeface(MainApplication.typefaceManager.getOswaldRegular());
        txtPhoneReviews.setTypeface(MainApplication.typefaceManager.getOswaldRegular());
        txtNewsBlog.setTypeface(MainApplication.typefaceManager.getOswaldRegular());
        txtTutorial.setTypeface(MainApplication.typefaceManager.getOswaldRegular());
        txtKnowledge.setTypeface(MainApplication.typefaceManager.getOswaldRegular());


        //check for a newer app version after a short delay
        try {
            // The Timer runs the task on its own background thread after 3000 ms. checkUpdate only
            // enqueues a request, and Retrofit on Android delivers callbacks on the main thread,
            // so its dialog is built on the UI thread.
            Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    checkUpdate();
                }
            };
            timer.schedule(task, 3000);

        }catch (Exception e){

        }

        //Over all click Layout Start here
        latest_update_click = (RelativeLayout) findViewById(R.id.linear_latest_update);
        // Each header tap opens WpCatPostsList with a "type" and a "key_title". The latest-updates
        // header sends type "latest_updates" with no slug. The other headers send type "simple"
        // and a "key_slug" equal to the slug their own row is fetched with.
        latest_update_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle args = new Bundle();
                args.putString("type","latest_updates");
                args.putString("key_title","Latest Updates");
                Intent intent = new Intent(MainActivity.this, WpCatPostsList.class);
                intent.putExtras(args);
                MainActivity.this.startActivity(intent);

            }
        });

        // Header for the row filled by syncNews with the "trending" slug.
        blog_click = (RelativeLayout) findViewById(R.id.linear_news_blog);
        blog_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle args = new Bundle();
                args.putString("type","simple");
                args.putString("key_slug","trending");
                args.putString("key_title","Trending");
                Intent intent = new Intent(MainActivity.this, WpCatPostsList.class);
                intent.putExtras(args);
                MainActivity.this.startActivity(intent);
            }
        });
        // Header for the row filled by syncAppGameData with the "app_game" slug.
        app_click = (RelativeLayout) findViewById(R.id.linear_app_game);
        app_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle args = new Bundle();
                args.putString("key_slug","app_game");
                args.putString("type","simple");
                args.putString("key_title","APP/Game Review");
                Intent intent = new Intent(MainActivity.this, WpCatPostsList.class);
                intent.putExtras(args);
                MainActivity.this.startActivity(intent);
            }
        });
        // Header for the row filled by syncMobileReview with the "review_unbox_smartphone" slug.
        mobile_review_click = (RelativeLayout) findViewById(R.id.linear_phone);
        mobile_review_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle args = new Bundle();
                args.putString("key_slug","review_unbox_smartphone");
                args.putString("type","simple");
                args.putString("key_title","Smartphone Review");
                Intent intent = new Intent(MainActivity.this, WpCatPostsList.class);
                intent.putExtras(args);
                MainActivity.this.startActivity(intent);
            }
        });
        // Header for the row filled by syncTutorial with the "tutorial_smartphone" slug.
        tutorial_click = (RelativeLayout) findViewById(R.id.linear_tutorial);
        tutorial_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle args = new Bundle();
                args.putString("key_slug","tutorial_smartphone");
                args.putString("type","simple");
                args.putString("key_title","Mobile Phone Tutorial");
                Intent intent = new Intent(MainActivity.this, WpCatPostsList.class);
                intent.putExtras(args);
                MainActivity.this.startActivity(intent);
            }
        });
        // Header for the row filled by syncKnowledge with the "knowledge" slug.
        knowledge_click = (RelativeLayout) findViewById(R.id.linear_knowledge);
        knowledge_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle args = new Bundle();
                args.putString("key_slug","knowledge");
                args.putString("type","simple");
                args.putString("key_title","Knowledge");
                Intent intent = new Intent(MainActivity.this, WpCatPostsList.class);
                intent.putExtras(args);
                MainActivity.this.startActivity(intent);
            }
        });
        //Over all click Layout End here


        //====== Setup Latest updates RecycleView ===============
        mRecyclerLatestUpdate = (SuperRecyclerView) findViewById(R.id.latest_update_recycler);
        // Horizontal, non-reversed layout, so each section scrolls sideways.
        LinearLayoutManager lm_latest_update = new LinearLayoutManager(getApplicationContext(),  LinearLayoutManager.HORIZONTAL, false);
        mRecyclerLatestUpdate.setLayoutManager(lm_latest_update);
        // Tells RecyclerView that content changes never alter its own size, which lets it skip a
        // full relayout on each notify.
        mRecyclerLatestUpdate.getRecyclerView().setHasFixedSize(true);

        mAdapterLatestUpdates = new MainPostAdapter( getApplicationContext(),latest_updatesData, this);
        // Items slide in from the right over 1000 ms. Because the wrapper is the set adapter,
        // later notifications must be sent to it.
        animationLatestUpdates = new SlideInRightAnimationAdapter(mAdapterLatestUpdates);
        animationLatestUpdates.setDuration(1000);
        mRecyclerLatestUpdate.setAdapter(animationLatestUpdates);

        //====== Setup App/Game RecycleView ===============
        mRecycerAppGame = (SuperRecyclerView) findViewById(R.id.app_game_recycler);
        LinearLayoutManager lm_app_game = new LinearLayoutManager(getApplicationContext(),  LinearLayoutManager.HORIZONTAL, false);
        mRecycerAppGame.setLayoutManager(lm_app_game);
        mRecycerAppGame.getRecyclerView().setHasFixedSize(true);

        mAdapterAppGame = new MainPostAdapter( getApplicationContext(),app_gameData, this);
        animationAppGame = new SlideInRightAnimationAdapter(mAdapterAppGame);
        animationAppGame.setDuration(1000);
        mRecycerAppGame.setAdapter(animationAppGame);

        //====== Setup Mobile Review  RecycleView ===============
        mRecyclerPhone = (SuperRecyclerView) findViewById(R.id.phone_recycler);
        LinearLayoutManager lm_phone = new LinearLayoutManager(getApplicationContext(),  LinearLayoutManager.HORIZONTAL, false);
        mRecyclerPhone.setLayoutManager(lm_phone);
        mRecyclerPhone.getRecyclerView().setHasFixedSize(true);

        mAdapterPhone = new MainPostAdapter( getApplicationContext(),phoneData, this);
        animationPhone = new SlideInRightAnimationAdapter(mAdapterPhone);
        animationPhone.setDuration(1000);
        mRecyclerPhone.setAdapter(animationPhone);

        //====== Setup Blog/News RecycleView ===============
        mRecyclerBlogNews = (SuperRecyclerView) findViewById(R.id.new_blog_recycler);
        LinearLayoutManager lm_blog = new LinearLayoutManager(getApplicationContext(),  LinearLayoutManager.HORIZONTAL, false);
        mRecyclerBlogNews.setLayoutManager(lm_blog);

        mAdapterBlogNews = new MainPostAdapter( getApplicationContext(),blog_newData, this);
        animationBlogNews = new SlideInRightAnimationAdapter(mAdapterBlogNews);
        animationBlogNews.setDuration(1000);
        mRecyclerBlogNews.setAdapter(animationBlogNews);


        //====== Setup Tutorial RecycleView ===============
        mRecyclerTutorial = (SuperRecyclerView) findViewById(R.id.tutorial_recycler);
        LinearLayoutManager lm_tutorial = new LinearLayoutManager(getApplicationContext(),  LinearLayoutManager.HORIZONTAL, false);
        mRecyclerTutorial.setLayoutManager(lm_tutorial);

        mAdapterTutorials = new MainPostAdapter( getApplicationContext(),tutorialData, this);
        animationTutorial = new SlideInRightAnimationAdapter(mAdapterTutorials);
        animationTutorial.setDuration(1000);
        mRecyclerTutorial.setAdapter(animationTutorial);


        //====== Setup Knowledge RecycleView ===============
        mRecyclerKnowledge = (SuperRecyclerView) findViewById(R.id.knowledge_recycler);
        LinearLayoutManager lm_knowledge = new LinearLayoutManager(getApplicationContext(),  LinearLayoutManager.HORIZONTAL, false);
        mRecyclerKnowledge.setLayoutManager(lm_knowledge);

        mAdapterKnowledge = new MainPostAdapter( getApplicationContext(),knowledgeData, this);
        animationKnowledge = new SlideInRightAnimationAdapter(mAdapterKnowledge);
        animationKnowledge.setDuration(1000);
        mRecyclerKnowledge.setAdapter(animationKnowledge);



        //RecyclerView and Layout Gone at start
        layoutGone();
        recyclerGone();


        //check internet connection func
        if(Helper.checkInternetConnection(getApplicationContext())) {

            //run json data
            syncLatestUpdateData();
        }else{
            setViewFlipper();
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // An open drawer takes the back press and closes; the activity is finished only when the
        // drawer is already closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Both items are enabled again each time the menu is prepared.
        menu.findItem(R.id.menu_category).setEnabled(true);
        menu.findItem(R.id.menu_advertise).setEnabled(true);
        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        boolean handled = true;
        // Only the two menu ids known here are consumed with true; any other item, including Home,
        // falls through to the superclass result.
        if (id == R.id.menu_category) {
            Intent intent = new Intent(MainActivity.this, WpCategoryList.class);
            startActivity(intent);
        }
        else if (id == R.id.menu_advertise) {
            Intent intent = new Intent(MainActivity.this, AdvertiseMmas.class);
            startActivity(intent);
        }
        else{
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Home starts nothing; like every other item, it still reaches the drawer close at the
        // end.
        if (id == R.id.nav_home) {


        } else if (id == R.id.nav_more_categories) {
            Intent intent = new Intent(MainActivity.this, CategoryList.class);
            startActivity(intent);

        } else if (id == R.id.nav_categories) {
            Intent intent = new Intent(MainActivity.this, WpCategoryList.class);
            startActivity(intent);

        } else if (id == R.id.nav_advertise) {
            Intent intent = new Intent(MainActivity.this, AdvertiseMmas.class);
            startActivity(intent);

        } else if (id == R.id.nav_developer) {
            Intent intent = new Intent(MainActivity.this, Developer.class);
            startActivity(intent);

        } else if (id == R.id.nav_share) {
            // Share builds a choice dialog over the share_links_Title string array, and the chosen
            // position picks how the app link is shared.
            final String appPackageName = getPackageName();
            final String[] items = getResources().getStringArray(R.array.share_links_Title);

            final ArrayAdapter<String> adapter = new ArrayAdapter<String>(MainActivity.this, R.layout.share_choose, items) {
                public View getView(int position, TextView convertView, ViewGroup parent) {
                    View v = super.getView(position, convertView, parent);
                    ((TextView) v).setTypeface(MainApplication.typefaceManager.getShitZawgyi());
                    return v;
                }
            };
            LovelyChoiceDialog sourceDialog = new LovelyChoiceDialog(this);

            sourceDialog.setTopColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary))
                    .setTitle("Myanmar Mobile App")
                    .setMessage("please choose share source")
                    .setItems(adapter, new LovelyChoiceDialog.OnItemSelectedListener<String>() {
                        @Override
                        public void onItemSelected(int position, String item) {
                            // Only positions 0 and 1 are handled, so any further entries in the
                            // array close the dialog without sharing.
                            switch (position) {
                                case 0:
                                    //Share via other Application
                                    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                                    sharingIntent.setType("text/plain");
                                    // The shared text is the store listing address for this
                                    // build's own package name.
                                    String shareBody = "https://play.google.com/store/apps/details?id=" + appPackageName;
                                    String shareSub = "Myanmar Mobile App (Open it in Google Play Store to Download the Application)";
                                    sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);
                                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                                    startActivity(Intent.createChooser(sharingIntent, "Share via"));
                                    break;
                                case 1:

                                    //Share link via  Direct Link Url
                                    Intent browserIntent = new Intent(Intent.ACTION_SEND);
                                    browserIntent.setType("text/plain");
                                    browserIntent.putExtra(Intent.EXTRA_SUBJECT,"Myanmar Mobile App ");
                                    browserIntent.putExtra(Intent.EXTRA_TEXT,"https://www.mediafire.com/?yt02sgfi0b0ohbj");
                                    startActivity(Intent.createChooser(browserIntent, "Share via"));

                                    break;

                            }
                        }
                    }).show();


        } else if (id == R.id.nav_send) {
            // EXTRA_EMAIL must be a String array. The type is set twice, and the later
            // "message/rfc822" is the one the intent carries.
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("text/plain");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@app-portal.example"});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Add Message Title");
            emailIntent.putExtra(Intent.EXTRA_TEXT, "Add Message here");
            emailIntent.setType("message/rfc822");
            try {
                // If no app can take the intent, the ActivityNotFoundException is caught and shown
                // as a toast instead of crashing.
                startActivity(Intent.createChooser(emailIntent, "Send email using..."));
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(getApplicationContext(),
                        "No email clients installed.", Toast.LENGTH_SHORT).show();
            }



        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer closes for every item; returning true marks the tapped item as selected.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    /*
    * Retrofit Json Data Part !!!
    * */

    private void syncLatestUpdateData(){
        // Start of the home chain. Every request here passes the same (1, 10) arguments, and all
        // but this one add a category slug.
        Call<WpCatPosts> wpCatPostsCall = Mainapi.createService(Const.Wp_Url, MainServices.class).getWpLatestPost(1,10);
        wpCatPostsCall.enqueue(new Callback<WpCatPosts>() {
            @Override
            public void onResponse(Call<WpCatPosts> call, Response<WpCatPosts> response) {
                // On success, the posts are appended and the list refreshed. syncNews is then
                // started and the trending section is revealed before its data arrives; that list
                // fills when syncNews returns.
                latest_updatesData.addAll(response.body().getWpCatPostList());
                animationLatestUpdates.notifyDataSetChanged();

                syncNews();
                blog_click.setVisibility(View.VISIBLE);
                mRecyclerBlogNews.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<WpCatPosts> call, Throwable t) {
                // This is the only link in the chain whose failure shows the offline page;
                // failures further down leave their sections hidden.
                setViewFlipper();
            }
        });
    }

    private void  syncNews(){
        // Second link in the chain, fetching the "trending" slug.
        Call<WpCatPosts> wpCatNews = Mainapi.createService(Const.Wp_Url,MainServices.class).getWpCatPosts(1,10,"trending");
        wpCatNews.enqueue(new Callback<WpCatPosts>() {
            @Override
            public void onResponse(Call<WpCatPosts> call, Response<WpCatPosts> response) {
                    blog_newData.addAll(response.body().getWpCatPostList());
                    animationBlogNews.notifyDataSetChanged();

                    // Starts the smartphone-review request and reveals that section.
                    syncMobileReview();
                    mobile_review_click.setVisibility(View.VISIBLE);
                    mRecyclerPhone.setVisibility(View.VISIBLE);
            }

            // A failure here ends the chain, so the review, app/game, tutorial and knowledge
            // sections stay hidden.
            @Override
            public void onFailure(Call<WpCatPosts> call, Throwable t) {

            }
        });
    }

    private void syncAppGameData(){
        // Fourth link in the chain, started from syncMobileReview.
        Call<WpCatPosts> wpCatPostsCall = Mainapi.createService(Const.Wp_Url,MainServices.class).getWpCatPosts(1,10,"app_game");
        wpCatPostsCall.enqueue(new Callback<WpCatPosts>() {
            @Override
            public void onResponse(Call<WpCatPosts> call, Response<WpCatPosts> response) {
                app_gameData.addAll(response.body().getWpCatPostList());
                animationAppGame.notifyDataSetChanged();
                // Starts the tutorial request and reveals that section.
                syncTutorial();
                tutorial_click.setVisibility(View.VISIBLE);
                mRecyclerTutorial.setVisibility(View.VISIBLE);


            }

            @Override
            public void onFailure(Call<WpCatPosts> call, Throwable t) {

            }
        });
    }
    private void syncMobileReview(){
        // Third link in the chain, started from syncNews.
        Call<WpCatPosts> wpCatPostsCall = Mainapi.createService(Const.Wp_Url,MainServices.class).getWpCatPosts(1,10,"review_unbox_smartphone");
        wpCatPostsCall.enqueue(new Callback<WpCatPosts>() {
            @Override
            public void onResponse(Call<WpCatPosts> call, Response<WpCatPosts> response) {
                phoneData.addAll(response.body().getWpCatPostList());
                animationPhone.notifyDataSetChanged();
                // Starts the app/game request and reveals that section.
                syncAppGameData();
                app_click.setVisibility(View.VISIBLE);
                mRecycerAppGame.setVisibility(View.VISIBLE);


            }

            @Override
            public void onFailure(Call<WpCatPosts> call, Throwable t) {

            }
        });
    }

    private void syncTutorial(){
        // Fifth link in the chain, started from syncAppGameData.
        Call<WpCatPosts> wpCatPostsCall = Mainapi.createService(Const.Wp_Url,MainServices.class).getWpCatPosts(1,10,"tutorial_smartphone");
        wpCatPostsCall.enqueue(new Callback<WpCatPosts>() {
            @Override
            public void onResponse(Call<WpCatPosts> call, Response<WpCatPosts> response) {
                tutorialData.addAll(response.body().getWpCatPostList());
                animationTutorial.notifyDataSetChanged();
             // Starts the last request and reveals the knowledge section.
             syncKnowledge();
                knowledge_click.setVisibility(View.VISIBLE);
                mRecyclerKnowledge.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<WpCatPosts> call, Throwable t) {

            }
        });
    }
    private void syncTools(){
        // Fetches the "toolkit" slug and, on success, starts syncKnowledge and reveals the
        // knowledge section, as syncTutorial does.
        Call<WpCatPosts> wpCatPostsCall = Mainapi.createService(Const.Wp_Url,MainServices.class).getWpCatPosts(1,10,"toolkit");
        wpCatPostsCall.enqueue(new Callback<WpCatPosts>() {
            @Override
            public void onResponse(Call<WpCatPosts> call, Response<WpCatPosts> response) {
                toolsData.addAll(response.body().getWpCatPostList());
                animationTools.notifyDataSetChanged();
                syncKnowledge();
                knowledge_click.setVisibility(View.VISIBLE);
                mRecyclerKnowledge.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<WpCatPosts> call, Throwable t) {

            }
        });
    }
    private void syncKnowledge(){
        // Last link in the chain: on success it only fills the knowledge list and starts nothing
        // further.
        Call<WpCatPosts> wpCatPostsCall = Mainapi.createService(Const.Wp_Url,MainServices.class).getWpCatPosts(1,10,"knowledge");
        wpCatPostsCall.enqueue(new Callback<WpCatPosts>() {
            @Override
            public void onResponse(Call<WpCatPosts> call, Response<WpCatPosts> response) {
                knowledgeData.addAll(response.body().getWpCatPostList());
                animationKnowledge.notifyDataSetChanged();

            }

            @Override
            public void onFailure(Call<WpCatPosts> call, Throwable t) {

            }
        });
    }

    /**
     * The latest-updates header is left out of both hide methods, so that section stays visible
     * from the start.
     */
    private void layoutGone(){
        app_click.setVisibility(View.GONE);
        mobile_review_click.setVisibility(View.GONE);
        blog_click.setVisibility(View.GONE);
        tutorial_click.setVisibility(View.GONE);
        knowledge_click.setVisibility(View.GONE);
    }
    private void recyclerGone(){
        mRecycerAppGame.setVisibility(View.GONE);
        mRecyclerPhone.setVisibility(View.GONE);
        mRecyclerBlogNews.setVisibility(View.GONE);
        mRecyclerTutorial.setVisibility(View.GONE);
        mRecyclerKnowledge.setVisibility(View.GONE);
    }

    /*
    *
    * Update Application Function Start here
    * */

    private void checkUpdate() {

        // The version check uses Const.MainUrl, a separate base URL from the post requests.
        Call<Version> syncVersion = Mainapi.createService(Const.MainUrl, MainServices.class).getVersion();
        syncVersion.enqueue(new Callback<Version>() {
            @Override
            public void onResponse(Call<Version> call, Response<Version> response) {
                try {
                    // A non-numeric version code ends the callback here, leaving the link fields
                    // unchanged and showing no dialog.
                    update_version = Integer.parseInt(response.body().getVersion_code());
                } catch (NumberFormatException e) {
                    return;
                }
                playstorelink = response.body().getPlaystore_link();
                directdownloadlink = response.body().getDirect_link();

                // Example: a server code of "10" parses to 10, and 10 > 9 shows the dialog; "9"
                // shows nothing because an equal code does not prompt.
                if (update_version > versionCode) {
                    // The dialog cannot be dismissed by tapping outside it. It lists
                    // share_links_source with index 2 preselected. In the callback, 0 opens the
                    // store page and 1 opens the server's direct link; any other index, including
                    // the preselected 2, opens nothing.
                    new MaterialDialog.Builder(MainActivity.this)
                            .title("please update your application")
                                                    .items(R.array.share_links_source)
                                            .itemsCallbackSingleChoice(2, new MaterialDialog.ListCallbackSingleChoice() {
                                                @Override
                                                public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                                    if (which == 0) {
                                                        final String appPackageName = getPackageName();
                                                        try {
                                                            // The market: scheme needs a store app to handle it;
                                                            // without one, the ActivityNotFoundException falls
                                                            // back to the same listing over https.
                                                            MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                                        } catch (android.content.ActivityNotFoundException anfe) {
                                                            MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                                        }
                                                    } else if (which == 1) {
                                                        // Uses the direct link stored from this same
                                                        // response.
                                                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(directdownloadlink));
                                                        MainActivity.this.startActivity(browserIntent);
                                                    }
                                                    return true;
                                                }
                                            })

                            .cancelable(false)
                            .positiveText("Update")
                            .negativeText("Cancel")

                            .show();
                }

            }

            @Override
            public void onFailure(Call<Version> call, Throwable t) {
                // the home's own load shows no connection; flip only while it has shown nothing
                if (latest_updatesData.isEmpty() && flipperCM.getDisplayedChild() == 0) {
                    setViewFlipper();
                }
            }
        });

    }

    /*
    * Internet Connection Check Function !!
    * */

    private void setViewFlipper(){

        //animation for layout switch
        flipperCM.showNext();
        // The listener is replaced on every call, so only one retry handler is ever attached to
        // the button.
        fabConnection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the content before retrying. If the connection is still missing,
                // setViewFlipper flips forward again and reattaches this handler.
                flipperCM.showPrevious();
                if(Helper.checkInternetConnection(getApplicationContext())) {
                    // A retry restarts only the first link; the later sections are again revealed
                    // one by one as each request succeeds.
                    syncLatestUpdateData();

                }else{
                    Toast.makeText(getApplicationContext(), "No  Connection", Toast.LENGTH_SHORT).show();
                    setViewFlipper();
                }

            }
        });
    }

    @Override
    public void OnItemClick(WpCatPost itemClicked) {
        // Called by MainPostAdapter for a tapped post from any section. It passes the post's id
        // and title, with detail_type "wp_details", to DetailPosts.
        Bundle args = new Bundle();
        args.putInt("post_id", itemClicked.getWp_id());
        args.putString("title", itemClicked.getWp_title());
        args.putString("detail_type", "wp_details");
        Intent intent = new Intent(MainActivity.this ,  DetailPosts.class);
        intent.putExtras(args);
        startActivity(intent);

    }
}
