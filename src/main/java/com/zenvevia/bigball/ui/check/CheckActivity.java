/*
 * Runs an age gate. The user picks a country and a birth date in child screens, and Enter turns
 * those into a status passed to CheckResultActivity. Picker results come back through
 * onActivityResult, which fills countryParts (label and age limit) and birthDate. Enter maps
 * missing input to a toast and an age limit of 0 to status 0; otherwise isOfAge decides between 1
 * (under age) and 2 (of age). The screen also toggles the UI between simplified Chinese and US
 * English, and opens two bundled HTML pages in WebViewActivity.
 */
package com.zenvevia.bigball.ui.check;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.zenvevia.bigball.base.BaseActivity;
import com.zenvevia.henessytools2.R;
import listener.ScreenEventListener;
import movement.ClickableMovementMethod;
import util.LanguageUtil;
import utils.CommonUtil;
import utils.StringUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CheckActivity extends BaseActivity implements View.OnClickListener {


    public TextView selectCountryView;
    public TextView selectTimeView;
    public TextView enterView;
    public TextView linkView;

    public TextView languageSwitchView;

    public TextView legalTermsView;
    public TextView termsView;

    /**
     * Index 0 is the country label shown on screen and index 1 is the age limit as text. Both come
     * from one comma-separated picker result.
     */
    public String[] countryParts = new String[2];
    /**
     * Stays null until a date is picked, and Enter refuses to continue while it is empty.
     */
    public String birthDate;

    public static final int defaultStatus = 0;

    @Override
    public final void init() {
        selectCountryView = findViewById(R.id.select_country);
        selectTimeView = findViewById(R.id.select_time);
        enterView = findViewById(R.id.enter_tv);
        linkView = findViewById(R.id.tv_link);

        languageSwitchView = findViewById(R.id.language_switch);

        legalTermsView = findViewById(R.id.tv_legal_terms);
        termsView = findViewById(R.id.tv_terms_conditions);

        languageSwitchView.setVisibility(View.VISIBLE);

        selectCountryView.setOnClickListener(this);
        selectTimeView.setOnClickListener(this);
        enterView.setOnClickListener(this);

        languageSwitchView.setOnClickListener(this);

        legalTermsView.setOnClickListener(this);
        termsView.setOnClickListener(this);

        // Links inside linkView are made clickable and routed to a ScreenEventListener with code
        // 3.
        linkView.setMovementMethod(new ClickableMovementMethod(new ScreenEventListener(3, this)));
    }

    @Override
    public final int getLayoutId() {
        Intent intent = getIntent();
        // When the launch only brought an existing task to the front, this screen finishes itself
        // at once, though it still returns its layout.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        }
        return R.layout.check_activity;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Dispatch is on resultCode, so each picker must return 100 or 200 with its matching
        // extra. Any other code leaves the fields unchanged.
        switch (resultCode) {
            case 100:
                String countryStr = data.getStringExtra("Country_param");
                // Example: "X,18" gives the label "X" and the limit "18".
                countryParts = countryStr.split(",");
                selectCountryView.setText(countryParts[0]);
                break;
            case 200:
                birthDate = data.getStringExtra("time_param");
                selectTimeView.setText(birthDate);
                break;
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_country:
                Intent intent = new Intent();
                intent.setClass(this, SelectCountryActivity.class);
                startActivityForResult(intent, 100);
                break;
            case R.id.select_time:
                intent = new Intent();
                intent.setClass(this, SelectTimeActivity.class);
                startActivityForResult(intent, 200);
                break;

            case R.id.enter_tv:
                // status ends as -1 (stay on this screen), 0 (limit of 0), 1 (under age) or 2 (of
                // age). CheckResultActivity reads it as checkParam.
                int status = defaultStatus;

                if (StringUtil.isEmpty(countryParts[1])) {
                    CommonUtil.showToast(getResources().getString(R.string.select_country_text));
                    status = -1;
                } else if (StringUtil.isEmpty(birthDate)) {
                    CommonUtil.showToast(getResources().getString(R.string.select_date_text));
                    status = -1;
                } else {
                    // The limit text must parse as an integer. A limit of 0 leads to the country
                    // error result rather than an age check.
                    if (Integer.valueOf(countryParts[1]) == 0) {
                        status = 0;
                    } else {
                        // The pattern must match the picker's "time_param" text. Otherwise parsing
                        // fails, isOfAge returns false, and status becomes 1.
                        status = isOfAge(birthDate, "dd/MM/yyyy", countryParts[1]) ? 2 : 1;
                    }
                }
                if (status == -1) {
                    break;
                }
                intent = new Intent();
                intent.putExtra("checkParam", status);
                intent.setClass(this, CheckResultActivity.class);
                startActivity(intent);
                // finish removes this screen, so back from the result page goes through that
                // page's own handler, which starts a new CheckActivity.
                finish();
                break;

            case R.id.language_switch:
                // Compares the saved language tag with simplified Chinese and switches to the
                // other of the two locales.
                boolean isChineseLan = LanguageUtil.getLanguage(this).equals(Locale.SIMPLIFIED_CHINESE.toLanguageTag());
                if (isChineseLan) {
                    changeLanguage(Locale.US);
                } else {
                    changeLanguage(Locale.SIMPLIFIED_CHINESE);
                }
                // Each label is set again from resources so it shows the new locale. The two
                // selectors go back to their hint text, while countryParts and birthDate keep
                // their values.
                languageSwitchView.setText(R.string.title_rigth_text);
                TextView title = findViewById(R.id.m1);
                title.setText(R.string.welcome_text);
                TextView txt2 = findViewById(R.id.m2);
                txt2.setText(R.string.country_text);
                TextView txt3 = findViewById(R.id.m3);
                txt3.setText(R.string.birth_text);
                TextView txt4 = findViewById(R.id.m4);
                txt4.setText(R.string.restrictions_text);
                TextView txt5 = findViewById(R.id.m5);
                txt5.setText(R.string.responsibly_text);
                selectCountryView.setText(R.string.country_text_hi);
                selectTimeView.setText(R.string.birth_text_hi);
                enterView.setText(R.string.enter_text);
                linkView.setText(R.string.supports_text);
                legalTermsView.setText(R.string.legal_terms);
                termsView.setText(R.string.terms_conditions);
                break;
            case R.id.tv_legal_terms:
                // Both pages are loaded from the app's assets through a file URL shown in
                // WebViewActivity.
                Intent legalIntent = new Intent(CheckActivity.this, WebViewActivity.class);
                legalIntent.putExtra("url", "file:///android_asset/html/LEGAL_TERMS.html");
                startActivity(legalIntent);
                break;
            case R.id.tv_terms_conditions:
                Intent termsIntent = new Intent(CheckActivity.this, WebViewActivity.class);
                termsIntent.putExtra("url", "file:///android_asset/html/TERMS_AND_CONDITIONS.html");
                startActivity(termsIntent);
                break;
        }
    }

    // True when the given birth date is at least ageLimit years before today
    private boolean isOfAge(String date, String pattern, String ageLimit) {
        // A new formatter is built on each call, in the default locale. A ParseException is caught
        // below and leaves the result false.
        DateFormat format = new SimpleDateFormat(pattern);
        int limit = Integer.parseInt(ageLimit);
        boolean reached = false;
        try {
            Date birth = format.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(birth.getTime());
            int birthYear = calendar.get(Calendar.YEAR);
            int birthMonth = calendar.get(Calendar.MONTH) + 1;
            int birthDay = calendar.get(Calendar.DAY_OF_MONTH);
            calendar.setTimeInMillis(System.currentTimeMillis());
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Whole years are compared first, and month and day only in the limit year. Example
            // with limit 18: years 18, same month, birth day 20 and today 19 gives false; today 20
            // gives true; years 19 gives true whatever the month.
            int years = year - birthYear;
            if (years > limit || years == limit && month > birthMonth
                    || years == limit && month == birthMonth && day >= birthDay) {
                reached = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return reached;
    }

    private void changeLanguage(Locale targetLocale) {
        Resources resources = getResources();
        Configuration conf = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Updates the Resources configuration in place, so later lookups use the new locale. Views
        // already showing text do not change on their own.
        conf.locale = targetLocale;
        resources.updateConfiguration(conf, dm);
    }
}
