/*
 * Robolectric tests of the home screen and the screens it opens. They cover the feed sections,
 * which load one after another from WordPress, and the section headers that open WpCatPostsList
 * with its paging and retry. They also cover the offline flipper and its retry button, the delayed
 * version check and its update dialog, and the drawer's developer, advertise, share and send
 * items. Tests wait on background work with waitFor and stub.waitForRequest, and some point the
 * static Const URLs at the stub's error URL so requests fail.
 */
package com.galvaria.mmas;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galvaria.mmas.util.Const;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.galvaria.mmas.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    private MainActivity start() {
        // Builds and runs the activity through its full start-up lifecycle.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    // The update dialog of this activity (the timers of earlier tests' activities may show theirs too).
    private static MaterialDialog updateDialog(MainActivity home) {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Compares the dialog builder's context by identity with the given activity.
            if (dialog instanceof MaterialDialog && ((MaterialDialog) dialog).getBuilder().getContext() == home) {
                return (MaterialDialog) dialog;
            }
        }
        // Null while this activity has shown no dialog yet; the tests poll for that, or assert it.
        return null;
    }

    @Test
    public void homeFeedLoadsEachSectionInTurnAndShowsItsCards() throws Exception {
        final MainActivity home = start();
        // Knowledge is the last section to load, so once it has two posts all earlier sections are
        // filled.
        waitFor(() -> home.knowledgeData.size() == 2);
        assertEquals(10, home.latest_updatesData.size());
        assertEquals("Galaxy S7 unboxed", home.blog_newData.get(0).getWp_title());
        assertEquals("Xperia Z5 compact review", home.phoneData.get(0).getWp_title());
        assertEquals("Viber tips for new users", home.app_gameData.get(0).getWp_title());
        assertEquals("How to back up your contacts", home.tutorialData.get(0).getWp_title());
        assertEquals("What a SIM lock means", home.knowledgeData.get(0).getWp_title());
        // The knowledge header and list become visible once that section has data.
        assertEquals(View.VISIBLE, home.knowledge_click.getVisibility());
        assertEquals(View.VISIBLE, home.mRecyclerKnowledge.getVisibility());

        View card = home.mRecyclerLatestUpdate.getRecyclerView().findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Galaxy S7 unboxed", text(card, R.id.card_title));
        assertEquals("Aung Min", text(card, R.id.card_author));
        // Cards show the post's date as day, month name and year.
        assertEquals("10 - May - 2016", text(card, R.id.card_date));
        card.performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(101, detail.getIntExtra("post_id", 0));
        // A home card opens the post through WordPress, with detail type "wp_details".
        assertEquals("wp_details", detail.getStringExtra("detail_type"));
    }

    @Test
    public void sectionHeaderOpensItsListWhichPagesOnAndOpensAPost() throws Exception {
        // Knowledge keeps one post
        stub.restart("sim-lock-means\", \"categories\": [\"knowledge\"]", "sim-lock-means\", \"categories\": [\"trending\"]");
        MainActivity home = start();
        home.latest_update_click.performClick();
        // The latest-updates header starts its list with type "latest_updates" instead of a slug.
        assertEquals("latest_updates", shadowOf(home).getNextStartedActivity().getStringExtra("type"));
        home.knowledge_click.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // A section header passes its WordPress category slug.
        assertEquals("knowledge", intent.getStringExtra("key_slug"));

        final WpCatPostsList list = Robolectric.buildActivity(WpCatPostsList.class, intent).setup().get();
        // The list's action bar shows the section's display title.
        assertEquals("Knowledge", list.getSupportActionBar().getTitle());
        waitFor(() -> list.wpCatPostData.size() == 1);
        // onMore asks for page 2; page 2 is past the 1 found, so paging stops there
        stub.waitForRequest("/wp/posts/?page=2&number=10&category=knowledge");
        assertEquals(1, list.wpCatPostData.size());
        // The page counter stays at 2, the page that returned nothing.
        assertEquals(2, list.pagination);

        RecyclerView rows = list.wpCatPostListRecycler.getRecyclerView();
        // With the SIM-lock post moved out, the one knowledge post left is the first row.
        assertEquals("Why batteries wear out", text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.txt_detail_list_title));
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        // Rows open their post by WordPress id with detail type "wp_details".
        assertEquals(110, detail.getIntExtra("post_id", 0));
        assertEquals("wp_details", detail.getStringExtra("detail_type"));
    }

    @Test
    public void latestUpdatesListPagesOnWhilePostsKeepComing() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WpCatPostsList.class)
                .putExtra("type", "latest_updates").putExtra("key_title", "Latest Updates");
        // A "latest_updates" list asks for posts without a category parameter.
        final WpCatPostsList list = Robolectric.buildActivity(WpCatPostsList.class, intent).setup().get();
        waitFor(() -> list.wpCatPostData.size() == 10);
        // A full first page of ten posts makes the list ask for page 2.
        stub.waitForRequest("/wp/posts/?page=2&number=10");
        assertEquals(2, list.pagination);
    }

    @Test
    public void sectionListRetriesItsFailedPageWithoutRepeatingItsPosts() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // Starting offline keeps the list from loading until its retry button is pressed.
        shadowOf(cm).setActiveNetworkInfo(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WpCatPostsList.class)
                .putExtra("type", "simple").putExtra("key_slug", "knowledge").putExtra("key_title", "Knowledge");
        final WpCatPostsList list = Robolectric.buildActivity(WpCatPostsList.class, intent).setup().get();
        shadowOf(cm).setActiveNetworkInfo(online);
        list.fabConnection.performClick();
        // page 1 is on its way; page 2 meets a server error
        String wp = Const.Wp_Url;
        Const.Wp_Url = stub.errorUrl();
        // The failed page 2 flips the list to its error child and keeps page 1's two posts.
        waitFor(() -> list.flipperDL.getDisplayedChild() == 1);
        assertEquals(2, list.wpCatPostData.size());

        Const.Wp_Url = wp;
        list.fabConnection.performClick();
        // Unlike DetailList, this list's retry asks again for the failed page 2 instead of page 1,
        // so the two posts are not added again.
        stub.waitForRequest("/wp/posts/?page=2&number=10&category=knowledge");
        assertEquals(2, list.wpCatPostData.size());
    }

    @Test
    public void offlineHomeFlipsToNoConnectionAndItsButtonRetries() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        final MainActivity home = start();
        // With no network, the home screen shows its no-connection child as soon as setup returns.
        assertEquals(1, home.flipperCM.getDisplayedChild());

        home.fabConnection.performClick();
        // While still offline, the retry button only shows a toast whose text has two spaces, and
        // the screen stays flipped.
        assertEquals("No  Connection", ShadowToast.getTextOfLatestToast());
        assertEquals(1, home.flipperCM.getDisplayedChild());

        shadowOf(cm).setActiveNetworkInfo(online);
        home.fabConnection.performClick();
        // Once online, the button flips back to the content at once and the feed loads afterwards.
        assertEquals(0, home.flipperCM.getDisplayedChild());
        waitFor(() -> home.latest_updatesData.size() == 10);
    }

    @Test
    public void newerVersionBringsTheUpdateDialog() throws Exception {
        final MainActivity home = start();
        // The version check runs on a timer after start-up, so the test polls until this
        // activity's dialog appears.
        waitFor(() -> updateDialog(home) != null);
        MaterialDialog dialog = updateDialog(home);
        assertEquals("please update your application", dialog.getTitleView().getText().toString());
        assertEquals("Direct Link", dialog.getItems().get(1).toString());
        // Picking the second item, "Direct Link", and confirming opens the download link as a view
        // intent.
        dialog.setSelectedIndex(1);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("https://app-portal.example/mmas.apk", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void equalVersionBringsNoDialog() throws Exception {
        // Lowering the stub's version_code from 10 to 9 must leave the dialog away once the
        // version request has been made.
        stub.restart("\"version_code\": \"10\"", "\"version_code\": \"9\"");
        MainActivity home = start();
        stub.waitForRequest("/api/version");
        assertNull(updateDialog(home));
    }

    @Test
    public void serverErrorsOrAnUnreadableVersionNeitherCrashNorFlipTheHomeAgain() throws Exception {
        String wp = Const.Wp_Url;
        // Both base URLs fail for the first activity, so its feed fails.
        Const.Wp_Url = Const.MainUrl = stub.errorUrl();
        final MainActivity failed = start();
        // Only the WordPress URL is put back, so the second activity loads its feed while its
        // backend requests, the version check among them, still go to the error URL.
        Const.Wp_Url = wp;
        final MainActivity loaded = start();
        waitFor(() -> loaded.knowledgeData.size() == 2);
        // both update checks, three seconds after start, meet the server error
        Thread.sleep(3000);
        stub.waitForRequest("/gone/version");
        // A failed version check leaves each screen's flipper where its feed put it: child 1 for
        // the failed activity and child 0 for the loaded one.
        assertEquals(1, failed.flipperCM.getDisplayedChild());
        assertEquals(0, loaded.flipperCM.getDisplayedChild());

        // A non-numeric version_code must neither crash the check nor show a dialog.
        stub.restart("\"version_code\": \"10\"", "\"version_code\": \"ten\"");
        MainActivity unreadable = start();
        Thread.sleep(3000);
        stub.waitForRequest("/api/version");
        assertNull(updateDialog(unreadable));
    }

    @Test
    public void drawerOpensDeveloperAdvertiseShareAndSend() throws Exception {
        MainActivity home = start();
        Menu drawer = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();

        home.onNavigationItemSelected(drawer.findItem(R.id.nav_developer));
        Developer developer = Robolectric.buildActivity(Developer.class, shadowOf(home).getNextStartedActivity()).setup().get();
        developer.findViewById(R.id.txt_mmlinks).performClick();
        // The developer screen's link text opens the studio's site in a view intent.
        assertEquals("http://www.studio-site.example", shadowOf(developer).getNextStartedActivity().getDataString());

        home.onNavigationItemSelected(drawer.findItem(R.id.nav_advertise));
        assertEquals(AdvertiseMmas.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The options-menu item starts the advertise screen as well.
        assertTrue(shadowOf(home).clickMenuItem(R.id.menu_advertise));
        AdvertiseMmas advertise = Robolectric.buildActivity(AdvertiseMmas.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(advertise.getString(R.string.advertise_text).contains("contact@app-portal.example"));

        home.onNavigationItemSelected(drawer.findItem(R.id.nav_share));
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // Share first offers a choice of two entries, and the second shares the download link
        // through a chooser.
        assertEquals(2, choice.getListView().getAdapter().getCount());
        shadowOf(choice).clickOnItem(1);
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.mediafire.com/?yt02sgfi0b0ohbj", share.getStringExtra(Intent.EXTRA_TEXT));

        home.onNavigationItemSelected(drawer.findItem(R.id.nav_send));
        Intent email = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Send starts an email chooser addressed to the contact address.
        assertEquals("contact@app-portal.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // With activity checking on, Robolectric rejects intents that no installed activity
        // resolves, so the next send hits the no-email-client toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        home.onNavigationItemSelected(drawer.findItem(R.id.nav_send));
        assertEquals("No email clients installed.", ShadowToast.getTextOfLatestToast());
    }
}
