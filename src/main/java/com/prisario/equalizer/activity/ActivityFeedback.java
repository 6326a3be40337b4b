/*
 * Collects a feedback message with optional tags and attached images and hands it to a
 * FeedbackManager for sending. onViewCreated configures the manager with app name, version,
 * subject and contact address, wires the tag toggles, attaches the text watcher that enables
 * submit, and sets up a horizontal image list. feedbackManager and the image adapter are shared by
 * every callback, so the callbacks need onViewCreated to have run first. Tapping the adapter's
 * empty entry asks the manager to pick an image; onActivityResult lets the manager parse the
 * result and calls pickCallback, which appends it. Submit stores the trimmed text and calls
 * submit, and a result that handleFeedbackResult accepts shows a FeedbackDialog.
 */
package com.prisario.equalizer.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b6.FeedbackDialog;

import com.zenlelor.library.activity.base.BaseActivity;
import com.zenlelor.library.model.color.BaseColorTheme;

import callback.OnItemActionListener;

import h6.FeedbackManager;

import app.res.AppStrings;
import app.res.LayoutIds;
import app.res.StringIds;

import task.TaskRunner;

import theme.ThemeApplier;

import equalizer.EffectRegistry;

import app.adapter.ImagePickerAdapter;

import util.ColorUtils;
import u6.DebugFlags;
import util.DensityUtils;
import util.DrawableStates;
import u6.EditTextStyler;
import u6.ImagePicker;
import u6.LayoutDirectionUtil;
import u6.ViewUtils;

public class ActivityFeedback extends BaseActivity {
    /**
     * Created in onViewCreated; the pick callback, image listener and result handling all
     * dereference it.
     */
    private FeedbackManager feedbackManager;

    private RecyclerView feedbackList;
    private EditText feedbackEdit;
    private TextView tagsText;
    private ViewGroup tagGroup;
    private TextView submitButton;
    private ImagePickerAdapter imageAdapter;

    private final ImagePicker.PickCallback pickCallback = new ImagePicker.PickCallback() {
        @Override
        public void onPicked(Object item) {
            addImage((Uri) item);
        }

        // Appends to the manager's list, resets the adapter with that whole list and scrolls to
        // the last adapter position so the newest entry is visible.
        public void addImage(Uri imageUri) {
            feedbackManager.getImages().add(imageUri);
            imageAdapter.setItems(feedbackManager.getImages());
            feedbackList.scrollToPosition(imageAdapter.getItemCount() - 1);
        }
    };

    private final TextWatcher textWatcher = new TextWatcher() {
        // Counts characters that are not whitespace; null gives 0, and "a b  c" gives 3.
        public int countNonWhitespace(CharSequence str) {
            if (str == null) {
                return 0;
            }
            int count = 0;
            for (int i = 0; i < str.length(); i++) {
                if (!Character.isWhitespace(str.charAt(i))) {
                    count++;
                }
            }
            return count;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every edit, so submit is enabled only while at least 5 non-whitespace
            // characters remain; "ok ok" (4) keeps it disabled, "hello" (5) enables it.
            int length = countNonWhitespace(s);
            submitButton.setEnabled(length >= 5);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private final OnItemActionListener imageActionListener = new OnItemActionListener() {
        @Override
        public void onItemAction(Object item, View anchor, int position) {
            removeImage((Uri) item, anchor, position);
        }

        // The adapter's emptyUri entry acts as the add tile and starts a pick; any other entry is
        // removed from the manager's list and the adapter is refreshed.
        public void removeImage(Uri imageUri, View v, int pos) {
            if (ImagePickerAdapter.emptyUri.equals(imageUri)) {
                feedbackManager.pickImage();
            } else {
                // List.remove(Object) drops only the first equal Uri, so an image added twice
                // needs two taps to clear.
                feedbackManager.getImages().remove(imageUri);
                imageAdapter.setItems(feedbackManager.getImages());
            }
        }
    };

    /**
     * Only the text is set here; tags come from updateSelectedTags and images from pickCallback
     * before submit is called.
     */
    private void submitFeedback() {
        String content = EditTextStyler.getTrimmedText(feedbackEdit, true);
        feedbackManager.setContent(content);
        feedbackManager.submit();
    }

    /**
     * Rebuilds the tag list from scratch from the selected children in child order; selecting
     * "Bug" and "Crash" gives the text "#Bug #Crash " with a trailing space. Every child is cast
     * to TextView.
     */
    private void updateSelectedTags() {
        feedbackManager.getTags().clear();
        StringBuilder tagString = new StringBuilder();
        for (int i = 0; i < tagGroup.getChildCount(); i++) {
            TextView tagView = (TextView) tagGroup.getChildAt(i);
            if (tagView.isSelected()) {
                String label = tagView.getText().toString();
                feedbackManager.getTags().add(label);
                tagString.append("#").append(label).append(" ");
            }
        }
        tagsText.setText(tagString.toString());
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onTagClick(View v) {
        // Selection state is the only record of a chosen tag; updateSelectedTags reads it back
        // from the views.
        v.setSelected(!v.isSelected());
        updateSelectedTags();
    }

    private void onSubmitClick(View view) {
        submitFeedback();
    }

    public static void start(Activity activity) {
        LayoutDirectionUtil.startActivity(activity, new Intent(activity, ActivityFeedback.class));
    }

    @Override
    protected void onViewCreated(View rootView, Bundle savedInstanceState) {
        ViewUtils.applyStatusBarPadding(rootView.findViewById(StringIds.statusBarSpace));
        rootView.findViewById(StringIds.titleBack).setOnClickListener(this::onBackClick);
        feedbackManager = new FeedbackManager(this)
                .setAppName(getString(AppStrings.appName))
                .setVersion("2.0.6")
                .setSubject(getString(AppStrings.feedbackSubject))
                .setContactEmail(EffectRegistry.getContactEmail());
        tagsText = rootView.findViewById(StringIds.feedbackTags);
        tagGroup = rootView.findViewById(StringIds.feedbackTagGroup);
        for (int i = 0; i < tagGroup.getChildCount(); i++) {
            View tagView = tagGroup.getChildAt(i);
            tagView.setOnClickListener(this::onTagClick);
        }
        submitButton = rootView.findViewById(StringIds.feedbackSubmit);
        // Stays disabled until the text watcher counts 5 non-whitespace characters.
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(this::onSubmitClick);
        feedbackEdit = rootView.findViewById(StringIds.feedbackEdit);
        feedbackEdit.addTextChangedListener(textWatcher);
        feedbackList = rootView.findViewById(StringIds.feedbackImages);
        feedbackList.setLayoutManager(new LinearLayoutManager(this,
                RecyclerView.HORIZONTAL, false));
        imageAdapter = new ImagePickerAdapter(getLayoutInflater());
        imageAdapter.setItems(null);
        imageAdapter.setOnItemClickListener(imageActionListener);
        feedbackList.setAdapter(imageAdapter);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.feedback;
    }

    @Override
    protected ThemeApplier.CustomThemeApplier getThemeStyle() {
        // Styles views by their type key; the checks are independent ifs, so a view whose key
        // matches none is left unchanged.
        return new ThemeApplier.CustomThemeApplier() {
            @Override
            public void apply(BaseColorTheme theme, Object type, View v) {
                boolean isLight = ThemeApplier.getInstance().isLightTheme();
                if ("tagItemText".equals(type)) {
                    int textColor = theme.getTextColor();
                    ((TextView) v).setTextColor(DrawableStates.createIconTintList(textColor, -1));
                    int radius = DensityUtils.dpToPx(v.getContext(), 10.0F);
                    // Two light checks are combined: a light passed theme uses 0x08000000,
                    // otherwise the applier's own isLightTheme picks 0x1a000000 or 0x1affffff.
                    int backgroundColor = theme.isLight() ? 0x08000000
                            : isLight ? 0x1a000000 : 0x1affffff;
                    int normalBackgroundColor = isLight ? 0x26000000 : 0x33ffffff;
                    Drawable normalBackground = ColorUtils.createRoundRectWithStroke(
                            backgroundColor,
                            normalBackgroundColor,
                            radius);
                    // The selected state draws with the current theme's button colour, so a
                    // selected tag stands out from the unselected ones.
                    Drawable selectedBackground = ColorUtils.createRoundRectWithStroke(
                            ThemeApplier.getInstance().getTheme().getButtonColor(),
                            0x33ffffff,
                            radius);
                    v.setBackground(DrawableStates.createSelectorDrawable(normalBackground, selectedBackground, null));
                }
                if ("editBackground".equals(type)) {
                    float radius = DensityUtils.dpToPx(v.getContext(), 12.0F);
                    // -1 is 0xffffffff as a colour int, used when the passed theme is light.
                    int backgroundColor = theme.isLight() ? -1
                            : isLight ? 0x1a000000 : 0x1affffff;
                    v.setBackground(ColorUtils.createSolidRoundRect(radius, backgroundColor));
                }
                if ("inputEdit".equals(type)) {
                    EditTextStyler.styleInput((EditText) v, theme.getTextColor(), theme.getThemeColor());
                }
                if ("tagDisplay".equals(type)) {
                    ((TextView) v).setTextColor(theme.getThemeColor());
                }
                if ("buttonConfirm".equals(type)) {
                    // Pressed state comes from the applier; the resting state is the button colour
                    // with its alpha set to 0x80.
                    v.setBackground(DrawableStates.createRippleBackground(
                            ThemeApplier.getInstance().createPressedStateDrawable(1000),
                            ColorUtils.createSolidRoundRect(1000f, androidx.core.graphics.ColorUtils.setAlphaComponent(ThemeApplier.getInstance().getTheme().getButtonColor(), 0x80))));
                    ((TextView) v).setTextColor(DrawableStates.createTextColorsWithPressed(-1, 0x80ffffff));
                }
            }
        };
    }

    @Override
    protected boolean hasEdgeLighting() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Logged only in debug builds.
        if (DebugFlags.DEBUG) {
            Log.e("FeedbackManager", "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
        }
        // The pick handler is asked first and consumes its own results; only unhandled results
        // reach the feedback check and then super.
        if (feedbackManager.handlePickResult(requestCode, resultCode, data, pickCallback)) {
            return;
        }
        if (feedbackManager.handleFeedbackResult(requestCode, resultCode, data)) {
            // The dialog is shown through runTask rather than directly from this callback.
            runTask(new TaskRunner.ClickTask("showFeedbackDialog") {
                @Override
                public void run() {
                    FeedbackDialog.newInstance().show(getSupportFragmentManager(), null);
                }
            }, true);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
