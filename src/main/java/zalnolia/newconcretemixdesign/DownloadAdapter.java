/*
 * Shows one card per entry of titles and binds only its text. The click handler later reads
 * packages at the holder's position, so the two arrays must stay equal in length and in the same
 * order.
 */
package zalnolia.newconcretemixdesign;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zalnolia.cmdprotottype.R;

/**
 * The home grid of the maker's other apps. A card opens that app's store page, in the store app
 * when there is one, else in the browser.
 */
public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.DownloadViewHolder> {
    final String[] titles = {"QC Labs", "Bar Bending Schedule"};
    final String[] packages = {"com.samplecivil.qclabs", "samplecivil.barbendingschedule.basic"};
    /**
     * Held for starting the store or browser activity from a card click.
     */
    Context context;

    public DownloadAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    @Override
    public void onBindViewHolder(DownloadViewHolder holder, int position) {
        holder.titleText.setText(titles[position]);
    }

    @Override
    public DownloadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.download_card, parent, false);
        return new DownloadViewHolder(view);
    }

    /**
     * An inner class, so its click listener can read the adapter's packages and context directly.
     */
    public class DownloadViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;

        public DownloadViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.downloadTitle);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so the store id matches the card as it
                    // is placed now.
                    String id = packages[getAdapterPosition()];
                    try {
                        // When no installed app handles the market scheme, startActivity throws
                        // ActivityNotFoundException and the web store page is opened instead.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
                    } catch (ActivityNotFoundException e) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
                    }
                }
            });
        }
    }
}
