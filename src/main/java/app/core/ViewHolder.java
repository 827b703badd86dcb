package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base holder of list rows.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }
}
