/*
 * Shows a name-entry dialog that either saves a copy of an Effect as a new entry (target 0) or
 * renames it (any other target), with an optional delete path. onCreateView reads the target and
 * Effect from the arguments, picks the layout and prefills the field. The three TextWatcher
 * callbacks share textLengthBefore and changeStart, so afterTextChanged can cut an over-long edit
 * back to maxLength. onClick checks the trimmed name against empty and existing names before
 * handing a copy to EqualizerDataHelper. The delete button dismisses this dialog first and then
 * opens a ConfirmDialog whose click listener removes the Effect.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlelor.library.model.color.BaseColorTheme;
import com.prisario.base.activity.BaseDialog;
import com.prisario.equalizer.entity.Effect;

import java.util.ArrayList;
import java.util.List;

import base.BaseInputDialog;
import dialog.ConfirmDialog;
import app.equalizer.helper.EqualizerDataHelper;
import app.res.LayoutIds;
import app.res.StringIds;
import app.res.StringIds2;
import app.util.ToastUtils;
import u6.EditTextStyler;
import app.util.KeyboardUtils;
import theme.ThemeApplier;

public class EffectNameDialog extends BaseInputDialog implements View.OnClickListener, TextWatcher {
    private EditText nameEditText;
    private ImageView clearButton;
    /**
     * Upper bound on the name length in chars, enforced in afterTextChanged by trimming the latest
     * insertion rather than by an input filter.
     */
    private final int maxLength = 80;
    /**
     * Read from the arguments in onCreateView; only 0 is treated as new, and every other value as
     * rename.
     */
    private int target; // 0: 新建, 1: 重命名
    private Effect effect;
    /**
     * Start index of the most recent edit, written by onTextChanged and read by afterTextChanged.
     */
    int changeStart = 0;
    /**
     * Length before the most recent edit minus the characters it replaced, set in
     * beforeTextChanged.
     */
    int textLengthBefore;

    /**
     * Builds a dialog for the given target that works on the helper's current effect, passed
     * through the arguments Bundle and read back in onCreateView.
     */
    public static EffectNameDialog newInstance(int target) {
        EffectNameDialog dialog = new EffectNameDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("target", target);
        bundle.putParcelable("effect", EqualizerDataHelper.getInstance().getCurrentEffect());
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Variant for a caller-supplied Effect; it always opens in rename mode.
     */
    public static EffectNameDialog newInstanceForEffect(Effect effect) {
        EffectNameDialog dialog = new EffectNameDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("target", 1); // 默认为重命名模式
        bundle.putParcelable("effect", effect);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Pans the window rather than resizing it, and keeps the soft keyboard shown while the dialog
     * is visible.
     */
    @Override
    protected int getSoftInputMode() {
        return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
    }

    /**
     * Also runs for the edits made by its own delete and setText calls; those leave the length at
     * maxLength, so the trimming branch does not run again.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        int length = editable.length();
        if (length > maxLength) {
            // Trims only the characters just inserted. Example: 78 chars before, then a 5-char
            // paste at index 10, gives length 83, insertedCount 5 and excess 3. Indices 12–15 are
            // removed and the cursor lands at 12.
            int insertedCount = length - textLengthBefore;
            int excess = length - maxLength;
            // Taken before delete and setText run this watcher again and move changeStart.
            int keptEnd = changeStart + (insertedCount - excess);
            editable = editable.delete(keptEnd, changeStart + insertedCount);
            // setText replaces the whole content, so the cursor is placed explicitly on the next
            // line.
            nameEditText.setText(editable.toString());
            nameEditText.setSelection(keptEnd);
            ToastUtils.showToast(this.activity, StringIds2.nameTooLong);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // afterTextChanged needs this length and changeStart from onTextChanged to both come from
        // the same edit. The count characters this edit replaces are left out, so that a paste over
        // a selection counts all its characters as inserted.
        textLengthBefore = s.length() - count;
    }

    /**
     * Dispatches on view id. The confirm branch returns without dismissing on an empty or
     * duplicate name, so the user can correct it.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == StringIds.effectCancel) {
            // 取消按钮
            dismiss();
        } else if (id == StringIds.effectDelete) {
            // 删除按钮（带确认）
            dismiss();
            showConfirmDialog();
        } else if (id == StringIds.effectConfirm) {
            // 确定按钮
            String name = this.nameEditText.getText().toString().trim();
            if (name.isEmpty()) {
                ToastUtils.showToast(this.activity, StringIds2.nameEmpty);
                return;
            }
            if (EqualizerDataHelper.getInstance().hasEqualizerName(name)) {
                ToastUtils.showToast(this.activity, StringIds2.nameExists);
                return;
            }
            this.dismiss();
            // setName is applied to the object returned by copy(), not to this.effect, and that
            // object is what the helper receives.
            Effect copy = this.effect.copy();
            copy.setName(name);
            if (target == 0) {
                // 新建模式
                EqualizerDataHelper.getInstance().addEqualizer(copy);
            } else {
                // 重命名模式
                EqualizerDataHelper.getInstance().renameEqualizer(copy);
            }
        } else if (id == StringIds.effectClear) {
            // 清空按钮
            if (nameEditText != null) {
                // Clearing triggers onTextChanged, which hides the clear button because the length
                // becomes 0.
                nameEditText.setText("");
            }
        }
    }

    /**
     * Reads the arguments, inflates one of two layouts, wires the buttons, then prefills the name
     * and selects all of it so typing replaces it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            this.target = getArguments().getInt("target");
            this.effect = getArguments().getParcelable("effect");
        }

        // effect 不为空，且为 preset 或处于新建模式时，使用完整布局
        View view = inflater.inflate(
                effect != null && (effect.isPreset() || target == 0)
                        ? LayoutIds.layoutEffectNameFull
                        : LayoutIds.layoutEffectName,
                container, false);

        TextView titleTextView = view.findViewById(StringIds.effectTitle);
        TextView cancelButton = view.findViewById(StringIds.effectCancel);
        TextView confirmButton = view.findViewById(StringIds.effectConfirm);
        clearButton = view.findViewById(StringIds.effectClear);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        // 处理删除按钮（如果存在）
        TextView deleteButton = view.findViewById(StringIds.effectDelete);
        if (deleteButton != null) {
            deleteButton.setOnClickListener(this);
        }

        nameEditText = view.findViewById(StringIds.effectName);
        // The watcher is registered before the setText calls below, so onTextChanged already runs
        // for the prefill and sets the clear button's visibility.
        nameEditText.addTextChangedListener(this);
        KeyboardUtils.showKeyboard(nameEditText, activity);

        if (this.target == 0) {
            // 新建模式
            titleTextView.setText(StringIds2.newEffectTitle);
            confirmButton.setText(StringIds2.newEffectTitle);

            // 查找一个不重复的默认名称，后缀从 1 开始递增
            List<Effect> allEffects = EqualizerDataHelper.getInstance().getEffects();
            // The first entry of the returned list is left out of the duplicate check.
            allEffects.remove(0);
            List<String> existingNames = new ArrayList<>(allEffects.size());
            for (Effect effect: allEffects) {
                existingNames.add(effect.getName());
            }

            // Example: if the prefix is P and the names P 1 and P 2 exist, the loop tries P 1 and
            // P 2 and stops at P 3; if only P 2 exists it yields P 1.
            String baseName = this.activity.getString(StringIds2.defaultNamePrefix) + " ";
            int suffix = 1;
            String defaultName = baseName + suffix;

            while (existingNames.contains(defaultName)) {
                suffix++;
                defaultName = baseName + suffix;
            }
            nameEditText.setText(defaultName);
        } else {
            // 重命名模式
            titleTextView.setText(StringIds2.renameTitle);
            confirmButton.setText(StringIds2.renameButton);
            // Rename mode dereferences effect here, so it needs a non-null Effect argument.
            nameEditText.setText(effect.getDisplayName(this.activity));
        }

        // 全选文本
        Selection.selectAll(nameEditText.getText());
        // 应用主题
        BaseColorTheme theme = ThemeApplier.getInstance().getTheme();
        EditTextStyler.styleInput(nameEditText, theme.getTextColor(), theme.getThemeColor());
        ThemeApplier.getInstance().applyTheme(view);

        return view;
    }

    // 显示确认对话框
    private void showConfirmDialog() {
        // Builds a ConfirmDialog with the delete title, message and button text, and routes its
        // click listener to deleteEffect.
        ConfirmDialog confirmDialog = ConfirmDialog.newInstance(true);
        confirmDialog.setTitle(getString(StringIds2.confirmDeleteTitle))
                .setMessage(getString(StringIds2.confirmDeleteMessage))
                .setPositiveText(getString(StringIds2.confirmDeleteButton))
                .setOnClickListener((dialog, which) -> deleteEffect(dialog, which));
        confirmDialog.show(getManager(), null);
    }

    // 删除音效
    private void deleteEffect(BaseDialog dialog, int which) {
        // Ignores its parameters; it removes the Effect read from this dialog's arguments and
        // reports the removal with a toast.
        EqualizerDataHelper.getInstance().removeEqualizer(effect);
        ToastUtils.showToast(this.activity, StringIds2.effectDeleted);
    }

    /**
     * Hides the keyboard before the base dismiss handling, because getSoftInputMode keeps it
     * always visible.
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        KeyboardUtils.hideKeyboard(nameEditText, activity);
        super.onDismiss(dialogInterface);
    }

    /**
     * Records where the edit started for afterTextChanged, and shows the clear button only while
     * the field has text.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        changeStart = start;
        clearButton.setVisibility(nameEditText.getText().length() == 0 ? View.GONE : View.VISIBLE);
    }
}
