/*
 * Wraps one inflated data-center row view; the itemView field holds the same view that is passed
 * to the RecyclerView.ViewHolder constructor.
 */
package app.guild;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class DataCenterViewHolder extends RecyclerView.ViewHolder{
    public final View itemView;
    public DataCenterViewHolder(View view){
        super(view);
        this.itemView = view;
    }
}
