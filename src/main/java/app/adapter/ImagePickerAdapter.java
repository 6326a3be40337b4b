/*
 * Shows picked images as grid tiles, with a trailing add tile while fewer than five images exist.
 * setItems copies the given list and appends the shared Uri.EMPTY sentinel. Each holder then shows
 * either the image with its overlay or the add icon, depending on whether its Uri is that
 * sentinel. Taps on the overlay or the add icon reach the item listener through the base holder.
 */
package app.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenlelor.library.activity.base.BaseActivity;

import app.res.LayoutIds;
import app.res.ViewIds;

import java.util.ArrayList;
import java.util.List;

import theme.ThemeApplier;
import util.ColorUtils;
import util.DensityUtils;

public class ImagePickerAdapter extends ItemListAdapter {

    /**
     * Marks the add tile, and showImage compares against it by reference.
     */
    public static final Uri emptyUri = Uri.EMPTY;
    private final List images = new ArrayList();

    public ImagePickerAdapter(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    public void setItems(List items) {
        // The adapter keeps its own list, so adding to or removing from the caller's list later
        // does not change the grid. With three images the list becomes four entries, the last
        // being the add tile; with five or more, no add tile is added.
        images.clear();
        if (items != null) images.addAll(items);
        if (images.size() < 5)
            images.add(emptyUri);
        super.setItems(images);
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(this, inflater.inflate(LayoutIds.item_image_picker, parent, false));
    }

    public static class ImageViewHolder extends ItemViewHolder {

        private final ImageView imageView;
        private final View overlay;
        private final ImageView addIcon;

        public ImageViewHolder(ItemListAdapter adapter, View itemView) {
            super(adapter, itemView);
            imageView = itemView.findViewById(ViewIds.image_picker_image);
            overlay = itemView.findViewById(ViewIds.image_picker_overlay);
            addIcon = itemView.findViewById(ViewIds.image_picker_add);
            // Clears the whole-row listener set by the base holder so only the overlay and add
            // icon react. Both go through ItemViewHolder.onClick, which passes the tapped view so
            // the listener can tell them apart.
            itemView.setOnClickListener(null);
            overlay.setOnClickListener(this);
            addIcon.setOnClickListener(this);
            int cornerRadius = DensityUtils.dpToPx(itemView.getContext(), 6.0f);


            boolean isLightTheme = ThemeApplier.getInstance().isLightTheme();
            boolean isAmoled = ThemeApplier.getInstance().getTheme().isAmoled();
            addIcon.setColorFilter(isAmoled ? 0x40000000 : 0x99FFFFFF, PorterDuff.Mode.SRC_IN);
            addIcon.setBackground(ColorUtils.createRoundRectWithStroke(isAmoled ? 0XF000000 : isLightTheme ? 0x1A000000 : 0x1AFFFFFF, isLightTheme ? 0x26000000 : 0x33FFFFFF, cornerRadius));


        }

        @Override
        public void refreshViews() {
        }

        private boolean isActivityDestroyed(Context context) {
            if (context instanceof BaseActivity) {
                return ((BaseActivity) context).isDestroyed();
            }
            return false;
        }

        @Override
        public void populate(Object data) {
            showImage((Uri) data);
        }


        public void showImage(Uri uri) {
            if (uri == emptyUri) {
                imageView.setVisibility(View.GONE);
                overlay.setVisibility(View.GONE);
                addIcon.setVisibility(View.VISIBLE);
            } else {
                Context context = imageView.getContext();
                // The Glide load is skipped once the hosting BaseActivity is destroyed, but
                // visibility is still switched below.
                if (!isActivityDestroyed(context)) {
                    Glide.with(context).load(uri).into(imageView);
                }

                imageView.setVisibility(View.VISIBLE);
                overlay.setVisibility(View.VISIBLE);
                addIcon.setVisibility(View.GONE);
            }
        }
    }
}
