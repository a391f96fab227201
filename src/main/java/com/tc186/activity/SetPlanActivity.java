/*
 * Shows and edits the user's exercise plan: a daily step goal, a reminder switch and time, sex,
 * height, weight and age, plus an app version row with an update check. initData loads each value
 * from SharedPreferencesUtils into its TextView or checkbox, and the TextViews then hold the
 * working state. The sex, height, weight, age and step-goal rows reuse one popup with a
 * PickerScrollView whose selection is written straight into the row's TextView. save() reads every
 * TextView back into preferences, and it runs only from onBackPressed; the back image calls
 * finish() without saving.
 */
package com.tc186.activity;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.tc168.R;
import com.tc186.jibu.utils.SharedPreferencesUtils;
import com.tc186.model.Pickers;
import com.tc186.util.CheckUpdateApp;
import com.tc186.util.InternetState;
import com.tc186.view.BasePopupWindow;
import com.tc186.view.PickerScrollView;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SetPlanActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Options for the currently open picker, rebuilt on every row click; bushu holds the shown
     * values and id their 1-based positions.
     */
    private List<Pickers> list;
    private String[] bushu, id;
    private PickerScrollView picker;
    private Button ok;
    private TextView popuptitle, tv_step_number, tv_remind_time, tv_sex, tv_cm, tv_kg, tv_age, appversion;
    private CheckBox cb_remind;
    private BasePopupWindow imagePopupWindow;
    private SharedPreferencesUtils sp;
    private LinearLayout ll_bushu, ll_time, ll_sex, ll_cm, ll_kg, ll_age, updateapp;
    /**
     * Inflated once in assignViews and reused as the content of every picker popup, so picker, ok
     * and popuptitle always refer to views inside it.
     */
    private View popupwindowview;// 声明一个弹出框视图
    private ImageView back;
    private String walk_qty;
    private String planWalk_QTY;
    private String remind;
    private String achieveTime;
    private String sex;
    private String cm;
    private String kg;
    private String age;

    private CheckUpdateApp checkUpdateApp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_exercise_plan);
        // Views must be bound before initData writes into them and before addListener attaches
        // handlers.
        assignViews();
        initData();
        addListener();
    }

    private void assignViews() {
        popupwindowview = LayoutInflater.from(SetPlanActivity.this).inflate(R.layout.popup_bushu, null);
        picker = popupwindowview.findViewById(R.id.picker);
        ok = popupwindowview.findViewById(R.id.ok);
        popuptitle = popupwindowview.findViewById(R.id.title);
        tv_step_number = findViewById(R.id.tv_step_number);
        tv_remind_time = findViewById(R.id.tv_remind_time);
        tv_sex = findViewById(R.id.tv_sex);
        tv_cm = findViewById(R.id.tv_cm);
        tv_kg = findViewById(R.id.tv_kg);
        tv_age = findViewById(R.id.tv_age);
        appversion = findViewById(R.id.appversion);
        cb_remind = findViewById(R.id.cb_remind);
        ll_bushu = findViewById(R.id.ll_bushu);
        ll_time = findViewById(R.id.ll_time);
        ll_sex = findViewById(R.id.ll_sex);
        ll_cm = findViewById(R.id.ll_cm);
        ll_kg = findViewById(R.id.ll_kg);
        ll_age = findViewById(R.id.ll_age);
        updateapp = findViewById(R.id.updateapp);
        back = findViewById(R.id.back);
    }

    public void initData() {
        // The true flag is passed through to CheckUpdateApp; the same instance supplies the
        // version text here and runs the manual update check from the updateapp row.
        checkUpdateApp = new CheckUpdateApp(this, true);
        sp = new SharedPreferencesUtils(this);
        appversion.setText(checkUpdateApp.getVersion());
        //取出sharepreferences的数据
        planWalk_QTY = (String) sp.getParam("planWalk_QTY", "5000");
        remind = (String) sp.getParam("remind", "1");
        achieveTime = (String) sp.getParam("achieveTime", "20:00");
        sex = (String) sp.getParam("sex", "男");
        cm = (String) sp.getParam("cm", "170");
        kg = (String) sp.getParam("kg", "65");
        age = (String) sp.getParam("age", "18");
        //显示数据
        tv_step_number.setText(planWalk_QTY);
        // Only "0" or "1" change the checkbox; any other stored value leaves it in its layout
        // state.
        if ("0".equals(remind)) {
            cb_remind.setChecked(false);
        } else if ("1".equals(remind)) {
            cb_remind.setChecked(true);
        }
        tv_remind_time.setText(achieveTime);
        tv_sex.setText(sex);
        tv_cm.setText(cm);
        tv_kg.setText(kg);
        tv_age.setText(age);
    }

    public void addListener() {
        ll_time.setOnClickListener(this);
        ll_bushu.setOnClickListener(this);
        ll_sex.setOnClickListener(this);
        ll_cm.setOnClickListener(this);
        ll_kg.setOnClickListener(this);
        ll_age.setOnClickListener(this);
        cb_remind.setOnClickListener(this);
        updateapp.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    /*
    * 各设置项的点击处理，步数目标生成1000-50000的数据
    * */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_bushu:
                popuptitle.setText("运动目标");
                list = new ArrayList<>();
                // Builds 50 goals from 1000 to 50000 in steps of 1000, so bushu[i] is (i + 1) *
                // 1000.
                id = new String[50];
                bushu = new String[50];
                for (int i = 0; i < 50; i++) {
                    id[i] = i + 1 + "";
                    bushu[i] = (i + 1) * 1000 + "";
                }
                for (int i = 0; i < bushu.length; i++) {
                    list.add(new Pickers(bushu[i], id[i]));
                }
                picker.setData(list);
                // Turns the shown goal back into a list index: 5000 / 1000 - 1 = 4, the position
                // of "5000". The text must be a whole number or parseInt throws.
                picker.setSelected(Integer.parseInt(tv_step_number.getText().toString()) / 1000 - 1);
                imagepopupwindshow(list, tv_step_number);
                break;
            case R.id.ll_time:
                showTimeDialog();
                break;
            case R.id.ll_sex:
                popuptitle.setText("性别");
                list = new ArrayList<>();
                id = new String[]{"1", "2"};
                bushu = new String[]{"男", "女"};
                for (int i = 0; i < bushu.length; i++) {
                    list.add(new Pickers(bushu[i], id[i]));
                }
                // Any text other than "男" selects the second entry.
                imagepopupwindshow(list, tv_sex);
                picker.setData(list);
                if (tv_sex.getText().toString().equals("男")) {
                    picker.setSelected(0);
                } else {
                    picker.setSelected(1);
                }
                break;
            case R.id.ll_cm:
                popuptitle.setText("身高");
                list = new ArrayList<>();
                // 211 heights from 30 to 240 cm; index = cm - 30, so 170 selects position 140.
                id = new String[211];
                bushu = new String[211];
                for (int i = 0; i < 211; i++) {
                    id[i] = i + 1 + "";
                    bushu[i] = i + 30 + "";
                }
                for (int i = 0; i < bushu.length; i++) {
                    list.add(new Pickers(bushu[i], id[i]));
                }
                picker.setData(list);
                picker.setSelected(Integer.parseInt(tv_cm.getText().toString()) - 30);
                imagepopupwindshow(list, tv_cm);
                break;
            case R.id.ll_kg:
                popuptitle.setText("体重");
                list = new ArrayList<>();
                // 171 weights from 30 to 200 kg; index = kg - 30, so 65 selects position 35.
                id = new String[171];
                bushu = new String[171];
                for (int i = 0; i < 171; i++) {
                    id[i] = i + 1 + "";
                    bushu[i] = i + 30 + "";
                }
                for (int i = 0; i < bushu.length; i++) {
                    list.add(new Pickers(bushu[i], id[i]));
                }
                picker.setData(list);
                picker.setSelected(Integer.parseInt(tv_kg.getText().toString()) - 30);
                imagepopupwindshow(list, tv_kg);
                break;
            case R.id.ll_age:
                popuptitle.setText("年龄");
                list = new ArrayList<>();
                // 98 ages from 3 to 100; index = age - 3, so 18 selects position 15.
                id = new String[98];
                bushu = new String[98];
                for (int i = 0; i < 98; i++) {
                    id[i] = i + 1 + "";
                    bushu[i] = i + 3 + "";
                }
                for (int i = 0; i < bushu.length; i++) {
                    list.add(new Pickers(bushu[i], id[i]));
                }
                picker.setData(list);
                picker.setSelected(Integer.parseInt(tv_age.getText().toString()) - 3);
                imagepopupwindshow(list, tv_age);
                break;
            case R.id.updateapp:
                // The update check runs only when InternetState reports a network; otherwise a
                // toast is shown.
                if (InternetState.isNetworkAvailable(this)) {
                    checkUpdateApp.checkUpdate();
                } else {
                    Toast.makeText(this, "当前没有网络！", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * 保存设置并关闭页面
     */
    private void save() {
        //取得新的值
        walk_qty = tv_step_number.getText().toString().trim();
        if (cb_remind.isChecked()) {
            remind = "1";
        } else {
            remind = "0";
        }
        achieveTime = tv_remind_time.getText().toString().trim();

        // An empty or "0" goal is stored as 5000 rather than kept.
        if (walk_qty.isEmpty() || "0".equals(walk_qty)) {
            sp.setParam("planWalk_QTY", "5000");//默认设值为5000
        } else {
            sp.setParam("planWalk_QTY", walk_qty);//如果有值，替换原默认值
        }
        sp.setParam("remind", remind);
        sex = tv_sex.getText().toString().trim();
        sp.setParam("sex", sex);
        cm = tv_cm.getText().toString().trim();
        sp.setParam("cm", cm);
        kg = tv_kg.getText().toString().trim();
        sp.setParam("kg", kg);
        age = tv_age.getText().toString().trim();
        sp.setParam("age", age);
        // The field is updated too, so it matches the stored fallback of 21:00.
        if (achieveTime.isEmpty()) {
            sp.setParam("achieveTime", "21:00");//默认设值为21:00
            achieveTime = "21:00";
        } else {
            sp.setParam("achieveTime", achieveTime);//如果有值，替换原默认值
        }
        // Closes the page once every value has been written.
        finish();
    }

    private void showTimeDialog() {
        // The dialog opens at the current hour and minute in 24-hour mode.
        final Calendar calendar = Calendar.getInstance(Locale.CHINA);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minuts = calendar.get(Calendar.MINUTE);
        final DateFormat df = new SimpleDateFormat("HH" + ":" + "mm");

        TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                // Joins the fields without padding, e.g. 9 and 5 give "9:5". Parsing and then
                // formatting with HH:mm yields "09:05" for the reminder row.
                String remaintime = calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE);
                Date date = null;
                try {
                    date = df.parse(remaintime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (date != null) {
                    calendar.setTime(date);
                }
                tv_remind_time.setText(df.format(date));
            }
        }, hour, minuts, true);
        timePickerDialog.show();
    }

    /**
     * 显示选择弹出框，选中值写入tv
     */
    public void imagepopupwindshow(List<Pickers> list, final TextView tv) {
        // Each call creates a new BasePopupWindow (0.3f is passed to its constructor) around the
        // shared view, centred on the screen and anchored via ll_bushu's window.
        imagePopupWindow = new BasePopupWindow(this, 0.3f);
        imagePopupWindow.setContentView(popupwindowview);
        imagePopupWindow.showAtLocation(ll_bushu, Gravity.CENTER, 0, 0);
        // Replaces any earlier listener, so a selection only updates the TextView of the row that
        // opened this popup.
        picker.setOnSelectListener(new PickerScrollView.onSelectListener() {
            @Override
            public void onSelect(Pickers pickers) {
                tv.setText(pickers.getShowConetnt());
            }
        });
        // OK only closes the popup; the chosen value is already in the TextView through onSelect.
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                imagePopupWindow.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Saving runs after the superclass has handled back, and save() itself calls finish().
        save();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with MobclickAgent.onPause in onPause so the analytics agent sees each visit to
        // this page.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
