package com.weltario.vedio;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.weltario.vedio.fragment.vedio.MainFragment;

/**
 * The launcher screen: it shows the home screen, MainFragment.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After a re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            // Without the check, a second MainFragment would be added over the restored one.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.activity_main_container, new MainFragment())
                    .commit();
        }
    }
}
