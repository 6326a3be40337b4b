/*
 * Builds the edge-lighting settings panel from a layout and turns each user change into updates
 * for three targets: stored settings (EqualizerPreference, or ShapeFactory.save for the shape),
 * the activity's edge lighting view, and the ServiceManager singleton. The current EdgeShape is
 * shared mutable state: the size, thickness, roundness and run-mode handlers change it in place,
 * and applyShape then pushes it to all three targets. The decoration tab strip and the horizontal
 * decoration grid follow each other both ways, using lastTabIndex, skipNextScroll,
 * ignoreTabCallback and initialTabPending so that one side's programmatic update does not bounce
 * back. The saved decoration id is looked up on a background executor, and the result is applied
 * on the UI thread.
 */
package edge.lighting.panel;

import shape.EdgeShape;
import shape.ShapeFactory;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutIds;
import app.res.StringIds;

import decoration.DecorateDrawable;

import com.zenlelor.library.activity.ActivityEdgeLighting;
import com.zenlelor.library.activity.edge.RunModeItemView;
import com.zenlelor.library.activity.model.edge.ShapeSelectItemView;
import com.zenlelor.library.activity.model.edge.ShapeTuneItemView;
import com.zenlelor.library.model.color.BaseColorTheme;
import com.zenlelor.library.view.CustomGridLayoutManager;
import com.zenlelor.library.view.EdgeColorGroup;
import com.zenlelor.library.view.EqualizerSingleGroup2;
import com.zenlelor.library.view.EqualizerSingleIdGroup;
import com.google.android.material.tabs.TabLayout;

import e4.EqualizerPreference;
import e4.MusicPlayerUtils;

import equalizer.EffectPresets;

import g.DrawableLoader;

import g4.SpaceItemDecoration;

import executor.BackgroundExecutor;

import shapelist.ShapeAdapterFactory;

import decorate.DecorateHelper;

import adapter.DecorateAdapter;

import decorate.DecorateItem;

import theme.ThemeApplier;

import util.ColorUtils;
import u6.DebugFlags;
import util.ViewHelper;
import util.DensityUtils;
import u6.LayoutDirectionUtil;

import y3.EdgeLightingHub;
import manager.ServiceManager;

import java.util.List;

/**
 * 边缘照明功能面板类
 */
public class EdgeLightingPanel implements
        EqualizerSingleGroup2.OnSingleSelectListener,
        ShapeTuneItemView.SeekPercentListener,
        ShapeAdapterFactory.OnShapeSelectListener,
        DecorateAdapter.OnItemClickListener,
        View.OnClickListener,
        TabLayout.OnTabSelectedListener,
        EqualizerSingleIdGroup.OnSingleSelectListener {

    // 上下文
    private final ActivityEdgeLighting activity;

    // 根视图
    private final View rootView;

    // 边框形状
    private EdgeShape shape;

    /**
     * Created once from the inflated root view; startDecorate and stopDecorate only forward to it.
     */
    private final DecorateHelper decorateHelper;

    // UI组件
    private LinearLayout shapeListContainer;
    /**
     * Replaced by a new adapter, reattached to shapeListContainer, whenever a different shape
     * instance becomes current (onItemClick, refreshAll). onShapeChanged keeps the existing
     * adapter.
     */
    private ShapeAdapterFactory shapeAdapter;

    private EqualizerSingleGroup2 shapeGroup;
    private ShapeTuneItemView sizeTune;          // 大小调节
    private ShapeTuneItemView thicknessTune;   // 边宽调节
    private ShapeTuneItemView roundnessTune;   // 半径调节
    private ShapeTuneItemView speedTune;       // 速度调节
    private EqualizerSingleIdGroup runModeGroup; // 运行模式组
    private ShapeTuneItemView runSpeedTune;     // 运行速度调节
    private TextView clockwiseLabel;
    private TextView counterLabel;

    private AppCompatCheckBox rotateClockwiseBox;
    private AppCompatCheckBox rotateCounterBox;
    private EdgeColorGroup edgeColorGroup;
    private CheckBox colorCheckBox;
    private CustomGridLayoutManager gridLayoutManager;
    private RecyclerView recyclerView;
    private DecorateAdapter decorateAdapter;
    private TabLayout tabLayout;
    /**
     * Starts at -1 so that the first onScrolled always selects a tab; after that it holds the tab
     * index last synced between the grid and the strip.
     */
    private int lastTabIndex = -1;
    /**
     * Set after onTabSelected jumps the grid, so the onScrolled caused by that jump does not work
     * the tab out again from the first visible item.
     */
    private boolean skipNextScroll = false;
    // 初始Tab加载待处理标记
    private boolean initialTabPending = true;
    /**
     * Created in the constructor and never reassigned, so it is non-null for the panel's whole
     * lifetime.
     */
    private final BorderPanel borderPanel;
    /** tab选中由RecyclerView原因, 不处理 */
    private boolean ignoreTabCallback = false;

    // 构造函数
    public EdgeLightingPanel(ActivityEdgeLighting activity) {
        this.activity = activity;

        // The activity's view may not exist yet at construction; in that case, or if it has no
        // shape, the factory default shape is used.
        if (activity.getEdgeLightingView() != null)
            shape = activity.getEdgeLightingView().getShape();
        if (shape == null)
            shape = ShapeFactory.createDefault();

        // Inflating against a throwaway FrameLayout with attachToRoot false lets the root's layout
        // params resolve without attaching it to anything.
        LayoutInflater inflater = activity.getLayoutInflater();
        // 加载布局
        rootView = inflater.inflate(LayoutIds.edge_lighting_panel, new FrameLayout(activity), false);
        // 初始化并获取视图引用
        shapeListContainer = rootView.findViewById(StringIds.shape_list_container);
        // The shape list is bound to the current shape instance; a selection made in the list
        // comes back through onShapeChanged.
        shapeAdapter = ShapeAdapterFactory.create(activity, this.shape);
        shapeAdapter.setOnShapeSelectListener(this);
        shapeAdapter.attachTo(shapeListContainer);

        shapeGroup = rootView.findViewById(StringIds.shape_group);
        shapeGroup.setSelectIndex(this.shape.getStyleIndex());
        shapeGroup.setOnSingleSelectListener(this);

        sizeTune = rootView.findViewById(StringIds.shape_size_tune);
        sizeTune.setProgress(this.shape.getSize());
        sizeTune.setOnSeekPercentChangedListener(this);

        thicknessTune = rootView.findViewById(StringIds.shape_thickness_tune);
        thicknessTune.setOnSeekPercentChangedListener(this);
        thicknessTune.setProgress(this.shape.getThickness());
        // The tune's checkbox shows the stored isUnlinkRadiusEnabled flag; toggling it calls
        // onCheckChanged.
        thicknessTune.setCheckBox(EqualizerPreference.getInstance().isUnlinkRadiusEnabled());

        roundnessTune = rootView.findViewById(StringIds.shape_roundness_tune);
        roundnessTune.setProgress(this.shape.getRoundness());
        roundnessTune.setOnSeekPercentChangedListener(this);

        speedTune = rootView.findViewById(StringIds.shape_speed_tune);
        // Rotation speed is read from preferences rather than from the shape, so it stays the same
        // when the shape changes.
        speedTune.setProgress(EqualizerPreference.getInstance().getDegreesSpeed());
        speedTune.setOnSeekPercentChangedListener(this);

        decorateHelper = new DecorateHelper(activity, rootView);

        tabLayout = rootView.findViewById(StringIds.decorate_tab_layout);
        // One tab per preset group name, in order; a tab's index is the value
        // DecorateItem.getTabIndex returns and the index used into EffectPresets.getGroupStarts.
        for (String name : (List<String>) EffectPresets.getNames(activity)) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(name);
            tabLayout.addTab(tab);
        }
        tabLayout.addOnTabSelectedListener(this);

        // Passed to canScrollHorizontally: +1 checks for more content toward the end in
        // left-to-right layouts, and -1 does the same for right-to-left layouts.
        int dir = LayoutDirectionUtil.isRtl(this.activity) ? -1 : 1;

        // The same 8dp value is used both as the spacing between decoration items and as the
        // grid's padding.
        int padding = DensityUtils.dpToPx(this.activity, 8);
        decorateAdapter = new DecorateAdapter(inflater, EffectPresets.buildItems());
        decorateAdapter.setOnItemClickListener(this);
        recyclerView = rootView.findViewById(StringIds.decorate_recycler_view);
        // Built with 3 and HORIZONTAL orientation; the scroll listener reads it as a
        // LinearLayoutManager, and setEnabledState toggles its scrolling.
        gridLayoutManager = new CustomGridLayoutManager(this.activity, 3, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);

        recyclerView.addItemDecoration(new SpaceItemDecoration(padding));
        recyclerView.setPadding(padding, padding, padding, padding);

        recyclerView.setAdapter(decorateAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Consumes the single scroll event caused by onTabSelected's programmatic jump, so
                // the tab the user chose is not overwritten.
                if (skipNextScroll) {
                    skipNextScroll = false;
                    return;
                }
                RecyclerView.LayoutManager layoutManager =
                        recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager =
                            (LinearLayoutManager) layoutManager;
                    // The tab is taken from the group of the first visible item.
                    int position =
                            linearLayoutManager.findFirstVisibleItemPosition();
                    int tabPosition = decorateAdapter.getItem(position).getTabIndex();
                    int max = tabLayout.getTabCount();
                    // The last group can be too short to ever become the first visible item. So
                    // when the second-to-last tab is active and the grid cannot scroll further,
                    // the last tab is chosen: with 5 tabs, tab 3 becomes tab 4 at the end.
                    if (tabPosition == max - 2) {
                        // 滑动到末尾, tab选最后一个
                        if (!recyclerView.canScrollHorizontally(dir))
                            tabPosition = max - 1;
                    }

                    // Selects a tab only when it changes, and sets ignoreTabCallback so that
                    // onTabSelected does not snap the grid back to that group's start while the
                    // user is scrolling.
                    if (lastTabIndex != tabPosition) {
                        ignoreTabCallback = true;
                        lastTabIndex = tabPosition;
                        tabLayout.getTabAt(tabPosition).select();
                    }
                    // Moves the tab indicator on every scroll event, even when the selected tab
                    // stays the same.
                    tabLayout.setScrollPosition(tabPosition, 0f, true);
                }
            }
        });
        // 运行模式组
        runModeGroup = rootView.findViewById(StringIds.run_mode_group);
        // The run-mode group is keyed by id, and the shape stores its run mode as that id.
        runModeGroup.setSelectId(this.shape.getRunMode());
        runModeGroup.setOnSingleSelectListener(this);

        // An 8dp corner radius for every run-mode icon background; the plain item gets a
        // theme-dependent translucent fill and text colour (-1 is opaque white), while the others
        // get two-colour left-to-right gradients.
        int radius = DensityUtils.dpToPx(this.activity, 8);
        ((RunModeItemView) rootView.findViewById(StringIds.run_mode_plain)).setIconBackground(ColorUtils.createSolidRoundRect(radius,
                ThemeApplier.getInstance().getTheme().isLight() ? 0x14000000 : 0x14ffffff));
        ((RunModeItemView) rootView.findViewById(StringIds.run_mode_plain)).setTextColor(ThemeApplier.getInstance().isLightTheme() ? 0x99000000 : -1);
        ((RunModeItemView) rootView.findViewById(StringIds.run_mode_blue)).setIconBackground(MusicPlayerUtils.createGradientDrawable(radius,
                new int[]{0xff01c4fb, 0xff0670fb}, GradientDrawable.Orientation.LEFT_RIGHT));
        ((RunModeItemView) rootView.findViewById(StringIds.run_mode_orange)).setIconBackground(MusicPlayerUtils.createGradientDrawable(radius,
                new int[]{0xfffcaf46, 0xfffa4b5c}, GradientDrawable.Orientation.LEFT_RIGHT));
        ((RunModeItemView) rootView.findViewById(StringIds.run_mode_pink)).setIconBackground(MusicPlayerUtils.createGradientDrawable(radius,
                new int[]{0xfff25ba0, 0xfff95b57}, GradientDrawable.Orientation.LEFT_RIGHT));
        ((RunModeItemView) rootView.findViewById(StringIds.run_mode_purple)).setIconBackground(MusicPlayerUtils.createGradientDrawable(radius,
                new int[]{0xffb72fcd, 0xff8200fc}, GradientDrawable.Orientation.LEFT_RIGHT));
        ((RunModeItemView) rootView.findViewById(StringIds.run_mode_indigo)).setIconBackground(MusicPlayerUtils.createGradientDrawable(radius,
                new int[]{0xff1386c9, 0xff6f2bab}, GradientDrawable.Orientation.LEFT_RIGHT));
        runSpeedTune = rootView.findViewById(StringIds.run_speed_tune);
        runSpeedTune.setProgress(EqualizerPreference.getInstance().getRunSpeed());
        runSpeedTune.setOnSeekPercentChangedListener(this);

        // The stored isRotateEnabled flag is used as the direction: true means the clockwise box
        // is checked.
        boolean isClockwise = EqualizerPreference.getInstance().isRotateEnabled();
        rotateClockwiseBox = rootView.findViewById(StringIds.rotate_clockwise_box);
        rotateCounterBox = rootView.findViewById(StringIds.rotate_counter_box);
        clockwiseLabel = rootView.findViewById(StringIds.rotate_clockwise_label);
        counterLabel = rootView.findViewById(StringIds.rotate_counter_label);

        rotateClockwiseBox.setOnClickListener(this);
        rotateCounterBox.setOnClickListener(this);
        // The two boxes work as a radio pair; clicks go to onClick, which keeps them exclusive.
        setRotateDirection(isClockwise);

        edgeColorGroup = rootView.findViewById(StringIds.edge_color_group);
        colorCheckBox = rootView.findViewById(StringIds.edge_color_check_box);
        // 只允许勾选, 勾选后停用预设边缘色
        colorCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs, the CheckBox has already toggled itself. A click that
                // unchecks it is undone at once; a click that checks it stops the preset edge
                // colour and refreshes the hub.
                if (!colorCheckBox.isChecked()) {
                    colorCheckBox.setChecked(true);
                } else {
                    EqualizerPreference.getInstance().setUsePresetEdge(false);
                    EdgeLightingHub.getInstance().refresh();
                }
            }
        });

        // Checked means the preset edge colour is not in use.
        colorCheckBox.setChecked(!EqualizerPreference.getInstance().isUsePresetEdge());

        ViewGroup borderGroup = rootView.findViewById(StringIds.border_container);
        borderPanel = new BorderPanel(this.activity);
        borderGroup.addView(borderPanel.getView());

        // With no saved value, the id is 1001, which onDecorateSelected treats as clearing the
        // decoration.
        int savedId = EqualizerPreference.getInstance().getInt("border_style_id", 1001);
        // The preset lookup runs off the UI thread; the theme is applied straight away, before
        // that result arrives.
        BackgroundExecutor.getInstance().execute(() -> this.loadDecorate(savedId));
        ThemeApplier.getInstance().applyTheme(rootView);

    }

    // 设置旋转方向 UI
    private void setRotateDirection(boolean isClockwise) {
        // Keeps the checkboxes and their labels exclusive: exactly one box is checked and exactly
        // one label is selected.
        if (isClockwise) {
            rotateClockwiseBox.setChecked(true);
            clockwiseLabel.setSelected(true);
            rotateCounterBox.setChecked(false);
            counterLabel.setSelected(false);
        } else {
            rotateClockwiseBox.setChecked(false);
            clockwiseLabel.setSelected(false);
            rotateCounterBox.setChecked(true);
            counterLabel.setSelected(true);
        }
    }

    // 应用形状设置
    private void applyShape() {
        // Persists the shape first, then updates the on-screen preview and the service with the
        // same instance.
        ShapeFactory.save(this.shape);
        activity.getEdgeLightingView().setShape(this.shape);
        ServiceManager.getInstance().updateShape(this.shape);
    }

    private void scrollToDecorate(DecorateItem item) {
        // Scrolls the grid to the item, then applies it; onDecorateSelected also syncs the tab
        // strip to the item's group.
        recyclerView.scrollToPosition(decorateAdapter.indexOf(item));
        onDecorateSelected(item);
    }

    /**
     * 加载保存的边框样式 (在后台线程执行)
     *
     * @param styleId 边框样式ID
     */
    private void loadDecorate(int styleId) {
        // An unknown id falls back to the preset default item.
        DecorateItem item = EffectPresets.findItem(styleId);
        if (item == null)
            item = EffectPresets.getDefaultItem();
        // Skips the UI update if the activity was destroyed while the lookup ran on the background
        // thread.
        if (activity != null && !activity.isDestroyed()) {
            DecorateItem finalItem = item;
            activity.runOnUiThread(() -> this.scrollToDecorate(finalItem));
        }
    }

    // 重置所有配置
    public void refreshAll() {
        // Resets the factory and takes shape 0 as current; speed, direction and run speed are read
        // from preferences after the reset, and the run mode is forced to 0.
        ShapeFactory.reset();
        shape = ShapeFactory.getShape(0);
        applyShape();

        float speed = EqualizerPreference.getInstance().getDegreesSpeed();
        boolean isClockwise = EqualizerPreference.getInstance().isRotateEnabled();
        float runSpeed = EqualizerPreference.getInstance().getRunSpeed();

        // 重新更新UI
        shapeAdapter = ShapeAdapterFactory.create(activity, shape);
        shapeAdapter.setOnShapeSelectListener(this);
        shapeAdapter.attachTo(shapeListContainer);
        sizeTune.setProgress(shape.getSize());
        thicknessTune.setProgress(shape.getThickness());
        roundnessTune.setProgress(shape.getRoundness());
        speedTune.setProgress(speed);
        // Clears the shape, decoration and run-mode selections instead of selecting new values.
        shapeGroup.resetSelection();
        if (decorateAdapter != null)
            decorateAdapter.resetSelection();
        if (runModeGroup != null)
            runModeGroup.resetSelection();
        if (runSpeedTune != null)
            runSpeedTune.setProgress(runSpeed);

        // Each setting is sent to the preview view and to the service in pairs, matching the new
        // slider values.
        activity.getEdgeLightingView().setDegreesSpeed(speed);
        ServiceManager.getInstance().updateDegreesSpeed(speed);
        activity.getEdgeLightingView().setRotateOrientation(isClockwise);
        ServiceManager.getInstance().updateRotateOrientation(isClockwise);
        activity.getEdgeLightingView().setRunMode(0);
        ServiceManager.getInstance().updateRunMode(0);
        activity.getEdgeLightingView().setRunSpeed(runSpeed);
        ServiceManager.getInstance().updateRunSpeed(runSpeed);
    }

    // 设置边框数据
    public void setBorderItems(List items) {
        if (borderPanel != null)
            borderPanel.setItems(items);
    }

    /**
     * 设置启用状态
     *
     * @param enabled 是否启用
     */
    public void setEnabledState(boolean enabled) {
        // When enabling, the thickness tune's children are set here by hand so that its seek bar
        // stays off while isUnlinkRadiusEnabled is true; the filter returns true only for that
        // tune in that case, and false for every other view.
        ViewHelper.setViewsEnabled(rootView, enabled, new ViewHelper.ViewFilter() {
            @Override
            public boolean accept(Object view) {
                // 自定义规则
                View v = (View) view;
                if (enabled && v == thicknessTune) {
                    thicknessTune.findViewById(StringIds.tune_seek_bar).setEnabled(!EqualizerPreference.getInstance().isUnlinkRadiusEnabled());
                    thicknessTune.findViewById(StringIds.tune_item_plus).setEnabled(enabled);
                    thicknessTune.findViewById(StringIds.tune_item_minus).setEnabled(enabled);
                    thicknessTune.findViewById(StringIds.tune_title).setEnabled(enabled);
                    thicknessTune.findViewById(StringIds.tune_check_layout).setEnabled(enabled);
                    thicknessTune.findViewById(StringIds.tune_value).setEnabled(enabled);
                    return true;
                }
                return false;
            }
        });

        // 处理子模块
        if (borderPanel != null)
            borderPanel.setEnabledState(enabled);

        // 设置是否可滚动
        if (gridLayoutManager != null)
            gridLayoutManager.setScrollEnabled(enabled);

        // When enabled, the selected tab uses the accent colour and unselected tabs use the text
        // colour at alpha 128 of 255 (about half). When disabled, both use the disabled colour.
        // The indicator takes the selected colour.
        if (tabLayout != null) {
            // 处理tab颜色
            BaseColorTheme colorTheme = ThemeApplier.getInstance().getTheme();
            int textColor;
            if (enabled) {
                textColor = colorTheme.getAccentColor();
                int textUnselected = androidx.core.graphics.ColorUtils.setAlphaComponent(colorTheme.getTextColor(), 128);
                tabLayout.setTabTextColors(textUnselected, textColor);
            } else {
                textColor = colorTheme.getDisabledColor();
                tabLayout.setTabTextColors(textColor, textColor);
            }
            tabLayout.setSelectedTabIndicatorColor(textColor);
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onItemClick(View view, int position) {
        // Dispatches by the clicked view's type: for a shape item, the position picks a factory
        // shape; for a run-mode item, its mode is applied to the current shape.
        if (view instanceof ShapeSelectItemView) {
            shape = ShapeFactory.getShape(position);
            shapeAdapter = ShapeAdapterFactory.create(activity, shape);
            shapeAdapter.setOnShapeSelectListener(this);
            shapeAdapter.attachTo(shapeListContainer);
            applyShape();
        } else if (view instanceof RunModeItemView && shape != null) {
            // The item's mode is the run mode id passed to the view and the service.
            int runMode = ((RunModeItemView) view).getMode();
            shape.setRunMode(runMode);
            // Only the run mode changed, so the shape is saved and the run mode alone is pushed,
            // instead of the full applyShape.
            ShapeFactory.save(shape);
            activity.getEdgeLightingView().setRunMode(runMode);
            ServiceManager.getInstance().updateRunMode(runMode);
        }
    }

    /**
     * 拖动状态变化
     */
    @Override
    public void onTrackingChanged(View seekBar, boolean start) {
        // Tells the activity while a tune slider is being dragged.
        activity.setSeekTracking(start);
    }

    @Override
    public void onShapeChanged(EdgeShape shape) {
        // Uses the instance chosen in the shape list as the current shape, then pushes it
        // everywhere.
        this.shape = shape;
        applyShape();
    }

    /**
     * 选中边框装饰, ID为1001时清除装饰
     *
     * @param item 边框样式
     */
    @Override
    public void onDecorateSelected(DecorateItem item) {
        // A null item is handled like id 1001: the decoration is removed from both the view and
        // the service.
        if (item == null || item.getId() == 1001) {
            activity.getEdgeLightingView().setDecorateDrawable(null);
            ServiceManager.getInstance().updateDecorateDrawable(null);
        } else {
            Drawable drawable = DrawableLoader.getDrawable(activity, item.getDrawableRes());
            DecorateDrawable decorateDrawable = new DecorateDrawable();
            decorateDrawable.setDrawable(drawable);
            activity.getEdgeLightingView().setDecorateDrawable(decorateDrawable);
            ServiceManager.getInstance().updateDecorateDrawable(decorateDrawable);

            // Moves the tab strip to the item's group, with ignoreTabCallback set so the grid is
            // not sent to the group's start. lastTabIndex is read back from the strip so the
            // scroll listener does not select the tab again.
            if (item.getTabIndex() != tabLayout.getSelectedTabPosition()) {
                ignoreTabCallback = true;
                tabLayout.getTabAt(item.getTabIndex()).select();
                lastTabIndex = tabLayout.getSelectedTabPosition();
            }
            tabLayout.setScrollPosition(item.getTabIndex(), 0f, true);
        }
        // Tab 0 is selected when tabs are first added, before the listener exists, so its
        // onTabSelected never ran. It is called once here; the flag stays pending while another
        // tab is selected, for example after loading an item from tab 2.
        if (initialTabPending) {
            if (tabLayout.getSelectedTabPosition() == 0) {
                initialTabPending = false;
                this.onTabSelected(tabLayout.getTabAt(0));
            }
        }
    }

    /**
     * Returns false for every position and does nothing else.
     */
    @Override
    public boolean onGroupBeforeSelect(EqualizerSingleGroup2 group, int position) {
        return false;
    }

    @Override
    public void onPercentChanged(View seekBar, float percent) {
        // The source slider is identified by reference. Shape sliders fall through to applyShape;
        // the two speed sliders store, preview and push their value, then return early because
        // they are not part of the shape.
        if (seekBar == sizeTune) {
            shape.setSize(percent);
            // While this option is on, size also drives thickness: a size of 0.4 sets thickness to
            // 0.4 and moves its slider to match.
            if (EqualizerPreference.getInstance().isUnlinkRadiusEnabled()) {
                shape.setThickness(percent);
                thicknessTune.setProgress(percent);
            }
        } else if (seekBar == thicknessTune) {
            shape.setThickness(percent);
        } else if (seekBar == roundnessTune) {
            shape.setRoundness(percent);
        } else if (seekBar == speedTune) {
            EqualizerPreference.getInstance().setDegreesSpeed(percent);
            activity.getEdgeLightingView().setDegreesSpeed(percent);
            ServiceManager.getInstance().updateDegreesSpeed(percent);
            return;
        } else if (seekBar == runSpeedTune) {
            EqualizerPreference.getInstance().setRunSpeed(percent);
            activity.getEdgeLightingView().setRunSpeed(percent);
            ServiceManager.getInstance().updateRunSpeed(percent);
            return;
        } else {
            // Changes from any other view are ignored and nothing is applied.
            return;
        }
        applyShape();
    }

    /**
     * Returns false for every position and does nothing else.
     */
    @Override
    public boolean onIdGroupBeforeSelect(EqualizerSingleIdGroup group, int position) {
        return false;
    }

    /**
     * 边宽到半径 联动状态回调
     */
    @Override
    public void onCheckChanged(ImageView checkBox, boolean isChecked) {
        // Logs only when the debug flag is on.
        if (DebugFlags.DEBUG)
            Log.e("devtag01", "isChecked = " + isChecked);
        // Turning the option on copies the current size into thickness and applies it at once;
        // turning it off keeps the thickness value unchanged.
        if (isChecked) {
            shape.setThickness(shape.getSize());
            thicknessTune.setProgress(shape.getSize());
            applyShape();
        }
        EqualizerPreference.getInstance().setUnlinkRadius(isChecked);
        // While the option is on, thickness is driven by size. Its seek bar, minus, value and plus
        // are disabled; the filter leaves every other child alone.
        ViewHelper.setViewsEnabled(thicknessTune, !isChecked, new ViewHelper.ViewFilter() {
            @Override
            public boolean accept(Object view) {
                // 自定义规则
                View v = (View) view;
                return v != thicknessTune && v.getId() != StringIds.tune_item_minus && v.getId() != StringIds.tune_value && v.getId() != StringIds.tune_item_plus && v.getId() != StringIds.tune_seek_bar;
            }
        });
    }

    // 旋转方向点击
    @Override
    public void onClick(View v) {
        // Clicks from views other than the two rotation boxes leave makeRotate false, so nothing
        // changes.
        boolean isClockwise = false;
        boolean makeRotate = false;
        if (v.getId() == StringIds.rotate_clockwise_box) {
            isClockwise = true;
            makeRotate = true;
        } else if (v.getId() == StringIds.rotate_counter_box) {
            isClockwise = false;
            makeRotate = true;
        }

        if (makeRotate) {
            setRotateDirection(isClockwise);
            // The direction is stored before it is sent to the preview and the service, so
            // refreshAll and the next panel construction read it back.
            EqualizerPreference.getInstance().setRotateOrientation(isClockwise);
            activity.getEdgeLightingView().setRotateOrientation(isClockwise);
            ServiceManager.getInstance().updateRotateOrientation(isClockwise);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Ignores exactly one callback caused by a programmatic selection from the scroll listener
        // or onDecorateSelected.
        if (ignoreTabCallback) {
            ignoreTabCallback = false;
            return;
        }
        int position = tab.getPosition();

        tabLayout.setScrollPosition(position, 0f, true);

        // groupStarts holds the adapter index of each group's first item; for example, with starts
        // {0, 12, 30}, tab 2 scrolls item 30 to the leading edge. Any scroll in progress is
        // stopped first so it does not carry on past the target.
        int[] groupStarts = EffectPresets.getGroupStarts();
        if (gridLayoutManager != null && groupStarts != null) {
            recyclerView.stopScroll();
            gridLayoutManager.scrollToPositionWithOffset(groupStarts[position], 0);
        }
        lastTabIndex = position;
        // Ignores the onScrolled event produced by this jump, so the tab the user tapped stays
        // selected.
        skipNextScroll = true;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Re-reads the preset-edge preference into the checkbox and refreshes the colour group, for
     * use after those values change elsewhere.
     */
    public void refreshColors() {
        if (colorCheckBox != null) {
            colorCheckBox.setChecked(!EqualizerPreference.getInstance().isUsePresetEdge());
        }
        if (edgeColorGroup != null)
            edgeColorGroup.refresh(true);
    }

    public void startDecorate() {
        if (decorateHelper != null)
            decorateHelper.start();
    }

    public void stopDecorate() {
        if (decorateHelper != null)
            decorateHelper.stop();
    }

    /**
     * Forwards the colour mode to the edge colour group and the border panel.
     */
    public void setColorMode(boolean enabled) {
        if (edgeColorGroup != null)
            edgeColorGroup.setColorMode(enabled);
        if (borderPanel != null) {
            borderPanel.setColorMode(enabled);
        }
    }
}
