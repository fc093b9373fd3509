/*
 * Asks for the internet, camera and storage permissions. Then, whatever the user answers, it reads
 * the recognition extras from its intent, shows a failure toast and closes itself three seconds
 * later. Before Android 6 it skips the request and goes straight to that step. A result coming
 * back under either request code also finishes it, and it turns off transition animations when it
 * pauses or receives a result.
 */
package com.oa8000.util.recognition.face;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.oa8000.android_8.R;
import com.oa8000.base.common.SystemTitleUtil;
import com.oa8000.login.recognition.model.RecognizeModel;

import java.util.ArrayList;
import java.util.List;

public class PermissionActivity extends Activity {

    /**
     * Request codes: PERMISSION_RE tags the permission request, and onActivityResult matches both
     * codes.
     */
    public static int PERMISSION_DE = 0x111111;
    public static int PERMISSION_RE = 0x123456;

    private String[] mPermission = new String[]{Manifest.permission.INTERNET,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private List<String> mRequestPermission = new ArrayList<>();
    private boolean faceType;
    private RecognizeModel model;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 申请所需权限，结果在 onRequestPermissionsResult 中处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(mPermission, PERMISSION_RE);
        } else {
            startActivity();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // The loop only drops granted entries from mRequestPermission. startActivity runs after it
        // whether each permission was granted or not.
        if (requestCode == PERMISSION_RE) {
            for (int i = 0; i < grantResults.length; i++) {
                for (String per : mPermission) {
                    if (permissions[i].equals(per) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        mRequestPermission.remove(per);
                    }
                }
            }
            startActivity();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PERMISSION_RE) {
            // A resultCode of 0 is RESULT_CANCELED. A resultCode of 1 is RESULT_FIRST_USER and is
            // passed on to this activity's caller. Any other code, such as RESULT_OK (-1), leaves
            // the activity open.
            if (0 == resultCode) {
                finish();
            } else if (1 == resultCode) {
                setResult(1);
                finish();
            }
        } else if (requestCode == PERMISSION_DE) {
            finish();
        }
        overridePendingTransition(0, 0);
    }


    public void startActivity() {
        faceType = getIntent().getBooleanExtra("faceType",false);
        model = getIntent().getParcelableExtra("recognizeModel");
        Toast.makeText(PermissionActivity.this, SystemTitleUtil.message(PermissionActivity.this, R.string.faceFailed), Toast.LENGTH_SHORT).show();
        // The no-argument Handler uses the current thread's looper, which is the UI thread in both
        // callers. The 3000 ms delay lets the short toast show before finish.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        },3000);

    }

   @Override
   protected void onPause() {
       super.onPause();
       // Passing 0, 0 removes the enter and exit animations of the transition in progress,
       // including the one started by finish.
       overridePendingTransition(0,0);
   }
}
