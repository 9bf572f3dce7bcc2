/*
 * Builds the home menu, sizing each button from the screen width against a 720-by-1280 design, and
 * sends clicks to camera or gallery picking, saved work, recommendations, settings, rating,
 * sharing and the developer's store page. A picked image passes through onActivityResult,
 * correctImageOrientation and saveScaledImage, which all write the shared file tempPhotoFile. The
 * result is then scaled into the static processedBitmap before CropActivity starts. When online,
 * FetchAppsTask runs loadAppList off the UI thread to fill featuredApps, and populateAppGrid then
 * copies it into three index-aligned lists behind the promoted-app grid and banner.
 */
package com.ixberix.bodyslimfacethinselfiephoto.Commonclasses;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ixberix.bodyslimfacethinselfiephoto.CropActivity;
import com.ixberix.bodyslimfacethinselfiephoto.ImageUtils;
import com.ixberix.bodyslimfacethinselfiephoto.Tutorial.IntroActivity;
import com.ixberix.bodyslimfacethinselfiephoto.myfavourite.MyImageViewer;
import com.ixberix.bodyslimfacethinselfiephoto.recommaned.JsonParser;
import com.ixberix.bodyslimfacethinselfiephoto.recommaned.ScrollableTabsActivity1;
import com.ixberix.bodyslimfacethinselfiephoto.wrpimage.BitmapScaler;
import com.photoeditor.bodyslimmer.absmaker.makemeslimmer.bodyslimming.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main menu screen: camera, gallery, my work, settings, sharing
 * and a grid of promoted apps.
 */
public class HomeScreen extends Activity implements View.OnClickListener {
    /**
     * Its callback returns false for every message, so this handler does no work of its own; it is
     * public and static, so each onCreate replaces the one visible to other classes.
     */
    public static Handler handler;
    /**
     * GALLERY_MODE and CAMERA_MODE are the two values stored in pickMode; openImagePicker compares
     * against them to choose between the pick intent and the capture intent.
     */
    private static int GALLERY_MODE = 2;
    private static int CAMERA_MODE = 1;
    /**
     * The one working image file for the whole pick flow: the camera writes into it,
     * saveScaledImage overwrites it with a resized copy, and onActivityResult decodes it, so each
     * new pick replaces the last.
     */
    public static File tempPhotoFile;
    // for fetching apps
    public static ArrayList<HashMap<String, String>> otherApps = new ArrayList<HashMap<String, String>>();
    /**
     * Rows with icon 1 and a uid other than 1, 2 or 3, with the sponsored rows put in front.
     * onCreate is the only place it is emptied, by making a new list; loadAppList only appends to
     * it.
     */
    public static ArrayList<HashMap<String, String>> featuredApps;
    /**
     * Rows with icon 1 and uid 1, 2 or 3. They are cleared per load and then inserted at the front
     * of featuredApps.
     */
    public static ArrayList<HashMap<String, String>> sponsoredApps;
    /**
     * Built once in onCreate and shared by the banner and every grid cell, so all icons get the
     * same placeholder and caching rules.
     */
    public static DisplayImageOptions displayImageOptions;
    /**
     * appPackageNames, appNames and appUrls are parallel lists rebuilt together by
     * populateAppGrid. Entry i of each comes from featuredApps entry i, and grid position i reads
     * index i of all three.
     */
    public static ArrayList<String> appPackageNames = new ArrayList<String>();
    public static ArrayList<String> appNames = new ArrayList<String>();
    public static ArrayList<String> appUrls = new ArrayList<String>();
    /**
     * An icon address is this prefix joined to a row's "name" value, with no separator added, for
     * both the banner and the grid cells.
     */
    public static String baseImageUrl = "http://promo.example/image/";
    /**
     * Requested by loadAppList with GET and an empty parameter list.
     */
    public static String productsUrl = "http://promo.example/get_all_products.php";
    /**
     * When this is true at onResume, it is reset and the grid is rebuilt from the current
     * featuredApps.
     */
    public static boolean needsRefresh = false;
    JsonParser jsonParser;
    /**
     * Holds the last "products" array from a successful response; it is overwritten on each load.
     */
    JSONArray products;
    /**
     * Incremented once per sponsored row and never reset in this class, so it counts across every
     * load since the activity was made.
     */
    int sponsoredCount;
    // screen width and height minus margins
    public static int maxImageWidth, maxImageHeight;
    /**
     * A snapshot taken once in onCreate; the click and back handlers query the network again
     * instead of reading it.
     */
    public static boolean isOnline;
    /**
     * onClick tells these views apart by reference, so each must hold the exact view that has this
     * activity as its click listener.
     */
    FrameLayout shareFrame, galleryFrame, cameraFrame, recommendFrame,
            settingFrame, rateUsFrame, moreAppsFrame, myWorkFrame;
    /**
     * Gives the one-in-two chance of trying an interstitial before the developer page opens.
     */
    Random r = new Random();
    // screen width and height
    int screenWidth;
    int screenHeight;
    private AdView adView;
    ImageLoader imageLoader;
    Bitmap selectedBitmap;
    /**
     * The same sizes as maxImageWidth and maxImageHeight, kept as floats and used as the decode
     * and resize bounds for processedBitmap.
     */
    float cropWidth, cropHeight;
    /**
     * Set just before CropActivity starts. Because it is static, the bitmap outlives this call and
     * stays reachable after the activity changes.
     */
    public static Bitmap processedBitmap;
    File cameraFile;
    // permission titles
    private String permissionTitle = "Marshmallow Permission";
    /**
     * Holds the last r.nextInt(2) result, so it is always 0 or 1.
     */
    int randomChoice = 0;
    SharedAppState sharedState;
    AppSession appSession;
    int pendingRequestCode = 33;
    /**
     * Column count for the promoted grid. AdViewHolder sizes each card to the screen width divided
     * by 3.5, which leaves room for three cards across.
     */
    private int gridColumns = 3;

    /**
     * Runs before onCreate, when no Context is ready, so it only sets up objects that need none.
     * The first HomeScreen creates the SharedAppState singleton, and later instances reuse it.
     */
    public HomeScreen() {
        if (SharedAppState.instance == null) {
            SharedAppState.instance = new SharedAppState();
        }
        sharedState = SharedAppState.instance;
        appSession = AppSession.getInstance();
        jsonParser = new JsonParser();
    }

    /**
     * Sizes the menu, sets up image loading, ads, the daily alarm and the temp file, and then
     * starts the promoted-app fetch. The order matters: featuredApps must be a fresh list and
     * displayImageOptions must be built before FetchAppsTask runs, because the task appends to the
     * list and populateAppGrid reads the options.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);
        // getting current width of screen from screen metrics
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.viewframe);
        RelativeLayout.LayoutParams tp = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
        // Puts the menu block 270/1280 of the height down; on a 1920-pixel-tall screen that is
        // 1920*270/1280 = 405 px.
        tp.topMargin = screenHeight * 270 / 1280;
        // initialize layout variables
        shareFrame = (FrameLayout) findViewById(R.id.frmShareWithFriends);
        shareFrame.setOnClickListener(this);
        moreAppsFrame = (FrameLayout) findViewById(R.id.frmmoreapp);
        moreAppsFrame.setOnClickListener(this);
        cameraFrame = (FrameLayout) findViewById(R.id.frmOpenCamera);
        cameraFrame.setOnClickListener(this);
        galleryFrame = (FrameLayout) findViewById(R.id.frmOpenGallery);
        galleryFrame.setOnClickListener(this);
        myWorkFrame = (FrameLayout) findViewById(R.id.frmmywork);
        myWorkFrame.setOnClickListener(this);
        recommendFrame = (FrameLayout) findViewById(R.id.frmrecomand);
        recommendFrame.setOnClickListener(this);
        settingFrame = (FrameLayout) findViewById(R.id.frmsetting);
        settingFrame.setOnClickListener(this);
        rateUsFrame = (FrameLayout) findViewById(R.id.frmRateUs);
        rateUsFrame.setOnClickListener(this);
        // dynamically set frame sizes relative to a 720x1280 layout
        int cameraFrameWidth = screenWidth * 300 / 720;
        int cameraFrameHeight = cameraFrameWidth * 100 / 400;
        LinearLayout.LayoutParams param1 = (LinearLayout.LayoutParams) cameraFrame
                .getLayoutParams();
        param1.width = cameraFrameWidth;
        param1.height = cameraFrameHeight;
        // The icon is 60/720 of the width (90 px at 1080), and its left margin is half its own
        // width (45 px).
        int cameraFrameImageWidth = screenWidth * 60 / 720;
        FrameLayout.LayoutParams param1Image = (FrameLayout.LayoutParams) findViewById(
                R.id.ivCamera).getLayoutParams();
        param1Image.height = cameraFrameImageWidth;
        param1Image.width = cameraFrameImageWidth;
        param1Image.leftMargin = cameraFrameImageWidth * 30 / 60;
        TextView tvCamera = (TextView) findViewById(R.id.tvCamera);
        // Text size is in raw pixels, not sp, so the label grows with screen width;
        // scaleToScreen(44) is 66 px at 1080 wide.
        tvCamera.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToScreen(44));
        FrameLayout.LayoutParams TextParam1 = (FrameLayout.LayoutParams) tvCamera
                .getLayoutParams();
        TextParam1.leftMargin = screenWidth * 120 / 720;
        int galleryFrameWidth = screenWidth * 300 / 720;
        int galleryFrameHeight = galleryFrameWidth * 100 / 400;
        LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams) galleryFrame
                .getLayoutParams();
        param2.width = galleryFrameWidth;
        param2.height = galleryFrameHeight;
        // Only the gallery button gets a top margin of 20/1280 of the height, which spaces it
        // below the camera button.
        param2.topMargin = screenHeight * 20 / 1280;
        int galleryFrameImageWidth = screenWidth * 60 / 720;
        FrameLayout.LayoutParams param2Image = (FrameLayout.LayoutParams) findViewById(
                R.id.ivGallery).getLayoutParams();
        param2Image.height = galleryFrameImageWidth;
        param2Image.width = galleryFrameImageWidth;
        param2Image.leftMargin = galleryFrameImageWidth * 30 / 60;
        TextView tvGallery = (TextView) findViewById(R.id.tvGallery);
        tvGallery.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToScreen(44));
        FrameLayout.LayoutParams TextParam2 = (FrameLayout.LayoutParams) tvGallery
                .getLayoutParams();
        TextParam2.leftMargin = screenWidth * 120 / 720;
        LinearLayout.LayoutParams line = (LinearLayout.LayoutParams) findViewById(
                R.id.vSeperator).getLayoutParams();
        // The separator thickness is computed from the width against 1280, not 720: 1080*4/1280 =
        // 3 px after truncation.
        line.height = screenWidth * 4 / 1280;
        line.bottomMargin = screenHeight * 20 / 1280;
        line.topMargin = screenHeight * 10 / 1280;
        line.rightMargin = screenWidth * 100 / 720;
        line.leftMargin = screenWidth * 100 / 720;
        int myWorkFrameWidth = screenWidth * 300 / 720;
        // The my-work button uses a 100/300 aspect, unlike the 100/400 of the camera and gallery
        // buttons, so it is taller for the same width: 450 wide gives 150 high.
        int myWorkFrameHeight = myWorkFrameWidth * 100 / 300;
        LinearLayout.LayoutParams paramMywork = (LinearLayout.LayoutParams) myWorkFrame
                .getLayoutParams();
        paramMywork.width = myWorkFrameWidth;
        paramMywork.height = myWorkFrameHeight;
        int myWorkFrameImageWidth = screenWidth * 60 / 720;
        FrameLayout.LayoutParams paramMyworkImg = (FrameLayout.LayoutParams) findViewById(
                R.id.ivmywork).getLayoutParams();
        paramMyworkImg.height = myWorkFrameImageWidth;
        paramMyworkImg.width = myWorkFrameImageWidth;
        paramMyworkImg.leftMargin = myWorkFrameImageWidth * 30 / 60;
        TextView tvmywork = (TextView) findViewById(R.id.tvmywork);
        tvmywork.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToScreen(34));
        FrameLayout.LayoutParams textParamMywork = (FrameLayout.LayoutParams) tvmywork
                .getLayoutParams();
        textParamMywork.leftMargin = screenWidth * 120 / 720;
        // Recommend and more-apps share the 400/720 width with a 100/400 aspect: 600 by 150 at
        // 1080 wide.
        int recommendFrameWidth = screenWidth * 400 / 720;
        int recommendFrameHeight = recommendFrameWidth * 100 / 400;
        LinearLayout.LayoutParams paramRecommand = (LinearLayout.LayoutParams) recommendFrame
                .getLayoutParams();
        paramRecommand.width = recommendFrameWidth;
        paramRecommand.height = recommendFrameHeight;
        int recommendFrameImageWidth = screenWidth * 60 / 720;
        FrameLayout.LayoutParams paramRecommandImg = (FrameLayout.LayoutParams) findViewById(
                R.id.ivrecomand).getLayoutParams();
        paramRecommandImg.height = recommendFrameImageWidth;
        paramRecommandImg.width = recommendFrameImageWidth;
        paramRecommandImg.leftMargin = recommendFrameImageWidth * 30 / 60;
        TextView tvrecomand = (TextView) findViewById(R.id.tvrecomand);
        tvrecomand.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToScreen(44));
        FrameLayout.LayoutParams textParamRecommand = (FrameLayout.LayoutParams) tvrecomand
                .getLayoutParams();
        textParamRecommand.leftMargin = screenWidth * 120 / 720;
        // The height comes from the full 520/720 width (780 at 1080 gives 780*80/520 = 120), but
        // only 60% of that width is applied, so the button is 468 by 120.
        int settingFrameWidth = screenWidth * 520 / 720;
        int settingFrameHeight = settingFrameWidth * 80 / 520;
        LinearLayout.LayoutParams paramSetting = (LinearLayout.LayoutParams) settingFrame
                .getLayoutParams();
        paramSetting.width = (int) (settingFrameWidth * 0.6);
        paramSetting.height = settingFrameHeight;
        paramSetting.topMargin = screenHeight * 20 / 1280;
        int settingFrameImageWidth = screenWidth * 60 / 720;
        FrameLayout.LayoutParams paramSettingImg = (FrameLayout.LayoutParams) findViewById(
                R.id.ivsetting).getLayoutParams();
        paramSettingImg.height = settingFrameImageWidth;
        paramSettingImg.width = settingFrameImageWidth;
        paramSettingImg.leftMargin = settingFrameImageWidth * 30 / 60;
        TextView tvsetting = (TextView) findViewById(R.id.tvsetting);
        tvsetting.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToScreen(35));
        FrameLayout.LayoutParams textParamSetting = (FrameLayout.LayoutParams) tvsetting
                .getLayoutParams();
        textParamSetting.leftMargin = screenWidth * 120 / 720;
        int rateUsFrameWidth = screenWidth * 520 / 720;
        int rateUsFrameHeight = rateUsFrameWidth * 80 / 520;
        LinearLayout.LayoutParams paramRateUs = (LinearLayout.LayoutParams) rateUsFrame
                .getLayoutParams();
        paramRateUs.width = (int) (rateUsFrameWidth * 0.6);
        paramRateUs.height = rateUsFrameHeight;
        paramRateUs.topMargin = screenHeight * 20 / 1280;
        int rateUsFrameImageWidth = screenWidth * 60 / 720;
        FrameLayout.LayoutParams paramRateUsImg = (FrameLayout.LayoutParams) findViewById(
                R.id.ivRateUs).getLayoutParams();
        paramRateUsImg.height = rateUsFrameImageWidth;
        paramRateUsImg.width = rateUsFrameImageWidth;
        paramRateUsImg.leftMargin = rateUsFrameImageWidth * 30 / 60;
        TextView tvRateUs = (TextView) findViewById(R.id.tvRateUs);
        tvRateUs.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToScreen(35));
        FrameLayout.LayoutParams textParamRateUs = (FrameLayout.LayoutParams) tvRateUs
                .getLayoutParams();
        textParamRateUs.leftMargin = screenWidth * 120 / 720;
        int shareFrameWidth = screenWidth * 520 / 720;
        // Share uses a 100/520 aspect, so at 1080 wide it is 150 tall against 120 for settings and
        // rate-us, while keeping the same 60% width.
        int shareFrameHeight = shareFrameWidth * 100 / 520;
        LinearLayout.LayoutParams paramShare = (LinearLayout.LayoutParams) shareFrame
                .getLayoutParams();
        paramShare.width = (int) (shareFrameWidth * 0.6);
        paramShare.height = shareFrameHeight;
        paramShare.topMargin = screenHeight * 20 / 1280;
        int shareFrameImageWidth = screenWidth * 60 / 720;
        FrameLayout.LayoutParams paramShareImg = (FrameLayout.LayoutParams) findViewById(
                R.id.ivShare).getLayoutParams();
        paramShareImg.height = shareFrameImageWidth;
        paramShareImg.width = shareFrameImageWidth;
        paramShareImg.leftMargin = shareFrameImageWidth * 30 / 60;
        TextView tvShare = (TextView) findViewById(R.id.tvShare);
        tvShare.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToScreen(35));
        FrameLayout.LayoutParams textParamShare = (FrameLayout.LayoutParams) tvShare
                .getLayoutParams();
        textParamShare.leftMargin = screenWidth * 120 / 720;
        int moreAppsFrameWidth = screenWidth * 400 / 720;
        int moreAppsFrameHeight = moreAppsFrameWidth * 100 / 400;
        LinearLayout.LayoutParams paramMoreApps = (LinearLayout.LayoutParams) moreAppsFrame
                .getLayoutParams();
        paramMoreApps.width = moreAppsFrameWidth;
        paramMoreApps.height = moreAppsFrameHeight;
        paramMoreApps.topMargin = screenHeight * 20 / 1280;
        int moreAppsFrameImageWidth = screenWidth * 60 / 720;
        FrameLayout.LayoutParams paramMoreAppsImg = (FrameLayout.LayoutParams) findViewById(
                R.id.ivmoreapp).getLayoutParams();
        paramMoreAppsImg.height = moreAppsFrameImageWidth;
        paramMoreAppsImg.width = moreAppsFrameImageWidth;
        paramMoreAppsImg.leftMargin = moreAppsFrameImageWidth * 30 / 60;
        TextView tvmoreapp = (TextView) findViewById(R.id.tvmoreapp);
        tvmoreapp.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToScreen(35));
        FrameLayout.LayoutParams textParamMoreApps = (FrameLayout.LayoutParams) tvmoreapp
                .getLayoutParams();
        textParamMoreApps.leftMargin = screenWidth * 120 / 720;
        // for more apps section
        featuredApps = new ArrayList<>();
        sponsoredApps = new ArrayList<>();
        // Copies the stored save location into AppSession so other screens can read it without
        // going to the preferences.
        AppSession.defaultLocation = Preferencemanager.getSaveLocation();

        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return false;
            }
        });
        // get the width and height of screen for adapting images
        // according to resolution
        DisplayMetrics displaymetric = new DisplayMetrics();
        // The same display size is read again into AppSession, whose static fields are used by
        // populateAppGrid and AdViewHolder for banner and card sizes.
        getWindowManager().getDefaultDisplay().getMetrics(displaymetric);
        AppSession.screenWidth = displaymetric.widthPixels;
        AppSession.screenHeight = displaymetric.heightPixels;
        // 1.get the image loader instance
        imageLoader = ImageLoader.getInstance();
        // 2.create default configuration
        ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(HomeScreen.this);
        // 3.initialise loader with the configuration
        imageLoader.init(configuration);
        // display options for app icons
        DisplayImageOptions.Builder iconsbuilder = new DisplayImageOptions.Builder();
        // The app's own icon stands in while an icon loads, when its address is empty, and when
        // loading fails; icons are cached in memory and on disk, so later scrolling does not
        // download them again.
        iconsbuilder.showImageForEmptyUri(R.drawable.appicon);
        iconsbuilder.showImageOnFail(R.drawable.appicon);
        iconsbuilder.showImageOnLoading(R.drawable.appicon);
        iconsbuilder.cacheInMemory(true);
        iconsbuilder.cacheOnDisk(true);
        displayImageOptions = iconsbuilder.build();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        cropWidth = dm.widthPixels;
        // cropWidth and cropHeight take the full display size minus dpToPx margins; they bound the
        // decode and the resize done in onActivityResult.
        cropWidth = cropWidth - BitmapScaler.dpToPx(this, 4);
        cropHeight = dm.heightPixels;
        cropHeight = cropHeight - BitmapScaler.dpToPx(this, 109);
        DisplayMetrics ds = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(ds);
        maxImageWidth = ds.widthPixels;
        maxImageWidth = maxImageWidth - BitmapScaler.dpToPx(this, 4);
        maxImageHeight = ds.heightPixels;
        maxImageHeight = maxImageHeight - BitmapScaler.dpToPx(this, 109);
        // Ad setup goes through AppSession, and adShowCount is set back to 0 each time the home
        // screen is created.
        AppSession.setupInterstitialAd(getResources().getString(R.string.interstitial_ad), this);
        AppSession.adShowCount = 0;
        // check network status
        isOnline = isNetworkConnected();
        try {
            // pulsing animation on home screen buttons
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1.0f,
                    0.9f, 1.0f, Animation.RELATIVE_TO_SELF, .5f,
                    Animation.RELATIVE_TO_SELF, .5f);
            scaleAnimation.setDuration(500);
            scaleAnimation.setFillAfter(true);
            scaleAnimation.setRepeatMode(Animation.REVERSE);
            scaleAnimation.setRepeatCount(Animation.INFINITE);
            findViewById(R.id.button3).startAnimation(scaleAnimation);
            recommendFrame.startAnimation(scaleAnimation);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stores the current day of the month, and writes it only when it differs from the saved
        // one.
        int localdate = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        int preferenceDate = Preferencemanager.getAlarmDay();
        if (preferenceDate != localdate) {
            Preferencemanager.setAlarmDay(localdate);
        }
        // daily reminder at 21:00
        Calendar calendar = Calendar.getInstance();
        // The time is set to 21:00:00 of the current day. If that time has passed, it is still
        // used as the first trigger, and later triggers come one day apart.
        calendar.set(Calendar.HOUR_OF_DAY, 21);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        Intent intent = new Intent(this, AlarmReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every launch,
        // so setRepeating replaces the earlier alarm instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
                pendingIntent);
        // A launch count of 0 means first run: the intro opens on top of this screen. The count is
        // then raised, so the intro never opens again.
        if (Preferencemanager.getLaunchCount() == 0) {
            startActivity(new Intent(HomeScreen.this, IntroActivity.class));
        }
        Preferencemanager.setLaunchCount(Preferencemanager.getLaunchCount() + 1);
        Preferencemanager.getLaunchCount();
        // If AppSession already holds a loaded interstitial it is shown now. Otherwise a local ad
        // is loaded and reloaded after each close, but this method never calls show on it.
        if (AppSession.interstitialAd != null
                && AppSession.interstitialAd.isLoaded()) {
            AppSession.interstitialAd.show();
        } else {
            final InterstitialAd interstitialAd = new InterstitialAd(
                    this);
            interstitialAd
                    .setAdUnitId(getResources().getString(
                            R.string.interstitial_ad));
            interstitialAd.loadAd(new AdRequest.Builder()
                    .build());
            interstitialAd.setAdListener(new AdListener() {
                public void onAdClosed() {
                    interstitialAd.loadAd(new AdRequest.Builder()
                            .build());
                }
            });
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears every notification this app has posted as soon as the home screen opens.
        notificationManager.cancelAll();
        isNetworkConnected();
        // Uses the app's folder under external storage when it is mounted, and the internal files
        // directory otherwise.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            tempPhotoFile = new File(
                    Environment.getExternalStorageDirectory()
                            + "/Android/data/" + getPackageName(),
                    "temp_photo.jpg");
        } else {
            tempPhotoFile = new File(this.getFilesDir(), "temp_photo.jpg");
        }
        // The parent folder must exist before saveScaledImage opens a FileOutputStream on
        // tempPhotoFile, or that open fails.
        if (!tempPhotoFile.getParentFile().exists()) {
            tempPhotoFile.getParentFile().mkdirs();
        }
        DisplayMetrics dmy = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dmy);
        // ImageUtils keeps the screen size as the target for inSampleSize, always minus 100 px of
        // height, in every decode of the pick flow.
        ImageUtils.screenHeight = dmy.heightPixels;
        ImageUtils.screenWidth = dmy.widthPixels;
        // The promoted-app fetch starts only with a live connection; with none, the grid and
        // banner stay unpopulated.
        if (isNetworkConnected()) {
            new FetchAppsTask().execute();
        }
        // Runs last so a failure here, which is logged and swallowed, cannot stop the rest of the
        // setup.
        logKeyHashes();
    }

    /**
     * Fades the view between 60% and 100% opacity every 300 ms and repeats forever; it is used on
     * the banner's install label.
     */
    public void setAlphaAnimation(View v) {
        AlphaAnimation animation = new AlphaAnimation(0.6f, 1.0f);
        animation.setDuration(300);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        v.startAnimation(animation);
    }

    /*
     * Check if network is connected
     */
    private boolean isNetworkConnected() {
        // Returns false when there is no active network at all, and otherwise whether that network
        // is connected right now.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            // There are no active networks.
            return false;
        } else
            return ni.isConnected();
    }

    /**
     * For each signing certificate, takes a SHA digest of its bytes, encodes it as Base64 with the
     * default flags (0, which ends with a newline), and logs it at error level. Lookup, algorithm
     * and other failures are all logged and swallowed.
     */
    private void logKeyHashes() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("hash key", new String(Base64.encode(md.digest(), 0)));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("name not found", e.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("no such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("exception", e.toString());
        }
    }

    /**
     * Rebuilds the three parallel lists from featuredApps, attaches a new grid adapter over
     * appPackageNames, and then fills the banner from featuredApps entry 1. It touches views, so
     * it must run on the UI thread, as onPostExecute and onResume provide.
     */
    final void populateAppGrid() {
        try {
            appNames.clear();
            appPackageNames.clear();
            appUrls.clear();
            // For featuredApps [A, B, C], appNames becomes [A name, B name, C name], and the same
            // order holds in the other two lists, so grid position 1 always means B.
            for (int i = 0; i < featuredApps.size(); i++) {
                appNames.add(featuredApps.get(i).get("appname"));
                appPackageNames.add(featuredApps.get(i).get("name"));
                appUrls.add(featuredApps.get(i).get("url"));
            }
            GridLayoutManager layoutManager = new GridLayoutManager(this, gridColumns);
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyler_grid_ads);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setNestedScrollingEnabled(false);
            // The adapter takes the static appPackageNames list itself, so its item count follows
            // that list.
            AdGridAdapter gridadapter = new AdGridAdapter(this, appPackageNames);
            recyclerView.setAdapter(gridadapter);
            try {
                ImageView adAppIcon = (ImageView) findViewById(R.id.topadicon);
                LinearLayout adAppLayout = (LinearLayout) findViewById(R.id.lineartopAd);
                adAppLayout.setVisibility(View.VISIBLE);
                TextView adAppname = (TextView) findViewById(R.id.topadname);
                adAppname.setVisibility(View.VISIBLE);
                adAppname.setSelected(true);
                TextView adInstall = (TextView) findViewById(R.id.topadsinstall);
                adInstall.setVisibility(View.VISIBLE);
                setAlphaAnimation(adInstall);
                LinearLayout.LayoutParams ivadicon = (LinearLayout.LayoutParams) adAppIcon.getLayoutParams();
                // The banner icon is one fifth of the width (216 px at 1080), the install label
                // 270 by 135, and the name 540 wide.
                ivadicon.width = AppSession.screenWidth / 5;
                ivadicon.height = AppSession.screenWidth / 5;
                LinearLayout.LayoutParams installParams = (LinearLayout.LayoutParams) adInstall.getLayoutParams();
                installParams.width = AppSession.screenWidth / 4;
                installParams.height = AppSession.screenWidth / 8;
                LinearLayout.LayoutParams adNameParams = (LinearLayout.LayoutParams) adAppname.getLayoutParams();
                adNameParams.width = AppSession.screenWidth / 2;
                // The banner always uses the second featured row (index 1). With fewer than two
                // rows this get throws, the inner catch hides the banner, and the grid stays in
                // place.
                String packageName = featuredApps.get(1).get("name");
                try {
                    ImageLoader.getInstance().displayImage(baseImageUrl + packageName, adAppIcon,
                            displayImageOptions, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {

                                public void onLoadingStarted(String imageUri, View view) {
                                }

                                public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
                                }

                                public void onLoadingComplete(String imageUri, View view,
                                                              Bitmap loadedImage) {
                                }

                                public void onLoadingCancelled(String imageUri, View view) {
                                }
                            });

                } catch (Exception e) {
                    e.printStackTrace();
                }

                adAppname.setText(featuredApps.get(1).get("appname"));
                adAppLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads appUrls at index 1 when clicked, which matches featuredApps entry
                        // 1 from the last rebuild.
                        openStoreLink(appUrls.get(1));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                findViewById(R.id.lineartopAd).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless the shared interstitial exists and has finished loading, so callers can
     * call it at any time.
     */
    private static void showInterstitialAd() {
        if (AppSession.interstitialAd != null
                && AppSession.interstitialAd.isLoaded()) {

            AppSession.interstitialAd.show();
        }
    }

    /**
     * Online, back opens AdScreen instead of leaving. Offline, a dialog asks whether to exit.
     * super.onBackPressed is never called, so back alone never closes this activity.
     */
    @Override
    public void onBackPressed() {
        if (isNetworkConnected()) {
            Intent i = new Intent(HomeScreen.this, AdScreen.class);
            startActivity(i);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                    HomeScreen.this);

            alertDialog.setCancelable(true);

            alertDialog.setMessage(R.string.sure_exit);

            alertDialog.setPositiveButton(R.string.alert_yes_button,
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            // finish runs first, then killProcess ends the whole app process,
                            // including any other activities and tasks it holds.
                            finish();
                            android.os.Process.killProcess(android.os.Process
                                    .myPid());
                        }
                    });

            alertDialog.setNegativeButton(R.string.alert_no_button,
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = alertDialog.create();
            alert.show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == shareFrame) {
            // Clicks are matched against the stored frame references; a view that matches none of
            // them is ignored.
            shareApp();
        } else if (v == cameraFrame) {
            // pickMode must be set before openImagePicker, which reads the field to choose the
            // intent.
            pickMode = CAMERA_MODE;
            openImagePicker();
        } else if (v == galleryFrame) {
            pickMode = GALLERY_MODE;
            openImagePicker();
        } else if (v == myWorkFrame) {
            Intent i = new Intent(HomeScreen.this, MyImageViewer.class);
            startActivity(i);
        } else if (v == recommendFrame) {
            // The network is checked again at click time, not read from isOnline.
            if (isNetworkConnected()) {
                Intent i = new Intent(HomeScreen.this, ScrollableTabsActivity1.class);
                startActivity(i);
            } else {
                Toast.makeText(getApplicationContext(), "Internet Not Available", Toast.LENGTH_SHORT).show();
            }
        } else if (v == rateUsFrame) {
            rateUs();
        } else if (v == moreAppsFrame) {
            // nextInt(2) gives 0 or 1, so the interstitial is tried on about half the clicks, and
            // only shown if loaded; the developer page opens either way.
            randomChoice = r.nextInt(2);
            if (randomChoice == 1) {
                showInterstitialAd();
            }
            Intent in = new Intent(Intent.ACTION_VIEW);
            in.setData(Uri
                    .parse("https://play.google.com/store/apps/developer?id="
                            + getResources().getString(
                            R.string.developerName)));
            startActivity(in);
        } else if (v == settingFrame) {
            Intent in = new Intent(HomeScreen.this, Setting.class);
            startActivity(in);

        }
    }

    int pickMode;

    private void openImagePicker() {
        // Resets AppSession.pickState before each pick. The camera intent asks for output into
        // tempPhotoFile with request code 99; the gallery intent picks any image with code 98.
        // Both codes must match the cases in onActivityResult.
        AppSession.pickState = 0;
        if (pickMode == CAMERA_MODE) {
            cameraFile = new File(
                    Environment.getExternalStorageDirectory(),
                    "temp.jpg");
            Intent takePictureIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            takePictureIntent
                    .putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(tempPhotoFile));
            startActivityForResult(takePictureIntent, 99);
        } else if (pickMode == GALLERY_MODE) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, 98);
        }
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode,
                                 final Intent data) {

        // Only RESULT_OK is handled, and only for codes 98 and 99. Each case rewrites
        // tempPhotoFile through correctImageOrientation, decodes it with a sample size, stores the
        // bitmap in ImageUtils, scales processedBitmap to the crop bounds, and starts CropActivity
        // with code 7, whose result falls to default.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 98:
                    // For gallery picks, the source path comes from ImageUtils.getPath on the
                    // returned URI; the bitmap is then decoded from tempPhotoFile, where
                    // correctImageOrientation wrote the resized copy, not from the source.
                    String galleryFilePath = HomeScreen.this.correctImageOrientation(ImageUtils
                            .getPath(getApplicationContext(), data.getData()));
                    if (galleryFilePath != null) {
                        BitmapFactory.Options o1 = new BitmapFactory.Options();
                        o1.inJustDecodeBounds = false;
                        selectedBitmap = BitmapFactory.decodeFile(tempPhotoFile.getAbsolutePath(), o1);

                        // The sample size is worked out from the first decode's options, and the
                        // second decode applies it.
                        o1.inSampleSize = ImageUtils.calculateInSampleSize(o1,
                                ImageUtils.screenWidth,
                                ImageUtils.screenHeight - 100);
                        o1.inJustDecodeBounds = false;
                        selectedBitmap = BitmapFactory.decodeFile(tempPhotoFile.getAbsolutePath(), o1);
                        ImageUtils.selectedBitmap = selectedBitmap;
                        try {

                            processedBitmap = BitmapScaler.resizeBitmap(
                                    BitmapScaler
                                            .decodeScaledBitmap(HomeScreen.this, Uri.fromFile(tempPhotoFile),
                                                    cropWidth, cropHeight),
                                    (int) cropWidth, (int) cropHeight);
                        } catch (IOException e1) {
                            e1.printStackTrace();
                            Toast.makeText(this, "Error getting image, try again",
                                    Toast.LENGTH_LONG).show();
                            // On an IO error, break leaves the switch before CropActivity starts,
                            // so the user stays on this screen with the toast.
                            break;
                        }
                        startActivityForResult(new Intent(HomeScreen.this, CropActivity.class), 7);

                    }
                    break;
                case 99:

                    // For camera shots, the source and the destination are both tempPhotoFile, so
                    // saveScaledImage overwrites the capture in place.
                    String cameraFilePath = HomeScreen.this.correctImageOrientation(tempPhotoFile.getAbsolutePath());
                    if (cameraFilePath != null) {
                        BitmapFactory.Options o = new BitmapFactory.Options();
                        o.inJustDecodeBounds = false;
                        selectedBitmap = BitmapFactory.decodeFile(tempPhotoFile.getAbsolutePath(), o);
                        o.inSampleSize = ImageUtils.calculateInSampleSize(o, ImageUtils.screenWidth,
                                ImageUtils.screenHeight - 100);
                        o.inJustDecodeBounds = false;
                        selectedBitmap = BitmapFactory.decodeFile(tempPhotoFile.getAbsolutePath(), o);
                        ImageUtils.selectedBitmap = selectedBitmap;
                        try {

                            processedBitmap = BitmapScaler.resizeBitmap(
                                    BitmapScaler
                                            .decodeScaledBitmap(HomeScreen.this, Uri.fromFile(tempPhotoFile),
                                                    cropWidth, cropHeight),
                                    (int) cropWidth, (int) cropHeight);
                        } catch (IOException e1) {
                            e1.printStackTrace();
                            Toast.makeText(this, "Error getting image, try again",
                                    Toast.LENGTH_LONG).show();
                            break;
                        }
                        startActivityForResult(new Intent(HomeScreen.this, CropActivity.class), 7);

                    }

                    break;
                default:
                    break;
            }
        }
    }


    private String correctImageOrientation(
            String filepath) {
        // Maps the EXIF orientation to degrees and delegates to saveScaledImage. Any exception,
        // for instance from an unreadable path, shows a toast and yields null, which the callers
        // read as failure.
        String finalScrFilePath = null;
        try {
            int rotate = 0;
            ExifInterface exifInterface = new ExifInterface(
                    filepath);
            int orient = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orient) {
                // NORMAL and UNDEFINED mean no rotation, and the three rotate tags map to their
                // angles. Every other value, such as the flip and transpose tags, falls to default
                // and is treated as 90 degrees.
                case ExifInterface.ORIENTATION_NORMAL:
                case ExifInterface.ORIENTATION_UNDEFINED:
                    rotate = 0;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                default:
                    rotate = 90;
                    break;
            }

            // On success this returns the source path unchanged, not the temp file path; callers
            // only test it against null.
            finalScrFilePath = saveScaledImage(rotate,
                    filepath);
        } catch (Exception e) {
            Toast.makeText(this, "Error getting image, try again",
                    Toast.LENGTH_LONG).show();
            finalScrFilePath = null;
        }
        return finalScrFilePath;
    }

    /**
     * Save a scaled copy of the image temporarily
     */
    private String saveScaledImage(
            int rotate, String filePath) {
        // Both branches do a bounds-only decode, compute inSampleSize, decode for real, and write
        // a quality-100 JPEG to tempPhotoFile. The rotating branch then rotates only landscape
        // bitmaps and writes tempPhotoFile again. Either branch returns filePath, or null after
        // any exception.
        if (rotate > 0) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A bounds-only decode reads the size without allocating pixels, so the sample
                // size is known before the full decode uses memory.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filePath, options);
                options.inSampleSize = ImageUtils.calculateInSampleSize(options,
                        ImageUtils.screenWidth,
                        ImageUtils.screenHeight - 100);
                options.inJustDecodeBounds = false;
                Bitmap b = BitmapFactory.decodeFile(filePath, options);
                FileOutputStream fOut = new FileOutputStream(
                        tempPhotoFile);
                b.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.close();
                Matrix matrix = new Matrix();
                // Only a bitmap wider than tall is rotated: a 4000 by 3000 image with rotate 90
                // becomes 3000 by 4000, while a portrait bitmap is kept as is whatever the EXIF
                // tag says.
                if (b.getWidth() > b.getHeight()) {
                    matrix.setRotate(rotate);
                    b = Bitmap.createBitmap(b, 0, 0, b.getWidth(),
                            b.getHeight(), matrix, true);
                }
                FileOutputStream tempOut = new FileOutputStream(
                        tempPhotoFile.getAbsolutePath());

                // The format follows the source file's extension: a path ending in "pic.PNG" gives
                // "PNG" and is written as PNG. A name without a dot yields the whole name, which
                // is not "png", so it is written as JPEG.
                String filename = filePath.substring(filePath
                        .lastIndexOf("/") + 1);
                String ext = filename.substring(filename.lastIndexOf(".") + 1);
                if (ext.equalsIgnoreCase("png")) {
                    b.compress(Bitmap.CompressFormat.PNG, 100, tempOut);
                } else {
                    b.compress(Bitmap.CompressFormat.JPEG, 100, tempOut);
                }

                tempOut.flush();
                tempOut.close();
            } catch (Exception e) {
                Toast.makeText(this, "Error getting image, try again",
                        Toast.LENGTH_LONG).show();
                // Setting filePath to null is how a failure reaches correctImageOrientation and
                // then onActivityResult.
                filePath = null;
            }
        } else {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filePath, options);
                options.inSampleSize = ImageUtils.calculateInSampleSize(options,
                        ImageUtils.screenWidth,
                        ImageUtils.screenHeight - 100);
                options.inJustDecodeBounds = false;
                Bitmap b = BitmapFactory.decodeFile(filePath, options);
                FileOutputStream fOut = new FileOutputStream(
                        tempPhotoFile);
                b.compress(Bitmap.CompressFormat.JPEG, 100, fOut);

                fOut.flush();
                fOut.close();
            } catch (Exception e) {
                Toast.makeText(this, "Error getting image, try again",
                        Toast.LENGTH_LONG).show();
                filePath = null;
            }
        }
        return filePath;

    }

    /*
     * Run a background thread to fetch latest info for ads
     */
    final class FetchAppsTask extends AsyncTask<Object, Void, Object> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... params) {
            // Calls loadAppList on a background thread; its null return is passed on to
            // onPostExecute and ignored there.
            return loadAppList();
        }

        @Override
        protected void onPostExecute(Object result) {
            // onPostExecute already runs on the UI thread, so runOnUiThread calls populateAppGrid
            // at once rather than posting it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    populateAppGrid();
                }
            });
        }
    }

    /*
     * Loads a list of  apps
     */
    private String loadAppList() {
        // Building Parameters
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        // getting JSON object from URL
        JSONObject json = jsonParser.makeHttpRequest(productsUrl, "GET", params);
        // The request goes out with an empty parameter list. Rows are then sorted into three lists
        // and the sponsored ones are moved to the front of featuredApps. Nothing changes unless
        // "success" is 1, and a JSONException stops the loop, keeping the rows added so far.
        try {
            // Checking for SUCCESS TAG
            int success = json.getInt("success");
            if (success == 1) {
                // Getting Array of Products
                products = json.getJSONArray("products");
                // sponsoredApps and otherApps start empty on each load. featuredApps is not
                // cleared here, so one onCreate must not fetch twice.
                sponsoredApps.clear();
                otherApps.clear();
                for (int i = 0; i < products.length(); i++) {
                    JSONObject c = products.getJSONObject(i);
                    // skip this app itself
                    if (c.getString("url").contains(getPackageName())) {
                        continue;
                    }
                    // The package name is the text after the first '=' with "&", "hl", "=" and
                    // "en" removed. A query "id=a.b.c&hl=en" splits into "id", "a.b.c&hl" and
                    // "en"; removing "&" and "hl" from "a.b.c&hl" leaves "a.b.c".
                    String appPkgName = c.getString("url").split("=")[1].replace("&", "").replace("hl", "").replace("=", "").replace("en", "");
                    // skip apps that are already installed
                    if (isPackageInstalled(appPkgName))
                        continue;
                    // Storing each json item in variable
                    String uId = c.getString("uid");
                    String name = c.getString("name");
                    String url = c.getString("url");
                    String appname = c.getString("appname");
                    String icontype = c.getString("icon");
                    // creating new HashMap
                    HashMap<String, String> map = new HashMap<String, String>();
                    // adding each child node to HashMap key => value
                    map.put("uid", uId);
                    map.put("name", name);
                    map.put("url", url);
                    map.put("appname", appname);
                    map.put("icontype", icontype);
                    // Rows with icon "1" are split by uid: uids 1, 2 and 3 are sponsored, and all
                    // other uids are featured. Rows with any other icon value go to otherApps.
                    if (Integer.parseInt(icontype) == 1) {

                        if (Integer.parseInt(uId) == 1 || Integer.parseInt(uId) == 2 || Integer.parseInt(uId) == 3) {
                            sponsoredCount++;
                            sponsoredApps.add(map);
                        } else {
                            featuredApps.add(map);
                        }
                    } else
                        otherApps.add(map);

                }
                // The shuffles run before the sponsored rows are inserted, so sponsored order is
                // not random. Each is inserted at index 0, which reverses it: sponsored [S1, S2]
                // leaves featuredApps as [S2, S1, shuffled rest].
                Collections.shuffle(featuredApps);
                Collections.shuffle(otherApps);
                // sponsored apps go to the front
                for (int i = 0; i < sponsoredApps.size(); i++)
                    featuredApps.add(0, sponsoredApps.get(i));

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    // Grid item holder
    public final class AdViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        /**
         * icon and appName are filled per position by AdGridAdapter; card exists only to be sized
         * here.
         */
        ImageView icon;
        TextView appName;

        CardView card;

        public AdViewHolder(View mView) {
            // The holder is the click listener of its own root view, so a tap anywhere on the cell
            // opens that position's store link.
            super(mView);
            mView.setOnClickListener(this);
            icon = (ImageView) mView.findViewById(
                    R.id.android_gridview_image_ads);
            appName = (TextView) mView.findViewById(
                    R.id.appname_gridview_ads);
            card = (CardView) mView.findViewById(R.id.card_view_ads_item);
            FrameLayout.LayoutParams paramCard = (FrameLayout.LayoutParams) card.getLayoutParams();
            // Card and icon sizes come from the screen width: at 1080 the card is 308 by 322
            // (1080/3.5 and 1080/3.35, truncated) and the icon is 180 square.
            paramCard.width = (int) (AppSession.screenWidth / 3.5);
            paramCard.height = (int) (AppSession.screenWidth / 3.35);
            LinearLayout.LayoutParams ivadicon = (LinearLayout.LayoutParams) icon.getLayoutParams();
            ivadicon.width = AppSession.screenWidth / 6;
            ivadicon.height = AppSession.screenWidth / 6;
        }

        @Override
        public void onClick(View v) {
            // The adapter position indexes appUrls directly, which relies on appUrls staying
            // aligned with the appPackageNames list behind the adapter.
            int index = getAdapterPosition();
            openStoreLink(appUrls.get(index));
        }
    }

    // Grid adapter
    public final class AdGridAdapter extends RecyclerView.Adapter {
        /**
         * The constructor replaces this list with the one passed in, and getItemCount reads it.
         */
        ArrayList<String> items = new ArrayList<String>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.gridview_item_ads, null);

            return new AdViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final AdViewHolder mHolder = (AdViewHolder) holder;
            // Name and icon for a position come from appNames and appPackageNames at that index,
            // so those lists must be as long as items and in the same order.
            mHolder.appName.setText(appNames.get(position));
            try {
                ImageLoader.getInstance().displayImage(baseImageUrl
                                + appPackageNames.get(position),
                        mHolder.icon, displayImageOptions, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {

                            public void onLoadingStarted(String imageUri, View view) {
                            }

                            public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
                            }

                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            }

                            public void onLoadingCancelled(String imageUri, View view) {
                            }
                        });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private Context context;

        public AdGridAdapter(Context context,
                             ArrayList<String> items) {
            this.context = context;
            this.items = items;

        }

        @Override
        public int getItemCount() {

            // The count is the size of the list passed to the constructor, which populateAppGrid
            // fills only with featured rows.
            return items.size();
        }
    }

    /**
     * Looks up package info; if the lookup throws NameNotFoundException the package is treated as
     * not installed.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Scales a length from the 720-wide design to this screen with integer math: 44 becomes 66 at
     * 1080 wide and stays 44 at 720.
     */
    private int scaleToScreen(int i) {
        return (screenWidth * i) / 720;
    }

    /**
     * The market: scheme is tried first; if no activity handles it, the web store page for this
     * package opens instead.
     */
    protected void rateUs() {
        final String appPackageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    private void shareApp() {

        // The message combines the app_name string with a store link built from this app's package
        // name, and is offered through a plain-text share chooser.
        String msg = "Hey,I'm using this " + getResources().getString(R.string.app_name) + " app" +
                " and it is awesome.Just Install this app from PlayStore : " +
                "https://play.google.com/store/apps/details?id=" + getPackageName();

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, msg);
        startActivity(Intent.createChooser(intent, "Share via..."));
    }

    /*
     * Opens a store link of a promoted app, falling back to a plain view intent
     */
    private void openStoreLink(String url) {
        // The store link opens in its own task, with no history and as a new document. If no
        // activity handles it, a plain view intent for the same URL without those flags is tried.
        Uri marketUri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /*
    *  lifecycle methods
    */
    @Override
    protected void onPause() {
        // Each lifecycle method passes the banner state on only when adView has been assigned.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (adView != null) {
            adView.resume();
        }
        super.onResume();
        // The flag is reset before the rebuild, so each time it is set the grid is rebuilt once.
        if (needsRefresh) {
            needsRefresh = false;
            populateAppGrid();
        }
        // A pickState of 1 or a pending refresh triggers one interstitial attempt. Both are reset
        // first, so returning to this screen again does not try a second ad.
        if (AppSession.pickState == 1 ||
                AppSession.pendingRefresh == true) {
            AppSession.pickState = 0;
            AppSession.pendingRefresh = false;
            showInterstitialAd();
        }
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
