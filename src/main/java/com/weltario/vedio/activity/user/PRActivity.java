package com.weltario.vedio.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.weltario.vedio.R;

/**
 * The agreement and privacy page of the home screen: each entry opens its document in
 * WebYXActivity, with the titles and addresses the tips dialogs' links use.
 */
public class PRActivity extends AppCompatActivity {

    /**
     * An activity context is needed, because the intent carries no FLAG_ACTIVITY_NEW_TASK.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, PRActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pr);
        findViewById(R.id.activity_pr_back).setOnClickListener(v -> finish());
        // These titles and addresses must stay the same as the tips dialogs' links.
        findViewById(R.id.activity_pr_xieyi).setOnClickListener(v ->
                WebYXActivity.startActivity(this, "用户协议", "http://www.app.example/app/vediouserAgreement.html"));
        findViewById(R.id.activity_pr_yinsi).setOnClickListener(v ->
                WebYXActivity.startActivity(this, "隐私策略", "http://www.app.example/app/vedioprivacy.html"));
    }
}
