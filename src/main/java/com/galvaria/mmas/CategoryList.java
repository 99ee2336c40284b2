/*
 * Shows a fixed list of post categories in a vertical list and opens the matching screen when one
 * is tapped. onCreate sets up the toolbar and binds a CategoryAdapter to the shared
 * categoryGsonList. It then clears that list and refills it through Data, which needs the adapter
 * to exist because it calls notifyDataSetChanged on it. Taps come back through OnItemClick, which
 * picks ToolList, TutorialList or DetailList by the category id.
 */
package com.galvaria.mmas;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.galvaria.mmas.adapter.CategoryAdapter;
import com.galvaria.mmas.gson.CategoryGson;

import java.util.ArrayList;
import java.util.List;

public class CategoryList extends AppCompatActivity implements CategoryAdapter.CategoryItemClickListener{

    private static Context context;
    SuperRecyclerView mRecyclerView;
    CategoryAdapter mAdapter;
    /**
     * Static, so it is shared by every instance and outlives the activity. onCreate therefore
     * clears it before Data refills it; without the clear, each new creation would append another
     * seven entries.
     */
    private static List<CategoryGson> categoryGsonList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);

        // Toolbar of CategoryList
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        //RecyclerView of Category
        mRecyclerView = (SuperRecyclerView) findViewById(R.id.category_recycler);
        LinearLayoutManager lm = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(lm);
        mRecyclerView.getRecyclerView().setHasFixedSize(true);
        // The adapter holds this same list object, so later additions show up once
        // notifyDataSetChanged is called.
        mAdapter = new CategoryAdapter(getApplicationContext(),categoryGsonList,this);
        mRecyclerView.setAdapter(mAdapter);
        categoryGsonList.clear();
        Data();
    }

    /**
     * Adds seven entries in display order. Each id is later sent to DetailList as "key", and id 0
     * is the value DetailList uses to select its latest-posts request.
     */
    private void Data(){
        CategoryGson cc1 = new CategoryGson();
        cc1.setId(0);
        cc1.setTitle("Latest Updates");
        categoryGsonList.add(cc1);

        CategoryGson cc10 = new CategoryGson();
        cc10.setId(80);
        cc10.setTitle("News");
        categoryGsonList.add(cc10);

        CategoryGson cc2 = new CategoryGson();
        cc2.setId(298);
        cc2.setTitle("App/Game Review");
        categoryGsonList.add(cc2);

        CategoryGson cc3 = new CategoryGson();
        cc3.setId(31);
        cc3.setTitle("Mobile Review");
        categoryGsonList.add(cc3);

        CategoryGson cc4 = new CategoryGson();
        cc4.setId(786);
        cc4.setTitle("Tools");
        categoryGsonList.add(cc4);

        CategoryGson cc5 = new CategoryGson();
        cc5.setId(969);
        cc5.setTitle("Tutorials");
        categoryGsonList.add(cc5);

        CategoryGson cc6 = new CategoryGson();
        cc6.setId(59);
        cc6.setTitle("Knowledge");
        categoryGsonList.add(cc6);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void OnItemClick(CategoryGson itemClicked) {
        // The bundle is built for every tap but is only attached in the final branch.
        Bundle args = new Bundle();
        args.putInt("key",itemClicked.getId());
        args.putString("title", itemClicked.getTitle());
        // Ids 786 and 969 are the "Tools" and "Tutorials" entries from Data, and those screens get
        // no extras. Any other id, for example 80 for "News", opens DetailList with "key" and
        // "title", which DetailList reads in onCreate.
        if(itemClicked.getId()==786){
            Intent intent = new Intent(this, ToolList.class);
            startActivity(intent);
        }else if(itemClicked.getId()==969){
            Intent intent = new Intent(this, TutorialList.class);
            startActivity(intent);
        }else{
            Intent intent = new Intent(this, DetailList.class);
            intent.putExtras(args);
            startActivity(intent);
        }

    }
}
