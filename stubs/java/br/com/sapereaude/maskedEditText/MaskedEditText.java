package br.com.sapereaude.maskedEditText;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Stand-in for the masked edit field, which no registry serves: an EditText that lays the digits
 * it holds into its {@code mask} attribute, '#' standing for one digit; so "1000" with the mask
 * "##:##" reads back "10:00". Digits beyond the mask are dropped.
 */
public class MaskedEditText extends AppCompatEditText implements TextWatcher {

    private String mask;
    private boolean formatando;

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaskedEditText);
        mask = a.getString(R.styleable.MaskedEditText_mask);
        a.recycle();
        addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable texto) {
        if (formatando || mask == null) {
            return;
        }
        String digitos = texto.toString().replaceAll("\\D", "");
        StringBuilder formatado = new StringBuilder();
        int d = 0;
        for (int i = 0; i < mask.length() && d < digitos.length(); i++) {
            formatado.append(mask.charAt(i) == '#' ? digitos.charAt(d++) : mask.charAt(i));
        }
        formatando = true;
        texto.replace(0, texto.length(), formatado);
        formatando = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
