/*
 * Base class for SOAP response listeners that turns results posted from any thread into subclass
 * callbacks through an Android Handler. The send methods pack a status code into an Object array
 * together with a SoapObject, a SoapFault, or a response string and Throwable. They wrap that
 * array in a Message tagged with a message code and post it. SoapResponderHandler unpacks the
 * array and calls onStart, onSuccess, onFailure or onFinish. The Handler is built without an
 * explicit Looper, so it binds to the constructing thread's Looper, and every callback runs on
 * that thread.
 */
package com.oa8000.base.soap;

import android.os.Handler;
import android.os.Message;

import com.oa8000.base.common.LoggerUtil;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;

/**
 * Soap接口监听
 */
abstract public class AbSoapListener {

    private static final String TAG = "SoapResponderHandler";
    
    /**
     * Values for Message.what that SoapResponderHandler switches on.
     */
    protected static final int SUCCESS_MESSAGE = 0;
    protected static final int FAILURE_MESSAGE = 1;
    protected static final int START_MESSAGE = 4;
    protected static final int FINISH_MESSAGE = 5;
    protected static final int PROGRESS_MESSAGE = 6;
    
    private Handler mHandler;
    
    public AbSoapListener() {
       // Constructing a listener on a thread without a Looper fails here, because the no-argument
       // Handler constructor needs one.
       mHandler = new SoapResponderHandler(this);
    }
    
    /**
     * 开始.
     */
    public void onStart() {
    	
    }

    /**
     * 成功.
     * 
     * @param statusCode the status code
     * @param soapObject the soap object
     */
    abstract public void onSuccess(int statusCode,SoapObject soapObject);

    /**
     * 失败.
     * 
     * @param statusCode the status code
     * @param soapFault the soap fault
     */
    abstract public void onFailure(int statusCode,SoapFault soapFault);

    /**
     * 网络错误失败.
     * 
     * @param statusCode the status code
     * @param responseString the response string
     * @param e the exception
     */
    abstract public void onFailure(int statusCode,String responseString, Throwable e);

    /**
     * 完成.
     */
    public void onFinish() {
    	
    }
    
    
    /**
     * 发送开始消息
     */
    public void sendStartMessage() {
    	sendMessage(obtainMessage(START_MESSAGE, null));
    }

    /**
     * 发送完成消息
     */
    public void sendFinishMessage() {
    	sendMessage(obtainMessage(FINISH_MESSAGE, null));
    }
    
    
    /**
     * 发送失败消息
     * 
     */
    public void sendFailureMessage(int statusCode,String responseString, Throwable error) {
    	// Builds a three-element array; the handler treats any array longer than two as this
    	// network-error form.
    	sendMessage(obtainMessage(FAILURE_MESSAGE, new Object[] { statusCode,responseString, error }));
    }

    /**
     * 发送失败消息
     * 
     */
    public void sendFailureMessage(int statusCode,SoapFault soapFault) {
    	// Builds a two-element array, which the handler routes to the SoapFault overload of
    	// onFailure.
    	sendMessage(obtainMessage(FAILURE_MESSAGE, new Object[] { statusCode,soapFault }));
    }
    
    /**
     * 发送成功消息
     * 
     */
    public void sendSuccessMessage(int statusCode,SoapObject soapObject) {
    	// The handler needs at least two elements: the status code boxed as an Integer, then the
    	// SoapObject.
    	sendMessage(obtainMessage(SUCCESS_MESSAGE, new Object[] { statusCode,soapObject }));
    }

    public void sendMessage(Message msg) {
        if(msg != null) {
            // sendToTarget delivers the message to the Handler it was obtained from; a null
            // message is dropped.
            msg.sendToTarget();
        }
    }

    protected Message obtainMessage(int responseMessage, Object response) {
        Message msg = null;
        if(mHandler != null){
            // Obtaining the message from the Handler makes that Handler its target, which
            // sendToTarget requires.
            msg = this.mHandler.obtainMessage(responseMessage, response);
        }else{
            msg = Message.obtain();
            if(msg != null){
                msg.what = responseMessage;
                msg.obj = response;
            }
        }
        return msg;
    }
 
    
    /**
     * 处理消息
     * 
     */
    private class SoapResponderHandler extends Handler {
		/**
		 * Overwritten on every message, so it holds only the array of the message currently being
		 * handled.
		 */
		private Object[] content;	
	    private AbSoapListener listener;
	    public SoapResponderHandler(AbSoapListener listener) {
	    	this.listener = listener;
        }
	    @Override
	    public void handleMessage(Message msg) {
	    	switch(msg.what) {
	    	case SUCCESS_MESSAGE:	    		
	    		//如果是SoapObject数组类型数据
	    		content = (Object[]) msg.obj;
	    		LoggerUtil.e(TAG, "success  length:"+content.length);
	    		// A success array with fewer than two elements is ignored and the listener is not
	    		// called.
	    		if(content.length >= 2) {	    			
	    			for(int i =0,len = content.length;i < len;i++) {
	    				LoggerUtil.e(TAG, "444444======>"+content[i].getClass().getName());
	    			}
	    			// content[0] must be an Integer and content[1] a SoapObject, or these casts
	    			// throw on the handler thread.
	    			int statusCode = (Integer)content[0];
	    			SoapObject soapObject = (SoapObject)content[1];
	    			listener.onSuccess(statusCode, soapObject);
	    		}
	    		break;
	    	case FAILURE_MESSAGE:
	    		content = (Object[]) msg.obj;
	    		LoggerUtil.e(TAG, "content_length================>"+content.length);
	    		// The array length picks the overload. For example, {500, "timeout", e} has three
	    		// elements and goes to the string-and-Throwable form, while {500, fault} goes to
	    		// the SoapFault form.
	    		if(content.length > 2) {
	    			LoggerUtil.e(TAG, "1111111111111111======>"+content[0].getClass().getName());
	    			LoggerUtil.e(TAG, "2222222222222222======>"+content[1].getClass().getName());
	    			LoggerUtil.e(TAG, "3333333333333333======>"+content[2].getClass().getName());
	    			listener.onFailure((Integer)content[0],(String)content[1],(Throwable)content[2]);
	    		}else {
	    			LoggerUtil.e(TAG, "1111111111111111======>"+content[0].getClass().getName());
	    			LoggerUtil.e(TAG, "2222222222222222======>"+content[1].getClass().getName());
	    			listener.onFailure((Integer)content[0],(SoapFault)content[1]);
	    		}
	    		break;
	    	// Start and finish messages carry no payload, and onStart and onFinish do nothing
	    	// unless overridden.
	    	case START_MESSAGE:
	    		listener.onStart();
	    		break;
	    	case FINISH_MESSAGE:
	    		listener.onFinish();
	    		break;
	    		default:
	    			break;
	    	} 
	    }
    }
}
