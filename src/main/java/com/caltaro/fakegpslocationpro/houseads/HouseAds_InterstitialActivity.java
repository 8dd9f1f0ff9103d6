/*
 * Shows a rotating full-screen house ad for one app from a configured list, skipping apps already
 * installed, and reports shown, clicked and dismissed to HouseAds_Interstitial through a local
 * broadcast. onCreate sets the layout and calls showBackupAd, which picks the ad index, sets the
 * image, stores the next index and posts positionExitButton to run after layout.
 * positionExitButton places the close button on the drawn image at a spot given per ad index.
 */
package com.caltaro.fakegpslocationpro.houseads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.caltaro.fakegpslocationpro.R;
import com.caltaro.fakegpslocationpro.moregames.Utils;

public class HouseAds_InterstitialActivity extends Activity {
    /**
     * Left, top, width and height of the ad view from the last positioning; the MIN_VALUE entries
     * mean nothing is cached yet, so the first pass always recomputes.
     */
    private int[] imageBounds;
    String[] backupPackagesSamsung;
    /**
     * Index of the ad on screen; it selects from both package arrays, the drawable name and the
     * exit-button table, so each needs an entry for it.
     */
    int backupIndex;
    String[] backupPackages;
    private Resources resources;
    private Utils utils;


    /**
     * Each row gives the exit button's centre as fractions of the drawn image's width and height,
     * one row per backup index.
     */
    public static final float[][] INTERSTITIAL_BCK_EXIT_BUTTON_POSITION_PORT ={
            {0.87291664f,0.052754983f},
            {0.925f,0.069167644f},
            {0.9270833f,0.045720983f},
            {0.9166667f,0.046893317f},
            {0.93541664f,0.05978898f},
            {0.93541664f,0.046893317f}
    };

    public HouseAds_InterstitialActivity(){
        imageBounds=new int[]{Integer.MIN_VALUE,Integer.MIN_VALUE,Integer.MIN_VALUE,Integer.MIN_VALUE};
    }

    private void showBackupAd(){
        backupPackages=resources.getStringArray(R.array.loading_backupad_packages);
        backupPackagesSamsung=resources.getStringArray(R.array.loading_backupad_packages_samsung);

        final SharedPreferences shared= this.getPreferences(Context.MODE_PRIVATE);
        // getPreferences is private to this activity, so this rotation index is separate from
        // other screens' stored values.
        backupIndex=shared.getInt("loading.backupadindex",0);

        // Steps past installed apps, wrapping to 0, and stops at the first one not installed; it
        // makes at most length-1 checks, so if all are installed it ends on whatever index it
        // reached. Example: 3 packages, stored index 2 installed and package 0 not installed gives
        // index 0.
        for (int i=backupPackages.length-1;i>0;i--){
            if (Utils.isPackageInstalled(backupPackages[backupIndex],this)){
                backupIndex+=1;
                if (backupIndex>backupPackages.length-1){
                    backupIndex=0;
                }
            }
            else break;
        }
        final ImageView ivBackupScr=findViewById(R.id.iv_backup_ad);
        // The drawable name is the configured prefix followed by the index, so one image per index
        // must exist; getIdentifier returns 0 when it does not.
        final int backupAdResID=resources.getIdentifier(resources.getString(R.string.loadingScreen_backupad_res_prefix)+backupIndex,"drawable",getPackageName());
        ivBackupScr.setImageResource(backupAdResID);
        final ImageView ivExitButton=findViewById(R.id.image_closebutton);


        // Posting waits until the view has been laid out, because positionExitButton reads the
        // view's size and position, which are zero before layout.
        ivBackupScr.post(new Runnable() {//after the views are laid out
            public void run() { positionExitButton(ivBackupScr, ivExitButton, Utils.getImageSize(HouseAds_InterstitialActivity.this, backupAdResID)); }
        });

        SharedPreferences.Editor edit=shared.edit();
        // Stores the index after the one shown, wrapping at the end, so the next screen starts
        // from the following app.
        int newBackupIndex=backupIndex+1;
        if (newBackupIndex>backupPackages.length-1){
            newBackupIndex=0;
        }
        edit.putInt("loading.backupadindex", newBackupIndex);
        // commit writes synchronously, so the new index is on disk before the shown event goes
        // out.
        edit.commit();

        sendResult(0);//shown
    }

    @Override
    public void onBackPressed() {
        dismiss();
    }

    public void onClickBackUpAd(View v){
        // Uses the index picked in showBackupAd, so the store page matches the image on screen.
        utils.runProductPage(this, backupPackages[backupIndex], backupPackagesSamsung[backupIndex]);
        sendResult(1);//clicked
    }

    public void onClickExitBackUpAd(View v){
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_houseads_interstitial);
        resources=getResources();
        utils=Utils.getUtils(this);


        showBackupAd();
    }
    //========================================== - BACKUP ADS (inside the app = backup ads)

    private void positionExitButton(ImageView backupAd, ImageView exitButton,Rect imageSize){

        int adViewLeft=backupAd.getLeft();
        int adViewTop=backupAd.getTop();

        // Starts from the cached size; the view's current width and height replace it only when
        // the view holds a bitmap.
        int bitmapWidth=imageBounds[2];
        int bitmapHeight=imageBounds[3];
        if (backupAd.getDrawable()!=null&&((BitmapDrawable)backupAd.getDrawable()).getBitmap()!=null){
            bitmapWidth=backupAd.getWidth();
            bitmapHeight=backupAd.getHeight();
        }
        // The button moves only when the view size has changed since the last pass.
        if (imageBounds[2]!=bitmapWidth||imageBounds[3]!=bitmapHeight){
            imageBounds[0]=adViewLeft;
            imageBounds[1]=adViewTop;
            imageBounds[2]=bitmapWidth;
            imageBounds[3]=bitmapHeight;

            // Per-axis scale from source image to view; the smaller one is the scale at which the
            // whole image fits, and the math assumes the image is drawn at that scale and centred.
            float imageScaleWidth=imageBounds[2];//empty view
            imageScaleWidth/=imageSize.width();//width of image
            float imageScaleHeight=imageBounds[3];//empty view
            imageScaleHeight/=imageSize.height();//height of image
            float scaledWidth=bitmapWidth;
            float scaledHeight=bitmapHeight;
            float leftOffset=0f;
            float topOffset=0f;
            //we place the exit button always relative to the whole image

            if (imageScaleWidth<imageScaleHeight){//e.g. 480/800
                scaledHeight=imageSize.height()*imageScaleWidth;
                topOffset=imageBounds[3]-scaledHeight;
                topOffset/=2f;
            }
            else if (imageScaleWidth>imageScaleHeight){//e.g. 480/320
                scaledWidth=imageSize.width()*imageScaleHeight;
                leftOffset=imageBounds[2]-scaledWidth;
                leftOffset/=2f;
            }

            RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)exitButton.getLayoutParams();
            // Centring offset plus view origin plus the table fraction of the scaled image size
            // gives the button centre within the parent.
            layoutParams.leftMargin=(int)leftOffset+imageBounds[0]+(int)(scaledWidth*INTERSTITIAL_BCK_EXIT_BUTTON_POSITION_PORT[backupIndex][0]);
            layoutParams.topMargin=(int)topOffset+imageBounds[1]+(int)(scaledHeight*INTERSTITIAL_BCK_EXIT_BUTTON_POSITION_PORT[backupIndex][1]);

            // Subtracting half the button size turns that centre point into a top-left margin.
            layoutParams.leftMargin-=(layoutParams.width/2);
            layoutParams.topMargin-=(layoutParams.height/2);
            if (layoutParams.leftMargin-layoutParams.width>((View) exitButton.getParent()).getWidth()){
                layoutParams.leftMargin=((View) exitButton.getParent()).getWidth()-layoutParams.width;
            }
            // A button that would start before the parent's edge is pinned to 0.
            if (layoutParams.leftMargin<0){
                layoutParams.leftMargin=0;
            }
            if (layoutParams.topMargin-layoutParams.height>((View) exitButton.getParent()).getHeight()){
                layoutParams.topMargin=((View) exitButton.getParent()).getHeight()-layoutParams.height;
            }
            if (layoutParams.topMargin<0){
                layoutParams.topMargin=0;
            }
            exitButton.setLayoutParams(layoutParams);
        }
    }
    private void dismiss(){
        // Back press and the exit button both come here; dismissed is sent before finish.
        sendResult(2);//dismissed
        finish();
    }

    private void sendResult(int res){
        // LocalBroadcastManager delivers only inside this app's process, to receivers registered
        // for this action such as HouseAdsReceiver.
        Intent intent = new Intent(HouseAds_Interstitial.LOCAL_BROADCAST_EVENTNAME);
// add data
        intent.putExtra(HouseAds_Interstitial.LOCAL_BROADCAST_EVENTNAME_MESSAGENAME,res);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

}
