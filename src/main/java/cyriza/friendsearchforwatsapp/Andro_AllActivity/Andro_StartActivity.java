/*
 * Bulk-inserts generated phone contacts into the device address book and can delete them again,
 * with AdMob and Facebook Audience Network ads shown around those actions. The create button
 * checks three text fields, parses them into numb, coun_code and noofcontacts, and starts
 * Create_Contact, which reads those fields on a pool thread. The delete button starts
 * Delete_Contact, which removes every raw contact whose display name starts with NAME. Two
 * SharedPreferences counters last between runs, a global name suffix and a per-number offset, so
 * repeated runs continue the sequence rather than reuse numbers. Ad loading starts in onCreate
 * before the views are bound.
 */
package cyriza.friendsearchforwatsapp.Andro_AllActivity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import cyriza.friendsearchforwatsapp.R;

public class Andro_StartActivity extends AppCompatActivity {
    /**
     * NAME is both the prefix of every created display name and the LIKE pattern used for
     * deletion, so changing it leaves contacts made under the old prefix out of reach of the
     * delete button.
     */
    String NAME = "~GirlFriend-";//name for ur contatcs
    /**
     * Base number parsed as a long; each generated number is numb plus the stored offset plus the
     * loop index.
     */
    long numb;
    static int id;
    int coun_code;// cotry code  entered by user
    RadioButton male, female;
    EditText number, countrycode, numberofcontacts;
    /**
     * Also serves as the loop bound and the progress bar maximum in Create_Contact.
     */
    int noofcontacts;//number of contacts to be added//entered by  user
    Button create;
    Button delete;
    ImageView back;
    private String TAG = "Share";
    //Ad
    private AdView mAdView;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;
    private com.facebook.ads.InterstitialAd interstitialAdFB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The AdMob interstitial must be assigned before loadAdmobAd runs, because that method
        // calls loadAd on this field.
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();


        //native
        shownative();

        // The Handler is created here on the UI thread, so it is bound to the main looper; the
        // worker thread only posts to it and then ends, and loadInterstitialAd runs on the main
        // thread about 2000 ms later.
        handler = new Handler();
        runnable = new Runnable() {
            public void run() {
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // show full screen ad
                        loadInterstitialAd();
                    }
                }, 2000);
            }
        };
        Thread mythread = new Thread(runnable);
        mythread.setName("AdThread");
        mythread.start();

        male = findViewById(R.id.radio_male);
        female = findViewById(R.id.radio_female);
        countrycode = findViewById(R.id.edit_countrycode);
        number = findViewById(R.id.edit_number);
        numberofcontacts = findViewById(R.id.edit_number_of_contacts);
        create = findViewById(R.id.btn_create);
        delete = findViewById(R.id.delete);

        numberofcontacts = findViewById(R.id.edit_number_of_contacts);

        create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // royal_create only starts an asynchronous task, so the interstitial can appear
                // while contacts are still being inserted; it shows only if an AdMob ad has
                // already loaded.
                royal_create();// main method

                //show interstial ad
                showAdmobInterstitial();

            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion also runs asynchronously; the Facebook interstitial requested next
                // shows itself once it loads.
                royal_delete();

                //show interstial ad
                loadInterstitialAd();

            }
        });

    }

    /**
     * Writes into the "SAVE" preferences file that getINT reads; commit after apply writes
     * synchronously, so the value is stored by the time the method returns, which matters because
     * it is called at the end of the background task.
     */
    void saveINT(String key, int val) {
        SharedPreferences pref = getSharedPreferences("SAVE", ContextWrapper.MODE_PRIVATE);
        SharedPreferences.Editor edt = pref.edit();
        edt.putInt(key, val);
        edt.apply();
        edt.commit();
    }
    //facebook native ad

    private NativeAdsManager manager;
    private NativeAdScrollView nativeAdScrollView;

    /**
     * Requests up to 5 native ads and, only when they load, builds a horizontal scroll view and
     * appends it to hscrollContainer; on error nothing is added and the container stays empty.
     */
    public void shownative() {
        manager = new NativeAdsManager(getApplicationContext(), getResources().getString(R.string.native_fb), 5);
        manager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                nativeAdScrollView = new NativeAdScrollView(getApplicationContext(), manager, NativeAdView.Type.HEIGHT_400);
                final LinearLayout hscrollContainer = findViewById(R.id.hscrollContainer);
                hscrollContainer.addView(nativeAdScrollView);
            }

            @Override
            public void onAdError(AdError adError) {
            }
        });
        manager.loadAds(NativeAd.MediaCacheFlag.ALL);
    }

    /**
     * Returns alter when the key has never been saved, e.g. the first run reads 1 for "SAVED" and
     * 0 for a new base number.
     */
    int getINT(String key, int alter) {
        SharedPreferences pref = getSharedPreferences("SAVE", ContextWrapper.MODE_PRIVATE);
        return pref.getInt(key, alter);
    }

    /**
     * THREAD_POOL_EXECUTOR lets this task run at the same time as a create task rather than queue
     * behind it.
     */
    public void royal_delete() {
        new Delete_Contact().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void royal_create() {

        // Checks run in order and only the first empty field is reported; non-numeric text passes
        // these length checks and is caught by the parse below.
        if (countrycode.getText().length() <= 0) {
            Toast.makeText(this, "Please Enter Country Code", Toast.LENGTH_SHORT).show();
        } else if (number.getText().length() <= 0) {
            Toast.makeText(this, "Please Enter Phone number", Toast.LENGTH_SHORT).show();
        } else if (numberofcontacts.getText().length() <= 0) {
            Toast.makeText(this, "Please Enter number of contacts to create", Toast.LENGTH_SHORT).show();
        } else {
            //create contacts
            try {
                // Concatenating with "" turns the Editable into a String; text outside the long or
                // int range, or with non-digits, throws NumberFormatException and reaches the
                // catch, so no task starts.
                numb = Long.parseLong("" + number.getText());
                coun_code = Integer.parseInt("" + countrycode.getText());
                noofcontacts = Integer.parseInt("" + numberofcontacts.getText());

                // The fields are assigned before the task starts so doInBackground sees the parsed
                // values.
                new Create_Contact().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            } catch (Exception e) {
                Log.d("DXDX", "" + e);
                Toast.makeText(this, "Please Enter valid numbers", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Shows a blocking progress dialog, deletes all matching raw contacts in one provider call,
     * and passes null on success or the exception text on failure to onPostExecute.
     */
    private class Delete_Contact extends AsyncTask<String, Integer, String> {

        TextView text;
        /**
         * Built when the task object is created, which happens on the UI thread inside
         * royal_delete.
         */
        Dialog dialog = new Dialog(Andro_StartActivity.this);
        ProgressBar prog;

        protected void onPreExecute() {

            dialog.setContentView(R.layout.porgessbar);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setTitle("Deleting Contacts... Please Wait");

            ((TextView) dialog.findViewById(R.id.text1)).setText("Deleting... please wait");
            prog = dialog.findViewById(R.id.progressBar4);
            prog.setMax(100);
            dialog.show();


        }

        protected void onProgressUpdate(Integer... values) {
// UI thread: progress values 0-100

            prog.setProgress(values[0]);


        }

        @SuppressLint("NewApi")
        protected String doInBackground(String[] urls) {
            try {
                // Progress values are fixed steps of 40, 50 and 100, not a count of deleted rows.
                publishProgress(40);

                ContentResolver resolver = getContentResolver();
                publishProgress(50);
                //delete sepecfic contntc
                resolver.delete(ContactsContract.RawContacts.CONTENT_URI, "display_name like ?",
                        new String[]{NAME + "%"});
                publishProgress(100);

            } catch (Exception e) {
                // The exception text becomes the result and is appended to the failure toast.
                return "" + e;
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        protected void onPostExecute(String result) {


            // The toast is shown only while the dialog is still showing, so both appear together
            // or not at all.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                Toast.makeText(Andro_StartActivity.this, result == null ? "Contacts Deleted Successfully..." : "Contacts not Deleted: " + result, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * doInBackground only sleeps for 4000 ms, ignores any exception including interruption, and
     * returns null; the other callbacks are empty.
     */
    private class WAITT extends AsyncTask<String, Integer, String> {


        protected void onPreExecute() {


        }

        protected void onProgressUpdate(Integer... values) {


        }

        @SuppressLint("NewApi")
        protected String doInBackground(String[] urls) {
            try {


                Thread.sleep(4000);


            } catch (Exception e) {
            }

            return null;

        }


    }

    /**
     * Inserts noofcontacts contacts, one batch each, counts the successes, updates the dialog
     * after every attempt, then saves both counters.
     */
    private class Create_Contact extends AsyncTask<String, Integer, String> {


        Dialog dialog = new Dialog(Andro_StartActivity.this);
        ProgressBar prog;
        int count = 0;
        TextView text1;
        String res = "";
        int percent = 0;

        protected void onPreExecute() {

            dialog.setContentView(R.layout.porgessbar);
            dialog.setTitle("Creating Contacts");
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            text1 = dialog.findViewById(R.id.text1);
            text1.setText("Creating... Please Wait");

            prog = dialog.findViewById(R.id.progressBar4);
            // The maximum equals the requested count, so publishing the loop index i fills the bar
            // exactly at the last contact.
            prog.setMax(noofcontacts);
            dialog.show();

        }

        protected void onProgressUpdate(Integer... values) {
// UI thread: created count out of total
            prog.setProgress(values[0]);
            text1.setText(values[0] + " / " + noofcontacts);

        }

        @SuppressLint("NewApi")
        protected String doInBackground(String[] urls) {
            try {
                ContentResolver create_con = getApplicationContext().getContentResolver();
                // Next suffix for display names, shared across all base numbers, so names keep
                // increasing even when the base number changes.
                int saved = getINT("SAVED", 1);
                // continue numbering after the contacts already created for this number
                int startwith = getINT("+" + coun_code + numb, 0);
                for (int i = 1; i <= noofcontacts; i++) {
                    // The sum is a long computed before string concatenation; with startwith 0 and
                    // three contacts this yields +919876500001 to +919876500003, and a later run
                    // on the same base starts at +919876500004.
                    String number = "+" + coun_code + (numb + startwith + i);
                    String displayName = NAME + (saved);
                    saved += 1;
                    ArrayList<ContentProviderOperation> operations = new ArrayList<>();
                    // A raw contact with null account type and name is stored locally on the
                    // device; the two data rows below use back reference 0 to take this insert's
                    // new id as their raw contact id.
                    operations.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                            .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                            .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                            .build());

                    operations.add(ContentProviderOperation.
                            newInsert(ContactsContract.Data.CONTENT_URI).
                            withValueBackReference(
                                    ContactsContract.CommonDataKinds.Note.RAW_CONTACT_ID,
                                    0)
                            .withValue(ContactsContract.Data.MIMETYPE,
                                    ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                            .withValue(
                                    ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                                    displayName)
                            .build());

                    operations.add(
                            ContentProviderOperation.
                                    newInsert(ContactsContract.Data.CONTENT_URI)
                                    .withValueBackReference(
                                            ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
                                            0)
                                    .withValue(ContactsContract.Data.MIMETYPE,
                                            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER,
                                            number)
                                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                                    .build()
                    );
                    // Each contact has its own batch, so a failure skips only that contact: count
                    // stays the same but the suffix and progress still advance.
                    try {
                        create_con.applyBatch(ContactsContract.AUTHORITY, operations);
                        count++;
                    } catch (
                            Exception e) {
                        e.printStackTrace();
                    }
                    publishProgress(i);

                }


                // Both counters are saved after the loop; the per-number offset grows by the full
                // noofcontacts whatever the success count, and if an exception escapes earlier,
                // neither counter is saved.
                saveINT("SAVED", saved);
                saveINT("+" + coun_code + numb, noofcontacts + startwith);
            } catch (Exception e) {
            }
            return null;
        }

        /**
         * A partial result shows the created count out of the requested total; only full success
         * offers to open the target app.
         */
        protected void onPostExecute(String result) {

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                if (count < noofcontacts) {
                    Toast.makeText(Andro_StartActivity.this, "Contacts not Created: " + count + " / " + noofcontacts, Toast.LENGTH_SHORT).show();
                    return;
                }
                final AlertDialog.Builder al = new AlertDialog.Builder(Andro_StartActivity.this);
                al.setMessage("New Contacts Created Successfully, open whatsapp and Find new Contacts.");
                al.setPositiveButton("Open", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // getLaunchIntentForPackage returns null when the package is not
                            // installed, and startActivity then throws, which sends control to the
                            // catch that opens the store listing instead.
                            Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("com.whatsapp");
                            startActivity(LaunchIntent);
                        } catch (Exception e) {
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                                    .setData(Uri.parse("market://details?id=com.whatsapp"));
                            Toast.makeText(Andro_StartActivity.this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                            startActivity(goToMarket);
                        }
                        dialog.dismiss();
                    }
                });

                al.setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                al.create().show();


            }
        }
    }

    @Override
    public void onBackPressed() {

        // The activity finishes first; the interstitial is shown only if an AdMob ad has already
        // loaded, otherwise nothing is displayed.
        finish();
        showAdmobInterstitial();

    }

    //Ad
    private Handler handler;
    Runnable runnable;

    /**
     * onAdClosed requests a new ad, so after each display another one is loading for the next
     * showAdmobInterstitial call; load and open events are ignored.
     */
    private com.google.android.gms.ads.InterstitialAd createAdmobFullAd() {
        com.google.android.gms.ads.InterstitialAd mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {}
            @Override
            public void onAdOpened() {}
            @Override
            public void onAdClosed() {
                loadAdmobAd();
            }
        });
        return mInterstitialAd;
    }

    private void loadAdmobAd() {
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }
    private void showAdmobInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }
    /**
     * Builds a new Facebook interstitial on every call that shows itself as soon as it loads;
     * errors are ignored, so a failed load shows nothing. Called from the delayed post in onCreate
     * and from the delete button.
     */
    private void loadInterstitialAd(){
        final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.fb_interstitial));

        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        interstitialAd.loadAd();
    }
}
