/*
 * Shows one entry whose content arrives as Intent extras, and lets each device like or unlike it
 * through a Firebase Realtime Database node. onCreate reads up to twelve strings, name1 to name12,
 * into paired text views and hides the absent ones. It loads the photo extra into the header image
 * and wires the like button. Odd-numbered texts use sizeT and even ones sizeD, and zoomin2 and
 * zoomout2 step both sizes by 2. Likes live under the node named by the Likes extra, at child num,
 * with one child per device ANDROID_ID. The static imagelike, textlike, datalike and androidId
 * must be set in onCreate before getLike runs, and onDestroy detaches the lasting listener that
 * getLike adds.
 */
package com.nortarel.unknown;

import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.startapp.sdk.adsbase.StartAppSDK;

public class Main2 extends AppCompatActivity {


    private ImageView imageView;
    private ImageView iv1 ,iv2,iv3,iv4,iv5,iv6;
    private TextView tV1 ,tV2 ,tV3 ,tV4 ,tV5 ,tV6 ,tV7 ,tV8 ,tV9 ,tV10 ,tV11 ,tV12;

    /**
     * Text sizes in sp for the even and odd views. They start 2 apart and every zoom step moves
     * both by 2, so the gap stays 2 and both clamps (22/20 going up, 12/10 going down) trigger on
     * the same tap.
     */
    int sizeD = 10;
    int sizeT = 12;
    /**
     * Child key of this entry under the likes node, taken from the num extra; both the tap handler
     * and getLike read it.
     */
    private String post_key;
    /**
     * Static so the static getLike can reach these; every onCreate overwrites them, so with two
     * instances of this screen alive the most recently created one owns them.
     */
    static ImageView imagelike;
    static TextView textlike;
    static DatabaseReference datalike;
    /**
     * Like total last computed by getLike: the number of device ids stored under post_key.
     */
    static  int count;
    static String androidId;
    /**
     * This screen's likes node and its lasting listener, removed when the screen is destroyed.
     */
    private DatabaseReference likeRef;
    private ValueEventListener likeListener;
    /**
     * Set by a tap and cleared by the single read that handles it; two quick taps queue two reads,
     * and the first clears the flag so the second does nothing, giving one toggle instead of two.
     */
    Boolean likeTapped = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        setContentView(R.layout.main2);

        // The completion callback is empty, so nothing below waits for ad start-up.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        LinearLayout linearLayout = this.findViewById(R.id.banner_container_admob);
        // Shared helper in page1 fetches the banner unit id and fills this container
        // asynchronously, after onCreate has returned.
        page1.loadBanner(Main2.this , linearLayout);
         StartAppSDK.init(this, getString(R.string.startapp_app_id), false);



        imageView=findViewById(R.id.icon2) ;
        iv1=findViewById(R.id.imv_1) ;
        iv2=findViewById(R.id.imv_2) ;
        iv3=findViewById(R.id.imv_3) ;
        iv4=findViewById(R.id.imv_4) ;
        iv5=findViewById(R.id.imv_5) ;
        iv6=findViewById(R.id.imv_6) ;
        tV1=findViewById(R.id.text1) ;
        tV2=findViewById(R.id.text2) ;
        tV3=findViewById(R.id.text3) ;
        tV4=findViewById(R.id.text4) ;
        tV5=findViewById(R.id.text5) ;
        tV6=findViewById(R.id.text6) ;
        tV7=findViewById(R.id.text7) ;
        tV8=findViewById(R.id.text8) ;
        tV9=findViewById(R.id.text9) ;
        tV10=findViewById(R.id.text10) ;
        tV11=findViewById(R.id.text11) ;
        tV12=findViewById(R.id.text12) ;

        // Odd-numbered views start at sizeT (12) and even-numbered ones at sizeD (10).
        tV1.setTextSize(sizeT);
        tV2.setTextSize(sizeD);
        tV3.setTextSize(sizeT);
        tV4.setTextSize(sizeD);
        tV5.setTextSize(sizeT);
        tV6.setTextSize(sizeD);
        tV7.setTextSize(sizeT);
        tV8.setTextSize(sizeD);
        tV9.setTextSize(sizeT);
        tV10.setTextSize(sizeD);
        tV11.setTextSize(sizeT);
        tV12.setTextSize(sizeD);

        imagelike=findViewById(R.id.image_like2);
        textlike=findViewById(R.id.text_like2);

        // Names the database child that holds every entry's likes; datalike points at it.
        String likes_key = getIntent().getStringExtra("Likes");
        datalike= FirebaseDatabase.getInstance().getReference().child(likes_key);
        // Asks the client to keep this node's local copy current even while no listener is
        // attached.
        datalike.keepSynced(true);
        // The device's ANDROID_ID is the key of its like, so each device adds at most one child,
        // and thus one like, per entry.
        androidId =  Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

        if (getIntent()!=null){
            tV1.setText(getIntent().getStringExtra("name1"));
            tV2.setText(getIntent().getStringExtra("name2"));
            tV3.setText(getIntent().getStringExtra("name3"));
            tV4.setText(getIntent().getStringExtra("name4"));
            tV5.setText(getIntent().getStringExtra("name5"));
            tV6.setText(getIntent().getStringExtra("name6"));
            tV7.setText(getIntent().getStringExtra("name7"));
            tV8.setText(getIntent().getStringExtra("name8"));
            tV9.setText(getIntent().getStringExtra("name9"));
            tV10.setText(getIntent().getStringExtra("name10"));
            tV11.setText(getIntent().getStringExtra("name11"));
            tV12.setText(getIntent().getStringExtra("name12"));


            // Using the application context ties this Glide request to the app rather than to this
            // activity's lifecycle.
            Glide.with(getApplicationContext()).load(getIntent().getStringExtra("photo")).into(imageView);

            post_key=getIntent().getStringExtra("num");



        }

        // A missing odd extra hides its text and the image before it (name1 with iv1, name3 with
        // iv2, up to name11 with iv6); a missing even extra hides only its own text.
        if (getIntent().getStringExtra("name1")==null){
            tV1.setVisibility(View.GONE);
            iv1.setVisibility(View.GONE);

        }
        if (getIntent().getStringExtra("name2")==null){
            tV2.setVisibility(View.GONE);

        }
        if (getIntent().getStringExtra("name3")==null){
            tV3.setVisibility(View.GONE);
            iv2.setVisibility(View.GONE);
        }
        if (getIntent().getStringExtra("name4")==null){
            tV4.setVisibility(View.GONE);

        }
        if (getIntent().getStringExtra("name5")==null){
            tV5.setVisibility(View.GONE);
            iv3.setVisibility(View.GONE);
        }
        if (getIntent().getStringExtra("name6")==null){
            tV6.setVisibility(View.GONE);

        }
        if (getIntent().getStringExtra("name7")==null){
            tV7.setVisibility(View.GONE);
            iv4.setVisibility(View.GONE);
        }
        if (getIntent().getStringExtra("name8")==null){
            tV8.setVisibility(View.GONE);

        }
        if (getIntent().getStringExtra("name9")==null){
            tV9.setVisibility(View.GONE);
            iv5.setVisibility(View.GONE);
        }
        if (getIntent().getStringExtra("name10")==null){
            tV10.setVisibility(View.GONE);

        }
        if (getIntent().getStringExtra("name11")==null){
            tV11.setVisibility(View.GONE);
            iv6.setVisibility(View.GONE);
        }
        if (getIntent().getStringExtra("name12")==null){
            tV12.setVisibility(View.GONE);

        }

        // Loaded once from assets and shared by all twelve text views.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "font.ttf");
        tV1.setTypeface(typeface);
        tV2.setTypeface(typeface);
        tV3.setTypeface(typeface);
        tV4.setTypeface(typeface);
        tV5.setTypeface(typeface);
        tV6.setTypeface(typeface);
        tV7.setTypeface(typeface);
        tV8.setTypeface(typeface);
        tV9.setTypeface(typeface);
        tV10.setTypeface(typeface);
        tV11.setTypeface(typeface);
        tV12.setTypeface(typeface);

        // A tap reads the node once and toggles: if this device's id is under post_key it is
        // removed, otherwise it is written as true; the lasting listener from getLike then redraws
        // the icon and count.
        imagelike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeTapped=true;
                // The listener fires once, with the current data.
                datalike.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        if (likeTapped.equals(true)){
                            if (snapshot.child(post_key).hasChild(androidId)){
                                datalike.child(post_key).child(androidId).removeValue();
                                likeTapped=false;

                            }else {
                                datalike.child(post_key).child(androidId).setValue(true);
                                likeTapped=false;

                            }

                        }

                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });
            }
        });
        // Kept so onDestroy detaches exactly the listener that getLike registered.
        likeRef = datalike;
        likeListener = getLike(post_key);




    }
    /**
     * Registers a listener on the whole likes node that fires at once and on every later change.
     * It counts the children under post_key and shows the like drawable if this device's id is
     * among them, the dislike drawable otherwise. Example: three ids under the key, one of them
     * this device's, gives the like icon and "3 Likes". Returns the listener so it can be removed
     * later.
     */
    public static ValueEventListener getLike(final String post_key) {
        return datalike.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.child(post_key).hasChild(androidId)){
                    count = (int) snapshot.child(post_key).getChildrenCount();
                    imagelike.setImageResource(R.drawable.like);
                    textlike.setText(Integer.toString(count)+" Likes");

                }else {
                    count = (int) snapshot.child(post_key).getChildrenCount();
                    imagelike.setImageResource(R.drawable.dislike);
                    textlike.setText(Integer.toString(count)+" Likes");

                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the listener would keep updating the static views after this screen is
        // gone.
        likeRef.removeEventListener(likeListener);
    }

    /**
     * Grows both sizes by 2, then caps them at 22 and 20. Example: from 20/18 a tap gives 22/20;
     * the next tap computes 24/22, applies it briefly, then resets both to the caps.
     */
    public void zoomin2 (View view) {


         sizeT = sizeT+2;
         sizeD = sizeD+2;
        tV1.setTextSize(sizeT);
        tV2.setTextSize(sizeD);
        tV3.setTextSize(sizeT);
        tV4.setTextSize(sizeD);
        tV5.setTextSize(sizeT);
        tV6.setTextSize(sizeD);
        tV7.setTextSize(sizeT);
        tV8.setTextSize(sizeD);
        tV9.setTextSize(sizeT);
        tV10.setTextSize(sizeD);
        tV11.setTextSize(sizeT);
        tV12.setTextSize(sizeD);

        if (sizeT >= 22) {
            tV1 .setTextSize(22);
            tV3 .setTextSize(22);
            tV5 .setTextSize(22);
            tV7 .setTextSize(22);
            tV9 .setTextSize(22);
            tV11 .setTextSize(22);
            sizeT = 22;
        }
        if (sizeD >= 20) {
            tV2 .setTextSize(20);
            tV4 .setTextSize(20);
            tV6 .setTextSize(20);
            tV8.setTextSize(20);
            tV10 .setTextSize(20);
            tV12 .setTextSize(20);
            sizeD = 20;
        }

        // Lets text that outgrows its view scroll inside it; only zooming in installs it.
        tV1.setMovementMethod(new ScrollingMovementMethod());
        tV2.setMovementMethod(new ScrollingMovementMethod());
        tV3.setMovementMethod(new ScrollingMovementMethod());
        tV4.setMovementMethod(new ScrollingMovementMethod());
        tV5.setMovementMethod(new ScrollingMovementMethod());
        tV6.setMovementMethod(new ScrollingMovementMethod());
        tV7.setMovementMethod(new ScrollingMovementMethod());
        tV8.setMovementMethod(new ScrollingMovementMethod());
        tV9.setMovementMethod(new ScrollingMovementMethod());
        tV10.setMovementMethod(new ScrollingMovementMethod());
        tV11.setMovementMethod(new ScrollingMovementMethod());
        tV12.setMovementMethod(new ScrollingMovementMethod());
    }
    /**
     * Mirror of zoomin2 with floors of 12 and 10: from 12/10 a tap computes 10/8, and the clamps
     * put both back to 12/10.
     */
    public void zoomout2 ( View view) {

        sizeT = sizeT-2;
        sizeD = sizeD-2;
        tV1.setTextSize(sizeT);
        tV2.setTextSize(sizeD);
        tV3.setTextSize(sizeT);
        tV4.setTextSize(sizeD);
        tV5.setTextSize(sizeT);
        tV6.setTextSize(sizeD);
        tV7.setTextSize(sizeT);
        tV8.setTextSize(sizeD);
        tV9.setTextSize(sizeT);
        tV10.setTextSize(sizeD);
        tV11.setTextSize(sizeT);
        tV12.setTextSize(sizeD);

        if (sizeT <= 12) {
            tV1 .setTextSize(12);
            tV3 .setTextSize(12);
            tV5 .setTextSize(12);
            tV7 .setTextSize(12);
            tV9 .setTextSize(12);
            tV11 .setTextSize(12);
            sizeT = 12;
        }
        if (sizeD <= 10) {
            tV2 .setTextSize(10);
            tV4 .setTextSize(10);
            tV6 .setTextSize(10);
            tV8 .setTextSize(10);
            tV10 .setTextSize(10);
            tV12 .setTextSize(10);
            sizeD = 10;
        }

    }


}
