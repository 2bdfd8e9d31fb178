/*
 * Called after each edit of the dialog's field, with the layout around it.
 */
package ab.dialogs;

import android.support.design.widget.TextInputLayout;
import android.text.Editable;

public interface TextChangeListener {
    void onTextChanged(TextInputLayout layout, Editable editable);
}
