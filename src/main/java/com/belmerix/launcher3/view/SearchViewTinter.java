/*
 * Wraps one SearchView. Each setter finds a child by AppCompat's own view ids and recolours it, so
 * the setters are independent and can be called in any order after from().
 */
package com.belmerix.launcher3.view;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.R;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.ViewCompat;

/**
 * Colours the parts of an AppCompat SearchView: its icons, its text and hint, and the underline of
 * its text field.
 */
public class SearchViewTinter {

    private final SearchView searchView;

    private SearchViewTinter(SearchView searchView) {
        this.searchView = searchView;
    }

    public static SearchViewTinter from(SearchView searchView) {
        return new SearchViewTinter(searchView);
    }

    public void setSearchIconColor(int color) {
        // Both the collapsed search button and the magnifier shown inside the open field take the
        // colour.
        tintIcon(R.id.search_button, color);
        tintIcon(R.id.search_mag_icon, color);
    }

    public void setCloseIconColor(int color) {
        tintIcon(R.id.search_close_btn, color);
    }

    public void setVoiceIconColor(int color) {
        tintIcon(R.id.search_voice_btn, color);
    }

    public void setSubmitIconColor(int color) {
        tintIcon(R.id.search_go_btn, color);
    }

    public void setTextColor(int color) {
        // The text and the hint share this same query field.
        TextView text = searchView.findViewById(R.id.search_src_text);
        text.setTextColor(color);
    }

    public void setHintColor(int color) {
        TextView text = searchView.findViewById(R.id.search_src_text);
        text.setHintTextColor(color);
    }

    public void setUnderlineColor(int color) {
        View plate = searchView.findViewById(R.id.search_plate);
        // The underline is the plate's background, so tinting that background recolours it without
        // replacing the drawable.
        ViewCompat.setBackgroundTintList(plate, ColorStateList.valueOf(color));
    }

    private void tintIcon(int id, int color) {
        ImageView icon = searchView.findViewById(id);
        // The single-colour filter uses SRC_ATOP, so the icon's opaque pixels become the flat
        // colour.
        icon.setColorFilter(color);
    }
}
