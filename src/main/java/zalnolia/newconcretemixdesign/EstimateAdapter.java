/*
 * Shows each EstimationRecord as a card with its grade and unique id, and passes a tapped card's
 * id to the hosting Context. The constructor casts that Context to EstimateSelectListener, so the
 * host must implement it.
 */
package zalnolia.newconcretemixdesign;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zalnolia.cmdprotottype.R;

import java.util.ArrayList;

public class EstimateAdapter extends RecyclerView.Adapter<EstimateAdapter.EstimateViewHolder> {
    ArrayList<EstimationRecord> items = new ArrayList<>();
    EstimateSelectListener listener;

    public EstimateAdapter(ArrayList<EstimationRecord> items, Context context, MixDatabaseHelper database) {
        this.items = items;
        // The cast fails with ClassCastException if the Context does not implement
        // EstimateSelectListener.
        listener = (EstimateSelectListener) context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(EstimateViewHolder holder, final int position) {

        // The grade is prefixed with "M", so a grade of "20" shows as "M20".
        holder.gradeText.setText("M" + items.get(position).getGrade());
        holder.descriptionText.setText(items.get(position).getUniqueId());

    }

    @Override
    public EstimateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.estimate_card, parent, false);
        return new EstimateViewHolder(view);
    }

    public class EstimateViewHolder extends RecyclerView.ViewHolder {

        TextView gradeText, descriptionText;
        public EstimateViewHolder(View itemView) {
            super(itemView);
            gradeText = (TextView)itemView.findViewById(R.id.estimation_grade);
            descriptionText = (TextView)itemView.findViewById(R.id.estimation_discription);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is read back from the card's own text, so it is whatever
                    // onBindViewHolder last wrote for this card.
                    listener.onEstimateSelected(descriptionText.getText().toString());
                }
            });
        }
    }

    public interface EstimateSelectListener{
        void onEstimateSelected(String uniqueId);
    }
}
