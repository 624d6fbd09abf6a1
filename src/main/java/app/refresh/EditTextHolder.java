/*
 * Abstract Runnable that holds an EditText, so a subclass's run method can act on the field it was
 * constructed with.
 */
package app.refresh;

import android.widget.EditText;

public abstract  class EditTextHolder implements Runnable {
  public EditText editText;
  public EditTextHolder(EditText editText){
    this.editText = editText;
  }

  public EditText getEditText() {
    return editText;
  }
}
