/*
 * Builds a row of radio buttons for a punch-hole shape. It writes the picked button's index into
 * the shape as its position, then passes that same shape object to the listener. The shape is the
 * caller's object, edited in place, so the caller sees the change even with no listener set.
 * attachTo may run again on the same container, because it clears the old content first.
 */
package shapelist;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.res.StringIds2;

import shape.EdgeShape;

import theme.ThemeApplier;

/**
 * The choices that belong to one shape style, shown under the style picker: for a punch hole its
 * place (left, centre or right); the other styles have none. A choice changes the shape and
 * reports it.
 */
public class ShapeAdapterFactory implements RadioGroup.OnCheckedChangeListener {
    /**
     * The array order is the position mapping: a button's index is compared with getPosition and
     * stored back through setPosition.
     */
    private static final int[] HOLE_POSITION_NAMES = {StringIds2.edge_hole_left, StringIds2.edge_hole_center, StringIds2.edge_hole_right};

    private final Activity activity;
    private final EdgeShape shape;
    private OnShapeSelectListener listener;

    public interface OnShapeSelectListener {
        void onShapeChanged(EdgeShape shape);
    }

    private ShapeAdapterFactory(Activity activity, EdgeShape shape) {
        this.activity = activity;
        this.shape = shape;
    }

    public static ShapeAdapterFactory create(Activity activity, EdgeShape shape) {
        return new ShapeAdapterFactory(activity, shape);
    }

    public void setOnShapeSelectListener(OnShapeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the container's content with this shape's choices, and hides it when there are
     * none.
     */
    public void attachTo(LinearLayout container) {
        container.removeAllViews();
        boolean hasChoices = shape.getStyleIndex() == EdgeShape.STYLE_HOLE;
        container.setVisibility(hasChoices ? View.VISIBLE : View.GONE);
        if (!hasChoices) {
            return;
        }
        RadioGroup group = new RadioGroup(activity);
        group.setOrientation(RadioGroup.HORIZONTAL);
        for (int i = 0; i < HOLE_POSITION_NAMES.length; i++) {
            RadioButton button = new RadioButton(activity);
            // RadioGroup tracks its checked child by id, and onCheckedChanged finds the button
            // again by that id.
            button.setId(View.generateViewId());
            button.setTag("holeRadioButton");
            button.setText(HOLE_POSITION_NAMES[i]);
            // The enabled state is copied once at attach time; later changes to the container do
            // not reach the buttons.
            button.setEnabled(container.isEnabled());
            // Zero width with weight 1 splits the row into three equal parts.
            group.addView(button, new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.WRAP_CONTENT, 1));
            if (i == shape.getPosition()) {
                button.setChecked(true);
            }
        }
        // The listener is set only after the saved position is checked, so building the row does
        // not report a change.
        group.setOnCheckedChangeListener(this);
        container.addView(group);
        ThemeApplier.getInstance().applyTheme(group);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        shape.setPosition(group.indexOfChild(group.findViewById(checkedId)));
        if (listener != null) {
            listener.onShapeChanged(shape);
        }
    }
}
