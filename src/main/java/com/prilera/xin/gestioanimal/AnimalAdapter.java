package com.prilera.xin.gestioanimal;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter displays a copy of the list it is given, so filtering clears and refills only the copy
 * and the caller's list stays whole.
 */
public class AnimalAdapter extends RecyclerView.Adapter<AnimalAdapter.ViewHolder> implements Filterable {

    private ArrayList<Animal> animals;
    ItemClicked activity;
    /**
     * The list given to the newest adapter, not a copy, so animals added to it later are filtered
     * too and clearing the filter shows them.
     */
    public static ArrayList<Animal> animalsFull;

    public AnimalAdapter(Context context,ArrayList<Animal> animals){
        this.animals = new ArrayList<>(animals);
        // The context must implement ItemClicked, or this cast throws ClassCastException.
        this.activity = (ItemClicked) context;
        animalsFull = animals;
    }

    public interface ItemClicked{
        void onItemClicked(int index);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvNumero;
        TextView tvGrup;
        TextView tvEstat;
        TextView tvCrotal;
        ImageView ivEstat;

        public ViewHolder(View view){
            super(view);
            tvNumero = view.findViewById(R.id.tvNumero);
            tvGrup = view.findViewById(R.id.tvGrup);
            tvCrotal = view.findViewById(R.id.tvCrotal);
            tvEstat = view.findViewById(R.id.tvEstat);
            ivEstat = view.findViewById(R.id.ivEstat);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // indexOf uses the tag set in onBindViewHolder, so the index refers to
                    // animalsFull, not the currently filtered list. It is -1 if the animal is no
                    // longer present.
                    activity.onItemClicked(animalsFull.indexOf(view.getTag()));
                }
            });
        }
    }

    @NonNull
    @Override
    public AnimalAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_layout,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AnimalAdapter.ViewHolder viewHolder, int i) {
        viewHolder.itemView.setTag(animals.get(i));
        viewHolder.tvNumero.setText(animals.get(i).getNumero());
        viewHolder.tvGrup.setText("Gp: "+animals.get(i).getGrup());
        viewHolder.tvEstat.setText(animals.get(i).getEstat());
        viewHolder.tvCrotal.setText(animals.get(i).getCrotal());
        viewHolder.ivEstat.setImageResource(R.drawable.iconagris);
    }

    @Override
    public int getItemCount() {
        return animals.size();
    }

    @Override
    public Filter getFilter() {
        return animalFilter;
    }

    private Filter animalFilter = new Filter() {
        // Runs on a worker thread; publishResults runs on the UI thread.
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<Animal> filteredList = new ArrayList<>();
            // A null or empty constraint restores the whole list.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(animalsFull);
            } else {
                // Only the pattern is lowercased and trimmed; numero is not, so " 12 " matches
                // "0123" but letter case in numero must match.
                String filterPattern = constraint.toString().toLowerCase().trim();
                for (Animal animal : animalsFull) {
                    if (animal.getNumero().contains(filterPattern)) {
                        filteredList.add(animal);
                    }
                }
            }
            FilterResults filterResults = new FilterResults();
            filterResults.values = filteredList;

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Mutates the same list getItemCount reads, so the notify below is required.
            animals.clear();
            animals.addAll((List)results.values);
            notifyDataSetChanged();
        }
    };
}
