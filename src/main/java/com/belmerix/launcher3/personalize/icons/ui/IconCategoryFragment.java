/*
 * Shows one icon-pack category as a five-column grid and reports taps to the hosting
 * EditIconSelectActivity. The host creates pages through newInstance, which hands over the pack
 * and category directly on the instance and puts only the page position in the arguments. A page
 * that the fragment manager rebuilds therefore has no category and shows no icons until the host
 * calls restoreData with the loaded list.
 */
package com.belmerix.launcher3.personalize.icons.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.TooltipCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import com.android.launcher3.Utilities;
import com.home.recipes.food.drink.R;
import com.belmerix.launcher3.util.IconPack;
import com.belmerix.launcher3.view.GridSpacingDecoration;

public class IconCategoryFragment extends Fragment {

    /**
     * The only value kept in the arguments; restoreData uses it to find this page's category.
     */
    private static final String ARG_POSITION = "position";

    private IconPack iconPack;
    private IconPack.IconPackCategory category;
    private OnIconSelectedListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be EditIconSelectActivity itself, not just any OnIconSelectedListener; any
        // other host throws.
        if (context instanceof EditIconSelectActivity) {
            listener = (OnIconSelectedListener) context;
        } else {
            throw new IllegalArgumentException("Activity must implement OnIconEntryClickListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The grid is built in code; the 8dp spacing is converted to pixels for the current
        // display.
        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.addItemDecoration(new GridSpacingDecoration(Utilities.pxFromDp(8, getResources().getDisplayMetrics())));
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        recyclerView.setAdapter(new IconCategoryAdapter(inflater));
        return recyclerView;
    }

    /**
     * The pack and category are stored directly on the instance. The adapter reads category when
     * it counts and binds. The page's position is kept in the arguments, so a page that the
     * fragment manager recreates can take them again from the host (see restoreData).
     */
    public static IconCategoryFragment newInstance(IconPack iconPack, IconPack.IconPackCategory category, int position) {
        IconCategoryFragment fragment = new IconCategoryFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        fragment.setData(iconPack, category);
        return fragment;
    }

    /** Called by the host once it has loaded the categories; fills a recreated page. */
    void restoreData(IconPack iconPack, List<IconPack.IconPackCategory> categories) {
        int position = requireArguments().getInt(ARG_POSITION);
        // Only a page without a category is filled, so pages made by newInstance keep their own. A
        // position past the list is ignored; for example, position 3 with two categories does
        // nothing.
        if (category == null && position < categories.size()) {
            setData(iconPack, categories.get(position));
            // If the view does not exist yet, the adapter created later in onCreateView reads the
            // new category on its own.
            if (getView() != null) {
                ((RecyclerView) getView()).getAdapter().notifyDataSetChanged();
            }
        }
    }

    private void setData(IconPack iconPack, IconPack.IconPackCategory category) {
        this.iconPack = iconPack;
        this.category = category;
    }

    class IconCategoryAdapter extends RecyclerView.Adapter<IconCategoryAdapter.ItemViewHolder> {

        private final LayoutInflater inflater;

        IconCategoryAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        @Override
        public int getItemCount() {
            // Zero while no category is set, so a recreated page binds nothing before restoreData.
            return category != null ? category.getIconCount() : 0;
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemViewHolder(inflater.inflate(R.layout.activity_edit_icon_select_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            String resourceName = category.getEntry(position).getResourceName();
            Drawable drawable = iconPack.getIconDrawable(resourceName);
            holder.icon.setImageDrawable(drawable);
            // The entry is read from getAdapterPosition at click time, not from the bound
            // position, so the click follows the holder's current place in the list.
            holder.itemView.setOnClickListener(view -> {
                if (listener != null) {
                    IconPack.IconPackEntry entry = category.getEntry(holder.getAdapterPosition());
                    listener.onIconSelected(entry);
                }
            });
            TooltipCompat.setTooltipText(holder.itemView, resourceName);
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {

            private final ImageView icon;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                icon = itemView.findViewById(android.R.id.icon);
            }
        }
    }

    /**
     * Implemented by EditIconSelectActivity, which onAttach requires as the host.
     */
    interface OnIconSelectedListener {
        void onIconSelected(IconPack.IconPackEntry entry);
    }
}
