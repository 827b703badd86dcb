package app.core;

import android.view.View;
import android.widget.TextView;

/**
 * Row of a section header: R.layout.C is the title TextView itself.
 */
public class HeaderViewHolder extends ViewHolder {

    private final TextView titleView;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView;
    }

    public void bind(String title) {
        titleView.setText(title);
    }
}
