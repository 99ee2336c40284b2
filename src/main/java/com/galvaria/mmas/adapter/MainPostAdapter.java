/*
 * Shows WpCatPost items as main_card rows with title, author, a reformatted date and a featured
 * image loaded with Glide, and passes taps to a MainPostItemClickListener. onBindViewHolder does
 * all the work for each row. It cuts the date part out of the post's date string, parses it
 * through DateFormatChanger and rebuilds it as day - month - year. Then it fills the text views
 * and shows the row's loading indicator until Glide reports that the image is ready. The view
 * holder sets fonts once and maps a click to the post at its layout position.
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MainPostAdapter extends RecyclerView.Adapter<MainPostAdapter.MainPostViewHolder> {
  Context context;
  MainPostItemClickListener mainPostItemClickListener;
  /**
   * The constructor replaces this empty list with the caller's own list object, not a copy.
   */
  List<WpCatPost> postData = new ArrayList<>();
  /**
   * Written by a successful parse in onBindViewHolder and read by that same call.
   */
  Date date;
  AVLoadingIndicatorView avloading;

  public MainPostAdapter(Context context, List<WpCatPost> postData,
    MainPostItemClickListener mainPostItemClickListener) {
    this.context = context;
    this.postData = postData;
    this.mainPostItemClickListener = mainPostItemClickListener;
  }

  @Override public MainPostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
      .inflate(R.layout.main_card, parent, false);
    return new MainPostViewHolder(view);
  }

  @Override public void onBindViewHolder(final MainPostViewHolder holder, final int position) {
    // Keeps only the text before the first 'T', so a value in the form yyyy-MM-ddTHH:mm:ss becomes
    // yyyy-MM-dd, which matches the pattern passed to parseDate.
    final String rawDate = postData.get(position).getWp_date().split("T")[0];

    // A ParseException is logged under DATEERROR and not rethrown.
    try {
      date = DateFormatChanger.parseDate(rawDate, "yyyy-MM-dd");
    } catch (ParseException e) {
      e.printStackTrace();
      Log.d("DATEERROR", e.toString());
    }
    Calendar cal = Calendar.getInstance();
    cal.setTime(date);
    // Calendar.MONTH counts from zero, so one is added to give a value from 1 to 12 before
    // MonthChanger turns it into a month label; MONTH 0 becomes 1.
    int month = cal.get(Calendar.MONTH) + 1;
    String final_month = DateFormatChanger.MonthChanger(month);

    // The day and year are written without padding, so day 5 gives "5 - " followed by the month
    // label, " - " and the year.
    String finalDate = String.valueOf(cal.get(Calendar.DAY_OF_MONTH))
      + " - "
      + final_month
      + " - "
      + String.valueOf(cal.get(Calendar.YEAR));

    holder.txtCardTite.setText(postData.get(position).getWp_title());
    // getWp_author is read by key; its "name" entry is cast to CharSequence, so it must hold text.
    holder.txtCardAuthor.setText((CharSequence) postData.get(position).getWp_author().get("name"));
    holder.txtCardDate.setText(finalDate);
    // The indicator is shown before each image request, because a recycled row may still be in the
    // GONE state its last image left.
    holder.startAnim();

    // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk; the load into
    // imgCard runs asynchronously and reports back through the listener.
    Glide.with(context)
      .load(postData.get(position).getWp_featured_image())
      .diskCacheStrategy(DiskCacheStrategy.ALL)
      .listener(new RequestListener<String, GlideDrawable>() {
        @Override
        public boolean onException(Exception e, String model, Target<GlideDrawable> target,
          boolean isFirstResource) {
          // Returning false lets Glide run its default error handling; stopAnim is not called on
          // this path.
          return false;
        }

        @Override
        public boolean onResourceReady(GlideDrawable resource, String model,
          Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
          // Hides the indicator once the image is ready; returning false still lets Glide set the
          // drawable on imgCard.
          holder.stopAnim();
          return false;
        }
      })
      .into(holder.imgCard);
  }

  @Override public int getItemCount() {
    return postData.size();
  }

  public class MainPostViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    ImageView imgCard;
    TextView txtCardTite, txtCardDate, txtCardAuthor;

    public MainPostViewHolder(View itemView) {
      super(itemView);

      imgCard = (ImageView) itemView.findViewById(R.id.card_image);
      txtCardTite = (TextView) itemView.findViewById(R.id.card_title);
      txtCardDate = (TextView) itemView.findViewById(R.id.card_date);
      txtCardAuthor = (TextView) itemView.findViewById(R.id.card_author);
      // Assigns the adapter-wide avloading field, so after several holders are created it points
      // to the indicator of the last one.
      avloading = (AVLoadingIndicatorView) itemView.findViewById(R.id.image_loading);
      itemView.setOnClickListener(this);

      // The fonts are applied here, once per inflated card, not on every bind.
      txtCardTite.setTypeface(MainApplication.typefaceManager.getCustomZawgyi());
      txtCardDate.setTypeface(MainApplication.typefaceManager.getCustomZawgyi());
      txtCardAuthor.setTypeface(MainApplication.typefaceManager.getCustomZawgyi());
    }

    /**
     * Looks the indicator up by id in this holder's own itemView, so it only changes this row,
     * whatever avloading points to.
     */
    void startAnim() {
      itemView.findViewById(R.id.image_loading).setVisibility(View.VISIBLE);
    }

    void stopAnim() {
      itemView.findViewById(R.id.image_loading).setVisibility(View.GONE);
    }

    @Override public void onClick(View view) {
      // The click goes to the post at the holder's current layout position in postData.
      mainPostItemClickListener.OnItemClick(postData.get(getLayoutPosition()));
    }
  }

  /**
   * Callback given to the constructor; it receives the tapped post.
   */
  public interface MainPostItemClickListener {
    void OnItemClick(WpCatPost item);
  }
}
