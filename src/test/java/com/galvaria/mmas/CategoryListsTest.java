/*
 * Robolectric tests of the category screens, run against the stub server rule. They cover the
 * WordPress category list, the backend category list and how it routes to tools, tutorials or a
 * post list, DetailList paging, errors and retry, the advert spot, and the tool and tutorial tabs.
 * Each test builds an activity, waits on background results with waitFor or stub.waitForRequest,
 * then reads the intents that the screen starts. Several tests point the static Const URLs at the
 * stub's error URL so later requests fail. They also use the shared connectivity shadow to report
 * no network and then the original network again.
 */
package com.galvaria.mmas;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.amulyakhare.textdrawable.TextDrawable;
import com.galvaria.mmas.Fragment.TutorialAndroid;
import com.galvaria.mmas.util.Const;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.galvaria.mmas.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CategoryListsTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * The application's connectivity service; its Robolectric shadow is what the tests use to
     * switch the reported active network.
     */
    private final ConnectivityManager connectivity = (ConnectivityManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    /**
     * Captured when the test instance is built, before any test clears the active network, so a
     * test can later put this value back and look online again.
     */
    private final NetworkInfo online = connectivity.getActiveNetworkInfo();

    /**
     * The holder only exists once the RecyclerView has laid out that adapter position; otherwise
     * the lookup returns null and this throws a NullPointerException.
     */
    private static View row(RecyclerView rows, int position) {
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The view with this id must be a TextView, or the cast throws.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Works only for explicit intents; an intent without a component makes this throw.
     */
    private static String startedClass(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void menuAndDrawerCategoriesListWordPressCategoriesWhichOpenTheirPosts() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_categories, 0);
        // The drawer's categories item starts the WordPress category list; this check consumes
        // that started intent.
        assertEquals(WpCategoryList.class.getName(), startedClass(shadowOf(home).getNextStartedActivity()));
        // The options-menu item starts the category list a second time, and it is that second
        // intent that builds the activity below.
        assertTrue(shadowOf(home).clickMenuItem(R.id.menu_category));
        final WpCategoryList categories = Robolectric.buildActivity(WpCategoryList.class, shadowOf(home).getNextStartedActivity()).setup().get();
        final RecyclerView rows = categories.mRecyclerView.getRecyclerView();
        // Categories arrive asynchronously from the WordPress endpoint, so the test polls until
        // five rows are laid out.
        waitFor(() -> rows.getChildCount() == 5);
        assertEquals("Smartphone Review", text(row(rows, 1), R.id.txt_category));
        // The row's letter image is drawn as a TextDrawable rather than loaded from a picture.
        assertTrue(((ImageView) row(rows, 1).findViewById(R.id.img_firstletter)).getDrawable() instanceof TextDrawable);

        // The click hands the category's slug and title on, with type "simple", to the screen it
        // starts.
        row(rows, 1).performClick();
        Intent posts = shadowOf(categories).getNextStartedActivity();
        assertEquals("review_unbox_smartphone", posts.getStringExtra("key_slug"));
        assertEquals("Smartphone Review", posts.getStringExtra("key_title"));
        assertEquals("simple", posts.getStringExtra("type"));
    }

    @Test
    public void wordPressCategoriesServerErrorFlipsToNoConnection() throws Exception {
        // Failing the WordPress URL before the activity starts makes the category request fail;
        // Mainapi's interceptor turns the error status into a failure callback, and that callback
        // flips the flipper to child 1.
        Const.Wp_Url = stub.errorUrl();
        final WpCategoryList categories = Robolectric.buildActivity(WpCategoryList.class).setup().get();
        waitFor(() -> categories.flipperDL.getDisplayedChild() == 1);
    }

    @Test
    public void drawersMoreCategoriesListBackendCategoriesWhichOpenToolsTutorialsOrTheirPostList() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_more_categories, 0);
        // The drawer's more-categories item starts CategoryList; its intent builds the activity.
        CategoryList categories = Robolectric.buildActivity(CategoryList.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView rows = categories.mRecyclerView.getRecyclerView();
        assertEquals(View.VISIBLE, rows.getVisibility());
        // Backend categories are already in the adapter when setup returns, since no wait is
        // needed before counting seven.
        assertEquals(7, rows.getAdapter().getItemCount());
        assertEquals("Tools", text(row(rows, 4), R.id.txt_category));
        row(rows, 4).performClick();
        // Row 4, "Tools", routes to ToolList instead of a post list.
        assertEquals(ToolList.class.getName(), startedClass(shadowOf(categories).getNextStartedActivity()));
        row(rows, 5).performClick();
        // Row 5 routes to TutorialList.
        assertEquals(TutorialList.class.getName(), startedClass(shadowOf(categories).getNextStartedActivity()));
        row(rows, 2).performClick();
        Intent reviews = shadowOf(categories).getNextStartedActivity();
        // Any other row passes its backend category id as "key"; for row 2 that id is 298.
        assertEquals(298, reviews.getIntExtra("key", -1));

        final DetailList list = Robolectric.buildActivity(DetailList.class, reviews).setup().get();
        // DetailList takes its title from the intent that the category list built.
        assertEquals("App/Game Review", list.getTitle());
        waitFor(() -> list.dtlData.size() == 1);
        // a category of one post: page 2 is past its total of 1, so paging stops there
        stub.waitForRequest("/api/posts?category=298&page=2");
        assertEquals(1, list.dtlData.size());
        // The page counter keeps the number of the last page requested, here 2, even though page 2
        // brought nothing.
        assertEquals(2, list.pagination);
        View post = row(list.dtlRecyclerView.getRecyclerView(), 0);
        assertEquals("Review: a free photo editor", text(post, R.id.txt_detail_list_title));
        // The row shows the post's date reformatted as day, month name and year.
        assertEquals("4 - June - 2016", text(post, R.id.txt_detalist_date));
        post.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(5, detail.getIntExtra("post_id", 0));
        // "base_detail" makes DetailPosts fetch the post from the backend instead of WordPress.
        assertEquals("base_detail", detail.getStringExtra("detail_type"));
    }

    @Test
    public void latestBackendListTakesEveryCategory() throws Exception {
        // Key 0 stands for every category: the request below carries no category parameter, and
        // posts from all categories fill the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailList.class).putExtra("key", 0).putExtra("title", "Latest Updates");
        final DetailList list = Robolectric.buildActivity(DetailList.class, intent).setup().get();
        waitFor(() -> list.dtlData.size() == 8);
        assertTrue(stub.server.requests.contains("/api/posts?page=1"));
    }

    @Test
    public void categoryListSurvivesServerErrorsAndItsRetryStartsAgainAtPageOne() throws Exception {
        // The real backend URL is kept so the test can switch between it and the error URL.
        String api = Const.MainUrl;
        Const.MainUrl = stub.errorUrl();
        // The list starts with no active network.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailList.class).putExtra("key", 298).putExtra("title", "App/Game Review");
        final DetailList list = Robolectric.buildActivity(DetailList.class, intent).setup().get();
        // Even offline, the activity requests its advert spot, here from the error URL; the wait
        // makes sure that request has gone out before the network comes back.
        stub.waitForRequest("/gone/ads/ads_spot_category_top");

        shadowOf(connectivity).setActiveNetworkInfo(online);
        Const.MainUrl = api;
        // With the network and the real URL back, the retry button starts loading page 1.
        list.fabConnection.performClick();
        // page 1 is on its way; page 2 meets a server error
        Const.MainUrl = stub.errorUrl();
        // The failed page 2 flips the list to the error child but keeps the one post from page 1.
        waitFor(() -> list.flipperDL.getDisplayedChild() == 1);
        assertEquals(1, list.dtlData.size());

        Const.MainUrl = api;
        list.fabConnection.performClick();
        // After this retry the list still holds one post, not two, so page 1's post is not added
        // twice.
        waitFor(() -> list.dtlData.size() == 1);
    }

    @Test
    public void advertSpotShowsItsImageFromTheImageHostAndOpensItsLink() throws Exception {
        // Category 3 comes with an advert spot in the stub's responses.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailList.class).putExtra("key", 3).putExtra("title", "Android");
        final DetailList list = Robolectric.buildActivity(DetailList.class, intent).setup().get();
        stub.waitForRequest("/api/ads/ads_spot_category_top");
        // After the spot's data, its image is fetched from the image host's path.
        waitFor(() -> stub.server.requests.contains("/img/ads_top.png"));
        list.mImageAdvertisement.performClick();
        // Clicking the advert opens its link as the data of a view intent.
        assertEquals("https://ads.app-portal.example/offer", shadowOf(list).getNextStartedActivity().getDataString());
    }

    @Test
    public void toolTabsOpenTheirCategoryLists() throws Exception {
        ToolList tools = Robolectric.buildActivity(ToolList.class).setup().get();
        TabLayout tabs = (TabLayout) tools.findViewById(R.id.tabs);
        // Two tabs, and the second is labelled "iOS".
        assertEquals(2, tabs.getTabCount());
        assertEquals("iOS", tabs.getTabAt(1).getText().toString());
        Fragment android = tools.getSupportFragmentManager().getFragments().get(0);
        // The firmware card in the first tab opens DetailList for backend category 4 under its
        // display title.
        android.getView().findViewById(R.id.card_android_firmware).performClick();
        Intent list = shadowOf(tools).getNextStartedActivity();
        assertEquals(DetailList.class.getName(), startedClass(list));
        assertEquals(4, list.getIntExtra("key", 0));
        assertEquals("Android Firmware", list.getStringExtra("title"));
    }

    @Test
    public void tutorialTabsListBackendPostsWhichOpenInDetailPosts() throws Exception {
        TutorialList tutorials = Robolectric.buildActivity(TutorialList.class).setup().get();
        assertEquals(2, ((TabLayout) tutorials.findViewById(R.id.tabs)).getTabCount());
        Fragment android = tutorials.getSupportFragmentManager().getFragments().get(0);
        // The first tab's fragment is a TutorialAndroid.
        assertTrue(android instanceof TutorialAndroid);
        final RecyclerView rows = ((SuperRecyclerView) android.getView().findViewById(R.id.fragment_recycler)).getRecyclerView();
        // Three posts fill the first tab's list once the backend answers.
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        // The test also needs a request for category 67's first page to have reached the stub.
        waitFor(() -> stub.server.requests.contains("/api/posts?category=67&page=1"));
        row(rows, 0).performClick();
        DetailPosts detail = Robolectric.buildActivity(DetailPosts.class, shadowOf(tutorials).getNextStartedActivity()).setup().get();
        // The tapped row opens DetailPosts, and page() returns the HTML that its WebView was
        // given.
        assertTrue(DetailPostsTest.page(detail).contains("<h3>Root an Android phone safely</h3>"));
    }

    @Test
    public void tutorialTabRetriesItsFailedPageAndStartsAgainWhenItsViewIsRecreated() throws Exception {
        // Starting offline keeps the tab from loading until its resume button is pressed.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        TutorialList tutorials = Robolectric.buildActivity(TutorialList.class).setup().get();
        Fragment android = tutorials.getSupportFragmentManager().getFragments().get(0);
        final ViewFlipper flipper = (ViewFlipper) android.getView().findViewById(R.id.flipper_fragment);
        final RecyclerView rows = ((SuperRecyclerView) android.getView().findViewById(R.id.fragment_recycler)).getRecyclerView();
        shadowOf(connectivity).setActiveNetworkInfo(online);
        android.getView().findViewById(R.id.fab_resume_fragment).performClick();
        // page 1 is on its way; page 2 meets a server error
        String api = Const.MainUrl;
        Const.MainUrl = stub.errorUrl();
        // The tab shows its error child while keeping page 1's three rows.
        waitFor(() -> flipper.getDisplayedChild() == 1);
        assertEquals(3, rows.getAdapter().getItemCount());

        Const.MainUrl = api;
        android.getView().findViewById(R.id.fab_resume_fragment).performClick();
        // The retry asks again for the failed page 2 rather than starting over, so the row count
        // stays at three.
        stub.waitForRequest("/api/posts?category=3&page=2");
        assertEquals(3, rows.getAdapter().getItemCount());

        // the pager recreates the tab's view: its list starts again at page 1, then asks for page 2
        stub.server.requests.clear();
        tutorials.getSupportFragmentManager().beginTransaction().detach(android).commitNow();
        // Detaching and reattaching the fragment rebuilds its view, which gives the test a new
        // RecyclerView to read.
        tutorials.getSupportFragmentManager().beginTransaction().attach(android).commitNow();
        final RecyclerView recreated = ((SuperRecyclerView) android.getView().findViewById(R.id.fragment_recycler)).getRecyclerView();
        waitFor(() -> recreated.getAdapter().getItemCount() == 3);
        stub.waitForRequest("/api/posts?category=3&page=2");
    }
}
