/*
 * Shows a list of CategoryGson entries in a RecyclerView, one category_card per entry, each with a
 * round letter badge and the full title. Taps are reported through a listener. The caller gives
 * the list and the listener once, in the constructor. onBindViewHolder reads the title at each
 * position to build the badge and the label. The view holder turns a tap into the item at its
 * current layout position and passes that item to CategoryItemClickListener.OnItemClick.
 */
package com.galvaria.mmas.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.galvaria.mmas.MainApplication;
import com.galvaria.mmas.R;
import com.galvaria.mmas.gson.CategoryGson;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
  Context context;
  List<CategoryGson> categoryGsonList;
  CategoryItemClickListener categoryItemClicked;
  /**
   * Holds the badge letter of the row bound most recently; every bind overwrites it, so it only
   * has meaning inside onBindViewHolder.
   */
  String firstword;

  public CategoryAdapter(Context context, List<CategoryGson> categoryGsonList, CategoryItemClickListener itemClicked) {
    this.context = context;
    this.categoryGsonList = categoryGsonList;
    this.categoryItemClicked = itemClicked;
  }

  @Override public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
      .inflate(R.layout.category_card, parent, false);

    return new CategoryViewHolder(view);
  }

  @Override public void onBindViewHolder(CategoryViewHolder holder, int position) {
    // Titles must be non-empty, since substring(0, 1) throws on an empty string; a title "news"
    // gives the badge letter "N".
    firstword = categoryGsonList.get(position).getTitle().substring(0, 1).toUpperCase();
    ColorGenerator generator = ColorGenerator.DEFAULT;

    // getColor hashes whatever key it receives to pick one colour of the DEFAULT palette, and the
    // key here is the array returned for R.array.category_color; buildRound fills a circle with
    // that colour and draws the letter on it.
    TextDrawable drawable =
      TextDrawable.builder().buildRound(firstword, generator.getColor(context.getResources()
        .getIntArray(R.array.category_color)));
    holder.imgCategory.setImageDrawable(drawable);
    holder.txtCategory.setText(categoryGsonList.get(position).getTitle());
  }

  @Override public int getItemCount() {
    return categoryGsonList.size();
  }

  public class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    TextView txtCategory;
    ImageView imgCategory;

    public CategoryViewHolder(View itemView) {
      super(itemView);
      txtCategory = (TextView) itemView.findViewById(R.id.txt_category);
      imgCategory = (ImageView) itemView.findViewById(R.id.img_firstletter);

      // The font is set once, when the holder is created, and a recycled holder keeps it across
      // binds.
      txtCategory.setTypeface(MainApplication.typefaceManager.getOswaldRegular());

      itemView.setOnClickListener(this);
    }

    @Override public void onClick(View view) {
      // getLayoutPosition gives the row's current index, so the listener gets the CategoryGson at
      // that index of the list passed to the constructor.
      categoryItemClicked.OnItemClick(categoryGsonList.get(getLayoutPosition()));
    }
  }

  /**
   * Callback given to the constructor; it receives the tapped category.
   */
  public interface CategoryItemClickListener {
    void OnItemClick(CategoryGson categoryGson);
  }
}
