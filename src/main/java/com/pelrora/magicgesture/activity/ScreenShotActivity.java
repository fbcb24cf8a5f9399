/*
 * Has two modes, chosen by whether an image path arrives through the intent or the saved state.
 * With a path, it loads that image into a crop view with back, reset and crop buttons. Without
 * one, it asks for screen-capture permission, posts an approved result on the EventBus, and
 * closes. Leaving the crop screen opens a save/discard dialog (request 246). Saving needs
 * write-storage permission: if it is missing, the user is sent to the app's settings (request 240)
 * and saving is tried again on return. The cropped bitmap is written as a JPEG and the path is
 * shown in a toast.
 */
package com.pelrora.magicgesture.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.entity.ActivityResult;
import app.util.SystemHelper;
import app.util.UserSettings;

import androidx.core.content.ContextCompat;

import com.pelrora.magicgesture.R;
import com.pelrora.magicgesture.view.CropImageView;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ScreenShotActivity extends BaseActivity implements View.OnClickListener, CropImageView.OnCropRectChangedListener{

    public Bitmap screenshot;
    /**
     * Saved in onSaveInstanceState, so a recreated activity reloads the same file instead of
     * asking to capture again.
     */
    public String screenshotPath;
    public CropImageView cropView;
    public ImageView cropButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state comes before the intent extra so recreation keeps the same image.
        if(savedInstanceState != null){
            screenshotPath = savedInstanceState.getString("screenshot_png");
        }else {
            screenshotPath = getIntent().getStringExtra("screenshot_png");
        }
        if(screenshotPath != null){
            screenshot = loadBitmap(screenshotPath);
            if(screenshot != null) {
                setContentView(R.layout.activity_screen_shot);
                initViews();
                cropView.setImage(screenshot);
                cropView.setOnCropRectChangedListener(this);
            }else{
                // A missing or undecodable file closes the screen at once, without setting a
                // content view.
                finish();
            }
        }else{
            MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            // Request code 0 marks the capture-permission answer in onActivityResult.
            startActivityForResult(manager.createScreenCaptureIntent(), 0);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("screenshot_png", screenshotPath);
    }

    @Nullable
    public final Bitmap loadBitmap(String filePathName) {
        Bitmap bitmap = null;
        try {
            File file = new File(filePathName);
            // Returns null when the file is missing; BitmapFactory also returns null when it
            // cannot decode the file.
            if (file.exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // RGB_565 uses 2 bytes per pixel with no alpha. A 1080×1920 image takes about 4.1
                // MB this way, against about 8.3 MB as ARGB_8888.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                bitmap = BitmapFactory.decodeFile(filePathName, options);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 0){
            // The capture result is posted only when approved on API 23 or higher; the activity
            // finishes in every case.
            if (resultCode == RESULT_OK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                EventBus.getDefault().post(new ActivityResult(resultCode, data));
            }
            finish();
        }else if(requestCode == 246){
            if(resultCode == RESULT_OK){
                // Without write permission, the save is deferred: a dialog offers the app's
                // details settings and returns through request 240.
                if (ContextCompat.checkSelfPermission(ScreenShotActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    SystemHelper.startDialogRequest(ScreenShotActivity.this, "是否获取写入存储权限？", intent, 240);
                }else{
                    String result = saveScreenshot(cropView.getCurrentBitmap());
                    if (!TextUtils.isEmpty(result))
                        Toast.makeText(ScreenShotActivity.this, "截图保存至:" + result, Toast.LENGTH_LONG).show();
                    else
                        Toast.makeText(ScreenShotActivity.this, "截图保存失败!", Toast.LENGTH_LONG).show();
                    finish();
                }
            }else {
                finish();
            }
        }else if(requestCode == 240){
            if (ContextCompat.checkSelfPermission(ScreenShotActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                String result = saveScreenshot(cropView.getCurrentBitmap());
                if (!TextUtils.isEmpty(result))
                    Toast.makeText(ScreenShotActivity.this, "截图保存至:" + result, Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(ScreenShotActivity.this, "截图保存失败!", Toast.LENGTH_LONG).show();

                finish();

            }else{
                Toast.makeText(ScreenShotActivity.this, "无法获取写入存储权限！", Toast.LENGTH_LONG).show();
            }
        }
    }

    public final void initViews(){

        cropView = findViewById(R.id.view_crop);

        ImageView imageView = findViewById(R.id.button_back);
        // The tags 0, 1 and 2 pick the branch in onClick; getTag returns a boxed Integer that the
        // cast unboxes.
        imageView.setTag(0);
        imageView.setOnClickListener(this);

        imageView = findViewById(R.id.button_reset);
        imageView.setTag(1);
        imageView.setOnClickListener(this);

        cropButton = findViewById(R.id.button_crop);
        cropButton.setTag(2);
        cropButton.setOnClickListener(this);

        // Crop starts disabled and is enabled only when the crop view reports a changed rectangle.
        setCropButtonEnabled(false);
    }

    public final void setCropButtonEnabled(boolean enabled){
        if(enabled)
            cropButton.setAlpha(1.f);
        else
            cropButton.setAlpha(0.6f);
        cropButton.setEnabled(enabled);
    }

    @Override
    public void onBackPressed() {
        showSaveDialog(getWindow().getDecorView());
    }

    public final void showSaveDialog(final View v){
        Intent intent = new Intent(ScreenShotActivity.this, DialogSimpleActivity.class);
        intent.putExtra("message", "是否保存？");
        intent.putExtra("positiveText", "保存");
        intent.putExtra("negativeText", "丢弃");

        startActivityForResult(intent, 246);
    }

    @Override
    public void onClick(View v) {
        int code = (int) v.getTag();
        switch (code){
            case 0:{
                showSaveDialog(getWindow().getDecorView());
            }break;
            case 1:{
                // Reset puts back the originally loaded bitmap, discarding any crops, and disables
                // crop until the rectangle changes again.
                cropView.setImage(screenshot);
                cropView.invalidate();
                setCropButtonEnabled(false);
            }break;
            case 2:{
                // After a crop, the button is disabled until the next rectangle change.
                cropView.cropImage();
                setCropButtonEnabled(false);
            }break;
        }
    }

    @Override
    public void onCropRectChanged(boolean changed) {
        setCropButtonEnabled(changed);
    }

    /**
     * Returns the saved file path, or an empty string if the directory or file cannot be created
     * or written.
     */
    public String saveScreenshot(Bitmap bitmap) {
        String msg = "";
        try {
            // The name has one-second resolution, so two saves in the same second target the same
            // file, and the later one replaces the earlier.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            String filename = formatter.format(curDate);

            String path;
            // The user setting picks between two fixed folders under external storage.
            if(UserSettings.isNeedSaveScreenShotToWallpaper()){
                path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Wallpaper/";
            }else {
                path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures/Screenshots/";
            }

            // The full path is set early so it is returned on success; every failure branch resets
            // it to empty.
            msg = path + filename + ".jpg";
            File dirFile = new File(path);
            if(!dirFile.exists()){
                // mkdirs creates missing parent directories too. If that fails, the save returns an
                // empty string.
                if(!dirFile.mkdirs()) {
                    msg = "";
                    return msg;
                }
            }
            File myCaptureFile = new File(msg);// 先删除，不存在也可以执行该方法
            if (myCaptureFile.exists())
                myCaptureFile.delete();

            if(!myCaptureFile.createNewFile()) {
                msg = "";
                return msg;
            }
            try (FileOutputStream fos = new FileOutputStream(myCaptureFile)) {
                // The bitmap is written as JPEG at quality 80; the stream is closed by
                // try-with-resources even if writing throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                fos.flush();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            msg = "";
        } catch (IOException e) {
            e.printStackTrace();
            msg = "";
        }
        return msg;
    }
}
