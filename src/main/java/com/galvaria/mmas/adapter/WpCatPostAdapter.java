/*
 * Shows WpCatPost items as detail_list_card rows with title, author, a reformatted date and a
 * featured image loaded with Glide, and passes taps to a WpCatPostItemClickListener. Each bind
 * takes the date part before 'T' and parses it through DateFormatChanger. It rebuilds the date as
 * day - month - year, fills the text views and sets their fonts. Then it shows the row's loading
 * indicator, and a Glide listener hides it once the image is ready. The view holder maps a click
 * to the post at its layout position.
 */
package com.galvaria.mmas.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.galvaria.mmas.MainApplication;
import com.galvaria.mmas.R;
import com.galvaria.mmas.gson.WpCatPost;
import com.galvaria.mmas.util.DateFormatChanger;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WpCatPostAdapter extends RecyclerView.Adapter<WpCatPostAdapter.WpCatPostViewHolder> {
  Context context;
  /**
   * The caller's own list object, stored by the constructor; getItemCount and onClick read it
   * directly.
   */
  List<WpCatPost> wpCatPostList;
  WpCatPostItemClickListener wpCatPostItemClickListener;
  AVLoadingIndicatorView avloading;
  /**
   * Written by a successful parse in onBindViewHolder and read by that same call.
   */
  Date date;

  public WpCatPostAdapter(Context context, List<WpCatPost> wpCatPostList,
    WpCatPostItemClickListener wpCatPostItemClickListener) {
    this.context = context;
    this.wpCatPostList = wpCatPostList;
    this.wpCatPostItemClickListener = wpCatPostItemClickListener;
  }

  @Override public WpCatPostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
      .inflate(R.layout.detail_list_card, parent, false);
    return new WpCatPostViewHolder(view);
  }

  @Override public void onBindViewHolder(final WpCatPostViewHolder holder, final int position) {
    // Keeps only the text before the first 'T', so yyyy-MM-ddTHH:mm:ss becomes yyyy-MM-dd, which
    // matches the pattern passed to parseDate.
    final String rawDate = wpCatPostList.get(position).getWp_date().split("T")[0];

    // A ParseException is logged under DATEERROR and not rethrown.
    try {
      date = DateFormatChanger.parseDate(rawDate, "yyyy-MM-dd");
    } catch (ParseException e) {
      e.printStackTrace();
      Log.d("DATEERROR", e.toString());
    }
    Calendar cal = Calendar.getInstance();
    cal.setTime(date);
    // Calendar.MONTH counts from zero, so one is added before MonthChanger; MONTH 0 becomes 1.
    int month = cal.get(Calendar.MONTH) + 1;
    String final_month = DateFormatChanger.MonthChanger(month);

    // The day and year have no padding, so day 9 gives "9 - " followed by the month label, " - "
    // and the year.
    String finalDate = String.valueOf(cal.get(Calendar.DAY_OF_MONTH))
      + " - " + final_month + " - " + String.valueOf(cal.get(Calendar.YEAR));

    holder.txtDlTitle.setText(wpCatPostList.get(position).getWp_title());
    // The "name" entry of the author data is cast to CharSequence, so it must hold text.
    holder.txtDlAuthor.setText((CharSequence) wpCatPostList.get(position).getWp_author().get("name"));
    holder.txtDlDate.setText(finalDate);
    // The fonts are set on every bind, because the holder constructor does not set them.
    holder.txtDlTitle.setTypeface(MainApplication.typefaceManager.getCustomZawgyi());
    holder.txtDlAuthor.setTypeface(MainApplication.typefaceManager.getCustomZawgyi());
    holder.txtDlDate.setTypeface(MainApplication.typefaceManager.getCustomZawgyi());
    // The indicator is shown before each request so that a recycled row does not keep the GONE
    // state from its last image.
    holder.startAnim();

    // DiskCacheStrategy.ALL caches both the source and the transformed image on disk; the load
    // into imgDl runs asynchronously.
    Glide.with(context).load(wpCatPostList.get(position).getWp_featured_image())
      .diskCacheStrategy(DiskCacheStrategy.ALL)
      .listener(new RequestListener<String, GlideDrawable>() {
        @Override
        public boolean onException(Exception e, String model, Target<GlideDrawable> target,
          boolean isFirstResource) {
          // Returning false keeps Glide's default error handling; the indicator is not hidden on
          // this path.
          return false;
        }

        @Override
        public boolean onResourceReady(GlideDrawable resource, String model,
          Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
          // Hides the indicator once the image is ready; returning false still lets Glide set the
          // drawable.
          holder.stopAnim();
          return false;
        }
      }).into(holder.imgDl);
  }

  @Override public int getItemCount() {
    return wpCatPostList.size();
  }

  public class WpCatPostViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    ImageView imgDl;
    TextView txtDlTitle;
    TextView txtDlDate;
    TextView txtDlAuthor;

    public WpCatPostViewHolder(View itemView) {
      super(itemView);
      imgDl = (ImageView) itemView.findViewById(R.id.img_detalist);
      txtDlAuthor = (TextView) itemView.findViewById(R.id.txt_author_detaillist);
      txtDlTitle = (TextView) itemView.findViewById(R.id.txt_detail_list_title);
      txtDlDate = (TextView) itemView.findViewById(R.id.txt_detalist_date);
      itemView.setOnClickListener(this);
    }

    /**
     * Finds image_loading_dtl in this holder's itemView, so only this row is changed.
     */
    void startAnim() {
      itemView.findViewById(R.id.image_loading_dtl).setVisibility(View.VISIBLE);
    }

    void stopAnim() {
      itemView.findViewById(R.id.image_loading_dtl).setVisibility(View.GONE);
    }

    @Override public void onClick(View v) {
      // The click goes to the post at the row's current layout position in wpCatPostList.
      wpCatPostItemClickListener.OnItemClick(wpCatPostList.get(getLayoutPosition()));
    }
  }

  /**
   * Callback given to the constructor; it receives the tapped post.
   */
  public interface WpCatPostItemClickListener {
    void OnItemClick(WpCatPost post);
  }
}
