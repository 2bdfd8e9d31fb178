/*
 * Receives the field's text when OK is pressed while no error shows.
 */
package ab.dialogs;

public interface TextEnteredListener {
    void onTextEntered(String text);
}
