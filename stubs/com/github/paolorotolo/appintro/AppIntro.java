// Stand-in for the AppIntro library's AppIntro: an activity that shows the added slides one at a time,
// with a next button that reads done on the last slide. Its views are made in code.
package com.github.paolorotolo.appintro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class AppIntro extends AppCompatActivity {
    private final List<Fragment> slides = new ArrayList<>();
    private int current;
    private boolean goBackLock;
    private FrameLayout pager;
    private Button skipButton;
    private Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pager = new FrameLayout(this);
        pager.setId(View.generateViewId());
        skipButton = new Button(this);
        skipButton.setText("Skip");
        // Skip calls onDonePressed here; the AppIntro library reports a skip through onSkipPressed
        // instead.
        skipButton.setOnClickListener(v -> onDonePressed(slides.get(current)));
        nextButton = new Button(this);
        // Starts hidden until setProgressButtonEnabled(true), while in the AppIntro library the
        // progress button shows by default.
        nextButton.setVisibility(View.GONE);
        nextButton.setOnClickListener(v -> {
            if (current == slides.size() - 1) {
                onDonePressed(slides.get(current));
            } else {
                showSlide(current + 1);
            }
        });
        LinearLayout buttons = new LinearLayout(this);
        buttons.addView(skipButton);
        buttons.addView(nextButton);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(buttons);
        setContentView(layout);
    }

    public void addSlide(Fragment fragment) {
        slides.add(fragment);
        if (slides.size() == 1) {
            getFragmentManager().beginTransaction().add(pager.getId(), fragment).commit();
        }
        nextButton.setText(current == slides.size() - 1 ? "Done" : "Next");
    }

    private void showSlide(int index) {
        Fragment old = slides.get(current);
        current = index;
        getFragmentManager().beginTransaction().replace(pager.getId(), slides.get(index)).commit();
        nextButton.setText(current == slides.size() - 1 ? "Done" : "Next");
        onSlideChanged(old, slides.get(index));
    }

    public void showSkipButton(boolean show) {
        skipButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setProgressButtonEnabled(boolean enabled) {
        nextButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setGoBackLock(boolean lock) {
        goBackLock = lock;
    }

    @Override
    public void onBackPressed() {
        if (!goBackLock) {
            super.onBackPressed();
        }
    }

    public void onDonePressed(Fragment currentFragment) {
    }

    public void onSlideChanged(Fragment oldFragment, Fragment newFragment) {
    }
}
