package com.lib.vinson.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.vinson.myinterface.OnIconEditClearListener;

import java.util.List;

/**
 * An input field with a clear button and an error line below it. Text changes, also those made
 * by setInputInfo, and focus changes of the field are passed to the OnIconEditClearListener.
 * android:hint and android:inputType given to this view go to the field.
 */
public class IconEditClearView extends LinearLayout {
    private final AutoCompleteTextView etInput;
    private final TextView tvClear;
    private final TextView tvError;
    private OnIconEditClearListener listener;
    /**
     * Set by setSeletionEnd and not cleared afterwards.
     */
    private boolean selectionEnd;
    /**
     * "" means no error; setErrorInfo folds null into it.
     */
    private String errorInfo = "";

    public IconEditClearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // android.R.attr.hint and android.R.attr.inputType, in ascending order as obtainStyledAttributes needs
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint, android.R.attr.inputType});
        CharSequence hint = ta.getText(0);
        // Without android:inputType the field takes plain text.
        int inputType = ta.getInt(1, InputType.TYPE_CLASS_TEXT);
        ta.recycle();

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);

        etInput = new AutoCompleteTextView(context);
        etInput.setSingleLine(true);
        etInput.setHint(hint);
        etInput.setInputType(inputType);
        // Suggestions appear after the first typed character.
        etInput.setThreshold(1);
        // Width 0 with weight 1 gives the field the room left over after the clear button.
        row.addView(etInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        tvClear = new TextView(context);
        tvClear.setText("✕");
        tvClear.setTextColor(Color.GRAY);
        tvClear.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Raw pixels, not dp.
        tvClear.setPadding(16, 16, 16, 16);
        tvClear.setVisibility(GONE);
        tvClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This goes through the TextWatcher, so the button hides itself and the listener
                // hears the clearing.
                etInput.setText("");
            }
        });
        row.addView(tvClear);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        tvError = new TextView(context);
        tvError.setTextColor(Color.RED);
        tvError.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvError.setVisibility(GONE);
        addView(tvError);

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (listener != null) listener.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is shown only while the field holds text.
                tvClear.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                if (listener != null) listener.OnTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) listener.afterTextChanged(s);
            }
        });
        etInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The cursor moves before the listener runs, so the listener sees it at the end.
                if (hasFocus && selectionEnd) etInput.setSelection(etInput.length());
                if (listener != null) listener.onFocusChange(v, hasFocus);
            }
        });
    }

    public void setOnIconEditClearListener(OnIconEditClearListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the field's text; the listener hears it as a text change.
     */
    public void setInputInfo(CharSequence text) {
        // false: no autocomplete list pops up for text set by code
        etInput.setText(text, false);
        if (selectionEnd) etInput.setSelection(etInput.length());
    }

    public String getInputInfo() {
        return etInput.getText().toString();
    }

    /**
     * Shows error below the field; null or "" means no error.
     */
    public void setErrorInfo(String error) {
        errorInfo = error == null ? "" : error;
        tvError.setText(errorInfo);
        tvError.setVisibility(errorInfo.isEmpty() ? GONE : VISIBLE);
    }

    public void clearError() {
        setErrorInfo("");
    }

    public boolean isHasError() {
        return !TextUtils.isEmpty(errorInfo);
    }

    public EditText getInputView() {
        return etInput;
    }

    /**
     * From now on the cursor goes to the end of the text whenever the text is set or the field
     * gains focus.
     */
    public void setSeletionEnd() {
        selectionEnd = true;
        // This also applies at once to the text already in the field.
        etInput.setSelection(etInput.length());
    }

    /**
     * Typed numbers may have at most intDigits digits before the point, at most decimalDigits
     * after it and one point. Text that starts with a letter ("OFF", "D023N") is not limited, and
     * neither is text set by code. extra, if not null, is applied after this filter.
     */
    public void setReservedDecimal(int intDigits, int decimalDigits, InputFilter extra) {
        InputFilter decimal = new DecimalFilter(intDigits, decimalDigits);
        // This replaces all earlier filters, including one from setInputFilter or a length limit.
        // extra receives only what the decimal filter let through.
        etInput.setFilters(extra == null ? new InputFilter[]{decimal} : new InputFilter[]{decimal, extra});
    }

    /**
     * Autocomplete suggestions from items, each shown in the TextView layout itemLayout.
     */
    public void setAutoComplete(int itemLayout, List<String> items) {
        etInput.setAdapter(new ArrayAdapter<>(getContext(), itemLayout, items));
    }

    /**
     * Replaces the field's input filters with filter.
     */
    public void setInputFilter(InputFilter filter) {
        // This drops any filter set by setReservedDecimal, and the other way round.
        etInput.setFilters(new InputFilter[]{filter});
    }

    private static class DecimalFilter implements InputFilter {
        private final int intDigits;
        private final int decimalDigits;

        DecimalFilter(int intDigits, int decimalDigits) {
            this.intDigits = intDigits;
            this.decimalDigits = decimalDigits;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Text set by code comes with an empty dest that is not the field's Editable, and
            // deletions insert nothing: both pass.
            if ((dest.length() == 0 && !(dest instanceof Editable)) || start == end) return null;
            // This is the text the field would hold after the edit: with "12.3" and "4" typed at
            // the end it gives "12.34".
            String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length());
            // The inserted text is non-empty here, so charAt(0) exists. Only the first character
            // is tested, so "D023N" passes whole.
            if (Character.isLetter(result.charAt(0))) return null;
            // Returning "" rejects the insertion and leaves the field as it was. "." alone and
            // "12." match, so the point can be typed before the decimals.
            if (!result.matches("[0-9]*(\\.[0-9]*)?")) return "";
            int point = result.indexOf('.');
            int intLen = point < 0 ? result.length() : point;
            int decLen = point < 0 ? 0 : result.length() - point - 1;
            // With intDigits 3 and decimalDigits 4, "146.5200" passes and "1465" is rejected.
            return intLen <= intDigits && decLen <= decimalDigits ? null : "";
        }
    }
}
