/*
 * Shows one post as HTML in a WebView, with a share button and an offline retry view. onCreate
 * reads "post_id", "title" and "detail_type", which defaults to "main_detail". A type of
 * "wp_details" fetches through syncWpDetail from Const.Wp_Url, while "base_detail" and
 * "main_detail" fetch through DownloadDetail from Const.MainUrl. Both response handlers store the
 * post's fields, wrap them in an HTML fragment, pass it through makedata, and load the result
 * against the asset base URL. share_link, set by those handlers, is what the share button sends,
 * and a failed fetch flips to the offline view whose button repeats the fetch.
 */
package com.galvaria.mmas;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.galvaria.mmas.api.MainServices;
import com.galvaria.mmas.api.Mainapi;
import com.galvaria.mmas.gson.Post;
import com.galvaria.mmas.gson.WpPostDetail;
import com.galvaria.mmas.util.Const;
import com.galvaria.mmas.util.Helper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailPosts extends AppCompatActivity {
    ViewFlipper viewFlipper;
    TextView noNetworkConnection;
    String title;
    String author;
    String date;
    String content;
    String postTitle;
    String share_link;
    String image_link;
    /**
     * Decides both the initial fetch in onCreate and the retry in setViewFlipper.
     */
    String detialType;
    String linkToAdvertisement = "http://www.ads.example";
    int post_id;
    WebView webView;
    /**
     * Shown at the start of each fetch and dismissed in both its success and failure callbacks. It
     * is not cancelable, so the user waits for the callback.
     */
    private static ProgressDialog progressDialog;

    FirebaseAnalytics mFirebaseAnalytics;
    private static final String TAG = DetailPosts.class.getSimpleName();
    ImageView mImageAdvertisement;
    FloatingActionButton fabDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_posts);
        //Toolbar for post details
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_post_detail);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Bundle args = getIntent().getExtras();
        post_id = args.getInt("post_id");
        postTitle = args.getString("title");
        // "main_detail" is used only when the extra is absent. DetailList always passes
        // "base_detail".
        detialType = args.getString("detail_type", "main_detail");
        //Progressbar's Configuration
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading ...");
        progressDialog.setCancelable(false);
        //Viewflipper
        viewFlipper = (ViewFlipper) findViewById(R.id.flipper_details);
        //Fab in viewflippers
        fabDetails = (FloatingActionButton) findViewById(R.id.fab_details);
        noNetworkConnection = (TextView)findViewById(R.id.no_connection_text);

        //Fab share
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab_post_details);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "NEWSREADER (Open it in Google Play Store to Download the Application)");
                // This stays null until a fetch has succeeded, so sharing before then sends no
                // link.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, share_link);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        });
        // WebView
        webView = (WebView) findViewById(R.id.post_detail_webview);

        // A detail type outside these three cases starts no fetch and leaves the offline view
        // hidden.
        if(Helper.checkInternetConnection(getApplicationContext())){
            switch (detialType)
            {
                case "wp_details":
                    syncWpDetail(post_id);
                    break;
                case "base_detail":
                    DownloadDetail(post_id);
                    break;
                case "main_detail":
                    DownloadDetail(post_id);
                    break;
            }
        }else{
            setViewFlipper();
        }
    }
    private void  syncWpDetail(int id){
        progressDialog.show();
        Log.d("POST_ID", String.valueOf(id));
        Call<WpPostDetail> wpPostDetailCall = Mainapi.createService(Const.Wp_Url,MainServices.class).getWpPostDetail(id);
        wpPostDetailCall.enqueue(new Callback<WpPostDetail>() {
            @Override
            public void onResponse(Call<WpPostDetail> call, Response<WpPostDetail> response) {
                Log.d("RESPONSE",response.body().toString());
                // Each field gets a fallback when missing or empty: "MMAS" for title, "DATE" for
                // date, "MMAS" for author. Each check sits in its own try, so an exception in one,
                // such as a null author map, leaves that field at its previous value and the rest
                // still run.
                try{
                    if(response.body().getTitle()==null||response.body().getTitle().isEmpty()){
                        title ="MMAS";
                    }else {
                        title = response.body().getTitle();
                    }
                }catch(Exception e){}
                try {
                    if(response.body().getDate()==null||response.body().getDate().isEmpty()){
                        date = "DATE";
                    }else {
                        date = response.body().getDate();
                    }
                }catch(Exception e){}
                try {
                      // The author arrives as a map, and only its "name" entry is used.
                      if(response.body().getAuthor().get("name")==null||"".equals(response.body().getAuthor().get("name"))){
                        author = "MMAS";
                    }else{
                        author = (String) response.body().getAuthor().get("name");
                    }
                }catch(Exception e){}
                // Unlike the fields above, this check has no try around it, and empty or null
                // content becomes "MMAS".
                if(response.body().getContent()==null||response.body().getContent().isEmpty()){
                  content = "MMAS";
                }else {
                    content = response.body().getContent();
                }

                try {
                    if(response.body().getFeatured_image()!=null||response.body().getFeatured_image()!="") {
                        image_link = response.body().getFeatured_image();
                    }
                }catch(Exception e){}
                try {
                    if(response.body().getUrl()!=null||response.body().getUrl()!="") {
                        share_link = response.body().getUrl();
                    }
                }catch(Exception e){}

                // Values are concatenated straight into the markup without escaping, so HTML
                // inside the title or content is rendered as HTML. The div ids match the rules in
                // makedata's style blocks.
                String contentText = "<div id=\"post_title\">\n" +
                        "\t\t\t<h3>"+title+"</h3>\n" +
                        "\t\t\t\n" +
                        "\t\t</div><div id=\"post_author\">\n"+author+"\n" +
                        "\t\t\t\n" +
                        "\t\t</div><div id=\"post_date\">\n"+
                        date +
                        "\n" +
                        "\t\t\t\n" +
                        "\t\t</div><div id=\"content\">\n" +
                        "\t\t\t<p>"+content+"</p>\n" +
                        "\t\t\t\n" +
                        "\t\t</div>";
                String  webText = makedata(contentText);
                WebSettings settings= webView.getSettings();
                settings.setSupportZoom(false);
                settings.setJavaScriptEnabled(true);
                // The asset base URL makes the relative stylesheet and font file names in makedata
                // load from the app's assets.
                webView.loadDataWithBaseURL("file:///android_asset/",webText,"text/html", "utf-8", null);
                progressDialog.dismiss();
            }
            @Override
            public void onFailure(Call<WpPostDetail> call, Throwable t) {
                noNetworkConnection.setText("Network connection Or Server Error");
                progressDialog.dismiss();
                setViewFlipper();
            }
        });
    }
    private void DownloadDetail(int id){
            progressDialog.show();
            Call<Post> syncPostDetails = Mainapi.createService(Const.MainUrl,MainServices.class).getPostDetails(id);
            syncPostDetails.enqueue(new Callback<Post>() {
                @Override
                public void onResponse(Call<Post> call, Response<Post> response) {
                    // There are no fallbacks here, so a null field is concatenated below as the
                    // text "null".
                    title = response.body().getTitle();
                    date = response.body().getDate();
                    author = response.body().getAuthor_name();
                    content = response.body().getContent();
                    image_link = response.body().getImg_source_url();
                    share_link = response.body().getLink();
                    // Same fragment layout as in syncWpDetail, so both sources render with the
                    // same styles.
                    String contentText = "<div id=\"post_title\">\n" +
                            "\t\t\t<h3>"+title+"</h3>\n" +
                            "\t\t\t\n" +
                            "\t\t</div><div id=\"post_author\">\n"+author+"\n" +
                            "\t\t\t\n" +
                            "\t\t</div><div id=\"post_date\">\n"+
                            date +
                            "\n" +
                            "\t\t\t\n" +
                            "\t\t</div><div id=\"content\">\n" +
                            "\t\t\t<p>"+content+"</p>\n" +
                            "\t\t\t\n" +
                            "\t\t</div>";
                    String  webText = makedata(contentText);
                    WebSettings settings= webView.getSettings();
                    settings.setSupportZoom(false);
                    settings.setJavaScriptEnabled(true);
                    webView.loadDataWithBaseURL("file:///android_asset/",webText,"text/html", "utf-8", null);
                    progressDialog.dismiss();
                }
                @Override
                public void onFailure(Call<Post> call, Throwable t) {
                    // The message is set before flipping so the offline view explains the failure,
                    // unlike the plain offline case in onCreate.
                    noNetworkConnection.setText("Network connection Or Server Error");
                    progressDialog.dismiss();
                    setViewFlipper();
                }
            });
    }

    /**
     * Builds the page as header, then a second style block followed by the fragment, then the
     * footer. The header embeds image_link as the src of a full-width image above the content, so
     * it must be set before this is called, as both response handlers do.
     */
    private String makedata(String data){
        String htmlHeader = "<!DOCTYPE html>\n" +
                "<html lang=\"en\"><head>\n" +
                "\t<meta charset=\"UTF-8\">\n" +
                " <meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" />\n" +
                "    <meta content=\"width=device-width,initial-scale=1,maximum-scale=5,user-scalable=yes\" name=\"viewport\">"+
                "\t<title></title>\n" +
                "\t<link rel=\"stylesheet\" href=\"reset.css\">\n" +
                "\t<link rel=\"stylesheet\" href=\"bootstrap.min.css\">\n" +
                "\t<link rel=\"stylesheet\" href=\"style.css\">\n" +
                "\t<style>\n" +
                "width:100%;\n" +
                "height: 100%;\n" +
                "margin: 0px;\n" +
                "padding: 0px;\n" +
                "\t\tp {\n" +
                "padding: 5px;\n" +
                "line-height: 2.1;\n" +
                "\t\t}\n" +
                "\t\tiframe {\n" +
                "width: 100%;\n" +
                "height: 350px\n" +
                "\t\t}\n" +
                "\t\t ul {\n" +
                "padding-left: 15px;\n" +
                "\t\t}\n" +
                "\t</style>\n" +
                "</head>\n" +
                "<body>\n" +
                "<img class=\"img-responsive\" src="+image_link+" alt=\"NEWSREADER\">"+
                "<div id=\"post_title\" ></div><div id=\"post_author\"></div>&nbsp;&nbsp; <div id=\"post_date\"></div>"+
                "\t<div id=\"content\">\n" +
                "\t\t<div id=\"header\">\n" +
                "\t\t\t\n" +
                "\t\t</div>";
        String htmlFooter =
                "\t\t<div id=\"footer\">\n" +
                        "\t\t\t\n" +
                        "\t\t</div>\n" +
                        "\t</div>\n" +
                        "</body>\n" +
                        "</html>";

        // The font face's file is resolved against the asset base URL given to
        // loadDataWithBaseURL.
        String contentText = "<html><head><style>" +
                "@font-face{ font-family: zawgyi; src:url('zawgyi_one.ttf'); }"+
                "body{padding: 5px; font-family: zawgyi; color:#212121; font-size:15px; line-height: 1.8em; margin-bottom: 15px;}"
                +"h1{font-family:zawgyi; font-size: 18px;font-weight: normal; line-height: 1.5em; color:#2196F3; margin: 0 auto;}"
                +"h2, h3 {font-family: zawgyi; color: #0D47A1; line-height: 1.5em; margin-bottom:15px; }"
                +"p{font-family: zawgyi; color:#212121; font-size:16px; line-height: 1.8em; margin-bottom: 15px; }"
                +"img { width: 100%; height: 100%; padding: 2px; margin-top: 15px; margin-bottom: 15px; }"
                +"#post_author{ color:#0277BD; font-size: 13px; font-weight:bold; }"+
                "ul{font-family:zawgyi; line-height: 1.8em;}"+
                "li{font-family:zawgyi; line-height: 1.8em;}"+
                "</style>"
                +"</head>"
                +"<body>"+
                data;
        return htmlHeader+contentText+htmlFooter;
    }
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }
    /**
     * Mirrors DetailList's offline view. On retry, "wp_details" goes to syncWpDetail and every
     * other type to DownloadDetail, so a type that onCreate ignored is fetched from Const.MainUrl
     * here.
     */
    private void setViewFlipper(){
        viewFlipper.showNext();
        fabDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            viewFlipper.showPrevious();
                if(Helper.checkInternetConnection(getApplicationContext())){
                    // Retry with the same source that was used to load the post
                    if("wp_details".equals(detialType)){
                        syncWpDetail(post_id);
                    }else{
                        DownloadDetail(post_id);
                    }
                }else{
                    Toast.makeText(getApplicationContext(),"No  Connection",Toast.LENGTH_SHORT).show();
                    // If the device is still offline, this shows the offline child again and
                    // re-registers this same handler.
                    setViewFlipper();
                }
            }
        });
    }

}
