/*
 * Holds one row view for a RecyclerView, also keeping it in a public itemView field.
 */
package app.guild;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder{
    public final View itemView;
    public ItemViewHolder(View view){
        super(view);
        this.itemView = view;
    }
}
