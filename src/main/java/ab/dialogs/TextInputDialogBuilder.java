/*
 * Builds an AlertDialog around one text field. The chained setters only store values and return
 * the builder. Nothing is read until build(Context), which resolves each StringHolder against that
 * context, so one builder can make dialogs for different contexts. An unset title, hint, initial
 * text or listener simply leaves that part out.
 */
package ab.dialogs;

import android.content.Context;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.mikepenz.materialize.holder.StringHolder;

/**
 * A dialog with one text field. The change listener sees every edit and may set an error on the
 * layout; OK hands the text to the entered listener only while no error is shown.
 */
public class TextInputDialogBuilder {
    private StringHolder title;
    private StringHolder initialText;
    private StringHolder hint;
    private TextChangeListener textChangeListener;
    private TextEnteredListener textEnteredListener;

    public TextInputDialogBuilder withTitle(StringHolder title) {
        this.title = title;
        return this;
    }

    public TextInputDialogBuilder initialText(StringHolder initialText) {
        this.initialText = initialText;
        return this;
    }

    public TextInputDialogBuilder withHint(StringHolder hint) {
        this.hint = hint;
        return this;
    }

    public TextInputDialogBuilder withTextChangeListener(TextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
        return this;
    }

    public TextInputDialogBuilder withTextEnteredListener(TextEnteredListener textEnteredListener) {
        this.textEnteredListener = textEnteredListener;
        return this;
    }

    /**
     * The edit text sits inside a TextInputLayout so the layout can show the hint and any error
     * the change listener sets; the layout itself becomes the dialog's view.
     */
    public AlertDialog build(Context context) {
        TextInputLayout layout = new TextInputLayout(context);
        EditText editText = new TextInputEditText(context);
        layout.addView(editText);
        if (hint != null) {
            layout.setHint(hint.getText(context));
        }
        if (initialText != null) {
            // Set before the watcher is added, so the initial text never reaches the change
            // listener.
            editText.setText(initialText.getText(context));
        }
        if (textChangeListener != null) {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The builder's field is read at each edit, not at build time, so a listener
                    // set on the builder after build is the one called.
                    textChangeListener.onTextChanged(layout, s);
                }
            });
        }
        return new AlertDialog.Builder(context)
                .setTitle(title != null ? title.getText(context) : null)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // A non-null error on the layout only skips the hand-off; the dialog closes
                    // either way, since AlertDialog buttons dismiss it.
                    if (textEnteredListener != null && layout.getError() == null) {
                        textEnteredListener.onTextEntered(editText.getText().toString());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
