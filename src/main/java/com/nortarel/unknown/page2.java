/*
 * Shows a list of entries from one Firebase Realtime Database node, picked by the "pages" extra,
 * with each row's image drawn with rounded corners, and opens Main2 with that entry's fields when
 * a row is tapped. onCreate must run first: it sets up ads and the list and stores the node and
 * its likes key in fields. onStart reads those fields to build a new FirebaseRecyclerAdapter each
 * time the screen becomes visible. onStop cleans that adapter up again.
 */
package com.nortarel.unknown;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.startapp.sdk.adsbase.AutoInterstitialPreferences;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

/**
 * The node reference and the likes key live in fields because onCreate picks them and onStart and
 * the click handler read them later.
 */
public class page2 extends AppCompatActivity {
    /**
     * Set only by the switch in onCreate. onStart passes it to the adapter as the query.
     */
    private DatabaseReference databaseReference;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView view;
    private InterstitialAd mInterstitialAd;
    private RewardedAd mRewardedAd;
    private Intent intent;
    /**
     * Name of the likes key for the chosen page. It is not read here, only forwarded to Main2.
     */
    String Likes;
    StartAppAd startAppAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page2);
        Toolbar toolbar=findViewById(R.id.toolbar_pages);
        // The completion listener is empty, so nothing here waits for the ads SDK to finish
        // starting.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        LinearLayout container = findViewById(R.id.banner_container_admob);
        // The banner is placed into this screen's container through page1's shared helper.
        page1.loadBanner(page2.this,container);
        StartAppSDK.init(this,getString(R.string.startapp_app_id), false);
        // Asks StartApp to leave three activities between its automatic interstitials.
        AutoInterstitialPreferences activityPreferences = new AutoInterstitialPreferences().setActivitiesBetweenAds(3);
        StartAppAd.setAutoInterstitialPreferences(activityPreferences);
        progressBar=findViewById(R.id.prg);
        view=findViewById(R.id.tx);
        recyclerView=findViewById(R.id.recycler);
        // Tells the RecyclerView that item changes do not change its own size, so it can skip
        // measuring itself again.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The caller must pass one of the six titles under "pages". A null extra makes the switch
        // throw, and any other title closes the screen, as no node belongs to it.
        String intentString=getIntent().getStringExtra("pages");
        // The title is set before the switch, so it shows the raw extra as passed.
        toolbar.setTitle(intentString);
        // each page title maps to the next database node and its likes key
        switch (intentString){
            // Titles are shifted by one: "Page 1" reads node page2 with key Likes2, and "Page 6"
            // reads page7 with Likes7.
            case "Page 1":
                databaseReference = FirebaseDatabase.getInstance().getReference().child("page2");
                Likes="Likes2";
                break;
            case "Page 2":
                databaseReference = FirebaseDatabase.getInstance().getReference().child("page3");
               Likes="Likes3";
                break;
            case "Page 3":
                databaseReference = FirebaseDatabase.getInstance().getReference().child("page4");
               Likes="Likes4";
                break;
            case "Page 4":
                databaseReference = FirebaseDatabase.getInstance().getReference().child("page5");
               Likes="Likes5";
                break;
            case "Page 5":
                databaseReference = FirebaseDatabase.getInstance().getReference().child("page6");
                Likes="Likes6";
                break;
            case "Page 6":
                databaseReference = FirebaseDatabase.getInstance().getReference().child("page7");
                Likes="Likes7";
                break;
            default:
                finish();
                return;
        }
        // Keeps a local copy of this node in sync even while no listener is attached.
        databaseReference.keepSynced(true);
    }
    @Override
    protected void onStart() {
        super.onStart();
        // FirebaseUI builds one row per child of the node from the raw2 layout, turning each child
        // into a Model and creating a ViewHolder from its class.
        FirebaseRecyclerAdapter<Model, ViewHolder> adapter = new FirebaseRecyclerAdapter<Model, ViewHolder>(Model.class, R.layout.raw2, ViewHolder.class, databaseReference) {
            @Override
            protected void populateViewHolder(ViewHolder viewHolder, Model model, int position) {
                // The child's database key, passed on as "num" so Main2 can refer to the same
                // entry.
                final String post_key=getRef(position).getKey();
                viewHolder.getImage(getApplicationContext(),model.getImage());
                // The spinner and text are hidden once the first row is bound. For an empty node
                // no row is bound, so they stay visible.
                progressBar.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
                // The listener captures this binding's model and key. Each rebind of a recycled
                // row sets a fresh listener, so taps always match the row's current entry.
                viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                         // The field is replaced on every tap and holds only the latest intent.
                         intent = new Intent(page2.this, Main2.class);
                         intent.putExtra("photo", model.getImage());
                        intent.putExtra("name1", model.getName1());
                        intent.putExtra("name2", model.getName2());
                        intent.putExtra("name3", model.getName3());
                        intent.putExtra("name4", model.getName4());
                        intent.putExtra("name5", model.getName5());
                        intent.putExtra("name6", model.getName6());
                        intent.putExtra("name7", model.getName7());
                        intent.putExtra("name8", model.getName8());
                        intent.putExtra("name9", model.getName9());
                        intent.putExtra("name10", model.getName10());
                        intent.putExtra("name11", model.getName11());
                        intent.putExtra("name12", model.getName12());
                        intent.putExtra("num", post_key);
                       // Tells Main2 which likes key belongs to the page this entry came from.
                       intent.putExtra("Likes", Likes);
                        startActivity(intent);
                    }
                });
            }
        };
      // Replaces the adapter left from a previous onStart, which onStop has already cleaned up.
      recyclerView.setAdapter(adapter);
    }
    @Override
    protected void onStop() {
        super.onStop();
        // onStart builds a new adapter, so this one stops following the node.
        ((FirebaseRecyclerAdapter<?, ?>) recyclerView.getAdapter()).cleanup();
    }
    /**
     * FirebaseRecyclerAdapter creates this holder from its class, which is why it is public static
     * with a constructor taking a View.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        View mView;
        LinearLayout cardView;
        public ViewHolder(View itemView)
        {
            super(itemView);
            mView=itemView;
            // The row's R.id.linear view takes the tap for the whole entry.
            cardView=mView.findViewById(R.id.linear);
        }
        public void getImage(final Context context, String image){
            ImageView view = mView.findViewById(R.id.image_view);
            // asBitmap makes Glide pass a Bitmap to setResource, where it is wrapped in a rounded
            // drawable instead of being shown directly.
            Glide.with(context).asBitmap().load(image).into(new BitmapImageViewTarget(view) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable drawable= RoundedBitmapDrawableFactory.create(context.getResources(),resource);
                    // The radius of 15 is in pixels, so the visible rounding depends on the
                    // image's size.
                    drawable.setCornerRadius(15);
                    view.setImageDrawable(drawable);
                }
            });
        }
    }
}
