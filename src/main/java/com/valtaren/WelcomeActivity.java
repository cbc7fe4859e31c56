/*
 * Shows a swipeable walkthrough whose page dots track the selected page. It leaves for the login
 * screen when the user taps skip, taps the next arrow on page 5, or scrolls past page 4.
 */
package com.valtaren;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.voicegateway.pozo.R;

import unnamed.WelcomePagerAdapter;

public class WelcomeActivity extends AppCompatActivity {

    /**
     * Holds one ImageView per page dot, indexed like the pager's pages.
     */
    public LinearLayout pagerIndicator;
    public ViewPager pager;

    /**
     * Finishes the walkthrough after starting the login screen, so Back does not return to it.
     */
    public final void openLoginScreen() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_welcome);

        WelcomePagerAdapter pagerAdapter = new WelcomePagerAdapter(this);
        pagerIndicator = (LinearLayout) findViewById(R.id.pager_index_container);

        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);

        findViewById(R.id.skip_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLoginScreen();
            }
        });

        findViewById(R.id.arrow_next_imageview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = pager.getCurrentItem();
                // Page 5 is treated as the last page, so the arrow opens the login screen there;
                // on any earlier page it moves one page on, for example from 2 to 3.
                if (position == 5) {
                    openLoginScreen();
                } else {
                    pager.setCurrentItem(++position);
                }
            }
        });

        // The first dot is highlighted at start because onPageSelected is not called for the first
        // page.
        ImageView firstPageIndicator = (ImageView) pagerIndicator.getChildAt(0);
        firstPageIndicator.setImageResource(R.drawable.white_circle_with_border);


        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Scrolling onto any page past index 4 opens the login screen, so reaching the
                // last page by swiping also leaves the walkthrough. The pager keeps reporting
                // scrolls there, so only the first one opens it.
                if (position > 4 && !isFinishing()) {
                    openLoginScreen();
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Every dot is reset to gray, then the one whose index matches the selected page
                // is drawn white.
                for (int i = 0; i < pagerIndicator.getChildCount(); i++) {
                    ImageView iv = (ImageView) pagerIndicator.getChildAt(i);
                    iv.setImageResource(R.drawable.gray_circle);

                    if (i == position) {
                        iv.setImageResource(R.drawable.white_circle_with_border);


                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }


        });

    }

}
