/*
 * Shows an agreement description handed in through the launching Intent and offers two actions.
 * onCreate reads the "contractUrl" and "desc" extras, puts the description in a scrollable
 * TextView and underlines the detail button. onAgree ends the screen with RESULT_OK for the
 * caller. onViewDetail appends the stored contract path to APP_URL and hands the result to
 * whatever app handles ACTION_VIEW for that address.
 */
package net.elbeno.joyauction.Invest;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import net.elbeno.joyauction.R;

public class AgreementActivity extends AppCompatActivity {

    public final static String APP_URL = "https://www.app-host.example";

    private String contractUrl;
    private TextView txtDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("약정 동의");
        setContentView(R.layout.activity_agreement);

        Button button = findViewById(R.id.btnView) ;
        // ORing in the underline flag keeps any paint flags already set on the button.
        button.setPaintFlags(button.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        Intent intent = getIntent();
        // Either extra may be absent; without contractUrl the detail view opens nothing.
        contractUrl = intent.getStringExtra("contractUrl");
        String desc = intent.getStringExtra("desc");

        txtDesc = findViewById(R.id.txtDesc);
        txtDesc.setText(desc);
        // Lets description text longer than the view scroll inside the TextView.
        txtDesc.setMovementMethod(new ScrollingMovementMethod());
    }

    public void onAgree(View v) {
        Intent intentData = new Intent();
        // The result Intent carries no extras, so the caller learns only the result code.
        setResult(Activity.RESULT_OK, intentData);

        finish();
    }

    public void onViewDetail(View v) {
        if (contractUrl == null) return;
        String pdf_url = APP_URL+ contractUrl;
        Intent pdf_intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pdf_url));
        startActivity(pdf_intent);
    }
}
