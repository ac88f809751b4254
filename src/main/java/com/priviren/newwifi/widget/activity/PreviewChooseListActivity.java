/*
 * Shows a centered, dialog-sized list of apps that can open the file whose path arrives in the
 * filePath extra, and launches the one the user taps. onCreate sizes the window, reads the path
 * and fills the list from FileOpenHelper. If the path is empty or no app is found, it shows a
 * toast and finishes. onItemClick builds a VIEW intent limited to the chosen app's package, with a
 * MIME type picked from the file's category, starts it and then finishes the activity. The path
 * kept in filePath is the state the two methods share.
 */
package com.priviren.newwifi.widget.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.priviren.newwifi.misc.FileOpenHelper;
import com.priviren.newwifi.widget.adapter.AppAdapter;
import com.priviren.xcloud.R;
import com.priviren.xcloud.constants.AppConstants;
import com.priviren.xcloud.image.FileUtils;
import com.priviren.xcloud.status.FileCategory;
import com.priviren.xcloud.widget.expand.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择应用预览活动类
 */
public class PreviewChooseListActivity extends BaseNewWiFiActivity implements AdapterView.OnItemClickListener
{
    /** 传递文件路径 extra key */
    public static String FILE_PATH_EXTRA = "filePath";
    
    private List items = new ArrayList();
    private ListView listView;
    private AppAdapter adapter;
    /**
     * Set in onCreate, which finishes early when it is empty, so onItemClick normally sees a
     * non-empty path.
     */
    private String filePath;
    
    /**
     * Centers the window and sizes it as a fraction of the screen: landscape gets half the width
     * and 85% of the height, portrait 80% of each. A 1920x1080 landscape screen gives 960x918, and
     * a 1080x1920 portrait screen gives 864x1536. Casting to int truncates the fractions. Any
     * exception is only logged, so the window keeps its earlier size.
     */
    private void adjustWindowSize()
    {
        //调整窗口大小，窗口显示在中间
        try
        {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            WindowManager.LayoutParams wl = getWindow().getAttributes();
            wl.gravity = Gravity.CENTER;
            wl.x = 0;
            wl.y = 0;
            
            // 屏幕处于横屏状态
            if (dm.widthPixels > dm.heightPixels)
            {
                wl.width = (int) (dm.widthPixels * 0.5);
                wl.height = (int) (dm.heightPixels * 0.85);
            }
            else
            {
                // Square screens (width equal to height) also take this branch, because the
                // landscape test is strictly greater.
                wl.width = (int) (dm.widthPixels * 0.8);
                wl.height = (int) (dm.heightPixels * 0.8);
            }
            getWindow().setAttributes(wl);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * 当屏幕旋转时，回调onConfigurationChanged() 写入这句代码即可
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        // Recomputes the size on rotation, because the fractions depend on which side of the
        // screen is longer.
        adjustWindowSize();
        super.onConfigurationChanged(newConfig);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.choose_preview_list);
        super.onCreate(savedInstanceState);
        
        adjustWindowSize();
        
        // The extra is read as Serializable and cast, so a non-String value under this key would
        // throw ClassCastException here.
        filePath = (String) getIntent().getSerializableExtra(FILE_PATH_EXTRA);
        if (TextUtils.isEmpty(filePath))
        {
            ToastUtils.showResource(R.string.preview_failed, Toast.LENGTH_LONG);
            finish();
            return;
        }
        listView = (ListView) findViewById(R.id.preview_list);
        listView.setOnItemClickListener(this);
        // onItemClick casts each adapter item to ResolveInfo, so entries of this list are expected
        // to have that type.
        List list = FileOpenHelper.getInstance().getOpenableApps(filePath, this);
        if (list != null && list.size() > 0)
        {
            adapter = new AppAdapter(this, list);
            listView.setAdapter(adapter);
        }
        else
        {
            // A null or empty app list closes the screen just as a missing path does.
            ToastUtils.showResource(R.string.preview_failed, Toast.LENGTH_LONG);
            finish();
        }
    }
    
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // The tapped row's ResolveInfo supplies the package that the intent is restricted to.
        final ResolveInfo info = (ResolveInfo) adapter.getItem(position);
        String localPath = filePath;
        if (info != null && !TextUtils.isEmpty(localPath))
        {
            String type = null;
            File file = new File(localPath);
            // Missing files, directories and hidden files launch nothing, but the activity still
            // finishes below.
            if (file.exists() && !file.isDirectory() && !file.isHidden())
            {
                String fileName = file.getName();
                FileCategory category = FileCategory.fromFileName(fileName);
                Uri conetentUri = Uri.fromFile(file);
                Intent intent = new Intent(Intent.ACTION_VIEW, conetentUri);
                // Limiting the intent to one package means that if that app cannot handle the
                // type, startActivity throws ActivityNotFoundException instead of offering other
                // apps.
                intent.setPackage(info.activityInfo.packageName);
                switch (category)
                {
                    case IMAGE:
                        type = "image/*";
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        break;
                    case AUDIO:
                        type = "audio/*";
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("oneshot", 0);
                        intent.putExtra("configchange", 0);
                        break;
                    case VIDEO:
                        type = "video/*";
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("oneshot", 0);
                        intent.putExtra("configchange", 0);
                        // 暂停音乐
                        Intent intent2 = new Intent("com.priviren.music.pause");
                        sendBroadcast(intent2);
                        break;
                    case DOCUMENT:
                        //填充MimeType (以*为后缀的MIMETYPE用于模糊匹配不同的应用程序)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        int idx = fileName.lastIndexOf(".");
                        if(idx != -1){
                            String extension = fileName.substring(idx+1).toLowerCase();
                            if(FileCategory.containsExtension(extension, AppConstants.APPLICATION_EXTENSIONS)){
                                type = "application/*";
                            } else if(FileCategory.containsExtension(extension, AppConstants.TEXT_EXTENSIONS)){
                                type = "text/*";
                            }
                        }
                        else {
                            // A document name with no dot has no extension to classify, so the
                            // screen closes without launching anything.
                            finish();
                            return;
                        }
                        break;
                    case INSTALLPACKAGE:
                        type = "application/vnd.android.package-archive";
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        break;
                    default:
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Any other category takes its type from FileUtils' lookup on the file.
                        type = FileUtils.getMimeType(file);
                        break;
                }
                // Sets the same URI again together with the chosen type, which may still be null
                // for an unmatched document.
                intent.setDataAndType(conetentUri, type);
                try
                {
                    startActivity(intent);
                }
                catch (ActivityNotFoundException e)
                {
                    // The failure toast is posted through runOnUiThread, and the activity then
                    // finishes as in the success case.
                    runOnUiThread(new PreviewToastTask(PreviewChooseListActivity.this));
                    e.printStackTrace();
                }
            }
        }
        finish();
    }
}
