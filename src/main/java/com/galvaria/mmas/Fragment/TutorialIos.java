/*
 * Loads posts for a fixed id a page at a time into a vertical list and opens DetailPosts for a
 * tapped post. onCreateView clears the shared post list, resets the page counter to 1 and binds
 * the adapter to the list. It then fetches the first page or shows the offline view. A load-more
 * request raises the counter and fetches that page, and its posts are appended to the adapter's
 * list. A failed call or no connection switches the flipper, and its button switches back and
 * retries the same page.
 */
package com.galvaria.mmas.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.galvaria.mmas.DetailPosts;
import com.galvaria.mmas.R;
import com.galvaria.mmas.adapter.PaginatePostAdapter;
import com.galvaria.mmas.api.MainServices;
import com.galvaria.mmas.api.Mainapi;
import com.galvaria.mmas.gson.PaginatePosts;
import com.galvaria.mmas.gson.Post;
import com.galvaria.mmas.util.Const;
import com.galvaria.mmas.util.Helper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TutorialIos extends Fragment implements PaginatePostAdapter.PaginatePostItemClickListener {

    /**
     * The adapter keeps a reference to this list, so it is only ever cleared or appended to, never
     * reassigned.
     */
    List<Post> tuiosData = new ArrayList<>();
    PaginatePostAdapter tuiosAdapter;
    SuperRecyclerView tuiosrecycler;

    ViewFlipper flipperFragment;
    FloatingActionButton fabConnection;
    /**
     * The last page requested. It is reset to 1 in onCreateView and raised once per load-more.
     */
    int pagination = 1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment, container, false);

        // Without this reset, a view rebuilt for the same fragment object would show the old posts
        // again and keep counting from the old page.
        tuiosData.clear();
        pagination = 1;
        flipperFragment = (ViewFlipper) view.findViewById(R.id.flipper_fragment);
        fabConnection = (FloatingActionButton) view.findViewById(R.id.fab_resume_fragment);

        tuiosrecycler = (SuperRecyclerView) view.findViewById(R.id.fragment_recycler);

        LinearLayoutManager lm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        tuiosrecycler.setLayoutManager(lm);
        tuiosrecycler.getRecyclerView().setHasFixedSize(true);

        tuiosAdapter = new PaginatePostAdapter(getContext(), tuiosData, this);
        tuiosrecycler.setAdapter(tuiosAdapter);

        if (Helper.checkInternetConnection(getActivity())) {
            // Requests page 1 for id 67. Every call from this class uses 67.
            syncIosTutorial(67, 1);
        } else {
            setViewFlipper();
        }

        tuiosrecycler.setOnMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                // The counter is raised before fetching, so the response check below refers to the
                // page that was just requested.
                pagination++;
                syncIosTutorial(67,pagination);
            }
        });


        return view;
    }

    private void syncIosTutorial(int id, int page) {

        Call<PaginatePosts> call = Mainapi
                .createService(Const.MainUrl, MainServices.class)
                .getPaginatePosts(id, page);
        call.enqueue(new Callback<PaginatePosts>() {
            @Override
            public void onResponse(Call<PaginatePosts> call, Response<PaginatePosts> response) {
                // This passes while the requested page is no more than getTotal(). With a total of
                // 3, page 3 appends its posts, and page 4 only hides the load-more progress.
                if (pagination <= response.body().getTotal()) {
                    tuiosData.addAll(response.body().getPaginatePost());
                    // The backing list was changed directly, so the adapter is told the data
                    // changed.
                    tuiosAdapter.notifyDataSetChanged();
                } else
                    tuiosrecycler.hideMoreProgress();
            }

            @Override
            public void onFailure(Call<PaginatePosts> call, Throwable t) {

                // Any failure of the call itself switches to the same view used when there is no
                // connection.
                setViewFlipper();

            }
        });
    }

    @Override
    public void OnItemClick(Post itemClicked) {
        // Click listener for item in Recycler View

        Bundle args = new Bundle();
        // The post's id and title travel to DetailPosts as extras.
        args.putInt("post_id", itemClicked.getPost_id());
        args.putString("title", itemClicked.getTitle());
        Intent intent = new Intent(getActivity(), DetailPosts.class);
        intent.putExtras(args);
        startActivity(intent);


    }

    private void setViewFlipper() {
        // Advances the flipper to its next child and installs the retry handler on the button.
        flipperFragment.showNext();

        fabConnection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back first means that, if the device is still offline, the setViewFlipper
                // call below advances again and re-installs this handler.
                flipperFragment.showPrevious();
                if (Helper.checkInternetConnection(getActivity())) {
                    // Retries the page held in pagination rather than page 1, so a failed
                    // load-more is asked for again.
                    syncIosTutorial(67, pagination);

                } else {
                    Toast.makeText(getActivity(), "No  Connection", Toast.LENGTH_SHORT).show();
                    setViewFlipper();
                }
            }
        });
    }
}
