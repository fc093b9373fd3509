/*
 * Collects everything one SOAP request needs: service and method names, credentials, paging,
 * sorting and positional parameters. It also holds flags for loading display, error display,
 * binary response and delay. Positional values go into a JSONArray through addParam or setParams.
 * getParamsList and getParamsListByHttp then build one JSON object from the names, checkUserInfo,
 * the optional page and sort JSON strings and the params array. They encode it with
 * OaBaseTools.replaceSpecialDexAndEncode and return it as a single requestData entry. If
 * setParamsList was called, both getters return that list unchanged instead, and every other
 * request field is left out.
 */
package com.oa8000.base.soap;

import com.oa8000.App;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.okhttp.Aes;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Soap请求参数
 */
public class AbSoapParams {

    private String serviceName;//服务名称
    private String methodName;//执行方法

    private PageModel pageModel;//分页请求
    private SortModel sortModel;//排序

    private String checkUserInfo;//认证字符串

    /**
     * Defaults to true, unlike the other boolean flags, which default to false.
     */
    private boolean showError = true;

    /**
     * When non-null, this list replaces the whole generated request in both list getters.
     */
    private List<ServiceDataObjectModel> paramsList;

    /**
     * Positional arguments in call order; it is created in init, so addParam can always append to
     * it.
     */
    private JSONArray params;

    /**
     * Replaces each newline in string parameters added through addParam.
     */
    private static final String DEX_ENTER = "#@#";

    public static final String SORT_ASC = "asc";
    public static final String SORT_DESC = "desc";

    private boolean showLoadingFlag;
    private String loadingText;
    //是否返回二进制
    private boolean returnByteFlag;
    /**
     * Boxed, so null means no delay was set; OaMainService sets 200 for uploads and downloads.
     */
    private Integer delaySecond;

    public AbSoapParams() {
        init();
    }

    private void init() {
        params = new JSONArray();
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public void setSortModel(String orderName,String orderType){
        sortModel = new SortModel(orderName,orderType);
    }

    public void setPageNum(int pageNum){
        // The page size comes from App.serverInfo, which must be set; PageModel takes the size
        // first and the number second.
        pageModel = new PageModel(App.serverInfo.getPageShowRecord(),pageNum);
    }

    public void setPageNum(int pageNum,int pageSize){
        pageModel = new PageModel(pageSize,pageNum);
    }

    public void setCheckUserInfo(String checkUserInfo){
        this.checkUserInfo = checkUserInfo;
    }

    public String getCheckUserInfo(){
        return this.checkUserInfo;
    }

    /**
     * 增加参数
     *
     * @param value 值
     */
    public void addParam(Object value) {
        // Null fails instanceof, so it goes to the else branch and is sent as an empty string
        // rather than a JSON null.
        if(value instanceof String){
            // For example, "a\nb" is stored as "a#@#b".
            params.put(value != null ? value.toString().replace("\n",DEX_ENTER):"");
        }else{
        	// 增加对空对象的支持
        	params.put(value == null ? "" : value);
        }
    }
    
    /**
     * 设置序列化类型参数
     *
     * @param objects
     */
    public void setParams(ServiceDataObjectModel[] objects) {
        if(objects != null) {
            for(int i = 0,len = objects.length;i < len;i++) {
                // Only field values are kept, in array order, and field names are dropped.
                // Elements must be non-null, and unlike addParam there is no newline or null
                // replacement.
                params.put(objects[i].getFieldValue());
            }
        }
    }

    public void setParamsList(List<ServiceDataObjectModel> paramsList){
        this.paramsList = paramsList;
    }

    public List<ServiceDataObjectModel> getParamsList() {
        // An explicit list wins, and serviceName, methodName, paging and params are then not sent
        // at all.
        if(this.paramsList != null){
            return this.paramsList;
        }

        List<ServiceDataObjectModel> restultList = new LinkedList<ServiceDataObjectModel>();

        // The JSON object is serialised and encoded as one string, which becomes the only entry,
        // named requestData.
        JSONObject resultJson = new JSONObject();
        try {
            resultJson.put("serviceName",serviceName);
            resultJson.put("methodName",methodName);
            resultJson.put("checkUserInfo",checkUserInfo);

            // If either model is set, both keys are written, and the unset one becomes "{}". Both
            // values are JSON text stored as strings, so setPageNum(2, 20) alone gives pageModel
            // "{\"pageSize\":20,\"pageNum\":2}" and sortModel "{}".
            if(sortModel != null || pageModel != null){
                resultJson.put("pageModel",this.getPageModelJson());
                resultJson.put("sortModel",this.getSortModelJson());
            }
            resultJson.put("params",params == null ? new JSONArray():this.params);
        }catch(Exception e){
            // A JSON failure is only logged, and the partly filled object is still sent.
            e.printStackTrace();
        }

        //序列化的对象获取
        restultList.add(new ServiceDataObjectModel("requestData", OaBaseTools.replaceSpecialDexAndEncode(resultJson.toString())));
        return restultList;
    }

    /**
     * 采用http方式的soap协议的处理方法
     * 如果DOCODEFLAG=2 则进行加密
     * @return
     */
    public List<ServiceDataObjectModel> getParamsListByHttp() {
        // An explicit list also skips encryption and the clientType entry.
        if(this.paramsList != null){
            return this.paramsList;
        }

        List<ServiceDataObjectModel> restultList = new LinkedList<ServiceDataObjectModel>();

        JSONObject resultJson = new JSONObject();
        try {
            resultJson.put("serviceName",serviceName);
            resultJson.put("methodName",methodName);
            resultJson.put("checkUserInfo",checkUserInfo);

            if(sortModel != null || pageModel != null){
                resultJson.put("pageModel",this.getPageModelJson());
                resultJson.put("sortModel",this.getSortModelJson());
            }
            resultJson.put("params",params == null ? new JSONArray():this.params);
        }catch(Exception e){
            e.printStackTrace();
        }

        ServiceDataObjectModel requestModel;
        // When App.DOCODEFLAG is "2", the JSON is AES-encrypted before the same encoding; any
        // other value, including null, sends it plain.
        if("2".equals(App.DOCODEFLAG)){
        	requestModel = new ServiceDataObjectModel("requestData" ,OaBaseTools.replaceSpecialDexAndEncode(Aes.aesEncrypt(resultJson.toString())));
        }else{
        	requestModel = new ServiceDataObjectModel("requestData", OaBaseTools.replaceSpecialDexAndEncode(resultJson.toString()));
        }

        // clientType is always "mobile" and is placed after requestData.
        ServiceDataObjectModel clientTypeModel = new ServiceDataObjectModel("clientType", "mobile");
        restultList.add(requestModel);
        restultList.add(clientTypeModel);
        return restultList;
    }



    public String getPageModelJson(){
        // Returns "{}" when no paging was set.
        if(pageModel == null){
            return new JSONObject().toString();
        }

        JSONObject resultJson = new JSONObject();
        try {
            resultJson.put("pageSize",pageModel.getPageSize());
            resultJson.put("pageNum",pageModel.getPageNum());
        }catch(JSONException e){
            // The error is logged, and the keys put so far are still returned.
            e.printStackTrace();
        }
        return resultJson.toString();
    }

    public String getSortModelJson(){
        if(sortModel == null){
            return new JSONObject().toString();
        }
        JSONObject resultJson = new JSONObject();
        try {
            resultJson.put("orderName",sortModel.getOrderName());
            resultJson.put("orderType",sortModel.getOrderType());
        }catch(JSONException e){
            e.printStackTrace();
        }
        return resultJson.toString();
    }

    /**
     * 获取显示Loading显示
     * @return
     */
    public boolean isShowLoadingFlag() {
        return showLoadingFlag;
    }

    /**
     * 设置是否显示Loading内容
     * @param showLoadingFlag
     */
    public void setShowLoadingFlag(boolean showLoadingFlag) {
        this.showLoadingFlag = showLoadingFlag;
    }

    /**
     * 取得loading提示信息
     * @return
     */
    public String getLoadingText() {
        return loadingText;
    }

    /**
     * 设置loading提示信息
     * @param loadingText
     */
    public void setLoadingText(String loadingText) {
        this.loadingText = loadingText;
    }

    public boolean isReturnByteFlag() {
        return returnByteFlag;
    }

    public void setReturnByteFlag(boolean returnByteFlag) {
        this.returnByteFlag = returnByteFlag;
    }

    public Integer getDelaySecond() {
        return delaySecond;
    }

    public void setDelaySecond(Integer delaySecond) {
        this.delaySecond = delaySecond;
    }

    public boolean isShowError() {
        return showError;
    }

    public void setShowError(boolean showError) {
        this.showError = showError;
    }

    /**
     * Holds the sort column and direction; orderType is passed through as given, for example
     * SORT_ASC or SORT_DESC.
     */
    private class SortModel{
        private String orderName;
        private String orderType;

        protected SortModel(String orderName,String orderType){
            this.orderName = orderName;
            this.orderType = orderType;
        }

        protected String getOrderName() {
            return orderName;
        }

        protected String getOrderType() {
            return orderType;
        }
    }

    /**
     * Holds page size and page number, built by setPageNum with the size first.
     */
    private class PageModel{
        private int pageSize;
        private int pageNum;

        protected PageModel(int pageSize,int pageNum){
            this.pageSize = pageSize;
            this.pageNum = pageNum;
        }

        protected void setPageNum(int pageNum){
            this.pageNum = pageNum;
        }

        protected int getPageSize() {
            return pageSize;
        }

        protected int getPageNum() {
            return pageNum;
        }
    }
}
