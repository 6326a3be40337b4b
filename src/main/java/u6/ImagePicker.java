/*
 * Two static steps with the activity's onActivityResult between them: pick starts the system
 * chooser, and handleResult turns its result into a callback.
 */
package u6;

import android.app.Activity;
import android.content.Intent;

/**
 * Picks one image through the system's picker: pick opens it, handleResult reads its answer.
 */
public final class ImagePicker {

    /**
     * Told of the picked image's Uri.
     */
    public interface PickCallback {
        void onPicked(Object item);
    }

    private ImagePicker() {
    }

    /**
     * The answer comes back to the activity's onActivityResult with requestCode.
     */
    public static void pick(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // OPENABLE limits the choice to content that can be opened as a stream.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            // If no picker can start there is no result at all; the failure is only logged, and
            // only in debug.
            DebugFlags.logException("ImagePicker", e);
        }
    }

    /**
     * Hands the picked image to the callback; a cancelled pick hands nothing.
     */
    public static void handleResult(int resultCode, Intent data, PickCallback callback) {
        // requestCode is not checked here, so the caller must match it first.
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            callback.onPicked(data.getData());
        }
    }
}
