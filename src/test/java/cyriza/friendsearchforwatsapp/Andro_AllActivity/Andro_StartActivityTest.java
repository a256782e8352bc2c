/*
 * Robolectric tests that launch Andro_StartActivity from the launcher intent, fill its country
 * code, number and count fields, press its buttons, and then read back what it wrote into the
 * contacts provider, along with the toasts, dialogs and started intents it left behind. AsyncTask
 * work goes to a paused executor, so click() first drains that executor and then idles the main
 * looper, in that order, before any assertion looks at results. Each test starts the activity
 * itself, so setUp only installs the provider and the executor.
 */
package cyriza.friendsearchforwatsapp.Andro_AllActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.RawContacts;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAdScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import contacts.ContactsProvider;
import cyriza.friendsearchforwatsapp.R;

@RunWith(RobolectricTestRunner.class)
public class Andro_StartActivityTest {
    /**
     * Application context whose content resolver reaches the same provider the activity writes to,
     * so column() sees the activity's rows.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Holds submitted AsyncTask work until runAll(), so nothing runs in the background until
     * click() asks for it.
     */
    private final PausedExecutorService background = new PausedExecutorService();
    private Andro_StartActivity activity;

    @Before
    public void setUp() {
        // the host's part: the phone's contacts provider, and the background thread of AsyncTask
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    private void start() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails early if the manifest's launcher entry is not this activity.
        assertEquals(Andro_StartActivity.class.getName(), launch.getComponent().getClassName());
        // setup() drives create, start, resume and visible, so the form and the ad views exist
        // before any findViewById.
        activity = Robolectric.buildActivity(Andro_StartActivity.class, launch).setup().get();
    }

    private void click(int button) {
        activity.findViewById(button).performClick();
        background.runAll();
        // Must come after runAll(), because onPostExecute is posted to the main looper only once
        // the background part has finished; idling first would leave the result unposted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AlertDialog create(String code, String number, String count) {
        ((EditText) activity.findViewById(R.id.edit_countrycode)).setText(code);
        ((EditText) activity.findViewById(R.id.edit_number)).setText(number);
        ((EditText) activity.findViewById(R.id.edit_number_of_contacts)).setText(count);
        click(R.id.btn_create);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> column(Uri uri, String column, String selection, String... args) {
        List<String> values = new ArrayList<>();
        // Sorting by _id returns rows in insert order, which the list comparisons rely on;
        // try-with-resources closes the cursor.
        try (Cursor c = context.getContentResolver().query(uri, new String[]{column}, selection, args, "_id")) {
            while (c.moveToNext()) values.add(c.getString(0));
        }
        return values;
    }

    private List<String> names() {
        return column(RawContacts.CONTENT_URI, RawContacts.DISPLAY_NAME_PRIMARY, null);
    }

    private List<String> phones() {
        // The data table also holds name rows, so only phone-typed rows are kept.
        return column(ContactsContract.Data.CONTENT_URI, ContactsContract.CommonDataKinds.Phone.NUMBER,
                "mimetype = ?", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
    }

    @Test
    public void startShowsTheFormFromTheLauncher() {
        start();
        assertEquals("Create", ((TextView) activity.findViewById(R.id.btn_create)).getText().toString());
        assertTrue(activity.findViewById(R.id.edit_countrycode).isShown());
    }

    @Test
    public void startShowsNativeAds() {
        start();
        LinearLayout ads = activity.findViewById(R.id.hscrollContainer);
        assertTrue(ads.getChildAt(0) instanceof NativeAdScrollView);
    }

    @Test
    public void backFinishes() {
        start();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void createMakesNumberedContactsAndContinuesTheNumbering() {
        start();
        // Country code 91, base number 9000000000 and count 3 should give +919000000001 to
        // +919000000003, named ~GirlFriend-1 to ~GirlFriend-3.
        AlertDialog done = create("91", "9000000000", "3");
        assertEquals(Arrays.asList("~GirlFriend-1", "~GirlFriend-2", "~GirlFriend-3"), names());
        assertEquals(Arrays.asList("+919000000001", "+919000000002", "+919000000003"), phones());
        // The first shown dialog is the progress dialog, which should end at 3 of 3.
        assertEquals("3 / 3", ((TextView) ShadowDialog.getShownDialogs().get(0).findViewById(R.id.text1)).getText().toString());
        assertTrue(shadowOf(done).getMessage().toString().startsWith("New Contacts Created Successfully"));

        // Same base number with count 2: the numbering goes on from the 3 existing contacts, so
        // the new ones are 4 and 5 rather than 1 and 2.
        create("91", "9000000000", "2");
        assertEquals("~GirlFriend-5", names().get(4));
        assertEquals(Arrays.asList("+919000000004", "+919000000005"), phones().subList(3, 5));
    }

    @Test
    public void createWithoutCountryCodeCreatesNothing() {
        start();
        // An empty country code stops the create before any contact is written.
        create("", "9000000000", "3");
        assertEquals("Please Enter Country Code", ShadowToast.getTextOfLatestToast());
        assertTrue(names().isEmpty());
    }

    @Test
    public void openStartsWhatsApp() {
        ComponentName whatsApp = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registers a launcher activity for com.whatsapp so that a launch intent for that package
        // resolves.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(whatsApp);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(whatsApp, launcher);
        start();
        press(create("91", "9000000000", "1"), AlertDialog.BUTTON_POSITIVE);
        assertEquals(whatsApp, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void openWithoutWhatsAppGoesToTheMarketAndNotNowDismisses() {
        start();
        // No com.whatsapp activity is registered in this test, so the positive button falls back
        // to the market page.
        press(create("91", "9000000000", "1"), AlertDialog.BUTTON_POSITIVE);
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
        assertEquals("market://details?id=com.whatsapp", shadowOf(activity).getNextStartedActivity().getDataString());

        // getNextStartedActivity() already removed the market intent above, so the null check
        // below means the negative button started nothing.
        AlertDialog again = create("91", "9000000000", "1");
        press(again, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(again.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void deleteRemovesOnlyTheCreatedContacts() {
        ContentValues alice = new ContentValues();
        alice.put(RawContacts.DISPLAY_NAME_PRIMARY, "Alice");
        // Alice is inserted before start and directly through the resolver, so the delete must
        // tell the app's contacts apart from others.
        context.getContentResolver().insert(RawContacts.CONTENT_URI, alice);
        start();
        create("91", "9000000000", "2");
        click(R.id.delete);
        assertEquals(Arrays.asList("Alice"), names());
        assertEquals("Contacts Deleted Successfully...", ShadowToast.getTextOfLatestToast());
    }
}
