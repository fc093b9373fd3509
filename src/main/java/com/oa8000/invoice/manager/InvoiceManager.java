/*
 * Wraps InvoiceService calls for invoice lists, details, uploads, creation, type lists and a token
 * request, turning each raw service result into a model, list or string before handing it to the
 * caller's ManagerCallback. Data flows from the service callback through this class to the
 * ManagerCallback. In the list and type methods a JSON parse failure is printed and the caller
 * hears nothing. A second group of methods speaks HTTP directly through an OkHttpClient held by
 * each instance: one posts a batch invoice request to the WeChat API and one downloads a PDF into
 * the app's download directory, both reporting to listeners on OkHttp's worker thread.
 */
package com.oa8000.invoice.manager;

import android.content.Context;

import com.velvaza.ezchat.bean.HttpHeadersBean;
import com.velvaza.ezchat.http.HttpSendService;
import com.velvaza.ezchat.listener.OnDownloadListener;
import com.velvaza.ezchat.listener.OnRegisterListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oa8000.base.common.FileUtil;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.manager.OaBaseManager;
import com.oa8000.base.okhttp.ApiDns;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.invoice.model.InvoiceCategoryModel;
import com.oa8000.invoice.model.InvoiceDetailShowModel;
import com.oa8000.invoice.model.InvoiceListCountModel;
import com.oa8000.invoice.service.InvoiceService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance owns one InvoiceService and one OkHttpClient, both created when the instance is
 * built.
 */
public class InvoiceManager extends OaBaseManager {
    private InvoiceService service;

    public InvoiceManager(Context context) {
        super(context);
        service = new InvoiceService(context);
    }

    /**
     * Sends the list filters and paging values to the service unchanged. The reply is expected to
     * be a JSON array whose first element is the page object. If the reply is not an array, or is
     * an empty one, the JSONException is caught and printed and callback is never called.
     */
    public void fetchInvoiceListByUserId(int userID, String startDate, String endDate, String invoice_type, String query_code, String query_number, String query_user, Integer current_page, Integer page_size, String query_text, String selected_category, String reimStatus, String sortCol, String sortOrder, final ManagerCallback callback) {
        service.fetchInvoiceListByUserId(userID, startDate, endDate, invoice_type, query_code, query_number, query_user,
                current_page, page_size, query_text, selected_category, reimStatus, sortCol, sortOrder, new ServiceCallback() {
                    @Override
                    public void setResult(Object result) {
                        LoggerUtil.e("=====" + result.toString());
                        try {
                            JSONArray jsonArray = new JSONArray(result.toString());
                            // Only index 0 is used; any further elements in the array are ignored.
                            InvoiceListCountModel Model = OaBaseTools.toBean(jsonArray.get(0).toString(), InvoiceListCountModel.class);
                            callback.setResult(Model);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Same flow as fetchInvoiceListByUserId, but through the service's department query; the
     * userID argument is still what gets passed.
     */
    public void fetchInvoiceListByDeptId(int userID, String startDate, String endDate, String invoice_type, String query_code, String query_number, String query_user, Integer current_page, Integer page_size, String query_text, String selected_category, String reimStatus, String sortCol, String sortOrder, final ManagerCallback callback) {
        service.fetchInvoiceListByDeptId(userID, startDate, endDate, invoice_type, query_code, query_number, query_user,
                current_page, page_size, query_text, selected_category, reimStatus, sortCol, sortOrder, new ServiceCallback() {
                    @Override
                    public void setResult(Object result) {
                        LoggerUtil.e("=====" + result.toString());
                        try {
                            JSONArray jsonArray = new JSONArray(result.toString());
                            InvoiceListCountModel Model = OaBaseTools.toBean(jsonArray.get(0).toString(), InvoiceListCountModel.class);
                            callback.setResult(Model);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Passes the service result through untouched, so the caller gets whatever object type the
     * service produced.
     */
    public void uploadInvoiceImage(String user_id, String multipartFile, final ManagerCallback callback) {
        service.uploadInvoiceImage(user_id, multipartFile, new ServiceCallback() {
            @Override
            public void setResult(Object result) {
                LoggerUtil.e("uploadInvoiceImage=====" + result.toString());
                callback.setResult(result);
            }
        });
    }

    /**
     * The caller always receives the result converted with toString, not the raw object.
     */
    public void getWinXinToken(String wx_app_id, final ManagerCallback callback) {
        service.getWinXinToken(wx_app_id, new ServiceCallback() {
            @Override
            public void setResult(Object result) {
                // the token itself is not written to the log
                LoggerUtil.e("getWinXinToken=====");
                callback.setResult(result.toString());
            }
        });
    }

    /**
     * Converts the reply text into an InvoiceDetailShowModel with OaBaseTools.toBean before
     * calling back.
     */
    public void viewInvoiceData(String invoiceId, String user_id, final ManagerCallback callback) {
        service.viewInvoiceData(invoiceId, user_id, new ServiceCallback() {
            @Override
            public void setResult(Object result) {
                LoggerUtil.e("viewInvoiceData=====" + result.toString());
                InvoiceDetailShowModel model = OaBaseTools.toBean(result.toString(),InvoiceDetailShowModel.class);
                callback.setResult(model);
            }
        });
    }
    /**
     * Sends the same request as viewInvoiceData, but the caller gets the unparsed reply text.
     */
    public void viewInvoiceDataForString(String invoiceId, String user_id,final ManagerCallback callback) {
        service.viewInvoiceData(invoiceId, user_id, new ServiceCallback() {
            @Override
            public void setResult(Object result) {
                LoggerUtil.e("viewInvoiceData=====" + result.toString());
                callback.setResult(result.toString());
            }
        });
    }

    /**
     * Parses the reply as a JSON array first, so a reply that is not an array throws, is printed,
     * and leaves callback uncalled. The array text is then mapped to InvoiceCategoryModel entries.
     */
    public void fetchInvoiceTypeList(final ManagerCallback callback) {

        service.fetchInvoiceTypeList(new ServiceCallback() {
            @Override
            public void setResult(Object result) {
                LoggerUtil.e("fetchInvoiceTypeList=====" + result.toString());
                try {
                    JSONArray jsonArray = new JSONArray(result.toString());
                    ArrayList<InvoiceCategoryModel> list = OaBaseTools.jsonToArrayList(jsonArray.toString(),InvoiceCategoryModel.class);
                    callback.setResult(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Forwards every invoice field to the service in the same order. Argument order matters
     * because most fields share the String type, so a swap still compiles.
     */
    public void createInvoiceData(Integer userId, Integer deptId, String invoiceCode, String invoiceNumber, String billDate,
                                  String checkCode,String checkCodeLastSix, String seller, String sellerTaxId, String purchaser, String purchaserTaxId,
                                  String amount, String taxes, String price, String remark,String typeName, String typeId, String amountBig,
                                  String createType,
                                  final ManagerCallback callback) {
        service.createInvoiceData(userId, deptId ,invoiceCode, invoiceNumber, billDate,checkCode, checkCodeLastSix,
                seller, sellerTaxId, purchaser, purchaserTaxId,amount, taxes, price, remark,typeName, typeId, amountBig,
                createType,
                new ServiceCallback() {
                    @Override
                    public void setResult(Object result) {
                        LoggerUtil.e("createInvoiceData=====" + result.toString());
                        callback.setResult(result);
                    }
                });
    }

    /**
     * Smaller create call with only code, number, date, amount and check code; the raw result is
     * passed back.
     */
    public void createInvoiceDataForUpload(Integer userId, String invoiceCode, String invoiceNumber, String billDate,
                                           String amount, String checkCode,
                                           final ManagerCallback callback) {
        service.createInvoiceDataForUpload(userId, invoiceCode, invoiceNumber, billDate, amount, checkCode,
                new ServiceCallback() {
                    @Override
                    public void setResult(Object result) {
                        LoggerUtil.e("createInvoiceDataForUpload=====" + result.toString());
                        callback.setResult(result);
                    }
                });
    }


//******************************* 以下是下载报销单代码**************************************

    private static HttpSendService instance;

    /**
     * Checks for null, then checks again inside a lock on the HttpSendService class before
     * creating the object, so later calls return the same HttpSendService.
     */
    public static HttpSendService getInstance() {
        if (instance == null) {
            synchronized (HttpSendService.class) {
                if (instance == null) {
                    instance = new HttpSendService();
                }
            }
        }
        return instance;
    }

    /**
     * Client used by the two HTTP methods below; it retries on connection failure and resolves
     * host names through ApiDns.
     */
    private OkHttpClient mOkHttpClient = new OkHttpClient().newBuilder()
            .retryOnConnectionFailure(true)//设置请求失败重连
            .dns(new ApiDns())//设置Dns
            .build();

    /**
     * Posts a batch invoice request to the WeChat reimbursement endpoint with accessToken in the
     * query string, and reports to listener on OkHttp's callback thread. orderId must be JSON
     * array text; when it is null nothing is sent and listener is never called.
     */
    public void getLargeInvoiceFromWx(String accessToken, String orderId, final OnRegisterListener listener) {
        final MediaType JSON = MediaType.parse("application/json");
        JSONObject json = new JSONObject();
        if (orderId != null) {
            try {
                // If orderId is not valid array text, the error is printed and the request still
                // goes out with an empty JSON object.
                json.put("item_list", new JSONArray(orderId));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(JSON, json.toString());
            Request request = new Request.Builder()
                    .url("https://api.weixin.qq.com/card/invoice/reimburse/getinvoicebatch?access_token=" + accessToken)
                    .post(body)
                    .addHeader("Content-Type", "application/json")
                    .build();
            // enqueue returns at once; the callbacks below run later on an OkHttp worker thread,
            // so any UI update must be posted back to the main thread.
            mOkHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call c, IOException e) {
                    listener.onFailed(e.getMessage());
                }
                @Override
                public void onResponse(Call c, Response response) throws IOException {
                    if (listener != null) {
                        // HTTP 200 is checked separately from the API's own errcode, because a 200
                        // reply can still report an error in its body.
                        if (response.code() == 200) {
                            Gson gson = new Gson();
                            String string = response.body().string();
                            java.lang.reflect.Type type = new TypeToken<HttpHeadersBean>() {
                            }.getType();
                            // Gson returns null for an empty body, and that case is reported
                            // together with the raw text.
                            HttpHeadersBean headersBean = gson.fromJson(string, type);
                            if (headersBean == null) {
                                listener.onFailed("解析返回数据失败" + string);
                            } else {
                                try {
                                    JSONObject object = new JSONObject(string);
                                    String result = OaBaseTools.getJasonValue(object, "item_list");
                                    int state = OaBaseTools.getJasonIntValue(object, "errcode");
                                    // errcode 0 means success, and the item_list text is handed
                                    // on; any other value reports the bean's message. A JSON error
                                    // here is only printed, so the listener hears nothing.
                                    if (state != 0) {
                                        listener.onFailed(headersBean.getMsg());
                                    } else {
                                        listener.onSuccess(result);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // A non-200 status reports the HTTP reason phrase.
                            listener.onFailed(response.message());
                        }
                    }
                }
            });
        }
    }

    /**
     * Downloads uri with GET into the app download directory as name plus .pdf and reports
     * progress percentages. It then calls onSuccess with "1", or onFailed with an exception or
     * HTTP message. All of these calls happen on OkHttp's worker thread.
     */
    public void reqDownlodPdf(String uri, final String name, final OnDownloadListener listener, final Context mContext) {
        final Request request = new Request.Builder().url(uri).get().build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                FileOutputStream fos = null;
                // The directory is created before the status is checked, so it exists even when
                // the download fails.
                File dir = new File(FileUtil.getFileDownloadDir(mContext));
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // FileOutputStream truncates and overwrites any existing file with the same name.
                File file = new File(dir, name + ".pdf");
                try {
                    // On a non-2xx status the response is closed and the reason phrase reported.
                    // The return still runs the finally block, where both streams are still null.
                    if (!response.isSuccessful()) {
                        response.close();
                        listener.onFailed(response.message());
                        return;
                    }
                    is = response.body().byteStream();
                    final long total = response.body().contentLength();
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    int len = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Gives the percent of contentLength received so far. With a total of
                        // 4096, the first 2048-byte read gives 2048/4096*100 = 50 and the second
                        // gives 100.
                        int progress = (int) (sum * 1.0f / total * 100);
                        listener.onDownloading(progress);
                    }
                    // onSuccess is sent only after the whole body has been written and flushed.
                    fos.flush();
                    // 下载完成
                    listener.onSuccess("1");
                } catch (Exception e) {
                    // Any error while reading or writing is reported by its message; bytes already
                    // written stay in the file.
                    listener.onFailed(e.getMessage());
                } finally {
                    // Both streams are closed here. A close error produces another onFailed, which
                    // can follow an earlier onSuccess.
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        listener.onFailed(e.getMessage());
                    }
                }
            }
        });
    }
}
