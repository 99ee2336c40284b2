/*
 * Tests DetailPosts, which fetches one post by id from WordPress or from the backend, depending on
 * the "detail_type" extra, and renders it as HTML in a WebView. open() builds the activity from an
 * intent, and page() waits for the HTML that was handed to loadDataWithBaseURL. Other test classes
 * call page() to check the post that a tapped row opens. The tests cover rendered fields and their
 * defaults, the share button, and the error page whose button fetches the post again.
 */
package com.galvaria.mmas;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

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
public class DetailPostsTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    private DetailPosts open(int postId, String detailType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailPosts.class).putExtra("post_id", postId);
        // A null detailType leaves the extra off the intent entirely.
        if (detailType != null) {
            intent.putExtra("detail_type", detailType);
        }
        return Robolectric.buildActivity(DetailPosts.class, intent).setup().get();
    }

    // The HTML the post's WebView was given, once it has been given some.
    static String page(DetailPosts detail) throws Exception {
        final WebView webView = (WebView) detail.findViewById(R.id.post_detail_webview);
        // The post arrives asynchronously, so the test polls the shadow until a
        // loadDataWithBaseURL call has been recorded.
        waitFor(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void wordPressPostIsRenderedAndSharedByItsUrl() throws Exception {
        DetailPosts detail = open(101, "wp_details");
        String html = page(detail);
        assertTrue(html.contains("<h3>Galaxy S7 unboxed</h3>"));
        assertTrue(html.contains("Aung Min"));
        assertTrue(html.contains("2016-05-10T10:00:00+06:30"));
        assertTrue(html.contains("<p>Galaxy S7 unboxed: a short note for readers.</p>"));
        // The featured image is written into the HTML as an unquoted src attribute.
        assertTrue(html.contains("src=http://media.app-portal.example/101.jpg"));

        detail.findViewById(R.id.fab_post_details).performClick();
        // The share button starts a chooser, and the send intent it wraps sits in EXTRA_INTENT
        // with the post's URL as text.
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://app-portal.example/galaxy-s7-unboxed", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void wordPressPostWithoutTitleDateOrAuthorShowsTheDefaults() throws Exception {
        // Restarts the stub with the first snippet of its JSON replaced by the second, blanking
        // the title, date and author name.
        stub.restart("\"title\": \"Galaxy S7 unboxed\", \"date\": \"2016-05-10T10:00:00+06:30\", \"author\": {\"name\": \"Aung Min\"}",
                "\"title\": \"\", \"date\": \"\", \"author\": {\"name\": \"\"}");
        String html = page(open(101, "wp_details"));
        // An empty title falls back to "MMAS".
        assertTrue(html.contains("<h3>MMAS</h3>"));
        // An empty author and an empty date fall back to "MMAS" and "DATE", each on its own line
        // inside its div.
        assertTrue(html.contains("<div id=\"post_author\">\nMMAS\n"));
        assertTrue(html.contains("<div id=\"post_date\">\nDATE\n"));
    }

    @Test
    public void backendPostIsRendered() throws Exception {
        // A "base_detail" post comes from the backend, and its date is shown as the raw timestamp
        // string.
        String html = page(open(4, "base_detail"));
        assertTrue(html.contains("<h3>New 4G plans announced</h3>"));
        assertTrue(html.contains("Thida Win"));
        assertTrue(html.contains("2016-06-05 09:30:00"));
        assertTrue(html.contains("<p>New 4G plans announced: the details.</p>"));
    }

    @Test
    public void serverErrorFlipsToTheErrorPageWhoseButtonRetriesTheSameSource() throws Exception {
        // Post 999 is unknown to the stub; the error response flips the view to its error child.
        final DetailPosts unknown = open(999, "wp_details");
        waitFor(() -> unknown.viewFlipper.getDisplayedChild() == 1);
        assertEquals("Network connection Or Server Error", ((TextView) unknown.findViewById(R.id.no_connection_text)).getText().toString());

        // With the server down, a connection failure ends on the same error page with the same
        // text.
        stub.server.stop();
        final DetailPosts detail = open(102, "wp_details");
        waitFor(() -> detail.viewFlipper.getDisplayedChild() == 1);
        assertEquals("Network connection Or Server Error", ((TextView) detail.findViewById(R.id.no_connection_text)).getText().toString());

        stub.restart();
        detail.findViewById(R.id.fab_details).performClick();
        // The retry button flips back to the content child at once, before the post arrives.
        assertEquals(0, detail.viewFlipper.getDisplayedChild());
        // The retried request still goes to WordPress for post 102, because the error button
        // reuses the original source.
        assertTrue(page(detail).contains("<h3>Five phones to watch this summer</h3>"));
    }
}
