/*
 * Holds the state of a task reminder settings screen: which delivery channels are ticked, which of
 * three phases (before start, on the due date, past the due date) are enabled, and, for each
 * phase, a parallel set of timeslice strings, type and count ints, two time-number strings and a
 * count/interval flag pair. The object is a passive holder: every setter stores its argument as
 * given, and no member checks that the fields of a phase agree with each other. It is passed
 * around as a Parcelable, so the Parcel constructor and writeToParcel share one fixed field order
 * that must stay in lockstep.
 */
package com.oa8000.task.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 任務通知設定画面Model.
 */
public class TaskAwokeSetModel implements Parcelable {

	/**
	 * 通知方法：チェック状態
	 */
	private boolean sendByMsg;
	/**
	 * Each delivery channel has its own independent flag, so any combination, including none, can
	 * be set.
	 */
	private boolean sendBySms;
	/**
	 * Mail is the third channel; the three channel flags are parcelled as the first three bytes,
	 * in msg, sms, mail order.
	 */
	private boolean sendByMail;

	/**
	 * 開始日前：チェック状態
	 */
	private boolean beforeFlg;

	/**
	 * 期限日：チェック状態
	 */
	private boolean endFlg;

	/**
	 * 期日を超え：チェック状態
	 */
	private boolean beyondFlg;

	/**
	 * 開始日前：TimeSlice チェックボックスに設置.
	 */
	private String selectedAwokeTimesliceStart;

	/**
	 * 開始日前：時間帯：選択状態か選択していないかを設定します
	 */
	private String selectedAwokeTimesliceStartType;

	/**
	 * 開始日前：連携回数：チェック状態か選択していないかを設定します
	 */
	private String selectedAwokeTimesliceStartCount;

	/**
	 * 開始日前：連携回数時間帯：選択状態か選択していないかを設定します
	 */
	private String selectedAwokeTimesliceStartCountType;

	/**
	 * 開始日前：選択状態を記録(時間帯).
	 */
	private int selectedTypeStart;

	/**
	 *開始日前：連携回数を選択
	 */
	private int selectCountStart;

	/**
	 *期限日：選択状態を記録.
	 */
	private String selectedAwokeTimesliceEnd;

	/**
	 * 期限日：時間帯：選択状態か選択していないかを設定します
	 */
	private String selectedAwokeTimesliceEndType;

	/**
	 * 期限日：連携回数：選択状態か選択していないかを設定します
	 */
	private String selectedAwokeTimesliceEndCount;

	/**
	 * 期限日：連携回数時間帯：　選択状態か選択していないかを設定します
	 */
	private String selectedAwokeTimesliceEndCountType;

	/**
	 *期限日：時間帯の種類の選択States
	 */
	private int selectedTypeEnd;

	/**
	 *期限日：連携回数をステータスを選択
	 */
	private int selectCountEnd;

	/**
	 *期日を超え：選択状態を記録.
	 */
	private String selectedAwokeTimesliceBeyond;

	/**
	 * 期日を超え：時間帯：選択状態か選択していないかを設定します
	 */
	private String selectedAwokeTimesliceBeyondType;

	/**
	 * 期日を超え：連携回数：チェック状態
	 */
	private String selectedAwokeTimesliceBeyondCount;

	/**
	 * 期日を超え：連携回数時間帯：選択状態か選択していないかを設定します
	 */
	private String selectedAwokeTimesliceBeyondCountType;

	/**
	 *期日を超え：時間帯の選択状態
	 */
	private int selectedTypeBeyond;

	/**
	 *期日を超え：連携回数をステータスを選択
	 */
	private int selectCountBeyond;

	/**
	 *WebAPIで設定する時間帯
	 */
	private String selectAwokeTimeStart;

	/**
	 *WebAPIで設定する時間帯
	 */
	private String selectAwokeTimeEnd;

	/**
	 *WebAPIで設定する時間帯
	 */
	private String selectAwokeTimeBeyond;


	/**
	 * 開始日前：連携回数：TimeSlice 連絡日数設定
	 */
	private String beforeStartTimeNum1;

	/**
	 *開始日前：連携回数：時間帯
	 */
	private String beforeStartTimeNum2;

	/**
	 *期限日：連携回数：TimeSlice 連絡日数設定
	 */
	private String beforeEndTimeNum1;

	/**
	 * 期限日：連携回数：時間帯
	 */
	private String beforeEndTimeNum2;


	/**
	 * 期日を超え：連携回数：TimeSlice 連絡日数設定
	 */
	private String beyondEndTimeNum1;

	/**
	 * 期日を超え：連携回数：時間帯
	 */
	private String beyondEndTimeNum2;


	/**
	 *開始日前：周間通知：選択状態,連携回数か間隔かを設定します
	 */
	private boolean beforeStartCountFlg;
	/**
	 * The count and interval flags of one phase are stored separately, and setting one does not
	 * clear the other.
	 */
	private boolean beforeStartIntervalFlg;

	/**
	 * 期限日：周間通知：選択状態,連携回数か間隔かを設定します
	 */
	private boolean beforeEndCountFlg;
	/**
	 * Pairs with beforeEndCountFlg for the due-date phase and is parcelled right after it.
	 */
	private boolean beforeEndIntervalFlg;

	/**
	 * 期日を超え：周間通知：選択状態,連携回数か間隔かを設定します
	 */
	private boolean beyondEndCountFlg;
	/**
	 * Last field in the parcel order; a field appended to the class should be written after it and
	 * read after it as well.
	 */
	private boolean beyondEndIntervalFlg;

	/**
	 * Getters and setters from here on store and return fields verbatim, with no validation,
	 * defaults or cross-field updates; unset Strings stay null, ints 0 and booleans false.
	 */
	public boolean isSendByMsg() {

		return sendByMsg;
	}

	public void setSendByMsg(boolean sendByMsg) {
		this.sendByMsg = sendByMsg;
	}

	public boolean isSendBySms() {
		return sendBySms;
	}

	public void setSendBySms(boolean sendBySms) {
		this.sendBySms = sendBySms;
	}

	public boolean isSendByMail() {
		return sendByMail;
	}

	public void setSendByMail(boolean sendByMail) {
		this.sendByMail = sendByMail;
	}

	public boolean isBeforeFlg() {
		return beforeFlg;
	}

	public void setBeforeFlg(boolean beforeFlg) {
		this.beforeFlg = beforeFlg;
	}

	public boolean isEndFlg() {
		return endFlg;
	}

	public void setEndFlg(boolean endFlg) {
		this.endFlg = endFlg;
	}

	public boolean isBeyondFlg() {
		return beyondFlg;
	}

	public void setBeyondFlg(boolean beyondFlg) {
		this.beyondFlg = beyondFlg;
	}

	/**
	 * The start-phase accessors below are repeated for the end and beyond phases with the same
	 * shapes, so the three groups match one to one by suffix.
	 */
	public String getSelectedAwokeTimesliceStart() {
		return selectedAwokeTimesliceStart;
	}

	public void setSelectedAwokeTimesliceStart(String selectedAwokeTimesliceStart) {
		this.selectedAwokeTimesliceStart = selectedAwokeTimesliceStart;
	}

	public String getSelectedAwokeTimesliceStartType() {
		return selectedAwokeTimesliceStartType;
	}

	public void setSelectedAwokeTimesliceStartType(String selectedAwokeTimesliceStartType) {
		this.selectedAwokeTimesliceStartType = selectedAwokeTimesliceStartType;
	}

	public String getSelectedAwokeTimesliceStartCount() {
		return selectedAwokeTimesliceStartCount;
	}

	public void setSelectedAwokeTimesliceStartCount(String selectedAwokeTimesliceStartCount) {
		this.selectedAwokeTimesliceStartCount = selectedAwokeTimesliceStartCount;
	}

	public String getSelectedAwokeTimesliceStartCountType() {
		return selectedAwokeTimesliceStartCountType;
	}

	public void setSelectedAwokeTimesliceStartCountType(String selectedAwokeTimesliceStartCountType) {
		this.selectedAwokeTimesliceStartCountType = selectedAwokeTimesliceStartCountType;
	}

	/**
	 * selectedTypeStart and selectCountStart are plain ints with no bounds; the model keeps
	 * whatever index or count the caller sets.
	 */
	public int getSelectedTypeStart() {
		return selectedTypeStart;
	}

	public void setSelectedTypeStart(int selectedTypeStart) {
		this.selectedTypeStart = selectedTypeStart;
	}

	public int getSelectCountStart() {
		return selectCountStart;
	}

	public void setSelectCountStart(int selectCountStart) {
		this.selectCountStart = selectCountStart;
	}

	/**
	 * End-phase accessors mirror the start group; their fields are parcelled after the start block
	 * and before the beyond block.
	 */
	public String getSelectedAwokeTimesliceEnd() {
		return selectedAwokeTimesliceEnd;
	}

	public void setSelectedAwokeTimesliceEnd(String selectedAwokeTimesliceEnd) {
		this.selectedAwokeTimesliceEnd = selectedAwokeTimesliceEnd;
	}

	public String getSelectedAwokeTimesliceEndType() {
		return selectedAwokeTimesliceEndType;
	}

	public void setSelectedAwokeTimesliceEndType(String selectedAwokeTimesliceEndType) {
		this.selectedAwokeTimesliceEndType = selectedAwokeTimesliceEndType;
	}

	public String getSelectedAwokeTimesliceEndCount() {
		return selectedAwokeTimesliceEndCount;
	}

	public void setSelectedAwokeTimesliceEndCount(String selectedAwokeTimesliceEndCount) {
		this.selectedAwokeTimesliceEndCount = selectedAwokeTimesliceEndCount;
	}

	public String getSelectedAwokeTimesliceEndCountType() {
		return selectedAwokeTimesliceEndCountType;
	}

	public void setSelectedAwokeTimesliceEndCountType(String selectedAwokeTimesliceEndCountType) {
		this.selectedAwokeTimesliceEndCountType = selectedAwokeTimesliceEndCountType;
	}

	public int getSelectedTypeEnd() {
		return selectedTypeEnd;
	}

	public void setSelectedTypeEnd(int selectedTypeEnd) {
		this.selectedTypeEnd = selectedTypeEnd;
	}

	public int getSelectCountEnd() {
		return selectCountEnd;
	}

	public void setSelectCountEnd(int selectCountEnd) {
		this.selectCountEnd = selectCountEnd;
	}

	/**
	 * Beyond-phase accessors complete the third block, which is parcelled just before the three
	 * WebAPI time strings.
	 */
	public String getSelectedAwokeTimesliceBeyond() {
		return selectedAwokeTimesliceBeyond;
	}

	public void setSelectedAwokeTimesliceBeyond(String selectedAwokeTimesliceBeyond) {
		this.selectedAwokeTimesliceBeyond = selectedAwokeTimesliceBeyond;
	}

	public String getSelectedAwokeTimesliceBeyondType() {
		return selectedAwokeTimesliceBeyondType;
	}

	public void setSelectedAwokeTimesliceBeyondType(String selectedAwokeTimesliceBeyondType) {
		this.selectedAwokeTimesliceBeyondType = selectedAwokeTimesliceBeyondType;
	}

	public String getSelectedAwokeTimesliceBeyondCount() {
		return selectedAwokeTimesliceBeyondCount;
	}

	public void setSelectedAwokeTimesliceBeyondCount(String selectedAwokeTimesliceBeyondCount) {
		this.selectedAwokeTimesliceBeyondCount = selectedAwokeTimesliceBeyondCount;
	}

	public String getSelectedAwokeTimesliceBeyondCountType() {
		return selectedAwokeTimesliceBeyondCountType;
	}

	public void setSelectedAwokeTimesliceBeyondCountType(String selectedAwokeTimesliceBeyondCountType) {
		this.selectedAwokeTimesliceBeyondCountType = selectedAwokeTimesliceBeyondCountType;
	}

	public int getSelectedTypeBeyond() {
		return selectedTypeBeyond;
	}

	public void setSelectedTypeBeyond(int selectedTypeBeyond) {
		this.selectedTypeBeyond = selectedTypeBeyond;
	}

	public int getSelectCountBeyond() {
		return selectCountBeyond;
	}

	public void setSelectCountBeyond(int selectCountBeyond) {
		this.selectCountBeyond = selectCountBeyond;
	}

	/**
	 * The three selectAwokeTime values are independent of the per-phase selected fields; setting a
	 * phase's timeslice does not update them.
	 */
	public String getSelectAwokeTimeStart() {
		return selectAwokeTimeStart;
	}

	public void setSelectAwokeTimeStart(String selectAwokeTimeStart) {
		this.selectAwokeTimeStart = selectAwokeTimeStart;
	}

	public String getSelectAwokeTimeEnd() {
		return selectAwokeTimeEnd;
	}

	public void setSelectAwokeTimeEnd(String selectAwokeTimeEnd) {
		this.selectAwokeTimeEnd = selectAwokeTimeEnd;
	}

	public String getSelectAwokeTimeBeyond() {
		return selectAwokeTimeBeyond;
	}

	public void setSelectAwokeTimeBeyond(String selectAwokeTimeBeyond) {
		this.selectAwokeTimeBeyond = selectAwokeTimeBeyond;
	}

	/**
	 * Each phase has two time-number strings, Num1 and Num2, kept as text rather than numbers, so
	 * any parsing or range check belongs to the code that reads them.
	 */
	public String getBeforeStartTimeNum1() {
		return beforeStartTimeNum1;
	}

	public void setBeforeStartTimeNum1(String beforeStartTimeNum1) {
		this.beforeStartTimeNum1 = beforeStartTimeNum1;
	}

	public String getBeforeStartTimeNum2() {
		return beforeStartTimeNum2;
	}

	public void setBeforeStartTimeNum2(String beforeStartTimeNum2) {
		this.beforeStartTimeNum2 = beforeStartTimeNum2;
	}

	public String getBeforeEndTimeNum1() {
		return beforeEndTimeNum1;
	}

	public void setBeforeEndTimeNum1(String beforeEndTimeNum1) {
		this.beforeEndTimeNum1 = beforeEndTimeNum1;
	}

	public String getBeforeEndTimeNum2() {
		return beforeEndTimeNum2;
	}

	public void setBeforeEndTimeNum2(String beforeEndTimeNum2) {
		this.beforeEndTimeNum2 = beforeEndTimeNum2;
	}

	public String getBeyondEndTimeNum1() {
		return beyondEndTimeNum1;
	}

	public void setBeyondEndTimeNum1(String beyondEndTimeNum1) {
		this.beyondEndTimeNum1 = beyondEndTimeNum1;
	}

	public String getBeyondEndTimeNum2() {
		return beyondEndTimeNum2;
	}

	public void setBeyondEndTimeNum2(String beyondEndTimeNum2) {
		this.beyondEndTimeNum2 = beyondEndTimeNum2;
	}

	/**
	 * The count/interval flag pairs are read and written as the last six bytes of the parcel.
	 */
	public boolean isBeforeStartCountFlg() {
		return beforeStartCountFlg;
	}

	public void setBeforeStartCountFlg(boolean beforeStartCountFlg) {
		this.beforeStartCountFlg = beforeStartCountFlg;
	}

	public boolean isBeforeStartIntervalFlg() {
		return beforeStartIntervalFlg;
	}

	public void setBeforeStartIntervalFlg(boolean beforeStartIntervalFlg) {
		this.beforeStartIntervalFlg = beforeStartIntervalFlg;
	}

	public boolean isBeforeEndCountFlg() {
		return beforeEndCountFlg;
	}

	public void setBeforeEndCountFlg(boolean beforeEndCountFlg) {
		this.beforeEndCountFlg = beforeEndCountFlg;
	}

	public boolean isBeforeEndIntervalFlg() {
		return beforeEndIntervalFlg;
	}

	public void setBeforeEndIntervalFlg(boolean beforeEndIntervalFlg) {
		this.beforeEndIntervalFlg = beforeEndIntervalFlg;
	}

	public boolean isBeyondEndCountFlg() {
		return beyondEndCountFlg;
	}

	public void setBeyondEndCountFlg(boolean beyondEndCountFlg) {
		this.beyondEndCountFlg = beyondEndCountFlg;
	}

	public boolean isBeyondEndIntervalFlg() {
		return beyondEndIntervalFlg;
	}

	public void setBeyondEndIntervalFlg(boolean beyondEndIntervalFlg) {
		this.beyondEndIntervalFlg = beyondEndIntervalFlg;
	}

	/**
	 * Rebuilds the model by reading 39 values in the order writeToParcel wrote them: six flag
	 * bytes; then, for each phase, four Strings and two ints; then three Strings, six Strings and
	 * six flag bytes.
	 */
	protected TaskAwokeSetModel(Parcel in) {
		// Booleans travel as bytes; any nonzero byte reads back as true, so a flag written as 1
		// restores as true and 0 as false.
		sendByMsg = in.readByte() != 0;
		sendBySms = in.readByte() != 0;
		sendByMail = in.readByte() != 0;
		beforeFlg = in.readByte() != 0;
		endFlg = in.readByte() != 0;
		beyondFlg = in.readByte() != 0;
		selectedAwokeTimesliceStart = in.readString();
		selectedAwokeTimesliceStartType = in.readString();
		selectedAwokeTimesliceStartCount = in.readString();
		selectedAwokeTimesliceStartCountType = in.readString();
		// The two ints of each phase sit between its four Strings and the next phase's Strings;
		// swapping a readInt with a readString here would misread the bytes and shift every later
		// field.
		selectedTypeStart = in.readInt();
		selectCountStart = in.readInt();
		selectedAwokeTimesliceEnd = in.readString();
		selectedAwokeTimesliceEndType = in.readString();
		selectedAwokeTimesliceEndCount = in.readString();
		selectedAwokeTimesliceEndCountType = in.readString();
		selectedTypeEnd = in.readInt();
		selectCountEnd = in.readInt();
		selectedAwokeTimesliceBeyond = in.readString();
		selectedAwokeTimesliceBeyondType = in.readString();
		selectedAwokeTimesliceBeyondCount = in.readString();
		selectedAwokeTimesliceBeyondCountType = in.readString();
		selectedTypeBeyond = in.readInt();
		selectCountBeyond = in.readInt();
		// The three WebAPI time strings come after all per-phase blocks, followed by the six
		// time-number strings in start, end, beyond order.
		selectAwokeTimeStart = in.readString();
		selectAwokeTimeEnd = in.readString();
		selectAwokeTimeBeyond = in.readString();
		beforeStartTimeNum1 = in.readString();
		beforeStartTimeNum2 = in.readString();
		beforeEndTimeNum1 = in.readString();
		beforeEndTimeNum2 = in.readString();
		beyondEndTimeNum1 = in.readString();
		beyondEndTimeNum2 = in.readString();
		// Read last, matching the final six writeByte calls.
		beforeStartCountFlg = in.readByte() != 0;
		beforeStartIntervalFlg = in.readByte() != 0;
		beforeEndCountFlg = in.readByte() != 0;
		beforeEndIntervalFlg = in.readByte() != 0;
		beyondEndCountFlg = in.readByte() != 0;
		beyondEndIntervalFlg = in.readByte() != 0;
	}

	/**
	 * Writes the same 39 values in the order the Parcel constructor reads them; a field added to
	 * the class must be added both here and there, at the same position, or it will not survive
	 * the round trip.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each boolean becomes byte 1 or 0, matching the nonzero test on the read side.
		dest.writeByte((byte) (sendByMsg ? 1 : 0));
		dest.writeByte((byte) (sendBySms ? 1 : 0));
		dest.writeByte((byte) (sendByMail ? 1 : 0));
		dest.writeByte((byte) (beforeFlg ? 1 : 0));
		dest.writeByte((byte) (endFlg ? 1 : 0));
		dest.writeByte((byte) (beyondFlg ? 1 : 0));
		// Null Strings are allowed: writeString records null and readString returns null, so unset
		// timeslice fields round-trip as null.
		dest.writeString(selectedAwokeTimesliceStart);
		dest.writeString(selectedAwokeTimesliceStartType);
		dest.writeString(selectedAwokeTimesliceStartCount);
		dest.writeString(selectedAwokeTimesliceStartCountType);
		// Ints are written as full 32-bit values, so counts and type indexes of any size,
		// including negatives, survive unchanged.
		dest.writeInt(selectedTypeStart);
		dest.writeInt(selectCountStart);
		dest.writeString(selectedAwokeTimesliceEnd);
		dest.writeString(selectedAwokeTimesliceEndType);
		dest.writeString(selectedAwokeTimesliceEndCount);
		dest.writeString(selectedAwokeTimesliceEndCountType);
		dest.writeInt(selectedTypeEnd);
		dest.writeInt(selectCountEnd);
		dest.writeString(selectedAwokeTimesliceBeyond);
		dest.writeString(selectedAwokeTimesliceBeyondType);
		dest.writeString(selectedAwokeTimesliceBeyondCount);
		dest.writeString(selectedAwokeTimesliceBeyondCountType);
		dest.writeInt(selectedTypeBeyond);
		dest.writeInt(selectCountBeyond);
		dest.writeString(selectAwokeTimeStart);
		dest.writeString(selectAwokeTimeEnd);
		dest.writeString(selectAwokeTimeBeyond);
		dest.writeString(beforeStartTimeNum1);
		dest.writeString(beforeStartTimeNum2);
		dest.writeString(beforeEndTimeNum1);
		dest.writeString(beforeEndTimeNum2);
		dest.writeString(beyondEndTimeNum1);
		dest.writeString(beyondEndTimeNum2);
		dest.writeByte((byte) (beforeStartCountFlg ? 1 : 0));
		dest.writeByte((byte) (beforeStartIntervalFlg ? 1 : 0));
		dest.writeByte((byte) (beforeEndCountFlg ? 1 : 0));
		dest.writeByte((byte) (beforeEndIntervalFlg ? 1 : 0));
		dest.writeByte((byte) (beyondEndCountFlg ? 1 : 0));
		dest.writeByte((byte) (beyondEndIntervalFlg ? 1 : 0));
	}

	/**
	 * Returns 0 because the parcel holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Used by the framework to turn a Parcel back into an instance; because the sole constructor
	 * is protected, this is the only way for code outside this package or its subclasses to obtain
	 * an instance.
	 */
	public static final Creator<TaskAwokeSetModel> CREATOR = new Creator<TaskAwokeSetModel>() {
		@Override
		public TaskAwokeSetModel createFromParcel(Parcel in) {
			return new TaskAwokeSetModel(in);
		}

		@Override
		public TaskAwokeSetModel[] newArray(int size) {
			// Returns an array of the requested size with every slot null.
			return new TaskAwokeSetModel[size];
		}
	};


}
