package com.ixsavik.vcr.util;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixsavik.vcr.R;
import com.ixsavik.vcr.activity_side_menu;
import com.ixsavik.vcr.modal.AboutUs;
import com.ixsavik.vcr.net.Callback;
import com.ixsavik.vcr.net.RestError;
import com.ixsavik.vcr.net.SingletonRestClient;
import com.ixsavik.vcr.widget.TextViewPlus;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.GsonBuilder;

import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * Views are injected by the generated binding class, so the bound fields must stay non-private and
 * keep these names.
 */
public class fargment_Contactus extends Fragment {

    private ConnectionDetector mConnectionDetector;
    /**
     * Null until either the cached JSON or a server response has been parsed; the icon click
     * handlers check this before reading links.
     */
    private AboutUs mAboutUs;
    /**
     * Stores the cached about-us JSON across launches; the reference is dropped in onDestroy.
     */
    private UserPreferenceData mUserPreferenceData;

    /**
     * Returned by ButterKnife.bind and released in onDestroyView; unbinding twice throws.
     */
    private Unbinder unbinder;
    /**
     * Anchor view for the "Coming Soon..." snackbars.
     */
    @BindView(R.id.mainLayout)
    LinearLayout mainLayout;
    @BindView(R.id.textViewAboutUs)
    TextView textViewAboutUs;
    @BindView(R.id.textViewContactPersonName)
    TextView textViewContactPersonName;
    @BindView(R.id.textViewContactPersonNumber)
    TextView textViewContactPersonNumber;
    @BindView(R.id.textViewContactPersonEmail)
    TextView textViewContactPersonEmail;
    @BindView(R.id.textViewContactPersonsWebsiteURL)
    TextView textViewContactPersonsWebsiteURL;
    @BindView(R.id.textViewVersionName)
    TextView textViewVersionName;
    /**
     * Receives the terms text built by setTermsSpans, with five clickable ranges.
     */
    @BindView(R.id.term)
    TextView term;

    @BindView(R.id.textViewCopyright)
    TextViewPlus textViewCopyright;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_contactus, container, false);
        // Binding must run before any bound field is touched; every later step in this method uses
        // them.
        unbinder = ButterKnife.bind(this, view);

        ((activity_side_menu) getActivity()).navigationView.getMenu().getItem(9).setChecked(true);
        mConnectionDetector = ConnectionDetector.getInstance();
        mUserPreferenceData = UserPreferenceData.getInstance();
        ((activity_side_menu) getActivity()).setActionBarTitle("Contact Us");

        // Asynchronous call; its result arrives later through the callback and renders the screen
        // again.
        CallAboutUsApi();
        // Renders the cached JSON straight away, when an earlier fetch stored one, because the API
        // call above only answers later through its callback.
        if (!mUserPreferenceData.get_aboutUs().equals(""))
            setAboutUsData(mUserPreferenceData.get_aboutUs());
        // The spans come from string resources, not from the server data, so they are applied even
        // when nothing is cached yet.
        setTermsSpans();
        setCopyrightSpan();
        return view;
    }


    // Call AboutUs Page API to Get AboutUs Data From the server.
    private void CallAboutUsApi() {
        // Check Internet Connection 
        if (ConnectionDetector.isConnectingToInternet()) {
            // If Connection is available then get AboutUs Values From the server.
            SingletonRestClient.get().aboutUs(new Callback<AboutUs>() {

                @Override
                public void success(final AboutUs aboutUs, final Response response) {
                    mAboutUs = aboutUs;
                    // A response whose success flag is false is ignored, leaving the cached
                    // content on screen.
                    if (mAboutUs.isSuccess()) {
                        try {
                            // Clears the app-info preference flag once fresh about-us data has
                            // arrived.
                            if (mUserPreferenceData.get_AppInfo()) {
                                mUserPreferenceData.set_AppInfo(false);
                            } ;


                            // The raw body bytes are decoded with the platform default charset and
                            // stored, so later launches parse exactly the server JSON; the cast
                            // assumes a byte-array body, and any failure is caught below.
                            mUserPreferenceData.set_aboutUs(new String(((TypedByteArray) response.getBody()).getBytes()));
                            // Parses the stored string instead of reusing aboutUs, so a fresh
                            // response and a cached one take the same rendering path.
                            setAboutUsData(mUserPreferenceData.get_aboutUs());

                            setTermsSpans();
                            setCopyrightSpan();


                            System.out.println("mUserPreferenceData.set_aboutUs" + new String(((TypedByteArray) response.getBody()).getBytes()));
                        } catch (Exception err) {

                            // Any failure while caching or rendering is only logged; the views
                            // keep whatever was shown before.
                            Log.e("Home page Images err", "" + err);
                            err.printStackTrace();
                        }
                    }
                }

                @Override
                public void failure(final RestError error) {

                    // A failed request is only printed; no message reaches the user, and any
                    // cached data stays visible.
                    System.out.println("AboutUs API Call Error Response" + error.getstrMessage() + "fragment_home");
                }
            });
        } else {
            // Offline: only an alert is shown, and cached data rendered by onCreateView stays on
            // screen.
            ConnectionDetector.show_alert(getActivity());
        }
    }

    // Set AboutUs Data to TextViews.
    private void setAboutUsData(String aboutUsJson) {
        // Replaces mAboutUs with a freshly parsed object, so the click handlers see the same data
        // that is displayed.
        mAboutUs = new GsonBuilder().create().fromJson(aboutUsJson, AboutUs.class);
        // The about text is rendered as HTML, so markup sent by the server appears styled rather
        // than as raw tags.
        textViewAboutUs.setText(Html.fromHtml(mAboutUs.getAppSettings().getAbout_content()));
        textViewContactPersonName.setText(mAboutUs.getAppSettings().getAbout_contact_person_name());
        textViewContactPersonNumber.setText("Phone: " + mAboutUs.getAppSettings().getAbout_contact_number());
        textViewContactPersonEmail.setText("Email: " + mAboutUs.getAppSettings().getAbout_contact_email());
        textViewContactPersonsWebsiteURL.setText("WebSite: " + mAboutUs.getAppSettings().getAbout_website());
        // Must run after setText, because Linkify scans the current text and turns web URLs in it
        // into clickable links.
        Linkify.addLinks(textViewContactPersonsWebsiteURL, Linkify.WEB_URLS);

        try {
            // Flag 0 asks the package manager for basic package info only; the version name comes
            // from the installed package.
            String versionName = this.getActivity().getPackageManager().getPackageInfo(this.getActivity().getPackageName(), 0).versionName;
            textViewVersionName.setText("version : " + versionName);
        } catch (Exception err) {
            // If the lookup fails, the version view keeps its layout text and the error is only
            // logged.
            err.printStackTrace();
            Log.e("build version", err.getMessage());
        }

    }

    @OnClick(R.id.imageViewLinkdintIcon)
    public void imageViewLinkdintIconOnClick() {
        // Skip links not loaded yet and empty or '#' placeholder links; add 'http://' when the url
        // has no scheme
        if (mAboutUs != null && !(mAboutUs.getAppSettings().getAbout_linkdin_page().equals("") || mAboutUs.getAppSettings().getAbout_linkdin_page().equals("#"))) {
            String url = "";
            if (mAboutUs.getAppSettings().getAbout_linkdin_page().startsWith("http://") || mAboutUs.getAppSettings().getAbout_linkdin_page().startsWith("https://")) {
                url = mAboutUs.getAppSettings().getAbout_linkdin_page();
            } else {
                url = "http://" + mAboutUs.getAppSettings().getAbout_linkdin_page();
            }

            // Open The LinkedIn Page
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } else {
            // Reached before any data is loaded, or when the link is empty or "#".
            Snackbar.make(mainLayout, "Coming Soon...", Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as the LinkedIn handler, using the Facebook page setting.
     */
    @OnClick(R.id.imageViewFacebookIcon)
    public void imageViewFacebookIconOnClick() {
        // Skip links not loaded yet and empty or '#' placeholder links; add 'http://' when the url
        // has no scheme
        if (mAboutUs != null && !(mAboutUs.getAppSettings().getAbout_facebook_page().equals("") || mAboutUs.getAppSettings().getAbout_facebook_page().equals("#"))) {
            String url = "";
            if (mAboutUs.getAppSettings().getAbout_facebook_page().startsWith("http://") || mAboutUs.getAppSettings().getAbout_facebook_page().startsWith("https://")) {
                url = mAboutUs.getAppSettings().getAbout_facebook_page();
            } else {
                url = "http://" + mAboutUs.getAppSettings().getAbout_facebook_page();
            }

            // Open The Facebook Page
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } else {
            Snackbar.make(mainLayout, "Coming Soon...", Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as the LinkedIn handler, using the Google page setting.
     */
    @OnClick(R.id.imageViewGoogleIcon)
    public void imageViewGoogleIconOnClick() {
        // Skip links not loaded yet and empty or '#' placeholder links; add 'http://' when the url
        // has no scheme
        if (mAboutUs != null && !(mAboutUs.getAppSettings().getAbout_google_page().equals("") || mAboutUs.getAppSettings().getAbout_google_page().equals("#"))) {
            String url = "";
            if (mAboutUs.getAppSettings().getAbout_google_page().startsWith("http://") || mAboutUs.getAppSettings().getAbout_google_page().startsWith("https://")) {
                url = mAboutUs.getAppSettings().getAbout_google_page();
            } else {
                url = "http://" + mAboutUs.getAppSettings().getAbout_google_page();
            }

            // Open The Google Page
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } else {
            Snackbar.make(mainLayout, "Coming Soon...", Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as the LinkedIn handler, using the Twitter page setting.
     */
    @OnClick(R.id.imageViewTwitterIcon)
    public void imageViewTwitterIconOnClick() {
        // Skip links not loaded yet and empty or '#' placeholder links; add 'http://' when the url
        // has no scheme
        if (mAboutUs != null && !(mAboutUs.getAppSettings().getAbout_twitter_page().equals("") || mAboutUs.getAppSettings().getAbout_twitter_page().equals("#"))) {
            String url = "";
            if (mAboutUs.getAppSettings().getAbout_twitter_page().startsWith("http://") || mAboutUs.getAppSettings().getAbout_twitter_page().startsWith("https://")) {
                url = mAboutUs.getAppSettings().getAbout_twitter_page();
            } else {
                url = "http://" + mAboutUs.getAppSettings().getAbout_twitter_page();
            }

            // Open The Twitter Page
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } else {
            Snackbar.make(mainLayout, "Coming Soon...", Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * The five ranges 0–14, 17–37, 40–68, 71–95 and 98–117 (end exclusive) are fixed offsets into
     * R.string.Terms. Editing that string means updating them, and setSpan throws if an end passes
     * the text length.
     */
    private void setTermsSpans() {


        String terms = getString(R.string.Terms);
        Spannable span = new SpannableString(terms);

        // Each range gets a NORMAL style span together with a clickable span over the same start
        // and end.
        span.setSpan(new StyleSpan(Typeface.NORMAL), 98, 117, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan cancellationPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {


                webCall("http://shop.example/CancellationPolicy.html");

            }

            // Overrides the default link look: the range is drawn in the list_background_pressed
            // color with no underline.
            public void updateDrawState(TextPaint ds) {

                ds.setColor(getResources().getColor(R.color.list_background_pressed));
                ds.setUnderlineText(false);
            }
        };
        span.setSpan(cancellationPolicySpan, 98, 117, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        span.setSpan(new StyleSpan(Typeface.NORMAL), 71, 95, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan returnPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {


                webCall("http://shop.example/ReturnPolicy.html");

            }

            public void updateDrawState(TextPaint ds) {

                ds.setColor(getResources().getColor(R.color.list_background_pressed));
                ds.setUnderlineText(false);
            }
        };
        span.setSpan(returnPolicySpan, 71, 95, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        span.setSpan(new StyleSpan(Typeface.NORMAL), 40, 68, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan intellectualPropertySpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {


                webCall("http://shop.example/IntellectualPropertyRights.html");

            }

            public void updateDrawState(TextPaint ds) {

                ds.setColor(getResources().getColor(R.color.list_background_pressed));
                ds.setUnderlineText(false);
            }
        };
        span.setSpan(intellectualPropertySpan, 40, 68, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        span.setSpan(new StyleSpan(Typeface.NORMAL), 17, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan termsSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {


                webCall("http://shop.example/TermsConditions.html");

            }

            public void updateDrawState(TextPaint ds) {

                ds.setColor(getResources().getColor(R.color.list_background_pressed));
                ds.setUnderlineText(false);
            }
        };
        span.setSpan(termsSpan, 17, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        span.setSpan(new StyleSpan(Typeface.NORMAL), 0, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {


                webCall("http://shop.example/PrivacyPolicy.html");

            }

            public void updateDrawState(TextPaint ds) {

                ds.setColor(getResources().getColor(R.color.list_background_pressed));
                ds.setUnderlineText(false);
            }
        };
        span.setSpan(privacyPolicySpan, 0, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Called again after each successful response, so the text and spans are rebuilt from
        // scratch rather than added to.
        term.setText(span);


        // Without LinkMovementMethod, taps never reach a ClickableSpan's onClick; the transparent
        // highlight hides the tap flash on the range.
        term.setMovementMethod(LinkMovementMethod.getInstance());
        term.setHighlightColor(Color.TRANSPARENT);

    }

    private void setCopyrightSpan() {

        //COPY RIGHT

        String copyright = getString(R.string.copyright);
        Spannable spans = new SpannableString(copyright);

        spans.setSpan(new StyleSpan(Typeface.NORMAL), 17, 47, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The span only recolors the range and removes its underline; its onClick body is empty,
        // so a tap does nothing.
        ClickableSpan copyrightSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {

                ds.setColor(getResources().getColor(R.color.list_background_pressed));
                ds.setUnderlineText(false);
            }


            @Override
            public void onClick(View widget) {

            }
        };
        spans.setSpan(copyrightSpan, 17, 47, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textViewCopyright.setText(spans);


        textViewCopyright.setMovementMethod(LinkMovementMethod.getInstance());
        textViewCopyright.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Opens the URL in whatever app handles ACTION_VIEW; if no app can handle it, startActivity
     * throws ActivityNotFoundException.
     */
    private void webCall(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(i);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the preference reference when the fragment itself is destroyed, after its view is
        // gone.
        mUserPreferenceData = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields and removes the icon listeners, matching the bind call in
        // onCreateView.
        unbinder.unbind();
    }
}
