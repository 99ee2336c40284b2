/*
 * Backs a RecyclerView of tools_menu_card rows from two arrays given to the constructor: item
 * names and image resource ids. The number of rows comes from the names array alone. Each new card
 * gets a holder that caches its text view and its image view.
 */
package com.galvaria.mmas.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvaria.mmas.R;

public class ToolMenuAdapter extends RecyclerView.Adapter<ToolMenuAdapter.ToolMenuViewHolder> {
  /**
   * Its length alone sets getItemCount; imgid is not checked against it.
   */
  private final String[] itemname;
  private final Integer[] imgid;
  Context context;

  public ToolMenuAdapter(String[] itemname, Integer[] imgId, Context context) {
    this.itemname = itemname;
    this.imgid = imgId;
    this.context = context;
  }

  @Override public ToolMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
      .inflate(R.layout.tools_menu_card, parent, false);

    return new ToolMenuViewHolder(view);
  }

  @Override public void onBindViewHolder(ToolMenuViewHolder holder, int position) {
  }

  /**
   * A names array of length 4 gives four rows.
   */
  @Override public int getItemCount() {
    return itemname.length;
  }

  public class ToolMenuViewHolder extends RecyclerView.ViewHolder {
    TextView txtToolMenu;
    ImageView imgToolMenu;

    public ToolMenuViewHolder(View itemView) {
      super(itemView);
      // Both views are looked up once per inflated card, not on every bind.
      txtToolMenu = (TextView) itemView.findViewById(R.id.txt_tools_menu);
      imgToolMenu = (ImageView) itemView.findViewById(R.id.img_tools_menu);
    }
  }
}
