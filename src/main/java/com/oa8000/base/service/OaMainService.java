/*
 * Issues SOAP calls for the mobile client through the inherited getString and
 * commonRequestDispatch methods. Each method builds an AbSoapParams and fills it in one of two
 * ways. Positional values go in through addParam, and AbSoapParams.getParamsList packs them into
 * one JSON requestData field; an explicit named paramsList is instead returned by that method as
 * is. The params object is then handed on together with a callback. doWork lets a subclass expose
 * a remote method just by naming its own method after it, while the other methods hard-code their
 * service and method names. Wrapper callbacks pass whatever response they receive to the caller's
 * callback unchanged.
 */
package com.oa8000.base.service;

import android.content.Context;

import com.oa8000.App;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.soap.AbSoapParams;
import com.oa8000.base.soap.ServiceDataObjectModel;

import java.util.LinkedList;
import java.util.List;

public class OaMainService extends BaseService{

    //服务名称
    protected String serviceName;

    /**
     * Leaves serviceName null, so doWork throws on this instance; only the methods with hard-coded
     * names can be used.
     */
    public OaMainService(Context context) {
        super(context);
    }

    /**
     * Sets the remote service that every doWork call on this instance targets.
     */
    public OaMainService(Context context,String serviceName) {
        super(context);
        this.serviceName = serviceName;
    }

    /**公共调用方法，方法名取自调用者**/
    public void doWork(final ServiceCallback callback,Object... params) {
        // doWork needs a service name, and only the two-argument constructor sets one.
        if(serviceName == null){
            throw new IllegalArgumentException("需要定义serviceName");
        }

        // Element 0 of the stack trace is doWork itself and element 1 is its direct caller. A
        // subclass method named getList that calls doWork(cb, 1) therefore invokes remote method
        // getList. Reaching doWork through another helper method would send that helper's name
        // instead.
        String methodName = new Throwable().getStackTrace()[1].getMethodName();
        AbSoapParams oaSoapParams = new AbSoapParams();

        // Parameters keep their argument order; addParam sends null as an empty string and
        // replaces newlines inside strings.
        for(int i = 0;i < params.length;i++) {
            oaSoapParams.addParam(params[i]);
        }
        this.getString(serviceName,methodName,callback,oaSoapParams);
    }

    /**
     * 获取移动端常用菜单
     * @param callback
     */
    public void getUserMenuRankForPhone(final ManagerCallback callback){
        // No parameters are added, so the request's params array stays empty.
        AbSoapParams oaSoapParams = new AbSoapParams();
        this.getString("mobileService", "getUserMenuRankForPhone",
                new ServiceCallback() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void setResult(Object respinse) {
                        // Adapts the ManagerCallback to the ServiceCallback that getString takes
                        // by forwarding the response object unchanged.
                        callback.setResult(respinse);
                    }
                }, oaSoapParams);
    }

    /**
     * 服务文件上传
     *
     * @param callback 回调类
     * @param fileBytes 2进制文件
     * @param fileName 文件名称
     * @param readLength 本次读取的字节长度
     * @param tempFileId 暂存id
     * @param otherData 其它数据 json字符串
     */
    public void uploadFile(ServiceCallback callback, byte[] fileBytes, String fileName, int readLength, String tempFileId, String otherData) {
        AbSoapParams oaSoapParams = new AbSoapParams();
        // Sets the request's delay value to 200, the same value download uses.
        oaSoapParams.setDelaySecond(200);
        // With an explicit named list, both AbSoapParams list getters return it as is and skip the
        // JSON requestData envelope, so checkUserInfo has to be supplied here as its own entry.
        List<ServiceDataObjectModel> paramsList = new LinkedList<ServiceDataObjectModel>();
        // App.userInfo must be set before uploading; entries are sent in the order they are added.
        paramsList.add(new ServiceDataObjectModel("checkUserInfo", App.userInfo.getEncodeUserInfoStr()));
        paramsList.add(new ServiceDataObjectModel("fileBytes", fileBytes));
        paramsList.add(new ServiceDataObjectModel("fileName", fileName));
        paramsList.add(new ServiceDataObjectModel("readLength", readLength));
        paramsList.add(new ServiceDataObjectModel("tempFileId", tempFileId));
        paramsList.add(new ServiceDataObjectModel("otherData", otherData));
        oaSoapParams.setParamsList(paramsList);

        // Dispatched as remote method uploadFile through commonRequestDispatch rather than
        // getString, and no service name is given here.
        commonRequestDispatch("uploadFile", callback, oaSoapParams);
    }


    /**
     * 上传手写签章
     * @param callback
     * @param base64Data
     * @param codeData
     */
    public void uploadSignImg(final ServiceCallback callback,String base64Data,String codeData){
        AbSoapParams oaSoapParams = new AbSoapParams();
        // Order matters for the positional call: the base64 image data comes first, then the code
        // data.
        oaSoapParams.addParam(base64Data);
        oaSoapParams.addParam(codeData);
        // The remote method is saveSignImg on mobileService, not the Java method's name.
        this.getString("mobileService", "saveSignImg",
                new ServiceCallback() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void setResult(Object respinse) {
                        callback.setResult(respinse);
                    }
                }, oaSoapParams);
    }


    /**
     * 上传录音
     * @param callback
     * @param filename
     * @param codeData
     */
    public void uploadAudio(final ServiceCallback callback,String filename,String codeData){
        AbSoapParams oaSoapParams = new AbSoapParams();
        oaSoapParams.addParam(filename);
        oaSoapParams.addParam(codeData);
        // The remote method is saveAudio on mobileService; the file name is sent first, then the
        // code data.
        this.getString("mobileService", "saveAudio",
                new ServiceCallback() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void setResult(Object respinse) {
                        callback.setResult(respinse);
                    }
                }, oaSoapParams);
    }

    /**
     * 服务文件下载
     *
     * @param callback 回调类
     * @param fileStorageId 附件id
     * @param tempFileId 暂存id
     * @param filePointer 文件下载起始位置
     * @param otherData 其它数据 json字符串
     */
    public void download(ServiceCallback callback, String fileStorageId, String tempFileId, int filePointer, String otherData) {
        AbSoapParams oaSoapParams = new AbSoapParams();
        oaSoapParams.setDelaySecond(200);
        // Flags the response as binary; uploadFile leaves this flag false.
        oaSoapParams.setReturnByteFlag(true);

        List<ServiceDataObjectModel> paramsList = new LinkedList<ServiceDataObjectModel>();
        paramsList.add(new ServiceDataObjectModel("checkUserInfo", App.userInfo.getEncodeUserInfoStr()));
        paramsList.add(new ServiceDataObjectModel("fileStorageId", fileStorageId));
        paramsList.add(new ServiceDataObjectModel("tempFileId", tempFileId));
        // filePointer is the start position for this download request, sent as a named int entry.
        paramsList.add(new ServiceDataObjectModel("filePointer", filePointer));
        paramsList.add(new ServiceDataObjectModel("otherData", otherData));
        oaSoapParams.setParamsList(paramsList);

        // Dispatched under the remote name downLoad, with a capital L.
        commonRequestDispatch("downLoad", callback, oaSoapParams);
    }

}
