/*
 * Lists saved designs as cards showing grade, date, standard, unique id and a bookmark icon.
 * Tapping a card opens SavedDisplay with the design's UNIQUEID as an extra. The bookmark icon
 * toggles a flag saved through MixDatabaseHelper.updateBookmark. The delete icon removes the
 * design's rows from both tables and then from the list. Each icon's tag mirrors the bookmark
 * state, so the toggle decides from the tag rather than re-reading the record.
 */
package zalnolia.newconcretemixdesign;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zalnolia.cmdprotottype.R;

import java.util.ArrayList;

public class SavedMixAdapter extends RecyclerView.Adapter <SavedMixAdapter.SavedMixViewHolder> {
    ArrayList<EstimationRecord> items = new ArrayList<>();
    MixDatabaseHelper database;
    Context context;

    /**
     * Keeps the caller's list itself, so deletes and clearItems also change that list until
     * replaceItems swaps in a copy.
     */
    public SavedMixAdapter(ArrayList<EstimationRecord> items, Context context, MixDatabaseHelper database) {
        this.items = items;
        this.context = context;
        this.database = database;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final SavedMixViewHolder holder, final int position) {
        // Same "M" prefix as EstimateAdapter, so grade "25" shows "M25".
        holder.gradeText.setText("M" + items.get(position).getGrade());
        holder.dateText.setText(items.get(position).getDate());
        holder.standardText.setText(items.get(position).getStandard());
        // The id is shown in parentheses, for example "(abc)" for id "abc".
        holder.titleText.setText("(" + items.get(position).getUniqueId() + ")");


        // Bookmark is stored as the text "1" or "0", written by the bookmark handler below. The
        // icon and the tag the handler reads are set either way, as a recycled card may hold
        // another design's.
        if (items.get(position).getBookmark().equals("1")) {
            holder.bookmarkImage.setImageResource(R.mipmap.bookmark_selected_logo);
            holder.bookmarkImage.setTag("SELECTED");
        } else {
            holder.bookmarkImage.setImageResource(R.mipmap.bookmark_unselected_logo);
            holder.bookmarkImage.setTag("UNSELECTED");
        }

    }

    @Override
    public SavedMixViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.design_view_card, parent, false);
        return new SavedMixViewHolder(view);
    }

    public class SavedMixViewHolder extends RecyclerView.ViewHolder{

        TextView dateText, standardText, gradeText, titleText;
        ImageView bookmarkImage, deleteImage;
        public SavedMixViewHolder(final View itemView) {
            super(itemView);
            dateText = (TextView) itemView.findViewById(R.id.Date);
            standardText = (TextView) itemView.findViewById(R.id.standard);
            gradeText = (TextView) itemView.findViewById(R.id.position);
            bookmarkImage = (ImageView) itemView.findViewById(R.id.bookmarkImage);
            deleteImage = (ImageView) itemView.findViewById(R.id.deleteImage);
            titleText = (TextView)itemView.findViewById(R.id.TITLE);


            // Handlers are attached once per holder. They look up the record through
            // getAdapterPosition at click time because the holder is rebound to other positions as
            // rows are recycled or removed.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, SavedDisplay.class);
                    // SavedDisplay receives the id under the key "UNIQUEID", the same name as the
                    // database column.
                    intent.putExtra("UNIQUEID", items.get(getAdapterPosition()).getUniqueId());
                    context.startActivity(intent);

                }
            });


            bookmarkImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A missing tag counts as unselected, so the first tap on such an icon
                    // bookmarks the design.
                    if (bookmarkImage.getTag() == null || !bookmarkImage.getTag().toString().equals("SELECTED")) {
                        bookmarkImage.setImageResource(R.mipmap.bookmark_selected_logo);
                        bookmarkImage.setTag("SELECTED");
                        // Writes "1", the value onBindViewHolder treats as bookmarked.
                        database.updateBookmark("1", items.get(getAdapterPosition()).getUniqueId());

                    } else if (bookmarkImage.getTag().toString().equals("SELECTED")){

                        bookmarkImage.setImageResource(R.mipmap.bookmark_unselected_logo);
                        bookmarkImage.setTag("UNSELECTED");
                        // Writes "0"; onBindViewHolder treats any value other than "1" as not
                        // bookmarked.
                        database.updateBookmark("0", items.get(getAdapterPosition()).getUniqueId());
                    }

                }

            });

            deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both tables are cleared by the same id, since they share UNIQUEID and no
                    // cascade links them.
                    database.deleteMixById(items.get(getAdapterPosition()).getUniqueId());
                    database.deleteRecordById(items.get(getAdapterPosition()).getUniqueId());
                    // The row is removed only after both deletes have used its id;
                    // getAdapterPosition still returns the same index until the adapter is
                    // notified.
                    items.remove(getAdapterPosition());
                    // Rebinds every row so the cards after the removed one show their shifted
                    // positions.
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Copies the data into a fresh list, detaching the adapter from both the constructor's list
     * and the one passed here.
     */
    public void replaceItems(ArrayList<EstimationRecord> data){
        items = new ArrayList<>();
        items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Empties whichever list the adapter currently holds; before any replaceItems call, that is
     * the constructor's list.
     */
    public void clearItems(){
        items.clear();
        notifyDataSetChanged();
    }

}
