/*
 * Stand-in for the maker's base library (com.prisario.base, outside code): a small working
 * replacement with the members this app's screens call and override.
 */
package com.prisario.base.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import task.TaskRunner;

/**
 * Base activity with a fixed creation order: initAppState, inflate getLayoutId, createContentView,
 * set rootView as the window content, onViewCreated, onRegisterListeners, onAfterCreate.
 */
public abstract class BActivity extends AppCompatActivity {
    /** What createContentView returned: the window content, the inflated layout or a wrapper. */
    protected View rootView;
    /** The layout inflated from getLayoutId. */
    protected View contentView;
    /** True between onResume and onPause. */
    protected boolean activityActive;
    /** A task that waits for the next onResume; see runTask. */
    private TaskRunner.ClickTask pendingTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // True means the screen closes at once (it has called finish), so no view is built.
        if (initAppState(savedInstanceState)) {
            return;
        }
        if (isFullscreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Inflated against the content frame so the root keeps its own layout_ attributes.
        ViewGroup parent = findViewById(android.R.id.content);
        contentView = getLayoutInflater().inflate(getLayoutId(), parent, false);
        rootView = createContentView();
        setContentView(rootView);
        onViewCreated(rootView, savedInstanceState);
        onRegisterListeners();
        onAfterCreate(savedInstanceState);
    }

    protected abstract int getLayoutId();

    /**
     * Binds the views of the content; rootView is already the window content.
     */
    protected abstract void onViewCreated(View rootView, Bundle savedInstanceState);

    /**
     * Runs before any view exists. Returning true stops creation (the screen is finishing).
     */
    protected boolean initAppState(Bundle savedInstanceState) {
        return false;
    }

    /**
     * The view set as window content. The default is the inflated layout; subclasses may wrap it.
     */
    protected View createContentView() {
        return contentView;
    }

    protected void onRegisterListeners() {
    }

    protected void onAfterCreate(Bundle savedInstanceState) {
    }

    protected boolean isFullscreen() {
        return false;
    }

    protected boolean shouldSkipFirstRun() {
        return false;
    }

    protected boolean shouldSetupStatusBar() {
        return true;
    }

    /**
     * Turns the window's translucent status bar on or off.
     */
    protected void setTranslucentStatus(boolean translucent) {
        if (translucent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Runs the task now while the screen is active. Otherwise, with waitForResume, it is kept
     * (replacing any kept task) and runs at the next onResume, for example when called from
     * onActivityResult or after an ad has covered the screen; without it, it runs now anyway.
     */
    public void runTask(TaskRunner.ClickTask task, boolean waitForResume) {
        if (activityActive || !waitForResume) {
            task.run();
        } else {
            pendingTask = task;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityActive = true;
        TaskRunner.ClickTask task = pendingTask;
        if (task != null) {
            pendingTask = null;
            task.run();
        }
    }

    @Override
    protected void onPause() {
        activityActive = false;
        super.onPause();
    }
}
