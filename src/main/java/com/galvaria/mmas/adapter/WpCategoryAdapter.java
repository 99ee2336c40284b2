/*
 * Shows WpCategory entries as category_card rows, each with a round letter badge and the category
 * name, and reports taps through a listener. The list and the listener are given once, in the
 * constructor. onBindViewHolder reads the name at each position to build both the badge and the
 * label. The view holder turns a tap into the WpCategory at its current layout position and passes
 * it to CategoryItemClickListener.OnItemClick.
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
import com.galvaria.mmas.gson.WpCategory;

import java.util.List;

public class WpCategoryAdapter extends RecyclerView.Adapter<WpCategoryAdapter.WpCategoryViewHolder> {
  Context context;
  List<WpCategory> wpCategoryList;
  CategoryItemClickListener categoryItemClickListener;
  /**
   * Holds the badge letter of the row bound most recently; each bind overwrites it before use.
   */
  String firstword;

  public WpCategoryAdapter(Context context, List<WpCategory> wpCategoryList, CategoryItemClickListener categoryItemClickListener) {
    this.context = context;
    this.wpCategoryList = wpCategoryList;
    this.categoryItemClickListener = categoryItemClickListener;
  }

  @Override public WpCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_card, parent, false);
    return new WpCategoryViewHolder(view);
  }

  @Override public void onBindViewHolder(WpCategoryViewHolder holder, int position) {
    // Names must be non-empty, since substring(0, 1) throws on an empty string; a name "sports"
    // gives "S".
    firstword = wpCategoryList.get(position).getName().substring(0, 1).toUpperCase();
    ColorGenerator generator = ColorGenerator.DEFAULT;

    // getColor hashes the key it receives, here the array returned for R.array.category_color, to
    // choose a colour from the DEFAULT palette; buildRound draws the letter on a circle of that
    // colour.
    TextDrawable drawable = TextDrawable.builder().buildRound(firstword, generator.getColor(context.getResources().getIntArray(R.array.category_color)));
    holder.imgCategory.setImageDrawable(drawable);
    holder.txtCategory.setText(wpCategoryList.get(position).getName());
  }

  @Override public int getItemCount() {
    return wpCategoryList.size();
  }

  public class WpCategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    TextView txtCategory;
    ImageView imgCategory;

    public WpCategoryViewHolder(View itemView) {
      super(itemView);
      txtCategory = (TextView) itemView.findViewById(R.id.txt_category);
      imgCategory = (ImageView) itemView.findViewById(R.id.img_firstletter);

      // The font is set once, when the holder is created, and recycled holders keep it.
      txtCategory.setTypeface(MainApplication.typefaceManager.getOswaldRegular());

      itemView.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
      // getLayoutPosition gives the row's current index in wpCategoryList.
      categoryItemClickListener.OnItemClick(wpCategoryList.get(getLayoutPosition()));
    }
  }

  /**
   * Callback given to the constructor; it receives the tapped WpCategory.
   */
  public interface CategoryItemClickListener {
    void OnItemClick(WpCategory item);
  }
}
