/*
 * Lists the children of the page1 database node as image rows and opens page2 for the tapped one.
 * It also offers loadBanner, a static helper Main2 calls too, which puts a banner ad into a given
 * container. onCreate sets up the RecyclerView and the database reference. onStart builds a fresh
 * FirebaseRecyclerAdapter over that reference and onStop cleans it up, so the list follows the
 * node only while the screen is visible. The first populated row hides the progress bar and its
 * text.
 */
package com.nortarel.unknown;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class page1 extends AppCompatActivity {

    private RecyclerView recyclerView;
    private DatabaseReference databaseReference;
    private ProgressBar progressBar;
    private TextView view;
    /**
     * Last banner unit id read from Remote Config; static, so each loadBanner call overwrites it
     * whichever screen made it.
     */
    static String  bannerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page1);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        LinearLayout linearLayout = this.findViewById(R.id.banner_container_admob);
        loadBanner(page1.this , linearLayout);

        progressBar=findViewById(R.id.prg);
        view=findViewById(R.id.tx);
        recyclerView=findViewById(R.id.rec);
        // Tells the RecyclerView its own size does not depend on its items, so item changes need
        // no full relayout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        databaseReference= FirebaseDatabase.getInstance().getReference().child("page1");
        databaseReference.keepSynced(true);

    }
    /**
     * Fetches Remote Config, with defaults from R.xml.xml. Only on success does it build an AdView
     * from the banner_id value, request an ad and append the view to adContainer. The container
     * turns visible when an ad loads and invisible when one fails; a failed fetch adds nothing.
     */
    public static void loadBanner(Activity mActivity ,LinearLayout adContainer) {
        final FirebaseRemoteConfig mFirebaseRemoteConfig;// Get Remote Config instance
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // Set Firebase Remote Config default values
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.xml);
        long cacheExpiration = 3600; // 1 hour in seconds.
        // Values fetched within that interval are reused instead of asking the server again.
        mFirebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(mActivity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                             // getString returns the active value, which fetch alone does not
                             // change; the fetchAndActivate call below is what makes fetched
                             // values active for later calls.
                             bannerId = mFirebaseRemoteConfig.getString("banner_id");
                            AdView mAdView = new AdView(mActivity);
                            mAdView.setAdUnitId(bannerId);
                            mAdView.setAdSize(AdSize.SMART_BANNER);
                            AdRequest adRequest = new AdRequest.Builder().build();
                            mAdView.loadAd(adRequest);

                            mAdView.setAdListener(new AdListener() {
                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    // Code to be executed when an ad request fails.
                                    Log.d("BannerAd","onAdFailedToLoad");
                                    super.onAdFailedToLoad(loadAdError);
                                    // INVISIBLE keeps the container's space in the layout, unlike
                                    // GONE.
                                    adContainer.setVisibility(View.INVISIBLE);

                                }

                                @Override
                                public void onAdLoaded() {
                                    // Code to be executed when an ad finishes loading.
                                    Log.d("BannerAd","onAdLoaded");
                                    adContainer.setVisibility(View.VISIBLE);


                                }


                            });
                            adContainer.addView(mAdView);
                            mFirebaseRemoteConfig.fetchAndActivate();


                        }
                    }
                });
    }








    @Override
    protected void onStart() {
        super.onStart();
        // Builds rows from Model.class and ViewHolder.class with the row layout, listening on
        // databaseReference and calling populateViewHolder for each child in order.
        FirebaseRecyclerAdapter<Model, ViewHolder> firebaseRecyclerAdapter=new FirebaseRecyclerAdapter<Model, ViewHolder>(Model.class,R.layout.row,ViewHolder.class,databaseReference) {
            @Override
            protected void populateViewHolder(ViewHolder viewHolder, final Model model, final int position) {
                // The model's getA value is handed to Glide as the image source.
                viewHolder.getImage(getApplicationContext(),model.getA());
                // Runs on every bind, but only the first changes anything: the loading views go
                // away once any row has data.
                progressBar.setVisibility(View.GONE);
                view.setVisibility(View.GONE);

                viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent=new Intent(page1.this,page2.class);
                        // position is 0-based, so the first row sends "Page 1".
                        intent.putExtra("pages","Page "+(position+1));




                        startActivity(intent);
                    }
                });


            }
        };
        recyclerView.setAdapter(firebaseRecyclerAdapter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStart builds a new adapter, so this one stops following the node.
        ((FirebaseRecyclerAdapter<?, ?>) recyclerView.getAdapter()).cleanup();
    }
    /**
     * The adapter is given ViewHolder.class and creates holders from it, so this public View
     * constructor must stay; cardView is the row's clickable LinearLayout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{

        View view;
        LinearLayout cardView ;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            view=itemView;
            cardView=view.findViewById(R.id.linear);

        }


        /**
         * Looks up image_view on each call and loads the string as a bitmap. setResource then
         * shows it wrapped in a RoundedBitmapDrawable with a 15-pixel corner radius instead of the
         * plain bitmap.
         */
        public void getImage(final Context context , String image)
        {
            final  ImageView imageView=view.findViewById(R.id.image_view);
            Glide.with(context).asBitmap().load(image).into(new BitmapImageViewTarget(imageView)
            {
                @Override
                protected void setResource(Bitmap resource) {

                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(),resource);
                    circularBitmapDrawable.setCornerRadius(15);

                    imageView.setImageDrawable(circularBitmapDrawable);
                }
            });
        }
    }
}
