/*
 * Lets the user place the bitmap held in MainActivity.bmp under one of a fixed set of suit frames,
 * then snapshots the result. onCreate binds the views, starts loading an interstitial ad, shows
 * the bitmap with a multi-touch listener and fills the horizontal thumbnail list. Tapping a
 * thumbnail or the previous and next arrows moves intCounterForFrameSelection and decodes that
 * entry's full frame into the overlay view. Done renders mainFrame into a bitmap, trims its
 * transparent border, stores it in the static bmpSelectCasualSuite and opens EraseActivity, while
 * back just finishes the screen.
 */
package tornevik.armyphotosuit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import tornevik.armyphotosuit.MyTouch.MultiTouchListener;

public class SelectArmySuite extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    private ImageView ivSelectedCasualSuite;
    private ImageView ivCameraGalleryImage;
    private HorizontalListView hlvCasualSuiteList;
    /**
     * Built once in AddCasualSuiteToArrayList; its add order defines the indices shared by the
     * thumbnail list, the counter and both arrows.
     */
    private ArrayList<FrameModelClass> arrayListFrameModelClass;
    /**
     * Per instance, so a new screen, which shows no frame yet, steps from 0 like the first one.
     */
    private int intCounterForFrameSelection;
    private ImageView ivPreviousSuite;
    private ImageView ivNextSuite;
    private ImageView ivBack;
    private ImageView ivDone;
    private FrameLayout mainFrame;
    /**
     * Static, so it outlives this activity and is left for other screens to read; it is set only
     * when Done is tapped and is null if the snapshot had no visible pixel.
     */
    public static Bitmap bmpSelectCasualSuite;

    private InterstitialAd mInterstitialAdMob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_army_suite);

        // Views must be bound first, since the lines below set the bitmap, touch listener, adapter
        // and item listener on them.
        BindView();
        // Builds the ad and starts its load now, so that by the time showAdmobInterstitial is
        // called the ad may be ready.
        mInterstitialAdMob = buildAdmobFullAd();
        loadAdmobAd();

        ivCameraGalleryImage.setImageBitmap(MainActivity.bmp);
        ivCameraGalleryImage.setOnTouchListener(new MultiTouchListener());
        // Fills arrayListFrameModelClass, which the item click handler and the arrow handlers
        // index into.
        BindCasualSuiteList();

        hlvCasualSuiteList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Moves the arrow counter to the tapped thumbnail, so the arrows step from there;
                // tapping position 3 and then next shows index 4.
                intCounterForFrameSelection = position;
                // Decodes the full frame resource, not the thumbnail that the list shows.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), arrayListFrameModelClass.get(position).getIntFrameImageID());
                ivSelectedCasualSuite.setImageBitmap(bitmap);

            }
        });

    }

    /**
     * Starts an asynchronous load with a default request; it runs once at creation and again each
     * time a shown ad closes.
     */
    private void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);
    }

    /**
     * The ad is bound to this activity and takes its unit ID from string resources; building it
     * does not load it, which loadAdmobAd does separately.
     */
    private InterstitialAd buildAdmobFullAd() {
        InterstitialAd interstitial = new InterstitialAd(SelectArmySuite.this);
        interstitial.setAdUnitId(getString(R.string.interstitial_full_screen));

        interstitial.setAdListener(new AdListener() {
            public void onAdLoaded() {
            }

            public void onAdClosed() {
                // Preload the next interstitial once this one is dismissed.
                loadAdmobAd();
            }

            @Override
            public void onAdOpened() {
            }
        });
        return interstitial;
    }

    /**
     * Looks up every view and registers this activity as the click listener for the two arrows,
     * back and done, which onClick tells apart by view id.
     */
    private void BindView() {

        ivSelectedCasualSuite = findViewById(R.id.ivSelectedCasualSuite);


        ivCameraGalleryImage = findViewById(R.id.ivCameraGalleryImage);
        hlvCasualSuiteList = findViewById(R.id.hlvCasualSuiteList);

        ivPreviousSuite = findViewById(R.id.ivPreviousSuite);
        ivPreviousSuite.setOnClickListener(this);

        ivNextSuite = findViewById(R.id.ivNextSuite);
        ivNextSuite.setOnClickListener(this);

        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);

        ivDone = findViewById(R.id.ivDone);
        ivDone.setOnClickListener(this);

        mainFrame = findViewById(R.id.mainFrame);
    }

    /**
     * Rebuilds the list from scratch with 29 frame and thumbnail resource pairs. Indices follow
     * add order, not the numbers in the names, so index 6 is frame_14 and index 7 is frame_13.
     */
    private void AddCasualSuiteToArrayList() {
        arrayListFrameModelClass = new ArrayList<>();


        arrayListFrameModelClass.add(new FrameModelClass(R.drawable.frame_7, R.drawable.thumb_7));
        arrayListFrameModelClass.add(new FrameModelClass(R.drawable.frame_8, R.drawable.thumb_8));
        arrayListFrameModelClass.add(new FrameModelClass(R.drawable.frame_9, R.drawable.thumb_9));
        arrayListFrameModelClass.add(new FrameModelClass(R.drawable.frame_10, R.drawable.thumb_10));
        arrayListFrameModelClass.add(new FrameModelClass(R.drawable.frame_11, R.drawable.thumb_11));
        arrayListFrameModelClass.add(new FrameModelClass(R.drawable.frame_12, R.drawable.thumb_12));
        arrayListFrameModelClass.add(new FrameModelClass(R.drawable.frame_14, R.drawable.thumb_14));
        arrayListFrameModelClass.add(new FrameModelClass(R.drawable.frame_13, R.drawable.thumb_13));
        arrayListFrameModelClass.add(new FrameModelClass(R.drawable.frame_15, R.drawable.thumb_15));
        arrayListFrameModelClass.add(new FrameModelClass(R.drawable.frame_16, R.drawable.thumb_16));
        arrayListFrameModelClass.add(new FrameModelClass(R.drawable.frame_17, R.drawable.thumb_17));
        arrayListFrameModelClass.add(new FrameModelClass(R.drawable.frame_18, R.drawable.thumb_18));
        arrayListFrameModelClass.add(new FrameModelClass(R.drawable.frame_19, R.drawable.thumb_19));
        arrayListFrameModelClass.add(new FrameModelClass(R.drawable.frame_20, R.drawable.thumb_20));
        arrayListFrameModelClass.add(new FrameModelClass(R.drawable.frame_21, R.drawable.thumb_21));
        arrayListFrameModelClass.add(new FrameModelClass(R.drawable.frame_22, R.drawable.thumb_22));
        arrayListFrameModelClass.add(new FrameModelClass(R.drawable.frame_23, R.drawable.thumb_23));
        arrayListFrameModelClass.add(new FrameModelClass(R.drawable.frame_24, R.drawable.thumb_24));
        arrayListFrameModelClass.add(new FrameModelClass(R.drawable.frame_25, R.drawable.thumb_25));
        arrayListFrameModelClass.add(new FrameModelClass(R.drawable.frame_26, R.drawable.thumb_26));
        arrayListFrameModelClass.add(new FrameModelClass(R.drawable.frame_27, R.drawable.thumb_27));
        arrayListFrameModelClass.add(new FrameModelClass(R.drawable.frame_28, R.drawable.thumb_28));
        arrayListFrameModelClass.add(new FrameModelClass(R.drawable.frame_29, R.drawable.thumb_29));
        arrayListFrameModelClass.add(new FrameModelClass(R.drawable.frame_30, R.drawable.thumb_30));
        arrayListFrameModelClass.add(new FrameModelClass(R.drawable.frame_31, R.drawable.thumb_31));
        arrayListFrameModelClass.add(new FrameModelClass(R.drawable.frame_32, R.drawable.thumb_32));
        arrayListFrameModelClass.add(new FrameModelClass(R.drawable.frame_33, R.drawable.thumb_33));
        arrayListFrameModelClass.add(new FrameModelClass(R.drawable.frame_34, R.drawable.thumb_34));
        arrayListFrameModelClass.add(new FrameModelClass(R.drawable.frame_35, R.drawable.thumb_35));

    }

    /**
     * Must run after BindView, as it needs hlvCasualSuiteList. The adapter holds the same list
     * object that the counter indexes, and it uses the application context to inflate rows and
     * decode thumbnails.
     */
    private void BindCasualSuiteList() {
        AddCasualSuiteToArrayList();
        HorizontalListviewAdapter horizontalListviewAdapter = new HorizontalListviewAdapter(arrayListFrameModelClass, getApplicationContext());
        hlvCasualSuiteList.setAdapter(horizontalListviewAdapter);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivPreviousSuite:
                // At index 0 there is no earlier frame, so a message is shown and the counter
                // stays where it is.
                if (intCounterForFrameSelection == 0) {
                    Toast.makeText(getApplicationContext(), "Please Select From Next Frames", Toast.LENGTH_SHORT).show();
                } else {
                    intCounterForFrameSelection = intCounterForFrameSelection - 1;
                    ivSelectedCasualSuite.setImageBitmap(BitmapFactory.decodeResource(getResources(), arrayListFrameModelClass.get(intCounterForFrameSelection).getIntFrameImageID()));

                }
                break;
            case R.id.ivNextSuite:
                // The upper bound is size - 1, which is 28 for the 29 entries, so next never
                // indexes past the end. On a new screen the counter is 0, so the first tap on next
                // shows index 1, not index 0.
                if (intCounterForFrameSelection == arrayListFrameModelClass.size() - 1) {
                    Toast.makeText(getApplicationContext(), "Please Select From Previous Frames", Toast.LENGTH_SHORT).show();
                } else {
                    intCounterForFrameSelection = intCounterForFrameSelection + 1;
                    ivSelectedCasualSuite.setImageBitmap(BitmapFactory.decodeResource(getResources(), arrayListFrameModelClass.get(intCounterForFrameSelection).getIntFrameImageID()));

                }
                break;
            case R.id.ivBack:
                finish();
                break;

            case R.id.ivDone:
                // The snapshot is taken before EraseActivity starts, while mainFrame is still laid
                // out at its current size.
                bmpSelectCasualSuite = getMainFrameBitmap();
                startActivity(new Intent(SelectArmySuite.this, EraseActivity.class));
                break;
        }
    }

    /**
     * Shows the ad only when it exists and has finished loading; otherwise it does nothing.
     */
    private void showAdmobInterstitial() {
        if (mInterstitialAdMob != null) {
            if (mInterstitialAdMob.isLoaded()) {
                mInterstitialAdMob.show();
            }
        }
    }


    /**
     * Draws mainFrame and its children into a new bitmap of the view's size, then crops away the
     * fully transparent border. ARGB_4444 keeps an alpha channel, so the crop still has
     * transparency to test. A zero width or height, as before layout, makes createBitmap throw.
     */
    private Bitmap getMainFrameBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(mainFrame.getWidth(), mainFrame.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        mainFrame.draw(canvas);
        return CropBitmapTransparency(bitmap);
    }

    /**
     * Scans every pixel for the bounding box of pixels with nonzero alpha and returns a new bitmap
     * of just that box, or null if there is none. On a 10x10 bitmap whose only visible pixels are
     * at (2,3) and (5,7), the box spans x 2 to 5 and y 3 to 7, which gives a 4x5 result.
     */
    Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        // The minimums start past the far edges and the maximums at -1, so the first visible pixel
        // sets all four, and a bitmap with no visible pixel leaves each maximum below its minimum.
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // Shifting the packed ARGB int right by 24 bits and masking with 255 gives the
                // alpha byte, from 0 to 255.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0)   // pixel is not 100% transparent
                {
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;
                }
            }
        }
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    /**
     * Returns false, so the event is not consumed; it runs only for a view that has this activity
     * set as its touch listener.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
