/*
 * Collects the settings for a new folder and sends them to FileManager.saveDir: its name,
 * keywords, three permission lists, download and numbering toggles, and a reminder method with its
 * recipients. onCreate reads the parent id, route and moduleLink from the intent, starts loading
 * the keyword options, then builds the views. When moduleLink equals FileConstant.TYPE_CABINETS,
 * three rows are hidden, titles change and the permission defaults are empty. Each selection
 * screen opens with its own request code, and onActivityResult writes the returned ids and display
 * text into the matching field pair. A successful save returns FOLDER_CREATE to the caller and
 * closes the screen.
 */
package com.oa8000.file.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.moreselect.activity.MoreSelectActivity;
import com.oa8000.component.moreselect.model.MoreSelectModel;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.selectuser.activity.DialogActivity;
import com.oa8000.component.widget.PopChooseView;
import com.oa8000.file.constant.FileConstant;
import com.oa8000.file.manager.FileManager;
import com.oa8000.main.manager.CommonManager;
import com.oa8000.main.model.VariableClassModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FileNewFolderActivity extends OaBaseActivity {
	/**
	 * 文件路由
	 */
	private String fileRoute;
	/**
	 * 文件夹ID
	 */
	private String dirId;
	/**
	 * 顶部标题
	 */
	private NavigationDetail navigationDetail;
	/**
	 * 文件路径
	 */
	private TextView folderRoute;
	/**
	 * 关键词
	 */
	private TextView folderKey;
	/**
	 * 父目录ID
	 */
	private String parentId;
	
	
	//权限列表
	/**
	 * 选择完全控制requestcode
	 */
	private static final int SELECT_FULL = 10001;
	/**
	 * 选择允许修改requestcode
	 */
	private static final int SELECT_MODIFY = 10002;
	/**
	 * 选择允许访问requestcode
	 */
	private static final int SELECT_VISIT = 10003;
	/**
	 * 选择指定人员requestcode
	 */
	private static final int SELECT_APPOINT = 10004;
	
	/**
	 * 完全控制
	 */
	private TextView fullControlName;
	/**
	 * 允许修改
	 */
	private TextView folderModifyName;
	/**
	 * 允许访问
	 */
	private TextView folderVisitName;
	/**
	 * 指定人员
	 */
	private TextView folderAppointText;
	/**
	 * 是否提示
	 */
	private TextView folderRemindText;
	/**
	 * 存放各种权限的ID
	 */
	private String allRight;
	/**
	 * Like allRight, each right holds semicolon-terminated ids and is paired with a ...Show field
	 * holding the text on screen; initRightAction and onActivityResult always set both halves of a
	 * pair together.
	 */
	private String updateRight;
	private String accessRight;
	private String personnelRight;
	private String allRightShow;
	private String updateRightShow;
	private String accessRightShow;
	
	
	/**
	 * Reminder recipients. They are cleared when "no reminder" is picked in the pop, and
	 * awokUserlist is sent with the save.
	 */
	private String awokShow;
	private String awokUserlist;
	
	/**
	 * Semicolon-terminated keys of the chosen keywords, built in onActivityResult; null until a
	 * keyword selection comes back.
	 */
	private String keyWord;
	
	private String checkBoxIdList;
	/**
	 * 下载
	 */
	private PopChooseView isDownloadPop;
	/**
	 * 编号
	 */
	private PopChooseView isCodePop;
	/**
	 * 自选层
	 */
	private LinearLayout folderFullControl,folderModifyLay,folderVisitLay,folderAppointLay,folderNumLay,folderDownLoadLay,folderRemindLay,keywordLay;
	private TextView folderPowerTitle,folderModifyTitle,folderVisitTitle;
	/**
	 * 名称
	 */
	private EditText folderName;
	/**
	 * editText输入状态
	 */
	private EditChangeWatcher editChangeWatcher;
	/**
	 * Marks the form as edited by setting isTipsFlg after any change to the name field; the other
	 * two callbacks do nothing.
	 */
	private class EditChangeWatcher implements TextWatcher{

		@Override
		public void afterTextChanged(Editable s) {
			isTipsFlg = true;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}
		
	}
	/**
	 * 是否是录入状态，用于判断提示
	 */
	private boolean isTipsFlg;
	//其他参数
	/**
	 * 下载权限
	 */
	private boolean downRightFlg = true;
	/**
	 * 是否编号
	 */
	private boolean fileCodeCheckedFlg = false;
	/**
	 * 提醒方式
	 */
	private int awokType = 0;
	/**
	 * saveFileFolder sets this to 1 for the cabinets module; otherwise it is sent as 0.
	 */
	private int personnelFileFlg = 0;
	private int verFlagFlg = 0;
	private int printRightFlg = 0;
	private int deptFileFlag = 0;
	private int fileShareFlg = 0;
	private int updateChildFoldersFlg = 0;
	private String fileRuleId;
	private String foldersRuleId;
	private String verPreShowValue;
	private String otherData;
	/**
	 * "文件模块变量分类"
	 */
	private static String variableClassIndexId = "file";
	private CommonManager commonManager;
	/**
	 * Keyword options. getVariableClass fills it, toSelectModule sends it to MoreSelectActivity,
	 * and onActivityResult replaces it with the returned list, so earlier selections show again
	 * next time.
	 */
	private List<MoreSelectModel> selectList = new ArrayList<MoreSelectModel>(); 
	/**
	 * Kept apart from the person-selection codes 10001 to 10004 so onActivityResult can tell the
	 * results apart.
	 */
	private static final int SELECT_KEY_REQUESTCODE = 10005;
	
	/**
	 * moduleLink
	 */
	private int moduleLink;
	
	//提醒方式pop
	private PopupWindow remindMode;
	/**
	 * Hidden for the cabinets module.
	 */
	private LinearLayout personNoUseLay;
	/**
	 * Inflated once in initRemindTypePop and reused each time remindMode is shown.
	 */
	private View popView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file_new_folder);
		
		Intent intent = getIntent();
		parentId = intent.getStringExtra("parentId");
		fileRoute = intent.getStringExtra("fileRoute");
		// Defaults to 1 when the extra is absent. It is compared with FileConstant.TYPE_CABINETS
		// throughout to switch labels, visibility and default rights.
		moduleLink = intent.getIntExtra("moduleLink", 1);
		commonManager = new CommonManager(this);
		// Started before initView so the options can load while the form is built. Until its
		// callback runs, selectList is empty and the keyword screen shows nothing.
		getVariableClass();
		initView();
	}

	@Override
	protected void initView() {
		navigationDetail = (NavigationDetail) findViewById(R.id.file_folder_top);
		navigationDetail.setNavigationTitle(getMessage(R.string.fileNewFolder));
		navigationDetail.setNavigationRrghtPartTitle(getMessage(R.string.fileSave));
		navigationDetail.showNavigationRightPart();
		navigationDetail.setOnRightClickInterface(new NavigationDetail.OnRightPartClickInterface() {
			
			@Override
			public void onRightClick() {
				saveFileFolder();
			}
		});
		editChangeWatcher = new EditChangeWatcher();
		folderName = (EditText) findViewById(R.id.folder_name);
		folderName.addTextChangedListener(editChangeWatcher);
		
		folderRoute = (TextView) findViewById(R.id.folder_router);
		folderRoute.setText(fileRoute);
		
		keywordLay = (LinearLayout) findViewById(R.id.key_word_lay);
		keywordLay.setOnClickListener(this);
	
		// For the cabinets module the keyword, full-control and person-use rows are hidden, and
		// the section, modify and visit titles use the sharing wording instead.
		if(moduleLink == FileConstant.TYPE_CABINETS){
			keywordLay.setVisibility(View.GONE);
		} else {
			keywordLay.setVisibility(View.VISIBLE);
		}
		folderKey = (TextView) findViewById(R.id.folder_key);
		
		folderPowerTitle = (TextView) findViewById(R.id.folder_power_title);
		if(moduleLink == FileConstant.TYPE_CABINETS){
			folderPowerTitle.setText(getMessage(R.string.fileShareSet));
		} else {
			folderPowerTitle.setText(getMessage(R.string.fileFolderPower));
		}
		folderFullControl = (LinearLayout) findViewById(R.id.folder_full_control);
		folderFullControl.setOnClickListener(this);
		if(moduleLink == FileConstant.TYPE_CABINETS){
			folderFullControl.setVisibility(View.GONE);
		} else {
			folderFullControl.setVisibility(View.VISIBLE);
		}
		
		fullControlName = (TextView) findViewById(R.id.full_control_name);
		
		folderModifyLay = (LinearLayout) findViewById(R.id.folder_modify);
		folderModifyLay.setOnClickListener(this);
		folderModifyName = (TextView) findViewById(R.id.folder_modify_name);
		
		folderModifyTitle = (TextView) findViewById(R.id.fileModifyTitle);
		if(moduleLink == FileConstant.TYPE_CABINETS){
			folderModifyTitle.setText(getMessage(R.string.fileAllowModify));
		} else {
			folderModifyTitle.setText(getMessage(R.string.fileModifyPower));
		}
		
		folderVisitLay = (LinearLayout) findViewById(R.id.folder_visit);
		folderVisitLay.setOnClickListener(this);
		folderVisitName = (TextView) findViewById(R.id.folder_visit_name);
		
		folderVisitTitle = (TextView) findViewById(R.id.fileVisitTitle);
		if(moduleLink == FileConstant.TYPE_CABINETS){
			folderVisitTitle.setText(getMessage(R.string.fileAllowView));
		} else {
			folderVisitTitle.setText(getMessage(R.string.fileVisitPower));
		}
		personNoUseLay = (LinearLayout) findViewById(R.id.file_person_use);
		if(moduleLink == FileConstant.TYPE_CABINETS){
			personNoUseLay.setVisibility(View.GONE);
		} else {
			personNoUseLay.setVisibility(View.VISIBLE);
		}
		
		folderDownLoadLay = (LinearLayout) findViewById(R.id.folder_download);
		folderDownLoadLay.setOnClickListener(this);
		isDownloadPop = (PopChooseView) findViewById(R.id.file_is_download);
		// Both toggles are disabled and not clickable, so taps land on the surrounding row, whose
		// case in onClick flips the flag and redraws the toggle.
		isDownloadPop.setState(downRightFlg);
		isDownloadPop.setClickable(false);
		isDownloadPop.setPressed(false);
		isDownloadPop.setEnabled(false);
		
		folderNumLay = (LinearLayout) findViewById(R.id.folder_num);
		folderNumLay.setOnClickListener(this);
		isCodePop = (PopChooseView) findViewById(R.id.file_is_code);
		isCodePop.setState(fileCodeCheckedFlg);
		isCodePop.setClickable(false);
		isCodePop.setPressed(false);
		isCodePop.setEnabled(false);
		
		//是否提醒层
		folderRemindLay = (LinearLayout) findViewById(R.id.folder_remind);
		folderRemindLay.setOnClickListener(this);
		folderRemindText = (TextView) findViewById(R.id.remind_show);
		// Starts at the "no reminder" text, matching awokType 0.
		folderRemindText.setText(getMessage(R.string.fileRemindTellNo));
		
		//提醒方式pop
		initRemindTypePop();
		//指定人员
		folderAppointLay = (LinearLayout) findViewById(R.id.folder_appoint);
		folderAppointLay.setOnClickListener(this);
		// Hidden until a reminder method other than "no reminder" is picked.
		folderAppointLay.setVisibility(View.GONE);
		folderAppointText = (TextView) findViewById(R.id.folder_appoint_show);
		
		//权限默认值
		initRightAction();
	}

	/**
	 * 权限默认值
	 */
	private void initRightAction() {
		// Outside the cabinets module, full control and modify default to "admi;adms;" with the
		// default-user label, while access keeps ";;" with the all label. For cabinets, all three
		// ids and labels are empty. The chosen values are copied into the fields and the three
		// rows, and the appointed recipients are cleared.
		String allRight = ";;";
		String allRightShow = getMessage(R.string.fileALL);
		String updateRight = ";;";
		String updateRightShow = getMessage(R.string.fileALL);
		String accessRight = ";;";
		String accessRightShow = getMessage(R.string.fileALL);
		if(moduleLink == FileConstant.TYPE_CABINETS){
			allRight = "";
			allRightShow = "";
			updateRight = "";
			updateRightShow = "";
			accessRight = "";
			accessRightShow = "";
		} else {
			allRight = "admi;adms;";
			allRightShow = getMessage(R.string.fileDefaultUser);
			updateRight = "admi;adms;";
			updateRightShow = getMessage(R.string.fileDefaultUser);
		}
		this.allRight = allRight;
		this.allRightShow = allRightShow;
		fullControlName.setText(this.allRightShow);
		
		this.updateRight = updateRight;
		this.updateRightShow = updateRightShow;
		folderModifyName.setText(this.updateRightShow);
		
		this.accessRight = accessRight;
		this.accessRightShow = accessRightShow;
		folderVisitName.setText(this.accessRightShow);
		
		this.awokUserlist = "";
		this.awokShow = "";
		folderAppointText.setText(this.awokShow);
		
	}

	@Override
	public void onClick(View v) {
		// Drops a tap that follows another too quickly, so a double tap cannot open two selection
		// screens or flip a toggle back.
		if(SingleClickSync.isFastDoubleClick()){
			return;
		}
		switch (v.getId()) {
		case R.id.folder_full_control:
			// The request code picks which id/name pair selectPersonAction hands out and which
			// pair onActivityResult later overwrites.
			selectPersonAction(SELECT_FULL);
			break;
		case R.id.folder_modify:
			selectPersonAction(SELECT_MODIFY);
			break;
		case R.id.folder_visit:
			selectPersonAction(SELECT_VISIT);
			break;
		case R.id.folder_appoint:
			selectPersonAction(SELECT_APPOINT);
			break;
		case R.id.folder_download:
			downRightFlg = !downRightFlg;
			isDownloadPop.setState(downRightFlg);
			break;
		case R.id.folder_num:
			fileCodeCheckedFlg = !fileCodeCheckedFlg;
			isCodePop.setState(fileCodeCheckedFlg);
			break;
		case R.id.folder_remind:
			showRemindPop();
			break;
		case R.id.key_word_lay:
			toSelectModule();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 跳转选择人员界面
	 * @param requestCode 所需requestcode区分
	 */
	public void selectPersonAction(int requestCode){
		// Starts empty, so a request code outside the four known ones passes empty ids and names.
		String selectListId = "";
		String selectListName = "";
		if(requestCode == SELECT_FULL){
			selectListId = allRight;
			selectListName = allRightShow;
		} else if(requestCode == SELECT_MODIFY){
			selectListId = updateRight;
			selectListName = updateRightShow;
		} else if(requestCode == SELECT_VISIT){
			selectListId = accessRight;
			selectListName = accessRightShow;
		} else if(requestCode == SELECT_APPOINT){
			selectListId = awokUserlist;
			selectListName = awokShow;
		}
		// The dialog receives the chosen category's current ids and display names along with the
		// request code; onActivityResult matches on that same code.
		DialogActivity dialogActivity = new DialogActivity("" ,null, "", "", selectListId,selectListName, this, null, requestCode);
		dialogActivity.initDialogMenuItem(true, true, false, true);
		dialogActivity.toSelectModule();
		
	}
	/**
	 * 选择人员回调
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Only a non-null data intent is handled; with none, every selection keeps its previous
		// value.
		if(data != null){
			// 取得选择回来的列表
			if(requestCode == SELECT_FULL){
				// Ids and display text are replaced together; a missing extra sets that field to
				// null.
				allRight = data.getStringExtra("selectShowId");
				allRightShow = data.getStringExtra("selectShow");
				fullControlName.setText(allRightShow);
			} else if(requestCode == SELECT_MODIFY){
				updateRight = data.getStringExtra("selectShowId");
				updateRightShow = data.getStringExtra("selectShow");
				folderModifyName.setText(updateRightShow);
			} else if(requestCode == SELECT_VISIT){
				accessRight = data.getStringExtra("selectShowId");
				accessRightShow = data.getStringExtra("selectShow");
				folderVisitName.setText(accessRightShow);
			} else if(requestCode == SELECT_APPOINT){
				awokUserlist = data.getStringExtra("selectShowId");
				awokShow = data.getStringExtra("selectShow");
				folderAppointText.setText(awokShow);
			} else if(requestCode == SELECT_KEY_REQUESTCODE){
				// Example: if options with keys k1 and k2 come back selected, value becomes
				// "k1;k2;" and valueShow joins their texts the same way. If none is selected,
				// value stays empty, the row shows the select prompt again and keyWord becomes "".
				selectList = data.getParcelableArrayListExtra("resourceList");
				MoreSelectModel model;
				String value = "";
				String valueShow = "";
				for (int i = 0; i < selectList.size(); i++) {
					model = selectList.get(i);
					if (model.isSelected()) {
						value += model.getKey() + ";";
						valueShow += model.getText() + ";";
					}
				}
				if (OaBaseTools.isEmpty(value)) {
					folderKey.setText(getMessage(R.string.fileSelectKeyWord));
				} else {
					folderKey.setText(valueShow);
				}
				keyWord = value;
			}
		}
	}
	/**
	 * 设置提醒方式pop
	 */
	private void initRemindTypePop() {
		LayoutInflater inflater =LayoutInflater.from(this);
		popView = inflater.inflate(R.layout.file_remind_pop, null, false);
		// Full-screen, focusable pop with a translucent background that can be dismissed by an
		// outside touch. Tapping remindOuter closes it without changing awokType.
		remindMode = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,true);
		remindMode.setBackgroundDrawable(getResources().getDrawable(R.color.color_bigger_transparent));
		remindMode.setOutsideTouchable(true);
		
		TextView tellNo = (TextView) popView.findViewById(R.id.remind_tell_no);
		tellNo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// awokType is 0 for no reminder, 1 for mail, 2 for message and 3 for phone, and is
				// sent to saveDir. Choosing none also clears the recipients and hides the
				// appointed row. The other three show that row but keep any recipients already
				// picked.
				awokType = 0;
				remindMode.dismiss();
				
				awokUserlist = "";
				awokShow = "";
				folderAppointText.setText(awokShow);
				folderAppointLay.setVisibility(View.GONE);
				folderRemindText.setText(getMessage(R.string.fileRemindTellNo));
			}
		});
		//邮件
		TextView mail = (TextView) popView.findViewById(R.id.remind_by_mail);
		mail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				awokType = 1;
				remindMode.dismiss();
				folderAppointLay.setVisibility(View.VISIBLE);
				folderRemindText.setText(getMessage(R.string.fileRemindByMail));
			}
		});
		//短信
		TextView phone = (TextView) popView.findViewById(R.id.remind_by_msg);
		phone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				awokType = 2;
				remindMode.dismiss();
				folderAppointLay.setVisibility(View.VISIBLE);
				folderRemindText.setText(getMessage(R.string.fileRemindByMsg));
			}
		});
		//手机短信
		TextView topPhone = (TextView) popView.findViewById(R.id.remind_by_phone);
		topPhone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				awokType = 3;
				remindMode.dismiss();
				folderAppointLay.setVisibility(View.VISIBLE);
				folderRemindText.setText(getMessage(R.string.fileRemindByPhone));
			}
		});
		//取消
		LinearLayout remindOuter = (LinearLayout) popView.findViewById(R.id.remind_outer);
		remindOuter.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				remindMode.dismiss();
			}
		});
	}
	/**
	 * show popView
	 */
	private void showRemindPop() {
		// Anchored at the bottom of the window's decor view. The same pop is reused, so the fields
		// keep whatever the last choice set.
		remindMode.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}
	/**
	 * 保存文件夹时请求网络
	 */
	private void saveFileFolder() {
		// The name is the only required input; if it is empty an alert is shown and nothing is
		// sent.
		dirName = folderName.getText().toString();
		if(OaBaseTools.isEmpty(dirName)){
			alert(getMessage(R.string.fileNameNotNull));
			return;
		}
		// The toggles are sent as 1 or 0.
		int downFlg = downRightFlg == true ? 1 : 0;
		int codeFlg = fileCodeCheckedFlg == true ? 1 : 0;
		if(moduleLink == FileConstant.TYPE_CABINETS){
			personnelFileFlg = 1;
		}
		ManagerCallback<String> saveDirManager = new ManagerCallback<String>() {
			@Override
			public void setResult(String result) {
				// On success the caller receives FileCenterActivity.FOLDER_CREATE as the result
				// code with no data intent, and this screen closes.
				FileNewFolderActivity.this.setResult(FileCenterActivity.FOLDER_CREATE);
				FileNewFolderActivity.this.finish();
			}
		};
		FileManager fileManager = new FileManager(this);
		// Arguments are positional, so their order must follow saveDir's parameters. Values this
		// screen never sets are passed as their initial null or 0.
		fileManager.saveDir(saveDirManager, dirName, dirId, parentId, keyWord, allRight, personnelRight, accessRight, updateRight, downFlg, awokType, awokUserlist, codeFlg, verFlagFlg, printRightFlg, fileRuleId, foldersRuleId, checkBoxIdList, verPreShowValue,
				personnelFileFlg, deptFileFlag, fileShareFlg, updateChildFoldersFlg, otherData);
	}
	private String dirName;

	/**
	 * 获取变量分类专用接口
	 */
	private void getVariableClass(){
		ManagerCallback<List<VariableClassModel>> fetchListCallback = new ManagerCallback<List<VariableClassModel>>() {

			@Override
			public void setResult(List<VariableClassModel> obj) {
				// Cleared first so a repeated callback does not duplicate options; a null or empty
				// result leaves the list empty.
				selectList.clear();
				if (!(obj == null || obj.isEmpty())) {
					MoreSelectModel selectModel = null;
					for (int i = 0; i < obj.size(); i++) {
						VariableClassModel typeModel = obj.get(i);
						
						// Each option starts unselected, keyed by the detail id and labelled with
						// the name.
						selectModel = new MoreSelectModel(typeModel.getDetailId(),
								typeModel.getName(), false);
						
						selectList.add(selectModel);
					}
				}
			}
		};
		commonManager.fetchVariableClassDataByKey(
				fetchListCallback,
				variableClassIndexId,
				"",null);
	}
	
	/**
	 * 跳转选择关键词页面
	 */
	private void toSelectModule() {
		Bundle bundle = new Bundle();
		Intent intent = new Intent(this, MoreSelectActivity.class);
		// The cast holds because selectList is an ArrayList both initially and after being
		// replaced by the list from getParcelableArrayListExtra.
		bundle.putSerializable("resource", (Serializable) selectList);
		bundle.putString("selectTitle", getMessage(R.string.fileSelectKeyWord));
		intent.putExtras(bundle);
		// The result comes back under SELECT_KEY_REQUESTCODE and is handled in onActivityResult.
		startActivityForResult(intent, SELECT_KEY_REQUESTCODE);
		startRightToLeftAnim();
	}
	
}
