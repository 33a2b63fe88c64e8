/*
 * Shows one category of kahani titles as a paged list of buttons and opens the tapped title in
 * ReadKahani. onCreate loads the views and fonts. loadCategoryData then reads the category index
 * from the launching intent, loads that category's title array through a table of resource ids,
 * and draws page one; updateNavButtons and resizeToScreen run after it. startIndex, endIndex,
 * currentPage and pageCount are shared by the paging methods, which move the window one pageSize
 * at a time and redraw through renderPage. The banner ad is created in onCreate and is passed the
 * pause, resume and destroy lifecycle calls.
 */
package nornedor.ChalisaSangrah;

import app.ads.AdRequest;
import app.ads.AdSize;
import app.ads.AdView;
import app.base.OptionsMenuActivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

@SuppressLint("Recycle")
public class ShowKahaniList extends OptionsMenuActivity implements View.OnClickListener {

    TextView titleView;
    LinearLayout listContainer;
    TextView pageLabel;
    ImageButton prevButton, nextButton, menuButton;
    String[] kahaniTitles, categoryNames;
    Intent launchIntent;
    Resources resources;
    Bundle argsBundle, extrasBundle;
    /**
     * 1-based number of the page on screen, kept between 1 and pageCount by the paging methods.
     */
    int currentPage = 1;
    int pageSize = 70; // Number of rows displayed on one page.
    /**
     * startIndex is inclusive and endIndex exclusive into kahaniTitles; startIndex stays a
     * multiple of pageSize and endIndex is capped at kahaniCount.
     */
    int startIndex = 0, endIndex, kahaniCount, pageCount;
    /**
     * categoryIndex picks the same slot in categoryNames and categoryIds, and categoryIds holds
     * the resource ids of the per-category title arrays.
     */
    int unusedSize = 80, categoryIndex, categoryCount, categoryIds[];

    // Loads the banner ad
    private AdView adView;
    /**
     * Must run after setContentView, because it adds the AdView into the adbanner layout of the
     * inflated view.
     */
    private void loadAd(){
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        LinearLayout layout = (LinearLayout) findViewById(R.id.adbanner);
        layout.addView(adView);

        AdRequest adRequest = new AdRequest.AdRequestBuilder().build();

        // Start loading the ad.
        adView.loadAd(adRequest);
    }

    Typeface bodyTypeface, headingTypeface;

    ScrollView scrollView;

    /**
     * Moves forward one page by making the old end the new start. Example with 150 titles: page 2
     * covers 70 to 140, and page 3 covers 140 to 150 after the cap. On the last page nothing is
     * redrawn.
     */
    private void showNextPage()
    {
        if (currentPage >= pageCount)
            currentPage = pageCount;
        else
        {
            currentPage++;
            startIndex = endIndex;
            endIndex = startIndex + pageSize;
            if (endIndex > kahaniCount)
                endIndex = kahaniCount;
            renderPage();
            updateNavButtons();
        }

    }

    /**
     * Moves back one page by making the old start the new end. Because startIndex is a multiple of
     * pageSize, going back from page 3 of 150 titles gives 70 to 140, a full page even though page
     * 3 was short.
     */
    private void showPreviousPage()
    {
        if (currentPage <= 1)
            currentPage = 1;
        else
        {
            currentPage--;
            endIndex = startIndex;
            startIndex -= pageSize;
            if (startIndex < 0)
                startIndex = 0;
            renderPage();

            updateNavButtons();
        }
    }

    /**
     * Rebuilds every row for the current window, so it can be called after any change to
     * startIndex and endIndex.
     */
    private void renderPage(){
        if (listContainer.getChildCount() > 0)
            listContainer.removeAllViews();

        // Category 0 gets the label with the escaped prefix, and every other category gets the
        // English "Page x of y" form.
        if (categoryIndex == 0)
            pageLabel.setText("\u092a\u0943\u0937\u094d\u0920  " + currentPage + " / " + pageCount);
        else
            pageLabel.setText("Page  " + currentPage + " of " + pageCount);

        pageLabel.setTypeface(bodyTypeface);

        // This toggles the button row list between different background colors.
        int row_back_switch = 1;
        for (int i = startIndex; i < endIndex; i++ ) {

            Button b = new Button(this);
            b.setText(" " + kahaniTitles[i]);
            // Each page starts with the select background and alternates from there, so rows 0, 2,
            // 4 share one look.
            if (row_back_switch != 0){
                b.setBackgroundResource(R.drawable.button_row_select);
                row_back_switch = 0;
            }
            else{
                b.setBackgroundResource(R.drawable.button_row_unselect);
                row_back_switch = 1;
            }
            b.setTextAppearance(this, R.style.Theme_CbIntTheme_ButtonRow);
            b.setGravity(Gravity.CENTER_VERTICAL);

            b.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lang_action_search_icon, 0, 0, 0);
            // The view id is the absolute index into kahaniTitles, not the row number on the page;
            // the click handler reads it back. Example: the third row of page 2 gets id 72.
            b.setId(i);
            b.setTypeface(bodyTypeface);
            b.setSingleLine(true);
            b.setEllipsize(TextUtils.TruncateAt.END);
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int kahaniNumber = v.getId();
     /* Converting int to Bundle and then direct it to ReadKahani */

                    extrasBundle.putInt("CategoryNumber", categoryIndex);
                    extrasBundle.putInt("KahaniNumber", kahaniNumber);
                    launchIntent.putExtras(extrasBundle);
                    startActivity(launchIntent);
                }
            });

            // Setting margins for the row button.
            ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 2, 0, 0);

            b.setPadding(10, 8, 5, 8);
            b.setLayoutParams(layoutParams);

            listContainer.addView(b);

            // Returns the list to the top so that a new page is shown from its first row.
            scrollView.scrollTo(0, 0);
        }
    }
    /**
     * Hides prev on page 1 and next on the last page. The final check hides both when there is
     * only one page, overriding the first branch, which would have shown next.
     */
    private void updateNavButtons(){
        if (currentPage == 1){
            prevButton.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(View.VISIBLE);
        }
        else if (currentPage == pageCount){
            nextButton.setVisibility(View.INVISIBLE);
            prevButton.setVisibility(View.VISIBLE);
        }
        else{
            prevButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
        }
        if (currentPage == 1 && currentPage == pageCount) {
            prevButton.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * A missing CategoryNumber key reads as 0. Needs bodyTypeface, listContainer and scrollView to
     * be set first, because it ends by calling renderPage.
     */
    private void loadCategoryData()
    {
        // Getting the intent-bundle from the calling activity.
        argsBundle = this.getIntent().getExtras();
        categoryIndex = argsBundle.getInt("CategoryNumber");

        // Populating variable for category names from string file.
        resources = getResources();
        categoryNames = resources.getStringArray(R.array.category_array);
        categoryCount = categoryNames.length;

        // Populating variable for category id's from string file.
        categoryIds = new int[categoryCount];

        // category_ids holds one array resource per category name, in the same order; an entry
        // that is not a resource reads as 0.
        TypedArray ta = resources.obtainTypedArray(R.array.category_ids);
        for (int i = 0; i < categoryCount; i++)
        {
            categoryIds[i] = ta.getResourceId(i, 0);
        }
        // The TypedArray is handed back here and must not be read after this.
        ta.recycle();


        kahaniTitles = resources.getStringArray(categoryIds[categoryIndex]);
        kahaniCount = kahaniTitles.length;

        // Computes the page count with ceiling of total kahanis divided by rows on one page.
        pageCount = (int) Math.ceil((double) kahaniCount / pageSize);

        titleView = (TextView) findViewById(R.id.id_list_title);
        titleView.setText("" + categoryNames[categoryIndex]);
        titleView.setTypeface(bodyTypeface);

        // pageLabel has to be found here, before renderPage writes to it.
        pageLabel = (TextView) findViewById(R.id.id_list_page);

        // The first page window runs from 0 to min(pageSize, kahaniCount), for example 0 to 40 for
        // a category of 40 titles.
        startIndex = 0;
        endIndex = pageSize;
        if (endIndex > kahaniCount)
            endIndex = kahaniCount;
        renderPage();
    }
    /**
     * Sets the root layout's height to the display height minus the status bar, so 1920 minus 63
     * gives 1857 pixels. If the status_bar_height dimen is not found, the full height is used.
     */
    public void resizeToScreen()
    {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().
                getMetrics(displayMetrics);

        int screenHeight = displayMetrics.heightPixels;

        // Get the status bar height.
        int statusHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
        {
            statusHeight = getResources().
                    getDimensionPixelSize(resourceId);
        }

        LinearLayout top_view = (LinearLayout) findViewById(R.id.show_list_layout_id);
        ViewGroup.LayoutParams params = top_view.getLayoutParams();

        params.height = screenHeight - statusHeight;
        top_view.setLayoutParams(params);

    }

    @Override
    public void onClick(View v) {
        // Handles the three header buttons only; row buttons have their own listeners and never
        // reach this method.
        switch (v.getId()){
            case R.id.id_list_view_prev_btn:
                showPreviousPage();
                break;
            case R.id.id_list_view_next_btn:
                showNextPage();
                break;
            case R.id.id_menu_btn:
                // Invalidating first makes the menu be prepared again before it opens.
                invalidateOptionsMenu();
                openOptionsMenu();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_kahani_list_layout);

        // Typeface objects for different fonts.
        bodyTypeface = Typeface.createFromAsset(getAssets(), "MANGAL.TTF");
        headingTypeface = Typeface.createFromAsset(getAssets(), "headings.TTF");

        // Load the banner ads.
        loadAd();

        // Assigning button instance and listeners to it.
        prevButton = (ImageButton) findViewById(R.id.id_list_view_prev_btn);
        menuButton = (ImageButton) findViewById(R.id.id_menu_btn);
        nextButton = (ImageButton) findViewById(R.id.id_list_view_next_btn);

        prevButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // Intent that opens the selected kahani in ReadKahani.
        listContainer = (LinearLayout) findViewById(R.id.kahani_list_container);
        scrollView = (ScrollView) findViewById(R.id.listview_scrollview);
        launchIntent = new Intent(this, ReadKahani.class);
        extrasBundle = new Bundle();

        launchIntent.putExtra("clearCache", true);
        // FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing ReadKahani in the task
        // instead of stacking another copy on top.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Must come after the view lookups and intent setup above, and updateNavButtons then
        // relies on the pageCount it computes.
        loadCategoryData();

        updateNavButtons();
        resizeToScreen();

    }

    @Override
    public void onDestroy()
    {
        // The null checks cover lifecycle calls that arrive before loadAd has assigned an AdView.
        if (adView != null)
            adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        if (adView != null)
            adView.pause();
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (adView != null)
            adView.resume();
    }
}
