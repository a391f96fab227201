/*
 * Shows the full list of twelve information entries on a screen with a back button. onCreate
 * builds each Information from a mipmap image, a title taken by index from the informationtitle
 * string array, a date string and a link. It then hands the list to ListInformationAdapter on the
 * MyListView. The back button only finishes the activity, and onResume and onPause report the
 * screen to MobclickAgent.
 */
package com.tc186.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.tc168.R;
import com.tc186.adapter.ListInformationAdapter;
import com.tc186.model.Information;
import com.tc186.view.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class InformationActivity extends AppCompatActivity{
    private MyListView myListView;
    private ImageView back;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.information_activity);
        myListView= findViewById(R.id.lv_information);
        List<Information> list=new ArrayList<>();
        // Titles are matched by position, so the informationtitle array needs at least twelve
        // entries or the indexing below throws ArrayIndexOutOfBoundsException; title i is paired
        // with the image numbered i plus one.
        String informationtitle[] = getResources().getStringArray(R.array.informationtitle);
        list.add(new Information(R.mipmap.information1,informationtitle[0],"2017-10-31","http://fitness.39.net/a/171031/5801147.html"));
        list.add(new Information(R.mipmap.information2,informationtitle[1],"2017-10-27","http://fitness.39.net/a/171023/5776086.html"));
        list.add(new Information(R.mipmap.information3,informationtitle[2],"2017-10-25","http://fitness.39.net/a/171025/5785807.html"));
        list.add(new Information(R.mipmap.information4,informationtitle[3],"2017-10-24","http://fitness.39.net/a/171024/5778863.html"));
        list.add(new Information(R.mipmap.information5,informationtitle[4],"2017-10-24","http://fitness.39.net/a/171024/5784617.html"));
        list.add(new Information(R.mipmap.information6,informationtitle[5],"2017-10-21","http://fitness.39.net/a/171021/5772322.html"));
        list.add(new Information(R.mipmap.information7,informationtitle[6],"2017-10-20","http://fitness.39.net/a/171020/5774463.html"));
        list.add(new Information(R.mipmap.information8,informationtitle[7],"2017-10-19","http://fitness.39.net/a/171019/5768330.html"));
        list.add(new Information(R.mipmap.information9,informationtitle[8],"2017-10-18","http://fitness.39.net/a/171013/5751884.html"));
        list.add(new Information(R.mipmap.information10,informationtitle[9],"2017-10-17","http://fitness.39.net/a/171017/5763549.html"));
        list.add(new Information(R.mipmap.information11,informationtitle[10],"2017-10-17","http://fitness.39.net/a/171017/5763535.html"));
        list.add(new Information(R.mipmap.information12,informationtitle[11],"2017-10-10","http://fitness.39.net/a/170928/5727194.html"));

        // The adapter is given this activity as its context, and the list is built once here and
        // never changed afterwards in this class.
        ListInformationAdapter listInformationAdapter=new ListInformationAdapter(list,this);
        myListView.setAdapter(listInformationAdapter);
        back= findViewById(R.id.back);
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
        // Each MobclickAgent.onResume call is paired with the onPause call below, so the screen is
        // reported as visible exactly while it is in the foreground.
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
