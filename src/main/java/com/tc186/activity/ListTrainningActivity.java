/*
 * Lists five training entries on their own screen with a back button. Each Trainning combines a
 * mipmap image with a name, title and content taken at the same index from three parallel string
 * arrays, plus three numeric values passed as strings. ListTrainningAdapter renders the entries in
 * a MyListView.
 */
package com.tc186.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.tc168.R;
import com.tc186.adapter.ListTrainningAdapter;
import com.tc186.model.Trainning;
import com.tc186.view.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ListTrainningActivity extends AppCompatActivity{
    private MyListView myListView;
    private ImageView back;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listtrainning_activity);
        myListView= findViewById(R.id.lv_trainning);
        List<Trainning> list=new ArrayList<>();
        // The three arrays are read in parallel by index, so each needs at least five entries;
        // MainActivity previews the first two of the same entries.
        String trainningname[] = getResources().getStringArray(R.array.trainningname);
        String trainningtitle[] = getResources().getStringArray(R.array.trainningtitle);
        String trainningcontent[] = getResources().getStringArray(R.array.trainningcontent);
        list.add(new Trainning(R.mipmap.pbzc,trainningname[0],trainningtitle[0],"6","3","32",trainningcontent[0]));
        list.add(new Trainning(R.mipmap.ywqz,trainningname[1],trainningtitle[1],"20","4","67",trainningcontent[1]));
        list.add(new Trainning(R.mipmap.ytxs,trainningname[2],trainningtitle[2],"10","5","63",trainningcontent[2]));
        list.add(new Trainning(R.mipmap.fwc,trainningname[3],trainningtitle[3],"15","5","75",trainningcontent[3]));
        list.add(new Trainning(R.mipmap.sd,trainningname[4],trainningtitle[4],"20","4","58",trainningcontent[4]));

        ListTrainningAdapter listTrainningAdapter=new ListTrainningAdapter(list,this);
        myListView.setAdapter(listTrainningAdapter);

        back= findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing removes this screen and returns to the activity below it on the back
                // stack.
                finish();
            }
        });

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reports this screen's visibility to MobclickAgent, paired with the onPause call below.
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
