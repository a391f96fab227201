/*
 * Builds the history screen: it opens a DbUtils, hands every saved day to a ListHistoryAdapter,
 * closes the database, and wires the back image to finish the activity. The resume and pause
 * callbacks report the screen's lifecycle to MobclickAgent.
 */
package com.tc186.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.tc168.R;
import com.tc186.adapter.ListHistoryAdapter;
import com.tc186.jibu.utils.DbUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Lists the steps of every saved day, the newest first.
 */
public class HistoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        DbUtils db = new DbUtils(this);
        ListView lv_history = findViewById(R.id.lv_history);
        // getAll runs its query and returns a filled list before close is called, so the adapter
        // holds plain StepData objects rather than an open cursor.
        lv_history.setAdapter(new ListHistoryAdapter(db.getAll(), this));
        db.close();
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
