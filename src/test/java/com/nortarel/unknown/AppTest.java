/*
 * Robolectric tests that walk the app's screens: splash to home, home to sections and about, the
 * page1 and page2 lists to an entry, the entry's zoom and like controls, the banner and the
 * push-message service. Database content is written with set before an activity starts. Database
 * callbacks and image loads finish on the main looper, so tests idle that looper through show,
 * entry, snapshot and await before reading views. Each test gets a fresh Application, so
 * FirebaseDatabase.getInstance starts it with an empty tree unless the database property names a
 * file, and tearDown resets Glide between tests.
 */
package com.nortarel.unknown;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * A file URI to a drawable in the source tree, resolved against the working directory, so
     * Glide loads a real image from disk; run from another folder, images never appear and await
     * times out.
     */
    private static final String PHOTO = Uri.fromFile(new File("src/main/res/drawable/like.png")).toString();

    /**
     * Glide keeps one global instance; tearing it down after each test keeps its caches and
     * pending loads from reaching the next test.
     */
    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void splashPlaysTheVideoThenOpensHome() throws InterruptedException {
        Robolectric.buildActivity(splesh.class).setup().destroy();
        splesh splash = Robolectric.setupActivity(splesh.class);
        assertEquals(0x7f100000, R.raw.splash);
        // 2131755008 is 0x7f100000 in decimal, so the VideoView must point at the R.raw.splash id
        // pinned on the line above, and a renumbering breaks both asserts together.
        assertTrue(shadowOf((VideoView) splash.findViewById(R.id.videoView)).getVideoURIString().endsWith("/2131755008"));
        Intent next = null;
        // Waits up to 100 × 100 ms = 10 s of real time for the splash to start its next screen; if
        // none comes, next stays null and the assert below fails with a NullPointerException.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Waits 300 ms more and then checks that the splash started no second activity.
        Thread.sleep(300);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void homeOpensSectionsAndAbout() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        // getNextStartedActivity removes the Intent it returns, so the second check sees only the
        // about Intent.
        home.findViewById(R.id.sections).performClick();
        assertEquals(page1.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.about).performClick();
        assertEquals(aboutprog.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutShowsItsTextInTheFont() {
        TextView text = Robolectric.setupActivity(aboutprog.class).findViewById(R.id.tx2);
        assertTrue(text.getText().toString().startsWith("Browse the sections"));
        assertEquals("font.ttf", shadowOf(text.getTypeface()).getFontDescription().getFamilyName());
    }

    @Test
    public void sectionsListNodePage1AndOpenPageN() throws InterruptedException {
        set("page1/1/a", PHOTO);
        set("page1/2/a", PHOTO);
        // Keys 1 and 2 under page1 give two rows; the rows and the hidden prg and tx views are
        // read only after show has idled the looper that delivers the data.
        page1 sections = Robolectric.setupActivity(page1.class);
        RecyclerView rows = show(sections, R.id.rec);
        assertEquals(2, rows.getChildCount());
        assertEquals(View.GONE, sections.findViewById(R.id.prg).getVisibility());
        assertEquals(View.GONE, sections.findViewById(R.id.tx).getVisibility());
        assertTrue(await(rows.getChildAt(0).findViewById(R.id.image_view)) instanceof RoundedBitmapDrawable);

        // Clicking the second row (position 1) must open page2 with the pages extra "Page 2".
        rows.getChildAt(1).findViewById(R.id.linear).performClick();
        Intent intent = shadowOf(sections).getNextStartedActivity();
        assertEquals(page2.class.getName(), intent.getComponent().getClassName());
        assertEquals("Page 2", intent.getStringExtra("pages"));
    }

    @Test
    public void entriesOfPage1ComeFromNodePage2AndOpenMain2() {
        set("page2/k1/image", PHOTO);
        set("page2/k1/name1", "One");
        set("page2/k1/name2", "Two");
        // For "Page 1", page2 takes its toolbar title from the extra and lists the children of the
        // page2 node, where k1 has only image, name1 and name2.
        page2 entries = Robolectric.buildActivity(page2.class, new Intent().putExtra("pages", "Page 1")).setup().get();
        assertEquals("Page 1", ((Toolbar) entries.findViewById(R.id.toolbar_pages)).getTitle());
        RecyclerView rows = show(entries, R.id.recycler);
        assertEquals(1, rows.getChildCount());
        assertEquals(View.GONE, entries.findViewById(R.id.prg).getVisibility());

        rows.getChildAt(0).findViewById(R.id.linear).performClick();
        Intent intent = shadowOf(entries).getNextStartedActivity();
        // The entry Intent carries the child's photo and fields, its key as num and the likes node
        // name; name3 is absent in k1, so its extra is null.
        assertEquals(Main2.class.getName(), intent.getComponent().getClassName());
        assertEquals(PHOTO, intent.getStringExtra("photo"));
        assertEquals("One", intent.getStringExtra("name1"));
        assertEquals("Two", intent.getStringExtra("name2"));
        assertNull(intent.getStringExtra("name3"));
        assertEquals("k1", intent.getStringExtra("num"));
        assertEquals("Likes2", intent.getStringExtra("Likes"));

        // A pages value with no matching node, here "Page 7", makes page2 finish during create.
        assertTrue(Robolectric.buildActivity(page2.class, new Intent().putExtra("pages", "Page 7")).create().get().isFinishing());
    }

    @Test
    public void entryShowsGivenFieldsAndHidesMissingOnes() throws InterruptedException {
        // Only name1 and name4 are given: the views for missing fields (text2, text3, imv_2) must
        // be gone while imv_1 and text4 stay visible, and await waits for icon2 to get its image.
        Main2 entry = entry(new Intent().putExtra("photo", PHOTO).putExtra("name1", "One").putExtra("name4", "Four")).get();
        TextView first = entry.findViewById(R.id.text1);
        assertEquals("One", first.getText().toString());
        assertEquals("font.ttf", shadowOf(first.getTypeface()).getFontDescription().getFamilyName());
        assertEquals(View.VISIBLE, entry.findViewById(R.id.imv_1).getVisibility());
        assertEquals(View.VISIBLE, entry.findViewById(R.id.text4).getVisibility());
        assertEquals(View.GONE, entry.findViewById(R.id.text2).getVisibility());
        assertEquals(View.GONE, entry.findViewById(R.id.text3).getVisibility());
        assertEquals(View.GONE, entry.findViewById(R.id.imv_2).getVisibility());
        assertTrue(await(entry.findViewById(R.id.icon2)) != null);
    }

    @Test
    public void zoomStaysWithinBounds() {
        // The handlers get null as their View, so they must not use it. Traced through the
        // asserts: six zoom-ins stop text1 at 22 and text2 at 20, one zoom-out drops text1 to 20
        // (a step of 2), and six zoom-outs stop them at 12 and 10.
        Main2 entry = entry(new Intent().putExtra("name1", "One").putExtra("name2", "Two")).get();
        TextView odd = entry.findViewById(R.id.text1), even = entry.findViewById(R.id.text2);
        for (int i = 0; i < 6; i++) entry.zoomin2(null);
        assertEquals(22f, odd.getTextSize(), 0.01);
        assertEquals(20f, even.getTextSize(), 0.01);
        entry.zoomout2(null);
        assertEquals(20f, odd.getTextSize(), 0.01);
        for (int i = 0; i < 6; i++) entry.zoomout2(null);
        assertEquals(12f, odd.getTextSize(), 0.01);
        assertEquals(10f, even.getTextSize(), 0.01);
    }

    @Test
    public void likeTapsAddAndRemoveThisDevice() {
        // entry sets ANDROID_ID to device-1, so this device's like is stored as
        // Likes2/k1/device-1.
        ActivityController<Main2> opened = entry(new Intent());
        Main2 entry = opened.get();
        ImageView icon = entry.findViewById(R.id.image_like2);
        TextView count = entry.findViewById(R.id.text_like2);
        assertLikes("0 Likes", R.drawable.dislike, count, icon);

        icon.performClick();
        shadowOf(getMainLooper()).idle();
        assertLikes("1 Likes", R.drawable.like, count, icon);
        assertTrue(snapshot("Likes2/k1").hasChild("device-1"));

        set("Likes2/k1/device-2", true);
        // A like written by another device reaches the open entry through its listener once the
        // looper is idled: 2 Likes, icon still like.
        shadowOf(getMainLooper()).idle();
        assertLikes("2 Likes", R.drawable.like, count, icon);

        // A second tap removes only this device's key: 2 − 1 = 1 like, and the icon turns to
        // dislike.
        icon.performClick();
        shadowOf(getMainLooper()).idle();
        assertLikes("1 Likes", R.drawable.dislike, count, icon);

        opened.destroy();
        // With Likes3 as the likes node, a new like under Likes2 leaves this entry at 0, so the
        // node must come from the Likes extra.
        Main2 other = entry(new Intent().putExtra("Likes", "Likes3")).get();
        set("Likes2/k1/device-3", true);
        shadowOf(getMainLooper()).idle();
        assertLikes("0 Likes", R.drawable.dislike, other.findViewById(R.id.text_like2), other.findViewById(R.id.image_like2));
    }

    @Test
    public void bannerShowsTheDefaultAdUnit() {
        // Idling lets callbacks posted to the main looper, the ad's load result among them, run
        // before the banner is checked.
        page1 sections = Robolectric.setupActivity(page1.class);
        shadowOf(getMainLooper()).idle();
        LinearLayout banner = sections.findViewById(R.id.banner_container_admob);
        assertEquals(1, banner.getChildCount());
        // The container must hold exactly one AdView, set to this default unit id.
        assertEquals("ca-app-pub-3940256099942544/6300978111", ((AdView) banner.getChildAt(0)).getAdUnitId());
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void pushMessagePostsItsNotification() {
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("gcm.notification.title", "Hello").putExtra("gcm.notification.body", "New entries");
        // startCommand delivers the message Intent to the service, whose gcm.notification title
        // and body must appear in the first posted notification.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Hello", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New entries", posted.extras.getString(Notification.EXTRA_TEXT));
        // The instance-ID service only has to start and return null from onBind.
        assertNull(Robolectric.setupService(MyFirebaseInstanceIDService.class).onBind(new Intent()));
    }

    private static void set(String path, Object value) {
        // Writes go straight into the tree, but listeners hear them in posted callbacks, so
        // callers idle the main looper before looking.
        FirebaseDatabase.getInstance().getReference().child(path).setValue(value);
    }

    private static DataSnapshot snapshot(String path) {
        // The one-slot array lets the anonymous listener hand its snapshot out; it stays null if
        // no callback ran during the idle.
        DataSnapshot[] out = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference().child(path).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                out[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        shadowOf(getMainLooper()).idle();
        return out[0];
    }

    private static ActivityController<Main2> entry(Intent intent) {
        // A fixed ANDROID_ID makes this device's like key known in advance.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // The default num and Likes extras go in first and putExtras(intent) after, so a caller's
        // extras replace them, as the Likes3 case needs.
        ActivityController<Main2> entry = Robolectric.buildActivity(Main2.class, new Intent().putExtra("num", "k1").putExtra("Likes", "Likes2").putExtras(intent)).setup();
        shadowOf(getMainLooper()).idle();
        return entry;
    }

    private static RecyclerView show(Activity activity, int id) {
        // Runs the posted database callbacks, so the adapter has its rows before the view is read.
        shadowOf(getMainLooper()).idle();
        return activity.findViewById(id);
    }

    private static Drawable await(ImageView view) throws InterruptedException {
        // Waits at most 100 × 50 ms = 5 s, idling after each sleep so a Glide result posted to the
        // main looper gets applied; returns null on timeout.
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        return view.getDrawable();
    }

    private static void assertLikes(String text, int icon, TextView count, ImageView image) {
        assertEquals(text, count.getText().toString());
        // Compares the resource the icon's drawable was made from, read through its shadow,
        // because drawables cannot be compared by resource id directly.
        assertEquals(icon, shadowOf(image.getDrawable()).getCreatedFromResId());
    }
}
