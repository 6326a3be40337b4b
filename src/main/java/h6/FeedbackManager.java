/*
 * Holds the parts of one message while the screen edits them, then builds a mail intent in submit.
 * Image picking and sending each use their own request code. The screen passes every activity
 * result to handlePickResult and handleFeedbackResult, and each claims only its own. The setters
 * for the fixed parts chain.
 */
package h6;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import u6.ImagePicker;

/**
 * Gathers a feedback message (tags, text, images) for one screen and sends it as an e-mail: a
 * send intent to the contact address, through the system's chooser.
 */
public class FeedbackManager {
    /**
     * Distinct codes let the two handle methods tell their results apart.
     */
    private static final int REQUEST_PICK_IMAGE = 1301;
    private static final int REQUEST_FEEDBACK = 1302;

    private final Activity activity;
    /**
     * getImages hands this list out directly, so the screen's additions and removals show up in
     * the next submit.
     */
    private final List<Uri> images = new ArrayList<>();
    private final List<String> tags = new ArrayList<>();
    private String appName;
    private String version;
    private String subject;
    private String contactEmail;
    private String content;

    public FeedbackManager(Activity activity) {
        this.activity = activity;
    }

    public FeedbackManager setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public FeedbackManager setVersion(String version) {
        this.version = version;
        return this;
    }

    public FeedbackManager setSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public FeedbackManager setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
        return this;
    }

    /**
     * The images to attach; the screen adds and removes them.
     */
    public List<Uri> getImages() {
        return images;
    }

    /**
     * The chosen tags, without their "#"; the screen fills them.
     */
    public List<String> getTags() {
        return tags;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Opens the image picker; its answer goes to handlePickResult.
     */
    public void pickImage() {
        ImagePicker.pick(activity, REQUEST_PICK_IMAGE);
    }

    /**
     * True when the result is the image picker's, which is then handed to the callback.
     */
    public boolean handlePickResult(int requestCode, int resultCode, Intent data, ImagePicker.PickCallback callback) {
        if (requestCode != REQUEST_PICK_IMAGE) {
            return false;
        }
        ImagePicker.handleResult(resultCode, data, callback);
        return true;
    }

    /**
     * Sends the message: the tags as "#tag" words, the text, then the app, version and device,
     * with the images attached. The mail app's answer comes back to handleFeedbackResult.
     */
    public void submit() {
        // Without images, one text message goes out. With any images, even a single one, the
        // multiple-item action carries them all.
        Intent intent = new Intent(images.isEmpty() ? Intent.ACTION_SEND : Intent.ACTION_SEND_MULTIPLE);
        intent.setType(images.isEmpty() ? "message/rfc822" : "image/*");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{contactEmail});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, buildText());
        if (!images.isEmpty()) {
            // A copy of the list is attached, so later changes on the screen do not alter the
            // pending intent.
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<>(images));
            // Grants the receiving app read access to the attached content uris.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        activity.startActivityForResult(Intent.createChooser(intent, subject), REQUEST_FEEDBACK);
    }

    private String buildText() {
        StringBuilder text = new StringBuilder();
        // With tags bug and ui, the text begins with "#bug #ui " and then a line break; with no
        // tags, it begins with the content.
        for (String tag : tags) {
            text.append('#').append(tag).append(' ');
        }
        if (!tags.isEmpty()) {
            text.append('\n');
        }
        // Each part is appended as it stands, so an unset part shows as the word null. After the
        // content come a blank line and a single line with the app name, version, Android release,
        // maker and model.
        text.append(content).append("\n\n")
                .append(appName).append(' ').append(version)
                .append(", Android ").append(Build.VERSION.RELEASE)
                .append(", ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL);
        return text.toString();
    }

    /**
     * True when the result is the sent message's. Mail apps give no reliable result code, so
     * any answer counts as sent.
     */
    public boolean handleFeedbackResult(int requestCode, int resultCode, Intent data) {
        return requestCode == REQUEST_FEEDBACK;
    }
}
