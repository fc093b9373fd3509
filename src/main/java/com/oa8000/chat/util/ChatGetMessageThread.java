package com.oa8000.chat.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.common.Base64;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.chat.activity.ChatMainActivity;
import com.oa8000.chat.interfacee.ChatRecieveMsgInterface;
import com.oa8000.chat.model.ChatMessageItemModel;
import com.oa8000.chat.model.ChatNewItemModel;
import com.oa8000.util.Util;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述: 轮询获取消息的线程类.
 */
public class ChatGetMessageThread {

	private String TAG = "ChatGetMessageThread";

	private Context mContext;

	private GetMessageThread recieveThread;
	/**
	 * 默认图片文字内容
	 */
	private static final String DEFAULT_IMG_CONTENT = "[图片]";
	/*
	 * 默认语音文字内容
	 */
	private static final String DEFAULT_VOICE_CONTENT = "[音频]";
	/*
	 * 消息ID 的基数
	 */
	private int Notification_ID_BASE = 110;
	/**
	 * 是否已开始轮询获取消息
	 */
	private boolean isGetMessage = false;
	/**
	 * 描述 获取消息通知的观察者注册的map
	 */
	private HashMap<String, ChatRecieveMsgInterface> registers = new HashMap<String, ChatRecieveMsgInterface>();

	private MessageDB mDB = null;

	private String chatGroupId = "";

	private String chatPersonId = "";

	private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
	/**
	 * 描述:该变量表示MainListFragment中图标上的主消息提醒数
	 */
	private String mainId = "MainUncheckNumber";
	/*
	 * 描述:标记接收到的消息Id
	 */
	private String receivedIdList = "";
	private String senderIdList = "";
	public int count = 0;
	private HashMap<String,ChatNewItemModel> chatNewMap = new HashMap<String,ChatNewItemModel>();

	private HashMap<String,List<ChatMessageItemModel>> chatChatMap = new HashMap<String, List<ChatMessageItemModel>>();
	/**
	 * 构建一个新线程的方法
	 * 
	 * @return 返回具体类对象
	 */
	private GetMessageThread buildThread() {
		recieveThread = new GetMessageThread();
		return recieveThread;
	}

	/**
	 * 轮询获取消息的线程类
	 * 
	 */
	class GetMessageThread extends Thread {

		/**
		 * 描述: 该变量表示是否进行轮询消息, true 为可以执行轮询，false 为不可以轮询.
		 */
		public boolean isRunning = true;

		public GetMessageThread() {
		}

		public void run() {
			LoggerUtil.e("GetMessageThread is running");
			while (isRunning) {
				try {
					LoggerUtil.e("count is :" + count);
					if (count <= 9) {
						GetMessageThread.sleep(500);
					} else {
						GetMessageThread.sleep(60000);
					}
					getMessageFromService(isRunning);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

	}
	
	public void setMessageDb(MessageDB db){
		mDB = db;
	}

	public void setContext(Context ctx) {
		mContext = ctx;
	}
	// 当前聊天组
	public void setChatGroupId(String chatGroupId){
		this.chatGroupId = chatGroupId;
	}
	//当前聊天人Id
	public void setChatPersonId(String chatPersonId){
		this.chatPersonId = chatPersonId;
	}
	/**
	 * 开始获取消息的方法
	 */
	public void start() {
		LoggerUtil.e(TAG, "----------------method start()-------------------");
		LoggerUtil.e(TAG, "isGetMessage====>" + isGetMessage);
		LoggerUtil.e(TAG, "App.isKickOff====>" + App.isKickOff);
		/*
		 * 判断是否被强制下线 App.isKickOff == false 没有被强制下线
		 */
		if (!isGetMessage && !App.isKickOff) {
			isGetMessage = true;
			doStart();
		}
	}

	/**
	 * 添加一个注册，实现消息通知
	 * 
	 * @param tagFlag
	 *            标识
	 * @param co
	 *            当前对象
	 */
	public void registerObj(String tagFlag, ChatRecieveMsgInterface co) {
		if (co == null) {
			return;
		}
		ChatRecieveMsgInterface obj = registers.get(tagFlag);
		if (obj == null) {
			registers.put(tagFlag, co);
		}
	}

	/**
	 * 删除一个注册
	 * 
	 * @param tagFlag
	 *            标识
	 */
	public void remove(String tagFlag) {
		if (tagFlag == null) {
			return;
		}
		ChatRecieveMsgInterface obj = registers.get(tagFlag);
		if (obj != null) {
			this.registers.remove(tagFlag);
		}

	}

	/**
	 * 重启轮询.
	 */
	public void restart() {
		LoggerUtil.e(TAG, "重启动。。。。。");
		if (recieveThread == null) {
			return;
		}
		if (!recieveThread.isRunning && isGetMessage && !App.isKickOff) {
			doStart();
		}
	}

	private void doStart() {
		LoggerUtil.e(TAG, "启动。。。。。");
		recieveThread = buildThread();
		recieveThread.start();
	}

	/**
	 * 暂停轮询.
	 */
	public void pause() {
		LoggerUtil.e(TAG, "暂停。。。。。");
		if (recieveThread == null) {
			return;
		}
		if (recieveThread.isRunning && isGetMessage) {
			recieveThread.isRunning = false;
			doStop();
		}
	}

	/**
	 * 停止轮询
	 */
	public void stop() {
		LoggerUtil.e(TAG, "停止了。。。。。");
		if (recieveThread == null) {
			return;
		} 
		if (recieveThread.isRunning && isGetMessage) {
			isGetMessage = false;
			doStop();
		}
	}

	private void doStop() {
		LoggerUtil.e(TAG, "doStop。。。。。");
		recieveThread.isRunning = false;
		Thread notice = new Thread(new Runnable() {

			@Override
			public void run() {
				noticeServiceLogout("kickChat");
			}
		});
		notice.start();
	}

	/**
	 * 解析从服务器获取到的消息并保存到本地
	 * 
	 * @param result
	 */
	private void setMessageData(JSONArray result, boolean flag) {
		count = 0;
		int length = result.length();
		// 判断当期聊天界面的消息是否是群组聊天界面
		boolean isGroupFlag = flag;
		ChatMessageItemModel model = null;
		String receiverIds ="";
		String sendIds ="";
		try {
			for (int k = 0; k < length; k++) {
				JSONObject jsonObject = result.getJSONObject(k);
				Date date = new Date();
				String type = Util.getJasonValue(jsonObject, "type", "");
				LoggerUtil.e(TAG, "type:" + type);
				if("-1".equals(type)){
					continue;
				}
				String content = Util.getJasonValue(jsonObject, "content", "");
				if (content != null && !content.equals("")) {
					content = new String(Base64.decode(content));
				}
				// 消息发送者 ： ("sender")
				String sender = Util.getJasonValue(jsonObject, "sender", "");
				sendIds = "".equals(sendIds) ? sender : sendIds+"_"+sender;
				// 发送者名字
				String senderName = Util.getJasonValue(jsonObject, "senderName", "");
				// 返回小辅助聊天的图片地址
				String imagePath = Util.getJasonValue(jsonObject, "imageDownloadPath", "");
				String voicePath = Util.getJasonValue(jsonObject, "voiceDownloadPath", "");
				// 解析返回小尺寸聊天文件地址
				String fileName = Util.getJasonValue(jsonObject, "fileDownloadPath", "");
				if (fileName != null && !fileName.equals("")) {
					fileName = new String(Base64.decode(fileName));
					fileName = "从OA助手发来的文件：" + App.BASE_DOMAIN + fileName;
					content = fileName;
				}
				// 消息发送时间 ("sendTime")
				String sendTime = Util.getJasonValue(jsonObject, "sendTime", "");
				// 语音聊天的语音长度值
				String voiceLength = Util.getJasonValue(jsonObject, "voiceLength", "");
				// 消息ID
				String clientId = Util.getJasonValue(jsonObject, "clientId", "");
				receiverIds = "".equals(receiverIds) ? clientId : receiverIds+"__"+clientId;
				String groupId = Util.getJasonValue(jsonObject, "groupId", "");
				String groupName = Util.getJasonValue(jsonObject, "groupName", "");
				String groupType = Util.getJasonValue(jsonObject, "groupType", "");

				String itemName = (groupId != null && !"".equals(groupId)) ? groupId : sender;
				if (mDB.hasChatMessage(clientId)) {// 本地库中该条消息已存在

				} else { // 本地库中不存在，取到的消息为新消息
					model = new ChatMessageItemModel();
					model.setMessageId(MessageDB.gainedNo());
					model.setType("0");
					if (!"".equals(imagePath)) {
						model.setDownLoadPath(imagePath);
						model.setFinishDownLoad(false);
						String folderPath = ChatUtil.getImageOrVoicPath(itemName);
						String index = getFileIndex(imagePath);
						String createFilePath = folderPath + index + ".jpg";
						model.setImgPath(createFilePath);
						model.setType("1");
					}
					if (!"".equals(voicePath)) {
						model.setDownLoadPath(voicePath);
						model.setFinishDownLoad(false);
						String folderPath = ChatUtil.getImageOrVoicPath(itemName);
						String index = getFileIndex(voicePath);
						String createFilePath = folderPath + index + ".amr";
						model.setVoicePath(createFilePath);
						model.setVoiceLength(voiceLength);
						model.setType("2");
					}

					if (type.equals("4")) {
						content = OaBaseTools.decodeBase64String(Util.getJasonValue(jsonObject, "location", ""));
						String longAndLan = Util.getJasonValue(jsonObject, "longAndLan", "");
						String[] longAndLanStr = longAndLan.split(";");
						if (longAndLanStr != null) {
							if(longAndLanStr.length==2){
								model.setReserve2(longAndLanStr[0]);
								model.setChatLatitude(longAndLanStr[1]);
							}
						}
						model.setType(type);
					}
					if (type.equals("3")) {
						JSONObject obj = new JSONObject();
						obj.put("fileType", OaBaseTools.getJasonValue(jsonObject, "fileType"));
						obj.put("aSize", OaBaseTools.getJasonValue(jsonObject, "aSize"));
						obj.put("fileStorageId", OaBaseTools.getJasonValue(jsonObject, "fileStorageId"));

						model.setReserve3(obj.toString());
						content = Util.getJasonValue(jsonObject, "fileName", "");
					}
					model.setClientId(clientId);
					model.setSender(sender);
					model.setReceiver(App.userInfo.getAppUser().getUserId());
					model.setGroupId(groupId);
					model.setReserve1(groupName);
					model.setReadState("0");
					model.setSenderName(senderName);
					model.setMessage(content);
					model.setReceiverName(App.userInfo.getAppUser().getUserName());
					model.setGroupType(groupType);
					model.setChatTime(sendTime);
					long tiemMill = date.getTime();
					date = new Date(tiemMill);
					model.setCreateTime(df.format(date));
					boolean groupFlg = !"".equals(groupId);
					String key = "";
					if (!groupFlg) {
						key += App.userInfo.getAppUser().getUserId() + ":" + sender + ":" + (groupFlg ? "1" : "0");
					} else {
						key += App.userInfo.getAppUser().getUserId() + ":" + groupId + ":" + (groupFlg ? "1" : "0") + ":" + groupName;
					}
					List<ChatMessageItemModel> list = null;
					if(chatChatMap.get(key) != null){
						list = chatChatMap.get(key);
					}else{
						list = new ArrayList<ChatMessageItemModel>();
						chatChatMap.put(key,list);
					}
					list.add(model);
					if(type.equals("4")){
						mDB.saveMsgForMap(model);
					}else{
						mDB.saveMsg(model);
					}
					isGroupFlag = model.getGroupId() != null && !"".equals(model.getGroupId()) ? true:false;
				}
			}

			if(model != null && App.userInfo.chatSetup.isRingNotificationFlg()){ // 有新消息时才提示
				if(!isGroupFlag ||(isGroupFlag && App.userInfo.chatSetup.isGroupRemindFlg())){ // 非群消息 或者 群消息但群提醒设置为开启
					// 当前消息为群聊消息
					if(!"".equals(chatGroupId) && model.getGroupId().equals(chatGroupId)){
						if(!"".equals(chatPersonId) && model.getSender().equals(chatPersonId)){
							uncheckNotify();
						}else{
							checkNotify();
						}
					}else if(!"".equals(chatPersonId) && model.getSender().equals(chatPersonId) && "".equals(model.getGroupId())){ // 当前消息为单聊消息
						checkNotify();
					}else{
						uncheckNotify();
					}
				}
			}
			receivedIdList = receiverIds;
			senderIdList = sendIds;
		} catch (JSONException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}

	}

	private static String getFileIndex(String path) {
		int start = Math.max(path.lastIndexOf("/"), 0);
		int end = path.lastIndexOf(".");
		if (end < start) {
			end = path.length();
		}
		return path.substring(start, end);
	}

	/**
	 * 描述：从后台获取消息.
	 */
	public void getMessageFromService(boolean isRunning) {
		LoggerUtil.e(TAG, "---------------------getMessageFromService is Run------------------------");
		URL url;
		try {
			url = new URL(App.BASE_DOMAIN + "/OAapp/HtClientServlet2");
			HttpConnect conn = new HttpConnect(url, "POST", "UTF-8");
			conn.setChatGetMessageThread(this);
			HashMap<String, Object> para = new HashMap<String, Object>();
			// 设置命令 固定格式
			para.put("command", "getChat");
			// 发送者id
			para.put("sender", ";;");
			// 接收者id
			para.put("receiver", App.userInfo.getAppUser().getUserId());
			// 群聊id
			para.put("groupId", "");
			para.put("receivedIdList", receivedIdList);
			para.put("senderIdList", senderIdList);

			// 设置mac地址
			if (App.userInfo.getDeviceUUID() == null)
				App.userInfo.setDeviceUUID("");
			para.put("macAddr", App.userInfo.getDeviceUUID());
			/* 执行请求 */
			LoggerUtil.e(TAG, "isRunning is :" + isRunning);
			if (!isRunning) {
				return;
			}
			LoggerUtil.e(TAG, "request is :");
			conn.request(para);

			if (conn.checkServiceNotFoundError()) {
				LoggerUtil.e(TAG, "ServiceNotFoundError:");
				return;
			}
			LoggerUtil.e(TAG, "responseByArray is :");
			JSONArray result = null;
			try {
				result = conn.responseByArray();
				LoggerUtil.e(TAG, "CHATGETMSG:" + result);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				conn.closeConnection();
			}
			if (result == null) {
				count++;
			}
			/* 设置消息内容到本地 */
			if (result != null && result.length() > 0) {
				setMessageData(result, false);
			}else{
				receivedIdList = "";
				senderIdList = "";
			}
			int unFinishRead = setChatNewData(0);
			if(myInterface != null){
				myInterface.executeChangeMainUncheckNum(unFinishRead);
			}
			// 发送消息到ChatMainListFragment处理是显示到提醒列表上还是显示到聊天页面上
			sendMessageForChatObject();
			chatChatMap.clear();
			chatNewMap.clear();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	private int setChatNewData(int uncheckNum) {
		int uncheck = uncheckNum;
		chatNewMap = (HashMap)mDB.getChatNewMap(App.userInfo.getAppUser().getUserId(),"");
		for(String key : chatChatMap.keySet()){
			List<ChatMessageItemModel> list = chatChatMap.get(key);
			String[] arr = key.split(":");
			ChatNewItemModel obj = null;
			ChatMessageItemModel model = list.get(list.size()-1);
			if(chatNewMap.containsKey(key)){
				obj = chatNewMap.get(key);
				String num = obj.getUncheckNum();
				int checkNum = Integer.parseInt(num) + list.size();
				if((chatPersonId.equals(arr[1]) && !"".equals(chatPersonId)) || (chatGroupId.equals(arr[1]) && !"".equals(chatGroupId))){
					if(!"".equals(chatPersonId) && !"".equals(chatGroupId) && chatPersonId.equals(arr[1])){
						obj.setUncheckNum("0");
					}else if(!"".equals(chatPersonId) && !"".equals(chatGroupId) && chatGroupId.equals(arr[1])){
						obj.setUncheckNum(""+checkNum);
					}else{
						obj.setUncheckNum("0");
					}
				}else{
					obj.setUncheckNum(""+checkNum);
				}
				obj.setUserId(arr[0]);
				if("0".equals(arr[2])){
					obj.setSenderId(arr[1]);
					obj.setSenderName(model.getSenderName());
				}else{
					obj.setSenderId(model.getSender());
					obj.setSenderName(model.getSenderName());
					obj.setGroupId(arr[1]);
					obj.setGroupName(arr[3]);
				}
				if(model.getChatLatitude() != null && !"".equals(model.getChatLatitude()) && model.getReserve2() != null && !"".equals(model.getReserve2()) && model.getType().equals("4")){
					obj.setContent("["+mContext.getResources().getString(R.string.chatLocation)+"]");
				}else if(model.getImgPath() != null && !"".equals(model.getImgPath())){
					obj.setContent("["+mContext.getResources().getString(R.string.chatSelectPhoto)+"]");
				}else if(model.getVoicePath()!=null && !"".equals(model.getVoicePath())){
					obj.setContent("["+mContext.getResources().getString(R.string.chatAudio)+"]");
				}else{
					obj.setContent(model.getMessage());
				}
				obj.setSendTime(model.getChatTime());
				obj.setCreateTime(model.getCreateTime());
				obj.setUpdateTime(model.getCreateTime());
				mDB.updateChatNew(obj);
			}else{
				obj = new ChatNewItemModel();
				obj.setId(arr[0] + arr[1]);
				obj.setTypeFlg(arr[2]);
				obj.setUncheckNum(""+list.size());
				obj.setUserId(arr[0]);
				if("0".equals(arr[2])){
					obj.setSenderId(arr[1]);
					obj.setSenderName(model.getSenderName());
				}else{
					obj.setSenderId(model.getSender());
					obj.setSenderName(model.getSenderName());
					obj.setGroupId(arr[1]);
					obj.setGroupName(arr[3]);
				}

				if(model.getChatLatitude() != null && !"".equals(model.getChatLatitude()) && model.getReserve2() != null && !"".equals(model.getReserve2()) && model.getType().equals("4")){
					obj.setContent("["+mContext.getResources().getString(R.string.chatLocation)+"]");
				}else if(model.getImgPath() != null && !"".equals(model.getImgPath())){
					obj.setContent("["+mContext.getResources().getString(R.string.chatSelectPhoto)+"]");
				}else if(model.getVoicePath()!=null && !"".equals(model.getVoicePath())){
					obj.setContent("["+mContext.getResources().getString(R.string.chatAudio)+"]");
				}else{
					obj.setContent(model.getMessage());
				}
				obj.setSendTime(model.getChatTime());
				obj.setCreateTime(model.getCreateTime());
				obj.setUpdateTime(model.getCreateTime());
				obj.setGroupType(model.getGroupType());
				mDB.saveChatNew(obj);
				chatNewMap.put(key,obj);
			}

			// 更新主消息提醒数
			if (registers != null && registers.size() == 0 ){//在后台运行
				ChatNewItemModel mainModel = mDB.getMainUncheckChatNewById(mainId);
				if(mainModel != null){
					uncheck = Integer.parseInt(mainModel.getUncheckNum()) + list.size();
					mainModel.setUncheckNum(""+uncheck);
					mDB.updateChatNew(mainModel);
				}else {
					mainModel = new ChatNewItemModel();
					mainModel.setId(mainId);
					mainModel.setUncheckNum(""+list.size());
					mDB.saveChatNew(mainModel);
					uncheck = list.size();
				}
			}
		}
		return uncheck;
	}

	/**
	 * 新消息提示音
	 */
	private void uncheckNotify() {
		MediaPlayer mp = MediaPlayer.create(mContext, R.raw.sms_received1);
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer player) {
				player.release();
			}
		});
		mp.start();
	}

	/**
	 * 当前聊天界面的消息提示音
	 */
	private void checkNotify() {
		MediaPlayer mp = MediaPlayer.create(mContext, R.raw.mail_sent);
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer player) {
				player.release();
			}
		});
		mp.start();
	}

	/**
	 * 发送消息到ChatMainListFragment
	 */
	private void sendMessageForChatObject() {
		Message msg = Message.obtain();
		msg.what = 0;
		Bundle data = new Bundle();
		HashMap<String,ChatNewItemModel> chatNew = new HashMap<String, ChatNewItemModel>(chatNewMap);
		HashMap<String,List<ChatMessageItemModel>> chatChat = new HashMap<String, List<ChatMessageItemModel>>(chatChatMap);
		data.putSerializable("chatChat", chatChat);
		data.putSerializable("chatNew", chatNew);
		msg.setData(data);
		// 将消息发送到注册者
		for (Map.Entry<String, ChatRecieveMsgInterface> entry : registers.entrySet()) {
			LoggerUtil.e(TAG,"ChatRecieveMsgInterface getValue ; " + entry.getValue());
			entry.getValue().handlerRecieveMsg(msg);
		}
	}

	/**
	 * 描述：退出服务器，在实现强制下线时使用
	 * 
	 * @param command
	 *            命令
	 */
	public void noticeServiceLogout(String command) {
		URL url = null;
		HttpConnect conn = null;
		try {
			url = new URL(App.BASE_DOMAIN + "/OAapp/HtClientServlet5");
			conn = new HttpConnect(url, "POST", "UTF-8");
			HashMap<String, Object> para = new HashMap<String, Object>();
			// 发送者
			para.put("sender", ";;");
			// 接收者
			para.put("receiver", App.userInfo.getAppUser().getUserId());
			// 群ID
			para.put("groupId", "");
			// 设置命令
			para.put("command", command);
			// 发送请求
			conn.request(para);
			conn.responseByObject();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.closeConnection();
			}
			conn = null;
		}
	}

	private ChatMessageBackgroundThreadInterface myInterface;
	public void setChatMessageBackgroundThreadInterface(ChatMessageBackgroundThreadInterface in){
		this.myInterface = in;
	}

	public synchronized ChatMainActivity getChatMainListFragment(String tagFlag) {
		if(registers != null){
			if(registers.containsKey(tagFlag))
				return (ChatMainActivity)registers.get(tagFlag);
			else
				return null;
		}else{
			return null;
		}
	}
	public interface ChatMessageBackgroundThreadInterface{
		public void executeChangeMainUncheckNum(int unFinishRead);
	}
}
