/*
 * Finds the text color the system uses for notification titles by building a default notification
 * and reading a TextView from its content view, then judges whether that color is light by its
 * distance from black. Activities inflate the content layout by its id, while other contexts apply
 * the RemoteViews into a FrameLayout. Any exception in either path yields 0, which
 * isTitleColorLight treats as black.
 */
package app.equalizer.helper;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.List;

public abstract class TitleColorHelper {
    /**
     * Written only by the visitor in getTitleColorByApply and returned as it is. When no view
     * matches, it keeps the value from an earlier call, starting at 0.
     */
    private static int titleColor;

    private interface ViewVisitor {
        void visit(View view);
    }

    private static int getTitleColor(Context context) {
        if (context instanceof AppCompatActivity) {
            return getTitleColorByInflate(context);
        }
        return getTitleColorByApply(context);
    }

    /**
     * Tries the view with android.R.id.title first, then falls back to the largest text in the
     * inflated layout.
     */
    private static int getTitleColorByInflate(Context context) {
        try {
            int layoutId = new NotificationCompat.Builder(context).build().contentView.getLayoutId();
            ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null);
            TextView textView = viewGroup.findViewById(android.R.id.title);
            if (textView != null) {
                return textView.getCurrentTextColor();
            }
            // Without a title view, take the color of the largest text
            List<TextView> textViews = new ArrayList<>();
            forEachView(viewGroup, new ViewVisitor() {
                @Override
                public void visit(View view) {
                    if (view instanceof TextView) {
                        textViews.add((TextView) view);
                    }
                }
            });
            int size = textViews.size();
            // Starting below any real size makes the first TextView win at once. With no TextViews
            // at all, get(0) throws and the catch returns 0.
            float largestSize = Integer.MIN_VALUE;
            int largest = 0;
            for (int i = 0; i < size; i++) {
                float textSize = textViews.get(i).getTextSize();
                if (textSize > largestSize) {
                    largest = i;
                    largestSize = textSize;
                }
            }
            return textViews.get(largest).getCurrentTextColor();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    private static int getTitleColorByApply(Context context) {
        try {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            // The marker title lets the visitor recognise the title view by its text when no
            // android.R.id.title view exists.
            builder.setContentTitle("DUMMY_TITLE");
            ViewGroup viewGroup = (ViewGroup) builder.build().contentView.apply(context, new FrameLayout(context));
            TextView textView = viewGroup.findViewById(android.R.id.title);
            if (textView != null) {
                return textView.getCurrentTextColor();
            }
            forEachView(viewGroup, new ViewVisitor() {
                @Override
                public void visit(View view) {
                    if ((view instanceof TextView) && "DUMMY_TITLE".equals(((TextView) view).getText().toString())) {
                        titleColor = ((TextView) view).getCurrentTextColor();
                    }
                }
            });
            // If several views carry the marker text, the last one visited sets the color.
            return titleColor;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    private static boolean isSimilarColor(int color, int other) {
        // OR with black makes both colors fully opaque, so alpha never counts; a returned 0 is
        // therefore read as black, and the title is not treated as light.
        int opaque = color | Color.BLACK;
        int otherOpaque = other | Color.BLACK;
        int red = Color.red(opaque) - Color.red(otherOpaque);
        int green = Color.green(opaque) - Color.green(otherOpaque);
        int blue = Color.blue(opaque) - Color.blue(otherOpaque);
        // Colors closer than 180 in RGB space count as similar. For example, white against black
        // is about 441.7 apart; gray 0x80 against black is about 221.7; gray 0x60 against black is
        // about 166.3, so it is similar.
        return Math.sqrt((red * red) + (green * green) + (blue * blue)) < 180.0d;
    }

    /**
     * Returns true when the notification title color is far from black.
     */
    public static boolean isTitleColorLight(Context context) {
        // A failed lookup returns 0, which counts as black here, so the title is then not reported
        // as light.
        return !isSimilarColor(Color.BLACK, getTitleColor(context));
    }

    /**
     * Visits depth-first, each parent before its children, and does nothing for a null view or
     * visitor.
     */
    private static void forEachView(View view, ViewVisitor viewVisitor) {
        if (view == null || viewVisitor == null) {
            return;
        }
        viewVisitor.visit(view);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                forEachView(viewGroup.getChildAt(i), viewVisitor);
            }
        }
    }
}
