/*
 * Shows one bitmap that another screen leaves in the static SelectArmySuite.bmpSelectCasualSuite;
 * the field is read once, in onCreate, so it must be set before this activity starts.
 */
package tornevik.armyphotosuit;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

/**
 * The next screen: shows the suit and photo that SelectArmySuite composed.
 */
public class EraseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erase);
        ((ImageView) findViewById(R.id.ivErase)).setImageBitmap(SelectArmySuite.bmpSelectCasualSuite);
    }
}
