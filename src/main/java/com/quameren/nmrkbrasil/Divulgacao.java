/*
 * Shows a promotion screen with a link, a close action and a checkbox. Confirming while the box is
 * ticked stores the value 11 under "divulgacao" in the shared preferences file the Daimoku screen
 * also reads, then closes the screen.
 */
package com.quameren.nmrkbrasil;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class Divulgacao extends AppCompatActivity {

    private CheckBox checkBoxNaoLembre;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_divulgacao);
        checkBoxNaoLembre = findViewById(R.id.checkBoxNaoLembre);
    }

    public void abrirPlaySore(View view) {
        // If no installed app can handle the link, a toast is shown instead of the exception
        // escaping.
        try {
            Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse("https://link.example/banner2"));
            startActivity(browser);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "N\u00e3o foi poss\u00edvel abrir o link", Toast.LENGTH_LONG).show();
        }
    }

    public void fecharActivity(View view) {
        finish();
    }

    public void setAviso(View view) {
        // When the box is unticked, nothing is stored and the screen stays open.
        if (checkBoxNaoLembre.isChecked()) {

            SharedPreferences preferences = getSharedPreferences("prefNmrkBr", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("divulgacao", 11);  // se marcou nao lembrar, divulgacao=11
            editor.apply();
            finish();
        }
    }
}
