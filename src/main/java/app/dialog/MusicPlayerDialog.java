/*
 * Lists the music players passed in through the arguments and lets the user pick one as the custom
 * player. createView sizes the list container for 1 to 7 rows and fills a MusicPlayerAdapter; each
 * MusicPlayerViewHolder marks the row whose package matches the stored custom player. A click
 * stores the chosen package, posts a MusicPlayerChangeEvent and dismisses. Then, depending on
 * MyApplication.isReady and fromPlayControl, it shows RateDialog, launches the player or shows a
 * first tip. Dismissal clears the OpenMusicPlayerDialog opening flag.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlelor.library.activity.EqualizerActivity;
import com.zenlelor.library.activity.base.BaseActivity;
import com.zenlelor.library.activity.base.MyApplication;
import com.zenlelor.library.entity.MusicPlayerEntity;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseDialogFragment;
import e4.ClickUtils;
import e4.EqualizerPreference;
import e4.MusicPlayerUtils;
import org.greenrobot.eventbus.EventBus;
import event.MusicPlayerChangeEvent;
import app.res.DimenIds;
import app.res.LayoutIds;
import app.res.StringIds;
import u6.DebugFlags;
import util.ListUtils;
import theme.ThemeApplier;

public class MusicPlayerDialog extends BaseDialogFragment {
    /**
     * Whether the chooser came from play control; when true, a pick also tries to launch the
     * chosen player.
     */
    private boolean fromPlayControl;

    public static MusicPlayerDialog newInstance(List<MusicPlayerEntity> list, boolean fromPlayControl) {
        MusicPlayerDialog dialog = new MusicPlayerDialog();
        Bundle args = new Bundle();
        // The raw ArrayList cast needs the caller to pass an ArrayList; another List type throws
        // ClassCastException here.
        args.putParcelableArrayList("music_player_list", (ArrayList) list);
        args.putBoolean("from_play_control", fromPlayControl);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<MusicPlayerEntity> musicPlayerList = null;
        if (getArguments() != null) {
            musicPlayerList = getArguments().getParcelableArrayList("music_player_list");
        }
        // Defaults to false when there are no arguments.
        this.fromPlayControl = getArguments() != null && getArguments().getBoolean("from_play_control", false);
        View view = inflater.inflate(LayoutIds.layoutMusicPlayer, container);
        View contentView = view.findViewById(StringIds.playerListContainer);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        // Height is clamped to between 1 and 7 item heights. An empty list gives 1 row, 3 players
        // give 3 rows, and 12 give 7 rows with the rest reached by scrolling.
        lp.height = Math.min(7, Math.max(1, ListUtils.size(musicPlayerList))) * this.activity.getResources().getDimensionPixelSize(DimenIds.playerItemHeight);
        contentView.setLayoutParams(lp);
        RecyclerView recyclerView = view.findViewById(StringIds.playerRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.activity, RecyclerView.VERTICAL, false));
        MusicPlayerAdapter musicPlayerAdapter = new MusicPlayerAdapter();
        // The container height is set above, not by the content, so adapter changes need not
        // resize the RecyclerView.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(musicPlayerAdapter);
        musicPlayerAdapter.setItems(musicPlayerList);
        ThemeApplier.getInstance().applyTheme(view);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clears the flag set by OpenMusicPlayerDialog.open, so isOpening reports false once this
        // chooser closes.
        OpenMusicPlayerDialog.setOpening(false);
        super.onDismiss(dialog);
    }

    /**
     * Keeps the list passed to setItems as given; setItems refreshes every row.
     */
    public class MusicPlayerAdapter extends RecyclerView.Adapter<MusicPlayerViewHolder> {
        private List<MusicPlayerEntity> items;

        public void setItems(List<MusicPlayerEntity> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return ListUtils.size(this.items);
        }

        @Override
        public void onBindViewHolder(MusicPlayerViewHolder holder, int position) {
            holder.bind(this.items.get(position));
        }

        @Override
        public MusicPlayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MusicPlayerViewHolder(LayoutInflater.from(MusicPlayerDialog.this.activity).inflate(LayoutIds.layoutMusicPlayerItem, parent, false));
        }
    }

    /**
     * Binds one player row and handles its click; entity is kept for onClick.
     */
    private class MusicPlayerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private MusicPlayerEntity entity;
        private ImageView icon;
        private TextView nameView;
        private ImageView selectedIcon;

        public MusicPlayerViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(StringIds.playerIcon);
            this.nameView = itemView.findViewById(StringIds.playerName);
            this.selectedIcon = itemView.findViewById(StringIds.playerCheck);
            itemView.setOnClickListener(this);
        }

        public void bind(MusicPlayerEntity entity) {
            try {
                this.entity = entity;
                // Skips binding when the host activity is gone; entity is still recorded so a
                // click can use it.
                if (MusicPlayerDialog.this.activity == null || MusicPlayerDialog.this.activity.isDestroyed()) {
                    return;
                }
                // A row is selected when its package equals the stored custom player; that state
                // drives both the name styling and the check mark's visibility.
                boolean isSelected = this.entity.getPackageName().equals(EqualizerPreference.getInstance().getCustomMusicPlayer());
                this.nameView.setSelected(isSelected);
                this.selectedIcon.setSelected(isSelected);
                this.icon.setImageDrawable(MusicPlayerUtils.getCachedIcon(this.entity.getPackageName()));
                this.nameView.setText(this.entity.getLabel());
                this.selectedIcon.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
                ThemeApplier.getInstance().applyTheme(this.itemView);
            } catch (Exception e) {
                // Any failure while binding is logged, and the row is left partly bound instead of
                // crashing the list.
                DebugFlags.logException("MusicPlayerViewHolder", e);
            }
        }

        @Override
        public void onClick(View view) {
            // Ignores rapid repeated taps, as decided by ClickUtils.
            if (ClickUtils.isFastClick()) return;
            if (this.entity != null) {
                EqualizerPreference.getInstance().setCustomMusicPlayer(this.entity.getPackageName());
                EventBus.getDefault().post(new MusicPlayerChangeEvent());
            }
            MusicPlayerDialog.this.dismiss();
            // Before the app is ready, RateDialog is shown instead of launching a player; the host
            // must be a BaseActivity for this cast.
            if (!MyApplication.isReady) {
                RateDialog.newInstance().show(((BaseActivity) MusicPlayerDialog.this.activity).getSupportFragmentManager(), null);
            } else {
                // Returns when the chooser did not come from play control or the launch succeeds,
                // so only a failed launch from play control falls through to the first tip.
                if (!MusicPlayerDialog.this.fromPlayControl || MusicPlayerUtils.launchApp(MusicPlayerDialog.this.activity, this.entity.getPackageName())) return;
                if (MusicPlayerDialog.this.activity instanceof EqualizerActivity) {
                    ((EqualizerActivity) MusicPlayerDialog.this.activity).showFirstTip();
                }
            }
        }
    }
}
