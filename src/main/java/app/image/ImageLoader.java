/*
 * Static Glide wrapper with a private constructor, so it is never instantiated.
 */
package app.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads pictures given by path or URL into image views, off the main thread, through Glide.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static void load(ImageView view, String path) {
        // Glide ties the request to the view and clears any earlier pending load into the same
        // view.
        Glide.with(view).load(path).into(view);
    }
}
