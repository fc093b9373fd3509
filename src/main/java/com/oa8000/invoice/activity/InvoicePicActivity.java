/*
 * Lets the user supply an invoice image and send it for recognition, or switch to manual entry or
 * to picking invoices from a card package. A picture comes back through onActivityResult, where it
 * is size-checked and uploaded through UploadUtil. The returned FileModel list is kept in
 * picResult and previewed with Glide. The recognise button then sends the first file's temp name
 * through InvoiceManager and opens InvoiceResultActivity with the result. The personal/corporate
 * choice is held in the static publicFlg, which is seeded from the intent, can be changed by the
 * type dialog, and is forwarded to the result and manual-entry screens.
 */
package com.oa8000.invoice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.AppConfig;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.model.file.FileModel;
import com.oa8000.base.widget.ActivityManagerApplication;
import com.oa8000.component.dialog.dialog.entity.DialogMenuItem;
import com.oa8000.component.dialog.dialog.listener.OnOperItemClickL;
import com.oa8000.component.dialog.dialog.widget.ActionSheetDialog;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.upload.UploadUtil;
import com.oa8000.component.viewPictrue.viewPictureActivity;
import com.oa8000.invoice.manager.InvoiceManager;
import com.tencent.mm.opensdk.modelbiz.ChooseCardFromWXCardPackage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 发票识别首页
 */
public class InvoicePicActivity extends OaBaseActivity {
    private NavigationDetail invoicePicTop;
    private LinearLayout invoiceChooseBtn;
    private LinearLayout choosePic;
    private LinearLayout makePic;
    private LinearLayout handInvoice;
    /**
     * Static, so the last recognised file's temp name stays readable class-wide after this
     * activity finishes; it is set only when a recognition request returns.
     */
    public static String tempFileName = "";
    /**
     * Static and class-wide: each onCreate overwrites it from the "publicFlg" extra (default
     * false), and the type dialog sets it to false for item 1001 and true for item 1002.
     */
    public static boolean publicFlg;
    /**
     * Replaced wholesale by the upload callback's list, and only element 0 is ever read; while it
     * is empty the recognise button only shows a toast.
     */
    private ArrayList<FileModel> picResult = new ArrayList<>();
    private TextView hintInvoiceText;
    private ImageView imageDefault;
    private ImageView selectedInvoicePic;
    private String category;
    /**
     * When the intent passes false, initView builds and shows the personal/corporate type dialog
     * straight away.
     */
    protected boolean isShowPopChoose = true;
    private ActionSheetDialog dialog;

    /**
     * Menu entries whose mResId (1001 or 1002) selects the branch in the dialog's click handler.
     */
    private ArrayList<DialogMenuItem> selectList = new ArrayList<>();
    private RequestOptions options = new RequestOptions().override(120, 120);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invoice_pic);
        Intent intent = getIntent();
        publicFlg = intent.getBooleanExtra("publicFlg", false);
        isShowPopChoose = intent.getBooleanExtra("isShowPopChoose", true);
        initView();
    }

    @Override
    protected void initView() {
        selectedInvoicePic = (ImageView) findViewById(R.id.selected_invoice_pic);
        selectedInvoicePic.setOnClickListener(this);
        selectedInvoicePic.setVisibility(View.GONE);
        hintInvoiceText = (TextView) findViewById(R.id.hintInvoiceText);
        hintInvoiceText.setVisibility(View.VISIBLE);
        imageDefault = (ImageView) findViewById(R.id.imageDefault);
        imageDefault.setVisibility(View.VISIBLE);

        invoicePicTop = (NavigationDetail) findViewById(R.id.invoice_pic_top);
        invoicePicTop.setNavigationTitle(getMessage(R.string.invoiceUpload));
        invoicePicTop.setOnBackClickInterface(new NavigationDetail.OnBackClickInterface() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        invoiceChooseBtn = (LinearLayout) findViewById(R.id.invoice_choose_btn);
        invoiceChooseBtn.setOnClickListener(this);
        makePic = (LinearLayout) findViewById(R.id.makePic);
        makePic.setOnClickListener(this);
        choosePic = (LinearLayout) findViewById(R.id.choosePic);
        choosePic.setOnClickListener(this);
        handInvoice = (LinearLayout) findViewById(R.id.handInvoice);
        handInvoice.setOnClickListener(this);

        // initDialogMenuItem must run before toSelectModule, because the dialog is built from
        // selectList and would otherwise have no entries.
        if (!isShowPopChoose) {
            initDialogMenuItem();
            toSelectModule();
        }
    }

    /**
     * 发票类型选择
     */
    public void toSelectModule() {
        // Built from the current selectList, with its title hidden; it is dismissed only when an
        // entry with id 1001 or 1002 is tapped, so any other id leaves it open.
        dialog = new ActionSheetDialog(this, selectList, null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps that SingleClickSync reports as a fast double click are dropped, so a
                // choice is applied only once.
                if (SingleClickSync.isFastDoubleClick()) {
                    return;
                }
                // The id stored in the menu item decides the flag, not the row position: 1001 is
                // the personal entry and 1002 the corporate one.
                int id1 = selectList.get(position).mResId;
                switch (id1) {
                    case 1001:
                        publicFlg = false;
                        dialog.dismiss();
                        break;
                    case 1002:
                        publicFlg = true;
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public void initDialogMenuItem() {
        // Clearing first keeps repeated calls from adding the two entries a second time.
        selectList.clear();
        DialogMenuItem model1 = new DialogMenuItem("个人发票", 1001);
        DialogMenuItem model2 = new DialogMenuItem("对公发票", 1002);
        selectList.add(model1);
        selectList.add(model2);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.invoice_choose_btn:
                // Recognition needs at least one uploaded file, and picResult gets one only after
                // UploadUtil.uploadPhoto calls back.
                if (picResult.size() > 0) {
                    //点击使用识别之后，有loading效果，发起上传图片识别请求
                    showLoadingDialog(getMessage(R.string.invoiceIdentifying));
                    //掉接口
                    Handler handler = new Handler();
                    // Posted with zero delay on a Handler bound to this thread, so the request
                    // starts only after this click handling has returned.
                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            new InvoiceManager(InvoicePicActivity.this).uploadInvoiceImage(picResult.get(0).getTempFileName(),
                                    "", new ManagerCallback<String>() {
                                        @Override
                                        public void setResult(String result) {

                                            // Passes the raw recognition result, the current flag
                                            // and the first file's temp name to the result screen;
                                            // the temp name is also kept in the static field.
                                            Intent intent = new Intent(InvoicePicActivity.this, InvoiceResultActivity.class);
                                            intent.putExtra("result", result);
                                            intent.putExtra("publicFlg", publicFlg);
                                            tempFileName = picResult.get(0).getTempFileName();
                                            intent.putExtra("tempFileName", tempFileName);
                                            // Registers this activity with
                                            // ActivityManagerApplication under the key
                                            // "InvoicePicActivity" before the result screen
                                            // starts.
                                            ActivityManagerApplication.addDestoryActivity(InvoicePicActivity.this, "InvoicePicActivity");
                                            dismissLoadingDialog();
                                            startActivity(intent);
                                            // Only the views go back to their empty state here;
                                            // picResult still holds the uploaded file.
                                            selectedInvoicePic.setVisibility(View.GONE);
                                            hintInvoiceText.setVisibility(View.VISIBLE);
                                            imageDefault.setVisibility(View.VISIBLE);
                                        }
                                    });
                        }
                    };
                    handler.postDelayed(r, 0);
                } else {
                    Toast.makeText(this, "请上传发票图片", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.makePic:
                // 拍照
                takePicture();
                break;
            case R.id.choosePic:
                // Requests a token first; the card-package request is built and sent from that
                // callback.
                getWinXinToken();
                break;
            case R.id.handInvoice:
                // 手动录入
                Intent intent4 = new Intent(this, InvoiceReloadActivity.class);
                // Carries the current flag to the manual-entry screen, and this screen then
                // finishes.
                intent4.putExtra("publicFlg", publicFlg);
                startActivity(intent4);
                finish();
                break;
            case R.id.selected_invoice_pic:
                Intent intent5 = new Intent(this, viewPictureActivity.class);
                // Reachable once an upload made the preview visible, but picResult is filled only
                // when the upload callback returns.
                if (picResult.isEmpty()) {
                    break;
                }
                intent5.putExtra("URL", picResult.get(0).getLocalPath());
                startActivity(intent5);
                break;
            default:
                break;
        }
    }

    public void takeFromWinxin() {
        ChooseCardFromWXCardPackage.Req req = new ChooseCardFromWXCardPackage.Req();
        // A fixed nonce and a timestamp in whole seconds; both go into the signature, so they must
        // match the values set on req.
        String nonceStr = "sfim_invoice";
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        String cardType = "INVOICE";
        req.appId = App.APP_ID;
        req.cardType = cardType;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.signType = "SHA1";
        req.locationId = "";
        req.cardId = "";
        // locationId, cardId, signType and canMultiSelect are set on the request but are not among
        // the signed fields.
        req.canMultiSelect = "1";
        // Signed over app_id, nonce_str, time_stamp and card_type exactly as they are placed in
        // req.
        String sign = createSign(req.appId, req.nonceStr, req.timeStamp, req.cardType);
        req.cardSign = sign;
        // The request is sent through the shared App.wxApi, and this activity finishes right after
        // sending.
        App.wxApi.sendReq(req);
        this.finish();
    }

    public void getWinXinToken() {
        InvoiceManager invoiceManager = new InvoiceManager(this);
        invoiceManager.getWinXinToken("", new ManagerCallback<String>() {
            @Override
            public void setResult(String result) {
                // The token is stored in App.wxToken before the signed request is built and sent.
                App.wxToken = result;
                takeFromWinxin();
            }
        });
    }

    /**
     * The TreeMap orders the keys alphabetically as app_id, card_type, nonce_str, time_stamp, and
     * each non-empty value is appended as key=value&. With the values set above this gives
     * app_id=<id>&card_type=INVOICE&nonce_str=sfim_invoice&time_stamp=<seconds>&, trailing
     * ampersand included, which is then hashed and upper-cased.
     */
    private static String createSign(String appId, String nonceStr, String timeStamp, String type) {
        SortedMap<String, String> signaturTreeMap = new TreeMap<>();
        signaturTreeMap.put("app_id", appId);
        signaturTreeMap.put("nonce_str", nonceStr);
        signaturTreeMap.put("card_type", type);
        signaturTreeMap.put("time_stamp", timeStamp);
        StringBuffer sb = new StringBuffer();
        String key;
        Object value;
        for (Map.Entry<String, String> stringStringEntry : signaturTreeMap.entrySet()) {
            key = stringStringEntry.getKey();
            value = stringStringEntry.getValue();
            // Null or empty values are left out of the text; the keys sign and key would also be
            // skipped, though none of the four keys match them.
            if (null != value && !"".equals(value) && !"sign".equals(key) && !"key".equals(key)) {
                sb.append(key + "=" + value + "&");
            }
        }
        String content = sb.toString();
        // Upper-casing turns the lowercase hex from shaEncode into digits A–F; if hashing failed,
        // the empty string passes through unchanged.
        return shaEncode(content).toUpperCase();
    }

    /**
     * Hashes the UTF-8 bytes with the JCA "SHA" algorithm (SHA-1, 20 bytes) and returns 40
     * lowercase hex digits, or an empty string when the digest cannot be created.
     */
    public static String shaEncode(String inStr) {
        MessageDigest sha = null;
        try {
            sha = MessageDigest.getInstance("SHA");
        } catch (Exception e) {
            System.out.println(e.toString());
            e.printStackTrace();
            return "";
        }
        // If UTF-8 encoding fails, this empty array remains and the digest of no input is
        // returned.
        byte[] byteArray = new byte[0];
        try {
            byteArray = inStr.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        byte[] md5Bytes = sha.digest(byteArray);
        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < md5Bytes.length; i++) {
            // Masking with 0xff maps signed bytes into 0–255, so byte -1 becomes 255 and prints as
            // ff.
            int val = ((int) md5Bytes[i]) & 0xff;
            // Values under 16 get a leading zero so that every byte gives two digits: 10 becomes
            // 0a, not a.
            if (val < 16) {
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));
        }
        return hexValue.toString();
    }

    private void takePicture() {
        // Request code 188 ties this call to the first branch of onActivityResult, which reads the
        // chosen picture.
        UploadUtil.pictureSelector(this,1,true,188);
    }

    /**
     * 获取文件大小（MB）
     */
    @SuppressWarnings("resource")
    private static Double getFileSize(File f) {
        // The size comes from FileInputStream.available() and stays 0 when the file does not exist
        // or cannot be opened.
        long size = 0;
        if (f.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(f);
                size = fis.available();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        // Locale.US fixes the decimal separator to a dot so the text parses back as a Double.
        // Rounding to two places means 8,400,000 bytes gives 8.01 and fails the 8 MB check, while
        // 8,388,608 bytes gives 8.00 and passes.
        DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        double fileSizeMB = new Double(df.format(size / 1048576.0));
        return fileSizeMB;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that carries data is read as a picture-selector result; a result with a null
        // intent is checked against request 10002 instead.
        if (data != null) {
            if (requestCode == 188) {
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                // Only the first selected item is used.
                String uriPath = result.get(0).getPath();

                File f = new File(uriPath);
                // Files over 8 MB, after rounding to two places, are refused before anything is
                // uploaded.
                if (getFileSize(f) > 8) {
                    Toast.makeText(this, "请上传小于8M文件", Toast.LENGTH_LONG).show();
                } else {
                    // A cancelled result deletes the file at that path and leaves the screen
                    // unchanged.
                    if (resultCode == RESULT_CANCELED) {
                        if (f.exists()) {
                            f.delete();
                        }
                        return;
                    }
                    // The preview view is shown before the upload returns and stays blank until
                    // Glide loads the image in the callback.
                    hintInvoiceText.setVisibility(View.GONE);
                    imageDefault.setVisibility(View.GONE);
                    selectedInvoicePic.setVisibility(View.VISIBLE);
                    UploadUtil.uploadPhoto(this,uriPath,new ManagerCallback<ArrayList<FileModel>>() {
                        @Override
                        public void setResult(ArrayList<FileModel> fileModel) {
                            LoggerUtil.e("fileModel--===>"+ OaBaseTools.toJson(fileModel));
                            // The callback's list replaces picResult, which enables both the
                            // recognise button and the preview tap.
                            picResult = fileModel;
                            Glide.with(InvoicePicActivity.this)
                                    .load(fileModel.get(0).getLocalPath())
                                    .into(selectedInvoicePic);
                        }
                    });
                }
            }
        } else {
            // Without result data, request 10002 reads the file saved under
            // AppConfig.UPLOAD_PIC_PATH with the name UploadUtil.photoFileName and runs the same
            // size, cancel and upload steps.
            if (requestCode == 10002) {
                String filePath = AppConfig.UPLOAD_PIC_PATH + "/" + UploadUtil.photoFileName;
                File f = new File(filePath);
                if (getFileSize(f) > 8) {
                    Toast.makeText(this, "请上传小于8M文件", Toast.LENGTH_LONG).show();
                } else {
                    if (resultCode == RESULT_CANCELED) {
                        if (f.exists()) {
                            f.delete();
                        }
                        return;
                    }
                    hintInvoiceText.setVisibility(View.GONE);
                    imageDefault.setVisibility(View.GONE);
                    selectedInvoicePic.setVisibility(View.VISIBLE);
                    UploadUtil.uploadPhoto(this,filePath,new ManagerCallback<ArrayList<FileModel>>() {
                        @Override
                        public void setResult(ArrayList<FileModel> fileModel) {
                            picResult = fileModel;
                            Glide.with(InvoicePicActivity.this)
                                    .load(fileModel.get(0).getLocalPath())
                                    .into(selectedInvoicePic);
                        }
                    });
                }
            }
        }
    }
}
