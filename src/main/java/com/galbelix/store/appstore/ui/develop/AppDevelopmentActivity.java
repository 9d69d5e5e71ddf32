/*
 * Full details screen for an app, filled from the AppDetailHeadVM that start() serializes into the
 * Intent under data. onCreate looks up the views and then calls bindData, which sets the text and
 * shows or hides the age, downloads, score, handle and rank rows from the model. Clicking the
 * email view opens AppDevelopContactActivity with the same view model.
 */
package com.galbelix.store.appstore.ui.develop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import com.galbelix.store.appstore.R;
import com.galbelix.store.appstore.support.view.font.FontUtils;
import com.galbelix.store.appstore.base.baseview.ASImageView;
import com.galbelix.store.appstore.base.baseview.ASLinearLayout;
import com.galbelix.store.appstore.base.baseview.ASTextView;
import com.galbelix.store.appstore.common.BaseActivity;
import com.galbelix.store.appstore.ui.detail.adapter.head.vm.AppDetailHeadVM;
import com.galbelix.store.appstore.ui.detail.view.ASRatingBarView;
import com.galbelix.store.provider.dal.net.http.entity.detail.AppDetailItemHead;

public class AppDevelopmentActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
    private ASTextView descriptionText;
    private ASTextView titleText;
    private ASTextView versionText;
    private ASTextView updateText;
    private ASTextView sizeText;
    private ASTextView genreText;
    private ASRatingBarView ratingBar;
    private ASTextView scoreText;
    private ASLinearLayout scoreLayout;
    private ASTextView downloadsText;
    private ASLinearLayout downloadsLayout;
    private ASLinearLayout handleLayout;
    private ASLinearLayout ageLayout;
    private ASImageView ageImage;
    private ASLinearLayout rankLayout;
    private ASImageView rankImage;

    private AppDetailHeadVM headVm;

    /**
     * Assumes the Intent carries the extras written by start(). A null value under data finishes
     * the activity before any view is touched.
     */
    private void bindData() {
        headVm = (AppDetailHeadVM) getIntent().getExtras().getSerializable("data");

        if (headVm == null) {
            finish();
            return;
        }

        titleText.setText(headVm.getModel().getTitle());
        versionText.setText(headVm.getModel().getVersion());
        updateText.setText(headVm.getModel().getUptime());
        sizeText.setText(headVm.getModel().getSize());

        AppDetailItemHead head = headVm.getModel();
        genreText.setText(head.getGenre_en());

        // Only the exact strings 3, 7, 12, 16 and 18 pick an icon and show the row; anything else,
        // null included, hides it.
        String age = head.getAge();
        if ("3".equals(age)) {
            ageImage.setImageResource(R.drawable.ic_age3);
            ageLayout.setVisibility(VISIBLE);
        } else if ("7".equals(age)) {
            ageImage.setImageResource(R.drawable.ic_age7);
            ageLayout.setVisibility(VISIBLE);
        } else if ("12".equals(age)) {
            ageImage.setImageResource(R.drawable.ic_age12);
            ageLayout.setVisibility(VISIBLE);
        } else if ("16".equals(age)) {
            ageImage.setImageResource(R.drawable.ic_age16);
            ageLayout.setVisibility(VISIBLE);
        } else if ("18".equals(age)) {
            ageImage.setImageResource(R.drawable.ic_age18);
            ageLayout.setVisibility(VISIBLE);
        } else {
            ageLayout.setVisibility(GONE);
        }

        // The count string is shown exactly as given; null or empty hides the row.
        String downStr = head.getDownNum();
        if (TextUtils.isEmpty(downStr)) {
            downloadsLayout.setVisibility(GONE);
        } else {
            downloadsLayout.setVisibility(VISIBLE);
            downloadsText.setText(downStr);
        }

        // The score must be a numeric string, because Float.parseFloat throws on null or other
        // text. A value equal to zero, such as 0 or 0.0, hides the row. For example, 4.5 shows the
        // row with the stars set from getScoreFloat and 4.5 as the label.
        if (Float.parseFloat(headVm.getModel().getScore()) == 0) {
            scoreLayout.setVisibility(GONE);
        } else {
            scoreLayout.setVisibility(VISIBLE);
            ratingBar.setRating(head.getScoreFloat());
            scoreText.setText(headVm.getModel().getScore());
        }

        // The comparison is exact and case-sensitive, so only the string Mobile shows the row.
        if ("Mobile".equals(head.getHandle_type())) {
            handleLayout.setVisibility(VISIBLE);
        } else {
            handleLayout.setVisibility(GONE);
        }

        // Ranks 1 to 10 each get their own icon; 0, negative numbers and anything above 10 hide
        // the row.
        int rankNumber = head.getRankNum();
        if (rankNumber == 1) {
            rankLayout.setVisibility(VISIBLE);
            rankImage.setImageResource(R.drawable.ic_rank1);
        } else if (rankNumber == 2) {
            rankLayout.setVisibility(VISIBLE);
            rankImage.setImageResource(R.drawable.ic_rank2);
        } else if (rankNumber == 3) {
            rankLayout.setVisibility(VISIBLE);
            rankImage.setImageResource(R.drawable.ic_rank3);
        } else if (rankNumber == 4) {
            rankLayout.setVisibility(VISIBLE);
            rankImage.setImageResource(R.drawable.ic_rank4);
        } else if (rankNumber == 5) {
            rankLayout.setVisibility(VISIBLE);
            rankImage.setImageResource(R.drawable.ic_rank5);
        } else if (rankNumber == 6) {
            rankLayout.setVisibility(VISIBLE);
            rankImage.setImageResource(R.drawable.ic_rank6);
        } else if (rankNumber == 7) {
            rankLayout.setVisibility(VISIBLE);
            rankImage.setImageResource(R.drawable.ic_rank7);
        } else if (rankNumber == 8) {
            rankLayout.setVisibility(VISIBLE);
            rankImage.setImageResource(R.drawable.ic_rank8);
        } else if (rankNumber == 9) {
            rankLayout.setVisibility(VISIBLE);
            rankImage.setImageResource(R.drawable.ic_rank9);
        } else if (rankNumber == 10) {
            rankLayout.setVisibility(VISIBLE);
            rankImage.setImageResource(R.drawable.ic_rank10);
        } else {
            rankLayout.setVisibility(GONE);
        }

        // Converts the HTML description into styled text for display.
        descriptionText.setText(Html.fromHtml(headVm.getModel().getDesc_html()));
    }

    public static void start(Context context, AppDetailHeadVM headVM) {
        Intent intent = new Intent(context, AppDevelopmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", headVM);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Every view field must be assigned before bindData runs, since bindData writes to them. Only
     * the email view is given this activity as its click listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_develop);
        descriptionText = findViewById(R.id.text_description);
        titleText = findViewById(R.id.text_title);
        versionText = findViewById(R.id.version);
        updateText = findViewById(R.id.time);
        sizeText = findViewById(R.id.size);
        ASTextView countryText = findViewById(R.id.country);
        ASTextView languageText = findViewById(R.id.language);
        ASTextView requirementText = findViewById(R.id.requirement);
        ASTextView emailText = findViewById(R.id.email);
        emailText.setOnClickListener(this);
        ASTextView websiteText = findViewById(R.id.website);
        ASTextView addressText = findViewById(R.id.address);
        ASTextView privacyText = findViewById(R.id.privacy);
        ASTextView scopeText = findViewById(R.id.scope);

        genreText = findViewById(R.id.tv_genre_en);
        ratingBar = findViewById(R.id.rating_bar);
        scoreText = findViewById(R.id.tv_score);
        scoreText.setTypeface(FontUtils.FontLoader.getTypeface());
        scoreLayout = findViewById(R.id.linear_score);
        downloadsText = findViewById(R.id.tv_download);
        downloadsLayout = findViewById(R.id.linear_download);
        rankLayout = findViewById(R.id.ll_rank);
        rankImage = findViewById(R.id.img_rank);
        handleLayout = findViewById(R.id.ll_handle);
        ageLayout = findViewById(R.id.ll_age);
        ageImage = findViewById(R.id.img_age);

        bindData();

    }

    /**
     * Ignores which view was clicked. The only view registered here is the email text, and a click
     * opens the contact screen with the current headVm.
     */
    @Override
    public void onClick(View v) {
        AppDevelopContactActivity.start(this, headVm);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }
}
