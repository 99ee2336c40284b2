/*
 * Shows Post items as detail_list_card rows with title, author name, a reformatted date and an
 * image loaded with Glide, and passes taps to a PaginatePostItemClickListener. Each bind logs the
 * raw date and takes the part before the first space. It parses that part with DateFormatChanger
 * and rebuilds it as day - month - year. Then it fills the text views, sets their fonts and shows
 * the row's loading indicator. A Glide listener hides the indicator when the image is ready. The
 * view holder maps a click to the post at its layout position.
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
import com.galvaria.mmas.gson.Post;
import com.galvaria.mmas.util.DateFormatChanger;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PaginatePostAdapter extends RecyclerView.Adapter<PaginatePostAdapter.PaginatePostViewholder> {
  Context context;
  PaginatePostItemClickListener paginatePostItemClickListener;
  /**
   * The constructor replaces this empty list with the caller's own list object.
   */
  List<Post> postData = new ArrayList<>();
  /**
   * Written by a successful parse in onBindViewHolder and read by that same call.
   */
  Date date;
  AVLoadingIndicatorView avloading;

  public PaginatePostAdapter(Context context, List<Post> postData, PaginatePostItemClickListener
    paginatePostItemClickListener) {
    this.context = context;
    this.postData = postData;
    this.paginatePostItemClickListener = paginatePostItemClickListener;
  }

  @Override public PaginatePostViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_list_card, parent, false);
    return new PaginatePostViewholder(view);
  }

  @Override public void onBindViewHolder(final PaginatePostViewholder holder, final int position) {
    String rawDate = postData.get(position).getDate();

    // Logs every raw date string under the tag MAINDATE.
    Log.d("MAINDATE", rawDate);

    // Splits at spaces, so a value in the form yyyy-MM-dd HH:mm:ss gives the date part at index 0;
    // a string with no space stays whole at index 0.
    String[] dateAndTime = rawDate.split(" ");

    // A ParseException is only printed, not rethrown.
    try {
      date = DateFormatChanger.parseDate(dateAndTime[0], "yyyy-MM-dd");
    } catch (ParseException e) {
      e.printStackTrace();
    }
    Calendar cal = Calendar.getInstance();
    cal.setTime(date);
    // Calendar.MONTH counts from zero; adding one gives the 1 to 12 value that MonthChanger
    // expects, so MONTH 11 becomes 12.
    int month = cal.get(Calendar.MONTH) + 1;
    String final_month = DateFormatChanger.MonthChanger(month);

    // The day and year have no padding, so day 7 gives "7 - " followed by the month label, " - "
    // and the year.
    String finalDate = String.valueOf(cal.get(Calendar.DAY_OF_MONTH))
      + " - " + final_month + " - " + String.valueOf(cal.get(Calendar.YEAR));

    holder.txtDlTitle.setText(postData.get(position).getTitle());
    holder.txtDlAuthor.setText(postData.get(position).getAuthor_name());
    holder.txtDlDate.setText(finalDate);

    // The fonts are reapplied on every bind, because this holder's constructor does not set them.
    holder.txtDlTitle.setTypeface(MainApplication.typefaceManager.getCustomZawgyi());
    holder.txtDlAuthor.setTypeface(MainApplication.typefaceManager.getCustomZawgyi());
    holder.txtDlDate.setTypeface(MainApplication.typefaceManager.getCustomZawgyi());
    // The indicator is shown before each request so that a recycled row does not keep the GONE
    // state from its last image.
    holder.startAnim();

    // DiskCacheStrategy.ALL caches both the source and the transformed image on disk; the listener
    // below is told when the load ends.
    Glide.with(context).load(postData.get(position).getImg_source_url())
      .diskCacheStrategy(DiskCacheStrategy.ALL)
      .listener(new RequestListener<String, GlideDrawable>() {
        @Override
        public boolean onException(Exception e, String model, Target<GlideDrawable> target,
          boolean isFirstResource) {
          // Returning false keeps Glide's default error handling; stopAnim is not called on this
          // path.
          return false;
        }

        @Override
        public boolean onResourceReady(GlideDrawable resource, String model,
          Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
          // Hides this row's indicator; returning false still lets Glide place the drawable in
          // imgDl.
          holder.stopAnim();
          return false;
        }
      }).into(holder.imgDl);
  }

  @Override public int getItemCount() {
    return postData.size();
  }

  public class PaginatePostViewholder extends RecyclerView.ViewHolder implements View.OnClickListener {
    ImageView imgDl;
    TextView txtDlTitle;
    TextView txtDlDate;
    TextView txtDlAuthor;

    public PaginatePostViewholder(View itemView) {
      super(itemView);
      imgDl = (ImageView) itemView.findViewById(R.id.img_detalist);
      txtDlAuthor = (TextView) itemView.findViewById(R.id.txt_author_detaillist);
      txtDlTitle = (TextView) itemView.findViewById(R.id.txt_detail_list_title);
      txtDlDate = (TextView) itemView.findViewById(R.id.txt_detalist_date);
      itemView.setOnClickListener(this);
    }

    /**
     * Uses the image_loading_dtl id from detail_list_card, found inside this holder's own
     * itemView.
     */
    void startAnim() {
      itemView.findViewById(R.id.image_loading_dtl).setVisibility(View.VISIBLE);
    }

    void stopAnim() {
      itemView.findViewById(R.id.image_loading_dtl).setVisibility(View.GONE);
    }

    @Override public void onClick(View view) {
      // getLayoutPosition picks the Post at the row's current index in postData.
      paginatePostItemClickListener.OnItemClick(postData.get(getLayoutPosition()));
    }
  }

  /**
   * Callback given to the constructor; it receives the tapped Post.
   */
  public interface PaginatePostItemClickListener {
    void OnItemClick(Post post);
  }
}
