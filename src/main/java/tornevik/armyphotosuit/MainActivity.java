/*
 * Gets a photo from a camera app or a gallery picker, stores it in the static bmp, and then starts
 * SelectArmySuite, which reads that field rather than any intent extra. onClick picks the request
 * by button id, and any view other than btnCamera starts the gallery pick. onActivityResult does
 * nothing on a cancelled result, on missing data or on a URI that cannot be opened, so the start
 * screen stays.
 */
package tornevik.armyphotosuit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.io.FileNotFoundException;

/**
 * The start: the user takes a photo with the camera or picks one from the gallery; it goes into bmp
 * and SelectArmySuite opens.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;

    /**
     * A cancelled or failing request returns before assigning, so the previous photo stays here.
     */
    public static Bitmap bmp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnCamera).setOnClickListener(this);
        findViewById(R.id.btnGallery).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnCamera) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        } else {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            // When no output file is requested, the camera app returns a small thumbnail bitmap in
            // the "data" extra.
            bmp = (Bitmap) data.getExtras().get("data");
        } else {
            try {
                bmp = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
            } catch (FileNotFoundException e) {
                return;
            }
        }
        startActivity(new Intent(this, SelectArmySuite.class));
    }
}
