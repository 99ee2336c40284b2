package com.galvaria.mmas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.galvaria.mmas.gson.WpCatPost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

// The start (README): the stub server answers from the data file (-Ddata, else stubs/data.json),
// Const points at it, and MMAS starts as Android starts it (the manifest's Application, then the
// launcher MainActivity). Prints what the home screen shows and writes target/home.png.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void start() throws Exception {
        // setup() takes the activity through create, start and resume, as a launch would.
        final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the home feed loads its sections one after another; knowledge is the last
        stub.waitForRequest("/wp/posts/?page=1&number=10&category=knowledge");

        System.out.println("MMAS home, from " + stub.server.url());
        print(home.txtLatestUpdate, home.latest_updatesData);
        print(home.txtNewsBlog, home.blog_newData);
        print(home.txtPhoneReviews, home.phoneData);
        print(home.txtAppGames, home.app_gameData);
        print(home.txtTutorial, home.tutorialData);
        print(home.txtKnowledge, home.knowledgeData);

        View screen = home.getWindow().getDecorView();
        // Measuring and laying out at exactly 480 by 800 makes the screen match the bitmap's size.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // GraphicsMode NATIVE is what puts real pixels in the bitmap.
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory; without a target folder there this
        // throws.
        try (OutputStream out = new FileOutputStream("target/home.png")) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/home.png");
    }

    private static void print(TextView header, List<WpCatPost> posts) {
        // A section counts as shown when the header's parent is VISIBLE; the header's own
        // visibility is not checked.
        if (((View) header.getParent()).getVisibility() == View.VISIBLE) {
            System.out.println("== " + header.getText());
            for (WpCatPost post : posts) {
                System.out.println("   " + post.getWp_title());
            }
        }
    }
}
