/*
 * Runs the home screen of a step counter. It shows a step arc against a saved plan, two values
 * derived from the step count, and short previews of the information and training lists. initData
 * fills the previews, reads the plan, and then starts and binds StepService. When conn connects,
 * it paints the current count and registers a callback that repaints on each update. Taps open the
 * other screens or share a screenshot of the sharingpush layout, and two back presses in quick
 * succession exit.
 */
package com.tc186.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tc168.R;
import com.tc186.adapter.ListInformationAdapter;
import com.tc186.adapter.ListTrainningAdapter;
import com.tc186.jibu.UpdateUiCallBack;
import com.tc186.jibu.service.StepService;
import com.tc186.jibu.utils.SharedPreferencesUtils;
import com.tc186.model.Information;
import com.tc186.model.Trainning;
import com.tc186.util.CheckUpdateApp;
import com.tc186.view.MyListView;
import com.tc186.view.StepArcView;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView history, user;
    private ImageView sharing;
    private LinearLayout trainning;
    private LinearLayout information;
    private StepArcView stepArcView;
    private TextView countsize;
    /**
     * Preference wrapper that supplies the planWalk_QTY goal; it is created in initData before
     * setupService, so conn can already use it when the service connects.
     */
    private SharedPreferencesUtils sp;
    private MyListView list_information;
    private MyListView list_trainning;
    private List<Information> list;
    private List<Trainning> list1;
    private ListInformationAdapter listInformationAdapter;
    private ListTrainningAdapter listTrainningAdapter;
    private String informationtitle[];
    private String trainningname[];
    private String trainningtitle[];
    private String trainningcontent[];
    private LinearLayout sharingpush;
    private Bitmap bitmap;

    /**
     * Must run right after setContentView and before initData and addListener, which use these
     * views; km and kk are assigned here even though their fields are declared further down.
     */
    private void assignViews() {

        history = findViewById(R.id.history);
        user = findViewById(R.id.user);
        sharing = findViewById(R.id.sharing);
        stepArcView = findViewById(R.id.cc);
        km = findViewById(R.id.km);
        kk = findViewById(R.id.kk);
        countsize = findViewById(R.id.countsize);
        information = findViewById(R.id.information);
        trainning = findViewById(R.id.trainning);

        list_information = findViewById(R.id.list_information);
        list_trainning = findViewById(R.id.lv_trainning);
        sharingpush = findViewById(R.id.sharingpush);
    }


    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        assignViews();
        initData();
        addListener();
    }

    private void addListener() {

        user.setOnClickListener(this);
        history.setOnClickListener(this);
        sharing.setOnClickListener(this);
        information.setOnClickListener(this);
        trainning.setOnClickListener(this);

    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void initData() {
        new CheckUpdateApp(this, false).checkUpdate();

        list = new ArrayList<>();
        informationtitle = getResources().getStringArray(R.array.informationtitle);

        // Only the first three titles are shown here as a preview, while InformationActivity lists
        // all twelve.
        list.add(new Information(R.mipmap.information1, informationtitle[0], "2017-10-31", "http://fitness.39.net/a/171031/5801147.html"));
        list.add(new Information(R.mipmap.information2, informationtitle[1], "2017-10-27", "http://fitness.39.net/a/171023/5776086.html"));
        list.add(new Information(R.mipmap.information3, informationtitle[2], "2017-10-25", "http://fitness.39.net/a/171025/5785807.html"));
        listInformationAdapter = new ListInformationAdapter(list, this);
        list_information.setAdapter(listInformationAdapter);

        list1 = new ArrayList<>();
        trainningname = getResources().getStringArray(R.array.trainningname);
        trainningtitle = getResources().getStringArray(R.array.trainningtitle);
        trainningcontent = getResources().getStringArray(R.array.trainningcontent);
        // Only the first two training entries are previewed, while ListTrainningActivity shows all
        // five.
        list1.add(new Trainning(R.mipmap.pbzc, trainningname[0], trainningtitle[0], "6", "3", "32", trainningcontent[0]));
        list1.add(new Trainning(R.mipmap.ywqz, trainningname[1], trainningtitle[1], "20", "4", "67", trainningcontent[1]));
        listTrainningAdapter = new ListTrainningAdapter(list1, this);
        list_trainning.setAdapter(listTrainningAdapter);


        sp = new SharedPreferencesUtils(this);
        // The plan is stored as a string and defaults to 5000; Integer.parseInt throws
        // NumberFormatException if the stored value is not a whole number. The arc shows 0 steps
        // until the service reports a count.
        String planWalk_QTY = (String) sp.getParam("planWalk_QTY", "5000");
        stepArcView.setCurrentCount(Integer.parseInt(planWalk_QTY), 0);
        setupService();

    }


    //bind service
    private boolean isBind = false;
    private StepService stepService;
    //km kk
    private TextView km, kk;
    private String strkm, strkk;
    /**
     * Raw quotients of the step count by 1500 and by 19.87, turned into display strings through
     * strkm and strkk.
     */
    private double intkm, intkk;
    /**
     * Connection callbacks arrive on the main thread after the bind, so the first real count is
     * painted here rather than in onCreate.
     */
    ServiceConnection conn = new ServiceConnection() {
        @RequiresApi(api = Build.VERSION_CODES.N)
        public void onServiceConnected(ComponentName name, IBinder service) {
            stepService = ((StepService.StepBinder) service).getService();
            //get step
            String planWalk_QTY = (String) sp.getParam("planWalk_QTY", "5000");
            stepArcView.setCurrentCount(Integer.parseInt(planWalk_QTY), stepService.getStepCount());
            // Example: 3000 steps gives 3000 / 1500 = 2.0 for km and 3000 / 19.87 = 150.98... for
            // kk.
            intkm = (double) stepService.getStepCount() / 1500;
            intkk = (double) stepService.getStepCount() / 19.87;
            // Values up to and including 1 show as the text < 1, so exactly 1500 steps gives 1.0
            // and still takes the else branch.
            if (intkm > 1) {
                strkm = intkm + "";
                // Cutting one character past the dot keeps a single decimal and truncates instead
                // of rounding, so 2.9993 becomes 2.9; the string form of these finite doubles
                // always contains a dot.
                km.setText(strkm.substring(0, strkm.indexOf(".") + 2));

            } else {
                km.setText("< 1");
            }
            strkk = intkk + "";
            kk.setText(strkk.substring(0, strkk.indexOf(".") + 2));
            countsize.setText(stepService.getStepCount() + "");

            //set step call back
            stepService.registerCallback(new UpdateUiCallBack() {
                @Override
                public void updateUi(int stepCount) {
                    String planWalk_QTY = (String) sp.getParam("planWalk_QTY", "5000");
                    stepArcView.setCurrentCount(Integer.parseInt(planWalk_QTY), stepCount);
                    intkm = (double) stepCount / 1500;
                    intkk = (double) stepCount / 19.87;
                    if (intkm > 1) {
                        strkm = intkm + "";
                        km.setText(strkm.substring(0, strkm.indexOf(".") + 2));

                    } else {
                        km.setText("< 1");
                    }
                    strkk = intkk + "";
                    kk.setText(strkk.substring(0, strkk.indexOf(".") + 2));
                    countsize.setText(stepCount + "");
                }
            });
        }

        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Binding gives conn its binder, and startService also marks the service as started. isBind
     * records whether the bind succeeded, so onDestroy only unbinds when a binding was made.
     */
    private void setupService() {
        Intent intent = new Intent(this, StepService.class);
        isBind = this.bindService(intent, conn, Context.BIND_AUTO_CREATE);
        startService(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sharing:
                sharing();
                break;

            case R.id.history:
                startActivity(new Intent(this, HistoryActivity.class));
                break;

            case R.id.user:
                startActivity(new Intent(this, SetPlanActivity.class));
                break;

            case R.id.trainning:
                startActivity(new Intent(this, ListTrainningActivity.class));
                break;

            case R.id.information:
                startActivity(new Intent(this, InformationActivity.class));
                break;
        }
    }

    /***
     * 图片压缩
     */
    private Bitmap compressImage(Bitmap image) {

        // Encodes once at JPEG quality 10, and the loop below only re-encodes if that first result
        // is still too large.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 10, baos);//质量压缩，把压缩后的数据存放到baos中
        int options = 100;
        // Size is counted in whole KB by integer division, so a 410,000 byte result counts as 400
        // and ends the loop; otherwise each pass re-encodes the original at options, starting at
        // 100 and dropping by 10.
        while (baos.toByteArray().length / 1024 > 400) { // 循环判断如果压缩后图片是否大于400kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            //第一个参数 ：图片格式 ，第二个参数： 图片质量，100为最高，0为最差  ，第三个参数：保存压缩后的数据的流
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        return BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
    }


    /**
     * 分享截图
     */
    public void sharing() {
        // 允许当前窗口保存缓存信息
        sharingpush.setDrawingCacheEnabled(true);
        // 获取缓存信息
        Bitmap tBitmap = sharingpush.getDrawingCache();
        // 生成一张副本,在副本图上进行切割
        bitmap = Bitmap.createBitmap(tBitmap);
        // 禁用DrawingCahce否则会影响性能
        sharingpush.setDrawingCacheEnabled(false);
        //每次截屏时在文件夹里面的文件默认名称为sharing.jpg
        File saveFile = null;
        // The screenshot is only written when external storage is mounted; otherwise saveFile
        // stays null and the check below skips sharing without any message.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File sdCardDir = Environment.getExternalStorageDirectory();//获取跟目录
            createDirIfMissing(sdCardDir + File.separator + "image106" + File.separator);
            // Every share reuses the same file name in the image106 folder, so each screenshot
            // replaces the previous one.
            saveFile = new File(sdCardDir, File.separator + "image106" + File.separator + "sharing.jpg");
            System.out.println(saveFile);
            System.out.println(sdCardDir);
            // The old file is deleted first because the stream below opens in append mode and
            // would otherwise write the new JPEG after the old bytes.
            if (saveFile.exists()) {
                saveFile.delete();
            }
            // Write errors are only printed; if the open fails, no file is created and the
            // existence check below skips sharing.
            try {
                FileOutputStream out = new FileOutputStream(saveFile, true);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        // Sharing only goes ahead for a regular file that now exists, using a file Uri with a
        // generic image type so any app that accepts images can be picked in the chooser.
        if (saveFile != null && saveFile.exists() && saveFile.isFile()) {
            System.out.println("-----------------------------------------");
            Uri imageUri = Uri.fromFile(saveFile);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            shareIntent.setType("image/*");
            startActivity(Intent.createChooser(shareIntent, "分享图片"));
        }
    }

    /**
     * Creates the folder and any missing parents; the result of mkdirs is ignored, so a failure
     * only shows up later when the file cannot be opened.
     */
    public static void createDirIfMissing(String path) {
        File file = new File(path);
        if (!file.exists()) {// 判断文件夹是否存在
            file.mkdirs();// 创建文件夹,当sdcard目录下的指定路径不存在时。
        }
    }


    /*
     * 退出app
     */
    public static volatile boolean isMainActivityRunning = true;
    /**
     * Static, so the last press time survives a recreated activity; it starts at 0, which makes
     * the first press always show the toast.
     */
    private static long back_pressed;

    /**
     * isMainActivityRunning is set to false only here, and it is volatile so other threads see the
     * change; nothing in this class sets it back to true.
     */
    private void exitApp() {
        isMainActivityRunning = false;
        finish();
    }

    @Override
    public void onBackPressed() {
        // Example: a first press at time t shows the toast and stores t. A second press at t +
        // 1500 ms exits, while a press at t + 2500 ms shows the toast again and restarts the
        // window.
        if (back_pressed + 2000 > System.currentTimeMillis())
            exitApp();
        else {
            Toast.makeText(this, R.string.exit_tips,
                    Toast.LENGTH_LONG).show();
            back_pressed = System.currentTimeMillis();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding only when the bind succeeded avoids the IllegalArgumentException that comes
        // from unbinding a connection that was never registered.
        if (isBind)
            this.unbindService(conn);
        // The started service outlives this screen; drop the callback that holds its views.
        if (stepService != null)
            stepService.registerCallback(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics reporting for this screen, paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
