/*
 * Wraps a Material TextInputLayout and its edit field, inflated from elder_input into this frame.
 * It keeps a string copy of the field's text, which a TextWatcher refreshes after each edit before
 * calling the one stored listener. The constructor uses the inputType attribute to decide whether
 * the field is a password field. The four text listener setters end in setOnTextChangedListener
 * and the IME setters in the two-argument setImeAction, so the last call through any of them wins.
 */
package com.tortario.commonui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tortario.commonui.databinding.ElderInputBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * A text field with an error line. The hint and input type come from android:hint and
 * android:inputType in the layout. text follows what the user types; writing it does not change
 * the field, so screens fill the field through editText.
 */
public class ElderTextInput extends FrameLayout {

  /**
   * Each constant's editorAction is both set as the field's IME option and compared with the
   * action ID the keyboard reports.
   */
  public enum ImeAction {
    Next(EditorInfo.IME_ACTION_NEXT),
    Done(EditorInfo.IME_ACTION_DONE);

    public final int editorAction;

    ImeAction(int editorAction) {
      this.editorAction = editorAction;
    }
  }

  protected final ElderInputBinding binding;

  /**
   * Never null: it starts empty, setText maps null to empty, and the watcher stores s.toString().
   */
  private String text = "";
  private String errorMessage;
  private boolean passwordField;
  private Function1<? super String, Unit> textChangedListener;

  public ElderTextInput(Context context, AttributeSet attrs) {
    super(context, attrs);
    binding = ElderInputBinding.bind(LayoutInflater.from(context).inflate(R.layout.elder_input, this, true));

    TypedArray array = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.hint});
    // getText returns null when android:hint is absent, which leaves the field without a hint.
    binding.inputField.setHint(array.getText(0));
    array.recycle();
    array = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.inputType});
    // TYPE_NULL is 0, so a missing android:inputType, like an explicit none, leaves the field's
    // own input type and the password flag alone.
    int inputType = array.getInt(0, InputType.TYPE_NULL);
    array.recycle();
    if (inputType != InputType.TYPE_NULL) {
      setInputType(inputType);
      // textPassword (class 1, variation 0x80) and numberPassword (class 2, variation 0x10) match;
      // textVisiblePassword has variation 0x90 and does not.
      int variation = inputType & InputType.TYPE_MASK_VARIATION;
      int inputClass = inputType & InputType.TYPE_MASK_CLASS;
      passwordField = (inputClass == InputType.TYPE_CLASS_TEXT
          && variation == InputType.TYPE_TEXT_VARIATION_PASSWORD)
          || (inputClass == InputType.TYPE_CLASS_NUMBER
          && variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD);
      if (passwordField) {
        binding.inputLayout.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
      }
    }

    binding.inputField.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {}

      // The stored text is updated before the listener runs, so the listener reads the new text.
      @Override
      public void afterTextChanged(Editable s) {
        text = s.toString();
        if (textChangedListener != null) {
          textChangedListener.invoke(text);
        }
      }
    });
  }

  public TextInputEditText getEditText() {
    return binding.inputField;
  }

  public String getText() {
    return text;
  }

  /**
   * Changes only the stored copy, and the next edit in the field overwrites it.
   */
  public void setText(String text) {
    this.text = text == null ? "" : text;
  }

  public int getInputType() {
    return binding.inputField.getInputType();
  }

  public void setInputType(int inputType) {
    binding.inputField.setInputType(inputType);
  }

  public boolean isPasswordField() {
    return passwordField;
  }

  /**
   * A password field hides its text and gets the show/hide toggle.
   */
  public void setPasswordField(boolean passwordField) {
    this.passwordField = passwordField;
    if (passwordField) {
      setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
      binding.inputLayout.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
    } else {
      // Turning the flag off sets plain TYPE_CLASS_TEXT, dropping any number class or other flags
      // the layout gave.
      setInputType(InputType.TYPE_CLASS_TEXT);
      binding.inputLayout.setEndIconMode(TextInputLayout.END_ICON_NONE);
    }
  }

  public String getErrorMessage() {
    return errorMessage;
  }

  /**
   * Null clears the error line.
   */
  public void setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
    binding.inputLayout.setError(errorMessage);
  }

  /**
   * Lives only in the layout, and Material turns it on by itself when setError gets a non-empty
   * message, so it can read true without setErrorEnabled being called.
   */
  public boolean getErrorEnabled() {
    return binding.inputLayout.isErrorEnabled();
  }

  public void setErrorEnabled(boolean errorEnabled) {
    binding.inputLayout.setErrorEnabled(errorEnabled);
  }

  /**
   * The listener gets the whole text after every edit. A later call replaces it.
   */
  public void setOnTextChangedListener(Function1<? super String, Unit> listener) {
    textChangedListener = listener;
  }

  public void setTextChangedListener(Function1<? super String, Unit> listener) {
    setOnTextChangedListener(listener);
  }

  public void setOnTextChanged(Function1<? super String, Unit> listener) {
    setOnTextChangedListener(listener);
  }

  public void onTextChanged(Function1<? super String, Unit> listener) {
    setOnTextChangedListener(listener);
  }

  /**
   * Sets the keyboard action key. Without an action the key keeps its system behaviour, so Done
   * closes the keyboard.
   */
  public void setImeAction(ImeAction imeAction) {
    // Passing null still replaces any earlier editor action listener with one that never handles
    // the key.
    setImeAction(imeAction, null);
  }

  public void setImeAction(ImeAction imeAction, Function0<Unit> action) {
    binding.inputField.setImeOptions(imeAction.editorAction);
    binding.inputField.setOnEditorActionListener((view, actionId, event) -> {
      // Any other action ID also returns false, leaving the key to the system; true consumes it.
      if (actionId != imeAction.editorAction || action == null) {
        return false;
      }
      action.invoke();
      return true;
    });
  }

  public void setOnImeActionListener(ImeAction imeAction, Function0<Unit> action) {
    setImeAction(imeAction, action);
  }

  public void setOnImeAction(ImeAction imeAction, Function0<Unit> action) {
    setImeAction(imeAction, action);
  }
}
