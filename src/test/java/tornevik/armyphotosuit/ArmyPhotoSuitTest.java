/*
 * Runs the real screens under Robolectric with native graphics, so photos are truly encoded,
 * decoded and drawn, and assertions compare bitmaps pixel by pixel with sameAs. Photos pass
 * between screens through the static MainActivity.bmp and SelectArmySuite.bmpSelectCasualSuite,
 * which is why tests set or read those fields directly. answer plays the picker or camera app: it
 * takes the intent MainActivity started and hands a result back. The remaining helpers click, tap
 * strip items and read the bitmap an ImageView shows.
 */
package tornevik.armyphotosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArmyPhotoSuitTest {

    /**
     * JUnit builds a fresh instance per test, so every test gets new screens; strip stays bound to
     * the first suit, so tests that replace suit only click afterwards.
     */
    private final MainActivity main = Robolectric.setupActivity(MainActivity.class);
    private SelectArmySuite suit = Robolectric.setupActivity(SelectArmySuite.class);
    private final HorizontalListView strip = suit.findViewById(R.id.hlvCasualSuiteList);

    @Test
    public void launcherShowsCameraAndGallery() {
        Intent launch = main.getPackageManager().getLaunchIntentForPackage(main.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals("Camera", ((Button) main.findViewById(R.id.btnCamera)).getText().toString());
        assertEquals("Gallery", ((Button) main.findViewById(R.id.btnGallery)).getText().toString());
    }

    @Test
    public void galleryPickOpensSuitScreenWithPhoto() throws Exception {
        File file = File.createTempFile("photo", ".png");
        Bitmap photo = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent pick = answer(R.id.btnGallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // Decoding makes a new bitmap, so only the pixels can match here, while the camera path
        // keeps the extra's own object and can use assertSame.
        assertTrue(photo.sameAs(MainActivity.bmp));
        assertSuitScreenShowsPhoto();
    }

    @Test
    public void cameraPhotoOpensSuitScreenWithPhoto() {
        Bitmap photo = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
        Intent capture = answer(R.id.btnCamera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        assertSame(photo, MainActivity.bmp);
        assertSuitScreenShowsPhoto();
    }

    @Test
    public void cancelledPickStaysOnStart() {
        // Null data with RESULT_CANCELED meets the early return, so no screen is started.
        answer(R.id.btnGallery, Activity.RESULT_CANCELED, null);
        answer(R.id.btnCamera, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void dragMovesPhotoAndPinchScalesAndTurnsIt() {
        ImageView photo = suit.findViewById(R.id.ivCameraGalleryImage);
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 30, 50));
        assertEquals(20, photo.getTranslationX(), 0.01);
        assertEquals(40, photo.getTranslationY(), 0.01);

        // The second finger lands at (200,100) with the first at (100,100), giving span 100 at 0
        // degrees; moving it to (100,300) gives span 200 at 90 degrees.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 100, 200, 100));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 100, 300));
        assertEquals(2, photo.getScaleX(), 0.01);
        assertEquals(90, photo.getRotation(), 0.01);
    }

    @Test
    public void stripListsThumbsInOrderAndTapShowsFrame() {
        // Thumb order does not follow resource numbers: position 6 is thumb_14 and 7 is thumb_13,
        // and tapping 7 shows frame_13, its paired frame.
        assertEquals(29, strip.getAdapter().getCount());
        assertThumb(6, R.drawable.thumb_14);
        assertThumb(7, R.drawable.thumb_13);
        tap(7);
        assertFrame(R.drawable.frame_13);
    }

    @Test
    public void previousAndNextStepFromTappedFrame() {
        // From position 7 (frame_13), next reaches 8 (frame_15), and two previous reach 6
        // (frame_14), the frame paired with thumb_14 there.
        tap(7);
        click(R.id.ivNextSuite);
        assertFrame(R.drawable.frame_15);
        click(R.id.ivPreviousSuite);
        click(R.id.ivPreviousSuite);
        assertFrame(R.drawable.frame_14);
    }

    @Test
    public void previousAtFirstAndNextAtLastOnlyToast() {
        // At either end the step only shows a toast and keeps the frame. A new suit screen's next
        // shows frame_8, so its position starts at 0 even before any tap.
        tap(0);
        click(R.id.ivPreviousSuite);
        assertEquals("Please Select From Next Frames", ShadowToast.getTextOfLatestToast());
        assertFrame(R.drawable.frame_7);
        tap(28);
        click(R.id.ivNextSuite);
        assertEquals("Please Select From Previous Frames", ShadowToast.getTextOfLatestToast());
        assertFrame(R.drawable.frame_35);
        suit = Robolectric.setupActivity(SelectArmySuite.class);
        click(R.id.ivNextSuite);
        assertFrame(R.drawable.frame_8);
    }

    @Test
    public void backClosesScreen() {
        click(R.id.ivBack);
        assertTrue(suit.isFinishing());
    }

    @Test
    public void doneOpensEraseWithCroppedComposite() {
        MainActivity.bmp = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        MainActivity.bmp.eraseColor(Color.RED);
        suit = Robolectric.setupActivity(SelectArmySuite.class);
        View mainFrame = suit.findViewById(R.id.mainFrame);
        click(R.id.ivDone);

        // The square photo, centred, fills mainFrame's height and leaves its sides transparent.
        assertEquals(mainFrame.getHeight(), SelectArmySuite.bmpSelectCasualSuite.getHeight());
        assertEquals(mainFrame.getHeight(), SelectArmySuite.bmpSelectCasualSuite.getWidth());
        // EraseActivity shows the static composite, not an intent extra, so the check is for the
        // very same bitmap object.
        Intent next = shadowOf(suit).getNextStartedActivity();
        assertEquals(EraseActivity.class.getName(), next.getComponent().getClassName());
        EraseActivity erase = Robolectric.buildActivity(EraseActivity.class, next).setup().get();
        assertSame(SelectArmySuite.bmpSelectCasualSuite, shown(erase.findViewById(R.id.ivErase)));
    }

    @Test
    public void cropKeepsBoundingBoxOfVisiblePixels() {
        Bitmap source = Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888);
        // A fully transparent source gives null.
        assertNull(suit.CropBitmapTransparency(source));
        for (int y = 5; y < 25; y++) {
            for (int x = 10; x < 60; x++) {
                // Alpha 1 is enough to count as visible; the box from x 10 to 59 and y 5 to 24 is
                // 50 by 20, and its corner moves to (0,0).
                source.setPixel(x, y, Color.argb(1, 0, 0, 255));
            }
        }
        Bitmap cropped = suit.CropBitmapTransparency(source);
        assertEquals(50, cropped.getWidth());
        assertEquals(20, cropped.getHeight());
        assertEquals(source.getPixel(10, 5), cropped.getPixel(0, 0));
    }

    @Test
    public void adIsLoadedAgainWhenClosed() {
        // The field is private, so it is read by reflection by name; InterstitialAd.show here
        // closes at once and clears loaded, so true afterwards means the screen's listener loaded
        // a new ad.
        InterstitialAd ad = ReflectionHelpers.getField(suit, "mInterstitialAdMob");
        assertTrue(ad.isLoaded());
        ad.show();
        assertTrue(ad.isLoaded());
    }

    /**
     * Delivers the result to MainActivity's onActivityResult as the picker or camera app would,
     * and returns the request so tests can check its action and data.
     */
    private Intent answer(int button, int resultCode, Intent data) {
        main.findViewById(button).performClick();
        Intent request = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(request, resultCode, data);
        return request;
    }

    private void assertSuitScreenShowsPhoto() {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectArmySuite.class.getName(), next.getComponent().getClassName());
        SelectArmySuite opened = Robolectric.buildActivity(SelectArmySuite.class, next).setup().get();
        assertSame(MainActivity.bmp, shown(opened.findViewById(R.id.ivCameraGalleryImage)));
    }

    private void click(int id) {
        suit.findViewById(id).performClick();
    }

    private void tap(int position) {
        strip.performItemClick(strip.getAdapter().getView(position, null, strip), position, position);
    }

    private void assertThumb(int position, int thumb) {
        View item = strip.getAdapter().getView(position, null, strip);
        assertTrue(shown(item.findViewById(R.id.imgOverlayImage)).sameAs(BitmapFactory.decodeResource(suit.getResources(), thumb)));
    }

    private void assertFrame(int frame) {
        assertTrue(shown(suit.findViewById(R.id.ivSelectedCasualSuite)).sameAs(BitmapFactory.decodeResource(suit.getResources(), frame)));
    }

    /**
     * Only works where the ImageView holds a BitmapDrawable, as setImageBitmap and PNG resources
     * give; any other drawable throws ClassCastException.
     */
    private static Bitmap shown(View imageView) {
        return ((BitmapDrawable) ((ImageView) imageView).getDrawable()).getBitmap();
    }

    /**
     * xy holds one x,y pair per pointer; the ids are fixed at 0 and 1, so there can be at most two
     * pointers, and every event has time 0.
     */
    private static MotionEvent touch(int action, float... xy) {
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < coords.length; i++) {
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, coords.length, new int[] {0, 1}, coords, 0, 1, 1, 0, 0, 0, 0);
    }
}
